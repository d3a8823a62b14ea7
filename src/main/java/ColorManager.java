/**
 * Holds the app's shared palette as public static ints in 0xRRGGBB form, read by UI classes when
 * they build components; for example, AboutPanel passes FORM_BGCOLOR and PANEL_TITLEBAR_BG_COLOR
 * to its split line. The fields are not final, so any class can reassign one at runtime, but
 * components that already read a value keep the number they got. Several entries share a value:
 * 0x224181 is used for the title bar background, the soft button bar background and the pressed
 * input keys. Each entry is still separate, so changing one leaves the others alone.
 * PROGRESS_BAR_BORDER_COLOR written as 0x00000000 is simply 0.
 */
public class ColorManager {
    public static int PANEL_TITLEBAR_BG_COLOR = 0x224181;
    public static int PANEL_TITLEBAR_FG_COLOR = 0xffffff;

    public static int SOFT_BUTTON_BAR_BG_COLOR = 0x224181;
    public static int SOFT_BUTTON_TEXT_COLOR = 0xffffff;

    public static int PROGRESS_BAR_FIRST_COLOR = 0x025da6;
    public static int PROGRESS_BAR_SECOND_COLOR = 0xc2deea;
    public static int PROGRESS_BAR_BORDER_COLOR = 0x00000000;

    public static int PROGRESS_BAR_FG_FIRST_COLOR = 0x00000000;
    public static int PROGRESS_BAR_FG_SECOND_COLOR = 0xffffff;

    public static int MENU_CELL_SELECTED_BG_COLOR = 0x13396a;
    public static int MENU_CELL_UNSELECTED_BG_COLOR = 0x266ca0;
    public static int MENU_CELL_SELECTED_FG_COLOR = 0xffffff;
    public static int MENU_CELL_UNSELECTED_FG_COLOR = 0xffffff;
    public static int MENU_BG_COLOR = 0x266ca0;

    public static int TRANSCRIPTION_LABEL_BG_COLOR = 0xece48f;
    public static int TRANSCRIPTION_LABEL_FG_COLOR = 0x707070;

    public static int TRANSLATION_LABEL_BG_COLOR = 0xece48f;
    public static int TRANSLATION_LABEL_FG_COLOR = 0x182e7a;

    public static int HOME_PANEL_CATEGORY_BAR_BG_COLOR = 0xece48f;
    public static int HOME_PANEL_CATEGORY_BAR_FG_COLOR = 0x182e7a;

    public static int HOME_PANEL_SELECTED_BORDER_COLOR = 0x809aea;
    public static int HOME_PANEL_PRESSED_BORDER_COLOR = 0x809aea;

    public static int LIST_PARITY_BG_COLOR = 0xcbdef0;
    public static int LIST_UNPARITY_BG_COLOR = 0xe9f4f8;

    public static int LIST_PARITY_FG_COLOR = 0x1c3341;
    public static int LIST_UNPARITY_FG_COLOR = 0x1c3341;

    public static int LIST_SELECTED_FG_COLOR = 0xffffff;
    public static int LIST_SELECTED_BG_COLOR = 0xff6600;

    public static int LIST_PRESSED_BG_COLOR = 0xcc4400;

    public static int MAIN_INPUT_FIELD_KEYS_BG_COLOR = 0x266ca0;
    public static int MAIN_INPUT_FIELD_KEYS_PRESSED_BG_COLOR = 0x224181;
    
    public static int POLE_KATEGORII_BORDER = 0xa29630;
    
    public static int POPUP_BG_COLOR = 0x000000;
    public static int FORM_BGCOLOR = 0xc2deea;
}
