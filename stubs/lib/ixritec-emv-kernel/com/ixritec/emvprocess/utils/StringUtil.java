// Stand-in for the EMV kernel's string helper (com.ixritec.emvprocess.utils.StringUtil).
package com.ixritec.emvprocess.utils;

public class StringUtil {
    public static String intToHexString(int value) {
        return Integer.toHexString(value).toUpperCase();
    }
}
