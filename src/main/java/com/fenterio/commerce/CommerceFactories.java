/*
 * Declares the services and device sets the commerce layer is built from: platform objects such as
 * the context, network manager, connections, Base64 and bitmap factory; the dispatcher; sets of
 * card reader, check reader and printer providers; account creators; version info; and
 * injectTransport, which fills in a ProxyAwareTransport's dependencies.
 */
package com.fenterio.commerce;

import nornelin.content.Context;
import nornelin.graphics.BitmapFactory;
import nornelin.hardware.Connections;
import nornelin.network.NetworkManager;
import nornelin.util.Base64;

import java.util.List;
import java.util.Set;

/**
 * Interface for dependency injection
 */
public interface CommerceFactories
{
	Context getContext();
	NetworkManager getNetworkManager();
	Connections getConnections();
	Base64 getBase64();
	BitmapFactory getBitmapFactory();
	ECLDispatcher getDispatcher();
	Set<DeviceProvider<ECLCardReaderInterface>> getCardReaders();
	Set<DeviceProvider<ECLCheckReaderInterface>> getConvergeCheckReaders();
	Set<DeviceProvider<ECLPrinterInterface>> getConvergePrinters();
	Set<AccountCreator> getAccountCreators();
	Set<List<ECLVersionInfo>> getVersionInfo();

	void injectTransport(ProxyAwareTransport proxyAwareTransport);
}
