// Stand-in for the Converge commerce SDK's ECLReceiptInterface (a receipt of the current or of a past transaction).
package com.fenterio.commerce;

public interface ECLReceiptInterface {
    enum ECLReceiptType {
        TRANSACTION,
        HISTORICAL
    }

    ECLReceiptType getType();

    void setCustomMessage(String customMessage);

    /** Null when the receipt can be sent, else why not. */
    ECLCommerceError validate();
}
