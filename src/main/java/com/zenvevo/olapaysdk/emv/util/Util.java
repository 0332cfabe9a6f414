/*
 * Turns integer EMV result codes into user-facing messages and produces the current local time as
 * text. getEMVError maps each listed code, zero for success and negative values for failures, to a
 * fixed English string, and sends every unlisted code to a generic failure message. The two time
 * helpers build a fresh SimpleDateFormat on each call, using the default locale.
 */
package com.zenvevo.olapaysdk.emv.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Util {


    /**
     * Unlisted codes, including any positive one, fall through to "EMV Transaction failed!". Case
     * order does not matter because each value is distinct.
     */
    public static String getEMVError(int iRet) {



        String message;
        switch (iRet) {
            case 0:
                message = "EMV Transaction Success";
                break;
            case -2:
                message = "Card Blocked!";
                break;
            case -3:
                message = "No EMV Applications found on card";
                break;
            case -5:
                message = "User operation timed out";
                break;
            case -6:
                message = "EMV Card data error!";
                break;
            case -7:
                message = "EMV Transaction not accepted";
                break;
            case -8:
                message = "EMV Transaction declined!";
                break;
            case -12:
                message = "Certificate Center Key Checksum Error";
                break;
            case -10:
                message = "No password keyboard or keyboard is not available";
                break;
            case -11:
                message = "No password or user ignored password entry";
                break;
            case -20:
                message = "IC Card command fail";
                break;
            case -21:
                message = "IC Card Lock Card";
                break;
            case -23:
                message = "EMV GEN AC return 6985 in SW1 SW2";
                break;
            case -27:
                message = "EMV error from GPO";
                break;
            case -33:
                message = "EMV Pin Block Error";
                break;
            case -34:
                message = "EMV Transaction not allowed";
                break;
            case -55:
                message = "Fallback Transaction declined!";
                break;
            default:
                message = "EMV Transaction failed!";
                break;
        }
        return message;
    }

    /**
     * Month first, on a 12-hour clock with an AM/PM marker; the marker text follows the default
     * locale.
     */
    public static String getCurrentTimeUsingCalendar() {
        Date date = Calendar.getInstance().getTime();
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.getDefault());
        String strDate = dateFormat.format(date);
        return strDate;
    }

    /**
     * Compact year, month and day form with no separators, in the device's time zone.
     */
    public static String getCurrentDate() {
        Date date = Calendar.getInstance().getTime();
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String strDate = dateFormat.format(date);
        return strDate;
    }
}
