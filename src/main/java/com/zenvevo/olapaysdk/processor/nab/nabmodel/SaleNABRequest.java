/*
 * Holds a sale request as named string fields that Gson writes under the upper-case JSON keys
 * given by each @SerializedName; @Expose marks each field for a Gson instance that skips unmarked
 * fields. There are three constructors: track data alone, track data plus EMV chip fields, or an
 * account number with expiry, CVV2 and billing name and address. Setters change most fields
 * afterwards. The Context goes only to NABBaseRequest.
 */
package com.zenvevo.olapaysdk.processor.nab.nabmodel;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field is a String, amounts included, so nothing here formats or rounds a value; the caller
 * supplies each in its final text form.
 */
public class SaleNABRequest extends NABBaseRequest {

	/**
	 * TRAN_TYPE, CARD_ENT_METH and TRACK_DATA have no getter or setter, so only a constructor can
	 * set them.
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
	/**
	 * No constructor takes a tip, so only setTipAmount fills TIP_AMT; with Gson's default settings
	 * a null field is left out of the JSON.
	 */
	@Expose
	@SerializedName("TIP_AMT")
	private String tipAmount = null;
	@Expose
	@SerializedName("BATCH_ID")
	private String batchID;
	@Expose
	@SerializedName("TRAN_NBR")
	private String transNbr;
	/**
	 * Only the first two constructors set this, so a request built from an account number never
	 * carries TRACK_DATA.
	 */
	@Expose
	@SerializedName("TRACK_DATA")
	private String trackData;
	@Expose
	@SerializedName("ACCOUNT_NBR")
	private String accountNbr;
	/**
	 * Both the EMV constructor and the account-number constructor set EXP_DATE, each at a
	 * different argument position.
	 */
	@Expose
	@SerializedName("EXP_DATE")
	private String expDate;
	@Expose
	@SerializedName("CVV2")
	private String cvv2;
	@Expose
	@SerializedName("CARD_ID")
	private String cardID;
	@Expose
	@SerializedName("E2EE")
	private String e2ee;
	@Expose
	@SerializedName("FIRST_NAME")
	private String firstName;
	@Expose
	@SerializedName("LAST_NAME")
	private String lastName;
	@Expose
	@SerializedName("ADDRESS")
	private String address;
	@Expose
	@SerializedName("CITY")
	private String city;
	@Expose
	@SerializedName("STATE")
	private String state;
	@Expose
	@SerializedName("ZIP_CODE")
	private String zipCode;
	@Expose
	@SerializedName("EMV_DATA")
	private String emvData;
	@Expose
	@SerializedName("CURRENCY_CODE")
	private String currencyCode;
	@Expose
	@SerializedName("PIN_BLK")
	private String pinBlock;
	/**
	 * CHIP_CONDITION_CODE and PAYMENT_INITIATION_CHANNEL are in no constructor and stay null
	 * unless their setters are called.
	 */
	@Expose
	@SerializedName("CHIP_CONDITION_CODE")
	private String chipConditionCode;
	@Expose
	@SerializedName("PAYMENT_INITIATION_CHANNEL")
	private String paymentInitiationChannel;

	/**
	 * Fills the track-data fields only; EMV, PIN, expiry, currency, account and billing fields
	 * stay null.
	 */
	public SaleNABRequest(Context context, String tranType,
						  String cardEntMeth, String amount, String batchID,
						  String transNbr, String trackData, String cardID,
						  String e2ee) {
		super(context);
		this.tranType = tranType;
		this.cardEntMeth = cardEntMeth;
		this.amount = amount;
		this.batchID = batchID;
		this.transNbr = transNbr;
		this.trackData = trackData;
		this.cardID = cardID;
		this.e2ee = e2ee;
	}
	/**
	 * emv card data
	 * */
	public SaleNABRequest(Context context, String tranType,
						  String cardEntMeth, String amount, String batchID,
						  String transNbr, String trackData, String cardID,
						  String e2ee, String emvData, String expDate, String currencyCode, String pinBlock) {
		super(context);
		this.tranType = tranType;
		this.cardEntMeth = cardEntMeth;
		this.amount = amount;
		this.batchID = batchID;
		this.transNbr = transNbr;
		this.trackData = trackData;
		this.cardID = cardID;
		this.e2ee = e2ee;
		// The EMV constructor takes the first constructor's eight values in the same order, then
		// appends emvData, expDate, currencyCode and pinBlock.
		this.emvData = emvData;
		this.expDate= expDate;
		this.currencyCode = currencyCode;
		this.pinBlock=pinBlock;
	}
	/**
	 * Here cardID and e2ee come after accountNbr, expDate and cvv2, not right after the
	 * transaction number. Since every argument is a String, a misplaced value still compiles and
	 * is sent under the wrong key.
	 */
	public SaleNABRequest(Context context, String tranType,
						  String cardEntMeth, String amount, String batchID,
						  String transNbr, String accountNbr, String expDate,
						  String cvv2, String cardID, String e2ee,
						  String firstname, String lastname, String address,
						  String city, String state, String zipcode) {

		super(context);
		this.tranType = tranType;
		this.cardEntMeth = cardEntMeth;
		this.amount = amount;
		this.batchID = batchID;
		this.transNbr = transNbr;
		this.accountNbr = accountNbr;
		this.expDate = expDate;
		this.cvv2 = cvv2;
		this.cardID = cardID;
		this.e2ee = e2ee;
		this.firstName = firstname;
		this.lastName = lastname;
		this.address = address;
		this.city = city;
		this.state = state;
		this.zipCode = zipcode;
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

	public String getAccountNbr() {
		return accountNbr;
	}

	public void setAccountNbr(String accountNbr) {
		this.accountNbr = accountNbr;
	}

	public String getExpDate() {
		return expDate;
	}

	public void setExpDate(String expDate) {
		this.expDate = expDate;
	}

	public String getCvv2() {
		return cvv2;
	}

	public void setCvv2(String cvv2) {
		this.cvv2 = cvv2;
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

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getEmvData() {
		return emvData;
	}

	public void setEmvData(String emvData) {
		this.emvData = emvData;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getPinBlock() {
		return pinBlock;
	}

	/**
	 * Replaces any PIN block the EMV constructor stored; passing null drops PIN_BLK from default
	 * Gson output.
	 */
	public void setPinBlock(String pinBlock) {
		this.pinBlock = pinBlock;
	}

	public String getChipConditionCode() {
		return chipConditionCode;
	}

	public void setChipConditionCode(String chipConditionCode) {
		this.chipConditionCode = chipConditionCode;
	}

	public String getPaymentInitiationChannel() {
		return paymentInitiationChannel;
	}

	public void setPaymentInitiationChannel(String paymentInitiationChannel) {
		this.paymentInitiationChannel = paymentInitiationChannel;
	}
}
