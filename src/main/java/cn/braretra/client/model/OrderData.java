/*
 * Holds id, company, tabno, desch, desen, jobday, menuguid and ordnum for one order entry, plus an
 * isChecked selection flag. Being Serializable, it can pass through Java serialization.
 */
package cn.braretra.client.model;

import java.io.Serializable;

public class OrderData implements Serializable {

	int id;
	String company;
	String tabno;
	String desch;
	String desen;
	String jobday;
	String menuguid;
	/**
	 * isChecked starts false. Its getter uses the boolean isX naming, so bean tools see a property
	 * named checked.
	 */
	boolean isChecked = false;
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTabno() {
		return tabno;
	}
	public void setTabno(String tabno) {
		this.tabno = tabno;
	}
	public String getJobday() {
		return jobday;
	}
	public void setJobday(String jobday) {
		this.jobday = jobday;
	}
	public String getMenuguid() {
		return menuguid;
	}
	public void setMenuguid(String menuguid) {
		this.menuguid = menuguid;
	}
	public String getDesch() {
		return desch;
	}
	public void setDesch(String desch) {
		this.desch = desch;
	}
	public String getDesen() {
		return desen;
	}
	public void setDesen(String desen) {
		this.desen = desen;
	}
	public String getOrdnum() {
		return ordnum;
	}
	public void setOrdnum(String ordnum) {
		this.ordnum = ordnum;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	/**
	 * ordnum sits below its accessors but is an ordinary field that defaults to null.
	 */
	String ordnum;
}
