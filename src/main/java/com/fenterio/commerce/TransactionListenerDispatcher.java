/*
 * Sits between the transaction engine and an application listener. Each callback logs what it
 * received on the calling thread, then posts a runnable to the dispatcher that calls the same
 * method on the wrapped listener with the same arguments. Logging therefore happens before
 * delivery and does not depend on it, and the listener runs whenever the dispatcher executes the
 * runnable. Only transactionDidFail changes data on the way through: it turns invalid card number
 * errors into invalid token errors for tokenized card tenders. Only transactionDidComplete looks
 * at whether posting succeeded, and only to log it.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLAVSField;
import com.fenterio.commerce.datatype.ECLConnectionType;
import com.fenterio.commerce.datatype.ECLTransactionPaymentAndAccountType;
import com.fenterio.commerce.datatype.logging.CommerceLogger;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wraps a transaction processing listener. Each callback is logged and then forwarded to the
 * wrapped listener by posting a runnable to the dispatcher.
 */

class TransactionListenerDispatcher extends ECLTransactionProcessingListener {

	private static final Logger logger = LoggerFactory.getLogger(TransactionListenerDispatcher.class);
	/**
	 * Shared by all instances. Every log line in this class goes through this wrapper rather than
	 * the raw logger.
	 */
	protected static final CommerceLogger commerceLogger = CommerceLogger.getLogger(logger);

	/**
	 * Receives every callback, but only from inside runnables posted to the dispatcher, never
	 * directly from these methods.
	 */
	private ECLTransactionProcessingListener listener;
	/**
	 * Decides when and on which thread delivery happens. Its postRunnable result is ignored except
	 * in transactionDidComplete.
	 */
	private ECLDispatcher dispatcher;

	TransactionListenerDispatcher(ECLTransactionProcessingListener listener, ECLDispatcher dispatcher) {
		this.listener = listener;
		this.dispatcher = dispatcher;
	}

	@Override
	public void extraChargeLookupComplete(final ECLTransactionInterface eclTransaction,
										  final ECLTenderInterface eclTender,
										  final ECLExtraChargeLookupOutcome lookupOutcome) {
		// Reads lookupOutcome with no null check, so this callback needs a non-null outcome. The
		// read happens on the caller's thread, before posting.
		commerceLogger.info("extraChargeLookupComplete: result: extraChargeAllowed:{}", lookupOutcome.isAllowExtraCharge());

		// The lambda captures the final parameters, so the listener later receives the same object
		// references that were passed in.
		this.dispatcher.postRunnable(() -> listener.extraChargeLookupComplete(eclTransaction, eclTender, lookupOutcome));
	}

	@Override
	public void needsPaymentAccountTypeSelection(final ECLTransactionInterface eclTransaction,
												 final ECLTenderInterface eclTender,
							                     final EnumSet<ECLTransactionPaymentAndAccountType> paymentAndAccountTypes,
												 final ECLTransactionProcessingCallbackListener callbackListener) {
		commerceLogger.info("TransactionProcessingListenerDispatcher::needsPaymentAccountTypeSelection");

		this.dispatcher.postRunnable(() -> listener.needsPaymentAccountTypeSelection(eclTransaction, eclTender, paymentAndAccountTypes, callbackListener));
	}

	@Override
	public void uponSearchingDevices(final EnumSet<ECLConnectionType> connectionTypes) {
		commerceLogger.info("uponSearchingDevices: connection types({}) ", connectionTypes);

		this.dispatcher.postRunnable(() -> listener.uponSearchingDevices(connectionTypes));
	}

	@Override
	public void transactionDidComplete(final ECLTransactionInterface eclTransaction,
									   final ECLTenderInterface eclTender,
									   final ECLTransactionOutcome transactionOutcome) {
		// A null transaction or tender is logged as the text null. For the outcome, only the name
		// of its authorization result is logged.
		commerceLogger.info("transactionDidComplete: transaction({}) tender({}) result({})",
				eclTransaction == null ? "null" : eclTransaction.getType().name(),
				eclTender == null ? "null" : eclTender.getType().name(),
				transactionOutcome != null ? transactionOutcome.getAuthorizationResult().name() : "null");

        // postResult only shows whether the dispatcher accepted the runnable, not whether the
        // listener has run. A false result is logged and not retried.
        boolean postResult = this.dispatcher.postRunnable(() -> listener.transactionDidComplete(eclTransaction, eclTender, transactionOutcome));
		commerceLogger.info(postResult ? "TransactionProcessingListenerDispatcher posted transactionDidComplete runnable to listener"
									   : "TransactionProcessingListenerDispatcher failed to post transactionDidComplete runnable to listener");
	}

