/* Stands in for LWUIT's Layout (no registry serves LWUIT): the base of the layouts the project uses. */
package com.sun.lwuit.layouts;

import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.geom.Dimension;

public abstract class Layout {
    /** Sets the bounds of the children inside the container's padding. */
    public abstract void layoutContainer(Container parent);

    /** The size the children need, without the container's padding. */
    public abstract Dimension getPreferredSize(Container parent);

    static int outerW(Component c) {
        return c.getPreferredW() + c.getStyle().getMargin(Component.LEFT) + c.getStyle().getMargin(Component.RIGHT);
    }

    static int outerH(Component c) {
        return c.getPreferredH() + c.getStyle().getMargin(Component.TOP) + c.getStyle().getMargin(Component.BOTTOM);
    }

    /** Places c in the cell given, inside its margins. */
    public static void place(Component c, int x, int y, int w, int h) {
        int top = c.getStyle().getMargin(Component.TOP), left = c.getStyle().getMargin(Component.LEFT);
        c.setBounds(x + left, y + top, w - left - c.getStyle().getMargin(Component.RIGHT),
                h - top - c.getStyle().getMargin(Component.BOTTOM));
    }
}
