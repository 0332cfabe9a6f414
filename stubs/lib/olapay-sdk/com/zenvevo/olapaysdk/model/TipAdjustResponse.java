// Stand-in for the OlaPay SDK's tip adjustment result (com.zenvevo.olapaysdk.model.TipAdjustResponse), written from the processors that build it.
package com.zenvevo.olapaysdk.model;

public class TipAdjustResponse {
    public TipAdjustResponse_ tipAdjustResponse;

    public TipAdjustResponse(String error, String errorMsg) {
        tipAdjustResponse = new TipAdjustResponse_();
        tipAdjustResponse.error = error;
        tipAdjustResponse.errorMsg = errorMsg;
    }

    public TipAdjustResponse(String error, String errorMsg, String totalAmount, String tip, String transactionID,
                             String transactionTimeStamp) {
        this(error, errorMsg);
        tipAdjustResponse.totalAmount = totalAmount;
        tipAdjustResponse.tip = tip;
        tipAdjustResponse.transactionID = transactionID;
        tipAdjustResponse.transactionTimeStamp = transactionTimeStamp;
    }

    public class TipAdjustResponse_ {
        public String error;
        public String errorMsg;
        public String totalAmount;
        public String tip;
        public String transactionID;
        public String transactionTimeStamp;
    }
}
