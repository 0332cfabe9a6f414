package cn.braretra.client.model;

/**
 * An order record with its time and the database time.
 */
public class DinfoOrder {
	private String ordnumid;
	private String datetime;
	private String databaseTime;

	public void setOrdnumid(String ordnumid) {
		this.ordnumid = ordnumid;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setDatabaseTime(String databaseTime) {
		this.databaseTime = databaseTime;
	}
}
