package cn.braretra.client.model;

/**
 * Carries a tip amount as a double, starting at 0.0, plus a cancel flag that starts false.
 */
public class AdjustTipEvent {


    private double tip;

    private boolean isCancel = false;

    public double getTip() {
        return tip;
    }

    public void setTip(double tip) {
        this.tip = tip;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }
}
