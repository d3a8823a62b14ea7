/* Stands in for LWUIT's Dialog (no registry serves LWUIT): only what the project calls. */
package com.sun.lwuit;

/**
 * A form shown over the current one inside the insets given; show blocks until a command closes it
 * (or its timeout, giving null), then the form under it is current again.
 */
public class Dialog extends Form {
    private volatile boolean open;
    private Command chosen;
    private int timeout;
    private Form under;

    public Dialog() {
    }

    public void setTimeout(int millis) {
        timeout = millis;
    }

    /**
     * includeTitle is ignored in this stub; in LWUIT it decides whether the dialog shows its
     * title.
     */
    public Command show(int top, int bottom, int left, int right, boolean includeTitle) {
        final Display d = Display.getInstance();
        under = d.getCurrent();
        setBounds(left, top, d.getDisplayWidth() - left - right, d.getDisplayHeight() - top - bottom);
        chosen = null;
        open = true;
        d.setCurrent(this);
        if (timeout > 0) {
            new Thread() {
                public void run() {
                    try {
                        sleep(timeout);
                    } catch (InterruptedException e) {
                        return;
                    }
                    d.callSerially(new Runnable() {
                        public void run() {
                            dispose();
                        }
                    });
                }
            }.start();
        }
        d.waitWhileOpen(this);
        if (d.getCurrent() == this) {
            d.setCurrent(under);
        }
        return chosen;
    }

    boolean isOpen() {
        return open;
    }

    Form getUnder() {
        return under;
    }

    private void dispose() {
        if (open) {
            open = false;
            Display.getInstance().wake();
        }
    }

    /** Closes the dialog with this command. */
    public void actionCommand(Command c) {
        if (open) {
            chosen = c;
            super.actionCommand(c);
            dispose();
        }
    }
}
