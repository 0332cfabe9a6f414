/*
 * Waits for the Bluetooth link after setDevice succeeded. A Bluetooth connect event moves to
 * BluetoothConnectedState, which handles device information on entry, and a Bluetooth disconnect
 * or error falls back to DisconnectedState. Audio and USB requests release the device through
 * combined disconnect-then-connect states. A second Bluetooth request is ignored, pairing fails at
 * once, and device finds are retried after one second.
 */
package com.fenterio.terminal.roam.connectivity;

import android.os.Handler;

import com.fenterio.terminal.roam.ConnectivitySettings;
import com.fenterio.terminal.roam.error.RuaWrapperError;

import java.util.EnumSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BluetoothConnectingState implements ConnectivityState
{
	private static final Logger logger = LoggerFactory.getLogger(BluetoothConnectingState.class);
	
	public BluetoothConnectingState()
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
		// Events for other link types are ignored so an unrelated connect cannot complete this
		// Bluetooth attempt.
		if (type != ConnectivitySettings.ConnectivityType.BLUETOOTH)
		{
			return;
		}
		
		helper.setConnectivityState(new BluetoothConnectedState());
	}
	
	@Override
	public void onDisconnect(final RuaConnectivityHelper helper, final ConnectivitySettings.ConnectivityType type)
	{
		// Any non-Bluetooth disconnect is logged and ignored.
		if (type != ConnectivitySettings.ConnectivityType.BLUETOOTH)
		{
			logger.debug ("onDisconnect for AUDIO but we are connecting for BT");
			return;
		}
		
		helper.setConnectivityState(new DisconnectedState());
	}
	
	
	@Override
	public void disconnect(final RuaConnectivityHelper helper)
	{
		// Switching state before releaseDevice routes any events raised by the release to the
		// disconnecting state.
		helper.setConnectivityState(new BluetoothDisconnectingState());
		helper.releaseDevice();
	}
	
	@Override
	public void connectToAudioDevice(final RuaConnectivityHelper helper)
	{
		helper.setConnectivityState(new DisconnectingThenAudioConnectingState());
		helper.releaseDevice();
	}
	
	/**
	 * A further Bluetooth request is dropped while one is in progress, and no failure is reported
	 * to its caller.
	 */
	@Override
	public void connectToBluetoothDevice(RuaConnectivityHelper helper, String deviceName)
	{
	}
	
	
	@Override
	public void connectToUsbDevice(final RuaConnectivityHelper helper, final String deviceName)
	{
		helper.setConnectivityState(new DisconnectingThenUsbConnectingState());
		helper.releaseDevice();
	}
	
	@Override
	public void pair(final RuaConnectivityHelper helper, final RuaDevicePairingListener listener)
    {
        listener.devicePairingFailed(RuaWrapperError.CommunicationError.DeviceFailedToPair);
	}
	
	@Override
	public void getDeviceInformation(final RuaConnectivityHelper helper)
	{
	
	}
	
	@Override
	public void onError(final RuaConnectivityHelper helper, final RuaWrapperError error, final ConnectivitySettings.ConnectivityType type)
	{
		// Only Bluetooth errors abort this attempt.
		if (type != ConnectivitySettings.ConnectivityType.BLUETOOTH)
		{
			return;
		}
		
		helper.setConnectivityState(new DisconnectedState());
	}
	
	
	@Override
	public void pairingFinished(final RuaConnectivityHelper helper)
	{
	
	}
	
	@Override
	public void findPairableDevices(final RuaConnectivityHelper helper, final RuaDeviceFindListener deviceFoundListener)
	{
		deviceFoundListener.ruaDeviceSearchDone();
	}
	
	@Override
	public void cancelFind(final RuaConnectivityHelper helper)
	{
	
	}
	
	/**
	 * new Handler() binds to the calling thread's Looper, and the search is attempted after 1000
	 * ms rather than during the connect.
	 */
	@Override
	public void findDevices(final RuaConnectivityHelper helper, final RuaDeviceFindListener listener, final EnumSet<ConnectivitySettings.ConnectivityType> connectivityTypes)
	{
		// Do find attempt
		new Handler().postDelayed(() -> helper.findDevices(listener, connectivityTypes), 1000);
	}
}
