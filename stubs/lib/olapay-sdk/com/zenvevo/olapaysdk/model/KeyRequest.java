// Stand-in for the OlaPay SDK's transaction key request (com.zenvevo.olapaysdk.model.KeyRequest): {"GenerateKey":{"mid":…,"userID":…,"password":…}}.
package com.zenvevo.olapaysdk.model;

import com.google.gson.annotations.SerializedName;

public class KeyRequest {
    @SerializedName("GenerateKey")
    public GenerateKey generateKey;

    public String getMid() {
        return generateKey == null ? null : generateKey.mid;
    }

    public String getUserID() {
        return generateKey == null ? null : generateKey.userID;
    }

    public String getPassword() {
        return generateKey == null ? null : generateKey.password;
    }

    public class GenerateKey {
        public String mid;
        public String userID;
        public String password;
    }
}
