/*
 * Draws a horizontal rule: the background colour fills the component, and a line height pixels
 * thick is drawn just below the top padding.
 */
import com.sun.lwuit.Component;
import com.sun.lwuit.Graphics;

public class SplitLine extends Component {
    private int height;
    SplitLine(int bgColor,int fgColor,int height,int paddingTOP,int paddingBOTTOM){
        getStyle().setBgColor(bgColor);
        getStyle().setFgColor(fgColor);
        this.height=height;
        getStyle().setPadding(paddingTOP, paddingBOTTOM, 0, 0);
        setPreferredH(height+paddingBOTTOM+paddingTOP);
        setHeight(height+paddingBOTTOM+paddingTOP);
        setFocusable(false);
    }
    public void paint(Graphics g){
        g.setColor(getStyle().getBgColor());
        g.fillRect(getX(), getY(), getWidth(), getHeight());
        g.setColor(getStyle().getFgColor());
        // The line starts 5% in and covers 90% of the width; on a component 200 pixels wide it
        // runs from x+10 for 180 pixels.
        g.fillRect(getX()+(int)(getWidth()*0.05),getY()+getStyle().getPadding(Component.TOP),(int)(getWidth()*0.9),height);
    }
}
