// Stand-in for the OlaPay SDK's authorization result (com.zenvevo.olapaysdk.model.AuthorizeResponse), written from the processors that build it.
package com.zenvevo.olapaysdk.model;

public class AuthorizeResponse {
    public AuthorizeResponse_ authorizeResponse;

    /** Default state: status "Initiated", everything else empty. */
    public AuthorizeResponse() {
        authorizeResponse = new AuthorizeResponse_();
        authorizeResponse.status = "Initiated";
    }

    public AuthorizeResponse(String error, String errorMsg) {
        authorizeResponse = new AuthorizeResponse_();
        authorizeResponse.error = error;
        authorizeResponse.errorMsg = errorMsg;
    }

    /** An EMV transaction handed to the terminal: what it is, its log reference and amounts. */
    public AuthorizeResponse(String error, String errorMsg, String command, String ref, String amount, String tip) {
        this(error, errorMsg);
        authorizeResponse.command = command;
        authorizeResponse.ref = ref;
        authorizeResponse.amount = amount;
        authorizeResponse.tip = tip;
    }

    public AuthorizeResponse(String error, String errorMsg, String ref, String transactionID, String transactionTimeStamp,
              String status, String authCode, String amount, String tip, String avs, String cvv, String cardType,
              String maskedCardNumber, String token, String expirationDate, String firstName, String lastName) {
        this(error, errorMsg);
        authorizeResponse.ref = ref;
        authorizeResponse.transactionID = transactionID;
        authorizeResponse.transactionTimeStamp = transactionTimeStamp;
        authorizeResponse.status = status;
        authorizeResponse.authCode = authCode;
        authorizeResponse.amount = amount;
        authorizeResponse.tip = tip;
        authorizeResponse.avs = avs;
        authorizeResponse.cvv = cvv;
        authorizeResponse.cardType = cardType;
        authorizeResponse.maskedCardNumber = maskedCardNumber;
        authorizeResponse.token = token;
        authorizeResponse.expirationDate = expirationDate;
        authorizeResponse.firstName = firstName;
        authorizeResponse.lastName = lastName;
    }

    public class AuthorizeResponse_ {
        public String error;
        public String errorMsg;
        public String command;
        public String ref;
        public String transactionID;
        public String transactionTimeStamp;
        public String status;
        public String authCode;
        public String amount;
        public String tip;
        public String avs;
        public String cvv;
        public String cardType;
        public String maskedCardNumber;
        public String token;
        public String expirationDate;
        public String firstName;
        public String lastName;
    }
}
