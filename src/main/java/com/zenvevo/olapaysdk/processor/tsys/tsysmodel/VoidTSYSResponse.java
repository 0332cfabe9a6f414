package com.zenvevo.olapaysdk.processor.tsys.tsysmodel;

/**
 * View of a void result. Every getter dereferences VoidResponse, so each throws
 * NullPointerException if that field is null. The field is public and can also be replaced
 * directly.
 */
public class VoidTSYSResponse {

    //public class variables

    public VoidResponse VoidResponse;

    //public inner class voidresponse

    public class VoidResponse {

        //public variables

        public String status;
        public String transactionID;
        public String maskedCardNumber;

        //package-private variables

        String transactionTimestamp;
        /**
         * Outside this package these fields are reachable only through the getters below.
         */
        String responseCode;
        String authCode;
        String orderNumber;
        String externalReferenceID;
        String voidedAmount;
        String responseMessage;
        String cardType;
        String customerReceipt;
        String merchantReceipt;
        String hostResponseCode;
        String hostReferenceNumber;
        String taskID;
    }

    //methods of getting status

    public String getStatus() {
        return VoidResponse.status;
    }

    //methods of getting response code

    public String getResponseCode() {
        return VoidResponse.responseCode;
    }

    //methods of getting response message

    public String getResponseMessage() {
        return VoidResponse.responseMessage;
    }

    //methods of getting authorization code

    public String getAuthCode() {
        return VoidResponse.authCode;
    }

    //methods of getting host reference number

    public String getHostReferenceNumber() {
        return VoidResponse.hostReferenceNumber;
    }

    //methods of getting host response code

    public String getHostResponseCode() {
        // A missing host response code becomes an empty string. All other getters except
        // getVoidedAmount return null as is.
        return VoidResponse.hostResponseCode == null ? "" : VoidResponse.hostResponseCode;
    }

    //methods of getting task id

    public String getTaskID() {
        return VoidResponse.taskID;
    }

    //methods of getting transactionid

    public String getTransactionID() {
        return VoidResponse.transactionID;
    }

    //methods of getting transaction timestamp

    public String getTransactionTimestamp() {
        return VoidResponse.transactionTimestamp;
    }

    //methods of getting order number

    public String getOrderNumber() {
        return VoidResponse.orderNumber;
    }

    //methods of getting external reference id

    public String getExternalReferenceID() {
        return VoidResponse.externalReferenceID;
    }

    //methods of getting voided amount

    public String getVoidedAmount() {
        // A null voided amount is replaced by "0" and stored back into the field, unlike the
        // "0.00" default for a returned amount.
        VoidResponse.voidedAmount = VoidResponse.voidedAmount == null ? "0" : VoidResponse.voidedAmount;
        return VoidResponse.voidedAmount;
    }

    //methods of getting Card Type

    public String getCardType() {
        return VoidResponse.cardType;
    }

    //methods of getting Masked card number

    public String getMaskedCardNumber() {
        return VoidResponse.maskedCardNumber;
    }

    //methods of getting customer receipt

    public String getCustomerReceipt() {
        return VoidResponse.customerReceipt;
    }

    //methods of getting merchant receipt

    public String getMerchantReceipt() {
        return VoidResponse.merchantReceipt;
    }

}
