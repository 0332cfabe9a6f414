/*
 * Holds the per-transaction state of a card payment: card data read from a magnetic stripe or EMV
 * chip, token details, and the progress of each interactive step the transaction may need, such as
 * EMV application, payment type and account type selection, signature capture and verification,
 * voice referral and address verification. Most steps follow one pattern: a query that reports
 * whether the step is still required, a setter or handled method that supplies the answer, and a
 * cancel or clear method that resets it, so callers poll, answer and poll again. The allowed card
 * entry types, set by default in the constructor or replaced through setAllowedCardEntryTypes,
 * steer many answers. When they contain TOKEN the card counts as tokenized, which turns off token
 * generation and EMV application selection and makes card data depend only on the tokenized
 * number. The filter methods narrow a caller's sets against the allowed ones, and validate adds a
 * signature size check to the base tender checks.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLAVSField;
import com.fenterio.commerce.datatype.ECLAccountType;
import com.fenterio.commerce.datatype.ECLEmvApplication;
import com.fenterio.commerce.datatype.ECLPaymentType;
import com.fenterio.commerce.datatype.ECLSessionKeyType;
import com.fenterio.commerce.datatype.ECLSignatureOption;
import com.fenterio.commerce.datatype.ECLTriState;

import nornelin.graphics.Bitmap;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 *
 * A class representing a Card tender as a transaction payment method.
 *
 */
class CardTender extends com.fenterio.commerce.Tender implements ECLCardTenderInterface {
	/**
	 * Exact length an MMYY token expiry must have, checked in setTokenExpirationDate before the
	 * string is parsed.
	 */
	private static final int TOKEN_EXPIRATION_LENGTH = 4;
	private static final String INVALID_EXPIRATION_MESSAGE =
			"Invalid token expiration date, should be in format of MMYY.\n\t" +
			"The contents must be 4-digit long string.\n\t" +
			"MM must be between 1 and 12 inclusive.\n";

	/**
	 * Stays null until a value passes every check in setTokenExpirationDate; a rejected value
	 * leaves the previous one in place.
	 */
	private String tokenExpirationDate;
	private ECLPaymentType transactionPaymentTypeSelected;
	private boolean paymentTypeSelectionCancelled;
	private ECLAccountType transactionAccountTypeSelected;
	private boolean accountTypeSelectionCancelled;
	/**
	 * Null is treated like UNKNOWN by requiresSpecifyingCardPresence, and only YES lets a manually
	 * entered card count for an MSR-only signature option.
	 */
	private ECLTriState cardPresent;
	/**
	 * Null or empty means requiresAvs never asks for address data.
	 */
	private EnumSet<ECLAVSField> requiredAvsFields;
	private String originalAuthorizationResponseData;
	private String ps2000Data;
	private ECLBinLookupResult binLookupResult;
	private boolean binLookupPerformed;
	private boolean bypassDuplicationCheck;

	/**
	 * cancelSignature does nothing unless this is true.
	 */
	protected boolean cancelSignatureAllowed;
	protected boolean signatureCancelled;
	private boolean signatureRequired;
	private String voiceReferralApprovalCode;
	private String voiceReferralPhoneNumber;
	private boolean voiceReferralHandled;
	private boolean voiceReferralApproved;
	private boolean partialApprovalAllowed;

	/**
	 * Compared against the signature bitmap in validate, so it must be non-null once a signature
	 * with a bitmap has been set.
	 */
	private ECLDimension minimumDigitalSignatureSize;
	private ECLSignatureData digitalSignature;
	private ECCError lastSignatureError;
	private ECCError lastVoiceReferralError;

	private boolean generateToken;
	private boolean addToken;

	private ECLMagStripeCardData magStripeCardData;
	private ECLEmvCardData emvCardData;

	private ECLEmvApplication selectedEmvApplication;
	private boolean emvApplicationSelectionCancelled;
	private ECLCardReaderTransactionInterface cardReaderTransaction;
	private String tokenizedCardNumber;
	private ECLVoiceReferralRequirement voiceReferralRequirement;
	private ECLSignatureVerificationRequirement signatureVerificationRequirement;
	/**
	 * Starts as NotPerformed; the two handled setters move it to Verified or NotVerified, and only
	 * resetSignature moves it back.
	 */
	enum SignatureVerificationState {
		NotPerformed,
		Verified,
		NotVerified
	}
	private SignatureVerificationState signatureVerificationState;
	private List<ECLEmvApplication> emvApplications;

