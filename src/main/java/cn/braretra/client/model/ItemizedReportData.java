/*
 * Holds one report row: a department name, two descriptions, and four doubles for quantity,
 * amount, percent and total.
 */
package cn.braretra.client.model;

/**
 * One line of the itemized (by department) sales report.
 */
public class ItemizedReportData {
	private String deptname;
	private String desen;
	private String desch;
	private double qty;
	private double amount;
	/**
	 * percent is not derived from amount and total here; whatever value and scale the caller sets
	 * is kept.
	 */
	private double percent;
	private double total;

	public String getDeptname() {
		return deptname;
	}

	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}

	public String getDesen() {
		return desen;
	}

	public void setDesen(String desen) {
		this.desen = desen;
	}

	public String getDesch() {
		return desch;
	}

	public void setDesch(String desch) {
		this.desch = desch;
	}

	public double getQty() {
		return qty;
	}

	public void setQty(double qty) {
		this.qty = qty;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getPercent() {
		return percent;
	}

	public void setPercent(double percent) {
		this.percent = percent;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}
}
