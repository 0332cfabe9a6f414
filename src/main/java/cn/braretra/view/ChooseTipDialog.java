/*
 * Wraps an AlertDialog around the choose_tip_layout binding and hides the parts the two-choice
 * form does not use. The two check boxes behave like a radio pair, and tapping the text beside a
 * box checks it. The caller sets the choice texts and the ok and cancel listeners, then calls
 * show(). It reads cb1 or cb2 to learn the choice and calls dismiss() to close.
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
import android.widget.TextView;

import cn.braretra.client.waitab10anvs.databinding.ChooseTipLayoutBinding;

/**
 * Centred dialog (layout choose_tip_layout) that offers two ways to read an amount, one check box
 * each (cb1 with tv1, cb2 with tv2); checking one unchecks the other. ok and cancel take the
 * caller's listeners; the dialog is not dismissed by itself.
 */
public class ChooseTipDialog {
    private final AlertDialog dialog;
    private final TextView titleTv;
    public final CheckBox cb1;
    public final CheckBox cb2;
    private final TextView tv1;
    private final TextView tv2;
    private final Button ok;
    private final Button cancel;

    public ChooseTipDialog(Context context, String title, String ok_title, String cancel_title) {
        ChooseTipLayoutBinding b = ChooseTipLayoutBinding.inflate(LayoutInflater.from(context));
        dialog = new AlertDialog.Builder(context).create();
        dialog.setView(b.getRoot());
        titleTv = b.title;
        titleTv.setText(title);
        // The title row is hidden when the title is null or empty.
        titleTv.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        // The edit field, content text, extra button and line1 are not used in this form.
        b.editText.setVisibility(View.GONE);
        b.content.setVisibility(View.GONE);
        b.bt.setVisibility(View.GONE);
        b.line1.setVisibility(View.GONE);
        cb1 = b.cb1;
        cb2 = b.cb2;
        tv1 = b.tv1;
        tv2 = b.tv2;
        ok = b.ok;
        ok.setText(ok_title);
        cancel = b.cancel;
        cancel.setText(cancel_title);
        cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking a box clears the other, so unchecking one leaves both unchecked.
                // The other box's listener then fires with false and does nothing, so there is no
                // loop.
                if (isChecked) cb2.setChecked(false);
            }
        });
        cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) cb1.setChecked(false);
            }
        });
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label checks its box, and the listener above then unchecks the other
                // one.
                cb1.setChecked(true);
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb2.setChecked(true);
            }
        });
    }

    /** The texts of the two choices. */
    public void setTextMsg(String msg1, String msg2) {
        tv1.setText(msg1);
        tv2.setText(msg2);
    }

    public void show() {
        dialog.show();
        // Back presses and outside taps no longer close the dialog, so only the caller's listeners
        // or dismiss() can.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Centres the dialog window on the screen.
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public void dismiss() {
        // Does nothing when the dialog is not showing.
        if (dialog.isShowing())
            dialog.dismiss();
    }

    public void setOk(View.OnClickListener onClickListener) {
        // These are plain buttons in the custom view, so the dialog closes only if the listener
        // calls dismiss().
        ok.setOnClickListener(onClickListener);
    }

    public void setCanel(View.OnClickListener onClickListener) {
        cancel.setOnClickListener(onClickListener);
    }
}
