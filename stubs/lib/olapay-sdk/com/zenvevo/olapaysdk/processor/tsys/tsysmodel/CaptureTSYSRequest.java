// Stand-in for the OlaPay SDK's TSYS capture request (com.zenvevo.olapaysdk.processor.tsys.tsysmodel.CaptureTSYSRequest): the fields its JSON serializers write.
package com.zenvevo.olapaysdk.processor.tsys.tsysmodel;

public class CaptureTSYSRequest {
    private String deviceID;
    private String transactionKey;
    private String transactionAmount;
    private String tip;
    private String transactionID;
    private String orderNotes;

    public CaptureTSYSRequest(String deviceID, String transactionKey, String transactionAmount, String tip, String transactionID, String orderNotes) {
        this.deviceID = deviceID;
        this.transactionKey = transactionKey;
        this.transactionAmount = transactionAmount;
        this.tip = tip;
        this.transactionID = transactionID;
        this.orderNotes = orderNotes;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getTransactionKey() {
        return transactionKey;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public String getTip() {
        return tip;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getOrderNotes() {
        return orderNotes;
    }
}
