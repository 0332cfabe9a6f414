/*
 * Holds a delivery driver's code, name and status together with three timestamps and a usingflag,
 * all as strings passed through unchanged.
 */
package cn.braretra.client.model;

/**
 * Delivery driver (table_driver / local driver table).
 */
public class Driver {
	private String drivercode;
	private String drivername;
	/**
	 * driverstatus and usingflag are free text here, with no values checked, so callers decide
	 * what they mean.
	 */
	private String driverstatus;
	private String createtime;
	/**
	 * createtime, departuretime and arrivaltime are stored as given, with no format check or
	 * ordering between them.
	 */
	private String departuretime;
	private String arrivaltime;
	private String usingflag;

	public String getDrivercode() {
		return drivercode;
	}

	public void setDrivercode(String drivercode) {
		this.drivercode = drivercode;
	}

	public String getDrivername() {
		return drivername;
	}

	public void setDrivername(String drivername) {
		this.drivername = drivername;
	}

	public String getDriverstatus() {
		return driverstatus;
	}

	public void setDriverstatus(String driverstatus) {
		this.driverstatus = driverstatus;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setDeparturetime(String departuretime) {
		this.departuretime = departuretime;
	}

	public void setArrivaltime(String arrivaltime) {
		this.arrivaltime = arrivaltime;
	}

	public void setUsingflag(String usingflag) {
		this.usingflag = usingflag;
	}
}
