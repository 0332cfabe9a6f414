// Stand-in for the ROAM/Ingenico Reader Unified API (DeviceManager): one reader model; a search finds the reader attached over USB, which opens once activated.
package com.roam.roamreaderunifiedapi;

import android.content.Context;

import com.roam.roamreaderunifiedapi.callback.AudioJackPairingListener;
import com.roam.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.roam.roamreaderunifiedapi.callback.DeviceStatusHandler;
import com.roam.roamreaderunifiedapi.callback.LedPairingCallback;
import com.roam.roamreaderunifiedapi.callback.SearchListener;
import com.roam.roamreaderunifiedapi.constants.Command;
import com.roam.roamreaderunifiedapi.constants.CommunicationType;
import com.roam.roamreaderunifiedapi.constants.DeviceStatus;
import com.roam.roamreaderunifiedapi.constants.DeviceType;
import com.roam.roamreaderunifiedapi.data.Device;

public class DeviceManager {
    private final DeviceType type;
    private final ConfigurationManager configurationManager = new ConfigurationManager();
    private final TransactionManager transactionManager = new TransactionManager();
    private DeviceStatusHandler statusHandler;

    DeviceManager(DeviceType type) {
        this.type = type;
    }

    public DeviceType getType() {
        return type;
    }

    public DeviceStatus getStatus() {
        return Reader.connected ? DeviceStatus.Connected : DeviceStatus.Disconnected;
    }

    public ConfigurationManager getConfigurationManager() {
        return configurationManager;
    }

    public TransactionManager getTransactionManager() {
        return transactionManager;
    }

    /** Opens the activated reader; false: there is none. */
    public boolean initialize(Context context, DeviceStatusHandler statusHandler) {
        if (configurationManager.getActiveDevice() == null) return false;
        this.statusHandler = statusHandler;
        Reader.attach();
        Reader.post(statusHandler::onConnected);
        return true;
    }

    public boolean initialize(Context context, boolean autoConnect, DeviceStatusHandler statusHandler, LedPairingCallback pairingCallback) {
        return initialize(context, statusHandler);
    }

    /** Closes the reader; the status handler hears of it at once. */
    public boolean release() {
        Reader.connected = false;
        DeviceStatusHandler handler = statusHandler;
        statusHandler = null;
        if (handler != null) handler.onDisconnected();
        return true;
    }

    /**
     * Always reports one USB reader with a fixed serial, whatever is attached, unlike the SDK,
     * which reports the readers it actually finds.
     */
    public void searchDevices(Context context, boolean includeConnected, SearchListener listener) {
        Reader.post(() -> listener.onDeviceDiscovered(new Device(type, CommunicationType.Usb, Reader.SERIAL, "0001")));
        Reader.post(listener::onDiscoveryComplete);
    }

    public void searchDevices(Context context, boolean includeConnected, long responseTimeoutMs, short vendorId, short productId,
                              SearchListener listener) {
        searchDevices(context, includeConnected, listener);
    }

    public void cancelSearch() {
    }

    public void requestPairing(AudioJackPairingListener listener) {
        Reader.post(listener::onPairNotSupported);
    }

    public void confirmPairing(boolean confirmed) {
    }

    public void enableFirmwareUpdateMode(DeviceResponseHandler handler) {
        Reader.reply(Command.EnableFirmwareUpdateMode, handler);
    }

    /**
     * No firmware is written here; the call only answers, while the SDK uploads the file to the
     * reader.
     */
    public void updateFirmware(String filePath, DeviceResponseHandler handler) {
        Reader.reply(Command.UpdateFirmware, handler);
    }
}
