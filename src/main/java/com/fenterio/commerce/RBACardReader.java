/*
 * Adapts a card reader driven through IngenicoRbaWrapper to the card-reader interface that the
 * commerce state machine calls. Connection, update and one-off device operations (card read, PIN,
 * signature, MAC, keys, reboot time, reset) each register a short-lived listener on one of the
 * proxy listener objects. They then start the wrapper call, mostly posted through the dispatcher.
 * Each listener relays one result to a state listener and unregisters itself. Transactions run
 * through a DefaultTransactionFlow created per transaction in beginTransaction; its listener
 * converts RBA callbacks into commerce types for the transaction's state listener, and the handle
 * and cancel methods push host answers, selections or errors back into that flow. Canadian Interac
 * EMV adds a MAC calculation on the request data and a MAC validation on the host outcome.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLAccountType;
import com.fenterio.commerce.datatype.ECLConnectionType;
import com.fenterio.commerce.datatype.ECLCountryCode;
import com.fenterio.commerce.datatype.ECLDeviceConnectionChangeReason;
import com.fenterio.commerce.datatype.ECLEmvApplication;
import com.fenterio.commerce.datatype.ECLEmvApplicationProviderRid;
import com.fenterio.commerce.datatype.ECLEncryptionScheme;
import com.fenterio.commerce.datatype.ECLExtraChargeConfirmationOption;
import com.fenterio.commerce.datatype.ECLExtraChargeType;
import com.fenterio.commerce.datatype.ECLLanguageInformation;
import com.fenterio.commerce.datatype.ECLLanguageUtils;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLPaymentType;
import com.fenterio.commerce.datatype.ECLPosEntryCapability;
import com.fenterio.commerce.datatype.ECLPosEntryMode;
import com.fenterio.commerce.datatype.ECLPosEntryModeUtil;
import com.fenterio.commerce.datatype.ECLSessionKeyType;
import com.fenterio.commerce.datatype.ECLStringUtil;
import com.fenterio.commerce.datatype.ECLTerminalCardholderInputMode;
import com.fenterio.commerce.datatype.ECLTime;
import com.fenterio.commerce.datatype.ECLTransactionAuthorizationResult;
import com.fenterio.commerce.datatype.ECLTriState;
import com.fenterio.commerce.datatype.logging.CommerceLogger;
import com.fenterio.terminal.ingenico.CardReaderModes;
import com.fenterio.terminal.ingenico.ConnectivitySettings;
import com.fenterio.terminal.ingenico.IngenicoAccountType;
import com.fenterio.terminal.ingenico.IngenicoCardData;
import com.fenterio.terminal.ingenico.IngenicoCardReaderMode;
import com.fenterio.terminal.ingenico.IngenicoCardSource;
import com.fenterio.terminal.ingenico.IngenicoConfirmationResponseCode;
import com.fenterio.terminal.ingenico.IngenicoNonEmvTag;
import com.fenterio.terminal.ingenico.IngenicoPaymentType;
import com.fenterio.terminal.ingenico.IngenicoPinData;
import com.fenterio.terminal.ingenico.IngenicoPredefinedMessageType;
import com.fenterio.terminal.ingenico.IngenicoPublicKeyData;
import com.fenterio.terminal.ingenico.IngenicoRbaWrapper;
import com.fenterio.terminal.ingenico.IngenicoRbaWrapperException;
import com.fenterio.terminal.ingenico.IngenicoRbaWrapperStatus;
import com.fenterio.terminal.ingenico.IngenicoRestartCardReadReason;
import com.fenterio.terminal.ingenico.IngenicoSignatureCaptureDataFormat;
import com.fenterio.terminal.ingenico.IngenicoSignatureRequestReason;
import com.fenterio.terminal.ingenico.IngenicoTransactionFlowSignatureRuleType;
import com.fenterio.terminal.ingenico.IngenicoTransactionType;
import com.fenterio.terminal.ingenico.PinEncryptionMethod;
import com.fenterio.terminal.ingenico.connectivity.InetConnectivitySettings;
import com.fenterio.terminal.ingenico.dto.IngenicoAmountVerificationRequest;
import com.fenterio.terminal.ingenico.dto.IngenicoAuthorizationResponse;
import com.fenterio.terminal.ingenico.dto.IngenicoCardReadRequest;
import com.fenterio.terminal.ingenico.dto.IngenicoDeviceInformation;
import com.fenterio.terminal.ingenico.dto.IngenicoEmvAuthorizationConfirmation;
import com.fenterio.terminal.ingenico.dto.IngenicoEmvAuthorizationRequest;
import com.fenterio.terminal.ingenico.dto.IngenicoEmvAuthorizationResponse;
import com.fenterio.terminal.ingenico.dto.IngenicoEmvExtApplicationSelectionResponse;
import com.fenterio.terminal.ingenico.dto.IngenicoExtAccountTypeSelectionResponse;
import com.fenterio.terminal.ingenico.dto.IngenicoExtPaymentTypeSelectionResponse;
import com.fenterio.terminal.ingenico.dto.IngenicoExtraChargeLookupOutcome;
import com.fenterio.terminal.ingenico.dto.IngenicoExtraChargeLookupRequest;
import com.fenterio.terminal.ingenico.dto.IngenicoGratuityEntryResponse;
import com.fenterio.terminal.ingenico.dto.IngenicoKeysUpdateRequest;
import com.fenterio.terminal.ingenico.dto.IngenicoMacValueCalculationRequest;
import com.fenterio.terminal.ingenico.dto.IngenicoPinEntryRequest;
import com.fenterio.terminal.ingenico.dto.IngenicoSessionKeysLoadRequest;
import com.fenterio.terminal.ingenico.dto.IngenicoShowPredefinedMessageRequest;
import com.fenterio.terminal.ingenico.dto.IngenicoSignatureCaptureResponse;
import com.fenterio.terminal.ingenico.dto.IngenicoTerminalConfiguration;
import com.fenterio.terminal.ingenico.dto.IngenicoTransactionFlowAuthorizationRequest;
import com.fenterio.terminal.ingenico.dto.IngenicoTransactionFlowAuthorizationRequestBase;
import com.fenterio.terminal.ingenico.dto.IngenicoTransactionFlowProperties;
import com.fenterio.terminal.ingenico.dto.IngenicoTransactionFlowSignatureRule;
import com.fenterio.terminal.ingenico.error.IngenicoRbaWrapperError;
import com.fenterio.terminal.ingenico.transaction.DefaultTransactionFlow;
import com.fenterio.terminal.ingenico.transaction.listener.IngenicoDefaultTransactionFlowListener;
import com.fenterio.terminal.ingenico.util.HexDataUtil;
import com.fenterio.terminal.ingenico.util.IngenicoTlvData;

import nornelin.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Per-reader adapter created with one wrapper and reader name. Capability methods below answer
 * with fixed values. The operation methods share the proxy listeners, so every one-shot listener
 * they add must be removed in both its success and failure paths, or later callbacks of the same
 * kind would reach it too.
 */
class RBACardReader extends CardReaderImplInterfaceDefaultImplementation {
    private static final Logger logger = LoggerFactory.getLogger(RBACardReader.class);
    private static final CommerceLogger commerceLogger = CommerceLogger.getLogger(logger);
    /**
     * Used only by buildRequestMacData, to Base64-encode the space-separated MAC request fields
     * before they go to the reader.
     */
    private static final Base64 base64 = ECLCommerce.commerceFactories.getBase64();

    /**
     * Tag id looked up in the non-EMV part of the confirmation TLV; its value arrives hex-encoded
     * and toAuthorizationResult decodes it with hexToString before matching it to a confirmation
     * response code.
     */
    private static final String confirmationResponseCodeTag = IngenicoNonEmvTag.CONFIRMATION_RESPONSE_CODE.getTagId();
    /**
     * Read from the confirmation TLV and stored on the EMV outcome as the issuer script results.
     */
    private static final String iccIssuerScriptResultsTag = "9F5B";
    /**
     * Read from the confirmation TLV and stored on the EMV outcome through setIccFinalTsi.
     */
    private static final String iccFinalTsiTag = "9B";

    /**
     * Charset used both to turn hex-decoded response code bytes back into text and to turn MAC
     * request fields into bytes for Base64.
     */
    private static final Charset utf8Charset = StandardCharsets.UTF_8;
    /**
     * Fallback used when setDailyRebootTime is called with null; it is formatted as "0400" before
     * being sent to the wrapper.
     */
    private static final ECLTime defaultRebootTime = new ECLTime(4, 0); // 4am

    /**
     * Cached reader attributes. They are written by the connect and notification listeners on
     * every device connect and by getAttributesForInitializedCardReader when a UI-capable query
     * succeeds. getSerialNumber and retrieveSignature read this cache, and retrieveSignature
     * dereferences it without a null check, so a connect or attributes query must come first.
     */
    private ECLCardReaderAttributes cardReaderAttributes;
    /**
     * Last transaction listener seen by onStatusUpdate while a transaction was active. It is kept
     * after the transaction ends so status updates that arrive with no active transaction still
     * reach that listener.
     */
    private StateMachineTransactionStateListener transactionStateListener;
    /**
     * Reason from the most recent device connect callback. It stays null until the first connect
     * event; it is volatile because wrapper callbacks may write it on another thread than the
     * caller of getConnectedReason.
     */
    private volatile ECLDeviceConnectionChangeReason connectedReason = null;

    private final ECLDispatcher dispatcher;
    private final IngenicoRbaWrapper rbaWrapper;
    private final String readerName;
    private final RBACommerceUtil commerceUtil;
    private final RBAProxyOperationsListener operationsListener;
    private final RBAProxyConnectionListener connectionListener;
    private final RBAProxyUpdateListener updateListener;
    /**
     * Maps each caller's disconnect listener to the RBA adapter registered for it. This lets
     * addDisconnectListener skip duplicates and lets removeDisconnectListener find the adapter to
     * unregister.
     */
    private final HashMap<CardReaderImplInterface.DisconnectListener, RBAConnectionListener> disconnectListenerMap;
    /**
     * Cancel decision shared between canCancelTransactionWaitingOnMagStripeOutcome, which computes
     * and stores it, and handleCancel, which uses it and then resets it to null. When handleCancel
     * runs without a stored value it asks the flow itself.
     */
    private DefaultTransactionFlow.CancelAction pendingCancelAction;

    /**
     * Stores the collaborators and creates the operation and update proxies. The connection proxy
     * is supplied by the caller, so it may be shared with other code that listens for connection
     * events.
     */
    RBACardReader(
            ECLDispatcher dispatcher,
            IngenicoRbaWrapper rbaWrapper,
            String readerName,
            RBAProxyConnectionListener connectionListener) {
        this.dispatcher = dispatcher;
        this.rbaWrapper = rbaWrapper;
        this.readerName = readerName;

        commerceUtil = new RBACommerceUtil();
        operationsListener = new RBAProxyOperationsListener();
        this.connectionListener = connectionListener;
        updateListener = new RBAProxyUpdateListener();

        disconnectListenerMap = new HashMap<>();
        pendingCancelAction = null;
        // With a null wrapper the proxies are not attached here; initialize attaches them again
        // unconditionally before notifications start.
        if (rbaWrapper != null) {
            commerceLogger.info("setting RBA operation listener to {}", operationsListener);
            rbaWrapper.setWrapperOperationListener(operationsListener);
            commerceLogger.info("setting RBA update listener to {}", updateListener);
            rbaWrapper.setWrapperUpdateListener(updateListener);
        }
    }

    /**
     * Fixed answers: errors never mark the reader as unable to connect, pairing and disconnected
     * updates are unsupported, and the production flag is ignored.
     */
    @Override public boolean indicatesCannotConnect(ECCError error) { return false; }
    @Override public boolean isCapableOfPairing() { return false; }
    @Override public boolean canUpdateWhileDisconnected() { return false; }
    @Override public void setIsProduction(boolean isProduction) { }

    /**
     * Returns true for every connectivity type other than InetConnectivitySettings. For an inet
     * connection it returns true only when the address's encryption scheme is TLS_12, so an inet
     * connection with any other scheme yields false.
     */
    @Override
    public boolean isConnectionSecured() {
        ConnectivitySettings connectivitySettings = rbaWrapper.getCurrentConnectivitySettings();
        return !(connectivitySettings instanceof InetConnectivitySettings)
                || ((InetConnectivitySettings)connectivitySettings).getInetAddress().encryptionScheme == ECLEncryptionScheme.TLS_12;
    }

