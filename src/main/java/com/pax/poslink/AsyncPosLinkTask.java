/*
 * Runs the activity's run() on a background thread while showing one of several progress dialogs,
 * chosen by public flags that must be set before execute. onPreExecute shows the dialog unless
 * input is under way, doInBackground delegates to the activity, and onPostExecute marks
 * completion, tells the activity, then dismisses the dialog or rewrites it in place. setActivity
 * lets a new activity be attached mid-task: it re-shows the dialog or repeats the completion
 * notice, and a null activity dismisses the dialogs.
 */
package com.pax.poslink;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.waitab10anvs.R;

public class AsyncPosLinkTask extends AsyncTask<Void, Void, Void> {
	private BaseFragmentActivity activity;
	/**
	 * Set only in onPostExecute; setActivity reads it to choose between showing the dialog again
	 * and repeating the completion callback.
	 */
	public boolean isCompleted;
	public boolean isInputting = false;
	public DialogFragment mLoadingDialog;
	public AlertDialog loadingDia;
	public boolean useAlertDia = false;
	public boolean useAlertDia2 = false;
	public boolean getReport = false;
	public boolean noDismiss = false;
	/**
	 * Defaults to true, so the AlertDialog is dismissed when the task ends; when false it stays
	 * open and is switched to the timeout text with the confirm button made visible.
	 */
	public boolean noDismiss2 = true;
	public boolean noReportDia = false;

	public AsyncPosLinkTask(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		if (!isInputting) {
			displayDialog();
		}
	}

	@Override
	protected Void doInBackground(Void... v) {
		activity.run();
		return null;
	}

	@Override
	protected void onPostExecute(Void v) {
		isCompleted = true;
		notifyActivityTaskCompleted();
		getReport = false;

		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
		
		if (loadingDia != null && noDismiss2==false) {
			Button button = loadingDia.findViewById(R.id.btn_yes);
			TextView remind = loadingDia.findViewById(R.id.remind0);

			remind.setText(activity.getResources().getString(R.string.payment_process_timeout));
			button.setVisibility(View.VISIBLE);
			button.setText(activity.getResources().getString(R.string.payment_process_needtime));
		}else if(loadingDia != null && noDismiss2==true) {
			loadingDia.dismiss();
		}

	}

	public void setActivity(BaseFragmentActivity activity) {
		// A null activity detaches the task, so both dialogs are dismissed before the reference is
		// dropped.
		if (activity == null) {
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
			}
			if (loadingDia != null) {
				loadingDia.dismiss();
			}
		}

		this.activity = activity;

		if (activity != null && !isCompleted && !isInputting)
			displayDialog();

		if (isCompleted) {
			notifyActivityTaskCompleted();
		}
	}

	private void notifyActivityTaskCompleted() {
		if (null != activity) {
			activity.onTaskCompleted();
			// Cancellation is requested only after the activity has been told; with no activity
			// attached, neither happens.
			cancel(true);
		}
	}
	
	/**
	 * Flags are checked in a fixed order, useAlertDia, then useAlertDia2, then getReport, and the
	 * first true one wins; otherwise a DialogFragment from the activity is shown, tagged with the
	 * activity's toString, and an empty transaction is committed allowing state loss.
	 */
	private void displayDialog() {
		if (useAlertDia) {
			displayDialog2();
		}else if(useAlertDia2){
			displayNewDialog();
		}
		else if(getReport){
			readReportDia();
		}
		else {
			mLoadingDialog = activity.createDialog();
			mLoadingDialog.show(this.activity.getSupportFragmentManager(), activity.toString());
			activity.getSupportFragmentManager().beginTransaction().commitAllowingStateLoss();
		}
	}

	/**
	 * The report dialog is always created and stored so onPostExecute can dismiss or update it,
	 * but it is shown only when noReportDia is false.
	 */
	private void readReportDia() {
		loadingDia = activity.readReportDia();
		if(noReportDia==false) {
			loadingDia.show();
		}
	}
	
	private void displayDialog2() {
		loadingDia = activity.createProcessDia();
		loadingDia.show();
	}

	private void displayNewDialog() {
		loadingDia = activity.createProcessDia2();
		loadingDia.show();
	}
}
