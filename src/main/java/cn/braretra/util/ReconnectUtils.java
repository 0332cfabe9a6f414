/*
 * Shows a non-cancellable, centred connection-timeout dialog in English or Chinese, chosen by
 * Enus. The reconnect callback runs after 3 seconds unless a button is pressed first. Retry runs
 * reconnect at once, Ask runs ask, and Cancel runs neither. Every button removes the pending timer
 * so reconnect cannot run twice.
 */
package cn.braretra.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.braretra.client.callback.OkInterface;
import cn.braretra.client.waitab10anvs.R;

public class ReconnectUtils {

    /**
     * Both callbacks are called on the thread that created the Handler, which is this caller's
     * thread.
     */
    public static void reconnect(
            Activity activity, boolean Enus,
            OkInterface reconnect, OkInterface ask) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_Transparent);
        LayoutInflater inflater = activity.getLayoutInflater();
        final View view = inflater.inflate(R.layout.reconnect_dialog, null);
        builder.setView(view);

        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.gravity = Gravity.CENTER;
        window.setAttributes(attrs);

        TextView tv = (TextView) view.findViewById(R.id.remind0);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        Button btn_ask = (Button) view.findViewById(R.id.btn_ask);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

        String retry, callStaff, cancel;
        if (Enus) {
            tv.setText("Connection timeout, \nreconnect after 3 seconds");
            retry = "Retry";
            callStaff = "Ask staff for help";
            cancel = "Cancel";
        } else {
            tv.setText("连接超时，3秒后重连");
            retry = "重试";
            callStaff = "询问服务员";
            cancel = "取消";
        }
        btn_ok.setText(retry);
        btn_ask.setText(callStaff);
        btn_cancel.setText(cancel);

        final Handler handler = new Handler();
        final Runnable jumpSplash = new Runnable() {
            @Override
            public void run() {
                // The callback runs before the dialog is dismissed.
                reconnect.done();//重连
                dialog.dismiss();
            }
        };
        btn_ok.setOnClickListener(v -> {
            // Removing the timer first keeps reconnect.done from running again after 3 seconds.
            handler.removeCallbacks(jumpSplash);
            reconnect.done();//重连
            dialog.dismiss();
        });
        // Cancel only closes the dialog; no callback runs.
        btn_cancel.setOnClickListener(v -> {
            handler.removeCallbacks(jumpSplash);
            dialog.dismiss();
        });
        btn_ask.setOnClickListener(v -> {
            handler.removeCallbacks(jumpSplash);
            ask.done();//询问服务员
            dialog.dismiss();
        });
        // The 3-second delay matches the "3 seconds" in both message texts, so a change here must
        // change both strings too.
        handler.postDelayed(jumpSplash, 3 * 1000);// 3秒后自动重连
    }
}
