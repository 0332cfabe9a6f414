// Stand-in for the PAX POSLink demo class com.pax.poslink.ProgressDialogFragment: the "processing payment" spinner; the activity adds its buttons.
package com.pax.poslink;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class ProgressDialogFragment extends DialogFragment {
    /** The activity gets the dialog before it shows, to add buttons and listeners (e.g. cancel the transaction). */
    public interface OnSetListener {
        void onSetListener(ProgressDialog dialog);
    }

    public static ProgressDialogFragment newInstance(String message, boolean setListener, boolean cancelable) {
        ProgressDialogFragment f = new ProgressDialogFragment();
        Bundle b = new Bundle();
        b.putString("message", message);
        b.putBoolean("setListener", setListener);
        b.putBoolean("cancelable", cancelable);
        f.setArguments(b);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle b = requireArguments();
        ProgressDialog d = new ProgressDialog(requireActivity());
        d.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        d.setMessage(b.getString("message"));
        setCancelable(b.getBoolean("cancelable"));
        if (b.getBoolean("setListener") && requireActivity() instanceof OnSetListener) {
            ((OnSetListener) requireActivity()).onSetListener(d);
        }
        return d;
    }
}
