// Stand-in for the OlaPay SDK's TSYS sale request (com.zenvevo.olapaysdk.processor.tsys.tsysmodel.SaleTSYSRequest): the fields its JSON serializers write.
package com.zenvevo.olapaysdk.processor.tsys.tsysmodel;

public class SaleTSYSRequest {
    private String deviceID;
    private String transactionKey;
    private String cardDataSource;
    private String transactionAmount;
    private String tip;
    private String currencyCode;
    private String cardNumber;
    private String expirationDate;
    private String cvv2;
    private String addressLine1;
    private String zip;
    private String orderNumber;
    private String firstName;
    private String lastName;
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
    private String tax;
    private String track2Data;
    private String encryptionType;
    private String ksn;
    private String track1Data;
    private String externalReferenceID;
    private String authorizationIndicator;
    private String emvFallbackCondition;
    private String lastChipRead;

    /** Keyed card. */
    public SaleTSYSRequest(String deviceID, String transactionKey, String cardDataSource, String transactionAmount, String tip, String currencyCode, String cardNumber, String expirationDate, String cvv2, String addressLine1, String zip, String orderNumber, String firstName, String lastName, String terminalCapability, String terminalOperatingEnvironment, String cardholderAuthenticationMethod, String terminalAuthenticationCapability, String terminalOutputCapability, String maxPinLength, String developerID, String terminalCardCaptureCapability, String cardholderPresentDetail, String cardPresentDetail, String cardDataInputMode, String cardholderAuthenticationEntity, String cardDataOutputCapability) {
        this.deviceID = deviceID;
        this.transactionKey = transactionKey;
        this.cardDataSource = cardDataSource;
        this.transactionAmount = transactionAmount;
        this.tip = tip;
        this.currencyCode = currencyCode;
        this.cardNumber = cardNumber;
        this.expirationDate = expirationDate;
        this.cvv2 = cvv2;
        this.addressLine1 = addressLine1;
        this.zip = zip;
        this.orderNumber = orderNumber;
        this.firstName = firstName;
        this.lastName = lastName;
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
    }

    /** Swiped or fallback card, track data encrypted under the DUKPT key ksn. */
    public SaleTSYSRequest(String deviceID, String transactionKey, String cardDataSource, String transactionAmount, String tip, String tax, String currencyCode, String track2Data, String encryptionType, String ksn, String terminalCapability, String terminalOperatingEnvironment, String cardholderAuthenticationMethod, String terminalAuthenticationCapability, String terminalOutputCapability, String maxPinLength, String developerID, String terminalCardCaptureCapability, String cardholderPresentDetail, String cardPresentDetail, String cardDataInputMode, String cardholderAuthenticationEntity, String cardDataOutputCapability) {
        this.deviceID = deviceID;
        this.transactionKey = transactionKey;
        this.cardDataSource = cardDataSource;
        this.transactionAmount = transactionAmount;
        this.tip = tip;
        this.tax = tax;
        this.currencyCode = currencyCode;
        this.track2Data = track2Data;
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

    public String getCardNumber() {
        return cardNumber;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getCvv2() {
        return cvv2;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getZip() {
        return zip;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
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

    public String getTax() {
        return tax;
    }

    public String getTrack2Data() {
        return track2Data;
    }

    public String getEncryptionType() {
        return encryptionType;
    }

    public String getKsn() {
        return ksn;
    }

    public String getTrack1Data() {
        return track1Data;
    }

    public String getExternalReferenceID() {
        return externalReferenceID;
    }

    public String getAuthorizationIndicator() {
        return authorizationIndicator;
    }

    public String getEmvFallbackCondition() {
        return emvFallbackCondition;
    }

    public String getLastChipRead() {
        return lastChipRead;
    }

    public void setExternalReferenceID(String externalReferenceID) {
        this.externalReferenceID = externalReferenceID;
    }

    public void setAuthorizationIndicator(String authorizationIndicator) {
        this.authorizationIndicator = authorizationIndicator;
    }

    public void setEmvFallbackCondition(String emvFallbackCondition) {
        this.emvFallbackCondition = emvFallbackCondition;
    }

    public void setLastChipRead(String lastChipRead) {
        this.lastChipRead = lastChipRead;
    }
}