	/**
	 * Null until setSessionKeyTypes is called; null and empty both mean no session keys are
	 * required.
	 */
	private EnumSet<ECLSessionKeyType> sessionKeyTypes;
	private EnumSet<ECLCardType> allowedCardTypes;
	private EnumSet<ECLCardEntryType> allowedCardEntryTypes;

	/**
	 * Both selection sets start empty, so neither selection is required until the protected
	 * setters supply allowed types.
	 */
	private EnumSet<ECLPaymentType> transactionPaymentTypesAllowed;
	private EnumSet<ECLAccountType> transactionAccountTypesAllowed;
	private ECLSignatureOption signatureOption;

	/**
	 * Owned by this tender: setSelectedCardEntryTypes copies elements into it rather than keeping
	 * the caller's set.
	 */
	private EnumSet<ECLCardEntryType> selectedCardEntryTypes;

	CardTender(final ECLDimension minimumDigitalSignatureSize) {
		this.minimumDigitalSignatureSize = minimumDigitalSignatureSize;
		this.voiceReferralRequirement = ECLVoiceReferralRequirement.NOT_REQUIRED;
		this.signatureVerificationRequirement = ECLSignatureVerificationRequirement.NOT_REQUIRED;
		this.signatureVerificationState = SignatureVerificationState.NotPerformed;
		this.emvApplications = new ArrayList<>();
		this.sessionKeyTypes = null;

		// With both credit and debit allowed and no mag stripe data, isCreditCard and isDebitCard
		// both return false until the set is narrowed to a single type.
		this.allowedCardTypes = EnumSet.of(
				ECLCardType.CREDIT, ECLCardType.DEBIT);

		// The defaults include neither MANUALLY_ENTERED nor TOKEN, so isManualCardEntry and
		// isTokenizedCard return false until setAllowedCardEntryTypes adds them.
		this.allowedCardEntryTypes = EnumSet.of(
				ECLCardEntryType.SWIPE,
				ECLCardEntryType.MSD_PROXIMITY,
				ECLCardEntryType.EMV_CONTACT,
				ECLCardEntryType.EMV_PROXIMITY,
				ECLCardEntryType.MOBILE);

		this.transactionPaymentTypesAllowed = EnumSet.noneOf(ECLPaymentType.class);
		this.transactionAccountTypesAllowed = EnumSet.noneOf(ECLAccountType.class);
		// DISABLED makes isSignatureOptionRequired, and so isDigitalSignatureRequired, return
		// false until a signature option is set.
		this.signatureOption = ECLSignatureOption.DISABLED;
		this.selectedCardEntryTypes = EnumSet.noneOf(ECLCardEntryType.class);
	}

	@Override
	public void requiresVoiceReferral() {
		setVoiceReferralRequirement(ECLVoiceReferralRequirement.REQUIRED);
	}

	@Override
	public boolean isDigitalSignatureRequired() {
		// All three must hold: the required flag is set, no signature object has been stored yet,
		// and the signature option applies to how the card was captured. For example, with
		// ENABLED_MSR_ONLY and only EMV data, this returns false even when signatureRequired is
		// true.
		return signatureRequired && this.digitalSignature == null && isSignatureOptionRequired();
	}

	@Override
	public ECLSignatureVerificationRequirement getRequiresSignatureVerification() {
		// Once verification has been reported either way, the step is no longer asked for;
		// resetSignature reopens it.
		if (signatureVerificationState != SignatureVerificationState.NotPerformed) {
			return ECLSignatureVerificationRequirement.NOT_REQUIRED;
		}
		return signatureVerificationRequirement;
	}

	@Override
	public ECLVoiceReferralRequirement getRequiresVoiceReferral() {
		// The handled flag is set only by the two handled methods when a referral was actually
		// required, and setLastVoiceReferralError clears it so the requirement is reported again.
		if (voiceReferralHandled) {
			return ECLVoiceReferralRequirement.NOT_REQUIRED;
		}
		return voiceReferralRequirement;
	}

	@Override
	public boolean isPartialApprovalAllowed() {
		return partialApprovalAllowed;
	}

	@Override
	public void setPartialApprovalAllowed(boolean partialApproveCancel) {
		this.partialApprovalAllowed = partialApproveCancel;
	}

