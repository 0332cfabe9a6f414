/*
 * Keeps one shared set of settings and contact text, reached through getInstance, which returns a
 * single instance created on first use. A separately built Information, made with the implicit
 * public constructor, is copied into that shared instance by setInformation, after which readers
 * see the new values through the getters. taxrate starts as "0" and several flags start as empty
 * strings rather than null. getCompany and getZhCompany each fall back to the other company field
 * when their own is empty.
 */
package cn.braretra.client.model;

import cn.braretra.util.StringUtils;

public class Information {
    public static final int FIELD_COUNT = 9;
    private String company;
    private String company2;
    private String fax;
    private String address;
    private String phone;
    /**
     * jobfrom, autoconnectserver, amountAutoRound, allowpreorder and padnothotsaucepage start as
     * empty strings, while the other String fields start as null.
     */
    private String jobfrom = "";
    /**
     * taxrate is text that defaults to "0", so parsing it before any load yields zero instead of
     * failing on null.
     */
    private String taxrate = "0";
    private String autoconnectserver = "";
    private String message;
    private String sms1;
    private String sms2;
    private String HereSvrFee;
    private String TogoSvrFee;
    private String HereSvrFeeCond;
    private String TogoSvrFeeCond;
    private String amountAutoRound = "";
    private String allowpreorder = "";
    private String padnothotsaucepage = "";

    /**
     * A date pattern in SimpleDateFormat letters, year then month then day with no separators,
     * which gives eight digits for a four-digit year.
     */
    public static final String JOBFROM_PATTERN = "yyyyMMdd";

    /**
     * Uses the holder idiom: LazyHolder is initialised only when getInstance first touches it, and
     * JVM class initialisation makes that creation happen once even with concurrent callers.
     */
    public static final Information getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final Information INSTANCE = new Information();
    }

    /**
     * Copies all eighteen instance fields from information into this object, one assignment at a
     * time; String references are shared, which is harmless because Strings are immutable. Passing
     * the shared instance to itself leaves it unchanged, and a null argument throws
     * NullPointerException on the first assignment.
     */
    public void setInformation(Information information) {
        company = information.company;
        company2 = information.company2;
        address = information.address;
        phone = information.phone;
        HereSvrFee = information.HereSvrFee;
        HereSvrFeeCond = information.HereSvrFeeCond;
        TogoSvrFee = information.TogoSvrFee;
        TogoSvrFeeCond = information.TogoSvrFeeCond;
        message = information.message;
        jobfrom = information.jobfrom;
        taxrate = information.taxrate;
        autoconnectserver = information.autoconnectserver;
        amountAutoRound = information.amountAutoRound;
        allowpreorder = information.allowpreorder;
        padnothotsaucepage = information.padnothotsaucepage;
        sms1 = information.sms1;
        sms2 = information.sms2;
        fax = information.fax;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getPadnothotsaucepage() {
        return padnothotsaucepage;
    }

    public String getSms1() {
        return sms1;
    }

    public void setSms1(String sms1) {
        this.sms1 = sms1;
    }

    public String getHereSvrFee() {
        return HereSvrFee;
    }

    public void setHereSvrFee(String hereSvrFee) {
        HereSvrFee = hereSvrFee;
    }

    public String getHereSvrFeeCond() {
        return HereSvrFeeCond;
    }

    public void setHereSvrFeeCond(String hereSvrFeeCond) {
        HereSvrFeeCond = hereSvrFeeCond;
    }

    public String getTogoSvrFee() {
        return TogoSvrFee;
    }

    public void setTogoSvrFee(String togoSvrFee) {
        TogoSvrFee = togoSvrFee;
    }

    public String getTogoSvrFeeCond() {
        return TogoSvrFeeCond;
    }

    public void setTogoSvrFeeCond(String togoSvrFeeCond) {
        TogoSvrFeeCond = togoSvrFeeCond;
    }

    public String getSms2() {
        return sms2;
    }

    public void setSms2(String sms2) {
        this.sms2 = sms2;
    }

    public void setPadnothotsaucepage(String padnothotsaucepage) {
        this.padnothotsaucepage = padnothotsaucepage;
    }

    public String getAmountAutoRound() {
        return amountAutoRound;
    }

    public void setAmountAutoRound(String amountAutoRound) {
        this.amountAutoRound = amountAutoRound;
    }

    public String getCompany() {
        // Returns company2 when StringUtils.isEmpty reports company empty, and company otherwise;
        // getZhCompany below mirrors this, preferring company2.
        if (StringUtils.isEmpty(company)) {
            return company2;
        } else {
            return company;
        }
    }

    public String getZhCompany() {
        if (StringUtils.isEmpty(company2)) {
            return company;
        } else {
            return company2;
        }
    }
    
    public void setCompany(String company) {
        this.company = company;
    }

    public void setCompany2(String company2) {
        this.company2 = company2;
    }

    public String getJobfrom() {
        return jobfrom;
    }

    public void setJobfrom(String jobfrom) {
        this.jobfrom = jobfrom;
    }

    public String getAutoConnectServer() {
        return autoconnectserver;
    }

    public void setAutoConnectServer(String AutoConnectServer) {
        this.autoconnectserver = AutoConnectServer;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTaxrate() {
        return taxrate;
    }

    public void setTaxrate(String taxrate) {
        this.taxrate = taxrate;
    }

    @Override
    public String toString() {
        // Lists only nine fields. fax, sms1, sms2, the four service-fee fields, allowpreorder and
        // padnothotsaucepage are left out, so printed output does not show them.
        return "Information [company=" + company + ", company2=" + company2 + ", jobfrom=" + jobfrom + ", taxrate=" + taxrate + ", address=" + address
                + ", phone=" + phone + ", message=" + message + ", autoconnectserver=" + autoconnectserver + ", amountAutoRound=" + amountAutoRound + "]";
    }

    public String getAllowpreorder() {
        return allowpreorder;
    }

    public void setAllowpreorder(String allowpreorder) {
        this.allowpreorder = allowpreorder;
    }

}
