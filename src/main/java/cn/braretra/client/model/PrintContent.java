/*
 * Bundles five strings (prtstr1, prtstr2, qrString, downloadDinfo and str) behind plain getters
 * and setters; every field starts null, and nothing checks or formats its content.
 */
package cn.braretra.client.model;

public class PrintContent {
    private String prtstr1;
    private String prtstr2;
    /**
     * qrString is stored exactly as given; no encoding or image generation happens in this class.
     */
    private String qrString;
    private String downloadDinfo;
    private String str;

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public String getQrString() {
        return qrString;
    }

    public void setQrString(String qrString) {
        this.qrString = qrString;
    }

    public String getDownloadDinfo() {
        return downloadDinfo;
    }

    public void setDownloadDinfo(String downloadDinfo) {
        this.downloadDinfo = downloadDinfo;
    }

    public String getPrtstr1() {
        return prtstr1;
    }

    public void setPrtstr1(String prtstr1) {
        this.prtstr1 = prtstr1;
    }

    public String getPrtstr2() {
        return prtstr2;
    }

    public void setPrtstr2(String prtstr2) {
        this.prtstr2 = prtstr2;
    }


}
