/*
 * Horizontal progress dialog for a table-data download: newInstance stores a title resource id and
 * a message in the arguments, and onCreateDialog builds a ProgressDialog on a 0–100 scale that
 * starts at 0, blocks outside touches and is centred on screen.
 */
package cn.braretra.client.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.braretra.client.activity.BaseFragmentActivity;

import com.zenvevo.olapaysdk.R;

public class DownloadTableDataProgressDialog extends DialogFragment2 {

	/**
	 * title is a string resource id, later passed to setTitle(int).
	 */
	public static DownloadTableDataProgressDialog newInstance(int title, String msg) {
		DownloadTableDataProgressDialog f = new DownloadTableDataProgressDialog();
		Bundle args = new Bundle();
		args.putInt("title", title);
		args.putString("message", msg);
		f.setArguments(args);
		return f;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		int title = getArguments().getInt("title");
		String msg = getArguments().getString("message");

		ProgressDialog dialog = new ProgressDialog(getLifecycleActivity());
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// With a maximum of 100, a progress value reads directly as a percentage of the bar.
		dialog.setMax(100);
		dialog.setProgress(0);
		dialog.setTitle(title);
		dialog.setMessage(msg);
		// The back key can still cancel the dialog; only touches outside it are blocked, further
		// down.
		dialog.setCancelable(true);
		// The cancel button reports code DIALOG_DOWNLAOD_TABLE_DATA to the host through doNegativeClick.
		dialog.setButton(DialogInterface.BUTTON_POSITIVE,
				getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((BaseFragmentActivity) getLifecycleActivity())
								.doNegativeClick(DialogUtil.DIALOG_DOWNLAOD_TABLE_DATA);
					}
				});
		dialog.setCanceledOnTouchOutside(false);
		// Centre the window by changing its gravity in the layout attributes and writing them
		// back.
		Window dialogView = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogView.getAttributes();
		lp.gravity = Gravity.CENTER;

		dialogView.setAttributes(lp);
		return dialog;
	}

}
