/*
 * Handles transaction events while a transaction waits for the payment type to be chosen, passing
 * each to the reader's implementation obtained from getCardReaderImpl(). Payment type choices go
 * to handlePaymentTypeSelection and account type choices to handleAccountTypeSelection, so either
 * may arrive in this state. Failures and out-of-turn EMV or card completions go to
 * handlePaymentTypeSelectionError, and the completions carry an
 * ECLTransactionIncorrectContinuation error. Session key loads and application choices are
 * ignored, and continuing calls cancelEmvApplicationSelection.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLAccountType;
import com.fenterio.commerce.datatype.ECLEmvApplication;
import com.fenterio.commerce.datatype.ECLPaymentType;

import java.util.List;

class CardReaderWaitingPaymentTypeSelectionState extends CardReaderTransactionInProgressState
{
	@Override
    public void failTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECCError error, StateMachineTransactionStateListener listener)
    {
        // The cast requires a CardReaderTransaction; another implementation of the interface
        // throws ClassCastException here.
        CardReaderTransaction cardReaderTransaction = (CardReaderTransaction)transaction;
        cardReader.getCardReaderImpl().handlePaymentTypeSelectionError(listener, cardReaderTransaction, error);
    }

    @Override
    public void completeEmvTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLEmvCardTransactionOutcome outcome, StateMachineTransactionStateListener listener)
    {
        CardReaderTransaction cardReaderTransaction = (CardReaderTransaction)transaction;
        // The outcome is dropped: a completion before the payment type is chosen is reported as an
        // incorrect continuation through the payment-type error handler, not the EMV-application
        // one used by the other two selection states.
        cardReader.getCardReaderImpl().handlePaymentTypeSelectionError(listener, cardReaderTransaction, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionIncorrectContinuation));
    }

    @Override
    public void completeCardTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLCardTransactionOutcome outcome, StateMachineTransactionStateListener listener)
    {
        CardReaderTransaction cardReaderTransaction = (CardReaderTransaction)transaction;
        cardReader.getCardReaderImpl().handlePaymentTypeSelectionError(listener, cardReaderTransaction, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionIncorrectContinuation));
    }

    @Override
    public void selectPaymentType(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLPaymentType paymentType, StateMachineTransactionStateListener listener)
    {
        CardReaderTransaction cardReaderTransaction = (CardReaderTransaction)transaction;
        cardReader.getCardReaderImpl().handlePaymentTypeSelection(listener, cardReaderTransaction, paymentType);
    }

    @Override
    public void selectAccountType(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLAccountType accountType, StateMachineTransactionStateListener listener)
	{
        CardReaderTransaction cardReaderTransaction = (CardReaderTransaction)transaction;
        // Account type choices are accepted here too and go to the same handleAccountTypeSelection
        // used by the account-type waiting state.
        cardReader.getCardReaderImpl().handleAccountTypeSelection(listener, cardReaderTransaction, accountType);
	}

    /**
     * Empty, like selectEmvApplication below: the call returns without reaching the listener or
     * the reader implementation.
     */
    @Override
    public void loadSessionKeysForTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, List<ECLSessionKey> sessionKeys, StateMachineTransactionStateListener listener)
    {
    }

    @Override
    public void selectEmvApplication(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLEmvApplication application, StateMachineTransactionStateListener listener)
    {
    }

    @Override
    public void continueTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, StateMachineTransactionStateListener listener, boolean failedBeforeProcessing)
    {
        // Continuing cancels through cancelEmvApplicationSelection, the same call used by the
        // application and account-type states; failedBeforeProcessing is ignored.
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
     * Authorization is always allowed, and the failure and completion notices above simply
     * acknowledge through their listeners.
     */
    @Override
    public void authorizeTransaction(CardReader cardReader, CardReaderStateMachine.TransactionAuthorizationListener listener, ECLCardReaderTransactionInterface transaction, ECLTransactionOutcome outcome)
    {
        listener.allow();
    }

}
