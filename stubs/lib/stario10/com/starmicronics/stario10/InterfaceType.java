// Stand-in for the Star StarXpand SDK (com.starmicronics.stario10.InterfaceType): how the printer is attached.
package com.starmicronics.stario10;

public enum InterfaceType {
    Lan, Bluetooth, Usb
}
