/*
 * Abstract base that holds how a reader connects and whether the connection should be
 * auto-detected. Both values are fixed at construction and only read afterwards.
 */
package com.fenterio.terminal.roam;

public abstract class ConnectivitySettings {
	public enum ConnectivityType {
		AUDIO, BLUETOOTH, USB, UNKNOWN;
	}

	private final ConnectivityType connectivityType;

	private final boolean autoDetect;

	public ConnectivitySettings(final boolean autoDetect, ConnectivityType connectivityType) {
		this.autoDetect = autoDetect;
		this.connectivityType = connectivityType;
	}
	
	public ConnectivityType getConnectivityType() {
		return connectivityType;
	}
	
	public boolean useAutoDetect() {
		return autoDetect;
	}

}
