/*
 * Base for network helpers: keeps the context for subclasses, which report the local IP address.
 */
package nornelin.network;

import nornelin.content.Context;

public abstract class NetworkManager {
	private Context context;

	public NetworkManager(Context context) {
		this.context = context;
	}

	protected Context getContext() {
		return context;
	}

	public abstract String getLocalIpAddress();
}
