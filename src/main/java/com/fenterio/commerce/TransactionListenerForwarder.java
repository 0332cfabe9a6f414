/*
 * Passes each transaction processing callback to one wrapped listener by calling the same method
 * with the same arguments, synchronously on the caller's thread. Nothing is logged, queued or
 * changed, so the wrapped listener has returned by the time each method here returns, and any
 * exception it throws reaches the caller. TransactionListenerDispatcher does the same job but
 * posts each call through a dispatcher and remaps failure errors.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLAVSField;
import com.fenterio.commerce.datatype.ECLConnectionType;
import com.fenterio.commerce.datatype.ECLTransactionPaymentAndAccountType;

import java.util.EnumSet;
import java.util.List;

/**
 * Forwards every callback directly to the wrapped listener.
 */

class TransactionListenerForwarder extends ECLTransactionProcessingListener {
    /**
     * Must be non-null, because every method dereferences it without a check.
     */
    private ECLTransactionProcessingListener delegate;

    TransactionListenerForwarder(ECLTransactionProcessingListener listener) {
        this.delegate = listener;
    }

    @Override
    public void extraChargeLookupComplete(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLExtraChargeLookupOutcome outcome) {
        this.delegate.extraChargeLookupComplete(transaction, tender, outcome);
    }

    @Override
    public void needsPaymentAccountTypeSelection(ECLTransactionInterface transaction, ECLTenderInterface tender, EnumSet<ECLTransactionPaymentAndAccountType> validPaymentAndAccountTypeOptions, ECLTransactionProcessingCallbackListener callbackListener) {
        // The callback listener is passed on unchanged, so the wrapped listener answers through
        // the same object the caller supplied.
        this.delegate.needsPaymentAccountTypeSelection(transaction, tender, validPaymentAndAccountTypeOptions, callbackListener);
    }

    @Override
    public void uponSearchingDevices(EnumSet<ECLConnectionType> connectionTypes) {
        this.delegate.uponSearchingDevices(connectionTypes);
    }

    @Override
    public void transactionDidComplete(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLTransactionOutcome transactionOutcome) {
        // The completion has been delivered by the time this call returns. In the dispatcher
        // variant, delivery waits until the posted runnable runs.
        this.delegate.transactionDidComplete(transaction, tender, transactionOutcome);
    }

    @Override
    public void transactionDidCancel(ECLTransactionInterface transaction, ECLTenderInterface tender) {
        this.delegate.transactionDidCancel(transaction, tender);
    }

    @Override
    public void transactionDidFail(ECLTransactionInterface transaction, ECLTenderInterface tender, List<ECCError> errors) {
        // The error list is passed on exactly as given. Invalid card number errors for tokenized
        // tenders are not rewritten here.
        this.delegate.transactionDidFail(transaction, tender, errors);
    }

    @Override
    public void transactionRequiresExtraChargeConfirmation(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLExtraChargeLookupOutcome lookupOutcome, ECLTransactionProcessingCallbackListener callbackListener) {
        this.delegate.transactionRequiresExtraChargeConfirmation(transaction, tender, lookupOutcome, callbackListener);
    }

    @Override
    public void shouldProvideInformation(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLTransactionRequirementsInterface transactionRequirements, ECLTenderRequirementsInterface tenderRequirements) {
        // The requirement objects pass through unchanged, so a blocking requirements wrapper still
        // applies its blocks when the listener reads them.
        this.delegate.shouldProvideInformation(transaction, tender, transactionRequirements, tenderRequirements);
    }

    @Override
    public void shouldSetCardReaderToUse(ECLTransactionInterface transaction, ECLTenderInterface tender, List<String> validDevices) {
        // The device list reaches the listener as the same object the caller passed in.
        this.delegate.shouldSetCardReaderToUse(transaction, tender, validDevices);
    }

    @Override
    public void requireExtraChargeDecision(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLExtraChargeLookupOutcome lookupOutcome, ECLTransactionProcessingCallbackListener callbackListener) {
        this.delegate.requireExtraChargeDecision(transaction, tender, lookupOutcome, callbackListener);
    }

    @Override
    public void transactionProgress(ECLTransactionProgress transactionProgress, ECLTransactionInterface transaction, ECLTenderInterface tender) {
        // Nothing is queued, so progress reports reach the listener in the caller's order and on
        // the caller's thread.
        this.delegate.transactionProgress(transactionProgress, transaction, tender);
    }

    @Override
    public void requireAvsFieldInformation(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLAVSField fieldToProvide, ECLTransactionProcessingCallbackListener callbackListener) {
        this.delegate.requireAvsFieldInformation(transaction, tender, fieldToProvide, callbackListener);
    }

    @Override
    public void handleBinLookupComplete(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLBinLookupResult lookupResult) {
        // Like every method here, this returns only after the wrapped listener's handler has
        // finished.
        this.delegate.handleBinLookupComplete(transaction, tender, lookupResult);
    }

}
