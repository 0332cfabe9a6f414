// Stand-in for the EMV kernel's transaction result (com.ixritec.emvprocess.TransResult): reads tags back from the kernel's tag store.
package com.ixritec.emvprocess;

import com.ixritec.emvprocess.bean.OutComeData;
import com.ixritec.emvprocess.tlv.HexUtil;

public class TransResult {
    /** The tags the kernel hands to the host, in this order. */
    private static final int[] ONLINE_TAGS = {0x4F, 0x5F2A, 0x5F34, 0x82, 0x84, 0x95, 0x9A, 0x9C, 0x9F02, 0x9F03,
            0x9F06, 0x9F09, 0x9F10, 0x9F1A, 0x9F1E, 0x9F26, 0x9F27, 0x9F33, 0x9F34, 0x9F35, 0x9F36, 0x9F37, 0x9F41};

    private static OutComeData outCome = new OutComeData();

    /** The tag's value in hex, "" when the kernel does not hold it. */
    public static String getTagValue(int tag) {
        if (SDKInstance.mEmvCore == null) {
            return "";
        }
        byte[] out = new byte[256];
        int[] len = new int[1];
        try {
            if (SDKInstance.mEmvCore.getTLV(tag, out, len) != 0) {
                return "";
            }
        } catch (android.os.RemoteException e) {
            return "";
        }
        byte[] value = new byte[len[0]];
        System.arraycopy(out, 0, value, 0, len[0]);
        return HexUtil.toHexString(value);
    }

    /** The held online tags as one hex TLV string. */
    public static String getTagList() {
        StringBuilder sb = new StringBuilder();
        for (int tag : ONLINE_TAGS) {
            String value = getTagValue(tag);
            if (!value.isEmpty()) {
                int len = value.length() / 2;
                sb.append(Integer.toHexString(tag).toUpperCase())
                        .append(len < 0x80 ? String.format("%02X", len) : String.format("81%02X", len))
                        .append(value);
            }
        }
        return sb.toString();
    }

    public static OutComeData getOutCome() {
        return outCome;
    }
}
