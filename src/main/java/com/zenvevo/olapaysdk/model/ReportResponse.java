/*
 * Packages report results as an error code, an error message and a list of report items under
 * getReportDataResponse. The three-argument constructor builds the inner object, while the
 * no-argument one leaves it null.
 */
package com.zenvevo.olapaysdk.model;

import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.ReportTSYSResponse;

import java.util.ArrayList;

public class ReportResponse {
    public GetReportDataresponse getReportDataResponse;

    public ReportResponse(String error, String errorMsg, ArrayList<ReportTSYSResponse.ReportItem> response) {
        this.getReportDataResponse = new GetReportDataresponse(error, errorMsg, response);
    }

    public ReportResponse() {

    }


    public class GetReportDataresponse {
        public String error, errorMsg;
        public ArrayList<ReportTSYSResponse.ReportItem> reportData;

        public GetReportDataresponse(String error, String errorMsg, ArrayList<ReportTSYSResponse.ReportItem> response) {
            this.error = error;
            this.errorMsg = errorMsg;
            // The list is stored by reference, so later changes to it show up in this response.
            this.reportData = response;
        }
    }
}
