package com.fenterio.commerce.datatype;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum ECLLanguageCode implements Serializable {

    /**
     * Default to use on a device if a setting has not yet been set.
     */
    UNSET("UNSET"),

    /**
     * Unknown language for a device.
     */
    UNKNOWN("UNKNOWN"),

    /**
     * Language codes for English (EN)
     */
    ENGLISH("EN"),

    /**
     * Language codes for FRENCH (FR)
     */
    FRENCH("FR"),

    /**
     * Language codes for SPANISH (ES)
     */
    SPANISH("ES"),

    /**
     * Language codes for GERMAN (DE)
     */
    GERMAN("DE"),

    /**
     * Language codes for POLISH (PL)
     */
    POLISH("PL");

    /**
     * Keyed by each constant's code, including the "UNSET" and "UNKNOWN" strings, so those words
     * map back to their constants.
     */
    private static final Map<String, ECLLanguageCode> valueLookup = new HashMap<>();

    static {
        for (ECLLanguageCode value : EnumSet.allOf(ECLLanguageCode.class)) {
            valueLookup.put(value.getValue(), value);
        }
    }

    private String value;

    /**
     * Language code enum constructor
     * @param value language code value (two characters used to represent a supported language)
     */
    ECLLanguageCode(String value) {
        this.value = value;
    }

    /**
     * Retrieve the string value associated with a language code.
     * @return Two character string value representing a language code (e.g. EN).
     */
    public String getValue() { return value; }

    public static ECLLanguageCode getLanguageCodeFromString(String value) {

        // A null value gives UNKNOWN.
        ECLLanguageCode retVal = UNKNOWN;

        if (value != null) {
            // Input is upper-cased, so "fr" gives FRENCH. A code that is not listed gives UNKNOWN.
            retVal = valueLookup.get(value.toUpperCase());
            if (retVal == null) {
                retVal = UNKNOWN;
            }
        }

        return retVal;
    }

    /**
     * Convert a string representation of an array of language codes to a list of the enumeration values represented
     * by the data that is passed in.
     * @param languages String containing the array of values to be converted to enumeration values.
     * @param delimiter Delimiter that separates the individual values.
     * @return List of enumeration values from the values that were passed in.
     */
    public static List<ECLLanguageCode> getLanguageCodesFromString(final String languages, final String delimiter) {
        if ((languages != null) && (delimiter != null)) {

            String fixedLanguages = languages;
            // Spaces are stripped unless the delimiter itself contains a space. For example, "en,
            // fr" split on "," gives [ENGLISH, FRENCH].
            if (!delimiter.contains(" ")) {
                fixedLanguages = languages.replace(" ", "");
            }

            List<ECLLanguageCode> list = new ArrayList<>();

            // String.split treats the delimiter as a regular expression, so a delimiter such as
            // "." or "|" needs escaping. Trailing empty pieces are dropped.
            for (String langValue : fixedLanguages.split(delimiter)) {
                list.add(ECLLanguageCode.getLanguageCodeFromString(langValue));
            }

            return list;
        }
        else {
            // A null text or null delimiter gives an empty list that cannot be modified.
            return Collections.emptyList();
        }
    }
}
