/* Stands in for LWUIT's Container (no registry serves LWUIT): only what the project calls. */
package com.sun.lwuit;

import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.layouts.BoxLayout;
import com.sun.lwuit.layouts.Layout;

import java.util.Vector;

/** Children laid out by its layout; a scrollable one scrolls vertically. */
public class Container extends Component {
    private final Vector components = new Vector();
    private final Vector constraints = new Vector();
    private Layout layout = new BoxLayout(BoxLayout.Y_AXIS);
    private boolean scrollable;
    int scrollY;

    public Container() {
        getStyle().setBgTransparency(0);
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
    }

    public void addComponent(Component c) {
        insert(null, c);
    }

    public void addComponent(Object constraint, Component c) {
        insert(constraint, c);
    }

    void insert(Object constraint, Component c) {
        c.parent = this;
        components.addElement(c);
        constraints.addElement(constraint == null ? "" : constraint);
    }

    /**
     * The removed children keep this container as their parent here, whereas LWUIT's removeAll
     * goes through removeComponent, which clears each child's parent.
     */
    public void removeAll() {
        components.removeAllElements();
        constraints.removeAllElements();
    }

    public int getComponentCount() {
        return components.size();
    }

    public Component getComponentAt(int index) {
        return (Component) components.elementAt(index);
    }

    public Object getConstraint(Component c) {
        return constraints.elementAt(components.indexOf(c));
    }

    public int getComponentIndex(Component c) {
        return components.indexOf(c);
    }

    /** The deepest visible component under the screen point, or null outside this container. */
    public Component getComponentAt(int x, int y) {
        if (!contains(this, x, y)) {
            return null;
        }
        for (int i = components.size() - 1; i >= 0; i--) {
            Component c = getComponentAt(i);
            if (c.isVisible() && contains(c, x, y)) {
                return c instanceof Container ? ((Container) c).getComponentAt(x, y) : c;
            }
        }
        return this;
    }

    private static boolean contains(Component c, int x, int y) {
        int ax = c.getAbsoluteX(), ay = c.getAbsoluteY();
        return x >= ax && x < ax + c.getWidth() && y >= ay && y < ay + c.getHeight();
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * An empty body: no scrollbar is painted in this stub, so the flag changes nothing, unlike
     * LWUIT, where it decides whether the scrollbar shows.
     */
    public void setIsScrollVisible(boolean visible) {
    }

    /** Scrolls by dy within the content, returning whether it moved. */
    boolean scrollBy(int dy) {
        int max = Math.max(0, layout.getPreferredSize(this).getHeight() + padding(TOP) + padding(BOTTOM) - getHeight());
        int old = scrollY;
        scrollY = Math.max(0, Math.min(max, scrollY + dy));
        return old != scrollY;
    }

    public void scrollComponentToVisible(Component c) {
        if (c == null || !scrollable) {
            return;
        }
        int top = c.getAbsoluteY() - getAbsoluteY() + scrollY;
        if (top < scrollY) {
            scrollY = top;
        } else if (top + c.getHeight() > scrollY + getHeight()) {
            scrollY = top + c.getHeight() - getHeight();
        }
        repaint();
    }

    /** Lays out the whole form again, as sizes may have changed anywhere in it. */
    public void revalidate() {
        Form f = getComponentForm();
        if (f != null) {
            f.layoutContainer();
        } else {
            layoutContainer();
        }
        repaint();
    }

    void layoutContainer() {
        layout.layoutContainer(this);
        for (int i = 0; i < components.size(); i++) {
            if (getComponentAt(i) instanceof Container) {
                ((Container) getComponentAt(i)).layoutContainer();
            }
        }
    }

    protected Dimension calcPreferredSize() {
        Dimension d = layout.getPreferredSize(this);
        return new Dimension(d.getWidth() + padding(LEFT) + padding(RIGHT), d.getHeight() + padding(TOP) + padding(BOTTOM));
    }

    /** Paints the children in its own coordinates, clipped to its bounds and scrolled. */
    public void paint(Graphics g) {
        javax.microedition.lcdui.Graphics mg = g.g;
        int cx = mg.getClipX(), cy = mg.getClipY(), cw = mg.getClipWidth(), ch = mg.getClipHeight();
        mg.clipRect(getX(), getY(), getWidth(), getHeight());
        int dx = getX(), dy = getY() - scrollY;
        mg.translate(dx, dy);
        for (int i = 0; i < components.size(); i++) {
            int ix = mg.getClipX(), iy = mg.getClipY(), iw = mg.getClipWidth(), ih = mg.getClipHeight();
            try {
                getComponentAt(i).paintComponent(g);
            } catch (RuntimeException e) {
                // a component changed while it was painted: the next repaint shows it
            }
            mg.setClip(ix, iy, iw, ih);
        }
        mg.translate(-dx, -dy);
        mg.setClip(cx, cy, cw, ch);
    }

    void collectFocusable(Vector out) {
        for (int i = 0; i < components.size(); i++) {
            Component c = getComponentAt(i);
            if (!c.isVisible()) {
                continue;
            }
            if (c.isFocusable()) {
                out.addElement(c);
            }
            if (c instanceof Container) {
                ((Container) c).collectFocusable(out);
            }
        }
    }

    boolean holds(Component c) {
        while (c != null && c != this) {
            c = c.parent;
        }
        return c == this;
    }
}
