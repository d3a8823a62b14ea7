/* Stands in for LWUIT's Label (no registry serves LWUIT): only what the project calls. */
package com.sun.lwuit;

import com.sun.lwuit.geom.Dimension;

/** A line of text or an image, aligned left, centred or right inside the padding. */
public class Label extends Component {
    private String text = "";
    private Image icon;
    private int alignment = LEFT;

    public Label() {
    }

    public Label(String text) {
        this.text = text;
    }

    public Label(Image icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        repaint();
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    protected Dimension calcPreferredSize() {
        Font f = getStyle().getFont();
        int w = icon != null ? icon.getWidth() : f.stringWidth(text);
        int h = icon != null ? icon.getHeight() : f.getHeight();
        return new Dimension(w + padding(LEFT) + padding(RIGHT), h + padding(TOP) + padding(BOTTOM));
    }

    public void paint(Graphics g) {
        int inner = getWidth() - padding(LEFT) - padding(RIGHT);
        int w = icon != null ? icon.getWidth() : g.getFont().stringWidth(text);
        int x = getX() + padding(LEFT) + (alignment == CENTER ? (inner - w) / 2 : alignment == RIGHT ? inner - w : 0);
        if (icon != null) {
            g.drawImage(icon, x, getY() + (getHeight() - icon.getHeight()) / 2);
        } else {
            g.drawString(text, x, getY() + padding(TOP));
        }
    }
}
