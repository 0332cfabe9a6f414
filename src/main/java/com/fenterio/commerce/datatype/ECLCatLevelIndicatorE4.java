package com.fenterio.commerce.datatype;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * <code>ECLCatLevelIndicatorE4</code> enumerates the possible indicators of where the transaction originated from the
 * E4 stack perspective
 * <p>
 */
public enum ECLCatLevelIndicatorE4 implements Serializable {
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
     * Limited Amount Terminal
     */
    LIMITED_AMOUNT_TERMINAL("01"),
    /**
     * Automated Dispensing Machine.
     */
    AUTOMATED_DISPENSING_MACHINE("02"),
    /**
     * Self Service Terminal.
     */
    SELF_SERVICE_TERMINAL("03"),
    /**
     * In-Flight Terminal.
     */
    IN_FLIGHT_TERMINAL("04"),
    /**
     * Internet.
     */
    INTERNET("05"),
    /**
     * Transponder.
     */
    TRANSPONDER("06"),
    /**
     * Remote.
     */
    REMOTE("07");

    /**
     * Keyed by upper-cased constant names; two-digit codes go through fromCode instead.
     */
    private static final Map<String, ECLCatLevelIndicatorE4> nameLookup = new HashMap<String, ECLCatLevelIndicatorE4>();

    static {
        for (ECLCatLevelIndicatorE4 catLevelIndicatorE4 : ECLCatLevelIndicatorE4.values()) {
            nameLookup.put(catLevelIndicatorE4.name().toUpperCase(), catLevelIndicatorE4);
        }
    }

    /**
     * Constructs the enum type with an associated string code value.
     *
     * @param code the two digit code associated with the enumeration.
     */
    private ECLCatLevelIndicatorE4(String code) {
        // Names shared with ECLCatLevelIndicator map to different codes. TRANSPONDER is "06" here
        // and "07" there, and "07" here means REMOTE.
        this.code = code;
    }

    /**
     * This method checks to see if the code provided matches one of the codes we defined in this enumeration.
     *
     * @param code the value for the code
     * @return Returns the associated descriptor or a NO_MATCH if no description matches the code.
     */
    public static ECLCatLevelIndicatorE4 fromCode(String code) {
        // Declaration-order, case-insensitive scan. Null or an unlisted code gives NO_MATCH and ""
        // gives UNKNOWN. UNSET is never returned because its code is null.
        ECLCatLevelIndicatorE4 responseCode = NO_MATCH;
        if (code != null) {
            for (ECLCatLevelIndicatorE4 indicator : values()) {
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
        // Null for UNSET, empty for UNKNOWN and "NOMATCH" for NO_MATCH; only known values carry a
        // two-digit code.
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
     * @param value the ECLCatLevelIndicatorE4 value to test
     * @return Returns true if the type is known; otherwise false.
     */
    public static boolean isKnownValue(ECLCatLevelIndicatorE4 value) {
        // Null counts as unknown along with the three placeholders.
        return value != null
                && value != UNSET
                && value != NO_MATCH
                && value != UNKNOWN;
    }

    /**
     * Returns the ECLCatLevelIndicatorE4 associated with the name. If the name is not found then NO_MATCH is returned instead.
     *
     * @param name the String name to lookup the enumeration by.
     * @return Returns the associated enumeration or NO_MATCH
     */
    public static ECLCatLevelIndicatorE4 lookupByName(String name) {
        // Matches constant names in any case, e.g. "remote" gives REMOTE; null gives NO_MATCH.
        ECLCatLevelIndicatorE4 eclCatLevelIndicatorE4 = NO_MATCH;
        if (name != null) {
            if (nameLookup.containsKey(name.toUpperCase()))
                eclCatLevelIndicatorE4 = nameLookup.get(name.toUpperCase());
        }
        return eclCatLevelIndicatorE4;
    }

    private String code;
}
