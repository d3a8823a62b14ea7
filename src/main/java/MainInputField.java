/*
 * Implements an on-screen multi-tap phone keypad editor whose text lives in textField, with a '|'
 * character marking the cursor. Taps on the twelve grid buttons, and key codes forwarded by
 * MainTextField, go through actionPerformed. Digit keys cycle through one tableOfSigns row and
 * place the chosen sign just after the cursor. '*' or the arrow switches between lower case, upper
 * case and digits, '#' or C deletes, and left and right move the cursor. Two helper threads share
 * time and akcja with it: Kursor commits a pending sign once TIME_TO_CHANGE passes without a new
 * tap, and Blink drives the cursor blinking. Fire, or a tap on the text, writes the text without
 * the '|' into the sendTo button and stops both threads.
 */
import com.sun.lwuit.Button;
import com.sun.lwuit.Container;
import com.sun.lwuit.Display;
import com.sun.lwuit.Label;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.layouts.BorderLayout;
import com.sun.lwuit.layouts.BoxLayout;
import com.sun.lwuit.layouts.GridLayout;
import com.sun.lwuit.plaf.Border;

public class MainInputField extends Container implements ActionListener {

    /**
     * Milliseconds, compared with differences of Date.getTime() values: a tap on the same key
     * within this time picks the next sign, and Kursor commits a pending sign after it.
     */
    public static final int TIME_TO_CHANGE = 1000;
    /**
     * Each upper-case code is its lower-case code plus one (0 and 1, 2 and 3), which
     * actionPerformed relies on in setLanguage(currentMode + 1); the KEYBOARD_* codes are used
     * only with getLanguage, to pick the texts printed on the buttons.
     */
    public static final int NUMBER_KEYBOARD = -1;
    public static final int ENGLISH_LANGUAGE = 0;
    public static final int ENGLISH_UPPER_LANGUAGE = 1;
    public static final int POLISH_LANGUAGE = 2;
    public static final int POLISH_UPPER_LANGUAGE = 3;
    public static final int KEYBOARD_MODEL = 4;
    public static final int KEYBOARD_UPPER_MODEL = 5;
    public static final int KEYBOARD_MODEL_KEYBOARD = 6;
    /**
     * Case modes cycled by '*' or the arrow button in the order MODE_SMALL, MODE_LARGE, MODE_KEY,
     * then back to MODE_SMALL.
     */
    private static final short MODE_SMALL = 0;
    private static final short MODE_LARGE = 1;
    private static final short MODE_KEY = 2;
    /**
     * Values of akcja: WPROWADZANIE_ZNAKU while a sign sits just after the '|' and repeat taps can
     * still change it, RUCH_KURSORA once nothing is pending.
     */
    private final short RUCH_KURSORA = 0;
    private final short WPROWADZANIE_ZNAKU = 1;
    /**
     * Base language code given at construction; the lower-case mode always returns to it.
     */
    private int currentMode;
    /**
     * True in MODE_KEY, where every digit tap starts a new sign instead of cycling.
     */
    private boolean numberKeyBoard = false;
    /**
     * Fractions of the display size, read only where the constructor sets the preferred size.
     */
    private double widthPercent = 1;
    private double heightPercent = 0.7;
    /**
     * Starts as WPROWADZANIE_ZNAKU with time 0, so Kursor's first pass moves the cursor one step
     * right and switches to RUCH_KURSORA. The clamp in setCursorPosition keeps the cursor at the
     * end of the starting text.
     */
    private short akcja = WPROWADZANIE_ZNAKU;
    private short currentTextMode = MODE_SMALL;
    /**
     * Both hold ten rows indexed by key digit: tableOfSigns lists the signs a key cycles through,
     * and tableOfLabels the characters printed on its button.
     */
    private char[][] tableOfSigns;
    private char[][] tableOfLabels;
    private GraphicBarSelection infoField;
    private GraphicBarInputMode textField;
    /**
     * Count of repeat taps in the current cycle, taken modulo the row length to choose the sign.
     */
    private short pressedTimes;
    /**
     * Time in milliseconds of the last digit key, read by actionPerformed and Kursor.
     */
    private long time;
    /**
     * Key code of the last digit key, from 48 ('0') to 57 ('9'); 0 until the first one.
     */
    private int keyIndex;
    /**
     * Twelve buttons in a 4 by 3 grid: positions 0 to 8 are keys 1 to 9, 9 is the arrow, 10 is key
     * 0 and 11 is C. actionPerformed and refreshLabels rely on these positions.
     */
    private Container center;
    private boolean threadRunning = true;
    /**
     * Button whose text seeds the editor and which receives the finished text on Fire.
     */
    private Button sendTo;
    /**
     * Volatile so a running thread sees at once when run() replaces it with a new instance, and
     * then leaves its loop.
     */
    private volatile Blink blink = new Blink(this);
    private volatile Kursor kursor = new Kursor(this);

