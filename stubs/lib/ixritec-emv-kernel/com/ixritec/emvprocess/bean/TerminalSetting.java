// Stand-in for the EMV kernel bean com.ixritec.emvprocess.bean.TerminalSetting: the terminal's EMV parameters for one transaction.
package com.ixritec.emvprocess.bean;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class TerminalSetting {
    /** Parameter name to value, in the order set. */
    private final Map<String, String> values = new LinkedHashMap<>();

    public TerminalSetting(Context context) {
    }

    public Map<String, String> getValues() {
        return values;
    }

    public void setCountryCode_9F1A(String v) { values.put("9F1A", v); }
    public void setDRLSupportFlag(String v) { values.put("DRLSupportFlag", v); }
    public void setDisableCalcFloorLimitSum(String v) { values.put("DisableCalcFloorLimitSum", v); }
    public void setEnablePaywaveDRL(String v) { values.put("EnablePaywaveDRL", v); }
    public void setExTerminalCap_9F40(String v) { values.put("9F40", v); }
    public void setMerchantId_9F16(String v) { values.put("9F16", v); }
    public void setMerchantName(String v) { values.put("MerchantName", v); }
    public void setSupportDefaultDDOL(String v) { values.put("SupportDefaultDDOL", v); }
    public void setTTQ_9F66(String v) { values.put("9F66", v); }
    public void setTag9C(String v) { values.put("9C", v); }
    public void setTerminalCap_9F33(String v) { values.put("9F33", v); }
    public void setTerminalId_9F1C(String v) { values.put("9F1C", v); }
    public void setTerminalType_9F35(String v) { values.put("9F35", v); }
    public void setTransCurrencyCode_5F2A(String v) { values.put("5F2A", v); }
    public void setTransType(String v) { values.put("TransType", v); }
}
