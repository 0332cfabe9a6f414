/*
 * Shows full-screen notices built from layout files, and force-stops the app's processes. Each
 * dialog is shown first, then made non-cancellable and centred through its window. reboot and
 * showJobdateErrDia restart at SplashActivity in a cleared task, either when the button is pressed
 * or when a delayed Runnable fires, and the button removes that Runnable first. showErrorDialog
 * only closes itself. killAppProcess kills other processes first and its own last.
 */
package cn.braretra.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.activity.SplashActivity;
import cn.braretra.client.model.Information;
import cn.braretra.client.waitab10anvs.R;

import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * Stateless. Each dialog call makes its own Handler, Runnable and dialog.
 */
public class RebootUtils {

    /**
     * The restart path for a button press and for the 5-second timeout is the same code. The
     * message replaces the layout's text only when non-empty.
     */
    public static void reboot(final Activity activity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_Transparent);
        LayoutInflater inflater = activity.getLayoutInflater();
        final View view = inflater.inflate(R.layout.reboot_dialog, null);
        builder.setView(view);

        TextView remind = (TextView) view.findViewById(R.id.remind0);
        // A null text view or a message rejected by StringUtils.isNotEmpty leaves the layout's own
        // text in place.
        if (remind != null && StringUtils.isNotEmpty(message)) {
            remind.setText(message);
        }

        // show() creates the window, so it must come before getWindow. The non-cancellable flags
        // make the button or the timer the only ways out.
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.gravity = Gravity.CENTER;
        window.setAttributes(attrs);

        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread with one, such as the UI thread.
        final Handler handler = new Handler();
        final Runnable jumpSplash = new Runnable() {
            @Override
            public void run() {
                // isShowing guards against dismissing a dialog that has already been closed.
                if (dialog.isShowing()) dialog.dismiss();
                Intent toMain = new Intent(activity, SplashActivity.class);
                // CLEAR_TASK only takes effect together with NEW_TASK; it removes the current
                // task's activities so the splash screen becomes the root.
                toMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                // Passes isCreate=false to SplashActivity.
                toMain.putExtra("isCreate", false);
                activity.startActivity(toMain);
            }
        };
        btn_ok.setOnClickListener(v -> {
            // Removing the pending Runnable stops the timer from launching the splash screen a
            // second time after the click.
            handler.removeCallbacks(jumpSplash);
            if (dialog.isShowing()) dialog.dismiss();
            Intent toMain = new Intent(activity, SplashActivity.class);
            toMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
            toMain.putExtra("isCreate", false);
            activity.startActivity(toMain);
        });
        handler.postDelayed(jumpSplash, 5000);//5秒后重启
    }

    /**
     * Closes on the button or after 10 seconds, with no restart. The text view is set without a
     * null check, unlike in reboot.
     */
    public static void showErrorDialog(Activity activity, String errMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_Transparent);
        LayoutInflater inflater = activity.getLayoutInflater();
        final View view = inflater.inflate(R.layout.reboot_dialog, null);
        builder.setView(view);

        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView remind = (TextView) view.findViewById(R.id.remind0);
        remind.setText(errMsg);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.gravity = Gravity.CENTER;
        window.setAttributes(attrs);

        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        final Handler handler = new Handler();
        final Runnable jumpSplash = new Runnable() {
            @Override
            public void run() {
                // The timer is not removed on click, but this isShowing check makes a later run do
                // nothing.
                if (dialog.isShowing()) dialog.dismiss();
            }
        };
        btn_ok.setOnClickListener(v -> {
            if (dialog.isShowing()) dialog.dismiss();
        });
        handler.postDelayed(jumpSplash, 10000);//10秒后关闭
    }

    /**
     * The call row, close button and data text are hidden, so only the title and the restart
     * button, relabelled "OK", remain. The title is built from Information's jobfrom. Restart
     * works as in reboot, but the timer is 3 seconds.
     */
    public static void showJobdateErrDia(final Activity activity, String jobdate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_Transparent);
        LayoutInflater inflater = activity.getLayoutInflater();
        final View view = inflater.inflate(R.layout.wrong_jobdate_dialog, null);
        builder.setView(view);

        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.gravity = Gravity.CENTER;
        window.setAttributes(attrs);

        Button btn_close = (Button) view.findViewById(R.id.btn_close);
        Button btn_restart = (Button) view.findViewById(R.id.btn_restart);
        TextView tv_data = (TextView) view.findViewById(R.id.tv_data);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        LinearLayout ll_call = (LinearLayout) view.findViewById(R.id.ll_call);

        ll_call.setVisibility(View.GONE);
        btn_close.setVisibility(View.GONE);
        tv_data.setVisibility(View.GONE);

        if (jobdate.length() > 10) {
            jobdate = jobdate.substring(0, 10);
        }
        jobdate = jobdate.replaceAll("-", "/");

        String jobfrom = Information.getInstance().getJobfrom();
        // jobfrom must have at least 6 characters, or substring or insert throws. For example,
        // "AB12CDEF" gives "12" and "CDEF", and the title shows "CD/EF/12".
        String juderMonth = jobfrom.substring(2, 4);
        String jobdateStr = jobfrom.substring(4);

        StringBuffer jobSb = new StringBuffer();
        jobSb.append(jobdateStr);
        jobSb.insert(2, "/");
        jobSb.append("/").append(juderMonth);
        tv_title.setText("Wrong Register Date: " + jobSb + "\n" + "Restarting iServ");
        btn_restart.setText("OK");


        final Handler handler = new Handler();
        final Runnable jumpSplash = new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) dialog.dismiss();
                Intent toMain = new Intent(activity, SplashActivity.class);
                toMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                toMain.putExtra("isCreate", false);
                activity.startActivity(toMain);
            }
        };
        btn_restart.setOnClickListener(v -> {
            handler.removeCallbacks(jumpSplash);
            if (dialog.isShowing()) dialog.dismiss();
            Intent toMain = new Intent(activity, SplashActivity.class);
            toMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
            toMain.putExtra("isCreate", false);
            activity.startActivity(toMain);
        });
        // Restarts 3000 ms after showing unless the button already did.
        handler.postDelayed(jumpSplash, 3000);//3秒后重启
    }

    /**
     * The current process must be killed last, because once it dies no later line runs.
     */
    public static void killAppProcess(Context context) {
        //注意：不能先杀掉主进程，否则逻辑代码无法继续执行，需先杀掉相关进程最后杀掉主进程
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> mList = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : mList) {
            // Kills every listed process except this one.
            if (runningAppProcessInfo.pid != android.os.Process.myPid()) {
                Logger.d("kill11");
                android.os.Process.killProcess(runningAppProcessInfo.pid);
            }
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : mList) {
            // killBackgroundProcesses runs at most once, because of the break, and only if a
            // listed process name equals the package name.
            if (runningAppProcessInfo.processName.equals(context.getPackageName())) {
                Logger.d("kill22");
                mActivityManager.killBackgroundProcesses(context.getPackageName());
                break;
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        // Reached only if killProcess has not already ended the process.
        System.exit(0);
    }

}
