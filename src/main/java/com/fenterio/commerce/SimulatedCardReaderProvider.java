/*
 * Device provider that simulates one USB card reader named "SimulatedCardReader". A search posts a
 * task to the dispatcher. That task reports the device only when wired devices are requested and
 * USB is enabled in the criteria, then always reports the search as done, so listeners are called
 * later on the dispatcher rather than inside findDevice. Asking for the device by that name over
 * USB builds a CardReader around a SimulatedCardReader; every other request, and the
 * default-device query, yields null. Lifecycle and settings calls are accepted and ignored.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLConnectionCriteria;
import com.fenterio.commerce.datatype.ECLConnectionType;
import com.fenterio.commerce.datatype.ECLDeviceProviderType;
import com.fenterio.commerce.datatype.ECLDeviceType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

class SimulatedCardReaderProvider implements DeviceProvider {

    //*******************************************************************************************************************
    //******************************CONSTANTS********************************************************************************
    //*******************************************************************************************************************

    private static final String DEVICE_NAME = "SimulatedCardReader";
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

    public SimulatedCardReaderProvider(final ECLDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    //*******************************************************************************************************************
    //******************************PUBLIC METHODS***************************************************************************
    //*******************************************************************************************************************

    @Override
    public ECLDeviceInterface getDefaultDevice() {
        return defaultCardReader();
    }

    @Override
    public ECLDeviceInterface provide(String hostName, EnumSet connectionTypes) {
        // Forwards the raw EnumSet as the connection types; createCardReader applies the matching
        // rules.
        return createCardReader(hostName, connectionTypes);
    }

    @Override
    public void findDevice(final DeviceProviderSearchingListener listener, final EnumSet deviceConnectionTypes,
                           final ECLConnectionCriteria connectionCriteria, final boolean searchForInternalDevices,
                           final int searchTimeSeconds) {
        dispatcher.postRunnable(() -> {
            // Both conditions must hold: the caller's device connection types must include WIRED
            // and the criteria's enabled connection types must include USB; otherwise nothing is
            // reported as found.
            if (deviceConnectionTypes.contains(ECLDeviceConnectionType.WIRED) && connectionCriteria
                .getEnabledConnectionTypes().contains(ECLConnectionType.USB)) {
                listener.deviceProviderSearchFound(SimulatedCardReaderProvider.this, DEVICE_NAME,
                    ECLConnectionType.USB, ECLDeviceType.CARD_READER);
            }

            // Runs whether or not a device was found, so every search ends with exactly one done
            // callback.
            listener.deviceProviderSearchDone(SimulatedCardReaderProvider.this);
        });
    }

    @Override
    public void findPairableDevice(DeviceProviderSearchingListener listener, int searchTimeSeconds) {
        // No pairable devices are simulated, so the posted task only signals completion.
        dispatcher
            .postRunnable(() -> listener.deviceProviderSearchDone(SimulatedCardReaderProvider.this));
    }

    @Override
    public void stopFindingDevice() {
        // no-op
    }

    public ECLCardReaderInterface createCardReader(final String name, final EnumSet<ECLConnectionType> connectionTypes) {
        ECLCardReaderInterface cardReader = null;

        if (connectionTypes.contains(ECLConnectionType.USB)) {
            // The name match ignores case, so "simulatedcardreader" over USB also produces a
            // reader; without USB in the set the name is never checked and null is returned.
            if (name.equalsIgnoreCase(DEVICE_NAME)) {
                // Each successful call builds a new CardReader with its own SimulatedCardReader;
                // no instance is kept for reuse.
                cardReader = new CardReader(dispatcher, new SimulatedCardReader(dispatcher));
            }
        }

        return cardReader;
    }

    @Override
    public List<ECLVersionInfo> getVersionInfos() {
        // Built fresh on each call with a fixed name and version string.
        return Collections.singletonList(new ECLVersionInfo("Simulated Card Reader", "1.0"));
    }

    @Override
    public List<ECLHostAccountType> getSupportedHostAccountType() {
        return SUPPORTED_HOST_ACCOUNT_TYPES;
    }

    /**
     * Always null, so getDefaultDevice reports no default device.
     */
    public ECLCardReaderInterface defaultCardReader() {
        return null;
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
