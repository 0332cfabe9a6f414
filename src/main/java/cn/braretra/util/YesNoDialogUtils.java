/*
 * Builds a non-cancellable two-button AlertDialog from text set beforehand and routes button
 * presses to an onDialogClickListener, which decides when the dialog closes.
 */
package cn.braretra.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** A question with two buttons: the right one is "yes", the left one "no". */
public class YesNoDialogUtils {

    private final Context context;
    private String content = "";
    private String rightText = "";
    private String leftText = "";
    private onDialogClickListener listener;
    private AlertDialog dialog;

    public interface onDialogClickListener {
        void onYesclickListener(View view, Dialog dialog);

        void onNoclickListener(View view, Dialog dialog);
    }

    public YesNoDialogUtils(Context context) {
        this.context = context;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDialogRightButtonTxt(String text) {
        this.rightText = text;
    }

    public void setDialogLeftButtonTxt(String text) {
        this.leftText = text;
    }

    /** The listener may be set after show(); it is looked up when a button is pressed. */
    public void setDialogclickListener(onDialogClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Each show() builds a new dialog from the current texts, so the setters take effect only
        // when called before it. Both buttons are built with null listeners.
        dialog = new AlertDialog.Builder(context)
                .setMessage(content)
                .setPositiveButton(rightText, null)
                .setNegativeButton(leftText, null)
                .setCancelable(false)
                .create();
        // The buttons exist only once the dialog is shown. Setting their click listeners here
        // replaces the builder's handling, so a press no longer closes the dialog by itself.
        dialog.setOnShowListener(d -> {
            final View yes = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            final View no = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            yes.setOnClickListener(v -> {
                // With no listener, a press just dismisses the dialog. With a listener, closing is
                // left to it through the Dialog it receives.
                if (listener != null) listener.onYesclickListener(v, dialog); else dialog.dismiss();
            });
            no.setOnClickListener(v -> {
                if (listener != null) listener.onNoclickListener(v, dialog); else dialog.dismiss();
            });
        });
        DialogUtils.show(dialog);
    }
}
