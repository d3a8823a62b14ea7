/*
 * Shows a window over a Vector of strings using a fixed set of GraphicBar labels, as many as fit
 * the screen height. Scrolling shifts startIndex and rewrites the label texts instead of adding or
 * removing components. An optional mask vector, parallel to elements, marks an entry with an info
 * icon when its string is non-empty. Callers invoke actionPerformedUp or actionPerformedDown as
 * navigation reaches the first or last label, and getIndexOfSelectedElement turns the focused
 * label back into an element index. The listeners passed in are kept so labels added later by
 * addElement receive them too.
 */
import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Display;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.events.FocusListener;
import com.sun.lwuit.layouts.BoxLayout;
import com.sun.lwuit.plaf.Style;

import java.util.Vector;

public class ListBoxFast extends Container {

    private Vector elements;
    /**
     * Info strings parallel to elements; it may be null, which means no entry has an icon.
     * Otherwise it is read at every element index shown, so it must be at least as long as
     * elements.
     */
    private Vector mask;
    /**
     * Index of the element shown in label 0; scrolling keeps startIndex + number of labels within
     * elements.size().
     */
    private int startIndex;
    private Style unParityStyle = new Style();
    private Style parityStyle = new Style();
    private ActionListener actionListener;
    private FocusListener focusListener;

    /**
     * Creates the labels once, for the first max elements; later scrolling reuses them.
     */
    ListBoxFast(Vector elements, Vector mask, Style parityStyle, Style unparityStyle, Style selectedStyle) {
        int max;
        this.elements = elements;
        this.mask = mask;
        this.unParityStyle = unparityStyle;
        this.parityStyle = parityStyle;

        setSelectedStyle(selectedStyle);

        this.getStyle().setMargin(0, 0, 0, 0);

        this.getStyle().setPadding(0, 0, 0, 0);

        this.setScrollable(true);
        max = calcMaxNumberOfItems();

        this.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
        GraphicBar tmp;
        for (int n = 0; n < max; n++) {
            addComponent(tmp = new GraphicBar(getElementAt(n), 5, 5, 2, 2, false));
            // The first labels show elements 0 to max-1, so striping by label index matches
            // striping by element index here.
            tmp.setStyle(n % 2 == 0 ? getParityStyle() : getUnparityStyle());
            // Left and right keep focus on the same label, so horizontal keys never leave the
            // list.
            tmp.setNextFocusLeft(tmp);
            tmp.setNextFocusRight(tmp);
            tmp.setFocusable(true);
            tmp.setSelectedStyle(this.getSelectedStyle());
            if (getMascAt(n).equals("") == false) {
                tmp.setInfoIcon(true);
            } else {
                tmp.setInfoIcon(false);
            }
            tmp.calcPrefferedSize();
        }

        // The first and last labels keep focus on Up and Down, so focus cannot leave the window;
        // moving further is done by the scroll methods shifting startIndex.
        getComponentAt(0).setNextFocusUp(getComponentAt(0));
        getComponentAt(max - 1).setNextFocusDown(getComponentAt(max - 1));
    }

    /**
     * Label n shows element startIndex + n, and stripes follow the element index so each element
     * keeps its colour while scrolling. For example, with startIndex 3, label 0 shows element 3
     * with the unparity style.
     */
    private void repaintAllLabels() {
        GraphicBar tmp;
        int max = getNumberOfLabels();
        for (int n = 0; n < max; n++) {
            tmp = (GraphicBar) (getComponentAt(n));
            tmp.setText(getElementAt(startIndex + n));
            tmp.setStyle((n + startIndex) % 2 == 0 ? getParityStyle() : getUnparityStyle());
            if (getMascAt(n + startIndex).equals("") == true) {
                tmp.setInfoIcon(false);
            } else {
                tmp.setInfoIcon(true);
            }
        }
    }

    /**
     * Points every label's Up and Down at itself, locking focus on the current label.
     */
    public void frozeAllLabels() {
        Component c;
        for (int i = 0; i < getNumberOfLabels(); i++) {
            c = getComponentAt(i);
            c.setNextFocusDown(c);
            c.setNextFocusUp(c);
        }
    }

    /**
     * Restores neighbour focus between labels; the first and last labels point to themselves at
     * the ends.
     */
    public void meltAllLabels() {
        Component c;
        for (int i = 0; i < getNumberOfLabels(); i++) {
            c = getComponentAt(i);
            c.setNextFocusDown(getComponentAt((i < getNumberOfLabels() - 1 ? i + 1 : i)));
            c.setNextFocusUp(getComponentAt((i > 0 ? i - 1 : i)));
        }
    }

    /**
     * Measures one row with a sample button in the parity style and takes 85% of the rows that
     * fit, capped by the element count. For example, a 320-pixel screen with 24-pixel rows gives
     * ceil(13.33) = 14, then 11.9, so 11 labels.
     */
    private int calcMaxNumberOfItems() {
        GraphicButton b = new GraphicButton("A");
        b.setStyle(parityStyle);
        return Math.min(elements.size(), (int) (0.85 * Math.ceil((double) Display.getInstance().getDisplayHeight() / b.getPreferredH())));
    }

