// Stand-in for the Star StarXpand SDK (printer.Alignment).
package com.starmicronics.stario10.starxpandcommand.printer;

public enum Alignment {
    Center(1);

    public final int code;

    Alignment(int code) {
        this.code = code;
    }
}
