/*
 * Request body for closing a batch: the base-class constructor fills the merchant and terminal
 * identity from the stored device profile, and this class adds the transaction type, batch id and
 * transaction number.
 */
package com.zenvevo.olapaysdk.processor.nab.nabmodel;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BatchCloseNABRequest extends NABBaseRequest {

    /**
     * super(context) runs first, so the profile fields are already set before the three batch
     * fields are assigned.
     */
    public BatchCloseNABRequest(Context context,String tranType, String batchID, String transNbr) {
        super(context);

        this.tranType = tranType;
        this.batchID = batchID;
        this.transNbr = transNbr;
    }

    @SerializedName("TRAN_TYPE")
    @Expose
    private String tranType;

    @SerializedName("BATCH_ID")
    @Expose
    private String batchID;

    @SerializedName("TRAN_NBR")
    @Expose
    private String transNbr;

    public String getTranType() {
        return tranType;
    }

    public void setTranType(String tranType) {
        this.tranType = tranType;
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
}
