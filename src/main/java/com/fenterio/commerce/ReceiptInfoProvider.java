package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLSignatureOption;
import com.fenterio.commerce.datatype.ECLTax;
import com.fenterio.commerce.datatype.ECLTransactionAuthorizationResult;

import java.util.Collection;
import java.util.Date;
import java.util.Locale;

/**
 * The provider should return the data that needs to be printed
 * for a specific transaction.
 */
public interface ReceiptInfoProvider
{
    /**
     * Return the transaction date
     *
     * @return date of the transaction
     */
    Date getTransactionDate();
    
    /**
     * Provides custom messages
     *
     * @return custom messages
     */
    String getCustomMessage();
    
    /**
     * Provides the possibility to get information about the account.
     *
     * @return account information
     */
    ECLAccountInformation getAccountInformation();
    
    /**
     * Return the account balance amount.
     *
     * @return the account balance amount
     */
    ECLMoney getAccountBalance();
    
    /**
     * Return the amount authorized
     *
     * @return the amount authorized
     */
    ECLMoney getAmountAuthorized();
    
    /**
     * Return the amount tendered
     *
     * @return the amount tendered
     */
    ECLMoney getAmountTendered();
    
    /**
     * Return the authorization code
     *
     * @return the authorization code
     */
    String getAuthCode();
    
    /**
     * Return the value of the balance due field.
     *
     * @return the value of the balance due field
     */
    ECLMoney getBalanceDue();
    
    /**
     * Get the card entry type used to complete the transaction
     *
     * @return the card entry type used to complete the transaction
     */
    ECLCardEntryType getCardEntryType();
    
    /**
     * Return the card holder's first name
     *
     * @return the card holder's first name
     */
    String getCardHoldersFirstName();
    
    /**
     * Return the card holder's last name
     *
     * @return the card holder's last name
     */
    String getCardHoldersLastName();
    
    /**
     * Return the currency code.
     *
     * @return the currency code
     */
    ECLCurrencyCode getCurrencyCode();
    
    /**
     * Returns the cardholder's locale information.
     *
     * @return the cardholder's locale information
     */
    Locale getLocale();
    
    /**
     * Return the merchant/customer city and state info
     *
     * @return the merchant/customer city and state info
     */
    String getCityAndStateInfo();
    
    /**
     * Return the contact phone info
     *
     * @return the contact phone info
     */
    String getContactPhone();
    
    /**
     * Return the authorization response code
     *
     * @return the authorization response code
     */
    String getAuthorizationResponseCode();
    
    /**
     * Get the card holder signature data
     *
     * @return the card holder signature data
     */
    ECLSignatureData getDigitalSignature();
    
    /**
     * Return the transaction identifier
     *
     * @return the transaction identifier
     */
    String getTransactionIdentifier();
    
    /**
     * Get the transaction authorization result
     *
     * @return the transaction authorization result
     */
    ECLTransactionAuthorizationResult getTransactionAuthorizationResult();
    
    /**
     * Return the transaction type
     *
     * @return the transaction type
     */
    ECLTransactionType getTransactionType();
    
    /**
     * Return whether the transaction was forced
     *
     * @return whether the transaction was forced
     */
    boolean isForced();
    
    /**
     * Return whether the transaction was offline
     *
     * @return true if the transaction was offline
     */
    boolean isTransactionOffline();
    
    /**
     * Return whether the transaction is signature enabled
     *
     * @return whether the transaction is signature enabled
     */
    boolean isSignatureEnabled();
    
    /**
     * Get the icc raw transaction status information
     *
     * @return the icc raw transaction status information
     */
    String getIccTransactionStatusInfo();
    
    /**
     * Get the icc card type
     *
     * @return icc card type
     */
    String getIccCardType();
    
    /**
     * Get the icc application ID
     *
     * @return icc application ID
     */
    String getIccApplicationId();
    
    /**
     * Get the icc application name
     *
     * @return icc application name
     */
    String getIccAppName();
    
    /**
     * Get the icc transaction mode
     *
     * @return icc transaction mode
     */
    ECLTransactionMode getIccMode();
    
    /**
     * Get the icc transaction counter
     *
     * @return icc transaction counter
     */
    String getApplicationTransactionCounter();
    
    /**
     * Get the icc application cryptogram
     *
     * @return icc application cryptogram
     */
    String getApplicationCryptogram();
    
    /**
     * Get the icc terminal verification result
     *
     * @return icc terminal verification result
     */
    String getIccTerminalVerificationResult();
    
