/*
 * Debit sale request carried in a nested Debit object, with Gson names for the card, amount and
 * EMV fields. The constructor always creates the Debit, so the getters never find it null. Several
 * getters put a default into a null field and write it back, so the value they return is also what
 * later serialization sends.
 */
package com.zenvevo.olapaysdk.model;

import com.google.gson.annotations.SerializedName;

public class DebitRequest implements ModelSubConst {
    public Debit debit;

    public DebitRequest() {
        debit = new Debit();
    }

    public String getTranType() {
        // Fields start as "", so the defaults in these getters apply only when a field was set to
        // null or deserialized as null; "" is returned as is.
        debit.tranType = (debit.tranType == null) ? "DB00" : debit.tranType;
        return debit.tranType;
    }

    public String getCardDataSource() {
        // The default is the four-letter text "NULL", not a null reference.
        debit.cardDataSource = (debit.cardDataSource == null) ? "NULL" : debit.cardDataSource ;
        return debit.cardDataSource;
    }

    public String getTip() {
        debit.tip = (debit.tip != null) ? debit.tip : "0.00";
        return debit.tip;
    }

    public String getAmount() {
        debit.amount = (debit.amount != null) ? debit.amount : "0.00";
        return debit.amount;
    }


    public String getPrint() {
        debit.print = (debit.print == null) ? "Y" : debit.print;
        return debit.print;
    }

    public String getSubtotal() {
        debit.subtotal = (debit.subtotal == null) ? "0.00" : debit.subtotal;
        return debit.subtotal;
    }

    public String getTax() {
        debit.tax = (debit.tax == null) ? "0.00" : debit.tax;
        return debit.tax;
    }

    /**
     * This getter and those after it return the raw field with no default, so they may return ""
     * or null.
     */
    public String getTrackData1() {
        return debit.track1Data;
    }

    public String getTrackData2() {
        return debit.track2Data;
    }

    public String getTrackData3() {
        return debit.track3Data;
    }
    public String getQty() {
        // qty is an int, so this never returns null; a fresh request gives "0".
        return String.valueOf(debit.qty);
    }

    public String getEncryption() {
        return debit.encryption;
    }

    public String getCardId() {
        return debit.cardId;
    }

    public String getEmvData() {
        return debit.emvData;
    }

    public String getCardEntMeth() {
        return debit.cardEntMeth;
    }

    public String getPinBlock() {
        return debit.pinBlock;
    }

    public String getOrderId() {
        return debit.orderID;
    }

    public class Debit {

        @SerializedName("TransType")
        public String tranType = "";

        @SerializedName("Amount")
        public String amount = "";

        @SerializedName("Tip")
        public String tip = "";

        @SerializedName("CardDataSource")
        public String cardDataSource = "";

        @SerializedName("ExpirationDate")
        public String expirationDate = "";

        @SerializedName("Track1Data")
        public String track1Data = "";

        @SerializedName("Track2Data")
        public String track2Data = "";

        @SerializedName("Track3Data")
        public String track3Data = "";

        @SerializedName("orderID")
        public String orderID = "";

        /**
         * qty, subtotal, tax and print have no SerializedName, so Gson uses these Java names as
         * the JSON keys.
         */
        public int qty = 0;

        public String subtotal = "0.00";

        public String tax = "0.00";

        public String print = "Y";

        @SerializedName("Encryption")
        public String encryption = "";

        @SerializedName("CardId")
        public String cardId = "";

        @SerializedName("EmvData")
        public String emvData = "";

        @SerializedName("CardEntMeth")
        public String cardEntMeth = "";

        @SerializedName("PinBlock")
        public String pinBlock = "";

    }
}
