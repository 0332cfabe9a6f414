package com.zenvevo.olapaysdk.processor.tsys.tsysmodel;

/**
 * Read-only view of a return result. Every getter dereferences ReturnResponse, so each throws
 * NullPointerException if that field was never filled.
 */
public class ReturnTSYSResponse {

    //private class variables

    private ReturnResponse ReturnResponse;

    //public inner class returnresponse

    public class ReturnResponse {

        //public variables

        public String status;
        public String transactionID;
        public String transactionAmount;
        public String maskedCardNumber;
        public String expirationDate;

        //package-private variables

        String transactionTimestamp;
        /**
         * Outside this package these fields are reachable only through the getters below.
         */
        String responseCode;
        String authCode;
        String responseMessage;
        String returnedAmount;
        String hostReferenceNumber;
        String taskID;
        String customerReceipt;
        String merchantReceipt;
        String cardType;
        String hostResponseCode;
        String emvIssuerAuthorizationCode;
        String emvIssuerScripts;
        String emvIssuerAuthenticationData;
    }

    //methods of getting status

    public String getStatus() {
        return ReturnResponse.status;
    }

    //methods of getting response code

    public String getResponseCode() {
        return ReturnResponse.responseCode;
    }

    //methods of getting response message

    public String getResponseMessage() {
        return ReturnResponse.responseMessage;
    }

    //methods of getting authorization code

    public String getAuthCode() {
        return ReturnResponse.authCode;
    }

    //methods of getting host reference number

    public String getHostReferenceNumber() {
        return ReturnResponse.hostReferenceNumber;
    }

    //methods of getting host response code

    public String getHostResponseCode() {
        // A missing host response code comes back as an empty string, so callers can compare it
        // without a null check. The other getters return null as is.
        return ReturnResponse.hostResponseCode == null ? "" : ReturnResponse.hostResponseCode;
    }

    //methods of getting task id

    public String getTaskID() {
        return ReturnResponse.taskID;
    }

    //methods of getting transactionid

    public String getTransactionID() {
        return ReturnResponse.transactionID;
    }

    //methods of getting transaction timestamp

    public String getTransactionTimestamp() {
        return ReturnResponse.transactionTimestamp;
    }

    //methods of getting transaction amount

    public String getTransactionAmount() {
        return ReturnResponse.transactionAmount;
    }

    //methods of getting returned amount

    public String getReturnedAmount() {
        // A null returned amount is replaced by "0.00" and stored back, so later reads of the
        // field also see "0.00". The void response defaults to "0" instead.
        ReturnResponse.returnedAmount = ReturnResponse.returnedAmount == null ? "0.00" : ReturnResponse.returnedAmount;
        return ReturnResponse.returnedAmount;
    }

    //methods of getting Card Type

    public String getCardType() {
        return ReturnResponse.cardType;
    }

    //methods of getting Masked card number

    public String getMaskedCardNumber() {
        return ReturnResponse.maskedCardNumber;
    }

    //methods of getting customer receipt

    public String getCustomerReceipt() {
        return ReturnResponse.customerReceipt;
    }

    //methods of getting merchant receipt

    public String getMerchantReceipt() {
        return ReturnResponse.merchantReceipt;
    }

    //methods of getting expiration date

    public String getExpirationDate() {
        return ReturnResponse.expirationDate;
    }

    //methods of getting EMV response parameters

    public String getEmvIssuerAuthorizationCode() {
        return ReturnResponse.emvIssuerAuthorizationCode;
    }

    /**
     * EMV values are returned unchanged and are null when never set.
     */
    public String getEmvIssuerScripts() {
        return ReturnResponse.emvIssuerScripts;
    }

    public String getEmvIssuerAuthenticationData() {
        return ReturnResponse.emvIssuerAuthenticationData;
    }
}
