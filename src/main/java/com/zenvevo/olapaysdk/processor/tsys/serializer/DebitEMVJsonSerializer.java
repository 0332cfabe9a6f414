/*
 * Serializes a DebitTSYSRequest for a chip-read debit sale, nesting the fields under the key
 * "DebitSale". Compared with the swipe debit serializer, it also writes emvTags, paymentAppVersion
 * and authorizationIndicator, and it sends pinKsn only alongside a non-empty PIN. Fields outside
 * the tip and pinKsn checks are added whatever their value, and null becomes JsonNull through the
 * Gson context.
 */
package com.zenvevo.olapaysdk.processor.tsys.serializer;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.DebitTSYSRequest;

import java.lang.reflect.Type;

public class DebitEMVJsonSerializer implements JsonSerializer<DebitTSYSRequest> {

    /**
     * Every value goes through the context, so emvTags and other values that are not strings are
     * rendered by the type adapters of the calling Gson instance.
     */
    @Override
    public JsonElement serialize(DebitTSYSRequest debitRequest, Type typeOfSrc, JsonSerializationContext context) {

        JsonObject rootObject = new JsonObject();
        JsonObject saleObject = new JsonObject();

        saleObject.add("deviceID", context.serialize(debitRequest.getDeviceID()));
        saleObject.add("transactionKey", context.serialize(debitRequest.getTransactionKey()));
        saleObject.add("cardDataSource", context.serialize(debitRequest.getCardDataSource()));
        saleObject.add("transactionAmount", context.serialize(debitRequest.getTransactionAmount()));
        // Same zero-tip rule as the other sale serializers: null, "", "0.00" and "0" drop the key,
        // and any other text is sent as given.
        if (debitRequest.getTip() != null && !TextUtils.isEmpty(debitRequest.getTip()) && !debitRequest.getTip().equals("0.00") && !debitRequest.getTip().equals("0")) {
            saleObject.add("tip", context.serialize(debitRequest.getTip()));
        }
        saleObject.add("currencyCode", context.serialize(debitRequest.getCurrencyCode()));
        saleObject.add("track2Data", context.serialize(debitRequest.getTrack2Data()));
        // emvTags and paymentAppVersion are read from the request here, whereas the authorization
        // serializer hard-codes its version string.
        saleObject.add("emvTags", context.serialize(debitRequest.getEmvTags()));
        saleObject.add("paymentAppVersion", context.serialize(debitRequest.getPaymentAppVersion()));
        // pin is always written, even when it is null or empty, and pinKsn below depends on it.
        // For example, with pin "" the body has "pin":"" and no pinKsn key.
        saleObject.add("pin", context.serialize(debitRequest.getPin()));
        if (debitRequest.getPin() != null && !TextUtils.isEmpty(debitRequest.getPin())) {
            saleObject.add("pinKsn", context.serialize(debitRequest.getPinKsn()));
        }
        saleObject.add("ksn", context.serialize(debitRequest.getKsn()));
        saleObject.add("externalReferenceID", context.serialize(debitRequest.getExternalReferenceID()));
        saleObject.add("encryptionType", context.serialize(debitRequest.getEncryptionType()));
        saleObject.add("developerID", context.serialize(debitRequest.getDeveloperID()));
        // authorizationIndicator is sent without a check here, so a null value becomes JsonNull
        // instead of being omitted as in the authorization body.
        saleObject.add("authorizationIndicator", context.serialize(debitRequest.getAuthorizationIndicator()));

        // The terminal and cardholder capability block is copied from the request getters as-is,
        // with no defaults supplied in this method.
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

        // Both debit serializers use the root key "DebitSale"; only the inner set of fields
        // differs between them.
        rootObject.add("DebitSale", saleObject);
        return rootObject;
    }

}
