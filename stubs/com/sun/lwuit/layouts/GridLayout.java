/* Stands in for LWUIT's GridLayout (no registry serves LWUIT): only what the project calls. */
package com.sun.lwuit.layouts;

import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.geom.Dimension;

/**
 * Equal cells filled row by row, dividing the container's width by the columns and its height by
 * the rows, but never lower than the tallest child.
 */
public class GridLayout extends Layout {
    private final int rows;
    private final int columns;

    public GridLayout(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    private int rows(Container parent) {
        return Math.max(rows, (parent.getComponentCount() + columns - 1) / columns);
    }

    public void layoutContainer(Container parent) {
        int left = parent.getStyle().getPadding(Component.LEFT), top = parent.getStyle().getPadding(Component.TOP);
        int cellW = (parent.getWidth() - left - parent.getStyle().getPadding(Component.RIGHT)) / columns;
        int cellH = Math.max((parent.getHeight() - top - parent.getStyle().getPadding(Component.BOTTOM)) / rows(parent),
                getPreferredSize(parent).getHeight() / rows(parent));
        for (int i = 0; i < parent.getComponentCount(); i++) {
            place(parent.getComponentAt(i), left + (i % columns) * cellW, top + (i / columns) * cellH, cellW, cellH);
        }
    }

    public Dimension getPreferredSize(Container parent) {
        int w = 0, h = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            w = Math.max(w, outerW(parent.getComponentAt(i)));
            h = Math.max(h, outerH(parent.getComponentAt(i)));
        }
        return new Dimension(w * columns, h * rows(parent));
    }
}
