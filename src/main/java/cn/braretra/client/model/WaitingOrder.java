/*
 * Holds five private String fields with plain getters and setters; each field starts null and each
 * setter stores its argument unchecked, so jobdate and time keep whatever text format the caller
 * supplies.
 */
package cn.braretra.client.model;

public class WaitingOrder {
	private String autoid;
    private String waitingid;
    private String ordnumid;
    private String jobdate;
    private String time;

    public String getAutoid() {
		return autoid;
	}

	public void setAutoid(String autoid) {
		this.autoid = autoid;
	}

    public String getWaitingid() {
		return waitingid;
	}

	public void setWaitingid(String waitingid) {
		this.waitingid = waitingid;
	}

    public String getOrdnumid() {
		return ordnumid;
	}

	public void setOrdnumid(String ordnumid) {
		this.ordnumid = ordnumid;
	}

    public String getJobdate() {
		return jobdate;
	}

	public void setJobdate(String jobdate) {
		this.jobdate = jobdate;
	}

    public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}



}
