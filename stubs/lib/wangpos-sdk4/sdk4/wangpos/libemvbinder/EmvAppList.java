// Stand-in for the WangPOS SDK4 EMV binder (sdk4.wangpos.libemvbinder.EmvAppList): one application (AID) record for the EMV kernel.
package sdk4.wangpos.libemvbinder;

import android.content.Context;

public class EmvAppList extends EmvParams {
    public EmvAppList(Context context) {
    }

    public void setAID(String v) { put("AID", v); }
    public void setSelFlag(String v) { put("SelFlag", v); }
    public void setVersion(String v) { put("Version", v); }
    public void setTACDefault(String v) { put("TACDefault", v); }
    public void setTACOnline(String v) { put("TACOnline", v); }
    public void setTACDenial(String v) { put("TACDenial", v); }
    public void setFloorLimit(long v) { put("FloorLimit", v); }
    public void setFloorLimitCheck(int v) { put("FloorLimitCheck", v); }
    public void setThreshold(long v) { put("Threshold", v); }
    public void setMaxTargetPer(int v) { put("MaxTargetPer", v); }
    public void setTargetPer(int v) { put("TargetPer", v); }
    public void setDDOL(String v) { put("DDOL", v); }
    public void setBOnlinePin(int v) { put("BOnlinePin", v); }
    public void setEC_TermLimit(long v) { put("EC_TermLimit", v); }
    public void setCL_FloorLimit(long v) { put("CL_FloorLimit", v); }
    public void setCL_bFloorLimitCheck(String v) { put("CL_bFloorLimitCheck", v); }
    public void setCL_TransLimit(long v) { put("CL_TransLimit", v); }
    public void setCL_bTransLimitCheck(String v) { put("CL_bTransLimitCheck", v); }
    public void setCL_CVMLimit(long v) { put("CL_CVMLimit", v); }
    public void setCL_bCVMLimitCheck(String v) { put("CL_bCVMLimitCheck", v); }
    public void setUcCardDataInputCap(byte[] v) { put("UcCardDataInputCap", v); }
    public void setUcCVMCap(byte[] v) { put("UcCVMCap", v); }
    public void setUcCVMCapNoCVM(byte[] v) { put("UcCVMCapNoCVM", v); }
    public void setUDOL(byte[] v) { put("UDOL", v); }
    public void setUDOLLen(byte[] v) { put("UDOLLen", v); }
    public void setUcKernelConfig(byte[] v) { put("UcKernelConfig", v); }
    public void setUcMagStrCVMCapWithCVM(byte[] v) { put("UcMagStrCVMCapWithCVM", v); }
}
