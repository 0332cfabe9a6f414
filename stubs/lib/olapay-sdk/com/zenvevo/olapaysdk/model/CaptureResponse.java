// Stand-in for the OlaPay SDK's capture result (com.zenvevo.olapaysdk.model.CaptureResponse), written from the processors that build it.
package com.zenvevo.olapaysdk.model;

public class CaptureResponse {
    public CaptureResponse_ captureResponse;

    public CaptureResponse() {
        captureResponse = new CaptureResponse_();
    }

    public CaptureResponse(String error, String errorMsg) {
        this();
        captureResponse.error = error;
        captureResponse.errorMsg = errorMsg;
    }

    public CaptureResponse(String error, String errorMsg, String transactionID, String transactionTimeStamp) {
        this(error, errorMsg);
        captureResponse.transactionID = transactionID;
        captureResponse.transactionTimeStamp = transactionTimeStamp;
    }

    public class CaptureResponse_ {
        public String error;
        public String errorMsg;
        public String transactionID;
        public String transactionTimeStamp;
    }
}
