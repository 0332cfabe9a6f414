/*
 * Single-button notice dialog: OK calls the host BaseFragmentActivity's doPositiveClick with the
 * id given to newInstance, which also stores a title string resource and a message in the
 * arguments. No negative button or cancel listener is set, so closing the dialog any other way
 * reports nothing to the host.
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
import cn.braretra.client.waitab10anvs.R;

public final class ConfirmOKFragmentDialog extends DialogFragment2 {

	public static ConfirmOKFragmentDialog newInstance(int id, int title, String message) {
		ConfirmOKFragmentDialog messageDialog = new ConfirmOKFragmentDialog();
		Bundle args = new Bundle();
		args.putInt("id", id);
		args.putInt("title", title);
		args.putString("message", message);
		messageDialog.setArguments(args);
		return messageDialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The title is read as a string resource id, so newInstance must be given an R.string
		// value, not text.
		int title = getArguments().getInt("title");
		String message = getArguments().getString("message");
		final int id = getArguments().getInt("id");
		AlertDialog dialog = new AlertDialog.Builder(getLifecycleActivity())
				.setTitle(title).setMessage(message)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								((BaseFragmentActivity)getLifecycleActivity()).doPositiveClick(id);
							}
						})
				.create();
		// Centres the dialog's own window on screen.
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		return dialog;
	}
}
