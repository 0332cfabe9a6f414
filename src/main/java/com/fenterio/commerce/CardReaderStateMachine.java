/*
 * Drives a card reader through connecting, initializing, firmware updates, payment transactions
 * and one-off reader operations by keeping one current CardReaderState and handing most requests
 * to it. Most public methods post their work onto a command dispatcher. There they build a
 * listener whose started, completed and failed callbacks switch the current state and notify
 * caller listeners, then call the matching method on whatever state is current at that moment. The
 * instance also holds the active TransactionListener, a disconnect listener registered on the
 * reader, and an update flag. Many operations snapshot the state before starting and restore that
 * snapshot when they complete or fail.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLAccountType;
import com.fenterio.commerce.datatype.ECLDeviceConnectionChangeReason;
import com.fenterio.commerce.datatype.ECLEmvApplication;
import com.fenterio.commerce.datatype.ECLExtraChargeType;
import com.fenterio.commerce.datatype.ECLLanguageInformation;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLPaymentType;
import com.fenterio.commerce.datatype.ECLSessionKeyType;
import com.fenterio.commerce.datatype.ECLTime;
import com.fenterio.commerce.datatype.ECLTransactionAuthorizationResult;
import com.fenterio.commerce.datatype.logging.CommerceLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the current state for one reader connection and routes reader operations through it; state
 * objects decide whether an operation may run and call back into the listeners built here.
 */
class CardReaderStateMachine {
    /**
     * All state objects are static singletons shared by every state machine instance. Transitions
     * and checks compare them by reference (setState and isWaitingOnResponse use ==), so each
     * state must carry no per-reader data.
     */
    private static final CardReaderState disconnectedState = new CardReaderDisconnectedState();
    private static final CardReaderState connectingState = new CardReaderConnectingState();
    private static final CardReaderState connectedState = new CardReaderConnectedState();
    private static final CardReaderState initializingState = new CardReaderInitializingState();
    private static final CardReaderState initializedState = new CardReaderInitializedState();
    private static final CardReaderState disconnectingState = new CardReaderDisconnectingState();
    private static final CardReaderState updatingState = new CardReaderUpdatingState();
    private static final CardReaderState updatingKeysState = new CardReaderUpdatingKeysState();
    private static final CardReaderState resettingState = new CardReaderResettingState();
    private static final CardReaderState rebootingState = new CardReaderRebootingState();
    private static final CardReaderState transactionStartedState = new CardReaderTransactionStartedState();
    private static final CardReaderState waitingRequestedSessionKeysState = new CardReaderWaitingRequestedSessionKeysState();
    private static final CardReaderState waitingApplicationSelectionState = new CardReaderWaitingApplicationSelectionState();
    private static final CardReaderState waitingPaymentTypeSelectionState = new CardReaderWaitingPaymentTypeSelectionState();
    private static final CardReaderState waitingAccountTypeSelectionState = new CardReaderWaitingAccountTypeSelectionState();
    private static final CardReaderState extraChargeLookupWaitState = new CardReaderExtraChargeLookupWaitForResponseState();
    private static final CardReaderState emvWaitingOnResponseState = new CardReaderEmvTransactionWaitingOnResponseState();
    private static final CardReaderState canceledEmvWaitingOnResponseState = new CardReaderCanceledEmvTransactionWaitingOnResponseState();
    private static final CardReaderState errorWhileEmvWaitingOnResponseState = new CardReaderErrorWhileEmvTransactionWaitingOnResponseState();
    private static final CardReaderState disconnectWhileEmvWaitingOnResponseState = new CardReaderDisconnectWhileEmvTransactionWaitingOnResponseState();
    private static final CardReaderState magStripeWaitingOnResponseState = new CardReaderMagStripeTransactionWaitingOnResponseState();
    private static final CardReaderState disconnectedWhileMagStripeWaitingOnResponseState = new CardReaderDisconnectedWhileMagStripeTransactionWaitingOnResponseState();
    private static final CardReaderState onDemandOperationInProgressState = new CardReaderOnDemandOperationInProgressState();
    private static final CardReaderState onDemandCardReadInProgressState = new CardReaderOnDemandCardReadInProgressState();
    private static final CardReaderState emvAuthorizationConfirmedState = new CardReaderEmvTransactionAuthorizationConfirmedState();
    private static final Logger logger = LoggerFactory.getLogger(CardReaderStateMachine.class);
    private static final CommerceLogger commerceLogger = CommerceLogger.getLogger(logger);
    /**
     * One error instance is shared by every rejection caused by an unsecured reader channel,
     * across all operations below.
     */
    private static final ECLCommerceError unsecuredChannelError = new ECLCommerceError(ECLCommerceError.Codes.ECLOperationNotAllowedUnsecuredChannel);
    /**
     * Monitor held by most operation callbacks and by the calls into the current state. setState
     * does not take it itself, so callers that need state changes ordered with callbacks hold it
     * around the call.
     */
    private final Object stateLock = new Object();
    /**
     * Caller-supplied dispatcher that every listener wrapper built here is given, so caller-facing
     * callbacks go through it rather than being invoked directly by this code.
     */
    private final ECLDispatcher dispatcher;
    /**
     * Dispatcher from the commerce factories that runs the bodies of the public operations posted
     * with postRunnable, so those bodies run after the public method has returned.
     */
    private final ECLDispatcher commandDispatcher;
    /**
     * Current state; the constructor sets it to disconnectedState, so it is non-null afterwards.
     * Operation bodies read it when they run, not when the request was made.
     */
    private CardReaderState state;
    /**
     * Transaction listener of the transaction in progress. TransactionListener.started sets it and
     * completed() clears it. The continuation methods below give up, or forward null, when no
     * transaction has started.
     */
    private StateMachineTransactionStateListener transactionListener;
    /**
     * At most one disconnect listener exists at a time: registerDisconnectListener only builds one
     * while this is null, and each disconnect path clears it after removing it from the reader.
     */
    private CardReaderImplInterface.DisconnectListener disconnectListener;
    /**
     * True from the started callback of an update until its completed or failed callback.
     * Initialization treats the reader as up to date while it is set, so an initialization
     * finishing during an update does not start a second one.
     */
    private boolean updatingConfiguration;
    private final CardReaderListenerDispatcher cardReaderListenersDispatcher;
    private final DeviceStatusListenerDispatcher deviceStatusListenersDispatcher;

    /**
     * The dispatcher passed in carries listener notifications, while operation bodies run on the
     * factory dispatcher.
     */
    CardReaderStateMachine(final ECLDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.commandDispatcher = ECLCommerce.commerceFactories.getDispatcher();

        this.cardReaderListenersDispatcher = new CardReaderListenerDispatcher(dispatcher);
        this.deviceStatusListenersDispatcher = new DeviceStatusListenerDispatcher(dispatcher);

        // Starting from null, this first setState always logs and stores disconnectedState.
        setState(disconnectedState);
    }

    public void addCardReaderListener(final ECLCardReaderListener listener) {
        this.cardReaderListenersDispatcher.addListener(listener);
    }

    public void removeCardReaderListener(final ECLCardReaderListener listener) {
        this.cardReaderListenersDispatcher.removeListener(listener);
    }

    public void addDeviceStatusListener(final ECLDeviceStatusListener listener) {
        this.deviceStatusListenersDispatcher.addListener(listener);
    }

    public void removeDeviceStatusListener(final ECLDeviceStatusListener listener) {
        this.deviceStatusListenersDispatcher.removeListener(listener);
    }

    /**
     * Only logs and stores the new state; no listener hears about state changes. A request for the
     * state already current is ignored and produces no log line.
     */
    private void setState(CardReaderState newState) {
        final CardReaderState oldState = this.state;
        if (newState == oldState) {
            return;
        }

        commerceLogger.info("setting state to {} from {}", newState, oldState);
        this.state = newState;
    }

    /**
     * Guards against a null state, although after construction the field is always set.
     */
    public boolean isClosed() {
        final CardReaderState currentState = this.state;
        return (currentState != null) && currentState.isClosed();
    }

    public boolean isIdle() {
        return this.state.isIdle();
    }

    /**
     * Tells listeners the reader connected and is about to initialize, then queues initialization
     * on the command dispatcher. Which state handles initializeReader is decided when the queued
     * runnable runs, not when this method is called.
     */
    private void initializeConnectedReader(final CardReader cardReader, final boolean updateIfNecessary) {
        this.cardReaderListenersDispatcher.cardReaderConnectedAndWillInitialize(cardReader);

        // Listener for the initialization step; its callbacks move the machine to initializing,
        // initialized or back to connected.
        StateMachineStateListener stateListener = new StateMachineStateListener() {
            @Override
            public void inProgress() {
            }

            @Override
            public void started() {
                // Initialization actually started on the reader.
                CardReaderStateMachine.this.setState(initializingState);
            }

            // The reader is already initialized, so listeners hear it is initialized, with an
            // unknown connected reason, and the state is left as it is.
            @Override
            public void alreadyThere() {
                CardReaderStateMachine.this.cardReaderListenersDispatcher.cardReaderInitialized(cardReader, ECLDeviceConnectionChangeReason.CONNECTED_UNKNOWN);
            }

            @Override
            public void completed() {
                // Enters initializedState before checking the firmware, so a failed or refused
                // check below drops back to connectedState from here.
                CardReaderStateMachine.this.setState(initializedState);
                boolean upToDate;
                try {
                    // isUpToDate can throw. In that case the reader stays connected but not
                    // initialized, the error code is reported, and no disconnect listener is
                    // registered on this path.
                    upToDate = cardReader.isUpToDate();
                } catch (ECLCommerceException e) {
                    commerceLogger.error("isUpToDate threw exception: code {}", e.getCode().name());
                    CardReaderStateMachine.this.setState(connectedState);
                    cardReaderListenersDispatcher.cardReaderConnectionOrInitializationError(cardReader, new ECLCommerceError(e.getCode()));
                    return;
                }

                // An update already running counts as up to date. Example: an update whose started
                // callback set updatingConfiguration and which reconnects and reinitializes the
                // reader reports initialized here instead of calling update again.
                if (upToDate || updatingConfiguration) {
                    commerceLogger.debug("card reader firmware/customizations are up to date");
                    // Registration is a no-op if a disconnect listener already exists.
                    CardReaderStateMachine.this.registerDisconnectListener(cardReader);
                    cardReaderListenersDispatcher.cardReaderInitialized(cardReader, cardReader.getCardReaderImpl().getConnectedReason());
                } else {
                    if (updateIfNecessary) {
                        commerceLogger.debug("card reader firmware/customizations are not up to date. updating card reader..");
                        // Hands control to cardReader.update with true; no initialized callback is
                        // sent from this branch.
                        cardReader.update(true);
                    } else {
                        commerceLogger.debug("card reader firmware/customizations are not up to date; not updating card reader");
                        // The caller refused automatic updates, so the reader is left connected
                        // and ECLCardReaderNeedsUpdate is reported as an initialization error.
                        CardReaderStateMachine.this.setState(connectedState);
                        cardReaderListenersDispatcher.cardReaderConnectionOrInitializationError(cardReader, new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderNeedsUpdate));
                    }
                }
            }

            @Override
            public void failed(final ECCError error) {
                // A failed initialization keeps the connection, so the state returns to
                // connectedState rather than disconnectedState.
                CardReaderStateMachine.this.setState(connectedState);
                cardReaderListenersDispatcher.cardReaderConnectionOrInitializationError(cardReader, error);
            }

            @Override
            public void progress(final ECLTransactionProgress progress) {
                cardReaderListenersDispatcher.cardReaderProgress(cardReader, progress);
            }
        };

