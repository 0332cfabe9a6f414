/*
 * Wraps the mid, userID and password of a KeyRequest under the single key "GenerateKey", passing
 * each value through the Gson context.
 */
package com.zenvevo.olapaysdk.processor.tsys.serializer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zenvevo.olapaysdk.model.KeyRequest;

import java.lang.reflect.Type;

public class KeyJsonSerializer implements JsonSerializer<KeyRequest> {

    /**
     * {"GenerateKey":{"mid":"<MID>","userID":"<USER_ID>","password":"<PASSWORD>"}}
     */
    @Override
    public JsonElement serialize(KeyRequest keyRequest, Type typeOfSrc, JsonSerializationContext context) {

        JsonObject rootObject = new JsonObject();
        JsonObject passwordObject = new JsonObject();

        // All three fields are written without null checks, so a missing value becomes JsonNull
        // rather than an absent key.
        passwordObject.add("mid", context.serialize(keyRequest.getMid()));
        passwordObject.add("userID", context.serialize(keyRequest.getUserID()));
        passwordObject.add("password", context.serialize(keyRequest.getPassword()));

        rootObject.add("GenerateKey", passwordObject);
        return rootObject;
    }

}
