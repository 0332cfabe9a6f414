/*
 * Holds the state and device handling shared by account types. It keeps the listener, the callback
 * queue, three device collections and the terminal configuration, and leaves validation and
 * account-information retrieval to subclasses. Public validation and retrieval calls wrap the
 * caller's listener in dispatchers that post results to the callback queue. Configuration
 * overrides are kept in a separate object so they can be reapplied whenever a configuration
 * arrives from the server. The live configuration is pushed to each card reader provider after a
 * server update and after most overrides. Device searches fan out to each enabled device
 * collection and are joined under a shared lock so the caller gets one combined report.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLConnectionType;
import com.fenterio.commerce.datatype.ECLCountryCode;
import com.fenterio.commerce.datatype.ECLDeviceType;
import com.fenterio.commerce.datatype.ECLLanguageCode;
import com.fenterio.commerce.datatype.ECLLanguageInformation;
import com.fenterio.commerce.datatype.ECLLanguageUtils;
import com.fenterio.commerce.datatype.ECLSignatureOption;
import com.fenterio.commerce.datatype.ECLTerminalCardholderInputMode;
import com.fenterio.commerce.datatype.ECLTerminalDeviceConfiguration;
import com.fenterio.commerce.datatype.debit.ECLDebitNetworkPreferences;
import com.fenterio.commerce.datatype.logging.CommerceLogger;

import nornelin.content.Context;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class which has common account functionality for payment acceptance technologies.
 */
abstract public class Account implements ECLAccountInterface {

    private final static Logger logger = LoggerFactory.getLogger(Account.class);
    private final static CommerceLogger commerceLogger = CommerceLogger.getLogger(logger);
    // Synchronize on lock to modify pendingSearchCount.
    private final Object lock = new Object();

    /**
     * Configuration received from the server with the stored overrides merged in. It stays null
     * until setTerminalConfigurationFromServer gets a non-null value, and it is what providers
     * receive on a push.
     */
    protected ECLTerminalConfiguration terminalConfiguration;
    /**
     * Created lazily by the first override call and holding only overrides.
     * setTerminalConfigurationFromServer copies them onto each new server configuration, and
     * getLanguageInformation reads its language while no server configuration exists.
     */
    protected ECLTerminalConfiguration overriddenTerminalConfiguration;
    protected String laneNumber;
    /**
     * Listener callbacks for validation, retrieval and the unsupported operations are posted here
     * rather than run on the thread that produced them.
     */
    protected ECLDispatcher callbackQueue;
    protected ECLAccountListener accountListener;
    protected ECLTransactionProcessorInterface transactionProcessor;
    protected ECLReceiptProcessorInterface receiptProcessor;
    protected ECLHistorianInterface historian;
    /**
     * The three device collections are left null when the account is constructed with
     * supportsCardReaders false.
     */
    protected Devices<ECLCardReaderInterface> cardReaders;
    protected Devices<ECLPrinterInterface> printers;
    protected Devices<ECLCheckReaderInterface> checkReaders;
    protected ECLUpdateKeysListener updateKeysListener;
    // Count of pending searches we need to join to call the completion handler. Synchronize on lock.
    private int pendingSearchCount;

    /**
     * Each device collection is built from the callback queue plus a dispatcher taken from the
     * shared commerce factories.
     */
    protected Account(ECLAccountListener accountListener, ECLDispatcher callbackQueue, boolean supportsCardReaders) {
        // save the call back queue
        this.callbackQueue = callbackQueue;

        this.accountListener = accountListener;

        if (supportsCardReaders) {
            cardReaders = new Devices<>(callbackQueue,
                ECLCommerce.commerceFactories.getDispatcher());
            printers = new Devices<>(callbackQueue,
                ECLCommerce.commerceFactories.getDispatcher());
            checkReaders = new Devices<>(callbackQueue,
                ECLCommerce.commerceFactories.getDispatcher());
        }
    }

    /**
     * Defaults to supporting card readers, so all three device collections are created.
     */
    protected Account(ECLAccountListener accountListener, ECLDispatcher callbackQueue) {
        this(accountListener, callbackQueue, true);
    }

    public ECLAccountListener listener() {
        return accountListener;
    }

    @Override
    public ECLAccountListener getListener() {
        return accountListener;
    }

    @Override
    public abstract void propertiesDidChange(ECLAccountValidationListener listenerToSet);

    /**
     * Validate Account.
     *
     * @param listener the listener to use for update
     */
    @Override
    public void validateAccount(ECLAccountValidationListener listener) {
        // The wrapper lets a subclass report from any thread, because each outcome is re-posted to
        // the callback queue before it reaches the caller's listener.
        startValidation(new AccountValidationListenerDispatcher(listener, callbackQueue));
    }

