// Stand-in for the Converge commerce SDK's ECLCardEntryType (how the card data was entered).
package com.fenterio.commerce;

public enum ECLCardEntryType {
    UNSET,
    UNKNOWN,
    SWIPE,
    EMV_CONTACT,
    EMV_PROXIMITY,
    MSD_PROXIMITY,
    MANUALLY_ENTERED,
    TOKEN,
    MOBILE
}
