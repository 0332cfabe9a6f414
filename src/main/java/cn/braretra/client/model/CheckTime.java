/*
 * Holds one staff attendance record as seven text fields. The fields are public and also have
 * accessors, so direct field access and the setters write the same values.
 */
package cn.braretra.client.model;

/**
 * 服务员签到情况
 */
public class CheckTime {
    public String intime;
    public String checktime;
    public String worktime;
    public String usrid;
    public String usrname;
    /**
     * The time fields, worktime and breakMinute are all Strings, so callers must parse them and
     * handle null or malformed text.
     */
    public String checkrst;
    public String breakMinute;

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public String getChecktime() {
        return checktime;
    }

    public void setChecktime(String checktime) {
        this.checktime = checktime;
    }

    public String getWorktime() {
        return worktime;
    }

    public void setWorktime(String worktime) {
        this.worktime = worktime;
    }

    public String getUsrid() {
        return usrid;
    }

    public void setUsrid(String usrid) {
        this.usrid = usrid;
    }

    public String getUsrname() {
        return usrname;
    }

    public void setUsrname(String usrname) {
        this.usrname = usrname;
    }

    public String getCheckrst() {
        return checkrst;
    }

    public void setCheckrst(String checkrst) {
        this.checkrst = checkrst;
    }

    public String getBreakMinute() {
        return breakMinute;
    }

    public void setBreakMinute(String breakMinute) {
        this.breakMinute = breakMinute;
    }
}
