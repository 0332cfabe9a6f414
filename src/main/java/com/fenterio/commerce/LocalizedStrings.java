/*
 * Loads one string table per supported locale from the "strings" resource bundles and answers
 * lookups by locale and key. loadStringTables must run first: it fills a static list that
 * findTable scans, and getString returns null for every key while that list holds no matching
 * table. Locales outside the supported list fall back to en-US, and localeFor maps a
 * language/country pair onto one of the supported locales the same way. All state is static and
 * shared by every caller.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLCountryCode;
import com.fenterio.commerce.datatype.ECLLanguageCode;
import com.fenterio.commerce.datatype.ECLLanguageInformation;
import com.fenterio.commerce.datatype.logging.CommerceLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class that handles loading & providing access to string tables.  It exposes a couple functions for accessing the actual strings.
 */
class LocalizedStrings {

    //*****************************************************************************************
    //*****************************************************************************************
    //**                                       CONSTANTS                                     **
    //*****************************************************************************************
    //*****************************************************************************************

    private static final String BUNDLE_NAME = "strings";

    //*****************************************************************************************
    //*****************************************************************************************
    //**                                        LOGGING                                      **
    //*****************************************************************************************
    //*****************************************************************************************

    private static final Logger LOGGER = LoggerFactory.getLogger(LocalizedStrings.class);

    /**
     * Wraps the slf4j logger above; every log message in this class goes through this wrapper.
     */
    private static final CommerceLogger COMMERCE_LOGGER = CommerceLogger.getLogger(LOGGER);

    //*****************************************************************************************
    //*****************************************************************************************
    //**                                     PRIVATE FIELDS                                  **
    //*****************************************************************************************
    //*****************************************************************************************

    private static final List<StringTable> tables = new ArrayList<>();

    //*****************************************************************************************
    //*****************************************************************************************
    //**                                       LOCALIZATIONS                                 **
    //*****************************************************************************************
    //*****************************************************************************************

    private static final Locale US_LOCALE = new Locale("en", "US");
    private static final Locale CANADA_LOCALE = new Locale("en", "CA");
    private static final Locale IRELAND_LOCALE = new Locale("en", "IE");
    private static final Locale UK_LOCALE = new Locale("en", "GB");
    private static final Locale FRENCH_CANADA_LOCALE = new Locale("fr", "CA");

    private static final Locale POLAND_LOCALE = new Locale("pl", "PL");
    private static final Locale SPAIN_LOCALE = new Locale("es", "ES");
    private static final Locale GERMANY_LOCALE = new Locale("de", "DE");

    /**
     * The order matters in two ways. loadStringTables loads the tables in this order and stops at
     * the first failure. getString accepts a locale only if it equals one of these entries
     * exactly, so a locale with a variant, such as en-US-POSIX, is treated as unsupported.
     */
    private static final List<Locale> SUPPORTED_LOCALES = Arrays.asList(US_LOCALE, CANADA_LOCALE, UK_LOCALE, IRELAND_LOCALE,
            FRENCH_CANADA_LOCALE, POLAND_LOCALE, SPAIN_LOCALE, GERMANY_LOCALE);

    /**
     * Used as the fallback for null, unsupported or unmapped locales in getString and localeFor.
     */
    private static final Locale DEFAULT_LOCALE = US_LOCALE;

    //*****************************************************************************************
    //*****************************************************************************************
    //**                                       PUBLIC METHODS                                **
    //*****************************************************************************************
    //*****************************************************************************************

    /**
     * Reads in all the locale tables packaged into the app
     *
     * @return any error that might have occurred, if there were Errors
     */
    public static ECCError loadStringTables() {
        // Created up front and returned unchanged for whichever locale fails, so the caller cannot
        // tell which locale failed except from the log.
        ECLCommerceError error = new ECLCommerceError(ECLCommerceError.Codes.ECLStringTablesNotFound);

        ResourceBundle bundle;
        // Each successful locale is appended to tables before the next is tried; on a failure the
        // loop returns at once, so the earlier tables stay loaded and the later ones are never
        // added.
        for (Locale locale : SUPPORTED_LOCALES) {
            try {
                // Load the resource bundle for a given locale
                bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale, new PropertiesBundleControl());

                // Copy off the resources into this object for later use
                StringTable table = new StringTable(locale, bundle);
                // Nothing here clears tables, so a second call appends another table for each
                // locale; findTable then returns the first match.
                tables.add(table);
            } catch (Exception ex) {
                COMMERCE_LOGGER.error("Problem loading string tables for: {}", locale.getDisplayName());
                COMMERCE_LOGGER.debug("exception: {}", ex);
                return error;
            }
        }
        COMMERCE_LOGGER.debug("loaded string tables successfully");

