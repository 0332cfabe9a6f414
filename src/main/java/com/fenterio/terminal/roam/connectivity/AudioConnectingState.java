/*
 * Waits for the audio link to come up after setDevice succeeded. An AUDIO connect event starts a
 * device information lookup: success moves to AudioConnectedState and failure to
 * DisconnectedState. A 10-second timer started on entry falls back to DisconnectedState if nothing
 * has moved the state on. The callbacks and the timer compare the helper's current state with this
 * instance, so results arriving after another transition are dropped. Pairing, pairable searches
 * and device finds are deferred by one second and re-dispatched to whatever state is current then.
 */
package com.fenterio.terminal.roam.connectivity;

import android.os.Handler;

import com.fenterio.terminal.roam.ConnectivitySettings;
import com.fenterio.terminal.roam.RuaDeviceInformationFactory;
import com.fenterio.terminal.roam.RuaDeviceInformationHolder;
import com.fenterio.terminal.roam.RuaDeviceManager;
import com.fenterio.terminal.roam.dto.RuaDeviceInformation;
import com.fenterio.terminal.roam.error.RuaWrapperError;

import java.util.EnumSet;

public class AudioConnectingState implements ConnectivityState
{
	public AudioConnectingState()
	{
		
	}
	
	@Override
	public void onEnter(final RuaConnectivityHelper helper)
	{
		// Captured so the delayed check tests identity with this exact instance; if any other
		// state, even a newer AudioConnectingState, is current after 10000 ms, the timer does
		// nothing.
		final ConnectivityState current = this;
		
		helper.getHandler().postDelayed(() -> {
			if (helper.getConnectivityState() == current)
			{
				// Reuses onError with AUDIO so a timeout takes the same path to DisconnectedState
				// as a reported audio error.
				onError(helper, RuaWrapperError.CommunicationError.DeviceNotConnected, ConnectivitySettings.ConnectivityType.AUDIO);
			}
		}, 10000);
	}
	
	
	@Override
	public void onExit(final RuaConnectivityHelper helper)
	{
		
	}
	
	@Override
	public void onDisconnect(final RuaConnectivityHelper helper, final ConnectivitySettings.ConnectivityType type)
	{
		if (type != ConnectivitySettings.ConnectivityType.AUDIO)
		{
			return;
		}
		
		helper.setConnectivityState(new DisconnectedState());
	}
	
	
	@Override
	public void disconnect(final RuaConnectivityHelper helper)
	{
		// The disconnecting state is current before the device is released, so events raised by
		// the release go to it.
		helper.setConnectivityState(new AudioDisconnectingState());
		helper.releaseDevice();
	}
	
	@Override
	public void connectToAudioDevice(final RuaConnectivityHelper helper)
	{
		
	}
	
	
	@Override
	public void connectToBluetoothDevice(final RuaConnectivityHelper helper, final String deviceName)
	{
		
	}
	
	
	@Override
	public void connectToUsbDevice(final RuaConnectivityHelper helper, final String deviceName)
	{
		
	}
	
	@Override
	public void onConnect(final RuaConnectivityHelper helper, final ConnectivitySettings.ConnectivityType type)
	{
		if (type != ConnectivitySettings.ConnectivityType.AUDIO)
		{
			return;
		}
		
		RuaDeviceInformationFactory.getDeviceInformation(true, helper, new RuaDeviceInformationFactory.RuaDeviceInformationListener()
		{
			@Override
			public void ruaDeviceInformationRetrievalSucceeded(final RuaDeviceInformation ruaDeviceInformation)
			{
				helper.getHandler().post(() -> {
					// Drops a result that arrives after the timeout, a disconnect or any other
					// transition, so it cannot revive a connection.
					if (helper.getConnectivityState() != AudioConnectingState.this)
					{
						return;
					}
					ruaDeviceInformation.setDeviceName("RP457c Audio");
					RuaDeviceInformationHolder.getInstance().setDeviceInformation(ruaDeviceInformation);
					helper.getRoamConfiguration().onConnected(ruaDeviceInformation);
					// The holder and configuration are updated before entering
					// AudioConnectedState, so the listeners notified next see the new information.
					helper.setConnectivityState(new AudioConnectedState());
					helper.notifyDeviceConnect(ruaDeviceInformation);
				});
			}
			
			
			@Override
			public void ruaDeviceInformationRetrievalFailed(final RuaWrapperError error)
			{
				helper.getHandler().post(() -> {
					if (helper.getConnectivityState() != AudioConnectingState.this)
					{
						return;
					}
					helper.notifyConnectFailure(error);
					helper.setConnectivityState(new DisconnectedState());
				});
			}
		}, helper.getDeviceManager());
		
	}
	
	
	@Override
	public void getDeviceInformation(final RuaConnectivityHelper helper)
	{
		
	}
	
	
	@Override
	public void onError(final RuaConnectivityHelper helper, final RuaWrapperError error, final ConnectivitySettings.ConnectivityType type)
	{
		if (type != ConnectivitySettings.ConnectivityType.AUDIO)
		{
			return;
		}
		
		helper.setConnectivityState(new DisconnectedState());
	}
	
	
	@Override
	public void pair(final RuaConnectivityHelper helper, final RuaDevicePairingListener listener)
	{
		// new Handler() binds to the calling thread's Looper. After 1000 ms the request goes to
		// the current state, and if that is still a connecting state it defers again.
		new Handler().postDelayed(() -> helper.getConnectivityState().pair(helper, listener), 1000);
	}
	
	
	@Override
	public void pairingFinished(final RuaConnectivityHelper helper)
	{
		RuaDeviceManager.getInstance().switchToAudioDevice(helper);
	}
	
	
	@Override
	public void findPairableDevices(final RuaConnectivityHelper helper, final RuaDeviceFindListener deviceFoundListener)
	{
		// Uses the same one-second deferral as pair, so a search started mid-connect is answered
		// by the state reached afterwards.
		new Handler().postDelayed(() -> helper.getConnectivityState().findPairableDevices(helper, deviceFoundListener), 1000);
	}
	
	
	@Override
	public void cancelFind(final RuaConnectivityHelper helper)
	{
		
	}
	
	/**
	 * Retries helper.findDevices after one second instead of searching while the link is still
	 * being set up.
	 */
	@Override
	public void findDevices(final RuaConnectivityHelper helper, final RuaDeviceFindListener listener, final EnumSet<ConnectivitySettings.ConnectivityType> connectivityTypes)
	{
		// Do find attempt
		new Handler().postDelayed(() -> helper.findDevices(listener, connectivityTypes), 1000);
	}
}
