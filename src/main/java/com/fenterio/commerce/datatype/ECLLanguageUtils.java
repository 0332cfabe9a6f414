package com.fenterio.commerce.datatype;

/**
 * Utility method used to validate language information and convert a language and country code
 * to language information.
 */
public class ECLLanguageUtils {

    /**
     * Check to see if the language and country is a supported combination.
     * @param info Language/Country to validate.
     * @return True if the information provided is a valid language/country combination.
     * Otherwise, false for an invalid combination.
     */
    public static boolean isLanguageSupported(final ECLLanguageInformation info)
    {
        return (info != null) && ECLLanguageUtils.isLanguageSupported(info.getLanguageCode(), info.getCountryCode());
    }

    /**
     * Check to see if the language/country is supported by the Mobile SDK.
     * @param language Language to check.
     * @param country Country for the language.
     * @return Return true if the language/country is supported, otherwise return false.
     */
    public static boolean isLanguageSupported(final ECLLanguageCode language,
                                              final ECLCountryCode country)
    {
        // A null language or null country is never supported.
        if ((language != null) && (country != null))
        {
            switch (language)
            {
                case ENGLISH:
                    // English is supported only with the US, CA, PR, GB and IE country codes.
                    switch (country)
                    {
                        case US:
                        case CA:
                        case PR:
                        case GB:
                        case IE:
                            return true;
                        default:
                            return false;
                    }
                // Each other language has exactly one supported country.
                case FRENCH:
                    return country == ECLCountryCode.CA;
                case SPANISH:
                    return country == ECLCountryCode.ES;
                case GERMAN:
                    return country == ECLCountryCode.DE;
                case POLISH:
                    return country == ECLCountryCode.PL;
                default:
                    return false;
            }
        }
        else
        {
            return false;
        }
    }

    /**
     * Derive a valid language and country combination given the provided language and country combination.
     * @param info Language and Country codes to use to derive a fallback for.
     * @return Language and Country combination if language and country are available, otherwise
     * the first country option is returned supported by the given language.
     */
    public static ECLLanguageInformation getFallbackLanguage(final ECLLanguageInformation info)
    {
        ECLLanguageInformation supportedLanguages;

        // A null input falls back to English with US.
        if (info == null)
        {
            supportedLanguages = new ECLLanguageInformation(ECLLanguageCode.ENGLISH, ECLCountryCode.US);
        }
        else if (ECLLanguageUtils.isLanguageSupported(info))
        {
            // A supported input is returned as the same instance, with its raw codes kept.
            supportedLanguages = info;
        }
        else
        {
            // The result is a new instance, so any raw codes from the input are dropped.
            supportedLanguages = ECLLanguageUtils.getFallbackLanguage(info.getLanguageCode(), info.getCountryCode());
        }

        return supportedLanguages;
    }

    /**
     * Derive a valid language and country combination given the provided language and country combination.
     * @param languageCode Language to use to derive a fallback for.
     * @param countryCode Country to use to derive a fallback for.
     * @return Language and Country combination if language and country are available, otherwise
     * the first country option is returned supported by the given language.
     */
    public static ECLLanguageInformation getFallbackLanguage(final ECLLanguageCode languageCode,
                                                             final ECLCountryCode countryCode)
    {
        ECLLanguageInformation supportedLanguages;

        // A null language falls back to English with US.
        if (languageCode == null)
        {
            supportedLanguages = new ECLLanguageInformation(ECLLanguageCode.ENGLISH, ECLCountryCode.US);
        }
        else if (ECLLanguageUtils.isLanguageSupported(languageCode, countryCode))
        {
            supportedLanguages = new ECLLanguageInformation(languageCode, countryCode);
        }
        else
        {
            // A known language keeps its language and takes its default country. For example,
            // FRENCH with US gives FRENCH with CA.
            switch (languageCode)
            {
                case ENGLISH:
                    supportedLanguages = new ECLLanguageInformation(ECLLanguageCode.ENGLISH, ECLCountryCode.US);
                    break;
                case FRENCH:
                    supportedLanguages = new ECLLanguageInformation(ECLLanguageCode.FRENCH, ECLCountryCode.CA);
                    break;
                case SPANISH:
                    supportedLanguages = new ECLLanguageInformation(ECLLanguageCode.SPANISH, ECLCountryCode.ES);
                    break;
                case GERMAN:
                    supportedLanguages = new ECLLanguageInformation(ECLLanguageCode.GERMAN, ECLCountryCode.DE);
                    break;
                case POLISH:
                    supportedLanguages = new ECLLanguageInformation(ECLLanguageCode.POLISH, ECLCountryCode.PL);
                    break;
                // This branch is reached for UNSET and UNKNOWN languages, and the result is chosen
                // from the country instead.
                default:
                    // If the there is an unsupported language there may be
                    // a supported country.
                    if (countryCode == null)
                    {
                        supportedLanguages = new ECLLanguageInformation(ECLLanguageCode.ENGLISH, ECLCountryCode.US);
                        break;
                    }
                    switch (countryCode)
                    {
                        case US:
                            supportedLanguages = new ECLLanguageInformation(ECLLanguageCode.ENGLISH, ECLCountryCode.US);
                            break;

                        // Canada falls back to English, not French.
                        case CA:
                            supportedLanguages = new ECLLanguageInformation(ECLLanguageCode.ENGLISH, ECLCountryCode.CA);
                            break;

                        case PR:
                            supportedLanguages = new ECLLanguageInformation(ECLLanguageCode.ENGLISH, ECLCountryCode.PR);
                            break;

                        case GB:
                            supportedLanguages = new ECLLanguageInformation(ECLLanguageCode.ENGLISH, ECLCountryCode.GB);
                            break;

                        case IE:
                            supportedLanguages = new ECLLanguageInformation(ECLLanguageCode.ENGLISH, ECLCountryCode.IE);
                            break;

                        case DE:
                            supportedLanguages = new ECLLanguageInformation(ECLLanguageCode.GERMAN, ECLCountryCode.DE);
                            break;

                        case PL:
                            supportedLanguages = new ECLLanguageInformation(ECLLanguageCode.POLISH, ECLCountryCode.PL);
                            break;

                        case ES:
                            supportedLanguages = new ECLLanguageInformation(ECLLanguageCode.SPANISH, ECLCountryCode.ES);
                            break;

                        // Any other country falls back to English with US.
                        default:
                            supportedLanguages = new ECLLanguageInformation(ECLLanguageCode.ENGLISH, ECLCountryCode.US);
                    }
            }
        }

        return supportedLanguages;
    }
}
