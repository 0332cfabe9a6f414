// Stand-in for PAX POSLink (com.pax.poslink.util.LogStaticWrapper): the library's log, by default android.util.Log.
package com.pax.poslink.util;

import android.util.Log;

public class LogStaticWrapper {
    private static ILogStatic log = msg -> Log.v("POSLink", msg);

    public static ILogStatic getLog() {
        return log;
    }

    public static void setLogImpl(ILogStatic impl) {
        log = impl;
    }
}
