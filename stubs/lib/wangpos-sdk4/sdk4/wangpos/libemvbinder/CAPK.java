// Stand-in for the WangPOS SDK4 EMV binder (sdk4.wangpos.libemvbinder.CAPK): one certification authority public key for the EMV kernel.
package sdk4.wangpos.libemvbinder;

import android.content.Context;

public class CAPK extends EmvParams {
    public CAPK(Context context) {
    }

    public void setRID(String v) { put("RID", v); }
    public void setKeyID(String v) { put("KeyID", v); }
    public void setExpDate(String v) { put("ExpDate", v); }
    public void setHashInd(String v) { put("HashInd", v); }
    public void setArithInd(String v) { put("ArithInd", v); }
    public void setModul(String v) { put("Modul", v); }
    public void setExponent(String v) { put("Exponent", v); }
    public void setCheckSum(String v) { put("CheckSum", v); }
}
