// Stand-in for the Converge commerce SDK's ECLTransactionInterface (one transaction the app creates and hands to the processor).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLCurrencyCode;

public interface ECLTransactionInterface extends ECLTransactionRequirementsInterface {
    ECLTransactionType getType();

    ECLCurrencyCode getCurrencyCode();

    String getInvoiceNumber();

    void setInvoiceNumber(String invoiceNumber);

    String getTransactionLaneNumber();

    void setTransactionLaneNumber(String laneNumber);

    /** Extra fields sent with the request, e.g. manually entered card data. */
    void setAttribute(String name, ECCSensitiveData value);

    void setWaitForExtraChargeDecision(boolean wait);
}
