// Stand-in for the OlaPay SDK's TSYS tip adjustment serializer (com.zenvevo.olapaysdk.processor.tsys.serializer.TipAdjustJsonSerializer): builds {"TipAdjustment":{…}} like the serializers in the tree.
package com.zenvevo.olapaysdk.processor.tsys.serializer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.TipAdjustTSYSRequest;

import java.lang.reflect.Type;

public class TipAdjustJsonSerializer implements JsonSerializer<TipAdjustTSYSRequest> {
    @Override
    public JsonElement serialize(TipAdjustTSYSRequest src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject rootObject = new JsonObject();
        JsonObject o = new JsonObject();
        o.add("deviceID", context.serialize(src.getDeviceID()));
        o.add("transactionKey", context.serialize(src.getTransactionKey()));
        o.add("tip", context.serialize(src.getTip()));
        o.add("transactionID", context.serialize(src.getTransactionID()));
        o.add("developerID", context.serialize(src.getDeveloperID()));
        rootObject.add("TipAdjustment", o);
        return rootObject;
    }
}
