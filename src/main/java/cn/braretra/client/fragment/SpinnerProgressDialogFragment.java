/*
 * Shows a centred, indeterminate spinner dialog with a title and message that the user cannot
 * close, so whoever shows it must also dismiss it.
 */
package cn.braretra.client.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class SpinnerProgressDialogFragment extends DialogFragment2 {

	public SpinnerProgressDialogFragment() {
	}

	/**
	 * title is a string resource id, since it reaches ProgressDialog.setTitle(int), while message
	 * is plain text. Both are kept in the fragment arguments so they survive re-creation of the
	 * fragment.
	 */
	public static SpinnerProgressDialogFragment newInstance(int title,
			String message) {
		SpinnerProgressDialogFragment fragment = new SpinnerProgressDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("title", title);
		bundle.putString("message", message);
		fragment.setArguments(bundle);
		return fragment;
	}

	public Dialog onCreateDialog(Bundle savedInstanceState) {
		int title = getArguments().getInt("title");
		String message = getArguments().getString("message");
		ProgressDialog progressDialog = new ProgressDialog(
				getLifecycleActivity());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(title);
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
