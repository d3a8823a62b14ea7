/* Stands in for LWUIT's CheckBox (no registry serves LWUIT): only what the project calls. */
package com.sun.lwuit;

import com.sun.lwuit.geom.Dimension;

/** A box before the text; fire or a tap toggles it. */
public class CheckBox extends Button {
    private boolean selected;

    public CheckBox(String text) {
        super(text);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        repaint();
    }

    void fire() {
        selected = !selected;
        super.fire();
    }

    protected Dimension calcPreferredSize() {
        Dimension d = super.calcPreferredSize();
        return new Dimension(d.getWidth() + box() + 4, d.getHeight());
    }

    private int box() {
        return getStyle().getFont().getHeight() - 4;
    }

    public void paint(Graphics g) {
        int b = box(), x = getX() + padding(LEFT), y = getY() + padding(TOP) + 2;
        g.drawRect(x, y, b, b);
        if (selected) {
            g.fillRect(x + 3, y + 3, b - 5, b - 5);
        }
        g.drawString(getText(), x + b + 4, getY() + padding(TOP));
    }
}
