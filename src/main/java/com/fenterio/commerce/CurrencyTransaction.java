package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLHealthcareAmount;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLMoneyUtil;
import com.fenterio.commerce.datatype.ECLServiceFeePreference;
import com.fenterio.commerce.datatype.ECLStringUtil;
import com.fenterio.commerce.datatype.ECLTax;
import com.fenterio.commerce.datatype.ECLTaxType;
import com.fenterio.commerce.datatype.ECLTransactionLevel3Info;
import com.fenterio.commerce.datatype.ECLTransactionLineItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * <p>
 * A Currency Transaction is a transaction type which is denominated in a particular currency.
 */
public class CurrencyTransaction extends Transaction implements ECLCurrencyTransactionInterface, ECLItemizableInterface {
    private final ECLMoney subtotal;
    private ECLMoney discount;
    /**
     * Fixed at construction: a null configuration gives false, so IVU taxes are then always
     * rejected by setTax.
     */
    private final boolean ivuEnabled;
    /**
     * The taxes of this transaction, keyed by tax type in insertion order.
     */
    private final HashMap<ECLTaxType, ECLTax> taxesByType = new LinkedHashMap<>();
    private boolean taxInclusive;

    /**
     * Indicates if the discount was provided.
     */
    private boolean discountApplied;

    protected final Object itemsLock = new Object();
    protected final List<ECLTransactionLineItem> items = new ArrayList<ECLTransactionLineItem>();

    private String note;
    private String merchantTransactionReference;
    private String originalTransactionIdentifier;
    private ECLMoney gratuity;

    /**
     * Flag to indicate if gratuity was provided through {@link #setGratuity(ECLMoney)} or if it is {@code null},
     * which may be set from the card reader {@link #setGratuityOnCardReader(ECLMoney)} or not provided at all.
     */
    private boolean gratuityProvided;

    /**
     * Gratuity provided from the card reader.
     */
    private ECLMoney gratuityOnCardReader;

    private boolean gratuityRequested = false;
    private boolean gratuityCustomAmountEntryAllowed = false;
    private final List<ECLGratuityQuickValue> gratuityQuickValues = new ArrayList<>();
    private boolean skipAmountOnCardEntryPrompt = false;

    /**
     * Volatile so lockItems takes effect for readers that check it outside itemsLock; it only goes
     * from true to false.
     */
    private volatile boolean itemsEditable;

    /**
     * Level 3 processing information.
     */
    protected final ECLTransactionLevel3Info level3Info;

    private ECLHealthcareAmount healthcareAmount;

    /**
     * Constructs a CurrencyTransaction object.
     *
     * @param subtotal      the ECLMoney object representing the subtotal amount
     * @param type          the TransactionType object representing the type of transaction
     * @param configuration the ECLTerminalConfiguration object
     * @param level3Info    the Level3Information object
     */
    public CurrencyTransaction(ECLMoney subtotal,
                               ECLTransactionType type,
                               ECLTerminalConfiguration configuration,
                               ECLTransactionLevel3Info level3Info) {
        // The shorter constructors pass null for configuration and level3Info, so both may be null
        // here.
        super(type);
        this.subtotal = subtotal;
        // Starts false, so the host is asked for the discount; setDiscount sets it.
        this.discountApplied = false;
        this.ivuEnabled = configuration != null && configuration.isIvuEnabled();
        this.itemsEditable = true;
        this.level3Info = level3Info;
    }


    /**
     * Constructs a CurrencyTransaction object.
     *
     * @param amount        the ECLMoney object representing the transaction amount
     * @param type          the TransactionType object representing the type of transaction
     * @param configuration the ECLTerminalConfiguration object
     */
    public CurrencyTransaction(ECLMoney amount,
                               ECLTransactionType type,
                               ECLTerminalConfiguration configuration) {
        this(amount, type, configuration, null);
    }


    /**
     * Constructs a CurrencyTransaction object.
     *
     * @param amount the ECLMoney object representing the transaction amount
     * @param type   the TransactionType object representing the type of transaction
     */
    public CurrencyTransaction(ECLMoney amount,
                               ECLTransactionType type) {
        this(amount, type, null);
    }

    /**
     * Returns the amount of the transaction.
     *
     * @return the ECLMoney object representing the transaction amount
     */
    @Override
    public ECLMoney getSubtotal() {
        return subtotal;
    }

    /**
     * Get the transaction discount amount.
     *
     * @return the ECLMoney object representing the discount
     */
    @Override
    public ECLMoney getDiscount() {
        return discount;
    }

    /**
     * Returns the total tax, summarized for all {@link ECLTaxType ECLTaxTypes}
     *
     * @return the ECLMoney containing the value of the taxes
     */
    @Override
    public ECLMoney getTax() {
        return ECLMoneyUtil.getTaxesTotal(taxesByType.values());
    }

    /**
     * Set the general sales tax of the transaction.
     *
     * @param tax the ECLMoney object representing the tax
     */
    @Override
    @Deprecated
    public void setTax(ECLMoney tax) {
        setTax(tax, ECLTaxType.SALE_GENERAL);
    }

