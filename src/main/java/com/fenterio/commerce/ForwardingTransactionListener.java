/*
 * Sits between the processing code and a caller's listener, passing each event through to the
 * delegate with its arguments unchanged. The three terminal events (completion, cancellation and
 * failure) first finish the transaction and tell the processor it is done, and only then forward
 * the event. As a result, the delegate is notified after that cleanup has run. The extra-charge
 * lookup and payment/account type selection events are dropped when no delegate is set.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLAVSField;
import com.fenterio.commerce.datatype.ECLConnectionType;
import com.fenterio.commerce.datatype.ECLTransactionPaymentAndAccountType;

import java.util.EnumSet;
import java.util.List;

class ForwardingTransactionListener extends ECLTransactionProcessingListener {

	/**
	 * Receives every forwarded event; the two guarded events below skip it when it is null.
	 */
	private ECLTransactionProcessingListener delegate;
	/**
	 * Told through transactionFinished whenever a transaction ends by completion, cancellation or
	 * failure.
	 */
	private TransactionProcessor processor;

	ForwardingTransactionListener(ECLTransactionProcessingListener delegate, TransactionProcessor processor) {
		this.delegate = delegate;
		this.processor = processor;
	}

	/**
	 * Shared by the three terminal callbacks: marks the transaction finished first, then notifies
	 * the processor, in that order.
	 */
	private void releaseTransaction(Transaction transaction) {
		transaction.finish();
		processor.transactionFinished();
	}

	//////////////////
	// forward events
	//////////////////

	@Override public void extraChargeLookupComplete(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLExtraChargeLookupOutcome outcome) {
		// With no delegate the lookup outcome is discarded rather than raising a
		// NullPointerException.
		if (delegate != null) delegate.extraChargeLookupComplete(transaction, tender, outcome);
	}

	@Override public void needsPaymentAccountTypeSelection(ECLTransactionInterface transaction, ECLTenderInterface tender, EnumSet<ECLTransactionPaymentAndAccountType> allowedPaymentAccountTypes, ECLTransactionProcessingCallbackListener listener) {
		if (delegate != null) delegate.needsPaymentAccountTypeSelection(transaction, tender, allowedPaymentAccountTypes, listener);
	}

	@Override public void uponSearchingDevices(EnumSet<ECLConnectionType> types) {
		delegate.uponSearchingDevices(types);
	}

	//////////////////////////////
	// can release transaction here
	//////////////////////////////

	@Override public void transactionDidComplete(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLTransactionOutcome outcome) {
		// The cast throws ClassCastException for any ECLTransactionInterface that is not a
		// Transaction. Cleanup runs before the delegate call, so the delegate is told only after
		// finish and transactionFinished have both run.
		releaseTransaction((Transaction)transaction);
        delegate.transactionDidComplete(transaction, tender, outcome);
	}

	@Override public void transactionDidCancel(ECLTransactionInterface transaction, ECLTenderInterface tender) {
		releaseTransaction((Transaction)transaction);
		delegate.transactionDidCancel(transaction, tender);
	}

	@Override public void transactionDidFail(ECLTransactionInterface transaction, ECLTenderInterface tender, List<ECCError> errors) {
		// Same order as completion: release first, then forward the error list unchanged.
		releaseTransaction((Transaction)transaction);
        delegate.transactionDidFail(transaction, tender, errors);
	}

	//////////////////////////////////
    // true forwards
    //////////////////////////////////

	@Override public void transactionRequiresExtraChargeConfirmation(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLExtraChargeLookupOutcome outcome, ECLTransactionProcessingCallbackListener listener) {
        // The callback listener is passed straight through, so the delegate answers on the same
        // object the caller supplied.
        delegate.transactionRequiresExtraChargeConfirmation(transaction, tender, outcome, listener);
	}

	@Override public void shouldProvideInformation(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLTransactionRequirementsInterface transactionRequirements, ECLTenderRequirementsInterface tenderRequirements) {
        delegate.shouldProvideInformation(transaction, tender, transactionRequirements, tenderRequirements);
	}

	@Override public void shouldSetCardReaderToUse(ECLTransactionInterface transaction, ECLTenderInterface tender, List<String> supportedCardReaders) {
        delegate.shouldSetCardReaderToUse(transaction, tender, supportedCardReaders);
	}

	@Override public void requireExtraChargeDecision(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLExtraChargeLookupOutcome outcome, ECLTransactionProcessingCallbackListener listener) {
        delegate.requireExtraChargeDecision(transaction, tender, outcome, listener);
	}

	@Override public void transactionProgress(ECLTransactionProgress progress, ECLTransactionInterface transaction, ECLTenderInterface tender) {
        delegate.transactionProgress(progress, transaction, tender);
	}

	@Override public void requireAvsFieldInformation(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLAVSField avs_field, ECLTransactionProcessingCallbackListener listener) {
		delegate.requireAvsFieldInformation(transaction, tender, avs_field, listener);
	}

	@Override
	public void handleBinLookupComplete(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLBinLookupResult binLookupResult) {
		delegate.handleBinLookupComplete(transaction, tender, binLookupResult);
	}
}
