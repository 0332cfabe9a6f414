/*
 * Controls and queries the terminal's hardware keys through reflection: the setters look up
 * android.os.WangPosManager by name, create an instance and call its key-control methods, and
 * areDeviceKeysDisabled reads three system properties through android.os.SystemProperties. Because
 * both classes are found at runtime, the code builds without them, and a reflection failure is
 * caught and logged instead of thrown.
 */
package com.zenvevo.olapaysdk.utils;

import android.util.Log;

import java.lang.reflect.Method;

public class DeviceUtils {

    private static final String TAG = "DeviceUtils";

    public static void disableHomeKey(boolean disabled) {
        try {
            Class<?> WangPosManagerCls = Class.forName("android.os.WangPosManager");
            Object mObjWangPosManager = WangPosManagerCls.newInstance();
            Method setPropMethod = WangPosManagerCls.getMethod("setPropForControlHomeKey", boolean.class);
            setPropMethod.invoke(mObjWangPosManager, disabled);
            OlaLog.i(TAG, "disableHomeKey: home button disabled: " + disabled);
        } catch (Exception e) {
            OlaLog.e(TAG, "DisableHomeKey function error", e);
        }
    }


    /**
     * The three setters run in order on one instance; if one fails, the later ones are skipped
     * while the earlier ones stay applied, and unlike disableHomeKey no success line is logged.
     */
    public static void disableAllDeviceKeys(boolean disabled) {
        try {
            Class<?> WangPosManagerCls = Class.forName("android.os.WangPosManager");
            Object mObjWangPosManager = WangPosManagerCls.newInstance();
            Method setPropMethod = WangPosManagerCls.getMethod("setPropForControlHomeKey", boolean.class);
            setPropMethod.invoke(mObjWangPosManager, disabled);
            setPropMethod = WangPosManagerCls.getMethod("setPropForControlBackKey", boolean.class);
            setPropMethod.invoke(mObjWangPosManager, disabled);
            setPropMethod = WangPosManagerCls.getMethod("setPropForControlMenuKey", boolean.class);
            setPropMethod.invoke(mObjWangPosManager, disabled);
        } catch (Exception e) {
            OlaLog.e(TAG, "disableAllDeviceKeys function error", e);
        }
    }


    /**
     * get is static, so the Class object passed as receiver is ignored; the return in finally
     * hands back defaultValue whenever the lookup fails and discards any exception.
     */
    private static String getProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            value = (String) (get.invoke(c, key, defaultValue));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return value;
        }
    }


    public static boolean areDeviceKeysDisabled(){
        boolean disabled = false;
        // Only the exact text true counts, so the default 0, a 1 or a missing property reads as
        // not locked; for example home true, back 0 and menu 0 gives true.
        String value = getProperty("persist.ixritec.lockhome", "0");
        Log.i(TAG, "areDeviceKeysDisabled: home: " + value);
        if ("true".equals(value)) {
            disabled = true;
        }
        value = getProperty("persist.ixritec.lockback", "0");
        Log.i(TAG, "areDeviceKeysDisabled: back: " + value);
        if ("true".equals(value)) {
            disabled = true;
        }
        value = getProperty("persist.ixritec.lockmenu", "0");
        Log.i(TAG, "areDeviceKeysDisabled: menu: " + value);
        if ("true".equals(value)) {
            disabled = true;
        }

        return disabled;
    }

}
