// Stand-in for the OlaPay SDK's TSYS keyed return serializer (com.zenvevo.olapaysdk.processor.tsys.serializer.ReturnJsonSerializer): builds {"Return":{…}} like the serializers in the tree.
package com.zenvevo.olapaysdk.processor.tsys.serializer;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.ReturnTSYSRequest;

import java.lang.reflect.Type;

public class ReturnJsonSerializer implements JsonSerializer<ReturnTSYSRequest> {
    @Override
    public JsonElement serialize(ReturnTSYSRequest src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject rootObject = new JsonObject();
        JsonObject o = new JsonObject();
        o.add("deviceID", context.serialize(src.getDeviceID()));
        o.add("transactionKey", context.serialize(src.getTransactionKey()));
        o.add("cardDataSource", context.serialize(src.getCardDataSource()));
        o.add("transactionAmount", context.serialize(src.getTransactionAmount()));
        if (src.getTip() != null && !TextUtils.isEmpty(src.getTip())) {
            o.add("tip", context.serialize(src.getTip()));
        }
        o.add("cardNumber", context.serialize(src.getCardNumber()));
        o.add("expirationDate", context.serialize(src.getExpirationDate()));
        if (src.getCvv2() != null) {
            o.add("cvv2", context.serialize(src.getCvv2()));
        }
        o.add("terminalCapability", context.serialize(src.getTerminalCapability()));
        o.add("terminalOperatingEnvironment", context.serialize(src.getTerminalOperatingEnvironment()));
        o.add("cardholderAuthenticationMethod", context.serialize(src.getCardholderAuthenticationMethod()));
        o.add("terminalAuthenticationCapability", context.serialize(src.getTerminalAuthenticationCapability()));
        o.add("terminalOutputCapability", context.serialize(src.getTerminalOutputCapability()));
        o.add("maxPinLength", context.serialize(src.getMaxPinLength()));
        o.add("developerID", context.serialize(src.getDeveloperID()));
        rootObject.add("Return", o);
        return rootObject;
    }
}
