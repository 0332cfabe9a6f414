package cn.braretra.client.model;

/**
 * One requested service of a call-service message (stored as JSON lists): its name, quantity,
 * status and the guest number it is for.
 */
public class ServiceMsg {
	private String name;
	private double qty;
	private int status;
	private String number;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getQty() {
		return qty;
	}

	public void setQty(double qty) {
		this.qty = qty;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
