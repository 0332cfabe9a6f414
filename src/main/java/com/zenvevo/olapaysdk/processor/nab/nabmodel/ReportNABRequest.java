/*
 * Request body for a report query: the base class fills merchant and terminal identity from the
 * device profile, and this class adds transaction type, batch id and transaction number, with
 * verbose response defaulted to "N".
 */
package com.zenvevo.olapaysdk.processor.nab.nabmodel;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportNABRequest extends NABBaseRequest {

    @SerializedName("TRAN_TYPE")
    @Expose
    private String tranType;

    @SerializedName("BATCH_ID")
    @Expose
    private String batchID;

    @SerializedName("TRAN_NBR")
    @Expose
    private String transNbr;

    /**
     * Never null after construction, since the constructor always sets it; setVerboseResp can
     * replace the default.
     */
    @SerializedName("VERBOSE_RESPONSE")
    @Expose
    private String verboseResp;

    /**
     * Copies the three arguments after super(context), then fixes verboseResp at "N" so every
     * report request starts non-verbose.
     */
    public ReportNABRequest(Context context,String tranType, String batchID, String transNbr) {
            super(context);

        this.tranType = tranType;
        this.batchID = batchID;
        this.transNbr = transNbr;
        this.verboseResp = "N";
    }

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

    public String getVerboseResp() {
        return verboseResp;
    }

    public void setVerboseResp(String verboseResp) {
        this.verboseResp = verboseResp;
    }
}
