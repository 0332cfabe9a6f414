/*
 * Relays pairing callbacks to the wrapped ECLDevicePairingListener by handing each call to
 * ECLDispatcher.postRunnable instead of calling the listener directly. Each method captures its
 * arguments in a lambda and queues it, so when the listener runs depends on the dispatcher, not on
 * the caller. Only the LED-sequence callback checks the listener's type before posting.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.logging.CommerceLogger;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wraps a pairing listener and posts every callback to it through the ECLDispatcher.
 */
public class DevicePairingListenerDispatcher implements ECLDeviceLedPairingListener {
  private static final Logger logger = LoggerFactory.getLogger(DevicePairingListenerDispatcher.class);
  private static final CommerceLogger commerceLogger = CommerceLogger.getLogger(logger);

  /**
   * Neither field is null-checked: a null dispatcher throws at the first callback, while a null
   * listener fails only when the posted runnable runs.
   */
  private ECLDevicePairingListener pairingListener;
  private ECLDispatcher dispatcher;

  DevicePairingListenerDispatcher(ECLDevicePairingListener pairingListener, ECLDispatcher dispatcher) {
    this.pairingListener = pairingListener;
    this.dispatcher = dispatcher;
  }

  @Override
  public void devicePairingSucceeded(ECLDeviceInterface device) {
    dispatcher.postRunnable(() -> pairingListener.devicePairingSucceeded(device));
  }

  @Override
  public void devicePairingFailed(ECLDeviceInterface device, ECCError error) {
    dispatcher.postRunnable(() -> pairingListener.devicePairingFailed(device, error));
  }

  @Override
  public void devicePairingProgress(ECLDeviceInterface device, ECLTransactionProgress progress) {
    dispatcher.postRunnable(() -> pairingListener.devicePairingProgress(device, progress));
  }


  @Override
  public void deviceLedPairingSequence(ECLDeviceInterface device, List ledPairingSequence, ECLLedDevicePairingConfirmationInterface ledDevicePairingConfirmation) {
    // The type check runs on the calling thread before anything is posted. A listener without LED
    // support receives nothing, the sequence is only logged, and the confirmation object is never
    // handed on.
    if (pairingListener instanceof ECLDeviceLedPairingListener) {
      ECLDeviceLedPairingListener ledPairingListener = (ECLDeviceLedPairingListener) pairingListener;
      dispatcher.postRunnable(() -> ledPairingListener.deviceLedPairingSequence(device, ledPairingSequence, ledDevicePairingConfirmation));
    } else {
      commerceLogger.error("led pairing sequence confirmation needed, but no suitable interface was implemented");
    }
  }

}
