/*
 * Turns a ReportTSYSRequest into a {"GetReportData":{...}} body that holds the device ID,
 * transaction key and report name.
 */
package com.zenvevo.olapaysdk.processor.tsys.serializer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.ReportTSYSRequest;

import java.lang.reflect.Type;

public class ReportJsonSerializer implements JsonSerializer<ReportTSYSRequest> {
    /**
     * Report request looks like
     * <p>
     * {"GetReportData":{
     * "deviceID":"<DEVICE_ID>",
     * "transactionKey":"<TRANSACTION_KEY>",
     * "reportName":"DeviceBatchSummary"}}
     *
     * @param rptRequest   The report object
     * @param jsonSerCntxt The Serialize Object
     */
    @Override
    public JsonElement serialize(ReportTSYSRequest rptRequest, Type typeOfSrc, JsonSerializationContext jsonSerCntxt) {

        JsonObject rootObject = new JsonObject();
        JsonObject saleObject = new JsonObject();

        // All three values are added without checks and in this order. The report name is passed
        // as given, such as "DeviceBatchSummary" in the example above, and this method does not
        // validate it.
        saleObject.add("deviceID", jsonSerCntxt.serialize(rptRequest.getDeviceID()));
        saleObject.add("transactionKey", jsonSerCntxt.serialize(rptRequest.getTransactionKey()));
        saleObject.add("reportName", jsonSerCntxt.serialize(rptRequest.getReportName()));

        rootObject.add("GetReportData", saleObject);
        return rootObject;
    }
}
