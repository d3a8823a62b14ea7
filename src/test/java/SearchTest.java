/*
 * Exercises the search screen: a multi-tap text line edited from phone keys and from on-screen
 * keypad buttons, case and digit modes, and searches run with the left soft button. A search opens
 * a WordListPanel of results or a message dialog. Each test starts on a fresh Home and opens
 * Search from the Options menu. Timing matters: taps of one key cycle a single sign, and a pause
 * of a second or more commits it. pause() therefore waits 1300 ms, and the tests' outcomes depend
 * on that window.
 */
import com.sun.lwuit.Button;
import com.sun.lwuit.Component;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @Before
    public void openSearch() {
        Phone.home();
        Phone.menu("Search");
        Phone.await(() -> Phone.form() instanceof SearchPanel);
    }

    /** The line being typed, cursor included. */
    private static String line() {
        // Searches the whole content tree for the input bar; its text marks the cursor with '|'.
        for (Component c : Phone.all(Phone.form().getContentPane())) {
            if (c instanceof GraphicBarInputMode) {
                return ((GraphicBarInputMode) c).getText();
            }
        }
        return null;
    }

    private static void pause() {
        // 1300 ms is longer than the cycling window, so the pending sign is committed.
        sleep(1300);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static Button keypad(String label) {
        for (Component c : Phone.all(Phone.form().getContentPane())) {
            // Matches by prefix, so "2 " finds the button labelled "2 abc".
            if (c instanceof Button && ((Button) c).getText().startsWith(label)) {
                return (Button) c;
            }
        }
        throw new AssertionError("no key " + label);
    }

    @Test
    public void typesByMultiTapOnKeysAndOnTheKeypad() {
        assertEquals("|", line());
        assertTrue(Phone.texts().containsAll(Arrays.asList("Find text (English):", "2 abc", "0 _", "C", "Exact Match")));
        // 44 is h, 33 is e, 555 is l; the 5 key is still cycling, so the bar lists its signs with
        // [l] as the current one.
        Phone.type("4433555");
        assertTrue(Phone.texts().toString(), Phone.texts().contains("j k[l] 5"));
        pause();
        // After the pause, 555 gives a second l, and 666 leaves a pending o, with the cursor still
        // before it.
        Phone.type("555666");
        assertEquals("hell|o", line());
        pause();
        assertEquals("hello|", line());
        // C deletes the o; two taps on the 2 button give b.
        Phone.tap(keypad("C"));
        Phone.tap(keypad("2 "));
        Phone.tap(keypad("2 "));
        pause();
        assertEquals("hellb|", line());
        // Two LEFTs turn "hellb|" into "hel|lb", and # deletes the l before the cursor.
        Phone.key(Phone.LEFT, Phone.LEFT);
        Phone.type("#");
        assertEquals("he|lb", line());
    }

    @Test
    public void switchesCaseAndDigitsAndDeletesNothingAtTheStart() {
        // # on an empty line deletes nothing.
        Phone.type("#");
        assertEquals("|", line());
        // The mode switches between the taps give an upper-case A, then two digits, then a
        // lower-case a.
        Phone.type("*2");
        pause();
        Phone.tap(keypad("\u2191"));
        Phone.type("22");
        pause();
        Phone.type("*2");
        pause();
        assertEquals("A22a|", line());
    }

    @Test
    public void cyclesTheSignsOnlyWithinASecond() {
        // Four taps on 2 cycle a, b, c, then the digit 2; the cursor stays before the pending
        // sign.
        Phone.type("2222");
        assertEquals("|2", line());
        // A fifth tap wraps back to a.
        Phone.type("2");
        assertEquals("|a", line());
        pause();
        Phone.type("2");
        pause();
        assertEquals("aa|", line());
        Phone.type("2");
        // A 1000 ms wait already ends the cycle, so the next tap starts a new a instead of turning
        // the last one into b.
        sleep(1000);
        Phone.type("2");
        pause();
        assertEquals("aaaa|", line());
    }

    /** Types the groups of taps, pausing between two groups on the same key, and searches. */
    private static void search(String groups) {
        String[] taps = groups.split(" ");
        for (int i = 0; i < taps.length; i++) {
            Phone.type(taps[i]);
            // Pauses only before a group on the same key; a different key ends the pending sign at
            // once.
            if (i + 1 < taps.length && taps[i + 1].charAt(0) == taps[i].charAt(0)) {
                pause();
            }
        }
        Phone.key(Phone.LEFT_SOFT);
    }

    private static int found() {
        // The results list is the content pane's second component.
        return ((ListBoxFast) Phone.form().getContentPane().getComponentAt(1)).getNumberOfElements();
    }

    @Test
    public void findsPhrasesBySubstringOrExactly() {
        // 4 is g, 666 is o twice (with a pause between), 3 is d: "good" matches three phrases.
        search("4 666 666 3");
        Phone.await(() -> Phone.form() instanceof WordListPanel);
        assertTrue(Phone.texts().toString(), Phone.texts().containsAll(Arrays.asList("> Search Results", "good evening", "good night", "goodbye")));
        assertEquals(3, found());
        Phone.key(Phone.RIGHT_SOFT);
        Phone.await(() -> Phone.form() instanceof SearchPanel);
        Phone.key(Phone.FIRE);
        Phone.key(Phone.LEFT_SOFT);
        Phone.awaitText("No phrases found");
        Phone.key(Phone.FIRE);
        Phone.await(() -> Phone.form() instanceof SearchPanel);
        pause();
        assertEquals("good|", line());
        // Four # presses delete the four letters of "good".
        Phone.type("####");
        // h, e, l, l, o: exactly one phrase matches.
        search("44 33 555 555 666");
        Phone.await(() -> Phone.form() instanceof WordListPanel);
        assertEquals(1, found());
        assertEquals("hello", Phone.focused());
        assertTrue(Phone.texts().contains("bonjour"));
        Phone.key(Phone.RIGHT_SOFT);
        Phone.await(() -> Phone.form() instanceof SearchPanel);
        Phone.key(Phone.RIGHT_SOFT);
        Phone.await(() -> Phone.form() instanceof HomePanel);
    }

    @Test
    public void refusesAnEmptyLineAndListsTheFirstFifty() {
        Phone.key(Phone.LEFT_SOFT);
        Phone.awaitText("Please enter search string.");
        Phone.key(Phone.FIRE);
        Phone.await(() -> Phone.form() instanceof SearchPanel);
        // 33 is "e", which more than 50 phrases contain, so a notice shows before the list is cut
        // to 50.
        search("33");
        Phone.awaitText("Too many phrases match your search criteria. Only first 50 phrases will be displayed.");
        Phone.key(Phone.FIRE);
        Phone.await(() -> Phone.form() instanceof WordListPanel);
        assertEquals(50, found());
    }

    /** Every category shown on Home is searched, the last one too. */
    @Test
    public void searchesTheLastCategoryToo() {
        // d, o, c, t, o, r: "doctor", from the last category.
        search("3 666 222 8 666 777");
        Phone.await(() -> Phone.form() instanceof WordListPanel);
        assertEquals("doctor", Phone.focused());
        assertTrue(Phone.texts().contains("m\u00e9decin"));
    }

    /** French to English searches the French words (with their accented signs), in any case and with spaces around. */
    @Test
    public void searchesTheFrenchWordsFromFrench() {
        Phone.key(Phone.RIGHT_SOFT);
        Phone.await(() -> Phone.form() instanceof HomePanel);
        // Setting the flag before opening Search makes the prompt ask for French.
        Main.angielskoPolski = true;
        Phone.menu("Search");
        Phone.await(() -> Phone.form() instanceof SearchPanel);
        assertTrue(Phone.texts().contains("Find text (French):"));
        Phone.key(Phone.FIRE);
        search("00 * 22222 * * 666 66 5 666 88 777 00");
        Phone.await(() -> Phone.form() instanceof WordListPanel);
        // Exactly one French word matches, and its English shows in the bottom box.
        assertEquals(1, found());
        assertEquals("bonjour", Phone.focused());
        assertTrue(Phone.texts().contains("hello"));
    }
}
