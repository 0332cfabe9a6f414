package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

/**
 * Receives the outcome of a TransportRequest. Each callback is passed the request it concerns, and
 * requestNotIssued also gets the error.
 */
public interface ECCTransportReceiver {

    /**
     * Called when the response to a request is received successfully.
     *
     * @param transportRequest The transport request
     */
    void requestDone(TransportRequest transportRequest);

    /**
     * Called when the request was cancelled.
     *
     * @param transportRequest The transport request
     */
    void requestCancelled(TransportRequest transportRequest);

    /**
     * Called when the request couldn't be issued.
     *
     * @param transportRequest The transport request
     * @param error The error describing the failure
     */
    void requestNotIssued(TransportRequest transportRequest, ECCError error);
}
