package com.fenterio.commerce.datatype;

import java.util.HashMap;
import java.util.Map;

/**
 * <code>ECLAccountType</code> enumerates the possible account types used by a card.
 * <p>
 */

public enum ECLAccountType {
    /**
     * The value was not set. This generally results in the value not being used.
     */
    UNSET,
    /**
     * The value is known to exist but not known.
     */
    UNKNOWN,
    /**
     * The value is not supported / not found within the ECLAccountType enumeration.
     */
    NO_MATCH,
    /**
     * The account is a Checking bank account.
     */
    CHECKING,
    /**
     * The applied account is a Savings account.
     */
    SAVINGS;

    /**
     * Keys are upper-cased names, so lookupByName can match any letter case.
     */
    private static final Map<String, ECLAccountType> nameLookup = new HashMap<String, ECLAccountType>();

    static {
        for (ECLAccountType accountType : ECLAccountType.values()) {
            nameLookup.put(accountType.name().toUpperCase(), accountType);
        }
    }

    /**
     * Check to see if the Account Type is a known value.
     *
     * @return Returns true if the type is known; otherwise false.
     */
    public boolean isKnownValue() {
        return isKnownValue(this);
    }

    /**
     * Check to see if the Account Type is a known value
     *
     * @param value the ECLAccountType value to test
     * @return Returns true if the type is known; otherwise false.
     */
    public static boolean isKnownValue(ECLAccountType value) {
        // UNSET, UNKNOWN and NO_MATCH are placeholders and count as unknown, as does null.
        return value != null
                && value != UNSET
                && value != NO_MATCH
                && value != UNKNOWN;
    }

    /**
     * Returns the ECLAccountType associated with the name. If the name is not found then NO_MATCH is returned instead.
     *
     * @param name the String name to lookup the enumeration by.
     * @return Returns the associated enumeration or NO_MATCH
     */
    public static ECLAccountType lookupByName(String name) {
        // Null or an unlisted name gives NO_MATCH, never null. "checking" gives CHECKING, and
        // "unset" gives UNSET, which is still not a known value.
        ECLAccountType eclAccountType = NO_MATCH;
        if (name != null) {
            if (nameLookup.containsKey(name.toUpperCase()))
                eclAccountType = nameLookup.get(name.toUpperCase());
        }
        return eclAccountType;
    }
}
