import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Display;
import com.sun.lwuit.Form;
import com.sun.lwuit.Label;
import com.sun.lwuit.TextArea;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Starts the MIDlet the way the program is started, in MicroEmulator's Headless with memory record
 * stores, and works it as a user would: keys and taps through the canvas, then reads the form that
 * shows.
 */
final class Phone {
    /**
     * Negative codes are the arrow, fire and soft keys. type sends characters as their own
     * positive codes.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    private static boolean started;

    private Phone() {
    }

    /** Starts the MIDlet once per test JVM and waits for the Home screen. */
    static synchronized void start() {
        if (!started) {
            started = true;
            // Headless keeps running the MIDlet, so it gets its own daemon thread, which lets the
            // JVM exit after the tests. Record stores live in memory.
            Thread t = new Thread(() -> Headless.main(new String[]{"--usesystemclassloader", "--rms", "memory", "Main"}));
            t.setDaemon(true);
            t.start();
        }
        // Later calls only wait for Home, so every test class can call this.
        await(() -> Display.getInstance().getCurrent() instanceof HomePanel);
    }

    /** Back to a fresh Home screen on its first icon, English to French, as after a start. */
    static void home() {
        // These static fields outlive any form, so they are reset for each test to start alike.
        Main.angielskoPolski = false;
        HomePanel.lastSelected = 0;
        new HomePanel();
        await(() -> form() instanceof HomePanel);
    }

    /** From Home on Basics: the Greetings phrase list. */
    static void openGreetings() {
        key(FIRE);
        await(() -> form() instanceof SubjectPanel);
        key(FIRE);
        await(() -> form() instanceof WordListPanel);
    }

    /** Goes down the list to the phrase. */
    static void select(String phrase) {
        // At most 20 downs. The assert fails if the phrase was not reached.
        for (int i = 0; i < 20 && !phrase.equals(focused()); i++) {
            key(DOWN);
        }
        assertEquals(phrase, focused());
    }

    static Form form() {
        return Display.getInstance().getCurrent();
    }

    static void key(int... codes) {
        for (int code : codes) {
            MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
            MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
            idle();
        }
    }

    static void type(String keys) {
        for (char c : keys.toCharArray()) {
            // A char passes as its code, e.g. '1' as 49, so digits, '*' and '#' go straight to the
            // canvas.
            key(c);
        }
    }

    static void tap(Component c) {
        // Taps the centre, in absolute screen coordinates.
        tapAt(c.getAbsoluteX() + c.getWidth() / 2, c.getAbsoluteY() + c.getHeight() / 2);
    }

    static void tapAt(int x, int y) {
        MIDletBridge.getMIDletAccess().getDisplayAccess().pointerPressed(x, y);
        MIDletBridge.getMIDletAccess().getDisplayAccess().pointerReleased(x, y);
        idle();
    }

    /** Waits until the event thread has handled what was sent and waits for more. */
    static void idle() {
        Thread events = null;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("LWUIT events")) {
                events = t;
            }
        }
        // A short sleep lets the event thread take the event. It then counts as idle once
        // TIMED_WAITING, for up to 500 × 10 ms = 5 s. If no such thread exists, only the 20 ms
        // wait applies.
        sleep(20);
        for (int i = 0; i < 500 && events != null && events.getState() != Thread.State.TIMED_WAITING; i++) {
            sleep(10);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void await(BooleanSupplier condition) {
        // Eight seconds at most. The failure names the showing form and its texts.
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; showing " + (form() == null ? null : form().getClass().getName()) + " " + texts());
            }
            idle();
        }
    }

    static void awaitText(String text) {
        await(() -> texts().contains(text));
    }

    /** The texts of the showing form: title, content and soft buttons, trimmed. */
    static List<String> texts() {
        List<String> out = new ArrayList<>();
        Form f = form();
        if (f != null) {
            out.add(f.getTitleComponent().getText());
            collect(f.getContentPane(), out);
            // The soft buttons come after the content, index 1 before index 0.
            out.add(f.getSoftButton(1).getText());
            out.add(f.getSoftButton(0).getText());
        }
        return out;
    }

    private static void collect(Container c, List<String> out) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component k = c.getComponentAt(i);
            String s = text(k);
            if (s != null) {
                // Trimmed because phrase texts carry a trailing space.
                out.add(s.trim());
            }
            if (k instanceof Container) {
                collect((Container) k, out);
            }
        }
    }

    static String text(Component c) {
        if (c instanceof GraphicBar) {
            return ((GraphicBar) c).getText();
        } else if (c instanceof GraphicButton) {
            return ((GraphicButton) c).getText();
        } else if (c instanceof Label) {
            return ((Label) c).getText();
        } else if (c instanceof TextArea) {
            return ((TextArea) c).getText();
        }
        return null;
    }

    static String focused() {
        Form f = form();
        for (Component c : all(f.getContentPane())) {
            if (c.hasFocus()) {
                // The first focused component in tree order wins.
                return text(c) == null ? null : text(c).trim();
            }
        }
        return null;
    }

    static List<Component> all(Container c) {
        List<Component> out = new ArrayList<>();
        for (int i = 0; i < c.getComponentCount(); i++) {
            out.add(c.getComponentAt(i));
            if (c.getComponentAt(i) instanceof Container) {
                out.addAll(all((Container) c.getComponentAt(i)));
            }
        }
        return out;
    }

    /** Opens the Options menu and picks the item named, going down from the first. */
    static void menu(String item) {
        key(LEFT_SOFT);
        await(() -> form() instanceof com.sun.lwuit.Dialog);
        com.sun.lwuit.List list = (com.sun.lwuit.List) form().getContentPane().getComponentAt(0);
        // At most 20 downs. The check below fails if the item never came up.
        for (int i = 0; i < 20 && !item.equals(list.getSelectedItem().toString()); i++) {
            key(DOWN);
        }
        if (!item.equals(list.getSelectedItem().toString())) {
            fail("no menu item " + item);
        }
        key(FIRE);
    }
}
