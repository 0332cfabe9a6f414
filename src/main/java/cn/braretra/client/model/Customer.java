/*
 * Holds one customer record as a mutable bean: private fields with a public getter and setter each
 * and no other logic, so each getter returns exactly what its setter last stored. Most values,
 * including times, totals and identifiers, are kept as text. Only activeint and vippointint are
 * int, and only balance, deliveryfee and vipdisc are double. No setter checks, trims or converts
 * its argument, so null and empty strings are stored as given, and any parsing or validation must
 * happen in the code that fills or reads the object.
 */
package cn.braretra.client.model;

public class Customer {
    /**
     * Fields are declared in a different order from their accessors; nothing in the class depends
     * on either order, because every access goes through a named field.
     */
    private String guid;
    
    /**
     * createtime and modifytime are plain strings that the class never parses. No setter updates
     * modifytime as a side effect, so it changes only when setModifytime is called.
     */
    private String createtime;
    
    private String modifytime;
    
    /**
     * autoid is a String, not a number, so any numeric ordering or arithmetic on it needs an
     * explicit parse by the caller.
     */
    private String autoid;
    
    private String company;
    
    private String shipname;
    
    private String shipcode;
    
    private String shipto;
    
    private String usrname;
    
    private String shiptoadds;
    
    private String shiptocity;
    
    private String shiptostate;
    
    private String shiptozip;
    
    private String phone;
    
    private String phone2;
    
    private String fax;
    
    private String email;
    
    private String levelv;
    
    private String line;
    
    private String line1;
    
    private String driver;
    
    private String driver1;
    
    private String truck;
    
    private String term;
    
    /**
     * activeint is a primitive int, so an object that never had setActiveint called reports 0
     * rather than null, and callers cannot tell an unset value from an explicit 0.
     */
    private int activeint;
    
    private String pl;
    
    private String contact;
    
    private String altcontact;
    
    /**
     * balance and deliveryfee are doubles that default to 0.0 and are stored exactly as passed.
     * Binary floating point cannot hold most decimal fractions exactly; for example 0.1 + 0.2
     * gives 0.30000000000000004, so any rounding for display is left to the caller.
     */
    private double   balance;
    
    private double deliveryfee;
    
    private String marktxt;
    
    private String reason;
    
    private String usrid;
    
    /**
     * vippointint defaults to 0 like activeint, and its setter accepts negative values as well.
     */
    private int vippointint;
    
    /**
     * vipdisc is a double with the same 0.0 default and no range check in its setter.
     */
    private double vipdisc;
    
    private String birthdaydate; 
    
    private String idnumber;
    
    /**
     * The credit fields are ordinary String fields, stored and returned exactly as set, like every
     * other String field here.
     */
    private String creditcard;
    
    private String creditexpire;
    
    private String creditcvv;
    
    private String creditautouse;
    
    private String billto;
    
    /**
     * The addr_ fields are independent of the shipto fields and of state, city and zip; setting
     * one group never updates another.
     */
    private String addr_stid;   
    private String addr_stname; 
    private String addr_cross;
    private String addr_ste ;  
    private String addr_bld;  
    private String addr_sec;
    
    /**
     * state, city and zip are separate from shiptostate, shiptocity and shiptozip, and each has
     * its own accessor pair.
     */
    private String state;
    private String city;
    private String zip;
    
    /**
     * datastatus is free-form text; no constant or check in this class limits which values it may
     * hold.
     */
    private String datastatus;
    
    private String pickdelitime;
    
    private String lasttime;
    /**
     * sumofamount is a String, unlike the double balance, so arithmetic on it needs an explicit
     * parse first.
     */
    private String sumofamount;
    
    private String note2;
    
    /**
     * Each String getter returns the stored reference directly; Strings are immutable, so callers
     * cannot change the record through a returned value.
     */
    public String getGuid() {
        return guid;
    }
    
    /**
     * Each setter overwrites its field unconditionally; passing null clears it, and nothing
     * records that a change happened.
     */
    public void setGuid(String guid) {
        this.guid = guid;
    }
    
