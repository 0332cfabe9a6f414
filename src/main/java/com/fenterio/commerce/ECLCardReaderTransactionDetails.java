package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLEmvApplicationProviderRid;
import com.fenterio.commerce.datatype.ECLExtraChargeInfo;
import com.fenterio.commerce.datatype.ECLLanguageInformation;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLSignatureOption;
import com.fenterio.commerce.datatype.ECLTerminalCardholderInputMode;
import com.fenterio.commerce.datatype.ECLTriState;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
 * <div style="padding-left: 1em">This class represents the details of a transaction that will be processed by a connected card reader</div></fieldset>
 *
 */
public class ECLCardReaderTransactionDetails {
    /**
     * Shared by every instance, so each generated trace number is only compared with the one
     * generated last by any details object. It starts at 0, so the first generated value is never
     * 0.
     */
    private static long lastGeneratedTraceAuditNumber;

    private final ECLTransactionType transactionType;
    private final ECLMoney total;
    private boolean dccSupported;
    private boolean cashbackSupported;
    private boolean gratuitySupported;
    private boolean gratuityCustomAmountAllowed;
    /**
     * Final and filled in place by setGratuityQuickValues, so the getter always hands out this
     * same list and changes made through it show here.
     */
    private final List<ECLGratuityQuickValue> gratuityQuickValues = new ArrayList<>();
    private ECLMoney cashbackLimit;
    private boolean nonEmvCreditSignatureRequired;
    private ECLSignatureOption signatureOption;
    /**
     * Not final because clearCardEntryTypes swaps in a fresh empty set instead of emptying this
     * one.
     */
    private EnumSet<ECLCardEntryType> supportedEntryModes;
    /**
     * Stays null, not a tri-state value, until setCardPresent is called.
     */
    private ECLTriState cardPresent;
    private EnumSet<ECLCardType> allowedCards;
    private String originalTransactionAid;
    private ECLTerminalCardholderInputMode terminalCardholderInputMode;
    private ECLLanguageInformation transactionLanguage;
    /**
     * Null until setSystemTraceAuditNumber or generateSystemTraceAuditNumber assigns it.
     */
    private String systemTraceAuditNumber;
    private ECLTerminalConfiguration serverTerminalConfiguration;
    private ECLCardEntryType cardEntryType;
    private ECLEmvApplicationProviderRid applicationProviderRid;
    private ECLExtraChargeInfo extraChargeInfo;
    private String bypassCreditSurcharge;
    private String avsZipCode;
    /**
     * Worked out once from the transaction type in the constructor, so it cannot drift from
     * transactionType.
     */
    private final boolean reverseAllowed;
    private String merchantTransactionReference;
    private ECLTenderType tenderType;
    private ECLMoney gratuity;
    private String originalTransactionId;
    private String originalTransactionMaskedPan;
    private boolean skipAmountOnCardEntryPrompt;

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Creates a card reader transaction details object</div></fieldset>
     * @param type  transaction type
     * @param total total transaction amount
     */
    public ECLCardReaderTransactionDetails(ECLTransactionType type, ECLMoney total) {
        // Defaults set here: entry type, provider RID and input mode start as UNSET, and signature
        // capture starts DISABLED. The remaining flags start false and other references start
        // null.
        cardEntryType = ECLCardEntryType.UNSET;
        applicationProviderRid = ECLEmvApplicationProviderRid.UNSET;
        signatureOption = ECLSignatureOption.DISABLED;
        terminalCardholderInputMode = ECLTerminalCardholderInputMode.UNSET;
        systemTraceAuditNumber = null;
        // Default entry modes are every contactless, contact, swipe and mobile mode listed.
        // Callers narrow them with removeCardEntryType or clearCardEntryTypes.
        supportedEntryModes = EnumSet.of(
                ECLCardEntryType.EMV_CONTACT,
                ECLCardEntryType.EMV_PROXIMITY,
                ECLCardEntryType.SWIPE,
                ECLCardEntryType.MSD_PROXIMITY,
                ECLCardEntryType.MOBILE
        );
        // Only credit and debit cards are allowed until setAllowedPaymentTypes replaces this set.
        allowedCards = EnumSet.of(ECLCardType.CREDIT, ECLCardType.DEBIT);
        this.transactionType = type;
        this.total = total;
        bypassCreditSurcharge = null;
        // transactionType must already be known here because the reverse rule depends only on it.
        reverseAllowed = ECLTransactionType.isReverseAllowed(type);
    }

