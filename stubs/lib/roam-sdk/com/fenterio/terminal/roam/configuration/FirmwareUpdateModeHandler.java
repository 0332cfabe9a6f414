// Stand-in for the ROAM reader wrapper's FirmwareUpdateModeHandler: the firmware-update-mode reply; next the firmware file is prepared.
package com.fenterio.terminal.roam.configuration;

import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.roam.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.roam.roamreaderunifiedapi.constants.Parameter;
import com.roam.roamreaderunifiedapi.constants.ProgressMessage;
import java.util.Map;

class FirmwareUpdateModeHandler implements DeviceResponseHandler {
    final RoamConfiguration configuration;

    FirmwareUpdateModeHandler(RoamConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public void onResponse(Map<Parameter, Object> responseValues) {
        if (RoamConfiguration.responseSucceeded(configuration, responseValues)) {
            configuration.prepareFirmwareFile();
        } else {
            RoamConfiguration.failFirmwareUpdate(configuration, RuaWrapperError.DeviceUpdateError.FirmwareUpdateFailed);
        }
    }

    @Override
    public void onProgress(ProgressMessage message, String information) {
    }
}
