/*
 * Holds one waiting-list entry as private String fields, even for values such as parties,
 * children, minutes and total, so callers must parse them when they need numbers. Nearly all the
 * accessors simply store and return. The two SMS setters are the exception: they replace a null or
 * empty argument with "0", so once either setter has run, its value is never null or empty.
 */
package cn.braretra.client.model;

public class Waiting   {


	/**
	 * No constructor is declared, so every field starts null until its setter runs.
	 */
	private String pwcode;
	private String broadcast;
	private String autoid;
	private String id;
	private String sortid;
	private String parties;
	private String children;
	private String numtype;
	private String createtime;
	private String minutes;
	private String seatstatus;
	private String marktxt;
	private String seattime;
	private String phone;
	private String crname;
	private String total;
	private String c;
	private String memotxt;
	private String tableid;
	private String codenumber;
    /**
     * SMS1 and SMS2 also start null; the "0" default applies only once their setters run, so a
     * fresh instance still returns null from getSMS1 and getSMS2.
     */
    private String SMS1;
    private String SMS2;
    private String sound;
    private String ahead;

	public String getSound() {
		return sound;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	public String getPwcode() {
		return pwcode;
	}

	public void setPwcode(String pwcode) {
		this.pwcode = pwcode;
	}

	public String getBroadcast() {
		return broadcast;
	}

	public void setBroadcast(String broadcast) {
		this.broadcast = broadcast;
	}

	public String getAutoid() {
		return autoid;
	}

	public void setAutoid(String autoid) {
		this.autoid = autoid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSortid() {
		return sortid;
	}

	public void setSortid(String sortid) {
		this.sortid = sortid;
	}

	public String getParties() {
		return parties;
	}

	public void setParties(String parties) {
		this.parties = parties;
	}

	public String getChildren() {
		return children;
	}

	public void setChildren(String children) {
		this.children = children;
	}

	public String getNumtype() {
		return numtype;
	}

	public void setNumtype(String numtype) {
		this.numtype = numtype;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getMinutes() {
		return minutes;
	}

	public void setMinutes(String minutes) {
		this.minutes = minutes;
	}

	public String getSeatstatus() {
		return seatstatus;
	}

	public void setSeatstatus(String seatstatus) {
		this.seatstatus = seatstatus;
	}

	public String getTableid() {
		return tableid;
	}

	public void setTableid(String tableid) {
		this.tableid = tableid;
	}

	public String getMarktxt() {
		return marktxt;
	}

	public void setMarktxt(String marktxt) {
		this.marktxt = marktxt;
	}

	public String getSeattime() {
		return seattime;
	}

	public void setSeattime(String seattime) {
		this.seattime = seattime;
	}

	public String getPhone() { return this.phone; }

	public void setPhone(String phone) { this.phone = phone; }

	public String getCrname() { return this.crname; }

	public void setCrname(String crname) { this.crname = crname; }

	public String getTotal() { return this.total; }

	public void setTotal(String total) { this.total = total; }

	public String getC() { return this.c; }

	public void setC(String c) { this.c = c; }

	public String getMemotxt() { return this.memotxt; }

	public void setMemotxt(String memotxt) { this.memotxt = memotxt;    }

	public String getCodenumber() { return this.codenumber; }

	public void setCodenumber(String codenumber) { this.codenumber = codenumber; }

	public String getSMS1() {
		return this.SMS1;
	}

	public void setSMS1(String SMS1) {
		// Only null and the exact empty string map to "0"; a blank value such as " " is stored as
		// is, and any other text, for example "1", is kept unchanged.
		if(SMS1== null || SMS1.equals(""))
			this.SMS1 = "0";
		else
			this.SMS1 = SMS1;
	}

	public String getSMS2() {
		return this.SMS2;
	}

	public void setSMS2(String SMS2) {
		// Same rule as setSMS1: setSMS2(null) or setSMS2("") stores "0", and anything else is
		// stored verbatim.
		if(SMS2== null || SMS2.equals(""))
			this.SMS2 = "0";
		else
			this.SMS2 = SMS2;
	}

	public String getAhead() {
		return this.ahead;
	}

	/**
	 * Stores the argument without any check or default, unlike the SMS setters.
	 */
	public void setAhead(String s) {
		this.ahead = s;
	}

}
