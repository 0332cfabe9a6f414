/*
 * Gives every card reader request a default answer, so a concrete state overrides only the
 * requests it can serve and inherits the rest. None of the defaults touch the CardReader. Each one
 * answers at once through the listener it is given. Most requests fail that listener with the
 * state's own stateError(). A few resolve without an error instead: authorization, disconnect,
 * completion and failure notification. The predicates describe an open, idle state that claims no
 * transaction. Apart from updateCompleted and updateFailed, which do nothing, every default calls
 * its listener exactly once, so a caller waiting on that callback still gets an answer.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLAccountType;
import com.fenterio.commerce.datatype.ECLEmvApplication;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLPaymentType;
import com.fenterio.commerce.datatype.ECLTime;

import java.util.EnumSet;
import java.util.List;

/**
 * Each concrete state must supply stateError(). Every failing default below shares it, so that one
 * override sets the error for all requests the state leaves unhandled.
 */
abstract class CardReaderState {
    /**
     * The error a request gets in this state when the state does not handle it.
     */
    protected abstract ECCError stateError();

    /**
     * By default a state is open and idle, so a state that is busy or closed must override the
     * matching predicate.
     */
    public boolean isClosed() { return false; }
    public boolean isIdle() { return true; }
    /**
     * A request in a state that does not override it fails with stateError(), rather than throwing
     * or being silently dropped.
     */
    public void connectReader(CardReader cardReader, StateMachineStateListener stateListener) { stateListener.failed(stateError()); }
    public void updateConfiguration(CardReader cardReader, CardReaderStateMachine.UpdateListener updateListener, boolean force) { updateListener.failed(stateError()); }
    public void calculateMacValue(CardReader cardReader, ECLMacValueData.MacType type, ECCSensitiveData data, boolean useNii, CardReaderStateMachine.CalculateMacValueStateListener listener) { listener.failed(stateError()); }
    public void validateMacValue(CardReader cardReader, ECLMacValueData.MacType type, ECCSensitiveData data, boolean useNii, ECCSensitiveData expectedMacValue, CardReaderStateMachine.ValidateMacValueStateListener listener) { listener.failed(stateError()); }
    /**
     * Cancelling card data retrieval also fails by default, so a cancel sent to a state that does
     * not handle it is reported as an error.
     */
    public void cancelRetrieveCardData(CardReader cardReader, CardReaderStateMachine.RetrieveCardDataStateListener stateListener) { stateListener.failed(stateError()); }
    public void retrieveCardDataWithEntryTypes(CardReader cardReader, CardReaderStateMachine.RetrieveCardDataStateListener stateListener, EnumSet<ECLCardEntryType> allowedEntryTypes) { stateListener.failed(stateError()); }
    public void retrieveSignature(CardReader cardReader, CardReaderStateMachine.RetrieveSignatureStateListener stateListener) { stateListener.failed(stateError()); }
    public void retrievePin(CardReader cardReader, CardReaderStateMachine.RetrievePinStateListener stateListener, ECLMagStripeCardData magStripeCardData) { stateListener.failed(stateError()); }
    public void updateKeys(CardReader cardReader, CardReaderStateMachine.UpdateKeysStateListener stateListener, List<ECLPublicKeyData> publicKeys, String merchantProfileIdentifier) { stateListener.failed(stateError()); }
    /**
     * Authorization calls ignore() instead of failed(), so no error is reported for it in a state
     * that does not handle it.
     */
    public void authorizeTransaction(CardReader cardReader, CardReaderStateMachine.TransactionAuthorizationListener transactionAuthorizationListener, ECLCardReaderTransactionInterface cardReaderTransaction, ECLTransactionOutcome outcome) { transactionAuthorizationListener.ignore(); }
    public void loadSessionKeysForTransaction(CardReader cardReader, ECLCardReaderTransactionInterface cardReaderTransaction, List<ECLSessionKey> sessionKeys, StateMachineTransactionStateListener stateListener) { stateListener.failed(stateError()); }
    public void confirmAmount(CardReader cardReader, CardReaderStateMachine.ConfirmAmountStateListener stateListener, ECLMoney amount, ECLTransactionType transactionType, boolean shouldConfirm) { stateListener.failed(stateError()); }
    public void resetReader(CardReader cardReader, StateMachineStateListener stateListener) { stateListener.failed(stateError()); }
    public void rebootReader(CardReader cardReader, StateMachineStateListener stateListener) { stateListener.failed(stateError()); }
    public void initializeReader(CardReader cardReader, StateMachineStateListener stateListener) { stateListener.failed(stateError()); }
    public void disconnectReader(CardReader cardReader, StateMachineStateListener stateListener) { stateListener.failed(stateError()); }
    public void requestDeviceStatus(CardReader cardReader, CardReaderStateMachine.DeviceStatusStateListener stateListener) { stateListener.failed(stateError()); }
    /**
     * A disconnect is accepted in any state that does not override it: the listener is told
     * disconnected() rather than given an error.
     */
    public void handleDisconnect(CardReader cardReader, CardReaderStateMachine.DisconnectedStateListener stateListener) { stateListener.disconnected(); }
    public void pairReader(CardReader cardReader, StateMachineStateListener stateListener) { stateListener.failed(stateError()); }
    public void startTransaction(CardReader cardReader, StateMachineTransactionStateListener stateListener, ECLCardReaderTransactionDetails transactionDetails) { stateListener.failed(stateError()); }
    public void completeCardTransaction(CardReader cardReader, ECLCardReaderTransactionInterface cardReaderTransaction, ECLCardTransactionOutcome transactionOutcome, StateMachineTransactionStateListener stateListener) { stateListener.failed(stateError()); }
    public void completeEmvTransaction(CardReader cardReader, ECLCardReaderTransactionInterface cardReaderTransaction, ECLEmvCardTransactionOutcome transactionOutcome, StateMachineTransactionStateListener stateListener) { stateListener.failed(stateError()); }
    public void continueTransaction(CardReader cardReader, ECLCardReaderTransactionInterface cardReaderTransaction, StateMachineTransactionStateListener stateListener, boolean associateForm) { stateListener.failed(stateError()); }
    public void selectAccountType(CardReader cardReader, ECLCardReaderTransactionInterface cardReaderTransaction, ECLAccountType accountType, StateMachineTransactionStateListener stateListener) { stateListener.failed(stateError()); }
    public void selectEmvApplication(CardReader cardReader, ECLCardReaderTransactionInterface cardReaderTransaction, ECLEmvApplication emvApplication, StateMachineTransactionStateListener stateListener) { stateListener.failed(stateError()); }
    public void selectPaymentType(CardReader cardReader, ECLCardReaderTransactionInterface cardReaderTransaction, ECLPaymentType paymentType, StateMachineTransactionStateListener stateListener) { stateListener.failed(stateError()); }
    public void showForm(CardReader cardReader, StateMachineStateListener stateListener, ECLCardReaderInterface.Form form) { stateListener.failed(stateError()); }
    /**
     * Both update callbacks are no-ops, so outside a state that overrides them the outcome of an
     * update, including its error, reaches no listener.
     */
    public void updateCompleted(CardReader cardReader, ECLCardReaderListener listener) {}
    public void updateFailed(CardReader cardReader, ECLCardReaderListener listener, ECCError error) {}
    public void failTransaction(CardReader cardReader, ECLCardReaderTransactionInterface cardReaderTransaction, ECCError error, StateMachineTransactionStateListener stateListener) { stateListener.failed(stateError()); }
    /**
     * Reports false for every transaction and for either postCheck value, unless a state overrides
     * it.
     */
    public boolean checkTransaction(CardReader cardReader, ECLCardReaderTransactionInterface cardReaderTransaction, boolean postCheck) { return false; }
    public void completeExtraChargeLookup(CardReader cardReader, ECLCardReaderTransactionInterface cardReaderTransaction, ECLExtraChargeLookupOutcome extraChargeLookupOutcome, StateMachineTransactionStateListener stateListener) { stateListener.failed(stateError()); }
    /**
     * Completion reports nothingToComplete() rather than stateError(), so completing in a state
     * that does not override it is not reported as a failure.
     */
    public void completeTransaction(CardReader cardReader, ECLCardReaderTransactionInterface cardReaderTransaction, ECLTransactionOutcome transactionOutcome, CardReaderStateMachine.TransactionCompletedListener transactionCompletedListener) { transactionCompletedListener.nothingToComplete(); }
    /**
     * The error argument is not passed on, because the listener's failed() takes none;
     * stateError() is not consulted here either.
     */
    public void notifyTransactionFailed(ECCError error, CardReaderStateMachine.TransactionFailedListener transactionFailedListener) { transactionFailedListener.failed(); }
    public void scheduleDailyReboot(CardReader cardReader, ECLTime dailyRebootTime, StateMachineStateListener stateListener) { stateListener.failed(stateError()); }
    public void loadSessionKeys(CardReader cardReader, List<ECLSessionKey> keysToLoad, CardReaderStateMachine.LoadSessionKeysStateListener loadSessionKeysStateListener) { loadSessionKeysStateListener.failed(stateError()); }
}
