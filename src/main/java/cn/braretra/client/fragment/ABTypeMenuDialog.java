/*
 * Shows a centered password prompt with cancel and OK buttons. When OK is pressed and the typed
 * text matches a fixed value, it reports success to the host activity through doPositiveClick.
 * Every button press closes the dialog.
 */
package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.waitab10anvs.R;

public class ABTypeMenuDialog extends DialogFragment2 implements View.OnClickListener
{
    private AlertDialog mDialog;
    private EditText password;

    /**
     * The passed bundle is ignored, so the fragment is created with no arguments.
     */
    public static ABTypeMenuDialog newInstance2(Bundle args)
    {
        ABTypeMenuDialog fragment = new ABTypeMenuDialog();
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        LayoutInflater inflater = getLifecycleActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.a_b_type_menu_password, null);
        mDialog = new AlertDialog.Builder(getLifecycleActivity()).setView(view).create();
        // A tap outside the dialog does not close it; only the two buttons do.
        mDialog.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.a_b_type_cancel).setOnClickListener(this);
        view.findViewById(R.id.a_b_type_ok).setOnClickListener(this);
        password = (EditText) view.findViewById(R.id.a_b_type_password);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        return mDialog;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.a_b_type_cancel:
                mDialog.dismiss();
                break;
            case R.id.a_b_type_ok:
                // Appending "" turns the Editable into a String so it can be compared with the
                // fixed literal; a mismatch just closes the dialog with no message.
                if ((password.getText() + "").equals("123789"))
                {
                    Bundle data = new Bundle();
                    data.putBoolean("abtype", true);
                    ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_A_B_TYPE_MENU, data);
                    mDialog.dismiss();
                } else
                {
                    mDialog.dismiss();
                }
                break;
        }
    }
}
