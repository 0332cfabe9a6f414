// Stand-in for the EMV kernel bean com.ixritec.emvprocess.bean.TransInfoBean: what one kernel transaction is started with.
package com.ixritec.emvprocess.bean;

public class TransInfoBean {
    public TransAmount transAmount;
    private TerminalSetting terminalSetting;
    private int transNumber;
    private int transType;

    public TerminalSetting getTerminalSetting() {
        return terminalSetting;
    }

    public void setTerminalSetting(TerminalSetting terminalSetting) {
        this.terminalSetting = terminalSetting;
    }

    public int getTransNumber() {
        return transNumber;
    }

    public void setTransNumber(int transNumber) {
        this.transNumber = transNumber;
    }

    public int getTransType() {
        return transType;
    }

    public void setTransType(int transType) {
        this.transType = transType;
    }
}