	///
	// Digital Signature Verification methods
	///

	@Override
	public ECLSignatureData getDigitalSignature() {
		return this.digitalSignature;
	}

	@Override
	public void setDigitalSignature(ECLSignatureData digitalSignature) {
		// A new signature clears any earlier signature error.
		this.digitalSignature = digitalSignature;
		lastSignatureError = null;
	}

	@Override
	public void setSignatureVerificationHandledAndVerified() {
		signatureVerificationState = SignatureVerificationState.Verified;
	}

	@Override
	public void setSignatureVerificationHandledAndUnverified() {
		signatureVerificationState = SignatureVerificationState.NotVerified;
	}

	///
	// Voice Referral Handling methods
	///

	@Override
	public void setVoiceReferralHandledAndApproved(final String approvalCode) {
		// The handled flag only changes when a referral was asked for, but the approval and its
		// code are recorded either way.
		if (this.voiceReferralRequirement != ECLVoiceReferralRequirement.NOT_REQUIRED) {
			voiceReferralHandled = true;
		}
		this.voiceReferralApproved = true;
		lastVoiceReferralError = null;
		voiceReferralApprovalCode = approvalCode;
	}

	@Override
	public void setVoiceReferralHandledAndDenied() {
		// Denial also drops any approval code stored by an earlier approval.
		if (this.voiceReferralRequirement != ECLVoiceReferralRequirement.NOT_REQUIRED) {
			voiceReferralHandled = true;
		}
		lastVoiceReferralError = null;
		this.voiceReferralApproved = false;
		voiceReferralApprovalCode = null;
	}

	/**
	 * Validates the transaction to ensure that it is complete.
	 *
	 * @return a list of validation errors if they exist
	 */
	@Override
	public ECLValidationErrors validate(ECLTransactionType transactionType) {
		// Starts from the base tender's errors and adds at most one signature size error.
		ECLValidationErrors errors = super.validate(transactionType);

		ECLSignatureData signatureData = digitalSignature;
		if (signatureData != null) {
			Bitmap digitalSignatureImage = signatureData.getBitmap();
			if (digitalSignatureImage != null) {
				int signatureWidth = digitalSignatureImage.getWidth();
				int signatureHeight = digitalSignatureImage.getHeight();

				// Either dimension below the minimum fails. For example, with a minimum of 300 by
				// 100, a 400 by 80 bitmap is reported as too small because its height is under
				// 100. A signature without a bitmap is not checked.
				if (signatureWidth < minimumDigitalSignatureSize.getWidth() || signatureHeight < minimumDigitalSignatureSize.getHeight()) {
					errors.addError(ECLCommerceError.Codes.ECLTransactionValidationSignatureSmall);
				}
			}
		}

		return errors;
	}

	public boolean isSignatureRequired() {
		return signatureRequired;
	}

	public void setSignatureRequired(boolean signatureRequired) {
		this.signatureRequired = signatureRequired;
	}

	public ECLSignatureVerificationRequirement getSignatureVerificationRequirement() {
		return signatureVerificationRequirement;
	}

	public void setSignatureVerificationRequirement(ECLSignatureVerificationRequirement signatureVerificationRequirement) {
		this.signatureVerificationRequirement = signatureVerificationRequirement;
	}

	public String getVoiceReferralApprovalCode() {
		return voiceReferralApprovalCode;
	}

	@Override
	public String getVoiceReferralPhoneNumber() {
		return voiceReferralPhoneNumber;
	}

	public void setVoiceReferralPhoneNumber(String voiceReferralPhoneNumber) {
		this.voiceReferralPhoneNumber = voiceReferralPhoneNumber;
	}

	public ECLVoiceReferralRequirement getVoiceReferralRequirement() {
		return voiceReferralRequirement;
	}

	public void setVoiceReferralRequirement(ECLVoiceReferralRequirement voiceReferralRequirement) {
		this.voiceReferralRequirement = voiceReferralRequirement;
	}

	public boolean isVoiceReferralApproved() {
		return voiceReferralApproved;
	}

	public boolean isSignatureVerified() {
		return signatureVerificationState == SignatureVerificationState.Verified;
	}

	@Override
	public ECLDimension getMinimumDigitalSignatureSize() {
		return this.minimumDigitalSignatureSize;
	}

	@Override
	public ECCError getLastSignatureError() {
		return this.lastSignatureError;
	}

