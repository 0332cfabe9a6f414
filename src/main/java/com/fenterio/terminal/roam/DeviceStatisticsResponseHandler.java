/*
 * Handles the reply to a device statistics request. On success it copies five usage counters into
 * the shared device information object as strings: power-ons, total swipes, bad swipes, fallback
 * swipes and chip insertions. It then reports that object to the listener as a successful
 * retrieval. On failure it logs the problem and reports a mapped wrapper error instead; progress
 * messages are ignored.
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

final class DeviceStatisticsResponseHandler implements DeviceResponseHandler {
    final RuaDeviceInformation deviceInformation;
    final RuaDeviceInformationFactory.RuaDeviceInformationListener listener;

    DeviceStatisticsResponseHandler(RuaDeviceInformation deviceInformation,
                                            RuaDeviceInformationFactory.RuaDeviceInformationListener listener) {
        this.deviceInformation = deviceInformation;
        this.listener = listener;
    }

    @Override
    public void onProgress(ProgressMessage message, String information) {
    }

    @Override
    public void onResponse(Map<Parameter, Object> map) {
        if (map.get(Parameter.ResponseCode) == ResponseCode.Success) {
            // Each counter is read as text through getStringParameter and stored in the order
            // read. The listener is notified only after all five are set.
            String countPowerOn = RuaDeviceInformationFactory.getStringParameter(map, Parameter.SystemCountPowerON);
            deviceInformation.setCountPowerOns(countPowerOn);

            String countMsrSwipes = RuaDeviceInformationFactory.getStringParameter(map, Parameter.SystemCountTotalSwipes);
            deviceInformation.setCountMsrSwipes(countMsrSwipes);

            String countBadSwipes = RuaDeviceInformationFactory.getStringParameter(map, Parameter.SystemCountBadSwipes);
            deviceInformation.setCountBadMsrSwipeReads(countBadSwipes);

            String countFallbackSwipes = RuaDeviceInformationFactory.getStringParameter(map, Parameter.SystemCountFallbackSwipes);
            deviceInformation.setCountFallbackSwipes(countFallbackSwipes);

            String countChipInsertions = RuaDeviceInformationFactory.getStringParameter(map, Parameter.SystemCountChipInsertions);
            deviceInformation.setCountChipInsertions(countChipInsertions);

            listener.ruaDeviceInformationRetrievalSucceeded(deviceInformation);
        } else {
            // A reply without this key yields null here, which selects the default error below.
            ErrorCode errorcode = (ErrorCode) map.get(Parameter.ErrorCode);
            // Falls back to an I/O communication error, so the listener still receives an error
            // value when the reply names none.
            RuaWrapperError wrapperError = RuaWrapperError.CommunicationError.IoError;
            if (errorcode != null) {
                RuaDeviceInformationFactory.LOGGER.error("getDeviceStatistics failed with {}", errorcode.toString());
                // A known error code is translated by the mapper into the wrapper's own error
                // type.
                wrapperError = com.fenterio.terminal.roam.error.RuaErrorMapper.convertRuaErrorToWrapperError(errorcode);
            } else {
                RuaDeviceInformationFactory.LOGGER.error("getDeviceStatistics failed with null errorCode");
            }
            listener.ruaDeviceInformationRetrievalFailed(wrapperError);
        }
    }
}
