/*
 * Reacts to transaction events while a transaction waits for the EMV application to be chosen,
 * delegating each to the reader's implementation via getCardReaderImpl(). A chosen application
 * goes to handleEmvApplicationSelection. Every other step is routed to
 * handleEmvApplicationSelectionError: a failure, an EMV or card completion, and a payment type or
 * account type choice. For failTransaction it passes the caller's error, and for the rest a new
 * ECLTransactionIncorrectContinuation error. Session key loads are ignored, and continuing cancels
 * the application selection.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLAccountType;
import com.fenterio.commerce.datatype.ECLEmvApplication;
import com.fenterio.commerce.datatype.ECLPaymentType;

import java.util.List;

class CardReaderWaitingApplicationSelectionState extends  CardReaderTransactionInProgressState
{
    @Override
    public void failTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECCError error, StateMachineTransactionStateListener listener)
    {
        // The cast requires a CardReaderTransaction; any other implementation of the interface
        // throws ClassCastException before the error handler is reached.
        CardReaderTransaction cardReaderTransaction = (CardReaderTransaction)transaction;
        cardReader.getCardReaderImpl().handleEmvApplicationSelectionError(listener, cardReaderTransaction, error);
    }

    @Override
    public void completeEmvTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLEmvCardTransactionOutcome outcome, StateMachineTransactionStateListener listener)
    {
        CardReaderTransaction cardReaderTransaction = (CardReaderTransaction)transaction;
        // The outcome object is dropped; completing while the application is still pending is
        // reported as an incorrect continuation rather than applied.
        cardReader.getCardReaderImpl().handleEmvApplicationSelectionError(listener, cardReaderTransaction, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionIncorrectContinuation));
    }

    @Override
    public void completeCardTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLCardTransactionOutcome outcome, StateMachineTransactionStateListener listener)
    {
        CardReaderTransaction cardReaderTransaction = (CardReaderTransaction)transaction;
        cardReader.getCardReaderImpl().handleEmvApplicationSelectionError(listener, cardReaderTransaction, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionIncorrectContinuation));
    }

    @Override
    public void selectEmvApplication(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLEmvApplication application, StateMachineTransactionStateListener listener)
    {
        CardReaderTransaction cardReaderTransaction = (CardReaderTransaction)transaction;
        // No check on the application happens here; it is passed straight to
        // handleEmvApplicationSelection together with the listener.
        cardReader.getCardReaderImpl().handleEmvApplicationSelection(listener, cardReaderTransaction, application);
    }

    /**
     * Empty: a session key load in this state neither proceeds nor reports anything to the
     * listener.
     */
    @Override
    public void loadSessionKeysForTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, List<ECLSessionKey> sessionKeys, StateMachineTransactionStateListener listener)
    {
    }

    @Override
    public void continueTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, StateMachineTransactionStateListener listener, boolean failedBeforeProcessing)
    {
        // Continuing cancels the pending selection through cancelEmvApplicationSelection;
        // failedBeforeProcessing is never read.
        cardReader.getCardReaderImpl().cancelEmvApplicationSelection(listener, (CardReaderTransaction)transaction);
    }

    @Override
    public void selectPaymentType(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLPaymentType paymentType, StateMachineTransactionStateListener listener)
    {
        CardReaderTransaction cardReaderTransaction = (CardReaderTransaction)transaction;
        // The account-type waiting state ignores a payment type choice, but here it is rejected as
        // an incorrect continuation, so the listener hears of an error.
        cardReader.getCardReaderImpl().handleEmvApplicationSelectionError(listener, cardReaderTransaction, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionIncorrectContinuation));
    }

    @Override
    public void selectAccountType(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLAccountType accountType, StateMachineTransactionStateListener listener)
    {
        CardReaderTransaction cardReaderTransaction = (CardReaderTransaction)transaction;
        // Choosing an account type while the application is pending is refused the same way,
        // through the application-selection error handler.
        cardReader.getCardReaderImpl().handleEmvApplicationSelectionError(listener, cardReaderTransaction, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionIncorrectContinuation));
    }

    @Override
    public void notifyTransactionFailed(ECCError error, CardReaderStateMachine.TransactionFailedListener listener)
    {
        listener.failed();
    }

    @Override
    public void completeTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLTransactionOutcome outcome, CardReaderStateMachine.TransactionCompletedListener listener)
    {
        listener.completed();
    }

    /**
     * Authorization is allowed unconditionally, and the failure and completion notices above are
     * likewise acknowledged without touching the reader.
     */
    @Override
    public void authorizeTransaction(CardReader cardReader, CardReaderStateMachine.TransactionAuthorizationListener listener, ECLCardReaderTransactionInterface transaction, ECLTransactionOutcome outcome)
    {
        listener.allow();
    }
}
