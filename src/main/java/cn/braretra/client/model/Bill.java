/*
 * Holds one bill's data: amounts, table, staff, customer, delivery, deletion and payment fields,
 * plus its list of Order lines. It can be rebuilt from an Android Parcel through CREATOR. Nearly
 * all members are plain accessor pairs, with no validation or syncing between fields. The Parcel
 * constructor reads only some fields, in a fixed order that must match how the data was written.
 * Every field it skips keeps its Java default or initializer. Some money values are doubles and
 * others are text, so callers choose which form to use.
 */
package cn.braretra.client.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

public class Bill implements Parcelable{
	/**
	 * Public and also exposed through getPosition/setPosition, so direct writes and setter calls
	 * change the same value. It is never read from a Parcel and starts at 0.
	 */
	public int position;

	private int autoid;
	private String tabid;
	private int guestid;
	private int shift;
	private String paymark;
	private double servicefee;
	private double tips;
	private double sumpay;
	private double unpay;
	private double credit;
    /**
     * Kept apart from the text field beforetax; neither setter updates the other, so code that
     * writes one must also write the other if both are read later.
     */
    private double beforetaxdecimal;
    private double invoiceamt;
    private double crvprice;
	private String guid;
    private String disctype;
	private String memoeng;
	private String discount;
	private int sortid;
	/**
	 * The getter and setter pass this Date object by reference, so changing the returned instance
	 * changes the bill; driverdeparturetime behaves the same way.
	 */
	private Date modifytime;
	private String regid;
	private String drawerid;
	private String waiter;
	private String waiterid;
	private int vippoint;
	private String time;
	private int isclosed;
	private String deliverypayby;
	private String deletereasonid;
	private String customgroup;
    private int needinvoice;
    private String paybyaccountuser;
    private String paybyaccountmemo;
    private String driverid;
    private String drivername;
    private String driverline;
    private Date driverdeparturetime;
    private String deliveryfee;

    private String kittotime;
	private String nontaxmemo;// 非税列信息

	private String ordnumid;
	private String paytime;
	private String tabno;
	/**
	 * Amounts such as needpay, nowpay, changepay, beforetax and deliveryfee are held as text, so
	 * any arithmetic needs parsing by the caller, which must handle null or non-numeric values.
	 */
	private String needpay;
	private String ordtype;
	private String crname;
	private String createtime;
	private String payby;
	private String paystatus;
	private String floorid;
	private String crtel;
	private String craddress;
	private String pickdelitime;
	private String crid;
    private String taxrate;
    private String taxable;
    private String jobdate;
    private String beforetax;
    private String nowpay;
    private String changepay;
    private String getchecktime;
    private String guestnum;

	private String cashierid;
	private String cashiername;
	private String deletetime;
	private String deletemanagerid;
	private String deletemanagername;

	/**
	 * The Parcel constructor fills this with an ArrayList; after new Bill() it stays null until
	 * setOrderList is called.
	 */
	private List<Order> orderList;

	private String UDPorderCount;
	private String UDPbillGuid;
	private String creditCard;
	private String creditExpire;
	private String creditCVV;

	/**
	 * Starts false and is never read from a Parcel.
	 */
	private boolean Checked;

	/**
	 * Leaves every field at its Java default except hasTax, whose initializer sets it to 1.
	 */
	public Bill() {

	}

	/**
	 * The initializer runs before any constructor body, so new Bill() yields 1, while the Parcel
	 * constructor overwrites it with the stored int.
	 */
	private int hasTax = 1; // 有无消费税

