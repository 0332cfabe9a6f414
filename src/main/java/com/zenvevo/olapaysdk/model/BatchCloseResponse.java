/*
 * Batch close result: the error code and message sit under batchClose, which the no-argument
 * constructor leaves null.
 */
package com.zenvevo.olapaysdk.model;

public class BatchCloseResponse {
    public BatchClose batchClose;

    public BatchCloseResponse(String error, String errorMsg) {
        batchClose = new BatchClose(error, errorMsg);
    }

    public BatchCloseResponse() {
    }

    public class BatchClose {
        public String error;
        public String errorMsg;

        public BatchClose(String error, String errorMsg) {
            this.error = error;
            this.errorMsg = errorMsg;
        }


    }
}
