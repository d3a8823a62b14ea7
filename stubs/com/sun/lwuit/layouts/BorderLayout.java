/* Stands in for LWUIT's BorderLayout (no registry serves LWUIT): only what the project calls. */
package com.sun.lwuit.layouts;

import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.geom.Dimension;

/** North and South at their preferred heights across the container, Center in what is left. */
public class BorderLayout extends Layout {
    /**
     * This stub knows only North, South and Center; LWUIT's BorderLayout also lays out East and
     * West, which this class has no constants for and never places.
     */
    public static final String NORTH = "North";
    public static final String SOUTH = "South";
    public static final String CENTER = "Center";

    public void layoutContainer(Container parent) {
        int left = parent.getStyle().getPadding(Component.LEFT);
        int w = parent.getWidth() - left - parent.getStyle().getPadding(Component.RIGHT);
        int top = parent.getStyle().getPadding(Component.TOP);
        int bottom = parent.getHeight() - parent.getStyle().getPadding(Component.BOTTOM);
        Component north = find(parent, NORTH), south = find(parent, SOUTH), center = find(parent, CENTER);
        if (north != null) {
            place(north, left, top, w, outerH(north));
            top += outerH(north);
        }
        if (south != null) {
            place(south, left, bottom - outerH(south), w, outerH(south));
            bottom -= outerH(south);
        }
        if (center != null) {
            place(center, left, top, w, Math.max(0, bottom - top));
        }
    }

    public Dimension getPreferredSize(Container parent) {
        int w = 0, h = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponentAt(i);
            w = Math.max(w, outerW(c));
            h += outerH(c);
        }
        return new Dimension(w, h);
    }

    private static Component find(Container parent, String where) {
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponentAt(i);
            if (c.isVisible() && where.equals(parent.getConstraint(c))) {
                return c;
            }
        }
        return null;
    }
}
