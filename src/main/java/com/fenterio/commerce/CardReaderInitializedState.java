/*
 * Handles state machine requests once the reader is initialized and free, the one state here where
 * most operations are accepted. Each request for work calls listener.started() first and then
 * passes the same listener to the matching method on cardReader.getCardReaderImpl(), so the
 * implementation delivers completion or failure. Initialize and connect requests are answered with
 * alreadyThere and make no implementation call. A cancel of a card read fails because no read is
 * running, and update results go to the client listener as success or error callbacks.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLDeviceConnectionChangeReason;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLTime;

import java.util.EnumSet;
import java.util.List;

/**
 * Initialized CardReader state
 */
class CardReaderInitializedState extends CardReaderState {

    /**
     * @return error with code {@link ECLCommerceError.Codes#ECLNone}
     */
    @Override
    protected ECCError stateError() {
        // A new error object is created on each call rather than shared, unlike the static errors
        // in CardReaderOnDemandOperationInProgressState.
        return new ECLCommerceError(ECLCommerceError.Codes.ECLNone);
    }

    @Override
    public void initializeReader(CardReader cardReader, StateMachineStateListener listener) {
        // The reader is already initialized, so no initialization is repeated and the caller is
        // told the target state is reached.
        listener.alreadyThere();
    }

    @Override
    public void handleDisconnect(final CardReader cardReader, CardReaderStateMachine.DisconnectedStateListener listener) {
        // A disconnect in this state needs no transaction cleanup, so the listener is told the
        // reader is disconnected without involving the implementation.
        listener.disconnected();
    }

    @Override
    public void connectReader(CardReader cardReader, StateMachineStateListener listener) {
        listener.alreadyThere();
    }

    @Override
    public void disconnectReader(CardReader cardReader, StateMachineStateListener listener) {
        // started() is called before delegating so the listener sees the start before any result
        // the implementation may report, even a synchronous one.
        listener.started();
        cardReader.getCardReaderImpl().disconnect(listener);
    }

    @Override
    public void updateConfiguration(CardReader cardReader, CardReaderStateMachine.UpdateListener listener, boolean isUpdatingKeys) {
        listener.started();
        cardReader.getCardReaderImpl().update(listener, isUpdatingKeys);
    }

    @Override
    public void updateCompleted(CardReader cardReader, ECLCardReaderListener listener) {
        listener.cardReaderUpdateSucceeded(cardReader);
        // After a successful update the client first hears of the update success and then of
        // initialization with reason CONNECTED_CONFIGURATION_UPDATE, in that order.
        listener.cardReaderInitialized(cardReader, ECLDeviceConnectionChangeReason.CONNECTED_CONFIGURATION_UPDATE);
    }

    @Override
    public void updateFailed(CardReader cardReader, ECLCardReaderListener listener, ECCError error) {
        // On failure only the error is reported; unlike updateCompleted, no initialized callback
        // follows.
        listener.cardReaderUpdateError(cardReader, error);
    }

    @Override
    public void startTransaction(CardReader cardReader, StateMachineTransactionStateListener listener, ECLCardReaderTransactionDetails transactionDetails) {
        listener.started();
        cardReader.getCardReaderImpl().startTransaction(cardReader, listener, transactionDetails);
    }

    @Override
    public void retrieveCardDataWithEntryTypes(CardReader cardReader,
                                 CardReaderStateMachine.RetrieveCardDataStateListener listener,
                                 EnumSet<ECLCardEntryType> cardEntryTypes) {
        listener.started();
        cardReader.getCardReaderImpl().retrieveCardData(listener, cardEntryTypes);
    }

