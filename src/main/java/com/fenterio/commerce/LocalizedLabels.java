/*
 * Maps commerce enums to display strings: card schemes, transaction types, tender types,
 * transaction modes, card types, card entry types, cardholder verification methods and
 * authorization results. Each method picks a key constant and passes it, with the caller's locale,
 * to LocalizedStrings.getString. The static String fields are those keys, and each label method is
 * a switch returning one key per enum value. A default branch falls back to an Unmapped or Unknown
 * key for values with no case. The class holds no state, so the methods can be called in any
 * order, but a null enum argument throws NullPointerException at the switch.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLTransactionAuthorizationResult;

import java.util.Locale;

/**
 * Final, with only static members, and the fields are package-private so other classes in this
 * package can reuse the same keys. The string value, not the field name, is what LocalizedStrings
 * receives. Renaming a field leaves lookups unchanged, but editing a string value changes the key
 * looked up.
 */
final class LocalizedLabels
{
/* TRANSACTION TYPES
 * */
	static final String refund = "Refund";
	/**
	 * Keys for transactionTypeLabel. The refund key above serves the generic REFUND case, while
	 * LINKED_REFUND and STANDALONE_REFUND use the separate refundLinked and refundStandalone keys
	 * declared further down.
	 */
	static final String voidTxn = "Void";
	static final String preAuth = "PreAuth";
	static final String preAuthComplete = "PreAuthC";
	static final String preAuthDelete = "PreAuthD";
	static final String saleForced = "SaleForced";
	static final String moneyTransferOct= "MoneyTransferOCT"; 
	static final String tipAdjust = "TipAdjust";
	static final String balanceInquiry = "BalanceInquiry"; 
	static final String scheduleSettle = "ScheduleSettle";
	/**
	 * unknownTxn is for the enum's explicit UNKNOWN value, while unmappedTxn is the default for
	 * any value the switch does not list. The same Unknown/Unmapped split recurs in most of the
	 * other groups.
	 */
	static final String unknownTxn = "UnknownTxn";
	static final String unmappedTxn = "UnmappedTxn";
	
/* TENDER TYPES
 * */
	static final String unknownTender = "UnknownTender";
	/**
	 * Keys for tenderTypeLabel, with unknownTender and unmappedTender following the same
	 * Unknown/Unmapped split.
	 */
	static final String card = "Card";
	static final String cash = "Cash";
	static final String electronicCheck = "ElectronicCheck";
	static final String unmappedTender = "UnmappedTender";
	
/* TRANSACTION MODES
 * */
	static final String icc = "ICC";
	/**
	 * Keys for transactionModeLabel. This group has no unknown key, so every mode other than the
	 * two ICC ones resolves to unmappedTxnMode.
	 */
	static final String iccFallback = "ICCFallback";
	static final String unmappedTxnMode = "UnmappedTxnMode";
	
/* CARD TYPES
 * */
	static final String credit = "Credit";
	/**
	 * Keys for cardTypeLabel; unknownCardType is its default, covering every value other than
	 * CREDIT and DEBIT.
	 */
	static final String debit = "Debit";
	static final String unknownCardType = "UnknownCardType";
	
/* CARD ENTRY TYPES
 * */
	static final String unknownCardEntryType = "UnknownCardEntryType";
	/**
	 * From here down to invalidServiceEntitlementNumber, cardEntryTypeLabel uses only swipe and
	 * manualEntry (plus unknownCardEntryType above). unknownCardScheme serves schemeLabel, and the
	 * keys from issueNumberMissing onward serve authorizationResultLabel.
	 */
	static final String swipe = "Swipe";
	static final String manualEntry = "ManualEntry";
	/**
	 * Distinct from cardSchemeUnknown: this key labels a scheme of UNKNOWN, while the other labels
	 * the authorization result CARD_SCHEME_UNKNOWN.
	 */
	static final String unknownCardScheme = "UnknownCardScheme";
	static final String issueNumberMissing = "IssueNumberMissing";
	static final String issueNumberInvalid = "IssueNumberInvalid";
	static final String unknownAcquirer = "UnknownAcquirer";
	static final String acquirerDisabled = "AcquirerDisabled";
	static final String unknownMerchant = "UnknownMerchant";
	static final String unknownTerminal = "UnknownTerminal";
	static final String merchantDisabled = "MerchantDisabled";
	static final String cardBlacklisted = "CardBlacklisted";
	static final String cardBlocked = "CardBlocked";
	static final String cardUsageExceededLimits = "CardUsageExceededLimits";
	static final String cardUsageExceededCount = "CardUsageExceededCount";
	static final String cardSchemeUnknown = "CardSchemeUnknown";
	static final String amountMissing = "AmountMissing";
	static final String amountError = "AmountError";
	static final String amountTooSmall = "AmountTooSmall";
	static final String amountTooLarge = "AmountTooLarge";
	static final String currencyCodeMissing = "CurrencyCodeMissing";
	static final String unknownCurrencyCode = "UnknownCurrencyCode";
	static final String unsupportedCurrencyCode = "UnsupportedCurrencyCode";
	static final String applTypeError = "ApplTypeError";
	static final String systemError = "SystemError";
	static final String incorrectPin = "IncorrectPin";
	static final String invalidCard = "InvalidCard";
	static final String invalidCavv = "InvalidCAVV";
	static final String invalidRoutingNumber = "InvalidRoutingNumber";
	static final String invalidServiceEntitlementNumber = "InvalidServiceEntitlementNumber";
	
