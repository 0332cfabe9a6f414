/*
 * Translates each status the card-reader wrapper reports during a transaction into the
 * transaction-progress value passed on to commerce callers, through one switch in a static method
 * with no state beyond its loggers. Most statuses map to the constant with the same name; a few
 * are renamed, gain a prefix, or share a target with another status. A status without a case is
 * logged at debug level and returned as null, so callers must be ready for a null progress.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.logging.CommerceLogger;
import com.fenterio.terminal.roam.RuaWrapperStatus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides class to enable conversion of the RuaWrapperStatus values
 * to ECLTransactionProgress values.
 *
 */
public class RuaWrapperStatusToTransactionProgress
{
	/**
	 * Static loggers shared by all calls; the slf4j logger is wrapped by CommerceLogger, which the
	 * default branch uses to record unmapped statuses.
	 */
	private static final Logger slf4jlogger = LoggerFactory.getLogger(RuaWrapperStatusToTransactionProgress.class);
	private static final CommerceLogger logger = CommerceLogger.getLogger(slf4jlogger);

	/**
	 * Returns the mapped progress, or null when the status has no case. The status itself must not
	 * be null: switching on a null enum throws NullPointerException rather than reaching the
	 * default branch.
	 */
	public static ECLTransactionProgress convert(RuaWrapperStatus progress) {
		ECLTransactionProgress result;

		switch (progress)
		{
			case UNDEFINED:
				result = ECLTransactionProgress.UNDEFINED;
				break;
			// Most cases copy the constant across by name; when a status is added to the wrapper
			// enum, a case must be added here too or that status is reported as null.
			case ONLINE_AUTHORISATION:
				result = ECLTransactionProgress.ONLINE_AUTHORISATION;
				break;
			case CARD_ENTRY_PROMPTED:
				result = ECLTransactionProgress.CARD_ENTRY_PROMPTED;
				break;
			case BAD_CARD_ENTRY_PROMPTED:
				result = ECLTransactionProgress.BAD_CARD_ENTRY_PROMPTED;
				break;
			case CARD_READ_ERROR:
				result = ECLTransactionProgress.CARD_READ_ERROR;
				break;
			case CARD_INSERT_ERROR:
				result = ECLTransactionProgress.CARD_INSERT_ERROR;
				break;
			case CARD_REMOVE_PROMPTED:
				result = ECLTransactionProgress.CARD_REMOVE_PROMPTED;
				break;
			case CARD_REMOVED:
				result = ECLTransactionProgress.CARD_REMOVED;
				break;
			case SMARTCARD_INSERTED:
				result = ECLTransactionProgress.SMARTCARD_INSERTED;
				break;
			case SMARTCARD_PROCESSING:
				result = ECLTransactionProgress.SMARTCARD_PROCESSING;
				break;
			case SMARTCARD_PROCESSING_ONLINE:
				result = ECLTransactionProgress.SMARTCARD_PROCESSING_ONLINE;
				break;
			case SMARTCARD_REVERSING:
				result = ECLTransactionProgress.SMARTCARD_REVERSING;
				break;
			case CARD_ENTRY_BYPASSED:
				result = ECLTransactionProgress.CARD_ENTRY_BYPASSED;
				break;
			case CARD_ENTRY_TIMED_OUT:
				result = ECLTransactionProgress.CARD_ENTRY_TIMED_OUT;
				break;
			case CARD_ENTRY_ABORTED:
				result = ECLTransactionProgress.CARD_ENTRY_ABORTED;
				break;
			case CARD_SWIPE_PROMPTED:
				result = ECLTransactionProgress.CARD_SWIPE_PROMPTED;
				break;
			case CARD_SWIPED:
				result = ECLTransactionProgress.CARD_SWIPED;
				break;
			case CARD_TAPPED:
				result = ECLTransactionProgress.CARD_TAPPED;
				break;
			case SMARTCARD_TAPPED:
				result = ECLTransactionProgress.SMARTCARD_TAPPED;
				break;
			case CARD_SWIPE_SMARTCARD_REJECTED:
				result = ECLTransactionProgress.CARD_SWIPE_SMARTCARD_REJECTED;
				break;
			// Renamed target: a swipe error that asks for a retry is reported as one progress
			// value carrying both the error and the new card-entry prompt.
			case CARD_SWIPE_ERROR_RETRY:
				result = ECLTransactionProgress.SWIPE_CARD_ERROR_AND_CARD_ENTRY_PROMPTED;
				break;
			// The fallback prompt maps to a constant with a different name,
			// CARD_SWIPE_FALLBACK_PROMPTED, so handlers must look for that name.
			case CARD_FALLBACK_PROMPT:
				result = ECLTransactionProgress.CARD_SWIPE_FALLBACK_PROMPTED;
				break;
			case LANGUAGE_SELECTED_MANUALLY:
				result = ECLTransactionProgress.LANGUAGE_SELECTED_MANUALLY;
				break;
			case LANGUAGE_SELECTED_AUTOMATICALLY:
				result = ECLTransactionProgress.LANGUAGE_SELECTED_AUTOMATICALLY;
				break;
			case APPLICATION_SELECTION_STARTED:
				result = ECLTransactionProgress.APPLICATION_SELECTION_STARTED;
				break;
			case APPLICATION_SELECTED_MANUALLY:
				result = ECLTransactionProgress.APPLICATION_SELECTED_MANUALLY;
				break;
			case APPLICATION_SELECTED_AUTOMATICALLY:
				result = ECLTransactionProgress.APPLICATION_SELECTED_AUTOMATICALLY;
				break;
			case APPLICATION_SELECTION_ACCEPTED:
				result = ECLTransactionProgress.APPLICATION_SELECTION_ACCEPTED;
				break;
			case APPLICATION_SELECTION_REJECTED:
				result = ECLTransactionProgress.APPLICATION_SELECTION_REJECTED;
				break;
			case APPLICATION_SELECTION_COMPLETED:
				result = ECLTransactionProgress.APPLICATION_SELECTION_COMPLETED;
				break;
			case PIN_ENTRY_STARTED:
				result = ECLTransactionProgress.PIN_ENTRY_STARTED;
				break;
			case PIN_ENTRY_OFFLINE_ACCEPTED:
				result = ECLTransactionProgress.PIN_ENTRY_OFFLINE_ACCEPTED;
				break;
			case PIN_ENTRY_ONLINE_ACCEPTED:
				result = ECLTransactionProgress.PIN_ENTRY_ONLINE_ACCEPTED;
				break;
			case PIN_ENTRY_COMPLETED:
				result = ECLTransactionProgress.PIN_ENTRY_COMPLETED;
				break;
			case PIN_ENTRY_ABORTED:
				result = ECLTransactionProgress.PIN_ENTRY_ABORTED;
				break;
			case PIN_ENTRY_BYPASSED:
				result = ECLTransactionProgress.PIN_ENTRY_BYPASSED;
				break;
			case PIN_ENTRY_TIMED_OUT:
				result = ECLTransactionProgress.PIN_ENTRY_TIMED_OUT;
				break;
			case PIN_ENTRY_INCORRECT:
				result = ECLTransactionProgress.PIN_ENTRY_INCORRECT;
				break;
			case LAST_PIN_ENTRY:
				result = ECLTransactionProgress.LAST_PIN_ENTRY;
				break;
			case AMOUNT_CONFIRMATION_STARTED:
				result = ECLTransactionProgress.AMOUNT_CONFIRMATION_STARTED;
				break;
			case AMOUNT_CONFIRMATION_COMPLETED:
				result = ECLTransactionProgress.AMOUNT_CONFIRMATION_COMPLETED;
				break;
			case AMOUNT_CONFIRMATION_ABORTED:
				result = ECLTransactionProgress.AMOUNT_CONFIRMATION_ABORTED;
				break;
			case AMOUNT_CONFIRMATION_BYPASSED:
				result = ECLTransactionProgress.AMOUNT_CONFIRMATION_BYPASSED;
				break;
			case AMOUNT_CONFIRMATION_TIMED_OUT:
				result = ECLTransactionProgress.AMOUNT_CONFIRMATION_TIMED_OUT;
				break;
			case SIGNATURE_VERIFICATION_STARTED:
				result = ECLTransactionProgress.SIGNATURE_VERIFICATION_STARTED;
				break;
			case SIGNATURE_VERIFICATION_COMPLETED:
				result = ECLTransactionProgress.SIGNATURE_VERIFICATION_COMPLETED;
				break;
			case VOICE_REFERRAL_STARTED:
				result = ECLTransactionProgress.VOICE_REFERRAL_STARTED;
				break;
			case VOICE_REFERRAL_COMPLETED:
				result = ECLTransactionProgress.VOICE_REFERRAL_COMPLETED;
				break;
			case SIGNATURE_PROCESSING_STARTED:
				result = ECLTransactionProgress.SIGNATURE_PROCESSING_STARTED;
				break;
			case VOICE_REFERRAL_PROCESSING_STARTED:
				result = ECLTransactionProgress.VOICE_REFERRAL_PROCESSING_STARTED;
				break;
			// The three key-update statuses map to DEVICE_KEYS_UPDATE_* constants; code that
			// compares progress values must use the prefixed names.
			case KEYS_UPDATE_STARTED:
				result = ECLTransactionProgress.DEVICE_KEYS_UPDATE_STARTED;
				break;
			case KEYS_UPDATE_COMPLETED:
				result = ECLTransactionProgress.DEVICE_KEYS_UPDATE_COMPLETED;
				break;
			case KEYS_UPDATE_ABORTED:
				result = ECLTransactionProgress.DEVICE_KEYS_UPDATE_ABORTED;
				break;
			case PIN_PAD_WAITING_STARTED:
				result = ECLTransactionProgress.PIN_PAD_WAITING_STARTED;
				break;
			case PIN_PAD_WAITING:
				result = ECLTransactionProgress.PIN_PAD_WAITING;
				break;
			case PIN_PAD_WAITING_COMPLETED:
				result = ECLTransactionProgress.PIN_PAD_WAITING_COMPLETED;
				break;
			case PIN_PAD_INITIALIZING:
				result = ECLTransactionProgress.PIN_PAD_INITIALIZING;
				break;
			case ATM_CARD_REJECTED:
				result = ECLTransactionProgress.ATM_CARD_REJECTED;
				break;
			case PIN_PAD_RESETTING:
				result = ECLTransactionProgress.PIN_PAD_RESETTING;
				break;
			case PIN_PAD_REBOOTING:
				result = ECLTransactionProgress.PIN_PAD_REBOOTING;
				break;
			case CARD_READER_TRANSACTION_STARTED:
				result = ECLTransactionProgress.CARD_READER_TRANSACTION_STARTED;
				break;
			case CARD_READER_TRANSACTION_COMPLETED:
				result = ECLTransactionProgress.CARD_READER_TRANSACTION_COMPLETED;
				break;
			case PAYMENT_TYPE_SELECTION_STARTED:
				result = ECLTransactionProgress.PAYMENT_TYPE_SELECTION_STARTED;
				break;
			case PAYMENT_TYPE_SELECTION_COMPLETED:
				result = ECLTransactionProgress.PAYMENT_TYPE_SELECTION_COMPLETED;
				break;
			case ACCOUNT_TYPE_SELECTION_STARTED:
				result = ECLTransactionProgress.ACCOUNT_TYPE_SELECTION_STARTED;
				break;
			case ACCOUNT_TYPE_SELECTION_COMPLETED:
				result = ECLTransactionProgress.ACCOUNT_TYPE_SELECTION_COMPLETED;
				break;
			case GRATUITY_ENTRY_STARTED:
				result = ECLTransactionProgress.GRATUITY_ENTRY_STARTED;
				break;
			case GRATUITY_ENTRY_COMPLETED:
				result = ECLTransactionProgress.GRATUITY_ENTRY_COMPLETED;
				break;
			case GRATUITY_CUSTOM_VALUE_ENTRY_STARTED:
				result = ECLTransactionProgress.GRATUITY_CUSTOM_VALUE_ENTRY_STARTED;
				break;
			case GRATUITY_CUSTOM_VALUE_ENTRY_COMPLETED:
				result = ECLTransactionProgress.GRATUITY_CUSTOM_VALUE_ENTRY_COMPLETED;
				break;
			case GRATUITY_VALUE_VERIFICATION_STARTED:
				result = ECLTransactionProgress.GRATUITY_VALUE_VERIFICATION_STARTED;
				break;
			case GRATUITY_VALUE_VERIFICATION_COMPLETED:
				result = ECLTransactionProgress.GRATUITY_VALUE_VERIFICATION_COMPLETED;
				break;
			case GRATUITY_CANCELLATION_CONFIRMATION_STARTED:
				result = ECLTransactionProgress.GRATUITY_CANCELLATION_CONFIRMATION_STARTED;
				break;
			case GRATUITY_CANCELLATION_CONFIRMATION_COMPLETED:
				result = ECLTransactionProgress.GRATUITY_CANCELLATION_CONFIRMATION_COMPLETED;
				break;
			case REINSERT_PROMPTED:
				result = ECLTransactionProgress.REINSERT_PROMPTED;
				break;
			// Here and two cases below the names differ: CARD_READER_INSERT_PROMPTED becomes
			// CARD_INSERT_PROMPTED, and RESWIPE_PROMPTED becomes CARD_RESWIPE_PROMPTED.
			case CARD_READER_INSERT_PROMPTED:
				result = ECLTransactionProgress.CARD_INSERT_PROMPTED;
				break;
			case CARD_INSERT_OR_SWIPE_PROMPTED:
				result = ECLTransactionProgress.CARD_INSERT_OR_SWIPE_PROMPTED;
				break;
			case RESWIPE_PROMPTED:
				result = ECLTransactionProgress.CARD_RESWIPE_PROMPTED;
				break;
			// Shares its target with CARD_INSERT_OR_SWIPE_PROMPTED above, so a progress listener
			// sees the same value for both statuses and cannot tell which one the reader reported.
			case CARD_CONTACTLESS_REVERTED_TO_CONTACT_PROMPTED:
				result = ECLTransactionProgress.CARD_INSERT_OR_SWIPE_PROMPTED;
				break;
			// Start and end of an update do not share a prefix: start is FENTERIO_UPDATE_STARTED,
			// while completed and aborted are DEVICE_UPDATE_*. Code tracking one update must match
			// both names.
			case UPDATE_STARTED:
				result = ECLTransactionProgress.FENTERIO_UPDATE_STARTED;
				break;
			case UPDATE_COMPLETED:
				result = ECLTransactionProgress.DEVICE_UPDATE_COMPLETED;
				break;
			case UPDATE_ABORTED:
				result = ECLTransactionProgress.DEVICE_UPDATE_ABORTED;
				break;
			case CHECK_CONTACTLESS_PHONE:
				result = ECLTransactionProgress.CHECK_CONTACTLESS_PHONE;
				break;
			// Any status without a case lands here, for example a value added to RuaWrapperStatus
			// without a matching case; the status name is logged at debug level and null is
			// returned as is.
			default:
				result = null;
				logger.debug("unhandled progress: " + progress.toString());
				break;
		}

		// result is assigned on every path, including null from the default, which is why the
		// declaration above needs no initial value.
		return result;
	}
}
