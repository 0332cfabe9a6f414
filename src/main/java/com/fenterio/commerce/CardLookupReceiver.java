/*
 * Sends a card lookup request and hands the outcome to a BinLookupCallback: a mapped
 * ECLBinLookupResult on success, or an ECCError otherwise. A refused send and any exception during
 * sending are both reported as ECLTransactionRequestBad, while transport errors and cancellation
 * are passed on as they arrive.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

class CardLookupReceiver implements ECCTransportReceiver {
	private final ConvergeCardLookupRequest request;
	private final BinLookupCallback callback;
	
	CardLookupReceiver(ConvergeCardLookupRequest request, BinLookupCallback callback) {
		this.request = request;
		this.callback = callback;
	} 
	
	void start(ProxyAwareTransport transport) {
		try {
			boolean transportSuccessful = transport.issueRequest(request, this);
			if (!transportSuccessful) {
				callback.onBinLookupError(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionRequestBad));
			}
		} catch (Exception e) {
			callback.onBinLookupError(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionRequestBad));
		}
	}
	
	@Override
	public void requestDone(TransportRequest request) {
		if (request.getError() != null) {
			callback.onBinLookupError(request.getError());
		} else {
			ConvergeCardLookupRequest bilr = (ConvergeCardLookupRequest) request;
			// Only BIN_LOOKUP responses are mapped, so a finished request of any other type
			// triggers no callback at all.
			if (bilr.transactionType == TransactionType.BIN_LOOKUP) {
				ECLBinLookupResult result = ResponseMapper.binLookupResult((ConvergeBinLookupResponse)bilr.getResponse());
				callback.onBinLookupResult(result);
			}
		}
	}

	@Override
	public void requestCancelled(TransportRequest request) {
		callback.onBinLookupError(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionCanceled));
	}

	@Override
	public void requestNotIssued(TransportRequest request, ECCError error) {
		callback.onBinLookupError(error);
	}
	
}
