// Stand-in for the Converge commerce SDK's ECLPosEntryModeE4 (entry mode as the host's ssl_entry_mode code).
package com.fenterio.commerce.datatype;

public enum ECLPosEntryModeE4 {
    NO_MATCH(null),
    MANUAL_ENTRY_CARD_PRESENT("01"),
    MANUAL_ENTRY_CARD_NOT_PRESENT("02"),
    SWIPED("03"),
    EMV_CHIP_WITH_CVV_OR_ICVV("04"),
    EMV_CHIP_WITH_NO_CVV_OR_ICVV("05"),
    EMV_CHIP_PROXIMITY("06"),
    MSD_PROXIMITY("07"),
    EMV_CHIP_MSR_FALLBACK("08");

    private final String code;

    ECLPosEntryModeE4(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /** True for an entry mode that has a host code. */
    public static boolean isKnownValue(ECLPosEntryModeE4 mode) {
        return mode != null && mode.code != null;
    }
}
