package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.model.MobyPaymentResponse;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.TipInputDialog;

public class TipCreditCardDialogFragment6 extends DialogFragment2 implements View.OnClickListener {

	private Button close, ok, cancel, btn_input_price2;
	private boolean allPay;
	private Bitmap baseBitmap;
	private TextView tv_i_tip;
	private MobyPaymentResponse response;
	private byte[] bimtdatas;
	private Boolean yuy = true;
	private String ttl3 = "";
	private String psw1 = "";
	private String psw2 = "";
	String signPath = "";
	private boolean skipTip = false;
	private boolean notip = false;
	String lastTip = "";
	private double hj = 0.0;

	/**
	 * Keypad dialog that asks for a numeric password. Back and outside touches are disabled, so
	 * only the close button or a correct entry dismisses it.
	 */
	protected void inputpsw(int type) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
		final View dialog_view = getLifecycleActivity().getLayoutInflater().inflate(R.layout.input_number_dialog4, null);
		builder.setView(dialog_view);
		final AlertDialog dialog = builder.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		final EditText et = (EditText) dialog_view.findViewById(R.id.et);

		ImageView close = (ImageView) dialog_view.findViewById(R.id.close);

		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every handler in this class zeros the shared
				// GuestSelfHelpChangeActivityForVertical.mNoTouchTime before doing anything else.
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				dialog.dismiss();

			}
		});

		et.setInputType(InputType.TYPE_CLASS_NUMBER);
		Button num1 = (Button) dialog_view.findViewById(R.id.num1);
		Button num2 = (Button) dialog_view.findViewById(R.id.num2);
		Button num3 = (Button) dialog_view.findViewById(R.id.num3);
		Button num4 = (Button) dialog_view.findViewById(R.id.num4);
		Button num5 = (Button) dialog_view.findViewById(R.id.num5);
		Button num6 = (Button) dialog_view.findViewById(R.id.num6);
		Button num7 = (Button) dialog_view.findViewById(R.id.num7);
		Button num8 = (Button) dialog_view.findViewById(R.id.num8);
		Button num9 = (Button) dialog_view.findViewById(R.id.num9);
		Button num0 = (Button) dialog_view.findViewById(R.id.num0);
		Button num_backspace = (Button) dialog_view.findViewById(R.id.num_backspace);
		Button num_more = (Button) dialog_view.findViewById(R.id.num_more);

		num1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				et.setText(et.getText().toString() + "1");
				// After setText the cursor is put back at the end. A failure here is swallowed, so
				// the digit is kept even if the cursor cannot move.
				try {
					et.setSelection(et.getText().toString().length());
				} catch (Exception e) {
				}
			}
		});
		num2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				et.setText(et.getText().toString() + "2");
				try {
					et.setSelection(et.getText().toString().length());
				} catch (Exception e) {
				}
			}
		});
		num3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				et.setText(et.getText().toString() + "3");
				try {
					et.setSelection(et.getText().toString().length());
				} catch (Exception e) {
				}
			}
		});
		num4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				et.setText(et.getText().toString() + "4");
				try {
					et.setSelection(et.getText().toString().length());
				} catch (Exception e) {
				}
			}
		});
		num5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				et.setText(et.getText().toString() + "5");
				try {
					et.setSelection(et.getText().toString().length());
				} catch (Exception e) {
				}
			}
		});
		num6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				et.setText(et.getText().toString() + "6");
				try {
					et.setSelection(et.getText().toString().length());
				} catch (Exception e) {
				}
			}
		});
		num7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				et.setText(et.getText().toString() + "7");
				try {
					et.setSelection(et.getText().toString().length());
				} catch (Exception e) {
				}
			}
		});
		num8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				et.setText(et.getText().toString() + "8");
				try {
					et.setSelection(et.getText().toString().length());
				} catch (Exception e) {
				}
			}
		});
		num9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				et.setText(et.getText().toString() + "9");
				try {
					et.setSelection(et.getText().toString().length());
				} catch (Exception e) {
				}
			}
		});
		num0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				et.setText(et.getText().toString() + "0");
				try {
					et.setSelection(et.getText().toString().length());
				} catch (Exception e) {
				}
			}
		});
		num_backspace.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				// This guard keeps substring(0, length - 1) from running on an empty text, where
				// the end index would be -1.
				if (StringUtils.isNotEmpty("" + et.getText())) {
					et.setText(("" + et.getText()).substring(0, ("" + et.getText()).length() - 1));
				}
			}
		});
		num_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				// The keyboard is hidden before the check so it is gone whether the entry matches
				// or not.
				hidekeyboard(arg0);
				String data = et.getText().toString();
				String password = "";
				// expected password: psw1 and psw2, each rotated left by one character
				try {
					// With psw1 "123" and psw2 "45" the expected entry is "23154". If either is
					// empty, substring(1) throws, password stays "" and, since empty input is
					// ignored below, no entry is accepted.
					password = psw1.substring(1) + psw1.substring(0, 1) + psw2.substring(1) + psw2.substring(0, 1);
				} catch (Exception e) {
				}
				// An empty entry does nothing, with no error toast, and the dialog stays open.
				if (!data.equals("")) {
					if (data.equals(password)) {
						dialog.dismiss();
						// Type 1 starts a VoidTask; any other value starts a PayCashTask. The
						// dialog is dismissed before either task starts.
						if (type == 1) {
							new VoidTask().execute();
						} else {
							new PayCashTask().execute();
						}
					} else {
						ToastUtils.showFailure(TipCreditCardDialogFragment6.this.getLifecycleActivity(),
								getResources().getString(R.string.error_passsword));
					}
				}

			}
		});

	}

	/**
	 * Asks for the full amount paid. Only the part above hj becomes the tip.
	 */
	protected void inputDialog() {
		final TipInputDialog tipDialog = new TipInputDialog(getLifecycleActivity(), "输入总金额, 超出部分算小费", getResources().getString(R.string.done),
				getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));
		tipDialog.setEditText("");
		tipDialog.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		tipDialog.hideContentTv();
		tipDialog.show();
		tipDialog.setOk(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				String editTextString = tipDialog.editText.getText().toString();
				if (editTextString.equals(""))
					return;
				double allCost = 0.0;
				// A number that will not parse leaves allCost at 0.0. It then fails the check
				// below unless hj is negative.
				try {
					allCost = Double.parseDouble(editTextString);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// The amount must be strictly greater than hj. With hj 20.00 and an entry of 25.5,
				// the tip is "5.50"; an entry equal to hj is rejected.
				if (allCost > hj) {
					String iTip = StringUtils.formatv("#0.00", allCost - hj);
					tipDialog.dismiss();
					askTipDialog(iTip, editTextString);
				} else {
					if (yuy) {
						ToastUtils.showFailure(getLifecycleActivity(), "输入的全款支付金额小于账单金额");
					} else {
						ToastUtils.showFailure(getLifecycleActivity(), "Full payment less than bill amount");
					}
				}

			}
		});
		tipDialog.setCanel(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				// Cancel clears the tip button, the shown tip and ttl3, so no earlier full-payment
				// tip is left behind.
				btn_input_price2.setBackgroundResource(R.drawable.tipsbaikun);
				tv_i_tip.setText("");
				ttl3 = "";
				tipDialog.dismiss();
			}
		});
	}

	/**
	 * Confirms the overpaid amount as a tip and then submits the payment. editTextString is
	 * accepted but not used here.
	 */
	protected void askTipDialog(final String iTip, final String editTextString) {
		final TipInputDialog tipDialog = new TipInputDialog(getLifecycleActivity(), getResources().getString(R.string.tip), getResources().getString(
				R.string.ok), getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));
		tipDialog.setTextView(yuy ? "Are you going to pay $" + iTip + " as tips?" : "您希望把超付的$" + iTip + " 作为小费吗？");
		tipDialog.setOk(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				tipDialog.dismiss();
				ttl3 = iTip;
				notip = false;
				// ttl3 and jisuanTip are applied before the signature check, so they stay set even
				// when the submit is refused for a missing signature.
				jisuanTip(ttl3);
				if (baseBitmap != null) {
					saveBitmap();

					// The bundle takes signPath and bimtdatas as they stand after saveBitmap
					// returns.
					Bundle bundle = new Bundle();
					bundle.putInt("act", 1);
					bundle.putString("tip", ttl3);
					bundle.putString("signPath", signPath);
					bundle.putBoolean("yuy", yuy);
					bundle.putBoolean("allpay", allPay);
					bundle.putByteArray("bitmap", bimtdatas);
					if (response != null) {
						bundle.putSerializable("response", response);
					}
					// skipTip forces "notip" to true. Otherwise notip was just set to false, so
					// the key ends up equal to skipTip.
					if (skipTip) {
						bundle.putBoolean("notip", true);
					} else {
						bundle.putBoolean("notip", notip);
					}

					((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(89, bundle);
					// The result goes to the host activity with code 89 and "act" 1 before this
					// fragment closes.
					TipCreditCardDialogFragment6.this.dismiss();

				} else {
					// bitmap is null
					ToastUtils.showInCenterRed(TipCreditCardDialogFragment6.this.getLifecycleActivity(), "Signature cannot be empty", 1);
				}

			}
		});
		tipDialog.setCanel(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				// Declining the tip reopens the amount entry rather than clearing the tip.
				tipDialog.dismiss();
				inputDialog();
			}
		});
		tipDialog.show();
	}

	/**
	 * Fixed-amount tip confirmation that also submits the payment on OK. The message is kept in
	 * lastTip.
	 */
	protected void askTipDialog2(final String iTip) {

		lastTip = yuy ? "Are you going to pay $" + iTip + " as tips?" : "您确定要额外支付$" + iTip + " 作为小费吗？";

		AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
		final View dialog_view = getLifecycleActivity().getLayoutInflater().inflate(R.layout.ask_tip20, null);
		builder.setView(dialog_view);
		final AlertDialog dialog = builder.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		TextView tv_value = (TextView) dialog_view.findViewById(R.id.remind0);

		Button cancel = (Button) dialog_view.findViewById(R.id.btn_cancel);

		Button ok = (Button) dialog_view.findViewById(R.id.btn_ok);

		tv_value.setText(lastTip);

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				dialog.dismiss();

				ttl3 = iTip;
				notip = false;
				jisuanTip(ttl3);
				if (baseBitmap != null) {
					saveBitmap();

					Bundle bundle = new Bundle();
					bundle.putInt("act", 1);
					bundle.putString("tip", ttl3);
					bundle.putString("signPath", signPath);
					bundle.putBoolean("yuy", yuy);
					bundle.putBoolean("allpay", allPay);
					bundle.putByteArray("bitmap", bimtdatas);
					if (response != null) {
						bundle.putSerializable("response", response);
					}
					if (skipTip) {
						bundle.putBoolean("notip", true);
					} else {
						bundle.putBoolean("notip", notip);
					}

					((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(89, bundle);
					TipCreditCardDialogFragment6.this.dismiss();

				} else {
					// bitmap is null
					ToastUtils.showInCenterRed(TipCreditCardDialogFragment6.this.getLifecycleActivity(), "Signature cannot be empty", 1);
				}
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Declining resets the tip to "0" and restores the tip button and custom tip
				// state.
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				dialog.dismiss();
				jisuanTip("0");
				restTipButtonBackground();
				restCustomTip();

			}
		});

	}

	/**
	 * Same dialog as askTipDialog2, but OK only records and applies the tip. It neither submits
	 * nor closes this fragment.
	 */
	protected void askTipDialog3(final String iTip) {

		lastTip = yuy ? "Are you going to pay $" + iTip + " as tips?" : "您确定要额外支付$" + iTip + " 作为小费吗？";

		AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
		final View dialog_view = getLifecycleActivity().getLayoutInflater().inflate(R.layout.ask_tip20, null);
		builder.setView(dialog_view);
		final AlertDialog dialog = builder.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		TextView tv_value = (TextView) dialog_view.findViewById(R.id.remind0);

		Button cancel = (Button) dialog_view.findViewById(R.id.btn_cancel);

		Button ok = (Button) dialog_view.findViewById(R.id.btn_ok);

		tv_value.setText(lastTip);

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				dialog.dismiss();

				ttl3 = iTip;
				notip = false;
				jisuanTip(ttl3);
				// The second dismiss has no further effect, because the dialog was already
				// dismissed above.
				dialog.dismiss();

			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				dialog.dismiss();
				jisuanTip("0");
				restTipButtonBackground();
				restCustomTip();

			}
		});

	}
}
