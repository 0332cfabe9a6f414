/*
 * Connectivity state held while the current device is released before reconnecting over USB. When
 * the disconnect arrives, it enters UsbConnectingState and selects the device under the helper's
 * active friendly name. A request to switch to audio or Bluetooth instead sets the matching
 * disconnecting state before releasing. A disconnect request turns the pending switch into a USB
 * disconnect. Searches are retried against the current state every second, and pairing is refused.
 */
package com.fenterio.terminal.roam.connectivity;

import android.os.Handler;

import com.fenterio.terminal.roam.ConnectivitySettings;
import com.fenterio.terminal.roam.error.RuaWrapperError;

import java.util.EnumSet;

public class DisconnectingThenUsbConnectingState implements ConnectivityState {

    public DisconnectingThenUsbConnectingState() {
    }

    public void onEnter(RuaConnectivityHelper helper) {
    }

    public void onExit(RuaConnectivityHelper helper) {
    }

    @Override
    public void connectToAudioDevice(RuaConnectivityHelper helper) {
        helper.setConnectivityState(new DisconnectingThenAudioConnectingState());
        // State first, then release, so a disconnect raised during releaseDevice reaches the audio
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
        // No second release; the disconnect already under way ends in the USB disconnecting state.
        helper.setConnectivityState(new UsbDisconnectingState());
    }

    @Override
    public void findDevices(final RuaConnectivityHelper helper, final RuaDeviceFindListener listener,
                            final EnumSet<ConnectivitySettings.ConnectivityType> connectivityTypes) {
        Handler handler = new Handler();
        // Re-sent after 1000 ms to the current state, repeating each second while this state
        // remains.
        handler.postDelayed(() -> helper.getConnectivityState().findDevices(helper, listener, connectivityTypes), 1000);
    }

    @Override
    public void findPairableDevices(final RuaConnectivityHelper helper, final RuaDeviceFindListener listener) {
            listener.ruaDeviceSearchDone();
    }

    @Override
    public void onConnect(RuaConnectivityHelper helper, ConnectivitySettings.ConnectivityType connectivityType) {
    }

    public void getDeviceInformation(RuaConnectivityHelper helper) {

    }

    @Override
    public void onDisconnect(RuaConnectivityHelper helper, ConnectivitySettings.ConnectivityType connectivityType) {
        // A disconnect of any transport completes the switch; the state is set before setDevice,
        // so an onConnect that follows, even one raised during setDevice, reaches
        // UsbConnectingState.
        helper.setConnectivityState(new UsbConnectingState());
        helper.setDevice(helper.getActiveDeviceFriendlyName());
    }

    @Override
    public void onError(RuaConnectivityHelper helper, RuaWrapperError error, ConnectivitySettings.ConnectivityType connectivityType) {
    }

    @Override
    public void pair(final RuaConnectivityHelper helper, final RuaDevicePairingListener listener) {
            // Pairing is refused while no device is connected.
            listener.devicePairingFailed(RuaWrapperError.CommunicationError.DeviceNotConnected);
    }

    @Override
    public void pairingFinished(RuaConnectivityHelper helper) {

    }

    @Override
    public void cancelFind(RuaConnectivityHelper helper) {
    }



}
