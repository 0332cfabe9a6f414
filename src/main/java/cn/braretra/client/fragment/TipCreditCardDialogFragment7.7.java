package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtil;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.TipInputDialog;
import com.orhanobut.logger.Logger;

/**
 * Shows keypad dialogs for entering a tip or a paid amount, and fills in the paid and change rows
 * of this fragment.
 */
public class TipCreditCardDialogFragment7 extends DialogFragment2 implements View.OnClickListener{
    Button ok;
    Button cancel;
    TextView tipprice;
    private TextView youpay_p;
    private TextView youpay;
    private TextView change_p;
    private Button close;
    private Button edit;
    private Button submit;
    private View black_line;
    String allprice="";
    String totalPriceNoTax="";
    private Boolean yuy=true;
    String ttl3="";
    String tipsWithTax="";
    // 当前支付的金额
    private String inputAmount = "";
    // 当前输入是小费还是支付金额
    private boolean inputTip = true;
    // 是否触发了选择小费按钮
    boolean useBtn = false;
    private double hj = 0D;


    /**
     * Keypad dialog for the amount the guest pays. Digits accumulate in inputAmount and are shown
     * with two implied decimals.
     */
    private void showInputPayDia(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
        View contentView = getLifecycleActivity().getLayoutInflater().inflate(R.layout.set_youpay_dialog, null);
        builder.setView(contentView);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;         //可以自定义显示的位置
        dialogWindow.setAttributes(lp);

        View mView = dialogWindow.getDecorView();
        int paddingTop = mView.getPaddingTop();
        int paddingBottom = mView.getPaddingBottom();
        int paddingLeft = mView.getPaddingLeft();
        int paddingRight = mView.getPaddingRight();
        // The size is 550 plus the decor view's padding on each axis, then converted with dip2px.
        int width = 550;
        int height = 550;
        width += paddingLeft + paddingRight;
        height += paddingTop + paddingBottom;
        dialogWindow.setLayout(DensityUtil.dip2px(getContext(), width), DensityUtil.dip2px(getContext(), height));
        final TextView et_tip = contentView.findViewById(R.id.et_tip);
        // Restores the digits typed before. Only Close clears inputAmount, so reopening after OK
        // shows the last accepted amount.
        if(!inputAmount.isEmpty()){
            setAmount(et_tip);
        }
        final Button close = contentView.findViewById(R.id.close);
        final TextView ok=contentView.findViewById(R.id.btn_ok);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mNoTouchTime is reset on each tap, here and in every other handler.
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                inputAmount = "";
                dialog.dismiss();
            }
        });
        //点击余额确定按钮
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                // Takes the text after the first "$". With no "$", indexOf gives -1 and the whole
                // text is parsed. Non-numeric text throws NumberFormatException here.
                Double tipp=Double.parseDouble(tipprice.getText().toString().substring(tipprice.getText().toString().indexOf("$") + 1));
                // The keypad text is rounded to two decimals before the comparison, so the change
                // is computed from the rounded value.
                Double youp=Double.parseDouble(StringUtils.formatv("#0.00",Double.parseDouble(et_tip.getText().toString())));
                // A paid amount below the tip is rejected and the dialog stays open. An equal
                // amount is accepted and shows $0.00 change.
                if (tipp > youp) {
                    ToastUtil.showFail(getContext(), getString(R.string.error_amount)).show();
                    return;
                }
                dialog.dismiss();
                youpay_p.setText("$" + StringUtils.formatv("#0.00",youp.doubleValue()));
                // For example, a tip of $5.00 paid with $20.00 shows $15.00 change.
                change_p.setText("$"+StringUtils.formatv("#0.00",youp.doubleValue()-tipp.doubleValue()));
                youpay_p.setVisibility(View.VISIBLE);
                black_line.setVisibility(View.GONE);
                youpay.setTextColor(getResources().getColor(R.color.text_gray));
                edit.setVisibility(View.VISIBLE);
                submit.setVisibility(View.VISIBLE);
            }
        });
        final ImageView iv_del = contentView.findViewById(R.id.iv_del);
        final TextView tv_1 = contentView.findViewById(R.id.num1);
        final TextView tv_2 = contentView.findViewById(R.id.num2);
        final TextView tv_3 = contentView.findViewById(R.id.num3);
        final TextView tv_4 = contentView.findViewById(R.id.num4);
        final TextView tv_5 = contentView.findViewById(R.id.num5);
        final TextView tv_6 = contentView.findViewById(R.id.num6);
        final TextView tv_7 = contentView.findViewById(R.id.num7);
        final TextView tv_8 = contentView.findViewById(R.id.num8);
        final TextView tv_9 = contentView.findViewById(R.id.num9);
        final TextView tv_0 = contentView.findViewById(R.id.num0);
        final TextView tv_00 = contentView.findViewById(R.id.num00);
        final TextView tv_title = contentView.findViewById(R.id.tv_title);
        tv_title.setText("Enter your amount:");
        // addAmount resets mNoTouchTime itself, so the other digit keys do not repeat the reset.
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                addAmount("1", et_tip);
            }
        });
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addAmount("2", et_tip);
            }
        });
        tv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addAmount("3", et_tip);
            }
        });
        tv_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addAmount("4", et_tip);
            }
        });
        tv_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addAmount("5", et_tip);
            }
        });
        tv_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addAmount("6", et_tip);
            }
        });
        tv_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addAmount("7", et_tip);
            }
        });
        tv_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addAmount("8", et_tip);
            }
        });
        tv_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addAmount("9", et_tip);
            }
        });
        tv_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addAmount("0", et_tip);
            }
        });
        tv_00.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addAmount("00", et_tip);
            }
        });
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backspaceAmount(et_tip);
            }
        });

    }

    /**
     * Branch order matters. The first branch accepts a tip above the minimum that is no more than
     * hj. The second applies only when the tip exceeds hj and inputTip is set. A tip exactly equal
     * to the minimum fails the strict > test and falls through to the later branches.
     */
    private void clickOk(final TextView et_tip, final AlertDialog dialog) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        double tipAmount = 0;
        try {
            // An empty or non-numeric ttl3 leaves tipAmount at 0, so the first branch can never
            // match.
            tipAmount = Double.parseDouble(ttl3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The minimum is 20% of allprice when tipsWithTax is "1", otherwise 20% of
        // totalPriceNoTax. For example, 50.00 gives 10.00.
        double minTipAmount = (tipsWithTax.equals("1") ?
                StringUtils.txtToNum(allprice) : StringUtils.txtToNum(totalPriceNoTax)) * 20d / 100d;
        // 当前输入的小费 大于 最低小费，不大于账单金额
        if (tipAmount > minTipAmount && tipAmount <= hj) {
            dialog.dismiss();
            askTipDialog3(ttl3);
        }
        // 小费超过了账单金额
        else if (inputTip && tipAmount > hj) {
            dialog.dismiss();
            chooseTipDialog(tipAmount);
        } else if (inputTip || useBtn) {
            jisuanTip(ttl3);
            dialog.dismiss();
        } else {
            String youPayAmount = et_tip.getText().toString();
            double amount = 0d;
            try {
                amount = Double.parseDouble(youPayAmount);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A full payment below hj shows a toast and keeps the keypad dialog open. yuy picks
            // the toast language.
            if (amount < hj) {
                if (yuy) {
                    ToastUtils.showFailure(getLifecycleActivity(),
                            "输入的全款支付金额小于账单金额");
                } else {
                    ToastUtils.showFailure(getLifecycleActivity(), "Full payment less than bill amount");
                }
            } else {
                askTipDialog3("" + tipAmount);
                jisuanTip(ttl3);
                dialog.dismiss();
            }
        }
    }

    /**
     * Offers two readings of an amount above hj. With hj 40 and 50 entered, cb1 gives tips 10.00
     * and total 50.00, and cb2 gives tips 50.00 and total 90.00.
     */
    private void chooseTipDialog(double tipAmount) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
        View contentView = getLifecycleActivity().getLayoutInflater().inflate(R.layout.choose_tip_dialog, null);
        builder.setView(contentView);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;         //可以自定义显示的位置
        dialogWindow.setAttributes(lp);

        final CheckBox cb1 = contentView.findViewById(R.id.cb1);
        final CheckBox cb2 = contentView.findViewById(R.id.cb2);
        // cb2 is preselected. The listeners uncheck the other box, but tapping a checked box
        // clears it, so both can end up unchecked.
        cb2.setChecked(true);
        cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb2.setChecked(false);
                }
            }
        });
        cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb1.setChecked(false);
                }
            }
        });

        Button cancel = contentView.findViewById(R.id.btn_cancel);
        Button done = contentView.findViewById(R.id.btn_done);
        TextView tv1 = contentView.findViewById(R.id.tv1);
        TextView tv2 = contentView.findViewById(R.id.tv2);
        // Computed once before the listener is attached, so Done uses the amount that was passed
        // in here.
        final String iTip=StringUtils.formatv("#0.00" ,tipAmount - hj);
        String s1 = " Tips: $" + iTip + "" +
                "    Total: $" + String.format("%.2f", tipAmount);
        String s2 = " Tips: $" + String.format("%.2f", tipAmount) + "" +
                "    Total: $" + StringUtils.formatv("#0.00",hj + tipAmount);
        tv1.setText(s1);
        tv2.setText(s2);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                // If neither box is checked, Done does nothing and the dialog stays open.
                if (cb1.isChecked()) {
                    ttl3 = iTip;
                    cn.braretra.util.Log.i("test", "ttl3:" + ttl3);
                    dialog.dismiss();
                    jisuanTip(ttl3);
                } else if (cb2.isChecked()) {
                    ttl3 = "" + tipAmount;
                    cn.braretra.util.Log.i("test", "ttl3:" + ttl3);
                    dialog.dismiss();
                    jisuanTip(ttl3);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                dialog.dismiss();
            }
        });



    }

    /**
     * Adds a decimal point only to non-empty text that has none yet, so a number never starts with
     * a dot or holds two dots.
     */
    private void addp(TextView et_tip) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        String s=et_tip.getText().toString();
        if(!s.equals("")&&!s.contains(".")){
            et_tip.setText(s+".");
        }
    }

    /**
     * Confirms using iTip as the tip. A true yuy shows the English text.
     */
    protected void askTipDialog(final String iTip) {
        final TipInputDialog tipDialog = new TipInputDialog(getLifecycleActivity(),
                getResources().getString(R.string.tip),
                getResources().getString(R.string.ok),
                getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));
        tipDialog.setTextView(yuy?"Are you going to pay the extra $"+iTip + " as tips?"
                :"您希望把超付的$"+iTip + " 作为小费吗？");
        tipDialog.setOk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                tipDialog.dismiss();
                // ttl3 changes only on OK. Cancel leaves the previous value in place.
                ttl3 = iTip;
                jisuanTip(ttl3);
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

    /**
     * Drops the last character. Empty text is left as it is.
     */
    private void backspace(TextView et_tip) {
        String s=""+et_tip.getText();
        if (StringUtils.isNotEmpty(s)) {
            et_tip.setText
                    ((""+et_tip.getText()).substring(0,(""+et_tip.getText()).length()-1));
        }
    }

    /**
     * Same as backspace, but it also resets mNoTouchTime.
     */
    private void backspace2(TextView et_tip) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        String s=""+et_tip.getText();
        if (StringUtils.isNotEmpty(s)) {
            et_tip.setText
                    ((""+et_tip.getText()).substring(0,(""+et_tip.getText()).length()-1));
        }
    }

    // inputAmount holds the typed digits; the last two are shown as cents
    private void setAmount(TextView et_tip) {
        if (inputAmount.isEmpty()) {
            et_tip.setText("0.00");
        } else if (inputAmount.length() == 0) {
            et_tip.setText("0.00");
        } else if (inputAmount.length() == 1) {
            et_tip.setText("0.0" + inputAmount);
        } else if (inputAmount.length() == 2) {
            et_tip.setText("0." + inputAmount);
        } else {
            et_tip.setText(inputAmount.substring(0, inputAmount.length() - 2) + "." + inputAmount.substring(inputAmount.length() - 2));
        }
    }

    /**
     * Removes one digit from inputAmount and redraws it. For example, "1234" becomes "123" and
     * shows 1.23, and a single digit clears to 0.00.
     */
    private void backspaceAmount(TextView et_tip) {
        String s = "" + et_tip.getText();
        // Nothing happens while the displayed text is empty, even if inputAmount still holds
        // digits.
        if (StringUtils.isNotEmpty(s)) {
            Logger.d(inputAmount);
            Logger.d(et_tip.getText().toString());
            if (inputAmount.isEmpty()) {
                et_tip.setText("0.00");
            } else if (inputAmount.length() == 1) {
                et_tip.setText("0.00");
                inputAmount = "";
            } else if (inputAmount.length() == 2) {
                inputAmount = inputAmount.substring(0, inputAmount.length() - 1);
                et_tip.setText("0.0" + inputAmount);
            } else if (inputAmount.length() == 3) {
                inputAmount = inputAmount.substring(0, inputAmount.length() - 1);
                et_tip.setText("0." + inputAmount);
            } else {
                inputAmount = inputAmount.substring(0, inputAmount.length() - 1);
                Logger.d(inputAmount);
                et_tip.setText(inputAmount.substring(0, inputAmount.length() - 2) + "." + inputAmount.substring(inputAmount.length() - 2));
            }
        }
    }

    /**
     * inputTip chooses whether the digit goes to the tip field or to the paid amount field.
     */
    private void addNum(String input, final TextView et_tip,final TextView youpay_p) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        if (inputTip) {
            et_tip.setText(et_tip.getText().toString() + input);
        } else {
            youpay_p.setText(youpay_p.getText().toString() + input);
        }
    }
    private void addNum(String input, final TextView et_tip) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        et_tip.setText(et_tip.getText().toString() + input);
    }

    /**
     * Appends raw digits and shows the last two as cents. For example, "5" then "00" gives "500",
     * shown as 5.00, and "0" then "5" gives 0.05.
     */
    private void addAmount(String input, TextView tv_amount) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        inputAmount = inputAmount + input;
        if (inputAmount.length() == 1) {
            tv_amount.setText("0.0" + inputAmount);
        } else if (inputAmount.length() == 2) {
            tv_amount.setText("0." + inputAmount);
        } else if (inputAmount.length() >= 3) {
            tv_amount.setText(inputAmount.substring(0, inputAmount.length() - 2) + "." + inputAmount.substring(inputAmount.length() - 2));
        }
    }
}