    /**
     * Set the tax of the given type; IVU taxes must be non-null, enabled in the terminal configuration and
     * supported by the commerce factory.
     *
     * @param tax  the ECLMoney object representing the tax
     * @param type the type of the tax
     */
    @Override
    public void setTax(ECLMoney tax, ECLTaxType type) {
        // A null type is ignored and nothing is stored.
        if (type != null) {
            switch (type) {
                case IVU_MUNICIPALITY:
                case IVU_STATE:
                    // IVU taxes must have a non-null amount, IVU enabled in the configuration and
                    // factory support; otherwise IllegalArgumentException is thrown and the map is
                    // unchanged.
                    if (tax == null) {
                        throw new IllegalArgumentException(type.toString() + " tax must be not null");
                    }
                    if (!ivuEnabled || !ECLCommerceExtension.Instance.getCommerceFactory().isTaxTypeSupported(type)) {
                        throw new IllegalArgumentException(type.toString() + " is not supported");
                    }
                    break;
                default:
                    break;
            }
            // Setting a type again replaces its tax; the LinkedHashMap keeps the type's first
            // insertion position. Non-IVU types may store a null amount.
            taxesByType.put(type, new ECLTax(type, tax));
        }
    }

    @Override
    public void setDiscount(ECLMoney discount) {
        // Discount can not be added to pre-auth based transactions.
        if (!ECLTransactionType.isPreAuthBased(this.getType())) {
            this.discountApplied = true;
            this.discount = discount;
        }
    }

    /**
     * Get the specific taxes associated with the transaction.
     *
     * @return the array of ECLTax objects
     */
    @Override
    public Collection<ECLTax> getTaxes() {
        return Collections.unmodifiableMap(taxesByType).values();
    }

    /**
     * Returns the total amount of the transaction.
     *
     * @return the amount of the transaction, plus any applicable tax and/or gratuity amount
     */
    @Override
    public ECLMoney getTotal() {
        final ECLMoney result;
        if (isGratuityAmountSpecified()) {
            // Gratuity is added on top of the gratuity-free total: 9.90 plus 2.00 gratuity gives
            // 11.90.
            result = ECLMoneyUtil.add(getTotalWithoutGratuity(), getGratuity().getAmount());
        } else {
            result = getTotalWithoutGratuity();
        }
        return result;
    }

    /**
     * Returns the total amount of the transaction without the gratuity amount.
     *
     * @return the amount of the transaction
     */
    @Override
    public ECLMoney getTotalWithoutGratuity() {
        // The subtotal must be non-null here. Example: subtotal 10.00, discount 1.00 and tax 0.90
        // give 9.90; when tax-inclusive, the tax is not added again and the result is 9.00.
        ECLMoney result = new ECLMoney(getSubtotal().getCurrencyCode(), getSubtotal().getAmount());
        if (this.discountApplied && discount != null) {
            result = ECLMoneyUtil.subtract(result, getDiscount());
        }

        if (!taxInclusive) {
            result = ECLMoneyUtil.add(result, getTax());
        }

        return result;
    }

    /**
     * Returns flag which described if gratuity amount value needs to be provided by host application.
     * You'll need to ask user for entering gratuity in additional window/step to populate it if this flag is true.
     * Otherwise set {@link #setGratuity(ECLMoney)} to {@code null} or not set it at all.
     *
     * @return boolean flag which indicates if user needs to provide value for {@link #gratuity} through {@link #setGratuity(ECLMoney)} method
     */
    @Override
    public boolean isGratuityRequired() {
        // Calling setGratuity, even with null, sets gratuityProvided, so this then returns false.
        // Pre-auth based types never require gratuity.
        return !ECLTransactionType.isPreAuthBased(this.getType()) && !this.gratuityProvided;
    }

    /**
     * Returns flag which described if discount amount value needs to be provided by host application.
     * Same as {@link #isGratuityRequired()}.
     *
     * @return boolean flag which indicates if user needs to provide value for {@link #discount} through {@link #setDiscount(ECLMoney)} method
     */
    @Override
    public boolean isDiscountRequired() {
        return !ECLTransactionType.isPreAuthBased(this.getType()) && !this.discountApplied;
    }

    /**
     * Get the note associated with the transaction.
     *
     * @return the String representing the transaction note, null if a note is not present
     */
    @Override
    public String getNote() {
        return note;
    }

    /**
     * Set the note associated for the transaction.
     *
     * @param note the String representing the transaction note
     */
    @Override
    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public boolean getIsTaxInclusive() {
        return taxInclusive;
    }

    @Override
    public void setIsTaxInclusive(boolean isTaxIncluded) {
        this.taxInclusive = isTaxIncluded;
    }

