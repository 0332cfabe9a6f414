/*
 * Holds one row's autoid, psw and datetime as strings, each filled through its setter and kept as
 * given.
 */
package cn.braretra.client.model;

/**
 * A password record (table_dinfopsw-style: autoid, psw, datetime).
 */
public class DinfoPsw {
	private String autoid;
	private String psw;
	private String datetime;

	public void setAutoid(String autoid) {
		this.autoid = autoid;
	}

	public void setPsw(String psw) {
		this.psw = psw;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
}
