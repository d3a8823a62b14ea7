/*
 * Draws a GraphicBar with a '|' caret and can cover the caret with the background colour, so
 * toggling setBlink shows or hides it.
 */
import com.sun.lwuit.Graphics;

class GraphicBarInputMode extends GraphicBar {
	
	private boolean blink = true;

	public GraphicBarInputMode(String s) {
		super(s, 2, 2, 2, 2, false);
	}

	public void paint(Graphics graph) {
		super.paint(graph);
		int pos = super.getPositionOfSignWithoutSpaces('|');
        // While blink is true the caret is covered. pos is -1 without a '|', so the strip then
        // starts at x 2.
        if(blink){
            graph.setColor(getStyle().getBgColor());
            graph.fillRect(pos + 3, 0, super.getStringWidthPixelsInDefaultMode("|"), getHeight());
        }
	}
    
    public void setBlink(boolean cond) {
        blink = cond;
        repaint();
    }
    
    public boolean getBlink() {
        return blink;
    }
}