    @Override
    public void addDisconnectListener(final CardReaderImplInterface.DisconnectListener disconnectListener) {
        // Adding the same disconnect listener twice is a no-op, so one caller never receives a
        // disconnect event twice.
        if (disconnectListenerMap.containsKey(disconnectListener)) {
            return;
        }
        // start RBA disconnect notifications to the given disconnectListener
        RBAConnectionListener rbaDisconnectListener = new RBAConnectionListenerAdapter() {
            // A reconnect attempt is forwarded without its connection type, since the caller's
            // interface takes no argument.
            @Override public void onReconnectingDevice(ECLConnectionType connectionType) { disconnectListener.onReconnectingDevice(); }
            @Override public void onDisconnect(boolean isUpdate, ECLDeviceConnectionChangeReason reason) {
                // Pending operation listeners are told about the disconnect before the caller's
                // listener, so in-flight operations fail with ECLCardReaderDisconnected before the
                // disconnect reason is reported.
                operationsListener.notifyDisconnected(new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderDisconnected));
                disconnectListener.onDisconnect(reason);
            }
        };
        commerceLogger.info("adding {} to RBA proxy connection listener", rbaDisconnectListener);
        // The adapter is registered with the connection proxy before it is recorded in the map,
        // and it stays registered until removeDisconnectListener is called.
        connectionListener.addConnectionListener(rbaDisconnectListener);
        disconnectListenerMap.put(disconnectListener, rbaDisconnectListener);
    }

    @Override
    public ECLDeviceConnectionChangeReason getConnectedReason() {
        return connectedReason;
    }

    @Override
    public void removeDisconnectListener(CardReaderImplInterface.DisconnectListener disconnectListener) {
        // Looks up the adapter that addDisconnectListener created for this caller and unregisters
        // it, then drops the mapping.
        RBAConnectionListener rbaDisconnectListener = disconnectListenerMap.get(disconnectListener);
        if (null != connectionListener) {
            commerceLogger.info("removing {} to RBA proxy connection listener", rbaDisconnectListener);
            connectionListener.removeConnectionListener(rbaDisconnectListener);
        }
        disconnectListenerMap.remove(disconnectListener);
    }

    @Override
    public String getName() {
        return readerName;
    }

    @Override
    public String getSerialNumber() {
        // Returns null until attributes have been cached by a connect event or a UI-capable
        // attributes query.
        return null != cardReaderAttributes ? cardReaderAttributes.getSerialNumber() : null;
    }

    @Override
    public ECLCardReaderAttributes getAttributesForInitializedCardReader(boolean updateIfAvailable, boolean noUiRequired) {
        commerceLogger.info("RBACardReader: getAttributesForInitializedCardReader: versionInfoOnly? " + noUiRequired);
        ECLCardReaderAttributes answer = RBADeviceInformationToCardReaderAttributes.convert(new RetrieveIngenicoDeviceTask(rbaWrapper).retrieveDeviceInformation(updateIfAvailable, noUiRequired));
        // Version-only queries (noUiRequired true) are returned but not cached, so the cached
        // attributes only come from full queries or connect events.
        if (null != answer && !noUiRequired) {
            this.cardReaderAttributes = answer;
        }
        return answer;
    }

    @Override
    public boolean isUpToDate() throws ECLCommerceException {
        try {
            // Any wrapper exception is converted to a commerce error and rethrown with only its
            // code, so callers see ECLCommerceException and not the wrapper type.
            return rbaWrapper.isUpToDate();
        } catch (IngenicoRbaWrapperException exception) {
            ECLCommerceError commerceError = RBAWrapperErrorToCommerceError.convert(exception.getError());
            throw new ECLCommerceException(commerceError.getCode());
        }
    }

    /**
     * Runs one blocking wrapper query for device information on a worker thread and waits for it
     * with a timeout. A new instance is created for each query, since the signal and result field
     * serve a single run.
     */
    static class RetrieveIngenicoDeviceTask {
        private static final int DEVICE_INFO_TIMEOUT_MS = 20000;

        private final IngenicoRbaWrapper wrapper;
        /**
         * Completion signal shared between the worker thread, which raises it, and the caller,
         * which waits on it.
         */
        private final TaskCompletionSignal signal = new TaskCompletionSignal(commerceLogger, "RbaCardReader.RetrieveIngenicoDeviceTask");
        /**
         * Result slot written by the worker thread and read by the caller after the wait returns;
         * it stays null if the worker has not finished in time.
         */
        private IngenicoDeviceInformation deviceInformation;

        RetrieveIngenicoDeviceTask(IngenicoRbaWrapper wrapper) {
            super();
            this.wrapper = wrapper;
        }

        public IngenicoDeviceInformation retrieveDeviceInformation(final boolean updateIfAvailable, final boolean noUiRequired) {
            commerceLogger.debug("RbaCardReader.RetrieveIngenicoDeviceTask enters");
            // The wrapper call runs on its own thread so the caller can stop waiting after
            // DEVICE_INFO_TIMEOUT_MS even if the wrapper never returns.
            new Thread(() -> {
                commerceLogger.debug("RbaCardReader.RetrieveIngenicoDeviceTask starts thread");
                deviceInformation = wrapper.getDeviceInformation(updateIfAvailable, noUiRequired);
                commerceLogger.debug("RbaCardReader.RetrieveIngenicoDeviceTask got device info");
                signal.signalCompletion();
            }).start();
            // Waits at most 20000 ms. After a timeout the caller continues with the current value
            // of deviceInformation, and the worker thread may still finish and write it later.
            signal.waitForTaskToComplete(DEVICE_INFO_TIMEOUT_MS);
            return deviceInformation;
        }
    }

    @Override
    public void connect(final StateMachineStateListener stateListener) {
        commerceLogger.info("RBACardReader: connect");

        // An already connected device completes immediately, with no listener registered and
        // cardReaderAttributes and connectedReason left as they were.
        if (rbaWrapper.isDeviceConnected()) {
            stateListener.completed();
            return;
        }

        // The one-shot listener is registered before rbaWrapper.connect is called, so a connect
        // event raised during that call is not missed. Each of its three terminal callbacks
        // reports once and then unregisters it.
        connectionListener.addConnectionListener(new RBAConnectionListenerAdapter() {
            @Override public void onReconnectingDevice(ECLConnectionType connectionType) { stateListener.progress(ECLTransactionProgress.PIN_PAD_RECONNECT); }
            // Caches the attributes and reason reported by the wrapper before completing, so
            // getSerialNumber and getConnectedReason see the new values right after completion.
            @Override public void onDeviceConnect(ECLCardReaderAttributes attributes, ConnectivitySettings connectivitySettings, ECLDeviceConnectionChangeReason reason) {
                cardReaderAttributes = attributes;
                connectedReason = reason;
                stateListener.completed();
                connectionListener.removeConnectionListener(this);
            }

            @Override public void onDeviceConnectFailure(final ECLCommerceError err) {
                stateListener.failed(err);
                connectionListener.removeConnectionListener(this);
            }

            @Override public void onDisconnect(boolean isUpdate, ECLDeviceConnectionChangeReason reason) {
                // a disconnect while connecting is treated as a failed connect
                stateListener.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderDisconnected));
                connectionListener.removeConnectionListener(this);
            }
        });

        // Starts the connection by reader name; the result arrives only through the listener
        // registered above.
        rbaWrapper.connect(readerName);
    }

    @Override
    public void initialize(final StateMachineStateListener stateListener) {
        commerceLogger.info("RBACardReader: initialize");

        commerceLogger.info("setting RBA operation listener to {}", operationsListener);
        // Re-attaches the operation and update proxies, which also covers a constructor that
        // received a null wrapper.
        rbaWrapper.setWrapperOperationListener(operationsListener);
        commerceLogger.info("setting RBA update listener to {}", updateListener);
        rbaWrapper.setWrapperUpdateListener(updateListener);
        startNotifications(stateListener);

        // Completes right after registering notifications without waiting for any device event;
        // the notification listener can call completed again on later connects.
        stateListener.completed();
    }

    private void startNotifications(final StateMachineStateListener stateListener) {
        commerceLogger.info("starting scheduled notifications in wrapper");
        // Starts the wrapper's scheduled notifications before the connection listener is added;
        // the listener then keeps cached state in step with later reconnects.
        rbaWrapper.startScheduledNotificationsForInitializedCardReader();

        commerceLogger.info("setting RBA connection listener to {}", connectionListener);
        // Long-lived listener. Unlike the one in connect, it does not unregister on connect, so
        // every later connect event refreshes the attributes and reason and calls completed on the
        // same stateListener again.
        connectionListener.addConnectionListener(new RBAConnectionListenerAdapter() {
            @Override public void onDeviceConnect(ECLCardReaderAttributes attributes, ConnectivitySettings connectivitySettings, ECLDeviceConnectionChangeReason reason) {
                cardReaderAttributes = attributes;
                connectedReason = reason;
                stateListener.completed();
            }

            // Update disconnects leave it registered so the reconnect after a firmware or software
            // update is still observed; any other disconnect removes it.
            @Override public void onDisconnect(boolean isUpdate, ECLDeviceConnectionChangeReason reason) {
                // stay registered across update disconnects only
                if (!isUpdate) {
                    connectionListener.removeConnectionListener(this);
                }
            }
        });
    }

    @Override
    public void disconnect(final StateMachineStateListener stateListener) {
        commerceLogger.info("RBACardReader: disconnect");

        // One-shot listener: the first disconnect event completes the request and unregisters it.
        connectionListener.addConnectionListener(new RBAConnectionListenerAdapter() {
            @Override public void onDisconnect(boolean isUpdate, ECLDeviceConnectionChangeReason reason) {
                stateListener.completed();
                connectionListener.removeConnectionListener(this);
            }

            // Overridden with an empty body so a disconnect raised for an update has no effect on
            // this request.
            @Override public void onDisconnectForUpdate() { }
        });

        // Requests the disconnect; completion arrives through the listener above.
        rbaWrapper.disconnect();
    }

    @Override
    public void update(final CardReaderStateMachine.UpdateListener updateListener, boolean forceUpdate) {
        commerceLogger.info("RBACardReader: update, force = {}", forceUpdate);

        // The parameter updateListener shadows the field of the same name, so the field is reached
        // as this.updateListener or RBACardReader.this.updateListener and the bare name means the
        // caller's listener.
        this.updateListener.addUpdateListener(new RBAUpdateListener() {
            // Only FIRMWARE and FENTERIO update types produce a start progress; other types report
            // nothing.
            @Override public void onDeviceUpdateStarting(final ECLCommerceCardReaderUpdateType type) {
                if (type == ECLCommerceCardReaderUpdateType.FIRMWARE) {
                    updateListener.progress(ECLTransactionProgress.FIRMWARE_UPDATE_STARTED);
                } else if (type == ECLCommerceCardReaderUpdateType.FENTERIO) {
                    updateListener.progress(ECLTransactionProgress.FENTERIO_UPDATE_STARTED);
                }
            }
            @Override public void onDeviceRebootAfterFirmwareUpdate() { updateListener.progress(ECLTransactionProgress.FIRMWARE_UPDATE_REBOOT); }
            @Override public void onDeviceRebootAfterFenterioUpdate() { updateListener.progress(ECLTransactionProgress.FENTERIO_UPDATE_REBOOT); }
            @Override public void onDeviceRebootAfterEMVKeyUpdate() { updateListener.progress(ECLTransactionProgress.EMV_KEY_UPDATE_REBOOT); }
            @Override public void onDeviceUpdateSuccess() {
                updateListener.completed();
                // Removes itself from the field's proxy, not from the caller's listener; success
                // and failure both do this so the listener does not see later updates.
                RBACardReader.this.updateListener.removeUpdateListener(this);
            }
            @Override public void onDeviceUpdateFailure(final ECLCommerceError err) {
                updateListener.failed(err);
                RBACardReader.this.updateListener.removeUpdateListener(this);
            }
        });

        // The forceUpdate flag is only logged; the wrapper call takes no arguments.
        rbaWrapper.doDeviceUpdate();
    }

    @Override
    public void startTransaction(
            final CardReader reader,
            final StateMachineTransactionStateListener stateListener,
            final ECLCardReaderTransactionDetails transactionDetails
    ) {
        // exceptions must not escape this call
        try {
            // An exception thrown while setting up the transaction is only logged; stateListener
            // gets no failure callback from this method.
            beginTransaction(reader, stateListener, transactionDetails);
        } catch (Exception e) {
           commerceLogger.error("startTrans", e);
        }
    }

    @Override
    public void handleExtraChargeLookupOutcome(
            StateMachineTransactionStateListener stateListener,
            CardReaderTransaction transaction_,
            ECLExtraChargeLookupOutcome extraChargeLookupOutcome
    ) {
        commerceLogger.info("RBACardReader: handleExtraChargeLookupOutcome");
        // The transaction must be the RBACardReaderTransaction created by beginTransaction; any
        // other type fails the cast.
        RBACardReaderTransaction transaction = (RBACardReaderTransaction) transaction_;
        DefaultTransactionFlow transactionFlow = transaction.getTransactionFlow();
        IngenicoExtraChargeLookupOutcome ingenicoExtraChargeLookupOutcome;
        // Copies the five outcome fields one-to-one into the wrapper's outcome type.
        ingenicoExtraChargeLookupOutcome =
                new IngenicoExtraChargeLookupOutcome(
                        extraChargeLookupOutcome.getExtraChargeType(),
                        extraChargeLookupOutcome.isAllowExtraCharge(),
                        extraChargeLookupOutcome.getExtraChargePercent(),
                        extraChargeLookupOutcome.getExtraChargeAmount(),
                        extraChargeLookupOutcome.getTotalAmount());
        // Hands the outcome to the flow that asked for it through
        // onExtraChargeLookupRequestDataAvailable; if the flow no longer accepts it, the flow
        // answers through onIgnoredExtraChargeLookupOutcome.
        transactionFlow.handleExtraChargeLookupOutcome(ingenicoExtraChargeLookupOutcome);
    }

    private void beginTransaction(
            final CardReader reader,
            final StateMachineTransactionStateListener stateListener,
            final ECLCardReaderTransactionDetails transactionDetails
    ) {
        commerceLogger.info("RBACardReader: _startTransaction");
        // Builds the transaction object that every flow callback and every handle method reads its
        // listener, details, outcome and flow from.
        final RBACardReaderTransaction transaction = new RBACardReaderTransaction(transactionDetails);
        transaction.setListener(stateListener);

        final ECLTerminalConfiguration terminalConfiguration = transactionDetails.getServerTerminalConfiguration();
        // Without a server terminal configuration, the wrapper keeps whatever configuration it
        // already holds.
        if (terminalConfiguration != null) {
            // The language code is passed for both language arguments of the wrapper
            // configuration.
            rbaWrapper.setTerminalConfiguration(new IngenicoTerminalConfiguration(
                    terminalConfiguration.getLanguage().getLanguageCode(),
                    terminalConfiguration.getLanguage().getLanguageCode(),
                    terminalConfiguration.getCountryCode(),
                    terminalConfiguration.getCurrencyCode(),
                    terminalConfiguration.getDebitNetworkPreferences(),
                    terminalConfiguration.getSurchargePreference(),
                    terminalConfiguration.getServiceFeePreference(),
                    terminalConfiguration.getTerminalCardholderInputMode(),
                    terminalConfiguration.getPinlessDebitPreference()
            ));
        }

        // A new flow is created for each transaction and stored on the transaction, so the handle
        // and cancel methods always reach the flow of the transaction they are given.
        final DefaultTransactionFlow transactionFlow = rbaWrapper.createDefaultTransactionFlow();

        transaction.setTransactionFlow(transactionFlow);

        // The flow listener captures reader, transaction and transactionFlow. Nearly every
        // callback first checks reader.getActiveTransaction() and drops the event when there is
        // none, so events arriving after the transaction ended are ignored.
        transactionFlow.setTransactionFlowListener(new IngenicoDefaultTransactionFlowListener() {
            /**
             * Forwards wrapper status updates as transaction progress.
             *
             * @param status latest status from the SDK
             */
            @Override
            public void onStatusUpdate(IngenicoRbaWrapperStatus status) {
                // The status is converted first; a status with no matching progress (null) is not
                // forwarded in either branch.
                ECLTransactionProgress transactionProgress  = RBAWrapperStatusToTransactionProgress.convert(status);
                commerceLogger.info("TransactionFlowListener: onStatusUpdate - {}", transactionProgress);
                // During a transaction, progress that the state machine's TRANSACTION operation
                // already handles itself is filtered out, and the current transaction listener is
                // cached in the field for the branch below.
                if (reader.getActiveTransaction() != null) {
                    if (null != transactionProgress &&
                            !CardReaderStateMachine.CardReaderOperation.TRANSACTION.isProgressHandled(transactionProgress)) {

                        StateMachineTransactionStateListener temp = transaction.getListener();

                        if (transactionStateListener != temp) {
                            transactionStateListener = temp;
                        }
                        transactionStateListener.progress(transactionProgress);

                    }
                } else if (transactionStateListener != null && null != transactionProgress) {
                    // With no active transaction, progress still goes to the last cached listener
                    // if one exists; none is cached until a status update has arrived during some
                    // transaction.
                    transactionStateListener.progress(transactionProgress);
                }
            }

            /**
             * Extra charge lookup data from the card reader, passed on to the listener.
             *
             * @param extraChargeLookupRequest the charge lookup request data
             */
            @Override
            public void onExtraChargeLookupRequestDataAvailable(IngenicoExtraChargeLookupRequest extraChargeLookupRequest) {
                // Unlike most callbacks, this one forwards the lookup data without checking for an
                // active transaction.
                final StateMachineTransactionStateListener listener = transaction.getListener();
                // The reader supplies encrypted track data and KSN with no track data format, and
                // the confirmation option is CARD_READER, so the surcharge confirmation happens on
                // the reader.
                final ECLExtraChargeLookupData extraChargeLookupData = new ECLExtraChargeLookupData(
                        ECLExtraChargeLookupData.ExtraChargeLookupDataType.ENCRYPTED_TRACK_DATA,
                        extraChargeLookupRequest.ksn,
                        extraChargeLookupRequest.encryptedTrackData,
                        null,
                        extraChargeLookupRequest.extraChargeLookupType,
                        ECLExtraChargeConfirmationOption.CARD_READER
                );

                listener.providedExtraChargeLookupData(
                        transaction,
                        extraChargeLookupData
                );
            }

            /**
             * EMV: The list of applications we potentially could process are given, let the client choose one
             * call sendEmvApplicationSelectionResponse
             *
             * @param list list of cardholder-selectable applications found on the card
             */
            @Override
            public void onEmvExtApplicationSelectionRequired(List<ECLEmvApplication> list) {
                // The listener's selection answer comes back through handleEmvApplicationSelection
                // or handleEmvApplicationSelectionError.
                if (reader.getActiveTransaction() != null) {
                    commerceLogger.info("RBACardReader(TransactionFlowListener): onEmvExtApplicationSelectionRequired");
                    transaction.getListener().needsApplicationSelection(transaction, list);
                }
            }

            /**
             * EMV: The list of all supported payment types are given, let the client choose one
             * call sendPaymentTypeSelectionResponse(paymentType)
             *
             * @param paymentTypes list of all payment types the client can choose from
             */
            @Override
            public void onExtPaymentTypeSelectionRequired(EnumSet<IngenicoPaymentType> paymentTypes) {
                if (reader.getActiveTransaction() != null) {
                    commerceLogger.info("RBACardReader(TransactionFlowListener): onExtPaymentTypeSelectionRequired");
                    final StateMachineTransactionStateListener listener = transaction.getListener();

                    // Converts the offered types one-to-one. A null set gives an empty set, and a
                    // type without a case here is dropped, so the listener may be offered fewer
                    // choices than the reader reported.
                    final EnumSet<ECLPaymentType> converted = EnumSet.noneOf(ECLPaymentType.class);
                    if (paymentTypes != null) {
                        for (final IngenicoPaymentType type : paymentTypes) {
                            switch (type) {
                                case DEBIT:
                                    converted.add(ECLPaymentType.DEBIT);
                                    break;
                                case CREDIT:
                                    converted.add(ECLPaymentType.CREDIT);
                                    break;
                                case EBT_CASH:
                                    converted.add(ECLPaymentType.EBT_CASH);
                                    break;
                                case EBT_FOOD_STAMP:
                                    converted.add(ECLPaymentType.EBT_FOOD_STAMP);
                                    break;
                                case STORE_CHARGE:
                                    converted.add(ECLPaymentType.STORE_CHARGE);
                                    break;
                                case LOYALTY:
                                    converted.add(ECLPaymentType.LOYALTY);
                                    break;
                                case PAYPAL:
                                    converted.add(ECLPaymentType.PAYPAL);
                                    break;
                            }
                        }
                    }
                    // The answer comes back through handlePaymentTypeSelection, which maps the
                    // type back to the wrapper enum.
                    listener.needsPaymentTypeSelection(transaction, converted);
                }
            }

            /**
             * EMV: The list of all supported account types are given, let the client choose one
             * call sendAccountTypeSelectionResponse(accountType)
             *
             * @param accountTypes list of all account types the client can choose from
             */
            @Override
            public void onExtAccountTypeSelectionRequired(EnumSet<IngenicoAccountType> accountTypes) {
                if (reader.getActiveTransaction() != null) {
                    commerceLogger.info("RBACardReader(TransactionFlowListener): onExtAccountTypeSelectionRequired");
                    final StateMachineTransactionStateListener listener = transaction.getListener();

                    // Only CHECKING and SAVINGS survive; a null set or other types give a smaller
                    // or empty set.
                    final EnumSet<ECLAccountType> converted = EnumSet.noneOf(ECLAccountType.class);
                    if (accountTypes != null) {
                        for (final IngenicoAccountType type : accountTypes) {
                            switch (type) {
                                case CHECKING:
                                    converted.add(ECLAccountType.CHECKING);
                                    break;
                                case SAVINGS:
                                    converted.add(ECLAccountType.SAVINGS);
                                    break;
                            }
                        }
                    }
                    listener.needsAccountTypeSelection(transaction, converted);
                }
            }

            /**
             * EMV: The card processing is complete and there is data for us to create an authorization request
             * answered with sendEmvAuthResponse
             *
             * @param emvAuthorizationRequest data needed by the client to create a request to an authorization host
             */
            @Override
            public void onEmvAuthRequestDataAvailable(final IngenicoEmvAuthorizationRequest emvAuthorizationRequest) {
                // Builds the EMV card data handed to the listener. The steps are: copy requested
                // tags, add extra values under fixed keys, add Interac fields, optionally add a
                // MAC, translate to a string, check the first cryptogram, then fill the card data.
                // The MAC step may complete asynchronously, so everything after it runs in the
                // completion callback.
                if (reader.getActiveTransaction() != null) {
                    commerceLogger.info("RBACardReader(TransactionFlowListener): onEmvAuthRequestDataAvailable");

                    final StateMachineTransactionStateListener listener = transaction.getListener();
                    final IngenicoTransactionType requestedType = emvAuthorizationRequest.getTransactionType();
                    final ECLPosEntryMode requestedPosEntryMode = emvAuthorizationRequest.getPosEntryMode();
                    // Card source is mapped once here and reused for the Interac processing code,
                    // the MAC decision, the decline check and the card data.
                    final ECLCardEntryType requestedCardEntryType = toCardEntryType(emvAuthorizationRequest.getCardSource());
                    final ECLLanguageInformation language = emvAuthorizationRequest.getTransactionLanguage();

                    final IngenicoTerminalConfiguration terminalConfiguration = rbaWrapper.getTerminalConfiguration();
                    // Depends on the wrapper's current country code; other countries than US and
                    // CA yield null.
                    final ECLPosEntryCapability eclPosEntryCapability = toPosEntryCapability(terminalConfiguration);

                    final IngenicoTlvData ingenicoTlvData = emvAuthorizationRequest.getTlvData();
                    final Set<String> requestedTags = ingenicoTlvData.getEmvTags();

                    // Sized for the requested tags; the extra values added below may make it grow.
                    final HashMap<String, String> tlvData = new HashMap<>(requestedTags.size());

                    // add all requested values to the tlvData
                    for (final String requestedEmvTag : requestedTags) {
                        // Every requested tag is copied, even when its value is null, so the map's
                        // key set matches the reader's tag list.
                        final String emvTagValue = ingenicoTlvData.getEmvTagValue(requestedEmvTag);
                        commerceLogger.debug("RBACardReader(TransactionFlowListener): onEmvAuthorizationRequest - tag={}, value={}", requestedEmvTag, emvTagValue);
                        tlvData.put(requestedEmvTag, emvTagValue);
                    }

                    // if we asked for ksn, add with new constant tag
                    if (null != ingenicoTlvData.getEncryptionKsn()) {
                        // These extra values use fixed keys that are not requested EMV tags; each
                        // is added only when the reader supplied it, and the PIN block KSN only
                        // alongside a PIN block.
                        tlvData.put("C0", ingenicoTlvData.getEncryptionKsn());
                        commerceLogger.debug("RBACardReader(TransactionFlowListener): onEmvAuthorizationRequest - added ksn tag");
                    }

                    // if we asked for track data, add with new constant tag
                    if (null != ingenicoTlvData.getTrackAllEncrypted()) {
                        tlvData.put("D0", ingenicoTlvData.getTrackAllEncrypted());
                        commerceLogger.debug("RBACardReader(TransactionFlowListener): onEmvAuthorizationRequest - added track data tag");
                    }

                    // if we got the key date, add with new constant tag
                    if (null != ingenicoTlvData.getEmvKeyDate()) {
                        tlvData.put("40", ingenicoTlvData.getEmvKeyDate());
                        commerceLogger.debug("RBACardReader(TransactionFlowListener): onEmvAuthorizationRequest - added EMV key date tag");
                    }

                    // if we asked for pin data, add with new constant tag
                    if (null != ingenicoTlvData.getEncryptedPinBlock()) {
                        tlvData.put("99", ingenicoTlvData.getEncryptedPinBlock());
                        commerceLogger.debug("RBACardReader(TransactionFlowListener): onEmvAuthorizationRequest - added EMV PIN Block");
                        if (null != ingenicoTlvData.getEncryptedPinBlockKsn()) {
                            tlvData.put("C1", ingenicoTlvData.getEncryptedPinBlockKsn());
                            commerceLogger.debug("RBACardReader(TransactionFlowListener): onEmvAuthorizationRequest - added EMV PIN Block KSN");
                        }
                    }

                    // Determined from the AID tags before the Interac branch, since only INTERAC
                    // triggers the account type, processing code, trace number and MAC handling.
                    final ECLEmvApplicationProviderRid applicationProviderRid = determineRid(ingenicoTlvData);

                    // A null reader account type gives UNSET, which takes the default branch below
                    // and removes the account type entry.
                    final ECLAccountType accountType = toAccountType(ingenicoTlvData.getInteracCardAccountType());

                    // Interac only: the account type entry is overwritten or removed, then a
                    // processing code and the transaction's system trace audit number are added
                    // under fixed keys; buildRequestMacData later reads these same keys.
                    if (applicationProviderRid == ECLEmvApplicationProviderRid.INTERAC) {
                        commerceLogger.debug("RBACardReader(TransactionFlowListener): onEmvAuthorizationRequest - CA Interac Processing");

                        // Set the Interac Account Type
                        switch (accountType) {
                            // CHECKING and SAVINGS each write a fixed value; any other account
                            // type removes the entry so no value copied from the card remains.
                            case CHECKING:
                                tlvData.put("5F57", "00");
                                break;
                            case SAVINGS:
                                tlvData.put("5F57", "01");
                                break;
                            default:
                                tlvData.remove("5F57");
                        }

                        // Set the Interac Processing Code
                        final ECLInteracProcessingCode processingCode;
                        // Sales and returns get computed processing codes; every other transaction
                        // type gets UNKNOWN's code.
                        if (requestedType == IngenicoTransactionType.SALE) {
                            // Credit surcharge bypass is always passed as false when computing the
                            // sale code here.
                            final boolean isBypassingCreditSurcharge = false;
                            processingCode = ECLInteracProcessingCode.getSaleProcessingCode(accountType, requestedCardEntryType, isBypassingCreditSurcharge);
                        } else if (requestedType == IngenicoTransactionType.RETURN) {
                            processingCode = ECLInteracProcessingCode.getReturnProcessingCode(accountType, requestedCardEntryType);
                        } else {
                            processingCode = ECLInteracProcessingCode.UNKNOWN;
                        }

                        // Add the Interac Processing Code to the Tlv Map
                        tlvData.put("37", processingCode.getCode());

                        // Add the System Trace Audit Number to the Tlv Map
                        tlvData.put("38", transactionDetails.getSystemTraceAuditNumber());
                    }

                    // The shared tlvData map is passed in and may be extended with MAC values
                    // before the completion callback receives it.
                    postProcessEmvAuthRequest(terminalConfiguration, requestedCardEntryType, applicationProviderRid, tlvData, new PostProcessEmvAuthRequestTlvDataListener() {
                        @Override public void onPostProcessEmvAuthRequestTlvDataCompleted(HashMap<String, String> tlvData) {

                            final String tlvDataString;
                            try {
                                // Translation failure ends the transaction with a TLV translation
                                // error, both to the listener and on the reader, and no card data
                                // is sent.
                                tlvDataString = TlvDictionaryTranslator.translateToString(tlvData);
                            } catch (TlvDictionaryTranslator.TlvJniInitializationException tlvJniInitializationException) {
                                commerceLogger.info("failed to translate tlv data from outcome");
                                failTransaction(transaction, transactionFlow, ECLCommerceError.Codes.ECLCardReaderEmvTlvTranslationFailure, IngenicoRbaWrapperError.GeneralError.GeneralError);
                                return;
                            }
                            // A first cryptogram of AAC ends the transaction as declined before
                            // any host request is made; contactless refunds skip this check.
                            if (isFirstGenAcDeclined(tlvData, transaction, requestedCardEntryType)) {
                                commerceLogger.info("First Gen AC is AAC");
                                failTransaction(transaction, transactionFlow, ECLCommerceError.Codes.ECLTransactionDeclined, IngenicoRbaWrapperError.CardReadError.CardDeclined);
                                return;
                            }

                            // The translated string and the map are both stored, so consumers can
                            // use either form of the same tags.
                            final ECLEmvCardData cardData = new ECLEmvCardData(applicationProviderRid, requestedCardEntryType, eclPosEntryCapability, requestedPosEntryMode, tlvDataString, tlvData);

                            // Language and provider are saved on the transaction details;
                            // preProcessEmvOutcome later reads the provider to decide whether to
                            // validate the MAC.
                            transaction.getDetails().setTransactionLanguage(language);
                            transaction.getDetails().setApplicationProviderRid(applicationProviderRid);

                            ECLTerminalCardholderInputMode mode = transaction.getDetails().getTerminalCardholderInputMode();

                            cardData.setAccountType(accountType);
                            cardData.setKsn(ingenicoTlvData.getEncryptionKsn());
                            cardData.setEncryptedCombineTrack1Data(ingenicoTlvData.getTrackAllEncrypted());

                            // for extra charge rules verification
                            if (isNotInPos(mode)) {
                                transaction.getDetails().setExtraChargeInfo(emvAuthorizationRequest.getExtraChargeInfo());
                            } else {
                                // With IN_POS input mode, the POS confirms the extra charge
                                // itself, so encrypted track data and KSN are attached for its
                                // lookup. In other modes the reader's own extra-charge info goes
                                // on the transaction details instead.
                                cardData.setExtraChargeLookupData(new ECLExtraChargeLookupData(ECLExtraChargeLookupData.ExtraChargeLookupDataType.ENCRYPTED_TRACK_DATA, ingenicoTlvData.getEncryptionKsn(), ingenicoTlvData.getTrackAllEncrypted(), ECLTrackDataFormat.INGENICO_RBA_TRACK_GENERIC, ECLExtraChargeType.UNKNOWN, ECLExtraChargeConfirmationOption.IN_POS));
                                cardData.setExtraChargeConfirmationOption(ECLExtraChargeConfirmationOption.IN_POS);
                            }

                            cardData.setEmvEntryType(emvAuthorizationRequest.getEmvEntryType());
                            // Only a "Y" from the reader changes the transaction; any other value
                            // leaves the bypass flag as it was.
                            applyBypassSurcharge(transaction, emvAuthorizationRequest.getBypassSurcharge());

                            // Marks the card data as PIN incapable when the reader cannot take PIN
                            // entry and copies the mPOS acceptance mode.
                            applyPinEntryCapability(emvAuthorizationRequest, cardData);

                            commerceLogger.debug("onPostProcessEmvAuthRequestTlvDataCompleted: Card Entry Type = {}", requestedCardEntryType.toString());
                            commerceLogger.debug("onPostProcessEmvAuthRequestTlvDataCompleted: TLV Data = {}", tlvDataString);

                            // The host outcome for this card data comes back through
                            // handleEmvTransactionOutcome or one of the EMV error or cancel
                            // methods.
                            listener.providedEMVCardData(transaction, cardData);
                        }

                        // A MAC failure reports the error and completes the operation but does not
                        // end the flow on the reader.
                        @Override public void onPostProcessEmvAuthRequestTlvDataFailed(ECCError ts) {
                            listener.transactionFailed(transaction, ts);
                            listener.completed();
                        }

                        @Override public void onPostProcessEmvAuthRequestTlvDataProgress(ECLTransactionProgress progress) {
                            listener.progress(progress);
                        }
                    });
                }
            }

            // Calls the listener's completed callback synchronously with the unchanged map, except
            // for Canadian Interac where a MAC is required. In that case a MAC is calculated over
            // the processing code, amount, trace number and the value under tag 57, and then
            // stored before completion.
            private void postProcessEmvAuthRequest(IngenicoTerminalConfiguration terminalConfiguration, ECLCardEntryType cardEntryType, ECLEmvApplicationProviderRid applicationProviderRid, final HashMap<String, String> tlvData, final PostProcessEmvAuthRequestTlvDataListener listener) {

                // Reads the country from the wrapper configuration, so a null terminal
                // configuration here fails with a NullPointerException.
                if (terminalConfiguration.getCountryCode() == ECLCountryCode.CA) {
                    if (applicationProviderRid == ECLEmvApplicationProviderRid.INTERAC && requiresInteracMac(cardEntryType, terminalConfiguration)) {
                        // Reads the keys put in the Interac branch of
                        // onEmvAuthRequestDataAvailable, plus the amount under 9F02, which
                        // buildRequestMacData parses as a number.
                        final ECCSensitiveData macData = buildRequestMacData(terminalConfiguration, tlvData.get("37"), tlvData.get("9F02"), tlvData.get("38"), tlvData.get("57"));
                        // The request data is passed as pre-encoded, since buildRequestMacData
                        // already Base64-encodes its fields.
                        calculateMacValue(ECLMacValueData.MacType.CANADA, macData, true, new CardReaderStateMachine.CalculateMacValueStateListener() {

                            @Override public void progress(ECLTransactionProgress progress) {
                                listener.onPostProcessEmvAuthRequestTlvDataProgress(progress);
                            }

                            @Override
                            public void started() { }

                            @Override
                            public void inProgress() { }

                            @Override
                            public void calculatedMacValue(ECLMacValueData macValue) {

                                // add calculated mac to tlv data
                                tlvData.put("36", macValue.getMacValue().getData());

                                // add calculated mac ksn if it exists
                                final ECCSensitiveData macKsn = macValue.getMacKsn();

                                // The MAC KSN is stored only when it is present and non-empty;
                                // otherwise only the MAC value is added.
                                if (macKsn != null) {
                                    final String macKsnStr = macKsn.getData();

                                    if (macKsnStr != null) {
                                        if (!macKsnStr.isEmpty()) {
                                            tlvData.put("39", macKsnStr);
                                        }
                                    }
                                }

                                // Completion happens only after the MAC value has been stored in
                                // the map.
                                listener.onPostProcessEmvAuthRequestTlvDataCompleted(tlvData);
                            }

                            @Override public void alreadyThere() { }
                            @Override public void failed(ECCError error) { listener.onPostProcessEmvAuthRequestTlvDataFailed(error); }
                            @Override public void completed() { }
                        });

                    } else {
                        // Canadian non-Interac cards, or Interac cards that need no MAC, complete
                        // at once.
                        listener.onPostProcessEmvAuthRequestTlvDataCompleted(tlvData);
                    }
                } else {
                    listener.onPostProcessEmvAuthRequestTlvDataCompleted(tlvData);
                }
            }

            /**
             * EMV: authorization confirmation from the card reader
             *
             * @param emvAuthorizationConfirmation confirmation data from the card reader
             */
            @Override
            public void onEmvAuthConfirmationDataAvailable(IngenicoEmvAuthorizationConfirmation emvAuthorizationConfirmation) {
                // Reconciles the reader's final decision with the host outcome. A null TLV leaves
                // the outcome untouched (possibly null) and still reports the confirmation.
                if (reader.getActiveTransaction() != null) {
                    final IngenicoTlvData ingenicoTlvData = emvAuthorizationConfirmation.getTlvData();
                    ECLCardTransactionOutcome outcome = transaction.getOutcome();
                    if (ingenicoTlvData != null) {
                        commerceLogger.debug("tlv: {}", tlvToString(ingenicoTlvData));
                        // Holds the value under iccFinalTsiTag; it is stored on the outcome
                        // through setIccFinalTsi or passed to a newly created outcome.
                        final String tvr = ingenicoTlvData.getEmvTagValue(iccFinalTsiTag);
                        // Decoded from the non-EMV confirmation response code; it stays UNKNOWN
                        // when that tag is missing.
                        ECLTransactionAuthorizationResult authResult = toAuthorizationResult(ingenicoTlvData);

                        // Verify to see if we are reversing or updating the authorization result
                        if (outcome != null) {

                            // If we are approving a transaction that the card reader did not approve then we have to reverse it,
                            // but only if a reverse is allowed
                            if (outcome instanceof ECLEmvCardTransactionOutcome) {
                                ECLEmvCardTransactionOutcome emvCardTransactionOutcome = (ECLEmvCardTransactionOutcome) outcome;

                                // If it was approved but the card reader returns something else
                                if (outcome.isApproved() && (authResult != ECLTransactionAuthorizationResult.APPROVED)) {
                                    final ECLCardReaderTransactionDetails details = transaction.getDetails();
                                    // If a reverse is allowed, perform a reversal of the transaction
                                    if (details.isReverseAllowed()) {
                                        emvCardTransactionOutcome.reverse(authResult);
                                        // No reversal is allowed, just set result to APPROVED
                                    } else {
                                        outcome.updateResult(ECLTransactionAuthorizationResult.APPROVED);
                                    }
                                } else if (outcome.isApproved() && (ECLTransactionAuthorizationResult.APPROVED != authResult || ECLTransactionAuthorizationResult.PARTIALLY_APPROVED != outcome.getAuthorizationResult())) {
                                    outcome.updateResult(authResult);
                                }

                                // These two values are stored whatever the decision above was,
                                // even when the outcome was not approved.
                                emvCardTransactionOutcome.setIccFinalTsi(tvr);
                                emvCardTransactionOutcome.setIccIssuerScriptResults(ingenicoTlvData.getEmvTagValue(iccIssuerScriptResultsTag));
                            } else {
                                commerceLogger.warn("outcome not for emv");
                            }
                        } else {
                            // Create a transaction outcome based off of the auth result
                            outcome = new ECLEmvCardTransactionOutcome(authResult, new Date(), tvr);
                            transaction.setOutcome(outcome);
                        }
                    } else {
                        commerceLogger.warn("NULL tlv data");
                    }

                    final StateMachineTransactionStateListener listener = transaction.getListener();
                    // Reports the outcome, which stays null when no outcome existed and the TLV
                    // was null.
                    listener.providedAuthorizationConfirmation(transaction, outcome);
                }
            }

            /**
             * A signature was captured.
             *
             * @param signatureCaptureResponse response data provided with the captured signature
             */
            @Override
            public void onSignatureCaptureDataAvailable(IngenicoSignatureCaptureResponse signatureCaptureResponse) {
                if (reader.getActiveTransaction() != null) {
                    commerceLogger.info("RBACardReader(TransactionFlowListener): onSignatureCaptureDataAvailable");
                    final StateMachineTransactionStateListener listener = transaction.getListener();
                    final IngenicoSignatureCaptureDataFormat dataFormat = signatureCaptureResponse.getDataFormat();
                    final String rawSignatureData = signatureCaptureResponse.getSignatureData();

                    // Two capture formats map to signature data; any other format leaves null and
                    // is reported below as a signature required for an unsupported data format.
                    ECLSignatureData eclSignatureData = null;
                    if (dataFormat == IngenicoSignatureCaptureDataFormat.LEGACY_BASE_64) {
                        eclSignatureData = new ECLSignatureData(ECLSignatureData.Format.RBA_LEGACY_BASE64, rawSignatureData);
                    } else if (dataFormat == IngenicoSignatureCaptureDataFormat.BYTE_3_ASCII) {
                        eclSignatureData = new ECLSignatureData(ECLSignatureData.Format.SIG_BIN_2, rawSignatureData);
                    }

                    if (eclSignatureData != null) {
                        listener.signatureProvided(transaction, transaction.getOutcome(), eclSignatureData);
                    } else {
                        listener.signatureRequired(transaction, transaction.getOutcome(), ECLSignatureRequestReason.DEVICE_CAPTURE_DATA_FORMAT_NOT_SUPPORTED);
                    }
                }
            }

            /**
             * A signature is required
             *
             * @param signatureRequestReason why the signature is required
             */
            @Override
            public void onSignatureRequired(IngenicoSignatureRequestReason signatureRequestReason) {
                if (reader.getActiveTransaction() != null) {
                    commerceLogger.info("RBACardReader(TransactionFlowListener): onSignatureRequired");
                    final StateMachineTransactionStateListener listener = transaction.getListener();
                    final ECLSignatureRequestReason reason;
                    // The three capture-problem reasons map one-to-one; every other reader reason
                    // becomes UNKNOWN.
                    switch (signatureRequestReason) {
                        case CVM_REQUIRED_DEVICE_CAPTURE_ERROR:
                            reason = ECLSignatureRequestReason.CVM_REQUIRED_DEVICE_CAPTURE_ERROR;
                            break;
                        case CVM_REQUIRED_DEVICE_CAPTURE_NOT_SUPPORTED:
                            reason = ECLSignatureRequestReason.CVM_REQUIRED_DEVICE_CAPTURE_NOT_SUPPORTED;
                            break;
                        case CVM_REQUIRED_DEVICE_CAPTURE_CANCELLED:
                            reason = ECLSignatureRequestReason.CVM_REQUIRED_DEVICE_CAPTURE_CANCELLED;
                            break;
                        default:
                            reason = ECLSignatureRequestReason.UNKNOWN;
                    }

                    listener.signatureRequired(transaction, transaction.getOutcome(), reason);
                }
            }

            @Override
            public void onGratuityEntryAvailable(IngenicoGratuityEntryResponse gratuityEntryResponse) {
                if (reader.getActiveTransaction() != null) {
                    commerceLogger.info("RBACardReader(TransactionFlowListener): onGratuityEntryAvailable");

                    final StateMachineTransactionStateListener listener = transaction.getListener();
                    final ECLMoney gratuityAmount = gratuityEntryResponse.getGratuityAmount();
                    // The gratuity amount is reported together with the current outcome, which may
                    // still be null.
                    listener.gratuityAmountProvided(transaction, transaction.getOutcome(), gratuityAmount);
                }
            }

            /**
             * EMV: completed
             */
            @Override
            public void onEmvTransactionCompleted() {
                if (reader.getActiveTransaction() != null) {
                    final StateMachineTransactionStateListener listener = transaction.getListener();

                    // Reports completion with the stored outcome, then ends the operation on the
                    // listener.
                    listener.transactionCompleted(transaction, transaction.getOutcome());
                    listener.completed();
                }
            }

            /**
             * EMV: failed
             *
             * @param error the wrapper error
             */
            @Override
            public void onEmvTransactionFailed(IngenicoRbaWrapperError error) {
                // After an outcome exists, the failure is attached to it and an approved outcome
                // is reversed, and the transaction is still reported as completed. Without an
                // outcome it is reported as failed.
                if (reader.getActiveTransaction() != null) {
                    ECLCommerceError commerceError = RBAWrapperErrorToCommerceError.convert(error);
                    ECLCardTransactionOutcome outcome = transaction.getOutcome();
                    StateMachineTransactionStateListener listener = transaction.getListener();
                    if (outcome != null) {
                        outcome.setError(commerceError);
                        if(outcome instanceof ECLEmvCardTransactionOutcome) {
                            ECLEmvCardTransactionOutcome emvCardTransactionOutcome = (ECLEmvCardTransactionOutcome) outcome;
                            if(ECLTransactionAuthorizationResult.isApproved(outcome.getAuthorizationResult())) {
                                emvCardTransactionOutcome.reverse();
                            }
                        }
                        listener.transactionCompleted(transaction, outcome);
                    } else {
                        listener.transactionFailed(transaction, commerceError);
                    }

                    listener.completed();
                }
            }

            /**
             * The operation is no longer appropriate.
             *
             */
            @Override
            public void onIgnoredExtraChargeLookupOutcome(){
                // The ignored-callbacks only log; the flow rejected a response or command that no
                // longer applies, and no listener is told.
                commerceLogger.debug("Extra Charge lookup Outcome not accepted");

            }

            @Override
            public void onIgnoredEmvExtApplicationSelectionResponse() {
                commerceLogger.debug("EMV External Application Selection Response Not Accepted");
            }

            @Override
            public void onIgnoredExtPaymentTypeSelectionResponse() {
                commerceLogger.debug("External Payment Type Selection Response Not Accepted");
            }

            @Override
            public void onIgnoredExtAccountTypeSelectionResponse() {
                commerceLogger.debug("External Account Type Selection Response Not Accepted");
            }

            @Override
            public void onIgnoredAuthResponse() {
                commerceLogger.debug("auth response not accepted");
            }

            @Override
            public void onIgnoredEmvTransactionStart() {
                commerceLogger.debug("start txn not accepted");
            }

            @Override
            public void onIgnoredEmvTransactionEnd() {
                commerceLogger.debug("end txn not accepted");
            }

            @Override
            public void onLanguageChangedOnCardReader(ECLLanguageInformation languageInformation) {
                if (reader.getActiveTransaction() != null) {
                    commerceLogger.info("RBACardReader(TransactionFlowListener): onLanguageChangedOnCardReader");
                    StateMachineTransactionStateListener listener = transaction.getListener();
                    if (listener != null) {
                        // The reader's language is passed through getFallbackLanguage before being
                        // reported.
                        listener.cardReaderLanguageChanged(ECLLanguageUtils.getFallbackLanguage(languageInformation));
                    }
                }
            }

            /**
             * MSR: data is available for creating an auth message
             *
             * @param authorizationRequest data needed by the client to create a request to an authorization host
             */
            @Override
            public void onAuthRequestDataAvailable(IngenicoTransactionFlowAuthorizationRequest authorizationRequest) {
                // Builds magnetic-stripe, manual or similar non-EMV card data from the flow's
                // request and passes it to the listener, which later answers through
                // handleMagStripeTransactionOutcome.
                if (reader.getActiveTransaction() != null) {
                    final IngenicoCardData cardData = authorizationRequest.getCardData();
                    final ECLCardEntryType cardEntryType = toCardEntryType(cardData.getCardSource());
                    final ECLPosEntryCapability posEntryCapability = toPosEntryCapability(rbaWrapper.getTerminalConfiguration());
                    final ECLPosEntryMode posEntryMode = authorizationRequest.getPosEntryMode();
                    // Card presence is derived from the POS entry mode here, whereas
                    // toMagStripeCardData used by retrieveCardData always sets UNKNOWN.
                    final ECLMagStripeCardData magStripeCardData = new ECLMagStripeCardData(cardEntryType, posEntryCapability, posEntryMode, ECLPosEntryModeUtil.determineCardPresenceFromEntryMode(posEntryMode));

                    // RBA's default card type is CREDIT
                    magStripeCardData.setCardType(toCardType(authorizationRequest.getPaymentType()));

                    magStripeCardData.setCardEncryptionFormat(cardData.getCardEncryptionFormat());
                    magStripeCardData.setTrackDataFormat(ECLTrackDataFormat.INGENICO_RBA_TRACK_GENERIC);

                    // Applied before the PIN data is attached, so a reader without PIN entry marks
                    // the data PIN incapable even when PIN data follows.
                    applyPinEntryCapability(authorizationRequest, magStripeCardData);

                    // PIN data is optional; when present, MASTER_SESSION and DUKPT map directly
                    // and any other method becomes UNKNOWN.
                    final IngenicoPinData pinData = authorizationRequest.getPinData();
                    if (pinData != null) {
                        ECLEncryptionMethod encryptionMethod;
                        switch (pinData.getEncryptionMethod()) {
                            case MASTER_SESSION:
                                encryptionMethod = ECLEncryptionMethod.MASTER_SESSION;
                                break;
                            case DUKPT:
                                encryptionMethod = ECLEncryptionMethod.DUKPT;
                                break;
                            default:
                                encryptionMethod = ECLEncryptionMethod.UNKNOWN;
                                break;
                        }
                        final ECLCardReaderPin cardReaderPin = new ECLCardReaderPin(encryptionMethod, pinData.getKsn(), pinData.getPinData());
                        magStripeCardData.setCardReaderPin(cardReaderPin);
                    }

                    magStripeCardData.setFallback(cardData.isFallback());
                    magStripeCardData.setEncryptedCombineTrack1Data(cardData.getTrackAllEncrypted());
                    magStripeCardData.setEncryptedTrack1Data(cardData.getTrack1encrypted());
                    magStripeCardData.setEncryptedTrack2Data(cardData.getTrack2encrypted());

                    final String expDate = cardData.getExpirationDate();
                    // A null expiry date leaves the card data's default instead of setting null.
                    if (expDate != null) {
                        magStripeCardData.setExpirationDate(expDate);
                    }

                    magStripeCardData.setFirstName(cardData.getCardholderFirstName());
                    magStripeCardData.setLastName(cardData.getCardholderLastName());
                    magStripeCardData.setKsn(cardData.getEncryptionKsn());
                    magStripeCardData.setMaskedPan(cardData.getPan());
                    magStripeCardData.setServiceCode(cardData.getServiceCode());
                    magStripeCardData.setFormatCode(cardData.getFormatCode());

                    // Only CHECKING and SAVINGS are copied; a null or other account type leaves
                    // the card data's account type unset.
                    final IngenicoAccountType interacAccountType = authorizationRequest.getAccountType();
                    if (interacAccountType != null) {
                         switch (interacAccountType) {
                             case CHECKING:
                                 magStripeCardData.setAccountType(ECLAccountType.CHECKING);
                                 break;
                             case SAVINGS:
                                 magStripeCardData.setAccountType(ECLAccountType.SAVINGS);
                                 break;
                         }
                    }

                    transaction.getDetails().setTransactionLanguage(authorizationRequest.getTransactionLanguage());

                    ECLTerminalCardholderInputMode mode = transaction.getDetails().getTerminalCardholderInputMode();

                    // for extra charge rules verification
                    if (isNotInPos(mode)) {
                        transaction.getDetails().setExtraChargeInfo(authorizationRequest.getExtraChargeInfo());
                    } else {
                        magStripeCardData.setExtraChargeLookupData(new ECLExtraChargeLookupData(ECLExtraChargeLookupData.ExtraChargeLookupDataType.ENCRYPTED_TRACK_DATA, magStripeCardData.getKsn(), magStripeCardData.getEncryptedCombineTrack1Data(), ECLTrackDataFormat.INGENICO_RBA_TRACK_GENERIC, ECLExtraChargeType.UNKNOWN, ECLExtraChargeConfirmationOption.IN_POS));
                        magStripeCardData.setExtraChargeConfirmationOption(ECLExtraChargeConfirmationOption.IN_POS);
                    }

                    applyBypassSurcharge(transaction, authorizationRequest.getBypassSurcharge());

                    final StateMachineTransactionStateListener listener = transaction.getListener();

                    // Logs the assembled card data as JSON before it is handed on.
                    SimulatedCardReader.logObjectAsJSON(magStripeCardData);

                    listener.providedMagStripeCardData(transaction, magStripeCardData);
                }
            }

            @Override
            public void onConfigurationRequiresSessionKeys(final EnumSet<ECLSessionKeyType> requiredSessionKeyTypes) {
                 // Forwarded without checking for an active transaction, unlike most callbacks.
                 transaction.getListener().needsConfigurationSessionKeys(transaction, requiredSessionKeyTypes);
            }
        });

        // Transaction properties are filled from the details and handed to the flow when the
        // posted runnable starts it.
        final IngenicoTransactionFlowProperties properties = new IngenicoTransactionFlowProperties();

        properties.setSkipAmountOnCardEntryPrompt(transactionDetails.getSkipAmountOnCardEntryPrompt());

        // Only entry types the details support become reader modes.
        final CardReaderModes readerModes = toCardReaderModes(transactionDetails);
        properties.setSupportedCardReaderModes(readerModes);

        properties.setTransactionBaseAmount(transactionDetails.getTotal());
        properties.setTransactionType(toIngenicoTransactionType(transactionDetails.getType()));
        properties.setOriginalTransactionAid(transactionDetails.getOriginalTransactionAid());
        properties.setCardPresent(transactionDetails.getCardPresent());
        properties.setReverseAllowed(transactionDetails.isReverseAllowed());
        properties.setAvsZip(transactionDetails.getAvsZipCode());

        // Gratuity settings are set only when gratuity is supported; otherwise the property
        // defaults stay.
        if (transactionDetails.isGratuitySupported()) {
            properties.setUseGratuityFlow(true);
            properties.setGratuityCustomEntryAllowed(transactionDetails.isGratuityCustomAmountAllowed());
            properties.setGratuityQuickValues(commerceUtil.convertCommerceGratuityQuickValuesToRba(transactionDetails.getGratuityQuickValues()));
        }

        properties.setCashbackSupported(transactionDetails.isCashbackSupported());
        properties.setCashBackLimit(transactionDetails.getCashbackLimit());

        // Card types that RBAWrapperPaymentTypeToTenderType cannot convert are skipped, so the
        // allowed list may be shorter than the details' list.
        if (!transactionDetails.getAllowedCards().isEmpty()) {
            for (final ECLCardType type : transactionDetails.getAllowedCards()) {
                final IngenicoPaymentType paymentType = RBAWrapperPaymentTypeToTenderType.convert(type);
                if (paymentType == null) {
                    continue;
                }
                properties.getAllowedPaymentTypes().add(paymentType);
            }
        }

        if (transactionDetails.isNonEmvCreditSignatureRequired()) {
            properties.addTransactionFlowSignatureRule(new IngenicoTransactionFlowSignatureRule(IngenicoTransactionFlowSignatureRuleType.NON_EMV_CREDIT_SIGNATURE_REQUIRED));
        }

        properties.setSignatureOption(transactionDetails.getSignatureOption());

        // transactionStarted is reported before the flow starts, on the dispatcher, so the
        // listener knows about the transaction before any flow callback refers to it.
        dispatcher.postRunnable(new Runnable() {
            @Override
            public void run() {
                transaction.getListener().transactionStarted(transaction);

                transactionFlow.startTransaction(properties);
            }
        });
    }

    /**
     * Reports the error to the listener and completes it before ending the flow with the given
     * wrapper error.
     */
    private void failTransaction(final RBACardReaderTransaction transaction, final DefaultTransactionFlow flow, final ECLCommerceError.Codes codes, final IngenicoRbaWrapperError error) {
        final StateMachineTransactionStateListener listener =  transaction.getListener();
        listener.transactionFailed(transaction, new ECLCommerceError(codes));
        listener.completed();

        flow.endTransactionWithError(error);
    }

    /**
     * True for every input mode except IN_POS, including a null mode.
     */
    private boolean isNotInPos(final ECLTerminalCardholderInputMode mode) {
        return mode != ECLTerminalCardholderInputMode.IN_POS;
    }

    /**
     * Contact EMV always needs the Interac MAC. Other entry types need it only when the terminal
     * encrypts PINs with DUKPT; a null configuration means no MAC.
     */
    private boolean requiresInteracMac(final ECLCardEntryType cardEntryType, final IngenicoTerminalConfiguration terminalConfiguration) {
        if (cardEntryType == ECLCardEntryType.EMV_CONTACT) {
            return true;
        }
        return terminalConfiguration != null && terminalConfiguration.getPinEncryptionMethod() == PinEncryptionMethod.DUKPT;
    }

    /**
     * Only lowers the capability to PIN_INCAPABLE; when the reader supports PIN entry the card
     * data keeps its existing capability.
     */
    private void applyPinEntryCapability(IngenicoTransactionFlowAuthorizationRequestBase authorizationRequest, ECLCardData cardData) {
        final boolean pinEntryOnCardReader = authorizationRequest.supportPinEntryOnCardReader();
        if (!pinEntryOnCardReader) {
            cardData.setPinEntryCapability(ECLCardReaderPinEntryCapability.PIN_INCAPABLE);
        }

        cardData.setMPosAcceptanceDevice(authorizationRequest.getMPosAcceptanceDeviceMode());
    }

    /**
     * Renders all EMV tags for the debug log. It returns null for null input or when translation
     * throws, so logging never ends the confirmation handling.
     */
    private String tlvToString(final IngenicoTlvData ingenicoTlvData) {
        if (ingenicoTlvData == null) {
            return null;
        }

        final Set<String> tagIds = ingenicoTlvData.getEmvTags();
        final Map<String, String> tlv = new HashMap<>();

        for (final String id : tagIds) {
            String value = ingenicoTlvData.getEmvTagValue(id);
            tlv.put(id, value);
        }

        try {
            return TlvDictionaryTranslator.translateToString(tlv);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only DEBIT maps to a debit card; every other payment type, including null, maps to CREDIT.
     */
    private ECLCardType toCardType(final IngenicoPaymentType paymentType) {
        // RBA's default card type is CREDIT
        if (paymentType == IngenicoPaymentType.DEBIT) {
            return ECLCardType.DEBIT;
        } else {
            return ECLCardType.CREDIT;
        }
    }

    /**
     * Used by toMagStripeCardData. Returns null for null card data; both swipe sources give
     * EMV_CHIP_MSR_FALLBACK when the read was a fallback and SWIPED otherwise; unlisted sources
     * give NO_MATCH.
     */
    private ECLPosEntryMode toPosEntryMode(final IngenicoCardData cardData) {
        if (cardData == null) {
            return null;
        }
        final ECLPosEntryMode posEntryMode;

        switch (cardData.getCardSource()) {
            case MANUAL_ENTRY:
                posEntryMode = ECLPosEntryMode.MANUAL_ENTRY_PRESENCE_UNKNOWN;
                break;

            case MSD_PROXIMITY:
                posEntryMode = ECLPosEntryMode.MSD_PROXIMITY;
                break;

            case SWIPE:
            case SWIPE2:
                posEntryMode = cardData.isFallback() ? ECLPosEntryMode.EMV_CHIP_MSR_FALLBACK : ECLPosEntryMode.SWIPED;
                break;

            default:
                posEntryMode = ECLPosEntryMode.NO_MATCH;
        }
        return posEntryMode;
    }

    /**
     * Both chip contact sources map to EMV_CONTACT. Sources without a case, for example SWIPE2,
     * map to UNKNOWN.
     */
    private ECLCardEntryType toCardEntryType(final IngenicoCardSource source) {
        switch (source) {
            case MSD_PROXIMITY: return ECLCardEntryType.MSD_PROXIMITY;
            case MANUAL_ENTRY: return ECLCardEntryType.MANUALLY_ENTERED;
            case CHIP_CONTACT: //fall through
            case QUICK_CHIP_CONTACT: return ECLCardEntryType.EMV_CONTACT;
            case CHIP_PROXIMITY: return ECLCardEntryType.EMV_PROXIMITY;
            case SWIPE: return ECLCardEntryType.SWIPE;
            case MOBILE: return ECLCardEntryType.MOBILE;
            default: return ECLCardEntryType.UNKNOWN;
        }
    }

    /**
     * Builds the set from six independent checks; details that support none of these entry types
     * give an empty mode set.
     */
    private CardReaderModes toCardReaderModes(final ECLCardReaderTransactionDetails transactionDetails) {
        final Set<IngenicoCardReaderMode> modes = new HashSet<>();
        if (transactionDetails.doesSupportEntryMode(ECLCardEntryType.SWIPE)) {
            modes.add(IngenicoCardReaderMode.SWIPE);
        }
        if (transactionDetails.doesSupportEntryMode(ECLCardEntryType.MSD_PROXIMITY)) {
            modes.add(IngenicoCardReaderMode.MSD_PROXIMITY);
        }
        if (transactionDetails.doesSupportEntryMode(ECLCardEntryType.EMV_CONTACT)) {
            modes.add(IngenicoCardReaderMode.CHIP_CONTACT);
        }
        if (transactionDetails.doesSupportEntryMode(ECLCardEntryType.EMV_PROXIMITY)) {
            modes.add(IngenicoCardReaderMode.CHIP_PROXIMITY);
        }
        if (transactionDetails.doesSupportEntryMode(ECLCardEntryType.MANUALLY_ENTERED)) {
            modes.add(IngenicoCardReaderMode.MANUAL_ENTRY);
        }
        if (transactionDetails.doesSupportEntryMode(ECLCardEntryType.MOBILE)) {
            modes.add(IngenicoCardReaderMode.MOBILE);
        }
        return new CardReaderModes(modes);
    }

    /**
     * Starts at UNKNOWN and changes only for the four listed response codes, so a missing tag or
     * an unlisted code leaves UNKNOWN. COMPLETED counts as APPROVED.
     */
    private ECLTransactionAuthorizationResult toAuthorizationResult(final IngenicoTlvData ingenicoTlvData) {
        ECLTransactionAuthorizationResult authResult = ECLTransactionAuthorizationResult.UNKNOWN;
        final String response = hexToString(ingenicoTlvData.getNonEmvTagValue(confirmationResponseCodeTag));
        if (response != null) {
            IngenicoConfirmationResponseCode value = IngenicoConfirmationResponseCode.getByCode(response);
            switch (value) {
                case APPROVED:
                    commerceLogger.debug("approved");
                    authResult = ECLTransactionAuthorizationResult.APPROVED;
                    break;
                case DECLINED:
                    commerceLogger.debug("declined");
                    authResult = ECLTransactionAuthorizationResult.DECLINED;
                    break;
                case COMPLETED:
                    authResult = ECLTransactionAuthorizationResult.APPROVED;
                    break;
                case ERROR:
                    commerceLogger.debug("error");
                    authResult = ECLTransactionAuthorizationResult.SYSTEM_ERROR;
                    break;
            }
        }
        return authResult;
    }

    /**
     * Decodes hex pairs to bytes and reads them as UTF-8. For example "4142" becomes bytes 0x41
     * 0x42 and then "AB"; null gives null.
     */
    private String hexToString(final String hexData) {
        final String stringData;
        if (hexData != null) {
            byte[] confirmationResponseCodeBytes = HexDataUtil.hexStringToByteArray(hexData);
            stringData = new String(confirmationResponseCodeBytes, utf8Charset);
        } else {
            stringData = null;
        }
        return stringData;
    }

    /**
     * Reports an external failure, completes the listener, and then ends the flow on the reader.
     */
    @Override
    public void handleErrorBeforeInteraction(
            final StateMachineTransactionStateListener stateListener,
            final CardReaderTransaction transaction_,
            final ECCError err
    ) {
        commerceLogger.debug("RBACardReader: handleErrorBeforeInteraction");
        RBACardReaderTransaction transaction = (RBACardReaderTransaction)transaction_;
        stateListener.transactionFailedFromExternal(transaction, err);
        stateListener.completed();
        DefaultTransactionFlow transactionFlow = transaction.getTransactionFlow();
        transactionFlow.endTransactionWithError(toRbaError(err));
    }

    /**
     * Validates the host MAC only for Canadian Interac contact EMV transactions, using the
     * provider and entry type saved on the details; every other case calls completed
     * synchronously.
     */
    private void preProcessEmvOutcome(final CardReaderTransaction transaction, final ECLEmvCardTransactionOutcome outcome, final PreProcessEmvTransactionOutcomeListener listener) {
        final ECLCardReaderTransactionDetails transactionDetails = ((RBACardReaderTransaction) transaction).getDetails();
        final ECLCountryCode countryCode = rbaWrapper.getTerminalConfiguration().getCountryCode();
        if (countryCode == ECLCountryCode.CA) {
            final ECLEmvApplicationProviderRid applicationProviderRid = transactionDetails.getApplicationProviderRid();
            if (ECLEmvApplicationProviderRid.INTERAC == applicationProviderRid && transactionDetails.getCardEntryType() == ECLCardEntryType.EMV_CONTACT) {
                // Builds the MAC data from five outcome fields; the amount must parse as a long.
                final ECCSensitiveData macData = buildOutcomeMacData(outcome.getDebitProcessingCode(), outcome.getMacAmount(), outcome.getSystemTraceAuditNumber(), outcome.getRetrievalReferenceNumber(), outcome.getDebitResponseCode());
                // The data is passed as not pre-encoded, unlike the request side, which
                // Base64-encodes its fields.
                validateMacValue(ECLMacValueData.MacType.CANADA, macData, false, outcome.getMacValue(), new CardReaderStateMachine.ValidateMacValueStateListener() {
                    @Override
                    public void progress(ECLTransactionProgress progress) {
                        listener.onPreProcessEmvTransactionOutcomeProgress(progress);
                    }

                    @Override
                    public void started() {
                    }

                    @Override
                    public void inProgress() {
                    }

                    @Override
                    public void validatedMacValue(boolean isMacValueValid) {
                        // A MAC that fails validation becomes a MAC verification failure error,
                        // handled the same way as a validation error.
                        if (isMacValueValid) {
                            listener.onPreProcessEmvTransactionOutcomeCompleted();

                        } else {
                            listener.onPreProcessEmvTransactionOutcomeFailed(new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderMacValueVerificationFailure));
                        }
                    }

                    @Override
                    public void alreadyThere() {
                    }

                    @Override
                    public void failed(ECCError error) {
                        listener.onPreProcessEmvTransactionOutcomeFailed(error);
                    }

                    @Override
                    public void completed() {
                    }
                });
            } else {
                listener.onPreProcessEmvTransactionOutcomeCompleted();
            }
        } else {
            listener.onPreProcessEmvTransactionOutcomeCompleted();
        }
    }

    /**
     * Callbacks for preProcessEmvOutcome: any number of progress calls and then completed or
     * failed.
     */
    private interface PreProcessEmvTransactionOutcomeListener {
        void onPreProcessEmvTransactionOutcomeCompleted();
        void onPreProcessEmvTransactionOutcomeFailed(ECCError ts);
        void onPreProcessEmvTransactionOutcomeProgress(ECLTransactionProgress progress);
    }

    /**
     * Callbacks for postProcessEmvAuthRequest: any number of progress calls and then completed
     * with the possibly extended tag map, or failed.
     */
    private interface PostProcessEmvAuthRequestTlvDataListener {
        void onPostProcessEmvAuthRequestTlvDataCompleted(HashMap<String, String> tlvData);
        void onPostProcessEmvAuthRequestTlvDataFailed(ECCError ts);
        public void onPostProcessEmvAuthRequestTlvDataProgress(ECLTransactionProgress progress);
    }

    /**
     * Entry point for the host's EMV answer. It stores the outcome and listener on the
     * transaction, runs the Canadian MAC check, and then sends the authorization response to the
     * reader; the reader's final decision later arrives through
     * onEmvAuthConfirmationDataAvailable.
     */
    @Override
    public void handleEmvTransactionOutcome(
            final StateMachineTransactionStateListener stateListener,
            final CardReaderTransaction transaction_,
            final ECLEmvCardTransactionOutcome transactionOutcome
    ) {
        commerceLogger.info("RBACardReader: handleEmvTransactionOutcome");
        final RBACardReaderTransaction transaction = (RBACardReaderTransaction)transaction_;
        transaction.setListener(stateListener);
        transaction.setOutcome(transactionOutcome);
        preProcessEmvOutcome(transaction_, transactionOutcome, new PreProcessEmvTransactionOutcomeListener() {
            @Override
            public void onPreProcessEmvTransactionOutcomeCompleted() {
                final IngenicoEmvAuthorizationResponse authResp =
                        new IngenicoEmvAuthorizationResponse(transactionOutcome.getAuthorizationResult());

                // The AMEX flag changes how EmvCardTransactionOutcomeTLVConversion builds the tag
                // map for the response.
                final boolean amexEROF = transaction_.getDetails().getApplicationProviderRid() == ECLEmvApplicationProviderRid.AMEX;
                final Map<String, String> outcomeMap = EmvCardTransactionOutcomeTLVConversion.toMap(transactionOutcome, amexEROF);

                // Null values from the conversion are skipped, so only tags with a value are sent
                // to the reader.
                for (final String key : outcomeMap.keySet()) {
                    final String value = outcomeMap.get(key);
                    if (null != value) {
                        authResp.putEmvTagValue(key, value);
                        commerceLogger.debug("RBACardReader: handleEmvTransactionOutcome - adding {} tag with {} to response", key, value);
                    }
                }

                authResp.addAuthorizationResponseFlag(transactionOutcome.getAuthorizationResponseFlags());
                authResp.setSurchargeStatus(transactionOutcome.getSurchargeStatus());

                commerceLogger.debug("RBACardReader: handleEmvTransactionOutcome - adding the following response flags: {}", transactionOutcome.getAuthorizationResponseFlags().toString());

                DefaultTransactionFlow transactionFlow = transaction.getTransactionFlow();
                transactionFlow.sendEmvAuthResponse(authResp);
            }

            @Override
            public void onPreProcessEmvTransactionOutcomeProgress(ECLTransactionProgress progress) {
                stateListener.progress(progress);
            }

            @Override
            public void onPreProcessEmvTransactionOutcomeFailed(ECCError ts) {
                // Declares a local stateListener that shadows the parameter; it is the same
                // listener stored on the transaction above.
                final StateMachineTransactionStateListener stateListener = transaction.getListener();
                // The outcome was stored before validation, so this records the MAC error on it,
                // reverses it if approved, and still reports completion with the outcome.
                if (transactionOutcome != null) {
                    transactionOutcome.setError(ts);
                    if (ECLTransactionAuthorizationResult.isApproved(transactionOutcome.getAuthorizationResult())) {
                        transactionOutcome.reverse();
                    }
                    stateListener.transactionCompleted(transaction, transactionOutcome);
                } else {
                    stateListener.transactionFailed(transaction, ts);
                }

                stateListener.completed();

                final DefaultTransactionFlow flow = transaction.getTransactionFlow();
                // The flow is ended only after the listener has been told.
                flow.endTransactionWithError(IngenicoRbaWrapperError.GeneralError.GeneralError);
            }
        });
    }

    @Override
    public void handleEmvTransactionOutcomeError(
            final StateMachineTransactionStateListener stateListener,
            final CardReaderTransaction transaction_,
            final ECCError err
    ) {
        commerceLogger.debug("RBACardReader: handleEmvTransactionOutcomeError");
        final RBACardReaderTransaction transaction = (RBACardReaderTransaction)transaction_;
        stateListener.transactionFailedFromExternal(transaction, err);
        stateListener.completed();
        final DefaultTransactionFlow flow = transaction.getTransactionFlow();
        flow.endTransactionWithError(toRbaError(err));
    }


    /**
     * Treats a host communication failure as a decline. A gateway-not-responding outcome is stored
     * on the transaction and a decline due to communication error is sent to the reader, carrying
     * a fixed value under tag 8A. The final result then comes back through the confirmation
     * callback.
     */
    @Override
    public void handleEmvTransactionTransportCommunicationError(
            StateMachineTransactionStateListener stateListener,
            CardReaderTransaction transaction_,
            ECCError eccError)
    {
        commerceLogger.info("RBACardReader: handleEmvTransactionTransportCommunicationError");
        final RBACardReaderTransaction transaction = (RBACardReaderTransaction) transaction_;
        final ECLEmvCardTransactionOutcome errorOutcome = new ECLEmvCardTransactionOutcome.Builder()
                .error(new ECLConvergeError(ECLConvergeError.Codes.GatewayNotResponding))
                .build();
        transaction.setOutcome(errorOutcome);
        transaction.setListener(stateListener);
        DefaultTransactionFlow transactionFlow  = transaction.getTransactionFlow();
        IngenicoEmvAuthorizationResponse authResp = new IngenicoEmvAuthorizationResponse(ECLTransactionAuthorizationResult.DECLINED_DUE_TO_COMMUNICATION_ERROR);
        authResp.putEmvTagValue("8A", "Z3");
        transactionFlow.sendEmvAuthResponse(authResp);
    }


    @Override
    public void handleMagStripeTransactionOutcome(
            final StateMachineTransactionStateListener stateListener,
            final CardReaderTransaction transaction_,
            final ECLCardTransactionOutcome transactionOutcome
    ) {
        commerceLogger.info("RBACardReader: handleMagStripeTransactionOutcome");
        final Date date = transactionOutcome.getDateTime();
        // Formats the outcome time as a six-digit year, month and day, or null when the outcome
        // has no date.
        final String txnDate = date != null ? new SimpleDateFormat("yyMMdd").format(date) : null;
        final RBACardReaderTransaction transaction = (RBACardReaderTransaction)transaction_;
        transaction.setOutcome(transactionOutcome);

        String responseCode = responseCodeText(transactionOutcome.getResponseCode());

        // With no host response code, a fixed code is chosen from the approval flag alone: "AA"
        // when approved, "ND" otherwise.
        if (responseCode.isEmpty()) {
            if (transactionOutcome.isApproved()) {
                responseCode = "AA";
            } else {
                responseCode = "ND";
            }
        }

        // Combines the outcome with the reader serial number and RBA transaction number held on
        // the transaction and the mapped transaction type.
        final IngenicoAuthorizationResponse authResp =
                new IngenicoAuthorizationResponse(txnDate, responseCode, transactionOutcome.getAuthCode(),
                        transaction.getDeviceSerialNumber(), transaction.getRbaTransactionNumber(),
                        transactionOutcome.getAccountBalance(), toIngenicoTransactionType(transaction.getDetails().getType()));

        authResp.setSurchargeStatus(transactionOutcome.getSurchargeStatus());

        DefaultTransactionFlow transactionFlow = transaction.getTransactionFlow();
        transactionFlow.sendAuthResponse(authResp);
    }

    /**
     * Turns a null code string into "", so the caller's isEmpty check covers both cases; the
     * response code object itself must not be null.
     */
    private String responseCodeText(ECLResponseCode responseCode) {
        final String answer = responseCode.getCode();
        return answer == null ? "" : answer;
    }

    /**
     * Reports an external failure, completes the listener, and then ends the flow.
     */
    @Override
    public void handleMagStripeTransactionOutcomeError(StateMachineTransactionStateListener stateListener, CardReaderTransaction transaction_, ECCError err) {
        final RBACardReaderTransaction transaction = (RBACardReaderTransaction)transaction_;
        stateListener.transactionFailedFromExternal(transaction, err);
        stateListener.completed();

        final DefaultTransactionFlow flow = transaction.getTransactionFlow();
        flow.endTransactionWithError(toRbaError(err));
    }

    /**
     * Sends the selected application back to the flow that asked for it in
     * onEmvExtApplicationSelectionRequired.
     */
    @Override
    public void handleEmvApplicationSelection(StateMachineTransactionStateListener stateListener, CardReaderTransaction transaction_, ECLEmvApplication application) {
        final RBACardReaderTransaction transaction = (RBACardReaderTransaction)transaction_;
        final DefaultTransactionFlow transactionFlow = transaction.getTransactionFlow();
        final IngenicoEmvExtApplicationSelectionResponse response = new IngenicoEmvExtApplicationSelectionResponse(application);
        transactionFlow.sendEmvApplicationSelectionResponse(response);
    }

    /**
     * Reports an external failure, completes the listener, and then ends the flow.
     */
    @Override
    public void handleEmvApplicationSelectionError(StateMachineTransactionStateListener stateListener,
                                            CardReaderTransaction transaction_, ECCError err
    ) {
        commerceLogger.debug("RBACardReader: handleEmvApplicationSelectionError");
        final RBACardReaderTransaction transaction = (RBACardReaderTransaction)transaction_;
        stateListener.transactionFailedFromExternal(transaction, err);
        stateListener.completed();

        final DefaultTransactionFlow flow = transaction.getTransactionFlow();
        flow.endTransactionWithError(toRbaError(err));
    }

    @Override
    public void handlePaymentTypeSelection(StateMachineTransactionStateListener stateListener,
                                    CardReaderTransaction transaction_, ECLPaymentType paymentType
    ) {
        // Reverse of the mapping in onExtPaymentTypeSelectionRequired. A null or unmapped type
        // leaves null and is routed to handlePaymentTypeSelectionError as an invalid payment type.
        IngenicoPaymentType ingenicoPaymentType = null;
        if (paymentType != null) {
            switch (paymentType) {
                case DEBIT:
                    ingenicoPaymentType = IngenicoPaymentType.DEBIT;
                    break;
                case CREDIT:
                    ingenicoPaymentType = IngenicoPaymentType.CREDIT;
                    break;
                case EBT_CASH:
                    ingenicoPaymentType = IngenicoPaymentType.EBT_CASH;
                    break;
                case EBT_FOOD_STAMP:
                    ingenicoPaymentType = IngenicoPaymentType.EBT_FOOD_STAMP;
                    break;
                case STORE_CHARGE:
                    ingenicoPaymentType = IngenicoPaymentType.STORE_CHARGE;
                    break;
                case LOYALTY:
                    ingenicoPaymentType = IngenicoPaymentType.LOYALTY;
                    break;
                case PAYPAL:
                    ingenicoPaymentType = IngenicoPaymentType.PAYPAL;
                    break;
            }
        }

        if (ingenicoPaymentType != null) {
            final RBACardReaderTransaction transaction = (RBACardReaderTransaction)transaction_;
            final DefaultTransactionFlow transactionFlow = transaction.getTransactionFlow();
            final IngenicoExtPaymentTypeSelectionResponse response = new IngenicoExtPaymentTypeSelectionResponse(ingenicoPaymentType);
            transactionFlow.sendPaymentTypeSelectionResponse(response);
        } else {
            handlePaymentTypeSelectionError(stateListener, transaction_, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionInvalidPaymentType));
        }
    }

    /**
     * Reports an external failure, completes the listener, and then ends the flow.
     */
    @Override
    public void handlePaymentTypeSelectionError(StateMachineTransactionStateListener stateListener,
                                         CardReaderTransaction transaction_, ECCError err
    ) {
        commerceLogger.debug("RBACardReader: handlePaymentTypeSelectionError");
        final RBACardReaderTransaction transaction = (RBACardReaderTransaction)transaction_;
        stateListener.transactionFailedFromExternal(transaction, err);
        stateListener.completed();

        final DefaultTransactionFlow flow = transaction.getTransactionFlow();
        flow.endTransactionWithError(toRbaError(err));
    }

    @Override
    public void handleAccountTypeSelection(StateMachineTransactionStateListener stateListener,
                                    CardReaderTransaction transaction_, ECLAccountType accountType) {
        // Only CHECKING and SAVINGS map; anything else, including null, ends the transaction as an
        // invalid account type through handleAccountTypeSelectionError.
        IngenicoAccountType ingenicoAccountType = null;
        if (accountType != null) {
            switch (accountType) {
                case CHECKING:
                    ingenicoAccountType = IngenicoAccountType.CHECKING;
                    break;
                case SAVINGS:
                    ingenicoAccountType = IngenicoAccountType.SAVINGS;
                    break;
            }
        }

        if (ingenicoAccountType != null) {
            final RBACardReaderTransaction transaction = (RBACardReaderTransaction) transaction_;
            final DefaultTransactionFlow transactionFlow = transaction.getTransactionFlow();
            final IngenicoExtAccountTypeSelectionResponse response = new IngenicoExtAccountTypeSelectionResponse(ingenicoAccountType);
            transactionFlow.sendAccountTypeSelectionResponse(response);
        } else {
            handleAccountTypeSelectionError(stateListener, transaction_, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionInvalidAccountType));
        }
    }

    /**
     * Reports an external failure, completes the listener, and then ends the flow.
     */
    @Override
    public void handleAccountTypeSelectionError(StateMachineTransactionStateListener stateListener,
                                         CardReaderTransaction transaction_, ECCError eccError) {
        commerceLogger.debug("RBACardReader: handleAccountTypeSelectionError");
        final RBACardReaderTransaction transaction = (RBACardReaderTransaction)transaction_;
        stateListener.transactionFailedFromExternal(transaction, eccError);
        stateListener.completed();

        final DefaultTransactionFlow flow = transaction.getTransactionFlow();
        flow.endTransactionWithError(toRbaError(eccError));
    }

    /**
     * Cancels before the reader has started: reports a cancel to the listener, completes it, and
     * then ends the flow.
     */
    @Override
    public void cancelTransactionWaitingForStartOnCardReader(
            final StateMachineTransactionStateListener stateListener,
            final CardReaderTransaction transaction_
    ) {
        commerceLogger.info("RBACardReader: cancelTransactionWaitingForStartOnCardReader");
        final RBACardReaderTransaction transaction = (RBACardReaderTransaction)transaction_;
        stateListener.transactionFailedFromExternal(transaction, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionCanceled));
        stateListener.completed();

        final DefaultTransactionFlow flow = transaction.getTransactionFlow();
        flow.endTransactionWithError(IngenicoRbaWrapperError.GeneralError.GeneralError);
    }

    /**
     * Same cancel sequence as above; isReaderCancel is not used.
     */
    @Override
    public void cancelTransactionWaitingOnBinLookupOutcome(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, boolean isReaderCancel) {
        commerceLogger.info("RBACardReader: cancelTransactionWaitingOnBinLookupOutcome");
        RBACardReaderTransaction rbaTransaction = (RBACardReaderTransaction) transaction;
        listener.transactionFailedFromExternal(rbaTransaction, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionCanceled));
        listener.completed();

        final DefaultTransactionFlow flow = rbaTransaction.getTransactionFlow();
        flow.endTransactionWithError(IngenicoRbaWrapperError.GeneralError.GeneralError);
    }

    /**
     * Both outcome-waiting cancels share handleCancel, so a decision stored by
     * canCancelTransactionWaitingOnMagStripeOutcome is used by either.
     */
    @Override
    public void cancelTransactionWaitingOnEmvOutcome(
            StateMachineTransactionStateListener stateListener,
            CardReaderTransaction transaction_,
            boolean isReaderCancel
    ) {
        commerceLogger.info("RBACardReader: cancelTransactionWaitingOnEmvOutcome");
        handleCancel(stateListener, transaction_, isReaderCancel);
    }

    @Override
    public void cancelTransactionWaitingOnMagStripeOutcome(
            StateMachineTransactionStateListener stateListener,
            CardReaderTransaction transaction_,
            boolean isReaderCancel
    ) {
        commerceLogger.info("RBACardReader: cancelTransactionWaitingOnMagStripeOutcome");
        handleCancel(stateListener, transaction_, isReaderCancel);
    }

    /**
     * Asks the flow what a cancel would do and stores any usable answer in pendingCancelAction,
     * which the following handleCancel call then uses instead of asking again.
     */
    @Override
    public boolean canCancelTransactionWaitingOnMagStripeOutcome(CardReaderTransaction transaction_, boolean isReaderCancel) {
        RBACardReaderTransaction transaction = (RBACardReaderTransaction) transaction_;
        DefaultTransactionFlow.CancelAction cancelAction = transaction.getTransactionFlow().doWhatWithCancel(isReaderCancel);
        if (cancelAction != DefaultTransactionFlow.CancelAction.unableToCancel) {
            pendingCancelAction = cancelAction;
            return true;
        }
        return false;
    }

    /**
     * Applies the stored or freshly computed cancel action and always clears pendingCancelAction
     * at the end, so a decision never carries over to a later cancel.
     */
    private void handleCancel(
        StateMachineTransactionStateListener stateListener,
        CardReaderTransaction transaction_,
        boolean isReaderCancel
    ) {
        final RBACardReaderTransaction transaction = (RBACardReaderTransaction)transaction_;
        final DefaultTransactionFlow flow = transaction.getTransactionFlow();

        if (pendingCancelAction == null) {
            pendingCancelAction = flow.doWhatWithCancel(isReaderCancel);
        }

        // When the flow cannot cancel, nothing is reported and the flow is left running.
        if (DefaultTransactionFlow.CancelAction.unableToCancel == pendingCancelAction) {
            commerceLogger.info("RBACardReader.cancelMaybe eats it");
        } else {
            // A pending signature is cancelled by reporting a cancelled signature and completing
            // the transaction with its outcome.
            if (DefaultTransactionFlow.CancelAction.cancelSignature == pendingCancelAction) {
                commerceLogger.info("RBACardReader: cancelMaybe cancel sig");
                final ECLCardTransactionOutcome outcome = transaction.getOutcome();
                stateListener.signatureProvided(transaction_, outcome, ECLSignatureData.createCanceled());
                stateListener.transactionCompleted(transaction_, outcome);
            } else {
                // cancelTransaction, or any unexpected action after logging it, reports the
                // transaction as cancelled.
                if (DefaultTransactionFlow.CancelAction.cancelTransaction == pendingCancelAction) {
                    // expected action
                } else {
                    commerceLogger.error("RBACardReader: CancelAction Insanity {}", pendingCancelAction);
                }
                commerceLogger.info("RBACardReader: cancelMaybe blow it out");
                stateListener.transactionFailedFromExternal(transaction, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionCanceled));
            }
            // For every action other than unableToCancel, the flow is ended and then the listener
            // is completed.
            flow.endTransactionWithError(IngenicoRbaWrapperError.GeneralError.GeneralError);
            stateListener.completed();
        }
        pendingCancelAction = null;
    }

    /**
     * Cancels after the host answered. An approved EMV outcome is reversed, a cancelled signature
     * is reported, and the flow is ended before completion is reported with the outcome.
     */
    @Override
    public void cancelTransactionAfterEmvAuthorization(
            StateMachineTransactionStateListener stateListener,
            CardReaderTransaction transaction_
    ) {
        commerceLogger.info("RBACardReader: cancel after emv auth");
        final RBACardReaderTransaction transaction = (RBACardReaderTransaction)transaction_;
        final ECLCardTransactionOutcome outcome = transaction.getOutcome();

        // If an auth has been performed and succeeded then we need to reverse the transaction
        // Then we will send the EMV Outcome Ended command
        if(outcome instanceof ECLEmvCardTransactionOutcome) {
            ECLEmvCardTransactionOutcome emvCardTransactionOutcome = (ECLEmvCardTransactionOutcome) outcome;
            if(ECLTransactionAuthorizationResult.isApproved(outcome.getAuthorizationResult())) {
                emvCardTransactionOutcome.reverse();
            }
        }

        stateListener.signatureProvided(transaction_, outcome, ECLSignatureData.createCanceled());
        final DefaultTransactionFlow flow = transaction.getTransactionFlow();
        //This just sends the EMV Outcome Ended message
        flow.endTransactionWithError(IngenicoRbaWrapperError.GeneralError.GeneralError);

        stateListener.transactionCompleted(transaction_, outcome);
        stateListener.completed();
    }

    /**
     * Ends the flow and completes with the outcome supplied by the caller, not the one stored on
     * the transaction.
     */
    @Override
    public void cancelTransactionAfterEmvAuthorizationWithOutcome(
            StateMachineTransactionStateListener stateListener,
            CardReaderTransaction transaction_,
            ECLTransactionOutcome outcome)
    {
        commerceLogger.info("RBACardReader: cancel after emv auth with OutcomeProvided");
        final RBACardReaderTransaction transaction = (RBACardReaderTransaction)transaction_;
        final DefaultTransactionFlow flow = transaction.getTransactionFlow();

        flow.endTransactionWithError(IngenicoRbaWrapperError.GeneralError.GeneralError);

        stateListener.transactionCompleted(transaction_, outcome);
        stateListener.completed();
    }

    /**
     * Unlike the other cancel paths, this ends the flow before telling the listener.
     */
    @Override
    public void cancelEmvApplicationSelection(
            StateMachineTransactionStateListener stateListener,
            CardReaderTransaction transaction_
    ) {
        commerceLogger.info("RBACardReader: cancelEmvApplicationSelection");
        final RBACardReaderTransaction transaction = (RBACardReaderTransaction)transaction_;
        final DefaultTransactionFlow flow = transaction.getTransactionFlow();
        flow.endTransactionWithError(IngenicoRbaWrapperError.GeneralError.GeneralError);
        stateListener.transactionFailedFromExternal(transaction_, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionCanceled));
        stateListener.completed();
    }

    /**
     * Reads card data outside a transaction. The one-shot listener is registered before the
     * request is posted, and onError routes to the failure path so it is removed on every result.
     */
    @Override
    public void retrieveCardData(
            final CardReaderStateMachine.RetrieveCardDataStateListener stateListener,
            final EnumSet<ECLCardEntryType> entryTypes
    ) {
        commerceLogger.info("RBACardReader: retrieveCardDataOnCardReader");

        operationsListener.addTransactionListener(new RBATransactionListener() {
            @Override public void onCardReadDataAvailable(IngenicoCardData ingenicoCardData) {
                // Converts with the wrapper's current terminal configuration; null card data
                // produces a null result that is still reported.
                final ECLMagStripeCardData eclMagStripeCardData = toMagStripeCardData(ingenicoCardData, rbaWrapper.getTerminalConfiguration());
                stateListener.providedMagStripeCardData(eclMagStripeCardData);
                stateListener.completed();
                operationsListener.removeTransactionListener(this);
            }
            @Override public void onCardReadFailure(ECLCommerceError error) {
                stateListener.failed(error);
                operationsListener.removeTransactionListener(this);
            }
            @Override public void onError(final ECLCommerceError error) { onCardReadFailure(error); }
        });

        dispatcher.postRunnable(() -> {
            final IngenicoCardReadRequest cardReadRequest = new IngenicoCardReadRequest();
            // Manual entry excludes every other mode. For example, a set with MANUALLY_ENTERED and
            // SWIPE enables only manual entry.
            if (entryTypes.contains(ECLCardEntryType.MANUALLY_ENTERED)) {
                cardReadRequest.enableManualEntry(true);
            } else {
                if (entryTypes.contains(ECLCardEntryType.SWIPE)) {
                    cardReadRequest.enableSwipe(true);
                }
                if (entryTypes.contains(ECLCardEntryType.MSD_PROXIMITY)) {
                    cardReadRequest.enableMsdProximity(true);
                }
                if (entryTypes.contains(ECLCardEntryType.EMV_CONTACT)) {
                    cardReadRequest.enableChipContact(true);
                }
                if (entryTypes.contains(ECLCardEntryType.EMV_PROXIMITY)) {
                    cardReadRequest.enableChipProximity(true);
                }
            }

            commerceLogger.info("RBACardReader: calling rba wrapper startCardRead");
            // Language selection is always disabled for standalone card reads.
            cardReadRequest.setForbidLanguageSelection(true);
            rbaWrapper.startCardRead(cardReadRequest);
        });
    }

    /**
     * Standalone card reads cannot be cancelled here; the request fails as unsupported, and no
     * registered card-read listener is removed.
     */
    @Override
    public void cancelRetrieveCardData(final CardReaderStateMachine.RetrieveCardDataStateListener stateListener) {
        commerceLogger.info("RBACardReader: cancelRetrieveCardData");
        stateListener.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderUnsupportedFeature));
    }

    @Override public boolean supportStatusDuringCardRead() { return true; }

    /**
     * Starts PIN entry for the card's masked PAN. The listener registered first relays the PIN or
     * failure and then removes itself.
     */
    @Override
    public void retrievePin(final CardReaderStateMachine.RetrievePinStateListener stateListener, final ECLMagStripeCardData magStripeCardData) {
        commerceLogger.info("RBACardReader: retrievePinOnCardReader");

        operationsListener.addTransactionListener(new RBATransactionListener() {
            @Override public void onPinEntryDataAvailable(ECLCardReaderPin pin) {
                stateListener.providedPin(pin);
                stateListener.completed();
                operationsListener.removeTransactionListener(this);
            }
            @Override public void onPinEntryFailure(ECLCommerceError error) {
                stateListener.failed(error);
                operationsListener.removeTransactionListener(this);
            }
            @Override public void onError(final ECLCommerceError error) { onPinEntryFailure(error); }
        });

        dispatcher.postRunnable(() -> {
            final IngenicoPinEntryRequest pinEntryRequest = new IngenicoPinEntryRequest();
            pinEntryRequest.setAccountNumber(magStripeCardData.getMaskedPan());

            rbaWrapper.startPinEntry(pinEntryRequest);
        });
    }

    @Override
    public void retrieveSignature(final CardReaderStateMachine.RetrieveSignatureStateListener stateListener) {
        commerceLogger.info("RBACardReader: retrieveSignatureOnCardReader");

        // Kept in a variable so the posted capability check can fail through the same listener,
        // which also removes it.
        final RBATransactionListener signatureListener = new RBATransactionListener() {
            @Override public void onSignatureCaptureDataAvailable(ECLSignatureData signature) {
                stateListener.providedSignature(signature);
                stateListener.completed();
                operationsListener.removeTransactionListener(this);
            }
            @Override public void onSignatureCaptureFailure(ECLCommerceError error) {
                stateListener.failed(error);
                operationsListener.removeTransactionListener(this);
            }
            @Override public void onError(final ECLCommerceError error) { onSignatureCaptureFailure(error); }
        };
        operationsListener.addTransactionListener(signatureListener);

        dispatcher.postRunnable(() -> {
            // The check runs on the dispatcher; it relies on cardReaderAttributes having been
            // cached by a connect or attributes query.
            if (!cardReaderAttributes.isCapableOfSignature()) {
                commerceLogger.error("RBACardReader: retrieve signature - Not Supported");
                signatureListener.onSignatureCaptureFailure(new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderUnsupportedFeature));
                return;
            }

            rbaWrapper.startSignatureCapture();
        });
    }

    /**
     * Both refund kinds become RETURN; types without a case here become SALE.
     */
    private IngenicoTransactionType toIngenicoTransactionType(final ECLTransactionType requestedType) {
        IngenicoTransactionType type;
        switch (requestedType) {
            case STANDALONE_REFUND:
            case LINKED_REFUND:
                type = IngenicoTransactionType.RETURN;
                break;
            case MONEY_TRANSFER_OCT:
                type = IngenicoTransactionType.MONEY_TRANSFER_OCT;
                break;
            case BALANCE_INQUIRY:
                type = IngenicoTransactionType.BALANCE_INQUIRY;
                break;
            case VOID:
                type = IngenicoTransactionType.VOID;
                break;
            default:
                type = IngenicoTransactionType.SALE;
        }
        return type;
    }

    /**
     * Asks the cardholder to confirm the amount; the listener relays the yes or no result, or a
     * failure, and removes itself.
     */
    @Override
    public void confirmAmount(final CardReaderStateMachine.ConfirmAmountStateListener stateListener, final ECLMoney amount, final ECLTransactionType requestedType, final boolean shouldResetCardReader) {
        commerceLogger.info("RBACardReader: confirmAmountOnCardReader, totalInMinorUnits = {}, currencyCode = {}, transactionType = {}, resetCardReader = {}", amount.getAmount(), amount.getCurrencyCode().toString(), requestedType.toString(), shouldResetCardReader);
        operationsListener.addTransactionListener(new RBATransactionListener() {
            @Override public void onConfirmAmount(boolean confirmed) {
                stateListener.providedResult(confirmed);
                stateListener.completed();
                operationsListener.removeTransactionListener(this);
            }
            @Override public void onConfirmAmountFailure(ECLCommerceError error) {
                stateListener.failed(error);
                operationsListener.removeTransactionListener(this);
            }
            @Override public void onError(final ECLCommerceError error) { onConfirmAmountFailure(error); }
        });

        dispatcher.postRunnable(() -> {
            final IngenicoAmountVerificationRequest amountVerificationRequest = new IngenicoAmountVerificationRequest();

            amountVerificationRequest.setFinalAmount(amount);
            amountVerificationRequest.setTransactionType(toIngenicoTransactionType(requestedType));

            // The reset flag is passed to the wrapper request unchanged.
            amountVerificationRequest.setResetCardReader(shouldResetCardReader);

            rbaWrapper.startAmountVerification(amountVerificationRequest);
        });
    }

    /**
     * Shows a predefined message. The form listener is kept in a variable so an unmapped form can
     * fail through it and be removed.
     */
    @Override
    public void showForm(final StateMachineStateListener stateListener, final ECLCardReaderInterface.Form requestedForm_) {
        commerceLogger.info("RBACardReader: showFormOnCardReader, form = {}", requestedForm_.toString());
        final RBATransactionListener formListener = new RBATransactionListener() {
            @Override public void onFormShown(ECLCardReaderInterface.Form form) {
                stateListener.completed();
                operationsListener.removeTransactionListener(this);
            }
            @Override public void onShowFormError(ECLCardReaderInterface.Form form, ECLCommerceError error) {
                stateListener.failed(error);
                operationsListener.removeTransactionListener(this);
            }
            @Override public void onError(final ECLCommerceError error) { onShowFormError(requestedForm_, error); }
        };
        operationsListener.addTransactionListener(formListener);

        dispatcher.postRunnable(() -> {
            final IngenicoPredefinedMessageType messageType = toPredefinedMessageType(requestedForm_);
            // Forms without a predefined message type fail as unsupported, and nothing is sent to
            // the reader.
            if (messageType == null) {
                formListener.onShowFormError(requestedForm_, new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderUnsupportedFeature));

                return;
            }

            final IngenicoShowPredefinedMessageRequest showPredefinedMessageRequest = new IngenicoShowPredefinedMessageRequest();
            showPredefinedMessageRequest.setPredefinedMessageType(messageType);

            rbaWrapper.showPredefinedMessage(showPredefinedMessageRequest);
        });
    }

    /**
     * Loads EMV public keys. A temporary update listener forwards only the EMV key reboot as
     * progress. Both it and the operation listener are removed on completion or failure.
     */
    @Override
    public void updateKeys(final CardReaderStateMachine.UpdateKeysStateListener stateListener, final List<ECLPublicKeyData> publicKeys_, final String keyDate) {
        commerceLogger.info("RBACardReader: updateKeysOnCardReader");

        final RBAUpdateListener updateListener = new RBAUpdateListener() {
            @Override
            public void onDeviceUpdateStarting(ECLCommerceCardReaderUpdateType type) {
            }

            @Override
            public void onDeviceUpdateSuccess() {
            }

            @Override
            public void onDeviceUpdateFailure(ECLCommerceError err) {
            }

            @Override
            public void onDeviceRebootAfterFirmwareUpdate() {
            }

            @Override
            public void onDeviceRebootAfterFenterioUpdate() {
            }

            @Override
            public void onDeviceRebootAfterEMVKeyUpdate() {
                stateListener.progress(ECLTransactionProgress.EMV_KEY_UPDATE_REBOOT);
            }
        };
        this.updateListener.addUpdateListener(updateListener);

        operationsListener.addTransactionListener(new RBATransactionListener() {
            @Override public void onKeysUpdateCompleted(ECLCardReaderKeysResult result) {
                stateListener.updatedKeys(result);
                stateListener.completed();
                operationsListener.removeTransactionListener(this);
                RBACardReader.this.updateListener.removeUpdateListener(updateListener);
            }
            @Override public void onKeysUpdateFailure(ECLCommerceError error) {
                stateListener.failed(error);
                operationsListener.removeTransactionListener(this);
                RBACardReader.this.updateListener.removeUpdateListener(updateListener);
            }
            @Override public void onError(final ECLCommerceError error) { onKeysUpdateFailure(error); }
        });

        dispatcher.postRunnable(() -> {
            final IngenicoKeysUpdateRequest keysUpdateRequest = new IngenicoKeysUpdateRequest();

            final List<IngenicoPublicKeyData> publicKeys = new ArrayList<>();
            // Each key is copied field by field into the wrapper's key type, in the same order.
            for (final ECLPublicKeyData data : publicKeys_) {
                final String rid = data.getrId();
                final String hashId = data.getHashId();
                final String cAPublicKeyIndex = data.getcAPublicKeyIndex();
                final String digitalSignatureId = data.getDigitalSignatureId();
                final String cAPublicKey = data.getcAPublicKey();
                final String cAPublicKeyLength = data.getcAPublicKeyLength();
                final String exponent = data.getExponent();
                final String checkSum = data.getCheckSum();

                publicKeys.add(new IngenicoPublicKeyData(rid, hashId, cAPublicKeyIndex, digitalSignatureId, cAPublicKey, cAPublicKeyLength, exponent, checkSum));
            }
            // The key date is sent with the key list in the same request.
            keysUpdateRequest.setEmvKeyDate(keyDate);
            keysUpdateRequest.setKeys(publicKeys);

            rbaWrapper.startKeysUpdate(keysUpdateRequest);
        });
    }

    /**
     * Requests device status; the listener relays the status or a failure and removes itself.
     */
    @Override
    public void refreshStatus(final CardReaderStateMachine.DeviceStatusStateListener stateListener) {
        commerceLogger.info("RBACardReader: refreshStatus");

        operationsListener.addTransactionListener(new RBATransactionListener() {
            @Override public void onDeviceStatusCompleted(final CardReaderDeviceStatus deviceStatus) {
                stateListener.providedDeviceStatus(deviceStatus);
                stateListener.completed();
                operationsListener.removeTransactionListener(this);
            }
            @Override public void onDeviceStatusFailure(ECLCommerceError error) {
                stateListener.failed(error);
                operationsListener.removeTransactionListener(this);
            }
            @Override public void onError(final ECLCommerceError error) { onDeviceStatusFailure(error); }
        });

        dispatcher.postRunnable(rbaWrapper::refreshStatus);
    }

    @Override
    public ECLLanguageInformation setCurrentLanguage(ECLLanguageInformation eclLanguageInformation) {
        // The wrapper's answer is passed through getFallbackLanguage before being returned.
        return ECLLanguageUtils.getFallbackLanguage(rbaWrapper.setCurrentLanguage(eclLanguageInformation));
    }

    @Override
    public ECLLanguageInformation resetCurrentLanguage() {
        return ECLLanguageUtils.getFallbackLanguage(rbaWrapper.resetCurrentLanguage());
    }

    @Override
    public void currentLanguageNotNeededAnymore() {
        rbaWrapper.currentLanguageNotNeededAnymore();
    }

    /**
     * The MAC data is logged as "***", so the raw bytes never reach the log. The listener relays
     * the calculated value or a failure and removes itself.
     */
    @Override
    public void calculateMacValue(final ECLMacValueData.MacType macType, final ECCSensitiveData macData, final boolean isDataPreEncoded, final CardReaderStateMachine.CalculateMacValueStateListener stateListener) {
        commerceLogger.info("RBACardReader: calculateMacValue, macType = {}, macData = {}, isDataPreEncoded = {}", macType.toString(), "***", isDataPreEncoded);

        operationsListener.addTransactionListener(new RBATransactionListener() {
            @Override public void onCalculateMacValueCompleted(ECLMacValueData calculateMacValue) {
                stateListener.calculatedMacValue(calculateMacValue);
                stateListener.completed();
                operationsListener.removeTransactionListener(this);
            }
            @Override public void onCalculateMacValueFailure(ECLCommerceError error) {
                stateListener.failed(error);
                operationsListener.removeTransactionListener(this);
            }
            @Override public void onError(final ECLCommerceError error) { onCalculateMacValueFailure(error); }
        });

        dispatcher.postRunnable(() -> {
            final IngenicoMacValueCalculationRequest calculationRequest;
            // Sends the raw bytes together with the pre-encoded flag chosen by the caller.
            calculationRequest = new IngenicoMacValueCalculationRequest(macData.getDataInRawForm(), isDataPreEncoded);

            rbaWrapper.startMacValueCalculation(calculationRequest);
        });
    }

    /**
     * Registers a one-shot listener that relays the validation result or a failure to the state
     * listener and removes itself.
     */
    @Override
    public void validateMacValue(final ECLMacValueData.MacType macType, final ECCSensitiveData macData, final boolean isDataPreEncoded, final ECCSensitiveData originalMacValue, final CardReaderStateMachine.ValidateMacValueStateListener stateListener) {
        commerceLogger.info("RBACardReader: validateMacValue, macType = {}, macData = {}, originalMacValue = {}", macType, "***", "***");
        Arrays.fill(macData.getDataInRawForm(), (byte) 0);

        operationsListener.addTransactionListener(new RBATransactionListener() {
            @Override public void onValidateMacValueCompleted(boolean isMacValueValid) {
                stateListener.validatedMacValue(isMacValueValid);
                stateListener.completed();
                operationsListener.removeTransactionListener(this);
            }
            @Override public void onValidateMacValueFailure(ECLCommerceError error) {
                stateListener.failed(error);
                operationsListener.removeTransactionListener(this);
            }
            @Override public void onError(final ECLCommerceError error) { onValidateMacValueFailure(error); }
        });

        dispatcher.postRunnable(() -> {
            rbaWrapper.startMacValueCalculation(null);
        });
    }

    @Override
    public void loadSessionKeys(final List<ECLSessionKey> sessionKeys, final CardReaderStateMachine.LoadSessionKeysStateListener stateListener) {
        // Session keys are logged only as "***".
        commerceLogger.info("RBACardReader: loadSessionKeys, mac = {}, pin = {}", "***", "***");
        commerceLogger.debug("RBACardReader: loadSessionKeys, mac = {}, pin = {}", "***", "***");

        operationsListener.addTransactionListener(new RBATransactionListener() {
            @Override public void onLoadSessionKeysCompleted() {
                stateListener.loadedSessionKeys();
                stateListener.completed();
                operationsListener.removeTransactionListener(this);
            }
            @Override public void onLoadSessionKeysFailure(ECLCommerceError error) {
                stateListener.failed(error);
                operationsListener.removeTransactionListener(this);
            }
            @Override public void onError(final ECLCommerceError error) { onLoadSessionKeysFailure(error); }
        });

        dispatcher.postRunnable(() -> {
            String macSessionKey = null;
            String pinSessionKey = null;

            // Only CANADA_MAC and CANADA_PIN keys are used. A later key of the same type replaces
            // an earlier one, and a missing type is sent as null.
            for (final ECLSessionKey sessionKey : sessionKeys) {
                if (sessionKey.getSessionKeyType() == ECLSessionKeyType.CANADA_MAC) {
                    macSessionKey = sessionKey.getSessionKey().getData();
                } else if (sessionKey.getSessionKeyType() == ECLSessionKeyType.CANADA_PIN) {
                    pinSessionKey = sessionKey.getSessionKey().getData();
                }
            }

            final IngenicoSessionKeysLoadRequest sessionKeysLoadRequest = new IngenicoSessionKeysLoadRequest(macSessionKey, pinSessionKey);

            rbaWrapper.loadSessionKeys(sessionKeysLoadRequest);
        });
    }

    @Override
    public void setDailyRebootTime(final com.fenterio.commerce.datatype.ECLTime rebootTime, final StateMachineStateListener stateListener) {
        // Only a non-null time outside 00:00 to 23:59 is rejected, and this happens before any
        // listener is registered. A null time means resetting to the default.
        if (rebootTime != null
                && (rebootTime.getHour() < 0 || rebootTime.getHour() > 23 || rebootTime.getMinute() < 0 || rebootTime.getMinute() > 59)) {
            stateListener.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderDailyRebootTimeInvalid));
            return;
        }

        commerceLogger.info(rebootTime != null ? "RBACardReader: setDailyRebootTimeOnCardReader" : "RBACardReader: resetDailyRebootTimeOnCardReader");

        operationsListener.addTransactionListener(new RBATransactionListener() {
            @Override public void onSetDailyRebootTimeCompleted(final boolean isRebooting) {
                // Reports rebooting progress only when the wrapper says setting the time triggers
                // a reboot, then completes in either case.
                if (isRebooting) {
                    stateListener.progress(ECLTransactionProgress.PIN_PAD_REBOOTING);
                }
                stateListener.completed();
                operationsListener.removeTransactionListener(this);
            }
            @Override public void onSetDailyRebootTimeFailure(ECLCommerceError error) {
                stateListener.failed(error);
                operationsListener.removeTransactionListener(this);
            }
            @Override public void onError(final ECLCommerceError error) { onSetDailyRebootTimeFailure(error); }
        });

        dispatcher.postRunnable(() -> {
            final String rebootTimeString;
            // Formats hour and minute as four digits, for example 7:05 becomes "0705" and null
            // becomes "0400" from defaultRebootTime.
            if (rebootTime != null) {
                rebootTimeString = String.format(Locale.US, "%02d%02d", rebootTime.getHour(), rebootTime.getMinute());
            } else {
                rebootTimeString = String.format(Locale.US, "%02d%02d", defaultRebootTime.getHour(), defaultRebootTime.getMinute());
            }

            commerceLogger.info("RBACardReader: calling rba wrapper setDailyRebootTime");
            rbaWrapper.setDailyRebootTime(rebootTimeString);
        });
    }

    @Override
    public ECLTime getDailyRebootTime() {
        final ECLTime answer = rbaWrapper.getDailyRebootTime();
        // Logs the time in the same four-digit form used when setting it, or a null marker.
        commerceLogger.info(answer == null ? "RBACardReader: getDailyRebootTimeOnCardReader: reboot time is NULL" : "RBACardReader: getDailyRebootTimeOnCardReader: " + String.format(Locale.US, "%02d%02d", answer.getHour(), answer.getMinute()));
        return answer;
    }

    /**
     * Resets device state. Success clears every transaction listener, not just this one, so
     * listeners of other pending operations are dropped and get no callback.
     */
    @Override
    public void reset(final StateMachineStateListener stateListener) {
        commerceLogger.info("RBACardReader: reset");

        operationsListener.addTransactionListener(new RBATransactionListener() {
            @Override public void onResetDeviceStateSuccess() {
                operationsListener.clearTransactionListeners();
                stateListener.completed();
            }
            // On failure only this listener is removed before reporting.
            @Override public void onResetDeviceStateFailure(ECLCommerceError error) {
                operationsListener.removeTransactionListener(this);
                stateListener.failed(error);
            }
            @Override public void onError(final ECLCommerceError error) { onResetDeviceStateFailure(error); }
        });

        rbaWrapper.resetDeviceState();
    }

    /**
     * Requests a reboot. The listener removes itself as soon as the reboot starts and reports
     * nothing to stateListener then; only a failure is reported.
     */
    @Override
    public void reboot(final StateMachineStateListener stateListener) {
        commerceLogger.info("RBACardReader: reboot");

        operationsListener.addTransactionListener(new RBATransactionListener() {
            @Override
            public void onRebootDeviceStarting() {
                operationsListener.removeTransactionListener(this);
            }
            @Override public void onRebootDeviceFailure(ECLCommerceError error) {
                stateListener.failed(error);
                operationsListener.removeTransactionListener(this);
            }
            @Override public void onError(final ECLCommerceError error) { onRebootDeviceFailure(error); }
        });

        rbaWrapper.rebootDevice();
    }

    @Override
    public void pair(final StateMachineStateListener stateListener) {
        // A null listener returns at once; otherwise the unsupported-pairing failure is posted
        // through the dispatcher.
        if (null == stateListener) {
            return;
        }

        dispatcher.postRunnable(() -> stateListener.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLDevicePairingNotSupported)));
    }

    /**
     * Six forms have predefined messages; any other form gives null, which showForm reports as
     * unsupported.
     */
    private IngenicoPredefinedMessageType toPredefinedMessageType(ECLCardReaderInterface.Form requestedForm_) {
        switch (requestedForm_) {
            case APPROVED: return IngenicoPredefinedMessageType.TXN_APPROVED;
            case DECLINED: return IngenicoPredefinedMessageType.TXN_DECLINED;
            case CANCELED: return IngenicoPredefinedMessageType.TXN_CANCELLED;
            case THANK_YOU: return IngenicoPredefinedMessageType.THANK_YOU;
            case WAIT: return IngenicoPredefinedMessageType.WAIT_PLEASE;
            case PROCESSING: return IngenicoPredefinedMessageType.PROCESSING;
            default: return null;
        }
    }

    /**
     * Every commerce error maps to GeneralError; the argument is not inspected.
     */
    private IngenicoRbaWrapperError toRbaError(ECCError error) {
        return IngenicoRbaWrapperError.GeneralError.GeneralError;
    }

    /**
     * US and CA both give EMV_CHIP_DUAL_INTERFACE; any other country gives null. The configuration
     * must not be null.
     */
    private ECLPosEntryCapability toPosEntryCapability(final IngenicoTerminalConfiguration terminalConfiguration) {
        final ECLCountryCode countryCode = terminalConfiguration.getCountryCode();
        if (countryCode == ECLCountryCode.US) {
            return ECLPosEntryCapability.EMV_CHIP_DUAL_INTERFACE;
        } else if (countryCode == ECLCountryCode.CA) {
            return ECLPosEntryCapability.EMV_CHIP_DUAL_INTERFACE;
        }

        return null;
    }

    @Override
    public void deviceWillBeReleased() {
    }

    @Override
    public void clearSessionKeys() {
         rbaWrapper.clearSessionKeys();
    }

    /**
     * Only the in-POS surcharge change-card reason has a wrapper equivalent. Every other reason is
     * passed as null, together with GeneralError.
     */
    @Override
    public void restartCardRead(final ECLCardReaderInterface.RestartCardReadReason reason, final StateMachineTransactionStateListener stateListener, final CardReaderTransaction transaction_) {
        commerceLogger.info("RBACardReader: restartCardRead");
        final RBACardReaderTransaction transaction = (RBACardReaderTransaction)transaction_;
        final DefaultTransactionFlow transactionFlow = transaction.getTransactionFlow();

        IngenicoRestartCardReadReason ingenicoRestartCardReadReason = null;
        if(reason == ECLCardReaderInterface.RestartCardReadReason.SURCHARGE_CONFIRMATION_IN_POS_CHANGE_CARD) {
            ingenicoRestartCardReadReason = IngenicoRestartCardReadReason.SURCHARGE_CONFIRMATION_IN_APP_CHANGE_CARD;
        }

        transactionFlow.restartCardRead(ingenicoRestartCardReadReason, IngenicoRbaWrapperError.GeneralError.GeneralError);
    }

    /**
     * Builds card data for standalone reads. Null input gives null, and card presence is always
     * UNKNOWN because no POS entry mode comes from a transaction flow here.
     */
    private ECLMagStripeCardData toMagStripeCardData(final IngenicoCardData ingenicoCardData, final IngenicoTerminalConfiguration terminalConfiguration) {
        if (ingenicoCardData == null) {
            return null;
        }

        final ECLCardEntryType cardEntryType = toCardEntryType(ingenicoCardData.getCardSource());
        final ECLPosEntryCapability posEntryCapability = toPosEntryCapability(terminalConfiguration);
        final ECLPosEntryMode posEntryMode = toPosEntryMode(ingenicoCardData);
        final ECLMagStripeCardData eclMagStripeCardData = new ECLMagStripeCardData(cardEntryType, posEntryCapability, posEntryMode, ECLTriState.UNKNOWN);

        eclMagStripeCardData.setLastName(ingenicoCardData.getCardholderLastName());
        eclMagStripeCardData.setFirstName(ingenicoCardData.getCardholderFirstName());
        // A null expiry date leaves the default instead of setting null.
        if (null != ingenicoCardData.getExpirationDate()) {
            eclMagStripeCardData.setExpirationDate(ingenicoCardData.getExpirationDate());
        }
        eclMagStripeCardData.setEncryptedCombineTrack1Data(ingenicoCardData.getTrackAllEncrypted());
        eclMagStripeCardData.setKsn(ingenicoCardData.getEncryptionKsn());
        eclMagStripeCardData.setMaskedPan(ingenicoCardData.getPan());
        eclMagStripeCardData.setFormatCode(ingenicoCardData.getFormatCode());
        eclMagStripeCardData.setServiceCode(ingenicoCardData.getServiceCode());
        eclMagStripeCardData.setFallback(ingenicoCardData.isFallback());

        eclMagStripeCardData.setCardEncryptionFormat(ingenicoCardData.getCardEncryptionFormat());
        eclMagStripeCardData.setTrackDataFormat(ECLTrackDataFormat.INGENICO_RBA_TRACK_GENERIC);

        return eclMagStripeCardData;
    }

    /**
     * Checks tags 4F, 84 and 9F06 in that order and returns the first provider that is known.
     * Present tags that all give unknown results yield UNKNOWN, and no present tag yields UNSET.
     * For example, 4F unrecognized and 84 recognized returns the provider from 84.
     */
    private ECLEmvApplicationProviderRid determineRid(final IngenicoTlvData tlvData) {
        ECLEmvApplicationProviderRid applicationProviderRid = ECLEmvApplicationProviderRid.UNSET;

        final String[] TAGS_TO_CHECK = { "4F", "84", "9F06" };
        for (final String tagToCheck : TAGS_TO_CHECK) {
            if (!tlvData.getEmvTags().contains(tagToCheck)) {
                continue;
            }
            final String aid = tlvData.getEmvTagValue(tagToCheck);
            applicationProviderRid = ECLEmvApplicationProviderRid.determineApplicationProviderByAid(aid);

            if (applicationProviderRid != null && applicationProviderRid != ECLEmvApplicationProviderRid.UNSET && applicationProviderRid != ECLEmvApplicationProviderRid.UNKNOWN) {
                return applicationProviderRid;
            }
            applicationProviderRid = ECLEmvApplicationProviderRid.UNKNOWN;
        }

        return applicationProviderRid;
    }

    /**
     * Matches "Y" ignoring case; any other value, including null, leaves the current bypass
     * setting unchanged.
     */
    private void applyBypassSurcharge(final RBACardReaderTransaction transaction, final String bypassSurcharge) {
        if ("Y".equalsIgnoreCase(bypassSurcharge)) {
            transaction.getDetails().setBypassCreditSurcharge("Y");
        }
    }
    /**
     * Null gives UNSET, and values other than CHECKING and SAVINGS give UNKNOWN; the Interac
     * branch removes the account type entry for both.
     */
    private static ECLAccountType toAccountType(final IngenicoAccountType accountType) {
        ECLAccountType eclAccountType = ECLAccountType.UNSET;

        if (accountType != null) {
            switch (accountType) {
                case CHECKING:
                    eclAccountType = ECLAccountType.CHECKING;
                    break;
                case SAVINGS:
                    eclAccountType = ECLAccountType.SAVINGS;
                    break;
                default:
                    eclAccountType = ECLAccountType.UNKNOWN;
                    break;
            }
        }

        return eclAccountType;
    }

    /**
     * Joins the processing code, the amount zero-padded to 12 digits and the trace number with
     * single spaces plus a trailing space, then Base64-encodes the result. For example "1234"
     * becomes "000000001234". The amount must parse as a long.
     */
    private static ECCSensitiveData buildRequestMacData(IngenicoTerminalConfiguration terminalConfiguration, String transactionType, String cardAmount, String systemTraceAuditNumber, String track2Data) {
        final String data = transactionType + " " + String.format("%012d", Long.parseLong(cardAmount)) + " " + systemTraceAuditNumber + " ";
        final String encodedData = base64.encodeToString(data.getBytes(utf8Charset), 2);

        ECCSensitiveData macData;

        // With DUKPT, the part of the tag 57 value before its first "D" is appended with ':'
        // separators; the value must contain a "D". Otherwise the whole value is appended with '!'
        // separators.
        if (terminalConfiguration != null && terminalConfiguration.getPinEncryptionMethod() == PinEncryptionMethod.DUKPT) {
            final String ksnOfTrack2EncryptedData = track2Data.substring(0, track2Data.indexOf("D"));
            macData = new ECCSensitiveData(String.format("%s:%s:", encodedData, ksnOfTrack2EncryptedData));
        } else {
            macData = new ECCSensitiveData(String.format("%s!%s!", encodedData, track2Data));
        }

        return macData;
    }

    /**
     * Joins five outcome fields with single spaces plus a trailing space, with the amount
     * zero-padded to 12 digits, and leaves the result unencoded.
     */
    private static ECCSensitiveData buildOutcomeMacData(String debitProcessingCode, String macAmount, String systemTraceAuditNumber, String retrievalReferenceNumber, String debitResponseCode) {
        final String data = debitProcessingCode + " " + String.format("%012d", Long.parseLong(macAmount)) + " " + systemTraceAuditNumber + " " + retrievalReferenceNumber + " " + debitResponseCode + " ";
        return new ECCSensitiveData(data);
    }

    /**
     * Returns true only when tag 9F27 is present and, trimmed, equals "00". For example " 00 "
     * counts as declined, while a missing, empty or other value does not.
     */
    private static boolean isFirstGenAcDeclined(final HashMap<String, String> tlvData, final RBACardReaderTransaction transaction, final ECLCardEntryType cardEntryType) {

        // contactless refunds are never treated as declined here
        if (cardEntryType == ECLCardEntryType.EMV_PROXIMITY) {
            // A contactless refund returns false before the tag is examined.
            final ECLCardReaderTransactionDetails details = transaction.getDetails();
            final ECLTransactionType transactionType = details.getType();

            if (ECLTransactionType.isRefund(transactionType)) {
                return false;
            }
        }

        boolean declined = false;
        // An empty or null tag map counts as not declined.
        if (tlvData != null && tlvData.size() != 0) {
            final String aC = tlvData.get("9F27");
            if (!ECLStringUtil.isNullOrEmpty(aC, true)) {
                // cryptogram information data "00" means the card returned an AAC
                declined = (aC.trim().compareTo("00") == 0);
            }
        }

        return declined;
    }
}
