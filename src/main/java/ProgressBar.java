/*
 * Draws a horizontal bar filled in proportion to a fraction, where 1 fills the bar, with the
 * whole-number percentage centred on it; setValue changes the fraction and asks for a repaint.
 */
import com.sun.lwuit.Component;
import com.sun.lwuit.Graphics;

public class ProgressBar extends Component {
	private double percent;
	ProgressBar(double percent)
	{
		super();
		this.percent=percent;
		setFocusable(false);
	}
	 public void paint(Graphics g) { 
		 g.setColor(ColorManager.PROGRESS_BAR_SECOND_COLOR);
		 g.fillRect(getX(), getY(), getWidth(), getHeight());
		 g.setColor(ColorManager.PROGRESS_BAR_BORDER_COLOR);
		 g.drawRect(getX(), getY(), getWidth(), getHeight());
		 g.setColor(ColorManager.PROGRESS_BAR_FIRST_COLOR);
		 // The fill is inset by one pixel for the border: a width of 200 at 0.4 gives 80 - 1 = 79
		 // pixels.
		 g.fillRect(getX()+1, getY()+1, (int)(getWidth()*percent)-1, getHeight()-1);
		 int width=g.getFont().stringWidth(String.valueOf((int)(percent*100))+" %");
		 int height=g.getFont().getHeight();
		 // The text colour changes at 50 %, the point where the fill reaches the middle of the
		 // bar, where the label is drawn.
		 if(percent<0.5)
				g.setColor(ColorManager.PROGRESS_BAR_FG_FIRST_COLOR);
		 else
			 g.setColor(ColorManager.PROGRESS_BAR_FG_SECOND_COLOR);
			g.drawString(String.valueOf((int)(percent*100))+" %",getX()+getWidth()/2-width/2,
			getY()+getHeight()/2-height/2);
	 }

	 
	 public void setValue(double value)
	 {
		percent=value;
		repaint();
	 }
}