	/**
	 * Drops the signature and returns verification to NotPerformed, so isDigitalSignatureRequired
	 * and getRequiresSignatureVerification can ask for both again; signatureCancelled is left as
	 * it was.
	 */
	void resetSignature(ECCError error) {
		this.lastSignatureError = error;
		this.digitalSignature = null;
		signatureVerificationState = SignatureVerificationState.NotPerformed;
	}

	boolean isSignatureVerificationHandled() {
		return signatureVerificationState != SignatureVerificationState.NotPerformed;
	}

	boolean isVoiceReferralHandled() {
		return voiceReferralHandled;
	}

	@Override
	public ECCError getLastVoiceReferralError() {
		return this.lastVoiceReferralError;
	}

	/**
	 * Clearing the handled flag makes getRequiresVoiceReferral report the stored requirement
	 * again.
	 */
	void setLastVoiceReferralError(ECCError error) {
		this.lastVoiceReferralError = error;
		voiceReferralHandled = false;
	}

	/**
	 * True if either EMV contact or EMV proximity is among the selected entry types.
	 */
	public boolean isEmvCardEntry() {
		return selectedCardEntryTypes.contains(ECLCardEntryType.EMV_CONTACT) ||
				selectedCardEntryTypes.contains(ECLCardEntryType.EMV_PROXIMITY);
	}

	public void setSelectedCardEntryTypes(EnumSet<ECLCardEntryType> types) {
		// Clears first so the new set replaces the old one; a null argument leaves the selection
		// empty.
		selectedCardEntryTypes.clear();
		if (types != null) {
			selectedCardEntryTypes.addAll(types);
		}
	}

	@Override
	public boolean isGenerateToken() {
		// A tokenized card never asks for a token, whatever the stored flag says; isAddToken
		// follows the same rule.
		if (isTokenizedCard()) {
			return false;
		}
		return this.generateToken;
	}

	@Override
	public void setGenerateToken(final boolean generateToken) {
		this.generateToken = generateToken;
	}

	@Override
	public boolean isAddToken() {
		if (isTokenizedCard()) {
			return false;
		}
		return this.addToken;
	}

	@Override
	public void setAddToken(final boolean addToken) {
		this.addToken = addToken;
	}

	@Override
	public boolean isTokenizedCard() {
		// Tokenized status comes only from the allowed entry types, not from whether a tokenized
		// number has been set.
		return allowedCardEntryTypes.contains(ECLCardEntryType.TOKEN);
	}

	@Override
	public ECLTenderType getType() {
		return ECLTenderType.CARD;
	}

	@Override
	public boolean isCardDataRequired() {
		// For a tokenized card only the token number matters: null or empty, for example "", still
		// needs card data. Otherwise either mag stripe or EMV data is enough.
		if (isTokenizedCard()) {
			if (tokenizedCardNumber == null) {
				return true;
			}

			if (tokenizedCardNumber.length() == 0) {
				return true;
			}

			return false;
		}

		return magStripeCardData == null && emvCardData == null;
	}

	public ECLMagStripeCardData getMagStripeCardData() {
		return this.magStripeCardData;
	}

	public void setMagStripeCardData(ECLMagStripeCardData magStripeCardData) {
		this.magStripeCardData = magStripeCardData;
	}

	public ECLEmvCardData getEmvCardData() {
		return this.emvCardData;
	}

	public void setEmvCardData(ECLEmvCardData emvCardData) {
		this.emvCardData = emvCardData;
	}

	@Override
	public List<ECLEmvApplication> getEmvApplications() {
		return this.emvApplications;
	}

	/**
	 * A new application list discards any earlier selection or cancellation.
	 */
	public void setEmvApplications(List<ECLEmvApplication> emvApplications) {
		this.emvApplications = emvApplications;
		this.selectedEmvApplication = null;
		this.emvApplicationSelectionCancelled = false;
	}

	@Override
	public ECLEmvApplication getSelectedEmvApplication() {
		return this.selectedEmvApplication;
	}

	@Override
	public void setSelectedEmvApplication(ECLEmvApplication application) {
		this.selectedEmvApplication = application;
	}

	@Override
	public boolean isEmvApplicationSelectionRequired() {
		if (isTokenizedCard()) {
			return false;
		}

		// Required only while the list is non-empty, nothing is selected and selection has not
		// been cancelled; tokenized cards never need it.
		return this.emvApplications.size() > 0 &&
				this.selectedEmvApplication == null &&
				this.emvApplicationSelectionCancelled == false;
	}

