/*
 * Transaction state for the card-removal step. execute forwards only to the RemovalCallback given
 * at construction, and getState reports EMV_TXN_REMOVE_CARD.
 */
package com.fenterio.terminal.roam.transaction;

public class CardRemovalTransaction
extends TransactionState {
    private final RemovalCallback removalCallback;

    /**
     * The callback is stored as given, so a null callback makes execute throw
     * NullPointerException.
     */
    public CardRemovalTransaction(RemovalCallback removalCallback) {
        this.removalCallback = removalCallback;
    }

    @Override
    public void execute() {
        this.removalCallback.onCardRemoved();
    }

    @Override
    public TransactionFlowState getState() {
        return TransactionFlowState.EMV_TXN_REMOVE_CARD;
    }

    public static interface RemovalCallback {
        public void onCardRemoved();
    }

}