    public void setServerTerminalConfiguration(ECLTerminalConfiguration serverTerminalConfiguration) {
        this.serverTerminalConfiguration = serverTerminalConfiguration;
    }

    public ECLTerminalConfiguration getServerTerminalConfiguration() {
        return serverTerminalConfiguration;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Used to override the default terminal behavior for a non EMV credit card signature request.<p>When this function is not called, the non EMV credit card signature requirement will be set in the terminal configuration metadata obtained from the server.<p>When this function is called, the non EMV credit card signature requirement as set in the terminal configuration metadata obtained from the server will be ignored.</div></fieldset>
     * @param nonEmvCreditSignatureRequired non EMV credit card signature setting option. true - cardholder signature is required false - cardholder signature is not required.
     */
    public void setIsNonEmvCreditSignatureRequired(boolean nonEmvCreditSignatureRequired) {
        this.nonEmvCreditSignatureRequired = nonEmvCreditSignatureRequired;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Returns the boolean value of the non EMV credit card signature setting option.  See default setIsNonEmvCreditSignatureRequired for returned value information.</div></fieldset>
     * @return true for non EMV credit card signature required, otherwise false.
     */
    public boolean isNonEmvCreditSignatureRequired() {
        return nonEmvCreditSignatureRequired;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Returns the signature option</div></fieldset>
     * @return the signature option
     */
    public ECLSignatureOption getSignatureOption() {
        return signatureOption;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Sets the signature option</div></fieldset>
     * @param signatureOption the signature option
     */
    public void setSignatureOption(ECLSignatureOption signatureOption) {
        this.signatureOption = signatureOption;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Adds a supported card entry type</div></fieldset>
     * @param type card entry type to be added
     */
    public void addCardEntryType(ECLCardEntryType type) {
        // EnumSet ignores a type that is already present, so adding the same type twice has no
        // effect.
        supportedEntryModes.add(type);
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Adds card entry types</div></fieldset>
     * @param types card entry types to be added
     */
    public void addCardEntryTypes(EnumSet<ECLCardEntryType> types) {
        // A null set throws from addAll and leaves the modes unchanged.
        supportedEntryModes.addAll(types);
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Removes card entry type from set</div></fieldset>
     * @param type card entry type to be removed
     */
    public void removeCardEntryType(ECLCardEntryType type) {
        supportedEntryModes.remove(type);
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Returns boolean indicating card entry mode is supported in card reader transation</div></fieldset>
     * @param type card entry type of transaction
     * @return boolean indicating card entry mode supported in current card reader transaction
     */
    public boolean doesSupportEntryMode(ECLCardEntryType type) {
        // After clearCardEntryTypes this returns false for every type until a type is added again.
        return supportedEntryModes.contains(type);
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Returns the card present status</div></fieldset>
     * @return the card present status
     */
    public ECLTriState getCardPresent() {
        return cardPresent;
    }

    /**
     * Package-private: only code in this package reads the type and total set at construction.
     */
    ECLTransactionType getType() {
        return transactionType;
    }

    ECLMoney getTotal() {
        return total;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Returns boolean indicating direct currency conversion is supported in the current card reader transaction</div></fieldset>
     * @return boolean indicating direct currency conversion is supported
     */
    public boolean isDccSupported() {
        return dccSupported;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Returns boolean indicating if cashback is supported in the current card reader transaction</div></fieldset>
     * @return boolean indicating cashback support
     */
    public boolean isCashbackSupported() {
        return cashbackSupported;
    }

    public boolean isGratuitySupported() {
        return gratuitySupported;
    }

    public boolean isGratuityCustomAmountAllowed() {
        return gratuityCustomAmountAllowed;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<ECLGratuityQuickValue> getGratuityQuickValues() {
        return gratuityQuickValues;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Returns the cashback limit for current card reader transaction</div></fieldset>
     * @return money object with cashback limit
     */
    public ECLMoney getCashbackLimit() {
        return cashbackLimit;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Sets boolean indicating if direct currency conversion is supported in current card reader transation</div></fieldset>
     * @param dccSupported boolean indicating direct currency conversion support
     */
    public void setDccSupported(boolean dccSupported) {
        this.dccSupported = dccSupported;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Sets card present status</div></fieldset>
     * @param cardPresent tri-state
     */
    public void setCardPresent(ECLTriState cardPresent) {
        this.cardPresent = cardPresent;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Configures cashback in the current card reader transaction</div></fieldset>
     * @param limit money object with cashback  limit
     */
    public void setCashbackSupported(ECLMoney limit) {
        // A null limit or a zero amount turns cashback off and clears any earlier limit. Any other
        // amount, including a negative one, turns it on.
        if (limit != null && limit.getAmount() != 0L) {
            cashbackSupported = true;
            this.cashbackLimit = limit;
        } else {
            cashbackNotSupported();
        }
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Configures no cashback in the current card reader transaction</div></fieldset>
     */
    public void cashbackNotSupported() {
        // The limit is cleared with the flag so getCashbackLimit returns null whenever cashback is
        // off.
        cashbackSupported = false;
        cashbackLimit = null;
    }

    public void setGratuitySupported(boolean gratuitySupported) {
        this.gratuitySupported = gratuitySupported;
    }

    public void setGratuityCustomAmountAllowed(boolean gratuityCustomAmountAllowed) {
        this.gratuityCustomAmountAllowed = gratuityCustomAmountAllowed;
    }

    public void setGratuityQuickValues(List<ECLGratuityQuickValue> quickValues) {
        // The old values are cleared before copying. A null list throws from addAll after the old
        // values are already gone.
        gratuityQuickValues.clear();
        gratuityQuickValues.addAll(quickValues);
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Returns the allowed card types for the current card reader transaction</div></fieldset>
     * @return list of allowed card types
     */
    public EnumSet<ECLCardType> getAllowedCards() {
        // Returns the stored set itself, so changes made through it affect this transaction.
        return allowedCards;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Configures the allowed card types in the current card reader transaction</div></fieldset>
     * @param allowedCards list of allowed card types
     */
    public void setAllowedPaymentTypes(EnumSet<ECLCardType> allowedCards) {
        // Stores the caller's set as is, so later changes to that set show up here. Passing null
        // leaves getAllowedCards returning null.
        this.allowedCards = allowedCards;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Returns the original transaction application identifier (AID)</div></fieldset>
     * @return original Aid
     */
    public String getOriginalTransactionAid() {
        return originalTransactionAid;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Sets the original transaction application identifier (AID)</div></fieldset>
     * @param originalTransactionAid hex encoded string of the original transaction AID
     */
    public void setOriginalTransactionAid(String originalTransactionAid) {
        this.originalTransactionAid = originalTransactionAid;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Clears supported card entry modes</div></fieldset>
     */
    public void clearCardEntryTypes() {
        // A new empty set is assigned, so a set obtained earlier keeps its old contents.
        supportedEntryModes = EnumSet.noneOf(ECLCardEntryType.class);
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Configures terminal input mode</div></fieldset>
     * @param terminalCardholderInputMode terminal input mode
     */
    public void setTerminalCardholderInputMode(ECLTerminalCardholderInputMode terminalCardholderInputMode) {
        this.terminalCardholderInputMode = terminalCardholderInputMode;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Returns the terminal input mode</div></fieldset>
     * @return terminal input mode
     */
    public ECLTerminalCardholderInputMode getTerminalCardholderInputMode() {
        return terminalCardholderInputMode;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Returns the transaction language for UI prompts</div></fieldset>
     * @return language object
     */
    public ECLLanguageInformation getTransactionLanguage() {
        return transactionLanguage;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Configures the transaction language for UI prompts</div></fieldset>
     * @param transactionLanguage language object
     */
    public void setTransactionLanguage(ECLLanguageInformation transactionLanguage) {
        this.transactionLanguage = transactionLanguage;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Return the system trace audit number for the current card reader transaction</div></fieldset>
     * @return the system trace audit number
     */
    public String getSystemTraceAuditNumber() {
        return systemTraceAuditNumber;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Set the system trace audit number for the current card reader transaction.</div></fieldset>
     * @param systemTraceAuditNumber the system trace audit number
     */
    public void setSystemTraceAuditNumber(String systemTraceAuditNumber) {
        this.systemTraceAuditNumber = systemTraceAuditNumber;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Sets the card entry method for the current card reader transaction</div></fieldset>
     * @param type card entry method
     */
    public void setCardEntryType(ECLCardEntryType type) {
        cardEntryType = type;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Return the card entry method for the current card reader transaction</div></fieldset>
     * @return card entry method
     */
    public ECLCardEntryType getCardEntryType() {
        return cardEntryType;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Sets the application provider RID for the current card reader transaction</div></fieldset>
     * @param applicationProviderRid application provider RID
     */
    public void setApplicationProviderRid(ECLEmvApplicationProviderRid applicationProviderRid) {
        this.applicationProviderRid = applicationProviderRid;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Return the application provider RID for the current card reader transaction</div></fieldset>
     * @return application provider RID
     */
    public ECLEmvApplicationProviderRid getApplicationProviderRid() {
        return applicationProviderRid;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Return the extra charge information</div></fieldset>
     * @return extra charge information
     */
    public ECLExtraChargeInfo getExtraChargeInfo() {
        return extraChargeInfo;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Sets the extra charge information</div></fieldset>
     * @param extraChargeInfo extra charge information
     */
    public void setExtraChargeInfo(ECLExtraChargeInfo extraChargeInfo) {
        this.extraChargeInfo = extraChargeInfo;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">generate a system trace audit number (STAN) if needed</div></fieldset>
     * @return generated system trace audit number
     */
    public String generateSystemTraceAuditNumber() {
        // Example: for now = 1700000123456, characters 5 to 10 give "001234", which parses to 1234
        // and is formatted back to "001234". Dropping the last two digits means the value changes
        // only every 100 ms. Dropping the first five means it repeats about every 100,000,000 ms.
        long latest;
        synchronized (ECLCardReaderTransactionDetails.class) {
        do {
            // six digits taken from the current time, repeated until it differs from the last generated one
            long now = System.currentTimeMillis();
            String nowString = Long.toString(now).substring(5, 11);
            latest = Long.valueOf(nowString);
        } while (lastGeneratedTraceAuditNumber == latest);

        // Recorded before formatting so the next call, from any instance, waits for a different
        // value.
        lastGeneratedTraceAuditNumber = latest;
        }
        // The padding restores the leading zeros lost when the digits were parsed as a number, so
        // the result always has six digits.
        systemTraceAuditNumber = String.format("%06d", latest);

        return systemTraceAuditNumber;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Retrieve the bypass credit surcharge of the transaction</div></fieldset>
     * @return value for bypassing credit surcharge
     */
    public String getBypassCreditSurcharge() {
        return bypassCreditSurcharge;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Set the bypass credit surcharge of the transaction</div></fieldset>
     * @param bypassCreditSurcharge bypassing credit surcharge
     */
    public void setBypassCreditSurcharge(String bypassCreditSurcharge) {
        this.bypassCreditSurcharge = bypassCreditSurcharge;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Retrieve the AVS (Address Verification Service) zip code for the transaction</div></fieldset>
     * @return the AVS zip code
     */
    public String getAvsZipCode() {
        return avsZipCode;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Set the AVS (Address Verification Service) zip code for the transaction</div></fieldset>
     * @param avsZipCode AVS zip code
     */
    public void setAvsZipCode(String avsZipCode) {
        this.avsZipCode = avsZipCode;
    }

    /**
     * Fixed at construction from the transaction type. There is no setter.
     */
    public boolean isReverseAllowed() {
        return reverseAllowed;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Sets the Merchant Transaction Reference.  This merchant selected reference number can be set so that this
     *         transaction can be identified for search and look ups.</div></fieldset>
     * @param merchantTransactionReference the merchant transaction reference ID for this transaction
     */
    public void setMerchantTransactionReference(String merchantTransactionReference) {
        this.merchantTransactionReference = merchantTransactionReference;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Returns the Merchant Transaction Reference.  Non-null value will return
     *         if the non-null value was set with setMerchantTransactionReference by the Integrator</div></fieldset>
     * @return the merchant transaction reference ID for this transaction
     */
    public String getMerchantTransactionReference() {
        return merchantTransactionReference;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Sets the tender type that will be used e.g. Cash, Coupon etc.</div></fieldset>
     * @param tenderType the tender type for this transaction
     */
    public void setTenderType(ECLTenderType tenderType) {
        this.tenderType = tenderType;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Returns the set tender type. Null value will return
     *         when not explicitly set by the Integrator</div></fieldset>
     * @return the tender type for this transaction
     */
    public ECLTenderType getTenderType() {
        return tenderType;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Sets the gratuity for this transaction.</div></fieldset>
     * @param gratuity the gratuity amount for this transaction
     */
    public void setGratuity(ECLMoney gratuity) {
        this.gratuity = gratuity;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Returns the set gratuity amount</div></fieldset>
     * @return the gratuity amount for this transaction
     */
    public ECLMoney getGratuity() {
        return gratuity;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Sets the original transaction ID</div></fieldset>
     * @param originalTransactionId the original transaction ID
     */
    public void setOriginalTransactionId(String originalTransactionId) {
        this.originalTransactionId = originalTransactionId;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Returns the original transaction ID</div></fieldset>
     * @return the original transaction ID
     */
    public String getOriginalTransactionId() {
        return originalTransactionId;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Sets the masked PAN of the original transaction</div></fieldset>
     * @param originalTransactionMaskedPan the original transaction masked PAN
     */
    public void setOriginalTransactionMaskedPan(String originalTransactionMaskedPan) {
        this.originalTransactionMaskedPan = originalTransactionMaskedPan;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Returns the masked PAN of the original transaction</div></fieldset>
     * @return the original transaction masked PAN
     */
    public String getOriginalTransactionMaskedPan() {
        return originalTransactionMaskedPan;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Returns the indicator to skip the prompt of received amount in tap/insert card</div></fieldset>
     * @return indicator to skip the prompt
     */
    public boolean getSkipAmountOnCardEntryPrompt() {
        return skipAmountOnCardEntryPrompt;
    }

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Sets the indicator to skip the prompt of the terminal for the received amount
     * during a transaction with tap/insert card.&nbsp; Tap/Insert card prompt would be displayed instead.</div></fieldset>
     * @param skipAmountOnCardEntryPrompt indicator to skip the prompt
     */
    public void setSkipAmountOnCardEntryPrompt(boolean skipAmountOnCardEntryPrompt) {
        this.skipAmountOnCardEntryPrompt = skipAmountOnCardEntryPrompt;
    }
}// end class
