/*
 * Holds one order record as plain mutable state: string, numeric and flag fields, each read and
 * written only through a matching getter and setter, with no validation, parsing or derived
 * values.
 */
package cn.braretra.client.model;

public class ToGo {
	/**
	 * Fields have package access, so other classes in this package can read or change them
	 * directly without going through the setters.
	 */
	int sortid;
	String ordnum;
	String name;
	/**
	 * Kept as text, unlike guestNum and sortid, so callers must parse it themselves before doing
	 * any arithmetic.
	 */
	String qty;
    String tel;
    /**
     * Stored as a double, so amounts carry binary floating-point rounding; nothing here rounds or
     * formats them.
     */
    double needPay;
    int guestNum;
    String sentime;
    String createtime;
    String DRAWERID;
    String addr_address;
    String now;
    String nump1;
    /**
     * Starts false on every new instance and changes only through setNotFound; the accessor pair
     * follows the boolean bean form isX and setX.
     */
    boolean isNotFound= false;

	public String  getDRAWERID() {
		return DRAWERID;
	}

	public void setDRAWERID(String DRAWERID) {
		this.DRAWERID = DRAWERID;
	}

	public String getSentime() {
        return sentime;
    }

    public void setSentime(String sentime) {
        this.sentime = sentime;
    }

    public String getAddr_address() {
        return addr_address;
    }

    public void setAddr_address(String addr_address) {
        this.addr_address = addr_address;
    }

    public String getNow() {
        return now;
    }

    public void setNow(String now) {
        this.now = now;
    }

	public boolean isNotFound() {
		return isNotFound;
	}

	public void setNotFound(boolean notFound) {
		isNotFound = notFound;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public double getNeedPay() {
        return needPay;
    }

    public void setNeedPay(double needPay) {
        this.needPay = needPay;
    }

    public String getOrdnum() {
		return ordnum;
	}

	public void setOrdnum(String ordnum) {
		this.ordnum = ordnum;
	}

	

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getQty() {
		return qty;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

	public int getSortid() {
		return sortid;
	}

	public void setSortid(int sortid) {
		this.sortid = sortid;
	}

    public int getGuestNum() {
        return guestNum;
    }

    public void setGuestNum(int guestNum) {
        this.guestNum = guestNum;
    }

	public String getNump1() {
		return nump1;
	}

	public void setNump1(String nump1) {
		this.nump1 = nump1;
	}
}
