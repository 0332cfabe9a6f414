/*
 * Holds an open item's desch, desen, price, qty, tax and kitchen values as strings so Android can
 * pass it between components as a Parcel. writeToParcel writes the six fields in a fixed order and
 * the Parcel constructor reads them back in that same order. The two must change together, or
 * values land in the wrong fields.
 */
package cn.braretra.client.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OpenItem implements Parcelable {

    private String desch;
    private String desen;
    private String price;
    private String qty;
    private String tax;
    private String kitchen;

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to size arrays of them. Both
     * methods just delegate.
     */
    public static final Creator<OpenItem> CREATOR = new Creator<OpenItem>() {
        @Override
        public OpenItem createFromParcel(Parcel p) {
            return new OpenItem(p);
        }

        @Override
        public OpenItem[] newArray(int size) {
            return new OpenItem[size];
        }
    };

    public OpenItem() {
    }

    /**
     * Outside code creates instances from a parcel through CREATOR. A null string written by
     * writeToParcel reads back as null.
     */
    protected OpenItem(Parcel parcel) {
        desch = parcel.readString();
        desen = parcel.readString();
        price = parcel.readString();
        qty = parcel.readString();
        tax = parcel.readString();
        kitchen = parcel.readString();
    }

    public String getDesch() {
        return desch;
    }

    public void setDesch(String desch) {
        this.desch = desch;
    }

    public String getDesen() {
        return desen;
    }

    public void setDesen(String desen) {
        this.desen = desen;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getKitchen() {
        return kitchen;
    }

    public void setKitchen(String kitchen) {
        this.kitchen = kitchen;
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.desch);
        dest.writeString(this.desen);
        dest.writeString(this.price);
        dest.writeString(this.qty);
        dest.writeString(this.tax);
        dest.writeString(this.kitchen);
    }
}
