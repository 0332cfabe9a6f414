/*
 * Wraps the Roam reader unified API behind one object that owns the configuration, the
 * connectivity helper, the event handler and two listeners, and routes calls to them. The
 * constructor sets up the device manager and event dispatch, but configuration and
 * connectivityHelper stay null until setRuaPersistentSettings runs, so most methods need that call
 * first. Results arrive asynchronously through callback objects, such as
 * DeviceStatusRetrievalListener, FirmwareUpdateHandler and the forwarders, which receive this
 * wrapper and call its package-private listeners. The firmware-in-progress flag is static and
 * shared by every instance.
 */
package com.fenterio.terminal.roam;

import android.content.Context;

import com.fenterio.terminal.roam.configuration.RoamConfiguration;
import com.fenterio.terminal.roam.connectivity.RuaConnectivityHelper;
import com.fenterio.terminal.roam.connectivity.RuaDeviceFindListener;
import com.fenterio.terminal.roam.connectivity.RuaDeviceLedPairingListener;
import com.fenterio.terminal.roam.connectivity.RuaDevicePairingListener;
import com.fenterio.terminal.roam.dto.DeviceStatusInformation;
import com.fenterio.terminal.roam.dto.RuaCardData;
import com.fenterio.terminal.roam.dto.RuaCardReadRequest;
import com.fenterio.terminal.roam.dto.RuaCardReadResponse;
import com.fenterio.terminal.roam.dto.RuaDeviceInformation;
import com.fenterio.terminal.roam.dto.RuaDeviceStatusResponse;
import com.fenterio.terminal.roam.dto.RuaEmvCapkUpdateRequest;
import com.fenterio.terminal.roam.error.RuaErrorMapper;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.models.TriStateBoolean;
import com.fenterio.terminal.roam.models.UpdateType;
import com.fenterio.terminal.roam.operation.RuaOperation;
import com.fenterio.terminal.roam.transaction.RuaTransactionFlowFactory;
import com.roam.roamreaderunifiedapi.RoamReaderUnifiedAPI;
import com.roam.roamreaderunifiedapi.TransactionManager;
import com.roam.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.roam.roamreaderunifiedapi.constants.DeviceStatus;
import com.roam.roamreaderunifiedapi.constants.DeviceType;
import com.roam.roamreaderunifiedapi.constants.ErrorCode;
import com.roam.roamreaderunifiedapi.constants.ProgressMessage;

import nornelin.content.android.AndroidContext;
import nornelin.hardware.Connections;

