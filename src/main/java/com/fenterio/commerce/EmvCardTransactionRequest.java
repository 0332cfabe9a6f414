/*
 * Fills the EMV fields of a Converge card request from the tender's EMV card data: TLV data, track
 * data format, issuer application data, MAC, PIN block, account type, entry and POS modes, EMV
 * entry type and token flags. The base constructor first receives the amounts and the tender. This
 * constructor then reads cardTender.getEmvCardData() once and copies its values into the ssl_
 * fields, and it sets the token flags last. Responses are built by the Converge factory as its EMV
 * response type.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLAccountType;
import com.fenterio.commerce.datatype.ECLEmvEntryType;
import com.fenterio.commerce.datatype.ECLExtraChargeInfo;
import com.fenterio.commerce.datatype.ECLLanguageInformation;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLPosEntryModeE4;
import com.fenterio.commerce.datatype.ECLPosEntryModeUtil;
import com.fenterio.commerce.datatype.ECLTax;
import com.fenterio.commerce.datatype.ECLTriState;

import java.util.Collection;

@SuppressWarnings("FieldCanBeLocal")
class EmvCardTransactionRequest extends ConvergeTransactionRequest {
    protected EmvCardTransactionRequest(ECLTerminalConfiguration terminalConfig,
                                     MerchantCredentials credentials,
                                     TransactionType txType,
                                     ECLMoney amount,
                                     ECLMoney tipAmount,
                                     Collection<ECLTax> taxes,
                                     ECLMoney surchargeAmount,
                                     ECLExtraChargeInfo extraChargeInfo,
                                     boolean allowPartialAuth,
                                     CardTender cardTender,
                                     ECLLanguageInformation languageInformation,
                                     ECLCardReaderAttributes cardReaderAttributes) {
        super(terminalConfig,
                credentials,
                txType,
                amount,
                tipAmount,
                taxes,
                surchargeAmount,
                extraChargeInfo,
                allowPartialAuth,
                cardTender,
                languageInformation,
                cardReaderAttributes);
        // Both the tender and its EMV card data must be non-null, because they are dereferenced
        // here without a check.
        ECLEmvCardData cardData = cardTender.getEmvCardData();

        ssl_tlv_enc = cardData.getTlvDataAsString();
        // The track data format is stored as the name that CommerceHelpers.trackDataFormatName
        // returns.
        ssl_enc_track_data_format = CommerceHelpers.trackDataFormatName(cardData.getTrackDataFormat());
        issuerApplicationData = cardData.getIssuerApplicationData();
        ssl_mac_value = cardData.getMacValue();
        ssl_pin_block = cardData.getPinBlock();

        ECLAccountType ecl_accountType = cardData.getAccountType();
        // Only CHECKING becomes "0" and SAVINGS becomes "1". A null, UNSET or UNKNOWN account
        // type, and any other value the switch does not list, leave ssl_account_type null, so no
        // account type is sent.
        if (ecl_accountType != null && ecl_accountType != ECLAccountType.UNSET && ecl_accountType != ECLAccountType.UNKNOWN) {
            switch (ecl_accountType) {
                case CHECKING:
                    ssl_account_type = "0";
                    break;
                case SAVINGS:
                    ssl_account_type = "1";
                    break;
            }
        }

        setCardEntryType(cardData.getSource());
        // The card's POS entry mode is converted to the E4 code set with ECLTriState.YES. If
        // isKnownValue rejects the result, null is sent instead of a code.
        ECLPosEntryModeE4 entryModeE4 = ECLPosEntryModeUtil.convertCardPosEntryModeToE4(cardData.getPosEntryMode(),
                                                                                        ECLTriState.YES);
        ssl_entry_mode = ECLPosEntryModeE4.isKnownValue(entryModeE4) ? entryModeE4.getCode() : null;
        // The capability code is used without a known-value check, so the card data must supply a
        // non-null capability.
        ssl_pos_mode = cardData.getPosEntryCapability().getCode();

        ECLEmvEntryType ecl_emvEntryType = cardData.getEmvEntryType();
        // An EMV entry type that isKnownValue rejects is dropped to null, in the same way as the
        // entry mode.
        ssl_emv_entry_type = ECLEmvEntryType.isKnownValue(ecl_emvEntryType) ? ecl_emvEntryType.getCode() : null;

        // This base-class step runs after the EMV fields above have been set from the same card
        // data.
        updateFromCardData(cardData);

        // The token flags come from the tender, not from the card data.
        applyTokenFlags(cardTender);
    }

    /**
     * Makes replies to this request parse into the factory's EMV response type.
     */
    @Override
    protected ConvergeResponse createResponse() {
        return ECLConvergeExtension.Instance.getConvergeFactory().createConvergeEmvResponse();
    }

    /**
     * Each flag becomes Y or N from the tender's boolean. With a null tender, both flags stay
     * null.
     */
    private void applyTokenFlags(CardTender cardTender) {
        if (cardTender != null) {
            if (cardTender.isGenerateToken()) {
                ssl_get_token = "Y";
            } else {
                ssl_get_token = "N";
            }

            if (cardTender.isAddToken()) {
                ssl_add_token = "Y";
            } else {
                ssl_add_token = "N";
            }
        }
    }

    @Override
    public String getIssuerApplicationData() {
        return issuerApplicationData;
    }

    /**
     * Y when the tender's isAddToken is true, otherwise N.
     */
    protected String ssl_add_token;

    /**
     * Y when the tender's isGenerateToken is true, otherwise N.
     */
    protected String ssl_get_token;

    protected  String ssl_processing_code;

    protected String ssl_sys_trace_audit_no;

    /**
     * TLV data taken from the card data as a string.
     */
    protected String ssl_tlv_enc;

    protected String ssl_enc_track_data_format;

    protected String issuerApplicationData;

    protected String ssl_mac_value;

    protected String ssl_pin_block;

    /**
     * "0" for checking, "1" for savings, otherwise null.
     */
    protected String ssl_account_type;
}
