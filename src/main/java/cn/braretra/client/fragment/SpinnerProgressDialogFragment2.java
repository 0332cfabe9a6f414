/*
 * Spinner dialog like SpinnerProgressDialogFragment, with one extra button labelled by the cancel
 * string from the imported SDK's resources.
 */
package cn.braretra.client.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.zenvevo.olapaysdk.R;

public class SpinnerProgressDialogFragment2 extends DialogFragment2 {

	public SpinnerProgressDialogFragment2() {
	}

	/**
	 * title must be a string resource id because it reaches ProgressDialog.setTitle(int). Both
	 * values travel in the fragment arguments.
	 */
	public static SpinnerProgressDialogFragment2 newInstance(int title,
			String message) {
		SpinnerProgressDialogFragment2 fragment = new SpinnerProgressDialogFragment2();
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
		// The listener does nothing itself. As with any AlertDialog button, pressing it closes the
		// dialog, so this button is the user's only way to close it while the back key and outside
		// taps are disabled.
		progressDialog.setButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {

			}
		});
		Window dialogWindow = progressDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);

		return progressDialog;
	}

}
