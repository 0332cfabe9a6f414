/*
 * Passes receipt success and failure to a delegate listener by posting each call to a dispatcher
 * as a runnable, so the delegate runs wherever the dispatcher runs its work, not on the caller's
 * thread.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

/**
 * Dispatches receipt processing callback.
 */
class DispatchingReceiptProcessingListener implements ECLReceiptProcessingListener {
	private ECLReceiptProcessingListener delegate;
	
	/**
	 * Protected so that subclasses can post their own callbacks through the same dispatcher.
	 */
	protected ECLDispatcher dispatcher;
	
	public DispatchingReceiptProcessingListener(ECLReceiptProcessingListener delegate, ECLDispatcher dispatcher) {
		this.delegate = delegate;
		this.dispatcher = dispatcher;
	}

	@Override
	public void receiptDidSucceed(ECLReceiptInterface receipt,
			ECLReceiptOutputType outputType) {
		dispatcher.postRunnable(() -> delegate.receiptDidSucceed(receipt, outputType));
	}

	@Override
	public void receiptDidFail(ECLReceiptInterface receipt,
			ECLReceiptOutputType outputType, ECCError error) {
		dispatcher.postRunnable(() -> delegate.receiptDidFail(receipt, outputType, error));
	}

}
