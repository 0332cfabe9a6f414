/*
 * Connectivity state waiting for a USB reader to finish connecting. Callbacks are acted on only
 * when tagged USB: a connect moves to UsbConnectedState, while a disconnect or error falls back to
 * DisconnectedState. Events for other transports are ignored. Switching to audio or Bluetooth, or
 * disconnecting, sets the next state before releasing the device. Searches wait one second and
 * then run through the helper directly, and pairing is refused.
 */
package com.fenterio.terminal.roam.connectivity;

import android.os.Handler;

import com.fenterio.terminal.roam.ConnectivitySettings;
import com.fenterio.terminal.roam.error.RuaWrapperError;

import java.util.EnumSet;

public class UsbConnectingState implements ConnectivityState {

    public UsbConnectingState() {
    }

    public void onEnter(RuaConnectivityHelper helper) {
    }

    public void onExit(RuaConnectivityHelper helper) {
    }

    @Override
    public void connectToAudioDevice(RuaConnectivityHelper helper) {
        helper.setConnectivityState(new DisconnectingThenAudioConnectingState());
        // State before release, so a disconnect raised during releaseDevice reaches the audio
        // variant.
        helper.releaseDevice();
    }

    @Override
    public void connectToBluetoothDevice(RuaConnectivityHelper helper, String address) {
        helper.setConnectivityState(new DisconnectingThenBluetoothConnectingState());
        helper.releaseDevice();
    }

    @Override
    public void connectToUsbDevice(RuaConnectivityHelper helper, String address) {
    }

    @Override
    public void disconnect(RuaConnectivityHelper helper) {
        helper.setConnectivityState(new UsbDisconnectingState());
        // Set first so the disconnect produced by releaseDevice is handled by
        // UsbDisconnectingState.
        helper.releaseDevice();
    }

    @Override
    public void findDevices(final RuaConnectivityHelper helper, final RuaDeviceFindListener listener,
                            final EnumSet<ConnectivitySettings.ConnectivityType> connectivityTypes) {
        Handler handler = new Handler();
        // After 1000 ms the helper runs the search itself, bypassing whichever state is current
        // then.
        handler.postDelayed(() -> helper.findDevices(listener, connectivityTypes), 1000);
    }

    @Override
    public void findPairableDevices(final RuaConnectivityHelper helper, final RuaDeviceFindListener listener) {
            // Completes at once without reporting devices; USB needs no pairable search.
            listener.ruaDeviceSearchDone();
    }

    @Override
    public void getDeviceInformation(RuaConnectivityHelper helper) {

    }

    @Override
    public void onConnect(RuaConnectivityHelper helper, ConnectivitySettings.ConnectivityType connectivityType) {
        // A connect tagged Bluetooth or audio leaves this state waiting.
        if (connectivityType == ConnectivitySettings.ConnectivityType.USB) {
            helper.setConnectivityState(new UsbConnectedState());
        }
    }

    @Override
    public void onDisconnect(RuaConnectivityHelper helper, ConnectivitySettings.ConnectivityType connectivityType) {
        if (connectivityType == ConnectivitySettings.ConnectivityType.USB) {
            helper.setConnectivityState(new DisconnectedState());
        }
    }

    @Override
    public void onError(RuaConnectivityHelper helper, RuaWrapperError error, ConnectivitySettings.ConnectivityType connectivityType) {
        // Errors from other transports are ignored; a USB error ends the attempt.
        if (connectivityType == ConnectivitySettings.ConnectivityType.USB) {
            helper.setConnectivityState(new DisconnectedState());
        }
    }

    @Override
    public void pair(final RuaConnectivityHelper helper, final RuaDevicePairingListener listener) {
        // Pairing does not apply to a USB reader, so it fails immediately.
        listener.devicePairingFailed(RuaWrapperError.CommunicationError.DeviceFailedToPair);
    }

    @Override
    public void pairingFinished(RuaConnectivityHelper helper) {

    }

    @Override
    public void cancelFind(RuaConnectivityHelper helper) {

    }
}
