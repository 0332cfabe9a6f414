/*
 * Capture request whose Gson names nest Amount, orderID, TransactionID and Ref under Capture. The
 * no-argument constructor leaves capture null, so every accessor throws NullPointerException until
 * deserialization or the two-argument constructor fills it.
 */
package com.zenvevo.olapaysdk.model;

import com.google.gson.annotations.SerializedName;

public class CaptureRequest implements ModelSubConst {

    @SerializedName("Capture")
    public Capture capture;

    public CaptureRequest() {
    }

    public CaptureRequest(String amount, String transactionID) {
        capture = new Capture(amount, transactionID);
    }


    public String getAmount() {
        // Stores "0" back into the field when it is null, so later serialization sends "0" instead
        // of omitting Amount.
        capture.amount = (capture.amount == null) ? "0" : capture.amount;
        return capture.amount;
    }

    public String getTransactionID() {
        return capture.transactionID;
    }

    public String getReference() {
        return capture.ref;
    }

    public String getOrderID() {
        // Returns "" for a missing order ID without storing it.
        return capture.orderID == null ? "" : capture.orderID;
    }

    public void setOrderID(String orderID) {
         capture.orderID = orderID;
    }
    public class Capture {
        @SerializedName("Amount")
        public String amount;

        @SerializedName("orderID")
        public String orderID;

        @SerializedName("TransactionID")
        public String transactionID;

        @SerializedName("Ref")
        public String ref = null;

        public Capture(String amount, String transactionID) {
            this.amount = amount;
            this.transactionID = transactionID;
        }

        /**
         * Ref stays null unless this constructor is used.
         */
        public Capture(String amount, String transactionID, String ref) {
            this.amount = amount;
            this.transactionID = transactionID;
            this.ref = ref;
        }
    }
}
