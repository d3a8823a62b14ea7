/*
 * Draws text word-wrapped in Main.standardFont, keeps an ICON_WIDTH strip free on the right for an
 * info or audio icon, and reports taps on that strip to a single ActionListener.
 * evaluatePrefferedHeightOfComponent measures the height. The constructors and calc methods
 * measure at display width; paint and setText measure at the bar's own width. paint repeats the
 * same wrapping loop to draw the lines, so the two loops must change together or the measured and
 * drawn line counts differ. The style setters store a value and repaint.
 */
import com.sun.lwuit.Component;
import com.sun.lwuit.Display;
import com.sun.lwuit.Graphics;
import com.sun.lwuit.Image;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.plaf.Border;

public class GraphicBar extends Component {

    static final short ALIGN_LEFT = 1;
    static final short ALIGN_CENTER = 2;
    static final short ALIGN_RIGHT = 3;
    static final short ALIGN_MIDDLE = 4;
    /**
     * pointerPressed passes these as the ActionEvent key code, so the listener can tell which icon
     * was tapped.
     */
    static final short INFO_ICON_CLICKED = -1000;
    static final short AUDIO_ICON_CLICKED = -1001;
    /**
     * Every line's wrap width subtracts this strip, even when no icon is shown.
     */
    static final short ICON_WIDTH = 20;

    private String text;
    private boolean isAudioIconVisible = false;
    private short aligment = ALIGN_LEFT;
    /**
     * Only ALIGN_MIDDLE has an effect in paint; the default 0 starts the text at the top padding.
     */
    private short aligmentVER = 0;
    private boolean isInfoIconVisible = false;
    /**
     * True only while the listener runs for an info-icon tap.
     */
    private boolean isInfoButtonPressed = false;
    private ActionListener actionListener = null;

    /**
     * Measures at display width (-1) and stores the result as both preferred and current height.
     */
    GraphicBar(String s) {
        text = s;
        setFocusable(false);

        getStyle().setMargin(0, 0, 0, 0);
        int height = evaluatePrefferedHeightOfComponent(-1);
        setPreferredSize(new Dimension(getWidth(), height));
        setHeight(height);
    }

    GraphicBar(String s, int fgcolor, int bgColor, boolean focusable) {
        text = s;
        getStyle().setFgColor(fgcolor);

        getStyle().setBgColor(bgColor);

        setFocusable(focusable);
        getStyle().setMargin(0, 0, 0, 0);
        int height = evaluatePrefferedHeightOfComponent(-1);
        setPreferredSize(new Dimension(getWidth(), height));
        setHeight(height);
    }

    /**
     * Padding is set before measuring because both the line width and the height include it; the
     * order is top, bottom, left, right.
     */
    GraphicBar(String s, int pTOP, int pBOTTOM, int pLEFT, int pRIGHT, boolean focusable) {
        text = s;
        getStyle().setPadding(pTOP, pBOTTOM, pLEFT, pRIGHT);

        setFocusable(focusable);
        getStyle().setMargin(0, 0, 0, 0);
        int height = evaluatePrefferedHeightOfComponent(-1);
        setPreferredSize(new Dimension(getWidth(), height));
        setHeight(height);
    }

    GraphicBar(String s, int fgcolor, int bgColor, boolean focusable, int pTOP, int pBOTTOM, int pLEFT, int pRIGHT) {
        text = s;
        getStyle().setFgColor(fgcolor);
        getStyle().setBgColor(bgColor);
        getStyle().setPadding(pTOP, pBOTTOM, pLEFT, pRIGHT);

        setFocusable(focusable);
        getStyle().setMargin(0, 0, 0, 0);
        int height = evaluatePrefferedHeightOfComponent(-1);
        setPreferredSize(new Dimension(getWidth(), height));
        setHeight(height);
    }

