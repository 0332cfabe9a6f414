/*
 * Mutable bundle of values for an authorization: the reader serial number, POS transaction number,
 * account data source, transaction code, amount as text, the encrypted PIN block with its counter,
 * and the card data. Every field has a plain getter and setter with no validation. Callers fill in
 * whatever the request needs before handing it on, and unset object fields read back as null.
 */
package com.fenterio.terminal.roam.dto;

/**
 * DTO for Fenterio Roam transaction retrieval.
 */
public class RuaAuthorizationRequest {

    /**
     * Primitive int, so it reads as 0 rather than null when never set; a zero cannot be told apart
     * from an unset counter.
     */
    private int pinEncryptionCounter;
    private String deviceSerialNumber = null;
    private String posTransactionNumber;
    private String accountDataSource = null;
    private String transactionCode = null;

    /**
     * Held as text, so any number formatting or scaling is left to the caller.
     */
    private String transactionAmount = null;
    private String pinEncryptedBlock = null;
    private RuaCardData cardData = null;

    public String getAccountDataSource() {
        return this.accountDataSource;
    }

    public RuaCardData getCardData() {
        return this.cardData;
    }

    public String getDeviceSerialNumber() {
        return this.deviceSerialNumber;
    }

    public String getPinEncryptedBlock() {
        return this.pinEncryptedBlock;
    }

    public int getPinEncryptionCounter() {
        return this.pinEncryptionCounter;
    }

    public String getPosTransactionNumber() {
        return this.posTransactionNumber;
    }

    public String getTransactionAmount() {
        return this.transactionAmount;
    }

    public String getTransactionCode() {
        return this.transactionCode;
    }

    public void setAccountDataSource(String accountDataSource) {
        this.accountDataSource = accountDataSource;
    }

    public void setCardData(RuaCardData cardData) {
        this.cardData = cardData;
    }

    public void setDeviceSerialNumber(String deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }

    public void setPinEncryptedBlock(String pinEncryptedBlock) {
        this.pinEncryptedBlock = pinEncryptedBlock;
    }

    public void setPinEncryptionCounter(int pinEncryptionCounter) {
        this.pinEncryptionCounter = pinEncryptionCounter;
    }

    public void setPosTransactionNumber(String posTransactionNumber) {
        this.posTransactionNumber = posTransactionNumber;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public void setTransactionCode(String transactionCode) {
        this.transactionCode = transactionCode;
    }

}
