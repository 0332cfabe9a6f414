// Stand-in for the OlaPay SDK's TSYS keyed authorization serializer (com.zenvevo.olapaysdk.processor.tsys.serializer.AuthJsonSerializer): builds {"Auth":{…}} like the serializers in the tree.
package com.zenvevo.olapaysdk.processor.tsys.serializer;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.AuthTSYSRequest;

import java.lang.reflect.Type;

public class AuthJsonSerializer implements JsonSerializer<AuthTSYSRequest> {
    @Override
    public JsonElement serialize(AuthTSYSRequest src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject rootObject = new JsonObject();
        JsonObject o = new JsonObject();
        o.add("deviceID", context.serialize(src.getDeviceID()));
        o.add("transactionKey", context.serialize(src.getTransactionKey()));
        o.add("cardDataSource", context.serialize(src.getCardDataSource()));
        o.add("transactionAmount", context.serialize(src.getTransactionAmount()));
        // Tip is left out when null, empty, "0.00" or "0".
        if (src.getTip() != null && !TextUtils.isEmpty(src.getTip()) && !src.getTip().equals("0.00") && !src.getTip().equals("0")) {
            o.add("tip", context.serialize(src.getTip()));
        }
        o.add("currencyCode", context.serialize(src.getCurrencyCode()));
        o.add("cardNumber", context.serialize(src.getCardNumber()));
        o.add("expirationDate", context.serialize(src.getExpirationDate()));
        if (src.getCvv2() != null) {
            o.add("cvv2", context.serialize(src.getCvv2()));
        }
        o.add("addressLine1", context.serialize(src.getAddressLine1()));
        o.add("zip", context.serialize(src.getZip()));
        if (src.getExternalReferenceID() != null) {
            o.add("externalReferenceID", context.serialize(src.getExternalReferenceID()));
        }
        o.add("orderNumber", context.serialize(src.getOrderNumber()));
        o.add("firstName", context.serialize(src.getFirstName()));
        o.add("lastName", context.serialize(src.getLastName()));
        o.add("terminalCapability", context.serialize(src.getTerminalCapability()));
        o.add("terminalOperatingEnvironment", context.serialize(src.getTerminalOperatingEnvironment()));
        o.add("cardholderAuthenticationMethod", context.serialize(src.getCardholderAuthenticationMethod()));
        o.add("terminalAuthenticationCapability", context.serialize(src.getTerminalAuthenticationCapability()));
        o.add("terminalOutputCapability", context.serialize(src.getTerminalOutputCapability()));
        o.add("maxPinLength", context.serialize(src.getMaxPinLength()));
        if (src.getDeveloperID() != null) {
            o.add("developerID", context.serialize(src.getDeveloperID()));
        }
        if (src.getAuthorizationIndicator() != null) {
            o.add("authorizationIndicator", context.serialize(src.getAuthorizationIndicator()));
        }
        rootObject.add("Auth", o);
        return rootObject;
    }
}
