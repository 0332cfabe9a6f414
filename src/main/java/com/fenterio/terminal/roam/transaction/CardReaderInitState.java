/*
 * Prepares the card reader before the amount is confirmed. execute applies amount, contact online
 * and response DOLs and two contactless settings built from AidConfig and CardReaderConfig through
 * a RuaOperation. It then checks whether the configuration is up to date. If it is, the
 * AmountConfirmationListener is told the amount is confirmed immediately. Otherwise UPDATE_STARTED
 * is reported and the update runs with a ConfigUpdateCallback, which calls back into onConfigReady
 * or reports the failure.
 */
package com.fenterio.terminal.roam.transaction;

import com.fenterio.terminal.roam.RuaWrapperException;
import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.configuration.AidConfig;
import com.fenterio.terminal.roam.configuration.AmountDol;
import com.fenterio.terminal.roam.configuration.CardReaderConfig;
import com.fenterio.terminal.roam.configuration.ContactOnlineDol;
import com.fenterio.terminal.roam.configuration.ContactResponseDol;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.operation.RuaOperation;
import com.fenterio.terminal.roam.operation.handler.CardReaderInitHandler;
import com.fenterio.terminal.roam.transaction.listener.AmountConfirmationListener;
import com.roam.roamreaderunifiedapi.data.PublicKey;

import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CardReaderInitState extends TransactionState implements CardReaderInitHandler {
  private static final Logger logger3 = LoggerFactory.getLogger(CardReaderInitState.class);
  private InitStatus status = InitStatus.NOT_STARTED;
  private Iterator<PublicKey> keyIterator = null;
  /**
   * Package-private so ConfigUpdateCallback can report status and failure through it.
   */
  AmountConfirmationListener listener = null;
  private RuaOperation commandSender = null;

  private void startConfigUpdate() {
    commandSender.applyAmountDol(AmountDol.create());
    commandSender.applyOnlineDol(ContactOnlineDol.create());
    commandSender.applyResponseDol(ContactResponseDol.create());
    commandSender.applyContactlessOnlineDol(AidConfig.create());
    commandSender.applyContactlessResponseDol(CardReaderConfig.create());

    boolean upToDate;
    try
    {
        // A RuaWrapperException here sends its error to the listener and returns, so neither an
        // update nor a confirmation follows.
        upToDate = getConfiguration().isUpToDate();
    }
    catch(RuaWrapperException ex)
    {
        failWith(ex.getError());
        return;
    }

    if(!upToDate)
    {
        listener.onStatusUpdate(RuaWrapperStatus.UPDATE_STARTED);
        getConfiguration().updateConfiguration(new ConfigUpdateCallback(this));
    }
    else
    {
        onConfigReady();
    }
  }

  final void onConfigReady() {
    listener.onAmountConfirmed();
  }

  private void failWith(RuaWrapperError error) {
    listener.onConfirmationFailure(error);
  }

  @Override
  public void onError(RuaWrapperError error) {
    listener.onConfirmationFailure(error);
  }

  @Override
  public void onCardReaderInit() {
    listener.onStatusUpdate(RuaWrapperStatus.CARD_READER_INIT_STARTED);
  }

  @Override
  public TransactionFlowState getState() {
    return TransactionFlowState.CARD_READER_INIT;
  }

  @Override
  public void execute() {
    startConfigUpdate();
  }

  public void setListener(AmountConfirmationListener listener) {
    this.listener = listener;
    // The RuaOperation captures the response handler, configuration and helper current at this
    // call, so those must be set on the state before setListener runs.
    this.commandSender = new RuaOperation(
            getDeviceResponseHandler(),
            getConfiguration(),
            getConnectivityHelper());
  }

  enum InitStatus {
    NOT_STARTED,
    IN_PROGRESS,
    FINISHED;

    /**
     * Enum.valueOf throws IllegalArgumentException for a name that is not a constant, such as
     * "DONE", and NullPointerException for null.
     */
    public static InitStatus fromName(String name) {
      return Enum.valueOf(InitStatus.class, name);
    }
  }
}
