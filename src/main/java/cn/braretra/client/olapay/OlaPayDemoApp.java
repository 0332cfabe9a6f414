/*
 * Application class that holds process-wide static profile state. initProfile loads the device
 * profile from the SDK settings and caches it in profileResponse only when its error field is "0";
 * otherwise any earlier cached value is kept.
 */
package cn.braretra.client.olapay;

import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.zenvevo.olapaysdk.device.ProfileResponse;
import com.zenvevo.olapaysdk.device.Settings;

public class OlaPayDemoApp  extends MultiDexApplication {

    public static ProfileResponse profileResponse;
    public static String selectedProcessor = "";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public static void initProfile(Context context){
        ProfileResponse profileResponse = Settings.getProfileInstance(context);
        if (TextUtils.equals(profileResponse.error, "0")) {
            OlaPayDemoApp.profileResponse = profileResponse;
        }
    }
}