import java.util.EnumSet;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RoamRuaWrapper {
    static final Logger logger = LoggerFactory.getLogger(RoamRuaWrapper.class);
    /**
     * startFirmwareUpdate sets this flag, and FirmwareUpdateHandler clears it on success or on
     * failure.
     */
    private static boolean firmwareUpgradeInProgress = false;

    /**
     * This field and operationListener are package-private so the callback classes can reach them.
     * Both are null until their setters run. Some paths check for null, but
     * DeviceStatusRetrievalListener and TransactionEventHandler call operationListener without a
     * check.
     */
    RuaWrapperUpdateListener updateListener;
    RoamRuaWrapperOperationListener operationListener;
    private RoamConfiguration configuration;
    /**
     * This stays null until setRuaPersistentSettings, and every method that delegates to it throws
     * NullPointerException before then.
     */
    RuaConnectivityHelper connectivityHelper = null;
    private final Context androidContext;
    private EventCallbackHandler eventHandler;

    public RoamRuaWrapper(Connections connections, nornelin.content.Context context, boolean useRoamDriver) {

        // The context must be an AndroidContext, or the cast throws ClassCastException.
        androidContext = ((AndroidContext) context).getContext();

        List<DeviceType> supportedDeviceModels = RoamReaderUnifiedAPI.getSupportedDevices();
        logger.debug("[RUA] -- main: getSupportedDevices = " + supportedDeviceModels.toString());


        // The device manager singleton is initialized before the event handler is set up, and
        // later methods reach the reader through RuaDeviceManager.getInstance().
        RuaDeviceManager.initialize(androidContext);
        RoamReaderUnifiedAPI.enableDebugLogging(true);
        initializeResponseHandler();
    }

    /**
     * The flag is set before the update starts, so isFirmwareUpgradeInProgress reads true for the
     * whole firmware step.
     */
    private void startFirmwareUpdate() {
        if (updateListener != null) {
            updateListener.onDeviceUpdateStarting(UpdateType.FIRMWARE);
        }
        setFirmwareUpgradeInProgress(true);

        configuration.startFirmwareUpdate(new FirmwareUpdateHandler(this));
    }

    /**
     * This is package-private so that FirmwareUpdateHandler can chain into it after firmware
     * succeeds. doDeviceUpdate also calls it directly when the firmware is already current.
     */
    final void startFenterioUpdate() {
        if (updateListener != null) {
            updateListener.onDeviceUpdateStarting(UpdateType.FENTERIO);
        }
        configuration.updateConfiguration(new FenterioUpdateCallback(this));
    }

    public static String getRuaVersion() {
        return RoamReaderUnifiedAPI.getApiVersion();
    }

    public static boolean isFirmwareUpgradeInProgress() {
        return firmwareUpgradeInProgress;
    }

    public DeviceType getDeviceType() {
        return RuaDeviceManager.getInstance().getDeviceManager().getType();
    }

    /**
     * Each call builds a new factory, and all of them share this wrapper's handler, configuration
     * and connectivity helper.
     */
    public RuaTransactionFlowFactory getTransactionFlowFactory() {
        return new RuaTransactionFlowFactory(eventHandler, configuration, connectivityHelper);
    }

    public void findPairableDevices(RuaDeviceFindListener deviceFindListener) {
        connectivityHelper.findPairableDevices(deviceFindListener);
    }

    /**
     * Returns the cached value from the holder without querying the reader. It is null until some
     * retrieval has stored information.
     */
    public RuaDeviceInformation getDeviceInformation() {
        RuaDeviceInformation deviceInformation =
                RuaDeviceInformationHolder.getInstance().getDeviceInformation();
        return deviceInformation;

    }

    public void pair(String identifier, RuaDevicePairingListener devicePairingListener) {
        connectivityHelper.pair(identifier, devicePairingListener);
    }

    /**
     * The cancel runs through a new RuaOperation. Its outcome reaches onCancelCardReadCompleted
     * through TransactionEventHandler when the reader reports the cancel-wait error code.
     */
    public void cancelCardRead() {
        new RuaOperation(eventHandler, configuration, connectivityHelper).cancelLastCommandOnCardReader();
    }

    public Boolean bypassCreditSurcharge() {
        return false;
    }

    public void setIsProduction(boolean isProduction) {
        configuration.setProduction(isProduction);
    }

    private TransactionManager getTransactionManager() {
        return RuaDeviceManager.getInstance().getDeviceManager().getTransactionManager();
    }

    /**
     * These transaction manager calls skip the event handler, so their results go only to the
     * caller's handler.
     */
    public void startTestCardRead(DeviceResponseHandler deviceResponseHandler) {
        getTransactionManager().waitForMagneticCardSwipe(deviceResponseHandler);
    }

    public DeviceStatus getDeviceStatus() {
        return RuaDeviceManager.getInstance().getDeviceManager().getStatus();
    }

    public boolean isUpToDate() throws RuaWrapperException {
        logger.info("checking firmware/fenterio versions..");
        return configuration.isUpToDate();
    }

    public void resetDeviceState() {
    }

    public void rebootDevice() {
    }

    public void stopCardRead() {
        getTransactionManager().stopWaitingForMagneticCardSwipe();
    }

    public void removeWrapperConnectionListener(RuaWrapperConnectionListener connectionListener) {
        connectivityHelper.removeRuaWrapperConnectionListener(connectionListener);
    }

    public void addWrapperConnectionListener(RuaWrapperConnectionListener connectionListener) {
        connectivityHelper.addRuaWrapperConnectionListener(connectionListener);
    }

    public void connect(String identifier) {
        connectivityHelper.connect(identifier);
    }

    public void disconnect() {
        connectivityHelper.disconnect();
    }

    public void findDevices(RuaDeviceFindListener deviceFindListener, EnumSet<ConnectivitySettings.ConnectivityType> connectivityTypes) {
        connectivityHelper.findDevices(deviceFindListener, connectivityTypes);
    }

    /**
     * Every status field is seeded UNSET, so any field the listener does not fill stays UNSET in
     * the response. The currently cached device information is passed along with the listener.
     */
    public void refreshStatus() {
        final RuaDeviceStatusResponse statusResponse = new RuaDeviceStatusResponse();
        final DeviceStatusInformation statusInformation = new DeviceStatusInformation();
        statusInformation.setConnectionStatus(RuaCardReaderConnectionIndicator.UNSET);
        statusInformation.setBatteryChargingState(RuaCardReaderBatteryChargingState.UNSET);
        statusInformation.setBatteryLevel(RuaCardReaderBatteryLevel.UNSET);

        RuaDeviceInformationFactory.getBatteryStatus(new DeviceStatusRetrievalListener(this, statusInformation, statusResponse),
                RuaDeviceManager.getInstance().getDeviceManager(), connectivityHelper,
                RuaDeviceInformationHolder.getInstance().getDeviceInformation());

    }

    /**
     * Registered through CommandDispatcher on the event handler. It turns reader responses into
     * operationListener calls.
     */
    private class TransactionEventHandler extends AbstractVisitor {

        @Override
        public void visit(EmvStartTransaction response) {
            // Only TRUE counts as success, so both other states of the TriStateBoolean take the
            // error branch.
            if (response.getSuccessState() == TriStateBoolean.TRUE) {
                RuaCardData cardData = new RuaCardDataConverter().convertToCardData(response.getParameters());
                RuaCardReadResponse cardReadResponse = new RuaCardReadResponse();
                cardReadResponse.setCardData(cardData);
                operationListener.onCardReadDataAvailable(cardReadResponse);
            } else {
                ErrorCode errorCode = response.getErrorCode();
                logger.error("handleResponseEmvStartTransaction - failed with {}",
                        errorCode == null ? "null errorCode" : errorCode.toString());

                // A command cancelled by a cancel-wait is reported as a completed cancel, not as a
                // read failure.
                if (errorCode == ErrorCode.CommandCancelledUponReceiptOfACancelWaitCommand) {
                    operationListener.onCancelCardReadCompleted();
                } else {
                    RuaWrapperError errorOnCardReadFailure = RuaErrorMapper.convertRuaErrorToWrapperError(errorCode);
                    operationListener.onCardReadFailure(errorOnCardReadFailure);
                }
            }
        }

        @Override
        public void visit(ProgressEvent progressEvent) {
            if (progressEvent != null) {
                ProgressMessage progressMessage = progressEvent.getProgressMessage();

                // Only three progress messages produce status updates. PleaseInsertCard and
                // WaitingforCardSwipe both map to CARD_SWIPE_PROMPTED, and every other message is
                // ignored.
                switch (progressMessage) {
                    case PleaseInsertCard:
                    case WaitingforCardSwipe:
                        operationListener.onStatusUpdate(RuaWrapperStatus.CARD_SWIPE_PROMPTED);
                        break;
                    case SwipeErrorReswipeMagStripe:
                        operationListener.onStatusUpdate(RuaWrapperStatus.RESWIPE_PROMPTED);
                        break;
                }
            }
        }
    }

    /**
     * This simply re-runs initializeResponseHandler, which does nothing once a handler exists.
     */
    private void reinitializeHandler() {
        initializeResponseHandler();
    }

    private void initializeResponseHandler() {
        // The null check keeps a second CommandDispatcher from being registered on a new handler,
        // so repeat calls are no-ops.
        if (eventHandler == null) {
            logger.debug("[RUA] -- main: initializeRuaDeviceResponseHandler");

            eventHandler = new EventCallbackHandler();

            CommandDispatcher commandDispatcher = new CommandDispatcher(new TransactionEventHandler());

            eventHandler.addHandler(commandDispatcher);
        } else {
            logger.debug("[RUA] -- main: NO Need to initializeRuaDeviceResponseHandler");
        }
    }

    public void startEmvCapkUpdate(RuaEmvCapkUpdateRequest capkUpdateRequest) {

        // A null request or an empty key list fails straight away with KeysNotProvided, reported
        // only when a listener is set, and the configuration is never called.
        if (capkUpdateRequest == null || capkUpdateRequest.getKeys().size() <= 0) {
            logger.error("keys not provided");
            if (operationListener != null) {
                operationListener.onEmvCapkUpdateFailure(RuaWrapperError.KeysUpdateError.KeysNotProvided);
            }
            return;
        }

        // The result goes back through CapkUpdateForwarder, which holds both this wrapper and the
        // original request.
        configuration.updatePublicKeys(capkUpdateRequest.getEmvCapkDate(), capkUpdateRequest.getKeys(),
                new CapkUpdateForwarder(this, capkUpdateRequest));

    }

    /**
     * Firmware goes first; on success FirmwareUpdateHandler starts the Fenterio update, so one call
     * can run both steps. Only when both are current is success reported at once.
     */
    public void doDeviceUpdate() {
        if (!configuration.isFirmwareUpToDate()) {
            startFirmwareUpdate();
        } else if (!configuration.isUpToDate()) {
            startFenterioUpdate();
        } else {
            // Success is reported here only when both the firmware and the configuration are
            // current. Otherwise the outcome comes from the update callbacks.
            if (updateListener != null) {
                updateListener.onDeviceUpdateSuccess();
            }
        }
    }

    public void setConnectivitySettings(ConnectivitySettings connectivitySettings) {
        connectivityHelper.setConnectivitySettings(connectivitySettings);
    }

    public void startCardRead(RuaCardReadRequest cardReadRequest) {
        // A null request fails with GeneralError if a listener is set. Otherwise a new
        // RuaOperation is created, and its EMV events are forwarded by CardReadForwarder.
        if (cardReadRequest != null) {
            RuaOperation operation = new RuaOperation(eventHandler, configuration, connectivityHelper);

            operation.setEmvListener(new CardReadForwarder(this));
            operation.startCardRead(cardReadRequest);
        } else {
            if (operationListener != null)
                operationListener.onCardReadFailure(RuaWrapperError.GeneralError.GeneralError);

        }
    }

    /**
     * This is public and static, so any caller can change the flag for every instance.
     */
    public static void setFirmwareUpgradeInProgress(boolean isFirmwareUpgradeInProgress) {
        firmwareUpgradeInProgress = isFirmwareUpgradeInProgress;
    }

    /**
     * Synchronizing on this instance serializes starting retrievals, not their completion. The
     * supplied listener is wrapped in DeviceInformationForwarder, which also holds this wrapper.
     */
    private synchronized void fetchDeviceInformation(RuaDeviceInformationFactory.RuaDeviceInformationListener deviceInformationListener) {
        RuaDeviceInformationFactory.getDeviceInformation(true, connectivityHelper,
                new DeviceInformationForwarder(this, deviceInformationListener),
                RuaDeviceManager.getInstance().getDeviceManager());
    }

    public List<DeviceType> getSupportedDevices() {
        return RoamReaderUnifiedAPI.getSupportedDevices();
    }

    public void setWrapperOperationListener(RoamRuaWrapperOperationListener listener) {
        this.operationListener = listener;
    }

    public void setWrapperUpdateListener(RuaWrapperUpdateListener listener) {
        this.updateListener = listener;
    }

    public void setLedPairingListener(RuaDeviceLedPairingListener listener) {
        RuaDeviceManager.getInstance().setLedPairingListener(listener);
    }

    /**
     * Each call creates a new configuration and a new connectivity helper and links the two to
     * each other, replacing the ones that were there before. Call it before any method that uses
     * configuration or connectivityHelper.
     */
    public void setRuaPersistentSettings(RuaPersistentSettingsInterface ruaPersistentSettingsInterface) {
        configuration = new RoamConfiguration(ruaPersistentSettingsInterface);


        connectivityHelper = new RuaConnectivityHelper(configuration);
        connectivityHelper.setAndroidContext(androidContext);
        configuration.setConnectivityHelper(connectivityHelper);
    }

    public void stopFindingDevices(){
        // Calls stopFind with a null argument.
        connectivityHelper.stopFind(null);
    }
}