    @Override
    public boolean addItem(ECLTransactionLineItem item) {
        synchronized (this.itemsLock) {
            // Items already present (by equals) are rejected, and once items are locked every add
            // returns false.
            if (this.itemsEditable && !this.items.contains(item)) {
                return this.items.add(item);
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean removeItem(ECLTransactionLineItem item) {
        synchronized (this.itemsLock) {
            if (itemsEditable) {
                return this.items.remove(item);
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean clearItems() {
        synchronized (this.itemsLock) {
            if (itemsEditable) {
                this.items.clear();
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public List<ECLTransactionLineItem> getItems() {
        synchronized (this.itemsLock) {
            return Collections.unmodifiableList(new ArrayList<ECLTransactionLineItem>(this.items));
        }
    }

    /**
     * Stored apart from the host-set gratuity; getGratuity combines the two.
     */
    public void setGratuityOnCardReader(ECLMoney gratuityOnCardReader) {
        this.gratuityOnCardReader = gratuityOnCardReader;
    }

    @Override
    public ECLMoney getGratuity() {
        // Without a host-set gratuity the card-reader value alone is returned, and it may be null.
        if (gratuity == null) {
            return gratuityOnCardReader;
        }

        return ECLMoneyUtil.add(gratuity, gratuityOnCardReader);
    }

    @Override
    public void setGratuity(ECLMoney gratuity) {
        // Gratuity can not be added to pre-auth based transactions.
        if (!ECLTransactionType.isPreAuthBased(this.getType())) {
            gratuityProvided = true;
            this.gratuity = gratuity;
        }
    }

    @Override
    public boolean isGratuityRequested() {
        return gratuityRequested;
    }

    @Override
    public void setGratuityRequested(boolean gratuityRequested) {
        this.gratuityRequested = gratuityRequested;
    }

    @Override
    public boolean isGratuityAmountSpecified() {
        return getGratuity() != null;
    }

    @Override
    public void setGratuityCustomAmountEntryAllowed(boolean gratuityCustomAmountEntryAllowed) {
        this.gratuityCustomAmountEntryAllowed = gratuityCustomAmountEntryAllowed;
    }

    @Override
    public boolean isGratuityCustomAmountEntryAllowed() {
        return gratuityCustomAmountEntryAllowed;
    }

    @Override
    public void setGratuityQuickValues(List<ECLGratuityQuickValue> quickValues) {
        // Replaces the whole list; quickValues must be non-null, or addAll throws after the old
        // values were already cleared.
        this.gratuityQuickValues.clear();
        this.gratuityQuickValues.addAll(quickValues);
    }

    @Override
    public List<ECLGratuityQuickValue> getGratuityQuickValues() {
        return this.gratuityQuickValues;
    }

    @Override
    public String getMerchantTransactionReference() {
        return merchantTransactionReference;
    }

    @Override
    public void setMerchantTransactionReference(String merchantTransactionReference) {
        // Values rejected by isNullOrEmpty leave the previous reference unchanged; accepted values
        // are stored trimmed.
        if (!ECLStringUtil.isNullOrEmpty(merchantTransactionReference, true)) {
            this.merchantTransactionReference = merchantTransactionReference.trim();
        }
    }

    @Override
    public String getOriginalTransactionIdentifier() {
        return originalTransactionIdentifier;
    }

    public void setOriginalTransactionIdentifier(String originalTransactionIdentifier) {
        this.originalTransactionIdentifier = originalTransactionIdentifier;
    }

    @Override
    public ECLHealthcareAmount getHealthcareAmount() {
        return healthcareAmount;
    }

    @Override
    public void setHealthcareAmount(ECLHealthcareAmount healthcareAmount) {
        this.healthcareAmount = healthcareAmount;
    }

    @Override
    public boolean getSkipAmountOnCardEntryPrompt() {
        return skipAmountOnCardEntryPrompt;
    }

    @Override
    public void setSkipAmountOnCardEntryPrompt(boolean skipAmountOnCardEntryPrompt) {
        this.skipAmountOnCardEntryPrompt = skipAmountOnCardEntryPrompt;
    }

    @Override
    public ECLCurrencyCode getCurrencyCode() {
        // Returns null when the transaction was built with a null subtotal.
        return subtotal != null ? subtotal.getCurrencyCode() : null;
    }

    @Override
    public boolean isTaxRequired() {
        return false;
    }

    @Override
    void lockItems() {
        // There is no way back: after this, add, remove and clear always return false.
        itemsEditable = false;
    }

    /**
     * Update additional transaction details from the account and terminal configuration.
     *
     * @param details the ECLCardReaderTransactionDetails object
     * @param eclai   the ECLAccountInterface object which has associated between the transaction and the hardware readers
     */
    @Override
    public void updateCardReaderTransactionDetails(ECLCardReaderTransactionDetails details, ECLAccountInterface eclai) {
        if (eclai != null) {
            ECLTerminalConfiguration configuration = eclai.getTerminalConfiguration();
            if (configuration != null) {
                ECLServiceFeePreference feePreference = configuration.getServiceFeePreference();
                if (feePreference != null) {
                    boolean convenienceServiceFeeAllowed = feePreference.isAllowServiceFee();
                    // The skip flag is copied into details only when the configured fee preference
                    // allows a service fee; otherwise details is left untouched.
                    if (convenienceServiceFeeAllowed) {
                        details.setSkipAmountOnCardEntryPrompt(this.skipAmountOnCardEntryPrompt);
                    }
                }
            }
        }
    }


}
