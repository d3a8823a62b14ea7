/*
 * Drives the running app through the Phone helper to check the Settings panel, the Help and About
 * screens, registration, menu lookup by name and how Settings are stored in the "GMSettings"
 * record store. The app is started once for the class and each test starts from the home panel, so
 * settings saved by one test are what the next one sees. For that reason every test that saves
 * changes puts back the defaults, true 0 1 false true, before it ends. Most steps send keys and
 * then wait for the form or text they should lead to, because the screens change asynchronously.
 */
import com.sun.lwuit.CheckBox;
import com.sun.lwuit.Component;
import com.sun.lwuit.TextField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingsTest {
    @BeforeClass
    public static void start() {
        // Runs once, so the app and its record stores are shared by every test in the class.
        Phone.start();
    }

    @Before
    public void home() {
        // Each test begins on the home panel, whatever screen the previous test ended on.
        Phone.home();
    }

    /**
     * Returns the components of the given type in the order Phone.all yields them; shown() depends
     * on that order to tell the two text fields and three boxes apart.
     */
    private static <T> List<T> all(Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Component c : Phone.all(Phone.form().getContentPane())) {
            if (type.isInstance(c)) {
                out.add(type.cast(c));
            }
        }
        return out;
    }

    /** Transliteration, Interval, Repetition, Loop, Enlarged font, as the form shows them. */
    private static String shown() {
        List<CheckBox> boxes = all(CheckBox.class);
        List<TextField> fields = all(TextField.class);
        // Booleans print as true or false, so the defaults read "true 0 1 false true".
        return boxes.get(0).isSelected() + " " + fields.get(0).getText() + " " + fields.get(1).getText() + " "
                + boxes.get(1).isSelected() + " " + boxes.get(2).isSelected();
    }

    private static void openSettings() {
        Phone.menu("Settings");
        // The menu action opens the panel asynchronously, so wait until the form really is the
        // SettingsPanel before reading it.
        Phone.await(() -> Phone.form() instanceof SettingsPanel);
    }

    @Test
    public void editsAndKeepsTheSettings() {
        openSettings();
        assertEquals("true 0 1 false true", shown());
        // DOWN moves to Interval, three RIGHTs raise it 0, 1, 2, 3 and LEFT lowers it back to 2.
        Phone.key(Phone.DOWN, Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.LEFT);
        Phone.key(Phone.DOWN);
        // DOWN moved focus to Repetition; typing 3 leaves it at 3.
        Phone.type("3");
        // DOWN to Loop and FIRE turns it on; three UPs go Repetition, Interval, Transliteration
        // and FIRE turns that off.
        Phone.key(Phone.DOWN, Phone.FIRE, Phone.UP, Phone.UP, Phone.UP, Phone.FIRE);
        // Four DOWNs go Interval, Repetition, Loop, Enlarged font, and FIRE turns the font off,
        // giving false 2 3 true false.
        Phone.key(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        assertEquals("false 2 3 true false", shown());
        // The left soft key saves; FIRE dismisses the confirmation, which leads back home.
        Phone.key(Phone.LEFT_SOFT);
        Phone.awaitText("Settings have been saved.");
        Phone.key(Phone.FIRE);
        Phone.await(() -> Phone.form() instanceof HomePanel);
        // A new Settings filled by loadDefault shows the values came from storage, not from the
        // panel.
        Settings s = new Settings();
        s.loadDefault();
        assertEquals("false 2 3 true false", s.getTranskrypcja() + " " + s.getPauza() + " " + s.getKrotnosc() + " " + s.getPetla() + " " + s.getPowiekszonaCzcionka());
        openSettings();
        assertEquals("false 2 3 true false", shown());
        // FIRE toggles Transliteration, but the right soft key leaves without saving, so the
        // reopened panel still shows the saved values.
        Phone.key(Phone.FIRE);
        Phone.key(Phone.RIGHT_SOFT);
        Phone.await(() -> Phone.form() instanceof HomePanel);
        openSettings();
        assertEquals("false 2 3 true false", shown());
        Phone.key(Phone.RIGHT_SOFT);
        Phone.await(() -> Phone.form() instanceof HomePanel);
        // With Transliteration off, the greetings list shows the French phrase but not its
        // transliteration.
        Phone.openGreetings();
        assertTrue(Phone.texts().contains("parlez-vous anglais ?"));
        assertFalse(Phone.texts().toString(), Phone.texts().contains("[par-lay voo on-gleh]"));
        // the small font, with its own line height
        GraphicBar title = (GraphicBar) Phone.form().getContentPane().getComponentAt(0);
        assertTrue(Main.standardFont.getHeight() < Phone.form().getTitleComponent().getPreferredH());
        // With the enlarged font off, the bar is the standard font height plus 4 pixels, lower
        // than the form title.
        assertEquals(Main.standardFont.getHeight() + 4, title.getPreferredH());
        Phone.home();
        openSettings();
        // Turns Transliteration and Enlarged font back on through the panel and saves; Interval,
        // Repetition and Loop stay 2, 3, true until the next line resets every value.
        Phone.key(Phone.FIRE, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.LEFT_SOFT);
        Phone.awaitText("Settings have been saved.");
        Phone.key(Phone.FIRE);
        // Stores the defaults again so later tests start from true 0 1 false true.
        new Settings(true, 0, 1, false, true).saveAsDefault();
    }

    /** Interval stays within 0 to 9 and Repetition within 1 to 9; text that is no number counts as 2. */
    @Test
    public void keepsTheNumbersInTheirBounds() {
        openSettings();
        // LEFT on Interval at 0 leaves it at 0, the lower bound.
        Phone.key(Phone.DOWN, Phone.LEFT);
        assertEquals("true 0 1 false true", shown());
        Phone.type("9");
        // Typing 9 sets Interval to 9, and RIGHT cannot take it past 9.
        Phone.key(Phone.RIGHT);
        assertEquals("true 9 1 false true", shown());
        // LEFT on Repetition at 1 leaves it at 1, its lower bound.
        Phone.key(Phone.DOWN, Phone.LEFT);
        assertEquals("true 9 1 false true", shown());
        // Empty text is read as 2, so the RIGHT after it gives 3.
        all(TextField.class).get(1).setText("");
        Phone.key(Phone.RIGHT);
        assertEquals("true 9 3 false true", shown());
        // Leaves without saving, so the stored settings stay unchanged.
        Phone.key(Phone.RIGHT_SOFT);
        Phone.await(() -> Phone.form() instanceof HomePanel);
    }

    @Test
    public void warnsWhenRepetitionIsLeftAtZero() {
        openSettings();
        // Two DOWNs reach Repetition; leaving it with 0 brings up the warning.
        Phone.key(Phone.DOWN, Phone.DOWN);
        Phone.type("0");
        Phone.key(Phone.DOWN);
        Phone.awaitText("The value of Repetition may not be equal to 0. Please enter the number in the range 1-9");
        Phone.key(Phone.FIRE);
        Phone.await(() -> Phone.form() instanceof SettingsPanel);
        // After the warning, focus goes back to the Repetition field that holds the 0.
        assertTrue(all(TextField.class).get(1).hasFocus());
        // Saving with Repetition at 0 stores nothing and reports that no changes were made; the
        // panel stays open for @Before of the next test to leave.
        Phone.key(Phone.LEFT_SOFT);
        Phone.awaitText("No changes have been made, please make sure that the entered value is correct");
        Phone.key(Phone.FIRE);
        Phone.await(() -> Phone.form() instanceof SettingsPanel);
    }

    @Test
    public void startsFromDefaultsAndRoundTrips() throws Exception {
        // With the store deleted, loadDefault has to fall back to the defaults, and it writes
        // exactly one record for them.
        RecordStore.deleteRecordStore("GMSettings");
        Settings s = new Settings();
        s.loadDefault();
        assertEquals("true 0 1 false true", s.getTranskrypcja() + " " + s.getPauza() + " " + s.getKrotnosc() + " " + s.getPetla() + " " + s.getPowiekszonaCzcionka());
        RecordStore rs = RecordStore.openRecordStore("GMSettings", false);
        assertEquals(1, rs.getNumRecords());
        rs.closeRecordStore();
        // Save and reload with values other than the defaults shows that every field makes the
        // round trip; the next line but two restores the defaults.
        new Settings(false, 4, 7, true, false).saveAsDefault();
        s.loadDefault();
        assertEquals("false 4 7 true false", s.getTranskrypcja() + " " + s.getPauza() + " " + s.getKrotnosc() + " " + s.getPetla() + " " + s.getPowiekszonaCzcionka());
        new Settings(true, 0, 1, false, true).saveAsDefault();
    }

    /** The probe tells whether this device enumerates records in the order they were added. */
    @Test
    public void probesTheRecordOrder() throws Exception {
        RecordStore rs = RecordStore.openRecordStore("probe", true);
        rs.addRecord("a".getBytes(), 0, 1);
        rs.addRecord("b".getBytes(), 0, 1);
        // No filter and no comparator, so the order of records is the one the record store
        // implementation chooses; that is what the probe compares with Settings.
        RecordEnumeration re = rs.enumerateRecords(null, null, true);
        boolean addedFirstComesFirst = new String(re.nextRecord()).equals("a");
        rs.closeRecordStore();
        assertEquals(addedFirstComesFirst, new Settings(true, 0, 1, false, true).getRecordStoreMode());
    }

    @Test
    public void findsTheMenuItemsByName() {
        // Each OptionsIterator looks names up in the menu set chosen by its argument; a name
        // missing from that set gives -1.
        assertEquals(0, new OptionsIterator(0).search("Exit"));
        assertEquals(6, new OptionsIterator(0).search("Open"));
        assertEquals(8, new OptionsIterator(3).search("Change Language"));
        assertEquals(0, new OptionsIterator(1).search("Back"));
        assertEquals(-1, new OptionsIterator(3).search("Play"));
    }

    @Test
    public void showsHelpTopicsAndTheirText() {
        Phone.menu("Help");
        Phone.await(() -> Phone.form() instanceof HelpPanel);
        ListBoxFastButton topics = (ListBoxFastButton) Phone.form().getContentPane().getComponentAt(0);
        // The Help list holds 12 topics, and focus starts on the first, "Phrases List".
        assertEquals(12, topics.getNumberOfElements());
        assertEquals("Phrases List", Phone.focused());
        // Two DOWNs and FIRE open the third topic.
        Phone.key(Phone.DOWN, Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.await(() -> Phone.form() instanceof HelpContentPanel);
        assertEquals("Help > Simplified Transliterations", Phone.form().getTitleComponent().getText());
        GraphicBar text = (GraphicBar) Phone.form().getContentPane().getComponentAt(0);
        assertTrue(text.getText().startsWith("Simplified transliterations have been provided"));
        // The text is taller than the content pane, so the keys below scroll it.
        assertTrue(text.getHeight() > Phone.form().getContentPane().getHeight());
        int top = text.getAbsoluteY();
        Phone.key(Phone.DOWN);
        // DOWN scrolls the text up, so its screen Y falls.
        assertTrue(text.getAbsoluteY() < top);
        // Two UPs after one DOWN come back to the first position and no further, since the scroll
        // stops at the top.
        Phone.key(Phone.UP, Phone.UP);
        assertEquals(top, text.getAbsoluteY());
        // Left soft key goes back to the topic list, right soft key from there goes home.
        Phone.key(Phone.LEFT_SOFT);
        Phone.await(() -> Phone.form() instanceof HelpPanel);
        Phone.key(Phone.RIGHT_SOFT);
        Phone.await(() -> Phone.form() instanceof HomePanel);
    }

    @Test
    public void showsAbout() {
        Phone.menu("About");
        Phone.await(() -> Phone.form() instanceof AboutPanel);
        assertTrue(Phone.texts().containsAll(Arrays.asList("Smart French Talking Phrasebook Lite", "Version 1.0.3",
                "Copyright \u00a9 2011 Acme Studio", "All rights reserved", "www.phrasebook.example", "info@phrasebook.example")));
        // The About screen also holds at least one SplitLine among its components.
        assertTrue(Phone.all(Phone.form().getContentPane()).stream().anyMatch(c -> c instanceof SplitLine));
        Phone.key(Phone.LEFT_SOFT);
        Phone.await(() -> Phone.form() instanceof HomePanel);
    }

    /** checkIt() says registered; the shipped tables refuse every key. */
    @Test
    public void registersNoKey() {
        Phone.menu("Register");
        // The Register menu reports this copy as registered and returns home once dismissed.
        Phone.awaitText("This software copy is registered");
        Phone.key(Phone.FIRE);
        Phone.await(() -> Phone.form() instanceof HomePanel);
        RejestrationData data = Main.getRejestrationData();
        data.setActivationCode("ABCD-EFGH-1234-5678");
        // Both a well-formed code and a one-character code are rejected by validateCode.
        assertFalse(data.validateCode());
        data.setActivationCode("0");
        assertFalse(data.validateCode());
    }
}
