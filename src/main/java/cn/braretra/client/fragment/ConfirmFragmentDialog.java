/*
 * Two-button confirmation dialog that reports the answer to the host activity by numeric id: OK
 * calls doPositiveClick(id) and Cancel calls doNegativeClick(id). The host must therefore be a
 * BaseFragmentActivity and tell dialogs apart by that id. newInstance packs the id, a title string
 * resource and the message into the arguments, and onCreateDialog reads them back.
 */
package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.braretra.client.activity.BaseFragmentActivity;

import com.zenvevo.olapaysdk.R;

public final class ConfirmFragmentDialog extends DialogFragment2 {

	public static ConfirmFragmentDialog newInstance(int id, int title, String message) {
		ConfirmFragmentDialog messageDialog = new ConfirmFragmentDialog();
		Bundle args = new Bundle();
		args.putInt("id", id);
		args.putInt("title", title);
		args.putString("message", message);
		messageDialog.setArguments(args);
		return messageDialog;
	}
	@Override
	public void onStart(){
		// Sets the host activity's window gravity, not the dialog's, before the fragment starts;
		// onCreateDialog centres the dialog window separately.
		Window window = getLifecycleActivity().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		super.onStart();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		int title = getArguments().getInt("title");
		String message = getArguments().getString("message");
		final int id = getArguments().getInt("id");
		// The OK label comes from the app's resources and the Cancel label from the SDK R imported
		// above.
		AlertDialog dialog = new AlertDialog.Builder(getLifecycleActivity())
				.setTitle(title).setMessage(message)
				.setPositiveButton(cn.braretra.client.waitab10anvs.R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								((BaseFragmentActivity)getLifecycleActivity()).doPositiveClick(id);
							}
						})
				.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface,
					int i) {
				((BaseFragmentActivity)getLifecycleActivity()).doNegativeClick(id);
			}
		}).create();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		return dialog;
	}
}
