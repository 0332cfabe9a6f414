/*
 * Supplies empty bodies for three callbacks of the transaction processing callback listener:
 * payment and account type, AVS field content, and extra charge decision. Subclasses inherit these
 * no-ops and override only the ones they need. Because the class is abstract, it leaves any other
 * interface methods to its subclasses.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLAVSField;
import com.fenterio.commerce.datatype.ECLTransactionPaymentAndAccountType;

abstract class TransactionCallbackAdapter implements ECLTransactionProcessingCallbackListener {
    @Override
    public void setTransactionPaymentAndAccountInfo(ECLTransactionInterface transaction,
                                                    ECLTenderInterface tender,
                                                    ECLTransactionPaymentAndAccountType paymentAndAccountType) {
    }

    @Override
    public void setAvsFieldContent(ECLTransactionInterface transaction,
                                   ECLTenderInterface tender,
                                   ECLAVSField avsField,
                                   String content) {
    }

    @Override
    public void setExtraChargeDecision(ECLTransactionInterface transaction,
                                       ECLTenderInterface tender,
                                       ECLExtraChargeLookupOutcome outcome,
                                       ECLExtraChargeDecision decision) {
    }
}
