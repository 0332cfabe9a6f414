/*
 * Carries a tip amount and the transaction ID it applies to, under the JSON key "TipAdjust".
 */
package com.zenvevo.olapaysdk.model;

import com.google.gson.annotations.SerializedName;

public class TipAdjustRequest implements ModelSubConst {
    @SerializedName("TipAdjust")
    public TipAdjust tipAdjust;

    public TipAdjustRequest(String tip, String transactionID) {
        this.tipAdjust = new TipAdjust(tip, transactionID);
    }

    public TipAdjustRequest(){

    }

    public String getTip() {
        // Stores "0" into a null tip before returning it. After the no-argument constructor
        // tipAdjust itself is null, so this method and getTransactionID throw
        // NullPointerException.
        tipAdjust.tip = (tipAdjust.tip == null ? "0" : tipAdjust.tip);
        return tipAdjust.tip;
    }

    public String getTransactionID() {
        return tipAdjust.transactionID;
    }

    public class TipAdjust {
        @SerializedName("Tip")
        public String tip;

        @SerializedName("TransactionID")
        public String transactionID;

        public TipAdjust(String tip, String transactionID) {
            this.tip = tip;
            this.transactionID = transactionID;
        }
    }

}
