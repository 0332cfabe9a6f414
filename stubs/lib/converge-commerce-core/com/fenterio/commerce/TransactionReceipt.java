// Stand-in for the Converge commerce SDK's TransactionReceipt (a receipt of the transaction just run: transaction, tender and the host's outcome).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLHealthcareAmount;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLMoneyUtil;
import com.fenterio.commerce.datatype.ECLSignatureOption;
import com.fenterio.commerce.datatype.ECLTax;
import com.fenterio.commerce.datatype.ECLTransactionAuthorizationResult;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;

public class TransactionReceipt extends ReceiptBase implements ReceiptInfoProvider {
    private final ECLTransactionInterface transaction;
    private final ECLTenderInterface tender;
    private final ECLTransactionOutcome outcome;

    public TransactionReceipt(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLTransactionOutcome outcome) {
        this.transaction = transaction;
        this.tender = tender;
        this.outcome = outcome;
    }

    @Override
    public ECLReceiptType getType() {
        return ECLReceiptType.TRANSACTION;
    }

    /** A receipt needs the host's outcome; an OCT funding has none to show. */
    @Override
    public ECLCommerceError validate() {
        if (outcome == null) {
            return new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionReceiptFailure);
        }
        if (transaction instanceof ECLOctFundingTransactionInterface) {
            return ((ECLOctFundingTransactionInterface) transaction).checkReceiptSupport();
        }
        return null;
    }

    private ECLCardTransactionOutcome card() {
        return outcome instanceof ECLCardTransactionOutcome ? (ECLCardTransactionOutcome) outcome : null;
    }

    private ECLEmvCardTransactionOutcome emv() {
        return outcome instanceof ECLEmvCardTransactionOutcome ? (ECLEmvCardTransactionOutcome) outcome : null;
    }

    private ECLSettleTransactionOutcome settle() {
        return outcome instanceof ECLSettleTransactionOutcome ? (ECLSettleTransactionOutcome) outcome : null;
    }

    private ECLCurrencyTransactionInterface currency() {
        return transaction instanceof ECLCurrencyTransactionInterface ? (ECLCurrencyTransactionInterface) transaction : null;
    }

    private ECLCardTenderInterface cardTender() {
        return tender instanceof ECLCardTenderInterface ? (ECLCardTenderInterface) tender : null;
    }

    private ECLHealthcareAmount health() {
        return currency() != null ? currency().getHealthcareAmount() : null;
    }

    @Override public ECLAccountInformation getAccountInformation() { return accountInformation; }
    @Override public Date getTransactionDate() { return outcome.getDateTime() != null ? outcome.getDateTime() : new Date(); }
    @Override public ECLMoney getAccountBalance() { return card() != null ? card().getAccountBalance() : null; }
    @Override public ECLMoney getAmountAuthorized() { return outcome.getAmountAuthorized(); }
    @Override public ECLMoney getAmountTendered() { return tender instanceof ECLCashTenderInterface ? ((ECLCashTenderInterface) tender).getAmountTendered() : null; }
    @Override public String getAuthCode() { return card() != null ? card().getAuthCode() : null; }
    @Override public ECLMoney getBalanceDue() { return card() != null ? card().getBalanceDue() : null; }
    @Override public ECLCardEntryType getCardEntryType() { return card() != null ? card().getCardEntryType() : null; }
    @Override public String getCardHoldersFirstName() { return card() != null ? card().getCardHoldersFirstName() : null; }
    @Override public String getCardHoldersLastName() { return card() != null ? card().getCardHoldersLastName() : null; }
    @Override public ECLCurrencyCode getCurrencyCode() { return outcome.getCurrencyCode(); }
    @Override public String getAuthorizationResponseCode() { return card() != null && card().getResponseCode() != null ? card().getResponseCode().getCode() : null; }
    @Override public ECLSignatureData getDigitalSignature() { return cardTender() != null ? cardTender().getDigitalSignature() : null; }
    @Override public String getTransactionIdentifier() { return outcome.getIdentifier(); }
    @Override public ECLTransactionAuthorizationResult getTransactionAuthorizationResult() { return outcome.getAuthorizationResult(); }
    @Override public ECLTransactionType getTransactionType() { return transaction.getType(); }
    @Override public boolean isForced() { return transaction.getType() == ECLTransactionType.FORCED_SALE; }
    @Override public boolean isTransactionOffline() { return outcome.getAuthorizationResult() == ECLTransactionAuthorizationResult.APPROVED_OFFLINE; }
    @Override public boolean isSignatureEnabled() { return getSignatureOption() != null && getSignatureOption() != ECLSignatureOption.DISABLED; }
    @Override public String getIccTransactionStatusInfo() { return emv() != null ? (emv().getIccFinalTsi() != null ? emv().getIccFinalTsi() : emv().getIccTsi()) : null; }
    @Override public String getIccCardType() { return emv() != null ? emv().getIccCardType() : null; }
    @Override public String getIccApplicationId() { return emv() != null ? emv().getIccAid() : null; }
    @Override public String getIccAppName() { return emv() != null ? emv().getIccAppName() : null; }
    @Override public ECLTransactionMode getIccMode() { return card() != null ? card().getIccMode() : null; }
    @Override public String getApplicationTransactionCounter() { return emv() != null ? emv().getIccAtc() : null; }
    @Override public String getApplicationCryptogram() { return emv() != null ? emv().getIccIssuerAuthorization() : null; }
    @Override public String getIccTerminalVerificationResult() { return emv() != null ? emv().getIccTvr() : null; }
    @Override public ECLCardholderVerificationMethod getIccCardholderVerificationMethodResult() { return emv() != null ? emv().getIccCvmr() : null; }
    @Override public String getIssuerApplicationData() { return emv() != null ? emv().getIssuerApplicationData() : null; }
    @Override public String getMaskedPAN() { return card() != null ? generateMaskPanForReceipt(card().getMaskPan()) : null; }
    @Override public String getOctRefNumber() { return card() != null ? card().getOctRefNumber() : null; }
    @Override public String getAuthorizationMode() { return outcome.getAuthorizationMode() != null ? outcome.getAuthorizationMode().name() : null; }
    @Override public ECLMoney getSubtotal() { return currency() != null ? currency().getSubtotal() : outcome.getBaseAmount(); }
    @Override public ECLCardTenderScheme getCardScheme() { return card() != null ? card().getCardScheme() : null; }
    @Override public ECLCardType getCardType() { return card() != null ? card().getCardType() : null; }
    @Override public ECLTenderType getTenderType() { return tender.getType(); }
    @Override public ECLSignatureOption getSignatureOption() { return card() != null ? card().getSignatureOption() : null; }
    @Override public ECLSignatureRequestReason getSignatureActionOnCardReader() { return outcome.getSignatureActionOnCardReader(); }
    @Override public boolean isScheduledForSettlement() { return outcome.getAuthorizationResult() == ECLTransactionAuthorizationResult.SCHEDULED_FOR_SETTLEMENT; }
    @Override public ECLMoney getDiscount() { return currency() != null ? currency().getDiscount() : null; }
    @Override public ECLMoney getGratuity() { return outcome.getTipAmount() != null ? outcome.getTipAmount() : (currency() != null ? currency().getGratuity() : null); }
    @Override public ECLMoney getTotal() { return currency() != null ? currency().getTotal() : outcome.getAmountAuthorized(); }
    @Override public boolean isTaxInclusive() { return currency() != null && currency().getIsTaxInclusive(); }
    @Override public ECLMoney getTaxAmount() { return currency() != null ? currency().getTax() : null; }
    @Override public Collection<ECLTax> getTaxes() { return currency() != null ? currency().getTaxes() : Collections.<ECLTax>emptyList(); }
    @Override public ECLItemizableInterface getItemizedList() { return transaction instanceof ECLItemizableInterface ? (ECLItemizableInterface) transaction : null; }
    @Override public ECLMoney getClinicAmount() { return health() != null ? health().getClinicAmount() : null; }
    @Override public ECLMoney getDentalAmount() { return health() != null ? health().getDentalAmount() : null; }
    @Override public ECLMoney getTransitAmount() { return health() != null ? health().getTransitAmount() : null; }
    @Override public ECLMoney getPrescriptionAmount() { return health() != null ? health().getPrescriptionAmount() : null; }
    @Override public ECLMoney getVisionAmount() { return health() != null ? health().getVisionAmount() : null; }
    @Override public ECLMoney getOverTheCounterAmount() { return health() != null ? health().getOverTheCounterAmount() : null; }
    @Override public String getRefundTransactionIdentifier() { return transaction instanceof ECLLinkedRefundTransactionInterface ? ((ECLLinkedRefundTransactionInterface) transaction).getOriginalTransactionIdentifier() : null; }
    @Override public boolean isCardTransaction() { return tender.isCard(); }

    @Override
    public ECLMoney getNet() {
        ECLMoney amount = outcome.getAmountAuthorized();
        return amount != null && outcome.getSurchargeAmount() != null ? ECLMoneyUtil.subtract(amount, outcome.getSurchargeAmount()) : amount;
    }

    @Override public ECLMoney getSurchargeAmount() { return outcome.getSurchargeAmount(); }
    @Override public ECLMoney getServiceFeeAmount() { return outcome.getServiceFeeAmount(); }
    @Override public ECLMoney getTotalTendered() { return getAmountTendered() != null ? getAmountTendered() : outcome.getAmountAuthorized(); }
    @Override public String getSettleTransactionCount() { return settle() != null ? settle().getSettleTransactionCount() : null; }
    @Override public ECLMoney getSettleTransactionAmount() { return settle() != null ? settle().getSettleTransactionAmount() : null; }
    @Override public String getSettleGiftCardCount() { return settle() != null ? settle().getSettleGiftCardCount() : null; }
    @Override public ECLMoney getSettleGiftCardAmount() { return settle() != null ? settle().getSettleGiftCardAmount() : null; }
}
