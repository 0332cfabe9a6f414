// Stand-in for the OlaPay SDK's TSYS return request (com.zenvevo.olapaysdk.processor.tsys.tsysmodel.ReturnTSYSRequest): the fields its JSON serializers write.
package com.zenvevo.olapaysdk.processor.tsys.tsysmodel;

public class ReturnTSYSRequest {
    private String deviceID;
    private String transactionKey;
    private String transactionAmount;
    private String transactionID;
    private String developerID;
    private String cardDataSource;
    private String cardNumber;
    private String expirationDate;
    private String cvv2;
    private String terminalCapability;
    private String terminalOperatingEnvironment;
    private String cardholderAuthenticationMethod;
    private String terminalAuthenticationCapability;
    private String terminalOutputCapability;
    private String maxPinLength;
    private String tip;

    /** Return of an earlier transaction by its id. */
    public ReturnTSYSRequest(String deviceID, String transactionKey, String transactionAmount, String transactionID, String developerID) {
        this.deviceID = deviceID;
        this.transactionKey = transactionKey;
        this.transactionAmount = transactionAmount;
        this.transactionID = transactionID;
        this.developerID = developerID;
    }

    /** Return to a keyed card. */
    public ReturnTSYSRequest(String deviceID, String transactionKey, String cardDataSource, String transactionAmount, String cardNumber, String expirationDate, String cvv2, String terminalCapability, String terminalOperatingEnvironment, String cardholderAuthenticationMethod, String terminalAuthenticationCapability, String terminalOutputCapability, String maxPinLength, String developerID) {
        this.deviceID = deviceID;
        this.transactionKey = transactionKey;
        this.cardDataSource = cardDataSource;
        this.transactionAmount = transactionAmount;
        this.cardNumber = cardNumber;
        this.expirationDate = expirationDate;
        this.cvv2 = cvv2;
        this.terminalCapability = terminalCapability;
        this.terminalOperatingEnvironment = terminalOperatingEnvironment;
        this.cardholderAuthenticationMethod = cardholderAuthenticationMethod;
        this.terminalAuthenticationCapability = terminalAuthenticationCapability;
        this.terminalOutputCapability = terminalOutputCapability;
        this.maxPinLength = maxPinLength;
        this.developerID = developerID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getTransactionKey() {
        return transactionKey;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getDeveloperID() {
        return developerID;
    }

    public String getCardDataSource() {
        return cardDataSource;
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

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
