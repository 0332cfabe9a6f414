/*
 * Holds the reply to a return as eight strings that Gson maps from upper-case JSON keys, readable
 * through getters. Card type is the only getter that turns a missing value into an empty string;
 * the others can return null.
 */
package com.zenvevo.olapaysdk.processor.nab.nabmodel;

import com.google.gson.annotations.SerializedName;

public class ReturnNABResponse {
    @SerializedName("AUTH_GUID")
    public String authGuid;

    @SerializedName("AUTH_RESP")
    public String authResp;

    @SerializedName("AUTH_CODE")
    public String authCode;

    @SerializedName("AUTH_RESP_TEXT")
    public String authRespText;

    @SerializedName("AUTH_TRAN_DATE_GMT")
    public String authTranDateGMT;

    @SerializedName("AUTH_AMOUNT_REQUESTED")
    public String authAmountRequested;

    @SerializedName("AUTH_AMOUNT")
    public String authAmount;

    @SerializedName("AUTH_CARD_TYPE")
    public String authCardType;

    public ReturnNABResponse(){}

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

    /**
     * Returns "" when the key was absent or null, so callers can use the result without a null
     * check; for example, a reply with no AUTH_CARD_TYPE yields "".
     */
    public String getAuthCardType() {
        return (null == authCardType) ? "" : authCardType ;
    }

    public String getAuthTranDateGMT() {
        return authTranDateGMT;
    }

    public String getAuthAmountRequested() {
        return authAmountRequested;
    }

    public String getAuthAmount() {
        return authAmount;
    }
}
