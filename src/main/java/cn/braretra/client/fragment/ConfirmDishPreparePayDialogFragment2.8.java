package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Tip selection and service-fee step before paying. The tip comes from preset buttons or from a
 * keypad dialog where the guest types either a tip or the full amount paid.
 */
public class ConfirmDishPreparePayDialogFragment2 extends DialogFragment2 implements View.OnClickListener {
    private Boolean yuy;

    private Button tips_no_tip, tips_2my, tips_5my, tips_10my, tips_15my, tip_15, tip_18, tip_20, tip_ett;

    private ImageView iv_del;

    EditText custom_tip_edit;

    /**
     * Set once a preset button in the keypad dialog is pressed. It stops empty fields from
     * resetting the tip to 0.
     */
    private boolean useBtn = false;

    /**
     * True means keypad digits go to the tip field. False means they go to the full-payment field.
     */
    private boolean inputTip = true;

    private boolean tiptype = true;

    private String tipText = "";

    private String s_tableNo = "";
    private String currOrderId;

    private List<Order> mOrders = new ArrayList<>();

    /**
     * The bill that a full-payment entry is compared with. It is also the base for the 20% check
     * in clickOk.
     */
    private double totalPriceContainsTax = 0;
    private String totalPriceNoTax = "";
    /**
     * Parsed as a number and compared with the dine-in service-fee threshold.
     */
    private String guestNum = "1";

    private boolean notip = false;




    public void refreshServiceFee() {
        // No service fee is added or removed unless the setting is on.
        if (!DiSettings.use_service_fee) return;

        if (s_tableNo.contains("XX")) { //含有XX代表外卖状态
            String svrFee = Information.getInstance().getTogoSvrFee();     //外卖服务费百分比
            String svrFeeCond = Information.getInstance().getTogoSvrFeeCond();    //外卖服务费条件，消费满多少，才收取服务费
            if (StringUtils.isNotEmpty(svrFee) && StringUtils.isNotEmpty(svrFeeCond)) {
                try {
                    double cond = Double.parseDouble(svrFeeCond);
                    //服务费满足收费条件时,收取服务费
                    double totalNoTax = StringUtils.txtToNum(totalPriceNoTax);
                    // For takeout, the threshold is compared with the pre-tax total. For dine-in,
                    // it is compared with the guest count.
                    if (totalNoTax >= cond) {
                        double feePercent = Double.parseDouble(svrFee);
                        // The takeout fee is figured on the pre-tax total. With a total of 80.00
                        // and a rate of 10, the fee is 8.00.
                        double fee = totalNoTax * feePercent * 0.01;

                        AddServiceFeeBySqlTask task = new AddServiceFeeBySqlTask();

                        // The percent goes in raw as the numeric argument and, quoted, in both
                        // labels. With 10 it reads "10% SERVICE FEE", and the fee is sent with two
                        // decimals.
                        task.execute("CALL s_setservicefee2('" + sqlText(currOrderId) + "',"+StringUtils.formatv("#0.00", fee)+","+svrFee+",'%'" + ",'servicefee','" + sqlText(svrFee) + "% SERVICE FEE" + "','" + sqlText(svrFee) + "% SERVICE FEE" + "','2','1','')");
                    } else {//服务费不满足收费条件时,服务费菜品从桌台中移除。
                        Order serviceFeeOrder = null;
                        Iterator<Order> it = mOrders.iterator();
                        // The loop does not stop at a match, so if several lines carry
                        // "servicefee", the last one is the one removed.
                        while (it.hasNext()) {
                            Order o = it.next();
                            if (o.getMenuguid().equals("servicefee")) {
                                serviceFeeOrder = o;
                            }
                        }
                        if (serviceFeeOrder != null) {
                            new RemoveOrderTask().execute(serviceFeeOrder);
                        }
                    }
                } catch (Exception ee) {
                    // A bad number in a setting or in the total skips the takeout fee change.
                    ee.printStackTrace();
                }
            }

        } else {
            //堂吃服务费
            String svrFee = Information.getInstance().getHereSvrFee();
            String svrFeeCond = Information.getInstance().getHereSvrFeeCond();
            if (StringUtils.isNotEmpty(svrFee) && StringUtils.isNotEmpty(svrFeeCond)) {
                try {
                    double gNum = Double.parseDouble(guestNum);
                    double cond = Double.parseDouble(svrFeeCond);
                    //服务费满足收费条件时,收取服务费
                    if (gNum >= cond) {
                        double feePercent = Double.parseDouble(svrFee);
                        double fee = StringUtils.txtToNum(totalPriceNoTax) * feePercent * 0.01;

                        AddServiceFeeBySqlTask task = new AddServiceFeeBySqlTask();
                        task.execute("CALL s_setservicefee2('" + sqlText(currOrderId) + "',"+StringUtils.formatv("#0.00", fee)+","+svrFee+",'%'" + ",'servicefee','" + sqlText(svrFee) + "% SERVICE FEE" + "','" + sqlText(svrFee) + "% SERVICE FEE" + "','2','1','')");
                    }
                } catch (Exception ee) {
                    // 解析失败时不收取服务费
                }
            }
        }
    }

