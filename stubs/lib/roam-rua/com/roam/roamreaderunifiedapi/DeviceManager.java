// Stand-in for the ROAM/Ingenico Reader Unified API (DeviceManager): one reader model; no reader is ever attached here, so it does not initialise and searches find none.
package com.roam.roamreaderunifiedapi;

import android.content.Context;

import com.roam.roamreaderunifiedapi.callback.AudioJackPairingListener;
import com.roam.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.roam.roamreaderunifiedapi.callback.DeviceStatusHandler;
import com.roam.roamreaderunifiedapi.callback.LedPairingCallback;
import com.roam.roamreaderunifiedapi.callback.SearchListener;
import com.roam.roamreaderunifiedapi.constants.Command;
import com.roam.roamreaderunifiedapi.constants.DeviceStatus;
import com.roam.roamreaderunifiedapi.constants.DeviceType;

public class DeviceManager {
    private final DeviceType type;
    private final ConfigurationManager configurationManager = new ConfigurationManager();
    private final TransactionManager transactionManager = new TransactionManager();

    DeviceManager(DeviceType type) {
        this.type = type;
    }

    public DeviceType getType() {
        return type;
    }

    public DeviceStatus getStatus() {
        return DeviceStatus.Disconnected;
    }

    public ConfigurationManager getConfigurationManager() {
        return configurationManager;
    }

    public TransactionManager getTransactionManager() {
        return transactionManager;
    }

    /** Opens the activated reader; false: there is none. */
    public boolean initialize(Context context, DeviceStatusHandler statusHandler) {
        return false;
    }

    public boolean initialize(Context context, boolean autoConnect, DeviceStatusHandler statusHandler, LedPairingCallback pairingCallback) {
        return false;
    }

    public boolean release() {
        return true;
    }

    public void searchDevices(Context context, boolean includeConnected, SearchListener listener) {
        NoReader.post(listener::onDiscoveryComplete);
    }

    public void searchDevices(Context context, boolean includeConnected, long responseTimeoutMs, short vendorId, short productId,
                              SearchListener listener) {
        NoReader.post(listener::onDiscoveryComplete);
    }

    public void cancelSearch() {
    }

    public void requestPairing(AudioJackPairingListener listener) {
        NoReader.post(listener::onPairNotSupported);
    }

    public void confirmPairing(boolean confirmed) {
    }

    public void enableFirmwareUpdateMode(DeviceResponseHandler handler) {
        NoReader.reply(Command.EnableFirmwareUpdateMode, handler);
    }

    public void updateFirmware(String filePath, DeviceResponseHandler handler) {
        NoReader.reply(Command.UpdateFirmware, handler);
    }
}
