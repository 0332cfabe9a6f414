/*
 * Handles the reply to the device information request and starts the next step. It records the
 * cleaned serial number when the reply succeeds, then always asks the configuration manager to
 * read the version. Its fields carry everything the following ReadVersionResponseHandler needs,
 * and that handler reads them through this object as its context.
 */
package com.fenterio.terminal.roam;

import com.fenterio.terminal.roam.connectivity.RuaConnectivityHelper;
import com.fenterio.terminal.roam.dto.RuaDeviceInformation;
import com.roam.roamreaderunifiedapi.ConfigurationManager;
import com.roam.roamreaderunifiedapi.DeviceManager;
import com.roam.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.roam.roamreaderunifiedapi.constants.Parameter;
import com.roam.roamreaderunifiedapi.constants.ProgressMessage;
import com.roam.roamreaderunifiedapi.constants.ResponseCode;

import java.util.Map;

final class DeviceInformationResponseHandler implements DeviceResponseHandler {
    final RuaDeviceInformation deviceInformation;
    final ConfigurationManager configurationManager;
    final RuaConnectivityHelper connectivityHelper;
    /**
     * Passed to the connectivity helper when the version reply decides whether the device can
     * pair.
     */
    final boolean pairingCheckEnabled;
    final RuaDeviceInformationFactory.RuaDeviceInformationListener listener;
    final DeviceManager deviceManager;

    DeviceInformationResponseHandler(
            RuaDeviceInformation deviceInformation,
            ConfigurationManager configurationManager,
            RuaConnectivityHelper connectivityHelper,
            boolean pairingCheckEnabled,
            RuaDeviceInformationFactory.RuaDeviceInformationListener listener,
            DeviceManager deviceManager) {

        this.deviceInformation = deviceInformation;
        this.configurationManager = configurationManager;
        this.connectivityHelper = connectivityHelper;
        this.pairingCheckEnabled = pairingCheckEnabled;
        this.listener = listener;
        this.deviceManager = deviceManager;
    }

    @Override
    public void onResponse(Map<Parameter, Object> map) {
        if (map.get(Parameter.ResponseCode) == ResponseCode.Success) {
            String interfaceDeviceSerialNumber = (String) map.get(Parameter.InterfaceDeviceSerialNumber);
            deviceInformation.setSerialNumber(RuaDeviceInformationFactory.cleanString(interfaceDeviceSerialNumber));
        }
        // Runs whether or not the serial read succeeded, so a failed first step still lets the
        // version, MAC address and fallback serial be collected. The new handler is wrapped by the
        // connectivity helper before it is registered.
        configurationManager.readVersion(connectivityHelper
                .createRuaDeviceResponseHandler(new ReadVersionResponseHandler(DeviceInformationResponseHandler.this)));
    }

    @Override
    public void onProgress(ProgressMessage message, String information) {
    }
}
