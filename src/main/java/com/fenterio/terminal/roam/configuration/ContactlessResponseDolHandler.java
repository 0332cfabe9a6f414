/*
 * Handles the reply to setting the contactless response DOL, the step that runs after the online
 * DOL succeeds. On success it saves the configuration version and moves on to updating contact
 * applications. On failure it logs the mapped device error and ends the update through
 * RoamConfiguration.failUpdate, so the contact application step is not reached.
 */
package com.fenterio.terminal.roam.configuration;

import com.fenterio.terminal.roam.error.RuaErrorMapper;
import com.roam.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.roam.roamreaderunifiedapi.constants.ErrorCode;
import com.roam.roamreaderunifiedapi.constants.Parameter;
import com.roam.roamreaderunifiedapi.constants.ProgressMessage;

import java.util.Map;

class ContactlessResponseDolHandler implements DeviceResponseHandler {

    /**
     * Kept only to reach its configuration, which this handler shares rather than holding itself.
     */
    final ContactlessOnlineDolHandler onlineDolHandler;

    ContactlessResponseDolHandler(final ContactlessOnlineDolHandler onlineDolHandler) {
        this.onlineDolHandler = onlineDolHandler;
    }

    @Override
    public void onProgress(ProgressMessage progressMessage, String dataField) {

    }

    @Override
    public void onResponse(Map<Parameter, Object> responseValues) {

        final boolean success = RoamConfiguration.responseSucceeded(onlineDolHandler.configuration, responseValues);

        if (success) {
            RoamConfiguration.LOG.debug("updateContactlessDol - contactless response DOL success");

            // save that the data has been updated
            onlineDolHandler.configuration.saveConfigurationVersion();

            // Runs after the version is saved, so both DOLs have been accepted before contact
            // applications are updated.
            onlineDolHandler.configuration.updateContactApplications();
        } else {
            final ErrorCode errorCode = onlineDolHandler.configuration.getErrorCode(responseValues);
            RoamConfiguration.LOG.error("updateContactlessDol - setContactlessResponseDOL failed with {}",
                    errorCode != null ? errorCode.toString() : "null errorCode");

            RoamConfiguration.failUpdate(onlineDolHandler.configuration, RuaErrorMapper.convertRuaErrorToWrapperError(errorCode));
        }
    }
}
