// Stand-in for the EMV kernel bean com.ixritec.emvprocess.bean.OnlineResult: the host's answer handed back to the kernel after processOnline.
package com.ixritec.emvprocess.bean;

public class OnlineResult {
    private int transStatus;
    private String DE39;
    private String tag71Data;
    private String tag72Data;
    private String tag91Data;

    public int getTransStatus() {
        return transStatus;
    }

    public void setTransStatus(int transStatus) {
        this.transStatus = transStatus;
    }

    public String getDE39() {
        return DE39;
    }

    public void setDE39(String DE39) {
        this.DE39 = DE39;
    }

    public String getTag71Data() {
        return tag71Data;
    }

    public void setTag71Data(String tag71Data) {
        this.tag71Data = tag71Data;
    }

    public String getTag72Data() {
        return tag72Data;
    }

    public void setTag72Data(String tag72Data) {
        this.tag72Data = tag72Data;
    }

    public String getTag91Data() {
        return tag91Data;
    }

    public void setTag91Data(String tag91Data) {
        this.tag91Data = tag91Data;
    }
}
