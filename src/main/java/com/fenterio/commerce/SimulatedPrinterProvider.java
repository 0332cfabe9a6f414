/*
 * Device provider that simulates one USB printer named "SimulatedPrinter". findDevice posts a task
 * to the dispatcher. That task reports the printer only when wired devices are requested and USB
 * is enabled in the connection criteria, then always reports the search done, so listener
 * callbacks arrive later on the dispatcher. Requesting that name over USB builds a new
 * SimulatedPrinter; any other request, and the default-device query, returns null. Lifecycle,
 * settings and reboot-listener calls are accepted and ignored.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLConnectionCriteria;
import com.fenterio.commerce.datatype.ECLConnectionType;
import com.fenterio.commerce.datatype.ECLDeviceProviderType;
import com.fenterio.commerce.datatype.ECLDeviceType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

class SimulatedPrinterProvider implements DeviceProvider {

    //*******************************************************************************************************************
    //******************************CONSTANTS********************************************************************************
    //*******************************************************************************************************************

    private static final String DEVICE_NAME = "SimulatedPrinter";
    /**
     * The same unmodifiable single-element list is returned on every call.
     */
    private static final List<ECLHostAccountType> SUPPORTED_HOST_ACCOUNT_TYPES =
        Collections.singletonList(ECLHostAccountType.Undefined);

    //*******************************************************************************************************************
    //******************************PRIVATE FIELDS***************************************************************************
    //*******************************************************************************************************************

    private ECLDispatcher dispatcher;

    //*******************************************************************************************************************
    //******************************CONSTRUCTORS*****************************************************************************
    //*******************************************************************************************************************

    public SimulatedPrinterProvider(final ECLDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    //*******************************************************************************************************************
    //******************************PUBLIC METHODS***************************************************************************
    //*******************************************************************************************************************

    @Override
    public ECLDeviceInterface getDefaultDevice() {
        return defaultPrinter();
    }

    @Override
    public ECLDeviceInterface provide(String hostName, EnumSet connectionTypes) {
        // Passes the raw EnumSet through; createPrinter applies the name and USB rules.
        return createPrinter(hostName, connectionTypes);
    }

    @Override
    public void findDevice(final DeviceProviderSearchingListener listener, final EnumSet deviceConnectionType,
                           final ECLConnectionCriteria connectionCriteria, final boolean searchForInternalDevices,
                           final int searchTimeSeconds) {

        dispatcher.postRunnable(() -> {
            // Both checks must pass: WIRED must be among the requested device connection types and
            // USB among the criteria's enabled types; if either is missing, no device is reported.
            if (deviceConnectionType.contains(ECLDeviceConnectionType.WIRED) && connectionCriteria
                .getEnabledConnectionTypes().contains(ECLConnectionType.USB)) {
                listener.deviceProviderSearchFound(SimulatedPrinterProvider.this, DEVICE_NAME, ECLConnectionType.USB,
                    ECLDeviceType.PRINTER);
            }

            // Sent after the optional found callback in the same task, so listeners always see
            // found before done.
            listener.deviceProviderSearchDone(SimulatedPrinterProvider.this);
        });
    }

    @Override
    public void findPairableDevice(DeviceProviderSearchingListener listener, int searchTimeSeconds) {
        // No pairable printers exist in the simulation, so the task only signals completion.
        dispatcher.postRunnable(() -> listener.deviceProviderSearchDone(SimulatedPrinterProvider.this));
    }

    public ECLPrinterInterface createPrinter(String deviceName, EnumSet<ECLConnectionType> connectionType) {
        ECLPrinterInterface printer = null;

        if (connectionType.contains(ECLConnectionType.USB)) {
            // Case is ignored, so "simulatedprinter" matches. The name is checked only when USB is
            // in the set, and any mismatch leaves the result null.
            if (deviceName.equalsIgnoreCase(DEVICE_NAME)) {
                // Each matching call creates a separate SimulatedPrinter on the same dispatcher.
                printer = new SimulatedPrinter(dispatcher);
            }
        }

        return printer;
    }

    @Override
    public List<ECLVersionInfo> getVersionInfos() {
        // A new list is built on each call, holding one fixed name and version string.
        return Collections.singletonList(new ECLVersionInfo("Simulated Printer", "1.0"));
    }

    @Override
    public List<ECLHostAccountType> getSupportedHostAccountType() {
        return SUPPORTED_HOST_ACCOUNT_TYPES;
    }

    /**
     * Always null, so getDefaultDevice reports no default printer.
     */
    public ECLPrinterInterface defaultPrinter() {
        return null;
    }

    @Override
    public void stopFindingDevice() {
        // no-op
    }

    @Override
    public void applicationMovingToBackground() {
        // no-op
    }

    @Override
    public void applicationMovingToForeground() {
        // no-op
    }

    @Override
    public EnumSet<ECLDeviceProviderType> getDeviceProviderTypes() {
        // Returns null, not an empty set.
        return null;
    }

    @Override
    public void setCardReaderDailyRebootNotificationListener(
        ECLCardReaderDailyRebootNotificationListener listener) {
        // no-op
    }

    @Override
    public void setPersistentSettings(ECLPersistentSettingsInterface persistentSettings) {
        // no-op
    }

    @Override
    public void setTerminalConfiguration(ECLTerminalConfiguration terminalConfiguration) {
        // no-op
    }
}
