/*
 * Drives a key update in two stages: a transport request fetches the keys, and the card reader
 * installs them. requestDone receives the fetched response and passes its public keys and key date
 * to the reader, with this object as the reader's callback, so the reader's result comes back
 * through cardReaderUpdatedKeys or cardReaderUpdateKeysError. Every outcome reaches the update
 * listener as a progress step followed by a completed or failed call. All forwarding is skipped
 * when the listener is null.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

class KeysUpdateReceiver implements ECCTransportReceiver, ECLCardReaderUpdateKeysListener {
    private ECLUpdateKeysListener listener;
    private ECLCardReaderInterface reader;

    public KeysUpdateReceiver(ECLUpdateKeysListener listener, ECLCardReaderInterface reader) {
        this.listener = listener;
        this.reader = reader;
        // The started step is reported as soon as the receiver is built.
        cardReaderProgress(reader, ECLTransactionProgress.DEVICE_KEYS_UPDATE_STARTED);
    }

    // ECLCardReaderUpdateKeysListener methods below
    @Override
    public void cardReaderUpdatedKeys(ECLCardReaderInterface eclcri, ECLCardReaderKeysResult eclcrkr) {
        if(listener != null) {
            listener.updateKeysProgress(ECLTransactionProgress.DEVICE_KEYS_UPDATE_COMPLETED);
            listener.updateKeysCompleted();
        }
    }

    @Override
    public void cardReaderUpdateKeysError(ECLCardReaderInterface eclcri, ECCError e) {
        if(listener != null) {
            listener.updateKeysProgress(ECLTransactionProgress.DEVICE_KEYS_UPDATE_ABORTED);
            listener.updateKeysFailed(e);
        }
    }

    @Override
    public void cardReaderProgress(ECLCardReaderInterface eclcri, ECLTransactionProgress eclProgress) {
        if(listener != null) {
            listener.updateKeysProgress(eclProgress);
        }
    }

    @Override
    public void requestDone(TransportRequest transportRequest) {
        // The cast expects only key update transactions here; any other request type throws
        // ClassCastException.
        EmvUpdateKeysTransaction keysTransaction = (EmvUpdateKeysTransaction)transportRequest;
        if(keysTransaction.getError() != null) {
            if(listener != null) {
                listener.updateKeysProgress(ECLTransactionProgress.DEVICE_KEYS_UPDATE_ABORTED);
                listener.updateKeysFailed(keysTransaction.getError());
            }
        } else {
            ConvergeEmvUpdateKeysResponse response = (ConvergeEmvUpdateKeysResponse)keysTransaction.getResponse();
            // hand the received keys to the card reader
            reader.updateKeys(this, response.getPublicKeys(), response.getKeyDate());
        }
    }

    @Override
    public void requestCancelled(TransportRequest transportRequest) {
        ECLCommerceError error = new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionCanceled);
        EmvUpdateKeysTransaction request = (EmvUpdateKeysTransaction)transportRequest;
        // Marking the request failed sends it down requestDone's error branch, so a cancellation
        // reports aborted and failed like any other error.
        request.failed(error);
        requestDone(request);
    }

    @Override
    public void requestNotIssued(TransportRequest transportRequest, ECCError error) {
        transportRequest.failed(error);
        requestDone(transportRequest);
    }
}
