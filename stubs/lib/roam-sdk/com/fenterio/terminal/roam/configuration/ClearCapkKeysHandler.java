// Stand-in for the ROAM reader wrapper's ClearCapkKeysHandler: the clear-keys reply of updatePublicKeys; then the given keys are sent one by one.
package com.fenterio.terminal.roam.configuration;

import com.fenterio.terminal.roam.RuaCapkData;
import com.fenterio.terminal.roam.error.RuaErrorMapper;
import com.roam.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.roam.roamreaderunifiedapi.constants.Parameter;
import com.roam.roamreaderunifiedapi.constants.ProgressMessage;
import java.util.List;
import java.util.Map;

class ClearCapkKeysHandler implements DeviceResponseHandler {
    final RoamConfiguration configuration;
    final String keyDate;
    final List<RuaCapkData> keysList;
    final RoamConfiguration.UpdateListener listener;

    ClearCapkKeysHandler(RoamConfiguration configuration, String keyDate, List<RuaCapkData> keysList,
            RoamConfiguration.UpdateListener listener) {
        this.configuration = configuration;
        this.keyDate = keyDate;
        this.keysList = keysList;
        this.listener = listener;
    }

    @Override
    public void onResponse(Map<Parameter, Object> responseValues) {
        if (RoamConfiguration.responseSucceeded(configuration, responseValues)) {
            configuration.clearKeyDate();
            configuration.submitKeysFrom(keyDate, keysList, 0, listener);
        } else if (listener != null) {
            listener.onFailure(RuaErrorMapper.convertRuaErrorToWrapperError(configuration.getErrorCode(responseValues)));
        }
    }

    @Override
    public void onProgress(ProgressMessage message, String information) {
    }
}
