import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Display;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.events.FocusListener;
import com.sun.lwuit.layouts.BoxLayout;
import com.sun.lwuit.plaf.Border;
import com.sun.lwuit.plaf.Style;

import java.util.Vector;

/**
 * A fixed pool of buttons, never more than fit on one screen, shows a sliding window of the
 * element vector; scrolling changes startIndex and rewrites the button texts instead of creating
 * buttons.
 */
public class ListBoxFastButton extends Container
{
    /**
     * Everything I control (only Strings in our case.)
     */
    private Vector elements;

    /**
     * The index of the first displayed word 
     * of my beloved terminal.
     */
    private int startIndex;

    /**
     * Style of odd numbered lines in my brand new terinal!
     */
    private Style unParityStyle = new Style();

    /**
     * Style of even numbered lines in my brand new terminal.
     */
    private Style parityStyle = new Style();

    /**
     * The listeners given to every button, kept for the buttons that addElement makes.
     */
    private ActionListener actionListener;
    private FocusListener focusListener;

    /**
     * Builds the list with the default parity, non-parity and selected styles.
     *
     * @param elements Vector-beloved objects.
     */
    ListBoxFastButton(Vector elements)
    {
        this.elements = elements; //absolutely lovely external collection.

        //graphical specifications
        Style parityElemStyle = new Style(); //style of every even line
        parityElemStyle.setFgColor(ColorManager.LIST_PARITY_FG_COLOR); //text color
        parityElemStyle.setBgColor(ColorManager.LIST_PARITY_BG_COLOR); //background color
        parityElemStyle.setMargin(0, 0, 0, 0); //no margin is the best margin
        parityElemStyle.setPadding(3, 3, 3, 0); //3 px padding on three sides, none on the fourth
        parityElemStyle.setBgTransparency(55);

        Style unparityElemStyle = new Style(); //as above but with different set of colors
        unparityElemStyle.setFgColor(ColorManager.LIST_UNPARITY_FG_COLOR);
        unparityElemStyle.setBgColor(ColorManager.LIST_UNPARITY_BG_COLOR);
        unparityElemStyle.setMargin(0, 0, 0, 0);
        unparityElemStyle.setPadding(3, 3, 3, 0);
        unparityElemStyle.setBgTransparency(55);

        Style selectedStyle = new Style();
        selectedStyle.setFgColor(ColorManager.LIST_SELECTED_FG_COLOR);
        selectedStyle.setBgColor(ColorManager.LIST_SELECTED_BG_COLOR);
        selectedStyle.setMargin(0, 0, 0, 0);
        selectedStyle.setPadding(3, 3, 3, 0);
        selectedStyle.setBgTransparency(55);

        //initialization of local parity styles
        parityStyle = parityElemStyle;    //inherit the parity style
        unParityStyle = unparityElemStyle; //inherit the non-parity style

        //my style
        getStyle().setMargin(0, 0, 0, 0);
        getStyle().setPadding(0, 0, 0, 0);
        //set parent's bacground color to the other of children's one
        getStyle().setBgColor(unParityStyle.getBgColor());
        //scroll
        setScrollable(true);
        //vertical box layout
        setLayout(new BoxLayout(BoxLayout.Y_AXIS));

        //adding components to myself...
        int max = calcMaxNumberOfItems();
        for(int n=0; n<max; n++)
        {
            GraphicButton tmp = null;
            addComponent( tmp = new GraphicButton(getElementAt(n)) );
            tmp.setStyle( n%2==0?getParityStyle():getUnparityStyle() );
            tmp.setSelectedStyle(selectedStyle);
            //this section ensures that left/right keys will not change the focus
            //of our lovely button
            tmp.setNextFocusLeft(tmp);
            tmp.setNextFocusRight(tmp);
            tmp.getPressedStyle().setBgColor(ColorManager.LIST_PRESSED_BG_COLOR);
            tmp.getPressedStyle().setBorder(Border.createEmpty());
            tmp.setFocusable(true);
        }
        //Well, we should ensure that the first and last elements,
        //when focused, don't let the up or down keys incorrectly turn the focus onto _any_ other element.
        getComponentAt(0).setNextFocusUp(getComponentAt(0));
        // With an empty vector max is 0, so getComponentAt(-1) and getComponentAt(0) have nothing
        // to return; the vector needs at least one element here.
        getComponentAt(max-1).setNextFocusDown(getComponentAt(max-1));
    }

