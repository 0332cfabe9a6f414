// Stand-in for the Converge commerce SDK's Transaction (base of every transaction: type, invoice, lane, attributes, extra charge and life cycle).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLExtraChargeInfo;
import com.fenterio.commerce.datatype.ECLLanguageInformation;
import com.fenterio.commerce.datatype.ECLSignatureOption;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Transaction implements ECLTransactionInterface {
    /** The signature rule a transaction carries; for a token sale it is applied before sending. */
    public static final class SignatureOption {
        private ECLSignatureOption option;
        private boolean applied;

        public boolean isEnabled() {
            return option != null && option != ECLSignatureOption.DISABLED;
        }

        public ECLSignatureOption getOption() {
            return option;
        }

        public boolean isApplied() {
            return applied;
        }
    }

    private final ECLTransactionType type;
    private final boolean createdByExtension;
    private final Map<String, ECCSensitiveData> attributes = new LinkedHashMap<>();
    private final SignatureOption signatureOption = new SignatureOption();
    private String invoiceNumber;
    private String transactionLaneNumber;
    private ECLLanguageInformation languageInformation;
    private ECLExtraChargeInfo extraChargeInfo;
    private ECLExtraChargeDecision extraChargeDecision;
    private boolean didHandleExtraCharge;
    private boolean waitForExtraChargeDecision;
    private String bypassCreditSurcharge;
    private boolean cancelAllowed;
    private boolean allowForceCancel;
    private volatile TransactionLifecycle lifecycle = new TransactionProcessingHandlerImpl();

    protected Transaction(ECLTransactionType type) {
        this.type = type;
        // a transaction class from outside the SDK came from an integration's own factory
        this.createdByExtension = !getClass().getName().startsWith("com.fenterio.commerce.");
    }

    @Override
    public ECLTransactionType getType() {
        return type;
    }

    @Override
    public ECLCurrencyCode getCurrencyCode() {
        return null;
    }

    @Override
    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    @Override
    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    @Override
    public String getTransactionLaneNumber() {
        return transactionLaneNumber;
    }

    @Override
    public void setTransactionLaneNumber(String laneNumber) {
        this.transactionLaneNumber = laneNumber;
    }

    @Override
    public void setAttribute(String name, ECCSensitiveData value) {
        if (name == null) {
            return;
        }
        if (value == null) {
            attributes.remove(name);
        } else {
            attributes.put(name, value);
        }
    }

    public ECCSensitiveData getAttribute(String name) {
        return attributes.get(name);
    }

    public Map<String, ECCSensitiveData> getAttributes() {
        return Collections.unmodifiableMap(attributes);
    }

    public boolean isCreatedByExtension() {
        return createdByExtension;
    }

    /** Card-present kinds go to a card reader unless card data was given otherwise. */
    public boolean requireCardReaderByDefault() {
        switch (type) {
            case SALE:
            case FORCED_SALE:
            case PRE_AUTH:
            case STANDALONE_REFUND:
            case BALANCE_INQUIRY:
            case OCT_FUNDING:
            case MONEY_TRANSFER_OCT:
                return true;
            default:
                return false;
        }
    }

    public ECLLanguageInformation getLanguageInformation() {
        return languageInformation;
    }

    /** The language the card holder chose on the reader, or the terminal's. */
    public void updateLanguageInformation(ECLLanguageInformation languageInformation) {
        if (languageInformation != null) {
            this.languageInformation = languageInformation;
        }
    }

    public ECLExtraChargeInfo getExtraChargeInfo() {
        return extraChargeInfo;
    }

    public void setExtraChargeInfo(ECLExtraChargeInfo extraChargeInfo) {
        this.extraChargeInfo = extraChargeInfo;
    }

    public boolean didHandleExtraCharge() {
        return didHandleExtraCharge;
    }

    public void setDidHandleExtraCharge(boolean handled) {
        this.didHandleExtraCharge = handled;
    }

    public ECLExtraChargeDecision getExtraChargeDecision() {
        return extraChargeDecision;
    }

    /** An accepted surcharge or fee becomes part of the transaction; any answer ends the question. */
    public void setExtraChargeDecision(ECLExtraChargeDecision decision, ECLExtraChargeLookupOutcome outcome) {
        this.extraChargeDecision = decision;
        if (decision == ECLExtraChargeDecision.ACCEPT && outcome != null) {
            this.extraChargeInfo = new ECLExtraChargeInfo(outcome.getExtraChargeType(), outcome.getExtraChargeValue());
        }
        this.didHandleExtraCharge = decision != ECLExtraChargeDecision.CHANGE_CARD;
        this.waitForExtraChargeDecision = false;
    }

    public boolean isWaitForExtraChargeDecision() {
        return waitForExtraChargeDecision;
    }

    @Override
    public void setWaitForExtraChargeDecision(boolean wait) {
        this.waitForExtraChargeDecision = wait;
    }

    public String getBypassCreditSurcharge() {
        return bypassCreditSurcharge;
    }

    public void setBypassCreditSurcharge(String bypassCreditSurcharge) {
        this.bypassCreditSurcharge = bypassCreditSurcharge;
    }

    public SignatureOption getSignatureOption() {
        return signatureOption;
    }

    public void applySignatureOption() {
        signatureOption.applied = true;
    }

    /** Null when a receipt can be made for this transaction. */
    public ECLCommerceError checkReceiptSupport() {
        return null;
    }

    /** Further changes to the line items are refused once the transaction is sent. */
    void lockItems() {
    }

    /** Copies what the reader needs to show (tip, amounts) into the details; nothing for a plain transaction. */
    public void updateCardReaderTransactionDetails(ECLCardReaderTransactionDetails details, ECLAccountInterface account) {
    }

    // life cycle: new (processing handler) -> started (state base, or cancellable) -> finished

    TransactionLifecycle getLifecycle() {
        return lifecycle;
    }

    void allowCancel() {
        cancelAllowed = true;
    }

    void disallowCancel() {
        cancelAllowed = false;
    }

    public boolean allowForceCancel() {
        return allowForceCancel;
    }

    public void setAllowForceCancel(boolean allowForceCancel) {
        this.allowForceCancel = allowForceCancel;
    }

    /** The transaction was handed to the processor. */
    void prepareForProcessing() {
        lockItems();
        lifecycle = cancelAllowed ? new CancellableTransactionState() : new TransactionStateBase();
    }

    /** Asking the app which reader to use: the transaction waits and may be continued. */
    void prepareForCardReaderSelection() {
        lifecycle = new TransactionStateBase();
    }

    /** The outcome was reported; nothing more can be done with this transaction. */
    void finish() {
        lifecycle = new AlreadyCompletedHandler();
    }
}
