/*
 * Renders each list entry as a new centered Label showing value.toString() in Main.standardFont,
 * with no border or margin and with selected or unselected colors from ColorManager. A null entry
 * becomes an empty Label.
 */
import com.sun.lwuit.Component;
import com.sun.lwuit.Label;
import com.sun.lwuit.List;
import com.sun.lwuit.list.ListCellRenderer;
import com.sun.lwuit.plaf.Border;

public class MyOwnMenuCellRenderer implements ListCellRenderer {

    public Component getListCellRendererComponent(List list, Object value, int index, boolean isSelected) {
        if (value == null) {
            return new Label("");
        }
        Label ta = new Label(value.toString());
        ta.getStyle().setFont(Main.standardFont);
        ta.setAlignment(Label.CENTER);
        ta.getStyle().setMargin(0, 0, 0, 0);
        ta.getStyle().setPadding(4, 4, 3, 3);
        ta.getStyle().setBorder(Border.createEmpty());
        if (isSelected) {
            ta.getStyle().setBgColor(ColorManager.MENU_CELL_SELECTED_BG_COLOR);
            ta.getStyle().setFgColor(ColorManager.MENU_CELL_SELECTED_FG_COLOR);
        } else {
            ta.getStyle().setFgColor(ColorManager.MENU_CELL_UNSELECTED_FG_COLOR);
            ta.getStyle().setBgColor(ColorManager.MENU_CELL_UNSELECTED_BG_COLOR);
        }
        return ta;
    }

    /**
     * No separate focus component is supplied, so the selection shows only through the colors set
     * above.
     */
    public Component getListFocusComponent(List list) {
        return null;
    }
}
