// Stand-in for the OlaPay SDK's sale result (com.zenvevo.olapaysdk.model.SaleResponse), written from the processors that build it.
package com.zenvevo.olapaysdk.model;

public class SaleResponse {
    public SaleResponse_ saleResponse;

    /** Default state: status "Initiated", everything else empty. */
    public SaleResponse() {
        saleResponse = new SaleResponse_();
        saleResponse.status = "Initiated";
    }

    public SaleResponse(String error, String errorMsg) {
        saleResponse = new SaleResponse_();
        saleResponse.error = error;
        saleResponse.errorMsg = errorMsg;
    }

    /** An EMV transaction handed to the terminal: what it is, its log reference and amounts. */
    public SaleResponse(String error, String errorMsg, String command, String ref, String amount, String tip) {
        this(error, errorMsg);
        saleResponse.command = command;
        saleResponse.ref = ref;
        saleResponse.amount = amount;
        saleResponse.tip = tip;
    }

    public SaleResponse(String error, String errorMsg, String ref, String transactionID, String transactionTimeStamp,
              String status, String authCode, String amount, String tip, String avs, String cvv, String cardType,
              String maskedCardNumber, String token, String expirationDate, String firstName, String lastName) {
        this(error, errorMsg);
        saleResponse.ref = ref;
        saleResponse.transactionID = transactionID;
        saleResponse.transactionTimeStamp = transactionTimeStamp;
        saleResponse.status = status;
        saleResponse.authCode = authCode;
        saleResponse.amount = amount;
        saleResponse.tip = tip;
        saleResponse.avs = avs;
        saleResponse.cvv = cvv;
        saleResponse.cardType = cardType;
        saleResponse.maskedCardNumber = maskedCardNumber;
        saleResponse.token = token;
        saleResponse.expirationDate = expirationDate;
        saleResponse.firstName = firstName;
        saleResponse.lastName = lastName;
    }

    public class SaleResponse_ {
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
