// Stand-in for the EMV kernel bean com.ixritec.emvprocess.bean.BaseAIDData: the contact part of an AID record, read from the AID_*.json assets by Gson.
package com.ixritec.emvprocess.bean;

public class BaseAIDData {
    private String AID_9F06;

    public String getAID_9F06() {
        return AID_9F06;
    }
}