	@Override
	public ECLEmvApplicationSelectionRequirement getEmvApplicationSelectionRequirement() {
		return new ECLEmvApplicationSelectionRequirement(this.emvApplications);
	}

	public boolean isEmvApplicationSelectionComplete() {
		// With an empty list both this and isEmvApplicationSelectionRequired return false.
		return (this.emvApplications.size() > 0 &&
				(this.selectedEmvApplication != null || this.emvApplicationSelectionCancelled));
	}

	@Override
	public void cancelEmvApplicationSelection() {
		// Cancelling makes selection no longer required and, if the list is non-empty, complete.
		this.emvApplicationSelectionCancelled = true;
		this.selectedEmvApplication = null;
	}

	public void clearEmvApplications() {
		// Empties the same list object that was passed to setEmvApplications or returned by
		// getEmvApplications.
		emvApplications.clear();
		this.emvApplicationSelectionCancelled = false;
		this.selectedEmvApplication = null;
	}

	@Override
	public EnumSet<ECLPaymentType> getTransactionPaymentTypesAllowed() {
		return transactionPaymentTypesAllowed;
	}

	protected void setTransactionPaymentTypesAllowed(EnumSet<ECLPaymentType> transactionPaymentTypesAllowed) {
		// Copies into the existing set, with null giving an empty set, then resets selection and
		// cancellation so the new choices are offered afresh.
		this.transactionPaymentTypesAllowed.clear();
		if (transactionPaymentTypesAllowed != null) {
			this.transactionPaymentTypesAllowed.addAll(transactionPaymentTypesAllowed);
		}
		transactionPaymentTypeSelected = null;
		paymentTypeSelectionCancelled = false;
	}

	@Override
	public ECLPaymentType getTransactionPaymentTypeSelected() {
		return transactionPaymentTypeSelected;
	}

	@Override
	public void setTransactionPaymentTypeSelected(ECLPaymentType transactionPaymentTypeSelected) {
		this.transactionPaymentTypeSelected = transactionPaymentTypeSelected;
	}

	@Override
	public boolean isTransactionPaymentTypeSelectionRequired() {
		// Required while some payment type is allowed, none is selected and selection has not been
		// cancelled; the account type methods below follow the same pattern.
		return !transactionPaymentTypesAllowed.isEmpty() && transactionPaymentTypeSelected == null && !paymentTypeSelectionCancelled;
	}

	@Override
	public ECLPaymentTypeSelectionRequirement getPaymentTypeSelectionRequirement() {
		return new ECLPaymentTypeSelectionRequirement(transactionPaymentTypesAllowed);
	}

	public boolean isTransactionPaymentTypeSelectionComplete() {
		// False when no types are allowed, even if a type was selected.
		return (!transactionPaymentTypesAllowed.isEmpty() && (transactionPaymentTypeSelected != null || paymentTypeSelectionCancelled));
	}

	@Override
	public void cancelTransactionPaymentTypeSelection() {
		paymentTypeSelectionCancelled = true;
		transactionPaymentTypeSelected = null;
	}

	public void clearTransactionPaymentTypeSelection() {
		// Emptying the allowed set also makes both the required and complete queries return false.
		transactionPaymentTypesAllowed.clear();
		paymentTypeSelectionCancelled = false;
		transactionPaymentTypeSelected = null;
	}

	@Override
	public EnumSet<ECLAccountType> getTransactionAccountTypesAllowed() {
		return transactionAccountTypesAllowed;
	}

	/**
	 * Same copy and reset behaviour as setTransactionPaymentTypesAllowed.
	 */
	protected void setTransactionAccountTypesAllowed(EnumSet<ECLAccountType> transactionAccountTypesAllowed) {
		this.transactionAccountTypesAllowed.clear();
		if (transactionAccountTypesAllowed != null) {
			this.transactionAccountTypesAllowed.addAll(transactionAccountTypesAllowed);
		}
		transactionAccountTypeSelected = null;
		accountTypeSelectionCancelled = false;
	}

	@Override
	public ECLAccountType getTransactionAccountTypeSelected() {
		return transactionAccountTypeSelected;
	}

