package com.fenterio.commerce.datatype;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * <code>ECLCatLevelIndicator</code> enumerates the possible indicators of where the transaction originated.
 *
 */
public enum ECLCatLevelIndicator implements Serializable {
    /**
     * The value was not set. This generally results in the value not being used.
     */
    UNSET(null),
    /**
     * The provided value did not match any of our defined items.
     */
    NO_MATCH("NOMATCH"),
    /**
     * The value is known to exist but not known.
     */
    UNKNOWN(""),
    /**
     * Transaction Not Applicable.
     */
    TRANSACTION_NOT_APPLICABLE("00"),
    /**
     * Automated Dispensing Machine.
     */
    AUTOMATED_DISPENSING_MACHINE("01"),
    /**
     * Self Service Terminal.
     */
    SELF_SERVICE_TERMINAL("02"),
    /**
     * Limited Amount Terminal
     */
    LIMITED_AMOUNT_TERMINAL("03"),
    /**
     * In-Flight Terminal.
     */
    IN_FLIGHT_TERMINAL("04"),
    /**
     * Transponder.
     */
    TRANSPONDER("07"),
    /**
     * Mobile point of sale.
     */
    MPOS("09");

    /**
     * Keyed by upper-cased constant names, not codes; two-digit values go through fromCode.
     */
    private static final Map<String, ECLCatLevelIndicator> nameLookup = new HashMap<String, ECLCatLevelIndicator>();

    static {
        for (ECLCatLevelIndicator catLevelIndicator : ECLCatLevelIndicator.values()) {
            nameLookup.put(catLevelIndicator.name().toUpperCase(), catLevelIndicator);
        }
    }

    /**
     * Constructs the enum type with an associated string code value.
     *
     * @param code the two digit code associated with the enumeration.
     */
    private ECLCatLevelIndicator(String code) {
        // These codes differ from the E4 codes. "01" is AUTOMATED_DISPENSING_MACHINE here but
        // LIMITED_AMOUNT_TERMINAL in ECLCatLevelIndicatorE4, so convert through
        // ECLCatLevelIndicatorUtil, not by code.
        this.code = code;
    }

    /**
     * This method checks to see if the code provided matches one of the codes we defined in this enumeration.
     *
     * @param code the value for the code
     * @return Returns the associated descriptor or a NO_MATCH if no description matches the code.
     */
    public static ECLCatLevelIndicator fromCode(String code) {
        // Scans in declaration order, case-insensitively. Null or an unlisted code gives NO_MATCH,
        // "" gives UNKNOWN and "NOMATCH" gives NO_MATCH. UNSET's null code never matches, so UNSET
        // is never returned from here.
        ECLCatLevelIndicator responseCode = NO_MATCH;
        if (code != null) {
            for (ECLCatLevelIndicator indicator : values()) {
                if (code.equalsIgnoreCase(indicator.code)) {
                    responseCode = indicator;
                    break;
                }
            }
        }
        return responseCode;
    }

    /**
     * Returns the two digit code used to identify the type.
     *
     * @return Returns the two digit code.
     */
    public String getCode() {
        // Null for UNSET and empty for UNKNOWN; isKnownValue filters out these placeholders.
        return code;
    }

    /**
     * Check to see if the CatLevel Indicator is a known value.
     *
     * @return Returns true if the type is known; otherwise false.
     */
    public boolean isKnownValue() {
        return isKnownValue(this);
    }

    /**
     * Check to see if the CatLevel Indicator is a known value
     *
     * @param value the ECLCatLevelIndicator value to test
     * @return Returns true if the type is known; otherwise false.
     */
    public static boolean isKnownValue(ECLCatLevelIndicator value) {
        // Null and the three placeholders count as unknown.
        return value != null
                && value != UNSET
                && value != NO_MATCH
                && value != UNKNOWN;
    }

    /**
     * Returns the ECLCatLevelIndicator associated with the name. If the name is not found then NO_MATCH is returned instead.
     *
     * @param name the String name to lookup the enumeration by.
     * @return Returns the associated enumeration or NO_MATCH
     */
    public static ECLCatLevelIndicator lookupByName(String name) {
        // Matches names, not codes: "mpos" gives MPOS, while "09" gives NO_MATCH.
        ECLCatLevelIndicator eclCatLevelIndicator = NO_MATCH;
        if (name != null) {
            if (nameLookup.containsKey(name.toUpperCase()))
                eclCatLevelIndicator = nameLookup.get(name.toUpperCase());
        }
        return eclCatLevelIndicator;
    }

    private String code;
}
