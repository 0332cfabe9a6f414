/*
 * Holds a report name and start and end dates under getReportData, all unset by default.
 */
package com.zenvevo.olapaysdk.model;

public class ReportRequest {
    public GetReportdata getReportData;

    public class GetReportdata {
        public String end_date, reportName, start_date;

    }
}
