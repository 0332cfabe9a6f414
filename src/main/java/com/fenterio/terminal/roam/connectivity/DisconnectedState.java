/*
 * Idle state. On entry it clears the cached device information and reports the disconnect. From
 * here, connect requests select a device with setDevice and move to the matching connecting state,
 * failing with DeviceNotConnected if selection fails. Connect events that arrive unprompted go
 * straight to the connected audio or Bluetooth state. Pairing and pairable searches go only
 * through the audio jack, using dedicated audio states.
 */
package com.fenterio.terminal.roam.connectivity;

import com.fenterio.terminal.roam.ConnectivitySettings;
import com.fenterio.terminal.roam.RuaDeviceInformationHolder;
import com.fenterio.terminal.roam.error.RuaWrapperError;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class DisconnectedState extends BaseConnectivityState
{
    private static final Logger logger = LoggerFactory.getLogger(DisconnectedState.class);
	
	@Override
	public void onEnter(final RuaConnectivityHelper helper)
	{
        RuaDeviceInformationHolder.getInstance().setDeviceInformation(null);
		// A firmware-update reboot suppresses the disconnect notification to listeners, but the
		// configuration is still told through onDisconnected.
		if (!helper.getRoamConfiguration().isFirmwareUpdateReboot())
		{
			helper.notifyDisconnect();
		}

		helper.getRoamConfiguration().onDisconnected();
	}
	
	@Override
	public void onDisconnect(final RuaConnectivityHelper helper, final ConnectivitySettings.ConnectivityType type)
	{
	}
	
	@Override
	public void onConnect(final RuaConnectivityHelper helper, final ConnectivitySettings.ConnectivityType type)
	{
		// USB and any other types have no branch here and leave the state unchanged.
		if (type == ConnectivitySettings.ConnectivityType.AUDIO)
		{
			helper.setConnectivityState(new AudioConnectedState());
		} else if (type == ConnectivitySettings.ConnectivityType.BLUETOOTH)
		{
			helper.setConnectivityState(new BluetoothConnectedState());
		}
	}
	
	@Override
	public void disconnect(final RuaConnectivityHelper helper)
	{
	}
	
	@Override
	public void connectToAudioDevice(final RuaConnectivityHelper helper)
	{
        // Because of the short-circuit, setDevice is attempted only when the audio jack is
        // connected.
        if (!helper.isAudioJackConnected ()||
                helper.setDevice("RP457c Audio") != RuaConnectivityHelper.SET_DEVICE_RESULT.SUCCEEDED)
        {
			helper.notifyConnectFailure(RuaWrapperError.CommunicationError.DeviceNotConnected);

            return;
        }

        // Entering AudioConnectingState starts its 10-second connect timeout.
        helper.setConnectivityState(new AudioConnectingState());
    }
	
	@Override
	public void connectToBluetoothDevice(final RuaConnectivityHelper helper, final String deviceName)
	{
		if (helper.setDevice(deviceName) != RuaConnectivityHelper.SET_DEVICE_RESULT.SUCCEEDED)
		{
			helper.notifyConnectFailure(RuaWrapperError.CommunicationError.DeviceNotConnected);
            return;
        }
		
		helper.setConnectivityState(new BluetoothConnectingState());
	}
	
	@Override
	public void connectToUsbDevice(final RuaConnectivityHelper helper, final String deviceName)
	{
		if (helper.setDevice(deviceName) != RuaConnectivityHelper.SET_DEVICE_RESULT.SUCCEEDED)
		{
			helper.notifyConnectFailure(RuaWrapperError.CommunicationError.DeviceNotConnected);
			return;
		}

        helper.setConnectivityState(new UsbConnectingState());
    }
	
	@Override
	public void pair(final RuaConnectivityHelper helper, final RuaDevicePairingListener listener)
	{
		// Requires the jack and a successful setDevice; any other outcome falls through to
		// DeviceNotConnected.
		if (helper.isAudioJackConnected ())
		{
			RuaConnectivityHelper.SET_DEVICE_RESULT result = helper.setDevice("RP457c Audio");
			if (result == RuaConnectivityHelper.SET_DEVICE_RESULT.SUCCEEDED)
			{
				helper.setConnectivityState (new AudioConnectAndPairState());

				return;
			}
		}

        listener.devicePairingFailed(RuaWrapperError.CommunicationError.DeviceNotConnected);
    }
	
	@Override
	public void findPairableDevices(final RuaConnectivityHelper helper, final RuaDeviceFindListener deviceFoundListener)
	{
        // The listener is stored on the helper on every path, because the find state below is
        // created without one.
        helper.setFindListener (deviceFoundListener);
        if (helper.isAudioJackConnected())
		{
			RuaConnectivityHelper.SET_DEVICE_RESULT result = helper.setDevice("RP457c Audio");
			if (result == RuaConnectivityHelper.SET_DEVICE_RESULT.SUCCEEDED)
			{
				helper.setConnectivityState(new AudioConnectAndFindPairableState ());

				return;
			}
		}

		// Without the jack or a successful setDevice, the search ends with no device reported.
		deviceFoundListener.ruaDeviceSearchDone();

	}
}
