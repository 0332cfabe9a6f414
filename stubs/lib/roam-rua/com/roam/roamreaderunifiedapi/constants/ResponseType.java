// Stand-in for the ROAM/Ingenico Reader Unified API (constants.ResponseType): what a transaction response carries.
package com.roam.roamreaderunifiedapi.constants;

public enum ResponseType {
    CONTACTLESS_ONLINE_DOL, CONTACT_AMOUNT_DOL, CONTACT_QUICK_CHIP_RESPONSE_DOL, LIST_OF_AIDS, MAGNETIC_CARD_DATA, UNKNOWN
}
