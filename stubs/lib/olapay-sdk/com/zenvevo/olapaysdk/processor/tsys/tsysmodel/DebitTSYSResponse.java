// Stand-in for the OlaPay SDK's TSYS debit sale answer (com.zenvevo.olapaysdk.processor.tsys.tsysmodel.DebitTSYSResponse): {"DebitSaleResponse":{…}} as the host sends it.
package com.zenvevo.olapaysdk.processor.tsys.tsysmodel;

public class DebitTSYSResponse {
    public DebitSaleResponse DebitSaleResponse;

    public class DebitSaleResponse {
        public String status;
        public String responseCode;
        public String responseMessage;
        public String authCode;
        public String hostResponseCode;
        public String transactionID;
        public String totalAmount;
        public String processedAmount;
        public String tip;
        public String cardType;
        public String maskedCardNumber;
        public String emvIssuerAuthenticationData;
        public String emvIssuerAuthorizationCode;
        public String emvIssuerScripts;
    }

    public String getEmvIssuerAuthenticationData() {
        return DebitSaleResponse.emvIssuerAuthenticationData;
    }

    public String getEmvIssuerAuthorizationCode() {
        return DebitSaleResponse.emvIssuerAuthorizationCode;
    }

    public String getEmvIssuerScripts() {
        return DebitSaleResponse.emvIssuerScripts;
    }

    public String getauthCode() {
        return DebitSaleResponse.authCode;
    }

    public String getcardType() {
        return DebitSaleResponse.cardType;
    }

    public String getprocessedAmount() {
        return DebitSaleResponse.processedAmount;
    }

    public String getresponseMessage() {
        return DebitSaleResponse.responseMessage;
    }

    public String getstatus() {
        return DebitSaleResponse.status;
    }

    public String gettip() {
        return DebitSaleResponse.tip;
    }

    public String gettransactionID() {
        return DebitSaleResponse.transactionID;
    }
}