    @Override
    public void cancelRetrieveCardData(CardReader cardReader, CardReaderStateMachine.RetrieveCardDataStateListener listener) {
        // Nothing is being read in this state, so cancellation fails with
        // ECLCardReaderNoCardReadInProgress. CardReaderOnDemandCardReadInProgressState is the
        // state that forwards cancellation to the implementation instead.
        listener.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderNoCardReadInProgress));
    }

    @Override
    public void retrievePin(CardReader cardReader,
                            CardReaderStateMachine.RetrievePinStateListener listener,
                            ECLMagStripeCardData cardReadData) {
        listener.started();
        cardReader.getCardReaderImpl().retrievePin(listener, cardReadData);
    }

    @Override
    public void retrieveSignature(CardReader cardReader,
                                  CardReaderStateMachine.RetrieveSignatureStateListener listener) {
        listener.started();
        cardReader.getCardReaderImpl().retrieveSignature(listener);
    }

    @Override
    public void confirmAmount(CardReader cardReader,
                              CardReaderStateMachine.ConfirmAmountStateListener listener,
                              ECLMoney amount,
                              ECLTransactionType transactionType,
                              boolean isZeroDollarAuthorization) {
        listener.started();
        // All three values, including the zero-amount flag, are passed through unchanged for the
        // implementation to act on.
        cardReader.getCardReaderImpl().confirmAmount(listener, amount, transactionType, isZeroDollarAuthorization);
    }

    @Override
    public void showForm(CardReader cardReader, StateMachineStateListener listener, ECLCardReaderInterface.Form form) {
        listener.started();
        cardReader.getCardReaderImpl().showForm(listener, form);
    }

    @Override
    public void updateKeys(CardReader cardReader, CardReaderStateMachine.UpdateKeysStateListener listener, List<ECLPublicKeyData> keys, String keysPath) {
        listener.started();
        cardReader.getCardReaderImpl().updateKeys(listener, keys, keysPath);
    }

    @Override
    public void calculateMacValue(CardReader cardReader, ECLMacValueData.MacType macType, ECCSensitiveData data, boolean transactionSpecific, CardReaderStateMachine.CalculateMacValueStateListener listener) {
        listener.started();
        // The argument order differs from the state method: the listener moves from first position
        // to last when passed to the implementation.
        cardReader.getCardReaderImpl().calculateMacValue(macType, data, transactionSpecific, listener);
    }

    @Override
    public void validateMacValue(CardReader cardReader, ECLMacValueData.MacType macType, ECCSensitiveData data, boolean transactionSpecific, ECCSensitiveData macValueToValidate, CardReaderStateMachine.ValidateMacValueStateListener listener) {
        listener.started();
        cardReader.getCardReaderImpl().validateMacValue(macType, data, transactionSpecific, macValueToValidate, listener);
    }

    @Override
    public void loadSessionKeys(CardReader cardReader, List<ECLSessionKey> sessionKeys, CardReaderStateMachine.LoadSessionKeysStateListener listener) {
        listener.started();
        cardReader.getCardReaderImpl().loadSessionKeys(sessionKeys, listener);
    }

    @Override
    public void resetReader(CardReader cardReader, StateMachineStateListener listener) {
        listener.started();
        cardReader.getCardReaderImpl().reset(listener);
    }

    @Override
    public void rebootReader(CardReader cardReader, StateMachineStateListener listener) {
        listener.started();
        cardReader.getCardReaderImpl().reboot(listener);
    }

    @Override
    public void pairReader(CardReader cardReader, StateMachineStateListener listener) {
        // Unlike the other delegating methods, pairing calls no started() first, so any
        // notification to this listener comes from the implementation.
        cardReader.getCardReaderImpl().pair(listener);
    }

    @Override
    public void requestDeviceStatus(CardReader cardReader, CardReaderStateMachine.DeviceStatusStateListener listener) {
        listener.started();
        cardReader.getCardReaderImpl().refreshStatus(listener);
    }

    @Override
    public void scheduleDailyReboot(CardReader cardReader, ECLTime rebootTime, StateMachineStateListener listener) {
        listener.started();
        // The reboot time is passed through unchecked; validating or storing it is left to the
        // implementation.
        cardReader.getCardReaderImpl().setDailyRebootTime(rebootTime, listener);
    }

    @Override
    public boolean isIdle() {
        // This state reports idle, unlike CardReaderInitializingState and like
        // CardReaderOnDemandOperationInProgressState.
        return true;
    }

}
