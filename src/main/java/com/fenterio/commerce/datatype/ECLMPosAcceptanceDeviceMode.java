/*
 * Maps each acceptance device mode to a one-character code; the non-mPOS mode uses a single space.
 */
package com.fenterio.commerce.datatype;

public enum ECLMPosAcceptanceDeviceMode {

    NON_MPOS(" "),
    MPOS_WITH_DONGLE("0"),
    MPOS_STANDALONE("1");

    private final String code;

    private ECLMPosAcceptanceDeviceMode(String val){
        this.code = val;
    }

    public String getCode(){
        return code;
    }
}