    /**
     * Get the icc card holder verification method result
     *
     * @return icc card holder verification method result
     */
    ECLCardholderVerificationMethod getIccCardholderVerificationMethodResult();
    
    /**
     * Get the icc issuer application data.
     */
    String getIssuerApplicationData();
    
    /**
     * Return the masked PAN to print on the receipt.
     */
    String getMaskedPAN();
    
    /**
     * Return the octRefNumber.
     *
     * @return the octRefNumber.
     */
    String getOctRefNumber();
    
    /**
     * Return the authorization mode
     *
     * @return the authorization mode
     */
    String getAuthorizationMode();
    
    /**
     * Get the subtotal
     *
     * @return the subtotal
     */
    ECLMoney getSubtotal();
    
    /**
     * Get the card tender scheme.
     *
     * @return the card tender scheme.
     */
    ECLCardTenderScheme getCardScheme();
    
    /**
     * Get the card type.
     *
     * @return the card type.
     */
    ECLCardType getCardType();
    
    /**
     * Get the tender type.
     *
     * @return the tender type.
     */
    ECLTenderType getTenderType();
    
    /**
     * Return the signature option
     *
     * @return the signature option
     */
    ECLSignatureOption getSignatureOption();
    
    /**
     * Return the signature action on the card reader
     *
     * @return the signature request reason
     */
    ECLSignatureRequestReason getSignatureActionOnCardReader();
    
    /**
     * Return whether the transaction is schedule for settlement
     *
     * @return whether the transaction is schedule for settlement
     */
    boolean isScheduledForSettlement();
    
    /**
     * Return the ECLMoney representation of the discount
     *
     * @return the ECLMoney representation of the discount
     */
    ECLMoney getDiscount();
    
    /**
     * Return the gratuity amount.
     */
    ECLMoney getGratuity();
    
    /**
     * Return the transaction total.
     */
    ECLMoney getTotal();
    
    /**
     * Return whether the taxes are already included in the amounts rather than added on top of
     * them.
     */
    boolean isTaxInclusive();
    
    /**
     * Return the overall tax amount. The individual taxes come from getTaxes.
     */
    ECLMoney getTaxAmount();
    
    /**
     * Return each tax applied to the transaction.
     */
    Collection<ECLTax> getTaxes ();
    
    /**
     * Return the itemized list of this transaction.
     *
     * @return the itemized list of this transaction
     */
    ECLItemizableInterface getItemizedList();
    
    /**
     * Return the clinic amount.
     *
     * @return the clinic amount
     */
    ECLMoney getClinicAmount();
    
    /**
     * Return the dental amount.
     *
     * @return the dental amount
     */
    ECLMoney getDentalAmount();
    
    /**
     * Return the transit amount.
     *
     * @return the transit amount
     */
    ECLMoney getTransitAmount();
    
    /**
     * Return the prescription amount.
     *
     * @return the prescription amount
     */
    ECLMoney getPrescriptionAmount();
    
    /**
     * Return the vision amount.
     *
     * @return the vision amount
     */
    ECLMoney getVisionAmount();
    
    /**
     * Return the over-the-counter amount.
     *
     * @return the over-the-counter amount
     */
    ECLMoney getOverTheCounterAmount();
    
    /**
     * Return the identifier used to refund the transaction.
     *
     * @return the refund transaction identifier
     */
    String getRefundTransactionIdentifier();
    
    /**
     * Return whether this is a card transaction.
     */
    boolean isCardTransaction ();
    
    /**
     * Return the net amount.
     */
    ECLMoney getNet ();
    
    /**
     * Return the surcharge amount.
     */
    ECLMoney getSurchargeAmount();
    
    /**
     * Return the service fee amount.
     */
    ECLMoney getServiceFeeAmount();
    
    /**
     * Return the total amount tendered. This is a separate value from getAmountTendered.
     */
    ECLMoney getTotalTendered ();
    
    /**
     * Return the number of transactions in the settlement, given as text rather than as a number.
     * The matching amount comes from getSettleTransactionAmount.
     */
    String getSettleTransactionCount();
    
    /**
     * Return the settled transaction amount that goes with getSettleTransactionCount.
     */
    ECLMoney getSettleTransactionAmount ();
    
    /**
     * Return the number of gift card transactions in the settlement, given as text.
     */
    String getSettleGiftCardCount ();
    
    /**
     * Return the settled gift card amount that goes with getSettleGiftCardCount.
     */
    ECLMoney getSettleGiftCardAmount ();

    /**
     * Return the address to print on the receipt.
     */
    String getAddress();
}
