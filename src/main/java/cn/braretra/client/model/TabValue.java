/*
 * Plain mutable holder of six String values, each read and written through a matching getter and
 * setter with no checks or conversion; the fields are package-private, so other code in this
 * package can also set them directly.
 */
package cn.braretra.client.model;

public class TabValue {
	String floorId;
	String ordnumid;
	String desch;
	String desen;
	String tab_no;
	String creattime;
	public String getFloorId() {
		return floorId;
	}
	public void setFloorId(String floorId) {
		this.floorId = floorId;
	}
	public String getOrdnumid() {
		return ordnumid;
	}
	public void setOrdnumid(String ordnumid) {
		this.ordnumid = ordnumid;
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
	public String getTab_no() {
		return tab_no;
	}
	public void setTab_no(String tab_no) {
		this.tab_no = tab_no;
	}
	public String getCreattime() {
		return creattime;
	}
	public void setCreattime(String creattime) {
		this.creattime = creattime;
	}
	
}
