/*
 * Holds a coupon's id, job date, price and time, all as strings; the price is text and is not
 * parsed here.
 */
package cn.braretra.client.model;

/**
 * A coupon: id, job date, price and time.
 */
public class Coupon {
	private String id;
	private String jobDate;
	private String price;
	/**
	 * time stays null until setTime is called.
	 */
	private String time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJobDate() {
		return jobDate;
	}

	public void setJobDate(String jobDate) {
		this.jobDate = jobDate;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
