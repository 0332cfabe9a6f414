/*
 * Card-removal state that runs the same callback as CardRemovalTransaction but reports
 * EMV_TXN_REMOVE_CARD_INITIALLY instead of EMV_TXN_REMOVE_CARD.
 */
package com.fenterio.terminal.roam.transaction;

public class InitialCardRemovalTransaction
extends CardRemovalTransaction {
    public InitialCardRemovalTransaction(CardRemovalTransaction.RemovalCallback removalCallback) {
        super(removalCallback);
    }

    @Override
    public TransactionFlowState getState() {
        return TransactionFlowState.EMV_TXN_REMOVE_CARD_INITIALLY;
    }
}
