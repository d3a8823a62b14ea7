/*
 * Builds the home screen as a grid of category icons, one button for each category name read from
 * the database, with a title bar above that shows the focused category's name. Activating an icon
 * opens a SubjectPanel for its index, or a SchowekListPanel when it is the last icon. Menu
 * commands come from OptionsIterator(0) and are dispatched by option index. The static
 * lastSelected records the focused icon, so focus is restored each time the form is shown again.
 */
import com.sun.lwuit.Button;
import com.sun.lwuit.Command;
import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Image;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.events.FocusListener;
import com.sun.lwuit.layouts.BorderLayout;
import com.sun.lwuit.layouts.GridLayout;
import com.sun.lwuit.plaf.Border;

import javax.microedition.rms.RecordStoreException;

public class HomePanel extends GraphicForm implements FocusListener, ActionListener {

    /**
     * Category names from the database; their count sets how many icons are built, and icon n
     * shows name n.
     */
    private String kategorieLabel[];
    /**
     * Image file suffixes by category position. The loop reads one entry per category name, so
     * there must be no more categories than the 16 entries here.
     */
    private String kategorieImages[] = {
        "01.png", "02.png", "03.png", "04.png", "05.png", "06.png",
        "07.png", "08.png", "09.png", "10.png", "11.png", "12.png",
        "13.png", "14.png", "15.png", "15.png"
    };
    private OptionsIterator optionsIterator;
    private GraphicBar categoryTitle;
    private Container iconsContainer;
    /**
     * Container index of the most recently focused icon; it is static, so it outlives this form
     * instance and is reused by show.
     */
    public static int lastSelected;

    HomePanel() {
        super(Main.getText(86));
        // Resets the remembered positions of the subject and favourites lists, so they start at
        // their first entry after the home screen is rebuilt.
        SubjectPanel.lastSelected = 0;
        SchowekListPanel.lastSelected = 0;
        kategorieLabel = Main.getDataBase().getCategories();
        iconsContainer = new Container();
        iconsContainer.setLayout(new GridLayout(5, 3));

        // Picks which slot is replaced by the "15.png" image: slot 3 when the registration check
        // fails, otherwise the slot at the database's numberOfMaxCategories.
        if (Main.rejestrationData.checkIt() == false) {
            kategorieImages[3] = "15.png";
        } else {
            kategorieImages[Main.database.numberOfMaxCategories] = "15.png";
        }

        try {
            for (int n = 0; n < kategorieLabel.length; n++) {
                // The suffix is appended to a fixed prefix, so "01.png" loads
                // "/images/homeicon/mob_panel05_iko01.png". If any image fails to load, the loop
                // stops, the icons after it are not added, and the error goes to ExceptionAnalizer
                // with code 3.
                Image i = Image.createImage("/images/homeicon/mob_panel05_iko" + kategorieImages[n]);
                Button b;
                iconsContainer.addComponent(b = new Button(i));

                b.setAlignment(Component.CENTER);
                b.getStyle().setBorder(Border.createEmpty());
                b.getStyle().setBgTransparency((byte) 0);

                // Pressed icons get a faint filled round border, and selected icons get a round
                // border on a transparent background.
                b.getPressedStyle().setBgTransparency((byte) 30);
                b.getPressedStyle().setBorder(Border.createRoundBorder(40, 40, ColorManager.HOME_PANEL_PRESSED_BORDER_COLOR));
                b.getPressedStyle().setBgColor(ColorManager.HOME_PANEL_PRESSED_BORDER_COLOR);

                b.getSelectedStyle().setBgTransparency((byte) 0);
                b.getSelectedStyle().setBorder(Border.createRoundBorder(40, 40, ColorManager.HOME_PANEL_SELECTED_BORDER_COLOR));

                b.addFocusListener(this);
                b.addActionListener(this);
            }
        } catch (Exception ex) {
            new ExceptionAnalizer(ex, 3);
        }

        this.setLayout(new BorderLayout());
        // The title bar starts empty and gets its text from focusGained once an icon is focused.
        this.addComponent(BorderLayout.NORTH, categoryTitle = new GraphicBar("",
                ColorManager.HOME_PANEL_CATEGORY_BAR_FG_COLOR,
                ColorManager.HOME_PANEL_CATEGORY_BAR_BG_COLOR,
                false, 2, 2, 20, 0));
        categoryTitle.setAligment(GraphicBar.ALIGN_CENTER);
        this.addComponent(BorderLayout.CENTER, iconsContainer);

        categoryTitle.getStyle().setMargin(0, 0, 0, 0);
        iconsContainer.getStyle().setMargin(0, 0, 0, 0);
        iconsContainer.getStyle().setPadding(0, 0, 0, 0);
        this.getStyle().setMargin(0, 0, 0, 0);
        this.getStyle().setPadding(0, 0, 0, 0);

        optionsIterator = new OptionsIterator(0);

        while (optionsIterator.hasNext()) {
            addCommand(new Command(optionsIterator.getNext(), 1));
        }

        this.setCommandListener(this);
        this.show();
    }

    /**
     * The last icon opens the favourites list; any other icon opens the subject list for the
     * category with the same index.
     */
    private void openCurrentlySelectedCategory() {
        if (getIndexOfFocusedIcon() == kategorieLabel.length - 1) {
            try {
                new SchowekListPanel(true);
            } catch (RecordStoreException ex) {
                new ExceptionAnalizer(ex, 4);
            }
        } else {
            new SubjectPanel(getIndexOfFocusedIcon());
        }
    }

    public void focusGained(Component component) {
        // Shows the focused icon's category name and records its position for later show calls.
        categoryTitle.setText(kategorieLabel[getIndexOfFocusedIcon()]);
        lastSelected = iconsContainer.getComponentIndex(component);
    }

    /**
     * super.show can move focus, and focusGained overwrites lastSelected, so the value is saved
     * first, restored afterwards, and that icon is then focused explicitly.
     */
    public void show() {
        int tmp = lastSelected;
        super.show();
        lastSelected = tmp;
        iconsContainer.getComponentAt(lastSelected).requestFocus();
    }

    public void focusLost(Component component) {
    }

    public void actionPerformed(ActionEvent event) {
        // A command-less event comes from an icon button, so it opens the focused category.
        if (event.getCommand() == null) {
            openCurrentlySelectedCategory();
        } else {
            // Option index 0 closes the application, and index 6 opens the focused category just
            // as activating an icon does.
            int n = optionsIterator.search(event.getCommand().getCommandName());
            switch (n) {
                case 0:
                    Main.closeApplication();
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
                case 6:
                    openCurrentlySelectedCategory();
                    break;
            }
        }
    }

    /**
     * Scans the icons for the focused one; if none has focus, the problem is reported with code 4
     * and 0 is returned, so callers fall back to the first category.
     */
    private int getIndexOfFocusedIcon() {
        try {
            for (int n = 0; n < iconsContainer.getComponentCount(); n++) {
                if (iconsContainer.getComponentAt(n).hasFocus()) {
                    return n;
                }
            }
            throw new Exception("getIndexOfFocusedIcon");
        } catch (Exception e) {
            new ExceptionAnalizer(e, 4);
            return 0;
        }
    }
}
