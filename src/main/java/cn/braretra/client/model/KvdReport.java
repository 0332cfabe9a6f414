/*
 * Plain bean for one row of a kitchen report, holding order ids, table, dish text in two
 * languages, quantities and several time values, all as Strings. It also carries a sortType int
 * that defaults to SORT_KVDDONE. This class only stores that value and does no sorting itself, so
 * any code ordering a list of reports has to read it through getSortType.
 */
package cn.braretra.client.model;

public class KvdReport {

    private String jobdate;
    private String ordnumid;
    private String tab_no;
    private String location;
    private String desch;
    private String desen;
    private String deptname;
    private String ordtype;
    private String menuguid;
    private String qty;
    private String memo;
    private String addsaucech;
    private String addsauceen;
    /**
     * Autoid, KvdDoneTime, FinishTime and OperationTime begin with a capital letter. Their
     * parameter names differ in case, so their setters assign them without this.
     */
    private String Autoid;
    private String kittime;
    /**
     * Every time value here is a String, so ordering by time needs parsing unless all values share
     * one fixed-width format.
     */
    private String KvdDoneTime;
    private String FinishTime;
    private String kitdes;
    private String OperationTime;
    private String allqty;
    /**
     * Kept separate from ordnumid; no method here fills one from the other, so each must be set on
     * its own.
     */
    private String newOrdnumid;

    /**
     * Three distinct int codes: 1, 2 and 3. setSortType accepts any int, so a value outside these
     * three is stored unchanged and the reader must handle it.
     */
    public static final int SORT_KVDDONE = 1;
    public static final int SORT_FINISH = 2;
    public static final int SORT_KVDALL = 3;

    /**
     * A new report starts with SORT_KVDDONE rather than 0, so getSortType returns 1 until
     * something sets another value.
     */
    private int sortType = SORT_KVDDONE;

    public String getNewOrdnumid() {
        return newOrdnumid;
    }

    public void setNewOrdnumid(String newOrdnumid) {
        this.newOrdnumid = newOrdnumid;
    }

    public String getAutoid() {
        return Autoid;
    }

    public void setAutoid(String autoid) {
        Autoid = autoid;
    }

    public String getJobdate() {
        return jobdate;
    }

    public void setJobdate(String jobdate) {
        this.jobdate = jobdate;
    }

    public String getOrdnumid() {
        return ordnumid;
    }

    public void setOrdnumid(String ordnumid) {
        this.ordnumid = ordnumid;
    }

    public String getMenuguid() {
        return menuguid;
    }

    public void setMenuguid(String menuguid) {
        this.menuguid = menuguid;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public String getTab_no() {
        return tab_no;
    }

    public void setTab_no(String tab_no) {
        this.tab_no = tab_no;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getKitdes() {
        return kitdes;
    }

    public void setKitdes(String kitdes) {
        this.kitdes = kitdes;
    }

    public String getAddsaucech() {
        return addsaucech;
    }

    public void setAddsaucech(String addsaucech) {
        this.addsaucech = addsaucech;
    }

    public String getAddsauceen() {
        return addsauceen;
    }

    public void setAddsauceen(String addsauceen) {
        this.addsauceen = addsauceen;
    }

    public String getOrdtype() {
        return ordtype;
    }

    public void setOrdtype(String ordtype) {
        this.ordtype = ordtype;
    }

    public String getKittime() {
        return kittime;
    }

    public void setKittime(String kittime) {
        this.kittime = kittime;
    }

    public String getKvdDoneTime() {
        return KvdDoneTime;
    }

    public void setKvdDoneTime(String kvdDoneTime) {
        KvdDoneTime = kvdDoneTime;
    }

    public String getFinishTime() {
        return FinishTime;
    }

    public void setFinishTime(String finishTime) {
        FinishTime = finishTime;
    }

    public String getOperationTime() {
        return OperationTime;
    }

    public void setOperationTime(String operationTime) {
        OperationTime = operationTime;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public String getAllqty() {
        return allqty;
    }

    public void setAllqty(String allqty) {
        this.allqty = allqty;
    }
}
