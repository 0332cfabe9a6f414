package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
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

/**
 * 客户结账时使用刷卡方式结账时使用
 */
public class TipCreditCardDialogFragment6 extends DialogFragment2 implements View.OnClickListener {

	private Button close, tips_no_tip, tip_15, tip_18, tip_20;

	/**
	 * Amounts are kept as text and parsed with StringUtils.txtToNum. ttl3 holds the last tip
	 * formatted with two decimals.
	 */
	private String allprice = "", totalPriceNoTax = "", tips = "", ttl3 = "";
	private String tipsWithTax = "";

	/**
	 * true while et_tip is the active entry field, false while et_tip2 is. It is set on opening
	 * and by the touch handlers.
	 */
	private boolean inputTip = true; //是否输入tip
	/**
	 * Set once a preset tip button is pressed. While it is set, emptying a field does not reset
	 * the tip.
	 */
	boolean useBtn = false;

	private LinearLayout ll_tip;
	private TextView tip2;

	/**
	 * Stays 0 until a preset button stores the rounded allprice in it.
	 */
	private double hj = 0;//bill总价

	//input the tip by tablet keypad
	private void showInputTipDia() {
		// Builds the tip dialog: a keypad feeding two fields, plus preset tip buttons. et_tip
		// takes a tip amount directly. et_tip2 takes an amount paid, and the tip is derived from
		// it.
		inputTip = true;
		AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
		View mVg = getLifecycleActivity().getLayoutInflater().inflate(R.layout.set_tip_dialog, null);
		builder.setView(mVg);
		final AlertDialog dialog = builder.show();
		// The dialog cannot be dismissed by back or an outside touch. It closes through the close
		// button here, or through clickOk, which also receives it.
		dialog.setCancelable(false);
    	dialog.setCanceledOnTouchOutside(false);

		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.CENTER;
		window.setAttributes(wl);

		// This local ll_tip and the buttons found below shadow the fields with the same names.
		// Those fields are not assigned in this method.
		LinearLayout ll_tip = (LinearLayout) mVg.findViewById(R.id.ll_tip);
		ll_tip.setVisibility(View.GONE);

		LinearLayout ll_ps = (LinearLayout) mVg.findViewById(R.id.ll_ps);
		ll_ps.setVisibility(View.GONE);

		// Read each time the dialog opens. It decides whether a percentage tip is taken on the
		// taxed or the untaxed total.
		tipsWithTax = DiSettings.getInfo("TipsWithTax");

		ImageView delView = (ImageView) mVg.findViewById(R.id.iv_del);
		ImageView delView2 = (ImageView) mVg.findViewById(R.id.iv_del2);
		final TextView et_tip = (TextView) mVg.findViewById(R.id.et_tip);
		final TextView et_tip2 = (TextView) mVg.findViewById(R.id.et_tip2);

		Button btn_ok = (Button) mVg.findViewById(R.id.btn_ok);
		Button close = (Button) mVg.findViewById(R.id.close);

		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;



				clickOk(et_tip2, dialog);

			}
			
		});

		final TextView tips_allprice = (TextView) mVg.findViewById(R.id.tips_allprice);
		final TextView tipSummary = (TextView) mVg.findViewById(R.id.tip2);

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;

				dialog.dismiss();
			}
		});

		// keypad
		Button num1 = (Button) mVg.findViewById(R.id.num1);
		Button num2 = (Button) mVg.findViewById(R.id.num2);
		Button num3 = (Button) mVg.findViewById(R.id.num3);
		Button num4 = (Button) mVg.findViewById(R.id.num4);
		Button num5 = (Button) mVg.findViewById(R.id.num5);
		Button num6 = (Button) mVg.findViewById(R.id.num6);
		Button num7 = (Button) mVg.findViewById(R.id.num7);
		Button num8 = (Button) mVg.findViewById(R.id.num8);
		Button num9 = (Button) mVg.findViewById(R.id.num9);
		Button num0 = (Button) mVg.findViewById(R.id.num0);
		Button numOk = (Button) mVg.findViewById(R.id.num_backspace);
		num1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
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
		delView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backspace(et_tip);
			}
		});
		delView2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backspace2(et_tip2);
			}
		});
		// Despite its num_backspace id, this button calls addp on et_tip only, whichever field is
		// active. The delete icons act on one field each.
		numOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addp(et_tip);
			}
		});

		final Button tips_no_tip = (Button) mVg.findViewById(R.id.tips_no_tip);
		final Button tip_15 = (Button) mVg.findViewById(R.id.tip_15);
		final Button tip_18 = (Button) mVg.findViewById(R.id.tip_18);
		final Button tip_20 = (Button) mVg.findViewById(R.id.tip_20);

		tips_no_tip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//清空自定义编辑框
				//用户点击哪个按钮，那个按钮显示绿色或者改变颜色
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;

				// Clearing both fields fires their text watchers. The order matters: useBtn is
				// still unset here the first time, so the empty-field branch reports a tip of 0
				// before the preset amount below replaces it.
				et_tip.setText("");
				et_tip2.setText("");

				// All four presets are reset to the plain background before the tapped one turns
				// green, so only one ever shows as selected.
				tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
				tip_15.setBackgroundResource(R.drawable.tipsbaikun);
				tip_18.setBackgroundResource(R.drawable.tipsbaikun);
				tip_20.setBackgroundResource(R.drawable.tipsbaikun);

				useBtn = true;

				tips_no_tip.setBackgroundResource(R.drawable.green_round_bg);

				String btnText = tips_no_tip.getText() + "";
				// Text with "%" is treated as a percentage of the bill, and tips keeps only the
				// digits before the sign ("15%" gives "15"). Other button text is taken as a fixed
				// dollar amount.
				if (btnText.contains("%")) {
					tips = btnText.substring(0, btnText.indexOf("%"));

					double preTax = 0, preTip = 0;
					if (tipsWithTax.equals("1")) { //总价含tax包含小费
						preTax = StringUtils.txtToNum(allprice);
						preTip = StringUtils.txtToNum(tips);
					} else {
						preTax = StringUtils.txtToNum(totalPriceNoTax);
						preTip = StringUtils.txtToNum(tips);
					}

					// Percentage tip on the chosen base. Example: base 40.00 and button text "18%"
					// give 40.00 * 18 / 100 = 7.20. The base is allprice when TipsWithTax is "1",
					// otherwise totalPriceNoTax.
					double ttl = preTax * (preTip / 100);

					//将tip规整n位小数
					ttl3 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(ttl + "", DiSettings.AmountRoundType)));
					// The displayed total rounds allprice plus the unrounded tip in one step. It
					// is not built by adding the two rounded parts that the summary line shows.
					String allPrice = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice) + ttl) + "", DiSettings.AmountRoundType)));
					String preTip1 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)));

					String value1 = "<font color='#bebebe'>" + (getResources().getString(R.string.label_allprice)) + "</font>&nbsp&nbsp$" + allPrice;

					tips_allprice.setText(Html.fromHtml(value1));
					tipSummary.setText("($" + preTip1 + " + $" + ttl3 + " tip)");

					try {
						// hj becomes the rounded bill without the tip, which et_tip2 later
						// subtracts from the amount paid. If parsing fails, hj keeps its previous
						// value.
						hj = Double.parseDouble(preTip1);
					} catch (Exception e) {
					}
				} else {
					// Fixed-amount button: the label text itself is the tip. It is rounded the
					// same way as a percentage tip and added to allprice.
					tips = tips_no_tip.getText() + "";
					double ttl = StringUtils.txtToNum(tips_no_tip.getText() + "");
					//将tip规整n位小数
					ttl3 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(ttl + "", DiSettings.AmountRoundType)));
					String preTip = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)));
					String allPrice = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice) + ttl) + "", DiSettings.AmountRoundType)));

					String value2 = "<font color='#bebebe'>" + (getResources().getString(R.string.label_allprice)) + "</font>&nbsp&nbsp$" + allPrice;

					tips_allprice.setText(Html.fromHtml(value2));
					tipSummary.setText("($" + preTip + " + $" + ttl3 + " tip)");

					try {
						hj = Double.parseDouble(preTip);
					} catch (Exception e) {
					}
				}

			}
		});

		tip_15.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;

				//清空自定义编辑框
				//用户点击哪个按钮，那个按钮显示绿色或者改变颜色
				et_tip.setText("");
				et_tip2.setText("");
				tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
				tip_15.setBackgroundResource(R.drawable.tipsbaikun);
				tip_18.setBackgroundResource(R.drawable.tipsbaikun);
				tip_20.setBackgroundResource(R.drawable.tipsbaikun);

				useBtn = true;

				tip_15.setBackgroundResource(R.drawable.green_round_bg);

				String btnText = tip_15.getText() + "";
				if (btnText.contains("%")) {
					tips = btnText.substring(0, btnText.indexOf("%"));

					double preTax = 0, preTip = 0;
					if (tipsWithTax.equals("1")) { //总价含tax包含小费
						preTax = StringUtils.txtToNum(allprice);
						preTip = StringUtils.txtToNum(tips);
					} else {
						preTax = StringUtils.txtToNum(totalPriceNoTax);
						preTip = StringUtils.txtToNum(tips);
					}

					double ttl = preTax * (preTip / 100);

					//将tip规整n位小数
					ttl3 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(ttl + "", DiSettings.AmountRoundType)));
					String allPrice = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice) + ttl) + "", DiSettings.AmountRoundType)));
					String preTip1 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)));

					String value1 = "<font color='#bebebe'>" + (getResources().getString(R.string.label_allprice)) + "</font>&nbsp&nbsp$" + allPrice;

					tips_allprice.setText(Html.fromHtml(value1));
					tipSummary.setText("($" + preTip1 + " + $" + ttl3 + " tip)");

					try {
						hj = Double.parseDouble(preTip1);
					} catch (Exception e) {
					}
				} else {
					tips = tip_15.getText() + "";
					double ttl = StringUtils.txtToNum(tip_15.getText() + "");
					//将tip规整n位小数
					ttl3 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(ttl + "", DiSettings.AmountRoundType)));
					String preTip = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)));
					String allPrice = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice) + ttl) + "", DiSettings.AmountRoundType)));

					String value2 = "<font color='#bebebe'>" + (getResources().getString(R.string.label_allprice)) + "</font>&nbsp&nbsp$" + allPrice;

					tips_allprice.setText(Html.fromHtml(value2));
					tipSummary.setText("($" + preTip + " + $" + ttl3 + " tip)");

					try {
						hj = Double.parseDouble(preTip);
					} catch (Exception e) {
					}
				}
			}
		});

		tip_18.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;

				//清空自定义编辑框
				//用户点击哪个按钮，那个按钮显示绿色或者改变颜色
				et_tip.setText("");
				et_tip2.setText("");
				tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
				tip_15.setBackgroundResource(R.drawable.tipsbaikun);
				tip_18.setBackgroundResource(R.drawable.tipsbaikun);
				tip_20.setBackgroundResource(R.drawable.tipsbaikun);

				useBtn = true;

				tip_18.setBackgroundResource(R.drawable.green_round_bg);

				String btnText = tip_18.getText() + "";
				if (btnText.contains("%")) {
					tips = btnText.substring(0, btnText.indexOf("%"));

					double preTax = 0, preTip = 0;
					if (tipsWithTax.equals("1")) { //总价含tax包含小费
						preTax = StringUtils.txtToNum(allprice);
						preTip = StringUtils.txtToNum(tips);
					} else {
						preTax = StringUtils.txtToNum(totalPriceNoTax);
						preTip = StringUtils.txtToNum(tips);
					}

					double ttl = preTax * (preTip / 100);

					//将tip规整n位小数
					ttl3 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(ttl + "", DiSettings.AmountRoundType)));
					String allPrice = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice) + ttl) + "", DiSettings.AmountRoundType)));
					String preTip1 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)));

					String value1 = "<font color='#bebebe'>" + (getResources().getString(R.string.label_allprice)) + "</font>&nbsp&nbsp$" + allPrice;

					tips_allprice.setText(Html.fromHtml(value1));
					tipSummary.setText("($" + preTip1 + " + $" + ttl3 + " tip)");

					try {
						hj = Double.parseDouble(preTip1);
					} catch (Exception e) {
					}
				} else {
					tips = tip_18.getText() + "";
					double ttl = StringUtils.txtToNum(tip_18.getText() + "");
					//将tip规整n位小数
					ttl3 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(ttl + "", DiSettings.AmountRoundType)));
					String preTip = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)));
					String allPrice = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice) + ttl) + "", DiSettings.AmountRoundType)));

					String value2 = "<font color='#bebebe'>" + (getResources().getString(R.string.label_allprice)) + "</font>&nbsp&nbsp$" + allPrice;

					tips_allprice.setText(Html.fromHtml(value2));
					tipSummary.setText("($" + preTip + " + $" + ttl3 + " tip)");

					try {
						hj = Double.parseDouble(preTip);
					} catch (Exception e) {
					}
				}
			}
		});

		tip_20.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;

				//清空自定义编辑框
				//用户点击哪个按钮，那个按钮显示绿色或者改变颜色
				et_tip.setText("");
				et_tip2.setText("");
				tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
				tip_15.setBackgroundResource(R.drawable.tipsbaikun);
				tip_18.setBackgroundResource(R.drawable.tipsbaikun);
				tip_20.setBackgroundResource(R.drawable.tipsbaikun);

				useBtn = true;

				tip_20.setBackgroundResource(R.drawable.green_round_bg);

				String btnText = tip_20.getText() + "";
				if (btnText.contains("%")) {
					tips = btnText.substring(0, btnText.indexOf("%"));

					double preTax = 0, preTip = 0;
					if (tipsWithTax.equals("1")) { //总价含tax包含小费
						preTax = StringUtils.txtToNum(allprice);
						preTip = StringUtils.txtToNum(tips);
					} else {
						preTax = StringUtils.txtToNum(totalPriceNoTax);
						preTip = StringUtils.txtToNum(tips);
					}

					double ttl = preTax * (preTip / 100);

					//将tip规整n位小数
					ttl3 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(ttl + "", DiSettings.AmountRoundType)));
					String allPrice = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice) + ttl) + "", DiSettings.AmountRoundType)));
					String preTip1 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)));

					String value1 = "<font color='#bebebe'>" + (getResources().getString(R.string.label_allprice)) + "</font>&nbsp&nbsp$" + allPrice;

					tips_allprice.setText(Html.fromHtml(value1));
					tipSummary.setText("($" + preTip1 + " + $" + ttl3 + " tip)");

					try {
						hj = Double.parseDouble(preTip1);
					} catch (Exception e) {
					}
				} else {
					tips = tip_20.getText() + "";
					double ttl = StringUtils.txtToNum(tip_20.getText() + "");
					//将tip规整n位小数
					ttl3 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(ttl + "", DiSettings.AmountRoundType)));
					String preTip = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)));
					String allPrice = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice) + ttl) + "", DiSettings.AmountRoundType)));

					String value2 = "<font color='#bebebe'>" + (getResources().getString(R.string.label_allprice)) + "</font>&nbsp&nbsp$" + allPrice;

					tips_allprice.setText(Html.fromHtml(value2));
					tipSummary.setText("($" + preTip + " + $" + ttl3 + " tip)");

					try {
						hj = Double.parseDouble(preTip);
					} catch (Exception e) {
					}
				}
			}
		});

		et_tip.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					// Touching one field clears the other, so only one way of entering the tip is
					// active at a time. inputTip records which field it is.
					et_tip2.setText("");
					et_tip.setBackgroundResource(R.drawable.edit_background);
					et_tip2.setBackgroundResource(R.drawable.edit_background_normal);

					inputTip = true;
				}

				// Returning false lets the TextView still handle the touch itself.
				return false;
			}
		});

		et_tip2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					et_tip.setText("");
					et_tip2.setBackgroundResource(R.drawable.edit_background);
					et_tip.setBackgroundResource(R.drawable.edit_background_normal);

					inputTip = false;
				}

				return false;
			}
		});

		et_tip.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int befor, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String stip = s.toString();
				if (stip != null && stip.length() > 0) {
					String target = stip;
					int targetLen = target.length();
					// A trailing "." is dropped so a partial entry like "5." is priced as 5. A
					// lone "." is one character long, so it is passed on unchanged.
					if (targetLen > 1) {
						String subA = target.substring(target.length() - 1, target.length());
						if (subA.equals(".")) {
							target = target.substring(0, target.length() - 1);
						}
					}
					jisuanTip(target);
				} else {
					// An empty field resets the tip to 0 only while no preset button has been
					// chosen. After one has been chosen, clearing a field leaves that tip in
					// place.
					if (!useBtn) {
						jisuanTip("0");
					}
				}
			}
		});

		// et_tip2 holds the amount paid; the tip is what exceeds the bill total
		et_tip2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int befor, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String stip = s.toString();
				if (stip != null && stip.length() > 0) {
					String target = stip;
					int targetLen = target.length();
					if (targetLen > 1) {
						String subA = target.substring(target.length() - 1, target.length());
						if (subA.equals(".")) {
							target = target.substring(0, target.length() - 1);
						}
					}

					double dd = 0;
					try {
						// Text that does not parse leaves dd at 0, which gives a tip of 0.
						dd = Double.parseDouble(target);
					} catch (Exception e) {
						e.printStackTrace();
					}

					cn.braretra.util.Log.i("test", "dd:" + dd + " hj:" + hj);
					// The amount paid minus hj becomes the tip, and paying no more than hj gives a
					// tip of 0. Example: hj 42.50, typed "50" gives 50 - 42.50 = 7.50, sent as
					// "7.50". In this code hj is set only by the preset buttons, so before any of
					// them is pressed hj is still 0 and the whole amount paid counts as tip.
					if (dd > hj) {
						double ddd = dd - hj;
						// The difference is formatted with two decimals before being passed on, so
						// floating-point remainders do not reach jisuanTip.
						String stip2 = StringUtils.formatv("#0.00", ddd);
						jisuanTip(stip2);
					} else {
						jisuanTip("0");
					}
				} else {
					if (!useBtn) {
						jisuanTip("0");
					}
				}
			}
		});
	}

}
