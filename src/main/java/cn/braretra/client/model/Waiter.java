package cn.braretra.client.model;

/**
 * A waiter (user id and name).
 */
public class Waiter {
	private String usrid;
	private String usrname;

	public void setUsrid(String usrid) {
		this.usrid = usrid;
	}

	public void setUsrname(String usrname) {
		this.usrname = usrname;
	}
}