	/**
	 * Remaining cardEntryTypeLabel keys, one per entry type from MSD_PROXIMITY to TOKEN, plus the
	 * unmapped fallback its default branch uses.
	 */
	static final String msdProximity = "MSDProximity";
	static final String emvContact = "EMVContact";
	static final String emvProximity = "EMVProximity";
	static final String mobile = "Mobile";
	static final String token = "Token";
	static final String unmappedCardEntryType = "UnmappedCardEntryType";

/* CVM TYPES
 * */	
	static final String unknownCvm = "UnknownCVM";
	/**
	 * Keys for cardholderVerificationLabel; signatureNotRequired is chosen over signature only
	 * when the caller's flag is set and the method is SIGNATURE.
	 */
	static final String pin = "PIN";
	static final String signature = "Signature";
	static final String signatureNotRequired = "SignatureNotRequired";
	static final String failed = "Failed";
	static final String pinAndSignature = "PINAndSignature";
	static final String noCvmRequired = "NoCVMRequired";
	/**
	 * unknownCvm is for the explicit UNKNOWN method, unmappedCvm for methods without a case.
	 */
	static final String unmappedCvm = "UnmappedCVM";
	
/* TRANSACTION RESULTS 
 * */
	static final String unknownTransactionResult = "UnknownTransactionResult";
	/**
	 * Keys for authorizationResultLabel, which also draws on the result keys declared under the
	 * card entry heading.
	 */
	static final String approved = "Approved";
	static final String partiallyApproved = "PartiallyApproved";
	static final String swipedSuccessfully = "SwipedSuccessfully";
	static final String securityCodeFailure = "SecurityCodeFailure";
	static final String declined = "Declined";
	static final String voiceReferral = "VoiceReferral";
	static final String rejected = "Rejected";
	static final String temporarilyUnavailable = "TemporarilyUnavailable";
	static final String expiredCard = "ExpiredCard";
	static final String preValidCard = "PreValidCard";
	static final String failedLuhnCheck = "FailedLuhnCheck";
	/**
	 * Used by schemeLabel for VISA, not by authorizationResultLabel.
	 */
	static final String visa = "Visa";
	static final String micrReadError = "MicrReadError";
	static final String openBatchTooOld = "OpenBatchTooOld";
	static final String sequenceError = "SequenceError";
	static final String exceededNumberOfChecks = "ExceededNumberOfChecks";
	static final String maximumAmountLoadedOnCard = "MaximumAmountLoadedOnCard";
	static final String cardNotReloadable = "CardNotReloadable";
	static final String transactionNotAllowed = "TransactionNotAllowed";
	static final String invalidTransactionType = "InvalidTransactionType";
	static final String cardAlreadyActive = "CardAlreadyActive";
	static final String cardNotActive = "CardNotActive";
	static final String duplicateTransaction = "DuplicateTransaction";
	static final String invalidBatchId = "InvalidBatchID";
	static final String invalidTender = "InvalidTender";
	static final String invalidData = "InvalidData";
	static final String duplicateCheckNumber = "DuplicateCheckNumber";
	static final String maximumVolumeReached = "MaximumVolumeReached";
	static final String invalidService = "InvalidService";
	static final String issuerNeedsToBeContacted = "IssuerNeedsToBeContacted";
	static final String engineersTest = "EngineersTest";
	static final String offlineNotAllowed = "OfflineNotAllowed";
	static final String declinedContactSupportCenter = "DeclinedContactSupportCenter";
	static final String declinedByCard = "DeclinedByCard";
	static final String emvPostAuthError = "EMVPostAuthError";
	static final String declinedDueToCommunicationError = "DeclinedDueToCommunicationError";
	static final String avsMismatch = "AVSMismatch";
	static final String unmappedTransactionResult = "UnmappedTransactionResult";
	
/* CARD SCHEMES
 * */
	static final String mastercard = "Mastercard";
	/**
	 * Keys for schemeLabel, together with visa and unknownCardScheme declared in earlier groups.
	 */
	static final String maestro = "Maestro";
	static final String amex = "Amex";
	static final String jcb= "JCB";
	static final String dinersClub = "DinersClub";
	static final String discover = "Discover";	
	static final String carteBleue = "CarteBleue";
	static final String carteBlanc = "CarteBlanc";
	static final String voyager = "Voyager";
	static final String wex = "Wex";
	static final String chinaUnionPay = "ChinaUnionPay";
	static final String style = "Style";
	static final String laser = "Laser";
	static final String payPal = "PayPal";
	static final String rps = "RPS";
	static final String torontoParkingAuth = "TorontoParkingAuth";
	static final String cityOfOttowa = "CityofOttowa";
	static final String dk12 = "DK12";
	static final String giftCard = "GiftCard";
	static final String mbna = "MBNA";	
	static final String unmappedCardScheme = "UnmappedCardScheme";
	
