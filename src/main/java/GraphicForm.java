/*
 * Base for the application's forms. The constructor gives the title, the form, its content pane
 * and both soft buttons ColorManager colours, Main.standardFont, zero margins and empty borders.
 * It also turns form scrolling off and installs MyOwnMenuCellRenderer. It reverses soft buttons on
 * the look and feel held by UIManager's shared instance, so the change reaches more than this
 * form. showMenuDialog styles the menu dialog the same way and places it toward the bottom right.
 * show re-applies fonts and may relabel soft button 1 before display.
 */
import com.sun.lwuit.Command;
import com.sun.lwuit.Dialog;
import com.sun.lwuit.Display;
import com.sun.lwuit.Form;
import com.sun.lwuit.plaf.Border;
import com.sun.lwuit.plaf.UIManager;

public abstract class GraphicForm extends Form {

	GraphicForm(String s) {
		super(s);
		
		getTitleComponent().getStyle().setBgColor(ColorManager.PANEL_TITLEBAR_BG_COLOR);
		getTitleComponent().getStyle().setFgColor(ColorManager.PANEL_TITLEBAR_FG_COLOR);
		getTitleComponent().getStyle().setFont(Main.standardFont);
		getTitleComponent().getStyle().setMargin(0, 0, 0, 0);
		// Padding order is top, bottom, left, right, so the title gets 2 pixels above and below
		// only.
		getTitleComponent().getStyle().setPadding(2, 2, 0, 0);


		
		getStyle().setBgColor(ColorManager.FORM_BGCOLOR);	
		getStyle().setMargin(0,0,0,0);
		getContentPane().getStyle().setMargin(0, 0, 0, 0);
		getStyle().setPadding(0, 0, 0, 0);
		getContentPane().getStyle().setPadding(0, 0, 0, 0);

		getStyle().setBorder(Border.createEmpty());
        getContentPane().getStyle().setBorder(Border.createEmpty());
        setScrollable(false);
        setMenuCellRenderer(new MyOwnMenuCellRenderer());
        (UIManager.getInstance().getLookAndFeel()).setReverseSoftButtons(true);
        
        //softbutton
        getSoftButtonStyle().setBgColor(ColorManager.SOFT_BUTTON_BAR_BG_COLOR);
        // These set the soft button bar's style; each button's own style is set below.
        getSoftButtonStyle().setFgColor(ColorManager.SOFT_BUTTON_TEXT_COLOR);
        getSoftButtonStyle().setFont(Main.standardFont);
        getSoftButtonStyle().setMargin(0,0,0,0);
        getSoftButtonStyle().setPadding(5, 5, 5, 5);
        
        getSoftButton(0).getStyle().setFgColor(ColorManager.SOFT_BUTTON_TEXT_COLOR);
        getSoftButton(0).getStyle().setFont(Main.standardFont);
        getSoftButton(0).getStyle().setMargin(0,0,0,0);
        getSoftButton(0).getStyle().setPadding(0, 0, 0, 0);
        
        getSoftButton(1).getStyle().setFgColor(ColorManager.SOFT_BUTTON_TEXT_COLOR);
        getSoftButton(1).getStyle().setFont(Main.standardFont);
        getSoftButton(1).getStyle().setMargin(0,0,0,0);
        getSoftButton(1).getStyle().setPadding(0, 0, 0, 0);
	}
    
    protected Command showMenuDialog(Dialog menu){
        // Labels come from Main.getText by index and are set each time the menu opens.
        menu.getSoftButton(1).setText(Main.getText(2));
        menu.getSoftButton(0).setText(Main.getText(3));
        menu.getSoftButton(0).getStyle().setFgColor(ColorManager.SOFT_BUTTON_TEXT_COLOR);
        menu.getSoftButton(0).getStyle().setFont(Main.standardFont);
        menu.getSoftButton(0).getStyle().setMargin(0,0,0,0);
        menu.getSoftButton(0).getStyle().setPadding(0, 0, 0, 0);
        
        menu.getSoftButton(1).getStyle().setFgColor(ColorManager.SOFT_BUTTON_TEXT_COLOR);
        menu.getSoftButton(1).getStyle().setFont(Main.standardFont);
        menu.getSoftButton(1).getStyle().setMargin(0,0,0,0);
        menu.getSoftButton(1).getStyle().setPadding(0, 0, 0, 0);
        
        menu.getStyle().setPadding(0, 0, 0, 0);
        menu.getStyle().setMargin(0, 0, 0, 0);
        menu.getStyle().setBgColor(ColorManager.MENU_BG_COLOR);
        
        menu.getContentPane().getStyle().setBgColor(ColorManager.MENU_BG_COLOR);
        menu.getContentPane().getStyle().setMargin(0, 0, 0, 0);
        // The content pane gets 1 pixel of bottom padding. For the placement below: a display 320
        // high, menu content 100, and a soft button 20 high with padding 5/5 give a top of 320 -
        // 11 - 100 - 20 - 10 = 179. A display 240 wide with content 150 wide gives a left inset of
        // 70. The bottom and right insets are 0, and the title is included.
        menu.getContentPane().getStyle().setPadding(0, 1, 0, 0);
        // The top edge is the display height minus the menu height, the soft button height and
        // padding, and an 11 pixel gap, but never less than 30. The left inset leaves the menu 20
        // pixels wider than its content and is never below 0.
        return menu.show(Math.max(Display.getInstance().getDisplayHeight() - 11 - menu.getContentPane().getPreferredH() - this.getSoftButton(0).getHeight() - this.getSoftButton(0).getStyle().getPadding(TOP) - this.getSoftButton(0).getStyle().getPadding(BOTTOM), 30),
        0, Math.max(0, (Display.getInstance().getDisplayWidth() - menu.getContentPane().getPreferredW() - 20)), 0, true);
    }
    
    public void show(){
        // With more than two commands, soft button 1 is relabelled with Main.getText(4).
        if(this.getCommandCount() > 2) 
            getSoftButton(1).setText(Main.getText(4));
        
        // Fonts are reassigned on every show, so a Main.standardFont changed after construction is
        // picked up.
        getTitleComponent().getStyle().setFont(Main.standardFont);
        getSoftButton(0).getStyle().setFont(Main.standardFont);
        getSoftButton(1).getStyle().setFont(Main.standardFont);
        
		super.show();
	}
    
}
