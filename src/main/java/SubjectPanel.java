/*
 * Lists the themes of one category in a ListBoxFastButton under a title bar and opens a
 * WordListPanel for the chosen theme. Up and down move the selection, left goes to HomePanel, and
 * right or any other key opens the selected theme through goToWord. Menu commands built by
 * OptionsIterator lead to the other panels. The static lastSelected carries the selected row from
 * one show to the next, and show() puts it back.
 */
import com.sun.lwuit.Command;
import com.sun.lwuit.Component;
import com.sun.lwuit.Display;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.events.FocusListener;
import com.sun.lwuit.layouts.BorderLayout;
import com.sun.lwuit.plaf.Border;
import com.sun.lwuit.plaf.Style;

public class SubjectPanel extends GraphicForm implements ActionListener,FocusListener{
    private ListBoxFastButton lb;
    private String kategory;
    private int kat;
    private OptionsIterator optionsIterator;
    private GraphicBar titleBar;
    /**
     * Because it is static, it is shared by every SubjectPanel and can hold a row index from
     * another category; show() resets it when it is out of range.
     */
    public static int lastSelected;
    SubjectPanel(final int kat){
       
        super(Main.getText(86));
        this.kat=kat;
        setLayout(new BorderLayout());
        setScrollable(false);
        getStyle().setMargin(0,0,0,0);
        getStyle().setBgColor(ColorManager.LIST_UNPARITY_BG_COLOR);
        getContentPane().getStyle().setMargin(0,0,0,0);
        addComponent(BorderLayout.NORTH,titleBar=new GraphicBar(" > "+(kategory=Main.getDataBase().getCategory(kat).name),ColorManager.HOME_PANEL_CATEGORY_BAR_FG_COLOR,ColorManager.HOME_PANEL_CATEGORY_BAR_BG_COLOR,false,2,2,3,0));
        titleBar.getStyle().setBorder(Border.createLineBorder(1, ColorManager.POLE_KATEGORII_BORDER));
        Style parityElemStyle=new Style();
        parityElemStyle.setFgColor(ColorManager.LIST_PARITY_FG_COLOR);
        parityElemStyle.setBgColor(ColorManager.LIST_PARITY_BG_COLOR);
        parityElemStyle.setMargin(0,0,0,0);
        parityElemStyle.setPadding(5,5,3,0);
        Style unparityElemStyle=new Style();
        unparityElemStyle.setFgColor(ColorManager.LIST_UNPARITY_FG_COLOR);
        unparityElemStyle.setBgColor(ColorManager.LIST_UNPARITY_BG_COLOR);
        unparityElemStyle.setMargin(0,0,0,0);
        unparityElemStyle.setPadding(5,5,3,0);
        Style selectedStyle=new Style();
        selectedStyle.setFgColor(ColorManager.LIST_SELECTED_FG_COLOR);
        selectedStyle.setBgColor(ColorManager.LIST_SELECTED_BG_COLOR);
        selectedStyle.setMargin(0,0,0,0);
        selectedStyle.setPadding(5,5,3,0);
        // For categories other than dialogs the theme list gets an extra entry, which goToWord
        // treats as the last row.
        addComponent(BorderLayout.CENTER,lb=new ListBoxFastButton(Main.getDataBase().getCategory(kat).getThemeListAsVector(this.kat!=Main.DIALOGS_ID),parityElemStyle,unparityElemStyle,selectedStyle));
        lb.addActionListener(this);
        lb.addFocusListener(this);
        // Each name that OptionsIterator(2) produces becomes a command, and actionPerformed turns
        // a name back into its position with search.
        optionsIterator=new OptionsIterator(2);
        while(optionsIterator.hasNext()){
            addCommand(new Command(optionsIterator.getNext(),1));
        }
        setCommandListener(this);
        addGameKeyListener(Display.GAME_LEFT, this);
        addGameKeyListener(Display.GAME_RIGHT, this);
        addGameKeyListener(Display.GAME_UP, this);
        addGameKeyListener(Display.GAME_DOWN, this);
        show();
    }
    public void goToWord(final int theme){
        // The last row opens the whole category as one list, with this form passed in. It uses
        // getCompleteOfEnglishWordsWithPrograssBar when Main.angielskoPolski is set and
        // getCompleteOfWordsWithPrograssBar otherwise.
        if(theme==lb.getComponentCount()-1&&kat!=Main.DIALOGS_ID){
            if(Main.angielskoPolski){
                new WordListPanel(this,Main.database.getCategory(kat).getCompleteOfEnglishWordsWithPrograssBar(), kategory+" > "+Main.getText(1));
            }
            else{
                new WordListPanel(this,Main.database.getCategory(kat).getCompleteOfWordsWithPrograssBar(), kategory+" > "+Main.getText(1));
            }
        }
        else{
            // Main.isSearch is cleared before a single theme is opened. Dialog themes pass their
            // list unchanged whatever Main.angielskoPolski is; other themes build the full list
            // that matches that flag.
            Main.isSearch=false;
            if(Main.angielskoPolski){
                if(kat==Main.DIALOGS_ID){
                    new WordListPanel(kat,Main.database.getCategory(kat).getTheme(theme).list);
                }
                else{
                    new WordListPanel(kat,Main.database.getCategory(kat).getTheme(theme).getCompleteListOfEnglishWords());
                }
            }
            else{
                if(kat==Main.DIALOGS_ID){
                    new WordListPanel(kat,Main.database.getCategory(kat).getTheme(theme).list);
                }
                else{
                    new WordListPanel(kat,Main.database.getCategory(kat).getTheme(theme).getCompleteListOfWords());
                }
            }
        }
    }

