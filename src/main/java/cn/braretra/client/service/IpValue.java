/*
 * Holds a server host, port and display name; equality and hashing use only host and port.
 */
package cn.braretra.client.service;

public class IpValue {
	public String host;
	public String port;
	public String name;
	public IpValue(String host, String port, String name) {
		this.host = host;
		this.port = port;
		this.name = name;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((host == null) ? 0 : host.hashCode());
		result = prime * result + ((port == null) ? 0 : port.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		// Name is not compared, so two entries with the same host and port but different names are
		// equal and a HashSet keeps only one; a null field matches only null.
		IpValue other = (IpValue) obj;
		if (host == null) {
			if (other.host != null)
				return false;
		} else if (!host.equals(other.host))
			return false;
		if (port == null) {
			if (other.port != null)
				return false;
		} else if (!port.equals(other.port))
			return false;
		return true;
	}
	
}
