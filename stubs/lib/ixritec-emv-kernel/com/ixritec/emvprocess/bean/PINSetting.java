// Stand-in for the EMV kernel bean com.ixritec.emvprocess.bean.PINSetting: how the kernel asks for the PIN.
package com.ixritec.emvprocess.bean;

public class PINSetting {
    private boolean bypass;
    private boolean DUKPT;
    private boolean fixLayout;
    private int maxPINLength;
    private int minPINLength;
    private String packageName;
    private String pan;
    private int timeOut;

    public void setBypass(boolean bypass) {
        this.bypass = bypass;
    }

    public void setDUKPT(boolean DUKPT) {
        this.DUKPT = DUKPT;
    }

    public void setFixLayout(boolean fixLayout) {
        this.fixLayout = fixLayout;
    }

    public void setMaxPINLength(int maxPINLength) {
        this.maxPINLength = maxPINLength;
    }

    public void setMinPINLength(int minPINLength) {
        this.minPINLength = minPINLength;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }
}
