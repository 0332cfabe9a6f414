/*
 * Bundles five string fields and makes them passable between Android components through
 * Parcelable. writeToParcel flattens the fields in a fixed order, and CREATOR calls the Parcel
 * constructor to read them back in that same order.
 */
package cn.braretra.client.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ZrCard implements Parcelable {

    private String extData;
    private String authCode;
    private String cardType;
    private String bogusAccountNum;
    private String requestedAmount;

    /**
     * Leaves every field null; Parcel.writeString accepts null and readString returns it, so an
     * unset object still survives a round trip.
     */
    public ZrCard(){

    }

    /**
     * Reads must match the write order exactly; swapping two lines here or in writeToParcel would
     * silently move values, for example putting the authCode value into extData.
     */
    protected ZrCard(Parcel in){
        extData = in.readString();
        authCode = in.readString();
        cardType = in.readString();
        bogusAccountNum = in.readString();
        requestedAmount = in.readString();
    }

    /**
     * Android looks up this static field by name when it unmarshals, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<ZrCard> CREATOR = new Creator<ZrCard>() {
        @Override
        public ZrCard createFromParcel(Parcel in) {
            return new ZrCard(in);
        }

        @Override
        public ZrCard[] newArray(int size) {
            return new ZrCard[size];
        }
    };

    public String getExtData(){
        return extData;
    }

    public void setExtData(String extData){
        this.extData = extData;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getBogusAccountNum() {
        return bogusAccountNum;
    }

    public void setBogusAccountNum(String bogusAccountNum) {
        this.bogusAccountNum = bogusAccountNum;
    }

    public String getRequestedAmount() {
        return requestedAmount;
    }

    public void setRequestedAmount(String requestedAmount) {
        this.requestedAmount = requestedAmount;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors, which holds here because
        // only strings are written.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // same order as the Parcel constructor reads
        dest.writeString(extData);
        dest.writeString(authCode);
        dest.writeString(cardType);
        dest.writeString(bogusAccountNum);
        dest.writeString(requestedAmount);
    }

}