    /*
     * Metoda wylicza preferedH komponentu dla zadanej szerokosci
     * (ujemna szerokosc oznacza szerokosc ekranu), uzywana do wyliczenia preferedH i do paint
     */
    private int evaluatePrefferedHeightOfComponent(int givenWidth) {
        // Measuring needs a Graphics set to the same font that paint uses; a 1x1 scratch image
        // supplies one.
        Graphics g = Image.createImage(1, 1).getGraphics();
        g.setFont(Main.standardFont);
        String pom = text;
        // Starts at one line plus vertical padding, so even empty text takes a line. Example:
        // fontHeight 10 and padding 2/2, with text that wraps into three lines, gives 14 + 10 + 10
        // = 34.
        int przesuniecie = Main.fontHeight + getStyle().getPadding(TOP) + getStyle().getPadding(BOTTOM);

        int szukajOd = 0, indeksSpacji, indeksSpacjiNext = 0;

        int paddingsLR = getStyle().getPadding(RIGHT) + getStyle().getPadding(LEFT);
        int widthDr;
        // A negative width means display width. Example: display 240 and padding 2/2 give 240 - 20
        // - 4 = 216 pixels per line.
        if (givenWidth < 0) {
            widthDr = Display.getInstance().getDisplayWidth() - ICON_WIDTH - paddingsLR;
        } else
        {
            widthDr = givenWidth - ICON_WIDTH - paddingsLR;
       }
        while (pom.length() > 0) {
            indeksSpacji = pom.indexOf(' ', szukajOd);
            // szukajOd stays 0, so this finds the first space. A leading space, such as one left
            // after a wrap at a double space, is dropped without adding a line.
            if (indeksSpacji == 0) {

                pom = pom.substring(1, pom.length());
            } else {
                // Wrapping happens only when the rest of the text holds a space and is wider than
                // a line; otherwise the rest fits on one line, or is a single word that
                // cannot be split.
                if ((indeksSpacji != -1) && (getStringWidthPixels(pom, g) > widthDr)) {
                    String tmp = pom.substring(szukajOd, pom.length());
                    indeksSpacjiNext = tmp.lastIndexOf(' ');

                    // Cuts off the last word until the rest fits or a single word remains. Since
                    // pom was wider than the line and held a space, at least one cut happens, and
                    // indeksSpacjiNext ends at the cut that made the line.
                    while ((getStringWidthPixels(tmp, g) > widthDr) &&
                            (tmp.indexOf(' ') != -1)) {
                        indeksSpacjiNext = tmp.lastIndexOf(' ');
                        tmp = tmp.substring(0, indeksSpacjiNext);

                    }

                    przesuniecie += Main.fontHeight;
                    // Keeps the text after the cut space for the next line.
                    pom = pom.substring(indeksSpacjiNext + 1, pom.length());
                }
                else {
                    // The rest fits on one line, so it is the last line; this path returns without
                    // storing the height on the component.
                    return przesuniecie;
                }
            }
        }
        // Reached only when the text is used up, as with empty text or a remainder of only spaces;
        // then the height is also stored.
        setHeight(przesuniecie);
        setPreferredH(przesuniecie);
        return przesuniecie;
    }

    /**
     * Same as calcPrefferedH: it remeasures at display width, not at the bar's own width.
     */
    public void calcPrefferedSize() {
        setPreferredH(evaluatePrefferedHeightOfComponent(-1));
    }

    /**
     * Only one listener is kept; a second call replaces the first.
     */
    public void addActionListener(ActionListener al) {
        actionListener = al;
    }

    /**
     * A press in the right-hand ICON_WIDTH strip reports the audio icon first, and the info icon
     * only when the audio icon is hidden. x is a screen coordinate.
     */
    public void pointerPressed(int x, int y) {
        if ((x > (getAbsoluteX() + getWidth() - ICON_WIDTH)) && isAudioIconVisible && actionListener != null)
        {
            actionListener.actionPerformed(new ActionEvent(this, AUDIO_ICON_CLICKED));
        }
        else if ((x > (getAbsoluteX() + getWidth() - ICON_WIDTH)) && isInfoIconVisible && actionListener != null)
        {
            isInfoButtonPressed = true;
            actionListener.actionPerformed(new ActionEvent(this, INFO_ICON_CLICKED));
            isInfoButtonPressed = false;
            repaint();
        }
    }