    /**
     * Scrolls back one element only while the first label has focus and earlier elements exist.
     */
    public void actionPerformedUp() {
        int max = getNumberOfLabels();

        if (max > 0) {
            if (getComponentAt(0).hasFocus()) {
                if (startIndex > 0) {
                    startIndex--;
                    repaintAllLabels();
                }
            }
        }
    }

    /**
     * Scrolls forward one element only while the last label has focus and elements remain below.
     * For example, with 20 elements, 11 labels and startIndex 9, 9 + 11 is not below 20, so
     * nothing changes.
     */
    public void actionPerformedDown(int freeSpace) {
        int max = getNumberOfLabels();

        if (max > 0) {
            if (getComponentAt(getComponentCount() - 1).hasFocus()) {
                if (startIndex + max < elements.size()) {
                    startIndex++;
                    repaintAllLabels();
                }
            }
        }
    }

    /**
     * Each call attaches the listener to all current labels, but only the latest listener is kept
     * for labels that addElement creates later.
     */
    public void addFocusListener(FocusListener fl) {
        focusListener = fl;
        for (int n = 0; n < getComponentCount(); n++) {
            getComponentAt(n).addFocusListener(fl);
        }
    }

    public void addActionListener(ActionListener fl) {
        actionListener = fl;
        for (int n = 0; n < getComponentCount(); n++) {
            ((GraphicBar) (getComponentAt(n))).addActionListener(fl);
        }
    }

    public void ensureVisibility(Component c) {
        this.scrollComponentToVisible(c);
    }

    /**
     * The element is always stored, and the labels are rewritten afterwards so the current window
     * reflects it.
     */
    public void addElement(String pole, String ikona) {
        elements.addElement(pole);
        if (mask != null) {
            mask.addElement(ikona);
        }
        // A new label is added only while the screen budget allows; otherwise the element is
        // reachable only by scrolling. It is set up as the constructor sets up a label and becomes
        // the last one in the focus chain.
        if (calcMaxNumberOfItems() > getNumberOfLabels()) {
            GraphicBar tmp = new GraphicBar(pole, 5, 5, 2, 2, false);
            tmp.setNextFocusLeft(tmp);
            tmp.setNextFocusRight(tmp);
            tmp.setFocusable(true);
            tmp.setSelectedStyle(this.getSelectedStyle());
            if (actionListener != null) {
                tmp.addActionListener(actionListener);
            }
            if (focusListener != null) {
                tmp.addFocusListener(focusListener);
            }
            // The previous last label now passes Down focus to the new label, and the new label
            // keeps Down focus on itself as the new end.
            getComponentAt(getNumberOfLabels() - 1).setNextFocusDown(tmp);
            tmp.setNextFocusDown(tmp);
            addComponent(tmp);
        }
        repaintAllLabels();
    }

    /**
     * Returns "" when there is no mask, which callers treat as no info icon.
     */
    private String getMascAt(int n) {
        if (mask != null) {
            return (String) (mask.elementAt(n));
        } else {
            return "";
        }
    }

    public int getNumberOfElements() {
        return this.elements.size();
    }

    public Style getUnparityStyle() {
        return unParityStyle;
    }

    public int getNumberOfLabels() {
        return this.getComponentCount();
    }

    public GraphicBar getSelectedLabel() {
        for (int n = 0; n < getComponentCount(); n++) {
            if (getComponentAt(n).hasFocus()) {
                return (GraphicBar) (getComponentAt(n));
            }
        }
        return null;
    }

    /**
     * For example, with startIndex 4 and the third label focused (label index 2), this returns
     * element 6.
     */
    public int getIndexOfSelectedElement() {
        return startIndex + getComponentIndex(getSelectedLabel());
    }

    public int getIndexOfSelectedLabel() {
        for (int n = 0; n < getComponentCount(); n++) {
            if (getComponentAt(n).hasFocus()) {
                return n;
            }
        }
        // -1 means no label has focus.
        return (-1);
    }

    /**
     * String.valueOf also turns a null element into the text "null".
     */
    public String getElementAt(int n) {
        return String.valueOf(elements.elementAt(n));
    }

    public Style getParityStyle() {
        return parityStyle;
    }

    public int getStartIndex() {
        return startIndex;
    }

    /**
     * Scrolls so the given element is visible and focused. With 11 labels, selecting element 15
     * sets startIndex to 5 and focuses the last label (showing 5 to 15); selecting element 3 sets
     * startIndex to 0 and focuses label 3. Nothing happens when the list is empty.
     */
    public void setStartIndex(int selectedWordIndex) {
        if (getNumberOfElements() > 0) {
            if (selectedWordIndex >= getNumberOfLabels()) {
                startIndex = selectedWordIndex - getNumberOfLabels() + 1;
                repaintAllLabels();
                getComponentAt(getComponentCount() - 1).requestFocus();
            } else {
                startIndex = 0;
                repaintAllLabels();
                getComponentAt(selectedWordIndex).requestFocus();
            }
        }
    }

    public void setParityStyle(Style s) {
        parityStyle = s;
    }

    public void setUnParityStyle(Style s) {
        unParityStyle = s;
    }
}
