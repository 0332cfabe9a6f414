package com.fenterio.commerce.datatype;

/**
 * Reasons that a transaction might be approved or declined.
 *
 * <p>A transaction may be accompanied by one or more of these reasons. If the transaction was approved, the reasons may provide information as to why the
 * transaction may not have been approved for the full amount. If the transaction was declined, these reasons will explain why.</p>
 */
public enum ECLTransactionAuthorizationResult
{
	/** The reason for approval/decline is unknown. */
	UNKNOWN,

	/** No reason has been set. */
	UNSET,

	// Approval reasons

	/** OK, everything went fine. */
	APPROVED,

	/** The transaction was approved offline. */
	APPROVED_OFFLINE,

	/** The amount was approved, but was partially approved for less than the requested amount, typically due to the account balance of a conumer's debit card or cash card. */
	PARTIALLY_APPROVED,

	/** The CVV was read successfully, but not verified. */
	SWIPED_SUCCESSFULLY,

	/** The Security Code (CVV) did not match. */
	SECURITY_CODE_FAILURE,

	/** The transaction was declined. */
	DECLINED,

	/** The transaction was set to be declined by voice referral. */
	VOICE_REFERRAL,

	/** The transaction was rejected. */
	REJECTED,

	/** The transaction was temporarily unavailable. */
	TEMPORARILY_UNAVAILABLE,

	/** The expiration date does not match the valid range for this card type. */
	EXPIRED_CARD,

	/** The card is not yet valid. */
	PRE_VALID_CARD,

	/** The account number does not pass the Luhn algorithm. */
	FAILED_LUHN_CHECK,

	/** The card requires an issue number, but the issue number was not found. */
	ISSUE_NUMBER_MISSING,

	/** Issue number is invalid. */
	ISSUE_NUMBER_INVALID,

	/** The acquirer identifier is unknown. */
	UNKNOWN_ACQUIRER,

	/** The acquirer is disabled. */
	ACQUIRER_DISABLED,

	/** The merchant identifier is unknown or disabled. */
	UNKNOWN_MERCHANT,

	/** The terminal identifier is unknown. */
	UNKNOWN_TERMINAL,

	/** The merchant identifier is disabled. */
	MERCHANT_DISABLED,

	/** The card is on the blacklist. */
	CARD_BLACKLISTED,

	/** The card is blocked. */
	CARD_BLOCKED,

	/** The card is over it's set limits either daily,or weekly or over mag. */
	CARD_USAGE_EXCEEDED_LIMITS,

	/** The card has been used the maximum amount of times. */
	CARD_USAGE_EXCEEDED_COUNT,

	/** The acquirer does not accept the card scheme. */
	CARD_SCHEME_UNKNOWN,

	/** The transaction amount was not found. */
	AMOUNT_MISSING,

	/** Invalid amount. Perhaps it is not a number. Amount cannot be zero. */
	AMOUNT_ERROR,

	/** The transaction amount is too small. */
	AMOUNT_TOO_SMALL,

	/** The transaction amount is too large. */
	AMOUNT_TOO_LARGE,

	/** The request did not contain the currency code parameter. */
	CURRENCY_CODE_MISSING,

	/** The currency code in the request is not recognized. */
	UNKNOWN_CURRENCY_CODE,

	/** The currency code is not supported. */
	UNSUPPORTED_CURRENCY_CODE,

	/** The application type does not support this operation. */
	APPL_TYPE_ERROR,

	/** An error occurred on the system. */
	SYSTEM_ERROR,

	/** An incorrect PIN value was used. */
	INCORRECT_PIN,

	/** The cardholder account is invalid. */
	INVALID_CARD,

	/** An invalid CAVV was used to validate the transaction. */
	INVALID_CAVV,

	/** The supplied routing number is not valid. */
	INVALID_ROUTING_NUMBER,

	/** The supplied service entitlement number is not valid. */
	INVALID_SERVICE_ENTITLEMENT_NUMBER,

	/** The required fields for this transaction could not be found in the request. */
	MICR_READ_ERROR,

	/** The open batch is too old and may only perform a settle/close batch request. */
	OPEN_BATCH_TOO_OLD,

	/** There is a sequence error with this transaction. */
	SEQUENCE_ERROR,

	/** The number of checks for this batch has been exceeded. */
	EXCEEDED_NUMBER_OF_CHECKS,

	/** The amount loaded on the card cannot be more than the daily limit set for that card. */
	MAXIMUM_AMOUNT_LOADED_ON_CARD,

	/** This card cannot be reloaded. */
	CARD_NOT_RELOADABLE,

	/** This type of transaction is not allowed with the provided card. */
	TRANSACTION_NOT_ALLOWED,

	/** This transaction type is unknown. */
	INVALID_TRANSACTION_TYPE,

	/** This card is already active. */
	CARD_ALREADY_ACTIVE,

	/** This card is not active. */
	CARD_NOT_ACTIVE,

	/** This transaction appears to be a duplicate. */
	DUPLICATE_TRANSACTION,

	/** The supplied batch ID is invalid. */
	INVALID_BATCH_ID,

	/** This tender type is unknown. */
	INVALID_TENDER,

	/** The data provided is invalid. */
	INVALID_DATA,

	/** This check number has already been used. */
	DUPLICATE_CHECK_NUMBER,

	/** The maximum volume for this batch has been reached. */
	MAXIMUM_VOLUME_REACHED,

	/** This service has not been activated. */
	INVALID_SERVICE,

	/** The issuer needs to be contacted. The transaction was declined. */
	ISSUER_NEEDS_TO_BE_CONTACTED,

	/** This transaction is an engineering test transaction. */
	ENGINEERS_TEST,

	/** Offline transactions are not allowed using this card. */
	OFFLINE_NOT_ALLOWED,

	/** The transaction was unsuccessful. Please contact support center. */
	DECLINED_CONTACT_SUPPORT_CENTER,

	/** The transaction was declined by the card. */
	DECLINED_BY_CARD,

	/** The TVR or TSI fields were not found in the request when EMV information was present. */
	EMV_POST_AUTH_ERROR,

	/** The transaction declined due to temporary communications issues. */
	DECLINED_DUE_TO_COMMUNICATION_ERROR,

	/** The transaction was declined, the AVS could not be verified. */
	AVS_MISMATCH,

	/** The transaction has been scheduled for settlement. */
	SCHEDULED_FOR_SETTLEMENT,

	/** The batch is empty. */
	EMPTY_BATCH;

	/**
	 * Only APPROVED, PARTIALLY_APPROVED and APPROVED_OFFLINE count as approved. Every other value
	 * returns false, including UNKNOWN, UNSET, SWIPED_SUCCESSFULLY and SCHEDULED_FOR_SETTLEMENT.
	 * Null also returns false, because the checks compare identity. A partial approval returns
	 * true, so a caller that needs the full amount must test PARTIALLY_APPROVED separately. A new
	 * approval value added to the enum does not count as approved until it is added here too.
	 */
	public static boolean isApproved(ECLTransactionAuthorizationResult result)
	{
		return (result == APPROVED)
			|| (result == PARTIALLY_APPROVED)
			|| (result == APPROVED_OFFLINE);
	}
}
