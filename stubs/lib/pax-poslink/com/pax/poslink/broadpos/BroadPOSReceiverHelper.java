// Stand-in for PAX POSLink (com.pax.poslink.broadpos.BroadPOSReceiverHelper): hands messages of the on-device BroadPOS payment app to a listener; no such app runs here, so none arrive.
package com.pax.poslink.broadpos;

import android.content.Context;

public class BroadPOSReceiverHelper {
    public interface ReceiverListener {
        void onReceiverFromBroadPOS(ReceiverResult result);
    }

    private static BroadPOSReceiverHelper instance;
    private ReceiverListener listener;

    public static synchronized BroadPOSReceiverHelper getInstance(Context context) {
        if (instance == null) instance = new BroadPOSReceiverHelper();
        return instance;
    }

    public void setReceiverListener(ReceiverListener listener) {
        this.listener = listener;
    }
}
