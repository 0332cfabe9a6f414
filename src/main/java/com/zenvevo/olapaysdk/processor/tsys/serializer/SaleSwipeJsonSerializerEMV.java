/*
 * Builds the sale request body for a card-read sale and wraps the fields under "Sale", as the
 * keyed sale does. In place of card number, expiry, cvv2 and cardholder details it sends track
 * data together with its encryptionType and ksn, and it adds optional salesTax and fallback
 * fields. Some members depend on others: only one of track1Data or track2Data is chosen, and a
 * fixed paymentAppVersion appears only together with emvFallbackCondition. All values pass through
 * the Gson context.
 */
package com.zenvevo.olapaysdk.processor.tsys.serializer;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.SaleTSYSRequest;

import java.lang.reflect.Type;

public class SaleSwipeJsonSerializerEMV implements JsonSerializer<SaleTSYSRequest> {
    @Override
    public JsonElement serialize(SaleTSYSRequest src, Type typeOfSrc, JsonSerializationContext context) {
        final JsonObject jsonObject = new JsonObject();
        final JsonObject SaleObject = new JsonObject();
        SaleObject.add("deviceID", context.serialize(src.getDeviceID()));
        SaleObject.add("transactionKey", context.serialize(src.getTransactionKey()));
        SaleObject.add("cardDataSource", context.serialize(src.getCardDataSource()));
        SaleObject.add("transactionAmount", context.serialize(src.getTransactionAmount()));

        if (src.getTip() != null && !TextUtils.isEmpty(src.getTip()) && !src.getTip().equals("0.00")  && !src.getTip().equals("0")) {
            SaleObject.add("tip", context.serialize(src.getTip()));
        }

        // The tax getter is sent under the key salesTax, not tax, and is filtered by the same
        // literal rule as tip, so "0" is omitted while "1.25" is sent.
        if (src.getTax() != null && !TextUtils.isEmpty(src.getTax()) && !src.getTax().equals("0.00")  && !src.getTax().equals("0")) {
            SaleObject.add("salesTax", context.serialize(src.getTax()));
        }

        SaleObject.add("currencyCode", context.serialize(src.getCurrencyCode()));
        // Track 1 is sent when present, otherwise track 2
        if (src.getTrack1Data() != null && src.getTrack1Data().length() > 0) {
            SaleObject.add("track1Data", context.serialize(src.getTrack1Data()));
        } else {
            // This branch runs for a null or empty track 1 and sends track2Data even if it is
            // null, so exactly one of the two track keys is always present.
            SaleObject.add("track2Data", context.serialize(src.getTrack2Data()));
        }

        // A null emvFallbackCondition omits both this key and paymentAppVersion below; any
        // non-null value, even an empty one, includes both.
        if (src.getEmvFallbackCondition() != null) {
            SaleObject.add("emvFallbackCondition", context.serialize(src.getEmvFallbackCondition()));
        }

        // lastChipRead does not depend on the fallback condition and is sent whenever it is
        // non-null.
        if (src.getLastChipRead() != null) {
            SaleObject.add("lastChipRead", context.serialize(src.getLastChipRead()));
        }

        // Fallback transactions also carry the payment app version
        if (src.getEmvFallbackCondition() != null) {
            SaleObject.add("paymentAppVersion", context.serialize("2.2.3"));
        }

        if (src.getExternalReferenceID() != null) {
            SaleObject.add("externalReferenceID", context.serialize(src.getExternalReferenceID()));
        }
        // encryptionType and ksn are always added, as null entries when unset.
        SaleObject.add("encryptionType", context.serialize(src.getEncryptionType()));
        SaleObject.add("ksn", context.serialize(src.getKsn()));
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
        if (src.getAuthorizationIndicator() != null) {
            SaleObject.add("authorizationIndicator", context.serialize(src.getAuthorizationIndicator()));
        }
        // Uses the same "Sale" wrapper key as the keyed serializer, so both produce the same outer
        // shape.
        jsonObject.add("Sale", SaleObject);
        return jsonObject;
    }
}
