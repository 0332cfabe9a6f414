// Stand-in for the Converge commerce SDK's TransportRequest (one HTTP request to the host and the state of its answer).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

abstract class TransportRequest {
    private final int timeoutSeconds;
    private final String contentType;
    private int responseStatus;
    private String responseContentType;
    private ECCError error;

    TransportRequest(int timeoutSeconds, String contentType) {
        this.timeoutSeconds = timeoutSeconds;
        this.contentType = contentType;
    }

    TransportRequest(TransportRequest request) {
        this.timeoutSeconds = request.timeoutSeconds;
        this.contentType = request.contentType;
        this.responseStatus = request.responseStatus;
        this.responseContentType = request.responseContentType;
        this.error = request.error;
    }

    public int getTimeoutInMilliseconds() {
        return timeoutSeconds * 1000;
    }

    public String getContentType() {
        return contentType;
    }

    /** The request body. */
    public abstract byte[] getContent();

    /** Names of fields whose values must not be logged. */
    public List<String> getSensitiveFields() {
        return Collections.emptyList();
    }

    /** Reads the host's answer. */
    public abstract void processResponse(InputStream is) throws IOException;

    public int getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(int responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getResponseContentType() {
        return responseContentType;
    }

    public void setResponseContentType(String responseContentType) {
        this.responseContentType = responseContentType;
    }

    /** The request could not be sent or its answer could not be read. */
    public void failed(ECCError error) {
        this.error = error;
    }

    public ECCError getError() {
        return error;
    }

    /** The issuer application data an EMV request carries; other requests have none. */
    public String getIssuerApplicationData() {
        return null;
    }
}
