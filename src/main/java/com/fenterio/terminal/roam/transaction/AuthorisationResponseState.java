/*
 * Delivers the authorisation result. setAuthorisationResponse stores the response, and execute
 * calls the empty onComplete and then passes the stored response to the AuthorizationListener.
 * Failures go to the same listener, and device responses are only logged.
 */
package com.fenterio.terminal.roam.transaction;

import com.fenterio.terminal.roam.BaseResponse;
import com.fenterio.terminal.roam.dto.RuaAuthorizationResponse;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.operation.handler.AuthResponseHandler;
import com.fenterio.terminal.roam.transaction.listener.AuthorizationListener;

public class AuthorisationResponseState extends TransactionState implements AuthResponseHandler {
  /**
   * Must be set before execute or onAuthorizationFailure, which both dereference it without a null
   * check.
   */
  private AuthorizationListener listener = null;
  private RuaAuthorizationResponse authorisationResponse = null;

  public void setListener(AuthorizationListener listener) {
    this.listener = listener;
  }

  @Override
  public void onAuthorizationFailure(RuaWrapperError error) {
    listener.onAuthorizationFailure(error);
  }

  @Override
  public void onComplete() {}

  @Override
  public TransactionFlowState getState() {
    return TransactionFlowState.TXN_AUTH_RESPONSE;
  }

  @Override
  public void execute() {
    notifyAuthorisationResult();
  }

  private void notifyAuthorisationResult() {
    onComplete();
    // If setAuthorisationResponse was never called, the listener receives null.
    listener.onAuthorizationResponse(authorisationResponse);
  }

  @Override
  public void handleResponse(BaseResponse baseResponse) {
    logUnhandledResponse(baseResponse);
  }

  public void setAuthorisationResponse(RuaAuthorizationResponse response) {
    authorisationResponse = response;
  }
}
