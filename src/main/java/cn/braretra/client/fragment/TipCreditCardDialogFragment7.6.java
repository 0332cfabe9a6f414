package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;

// Dialog fragment for entering a tip on credit card payments.
public class TipCreditCardDialogFragment7 extends DialogFragment2 implements View.OnClickListener {
	private Button close;
	TextView tip2;
	Button tips_no_tip;
	Button tip_15;
	Button tip_18;
	Button tip_20;
	String allprice = "";
	String totalPriceNoTax = "";
	String tips = "";
	String ttl3 = "";
	/**
	 * Read from settings each time the dialog opens. "1" means percentages apply to the taxed
	 * total.
	 */
	String tipsWithTax = "";
	/**
	 * True while et_tip is the active input and false while et_tip2 is.
	 */
	private boolean inputTip = true;
	/**
	 * Set by any preset tip button. It stops empty fields from resetting the tip to zero.
	 */
	boolean useBtn = false;
	/**
	 * The last rounded bill without tip, set by the preset buttons and starting at 0.
	 */
	private double hj = 0;
	private TextView tip3;
	private LinearLayout ll_tip;

	// Builds the tip dialog, wires the number pad and tip buttons, and recalculates
	// the tip and totals as the amounts change.
	private void showInputTipDia() {
		// et_tip is the active field whenever the dialog opens.
		inputTip = true;
		AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
		LayoutInflater inflater = getLifecycleActivity().getLayoutInflater();
		View layout = inflater.inflate(R.layout.set_tip_dialog, null);
		builder.setView(layout);
		final AlertDialog dia = builder.show();
		// Back and outside touches are ignored, so only the close and OK buttons end the dialog.
		dia.setCancelable(false);
		dia.setCanceledOnTouchOutside(false);

		// 控制dialog位置
		Window dialogWindow = dia.getWindow();
		// The window exists only once the dialog is shown, so this must follow builder.show().
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(layoutParams);
		// These locals shadow the field ll_tip. The tip and ps rows are always hidden in this
		// dialog.
		LinearLayout ll_tip = (LinearLayout) layout.findViewById(R.id.ll_tip);
		ll_tip.setVisibility(View.GONE);
		LinearLayout ll_ps = (LinearLayout) layout.findViewById(R.id.ll_ps);
		ll_ps.setVisibility(View.GONE);

		tipsWithTax = DiSettings.getInfo("TipsWithTax");
		DiSettings.getInfo("tipguide");
		final ImageView iv_del = (ImageView) layout.findViewById(R.id.iv_del);
		final ImageView iv_del2 = (ImageView) layout.findViewById(R.id.iv_del2);
		final TextView et_tip = (TextView) layout.findViewById(R.id.et_tip);
		// This runs before the TextWatcher is attached, so the starting "0.00" does not trigger
		// jisuanTip.
		et_tip.setText("0.00");
		final TextView et_tip2 = (TextView) layout.findViewById(R.id.et_tip2);

		Button btn_ok = (Button) layout.findViewById(R.id.btn_ok);
		Button close = (Button) layout.findViewById(R.id.close);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Every tap on the dialog resets the shared no-touch counter.
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				clickOk(et_tip2, dia);

			}
		});
		final TextView tips_allprice = (TextView) layout.findViewById(R.id.tips_allprice);
		final TextView tip2 = (TextView) layout.findViewById(R.id.tip2);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				dia.dismiss();
			}
		});

		/**
		 * 数字键盘事件
		 */
		Button num1 = (Button) layout.findViewById(R.id.num1);
		Button num2 = (Button) layout.findViewById(R.id.num2);
		Button num3 = (Button) layout.findViewById(R.id.num3);
		Button num4 = (Button) layout.findViewById(R.id.num4);
		Button num5 = (Button) layout.findViewById(R.id.num5);
		Button num6 = (Button) layout.findViewById(R.id.num6);
		Button num7 = (Button) layout.findViewById(R.id.num7);
		Button num8 = (Button) layout.findViewById(R.id.num8);
		Button num9 = (Button) layout.findViewById(R.id.num9);
		Button num0 = (Button) layout.findViewById(R.id.num0);
		Button num_backspace = (Button) layout.findViewById(R.id.num_backspace);
		num1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				addNum("1", et_tip, et_tip2);
			}
		});
		num2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addNum("2", et_tip, et_tip2);
			}
		});
		num3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addNum("3", et_tip, et_tip2);
			}
		});
		num4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addNum("4", et_tip, et_tip2);
			}
		});
		num5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addNum("5", et_tip, et_tip2);
			}
		});
		num6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addNum("6", et_tip, et_tip2);
			}
		});
		num7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addNum("7", et_tip, et_tip2);
			}
		});
		num8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addNum("8", et_tip, et_tip2);
			}
		});
		num9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addNum("9", et_tip, et_tip2);
			}
		});
		num0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addNum("0", et_tip, et_tip2);
			}
		});
		iv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backspace(et_tip);
			}
		});
		iv_del2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backspace2(et_tip2);
			}
		});
		num_backspace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addp(et_tip);
			}
		});
		final Button tips_no_tip = (Button) layout.findViewById(R.id.tips_no_tip);
		final Button tip_15 = (Button) layout.findViewById(R.id.tip_15);
		final Button tip_18 = (Button) layout.findViewById(R.id.tip_18);
		final Button tip_20 = (Button) layout.findViewById(R.id.tip_20);
		tips_no_tip.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				// setText("") fires the text watchers right away. On the first preset press useBtn
				// is still false, so jisuanTip("0") runs before this button's own values are
				// written over it.
				et_tip.setText("");
				et_tip2.setText("");
				// Every preset is reset first, so only the pressed one ends up highlighted.
				tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
				tip_15.setBackgroundResource(R.drawable.tipsbaikun);
				tip_18.setBackgroundResource(R.drawable.tipsbaikun);
				tip_20.setBackgroundResource(R.drawable.tipsbaikun);
				// Once true, nothing in this method sets it back to false. From then on, emptying
				// either field no longer recalculates with a zero tip.
				useBtn = true;
				tips_no_tip.setBackgroundResource(R.drawable.green_round_bg);
				String tt1 = tips_no_tip.getText() + "";

				// A label containing "%" is treated as a percentage of the bill. Any other label
				// text is parsed as a fixed dollar tip.
				if (tt1.contains("%")) {
					tips = tt1.substring(0, tt1.indexOf("%"));
					double temp0 = 0;
					double temp1 = 0;
					double temp2 = 0;
					// TipsWithTax "1" takes the percentage of the taxed total (allprice). Any
					// other value uses totalPriceNoTax. Example: allprice "40.00", totalPriceNoTax
					// "36.00" and "15%" give tip 6.00 (total 46.00) with tax, or tip 5.40 (total
					// 45.40) without.
					if (tipsWithTax.equals("1")) {
						temp0 = StringUtils.txtToNum(allprice);
						temp1 = StringUtils.txtToNum(tips);
					} else {
						temp0 = StringUtils.txtToNum(totalPriceNoTax);
						temp1 = StringUtils.txtToNum(tips);
					}

					// The label is a whole percent, so it is divided by 100. For example, 18
					// becomes 0.18.
					temp2 = temp0 * (temp1 / 100);
					ttl3 = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(temp2 + "", DiSettings.AmountRoundType)))
							+ "";
					// temp2 + txtToNum(allprice) is added as doubles before the string
					// concatenation, and the sum is rounded once. So the total shown is not
					// necessarily allTotal plus ttl3 to the cent, because those two are rounded
					// separately.
					String finalTotal = temp2 + StringUtils.txtToNum(allprice) + "";
					finalTotal = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(finalTotal + "", DiSettings.AmountRoundType)));
					String allTotal = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)))
							+ "";
					String temp = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice)
							+ "</font>&nbsp&nbsp$" + finalTotal;
					tips_allprice.setText(Html.fromHtml(temp));
					// tip2 here is the local view from this dialog's layout and shadows the field
					// of the same name.
					tip2.setText("($" + allTotal + " + $" + ttl3 + " Tip" + ")");
					// When hide_tip_btn is set, only the bill is shown and the tip part is left
					// out.
					tip3.setText("($" + allTotal + (DiSettings.hide_tip_btn ? "" : (" + $" + ttl3 + " Tip")) + ")");
					try {
						// hj keeps the rounded bill without tip. The et_tip2 watcher subtracts it
						// to turn an amount paid into a tip.
						hj = Double.parseDouble(allTotal);
					} catch (Exception e) {
						// keep the previous bill amount
					}
				} else {
					// For a non-percent label the whole label text is the tip amount. The bill
					// itself is not used to derive the tip.
					tips = tips_no_tip.getText() + "";
					double temp2 = StringUtils.txtToNum(tips_no_tip.getText() + "");
					ttl3 = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(temp2 + "", DiSettings.AmountRoundType)))
							+ "";
					String allTotal = StringUtils.formatv("#0.00",
									StringUtils.txtToNum(StringUtils
											.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)))
							+ "";
					String finalTotal = temp2 + StringUtils.txtToNum(allprice) + "";
					finalTotal = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(finalTotal + "", DiSettings.AmountRoundType)));
					String temp = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice)
							+ "</font>&nbsp&nbsp$" + finalTotal;

					tips_allprice.setText(Html.fromHtml(temp));
					tip2.setText("($" + allTotal + " + $" + ttl3 + " Tip" + ")");
					tip3.setText("($" + allTotal + (DiSettings.hide_tip_btn ? "" : (" + $" + ttl3 + " Tip")) + ")");
					try {
						hj = Double.parseDouble(allTotal);
					} catch (Exception e) {
						// keep the previous bill amount
					}
				}
			}
		});
		tip_15.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				et_tip.setText("");
				et_tip2.setText("");
				tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
				tip_15.setBackgroundResource(R.drawable.tipsbaikun);
				tip_18.setBackgroundResource(R.drawable.tipsbaikun);
				tip_20.setBackgroundResource(R.drawable.tipsbaikun);
				useBtn = true;
				tip_15.setBackgroundResource(R.drawable.green_round_bg);
				String tt2 = tip_15.getText() + "";

				if (tt2.contains("%")) {
					tips = tt2.substring(0, tt2.indexOf("%"));
					double temp0 = 0;
					double temp1 = 0;
					double temp2 = 0;
					if (tipsWithTax.equals("1")) {
						temp0 = StringUtils.txtToNum(allprice);
						temp1 = StringUtils.txtToNum(tips);
					} else {
						temp0 = StringUtils.txtToNum(totalPriceNoTax);
						temp1 = StringUtils.txtToNum(tips);
					}

					temp2 = temp0 * (temp1 / 100);
					ttl3 = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(temp2 + "", DiSettings.AmountRoundType)))
							+ "";
					String finalTotal = temp2 + StringUtils.txtToNum(allprice) + "";
					finalTotal = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(finalTotal + "", DiSettings.AmountRoundType)));
					String allTotal = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)))
							+ "";
					String temp = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice)
							+ "</font>&nbsp&nbsp$" + finalTotal;
					tips_allprice.setText(Html.fromHtml(temp));
					tip2.setText("($" + allTotal + " + $" + ttl3 + " Tip" + ")");
					tip3.setText("($" + allTotal + (DiSettings.hide_tip_btn ? "" : (" + $" + ttl3 + " Tip")) + ")");
					try {
						hj = Double.parseDouble(allTotal);
					} catch (Exception e) {
						// keep the previous bill amount
					}
				} else {
					tips = tip_15.getText() + "";
					double temp2 = StringUtils.txtToNum(tip_15.getText() + "");
					ttl3 = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(temp2 + "", DiSettings.AmountRoundType)))
							+ "";
					String allTotal = StringUtils.formatv("#0.00",
									StringUtils.txtToNum(StringUtils
											.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)))
							+ "";
					String finalTotal = temp2 + StringUtils.txtToNum(allprice) + "";
					finalTotal = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(finalTotal + "", DiSettings.AmountRoundType)));
					String temp = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice)
							+ "</font>&nbsp&nbsp$" + finalTotal;

					tips_allprice.setText(Html.fromHtml(temp));
					tip2.setText("($" + allTotal + " + $" + ttl3 + " Tip" + ")");
					tip3.setText("($" + allTotal + (DiSettings.hide_tip_btn ? "" : (" + $" + ttl3 + " Tip")) + ")");
					try {
						hj = Double.parseDouble(allTotal);
					} catch (Exception e) {
						// keep the previous bill amount
					}
				}
			}
		});
		tip_18.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				et_tip.setText("");
				et_tip2.setText("");
				tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
				tip_15.setBackgroundResource(R.drawable.tipsbaikun);
				tip_18.setBackgroundResource(R.drawable.tipsbaikun);
				tip_20.setBackgroundResource(R.drawable.tipsbaikun);
				useBtn = true;
				tip_18.setBackgroundResource(R.drawable.green_round_bg);
				String tt3 = tip_18.getText() + "";

				if (tt3.contains("%")) {
					tips = tt3.substring(0, tt3.indexOf("%"));
					double temp0 = 0;
					double temp1 = 0;
					double temp2 = 0;
					if (tipsWithTax.equals("1")) {
						temp0 = StringUtils.txtToNum(allprice);
						temp1 = StringUtils.txtToNum(tips);
					} else {
						temp0 = StringUtils.txtToNum(totalPriceNoTax);
						temp1 = StringUtils.txtToNum(tips);
					}

					temp2 = temp0 * (temp1 / 100);
					ttl3 = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(temp2 + "", DiSettings.AmountRoundType)))
							+ "";
					String finalTotal = temp2 + StringUtils.txtToNum(allprice) + "";
					finalTotal = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(finalTotal + "", DiSettings.AmountRoundType)));
					String allTotal = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)))
							+ "";
					String temp = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice)
							+ "</font>&nbsp&nbsp$" + finalTotal;
					tips_allprice.setText(Html.fromHtml(temp));
					tip2.setText("($" + allTotal + " + $" + ttl3 + " Tip" + ")");
					tip3.setText("($" + allTotal + (DiSettings.hide_tip_btn ? "" : (" + $" + ttl3 + " Tip")) + ")");
					try {
						hj = Double.parseDouble(allTotal);
					} catch (Exception e) {
						// keep the previous bill amount
					}
				} else {
					tips = tip_18.getText() + "";
					double temp2 = StringUtils.txtToNum(tip_18.getText() + "");
					ttl3 = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(temp2 + "", DiSettings.AmountRoundType)))
							+ "";
					String allTotal = StringUtils.formatv("#0.00",
									StringUtils.txtToNum(StringUtils
											.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)))
							+ "";
					String finalTotal = temp2 + StringUtils.txtToNum(allprice) + "";
					finalTotal = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(finalTotal + "", DiSettings.AmountRoundType)));
					String temp = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice)
							+ "</font>&nbsp&nbsp$" + finalTotal;

					tips_allprice.setText(Html.fromHtml(temp));
					tip2.setText("($" + allTotal + " + $" + ttl3 + " Tip" + ")");
					tip3.setText("($" + allTotal + (DiSettings.hide_tip_btn ? "" : (" + $" + ttl3 + " Tip")) + ")");
					try {
						hj = Double.parseDouble(allTotal);
					} catch (Exception e) {
						// keep the previous bill amount
					}
				}
			}
		});
		tip_20.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				et_tip.setText("");
				et_tip2.setText("");
				tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
				tip_15.setBackgroundResource(R.drawable.tipsbaikun);
				tip_18.setBackgroundResource(R.drawable.tipsbaikun);
				tip_20.setBackgroundResource(R.drawable.tipsbaikun);
				useBtn = true;
				tip_20.setBackgroundResource(R.drawable.green_round_bg);
				String tt4 = tip_20.getText() + "";

				if (tt4.contains("%")) {
					tips = tt4.substring(0, tt4.indexOf("%"));
					double temp0 = 0;
					double temp1 = 0;
					double temp2 = 0;
					if (tipsWithTax.equals("1")) {
						temp0 = StringUtils.txtToNum(allprice);
						temp1 = StringUtils.txtToNum(tips);
					} else {
						temp0 = StringUtils.txtToNum(totalPriceNoTax);
						temp1 = StringUtils.txtToNum(tips);
					}

					temp2 = temp0 * (temp1 / 100);
					ttl3 = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(temp2 + "", DiSettings.AmountRoundType)))
							+ "";
					String finalTotal = temp2 + StringUtils.txtToNum(allprice) + "";
					finalTotal = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(finalTotal + "", DiSettings.AmountRoundType)));
					String allTotal = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)))
							+ "";
					String temp = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice)
							+ "</font>&nbsp&nbsp$" + finalTotal;
					tips_allprice.setText(Html.fromHtml(temp));
					tip2.setText("($" + allTotal + " + $" + ttl3 + " Tip" + ")");
					tip3.setText("($" + allTotal + (DiSettings.hide_tip_btn ? "" : (" + $" + ttl3 + " Tip")) + ")");
					try {
						hj = Double.parseDouble(allTotal);
					} catch (Exception e) {
						// keep the previous bill amount
					}
				} else {
					tips = tip_20.getText() + "";
					double temp2 = StringUtils.txtToNum(tip_20.getText() + "");
					ttl3 = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(temp2 + "", DiSettings.AmountRoundType)))
							+ "";
					String allTotal = StringUtils.formatv("#0.00",
									StringUtils.txtToNum(StringUtils
											.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)))
							+ "";
					String finalTotal = temp2 + StringUtils.txtToNum(allprice) + "";
					finalTotal = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(finalTotal + "", DiSettings.AmountRoundType)));
					String temp = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice)
							+ "</font>&nbsp&nbsp$" + finalTotal;

					tips_allprice.setText(Html.fromHtml(temp));
					tip2.setText("($" + allTotal + " + $" + ttl3 + " Tip" + ")");
					tip3.setText("($" + allTotal + (DiSettings.hide_tip_btn ? "" : (" + $" + ttl3 + " Tip")) + ")");
					try {
						hj = Double.parseDouble(allTotal);
					} catch (Exception e) {
						// keep the previous bill amount
					}
				}
			}
		});
		/**
		 * 添加触屏事件
		 */
		et_tip.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching a field makes it the active one and clears the other. Clearing it fires
				// that field's watcher, which may recalculate with a zero tip.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					et_tip2.setText("");
					et_tip.setBackgroundResource(R.drawable.edit_background);
					et_tip2.setBackgroundResource(R.drawable.edit_background_normal);
					inputTip = true;
				}
				// Returning false lets the TextView go on handling the touch as usual.
				return false;
			}
		});
		et_tip2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					et_tip.setText("");
					et_tip2.setBackgroundResource(R.drawable.edit_background);
					et_tip.setBackgroundResource(R.drawable.edit_background_normal);
					// inputTip records which field was touched last. It is true for et_tip and
					// false for et_tip2.
					inputTip = false;
				}
				return false;
			}
		});
		et_tip.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String info = s.toString();
				// An empty field recalculates with a zero tip, unless a preset button is in use.
				// This lets the buttons clear both fields without wiping the tip they set.
				if (info == null || info.length() <= 0) {
					if (!useBtn)
						jisuanTip("0");
					return;
				}
				// A trailing decimal point is dropped, so "12." is calculated as 12. A lone "." is
				// longer than nothing but not longer than one character, so it is passed on
				// unchanged.
				if (info.length() > 1 && info.substring(info.length() - 1, info.length()).equals(".")) {
					info = info.substring(0, info.length() - 1);
				}
				jisuanTip(info);
			}
		});
		et_tip2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				if (text == null || text.length() <= 0) {
					if (!useBtn)
						jisuanTip("0");
					return;
				}
				if (text.length() > 1 && text.substring(text.length() - 1, text.length()).equals(".")) {
					text = text.substring(0, text.length() - 1);
				}
				// Text that does not parse counts as 0, which leads to a zero tip below.
				double dd = 0;
				try {
					dd = Double.parseDouble(text);
				} catch (Exception e) {
					e.printStackTrace();
					dd = 0;
				}
				cn.braretra.util.Log.i("test", "dd:" + dd + " hj:" + hj);
				// et_tip2 holds the total the guest pays, and the tip is the part above the bill.
				// Example: hj 40.00 and 50 entered gives tip "10.00", while 35 entered gives tip
				// 0. Within this method hj is only set by the preset buttons, so before one is
				// pressed the whole amount can count as tip.
				if (dd > hj) {
					String tp = StringUtils.formatv("#0.00", dd - hj);
					jisuanTip(tp);
				} else {
					jisuanTip("0");
				}
			}
		});
	}

}
