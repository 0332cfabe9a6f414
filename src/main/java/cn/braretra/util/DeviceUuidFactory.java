package cn.braretra.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * The device id: Settings.Secure.ANDROID_ID, or, where the system gives none (or the known
 * shared value of some old devices), a random id made once and kept in device_id.xml.
 */
public class DeviceUuidFactory {

    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";
    private static String sUuid;

    public DeviceUuidFactory(Context context) {
        synchronized (DeviceUuidFactory.class) {
            if (sUuid != null) return;
            SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            String id = prefs.getString(PREFS_DEVICE_ID, null);
            if (id == null) {
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                id = (androidId != null && androidId.length() > 0 && !BROKEN_ANDROID_ID.equals(androidId))
                        ? androidId : UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                prefs.edit().putString(PREFS_DEVICE_ID, id).apply();
            }
            sUuid = id;
        }
    }

    public String getDeviceUuidString() {
        return sUuid;
    }
}
