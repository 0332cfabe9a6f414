/*
 * Holds four strings (orderid, trannum, posid and endflag) behind accessors. The fields have
 * package access, so code in this package can also read and write them directly without the
 * setters. All four start null.
 */
package cn.braretra.client.model;

public class SignInfo {
    String orderid;
    String trannum;
    String posid;
    String endflag;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getTrannum() {
        return trannum;
    }

    public void setTrannum(String trannum) {
        this.trannum = trannum;
    }

    public String getPosid() {
        return posid;
    }

    public void setPosid(String posid) {
        this.posid = posid;
    }

    public String getEndflag() {
        return endflag;
    }

    public void setEndflag(String endflag) {
        this.endflag = endflag;
    }
}
