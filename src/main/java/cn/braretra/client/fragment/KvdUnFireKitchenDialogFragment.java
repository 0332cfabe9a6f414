package cn.braretra.client.fragment;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.service.DbService;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.ToastUtils;

/**
 * Confirmation dialog for one table. OK starts DbService.fireOrderData on a background thread.
 * Both buttons dismiss and report code DIALOG_KVD_UNFIRE_KITCHEN to the hosting BaseFragmentActivity.
 */
public class KvdUnFireKitchenDialogFragment extends DialogFragment2 {
	String tabno = "";
	private TextView tabnoText;

	String ordnumid = "";
	String ordtype = "";
	private Dialog dialog;

	/**
	 * Only "tabno", "ordnumid" and "ordtype" are copied from params; any other key in params is not
	 * carried into the arguments.
	 */
	public static KvdUnFireKitchenDialogFragment newInstance2(Bundle params) {
		KvdUnFireKitchenDialogFragment f = new KvdUnFireKitchenDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("tabno", params.getString("tabno"));
		bundle.putString("ordnumid", params.getString("ordnumid"));
		bundle.putString("ordtype", params.getString("ordtype"));
		f.setArguments(bundle);
		return f;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		tabno = getArguments().getString("tabno");
		ordnumid = getArguments().getString("ordnumid");
		ordtype = getArguments().getString("ordtype");

		View contents = getLifecycleActivity().getLayoutInflater().inflate(
				R.layout.kvd_unfire_kitchen_dialog, null);

		contents.findViewById(R.id.kvd_unfire_ok).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						clickOK();
					}

				});

		contents.findViewById(R.id.kvd_unfire_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clickCancel();
					}
				});

		tabnoText = (TextView) contents.findViewById(R.id.kvd_unfire_table);
		tabnoText.setText(getString(R.string.table) + " : " + tabno);

		dialog = new Dialog(getLifecycleActivity(), R.style.Translucent);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog = new Dialog(getLifecycleActivity(), R.style.Translucent);
		dialog.addContentView(contents, lp);
		// Only the two buttons close the dialog; a tap outside it does nothing.
		dialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams wl = dialogWindow.getAttributes();
		wl.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(wl);
		return dialog;
	}

	public void clickOK() {
		Bundle data = new Bundle();
		// The task runs on its own. The dialog is dismissed and code DIALOG_KVD_UNFIRE_KITCHEN reported right away, so
		// the host cannot assume the database call has finished.
		new UnFireKitListTask().execute("");
		dialog.dismiss();
		((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_KVD_UNFIRE_KITCHEN,
				data);

	}

	public void clickCancel() {

		// Cancel sends the same code DIALOG_KVD_UNFIRE_KITCHEN with the same empty bundle, so the host cannot tell OK
		// from cancel through this callback.
		Bundle data = new Bundle();
		dialog.dismiss();
		((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_KVD_UNFIRE_KITCHEN,
				data);
	}

	private class UnFireKitListTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			try {

				DbService.fireOrderData(tabno, ordnumid, ordtype);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean data) {
			if (!data) {
				ToastUtils.showFailure(dialog.getContext(), R.string.msg_sent_failure);
			}
		}
	}
}
