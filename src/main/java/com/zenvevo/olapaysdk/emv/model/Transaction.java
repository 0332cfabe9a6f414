/*
 * Serializable record of one EMV payment: order and amount strings, approval data, card
 * application values, and boolean flags for verification and entry mode. Values come in through
 * the five-argument constructor, through setters, or by direct assignment to the public fields,
 * and go out through getters. A few getters replace null with "" or mask the card number, and the
 * class holds no other logic. An instance is what EMVCallbackListener.showTransactionResult hands
 * back to the caller.
 */
package com.zenvevo.olapaysdk.emv.model;

import java.io.Serializable;

public class Transaction implements Serializable {

    /**
     * orderID through approval are public, so callers can skip the setters; getApproval still
     * turns a null approval into "".
     */
    public String orderID;
    public String trans_date;
    public String amount;
    public String subtotalAmount;
    /**
     * Starts as null rather than "", so code that reads the tip must handle a missing value.
     */
    public String tipAmount = null;
    public String taxAmount;
    public String approval;
    public boolean onlineApproved = false;


    private String aid;
    private String ac;
    private String tsi;
    private String tvr;
    /**
     * Quantity is kept as text with a default of "1"; it has no getter or setter and is read and
     * written directly.
     */
    public String qty = "1";
    private String appLabelName;
    private String maskedPAN;
    private String onlineTransId;
    private String posInputType;
    private String command;
    private boolean isMSDMode = false;

    /**
     * Starts as "", so getEmvTransactionStatus returns null only after a caller sets null.
     */
    private String emvTransactionStatus =  "";
    private boolean pinEntered = false;
    private boolean clCVMSignature = false;
    private boolean noCVMMethod = false;
    /**
     * Holds -1 until setRef is called.
     */
    private int ref = -1;


    public Transaction() {
    }

    /**
     * Sets only these five fields; subtotal, tip, tax, card data and all flags keep their
     * defaults.
     */
    public Transaction(String orderID, String trans_date, String amount, String approval, String command) {
        this.orderID = orderID;
        this.trans_date = trans_date;
        this.amount = amount;
        this.approval = approval;
        this.command = command;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getTrans_date() {
        return trans_date;
    }

    public void setTrans_date(String trans_date) {
        this.trans_date = trans_date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }


    public String getTipAmount()

    {
        return tipAmount;
    }

    public void setTipAmount(String tipAmount) {
        this.tipAmount = tipAmount;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    /**
     * Returns "" instead of null so callers can display or compare the value without a null check.
     */
    public String getApproval() {
        return approval == null ? "" : approval;
    }

    public void setApproval(String approval) {
        this.approval = approval;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAc() {
        return ac;
    }

    public void setAc(String ac) {
        this.ac = ac;
    }

    public String getTvr() {
        return tvr;
    }

    public void setTvr(String tvr) {
        this.tvr = tvr;
    }

    public String getTsi() {
        return tsi;
    }

    public void setTsi(String tsi) {
        this.tsi = tsi;
    }

    /**
     * Same null-to-"" rule as getApproval.
     */
    public String getAppLabelName() {
        return appLabelName == null ? "" : appLabelName;
    }

    public void setAppLabelName(String appLabelName) {
        this.appLabelName = appLabelName;
    }

    public int getRef() {
        return ref;
    }

    public void setRef(int ref) {
        this.ref = ref;
    }

    /**
     * Puts twelve asterisks before the last four characters, whatever the stored length;
     * "1234567890123456" gives "************3456", and null or "" gives "".
     */
    public String getMaskedPAN() {
        return maskedPAN != null && maskedPAN.length() > 0 ? "************" + maskedPAN.substring(maskedPAN.length() - 4) : "";
    }
    /**
     * Returns the full value stored by setPAN, not a masked one, with null turned into "".
     */
    public String getPAN() {
        return maskedPAN == null ? "" : maskedPAN;
    }

    /**
     * Stores the value as given; masking happens only when getMaskedPAN is read.
     */
    public void setPAN(String PAN) {
        this.maskedPAN = PAN;
    }

    public String getOnlineTransId() {
        return onlineTransId;
    }

    public void setOnlineTransId(String onlineTransId) {
        this.onlineTransId = onlineTransId;
    }

    public boolean isPinEntered() {
        return pinEntered;
    }

    public void setPinEntered(boolean pinEntered) {
        this.pinEntered = pinEntered;
    }

    public String getSubtotalAmount() {
        return subtotalAmount;
    }

    public void setSubtotalAmount(String subtotalAmount) {
        this.subtotalAmount = subtotalAmount;
    }

    public String getPosInputType() {
        return posInputType;
    }

    public void setPosInputType(String posInputType) {
        this.posInputType = posInputType;
    }

    public boolean isMSDMode() {
        return isMSDMode;
    }

    public void setMSDMode(boolean MSDMode) {
        isMSDMode = MSDMode;
    }

    public boolean isOnlineApproved() {
        return onlineApproved;
    }

    /**
     * Writes the same field that public code can also assign directly.
     */
    public void setOnlineApproved(boolean useTransResp) {
        this.onlineApproved = useTransResp;
    }

    public boolean isClCVMSignature() {
        return clCVMSignature;
    }

    public void setClCVMSignature(boolean clCVMSignature) {
        this.clCVMSignature = clCVMSignature;
    }

    public boolean isNoCVMMethod() {
        return noCVMMethod;
    }

    public void setNoCVMMethod(boolean noCVMMethod) {
        this.noCVMMethod = noCVMMethod;
    }

    public String getEmvTransactionStatus() {
        return emvTransactionStatus;
    }

    public void setEmvTransactionStatus(String emvTransactionStatus) {
        this.emvTransactionStatus = emvTransactionStatus;
    }
}
