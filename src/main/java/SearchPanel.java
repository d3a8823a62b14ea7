/*
 * Collects a search phrase and an option flag and passes them to Main.database.search. Keypad
 * digits, '*' and '#' arrive as key events and are passed to the text field while it has focus,
 * and the field's action button is forwarded as a fire key. The back and search commands close the
 * field before leaving the form. The prompt and input language follow Main.angielskoPolski and are
 * refreshed in show(), so a direction change made elsewhere appears the next time the form is
 * shown.
 */
import com.sun.lwuit.CheckBox;
import com.sun.lwuit.Command;
import com.sun.lwuit.Container;
import com.sun.lwuit.Display;
import com.sun.lwuit.Form;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.layouts.BorderLayout;
import com.sun.lwuit.layouts.BoxLayout;

public class SearchPanel extends GraphicForm implements ActionListener {

    private GraphicBar label;
    private CheckBox checkBox;
    private MainTextField textField;
    /**
     * Form shown again when the back command (text 9) is chosen.
     */
    private Form back;

    SearchPanel(Form back) {
        super(Main.getText(111));
        this.back = back;
        this.setLayout(new BorderLayout());

        Container cont = new Container();
        cont.setLayout(new BoxLayout(BoxLayout.Y_AXIS));

        cont.addComponent(label = new GraphicBar(Main.getText(51) + " " + (Main.angielskoPolski ? Main.getText(85) : Main.getText(84)) + ": ", 0, ColorManager.FORM_BGCOLOR, false, 0, 3, 3, 0));
        // The input mode follows the direction, as in show().
        cont.addComponent(textField = new MainTextField(Main.angielskoPolski ? MainInputField.ENGLISH_LANGUAGE : MainInputField.POLISH_LANGUAGE));
        textField.getActionButton().addActionListener(this);
        textField.getStyle().setMargin(1, 1, 5, 5);
        cont.addComponent(checkBox = new CheckBox(Main.getText(52)));
        checkBox.getStyle().setBgTransparency(0);
        checkBox.getStyle().setFont(Main.standardFont);
        checkBox.getStyle().setBgColor(ColorManager.FORM_BGCOLOR);
        checkBox.getStyle().setFgColor(0);
        checkBox.setPressedStyle(checkBox.getStyle());
        checkBox.setSelectedStyle(checkBox.getStyle());
        addComponent(BorderLayout.NORTH, cont);
        addCommand(new Command(Main.getText(9), 1));
        addCommand(new Command(Main.getText(12), 1));
        this.setCommandListener(this);

        addGameKeyListener(Display.GAME_LEFT, this);
        addGameKeyListener(Display.GAME_RIGHT, this);
        addGameKeyListener(Display.GAME_FIRE, this);
        // Codes 48 to 57, 35 and 42 are the keypad characters '0' to '9', '#' and '*'.
        addKeyListener(48, this);
        addKeyListener(49, this);
        addKeyListener(50, this);
        addKeyListener(51, this);
        addKeyListener(52, this);
        addKeyListener(53, this);
        addKeyListener(54, this);
        addKeyListener(55, this);
        addKeyListener(56, this);
        addKeyListener(57, this);
        addKeyListener(35, this);
        addKeyListener(42, this);
        // The check box is its own neighbour in every direction, so arrow keys never move focus
        // away from it; typed keys reach the field only through the key listeners.
        checkBox.setNextFocusDown(checkBox);
        checkBox.setNextFocusLeft(checkBox);
        checkBox.setNextFocusRight(checkBox);
        checkBox.setNextFocusUp(checkBox);
        checkBox.requestFocus();
        this.show();
    }

    public void runTextField() {
        textField.run();

    }

    public void actionPerformed(ActionEvent evt) {

        try {

            if (evt.getCommand() != null) {
                String command = evt.getCommand().getCommandName();
                if (command.equals(Main.getText(9))) {
                    textField.close();
                    back.show();



                } else if (command.equals(Main.getText(12))) {
                    // The text is read one of two ways depending on isHided; an empty phrase shows
                    // notice 119 and keeps the form open.
                    String fraza = textField.isHided() ? textField.getText() : textField.getUnReadyText();
                    if (fraza.equals("")) {
                        new PopUpGenerator(Main.getText(119), PopUpGenerator.TYPE_INFORMATION).showIt();
                    } else {
                        textField.close();
                        // Main.isSearch is set before the search call, and the check box state is
                        // passed as its last argument.
                        Main.isSearch = true;
                        Main.database.search(this, fraza, checkBox.isSelected());
                    }
                }
            } else if (evt.getSource().equals(textField.getActionButton())) {
                // The field's own action button is forwarded as fire.
                textField.transmitPressedKey(new ActionEvent(null, Display.GAME_FIRE));

            } else if (textField.hasFocusik() && evt.getKeyEvent() != Display.GAME_FIRE) {
                // Fire is excluded here, and other keys reach the field only while it reports
                // focus.
                textField.transmitPressedKey(evt);
            }
        } catch (Exception e) {
            new ExceptionAnalizer(e, 13);
        }
    }

    public void show() {
        // The null check covers a call to show() before the constructor has created the field.
        if (textField != null) {
            textField.run();
            textField.setLabguage(Main.angielskoPolski ? MainInputField.ENGLISH_LANGUAGE : MainInputField.POLISH_LANGUAGE);
            
        }
       label.setText(Main.getText(51) + " " + (Main.angielskoPolski ? Main.getText(85) : Main.getText(84)) + ": ");
        
        super.show();
    }
}
