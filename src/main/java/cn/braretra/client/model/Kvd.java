/*
 * Serializable record for a single kitchen display entry, holding its check, table, dish text,
 * quantities, status flags and grid position, mostly as String fields with plain getters and
 * setters. Entries can nest because kvds and fkvds each hold further Kvd objects, so serializing
 * one entry also writes every entry reachable through those lists. Fields are package-private, so
 * classes in this package can read them directly and bypass the getters. Only getBoxeng and
 * setAutoidList do more than copy a value.
 */
package cn.braretra.client.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Because Kvd is Serializable, every field type must be serializable too; String, the primitives,
 * ArrayList and the list returned by Arrays.asList all are.
 */
public class Kvd  implements Serializable {

    /**
     * Identity and status fields for the entry. All are Strings, even cleanqty and
     * completion_time, so callers must parse them before any arithmetic or comparison.
     */
    String checkno;
    String tab_no;
    String cleanqty;
    String status;
    String completion_time;
    String deptname;
    String deptname2;
    String desen;
    String slow;
    String fast;
    String slowfast;
    String packstatus;
    String guid;
    String menuguid;
    String autoid;
    String allCleanQty;
    String optdes;
    String jianpin;
    String sortid;

    /**
     * Order-line fields. qty, allqty, dsp_qty and kvdnum are also Strings, and none has a default,
     * so each is null until its setter runs.
     */
    String ordtype;
    String code;
    String desc;
    String qty;
    String barcode;
    String location;
    String date;
    String memo;
    String dsp_qty;
    String dsp_desc;
    String dsp_tabid;
    String allqty;
    String menutype;
    String kvdgroup;
    String kvdprint;
    String kvdnum;
    String dsp_posid;
    String waiter;
    String memo2;
    String fatherguid;
    String combo;
    String synchrotime;
    String isprint;
    String guestnum;
    String kitsort;
    String cookstarttime;
    String cookinfo;
    String boxeng;
    /**
     * The only public field; code anywhere can assign avgPoint directly as well as through its
     * setter.
     */
    public String avgPoint;

    /**
     * Both lists start empty rather than null, so callers can iterate or add without a null check
     * until a setter replaces them. setKvds and setFkvds store the passed list itself, so later
     * changes to that list show up in this entry.
     */
    List<Kvd> kvds = new ArrayList<Kvd>();
    List<Kvd> fkvds = new ArrayList<Kvd>();

    /**
     * Layout values: groupx, page, boxid, kvdcol and kvdrow are ints that default to 0. blockid is
     * a String that defaults to null, and isCheck defaults to false.
     */
    int groupx;
    int page;
    int boxid;
    String blockid;
    boolean isCheck;
    int kvdcol;
    int kvdrow;

    String begintime;
    /**
     * These three flags are Strings preset to "0", so a new entry reports each as the text "0"
     * instead of null; compare them with equals on the text.
     */
    String isTimeOut = "0";  //是否超时
    String isCutting = "0";  // 是否转台不能出
    String ishold = "0";  // 是否已沽清
    /**
     * Defaults to 0; this class only stores the long and does no time arithmetic on it.
     */
    long holdtime;
    /**
     * Preset to empty strings, so string operations on a new entry do not hit null.
     */
    String k_dine_in = "";
    String k_dine_in2 = "";
    String allTab;
    String kittotime;
    String pickdelitime;
    String kit_mak;
    /**
     * Exposed through isPrintAll and setPrintAll, which is the JavaBeans naming for a boolean, so
     * bean introspection sees a property named printAll.
     */
    boolean isPrintAll = false;
    /**
     * isToGo and isstatus also start as empty strings, unlike most other String fields here, which
     * start null.
     */
    String isToGo= "";
    String isstatus = "";
    /**
     * Starts as a mutable ArrayList. After setAutoidList runs, it becomes the fixed-size list from
     * Arrays.asList, where add and remove throw UnsupportedOperationException but set still works.
     */
    List<String> autoidList = new ArrayList<>();

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getIsToGo() {
        return isToGo;
    }

    public void setIsToGo(String isToGo) {
        this.isToGo = isToGo;
    }

    public String getIshold() {
        return ishold;
    }

    public void setIshold(String ishold) {
        this.ishold = ishold;
    }

    public long getHoldtime() {
        return holdtime;
    }

    public void setHoldtime(long holdtime) {
        this.holdtime = holdtime;
    }

    public String getPickdelitime() {
        return pickdelitime;
    }

    public void setPickdelitime(String pickdelitime) {
        this.pickdelitime = pickdelitime;
    }

