package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLAccountType;
import com.fenterio.commerce.datatype.ECLCountryCode;
import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLLanguageCode;
import com.fenterio.commerce.datatype.ECLLanguageInformation;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLSignatureOption;
import com.fenterio.commerce.datatype.ECLStringUtil;
import com.fenterio.commerce.datatype.ECLTransactionAuthorizationResult;

/**
 * The result of a card transaction
 */
public class ECLCardTransactionOutcome extends ECLTransactionOutcome {

    protected String authCode;
    protected ECLTransactionState state;
    protected String maskPan;
    protected ECLCardTenderScheme cardScheme;
    protected String cardHoldersFirstName;
    protected String cardHoldersLastName;
    protected ECLResponseCode responseCode;
    protected boolean isFallback;
    protected String token;
    protected ECLCardEntryType cardEntryType;
    protected ECLCardType cardType;
    protected ECLAccountType debitAccountType;
    protected String avsResponse;
    protected String issuerResponse;
    protected boolean keyUpdateNeeded;
    protected ECLMoney balanceDue;
    protected ECLMoney amountRequested;
    protected ECLLanguageInformation transactionLanguage;
    protected ECLSignatureOption signatureOption;
    private String tokenExpirationDate;
    protected String octRefNumber;
    protected String transactionLaneNumber;
    protected String originalAuthorizationResponseData;
    protected String ps2000Data;
    protected ECLMoney accountBalance;
    protected String referenceNumber;

    /**
     * Constructor using an existing ECLTransactionOutcome and a Generic Builder.
     * @param base base outcome from another ECLTransactionOutcome, must to be non null.
     * @param builder A builder which contains the variable values to be used to additionally initialize the ECLCardTransactionOutcome.
     *                The builder must not be null.
     */
    protected ECLCardTransactionOutcome(final ECLTransactionOutcome base, final GenericBuilder builder) {
        // The base outcome supplies the shared fields. The card-specific fields below always come
        // from the builder, so any field left unset on the builder ends up null or false, even
        // when base is itself a card outcome.
        super(base);
        // The base outcome's transaction id wins. The builder's id is used only when the base one
        // is null or empty as judged by ECLStringUtil.isNullOrEmpty.
        if(ECLStringUtil.isNullOrEmpty(this.transactionId, true)) {
            this.transactionId = builder.transactionId;
        }
        this.authCode = builder.authCode;
        this.state = builder.state;
        this.maskPan = builder.maskPan;
        this.cardScheme = builder.cardScheme;
        this.cardHoldersFirstName = builder.cardHoldersFirstName;
        this.cardHoldersLastName = builder.cardHoldersLastName;
        this.responseCode = builder.responseCode;
        this.isFallback = builder.isFallback;
        this.token = builder.token;
        this.cardEntryType = builder.cardEntryType;
        this.cardType = builder.cardType;
        this.debitAccountType = builder.debitAccountType;
        this.avsResponse = builder.avsResponse;
        this.issuerResponse = builder.issuerResponse;
        this.keyUpdateNeeded = builder.keyUpdateNeeded;
        this.balanceDue = builder.balanceDue;
        this.amountRequested = builder.amountRequested;
        this.transactionLanguage = builder.transactionLanguage;
        this.signatureOption = builder.signatureOption;
        this.tokenExpirationDate = builder.tokenExpirationDate;
        this.octRefNumber = builder.octRefNumber;
        this.transactionLaneNumber = builder.transactionLaneNumber;
        this.originalAuthorizationResponseData = builder.originalAuthorizationResponseData;
        this.ps2000Data = builder.ps2000Data;
        this.accountBalance = builder.accountBalance;
        this.referenceNumber = builder.referenceNumber;
        // Unlike dynamicData and terminalId below, a null additionalData on the builder overwrites
        // whatever the base outcome carried.
        this.additionalData = builder.additionalData; //this is deliberately referencing the super class

        if(builder.dynamicData != null) {
            //prefer the builder's dynamic data if one was supplied, otherwise keep the one from the base outcome.
            this.dynamicData = builder.dynamicData;
        }
        if (builder.terminalId != null) {
            //prefer the builder's terminal id if one was supplied, otherwise keep the one from the base outcome.
            this.terminalId = builder.terminalId;
        }

    }

