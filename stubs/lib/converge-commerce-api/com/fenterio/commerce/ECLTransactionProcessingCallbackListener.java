// Stand-in for the Converge commerce SDK's ECLTransactionProcessingCallbackListener (how the app answers a question the processor asked).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLAVSField;
import com.fenterio.commerce.datatype.ECLTransactionPaymentAndAccountType;

public interface ECLTransactionProcessingCallbackListener {
    void setTransactionPaymentAndAccountInfo(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLTransactionPaymentAndAccountType paymentAndAccountType);

    void setAvsFieldContent(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLAVSField avsField, String content);

    void setExtraChargeDecision(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLExtraChargeLookupOutcome outcome, ECLExtraChargeDecision decision);
}
