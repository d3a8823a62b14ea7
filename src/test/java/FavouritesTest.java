/*
 * Tests favourite subtopics, each kept as a named record store: they are listed by SchowekManager
 * and SchowekListPanel, and their phrases are shown in SchowekWordListPanel. The MIDlet starts
 * once per class. Before each test, every record store except the settings and registration ones
 * is deleted, so favourites never carry over between tests. Tests work the dialogs and Options
 * menus by keys. To set up or check state, they also write stores directly (addItem, saveVector,
 * saveTo) and read them back by enumeration. Names are typed by multi-tap key strings, so
 * "87774447" spells "trip".
 */
import com.sun.lwuit.Dialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FavouritesTest {
    /**
     * The same question shows when opening an empty Favourites screen and when adding a phrase
     * with no subtopic yet.
     */
    private static final String EMPTY = "Favorite subtopics list is empty. Do you want to add a new Favorite subtopic?";

    @BeforeClass
    public static void start() {
        Phone.start();
    }

    /** Home, with no favourite subtopic saved. */
    @Before
    public void noFavourites() throws Exception {
        // Keeps the two stores GMSettings and GMRejestration and deletes all others, which is
        // where the favourite subtopics live.
        for (String name : RecordStore.listRecordStores()) {
            if (!name.equals("GMSettings") && !name.equals("GMRejestration")) {
                RecordStore.deleteRecordStore(name);
            }
        }
        Phone.home();
    }

    private static void openFavourites() {
        // From Home's first icon, DOWN then RIGHT reaches the Favourites icon; its label is
        // awaited before FIRE opens it.
        Phone.key(Phone.DOWN, Phone.RIGHT);
        Phone.awaitText("Favourites");
        Phone.key(Phone.FIRE);
    }

    /** Types a name in the name dialog's multi-tap editor and presses OK. */
    private static void name(String taps) {
        // Waits for this dialog by its prompt, since a message dialog may show first.
        Phone.await(() -> Phone.form() instanceof Dialog && Phone.texts().contains("Name of the Favorite subtopic"));
        Phone.type(taps);
        // The left soft button is the dialog's OK.
        Phone.key(Phone.LEFT_SOFT);
    }

    private static void create(String taps) {
        Phone.menu("Add Favorite subtopic");
        name(taps);
    }

    private static void ok() {
        // FIRE closes the message dialogs these tests meet.
        Phone.key(Phone.FIRE);
    }

    @Test
    public void keepsFavouriteSubtopics() {
        openFavourites();
        Phone.awaitText(EMPTY);
        // The right soft button declines the offer and returns Home.
        Phone.key(Phone.RIGHT_SOFT);
        Phone.await(() -> Phone.form() instanceof HomePanel);
        openFavourites();
        Phone.awaitText(EMPTY);
        // The left soft button accepts the offer and opens the name dialog directly.
        Phone.key(Phone.LEFT_SOFT);
        // Multi-tap: 8 is t, 777 is r, 444 is i, 7 is p; consecutive groups use different keys, so
        // no pause is needed between them.
        name("87774447");
        Phone.await(() -> Phone.form() instanceof SchowekListPanel && Phone.texts().contains("trip"));
        // 22 is b, 88 is u, 7777 is s: "bus".
        create("22887777");
        Phone.await(() -> Phone.texts().containsAll(Arrays.asList("bus", "trip")));
        // The subtopic list is sorted, and focus moves to the newly created one.
        assertTrue(Phone.texts().indexOf("bus") < Phone.texts().indexOf("trip"));
        assertEquals("bus", Phone.focused());
        Phone.menu("Rename Favorite subtopic");
        // The name field starts with "bus"; three # presses delete it letter by letter, and 2
        // types "a".
        name("###2");
        Phone.awaitText("Name of the Favorite subtopic has been changed");
        ok();
        Phone.await(() -> Phone.form() instanceof SchowekListPanel && Phone.texts().contains("a"));
        assertFalse(Phone.texts().contains("bus"));
        // FIRE on a subtopic with no phrases shows a message instead of opening it.
        Phone.key(Phone.FIRE);
        Phone.awaitText("Favorite subtopic is empty.");
        ok();
        Phone.await(() -> Phone.form() instanceof SchowekListPanel);
        // Deleting an empty subtopic needs no confirmation, unlike the full one below.
        Phone.menu("Delete Favorite subtopic");
        Phone.await(() -> Phone.form() instanceof SchowekListPanel && !Phone.texts().contains("a"));
        assertTrue(Phone.texts().contains("trip"));
        // Checks the stores themselves as well as the screen.
        assertEquals(Arrays.asList("trip"), Arrays.asList(new SchowekManager().getSchowekList()));
        // Writes a phrase into "trip" so that the next delete has to ask first.
        word(0, "yes").saveTo("trip");
        Phone.menu("Delete Favorite subtopic");
        Phone.awaitText("A Favorite subtopic contains words or phrases. Do you want to delete the Favorite subtopic with it's contents?");
        // The left soft button confirms; with no subtopic left, the empty-list question shows
        // again.
        Phone.key(Phone.LEFT_SOFT);
        Phone.awaitText(EMPTY);
        Phone.key(Phone.RIGHT_SOFT);
        Phone.await(() -> Phone.form() instanceof HomePanel);
        assertEquals(0, new SchowekManager().getSchowekList().length);
    }

    @Test
    public void refusesEmptyAndTakenNames() {
        new SchowekManager().addItem("trip");
        new SchowekManager().addItem("bus");
        openFavourites();
        Phone.await(() -> Phone.form() instanceof SchowekListPanel);
        // An empty name is refused with the same "already exists" message as a taken name.
        create("");
        Phone.awaitText("A Favorite subtopic with the specified name already exists. Please enter a different name for the Favorite subtopic.");
        ok();
        create("87774447");
        Phone.awaitText("A Favorite subtopic with the specified name already exists. Please enter a different name for the Favorite subtopic.");
        ok();
        Phone.menu("Rename Favorite subtopic");
        // ### clears the prefilled three-letter name, and the rest types "trip", a name that
        // exists.
        name("###87774447");
        Phone.awaitText("Favorite subtopic with the specified name already exists. Please enter a different name for the Favorite subtopic.");
        ok();
        Phone.menu("Rename Favorite subtopic");
        // Renaming to an empty name is refused with the same message.
        name("###");
        Phone.awaitText("Favorite subtopic with the specified name already exists. Please enter a different name for the Favorite subtopic.");
        ok();
        // None of the refused actions added or removed a store.
        assertEquals(2, new SchowekManager().getSchowekList().length);
    }

    private static void addPhrase(String phrase) {
        Phone.select(phrase);
        Phone.menu("Add to Favorites");
    }

    /** From a phrase list: first the offer to create a subtopic, then the choice of one. */
    @Test
    public void addsAPhraseToAFavouriteSubtopic() {
        Phone.openGreetings();
        // With no subtopic yet, Add to Favorites first offers to create one; OK leads to the name
        // dialog.
        addPhrase("hello");
        Phone.awaitText(EMPTY);
        ok();
        name("87774447");
        Phone.await(() -> Phone.form() instanceof SchowekListPanel);
        // Creating the panel shows it: theme 0 of Basics is Greetings.
        new WordListPanel(0, Main.getDataBase().getCategory(0).getTheme(0).getCompleteListOfWords());
        Phone.await(() -> Phone.form() instanceof WordListPanel);
        addPhrase("hello");
        Phone.awaitText("Add to Favorites:");
        // The choice dialog lists the only subtopic, already focused.
        assertEquals("trip", Phone.focused());
        Phone.key(Phone.LEFT_SOFT);
        Phone.awaitText("This phrase has been added to your Favorite subtopic");
        // After the confirmation, the phrase list comes back without a key press.
        Phone.await(() -> Phone.form() instanceof WordListPanel);
        assertEquals(1, count("trip"));
    }

    private static SingleWord word(int theme, String english) {
        // Compares the field slowoPoPolsku with the English word plus the trailing space the data
        // carries.
        Vector v = Main.getDataBase().getCategory(0).getTheme(theme).list;
        for (int i = 0; i < v.size(); i++) {
            if (((SingleWord) v.elementAt(i)).slowoPoPolsku.equals(english + " ")) {
                return (SingleWord) v.elementAt(i);
            }
        }
        // An unknown word fails the test and names the word.
        throw new AssertionError(english);
    }

    /** The English words of a favourite subtopic as its panel lists them. */
    private static String shown(String store) {
        StringBuilder out = new StringBuilder();
        new SchowekWordListPanel(store);
        Phone.await(() -> Phone.form() instanceof SchowekWordListPanel);
        ListBoxFast lb = (ListBoxFast) Phone.form().getContentPane().getComponentAt(1);
        for (int i = 0; i < lb.getNumberOfElements(); i++) {
            // Elements end with a space, so each one is trimmed before joining.
            out.append(i == 0 ? "" : ",").append(lb.getElementAt(i).trim());
        }
        return out.toString();
    }

    /** The English words stored in a favourite subtopic, in the order the device enumerates them. */
    private static String stored(String store) throws Exception {
        StringBuilder out = new StringBuilder();
        RecordStore rs = RecordStore.openRecordStore(store, false);
        // No filter and no comparator, so the records come in the emulator's own enumeration
        // order.
        RecordEnumeration re = rs.enumerateRecords(null, null, true);
        while (re.hasNextElement()) {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(re.nextRecord()));
            // Skips the record's first three UTF fields; the fourth holds the English text.
            in.readUTF();
            in.readUTF();
            in.readUTF();
            out.append(out.length() == 0 ? "" : ",").append(in.readUTF().trim());
        }
        rs.closeRecordStore();
        return out.toString();
    }

    private static final String[] NUMBERS = {"one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten"};

    @Test
    public void worksTheSubtopicsPhrases() throws Exception {
        Vector v = new Vector();
        for (String n : NUMBERS) {
            v.addElement(word(1, n));
        }
        v.addElement(word(0, "hello"));
        new SchowekManager().addItem("trip");
        // saveVector writes the vector in this order: one to ten, then hello.
        new SchowekManager().saveVector("trip", v);
        openFavourites();
        Phone.await(() -> Phone.form() instanceof SchowekListPanel);
        Phone.key(Phone.FIRE);
        Phone.await(() -> Phone.form() instanceof SchowekWordListPanel);
        assertTrue(Phone.texts().toString(), Phone.texts().containsAll(Arrays.asList("> Favorites > trip", "one", "un", "[un]")));
        // Ten DOWNs move focus from "one" at index 0 to "hello" at index 10.
        for (int i = 0; i < 10; i++) {
            Phone.key(Phone.DOWN);
        }
        assertEquals("hello", Phone.focused());
        Phone.menu("Phrase Info");
        Phone.await(() -> Phone.texts().containsAll(Arrays.asList("Phrase: hello", "Topic: Basics", "Subtopic: Greetings",
                "Part of speech: interjection", "Example: Bonjour, madame.")));
        Phone.key(Phone.LEFT_SOFT);
        Phone.await(() -> Phone.form() instanceof SchowekWordListPanel);
        // Move Up swaps hello with ten and rewrites the store, which stored() reads back.
        Phone.menu("Move Up");
        Phone.await(() -> "hello".equals(Phone.focused()));
        assertEquals("one,two,three,four,five,six,seven,eight,nine,hello,ten", stored("trip"));
        Phone.menu("Move Down");
        Phone.await(() -> "hello".equals(Phone.focused()));
        assertEquals("one,two,three,four,five,six,seven,eight,nine,ten,hello", stored("trip"));
        // Deleting the focused phrase puts focus back on the first phrase.
        Phone.menu("Delete phrase");
        Phone.await(() -> Phone.form() instanceof SchowekWordListPanel && "one".equals(Phone.focused()));
        assertEquals("one,two,three,four,five,six,seven,eight,nine,ten", stored("trip"));
        Phone.key(Phone.DOWN);
        // Change Language shows French in the list, so the focused second phrase reads "deux".
        Phone.menu("Change Language");
        Phone.await(() -> "deux".equals(Phone.focused()));
        assertTrue(Phone.texts().contains("two"));
        // Restores English to French before leaving.
        Main.angielskoPolski = false;
        Phone.key(Phone.LEFT);
        Phone.await(() -> Phone.form() instanceof SchowekListPanel);
    }

    @Test
    public void deletingTheLastPhraseGoesBackToTheSubtopics() {
        new SchowekManager().addItem("trip");
        // With a single phrase, deleting it empties the subtopic.
        word(0, "yes").saveTo("trip");
        new SchowekWordListPanel("trip");
        Phone.await(() -> Phone.form() instanceof SchowekWordListPanel);
        Phone.menu("Delete phrase");
        Phone.awaitText("There are no phrases in the Favorite subtopic");
        ok();
        Phone.await(() -> Phone.form() instanceof SchowekListPanel);
        // The store survives but holds no records.
        assertEquals(0, count("trip"));
    }

    /** Writes the settings record with the record mode given, the other settings at their defaults. */
    private static void recordMode(boolean addOnLast) throws Exception {
        // Six fields in the settings record order; the fifth is the record mode, and the rest take
        // the defaults this test uses.
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(b);
        out.writeBoolean(true);
        out.writeInt(0);
        out.writeInt(1);
        out.writeBoolean(false);
        out.writeBoolean(addOnLast);
        out.writeBoolean(true);
        // Replaces the whole store, so the next read finds only this record.
        RecordStore.deleteRecordStore("GMSettings");
        RecordStore rs = RecordStore.openRecordStore("GMSettings", true);
        rs.addRecord(b.toByteArray(), 0, b.size());
        rs.closeRecordStore();
    }

    /** saveVector writes so that this device's enumeration reads the vector's order back. */
    @Test
    public void savesTheOrderForTheDevicesRecordMode() throws Exception {
        // getRecordStoreMode gives this device's record mode, the value recordMode writes as
        // addOnLast.
        boolean deviceMode = new Settings(true, 0, 1, false, true).getRecordStoreMode();
        Vector v = new Vector();
        v.addElement(word(1, "one"));
        v.addElement(word(1, "two"));
        v.addElement(word(1, "three"));
        SchowekManager sm = new SchowekManager();
        sm.addItem("order");
        try {
            recordMode(deviceMode);
            sm.saveVector("order", v);
            // In the device's own mode, the panel shows the vector's order.
            assertEquals("one,two,three", shown("order"));
            recordMode(!deviceMode);
            sm.saveVector("order", v);
            // With the opposite mode written, saveVector's order comes back reversed by the
            // device's enumeration: three, two, one.
            assertEquals("three,two,one", shown("order"));
        } finally {
            // Runs even when an assertion fails, so later tests see the default settings.
            new Settings(true, 0, 1, false, true).saveAsDefault();
        }
    }

    private static int count(String store) {
        try {
            RecordStore rs = RecordStore.openRecordStore(store, false);
            int n = rs.getNumRecords();
            rs.closeRecordStore();
            return n;
        } catch (Exception e) {
            // Turns store errors, such as a missing store, into test failures.
            throw new AssertionError(e);
        }
    }
}
