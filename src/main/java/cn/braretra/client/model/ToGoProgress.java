/*
 * Holds the progress state of one order as plain mutable fields with getters and setters: status
 * and identity text, a pair of time strings, address and marker text, and two integer counters.
 * Nothing here parses the time strings, checks that the counters agree, or computes anything from
 * them, so whoever fills the object is responsible for that consistency. Fields have package
 * access, so code in the same package may bypass the setters.
 */
package cn.braretra.client.model;

public class ToGoProgress {

    /**
     * Status is free text; no set of allowed values is enforced here.
     */
    String PACKSTATUS;
    String ordnum;
    String name;
    String tel;
    String location;
    /**
     * KITFROMTIME and KITTOTIME are both plain strings, so their format and any ordering between
     * them are left to the code that sets them.
     */
    String KITFROMTIME;
    String KITTOTIME;
    String DRAWERID;
    String sentime;
    String createtime;
    String addr_address;
    String now;
    String desen;
    String ADDSAUCEEN;
    String SRVRID;
    String kit_mark;
    /**
     * done and total both start at 0 and are never tied together here; a caller computing a ratio
     * such as done / total must handle a total of 0, since done 3 and total 0 would throw
     * ArithmeticException in integer division.
     */
    int done=0;
    int total=0;

    /**
     * Defaults to false for each new instance; only setNotFound changes it.
     */
    boolean isNotFound= false;

    public String getDesen() {
        return desen;
    }

    public void setDesen(String desen) {
        this.desen = desen;
    }

    public String getADDSAUCEEN() {
        return ADDSAUCEEN;
    }

    public void setADDSAUCEEN(String ADDSAUCEEN) {
        this.ADDSAUCEEN = ADDSAUCEEN;
    }

    public String getSRVRID() {
        return SRVRID;
    }

    public void setSRVRID(String SRVRID) {
        this.SRVRID = SRVRID;
    }

    public String getKit_mark() {
        return kit_mark;
    }

    public void setKit_mark(String kit_mark) {
        this.kit_mark = kit_mark;
    }

    public String getKITTOTIME() {
        return KITTOTIME;
    }

    public void setKITTOTIME(String KITTOTIME) {
        this.KITTOTIME = KITTOTIME;
    }

    public int getDone() {
        return done;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getDRAWERID() {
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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPACKSTATUS() {
        return PACKSTATUS;
    }

    public void setPACKSTATUS(String PACKSTATUS) {
        this.PACKSTATUS = PACKSTATUS;
    }

    public String getKITFROMTIME() {
        return KITFROMTIME;
    }

    public void setKITFROMTIME(String KITFROMTIME) {
        this.KITFROMTIME = KITFROMTIME;
    }
}
