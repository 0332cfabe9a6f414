/*
 * Holds a payment result as nine strings: account text, auth code, approved and requested amounts,
 * card type, reference, result code and text, and extra data. Being Serializable, a whole response
 * can be written and read with Java serialization.
 */
package cn.braretra.client.model;

import java.io.Serializable;

public class MobyPaymentResponse implements Serializable {
    /**
     * Every field starts as an empty string, so a getter returns "" rather than null until its
     * setter runs. Passing null to a setter still stores null.
     */
    private String BogusAccountNum="" ;
    private String AuthCode="";
    private String ApprovedAmount="";
    private String CardType="";
    private String RefNum="";
    private String RequestedAmount="";
    /**
     * ResultCode and ResultTxt are stored separately. Nothing here derives one from the other or
     * decides approval.
     */
    private String ResultCode="";
    private String ResultTxt="";
    private String ExtData="";

    /**
     * Keeps the empty-string defaults and adds nothing to them.
     */
    public MobyPaymentResponse() {
    }

    public String getBogusAccountNum() {
        return BogusAccountNum;
    }

    public void setBogusAccountNum(String bogusAccountNum) {
        BogusAccountNum = bogusAccountNum;
    }

    public String getAuthCode() {
        return AuthCode;
    }

    public void setAuthCode(String authCode) {
        AuthCode = authCode;
    }

    public String getApprovedAmount() {
        return ApprovedAmount;
    }

    public void setApprovedAmount(String approvedAmount) {
        ApprovedAmount = approvedAmount;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    public String getRefNum() {
        return RefNum;
    }

    public void setRefNum(String refNum) {
        RefNum = refNum;
    }

    public String getRequestedAmount() {
        return RequestedAmount;
    }

    public void setRequestedAmount(String requestedAmount) {
        RequestedAmount = requestedAmount;
    }

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }

    public String getResultTxt() {
        return ResultTxt;
    }

    public void setResultTxt(String resultTxt) {
        ResultTxt = resultTxt;
    }

    public String getExtData() {
        return ExtData;
    }

    public void setExtData(String extData) {
        ExtData = extData;
    }
}
