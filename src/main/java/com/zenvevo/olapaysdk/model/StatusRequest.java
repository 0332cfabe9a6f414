/*
 * Builds a status query serialized as {"Request":{"Ref":n}}, where n is the integer passed in. The
 * no-argument constructor leaves request null.
 */
package com.zenvevo.olapaysdk.model;

import com.google.gson.annotations.SerializedName;

public class StatusRequest {
    @SerializedName("Request")
    public Request request;

    public StatusRequest(int ref) {
        this.request = new Request(ref);
    }

    public StatusRequest(){}

    public class Request {
        @SerializedName("Ref")
        public int ref;


        public Request(int ref) {
            this.ref = ref;
        }

    }
}
