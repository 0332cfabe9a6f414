package com.fenterio.commerce.datatype;

import com.fenterio.commerce.datatype.util.ObjectUtils;

import java.io.Serializable;

/**
 * POJO used to store information on language and country for a given location.
 */
public class ECLLanguageInformation implements Serializable
{

    /**
     * Both codes default to UNSET, and the raw strings default to null. The private constructor
     * relies on these defaults to build an "unset" instance.
     */
    private ECLLanguageCode languageCode = ECLLanguageCode.UNSET;
    private String rawLanguageCode = null;
    private ECLCountryCode countryCode = ECLCountryCode.UNSET;
    private String rawCountryCode = null;

    /**
     * Private constructor that will create a default value instance.
     */
    private ECLLanguageInformation() {

    }

    /**
     * Constructor that accepts the language and country code.  If either value is
     * null then the associated value will be defaulted to the "UNSET" value.
     *
     * @param languageCode Language used for the location.
     * @param countryCode Country for the location.
     */
    public ECLLanguageInformation(final ECLLanguageCode languageCode, final ECLCountryCode countryCode)
    {
        // A null enum keeps the UNSET default. No raw codes are recorded here.
        if (languageCode != null)
        {
            this.languageCode = languageCode;
        }

        if (countryCode != null)
        {
            this.countryCode = countryCode;
        }
    }

    /**
     * Constructor that accepts the language and country code.  If either value is
     * null then the associated value will be defaulted to the "UNSET" value.
     *
     * @param languageCode Language used for the location.
     * @param countryCode Country for the location.
     * @param rawLanguageCode Raw language code used for the location.  This is a string value
     *                        that identifies the language code used within the locale object (e.g. "en" for English).
     * @param rawCountryCode Raw country code used for the location.  This is a string value
     *                       that identifies the country code used within the locale object (e.g. "US" for the United
     *                       States)
     */
    public ECLLanguageInformation(final ECLLanguageCode languageCode, final ECLCountryCode countryCode,
                                  final String rawLanguageCode, final String rawCountryCode)
    {
        if (languageCode != null)
        {
            this.languageCode = languageCode;
        }

        // Raw codes are stored as given and may be null. They are not checked against the enum
        // values.
        this.rawLanguageCode = rawLanguageCode;

        if (countryCode != null)
        {
            this.countryCode = countryCode;
        }

        this.rawCountryCode = rawCountryCode;
    }

    /**
     * Retrieves the language code represented by this object instance.  This value will be "UNSET" if a language code
     * was not provided.
     * @return Language code as one of the supported languages in {@link ECLLanguageCode}.
     * To get the string value of the enumeration {@link ECLLanguageCode#getValue()}.
     */
    public ECLLanguageCode getLanguageCode()
    {
        return languageCode;
    }

    /**
     * Sets the language that this instance represents.  If the value is null then access to the language code instance
     * will return "UNSET" for subsequent calls to {@link #getLanguageCode()}.
     * @param languageCode Lanaguage value for the instance.
     */
    @SuppressWarnings("unused")
    public void setLanguageCode(final ECLLanguageCode languageCode)
    {
        // Passing null resets the language to UNSET, so getLanguageCode never returns null.
        this.languageCode = (languageCode != null) ? languageCode : ECLLanguageCode.UNSET;
    }

    /**
     * Sets the country that this instance represents.  If the country value is null then access to the country code
     * instance will return "UNSET" for subsequent calls to {@link #getCountryCode()}.
     * @param countryCode country value for the instance.
     */
    @SuppressWarnings("unused")
    public void setCountryCode(final ECLCountryCode countryCode)
    {
        // Passing null resets the country to UNSET, so getCountryCode never returns null.
        this.countryCode = (countryCode != null) ? countryCode : ECLCountryCode.UNSET;
    }

    public String getRawLanguageCode()
    {
        return rawLanguageCode;
    }

    /**
     * Retrieves the country code represented by this object instance.  This value will be "UNSET" if a country code
     * was not provided.
     * @return Country code as one of the supported countries in {@link ECLCountryCode}.
     * To get the string value of the enumeration {@link ECLCountryCode#name()}.
     */
    public ECLCountryCode getCountryCode()
    {
        return countryCode;
    }

    public String getRawCountryCode()
    {
        return rawCountryCode;
    }

    /**
     * Retrieves a string representation of the language information in the format of "{language}_{country}".
     * @return Language information string representation.
     */
    public String valueAsString()
    {
        // Uses the language code value and the country constant name, so ENGLISH with US gives
        // "EN_US".
        return languageCode.getValue() + "_" + countryCode.name();
    }

    @Override
    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }

        // The instanceof check allows subclasses to compare equal to this class.
        if (!(other instanceof ECLLanguageInformation))
        {
            return false;
        }

        ECLLanguageInformation otherInfo = (ECLLanguageInformation)other;

        // The raw codes are part of equality. Two instances with the same enums but different raw
        // strings are not equal.
        return (languageCode == otherInfo.getLanguageCode()) &&
                (countryCode == otherInfo.getCountryCode()) &&
                ObjectUtils.equalsNullSafe(rawLanguageCode, otherInfo.getRawLanguageCode()) &&
                ObjectUtils.equalsNullSafe(rawCountryCode, otherInfo.getRawCountryCode());
    }

    @Override
    public int hashCode()
    {
        // Hashes the same four fields that equals compares, which keeps the two consistent.
        return ObjectUtils.hashAll(languageCode, countryCode, rawLanguageCode, rawCountryCode);
    }

    /**
     * Create a language information instance from a string value.
     * @param value string representation of a language information
     * @return language information instance.  If the value is null or empty, then a default instance
     * of the language information object will be created.
     */
    public static ECLLanguageInformation getLanguageFromString(String value)
    {
        ECLLanguageInformation returnValue = null;

        if ((value != null) && !value.isEmpty())
        {
            ECLLanguageCode language;
            ECLCountryCode country;

            // Only the first two underscore-separated parts are used. For example, "en_US_x"
            // ignores the "x" part.
            String [] parts = value.split("_");
            language = ECLLanguageCode.getLanguageCodeFromString(parts[0]);

            // Without an underscore, such as "fr", the country is UNSET.
            if (parts.length > 1)
            {
                country = ECLCountryCode.getCountryCodeFromString(parts[1]);
            }
            else
            {
                country = ECLCountryCode.UNSET;
            }

            // Parsed instances never carry raw codes.
            returnValue = new ECLLanguageInformation(language, country);
        }
        else
        {
            // A null or empty value gives UNSET for both language and country.
            returnValue = new ECLLanguageInformation();
        }

        return returnValue;
    }
}
