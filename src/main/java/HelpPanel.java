/*
 * Lists help topic titles in a ListBoxFastButton and opens the matching text in a HelpContentPanel
 * when a topic is activated. Titles and texts are two parallel arrays, and the list's selected
 * element index picks the entry in both. Menu commands are built from OptionsIterator(1), and
 * actionPerformed maps a chosen command's name back to an option index to decide where to go. The
 * form also listens for the fire game key and for list focus, and it keeps the focused button
 * scrolled into view.
 */
import com.sun.lwuit.Command;
import com.sun.lwuit.Component;
import com.sun.lwuit.Display;
import com.sun.lwuit.Form;
import com.sun.lwuit.Label;
import com.sun.lwuit.TextArea;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.events.FocusListener;
import com.sun.lwuit.layouts.BorderLayout;
import com.sun.lwuit.plaf.Style;

import java.util.Vector;

public class HelpPanel extends GraphicForm
        implements
        ActionListener,
        FocusListener {

    TextArea ta;
    Label la;
    /**
     * Form shown again when the option index 0 is chosen.
     */
    Form back;
    /**
     * Supplies the menu command names in the constructor and maps a command name back to its index
     * in actionPerformed, so the switch cases depend on the order this iterator yields.
     */
    OptionsIterator optionsIterator;
    /**
     * Topic titles in display order; entry i belongs with entry i of helpContentList, so both
     * arrays must keep the same length and order or a topic opens the wrong text or runs past the
     * end.
     */
    private String[] helpThemeList = {
        "Phrases List",
        "Information about Phrases",
        "Simplified Transliterations",
        "Dialogs",
        "Favorite Subtopics",
        "Adding Phrases to the Favorites",
        "Player",
        "Settings",
        "Translation Direction",
        "Search",
        "Registration",
        "Contact and Technical Support"
    };
    /**
     * Body text for each topic, looked up with the same list index as its title.
     */
    private String[] helpContentList = {
        "After launching the Phrasebook, select a topic and a subtopic to see a list of words and phrases. " +
                "The box located at the bottom of the screen displays the translation and transliteration of the selected phrase. " +
                "To hear it, select the menu option \"Play\" or press the main navigation key. " +
                "Alternatively, you can press \"5\" key as a shortcut to play the voice.",
        "To help you find and use" +
                "the proper expression, most of the words and phrases have additional linguistic information. " +
                "It is available if the 'i' icon is visible on the right side of the expression. " +
                "To read it, select the menu option 'Phrase info'. " +
                "Alternatively, you can press '1' key as a shortcut to see the information.",
        "Simplified transliterations have been provided for each word or phrase throughout the Phrasebook. " +
                "Sample of transliterations: 'a' as the 'u' in 'cup', 'dj' as the 'j' in 'jam', 'dz' as the 'ds' in 'roads', " +
                "'ee' as the 'i' in 'machine', 'oo' as the 'u' in 'put', 'e' in 'pen', 'en' in 'engage', 'g' in 'get', 'ch' in 'check', " +
                "'i' in 'bit', 'o' in 'pot', 'on' in 'long', 'sh' in 'fresh', 'ts' in 'its', 'w' in 'wife', 'y' in 'yes', 's' in 'treasure'",
        "The Phrasebook includes sample of dialogs for specific situations while traveling abroad. " +
                "Note: The 'Search' feature is disabled in the dialogs. This is due to the possibilities of finding too many examples of the same expression. " +
                "To find the proper phrase for a specific situation you have to choose an appropriate dialog from the 'Subtopic List'.",
        "A Favorites capability allows you to save your most important phrases in your personal Favorites folders. " +
                "To put the selected phrase into the Favorites, you should first create the Favorite subtopic to which the expression will be added." +
                " In order to do this select the 'Favorites' icon from the 'Home' panel. " +
                "On the Favorite subtopics list you can 'Add', 'Change' or 'Delete' the Favorite subtopics by selecting menu options.",
        "To put a specific phrase into the Favorite subtopic you should select the menu option 'Add to Favorites' " +
                "and choose the proper Favorite subtopic from the list. All of the phrases added to the Favorite subtopics can be reordered or deleted in the Favorite phrases list." +
                " In order to do this you should select the menu options 'Move Up', 'Move Down' or 'Delete'.",
        "The Integrated Player allows you to play all the selected words and phrases aloud in a continuous flow. " +
                "After selecting the menu option 'Player On', the expressions are played in a continuous flow. " +
                "To stop playing you should select the 'Pause' item. " +
                "To turn off the Player select the 'Player Off' item. " +
                "You can change the Player options in the 'Settings Dialog'. Note: The Player is available only in the English to French translation direction.",
        "The 'Settings Dialog' allows you to set up program options: 'Transliteration View'" +
                "- check this box to display the simplified transliteration of the selected word or phrase. 'Interval'- intervals between continuously played phrases (0 - 10s). " +
                "'Repetition'- number of repetition of each phrase played (1 - 10). 'Loop'- words and phrases are continuously played in a loop until you stop it." +
                " 'Enlarged font'- enlarged font size.",
        "You can change the translation direction by selecting the 'Change language' item from the menu. Note: " +
                "To find the English word or phrase you should choose the English to French translation direction. " +
                "To find the French word or phrase you should choose the French to English translation direction. Note: " +
                "Some of the features are disabled in the French to English translation direction.",
        "You can find words or phrases by using the 'Search' function. In order to do this select the 'Search' item from the menu. " +
                "You can check the 'Exact match' box to find the exact expression. Note: To find the English word or phrase you should choose " +
                "the English to French translation direction. To find the French word or phrase you should choose the French to English translation direction." +
                "Note: The 'Search' feature is disabled in the dialogs.",
        "If your copy of Smart Phrasebook is not registered, it will function in the demonstration mode " +
                "(only the first three topics are available). " +
                "The Full version of the Phrasebook can be purchased from our web site www.phrasebook.example. " +
                "Once you placed an order you should get an order confirmation mail with a registration key and the link for downloading purchased product. " +
                " For more information on licensing the software, please visit our web site at www.phrasebook.example.",
        "If you had any problems using this software please send your comments or questions to support@phrasebook.example. " +
                "For more information about Smart Talking Phrasebook or other products, please visit our web site at www.phrasebook.example. Copyright 2011 www.phrasebook.example. All rights reserved."
    };
    /**
     * List of topic titles; its focused element index selects both the title and the text to open.
     */
    private ListBoxFastButton lb;

    /**
     * Builds the list, its styles, the commands and the listeners, focuses the first title and
     * shows the form at once, so constructing a HelpPanel is how it is opened.
     */
    HelpPanel(Form back) {
        super(Main.getText(117));
        this.back = back;
        setLayout(new BorderLayout());
        setScrollable(false);

        // The list takes a Vector, so the titles are copied in order; their positions become the
        // element indices later used to index helpContentList.
        Vector tmp = new Vector();
        for (int i = 0; i < helpThemeList.length; i++) {
            tmp.addElement(helpThemeList[i]);
        }

        // Alternate rows use the parity and unparity styles and the focused row uses the selected
        // style; all three share the same zero margin and padding, so rows differ only in colour.
        Style parityElemStyle = new Style();
        parityElemStyle.setFgColor(ColorManager.LIST_PARITY_FG_COLOR);
        parityElemStyle.setBgColor(ColorManager.LIST_PARITY_BG_COLOR);
        parityElemStyle.setMargin(0, 0, 0, 0);
        parityElemStyle.setPadding(5, 5, 3, 0);

        Style unparityElemStyle = new Style();
        unparityElemStyle.setFgColor(ColorManager.LIST_UNPARITY_FG_COLOR);
        unparityElemStyle.setBgColor(ColorManager.LIST_UNPARITY_BG_COLOR);
        unparityElemStyle.setMargin(0, 0, 0, 0);
        unparityElemStyle.setPadding(5, 5, 3, 0);

        Style selectedStyle = new Style();
        selectedStyle.setFgColor(ColorManager.LIST_SELECTED_FG_COLOR);
        selectedStyle.setBgColor(ColorManager.LIST_SELECTED_BG_COLOR);
        selectedStyle.setMargin(0, 0, 0, 0);
        selectedStyle.setPadding(5, 5, 3, 0);


        lb = new ListBoxFastButton(tmp, parityElemStyle, unparityElemStyle, selectedStyle);
        lb.addActionListener(this);
        addComponent(BorderLayout.CENTER, lb);

        // Added before the iterator's entries; what it does is decided only by the index
        // optionsIterator.search returns for its name.
        addCommand(new Command(Main.getText(91), 1));

        // Each option name becomes a command with id 1; the names, not the ids, are matched in
        // actionPerformed.
        optionsIterator = new OptionsIterator(1);
        while (optionsIterator.hasNext()) {
            addCommand(new Command(optionsIterator.getNext(), 1));
        }

        // Makes the menu background partly transparent and draws its entries with a custom
        // renderer.
        getMenuStyle().setBgTransparency(60);
        setMenuCellRenderer(new MyOwnMenuCellRenderer());

        // Commands, the fire game key and list button actions all arrive at this form's
        // actionPerformed.
        setCommandListener(this);
        addGameKeyListener(Display.GAME_FIRE, this);
        lb.addFocusListener(this);

        // Focusing the first title before show also triggers focusGained, which scrolls that title
        // into view.
        lb.getComponentAt(0).requestFocus();
        show();
    }

    /**
     * For a command, its name is mapped to an option index. For example, index 2 opens an
     * AboutPanel with this form as its way back, and an index outside 0 to 5 does nothing. Without
     * a command, the event came from a key or a list button.
     */
    public void actionPerformed(ActionEvent event) {
        try {
            if (event.getCommand() != null) {
                int n = optionsIterator.search(event.getCommand().getCommandName());

                switch (n) {
                    case 0:
                        back.show();
                        break;
                    case 1:
                        new HelpPanel(this);
                        break;
                    case 2:
                        new AboutPanel(this);
                        break;
                    case 3:
                        new RejestrationPanel(this);
                        break;
                    case 4:
                        new SettingsPanel(this);
                        break;
                    case 5:
                        new SearchPanel(this);
                        break;
                }
            } else if (event.getKeyEvent() != Display.GAME_FIRE) {
                // The same selected element index picks both the title and the text; with the
                // unchanged arrays, focusing the fourth entry opens "Dialogs" with its matching
                // text.
                new HelpContentPanel(helpThemeList[lb.getIndexOfSelectedElement()], helpContentList[lb.getIndexOfSelectedElement()], this);
            }
        } catch (Exception e) {
            // Any exception thrown while opening a panel or looking up an index is passed to
            // ExceptionAnalizer instead of leaving the event handler.
            new ExceptionAnalizer(e);
        }
    }

    /**
     * Keeps the list's selected button on screen whenever a list element takes focus.
     */
    public void focusGained(Component component) {
        lb.ensureVisibility(lb.getSelectedButton());
    }

    public void focusLost(Component component) {
    }
}
