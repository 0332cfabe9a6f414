package cn.braretra.client.model;

/**
 * One payment of a payment message (read from JSON): status 1 received, 2 cancelled, else error;
 * the amount paid, the bill total and the tip.
 */
public class PaymentMsg {
	private int status;
	private String payment;
	private String total;
	private String tip;

	public int getStatus() {
		return status;
	}

	public String getPayment() {
		return payment;
	}

	public String getTotal() {
		return total;
	}

	public String getTip() {
		return tip;
	}
}
