/*
 * Handles a transaction after its EMV authorization has been confirmed, when the outcome is
 * settled and later card events should not change it. Failure and completion are acknowledged
 * straight away through their listeners, a further authorization is ignored, and a new
 * startTransaction answers inProgress. Card, EMV, failure, selection and session-key callbacks
 * have empty bodies, so they neither act nor call their listener. A disconnect is reported through
 * disconnectAfterEmvConfirmation rather than the plain disconnected path. Continuing the
 * transaction from here asks the impl to cancel it after the EMV authorization.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLAccountType;
import com.fenterio.commerce.datatype.ECLEmvApplication;
import com.fenterio.commerce.datatype.ECLPaymentType;

import java.util.List;

class CardReaderEmvTransactionAuthorizationConfirmedState extends CardReaderTransactionInProgressState {

    @Override
    public void notifyTransactionFailed(ECCError error, CardReaderStateMachine.TransactionFailedListener transactionFailedListener) {
        // The error is not used; the listener is told the failure was handled without any reader
        // call.
        transactionFailedListener.failed();
    }

    @Override
    public void completeTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLTransactionOutcome outcome, CardReaderStateMachine.TransactionCompletedListener transactionCompletedListener) {
        // Completion is acknowledged without a reader call; the outcome argument is not used.
        transactionCompletedListener.completed();
    }

    @Override
    public void authorizeTransaction(CardReader cardReader, CardReaderStateMachine.TransactionAuthorizationListener transactionAuthorizationListener, ECLCardReaderTransactionInterface transaction, ECLTransactionOutcome outcome) {
        // A second authorization is ignored because the confirmed one stands.
        transactionAuthorizationListener.ignore();
    }

    @Override
    public void handleDisconnect(CardReader cardReader, CardReaderStateMachine.DisconnectedStateListener disconnectedListener) {
        // Lets the state machine tell a disconnect after EMV confirmation apart from one during an
        // unconfirmed transaction.
        disconnectedListener.disconnectAfterEmvConfirmation();
    }

    @Override
    public void startTransaction(CardReader cardReader, StateMachineTransactionStateListener transactionStateListener, ECLCardReaderTransactionDetails transactionDetails) {
        // A new transaction cannot start while this one finishes, so the caller is told one is in
        // progress.
        transactionStateListener.inProgress();
    }

    /**
     * Empty: a card outcome arriving now is dropped and the listener is not called, so callers get
     * no reply.
     */
    @Override
    public void completeCardTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLCardTransactionOutcome magStripeTransactionOutcome, StateMachineTransactionStateListener transactionStateListener) {

    }

    @Override
    public void completeEmvTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLEmvCardTransactionOutcome emvTransactionOutcome, StateMachineTransactionStateListener transactionStateListener) {

    }

    @Override
    public void continueTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, StateMachineTransactionStateListener transactionStateListener, boolean caughtUpWithCardReader) {
        // Continuing means canceling on the reader after EMV authorization; caughtUpWithCardReader
        // is not used, and a transaction that is not a CardReaderTransaction throws
        // ClassCastException.
        cardReader.getCardReaderImpl().cancelTransactionAfterEmvAuthorization(transactionStateListener, (CardReaderTransaction) transaction);
    }

    /**
     * Empty like the selection and session-key handlers below: each is dropped without a listener
     * callback.
     */
    @Override
    public void failTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECCError error, StateMachineTransactionStateListener transactionStateListener) {

    }

    @Override
    public void selectAccountType(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLAccountType accountType, StateMachineTransactionStateListener transactionStateListener) {

    }

    @Override
    public void selectEmvApplication(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLEmvApplication chosenEmvApplication, StateMachineTransactionStateListener transactionStateListener) {

    }

    @Override
    public void selectPaymentType(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLPaymentType chosenPaymentType, StateMachineTransactionStateListener transactionStateListener) {

    }

    @Override
    public void loadSessionKeysForTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, List<ECLSessionKey> sessionKeys, StateMachineTransactionStateListener transactionStateListener) {

    }
}
