/*
 * Connectivity state held while the current device is released before connecting to a Bluetooth
 * reader. When onDisconnect arrives, it reads the helper's connectivity settings, selects the
 * Bluetooth device by name and enters BluetoothConnectingState, or reports a connect failure and
 * falls back to DisconnectedState. Switching to audio or USB sets the matching disconnecting state
 * before releasing, so the disconnect is handled by the new target. Device searches are retried
 * every second against the current state, while pairing and pairable-device searches are refused
 * at once.
 */
package com.fenterio.terminal.roam.connectivity;

import android.os.Handler;

import com.fenterio.terminal.roam.ConnectivitySettings;
import com.fenterio.terminal.roam.error.RuaWrapperError;

import java.util.EnumSet;

public class DisconnectingThenBluetoothConnectingState implements ConnectivityState {

    public DisconnectingThenBluetoothConnectingState() {
    }

    public void onEnter(RuaConnectivityHelper helper) {
    }

    public void onExit(RuaConnectivityHelper helper) {
    }

    @Override
    public void connectToAudioDevice(RuaConnectivityHelper helper) {
        // The new state is set before the release, so a disconnect callback raised by
        // releaseDevice is already handled by the audio variant.
        helper.setConnectivityState(new DisconnectingThenAudioConnectingState());
        helper.releaseDevice();
    }

    @Override
    public void connectToUsbDevice(RuaConnectivityHelper helper, String address) {
        helper.setConnectivityState(new DisconnectingThenUsbConnectingState());
        helper.releaseDevice();
    }

    @Override
    public void connectToBluetoothDevice(RuaConnectivityHelper helper, String address) {
    }

    @Override
    public void disconnect(RuaConnectivityHelper helper) {
        // Only the state changes; the release already under way completes as a Bluetooth
        // disconnect.
        helper.setConnectivityState(new BluetoothDisconnectingState());
    }

    @Override
    public void findDevices(final RuaConnectivityHelper helper, final RuaDeviceFindListener listener,
                            final EnumSet<ConnectivitySettings.ConnectivityType> connectivityTypes) {
        Handler handler = new Handler();
        // Re-sent after 1000 ms to whichever state is current; while this state remains, each
        // attempt posts again one second later.
        handler.postDelayed(() -> helper.getConnectivityState().findDevices(helper, listener, connectivityTypes), 1000);
    }

    @Override
    public void findPairableDevices(final RuaConnectivityHelper helper, final RuaDeviceFindListener listener) {
            // Ends the search at once without reporting any device while the switch is pending.
            listener.ruaDeviceSearchDone();
    }

    @Override
    public void getDeviceInformation(RuaConnectivityHelper helper) {

    }

    @Override
    public void onConnect(RuaConnectivityHelper helper, ConnectivitySettings.ConnectivityType connectivityType) {
    }

    @Override
    public void onDisconnect(RuaConnectivityHelper helper, ConnectivitySettings.ConnectivityType connectivityType) {
        // A disconnect of any transport leads here: the device released may be USB, audio or
        // Bluetooth.
        ConnectivitySettings settings = helper.getConnectivitySettings();
        // Null or non-Bluetooth settings carry no Bluetooth device name, so the connect fails with
        // invalid parameters.
        if(!(settings instanceof BluetoothConnectivitySettings)) {
            helper.notifyConnectFailure(RuaWrapperError.GeneralError.InvalidOperationParameters);
            helper.setConnectivityState(new DisconnectedState());
        } else {
            // setDevice reports whether the named device could be selected; only SUCCEEDED
            // continues to BluetoothConnectingState.
            RuaConnectivityHelper.SET_DEVICE_RESULT result = helper.setDevice(((BluetoothConnectivitySettings)settings).getDeviceName());
            if(result == RuaConnectivityHelper.SET_DEVICE_RESULT.SUCCEEDED){
                helper.setConnectivityState(new BluetoothConnectingState());
            } else {
                helper.notifyConnectFailure(RuaWrapperError.CommunicationError.DeviceNotConnected);
                helper.setConnectivityState(new DisconnectedState());
            }
        }
    }

    @Override
    public void onError(RuaConnectivityHelper helper, RuaWrapperError error, ConnectivitySettings.ConnectivityType connectivityType) {
    }

    @Override
    public void pair(final RuaConnectivityHelper helper, final RuaDevicePairingListener listener) {
        // Pairing is refused until a device is connected.
        listener.devicePairingFailed(RuaWrapperError.CommunicationError.DeviceNotConnected);
    }

    @Override
    public void pairingFinished(RuaConnectivityHelper helper) {

    }

    @Override
    public void cancelFind(RuaConnectivityHelper helper) {
    }
}
