// Stand-in for the ROAM/Ingenico Reader Unified API (callback.DeviceResponseHandler): the answer to a reader command, and progress while it runs.
package com.roam.roamreaderunifiedapi.callback;

import com.roam.roamreaderunifiedapi.constants.Parameter;
import com.roam.roamreaderunifiedapi.constants.ProgressMessage;

import java.util.Map;

public interface DeviceResponseHandler {
    void onResponse(Map<Parameter, Object> data);

    void onProgress(ProgressMessage message, String additionalMessage);
}
