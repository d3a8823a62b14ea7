/*
 * Checks the Home screen after start: the Basics label, the Options and Exit soft buttons, and
 * moving to Travel and Favourites. It also checks the Options menu: the selected cell's background
 * colour and the order of its items.
 */
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @Test
    public void startsOnHomeWithTheCategoriesAndTheMenu() {
        Phone.awaitText("Basics");
        assertTrue(Phone.texts().toString(), Phone.texts().containsAll(java.util.Arrays.asList("Options", "Exit")));
        Phone.key(Phone.RIGHT);
        Phone.awaitText("Travel");
        Phone.key(Phone.RIGHT, Phone.DOWN);
        Phone.awaitText("Favourites");
        Phone.key(Phone.LEFT_SOFT);
        Phone.await(() -> Phone.form() instanceof com.sun.lwuit.Dialog);
        com.sun.lwuit.List list = (com.sun.lwuit.List) Phone.form().getContentPane().getComponentAt(0);
        // Renders the selected item with the menu's renderer and compares the cell's background
        // with the colour constant.
        com.sun.lwuit.Component cell = new MyOwnMenuCellRenderer().getListCellRendererComponent(list, list.getSelectedItem(), 0, true);
        assertEquals(ColorManager.MENU_CELL_SELECTED_BG_COLOR, cell.getStyle().getBgColor());
        StringBuilder items = new StringBuilder(list.getSelectedItem().toString());
        for (int i = 0; i < 6; i++) {
            Phone.key(Phone.DOWN);
            // Appends only when the selection changed, so presses past the last item add nothing
            // and each name appears once.
            if (!items.toString().endsWith(list.getSelectedItem().toString())) {
                items.append(", ").append(list.getSelectedItem());
            }
        }
        assertEquals("Help, About, Register, Settings, Search, Open", items.toString());
        Phone.key(Phone.RIGHT_SOFT);
        Phone.await(() -> Phone.form() instanceof HomePanel);
    }
}
