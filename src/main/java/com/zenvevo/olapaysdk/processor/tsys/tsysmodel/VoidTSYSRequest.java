/*
 * Builds a void request for a payment processor. The constructor wraps the device ID, transaction
 * key, transaction ID and external reference ID in one nested Voids object, held in the public
 * field Void. Every getter and setter reads or writes that object's fields. Tip starts null and
 * the void reason starts at a fixed default until a setter changes them.
 */
package com.zenvevo.olapaysdk.processor.tsys.tsysmodel;

public class VoidTSYSRequest {

    //public class variables

    public Voids Void;

    //constructor to initialize the request parameters for TSYS

    public VoidTSYSRequest(String deviceID, String transactionKey, String transactionID, String externalReferenceID) {
        // Void is assigned only here, so every accessor below depends on it; Voids is an inner
        // class and needs this enclosing instance to be created.
        Void = new Voids(deviceID, transactionKey, transactionID, externalReferenceID);
    }

    //inner class to store request parameters
    public class Voids {

        //public class variables

        public String deviceID;
        public String transactionKey;
        public String transactionID;
        /**
         * The constructor does not set this, so it stays null until setTransactionAmount is
         * called.
         */
        public String transactionAmount;
        public String voidReason;
        public String externalReferenceID;
        public String tip;

        //constructor to initialize default request parameters

        Voids(String deviceID, String transactionKey, String transactionID, String externalReferenceID) {
            this.tip = null;
            // The default void reason is kept unless setVoidReason replaces it.
            this.voidReason = "POST_AUTH_USER_DECLINE";
            this.deviceID = deviceID;
            this.transactionKey = transactionKey;
            this.transactionID = transactionID;
            this.externalReferenceID = externalReferenceID;
        }
    }

    //methods to get the public parameters of request is given below.
    public String getdeviceID() {
        return Void.deviceID;
    }

    public String gettransactionKey() {
        return Void.transactionKey;
    }

    public String gettransactionID() {
        return Void.transactionID;
    }

    public String getTransactionAmount() {
        return Void.transactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        Void.transactionAmount = transactionAmount;
    }

    public String getVoidReason() {
        return Void.voidReason;
    }

    public void setVoidReason(String voidReason) {
        Void.voidReason = voidReason;
    }

    public String getExternalReferenceID() {
        return Void.externalReferenceID;
    }

    public void setExternalReferenceID(String externalReferenceID) {
        Void.externalReferenceID = externalReferenceID;
    }

    public String getTip() {
        return Void.tip;
    }

    public void setTip(String tip) {
        Void.tip = tip;
    }

}
