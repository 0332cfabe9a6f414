/*
 * Finishes a device status refresh by handling the result of a device information request. On
 * success it stores the information in the shared RuaDeviceInformationHolder and adds connection
 * state and battery figures to the status object it was given. It then passes the response to the
 * wrapper's operation listener. On failure it logs the error and calls onDeviceStatusFailure
 * instead, so each of the two callbacks ends in one listener call.
 */
package com.fenterio.terminal.roam;

import com.fenterio.terminal.roam.dto.DeviceStatusInformation;
import com.fenterio.terminal.roam.dto.RuaDeviceInformation;
import com.fenterio.terminal.roam.dto.RuaDeviceStatusResponse;
import com.fenterio.terminal.roam.error.RuaWrapperError;

class DeviceStatusRetrievalListener implements RuaDeviceInformationFactory.RuaDeviceInformationListener {

    /**
     * refreshStatus fills this with UNSET values before it arrives here, and only the fields set
     * below change, so a reader that is not CONNECTED keeps UNSET battery values.
     */
    final DeviceStatusInformation statusInformation;
    final RuaDeviceStatusResponse statusResponse;
    final RoamRuaWrapper wrapper;

    DeviceStatusRetrievalListener(RoamRuaWrapper wrapper, DeviceStatusInformation statusInformation,
                                  RuaDeviceStatusResponse statusResponse) {
        this.wrapper = wrapper;
        this.statusInformation = statusInformation;
        this.statusResponse = statusResponse;
    }

    @Override
    public void ruaDeviceInformationRetrievalFailed(RuaWrapperError error) {
        RoamRuaWrapper.logger.error("ruaDeviceInformationRetrievalFailed :: {}", error);
        wrapper.operationListener.onDeviceStatusFailure(error);
    }

    @Override
    public void ruaDeviceInformationRetrievalSucceeded(RuaDeviceInformation deviceInformation) {
        // The information is stored and then read back, so the rest of the method works on what
        // the holder returns rather than on the argument.
        RuaDeviceInformationHolder.getInstance().setDeviceInformation(deviceInformation);
        deviceInformation = RuaDeviceInformationHolder.getInstance().getDeviceInformation();

        RuaCardReaderConnectionIndicator connectionIndicator = wrapper.connectivityHelper.getCardReaderConnectionIndicator();

        // There are three outcomes. DISCONNECTED sets only the connection status, and CONNECTED
        // also fills battery data. Any other indicator leaves the connection status as it was
        // seeded.
        if (connectionIndicator == RuaCardReaderConnectionIndicator.DISCONNECTED) {
            statusInformation.setConnectionStatus(RuaCardReaderConnectionIndicator.DISCONNECTED);
        } else {
            if (connectionIndicator == RuaCardReaderConnectionIndicator.CONNECTED) {
                statusInformation.setConnectionStatus(RuaCardReaderConnectionIndicator.CONNECTED);

                // Battery fields stay unset when the information or its battery level is missing,
                // but the response is still sent.
                if (deviceInformation != null && deviceInformation.getBatteryLevel() != null) {

                    // The level arrives as a string, and a non-numeric value throws
                    // NumberFormatException out of this callback before any listener is called.
                    long batteryLevel = Long.parseLong(deviceInformation.getBatteryLevel());

                    statusInformation.setChargeLevel(batteryLevel);

                    // Bands are checked from the highest down, so the first minimum the level
                    // reaches wins: a level between GOOD's and FULL's minimums becomes GOOD, and
                    // anything below LOW's minimum becomes CRITICAL.
                    if (batteryLevel >= RuaCardReaderBatteryLevel.FULL.getBatteryLevel()) {
                        statusInformation.setBatteryLevel(RuaCardReaderBatteryLevel.FULL);
                    } else if (batteryLevel >= RuaCardReaderBatteryLevel.GOOD.getBatteryLevel()) {
                        statusInformation.setBatteryLevel(RuaCardReaderBatteryLevel.GOOD);
                    } else if (batteryLevel >= RuaCardReaderBatteryLevel.LOW.getBatteryLevel()) {
                        statusInformation.setBatteryLevel(RuaCardReaderBatteryLevel.LOW);
                    } else {
                        statusInformation.setBatteryLevel(RuaCardReaderBatteryLevel.CRITICAL);
                    }
                }
            }
        }

        //build the response and send it out
        statusResponse.setDeviceStatusInformation(statusInformation);
        // This is reached for a disconnected reader too, so a completed status can carry
        // DISCONNECTED with no battery data.
        wrapper.operationListener.onDeviceStatusCompleted(statusResponse);
    }
}
