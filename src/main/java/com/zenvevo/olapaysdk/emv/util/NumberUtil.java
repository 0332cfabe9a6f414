/*
 * Lenient parsing helpers: parseLong and parseInt return 0 for empty or malformed text after
 * printing the stack trace. isDecimalAmount classifies amount strings as dollars or cents.
 */
package com.zenvevo.olapaysdk.emv.util;

import android.text.TextUtils;

public class NumberUtil {
    private NumberUtil() {}

    public static long parseLong(String num) {
        long number = 0;
        if (TextUtils.isEmpty(num)) {
            return number;
        }
        try {
            number = Long.parseLong(num);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return number;
    }

    public static int parseInt(String num) {
        int number = 0;
        if (TextUtils.isEmpty(num)) {
            return number;
        }
        try {
            number = Integer.parseInt(num);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return number;
    }

    /**
     * TSYS amount has two format, cent format (no decimalpoint), 123.23 format (with decimalpoint)
     */
    public static boolean isDecimalAmount(String value) {
        boolean b = true;
        if (value.contains(".")) { //not cent value
            b = true;
        } else {
            try {
                int n = Integer.parseInt(value);
                b = false;
            } catch (Exception e) {
                b = true;
            }
        }

        return b;
    }


}
