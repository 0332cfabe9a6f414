/*
 * Launches BrareTraClientActivity in a new task whenever this receiver gets a broadcast; the
 * new-task flag is needed when starting from a non-activity context.
 */
package cn.braretra.client.waitab10anvs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootUpReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent mainIntent = new Intent(context, BrareTraClientActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mainIntent);
    }

}
