/*
 * Holds a verify request with only amount, batch, transaction number, track data, card id and E2EE
 * keys; this class has no TRAN_TYPE or CARD_ENT_METH field. Every field is reached through a
 * getter and a setter.
 */
package com.zenvevo.olapaysdk.processor.nab.nabmodel;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyNABRequest extends NABBaseRequest {

	@Expose
	@SerializedName("AMOUNT")
	private String amount;
	@Expose
	@SerializedName("BATCH_ID")
	private String batchID;
	@Expose
	@SerializedName("TRAN_NBR")
	private String transNbr;
	@Expose
	@SerializedName("TRACK_DATA")
	private String trackData;
	@Expose
	@SerializedName("CARD_ID")
	private String cardID;
	@Expose
	@SerializedName("E2EE")
	private String e2ee;

	/**
	 * The only constructor sets none of this class's fields. A field whose setter is never called
	 * stays null and, with Gson's default settings, is left out of the JSON.
	 */
	public VerifyNABRequest(Context context) {
		super(context);
	}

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

	public String getTrackData() {
		return trackData;
	}

	public void setTrackData(String trackData) {
		this.trackData = trackData;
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
