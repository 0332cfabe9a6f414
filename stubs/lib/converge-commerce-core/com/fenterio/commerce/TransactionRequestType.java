// Stand-in for the Converge commerce SDK's TransactionRequestType (kind of request sent to the Converge host).
package com.fenterio.commerce;

public enum TransactionRequestType {
    SALE_EMVCARD,
    SALE_EMV_SWIPE,
    BIN_LOOKUP
}
