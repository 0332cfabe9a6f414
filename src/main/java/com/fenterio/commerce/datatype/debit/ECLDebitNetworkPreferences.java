package com.fenterio.commerce.datatype.debit;

import com.fenterio.commerce.datatype.ECLCardBrand;

import java.util.HashMap;

/**
 * A collection class for storing user defined preferences of debit network routing.
 * <p>
 * By default, the preferences are left unset, and the processing will be done according
 * to the defaults for each card brand.<br>
 * Currently, only VISA, Mastercard and Discover brands are supported. If non-supported brand
 * is given to {@link ECLDebitNetworkPreferences#setPreference} the method will return false.
 * <p>
 * This is part of the dual-routing feature.
 *
 * @see ECLDebitNetworkChoice
 */
public class ECLDebitNetworkPreferences {

    /**
     * Keys are only supported brands, and values are never null or UNSET. A brand with no choice
     * simply has no entry, so isEmpty() means no brand has a preference.
     */
    private final HashMap<ECLCardBrand, ECLDebitNetworkChoice> preferences = new HashMap<>();

    /**
     * Set the given debit network preference to the supported card brand.
     *
     * @param brand VISA, MASTERCARD or DISCOVER
     * @param choice debit network preference
     * @return true on success, false otherwise (wrong brand type given)
     * @see ECLDebitNetworkChoice
     * @see ECLDebitNetworkPreferences#isCardBrandSupported
     */
    public boolean setPreference(ECLCardBrand brand, ECLDebitNetworkChoice choice) {
        // Unsupported brands, including null, are rejected and the map is left unchanged.
        if (!isCardBrandSupported(brand)) {
            return false;
        }
        // Null or UNSET removes the entry instead of storing it, which keeps UNSET out of the map.
        if (choice == null || choice == ECLDebitNetworkChoice.UNSET) {
            preferences.remove(brand);
        } else {
            preferences.put(brand, choice);
        }
        return true;
    }

    /**
     * Get the preference network preference set for the given card brand.
     *
     * @param brand VISA, MASTERCARD or DISCOVER
     * @return current preference for the given card brand
     * @see ECLDebitNetworkChoice
     * @see ECLDebitNetworkPreferences#isCardBrandSupported
     */
    public ECLDebitNetworkChoice getPreference(ECLCardBrand brand) {
        // A brand with no entry reads as UNSET. This covers unsupported and null brands, which can
        // never have an entry.
        ECLDebitNetworkChoice network = preferences.get(brand);
        return network == null ? ECLDebitNetworkChoice.UNSET : network;
    }

    /**
     * Check if the Common Debit network is preferred for the given card brand.
     *
     * @param brand VISA, MASTERCARD or DISCOVER
     * @return true if Common Debit network is preferred, false otherwise
     * @see ECLDebitNetworkPreferences#isCardBrandSupported
     */
    public boolean isUsCommonDebitPreferred(ECLCardBrand brand) {
        // Brands without an entry always return false here.
        return preferences.get(brand) == ECLDebitNetworkChoice.US_COMMON_DEBIT;
    }

    /**
     * Check if the Global Network is preferred for the given card brand.
     *
     * @param brand VISA, MASTERCARD or DISCOVER
     * @return true if Global Network is preferred, false otherwise
     * @see ECLDebitNetworkPreferences#isCardBrandSupported
     */
    public boolean isGlobalNetworkPreferred(ECLCardBrand brand) {
        return preferences.get(brand) == ECLDebitNetworkChoice.GLOBAL_NETWORK;
    }

    /**
     * Check if no network is preferred for the given card brand.
     * <p>
     * This preference means, that the normal processing should be done as defined by
     * the brand defaults.
     *
     * @param brand VISA, MASTERCARD or DISCOVER
     * @return true if no-network-preference, false otherwise
     * @see ECLDebitNetworkPreferences#isCardBrandSupported
     */
    public boolean noPreferredDebitNetwork(ECLCardBrand brand) {
        // NO_PREFERENCE is an explicit choice, distinct from UNSET, so this is false when nothing
        // has been set.
        return preferences.get(brand) == ECLDebitNetworkChoice.NO_PREFERENCE;
    }

    /**
     * Check if any non-unset network preference is set for the given card brand.
     *
     * @param brand VISA, MASTERCARD or DISCOVER
     * @return true if some other than unset preference is set, false otherwise
     * @see ECLDebitNetworkPreferences#isCardBrandSupported
     */
    public boolean hasPreference(ECLCardBrand brand) {
        ECLDebitNetworkChoice choice = preferences.get(brand);
        // Because setPreference never stores UNSET, this is true exactly when the brand has an
        // entry.
        return choice != null && choice != ECLDebitNetworkChoice.UNSET;
    }

    /**
     * @return true if there is no network preferences set, false otherwise
     */
    public boolean isEmpty() {
        return preferences.isEmpty();
    }

    /**
     * Check if the given card brand is supported with dual-routing.
     *
     * @param brand card brand to check
     * @return true if supported, false otherwise (unknown brand, or not dual-routable brand)
     */
    public boolean isCardBrandSupported(ECLCardBrand brand) {
        // Null and any other brand return false.
        return brand == ECLCardBrand.VISA || brand == ECLCardBrand.MASTERCARD || brand == ECLCardBrand.DISCOVER;
    }

}
