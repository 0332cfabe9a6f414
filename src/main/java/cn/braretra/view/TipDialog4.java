/*
 * Builds a non-cancelable, centered dialog with a title, two optional edit fields, a message, a
 * checkbox and up to three buttons. The checkbox mirrors the static DiSettings.less_add_fee flag:
 * it starts from the flag's current value, and each toggle both persists the new value under the
 * key "less_add_fee" and updates the static field. Longer constructors chain to shorter ones,
 * revealing ok, then cancel, then bt; callers then attach listeners, fill fields and call show.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;

public class TipDialog4 {
    private Context context;
    private AlertDialog dialog;
    private TextView titleTv;
    public EditText editText;
    /**
     * Second public input, hidden until setEditText2 is called.
     */
    public EditText editText2;
    private TextView contentTv;
    private CheckBox cb_1;
    private Button ok;
    private Button cancel;
    private Button bt;
    private View line1;
    private View line2;

    public TipDialog4(Context context , String title) {
        this.context = context;
        dialog = new AlertDialog.Builder(context, R.style.Theme_Transparent).create();
        View v = LayoutInflater.from(context).inflate(R.layout.tipdialog_layout6, null);
        dialog.setView(v);
        titleTv = (TextView) v.findViewById(androidx.media.R.id.title);
        titleTv.setText(title);

        editText = (EditText) v.findViewById(R.id.editText);
        editText2 = (EditText) v.findViewById(R.id.editText2);
        contentTv = (TextView) v.findViewById(com.bumptech.glide.R.id.content);
        // The checkbox's visibility is never changed here, so it shows whatever the layout sets.
        cb_1 = (CheckBox) v.findViewById(R.id.cb_1);

        editText.setVisibility(View.GONE);
        editText2.setVisibility(View.GONE);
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

        // Set before the listener is attached, so this initial value does not trigger a write back
        // to settings.
        cb_1.setChecked(DiSettings.less_add_fee);
        cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both the stored setting and the static flag are updated, so the next dialog
                // opened starts from the new state.
                DiSettings.putBoolean("less_add_fee",isChecked);
                DiSettings.less_add_fee = isChecked;
            }
        });
    }
    public TipDialog4(Context context, String title, String ok_title) {
        this(context,title);
        ok.setVisibility(View.VISIBLE);
        ok.setText(ok_title);
    }

    public TipDialog4(Context context, String title, String ok_title, String cancel_title) {
        this(context,title,ok_title);
        cancel.setVisibility(View.VISIBLE);
        cancel.setText(cancel_title);
        line2.setVisibility(View.VISIBLE);
    }

    public TipDialog4(Context context, String title, String ok_title, String cancel_title, String bt_title) {
        this(context,title,ok_title, cancel_title);
        bt.setVisibility(View.VISIBLE);
        bt.setText(bt_title);
        line1.setVisibility(View.VISIBLE);
        line2.setVisibility(View.VISIBLE);
    }

    public void show() {
        dialog.show();
        // With cancelable off, the back key and outside taps leave the dialog open.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
    public void  hideContentTv(){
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
    /**
     * Fills and reveals the second field independently of the first.
     */
    public void setEditText2(String text){
        editText2.setText(text);
        editText2.setVisibility(View.VISIBLE);
    }
    public void dismiss() {
        // Checks isShowing first, so dismissing an already closed dialog does nothing.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    public void setOk(View.OnClickListener onClickListener) {
        ok.setOnClickListener(onClickListener);
    }

    public void setCanel(View.OnClickListener onClickListener) {
        cancel.setOnClickListener(onClickListener);
    }

    public void setBt(View.OnClickListener onClickListener) {
        // Replaces any earlier listener on bt; the button only shows when the five-argument
        // constructor was used.
        bt.setOnClickListener(onClickListener);
    }

    public boolean isShowing(){
        return  dialog.isShowing();
    }
}
