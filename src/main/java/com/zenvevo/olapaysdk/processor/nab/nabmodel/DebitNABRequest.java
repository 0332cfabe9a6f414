/*
 * Request body for a debit sale: the base class fills merchant and terminal identity from the
 * device profile, and this class adds amount, tip, batch and transaction numbers, card data, PIN
 * block, EMV data and currency. Three constructors cover the common shapes: one with only the
 * context for setter-based building, one with nine transaction fields, and one that also sets
 * emvData and currencyCode. Tip amount, account number, expiry date, cvv2 and payment initiation
 * channel are set by none of the constructors, so they stay null unless their setters are called.
 */
package com.zenvevo.olapaysdk.processor.nab.nabmodel;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DebitNABRequest extends NABBaseRequest {

    @SerializedName("TRAN_TYPE")
    @Expose
    private String tranType;

    @SerializedName("CARD_ENT_METH")
    @Expose
    private String cardEntMeth;

    @SerializedName("AMOUNT")
    @Expose
    private String amount;

    /**
     * Left null by every constructor; only setTipAmount fills it.
     */
    @SerializedName("TIP_AMT")
    @Expose
    private String tipAmount;

    @SerializedName("BATCH_ID")
    @Expose
    private String batchID;

    @SerializedName("TRAN_NBR")
    @Expose
    private String transNbr;

    @SerializedName("TRACK_DATA")
    @Expose
    private String trackData;

    /**
     * accountNbr, expDate and cvv2 are reached only through setters, so requests built from a
     * constructor alone carry trackData for card data instead.
     */
    @SerializedName("ACCOUNT_NBR")
    @Expose
    private String accountNbr;

    @SerializedName("EXP_DATE")
    @Expose
    private String expDate;

    @SerializedName("CVV2")
    @Expose
    private String cvv2;

    @SerializedName("CARD_ID")
    @Expose
    private String cardID;

    @SerializedName("E2EE")
    @Expose
    private String e2ee;

    /**
     * Set by the two longer constructors or by setPinBlk; no check ties it to any other field.
     */
    @SerializedName("PIN_BLK")
    @Expose
    private String pinBlk;

    @SerializedName("EMV_DATA")
    @Expose
    private String emvData;

    @SerializedName("CURRENCY_CODE")
    @Expose
    private String currencyCode;

    /**
     * Never set by a constructor; only setPaymentInitiationChannel fills it.
     */
    @SerializedName("PAYMENT_INITIATION_CHANNEL")
    @Expose
    private String paymentInitiationChannel;

    /**
     * Leaves every transaction field null so a caller can fill the request field by field through
     * the setters; only the base-class identity fields are set.
     */
    public DebitNABRequest(Context context) {
        super(context);
    }

    /**
     * Sets nine transaction fields; emvData, currencyCode and the setter-only fields stay null.
     */
    public DebitNABRequest(Context context, String tranType, String cardEntMeth, String amount, String batchID, String transNbr,
                           String trackData, String cardID, String e2ee, String pinBlk) {
        super(context);
        this.tranType = tranType;
        this.cardEntMeth = cardEntMeth;
        this.amount = amount;
        this.batchID = batchID;
        this.transNbr = transNbr;
        this.trackData = trackData;
        this.cardID = cardID;
        this.e2ee = e2ee;
        this.pinBlk = pinBlk;
    }

    /**
     * Same as the nine-field constructor plus emvData and currencyCode, so it is the one to use
     * when both of those values must be sent.
     */
    public DebitNABRequest(Context context, String tranType, String cardEntMeth, String amount, String batchID, String transNbr,
                           String trackData, String cardID, String e2ee, String pinBlk, String emvData, String currencyCode) {
        super(context);
        this.tranType = tranType;
        this.cardEntMeth = cardEntMeth;
        this.amount = amount;
        this.batchID = batchID;
        this.transNbr = transNbr;
        this.trackData = trackData;
        this.cardID = cardID;
        this.e2ee = e2ee;
        this.pinBlk = pinBlk;
        this.emvData = emvData;
        this.currencyCode = currencyCode;
    }

    /**
     * Each accessor below reads or replaces one field with no validation; a setter called after
     * construction overrides the constructor value.
     */
    public String getTranType() {
        return tranType;
    }

    public void setTranType(String tranType) {
        this.tranType = tranType;
    }

    public String getCardEntMeth() {
        return cardEntMeth;
    }

    public void setCardEntMeth(String cardEntMeth) {
        this.cardEntMeth = cardEntMeth;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(String tipAmount) {
        this.tipAmount = tipAmount;
    }

    public String getBatchID() {
        return batchID;
    }

    public void setBatchID(String batchID) {
        this.batchID = batchID;
    }

    public String getTransNbr() {
        return transNbr;
    }

    public void setTransNbr(String transNbr) {
        this.transNbr = transNbr;
    }

    public String getTrackData() {
        return trackData;
    }

    public void setTrackData(String trackData) {
        this.trackData = trackData;
    }

    public String getAccountNbr() {
        return accountNbr;
    }

    public void setAccountNbr(String accountNbr) {
        this.accountNbr = accountNbr;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getCvv2() {
        return cvv2;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public String getCardID() {
        return cardID;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public String getE2ee() {
        return e2ee;
    }

    public void setE2ee(String e2ee) {
        this.e2ee = e2ee;
    }

    public String getPinBlk() {
        return pinBlk;
    }

    public void setPinBlk(String pinBlk) {
        this.pinBlk = pinBlk;
    }

    public String getEmvData() {
        return emvData;
    }

    public void setEmvData(String emvData) {
        this.emvData = emvData;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getPaymentInitiationChannel() {
        return paymentInitiationChannel;
    }

    public void setPaymentInitiationChannel(String paymentInitiationChannel) {
        this.paymentInitiationChannel = paymentInitiationChannel;
    }
}
