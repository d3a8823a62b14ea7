/*
 * Builds a form for editing what Settings holds: check boxes for transk, petla and
 * powiekszonaCzcionka, and one-digit text fields for pauza and krotnosc inside a rounded
 * container. The constructor loads the stored Settings into these controls and shows the form
 * straight away. actionPerformed handles the left and right game keys, which step the focused
 * number field down or up, and also the commands. The command named Main.getText(99) returns to
 * the back form. Any other command applies the chosen font, checks the numbers and writes a new
 * Settings record. focusLost stops krotnosc from being left at 0.
 */
import com.sun.lwuit.CheckBox;
import com.sun.lwuit.Command;
import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Display;
import com.sun.lwuit.Form;
import com.sun.lwuit.TextField;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.events.FocusListener;
import com.sun.lwuit.layouts.BoxLayout;
import com.sun.lwuit.plaf.Border;
import com.sun.lwuit.plaf.UIManager;
import com.sun.lwuit.util.Resources;

public class SettingsPanel extends GraphicForm implements ActionListener,FocusListener{
    private CheckBox transk;
    private CheckBox petla;
    private CheckBox powiekszonaCzcionka;
    private TextField pauza;
    private TextField krotnosc;
    private Form back;
    /**
     * back is the form shown again when the user leaves this one, either through the return
     * command or after a successful save.
     */
    SettingsPanel(final Form back){
        super(Main.getText(98));
        this.back=back;
        setScrollable(true);
        setLayout(new BoxLayout(BoxLayout.Y_AXIS));
        addComponent(transk=new CheckBox(Main.getText(54)));
        transk.getStyle().setBgColor(ColorManager.FORM_BGCOLOR);
        transk.getStyle().setFgColor(0);
        transk.getStyle().setMargin(25,10,5,5);
        transk.setPressedStyle(transk.getStyle());
        transk.getSelectedStyle().setFgColor(ColorManager.HOME_PANEL_CATEGORY_BAR_FG_COLOR);
        transk.getSelectedStyle().setBgColor(0xffffff);
        transk.getSelectedStyle().setMargin(25,10,5,5);
        transk.getStyle().setFont(Main.standardFont);
        transk.getSelectedStyle().setFont(Main.standardFont);
        Container player=new Container();
        player.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
        player.getStyle().setBorder(Border.createRoundBorder(35, 35));
        player.getStyle().setPadding(5, 5, 5, 5);
        player.getStyle().setMargin(5, 5, 5, 5);
        addComponent(player);
        GraphicBar g;
        // The first bar is centred; the other bars keep their default alignment.
        player.addComponent(g=new GraphicBar(Main.getText(55),0,ColorManager.FORM_BGCOLOR,false,2,5,5,5));
        g.setAligment(GraphicBar.ALIGN_CENTER);
        player.addComponent(new GraphicBar(Main.getText(56),0,ColorManager.FORM_BGCOLOR,false,5,5,5,5));
        player.addComponent(pauza=new TextField());
        player.addComponent(new GraphicBar(Main.getText(57),0,ColorManager.FORM_BGCOLOR,false,5,5,5,5));
        player.addComponent(krotnosc=new TextField());
        player.addComponent(petla=new CheckBox(Main.getText(58)));
        petla.getStyle().setBgColor(ColorManager.FORM_BGCOLOR);
        petla.getStyle().setFgColor(0);
        petla.getStyle().setMargin(5,0,5,5);
        petla.setPressedStyle(petla.getStyle());
        petla.getSelectedStyle().setFgColor(ColorManager.HOME_PANEL_CATEGORY_BAR_FG_COLOR);
        petla.getStyle().setFont(Main.standardFont);
        petla.getSelectedStyle().setFont(Main.standardFont);
        petla.getSelectedStyle().setBgColor(0xffffff);
        petla.getSelectedStyle().setMargin(5,5,5,5);
        petla.getStyle().setMargin(5,5,5,5);
        // Only the "123" input mode is offered, and setMaxSize(1) limits the field to one
        // character, so values stay in the 0 to 9 range that the arrow keys also keep to.
        krotnosc.setInputModeOrder(new String[]{"123"});
        krotnosc.setMaxSize(1);
        krotnosc.getStyle().setMargin(3,3,5,5);
        krotnosc.getStyle().setPadding(1,1,5,5);
        krotnosc.getSelectedStyle().setPadding(1,1,5,5);
        krotnosc.getSelectedStyle().setMargin(3,3,5,5);
        krotnosc.getStyle().setBgColor(ColorManager.HOME_PANEL_CATEGORY_BAR_BG_COLOR);
        krotnosc.getStyle().setFont(Main.standardFont);
        krotnosc.getSelectedStyle().setFont(Main.standardFont);
        krotnosc.getSelectedStyle().setFgColor(ColorManager.HOME_PANEL_CATEGORY_BAR_FG_COLOR);
        krotnosc.getSelectedStyle().setBgColor(0xffffff);
        // This form is added as a focus listener to krotnosc, so focusLost below checks that
        // field.
        krotnosc.addFocusListener(this);
        krotnosc.setColumns(4);
        pauza.setInputModeOrder(new String[]{"123"});
        pauza.setMaxSize(1);
        pauza.getStyle().setBgColor(ColorManager.HOME_PANEL_CATEGORY_BAR_BG_COLOR);
        pauza.getStyle().setFgColor(0);
        pauza.getStyle().setMargin(3,3,5,5);
        pauza.getStyle().setPadding(1,1,5,5);
        pauza.getSelectedStyle().setPadding(1,1,5,5);
        pauza.getSelectedStyle().setMargin(3,3,5,5);
        pauza.getStyle().setFont(Main.standardFont);
        pauza.getSelectedStyle().setFont(Main.standardFont);
        pauza.getSelectedStyle().setFgColor(ColorManager.HOME_PANEL_CATEGORY_BAR_FG_COLOR);
        pauza.getSelectedStyle().setBgColor(0xffffff);
        pauza.setColumns(4);
        krotnosc.setUseSoftkeys(false);
        // The method is static, so this setting applies to every TextField in the application, not
        // only to these two.
        TextField.setDefaultSymbolDialogKey(-100);
        pauza.setUseSoftkeys(false);
        addComponent(powiekszonaCzcionka=new CheckBox(Main.getText(118)));
        powiekszonaCzcionka.getStyle().setBgColor(ColorManager.FORM_BGCOLOR);
        powiekszonaCzcionka.getStyle().setFgColor(0);
        powiekszonaCzcionka.getStyle().setMargin(5, 15, 5, 5);
        powiekszonaCzcionka.setPressedStyle(transk.getStyle());
        powiekszonaCzcionka.getSelectedStyle().setFgColor(ColorManager.HOME_PANEL_CATEGORY_BAR_FG_COLOR);
        powiekszonaCzcionka.getSelectedStyle().setBgColor(0xffffff);
        powiekszonaCzcionka.getSelectedStyle().setMargin(5, 15,5,5);
        powiekszonaCzcionka.getStyle().setFont(Main.standardFont);
        powiekszonaCzcionka.getSelectedStyle().setFont(Main.standardFont);
        // The command ids are not used to tell commands apart; actionPerformed compares their
        // names with Main.getText(99) instead.
        addCommand(new Command(Main.getText(99),1));
        addCommand(new Command(Main.getText(100),2));
        // The no-argument constructor does not run the record-order test; loadDefault then sets
        // every field from the stored record or from the defaults.
        Settings s=new Settings();
        s.loadDefault();
        powiekszonaCzcionka.setSelected(s.getPowiekszonaCzcionka());  
        transk.setSelected(s.getTranskrypcja());
        pauza.setText(String.valueOf(s.getPauza()));
        krotnosc.setText(String.valueOf(s.getKrotnosc()));
        petla.setSelected(s.getPetla());  
        setCommandListener(this);
        addGameKeyListener(Display.GAME_LEFT,this);
        addGameKeyListener(Display.GAME_RIGHT,this);
        // The form is shown at the end of construction, so a caller only has to create a
        // SettingsPanel.
        show();
    }

