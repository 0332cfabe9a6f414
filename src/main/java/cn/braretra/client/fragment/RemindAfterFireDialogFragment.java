/*
 * After an order is fired, shows a non-cancelable confirmation with a countdown. The timer is
 * created and started when the view is built. Both buttons and the timer's end stop the timer,
 * report to the hosting activity and dismiss the dialog. `onDestroyView` cancels the timer so it
 * cannot report after the view is gone. The `model` and `yuy` arguments, together with several
 * `DiSettings` values, decide whether the back button shows and what message and exit label
 * appear.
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
import cn.braretra.client.service.DiSettings;

import com.otaliastudios.cameraview.R;

public class RemindAfterFireDialogFragment extends DialogFragment2 implements
		View.OnClickListener {
	private TextView remind, time;
	private Button exit,back;
	private CountTimer countTimer;
	private String model; 
	private boolean yuy;

	/**
	 * Only `model` and `yuy` are carried into the new arguments.
	 */
	public static RemindAfterFireDialogFragment newInstance2(Bundle bundle) {
		RemindAfterFireDialogFragment dialog = new RemindAfterFireDialogFragment();
		Bundle extras = new Bundle();
		extras.putString("model", bundle.getString("model"));
		extras.putBoolean("yuy", bundle.getBoolean("yuy"));
		dialog.setArguments(extras);
		return dialog;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Exit reports code DIALOG_REMIND_AFTER_FIRE with flag true and back reports flag false. The timer running out
		// reports the same as exit.
		case cn.braretra.client.waitab10anvs.R.id.exit:
			// The timer is cancelled first so its `onFinish` cannot report a second result after
			// this click.
			this.countTimer.cancel();
			Bundle bundle2 = new Bundle();
			bundle2.putBoolean("flag", true);
			((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(
					DialogUtil.DIALOG_REMIND_AFTER_FIRE, bundle2);
			this.dismissAllowingStateLoss();
			break;
		case R.id.back:
			this.countTimer.cancel();
			Bundle bundle = new Bundle();
			bundle.putBoolean("flag", false);
			((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(
					DialogUtil.DIALOG_REMIND_AFTER_FIRE, bundle);
			this.dismissAllowingStateLoss();
			break;
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return super.onCreateDialog(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		// Without this, the timer could still reach `onFinish`, touch the destroyed view and
		// report to the activity.
		countTimer.cancel();
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View inflate = inflater.inflate(cn.braretra.client.waitab10anvs.R.layout.remindafterfire_layout, null);
		initView(inflate);
		// With 15500 ms total and 1000 ms steps, the first tick comes with about 15.5 s left.
		// Integer division shows it as "(15s)".
		countTimer = new CountTimer(15500, 1000);
		countTimer.start();
		// Back presses and outside taps cannot dismiss the dialog, so it closes only through a
		// button or the timer.
		setCancelable(false);
		return inflate;
	}

	private void initView(View inflate) {
		remind = (TextView) inflate.findViewById(cn.braretra.client.waitab10anvs.R.id.remind);
		exit = (Button) inflate.findViewById(cn.braretra.client.waitab10anvs.R.id.exit);
		back = (Button) inflate.findViewById(R.id.back);
		exit.setOnClickListener(this);
		back.setOnClickListener(this);
		time = (TextView) inflate.findViewById(androidx.media.R.id.time);
		
		model = getArguments().getString("model");
		yuy = getArguments().getBoolean("yuy");
		// `model` must be present in the arguments, because `equals` is called on it. The branches
		// are tried in order: takeout, then `prepare_order_fire`, then the two check-number
		// table-access modes, then `guest_done_charge`. Each matching branch hides back, sets the
		// received message and labels exit ok. If none match, both buttons and the layout's own
		// text stay.
		if (model.equals("takeout")) {
			back.setVisibility(View.GONE);
			// `yuy` picks the English message, and otherwise the other-language one.
			if (yuy) {
				remind.setText("You order has been received. Thank you!");
			}else{
				remind.setText("您的订单已收到。多谢！");
			}
			exit.setText(getResources().getString(cn.braretra.client.waitab10anvs.R.string.ok));
		}else if (DiSettings.prepare_order_fire) {
			back.setVisibility(View.GONE);
			if (yuy) {
				remind.setText("You order has been received. Thank you!");
			}else{
				remind.setText("您的订单已收到。多谢！");
			}
			exit.setText(getResources().getString(cn.braretra.client.waitab10anvs.R.string.ok));
		} else if (DiSettings.table_access
				.equals("use_check_number")||DiSettings.table_access
				.equals("use_check_number_not_print")) {
			back.setVisibility(View.GONE);
			if (yuy) {
				remind.setText("You order has been received. Thank you!");
			}else{
				remind.setText("您的订单已收到。多谢！");
			}
			exit.setText(getResources().getString(cn.braretra.client.waitab10anvs.R.string.ok));
		}else if (DiSettings.guest_done_charge) {
			back.setVisibility(View.GONE);
			if (yuy) {
				remind.setText("You order has been received. Thank you!");
			}else{
				remind.setText("您的订单已收到。多谢！");
			}
			exit.setText(getResources().getString(cn.braretra.client.waitab10anvs.R.string.ok));
		}
		
	}

	class CountTimer extends CountDownTimer {

		public CountTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Runs when the countdown reaches zero and reports the same as pressing exit.
			time.setText("(0s)");
			countTimer.cancel();
			Bundle bundle = new Bundle();
			bundle.putBoolean("flag", true);
			((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(
					DialogUtil.DIALOG_REMIND_AFTER_FIRE, bundle);
			dismissAllowingStateLoss();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Example: 9400 ms left shows "(9s)".
			time.setText("(" + (int) (millisUntilFinished / 1000) + "s)");
		}

	}
}
