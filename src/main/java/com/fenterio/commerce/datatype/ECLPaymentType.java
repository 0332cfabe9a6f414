/*
 * Defines payment types, three of which (UNSET, UNKNOWN, NO_MATCH) are placeholders that
 * isKnownValue rejects. lookupByName turns text into a constant without regard to case, using a
 * map that the static block fills once at class initialisation; null or unrecognised text yields
 * NO_MATCH, never null.
 */
package com.fenterio.commerce.datatype;

import java.util.HashMap;
import java.util.Map;

public enum ECLPaymentType {

    UNSET,
    UNKNOWN,
    NO_MATCH,
    DEBIT,
    CREDIT,
    EBT_CASH,
    EBT_FOOD_STAMP,
    STORE_CHARGE,
    LOYALTY,
    PAYPAL;

    /**
     * Keys are the upper-cased constant names; the static block below runs after every constant
     * exists, so the map is complete before any lookup.
     */
    private static final Map<String, ECLPaymentType> valuesByName = new HashMap<String, ECLPaymentType>();

    static {
        for (ECLPaymentType value : ECLPaymentType.values()) {
            valuesByName.put(value.name().toUpperCase(), value);
        }
    }

    public boolean isKnownValue() {
        return isKnownValue(this);
    }

    public static boolean isKnownValue(ECLPaymentType value) {
        if (value != null && value != UNSET && value != NO_MATCH && value != UNKNOWN) {
            return true;
        } else {
            return false;
        }
    }

    //====================================================================================================
    // PUBLIC STATIC METHODS
    //====================================================================================================
    public static ECLPaymentType lookupByName(String paymentTypeString) {
        ECLPaymentType result = ECLPaymentType.NO_MATCH;
        if (paymentTypeString != null) {
            // Upper-casing the input matches the upper-cased keys, so "paypal" and "PayPal" both
            // resolve to PAYPAL.
            if (valuesByName.containsKey(paymentTypeString.toUpperCase())) {
                result = valuesByName.get(paymentTypeString.toUpperCase());
            }
        }
        return result;
    }
}
