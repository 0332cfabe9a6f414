package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLAccountType;
import com.fenterio.commerce.datatype.ECLEmvApplication;
import com.fenterio.commerce.datatype.ECLPaymentType;

import java.util.List;

/**
 * The EMV authorization has been confirmed. Outcomes, selections, session keys and stop-on-error
 * are ignored, and a new startTransaction reports inProgress. Failure and completion pass straight
 * to their listeners.
 */
class CardReaderEmvTransactionAuthorizationConfirmedState extends CardReaderTransactionInProgressState {

    @Override
    public void transactionFailed(ECCError error, CardReaderStateMachine.TransactionFailedListener transactionFailedListener) {
        // The error is not passed on; the listener only learns that the transaction failed.
        transactionFailedListener.failed();
    }

    @Override
    public void transactionCompleted(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLTransactionOutcome outcome, CardReaderStateMachine.TransactionCompletedListener transactionCompletedListener) {
        transactionCompletedListener.completed();
    }

    @Override
    public void authorizationReceived(CardReader cardReader, CardReaderStateMachine.TransactionAuthorizationListener transactionAuthorizationListener, ECLCardReaderTransactionInterface transaction, ECLTransactionOutcome outcome) {
        // The authorization is already confirmed, so a repeat authorization is ignored.
        transactionAuthorizationListener.ignore();
    }

    @Override
    public void onDisconnected(CardReader cardReader, CardReaderStateMachine.DisconnectedStateListener disconnectedListener) {
        // A disconnect here takes its own path, separate from a plain disconnect, because
        // authorization was already confirmed.
        disconnectedListener.disconnectAfterEmvConfirmation();
    }

    @Override
    public void startTransaction(CardReader cardReader, StateMachineTransactionStateListener transactionStateListener, ECLCardReaderTransactionDetails transactionDetails) {
        transactionStateListener.inProgress();
    }

    @Override
    public void receivedMagStripeOutcome(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLCardTransactionOutcome magStripeTransactionOutcome, StateMachineTransactionStateListener transactionStateListener) {

    }

    @Override
    public void receivedEmvOutcome(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLEmvCardTransactionOutcome emvTransactionOutcome, StateMachineTransactionStateListener transactionStateListener) {

    }

    @Override
    public void cancelTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, StateMachineTransactionStateListener transactionStateListener, boolean caughtUpWithCardReader) {
        // Cancels through the post-authorization path. caughtUpWithCardReader is not used, and the
        // transaction must be a CardReaderTransaction.
        cardReader.getCardReaderImpl().cancelTransactionAfterEmvAuthorization(transactionStateListener, (CardReaderTransaction) transaction);
    }

    @Override
    public void stopTransactionDueToError(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECCError error, StateMachineTransactionStateListener transactionStateListener) {

    }

    @Override
    public void accountTypeSelected(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLAccountType accountType, StateMachineTransactionStateListener transactionStateListener) {

    }

    @Override
    public void applicationSelected(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLEmvApplication chosenEmvApplication, StateMachineTransactionStateListener transactionStateListener) {

    }

    @Override
    public void paymentTypeSelected(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLPaymentType chosenPaymentType, StateMachineTransactionStateListener transactionStateListener) {

    }

    @Override
    public void retrievedAccountSessionKeys(CardReader cardReader, ECLCardReaderTransactionInterface transaction, List<ECLSessionKey> sessionKeys, StateMachineTransactionStateListener transactionStateListener) {

    }
}
