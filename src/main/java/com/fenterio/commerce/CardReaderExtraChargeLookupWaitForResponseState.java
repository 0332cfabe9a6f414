/*
 * Holds a transaction while it waits for an extra charge lookup result. A lookup outcome goes to
 * the implementation's lookup handler, and an EMV application choice is forwarded as in the EMV
 * waiting state. An EMV outcome, a card outcome, a payment type, an account type or session keys
 * each turn into an ECLTransactionIncorrectContinuation error passed to
 * handleErrorBeforeInteraction. Failure notices report failed, completion reports completed, and
 * authorization is refused.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLAccountType;
import com.fenterio.commerce.datatype.ECLEmvApplication;
import com.fenterio.commerce.datatype.ECLPaymentType;

import java.util.List;

class CardReaderExtraChargeLookupWaitForResponseState extends CardReaderTransactionInProgressState {

    @Override
    public void failTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECCError error, StateMachineTransactionStateListener listener) {
        // The listener hears that an EMV outcome is being handled before any branch runs, just as
        // in the EMV waiting state.
        listener.handlingEmvTransactionOutcome();
        // ECLCommerceError values take the EMV handlers: transport failures get their own, and
        // every other code goes to the outcome error handler. Unlike the EMV waiting state, an
        // error that is not an ECLCommerceError goes to handleErrorBeforeInteraction.
        if (error instanceof ECLCommerceError) {
            if (((ECLCommerceError) error).getCode() == ECLCommerceError.Codes.ECLTransportCommunicationFailure) {
                cardReader.getCardReaderImpl().handleEmvTransactionTransportCommunicationError(listener, (CardReaderTransaction) transaction, error);
            } else {
                cardReader.getCardReaderImpl().handleEmvTransactionOutcomeError(listener, (CardReaderTransaction) transaction, error);
            }
        } else {
            cardReader.getCardReaderImpl().handleErrorBeforeInteraction(listener, (CardReaderTransaction) transaction, error);
        }
    }

    @Override
    public void completeExtraChargeLookup(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLExtraChargeLookupOutcome outcome, StateMachineTransactionStateListener listener) {
        // The outcome goes straight to the implementation with no listener notice first.
        cardReader.getCardReaderImpl().handleExtraChargeLookupOutcome(listener, (CardReaderTransaction) transaction, outcome);
    }

    @Override
    public void completeEmvTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLEmvCardTransactionOutcome outcome, StateMachineTransactionStateListener listener) {
        // An EMV outcome cannot arrive before the lookup is answered, so it is rejected through
        // the before-interaction error path.
        cardReader.getCardReaderImpl().handleErrorBeforeInteraction(listener, (CardReaderTransaction) transaction, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionIncorrectContinuation));
    }

    @Override
    public void completeCardTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLCardTransactionOutcome outcome, StateMachineTransactionStateListener listener) {
        cardReader.getCardReaderImpl().handleErrorBeforeInteraction(listener, (CardReaderTransaction) transaction, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionIncorrectContinuation));
    }

    @Override
    public void selectEmvApplication(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLEmvApplication application, StateMachineTransactionStateListener listener) {
        // Application selection is forwarded unchanged, the same as in the EMV waiting state.
        cardReader.getCardReaderImpl().handleEmvApplicationSelection(listener, (CardReaderTransaction) transaction, application);
    }

    @Override
    public void selectPaymentType(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLPaymentType paymentType, StateMachineTransactionStateListener listener) {
        cardReader.getCardReaderImpl().handleErrorBeforeInteraction(listener, (CardReaderTransaction) transaction, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionIncorrectContinuation));
    }

    @Override
    public void selectAccountType(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLAccountType accountType, StateMachineTransactionStateListener listener) {
        cardReader.getCardReaderImpl().handleErrorBeforeInteraction(listener, (CardReaderTransaction) transaction, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionIncorrectContinuation));
    }

    @Override
    public void loadSessionKeysForTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, List<ECLSessionKey> sessionKeys, StateMachineTransactionStateListener listener) {
        // Session keys are rejected with an error here, whereas the EMV waiting state ignores
        // them.
        cardReader.getCardReaderImpl().handleErrorBeforeInteraction(listener, (CardReaderTransaction) transaction, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionIncorrectContinuation));
    }

    @Override
    public void continueTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, StateMachineTransactionStateListener listener, boolean userHitCancel) {
        // Cancelling goes through the BIN lookup cancel. No separate listener cancel notice
        // follows, unlike the EMV waiting state.
        cardReader.getCardReaderImpl().cancelTransactionWaitingOnBinLookupOutcome(listener, (CardReaderTransaction) transaction, userHitCancel);
    }

    @Override
    public void notifyTransactionFailed(ECCError error, CardReaderStateMachine.TransactionFailedListener listener) {
        // The error argument is ignored; the listener is simply told the transaction failed.
        listener.failed();
    }

    @Override
    public void completeTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLTransactionOutcome outcome, CardReaderStateMachine.TransactionCompletedListener listener) {
        listener.completed();
    }

    @Override
    public void authorizeTransaction(CardReader cardReader, CardReaderStateMachine.TransactionAuthorizationListener listener, ECLCardReaderTransactionInterface transaction, ECLTransactionOutcome outcome) {
        listener.disallow();
    }
}
