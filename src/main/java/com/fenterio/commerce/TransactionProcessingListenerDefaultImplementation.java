package com.fenterio.commerce;

/**
 * A transaction listener that ignores every callback; a subclass overrides the ones it handles.
 */
class TransactionProcessingListenerDefaultImplementation extends ECLTransactionProcessingListener {
}
