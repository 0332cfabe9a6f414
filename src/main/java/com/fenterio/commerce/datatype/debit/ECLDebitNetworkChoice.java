package com.fenterio.commerce.datatype.debit;

/**
 * Possible debit network choice preferences.
 *
 * @see ECLDebitNetworkPreferences
 */
public enum ECLDebitNetworkChoice {
    /**
     * No debit network choice set
     */
    UNSET,
    /**
     * No preferred debit network, use the default processing for this card
     */
    NO_PREFERENCE,
    /**
     * US Common Debit network
     */
    US_COMMON_DEBIT,
    /**
     * Preferred global debit network
     */
    GLOBAL_NETWORK;

    /**
     * Matching ignores case and accepts both short aliases and the constant names. For example,
     * "Common" and "US_COMMON_DEBIT" both give US_COMMON_DEBIT. Null or unrecognised text gives
     * UNSET instead of throwing.
     */
    public static ECLDebitNetworkChoice fromString(String s) {
        if (s == null) return UNSET;
        switch (s.toLowerCase()) {
            case "none":
            case "no_preference":
                return NO_PREFERENCE;
            case "common":
            case "us_common_debit":
                return US_COMMON_DEBIT;
            case "global":
            case "global_network":
                return GLOBAL_NETWORK;
            default:
                return UNSET;
        }
    }
}
