/*
 * Polls InformationDao.findCallInformation on a background thread every ten seconds and posts a
 * notification for the first pending waiter call. Tapping or dismissing that notification sends a
 * one-shot broadcast to NotificationBroadcastReceiver with the notification id and table number,
 * and the receiver cancels the notification and reports the call. onStartCommand starts the poller
 * when none is alive, and onDestroy interrupts it. The static isCallRunning flag is set true while
 * polling and false on destroy.
 */
package cn.braretra.client.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import cn.braretra.client.dao.InformationDao;
import cn.braretra.client.model.Callinformation;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;

import java.util.List;

/**
 * 推送通知服务
 *
 */
public class NotificationService extends Service {

    private MessageThread messageThread = null; // 消息线程

    private Intent messageIntent = null; // 消息Intent

    private PendingIntent messagePendingIntent = null; // 消息PendingIntent

    /**
     * Serves as the notification id, as the channel id in text form and as the TYPE extra, so the
     * receiver cancels exactly this notification. Every call reuses it, so a new call replaces the
     * one already shown.
     */
    private int messageNotificationID = 10000; // 消息通知ID

    /**
     * One builder, with the service itself as context, is reused for every notification, and each
     * call sets the same fields again before building.
     */
    private NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(NotificationService.this);

    private NotificationManager messageNotificatioManager = null; // 消息通知Manager

    Vibrator  vibrator ;
    public static boolean isCallRunning = true;
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported: the service is only started, and a null binder gives clients
        // no interface.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        messageNotificatioManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        messageIntent = new Intent(this,NotificationBroadcastReceiver.class);
        messagePendingIntent = PendingIntent.getActivity(this, 0, messageIntent, PendingIntent.FLAG_IMMUTABLE);
        // Each start command registers another receiver; a polling thread starts only when none
        // is running yet.
        if (messageThread == null || !messageThread.isAlive()) {
            messageThread = new NotificationService.MessageThread();
            isCallRunning = true;
            messageThread.start();
        }

        //注册广播接收器
        BroadcastReceiver br = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(messageNotificationID)) {
                }
            }
        };
        // The filter's action is the notification id as text, for example "10000".
        // RECEIVER_NOT_EXPORTED means other apps cannot send broadcasts to this receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("" + messageNotificationID);
        androidx.core.content.ContextCompat.registerReceiver(this, br, filter, androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 显示通知
     * @param callInformation
     */
    public void showButtonNotify(Callinformation callInformation) {
        // A call without an autoid is skipped. For table "12" the content text reads "桌号:12  "
        // followed by the call's time.
        if (callInformation != null && StringUtils.isNotEmpty(callInformation.getAutoid())) {
            Intent buttonIntent = new Intent(this,NotificationBroadcastReceiver.class);
            buttonIntent.setAction("notification_clicked");
            buttonIntent.putExtra(NotificationBroadcastReceiver.TYPE, messageNotificationID);
            buttonIntent.putExtra("tabno", callInformation.getTabno());

            // Both PendingIntents use request code 0 but have different actions, so they stay
            // separate. FLAG_ONE_SHOT lets each fire only once; FLAG_UPDATE_CURRENT puts this call's
            // table into one not yet fired.
            PendingIntent intent = PendingIntent.getBroadcast(this, 0, buttonIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            //设置删除intent
            Intent dstart = new Intent(this,NotificationBroadcastReceiver.class);
            dstart.setAction("notification_cancelled");
            dstart.putExtra(NotificationBroadcastReceiver.TYPE, messageNotificationID);
            dstart.putExtra("tabno", callInformation.getTabno());
            PendingIntent deletedPendingIntent = PendingIntent.getBroadcast(
                    this, 0, dstart, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // Notification channels exist from Android 8.0 (API 26). Creating a channel whose id
            // already exists keeps the user's settings, so repeating this on every poll is
            // allowed.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) // 通知渠道
                messageNotificatioManager.createNotificationChannel(new android.app.NotificationChannel("" + messageNotificationID, "呼叫服务员", NotificationManager.IMPORTANCE_DEFAULT));
            // The vibration pattern means wait 0 ms, vibrate 300 ms, pause 500 ms, then vibrate
            // 700 ms.
            mBuilder   .setChannelId("" + messageNotificationID).setContentTitle("呼叫服务员")//设置通知栏标题
                    .setContentText("桌号:"+callInformation.getTabno()+"  "+callInformation.getTime()) //设置通知栏显示内容
                    .setTicker("呼叫服务员 桌号:"+callInformation.getTabno()  ) //通知首次出现在通知栏，带上升动画效果的
                    .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示
                    .setPriority(Notification.PRIORITY_DEFAULT) //设置该通知优先级
                    .setOngoing(false)//不设为正在进行的通知
                    .setDefaults(Notification.DEFAULT_ALL)//使用当前用户默认的声音、闪灯和振动设置
                    .setSound(defaultSoundUri)
                    .setContentIntent(intent)
                    .setDeleteIntent(deletedPendingIntent)
                    .setSmallIcon(R.drawable.ic_launcher)//设置通知小ICON
                    .setVibrate(new long[] {0, 300, 500, 700});
            mBuilder.build();

            //执行通知
            messageNotificatioManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Posting under the same id replaces any earlier notification, so at most one call is
            // visible. While a call stays pending, each poll posts it again and alerts again.
            messageNotificatioManager.notify(messageNotificationID, mBuilder.build());
        }
    }
    /**
     * 消息线程
     */
    class MessageThread extends Thread {
        public void run() {
            // Only the first call in the list is shown on each poll. A TcpException skips the
            // sleep, so the next poll follows at once. onDestroy's interrupt ends the loop.
            while (!isInterrupted()) {
                isCallRunning=true;
                try {
                    // A null or empty list means there is no pending call, and only the sleep
                    // follows.
                    List<Callinformation> list= InformationDao.findCallInformation();
                    if(list!=null&&list.size()>0){
                        showButtonNotify(list.get(0));
                    }
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    // Sleep clears the interrupted status when it throws, so without this break
                    // the loop condition would see no interrupt and polling would go on.
                    break;
                } catch (TcpException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds an activity PendingIntent for an empty Intent, using request code 1 and the caller's
     * flags.
     */
    public PendingIntent getDefalutIntent(int flags,String type) {
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, new Intent(), flags);
        return pendingIntent;
    }

    @Override
    public void onDestroy() {
        isCallRunning = false;
        // messageThread is null if the service never received a start command. If the thread is
        // inside the fetch when interrupted, the flag stays set, so the next sleep throws at once
        // and the loop ends.
        if (messageThread != null) messageThread.interrupt();
        super.onDestroy();
    }
}
