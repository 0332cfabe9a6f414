/*
 * Handles requests while a mag stripe transaction waits for its outcome. Each transaction method
 * casts the transaction to CardReaderTransaction and calls the card reader implementation. The mag
 * stripe outcome goes to handleMagStripeTransactionOutcome, and a reported failure goes to
 * handleMagStripeTransactionOutcomeError. An EMV outcome or an application, payment type or
 * account type selection arriving here goes to the same error handler with
 * ECLTransactionIncorrectContinuation, so an out-of-order step fails the transaction down the
 * failure path. Completion, failure and authorization requests are answered on their listeners
 * without calling the implementation.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLAccountType;
import com.fenterio.commerce.datatype.ECLEmvApplication;
import com.fenterio.commerce.datatype.ECLPaymentType;

import java.util.List;

/**
 * State of {@link CardReader} while waiting for mag stripe transaction outcome
 */
class CardReaderMagStripeTransactionWaitingOnResponseState extends CardReaderTransactionInProgressState {

    @Override
    public void handleDisconnect(CardReader cardReader, CardReaderStateMachine.DisconnectedStateListener listener) {
        // A disconnect here gets its own listener callback, disconnectAfterMagStripeResponse,
        // rather than the plain disconnected() used by the other states shown.
        listener.disconnectAfterMagStripeResponse();
    }

    @Override
    public void failTransaction(CardReader cardReader,
                                     ECLCardReaderTransactionInterface transaction,
                                     ECCError error,
                                     StateMachineTransactionStateListener listener) {
        // The cast throws ClassCastException if any other ECLCardReaderTransactionInterface
        // implementation is passed in.
        CardReaderTransaction cardReaderTransaction = (CardReaderTransaction)transaction;
        cardReader.getCardReaderImpl().handleMagStripeTransactionOutcomeError(listener, cardReaderTransaction, error);
    }

    @Override
    public void completeEmvTransaction(CardReader cardReader,
                                 ECLCardReaderTransactionInterface transaction,
                                 ECLEmvCardTransactionOutcome emvOutcome,
                                 StateMachineTransactionStateListener listener) {
        CardReaderTransaction cardReaderTransaction = (CardReaderTransaction)transaction;
        // An EMV outcome cannot complete a mag stripe transaction, so the outcome is dropped and
        // the transaction is failed with ECLTransactionIncorrectContinuation.
        cardReader.getCardReaderImpl().handleMagStripeTransactionOutcomeError(
                listener,
                cardReaderTransaction,
                new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionIncorrectContinuation));
    }

    @Override
    public void completeCardTransaction(CardReader cardReader,
                                       ECLCardReaderTransactionInterface transaction,
                                       ECLCardTransactionOutcome magStripeOutcome,
                                       StateMachineTransactionStateListener listener) {
        CardReaderTransaction cardReaderTransaction = (CardReaderTransaction)transaction;
        // This is the only method in this state that passes a real outcome to the implementation.
        cardReader.getCardReaderImpl().handleMagStripeTransactionOutcome(listener, cardReaderTransaction, magStripeOutcome);
    }

    @Override
    public void selectEmvApplication(CardReader cardReader,
                                     ECLCardReaderTransactionInterface transaction,
                                     ECLEmvApplication emvApplication,
                                     StateMachineTransactionStateListener listener) {
        CardReaderTransaction cardReaderTransaction = (CardReaderTransaction)transaction;
        // No application selection can follow a mag stripe read, so the chosen application is
        // ignored and the transaction fails as an incorrect continuation.
        cardReader.getCardReaderImpl().handleMagStripeTransactionOutcomeError(
                listener,
                cardReaderTransaction,
                new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionIncorrectContinuation));
    }

    @Override
    public void selectPaymentType(CardReader cardReader,
                                  ECLCardReaderTransactionInterface transaction,
                                  ECLPaymentType paymentType,
                                  StateMachineTransactionStateListener listener) {
        CardReaderTransaction cardReaderTransaction = (CardReaderTransaction)transaction;
        cardReader.getCardReaderImpl().handleMagStripeTransactionOutcomeError(
                listener,
                cardReaderTransaction,
                new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionIncorrectContinuation));
    }

    @Override
    public void selectAccountType(CardReader cardReader,
                                  ECLCardReaderTransactionInterface transaction,
                                  ECLAccountType accountType,
                                  StateMachineTransactionStateListener listener) {
        CardReaderTransaction cardReaderTransaction = (CardReaderTransaction)transaction;
        cardReader.getCardReaderImpl().handleMagStripeTransactionOutcomeError(
                listener,
                cardReaderTransaction,
                new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionIncorrectContinuation));
    }

    @Override
    public boolean checkTransaction(CardReader cardReader,
                                                                 ECLCardReaderTransactionInterface transaction,
                                                                 boolean forAuthorization) {
        CardReaderTransaction cardReaderTransaction = (CardReaderTransaction)transaction;
        // The answer comes entirely from the implementation; with
        // CardReaderImplInterfaceDefaultImplementation it is false.
        return cardReader.getCardReaderImpl().canCancelTransactionWaitingOnMagStripeOutcome(cardReaderTransaction, forAuthorization);
    }

    @Override
    public void continueTransaction(CardReader cardReader,
                                                           ECLCardReaderTransactionInterface transaction,
                                                           StateMachineTransactionStateListener listener,
                                                           boolean forAuthorizeWithEmvTransactionStarted) {
        CardReaderTransaction cardReaderTransaction = (CardReaderTransaction)transaction;
        // The forAuthorizeWithEmvTransactionStarted flag is passed on as the implementation's
        // forAuthorization argument.
        cardReader.getCardReaderImpl().cancelTransactionWaitingOnMagStripeOutcome(listener,
                                                                                  cardReaderTransaction,
                                                                                  forAuthorizeWithEmvTransactionStarted);
    }

    @Override
    public void notifyTransactionFailed(ECCError error, CardReaderStateMachine.TransactionFailedListener listener) {
        // The error argument is not used; the listener is only told the transaction failed.
        listener.failed();
    }

    @Override
    public void completeTransaction(CardReader cardReader,
                                           ECLCardReaderTransactionInterface transaction,
                                           ECLTransactionOutcome transactionOutcome,
                                           CardReaderStateMachine.TransactionCompletedListener listener) {
        listener.completed();
    }

    @Override
    public void authorizeTransaction(CardReader cardReader, CardReaderStateMachine.TransactionAuthorizationListener listener, ECLCardReaderTransactionInterface transaction, ECLTransactionOutcome outcome) {
        // Authorization is always allowed here, whatever the transaction or outcome.
        listener.allow();
    }

    @Override
    public void loadSessionKeysForTransaction(CardReader cardReader,
                                ECLCardReaderTransactionInterface transaction,
                                List<ECLSessionKey> sessionKeys,
                                StateMachineTransactionStateListener listener) {
    }

}