	/**
	 * Reads values strictly in sequence, so each read must match the writer's order and type;
	 * moving or dropping one line shifts every later value into the wrong field. Fields not read
	 * here, such as autoid, sumpay, guid and the credit card fields, stay at 0, 0.0, null or
	 * false.
	 */
	private Bill(Parcel source) {
		nontaxmemo = source.readString();
		ordnumid = source.readString();
		paytime = source.readString();
		tabno = source.readString();
		needpay = source.readString();
		ordtype = source.readString();
		crname = source.readString();
		createtime = source.readString();
		payby = source.readString();
		paystatus = source.readString();
		floorid = source.readString();
		crtel = source.readString();
		craddress = source.readString();
		pickdelitime = source.readString();
		crid = source.readString();
        // taxrate, taxable and beforetax arrive as text and are not parsed here, so an invalid
        // number only fails where a caller converts it.
        taxrate = source.readString();
        taxable = source.readString();
        jobdate = source.readString();
        beforetax = source.readString();
        nowpay = source.readString();
        changepay = source.readString();
        getchecktime = source.readString();
        guestnum = source.readString();

		// The only int among the leading strings; reading it as a String or at another position
		// would misalign everything after it.
		hasTax = source.readInt();
		cashierid = source.readString();
		cashiername = source.readString();
		deletetime = source.readString();
		deletemanagerid = source.readString();
		deletemanagername = source.readString();

        // drivername is read before driverid; swapping these two lines would silently exchange the
        // values.
        drivername = source.readString();
        driverid = source.readString();

		// Elements are resolved with the class loader that loaded Order, so app classes are found.
		orderList = source.readArrayList(Order.class.getClassLoader());
		// memoeng comes after the order list, so it is correct only if the list was consumed in
		// full first.
		memoeng = source.readString();

		// shift is the last value in the sequence and is read as an int.
		shift = source.readInt();
	}

    public String getKittotime() {
        return kittotime;
    }

    public void setKittotime(String kittotime) {
        this.kittotime = kittotime;
    }

    public String getUDPorderCount() {
		return UDPorderCount;
	}

	public void setUDPorderCount(String UDPorderCount) {
		this.UDPorderCount = UDPorderCount;
	}

	public String getUDPbillGuid() {
		return UDPbillGuid;
	}

	public void setUDPbillGuid(String UDPbillGuid) {
		this.UDPbillGuid = UDPbillGuid;
	}

	public String getCreditCard() {
		return creditCard;
	}

	public void setCreditCard(String creditCard) {
		this.creditCard = creditCard;
	}

	public String getCreditExpire() {
		return creditExpire;
	}

	public void setCreditExpire(String creditExpire) {
		this.creditExpire = creditExpire;
	}

	public String getCreditCVV() {
		return creditCVV;
	}

	public void setCreditCVV(String creditCVV) {
		this.creditCVV = creditCVV;
	}


    public String getMemoeng() {
        return memoeng;
    }

    public void setMemoeng(String memoeng) {
        this.memoeng = memoeng;
    }

    public boolean isChecked() {
		return Checked;
	}

