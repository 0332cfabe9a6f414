// Stand-in for the ROAM/Ingenico Reader Unified API (callback.DeviceStatusHandler): reader connection events.
package com.roam.roamreaderunifiedapi.callback;

public interface DeviceStatusHandler {
    void onConnected();

    void onDisconnected();

    void onError(String message);
}
