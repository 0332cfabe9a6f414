// Stand-in for the Converge commerce SDK's ECLTransactionOutcome (the host's answer to a transaction, built with GenericBuilder).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLTransactionAuthorizationMode;
import com.fenterio.commerce.datatype.ECLTransactionAuthorizationResult;

import java.util.Date;
import java.util.Map;

public class ECLTransactionOutcome implements ECLTransactionOutcomeWithCard {
    protected String transactionId;
    protected ECLTransactionAuthorizationResult authorizationResult;
    protected ECLTransactionAuthorizationMode authorizationMode;
    protected ECLTransactionType transactionType;
    protected ECLTenderType tenderType;
    protected ECLMoney amountAuthorized;
    protected ECLMoney baseAmount;
    protected String surchargeAmountText;
    protected ECLMoney surchargeAmount;
    protected ECLMoney serviceFeeAmount;
    protected String serviceFeeTransactionId;
    protected String serviceFeeTransactionApprovalCode;
    protected Date serviceFeeTransactionDate;
    protected ECLMoney tipAmount;
    protected String merchantTransactionReference;
    protected String note;
    protected Date dateTime;
    protected Map<String, String> additionalData;
    protected String dynamicData;
    protected String terminalId;
    private ECCError error;
    private boolean signatureNeeded;
    private boolean signatureSent;
    private ECCError signatureError;
    private ECLSignatureRequestReason signatureActionOnCardReader;

    protected ECLTransactionOutcome(ECLTransactionOutcome base) {
        this.transactionId = base.transactionId;
        this.authorizationResult = base.authorizationResult;
        this.authorizationMode = base.authorizationMode;
        this.transactionType = base.transactionType;
        this.tenderType = base.tenderType;
        this.amountAuthorized = base.amountAuthorized;
        this.baseAmount = base.baseAmount;
        this.surchargeAmountText = base.surchargeAmountText;
        this.surchargeAmount = base.surchargeAmount;
        this.serviceFeeAmount = base.serviceFeeAmount;
        this.serviceFeeTransactionId = base.serviceFeeTransactionId;
        this.serviceFeeTransactionApprovalCode = base.serviceFeeTransactionApprovalCode;
        this.serviceFeeTransactionDate = base.serviceFeeTransactionDate;
        this.tipAmount = base.tipAmount;
        this.merchantTransactionReference = base.merchantTransactionReference;
        this.note = base.note;
        this.dateTime = base.dateTime;
        this.additionalData = base.additionalData;
        this.dynamicData = base.dynamicData;
        this.terminalId = base.terminalId;
        this.error = base.error;
        this.signatureNeeded = base.signatureNeeded;
        this.signatureSent = base.signatureSent;
        this.signatureError = base.signatureError;
        this.signatureActionOnCardReader = base.signatureActionOnCardReader;
    }

    protected ECLTransactionOutcome(GenericBuilder<?> builder) {
        this.transactionId = builder.transactionId;
        this.authorizationResult = builder.authorizationResult;
        this.authorizationMode = builder.authorizationMode;
        this.transactionType = builder.transactionType;
        this.tenderType = builder.tenderType;
        this.amountAuthorized = builder.amount;
        this.baseAmount = builder.baseAmount;
        this.surchargeAmountText = builder.surchargeAmountText;
        this.surchargeAmount = builder.surchargeAmount;
        this.serviceFeeAmount = builder.serviceFeeAmount;
        this.serviceFeeTransactionId = builder.serviceFeeTransactionId;
        this.serviceFeeTransactionApprovalCode = builder.serviceFeeTransactionApprovalCode;
        this.serviceFeeTransactionDate = builder.serviceFeeTransactionDate;
        this.tipAmount = builder.tipAmount;
        this.merchantTransactionReference = builder.merchantTransactionReference;
        this.note = builder.note;
        this.dateTime = builder.date;
        this.additionalData = builder.additionalData;
        this.dynamicData = builder.dynamicData;
        this.terminalId = builder.terminalId;
        this.error = builder.error;
    }

    public String getIdentifier() {
        return transactionId;
    }

    public ECLTransactionAuthorizationResult getAuthorizationResult() {
        return authorizationResult;
    }

    public ECLTransactionAuthorizationMode getAuthorizationMode() {
        return authorizationMode;
    }

    public boolean isApproved() {
        return ECLTransactionAuthorizationResult.isApproved(authorizationResult);
    }

    /** A later step (reversal, offline check) changes the result. */
    public void updateResult(ECLTransactionAuthorizationResult result) {
        this.authorizationResult = result;
    }

    public ECLTransactionType getTransactionType() {
        return transactionType;
    }

    public ECLTenderType getTenderType() {
        return tenderType;
    }

    public ECLMoney getAmountAuthorized() {
        return amountAuthorized;
    }

    public ECLMoney getBaseAmount() {
        return baseAmount;
    }

    public ECLMoney getSurchargeAmount() {
        return surchargeAmount;
    }

    public ECLMoney getServiceFeeAmount() {
        return serviceFeeAmount;
    }

    public String getServiceFeeTransactionId() {
        return serviceFeeTransactionId;
    }

    public String getServiceFeeTransactionApprovalCode() {
        return serviceFeeTransactionApprovalCode;
    }

    public Date getServiceFeeTransactionDate() {
        return serviceFeeTransactionDate;
    }

    public ECLMoney getTipAmount() {
        return tipAmount;
    }

