// Stand-in for the Converge commerce SDK's ECLTenderInterface (how a transaction is paid: card or cash).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLAVSField;

public interface ECLTenderInterface {
    ECLTenderType getType();

    boolean isCard();

    boolean isCreditCard();

    boolean isDebitCard();

    boolean isTokenizedCard();

    boolean hasEmvData();

    boolean hasMagStripeData();

    /** An address field for address verification (AVS). */
    void setAVSField(ECLAVSField field, String value);

    String getAVSFieldValue(ECLAVSField field);
}
