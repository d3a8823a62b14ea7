/* Stands in for LWUIT's LookAndFeel (no registry serves LWUIT): only what the project calls. */
package com.sun.lwuit.plaf;

public class LookAndFeel {
    private boolean reverseSoftButtons;

    /** Reversed, soft button 1 is the left soft key and soft button 0 the right one. */
    public void setReverseSoftButtons(boolean reverse) {
        reverseSoftButtons = reverse;
    }

    public boolean isReverseSoftButtons() {
        return reverseSoftButtons;
    }
}
