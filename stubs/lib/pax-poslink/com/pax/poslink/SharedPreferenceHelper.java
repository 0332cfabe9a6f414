// Stand-in for the PAX POSLink demo helper com.pax.poslink.SharedPreferenceHelper: boolean flags in the app's shared preferences.
package com.pax.poslink;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceHelper {
    private static SharedPreferences prefs;

    public static void instance(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("poslink_demo", Context.MODE_PRIVATE);
    }

    public static boolean get(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static void save(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
