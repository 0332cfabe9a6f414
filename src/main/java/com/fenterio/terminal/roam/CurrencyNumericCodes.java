/*
 * Maps a currency enum to a four-digit, zero-padded numeric code string.
 */
package com.fenterio.terminal.roam;

import com.fenterio.commerce.datatype.ECLCurrencyCode;

public class CurrencyNumericCodes {
    private static final String USD_CODE = "0840";
    private static final String AUD_CODE = "0036";
    private static final String BRL_CODE = "0986";
    private static final String CAD_CODE = "0124";
    private static final String EUR_CODE = "0978";
    private static final String GBP_CODE = "0826";
    private static final String JPY_CODE = "0392";
    private static final String PLN_CODE = "0985";

    /**
     * Only CAD, EUR, GBP and PLN have their own branch; every other value falls through to the
     * default and gets the USD constant. For example, GBP returns "0826". A null argument throws
     * NullPointerException at the switch.
     */
    public static String toNumericCode(ECLCurrencyCode currencyCode) {
        switch (currencyCode) {
            case CAD:
                return CAD_CODE;
            case EUR:
                return EUR_CODE;
            case GBP:
                return GBP_CODE;
            case PLN:
                return PLN_CODE;
            default:
                break;
        }

        return USD_CODE;
    }
}
