package cn.braretra.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.braretra.client.waitab10anvs.databinding.LoaddialogLayoutBinding;

/**
 * "Please wait" dialog with one line of text (layout loaddialog_layout). It cannot be cancelled by
 * the back key or outside taps unless the caller allows it; the cancel button stays hidden until
 * showCancelBtn(), and the caller sets its listener on btn_cancel.
 */
public class LoadDialog {
    public AlertDialog dialog;
    public Button btn_cancel;
    private TextView content;

    public LoadDialog(Context context) {
        this(context, "Loading...");
    }

    public LoadDialog(Context context, String text) {
        LoaddialogLayoutBinding binding = LoaddialogLayoutBinding.inflate(LayoutInflater.from(context));
        content = binding.content;
        btn_cancel = binding.btnCancel;
        btn_cancel.setVisibility(View.GONE);
        content.setText(text);
        dialog = new AlertDialog.Builder(context).create();
        dialog.setView(binding.getRoot());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void setText(String text) {
        content.setText(text);
    }

    public void showCancelBtn() {
        btn_cancel.setVisibility(View.VISIBLE);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void show() {
        dialog.show();
    }

    /** Does nothing when not showing, so it may be called more than once. */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window was already gone with its activity
                e.printStackTrace();
            }
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