	/**
	 * Keys for the SALE, LINKED_REFUND and STANDALONE_REFUND cases of transactionTypeLabel.
	 */
	static final String sale = "Sale";
	static final String refundLinked = "RefundL";
	static final String refundStandalone = "RefundS";
	
	
	/**
	 * Returns the label for a card scheme. Each listed scheme has its own key, UNKNOWN uses
	 * unknownCardScheme, and any scheme not listed falls to unmappedCardScheme; for example,
	 * DINERS resolves through the dinersClub key.
	 */
	public static String schemeLabel(Locale locale, ECLCardTenderScheme scheme) {
		switch (scheme) {
		case UNKNOWN: return LocalizedStrings.getString(locale, LocalizedLabels.unknownCardScheme);
		case VISA: return LocalizedStrings.getString(locale, LocalizedLabels.visa);  
		case MASTERCARD: return LocalizedStrings.getString(locale, LocalizedLabels.mastercard);
		case MAESTRO: return LocalizedStrings.getString(locale, LocalizedLabels.maestro);
		case AMEX: return LocalizedStrings.getString(locale, LocalizedLabels.amex);
		case JCB: return LocalizedStrings.getString(locale, LocalizedLabels.jcb);
		case DINERS: return LocalizedStrings.getString(locale, LocalizedLabels.dinersClub);
		case DISCOVER: return LocalizedStrings.getString(locale, LocalizedLabels.discover);	
		case CARTE_BLEUE: return LocalizedStrings.getString(locale, LocalizedLabels.carteBleue);
		case CARTE_BLANC: return LocalizedStrings.getString(locale, LocalizedLabels.carteBlanc);
		case VOYAGER: return LocalizedStrings.getString(locale, LocalizedLabels.voyager);
		case WEX: return LocalizedStrings.getString(locale, LocalizedLabels.wex);
		case CHINA_UNION_PAY: return LocalizedStrings.getString(locale, LocalizedLabels.chinaUnionPay);
		case STYLE: return LocalizedStrings.getString(locale, LocalizedLabels.style);
		case LASER: return LocalizedStrings.getString(locale, LocalizedLabels.laser);
		case PAYPAL: return LocalizedStrings.getString(locale, LocalizedLabels.payPal);
		case RPS: return LocalizedStrings.getString(locale, LocalizedLabels.rps);
		case TORONTO_PARKING_AUTHORITY: return LocalizedStrings.getString(locale, LocalizedLabels.torontoParkingAuth);
		case CITY_OF_OTTOWA: return LocalizedStrings.getString(locale, LocalizedLabels.cityOfOttowa);
		case DK12: return LocalizedStrings.getString(locale, LocalizedLabels.dk12);
		case GIFT_CARD: return LocalizedStrings.getString(locale, LocalizedLabels.giftCard);
		case MBNA: return LocalizedStrings.getString(locale, LocalizedLabels.mbna);
		// Reached by enum values without a case, so a scheme added to ECLCardTenderScheme shows as
		// unmapped until a case is added here.
		default: return LocalizedStrings.getString(locale, LocalizedLabels.unmappedCardScheme);
		}
	}	

