/*
 * Shared base for the request bodies: its constructor reads the device from the stored profile and
 * copies merchant, dba, terminal and key values into fields. Each subclass calls super(context)
 * before setting its own fields, so identity is filled first. When Gson honors @Expose, only mac
 * among these fields is written out, while the four number fields serialize = false.
 */
package com.zenvevo.olapaysdk.processor.nab.nabmodel;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenvevo.olapaysdk.device.ProfileResponse;
import com.zenvevo.olapaysdk.device.Settings;

import java.util.HashMap;
import java.util.Map;

public class NABBaseRequest {

    @SerializedName("cust_nbr")
    @Expose(serialize = false)
    private String custNBr;

    @SerializedName("merch_nbr")
    @Expose(serialize = false)
    private String merchNbr;

    @SerializedName("dba_nbr")
    @Expose(serialize = false)
    private String dbaNbr;

    @SerializedName("terminal_nbr")
    @Expose(serialize = false)
    private String terminalNbr;

    /**
     * The only base field marked serialize = true, so it is the one base value that goes into the
     * request body under that filter.
     */
    @SerializedName("MAC")
    @Expose(serialize = true)
    private String mac;

    @Expose(serialize = false)
    public Map<String, String> additionalParams = new HashMap<>();

    /**
     * If the profile has no device, every identity field stays null and the request is built
     * without them; no exception is raised here.
     */
    public NABBaseRequest(Context context) {
        // Merchant and terminal credentials come from the stored device profile
        ProfileResponse.Device device = Settings.getProfileInstance(context).device;
        if (device != null) {
            custNBr = device.processorKey1;
            merchNbr = device.merchant_id;
            dbaNbr = device.processorKey2;
            terminalNbr = device.deviceid;
            mac = device.trans_key;
        }
    }

    public String getCustNBr() {
        return custNBr;
    }

    public String getMerchNbr() {
        return merchNbr;
    }

    public String getDbaNbr() {
        return dbaNbr;
    }

    public String getTerminalNbr() {
        return terminalNbr;
    }

    public String getMac() {
        return mac;
    }

    public void setCustNBr(String custNBr) {
        this.custNBr = custNBr;
    }

    public void setMerchNbr(String merchNbr) {
        this.merchNbr = merchNbr;
    }

    public void setDbaNbr(String dbaNbr) {
        this.dbaNbr = dbaNbr;
    }

    public void setTerminalNbr(String terminalNbr) {
        this.terminalNbr = terminalNbr;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
