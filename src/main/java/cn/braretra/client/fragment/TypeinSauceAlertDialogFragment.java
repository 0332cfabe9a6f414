/*
 * Builds a centred AlertDialog that asks the user to type a sauce, with its title taken from the
 * "title" argument. OK passes the trimmed text under "sauce" to the host activity's
 * doPositiveClick with DIALOG_TYPEIN_SAUCE, but only if the text is not empty. Cancel has no
 * listener and simply closes the dialog.
 */
package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;

public class TypeinSauceAlertDialogFragment extends DialogFragment2 {

    public static TypeinSauceAlertDialogFragment newInstance(String title) {
        TypeinSauceAlertDialogFragment f = new TypeinSauceAlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String title = args.getString("title");

        LayoutInflater inflater = getLifecycleActivity().getLayoutInflater();

        View layout = inflater.inflate(R.layout.dialog_typein_sauce, null);

        final TextView nameEdit = (TextView) layout.findViewById(R.id.open_item_name_edit);

        final EditText sauceEdit = new EditText(getLifecycleActivity());

        // The hosting activity must be a BaseFragmentActivity, because the OK handler casts it to
        // call doPositiveClick.
        AlertDialog dialog = new AlertDialog.Builder(getLifecycleActivity())
                .setView(sauceEdit).setTitle(title)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle data = new Bundle();
                        // Trimming turns "  mayo " into "mayo"; whitespace-only input becomes
                        // empty and returns without notifying the host, though the AlertDialog
                        // button still closes the dialog.
                        String trim = sauceEdit.getText().toString().trim();
                        if (StringUtils.isEmpty(trim)) {
                            return;
                        }
                        data.putString("sauce", trim);
                        ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(
                                DialogUtil.DIALOG_TYPEIN_SAUCE,
                                data);
                    }
                }).setNegativeButton(com.zenvevo.olapaysdk.R.string.cancel, null).create();
        // The window is centred once, when the dialog is created.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        return dialog;
    }
}