    /**
     * Backslashes are doubled and single quotes are doubled, so O'N\ becomes O''N\\. A null comes
     * back as null, and string concatenation then writes it as "null".
     */
    private static String sqlText(String value) {
        if (value == null) return null;
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    public void restCustomTip() {
        // The field is cleared and hidden, and the keyboard is closed using its window token.
        custom_tip_edit.setVisibility(View.INVISIBLE);
        custom_tip_edit.setText("");
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(custom_tip_edit.getWindowToken(), 0);
    }
    /**
     * Every button is reset first and then only the pressed one is highlighted. An unknown id
     * leaves all of them plain.
     */
    public void tipButtonView(int id) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        // notip is true only after the no-tip button. The local String of the same name in that
        // case hides this field.
        notip=false;
        restTipButtonBackground();
        tiptype = true;

        switch(id) {
            case R.id.tip_ett: // 自定义
                tip_ett.setBackgroundResource(R.drawable.green_round_bg);
                showInputTipDia();
                break;
            case R.id.tips_2my:
                tips_2my.setBackgroundResource(R.drawable.green_round_bg);
                // These fixed buttons charge the amounts written here whatever their labels show.
                String tip2 = "2";
                jisuanTip(tip2);
                break;
            case R.id.tips_5my:
                tips_5my.setBackgroundResource(R.drawable.green_round_bg);
                String tip5 = "5";
                jisuanTip(tip5);
                break;
            case R.id.tips_10my:
                tips_10my.setBackgroundResource(R.drawable.green_round_bg);
                String tip10 = "10";
                jisuanTip(tip10);
                break;
            case R.id.tips_15my:
                tips_15my.setBackgroundResource(R.drawable.green_round_bg);
                String tip15 = "15";
                jisuanTip(tip15);
                break;
            case R.id.tip_15:
                tip_15.setBackgroundResource(R.drawable.green_round_bg);
                // For tip_15, tip_18 and tip_20, the label text minus the currency unit is the
                // amount charged, so the label must stay numeric.
                String tip15_2 = tip_15.getText() + "";
                tip15_2 = tip15_2.replace(StringUtils.DefaultCurrencyUnit(),"");
                jisuanTip(tip15_2);
                break;
            case R.id.tip_18:
                tip_18.setBackgroundResource(R.drawable.green_round_bg);
                String tip18 = tip_18.getText() + "";
                tip18 = tip18.replace(StringUtils.DefaultCurrencyUnit(),"");
                jisuanTip(tip18);
                break;
            case R.id.tip_20:
                tip_20.setBackgroundResource(R.drawable.green_round_bg);
                String tip20 = tip_20.getText() + "";
                tip20 = tip20.replace(StringUtils.DefaultCurrencyUnit(),"");
                jisuanTip(tip20);
                break;
            case R.id.tips_no_tip:
                notip = true;
                tips_no_tip.setBackgroundResource(R.drawable.green_round_bg);
                String notip = tips_no_tip.getText() + "";
                // The no-tip button passes its own label text, not "0".
                jisuanTip(notip);
                break;
        }
    }



    private void showInputTipDia() {
        // The keypad writes to the tip field until the pay field is touched.
        inputTip = true;//还原默认值
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);

        LayoutInflater inflater = getLifecycleActivity().getLayoutInflater();
        final View view = inflater.inflate(R.layout.set_tip_dialog, null);

        alertDialog.setView(view);

        final AlertDialog dialog = alertDialog.show();
        // The dialog can only be left through its OK or close buttons, not with back or an outside
        // touch.
        dialog.setCancelable(false);
        //设置点击Dialog以外不关闭对话框
        dialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        LinearLayout ll_tip = (LinearLayout) view.findViewById(R.id.ll_tip);
        LinearLayout ll_ps = (LinearLayout) view.findViewById(R.id.ll_ps);
        ll_tip.setVisibility(View.GONE);
        ll_ps.setVisibility(View.GONE);
        DiSettings.getInfo("TipsWithTax");


