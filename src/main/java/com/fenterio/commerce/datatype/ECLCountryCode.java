/*
 * Gives each country constant an ISO alpha-3 code, a four-character numeric code string and an
 * English short name. Two lookups turn a string back into a constant, by constant name or by
 * alpha-3 code, and both return UNKNOWN when nothing matches.
 */
package com.fenterio.commerce.datatype;

import java.io.Serializable;
import java.util.EnumSet;

/**
 * <code>ECLCountryCode</code> enumerates the possible ISO 3166-1 codes for use in E4 Messages.
 * <p>
 */
public enum ECLCountryCode implements Serializable {

    // Please note that the UNSET and UNKNOWN values aren't real numbers, so we shouldn't send this over.
    UNSET("UNSET", "", "Unset Country Code"),
    UNKNOWN("UNKNOWN", "---", "Unknown Country Code"),

    US("USA", "0840", "United States of America"),
    PR("PRI", "0630", "Puerto Rico"),
    CA("CAN", "0124", "Canada"),
    DE("DEU", "0276", "Germany"),
    ES("ESP", "0724", "Spain"),
    PL("POL", "0616", "Poland"),
    GB("GBR", "0826", "United Kingdom"),
    IE("IRL", "0372", "Ireland");


    public String getIsoAlpha3Code() {
        return isoAlpha3Code;
    }

    public String getIsoNumericCode() {
        return isoNumericCode;
    }

    public String getIsoEnglishShortName() {
        return isoEnglishShortName;
    }

    private final String isoAlpha3Code;
    private final String isoNumericCode;
    private final String isoEnglishShortName;

    ECLCountryCode(final String isoAlpha3Code, final String isoNumericCode, final String isoEnglishShortName) {
        this.isoAlpha3Code = isoAlpha3Code;
        this.isoNumericCode = isoNumericCode;
        this.isoEnglishShortName = isoEnglishShortName;
    }

    /**
     * Matches the constant name after upper-casing, so "us" gives US but "USA" gives UNKNOWN. A
     * null input throws inside toUpperCase and is caught, also giving UNKNOWN.
     */
    public static ECLCountryCode getCountryCodeFromString(
            final String countryCodeString )
    {
        try
        {
            final ECLCountryCode cc = ECLCountryCode.valueOf( countryCodeString.toUpperCase() );
            return cc;
        }
        catch(Exception e)
        {
            return UNKNOWN;
        }

    }

    /**
     * Compares the alpha-3 code ignoring case, in declaration order, so "usa" gives US. Because
     * UNSET's alpha-3 is "UNSET", the input "unset" returns UNSET rather than UNKNOWN.
     */
    public static ECLCountryCode getCountryCodeFromIsoAlpha3(final String isoAlpha3Code) {
        ECLCountryCode ret = UNKNOWN;

        if (isoAlpha3Code == null) {
            return ret;
        }

        for (final ECLCountryCode currencyCode : EnumSet.allOf(ECLCountryCode.class)) {
            if (currencyCode.isoAlpha3Code.compareToIgnoreCase(isoAlpha3Code) == 0) {
                ret = currencyCode;
                break;
            }
        }

        return ret;
    }
}
