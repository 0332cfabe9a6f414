/*
 * Receives the device's reply for one key in a key upload and calls
 * RoamConfiguration.submitKeysFrom with the next index. Keys therefore go one at a time, each only
 * after the previous reply arrives. A failed key is logged and skipped instead of stopping the
 * run. After a failure keyData is passed on as null; after a success it is passed on unchanged.
 */
package com.fenterio.terminal.roam.configuration;

import com.roam.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.roam.roamreaderunifiedapi.constants.Parameter;
import com.roam.roamreaderunifiedapi.constants.ProgressMessage;
import com.roam.roamreaderunifiedapi.constants.ResponseCode;

import java.util.List;
import java.util.Map;

class KeyUpdateHandler implements DeviceResponseHandler {

    final RoamConfiguration configuration;
    final List keyList;
    /**
     * Position in keyList of the key this reply is for. The next submit starts at index + 1, so a
     * reply for index 2 resumes at 3.
     */
    final int index;
    final RoamConfiguration.UpdateListener callback;
    final String keyData;

    KeyUpdateHandler(final RoamConfiguration configuration, final List keyList,
                     final int count, final RoamConfiguration.UpdateListener callback, final String keyData) {
        this.configuration = configuration;
        this.keyList = keyList;
        this.index = count;
        this.callback = callback;
        this.keyData = keyData;
    }

    @Override
    public void onProgress(ProgressMessage progressMessage, String dataField) {

    }

    @Override
    public void onResponse(Map<Parameter, Object> responseValues) {

        final ResponseCode responseCode = configuration.getResponseCode(responseValues);

        if (responseCode != ResponseCode.Success) {

            // the update failed at this point, but keep going
            RoamConfiguration.LOG.error("updateKeys failed but keep going: {}", responseCode.toString());

            // Moves on to the next key despite the failure, but forwards null in place of this
            // handler's keyData.
            configuration.submitKeysFrom(null, keyList, index + 1, callback); // keep updating
        } else {

            // continue at the next key
            configuration.submitKeysFrom(this.keyData, keyList, index + 1, callback);
        }
    }
}
