/* Stands in for LWUIT's Form (no registry serves LWUIT): only what the project calls. */
package com.sun.lwuit;

import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.layouts.GridLayout;
import com.sun.lwuit.layouts.Layout;
import com.sun.lwuit.list.ListCellRenderer;
import com.sun.lwuit.plaf.Style;
import com.sun.lwuit.plaf.UIManager;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A title, a content pane and a bar of two soft buttons. Soft button 0 has the first command, soft
 * button 1 the second, or with more commands a menu of all but the first. A key goes to the key
 * listeners, then the game-key listeners, then the focused component or the focus moves.
 */
public class Form extends Container {
    private final Label title = new Label("");
    private final Container contentPane = new Container();
    private final Container softBar = new Container();
    private final Button[] softButton = {new Button(""), new Button("")};
    private final Vector commands = new Vector();
    private final Vector commandListeners = new Vector();
    private final Hashtable keyListeners = new Hashtable();
    private final Hashtable gameKeyListeners = new Hashtable();
    private final Style menuStyle = new Style();
    private ListCellRenderer menuCellRenderer;
    private Command backCommand;
    private Component focused;

    public Form() {
        this("");
    }

    public Form(String title) {
        this.title.setText(title);
        getStyle().setBgTransparency(255);
        softBar.setStyle(UIManager.getInstance().getComponentStyle("SoftButton."));
        softBar.setLayout(new GridLayout(1, 2));
        for (int i = 0; i < 2; i++) {
            softButton[i].setFocusable(false);
            softButton[i].setStyle(UIManager.getInstance().getComponentStyle("SoftButton."));
            softButton[i].getStyle().setBgTransparency(0);
            softBar.insert(null, softButton[i]);
        }
        insert(null, this.title);
        insert(null, contentPane);
        insert(null, softBar);
        setBounds(0, 0, Display.getInstance().getDisplayWidth(), Display.getInstance().getDisplayHeight());
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public Label getTitleComponent() {
        return title;
    }

    public Container getContentPane() {
        return contentPane;
    }

    public void addComponent(Component c) {
        contentPane.addComponent(c);
    }

    public void addComponent(Object constraint, Component c) {
        contentPane.addComponent(constraint, c);
    }

    public void setLayout(Layout layout) {
        contentPane.setLayout(layout);
    }

    public void setScrollable(boolean scrollable) {
        contentPane.setScrollable(scrollable);
    }

    public Button getSoftButton(int index) {
        return softButton[index];
    }

    public Style getSoftButtonStyle() {
        return softBar.getStyle();
    }

    public Style getMenuStyle() {
        return menuStyle;
    }

    public void setMenuCellRenderer(ListCellRenderer renderer) {
        menuCellRenderer = renderer;
    }

    public void addCommand(Command c) {
        commands.addElement(c);
        softButton[0].setText(command(0).getCommandName());
        softButton[1].setText(commands.size() == 2 ? command(1).getCommandName() : commands.size() > 2 ? "Menu" : "");
        repaint();
    }

    public void removeAllCommands() {
        commands.removeAllElements();
        softButton[0].setText("");
        softButton[1].setText("");
        repaint();
    }

    public int getCommandCount() {
        return commands.size();
    }

    private Command command(int i) {
        return (Command) commands.elementAt(i);
    }

    public void setBackCommand(Command c) {
        backCommand = c;
    }

    public void setCommandListener(ActionListener l) {
        commandListeners.removeAllElements();
        commandListeners.addElement(l);
    }

    public void addCommandListener(ActionListener l) {
        commandListeners.addElement(l);
    }

    public void addKeyListener(int keyCode, ActionListener l) {
        listeners(keyListeners, keyCode).addElement(l);
    }

    public void addGameKeyListener(int gameAction, ActionListener l) {
        listeners(gameKeyListeners, gameAction).addElement(l);
    }

    private static Vector listeners(Hashtable table, int key) {
        Vector v = (Vector) table.get(new Integer(key));
        if (v == null) {
            table.put(new Integer(key), v = new Vector());
        }
        return v;
    }

    /** Sends the command to the command listeners. */
    void actionCommand(Command c) {
        ActionEvent evt = new ActionEvent(c);
        for (int i = 0; i < commandListeners.size(); i++) {
            ((ActionListener) commandListeners.elementAt(i)).actionPerformed(evt);
        }
    }

    /** Shows the commands after the first in a menu dialog and sends the one chosen. */
    private void showMenu() {
        Vector items = new Vector();
        for (int i = 1; i < commands.size(); i++) {
            items.addElement(commands.elementAt(i));
        }
        final Dialog menu = new Dialog();
        final Command cancel = new Command("Cancel"), select = new Command("Select");
        menu.addCommand(cancel);
        menu.addCommand(select);
        List list = new List(items);
        list.setListCellRenderer(menuCellRenderer);
        list.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menu.actionCommand(select);
            }
        });
        menu.addComponent(list);
        menu.setScrollable(true);
        if (showMenuDialog(menu) == select) {
            actionCommand((Command) list.getSelectedItem());
        }
    }

    protected Command showMenuDialog(Dialog menu) {
        // The menu fills the whole screen in this stub, while LWUIT's showMenuDialog works out
        // margins from the form's size so that the menu covers only part of it.
        return menu.show(0, 0, 0, 0, true);
    }

    public void show() {
        setBounds(0, 0, Display.getInstance().getDisplayWidth(), Display.getInstance().getDisplayHeight());
        Display.getInstance().setCurrent(this);
    }

    /** Lays the form out and puts the focus on its first focusable component if none has it. */
    void showing() {
        layoutContainer();
        if (focused == null || !contentPane.holds(focused)) {
            Vector v = new Vector();
            contentPane.collectFocusable(v);
            if (v.size() > 0) {
                setFocused((Component) v.elementAt(0));
            }
        }
    }

    void layoutContainer() {
        int w = getWidth(), h = getHeight();
        int th = title.getText().length() > 0 ? title.getPreferredH() : 0;
        int sh = softBar.getPreferredH();
        title.setVisible(th > 0);
        title.setBounds(0, 0, w, th);
        softBar.setBounds(0, h - sh, w, sh);
        Layout.place(contentPane, 0, th, w, h - th - sh);
        contentPane.layoutContainer();
        softBar.layoutContainer();
        if (Display.getInstance().reverseSoftButtons() != (softBar.getComponentAt(0) == softButton[1])) {
            softBar.removeAll();
            softBar.insert(null, softButton[Display.getInstance().reverseSoftButtons() ? 1 : 0]);
            softBar.insert(null, softButton[Display.getInstance().reverseSoftButtons() ? 0 : 1]);
            ((Label) softBar.getComponentAt(1)).setAlignment(RIGHT);
            softBar.layoutContainer();
        }
    }

    void setFocused(Component c) {
        if (c == focused) {
            return;
        }
        Component old = focused;
        focused = c;
        if (old != null) {
            old.focused = false;
            old.fireFocus(false);
        }
        if (c != null && focused == c) {
            c.focused = true;
            for (Container p = c.parent; p != null; p = p.parent) {
                p.scrollComponentToVisible(c);
            }
            c.fireFocus(true);
        }
        repaint();
    }

    void keyPressed(int keyCode) {
        Display d = Display.getInstance();
        int game = d.getGameAction(keyCode);
        if (keyCode == Display.KEY_LEFT_SOFT || keyCode == Display.KEY_RIGHT_SOFT) {
            int index = (keyCode == Display.KEY_LEFT_SOFT) == d.reverseSoftButtons() ? 1 : 0;
            if (index == 1 && commands.size() > 2) {
                showMenu();
            } else if (index < commands.size()) {
                actionCommand(command(index));
            }
            return;
        }
        if (keyCode == Display.KEY_BACK && backCommand != null) {
            actionCommand(backCommand);
            return;
        }
        fire((Vector) keyListeners.get(new Integer(keyCode)), keyCode);
        if (game != 0 && d.getCurrent() == this) {
            fire((Vector) gameKeyListeners.get(new Integer(game)), game);
        }
        Component f = focused;
        if (d.getCurrent() != this || f != null && f.keyPressed(keyCode, game)) {
            return;
        }
        if (game == Display.GAME_FIRE) {
            if (f != null) {
                f.fire();
            }
        } else if (game != 0) {
            moveFocus(game);
        }
    }

    private void fire(Vector listeners, int key) {
        if (listeners == null) {
            return;
        }
        ActionEvent evt = new ActionEvent(this, key);
        for (int i = 0; i < listeners.size(); i++) {
            ((ActionListener) listeners.elementAt(i)).actionPerformed(evt);
        }
    }

    /**
     * Follows setNextFocus... where set; otherwise takes the nearest focusable component in that
     * direction. With nothing to focus, up and down scroll a scrollable content pane.
     */
    private void moveFocus(int game) {
        if (focused == null) {
            if (contentPane.isScrollable() && (game == Display.GAME_UP || game == Display.GAME_DOWN)) {
                int step = contentPane.getHeight() / 3;
                contentPane.scrollBy(game == Display.GAME_UP ? -step : step);
                repaint();
            }
            return;
        }
        Component next = game == Display.GAME_UP ? focused.nextFocusUp : game == Display.GAME_DOWN ? focused.nextFocusDown
                : game == Display.GAME_LEFT ? focused.nextFocusLeft : focused.nextFocusRight;
        if (next == null) {
            next = nearest(game);
        }
        if (next != null) {
            setFocused(next);
        }
    }

    private Component nearest(int game) {
        Vector v = new Vector();
        contentPane.collectFocusable(v);
        int fx = focused.getAbsoluteX(), fy = focused.getAbsoluteY(), fw = focused.getWidth(), fh = focused.getHeight();
        Component best = null;
        long bestScore = Long.MAX_VALUE;
        for (int i = 0; i < v.size(); i++) {
            Component c = (Component) v.elementAt(i);
            int cx = c.getAbsoluteX(), cy = c.getAbsoluteY();
            boolean vertical = game == Display.GAME_UP || game == Display.GAME_DOWN;
            int along = vertical ? (game == Display.GAME_DOWN ? cy - fy : fy - cy) : (game == Display.GAME_RIGHT ? cx - fx : fx - cx);
            int across = vertical ? Math.abs(cx + c.getWidth() / 2 - fx - fw / 2) : Math.abs(cy + c.getHeight() / 2 - fy - fh / 2);
            boolean overlaps = vertical ? cx < fx + fw && fx < cx + c.getWidth() : cy < fy + fh && fy < cy + c.getHeight();
            if (c == focused || along <= 0 || !vertical && !overlaps) {
                continue;
            }
            long score = (overlaps ? 0 : 1L << 40) + ((long) along << 16) + across;
            if (score < bestScore) {
                bestScore = score;
                best = c;
            }
        }
        return best;
    }

    /** Passes the press to the component under it, or to a soft button. */
    public void pointerPressed(int x, int y) {
        Component c = getComponentAt(x, y);
        if (c != null && c != this) {
            c.pointerPressed(x, y);
        }
    }

    public void pointerReleased(int x, int y) {
        Component c = getComponentAt(x, y);
        if (c == softButton[0] || c == softButton[1]) {
            softButton[0].pressed = softButton[1].pressed = false;
            keyPressed((c == softButton[1]) == Display.getInstance().reverseSoftButtons() ? Display.KEY_LEFT_SOFT : Display.KEY_RIGHT_SOFT);
        } else if (c != null && c != this) {
            c.requestFocus();
            c.pointerReleased(x, y);
        }
    }
}
