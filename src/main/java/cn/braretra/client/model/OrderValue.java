/*
 * Carries totalv and roundv as public doubles set by the constructor.
 */
package cn.braretra.client.model;

public class OrderValue {
	
	public double totalv;
	public double roundv;
	
	public OrderValue(double totalv,double roundv) {
		this.totalv=totalv;
		this.roundv=roundv;
	}
	
	

}
