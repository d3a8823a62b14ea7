/* Stands in for LWUIT's Border (no registry serves LWUIT): only what the project calls. */
package com.sun.lwuit.plaf;

import com.sun.lwuit.Component;
import com.sun.lwuit.Graphics;

/**
 * An empty border paints nothing; a line border draws a rectangle of its thickness, a round one a
 * rounded rectangle.
 */
public class Border {
    private final int thickness;
    private final int arcWidth;
    private final int arcHeight;
    private final int color;

    private Border(int thickness, int arcWidth, int arcHeight, int color) {
        this.thickness = thickness;
        this.arcWidth = arcWidth;
        this.arcHeight = arcHeight;
        this.color = color;
    }

    public static Border createEmpty() {
        return new Border(0, 0, 0, 0);
    }

    public static Border createLineBorder(int thickness) {
        return new Border(thickness, 0, 0, 0);
    }

    public static Border createLineBorder(int thickness, int color) {
        return new Border(thickness, 0, 0, color);
    }

    public static Border createRoundBorder(int arcWidth, int arcHeight) {
        return new Border(1, arcWidth, arcHeight, 0);
    }

    public static Border createRoundBorder(int arcWidth, int arcHeight, int color) {
        return new Border(1, arcWidth, arcHeight, color);
    }

    /** Draws inside the component's bounds, in the coordinates of its parent. */
    public void paint(Graphics g, Component c) {
        g.setColor(color);
        for (int i = 0; i < thickness; i++) {
            int x = c.getX() + i, y = c.getY() + i, w = c.getWidth() - 1 - 2 * i, h = c.getHeight() - 1 - 2 * i;
            if (arcWidth > 0) {
                g.drawRoundRect(x, y, w, h, arcWidth, arcHeight);
            } else {
                g.drawRect(x, y, w, h);
            }
        }
    }
}