	/**
	 * Returns the label for a transaction type by key lookup; the three refund kinds map to three
	 * distinct keys: RefundL, RefundS and Refund.
	 */
	public static String transactionTypeLabel(Locale locale, ECLTransactionType transactionType) {
		switch (transactionType) {
			case SALE: return LocalizedStrings.getString(locale, LocalizedLabels.sale);
			case LINKED_REFUND: return LocalizedStrings.getString(locale, LocalizedLabels.refundLinked); 
			case STANDALONE_REFUND: return LocalizedStrings.getString(locale, LocalizedLabels.refundStandalone); 
			case REFUND: return LocalizedStrings.getString(locale, LocalizedLabels.refund);
			case VOID: return LocalizedStrings.getString(locale, LocalizedLabels.voidTxn);		
			case PRE_AUTH: return LocalizedStrings.getString(locale, LocalizedLabels.preAuth);
			// PRE_AUTH_INCREMENT reuses the preAuth key, so it shows the same label as PRE_AUTH.
			case PRE_AUTH_INCREMENT: return LocalizedStrings.getString(locale, LocalizedLabels.preAuth);
			case PRE_AUTH_COMPLETE: return LocalizedStrings.getString(locale, LocalizedLabels.preAuthComplete); 
			case PRE_AUTH_DELETE: return LocalizedStrings.getString(locale, LocalizedLabels.preAuthDelete);
			case FORCED_SALE: return LocalizedStrings.getString(locale, LocalizedLabels.saleForced);
			case MONEY_TRANSFER_OCT: return LocalizedStrings.getString(locale, LocalizedLabels.moneyTransferOct);
			case TIP_ADJUST: return LocalizedStrings.getString(locale, LocalizedLabels.tipAdjust);
			case BALANCE_INQUIRY: return LocalizedStrings.getString(locale, LocalizedLabels.balanceInquiry);
			case SCHEDULE_SETTLE: return LocalizedStrings.getString(locale, LocalizedLabels.scheduleSettle);
			case UNKNOWN: return LocalizedStrings.getString(locale, LocalizedLabels.unknownTxn);
			// Covers any type without a case; UNKNOWN has its own key above.
			default: return LocalizedStrings.getString(locale, LocalizedLabels.unmappedTxn);			
		}
	}
	
	/**
	 * Returns the label for a tender type. Only CARD, CASH, ELECTRONICCHECK and UNKNOWN have keys,
	 * and anything else gets unmappedTender.
	 */
	static public String tenderTypeLabel(Locale locale, ECLTenderType tenderType) {
		switch(tenderType) {
			case CARD: return LocalizedStrings.getString(locale, LocalizedLabels.card);
			case CASH: return LocalizedStrings.getString(locale, LocalizedLabels.cash);
			case ELECTRONICCHECK: return LocalizedStrings.getString(locale, LocalizedLabels.electronicCheck);
			case UNKNOWN: return LocalizedStrings.getString(locale, LocalizedLabels.unknownTender);
			default: return LocalizedStrings.getString(locale, LocalizedLabels.unmappedTender);			
		}
	}
	
	/**
	 * Returns the ICC or ICC-fallback label for the two listed modes; every other mode maps to
	 * unmappedTxnMode.
	 */
	static public String transactionModeLabel(Locale locale, ECLTransactionMode transactionMode) {
		switch(transactionMode) {
			case ICC_MODE: return LocalizedStrings.getString(locale, LocalizedLabels.icc);
			// The fallback-to-swipe mode gets its own iccFallback key rather than sharing the ICC
			// label.
			case ICC_FALLBACK_TO_SWIPE_MODE: return LocalizedStrings.getString(locale, LocalizedLabels.iccFallback);			
			default: return LocalizedStrings.getString(locale, LocalizedLabels.unmappedTxnMode);
		}
	}
	
