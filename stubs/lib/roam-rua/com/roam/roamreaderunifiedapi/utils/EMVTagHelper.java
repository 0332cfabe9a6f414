// Stand-in for the ROAM/Ingenico Reader Unified API (utils.EMVTagHelper): meaning of EMV tag values.
package com.roam.roamreaderunifiedapi.utils;

public class EMVTagHelper {
    /** Cryptogram type in the top two bits of the Cryptogram Information Data (tag 9F27). */
    public enum CryptogramInformationData {AAC, TC, ARQC, RFU, INVALID}

    /** cid: the tag's value as hex ("80" is an ARQC); anything that is not one hex byte is INVALID. */
    public static CryptogramInformationData getCryptogramInformationDataEnum(String cid) {
        if (cid == null || !cid.matches("[0-9A-Fa-f]{2}")) return CryptogramInformationData.INVALID;
        switch (Integer.parseInt(cid, 16) >> 6) {
            case 0:
                return CryptogramInformationData.AAC;
            case 1:
                return CryptogramInformationData.TC;
            case 2:
                return CryptogramInformationData.ARQC;
            default:
                return CryptogramInformationData.RFU;
        }
    }
}
