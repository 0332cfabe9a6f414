/*
 * Handles the online-authorisation step. execute reports an ONLINE_AUTHORISATION status and then
 * tells the cardholder-verification listener that verification is done. onEnter decides whether to
 * reset the flow at once or wait for an EMV stop response first. For a contactless read whose stop
 * has not yet arrived, a new thread blocks on the shared lock. handleResponse later sets
 * stopReceived and notifies that thread, which then resets the flow.
 */
package com.fenterio.terminal.roam.transaction;

import com.fenterio.terminal.roam.BaseResponse;
import com.fenterio.terminal.roam.EmvTransactionStop;
import com.fenterio.terminal.roam.RuaCardReadSource;
import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.dto.RuaCardData;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.operation.handler.AuthRequestHandler;
import com.fenterio.terminal.roam.transaction.listener.CardholderVerificationListener;

public class AuthorisationRequestState extends TransactionState implements AuthRequestHandler {
  private CardholderVerificationListener listener = null;
  private RuaCardData cardData;
  /**
   * Volatile so onEnter's unlocked check sees a stop recorded on another thread; nothing in this
   * class clears it once set.
   */
  private volatile boolean stopReceived = false;
  private final Object lock = new Object();

  public void setListener(CardholderVerificationListener listener) {
    this.listener = listener;
  }

  @Override
  public void onError(RuaWrapperError error) {
    listener.onCardholderVerificationFailure(error);
  }

  @Override
  public void notifyOnlineAuthorisation() {
    listener.onStatusUpdate(RuaWrapperStatus.ONLINE_AUTHORISATION);
  }

  @Override
  public TransactionFlowState getState() {
    return TransactionFlowState.TXN_AUTH_REQUEST;
  }

  @Override
  public void execute() {
    startOnlineAuth();
  }

  private void startOnlineAuth() {
    notifyOnlineAuthorisation();

    listener.onCardholderVerificationDone();

  }

  void setCardData(RuaCardData cardData) {
    this.cardData = cardData;
  }

  @Override
  public void handleResponse(BaseResponse baseResponse) {
    if (baseResponse instanceof EmvTransactionStop) {
      synchronized (lock) {
        logger.info("received emv stop response");
        // Set under the lock before notify, so the waiting loop sees true when it wakes.
        stopReceived = true;
        lock.notify();
      }
    } else {
      logUnhandledResponse(baseResponse);
    }
  }

  @Override
  public boolean onEnter(DefaultTransactionFlow flow) {
    RuaCardData cardData = this.cardData;
    // Resets at once when the stop already arrived, no card data was set, or the read was not
    // contactless. For example, a contact read resets without starting a thread.
    if (stopReceived || cardData == null || cardData.getCardReadSource() != RuaCardReadSource.CONTACTLESS) {
      // No stop response to wait for
      flow.resetTransaction();
    } else {
      // Wait for the stop response on a separate thread
      Thread t = new Thread(() -> {
        try {
          synchronized (AuthorisationRequestState.this.lock) {
            // Spurious wakeup safe while loop
            while (!stopReceived) {
              logger.info("restartCardRead: waiting to receive emv stop response");
              // wait releases the lock so handleResponse can enter and notify. An
              // InterruptedException ends the thread without resetting the flow.
              AuthorisationRequestState.this.lock.wait();
            }
            flow.resetTransaction();
          }
        } catch (InterruptedException e) {
          //Do nothing!
        }
      });
      t.start();
    }
    return true;
  }
}
