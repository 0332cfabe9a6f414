/*
 * Sends an EmailReceiptRequest through a ProxyAwareTransport and reports success or failure of the
 * EMAIL output to the receipt listener. send must be called before any transport callback, because
 * it stores the receipt that every callback passes back.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

@SuppressWarnings("UnusedDeclaration")
class EmailReceiptTransportReceiver implements ECCTransportReceiver {
    private ECLReceiptInterface receipt;
    private EmailReceiptRequest emailRequest;
    private ECLReceiptProcessingListener listener;

    public EmailReceiptTransportReceiver(EmailReceiptRequest request, ECLReceiptProcessingListener listener) {
        this.emailRequest = request;
        this.listener = listener;
    }

    public void send(ProxyAwareTransport processor, ECLReceiptInterface receipt) {

        try {
            // The receipt is stored before the request is issued, because the transport callbacks
            // read this field.
            this.receipt = receipt;
            // A false return means the transport did not take the request, so failure is reported
            // at once as ECLTransactionReceiptNotSent.
            if (!processor.issueRequest(emailRequest, this)) {
                listener.receiptDidFail(this.receipt, ECLReceiptOutputType.EMAIL, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionReceiptNotSent));
            }
        } catch (Exception ex) {
            // Any exception while issuing is reported as the same not-sent failure instead of
            // reaching the caller.
            listener.receiptDidFail(this.receipt, ECLReceiptOutputType.EMAIL, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionReceiptNotSent));
        }
    }

    @Override
    public void requestDone(final TransportRequest request) {
        // An error recorded on the finished request is passed to the listener unchanged.
        if (request.getError() != null) {
            listener.receiptDidFail(receipt, ECLReceiptOutputType.EMAIL, request.getError());
        } else {
            listener.receiptDidSucceed(receipt, ECLReceiptOutputType.EMAIL);
        }
    }

    @Override
    public void requestCancelled(final TransportRequest request) {
        // Cancellation is reported as ECLTransactionCanceled, not as a not-sent error.
        listener.receiptDidFail(receipt, ECLReceiptOutputType.EMAIL, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionCanceled));
    }

    @Override
    public void requestNotIssued(final TransportRequest request, final ECCError error) {
        listener.receiptDidFail(receipt, ECLReceiptOutputType.EMAIL, error);
    }
}
