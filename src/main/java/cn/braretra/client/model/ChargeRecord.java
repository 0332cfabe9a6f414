/*
 * Carries one charge: an int id, the order number it belongs to, and the total and creation time
 * as strings.
 */
package cn.braretra.client.model;

/**
 * One charge of the POS (charge_record of dinatouch_pos.db).
 */
public class ChargeRecord {
	private int id;
	private String ordnumid;
	/**
	 * The total is kept as text exactly as given, so callers parse it before any arithmetic.
	 */
	private String total;
	private String createtime;

	public void setId(int id) {
		this.id = id;
	}

	public String getOrdnumid() {
		return ordnumid;
	}

	public void setOrdnumid(String ordnumid) {
		this.ordnumid = ordnumid;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
}
