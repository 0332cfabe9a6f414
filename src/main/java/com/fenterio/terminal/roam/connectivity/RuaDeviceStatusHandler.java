/*
 * Turns the reader library's DeviceStatusHandler callbacks into notifications for registered
 * DeviceConnectionStatusHandler listeners, tagging each with the connectivity type fixed at
 * construction. The listener list is guarded by its own lock; each event copies the list under the
 * lock and calls listeners outside it. Because of this, a listener may add or remove listeners
 * during a callback without a ConcurrentModificationException. On disconnect, every listener is
 * notified first and the device manager singleton then releases.
 */
package com.fenterio.terminal.roam.connectivity;

import com.fenterio.terminal.roam.ConnectivitySettings;
import com.fenterio.terminal.roam.RuaDeviceManager;
import com.roam.roamreaderunifiedapi.callback.DeviceStatusHandler;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RuaDeviceStatusHandler implements DeviceStatusHandler {
    private static final Logger logger = LoggerFactory.getLogger(RuaDeviceStatusHandler.class);

    private final List<DeviceConnectionStatusHandler> listeners = new ArrayList<>();
    private final ConnectivitySettings.ConnectivityType connectivityType;

    public RuaDeviceStatusHandler(ConnectivitySettings.ConnectivityType connectivityType) {
        this.connectivityType = connectivityType;
    }

    public void addRuaWrapperConnectionListener(DeviceConnectionStatusHandler listener) {
        synchronized (listeners) {
            // A listener already registered is not added twice, so it gets each event once.
            if (listeners.contains(listener)) {
                return;
            }
            listeners.add(listener);
        }
    }

    public ConnectivitySettings.ConnectivityType getConnectivityType() {
        return connectivityType;
    }

    @Override
    public void onConnected() {
        logger.debug("RuaDeviceStatusHandler::onConnected");
        List<DeviceConnectionStatusHandler> listenersCopy;
        synchronized (listeners) {
            listenersCopy = new ArrayList<>(listeners);
        }
        // Iterates the copy, so a listener removed during dispatch may still receive this event.
        for (DeviceConnectionStatusHandler listener : listenersCopy) {
            listener.onConnected(connectivityType);
        }
    }

    @Override
    public void onDisconnected() {
        logger.debug("RuaConnectivityHelper::onDisconnected");
        List<DeviceConnectionStatusHandler> listenersCopy;
        synchronized (listeners) {
            listenersCopy = new ArrayList<>(listeners);
        }
        for (DeviceConnectionStatusHandler listener : listenersCopy) {
            listener.onDisconnected(connectivityType);
        }
        // Runs only after every listener has been told of the disconnect.
        RuaDeviceManager.getInstance().releaseAfterDisconnect();
    }

    @Override
    public void onError(String error) {
        logger.debug("RuaConnectivityHelper::onError, error({})", error);
        List<DeviceConnectionStatusHandler> listenersCopy;
        synchronized (listeners) {
            listenersCopy = new ArrayList<>(listeners);
        }
        for (DeviceConnectionStatusHandler listener : listenersCopy) {
            listener.onError(error, connectivityType);
        }
    }

    public void removeRuaWrapperConnectionListener(DeviceConnectionStatusHandler listener) {
        synchronized (listeners) {
            // Removing a listener that was never added leaves the list unchanged.
            listeners.remove(listener);
        }
    }
}
