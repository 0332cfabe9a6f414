/*
 * Handles an EMV outcome that arrives after the transaction was canceled while the reader was
 * waiting on the response, so the outcome is always reported as canceled no matter what the card
 * decided.
 */
package com.fenterio.commerce;

class CardReaderCanceledEmvTransactionWaitingOnResponseState extends CardReaderEmvTransactionWaitingOnResponseState {

    @Override
    public void completeEmvTransaction(CardReader cardReader,
                                   ECLCardReaderTransactionInterface transaction,
                                   ECLEmvCardTransactionOutcome emvOutcome,
                                   StateMachineTransactionStateListener transactionStateListener) {
        emvOutcome.setError(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionCanceled));
        // An approved outcome has reverse() called on it before being passed on, so an approval is
        // not forwarded as-is.
        if (emvOutcome.isApproved()) {
            emvOutcome.reverse();
        }
        // The cast assumes the state machine's transactions are CardReaderTransaction; any other
        // implementation would throw ClassCastException here.
        CardReaderTransaction txn = (CardReaderTransaction) transaction;
        cardReader.getCardReaderImpl().cancelTransactionAfterEmvAuthorizationWithOutcome(transactionStateListener,
                txn,
                emvOutcome);

    }


}
