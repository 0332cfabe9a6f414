/*
 * Holds a name and password pair in public fields.
 */
package cn.braretra.client.service;

public class IpValueftpImfor {
	public String name;
	public String password;
	public IpValueftpImfor(String name, String password) {
		this.name = name;
		this.password = password;
	}

}
