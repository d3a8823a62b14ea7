/* Stands in for LWUIT's Style (no registry serves LWUIT): only what the project calls. */
package com.sun.lwuit.plaf;

import com.sun.lwuit.Font;

/**
 * Colours, transparency (0 transparent to 255 opaque), font, border and the four paddings and
 * margins, indexed by Component.TOP, LEFT, BOTTOM and RIGHT.
 */
public class Style {
    private int fgColor;
    private int bgColor = 0xffffff;
    private int bgTransparency = 255;
    private Font font;
    private Border border;
    private final int[] padding = new int[4];
    private final int[] margin = new int[4];

    public Style() {
    }

    public int getFgColor() {
        return fgColor;
    }

    public void setFgColor(int fgColor) {
        this.fgColor = fgColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getBgTransparency() {
        return bgTransparency;
    }

    public void setBgTransparency(int bgTransparency) {
        this.bgTransparency = bgTransparency & 0xff;
    }

    /**
     * Always 0 in this stub, unlike LWUIT's Style, which gives back the background type that was
     * set on it; no setter for the type exists here.
     */
    public byte getBackgroundType() {
        return 0;
    }

    public Font getFont() {
        return font == null ? Font.getDefaultFont() : font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public Border getBorder() {
        return border;
    }

    public void setBorder(Border border) {
        this.border = border;
    }

    public void setPadding(int top, int bottom, int left, int right) {
        set(padding, top, bottom, left, right);
    }

    public int getPadding(int side) {
        return padding[side];
    }

    public void setMargin(int top, int bottom, int left, int right) {
        set(margin, top, bottom, left, right);
    }

    public int getMargin(int side) {
        return margin[side];
    }

    private static void set(int[] sides, int top, int bottom, int left, int right) {
        sides[0] = top;
        sides[1] = left;
        sides[2] = bottom;
        sides[3] = right;
    }
}
