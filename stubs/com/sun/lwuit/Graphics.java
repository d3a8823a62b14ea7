/* Stands in for LWUIT's Graphics (no registry serves LWUIT): only what the project calls. */
package com.sun.lwuit;

/** Draws through a MIDP Graphics; strings and images are anchored at their top-left corner. */
public class Graphics {
    private static final int TOP_LEFT = javax.microedition.lcdui.Graphics.TOP | javax.microedition.lcdui.Graphics.LEFT;
    final javax.microedition.lcdui.Graphics g;
    private Font font;

    Graphics(javax.microedition.lcdui.Graphics g) {
        this.g = g;
        font = Font.getDefaultFont();
        g.setFont(font.font);
    }

    public void setColor(int rgb) {
        g.setColor(rgb & 0xffffff);
    }

    public void fillRect(int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
    }

    public void drawRect(int x, int y, int w, int h) {
        g.drawRect(x, y, w, h);
    }

    public void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
        g.fillRoundRect(x, y, w, h, arcW, arcH);
    }

    public void drawRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
        g.drawRoundRect(x, y, w, h, arcW, arcH);
    }

    public void drawString(String s, int x, int y) {
        g.drawString(s, x, y, TOP_LEFT);
    }

    public void drawImage(Image img, int x, int y) {
        g.drawImage(img.image, x, y, TOP_LEFT);
    }

    public void setFont(Font font) {
        this.font = font;
        g.setFont(font.font);
    }

    public Font getFont() {
        return font;
    }

    public void clipRect(int x, int y, int w, int h) {
        g.clipRect(x, y, w, h);
    }
}
