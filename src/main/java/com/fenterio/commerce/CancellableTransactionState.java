/*
 * Transaction state that counts as running. Checking a new start here cancels the running
 * transaction through the processor.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

class CancellableTransactionState extends TransactionStateBase {
  
  @Override
  public boolean isRunning() {
    return true;
  }

  @Override
  public ECCError validateStart(Transaction t, ECLTenderInterface ti,ECLTransactionProcessingListener eclTransactionListener, TransactionProcessor processor) {
    // Wrapping the caller's listener lets the processor relay the cancellation outcome to it.
    ForwardingTransactionListener listener = new ForwardingTransactionListener(eclTransactionListener, processor);
    return processor.cancelRunningTransaction(t, (Tender) ti, listener);
  }

}
