/*
 * Button that draws its own word-wrapped text in Main.standardFont, left or centred, with up to
 * two 15x15 markers at the top right: a "g" when setIcon is on, and an "i" while focused when
 * setIIcon is on. Either flag narrows the wrap width by 15. evaluatePrefferedHeightOfComponent and
 * paint run the same greedy wrap, so their line counts agree only while both loops change
 * together. setText remeasures and relays out the parent when the height changes.
 */
import com.sun.lwuit.Button;
import com.sun.lwuit.Display;
import com.sun.lwuit.Font;
import com.sun.lwuit.Graphics;
import com.sun.lwuit.Image;
import com.sun.lwuit.geom.Dimension;

public class GraphicButton extends Button {

	static final short ALIGN_LEFT = 1;
	static final short ALIGN_CENTER = 2;
	static final short ALIGN_RIGHT = 3;
	String text;
	int lines;
	boolean iconSet = false;
	short aligment = ALIGN_LEFT;
    /**
     * Set by setIIcon; it narrows the wrap width and adds the "i" marker when focused.
     */
    private boolean isWordsPresenting = false;

	GraphicButton(String s) {
		text = s;

		setFocusable(false);

		getStyle().setMargin(0, 0, 0, 0);
		setPreferredSize(new Dimension(getWidth(), evaluatePrefferedHeightOfComponent()));
	}

	GraphicButton(String s, int fgcolor, int bgColor, boolean focusable) {
		text = s;
		getStyle().setFgColor(fgcolor);
		getStyle().setBgColor(bgColor);

		setFocusable(focusable);
		getStyle().setMargin(0, 0, 0, 0);
		setPreferredSize(new Dimension(getWidth(), evaluatePrefferedHeightOfComponent()));
	}

    private int evaluatePrefferedHeightOfComponent() {
		Graphics g = Image.createImage(1, 1).getGraphics();
		// Vertical padding is added once at the end, not per line.
		int paddings = getStyle().getPadding(TOP) + getStyle().getPadding(BOTTOM);

		g.setFont(Main.standardFont);
		String pom = text;
		String zapamietane = "";
		int przesuniecie = 0;
		int szukajOd = 0, indeksSpacji;
		// Before layout the display width is used, then the button's width; either is less 15
		// when the icon strip is shown, as in paint.
		int widthDr = (!iconSet && !isWordsPresenting ? (Display.getInstance().getDisplayWidth()) : (Display.getInstance()
			.getDisplayWidth() - 15));
		// Once laid out, the button's own width replaces the display width.
		if (getWidth() != 0) {
			widthDr = (!iconSet && !isWordsPresenting ? getWidth() : (getWidth() - 15));
		}

		while (true) {
			indeksSpacji = pom.indexOf(' ', szukajOd);
			if (indeksSpacji != -1) {
				String linia = pom.substring(0, indeksSpacji);
				// Words are added to the current line while the prefix up to the next space is
				// narrower than the line; the first word of a line is taken even when wider.
				if (getStringWidthPixels(linia, g) < widthDr || szukajOd == 0) {
					szukajOd = indeksSpacji + 1;
					zapamietane = linia;

				}
				else {
					// Starts a new line at the last word that fitted.
					zapamietane = "";
					przesuniecie += g.getFont().getHeight();
					pom = pom.substring(szukajOd, pom.length());
					szukajOd = 0;

				}
			}
			else {
				// The last word goes to its own line when the rest holds a space and is at least
				// as wide as the line; that extra line is counted here.
				if (pom.indexOf(' ') != -1 && getStringWidthPixels(pom, g) >= widthDr) {
					przesuniecie += g.getFont().getHeight();
				}
				// Wrapped lines plus the last line plus padding. Example: two wraps, font height
				// 12 and padding 2/2 give 24 + 12 + 4 = 40.
				return (przesuniecie + g.getFont().getHeight() + paddings);
			}
		}

	}

	public void paint(Graphics g) {
		g.setFont(Font.createSystemFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
			Font.SIZE_SMALL));

