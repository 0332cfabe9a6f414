/*
 * Holds a card reader transaction while it waits for the EMV card outcome. Each call passes its
 * work to the reader's implementation object from cardReader.getCardReaderImpl(), first casting
 * the transaction to CardReaderTransaction. An EMV outcome, an EMV application choice, a failure
 * and a continue/cancel are acted on. A card outcome, a payment type or an account type is turned
 * into an ECLTransactionIncorrectContinuation error on the EMV error path. Notices that the
 * transaction failed are answered as still waiting for the EMV response, and authorization is
 * always refused.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLAccountType;
import com.fenterio.commerce.datatype.ECLEmvApplication;
import com.fenterio.commerce.datatype.ECLPaymentType;

import java.util.List;

class CardReaderEmvTransactionWaitingOnResponseState extends CardReaderTransactionInProgressState {

    @Override
    public void handleDisconnect(CardReader cardReader, CardReaderStateMachine.DisconnectedStateListener listener) {
        // The reader is not touched here; the listener is only asked to disconnect after the EMV
        // response.
        listener.disconnectAfterEmvResponse();
    }

    @Override
    public void failTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECCError error, StateMachineTransactionStateListener listener) {
        // The listener hears that an outcome is being handled before the error is routed, on every
        // branch below.
        listener.handlingEmvTransactionOutcome();
        // Only a transport communication failure gets its own handler. Any other ECLCommerceError
        // code, and any error that is not an ECLCommerceError, goes to the general EMV outcome
        // error handler.
        if (error instanceof ECLCommerceError) {
            if (((ECLCommerceError) error).getCode() == ECLCommerceError.Codes.ECLTransportCommunicationFailure) {
                cardReader.getCardReaderImpl().handleEmvTransactionTransportCommunicationError(listener, (CardReaderTransaction) transaction, error);
            } else {
                cardReader.getCardReaderImpl().handleEmvTransactionOutcomeError(listener, (CardReaderTransaction) transaction, error);
            }
        } else {
            cardReader.getCardReaderImpl().handleEmvTransactionOutcomeError(listener, (CardReaderTransaction) transaction, error);
        }
    }

    @Override
    public void completeEmvTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLEmvCardTransactionOutcome outcome, StateMachineTransactionStateListener listener) {
        // Same order as in failTransaction: notify the listener first, then hand the outcome to
        // the implementation.
        listener.handlingEmvTransactionOutcome();
        cardReader.getCardReaderImpl().handleEmvTransactionOutcome(listener, (CardReaderTransaction) transaction, outcome);
    }

    @Override
    public void completeCardTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLCardTransactionOutcome outcome, StateMachineTransactionStateListener listener) {
        // A card outcome does not fit this state, so it becomes an incorrect-continuation error.
        // Unlike the two methods above, no handlingEmvTransactionOutcome notice is sent first.
        cardReader.getCardReaderImpl().handleEmvTransactionOutcomeError(listener, (CardReaderTransaction) transaction, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionIncorrectContinuation));
    }

    @Override
    public void selectEmvApplication(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLEmvApplication application, StateMachineTransactionStateListener listener) {
        // Application selection is the one continuation besides the outcome that this state
        // forwards as a normal step.
        cardReader.getCardReaderImpl().handleEmvApplicationSelection(listener, (CardReaderTransaction) transaction, application);
    }

    @Override
    public void selectPaymentType(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLPaymentType paymentType, StateMachineTransactionStateListener listener) {
        cardReader.getCardReaderImpl().handleEmvTransactionOutcomeError(listener, (CardReaderTransaction) transaction, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionIncorrectContinuation));
    }

    @Override
    public void selectAccountType(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLAccountType accountType, StateMachineTransactionStateListener listener) {
        cardReader.getCardReaderImpl().handleEmvTransactionOutcomeError(listener, (CardReaderTransaction) transaction, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionIncorrectContinuation));
    }

    @Override
    public void continueTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, StateMachineTransactionStateListener listener, boolean userHitCancel) {
        // The implementation cancels first and the listener is told afterwards, so the listener
        // sees the cancel only after it has been started.
        cardReader.getCardReaderImpl().cancelTransactionWaitingOnEmvOutcome(listener, (CardReaderTransaction) transaction, userHitCancel);
        listener.cancelWhileWaitingForEmvResponse(transaction, userHitCancel);
    }


    /**
     * Session keys are ignored while waiting on the EMV outcome; no error is raised.
     */
    @Override
    public void loadSessionKeysForTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, List<ECLSessionKey> sessionKeys, StateMachineTransactionStateListener listener) {
        //nothing to do
    }

    @Override
    public void notifyTransactionFailed(ECCError error, CardReaderStateMachine.TransactionFailedListener listener) {
        // The error argument is ignored; any failure notice reports that the EMV response is still
        // awaited.
        listener.waitingForEmvResponse();
    }

    @Override
    public void completeTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLTransactionOutcome outcome, CardReaderStateMachine.TransactionCompletedListener listener) {
        listener.completed();
    }

    @Override
    public void authorizeTransaction(CardReader cardReader, CardReaderStateMachine.TransactionAuthorizationListener listener, ECLCardReaderTransactionInterface transaction, ECLTransactionOutcome outcome) {
        listener.disallow();
    }

    @Override
    public boolean checkTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, boolean userHitCancel) {
        // The result depends only on whether the transaction details allow a reversal;
        // userHitCancel plays no part.
        return transaction.getDetails().isReverseAllowed();
    }

}
