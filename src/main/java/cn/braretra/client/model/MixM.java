/*
 * Holds one mix entry's ids, title, barcode, text, prices and quantities as strings, plus a list
 * ms of further MixM objects, so entries can nest. Each accessor only reads or writes its field.
 * Values that look numeric (price, unitprice, qty, scanqty) are never parsed here, and every field
 * starts null.
 */
package cn.braretra.client.model;

import java.util.List;

public class MixM {
	String mixid;
	String mixtitle;
	String mixguid;
	String barcode;
	String Desen;
	String price;
	String unitprice;
	String qty;

	public List<MixM> getMs() {
		return ms;
	}

	public void setMs(List<MixM> ms) {
		this.ms = ms;
	}

	/**
	 * ms is declared after its accessors but is an ordinary field: a list of MixM that stays null
	 * until setMs runs.
	 */
	List<MixM> ms;
	
	String scanqty;
	
	public String getMixid() {
		return mixid;
	}

	public void setMixid(String mixid) {
		this.mixid = mixid;
	}

	public String getMixtitle() {
		return mixtitle;
	}

	public void setMixtitle(String mixtitle) {
		this.mixtitle = mixtitle;
	}

	public String getMixguid() {
		return mixguid;
	}

	public void setMixguid(String mixguid) {
		this.mixguid = mixguid;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getDesen() {
		return Desen;
	}

	/**
	 * The parameter name differs from the field Desen only in case, so the plain assignment
	 * reaches the field without this.
	 */
	public void setDesen(String desen) {
		Desen = desen;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getQty() {
		return qty;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public String getScanqty() {
		return scanqty;
	}

	public void setScanqty(String scanqty) {
		this.scanqty = scanqty;
	}

	public String getUnitprice() {
		return unitprice;
	}

	public void setUnitprice(String unitprice) {
		this.unitprice = unitprice;
	}
	
	

}