	/**
	 * Returns the credit or debit label. All other card types share unknownCardType, because this
	 * group has no separate unmapped key.
	 */
	static public String cardTypeLabel(Locale locale, ECLCardType cardType) {
		switch(cardType) {
			case CREDIT: return LocalizedStrings.getString(locale, LocalizedLabels.credit);
			case DEBIT: return LocalizedStrings.getString(locale, LocalizedLabels.debit);						
			default: return LocalizedStrings.getString(locale, LocalizedLabels.unknownCardType);
		}
	}	
	
	/**
	 * Returns the label for how the card was read; for example, EMV_PROXIMITY resolves through
	 * emvProximity. UNKNOWN and unlisted values get separate keys.
	 */
	static public String cardEntryTypeLabel(Locale locale, ECLCardEntryType entryType) {
		switch(entryType) {
			case SWIPE: return LocalizedStrings.getString(locale, LocalizedLabels.swipe);
			case MANUALLY_ENTERED: return LocalizedStrings.getString(locale, LocalizedLabels.manualEntry);
			case MSD_PROXIMITY: return LocalizedStrings.getString(locale, LocalizedLabels.msdProximity);
			case EMV_CONTACT: return LocalizedStrings.getString(locale, LocalizedLabels.emvContact);
			case EMV_PROXIMITY: return LocalizedStrings.getString(locale, LocalizedLabels.emvProximity);
			case MOBILE: return LocalizedStrings.getString(locale, LocalizedLabels.mobile);
			case TOKEN: return LocalizedStrings.getString(locale, LocalizedLabels.token);
			case UNKNOWN: return LocalizedStrings.getString(locale, LocalizedLabels.unknownCardEntryType);
			// Distinct from the UNKNOWN case above: this catches entry types the switch does not
			// list.
			default: return LocalizedStrings.getString(locale, LocalizedLabels.unmappedCardEntryType);
		}
	}
	
	/**
	 * Returns the label for the verification method. The signatureNotRequired flag is read only
	 * when cvm is SIGNATURE and is ignored for every other method, including PIN_AND_SIGNATURE.
	 */
	static public String cardholderVerificationLabel(Locale locale, ECLCardholderVerificationMethod cvm, boolean signatureNotRequired) {
		switch (cvm) {
		case PIN: return LocalizedStrings.getString(locale, LocalizedLabels.pin);
		case SIGNATURE: 
			// A true flag labels a SIGNATURE method through signatureNotRequired; a false flag
			// uses signature.
			return signatureNotRequired
					? LocalizedStrings.getString(locale, LocalizedLabels.signatureNotRequired)
					: LocalizedStrings.getString(locale, LocalizedLabels.signature);
		case FAILED: return LocalizedStrings.getString(locale, LocalizedLabels.failed);
		case PIN_AND_SIGNATURE: return LocalizedStrings.getString(locale, LocalizedLabels.pinAndSignature); 
		case NO_CVM_REQUIRED: return LocalizedStrings.getString(locale, LocalizedLabels.noCvmRequired);
		case UNKNOWN: return LocalizedStrings.getString(locale, LocalizedLabels.unknownCvm);
		default: return LocalizedStrings.getString(locale, LocalizedLabels.unmappedCvm);
		}
	}
	
