// Stand-in for the Converge commerce SDK's ECLCardReaderPinEntryCapability (PIN entry capability sent to the host).
package com.fenterio.commerce;

public enum ECLCardReaderPinEntryCapability {
    UNKNOWN(null),
    PIN_CAPABLE("1"),
    PIN_INCAPABLE("2"),
    PIN_PAD_INOPERATIVE("3");

    private final String code;

    ECLCardReaderPinEntryCapability(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /** True for a capability that has a host code. */
    public static boolean isKnownValue(ECLCardReaderPinEntryCapability capability) {
        return capability != null && capability.code != null;
    }
}