    /**
     * Copy constructor not using a builder
     * @param base an existing transaction outcome
     * @throws NullPointerException thrown if the supplied base outcome is null
     */
    protected ECLCardTransactionOutcome(final ECLCardTransactionOutcome base) {
        // Fields are assigned, not cloned, so the ECLMoney and language objects are shared with
        // base rather than duplicated.
        super(base);
        this.authCode = base.authCode;
        this.state = base.state;
        this.maskPan = base.maskPan;
        this.cardScheme = base.cardScheme;
        this.cardHoldersFirstName = base.cardHoldersFirstName;
        this.cardHoldersLastName = base.cardHoldersLastName;
        this.responseCode = base.responseCode;
        this.isFallback = base.isFallback;
        this.token = base.token;
        this.cardEntryType = base.cardEntryType;
        this.cardType = base.cardType;
        this.debitAccountType = base.debitAccountType;
        this.avsResponse = base.avsResponse;
        this.issuerResponse = base.issuerResponse;
        this.keyUpdateNeeded = base.keyUpdateNeeded;
        this.balanceDue = base.balanceDue;
        this.amountRequested = base.amountRequested;
        this.transactionLanguage = base.transactionLanguage;
        this.signatureOption = base.signatureOption;
        this.tokenExpirationDate = base.tokenExpirationDate;
        this.octRefNumber = base.octRefNumber;
        this.transactionLaneNumber = base.transactionLaneNumber;
        this.originalAuthorizationResponseData = base.originalAuthorizationResponseData;
        this.ps2000Data = base.ps2000Data;
        this.accountBalance = base.accountBalance;
        this.referenceNumber = base.referenceNumber;
    }

    /**
     * Constructor using an implementing builder
     * @param builder An implementation of our generic builder
     * @throws NullPointerException thrown if the supplied builder is null
     */
    protected ECLCardTransactionOutcome(final GenericBuilder builder) {
        super(builder);
        this.authCode = builder.authCode;
        this.state = builder.state;
        this.maskPan = builder.maskPan;
        this.cardScheme = builder.cardScheme;
        this.cardHoldersFirstName = builder.cardHoldersFirstName;
        this.cardHoldersLastName = builder.cardHoldersLastName;
        this.responseCode = builder.responseCode;
        this.isFallback = builder.isFallback;
        this.token = builder.token;
        this.cardEntryType = builder.cardEntryType;
        this.cardType = builder.cardType;
        this.debitAccountType = builder.debitAccountType;
        this.avsResponse = builder.avsResponse;
        this.issuerResponse = builder.issuerResponse;
        this.keyUpdateNeeded = builder.keyUpdateNeeded;
        this.balanceDue = builder.balanceDue;
        this.amountRequested = builder.amountRequested;
        this.transactionLanguage = builder.transactionLanguage;
        this.signatureOption = builder.signatureOption;
        this.tokenExpirationDate = builder.tokenExpirationDate;
        this.octRefNumber = builder.octRefNumber;
        this.transactionLaneNumber = builder.transactionLaneNumber;
        this.originalAuthorizationResponseData = builder.originalAuthorizationResponseData;
        this.ps2000Data = builder.ps2000Data;
        // Taken even when null. The base-plus-builder constructor instead keeps the base's
        // dynamicData when the builder has none.
        this.dynamicData = builder.dynamicData;
        this.accountBalance = builder.accountBalance;
        this.referenceNumber = builder.referenceNumber;
    }

