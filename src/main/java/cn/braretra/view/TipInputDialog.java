/*
 * Builds a centered dialog that cannot be cancelled, from an inflated layout whose title is always
 * shown and whose text field, message text and three buttons start hidden. The constructor
 * overloads chain together, each one revealing one more button (ok, then cancel, then the extra
 * button) along with its divider lines. Callers fill in the message or input text, attach click
 * listeners, then call show.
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

public class TipInputDialog {
    private Context context;
    private AlertDialog dialog;
    private TextView titleTv;
    public EditText editText;
    private TextView contentTv;
    private Button ok, cancel, bt;
    private View line1, line2;

    /**
     * The base constructor hides every optional view, so the overloads below only ever need to
     * make views visible.
     */
    public TipInputDialog(Context context, String title) {
        super();
        this.context = context;
        dialog = new AlertDialog.Builder(context, R.style.Theme_Transparent).create();
        View view = LayoutInflater.from(context).inflate(R.layout.tip_input_dialog_layout, null);
        dialog.setView(view);

        titleTv = (TextView) view.findViewById(R.id.title);
        titleTv.setText(title);

        editText = (EditText) view.findViewById(R.id.editText);
        contentTv = (TextView) view.findViewById(R.id.content);
        editText.setVisibility(View.GONE);
        contentTv.setVisibility(View.GONE);

        ok = (Button) view.findViewById(R.id.ok);
        ok.setVisibility(View.GONE);
        cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setVisibility(View.GONE);
        bt = (Button) view.findViewById(R.id.bt);
        bt.setVisibility(View.GONE);
        line1 = view.findViewById(R.id.line1);
        line1.setVisibility(View.GONE);
        line2 = view.findViewById(R.id.line2);
        line2.setVisibility(View.GONE);
    }
    public TipInputDialog(Context context, String title, String ok) {
        this(context, title);
        this.ok.setVisibility(View.VISIBLE);
        this.ok.setText(ok);
    }

    public TipInputDialog(Context context, String title, String ok, String cancel) {
        this(context, title, ok);
        this.cancel.setVisibility(View.VISIBLE);
        this.cancel.setText(cancel);
        // With only ok and cancel, line2 is the single divider between the two buttons.
        this.line2.setVisibility(View.VISIBLE);
    }

    public TipInputDialog(Context context, String title, String ok, String cancel, String btText) {
        this(context, title, ok, cancel);
        this.bt.setVisibility(View.VISIBLE);
        this.bt.setText(btText);
        // With all three buttons, both dividers are shown; line2 is set again here even though the
        // chained constructor already made it visible.
        this.line1.setVisibility(View.VISIBLE);
        this.line2.setVisibility(View.VISIBLE);
    }

    public void show() {
        dialog.show();

        // 设置dialog不可取消
        dialog.setCancelable(false);
        // 设置dialog居中
        Window window = dialog.getWindow();
        // Gravity is applied to the window's current attributes after show, centering the dialog
        // on screen.
        WindowManager.LayoutParams lParams = window.getAttributes();
        lParams.gravity = Gravity.CENTER;
        window.setAttributes(lParams);
    }

    public void hideContentTv(){
        contentTv.setVisibility(View.GONE);
    }
    public void setTextView(String content) {
        contentTv.setText(content);
        contentTv.setVisibility(View.VISIBLE);
    }
    public void setEditText(String hint) {
        // The argument goes in as real text, not a hint, so it prefills the field; editText is
        // public so callers can read the entry.
        editText.setText(hint);
        editText.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        // The isShowing check makes repeated or early dismiss calls do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    /**
     * Each setter only attaches a listener; a button whose constructor left it hidden stays
     * invisible and cannot be clicked.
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

    public boolean isShowing(){
        return dialog.isShowing();
    }
}
