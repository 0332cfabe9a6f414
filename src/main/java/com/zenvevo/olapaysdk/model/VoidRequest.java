/*
 * Builds a void request keyed "Void" with an amount, a transaction ID, an integer reason code and
 * an optional order ID. getAmount stores "0" into a null amount before returning it, while
 * getOrderID returns "" for null without storing it.
 */
package com.zenvevo.olapaysdk.model;

import com.google.gson.annotations.SerializedName;

public class VoidRequest implements ModelSubConst {
    @SerializedName("Void")
    public VoidParam void_;

    public VoidRequest(String amount, String transactionID, int reasonCode) {
        this.void_ = new VoidParam(amount, transactionID, reasonCode);
    }

    /**
     * Leaves void_ null, so each getter and setOrderID throws NullPointerException until void_ is
     * assigned.
     */
    public VoidRequest() {

    }

    public String getAmount() {
        void_.amount = (void_.amount == null ? "0" : void_.amount);
        return void_.amount;
    }

    public String getTransactionID() {
        return void_.transactionID;
    }

    public String getOrderID() {
        return void_.orderID==null?"":void_.orderID;
    }

    public void setOrderID(String orderID) {
        void_.orderID=orderID;
    }

    public class VoidParam {

        @SerializedName("Amount")
        public String amount;

        @SerializedName("TransactionID")
        public String transactionID;

        @SerializedName("ReasonCode")
        public int reasonCode;

        @SerializedName("orderID")
        public String orderID;

        public VoidParam(String amount, String transactionID, int reasonCode) {
            this.amount = amount;
            this.transactionID = transactionID;
            this.reasonCode = reasonCode;
        }
    }
}