    public String getAutoid() {
        return autoid;
    }
    
    public void setAutoid(String autoid) {
        this.autoid = autoid;
    }
    
    public String getCreatetime() {
        return createtime;
    }
    
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
    
    public String getModifytime() {
        return modifytime;
    }
    
    public void setModifytime(String modifytime) {
        this.modifytime = modifytime;
    }
    
    public String getDatastatus() {
        return datastatus;
    }
    
    public void setDatastatus(String datastatus) {
        this.datastatus = datastatus;
    }
    
    public String getIdnumber() {
        return idnumber;
    }
    
    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }
    
    public String getShipname() {
        return shipname;
    }
    
    public void setShipname(String shipname) {
        this.shipname = shipname;
    }
    
    public String getShipcode() {
        return shipcode;
    }
    
    public void setShipcode(String shipcode) {
        this.shipcode = shipcode;
    }
    
    public String getCompany() {
        return company;
    }
    
    public void setCompany(String company) {
        this.company = company;
    }
    
    public String getShipto() {
        return shipto;
    }
    
    public void setShipto(String shipto) {
        this.shipto = shipto;
    }
    
    public String getShiptoadds() {
        return shiptoadds;
    }
    
    public void setShiptoadds(String shiptoadds) {
        this.shiptoadds = shiptoadds;
    }
    
    public String getShiptocity() {
        return shiptocity;
    }
    
    public void setShiptocity(String shiptocity) {
        this.shiptocity = shiptocity;
    }
    
    public String getShiptostate() {
        return shiptostate;
    }
    
    public void setShiptostate(String shiptostate) {
        this.shiptostate = shiptostate;
    }
    
    public String getShiptozip() {
        return shiptozip;
    }
    
    public void setShiptozip(String shiptozip) {
        this.shiptozip = shiptozip;
    }
    
    public String getBillto() {
        return billto;
    }
    
    public void setBillto(String billto) {
        this.billto = billto;
    }
    
    public String getCity() {
        return city;
    }
    
    public void setCity(String city) {
        this.city = city;
    }
    
    public String getState() {
        return state;
    }
    
    public void setState(String state) {
        this.state = state;
    }
    
    public String getZip() {
        return zip;
    }
    public void setZip(String zip) {
        this.zip = zip;
    }
    
    public String getPhone() {
        return phone;
    }
    
    public void setPhone(String phone) {
        this.phone = phone;
    }
    
    public String getPhone2() {
        return phone2;
    }
    
    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }
    
    public String getFax() {
        return fax;
    }
    
    public void setFax(String fax) {
        this.fax = fax;
    }
    
    public String getLevelv() {
        return levelv;
    }
    
    public void setLevelv(String levelv) {
        this.levelv = levelv;
    }
    
    /**
     * line and line1 are two independent fields, as are driver and driver1; setting one leaves the
     * other as it was.
     */
    public String getLine() {
        return line;
    }
    
    public void setLine(String line) {
        this.line = line;
    }
    
    public String getLine1() {
        return line1;
    }
    
    public void setLine1(String line1) {
        this.line1 = line1;
    }
    
    public String getDriver() {
        return driver;
    }
    
    public void setDriver(String driver) {
        this.driver = driver;
    }
    
    public String getDriver1() {
        return driver1;
    }
    
    public void setDriver1(String driver1) {
        this.driver1 = driver1;
    }
    
    public String getTruck() {
        return truck;
    }
    
    public void setTruck(String truck) {
        this.truck = truck;
    }
    
    public String getTerm() {
        return term;
    }
    
    public void setTerm(String term) {
        this.term = term;
    }
    
    public int getActiveint() {
        return activeint;
    }
    
    public void setActiveint(int activeint) {
        this.activeint = activeint;
    }
    
    public String getPl() {
        return pl;
    }
    
    public void setPl(String pl) {
        this.pl = pl;
    }
    
    public String getContact() {
        return contact;
    }
    
    public void setContact(String contact) {
        this.contact = contact;
    }
    
    public String getAltcontact() {
        return altcontact;
    }
    
    public void setAltcontact(String altcontact) {
        this.altcontact = altcontact;
    }
    
    public double getBalance() {
        return balance;
    }
    
    public void setBalance(double balance) {
        this.balance = balance;
    }
    
    public String getMarktxt() {
        return marktxt;
    }
    
    public void setMarktxt(String marktxt) {
        this.marktxt = marktxt;
    }
    
    public String getReason() {
        return reason;
    }
    
    public void setReason(String reason) {
        this.reason = reason;
    }
    
    public String getUsrid() {
        return usrid;
    }
    
    public void setUsrid(String usrid) {
        this.usrid = usrid;
    }
    
    /**
     * usrname and usrid are kept separately; setting one does not update the other.
     */
    public String getUsrname() {
        return usrname;
    }
    
    public void setUsrname(String usrname) {
        this.usrname = usrname;
    }
    
    public int getVippointint() {
        return vippointint;
    }
    
    public void setVippointint(int vippointint) {
        this.vippointint = vippointint;
    }
    
    public double getVipdisc() {
        return vipdisc;
    }
    
    public void setVipdisc(double vipdisc) {
        this.vipdisc = vipdisc;
    }
    
    public String getBirthdaydate() {
        return birthdaydate;
    }
    
    public void setBirthdaydate(String birthdaydate) {
        this.birthdaydate = birthdaydate;
    }
    
    public String getAddr_stid() {
        return addr_stid;
    }
    
    public void setAddr_stid(String addr_stid) {
        this.addr_stid = addr_stid;
    }
    
    public String getAddr_stname() {
        return addr_stname;
    }
    
    public void setAddr_stname(String addr_stname) {
        this.addr_stname = addr_stname;
    }
    
    public String getAddr_cross() {
        return addr_cross;
    }
    
    public void setAddr_cross(String addr_cross) {
        this.addr_cross = addr_cross;
    }
    
    public String getAddr_ste() {
        return addr_ste;
    }
    
    public void setAddr_ste(String addr_ste) {
        this.addr_ste = addr_ste;
    }
    
    public String getAddr_bld() {
        return addr_bld;
    }
    
    public void setAddr_bld(String addr_bld) {
        this.addr_bld = addr_bld;
    }
    
    public String getAddr_sec() {
        return addr_sec;
    }
    
    public void setAddr_sec(String addr_sec) {
        this.addr_sec = addr_sec;
    }
    
    /**
     * No format check is applied, so any string, including null or empty, is accepted.
     */
    public String getEmail() {
        return email;
    }
    
    public void setEmail(String email) {
        this.email = email;
    }
    
    public double getDeliveryfee() {
        return deliveryfee;
    }
    
    public void setDeliveryfee(double deliveryfee) {
        this.deliveryfee = deliveryfee;
    }
    
    public String getPickdelitime() {
        return pickdelitime;
    }
    
    public void setPickdelitime(String pickdelitime) {
        this.pickdelitime = pickdelitime;
    }
    
    public String getCreditcard() {
        return creditcard;
    }
    
    public void setCreditcard(String creditcard) {
        this.creditcard = creditcard;
    }
    
    public String getCreditexpire() {
        return creditexpire;
    }

    
    public void setCreditexpire(String creditexpire) {
        this.creditexpire = creditexpire;
    }
    
    public String getCreditcvv() {
        return creditcvv;
    }
    
    public void setCreditcvv(String creditcvv) {
        this.creditcvv = creditcvv;
    }
    
    public String getCreditautouse() {
        return creditautouse;
    }
    
    public void setCreditautouse(String creditautouse) {
        this.creditautouse = creditautouse;
    }
    
    public String getLasttime() {
        return lasttime;
    }
    
    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }
    
    public String getSumofamount() {
        return sumofamount;
    }
    
    public void setSumofamount(String sumofamount) {
        this.sumofamount = sumofamount;
    }
    
    public String getNote2() {
        return note2;
    }
    
    public void setNote2(String note2) {
        this.note2 = note2;
    }
}
