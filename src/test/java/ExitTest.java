/*
 * Starts the MIDlet, checks that the emulator runs it, then presses the right soft key until
 * another MIDlet replaces it.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertSame;

public class ExitTest {
    @Test
    public void exitEndsTheMidlet() {
        Phone.start();
        assertSame(Main.mainInstance, MIDletBridge.getCurrentMIDlet());
        Phone.key(Phone.RIGHT_SOFT);
        Phone.await(() -> MIDletBridge.getCurrentMIDlet() != Main.mainInstance);
    }
}
