/* Stands in for LWUIT's ActionListener (no registry serves LWUIT): only what the project calls. */
package com.sun.lwuit.events;

public interface ActionListener {
    void actionPerformed(ActionEvent evt);
}
