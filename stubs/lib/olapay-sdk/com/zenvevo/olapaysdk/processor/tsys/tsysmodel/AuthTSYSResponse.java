// Stand-in for the OlaPay SDK's TSYS authorization answer (com.zenvevo.olapaysdk.processor.tsys.tsysmodel.AuthTSYSResponse): {"AuthResponse":{…}} as the host sends it.
package com.zenvevo.olapaysdk.processor.tsys.tsysmodel;

public class AuthTSYSResponse {
    public AuthResponse AuthResponse;

    public class AuthResponse {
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

    public String getStatus() {
        return AuthResponse.status;
    }

    public String getResponseCode() {
        return AuthResponse.responseCode;
    }

    public String getResponseMessage() {
        return AuthResponse.responseMessage;
    }

    public String getAuthCode() {
        return AuthResponse.authCode;
    }

    public String getHostResponseCode() {
        return AuthResponse.hostResponseCode;
    }

    public String getTransactionID() {
        return AuthResponse.transactionID;
    }

    public String getTotalAmount() {
        return AuthResponse.totalAmount;
    }

    public String getProcessedAmount() {
        return AuthResponse.processedAmount;
    }

    public String getTip() {
        return AuthResponse.tip;
    }

    public String getCardType() {
        return AuthResponse.cardType;
    }

    public String getMaskedCardNumber() {
        return AuthResponse.maskedCardNumber;
    }

    public String getExpirationDate() {
        return AuthResponse.expirationDate;
    }

    public String getFirstName() {
        return AuthResponse.firstName;
    }

    public String getLastName() {
        return AuthResponse.lastName;
    }

    public String getAddressVerificationCode() {
        return AuthResponse.addressVerificationCode;
    }

    public String getCvvVerificationCode() {
        return AuthResponse.cvvVerificationCode;
    }

    public String getEmvIssuerAuthenticationData() {
        return AuthResponse.emvIssuerAuthenticationData;
    }

    public String getEmvIssuerAuthorizationCode() {
        return AuthResponse.emvIssuerAuthorizationCode;
    }

    public String getEmvIssuerScripts() {
        return AuthResponse.emvIssuerScripts;
    }
}
