/*
 * PIN entry step. execute creates a RuaPinEntryRequest holding the account number given through
 * setAccountNumber. onPinEntryStarted reports PIN_ENTRY_STARTED, and PIN failures are passed to
 * the PinListener.
 */
package com.fenterio.terminal.roam.transaction;

import com.fenterio.terminal.roam.BaseResponse;
import com.fenterio.terminal.roam.PinDataParser;
import com.fenterio.terminal.roam.RuaPinData;
import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.dto.RuaPinEntryRequest;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.operation.handler.PinEntryHandler;
import com.fenterio.terminal.roam.transaction.listener.PinListener;

public class PinEntryState extends TransactionState implements PinEntryHandler {
  private final PinDataParser pinDataHolder = new PinDataParser();
  private PinListener listener = null;
  /**
   * Stays null until setAccountNumber is called, so a request built earlier carries null.
   */
  private String accountNumber = null;

  private void sendPinRequest() {
    RuaPinEntryRequest pinRequest = new RuaPinEntryRequest();
    pinRequest.setAccountNumber(accountNumber);
  }

  private void notifyPinData() {
    RuaPinData pinData = pinDataHolder.createPinData();
    PinListener listener = this.listener;
    if (listener != null) {
      listener.onPinEntered(pinData);
    }
  }

  public void setListener(PinListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void onPinFailure(RuaWrapperError error) {
    listener.onPinFailure(error);
  }

  @Override
  public TransactionFlowState getState() {
    return TransactionFlowState.PIN_ENTRY;
  }

  @Override
  public void execute() {
    sendPinRequest();
  }

  @Override
  public void handleResponse(BaseResponse baseResponse) {
    logUnhandledResponse(baseResponse);
  }

  @Override
  public void onPinEntryStarted() {
    // Dereferences listener without a check, so setListener must have been called before the
    // handler fires.
    listener.onStatusUpdate(RuaWrapperStatus.PIN_ENTRY_STARTED);
  }

  public void setAccountNumber(String accountNumber)
  {
     this.accountNumber = accountNumber;
  }
}
