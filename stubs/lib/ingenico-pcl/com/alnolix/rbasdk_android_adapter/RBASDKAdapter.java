// Stand-in for the Ingenico RBA SDK Android adapter base class RBASDKAdapter (vendor library not available).
package com.alnolix.rbasdk_android_adapter;

import android.app.Activity;
import android.content.Context;

public abstract class RBASDKAdapter {
    protected static Context m_ctx;
    protected static Activity m_act;

    public static void SetApplicationContext(Context ctx) {
        m_ctx = ctx;
    }

    public static void SetActivity(Activity act) {
        m_act = act;
    }
}
