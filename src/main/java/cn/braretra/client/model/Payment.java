/*
 * Carries the data of a single payment against an order as a plain bean: order and shift
 * references, the tender method and operator, card details, amounts, a transaction fee and rate,
 * and the address and outcome of a card transaction. Every value except curWays and allWays is a
 * String, so callers must parse amounts such as tender, checkamt, tip and servicefee before doing
 * arithmetic. Fields with no initializer read as null until their setter runs. The class has no
 * validation, copying or equality logic, so each setter stores exactly what it is given.
 */
package cn.braretra.client.model;

public class Payment {
    private String id;
    private String guid;
    private String jobdate;
    private String ordnumid;//”单号”,
    private String shift;//”班次”,
    private String payment;//”付款方式”,
    private String payby;//”付款工号”,
    private String account;//”卡号”,
    private String name;//”持卡人”,

    private String expire;//”有效期”,
    private String cvv;//”验证码”,
    private String cardtype;//”卡种”,
    private String carddata;//”刷卡时间”,

    private String paytime;//”支付时间”,
    private String changepay;//”找零”,
    /**
     * tip has no default, so a payment whose tip was never set reads null rather than a zero
     * amount.
     */
    private String tip;
    private String record_num;//”Blackfin交易号或ZQ操作员号”,
    private String tran_seq;//”Blackfin返回中的\”trans_number\”或者ZQ取消支付的交易流水号”,
    private String tender;//”实收”,
    private String checkamt;//”应收”,
    private String servicefee;//”服务费”,
    private String voidtag;//”防止重复提交的顺序号”,
    private String accountdetailcode;
    private String cardEntryType;
    /**
     * PaxIp, PaxPort, AuthCode and Resulttxt start as empty strings rather than null, so callers
     * can compare or concatenate them before any setter runs.
     */
    private String PaxIp = "";
    private String endflag;
    private String tran_fee;
    private String tran_feerate;
    private String AuthCode = "";
    private String PaxPort = "";
    /**
     * curWays and allWays are the only numeric fields, and both read 1 if never set.
     */
    private int curWays = 1;
    private int allWays = 1;
    private String Resulttxt = "";
    /**
     * signPath and tableNo have no default and stay null until set.
     */
    private String signPath;
    private String tableNo;

    public String getPaxPort() {
        return PaxPort;
    }

    /**
     * The field's capital first letter makes its name differ from the parameter's, so the plain
     * assignment reaches the field without this; setAuthCode, setPaxIp and setResulttxt work the
     * same way.
     */
    public void setPaxPort(String paxPort) {
        PaxPort = paxPort;
    }

    public String getAuthCode() {
        return AuthCode;
    }

    public void setAuthCode(String authCode) {
        AuthCode = authCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getJobdate() {
        return jobdate;
    }

    public void setJobdate(String jobdate) {
        this.jobdate = jobdate;
    }

    public String getOrdnumid() {
        return ordnumid;
    }

    public void setOrdnumid(String ordnumid) {
        this.ordnumid = ordnumid;
    }

    public String getShift() {
        return shift;
    }

    public void setShift(String shift) {
        this.shift = shift;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getPayby() {
        return payby;
    }

    public void setPayby(String payby) {
        this.payby = payby;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getCarddata() {
        return carddata;
    }

    public void setCarddata(String carddata) {
        this.carddata = carddata;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public String getChangepay() {
        return changepay;
    }

    public void setChangepay(String changepay) {
        this.changepay = changepay;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getRecord_num() {
        return record_num;
    }

    public void setRecord_num(String record_num) {
        this.record_num = record_num;
    }

    public String getTran_seq() {
        return tran_seq;
    }

    public void setTran_seq(String tran_seq) {
        this.tran_seq = tran_seq;
    }

    public String getTender() {
        return tender;
    }

    /**
     * tender and checkamt are stored as text, and nothing here computes one from the other or from
     * changepay.
     */
    public void setTender(String tender) {
        this.tender = tender;
    }

    public String getCheckamt() {
        return checkamt;
    }

    public void setCheckamt(String checkamt) {
        this.checkamt = checkamt;
    }

    public String getServicefee() {
        return servicefee;
    }

    public void setServicefee(String servicefee) {
        this.servicefee = servicefee;
    }

    public String getVoidtag() {
        return voidtag;
    }

    public void setVoidtag(String voidtag) {
        this.voidtag = voidtag;
    }

    public String getAccountdetailcode() {
        return accountdetailcode;
    }

    public void setAccountdetailcode(String accountdetailcode) {
        this.accountdetailcode = accountdetailcode;
    }

    /**
     * Returns the empty-string default until setPaxIp replaces it, and null only if null was
     * passed in.
     */
    public String getPaxIp() {
        return PaxIp;
    }

    public void setPaxIp(String paxIp) {
        PaxIp = paxIp;
    }

    public String getEndflag() {
        return endflag;
    }

    public void setEndflag(String endflag) {
        this.endflag = endflag;
    }

    /**
     * tran_fee and tran_feerate are kept as separate strings, and no method here applies the rate
     * to an amount.
     */
    public String getTran_fee() {
        return tran_fee;
    }

    public void setTran_fee(String tran_fee) {
        this.tran_fee = tran_fee;
    }

    public String getTran_feerate() {
        return tran_feerate;
    }

    public void setTran_feerate(String tran_feerate) {
        this.tran_feerate = tran_feerate;
    }

    public int getCurWays() {
        return curWays;
    }

    /**
     * There is no range check, so zero or negative values are stored as given.
     */
    public void setCurWays(int curWays) {
        this.curWays = curWays;
    }

    public int getAllWays() {
        return allWays;
    }

    public void setAllWays(int allWays) {
        this.allWays = allWays;
    }

    public String getResulttxt() {
        return Resulttxt;
    }

    public void setResulttxt(String resulttxt) {
        Resulttxt = resulttxt;
    }

    public String getCardEntryType() {
        return cardEntryType;
    }

    public void setCardEntryType(String cardEntryType) {
        this.cardEntryType = cardEntryType;
    }

    public String getTableNo() {
        return tableNo;
    }

    public void setTableNo(String tableNo) {
        this.tableNo = tableNo;
    }

    public String getSignPath() {
        return signPath;
    }

    public void setSignPath(String signPath) {
        this.signPath = signPath;
    }
}
