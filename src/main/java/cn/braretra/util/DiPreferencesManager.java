package cn.braretra.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store: the default shared preferences, the same file the preference
 * screens write. initializeInstance must run once (Application.onCreate) before getInstance.
 * Typed getters read the stored type as it is, so reading a key stored with another type throws
 * ClassCastException (the settings export relies on that to find each key's type).
 */
public class DiPreferencesManager {

    private static DiPreferencesManager sInstance;
    private final SharedPreferences mPref;

    private DiPreferencesManager(Context context) {
        mPref = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized void initializeInstance(Context context) {
        sInstance = new DiPreferencesManager(context.getApplicationContext() != null
                ? context.getApplicationContext() : context);
    }

    public static synchronized DiPreferencesManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(DiPreferencesManager.class.getSimpleName()
                    + " is not initialized, call initializeInstance(..) first");
        }
        return sInstance;
    }

    /** "" when the key is not set. */
    public String getString(String key) {
        return mPref.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return mPref.getString(key, defValue);
    }

    public String getStringDefaultNull(String key) {
        return mPref.getString(key, null);
    }

    public void putString(String key, String value) {
        mPref.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return mPref.getBoolean(key, false);
    }

    /** A null default counts as false. */
    public boolean getBoolean(String key, Boolean defValue) {
        return mPref.getBoolean(key, defValue != null && defValue);
    }

    /** null removes the key. */
    public void putBoolean(String key, Boolean value) {
        if (value == null) {
            mPref.edit().remove(key).apply();
        } else {
            mPref.edit().putBoolean(key, value).apply();
        }
    }

    /** -1 when the key is not set. */
    public int getInt(String key) {
        return mPref.getInt(key, -1);
    }

    public int getInt(String key, int defValue) {
        return mPref.getInt(key, defValue);
    }

    public int getIntDefault0(String key) {
        return mPref.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        mPref.edit().putInt(key, value).apply();
    }

    /** 0 when the key is not set. */
    public long getLong(String key) {
        return mPref.getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return mPref.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        mPref.edit().putLong(key, value).apply();
    }

    /** null removes the key. */
    public void putLong(String key, Long value) {
        if (value == null) {
            mPref.edit().remove(key).apply();
        } else {
            putLong(key, value.longValue());
        }
    }
}