    MainInputField(int currentMode, Button sendTo) {
        this.sendTo = sendTo;
        this.currentMode = currentMode;
        // Must run before the key loop below, which reads tableOfLabels for the button texts.
        setLanguage(currentMode);
        setLayout(new BorderLayout());
        // The size is fixed here from widthPercent and heightPercent.
        setPreferredSize(new Dimension(((int) (widthPercent * Display.getInstance().getDisplayWidth())), ((int) (heightPercent * Display.getInstance().getDisplayHeight()))));

        Container top = new Container();
        top.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
        // The cursor starts at the end of the button text. When the button shows the text
        // Main.getText(93) returns, editing starts from empty.
        top.addComponent(textField = new GraphicBarInputMode(sendTo.getText().equals(Main.getText(93)) ? "|" : sendTo.getText() + "|"));
        textField.getStyle().setFont(Main.standardFont);
        textField.getStyle().setFgColor(0x000000);
        textField.getStyle().setBgColor(0xffffff);
        textField.getStyle().setPadding(2, 2, 5, 5);
        textField.getSelectedStyle().setFont(Main.standardFont);
        textField.getSelectedStyle().setFgColor(0xffffff);
        // Listening on the text field lets a tap on it finish editing in actionPerformed.
        textField.addActionListener(this);
        textField.setPreferredW(Display.getInstance().getDisplayWidth());
        textField.getStyle().setBorder(Border.createLineBorder(1));


        top.addComponent(infoField = new GraphicBarSelection(""));
        infoField.getStyle().setPadding(1, 1, 5, 5);
        infoField.getStyle().setMargin(1, 3, 1, 1);

        center = new Container();
        center.setLayout(new GridLayout(4, 3));
        // Keys 1 to 9 fill grid positions 0 to 8, labelled with the digit and its tableOfLabels
        // row, e.g. "2 abc" in lower case.
        for (int i = 1; i < 10; i++) {
            Button bt = new Button((i) + " " + String.valueOf(tableOfLabels[i]));
            bt.getStyle().setBorder(Border.createRoundBorder(25, 25));
            bt.getStyle().setFont(Main.standardFont);
            bt.getPressedStyle().setFont(Main.standardFont);
            bt.getStyle().setFgColor(ColorManager.PANEL_TITLEBAR_FG_COLOR);
            bt.getStyle().setBgColor(ColorManager.MAIN_INPUT_FIELD_KEYS_BG_COLOR);
            bt.setSelectedStyle(bt.getStyle());
            bt.getPressedStyle().setBorder(Border.createRoundBorder(25, 25));
            bt.getPressedStyle().setFgColor(ColorManager.PANEL_TITLEBAR_FG_COLOR);
            bt.getPressedStyle().setBgColor(ColorManager.MAIN_INPUT_FIELD_KEYS_PRESSED_BG_COLOR);
            bt.setAlignment(Label.CENTER);
            bt.addActionListener(this);
            center.addComponent(bt);
        }
        // The next three buttons take grid positions 9, 10 and 11; the order of these addComponent
        // calls fixes the indexes that actionPerformed checks.
        Button bt = new Button("↑");
        bt.setAlignment(Label.CENTER);
        bt.getStyle().setBorder(Border.createRoundBorder(25, 25));
        bt.getStyle().setFgColor(ColorManager.PANEL_TITLEBAR_FG_COLOR);
        bt.getStyle().setBgColor(ColorManager.MAIN_INPUT_FIELD_KEYS_BG_COLOR);
        bt.getStyle().setFont(Main.standardFont);
        bt.getPressedStyle().setFont(Main.standardFont);
        bt.setSelectedStyle(bt.getStyle());
        bt.getPressedStyle().setBorder(Border.createRoundBorder(25, 25));
        bt.getPressedStyle().setFgColor(ColorManager.PANEL_TITLEBAR_FG_COLOR);
        bt.getPressedStyle().setBgColor(ColorManager.MAIN_INPUT_FIELD_KEYS_PRESSED_BG_COLOR);
        center.addComponent(bt);
        bt.addActionListener(this);
        bt = new Button("0 _ ");
        bt.setAlignment(Label.CENTER);
        bt.getStyle().setBorder(Border.createRoundBorder(25, 25));
        bt.getStyle().setFgColor(ColorManager.PANEL_TITLEBAR_FG_COLOR);
        bt.getStyle().setBgColor(ColorManager.MAIN_INPUT_FIELD_KEYS_BG_COLOR);
        bt.getStyle().setFont(Main.standardFont);
        bt.getPressedStyle().setFont(Main.standardFont);
        bt.setSelectedStyle(bt.getStyle());
        bt.getPressedStyle().setBorder(Border.createRoundBorder(25, 25));
        bt.getPressedStyle().setFgColor(ColorManager.PANEL_TITLEBAR_FG_COLOR);
        bt.getPressedStyle().setBgColor(ColorManager.MAIN_INPUT_FIELD_KEYS_PRESSED_BG_COLOR);
        center.addComponent(bt);
        bt.addActionListener(this);
        bt = new Button("C");
        bt.setAlignment(Label.CENTER);
        bt.getStyle().setBorder(Border.createRoundBorder(25, 25));
        bt.getStyle().setFgColor(ColorManager.PANEL_TITLEBAR_FG_COLOR);
        bt.getStyle().setBgColor(ColorManager.MAIN_INPUT_FIELD_KEYS_BG_COLOR);
        bt.getStyle().setFont(Main.standardFont);
        bt.getPressedStyle().setFont(Main.standardFont);
        bt.setSelectedStyle(bt.getStyle());
        bt.getPressedStyle().setBorder(Border.createRoundBorder(25, 25));
        bt.getPressedStyle().setFgColor(ColorManager.PANEL_TITLEBAR_FG_COLOR);
        bt.getPressedStyle().setBgColor(ColorManager.MAIN_INPUT_FIELD_KEYS_PRESSED_BG_COLOR);
        center.addComponent(bt);
        bt.addActionListener(this);
        addComponent(BorderLayout.NORTH, top);
        addComponent(BorderLayout.CENTER, center);
        setLanguage(currentMode);
        // Both threads run until close(), or until run() replaces them.
        kursor.start();
        blink.start();
    }

