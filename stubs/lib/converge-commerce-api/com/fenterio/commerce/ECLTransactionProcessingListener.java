// Stand-in for the Converge commerce SDK's ECLTransactionProcessingListener (everything a running transaction reports; a subclass overrides what it handles).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLAVSField;
import com.fenterio.commerce.datatype.ECLConnectionType;
import com.fenterio.commerce.datatype.ECLTransactionPaymentAndAccountType;

import java.util.EnumSet;
import java.util.List;

public abstract class ECLTransactionProcessingListener {
    public void transactionDidComplete(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLTransactionOutcome outcome) {
    }

    public void transactionDidCancel(ECLTransactionInterface transaction, ECLTenderInterface tender) {
    }

    public void transactionDidFail(ECLTransactionInterface transaction, ECLTenderInterface tender, List<ECCError> errors) {
    }

    public void transactionProgress(ECLTransactionProgress progress, ECLTransactionInterface transaction, ECLTenderInterface tender) {
    }

    public void shouldProvideInformation(ECLTransactionInterface transaction, ECLTenderInterface tender,
                                         ECLTransactionRequirementsInterface transactionRequirements, ECLTenderRequirementsInterface tenderRequirements) {
    }

    public void shouldSetCardReaderToUse(ECLTransactionInterface transaction, ECLTenderInterface tender, List<String> cardReaderNames) {
    }

    public void uponSearchingDevices(EnumSet<ECLConnectionType> connectionTypes) {
    }

    public void needsPaymentAccountTypeSelection(ECLTransactionInterface transaction, ECLTenderInterface tender,
                                                 EnumSet<ECLTransactionPaymentAndAccountType> options, ECLTransactionProcessingCallbackListener callbackListener) {
    }

    public void requireAvsFieldInformation(ECLTransactionInterface transaction, ECLTenderInterface tender,
                                           ECLAVSField field, ECLTransactionProcessingCallbackListener callbackListener) {
    }

    public void handleBinLookupComplete(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLBinLookupResult result) {
    }

    public void extraChargeLookupComplete(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLExtraChargeLookupOutcome outcome) {
    }

    public void requireExtraChargeDecision(ECLTransactionInterface transaction, ECLTenderInterface tender,
                                           ECLExtraChargeLookupOutcome outcome, ECLTransactionProcessingCallbackListener callbackListener) {
    }

    public void transactionRequiresExtraChargeConfirmation(ECLTransactionInterface transaction, ECLTenderInterface tender,
                                                           ECLExtraChargeLookupOutcome outcome, ECLTransactionProcessingCallbackListener callbackListener) {
    }
}
