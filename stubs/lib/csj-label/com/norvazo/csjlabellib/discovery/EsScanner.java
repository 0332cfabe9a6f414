// Stand-in for the label printer library's discovery.EsScanner (ES identify-command search); no ES device answers here.
package com.norvazo.csjlabellib.discovery;

import android.content.Context;

public class EsScanner {
    private boolean running;

    public EsScanner(Context context) {
    }

    public static EsDeviceInfo[] getCachedDevices() {
        return new EsDeviceInfo[0];
    }

    public void setRecvTimeout(int timeoutSec) {
    }

    public int start() {
        running = false;
        return 0;
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        running = false;
    }

    /** Nothing found: error code 1500, like the other scanners when no device replies. */
    public String[] getFoundIps(int[] errorCode) {
        errorCode[0] = 1500;
        return new String[0];
    }

    public EsDeviceInfo[] getDevices() {
        return new EsDeviceInfo[0];
    }
}
