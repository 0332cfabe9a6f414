/*
 * Holds the reply to a capture as eight strings that Gson maps from upper-case JSON keys, readable
 * through getters. Card type is the only field with a setter, so a caller may overwrite the parsed
 * value after deserialization.
 */
package com.zenvevo.olapaysdk.processor.nab.nabmodel;

import com.google.gson.annotations.SerializedName;

public class CaptureNABResponse {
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

    /**
     * Gives Gson a no-argument constructor; keys missing from the reply leave their fields null.
     */
    public CaptureNABResponse(){}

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

    public String getAuthAmountRequested() {
        return authAmountRequested;
    }

    public String getAuthAmount() {
        return authAmount;
    }

    public String getAuthCardType() {
        return authCardType;
    }

    /**
     * Replaces the value Gson parsed; there is no matching setter for any other field.
     */
    public void setAuthCardType(String authCardType) {
        this.authCardType = authCardType;
    }

}