        // The lambda reads the state field when it runs, so a state change queued earlier is taken
        // into account.
        commandDispatcher.postRunnable(() -> state.initializeReader(cardReader, stateListener));
    }

    /**
     * Connects through the current state. On success it registers the disconnect listener, enters
     * connectedState, queues initialization and then reports CONNECTED to device-status listeners.
     * If the reader is already connected, only initialization is queued.
     */
    public void connectCardReader(final CardReader cardReader, final boolean updateIfNecessary) {
        // pThis and CardReaderStateMachine.this refer to the same instance; both forms are used in
        // the listener below.
        final CardReaderStateMachine pThis = this;

        StateMachineStateListener stateListener = new StateMachineStateListener() {
            @Override
            public void started() {
                pThis.setState(connectingState);
            }

            @Override
            public void inProgress() {
            }

            @Override
            public void completed() {
                // The disconnect listener is registered before the state becomes connected, so a
                // disconnect during initialization is already seen.
                CardReaderStateMachine.this.registerDisconnectListener(cardReader);
                pThis.setState(connectedState);
                // Initialization is only queued here; it runs on the command dispatcher after this
                // callback returns.
                pThis.initializeConnectedReader(cardReader, updateIfNecessary);
                CardReaderStateMachine.this.deviceStatusListenersDispatcher.deviceConnectionStateChanged(cardReader,
                        ECLDeviceConnectionState.CONNECTED);
            }

            @Override
            public void alreadyThere() {
                // Already connected: skip connecting and go straight to initialization, without
                // another CONNECTED device-status event.
                pThis.initializeConnectedReader(cardReader, updateIfNecessary);
            }

            @Override
            public void failed(final ECCError error) {
                // Every failure is reported first. Then the state falls back to disconnectedState,
                // unless the error carries ECLCardReaderUpdating or ECLCardReaderUpdatingKeys.
                // Example: a connect refused with ECLCardReaderUpdating notifies listeners and
                // keeps updatingState.
                cardReaderListenersDispatcher.cardReaderConnectionOrInitializationError(cardReader, error);
                if (error instanceof ECLCommerceError) {
                    if (((ECLCommerceError) error).contains(EnumSet.of
                            (ECLCommerceError.Codes.ECLCardReaderUpdating,
                                ECLCommerceError.Codes.ECLCardReaderUpdatingKeys))) {
                        return;
                    }
                }

                CardReaderStateMachine.this.setState(disconnectedState);
            }

            @Override
            public void progress(final ECLTransactionProgress progress) {
                cardReaderListenersDispatcher.cardReaderProgress(cardReader, progress);
            }
        };

        // The connect request goes to whichever state is current when the runnable runs.
        commandDispatcher.postRunnable(() -> state.connectReader(cardReader, stateListener));
    }

    /**
     * Builds the single disconnect listener only when none exists. The listener keeps the
     * cardReader given on that first call, so a later call with another reader before a disconnect
     * does not replace it.
     */
    private void registerDisconnectListener(final CardReader cardReader) {
        if (disconnectListener == null) {
            disconnectListener = new CardReaderImplInterface.DisconnectListener() {
                @Override
                public void onReconnectingDevice() {
                    // Reconnect attempts are passed on to listeners without any state change.
                    cardReaderListenersDispatcher.cardReaderReconnect(cardReader);
                }

                @Override
                public void onDisconnect(final ECLDeviceConnectionChangeReason reason) {
                    // The current state chooses which of the four callbacks below applies, based
                    // on where the transaction stands when the link drops.
                    CardReaderStateMachine.this.state.handleDisconnect(cardReader, new DisconnectedStateListener() {
                        @Override
                        public void disconnected() {
                            // The active transaction is read before anything else changes, because
                            // both the listener flag and the choice between cancelling and
                            // entering disconnectedState depend on it.
                            ECLCardReaderTransactionInterface activeTransaction = cardReader.getActiveTransaction();

                            //Based on the disconnect, always let the commerce listener know the disconnect state
                            CardReaderStateMachine.this.cardReaderListenersDispatcher.cardReaderDisconnected(cardReader,
                                    (activeTransaction == null), reason);
                            // Removed before cancelling, so nothing reentrant in the cancel path
                            // finds this listener still attached.
                            cardReader.getCardReaderImpl().removeDisconnectListener(disconnectListener);
                            if (activeTransaction != null) {
                                // A disconnect while in a transaction but without a disconnect after an
                                //  EMV authorization: call cancel transaction on the cardReader (which will
                                //  ultimately call to the proper transactionListener completion method).
                                cardReader.cancelActiveTransaction(true);
                            } else {
                                // Only the no-transaction case sets disconnectedState here. With a
                                // transaction, the cancel path and TransactionListener.completed()
                                // choose the next state.
                                CardReaderStateMachine.this.setState(disconnectedState);
                            }
                            // Clearing the field lets a later connection register a fresh
                            // listener.
                            disconnectListener = null;

                            CardReaderStateMachine.this.deviceStatusListenersDispatcher.deviceConnectionStateChanged(cardReader,
                                    ECLDeviceConnectionState.DISCONNECTED);
                        }

                        @Override
                        public void disconnectAfterEmvResponse() {
                            // Records the disconnect only if no earlier error was stored, so the
                            // first error seen for the transaction wins.
                            if (transactionListener != null && transactionListener.getError() == null) {
                                ECCError error = new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderDisconnected);
                                transactionListener.setError(error);
                            }

                            // Keeps the transaction active in a disconnected waiting state instead
                            // of cancelling it; listeners are told a transaction is not involved
                            // in the false sense by the true flag here.
                            CardReaderStateMachine.this.setState(disconnectWhileEmvWaitingOnResponseState);
                            CardReaderStateMachine.this.cardReaderListenersDispatcher.cardReaderDisconnected(cardReader, true,
                                    ECLDeviceConnectionChangeReason.DISCONNECTED_UNKNOWN);
                            cardReader.getCardReaderImpl().removeDisconnectListener(disconnectListener);
                            disconnectListener = null;
                        }

                        @Override
                        public void disconnectAfterEmvConfirmation() {
                            // The reader dropped after the EMV outcome was being handled. If a
                            // transaction is still active it is cancelled, and listeners get the
                            // true flag. Otherwise the machine goes straight to disconnectedState
                            // and the flag is false.
                            if (cardReader.getActiveTransaction() != null) {
                                // call cancel transaction on the cardReader (which will ultimately call to
                                //  the proper transactionListener completion method).
                                CardReaderStateMachine.this.cardReaderListenersDispatcher.cardReaderDisconnected(cardReader, true,
                                        ECLDeviceConnectionChangeReason.DISCONNECTED_UNKNOWN);
                                cardReader.cancelActiveTransaction(true);
                            } else {
                                commerceLogger.error("emv confirmation but no txn");
                                CardReaderStateMachine.this.setState(disconnectedState);
                                CardReaderStateMachine.this.cardReaderListenersDispatcher.cardReaderDisconnected(cardReader, false,
                                        ECLDeviceConnectionChangeReason.DISCONNECTED_UNKNOWN);
                            }
                            // Every branch detaches and clears the listener, matching the other
                            // disconnect callbacks.
                            cardReader.getCardReaderImpl().removeDisconnectListener(disconnectListener);
                            disconnectListener = null;
                        }

                        @Override
                        public void disconnectAfterMagStripeResponse() {
                            // Like the EMV response case, the transaction is left active and only
                            // the state records that the reader dropped while a swipe response was
                            // pending.
                            CardReaderStateMachine.this.setState(disconnectedWhileMagStripeWaitingOnResponseState);
                            CardReaderStateMachine.this.cardReaderListenersDispatcher.cardReaderDisconnected(cardReader, true,
                                    ECLDeviceConnectionChangeReason.DISCONNECTED_UNKNOWN);
                            cardReader.getCardReaderImpl().removeDisconnectListener(disconnectListener);
                            disconnectListener = null;
                        }
                    });
                }
            };
            cardReader.getCardReaderImpl().addDisconnectListener(disconnectListener);
        }
    }

    /**
     * True for the four states in which a host response for a read card is still pending, whether
     * or not the reader is still connected.
     */
    private boolean isWaitingOnResponse() {
        final CardReaderState currentState = this.state;
        return (currentState == emvWaitingOnResponseState)
                || (currentState == magStripeWaitingOnResponseState)
                || (currentState == disconnectedWhileMagStripeWaitingOnResponseState)
                || (currentState == disconnectWhileEmvWaitingOnResponseState);
    }

    /**
     * Disconnect keeps a snapshot of the state so a failed disconnect can put it back.
     */
    public void disconnectCardReader(final CardReader cardReader) {
        final CardReaderStateMachine pThis = this;

        commandDispatcher.postRunnable(() -> {
            final CardReaderState currentState = pThis.state;
            currentState.disconnectReader(cardReader, new StateMachineStateListener() {
                @Override
                public void started() {
                    // Any running transaction gets ECLOnDemandDisconnect as its error, replacing
                    // one already stored, because setError here is unconditional.
                    if (transactionListener != null) {
                        transactionListener.setError(new ECLCommerceError(ECLCommerceError.Codes.ECLOnDemandDisconnect));
                    }
                    // While a host response is pending, the waiting states are kept instead of
                    // being replaced by disconnectingState, so the later response still finds
                    // them.
                    if (isWaitingOnResponse()) {
                        return;
                    }
                    pThis.setState(disconnectingState);
                }

                @Override
                public void inProgress() {
                }

                @Override
                public void alreadyThere() {
                }

                @Override
                public void completed() {
                    // Same rule on completion: a pending-response state is not overwritten with
                    // disconnectedState.
                    if (isWaitingOnResponse()) {
                        return;
                    }
                    pThis.setState(disconnectedState);
                }

                @Override
                public void failed(final ECCError error) {
                    // Restores the state captured before the disconnect began.
                    pThis.setState(currentState);
                    cardReaderListenersDispatcher.cardReaderConnectionOrInitializationError(cardReader, error);
                }

                @Override
                public void progress(final ECLTransactionProgress progress) {
                    cardReaderListenersDispatcher.cardReaderProgress(cardReader, progress);
                }
            });
        });
    }

    /**
     * Runs a configuration update through the current state, whose snapshot both reverts the
     * machine and reports the result. Example from initializedState: started moves to
     * updatingState, completed returns to initializedState and lets it report completion.
     */
    public void updateCardReader(final CardReader cardReader, final boolean force) {
        commandDispatcher.postRunnable(() -> {
            final CardReaderState currentState = state;

            UpdateListener stateListener = new UpdateListener() {
                @Override
                public void inProgress() {
                }

                @Override
                public void alreadyThere() {
                }

                @Override
                public void started() {
                    synchronized (stateLock) {
                        // The flag is set together with updatingState under the lock, so
                        // initialization completing on another thread sees both at once.
                        updatingConfiguration = true;
                        setState(updatingState);
                        cardReaderListenersDispatcher.cardReaderWillUpdateConfiguration(cardReader);
                    }
                }

                @Override
                public void completed() {
                    synchronized (stateLock) {
                        updatingConfiguration = false;
                        // The update may have dropped the old link, so the disconnect listener is
                        // registered again; this is a no-op if one is still attached.
                        CardReaderStateMachine.this.registerDisconnectListener(cardReader);
                        setState(currentState);
                        // The state that was current before the update decides which listener
                        // callbacks report completion.
                        currentState.updateCompleted(cardReader, cardReaderListenersDispatcher);
                    }
                }

                @Override
                public void failed(final ECCError error) {
                    synchronized (stateLock) {
                        updatingConfiguration = false;
                        // Only falls back to connectedState if started had moved the machine to
                        // updatingState. A failure rejected before starting leaves the state
                        // unchanged.
                        if (state == updatingState) {
                            setState(connectedState);
                        }
                        currentState.updateFailed(cardReader, cardReaderListenersDispatcher, error);
                    }
                }

                @Override
                public void progress(final ECLTransactionProgress progress) {
                    synchronized (stateLock) {
                        cardReaderListenersDispatcher.cardReaderProgress(cardReader, progress);
                    }
                }

                @Override
                public void requiresManualReboot() {
                    synchronized (stateLock) {
                        cardReaderListenersDispatcher.cardReaderShouldManuallyReboot(cardReader, true);
                    }
                }
            };

            synchronized (stateLock) {
                // The force flag is passed on to the state.
                state.updateConfiguration(cardReader, stateListener, force);
            }
        });
    }

    //---------------------------------------------------------
    /** pair card reader */
    public void pairCardReader(final CardReader cardReader,
                                    ECLDevicePairingListener listener) {

        // Pairing notifies only the listener given for this call, wrapped for the shared
        // dispatcher, not the registered reader listeners. None of the callbacks below change the
        // state.
        final DevicePairingListenerDispatcher devicePairingListenerDispatcher
                = new DevicePairingListenerDispatcher(listener, this.dispatcher);


        commandDispatcher.postRunnable(() -> {
            StateMachineStateListener stateListener = new StateMachineStateListener() {
                @Override
                public void started() {
                    synchronized (stateLock) {
                        devicePairingListenerDispatcher.devicePairingProgress(cardReader,
                                ECLTransactionProgress.DEVICE_PAIRING_STARTED);
                    }
                }

                @Override
                public void inProgress() {
                }

                @Override
                public void alreadyThere() {
                }

                @Override
                public void completed() {
                    synchronized (stateLock) {
                        devicePairingListenerDispatcher.devicePairingProgress(cardReader,
                                ECLTransactionProgress.DEVICE_PAIRING_COMPLETED);
                        devicePairingListenerDispatcher.devicePairingSucceeded(cardReader);
                    }
                }

                @Override
                public void failed(final ECCError error) {
                    synchronized (stateLock) {
                        devicePairingListenerDispatcher.devicePairingFailed(cardReader, error);
                    }
                }

                @Override
                public void progress(final ECLTransactionProgress progress) {
                    synchronized (stateLock) {
                        devicePairingListenerDispatcher.devicePairingProgress(cardReader, progress);
                    }
                }
            };

            synchronized (stateLock) {
                state.pairReader(cardReader, stateListener);
            }
        });
    }

    //=========================================================================
    /** resetCardReader */
    public void resetCardReader(final CardReader cardReader) {
        commandDispatcher.postRunnable(() -> {
            final CardReaderState currentState = state;

            // Checked before building the listener, so an unsecured channel produces a reset error
            // without touching the current state.
            if (!cardReader.isConnectionSecured()) {
                cardReaderListenersDispatcher.cardReaderResetError(cardReader, unsecuredChannelError);
                return;
            }

            StateMachineStateListener stateListener = new StateMachineStateListener() {
                @Override
                public void inProgress() {
                }

                @Override
                public void alreadyThere() {
                }

                @Override
                public void started() {
                    synchronized (stateLock) {
                        // Listeners get PIN_PAD_RESETTING progress and then the will-reset
                        // notification, in that order.
                        setState(resettingState);
                        cardReaderListenersDispatcher.cardReaderProgress(cardReader,
                                ECLTransactionProgress.PIN_PAD_RESETTING);
                        cardReaderListenersDispatcher.cardReaderWillReset(cardReader);
                    }
                }

                @Override
                public void completed() {
                    synchronized (stateLock) {
                        // With a transaction active, the machine goes back to the pre-reset state
                        // first and then cancels the transaction, so the cancel is handled by that
                        // state rather than by resettingState.
                        if (cardReader.getActiveTransaction() != null) {
                            // Return to the previous state after successful reset
                            setState(currentState);
                            cardReader.cancelActiveTransaction(false);
                        } else {
                            // if there is no active transaction, go to initialized
                            setState(initializedState);
                        }
                        cardReaderListenersDispatcher.cardReaderDidReset(cardReader);
                    }
                }

                @Override
                public void failed(ECCError error) {
                    synchronized (stateLock) {

                        // Compares the error's debug description with the name of the
                        // unsupported-feature code, ignoring case. A reader that cannot reset
                        // keeps its transaction; any other failure cancels it.
                        if (!error.getDebugDescription().equalsIgnoreCase(ECLCommerceError.Codes.ECLCardReaderUnsupportedFeature.toString())) {
                            cardReader.cancelActiveTransaction(false);
                        }

                        // Restores the snapshot after the cancel, then reports the error.
                        setState(currentState);
                        cardReaderListenersDispatcher.cardReaderResetError(cardReader, error);
                    }
                }

                @Override
                public void progress(final ECLTransactionProgress progress) {
                    synchronized (stateLock) {
                        cardReaderListenersDispatcher.cardReaderProgress(cardReader, progress);
                    }
                }
            };

            synchronized (stateLock) {
                state.resetReader(cardReader, stateListener);
            }
        });
    }

    //=========================================================================
    /** rebootCardReader */
    public void rebootCardReader(final CardReader cardReader) {
        commandDispatcher.postRunnable(() -> {
            final CardReaderState currentState = state;

            // An unsecured channel is rejected before any state change.
            if (!cardReader.isConnectionSecured()) {
                cardReaderListenersDispatcher.cardReaderRebootError(cardReader, unsecuredChannelError);
                return;
            }

            StateMachineStateListener stateListener = new StateMachineStateListener() {
                @Override
                public void inProgress() {
                }

                @Override
                public void alreadyThere() {
                }

                @Override
                public void started() {
                    synchronized (stateLock) {
                        setState(rebootingState);
                        cardReaderListenersDispatcher.cardReaderProgress(cardReader,
                                ECLTransactionProgress.PIN_PAD_REBOOTING);
                        cardReaderListenersDispatcher.cardReaderWillReboot(cardReader);
                    }
                }

                @Override
                public void completed() {
                    synchronized (stateLock) {
                        // A completed reboot leaves the machine in disconnectedState, whatever
                        // state it started from; reconnecting goes through connectCardReader.
                        setState(disconnectedState);
                    }
                }

                @Override
                public void failed(ECCError error) {
                    synchronized (stateLock) {
                        // A failed reboot puts back the state from before the request.
                        setState(currentState);
                        cardReaderListenersDispatcher.cardReaderRebootError(cardReader, error);
                    }
                }

                @Override
                public void progress(final ECLTransactionProgress progress) {
                    synchronized (stateLock) {
                        cardReaderListenersDispatcher.cardReaderProgress(cardReader, progress);
                    }
                }
            };

            synchronized (stateLock) {
                state.rebootReader(cardReader, stateListener);
            }

        });
    }

    //=========================================================================
    /** restartCardRead */
    public void restartCardRead(final CardReader reader,
                                ECLCardReaderInterface.RestartCardReadReason reason,
                                ECLCardReaderTransactionListener cardReaderTransactionListener,
                                ECLCardReaderTransactionInterface transaction) {

        // The state is set before the secure-channel check, so a rejected restart also leaves
        // transactionStartedState.
        setState(CardReaderStateMachine.transactionStartedState);

        PostingCardReaderTransactionListener dispatchListener = new PostingCardReaderTransactionListener(cardReaderTransactionListener, this.dispatcher);
        TransactionListener transactionListener = new TransactionListener(reader, dispatchListener);

        if (!reader.isConnectionSecured()) {
            // TransactionListener.failed does not call completed() for the unsecured-channel code,
            // so the rejected restart does not reset the state or clear the active transaction.
            transactionListener.failed(unsecuredChannelError);
            return;
        }

        // The transaction must be a CardReaderTransaction; any other implementation fails the cast
        // with ClassCastException.
        reader.getCardReaderImpl()
                .restartCardRead(reason, transactionListener,
                                 (CardReaderTransaction)transaction);

    }

    //=========================================================================
    /** startTransaction */
    public void startTransaction(final CardReader cardReader, ECLCardReaderTransactionListener listener,
                                 final ECLCardReaderTransactionDetails cardReaderTransactionData) {
        // Each start builds a new TransactionListener. It becomes the machine's
        // transactionListener only when the state calls started(), so a start refused because the
        // reader is busy leaves the running transaction's listener in place.
        commandDispatcher.postRunnable(() -> {
            synchronized (stateLock) {
                PostingCardReaderTransactionListener transactionDispatcher = new PostingCardReaderTransactionListener(listener, dispatcher);
                TransactionListener transactionListener = new TransactionListener(cardReader, transactionDispatcher);
                if(!cardReader.isConnectionSecured()) {
                    // Reports the unsecured-channel error. Since failed() skips completed() for
                    // that code, the current state and any active transaction stay unchanged.
                    transactionListener.failed(unsecuredChannelError);
                    return;
                }

                commerceLogger.info("CardReaderStateMachine.startTransaction cardReaderState is " + state.getClass().getSimpleName());

                // The state decides whether a transaction can begin, and drives the listener's
                // started, progress and outcome callbacks.
                state.startTransaction(cardReader, transactionListener, cardReaderTransactionData);
            }
        });
    }

    //=========================================================================
    /** failTransaction */
    public void failTransaction(final CardReader cardReader, final ECLCardReaderTransactionInterface cardReaderTransaction, final ECCError cardReaderTransactionError) {
        commandDispatcher.postRunnable(() -> {
            synchronized (stateLock) {
                // Rejects the request unless it names the reader's active transaction and a
                // transaction listener exists; see isTransactionValid.
                if (!isTransactionValid(cardReader, cardReaderTransaction)) {
                    return;
                }

                state.failTransaction(cardReader, cardReaderTransaction, cardReaderTransactionError, transactionListener);
            }
        });
    }

    //=========================================================================
    /** completeExtraChargeLookup */
    public void completeExtraChargeLookup(final CardReader cardReader, final ECLCardReaderTransactionInterface cardReaderTransaction, final ECLExtraChargeLookupOutcome extraChargeLookupOutcome) {
        commandDispatcher.postRunnable(() -> {
            synchronized (stateLock) {
                // Unlike the other continuation methods, no transaction check runs here, and a
                // null transactionListener is passed on as is for the state to handle.
                state.completeExtraChargeLookup(cardReader, cardReaderTransaction, extraChargeLookupOutcome, transactionListener);
            }
        });
    }

    //=========================================================================
    /** completeEmvTransaction */
    public void completeEmvTransaction(final CardReader cardReader, final ECLCardReaderTransactionInterface cardReaderTransaction, final ECLEmvCardTransactionOutcome emvCardTransactionOutcome) {
        commandDispatcher.postRunnable(() -> {
            synchronized (stateLock) {
                // The outcome is logged before validation; a null outcome is still handed to the
                // state.
                if (emvCardTransactionOutcome != null) {
                    commerceLogger.debug("received emv outcome: {}", emvCardTransactionOutcome.simpleDescription());
                } else {
                    commerceLogger.warn("received emv outcome... no outcome");
                }

                if (!isTransactionValid(cardReader, cardReaderTransaction)) {
                    return;
                }

                state.completeEmvTransaction(cardReader, cardReaderTransaction, emvCardTransactionOutcome, transactionListener);
            }
        });
    }

    //=========================================================================
    /** completeCardTransaction */
    public void completeCardTransaction(final CardReader cardReader, final ECLCardReaderTransactionInterface cardReaderTransaction, final ECLCardTransactionOutcome magStripeCardTransactionOutcome) {
        commandDispatcher.postRunnable(() -> {
            synchronized (stateLock) {
                if (!isTransactionValid(cardReader, cardReaderTransaction)) {
                    return;
                }

                // The mag-stripe outcome goes to the current state, which is normally
                // magStripeWaitingOnResponseState after card data was provided.
                state.completeCardTransaction(cardReader, cardReaderTransaction, magStripeCardTransactionOutcome, transactionListener);
            }
        });

    }

    //=========================================================================
    /** selectEmvApplication */
    public void selectEmvApplication(final CardReader cardReader, final ECLCardReaderTransactionInterface cardReaderTransaction, final ECLEmvApplication emvApplication) {
        commandDispatcher.postRunnable(() -> {
            synchronized (stateLock) {
                if (!isTransactionValid(cardReader, cardReaderTransaction)) {
                    return;
                }

                // The choice is meaningful to waitingApplicationSelectionState, which
                // needsApplicationSelection entered.
                state.selectEmvApplication(cardReader, cardReaderTransaction, emvApplication, transactionListener);
            }
        });
    }

    //=========================================================================
    /** selectPaymentType */
    public void selectPaymentType(final CardReader cardReader, final ECLCardReaderTransactionInterface cardReaderTransaction, final ECLPaymentType paymentType) {
        commandDispatcher.postRunnable(() -> {
            synchronized (stateLock) {
                if (!isTransactionValid(cardReader, cardReaderTransaction)) {
                    return;
                }

                // Pairs with needsPaymentTypeSelection, which moved the machine to
                // waitingPaymentTypeSelectionState.
                state.selectPaymentType(cardReader, cardReaderTransaction, paymentType, transactionListener);
            }
        });
    }

    //=========================================================================
    /** selectAccountType */
    public void selectAccountType(final CardReader cardReader, final ECLCardReaderTransactionInterface cardReaderTransaction, final ECLAccountType accountType) {
        commandDispatcher.postRunnable(() -> {
            synchronized (stateLock) {
                if (!isTransactionValid(cardReader, cardReaderTransaction)) {
                    return;
                }

                // Pairs with needsAccountTypeSelection and waitingAccountTypeSelectionState.
                state.selectAccountType(cardReader, cardReaderTransaction, accountType, transactionListener);
            }
        });
    }

    //=========================================================================
    /** loadSessionKeysForTransaction */
    public void loadSessionKeysForTransaction(final CardReader cardReader, final ECLCardReaderTransactionInterface cardReaderTransaction, final List<ECLSessionKey> sessionKeys) {
        // Loads session keys requested during a transaction. It reuses loadSessionKeys, which
        // posts its own runnable, so the load runs after this lock is released.
        commandDispatcher.postRunnable(() -> {
            synchronized (stateLock) {
                if (!isTransactionValid(cardReader, cardReaderTransaction)) {
                    return;
                }

                // Only the error callback matters: it fails the transaction through
                // transactionFailedFromExternal on whichever listener is current when the error
                // arrives. Success and progress are ignored here.
                loadSessionKeys(cardReader, sessionKeys, new ECLCardReaderLoadSessionKeysListener() {
                    @Override
                    public void cardReaderLoadSessionKeysError(ECLCardReaderInterface cardReader, ECCError commerceError) {
                        if (transactionListener != null) {
                            transactionListener.transactionFailedFromExternal(cardReaderTransaction,
                                    commerceError);
                        }
                    }

                    @Override
                    public void cardReaderLoadedSessionKeys(ECLCardReaderInterface cardReader) {

                    }

                    @Override
                    public void cardReaderProgress(ECLCardReaderInterface cardReader, ECLTransactionProgress progress) {

                    }
                });
            }
        });
    }


    /**
     * Checks that the given transaction is the reader's active one. Example: with A active and B
     * passed in, B gets ECLIllegalArgument and then completed() runs. With no pending nextState,
     * that clears the active transaction A and the listener and moves to initializedState or
     * disconnectedState.
     */
    private boolean isTransactionValid(CardReader cardReader,
                                       ECLCardReaderTransactionInterface cardReaderTransaction) {
        // Without a listener nothing can be reported, so the request is dropped after a log line.
        if(transactionListener == null) {
            commerceLogger.info("CardReaderStateMachine: continueTransaction, no transactionListener set. ");
            return false;
        }
        // No active transaction gives ECLTransactionNoneInProgress, followed by the same
        // completed() reset.
        if (cardReader.getActiveTransaction() == null) {
            transactionListener.transactionFailed(cardReaderTransaction, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionNoneInProgress));
            transactionListener.completed();
            return false;
        } else if (cardReader.getActiveTransaction() != cardReaderTransaction) {
            transactionListener.transactionFailed(cardReaderTransaction, new ECLCommerceError(ECLCommerceError.Codes.ECLIllegalArgument));
            transactionListener.completed();
            return false;
        }
        return true;
    }

    /**
     * The state check runs at once on the caller's thread. A refused check returns
     * ECLTransactionUnavailable straight away, and null means the cancel was queued. The outcome
     * of the queued part arrives only through the transaction listener.
     */
    public ECCError cancelTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction,
                                      boolean doCancel, boolean cancelActive) {
        if(!state.checkTransaction(cardReader, transaction, cancelActive)) {
            return new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionUnavailable);
        }

        commandDispatcher.postRunnable(() -> {
            synchronized (stateLock) {
                if (transactionListener == null) {
                    commerceLogger.info("CardReaderStateMachine: cancelTransaction, no transactionListener set");
                    return;
                }

                // An unsecured channel is reported through the listener without completing the
                // transaction; see TransactionListener.failed.
                if (!cardReader.isConnectionSecured()) {
                    transactionListener.failed(unsecuredChannelError);
                    return;
                }
                state.continueTransaction(cardReader, transaction, transactionListener, cancelActive);

                // When doCancel is true, the machine is forced into disconnectedState after the
                // state has handled the cancel, whatever state that left behind.
                if(doCancel) {
                    setState(disconnectedState);
                }
            }
        });

        return null;
    }


    //=========================================================================
    /** cancelRetrieveCardData */
    public void cancelRetrieveCardData(final CardReader cardReader, ECLCardReaderCancelRetrieveCardDataListener cardReaderCancelRetrieveCardDataListener) {

        commandDispatcher.postRunnable(() -> {
            final CancelRetrieveCardDataDispatcher dispatchListener = new CancelRetrieveCardDataDispatcher(cardReaderCancelRetrieveCardDataListener, dispatcher);
            if (!cardReader.isConnectionSecured()) {
                dispatchListener.cardReaderCancelRetrieveCardDataDidFail(cardReader, unsecuredChannelError);
                return;
            }

            final CardReaderState currentState = state;
            RetrieveCardDataStateListener stateListener = new RetrieveCardDataStateListener() {
                @Override
                public void inProgress() {
                }

                @Override
                public void alreadyThere() {
                }

                @Override
                public void providedEMVCardData(ECLEmvCardData emvCardData) {

                }

                @Override
                public void providedMagStripeCardData(ECLMagStripeCardData magStripeCardData) {

                }

                @Override
                public void started() {
                }

                @Override
                public void progress(ECLTransactionProgress progress) {

                }

                @Override
                public void completed() {
                    synchronized (stateLock) {
                        dispatchListener.cardReaderCancelRetrieveCardDataDidSucceed(cardReader);
                        // A successful cancel always lands in initializedState, not in the state
                        // captured before the cancel.
                        setState(initializedState);
                    }
                }

                @Override
                public void failed(ECCError error) {
                    synchronized (stateLock) {
                        commerceLogger.error("CardReaderStateMachine: cancelRetrieveCardData failed {}", error);

                        dispatchListener.cardReaderCancelRetrieveCardDataDidFail(cardReader, error);
                        // A failed cancel puts back the state captured when the request ran.
                        setState(currentState);
                    }
                }
            };

            synchronized (stateLock) {
                currentState.cancelRetrieveCardData(cardReader, stateListener);
            }
        });
    }

    //=========================================================================
    /** retrieveCardData */
    public void retrieveCardDataWithEntryTypes(final CardReader cardReader, final EnumSet<ECLCardEntryType> cardEntryTypes, ECLCardReaderRetrieveCardDataListener cardReaderRetrieveCardDataListener) {

        commandDispatcher.postRunnable(() -> {
            final RetrieveCardDataDispatcher dispatchListener = new RetrieveCardDataDispatcher(cardReaderRetrieveCardDataListener, dispatcher);
            final CardReaderState currentState = state;
            if (!cardReader.isConnectionSecured()) {
                dispatchListener.cardReaderRetrieveCardDataError(cardReader, unsecuredChannelError);
                return;
            }

            // Example: {EMV_CONTACT} fails here. {EMV_CONTACT, EMV_PROXIMITY} passes, loses
            // EMV_CONTACT, and then fails at the EMV_PROXIMITY check. Any non-empty set made only
            // of these three types ends in this error at one of the three checks.
            if (cardEntryTypes.contains(ECLCardEntryType.EMV_CONTACT) && (cardEntryTypes.size() == 1)) {
                dispatchListener.cardReaderProgress(cardReader, ECLTransactionProgress.CARD_READ_ERROR);
                // No state has changed yet, so this only sets the captured state again.
                setState(currentState);
                dispatchListener.cardReaderRetrieveCardDataError(cardReader, new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderUnsupportedCardEntryType));
                return;
            }

            // Other types survive, so a set mixing these with other types is read with the others
            // only.
            cardEntryTypes.remove((ECLCardEntryType.EMV_CONTACT));

            // Reached with EMV_CONTACT already removed, so the size test counts what remains.
            if (cardEntryTypes.contains(ECLCardEntryType.EMV_PROXIMITY) && (cardEntryTypes.size() == 1)) {
                dispatchListener.cardReaderProgress(cardReader, ECLTransactionProgress.CARD_READ_ERROR);
                setState(currentState);
                dispatchListener.cardReaderRetrieveCardDataError(cardReader, new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderUnsupportedCardEntryType));
                return;
            }

            cardEntryTypes.remove(ECLCardEntryType.EMV_PROXIMITY);

            // Example: {EMV_PROXIMITY, MSD_PROXIMITY} passes the first two checks, loses
            // EMV_PROXIMITY and fails here as {MSD_PROXIMITY}.
            if (cardEntryTypes.contains(ECLCardEntryType.MSD_PROXIMITY) && (cardEntryTypes.size() == 1)) {
                dispatchListener.cardReaderProgress(cardReader, ECLTransactionProgress.CARD_READ_ERROR);
                setState(currentState);
                dispatchListener.cardReaderRetrieveCardDataError(cardReader, new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderUnsupportedCardEntryType));
                return;
            }

            // An empty set passes all three checks and reaches the state unchanged.
            cardEntryTypes.remove(ECLCardEntryType.MSD_PROXIMITY);

            RetrieveCardDataStateListener stateListener = new RetrieveCardDataStateListener() {
                @Override
                public void providedMagStripeCardData(ECLMagStripeCardData magStripeCardData) {
                    synchronized (stateLock) {
                        ECLTransactionProgress progress = null;
                        // Only manually entered and swiped sources add a source-specific progress
                        // event; any other source skips it.
                        switch (magStripeCardData.getSource()) {
                            case MANUALLY_ENTERED:
                                progress = ECLTransactionProgress.CARD_MANUALLY_ENTERED;
                                break;
                            case SWIPE:
                                progress = ECLTransactionProgress.CARD_SWIPED;
                                break;
                        }
                        if (progress != null) {
                            dispatchListener.cardReaderProgress(cardReader, progress);
                        }

                        // Every mag-stripe result reports CARD_ENTRY_COMPLETED before the data
                        // itself. The state is left alone until completed or failed restores the
                        // snapshot.
                        dispatchListener.cardReaderProgress(cardReader, ECLTransactionProgress.CARD_ENTRY_COMPLETED);
                        dispatchListener.cardReaderProvidedSwipeData(cardReader, magStripeCardData);
                    }
                }

                @Override
                public void providedEMVCardData(ECLEmvCardData emvCardData) {
                    synchronized (stateLock) {

                        // EMV data is always reported as SMARTCARD_INSERTED progress, followed by
                        // the data.
                        dispatchListener.cardReaderProgress(cardReader, ECLTransactionProgress.SMARTCARD_INSERTED);
                        dispatchListener.cardReaderProvidedEmvData(cardReader, emvCardData);
                    }
                }

                @Override
                public void started() {
                    synchronized (stateLock) {
                        dispatchListener.cardReaderProgress(cardReader, ECLTransactionProgress.CARD_ENTRY_PROMPTED);
                        // While the read runs, the machine is in onDemandCardReadInProgressState,
                        // which the snapshot replaces on completion.
                        setState(onDemandCardReadInProgressState);
                    }
                }

                // A busy reader is turned into a failure with ECLTransactionInProgress, which also
                // restores the snapshot.
                @Override
                public void inProgress() {
                    synchronized (stateLock) {
                        this.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionInProgress));
                    }
                }

                @Override
                public void alreadyThere() {
                    synchronized (stateLock) {
                        this.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionInProgress));
                    }
                }

                @Override
                public void progress(ECLTransactionProgress progress) {
                    dispatchListener.cardReaderProgress(cardReader, progress);
                }

                @Override
                public void completed() {
                    synchronized (stateLock) {
                        setState(currentState);
                    }
                }

                @Override
                public void failed(ECCError error) {
                    synchronized (stateLock) {
                        // Listeners get CARD_READ_ERROR progress, then the state is restored, then
                        // the error is reported.
                        dispatchListener.cardReaderProgress(cardReader, ECLTransactionProgress.CARD_READ_ERROR);
                        setState(currentState);
                        dispatchListener.cardReaderRetrieveCardDataError(cardReader, error);
                    }
                }

            };

            synchronized (stateLock) {
                // The trimmed set is what the state receives.
                state.retrieveCardDataWithEntryTypes(cardReader, stateListener, cardEntryTypes);
            }
        });
    }

    //=========================================================================
    /** retrievePin */
    public void retrievePin(final CardReader cardReader, final ECLMagStripeCardData encryptedMagStripeCardData, ECLCardReaderRetrievePinListener cardReaderRetrievePinListener)  {

        commandDispatcher.postRunnable(() -> {
            final RetrievePinDispatcher dispatcherListener = new RetrievePinDispatcher(cardReaderRetrievePinListener, dispatcher);
            if (!cardReader.isConnectionSecured()) {
                dispatcherListener.cardReaderRetrievePinError(cardReader, unsecuredChannelError);
                return;
            }

            final CardReaderState currentState = state;
            RetrievePinStateListener stateListener = new RetrievePinStateListener() {

                @Override
                public void inProgress() {
                    synchronized (stateLock) {
                        // Both busy callbacks report ECLTransactionInProgress through failed, so
                        // the caller also gets PIN_ENTRY_ABORTED.
                        this.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionInProgress));
                    }
                }

                @Override
                public void alreadyThere() {
                    synchronized (stateLock) {
                        this.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionInProgress));
                    }
                }

                @Override
                public void providedPin(ECLCardReaderPin cardReaderPin) {
                    synchronized (stateLock) {
                        // Completion progress goes out before the PIN itself.
                        dispatcherListener.cardReaderProgress(cardReader, ECLTransactionProgress.PIN_ENTRY_COMPLETED);
                        dispatcherListener.cardReaderProvidedPin(cardReader, cardReaderPin);
                    }
                }

                @Override
                public void started() {
                    synchronized (stateLock) {
                        dispatcherListener.cardReaderProgress(cardReader, ECLTransactionProgress.PIN_ENTRY_STARTED);
                        // The shared on-demand state marks the reader as busy for this operation
                        // until the snapshot is restored.
                        setState(onDemandOperationInProgressState);
                    }
                }

                @Override
                public void completed() {
                    synchronized (stateLock) {
                        setState(currentState);
                    }
                }

                @Override
                public void failed(ECCError error) {
                    synchronized (stateLock) {
                        // A failure sends PIN_ENTRY_ABORTED, restores the snapshot and then
                        // reports the error.
                        dispatcherListener.cardReaderProgress(cardReader, ECLTransactionProgress.PIN_ENTRY_ABORTED);
                        setState(currentState);
                        dispatcherListener.cardReaderRetrievePinError(cardReader, error);
                    }
                }

                @Override
                public void progress(ECLTransactionProgress progress) {
                    synchronized (stateLock) {
                        dispatcherListener.cardReaderProgress(cardReader, progress);
                    }
                }

            };

            synchronized (stateLock) {
                state.retrievePin(cardReader, stateListener, encryptedMagStripeCardData);
            }

        });

    }

    /**
     * Captures a signature on the reader as an on-demand operation; the snapshot state is restored
     * on completion or failure.
     */
    public void retrieveSignature(final CardReader cardReader, ECLCardReaderRetrieveSignatureListener cardReaderRetrieveSignatureListener)  {

        commandDispatcher.postRunnable(() -> {
            final RetrieveSignatureDispatcher dispatcherListener = new RetrieveSignatureDispatcher(cardReaderRetrieveSignatureListener, dispatcher);
            if (!cardReader.isConnectionSecured()) {
                dispatcherListener.cardReaderRetrieveSignatureError(cardReader, unsecuredChannelError);
                return;
            }

            final CardReaderState currentState = state;

            RetrieveSignatureStateListener stateListener = new RetrieveSignatureStateListener() {

                @Override
                public void inProgress() {
                    synchronized (stateLock) {
                        this.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionInProgress));
                    }
                }

                @Override
                public void alreadyThere() {
                    synchronized (stateLock) {
                        this.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionInProgress));
                    }
                }

                @Override
                public void providedSignature(ECLSignatureData signatureData) {
                    synchronized (stateLock) {
                        // Drawing-completed progress is sent before the signature data.
                        dispatcherListener.cardReaderProgress(cardReader, ECLTransactionProgress.PIN_PAD_SIGNATURE_DRAWING_COMPLETED);
                        dispatcherListener.cardReaderProvidedSignature(cardReader, signatureData);

                    }
                }

                @Override
                public void started() {
                    synchronized (stateLock) {
                        dispatcherListener.cardReaderProgress(cardReader, ECLTransactionProgress.PIN_PAD_SIGNATURE_DRAWING_STARTED);
                        setState(onDemandOperationInProgressState);
                    }
                }

                @Override
                public void completed() {
                    synchronized (stateLock) {
                        setState(currentState);
                    }
                }

                @Override
                public void failed(ECCError error) {
                    synchronized (stateLock) {
                        // A failure restores the snapshot and reports the error; no aborted
                        // progress value is sent here.
                        setState(currentState);
                        dispatcherListener.cardReaderRetrieveSignatureError(cardReader, error);
                    }
                }

                @Override
                public void progress(ECLTransactionProgress progress) {
                    synchronized (stateLock) {
                        dispatcherListener.cardReaderProgress(cardReader, progress);
                    }
                }
            };

            synchronized (stateLock) {
                state.retrieveSignature(cardReader, stateListener);
            }

        });

    }

    /**
     * Asks the cardholder to confirm an amount. The result reported back pairs the requested
     * amount and transaction type with the reader's yes or no.
     */
    public void confirmAmount(final CardReader cardReader, final ECLCardReaderConfirmAmountListener cardReaderConfirmAmountListener, final ECLMoney amount, final ECLTransactionType transactionType, final boolean isMasked) {
        commandDispatcher.postRunnable(() -> {
            final ConfirmAmountDispatcher dispatcherListener = new ConfirmAmountDispatcher(cardReaderConfirmAmountListener, dispatcher);
            if (!cardReader.isConnectionSecured()) {
                dispatcherListener.cardReaderConfirmAmountError(cardReader, unsecuredChannelError);
                return;
            }

            final CardReaderState currentState = state;

            ConfirmAmountStateListener stateListener = new ConfirmAmountStateListener() {

                @Override
                public void inProgress() {
                    synchronized (stateLock) {
                        this.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionInProgress));
                    }
                }

                @Override
                public void alreadyThere() {
                    synchronized (stateLock) {
                        this.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionInProgress));
                    }
                }

                @Override
                public void providedResult(boolean isConfirmed) {
                    synchronized (stateLock) {
                        // Built from the request's own amount and type, so the caller can match
                        // the answer to what was shown; isMasked only goes to the state.
                        ECLCardReaderAmountConfirmationResult result = new ECLCardReaderAmountConfirmationResult(amount, transactionType, isConfirmed);
                        dispatcherListener.cardReaderProgress(cardReader, ECLTransactionProgress.AMOUNT_CONFIRMATION_COMPLETED);
                        dispatcherListener.cardReaderProvidedAmountConfirmationResult(cardReader, result);
                    }
                }

                @Override
                public void started() {
                    synchronized (stateLock) {
                        dispatcherListener.cardReaderProgress(cardReader, ECLTransactionProgress.AMOUNT_CONFIRMATION_STARTED);
                        setState(onDemandOperationInProgressState);
                    }
                }

                @Override
                public void completed() {
                    synchronized (stateLock) {
                        setState(currentState);
                    }
                }

                @Override
                public void failed(ECCError error) {
                    synchronized (stateLock) {
                        // A failure sends AMOUNT_CONFIRMATION_ABORTED, then restores the snapshot,
                        // then reports the error.
                        dispatcherListener.cardReaderProgress(cardReader, ECLTransactionProgress.AMOUNT_CONFIRMATION_ABORTED);
                        setState(currentState);
                        dispatcherListener.cardReaderConfirmAmountError(cardReader, error);
                    }
                }

                @Override
                public void progress(ECLTransactionProgress progress) {
                    synchronized (stateLock) {
                        // Progress goes straight to the caller's listener here rather than through
                        // the dispatcher wrapper used for the other callbacks.
                        cardReaderConfirmAmountListener.cardReaderProgress(cardReader, progress);
                    }
                }
            };

            synchronized (stateLock) {
                state.confirmAmount(cardReader, stateListener, amount, transactionType, isMasked);
            }

        });
    }

    //=========================================================================
    /** showForm */
    public void showForm(final CardReader cardReader, ECLCardReaderShowFormListener cardReaderShowFormListener, final ECLCardReaderInterface.Form form) {
        // Shows a form on the reader without changing the machine's state. Only completion,
        // failure and progress reach the caller; a successful result includes the form that was
        // asked for.
        commandDispatcher.postRunnable(() -> {
            final ShowFormDispatcher dispatcherListener = new ShowFormDispatcher(cardReaderShowFormListener, dispatcher);
            StateMachineStateListener stateListener = new StateMachineStateListener() {
                @Override
                public void inProgress() {
                }

                @Override
                public void started() {
                }

                @Override
                public void alreadyThere() {
                }

                @Override
                public void completed() {
                    synchronized (stateLock) {
                        dispatcherListener.cardReaderFormShown(cardReader, form);
                    }
                }

                @Override
                public void failed(ECCError error) {
                    synchronized (stateLock) {
                        dispatcherListener.cardReaderShowFormError(cardReader, form, error);
                    }
                }

                @Override
                public void progress(ECLTransactionProgress progress) {
                    synchronized (stateLock) {
                        dispatcherListener.cardReaderProgress(cardReader, progress);
                    }
                }
            };

            synchronized (stateLock) {
                state.showForm(cardReader, stateListener, form);
            }
        });
    }

    /**
     * Updates reader keys with the given public key data and transaction id, keeping the machine
     * in updatingKeysState while it runs.
     */
    public void updateKeys(final CardReader cardReader, final List<ECLPublicKeyData> publicKeyData, final String transactionId, final ECLCardReaderUpdateKeysListener updateKeysListener){
        commandDispatcher.postRunnable(() -> {
            final UpdateKeysDispatcher dispatcherListener = new UpdateKeysDispatcher(updateKeysListener, dispatcher);

            if (!cardReader.isConnectionSecured()) {
                dispatcherListener.cardReaderUpdateKeysError(cardReader, unsecuredChannelError);
                return;
            }

            final CardReaderState currentState = state;

            UpdateKeysStateListener stateListener = new UpdateKeysStateListener() {

                @Override
                public void inProgress() {
                    synchronized (stateLock) {
                        // A busy reader is reported as ECLCardReaderUpdatingKeys, not the
                        // in-progress code the other operations use.
                        this.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderUpdatingKeys));
                    }
                }

                @Override
                public void alreadyThere() {
                    synchronized (stateLock) {
                        this.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderUpdatingKeys));
                    }
                }

                @Override
                public void started() {
                    synchronized (stateLock) {
                        // updatingKeysState also makes connectCardReader's failure path keep the
                        // state if a connect is refused for updating keys.
                        setState(CardReaderStateMachine.updatingKeysState);
                    }
                }

                @Override
                public void progress(ECLTransactionProgress progress) {
                    synchronized (stateLock) {
                        dispatcherListener.cardReaderProgress(cardReader, progress);
                    }
                }

                @Override
                public void completed() {
                    synchronized (stateLock) {
                        // Completion only restores the snapshot; the keys result itself arrives
                        // through updatedKeys.
                        setState(currentState);
                    }
                }

                @Override
                public void updatedKeys(ECLCardReaderKeysResult cardReaderKeysResult) {
                    synchronized(stateLock) {
                        dispatcherListener.cardReaderUpdatedKeys(cardReader, cardReaderKeysResult);
                    }
                }

                @Override
                public void failed(ECCError error) {
                    synchronized (stateLock) {
                        setState(currentState);
                        dispatcherListener.cardReaderUpdateKeysError(cardReader, error);
                    }
                }
            };

            synchronized (stateLock) {
                state.updateKeys(cardReader, stateListener, publicKeyData, transactionId);
            }
        });
    }

    //=========================================================================
    /** calculateMacValue */
    public void calculateMacValue(final CardReader cardReader, final ECLMacValueData.MacType macType, final ECCSensitiveData messageToMacData, final boolean isInitializationVectorLast, ECLCardReaderCalculateMacValueListener calculateMacValueListener) {

        commandDispatcher.postRunnable(() -> {
            final CalculateMacValueDispatcher dispatcherListener = new CalculateMacValueDispatcher(calculateMacValueListener, dispatcher);

            if (!cardReader.isConnectionSecured()) {
                dispatcherListener.cardReaderCalculateMacValueError(cardReader, unsecuredChannelError);
                return;
            }

            final CardReaderState currentState = state;

            CalculateMacValueStateListener stateListener = new CalculateMacValueStateListener() {

                @Override
                public void inProgress() {
                    synchronized (stateLock) {
                        this.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionInProgress));
                    }
                }

                @Override
                public void alreadyThere() {
                    synchronized (stateLock) {
                        this.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionInProgress));
                    }
                }

                @Override
                public void started() {
                    synchronized (stateLock) {
                        // STARTED progress goes out before the state change, and on success
                        // COMPLETED progress comes before the result.
                        dispatcherListener.cardReaderProgress(cardReader, ECLTransactionProgress.MAC_VALUE_CALCULATION_STARTED);
                        setState(onDemandOperationInProgressState);
                    }
                }

                @Override
                public void completed() {
                    synchronized (stateLock) {
                        setState(currentState);
                    }
                }

                @Override
                public void failed(ECCError error) {
                    synchronized (stateLock) {
                        // A failure sends ABORTED progress, restores the snapshot and then reports
                        // the error.
                        dispatcherListener.cardReaderProgress(cardReader, ECLTransactionProgress.MAC_VALUE_CALCULATION_ABORTED);
                        setState(currentState);
                        dispatcherListener.cardReaderCalculateMacValueError(cardReader, error);
                    }
                }

                @Override
                public void progress(ECLTransactionProgress progress) {
                    synchronized (stateLock) {
                        // Progress from the state goes straight to the caller's listener, not
                        // through the dispatcher wrapper.
                        calculateMacValueListener.cardReaderProgress(cardReader, progress);
                    }
                }

                @Override
                public void calculatedMacValue(ECLMacValueData macValueData) {
                    synchronized (stateLock) {
                        dispatcherListener.cardReaderProgress(cardReader, ECLTransactionProgress.MAC_VALUE_CALCULATION_COMPLETED);
                        dispatcherListener.cardReaderCalculatedMacValue(cardReader, macValueData);
                    }
                }
            };

            synchronized (stateLock) {
                state.calculateMacValue(cardReader, macType, messageToMacData, isInitializationVectorLast, stateListener);
            }
        });
    }

    //=========================================================================
    /** validateMacValue */
    public void validateMacValue(final CardReader cardReader, final ECLMacValueData.MacType macType, final ECCSensitiveData initialisationVectorData, final boolean isInitializationVectorLast, final ECCSensitiveData messageToMacData, final ECLCardReaderValidateMacValueListener validateMacValueListener) {
        commandDispatcher.postRunnable(() -> {
            final ValidateMacValueDispatcher dispatcherListener = new ValidateMacValueDispatcher(validateMacValueListener, dispatcher);

            if (!cardReader.isConnectionSecured()) {
                dispatcherListener.cardReaderValidateMacValueError(cardReader, unsecuredChannelError);
                return;
            }

            final CardReaderState currentState = state;

            ValidateMacValueStateListener stateListener = new ValidateMacValueStateListener() {
                @Override
                public void inProgress() {
                    synchronized (stateLock) {
                        this.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionInProgress));
                    }
                }

                @Override
                public void alreadyThere() {
                    synchronized (stateLock) {
                        this.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionInProgress));
                    }
                }

                @Override
                public void started() {
                    synchronized (stateLock) {
                        dispatcherListener.cardReaderProgress(cardReader, ECLTransactionProgress.MAC_VALUE_VALIDATION_STARTED);
                        setState(onDemandOperationInProgressState);
                    }
                }

                @Override
                public void completed() {
                    synchronized (stateLock) {
                        setState(currentState);
                    }
                }

                @Override
                public void failed(ECCError error) {
                    synchronized (stateLock) {
                        dispatcherListener.cardReaderProgress(cardReader, ECLTransactionProgress.MAC_VALUE_VALIDATION_ABORTED);
                        setState(currentState);
                        dispatcherListener.cardReaderValidateMacValueError(cardReader, error);
                    }
                }

                @Override
                public void progress(ECLTransactionProgress progress) {
                    synchronized (stateLock) {
                        validateMacValueListener.cardReaderProgress(cardReader, progress);
                    }
                }

                @Override
                public void validatedMacValue(boolean isVerified) {
                    synchronized (stateLock) {
                        dispatcherListener.cardReaderProgress(cardReader, ECLTransactionProgress.MAC_VALUE_VALIDATION_COMPLETED);
                        // Reports whether the value checked out as a boolean; a false result still
                        // counts as success, and the error callback is not used for it.
                        dispatcherListener.cardReaderValidatedMacValue(cardReader, isVerified);
                    }
                }
            };

            synchronized (stateLock) {
                state.validateMacValue(cardReader, macType, initialisationVectorData, isInitializationVectorLast, messageToMacData, stateListener);
            }
        });
    }

    //=========================================================================
    /** loadSessionKeys */
    public void loadSessionKeys(final CardReader cardReader, final List<ECLSessionKey> applicationSessionKeys, ECLCardReaderLoadSessionKeysListener loadSessionKeysListener) {
        commandDispatcher.postRunnable(() -> {
            final LoadSessionKeysDispatcher dispatcherListener = new LoadSessionKeysDispatcher(loadSessionKeysListener, dispatcher);

            if (!cardReader.isConnectionSecured()) {
                dispatcherListener.cardReaderLoadSessionKeysError(cardReader, unsecuredChannelError);
                return;
            }

            final CardReaderState currentState = state;

            LoadSessionKeysStateListener stateListener = new LoadSessionKeysStateListener() {
                @Override
                public void inProgress() {
                    synchronized (stateLock) {
                        this.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionInProgress));
                    }
                }

                @Override
                public void alreadyThere() {
                    synchronized (stateLock) {
                        this.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionInProgress));
                    }
                }

                @Override
                public void started() {
                    synchronized (stateLock) {
                        dispatcherListener.cardReaderProgress(cardReader, ECLTransactionProgress.SESSION_KEY_LOADING_STARTED);
                        // If a transaction is running, this replaces its state with the on-demand
                        // state until completed or failed restores the snapshot.
                        setState(onDemandOperationInProgressState);
                    }
                }

                @Override
                public void loadedSessionKeys() {
                    synchronized (stateLock) {
                        dispatcherListener.cardReaderProgress(cardReader, ECLTransactionProgress.SESSION_KEY_LOADING_COMPLETED);
                        dispatcherListener.cardReaderLoadedSessionKeys(cardReader);
                    }
                }

                @Override
                public void completed() {
                    synchronized (stateLock) {
                        setState(currentState);
                    }
                }

                @Override
                public void failed(ECCError error) {
                    synchronized (stateLock) {
                        // A failure sends SESSION_KEY_LOADING_ABORTED, restores the snapshot and
                        // then reports the error.
                        dispatcherListener.cardReaderProgress(cardReader, ECLTransactionProgress.SESSION_KEY_LOADING_ABORTED);
                        setState(currentState);
                        dispatcherListener.cardReaderLoadSessionKeysError(cardReader, error);
                    }
                }

                @Override
                public void progress(ECLTransactionProgress progress) {
                    synchronized (stateLock) {
                        loadSessionKeysListener.cardReaderProgress(cardReader, progress);
                    }
                }
            };

            synchronized (stateLock) {
                state.loadSessionKeys(cardReader, applicationSessionKeys, stateListener);
            }
        });
    }

    /**
     * Asks the reader for connection and power status and turns the result into device-status
     * events. The machine's state is never changed.
     */
    public void requestDeviceStatus(final CardReader cardReader) {
        commandDispatcher.postRunnable(() -> {
            if (!cardReader.isConnectionSecured()) {
                // Failures are always reported as a list holding one error.
                List<ECCError> responses = new ArrayList<>();
                responses.add(unsecuredChannelError);
                deviceStatusListenersDispatcher.refreshStatusDidFail(cardReader, responses);
                return;
            }

            DeviceStatusStateListener stateListener = new DeviceStatusStateListener() {
                @Override
                public void started() {

                }

                @Override
                public void inProgress() {
                }

                @Override
                public void alreadyThere() {
                }

                @Override
                public void providedDeviceStatus(CardReaderDeviceStatus deviceStatus) {
                    synchronized (stateLock) {
                        // Only CONNECTED, DISCONNECTED and CONNECTING are passed on; any other
                        // connection state produces no connection event.
                        if (deviceStatus.getConnectionState() == ECLDeviceConnectionState.CONNECTED) {
                            deviceStatusListenersDispatcher.deviceConnectionStateChanged(cardReader, ECLDeviceConnectionState.CONNECTED);
                        }
                        else if (deviceStatus.getConnectionState() == ECLDeviceConnectionState.DISCONNECTED) {
                            deviceStatusListenersDispatcher.deviceConnectionStateChanged(cardReader, ECLDeviceConnectionState.DISCONNECTED);
                        }
                        else if (deviceStatus.getConnectionState() == ECLDeviceConnectionState.CONNECTING) {
                            deviceStatusListenersDispatcher.deviceConnectionStateChanged(cardReader, ECLDeviceConnectionState.CONNECTING);
                        }

                        // Power information is sent only when a charge level was reported. The two
                        // switches map each known value to the same-named ECL value, and any
                        // unlisted value falls to UNSET through default.
                        if (deviceStatus.getBatteryChargeLevelState() != ECLDeviceBatteryChargeLevelState.UNSET) {
                            ECLDeviceBatteryChargingState eclDeviceBatteryChargingState = ECLDeviceBatteryChargingState.UNSET;
                            switch (deviceStatus.getBatteryChargingState()) {
                                case CHARGING:
                                    eclDeviceBatteryChargingState = ECLDeviceBatteryChargingState.CHARGING;
                                    break;
                                case CHARGING_USB:
                                    eclDeviceBatteryChargingState = ECLDeviceBatteryChargingState.CHARGING_USB;
                                    break;
                                case CHARGING_AC:
                                    eclDeviceBatteryChargingState = ECLDeviceBatteryChargingState.CHARGING_AC;
                                    break;
                                case DISCHARGING:
                                    eclDeviceBatteryChargingState = ECLDeviceBatteryChargingState.DISCHARGING;
                                    break;
                                case UNKNOWN:
                                    eclDeviceBatteryChargingState = ECLDeviceBatteryChargingState.UNKNOWN;
                                    break;
                                default:
                                    break;
                            }

                            ECLDeviceBatteryChargeLevelState eclDeviceBatteryChargeLevelState = ECLDeviceBatteryChargeLevelState.UNSET;
                            switch (deviceStatus.getBatteryChargeLevelState()) {
                                case CRITICAL:
                                    eclDeviceBatteryChargeLevelState = ECLDeviceBatteryChargeLevelState.CRITICAL;
                                    break;
                                case FULL:
                                    eclDeviceBatteryChargeLevelState = ECLDeviceBatteryChargeLevelState.FULL;
                                    break;
                                case GOOD:
                                    eclDeviceBatteryChargeLevelState = ECLDeviceBatteryChargeLevelState.GOOD;
                                    break;
                                case LOW:
                                    eclDeviceBatteryChargeLevelState = ECLDeviceBatteryChargeLevelState.LOW;
                                    break;
                                case UNKNOWN:
                                    eclDeviceBatteryChargeLevelState = ECLDeviceBatteryChargeLevelState.UNKNOWN;
                                    break;
                                default:
                                    break;
                            }

                            // The battery level carries the status timestamp, so listeners can
                            // tell when it was measured.
                            ECLDeviceBatteryChargeLevel batteryChargeLevel = new ECLDeviceBatteryChargeLevel(deviceStatus.getTimestamp(), eclDeviceBatteryChargeLevelState);
                            ECLDevicePowerState devicePowerState = new ECLDevicePowerState(batteryChargeLevel, eclDeviceBatteryChargingState);
                            deviceStatusListenersDispatcher.devicePowerStateChanged(cardReader, devicePowerState);
                        }

                        // The refresh completes after whatever connection and power events were
                        // sent, even if none were.
                        deviceStatusListenersDispatcher.refreshStatusDidComplete();
                    }
                }

                @Override
                public void cardReaderConnected() {
                    synchronized (stateLock) {
                        deviceStatusListenersDispatcher.deviceConnectionStateChanged(cardReader, ECLDeviceConnectionState.CONNECTED);
                    }
                }

                @Override
                public void completed() {
                }

                @Override
                public void failed(ECCError error) {
                    synchronized (stateLock) {
                        List<ECCError> responses = new ArrayList<>();
                        responses.add(error);
                        deviceStatusListenersDispatcher.refreshStatusDidFail(cardReader, responses);
                    }
                }

                @Override
                public void progress(ECLTransactionProgress progress) {
                    synchronized (stateLock) {
                        cardReaderListenersDispatcher.cardReaderProgress(cardReader, progress);
                    }
                }
            };

            synchronized (stateLock) {
                state.requestDeviceStatus(cardReader, stateListener);
            }
        });
    }

    //=========================================================================
    /** scheduleDailyReboot */
    public void scheduleDailyReboot(final CardReader cardReader, final ECLTime time, ECLCardReaderSetDailyRebootTimeListener listener) {
        // Sets the reader's daily reboot time as an on-demand operation and restores the prior
        // state afterwards.
        commandDispatcher.postRunnable(() -> {
            final SetDailyRebootTimeDispatcher dispatchListener = new SetDailyRebootTimeDispatcher(listener, dispatcher);
            final CardReaderState currentState = state;
            if (!cardReader.isConnectionSecured()) {
                dispatchListener.cardReaderSetDailyRebootTimeError(cardReader, unsecuredChannelError);
                return;
            }

            StateMachineStateListener stateListener = new StateMachineStateListener() {
                @Override
                public void inProgress() {
                }

                @Override
                public void alreadyThere() {
                }

                @Override
                public void started() {
                    synchronized (stateLock) {
                        dispatchListener.cardReaderProgress(cardReader, ECLTransactionProgress.SET_DAILY_REBOOT_TIME_STARTED);
                        setState(onDemandOperationInProgressState);
                    }
                }

                @Override
                public void completed() {
                    synchronized (stateLock) {
                        // On success, progress goes out first, then the snapshot is restored, then
                        // success is reported.
                        dispatchListener.cardReaderProgress(cardReader, ECLTransactionProgress.SET_DAILY_REBOOT_TIME_COMPLETED);
                        setState(currentState);
                        dispatchListener.cardReaderSetDailyRebootTimeSuccess(cardReader);
                    }
                }

                @Override
                public void failed(ECCError error) {
                    synchronized (stateLock) {
                        setState(currentState);
                        dispatchListener.cardReaderSetDailyRebootTimeError(cardReader, error);
                    }
                }

                @Override
                public void progress(ECLTransactionProgress progress) {
                    synchronized (stateLock) {
                        dispatchListener.cardReaderProgress(cardReader, progress);
                    }
                }
            };

            synchronized (stateLock) {
                state.scheduleDailyReboot(cardReader, time, stateListener);
            }
        });
    }

    /**
     * The four outcomes that a state's handleDisconnect chooses between, depending on whether the
     * reader dropped with no transaction, while awaiting an EMV response, after EMV confirmation,
     * or while awaiting a mag-stripe response.
     */
    abstract static class DisconnectedStateListener {
        public abstract void disconnected();

        public abstract void disconnectAfterEmvResponse();

        public abstract void disconnectAfterEmvConfirmation();

        public abstract void disconnectAfterMagStripeResponse();
    }

    /**
     * Per-transaction bridge between the states and the caller's transaction listener. It records
     * the last error and an optional next state for completed() to apply, and it moves the machine
     * through the waiting states as the reader asks for input.
     */
    private class TransactionListener extends StateMachineTransactionStateListener {
        private final CardReader cardReader;
        private final PostingCardReaderTransactionListener dispatchListener;
        /**
         * Last error seen by this transaction, written by setError, the failure paths and
         * transactionFailedFromExternal.
         */
        private ECCError error;
        /**
         * State completed() moves to instead of its default. Error handling sets it, and
         * completed() consumes and clears it.
         */
        private CardReaderState nextState;

        public TransactionListener(final CardReader cardReader, final PostingCardReaderTransactionListener dispatchListener) {
            this.cardReader = cardReader;
            this.dispatchListener = dispatchListener;
        }

        @Override
        public void setError(ECCError error) {
            this.error = error;
        }

        @Override
        public ECCError getError() {
            return this.error;
        }

        /**
         * A busy reader is reported as ECLTransactionInProgress without calling completed(), so the
         * transaction already running keeps its listener and state.
         */
        @Override
        public void inProgress() {
            synchronized (stateLock) {
                this.failed(null, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionInProgress));
            }
        }

        @Override
        public void alreadyThere() {
            synchronized (stateLock) {
                this.failed(null, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionInProgress));
            }
        }

        /**
         * The cast requires any non-null error passed here to be an ECLCommerceError; a null error
         * is reported but does not complete the transaction.
         */
        @Override
        public void failed(final ECCError error) {
            synchronized (stateLock) {
                this.failed(null, error);
                // an operation in progress or an unsecured channel does not end the transaction
                if (error != null
                        && ((ECLCommerceError) error).getCode() != ECLCommerceError.Codes.ECLCardReaderOperationInProgress
                        && ((ECLCommerceError) error).getCode() != ECLCommerceError.Codes.ECLOperationNotAllowedUnsecuredChannel) {
                    completed();
                }
            }
        }

        @Override
        public void transactionStarted(final ECLCardReaderTransactionInterface transaction) {
            synchronized (stateLock) {
                // The reader learns about its active transaction before the caller is told it
                // started, so isTransactionValid accepts calls made from that callback.
                cardReader.setActiveTransaction(transaction);
                dispatchListener.cardReaderTransactionStarted(cardReader, transaction);
            }
        }

        @Override
        public void needsConfigurationSessionKeys(final ECLCardReaderTransactionInterface transaction,
                                                  final EnumSet<ECLSessionKeyType> sessionKeyTypes) {
            synchronized (stateLock) {
                // Each request for caller input first moves to a matching waiting state, then
                // sends a STARTED progress value, then asks the caller. The caller's answer is
                // routed back through that waiting state.
                setState(waitingRequestedSessionKeysState);
                dispatchListener.cardReaderProgress(cardReader, ECLTransactionProgress.DEVICE_CONFIGURATION_SESSION_KEYS_REQUESTED_STARTED);
                dispatchListener.cardReaderConfigurationNeedsSessionKeys(cardReader, transaction, sessionKeyTypes);
            }
        }


        @Override
        public void needsApplicationSelection(final ECLCardReaderTransactionInterface transaction,
                                              final List<ECLEmvApplication> applications) {
            synchronized (stateLock) {
                setState(waitingApplicationSelectionState);
                dispatchListener.cardReaderProgress(cardReader,
                        ECLTransactionProgress.APPLICATION_SELECTION_STARTED);
                dispatchListener.cardReaderNeedsApplicationSelection(cardReader, transaction, applications);
            }
        }

        @Override
        public void needsPaymentTypeSelection(final ECLCardReaderTransactionInterface transaction,
                                              final EnumSet<ECLPaymentType> paymentTypes) {
            synchronized (stateLock) {
                setState(waitingPaymentTypeSelectionState);
                dispatchListener.cardReaderProgress(cardReader, ECLTransactionProgress.EXTERNAL_PAYMENT_TYPE_SELECTION_STARTED);
                dispatchListener.cardReaderNeedsPaymentTypeSelection(cardReader, transaction, paymentTypes);
            }
        }

        @Override
        public void needsAccountTypeSelection(final ECLCardReaderTransactionInterface transaction,
                                              final EnumSet<ECLAccountType> accountTypes) {
            synchronized (stateLock) {
                setState(waitingAccountTypeSelectionState);
                dispatchListener.cardReaderProgress(cardReader, ECLTransactionProgress.EXTERNAL_ACCOUNT_TYPE_SELECTION_STARTED);
                dispatchListener.cardReaderNeedsAccountTypeSelection(cardReader, transaction, accountTypes);
            }
        }

        @Override
        public void providedExtraChargeLookupData(final ECLCardReaderTransactionInterface transaction,
                                                  final ECLExtraChargeLookupData extraChargeLookupData) {
            synchronized (stateLock) {
                setState(extraChargeLookupWaitState);
                // Example: a CREDIT_SURCHARGE lookup sends BIN_LOOKUP_STARTED, and any other
                // extra-charge type sends SERVICE_FEE_LOOKUP_STARTED.
                dispatchListener.cardReaderProgress(cardReader,
                        ((extraChargeLookupData.getExtraChargeLookupType() == ECLExtraChargeType.CREDIT_SURCHARGE) ?
                                                     ECLTransactionProgress.BIN_LOOKUP_STARTED :
                                                     ECLTransactionProgress.SERVICE_FEE_LOOKUP_STARTED));
                dispatchListener.cardReaderNeedsExtraChargeLookup(cardReader, transaction, extraChargeLookupData);
            }
        }

        @Override
        public void providedMagStripeCardData(final ECLCardReaderTransactionInterface transaction,
                                              final ECLMagStripeCardData magStripeCardData) {
            synchronized (stateLock) {
                // From here the transaction waits for the host's mag-stripe outcome through
                // completeCardTransaction.
                setState(magStripeWaitingOnResponseState);
                dispatchListener.cardReaderProvidedSwipeData(cardReader, transaction, magStripeCardData);
            }
        }

        @Override
        public void providedEMVCardData(final ECLCardReaderTransactionInterface transaction,
                                        final ECLEmvCardData emvCardData) {
            synchronized (stateLock) {
                // From here the transaction waits for the host's EMV outcome through
                // completeEmvTransaction, which isWaitingOnResponse also protects from disconnect
                // requests.
                setState(emvWaitingOnResponseState);
                dispatchListener.cardReaderProvidedEmvData(cardReader, transaction, emvCardData);
            }
        }

        @Override
        public void handlingEmvTransactionOutcome() {
            synchronized (stateLock) {
                // Marks that the EMV outcome is being applied; a disconnect in this state goes to
                // disconnectAfterEmvConfirmation.
                setState(emvAuthorizationConfirmedState);
            }
        }

        @Override
        public void providedAuthorizationConfirmation(final ECLCardReaderTransactionInterface transaction,
                                                      final ECLTransactionOutcome transactionOutcome) {
            synchronized (stateLock) {
                // The current state decides whether the outcome may stand. Only disallow alters
                // it: an approved outcome becomes OFFLINE_NOT_ALLOWED with
                // ECLTransactionOfflineNotSupported, while allow and ignore leave it as it is.
                state.authorizeTransaction(cardReader, new TransactionAuthorizationListener() {
                    @Override
                    public void allow() {
                    }

                    @Override
                    public void ignore() {
                    }

                    @Override
                    public void disallow() {
                        if (transactionOutcome != null && ECLTransactionAuthorizationResult.isApproved(transactionOutcome.getAuthorizationResult())) {
                            transactionOutcome.updateResult(ECLTransactionAuthorizationResult.OFFLINE_NOT_ALLOWED);
                            transactionOutcome.setError(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionOfflineNotSupported));
                        }
                    }

                }, transaction, transactionOutcome);
            }
        }

        @Override
        public void signatureRequired(final ECLCardReaderTransactionInterface transaction,
                                      final ECLTransactionOutcome transactionOutcome,
                                      final ECLSignatureRequestReason reason) {
            synchronized (stateLock) {
                dispatchListener.cardReaderSignatureRequired(cardReader, transaction, transactionOutcome, reason);
            }
        }

        @Override
        public void signatureProvided(final ECLCardReaderTransactionInterface transaction,
                                      final ECLTransactionOutcome transactionOutcome,
                                      final ECLSignatureData signatureData) {
            synchronized (stateLock) {
                dispatchListener.cardReaderSignatureProvided(cardReader, transaction, transactionOutcome,
                        signatureData);
            }
        }

        @Override
        public void gratuityAmountProvided(final ECLCardReaderTransactionInterface transaction,
                                           final ECLTransactionOutcome transactionOutcome,
                                           final ECLMoney gratuityAmount) {
            synchronized (stateLock) {
                dispatchListener.cardReaderGratuityAmountProvided(cardReader, transaction, transactionOutcome,
                        gratuityAmount);
            }
        }

        @Override
        public void started() {
            synchronized (stateLock) {
                // Only here does this listener replace the machine's transactionListener, so a
                // start refused before started() leaves the running transaction untouched.
                transactionListener = this;
                dispatchListener.cardReaderProgress(cardReader, ECLTransactionProgress.CARD_READER_TRANSACTION_STARTED);
                setState(transactionStartedState);
            }
        }

        @Override
        public void transactionCompleted(final ECLCardReaderTransactionInterface transactionInterface,
                                         final ECLTransactionOutcome outcome) {
            // The state decides whether there is anything to complete. This does not call
            // completed() itself; only the caller notification and the choice of nextState happen
            // here.
            final TransactionCompletedListener stateListener = new TransactionCompletedListener() {

                @Override
                public void completed() {
                    commerceLogger.debug("TransactionCompletedListener.transactionCompleted completed");
                    // A disconnect error in the outcome makes the later completed() go to
                    // disconnectedState and clear the transaction.
                    if (outcome.getError() != null && (outcome.getError() instanceof ECLCommerceError)
                            && (((ECLCommerceError)outcome.getError()).isCardReaderDisconnected())) {
                        nextState = disconnectedState;
                    }
                    dispatchListener.cardReaderProgress(cardReader, ECLTransactionProgress.CARD_READER_TRANSACTION_COMPLETED);
                    dispatchListener.cardReaderTransactionCompleted(cardReader,
                            transactionInterface,
                            outcome);
                }

                @Override
                public void nothingToComplete() {
                    commerceLogger.debug("TransactionCompletedListener.nothingToComplete nothing to complete");
                }
            };

            synchronized (stateLock) {
                state.completeTransaction(cardReader, transactionInterface, outcome, stateListener);
            }
        }

        /**
         * Ends the transaction's hold on the state. Example: after an error while waiting for an
         * EMV response, nextState is errorWhileEmvWaitingOnResponseState, so the state changes but
         * the listener and active transaction are kept for the pending response. With no
         * nextState, it goes to initializedState if the reader is connected and initialized,
         * otherwise disconnectedState, and clears both.
         */
        @Override
        public void completed() {
            synchronized (stateLock) {
                commerceLogger.debug("TransactionListener.completed completed");
                final CardReaderState next;

                if (nextState != null) {
                    next = nextState;
                    nextState = null;
                    // Only a pending disconnectedState clears the transaction; other pending
                    // states keep it active.
                    if (next == disconnectedState) {
                        transactionListener = null;
                        cardReader.setActiveTransaction(null);
                    }
                } else {
                    if (cardReader.isConnectedAndInitialized()) {
                        next = initializedState;
                    } else {
                        next = disconnectedState;
                    }
                    transactionListener = null;
                    cardReader.setActiveTransaction(null);
                }
                setState(next);
            }
        }

        @Override
        public void transactionFailedFromExternal(final ECLCardReaderTransactionInterface transaction,
                                                  final ECCError error) {
            synchronized (stateLock) {
                // Errors from outside the reader, such as a failed session-key load, are stored
                // and reported like reader errors, including the disconnect rule in handleError.
                this.error = error;
                this.handleError(transaction, error);
            }
        }

        @Override
        public void cancelWhileWaitingForEmvResponse(final ECLCardReaderTransactionInterface transaction,
                                                     final boolean isDisconnecting) {
            // Takes no lock. During a disconnect the state is left for the disconnect callbacks to
            // set.
            if (!isDisconnecting) {
                setState(canceledEmvWaitingOnResponseState);
            }
        }

        @Override
        public void cardReaderLanguageChanged(ECLLanguageInformation languageInformation) {
            synchronized (stateLock) {
                dispatchListener.cardReaderLanguageChanged(cardReader, languageInformation);
            }
        }

        @Override
        public void transactionFailed(final ECLCardReaderTransactionInterface transactionInterface,
                                      final ECCError e) {
            synchronized (stateLock) {
                this.error = e;
                // The state picks the path. When no response is pending, the error is reported
                // now. While an EMV response is pending, only a cancel is reported at once; a
                // disconnect or any other error just sets nextState so the host response can still
                // be handled.
                state.notifyTransactionFailed(e, new TransactionFailedListener() {
                    @Override
                    public void failed() {
                        handleError(transactionInterface, e);
                    }

                    @Override
                    public void waitingForEmvResponse() {
                        if (e instanceof ECLCommerceError) {
                            if (((ECLCommerceError) e).getCode() == ECLCommerceError.Codes.ECLTransactionCanceled) {
                                // Uses the private two-argument failed, which reports the error
                                // but does not call completed().
                                TransactionListener.this.failed(transactionInterface, e);
                                return;
                            }

                            if (((ECLCommerceError) e).isCardReaderDisconnected()) {
                                nextState = disconnectWhileEmvWaitingOnResponseState;
                                return;
                            }
                        }

                        nextState = errorWhileEmvWaitingOnResponseState;
                    }
                });
            }
        }

        /**
         * Reports CARD_READER_TRANSACTION_COMPLETED progress and then the error. It never changes
         * the state, which is why busy-reader rejections can use it without disturbing a running
         * transaction.
         */
        private void failed(final ECLCardReaderTransactionInterface transaction,
                            final ECCError error) {
            this.error = error;
            dispatchListener.cardReaderProgress(cardReader, ECLTransactionProgress.CARD_READER_TRANSACTION_COMPLETED);
            dispatchListener.cardReaderTransactionError(cardReader, transaction, this.error);
        }

        /**
         * A disconnect error sets nextState to disconnectedState, so the next completed() clears
         * the transaction; any other error leaves nextState as it is.
         */
        private void handleError(final ECLCardReaderTransactionInterface transaction, final ECCError error) {
            if (error instanceof ECLCommerceError) {
                if (((ECLCommerceError)error).isCardReaderDisconnected()) {
                    nextState = disconnectedState;
                }
            }
            failed(transaction, error);
        }

        @Override
        public void progress(ECLTransactionProgress progress) {
            dispatchListener.cardReaderProgress(cardReader, progress);
        }
    }

    /**
     * Status listener with extra callbacks for a parsed device status and for a reader that
     * reports itself connected.
     */
    abstract static class DeviceStatusStateListener extends StateMachineStateListener {
        public abstract void providedDeviceStatus(final CardReaderDeviceStatus deviceStatus);
        public abstract void cardReaderConnected();
    }

    /**
     * On-demand card read listener that receives either EMV or mag-stripe card data.
     */
    abstract static class RetrieveCardDataStateListener extends StateMachineStateListener {
        public abstract void providedEMVCardData(final ECLEmvCardData emvCardData);

        public abstract void providedMagStripeCardData(final ECLMagStripeCardData magStripeCardData);
    }

    abstract static class RetrievePinStateListener extends StateMachineStateListener {
        public abstract void providedPin(final ECLCardReaderPin cardReaderPin);
    }

    abstract static class RetrieveSignatureStateListener extends StateMachineStateListener {
        public abstract void providedSignature(final ECLSignatureData signatureData);
    }

    abstract static class ConfirmAmountStateListener extends StateMachineStateListener {
        public abstract void providedResult(final boolean dataSet);
    }

    /**
     * Update listener that can also ask for a manual reboot, which is passed on with
     * cardReaderShouldManuallyReboot.
     */
    abstract static class UpdateListener extends StateMachineStateListener {
        public abstract void requiresManualReboot();
    }

    abstract static class UpdateKeysStateListener extends StateMachineStateListener {
        public abstract void updatedKeys(ECLCardReaderKeysResult cardReaderKeysResult);
    }

    abstract static class CalculateMacValueStateListener extends StateMachineStateListener {
        public abstract void calculatedMacValue(ECLMacValueData macValueData);
    }

    abstract static class ValidateMacValueStateListener extends StateMachineStateListener {
        public abstract void validatedMacValue(boolean isVerified);
    }

    abstract static class LoadSessionKeysStateListener extends StateMachineStateListener {
        public abstract void loadedSessionKeys();
    }


    /**
     * Answers a state gives to providedAuthorizationConfirmation; only disallow changes the
     * outcome.
     */
    abstract static class TransactionAuthorizationListener {
        public abstract void allow();

        public abstract void ignore();

        public abstract void disallow();
    }
    /**
     * Lets a state either complete a transaction, which notifies the caller, or report that there
     * is nothing to complete, which is only logged.
     */
    abstract static class TransactionCompletedListener {
        public abstract void completed();

        public abstract void nothingToComplete();
    }

    /**
     * Lets a state choose between reporting a transaction error at once and deferring it while an
     * EMV response is pending.
     */
    abstract static class TransactionFailedListener {
        public abstract void waitingForEmvResponse();

        public abstract void failed();
    }


    /**
     * Groups progress values by the reader operation that produces them; isProgressHandled tells
     * whether a value belongs to an operation's list.
     */
    public enum CardReaderOperation {
        /**
         * TRANSACTION covers both application selection progress values and the transaction start
         * and completion markers.
         */
        TRANSACTION(Arrays.asList(ECLTransactionProgress.APPLICATION_SELECTION_STARTED,
                                  ECLTransactionProgress.EXTERNAL_APPLICATION_SELECTION_STARTED,
                                  ECLTransactionProgress.SMARTCARD_REVERSING,
                                  ECLTransactionProgress.CARD_READER_TRANSACTION_STARTED,
                                  ECLTransactionProgress.CARD_READER_TRANSACTION_COMPLETED)),
        RESET(Collections.singletonList(ECLTransactionProgress.PIN_PAD_RESETTING)),
        REBOOT(Collections.singletonList(ECLTransactionProgress.PIN_PAD_REBOOTING)),
        RETRIEVE_CARD_DATA(Arrays.asList(ECLTransactionProgress.CARD_SWIPED,
                                         ECLTransactionProgress.CARD_TAPPED,
                                         ECLTransactionProgress.CARD_MANUALLY_ENTERED,
                                         ECLTransactionProgress.SMARTCARD_TAPPED,
                                         ECLTransactionProgress.SMARTCARD_INSERTED,
                                         ECLTransactionProgress.CARD_ENTRY_PROMPTED,
                                         ECLTransactionProgress.CARD_READ_ERROR)),
        RETRIEVE_PIN(Arrays.asList(ECLTransactionProgress.PIN_ENTRY_STARTED,
                                   ECLTransactionProgress.PIN_ENTRY_COMPLETED,
                                   ECLTransactionProgress.PIN_ENTRY_ABORTED)),
        RETRIEVE_SIGNATURE(Arrays.asList(ECLTransactionProgress.PIN_PAD_SIGNATURE_DRAWING_STARTED,
                                         ECLTransactionProgress.PIN_PAD_SIGNATURE_DRAWING_COMPLETED)),
        CONFIRM_AMOUNT(Arrays.asList(ECLTransactionProgress.AMOUNT_CONFIRMATION_STARTED,
                                     ECLTransactionProgress.AMOUNT_CONFIRMATION_COMPLETED,
                                     ECLTransactionProgress.AMOUNT_CONFIRMATION_ABORTED)),
        UPDATE_KEYS(Arrays.asList(ECLTransactionProgress.DEVICE_KEYS_UPDATE_STARTED,
                                  ECLTransactionProgress.DEVICE_KEYS_UPDATE_COMPLETED,
                                  ECLTransactionProgress.DEVICE_KEYS_UPDATE_ABORTED));

        private final List<ECLTransactionProgress> progressList;

        CardReaderOperation(List<ECLTransactionProgress> progressList) {
            this.progressList = progressList;
        }

        public List<ECLTransactionProgress> getProgressList() {
            return progressList;
        }

        /**
         * A plain list lookup, so a value can belong to several operations and each one answers
         * true for it.
         */
        public boolean isProgressHandled(ECLTransactionProgress progress) {
            return getProgressList().contains(progress);
        }
    }
}
