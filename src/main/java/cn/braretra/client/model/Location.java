/*
 * LitePal model of one table or area record, holding names in three languages, area and
 * printer-port settings, status codes and floor, all as Strings. Extending DataSupport gives each
 * instance LitePal's save, update and delete methods. LitePal maps the private fields to columns
 * of a table for this class.
 */
package cn.braretra.client.model;

import org.litepal.crud.DataSupport;

public class Location extends DataSupport {

    /*  AutoID　自增ID
      Location　餐台名字
      LocEnName 餐台英文名
      LocCHName  餐台繁体名
      PosID　区域(吧台，点菜单打印机） C,有值只有区域
      PrintPort　区域打印端口
      ALonePort　餐台备注打印机端口
      Beep　默认0；1是座台时后面的台开始都自动备注 跟自单上餐传来的备注一样
      Mark　备注  无用
      CheckStatus  默认0，1是不用结帐
      PosID_From　所属区域
      CutItem      座台时保数量  默认0；1为座台时把换台帐单上的保单数量
      Shift 移动时是否在未经主管授权时候能调到不是这个区的主名下(移动转台)
      floor 楼层
    */
    private String AutoID;
    /**
     * This field shares the class name. In a type position the simple name Location still means
     * the class, while setLocation assigns the field.
     */
    private String Location;
    private String LocEnName;
    private String LocCHName;
    private String PosID;
    private String PrintPort;
    private String ALonePort;
    /**
     * Flag values such as Beep, CheckStatus and CutItem are Strings, so comparisons use text
     * equality and an unset field is null rather than a default.
     */
    private String Beep;
    private String Mark;
    private String CheckStatus;
    private String PosID_From;
    private String CutItem;
    /**
     * shift and floor start lowercase while the other fields start with a capital, so their
     * setters assign through this.
     */
    private String shift;
    private String floor;

    public String getAutoID() {
        return AutoID;
    }

    public void setAutoID(String autoID) {
        AutoID = autoID;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getLocEnName() {
        return LocEnName;
    }

    public void setLocEnName(String locEnName) {
        LocEnName = locEnName;
    }

    public String getLocCHName() {
        return LocCHName;
    }

    public void setLocCHName(String locCHName) {
        LocCHName = locCHName;
    }

    public String getPosID() {
        return PosID;
    }

    public void setPosID(String posID) {
        PosID = posID;
    }

    public String getPrintPort() {
        return PrintPort;
    }

    public void setPrintPort(String printPort) {
        PrintPort = printPort;
    }

    public String getBeep() {
        return Beep;
    }

    public void setBeep(String beep) {
        Beep = beep;
    }

    public String getCheckStatus() {
        return CheckStatus;
    }

    public void setCheckStatus(String checkStatus) {
        CheckStatus = checkStatus;
    }

    public String getMark() {
        return Mark;
    }

    public void setMark(String mark) {
        Mark = mark;
    }

    public String getALonePort() {
        return ALonePort;
    }

    /**
     * The parameter alonePort differs from ALonePort only in case, so the plain assignment writes
     * the field.
     */
    public void setALonePort(String alonePort) {
        ALonePort = alonePort;
    }

    public String getPosID_From() {
        return PosID_From;
    }

    public void setPosID_From(String posIdFrom) {
        PosID_From = posIdFrom;
    }

    public String getCutItem() {
        return CutItem;
    }

    public void setCutItem(String cutItem) {
        CutItem = cutItem;
    }

    public String getShift() {
        return shift;
    }

    public void setShift(String shift) {
        this.shift = shift;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }
}
