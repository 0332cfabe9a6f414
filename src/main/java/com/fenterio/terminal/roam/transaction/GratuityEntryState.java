/*
 * Runs tip entry. start stores the amount and listener and creates a GratuityFlow that reports
 * back to this state. execute builds a GratuityRequest from the amount, quick values and tip flag
 * and hands it to that flow. Status updates, the entered gratuity response and errors are
 * forwarded to the GratuityEntryListener. start must run before execute, which uses the controller
 * start creates. setQuickValues and setTipEnabled affect only requests built after they are
 * called.
 */
package com.fenterio.terminal.roam.transaction;

import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.terminal.roam.BaseResponse;
import com.fenterio.terminal.roam.EventCallbackHandler;
import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.dto.RuaGratuityEntryResponse;
import com.fenterio.terminal.roam.error.RuaErrorMapper;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.gratuity.GratuityFlow;
import com.fenterio.terminal.roam.gratuity.GratuityQuickValue;
import com.fenterio.terminal.roam.gratuity.GratuityRequest;
import com.fenterio.terminal.roam.gratuity.listener.GratuityEntryHandler;
import com.fenterio.terminal.roam.transaction.listener.GratuityEntryListener;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GratuityEntryState extends TransactionState implements GratuityEntryHandler {
  private static final Logger logger = LoggerFactory.getLogger(GratuityEntryState.class);
  private RuaErrorMapper errorMapper = new RuaErrorMapper();
  GratuityEntryListener listener = null;
  private GratuityFlow controller = null;
  private ECLMoney amount = null;
  /**
   * Final list that is cleared and refilled rather than replaced; a null argument to
   * setQuickValues leaves it empty.
   */
  private final List<GratuityQuickValue> quickValues = new ArrayList<>();
  private boolean tipEnabled = false;

  @Override public void onError(RuaWrapperError error) {
    listener.onGratuityEntryFailure(error);
  }

  private void sendGratuityRequest() {
    GratuityRequest request = new GratuityRequest(amount);
    request.setQuickValues(quickValues);
    request.setEnabled(tipEnabled);
    controller.setRequest(request);
  }

  @Override public void onNotStarted() {

  }

  @Override public TransactionFlowState getState() {
    return TransactionFlowState.GRATUITY_INPUT;
  }

  @Override public void execute() {
    sendGratuityRequest();
  }

  public void start(ECLMoney amount, GratuityEntryListener listener, EventCallbackHandler eventCallbackHandler)
  {
    this.listener = listener;
    this.controller = new GratuityFlow(eventCallbackHandler);
    controller.setListener(this);
    this.amount = amount;
  }

  public void setQuickValues(List<GratuityQuickValue> values) {
    quickValues.clear();
    if (values != null) {
      quickValues.addAll(values);
    }
  }

  public void setTipEnabled(boolean enabled) {
    tipEnabled = enabled;
  }

  @Override public void handleResponse(BaseResponse baseResponse) {
    // Any device response here is logged at error level, unlike the debug logging of
    // logUnhandledResponse used by other states.
    logger.error("*************** GratuityEntryTransactionState - Unexpected Message: " + baseResponse.toString());
  }

  @Override public void onReset() {

  }

  @Override public void onStatusUpdate(RuaWrapperStatus status) {
    listener.onStatusUpdate(status);
  }

  @Override public void onEntryResponse(RuaGratuityEntryResponse response) {
    listener.onGratuityEntered(response);
  }
}