	@Override
	public void setTransactionAccountTypeSelected(ECLAccountType transactionAccountTypeSelected) {
		this.transactionAccountTypeSelected = transactionAccountTypeSelected;
	}

	@Override
	public boolean isTransactionAccountTypeSelectionRequired() {
		return !transactionAccountTypesAllowed.isEmpty() && transactionAccountTypeSelected == null && !accountTypeSelectionCancelled;
	}

	@Override
	public ECLAccountTypeSelectionRequirement getAccountTypeSelectionRequirement() {
		return new ECLAccountTypeSelectionRequirement(transactionAccountTypesAllowed);
	}

	public boolean isTransactionAccountTypeSelectionComplete() {
		return (!transactionAccountTypesAllowed.isEmpty() && (transactionAccountTypeSelected != null || accountTypeSelectionCancelled));
	}

	@Override
	public void cancelTransactionAccountTypeSelection() {
		accountTypeSelectionCancelled = true;
		transactionAccountTypeSelected = null;
	}

	public void clearTransactionAccountTypeSelection() {
		transactionAccountTypesAllowed.clear();
		accountTypeSelectionCancelled = false;
		transactionAccountTypeSelected = null;
	}

	public ECLCardReaderTransactionInterface getCardReaderTransaction() {
		return this.cardReaderTransaction;
	}

	public void setCardReaderTransaction(ECLCardReaderTransactionInterface cardReaderTransaction) {
		this.cardReaderTransaction = cardReaderTransaction;
	}

	@Override
	public boolean hasMagStripeData() {
		return magStripeCardData != null;
	}

	@Override
	public boolean hasEmvData() {
		return emvCardData != null;
	}

	EnumSet<ECLCardType> filterCardTypes(final EnumSet<ECLCardType> cardTypes) {
		// Manual entry is limited to credit whatever the caller asks for.
		if (isManualCardEntry()) {
			return EnumSet.of(ECLCardType.CREDIT);
		}

		// Iterates over the original while removing from the clone, giving the intersection
		// without changing allowedCardTypes. For example, allowed CREDIT and DEBIT with DEBIT
		// requested gives DEBIT alone.
		EnumSet<ECLCardType> filteredTypes = allowedCardTypes.clone();
		for (ECLCardType type: allowedCardTypes) {
			if (!cardTypes.contains(type)) {
				filteredTypes.remove(type);
			}
		}
		return filteredTypes;
	}

	EnumSet<ECLCardEntryType> filterCardEntryTypes(final EnumSet<ECLCardEntryType> cardEntryTypes) {
		EnumSet<ECLCardEntryType> filteredTypes = allowedCardEntryTypes.clone();
		for (ECLCardEntryType type: allowedCardEntryTypes) {
			if (!cardEntryTypes.contains(type)) {
				filteredTypes.remove(type);
			}
		}

		// MANUALLY_ENTERED takes priority over TOKEN, and either one replaces the whole result.
		// For example, allowed SWIPE and TOKEN with both requested gives TOKEN alone.
		if (filteredTypes.contains(ECLCardEntryType.MANUALLY_ENTERED)) {
			return EnumSet.of(ECLCardEntryType.MANUALLY_ENTERED);
		}

		if (filteredTypes.contains(ECLCardEntryType.TOKEN)) {
			return EnumSet.of(ECLCardEntryType.TOKEN);
		}

		return filteredTypes;
	}

	@Override
	public boolean isManualCardEntry() {
		// Before card data is read, manual entry is judged from the allowed types; afterwards,
		// from the data's recorded source.
		if (magStripeCardData == null) {
			return allowedCardEntryTypes.contains(ECLCardEntryType.MANUALLY_ENTERED);
		}
		return magStripeCardData.getSource() == ECLCardEntryType.MANUALLY_ENTERED;
	}

	@Override
	public boolean isCreditCard() {
		// Tokenized cards always count as credit. Without mag stripe data the answer comes from
		// the allowed types, which must be exactly CREDIT; EMV data is not consulted.
		if (isTokenizedCard()) {
			return true;
		}

		if (magStripeCardData == null) {
			return allowedCardTypes.equals(EnumSet.of(ECLCardType.CREDIT));
		}

		return magStripeCardData.getCardType() == ECLCardType.CREDIT;
	}

