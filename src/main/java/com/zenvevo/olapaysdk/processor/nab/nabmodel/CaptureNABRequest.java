/*
 * Request body for a capture: the base class supplies merchant and terminal identity from the
 * device profile, and this class adds the amount, batch and transaction numbers, a prior auth guid
 * and card fields. All eight values are passed in through the single constructor; six of them can
 * later be read or replaced through accessors.
 */
package com.zenvevo.olapaysdk.processor.nab.nabmodel;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CaptureNABRequest extends NABBaseRequest {

    /**
     * tranType and cardEntMeth have no getter or setter, so the constructor is the only place they
     * are set.
     */
    @SerializedName("TRAN_TYPE")
    @Expose
    private String tranType;

    @SerializedName("CARD_ENT_METH")
    @Expose
    private String cardEntMeth;

    @SerializedName("AMOUNT")
    @Expose
    private String amount;

    @SerializedName("BATCH_ID")
    @Expose
    private String batchID;

    @SerializedName("TRAN_NBR")
    @Expose
    private String transNbr;

    /**
     * Taken from the caller as given; nothing here checks that it is non-null before
     * serialization.
     */
    @SerializedName("ORIG_AUTH_GUID")
    @Expose
    private String origAuthGuid;

    @SerializedName("CARD_ID")
    @Expose
    private String cardID;

    @SerializedName("E2EE")
    @Expose
    private String e2ee;

    /**
     * Assigns the arguments one-to-one after super(context) has filled the identity fields; a null
     * argument stays null in the request.
     */
    public CaptureNABRequest(Context context,String tranType, String cardEntMeth, String amount, String batchID,
                             String transNbr, String origAuthGuid,
                             String cardID, String e2ee) {
        super(context);
        this.tranType = tranType;
        this.cardEntMeth = cardEntMeth;
        this.amount = amount;
        this.batchID = batchID;
        this.transNbr = transNbr;
        this.origAuthGuid = origAuthGuid;
        this.cardID = cardID;
        this.e2ee = e2ee;
    }

    /**
     * The amount is kept as a string, so its format is whatever the caller passes in; no rounding
     * or validation happens here.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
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

    public String getOrigAuthGuid() {
        return origAuthGuid;
    }

    public void setOrigAuthGuid(String origAuthGuid) {
        this.origAuthGuid = origAuthGuid;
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
}
