// Stand-in for the OlaPay SDK's TSYS tip adjustment request (com.zenvevo.olapaysdk.processor.tsys.tsysmodel.TipAdjustTSYSRequest): the fields its JSON serializers write.
package com.zenvevo.olapaysdk.processor.tsys.tsysmodel;

public class TipAdjustTSYSRequest {
    private String deviceID;
    private String transactionKey;
    private String tip;
    private String transactionID;
    private String developerID;

    public TipAdjustTSYSRequest(String deviceID, String transactionKey, String tip, String transactionID, String developerID) {
        this.deviceID = deviceID;
        this.transactionKey = transactionKey;
        this.tip = tip;
        this.transactionID = transactionID;
        this.developerID = developerID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getTransactionKey() {
        return transactionKey;
    }

    public String getTip() {
        return tip;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getDeveloperID() {
        return developerID;
    }
}