    /**
     * Retrieve account information.
     *
     * @param listener listener for notifying when account information is retrieved
     */
    @Override
    public void retrieveAccountInformation(ECLAccountInformationRetrievalListener listener) {
        // Passes false so the subclass does not update the device clock;
        // retrieveAccountInformationWithUpdate below passes true.
        prvRetrieveAccountInformation(new AccountInformationRetrievalListenerDispatcher(listener, callbackQueue), false);
    }

    @Override
    public void retrieveAccountInformationWithUpdate(ECLAccountInformationRetrievalListener listener) {
        prvRetrieveAccountInformation(new AccountInformationRetrievalListenerDispatcher(listener, callbackQueue), true);
    }

    @Override
    public ECLEnvironmentInfo getEnvironmentInfo() {
        return ECLEnvironmentInfo.create(ECLCommerce.commerceFactories, getAccountType());
    }

    /**
     * Returns the accountType.
     *
     * The account Type as a {@link ECLHostAccountType}
     */
    protected abstract ECLHostAccountType getAccountType();

    ECLDispatcher getCallbackQueue() {
        return callbackQueue;
    }

    /**
     * Return the transaction processor associated with this class.
     *
     * @return transaction processor
     */
    @Override
    public ECLTransactionProcessorInterface getTransactionProcessor() {
        return transactionProcessor;
    }

    /**
     * Return the receipt processor associated with this class.
     *
     * @return receipt processor
     */
    @Override
    public ECLReceiptProcessorInterface getReceiptProcessor() {
        return receiptProcessor;
    }

    /**
     * Return the historian associated with this class.
     *
     * @return historian
     */
    @Override
    public ECLHistorianInterface getHistorian() {
        return historian;
    }

    @Override
    public ECLDevicesInterface<ECLCardReaderInterface> getCardReaders() {
        return cardReaders;
    }

    @Override
    public ECLDevicesInterface<ECLPrinterInterface> getPrinters() {
        return printers;
    }

    @Override
    public ECLDevicesInterface<ECLCheckReaderInterface> getCheckReaders() {
        return checkReaders;
    }

    @Override
    public void setUpdateKeysListener(ECLUpdateKeysListener listener) {
        this.updateKeysListener = listener;
    }

    @Override
    public ECCError findDevices(final ECLFindDevicesListener listener, boolean holdSearch, int searchTime) {

        EnumSet<ECLDeviceType> enabled =
            ECLConnectionConfiguration.getInstance().getConnectionCriteria().getEnabledDeviceTypes();
        // If a search is already running in any enabled collection, the whole request is rejected
        // with a search-in-progress error. Collections of disabled types are not consulted.
        if ((enabled.contains(ECLDeviceType.CARD_READER) && cardReaders.isSearching())
            || (enabled.contains(ECLDeviceType.PRINTER) && printers.isSearching())
            || (enabled.contains(ECLDeviceType.CHECK_READER) && checkReaders.isSearching())) {
            commerceLogger.info("findDevices: search in progress. ending");
            return new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderSearchInProgress);
        }

        // Create a listener to combine the results of substeps into a final result.
        ECLFindDevicesListener substepListener = new ECLFindDevicesListener() {
            // Collects the results of each substep. It is only touched under lock, so concurrent
            // completions cannot interleave their additions.
            private final List<ECLFindDevicesSearchResult> results = new ArrayList<>();

            // Progress and found-device events are passed straight to the caller as they happen.
            // Only completion is joined.
            @Override
            public Context getApplicationContext() {
                return listener.getApplicationContext();
            }

            @Override
            public void uponSearchingDevices(EnumSet<ECLConnectionType> connectionTypes) {
                listener.uponSearchingDevices(connectionTypes);
            }

            @Override
            public void devicesSearchFound(String devName, ECLConnectionType connectionType) {
                listener.devicesSearchFound(devName, connectionType);
            }

            @Override
            public void devicesSearchDone(List<ECLFindDevicesSearchResult> substepResults) {
                // Each enabled collection reports completion once. Because the counter starts at
                // the number of enabled types, the caller's devicesSearchDone fires after the last
                // report, with all results. Example: with card reader and printer enabled the
                // count is 2; the first completion leaves 1 and the second reaches 0 and delivers
                // the combined list.
                synchronized (lock) {
                    results.addAll(substepResults);
                    pendingSearchCount = pendingSearchCount - 1;
                    if (pendingSearchCount == 0) {
                        listener.devicesSearchDone(results);
                    }
                }
            }
        };

        // Set before any search starts, so a substep that completes at once cannot drive the count
        // to zero early. With no enabled types the count is 0, no search starts and
        // devicesSearchDone is never called.
        pendingSearchCount = enabled.size();

        if (enabled.contains(ECLDeviceType.CARD_READER)) {
            cardReaders.findDevices(substepListener, holdSearch, searchTime);
        }

