/*
 * Mutable holder of tip and payment details, filled through setters and read back through getters.
 * Every field starts at null, 0 or false until set. Amounts such as tip, payTtl, bfFee and
 * extraTip are kept as strings, with no parsing or checks.
 */
package cn.braretra.client.model;

public class AddTipEvent {

    private String tip;
    /**
     * Stored and returned as the same array reference, so changes made by a caller show through.
     */
    private byte[] bytes;
    private int act;
    private String payTtl;
    private String line;
    private boolean notip;
    private String signPath;
    private boolean yuy;
    private String bfFee;
    /**
     * The setter is setAdjustTip and the getter isAdjustTip, so bean-style tools see the property
     * as adjustTip.
     */
    private boolean isAdjustTip;
    private String extraTip;
    private boolean onlyPay;

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getPayTtl() {
        return payTtl;
    }

    public void setPayTtl(String payTtl) {
        this.payTtl = payTtl;
    }

    public boolean isNotip() {
        return notip;
    }

    public void setNotip(boolean notip) {
        this.notip = notip;
    }

    public String getSignPath() {
        return signPath;
    }

    public void setSignPath(String signPath) {
        this.signPath = signPath;
    }

    public boolean isYuy() {
        return yuy;
    }

    public void setYuy(boolean yuy) {
        this.yuy = yuy;
    }

    public String getBfFee() {
        return bfFee;
    }

    public void setBfFee(String bfFee) {
        this.bfFee = bfFee;
    }

    public boolean isAdjustTip() {
        return isAdjustTip;
    }

    public void setAdjustTip(boolean adjustTip) {
        isAdjustTip = adjustTip;
    }

    public String getExtraTip() {
        return extraTip;
    }

    public void setExtraTip(String extraTip) {
        this.extraTip = extraTip;
    }

    public boolean isOnlyPay() {
        return onlyPay;
    }

    public void setOnlyPay(boolean onlyPay) {
        this.onlyPay = onlyPay;
    }
}