	@Override
	public void transactionDidCancel(final ECLTransactionInterface eclTransaction, final ECLTenderInterface eclTender) {
		commerceLogger.info("transactionDidCancel: transaction({}) tender({})",
				eclTransaction == null ? "null" : eclTransaction.getType().name(),
				eclTender != null ? eclTender.getType().name() : "null");

		this.dispatcher.postRunnable(() -> listener.transactionDidCancel(eclTransaction, eclTender));
	}

	@Override
	public void transactionDidFail(final ECLTransactionInterface eclTransaction, final ECLTenderInterface eclTender, List<ECCError> errors) {
		// Remapping happens before logging, so the log shows the errors the listener will get.
		// errors must be non-null, because remapErrorsForToken calls isEmpty on it.
		errors = remapErrorsForToken(eclTender, errors);

		commerceLogger.info("transactionDidFail: transaction({}) tender({}) errors:",
				eclTransaction == null ? "null" : eclTransaction.getType().name(),
				eclTender != null ? eclTender.getType().name() : "null");
		// Logs one line per error in list order; an empty list logs only the header line.
		for (ECCError error : errors) {
			commerceLogger.info("{}", error.getDebugDescription());
		}

		// errors is reassigned above, so it is not effectively final and the lambda cannot capture
		// it; this copy can be captured.
		final List<ECCError> remappedErrors = errors;
		this.dispatcher.postRunnable(() -> listener.transactionDidFail(eclTransaction, eclTender, remappedErrors));
	}

	@Override
	public void shouldProvideInformation(final ECLTransactionInterface eclTransaction,
										 final ECLTenderInterface eclTender,
					                     final ECLTransactionRequirementsInterface transactionRequirements,
					                     final ECLTenderRequirementsInterface tenderRequirements) {
		commerceLogger.info("shouldProvideInformation: transaction({}) tender({}) requires:",
				eclTransaction == null ? "null" : eclTransaction.getType().name(),
				eclTender != null ? eclTender.getType().name() : "null");

		// Each true requirement gets its own log line. Both requirement objects are dereferenced
		// in this method, so neither may be null.
		if (tenderRequirements.isCardDataRequired()) { commerceLogger.info("tender requires card data"); }

		if (tenderRequirements.isDigitalSignatureRequired()) { commerceLogger.info("tender requires signature"); }

		if (tenderRequirements.isEmvApplicationSelectionRequired()) { commerceLogger.info("tender requires EMV application selection"); }

		if (tenderRequirements.isTransactionPaymentTypeSelectionRequired()) { commerceLogger.info("tender requires payment type selection"); }

		if (tenderRequirements.isTransactionAccountTypeSelectionRequired()) { commerceLogger.info("tender requires account type selection"); }

		if (tenderRequirements.requiresCardReaderConfigurationSessionKeys()) { commerceLogger.info("tender requires Card Reader configuration of session keys"); }

		if (tenderRequirements.requiresSpecifyingCardPresence()) { commerceLogger.info("tender requires card presence specification"); }


		// If transactionRequirements is a BlockableTransactionRequirements, blocked items read
		// false here and are not logged.
		if (transactionRequirements.isTaxRequired()) { commerceLogger.info("transaction requires tax"); }

		if (transactionRequirements.isGratuityRequired()) { commerceLogger.info("transaction requires gratuity"); }

		if (transactionRequirements.isDiscountRequired()) { commerceLogger.info("transaction requires discount"); }

		this.dispatcher.postRunnable(() -> listener.shouldProvideInformation(eclTransaction, eclTender, transactionRequirements, tenderRequirements));
	}

	@Override
	public void shouldSetCardReaderToUse(final ECLTransactionInterface eclTransaction,
										 final ECLTenderInterface eclTender,
										 final List<String> installedCardReaderDevices) {
		commerceLogger.info("shouldSetCardReaderToUse: transaction({}) tender({})",
				eclTransaction == null ? "null" : eclTransaction.getType().name(),
				eclTender != null ? eclTender.getType().name() : "null");

		this.dispatcher.postRunnable(() -> listener.shouldSetCardReaderToUse(eclTransaction, eclTender, installedCardReaderDevices));
	}

