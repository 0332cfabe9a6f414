/*
 * Represents a cash payment, answering every card-related requirement query with false,
 * NOT_REQUIRED, null or a zero size so that a caller polling tender requirements finds nothing to
 * do for cash. The only state it keeps is the amount tendered and whether it has been set.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLMoney;

class CashTender extends Tender implements ECLCashTenderInterface {
	private ECLMoney amountTendered;
	/**
	 * Becomes true on the first call to setAmountTendered and stays true, even if that call passes
	 * null.
	 */
	private boolean amountTenderedSet = false;

	@Override
	public ECLTenderType getType() {
		return ECLTenderType.CASH;
	}

	@Override
	public ECLDimension getMinimumDigitalSignatureSize() {
		// A new zero-by-zero size is returned on each call.
		return new ECLDimension(0, 0);
	}

	@Override
	public ECLSignatureVerificationRequirement getRequiresSignatureVerification() {
		return ECLSignatureVerificationRequirement.NOT_REQUIRED;
	}

	@Override
	public ECLVoiceReferralRequirement getRequiresVoiceReferral() {
		return ECLVoiceReferralRequirement.NOT_REQUIRED;
	}

	@Override
	public boolean isDigitalSignatureRequired() {
		return false;
	}

	@Override
	public boolean isCardDataRequired() {
		return false;
	}

	@Override
	public boolean isEmvApplicationSelectionRequired() {
		return false;
	}

	@Override
	public ECLEmvApplicationSelectionRequirement getEmvApplicationSelectionRequirement() {
		// The requirement getters return null, so callers must check the matching required query
		// first.
		return null;
	}

	@Override
	public boolean isTransactionPaymentTypeSelectionRequired() {
		return false;
	}

	@Override
	public ECLPaymentTypeSelectionRequirement getPaymentTypeSelectionRequirement() {
		return null;
	}

	@Override
	public boolean isTransactionAccountTypeSelectionRequired() {
		return false;
	}

	@Override
	public ECLAccountTypeSelectionRequirement getAccountTypeSelectionRequirement() {
		return null;
	}

	@Override
	public ECLCardReaderConfigurationSessionKeysRequirement getCardReaderConfigurationSessionKeysRequirement() {
		return null;
	}

	@Override
	public ECLMoney getAmountTendered() {
		return amountTendered;
	}

	@Override
	public void setAmountTendered(ECLMoney amountTendered) {
		amountTenderedSet = true;
		this.amountTendered = amountTendered;
	}

	@Override
	public boolean requiresCardReaderConfigurationSessionKeys() {
		return false;
	}

	@Override
	public boolean requiresAvs() {
		return false;
	}

	@Override
	public boolean canCancelSignature() {
		return false;
	}

	@Override
	public String getVoiceReferralPhoneNumber() {
		return null;
	}

	@Override
	public ECCError getLastSignatureError() {
		return null;
	}

	@Override
	public ECCError getLastVoiceReferralError() {
		return null;
	}

	@Override
	public ECLValidationErrors validate(final ECLTransactionType transactionType) {
		// Adds no cash-specific checks to the base tender validation.
		return super.validate(transactionType);
	}

}
