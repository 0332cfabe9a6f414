/*
 * Plain holder of one row of String values whose count fields start at "0" while id and name start
 * null, so a fresh instance reads as zero totals until setters fill it.
 */
package cn.braretra.client.model;

public class TableService {
	private String id;
	private String name;
	/**
	 * The four counts are kept as text; a caller doing arithmetic must parse them, and the "0"
	 * defaults parse cleanly.
	 */
	private String totalGuests = "0";  // 开台数量
	private String tables = "0";  // 开台桌数
	private String sale = "0";  // 已点
	private String totalNowGuests = "0"; // 现有人数
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTotalGuests() {
		return totalGuests;
	}

	public void setTotalGuests(String totalGuests) {
		this.totalGuests = totalGuests;
	}

	public String getTables() {
		return tables;
	}

	public void setTables(String tables) {
		this.tables = tables;
	}

	
	public String getSale() {
		return sale;
	}

	public void setSale(String sale) {
		this.sale = sale;
	}

	public String getTotalNowGuests() {
		return totalNowGuests;
	}

	public void setTotalNowGuests(String totalNowGuests) {
		this.totalNowGuests = totalNowGuests;
	}
}