	/**
	 * Writes the capitalised field Checked; the parameter differs only in case, so no this.
	 * qualifier is needed.
	 */
	public void setChecked(boolean checked) {
		Checked = checked;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public int getAutoid() {
		return autoid;
	}

	public void setAutoid(int autoid) {
		this.autoid = autoid;
	}

	public Date getModifytime() {
		return modifytime;
	}

	public void setModifytime(Date modifytime) {
		this.modifytime = modifytime;
	}

	public int getSortid() {
		return sortid;
	}

	public void setSortid(int sortid) {
		this.sortid = sortid;
	}

	public String getTabid() {
		return tabid;
	}

	public void setTabid(String tabid) {
		this.tabid = tabid;
	}

	public int getGuestid() {
		return guestid;
	}

	public void setGuestid(int guestid) {
		this.guestid = guestid;
	}

	public int getShift() {
		return shift;
	}

	public void setShift(int shift) {
		this.shift = shift;
	}

	public double getTips() {
		return tips;
	}

	public void setTips(double tips) {
		this.tips = tips;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public double getCredit() {
		return credit;
	}

	public void setCredit(double credit) {
		this.credit = credit;
	}

    public double getBeforetaxdecimal() {
        return beforetaxdecimal;
    }

    public void setBeforetaxdecimal(double beforetaxdecimal) {
        this.beforetaxdecimal = beforetaxdecimal;
    }

    public String getDisctype() {
        return disctype;
    }

    public void setDisctype(String disctype) {
        this.disctype = disctype;
    }

    public double getSumpay() {
		return sumpay;
	}

	public void setSumpay(double sumpay) {
		this.sumpay = sumpay;
	}

	public double getUnpay() {
		return unpay;
	}

	public void setUnpay(double unpay) {
		this.unpay = unpay;
	}

	public String getRegid() {
		return regid;
	}

	public void setRegid(String regid) {
		this.regid = regid;
	}

	public String getDrawerid() {
		return drawerid;
	}

	public void setDrawerid(String drawerid) {
		this.drawerid = drawerid;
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

	public int getVippoint() {
		return vippoint;
	}

	public void setVippoint(int vippoint) {
		this.vippoint = vippoint;
	}

	public String getPaymark() {
		return paymark;
	}

	public void setPaymark(String paymark) {
		this.paymark = paymark;
	}

	public double getServicefee() {
		return servicefee;
	}

	public void setServicefee(double servicefee) {
		this.servicefee = servicefee;
	}

	/**
	 * isclosed, needinvoice and hasTax are int flags with no range check in this class, so any
	 * integer can be stored.
	 */
	public int getIsclosed() {
		return isclosed;
	}

	public void setIsclosed(int isclosed) {
		this.isclosed = isclosed;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDeliverypayby() {
		return deliverypayby;
	}

	public void setDeliverypayby(String deliverypayby) {
		this.deliverypayby = deliverypayby;
	}

	public String getDeletereasonid() {
		return deletereasonid;
	}

	public void setDeletereasonid(String deletereasonid) {
		this.deletereasonid = deletereasonid;
	}

	public String getCustomgroup() {
		return customgroup;
	}

	public void setCustomgroup(String customgroup) {
		this.customgroup = customgroup;
	}

    public double getCrvprice() {
        return crvprice;
    }

    public void setCrvprice(double crvprice) {
        this.crvprice = crvprice;
    }

    public int getNeedinvoice() {
        return needinvoice;
    }

    public void setNeedinvoice(int needinvoice) {
        this.needinvoice = needinvoice;
    }

    public double getInvoiceamt() {
        return invoiceamt;
    }

    public void setInvoiceamt(double invoiceamt) {
        this.invoiceamt = invoiceamt;
    }

    public String getPaybyaccountuser() {
        return paybyaccountuser;
    }

    public void setPaybyaccountuser(String paybyaccountuser) {
        this.paybyaccountuser = paybyaccountuser;
    }

    public String getPaybyaccountmemo() {
        return paybyaccountmemo;
    }

    public void setPaybyaccountmemo(String paybyaccountmemo) {
        this.paybyaccountmemo = paybyaccountmemo;
    }

    public String getDriverid() {
        return driverid;
    }

    public void setDriverid(String driverid) {
        this.driverid = driverid;
    }

    public String getDrivername() {
        return drivername;
    }

    public void setDrivername(String drivername) {
        this.drivername = drivername;
    }

    public String getDriverline() {
        return driverline;
    }

    public void setDriverline(String driverline) {
        this.driverline = driverline;
    }

    /**
     * Returns the stored Date reference itself, not a copy.
     */
    public Date getDriverDepartureTime() {
        return driverdeparturetime;
    }

    public void setDriverDepartureTime(Date driverdeparturetime) {
        this.driverdeparturetime = driverdeparturetime;
    }

    public String getDeliveryfee() {
        return deliveryfee;
    }

    public void setDeliveryfee(String deliveryfee) {
        this.deliveryfee = deliveryfee;
    }
	public int getHasTax() {
		return hasTax;
	}

	public void setHasTax(int hasTax) {
		this.hasTax = hasTax;
	}

    public String getTaxrate() {
        return taxrate;
    }

    public void setTaxrate(String taxrate) {
        this.taxrate = taxrate;
    }

    public String getTaxable() {
        return taxable;
    }

    public void setTaxable(String taxable) {
        this.taxable = taxable;
    }

    public String getJobdate() {
        return jobdate;
    }

    public void setJobdate(String jobdate) {
        this.jobdate = jobdate;
    }

    public String getBeforetax() {
        return beforetax;
    }

    public void setBeforetax(String beforetax) {
        this.beforetax = beforetax;
    }

    public String getNowpay() {
        return nowpay;
    }

    public void setNowpay(String nowpay) {
        this.nowpay = nowpay;
    }

    public String getChangepay() {
        return changepay;
    }

    public void setChangepay(String changepay) {
        this.changepay = changepay;
    }

    public String getGetchecktime() {
        return getchecktime;
    }

    public void setGetchecktime(String getchecktime) {
        this.getchecktime = getchecktime;
    }

    public String getGuestnum() {
        return guestnum;
    }

    public void setGuestnum(String guestnum) {
        this.guestnum = guestnum;
    }

    /**
     * Reads the public field position, so it also reflects direct assignments to that field.
     */
    public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getOrdnumid() {
		return ordnumid;
	}

	public void setOrdnumid(String ordnumid) {
		this.ordnumid = ordnumid;
	}

	public String getPaytime() {
		return paytime;
	}

	public void setPaytime(String paytime) {
		this.paytime = paytime;
	}

	public String getTabno() {
		return tabno;
	}

	public void setTabno(String tabno) {
		this.tabno = tabno;
	}

	public String getNeedpay() {
		return needpay;
	}

	public void setNeedpay(String needpay) {
		this.needpay = needpay;
	}

	public String getOrdtype() {
		return ordtype;
	}

	public void setOrdtype(String ordtype) {
		this.ordtype = ordtype;
	}

	public String getCrname() {
		return crname;
	}

	public void setCrname(String crname) {
		this.crname = crname;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getPayby() {
		return payby;
	}

	public void setPayby(String payby) {
		this.payby = payby;
	}

	public String getPaystatus() {
		return paystatus;
	}

	public void setPaystatus(String paystatus) {
		this.paystatus = paystatus;
	}

	public String getFloorid() {
		return floorid;
	}

	public void setFloorid(String floorid) {
		this.floorid = floorid;
	}

	public String getCrtel() {
		return crtel;
	}

	public void setCrtel(String crtel) {
		this.crtel = crtel;
	}

	public String getCraddress() {
		return craddress;
	}

	public void setCraddress(String craddress) {
		this.craddress = craddress;
	}

	public String getPickdelitime() {
		return pickdelitime;
	}

	public void setPickdelitime(String pickdelitime) {
		this.pickdelitime = pickdelitime;
	}

	public String getCrid() {
		return crid;
	}

	public void setCrid(String crid) {
		this.crid = crid;
	}

	public String getNontaxmemo() {
		return nontaxmemo;
	}

	public void setNontaxmemo(String nontaxmemo) {
		this.nontaxmemo = nontaxmemo;
	}

	public String getCashierid() {
		return cashierid;
	}

	public void setCashierid(String cashierid) {
		this.cashierid = cashierid;
	}

	public String getCashiername() {
		return cashiername;
	}

	public void setCashiername(String cashiername) {
		this.cashiername = cashiername;
	}

	public String getDeletetime() {
		return deletetime;
	}

	public void setDeletetime(String deletetime) {
		this.deletetime = deletetime;
	}

	public String getDeletemanagerid() {
		return deletemanagerid;
	}

	public void setDeletemanagerid(String deletemanagerid) {
		this.deletemanagerid = deletemanagerid;
	}

	public String getDeletemanagername() {
		return deletemanagername;
	}

	public void setDeletemanagername(String deletemanagername) {
		this.deletemanagername = deletemanagername;
	}

	/**
	 * Returns the stored list itself, so changes made through it change this bill's orders.
	 */
	public List<Order> getOrderList() {
		return orderList;
	}

	/**
	 * Stores the caller's list reference without copying, so later changes by the caller show up
	 * here.
	 */
	public void setOrderList(List<Order> orderList) {
		this.orderList = orderList;
	}

	/**
	 * Returning 0 declares that the flattened bill contains no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	/**
	 * Android finds this public static field by the name CREATOR when unparceling Bill objects, so
	 * it must keep that name and stay static.
	 */
	public static final Creator<Bill> CREATOR = new Creator<Bill>() {

		@Override
		public Bill createFromParcel(Parcel source) {
			// Delegates to the private constructor, which performs the ordered reads.
			return new Bill(source);
		}

		@Override
		public Bill[] newArray(int size) {
			// Allocates an array of the requested size; every slot is null.
			return new Bill[size];
		}
	};
}
