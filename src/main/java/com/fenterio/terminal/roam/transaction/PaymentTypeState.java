/*
 * Payment-type selection step. When the handler reports a selection, the ReaderStateListener is
 * told the card reader is ready, and errors go to its failure callback. execute does nothing, and
 * device responses are only logged.
 */
package com.fenterio.terminal.roam.transaction;

import com.fenterio.terminal.roam.BaseResponse;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.operation.handler.PaymentTypeHandler;
import com.fenterio.terminal.roam.transaction.listener.ReaderStateListener;

public class PaymentTypeState extends TransactionState implements PaymentTypeHandler {

  /**
   * Must be set through setListener before either callback, since both dereference it directly.
   */
  private ReaderStateListener listener = null;

  @Override
  public void onPaymentTypeSelected() {
    listener.onCardReaderReady();
  }

  @Override
  public void onError(RuaWrapperError error) {
    listener.onCardReaderFailure(error);
  }

  private void reset() {
  }

  @Override
  public TransactionFlowState getState() {
    return TransactionFlowState.SET_TXN_PAYMENT_TYPE;
  }

  @Override
  public void execute() {}

  @Override
  public void handleResponse(BaseResponse baseResponse) {
    logUnhandledResponse(baseResponse);
  }

  public void setListener(ReaderStateListener listener)
  {
     this.listener = listener;
  }

}
