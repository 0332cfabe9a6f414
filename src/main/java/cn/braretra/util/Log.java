/*
 * Passes each app log call to android.util.Log with the same level and tag, or returns 0 without
 * logging while the shared enabled switch is off.
 */
package cn.braretra.util;

/**
 * The app's log calls. Everything goes to android.util.Log under the caller's tag; setting
 * enabled to false silences the app's own logging.
 */
public class Log {
    /**
     * Public and static, so one assignment anywhere silences or restores logging for every caller
     * at once.
     */
    public static boolean enabled = true;

    public static int v(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches
        // android.util.Log; the return value is android.util.Log's result, or 0 while disabled.
        return enabled ? android.util.Log.v(tag, String.valueOf(msg)) : 0;
    }

    public static int v(String tag, String msg, Throwable tr) {
        return enabled ? android.util.Log.v(tag, String.valueOf(msg), tr) : 0;
    }

    public static int d(String tag, String msg) {
        return enabled ? android.util.Log.d(tag, String.valueOf(msg)) : 0;
    }

    public static int d(String tag, String msg, Throwable tr) {
        return enabled ? android.util.Log.d(tag, String.valueOf(msg), tr) : 0;
    }

    public static int i(String tag, String msg) {
        return enabled ? android.util.Log.i(tag, String.valueOf(msg)) : 0;
    }

    public static int i(String tag, String msg, Throwable tr) {
        return enabled ? android.util.Log.i(tag, String.valueOf(msg), tr) : 0;
    }

    public static int w(String tag, String msg) {
        return enabled ? android.util.Log.w(tag, String.valueOf(msg)) : 0;
    }

    public static int w(String tag, String msg, Throwable tr) {
        return enabled ? android.util.Log.w(tag, String.valueOf(msg), tr) : 0;
    }

    public static int e(String tag, String msg) {
        return enabled ? android.util.Log.e(tag, String.valueOf(msg)) : 0;
    }

    public static int e(String tag, String msg, Throwable tr) {
        return enabled ? android.util.Log.e(tag, String.valueOf(msg), tr) : 0;
    }
}
