// Stand-in for the ROAM reader wrapper's RuaDeviceInformationFactory: starts the serial/version/statistics/battery reply chain.
package com.fenterio.terminal.roam;

import com.fenterio.terminal.roam.connectivity.RuaConnectivityHelper;
import com.fenterio.terminal.roam.dto.RuaDeviceInformation;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.roam.roamreaderunifiedapi.DeviceManager;
import com.roam.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.roam.roamreaderunifiedapi.constants.Command;
import com.roam.roamreaderunifiedapi.constants.Parameter;
import java.util.EnumMap;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RuaDeviceInformationFactory {
    static final Logger LOGGER = LoggerFactory.getLogger(RuaDeviceInformationFactory.class);

    public interface RuaDeviceInformationListener {
        void ruaDeviceInformationRetrievalSucceeded(RuaDeviceInformation deviceInformation);
        void ruaDeviceInformationRetrievalFailed(RuaWrapperError error);
    }

    private RuaDeviceInformationFactory() {
    }

    public static String cleanString(String value) {
        return value == null ? null : value.replace("\u0000", "").trim();
    }

    public static String getStringParameter(Map<Parameter, Object> map, Parameter parameter) {
        Object value = map.get(parameter);
        return value == null ? null : cleanString(String.valueOf(value));
    }

    public static void getDeviceInformation(boolean pairingCheckEnabled, RuaConnectivityHelper helper,
            RuaDeviceInformationListener listener, DeviceManager deviceManager) {
        DeviceInformationResponseHandler first = new DeviceInformationResponseHandler(new RuaDeviceInformation(),
                deviceManager.getConfigurationManager(), helper, pairingCheckEnabled, listener, deviceManager);
        send(deviceManager, Command.ReadCapabilities, helper.createRuaDeviceResponseHandler(first));
    }

    public static void getDeviceStatistics(RuaDeviceInformationListener listener, DeviceManager deviceManager,
            RuaConnectivityHelper helper, RuaDeviceInformation deviceInformation) {
        send(deviceManager, Command.DeviceStatistics,
                helper.createRuaDeviceResponseHandler(new DeviceStatisticsResponseHandler(deviceInformation, listener)));
    }

    public static void getBatteryStatus(RuaDeviceInformationListener listener, DeviceManager deviceManager,
            RuaConnectivityHelper helper, RuaDeviceInformation deviceInformation) {
        send(deviceManager, Command.BatteryInfo,
                helper.createRuaDeviceResponseHandler(new BatteryStatusResponseHandler(deviceInformation, listener)));
    }

    private static void send(DeviceManager deviceManager, Command command, DeviceResponseHandler handler) {
        EnumMap<Parameter, Object> parameters = new EnumMap<>(Parameter.class);
        parameters.put(Parameter.Command, command);
        deviceManager.getTransactionManager().sendCommand(parameters, handler);
    }
}
