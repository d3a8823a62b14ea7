/* Stands in for LWUIT's Command (no registry serves LWUIT): only what the project calls. */
package com.sun.lwuit;

import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;

public class Command implements ActionListener {
    private final String name;

    public Command(String name) {
        this.name = name;
    }

    /**
     * The id is dropped in this stub; LWUIT's Command keeps it for getId.
     */
    public Command(String name, int id) {
        this(name);
    }

    public String getCommandName() {
        return name;
    }

    public void actionPerformed(ActionEvent evt) {
    }

    public String toString() {
        return name;
    }
}
