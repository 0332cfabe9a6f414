/*
 * Card-read listener created by EmvAuthWaitingState. When the restart state calls onReady after
 * the stop response, it moves the given flow on with gotoNextState.
 */
package com.fenterio.terminal.roam.transaction;

import com.fenterio.terminal.roam.transaction.listener.CardReadListenerAdapter;

class TransactionStopListener extends CardReadListenerAdapter {
  final EmvAuthWaitingState owner;
  final DefaultTransactionFlow flow;

  TransactionStopListener(EmvAuthWaitingState owner, DefaultTransactionFlow flow) {
    this.owner = owner;
    this.flow = flow;
  }

  @Override
  public void onReady() {
    flow.gotoNextState();
  }
}
