/* Stands in for LWUIT's List (no registry serves LWUIT): only what the project calls. */
package com.sun.lwuit;

import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.list.ListCellRenderer;

import java.util.Vector;

/**
 * Items drawn one under another by the renderer; up and down move the selection, scrolling the
 * container to it, and fire or a tap picks it.
 */
public class List extends Component {
    private final Vector items;
    private int selected;
    private ListCellRenderer renderer;
    private ActionListener listener;

    public List(Vector items) {
        this.items = items;
        setFocusable(true);
        getStyle().setBgTransparency(0);
        getSelectedStyle().setBgTransparency(0);
    }

    public void setListCellRenderer(ListCellRenderer renderer) {
        this.renderer = renderer;
    }

    public void addActionListener(ActionListener l) {
        // Each call replaces the listener before it, so only the last one added is fired; LWUIT's
        // List keeps and fires every listener added.
        listener = l;
    }

    public Object getSelectedItem() {
        return items.elementAt(selected);
    }

    private Component cell(int i) {
        if (renderer != null) {
            return renderer.getListCellRendererComponent(this, items.elementAt(i), i, i == selected);
        }
        return new Label(String.valueOf(items.elementAt(i)));
    }

    protected Dimension calcPreferredSize() {
        int w = 0, h = 0;
        for (int i = 0; i < items.size(); i++) {
            Component c = cell(i);
            w = Math.max(w, c.getPreferredW());
            h += c.getPreferredH();
        }
        return new Dimension(w, h);
    }

    public void paint(Graphics g) {
        int y = getY();
        for (int i = 0; i < items.size(); i++) {
            Component c = cell(i);
            c.setBounds(getX(), y, getWidth(), c.getPreferredH());
            c.paintComponent(g);
            y += c.getHeight();
        }
    }

    boolean keyPressed(int keyCode, int gameAction) {
        if (gameAction == Display.GAME_UP && selected > 0) {
            selected--;
        } else if (gameAction == Display.GAME_DOWN && selected < items.size() - 1) {
            selected++;
        } else {
            return false;
        }
        Container p = getParent();
        int top = getY(), h = cell(selected).getPreferredH();
        for (int i = 0; i < selected; i++) {
            top += cell(i).getPreferredH();
        }
        if (top < p.scrollY) {
            p.scrollY = top;
        } else if (top + h > p.scrollY + p.getHeight()) {
            p.scrollY = top + h - p.getHeight();
        }
        repaint();
        return true;
    }

    void fire() {
        if (listener != null) {
            listener.actionPerformed(new ActionEvent(this));
        }
    }

    public void pointerReleased(int x, int y) {
        int top = getAbsoluteY();
        for (int i = 0; i < items.size(); i++) {
            top += cell(i).getPreferredH();
            if (y < top) {
                selected = i;
                fire();
                return;
            }
        }
    }
}
