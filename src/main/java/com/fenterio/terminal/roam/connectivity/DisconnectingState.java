/*
 * Base for states that wait for a device release. Most events and requests are ignored here. Audio
 * and USB connect requests swap in a combined disconnect-then-connect state without calling
 * releaseDevice again. Pairing is retried one second later against whatever state is current, and
 * pairable searches end at once with no result.
 */
package com.fenterio.terminal.roam.connectivity;

import android.os.Handler;

import com.fenterio.terminal.roam.ConnectivitySettings;
import com.fenterio.terminal.roam.error.RuaWrapperError;

import java.util.EnumSet;

public  abstract class DisconnectingState implements ConnectivityState
{
	public DisconnectingState()
	{
	
	}
	
	
	@Override
	public void onEnter(final RuaConnectivityHelper helper)
	{
	
	}
	
	
	@Override
	public void onExit(final RuaConnectivityHelper helper)
	{
	
	}
	
	
	@Override
	public void onConnect(final RuaConnectivityHelper helper, final ConnectivitySettings.ConnectivityType type)
	{
	}
	
	
	@Override
	public void pairingFinished(final RuaConnectivityHelper helper)
	{
	
	}
	
	
	@Override
	public void onError(final RuaConnectivityHelper helper, final RuaWrapperError error, final ConnectivitySettings.ConnectivityType type)
	{
	
	}
	
	
	@Override
	public void disconnect(final RuaConnectivityHelper helper)
	{
	
	}
	
	
	@Override
	public void connectToAudioDevice(final RuaConnectivityHelper helper)
	{
		// Only the state changes here; releaseDevice is not called again.
		helper.setConnectivityState(new DisconnectingThenAudioConnectingState());
	}
	
	
	/**
	 * A Bluetooth request is dropped without any failure report.
	 */
	@Override
	public void connectToBluetoothDevice(final RuaConnectivityHelper helper, final String deviceName)
	{
		
	}
	
	
	@Override
	public void connectToUsbDevice(final RuaConnectivityHelper helper, final String deviceName)
	{
		helper.setConnectivityState(new DisconnectingThenUsbConnectingState());
	}
	
	
	@Override
	public void onDisconnect(final RuaConnectivityHelper helper, final ConnectivitySettings.ConnectivityType type)
	{
	
	}
	
	
	@Override
	public void getDeviceInformation(final RuaConnectivityHelper helper)
	{
	
	}
	
	
	@Override
	public void pair(final RuaConnectivityHelper helper, final RuaDevicePairingListener listener)
	{
		// new Handler() binds to the calling thread's Looper, and if the state is still
		// disconnecting after 1000 ms, the request is deferred again.
		new Handler().postDelayed(() -> helper.getConnectivityState().pair(helper, listener), 1000);
	}
	
	
	@Override
	public void findPairableDevices(final RuaConnectivityHelper helper, final RuaDeviceFindListener deviceFoundListener)
	{
		// Searches end immediately with nothing found.
		deviceFoundListener.ruaDeviceSearchDone();
	}
	
	@Override
	public void cancelFind(final RuaConnectivityHelper helper)
	{
	
	}
	
	@Override
	public void findDevices(final RuaConnectivityHelper helper, final RuaDeviceFindListener listener, final EnumSet<ConnectivitySettings.ConnectivityType> connectivityTypes)
	{
	}
	
}
