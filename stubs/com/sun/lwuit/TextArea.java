/* Stands in for LWUIT's TextArea (no registry serves LWUIT): only what the project calls. */
package com.sun.lwuit;

import com.sun.lwuit.geom.Dimension;

/** Text of at most maxSize characters, columns characters wide. */
public class TextArea extends Component {
    private String text = "";
    private int columns = 1;
    int maxSize = 124;

    public TextArea() {
        setFocusable(true);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        repaint();
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    protected Dimension calcPreferredSize() {
        Font f = getStyle().getFont();
        return new Dimension(f.stringWidth("W") * columns + padding(LEFT) + padding(RIGHT), f.getHeight() + padding(TOP) + padding(BOTTOM));
    }

    public void paint(Graphics g) {
        // One unwrapped line here; LWUIT wraps text into rows.
        g.drawString(text, getX() + padding(LEFT), getY() + padding(TOP));
    }
}