    /**
     * Rewrites the key texts after a case change. Position 10 gets the row 0 label alone, e.g.
     * "0_" in letter modes and "0" in digit mode; positions 9 and 11 keep their text.
     */
    private void refreshLabels() {
        for (int i = 0; i < 9; i++) {
            ((Button) center.getComponentAt(i)).setText((i + 1) + " " + String.valueOf(tableOfLabels[i + 1]));
        }
        ((Button) center.getComponentAt(10)).setText(String.valueOf(tableOfLabels[0]));
    }

    /**
     * Removes the character just before '|', e.g. "ab|c" becomes "a|c". With the cursor at the
     * start, Math.max keeps the prefix empty and the text is unchanged.
     */
    private void deleteSign() {
        String s = textField.getText();
        int index = s.indexOf("|");
        textField.setText(s.substring(0, Math.max(0, index - 1)) + s.substring(index, s.length()));
    }

    /**
     * Only clears the running flag; both threads end at their next loop check.
     */
    public void close() {
        setThreadRunning(false);
    }

    /**
     * Restarts the helper threads after close(). An old thread still in its sleep exits when it
     * sees the field now holds a newer instance.
     */
    public void run() {
        if (!getThreadRunning()) {
            // Set first, or a new thread could find it still false and end at once.
            setThreadRunning(true);
            blink = new Blink(this);
            blink.start();
            kursor = new Kursor(this);
            kursor.start();
        }
    }