	@Override
	public boolean isDebitCard() {
		// Mirrors isCreditCard, except that tokenized cards never count as debit.
		if (isTokenizedCard()) {
			return false;
		}

		if (magStripeCardData == null) {
			return allowedCardTypes.equals(EnumSet.of(ECLCardType.DEBIT));
		}

		return magStripeCardData.getCardType() == ECLCardType.DEBIT;
	}

	@Override
	public void setAllowedCardEntryTypes(EnumSet<ECLCardEntryType> allowedCardEntryTypes) {
		// Keeps the caller's set itself, so later changes to it also change isTokenizedCard,
		// isManualCardEntry and the filters.
		this.allowedCardEntryTypes = allowedCardEntryTypes;
	}

	@Override
	public void setAllowedCardTypes(EnumSet<ECLCardType> allowedCardTypes) {
		this.allowedCardTypes = allowedCardTypes;
	}

	public String getTokenizedCardNumber() {
		return this.tokenizedCardNumber;
	}

	@Override
	public void setTokenizedCardNumber(final String tokenizedCardNumber) {
		this.tokenizedCardNumber = tokenizedCardNumber;
	}

	String getTokenExpirationDate() {
		return this.tokenExpirationDate;
	}

	@Override
	public void setTokenExpirationDate(final String tokenExpirationDate) throws ECLCommerceException {
		// Checks run in order: not blank, exactly four characters, parses as an integer, month
		// between 1 and 12. Any failure throws before the field is assigned.
		if (tokenExpirationDate == null || tokenExpirationDate.trim().isEmpty()) {
			throw new ECLCommerceException(ECLCommerceError.Codes.ECLTransactionInvalidExpiry,
					INVALID_EXPIRATION_MESSAGE);
		}

		// Ensure four digits
		if (tokenExpirationDate.length() != TOKEN_EXPIRATION_LENGTH) {
			throw new ECLCommerceException(ECLCommerceError.Codes.ECLTransactionInvalidExpiry,
					INVALID_EXPIRATION_MESSAGE);
		}

		// Ensure contents are numeric
		int dateValue;
		try {
			dateValue = Integer.parseInt(tokenExpirationDate);
		} catch (Exception e) {
			throw new ECLCommerceException(ECLCommerceError.Codes.ECLTransactionInvalidExpiry,
					INVALID_EXPIRATION_MESSAGE);
		}

		// Ensure month is in range (1-12)
		int monthValue = dateValue / 100;
		if (monthValue < 1 || monthValue > 12) {
			throw new ECLCommerceException(ECLCommerceError.Codes.ECLTransactionInvalidExpiry,
					INVALID_EXPIRATION_MESSAGE);
		}

		this.tokenExpirationDate = tokenExpirationDate;
	}

	@Override
	public ECLTriState getCardPresent() {
		return this.cardPresent;
	}

	@Override
	public void setCardPresent(final ECLTriState cardPresent) {
		this.cardPresent = cardPresent;
	}

	@Override
	public boolean requiresSpecifyingCardPresence() {
		// Only manually entered cards need presence stated, and null or UNKNOWN both count as not
		// yet stated.
		if (!isManualCardEntry()) {
			return false;
		}

		if (cardPresent == null || cardPresent == ECLTriState.UNKNOWN) {
			return true;
		}

		return false;
	}

	@Override
	public boolean requiresCardReaderConfigurationSessionKeys() {
		return sessionKeyTypes != null && !sessionKeyTypes.isEmpty();
	}

	@Override
	public ECLCardReaderConfigurationSessionKeysRequirement getCardReaderConfigurationSessionKeysRequirement() {
		return new ECLCardReaderConfigurationSessionKeysRequirement(sessionKeyTypes);
	}

	protected void setSessionKeyTypes(EnumSet<ECLSessionKeyType> sessionKeyTypes) {
		this.sessionKeyTypes = sessionKeyTypes;
	}

	public EnumSet<ECLSessionKeyType> getSessionKeyTypes() {
		return this.sessionKeyTypes;
	}

	///
	// Signature Capture methods
	///

	public boolean isSignatureCancelled() {
		return signatureCancelled;
	}

	public void setCanCancelSignature(boolean allowed) {
		this.cancelSignatureAllowed = allowed;
	}

	@Override
	public boolean canCancelSignature() {
		return this.cancelSignatureAllowed;
	}

	@Override
	public void cancelSignature() {
		// When cancelling is allowed, stores the object from createCancelled in place of a
		// captured signature and marks the signature cancelled.
		if (cancelSignatureAllowed) {

			digitalSignature = ECLSignatureData.createCancelled();
			signatureCancelled = true;
		}
	}

