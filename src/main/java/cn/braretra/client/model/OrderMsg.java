/*
 * Carries location, now, ordnumid, kitfromtime, kittotime, billtime, qty and the cr_ values as
 * strings, plus an int num. Accessors only read or write.
 */
package cn.braretra.client.model;

public class OrderMsg {
	String location;
	String now;
	/**
	 * num defaults to 0 when never set.
	 */
	int num;
	String ordnumid;
	String kitfromtime;
	/**
	 * These four names share one declaration but are independent String fields, each null until
	 * set.
	 */
	String qty,cr_mark,cr_name,cr_tel;
	String billtime;
	/**
	 * Only kittotime starts as an empty string, so getKittotime returns "" before any set, while
	 * the other string getters return null.
	 */
	String kittotime="";

	public String getKittotime() {
		return kittotime;
	}

	public void setKittotime(String kittotime) {
		this.kittotime = kittotime;
	}

	public String getCr_name() {
		return cr_name;
	}

	public void setCr_name(String cr_name) {
		this.cr_name = cr_name;
	}

	public String getCr_tel() {
		return cr_tel;
	}

	public void setCr_tel(String cr_tel) {
		this.cr_tel = cr_tel;
	}

	public String getQty() {
		return qty;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public String getCr_mark() {
		return cr_mark;
	}

	public void setCr_mark(String cr_mark) {
		this.cr_mark = cr_mark;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getNow() {
		return now;
	}

	public void setNow(String now) {
		this.now = now;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getOrdnumid() {
		return ordnumid;
	}

	public void setOrdnumid(String ordnumid) {
		this.ordnumid = ordnumid;
	}

	public String getKitfromtime() {
		return kitfromtime;
	}

	public void setKitfromtime(String kitfromtime) {
		this.kitfromtime = kitfromtime;
	}

	public String getBilltime() {
		return billtime;
	}

	public void setBilltime(String billtime) {
		this.billtime = billtime;
	}

	
}
