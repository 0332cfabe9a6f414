// Stand-in for the OlaPay SDK's TSYS report answer (com.zenvevo.olapaysdk.processor.tsys.tsysmodel.ReportTSYSResponse): {"GetReportDataResponse":{…}} as the host sends it.
package com.zenvevo.olapaysdk.processor.tsys.tsysmodel;

import com.zenvevo.olapaysdk.database.Batch;

import java.util.ArrayList;

public class ReportTSYSResponse {
    public GetReportDataResponse GetReportDataResponse;

    public class GetReportDataResponse {
        public String status;
        public String responseCode;
        public String responseMessage;
        public ReportData reportData = new ReportData();
    }

    public String getResponseMessage() {
        return GetReportDataResponse.responseMessage;
    }

    public String getStatus() {
        return GetReportDataResponse.status;
    }

    /** Adds a row for a locally kept batch (the NAB processor builds its report from them). */
    public void addReportItem(Batch batch) {
        if (GetReportDataResponse == null) {
            GetReportDataResponse = new GetReportDataResponse();
        }
        ReportItem item = new ReportItem();
        item.batchNumber = String.valueOf(batch.getId());
        item.batchDate = batch.batch_date;
        item.transactionCount = String.valueOf(batch.trans_count);
        item.amount = batch.amount;
        item.status = batch.status == 1 ? "OPEN" : "CLOSED";
        GetReportDataResponse.reportData.ROW.add(item);
    }

    public class ReportData {
        public ArrayList<ReportItem> ROW = new ArrayList<>();
    }

    /** One batch of the report. */
    public static class ReportItem {
        public String batchNumber;
        public String batchDate;
        public String transactionCount;
        public String amount;
        public String status;
    }
}
