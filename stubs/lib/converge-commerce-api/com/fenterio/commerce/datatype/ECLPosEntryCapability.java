// Stand-in for the Converge commerce SDK's ECLPosEntryCapability (what the point of sale can read; ssl_pos_mode).
package com.fenterio.commerce.datatype;

public enum ECLPosEntryCapability {
    UNKNOWN(null),
    MAGNETIC_STRIPE_ONLY("01"),
    EMV_CHIP_CONTACT_ONLY("02"),
    EMV_CHIP_DUAL_INTERFACE("03"),
    PROXIMITY_ONLY("04");

    private final String code;

    ECLPosEntryCapability(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
