/*
 * Connectivity state for a connected USB reader. On entry, device information held in the shared
 * singleton is reused when it names the audio device. Otherwise the holder is cleared and fresh
 * information is fetched, then stored under the active friendly name, given to the roam
 * configuration and announced; both outcomes are posted to the helper's handler. A repeated USB
 * connect request answers from the held information when the names match, releases and reconnects
 * when they differ, and polls while information is missing. Switches to audio or Bluetooth set a
 * disconnecting state before releasing.
 */
package com.fenterio.terminal.roam.connectivity;

import com.fenterio.terminal.roam.ConnectivitySettings;
import com.fenterio.terminal.roam.RuaDeviceInformationFactory;
import com.fenterio.terminal.roam.RuaDeviceInformationHolder;
import com.fenterio.terminal.roam.dto.RuaDeviceInformation;
import com.fenterio.terminal.roam.error.RuaWrapperError;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UsbConnectedState extends BaseConnectivityState {

    private static final Logger logger = LoggerFactory.getLogger(UsbConnectedState.class);
    /**
     * Retries start at 1 and fail once past 20, so up to 20 checks 500 ms apart, about 10 seconds,
     * run before failure.
     */
    private final static int maxRetries = 20;

    public UsbConnectedState() {
    }

    // Polls every 500 ms until the device information is available or the retries run out.
    private void waitForDeviceInformation(final RuaConnectivityHelper helper, final int retry) {
        // Once information is present the poll just stops without notifying anything itself; only
        // the exhausted case reports a failure.
        if (retry > maxRetries) {
            logger.error("BluetoothConnectedState::waitForDeviceInformationToBeRetrieved - exceeded retries");
            helper.notifyConnectFailure(RuaWrapperError.CommunicationError.DeviceNotConnected);
            return;
        }
        helper.getHandler().postDelayed(() -> {
            if (RuaDeviceInformationHolder.getInstance().getDeviceInformation() == null) {
                waitForDeviceInformation(helper, retry + 1);
            }
        }, 500);
    }

    @Override
    public void onEnter(final RuaConnectivityHelper helper) {
        RuaDeviceInformation deviceInformation = RuaDeviceInformationHolder.getInstance().getDeviceInformation();
        // The null check comes first; held information for the audio device is reused without a
        // new query.
        if (deviceInformation != null && deviceInformation.getDeviceName().equalsIgnoreCase("RP457c Audio")) {
            helper.getRoamConfiguration().onConnected(deviceInformation);
            helper.notifyDeviceConnect(deviceInformation);
        } else {
            // Clearing the holder lets the poll in waitForDeviceInformation see null until this
            // retrieval stores its result.
            RuaDeviceInformationHolder.getInstance().setDeviceInformation(null);
            RuaDeviceInformationFactory.getDeviceInformation(false, helper,
                    new RuaDeviceInformationFactory.RuaDeviceInformationListener() {
                        @Override
                        public void ruaDeviceInformationRetrievalFailed(RuaWrapperError error) {
                            // Both outcomes are posted to the helper's handler, so notifications
                            // and state changes run on that handler's thread, not the one the
                            // retrieval reports on.
                            helper.getHandler().post(() -> {
                                helper.notifyConnectFailure(error);
                                helper.setConnectivityState(new DisconnectedState());
                            });
                        }

                        @Override
                        public void ruaDeviceInformationRetrievalSucceeded(RuaDeviceInformation deviceInformation) {
                            helper.getHandler().post(() -> {
                                // The fetched name is replaced by the active friendly name, which
                                // connectToUsbDevice later compares with the requested address.
                                deviceInformation.setDeviceName(helper.getActiveDeviceFriendlyName());
                                RuaDeviceInformationHolder.getInstance().setDeviceInformation(deviceInformation);
                                helper.getRoamConfiguration().onConnected(deviceInformation);
                                helper.notifyDeviceConnect(deviceInformation);
                            });

                        }
                    }, helper.getDeviceManager());
        }
    }

    @Override
    public void connectToAudioDevice(RuaConnectivityHelper helper) {
        helper.setConnectivityState(new DisconnectingThenAudioConnectingState());
        helper.releaseDevice();
    }

    @Override
    public void connectToBluetoothDevice(RuaConnectivityHelper helper, String address) {
        helper.setConnectivityState(new DisconnectingThenBluetoothConnectingState());
        helper.releaseDevice();
    }

    @Override
    public void connectToUsbDevice(RuaConnectivityHelper helper, String address) {
        RuaDeviceInformation deviceInformation = RuaDeviceInformationHolder.getInstance().getDeviceInformation();
        if (deviceInformation == null) {
            // Information is still being fetched, so poll from retry 1 instead of acting now.
            waitForDeviceInformation(helper, 1);
        } else {
            // The comparison ignores case; a match announces the existing connection again, a
            // mismatch releases and reconnects through DisconnectingThenUsbConnectingState.
            if (deviceInformation.getDeviceName().equalsIgnoreCase(address)) {
                helper.notifyDeviceConnect(RuaDeviceInformationHolder.getInstance().getDeviceInformation());
            } else {
                helper.setConnectivityState(new DisconnectingThenUsbConnectingState());
                helper.releaseDevice();
            }

        }
    }

    @Override
    public void disconnect(RuaConnectivityHelper helper) {
        // State is set before the release so the resulting disconnect reaches
        // UsbDisconnectingState.
        helper.setConnectivityState(new UsbDisconnectingState());
        helper.releaseDevice();
    }

    @Override
    public void onDisconnect(RuaConnectivityHelper helper, ConnectivitySettings.ConnectivityType connectivityType) {
        // Disconnects tagged with another transport are ignored; only USB leaves this state.
        if (connectivityType != ConnectivitySettings.ConnectivityType.USB)
            return;

        helper.setConnectivityState(new DisconnectedState());
    }

    @Override
    public void pair(final RuaConnectivityHelper helper, final RuaDevicePairingListener listener) {
        // A connected USB reader cannot be paired; the request fails at once.
        listener.devicePairingFailed(RuaWrapperError.CommunicationError.DeviceFailedToPair);
    }

    @Override
    public void findPairableDevices(final RuaConnectivityHelper helper, final RuaDeviceFindListener listener) {
            listener.ruaDeviceSearchDone();
    }
}
