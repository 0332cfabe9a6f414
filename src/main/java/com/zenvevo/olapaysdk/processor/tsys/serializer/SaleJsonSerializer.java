/*
 * Builds the request body for a keyed sale by copying each field of a SaleTSYSRequest into an
 * inner object and wrapping it under the single key "Sale". Every value goes through the Gson
 * context, so strings and other types use whatever adapters the calling Gson instance has
 * registered. Most fields are written unconditionally. Tip, cvv2, externalReferenceID and
 * authorizationIndicator are left out when absent, and tip is also left out when it is a zero
 * amount.
 */
package com.zenvevo.olapaysdk.processor.tsys.serializer;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.SaleTSYSRequest;

import java.lang.reflect.Type;

public class SaleJsonSerializer implements JsonSerializer<SaleTSYSRequest> {
    @Override
    public JsonElement serialize(SaleTSYSRequest src, Type typeOfSrc, JsonSerializationContext context) {
        // Outer wrapper; it only ever holds the "Sale" member added at the end.
        final JsonObject jsonObject = new JsonObject();
        final JsonObject SaleObject = new JsonObject();
        // Unconditional fields are added even when the getter returns null, becoming JSON null
        // entries; whether those reach the output depends on the Gson instance's null handling.
        // Properties keep this insertion order.
        SaleObject.add("deviceID", context.serialize(src.getDeviceID()));
        SaleObject.add("transactionKey", context.serialize(src.getTransactionKey()));
        SaleObject.add("cardDataSource", context.serialize(src.getCardDataSource()));
        SaleObject.add("transactionAmount", context.serialize(src.getTransactionAmount()));
        // Tip is skipped only for null, "", "0.00" and "0"; the check is a literal string match,
        // so "5.00" is sent and so would "0.0" or "0.000" be.
        if (src.getTip() != null && !TextUtils.isEmpty(src.getTip()) && !src.getTip().equals("0.00")  && !src.getTip().equals("0")) {
            SaleObject.add("tip", context.serialize(src.getTip()));
        }
        SaleObject.add("currencyCode", context.serialize(src.getCurrencyCode()));
        SaleObject.add("cardNumber", context.serialize(src.getCardNumber()));
        SaleObject.add("expirationDate", context.serialize(src.getExpirationDate()));
        // Only null suppresses cvv2; an empty string is still sent.
        if (src.getCvv2() != null) {
            SaleObject.add("cvv2", context.serialize(src.getCvv2()));
        }
        SaleObject.add("addressLine1", context.serialize(src.getAddressLine1()));
        SaleObject.add("zip", context.serialize(src.getZip()));
        if (src.getExternalReferenceID() != null) {
            SaleObject.add("externalReferenceID", context.serialize(src.getExternalReferenceID()));
        }
        SaleObject.add("orderNumber", context.serialize(src.getOrderNumber()));
        SaleObject.add("firstName", context.serialize(src.getFirstName()));
        SaleObject.add("lastName", context.serialize(src.getLastName()));
        SaleObject.add("terminalCapability", context.serialize(src.getTerminalCapability()));
        SaleObject.add("terminalOperatingEnvironment", context.serialize(src.getTerminalOperatingEnvironment()));
        SaleObject.add("cardholderAuthenticationMethod", context.serialize(src.getCardholderAuthenticationMethod()));
        SaleObject.add("terminalAuthenticationCapability", context.serialize(src.getTerminalAuthenticationCapability()));
        SaleObject.add("terminalOutputCapability", context.serialize(src.getTerminalOutputCapability()));
        SaleObject.add("maxPinLength", context.serialize(src.getMaxPinLength()));
        SaleObject.add("terminalCardCaptureCapability", context.serialize(src.getTerminalCardCaptureCapability()));
        SaleObject.add("cardholderPresentDetail", context.serialize(src.getCardholderPresentDetail()));
        SaleObject.add("cardPresentDetail", context.serialize(src.getCardPresentDetail()));
        SaleObject.add("cardDataInputMode", context.serialize(src.getCardDataInputMode()));
        SaleObject.add("cardholderAuthenticationEntity", context.serialize(src.getCardholderAuthenticationEntity()));
        SaleObject.add("cardDataOutputCapability", context.serialize(src.getCardDataOutputCapability()));
        SaleObject.add("developerID", context.serialize(src.getDeveloperID()));
        // authorizationIndicator is left out only when it is null.
        if (src.getAuthorizationIndicator() != null) {
            SaleObject.add("authorizationIndicator", context.serialize(src.getAuthorizationIndicator()));
        }
        // The inner object is attached after all its fields are set, so the result has the shape
        // {"Sale": {...}}.
        jsonObject.add("Sale", SaleObject);
        return jsonObject;
    }
}
