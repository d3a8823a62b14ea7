/* Stands in for LWUIT's ActionEvent (no registry serves LWUIT): only what the project calls. */
package com.sun.lwuit.events;

import com.sun.lwuit.Command;

/**
 * The source is a Command, a component or a form; the key event is the key code or game action of
 * a key listener's event, and -1 for everything else.
 */
public class ActionEvent {
    private final Object source;
    private final int keyEvent;

    public ActionEvent(Object source) {
        this(source, -1);
    }

    public ActionEvent(Object source, int keyEvent) {
        this.source = source;
        this.keyEvent = keyEvent;
    }

    public Object getSource() {
        return source;
    }

    public int getKeyEvent() {
        return keyEvent;
    }

    public Command getCommand() {
        return source instanceof Command ? (Command) source : null;
    }
}
