/*
 * Collects the values of one payment as private strings, each with a getter and setter, so a
 * payment can be built field by field and read back. Nothing is parsed, validated or derived:
 * amounts, rates, card details, device values and result texts stay exactly as set. Every field
 * starts null because the constructor assigns nothing. No accessor checks for null, so readers
 * must handle unset values themselves.
 */
package cn.braretra.client.model;

public class PayInfoModel{
	
	
	/**
	 * ordnumid, device and payment are free text. The class never checks them against each other
	 * or against any order, so a caller that sets one must keep the others consistent.
	 */
	private String ordnumid;
	private String device;
	private String payment;
	/**
	 * Money values such as checkamt, tender, servicefee, tip, needpay and nowpay are kept as
	 * strings. Arithmetic needs parsing by the caller, and "12.50" and "12.5" are kept exactly as
	 * given.
	 */
	private String checkamt;
	private String tender;
	private String servicefee;
	private String payby;
	private String account;
	private String expire;
	private String cvv;
	private String cardtype;
	private String carddata;
	/**
	 * tran_fee and tran_feerate are separate strings. Nothing here computes one from the other or
	 * adds the fee to any amount.
	 */
	private String tran_fee;
	private String tran_feerate;
	private String changepay;
	private String tip;
	/**
	 * record_num and tran_seq are independent strings, and the class assigns no sequence values
	 * itself.
	 */
	private String record_num;
	private String tran_seq;
	/**
	 * paxport is held as text, so a port value is not converted to an int or range-checked here.
	 */
	private String paxport;
	private String paxip;
	/**
	 * resulttxt, approvedamount and refnum are only stored. Their accessors sit further down and
	 * work like all the others.
	 */
	private String resulttxt;
	private String approvedamount;
	private String refnum;
	private String accountmemo;
	private String needpay;
	private String nowpay;
	private String usrid;
	
	
	
	
	

	public String getOrdnumid() {
		return ordnumid;
	}










	public void setOrdnumid(String ordnumid) {
		this.ordnumid = ordnumid;
	}










	public String getDevice() {
		return device;
	}










	public void setDevice(String device) {
		this.device = device;
	}










	public String getPayment() {
		return payment;
	}










	public void setPayment(String payment) {
		this.payment = payment;
	}










	public String getCheckamt() {
		return checkamt;
	}










	public void setCheckamt(String checkamt) {
		this.checkamt = checkamt;
	}










	public String getTender() {
		return tender;
	}










	public void setTender(String tender) {
		this.tender = tender;
	}










	public String getServicefee() {
		return servicefee;
	}










	public void setServicefee(String servicefee) {
		this.servicefee = servicefee;
	}










	public String getPayby() {
		return payby;
	}










	public void setPayby(String payby) {
		this.payby = payby;
	}










	public String getAccount() {
		return account;
	}










	public void setAccount(String account) {
		this.account = account;
	}










	public String getExpire() {
		return expire;
	}










	public void setExpire(String expire) {
		this.expire = expire;
	}










	public String getCvv() {
		return cvv;
	}










	public void setCvv(String cvv) {
		this.cvv = cvv;
	}










	public String getCardtype() {
		return cardtype;
	}










	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}










	public String getCarddata() {
		return carddata;
	}










	public void setCarddata(String carddata) {
		this.carddata = carddata;
	}










	public String getTran_fee() {
		return tran_fee;
	}










	public void setTran_fee(String tran_fee) {
		this.tran_fee = tran_fee;
	}










	public String getTran_feerate() {
		return tran_feerate;
	}










	public void setTran_feerate(String tran_feerate) {
		this.tran_feerate = tran_feerate;
	}










	public String getChangepay() {
		return changepay;
	}










	public void setChangepay(String changepay) {
		this.changepay = changepay;
	}










	public String getTip() {
		return tip;
	}










	public void setTip(String tip) {
		this.tip = tip;
	}










	public String getRecord_num() {
		return record_num;
	}










	public void setRecord_num(String record_num) {
		this.record_num = record_num;
	}










	public String getTran_seq() {
		return tran_seq;
	}










	public void setTran_seq(String tran_seq) {
		this.tran_seq = tran_seq;
	}










	public String getPaxport() {
		return paxport;
	}










	public void setPaxport(String paxport) {
		this.paxport = paxport;
	}










	public String getAccountmemo() {
		return accountmemo;
	}










	public void setAccountmemo(String accountmemo) {
		this.accountmemo = accountmemo;
	}










	public String getNeedpay() {
		return needpay;
	}










	public void setNeedpay(String needpay) {
		this.needpay = needpay;
	}










	public String getNowpay() {
		return nowpay;
	}










	public void setNowpay(String nowpay) {
		this.nowpay = nowpay;
	}










	public String getUsrid() {
		return usrid;
	}










	public void setUsrid(String usrid) {
		this.usrid = usrid;
	}










	public String getRefnum() {
		return refnum;
	}










	public void setRefnum(String refnum) {
		this.refnum = refnum;
	}










	public String getApprovedamount() {
		return approvedamount;
	}



	

	public String getResulttxt() {
		return resulttxt;
	}










	public void setResulttxt(String resulttxt) {
		this.resulttxt = resulttxt;
	}





	public void setApprovedamount(String approvedamount) {
		this.approvedamount = approvedamount;
	}










	public String getPaxip() {
		return paxip;
	}










	public void setPaxip(String paxip) {
		this.paxip = paxip;
	}










	public String getAuthcode() {
		return authcode;
	}










	public void setAuthcode(String authcode) {
		this.authcode = authcode;
	}










	public String getTaxable() {
		return taxable;
	}










	public void setTaxable(String taxable) {
		this.taxable = taxable;
	}










	public String getTaxrate() {
		return taxrate;
	}










	public void setTaxrate(String taxrate) {
		this.taxrate = taxrate;
	}










	public String getBeforetax() {
		return beforetax;
	}










	public void setBeforetax(String beforetax) {
		this.beforetax = beforetax;
	}










	public String getDrawerid() {
		return drawerid;
	}










	public void setDrawerid(String drawerid) {
		this.drawerid = drawerid;
	}










	public String getChecktotal() {
		return checktotal;
	}










	public void setChecktotal(String checktotal) {
		this.checktotal = checktotal;
	}










	/**
	 * Leaves every field null, including the six declared below it, so a fresh instance carries no
	 * defaults.
	 */
	public PayInfoModel() {
	}






	/**
	 * Declared after the constructor, these six fields are still initialised like the others.
	 * Their accessors appear earlier in the class.
	 */
	private String authcode;
	private String taxable;
	private String taxrate;
	private String beforetax;
	private String drawerid;
	private String checktotal;

}
