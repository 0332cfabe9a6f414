/*
 * Builds a gateway request for a swiped card. Each of the three constructors first lets the base
 * request set its amount or currency fields, then copies the tender's magnetic stripe data into
 * the request's ssl_ fields. That copy takes the encrypted track, format, key serial number,
 * expiry, names, entry source, entry mode and capability, and ends with updateFromCardData. A null
 * tender, or one without mag stripe data, leaves every card field at its prior value.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLExtraChargeInfo;
import com.fenterio.commerce.datatype.ECLLanguageInformation;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLPosEntryModeE4;
import com.fenterio.commerce.datatype.ECLPosEntryModeUtil;
import com.fenterio.commerce.datatype.ECLTax;
import com.fenterio.commerce.datatype.ECLTriState;

import java.util.Collection;

/**
 * A card transaction with swiped (magnetic stripe) card data: the amount fields of the base
 * request, plus the card's encrypted track, its format, the expiry date and the cardholder name
 * the reader read from the tender's mag stripe data.
 */
class ConvergeMagStripeCardTransactionRequest extends ConvergeTransactionRequest {

    /**
     * Holds one encrypted track only: track 2 when present, else track 1, else the combined track
     * data.
     */
    protected String ssl_enc_track_data;
    protected String ssl_enc_track_data_format;
    protected String ssl_ksn;
    protected String ssl_exp_date;

    public ConvergeMagStripeCardTransactionRequest(ECLTerminalConfiguration terminalConfig,
                                                   MerchantCredentials credentials,
                                                   TransactionType txType,
                                                   ECLMoney amount,
                                                   ECLMoney serviceFee,
                                                   Collection<ECLTax> taxes,
                                                   ECLMoney tipAmount,
                                                   ECLExtraChargeInfo extraChargeInfo,
                                                   boolean taxInclusive,
                                                   CardTender cardTender,
                                                   ECLLanguageInformation languageInformation,
                                                   ECLCardReaderAttributes cardReaderAttributes) {
        super(terminalConfig, credentials, txType, amount, serviceFee, taxes, tipAmount, extraChargeInfo,
                taxInclusive, cardTender, languageInformation, cardReaderAttributes);
        // Runs after super, so a first or last name the base constructor already set wins over the
        // name read from the card.
        applyCardData(cardTender);
    }

    public ConvergeMagStripeCardTransactionRequest(ECLTerminalConfiguration terminalConfig,
                                                   MerchantCredentials credentials,
                                                   TransactionType txType,
                                                   ECLMoney amount,
                                                   CardTender cardTender,
                                                   ECLLanguageInformation languageInformation,
                                                   ECLCardReaderAttributes cardReaderAttributes) {
        // Same request with no service fee, taxes, tip or extra charge, and taxInclusive false.
        this(terminalConfig, credentials, txType, amount, null, null, null, null, false, cardTender,
                languageInformation, cardReaderAttributes);
    }

    public ConvergeMagStripeCardTransactionRequest(ECLTerminalConfiguration terminalConfig,
                                                   MerchantCredentials credentials,
                                                   TransactionType txType,
                                                   CardTender cardTender,
                                                   ECLLanguageInformation languageInformation) {
        // Carries no amount fields and an UNSET currency; only credentials, type, language and
        // card data are filled in.
        super(terminalConfig, credentials, txType, ECLCurrencyCode.UNSET, languageInformation);
        applyCardData(cardTender);
    }

    /** A request without a tender (or without swiped data) sends no card fields. */
    private void applyCardData(CardTender cardTender) {
        ECLMagStripeCardData cardData = cardTender == null ? null : cardTender.getMagStripeCardData();
        if (cardData == null) {
            return;
        }
        // a reader that encrypts all its tracks together hands them on as the combined track data
        ssl_enc_track_data = cardData.getEncryptedTrack2Data() != null ? cardData.getEncryptedTrack2Data()
                : cardData.getEncryptedTrack1Data() != null ? cardData.getEncryptedTrack1Data() : cardData.getEncryptedCombineTrack1Data();
        // CommerceHelpers turns the reader's format value into the name sent to the gateway.
        ssl_enc_track_data_format = CommerceHelpers.trackDataFormatName(cardData.getTrackDataFormat());
        ssl_ksn = cardData.getKsn();
        ssl_exp_date = cardData.getExpirationDate();
        if (ssl_first_name == null) {
            setFirstName(cardData.getFirstName());
        }
        if (ssl_last_name == null) {
            setLastName(cardData.getLastName());
        }
        setCardEntryType(cardData.getSource());
        // The reader's entry mode is turned into its E4 form with YES as the tri-state argument;
        // an unknown result clears ssl_entry_mode to null instead of sending a code.
        ECLPosEntryModeE4 entryModeE4 = ECLPosEntryModeUtil.convertCardPosEntryModeToE4(cardData.getPosEntryMode(), ECLTriState.YES);
        ssl_entry_mode = ECLPosEntryModeE4.isKnownValue(entryModeE4) ? entryModeE4.getCode() : null;
        // With no capability, the ssl_pos_mode set earlier is kept, unlike ssl_entry_mode, which
        // the line above always overwrites.
        if (cardData.getPosEntryCapability() != null) {
            ssl_pos_mode = cardData.getPosEntryCapability().getCode();
        }
        // Called last, once the fields above hold the card's values.
        updateFromCardData(cardData);
    }
}
