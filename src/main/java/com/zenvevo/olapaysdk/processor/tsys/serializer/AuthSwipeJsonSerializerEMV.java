/*
 * Builds the JSON body for a track-based authorization. serialize copies fields from an
 * AuthTSYSRequest into an inner object and wraps it under the single key "Auth". Each value passes
 * through the Gson context, so its JSON form follows the adapters that context holds. Some keys
 * are written only when their source value is set, and track1Data and track2Data never appear
 * together, so the set of keys changes from request to request. Key order in the output follows
 * the order of the add calls.
 */
package com.zenvevo.olapaysdk.processor.tsys.serializer;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.AuthTSYSRequest;

import java.lang.reflect.Type;

public class AuthSwipeJsonSerializerEMV implements JsonSerializer<AuthTSYSRequest> {

    /**
     * Example request
     * <p>
     * {"Auth":{
     * "deviceID":"<DEVICE_ID>",
     * "transactionKey":"<TRANSACTION_KEY>",
     * "cardDataSource":"TRACK",
     * "transactionAmount":100,
     * "tip":0,
     * "currencyCode":840,
     * "track2Data":"4111111111111111=230210112640085",
     * "encryptionType":"O",
     * "ksn":"",
     * "terminalCapability":1,
     * "terminalOperatingEnvironment":2,
     * "cardholderAuthenticationMethod":1,
     * "terminalAuthenticationCapability":0,
     * "terminalOutputCapability":4,
     * "maxPinLength":12,
     * "terminalCardCaptureCapability":0,
     * "cardholderPresentDetail":0,
     * "cardPresentDetail":0,
     * "cardDataInputMode":0,
     * "cardholderAuthenticationEntity":0,
     * "cardDataOutputCapability":2,
     * "developerID":"<DEVELOPER_ID>",
     * "externalReferenceID":"null"}}</p>
     */
    @Override
    public JsonElement serialize(AuthTSYSRequest src, Type typeOfSrc, JsonSerializationContext context) {

        // Fields go into authObject, and rootObject receives only the one "Auth" member at the
        // end, giving the nested shape shown in the example above.
        JsonObject rootObject = new JsonObject();
        JsonObject authObject = new JsonObject();

        authObject.add("deviceID", context.serialize(src.getDeviceID()));
        authObject.add("transactionKey", context.serialize(src.getTransactionKey()));
        authObject.add("cardDataSource", context.serialize(src.getCardDataSource()));
        authObject.add("transactionAmount", context.serialize(src.getTransactionAmount()));
        // The tip is left out when it is null, empty, "0.00" or "0", compared as exact strings. A
        // value such as "0.0" or "0.000" does not match and is still sent, so a zero tip is
        // dropped only if it is formatted in one of those two forms.
        if (src.getTip() != null && !TextUtils.isEmpty(src.getTip()) && !src.getTip().equals("0.00") && !src.getTip().equals("0")) {
            authObject.add("tip", context.serialize(src.getTip()));
        }
        authObject.add("currencyCode", context.serialize(src.getCurrencyCode()));

        // Only one track is written. A non-empty track1Data wins, and track2Data is then left out
        // even if it is set. When track1Data is null or "", the track2Data key is always added,
        // and it holds JsonNull if that value is null too.
        if (src.getTrack1Data() != null && src.getTrack1Data().length() > 0) {
            authObject.add("track1Data", context.serialize(src.getTrack1Data()));
        } else {
            authObject.add("track2Data", context.serialize(src.getTrack2Data()));
        }

        if (src.getEmvFallbackCondition() != null) {
            authObject.add("emvFallbackCondition", context.serialize(src.getEmvFallbackCondition()));
        }
        if (src.getLastChipRead() != null) {
            authObject.add("lastChipRead", context.serialize(src.getLastChipRead()));
        }
        // paymentAppVersion depends on the fallback condition rather than on a field of its own,
        // and it carries the fixed string "2.2.3". A request with emvFallbackCondition set gets
        // both keys; a request without it gets neither.
        if (src.getEmvFallbackCondition() != null) {
            authObject.add("paymentAppVersion", context.serialize("2.2.3"));
        }
        if (src.getExternalReferenceID() != null) {
            authObject.add("externalReferenceID", context.serialize(src.getExternalReferenceID()));
        }
        // From here the encryption and terminal capability fields are added without checks. A null
        // getter result becomes JsonNull, which Gson leaves out of the written text unless
        // serializeNulls is enabled.
        authObject.add("encryptionType", context.serialize(src.getEncryptionType()));
        authObject.add("ksn", context.serialize(src.getKsn()));
        authObject.add("terminalCapability", context.serialize(src.getTerminalCapability()));
        authObject.add("terminalOperatingEnvironment", context.serialize(src.getTerminalOperatingEnvironment()));
        authObject.add("cardholderAuthenticationMethod", context.serialize(src.getCardholderAuthenticationMethod()));
        authObject.add("terminalAuthenticationCapability", context.serialize(src.getTerminalAuthenticationCapability()));
        authObject.add("terminalOutputCapability", context.serialize(src.getTerminalOutputCapability()));
        authObject.add("maxPinLength", context.serialize(src.getMaxPinLength()));
        authObject.add("terminalCardCaptureCapability", context.serialize(src.getTerminalCardCaptureCapability()));
        authObject.add("cardholderPresentDetail", context.serialize(src.getCardholderPresentDetail()));
        authObject.add("cardPresentDetail", context.serialize(src.getCardPresentDetail()));
        authObject.add("cardDataInputMode", context.serialize(src.getCardDataInputMode()));
        authObject.add("cardholderAuthenticationEntity", context.serialize(src.getCardholderAuthenticationEntity()));
        authObject.add("cardDataOutputCapability", context.serialize(src.getCardDataOutputCapability()));
        authObject.add("developerID", context.serialize(src.getDeveloperID()));
        // authorizationIndicator is the last optional key. It comes after developerID and is added
        // only when it is non-null.
        if (src.getAuthorizationIndicator() != null) {
            authObject.add("authorizationIndicator", context.serialize(src.getAuthorizationIndicator()));
        }

        rootObject.add("Auth", authObject);
        return rootObject;
    }
}
