/*
 * Holds the reply to a debit request as ten strings that Gson maps from upper-case JSON keys, read
 * through getters only. It declares no constructor, so Java's implicit no-argument constructor is
 * what Gson uses, and any key the reply omits leaves its field null.
 */
package com.zenvevo.olapaysdk.processor.nab.nabmodel;

import com.google.gson.annotations.SerializedName;

public class DebitNABResponse {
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

    @SerializedName("AUTH_AMOUNT_REQUESTED")
    public String authAmountRequested;

    @SerializedName("AUTH_AMOUNT")
    public String authAmount;

    /**
     * Takes the masked account number as given in the reply; nothing in this class masks it
     * further.
     */
    @SerializedName("AUTH_MASKED_ACCOUNT_NBR")
    public String authMaskedAccountNBR;

    @SerializedName("NETWORK_RESPONSE")
    public String networkResponse;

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

}
