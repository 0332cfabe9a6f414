// Stand-in for the ROAM/Ingenico Reader Unified API (callback.SearchListener): readers found by a search.
package com.roam.roamreaderunifiedapi.callback;

import com.roam.roamreaderunifiedapi.data.Device;

public interface SearchListener {
    void onDeviceDiscovered(Device device);

    void onDiscoveryComplete();
}
