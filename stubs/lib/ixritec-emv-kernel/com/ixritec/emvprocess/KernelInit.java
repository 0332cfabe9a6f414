// Stand-in for the EMV kernel's configuration calls (com.ixritec.emvprocess.KernelInit): keeps AIDs, keys and terminal parameters for the kernel.
package com.ixritec.emvprocess;

import com.ixritec.emvprocess.bean.AIDData;
import com.ixritec.emvprocess.bean.CAPKData;
import com.ixritec.emvprocess.bean.DRLAmexData;
import com.ixritec.emvprocess.bean.TermParamData;
import com.ixritec.emvprocess.bean.TermParamDisCover;

import java.util.ArrayList;
import java.util.List;

import sdk4.wangpos.libemvbinder.EmvAppList;

public class KernelInit {
    /** Result when the terminal services were not opened (SDKInstance.initSDK). */
    public static final int ERR_NOT_INIT = -1;

    static final List<CAPKData> capks = new ArrayList<>();
    static final List<DRLAmexData> drlAmex = new ArrayList<>();
    static TermParamData termParamAmex;
    static TermParamDisCover termParamDiscover;

    public static int addAID(AIDData aidData) {
        if (SDKInstance.mEmvCore == null || aidData.getBaseAIDData() == null) {
            return ERR_NOT_INIT;
        }
        EmvAppList app = new EmvAppList(SDKInstance.context);
        app.setAID(aidData.getBaseAIDData().getAID_9F06());
        try {
            return SDKInstance.mEmvCore.addAID(app.toByteArray());
        } catch (android.os.RemoteException e) {
            return ERR_NOT_INIT;
        }
    }

    public static synchronized int addCAPK(CAPKData capkData) {
        if (SDKInstance.mEmvCore == null) {
            return ERR_NOT_INIT;
        }
        capks.add(capkData);
        return 0;
    }

    public static synchronized int addDRLAmex(DRLAmexData drlAmexData) {
        drlAmex.add(drlAmexData);
        return 0;
    }

    public static synchronized int setTermParamAmex(TermParamData termParamData) {
        termParamAmex = termParamData;
        return 0;
    }

    public static synchronized int setTermParamDisCover(TermParamDisCover termParamDisCover) {
        termParamDiscover = termParamDisCover;
        return 0;
    }
}
