/*
 * Turns each transport callback for a transaction search into one listener call that carries the
 * original criteria. A finished TransactionSearchRequest with no error is the only success case:
 * its parsed responses, its currency code and the result updater go to the factory, which builds
 * the search results. A request of another class, a recorded error, a cancellation or a failure to
 * issue all end in transactionSearchDidFail.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

class TransactionSearchReceiver implements ECCTransportReceiver {
	
	private final ECLTransactionSearchListener listener;
	private final ECLTransactionSearchCriteriaInterface criteria;
	private final ECLTransactionResultUpdater resultUpdater;
	
	public TransactionSearchReceiver(ECLTransactionSearchListener listener,
			ECLTransactionSearchCriteriaInterface criteria,
			ECLTransactionResultUpdater resultUpdater) {
		this.listener = listener;
		this.criteria = criteria;
		this.resultUpdater = resultUpdater;
	}

	@Override
	public void requestDone(TransportRequest request) {
		// A request of another class means this receiver was attached to the wrong request, so it
		// is reported without reading anything from the request.
		if (!(request instanceof TransactionSearchRequest)) {
			listener.transactionSearchDidFail(criteria, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionSearchResponseWrongRecipient));
			return;
		}
		TransactionSearchRequest searchRequest = (TransactionSearchRequest) request;
		if (searchRequest.getError() != null) {
			listener.transactionSearchDidFail(criteria, searchRequest.getError());
		} else {
			ECLSearchResults results = new ECLSearchResults(ECLConvergeExtension.Instance.getConvergeFactory().createSearchResults(
					searchRequest.getResponses(),
					searchRequest.getCurrencyCode(),
					resultUpdater));
			listener.transactionSearchDidSucceed(criteria, results);
		}
	}

	@Override
	public void requestCancelled(TransportRequest request) {
		listener.transactionSearchDidFail(criteria, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionSearchCanceled));
	}

	@Override
	public void requestNotIssued(TransportRequest request, ECCError error) {
		listener.transactionSearchDidFail(criteria, error);
	}
}
