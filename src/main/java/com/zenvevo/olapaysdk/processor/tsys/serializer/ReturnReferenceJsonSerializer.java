/*
 * Serializes a ReturnTSYSRequest into a {"Return":{...}} body that points back to an earlier
 * transaction through transactionID, along with the amount, an optional tip and the developer ID.
 * No card or track data is written, only identifiers and amounts.
 */
package com.zenvevo.olapaysdk.processor.tsys.serializer;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.ReturnTSYSRequest;

import java.lang.reflect.Type;

public class ReturnReferenceJsonSerializer implements JsonSerializer<ReturnTSYSRequest> {

    /**
     * Example request
     * <p>
     * {"Return":{
     * "deviceID":"<DEVICE_ID>",
     * "transactionKey":"<TRANSACTION_KEY>",
     * "transactionAmount":100,
     * "tip":0,
     * "transactionID":"<TRANSACTION_ID>",
     * "developerID":"<DEVELOPER_ID>"}}</p>
     *
     * @param src         The object src
     * @param context     The Serialization context
     * @return The payload
     */
    @Override
    public JsonElement serialize(ReturnTSYSRequest src, Type typeOfSrc, JsonSerializationContext context) {

        JsonObject rootObject = new JsonObject();
        JsonObject saleObject = new JsonObject();

        saleObject.add("deviceID", context.serialize(src.getDeviceID()));
        saleObject.add("transactionKey", context.serialize(src.getTransactionKey()));
        saleObject.add("transactionAmount", context.serialize(src.getTransactionAmount()));
        // The tip is dropped only when it is null or empty. Unlike the sale and authorization
        // serializers, "0" and "0.00" are not filtered, so a zero tip string still produces a tip
        // key.
        if (src.getTip() != null && !TextUtils.isEmpty(src.getTip())) {
            saleObject.add("tip", context.serialize(src.getTip()));
        }
        // transactionID and developerID are added without checks, so a null value becomes JsonNull
        // rather than a missing key.
        saleObject.add("transactionID", context.serialize(src.getTransactionID()));
        saleObject.add("developerID", context.serialize(src.getDeveloperID()));

        rootObject.add("Return", saleObject);
        return rootObject;
    }

}
