// Stand-in for the EMV kernel bean com.ixritec.emvprocess.bean.TransAmount: the amounts of a transaction in minor units.
package com.ixritec.emvprocess.bean;

public class TransAmount {
    private long amount;
    private Long otherAmount;

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public Long getOtherAmount() {
        return otherAmount;
    }

    public void setOtherAmount(Long otherAmount) {
        this.otherAmount = otherAmount;
    }
}
