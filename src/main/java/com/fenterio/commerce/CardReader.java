/*
 * Fronts one card reader for the rest of the SDK by forwarding most operations to a
 * CardReaderStateMachine, passing itself so the current state can reach the hardware-specific
 * CardReaderImplInterface through getCardReaderImpl. Plain queries such as name, serial number,
 * channel security, pairing capability and language go straight to that impl without consulting
 * any state. Starting and canceling a transaction share three fields (transactionPending,
 * cancelPending, activeTransaction) guarded by this object's monitor. A cancel that arrives after
 * startTransaction but before setActiveTransaction is recorded and carried out once the
 * transaction is set. Reads that return reader data (daily reboot time, attributes) answer the
 * listener with an error instead when the connection is not secured.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLAccountType;
import com.fenterio.commerce.datatype.ECLEmvApplication;
import com.fenterio.commerce.datatype.ECLLanguageInformation;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLPaymentType;
import com.fenterio.commerce.datatype.ECLTime;
import com.fenterio.commerce.datatype.logging.CommerceLogger;

import java.util.EnumSet;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class CardReader implements ECLCardReaderInterface {

    private static final Logger logger = LoggerFactory.getLogger(CardReader.class);
    private static final CommerceLogger commerceLogger = CommerceLogger.getLogger(logger);

    /**
     * One shared error object is handed to every listener refused because the channel is
     * unsecured, so each such listener receives the same instance.
     */
    private static final ECLCommerceError unsecuredChannelError = new ECLCommerceError(ECLCommerceError.Codes.ECLOperationNotAllowedUnsecuredChannel);

    /**
     * Final and set once in the constructor; the state classes reach the hardware through
     * getCardReaderImpl rather than holding their own reference.
     */
    private final CardReaderImplInterface cardReaderImpl;
    private final CardReaderStateMachine stateMachine;

    /**
     * The same dispatcher drives the state machine and wraps the pairing listener in
     * addDevicePairingListener.
     */
    protected ECLDispatcher dispatcher;
    /**
     * Holds a single listener; each addDevicePairingListener call replaces the previous one
     * instead of adding to a list.
     */
    private ECLDevicePairingListener pairingListener;

    /**
     * True from startTransaction until setActiveTransaction or stopTransactionDueToError; this is
     * the window in which a cancel can only be deferred.
     */
    private volatile boolean transactionPending = false;
    /**
     * Set only when a cancel arrives inside the pending window; setActiveTransaction acts on it
     * and then clears it.
     */
    private volatile boolean cancelPending = false;
    /**
     * Written only in setActiveTransaction under the lock; cancelActiveTransaction reads it under
     * the same lock.
     */
    private ECLCardReaderTransactionInterface activeTransaction;

    public CardReader(ECLDispatcher dispatcher, CardReaderImplInterface cardReaderImpl) {
        this.cardReaderImpl = cardReaderImpl;
        this.dispatcher = dispatcher;

        // The state machine is created per reader and shares its dispatcher, so listener callbacks
        // go through the same dispatcher as the pairing listener.
        stateMachine = new CardReaderStateMachine(dispatcher);
    }

    /*-------------------------------------------------------------------------
    Public methods
    -------------------------------------------------------------------------*/

    public boolean isStatusDuringCardReadSupported() {
        return getCardReaderImpl().supportStatusDuringCardRead();
    }

    public boolean isUpdatableWhileDisconnected() {
        return getCardReaderImpl().canUpdateWhileDisconnected();
    }

    @Override
    public boolean indicatesCannotConnect(ECCError error) {
        return getCardReaderImpl().indicatesCannotConnect(error);
    }

    @Override
    public boolean isBeingUpdated() {
        // Reports the reader as being updated whenever the state machine is in its closed state.
        return stateMachine.isClosed();
    }

    @Override
    public boolean isConnectionSecured() {
        return getCardReaderImpl().isConnectionSecured();
    }

    @Override
    public void addConnectionListener(ECLCardReaderListener connectionListener) {
        stateMachine.addCardReaderListener(connectionListener);
    }

    @Override
    public void removeConnectionListener(ECLCardReaderListener connectionListener) {
        stateMachine.removeCardReaderListener(connectionListener);
    }

    @Override
    public void connectAndInitialize(boolean autoDetectFirmwareUpdateNeeded) {
        stateMachine.connectCardReader(this, autoDetectFirmwareUpdateNeeded);
    }

    @Override
    public void disconnect() {
        stateMachine.disconnectCardReader(this);
    }

    @Override
    public void update(boolean manualUpdate) {
        stateMachine.updateCardReader(this, manualUpdate);
    }

    @Override
    public void reset() {
        stateMachine.resetCardReader(this);
    }

    @Override
    public void reboot() {
        stateMachine.rebootCardReader(this);
    }

    @Override
    public synchronized void startTransaction(ECLCardReaderTransactionListener transactionListener, ECLCardReaderTransactionDetails transactionDetails) {
        // Opens the pending window before the state machine runs, so a cancel issued while the
        // transaction is still starting is deferred rather than dropped.
        transactionPending = true;
        // Clears a leftover cancel from an earlier attempt; otherwise setActiveTransaction would
        // cancel the new transaction as soon as it became active.
        cancelPending = false;
        stateMachine.startTransaction(this, transactionListener, transactionDetails);
    }

    @Override
    public synchronized void stopTransactionDueToError(ECLCardReaderTransactionInterface transaction, ECCError error) {
        // Closing the window and dropping any deferred cancel here keeps a later
        // setActiveTransaction from replaying a cancel meant for the failed transaction.
        transactionPending = false;
        cancelPending = false;
        stateMachine.failTransaction(this, transaction, error);
    }

    @Override
    public void receivedExtraChargeLookupOutcomeForTransaction(ECLCardReaderTransactionInterface transaction, ECLExtraChargeLookupOutcome outcome) {
        stateMachine.completeExtraChargeLookup(this, transaction, outcome);
    }

    @Override
    public void receivedEmvOutcomeForTransaction(ECLCardReaderTransactionInterface transaction, ECLEmvCardTransactionOutcome emvOutcome) {
        stateMachine.completeEmvTransaction(this, transaction, emvOutcome);
    }

    @Override
    public void receivedMagStripeOutcomeForTransaction(ECLCardReaderTransactionInterface transaction, ECLCardTransactionOutcome magStripeOutcome) {
        stateMachine.completeCardTransaction(this, transaction, magStripeOutcome);
    }

    @Override
    public void applicationSelectedForTransaction(ECLCardReaderTransactionInterface transaction, ECLEmvApplication application) {
        stateMachine.selectEmvApplication(this, transaction, application);
    }

    @Override
    public void paymentTypeSelectedForTransaction(ECLCardReaderTransactionInterface transaction, ECLPaymentType paymentType) {
        stateMachine.selectPaymentType(this, transaction, paymentType);
    }

    @Override
    public void accountTypeSelectedForTransaction(ECLCardReaderTransactionInterface transaction, ECLAccountType accountType) {
        stateMachine.selectAccountType(this, transaction, accountType);
    }

    @Override
    public void retrievedAccountSessionKeysForTransaction(ECLCardReaderTransactionInterface transaction, List<ECLSessionKey> sessionKeys) {
        stateMachine.loadSessionKeysForTransaction(this, transaction, sessionKeys);
    }

    /**
     * Chooses one of three outcomes. With an active transaction, the state machine cancels it and
     * its error is returned. With only a pending start, the cancel is deferred and null is
     * returned. With neither, the method logs and returns null. Example: startTransaction, then
     * cancel before setActiveTransaction gives cancelPending true and null; a later
     * setActiveTransaction(txn) calls back in, finds txn and cancels it.
     */
    public synchronized ECCError cancelActiveTransaction(boolean caughtUpWithCardReader, boolean canceledManually) {
        // Copies the field once so the null check and the cancel call use the same reference.
        final ECLCardReaderTransactionInterface txn = activeTransaction;
        if (txn != null) {
            return stateMachine.cancelTransaction(this, txn, caughtUpWithCardReader, canceledManually);
        } else if (transactionPending) {
            commerceLogger.debug("no active txn yet, will cancel once we get called back with one");
            cancelPending = true;
        } else {
            commerceLogger.debug("no txn to cancel");
        }

        // Null means nothing was canceled yet, either because no transaction exists or because the
        // cancel was deferred, not that a cancel succeeded.
        return null;
    }

    /**
     * Same as the two-argument form with canceledManually false, the flag value
     * setActiveTransaction uses when it replays a deferred cancel.
     */
    public synchronized ECCError cancelActiveTransaction(boolean caughtUpWithCardReader) {
        return cancelActiveTransaction(caughtUpWithCardReader, false);
    }

    @Override
    public synchronized void cancelTransaction(ECLCardReaderTransactionInterface transaction) {
        // Cancels the given transaction directly as a manual cancel, without touching the pending
        // and deferred-cancel flags used by cancelActiveTransaction.
        stateMachine.cancelTransaction(this, transaction, false, true);
    }

    @Override
    public void retrieveCardData(ECLCardReaderRetrieveCardDataListener retrieveCardDataListener, EnumSet<ECLCardEntryType> allowedCardEntryTypes) {
        stateMachine.retrieveCardDataWithEntryTypes(this, allowedCardEntryTypes, retrieveCardDataListener);
    }

    @Override
    public void cancelRetrieveCardData(ECLCardReaderCancelRetrieveCardDataListener cancelRetrieveCardDataListener) {
        stateMachine.cancelRetrieveCardData(this, cancelRetrieveCardDataListener);
    }

    @Override
    public void restartCardRead(ECLCardReaderInterface.RestartCardReadReason restartReason, ECLCardReaderTransactionListener transactionListener, ECLCardReaderTransactionInterface transactionBeingRestarted) {
        stateMachine.restartCardRead(this, restartReason, transactionListener, transactionBeingRestarted);
    }

    @Override
    public void retrievePin(ECLCardReaderRetrievePinListener retrievePinListener, ECLMagStripeCardData magStripeCardData) {
        stateMachine.retrievePin(this, magStripeCardData, retrievePinListener);
    }

    @Override
    public void retrieveSignature(ECLCardReaderRetrieveSignatureListener retrieveSignatureListener) {
        stateMachine.retrieveSignature(this, retrieveSignatureListener);
    }

    @Override
    public void confirmAmount(ECLCardReaderConfirmAmountListener confirmAmountListener, ECLMoney amount, ECLTransactionType transactionType, boolean isChip) {
        stateMachine.confirmAmount(this, confirmAmountListener, amount, transactionType, isChip);
    }

    @Override
    public void showForm(ECLCardReaderShowFormListener showFormListener, ECLCardReaderInterface.Form formToShow) {
        stateMachine.showForm(this, showFormListener, formToShow);
    }

    @Override
    public void updateKeys(ECLCardReaderUpdateKeysListener updateKeysListener, List<ECLPublicKeyData> newKeys, String keySlot) {
        // CardReader.this is the same object as this here; it is passed as the reader just as in
        // the neighbouring methods.
        stateMachine.updateKeys(CardReader.this, newKeys, keySlot, updateKeysListener);
    }

    @Override
    public void calculateMacValue(ECLMacValueData.MacType macType, ECCSensitiveData buffer, boolean accumulatePreviousValue, ECLCardReaderCalculateMacValueListener calculateMacValueListener) {
        stateMachine.calculateMacValue(this, macType, buffer, accumulatePreviousValue, calculateMacValueListener);
    }

    @Override
    public void validateMacValue(ECLMacValueData.MacType macType, ECCSensitiveData buffer, boolean rderAccumulatedData, ECCSensitiveData expectedMac, ECLCardReaderValidateMacValueListener validateMacValueListener) {
        stateMachine.validateMacValue(this, macType, buffer, rderAccumulatedData, expectedMac, validateMacValueListener);
    }

    @Override
    public void loadSessionKeys(List<ECLSessionKey> keys, ECLCardReaderLoadSessionKeysListener loadSessionKeysListener) {
        stateMachine.loadSessionKeys(CardReader.this, keys, loadSessionKeysListener);
    }

    @Override
    public void setDailyRebootTime(ECLTime time, ECLCardReaderSetDailyRebootTimeListener setDailyRebootTimeListener) {
        stateMachine.scheduleDailyReboot(this, time, setDailyRebootTimeListener);
    }

    @Override
    public void getDailyRebootTime(ECLCardReaderGetDailyRebootTimeListener getDailyRebootTimeListener) {
        // Unlike the state-machine calls, this reads the time from the impl synchronously and
        // calls the listener on the caller's thread.
        if (isConnectionSecured()) {
            final ECLTime time = getCardReaderImpl().getDailyRebootTime();
            getDailyRebootTimeListener.cardReaderGetDailyRebootTimeSuccess(CardReader.this, time);
        } else {
            getDailyRebootTimeListener.cardReaderGetDailyRebootTimeError(CardReader.this, unsecuredChannelError);
        }
    }


    public ECLLanguageInformation setCurrentLanguage2(ECLLanguageInformation languageInformation) {
        return getCardReaderImpl().setCurrentLanguage(languageInformation);
    }

    public ECLLanguageInformation resetCurrentLanguage2() {
        return getCardReaderImpl().resetCurrentLanguage();
    }

    public void notifyCurrentLanguageNotNeeded() {
        // The impl call runs on a new thread, so the caller returns at once and gets no result or
        // error from it.
        new Thread(() -> {
            getCardReaderImpl().currentLanguageNotNeededAnymore();
        }).start();

    }

    /*-------------------------------------------------------------------------
    Package friendly methods
    -------------------------------------------------------------------------*/

    ECLCardReaderTransactionInterface getActiveTransaction() {
        // Read without taking the lock, so a caller can see the value just before or just after a
        // concurrent setActiveTransaction.
        return activeTransaction;
    }

    /**
     * Called with null as well; that clears the active transaction and still ends the pending
     * window.
     */
    synchronized void setActiveTransaction(ECLCardReaderTransactionInterface transaction) {
        commerceLogger.debug(transaction != null ? "set active txn" : "set active txn to null");
        activeTransaction = transaction;
        // Ends the pending window, so from here a cancel either hits this transaction or, when it
        // is null, finds nothing to cancel.
        transactionPending = false;

        // a cancel was requested before the transaction became active; cancel it now
        if (cancelPending) {
            // Re-entering the synchronized cancelActiveTransaction is allowed because Java
            // monitors are reentrant. With a null transaction it only logs that there is nothing
            // to cancel, since transactionPending is already false.
            cancelActiveTransaction(false);
            // Cleared after the call; cancelActiveTransaction does not set it again because either
            // a transaction is now active or no start is pending.
            cancelPending = false;
        }
    }

    /*-------------------------------------------------------------------------
    Other public methods
    -------------------------------------------------------------------------*/

    @Override
    public boolean isConnectedAndInitialized() {
        // Connected and initialized is defined as the state machine being in an idle state; the
        // connected-only and connecting states report false.
        return stateMachine.isIdle();
    }

    @Override
    public void getAttributesForInitializedCardReader(boolean includeKSN,
                                                      boolean includeTime,
                                                      ECLCardReaderGetAttributesForInitializedCardReaderListener attributesListener) {
        if (isConnectionSecured()) {
            ECLCardReaderAttributes attributes
                    = getCardReaderImpl().getAttributesForInitializedCardReader(includeKSN, includeTime);
            // A null result from the impl is turned into a generic card reader error for the
            // listener rather than a success carrying null.
            if (attributes != null) {
                attributesListener.cardReaderGetAttributesForInitializedCardReaderSuccess(CardReader.this, attributes);
            } else {
                attributesListener.cardReaderGetAttributesForInitializedCardReaderError(CardReader.this, new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderError));
            }
        } else {
            attributesListener.cardReaderGetAttributesForInitializedCardReaderError(CardReader.this, unsecuredChannelError);
        }
    }

    @Override
    public boolean isUpToDate() throws ECLCommerceException {
        return getCardReaderImpl().isUpToDate();
    }

    @Override
    public String getName() {
        return cardReaderImpl.getName();
    }

    @Override
    public String getSerialNumber() {
        return cardReaderImpl.getSerialNumber();
    }

    @Override
    public boolean isNameEqual(final String name) {
        // The argument is the receiver of equalsIgnoreCase, so a null argument throws
        // NullPointerException while a null reader name simply gives false.
        return name.equalsIgnoreCase(getName());
    }

    CardReaderImplInterface getCardReaderImpl() {
        return cardReaderImpl;
    }

    @Override
    public boolean isCapableOfPairing() {
        return getCardReaderImpl().isCapableOfPairing();
    }

    @Override
    public void pair(ECLDevicePairingListener pairingListener) {
        stateMachine.pairCardReader(this, pairingListener);
    }

    @Override
    public void addDevicePairingListener(ECLDevicePairingListener pairingListener) {
        // The wrapper sends pairing callbacks through the dispatcher; pair() does not use this
        // stored listener but the one passed to it.
        this.pairingListener = new DevicePairingListenerDispatcher(pairingListener, dispatcher);
    }

    public ECLDevicePairingListener getPairingListener() {
        return pairingListener;
    }

    void setProduction(boolean production) {
        getCardReaderImpl().setIsProduction(production);
    }

    @Override
    public void deviceWillBeReleased() {
        getCardReaderImpl().deviceWillBeReleased();
    }

    @Override
    public void addStatusListener(ECLDeviceStatusListener listener) {
        stateMachine.addDeviceStatusListener(listener);
    }

    @Override
    public void removeStatusListener(ECLDeviceStatusListener listener) {
        stateMachine.removeDeviceStatusListener(listener);
    }

    @Override
    public void refreshStatus() {
        stateMachine.requestDeviceStatus(this);
    }

    @Override
    public void setSignatureVerification(boolean isEnabled) {
        getCardReaderImpl().setSignatureVerification(isEnabled);
    }

    public void clearSessionKeys2() {
        getCardReaderImpl().clearSessionKeys();
    }


}
