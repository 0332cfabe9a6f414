/*
 * Serializes a DebitTSYSRequest for a swiped debit sale into {"DebitSale":{...}}. Each value is
 * read from a request getter and passed through the Gson context. Only the tip is conditional;
 * every other key, PIN data included, is added on every call. Key order follows the add calls,
 * with request and card data first and the terminal capability fields last.
 */
package com.zenvevo.olapaysdk.processor.tsys.serializer;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.DebitTSYSRequest;

import java.lang.reflect.Type;

public class DebitSwipeJsonSerializerEMV implements JsonSerializer<DebitTSYSRequest> {

    /**
     * Example request
     * <p>
     * {"DebitSale":{
     * "deviceID":"<DEVICE_ID>",
     * "transactionKey":"<TRANSACTION_KEY>",
     * "cardDataSource":"TRACK",
     * "transactionAmount":100,
     * "tip":0,
     * "currencyCode":840,
     * "track2Data":"4111111111111111=230210112640085",
     * "pin":"<PIN>",
     * "pinKsn":"DeviceKSN",
     * "ksn":"",
     * "externalReferenceID":"Invoice#: 65561",
     * "encryptionType":"O",
     * "developerID":"<DEVELOPER_ID>",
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
     * "cardDataOutputCapability":2}}</p>
     *
     * @param debitRequest The Debit request
     * @return the json data
     */
    @Override
    public JsonElement serialize(DebitTSYSRequest debitRequest, Type typeOfSrc, JsonSerializationContext context) {

        // rootObject ends up holding just the one "DebitSale" member, and all fields are placed in
        // saleObject.
        JsonObject rootObject = new JsonObject();
        JsonObject saleObject = new JsonObject();

        saleObject.add("deviceID", context.serialize(debitRequest.getDeviceID()));
        saleObject.add("transactionKey", context.serialize(debitRequest.getTransactionKey()));
        saleObject.add("cardDataSource", context.serialize(debitRequest.getCardDataSource()));
        saleObject.add("transactionAmount", context.serialize(debitRequest.getTransactionAmount()));
        // A tip of null, "", "0.00" or "0" is left out. A string such as "0.0" is not matched and
        // is therefore sent.
        if (debitRequest.getTip() != null && !TextUtils.isEmpty(debitRequest.getTip()) && !debitRequest.getTip().equals("0.00") && !debitRequest.getTip().equals("0")) {
            saleObject.add("tip", context.serialize(debitRequest.getTip()));
        }
        saleObject.add("currencyCode", context.serialize(debitRequest.getCurrencyCode()));
        // There is no track1Data branch here, unlike the authorization serializer: track2Data is
        // always the card data key, whether or not it is null.
        saleObject.add("track2Data", context.serialize(debitRequest.getTrack2Data()));
        // pin and pinKsn are both written without checks. A request with no PIN still carries both
        // keys, as JsonNull when the getters return null.
        saleObject.add("pin", context.serialize(debitRequest.getPin()));
        saleObject.add("pinKsn", context.serialize(debitRequest.getPinKsn()));
        saleObject.add("ksn", context.serialize(debitRequest.getKsn()));
        saleObject.add("externalReferenceID", context.serialize(debitRequest.getExternalReferenceID()));
        saleObject.add("encryptionType", context.serialize(debitRequest.getEncryptionType()));
        // This variant writes no emvTags, paymentAppVersion or authorizationIndicator, even if the
        // request has them set.
        saleObject.add("developerID", context.serialize(debitRequest.getDeveloperID()));

        // The terminal and cardholder capability fields are copied as-is with no defaults applied
        // here. Values such as maxPinLength 12 in the example above must already be set on the
        // request.
        saleObject.add("terminalCapability", context.serialize(debitRequest.getTerminalCapability()));
        saleObject.add("terminalOperatingEnvironment", context.serialize(debitRequest.getTerminalOperatingEnvironment()));
        saleObject.add("cardholderAuthenticationMethod", context.serialize(debitRequest.getCardholderAuthenticationMethod()));
        saleObject.add("terminalAuthenticationCapability", context.serialize(debitRequest.getTerminalAuthenticationCapability()));
        saleObject.add("terminalOutputCapability", context.serialize(debitRequest.getTerminalOutputCapability()));
        saleObject.add("maxPinLength", context.serialize(debitRequest.getMaxPinLength()));
        saleObject.add("terminalCardCaptureCapability", context.serialize(debitRequest.getTerminalCardCaptureCapability()));
        saleObject.add("cardholderPresentDetail", context.serialize(debitRequest.getCardholderPresentDetail()));
        saleObject.add("cardPresentDetail", context.serialize(debitRequest.getCardPresentDetail()));
        saleObject.add("cardDataInputMode", context.serialize(debitRequest.getCardDataInputMode()));
        saleObject.add("cardholderAuthenticationEntity", context.serialize(debitRequest.getCardholderAuthenticationEntity()));
        saleObject.add("cardDataOutputCapability", context.serialize(debitRequest.getCardDataOutputCapability()));

        rootObject.add("DebitSale", saleObject);
        return rootObject;
    }

}
