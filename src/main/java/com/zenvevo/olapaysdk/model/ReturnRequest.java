/*
 * Builds a refund request that Gson serializes under the key "Return", carrying amount,
 * transaction ID, card and track data, customer name and order ID. Several getters write a default
 * into a null field before returning it, so calling them changes what is serialized afterwards.
 * The no-argument constructor fills most fields with empty strings and print with "Y". The
 * two-argument constructor sets only amount and transaction ID and leaves the rest null.
 */
package com.zenvevo.olapaysdk.model;

import com.google.gson.annotations.SerializedName;

public class ReturnRequest implements ModelSubConst {

    @SerializedName("Return")
    public Return return_;

    public ReturnRequest(String amount, String transactionID) {
        this.return_ = new Return(amount, transactionID);
    }

    public ReturnRequest() {
        this.return_ = new Return();
    }


    public String getCardDataSource() {
        // Only null becomes "NULL"; the empty string set by the no-argument constructor is
        // returned unchanged.
        return_.cardDataSource = (return_.cardDataSource == null ? "NULL" : return_.cardDataSource);
        return return_.cardDataSource;
    }

    public String getAmount() {
        // A null amount, for example one passed to the two-argument constructor, is stored and
        // returned as "0.00".
        return_.amount = (return_.amount == null ? "0.00" : return_.amount);
        return return_.amount;
    }

    public String getTransactionID() {
        return return_.transactionID;
    }

    public String getPrint() {
        // print is null after the two-argument constructor, so this stores "Y". With no
        // @SerializedName, Gson uses the field name as the key.
        return_.print = (return_.print == null ? "Y" : return_.print);
        return return_.print;
    }

    public String getLastName() {
        return return_.lastName;
    }

    public void setLastName(String lastName) {
        this.return_.lastName = lastName;
    }

    public String getTrack2Data() {
        return return_.track2Data;
    }

    public void setTrack2Data(String track2Data) {
        this.return_.track2Data = track2Data;
    }


    public String getOrderID() {
        // Unlike the getters above, this returns an empty string for null without storing it.
        return return_.orderID==null?"":return_.orderID;
    }

    public void setOrderID(String orderID) {
        return_.orderID=orderID;
    }


    public class Return {
        @SerializedName("Amount")
        public String amount;

        @SerializedName("CardDataSource")
        public String cardDataSource;

        @SerializedName("KSN")
        public String ksn;

        @SerializedName("CardNumber")
        public String cardNumber;

        @SerializedName("CVV2")
        public String cvv2;

        @SerializedName("ExpirationDate")
        public String expirationDate;

        @SerializedName("FirstName")
        public String firstName;

        @SerializedName("LastName")
        public String lastName;

        @SerializedName("Track1Data")
        public String track1Data;

        @SerializedName("Track2Data")
        public String track2Data;

        @SerializedName("Track3Data")
        public String track3Data;

        @SerializedName("TransactionID")
        public String transactionID;

        @SerializedName("orderID")
        public String orderID;

        public String print;

        public Return() {
            amount = "";
            cardDataSource = "";
            ksn = "";
            cardNumber = "";
            firstName = "";
            lastName = "";
            track1Data = "";
            track2Data = "";
            track3Data = "";
            transactionID = "";
            print = "Y";
        }

        public Return(String amount, String transactionID) {
            this.amount = amount;
            this.transactionID = transactionID;
        }
    }

}
