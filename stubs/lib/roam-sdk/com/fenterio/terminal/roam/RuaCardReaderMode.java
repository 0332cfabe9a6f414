// Stand-in for the ROAM reader wrapper's RuaCardReaderMode: the ways a card can be read.
package com.fenterio.terminal.roam;

import java.util.EnumSet;
import java.util.Set;

public enum RuaCardReaderMode {
    CHIP, CHIP_CONTACTLESS, CONTACTLESS, MANUAL_ENTRY, MSR;

    /** Every reader-side mode; manual entry is not done on the reader. */
    public static Set<RuaCardReaderMode> enumSetForDefaultCardReaderModes() {
        return EnumSet.complementOf(EnumSet.of(MANUAL_ENTRY));
    }
}
