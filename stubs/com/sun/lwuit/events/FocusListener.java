/* Stands in for LWUIT's FocusListener (no registry serves LWUIT): only what the project calls. */
package com.sun.lwuit.events;

import com.sun.lwuit.Component;

public interface FocusListener {
    void focusGained(Component cmp);

    void focusLost(Component cmp);
}
