/*
 * Processor lifecycle used while another transaction is in progress. New starts are refused at
 * once. Cancel and start validation are passed to the transaction's own lifecycle, with the
 * processor moved to the last argument.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.ECLCommerceError.Codes;
import com.fenterio.commerce.common.ECCError;

import java.util.Collections;

class BusyTransactionState implements ProcessorLifecycle {
  
  @Override
  public void start (TransactionProcessor processor, Transaction t, Tender ti, ECLTransactionProcessingListener tListener) {
    // The start fails through the listener with a one-error list; nothing is started or queued.
    tListener.transactionDidFail(t, ti, Collections.singletonList((ECCError) new ECLCommerceError(Codes.ECLTransactionOtherTransactionBeingProcessed)));
  }
  
  @Override
  public void cancel (TransactionProcessor processor, Transaction t, Tender ti, ECLTransactionProcessingListener tListener) {
    // The current transaction lifecycle decides how the cancel is handled.
    t.getLifecycle().cancel(t, ti, tListener, processor);
  }

  @Override
  public ECCError validateStart(TransactionProcessor processor, Transaction t, Tender ti, ECLTransactionProcessingListener tListener) {
    return t.getLifecycle().validateStart(t, ti, tListener, processor);
  }
  
}
