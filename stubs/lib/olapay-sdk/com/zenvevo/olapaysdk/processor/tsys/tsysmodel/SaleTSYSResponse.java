// Stand-in for the OlaPay SDK's TSYS sale answer (com.zenvevo.olapaysdk.processor.tsys.tsysmodel.SaleTSYSResponse): {"SaleResponse":{…}} as the host sends it.
package com.zenvevo.olapaysdk.processor.tsys.tsysmodel;

public class SaleTSYSResponse {
    public SaleResponse SaleResponse;

    public class SaleResponse {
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
        public String expirationDate;
        public String firstName;
        public String lastName;
        public String addressVerificationCode;
        public String cvvVerificationCode;
        public String emvIssuerAuthenticationData;
        public String emvIssuerAuthorizationCode;
        public String emvIssuerScripts;
    }

    public String getEmvIssuerAuthenticationData() {
        return SaleResponse.emvIssuerAuthenticationData;
    }

    public String getEmvIssuerAuthorizationCode() {
        return SaleResponse.emvIssuerAuthorizationCode;
    }

    public String getEmvIssuerScripts() {
        return SaleResponse.emvIssuerScripts;
    }

    public String getHostResponseCode() {
        return SaleResponse.hostResponseCode;
    }

    public String getaddressVerificationCode() {
        return SaleResponse.addressVerificationCode;
    }

    public String getauthCode() {
        return SaleResponse.authCode;
    }

    public String getcardType() {
        return SaleResponse.cardType;
    }

    public String getcvvVerificationCode() {
        return SaleResponse.cvvVerificationCode;
    }

    public String getexpirationDate() {
        return SaleResponse.expirationDate;
    }

    public String getfirstName() {
        return SaleResponse.firstName;
    }

    public String getlastName() {
        return SaleResponse.lastName;
    }

    public String getmaskedCardNumber() {
        return SaleResponse.maskedCardNumber;
    }

    public String getprocessedAmount() {
        return SaleResponse.processedAmount;
    }

    public String getresponseMessage() {
        return SaleResponse.responseMessage;
    }

    public String getstatus() {
        return SaleResponse.status;
    }

    public String gettip() {
        return SaleResponse.tip;
    }

    public String gettotalAmount() {
        return SaleResponse.totalAmount;
    }

    public String gettransactionID() {
        return SaleResponse.transactionID;
    }
}
