/*
 * Converts payment amounts between cent counts and two-decimal dollar strings, and pads amounts
 * into twelve-digit cent fields. Most formatting goes through formatDouble2Str4Money, whose
 * DecimalFormat and symbols are static fields shared by every caller. getTSYSDollarAmountValue
 * relies on NumberUtil.isDecimalAmount to tell cents from dollars, and toCent relies on
 * NumberUtil.parseLong to turn bad text into 0.
 */
package com.zenvevo.olapaysdk.emv.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MoneyUtil {
    private static DecimalFormat doubleDF = new DecimalFormat("#0.00");
    private static DecimalFormatSymbols dfs = new DecimalFormatSymbols();

    /**
     * Resets the shared formatter to a '.' decimal separator on every call, so the output does not
     * follow the device locale. The pattern #0.00 gives two decimals and no grouping, e.g. 5 ->
     * "5.00", 0.5 -> "0.50", 1234.5 -> "1234.50".
     */
    public static String formatDouble2Str4Money(double d) {
        dfs.setDecimalSeparator('.');
        doubleDF.setDecimalFormatSymbols(dfs);
        return doubleDF.format(d);
    }

    /**
     * Cents to dollar text: 1234 -> "12.34", 7 -> "0.07".
     */
    public static String formatCurrency(long number) {
        return formatDouble2Str4Money(number / 100.0);
    }

    /**
     * Reformats numeric dollar text to two decimals, e.g. "7.1" -> "7.10". Text that
     * Double.parseDouble rejects throws NumberFormatException.
     */
    public static String formatCurrencyStrValue(String number) {
        double num = Double.parseDouble(number);
        return formatDouble2Str4Money(num);
    }

    /**
     * Dollar string to cents, with ',' accepted as the decimal separator: "12.34" -> 1234, "12,5"
     * -> 1250, "12" -> 1200, "12." -> 1200. With more than two digits after the separator, the
     * result is 0. Non-numeric text or values beyond int range throw NumberFormatException.
     */
    public static long reformatCurrencyToLong(String number) {
        long actualValue = 0;

        if (number.contains(",")) {
            // Drops the separator, so "12,5" becomes "125"; the digit count below then decides how
            // far to scale it up.
            String s = number.substring(0, number.indexOf(",")) + number.substring(number.indexOf(",") + 1, number.length());
            int digitNum = number.substring(number.indexOf(",") + 1, number.length()).length();

            switch (digitNum) {
                case 2:
                    actualValue = Integer.valueOf(s);
                    break;

                case 1:
                    actualValue = Integer.valueOf(s) * 10;
                    break;

                case 0:
                    actualValue = Integer.valueOf(s) * 100;
                    break;
            }
        }
        else if (!number.contains(".")) {
            actualValue = Integer.valueOf(number) * 100;
        }
        else {
            String s = number.substring(0, number.indexOf(".")) + number.substring(number.indexOf(".") + 1, number.length());
            int digitNum = number.substring(number.indexOf(".") + 1, number.length()).length();

            switch (digitNum) {
                case 2:
                    actualValue = Integer.valueOf(s);
                    break;

                case 1:
                    actualValue = Integer.valueOf(s) * 10;
                    break;

                case 0:
                    actualValue = Integer.valueOf(s) * 100;
                    break;
            }
        }

        return Long.parseLong(String.valueOf(actualValue));
    }

    public static boolean isNotZeroAmount(String number) {
        // Compares the text literally, so "0.0", "00" or "0.000" count as not zero and return
        // true.
        return number != null && !number.equals("") && !number.equals("0") && !number.equals("0.00") ? true : false;
    }

    /**
     * Null gives "0.00". Text that isDecimalAmount accepts (it has a '.' or is not an int) is
     * returned unchanged. Anything else is read as cents, e.g. "1234" -> "12.34".
     */
    public static String getTSYSDollarAmountValue(String value) {
        String dValue = "0.00";
        if (value == null)
            return dValue;
        else if (NumberUtil.isDecimalAmount(value)) { //this is dollar value
            dValue = value;
        } else {
            dValue = centToTollar(value);
        }

        return dValue;
    }

    public static String centToTollar(String cent) {
        double centValue = Double.parseDouble(cent);
        centValue = centValue / 100.0;
        return formatDouble2Str4Money(centValue);
    }

    /**
     * Rounds through the two-decimal string, so 1234L -> 12.34 as a Double.
     */
    public static Double fenTrans2Yuan(Long fen) {
        return Double.parseDouble(formatCurrency(fen));
    }

    /**
     * 转成分，并补成12位
     *
     * @param amount 参数金额单位元，例如参数可能为：50.23，10， 100.1
     * @return 返回为补齐12位，左边补零的字符串如：000000001230
     */
    public static String toCent(String amount) {
        String value;
        if (TextUtils.isEmpty(amount)) {
            value = 0 + "";
        } else {
            int index = amount.indexOf(".");

            if (index >= 0) {
                int pointLenth = amount.length() - index - 1;
                if (pointLenth == 0) {
                    value = amount.replace(".", "") + "00";
                } else if (pointLenth == 1) {
                    value = amount.replace(".", "") + "0";
                } else if (pointLenth == 2) {
                    value = amount.replace(".", "");
                } else {
                    // Digits beyond the second decimal are cut, not rounded: "1.239" -> "123".
                    value = amount.substring(0, index + 3).replace(".", "");
                }
            } else {
                value = amount + "00";
            }
            // Normalizes leading zeros and turns unparseable text into 0, e.g. ".5" -> "50" -> 50
            // and "abc" -> "abc00" -> 0.
            value = NumberUtil.parseLong(value) + "";
        }

        // Left-pads with zeros to 12 digits, so 50 -> "000000000050". Empty input gives twelve
        // zeros, and longer numbers are not cut.
        return String.format(Locale.US, "%012d", Long.parseLong(value));
    }

    /**
     * BigDecimal.valueOf uses the double's shortest decimal text, so 12.34 becomes exactly 1234.
     * longValue then drops any remaining fraction, so 1.999 -> 199.
     */
    public static long yuan2fen(double yuan) {
        return BigDecimal.valueOf(yuan).multiply(new BigDecimal(100)).longValue();
    }

}
