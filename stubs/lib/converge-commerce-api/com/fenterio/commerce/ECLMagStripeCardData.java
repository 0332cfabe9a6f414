// Stand-in for the Converge commerce SDK's ECLMagStripeCardData (swiped or keyed card data, with the encrypted tracks).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLCardEncryptionFormat;
import com.fenterio.commerce.datatype.ECLPosEntryCapability;
import com.fenterio.commerce.datatype.ECLPosEntryMode;
import com.fenterio.commerce.datatype.ECLTriState;

public class ECLMagStripeCardData extends ECLCardData implements ECLMagStripeOnlyData {
    private ECLCardType cardType = ECLCardType.UNKNOWN;
    private ECLCardEncryptionFormat cardEncryptionFormat = ECLCardEncryptionFormat.NONE;
    private ECLCardReaderPin cardReaderPin;
    private String encryptedTrack1Data;
    private String encryptedTrack2Data;
    private String maskedPan;
    private String expirationDate;
    private String firstName;
    private String lastName;
    private String serviceCode;
    private String formatCode;
    private boolean fallback;

    public ECLMagStripeCardData(ECLCardEntryType source, ECLPosEntryCapability posEntryCapability, ECLPosEntryMode posEntryMode, ECLTriState cardPresent) {
        super(source, posEntryCapability, posEntryMode, cardPresent);
    }

    public ECLCardType getCardType() {
        return cardType;
    }

    public void setCardType(ECLCardType cardType) {
        this.cardType = cardType;
    }

    public ECLCardEncryptionFormat getCardEncryptionFormat() {
        return cardEncryptionFormat;
    }

    public void setCardEncryptionFormat(ECLCardEncryptionFormat format) {
        this.cardEncryptionFormat = format;
    }

    public ECLCardReaderPin getCardReaderPin() {
        return cardReaderPin;
    }

    public void setCardReaderPin(ECLCardReaderPin cardReaderPin) {
        this.cardReaderPin = cardReaderPin;
    }

    public String getEncryptedTrack1Data() {
        return encryptedTrack1Data;
    }

    public void setEncryptedTrack1Data(String data) {
        this.encryptedTrack1Data = data;
    }

    public String getEncryptedTrack2Data() {
        return encryptedTrack2Data;
    }

    public void setEncryptedTrack2Data(String data) {
        this.encryptedTrack2Data = data;
    }

    public String getMaskedPan() {
        return maskedPan;
    }

    public void setMaskedPan(String maskedPan) {
        this.maskedPan = maskedPan;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getFormatCode() {
        return formatCode;
    }

    public void setFormatCode(String formatCode) {
        this.formatCode = formatCode;
    }

    public boolean getFallback() {
        return fallback;
    }

    public void setFallback(boolean fallback) {
        this.fallback = fallback;
    }

    @Override
    public boolean canApplySurcharge() {
        return cardType != ECLCardType.DEBIT;
    }
}
