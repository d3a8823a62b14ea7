/*
 * Shows one help topic's text in a vertically scrolling form whose title joins the help heading
 * and the topic name; any command on it returns to the form passed in as back.
 */
import com.sun.lwuit.Command;
import com.sun.lwuit.Form;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.layouts.BoxLayout;

public class HelpContentPanel extends GraphicForm
        implements
        ActionListener {

    /**
     * Form shown again when a command on this form is chosen.
     */
    private Form back;

    HelpContentPanel(String contentTitle, String content, Form back) {
        super(Main.getText(117) + " > " + contentTitle);
        this.back = back;
        setLayout(new BoxLayout(BoxLayout.Y_AXIS));
        setScrollable(true);
        addComponent(new GraphicBar(content, 0, ColorManager.FORM_BGCOLOR, false, 0, 10, 3, 0));
        addCommand(new Command(""));
        addCommand(new Command(Main.getText(110)));
        addCommandListener(this);
        show();
    }

    public void actionPerformed(ActionEvent event) {
        // The command is not checked, so the blank command and the labelled one both lead back.
        back.show();
    }
}
