// Stand-in for the EMV kernel bean com.ixritec.emvprocess.bean.AIDData: one AID record handed to KernelInit.addAID.
package com.ixritec.emvprocess.bean;

public class AIDData {
    private BaseAIDData baseAIDData;
    /** The contactless part of the record (one of the CL*AIDData beans). */
    private Object clAIDData;

    public BaseAIDData getBaseAIDData() {
        return baseAIDData;
    }

    public void setBaseAIDData(BaseAIDData baseAIDData) {
        this.baseAIDData = baseAIDData;
    }

    public Object getClAIDData() {
        return clAIDData;
    }

    public void setClAIDData(CLPayPassAIDData clAIDData) {
        this.clAIDData = clAIDData;
    }

    public void setClAIDData(CLPayWaveAIDData clAIDData) {
        this.clAIDData = clAIDData;
    }

    public void setClAIDData(CLqPBOCAIDData clAIDData) {
        this.clAIDData = clAIDData;
    }

    public void setClAIDData(CLAMEXAIDData clAIDData) {
        this.clAIDData = clAIDData;
    }

    public void setClAIDData(CLDiscoverAIDData clAIDData) {
        this.clAIDData = clAIDData;
    }
}
