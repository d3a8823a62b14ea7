/* Stands in for LWUIT's BoxLayout (no registry serves LWUIT): only what the project calls. */
package com.sun.lwuit.layouts;

import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.geom.Dimension;

/** Y_AXIS: the children one under another at their preferred heights, each as wide as the container. */
public class BoxLayout extends Layout {
    public static final int Y_AXIS = 2;

    /**
     * The axis is ignored, always Y_AXIS; LWUIT also lays out along X_AXIS.
     */
    public BoxLayout(int axis) {
    }

    public void layoutContainer(Container parent) {
        int left = parent.getStyle().getPadding(Component.LEFT);
        int w = parent.getWidth() - left - parent.getStyle().getPadding(Component.RIGHT);
        int y = parent.getStyle().getPadding(Component.TOP);
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponentAt(i);
            if (c.isVisible()) {
                int h = outerH(c);
                place(c, left, y, w, h);
                y += h;
            }
        }
    }

    public Dimension getPreferredSize(Container parent) {
        int w = 0, h = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponentAt(i);
            if (c.isVisible()) {
                w = Math.max(w, outerW(c));
                h += outerH(c);
            }
        }
        return new Dimension(w, h);
    }
}
