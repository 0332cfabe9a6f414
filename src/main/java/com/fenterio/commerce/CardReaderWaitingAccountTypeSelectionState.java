/*
 * Handles the transaction events a card reader receives while a transaction waits for the account
 * type to be chosen. Each event is forwarded to the reader's implementation object, obtained
 * through getCardReaderImpl(). An account type choice goes to handleAccountTypeSelection. An
 * explicit failure, or an EMV or card completion arriving out of turn, goes to
 * handleEmvApplicationSelectionError, and the two completions carry an
 * ECLTransactionIncorrectContinuation error. Application choices, payment type choices and session
 * key loads are ignored without calling the listener, and continuing cancels the selection.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLAccountType;
import com.fenterio.commerce.datatype.ECLEmvApplication;
import com.fenterio.commerce.datatype.ECLPaymentType;

import java.util.List;

class CardReaderWaitingAccountTypeSelectionState extends CardReaderTransactionInProgressState
{
    @Override
    public void failTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECCError error, StateMachineTransactionStateListener listener)
    {
        // The cast assumes every transaction reaching this state is a CardReaderTransaction; any
        // other implementation throws ClassCastException here before the handler runs.
        CardReaderTransaction cardReaderTransaction = (CardReaderTransaction)transaction;
        cardReader.getCardReaderImpl().handleEmvApplicationSelectionError(listener, cardReaderTransaction, error);
    }

    @Override
    public void completeEmvTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLEmvCardTransactionOutcome outcome, StateMachineTransactionStateListener listener)
    {
        CardReaderTransaction cardReaderTransaction = (CardReaderTransaction)transaction;
        // The supplied outcome is discarded: a completion now counts as an out-of-order step, so
        // it takes the same error path as failTransaction with a fresh incorrect-continuation
        // error.
        cardReader.getCardReaderImpl().handleEmvApplicationSelectionError(listener, cardReaderTransaction, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionIncorrectContinuation));
    }

    @Override
    public void completeCardTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLCardTransactionOutcome outcome, StateMachineTransactionStateListener listener)
    {
        CardReaderTransaction cardReaderTransaction = (CardReaderTransaction)transaction;
        cardReader.getCardReaderImpl().handleEmvApplicationSelectionError(listener, cardReaderTransaction, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionIncorrectContinuation));
    }

    @Override
    public void selectAccountType(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLAccountType accountType, StateMachineTransactionStateListener listener)
    {
        CardReaderTransaction cardReaderTransaction = (CardReaderTransaction)transaction;
        cardReader.getCardReaderImpl().handleAccountTypeSelection(listener, cardReaderTransaction, accountType);
    }

    /**
     * Left empty, so the call returns without notifying the listener and nothing is handed to the
     * reader implementation.
     */
    @Override
    public void selectEmvApplication(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLEmvApplication application, StateMachineTransactionStateListener listener)
    {
    }

    @Override
    public void selectPaymentType(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLPaymentType paymentType, StateMachineTransactionStateListener listener)
    {
    }

    @Override
    public void loadSessionKeysForTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, List<ECLSessionKey> sessionKeys, StateMachineTransactionStateListener listener)
    {
    }

    @Override
    public void continueTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, StateMachineTransactionStateListener listener, boolean failedBeforeProcessing)
    {
        // Continuing without a selection cancels through cancelEmvApplicationSelection;
        // failedBeforeProcessing is not consulted.
        cardReader.getCardReaderImpl().cancelEmvApplicationSelection(listener, (CardReaderTransaction)transaction);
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
     * These listener-only replies never touch the reader: failure and completion notices are
     * acknowledged at once, and authorization is always allowed in this state.
     */
    @Override
    public void authorizeTransaction(CardReader cardReader, CardReaderStateMachine.TransactionAuthorizationListener listener, ECLCardReaderTransactionInterface transaction, ECLTransactionOutcome outcome)
    {
        listener.allow();
    }
}
