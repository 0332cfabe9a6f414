package com.fenterio.commerce;

/**
 * Told by RuaProxyConnectionListener when the ROAM reader connects, fails to connect or disconnects.
 */
interface RuaConnectionListener {
	void onDeviceConnect(ECLCardReaderAttributes cardReaderAttributes);

	void onDeviceConnectFailure(ECLCommerceError error);

	void onDisconnect();
}
