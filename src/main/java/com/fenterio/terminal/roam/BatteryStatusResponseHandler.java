/*
 * Handles the reader's reply to a battery status request. On success it stores the battery level
 * in the shared device information object and reports that whole object to the listener; otherwise
 * it reports a wrapper error. Progress messages are ignored, and each response triggers exactly
 * one listener callback.
 */
package com.fenterio.terminal.roam;

import com.fenterio.terminal.roam.dto.RuaDeviceInformation;
import com.fenterio.terminal.roam.error.RuaErrorMapper;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.roam.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.roam.roamreaderunifiedapi.constants.ErrorCode;
import com.roam.roamreaderunifiedapi.constants.Parameter;
import com.roam.roamreaderunifiedapi.constants.ProgressMessage;
import com.roam.roamreaderunifiedapi.constants.ResponseCode;

import java.util.Map;

final class BatteryStatusResponseHandler implements DeviceResponseHandler {
    final RuaDeviceInformation deviceInformation;
    final RuaDeviceInformationFactory.RuaDeviceInformationListener listener;

    BatteryStatusResponseHandler(RuaDeviceInformation deviceInformation,
                                         RuaDeviceInformationFactory.RuaDeviceInformationListener listener) {
        this.deviceInformation = deviceInformation;
        this.listener = listener;
    }

    @Override
    public void onProgress(ProgressMessage message, String information) {
    }

    @Override
    public void onResponse(Map<Parameter, Object> map) {
        // The response code is compared by identity as an enum constant, so a missing code (null)
        // or any non-success code falls into the error branch.
        if (map.get(Parameter.ResponseCode) == ResponseCode.Success) {
            String batteryLevel = RuaDeviceInformationFactory.getStringParameter(map, Parameter.BatteryLevel);
            deviceInformation.setBatteryLevel(batteryLevel);
            listener.ruaDeviceInformationRetrievalSucceeded(deviceInformation);
        } else {
            ErrorCode errorcode = (ErrorCode) map.get(Parameter.ErrorCode);
            // Defaults to an I/O communication error so the listener still receives an error when
            // the reply carries no error code.
            RuaWrapperError wrapperError = RuaWrapperError.CommunicationError.IoError;
            if (errorcode != null) {
                RuaDeviceInformationFactory.LOGGER.error("getBatteryStatus failed with {}", errorcode.toString());
                wrapperError = RuaErrorMapper.convertRuaErrorToWrapperError(errorcode);
            } else {
                RuaDeviceInformationFactory.LOGGER.error("getBatteryStatus failed with null errorCode");
            }
            listener.ruaDeviceInformationRetrievalFailed(wrapperError);
        }
    }
}
