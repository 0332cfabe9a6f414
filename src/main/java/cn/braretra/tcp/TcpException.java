/*
 * Checked exception for the tcp layer that can carry a status code and status text; the ERR_
 * constants name four failure kinds.
 */
package cn.braretra.tcp;

public class TcpException extends Exception {
	private static final long serialVersionUID = 3814024688910731982L;
	
	public static final int ERR_RESPONSE = 1;	// response exception
	public static final int ERR_PARSE = 2;		// parse exception
	public static final int ERR_REQUEST = 3;	// request exception
	public static final int ERR_NOCONNECTION = 4;

	/**
	 * Set only through the (int, String) constructor or setStatusCode; otherwise it stays 0.
	 */
	private int statusCode;

	private String statusText;
	
	/**
	 * Extra strings for the caller, null unless assigned.
	 */
	public String data = null;
	public String data2 = null;

	public TcpException() {
	}

	public TcpException(int statusCode, String statusText) {
		setStatusCode(statusCode);
		setStatusText(statusText);
	}

	public TcpException(String message) {
		super(message);
	}

	public TcpException(String message, Throwable cause) {
		super(message, cause);
	}

	public TcpException(Throwable cause) {
		super(cause);
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public String getStatusText() {
		return statusText;
	}
}