        // A null result means every supported locale loaded.
        return null;
    }

    /**
     * Locates the String resource bundle table for a given locale
     *
     * @param locale
     *     the desired locale's tables
     * @return the Table associated with a given locale, or null if no table exists for the locale
     */
    private static StringTable findTable(final Locale locale) {
        if (locale == null) {
            return null;
        }

        for (StringTable table : tables) {
            // Only language and country are compared, so any variant on the requested locale is
            // ignored at this point.
            if (locale.getLanguage().equals(table.getLocale().getLanguage()) && locale.getCountry()
                .equals(table.getLocale().getCountry())) {
                return table;
            }
        }

        return null;
    }

    /**
     * Obtains a string from the locale-specific table using a given key
     *
     * @param locale
     *     the locale to use to lookup the table in which to find the String
     * @param key
     *     the String table's key to use to find the desired String
     * @return the String associated with the given key, for the given locale
     */
    public static String getString(Locale locale, final String key) {
        // A null or unsupported locale, for example fr-FR, is replaced by en-US before the key is
        // checked.
        if (locale == null || !SUPPORTED_LOCALES.contains(locale)) {
            // Use US
            locale = getDefaultLocale();
        }
        // A blank key, such as "  ", returns null without touching the tables.
        if (key == null || key.trim().isEmpty()) {
            return null;
        }

        StringTable table;
        try {
            table = findTable(locale);
            // If no table matches, findTable returns null and this call throws; the catch turns
            // that, and any failure inside StringTable.getString, into a null result.
            return table.getString(key);
        } catch (Exception ex) {
            return null;
        }
    }

    public static Locale getDefaultLocale() {
        return DEFAULT_LOCALE;
    }

    public static Locale localeFor(final ECLLanguageInformation languageInformation) {

        // Both codes are needed to pick a locale; if either one is missing, the default is used.
        if (languageInformation == null || languageInformation.getLanguageCode() == null || languageInformation.getCountryCode() == null) {
            return getDefaultLocale();
        }

        final ECLLanguageCode languageCode = languageInformation.getLanguageCode();
        final ECLCountryCode countryCode = languageInformation.getCountryCode();

        // @formatter:off
        switch (languageCode) {
            // Only CA, IE and GB map to their own English locales; any other country, including
            // US, gets the default, which is also en-US.
            case ENGLISH:
                switch (countryCode){
                    case CA:
                        return CANADA_LOCALE;

                    case IE:
                        return IRELAND_LOCALE;

                    case GB:
                        return UK_LOCALE;

                    default:
                        return getDefaultLocale();
                }

            // French maps only when paired with CA; French with any other country, such as FR,
            // gets en-US rather than a French table.
            case FRENCH:
                if (countryCode == ECLCountryCode.CA) {
                    return FRENCH_CANADA_LOCALE;
                }
                return getDefaultLocale();

            case SPANISH:
                if (countryCode == ECLCountryCode.ES) {
                    return SPAIN_LOCALE;
                }
                return getDefaultLocale();

            case GERMAN:
                if (countryCode == ECLCountryCode.DE) {
                    return GERMANY_LOCALE;
                }
                return getDefaultLocale();

            // Only PL maps to the Polish locale; any other country continues into the default
            // branch, which returns en-US.
            case POLISH:
                if (countryCode == ECLCountryCode.PL) {
                    return POLAND_LOCALE;
                }

            // Any language without its own case above ends here, whatever the country.
            default:
                return getDefaultLocale();
        }
    }
    // @formatter:on
}
