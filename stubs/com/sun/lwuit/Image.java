/* Stands in for LWUIT's Image (no registry serves LWUIT): only what the project calls. */
package com.sun.lwuit;

import java.io.IOException;

/** A MIDP image; scale replaces it by a nearest-neighbour copy of the new size. */
public class Image {
    javax.microedition.lcdui.Image image;

    private Image(javax.microedition.lcdui.Image image) {
        this.image = image;
    }

    public static Image createImage(String path) throws IOException {
        return new Image(javax.microedition.lcdui.Image.createImage(path));
    }

    public static Image createImage(int width, int height) {
        return new Image(javax.microedition.lcdui.Image.createImage(width, height));
    }

    public Graphics getGraphics() {
        return new Graphics(image.getGraphics());
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    public void scale(int width, int height) {
        int w = image.getWidth(), h = image.getHeight();
        int[] from = new int[w * h];
        image.getRGB(from, 0, w, 0, 0, w, h);
        int[] to = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                to[y * width + x] = from[(y * h / height) * w + x * w / width];
            }
        }
        image = javax.microedition.lcdui.Image.createRGBImage(to, width, height, true);
    }
}
