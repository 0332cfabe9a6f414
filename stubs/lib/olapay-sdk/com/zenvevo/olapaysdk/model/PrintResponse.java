// Stand-in for the OlaPay SDK's print result (com.zenvevo.olapaysdk.model.PrintResponse), written from the processor that builds it.
package com.zenvevo.olapaysdk.model;

public class PrintResponse {
    public PrintResponse_ printResponse;

    /** Success with no message. */
    public PrintResponse() {
        this("0", "");
    }

    public PrintResponse(String error, String errorMsg) {
        printResponse = new PrintResponse_();
        printResponse.error = error;
        printResponse.errorMsg = errorMsg;
    }

    public class PrintResponse_ {
        public String error;
        public String errorMsg;
    }
}
