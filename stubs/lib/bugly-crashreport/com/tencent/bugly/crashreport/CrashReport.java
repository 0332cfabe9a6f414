// Stand-in for Tencent Bugly (com.tencent.bugly.crashreport.CrashReport), a cloud crash-report service: nothing is reported anywhere.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug) {
    }

    public static void setUserId(String userId) {
    }
}
