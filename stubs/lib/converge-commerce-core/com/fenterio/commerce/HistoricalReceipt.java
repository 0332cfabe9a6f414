// Stand-in for the Converge commerce SDK's HistoricalReceipt (a receipt of a past transaction, read from a search result).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLMoneyUtil;
import com.fenterio.commerce.datatype.ECLSignatureOption;
import com.fenterio.commerce.datatype.ECLTax;
import com.fenterio.commerce.datatype.ECLTransactionAuthorizationMode;
import com.fenterio.commerce.datatype.ECLTransactionAuthorizationResult;

import java.util.Collection;
import java.util.Date;

public class HistoricalReceipt extends ReceiptBase implements ReceiptInfoProvider {
    private final ECLTransactionSearchResult result;

    public HistoricalReceipt(ECLTransactionSearchResult result) {
        this.result = result;
    }

    @Override
    public ECLReceiptType getType() {
        return ECLReceiptType.HISTORICAL;
    }

    @Override
    public ECLCommerceError validate() {
        return result == null ? new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionReceiptFailure) : null;
    }

    @Override public ECLAccountInformation getAccountInformation() { return accountInformation; }
    @Override public Date getTransactionDate() { return result.getUtcDateTime(); }
    @Override public ECLMoney getAccountBalance() { return null; }
    @Override public ECLMoney getAmountAuthorized() { return result.getAmountAuthorized(); }
    @Override public ECLMoney getAmountTendered() { return null; }
    @Override public String getAuthCode() { return result.getAuthCode(); }
    @Override public ECLMoney getBalanceDue() { return result.getBalanceDue(); }
    @Override public ECLCardEntryType getCardEntryType() { return result.getCardEntryType(); }
    @Override public String getCardHoldersFirstName() { return result.getCardHoldersFirstName(); }
    @Override public String getCardHoldersLastName() { return result.getCardHoldersLastName(); }
    @Override public ECLCurrencyCode getCurrencyCode() { return result.getCurrencyCode(); }
    @Override public String getAuthorizationResponseCode() { return result.getLocalizedResult(); }

    @Override
    public ECLSignatureData getDigitalSignature() {
        String signature = result.getSignatureString();
        return signature != null && result.getSignatureFormat() != null ? new ECLSignatureData(result.getSignatureFormat(), signature) : null;
    }

    @Override public String getTransactionIdentifier() { return result.getIdentifier(); }
    @Override public ECLTransactionAuthorizationResult getTransactionAuthorizationResult() { return result.getAuthorizationResult(); }
    @Override public ECLTransactionType getTransactionType() { return result.getType(); }
    @Override public boolean isForced() { return result.getType() == ECLTransactionType.FORCED_SALE; }
    @Override public boolean isTransactionOffline() { return result.getAuthorizationResult() == ECLTransactionAuthorizationResult.APPROVED_OFFLINE; }
    @Override public boolean isSignatureEnabled() { return result.getSignatureOption() != null && result.getSignatureOption() != ECLSignatureOption.DISABLED; }
    @Override public String getIccTransactionStatusInfo() { return result.getIccTransactionStatusInfo(); }
    @Override public String getIccCardType() { return null; }
    @Override public String getIccApplicationId() { return result.getIccApplicationId(); }
    @Override public String getIccAppName() { return result.getIccAppName(); }
    @Override public ECLTransactionMode getIccMode() { return null; }
    @Override public String getApplicationTransactionCounter() { return null; }
    @Override public String getApplicationCryptogram() { return null; }
    @Override public String getIccTerminalVerificationResult() { return result.getIccTerminalVerificationResult(); }
    @Override public ECLCardholderVerificationMethod getIccCardholderVerificationMethodResult() { return result.getIccCardholderVerificationMethodResult(); }
    @Override public String getIssuerApplicationData() { return result.getIccIad(); }
    @Override public String getMaskedPAN() { return generateMaskPanForReceipt(result.getMaskedCardNumber()); }
    @Override public String getOctRefNumber() { return result.getOctRefNumber(); }
    @Override public String getAuthorizationMode() { return ECLTransactionAuthorizationMode.ISSUER.name(); }
    @Override public ECLMoney getSubtotal() { return result.getAmount(); }
    @Override public ECLCardTenderScheme getCardScheme() { return result.getCardScheme(); }
    @Override public ECLCardType getCardType() { return result.getCardType(); }
    @Override public ECLTenderType getTenderType() { return result.getTenderType(); }
    @Override public ECLSignatureOption getSignatureOption() { return result.getSignatureOption(); }
    @Override public ECLSignatureRequestReason getSignatureActionOnCardReader() { return null; }
    @Override public boolean isScheduledForSettlement() { return result.getAuthorizationResult() == ECLTransactionAuthorizationResult.SCHEDULED_FOR_SETTLEMENT; }
    @Override public ECLMoney getDiscount() { return null; }
    @Override public ECLMoney getGratuity() { return result.getGratuity(); }
    @Override public ECLMoney getTotal() { return result.getAmount(); }
    @Override public boolean isTaxInclusive() { return false; }
    @Override public ECLMoney getTaxAmount() { return result.getTotalTax(); }
    @Override public Collection<ECLTax> getTaxes() { return result.getTaxes(); }
    @Override public ECLItemizableInterface getItemizedList() { return null; }
    @Override public ECLMoney getClinicAmount() { return result.getClinicAmount(); }
    @Override public ECLMoney getDentalAmount() { return result.getDentalAmount(); }
    @Override public ECLMoney getTransitAmount() { return result.getTransitAmount(); }
    @Override public ECLMoney getPrescriptionAmount() { return result.getPrescriptionAmount(); }
    @Override public ECLMoney getVisionAmount() { return result.getVisionAmount(); }
    @Override public ECLMoney getOverTheCounterAmount() { return result.getOverTheCounterAmount(); }

    @Override
    public String getRefundTransactionIdentifier() {
        return result.getParentTransaction() != null ? result.getParentTransaction().getIdentifier() : null;
    }

    @Override public boolean isCardTransaction() { return result.getTenderType() == ECLTenderType.CARD; }

    @Override
    public ECLMoney getNet() {
        ECLMoney amount = result.getAmountAuthorized() != null ? result.getAmountAuthorized() : result.getAmount();
        return amount != null && result.getAmountRefunded() != null ? ECLMoneyUtil.subtract(amount, result.getAmountRefunded()) : amount;
    }

    @Override public ECLMoney getSurchargeAmount() { return result.getTotalSurchargeAmount(); }
    @Override public ECLMoney getServiceFeeAmount() { return result.getTotalServiceFeeAmount(); }
    @Override public ECLMoney getTotalTendered() { return result.getAmountAuthorized(); }
    @Override public String getSettleTransactionCount() { return null; }
    @Override public ECLMoney getSettleTransactionAmount() { return null; }
    @Override public String getSettleGiftCardCount() { return null; }
    @Override public ECLMoney getSettleGiftCardAmount() { return null; }
}