    public void show() {
        // super.show() can trigger focusGained, which would overwrite lastSelected with the list's
        // current index, so the value is saved first and restored afterwards.
        final int tmp=lastSelected;
        super.show();
        lastSelected=tmp;
        // An index left over from a longer list is discarded: with lastSelected 7 and a list of
        // five rows, the list starts at row 0.
        if(lastSelected>=lb.getNumberOfElements()){
            lastSelected=0;
        }
        lb.setStartIndex(lastSelected);
    }

    public void actionPerformed(final ActionEvent arg0) {
        try{
            // Events without a command are handled as game keys, and any key other than the four
            // listed opens the selected theme.
            if(arg0.getCommand()==null){
                switch(arg0.getKeyEvent()){
                    case Display.GAME_UP: lb.actionPerformedUp();lastSelected=lb.getIndexOfSelectedElement();
                        break;
                    case Display.GAME_LEFT: new HomePanel();
                        break;
                    case Display.GAME_RIGHT: goToWord(lb.getIndexOfSelectedElement());
                        break;
                    case Display.GAME_DOWN: lb.actionPerformedDown();lastSelected=lb.getIndexOfSelectedElement();
                        break;
                    default: goToWord(lb.getIndexOfSelectedElement());
                        break;
                }
            }
            else{
                // The position that search returns selects the target; the panels created in cases
                // 1 to 5 receive this form as an argument.
                final int n=optionsIterator.search(arg0.getCommand().getCommandName());
                switch(n){
                    case 0:new HomePanel();
                        break;
                    case 1: new HelpPanel(this);
                        break;
                    case 2: new AboutPanel(this);
                        break;
                    case 3: new RejestrationPanel(this);
                        break;
                    case 4: new SettingsPanel(this);
                        break;
                    case 5: new SearchPanel(this);
                        break;
                    case 6: goToWord(lb.getIndexOfSelectedElement());
                        break;
                }
            }
        }catch(final Exception ex){
            // Any exception thrown while switching panels is passed to ExceptionAnalizer together
            // with 14.
            new ExceptionAnalizer(ex,14);
        }
    }

    public void focusGained(final Component arg0) {
        // Records the current selection whenever the list gains focus, so lastSelected is up to
        // date for the next show().
        lastSelected=lb.getIndexOfSelectedElement();

    }

    public void focusLost(final Component arg0) {
    }
}
