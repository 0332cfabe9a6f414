package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.TipInputDialog;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class TipCreditCardDialogFragment6 extends DialogFragment2 implements
		View.OnClickListener {

	private Button cancel;
	private EditText custom_tip_edit;
	private Button ok;
	private TextView tip2;
	private TextView tipprice;
	private TextView tv_am;
	private String allprice = "", // 本次消费总金额
			totalPriceNoTax = "", // 本次不含税金额
			tips = "";
	private Boolean yuy = true;
	private String ttl3 = "", tipsWithTax = "", psw1 = "";

	/**
	 * Selects which field addNum appends to and how clickOk reads the input.
	 */
	private boolean inputTip = true;
	boolean useBtn = false;

	/**
	 * The rounded bill without tip, set at the end of jisuanTip and read by clickOk and
	 * chooseTipDialog. It stays 0 until jisuanTip has run once.
	 */
	private double hj = 0;

	// 点击确定：小费超过20%且不超过总价时确认，超过总价时选择填入全额还是小费
	private void clickOk(final TextView et, final AlertDialog alertDialog) {
		// Every user action in this fragment resets the shared mNoTouchTime counter.
		GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
		double d = 0.0;

		try {
			d = Double.parseDouble(ttl3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Over 20% of the base (taxed total when tipsWithTax is "1", otherwise pre-tax) but not
		// above hj asks for confirmation. With a base of 50.00, 20% is 10.00, so a 12.00 tip on a
		// 55.00 bill is confirmed first. If ttl3 fails to parse, d stays 0 and falls through.
		if (d > (tipsWithTax.equals("1") ? StringUtils.txtToNum(allprice)
				: StringUtils.txtToNum(totalPriceNoTax)) * 20
				/ 100 && d <= hj) {

			alertDialog.dismiss();
			askTipDialog3(ttl3);
		} else {

			// 小费大于了总价弹出填入全额还是小费的对话框
			if (inputTip && d > hj) {

				alertDialog.dismiss();
				chooseTipDialog(d);
				return;
			}

			// Tip entry or a preset button applies the tip directly. Otherwise et holds a
			// full-payment amount that is checked against hj.
			if (inputTip || useBtn) {
				jisuanTip(ttl3);
				alertDialog.dismiss();
				return;

			} else {

				// 判断全款支付金额有没有小于总价 小于了就弹出错误提示
				String xt = et.getText().toString();
				double paid = 0.0;
				try {
					paid = Double.parseDouble(xt);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// An unparsable amount counts as 0, so it is always rejected here and this dialog
				// stays open.
				if (paid < hj) {

					if (yuy)
						ToastUtils.showFailure(getLifecycleActivity(),
								"\u8f93\u5165\u7684\u5168\u6b3e\u652f\u4ed8\u91d1\u989d\u5c0f\u4e8e\u8d26\u5355\u91d1\u989d");
					else
						ToastUtils.showFailure(getLifecycleActivity(),
								"Full payment less than bill amount");
					return;
				} else {
					// This passes d, the value parsed from ttl3, not the paid amount.
					askTipDialog3(d + "");
				}

			}
		}

	}

	/**
	 * 选择填入全额还是小费的对话框
	 */
	private void chooseTipDialog(final double d) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(),
				R.style.Theme_Transparent);
		View view_content = getLifecycleActivity().getLayoutInflater().inflate(
				R.layout.choose_tip_dialog, null);
		builder.setView(view_content);
		final AlertDialog dialog = builder.show();
		// Only the two buttons can close this dialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();

		WindowManager.LayoutParams p = window.getAttributes();
		p.gravity = Gravity.CENTER;
		window.setAttributes(p);

		final CheckBox cb1 = (CheckBox) view_content.findViewById(R.id.cb1);
		final CheckBox cb2 = (CheckBox) view_content.findViewById(R.id.cb2);
		cb2.setChecked(true);
		// The two listeners keep at most one box checked. Unchecking the checked box leaves none,
		// and then OK does nothing.
		cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					cb2.setChecked(false);
				}
			}
		});

		cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					cb1.setChecked(false);
				}
			}
		});

		Button btn_cancel = (Button) view_content.findViewById(R.id.btn_cancel);
		Button btn_ok = (Button) view_content.findViewById(R.id.btn_done);
		TextView tv1 = (TextView) view_content.findViewById(R.id.tv1);
		TextView tv2 = (TextView) view_content.findViewById(R.id.tv2);

		// Option 1 treats d as the full payment and the tip is the overpaid part. Option 2 treats
		// d as the tip itself. With hj 40 and d 50: option 1 gives tip 10.00 and total 50.00,
		// option 2 gives tip 50.00 and total 90.00.
		final String iTip = StringUtils.formatv("#0.00", d - hj);

		String s1 = " Tips: $" + iTip + "    Total: $"
				+ String.format("%.2f", d);
		String s2 = " Tips: $" + String.format("%.2f", d) + "    Total: $"
				+ StringUtils.formatv("#0.00", hj + d);

		tv1.setText(s1);
		tv2.setText(s2);

		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				if (cb1.isChecked()) {

					TipCreditCardDialogFragment6.this.ttl3 = iTip;

					cn.braretra.util.Log.i("test", "ttl3:" + TipCreditCardDialogFragment6.this.ttl3);
					dialog.dismiss();
					jisuanTip(TipCreditCardDialogFragment6.this.ttl3);
				} else if (cb2.isChecked()) {

					TipCreditCardDialogFragment6.this.ttl3 = (d + "");

					cn.braretra.util.Log.i("test", "ttl3:" + TipCreditCardDialogFragment6.this.ttl3);
					dialog.dismiss();
					jisuanTip(TipCreditCardDialogFragment6.this.ttl3);

				}

			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				dialog.dismiss();
			}
		});

	}

	/**
	 * 输入小数点的方法
	 */
	private void addp(TextView view) {
		GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
		String s = view.getText().toString();

		// No leading point and at most one point are allowed.
		if (s.equals("") || s.contains("."))
			return;
		else
			view.setText(s + ".");
	}

	protected void askTipDialog(final String iTip) {
		final TipInputDialog tipDialog = new TipInputDialog(
				getLifecycleActivity(),
				getResources().getString(R.string.tip),
				getResources().getString(R.string.ok),
				getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));
		tipDialog.setTextView((yuy ? "Are you going to pay $" + iTip
				+ " as tips?" : "\u60a8\u5e0c\u671b\u628a\u8d85\u4ed8\u7684$" + iTip + " \u4f5c\u4e3a\u5c0f\u8d39\u5417\uff1f"));

		tipDialog.setOk(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				tipDialog.dismiss();
				// Only confirming stores the tip and recalculates. Cancel leaves ttl3 as it was.
				TipCreditCardDialogFragment6.this.ttl3 = iTip;
				jisuanTip(TipCreditCardDialogFragment6.this.ttl3);
			}
		});
		tipDialog.setCanel(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				tipDialog.dismiss();
			}
		});
		tipDialog.show();

	}

	public void backspace(TextView EditView) {
		// Removes the last character and does nothing on empty text.
		if (StringUtils.isNotEmpty(EditView.getText() + "")) {
			EditView.setText(EditView.getText().toString().substring(0,
					(EditView.getText() + "").length() - 1));
		}
	}

	public void backspace2(TextView EditView) {
		GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
		if (StringUtils.isNotEmpty(EditView.getText() + "")) {
			EditView.setText(EditView.getText().toString().substring(0,
					(EditView.getText() + "").length() - 1));
		}
	}

	private void addNum(String s, TextView et1, TextView et2) {
		GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        // The digit goes to et1 while entering a tip and to et2 while entering a full payment.
        if (inputTip) {
            et1.setText(et1.getText().toString() + s);
        } else {
            et2.setText(et2.getText().toString() + s);
        }
	}

	// 计算小费
	public void jisuanTip(String tip) {

		// A trailing "%" means a percentage of the base. Anything else is an absolute amount.
		if (tip.contains("%")) {

			tips = tip.substring(0, tip.indexOf("%"));
			double money = 0.0;
			if (tipsWithTax.equals("1")) {// 1表示按含税总金额计算
				// With allprice 50 and "15%", money is 7.5, so ttl3 is "7.50" and _total is
				// "57.50", each rounded by DiSettings.AmountRoundType first.
				money = StringUtils.txtToNum(allprice)
						* (StringUtils.txtToNum(tips) / 100);
			} else {
				money = StringUtils.txtToNum(totalPriceNoTax)
						* (StringUtils.txtToNum(tips) / 100);
			}

			ttl3 = ""
                    + StringUtils.formatv(
                            "#0.00",
                            StringUtils.txtToNum(StringUtils.roundingOff(money
                                            + "", DiSettings.AmountRoundType)));
            double total = money + StringUtils.txtToNum(allprice);

            String _total = StringUtils.formatv(
                    "#0.00",
                    StringUtils.txtToNum(StringUtils.roundingOff(total
                                    + "", DiSettings.AmountRoundType)));

            String sub_total = StringUtils.formatv(
                    "#0.00",
                    StringUtils.txtToNum(StringUtils.roundingOff(StringUtils
                                    .txtToNum(allprice) + "",
                            DiSettings.AmountRoundType)));

            String sub_total0 = "<font color='#bebebe'>"+getResources().getString(R.string.label_allprice)+"</font>&nbsp&nbsp" + "$" + _total;

            if (DiSettings.chinese_and_other && !yuy) {
                sub_total0 = "<font color='#bebebe'>"+"\u5408\u8ba1Gi\u00e1 tr\u1ecb  "+"</font>&nbsp&nbsp" + "$" + _total;
            }

            // Keeps the digits after the decimal point of the shown total, "50" for "57.50".
            psw1 = _total.substring(_total.indexOf(".")+1, _total.length());
            Log.i("test", "psw1:" + psw1);
            tv_am.setText("$" + _total);
            tipprice.setText(Html.fromHtml(sub_total0));
            tip2.setText("($" + sub_total + " + $" + ttl3 + " tip)");
            if (DiSettings.hide_tip_btn) {
                tip2.setVisibility(View.GONE);
            }else{
                tip2.setVisibility(View.VISIBLE);
            }

            // An empty card_fee_bfb means no card fee. The fee is a percentage of sub_total only,
            // so the tip is never charged a fee.
            if (!DiSettings.card_fee_bfb.equals("")) {

                try {
                    double fee = Double.parseDouble(DiSettings.card_fee_bfb);
                    double fee_total = Double.parseDouble(sub_total) * fee / 100;
                    DecimalFormat df = new DecimalFormat();
                    df.setMaximumFractionDigits(2);
                    df.setGroupingSize(0);
                    // Cents are truncated, not rounded. With sub_total 50.00 and fee 2.999, 1.4995
                    // becomes 1.49.
                    df.setRoundingMode(RoundingMode.FLOOR);

                    String f_total = StringUtils.formatv("#0.00", Double.parseDouble(df.format(fee_total)));

                    String t_total = StringUtils.formatv(
                            "#0.00",
                            StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(sub_total) + StringUtils.txtToNum(f_total) + "",
                                    DiSettings.AmountRoundType)));

                    String sub_total0_ = "<font color='#bebebe'>"+getResources().getString(R.string.label_allprice)+"</font>&nbsp&nbsp" + "$" + t_total;

                    if (DiSettings.chinese_and_other && !yuy) {
                        sub_total0_ = "<font color='#bebebe'>"+"\u5408\u8ba1Gi\u00e1 tr\u1ecb  "+"</font>&nbsp&nbsp" + "$" + t_total;
                    }

                    tip2.setText("($" + sub_total + " + $" + ttl3 + " tip + " + f_total + " fee)");
                    if (DiSettings.hide_tip_btn) {
                        tip2.setVisibility(View.GONE);
                    }else{
                        tip2.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            try {
                // hj takes the rounded bill without tip. If parsing fails, the previous hj is
                // kept.
                hj = Double.parseDouble(sub_total);
            } catch (Exception e) {
            }

        }else {

			tips = tip;
			double money = 0.0;

			// Here the input is already a money amount, and only rounding and formatting apply.
			money = StringUtils.txtToNum(tips);

			ttl3 = ""
					+ StringUtils.formatv(
							"#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(money
									+ "", DiSettings.AmountRoundType)));
			double total = money + StringUtils.txtToNum(allprice);

			String _total = StringUtils.formatv(
					"#0.00",
					StringUtils.txtToNum(StringUtils.roundingOff(total
							+ "", DiSettings.AmountRoundType)));

            String sub_total = StringUtils.formatv(
                    "#0.00",
                    StringUtils.txtToNum(StringUtils.roundingOff(StringUtils
                                    .txtToNum(allprice) + "",
                            DiSettings.AmountRoundType)));

			String sub_total0 = "<font color='#bebebe'>"+getResources().getString(R.string.label_allprice)+"</font>&nbsp&nbsp" + "$" + _total;
            if (DiSettings.chinese_and_other && !yuy) {
                sub_total0 = "<font color='#bebebe'>"+"\u5408\u8ba1Gi\u00e1 tr\u1ecb  "+"</font>&nbsp&nbsp" + "$" + _total;
            }
			psw1 = _total.substring(_total.indexOf(".")+1, _total.length());
			Log.i("test", "psw1:" + psw1);
			tv_am.setText("$" + _total);
			tipprice.setText(Html.fromHtml(sub_total0));
			tip2.setText("($" + sub_total + " + $" + ttl3 + " tip)");

            if (DiSettings.hide_tip_btn) {
                tip2.setVisibility(View.GONE);
            }else{
                tip2.setVisibility(View.VISIBLE);
            }

            if (!DiSettings.card_fee_bfb.equals("")) {

                try {
                    double fee = Double.parseDouble(DiSettings.card_fee_bfb);
                    double fee_total = Double.parseDouble(sub_total) * fee / 100;
                    DecimalFormat df = new DecimalFormat();
                    df.setMaximumFractionDigits(2);
                    df.setGroupingSize(0);
                    df.setRoundingMode(RoundingMode.FLOOR);

                    String f_total = StringUtils.formatv("#0.00", Double.parseDouble(df.format(fee_total)));

                    String t_total = StringUtils.formatv(
                            "#0.00",
                            StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(sub_total) + StringUtils.txtToNum(f_total) + "",
                                    DiSettings.AmountRoundType)))+"";

                    String sub_total0_ = "<font color='#bebebe'>"+getResources().getString(R.string.label_allprice)+"</font>&nbsp&nbsp" + "$" + t_total;

                    if (DiSettings.chinese_and_other && !yuy) {
                        sub_total0_ = "<font color='#bebebe'>"+"\u5408\u8ba1Gi\u00e1 tr\u1ecb  "+"</font>&nbsp&nbsp" + "$" + t_total;
                    }
                    // In this branch the shown amount and psw1 are replaced with the fee-inclusive
                    // t_total.
                    psw1 = t_total.substring(t_total.indexOf(".")+1, t_total.length());
                    Log.i("test", "psw1:" + psw1);
                    tv_am.setText("$" + t_total );
                    tipprice.setText(Html.fromHtml(sub_total0_));
                    tip2.setText("($" + sub_total + " + $" + ttl3 + " tip + " + f_total + " fee)");
                    if (DiSettings.hide_tip_btn) {
                        tip2.setVisibility(View.GONE);
                    }else{
                        tip2.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

			try {
				hj = Double.parseDouble(sub_total);
			} catch (Exception e) {
			}
		}

	}

	public void restCustomTip() {

		// INVISIBLE keeps the field's layout space. The soft keyboard is hidden as well, because
		// clearing the text does not close it.
		custom_tip_edit.setVisibility(View.INVISIBLE);
		custom_tip_edit.setText("");
		InputMethodManager m = (InputMethodManager) getLifecycleActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		m.hideSoftInputFromWindow(custom_tip_edit.getWindowToken(), 0);

	}
}