    public void paintInfoIcon(Graphics g2) {

        g2.drawImage(Main.infoIcon, getX() + getWidth() - ICON_WIDTH, getY());

    }

    public void paintAudioIcon(Graphics g2) {
        g2.drawImage(Main.audioIcon, getX() + getWidth() - ICON_WIDTH, getY());

    }

    /*
     * Metoda paint wyswietla komponent z wysokoscia wyliczona dla zadanej szerokosci.
     * Uwaga: ta metoda uzalezniona jest od metody evaluatePrefferedHeightOfComponent()
     */
    public void paint(Graphics g) {

        // Remeasures at the laid-out width. If the line count differs from the stored preferred
        // height, the new height is stored and the parent's revalidate lays the bar out again.
        int evaluatePrefferedH = evaluatePrefferedHeightOfComponent(getWidth());
        if (evaluatePrefferedH != getPreferredH()) {
            setPreferredH(evaluatePrefferedH);
            setHeight(evaluatePrefferedH);
            getParent().revalidate();
        }
        g.setFont(Main.standardFont);

        // The background is filled only when transparency is above 50; otherwise only the text
        // colour is set.
        if (getStyle().getBgTransparency() > 50) {
            if (!hasFocus()) {
                g.setColor(getStyle().getBgColor());

                // Background type 7 skips the fill. Rounded corners of radius 15 are used only
                // when a border is set that does not equal a new 15x15 round border.
                if (getStyle().getBackgroundType() != 7) {
                    if (getStyle().getBorder() != null && !(getStyle().getBorder().equals(Border.createRoundBorder(15, 15))))
                        g.fillRoundRect(getX(), getY(), getWidth(), getHeight(), 15, 15);
                    else
                        g.fillRect(getX(), getY(), getWidth(), getHeight());
                }
                if (isInfoIconVisible)
                    paintInfoIcon(g);

                g.setColor(getStyle().getFgColor());
            } else {
                // A focused bar fills a plain rectangle in the selected style's colours, whatever
                // its border.
                g.setColor(getSelectedStyle().getBgColor());
                g.fillRect(getX(), getY(), getWidth(), getHeight());
                if (isInfoIconVisible && isInfoButtonPressed)
                    paintInfoIcon(g);
                else if (isInfoIconVisible)
                    paintInfoIcon(g);

                g.setColor(getSelectedStyle().getFgColor());
            }
        }
        else {
            g.setColor(getStyle().getFgColor());
        }

        g.setFont(Main.standardFont);
        String pom = text;
        // With ALIGN_MIDDLE and a bar taller than its text, half the spare height is added.
        // Example: height 50, measured 34 and top padding 2 give 2 + 8 = 10.
        int przesuniecie = getStyle().getPadding(TOP)+ 
        (( getHeight() > evaluatePrefferedH && aligmentVER==ALIGN_MIDDLE) ? 
                (getHeight()-evaluatePrefferedH)/2 : 0);
        int szukajOd = 0, indeksSpacji, indeksSpacjiNext = 0;
        int paddingsLR = getStyle().getPadding(RIGHT) + getStyle().getPadding(LEFT);
        // Same width rule as the measurement, taken from the bar's own width so it matches the
        // remeasure above.
        int widthDr = getWidth() - ICON_WIDTH - paddingsLR;

        while (pom.length() > 0) {
            indeksSpacji = pom.indexOf(' ', szukajOd);
            if (indeksSpacji == 0) {

                pom = pom.substring(1, pom.length());
            } else {
                if ((indeksSpacji != -1) && (getStringWidthPixels(pom, g) > widthDr)) {
                    String tmp = pom.substring(szukajOd, pom.length());
                    indeksSpacjiNext = tmp.lastIndexOf(' ');

                    while ((getStringWidthPixels(tmp, g) > widthDr) &&
                            (tmp.indexOf(' ') != -1)) {
                        indeksSpacjiNext = tmp.lastIndexOf(' ');
                        tmp = tmp.substring(0, indeksSpacjiNext);

                    }
                    // ALIGN_RIGHT is drawn left-aligned.
                    if (aligment == ALIGN_CENTER)
                        g.drawString(tmp, getX() + getStyle().getPadding(LEFT) + ((widthDr - getStringWidthPixels(tmp, g)) / 2), getY() + przesuniecie);

                    else
                        g.drawString(tmp, getX() + getStyle().getPadding(LEFT), getY() + przesuniecie);

                    // Each drawn wrapped line moves the next one down by fontHeight, as in the
                    // measurement.
                    przesuniecie += Main.fontHeight;
                    pom = pom.substring(indeksSpacjiNext + 1, pom.length());
                }
                else {
                    if (aligment == ALIGN_CENTER)
                        g.drawString(pom, getX() + getStyle().getPadding(LEFT) + ((widthDr - getStringWidthPixels(pom, g)) / 2), getY() + przesuniecie);
                    else
                        g.drawString(pom, getX() + getStyle().getPadding(LEFT), getY() + przesuniecie);

                    // The rest fitted on one line, so drawing ends here.
                    break;
                }
            }

        }
        // Drawn last, so the audio icon lies over the background and any text in the strip; it
        // shares the info icon's position.
        if (isAudioIconVisible)
            paintAudioIcon(g);

    }

