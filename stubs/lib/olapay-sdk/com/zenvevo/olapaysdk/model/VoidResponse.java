// Stand-in for the OlaPay SDK's void result (com.zenvevo.olapaysdk.model.VoidResponse), written from the processors that build it and the app that reads it.
package com.zenvevo.olapaysdk.model;

public class VoidResponse {
    public VoidResponse_ voidResponse;

    public VoidResponse(String error, String errorMsg) {
        voidResponse = new VoidResponse_();
        voidResponse.error = error;
        voidResponse.errorMsg = errorMsg;
    }

    public VoidResponse(String error, String errorMsg, String voidedAmount, String transactionID, String transactionTimeStamp) {
        this(error, errorMsg);
        voidResponse.voidedAmount = voidedAmount;
        voidResponse.transactionID = transactionID;
        voidResponse.transactionTimeStamp = transactionTimeStamp;
    }

    @Override
    public String toString() {
        return "error=" + voidResponse.error + ", errorMsg=" + voidResponse.errorMsg + ", transactionID="
                + voidResponse.transactionID + ", voidedAmount=" + voidResponse.voidedAmount;
    }

    public class VoidResponse_ {
        public String error;
        public String errorMsg;
        public String voidedAmount;
        public String transactionID;
        public String transactionTimeStamp;
    }
}
