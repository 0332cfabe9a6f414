/*
 * Holds the reply to a batch close as six strings mapped from upper-case JSON keys, readable
 * through getters only.
 */
package com.zenvevo.olapaysdk.processor.nab.nabmodel;

import com.google.gson.annotations.SerializedName;

public class BatchCloseNABResponse {
    @SerializedName("AUTH_GUID")
    public String authGuid;

    @SerializedName("AUTH_RESP")
    public String authResp;

    @SerializedName("AUTH_CODE")
    public String authCode;

    @SerializedName("AUTH_RESP_TEXT")
    public String authRespText;

    @SerializedName("AUTH_CARD_TYPE")
    public String authCardType;

    @SerializedName("AUTH_TRAN_DATE_GMT")
    public String authTranDateGMT;

    /**
     * Gson can build the object through this constructor; any key absent from the reply leaves its
     * field null.
     */
    public BatchCloseNABResponse(){}

    public String getAuthGuid() {
        return authGuid;
    }

    public String  getAuthResp() {
        return authResp;
    }

    public String  getAuthCode() {
        return authCode;
    }

    public String  getAuthRespText() {
        return authRespText;
    }

    public String getAuthTranDateGMT() {
        return authTranDateGMT;
    }

    public String getAuthCardType() {
        return authCardType;
    }

}
