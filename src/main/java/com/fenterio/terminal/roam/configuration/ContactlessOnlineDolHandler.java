/*
 * Handles the reader's reply to setting the contactless online DOL, the first step of the
 * contactless DOL update. On success it sets the contactless response DOL from CardReaderConfig
 * and passes a ContactlessResponseDolHandler that holds this handler, which continues the chain.
 * On failure it maps the device error code and ends the whole update through
 * RoamConfiguration.failUpdate.
 */
package com.fenterio.terminal.roam.configuration;

import com.fenterio.terminal.roam.error.RuaErrorMapper;
import com.roam.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.roam.roamreaderunifiedapi.constants.ErrorCode;
import com.roam.roamreaderunifiedapi.constants.Parameter;
import com.roam.roamreaderunifiedapi.constants.ProgressMessage;

import java.util.Map;

class ContactlessOnlineDolHandler implements DeviceResponseHandler {

    /**
     * Also read by ContactlessResponseDolHandler, which reaches the configuration only through
     * this field.
     */
    final RoamConfiguration configuration;

    ContactlessOnlineDolHandler(final RoamConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public void onProgress(ProgressMessage progressMessage, String dataField) {

    }

    @Override
    public void onResponse(Map<Parameter, Object> responseValues) {

        final boolean success = RoamConfiguration.responseSucceeded(configuration, responseValues);

        if (success) {
            RoamConfiguration.LOG.debug("updateContactlessDol - contactless online DOL success");

            // set the response DOL
            configuration.getConfigurationManager().setContactlessResponseDOL(CardReaderConfig.getInstance().getContactlessResponseDol(),
                    new ContactlessResponseDolHandler(this));
        } else {
            // Can be null, so the log line below guards it before calling toString.
            final ErrorCode errorCode = configuration.getErrorCode(responseValues);
            RoamConfiguration.LOG.error("updateContactlessDol - setContactlessOnlineDOL failed with {}",
                    errorCode != null ? errorCode.toString() : "null errorCode");

            // notify the manager listener
            RoamConfiguration.failUpdate(configuration, RuaErrorMapper.convertRuaErrorToWrapperError(errorCode));
        }
    }
}
