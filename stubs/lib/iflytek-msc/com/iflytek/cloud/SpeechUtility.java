// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud.SpeechUtility): no iFlytek speech service is installed on this device.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;
    private final String params;

    private SpeechUtility(Context context, String params) {
        this.params = params;
    }

    /** Registers the app with the engine ("appid=..."); returns the utility object. */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(context, params);
        return utility;
    }

    public static synchronized SpeechUtility getUtility() {
        if (utility == null) utility = new SpeechUtility(null, "");
        return utility;
    }

    /** Whether the iFlytek speech service app is installed: it is not. */
    public boolean checkServiceInstalled() {
        return false;
    }

    /** Opens the engine's settings screen for a component ("tts"); there is no engine to open. */
    public boolean openEngineSettings(String component) {
        return false;
    }
}