    /**
     * Constructor to make programers be able to define special, beautiful styles for every pair of Graphic Lables.
     */
    ListBoxFastButton(Vector elements, Style parityStyle, Style unparityStyle, Style selectedStyle)
    {
        // The delegated constructor has already built the buttons with the default styles, so the
        // loop below restyles every existing button.
        this(elements); //delegate the work to another constructor

        unParityStyle = unparityStyle; //Possible beautification
        this.parityStyle = parityStyle;

        getStyle().setMargin(0, 0, 0, 0);
        getStyle().setPadding(0, 0, 0, 0);
        //set parent's bacground color to the other of children's one
        getStyle().setBgColor(unParityStyle.getBgColor());

        //if style mofications came after
        for(int n=0; n<getComponentCount(); n++)
        {
            GraphicButton tmp = (GraphicButton) getComponentAt(n);
            tmp.setStyle( n%2==0?getParityStyle():getUnparityStyle() );
            tmp.setSelectedStyle(selectedStyle);
            tmp.setNextFocusLeft(tmp);
            tmp.setNextFocusRight(tmp);
            tmp.setFocusable(true);
            // Preferred size is recomputed because the new styles may change padding and therefore
            // row height.
            tmp.calcPrefferedSize();
        }
    }

    /**
     * It will repaint ALL Labels in our container.
     * Might be time expensive.
     */
    private void repaintAllLabels()
    {
        int max = getNumberOfLabels(); //we don't make another Label

        for(int n=0; n<max; n++)       //every of them
        {
            GraphicButton tmp = (GraphicButton) getComponentAt(n); //cast it up
            // startIndex+n must stay below elements.size(); the scroll methods below keep
            // startIndex inside that bound.
            tmp.setText( getElementAt(startIndex+n) );
            // Parity follows the absolute element index, not the button index, so row colours stay
            // attached to their elements while scrolling.
            tmp.setStyle( (n+startIndex)%2==0?getParityStyle():getUnparityStyle() );
        }
    }

    /**
     * Receive the display height via Display and create a label to have it calculate a preffered height.
     * That is the maximal number of items.
     */
    private int calcMaxNumberOfItems()
    {
        GraphicButton b = new GraphicButton("A"); //any text in any lang will do
        b.setStyle(parityStyle); //set style to calculate margins and paddings correctly

        // Rounds up so a partly visible last row still gets a button: a 320 px display with 30 px
        // rows gives ceil(10.67) = 11. Never exceeds the number of elements.
        return Math.min(elements.size(), (int) Math.ceil( (double)Display.getInstance().getDisplayHeight() / b.getPreferredH() ));
    }
    
    /**
     * Scrolls the list one element up when the first button has the focus.
     * !Important:
     * This method supposes that no modifications are performed on elements.
     */
    public void actionPerformedUp()
    {
        int max = getNumberOfLabels(); //yet another comfort...

        // Scrolls only when the top button has focus, so moving focus inside the window does not
        // shift it.
        if( (max>0) && ( getComponentAt(0).hasFocus() ) && ( startIndex>0 ) )
        {
            //there is some room on the top
            startIndex--;
            //the starting index changed so we must reflect the change
            repaintAllLabels();
        }
    }

    /**
     * Scrolls the list one element down when the last button has the focus.
     *
     * !Important:
     * This method supposes that no modifications are performed on elements.
     */
    public void actionPerformedDown()
    {
        // This recomputes the screen capacity instead of counting buttons; the two values agree
        // because the constructor creates exactly that many buttons.
        int max = calcMaxNumberOfItems();

        if(max>0)
        {
            // The condition startIndex+max < elements.size() stops scrolling when the last element
            // is already on the last button.
            if( (getComponentAt(getComponentCount()-1).hasFocus()) && (startIndex+max < elements.size()) )
            {
                //roll one step down, scrolling the static terminal
                startIndex++;
                repaintAllLabels();
            }
        }
    }

    /**
     * Adds the focus listener to every button.
     */
    public void addFocusListener(FocusListener fl)
    {
        focusListener = fl;
        for(int n=0; n<getComponentCount(); n++)
        {
            getComponentAt(n).addFocusListener(fl);
        }
    }

