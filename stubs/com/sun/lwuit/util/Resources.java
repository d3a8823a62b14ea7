/* Stands in for LWUIT's Resources (no registry serves LWUIT): only what the project calls. */
package com.sun.lwuit.util;

import com.sun.lwuit.Font;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * Reads the stand-in's plain text resource file, one entry a line: "theme NAME" starts a theme,
 * "KEY VALUE" adds a key to it, "font NAME FACE STYLE SIZE" names a system font by its MIDP numbers;
 * lines starting with # are comments.
 */
public class Resources {
    private final Hashtable themes = new Hashtable();
    private final Hashtable fonts = new Hashtable();

    /**
     * Reads a text file here; LWUIT's Resources reads its binary resource format.
     */
    public static Resources open(String path) throws IOException {
        InputStream in = Resources.class.getResourceAsStream(path);
        if (in == null) {
            throw new IOException("No resource " + path);
        }
        StringBuffer text = new StringBuffer();
        for (int c = in.read(); c != -1; c = in.read()) {
            text.append((char) c);
        }
        in.close();
        Resources r = new Resources();
        Hashtable theme = null;
        String rest = text.toString();
        while (rest.length() > 0) {
            int end = rest.indexOf('\n');
            String line = (end < 0 ? rest : rest.substring(0, end)).trim();
            rest = end < 0 ? "" : rest.substring(end + 1);
            if (line.length() == 0 || line.startsWith("#")) {
                continue;
            }
            int sp = line.indexOf(' ');
            String key = line.substring(0, sp), value = line.substring(sp + 1).trim();
            if (key.equals("theme")) {
                r.themes.put(value, theme = new Hashtable());
            } else if (key.equals("font")) {
                String[] f = split(value);
                r.fonts.put(f[0], Font.createSystemFont(Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3])));
            } else {
                theme.put(key, value);
            }
        }
        return r;
    }

    private static String[] split(String s) {
        String[] out = new String[4];
        for (int i = 0; i < 3; i++) {
            int sp = s.indexOf(' ');
            out[i] = s.substring(0, sp);
            s = s.substring(sp).trim();
        }
        out[3] = s;
        return out;
    }

    public Hashtable getTheme(String name) {
        return (Hashtable) themes.get(name);
    }

    public Font getFont(String name) {
        return (Font) fonts.get(name);
    }
}
