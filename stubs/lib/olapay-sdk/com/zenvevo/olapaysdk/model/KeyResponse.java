// Stand-in for the OlaPay SDK's transaction key result (com.zenvevo.olapaysdk.model.KeyResponse), as the TSYS host answers GenerateKey.
package com.zenvevo.olapaysdk.model;

import com.google.gson.annotations.SerializedName;

public class KeyResponse {
    @SerializedName("GenerateKeyResponse")
    public GenerateKeyResponse generateKeyResponse;

    public KeyResponse(String status, String responseCode, String responseMessage) {
        generateKeyResponse = new GenerateKeyResponse();
        generateKeyResponse.status = status;
        generateKeyResponse.responseCode = responseCode;
        generateKeyResponse.responseMessage = responseMessage;
    }

    public class GenerateKeyResponse {
        public String status;
        public String responseCode;
        public String responseMessage;
        public String transactionKey;
    }
}
