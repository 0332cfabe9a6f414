/*
 * Builds a transaction request for a card tender paid with a stored token rather than a read card.
 * The constructor passes the CurrencyTransaction's amounts, extra charges, tax-inclusive flag and
 * language to the parent request. It then copies the token and expiration date from the CardTender
 * and sets fixed presence and entry codes for a card-not-present manual entry.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLPosEntryCapability;
import com.fenterio.commerce.datatype.ECLPosEntryModeE4;

class CardTenderRequest extends ConvergeTransactionRequest {
    /**
     * The tokenized card number.
     */
    public String ssl_token;
    
    /**
     * The card expiration date.
     */
    public String ssl_exp_date;
    
    /**
     * A flag indicating whether the card is present for the transaction.
     */
    public String ssl_card_present;

    protected CardTenderRequest(ECLTerminalConfiguration configuration, MerchantCredentials credentials, TransactionType type, CurrencyTransaction currencyTransaction, CardTender cardTender) {
        super(configuration, credentials, type,
                currencyTransaction.getSubtotal(),
                currencyTransaction.getDiscount(),
                currencyTransaction.getTaxes(),
                currencyTransaction.getGratuity(),
                currencyTransaction.getExtraChargeInfo(),
                currencyTransaction.getIsTaxInclusive(),
                cardTender,
                currencyTransaction.getLanguageInformation(), null);
        ssl_token = cardTender.getTokenizedCardNumber();
        String expirationDate = cardTender.getTokenExpirationDate();
        // A null, empty or whitespace-only expiration date leaves ssl_exp_date null instead of
        // storing a blank value.
        if( expirationDate != null && !expirationDate.trim().isEmpty() ) {
            ssl_exp_date = expirationDate;
        }
        ssl_card_present = "N";
        // These inherited fields are assigned after the parent constructor has run, so these codes
        // replace whatever it set.
        ssl_pos_mode = ECLPosEntryCapability.EMV_CHIP_DUAL_INTERFACE.getCode();
        ssl_entry_mode = ECLPosEntryModeE4.MANUAL_ENTRY_CARD_NOT_PRESENT.getCode();
    }
}
