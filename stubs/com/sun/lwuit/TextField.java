/* Stands in for LWUIT's TextField (no registry serves LWUIT): only what the project calls. */
package com.sun.lwuit;

/**
 * Takes digit keys while focused: a digit goes in at the cursor and, past maxSize, the oldest
 * character makes room for it.
 */
public class TextField extends TextArea {
    private int cursor;

    public TextField() {
    }

    public void setInputModeOrder(String[] order) {
    }

    public void setUseSoftkeys(boolean use) {
    }

    public static void setDefaultSymbolDialogKey(int keyCode) {
    }

    public void setText(String text) {
        super.setText(text);
        cursor = text.length();
    }

    public void setCursorPosition(int position) {
        cursor = Math.max(0, Math.min(getText().length(), position));
    }

    boolean keyPressed(int keyCode, int gameAction) {
        // Only digits here; LWUIT also types letters by multi-tap.
        if (keyCode < '0' || keyCode > '9') {
            return false;
        }
        String t = getText();
        int at = cursor;
        t = t.substring(0, at) + (char) keyCode + t.substring(at);
        at++;
        if (t.length() > maxSize) {
            int cut = t.length() - maxSize;
            t = t.substring(cut);
            at = Math.max(0, at - cut);
        }
        setText(t);
        cursor = at;
        return true;
    }
}
