// Stand-in for the OlaPay SDK's TSYS report request (com.zenvevo.olapaysdk.processor.tsys.tsysmodel.ReportTSYSRequest): the fields its JSON serializers write.
package com.zenvevo.olapaysdk.processor.tsys.tsysmodel;

public class ReportTSYSRequest {
    private String deviceID;
    private String transactionKey;
    private String reportName;

    public ReportTSYSRequest(String deviceID, String transactionKey, String reportName) {
        this.deviceID = deviceID;
        this.transactionKey = transactionKey;
        this.reportName = reportName;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getTransactionKey() {
        return transactionKey;
    }

    public String getReportName() {
        return reportName;
    }
}