	@Override
	public void transactionRequiresExtraChargeConfirmation(final ECLTransactionInterface eclTransaction,
														   final ECLTenderInterface eclTender,
								                           final ECLExtraChargeLookupOutcome lookupOutcome,
	                                                       final ECLTransactionProcessingCallbackListener callbackListener) {
		// Unlike extraChargeLookupComplete, this callback accepts a null outcome and logs it as
		// null.
		commerceLogger.info("transactionRequiresExtraChargeConfirmation: {}",
				lookupOutcome == null ? "null" : lookupOutcome.getExtraChargeType());

		this.dispatcher.postRunnable(() -> listener.transactionRequiresExtraChargeConfirmation(eclTransaction, eclTender, lookupOutcome, callbackListener));
	}

	@Override
	public void requireExtraChargeDecision(final ECLTransactionInterface eclTransaction,
										   final ECLTenderInterface eclTender,
							               final ECLExtraChargeLookupOutcome lookupOutcome,
							               final ECLTransactionProcessingCallbackListener callbackListener) {
		commerceLogger.info("requireExtraChargeDecision: {}",
				lookupOutcome == null ? "null" : lookupOutcome.getExtraChargeType());
		this.dispatcher.postRunnable(() -> listener.requireExtraChargeDecision(eclTransaction, eclTender, lookupOutcome, callbackListener));
	}


	@Override
	public void transactionProgress(final ECLTransactionProgress transactionProgress,
									final ECLTransactionInterface eclTransaction,
									final ECLTenderInterface eclTender) {
		// Not logged, unlike the other callbacks; it is posted straight through.
		this.dispatcher.postRunnable(() -> listener.transactionProgress(transactionProgress, eclTransaction, eclTender));
	}

	@Override
	public void requireAvsFieldInformation(final ECLTransactionInterface eclTransaction,
										   final ECLTenderInterface eclTender,
									       final ECLAVSField fieldToProvide,
									       final ECLTransactionProcessingCallbackListener callbackListener) {
		commerceLogger.info("requireAvsFieldInformation: {}", fieldToProvide);

		this.dispatcher.postRunnable(() -> listener.requireAvsFieldInformation(eclTransaction, eclTender, fieldToProvide, callbackListener));
	}

	@Override
	public void handleBinLookupComplete(final ECLTransactionInterface eclTransaction,
										final ECLTenderInterface eclTender,
										final ECLBinLookupResult lookupResult) {
		commerceLogger.info("handleBinLookupComplete");

		this.dispatcher.postRunnable(() -> listener.handleBinLookupComplete(eclTransaction, eclTender, lookupResult));
	}

	// For card tenders with a tokenized card number, invalid card number errors are reported as invalid token errors.
	private static List<ECCError> remapErrorsForToken(ECLTenderInterface eclTender, List<ECCError> errors) {
		// Returns the input list itself when the list is empty, the tender is not a CardTender, or
		// the token is null or empty. A new list is built only in the remaining case.
		if (!errors.isEmpty()
			&& (eclTender instanceof CardTender)) {
			final String tokenizedCardNumber = ((CardTender) eclTender).getTokenizedCardNumber();
			if (tokenizedCardNumber != null && !tokenizedCardNumber.isEmpty()) {
				// The new list keeps the order and size of the input. Errors that are not
				// ECLCommerceError instances, or that have any other code, are added by reference.
				// For example, [InvalidCardNumber, E2] becomes [InvalidToken, E2].
				List<ECCError> remappedErrors = new ArrayList<>();
				for (ECCError error : errors) {
					if (error instanceof ECLCommerceError) {
						// The replacement is built from the new code alone; nothing else from the
						// original error is passed to its constructor.
						if (((ECLCommerceError) error).getCode() == ECLCommerceError.Codes.ECLTransactionInvalidCardNumber) {
							remappedErrors.add(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionInvalidToken));
						} else {
							remappedErrors.add(error);
						}
					} else {
						remappedErrors.add(error);
					}
				}
				return remappedErrors;
			}
		}
		return errors;
	}

}