    public String getText() {
        return text;
    }

    /**
     * Returns 3 plus the Main.standardFont width of the text before the first ch, or -1 if ch is
     * absent; getX is not added. Example: a prefix 40 wide gives 43.
     */
    public int getPositionOfSign(char ch) {
        String measuredText = text;
        if (measuredText.indexOf(ch) != -1) {
            return 3 + getStringWidthPixelsInDefaultMode(measuredText.substring(0, measuredText.indexOf(ch)));
        } else {
            return -1;
        }
    }

    /**
     * Like getPositionOfSign, but on the trimmed text, so leading spaces move nothing.
     */
    public int getPositionOfSignWithoutSpaces(char ch) {
        String measuredText = text.trim();
        if (measuredText.indexOf(ch) != -1) {
            return 3 + getStringWidthPixelsInDefaultMode(measuredText.substring(0, measuredText.indexOf(ch)));
        } else {
            return -1;
        }
    }

    public void calcPrefferedH() {
        setPreferredH(evaluatePrefferedHeightOfComponent(-1));
    }

    /**
     * Uses whatever font is set on g, so callers set Main.standardFont first.
     */
    private int getStringWidthPixels(String ss, Graphics g) {
        return g.getFont().stringWidth(ss);
    }

    /**
     * Allocates a scratch image on each call to measure with Main.standardFont outside of paint.
     */
    public int getStringWidthPixelsInDefaultMode(String ss) {
        Graphics g = Image.createImage(1, 1).getGraphics();
        g.setFont(Main.standardFont);
        return g.getFont().stringWidth(ss);
    }

    public int getStringHeightPixelsInDefaultMode() {
        Graphics g = Image.createImage(1, 1).getGraphics();
        g.setFont(Main.standardFont);
        return g.getFont().getHeight();
    }

    /**
     * Read on the next paint; only ALIGN_CENTER changes the horizontal position.
     */
    public void setAligment(short align) {
        aligment = align;
        repaint();
    }
    
    public void setVerticalAligment(short align) {
        aligmentVER = align;
        repaint();
    }
    /**
     * Changes only drawing and tap handling. The wrap width keeps the strip either way, so the
     * height is not remeasured.
     */
    public void setAudioIcon(boolean val) {
        isAudioIconVisible = val;
        repaint();
    }

    public void setInfoIcon(boolean val) {
        isInfoIconVisible = val;
        repaint();
    }

    /**
     * Measures with the current width. If the height changed, the parent, if any, is relaid out;
     * otherwise only this bar repaints.
     */
    public void setText(String text) {
        // Measuring at getWidth() gives the same value that paint computes, so paint finds no
        // change and does not relay out again.
        this.text = text;
        int height = evaluatePrefferedHeightOfComponent(getWidth());
        if (getPreferredH() != height)
        {

            setPreferredH(height);
            if (getParent() != null)
                getParent().revalidate();
        }
        else
            repaint();
    }

}
