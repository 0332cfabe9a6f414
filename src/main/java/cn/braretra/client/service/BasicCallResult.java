/*
 * Carries the outcome of a call: a message, an ok flag and up to two data strings, which stay null
 * when a shorter constructor is used.
 */
package cn.braretra.client.service;

public class BasicCallResult {
	public String message;

	public boolean ok;

	public String data;
	public String data2;

	public BasicCallResult(String message, boolean ok) {
		this.message = message;
		this.ok = ok;
	}

	public BasicCallResult(String message, boolean ok, String data) {
		this.message = message;
		this.ok = ok;
		this.data = data;
	}

	public BasicCallResult(String message, boolean ok, String data, String data2) {
		this.message = message;
		this.ok = ok;
		this.data = data;
		this.data2 = data2;
	}
}