		// A painted border selects the pressed colours and takes precedence over focus.
		if (isBorderPainted()) {
			g.setColor(ColorManager.LIST_PRESSED_BG_COLOR);
			g.fillRect(getX(), getY(), getWidth(), getHeight());
			g.setColor(getSelectedStyle().getFgColor());
		}
		else {
			if (!hasFocus()) {
				// In this branch, later drawing is clipped to the button's bounds.
				g.clipRect(getX(), getY(), getWidth(), getHeight());
				g.setColor(getStyle().getBgColor());
				g.fillRect(getX(), getY(), getWidth(), getHeight());
				g.setColor(getStyle().getFgColor());
			}
			else {
				g.clipRect(getX(), getY(), getWidth(), getHeight());
				g.setColor(getSelectedStyle().getBgColor());
				g.fillRect(getX(), getY(), getWidth(), getHeight());
                if (isWordsPresenting) {
                    g.setColor(0x86);
                    g.fillRect(getX() + getWidth() - 15, getY(), 15, 15);
                    g.setColor(0xffff);
                    g.setFont(Font.createSystemFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

                    g.drawString("i", getX()+getWidth() - 12, getY());
                }
				g.setColor(getSelectedStyle().getFgColor());
			}
		}

		g.setFont(Main.standardFont);
		String pom = text;
		String zapamietane = "";
		int przesuniecie = getStyle().getPadding(TOP);
		int szukajOd = 0, indeksSpacji;
		// Same width rule as the measurement, taken from the current width.
		int widthDr = (!iconSet && !isWordsPresenting ? getWidth() : (getWidth() - 15));

		while (true) {
			indeksSpacji = pom.indexOf(' ', szukajOd);
			if (indeksSpacji != -1) {
				String linia = pom.substring(0, indeksSpacji);
				if (getStringWidthPixels(linia, g) < widthDr || szukajOd == 0) {
					szukajOd = indeksSpacji + 1;
					zapamietane = linia;

				}
				else {
					// A finished line is drawn when the next word would overflow. It goes at x 3,
					// or for ALIGN_CENTER at (widthDr - width) / 2. Example: widthDr 225 and a 105
					// pixel line give x 60.
					if (aligment == ALIGN_CENTER) {
						g.drawString(zapamietane, ((widthDr - getStringWidthPixels(zapamietane, g)) / 2), getY() + przesuniecie);
					}
					else {
						g.drawString(zapamietane, 3, getY() + przesuniecie);
					}
					zapamietane = "";
					przesuniecie += g.getFont().getHeight();
					pom = pom.substring(szukajOd, pom.length());
					szukajOd = 0;

				}
			}
			else {
				// Mirrors the measurement's extra line: everything before the last space goes on
				// this line, and the last word, with its leading space, one line lower.
				if (pom.indexOf(' ') != -1 && getStringWidthPixels(pom, g) >= widthDr) {
					if (aligment == ALIGN_CENTER) {
						g.drawString(pom.substring(0, pom.lastIndexOf(' ')), ((widthDr - getStringWidthPixels(zapamietane,
							g)) / 2), getY() + przesuniecie);
						g.drawString(pom.substring(pom.lastIndexOf(' '), pom.length()),
							((widthDr - getStringWidthPixels(pom.substring(pom.lastIndexOf(' '), pom.length()), g)) / 2), getY() + przesuniecie
								+ g.getFont().getHeight());
					}
					else {
						g.drawString(pom.substring(0, pom.lastIndexOf(' ')), 3, getY() + przesuniecie);
						g.drawString(pom.substring(pom.lastIndexOf(' '), pom.length()), 3, getY() + przesuniecie
							+ g.getFont().getHeight());
					}

				}
				else {
					if (aligment == ALIGN_CENTER) {
						g.drawString(pom, (widthDr - getStringWidthPixels(pom, g)) / 2, getY() + przesuniecie);
					}
					else {
						g.drawString(pom, 3, getY() + przesuniecie);
					}
				}
				break;
			}
		}
		// Drawn after the text, so the marker covers any text in the top right 15x15 square.
		if (iconSet) {
			g.setColor(0x86);
			g.fillRect(getX() + getWidth() - 15, getY(), 15, 15);
			g.setColor(0xffff);
			g.setFont(Font.createSystemFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            g.drawString("g", getX()+getWidth() - 12, getY());
		}
	}

	public String getText() {
		return text;
	}

	private int getStringWidthPixels(String ss, Graphics g) {
		return g.getFont().stringWidth(ss);
	}

	public void setAligment(short align) {
		aligment = align;
		repaint();
	}

	/**
	 * Neither flag setter remeasures; setText or calcPrefferedSize picks up the narrower width.
	 */
	public void setIcon(boolean val) {
		iconSet = val;
        repaint();
	}
    
    public void setIIcon(boolean val){
        isWordsPresenting = val;
        repaint();
    }

	/**
	 * Measures at the current width, or at display width before layout. It revalidates the parent
	 * only when the height changed and otherwise just repaints.
	 */
	public void setText(String text) {
		this.text = text;
        int height = evaluatePrefferedHeightOfComponent();
        if(getPreferredH() != height) {
            setPreferredH(height);
            if (getParent() != null)
                getParent().revalidate();
        }
        else repaint();
	}

	public void calcPrefferedSize() {
		setPreferredH(evaluatePrefferedHeightOfComponent());
	}

}
