/*
 * Holds a tip request that names an earlier authorization through ORIG_AUTH_GUID and carries both
 * AMOUNT and TIP_AMT. Gson writes it under the upper-case keys in each @SerializedName. It can be
 * built with only a Context and filled by setters, or filled at once by the full constructor.
 */
package com.zenvevo.olapaysdk.processor.nab.nabmodel;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TipNABRequest extends NABBaseRequest {

	/**
	 * TRAN_TYPE and CARD_ENT_METH have no accessors, so only the full constructor sets them; after
	 * new TipNABRequest(context) both stay null.
	 */
	@Expose
	@SerializedName("TRAN_TYPE")
	private String tranType;
	@Expose
	@SerializedName("CARD_ENT_METH")
	private String cardEntMeth;
	@Expose
	@SerializedName("AMOUNT")
	private String amount;
	@Expose
	@SerializedName("TIP_AMT")
	private String tipAmount;
	@Expose
	@SerializedName("BATCH_ID")
	private String batchID;
	@Expose
	@SerializedName("TRAN_NBR")
	private String transNbr;
	@Expose
	@SerializedName("ORIG_AUTH_GUID")
	private String origAuthGuid;
	@Expose
	@SerializedName("CARD_ID")
	private String cardID;
	@Expose
	@SerializedName("E2EE")
	private String e2ee;

	public TipNABRequest(Context context) {
		super(context);
	}

	/**
	 * tipAmount comes right after amount. Both are Strings, so swapping them compiles and sends
	 * each value under the other's key.
	 */
	public TipNABRequest(Context context, String tranType, String cardEntMeth,
						 String amount, String tipAmount, String batchID,
						 String transNbr, String origAuthGuid, String cardID,
						 String e2ee) {
		super(context);
		this.tranType = tranType;
		this.cardEntMeth = cardEntMeth;
		this.amount = amount;
		this.tipAmount = tipAmount;
		this.batchID = batchID;
		this.transNbr = transNbr;
		this.origAuthGuid = origAuthGuid;
		this.cardID = cardID;
		this.e2ee = e2ee;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTipAmount() {
		return tipAmount;
	}

	public void setTipAmount(String tipAmount) {
		this.tipAmount = tipAmount;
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

	public String getOrigAuthGuid() {
		return origAuthGuid;
	}

	public void setOrigAuthGuid(String origAuthGuid) {
		this.origAuthGuid = origAuthGuid;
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
