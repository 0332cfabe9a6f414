// Stand-in for the OlaPay SDK's TSYS capture serializer (com.zenvevo.olapaysdk.processor.tsys.serializer.CaptureJsonSerializer): builds {"Capture":{…}} like the serializers in the tree.
package com.zenvevo.olapaysdk.processor.tsys.serializer;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.CaptureTSYSRequest;

import java.lang.reflect.Type;

public class CaptureJsonSerializer implements JsonSerializer<CaptureTSYSRequest> {
    @Override
    public JsonElement serialize(CaptureTSYSRequest src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject rootObject = new JsonObject();
        JsonObject o = new JsonObject();
        o.add("deviceID", context.serialize(src.getDeviceID()));
        o.add("transactionKey", context.serialize(src.getTransactionKey()));
        o.add("transactionAmount", context.serialize(src.getTransactionAmount()));
        if (src.getTip() != null && !TextUtils.isEmpty(src.getTip())) {
            o.add("tip", context.serialize(src.getTip()));
        }
        o.add("transactionID", context.serialize(src.getTransactionID()));
        if (src.getOrderNotes() != null) {
            o.add("orderNotes", context.serialize(src.getOrderNotes()));
        }
        rootObject.add("Capture", o);
        return rootObject;
    }
}
