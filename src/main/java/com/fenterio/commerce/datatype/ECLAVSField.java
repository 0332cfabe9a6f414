package com.fenterio.commerce.datatype;

/**
 *
 * <code>ECLAVSField</code> enumerates the possible fields in an AVS response type that can be returned from an
 * ECL Transaction.
 *
 */
public enum ECLAVSField {
    /**
     * Unlike the other field enums here, there is no UNSET or NO_MATCH placeholder.
     */
    CARDHOLDER_FIRST_NAME,
    CARDHOLDER_LAST_NAME,
    CARDHOLDER_ADDRESS,
    CARDHOLDER_CITY,
    CARDHOLDER_STATE,
    CARDHOLDER_ZIP,
    CARDHOLDER_COUNTRY,
    CARDHOLDER_EMAIL
}
