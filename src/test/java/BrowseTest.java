/*
 * Drives the phrasebook's browsing screens the way a user would, through the Phone helper: keys go
 * in, and the showing form's texts and focused item are read back. Each test starts from a fresh
 * Home screen on its first icon. From there it walks into a category's subtopics and phrase lists,
 * opens phrase info, and switches the translation direction. The last few tests skip the screens
 * and call the data classes directly: the loaded database, its sort and the data-file reader.
 * start must run before home, since home builds a panel on an already running display.
 */
import com.sun.lwuit.Dialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BrowseTest {
    @BeforeClass
    public static void start() {
        // Phone.start launches the emulator only the first time in the JVM, so every test class
        // shares one MIDlet; it then waits for Home.
        Phone.start();
    }

    @Before
    public void home() {
        // Resets the direction flag and Home's remembered icon, so a test that ends elsewhere does
        // not change where the next one starts.
        Phone.home();
    }

    /** Home, Travel, a subtopic; left goes back up. */
    @Test
    public void opensACategoryAndItsSubtopics() {
        // RIGHT moves Home's focus from Basics to Travel; FIRE opens it.
        Phone.key(Phone.RIGHT, Phone.FIRE);
        Phone.await(() -> Phone.form() instanceof SubjectPanel);
        assertTrue(Phone.texts().containsAll(Arrays.asList("> Travel", "At the airport", "Taxi and bus", "All", "Options", "Home")));
        assertEquals("At the airport", Phone.focused());
        Phone.key(Phone.DOWN);
        assertEquals("Taxi and bus", Phone.focused());
        // RIGHT on a focused subtopic opens its phrase list, and the title then shows the
        // two-level path.
        Phone.key(Phone.RIGHT);
        Phone.await(() -> Phone.form() instanceof WordListPanel);
        assertTrue(Phone.texts().toString(), Phone.texts().contains("> Travel > Taxi and bus"));
        // Each LEFT goes up one level: phrase list to subtopics, then subtopics to Home.
        Phone.key(Phone.LEFT);
        Phone.await(() -> Phone.form() instanceof SubjectPanel);
        Phone.key(Phone.LEFT);
        Phone.await(() -> Phone.form() instanceof HomePanel);
    }

    /** The sorted list, the bottom box, scrolling down to the last phrase and back up. */
    @Test
    public void listsTheSortedPhrasesWithTheirTranslation() {
        Phone.openGreetings();
        assertEquals("Do you speak English?", Phone.focused());
        Phone.key(Phone.DOWN);
        assertEquals("excuse me", Phone.focused());
        // The bottom box shows the focused phrase's French and, in brackets, its pronunciation.
        assertTrue(Phone.texts().containsAll(Arrays.asList("excusez-moi", "[eks-kew-zay mwa]")));
        // The list stops at its last element instead of wrapping, so presses beyond its length
        // leave focus on "yes".
        for (int i = 0; i < 20; i++) {
            Phone.key(Phone.DOWN);
        }
        assertEquals("yes", Phone.focused());
        assertTrue(Phone.texts().containsAll(Arrays.asList("oui", "[wee]")));
        for (int i = 0; i < 20; i++) {
            Phone.key(Phone.UP);
        }
        assertEquals("Do you speak English?", Phone.focused());
        // The right soft button leaves the phrase list for its subtopics.
        Phone.key(Phone.RIGHT_SOFT);
        Phone.await(() -> Phone.form() instanceof SubjectPanel);
    }

    @Test
    public void showsThePhraseInfo() {
        Phone.openGreetings();
        Phone.select("hello");
        assertTrue(Phone.texts().containsAll(Arrays.asList("bonjour", "[bon-zhoor]")));
        // type sends the character '1' as a key code; it opens the same info dialog as the Phrase
        // Info menu item.
        Phone.type("1");
        Phone.await(() -> Phone.form() instanceof Dialog);
        assertTrue(Phone.texts().toString(), Phone.texts().containsAll(Arrays.asList("Phrase: hello", "Topic: Basics",
                "Subtopic: Greetings", "Part of speech: interjection", "Example: Bonjour, madame.")));
        Phone.key(Phone.LEFT_SOFT);
        Phone.await(() -> Phone.form() instanceof WordListPanel);
        Phone.select("yes");
        Phone.menu("Phrase Info");
        // "yes" has no extra data, so a message dialog shows instead of the fields.
        Phone.awaitText("No additional information about the phrase.");
        Phone.key(Phone.FIRE);
        Phone.await(() -> Phone.form() instanceof WordListPanel);
    }

    @Test
    public void changesTheTranslationDirection() {
        Phone.openGreetings();
        Phone.select("hello");
        // After the switch, French is the list text and English moves to the bottom box.
        Phone.menu("Change Language");
        Phone.await(() -> "bonjour".equals(Phone.focused()));
        assertTrue(Phone.texts().contains("hello"));
        // In French to English mode the info key gives only a notice.
        Phone.type("1");
        Phone.awaitText("Additional information about the phrase is available only after selecting the English to French translation direction.");
        Phone.key(Phone.FIRE);
        Phone.await(() -> Phone.form() instanceof WordListPanel);
        // Switching a second time restores English to French.
        Phone.menu("Change Language");
        Phone.await(() -> "hello".equals(Phone.focused()));
        assertTrue(Phone.texts().contains("bonjour"));
    }

    /** Left in the category's "All" list goes back to the subtopics (it built a SubjectPanel of kat -1000). */
    @Test
    public void leftLeavesTheAllListForTheSubtopics() {
        Phone.key(Phone.FIRE);
        Phone.await(() -> Phone.form() instanceof SubjectPanel);
        // Basics shows two subtopics before "All", so two DOWNs land on it.
        Phone.key(Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Phone.await(() -> Phone.form() instanceof WordListPanel);
        assertTrue(Phone.texts().contains("> Basics > All"));
        assertEquals("Do you speak English?", Phone.focused());
        Phone.key(Phone.LEFT);
        Phone.await(() -> Phone.form() instanceof SubjectPanel);
    }

    @Test
    public void numbersKeepTheirOrderAndOtherSubtopicsAreSorted() {
        // Reads the database directly: category 0 is Basics and theme 1 is Numbers; a word's
        // toString is its English text with a trailing space.
        Vector numbers = Main.getDataBase().getCategory(0).getTheme(1).getCompleteListOfWords();
        assertEquals("one ", numbers.elementAt(0).toString());
        assertEquals("two ", numbers.elementAt(1).toString());
        Vector greetings = Main.getDataBase().getCategory(0).getTheme(0).getCompleteListOfWords();
        assertEquals("Do you speak English? ", greetings.elementAt(0).toString());
        assertEquals("yes ", greetings.lastElement().toString());
    }

    /** The fields of the data files: a text of up to 255 bytes, a little-endian number with bit 15 set. */
    @Test
    public void readsTheFieldsOfTheDataFiles() throws Exception {
        // 200 is above 127, so the length byte is negative as a signed Java byte; reading 200
        // characters back shows the length is taken unsigned.
        byte[] text = new byte[200];
        Arrays.fill(text, (byte) 'a');
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(200);
        b.write(text);
        // The second copy is for skipUTF8; the int read afterwards is only right if exactly 1 +
        // 200 bytes were skipped.
        b.write(200);
        b.write(text);
        // Little-endian, cd ab 34 12 assembles to 0x1234abcd; 0xab has its top bit set, so any
        // sign extension of a byte would corrupt the upper half.
        b.write(new byte[]{(byte) 0xcd, (byte) 0xab, 0x34, 0x12});
        MyDataInputStream in = new MyDataInputStream(new ByteArrayInputStream(b.toByteArray()));
        assertEquals(new String(text, "UTF-8"), in.readUTF8());
        in.skipUTF8();
        assertEquals(0x1234abcd, in.readIntLE());
    }

    /** ł, ą and ś sort right after l, a and s, a prefix first, case aside. */
    @Test
    public void sortsPolishLettersAfterTheirBaseLetters() {
        Vector v = new Vector();
        for (String s : new String[]{"m", "ł", "L", "b", "ą", "a", "t", "ś", "s", "ab"}) {
            // The same text s goes into two fields, so toString shows it whichever one sortPL
            // compares.
            v.addElement(new SingleWord("k", "p", s, s, "", "#", (short) 0));
        }
        Main.getDataBase().sortPL(v);
        // "a" comes before "ab" as a prefix; "ą" follows both a-words; "L" sorts as l, with "ł"
        // after it.
        assertEquals("[a, ab, ą, b, L, ł, m, s, ś, t]", v.toString());
    }

    /** The label window scrolls only from an edge label and stops at both ends of the list. */
    @Test
    public void listBoxScrollsAtItsEdgesOnly() {
        Phone.openGreetings();
        // The cast relies on the list being the content pane's second component.
        ListBoxFast lb = (ListBoxFast) Phone.form().getContentPane().getComponentAt(1);
        int labels = lb.getNumberOfLabels();
        // There must be more phrases than labels, or the window could never scroll and the checks
        // below would prove nothing.
        assertTrue(labels + " " + lb.getNumberOfElements(), labels < lb.getNumberOfElements());
        // UP on the first element neither wraps nor moves the window.
        Phone.key(Phone.UP);
        assertEquals(0, lb.getStartIndex());
        // labels - 1 DOWNs bring focus to the bottom label without scrolling; scrolling starts
        // only when moving past an edge label.
        for (int i = 1; i < labels; i++) {
            Phone.key(Phone.DOWN);
        }
        assertEquals(0, lb.getStartIndex());
        // Thirty presses reach the end, where the window stops with its last label on the last
        // element: with 22 elements and 6 labels, the start index is 16.
        for (int i = 0; i < 30; i++) {
            Phone.key(Phone.DOWN);
        }
        assertEquals(lb.getNumberOfElements() - labels, lb.getStartIndex());
        assertEquals(lb.getNumberOfElements() - 1, lb.getIndexOfSelectedElement());
        // UP from the bottom label moves focus only, because it is not at the top edge.
        Phone.key(Phone.UP);
        assertEquals(lb.getNumberOfElements() - labels, lb.getStartIndex());
    }
}