        // This local hides the field of the same name, and only this one is wired to the tip
        // field.
        ImageView iv_del = (ImageView) view.findViewById(R.id.iv_del);
        ImageView iv_del2 = (ImageView) view.findViewById(R.id.iv_del2);

        final TextView et_tip = (TextView) view.findViewById(R.id.et_tip);
        final TextView et_tip2 = (TextView) view.findViewById(R.id.et_tip2);

        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);

        Button btn_close = (Button) view.findViewById(R.id.close);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                clickOk(et_tip2, dialog);
            }
        });
        TextView tips_allprice = (TextView)view.findViewById(R.id.tips_allprice);
        TextView tip2 = (TextView)view.findViewById(R.id.tip2);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                dialog.dismiss();
            }
        });

        Button num1 = (Button) view.findViewById(R.id.num1);
        Button num2 = (Button) view.findViewById(R.id.num2);
        Button num3 = (Button) view.findViewById(R.id.num3);
        Button num4 = (Button) view.findViewById(R.id.num4);
        Button num5 = (Button) view.findViewById(R.id.num5);
        Button num6 = (Button) view.findViewById(R.id.num6);
        Button num7 = (Button) view.findViewById(R.id.num7);
        Button num8 = (Button) view.findViewById(R.id.num8);
        Button num9 = (Button) view.findViewById(R.id.num9);
        Button num0 = (Button) view.findViewById(R.id.num0);
                Button num03 = (Button) view.findViewById(R.id.num_backspace);

        // addNum resets the idle counter itself, so the other keys do not repeat it here.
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


        // Whatever inputTip says, this key acts on the tip field only.
        num03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addp(et_tip);
            }
        });

        Button tips_no_tip = (Button) view.findViewById(R.id.tips_no_tip);
        Button tip_15 = (Button) view.findViewById(R.id.tip_15);
        Button tip_18 = (Button) view.findViewById(R.id.tip_18);
        Button tip_20 = (Button) view.findViewById(R.id.tip_20);

        tips_no_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiSettings.getInfo("TipsWithTax");

                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                et_tip.setText("");
                et_tip2.setText("");

                tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
                tip_15.setBackgroundResource(R.drawable.tipsbaikun);
                tip_18.setBackgroundResource(R.drawable.tipsbaikun);
                tip_20.setBackgroundResource(R.drawable.tipsbaikun);
                // Once set, useBtn is not cleared by anything here, so later empty fields no
                // longer reset the tip.
                useBtn = true;
                tips_no_tip.setBackgroundResource(R.drawable.green_round_bg);
                String tip = tips_no_tip.getText()+"";
            }
        });

        tip_15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                // useBtn is set only after these clears. On the first preset press, the watchers
                // therefore still see it false and call jisuanTip("0").
                et_tip.setText("");
                et_tip2.setText("");

                tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
                tip_15.setBackgroundResource(R.drawable.tipsbaikun);
                tip_18.setBackgroundResource(R.drawable.tipsbaikun);
                tip_20.setBackgroundResource(R.drawable.tipsbaikun);

                useBtn = true;
                tip_15.setBackgroundResource(R.drawable.green_round_bg);
                String tip = tip_15.getText()+"";
            }
        });

        tip_18.setOnClickListener(new View.OnClickListener() {
            @Override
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
                String tip = tip_18.getText()+"";
            }
        });

        tip_20.setOnClickListener(new View.OnClickListener() {
            @Override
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
                String tip = tip_20.getText()+"";

            }
        });

        et_tip.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Only one field holds a value at a time. Touching one empties the other, and
                // inputTip points the keypad at the touched field.
                if (action == MotionEvent.ACTION_DOWN) {

                    et_tip2.setText("");

                    et_tip.setBackgroundResource(R.drawable.edit_background);
                    et_tip2.setBackgroundResource(R.drawable.edit_background_normal);
                    inputTip = true;
                }
                // Returning false leaves the touch to the view's normal handling.
                return false;
            }
        });

        et_tip2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    et_tip.setText("");
                    et_tip2.setBackgroundResource(R.drawable.edit_background);
                    et_tip.setBackgroundResource(R.drawable.edit_background_normal);
                    inputTip = false;

                }
                return false;
            }
        });

        //et_tip输入字符监听
        et_tip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();

                // An empty field resets the tip to 0 only while no preset button has been pressed
                // in this dialog.
                if (value == null || value.length() <= 0) {
                    if (!useBtn)
                        jisuanTip("0");
                    return;
                }
                // A trailing point is dropped while typing, so "5." is charged as "5". A lone "."
                // is passed on unchanged.
                if (value.length() > 1 && value.substring(value.length() - 1, value.length()).equals(".")) {
                    value = value.substring(0, value.length() - 1);
                }

                jisuanTip(value);
            }

        });
        et_tip2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();

                if (value == null || value.length() <= 0) {
                    if (!useBtn)
                        jisuanTip("0");
                    return;
                }
                if (value.length() > 1 && value.substring(value.length() - 1, value.length()).equals(".")) {
                    value = value.substring(0, value.length() - 1);
                }
                double inputPrice = 0;
                try {
                    inputPrice = Double.parseDouble(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The pay field holds the amount handed over, and the tip is the excess over the
                // tax-inclusive bill. If the bill is 42.50 and the entry is 50, the tip is "7.50".
                // An equal or smaller amount gives 0.
                if (inputPrice > totalPriceContainsTax) {
                    double tipPrice = inputPrice - totalPriceContainsTax;
                    String price = StringUtils.formatv("#0.00", tipPrice);
                    jisuanTip(price);
                } else {
                    jisuanTip("0");
                }
            }
        });

    }
    private void clickOk(TextView et_tip2, AlertDialog dialog) {
        String tips_is_optionally = DiSettings.getInfo("TipsWithTax");
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        // An empty or unparseable tipText counts as a tip of 0.
        double tip = 0;
        try {
            tip = Double.parseDouble(tipText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Double btotal = 0D;
        if (tips_is_optionally.equals("1")) {//含税
            btotal = totalPriceContainsTax;
        } else {//不含税
            btotal = totalPriceContainsTax;
        }

        // This is checked before the entry mode, so it applies to both fields. On a bill of 50.00,
        // a tip from 10.01 up to 50.00 asks for confirmation, while 10.00 goes straight through.
        if ((tip > btotal * 20 / 100 && tip <= btotal)) {
            String count = tipText;
            dialog.dismiss();
            askTipDialog3(count);

            return;
        }
        // In tip mode, a tip above the whole bill goes to chooseTipDialog instead of being
        // applied.
        if (inputTip) {
            if (tip > btotal) {
                dialog.dismiss();
                chooseTipDialog(tip);
                return;
            }
        } else if (!useBtn) {// 没有点击按钮，但输入了全款支付

            String payCount = et_tip2.getText().toString();

            double fPayCount = 0.0d;
            try {
                fPayCount = Double.parseDouble(payCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A pay amount that is empty or does not parse counts as 0 and is rejected here. yuy
            // picks the Chinese or the English message.
            if (fPayCount < btotal) {
                if (yuy) {
                    ToastUtils.showFailure(getLifecycleActivity(), "输入的全款支付金额小于账单金额");
                } else {
                    ToastUtils.showFailure(getLifecycleActivity(), "Full payment less than bill amount");
                }
                return;
            }
            // There is no return after this, so the tip is still applied and the dialog dismissed
            // below.
            askTipDialog3(tip + "");
        }
        jisuanTip(tipText);
        dialog.dismiss();
    }
    private void restTipButtonBackground() {
        tips_no_tip.setBackgroundResource(R.drawable.tip_item);
        tips_2my.setBackgroundResource(R.drawable.tip_item);
        tips_5my.setBackgroundResource(R.drawable.tip_item);
        tips_10my.setBackgroundResource(R.drawable.tip_item);
        tips_15my.setBackgroundResource(R.drawable.tip_item);
        tip_15.setBackgroundResource(R.drawable.tip_item);
        tip_18.setBackgroundResource(R.drawable.tip_item);
        tip_20.setBackgroundResource(R.drawable.tip_item);
        // The custom-tip button uses its own drawable, unlike the other buttons.
        tip_ett.setBackgroundResource(R.drawable.tip_item2);
    }

    private void hidekeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Appending through setText fires that field's TextWatcher, so the tip is recalculated on
     * every key.
     */
    private void addNum(String num, TextView et_tip, TextView et_tip2) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        if (inputTip) {
            et_tip.setText(et_tip.getText().toString() + num);
        } else {
            et_tip2.setText(et_tip2.getText().toString() + num);
        }
    }
}
