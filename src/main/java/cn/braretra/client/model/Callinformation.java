/*
 * Plain holder for a call record with five fields, all kept as Strings, autoid included, so
 * nothing is parsed or validated here.
 */
package cn.braretra.client.model;

public class Callinformation {

	private String autoid;
	private String tabno;
	private String jobdate;
	/**
	 * state is free text; this class sets no allowed values.
	 */
	private String state;
	private String time;

	public String getAutoid() {
		return autoid;
	}

	public void setAutoid(String autoid) {
		this.autoid = autoid;
	}

	public String getTabno() {
		return tabno;
	}

	public void setTabno(String tabno) {
		this.tabno = tabno;
	}

	public String getJobdate() {
		return jobdate;
	}

	public void setJobdate(String jobdate) {
		this.jobdate = jobdate;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
