// Stand-in for the Converge commerce SDK's ECLCommerceCardReaderUpdateType (what a card reader update installs).
package com.fenterio.commerce;

public enum ECLCommerceCardReaderUpdateType {
    FIRMWARE,
    FENTERIO,
    BOTH
}
