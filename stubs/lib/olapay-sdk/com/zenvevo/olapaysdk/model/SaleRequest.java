// Stand-in for the OlaPay SDK's sale request (com.zenvevo.olapaysdk.model.SaleRequest): {"Sale":{"CardDataSource":…,"Amount":…,"Tip":…,"qty":…,"subtotal":…,"tax":…,"print":…,"orderID":…, keyed card fields}}.
package com.zenvevo.olapaysdk.model;

import com.google.gson.annotations.SerializedName;

public class SaleRequest {
    @SerializedName("Sale")
    public Sale sale;

    public SaleRequest() {
        sale = new Sale();
    }

    public String getCardDataSource() {
        return sale.cardDataSource == null ? "NULL" : sale.cardDataSource;
    }

    public String getAmount() {
        return sale.amount == null ? "0.00" : sale.amount;
    }

    public String getTip() {
        return sale.tip == null ? "0.00" : sale.tip;
    }

    public String getSubtotal() {
        return sale.subtotal == null ? "0.00" : sale.subtotal;
    }

    public String getTax() {
        return sale.tax == null ? "0.00" : sale.tax;
    }

    public String getPrint() {
        return sale.print == null ? "Y" : sale.print;
    }

    public String getOrderID() {
        return sale.orderID;
    }

    public String getCardNumber() {
        return sale.cardNumber;
    }

    public String getExpirationDate() {
        return sale.expirationDate;
    }

    public String getCVV2() {
        return sale.cvv2;
    }

    public String getCardHolderName() {
        return sale.cardHolderName;
    }

    public String getAddressLine1() {
        return sale.addressLine1;
    }

    public String getCity() {
        return sale.city;
    }

    public String getState() {
        return sale.state;
    }

    public String getZip() {
        return sale.zip;
    }

    public class Sale {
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