	boolean isMagStripeProximity() {
		return hasMagStripeData() && magStripeCardData.getSource() == ECLCardEntryType.MSD_PROXIMITY;
	}

	boolean hasCardData() {
		return hasMagStripeData() || hasEmvData();
	}

	@Override
	public boolean requiresAvs() {
		// AVS is asked for only once card data exists and required fields are set, and then as
		// soon as any required field lacks data according to hasAvsData.
		if (!hasCardData()) {
			return false;
		}

		if (requiredAvsFields == null || requiredAvsFields.isEmpty()) {
			return false;
		}

		for (final ECLAVSField avsField : requiredAvsFields) {
			if (!hasAvsData(avsField)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void setRequiredAvsFields(EnumSet<ECLAVSField> avsFields) {
		this.requiredAvsFields = avsFields;
	}

	/**
	 * Method to return the signature option on the device.
	 * DISABLED by default
	 *
	 * @return ECLSignatureOption
	 */
	public ECLSignatureOption getSignatureOption() {
		// A null option, possible through setSignatureOption, reads as DISABLED.
		return (this.signatureOption != null) ? this.signatureOption : ECLSignatureOption.DISABLED;
	}

	@Override
	public void setSignatureOption(ECLSignatureOption signatureOption) {
		this.signatureOption = signatureOption;
	}

	/**
	 * Method to return boolean value of transaction requires signature based on
	 * merchant settings and card capture mode.
	 *
	 * @return boolean
	 */
	public boolean isSignatureOptionRequired() {
		// DISABLED and any unlisted option give false; ENABLED_ALL and OPTIONAL give true;
		// ENABLED_MSR_ONLY gives true only for a swiped card or a manually entered card marked
		// present. For example, MSR-only with mag stripe data from MSD_PROXIMITY gives false.
		switch (getSignatureOption()) {
			case DISABLED:
				return false;
			case ENABLED_MSR_ONLY:
				if (!(isMagStripeSwiped() || isManualMagStripeCardPresent())) {
					return false;
				}
				break;
			case ENABLED_ALL:
			case OPTIONAL:
				break;
			default:
				return false;
		}
		return true;
	}

	/**
	 * @return true if magstripe data present and captured from a swipe transaction
	 */
	private boolean isMagStripeSwiped() {
		return hasMagStripeData() && magStripeCardData.getSource() == ECLCardEntryType.SWIPE;
	}

	/**
	 * @return true if magstripe data is present, manually entered and card is present
	 */
	private boolean isManualMagStripeCardPresent() {
		// Requires cardPresent to be exactly YES, so null or UNKNOWN gives false.
		return hasMagStripeData() &&
				magStripeCardData.getSource() == ECLCardEntryType.MANUALLY_ENTERED &&
				cardPresent == ECLTriState.YES;
	}

	public String getOriginalAuthorizationResponseData() {
		return this.originalAuthorizationResponseData;
	}

	@Override
	public void setOriginalAuthorizationResponseData(String authorizationResponseData) {
		this.originalAuthorizationResponseData = authorizationResponseData;
	}

	public String getPs2000Data() {
		return this.ps2000Data;
	}

	@Override
	public void setPs2000Data(String Ps2000Data) {
		this.ps2000Data = Ps2000Data;
	}

	public ECLBinLookupResult getBinLookupResult() {
		return this.binLookupResult;
	}

	public void setBinLookupResult(ECLBinLookupResult binLookupResult) {
		this.binLookupResult = binLookupResult;
	}

	public boolean isBinLookupPerformed() {
		return this.binLookupPerformed;
	}

	public void setBinLookupPerformed(boolean binLookupPerformed) {
		this.binLookupPerformed = binLookupPerformed;
	}

	@Override
	public boolean isBypassDuplicationTransactionCheckOnCardReader() {
		return bypassDuplicationCheck;
	}

	@Override
	public void setBypassDuplicationTransactionCheckOnCardReader(boolean bypassDuplicationTransactionCheck) {
		bypassDuplicationCheck = bypassDuplicationTransactionCheck;
	}

	/**
	 * Whether duplication check is supported for this tender.
	 *
	 * @return always false for a card tender
	 */
	boolean isDuplicateCheckSupported() {
		return false;
	}
}
