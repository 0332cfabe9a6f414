/*
 * State used while an audio reader is connected so that it can be paired. Connect, find and pair
 * requests are refused as pairing in progress, and cancelFind does nothing here. When the audio
 * connection comes up it reads the device information, then on the helper's handler stores it,
 * passes it to the configuration, and starts pairing through requestPairing2 with the helper's
 * pairing listener. After that it switches to AudioConnectedState. On each failure path that
 * listener gets devicePairingFailed. The state then moves to DisconnectedState, or to
 * AudioDisconnectingState for an explicit disconnect. The 15-second timer from onEnter counts as
 * such a failure.
 */
package com.fenterio.terminal.roam.connectivity;

import com.fenterio.terminal.roam.ConnectivitySettings;
import com.fenterio.terminal.roam.RuaDeviceInformationFactory;
import com.fenterio.terminal.roam.RuaDeviceInformationHolder;
import com.fenterio.terminal.roam.dto.RuaDeviceInformation;
import com.fenterio.terminal.roam.error.RuaWrapperError;

import java.util.EnumSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AudioConnectAndPairState implements ConnectivityState {

    private final static Logger logger = LoggerFactory.getLogger(AudioConnectAndPairState.class);

    /**
     * Does nothing in this state, and the pairing attempt carries on.
     */
    @Override
    public void cancelFind(final RuaConnectivityHelper ruaConnectivityHelper) {

    }

    @Override
    public void connectToAudioDevice(RuaConnectivityHelper ruaConnectivityHelper) {
        logger.error("AudioConnectAndPairState::connectToAudioDevice - pairing in progress");
        // Refused through the helper's connect-failure notice, so the reader stays with the
        // pairing attempt.
        ruaConnectivityHelper.notifyConnectFailure(RuaWrapperError.CommunicationError.PairingInProgress);
    }

    @Override
    public void connectToBluetoothDevice(RuaConnectivityHelper ruaConnectivityHelper, final String s) {
        logger.error("AudioConnectAndPairState::connectToBluetoothDevice - pairing in progress");
        ruaConnectivityHelper.notifyConnectFailure(RuaWrapperError.CommunicationError.PairingInProgress);
    }

    @Override
    public void connectToUsbDevice(RuaConnectivityHelper ruaConnectivityHelper, final String s) {
        logger.error("AudioConnectAndPairState::connectToUsbDevice - pairing in progress");
        ruaConnectivityHelper.notifyConnectFailure(RuaWrapperError.CommunicationError.PairingInProgress);
    }

    @Override
    public void disconnect(RuaConnectivityHelper ruaConnectivityHelper) {
        // The pairing listener hears the failure first, then the state changes and the device is
        // released.
        ruaConnectivityHelper.getPairingListener().devicePairingFailed(RuaWrapperError.CommunicationError.DeviceNotConnected);
        ruaConnectivityHelper.setConnectivityState(new AudioDisconnectingState());
        ruaConnectivityHelper.releaseDevice();
    }

    @Override
    public void findDevices(final RuaConnectivityHelper ruaConnectivityHelper, final RuaDeviceFindListener ruaDeviceFindListener,
                            final EnumSet<ConnectivitySettings.ConnectivityType> connectivityTypes) {
        logger.error("AudioConnectAndPairState::findDevices - pairing in progress");
        // The search is closed at once with no results, and pairing is not disturbed.
        ruaDeviceFindListener.ruaDeviceSearchDone();
    }

    @Override
    public void findPairableDevices(final RuaConnectivityHelper ruaConnectivityHelper,
                                    final RuaDeviceFindListener ruaDeviceFindListener) {
        logger.error("AudioConnectAndPairState::findPairableDevices - pairing in progress");
        ruaDeviceFindListener.ruaDeviceSearchDone();
    }

    @Override
    public void getDeviceInformation(RuaConnectivityHelper ruaConnectivityHelper) {

    }

    @Override
    public void onConnect(final RuaConnectivityHelper ruaConnectivityHelper, final ConnectivitySettings.ConnectivityType connectivityType) {

        if (connectivityType != ConnectivitySettings.ConnectivityType.AUDIO)
            return;

        // The true flag and device manager go to RuaDeviceInformationFactory as they are. Both
        // callbacks post to the helper's handler before touching state or listeners.
        RuaDeviceInformationFactory.getDeviceInformation(true, ruaConnectivityHelper, new RuaDeviceInformationFactory.RuaDeviceInformationListener() {

            @Override
            public void ruaDeviceInformationRetrievalFailed(final RuaWrapperError ruaError) {
                ruaConnectivityHelper.getHandler().post(() -> {
                    // Pairing cannot start without device information, so the listener gets the
                    // read error itself and the state becomes DisconnectedState.
                    ruaConnectivityHelper.getPairingListener().devicePairingFailed(ruaError);
                    ruaConnectivityHelper.setConnectivityState(new DisconnectedState());
                });
            }

            @Override
            public void ruaDeviceInformationRetrievalSucceeded(RuaDeviceInformation deviceInformation) {
                ruaConnectivityHelper.getHandler().post(() -> {
                    // This is the same fixed audio device name used by the find states.
                    deviceInformation.setDeviceName("RP457c Audio");
                    RuaDeviceInformationHolder.getInstance().setDeviceInformation(deviceInformation);

                    // pass the device information to the configuration
                    ruaConnectivityHelper.getRoamConfiguration().onConnected(deviceInformation);

                    // Pairing is requested before the state switches. The outcome goes to the
                    // listener stored on the helper, not to this state.
                    ruaConnectivityHelper.requestPairing2(ruaConnectivityHelper.getPairingListener());

                    // since the device is connected change the state
                    ruaConnectivityHelper.setConnectivityState(new AudioConnectedState());
                });
            }
        }, ruaConnectivityHelper.getDeviceManager());
    }

    @Override
    public void onDisconnect(final RuaConnectivityHelper ruaConnectivityHelper,
                             final ConnectivitySettings.ConnectivityType connectivityType) {

        if (connectivityType != ConnectivitySettings.ConnectivityType.AUDIO)
            return;

        // An audio disconnect before pairing starts is reported as DeviceNotConnected.
        ruaConnectivityHelper.getPairingListener().devicePairingFailed(RuaWrapperError.CommunicationError.DeviceNotConnected);
        ruaConnectivityHelper.setConnectivityState(new DisconnectedState());
    }

    @Override
    public void onEnter(final RuaConnectivityHelper ruaConnectivityHelper) {
        final AudioConnectAndPairState childState = this;

        // If this instance is still current after 15000 ms, pairing fails. Once the success path
        // has moved to AudioConnectedState, the check no longer matches and nothing happens.
        ruaConnectivityHelper.getHandler().postDelayed(() -> {

            // see if our state is still the same N seconds from now
            if (ruaConnectivityHelper.getConnectivityState() == childState) {
                onError(ruaConnectivityHelper, RuaWrapperError.CommunicationError.DeviceNotConnected, ConnectivitySettings.ConnectivityType.AUDIO);
            }
        }, 15000);
    }

    @Override
    public void onError(RuaConnectivityHelper ruaConnectivityHelper, RuaWrapperError ruaErrors,
                        final ConnectivitySettings.ConnectivityType connectivityType) {

        if (connectivityType != ConnectivitySettings.ConnectivityType.AUDIO)
            return;

        // The incoming error is not forwarded, and the listener always receives
        // DeviceNotConnected.
        ruaConnectivityHelper.getPairingListener().devicePairingFailed(RuaWrapperError.CommunicationError.DeviceNotConnected);
        ruaConnectivityHelper.setConnectivityState(new DisconnectedState());
    }

    @Override
    public void onExit(RuaConnectivityHelper ruaConnectivityHelper) {

    }

    @Override
    public void pair(final RuaConnectivityHelper ruaConnectivityHelper, final RuaDevicePairingListener ruaDevicePairingListener) {
        logger.error("AudioConnectAndPairState::pair - pairing in progress");
        // The new request fails, but the pairing already running carries on.
        ruaDevicePairingListener.devicePairingFailed(RuaWrapperError.CommunicationError.PairingInProgress);
    }

    @Override
    public void pairingFinished(RuaConnectivityHelper ruaConnectivityHelper) {
    }
}
