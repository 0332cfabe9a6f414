/*
 * Holds a void request that names an earlier authorization through ORIG_AUTH_GUID; Gson writes it
 * under the upper-case keys in each @SerializedName. Unlike the tip request, it has no TIP_AMT and
 * no Context-only constructor. The one constructor fills all eight fields, and setters can later
 * change six of them.
 */
package com.zenvevo.olapaysdk.processor.nab.nabmodel;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VoidNABRequest extends NABBaseRequest {

	/**
	 * TRAN_TYPE and CARD_ENT_METH have no accessors, so the values given to the constructor cannot
	 * change afterwards.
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

	/**
	 * The argument order matches TipNABRequest's full constructor without tipAmount. All are
	 * Strings, so a swapped pair compiles without warning.
	 */
	public VoidNABRequest(Context context, String tranType, String cardEntMeth, String amount, String batchID,
			String transNbr, String origAuthGuid, String cardID, String e2ee) {
		super(context);
		this.tranType = tranType;
		this.cardEntMeth = cardEntMeth;
		this.amount = amount;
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
