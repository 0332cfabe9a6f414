/*
 * Holds a report reply as eleven strings that Gson maps from upper-case JSON keys, readable
 * through getters. Besides the auth result it echoes the merchant, dba, terminal, batch and
 * transaction identifiers.
 */
package com.zenvevo.olapaysdk.processor.nab.nabmodel;

import com.google.gson.annotations.SerializedName;

public class ReportNABResponse {
    /**
     * Uses upper-case keys, while the base request declares its identity fields under lower-case
     * keys, so the two classes cannot share one mapping.
     */
    @SerializedName("CUST_NBR")
    public String custNbr;

    @SerializedName("MERCH_NBR")
    public String merchNbr;

    @SerializedName("DBA_NBR")
    public String dbaNbr;

    @SerializedName("TERMINAL_NBR")
    public String terminalNbr;

    @SerializedName("BATCH_ID")
    public String batchID;

    @SerializedName("TRAN_NBR")
    public String tranNbr;

    @SerializedName("AUTH_GUID")
    public String authGuid;

    @SerializedName("AUTH_RESP")
    public String authResp;

    @SerializedName("AUTH_RESP_TEXT")
    public String authRespText;

    @SerializedName("AUTH_TRAN_DATE_GMT")
    public String authTranDateGMT;

    /**
     * Taken from the key PAYLOAD_1 as a single string; any structure inside it is left for the
     * caller to parse.
     */
    @SerializedName("PAYLOAD_1")
    public String payload;

    public ReportNABResponse(){}

    public String getCustNbr() {
        return custNbr;
    }

    public String  getMerchNbr() {
        return merchNbr;
    }

    public String  getDbaNbr() {
        return dbaNbr;
    }

    public String  getTerminalNbr() {
        return terminalNbr;
    }

    public String getBatchID() {
        return batchID;
    }

    public String  getTranNbr() {
        return tranNbr;
    }

    public String getAuthGuid() {
        return authGuid;
    }

    public String getAuthResp() {
        return authResp;
    }

    public String getAuthRespText() {
        return authRespText;
    }

    public String getAuthTranDateGMT() {
        return authTranDateGMT;
    }

    public String getPayload() {
        return payload;
    }

}
