/*
 * A transaction state that does nothing on execute and calls its callback each time an
 * EmvCompleteTransaction response arrives, while logging every other response as unhandled.
 */
package com.fenterio.terminal.roam.transaction;

import com.fenterio.terminal.roam.BaseResponse;
import com.fenterio.terminal.roam.EmvCompleteTransaction;

public class EmvConfirmationState extends TransactionState {

  private final ConfirmationCallback callback;

  public EmvConfirmationState(ConfirmationCallback callback) {
    this.callback = callback;
  }

  @Override
  public void handleResponse(BaseResponse response) {
    if (!(response instanceof EmvCompleteTransaction)) {
      logUnhandledResponse(response);
      return;
    }

    callback.confirm();
  }

  @Override
  public void execute() {}

  @Override
  public TransactionFlowState getState() {
    return TransactionFlowState.EMV_TXN_WAITING_CONFIRMATION;
  }

  @Override
  public boolean isStoppable() {
    return true;
  }

  public interface ConfirmationCallback {
    void confirm();
  }
}
