// Stand-in for the OlaPay SDK's return (refund) result (com.zenvevo.olapaysdk.model.ReturnResponse), written from the processors that build it.
package com.zenvevo.olapaysdk.model;

public class ReturnResponse {
    public ReturnResponse_ returnResponse;

    /** Default state: status "Initiated", everything else empty. */
    public ReturnResponse() {
        returnResponse = new ReturnResponse_();
        returnResponse.status = "Initiated";
    }

    public ReturnResponse(String error, String errorMsg) {
        returnResponse = new ReturnResponse_();
        returnResponse.error = error;
        returnResponse.errorMsg = errorMsg;
    }

    public ReturnResponse(String cardType, String error, String errorMsg, String ref, String expirationDate,
                          String maskedCardNumber, String returnedAmount, String transactionID, String transactionTimeStamp) {
        this(error, errorMsg);
        returnResponse.cardType = cardType;
        returnResponse.ref = ref;
        returnResponse.expirationDate = expirationDate;
        returnResponse.maskedCardNumber = maskedCardNumber;
        returnResponse.returnedAmount = returnedAmount;
        returnResponse.transactionID = transactionID;
        returnResponse.transactionTimeStamp = transactionTimeStamp;
    }

    public class ReturnResponse_ {
        public String error;
        public String errorMsg;
        public String status;
        public String cardType;
        public String ref;
        public String expirationDate;
        public String maskedCardNumber;
        public String returnedAmount;
        public String transactionID;
        public String transactionTimeStamp;
    }
}
