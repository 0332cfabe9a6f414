// Stand-in for the Converge commerce SDK's ECLCardData (card data read on a reader, common to swipe and chip).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLAccountType;
import com.fenterio.commerce.datatype.ECLExtraChargeConfirmationOption;
import com.fenterio.commerce.datatype.ECLMPosAcceptanceDeviceMode;
import com.fenterio.commerce.datatype.ECLPosEntryCapability;
import com.fenterio.commerce.datatype.ECLPosEntryMode;
import com.fenterio.commerce.datatype.ECLTriState;

/**
 * Holds card details shared by its subclasses: the subclass constructor fixes the entry
 * capability, entry mode and card-present state, while the source and the other fields can be
 * changed later through setters; pin entry capability starts as UNKNOWN, track data format as
 * UNSPECIFIED, and the remaining fields as null; each subclass decides canApplySurcharge.
 */
public abstract class ECLCardData {
    private ECLCardEntryType source;
    private final ECLPosEntryCapability posEntryCapability;
    private final ECLPosEntryMode posEntryMode;
    private final ECLTriState cardPresent;
    private ECLCardReaderPinEntryCapability pinEntryCapability = ECLCardReaderPinEntryCapability.UNKNOWN;
    private ECLMPosAcceptanceDeviceMode mPosAcceptanceDevice;
    private ECLExtraChargeLookupData extraChargeLookupData;
    private ECLExtraChargeConfirmationOption extraChargeConfirmationOption;
    private ECLTrackDataFormat trackDataFormat = ECLTrackDataFormat.UNSPECIFIED;
    private ECLAccountType accountType;
    private String ksn;
    private String encryptedCombineTrack1Data;

    protected ECLCardData(ECLCardEntryType source, ECLPosEntryCapability posEntryCapability, ECLPosEntryMode posEntryMode, ECLTriState cardPresent) {
        this.source = source;
        this.posEntryCapability = posEntryCapability;
        this.posEntryMode = posEntryMode;
        this.cardPresent = cardPresent;
    }

    public ECLCardEntryType getSource() {
        return source;
    }

    public void setSource(ECLCardEntryType source) {
        this.source = source;
    }

    public ECLPosEntryCapability getPosEntryCapability() {
        return posEntryCapability;
    }

    public ECLPosEntryMode getPosEntryMode() {
        return posEntryMode;
    }

    public ECLTriState getCardPresent() {
        return cardPresent;
    }

    public ECLCardReaderPinEntryCapability getPinEntryCapability() {
        return pinEntryCapability;
    }

    public void setPinEntryCapability(ECLCardReaderPinEntryCapability pinEntryCapability) {
        this.pinEntryCapability = pinEntryCapability;
    }

    public ECLMPosAcceptanceDeviceMode getMPosAcceptanceDevice() {
        return mPosAcceptanceDevice;
    }

    public void setMPosAcceptanceDevice(ECLMPosAcceptanceDeviceMode mode) {
        this.mPosAcceptanceDevice = mode;
    }

    public ECLExtraChargeLookupData getExtraChargeLookupData() {
        return extraChargeLookupData;
    }

    public void setExtraChargeLookupData(ECLExtraChargeLookupData data) {
        this.extraChargeLookupData = data;
    }

    public ECLExtraChargeConfirmationOption getExtraChargeConfirmationOption() {
        return extraChargeConfirmationOption;
    }

    public void setExtraChargeConfirmationOption(ECLExtraChargeConfirmationOption option) {
        this.extraChargeConfirmationOption = option;
    }

    public ECLTrackDataFormat getTrackDataFormat() {
        return trackDataFormat;
    }

    public void setTrackDataFormat(ECLTrackDataFormat trackDataFormat) {
        this.trackDataFormat = trackDataFormat;
    }

    public ECLAccountType getAccountType() {
        return accountType;
    }

    public void setAccountType(ECLAccountType accountType) {
        this.accountType = accountType;
    }

    public String getKsn() {
        return ksn;
    }

    public void setKsn(String ksn) {
        this.ksn = ksn;
    }

    public String getEncryptedCombineTrack1Data() {
        return encryptedCombineTrack1Data;
    }

    public void setEncryptedCombineTrack1Data(String data) {
        this.encryptedCombineTrack1Data = data;
    }

    /** A credit surcharge may not be added to a debit card. */
    public abstract boolean canApplySurcharge();
}
