// Stand-in for the OlaPay SDK's TSYS debit sale request (com.zenvevo.olapaysdk.processor.tsys.tsysmodel.DebitTSYSRequest): the fields its JSON serializers write.
package com.zenvevo.olapaysdk.processor.tsys.tsysmodel;

import com.google.gson.JsonObject;

public class DebitTSYSRequest {
    private String deviceID;
    private String transactionKey;
    private String cardDataSource;
    private String transactionAmount;
    private String tip;
    private String currencyCode;
    private String track2Data;
    private String pin;
    private String pinKsn;
    private String encryptionType;
    private String ksn;
    private String terminalCapability;
    private String terminalOperatingEnvironment;
    private String cardholderAuthenticationMethod;
    private String terminalAuthenticationCapability;
    private String terminalOutputCapability;
    private String maxPinLength;
    private String developerID;
    private String terminalCardCaptureCapability;
    private String cardholderPresentDetail;
    private String cardPresentDetail;
    private String cardDataInputMode;
    private String cardholderAuthenticationEntity;
    private String cardDataOutputCapability;
    private String externalReferenceID;
    private JsonObject emvTags;
    private String paymentAppVersion;
    private String authorizationIndicator;

    /** Chip card, with its EMV tags. */
    public DebitTSYSRequest(String deviceID, String transactionKey, String cardDataSource, String transactionAmount, String tip, String currencyCode, String track2Data, String pin, String pinKsn, String encryptionType, String ksn, String terminalCapability, String terminalOperatingEnvironment, String cardholderAuthenticationMethod, String terminalAuthenticationCapability, String terminalOutputCapability, String maxPinLength, String developerID, String terminalCardCaptureCapability, String cardholderPresentDetail, String cardPresentDetail, String cardDataInputMode, String cardholderAuthenticationEntity, String cardDataOutputCapability, String externalReferenceID, JsonObject emvTags) {
        this.deviceID = deviceID;
        this.transactionKey = transactionKey;
        this.cardDataSource = cardDataSource;
        this.transactionAmount = transactionAmount;
        this.tip = tip;
        this.currencyCode = currencyCode;
        this.track2Data = track2Data;
        this.pin = pin;
        this.pinKsn = pinKsn;
        this.encryptionType = encryptionType;
        this.ksn = ksn;
        this.terminalCapability = terminalCapability;
        this.terminalOperatingEnvironment = terminalOperatingEnvironment;
        this.cardholderAuthenticationMethod = cardholderAuthenticationMethod;
        this.terminalAuthenticationCapability = terminalAuthenticationCapability;
        this.terminalOutputCapability = terminalOutputCapability;
        this.maxPinLength = maxPinLength;
        this.developerID = developerID;
        this.terminalCardCaptureCapability = terminalCardCaptureCapability;
        this.cardholderPresentDetail = cardholderPresentDetail;
        this.cardPresentDetail = cardPresentDetail;
        this.cardDataInputMode = cardDataInputMode;
        this.cardholderAuthenticationEntity = cardholderAuthenticationEntity;
        this.cardDataOutputCapability = cardDataOutputCapability;
        this.externalReferenceID = externalReferenceID;
        this.emvTags = emvTags;
    }

    /** Swiped or fallback card. */
    public DebitTSYSRequest(String deviceID, String transactionKey, String cardDataSource, String transactionAmount, String tip, String currencyCode, String track2Data, String pin, String pinKsn, String encryptionType, String ksn, String terminalCapability, String terminalOperatingEnvironment, String cardholderAuthenticationMethod, String terminalAuthenticationCapability, String terminalOutputCapability, String maxPinLength, String developerID, String terminalCardCaptureCapability, String cardholderPresentDetail, String cardPresentDetail, String cardDataInputMode, String cardholderAuthenticationEntity, String cardDataOutputCapability, String externalReferenceID) {
        this.deviceID = deviceID;
        this.transactionKey = transactionKey;
        this.cardDataSource = cardDataSource;
        this.transactionAmount = transactionAmount;
        this.tip = tip;
        this.currencyCode = currencyCode;
        this.track2Data = track2Data;
        this.pin = pin;
        this.pinKsn = pinKsn;
        this.encryptionType = encryptionType;
        this.ksn = ksn;
        this.terminalCapability = terminalCapability;
        this.terminalOperatingEnvironment = terminalOperatingEnvironment;
        this.cardholderAuthenticationMethod = cardholderAuthenticationMethod;
        this.terminalAuthenticationCapability = terminalAuthenticationCapability;
        this.terminalOutputCapability = terminalOutputCapability;
        this.maxPinLength = maxPinLength;
        this.developerID = developerID;
        this.terminalCardCaptureCapability = terminalCardCaptureCapability;
        this.cardholderPresentDetail = cardholderPresentDetail;
        this.cardPresentDetail = cardPresentDetail;
        this.cardDataInputMode = cardDataInputMode;
        this.cardholderAuthenticationEntity = cardholderAuthenticationEntity;
        this.cardDataOutputCapability = cardDataOutputCapability;
        this.externalReferenceID = externalReferenceID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getTransactionKey() {
        return transactionKey;
    }

    public String getCardDataSource() {
        return cardDataSource;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public String getTip() {
        return tip;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getTrack2Data() {
        return track2Data;
    }

    public String getPin() {
        return pin;
    }

    public String getPinKsn() {
        return pinKsn;
    }

    public String getEncryptionType() {
        return encryptionType;
    }

    public String getKsn() {
        return ksn;
    }

    public String getTerminalCapability() {
        return terminalCapability;
    }

    public String getTerminalOperatingEnvironment() {
        return terminalOperatingEnvironment;
    }

    public String getCardholderAuthenticationMethod() {
        return cardholderAuthenticationMethod;
    }

    public String getTerminalAuthenticationCapability() {
        return terminalAuthenticationCapability;
    }

    public String getTerminalOutputCapability() {
        return terminalOutputCapability;
    }

    public String getMaxPinLength() {
        return maxPinLength;
    }

    public String getDeveloperID() {
        return developerID;
    }

    public String getTerminalCardCaptureCapability() {
        return terminalCardCaptureCapability;
    }

    public String getCardholderPresentDetail() {
        return cardholderPresentDetail;
    }

    public String getCardPresentDetail() {
        return cardPresentDetail;
    }

    public String getCardDataInputMode() {
        return cardDataInputMode;
    }

    public String getCardholderAuthenticationEntity() {
        return cardholderAuthenticationEntity;
    }

    public String getCardDataOutputCapability() {
        return cardDataOutputCapability;
    }

    public String getExternalReferenceID() {
        return externalReferenceID;
    }

    public JsonObject getEmvTags() {
        return emvTags;
    }

    public String getPaymentAppVersion() {
        return paymentAppVersion;
    }

    public String getAuthorizationIndicator() {
        return authorizationIndicator;
    }

    public void setPaymentAppVersion(String paymentAppVersion) {
        this.paymentAppVersion = paymentAppVersion;
    }
}
