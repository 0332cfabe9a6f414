/*
 * Wraps a broadcast receiver for the screen-on, screen-off and user-present actions and forwards
 * each to one ScreenStateListener. begin stores the listener, registers the receiver with the
 * given context and at once reports the current power state; unregisterListener removes the same
 * receiver instance, so it belongs after begin.
 */
package cn.braretra.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/** Screen on / off and unlock (user present) events. */
public class ScreenListener {

    private final Context context;
    /**
     * One receiver instance per listener object, so the instance unregistered is the one
     * registered.
     */
    private final ScreenBroadcastReceiver receiver = new ScreenBroadcastReceiver();
    private ScreenStateListener listener;

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    public ScreenListener(Context context) {
        this.context = context;
    }

    /** Starts listening and reports the current state once. */
    public void begin(ScreenStateListener listener) {
        // Stored before registering, so a broadcast arriving right away already finds the
        // listener.
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Without a PowerManager the screen is reported as on; isInteractive covers the screen
        // being awake.
        if (pm == null || pm.isInteractive()) {
            // listener is called without a null check here, so begin needs a non-null listener.
            listener.onScreenOn();
        } else {
            listener.onScreenOff();
        }
    }

    public void unregisterListener() {
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // this call needs a prior begin.
        context.unregisterReceiver(receiver);
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (listener == null || intent == null) return;
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                listener.onUserPresent();
            }
        }
    }
}