    /**
     * While pressedTimes is 0 the sign is inserted right after the cursor. On repeat taps it
     * replaces that same character, so it stays after '|' until the cursor moves past it. Input is
     * dropped once the text reaches 90% of the field width, and a dropped new sign leaves nothing
     * to commit.
     */
    private void changeLastSign(char c) {
        String s = textField.getText();
        // An underscore from the 0 key stands for a space.
        if (c == '_') {
            c = ' ';
        }
        int index = s.indexOf("|");
        // Measured on the text including the '|'.
        if (Main.standardFont.stringWidth(s) < textField.getWidth() * 0.9) {
            if (pressedTimes == 0) {
                // First tap inserts after '|', e.g. "ab|" with 'd' gives "ab|d".
                textField.setText(s.substring(0, index + 1) + c + s.substring(index + 1, s.length()));
            } else {
                // A repeat tap skips index + 1, the pending sign, and puts c in its place, e.g.
                // "ab|d" with 'e' gives "ab|e".
                textField.setText(s.substring(0, index + 1) + c + s.substring(index + 2, s.length()));
            }
        } else if (pressedTimes == 0) {
            akcja = RUCH_KURSORA;
        }
    }

    /**
     * Builds a fresh table for a code. In sign tables, row k holds the signs key k cycles through
     * in order; in the KEYBOARD_* label tables, it holds the text printed on key k. A code not
     * listed gives null.
     */
    public char[][] getLanguage(int language) {
        switch (language) {
            case NUMBER_KEYBOARD:
                // One sign per row, so in digit mode each key only ever gives its own digit.
                return new char[][]{
                        {'0'},
                        {'1'},
                        {'2'},
                        {'3'},
                        {'4'},
                        {'5'},
                        {'6'},
                        {'7'},
                        {'8'},
                        {'9'}};
            case ENGLISH_LANGUAGE:
                // Each row ends with its digit, so tapping past the letters reaches the digit
                // before wrapping, e.g. row 5 gives j, k, l, 5, then j again.
                return new char[][]{
                        {'0', '_'},//0
                        {'.', ',', '?', '!', '\'', '"', '-', '£', '€', '$', '1'},//1
                        {'a', 'à', 'â', 'ä', 'b', 'c', 'ç', 'œ', '2'},//2
                        {'d', 'e', 'é', 'è', 'ê', 'ë', 'f', '3'},//3
                        {'g', 'h', 'i', 'î', 'ï', '4'},//4
                        {'j', 'k', 'l', '5'},//5
                        {'m', 'n', 'o', 'ô', '6'},//6
                        {'p', 'q', 'r', 's', '7'},//7
                        {'t', 'u', 'û', 'ù', 'ü', 'v', '8'},//8
                        {'w', 'x', 'y', 'ÿ', 'z', '9'}//9
                    };
            case ENGLISH_UPPER_LANGUAGE:
                return new char[][]{
                        {'0', '_'},//0
                        {'.', ',', '?', '!', '\'', '"', '-', '£', '€', '$', '1'},//1
                        {'A', 'À', 'Â', 'Ä', 'B', 'C', 'Ç', 'Œ', '2',},//2
                        {'D', 'E', 'É', 'È', 'Ê', 'Ë', 'F', '3',},//3
                        {'G', 'H', 'I', 'Î', 'Ï', '4'},//4
                        {'J', 'K', 'L', '5',},//5
                        {'M', 'N', 'O', 'Ô', '6',},//6
                        {'P', 'Q', 'R', 'S', '7'},//7
                        {'T', 'U', 'Û', 'Ù', 'Ü', 'V', '8',},//8
                        {'W', 'X', 'Y', 'Ÿ', 'Z', '9',}//9
                    };
            case POLISH_LANGUAGE:
                return new char[][]{
                        {'0', '_'},//0
                        {'.', ',', '?', '!', '\'', '"', '-', '£', '€', '$', '1'},//1
                        {'a', 'b', 'c', '2'},//2
                        {'d', 'e', 'f', '3'},//3
                        {'g', 'h', 'i', '4'},//4
                        {'j', 'k', 'l', '5'},//5
                        {'m', 'n', 'o', '6'},//6
                        {'p', 'q', 'r', 's', '7'},//7
                        {'t', 'u', 'v', '8'},//8
                        {'w', 'x', 'y', 'z', '9'}//9
                    };
            case POLISH_UPPER_LANGUAGE:
                return new char[][]{
                        {'0', '_'},//0
                        {'.', ',', '?', '!', '\'', '"', '-', '£', '€', '$', '1'},//1
                        {'A', 'B', 'C', '2',},//2
                        {'D', 'E', 'F', '3',},//3
                        {'G', 'H', 'I', '4'},//4
                        {'J', 'K', 'L', '5',},//5
                        {'M', 'N', 'O', '6',},//6
                        {'P', 'Q', 'R', 'S', '7'},//7
                        {'T', 'U', 'V', '8',},//8
                        {'W', 'X', 'Y', 'Z', '9'}//9
                    };
            case KEYBOARD_MODEL:
                return new char[][]{
                        {'0', '_'},//0
                        {'.', ',', '?'},//1
                        {'a', 'b', 'c'},//2
                        {'d', 'e', 'f'},//3
                        {'g', 'h', 'i'},//4
                        {'j', 'k', 'l'},//5
                        {'m', 'n', 'o'},//6
                        {'p', 'q', 'r', 's'},//7
                        {'t', 'u', 'v'},//8
                        {'w', 'x', 'y', 'z'}//9
                    };
            case KEYBOARD_UPPER_MODEL:
                return new char[][]{
                        {'0', '_'},//0
                        {'.', ',', '?'},//1
                        {'A', 'B', 'C'},//2
                        {'D', 'E', 'F'},//3
                        {'G', 'H', 'I'},//4
                        {'J', 'K', 'L'},//5
                        {'M', 'N', 'O'},//6
                        {'P', 'Q', 'R', 'S'},//7
                        {'T', 'U', 'V'},//8
                        {'W', 'X', 'Y', 'Z'}//9
                    };
            case KEYBOARD_MODEL_KEYBOARD:
                // Labels for digit mode: key 0 shows "0", and keys 1 to 9 show a blank, so their
                // buttons read e.g. "1  ".
                return new char[][]{
                        {'0'},//0
                        {' '},//1
                        {' '},//2
                        {' '},//3
                        {' '},//4
                        {' '},//5
                        {' '},//6
                        {' '},//7
                        {' '},//8
                        {' '}//9
                    };
        }
        return null;
    }