    /**
     * Adds the action listener to every button.
     */
    public void addActionListener(ActionListener fl)
    {
        actionListener = fl;
        for(int n=0; n<getComponentCount(); n++)
        {
            ((GraphicButton) getComponentAt(n)).addActionListener(fl);
        }
    }

    /**
     * Scrolls the given component into view.
     */
    public void ensureVisibility(Component c)
    {
        scrollComponentToVisible(c);
    }

    /**
     * Adds one pole to the vector.
     * If it is visible on the screen, it will reappear
     * @param pole 
     */
    public void addElement(String pole)
    {
        //Collection of objects
        elements.addElement(pole); //add element to the collection
        //with the second step
        //we should render a new Lable if there is room for one more on the screen
        if(calcMaxNumberOfItems() > getNumberOfLabels())
        {
            // A button is added only while the screen still has room; otherwise the new element is
            // reached by scrolling.
            final GraphicButton g = new GraphicButton(pole);
            g.setFocusable(true);
            g.setSelectedStyle( getComponentAt(0).getSelectedStyle() );
            g.setNextFocusLeft(g);
            g.setNextFocusRight(g);
            if(actionListener != null) g.addActionListener(actionListener);
            if(focusListener != null) g.addFocusListener(focusListener);
            addComponent( g );
        }
        
        // All texts are rewritten so the new element shows up if it falls inside the current
        // window.
        repaintAllLabels();

        //static focus checking
        int max = getNumberOfLabels();
        // Needs at least two buttons; with one button max-2 is -1. The old last button stops
        // pointing to itself so focus can move down to the new one.
        getComponentAt(max-2).setNextFocusDown(getComponentAt(max-1));
        getComponentAt(max-1).setNextFocusDown(getComponentAt(max-1));
    }

    /**
     * Give me the number of my beloved Strings[sic!]
     */
    public int getNumberOfElements()
    {
        return elements.size();
    }

    /**
     * Access the non-parity Style object.
     * It is this style which is set for every odd numbered box.
     */
    public Style getUnparityStyle()
    {
        return unParityStyle;
    }

    /**
     * The number of buttons actually shown in the container.
     */
    public int getNumberOfLabels()
    {
        return getComponentCount();
    }

    /**
     * Get the current buttom, which belongs to the type GraphicButton.
     *
     * @return GraphicButton which has the current focus
     */
    public GraphicButton getSelectedButton()
    {
        for(int n=0; n<getComponentCount(); n++)
        {
            if(getComponentAt(n).hasFocus())
                return (GraphicButton) getComponentAt(n);
        }

        // With no focused button, getIndexOfSelectedElement passes null to getComponentIndex.
        return null;
    }

    /**
     * Catches the index of the button currently focused and is the "index of element in our virtual infinit array"
     * startIndex represents the absolute index, while the index of Component represents the relative index.
     * Both summed create a desired value.
     * Symultaneously these components are an equivalent for "selected word is...".
     * @return The index of active object
     */
    public int getIndexOfSelectedElement()
    {
        // Absolute index = window start + position of the focused button, e.g. startIndex 7 and
        // the third button (index 2) give element 9.
        return startIndex + getComponentIndex(getSelectedButton());
    }

    /**
     * Pure service, just casting to String.
     */
    private String getElementAt(int n)
    {
        // String.valueOf also accepts non-String elements and turns a null element into the text
        // "null".
        return String.valueOf(elements.elementAt(n));
    }

    public Style getParityStyle() {
        return parityStyle;
    }

    public int getStartIndex() {
        return startIndex;
    }

    /**
     * Does nothing on an empty vector, so no focus request reaches a missing button.
     */
    public void setStartIndex(int selectedWordIndex)
    {
        if(getNumberOfElements() > 0)
        {
            // When the target lies beyond the first screen, it is placed on the last button:
            // target 15 with 10 buttons gives startIndex 6.
            if(selectedWordIndex >= getNumberOfLabels())
            {
                //scroll so that the selected word is the last one shown
                startIndex = selectedWordIndex - getNumberOfLabels() + 1;
                repaintAllLabels();
                getComponentAt(getComponentCount()-1).requestFocus();
            }
            else
            {
                //the selected word fits on the first screen
                startIndex = 0;
                repaintAllLabels();
                // Targets below the button count show the first screen and focus that button
                // directly.
                getComponentAt(selectedWordIndex).requestFocus();
            }
        }
    }

} // -------------------- END - ListBoxFastButton ---------------------
