/*
 * Same as the EMV waiting state except for how the EMV outcome is handled after an error.
 */
package com.fenterio.commerce;

class CardReaderErrorWhileEmvTransactionWaitingOnResponseState extends CardReaderEmvTransactionWaitingOnResponseState {

    @Override
    public void completeEmvTransaction(CardReader cardReader, ECLCardReaderTransactionInterface transaction, ECLEmvCardTransactionOutcome outcome, StateMachineTransactionStateListener listener) {
        // If a reversal is allowed, the listener's error is put on the outcome, an approved
        // outcome is reversed, and the transaction is cancelled with it. Otherwise the outcome is
        // handled normally, or, if the reader is not connected and initialized, given straight to
        // the listener as completed.
        if (transaction.getDetails().isReverseAllowed()) {
            outcome.setError(listener.getError());
            if (outcome.isApproved()) {
                outcome.reverse();
            }
            cardReader.getCardReaderImpl().cancelTransactionAfterEmvAuthorizationWithOutcome(listener, (CardReaderTransaction) transaction, outcome);
        } else {
            if(cardReader.isConnectedAndInitialized()) {
                listener.handlingEmvTransactionOutcome();
                cardReader.getCardReaderImpl().handleEmvTransactionOutcome(listener, (CardReaderTransaction) transaction, outcome);
            } else {
                listener.transactionCompleted(transaction, outcome);
            }
        }
    }
}
