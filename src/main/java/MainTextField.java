/*
 * Holds one text entry that is either a button showing the committed text or a MainInputField
 * editor seeded from that button, and swaps between them in transmitPressedKey. Both constructors
 * start with isHided true and send Fire, so a new field opens its editor at once. On Fire the open
 * editor's text is copied to the button, its threads are stopped and the button is put back.
 */
import com.sun.lwuit.Button;
import com.sun.lwuit.Container;
import com.sun.lwuit.Display;
import com.sun.lwuit.Label;
import com.sun.lwuit.events.ActionEvent;

public class MainTextField extends Container {

    /**
     * Base language code handed to each new editor as its currentMode.
     */
    private int language;
    private Button actionButton;
    private boolean isHided = true;
    private MainInputField inputSystem;

    MainTextField(int language) {
        this.language = language;
        addComponent(actionButton = new Button(Main.getText(93)));
        actionButton.getStyle().setBgColor(0x868686);
        actionButton.getStyle().setFgColor(0xffffff);
        actionButton.getStyle().setPadding(0, 0, 5, 5);
        actionButton.getSelectedStyle().setBgColor(0x008600);
        actionButton.getSelectedStyle().setFgColor(0xffffff);
        actionButton.getPressedStyle().setBgColor(0x860000);
        actionButton.getPressedStyle().setFgColor(0xffffff);
        actionButton.setPreferredH(30);
        actionButton.setPreferredW(Display.getInstance().getDisplayWidth());
        actionButton.setAlignment(Label.CENTER);
        transmitPressedKey(new ActionEvent(null, Display.GAME_FIRE));
    }

    MainTextField(int language, String sugestion) {
        this.language = language;
        addComponent(actionButton = new Button(sugestion));
        actionButton.getStyle().setBgColor(0x868686);
        actionButton.getStyle().setFgColor(0xffffff);
        actionButton.getStyle().setPadding(0, 0, 5, 5);
        actionButton.getSelectedStyle().setBgColor(0x008600);
        actionButton.getSelectedStyle().setFgColor(0xffffff);
        actionButton.getPressedStyle().setBgColor(0x860000);
        actionButton.getPressedStyle().setFgColor(0xffffff);
        actionButton.setPreferredH(30);
        actionButton.setPreferredW(Display.getInstance().getDisplayWidth());
        actionButton.setAlignment(Label.CENTER);
        transmitPressedKey(new ActionEvent(null, Display.GAME_FIRE));
    }

    /**
     * True while the button has focus or an editor is open.
     */
    public boolean hasFocusik() {
        return actionButton.hasFocus() || inputSystem != null;
    }

    /**
     * Fire always closes the editor and copies the text to the button. In the hidden state,
     * any event opens the editor. Other keys go to the editor.
     */
    public void transmitPressedKey(ActionEvent ae) {
        if (isHided) {
            removeAll();
            // The editor gets actionButton to read its starting text and to write the result back.
            addComponent(inputSystem = new MainInputField(language, actionButton));
            isHided = false;
            revalidate();
        } else {
            if (ae.getKeyEvent() == Display.GAME_FIRE) {
                actionButton.setText(inputSystem.getText());
                inputSystem.close();
                inputSystem = null;
                removeAll();
                addComponent(actionButton);
                revalidate();
                isHided = true;
            } else {
                inputSystem.actionPerformed(ae);
            }
        }
    }

    public boolean isHided() {
        return isHided;
    }

    /**
     * Requires an open editor; inputSystem is null while the button is shown, and the same holds
     * for run and setLabguage.
     */
    public void close() {
        inputSystem.close();
    }

    public void run() {
        inputSystem.run();
    }

    public Button getActionButton() {
        return actionButton;
    }

    public String getText() {
        return actionButton.getText();
    }

    /**
     * Text still being edited, without the cursor mark, or empty when no editor is open.
     */
    public String getUnReadyText() {
        return inputSystem == null ? "" : inputSystem.getText();
    }

    public String getProperText() {
        return inputSystem == null ? getText() : inputSystem.getText();
    }

    public void setLabguage(int language) {
        // Kept for the next editor, which is built with this code.
        this.language = language;
        inputSystem.setLanguage(language);
    }
}
