package cn.braretra.util;

import java.util.HashMap;
import java.util.Map;

/** Guards against double taps: one click per screen class within the given time. */
public class ClickUtil {

    private static final Map<Class<?>, Long> sLastClick = new HashMap<>();

    /** true when the previous click of this class was less than intervalMs ago. */
    public static synchronized boolean isFastDoubleClick(Class<?> cls, int intervalMs) {
        long now = android.os.SystemClock.elapsedRealtime();
        Long last = sLastClick.get(cls);
        if (last != null && now - last < intervalMs) {
            return true;
        }
        sLastClick.put(cls, now);
        return false;
    }
}
