/*
 * Builds a void request body by copying a VoidTSYSRequest's fields into an object wrapped under
 * the key "Void", and leaves out the optional identifiers and amounts when they are absent.
 */
package com.zenvevo.olapaysdk.processor.tsys.serializer;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.VoidTSYSRequest;

import java.lang.reflect.Type;

public class VoidJsonSerializer implements JsonSerializer<VoidTSYSRequest> {

    @Override
    public JsonElement serialize(final VoidTSYSRequest src, final Type typeOfSrc, final JsonSerializationContext context) {
        final JsonObject jsonObject = new JsonObject();
        final JsonObject voidObject = new JsonObject();
        voidObject.add("deviceID", context.serialize(src.getdeviceID()));
        voidObject.add("transactionKey", context.serialize(src.gettransactionKey()));
        // An amount of null or "" is omitted; any other string, including "0.00", is sent.
        if (src.getTransactionAmount() != null && !src.getTransactionAmount().equals("")){
            voidObject.add("transactionAmount", context.serialize(src.getTransactionAmount()));
        }
        // Unlike the sale serializers, tip is sent whenever it is non-null, even when it is empty
        // or zero.
        if (src.getTip() != null){
            voidObject.add("tip", context.serialize(src.getTip()));
        }
        // TextUtils.isEmpty is also true for null, so transactionID and externalReferenceID are
        // each sent only when non-empty.
        if (src.gettransactionID() != null && !TextUtils.isEmpty(src.gettransactionID())) {
            voidObject.add("transactionID", context.serialize(src.gettransactionID()));
        }
        if (src.getExternalReferenceID() != null && !TextUtils.isEmpty(src.getExternalReferenceID())) {
            voidObject.add("externalReferenceID", context.serialize(src.getExternalReferenceID()));
        }
        // developerID is a fixed literal here and is not read from the request.
        voidObject.add("developerID", context.serialize("YOUR_DEVELOPER_ID"));
        voidObject.add("voidReason", context.serialize(src.getVoidReason()));
        jsonObject.add("Void", voidObject);
        return jsonObject;
    }
}
