/*
 * Handles requests while an on-demand operation, such as a card data read, holds the reader.
 * Competing work is refused: transactions, card reads and their cancellation, PIN, signature,
 * amount confirmation and daily reboot scheduling fail with ECLCardReaderOperationInProgress,
 * while configuration updates fail with ECLTransactionInProgress. Disconnect, reset, reboot and
 * showForm are still passed to the implementation, and status requests are passed on only when
 * status during a card read is supported. CardReaderOnDemandCardReadInProgressState extends this
 * class and forwards cancellation of the running read.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLTime;

import java.util.EnumSet;

/**
 * CardReader is executing an on-demand operation, such as retrieving card data.
 */
class CardReaderOnDemandOperationInProgressState extends CardReaderState {

    /**
     * The two errors are static and shared, so every rejection in every instance of this state
     * returns the same error objects.
     */
    private static final ECLCommerceError transactionInProgressError =
            new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionInProgress);
    private static final ECLCommerceError cardReaderOperationInProgressError =
            new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderOperationInProgress);

    /**
     * @return {@link ECLCommerceError.Codes#ECLTransactionInProgress} error
     */
    @Override
    protected ECCError stateError() {
        // stateError() returns the transaction-in-progress error, while most rejections below use
        // cardReaderOperationInProgressError.
        return transactionInProgressError;
    }

    @Override
    public void initializeReader(CardReader cardReader, StateMachineStateListener listener) {
        listener.alreadyThere();
    }

    @Override
    public void handleDisconnect(final CardReader cardReader, CardReaderStateMachine.DisconnectedStateListener listener) {
        listener.disconnected();
    }

    @Override
    public void connectReader(CardReader cardReader, StateMachineStateListener listener) {
        listener.alreadyThere();
    }

    @Override
    public void disconnectReader(CardReader cardReader, StateMachineStateListener listener) {
        listener.started();
        cardReader.getCardReaderImpl().disconnect(listener);
    }

    @Override
    public void updateConfiguration(CardReader cardReader, CardReaderStateMachine.UpdateListener listener, boolean isUpdatingKeys) {
        // Updates are refused with the transaction-in-progress code, the same one stateError()
        // returns.
        listener.failed(transactionInProgressError);
    }

    @Override
    public void startTransaction(CardReader cardReader, StateMachineTransactionStateListener listener, ECLCardReaderTransactionDetails transactionDetails) {
        // A new transaction cannot start while the on-demand operation holds the reader.
        listener.failed(cardReaderOperationInProgressError);
    }

    @Override
    public void completeTransaction(CardReader cardReader,
                                           ECLCardReaderTransactionInterface transaction,
                                           ECLTransactionOutcome transactionOutcome,
                                           CardReaderStateMachine.TransactionCompletedListener listener) {
        // A completion request is acknowledged without calling the implementation.
        listener.completed();
    }

    @Override
    public void showForm(CardReader cardReader, StateMachineStateListener listener, ECLCardReaderInterface.Form form) {
        listener.started();
        // Forms can still be shown during the operation, with started() reported before
        // delegating.
        cardReader.getCardReaderImpl().showForm(listener, form);
    }

    @Override
    public void retrieveCardDataWithEntryTypes(CardReader cardReader,
                                 CardReaderStateMachine.RetrieveCardDataStateListener listener,
                                 EnumSet<ECLCardEntryType> cardEntryTypes) {
        listener.failed(cardReaderOperationInProgressError);
    }

    @Override
    public void cancelRetrieveCardData(CardReader cardReader, CardReaderStateMachine.RetrieveCardDataStateListener listener) {
        // This base state has no read of its own to cancel; the card read subclass overrides this
        // method to forward the cancellation.
        listener.failed(cardReaderOperationInProgressError);
    }

    @Override
    public void retrievePin(CardReader cardReader,
                            CardReaderStateMachine.RetrievePinStateListener listener,
                            ECLMagStripeCardData cardReadData) {
        listener.failed(cardReaderOperationInProgressError);
    }

    @Override
    public void retrieveSignature(CardReader cardReader,
                                  CardReaderStateMachine.RetrieveSignatureStateListener listener) {
        listener.failed(cardReaderOperationInProgressError);
    }

    @Override
    public void confirmAmount(CardReader cardReader,
                              CardReaderStateMachine.ConfirmAmountStateListener listener,
                              ECLMoney amount,
                              ECLTransactionType transactionType,
                              boolean isZeroDollarAuthorization) {
        listener.failed(cardReaderOperationInProgressError);
    }

    @Override
    public void resetReader(CardReader cardReader, StateMachineStateListener listener) {
        listener.started();
        // Reset and reboot are allowed even during the operation, so they can interrupt it.
        cardReader.getCardReaderImpl().reset(listener);
    }

    @Override
    public void rebootReader(CardReader cardReader, StateMachineStateListener listener) {
        listener.started();
        cardReader.getCardReaderImpl().reboot(listener);
    }

    @Override
    public void authorizeTransaction(CardReader cardReader, CardReaderStateMachine.TransactionAuthorizationListener listener, ECLCardReaderTransactionInterface transaction, ECLTransactionOutcome outcome) {
        listener.allow();
    }

    @Override
    public void requestDeviceStatus(CardReader cardReader, CardReaderStateMachine.DeviceStatusStateListener listener) {
        // If the reader supports status during a card read, the request is started and passed on;
        // otherwise it fails with the operation-in-progress error and the implementation is not
        // called.
        if(cardReader.isStatusDuringCardReadSupported()) {
            listener.started();
            cardReader.getCardReaderImpl().refreshStatus(listener);
        }
        else {
            listener.failed(cardReaderOperationInProgressError);
        }
    }

    @Override
    public void scheduleDailyReboot(CardReader cardReader, ECLTime rebootTime, StateMachineStateListener listener) {
        // Scheduling a daily reboot is refused, although an immediate reboot is still passed to
        // the implementation.
        listener.failed(cardReaderOperationInProgressError);
    }

    @Override
    public void updateCompleted(CardReader cardReader, ECLCardReaderListener listener) {
        // Not notified in this state
    }

    @Override
    public void updateFailed(CardReader cardReader, ECLCardReaderListener listener, ECCError error) {
        // Not notified in this state
    }

    @Override
    public boolean isIdle() {
        // This state reports idle even while the operation runs, the same as
        // CardReaderInitializedState.
        return true;
    }

}
