/*
 * Shared base for printers. Print jobs run on a worker dispatcher and results come back to
 * listeners on a callback dispatcher. Formatted text is turned into bytes by ReceiptFormatter
 * using this printer as the format provider. Images are converted by the subclass, and subclasses
 * supply the byte transport, name, paper size and online check. Pairing is not supported and a
 * status refresh always fails.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.ECLCommerceError.Codes;
import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.logging.CommerceLogger;

import nornelin.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class PrinterBase implements ECLPrinterInterface, FormatProvider {

  private static final Logger logger = LoggerFactory.getLogger(PrinterBase.class);
  private static final CommerceLogger commerceLogger = CommerceLogger.getLogger(logger);

  /**
   * Duplicate registrations are ignored, so each listener appears in this list at most once.
   */
  private List<ECLDeviceStatusListener> deviceStatusListeners = new ArrayList<>();
  private ECLDispatcher callbackDispatcher;
  private ECLDispatcher workerDispatcher;
  private ECLPrinterStatusListener printerStatusListener;

  public PrinterBase(ECLDispatcher callbackDispatcher) {
    this.callbackDispatcher = callbackDispatcher;
    // The worker dispatcher comes from the shared factories rather than the constructor, so
    // formatting and sending run off the callback thread.
    this.workerDispatcher = ECLCommerce.commerceFactories.getDispatcher();
    printerStatusListener = new PrinterStatusListenerDispatcher(callbackDispatcher);
  }

  @Override
  public void pair(ECLDevicePairingListener listener) {
    // A null listener is ignored silently; otherwise the pairing-not-supported failure is always
    // delivered asynchronously.
    if (listener == null) {
      return;
    }
    callbackDispatcher.postRunnable(() -> {
      listener.devicePairingFailed(PrinterBase.this, new ECLCommerceError(Codes.ECLDevicePairingNotSupported));
    });
  }

  @Override
  public void printFormattedText(String fmtText, ECLPrinterListener listener) {
    // Formatting and sending run on the worker. A null error from sendPrintBytes counts as
    // success, and any other value is passed on as the failure.
    workerDispatcher.postRunnable(() -> {
      ECCError error = null;
      try {
        error = sendPrintBytes(ReceiptFormatter.formatReceipt(fmtText, PrinterBase.this));
      } catch (Exception e) {
        commerceLogger.info(e.getMessage());
        // Any exception thrown while formatting or sending is logged and reported as a formatting
        // error, even if the transport was the cause.
        error = new ECLCommerceError(Codes.ECLPrinterBadFormatting);
      }
      final ECCError cError = error;
      // The result goes back to the listener on the callback dispatcher, after the worker has
      // finished.
      callbackDispatcher.postRunnable(() ->{
        if (cError == null) {
          listener.printDidSucceed(PrinterBase.this);
        } else {
          listener.printDidFail(PrinterBase.this, cError);
        }
      });
    });
  }

  @Override
  public void printImage(Bitmap image, ECLPrinterListener listener) {
    workerDispatcher.postRunnable(() -> {
      ECCError error = null;
      try {
        // The second argument is true here, whereas ReceiptFormatter passes false for images
        // embedded in receipt text.
        error = sendPrintBytes(getPrintImageBytes(image, true));
      } catch (Exception e) {
        commerceLogger.info(e.getMessage());
        error = new ECLCommerceError(Codes.ECLPrinterBadFormatting);
      }
      final ECCError cError = error;
      callbackDispatcher.postRunnable(() -> {
            if (cError == null) {
              listener.printDidSucceed(PrinterBase.this);
            } else {
              listener.printDidFail(PrinterBase.this, cError);
            }
      });
    });
  }

  @Override
  public ECLCommerceError validate() {
    commerceLogger.info("printer.validate");
    
    ECLCommerceError error = null;
    // A null return means the printer is online and can be used.
    if (!isPrinterOnline()) {
      commerceLogger.info("printer.validate failed");
      
      error = new ECLCommerceError(Codes.ECLPrinterOffline);
    } else {
      commerceLogger.info("printer.validate ok");
      
    }
    return error;
  }

  @Override
  public boolean isNameEqual(String name) {
    return name.equalsIgnoreCase(getPrinterName());
  }
  
  @Override
  public boolean isCapableOfPairing() {
    return false;
  }

  @Override
  public void addDevicePairingListener(ECLDevicePairingListener listener) {
    
  }
  
  @Override
  public void addStatusListener(ECLDeviceStatusListener listener) {
    // List membership uses equals, so two listeners that are equal count as one.
    if (!deviceStatusListeners.contains(listener)) {
      deviceStatusListeners.add(listener);
    }
  }

  @Override
  public void removeStatusListener(ECLDeviceStatusListener listener) {
    deviceStatusListeners.remove(listener);
  }
  
  @Override
  public void refreshStatus() {
    List<ECCError> errors = new ArrayList<ECCError>();
    // The refresh always fails with an unimplemented error, delivered through the dispatching
    // status listener.
    errors.add(new ECLCommerceError(Codes.ECLTransactionUnimplemented));
    printerStatusListener.refreshStatusDidFail(this, errors);
  }
  
  /**
   * Implementations return null on success and an error object on failure.
   */
  protected abstract ECCError sendPrintBytes(byte[] bytes);

  public abstract String getPrinterName();

  public abstract int getPaperSize();

  public abstract boolean isPrinterOnline();

  @Override
  public void deviceWillBeReleased() {
    
  }

}
