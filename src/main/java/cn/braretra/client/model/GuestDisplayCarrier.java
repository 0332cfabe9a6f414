/*
 * Carries one order line's display values as pre-formatted text, together with bill-level fields
 * such as billtax, needpay and sumpay. setContentByOrder reads an Order and fills the descriptive
 * and money fields of a carrier through StringUtils helpers, while the remaining fields are set
 * one at a time through their setters. Every field is a String, so numbers arrive already
 * formatted and no arithmetic happens here.
 */
package cn.braretra.client.model;

import cn.braretra.util.StringUtils;

public class GuestDisplayCarrier {
    private String billid;
    private String position;
    private String ordnumid;
    private String billguid;
    private String ordercount;
    private String createcode;
    private String desen;
    private String desch;
    private String qty;
    private String price;
    private String allprice;
    private String tax;
    /**
     * disparice is never set by setContentByOrder; only its own setter fills it.
     */
    private String disparice;
    private String sauceen;
    private String saucech;
    private String unit;
    private String needpay;
    private String sumpay;
    // bill税额
    private String billtax;

    /**
     * Writes into the carrier c that is passed in, not into this, so callers can pass the same
     * object as c to fill it. Only desen, desch, sauceen, saucech, qty, price, allprice, tax and
     * unit are set. billid, position, ordnumid, billguid, ordercount, createcode, disparice,
     * needpay, sumpay and billtax keep whatever they already held.
     */
    public void setContentByOrder(GuestDisplayCarrier c, Order order) {
        // The English and Chinese text are passed to StringUtils.ifNull with the argument order
        // reversed between the two calls, and the sauce pair below follows the same pattern.
        c.setDesen(StringUtils.ifNull(order.getDesen(), order.getDesch()));
        c.setDesch(StringUtils.ifNull(order.getDesch(), order.getDesen()));
        c.setSauceen(StringUtils.ifNull(order.getAddSauceEn(), order.getAddSauceZh()));
        c.setSaucech(StringUtils.ifNull(order.getAddSauceZh(), order.getAddSauceEn()));
        // In DecimalFormat syntax, "#0.##" prints at most two decimals and drops trailing zeros,
        // so 2.0 shows as 2 and 1.5 as 1.5. The "#0.00" pattern used below always prints two
        // decimals, so 3.5 shows as 3.50.
        c.setQty(StringUtils.formatv("#0.##", order.getQty()));
        c.setPrice(StringUtils.formatv("#0.00", order.getPrice()));
        c.setAllprice(StringUtils.formatv("#0.00", order.getAllprice()));
        // tax comes from order.getTaxmv() and uses the same two-decimal pattern as the prices.
        c.setTax(StringUtils.formatv("#0.00", order.getTaxmv()));
        // unit is copied unchanged, with no fallback and no formatting.
        c.setUnit(order.getUnit());
    }

    public String getBillid() {
        return billid;
    }

    public void setBillid(String billid) {
        this.billid = billid;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getOrdnumid() {
        return ordnumid;
    }

    public void setOrdnumid(String ordnumid) {
        this.ordnumid = ordnumid;
    }

    public String getBillguid() {
        return billguid;
    }

    public void setBillguid(String billguid) {
        this.billguid = billguid;
    }

    public String getOrdercount() {
        return ordercount;
    }

    public void setOrdercount(String ordercount) {
        this.ordercount = ordercount;
    }

    public String getCreatecode() {
        return createcode;
    }

    public void setCreatecode(String createcode) {
        this.createcode = createcode;
    }

    public String getDesen() {
        return desen;
    }

    public void setDesen(String desen) {
        this.desen = desen;
    }

    public String getDesch() {
        return desch;
    }

    public void setDesch(String desch) {
        this.desch = desch;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAllprice() {
        return allprice;
    }

    public void setAllprice(String allprice) {
        this.allprice = allprice;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getDisparice() {
        return disparice;
    }

    public void setDisparice(String disparice) {
        this.disparice = disparice;
    }

    public String getSauceen() {
        return sauceen;
    }

    public void setSauceen(String sauceen) {
        this.sauceen = sauceen;
    }

    public String getSaucech() {
        return saucech;
    }

    public void setSaucech(String saucech) {
        this.saucech = saucech;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getNeedpay() {
        return needpay;
    }

    public void setNeedpay(String needpay) {
        this.needpay = needpay;
    }

    public String getSumpay() {
        return sumpay;
    }

    public void setSumpay(String sumpay) {
        this.sumpay = sumpay;
    }

    public String getBilltax() {
        return billtax;
    }

    public void setBilltax(String billtax) {
        this.billtax = billtax;
    }
}
