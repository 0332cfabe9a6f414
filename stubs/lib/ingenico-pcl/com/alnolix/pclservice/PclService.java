// Stand-in for the Ingenico PCL add-on service PclService (vendor library not available); no terminal is reached.
package com.alnolix.pclservice;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

public class PclService extends Service {
    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public PclService getService() {
            return PclService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public String getAddonVersion() {
        return "stand-in";
    }

    public void addDynamicBridgeLocal(int port, int direction) {
        // No companion terminal: no bridge is opened.
        Log.w("PclService", "no terminal, bridge on port " + port + " not opened");
    }
}
