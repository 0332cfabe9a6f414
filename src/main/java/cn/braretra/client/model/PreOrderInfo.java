/*
 * Holds an entry's id, codeNumber and table as strings; each getter returns what its setter
 * stored, or null before it is set.
 */
package cn.braretra.client.model;

/**
 * A waiting-list (pre-order) entry: its id, code number and table.
 */
public class PreOrderInfo {
	private String id;
	private String codeNumber;
	private String table;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCodeNumber() {
		return codeNumber;
	}

	public void setCodeNumber(String codeNumber) {
		this.codeNumber = codeNumber;
	}

	public String getTable() {
		return table;
	}

	public void setTable(String table) {
		this.table = table;
	}
}
