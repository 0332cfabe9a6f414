/*
 * Presents a dialog, inflated from its own layout resource, that starts with only a title and
 * reveals optional parts on request. Construction hides the edit field, message, all three buttons
 * and both dividers; longer constructors chain through the shorter ones, each showing one more
 * button with its title. show makes the dialog non-cancelable and centers its window, while the
 * setters attach listeners or fill and reveal the message and edit field.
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

public class TipDialog3 {
    private Context context;
    private AlertDialog dialog;
    /**
     * Title and message views are public here, letting callers restyle or update them directly
     * after construction.
     */
    public TextView titleTv;
    public EditText editText;
    public TextView contentTv;
    private Button ok;
    private Button cancel;
    private Button bt;
    private View line1;
    private View line2;

    public TipDialog3(Context context , String title) {
        this.context = context;
        dialog = new AlertDialog.Builder(context, R.style.Theme_Transparent).create();
        View v = LayoutInflater.from(context).inflate(R.layout.tipdialog_layout5, null);
        dialog.setView(v);
        // The title is set once here; later changes go through the public titleTv field.
        titleTv = (TextView) v.findViewById(androidx.media.R.id.title);
        titleTv.setText(title);

        editText = (EditText) v.findViewById(R.id.editText);
        contentTv = (TextView) v.findViewById(com.bumptech.glide.R.id.content);

        editText.setVisibility(View.GONE);
        contentTv.setVisibility(View.GONE);

        ok = (Button) v.findViewById(R.id.ok);
        ok.setVisibility(View.GONE);
        cancel = (Button) v.findViewById(R.id.cancel);
        cancel.setVisibility(View.GONE);
        bt = (Button) v.findViewById(R.id.bt);
        bt.setVisibility(View.GONE);
        line1 = v.findViewById(androidx.media.R.id.line1);
        line1.setVisibility(View.GONE);
        line2 = v.findViewById(R.id.line2);
        line2.setVisibility(View.GONE);
    }
    public TipDialog3(Context context, String title, String ok_title) {
        this(context,title);
        ok.setVisibility(View.VISIBLE);
        // A single-button dialog shows no divider line.
        ok.setText(ok_title);
    }

    public TipDialog3(Context context, String title, String ok_title, String cancel_title) {
        this(context,title,ok_title);
        cancel.setVisibility(View.VISIBLE);
        cancel.setText(cancel_title);
        line2.setVisibility(View.VISIBLE);
    }

    public TipDialog3(Context context, String title, String ok_title, String cancel_title, String bt_title) {
        this(context,title,ok_title, cancel_title);
        bt.setVisibility(View.VISIBLE);
        bt.setText(bt_title);
        line1.setVisibility(View.VISIBLE);
        line2.setVisibility(View.VISIBLE);
    }

    public void show() {
        // Centering is applied after show by writing the gravity back through setAttributes.
        dialog.show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
    public void  hideContentTv(){
        // Hides the message without clearing it, so a later setTextView call replaces the text and
        // shows it again.
        contentTv.setVisibility(View.GONE);
    }
    public void setTextView(String text){
        contentTv.setText(text);
        contentTv.setVisibility(View.VISIBLE);
    }
    public void setEditText(String text){
        editText.setText(text);
        editText.setVisibility(View.VISIBLE);
    }
    public void dismiss() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    public void setOk(View.OnClickListener onClickListener) {
        // Each setter replaces any earlier listener; clicks do not close the dialog, so the
        // listener must call dismiss when needed.
        ok.setOnClickListener(onClickListener);
    }

    public void setCanel(View.OnClickListener onClickListener) {
        cancel.setOnClickListener(onClickListener);
    }

    public void setBt(View.OnClickListener onClickListener) {
        bt.setOnClickListener(onClickListener);
    }

    public boolean isShowing(){
        return  dialog.isShowing();
    }
}
