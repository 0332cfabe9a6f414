// Stand-in for the OlaPay SDK's TSYS capture answer (com.zenvevo.olapaysdk.processor.tsys.tsysmodel.CaptureTSYSResponse): {"CaptureResponse":{…}} as the host sends it.
package com.zenvevo.olapaysdk.processor.tsys.tsysmodel;

public class CaptureTSYSResponse {
    public CaptureResponse CaptureResponse;

    public class CaptureResponse {
        public String status;
        public String responseCode;
        public String responseMessage;
        public String authCode;
        public String hostResponseCode;
        public String transactionID;
        public String totalAmount;
        public String tip;
        public String cardType;
    }

    public String getAuthCode() {
        return CaptureResponse.authCode;
    }

    public String getCardType() {
        return CaptureResponse.cardType;
    }

    public String getResponseMessage() {
        return CaptureResponse.responseMessage;
    }

    public String getStatus() {
        return CaptureResponse.status;
    }

    public String getTip() {
        return CaptureResponse.tip;
    }

    public String getTotalAmount() {
        return CaptureResponse.totalAmount;
    }

    public String getTransactionID() {
        return CaptureResponse.transactionID;
    }
}
