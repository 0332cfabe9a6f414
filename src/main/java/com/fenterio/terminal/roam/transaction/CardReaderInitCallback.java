/*
 * Turns the reader's amount confirmation into a CARD_READER_INIT_COMPLETED status and a move to
 * the flow's next state. A confirmation failure goes to the flow's error handler instead and
 * leaves the state where it is.
 */
package com.fenterio.terminal.roam.transaction;

import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.transaction.listener.AmountConfirmationListener;

class CardReaderInitCallback implements AmountConfirmationListener {

    final DefaultTransactionFlow transactionFlow;

    CardReaderInitCallback(DefaultTransactionFlow transactionFlow) {
        this.transactionFlow = transactionFlow;
    }

    @Override
    public void onReady() {
        transactionFlow.gotoNextState();
    }

    @Override
    public void onAmountConfirmed() {
        DefaultTransactionFlow.log.debug("[RUA] DefaultTransactionFlow :: onStateCardReaderInit - Success");
        // The status is published before onReady, so listeners hear that init completed before
        // anything the next state reports.
        onStatusUpdate(RuaWrapperStatus.CARD_READER_INIT_COMPLETED);
        onReady();
    }

    @Override
    public void onConfirmationFailure(RuaWrapperError error) {
        DefaultTransactionFlow.log.debug("[RUA] DefaultTransactionFlow :: onStateCardReaderInit - Failure -> " + error);
        transactionFlow.handleTransactionError(error, false);
    }

    @Override
    public void onStatusUpdate(RuaWrapperStatus status) {
        transactionFlow.notifyStatus(status);
    }
}
