/*
 * Logs each message twice: to logcat through android.util.Log at the chosen level, and as one text
 * line passed to Utils.writeToLogFile, prefixed with an HH:mm:ss time and the level word. The
 * Throwable overloads append the exception message and its full stack trace to that line.
 */
package com.zenvevo.olapaysdk.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class OlaLog {

    /**
     * The time carries no date, so lines from different days cannot be told apart by it alone.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);

    public static void i(String tag, String message, Throwable t) {
        Log.i(tag, message, t);
        String time = formatTime();
        Utils.writeToLogFile(time + " Info " + tag + " : " + message + "\n Throwable: " + t.getMessage() + getStackTraceAsString(t));
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
        String time = formatTime();
        Utils.writeToLogFile(time + " Info " + tag + ": " + message);
    }

    public static void d(String tag, String message, Throwable t) {
        Log.d(tag, message, t);
        String time = formatTime();
        Utils.writeToLogFile(time + " Debug " + tag + ": " + message + "\n Throwable: " + t.getMessage() + getStackTraceAsString(t));
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
        String time = formatTime();
        Utils.writeToLogFile(time + " Debug " + tag + ": " + message);
    }

    public static void e(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
        String time = formatTime();
        Utils.writeToLogFile(time + " Error " + tag + ": " + message + "\n Throwable: " + t.getMessage() + getStackTraceAsString(t));
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
        String time = formatTime();
        Utils.writeToLogFile(time + " Error " + tag + ": " + message);
    }

    /**
     * Synchronized because the shared SimpleDateFormat is not thread-safe and every log call, from
     * any thread, goes through it.
     */
    private static synchronized String formatTime() {
        return timeFormat.format(Calendar.getInstance().getTime());
    }

    private static String getStackTraceAsString(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringWriter));
        // The leading newline puts the trace below the message, e.g. 10:15:02 Error DeviceUtils:
        // ..., then Throwable: ..., then the trace lines.
        return "\n" + stringWriter.toString();
    }

}
