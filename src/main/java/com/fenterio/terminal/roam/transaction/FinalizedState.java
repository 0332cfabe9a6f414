/*
 * Terminal FINALIZED state whose execute does nothing and which refuses both cancellation and
 * interruption.
 */
package com.fenterio.terminal.roam.transaction;

public class FinalizedState extends TransactionState {
  @Override public TransactionFlowState getState() {
    return TransactionFlowState.FINALIZED;
  }

  @Override public void execute() {
  }

  @Override public boolean isCancellable() {
    return false;
  }

  @Override public boolean isInterruptible() {
    return false;
  }
}
