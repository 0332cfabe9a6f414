/*
 * Issues a session key request and reports its outcome to an
 * ECLAccountRetrieveSessionKeysListener. start stores the terminal used in every callback and
 * registers this object as the receiver. The transport then calls requestDone, requestCancelled or
 * requestNotIssued.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

class SessionKeysReceiver implements ECCTransportReceiver {

	private ConvergeAccount terminal;
	private SessionKeysRequest request;
	private ECLAccountRetrieveSessionKeysListener listener;
	
	public SessionKeysReceiver(SessionKeysRequest request,
			ECLAccountRetrieveSessionKeysListener listener) {
		this.request = request;
		this.listener = listener;
	}

	
	public void start(ConvergeAccount terminal, ProxyAwareTransport transport) {
		try {
			this.terminal = terminal;
			boolean transportSuccessful = transport.issueRequest(this.request, this);
			// A refused send and a thrown exception both fail with ECLMerchantRetrievalNotSent.
			if (!transportSuccessful) {
				listener.accountRetrieveSessionKeysDidFail(terminal, new ECLCommerceError(ECLCommerceError.Codes.ECLMerchantRetrievalNotSent));
			
			}
		} catch (Exception e) {
			listener.accountRetrieveSessionKeysDidFail(terminal, new ECLCommerceError(ECLCommerceError.Codes.ECLMerchantRetrievalNotSent));
		}
	}

	@Override
	public void requestDone(TransportRequest request) {
		if (request.getError() != null) {
			listener.accountRetrieveSessionKeysDidFail(terminal, request.getError());
		} else {
			// The keys are read from the stored request rather than from the parameter.
			// SessionKeysRequest sets them on the response only when its status check passed.
			ConvergeAccountRetrieveSessionKeysResponse response = (ConvergeAccountRetrieveSessionKeysResponse)this.request.getResponse();
			listener.accountRetrieveSessionKeysDidSucceed(terminal, response.getSessionKeys());
		}
	}

	@Override
	public void requestCancelled(TransportRequest request) {
		listener.accountRetrieveSessionKeysDidFail(terminal, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionCanceled));
	}

	@Override
	public void requestNotIssued(TransportRequest request, ECCError error) {
		listener.accountRetrieveSessionKeysDidFail(terminal, error);
	}

}