    public String getK_dine_in() {
        return k_dine_in;
    }

    public void setK_dine_in(String k_dine_in) {
        this.k_dine_in = k_dine_in;
    }

    public String getK_dine_in2() {
        return k_dine_in2;
    }

    public void setK_dine_in2(String k_dine_in2) {
        this.k_dine_in2 = k_dine_in2;
    }

    public String getAllTab() {
        return allTab;
    }

    public void setAllTab(String allTab) {
        this.allTab = allTab;
    }

    public String getKit_mak() {
        return kit_mak;
    }

    public void setKit_mak(String kit_mak) {
        this.kit_mak = kit_mak;
    }

    public boolean isPrintAll() {
        return isPrintAll;
    }

    public void setPrintAll(boolean printAll) {
        isPrintAll = printAll;
    }

    public String getDsp_posid() {
        return dsp_posid;
    }

    public void setDsp_posid(String dsp_posid) {
        this.dsp_posid = dsp_posid;
    }

    public String getKvdnum() {
        return kvdnum;
    }

    public void setKvdnum(String kvdnum) {
        this.kvdnum = kvdnum;
    }

    public String getIsTimeOut() {
        return isTimeOut;
    }

    public void setIsTimeOut(String isTimeOut) {
        this.isTimeOut = isTimeOut;
    }

    public String getIsCutting() {
        return isCutting;
    }

    public void setIsCutting(String isCutting) {
        this.isCutting = isCutting;
    }

    public List<String> getAutoidList() {
        return autoidList;
    }

    /**
     * Splits the comma-separated ids into the list. For example, "12,15,7" gives ["12", "15",
     * "7"]. String.split drops trailing empty parts, so "12,15," gives ["12", "15"], but it keeps
     * spaces, so "12, 15" gives "12" and " 15". A null argument throws NullPointerException before
     * the field changes. The setter takes a String while the getter returns a List, so the two
     * types differ.
     */
    public void setAutoidList(String ids) {
        this.autoidList = Arrays.asList(ids.split(","));
    }

    public String getKittotime() {
        return kittotime;
    }

    public void setKittotime(String kittotime) {
        this.kittotime = kittotime;
    }

    /**
     * Returns the live list, not a copy, so changes made through the returned list alter this
     * entry.
     */
    public List<Kvd> getKvds() {
        return kvds;
    }

    public void setKvds(List<Kvd> kvds) {
        this.kvds = kvds;
    }

    public String getMenutype() {
        return menutype;
    }

    public void setMenutype(String menutype) {
        this.menutype = menutype;
    }

    public int getGroupx() {
        return groupx;
    }

