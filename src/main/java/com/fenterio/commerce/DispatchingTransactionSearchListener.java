/*
 * Passes transaction search success and failure to a delegate listener by posting each call to a
 * dispatcher as a runnable. The lambda captures the criteria, results list and error by reference,
 * so the delegate later sees those same objects, not copies.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

import java.util.List;

/**
 * Dispatches transaction search listener callback.
 */
class DispatchingTransactionSearchListener implements ECLTransactionSearchListener {
	private ECLTransactionSearchListener delegate;
	private ECLDispatcher dispatcher;
	
	DispatchingTransactionSearchListener(ECLTransactionSearchListener delegate, ECLDispatcher dispatcher) {
		this.delegate = delegate;
		this.dispatcher = dispatcher;
	}

	@Override
	public void transactionSearchDidSucceed(
			ECLTransactionSearchCriteriaInterface searchCriteria,
			List<ECLTransactionSearchResult> results) {
		dispatcher.postRunnable(() -> delegate.transactionSearchDidSucceed(searchCriteria, results));
	}

	@Override
	public void transactionSearchDidFail(
			ECLTransactionSearchCriteriaInterface searchCriteria, ECCError error) {
		dispatcher.postRunnable(() -> delegate.transactionSearchDidFail(searchCriteria, error));
	}

}
