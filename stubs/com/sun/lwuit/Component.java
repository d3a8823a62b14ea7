/* Stands in for LWUIT's Component (no registry serves LWUIT): only what the project calls. */
package com.sun.lwuit;

import com.sun.lwuit.events.FocusListener;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.plaf.Style;
import com.sun.lwuit.plaf.UIManager;

import java.util.Vector;

/**
 * Bounds are relative to the parent, and paint gets a Graphics translated to the parent's origin.
 * The preferred size is what setPreferredSize/H/W set, otherwise calcPreferredSize.
 */
public class Component {
    public static final int TOP = 0;
    public static final int LEFT = 1;
    public static final int BOTTOM = 2;
    public static final int RIGHT = 3;
    public static final int CENTER = 4;

    private int x, y, width, height;
    private int preferredW = -1, preferredH = -1;
    private Style style = UIManager.getInstance().getComponentStyle("");
    private Style selectedStyle = UIManager.getInstance().getComponentStyle("sel#");
    private Style pressedStyle = UIManager.getInstance().getComponentStyle("sel#");
    private boolean focusable;
    private boolean visible = true;
    boolean focused;
    boolean pressed;
    Container parent;
    Component nextFocusUp, nextFocusDown, nextFocusLeft, nextFocusRight;
    private final Vector focusListeners = new Vector();

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** Screen position: the parents' positions less their vertical scrolling. */
    public int getAbsoluteX() {
        return x + (parent == null ? 0 : parent.getAbsoluteX());
    }

    public int getAbsoluteY() {
        return y + (parent == null ? 0 : parent.getAbsoluteY() - parent.scrollY);
    }

    public Container getParent() {
        return parent;
    }

    public Form getComponentForm() {
        Component c = this;
        while (c != null && !(c instanceof Form)) {
            c = c.parent;
        }
        return (Form) c;
    }

    public Style getStyle() {
        return style;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public Style getSelectedStyle() {
        return selectedStyle;
    }

    public void setSelectedStyle(Style style) {
        selectedStyle = style;
    }

    public Style getPressedStyle() {
        return pressedStyle;
    }

    public void setPressedStyle(Style style) {
        pressedStyle = style;
    }

    Style currentStyle() {
        return pressed ? pressedStyle : focused ? selectedStyle : style;
    }

    public void setPreferredSize(Dimension d) {
        preferredW = d.getWidth();
        preferredH = d.getHeight();
    }

    public void setPreferredW(int w) {
        preferredW = w;
    }

    public void setPreferredH(int h) {
        preferredH = h;
    }

    public int getPreferredW() {
        return preferredW >= 0 ? preferredW : calcPreferredSize().getWidth();
    }

    public int getPreferredH() {
        return preferredH >= 0 ? preferredH : calcPreferredSize().getHeight();
    }

    protected Dimension calcPreferredSize() {
        return new Dimension(padding(LEFT) + padding(RIGHT), padding(TOP) + padding(BOTTOM));
    }

    int padding(int side) {
        return style.getPadding(side);
    }

    int margin(int side) {
        return style.getMargin(side);
    }

    public boolean isFocusable() {
        return focusable;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean hasFocus() {
        return focused;
    }

    public void requestFocus() {
        Form f = getComponentForm();
        if (f != null && focusable) {
            f.setFocused(this);
        }
    }

    public void addFocusListener(FocusListener l) {
        focusListeners.addElement(l);
    }

    void fireFocus(boolean gained) {
        for (int i = 0; i < focusListeners.size(); i++) {
            FocusListener l = (FocusListener) focusListeners.elementAt(i);
            if (gained) {
                l.focusGained(this);
            } else {
                l.focusLost(this);
            }
        }
    }

    public void setNextFocusUp(Component c) {
        nextFocusUp = c;
    }

    public void setNextFocusDown(Component c) {
        nextFocusDown = c;
    }

    public void setNextFocusLeft(Component c) {
        nextFocusLeft = c;
    }

    public void setNextFocusRight(Component c) {
        nextFocusRight = c;
    }

    /**
     * Repaints the whole display in this stub, where LWUIT repaints only this component's area.
     */
    public void repaint() {
        Display.getInstance().repaint();
    }

    /** Paints the background of the style in use, then paint, then the border. */
    public void paintComponent(Graphics g) {
        if (!visible) {
            return;
        }
        Style s = currentStyle();
        if (s.getBgTransparency() != 0) {
            g.setColor(s.getBgColor());
            g.fillRect(x, y, width, height);
        }
        g.setFont(s.getFont());
        g.setColor(s.getFgColor());
        paint(g);
        if (s.getBorder() != null) {
            s.getBorder().paint(g, this);
        }
    }

    public void paint(Graphics g) {
    }

    public void pointerPressed(int x, int y) {
    }

    public void pointerReleased(int x, int y) {
    }

    /** Fire on the focused component. */
    void fire() {
    }

    /** A key that the focused component takes itself; true when it used it. */
    boolean keyPressed(int keyCode, int gameAction) {
        return false;
    }
}