    /**
     * Turns the event into komenda, a key code, then checks for cursor move, delete, case change
     * and finish in that order, and treats anything else as sign entry.
     */
    public synchronized void actionPerformed(ActionEvent ae) {
        try {
            // For a grid tap this code is replaced below, so grid taps and forwarded keys share
            // one path.
            int komenda = ae.getKeyEvent();
            // Grid positions 0 to 8 map to codes 49 to 57, the codes of '1' to '9', e.g. position
            // 1 gives 50; getComponentCount() - 3 is 9 here.
            for (int i = 0; i < center.getComponentCount() - 3; i++) {
                if (ae.getSource().equals(center.getComponentAt(i))) {
                    komenda = (i + 49);
                    break;
                }
            }
            // Position 10 is the 0 key, code 48.
            if (ae.getSource().equals(center.getComponentAt(10))) {
                komenda = 48;
            }
            if (komenda == Display.GAME_LEFT) {
                akcja = RUCH_KURSORA;
                // Setting RUCH_KURSORA ends any pending sign, so Kursor will not step over it
                // later.
                setCursorPosition(Math.max(0, getCursorPosition() - 1));
                return;
            }
            if (komenda == Display.GAME_RIGHT) {
                akcja = RUCH_KURSORA;
                // This bound counts the '|' as well; setCursorPosition clamps any position past
                // the end to the end.
                setCursorPosition(Math.min(textField.getText().length(), getCursorPosition() + 1));
                return;
            }
            // '#' lub przycisk "C" usuwa znak
            if (komenda == 35 || ae.getSource().equals(center.getComponentAt(11))) {
                deleteSign();
                return;
            }
            // '*' lub przycisk strzalki zmienia tryb: male -> duze -> cyfry
            if (komenda == 42 || ae.getSource().equals(center.getComponentAt(9))) {
                // currentMode + 1 is the upper-case code of the base language, e.g.
                // POLISH_LANGUAGE 2 gives POLISH_UPPER_LANGUAGE 3.
                if (currentTextMode == MODE_SMALL) {
                    setLanguage(currentMode + 1);
                    currentTextMode = MODE_LARGE;
                } else if (currentTextMode == MODE_LARGE) {
                    // Digit mode: one sign per key and blank labels.
                    setLanguage(NUMBER_KEYBOARD);
                    numberKeyBoard = true;
                    currentTextMode = MODE_KEY;
                } else if (currentTextMode == MODE_KEY) {
                    setLanguage(currentMode);
                    numberKeyBoard = false;
                    currentTextMode = MODE_SMALL;
                }
                // The key texts follow the new tableOfLabels.
                refreshLabels();
                return;
            }
            // Fire or a tap on the text field ends editing. The parent must be a
            // MainTextField, which swaps this editor back for the button.
            if (komenda == Display.GAME_FIRE || ae.getSource().equals(textField)) {
                sendTo.setText(getText());
                // Stops Kursor and Blink before the parent drops this editor.
                setThreadRunning(false);
                ((MainTextField) getParent()).transmitPressedKey(new ActionEvent(null, Display.GAME_FIRE));
                return;
            }
            // Milliseconds since the epoch, compared with time and TIME_TO_CHANGE.
            long aktualnyCzas = new java.util.Date().getTime();
            // A different key, the same key after TIME_TO_CHANGE, or any digit key, while a sign is
            // still pending, first moves the cursor past that pending sign and then starts a new
            // one. keyIndex 0 means no key has been pressed yet.
            if ((komenda != keyIndex || aktualnyCzas - time >= TIME_TO_CHANGE || numberKeyBoard) && akcja == WPROWADZANIE_ZNAKU) {
                if (keyIndex != 0) {
                    setCursorPosition(getCursorPosition() + 1);
                }
                pressedTimes = 0;
            } else {
                // Reached when nothing is pending (akcja is RUCH_KURSORA) or on a quick repeat of
                // the same key. Within TIME_TO_CHANGE of the last digit key the count goes up;
                // otherwise the cycle restarts at 0 without moving the cursor.
                if (aktualnyCzas - time < TIME_TO_CHANGE) {
                    pressedTimes = (short) (pressedTimes + 1);
                } else {
                    pressedTimes = 0;
                }
            }
            // Set before the loop, so changeLastSign can turn it back to RUCH_KURSORA when the
            // field is full.
            akcja = WPROWADZANIE_ZNAKU;
            String napis = "";
            // komenda - 48 turns a code from '0' to '9' into row 0 to 9. Any other code not
            // handled above falls outside the table; the exception is caught and printed below,
            // and time and keyIndex stay unchanged.
            for (int i = 0; i < tableOfSigns[komenda - 48].length; i++) {
                // Builds the hint with the chosen sign in brackets and each other sign after a
                // space, and writes only the chosen sign into the text. E.g. key 2 tapped twice
                // quickly in POLISH_LANGUAGE gives " a[b] c 2".
                if ((pressedTimes % tableOfSigns[komenda - 48].length) == i) {
                    napis += "[" + tableOfSigns[komenda - 48][i] + "]";
                    changeLastSign(tableOfSigns[komenda - 48][i]);
                } else {
                    napis += " " + tableOfSigns[komenda - 48][i];
                }
            }
            infoField.setText(napis);
            // Recorded only for sign keys, so arrows, delete and case changes do not restart the
            // TIME_TO_CHANGE wait.
            time = aktualnyCzas;
            keyIndex = komenda;
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Index of '|' in the shown text, which equals the number of characters before the cursor.
     */
    private int getCursorPosition() {
        return textField.getText().indexOf('|');
    }

    /**
     * Text without the cursor mark, e.g. "ab|c" gives "abc".
     */
    public String getText() {
        String s = textField.getText();
        int n = s.indexOf("|");
        return s.substring(0, n) + s.substring(Math.min(n + 1, s.length()), s.length());
    }

    /**
     * Removes '|' and puts it back before the character at cursorPosition in the remaining text.
     * Positions below 0 or beyond its length go to the start or end, e.g. "ab|c" with 5 gives
     * "abc|".
     */
    private void setCursorPosition(int cursorPosition) {
        String s = textField.getText();
        int index = s.indexOf("|");
        s = s.substring(0, index) + s.substring(index + 1, s.length());
        if (cursorPosition < 0 || cursorPosition > s.length()) {
            if (cursorPosition > s.length()) {
                textField.setText(s.substring(0, s.length()) + "|");
            } else if (cursorPosition < 0) {
                textField.setText("|" + s.substring(0, s.length()));
            }
        } else {
            textField.setText(s.substring(0, cursorPosition) + "|" + s.substring(cursorPosition, s.length()));
        }
    }

    /**
     * Polls every 200 ms. Once TIME_TO_CHANGE has passed since the last sign key with a sign still
     * pending, it steps the cursor past the sign and clears the hint, so a commit lands up to
     * about 200 ms after the timeout.
     */
    class Kursor extends Thread {

        private final MainInputField inputField;

        Kursor(MainInputField inputField) {
            this.inputField = inputField;
        }

        public void run() {
            try {
                // Stops when the editor is closed or when run() has put a newer Kursor in the
                // field.
                while (inputField.getThreadRunning() && inputField.kursor == this) {
                    long aktualnyCzas = new java.util.Date().getTime();
                    // Taken under the lock of actionPerformed, so a tap and the commit do not
                    // change the text at once.
                    synchronized (inputField) {
                        if (aktualnyCzas - inputField.time > TIME_TO_CHANGE && inputField.akcja == WPROWADZANIE_ZNAKU) {
                            inputField.setCursorPosition(inputField.getCursorPosition() + 1);
                            inputField.akcja = RUCH_KURSORA;
                            inputField.textField.repaint();
                            inputField.infoField.setText("");
                            inputField.infoField.repaint();
                        }
                    }
                    // An interrupt during the sleep ends the loop through the empty catch.
                    sleep(200);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Keeps the cursor shown steadily while a sign is pending and toggles it every 350 ms
     * otherwise. It stops on the same two conditions as Kursor.
     */
    class Blink extends Thread {

        private final MainInputField inputField;

        Blink(MainInputField inputField) {
            this.inputField = inputField;
        }

        public void run() {
            try {
                while (inputField.getThreadRunning() && inputField.blink == this) {
                    if (inputField.akcja == WPROWADZANIE_ZNAKU) {
                        inputField.textField.setBlink(true);
                    } else {
                        inputField.textField.setBlink(!inputField.textField.getBlink());
                    }
                    sleep(350);
                }
            } catch (Exception e) {
            }
        }
    }

    public void setWidthPercent(int percent) {
        this.widthPercent = percent;
    }

    public void setHeightPercent(int percent) {
        this.heightPercent = percent;
    }

    /**
     * Pairs a sign table with a label table; a code not listed, including each KEYBOARD_* code,
     * leaves both tables as they were. Button texts are not changed here; actionPerformed calls
     * refreshLabels afterwards.
     */
    public void setLanguage(int language) {
        switch (language) {
            case NUMBER_KEYBOARD:   //same cyfry, puste etykiety
                tableOfSigns = getLanguage(NUMBER_KEYBOARD);
                tableOfLabels = getLanguage(KEYBOARD_MODEL_KEYBOARD);
                break;
            case ENGLISH_LANGUAGE:
                tableOfSigns = getLanguage(ENGLISH_LANGUAGE);
                tableOfLabels = getLanguage(KEYBOARD_MODEL);
                break;
            case ENGLISH_UPPER_LANGUAGE:
                tableOfSigns = getLanguage(ENGLISH_UPPER_LANGUAGE);
                tableOfLabels = getLanguage(KEYBOARD_UPPER_MODEL);
                break;
            case POLISH_LANGUAGE:
                tableOfSigns = getLanguage(POLISH_LANGUAGE);
                tableOfLabels = getLanguage(KEYBOARD_MODEL);
                break;
            case POLISH_UPPER_LANGUAGE:
                tableOfSigns = getLanguage(POLISH_UPPER_LANGUAGE);
                tableOfLabels = getLanguage(KEYBOARD_UPPER_MODEL);
                break;
        }
    }

    /**
     * Synchronized, so a flag written on the UI thread is seen by Kursor and Blink.
     */
    public synchronized boolean getThreadRunning() {
        return threadRunning;
    }

    public synchronized void setThreadRunning(boolean threadRunning) {
        this.threadRunning = threadRunning;
    }
}
