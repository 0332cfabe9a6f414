// Stand-in for the Converge commerce SDK's ECLExtraChargeLookupData (a card to ask the host about a surcharge or service fee for).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLExtraChargeConfirmationOption;
import com.fenterio.commerce.datatype.ECLExtraChargeType;

public class ECLExtraChargeLookupData extends ECLCardLookupData {
    /** How the card is identified: not at all, by token, or by its encrypted track. */
    public enum ExtraChargeLookupDataType {
        NONE,
        TOKEN,
        ENCRYPTED_TRACK_DATA
    }

    private final ExtraChargeLookupDataType lookupDataType;
    private ECLExtraChargeType extraChargeLookupType;
    private final ECLExtraChargeConfirmationOption extraChargeConfirmationOption;
    private final boolean extraChargeAmountRequired;

    /** By token (or none): the charge amount is asked for when amountRequired. */
    public ECLExtraChargeLookupData(ExtraChargeLookupDataType type, String token, ECLExtraChargeType extraChargeType, boolean amountRequired) {
        super(token);
        this.lookupDataType = type;
        this.extraChargeLookupType = extraChargeType;
        this.extraChargeConfirmationOption = ECLExtraChargeConfirmationOption.IN_POS;
        this.extraChargeAmountRequired = amountRequired;
    }

    /** By encrypted track, as a card reader read it. */
    public ECLExtraChargeLookupData(ExtraChargeLookupDataType type, String ksn, String encryptedTrackData, ECLTrackDataFormat trackDataFormat,
                                    ECLExtraChargeType extraChargeType, ECLExtraChargeConfirmationOption confirmationOption) {
        super(ksn, encryptedTrackData, trackDataFormat);
        this.lookupDataType = type;
        this.extraChargeLookupType = extraChargeType;
        this.extraChargeConfirmationOption = confirmationOption;
        this.extraChargeAmountRequired = true;
    }

    public ExtraChargeLookupDataType getLookupDataType() {
        return lookupDataType;
    }

    public ECLExtraChargeType getExtraChargeLookupType() {
        return extraChargeLookupType;
    }

    public void setExtraChargeLookupType(ECLExtraChargeType type) {
        this.extraChargeLookupType = type;
    }

    public ECLExtraChargeConfirmationOption getExtraChargeConfirmationOption() {
        return extraChargeConfirmationOption;
    }

    public boolean isExtraChargeAmountRequired() {
        return extraChargeAmountRequired;
    }
}