	/**
	 * Returns the label for an authorization result, one case per result with its own key; for
	 * example, AVS_MISMATCH resolves through avsMismatch. UNKNOWN uses unknownTransactionResult,
	 * results without a case use unmappedTransactionResult, and the braces around each return only
	 * scope the case bodies.
	 */
	public static String authorizationResultLabel(Locale locale,ECLTransactionAuthorizationResult result) {
		switch(result) {
		case APPROVED: { return LocalizedStrings.getString(locale, LocalizedLabels.approved); }
		case PARTIALLY_APPROVED: { return LocalizedStrings.getString(locale, LocalizedLabels.partiallyApproved); }
		case SWIPED_SUCCESSFULLY: { return LocalizedStrings.getString(locale, LocalizedLabels.swipedSuccessfully); }
		case SECURITY_CODE_FAILURE: { return LocalizedStrings.getString(locale, LocalizedLabels.securityCodeFailure); }
		case DECLINED: { return LocalizedStrings.getString(locale, LocalizedLabels.declined); }
		case VOICE_REFERRAL: { return LocalizedStrings.getString(locale, LocalizedLabels.voiceReferral); }
		case REJECTED: { return LocalizedStrings.getString(locale, LocalizedLabels.rejected); }
		case TEMPORARILY_UNAVAILABLE: { return LocalizedStrings.getString(locale, LocalizedLabels.temporarilyUnavailable); }
		// UNKNOWN is listed explicitly, so an unknown result reads differently from a result with
		// no case.
		case UNKNOWN: { return LocalizedStrings.getString(locale, LocalizedLabels.unknownTransactionResult); }
		case APPL_TYPE_ERROR: { return LocalizedStrings.getString(locale, LocalizedLabels.applTypeError); }
		case AMOUNT_ERROR: { return LocalizedStrings.getString(locale, LocalizedLabels.amountError); }
		case AMOUNT_MISSING: { return LocalizedStrings.getString(locale, LocalizedLabels.amountMissing); }
		case AMOUNT_TOO_LARGE: { return LocalizedStrings.getString(locale, LocalizedLabels.amountTooLarge); }
		case AMOUNT_TOO_SMALL: { return LocalizedStrings.getString(locale, LocalizedLabels.amountTooSmall); }
		case UNSUPPORTED_CURRENCY_CODE: { return LocalizedStrings.getString(locale, LocalizedLabels.unsupportedCurrencyCode); }
		case UNKNOWN_CURRENCY_CODE: { return LocalizedStrings.getString(locale, LocalizedLabels.unknownCurrencyCode); }
		case CURRENCY_CODE_MISSING: { return LocalizedStrings.getString(locale, LocalizedLabels.currencyCodeMissing); }
		case CARD_USAGE_EXCEEDED_COUNT: { return LocalizedStrings.getString(locale, LocalizedLabels.cardUsageExceededCount); }
		case CARD_USAGE_EXCEEDED_LIMITS: { return LocalizedStrings.getString(locale, LocalizedLabels.cardUsageExceededLimits); }
		// CARD_SCHEME_UNKNOWN uses cardSchemeUnknown, not the unknownCardScheme key that
		// schemeLabel uses.
		case CARD_SCHEME_UNKNOWN: { return LocalizedStrings.getString(locale, LocalizedLabels.cardSchemeUnknown); }
		case CARD_BLACKLISTED: { return LocalizedStrings.getString(locale, LocalizedLabels.cardBlacklisted); }
		case CARD_BLOCKED: { return LocalizedStrings.getString(locale, LocalizedLabels.cardBlocked); }
		case ACQUIRER_DISABLED: { return LocalizedStrings.getString(locale, LocalizedLabels.acquirerDisabled); }		
		case EXPIRED_CARD: { return LocalizedStrings.getString(locale, LocalizedLabels.expiredCard); }
		case SEQUENCE_ERROR: { return LocalizedStrings.getString(locale, LocalizedLabels.sequenceError); }
		case SYSTEM_ERROR: { return LocalizedStrings.getString(locale, LocalizedLabels.systemError); }
		case MERCHANT_DISABLED: { return LocalizedStrings.getString(locale, LocalizedLabels.merchantDisabled); }
		case UNKNOWN_ACQUIRER: { return LocalizedStrings.getString(locale, LocalizedLabels.unknownAcquirer); }
		case UNKNOWN_MERCHANT: { return LocalizedStrings.getString(locale, LocalizedLabels.unknownMerchant); }
		case UNKNOWN_TERMINAL: { return LocalizedStrings.getString(locale, LocalizedLabels.unknownTerminal); }
		case INVALID_CARD: { return LocalizedStrings.getString(locale, LocalizedLabels.invalidCard); }
		case ISSUE_NUMBER_INVALID: { return LocalizedStrings.getString(locale, LocalizedLabels.issueNumberInvalid); }
		case ISSUE_NUMBER_MISSING: { return LocalizedStrings.getString(locale, LocalizedLabels.issueNumberMissing); }
		case PRE_VALID_CARD: { return LocalizedStrings.getString(locale, LocalizedLabels.preValidCard); }
		case FAILED_LUHN_CHECK: { return LocalizedStrings.getString(locale, LocalizedLabels.failedLuhnCheck); }
		case INCORRECT_PIN: { return LocalizedStrings.getString(locale, LocalizedLabels.incorrectPin); }
		case MICR_READ_ERROR: { return LocalizedStrings.getString(locale, LocalizedLabels.micrReadError); } 
		case OPEN_BATCH_TOO_OLD: { return LocalizedStrings.getString(locale, LocalizedLabels.openBatchTooOld); }
		case EXCEEDED_NUMBER_OF_CHECKS: { return LocalizedStrings.getString(locale, LocalizedLabels.exceededNumberOfChecks); }
		case MAXIMUM_AMOUNT_LOADED_ON_CARD: { return LocalizedStrings.getString(locale, LocalizedLabels.maximumAmountLoadedOnCard); }
		case CARD_NOT_RELOADABLE: { return LocalizedStrings.getString(locale, LocalizedLabels.cardNotReloadable); }
		case TRANSACTION_NOT_ALLOWED: { return LocalizedStrings.getString(locale, LocalizedLabels.transactionNotAllowed); }
		case INVALID_TRANSACTION_TYPE: { return LocalizedStrings.getString(locale, LocalizedLabels.invalidTransactionType); }
		case CARD_ALREADY_ACTIVE: { return LocalizedStrings.getString(locale, LocalizedLabels.cardAlreadyActive); }		
		case CARD_NOT_ACTIVE: { return LocalizedStrings.getString(locale, LocalizedLabels.cardNotActive); }
		case DUPLICATE_TRANSACTION: { return LocalizedStrings.getString(locale, LocalizedLabels.duplicateTransaction); }
		case INVALID_BATCH_ID: { return LocalizedStrings.getString(locale, LocalizedLabels.invalidBatchId); }		
		case INVALID_TENDER: { return LocalizedStrings.getString(locale, LocalizedLabels.invalidTender); }
		case INVALID_DATA: { return LocalizedStrings.getString(locale, LocalizedLabels.invalidData); }
		case DUPLICATE_CHECK_NUMBER: { return LocalizedStrings.getString(locale, LocalizedLabels.duplicateCheckNumber); }
		case MAXIMUM_VOLUME_REACHED: { return LocalizedStrings.getString(locale, LocalizedLabels.maximumVolumeReached); }
		case INVALID_SERVICE: { return LocalizedStrings.getString(locale, LocalizedLabels.invalidService); }
		case ISSUER_NEEDS_TO_BE_CONTACTED: { return LocalizedStrings.getString(locale, LocalizedLabels.issuerNeedsToBeContacted); }		
		case ENGINEERS_TEST: { return LocalizedStrings.getString(locale, LocalizedLabels.engineersTest); }
		case OFFLINE_NOT_ALLOWED: { return LocalizedStrings.getString(locale, LocalizedLabels.offlineNotAllowed); }
		case DECLINED_CONTACT_SUPPORT_CENTER: { return LocalizedStrings.getString(locale, LocalizedLabels.declinedContactSupportCenter); }
		case DECLINED_BY_CARD: { return LocalizedStrings.getString(locale, LocalizedLabels.declinedByCard); }
		case EMV_POST_AUTH_ERROR: { return LocalizedStrings.getString(locale, LocalizedLabels.emvPostAuthError); }
		case DECLINED_DUE_TO_COMMUNICATION_ERROR: { return LocalizedStrings.getString(locale, LocalizedLabels.declinedDueToCommunicationError); }
		case AVS_MISMATCH: { return LocalizedStrings.getString(locale, LocalizedLabels.avsMismatch); }
		case INVALID_CAVV: { return LocalizedStrings.getString(locale, LocalizedLabels.invalidCavv); }
		case INVALID_ROUTING_NUMBER: { return LocalizedStrings.getString(locale, LocalizedLabels.invalidRoutingNumber); }
		case INVALID_SERVICE_ENTITLEMENT_NUMBER: { return LocalizedStrings.getString(locale, LocalizedLabels.invalidServiceEntitlementNumber); }
		default: { return LocalizedStrings.getString(locale, LocalizedLabels.unmappedTransactionResult); }
		}
	}
}
