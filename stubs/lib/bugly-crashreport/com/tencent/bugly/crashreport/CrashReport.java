// Stand-in for Tencent Bugly (com.tencent.bugly.crashreport.CrashReport), a cloud crash-report service: nothing is sent anywhere; it only keeps the app id and user id it is given.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static String appId;
    private static String userId;

    public static void initCrashReport(Context context, String appId, boolean debug) {
        CrashReport.appId = appId;
    }

    public static void setUserId(String userId) {
        CrashReport.userId = userId;
    }
}
