/*
 * Shows an untitled, non-cancelable dialog with a transparent window, the scan-badge message and a
 * close button labelled cancel. Pressing close dismisses it. The `flag` argument is copied into a
 * field when the view is built. The nested countdown class would, on finishing, report code 61
 * with an empty bundle to the host activity and then dismiss.
 */
package cn.braretra.client.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.waitab10anvs.R;

public class RemindAfterClickMoreDialogFragment extends DialogFragment2 implements View.OnClickListener {
	private TextView remind, time;
	private Button close;
	private CountTimer countTimer;
	private int flag;

	/**
	 * Only `flag` is copied from the caller's bundle into the new arguments.
	 */
	public static RemindAfterClickMoreDialogFragment newInstance2(Bundle bundle) {
		RemindAfterClickMoreDialogFragment dialog = new RemindAfterClickMoreDialogFragment();
		Bundle extras = new Bundle();
		extras.putInt("flag", bundle.getInt("flag"));
		dialog.setArguments(extras);
		return dialog;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.close) {
			dismissAllowingStateLoss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return super.onCreateDialog(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The no-title feature has to be requested before the dialog content is set, which is why
		// it happens here before the view is returned.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		flag = getArguments().getInt("flag");
		View inflate = inflater.inflate(R.layout.remind_after_pay_dialog, null);
		initView(inflate);
		// Back presses and outside taps do not dismiss the dialog.
		setCancelable(false);
		return inflate;
	}

	private void initView(View inflate) {
		remind = (TextView) inflate.findViewById(R.id.remind);
		time = (TextView) inflate.findViewById(androidx.media.R.id.time);
		close = (Button) inflate.findViewById(R.id.close);
		close.setText(com.zenvevo.olapaysdk.R.string.cancel);
		close.setOnClickListener(this);
		remind.setText(R.string.scan_badge);
		// The countdown label is hidden but still keeps its space in the layout.
		time.setVisibility(View.INVISIBLE);
	}

	class CountTimer extends CountDownTimer {

		public CountTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			time.setText("(0s)");
			countTimer.cancel();
			Bundle bundle = new Bundle();
			((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(61, bundle);
			dismissAllowingStateLoss();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds left, by integer division, so 4999 ms shows "(4s)".
			time.setText("(" + (int) (millisUntilFinished / 1000) + "s)");
		}

	}
}
