// Stand-in for the ROAM reader wrapper's configuration step replies: success runs the next step, failure ends the update.
package com.fenterio.terminal.roam.configuration;

import com.fenterio.terminal.roam.error.RuaErrorMapper;
import com.roam.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.roam.roamreaderunifiedapi.constants.Parameter;
import com.roam.roamreaderunifiedapi.constants.ProgressMessage;
import java.util.Map;

abstract class ConfigStepHandler implements DeviceResponseHandler {
    final RoamConfiguration configuration;

    ConfigStepHandler(RoamConfiguration configuration) {
        this.configuration = configuration;
    }

    abstract void next();

    @Override
    public void onResponse(Map<Parameter, Object> responseValues) {
        if (RoamConfiguration.responseSucceeded(configuration, responseValues)) {
            next();
        } else {
            RoamConfiguration.LOG.error("{} failed with {}", getClass().getSimpleName(), configuration.getErrorCode(responseValues));
            RoamConfiguration.failUpdate(configuration,
                    RuaErrorMapper.convertRuaErrorToWrapperError(configuration.getErrorCode(responseValues)));
        }
    }

    @Override
    public void onProgress(ProgressMessage message, String information) {
    }
}
