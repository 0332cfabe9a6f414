// Stand-in for PAX POSLink (com.pax.poslink.POSLinkAndroid): library start-up; keeps the default comm setting.
package com.pax.poslink;

import android.content.Context;

public class POSLinkAndroid {
    static CommSetting defaultSetting;

    public static void init(Context context, CommSetting setting) {
        defaultSetting = setting;
    }
}
