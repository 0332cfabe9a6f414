/*
 * Works like HorizontalProgressDialogFragment, a centered horizontal progress dialog from 0 to 100
 * that the back key and outside touches cannot close, but adds a cancel button whose label comes
 * from the imported R class. newInstance also stores title and message in static fields, and show
 * uses those to add a newly built instance instead of the one it was called on. The transaction is
 * committed with commitAllowingStateLoss, so show can be called after the activity has saved its
 * state.
 */
package cn.braretra.client.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenvevo.olapaysdk.R;

public class HorizontalProgressDialogFragment2 extends DialogFragment2 {

    /**
     * These statics are shared by every instance, and the last newInstance call overwrites them.
     */
    private static String message;
    private static int title;

    public static HorizontalProgressDialogFragment2 newInstance(int title, String message) {
        HorizontalProgressDialogFragment2.title = title;
        HorizontalProgressDialogFragment2.message = message;
        HorizontalProgressDialogFragment2 fragment = new HorizontalProgressDialogFragment2();
        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int title = getArguments().getInt("title");
        String message = getArguments().getString("message");
        ProgressDialog dig = new ProgressDialog(getLifecycleActivity());
        // 设置对话进度条显示风格为水平滚动条
        dig.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dig.setMax(100);
        dig.setProgress(0);
        // 设置对话框标题
        dig.setTitle(title);
        // 设置提示信息
        dig.setMessage(message);
        dig.setCancelable(false);
        dig.setCanceledOnTouchOutside(false);
        // The listener is empty, but an AlertDialog button dismisses the dialog after its click,
        // so this button just closes the dialog without telling anyone.
        dig.setButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        Window window = dig.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        return dig;
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(newInstance(title, message), tag);
        ft.commitAllowingStateLoss();
    }

}
