/*
 * Holds one service record as String values and can also carry a list of further records of the
 * same type, so one instance can act as parent for several child records. Every value, including
 * the money fields, is text with no parsing or validation, and every field starts null except the
 * list.
 */
package cn.braretra.client.model;

import java.util.ArrayList;
import java.util.List;

public class TableServiceInfo {
		/**
		 * Package-private fields: same-package code can read or write them without the accessors.
		 */
		String ordnumid;
		String waiterid;
		String waiter;
		String floorid;
		String createTime;
		String location;
		String customernum;
		String nowcustomernum;
		String allprice;  // 已点
		String taxmv;// 服务费
		String discprice;// 优惠
	/**
	 * Starts as an empty list, so getTableServiceInfoList never returns null unless
	 * setTableServiceInfoList was given null.
	 */
	List<TableServiceInfo> tableServiceInfoList = new ArrayList<TableServiceInfo>();


	public String getNowcustomernum() {
		return nowcustomernum;
	}

	public void setNowcustomernum(String nowcustomernum) {
		this.nowcustomernum = nowcustomernum;
	}

	public List<TableServiceInfo> getTableServiceInfoList() {
		return tableServiceInfoList;
	}

	public void setTableServiceInfoList(
			List<TableServiceInfo> tableServiceInfoList) {
		// Keeps the caller's list object itself, so later changes to that list show up here and
		// the reverse.
		this.tableServiceInfoList = tableServiceInfoList;
	}

	public String getOrdnumid() {
		return ordnumid;
	}

	public void setOrdnumid(String ordnumid) {
		this.ordnumid = ordnumid;
	}

	public String getWaiterid() {
		return waiterid;
	}

	public void setWaiterid(String waiterid) {
		this.waiterid = waiterid;
	}

	public String getWaiter() {
		return waiter;
	}

	public void setWaiter(String waiter) {
		this.waiter = waiter;
	}

	public String getFloorid() {
		return floorid;
	}

	public void setFloorid(String floorid) {
		this.floorid = floorid;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getCustomernum() {
		return customernum;
	}

	public void setCustomernum(String customernum) {
		this.customernum = customernum;
	}

	public String getAllprice() {
		return allprice;
	}

	public void setAllprice(String allprice) {
		this.allprice = allprice;
	}

	public String getTaxmv() {
		return taxmv;
	}

	public void setTaxmv(String taxmv) {
		this.taxmv = taxmv;
	}

	public String getDiscprice() {
		return discprice;
	}

	public void setDiscprice(String discprice) {
		this.discprice = discprice;
	}
	
}
