/*
 * Handles transaction events while a transaction waits for requested session keys to be loaded
 * onto the reader. Loading session keys is the one step it acts on: loadSessionKeysForTransaction
 * funnels into loadSessionKeys, which hands the key list to the reader implementation's
 * loadSessionKeys. Every other step goes to handleErrorBeforeInteraction, whether a failure, an
 * EMV or card completion, or any selection. failTransaction passes the caller's error, and the
 * others pass an ECLTransactionIncorrectContinuation error. Continuing cancels the transaction,
 * and unlike the selection-waiting states this one disallows authorization.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLAccountType;
import com.fenterio.commerce.datatype.ECLEmvApplication;
import com.fenterio.commerce.datatype.ECLPaymentType;

import java.util.List;

class CardReaderWaitingRequestedSessionKeysState extends CardReaderTransactionInProgressState
{
    @Override
    public void failTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECCError error, StateMachineTransactionStateListener listener)
    {
        // In this state every error path uses handleErrorBeforeInteraction rather than a
        // selection-specific handler, with the caller's error passed through unchanged.
        cardReader.getCardReaderImpl().handleErrorBeforeInteraction(listener, (CardReaderTransaction) transaction, error);
    }

    @Override
    public void completeEmvTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLEmvCardTransactionOutcome outcome, StateMachineTransactionStateListener listener)
    {
        // A completion arriving while keys are awaited is not applied; the outcome is dropped and
        // an incorrect-continuation error is raised instead.
        cardReader.getCardReaderImpl().handleErrorBeforeInteraction(listener, (CardReaderTransaction) transaction, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionIncorrectContinuation));
    }

    @Override
    public void completeCardTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLCardTransactionOutcome outcome, StateMachineTransactionStateListener listener)
    {
        cardReader.getCardReaderImpl().handleErrorBeforeInteraction(listener, (CardReaderTransaction) transaction, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionIncorrectContinuation));
    }

    @Override
    public void selectEmvApplication(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLEmvApplication application, StateMachineTransactionStateListener listener)
    {
        // Selections of any kind, here and in the next two methods, are refused the same way,
        // since this state expects no selection.
        cardReader.getCardReaderImpl().handleErrorBeforeInteraction(listener, (CardReaderTransaction) transaction, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionIncorrectContinuation));
    }

    @Override
    public void selectPaymentType(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLPaymentType paymentType, StateMachineTransactionStateListener listener)
    {
        cardReader.getCardReaderImpl().handleErrorBeforeInteraction(listener, (CardReaderTransaction) transaction, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionIncorrectContinuation));
    }

    @Override
    public void selectAccountType(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLAccountType accountType, StateMachineTransactionStateListener listener)
    {
        cardReader.getCardReaderImpl().handleErrorBeforeInteraction(listener, (CardReaderTransaction) transaction, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionIncorrectContinuation));
    }

    @Override
    public void loadSessionKeysForTransaction(final CardReader cardReader, ECLCardReaderTransactionInterface transaction, final List<ECLSessionKey> requestedKeys, final StateMachineTransactionStateListener listener)
    {
        // The transaction and its state listener are not passed on. Keys are loaded through
        // loadSessionKeys with an anonymous listener whose callbacks are all empty, so the
        // progress, success or failure of the load is not reported to the caller's listener from
        // here.
        loadSessionKeys(cardReader, requestedKeys, new CardReaderStateMachine.LoadSessionKeysStateListener()
        {
            @Override
            public void inProgress()
            {
            }

            @Override
            public void loadedSessionKeys()
            {
            }

            @Override
            public void alreadyThere()
            {
            }

            @Override
            public void failed(ECCError error)
            {
            }

            @Override
            public void started()
            {
            }

            @Override
            public void completed()
            {
            }

            @Override
            public void progress(ECLTransactionProgress progress)
            {
            }
        });
    }

    @Override
    public void loadSessionKeys(CardReader cardReader, final List<ECLSessionKey> sessionKeys, CardReaderStateMachine.LoadSessionKeysStateListener listener)
    {
        // The key list goes to the implementation unchanged, together with the caller's listener,
        // which receives whatever callbacks the implementation makes.
        cardReader.getCardReaderImpl().loadSessionKeys(sessionKeys, listener);
    }

    @Override
    public void continueTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, StateMachineTransactionStateListener listener, boolean failedBeforeProcessing)
    {
        // Continuing here cancels through cancelTransactionWaitingForStartOnCardReader, not the
        // selection cancel used by the selection-waiting states; failedBeforeProcessing is not
        // read.
        cardReader.getCardReaderImpl().cancelTransactionWaitingForStartOnCardReader(listener, (CardReaderTransaction) transaction);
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

    @Override
    public void authorizeTransaction(CardReader cardReader, CardReaderStateMachine.TransactionAuthorizationListener listener, ECLCardReaderTransactionInterface transaction, ECLTransactionOutcome outcome)
    {
        // Authorization is always disallowed in this state, whereas the three selection-waiting
        // states allow it.
        listener.disallow();
    }
}
