/*
 * Handles the audio-jack link once it is up. It ends on an audio disconnect event or on a
 * disconnect request, and refuses Bluetooth and USB connects with AlreadyConnected. Pairing and
 * pairable-device searches are served from the device information kept in
 * RuaDeviceInformationHolder. A repeated audio connect request re-reads the device information and
 * republishes it without changing state. Lookup results are posted to the helper's handler, so
 * holder updates and notifications run on that handler's thread.
 */
package com.fenterio.terminal.roam.connectivity;

import com.fenterio.terminal.roam.ConnectivitySettings;
import com.fenterio.terminal.roam.RuaDeviceInformationFactory;
import com.fenterio.terminal.roam.RuaDeviceInformationHolder;
import com.fenterio.terminal.roam.RuaDeviceManager;
import com.fenterio.terminal.roam.dto.RuaDeviceInformation;
import com.fenterio.terminal.roam.error.RuaWrapperError;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AudioConnectedState extends BaseConnectivityState
{
	
	private static final Logger logger = LoggerFactory.getLogger(AudioConnectedState.class);
	
	public AudioConnectedState()
	{
		
	}
	
	
	@Override
	public void onEnter(final RuaConnectivityHelper helper)
	{
		
	}
	
	
	@Override
	public void onDisconnect(final RuaConnectivityHelper helper, ConnectivitySettings.ConnectivityType type)
	{
		// Disconnect events for other link types are ignored so they cannot tear down the audio
		// connection.
		if (type != ConnectivitySettings.ConnectivityType.AUDIO)
		{
			return;
		}
		
		helper.setConnectivityState(new DisconnectedState());
	}
	
	
	@Override
	public void disconnect(final RuaConnectivityHelper helper)
	{
		// The disconnecting state is installed before releaseDevice, so any event raised during
		// the release reaches it rather than this state.
		helper.setConnectivityState(new AudioDisconnectingState());
		helper.releaseDevice();
	}
	
	@Override
	public void connectToAudioDevice(final RuaConnectivityHelper helper)
	{
		
		RuaDeviceInformationFactory.getDeviceInformation(true, helper, new RuaDeviceInformationFactory.RuaDeviceInformationListener()
		{
			@Override
			public void ruaDeviceInformationRetrievalSucceeded(final RuaDeviceInformation ruaDeviceInformation)
			{
				helper.getHandler().post(() -> {
					// The fixed audio name is stamped on the information before caching, and it
					// matches the name findPairableDevices reports.
					ruaDeviceInformation.setDeviceName("RP457c Audio");
					RuaDeviceInformationHolder.getInstance().setDeviceInformation(ruaDeviceInformation);
					helper.getRoamConfiguration().onConnected(ruaDeviceInformation);
					helper.notifyDeviceConnect(ruaDeviceInformation);
				});
			}
			
			
			@Override
			public void ruaDeviceInformationRetrievalFailed(final RuaWrapperError error)
			{
				helper.getHandler().post(() -> {
					helper.notifyConnectFailure(error);
					// A failed lookup drops to DisconnectedState, whose onEnter clears the cached
					// information.
					helper.setConnectivityState(new DisconnectedState());
				});
			}
		}, helper.getDeviceManager());
		
	}
	
	
	@Override
	public void connectToBluetoothDevice(final RuaConnectivityHelper helper, final String deviceName)
	{
		helper.notifyConnectFailure(RuaWrapperError.CommunicationError.AlreadyConnected);
	}
	
	
	@Override
	public void connectToUsbDevice(final RuaConnectivityHelper helper, final String deviceName)
	{
		helper.notifyConnectFailure(RuaWrapperError.CommunicationError.AlreadyConnected);
	}
	
	@Override
	public void pair(final RuaConnectivityHelper helper, final RuaDevicePairingListener listener)
	{
		// Pairing needs cached information; with none, the request fails with DeviceFailedToPair.
		RuaDeviceInformation deviceInformation = RuaDeviceInformationHolder.getInstance().getDeviceInformation();
		if (deviceInformation != null)
		{
			// Pairing capability is recomputed from the cached MAC address on every call and
			// stored back on the cached object before it is tested.
			deviceInformation.setCapableOfPairing(helper.capableOfPairing(true, deviceInformation.getMacAddress()));
			if (deviceInformation.isCapableOfPairing())
			{
				helper.requestPairing2(listener);
			}
			else
			{
				logger.error("device already paired");
				listener.devicePairingFailed(RuaWrapperError.CommunicationError.DeviceAlreadyPaired);
			}
		}
		else
		{
			listener.devicePairingFailed(RuaWrapperError.CommunicationError.DeviceFailedToPair);
		}
	}
	
	
	@Override
	public void pairingFinished(final RuaConnectivityHelper helper)
	{
		// Hands control to the device manager to switch back to the audio device once pairing
		// completes.
		RuaDeviceManager.getInstance().switchToAudioDevice(helper);
	}
	
	
	@Override
	public void findPairableDevices(final RuaConnectivityHelper helper, final RuaDeviceFindListener deviceFoundListener)
	{
		RuaDeviceInformation deviceInformation = RuaDeviceInformationHolder.getInstance().getDeviceInformation();
		if (deviceInformation != null)
		{
			deviceInformation.setCapableOfPairing(helper.capableOfPairing(true, deviceInformation.getMacAddress()));
			if (deviceInformation.isCapableOfPairing())
			{
				// The device is reported only when it can pair, while ruaDeviceSearchDone below
				// runs on every path, including when nothing is cached.
				deviceFoundListener.ruaDeviceFound("RP457c Audio", ConnectivitySettings.ConnectivityType.AUDIO);
			}
		}
		deviceFoundListener.ruaDeviceSearchDone();
	}
}
