/*
 * Debit transaction result, wrapped in a nested DebitResponse_. The constructors range from full
 * detail down to a bare status. The full form is for a completed transaction, a shorter form
 * carries command, reference and amounts, another carries only the error, and the no-argument form
 * sets status to "Initiated". Any field a constructor does not take stays null or 0.0.
 */
package com.zenvevo.olapaysdk.model;

public class DebitResponse {
    public DebitResponse_ debitResponse;

    public DebitResponse(String error, String errorMsg, String ref, String transactionID, String transactionTimeStamp
            , String status, String authCode, double totalAmount, double tip, String cardType, String maskedCardNumber
            , String token, String command) {
        debitResponse = new DebitResponse_(error, errorMsg, ref, transactionID, transactionTimeStamp, status
                , authCode, totalAmount, tip, cardType, maskedCardNumber, token, command);
    }

    /**
     * The parameter order differs from the full constructor: command comes before ref here.
     */
    public DebitResponse(String error, String errorMsg, String command, String ref, double totalAmount, double tip) {
        debitResponse = new DebitResponse_(error, errorMsg, command, ref, totalAmount, tip);
    }

    public DebitResponse(String error, String errorMsg) {
        debitResponse = new DebitResponse_(error, errorMsg);
    }

    public DebitResponse() {
        debitResponse = new DebitResponse_("Initiated");
    }

    public class DebitResponse_ {
        public String error;
        public String errorMsg;

        public String ref;
        public String transactionID;
        public String transactionTimeStamp;
        public String status;

        /**
         * Amounts are held as doubles, while the request models carry amounts as strings.
         */
        public double totalAmount;
        public double tip;

        public String cardType;
        public String maskedCardNumber;

        public String authCode;
        public String token;

        public String command;

        /**
         * Copies every field. Only this constructor and the single-argument one set status.
         */
        public DebitResponse_(String error, String errorMsg, String ref, String transactionID, String transactionTimeStamp
                , String status, String authCode, double totalAmount, double tip, String cardType, String maskedCardNumber
                , String token, String command) {
            this.error = error;
            this.errorMsg = errorMsg;
            this.ref = ref;
            this.transactionID = transactionID;
            this.transactionTimeStamp = transactionTimeStamp;
            this.status = status;
            this.authCode = authCode;
            this.totalAmount = totalAmount;
            this.tip = tip;
            this.cardType = cardType;
            this.maskedCardNumber = maskedCardNumber;
            this.token = token;
            this.command = command;
        }

        /**
         * Leaves transactionID, transactionTimeStamp, status, authCode, cardType, maskedCardNumber
         * and token null.
         */
        public DebitResponse_(String error, String errorMsg, String command, String ref, double totalAmount, double tip) {
            this.error = error;
            this.errorMsg = errorMsg;
            this.command = command;
            this.ref = ref;
            this.totalAmount = totalAmount;
            this.tip = tip;
        }

        /**
         * Sets only error and errorMsg; the amounts stay 0.0.
         */
        public DebitResponse_(String error, String errorMsg) {
            this.error = error;
            this.errorMsg = errorMsg;
        }

        public DebitResponse_(String status) {
            this.status = status;
        }
    }
}
