// Stand-in for the Star StarXpand SDK (printer.InternationalCharacterType).
package com.starmicronics.stario10.starxpandcommand.printer;

public enum InternationalCharacterType {
    Usa(0);

    public final int code;

    InternationalCharacterType(int code) {
        this.code = code;
    }
}