        if (enabled.contains(ECLDeviceType.PRINTER)) {
            printers.findDevices(substepListener, holdSearch, searchTime);
        }

        if (enabled.contains(ECLDeviceType.CHECK_READER)) {
            checkReaders.findDevices(substepListener, holdSearch, searchTime);
        }

        // Null signals that the search was started; results arrive only through the listener.
        return null;
    }

    // channel specific actions for appDidBecomeActive, default action is to do nothing
    @Override
    public void appDidBecomeActive() {
    }

    // channel specific actions for appWillResignActive, default action is to do nothing
    @Override
    public void appWillResignActive() {
    }

    @Override
    public ECLLanguageInformation getLanguageInformation(boolean fallbackLanguage) {

        // This is the language that applies. Technically, could be null if no terminal configuration has been received
        // and no terminal configuration has been applied to override.
        ECLLanguageInformation language;
        // The server configuration takes precedence over the override object. With neither
        // present, language stays null.
        if (terminalConfiguration != null) {
            language = terminalConfiguration.getLanguage();
        } else if (overriddenTerminalConfiguration != null) {
            language = overriddenTerminalConfiguration.getLanguage();
        } else {
            language = null;
        }

        // In fallback mode ECLLanguageUtils chooses a usable language even from null. Otherwise a
        // null language becomes an UNSET language and country pair, so this branch never returns
        // null.
        if (fallbackLanguage) {
            return ECLLanguageUtils.getFallbackLanguage(language);
        } else {
            if (language == null) {
                return new ECLLanguageInformation(ECLLanguageCode.UNSET, ECLCountryCode.UNSET);
            } else {
                return language;
            }
        }
    }

    @Override
    public ECLTerminalConfiguration getTerminalConfiguration() {
        return terminalConfiguration;
    }

    // Override the terminal device configuration.
    @Override
    public void setTerminalDeviceConfiguration(ECLTerminalDeviceConfiguration terminalDeviceConfiguration) {
        // The value is recorded in the override object first so it is reapplied to any later
        // server configuration. It is then applied to the live configuration if one exists.
        if (overriddenTerminalConfiguration == null) {
            overriddenTerminalConfiguration = new ECLTerminalConfiguration();
        }
        overriddenTerminalConfiguration.setTerminalDeviceConfiguration(terminalDeviceConfiguration);

        if (terminalConfiguration != null) {
            terminalConfiguration.setTerminalDeviceConfiguration(terminalDeviceConfiguration);
        }
    }

    // Override the terminal cardholder input configuration.
    @Override
    public void setTerminalCardholderInputMode(ECLTerminalCardholderInputMode communicationType) {
        if (overriddenTerminalConfiguration == null) {
            overriddenTerminalConfiguration = new ECLTerminalConfiguration();
        }
        overriddenTerminalConfiguration.setTerminalCardholderInputMode(communicationType);

        if (terminalConfiguration != null) {
            terminalConfiguration.setTerminalCardholderInputMode(communicationType);
            // Providers only see the change after a push. The push happens only when a live
            // configuration exists, because before that there is nothing to send.
            pushTerminalConfiguration();
        }
    }

    // Override the default language.
    @Override
    public ECLLanguageInformation overrideDefaultTerminalLanguage(ECLLanguageInformation language) {
        // Validate and possibly fallback to default language.
        ECLLanguageInformation fallbackLanguage = ECLLanguageUtils.getFallbackLanguage(language);

        if (overriddenTerminalConfiguration == null) {
            overriddenTerminalConfiguration = new ECLTerminalConfiguration();
        }
        overriddenTerminalConfiguration.overrideDefaultLanguage(fallbackLanguage);

        if (terminalConfiguration != null) {
            terminalConfiguration.overrideDefaultLanguage(fallbackLanguage);
            pushTerminalConfiguration();
        }

        // Returns the validated language actually stored, which can differ from the one requested,
        // so the caller learns what took effect.
        return fallbackLanguage;
    }

    @Override
    public void overrideDebitNetworkPreferences(ECLDebitNetworkPreferences debitNetworkPreferences) {
        if (overriddenTerminalConfiguration == null) {
            overriddenTerminalConfiguration = new ECLTerminalConfiguration();
        }
        overriddenTerminalConfiguration.overrideDebitNetworkPreferences(debitNetworkPreferences);

        if (terminalConfiguration != null) {
            terminalConfiguration.overrideDebitNetworkPreferences(debitNetworkPreferences);
            pushTerminalConfiguration();
        }
    }

    @Override
    public void overrideSignatureOption(ECLSignatureOption signatureOption) {
        if (overriddenTerminalConfiguration == null) {
            overriddenTerminalConfiguration = new ECLTerminalConfiguration();
        }
        overriddenTerminalConfiguration.overrideSignatureOption(signatureOption);

        if (terminalConfiguration != null) {
            terminalConfiguration.overrideSignatureOption(signatureOption);
            pushTerminalConfiguration();
        }
    }

    @Override
    public void setCardReaderDailyRebootNotificationListener(ECLCardReaderDailyRebootNotificationListener listener) {
        // For each active device manager.
        Set<DeviceProvider<ECLCardReaderInterface>> providers = cardReaders.getProviders();
        // Only the providers active at this moment receive the listener. A null provider set
        // updates none.
        if (providers != null) {
            for (DeviceProvider<ECLCardReaderInterface> deviceManager : providers) {
                deviceManager.setCardReaderDailyRebootNotificationListener(listener);
            }
        }
    }

    @Override
    public void setCardReaderSerialNumberListener(ECLCardReaderSerialNumberListener listener) {
        // Handed to the collection itself, unlike the reboot listener, which is set on each
        // provider.
        cardReaders.setCardReaderSerialNumberListener(listener);
    }

    @Override
    public void setTransactionLaneNumber(String laneNumber) {
        // Surrounding whitespace is trimmed and null stays null, so " 7 " is stored as "7".
        this.laneNumber = laneNumber != null ? laneNumber.trim() : null;
    }

    @Override
    public String getTransactionLaneNumber() {
        return laneNumber;
    }

    // Set TerminalDevicePreferences from the gateway configuration.
    public void setTerminalConfigurationFromServer(ECLTerminalConfiguration configuration) {
        // A null configuration is ignored and the previous one stays in effect.
        if (configuration == null) {
            return;
        }

        // Apply any currently configured overrides.
        ECLTerminalConfiguration overrideSource = overriddenTerminalConfiguration;
        // Every stored override is copied onto the incoming configuration before it goes live.
        // Overrides made before the first server configuration, or before a refresh, therefore
        // still take effect.
        if (overrideSource != null) {
            configuration.overrideDefaultLanguage(overrideSource.getOverriddenLanguage());
            configuration.overrideDebitNetworkPreferences(overrideSource.getOverriddenDebitNetworkPreferences());
            configuration.overrideSignatureOption(overrideSource.getOverriddenSignatureOption());
            configuration.setTerminalDeviceConfiguration(overrideSource.getTerminalDeviceConfiguration());
            configuration.setTerminalCardholderInputMode(overrideSource.getTerminalCardholderInputMode());
        }

        // Assigned only after the merge, so providers are never pushed the unmerged server values.
        terminalConfiguration = configuration;
        pushTerminalConfiguration();
    }

    /**
     * Every caller checks or guarantees that terminalConfiguration is non-null first, so providers
     * never receive null from this method.
     */
    private void pushTerminalConfiguration() {
        // For each active device manager.
        Set<DeviceProvider<ECLCardReaderInterface>> providers = cardReaders.getProviders();
        if (providers != null) {
            for (DeviceProvider<ECLCardReaderInterface> provider : providers) {
                provider.setTerminalConfiguration(terminalConfiguration);
            }
        }
    }

    /**
     * Always reports failure with an operation-not-supported error. The reply is posted to the
     * callback queue, so the listener is called asynchronously just as it would be for a supported
     * operation.
     */
    @Override
    public void uploadLog(ECLGeneralOperationListener listener) {
        // Currently we do not support log upload
        callbackQueue.postRunnable(() ->
                listener.completed(false, ECLTransactionProgress.LOG_UPLOAD_COMPLETED,
                        new ECLCommerceError(ECLCommerceError.Codes.ECLOperationNotSupported))
        );
    }

    /**
     * Same unsupported reply, echoing the given software version and passing no TID data.
     */
    @Override
    public void queryTIDs(String customerSoftwareVersion, ECLTidQueryListener listener) {
        // Currently we do not support queryTIDs
        callbackQueue.postRunnable(() ->
                listener.completed(false, customerSoftwareVersion, null, new ECLCommerceError(ECLCommerceError.Codes.ECLOperationNotSupported))
        );
    }

    @Override
    public boolean isSearchTransactionSupported() {
        return true;
    }

    @Override
    public void updatePin(ECCSensitiveData pinRecords, ECLGeneralOperationListener listener) {
        // Currently we do not support updatePin
        callbackQueue.postRunnable(() ->
                listener.completed(false, ECLTransactionProgress.PIN_UPDATE_COMPLETED, new ECLCommerceError(ECLCommerceError.Codes.ECLOperationNotSupported))
        );
    }

    /**
     * retrieveAccountInformationWithUpdate passes true for updateDeviceClock and
     * retrieveAccountInformation passes false.
     */
    protected abstract void prvRetrieveAccountInformation(ECLAccountInformationRetrievalListener listener,
                                         boolean updateDeviceClock);

    /**
     * Called to start the validation process for the configured account.
     */
    abstract void startValidation(ECLAccountValidationListener listener);
}
