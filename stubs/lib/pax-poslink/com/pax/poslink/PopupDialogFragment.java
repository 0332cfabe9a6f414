// Stand-in for the PAX POSLink demo class com.pax.poslink.PopupDialogFragment: a titled message popup; the activity may add buttons (e.g. "Try again").
package com.pax.poslink;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class PopupDialogFragment extends DialogFragment {
    /** The activity gets the builder before the dialog is made, to add its own buttons. */
    public interface OnPopupDialogListener {
        void OnPopupDialogListener(AlertDialog.Builder builder);
    }

    public static PopupDialogFragment newInstance(String title, String message, boolean setListener, boolean cancelable) {
        PopupDialogFragment f = new PopupDialogFragment();
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("message", message);
        b.putBoolean("setListener", setListener);
        b.putBoolean("cancelable", cancelable);
        f.setArguments(b);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle b = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setTitle(b.getString("title"))
                .setMessage(b.getString("message"))
                .setNegativeButton(android.R.string.ok, null);
        setCancelable(b.getBoolean("cancelable"));
        if (b.getBoolean("setListener") && requireActivity() instanceof OnPopupDialogListener) {
            ((OnPopupDialogListener) requireActivity()).OnPopupDialogListener(builder);
        }
        return builder.create();
    }
}
