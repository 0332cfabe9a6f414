/*
 * Processor lifecycle that adds no rules of its own. Start, cancel and start validation all go
 * straight to the transaction's current lifecycle, so the transaction's state alone decides the
 * outcome.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

class DelegatingStateHandler implements ProcessorLifecycle {

  @Override
  public void start(TransactionProcessor processor, Transaction t, Tender ti, ECLTransactionProcessingListener listener) {
    // The lifecycle takes the transaction first and the processor last, which is the reverse of
    // this method's argument order.
    t.getLifecycle().start(t, ti, listener, processor);
  }

  @Override
  public void cancel(TransactionProcessor processor, Transaction t, Tender ti, ECLTransactionProcessingListener listener) {
    t.getLifecycle().cancel(t, ti, listener, processor);
  }

  @Override
  public ECCError validateStart(TransactionProcessor transactionProcessor, Transaction transaction, Tender tender, ECLTransactionProcessingListener listener) {
    return transaction.getLifecycle().validateStart(transaction, tender, listener, transactionProcessor);
  }
  
}