    //If the transaction is approved and has any state other than COMMITTED, PARTIALLY_COMMITTED, or UNKNOWN, it is an error.
    //If the transaction is not approved but has a state of HOLD or VOID, it is an error.
    //If the transaction is none of the above, then it was declined and is an error.
    @Override
    ECCError outcomeError() {
        // Only COMMITTED, PARTIALLY_COMMITTED and UNKNOWN count as success. For an approved
        // outcome, VOID and HOLD give the same error code as for a declined one.
        if(isApproved()) {
            switch(state) {
                case UNCOMMITTED:
                case UNDER_REVIEW:
                    return new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionNotCommitted);
                case FAILED_DUE_TO_FRAUD_PREVENTION:
                case FAILED_DUE_TO_POST_AUTH_RULE:
                case FAILED_DUE_TO_PRE_AUTH_RULE:
                    return new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionFailedDueToRule);
                case COMMITTED:
                case PARTIALLY_COMMITTED:
                case UNKNOWN:
                    return null;
                case VOID:
                case HOLD:
                    return new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionVoid);
            }
        }
        // Reached for every non-approved outcome and for any approved state the switch does not
        // list.
        if(state == ECLTransactionState.VOID || state == ECLTransactionState.HOLD) {
            return new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionVoid);
        }
        return new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionDeclined);
    }

    /**
     * Checks if the current transaction is complete in order to be removed from the list of currentTransactions.
     * @return true if the signature has been sent.
     */
    @Override
    public boolean isCompleteDuringCheckOfTransactionCompletion() {
        // Completion depends only on the signature having been sent, not on state or response
        // code.
        return isSignatureSent();
    }

    /**
     * Passes itself to the card reader's receivedMagStripeOutcomeForTransaction() method.
     * @param receivedTransaction the ECLCardReaderTransactionInterface which receivedMagStripeOutcomeForTransaction() expects as a parameter
     * @param dispatcher the card reader to pass this outcome to
     */
    @Override
    public void receivedOutcomeForTransaction(ECLCardReaderTransactionInterface receivedTransaction, ECLCardReaderInterface dispatcher) {
        // Always routed to the mag-stripe callback, whatever cardEntryType holds.
        dispatcher.receivedMagStripeOutcomeForTransaction(receivedTransaction, this);
    }

    public ECLResponseCode getResponseCode() {
        return responseCode;
    }

    public String getIssuerResponse() {
        return issuerResponse;
    }

    public String getAuthCode() {
        return authCode;
    }

    public ECLTransactionState getState() {
        return state;
    }

    public String getMaskPan() {
        return maskPan;
    }

    public ECLCardTenderScheme getCardScheme() {
        return cardScheme;
    }

    public String getCardHoldersFirstName() {
        return cardHoldersFirstName;
    }

    public String getCardHoldersLastName() {
        return cardHoldersLastName;
    }

    public boolean getIsFallback() {
        return isFallback;
    }

    public String getToken() {
        return token;
    }

    public ECLMoney getBalanceDue() {
        return balanceDue;
    }

    public ECLMoney getAmountRequested() {
        return amountRequested;
    }

    /**
     * Changing the state after construction also changes what outcomeError() reports.
     */
    protected void setState(ECLTransactionState state) {
        this.state = state;
    }

    public ECLTransactionMode getIccMode() {
        // Only the fallback mode is ever reported. A non-fallback outcome gives null, not a chip
        // mode.
        if (isFallback) {
            return ECLTransactionMode.ICC_FALLBACK_TO_SWIPE_MODE;
        }
        return null;
    }

    public ECLCardEntryType getCardEntryType() {
        return cardEntryType;
    }

    public ECLAccountType getDebitAccountType() {
        return debitAccountType;
    }

    public ECLCardType getCardType() {
        return cardType;
    }

    public boolean isKeyUpdateNeeded() {
        return keyUpdateNeeded;
    }

    /**
     * @return The AVS Response
     */
    public String getAVSResponse() {
        return avsResponse;
    }

    /**
     * Sets the AVS Response. If the parameter length != 1 or the parameter's first character is not a valid letter, nothing will happen.
     *
     * @param avsResponse The AVS Response
     */
    void setAvsResponse(String avsResponse) {
        //AVS response is one letter, or possibly null
        if (avsResponse == null || (1 == avsResponse.length() && Character.isLetter(avsResponse.charAt(0)))) {
            // Accepts null or exactly one letter as judged by Character.isLetter. For example "Y"
            // is stored, while "YY", "7" or "" are ignored and the previous value is kept. The
            // builder's avsResponse() applies no such check.
            this.avsResponse = avsResponse;
        }
    }

    public ECLLanguageInformation getTransactionLanguage() {
        return transactionLanguage;
    }

    public ECLSignatureOption getSignatureOption() {
        return signatureOption;
    }

    public String getTokenExpirationDate() {
        return tokenExpirationDate;
    }

    /**
     * Stored as given, with no format check.
     */
    void setTokenExpirationDate(String expDate) {
        this.tokenExpirationDate = expDate;
    }

    /**
     * Returns the OCT reference number.
     */
    public String getOctRefNumber() {
        return octRefNumber;
    }

    /**
     * Returns the transaction lane number.
     */
    public String getTransactionLaneNumber() {
        return transactionLaneNumber;
    }

    /**
     * Returns the original authorization response data.
     */
    public String getOriginalAuthorizationResponseData() {
        return originalAuthorizationResponseData;
    }

    /**
     * Returns the ps2000 data, or null if it was not set.
     */
    public String getPs2000Data() {
        return ps2000Data;
    }

    /**
     * Returns the account balance.
     */
    public ECLMoney getAccountBalance() {
        return accountBalance;
    }

    /**
     * Returns the reference number.
     */
    public String getReferenceNumber() {
        return referenceNumber;
    }
    
    //override of superclass' getCurrencyCode, will attempt to pull currency code from amountRequested, balanceDue or accountBalance if the one from the superclass is unset or unknown.
    @Override
    public ECLCurrencyCode getCurrencyCode() {
        ECLCurrencyCode currencyCode = super.getCurrencyCode();
        // Both UNSET and UNKNOWN from the base class trigger the fallback.
        if (currencyCode == ECLCurrencyCode.UNSET || currencyCode == ECLCurrencyCode.UNKNOWN) {
            // Priority is amountRequested, then balanceDue, then accountBalance. Only the first
            // non-null one is consulted, so if amountRequested carries UNSET, balanceDue is not
            // tried.
            if (amountRequested != null) {
                currencyCode = amountRequested.getCurrencyCode();
            } else if (balanceDue != null) {
                currencyCode = balanceDue.getCurrencyCode();
            } else if (accountBalance != null) {
                currencyCode = accountBalance.getCurrencyCode();
            }
        }
        return currencyCode;
    }

    /**
     * The builder pattern is used to create ECLCardTransactionOutcome objects because of the number
     * of optional fields involved.
     */
    @SuppressWarnings({"MethodDoesntCallSuperMethod"})
    public static final class Builder extends GenericBuilder<Builder> {

        /**
         * The construction magic.
         *
         * @return a valid ECLCardTransactionOutcome or null if validation failed
         */
        @Override
        public ECLCardTransactionOutcome build() {
            // Callers must handle null; a failed validation yields no outcome and no error.
            return this.validateParameters() ?
                    new ECLCardTransactionOutcome(this) : null;
        }

        /**
         * Create a new ECLCardTransactionOutcome based on the provided base.
         * @param base a base transaction outcome
         * @throws NullPointerException thrown if the base transaction outcome is null
         * @return a card transaction outcome
         */
        public ECLCardTransactionOutcome buildBasedOn(ECLTransactionOutcome base) {
            // Skips validateParameters(), so this path never returns null, even for inconsistent
            // amounts.
            return new ECLCardTransactionOutcome(base, this);
        }

        @Override
        public Builder self() {
            return this;
        }
    }

    /**
     * A generic builder where subclasses must override the type safe version of the self() method.
     * @param <T> the generic type
     */
    public abstract static class GenericBuilder<T extends GenericBuilder<T>> extends ECLTransactionOutcome.GenericBuilder<T> {

        /**
         * These mirror the outcome's fields and default to null or false until a setter runs.
         */
        protected String authCode;
        protected ECLTransactionState state;
        protected String maskPan;
        protected ECLCardTenderScheme cardScheme;
        protected String cardHoldersFirstName;
        protected String cardHoldersLastName;
        protected ECLResponseCode responseCode;
        protected boolean isFallback;
        protected String token;
        protected ECLCardEntryType cardEntryType;
        protected ECLCardType cardType;
        protected ECLAccountType debitAccountType;
        protected String avsResponse;
        protected String issuerResponse;
        protected boolean keyUpdateNeeded;
        protected ECLMoney balanceDue;
        protected ECLMoney amountRequested;
        protected ECLLanguageInformation transactionLanguage;
        protected ECLSignatureOption signatureOption;
        protected String tokenExpirationDate;
        protected String octRefNumber;
        protected String transactionLaneNumber;
        protected String originalAuthorizationResponseData;
        protected String ps2000Data;
        protected ECLMoney accountBalance;
        protected String referenceNumber;

        public T authCode(String authCode) {
            this.authCode = authCode;
            return self();
        }

        public T state(ECLTransactionState state) {
            this.state = state;
            return self();
        }

        public T maskPan(String maskPan) {
            this.maskPan = maskPan;
            return self();
        }

        public T cardScheme(ECLCardTenderScheme cardScheme) {
            this.cardScheme = cardScheme;
            return self();
        }

        public T cardHoldersFirstName(String firstName) {
            this.cardHoldersFirstName = firstName;
            return self();
        }

        public T cardHoldersLastName(String lastName) {
            this.cardHoldersLastName = lastName;
            return self();
        }

        public T responseCode(ECLResponseCode responseCode) {
            this.responseCode = responseCode;
            return self();
        }

        public T isFallback(boolean isFallback) {
            this.isFallback = isFallback;
            return self();
        }

        public T token(String token) {
            this.token = token;
            return self();
        }

        public T cardEntryType(ECLCardEntryType cardEntryType) {
            this.cardEntryType = cardEntryType;
            return self();
        }

        public T cardType(ECLCardType cardType) {
            this.cardType = cardType;
            return self();
        }

        public T debitAccountType(ECLAccountType type) {
            this.debitAccountType = type;
            return self();
        }

        /**
         * No format check here; only the outcome's setAvsResponse filters values.
         */
        public T avsResponse(String response) {
            this.avsResponse = response;
            return self();
        }

        public T issuerResponse(String response) {
            this.issuerResponse = response;
            return (T) this;
        }

        public T keyUpdateNeeded(boolean keyUpdateNeeded) {
            this.keyUpdateNeeded = keyUpdateNeeded;
            return self();
        }

        public T balanceDue(ECLMoney balanceDue) {
            this.balanceDue = balanceDue;
            return self();
        }

        public T amountRequested(ECLMoney amountRequested) {
            this.amountRequested = amountRequested;
            return self();
        }

        public T transactionLanguage(String transactionLanguage) {
            // A null input yields UNSET with a null language id, not a null transactionLanguage.
            ECLLanguageCode languageCode = ECLLanguageCode.UNSET;
            String languageId = null;
            if(transactionLanguage != null) {
                languageCode = ECLLanguageCode.getLanguageCodeFromString(transactionLanguage);
                // Only English, Spanish and French get an id ("1", "2", "3"). Any other recognised
                // language keeps its code but with a null id.
                switch(languageCode) {
                    case ENGLISH:
                        languageId = "1";
                        break;
                    case SPANISH:
                        languageId = "2";
                        break;
                    case FRENCH:
                        languageId = "3";
                        break;
                }
            }
            // The country is always UNSET, since only a language string is supplied.
            this.transactionLanguage = new ECLLanguageInformation(languageCode, ECLCountryCode.UNSET, languageId, null);
            return self();
        }

        public T signatureOption(ECLSignatureOption option) {
            this.signatureOption = option;
            return self();
        }

        public T tokenExpirationDate(String tokenExpirationDate) {
            this.tokenExpirationDate = tokenExpirationDate;
            return self();
        }

        public T octRefNumber(String octRefNumber) {
            this.octRefNumber = octRefNumber;
            return self();
        }

        public T transactionLaneNumber(String transactionLaneNumber) {
            this.transactionLaneNumber = transactionLaneNumber;
            return self();
        }

        public T originalAuthorizationResponseData(String originalAuthorizationResponseData) {
            this.originalAuthorizationResponseData = originalAuthorizationResponseData;
            return self();
        }

        public T ps2000Data(String ps2000Data) {
            this.ps2000Data = ps2000Data;
            return self();
        }

        public T accountBalance(ECLMoney accountBalance) {
            this.accountBalance = accountBalance;
            return self();
        }

        public T referenceNumber(String referenceNumber) {
            this.referenceNumber = referenceNumber;
            return self();
        }

        @Override
        public boolean validateParameters() {
            // Base-class rules run first; if they fail, the card checks are not reached.
            if (!super.validateParameters()) {
                return false;
            }
            // All amount rules apply only to approved results. Declined outcomes pass with any
            // amounts, and accountBalance is never checked.
            if(ECLTransactionAuthorizationResult.isApproved(authorizationResult)) {
                //if the result is approved, then the currency codes must match up,
                // and the requested amount must equal the amount plus the balance due
                if(amountRequested != null && amountRequested.getCurrencyCode() != amount.getCurrencyCode()) {
                    return false;
                }
                if(balanceDue != null && balanceDue.getCurrencyCode() != amount.getCurrencyCode()) {
                    return false;
                }
                // Example: amount 60, balanceDue 40, amountRequested 100 passes, while balanceDue
                // 30 fails. With no balanceDue, any amountRequested of at least the amount passes;
                // amount 120 against a request of 100 fails.
                if(amountRequested != null) {
                    if(amountRequested.getAmount() < amount.getAmount()) {
                        return false;
                    } else if(balanceDue != null) {
                        if(balanceDue.getAmount() > amountRequested.getAmount()) {
                            //We cannot have more owed than the requested amount
                            return false;
                        } else if(amountRequested.getAmount() != amount.getAmount() + balanceDue.getAmount()) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }

        /**
         * Each concrete builder decides whether build() validates; Builder returns null on
         * failure.
         */
        @Override
        public abstract ECLCardTransactionOutcome build();
    }
}
