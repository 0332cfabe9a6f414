// Stand-in for the OlaPay SDK's authorization request (com.zenvevo.olapaysdk.model.AuthorizeRequest): {"Authorize":{"CardDataSource":…,"Amount":…,"Tip":…,"qty":…,"subtotal":…,"tax":…,"print":…,"orderID":…, keyed card fields}}.
package com.zenvevo.olapaysdk.model;

import com.google.gson.annotations.SerializedName;

public class AuthorizeRequest {
    @SerializedName("Authorize")
    public Authorize Authorize;

    public AuthorizeRequest() {
        Authorize = new Authorize();
    }

    public String getCardDataSource() {
        return Authorize.cardDataSource == null ? "NULL" : Authorize.cardDataSource;
    }

    public String getAmount() {
        return Authorize.amount == null ? "0.00" : Authorize.amount;
    }

    public String getTip() {
        return Authorize.tip == null ? "0.00" : Authorize.tip;
    }

    public String getSubtotal() {
        return Authorize.subtotal == null ? "0.00" : Authorize.subtotal;
    }

    public String getTax() {
        return Authorize.tax == null ? "0.00" : Authorize.tax;
    }

    public String getPrint() {
        return Authorize.print == null ? "Y" : Authorize.print;
    }

    public String getOrderID() {
        return Authorize.orderID;
    }

    public String getCardNumber() {
        return Authorize.cardNumber;
    }

    public String getExpirationDate() {
        return Authorize.expirationDate;
    }

    public String getCVV2() {
        return Authorize.cvv2;
    }

    public String getCardHolderName() {
        return Authorize.cardHolderName;
    }

    public String getAddressLine1() {
        return Authorize.addressLine1;
    }

    public String getCity() {
        return Authorize.city;
    }

    public String getState() {
        return Authorize.state;
    }

    public String getZip() {
        return Authorize.zip;
    }

    public class Authorize {
        @SerializedName("CardDataSource")
        public String cardDataSource;

        @SerializedName("Amount")
        public String amount;

        @SerializedName("Tip")
        public String tip;

        public int qty;

        public String subtotal;

        public String tax;

        public String print;

        @SerializedName("orderID")
        public String orderID;

        @SerializedName("CardNumber")
        public String cardNumber;

        @SerializedName("ExpirationDate")
        public String expirationDate;

        @SerializedName("CVV2")
        public String cvv2;

        @SerializedName("CardHolderName")
        public String cardHolderName;

        @SerializedName("AddressLine1")
        public String addressLine1;

        @SerializedName("City")
        public String city;

        @SerializedName("State")
        public String state;

        @SerializedName("Zip")
        public String zip;
    }
}
