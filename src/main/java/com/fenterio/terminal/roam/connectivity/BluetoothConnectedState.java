/*
 * Manages a live Bluetooth connection. On entry it reuses cached device information when that
 * information belongs to the active device; otherwise it fetches it and publishes the result to
 * the configuration and listeners. Requests for a different device, for audio or for USB release
 * the current device through a combined disconnect-then-connect state. A request for the same
 * device is answered from the cache or, if the cache is empty, by polling for it. During a
 * firmware-update reboot, connect events refetch information and connect requests reapply
 * setDevice without leaving this state.
 */
package com.fenterio.terminal.roam.connectivity;

import com.fenterio.terminal.roam.ConnectivitySettings;
import com.fenterio.terminal.roam.RuaDeviceInformationFactory;
import com.fenterio.terminal.roam.RuaDeviceInformationHolder;
import com.fenterio.terminal.roam.dto.RuaDeviceInformation;
import com.fenterio.terminal.roam.error.RuaWrapperError;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BluetoothConnectedState extends BaseConnectivityState
{
    private static final Logger logger = LoggerFactory.getLogger(BluetoothConnectedState.class);

    /**
     * Upper bound on polls of the cached information; at 500 ms per poll this gives about ten
     * seconds.
     */
    private static final int MAX_RETRIES = 20;

	private void fetchDeviceInformation(final RuaConnectivityHelper helper, final String deviceName)
	{
		// Clearing the holder first lets waitForDeviceInformation see null until this lookup
		// succeeds.
		RuaDeviceInformationHolder.getInstance().setDeviceInformation(null);

        RuaDeviceInformationFactory.getDeviceInformation(true, helper, new RuaDeviceInformationFactory.RuaDeviceInformationListener()
        {
            @Override
            public void ruaDeviceInformationRetrievalSucceeded(final RuaDeviceInformation ruaDeviceInformation)
            {
                helper.getHandler().post(() -> {
					// The caller's name is stored exactly as given, even null, in place of any
					// name the lookup produced.
					ruaDeviceInformation.setDeviceName(deviceName);
                    RuaDeviceInformationHolder.getInstance().setDeviceInformation(ruaDeviceInformation);
                    helper.getRoamConfiguration().onConnected(ruaDeviceInformation);
                    helper.notifyDeviceConnect(ruaDeviceInformation);
                });
            }


            @Override
            public void ruaDeviceInformationRetrievalFailed(final RuaWrapperError error)
            {
                // Failure only notifies listeners; the state stays connected and the holder stays
                // empty.
                helper.getHandler().post(() -> helper.notifyConnectFailure(error));
            }
        }, helper.getDeviceManager());
	}
	
	
	private void waitForDeviceInformation(final RuaConnectivityHelper helper, final int retryCount)
	{
        // The first call passes 1, so calls 1 through 20 each schedule a 500 ms poll, and the call
        // with 21 reports DeviceNotConnected about ten seconds after the first.
        if (retryCount > MAX_RETRIES)
		{
            logger.error("BluetoothConnectedState::waitForDeviceInformationToBeRetrieved - exceeded retries");
			helper.notifyConnectFailure(RuaWrapperError.CommunicationError.DeviceNotConnected);

            return;
        }

        helper.getHandler().postDelayed(() -> {
            // Once information appears, the chain simply stops, with no further notification from
            // here.
            if (RuaDeviceInformationHolder.getInstance().getDeviceInformation() == null)
			{
				waitForDeviceInformation(helper, retryCount + 1);
			}
        }, 500);

	}
	
	@Override
	public void onEnter(final RuaConnectivityHelper helper)
	{
		String deviceName = helper.getActiveDeviceFriendlyName();
		final RuaDeviceInformation deviceInformation = RuaDeviceInformationHolder.getInstance().getDeviceInformation();

        // Reuse the cached device information when it matches the active device, otherwise retrieve it
		if (deviceInformation == null || (deviceName != null && !deviceInformation.getDeviceName().equalsIgnoreCase(deviceName)))
		{
			fetchDeviceInformation(helper, deviceName);
		} else
		{
			helper.getRoamConfiguration().onConnected(deviceInformation);
			helper.notifyDeviceConnect(deviceInformation);
		}
	}
	
	@Override
	public void onConnect(final RuaConnectivityHelper helper, final ConnectivitySettings.ConnectivityType type)
	{
		// Outside a firmware-update reboot, connect events are ignored here because onEnter
		// already handled the device information.
		if (helper.getRoamConfiguration().isFirmwareUpdateReboot())
		{
            String activeDeviceName = helper.getActiveDeviceFriendlyName();
			fetchDeviceInformation(helper, activeDeviceName);
		}
	}


    @Override
    public void onDisconnect(final RuaConnectivityHelper helper, final ConnectivitySettings.ConnectivityType type)
    {
        if (type != ConnectivitySettings.ConnectivityType.BLUETOOTH)
        {
            return;
        }

        helper.setConnectivityState(new DisconnectedState());
    }
	
	
	@Override
	public void onError(final RuaConnectivityHelper helper, final RuaWrapperError error, final ConnectivitySettings.ConnectivityType type)
	{
		// Every error, whatever its type, is forwarded to the configuration, and the state does
		// not change.
		helper.getRoamConfiguration().onConnectivityError();
	}
	
	
	@Override
	public void disconnect(final RuaConnectivityHelper helper)
	{
		// The disconnecting state is installed before the release so events raised during it reach
		// that state.
		helper.setConnectivityState(new BluetoothDisconnectingState());
		helper.releaseDevice();
	}
	
	
	@Override
	public void connectToAudioDevice(final RuaConnectivityHelper helper)
	{
        // The combined state carries the audio connect through once the current Bluetooth device
        // has been released.
        helper.setConnectivityState(new DisconnectingThenAudioConnectingState());
        helper.releaseDevice();
	}
	
	@Override
	public void connectToBluetoothDevice(RuaConnectivityHelper helper, String deviceName)
	{
        if (helper.getRoamConfiguration().isFirmwareUpdateReboot())
		{
			// During a firmware-update reboot the device is reselected directly, and only a failed
			// setDevice is reported here.
			RuaConnectivityHelper.SET_DEVICE_RESULT result = helper.setDevice(deviceName);
			if (result != RuaConnectivityHelper.SET_DEVICE_RESULT.SUCCEEDED)
			{
				helper.notifyConnectFailure(RuaWrapperError.CommunicationError.DeviceNotConnected);
			}

			return;
		}

		RuaDeviceInformation deviceInfo = RuaDeviceInformationHolder.getInstance().getDeviceInformation();

		// With no cached information yet, this polls for it instead of reconnecting.
		if (deviceInfo == null)
		{
			waitForDeviceInformation(helper, 1);
		} else if (deviceInfo.getDeviceName() != null && deviceInfo.getDeviceName().equalsIgnoreCase(deviceName))
		{
			helper.notifyDeviceConnect(RuaDeviceInformationHolder.getInstance().getDeviceInformation());
		} else
		{
			// A different name requires releasing the current device before connecting to the new
			// one.
			helper.setConnectivityState(new DisconnectingThenBluetoothConnectingState());
			helper.releaseDevice();
		}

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
		// Pairing is refused while a Bluetooth device is connected.
		listener.devicePairingFailed(RuaWrapperError.CommunicationError.DeviceFailedToPair);
    }
	
	@Override
	public void findPairableDevices(final RuaConnectivityHelper helper, final RuaDeviceFindListener deviceFoundListener)
	{
		// Reports an empty search immediately.
		deviceFoundListener.ruaDeviceSearchDone();
	}
}
