/*
 * Builds a centered horizontal ProgressDialog whose title resource id and message come from the
 * arguments stored by newInstance. Progress starts at 0 with a maximum of 100. The back key and
 * outside touches cannot close it.
 */
package cn.braretra.client.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class HorizontalProgressDialogFragment extends DialogFragment2 {

    /**
     * title is a string resource id, because onCreateDialog passes it to setTitle(int).
     */
    public static HorizontalProgressDialogFragment newInstance(int title, String message) {
        HorizontalProgressDialogFragment fragment = new HorizontalProgressDialogFragment();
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
        // A maximum of 100 means a progress value reads directly as a percent, so 40 fills 40% of
        // the bar.
        dig.setMax(100);
        dig.setProgress(0);
        // 设置对话框标题
        dig.setTitle(title);
        // 设置提示信息
        dig.setMessage(message);
        dig.setCancelable(false);
        dig.setCanceledOnTouchOutside(false);
        Window window = dig.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        return dig;
    }

}
