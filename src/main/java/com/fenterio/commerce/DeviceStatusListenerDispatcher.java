/*
 * Fans each device status callback out to every registered listener, posting the loop to the
 * ECLDispatcher instead of running it on the caller's thread. The listener list is read when the
 * posted task runs, not when the event arrives, so a listener registered in between also receives
 * it.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

class DeviceStatusListenerDispatcher implements ECLDeviceStatusListener {
    ECLDispatcher dispatcher;
    List<ECLDeviceStatusListener> listeners;

    DeviceStatusListenerDispatcher(ECLDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        // Copy-on-write lets add and remove run while a posted loop iterates, without a
        // ConcurrentModificationException; each loop walks the snapshot taken when it began.
        listeners = new CopyOnWriteArrayList<>();
    }

    void addListener(ECLDeviceStatusListener listener) {
        // Skips a listener that equals one already present, so each listener gets an event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    void removeListener(ECLDeviceStatusListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void deviceConnectionStateChanged(ECLDeviceInterface device, ECLDeviceConnectionState newState) {
        dispatcher.postRunnable(() -> {
            for (ECLDeviceStatusListener listener : listeners) {
                listener.deviceConnectionStateChanged(device, newState);
            }
        });
    }

    @Override
    public void devicePowerStateChanged(ECLDeviceInterface device, ECLDevicePowerState newState) {
        dispatcher.postRunnable(() -> {
            for (ECLDeviceStatusListener listener : listeners) {
                listener.devicePowerStateChanged(device, newState);
            }
        });
    }

    @Override
    public void refreshStatusDidFail(ECLDeviceInterface device, List<ECCError> errors) {
        dispatcher.postRunnable(() -> {
            for (ECLDeviceStatusListener listener : listeners) {
                listener.refreshStatusDidFail(device, errors);
            }
        });
    }

    @Override
    public void refreshStatusDidComplete() {
        dispatcher.postRunnable(() -> {
            for (ECLDeviceStatusListener listener : listeners) {
                listener.refreshStatusDidComplete();
            }
        });
    }
}
