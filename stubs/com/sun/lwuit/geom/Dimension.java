/* Stands in for LWUIT's Dimension (no registry serves LWUIT): only what the project calls. */
package com.sun.lwuit.geom;

public class Dimension {
    private final int width;
    private final int height;

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
