/*
 * Handles messages for an activity: one whose what is 888 locks it to landscape, or to reverse
 * landscape when DiSettings.set_kvd_upside_down is set; every message then goes to the base
 * Handler.
 */
package cn.braretra.client.fragment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;

import cn.braretra.client.service.DiSettings;

public class ChangeOrientationHandler extends Handler {
    private Activity activity;

    public ChangeOrientationHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 888) {
            int w = msg.arg1;
            // The flag is read when each message is handled, so a change applies from the next
            // message on.
            if (DiSettings.set_kvd_upside_down) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        super.handleMessage(msg);
    }
}
