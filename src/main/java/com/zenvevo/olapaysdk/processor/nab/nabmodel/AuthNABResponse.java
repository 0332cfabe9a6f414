/*
 * Holds an authorization reply that Gson maps from upper-case JSON keys onto public string fields
 * through the @SerializedName annotations, with read-only getters. Every value, amounts and dates
 * included, is kept as the string received, so callers must parse numbers or timestamps
 * themselves.
 */
package com.zenvevo.olapaysdk.processor.nab.nabmodel;

import com.google.gson.annotations.SerializedName;

public class AuthNABResponse {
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
     * The requested and the granted amount are stored in two separate fields; the getters return
     * each as it arrived, with no comparison or conversion.
     */
    @SerializedName("AUTH_AMOUNT_REQUESTED")
    public String authAmountRequested;

    @SerializedName("AUTH_AMOUNT")
    public String authAmount;

    @SerializedName("AUTH_MASKED_ACCOUNT_NBR")
    public String authMaskedAccountNBR;

    @SerializedName("NETWORK_RESPONSE")
    public String networkResponse;

    @SerializedName("AUTH_CARD_B")
    public String authCardB;

    @SerializedName("AUTH_CARD_A")
    public String authCardA;

    /**
     * Gives Gson a no-argument constructor to build the object with, so every field starts null
     * and is filled only for keys present in the reply; a missing key leaves its getter returning
     * null.
     */
    public AuthNABResponse(){}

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

    public String getAuthCardType() {
        return authCardType;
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

    public String getAuthMaskedAccountNBR() {
        return authMaskedAccountNBR;
    }

    public String getNetworkResponse() {
        return networkResponse;
    }

    public String getAuthCardB() {
        return authCardB;
    }

    public String getAuthCardA() {
        return authCardA;
    }
}
