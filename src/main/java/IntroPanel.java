/*
 * Builds a start-up form with a logo image, a progress bar and six centred text lines, and shows
 * it as soon as it is constructed. Callers report loading progress through setValue or through the
 * progress bar returned by getProgressBar.
 */
import com.sun.lwuit.Container;
import com.sun.lwuit.Image;
import com.sun.lwuit.Label;
import com.sun.lwuit.layouts.BorderLayout;
import com.sun.lwuit.layouts.BoxLayout;

import java.io.IOException;

public class IntroPanel extends GraphicForm {

    public ProgressBar progress;
    /**
     * Filled during instance initialisation, after the superclass constructor runs and before the
     * constructor body uses it.
     */
    private String[] linie = {
        Main.getText(35),
        Main.getText(36),
        Main.getText(37),
        Main.getText(38),
        Main.getText(39),
        Main.getText(40)
    };
    private Container labelsContainer;
    private Container titleAndProgress;

    IntroPanel() {
        super(Main.getText(108));
        this.setLayout(new BorderLayout());
        labelsContainer = new Container();
        labelsContainer.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
        titleAndProgress = new Container();
        titleAndProgress.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
        // If the logo cannot be loaded, the stack trace is printed and the form is built without
        // it.
        try {
            Label l = new Label(Image.createImage("/images/logoFirmy.png"));
            l.setAlignment(Label.CENTER);
            l.getStyle().setBgTransparency(0);
            titleAndProgress.addComponent(l);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        titleAndProgress.addComponent(progress = new ProgressBar(0.0));
        progress.setPreferredH(20);
        // The progress bar takes focus so that no text line is drawn as selected.
        progress.requestFocus();
        GraphicBar tmpLabel;
        for (int n = 0; n < linie.length; n++) {
            labelsContainer.addComponent(tmpLabel = new GraphicBar(linie[n], 2, 2, 2, 2, false));
            tmpLabel.setAligment(GraphicBar.ALIGN_CENTER);
            tmpLabel.getStyle().setFgColor(0);
            tmpLabel.getStyle().setBgTransparency(0);
            tmpLabel.repaint();
        }
        this.addComponent(BorderLayout.NORTH, titleAndProgress);
        this.addComponent(BorderLayout.CENTER, labelsContainer);
        this.show();
    }

    public ProgressBar getProgressBar() {
        return progress;
    }

    /**
     * Passes the value straight to the progress bar.
     */
    public void setValue(double n) {
        progress.setValue(n);
    }
}
