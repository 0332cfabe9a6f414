// Stand-in for the Star StarXpand SDK (com.starmicronics.stario10.StarConnectionSettings): interface and identifier (for LAN the printer's host name or address).
package com.starmicronics.stario10;

public class StarConnectionSettings {
    final InterfaceType interfaceType;
    final String identifier;

    public StarConnectionSettings(InterfaceType interfaceType, String identifier) {
        this.interfaceType = interfaceType;
        this.identifier = identifier;
    }

    /** Whether the SDK may move to another interface when this one fails: it does not. */
    public boolean getAutoSwitchInterface() {
        return false;
    }
}
