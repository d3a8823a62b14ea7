/*
 * Highlights a bracketed character: after the bar's text is drawn, a MENU_BG_COLOR box covers the
 * span from '[' to ']', and the character after '[' is drawn on it, centred, in white.
 */
import com.sun.lwuit.Graphics;
import com.sun.lwuit.Image;

public class GraphicBarSelection extends GraphicBar {

	public GraphicBarSelection(String text) {
		// Uses 2 pixel padding. The height is then forced to one line of the scratch image's
		// default font, not Main.standardFont.
		super(text, 0, ColorManager.FORM_BGCOLOR, false, 2, 2, 2, 2);
        Image i = Image.createImage(1,1);
        setHeight(i.getGraphics().getFont().getHeight());
        setPreferredH(i.getGraphics().getFont().getHeight());
	}

    public void paint(Graphics g) {
        super.paint(g);
        
        int open = getPositionOfSign('[');
        int close = getPositionOfSign(']') + getStringWidthPixelsInDefaultMode("]");
        if (open != -1 && close != -1) {
            g.setColor(ColorManager.MENU_BG_COLOR);
            g.fillRect(open-1, getY(), close - open + 1, getHeight());
            g.setColor(0xffffff);
            int dlugosc = getStringWidthPixelsInDefaultMode(String.valueOf(getText().charAt(getText().indexOf("[") + 1)));
            g.drawString(String.valueOf(getText().charAt(getText().indexOf("[") + 1)), (open + close - dlugosc)/2, getY());
        }
    }

}
