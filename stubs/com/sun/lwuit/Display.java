/* Stands in for LWUIT's Display (no registry serves LWUIT): only what the project calls. */
package com.sun.lwuit;

import com.sun.lwuit.plaf.UIManager;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

/**
 * One full-screen MIDP canvas shows the current form, or a dialog over the form under it. Key and
 * pointer events of the canvas are handled one at a time on one event thread; a dialog shown on
 * that thread goes on handling them until it closes.
 */
public class Display {
    public static final int GAME_UP = 1;
    public static final int GAME_LEFT = 2;
    public static final int GAME_RIGHT = 5;
    public static final int GAME_DOWN = 6;
    public static final int GAME_FIRE = 8;
    /**
     * These soft and back key codes are fixed in this stub, while LWUIT detects them for each
     * device, so a phone using other codes gets no soft-key handling here.
     */
    static final int KEY_LEFT_SOFT = -6;
    static final int KEY_RIGHT_SOFT = -7;
    static final int KEY_BACK = -8;

    private static final Display INSTANCE = new Display();
    private final Object lock = new Object();
    private final Vector queue = new Vector();
    private LwuitCanvas canvas;
    private Thread eventThread;
    private Form current;

    public static void init(Object midlet) {
        if (INSTANCE.canvas == null) {
            INSTANCE.canvas = new LwuitCanvas();
            javax.microedition.lcdui.Display.getDisplay((MIDlet) midlet).setCurrent(INSTANCE.canvas);
            INSTANCE.eventThread = new Thread("LWUIT events") {
                public void run() {
                    INSTANCE.handleEvents(null);
                }
            };
            INSTANCE.eventThread.start();
        }
    }

    public static Display getInstance() {
        return INSTANCE;
    }

    public int getDisplayWidth() {
        return canvas.getWidth();
    }

    public int getDisplayHeight() {
        return canvas.getHeight();
    }

    public Form getCurrent() {
        return current;
    }

    void setCurrent(Form f) {
        current = f;
        f.showing();
        repaint();
    }

    boolean reverseSoftButtons() {
        return UIManager.getInstance().getLookAndFeel().isReverseSoftButtons();
    }

    int getGameAction(int keyCode) {
        try {
            return canvas.getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    void repaint() {
        if (canvas != null) {
            canvas.repaint();
        }
    }

    /**
     * callSerially is package-private in this stub but public in LWUIT; the runnable runs on the
     * stub's own event thread, which init starts.
     */
    void callSerially(Runnable r) {
        synchronized (lock) {
            queue.addElement(r);
            lock.notifyAll();
        }
    }

    void wake() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /** Runs the queued events, for ever or while the dialog is open. */
    private void handleEvents(Dialog dialog) {
        synchronized (lock) {
            while (dialog == null || dialog.isOpen()) {
                if (queue.isEmpty()) {
                    try {
                        lock.wait(200);
                    } catch (InterruptedException e) {
                        return;
                    }
                    continue;
                }
                Runnable r = (Runnable) queue.elementAt(0);
                queue.removeElementAt(0);
                try {
                    r.run();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    void waitWhileOpen(Dialog dialog) {
        if (Thread.currentThread() == eventThread) {
            handleEvents(dialog);
            return;
        }
        synchronized (lock) {
            while (dialog.isOpen()) {
                try {
                    lock.wait(200);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /**
     * Painting runs in the canvas paint callback under the same lock the event thread holds while
     * it runs an event, so a repaint waits for the event in progress; LWUIT paints on its event
     * dispatch thread instead.
     */
    private void paint(Graphics g) {
        synchronized (lock) {
            paintForm(current, g);
        }
    }

    private static void paintForm(Form f, Graphics g) {
        if (f == null) {
            return;
        }
        if (f instanceof Dialog) {
            paintForm(((Dialog) f).getUnder(), g);
        }
        try {
            f.paintComponent(g);
        } catch (RuntimeException e) {
            // the form changed while it was painted: the next repaint shows it
        }
    }

    /** The full-screen canvas: events go to the event thread, painting draws the current form. */
    private static class LwuitCanvas extends Canvas {
        LwuitCanvas() {
            setFullScreenMode(true);
        }

        protected void paint(javax.microedition.lcdui.Graphics g) {
            g.setColor(0xffffff);
            g.fillRect(0, 0, getWidth(), getHeight());
            INSTANCE.paint(new Graphics(g));
        }

        protected void keyPressed(final int keyCode) {
            INSTANCE.callSerially(new Runnable() {
                public void run() {
                    if (INSTANCE.current != null) {
                        INSTANCE.current.keyPressed(keyCode);
                    }
                }
            });
        }

        protected void pointerPressed(final int x, final int y) {
            INSTANCE.callSerially(new Runnable() {
                public void run() {
                    if (INSTANCE.current != null) {
                        INSTANCE.current.pointerPressed(x, y);
                    }
                }
            });
        }

        protected void pointerReleased(final int x, final int y) {
            INSTANCE.callSerially(new Runnable() {
                public void run() {
                    if (INSTANCE.current != null) {
                        INSTANCE.current.pointerReleased(x, y);
                    }
                }
            });
        }
    }
}
