// Stand-in for the ROAM reader wrapper's configuration FirmwareUpdateHandler: the updateFirmware reply; on success the reader reboots and is reconnected.
package com.fenterio.terminal.roam.configuration;

import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.roam.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.roam.roamreaderunifiedapi.constants.Parameter;
import com.roam.roamreaderunifiedapi.constants.ProgressMessage;
import java.util.Map;

class FirmwareUpdateHandler implements DeviceResponseHandler {
    final RoamConfiguration configuration;

    FirmwareUpdateHandler(RoamConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public void onResponse(Map<Parameter, Object> responseValues) {
        if (RoamConfiguration.responseSucceeded(configuration, responseValues)) {
            configuration.firmwareUpdateReboot = true;
            configuration.firmwareUpdateReconnectAttempts = 1;
            RoamConfiguration.scheduleReconnectIn(configuration, 20);
        } else {
            RoamConfiguration.failFirmwareUpdate(configuration, RuaWrapperError.DeviceUpdateError.FirmwareUpdateFailed);
        }
    }

    @Override
    public void onProgress(ProgressMessage message, String information) {
    }
}
