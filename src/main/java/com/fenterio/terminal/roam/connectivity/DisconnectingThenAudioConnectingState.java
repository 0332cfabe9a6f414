/*
 * Connectivity state held while the current device is released before switching to the audio-jack
 * reader. Requests to connect over Bluetooth or USB release the device and hand over to the
 * matching disconnecting-then-connect state. Find and pair requests are deferred by one second,
 * and pair and pairable searches are then sent to whatever state the helper holds at that point.
 * When onDisconnect arrives, the audio connecting state is entered if the jack is still connected;
 * otherwise the helper falls back to DisconnectedState.
 */
package com.fenterio.terminal.roam.connectivity;

import android.os.Handler;

import com.fenterio.terminal.roam.ConnectivitySettings;
import com.fenterio.terminal.roam.error.RuaWrapperError;

import java.util.EnumSet;

public class DisconnectingThenAudioConnectingState implements ConnectivityState {

    public DisconnectingThenAudioConnectingState() {
    }

    public void onEnter(RuaConnectivityHelper helper) {
    }

    public void onExit(RuaConnectivityHelper helper) {
    }

    @Override
    public void connectToBluetoothDevice(RuaConnectivityHelper helper, String address) {
        // Changing target mid-switch: the new state takes over the coming onDisconnect and opens
        // Bluetooth instead of audio.
        helper.releaseDevice();
        helper.setConnectivityState(new DisconnectingThenBluetoothConnectingState());
    }

    @Override
    public void connectToUsbDevice(RuaConnectivityHelper helper, String address) {
        helper.releaseDevice();
        helper.setConnectivityState(new DisconnectingThenUsbConnectingState());
    }

    @Override
    public void connectToAudioDevice(RuaConnectivityHelper helper) {
    }

    @Override
    public void disconnect(RuaConnectivityHelper helper) {
        // The state changes without a second release call, so the pending disconnect finishes as a
        // plain disconnect.
        helper.setConnectivityState(new BluetoothDisconnectingState());
    }

    @Override
    public void findDevices(final RuaConnectivityHelper helper, final RuaDeviceFindListener listener,
                            final EnumSet<ConnectivitySettings.ConnectivityType> connectivityTypes) {
        Handler handler = new Handler();
        // Uses a Handler bound to the calling thread's Looper and waits 1000 ms so the release can
        // progress, then calls the helper's own find directly rather than going through a state.
        handler.postDelayed(() -> helper.findDevices(listener, connectivityTypes), 1000);
    }

    @Override
    public void findPairableDevices(final RuaConnectivityHelper helper, final RuaDeviceFindListener listener) {
        Handler handler = new Handler();
        // After 1000 ms the request goes to the then-current state; if that is still this state,
        // it is deferred again by another second.
        handler.postDelayed(() -> helper.getConnectivityState().findPairableDevices(helper, listener), 1000);
    }

    @Override
    public void getDeviceInformation(RuaConnectivityHelper helper) {

    }

    @Override
    public void onConnect(RuaConnectivityHelper helper, ConnectivitySettings.ConnectivityType connectivityType) {
    }

    @Override
    public void onDisconnect(RuaConnectivityHelper helper, ConnectivitySettings.ConnectivityType connectivityType) {
        // Audio is opened only if the jack is still plugged in; otherwise the switch ends
        // disconnected.
        if (!helper.isAudioJackConnected()) {
            helper.setConnectivityState(new DisconnectedState());
        } else {
            // Selects the audio device by name before entering AudioConnectingState, which handles
            // the connect that follows.
            helper.setDevice("RP457c Audio");
            helper.setConnectivityState(new AudioConnectingState());
        }
    }

    @Override
    public void onError(RuaConnectivityHelper helper, RuaWrapperError error, ConnectivitySettings.ConnectivityType connectivityType) {
    }

    @Override
    public void pair(final RuaConnectivityHelper helper, final RuaDevicePairingListener listener) {
        Handler handler = new Handler();
        handler.postDelayed(() -> helper.getConnectivityState().pair(helper, listener), 1000);
    }

    @Override
    public void pairingFinished(RuaConnectivityHelper helper) {

    }

    @Override
    public void cancelFind(RuaConnectivityHelper helper) {
    }
}
