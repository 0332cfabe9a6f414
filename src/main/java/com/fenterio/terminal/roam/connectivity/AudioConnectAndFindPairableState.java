/*
 * State used while an audio reader is connected to learn whether it can be paired. Connect, find
 * and pair requests are refused as a search in progress, while cancel and disconnect go to
 * AudioDisconnectingState and release the device. On an audio connect it reads the device
 * information. On the helper's handler it then stores that information in
 * RuaDeviceInformationHolder, passes it to the configuration, switches to AudioConnectedState, and
 * reports the reader to the find listener only if it can pair. A failed read, an audio disconnect
 * or error, or the 15-second timeout from onEnter all end the search without a device.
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

public class AudioConnectAndFindPairableState implements ConnectivityState {

    private final static Logger logger = LoggerFactory.getLogger(AudioConnectAndFindPairableState.class);

    @Override
    public void cancelFind(final RuaConnectivityHelper ruaConnectivityHelper) {
        ruaConnectivityHelper.setConnectivityState(new AudioDisconnectingState());
        ruaConnectivityHelper.releaseDevice();
    }

    @Override
    public void connectToAudioDevice(RuaConnectivityHelper ruaConnectivityHelper) {
        // The search holds the reader, so the caller is told through the helper's connect-failure
        // notice instead.
        ruaConnectivityHelper.notifyConnectFailure(RuaWrapperError.CommunicationError.DeviceSearchInProgress);
    }

    @Override
    public void connectToBluetoothDevice(RuaConnectivityHelper ruaConnectivityHelper, final String s) {
        ruaConnectivityHelper.notifyConnectFailure(RuaWrapperError.CommunicationError.DeviceSearchInProgress);
    }

    @Override
    public void connectToUsbDevice(RuaConnectivityHelper ruaConnectivityHelper, final String s) {
        ruaConnectivityHelper.notifyConnectFailure(RuaWrapperError.CommunicationError.DeviceSearchInProgress);
    }

    @Override
    public void disconnect(RuaConnectivityHelper ruaConnectivityHelper) {
        ruaConnectivityHelper.setConnectivityState(new AudioDisconnectingState());
        ruaConnectivityHelper.releaseDevice();
    }

    @Override
    public void findDevices(final RuaConnectivityHelper ruaConnectivityHelper, final RuaDeviceFindListener ruaDeviceFindListener,
                            final EnumSet<ConnectivitySettings.ConnectivityType> connectivityTypes) {
        logger.error("AudioConnectAndFindPairableState::findDevice - find already in progress");
        // The new listener's search is closed with no results, and the running search is left
        // untouched.
        ruaDeviceFindListener.ruaDeviceSearchDone();
    }

    @Override
    public void findPairableDevices(final RuaConnectivityHelper ruaConnectivityHelper,
                                    final RuaDeviceFindListener ruaDeviceFindListener) {
        logger.error("AudioConnectAndFindPairableState::findPairableDevices - find already in progress");
        ruaDeviceFindListener.ruaDeviceSearchDone();
    }

    @Override
    public void getDeviceInformation(RuaConnectivityHelper ruaConnectivityHelper) {

    }

    @Override
    public void onConnect(final RuaConnectivityHelper ruaConnectivityHelper, final ConnectivitySettings.ConnectivityType connectivityType) {

        if (connectivityType != ConnectivitySettings.ConnectivityType.AUDIO)
            return;

        // Each callback posts its work to the helper's handler, so state changes and listener
        // calls run there and not on the calling thread.
        RuaDeviceInformationFactory.getDeviceInformation(true, ruaConnectivityHelper, new RuaDeviceInformationFactory.RuaDeviceInformationListener() {

            @Override
            public void ruaDeviceInformationRetrievalFailed(RuaWrapperError ruaError) {
                // A failed read still leaves the reader connected, so the state becomes
                // AudioConnectedState, but no device is reported.
                ruaConnectivityHelper.getHandler().post(() -> {
                    ruaConnectivityHelper.getFindListener().ruaDeviceSearchDone();
                    ruaConnectivityHelper.setConnectivityState(new AudioConnectedState());
                });
            }

            @Override
            public void ruaDeviceInformationRetrievalSucceeded(RuaDeviceInformation deviceInformation) {
                ruaConnectivityHelper.getHandler().post(() -> {
                    // This is the same fixed name that AudioConnectAndFindDevicesState reports for
                    // audio readers.
                    deviceInformation.setDeviceName("RP457c Audio");
                    RuaDeviceInformationHolder.getInstance().setDeviceInformation(deviceInformation);

                    // pass the device information to the configuration
                    ruaConnectivityHelper.getRoamConfiguration().onConnected(deviceInformation);

                    // since the device is connected change the state
                    ruaConnectivityHelper.setConnectivityState(new AudioConnectedState());

                    // report the device only if it is capable of pairing
                    if (deviceInformation.isCapableOfPairing()) {
                        // Only readers that can pair are offered. A reader that cannot pair stays
                        // connected, but the search ends empty.
                        ruaConnectivityHelper.getFindListener().ruaDeviceFound("RP457c Audio",
                                ConnectivitySettings.ConnectivityType.AUDIO);
                    }

                    // Search-done is sent in both cases, after the optional device report.
                    ruaConnectivityHelper.getFindListener().ruaDeviceSearchDone();
                });
            }
        }, ruaConnectivityHelper.getDeviceManager());
    }

    @Override
    public void onDisconnect(final RuaConnectivityHelper ruaConnectivityHelper,
                             final ConnectivitySettings.ConnectivityType connectivityType) {

        if (connectivityType != ConnectivitySettings.ConnectivityType.AUDIO)
            return;

        // The search is closed without a device before the state moves to DisconnectedState.
        ruaConnectivityHelper.getFindListener().ruaDeviceSearchDone();
        ruaConnectivityHelper.setConnectivityState(new DisconnectedState());
    }

    @Override
    public void onEnter(final RuaConnectivityHelper ruaConnectivityHelper) {
        final AudioConnectAndFindPairableState childState = this;

        // After 15000 ms, if this instance is still current because neither read callback has
        // switched state, the attempt is treated as an audio error.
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

        // The error value is not used. Any audio error ends the search empty and disconnected.
        ruaConnectivityHelper.getFindListener().ruaDeviceSearchDone();
        ruaConnectivityHelper.setConnectivityState(new DisconnectedState());
    }

    @Override
    public void onExit(RuaConnectivityHelper ruaConnectivityHelper) {

    }

    @Override
    public void pair(final RuaConnectivityHelper ruaConnectivityHelper, final RuaDevicePairingListener ruaDevicePairingListener) {
        logger.error("AudioConnectAndFindPairableState::findPairableDevices - find already in progress");
        // Pairing is refused while the pairable search is still running.
        ruaDevicePairingListener.devicePairingFailed(RuaWrapperError.CommunicationError.DeviceSearchInProgress);
    }

    @Override
    public void pairingFinished(RuaConnectivityHelper ruaConnectivityHelper) {

    }
}
