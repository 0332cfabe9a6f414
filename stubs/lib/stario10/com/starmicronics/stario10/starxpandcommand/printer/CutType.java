// Stand-in for the Star StarXpand SDK (printer.CutType).
package com.starmicronics.stario10.starxpandcommand.printer;

public enum CutType {
    Partial(66);

    public final int code;

    CutType(int code) {
        this.code = code;
    }
}
