/*
 * Lists the supported currencies with the number of digits after the decimal point; UNKNOWN uses 0
 * and UNSET uses -1.
 */
package com.fenterio.commerce.datatype;

import java.io.Serializable;

public enum ECLCurrencyCode implements Serializable {

    CAD(2),
    EUR(2),
    GBP(2),
    PLN(2),
    USD(2),
    UNKNOWN(0),
    UNSET(-1);

    public int getFractionDigits() {
        return fractionDigits;
    }

    private final int fractionDigits;

    ECLCurrencyCode(final int fractionDigits) {
        this.fractionDigits = fractionDigits;
    }

    /**
     * Matches the exact, case-sensitive constant name, so "usd" or null falls into the catch and
     * yields UNKNOWN.
     */
    public static ECLCurrencyCode getCurrencyCodeFromString(
            final String currencyCodeString )
    {
       try
       {
           final ECLCurrencyCode cc =
                       ECLCurrencyCode.valueOf( currencyCodeString );
           return cc;
       }
       catch(Exception e)
       {
           return UNKNOWN;
       }

    }
}
