// Stand-in for the ROAM reader wrapper's FenterioUpdateCallback: passes the configuration update's outcome to the wrapper's update listener.
package com.fenterio.terminal.roam;

import com.fenterio.terminal.roam.configuration.RoamConfiguration;
import com.fenterio.terminal.roam.error.RuaWrapperError;

class FenterioUpdateCallback implements RoamConfiguration.UpdateListener {
    final RoamRuaWrapper wrapper;

    FenterioUpdateCallback(RoamRuaWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onSuccess() {
        if (wrapper.updateListener != null) {
            wrapper.updateListener.onDeviceUpdateSuccess();
        }
    }

    @Override
    public void onFailure(RuaWrapperError error) {
        if (wrapper.updateListener != null) {
            wrapper.updateListener.onDeviceUpdateFailure(error);
        }
    }
}
