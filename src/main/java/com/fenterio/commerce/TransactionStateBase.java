/*
 * Default transaction lifecycle that the concrete states extend. It refuses starts as already
 * started and is not running. Cancel validates the transaction through the processor and then
 * either continues it or reports the validation errors. Start validation returns an unavailable
 * error.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.ECLCommerceError.Codes;
import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.logging.CommerceLogger;

import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class TransactionStateBase implements TransactionLifecycle {

  private static final Logger logger = LoggerFactory.getLogger(TransactionStateBase.class);
  private static final CommerceLogger commerceLogger = CommerceLogger.getLogger(logger);
  
  /**
   * Default implementation
   */
  @Override
  public void start (Transaction t, ECLTenderInterface ti, ECLTransactionProcessingListener listener, TransactionProcessor processor) {
    // The failure goes to the listener as a one-element list.
    listener.transactionDidFail(t, ti, Collections.singletonList((ECCError) new ECLCommerceError(Codes.ECLTransactionAlreadyStarted)));
  }
  
  /**
   * Default implementation
   */
  @Override
  public void cancel (Transaction t, ECLTenderInterface ti, ECLTransactionProcessingListener eclTransactionListener, TransactionProcessor processor) {
    ForwardingTransactionListener listener = new ForwardingTransactionListener(eclTransactionListener, processor);
    // Errors are judged by getError() alone, so a result with no error lets the transaction go on
    // through prvContinueTransaction. The cast to Tender requires the tender to be one.
    ECLValidationErrors errors = processor.validateTransaction(t, ti);
    if (errors.getError() == null) {
      processor.prvContinueTransaction(t, (Tender) ti, listener);
    } else {
      processor.reportValidationFailure(t, ti, errors, listener);
    }
  }
  
  /**
   * Default implementation
   */
  @Override
  public boolean isRunning() {
    return false;
  }
  
  /**
   * Default implementation
   */
  @Override
  public ECCError validateStart(Transaction transaction, ECLTenderInterface tenderInterface, ECLTransactionProcessingListener listener, TransactionProcessor transactionProcessor) {
    commerceLogger.info("state can't cancel transaction: {}", transaction);
    // Returning an error object here means a start is not allowed while the transaction is in this
    // state.
    return new ECLCommerceError(Codes.ECLTransactionUnavailable);
  }
}
