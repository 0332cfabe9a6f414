/*
 * Process-wide holder for the RUA DeviceManager that tracks which reader is active, over which
 * connectivity, and whether the manager is initialized. initialize(context) must run before
 * getInstance returns a non-null instance. The usual order is to activate a device with
 * activateDevice or activateAudioDevice and then call initializeActiveManager with a status
 * handler. Activating a different device first releases the manager and blocks until the
 * disconnect is reported or a time limit passes. DisconnectWaiter and PairingCallbackAdapter reach
 * into the package-visible statusHandler and ledPairingListener fields.
 */
package com.fenterio.terminal.roam;

import android.content.Context;

import com.fenterio.terminal.roam.ConnectivitySettings.ConnectivityType;
import com.fenterio.terminal.roam.connectivity.RuaConnectivityHelper;
import com.fenterio.terminal.roam.connectivity.RuaDeviceLedPairingListener;
import com.fenterio.terminal.roam.connectivity.RuaDeviceStatusHandler;
import com.roam.roamreaderunifiedapi.DeviceManager;
import com.roam.roamreaderunifiedapi.RoamReaderUnifiedAPI;
import com.roam.roamreaderunifiedapi.callback.LedPairingCallback;
import com.roam.roamreaderunifiedapi.constants.CommunicationType;
import com.roam.roamreaderunifiedapi.constants.DeviceType;
import com.roam.roamreaderunifiedapi.data.Device;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RuaDeviceManager {
    private static final Logger log = LoggerFactory.getLogger(RuaDeviceManager.class);
    private static RuaDeviceManager instance = null;
    private final Context context;
    private Device activeDevice = null;
    /**
     * This is set only after a successful initialize; releaseDeviceManager relies on it being
     * non-null whenever initialized is true.
     */
    RuaDeviceStatusHandler statusHandler = null;
    private ConnectivityType connectivityType = ConnectivityType.AUDIO;
    /**
     * This guards release: releaseDeviceManager and releaseAfterDisconnect do nothing unless it is
     * true, and switchToAudioDevice can clear it without releasing.
     */
    private boolean initialized = false;
    private DeviceManager deviceManager;
    private LedPairingCallback ledPairingCallback;
    RuaDeviceLedPairingListener ledPairingListener;

    private RuaDeviceManager(Context context) {
        this.context = context;
        this.resetState();
        this.createLedPairingCallback();
        // The manager starts as an RP450c manager; updateDeviceType can swap it for another type.
        this.deviceManager = RoamReaderUnifiedAPI.getDeviceManager(DeviceType.RP450c);
    }

    /**
     * This returns null until initialize has been called.
     */
    public static RuaDeviceManager getInstance() {
        return instance;
    }

    private void createLedPairingCallback() {
        this.ledPairingCallback = new PairingCallbackAdapter(this);
    }

    private void releaseDeviceManager() {
        if (this.initialized) {
            log.info("[releaseDeviceManager] Starting to release device manager.");
            // The flag is cleared up front, so a repeated call made during the wait below does
            // nothing.
            this.initialized = false;
            boolean[] released = new boolean[]{false};
            DisconnectWaiter waiter = new DisconnectWaiter(this, released);
            // The waiter is registered before release so that a disconnect raised during release()
            // is not missed.
            this.statusHandler.addRuaWrapperConnectionListener(waiter);
            this.deviceManager.release();
            this.resetState();

            // wait up to 18 seconds for the disconnect notification
            for(int i = 0; i < 180; ++i) {
                // Each pass sleeps 100 ms, and an interrupt is swallowed and the loop continues;
                // the loop exits early once the waiter flags the disconnect.
                try {
                    Thread.currentThread();
                    Thread.sleep(100L);
                } catch (InterruptedException ignored) {
                }
                if (released[0]) {
                    break;
                }
            }

            // The waiter is removed here as well because, after a timeout, it may never have been
            // notified.
            this.statusHandler.removeRuaWrapperConnectionListener(waiter);
        }

    }

    private void resetState() {
        this.initialized = false;
        this.connectivityType = ConnectivityType.AUDIO;
        this.activeDevice = null;
    }

    public Device getActiveDevice() {
        return this.activeDevice;
    }

    public DeviceManager getDeviceManager() {
        return this.deviceManager;
    }

    public DeviceType getDeviceType() {
        return this.deviceManager.getType();
    }

    public boolean isAudioConnection() {
        return this.connectivityType == ConnectivityType.AUDIO;
    }

    public boolean isBluetoothConnection() {
        return this.connectivityType == ConnectivityType.BLUETOOTH;
    }

    /**
     * This is the same release as releaseDeviceManager but without registering a waiter or waiting
     * for a disconnect event.
     */
    public void releaseAfterDisconnect() {
        if (this.initialized) {
            log.debug("RuaDeviceManager:: releaseDeviceManagerAfterDisconnected");
            this.initialized = false;
            this.deviceManager.release();
            this.resetState();
        }

    }

    public static void initialize(Context context) {
        instance = new RuaDeviceManager(context);
    }

    /**
     * A null on either side counts as a change. Otherwise the device has changed when the
     * connection type differs or the names differ ignoring case, and a null name counts as
     * different. For example, active "READER-1" and desired "reader-1" on the same connection type
     * gives false.
     */
    private boolean isDeviceChanged(Device desiredDevice) {
        boolean result = true;
        if (this.activeDevice != null && desiredDevice != null) {
            result = false;
            if (desiredDevice.getConnectionType() != this.activeDevice.getConnectionType()) {
                result = true;
            } else if (desiredDevice.getName() == null || this.activeDevice.getName() == null || !desiredDevice.getName().equalsIgnoreCase(this.activeDevice.getName())) {
                result = true;
            }
        }

        return result;
    }

    /**
     * A fresh manager is fetched only when the type differs, and the return value says whether
     * that happened; the current manager is neither released nor reinitialized here.
     */
    public boolean updateDeviceType(DeviceType deviceType) {
        boolean updated = false;
        if (this.getDeviceType() != deviceType) {
            log.debug("RuaDeviceManager:: updating device manager to: {}", deviceType);
            this.deviceManager = RoamReaderUnifiedAPI.getDeviceManager(deviceType);
            updated = true;
        }

        return updated;
    }

    public boolean activateAudioDevice() {
        log.info("RuaDeviceManager:: activateAudioDevice");
        // The manager is always released first, even if audio was already active.
        this.releaseDeviceManager();
        // This builds an audio-jack Device for whatever type the current manager has.
        Device audioDevice = new Device(this.getDeviceType(), CommunicationType.AudioJack, "RP457c Audio", "RP457c Audio");
        boolean audioActivated = this.deviceManager.getConfigurationManager().activateDevice(audioDevice);
        if (!audioActivated) {
            log.error("RuaDeviceManager:: activateDevice for audio failed");
            return false;
        } else {
            this.connectivityType = ConnectivityType.AUDIO;
            return true;
        }
    }

    public void disconnect() {
        log.info("RuaDeviceManager:: disconnect");
        if (this.deviceManager != null) {
            this.releaseDeviceManager();
        }

    }

    public boolean activateDevice(Device desiredDevice) {
        log.info("[activateDevice] Activating device [{}]", desiredDevice.getName());
        // Re-activating the same device keeps the current manager initialized and skips the
        // blocking release.
        if (this.isDeviceChanged(desiredDevice)) {
            log.info("[activateDevice] Releasing active device manager.");
            this.releaseDeviceManager();
        }

        boolean activated = this.deviceManager.getConfigurationManager().activateDevice(desiredDevice);
        if (!activated) {
            log.error("[activateDevice] Failed to activate device [{}]", desiredDevice.getName());
            // Failure forgets the active device, so the next activateDevice always counts as a
            // change.
            this.activeDevice = null;
            return false;
        } else {
            log.info("[activateDevice] Successfully activated device [{}]", desiredDevice.getName());
            this.activeDevice = desiredDevice;
            // Connectivity is derived from the device's communication type, and isAudioConnection
            // later uses it to choose the retry path.
            this.connectivityType = RuaConnectivityHelper.convertFromRuaCommunicationType(desiredDevice.getConnectionType());
            return true;
        }

    }

    public boolean initializeActiveManager(RuaDeviceStatusHandler newStatusHandler) {
        log.debug("RuaDeviceManager:: initializeActiveManager");
        return this.initializeManager(newStatusHandler, true);
    }

    private boolean initializeManager(RuaDeviceStatusHandler newStatusHandler, boolean retryIfFailed) {
        if (this.initialized) {
            log.debug("RuaDeviceManager:: initializing without releasing");
        }

        boolean success;
        try {
            // Only MOBY5500 gets the overload that carries the LED pairing callback, so pairing
            // events reach PairingCallbackAdapter for that type alone.
            if (this.getDeviceType() == DeviceType.MOBY5500) {
                success = this.deviceManager.initialize(this.context, true, newStatusHandler, this.ledPairingCallback);
            } else {
                success = this.deviceManager.initialize(this.context, newStatusHandler);
            }

            if (!success) {
                log.error("RuaDeviceManager:: initialize failed");
                return false;
            }

            // The handler is stored before initialized becomes true, because releaseDeviceManager
            // uses it to register its waiter.
            this.statusHandler = newStatusHandler;
            this.initialized = true;
            return true;
        } catch (IllegalArgumentException exception) {
            // There is one retry: the device is re-activated (audio, or the previous device after
            // a release), and initialize runs again with retryIfFailed false, so there are at most
            // two attempts.
            if (retryIfFailed) {
                log.error("RuaDeviceManager:: retrying because initialize exception {}", exception.getMessage());
                if (this.isAudioConnection()) {
                    this.activateAudioDevice();
                } else {
                    Device previousDevice = this.activeDevice;
                    this.releaseDeviceManager();
                    this.activateDevice(previousDevice);
                }

                return this.initializeManager(newStatusHandler, false);
            }

            log.error("RuaDeviceManager:: initialize exception but no retries left", exception.getMessage());
            return false;
        }
    }

    public void switchToAudioDevice(RuaConnectivityHelper connectionHelper) {
        if (this.isAudioConnection()) {
            // This marks the manager uninitialized without calling release, so a later
            // releaseDeviceManager skips both the release and the wait.
            this.initialized = false;
            connectionHelper.setAudioDevice();
        }

    }

    void setLedPairingListener(RuaDeviceLedPairingListener ledPairingListener) {
        this.ledPairingListener = ledPairingListener;
    }
}
