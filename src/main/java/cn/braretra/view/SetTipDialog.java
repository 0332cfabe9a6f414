/*
 * Builds a centered, non-cancelable prompt dialog whose optional parts are switched on by the
 * choice of constructor. The two-argument constructor hides everything except the title. Each
 * longer constructor calls the shorter one and then reveals one more labelled button plus the
 * divider lines it needs. Content text and the input field appear only when setTextView() or
 * setEditText() is called, and callers attach button behavior through the three setters.
 */
package cn.braretra.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.braretra.client.waitab10anvs.R;

public class SetTipDialog {
    private Context context;
    private AlertDialog dialog;
    private TextView titleTv, contentTv;
    /**
     * Public so callers can read what the user typed once setEditText() has made the field
     * visible.
     */
    public EditText editText;
    private Button ok, cancel, bt;
    private View line1, line2;

    public SetTipDialog(Context context, String title) {
        this.context = context;
        dialog = new AlertDialog.Builder(context, R.style.Theme_Transparent).create();
        View view = LayoutInflater.from(context).inflate(R.layout.tip_input_dialog_layout, null);
        dialog.setView(view);
        titleTv = (TextView) view.findViewById(androidx.media.R.id.title);
        titleTv.setText(title);
        editText = (EditText) view.findViewById(R.id.editText);
        contentTv = (TextView) view.findViewById(com.bumptech.glide.R.id.content);
        // Both stay hidden until setTextView() or setEditText() supplies content.
        editText.setVisibility(View.GONE);
        contentTv.setVisibility(View.GONE);
        ok = (Button) view.findViewById(R.id.ok);
        ok.setVisibility(View.GONE);
        cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setVisibility(View.GONE);
        bt = (Button) view.findViewById(R.id.bt);
        bt.setVisibility(View.GONE);
        line1 = view.findViewById(androidx.media.R.id.line1);
        line1.setVisibility(View.GONE);
        line2 = view.findViewById(R.id.line2);
        line2.setVisibility(View.GONE);
    }

    public SetTipDialog(Context context, String title, String ok) {
        this(context, title);
        this.ok.setVisibility(View.VISIBLE);
        this.ok.setText(ok);
    }

    /**
     * Two buttons: line2 is shown to separate ok from cancel.
     */
    public SetTipDialog(Context context, String title, String ok, String cancel) {
        this(context, title, ok);
        this.cancel.setVisibility(View.VISIBLE);
        this.cancel.setText(cancel);
        this.line2.setVisibility(View.VISIBLE);
    }

    /**
     * Three buttons: line1 is added for the third button, and line2 stays visible as set by the
     * chained constructor.
     */
    public SetTipDialog(Context context, String title, String ok, String cancel, String bt) {
        this(context, title, ok, cancel);
        this.bt.setVisibility(View.VISIBLE);
        this.bt.setText(bt);
        this.line1.setVisibility(View.VISIBLE);
        this.line2.setVisibility(View.VISIBLE);
    }

    public void show() {
        // Because of setCancelable(false), the dialog closes only when a button listener or other
        // caller invokes dismiss(); the gravity setting centers the window.
        dialog.show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public void hideContentTv() {
        contentTv.setVisibility(View.GONE);
    }

    public void setTextView(String content) {
        contentTv.setText(content);
        contentTv.setVisibility(View.VISIBLE);
    }

    public void setEditText(String content) {
        editText.setText(content);
        editText.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        if ((dialog != null) && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Listeners are not tied to dismiss(), so each listener decides whether the dialog closes.
     */
    public void setOk(View.OnClickListener listener) {
        ok.setOnClickListener(listener);
    }

    public void setCanel(View.OnClickListener listener) {
        cancel.setOnClickListener(listener);
    }

    public void setBt(View.OnClickListener listener) {
        bt.setOnClickListener(listener);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
