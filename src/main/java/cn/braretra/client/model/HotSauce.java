/*
 * Holds one sauce entry as text fields and lets Android pass it between components as a
 * Parcelable. writeToParcel writes eighteen String fields in a fixed sequence, and the private
 * Parcel constructor, reached through CREATOR, reads them back in that same sequence, so the two
 * lists must always change together. degree and hotSaucesList take no part in parceling or in the
 * copy constructor, so after either path they come back as 0 and null. The copy constructor reads
 * its source only through getters.
 */
package cn.braretra.client.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HotSauce implements Parcelable {
    private String guid;
    private String autoID;
    private String sortid;
    private String createTime;
    private String modifyTime;
    private String sauceguid;
    private String code;
    private String selfcode;
    private String desen;
    private String desch;
    private String comm2;
    private String commch;
    private String commen;
    private String userate;
    private String menuName;
    private String menuType;
    private String groupx;
    private String price;
    /**
     * A nested list of the same type, reached only through its getter and setter and held by
     * reference, never copied.
     */
    private List<HotSauce> hotSaucesList;
    /**
     * degree is an int that defaults to 0; it is neither parceled nor copied.
     */
    private int degree;

    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getAutoID() {
        return autoID;
    }

    public void setAutoID(String autoID) {
        this.autoID = autoID;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getSortid() {
        return sortid;
    }

    public void setSortid(String sortid) {
        this.sortid = sortid;
    }

    public String getSauceguid() {
        return sauceguid;
    }

    public void setSauceguid(String sauceguid) {
        this.sauceguid = sauceguid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSelfcode() {
        return selfcode;
    }

    public void setSelfcode(String selfcode) {
        this.selfcode = selfcode;
    }

    public String getDesen() {
        return desen;
    }

    public void setDesen(String desen) {
        this.desen = desen;
    }

    public String getDesch() {
        return desch;
    }

    public void setDesch(String desch) {
        this.desch = desch;
    }

    public String getComm2() {
        return comm2;
    }

    public void setComm2(String comm2) {
        this.comm2 = comm2;
    }

    public String getCommch() {
        return commch;
    }

    public void setCommch(String commch) {
        this.commch = commch;
    }

    public String getCommen() {
        return commen;
    }

    public void setCommen(String commen) {
        this.commen = commen;
    }

    public String getUserate() {
        return userate;
    }

    public void setUserate(String userate) {
        this.userate = userate;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public String getGroupx() {
        return groupx;
    }

    public void setGroupx(String groupx) {
        this.groupx = groupx;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: each readString in the Parcel constructor takes the
        // next value. Inserting, removing or swapping a line here without the same change there
        // shifts every later field. createTime is written before sortid even though sortid is
        // declared first.
        dest.writeString(guid);
        dest.writeString(autoID);
        dest.writeString(createTime);
        dest.writeString(modifyTime);
        dest.writeString(sortid);
        dest.writeString(sauceguid);
        dest.writeString(code);
        dest.writeString(selfcode);
        dest.writeString(desen);
        dest.writeString(desch);
        dest.writeString(comm2);
        dest.writeString(commch);
        dest.writeString(commen);
        dest.writeString(userate);
        dest.writeString(menuName);
        dest.writeString(menuType);
        dest.writeString(groupx);
        // A null field is written as null and read back as null by readString.
        dest.writeString(price);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel;
     * createFromParcel hands the Parcel to the private constructor.
     */
    public static final Creator<HotSauce> CREATOR = new Creator<HotSauce>() {
        @Override
        public HotSauce createFromParcel(Parcel in) {
            return new HotSauce(in);
        }

        @Override
        public HotSauce[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new HotSauce[size];
        }
    };

    /**
     * Leaves every field null and degree at 0, for callers that fill the object through setters.
     */
    public HotSauce() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one without the other misassigns
     * every later field.
     */
    private HotSauce(Parcel in) {
        guid = in.readString();
        autoID = in.readString();
        createTime = in.readString();
        modifyTime = in.readString();
        sortid = in.readString();
        sauceguid = in.readString();
        code = in.readString();
        selfcode = in.readString();
        desen = in.readString();
        desch = in.readString();
        comm2 = in.readString();
        commch = in.readString();
        commen = in.readString();
        userate = in.readString();
        menuName = in.readString();
        menuType = in.readString();
        groupx = in.readString();
        price = in.readString();
    }

    /**
     * Copies the eighteen String fields one by one; because Strings are immutable, the copy shares
     * no mutable state with the source, and hotSaucesList is not carried over at all. A null sauce
     * throws NullPointerException at the first getter.
     */
    public HotSauce(HotSauce sauce) {
        this.guid = sauce.getGuid();
        this.autoID = sauce.getAutoID();
        this.createTime = sauce.getCreateTime();
        this.modifyTime = sauce.getModifyTime();
        this.sauceguid = sauce.getSauceguid();
        this.sortid = sauce.getSortid();
        this.code = sauce.getCode();
        this.selfcode = sauce.getSelfcode();
        this.desen = sauce.getDesen();
        this.desch = sauce.getDesch();
        this.comm2 = sauce.getComm2();
        this.commch = sauce.getCommch();
        this.commen = sauce.getCommen();
        this.userate = sauce.getUserate();
        this.menuName = sauce.getMenuName();
        this.menuType = sauce.getMenuType();
        this.groupx = sauce.getGroupx();
        this.price = sauce.getPrice();
    }

    public List<HotSauce> getHotSaucesList() {
        return hotSaucesList;
    }

    public void setHotSaucesList(List<HotSauce> hotSaucesList) {
        this.hotSaucesList = hotSaucesList;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
