/*
 * Keeps a set of device providers, one selected device and the state of one asynchronous device
 * search at a time. Selection goes through setSelectedDevice, which releases the old device, moves
 * the status listeners onto the new one and tells a connection adapter; that adapter's callbacks
 * can in turn change the selection. A search chooses the providers to ask and starts each one with
 * a listener filter that carries the current search id. It merges what they report into one result
 * list. It ends when every provider reports done, either on its own or forced by a timeout on the
 * timer dispatcher, or when stopFindingDevices drops it. searchListener, searchingProviders and
 * searchResults are changed only while holding the object's lock.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLConnectionCriteria;
import com.fenterio.commerce.datatype.ECLConnectionType;
import com.fenterio.commerce.datatype.ECLDeviceProviderType;
import com.fenterio.commerce.datatype.ECLDeviceType;
import com.fenterio.commerce.datatype.logging.CommerceLogger;

import nornelin.content.Context;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class Devices< DeviceType extends ECLDeviceInterface> implements DeviceProviderSearchingListener<DeviceProvider<DeviceType>>, ECLDevicesInterface<DeviceType>
{
    private static final Logger slf4jLogger = LoggerFactory.getLogger(Devices.class);
    /**
     * Wraps the slf4j logger; every log call in this class goes through this wrapper.
     */
    protected static final CommerceLogger logger = CommerceLogger.getLogger(slf4jLogger);
    /**
     * Null when nothing is selected; only setSelectedDevice assigns it.
     */
    private DeviceType selectedDevice;
    /**
     * Non-null exactly while a search is running, so it doubles as the "search in progress" flag
     * checked by findDevices and isSearching.
     */
    private ECLFindDevicesListener searchListener;
    /**
     * Results of the current search, one entry per device name compared without case; the same
     * list object is handed to devicesSearchDone.
     */
    private List<ECLFindDevicesSearchResult> searchResults;
    /**
     * Set at each search start and read only by the log lines in deviceProviderSearchDone.
     */
    private EnumSet<ECLDeviceConnectionType> connectionTypes;
    /**
     * Told about every selection change; its reader-unavailable and reader-connected callbacks
     * feed back into setSelectedDevice.
     */
    private CardReaderConnectionAdapter selectionObserver;
    /**
     * Pending timeout runnable on timerDispatcher, or null when none is scheduled.
     */
    private Runnable searchTimeoutTask;
    /**
     * Applied through setProduction to a CardReader only when it gets selected; it is separate
     * from the disconnectOption passed to providers during a search.
     */
    private boolean disconnectOption;
    private ECLCardReaderSerialNumberListener serialNumberListener;
    /**
     * Configuration criteria captured at each findDevices call; selectDevice copies it into
     * lastCriteria when a device is chosen.
     */
    private ECLConnectionCriteria searchCriteria;
    private ECLConnectionCriteria lastCriteria;
    /**
     * Providers of the current search that have not yet reported done; when this becomes empty the
     * search is over.
     */
    private HashSet<DeviceProvider<DeviceType>> searchingProviders = new HashSet<DeviceProvider<DeviceType>>();
    // track number of searches so we can detect if initiated a new search before receiving results from the old one
    private int searchId = 0;
    /**
     * Handed to the listener adapter of each search; timerDispatcher below only runs the search
     * timeout.
     */
    private ECLDispatcher callbackDispatcher;
    private ECLDispatcher timerDispatcher;
    /**
     * A hash set, so iteration order is unspecified; this order decides which provider wins in
     * establishDefaultDevice and selectDevice when several could answer.
     */
    private HashSet<DeviceProvider<DeviceType>> providers;
    /**
     * Kept free of duplicates by addStatusListener; the whole list is moved onto whichever device
     * is selected.
     */
    private List<ECLDeviceStatusListener> statusListeners;

    public Devices(ECLDispatcher callbackDispatcher, ECLDispatcher timerDispatcher) {
        this.callbackDispatcher = callbackDispatcher;
        this.timerDispatcher = timerDispatcher;
        this.providers = new HashSet<>();
        this.statusListeners = new ArrayList<>();
        // Runs while serialNumberListener is still null, so the adapter starts without a serial
        // number listener until setCardReaderSerialNumberListener is called.
        this.initSelectionObserver();
    }
    private void initSelectionObserver() {
        this.selectionObserver = new CardReaderConnectionAdapter() {
            Devices devices = Devices.this;
            @Override
            public void onReaderUnavailable() {
                // set selected device to null, which triggers all the right events and cleanup
                if (devices != null)
                {
                    // Clearing the selection goes through the full release path: the old device is
                    // notified, listeners are detached and the adapter is told
                    // connectReader(null).
                    devices.setSelectedDevice(null);
                }
            }

            @Override
            public void onReaderConnected(ECLDeviceInterface device) {
                if (this.devices != null) {
                    // If the reported device is already the selected instance, setSelectedDevice
                    // returns at once and nothing is re-notified.
                    this.devices.setSelectedDevice((DeviceType) device);
                }
            }
        };
        this.selectionObserver.setSerialNumberListener(this.serialNumberListener);
    }

    /**
     * Affects only later selections; a CardReader that is already selected keeps the value it was
     * given.
     */
    void setDisconnectOption(boolean disconnectOption) {
        this.disconnectOption = disconnectOption;
    }

    private boolean isDisconnectOption() {
        return this.disconnectOption;
    }


    /**
     * Adding the same provider twice keeps one entry, since the set compares with equals.
     */
    public void addProvider(DeviceProvider<DeviceType> deviceProvider) {
        this.providers.add(deviceProvider);
    }

    /**
     * Returns the live set, not a copy, so changes made by the caller change which providers later
     * searches use.
     */
    Set<DeviceProvider<DeviceType>> getProviders() {
        return this.providers;
    }

    @Override
    public boolean hasDevice() {
        return (this.selectedDevice != null);
    }

    /**
     * lastCriteria is whatever searchCriteria held when selectDevice last found a device; it stays
     * null if that never happened.
     */
    public boolean isSameConnectionCriteria() {
        return (ECLConnectionConfiguration.getInstance().isSameCriteria(lastCriteria));
    }

    @SuppressWarnings("unchecked")
    public void establishDefaultDevice() {
        // Only fills an empty selection; the first provider in set order that offers a non-null
        // default wins, and the others are not asked.
        if(this.getSelectedDevice() == null){
            for (DeviceProvider<DeviceType> provider : this.providers) {
                DeviceType defaultDevice = provider.getDefaultDevice();
                if (defaultDevice != null) {
                    this.setSelectedDevice(defaultDevice);
                    return;
                }
            }
        }
    }


    @Override
    public DeviceType getSelectedDevice() {
        return this.selectedDevice;
    }

    protected void setSelectedDevice(DeviceType newDevice){
        // Compares references, so re-selecting the same instance, or null when nothing is
        // selected, is a no-op and listeners are never attached twice.
        if (newDevice == this.selectedDevice) {
            return;
        }
        if (this.selectedDevice != null) {
            //notify device that we are releasing it
            selectedDevice.deviceWillBeReleased();
            //detach status listeners from the released device
            for (ECLDeviceStatusListener statusListener : statusListeners) {
                this.selectedDevice.removeStatusListener(statusListener);
            }
        }

        // The adapter is told before the field changes, so the field still holds the old device
        // during this call.
        selectionObserver.connectReader(newDevice); //newDevice is null to disconnect any current device

        this.selectedDevice = newDevice;
        // instanceof is false for null, so this runs only for a real CardReader;
        // resetCurrentLanguage2 runs on a new thread so this method does not wait for it, while
        // setProduction runs on the caller's thread.
        if (newDevice instanceof CardReader) {
            new Thread(() -> {
                ((CardReader)newDevice).resetCurrentLanguage2();
            }).start();
            ((CardReader)this.selectedDevice).setProduction(this.isDisconnectOption());
        }

        // Listeners are attached only after the field is updated, so they always follow the
        // current device.
        if (this.selectedDevice != null) {
            for (ECLDeviceStatusListener statusListener : statusListeners) {
                this.selectedDevice.addStatusListener(statusListener);
            }
        }
        if (newDevice == null) {
            logger.trace("setSelectedDevice to null");
        }
    }

    @Override
    public DeviceType setDeviceToUse(String name, EnumSet<ECLDeviceConnectionType> connectionTypes) {
        // Maps the coarse types to concrete ones: WIRELESS gives {BT}, WIRED gives {USB, IP,
        // AUDIO}, both give all four, and neither gives an empty set that is still passed on to
        // the providers.
        EnumSet<ECLConnectionType> set = EnumSet.noneOf(ECLConnectionType.class);
        if (connectionTypes.contains(ECLDeviceConnectionType.WIRELESS)) {
            set.add(ECLConnectionType.BT);
        }
        if (connectionTypes.contains(ECLDeviceConnectionType.WIRED)) {
            set.addAll(EnumSet.of(ECLConnectionType.USB, ECLConnectionType.IP, ECLConnectionType.AUDIO));
        }
        return selectDevice(name, set);
    }

    @Override
    public DeviceType selectDevice(String name, EnumSet<ECLConnectionType> connectionTypes) {
        // A null or empty name clears the selection and releases any selected device.
        if ((name == null) || name.isEmpty()) {
            logger.warn("newDeviceName parameter was empty, setting selected device to null");
            setSelectedDevice(null);
            return null;
        }
        logger.trace("setDeviceToUse: {}", name);
        // A name match returns the cached device without asking any provider and ignores
        // connectionTypes, but lastCriteria is still updated.
        if ((this.selectedDevice != null) && (this.selectedDevice.isNameEqual(name))) {
            logger.warn("same device found, returning cached instance");
            lastCriteria = searchCriteria;
            return this.selectedDevice;
        }
        DeviceType newDevice = null;
        // Providers are asked in set order until one returns a device; the rest are not asked.
        for (DeviceProvider<DeviceType> provider : this.providers) {
            newDevice = provider.provide(name, connectionTypes);
            if (newDevice != null) {
                logger.info("provider found, setting selected device to: {}", name);
                setSelectedDevice(newDevice);
                lastCriteria = searchCriteria;
                return newDevice;
            }
        }
        logger.warn("no suitable provider found for device, setting selected device to null");
        // No provider could supply the name, so any previous selection is released; lastCriteria
        // keeps its old value.
        setSelectedDevice(null);
        return null;
    }

    @Override
    public ECCError findDevices(ECLDevicesSearchingListener inListener, EnumSet<ECLDeviceConnectionType> connectionTypes, int timeoutSeconds) {
        // The public overloads all end in the seven-argument findDevices; this one uses
        // disconnectOption false and the provider types enabled in the configuration.
        return findDevicesWithDisconnectOption(inListener, connectionTypes, false, timeoutSeconds);
    }

    @Override
    public ECCError findDevices(ECLDevicesSearchingListener inListener, EnumSet<ECLDeviceConnectionType> connectionTypes, EnumSet<ECLDeviceProviderType> providerTypes, int timeoutSeconds) {
        return findDevicesWithDisconnectOption(inListener, connectionTypes, providerTypes, false, timeoutSeconds);
    }

    @Override
    public ECCError findPairableDevices(ECLDevicesSearchingListener inListener, int timeoutSeconds) {
        // Pairable searches pass null connection types, since findPairableDevice takes none.
        return findDevices(inListener, null, false, timeoutSeconds, true);
    }

    @Override
    public ECCError findPairableDevices(ECLDevicesSearchingListener inListener, EnumSet<ECLDeviceProviderType> providerTypes, int timeoutSeconds) {
        return findDevices(inListener, null, null, providerTypes, false, timeoutSeconds, true);
    }

    @Override
    public ECCError findDevicesWithDisconnectOption(ECLDevicesSearchingListener listener, EnumSet<ECLDeviceConnectionType> connectionTypes, boolean disconnectOption, int timeoutSeconds) {
        return findDevices(listener, connectionTypes, disconnectOption, timeoutSeconds, false);
    }

    @Override
    public ECCError findDevicesWithDisconnectOption(ECLDevicesSearchingListener listener, EnumSet<ECLDeviceConnectionType> connectionTypes, EnumSet<ECLDeviceProviderType> providerTypes, boolean disconnectOption, int timeoutSeconds) {
        // Uses only the searching-listener path, with no completion listener and the caller's
        // provider types.
        return this.findDevices(listener, null, connectionTypes, providerTypes, disconnectOption, timeoutSeconds, false);
    }

    @Override
    public ECCError findDevices(ECLFindDevicesListener listener, boolean disconnectOption, int timeoutSeconds) {
        return findDevices(listener, disconnectOption, timeoutSeconds, false);
    }

    @Override
    public ECCError findPairableDevices(ECLFindDevicesListener listener, int timeoutSeconds) {
        return findDevices(listener, false, timeoutSeconds, true);
    }

    /**
     * findDevices facade
     * @param listener
     * @param disconnectOption
     * @param timeoutSeconds
     * @param onlyPairable
     * @return
     */
    public ECCError findDevices(ECLFindDevicesListener listener, boolean disconnectOption, int timeoutSeconds, boolean onlyPairable) {
        // Facade for the completion-listener style: all connection types, provider types enabled
        // in the configuration, and the listener passed as completionListener.
        return this.findDevices(null, listener, ECLDeviceConnectionType.enumSetForAll(), ECLConnectionConfiguration.getInstance().getConnectionCriteria().getEnabledDeviceProviderTypes(), disconnectOption, timeoutSeconds, onlyPairable);
    }

    public ECCError findDevices(ECLDevicesSearchingListener listener, EnumSet<ECLDeviceConnectionType> connectionTypes, boolean disconnectOption, int timeoutSeconds, boolean onlyPairable) {
        return this.findDevices(listener, null, connectionTypes, ECLConnectionConfiguration.getInstance().getConnectionCriteria().getEnabledDeviceProviderTypes(), disconnectOption, timeoutSeconds, onlyPairable);
    }

    /**
     * Returns an error only when a search is already running; otherwise it returns null, either
     * after starting the search or after reporting an empty result at once when there are no
     * providers, timeoutSeconds is 0 or less, or no provider matches providerTypes.
     */
    public ECCError findDevices(ECLDevicesSearchingListener listener, ECLFindDevicesListener completionListener, EnumSet<ECLDeviceConnectionType> connectionTypes, EnumSet<ECLDeviceProviderType> providerTypes, boolean disconnectOption, int timeoutSeconds, boolean onlyPairable) {
        logger.info("findDevices");

        // Taken before the in-progress check, so even a rejected call replaces searchCriteria.
        searchCriteria = ECLConnectionConfiguration.getInstance().getConnectionCriteria();
        FindDevicesListenerAdapter findDevicesListenerAdapter = new FindDevicesListenerAdapter(listener, completionListener, this.callbackDispatcher);
        //nothing to search with or no time to search: report an empty result right away
        if (providers.size() != 0 && timeoutSeconds > 0) {
            // Setup runs under the lock, so provider callbacks from other threads wait until the
            // state is complete; callbacks on this same thread re-enter, because Java locks are
            // reentrant.
            synchronized (this) {
                //check if we are already searching, return an error
                if (this.searchListener != null) {
                    logger.info("findDevices: search in progress. ending");
                    return new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderSearchInProgress);
                }

                // determine which provider will be in this find
                this.searchingProviders.clear();
                // A provider joins if any one of its types is requested; for example, requested
                // {A} and provider types [B, A] gives a match on A. Providers with null types are
                // skipped.
                if (providerTypes != null) {
                    for (DeviceProvider<DeviceType> provider : this.providers) {
                        if (provider.getDeviceProviderTypes() != null) {
                            for (ECLDeviceProviderType providerType : provider.getDeviceProviderTypes()) {
                                if (providerTypes.contains(providerType)) {
                                    this.searchingProviders.add(provider);
                                    break;
                                }
                            }
                        }
                    }
                    if (this.searchingProviders.isEmpty()) {
                        logger.info("findDevices: no supported providers enabled. ending");
                        // searchListener is still null here, so no search counts as running after
                        // this early result.
                        findDevicesListenerAdapter.devicesSearchDone(new ArrayList<>());
                        return null;
                    }
                } else {
                    // Null providerTypes means every registered provider takes part.
                    this.searchingProviders.addAll(this.providers);
                }

                // new id for this search, so results belonging to an older search can be told apart
                this.searchId++;

                this.searchResults = new ArrayList<ECLFindDevicesSearchResult>(); //store and pass this along to devicesSearchDone
                this.connectionTypes = connectionTypes;
                // Must be set before any provider starts, because callbacks deliver through
                // searchListener.
                this.searchListener = findDevicesListenerAdapter;

                logger.info("findDevices: calling each provider to find device with {} connections, timeout = {} seconds, onlyPairable = {}", connectionTypes, timeoutSeconds, (onlyPairable ? "true" : "false"));
                // Iterates a copy because a provider that reports done before returning removes
                // itself from searchingProviders while this loop is running.
                for (DeviceProvider<DeviceType> provider : new HashSet<>(this.searchingProviders)) {
                    logger.info("findDevices: calling findDevice for {}", provider.getClass().getSimpleName());
                    // A fresh filter per provider, tagged with this search's id.
                    DeviceProviderSearchingListenerFilter<DeviceType> listenerFilter = new DeviceProviderSearchingListenerFilter<>(this.searchId, this, this);
                    //if job is to find a pairable device, call findPairableDevice instead of findDevice
                    if (onlyPairable) {
                        // Pairable searches ignore connectionTypes, searchCriteria and
                        // disconnectOption.
                        provider.findPairableDevice(listenerFilter, timeoutSeconds);
                    }
                    else {
                        provider.findDevice(listenerFilter, connectionTypes, searchCriteria, disconnectOption, timeoutSeconds);
                    }
                }

                // Scheduled after the providers start. If they all finished already, this search
                // has ended and no timeout is scheduled for it.
                if (this.searchListener == findDevicesListenerAdapter) {
                    this.scheduleSearchTimeout(timeoutSeconds);
                }
                return null;
            }
        }
        // Reported without taking the lock and without touching the search state.
        findDevicesListenerAdapter.devicesSearchDone(new ArrayList<>());
        return null;
    }

    /**
     * For example, 30 seconds posts the task 30000 ms ahead. When it fires, each provider still
     * searching is stopped and marked done, and the last one marked done delivers the collected
     * results.
     */
    private void scheduleSearchTimeout(int timeoutSeconds) {

        searchTimeoutTask = () -> {
            synchronized (this) {
                // An empty set means the search already ended, so the late task does nothing.
                if (this.searchingProviders.size() > 0) {
                    logger.info("Devices: findDevices timeout, canceling search");
                    // Iterates a copy because deviceProviderSearchDone removes each provider from
                    // the set.
                    for (DeviceProvider<DeviceType> provider : new HashSet<>(this.searchingProviders)) {
                        provider.stopFindingDevice();
                        this.deviceProviderSearchDone(provider);
                    }
                }
            }
        };
        timerDispatcher.postRunnableDelayed(searchTimeoutTask, timeoutSeconds * 1000);
    }

    @Override
    public void stopFindingDevices() {
        logger.info("stopFindingDevices");
        synchronized (this) {
            // Bumping the id lets results still in flight for the dropped search be told apart
            // from the next search.
            this.searchId++;
            this.cancelSearchTimeout();
            for (DeviceProvider<DeviceType> provider : this.searchingProviders) {
                provider.stopFindingDevice();
            }
            this.searchingProviders.clear();
            // Cleared without calling devicesSearchDone, so a stopped search gets no completion
            // callback.
            this.searchListener = null;
        }
    }
    //returns true while a FindDevices search is running
    boolean isSearching() {
        synchronized (this) {
            return (this.searchListener != null);
        }
    }
    //return a value that is unique for the most recent invocation of FindDevices
    //so results of older FindDevices invocations can be discarded
    int getSearchId() {
        synchronized (this) {
            return this.searchId;
        }
    }
    private void cancelSearchTimeout() {
        // Reads the field once; both callers hold the object's lock.
        Runnable timeoutTask = searchTimeoutTask;
        if (timeoutTask != null) {
            timerDispatcher.cancelRunnable(timeoutTask);
            searchTimeoutTask = null;
        }
    }

    @Override
    public Context getApplicationContext()
    {
        // Delegates to the listener of the running search.
        return searchListener.getApplicationContext();
    }

    @Override
    public void uponSearchingDevices(EnumSet<ECLConnectionType> connectionType)
    {
        // The local copy keeps the null check and the call on the same reference, since this runs
        // without the lock.
        ECLFindDevicesListener listener = searchListener;
        if(listener != null)
        {
            listener.uponSearchingDevices(connectionType);
        }
    }
    @Override
    public void deviceProviderSearchFound(DeviceProvider<DeviceType> provider, String name, ECLConnectionType connectionType, ECLDeviceType deviceType) {
        logger.info("deviceProviderSearchFound: {} found device {} with connection {} and type {}", provider.getClass().getSimpleName(), name, connectionType, deviceType);
        synchronized (this) {
            // Reports from providers that already finished, timed out or were stopped are only
            // logged.
            if (this.searchingProviders.contains(provider)) {
                // add device to searchResults if not in there yet, then call devicesSearchFound
                ECLFindDevicesSearchResult searchResult = null;
                // Merges by name without case; for example, "Reader1" over BT and then "READER1"
                // over USB gives one entry named "Reader1" with both connection types.
                for (ECLFindDevicesSearchResult result : this.searchResults) {
                    if (result.getName().equalsIgnoreCase(name)) {
                        searchResult = result;
                    }
                }
                if (searchResult == null) {
                    searchResult = new ECLFindDevicesSearchResult(name);
                    searchResult.addConnectionType(connectionType);
                    searchResult.addDeviceType(deviceType);
                    logger.info("deviceProviderSearchFound: added device {} with connection {} and type {} to list", name, connectionType, deviceType);
                    this.searchResults.add(searchResult);
                }
                else {
                    logger.info("deviceProviderSearchFound: added connection {} and type {} to device {} already in list", connectionType, deviceType, name);
                    searchResult.addConnectionType(connectionType);
                    searchResult.addDeviceType(deviceType);
                }
                // The listener is told about every report, repeats included, while the lock is
                // held.
                this.searchListener.devicesSearchFound(name, connectionType);
            }
            else {
                logger.info("deviceProviderSearchFound: {} was not in list of providers searching", provider.getClass().getSimpleName());
            }
        }
    }

    @Override
    public void deviceProviderSearchDone(DeviceProvider<DeviceType> provider) {
        logger.info("deviceProviderSearchDone: {} is done searching", provider.getClass().getSimpleName());
        synchronized (this) {
            logger.info("deviceProviderSearchDone: {} is done searching for {} connection", provider.getClass().getSimpleName(), this.connectionTypes);
            // A second done report from the same provider, or one arriving after a stop or a
            // timeout, is only logged.
            if (this.searchingProviders.contains(provider)) {
                this.searchingProviders.remove(provider);
                // With two providers, the first done only logs "other providers still searching",
                // and the second cancels the timeout and delivers the results.
                if (this.searchingProviders.size() == 0) {
                    logger.info("deviceProviderSearchDone: all providers done searching for {} connection", this.connectionTypes);
                    this.cancelSearchTimeout();
                    //capture the callback and set to null before invoking it, so we can initiate a new search from within devicesSearchDone
                    ECLFindDevicesListener listener = this.searchListener;
                    this.searchListener = null;
                    // Called while still holding the lock.
                    listener.devicesSearchDone(this.searchResults);
                }
                else {
                    logger.info("deviceProviderSearchDone: other providers still searching");
                }
            }
            else {
                logger.info("deviceProviderSearchDone: {} was not in list of providers searching", provider.getClass().getSimpleName());
            }
        }
    }

    @Override
    public void applicationMovingToBackground() {
        // Forwarded to every registered provider, not only to those searching.
        for (DeviceProvider<DeviceType> provider : this.providers) {
            provider.applicationMovingToBackground();
        }
    }

    @Override
    public void applicationMovingToForeground() {
        for (DeviceProvider<DeviceType> provider : this.providers) {
            provider.applicationMovingToForeground();
        }
    }

    @Override
    public void addStatusListener(ECLDeviceStatusListener listener) {
        // Duplicates are detected with equals, so adding a listener twice keeps one entry.
        if (!this.statusListeners.contains(listener)) {
            this.statusListeners.add(listener);
        }
    }

    @Override
    public void removeStatusListener(ECLDeviceStatusListener listener) {
        // Removes it only from the list used for later selections; the currently selected device
        // is not touched here.
        statusListeners.remove(listener);
    }

    public void setCardReaderSerialNumberListener(ECLCardReaderSerialNumberListener callbackListener) {
        this.serialNumberListener = callbackListener;
        // Forwarded so the adapter uses the new listener from now on.
        this.selectionObserver.setSerialNumberListener(this.serialNumberListener);
    }
}
