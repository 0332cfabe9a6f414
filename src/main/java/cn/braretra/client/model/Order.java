/*
 * Represents one menu item placed on a bill: bilingual names, quantity, unit and total price, tax
 * flags, kitchen and delivery details, and sauce choices, carried between Android components as a
 * Parcelable. The static factories copy a Menux into a fresh unsaved line. They compute allprice
 * as price times quantity, and taxmv from the tax flag and the rate held by the Information
 * singleton, with DiSettings deciding the tax flag for takeout. Sauces exist twice, as the
 * addSauceEn/addSauceZh strings and as the mSauces list; StringToSacue parses the strings into the
 * list and the SauceToString methods rebuild the strings, so whichever side was edited last must
 * be converted before the other is read. Only a subset of fields crosses a Parcel, written and
 * read in one fixed order, and identity for equals and hashCode rests on guid and menuguid alone.
 */
package cn.braretra.client.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import cn.braretra.client.service.DiSettings;
import cn.braretra.util.ChineseHelper;
import cn.braretra.util.Log;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Equality, hashing, cloning and parceling are defined below; the set methods are plain
 * assignments, so none of them recompute derived values such as allprice or taxmv.
 */
public class Order implements Parcelable, Cloneable {

    /**
     * First half of the identity used by equals and hashCode; the factories set it to "", so lines
     * built from the same Menux compare equal until something assigns a real guid.
     */
    private String guid;

    /**
     * Second half of the identity; each factory copies it from Menux.getMenuguid.
     */
    private String menuguid;
    /**
     * English and Chinese names start as "" rather than null; prefEn and prefCh each fall back to
     * the other when one is empty.
     */
    private String desen = "";
    private String desch = "";
    private String saucekitdes = "";
    private int ex_add = 0;
    private boolean cache = false;

    private String oldAddSauceEn = "";

    private String oldAddSauceZh = "";

    private String duration = "";

    private String paid = "";

    /**
     * Quantity kept as a double so fractional amounts survive; getIntQty truncates it, and
     * allprice is derived from it only inside the factories.
     */
    private double qty;
    private double updateQty;
    private double price;
    /**
     * Parcelled with the other prices; starts at 0.
     */
    private double beiFen_price = 0;
    /**
     * Line total; the factories set it to price times qty via NubmerUtils.mul, but setQty and
     * setPrice leave it alone, so code changing either must set it again, and taxmv with it.
     */
    private double allprice;
    private String srvrid = "";
    /**
     * Any positive value makes isLb true; the factories copy it straight from Menux.getLb.
     */
    private int lb;
    private String menutype;
    private String groupx;
    private String id;
    private String addSauceEn = "";
    private String addSauceZh = "";
    private String waiter = "";
    private boolean fired = false;
    private boolean fired2 = false;
    private String oldordid = "";
    /**
     * Kitchen-print status text; isGetChecked only asks whether it contains the letter R.
     */
    private String iskitprint;
    private boolean checked = false;
    /**
     * Set true by every factory for a freshly built line; it is public, is not parcelled, and is a
     * separate flag from isTemp below.
     */
    public boolean isTmp = false;
    private int isMenux = 0;
    private String location = "";
    /**
     * List form of the sauce strings; StringToSacue clears and refills it, and the SauceToString
     * methods turn it back into text. It is not written to a Parcel, so after unparcelling it
     * starts empty and must be rebuilt from addSauceEn/addSauceZh.
     */
    private List<Sauce> mSauces = new ArrayList<Sauce>();         //烹调方式
    private List<Sauce> backupSauces = new ArrayList<Sauce>();    //烹调方式
    private boolean guestState = false;
    private String autoid;
    private double saucePrice;
    private boolean added = false;
    private boolean addnumsauce = false;

    private int preorderId;

    private String jobdate;
    private int page;
    private int boxid;
    private String boxeng;
    private String unit;
    private String unit0;
    private String group0;
    private String rate0;
    private int calcprice;
    private String numtype;
    private String nump1;
    private String deptcode;
    private String deptname;
    private String credflag;
    private double credprice;
    private String oldcredflag;
    private double origprice;
    private String createtime;
    private String cr_mark;
    private String cr_name;
    private String cr_tel;
    private String billusrid;
    private String billusrname;
    private String floorid;
    private String fatherguid;
    private String ordnumid;
    private String billTime;
    private String barcode;
    /**
     * Parsed from Menux.getModifyTime by the factories; stays null when Menux has no modify time.
     */
    private Date menumodifytime;
    private String crid;
    private String regid;
    private int isdinner;
    private String ordtype;
    /**
     * Tax rate as a percentage: taxmv is allprice * taxrate * 0.01, so 8.5 means 8.5%.
     */
    private double taxrate;
    private int dishes;
    private String brfdes;
    private String code;
    private String selfcode;
    /**
     * Tax flag: the factories treat exactly 1 as taxable and give any other value a taxmv of 0.
     */
    private int tax;
    private int typex;
    private String waiterid;
    /**
     * Tax amount for this line, computed once in the factories and not rounded there.
     */
    private double taxmv;
    private String serverfeetype;
    private String addr_address;
    private double deliveryfee;
    private String tel;
    private String pickdelitime;
    private String driverID;
    private String driverName;
    private int guestNum;
    private String guestType;
    private String customGroup;
    private int sortID;
    private String positionGuid;
    private String kitdes;
    private String jianpin;
    private int optn;
    private int menuprop;
    private int children;
    private int chair;
    private String tab_no;
    private String kitfromtime;
    private String disctype;
    private double discprice;
    private double crvprice;
    private String drawerid;
    public int position;

    private String reviewPic;
    private String picname;

    // 是否外带
    private boolean isTakeOut;
    /**
     * Kept apart from the isDineIn argument of fromMenux and fromMenuxNotTOBig5, neither of which
     * stores that argument here.
     */
    private boolean isDineIn;
    /**
     * Distinct from the public isTmp field; the factories set isTmp, not this one.
     */
    private boolean isTemp;

    public String getOldAddSauceEn() {
        return oldAddSauceEn;
    }

    public void setOldAddSauceEn(String oldAddSauceEn) {
        this.oldAddSauceEn = oldAddSauceEn;
    }

    public String getOldAddSauceZh() {
        return oldAddSauceZh;
    }

