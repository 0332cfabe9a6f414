// Stand-in for the ROAM/Ingenico Reader Unified API (utils.HexUtils): text to hex.
package com.roam.roamreaderunifiedapi.utils;

public class HexUtils {
    /** Each character as two hex digits of its code, e.g. "00" gives "3030". */
    public static String convertASCII2HexaDecimal(String ascii) {
        StringBuilder sb = new StringBuilder();
        for (char c : ascii.toCharArray()) sb.append(String.format("%02X", (int) c));
        return sb.toString();
    }
}
