/*
 * Receives a tip reply from Gson, which fills the public fields by their @SerializedName keys;
 * keys absent from the reply leave fields null. It has the same seven keys as VoidNABResponse, a
 * subset of SaleNABResponse's, with no card type, masked account or network response.
 */
package com.zenvevo.olapaysdk.processor.nab.nabmodel;

import com.google.gson.annotations.SerializedName;

public class TipNABResponse {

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

	public String getAuthGuid() {
		return authGuid;
	}

	public String getAuthResp() {
		return authResp;
	}

	public String getAuthCode() {
		return authCode;
	}

	public String getAuthRespText() {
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

}
