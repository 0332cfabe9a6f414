/*
 * Handles a tap on or a dismissal of the waiter-call notification. It cancels the notification
 * whose id comes in the "type" extra, then passes the "tabno" extra to
 * InformationDao.updateCallInformation inside an AsyncTask, so the update runs off the main
 * thread. Both actions lead to the same update.
 */
package cn.braretra.client.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import cn.braretra.client.dao.InformationDao;
import cn.braretra.tcp.TcpException;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    Context context;
    public static final String TYPE = "type"; // 通知提示框类型
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int type = intent.getIntExtra(TYPE, -1);
        String tabno=intent.getStringExtra("tabno");
        this.context = context;
        // -1 is the default for a missing extra, so nothing is cancelled in that case.
        if (type != -1) {
            NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(type);
        }
        if(action.equals("notification_clicked")){
            new UpdateWaiterDataTask().execute(new String[]{tabno});
        }
        if(action.equals("notification_cancelled")){
            new UpdateWaiterDataTask().execute(new String[]{tabno});
        }
    }


    private class  UpdateWaiterDataTask extends AsyncTask<String, String, String> {
        protected String doInBackground(String... params) {
            try {
                InformationDao.updateCallInformation(params[0]);
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return params[0];
        }

        @Override
        protected void onPostExecute(String s) {

        }

    }
}
