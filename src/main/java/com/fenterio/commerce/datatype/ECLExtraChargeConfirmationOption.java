/*
 * Names the options for confirming an extra charge, with a case-insensitive name lookup and a
 * check that separates real options from placeholder values.
 */
package com.fenterio.commerce.datatype;

import java.util.HashMap;
import java.util.Map;

public enum ECLExtraChargeConfirmationOption {
    UNSET,
    UNKNOWN,
    @SuppressWarnings("WeakerAccess") NO_MATCH,
    CARD_READER,
    IN_POS;

    private static final Map<String, ECLExtraChargeConfirmationOption> optionsByName = new HashMap<>();

    static {
        for (ECLExtraChargeConfirmationOption option : ECLExtraChargeConfirmationOption.values()) {
            // Keys are stored upper-cased so that lookupByName can match input in any case by
            // upper-casing it too.
            String optionName = option.name().toUpperCase();
            optionsByName.put(optionName, option);
        }
    }

    /**
     * Returns NO_MATCH for a null or unknown name, never null; for example "in_pos" yields IN_POS.
     */
    public static ECLExtraChargeConfirmationOption lookupByName(String optionName) {
        ECLExtraChargeConfirmationOption retVal = NO_MATCH;
        if ((optionName != null) && optionsByName.containsKey(optionName.toUpperCase())) {
            retVal = optionsByName.get(optionName.toUpperCase());
        }
        return retVal;
    }

    public boolean isKnownValue() {
        return ECLExtraChargeConfirmationOption.isKnownValue(this);
    }

    public static boolean isKnownValue(final ECLExtraChargeConfirmationOption option) {
        return (option != null) &&
                (option != UNSET) &&
                (option != NO_MATCH) &&
                (option != UNKNOWN);
    }
}