    public void setOldAddSauceZh(String oldAddSauceZh) {
        this.oldAddSauceZh = oldAddSauceZh;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getCr_mark() {
        return cr_mark;
    }

    public void setCr_mark(String cr_mark) {
        this.cr_mark = cr_mark;
    }

    public String getCr_name() {
        return cr_name;
    }

    public void setCr_name(String cr_name) {
        this.cr_name = cr_name;
    }

    public int getEx_add() {
        return ex_add;
    }

    public void setEx_add(int ex_add) {
        this.ex_add = ex_add;
    }

    public String getCr_tel() {
        return cr_tel;
    }

    public void setCr_tel(String cr_tel) {
        this.cr_tel = cr_tel;
    }

    public String getSaucekitdes() {
        return saucekitdes;
    }

    public void setSaucekitdes(String saucekitdes) {
        this.saucekitdes = saucekitdes;
    }

    public double getUpdateQty() {
        return updateQty;
    }

    public void setUpdateQty(double updateQty) {
        this.updateQty = updateQty;
    }

    public String getJobdate() {
        return jobdate;
    }

    public void setJobdate(String jobdate) {
        this.jobdate = jobdate;
    }

    public String getWaiter2() {
        return waiter2;
    }

    public void setWaiter2(String waiter2) {
        this.waiter2 = waiter2;
    }

    private String seat;

    private String waiter2;

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    /**
     * True only when iskitprint contains an uppercase R, e.g. "PR" gives true and "P" false; an
     * iskitprint that StringUtils.isEmpty rejects gives false without reaching indexOf.
     */
    public boolean isGetChecked() {
        if (StringUtils.isEmpty(iskitprint)) {
            return false;
        }
        return iskitprint.indexOf('R') > -1;
    }

    /**
     * Looks only at the parsed list, so an order whose sauce strings were never run through
     * StringToSacue reports no sauce even if addSauceEn holds text.
     */
    public boolean hasSauce() {
        return mSauces.size() > 0;
    }

    /**
     * Casting truncates toward zero: 2.7 gives 2 and 0.5 gives 0, so fractional quantities are
     * lost in this view.
     */
    public int getIntQty() {
        return (int) qty;
    }

    /**
     * Negation of the public isTmp field, not of isTemp.
     */
    public boolean isNotTmp() {
        return !isTmp;
    }

    /**
     * Built from the same two fields as equals, so equal orders hash alike. Because the factories
     * give new lines guid "", two fresh lines of the same menu item are equal: a HashSet keeps
     * only one of them, and List.remove drops whichever comes first.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((guid == null) ? 0 : guid.hashCode());
        result = prime * result
                + ((menuguid == null) ? 0 : menuguid.hashCode());
        return result;
    }

    /**
     * Requires the exact same runtime class, then compares guid and menuguid, with null counting
     * as equal only to null; quantity, price and sauces play no part.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Order other = (Order) obj;
        if (guid == null) {
            if (other.guid != null)
                return false;
        } else if (!guid.equals(other.guid))
            return false;
        if (menuguid == null) {
            if (other.menuguid != null)
                return false;
        } else if (!menuguid.equals(other.menuguid))
            return false;
        return true;
    }

    /**
     * Reads the blockid field directly rather than through getBlockId, so it can print 0 where the
     * getter would report 1.
     */
    @Override
    public String toString() {
        return "Order [guid=" + guid + ", menuguid=" + menuguid + ", desen="
                + desen + ", desch=" + desch + ", qty=" + qty + ", allprice="
                + allprice + ", id=" + id + ", iskitprint=" + iskitprint
                + ", fired=" + fired + ", checked=" + checked + ", blockid="
                + blockid + ",fatherguid=" + fatherguid + ",isdinner=" + isdinner + ",sortid=" + sortID + ",kitdes =" + kitdes + ",location=" + location + "]";
    }

    /**
     * super.clone copies fields one by one, so the clone shares mSauces, backupSauces and customer
     * with the source; edit a copy of those lists to change one order only. Order implements
     * Cloneable, so the catch branch, which would return null, is not reached.
     */
    @Override
    public Order clone() {
        Order menux = null;
        try {
            menux = (Order) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return menux;
    }

    /**
     * Field initialisers supply the defaults: description and sauce strings "", empty sauce lists,
     * flags false, numbers 0.
     */
    public Order() {
    }

    // pref english first
    public String prefEn() {
        // Prefers desen; if StringUtils.isEmpty rejects it, desch is used, and if that is rejected
        // too the method returns "". With desen "" and desch "牛肉" the result is "牛肉".
        String str;
        if (StringUtils.isEmpty(desen)) {
            str = desch;
        } else {
            str = this.desen;
        }
        if (StringUtils.isEmpty(str)) {
            str = "";
        }
        return str;
    }

    // pref chinese first
    public String prefCh() {
        // Mirror of prefEn with desch preferred: desch "" and desen "Beef" yield "Beef".
        String str;
        if (StringUtils.isEmpty(desch)) {
            str = desen;
        } else {
            str = this.desch;
        }
        if (StringUtils.isEmpty(str)) {
            str = "";
        }
        return str;
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes a fixed subset of fields. The private Order(Parcel) constructor must read them back
     * in exactly this order and with the same types, so any field added here must be added at the
     * same position there. Fields left out, such as mSauces, fired, checked, isTmp, dishes, code
     * and menumodifytime, come back as their declared defaults after unparcelling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(guid);
        dest.writeString(menuguid);
        dest.writeString(desen);
        dest.writeString(desch);
        dest.writeDouble(qty);
        dest.writeDouble(price);
        dest.writeDouble(allprice);
        dest.writeInt(lb);
        dest.writeString(menutype);
        dest.writeString(groupx);
        dest.writeString(id);
        dest.writeString(addSauceEn);
        dest.writeString(addSauceZh);
        // The raw field, not getBlockId, so a 0 travels as 0.
        dest.writeInt(blockid);
        dest.writeInt(tax);
        dest.writeDouble(taxmv);
        dest.writeDouble(taxrate);
        dest.writeString(ordtype);



        dest.writeDouble(deliveryfee);
        dest.writeString(tel);

        // Location travels in the parcel, but dishes, which the factories derive from it, does
        // not.
        dest.writeString(location);

        dest.writeString(pickdelitime);
        dest.writeString(driverID);
        dest.writeString(driverName);
        dest.writeString(kitdes);
        dest.writeString(positionGuid);
        dest.writeString(unit);
        dest.writeString(unit0);
        dest.writeString(rate0);
        dest.writeString(disctype);
        dest.writeDouble(discprice);
        dest.writeDouble(beiFen_price);
        dest.writeString(jianpin);
        dest.writeInt(optn);
        dest.writeString(oldordid);
        dest.writeString(tab_no);
        dest.writeString(ordnumid);
        dest.writeString(saucekitdes);
        dest.writeString(cr_tel);
        dest.writeInt(ex_add);
        dest.writeString(cr_name);
        dest.writeString(nump1);
        dest.writeString(drawerid);
        dest.writeDouble(crvprice);
    }

    /**
     * Android's Parcelable contract looks up this static field to recreate orders;
     * createFromParcel hands the parcel to the private constructor.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }

        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }
    };

    public void setTax(int tax) {
        this.tax = tax;
    }

    public int getTax() {
        return tax;
    }

    public void setAddSauceEn(String addSauceEn) {
        this.addSauceEn = addSauceEn;
    }

    public String getAddSauceEn() {
        return addSauceEn;
    }

    public void setAddSauceZh(String addSauceZh) {
        this.addSauceZh = addSauceZh;
    }

    public String getAddSauceZh() {
        return addSauceZh;
    }


    // pref english first
    public String prefEnSauce() {
        // Unlike prefEn there is no final fallback to "": when addSauceEn is empty, the Chinese
        // string is returned as it is, whatever it holds.
        String str;
        if (StringUtils.isEmpty(addSauceEn)) {
            str = addSauceZh;
        } else {
            str = this.addSauceEn;
        }
        return str;
    }

    // pref chinese first
    public String prefChSauce() {
        // Mirror of prefEnSauce, preferring addSauceZh and returning addSauceEn unchanged when the
        // Chinese string is empty.
        String str;
        if (StringUtils.isEmpty(addSauceZh)) {
            str = addSauceEn;
        } else {
            str = this.addSauceZh;
        }
        return str;
    }

    /**
     * Read through getBlockId, which raises anything below 1 to 1 and stores it.
     */
    private int blockid;

    private String packing;

    private String nontaxmemo;

    private int isonkitchen;

    // MenuX
    public static Order fromMenux(Menux menux, boolean isDineIn) {
        // yyyy-MM-dd hh:mm:ss
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd hh:mm:ss");
        // Builds a new unsaved line from a Menux, converting text fields with
        // ChineseHelper.convertToTraditionalChinese. The "" + prefix turns a null from Menux into
        // the text "null" before conversion.
        Order order = new Order();
        order.setDesen(ChineseHelper.convertToTraditionalChinese(""
                + menux.getDesen()));
        // StringUtils.ifNull picks between Menux's Chinese name and, as the alternative, its
        // English name.
        order.setDesch(ChineseHelper.convertToTraditionalChinese(StringUtils
                .ifNull(menux.getDesch(), menux.getDesen())));
        order.setBoxeng(ChineseHelper
                .convertToTraditionalChinese("" + menux.getBoxeng()));
        // Sauce text here comes from getSauceEn/getSauceCh, whereas fromMenuxNotTOBig5 reads
        // getAddSauceEn/getAddSauceZh.
        order.setAddSauceEn(ChineseHelper.convertToTraditionalChinese(""
                + menux.getSauceEn()));
        order.setAddSauceZh(ChineseHelper.convertToTraditionalChinese(""
                + menux.getSauceCh()));

        // Deptname is assigned again further down without the "" prefix; that later call decides
        // the stored value.
        order.setDeptname(ChineseHelper.convertToTraditionalChinese(""
                + menux.getDeptname()));
        order.setBrfdes(ChineseHelper.convertToTraditionalChinese(""
                + menux.getKitdes()));
        order.setKitdes(ChineseHelper.convertToTraditionalChinese(""
                + menux.getKitdes()));
        // Non-numeric CRV text makes Double.parseDouble throw NumberFormatException out of this
        // factory.
        order.setCrvprice(Double.parseDouble(StringUtils.ifNull(
                menux.getCRVPrice(), "0")));
        order.setCalcprice(1);
        order.setBarcode(StringUtils.ifNull(menux.getBarcode(), ""));
        order.setLocation(menux.getLocation());
        order.setSelfcode(menux.getSelfcode());
        // Olddishes keeps Menux's own dishes value before the location rule below may override
        // dishes.
        order.setOlddishes(menux.getDishes());

        // A location containing the character 8 anywhere forces dishes to 1. Location "8" or "18"
        // gives 1, while location "3" or a null location keeps Menux's dishes.
        if (menux.getLocation() != null && menux.getLocation().contains("8")) {
            order.setDishes(1);
        } else {
            order.setDishes(menux.getDishes());
        }

        order.setGroupx(menux.getGroupx() + "");
        order.setPage(menux.getPage());

        order.setDeptcode(menux.getDeptcode());
        order.setCode(menux.getCode());
        // Origprice and price both start at the menu price; origprice keeps it if price is later
        // changed.
        order.setOrigprice(menux.getPrice());
        order.setBoxid(menux.getBoxid());

        order.setPrice(menux.getPrice());
        order.setQty(menux.getOrder_qty());
        order.setTypex(menux.getTypex());
        order.setDeptname(ChineseHelper.convertToTraditionalChinese(menux.getDeptname()));
        order.setDeptcode(menux.getDeptcode());
        // Line total from the price and quantity just set, e.g. price 12.5 and order_qty 2 give
        // allprice 25.0; it must come after setPrice and setQty.
        order.setAllprice(NubmerUtils.mul(order.getPrice(), order.getQty()));
        order.setMenuguid(menux.getMenuguid());
        order.lb = menux.getLb();
        // A missing modify time leaves menumodifytime null. Otherwise the text is parsed with
        // pattern yyyy-MM-dd hh:mm:ss, in which hh is SimpleDateFormat's 12-hour field. On
        // ParseException da keeps the new Date() it started as, so the field becomes the current
        // time.
        String mTime = menux.getModifyTime();
        if (mTime != null) {
            SimpleDateFormat simpleformatter = new SimpleDateFormat(
                    "yyyy-MM-dd hh:mm:ss");
            Date da = new Date();
            try {
                da = simpleformatter.parse(mTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            order.setMenumodifytime(da);
        }
        order.setGroupx(menux.getGroupx() + "");
        order.setMenutype(menux.getMenutype());
        order.setFired(false);
        order.setNump1("kiosk");
        order.setFatherguid(menux.getFatherguid());
        // Fresh lines are flagged temporary and get guid "", which makes them equal to any other
        // fresh line with the same menuguid.
        order.isTmp = true;
        order.setGuid("");
        order.setBlockId(menux.getBlockId());
        // Tax starts as Menux's flag, and the branches below change it in only one case: when
        // here_item_tax_use_menu_tax equals "0", the order is not dine-in and dine_in_tax is true,
        // tax becomes 1. Every other combination ends with Menux's flag; a takeout line with
        // dine_in_tax false keeps the value set here. A null here_item_tax_use_menu_tax makes the
        // equals call throw NullPointerException.
        order.setTax(menux.getTax());
        if (!DiSettings.here_item_tax_use_menu_tax.equals("0")) {
            order.setTax(menux.getTax());
        } else if (!isDineIn) {
            // take out use tax tag
            if (DiSettings.dine_in_tax) {
                order.setTax(1);
            }
        } else {
            order.setTax(menux.getTax());
        }
        // The rate text from the Information singleton is turned into a number by
        // StringUtils.txtToNum.
        order.setTaxrate(StringUtils.txtToNum(Information.getInstance()
                .getTaxrate()));
        // Tax amount is allprice times the rate percent: allprice 25.0 with taxrate 8.5 gives
        // 2.125, and a tax flag other than 1 gives 0.0. This relies on allprice and tax being
        // final by this point.
        if (order.getTax() == 1) {
            order.setTaxmv(order.getAllprice() * order.getTaxrate() * 0.01);
        } else {
            order.setTaxmv(0.0);
        }

        // Unit comes from Menux.getMeasure.
        order.setUnit(menux.getMeasure());
        order.setUnit0(menux.getUnit0());
        order.setRate0(menux.getRate0());
        order.setDisctype(menux.getDisctype());
        order.setJianpin(menux.getJianpin());
        order.setOptn(menux.getOptn());
        return order;

    }

    /**
     * Same construction as fromMenux with two differences: there is no dine-in argument, so tax is
     * always Menux's own flag, and crvprice is never set, leaving it 0.
     */
    public static Order fromMenuxOpenItem(Menux menux) {
        // yyyy-MM-dd hh:mm:ss
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd hh:mm:ss");
        Order order = new Order();
        order.setDesen(ChineseHelper.convertToTraditionalChinese(""
                + menux.getDesen()));
        order.setDesch(ChineseHelper.convertToTraditionalChinese(StringUtils
                .ifNull(menux.getDesch(), menux.getDesen())));
        order.setBoxeng(ChineseHelper
                .convertToTraditionalChinese("" + menux.getBoxeng()));
        order.setAddSauceEn(ChineseHelper.convertToTraditionalChinese(""
                + menux.getSauceEn()));
        order.setAddSauceZh(ChineseHelper.convertToTraditionalChinese(""
                + menux.getSauceCh()));

        order.setDeptname(ChineseHelper.convertToTraditionalChinese(""
                + menux.getDeptname()));
        order.setBrfdes(ChineseHelper.convertToTraditionalChinese(""
                + menux.getKitdes()));
        order.setKitdes(ChineseHelper.convertToTraditionalChinese(""
                + menux.getKitdes()));
        order.setBarcode(StringUtils.ifNull(menux.getBarcode(), ""));
        order.setCalcprice(1);
        order.setLocation(menux.getLocation());
        order.setSelfcode(menux.getSelfcode());
        order.setOlddishes(menux.getDishes());

        if (menux.getLocation() != null && menux.getLocation().contains("8")) {
            order.setDishes(1);
        } else {
            order.setDishes(menux.getDishes());
        }

        order.setGroupx(menux.getGroupx() + "");
        order.setPage(menux.getPage());

        order.setDeptcode(menux.getDeptcode());
        order.setCode(menux.getCode());
        order.setOrigprice(menux.getPrice());
        order.setBoxid(menux.getBoxid());

        order.setPrice(menux.getPrice());
        order.setQty(menux.getOrder_qty());
        order.setTypex(menux.getTypex());
        order.setDeptname(ChineseHelper.convertToTraditionalChinese(menux.getDeptname()));
        order.setDeptcode(menux.getDeptcode());
        order.setAllprice(NubmerUtils.mul(order.getPrice(), order.getQty()));
        order.setMenuguid(menux.getMenuguid());
        order.lb = menux.getLb();
        String mTime = menux.getModifyTime();
        if (mTime != null) {
            SimpleDateFormat simpleformatter = new SimpleDateFormat(
                    "yyyy-MM-dd hh:mm:ss");
            Date da = new Date();
            try {
                da = simpleformatter.parse(mTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            order.setMenumodifytime(da);
        }
        order.setGroupx(menux.getGroupx() + "");
        order.setMenutype(menux.getMenutype());
        order.setFired(false);
        order.setNump1("kiosk");
        order.setFatherguid(menux.getFatherguid());
        order.isTmp = true;
        order.setGuid("");
        order.setBlockId(menux.getBlockId());
        // The flag is set twice to the same value; no DiSettings override applies in this factory.
        order.setTax(menux.getTax());
        order.setTax(menux.getTax());
        order.setTaxrate(StringUtils.txtToNum(Information.getInstance()
                .getTaxrate()));
        if (order.getTax() == 1) {
            order.setTaxmv(order.getAllprice() * order.getTaxrate() * 0.01);
        } else {
            order.setTaxmv(0.0);
        }

        order.setUnit(menux.getMeasure());
        order.setUnit0(menux.getUnit0());
        order.setRate0(menux.getRate0());
        order.setDisctype(menux.getDisctype());
        order.setJianpin(menux.getJianpin());
        order.setOptn(menux.getOptn());

        return order;

    }

    /**
     * Like fromMenux but copies text unchanged, without conversion to Traditional Chinese. It
     * reads sauces through getAddSauceEn/getAddSauceZh and sets neither barcode nor crvprice, so
     * those stay null and 0.
     */
    public static Order fromMenuxNotTOBig5(Menux menux, boolean isDineIn) {
        // yyyy-MM-dd hh:mm:ss
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd hh:mm:ss");
        Order order = new Order();
        order.setDesen("" + menux.getDesen());
        // The choice between Chinese and English names matches the other factories, but without
        // the "" prefix or conversion its result is stored as is.
        order.setDesch(StringUtils.ifNull(menux.getDesch(), menux.getDesen()));
        order.setBoxeng("" + menux.getBoxeng());
        order.setAddSauceEn("" + menux.getAddSauceEn());
        order.setAddSauceZh("" + menux.getAddSauceZh());
        order.setDeptname("" + menux.getDeptname());
        order.setBrfdes("" + menux.getKitdes());
        order.setKitdes("" + menux.getKitdes());
        order.setCalcprice(1);
        order.setLocation(menux.getLocation());
        order.setSelfcode(menux.getSelfcode());
        order.setOlddishes(menux.getDishes());

        if (menux.getLocation() != null && menux.getLocation().contains("8")) {
            order.setDishes(1);
        } else {
            order.setDishes(menux.getDishes());
        }

        order.setGroupx(menux.getGroupx() + "");
        order.setPage(menux.getPage());

        order.setDeptcode(menux.getDeptcode());
        order.setCode(menux.getCode());
        order.setOrigprice(menux.getPrice());
        order.setNump1("kiosk");
        order.setBoxid(menux.getBoxid());

        order.setPrice(menux.getPrice());
        order.setQty(menux.getOrder_qty());
        order.setTypex(menux.getTypex());
        // Overwrites the earlier "" + deptname, so a null department name is stored as null here.
        order.setDeptname(menux.getDeptname());
        order.setDeptcode(menux.getDeptcode());
        order.setAllprice(NubmerUtils.mul(order.getPrice(), order.getQty()));
        order.setMenuguid(menux.getMenuguid());
        order.lb = menux.getLb();
        String mTime = menux.getModifyTime();
        if (mTime != null) {
            SimpleDateFormat simpleformatter = new SimpleDateFormat(
                    "yyyy-MM-dd hh:mm:ss");
            Date da = new Date();
            try {
                da = simpleformatter.parse(mTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            order.setMenumodifytime(da);
        }
        order.setGroupx(menux.getGroupx() + "");
        order.setMenutype(menux.getMenutype());
        order.setFired(false);
        order.setFatherguid(menux.getFatherguid());
        order.isTmp = true;
        order.setGuid("");
        order.setBlockId(menux.getBlockId());
        order.setTax(menux.getTax());
        // Same tax rule as fromMenux: only setting "0" with a non-dine-in order and dine_in_tax
        // true forces the flag to 1.
        if (!DiSettings.here_item_tax_use_menu_tax.equals("0")) {
            order.setTax(menux.getTax());
        } else if (!isDineIn) {
            // take out use tax tag
            if (DiSettings.dine_in_tax) {
                order.setTax(1);
            }
        } else {
            order.setTax(menux.getTax());
        }
        order.setTaxrate(StringUtils.txtToNum(Information.getInstance()
                .getTaxrate()));
        if (order.getTax() == 1) {
            order.setTaxmv(order.getAllprice() * order.getTaxrate() * 0.01);
        } else {
            order.setTaxmv(0.0);
        }

        order.setUnit(menux.getMeasure());
        order.setUnit0(menux.getUnit0());
        order.setRate0(menux.getRate0());
        order.setDisctype(menux.getDisctype());
        order.setJianpin(menux.getJianpin());
        order.setOptn(menux.getOptn());
        return order;

    }

    /**
     * Rebuilds mSauces from addSauceEn/addSauceZh, first replacing null strings with "". A comma
     * anywhere in addSauceEn selects the comma layout, such as addTogo can produce. Otherwise the
     * double-space layout written by the SauceToString methods is parsed.
     */
    public void StringToSacue() {
        if (mSauces != null) {
            mSauces.clear();
        }
        if (addSauceEn == null)
            addSauceEn = "";

        if (addSauceZh == null)
            addSauceZh = "";
        if (addSauceEn.contains(",")) {
            // Both strings are split on commas and paired by index, so addSauceZh needs at least
            // as many parts as addSauceEn or saucezhs[i] throws ArrayIndexOutOfBoundsException.
            // Parts are not trimmed: "To go, Spicy" yields "To go" and " Spicy".
            String[] sacueens = addSauceEn.split(",");
            String[] saucezhs = addSauceZh.split(",");
            for (int i = 0; i < sacueens.length; i++) {
                Sauce sauce = new Sauce();
                String sauceen = sacueens[i];
                String saucech = saucezhs[i];
                // When the English part holds a $, the Chinese part must hold one too, otherwise
                // its substring end is -2 and throws. The name stops one character before the last
                // $, dropping the separator before it. The price is everything after the $ with
                // semicolons removed: "Extra cheese $1.5;" gives name "Extra cheese" and price
                // 1.5. Non-numeric price text makes parseDouble throw.
                if (sauceen.contains("$")) {
                    String saens = sauceen.substring(0,
                            sauceen.lastIndexOf("$") - 1);
                    String sachs = saucech.substring(0,
                            saucech.lastIndexOf("$") - 1);
                    String price = sauceen.substring(sauceen.lastIndexOf("$") + 1)
                            .replaceAll(";", "");
                    sauce.setSauceen(saens);
                    sauce.setSaucech(sachs);
                    sauce.setSauceprice(Double.parseDouble(price));
                } else {
                    sauce.setSaucech(saucech);
                    sauce.setSauceen(sauceen);
                    sauce.setSauceprice(0);
                }
                // Only sauces from the comma layout are marked checked here; the double-space
                // branch leaves the Sauce default.
                sauce.setChecked(true);
                mSauces.add(sauce);
            }
        } else {
            // Double spaces separate sauces and single spaces separate words. In each chunk, a
            // token isPrice accepts becomes the price, and a later one replaces an earlier one. A
            // token isNumber accepts, such as x2, is dropped, and the rest are joined as the name.
            // Because isPrice is tried first, a bare 2 counts as a price. Chunk "Spicy 1.5" gives
            // name "Spicy" and price 1.5 when isNumberic accepts "15" and rejects "Spicy".
            String[] saens = addSauceEn.split("  ");
            for (int i = 0; i < saens.length; i++) {
                String[] saau = saens[i].split(" ");
                String txt = "";
                double sprice = 0.0;
                for (int j = 0; j < saau.length; j++) {
                    if (isPrice(saau[j])) {
                        sprice = StringUtils.txtToNum(saau[j].replace("$", ""));
                    } else if (isNumber(saau[j])) {
                        String num = saau[j];
                    } else {
                        txt += " " + saau[j];
                    }
                }

                // The Chinese name starts as the English text and is replaced by the second pass
                // when that finds text; a chunk whose text StringUtils.isEmpty rejects adds no
                // sauce.
                Sauce sauce = new Sauce();
                sauce.setSauceen(txt.trim());
                sauce.setSaucech(txt.trim());
                sauce.setSauceprice(sprice);
                if (!StringUtils.isEmpty(txt))
                    mSauces.add(sauce);
            }
            // The Chinese string is split the same way with prices and counts ignored, and chunk i
            // updates list entry i. Entries line up only when both strings have the same chunk
            // layout and no English chunk was skipped; Chinese chunks beyond the list size are
            // ignored.
            String[] sachs = addSauceZh.split("  ");
            for (int i = 0; i < sachs.length; i++) {
                String[] saau = sachs[i].split(" ");
                String txt = "";
                for (int j = 0; j < saau.length; j++) {
                    if (isPrice(saau[j]) || isNumber(saau[j])) {
                    } else {
                        txt += " " + saau[j];
                    }
                }
                if (i < mSauces.size() && !StringUtils.isEmpty(txt)) {
                    mSauces.get(i).setSaucech(txt.trim());
                }
            }

        }
    }

    /**
     * Writes mSauces back into both strings as "  name" per sauce, ending each with ";". A
     * non-zero price adds " ", the default currency unit and the number before the ";". For sauces
     * Spicy at 1.5 and No onion at 0, addSauceEn becomes "  Spicy", a space, the currency unit and
     * "1.5;", then "  No onion;".
     */
    public void SauceToString(Context context) {
        if (mSauces == null) {
            return;
        }

        // Strings containing ",;" are left untouched and the list is not written back, so in that
        // case the strings keep their old text whatever mSauces holds.
        if (addSauceEn.contains(",;")) {
            return;
        }
        addSauceEn = "";
        addSauceZh = "";
        for (Sauce sauce : mSauces) {
            addSauceEn += "  " + sauce.getSauceen();
            // The price is appended through Double's string form, so a price of 2 appears as
            // "2.0".
            if (sauce.getSauceprice() != 0) {
                addSauceEn += " " + StringUtils.DefaultCurrencyUnit() + sauce.getSauceprice();
            }
            addSauceEn += ";";
            addSauceZh += "  " + sauce.getSaucech();
            if (sauce.getSauceprice() != 0) {
                addSauceZh += " " + StringUtils.DefaultCurrencyUnit() + sauce.getSauceprice();
            }
            addSauceZh += ";";
        }

    }

    /**
     * Plain variant with no ",;" guard: same "  name" layout, but a non-zero price follows as " "
     * plus the bare number, with no currency unit or ";". Sauces Spicy at 1.5 and No onion at 0
     * give "  Spicy 1.5  No onion", the layout StringToSacue's double-space branch reads back.
     */
    public void SauceToString() {
        if (mSauces == null) {
            return;
        }
        addSauceEn = "";
        addSauceZh = "";
        for (Sauce sauce : mSauces) {
            addSauceEn += "  " + sauce.getSauceen();
            if (sauce.getSauceprice() != 0) {
                addSauceEn += " " + sauce.getSauceprice();
            }
            addSauceZh += "  " + sauce.getSaucech();
            if (sauce.getSauceprice() != 0) {
                addSauceZh += " " + sauce.getSauceprice();
            }
        }

    }

    /**
     * Strips every $, . and = before asking StringUtils.isNumberic, so "$1.5" and "1.5" are both
     * tested as "15"; every call writes a debug log line under tag editsauce.
     */
    public boolean isPrice(String s) {
        if (StringUtils.isEmpty(s))
            return false;

        s = s.replace("$", "");
        s = s.replace(".", "");
        s = s.replace("=", "");
        boolean isprice = StringUtils.isNumberic(s);
        Log.d("editsauce", "口味价格" + isprice);
        return isprice;
    }

    public String getAddr_address() {
        return addr_address;
    }

    public void setAddr_address(String addr_address) {
        this.addr_address = addr_address;
    }

    /**
     * 判断是否是特殊的数字
     */
    private boolean isNumber(String n) {
        // Requires an x after trimming, then removes every x and asks isNumberic about the rest.
        // "x2" and "2x" pass, "Mix" fails because "Mi" is not numeric, and "2" fails for lacking
        // an x.
        if (StringUtils.isEmpty(n)) {
            return false;
        }
        n = n.trim();
        if (!n.contains("x")) {
            return false;
        }

        return StringUtils
                .isNumberic(n.replace("x", ""));
    }

    public int isMenux() {
        return isMenux;
    }

    public void setMenux(int isMenux) {
        this.isMenux = isMenux;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers alter this order and any clone
     * sharing it.
     */
    public List<Sauce> getSauces() {
        return mSauces;
    }

    /**
     * Stores the given list itself; later changes to it by the caller show up here.
     */
    public void setSauces(List<Sauce> sauces) {
        this.mSauces = sauces;
    }

    /**
     * List.removeAll drops every entry equal to any element of the argument, as decided by
     * Sauce.equals.
     */
    public void SauceremoveSomes(List<Sauce> sauces) {
        mSauces.removeAll(sauces);
    }

    public double getBeiFen_price() {
        return beiFen_price;
    }

    public void setBeiFen_price(double beiFen_price) {
        this.beiFen_price = beiFen_price;
    }

    public List<Sauce> getBackupSauces() {
        return backupSauces;
    }

    public void setBackupSauces(List<Sauce> backupSauces) {
        this.backupSauces = backupSauces;
    }

    public String getAutoid() {
        return autoid;
    }

    public void setAutoid(String autoid) {
        this.autoid = autoid;
    }

    public String getPositionGuid() {
        return positionGuid;
    }

    public void setPositionGuid(String positionGuid) {
        this.positionGuid = positionGuid;
    }

    public String getDriverID() {
        return driverID;
    }

    public void setDriverID(String driverID) {
        this.driverID = driverID;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }
    private String CashierId;

    public String getCashierId() {
        return CashierId;
    }

    public void setCashierId(String cashierID) {
        this.CashierId = cashierID;
    }

    private String CashierName;

    public String getCashierName() {
        return CashierName;
    }

    public void setCashierName(String cashierName) {
        this.CashierName = cashierName;
    }

    /**
     * Package-private and not parcelled, so it is lost when an order crosses a Parcel.
     */
    Customer customer;

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer){
        this.customer = customer;
    }

    public String getPickdelitime() {
        return pickdelitime;
    }

    public void setPickdelitime(String pickdelitime) {
        this.pickdelitime = pickdelitime;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getSrvrid() {
        return srvrid;
    }

    public void setSrvrid(String srvrid) {
        this.srvrid = srvrid;
    }

    public double getDeliveryfee() {
        return deliveryfee;
    }

    public void setDeliveryfee(double deliveryfee) {
        this.deliveryfee = deliveryfee;
    }

    public String getOrdtype() {
        return ordtype;
    }

    public void setOrdtype(String ordtype) {
        this.ordtype = ordtype;
    }

    public String getWaiter() {
        return waiter;
    }

    public void setWaiter(String waiter) {
        this.waiter = waiter;
    }

    public String getWaiterid() {
        return waiterid;
    }

    public void setWaiterid(String waiterid) {
        this.waiterid = waiterid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getBrfdes() {
        return brfdes;
    }

    public void setBrfdes(String brfdes) {
        this.brfdes = brfdes;
    }

    public String getBillusrname() {
        return billusrname;
    }

    public void setBillusrname(String billusrname) {
        this.billusrname = billusrname;
    }

    public double getTaxmv() {
        return taxmv;
    }

    public void setTaxmv(double taxmv) {
        this.taxmv = taxmv;
    }

    public String getRegid() {
        return regid;
    }

    public void setRegid(String regid) {
        this.regid = regid;
    }

    public String getCustomGroup() {
        return customGroup;
    }

    public void setCustomGroup(String customGroup) {
        this.customGroup = customGroup;
    }

    public int getSortID() {
        return sortID;
    }

    public void setSortID(int sortID) {
        this.sortID = sortID;
    }

    public String getCrid() {
        return crid;
    }

    public void setCrid(String crid) {
        this.crid = crid;
    }

    public int getMenuprop() {
        return menuprop;
    }

    public void setMenuprop(int menuprop) {
        this.menuprop = menuprop;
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

    public int getTypex() {
        return typex;
    }

    public void setTypex(int typex) {
        this.typex = typex;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getBoxid() {
        return boxid;
    }

    public void setBoxid(int boxid) {
        this.boxid = boxid;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPacking() {
        return packing;
    }

    public void setPacking(String packing) {
        this.packing = packing;
    }

    public int getCalcprice() {
        return calcprice;
    }

    public void setCalcprice(int calcprice) {
        this.calcprice = calcprice;
    }

    public int getDishes() {
        return dishes;
    }

    public void setDishes(int dishes) {
        this.dishes = dishes;
    }

    public String getNumtype() {
        return numtype;
    }

    public void setNumtype(String numtype) {
        this.numtype = numtype;
    }

    public String getNump1() {
        return nump1;
    }

    public void setNump1(String nump1) {
        this.nump1 = nump1;
    }

    public String getDeptcode() {
        return deptcode;
    }

    public void setDeptcode(String deptcode) {
        this.deptcode = deptcode;
    }

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public int getIsmerge() {
        return ismerge;
    }

    public void setIsmerge(int ismerge) {
        this.ismerge = ismerge;
    }

    public double getCredprice() {
        return credprice;
    }

    public void setCredprice(double credprice) {
        this.credprice = credprice;
    }

    public String getCredflag() {
        return credflag;
    }

    public void setCredflag(String credflag) {
        this.credflag = credflag;
    }

    public int getOlddishes() {
        return olddishes;
    }

    public void setOlddishes(int olddishes) {
        this.olddishes = olddishes;
    }

    public String getOldcredflag() {
        return oldcredflag;
    }

    public void setOldcredflag(String oldcredflag) {
        this.oldcredflag = oldcredflag;
    }

    public String getDisctype() {
        return disctype;
    }

    public void setDisctype(String disctype) {
        this.disctype = disctype;
    }

    public double getDiscprice() {
        return discprice;
    }

    public void setDiscprice(double discprice) {
        this.discprice = discprice;
    }

    public String getKitdes() {
        return kitdes;
    }

    public void setKitdes(String kitdes) {
        this.kitdes = kitdes;
    }

    public double getCrvprice() {
        return crvprice;
    }

    public void setCrvprice(double crvprice) {
        this.crvprice = crvprice;
    }

    public double getOrigprice() {
        return origprice;
    }

    public void setOrigprice(double origprice) {
        this.origprice = origprice;
    }

    public double getCostprice() {
        return costprice;
    }

    public void setCostprice(double costprice) {
        this.costprice = costprice;
    }

    public String getDrawerid() {
        return drawerid;
    }

    public void setDrawerid(String drawerid) {
        this.drawerid = drawerid;
    }

    public String getUnit0() {
        return unit0;
    }

    public void setUnit0(String unit0) {
        this.unit0 = unit0;
    }

    public String getGroup0() {
        return group0;
    }

    public void setGroup0(String group0) {
        this.group0 = group0;
    }

    public String getRate0() {
        return rate0;
    }

    public void setRate0(String rate0) {
        this.rate0 = rate0;
    }

    public Date getMenumodifytime() {
        return menumodifytime;
    }

    public void setMenumodifytime(Date menumodifytime) {
        this.menumodifytime = menumodifytime;
    }

    public String getCrvcode() {
        return crvcode;
    }

    public void setCrvcode(String crvcode) {
        this.crvcode = crvcode;
    }

    public String getCrvtitle() {
        return crvtitle;
    }

    public void setCrvtitle(String crvtitle) {
        this.crvtitle = crvtitle;
    }

    public String getDiscountMemo() {
        return discountMemo;
    }

    public void setDiscountMemo(String discountMemo) {
        this.discountMemo = discountMemo;
    }

    public int getGuestNum() {
        return guestNum;
    }

    public void setGuestNum(int guestNum) {
        this.guestNum = guestNum;
    }

    private int ismerge;
    private int olddishes;
    private double costprice;
    private String crvcode;
    private String crvtitle;

    private String discountMemo;//折扣形成表 的备注

    public String getTab_no() {
        return tab_no;
    }

    public void setTab_no(String tab_no) {
        this.tab_no = tab_no;
    }

    public String getOrdnumid() {
        return ordnumid;
    }

    public void setOrdnumid(String ordnumid) {
        this.ordnumid = ordnumid;
    }

    public int getIsonkitchen() {
        return isonkitchen;
    }

    public void setIsonkitchen(int isonkitchen) {
        this.isonkitchen = isonkitchen;
    }

    public double getTaxrate() {
        return taxrate;
    }

    public void setTaxrate(double taxrate) {
        this.taxrate = taxrate;
    }

    public String getNontaxmemo() {
        return nontaxmemo;
    }

    public void setNontaxmemo(String nontaxmemo) {
        this.nontaxmemo = nontaxmemo;
    }

    public String getBoxeng() {
        return boxeng;
    }

    public void setBoxeng(String boxeng) {
        this.boxeng = boxeng;
    }

    private String billNumber;

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getBillusrid() {
        return billusrid;
    }

    public void setBillusrid(String billusrid) {
        this.billusrid = billusrid;
    }

    public String getBillTime() {
        return billTime;
    }

    public void setBillTime(String billTime) {
        this.billTime = billTime;
    }

    public String getGuestType() {
        return guestType;
    }

    public void setGuestType(String guestType) {
        this.guestType = guestType;
    }

    public String getFloorid() {
        return floorid;
    }

    public void setFloorid(String floorid) {
        this.floorid = floorid;
    }

    public int getIsdinner() {
        return isdinner;
    }

    public void setIsdinner(int isdinner) {
        this.isdinner = isdinner;
    }

    public String getFatherguid() {
        return fatherguid;
    }

    public void setFatherguid(String fatherguid) {
        this.fatherguid = fatherguid;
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

    public void setQty(double qty) {
        this.qty = qty;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public int getLb() {
        return lb;
    }

    public void setLb(int lb) {
        this.lb = lb;
    }

    /**
     * This getter writes back: a blockid of 0 or less is set to 1 and 1 is returned. Until the
     * first call, toString and writeToParcel, which read the field, still see the old value such
     * as 0.
     */
    public int getBlockId() {
        if (blockid < 1) {
            blockid = 1;
        }
        return blockid;
    }

    public void setBlockId(int blockid) {
        this.blockid = blockid;
    }

    public void setAllprice(double allprice) {
        this.allprice = allprice;
    }

    public void setMenutype(String menutype) {
        this.menutype = menutype;
    }

    public void setGroupx(String groupx) {
        this.groupx = groupx;
    }

    public String getGroupx() {
        return groupx;
    }

    public String getMenutype() {
        return menutype;
    }

    public double getAllprice() {
        return allprice;
    }

    public double getQty() {
        return qty;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setFired(boolean fired) {
        this.fired = fired;
    }

    public boolean isFired() {
        return fired;
    }

    public boolean isNotFired() {
        return !fired;
    }

    public boolean isFired2() {
        return fired2;
    }

    public void setFired2(boolean fired2) {
        this.fired2 = fired2;
    }

    public void setChecked(boolean b) {
        checked = b;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getGuid() {
        return guid;
    }

    public void setMenuguid(String menuguid) {
        this.menuguid = menuguid;
    }

    public String getMenuguid() {
        return menuguid;
    }

    public void setIskitprint(String iskitprint) {
        this.iskitprint = iskitprint;
    }

    public String getIskitprint() {
        return iskitprint;
    }

    /**
     * Any positive lb counts; 0 and negatives give false.
     */
    public boolean isLb() {
        return lb > 0;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public boolean isGuestState() {
        return guestState;
    }

    public void setGuestState(boolean guestState) {
        this.guestState = guestState;
    }

    public String getJianpin() {
        return jianpin;
    }

    public void setJianpin(String jianpin) {
        this.jianpin = jianpin;
    }

    public int getOptn() {
        return optn;
    }

    public void setOptn(int optn) {
        this.optn = optn;
    }

    public String getOldordid() {
        return oldordid;
    }

    public void setOldordid(String oldordid) {
        this.oldordid = oldordid;
    }

    public String getKitfromtime() {
        return kitfromtime;
    }

    public void setKitfromtime(String kitfromtime) {
        this.kitfromtime = kitfromtime;
    }

    public double getSaucePrice() {
        return saucePrice;
    }

    public void setSaucePrice(double saucePrice) {
        this.saucePrice = saucePrice;
    }

    public int getPreorderId() {
        return preorderId;
    }

    public void setPreorderId(int preorderId) {
        this.preorderId = preorderId;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public String getPicname() {
        return picname;
    }

    public boolean isAddnumsauce() {
        return addnumsauce;
    }

    public void setAddnumsauce(boolean addnumsauce) {
        this.addnumsauce = addnumsauce;
    }

    public String getServerfeetype() {
        return serverfeetype;
    }

    public void setServerfeetype(String serverfeetype) {
        this.serverfeetype = serverfeetype;
    }

    public boolean isTakeOut() {
        return isTakeOut;
    }

    public void setTakeOut(boolean isTakeOut) {
        this.isTakeOut = isTakeOut;
    }

    public boolean isDineIn() {
        return isDineIn;
    }

    public void setDineIn(boolean isDineIn) {
        this.isDineIn = isDineIn;
    }

    public boolean isTemp() {
        return isTemp;
    }

    public void setTemp(boolean isTemp) {
        this.isTemp = isTemp;
    }

    public int getChildren() {
        return children;
    }

    public void setChildren(int children) {
        this.children = children;
    }

    public int getChair() {
        return chair;
    }

    public void setChair(int chair) {
        this.chair = chair;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public String getReviewPic() {
        return reviewPic;
    }

    public void setReviewPic(String reviewPic) {
        this.reviewPic = reviewPic;
    }

    /**
     * Prepends the takeout marker to both sauce strings, with ", " as separator only when the
     * string already holds text: "Spicy" becomes "To go, Spicy" and "" becomes "To go". The
     * contains checks make repeat calls add nothing, and when a comma is added the next
     * StringToSacue takes its comma branch.
     */
    public void addTogo() {
        if (!getAddSauceEn().contains("To go"))
            setAddSauceEn("To go" + (StringUtils.isEmpty(getAddSauceEn()) ? "" : ", ") + getAddSauceEn());
        // Checked separately from the English string, so this marker can be added even when the
        // English one is already present.
        if (!getAddSauceZh().contains("外帶"))
            setAddSauceZh("外帶" + (StringUtils.isEmpty(getAddSauceZh()) ? "" : ", ") + getAddSauceZh());
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them; a mismatch in order or type shifts
     * every later field. Fields not read keep their declared defaults, so an unparcelled order has
     * isTmp false, fired false and an empty mSauces until StringToSacue is called.
     */
    private Order(Parcel in) {
        guid = in.readString();
        menuguid = in.readString();
        desen = in.readString();
        desch = in.readString();
        qty = in.readDouble();
        price = in.readDouble();
        allprice = in.readDouble();
        lb = in.readInt();
        menutype = in.readString();
        groupx = in.readString();
        id = in.readString();
        addSauceEn = in.readString();
        addSauceZh = in.readString();
        blockid = in.readInt();
        tax = in.readInt();
        taxmv = in.readDouble();
        taxrate = in.readDouble();
        ordtype = in.readString();


        deliveryfee = in.readDouble();
        tel = in.readString();

        location = in.readString();

        pickdelitime = in.readString();
        driverID = in.readString();
        driverName = in.readString();
        kitdes = in.readString();
        positionGuid = in.readString();
        unit = in.readString();
        unit0 = in.readString();
        rate0 = in.readString();
        disctype = in.readString();
        discprice = in.readDouble();
        beiFen_price = in.readDouble();
        jianpin = in.readString();
        optn = in.readInt();
        oldordid = in.readString();
        tab_no = in.readString();
        ordnumid = in.readString();
        saucekitdes = in.readString();
        cr_tel = in.readString();
        ex_add = in.readInt();
        cr_name = in.readString();
        nump1 = in.readString();
        drawerid = in.readString();
        crvprice = in.readDouble();
    }

}
