// Stand-in for the OlaPay SDK's TSYS tip adjustment answer (com.zenvevo.olapaysdk.processor.tsys.tsysmodel.TipAdjustTSYSResponse): {"TipAdjustmentResponse":{…}} as the host sends it.
package com.zenvevo.olapaysdk.processor.tsys.tsysmodel;

public class TipAdjustTSYSResponse {
    public TipAdjustmentResponse TipAdjustmentResponse;

    public class TipAdjustmentResponse {
        public String status;
        public String responseCode;
        public String responseMessage;
        public String transactionID;
        public String totalAmount;
        public String tip;
    }

    public String getResponseCode() {
        return TipAdjustmentResponse.responseCode;
    }

    public String getResponseMessage() {
        return TipAdjustmentResponse.responseMessage;
    }

    public String getStatus() {
        return TipAdjustmentResponse.status;
    }

    public String getTip() {
        return TipAdjustmentResponse.tip;
    }

    public String getTotalAmount() {
        return TipAdjustmentResponse.totalAmount;
    }

    public String getTransactionID() {
        return TipAdjustmentResponse.transactionID;
    }
}
