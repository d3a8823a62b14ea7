/*
 * Builds and shows an information form as soon as it is constructed. A centered logo and a split
 * line sit at the top, and six centered text lines taken from the text table fill the middle. Its
 * two commands both return to the form it was opened from.
 */
import com.sun.lwuit.Command;
import com.sun.lwuit.Container;
import com.sun.lwuit.Form;
import com.sun.lwuit.Image;
import com.sun.lwuit.Label;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.layouts.BorderLayout;
import com.sun.lwuit.layouts.BoxLayout;

import java.io.IOException;

public class AboutPanel extends GraphicForm implements ActionListener{

    public ProgressBar progress;

    private String[] linie = {Main.getText(35),
                                Main.getText(36),
                                Main.getText(37),
                                Main.getText(38),
                                Main.getText(39),
                                Main.getText(40)};
    private Container labelsContainer;
    private Container titleAndProgress;
    private Form back;

    AboutPanel(Form back){
        super(Main.getText(113));
        this.back=back;
        setLayout(new BorderLayout());
        labelsContainer = new Container();
        labelsContainer.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
        titleAndProgress = new Container();
        titleAndProgress.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
        Label l;
        // The logo and the split line share one try, so if the image fails to load, neither is
        // added and the form shows only the text lines.
        try{
            l = new Label(Image.createImage("/images/logoFirmy.png"));
            l.setAlignment(Label.CENTER);
            l.getStyle().setBgTransparency(0);
            titleAndProgress.addComponent(l);
            titleAndProgress.addComponent(new SplitLine(ColorManager.FORM_BGCOLOR, ColorManager.PANEL_TITLEBAR_BG_COLOR, 2, 2, 2));
        }catch(IOException ex){ex.printStackTrace();}
        GraphicBar temporaryLabel;
        for(int n = 0; n< linie.length; n++){
            labelsContainer.addComponent(temporaryLabel = new GraphicBar(linie[n], 2, 2, 2, 2, false));
            temporaryLabel.setAligment(GraphicBar.ALIGN_CENTER);
            
            temporaryLabel.getStyle().setFgColor(0);
            temporaryLabel.getStyle().setBgTransparency(0);
            temporaryLabel.repaint();
        }
        addComponent(BorderLayout.NORTH, titleAndProgress);
        addComponent(BorderLayout.CENTER, labelsContainer);
        addCommand(new Command(""));
        addCommand(new Command(Main.getText(9)));
        // Both commands reach actionPerformed, which does not check which one fired, so either one
        // leads back.
        setCommandListener(this);
        this.show();
    }

    public void actionPerformed(ActionEvent ae){
        // Any error from showing the previous form is swallowed, which leaves this form on screen.
        try{back.show();}catch(Exception e){}
    }
}
