
/*
 * Checks sound playback by reading, from standard output, the lines printed when an AMR clip plays
 * and turning each byte count into a clip index with the time it was printed. start() installs
 * that capture before the app starts, and PLAYED is filled by the printing threads and read by the
 * test thread, so every access locks it. Before each test the player settings go back to
 * Repetition 1, Interval 0, Loop off and the list is cleared; after each test playback must have
 * stopped, so no clip from one test lands in the next. The tests cover single plays by key, FIRE,
 * tap and menu, the English-only rule, the one-clip-at-a-time flag, the sequential player with its
 * repetition, interval, loop and pause, skipping of a clip that fails, favourite lists, cutting
 * clips from the bank and own words stored with their sound.
 */
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.microedition.media.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SoundTest {
    /** The lines printed by the AMR stand-in, each with the time it was printed. */
    private static final List<long[]> PLAYED = new ArrayList<>();

    @BeforeClass
    public static void start() {
        // Every byte is still written to the real console, so the output stays visible while it is
        // captured.
        final PrintStream console = System.out;
        System.setOut(new PrintStream(new java.io.OutputStream() {
            private final StringBuilder line = new StringBuilder();

            public void write(int b) {
                console.write(b);
                if (b != '\n') {
                    line.append((char) b);
                    return;
                }
                String s = line.toString();
                line.setLength(0);
                // indexOf gives -1 when the text is absent, so at becomes 18 and the test below
                // skips the line.
                int at = s.indexOf("AMR audio: playing ") + 19;
                if (at >= 19) {
                    // The byte count is the number between the prefix and the next space.
                    int bytes = Integer.parseInt(s.substring(at, s.indexOf(' ', at)));
                    synchronized (PLAYED) {
                        // clip i is the header and 10 + i frames of 13 bytes
                        PLAYED.add(new long[]{(bytes - 6) / 13 - 10, System.currentTimeMillis()});
                    }
                }
            }
        }, true));
        // Started after the redirect so the app's playback lines pass through the capture.
        Phone.start();
    }

    @Before
    public void home() {
        // Resets the player values each time because playerRepeatsWaitsAndLoops saves others;
        // PLAYED is cleared after going home so only this test's clips count.
        settings(1, 0, false);
        Phone.home();
        synchronized (PLAYED) {
            PLAYED.clear();
        }
    }

    @After
    public void quiet() {
        // Waits until nothing plays so a clip still sounding cannot be recorded in the next test,
        // and puts the translation-direction flag back to false whatever the test's menu actions
        // left it at.
        Phone.await(() -> !Main.getIsAlreadyPlaying());
        Main.angielskoPolski = false;
    }

    private static void settings(int repetition, int interval, boolean loop) {
        // Transliteration and enlarged font stay on; note the constructor takes Interval before
        // Repetition, the reverse of this helper.
        new Settings(true, interval, repetition, loop, true).saveAsDefault();
    }

    /** The word indexes of the clips played so far. */
    private static List<Integer> played() {
        List<Integer> out = new ArrayList<>();
        synchronized (PLAYED) {
            for (long[] p : PLAYED) {
                out.add((int) p[0]);
            }
        }
        return out;
    }

    private static void openGreetings(String phrase) {
        Phone.openGreetings();
        Phone.select(phrase);
    }

    @Test
    public void playsTheSelectedPhrase() {
        openGreetings("hello");
        // Key 5 plays the selected phrase, "hello", clip 1.
        Phone.type("5");
        Phone.await(() -> played().equals(Arrays.asList(1)));
        Phone.await(() -> !Main.getIsAlreadyPlaying());
        Phone.key(Phone.FIRE);
        Phone.await(() -> played().size() == 2);
        Phone.await(() -> !Main.getIsAlreadyPlaying());
        GraphicBar bottom = (GraphicBar) ((com.sun.lwuit.Container) Phone.form().getContentPane().getComponentAt(2)).getComponentAt(0);
        // A tap one icon width in from the right edge of the bar plays nothing, while a tap 5
        // pixels from the edge plays the clip again.
        Phone.tapAt(bottom.getAbsoluteX() + bottom.getWidth() - GraphicBar.ICON_WIDTH, bottom.getAbsoluteY() + 5);
        // A sleep, not an await, because the check is that nothing happens.
        sleep(300);
        assertEquals(2, played().size());
        Phone.tapAt(bottom.getAbsoluteX() + bottom.getWidth() - 5, bottom.getAbsoluteY() + 5);
        Phone.await(() -> played().size() == 3);
        Phone.await(() -> !Main.getIsAlreadyPlaying());
        // The menu item's name ends with a space; it plays clip 1 a fourth time.
        Phone.menu("Play ");
        Phone.await(() -> played().equals(Arrays.asList(1, 1, 1, 1)));
    }

    @Test
    public void playsNothingFromFrench() {
        openGreetings("hello");
        Phone.menu("Change Language");
        // After the language change the French phrase "bonjour" is focused, and key 5 only shows
        // the message.
        Phone.await(() -> "bonjour".equals(Phone.focused()));
        Phone.type("5");
        Phone.awaitText("Sound is available only after selecting the English to French translation direction.");
        Phone.key(Phone.FIRE);
        assertEquals(Arrays.asList(), played());
    }

    /** One clip at a time: a play asked for while the flag is up does nothing. */
    @Test
    public void playsOneClipAtATime() {
        openGreetings("hello");
        // With the flag raised by hand, key 5 is ignored; idle lets the key's events finish before
        // checking.
        Main.setIsAlreadyPlaying(true);
        Phone.type("5");
        Phone.idle();
        assertEquals(Arrays.asList(), played());
        Main.setIsAlreadyPlaying(false);
        // Two presses give one clip, because the second arrives while the first is still playing.
        Phone.type("55");
        Phone.await(() -> played().size() == 1);
    }

    private static void awaitSoftKeys(String left, String right) {
        // Soft button 1 is the left key's label and soft button 0 the right's.
        Phone.await(() -> left.equals(Phone.form().getSoftButton(1).getText()) && right.equals(Phone.form().getSoftButton(0).getText()));
    }

    @Test
    public void playerPlaysToTheEndFollowingTheSelection() {
        openGreetings("welcome");
        Phone.menu("Player On");
        awaitSoftKeys("Pause", "Player Off");
        Phone.await(() -> "yes".equals(Phone.focused()));
        // The player plays from "welcome", clip 6, to the end with "yes", clip 9, moving focus
        // along, then turns back to Play.
        Phone.await(() -> played().equals(Arrays.asList(6, 9)));
        awaitSoftKeys("Play", "Player Off");
        Phone.key(Phone.UP);
        assertEquals("welcome", Phone.focused());
        Phone.key(Phone.LEFT_SOFT);
        // Play starts again from the phrase selected with UP, so clip 6 comes next.
        Phone.await(() -> played().equals(Arrays.asList(6, 9, 6)));
        Phone.key(Phone.LEFT_SOFT);
        awaitSoftKeys("Play", "Player Off");
        Phone.await(() -> !Main.getIsAlreadyPlaying());
        // After Pause, no further clip for 1.5 seconds shows the player really stopped.
        sleep(1500);
        assertEquals(Arrays.asList(6, 9, 6), played());
        Phone.key(Phone.RIGHT_SOFT);
        awaitSoftKeys("Options", "Back");
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Repetition plays each phrase that many times, Interval waits between them, Loop starts again at the top. */
    @Test
    public void playerRepeatsWaitsAndLoops() {
        settings(2, 1, true);
        openGreetings("yes");
        Phone.menu("Player On");
        Phone.await(() -> played().size() >= 3);
        Phone.key(Phone.LEFT_SOFT);
        awaitSoftKeys("Play", "Player Off");
        // Repetition 2 plays clip 9 twice before the player moves on to clip 16.
        assertEquals(Arrays.asList(9, 9, 16), played().subList(0, 3));
        synchronized (PLAYED) {
            long gap = PLAYED.get(1)[1] - PLAYED.get(0)[1];
            // Clip 9 is 10 + 9 = 19 frames of 20 ms, 380 ms; with 500 and the 1000 for Interval 1
            // the gap must be at least 1880 ms.
            assertTrue("gap " + gap, gap >= (10 + 9) * 20 + 500 + 1000);
        }
    }

    /** A clip that fails to play is passed over: both players go on to the next phrase and end as usual. */
    @Test
    public void playersPassOverAClipThatFailsToPlay() {
        Object end = Main.p66.ends.elementAt(6);
        // Making clip 6 end where it starts leaves it no bytes, so its play fails; finally puts
        // the end back for later tests.
        Main.p66.ends.setElementAt(Main.p66.starts.elementAt(6), 6);
        try {
            openGreetings("welcome");
            Phone.menu("Player On");
            Phone.await(() -> played().equals(Arrays.asList(9)));
            awaitSoftKeys("Play", "Player Off");
            Vector v = new Vector();
            Vector greetings = Main.getDataBase().getCategory(0).getTheme(0).list;
            // Indexes are taken in the order 6 then 9, so the saved favourite list is welcome
            // followed by yes.
            for (int index : new int[]{6, 9}) {
                for (int i = 0; i < greetings.size(); i++) {
                    if (((SingleWord) greetings.elementAt(i)).index == index) {
                        v.addElement(greetings.elementAt(i));
                    }
                }
            }
            new SchowekManager().addItem("broken");
            new SchowekManager().saveVector("broken", v);
            // Building the panel shows it, with "welcome" focused.
            new SchowekWordListPanel("broken");
            Phone.await(() -> "welcome".equals(Phone.focused()));
            Phone.menu("Player On");
            // Only clip 9 is added again: the failing clip 6 is passed over in the favourite list
            // too.
            Phone.await(() -> played().equals(Arrays.asList(9, 9)));
            awaitSoftKeys("Play", "Player Off");
        } finally {
            Main.p66.ends.setElementAt(end, 6);
        }
    }

    @Test
    public void playerPlaysAFavouriteSubtopic() {
        Vector v = new Vector();
        Vector greetings = Main.getDataBase().getCategory(0).getTheme(0).list;
        for (int i = 0; i < greetings.size(); i++) {
            // Keeps the greeting words with index 2 or less; the test expects exactly two of them,
            // clips 1 and 2.
            if (((SingleWord) greetings.elementAt(i)).index <= 2) {
                v.addElement(greetings.elementAt(i));
            }
        }
        new SchowekManager().addItem("sounds");
        new SchowekManager().saveVector("sounds", v);
        new SchowekWordListPanel("sounds");
        Phone.await(() -> Phone.form() instanceof SchowekWordListPanel);
        Phone.menu("Player On");
        Phone.await(() -> played().size() == 2);
        // containsAll, so the order in which the two clips played does not matter.
        assertTrue(played().containsAll(Arrays.asList(1, 2)));
        awaitSoftKeys("Play", "Player Off");
    }

    /** play_force cuts clip i out of bank s(i/200).AMR at the offsets of ind.ptg. */
    @Test
    public void cutsTheClipsOutOfTheBank() {
        for (int i : new int[]{1, 40, 81}) {
            Player p = Main.p66.play_force(i);
            // Clip i lasts 10 + i frames of 20000 microseconds; for i = 40 that is 50 frames,
            // 1000000.
            assertEquals((10 + i) * 20000L, p.getDuration());
            p.close();
        }
        // Plays clip 1 last so getLengthInMicroseconds refers to its 149 bytes.
        Main.p66.play_force(1).close();
        // 143 bytes at 4.75 * 1024 / 8 = 608 bytes a second is about 0.2352 s, 235197 microseconds
        // after the cast.
        assertEquals((long) ((149 - 6) / (4.75 * 1024 / 8) * 1000 * 1000), Player66.getLengthInMicroseconds());
        // play_force prints a playing line too, so all four calls are recorded in order.
        assertEquals(Arrays.asList(1, 40, 81, 1), played());
    }

    /** Own words: stored with their sound, listed, played from the store, deleted with it. */
    @Test
    public void keepsOwnWordsWithTheirSounds() throws Exception {
        WlasneManager own = new WlasneManager();
        SingleWord word = new SingleWord("Mine", "Words", "chat", "cat", "sha", "#", (short) 5001);
        Player clip = Main.p66.play_force(3);
        clip.close();
        java.io.InputStream bank = getClass().getResourceAsStream("/data/sound/s0.AMR");
        byte[] all = new byte[60000];
        int n = bank.read(all);
        java.io.DataInputStream ind = new java.io.DataInputStream(getClass().getResourceAsStream("/data/sound/ind.ptg"));
        // The 13 frames expected below, 10 + 3, show the offsets read here are those of clip 3,
        // which was played above.
        ind.skipBytes(16);
        int from = ind.readInt(), to = ind.readInt();
        // The word is stored together with the bytes cut from the bank between the two offsets.
        own.addWord(word, java.util.Arrays.copyOfRange(all, from, to));
        Vector vocab = own.getVocab("Words");
        assertEquals(1, vocab.size());
        assertEquals("cat", ((SingleWord) vocab.elementAt(0)).slowoPoPolsku);
        // Index 5001 is served from the stored sound, not from the bank.
        Player p = Main.p66.play_force(5001);
        assertEquals(13 * 20000L, p.getDuration());
        p.close();
        own.deleteWord(word);
        assertEquals(0, own.getVocab("Words").size());
        // Deleting the word also removes the record store named after its index.
        assertFalse(Arrays.asList(javax.microedition.rms.RecordStore.listRecordStores()).contains("GMSotfOwnID=5001"));
    }
}
