/* Stands in for LWUIT's Button (no registry serves LWUIT): only what the project calls. */
package com.sun.lwuit;

import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;

import java.util.Vector;

/** Fire or a tap sends ActionEvent(button) to its listeners; it is pressed while they run. */
public class Button extends Label {
    private final Vector listeners = new Vector();

    public Button() {
        this("");
    }

    public Button(String text) {
        super(text);
        setFocusable(true);
    }

    public Button(Image icon) {
        super(icon);
        setFocusable(true);
    }

    public void addActionListener(ActionListener l) {
        listeners.addElement(l);
    }

    public boolean isBorderPainted() {
        return pressed;
    }

    void fire() {
        pressed = true;
        repaint();
        try {
            ActionEvent evt = new ActionEvent(this);
            for (int i = 0; i < listeners.size(); i++) {
                ((ActionListener) listeners.elementAt(i)).actionPerformed(evt);
            }
        } finally {
            pressed = false;
            repaint();
        }
    }

    public void pointerPressed(int x, int y) {
        pressed = true;
        repaint();
    }

    public void pointerReleased(int x, int y) {
        if (pressed) {
            fire();
        }
    }
}
