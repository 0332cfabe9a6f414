package com.fenterio.commerce.datatype;

/**
 * List of entry types for an EMV transaction.
 */
public enum ECLEmvEntryType {

    /**
     * A default in-case a value has not yet been set.
     */
    UNSET("UNSET"),

    /**
     * The entry type for the EMV information is unknown.
     */
    UNKNOWN("00"),

    /**
     * The SDK will determine if the QuickChip method is available for an EMV device.
     */
    QUICKCHIP("QUICKCHIP");

    private final String code;

    ECLEmvEntryType(final String code) {
        this.code = code;
    }

    /**
     * Map the code value to an entry type value.
     * @param value One of the enum's code value
     * @return EMV Entry is one of the known entry types.  Otherwise {@link ECLEmvEntryType#UNKNOWN} is returned.
     */
    public static ECLEmvEntryType fromCode(String value) {
        // Matching ignores case and compares against codes, not names. "quickchip" gives
        // QUICKCHIP, "unset" gives UNSET and "00" gives UNKNOWN. A null or unmatched code also
        // gives UNKNOWN.
        if (value != null) {
            for (ECLEmvEntryType entry : ECLEmvEntryType.values()) {
                if (value.equalsIgnoreCase(entry.getCode())) {
                    return entry;
                }
            }
        }
        return ECLEmvEntryType.UNKNOWN;
    }

    /**
     * Retrieve the code that is used for this EMV entry type.
     * @return Code used for an EMV entry type.
     */
    public String getCode() { return code; }

    /**
     * Method to determine if the entry type is a known value.
     * @return True to indicate a known value for an EMV entry type.  Otherwise false is returned.
     */
    public boolean isKnownValue() {
        return ECLEmvEntryType.isKnownValue(this);
    }

    /**
     * Method to determine if the entry type is a known value.
     * @param emvEntryType The EMV entry type to validate.
     * @return True to indicate a known value for an EMV entry type.  Otherwise false is returned.
     */
    public static boolean isKnownValue(final ECLEmvEntryType emvEntryType) {
        // Null, UNSET and UNKNOWN are not known values, so QUICKCHIP is currently the only known
        // one.
        return (emvEntryType != null) && (emvEntryType != UNSET) && (emvEntryType != UNKNOWN);
    }
}
