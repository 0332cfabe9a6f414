// Stand-in for the EMV kernel's hex helper (com.ixritec.emvprocess.tlv.HexUtil).
package com.ixritec.emvprocess.tlv;

public class HexUtil {
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    /** Hex bytes separated by spaces, e.g. "9F 26 08". */
    public static String toFormattedHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
