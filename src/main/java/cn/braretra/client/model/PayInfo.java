/*
 * Holder for a double totalPrice, which starts at 0.0, and a string ttl3, which starts null.
 */
package cn.braretra.client.model;

public class PayInfo {
	
	private double totalPrice;
	private String ttl3;
	
	
	public double getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}
	
	public String getTtl3() {
		return ttl3;
	}
	public void setTtl3(String ttl3) {
		this.ttl3 = ttl3;
	}
	
	
	
	
	

}
