// Stand-in for the Converge commerce SDK's ECLPosEntryMode (how the card data reached the point of sale).
package com.fenterio.commerce.datatype;

public enum ECLPosEntryMode {
    UNSET,
    UNKNOWN,
    NO_MATCH,
    MANUAL_ENTRY_CARD_PRESENT,
    MANUAL_ENTRY_CARD_NOT_PRESENT,
    MANUAL_ENTRY_PRESENCE_UNKNOWN,
    SWIPED,
    SWIPED_ALL_TRACKS,
    BAR_CODE,
    OCR,
    EMV_CHIP_WITH_CVV_OR_ICVV,
    EMV_CHIP_WITH_NO_CVV_OR_ICVV,
    EMV_CHIP_PROXIMITY,
    EMV_CHIP_MSR_FALLBACK,
    MSD_PROXIMITY,
    ECOMMERCE
}