    public String getMerchantTransactionReference() {
        return merchantTransactionReference;
    }

    public String getNote() {
        return note;
    }

    public Date getDateTime() {
        return dateTime;
    }

    /** The currency of the authorized amount; UNSET when there is none. */
    public ECLCurrencyCode getCurrencyCode() {
        return amountAuthorized != null ? amountAuthorized.getCurrencyCode() : ECLCurrencyCode.UNSET;
    }

    public ECCError getError() {
        return error;
    }

    public void setError(ECCError error) {
        this.error = error;
    }

    /** The error this outcome stands for, null for a successful one. */
    ECCError outcomeError() {
        return isApproved() ? null : new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionDeclined);
    }

    public boolean isSignatureNeeded() {
        return signatureNeeded;
    }

    public void setSignatureNeeded(boolean signatureNeeded) {
        this.signatureNeeded = signatureNeeded;
    }

    public boolean isSignatureSent() {
        return signatureSent;
    }

    public void setSignatureSent(boolean signatureSent) {
        this.signatureSent = signatureSent;
    }

    public ECCError getSignatureError() {
        return signatureError;
    }

    public void setSignatureError(ECCError signatureError) {
        this.signatureError = signatureError;
    }

    public ECLSignatureRequestReason getSignatureActionOnCardReader() {
        return signatureActionOnCardReader;
    }

    public void setSignatureActionOnCardReader(ECLSignatureRequestReason reason) {
        this.signatureActionOnCardReader = reason;
    }

    /** Whether nothing is left to do for this outcome when the transaction is checked for completion. */
    public boolean isCompleteDuringCheckOfTransactionCompletion() {
        return true;
    }

    /** Hands this outcome to the card reader that ran the transaction; a plain outcome has nothing for it. */
    public void receivedOutcomeForTransaction(ECLCardReaderTransactionInterface transaction, ECLCardReaderInterface cardReader) {
    }

    public static final class Builder extends GenericBuilder<Builder> {
        @Override
        public ECLTransactionOutcome build() {
            return validateParameters() ? new ECLTransactionOutcome(this) : null;
        }

        @Override
        public Builder self() {
            return this;
        }
    }

    public abstract static class GenericBuilder<T extends GenericBuilder<T>> {
        protected String transactionId;
        protected ECLTransactionAuthorizationResult authorizationResult = ECLTransactionAuthorizationResult.UNSET;
        protected ECLTransactionAuthorizationMode authorizationMode;
        protected ECLTransactionType transactionType;
        protected ECLTenderType tenderType;
        protected ECLMoney amount;
        protected ECLMoney baseAmount;
        protected String surchargeAmountText;
        protected ECLMoney surchargeAmount;
        protected ECLMoney serviceFeeAmount;
        protected String serviceFeeTransactionId;
        protected String serviceFeeTransactionApprovalCode;
        protected Date serviceFeeTransactionDate;
        protected ECLMoney tipAmount;
        protected String merchantTransactionReference;
        protected String note;
        protected Date date;
        protected Map<String, String> additionalData;
        protected String dynamicData;
        protected String terminalId;
        protected ECCError error;

        public T identifier(String identifier) {
            this.transactionId = identifier;
            return self();
        }

        public T authorizationResult(ECLTransactionAuthorizationResult result) {
            this.authorizationResult = result;
            return self();
        }

        public T authorizationMode(ECLTransactionAuthorizationMode mode) {
            this.authorizationMode = mode;
            return self();
        }

        public T transactionType(ECLTransactionType type) {
            this.transactionType = type;
            return self();
        }

        public T tenderType(ECLTenderType tenderType) {
            this.tenderType = tenderType;
            return self();
        }

        public T amountAuthorized(ECLMoney amount) {
            this.amount = amount;
            return self();
        }

        public T baseAmount(ECLMoney baseAmount) {
            this.baseAmount = baseAmount;
            return self();
        }

        /** The surcharge as sent in the request, and as the host reported it. */
        public T surchargeAmount(Long requested, ECLMoney amount) {
            this.surchargeAmountText = requested == null ? null : String.valueOf(requested);
            this.surchargeAmount = amount;
            return self();
        }

        public T serviceFeeAmount(ECLMoney amount) {
            this.serviceFeeAmount = amount;
            return self();
        }

        public T serviceFeeTransactionId(String id) {
            this.serviceFeeTransactionId = id;
            return self();
        }

        public T serviceFeeTransactionApprovalCode(String code) {
            this.serviceFeeTransactionApprovalCode = code;
            return self();
        }

        public T serviceFeeTransactionDate(Date date) {
            this.serviceFeeTransactionDate = date;
            return self();
        }

        public T tipAmount(ECLMoney tipAmount) {
            this.tipAmount = tipAmount;
            return self();
        }

        public T merchantTransactionReference(String reference) {
            this.merchantTransactionReference = reference;
            return self();
        }

        public T note(String note) {
            this.note = note;
            return self();
        }

        public T date(Date date) {
            this.date = date;
            return self();
        }

        public T error(ECCError error) {
            this.error = error;
            return self();
        }

        /** An approved outcome needs an authorized amount. */
        public boolean validateParameters() {
            return !ECLTransactionAuthorizationResult.isApproved(authorizationResult) || amount != null;
        }

        public abstract ECLTransactionOutcome build();

        public abstract T self();
    }
}
