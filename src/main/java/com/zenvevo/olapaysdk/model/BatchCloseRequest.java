/*
 * Request that nests the batch ID to close under closeBatch.
 */
package com.zenvevo.olapaysdk.model;

public class BatchCloseRequest {

    public CloseBatch closeBatch;

    public class CloseBatch {
        public String batchID;

        public CloseBatch(String batchID) {
            this.batchID = batchID;
        }
    }
}