    public void actionPerformed(ActionEvent arg0) {
        // Text that does not parse as a number, including an empty field, is first replaced with
        // "2", so the parsing below always works on a number.
        try{Integer.valueOf(krotnosc.getText());}catch(Exception e){krotnosc.setText("2");}
        try{Integer.valueOf(pauza.getText());}catch(Exception e){pauza.setText("2");}
        // Left lowers the focused field by one and right raises it. The result is clamped to 1..9
        // for krotnosc and 0..9 for pauza: krotnosc 1 with left stays 1, and pauza 9 with right
        // stays 9. The cursor is then moved past the last character.
        if(arg0.getKeyEvent()==Display.GAME_LEFT){
             if(krotnosc.hasFocus()){
                 krotnosc.setText(String.valueOf(Math.max(1,Integer.valueOf(krotnosc.getText()).intValue()-1)));
                 krotnosc.setCursorPosition(krotnosc.getText().length());
             }
             else if(pauza.hasFocus()){
                 pauza.setText(String.valueOf(Math.max(0,Integer.valueOf(pauza.getText()).intValue()-1)));
                 pauza.setCursorPosition(pauza.getText().length());
             }
        }
        else if(arg0.getKeyEvent()==Display.GAME_RIGHT){
            if(krotnosc.hasFocus()){
                 krotnosc.setText(String.valueOf(Math.min(9,Integer.valueOf(krotnosc.getText()).intValue()+1)));
                 krotnosc.setCursorPosition(krotnosc.getText().length());
             }
             else if(pauza.hasFocus()){
                 pauza.setText(String.valueOf(Math.min(9,Integer.valueOf(pauza.getText()).intValue()+1)));
                 pauza.setCursorPosition(pauza.getText().length());
            }
        }
        else{
            String komenda=arg0.getCommand().getCommandName();
            // This command only hides this form and shows back; nothing is saved.
            if(komenda.equals(Main.getText(99))){
                setVisible(false);
                back.show();
            }
            else{
                // Every other command saves. The theme is reloaded from the resource file and
                // Main.standardFont is switched to the large or small font before the numbers are
                // checked, so the new font takes effect even if the check fails.
                try{
                    Resources r=Resources.open("/images/GMSoftres.res");
                    UIManager.getInstance().setThemeProps(r.getTheme("GMSoftTheme"));
                    if(powiekszonaCzcionka.isSelected()){
                        Main.standardFont=r.getFont("FontLarge");
                    }
                    else{
                       Main.standardFont=r.getFont("FontSmall");
                    }
                    // Main.fontHeight is updated to match the newly chosen font.
                    Main.fontHeight=Main.standardFont.getHeight();
                    r=null;
                }catch(Exception e){e.printStackTrace();}
                try{
                       int pauza=Integer.valueOf(this.pauza.getText());
                       int krotnosc=Integer.valueOf(this.krotnosc.getText());
                       // A value such as krotnosc "0" fails this check, and the form stays open
                       // with an information popup instead of saving.
                       if(pauza<0
                          ||
                          krotnosc<1){
                            new PopUpGenerator(Main.getText(102),PopUpGenerator.TYPE_INFORMATION).showIt();
                       }
                       else{
                            Settings s=new Settings(transk.isSelected(),pauza,krotnosc,petla.isSelected(),powiekszonaCzcionka.isSelected());
                            s.saveAsDefault();
                            new PopUpGenerator(Main.getText(101),PopUpGenerator.TYPE_INFORMATION).showIt();
                            back.show();
                       }
                }catch(Exception e){
                      // If parsing still fails, the check box states are saved with pauza 2 and
                      // krotnosc 1, and a confirmation popup is shown without going back.
                      Settings s=new Settings(transk.isSelected(),2,1,petla.isSelected(),powiekszonaCzcionka.isSelected());
                      s.saveAsDefault();
                      new PopUpGenerator(Main.getText(103),PopUpGenerator.TYPE_CONFIRM).showIt();
                }
            }
        }
    }

    public void focusGained(Component arg0) {
    }

    public void focusLost(Component arg0) {
        // Leaving krotnosc while it reads "0" shows a warning and moves focus back to the field,
        // because the save step does not accept values below 1.
        if(krotnosc.getText().equals("0")){
             new PopUpGenerator(Main.getText(116),PopUpGenerator.TYPE_INFORMATION).showIt();
             krotnosc.requestFocus();
        }
    }
}
