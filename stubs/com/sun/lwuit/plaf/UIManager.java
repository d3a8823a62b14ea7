/* Stands in for LWUIT's UIManager (no registry serves LWUIT): only what the project calls. */
package com.sun.lwuit.plaf;

import java.util.Hashtable;

/**
 * Holds the theme: its keys fgColor, bgColor, transparency, padding and margin (four numbers,
 * top bottom left right) give the styles of new components; "sel#" before a key gives the style of
 * a focused one, "SoftButton." the style of the soft button bar. Colours are hexadecimal.
 */
public class UIManager {
    private static final UIManager INSTANCE = new UIManager();
    private final LookAndFeel lookAndFeel = new LookAndFeel();
    private Hashtable theme = new Hashtable();

    public static UIManager getInstance() {
        return INSTANCE;
    }

    public void setThemeProps(Hashtable theme) {
        this.theme = theme;
    }

    public LookAndFeel getLookAndFeel() {
        return lookAndFeel;
    }

    /** A new style for a component from the theme; prefix is "", "sel#" or "SoftButton.". */
    public Style getComponentStyle(String prefix) {
        // Takes no font, border or image from the theme, unlike LWUIT's.
        Style s = new Style();
        s.setFgColor(Integer.parseInt(get(prefix, "fgColor", "000000"), 16));
        s.setBgColor(Integer.parseInt(get(prefix, "bgColor", "ffffff"), 16));
        s.setBgTransparency(Integer.parseInt(get(prefix, "transparency", "255")));
        int[] p = sides(get(prefix, "padding", "0 0 0 0"));
        s.setPadding(p[0], p[1], p[2], p[3]);
        int[] m = sides(get(prefix, "margin", "0 0 0 0"));
        s.setMargin(m[0], m[1], m[2], m[3]);
        return s;
    }

    private String get(String prefix, String key, String otherwise) {
        Object v = theme.get(prefix + key);
        if (v == null) {
            v = theme.get(key);
        }
        return v == null ? otherwise : (String) v;
    }

    private static int[] sides(String s) {
        int[] out = new int[4];
        String rest = s.trim() + " ";
        for (int i = 0; i < 4; i++) {
            int sp = rest.indexOf(' ');
            out[i] = Integer.parseInt(rest.substring(0, sp));
            rest = rest.substring(sp).trim() + " ";
        }
        return out;
    }
}