    public void setGroupx(int groupx) {
        this.groupx = groupx;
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

    public String getBlockid() {
        return blockid;
    }

    public void setBlockid(String blockid) {
        this.blockid = blockid;
    }

    public String getMenuguid() {
        return menuguid;
    }

    public void setMenuguid(String menuguid) {
        this.menuguid = menuguid;
    }

    public String getCleanqty() {
        return cleanqty;
    }

    public void setCleanqty(String cleanqty) {
        this.cleanqty = cleanqty;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCompletion_time() {
        return completion_time;
    }

    public void setCompletion_time(String completion_time) {
        this.completion_time = completion_time;
    }

    public String getDesen() {
        return desen;
    }

    public void setDesen(String desen) {
        this.desen = desen;
    }

    public String getSlow() {
        return slow;
    }

    public void setSlow(String slow) {
        this.slow = slow;
    }

    public String getFast() {
        return fast;
    }

    public void setFast(String fast) {
        this.fast = fast;
    }

    public String getSlowfast() {
        return slowfast;
    }

    public void setSlowfast(String slowfast) {
        this.slowfast = slowfast;
    }

    public String getPackstatus() {
        return packstatus;
    }

    public void setPackstatus(String packstatus) {
        this.packstatus = packstatus;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getAutoid() {
        return autoid;
    }

    public void setAutoid(String autoid) {
        this.autoid = autoid;
    }

    public String getCheckno() {
        return checkno;
    }

    public void setCheckno(String checkno) {
        this.checkno = checkno;
    }

    public String getTab_no() {
        return tab_no;
    }

    public void setTab_no(String tab_no) {
        this.tab_no = tab_no;
    }

    public String getOrdtype() {
        return ordtype;
    }

    public void setOrdtype(String ordtype) {
        this.ordtype = ordtype;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOptdes() {
        return optdes;
    }

    public void setOptdes(String optdes) {
        this.optdes = optdes;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getDsp_qty() {
        return dsp_qty;
    }

    public void setDsp_qty(String dsp_qty) {
        this.dsp_qty = dsp_qty;
    }

    public String getDsp_desc() {
        return dsp_desc;
    }

    public void setDsp_desc(String dsp_desc) {
        this.dsp_desc = dsp_desc;
    }

    public String getDsp_tabid() {
        return dsp_tabid;
    }

    public void setDsp_tabid(String dsp_tabid) {
        this.dsp_tabid = dsp_tabid;
    }

    public String getAllqty() {
        return allqty;
    }

    public void setAllqty(String allqty) {
        this.allqty = allqty;
    }

    public String getKvdgroup() {
        return kvdgroup;
    }

    public void setKvdgroup(String kvdgroup) {
        this.kvdgroup = kvdgroup;
    }

    public String getKvdprint() {
        return kvdprint;
    }

    public void setKvdprint(String kvdprint) {
        this.kvdprint = kvdprint;
    }

    /**
     * Boolean exposed as isCheck and setCheck, so its bean property name is check.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getAllCleanQty() {
        return allCleanQty;
    }

    public void setAllCleanQty(String allCleanQty) {
        this.allCleanQty = allCleanQty;
    }

    public int getKvdcol() {
        return kvdcol;
    }

    public void setKvdcol(int kvdcol) {
        this.kvdcol = kvdcol;
    }

    public int getKvdrow() {
        return kvdrow;
    }

    public void setKvdrow(int kvdrow) {
        this.kvdrow = kvdrow;
    }

    public String getDeptname2() {
        return deptname2;
    }

    public void setDeptname2(String deptname2) {
        this.deptname2 = deptname2;
    }

    public String getWaiter() {
        return waiter;
    }

    public void setWaiter(String waiter) {
        this.waiter = waiter;
    }

    public String getMemo2() {
        return memo2;
    }

    public void setMemo2(String memo2) {
        this.memo2 = memo2;
    }

    public String getFatherguid() {
        return fatherguid;
    }

    public void setFatherguid(String fatherguid) {
        this.fatherguid = fatherguid;
    }

    public List<Kvd> getFkvds() {
        return fkvds;
    }

    public void setFkvds(List<Kvd> fkvds) {
        this.fkvds = fkvds;
    }

    public String getCombo() {
        return combo;
    }

    public void setCombo(String combo) {
        this.combo = combo;
    }

    public String getSynchrotime() {
        return synchrotime;
    }

    public void setSynchrotime(String synchrotime) {
        this.synchrotime = synchrotime;
    }

    public String getIsprint() {
        return isprint;
    }

    public void setIsprint(String isprint) {
        this.isprint = isprint;
    }

    public String getGuestnum() {
        return guestnum;
    }

    public void setGuestnum(String guestnum) {
        this.guestnum = guestnum;
    }

    /**
     * Replaces a null boxeng with an empty string and stores it, so this getter never returns
     * null. After the first call the field stays non-null until setBoxeng stores null again. For
     * example, a new entry returns "" here, while a direct read of the field before that first
     * call still sees null.
     */
    public String getBoxeng() {
        if (boxeng == null) {
            boxeng = "";
        }
        return boxeng;
    }

    /**
     * Accepts null; the next getBoxeng call turns it back into an empty string.
     */
    public void setBoxeng(String boxeng) {
        this.boxeng = boxeng;
    }

    public String getKitsort() {
        return kitsort;
    }

    public void setKitsort(String kitsort) {
        this.kitsort = kitsort;
    }

    public String getCookstarttime() {
        return cookstarttime;
    }

    public void setCookstarttime(String cookstarttime) {
        this.cookstarttime = cookstarttime;
    }

    public String getCookinfo() {
        return cookinfo;
    }

    public void setCookinfo(String cookinfo) {
        this.cookinfo = cookinfo;
    }

    public String getJianpin() {
        return jianpin;
    }

    public void setJianpin(String jianpin) {
        this.jianpin = jianpin;
    }

    public String getIsstatus() {
        return isstatus;
    }

    public void setIsstatus(String isstatus) {
        this.isstatus = isstatus;
    }

    public String getSortid() {
        return sortid;
    }

    public void setSortid(String sortid) {
        this.sortid = sortid;
    }

    /**
     * Reads the public avgPoint field, which other code can also assign directly.
     */
    public String getAvgPoint() {
        return avgPoint;
    }

    public void setAvgPoint(String avgPoint) {
        this.avgPoint = avgPoint;
    }
}
