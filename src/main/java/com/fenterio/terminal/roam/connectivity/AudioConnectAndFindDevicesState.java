/*
 * One state of the connectivity state machine that RuaConnectivityHelper holds: an audio reader is
 * being connected as part of a device search. The helper forwards requests and device events to
 * the current state. An audio connect reports the reader to the find listener and moves to
 * AudioConnectedState. An audio disconnect or error, or the 15-second timer started in onEnter,
 * ends the search with no device and moves to DisconnectedState. Cancel and disconnect move to
 * AudioDisconnectingState and release the device, and events for other connectivity types are
 * ignored.
 */
package com.fenterio.terminal.roam.connectivity;

import com.fenterio.terminal.roam.ConnectivitySettings;
import com.fenterio.terminal.roam.error.RuaWrapperError;

import java.util.EnumSet;

public class AudioConnectAndFindDevicesState implements ConnectivityState {

    @Override
    public void cancelFind(final RuaConnectivityHelper ruaConnectivityHelper) {
        // The state is switched before releaseDevice, so the disconnecting state handles whatever
        // follows the release.
        ruaConnectivityHelper.setConnectivityState(new AudioDisconnectingState());
        ruaConnectivityHelper.releaseDevice();
    }

    @Override
    public void connectToAudioDevice(RuaConnectivityHelper ruaConnectivityHelper) {

    }

    @Override
    public void connectToBluetoothDevice(final RuaConnectivityHelper ruaConnectivityHelper, final String s) {

    }

    @Override
    public void connectToUsbDevice(RuaConnectivityHelper ruaConnectivityHelper, String s) {

    }

    @Override
    public void disconnect(RuaConnectivityHelper ruaConnectivityHelper) {
        ruaConnectivityHelper.setConnectivityState(new AudioDisconnectingState());
        ruaConnectivityHelper.releaseDevice();
    }

    @Override
    public void findDevices(final RuaConnectivityHelper ruaConnectivityHelper, final RuaDeviceFindListener ruaDeviceFindListener,
                            final EnumSet<ConnectivitySettings.ConnectivityType> connectivityTypes) {

    }

    @Override
    public void findPairableDevices(final RuaConnectivityHelper ruaConnectivityHelper,
                                    final RuaDeviceFindListener ruaDeviceFindListener) {
        // A search is already running, so this second request is closed at once with no results.
        ruaDeviceFindListener.ruaDeviceSearchDone();
    }

    @Override
    public void getDeviceInformation(RuaConnectivityHelper ruaConnectivityHelper) {

    }

    @Override
    public void onConnect(final RuaConnectivityHelper ruaConnectivityHelper, final ConnectivitySettings.ConnectivityType connectivityType) {

        if (connectivityType != ConnectivitySettings.ConnectivityType.AUDIO)
            return;

        // The device is reported while this state is still current, and only then does the state
        // move to AudioConnectedState.
        stopFindAndReport(ruaConnectivityHelper, true);
        ruaConnectivityHelper.setConnectivityState(new AudioConnectedState());
    }

    @Override
    public void onDisconnect(final RuaConnectivityHelper ruaConnectivityHelper,
                             final ConnectivitySettings.ConnectivityType connectivityType) {

        if (connectivityType != ConnectivitySettings.ConnectivityType.AUDIO)
            return;

        stopFindAndReport(ruaConnectivityHelper, false);
        ruaConnectivityHelper.setConnectivityState(new DisconnectedState());
    }

    @Override
    public void onEnter(final RuaConnectivityHelper ruaConnectivityHelper) {
        // Kept so the delayed check can tell whether the helper has since moved to any other state
        // object.
        final AudioConnectAndFindDevicesState childState = this;

        // After 15000 ms, if this same instance is still current, the connect is treated as
        // failed. The search then ends without a device and the state becomes DisconnectedState.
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

        // looking for audio errors only
        if (connectivityType != ConnectivitySettings.ConnectivityType.AUDIO)
            return;

        // The error value is not used. Any audio error ends the search empty.
        stopFindAndReport(ruaConnectivityHelper, false);
        ruaConnectivityHelper.setConnectivityState(new DisconnectedState());
    }

    @Override
    public void onExit(RuaConnectivityHelper ruaConnectivityHelper) {

    }

    @Override
    public void pair(RuaConnectivityHelper ruaConnectivityHelper, RuaDevicePairingListener ruaDevicePairingListener) {

    }

    @Override
    public void pairingFinished(RuaConnectivityHelper ruaConnectivityHelper) {

    }

    /**
     * Completes the search once. The first caller marks the find STOPPED, clears the device list
     * and reports. A later caller only sends search-done again.
     */
    private void stopFindAndReport(final RuaConnectivityHelper ruaConnectivityHelper, final boolean deviceWasFound) {

        final RuaDeviceFindListener findListener = ruaConnectivityHelper.getFindListener();

        // The find state is checked and set to STOPPED inside this synchronized block.
        synchronized (ruaConnectivityHelper.getFindDeviceState()) {
            // see if the find as already been stopped
            if (ruaConnectivityHelper.getFindDeviceState() == RuaConnectivityHelper.FIND_DEVICE_STATE.STOPPED) {
                if (findListener != null) {
                    findListener.ruaDeviceSearchDone(); // notify that find is done
                }
                return;
            } else {
                ruaConnectivityHelper.setFindDeviceState(RuaConnectivityHelper.FIND_DEVICE_STATE.STOPPED);
            }
        }

        if (findListener != null) {
            // The old list is cleared first, so the audio reader is the only device reported.
            ruaConnectivityHelper.clearDevices();

            // notify that a device was found
            if (deviceWasFound) {
                // The audio reader is reported under a fixed name rather than an address.
                findListener.ruaDeviceFound("RP457c Audio", ConnectivitySettings.ConnectivityType.AUDIO);
            }
            findListener.ruaDeviceSearchDone();
        }
    }
}
