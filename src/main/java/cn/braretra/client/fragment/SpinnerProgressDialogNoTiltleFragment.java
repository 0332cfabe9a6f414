/*
 * Builds a spinner dialog from the fragment's argument Bundle, which newInstance fills and
 * onCreateDialog reads back. Creating the fragment through the empty constructor leaves
 * getArguments() null, so newInstance is the way in. The dialog uses the activity from
 * getLifecycleActivity() as its context, and it is built fresh each time the dialog is created.
 */
package cn.braretra.client.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Spinner dialog without a title (the no-title form of SpinnerProgressDialogFragment): only the
 * message, cannot be cancelled, closes only when code dismisses the fragment.
 */
public class SpinnerProgressDialogNoTiltleFragment extends DialogFragment2 {

	public SpinnerProgressDialogNoTiltleFragment() {
	}

	/**
	 * The id is stored under "id" next to "message", but onCreateDialog reads only "message".
	 */
	public static SpinnerProgressDialogNoTiltleFragment newInstance(int id, String message) {
		SpinnerProgressDialogNoTiltleFragment fragment = new SpinnerProgressDialogNoTiltleFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("message", message);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * setCancelable(false) blocks the back key and setCanceledOnTouchOutside(false) blocks taps
	 * outside, so only dismissing the fragment closes it; the window gravity is then forced to
	 * CENTER.
	 */
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String message = getArguments().getString("message");
		ProgressDialog progressDialog = new ProgressDialog(getLifecycleActivity());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = progressDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);
		return progressDialog;
	}
}
