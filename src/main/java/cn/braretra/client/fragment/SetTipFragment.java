/*
 * Runs a keypad dialog where a guest sets a tip in one of three ways: a preset button, a tip typed
 * as an amount or percentage in et_tip, or a full payment typed in et_tip2 whose excess over the
 * bill becomes the tip. Every input path goes through jisuanTip, which computes the tip into ttl3,
 * refreshes the total labels and stores the rounded bill in hj. The flags inputTip and useBtn
 * record which input was used last. clickOk reads them with ttl3 and hj to choose between
 * reporting at once and asking first through a second dialog.
 */
package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.ChooseTipDialog;
import cn.braretra.view.TipInputDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog where a guest picks a tip by preset button, by typed amount or percentage, or by entering
 * the full amount paid. The chosen tip is reported to the hosting BaseFragmentActivity through
 * doPositiveClick(DialogUtil.DIALOG_SET_TIP, ...).
 */
public class SetTipFragment extends DialogFragment2 implements View.OnClickListener {
    private Button btn_ok;
    private Button close;
    private TextView tips_allprice;
    private TextView et_tip;
    private TextView et_tip2;
    private TextView tip2;
    private AlertDialog dialog;
    Button num1, num2, num3, num4, num5, num6, num7, num8, num9, num0;
    ImageView iv_del, iv_del2;
    Button num_backspace;
    Button tips_no_tip;
    Button tip_15;
    Button tip_18;
    Button tip_20;
    /**
     * Picks the language of the messages: true gives the English text, false the other language.
     */
    boolean yuy = true;
    private List<Order> mOrders = new ArrayList<>();
    /**
     * True while et_tip (the tip field) is the keypad target; false once et_tip2 (the full-payment
     * field) has been touched.
     */
    private boolean inputTip = true;
    /**
     * True after a preset button was chosen, false again once anything is typed. While it is true,
     * emptying a field does not reset the tip to zero.
     */
    boolean useBtn = false;
    String tips = "";
    String allprice = "";
    String totalPriceNoTax = "";
    /**
     * Last computed tip as a two-decimal string. This is the value clickOk reports.
     */
    String ttl3 = "";
    String tipsWithTax = "";
    private String model;
    /**
     * Bill total, rounded by jisuanTip on every call. It stays 0.00 until the first jisuanTip call
     * at the end of onCreateDialog.
     */
    private double hj = 0.00;

    public SetTipFragment() {
    }

    public static SetTipFragment newInstance2(Bundle args) {
        SetTipFragment fragment = new SetTipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View view = getLifecycleActivity().getLayoutInflater().inflate(R.layout.set_tip_dialog, null);
        // The arguments must hold yuy, allprice, totalPriceNoTax, orderList and model. A null
        // model makes initView throw when it compares the model string.
        yuy = getArguments().getBoolean("yuy");
        AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
        builder.setView(view);
        allprice = getArguments().getString("allprice");
        totalPriceNoTax = getArguments().getString("totalPriceNoTax");
        mOrders = getArguments().getParcelableArrayList("orderList");
        model = getArguments().getString("model");
        // initView runs before jisuanTip below, because jisuanTip writes to the labels that
        // initView looks up.
        initView(view);
        dialog = builder.create();
        // Back and outside touches cannot dismiss the dialog. Leaving it goes through the close
        // button, which reports act 0 under code DIALOG_SET_TIP, or through one of the confirming paths, which
        // report act 1.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // Shows the bill with a zero tip and sets hj, so the full-payment and clickOk comparisons
        // have a bill total before any input.
        jisuanTip("0");
        return dialog;
    }

    public void initView(View view) {
        tipsWithTax = DiSettings.getInfo("TipsWithTax");
        String tipguide = "";
        // The tip guide comes from the dine-in or to-go setting, depending on model. If that
        // setting is empty, the generic tipguide setting is used instead.
        if (model.equals("DINE_IN")) {
            tipguide = DiSettings.getInfo("tipGuidehere");
        } else {
            tipguide = DiSettings.getInfo("tipGuidetogo");
        }
        if (tipguide.isEmpty()) {
            tipguide = DiSettings.getInfo("tipguide");
        }
        iv_del = (ImageView) view.findViewById(R.id.iv_del);
        iv_del2 = (ImageView) view.findViewById(R.id.iv_del2);
        et_tip = (TextView) view.findViewById(R.id.et_tip);
        et_tip2 = (TextView) view.findViewById(R.id.et_tip2);
        btn_ok = (Button) view.findViewById(R.id.btn_ok);
        close = (Button) view.findViewById(R.id.close);
        btn_ok.setOnClickListener(this);
        tips_allprice = (TextView) view.findViewById(R.id.tips_allprice);
        tip2 = (TextView) view.findViewById(R.id.tip2);
        close.setOnClickListener(this);
        num1 = (Button) view.findViewById(R.id.num1);
        num2 = (Button) view.findViewById(R.id.num2);
        num3 = (Button) view.findViewById(R.id.num3);
        num4 = (Button) view.findViewById(R.id.num4);
        num5 = (Button) view.findViewById(R.id.num5);
        num6 = (Button) view.findViewById(R.id.num6);
        num7 = (Button) view.findViewById(R.id.num7);
        num8 = (Button) view.findViewById(R.id.num8);
        num9 = (Button) view.findViewById(R.id.num9);
        num0 = (Button) view.findViewById(R.id.num0);
        num_backspace = (Button) view.findViewById(R.id.num_backspace);
        num1.setOnClickListener(this);
        num2.setOnClickListener(this);
        num3.setOnClickListener(this);
        num4.setOnClickListener(this);
        num5.setOnClickListener(this);
        num6.setOnClickListener(this);
        num7.setOnClickListener(this);
        num8.setOnClickListener(this);
        num9.setOnClickListener(this);
        num0.setOnClickListener(this);
        iv_del.setOnClickListener(this);
        iv_del2.setOnClickListener(this);
        num_backspace.setOnClickListener(this);
        tips_no_tip = (Button) view.findViewById(R.id.tips_no_tip);
        tip_15 = (Button) view.findViewById(R.id.tip_15);
        tip_18 = (Button) view.findViewById(R.id.tip_18);
        tip_20 = (Button) view.findViewById(R.id.tip_20);
        tips_no_tip.setOnClickListener(this);
        tip_15.setOnClickListener(this);
        tip_18.setOnClickListener(this);
        tip_20.setOnClickListener(this);

        if (StringUtils.isNotEmpty(tipguide)) {
            // Splitting on % turns a guide such as "15%18%20%" into 15, 18 and 20. Java drops the
            // trailing empty piece, and the % is added back to each label. Pieces past the third
            // are ignored; with fewer pieces, the later buttons keep their layout text.
            String[] p = tipguide.split("%");
            for (int i = 0; i < p.length; i++) {
                if (i == 0) {
                    tip_15.setText(p[i].trim() + "%");
                } else if (i == 1) {
                    tip_18.setText(p[i].trim() + "%");
                } else if (i == 2) {
                    tip_20.setText(p[i].trim() + "%");
                }
            }
        }
        //显示固定Tip
        String FixedTip = DiSettings.getInfo("FixedTip");
        // When fixed-value tips are enabled, the comma list overrides the percentage labels. For
        // example, "2,3,5" gives "$2", "$3" and "$5", which tipButtonView later sends through the
        // amount branch of jisuanTip.
        if (DiSettings.tip_fixed_value && StringUtils.isNotEmpty(FixedTip)) {
            String[] p = FixedTip.split(",");
            for (int i = 0; i < p.length; i++) {
                if (i == 0) {
                    tip_15.setText("$" + p[i].trim());
                } else if (i == 1) {
                    tip_18.setText("$" + p[i].trim());
                } else if (i == 2) {
                    tip_20.setText("$" + p[i].trim());
                }
            }
        }

        et_tip.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the tip field clears the full-payment field and makes the tip field
                // the keypad target. Returning false lets the view still handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    et_tip2.setText("");
                    //获得焦点
                    et_tip.setBackgroundResource(R.drawable.edit_background);
                    et_tip2.setBackgroundResource(R.drawable.edit_background_normal);
                    inputTip = true;
                }
                return false;
            }
        });
        et_tip2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This is the mirror of the listener above: it clears the tip field and sends
                // keypad input to et_tip2.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //获得焦点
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (str != null && str.length() > 0) {
                    // A trailing point is dropped before calculating, so "12." computes as 12. A
                    // lone "." cannot reach this check, because addp only adds a point to a
                    // non-empty field.
                    if (str.length() > 1) {
                        String tes = str.substring(str.length() - 1, str.length());
                        if (tes.equals(".")) {
                            str = str.substring(0, str.length() - 1);
                        }
                    }
                    // Typing overrides any preset: the highlights are cleared and useBtn goes
                    // false before the tip is recomputed.
                    restTipButtonBackground();
                    jisuanTip(str);
                } else {
                    // If a preset button just cleared this field, the zero reset is skipped so the
                    // chosen preset's tip is not wiped out.
                    if (!useBtn)
                        jisuanTip("0");
                }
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
                String str = s.toString();
                if (str != null && str.length() > 0) {
                    if (str.length() > 1) {
                        String tes = str.substring(str.length() - 1, str.length());
                        if (tes.equals(".")) {
                            str = str.substring(0, str.length() - 1);
                        }
                    }
                    // If the text does not parse, dd stays 0, which falls into the no-tip branch.
                    double dd = 0.00;
                    try {
                        dd = Double.parseDouble(str);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.i("test", "dd:" + dd + " hj:" + hj);
                    // The overpayment becomes the tip. For example, with hj at 40.00, typing 50
                    // gives "10.00". Any amount at or below the bill gives a tip of 0.
                    if (dd > hj) {//支付金额大于消费金额
                        str = StringUtils.formatv("#0.00", dd - hj);
                        restTipButtonBackground();
                        jisuanTip(str);
                    } else {
                        restTipButtonBackground();
                        jisuanTip("0");
                    }
                } else {
                    if (!useBtn)
                        jisuanTip("0");
                }
            }
        });
    }

    public void restTipButtonBackground() {
        useBtn = false;
        tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
        tip_15.setBackgroundResource(R.drawable.tipsbaikun);
        tip_18.setBackgroundResource(R.drawable.tipsbaikun);
        tip_20.setBackgroundResource(R.drawable.tipsbaikun);

    }

    @Override
    public void onClick(View v) {
        // Zeroes the static mNoTouchTime on every click in this dialog, before the click is
        // handled.
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        switch (v.getId()) {
            case R.id.btn_ok:
                clickOk();
                break;
            case R.id.close://关闭Dialog
                Bundle extras = new Bundle();
                // act 0 tells the activity the dialog was closed without choosing a tip.
                extras.putInt("act", 0);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_SET_TIP, extras);
                dialog.dismiss();
                break;
            case R.id.num1:
                addNum("1");
                break;
            case R.id.num2:
                addNum("2");
                break;
            case R.id.num3:
                addNum("3");
                break;
            case R.id.num4:
                addNum("4");
                break;
            case R.id.num5:
                addNum("5");
                break;
            case R.id.num6:
                addNum("6");
                break;
            case R.id.num7:
                addNum("7");
                break;
            case R.id.num8:
                addNum("8");
                break;
            case R.id.num9:
                addNum("9");
                break;
            case R.id.num0:
                addNum("0");
                break;
            case R.id.iv_del:
                backspace();
                break;
            case R.id.iv_del2:
                backspace2();
                break;
            case R.id.num_backspace:
                addp();
                break;
            case R.id.tips_no_tip:
                // Clearing both fields fires their watchers while useBtn may still be false, which
                // briefly resets the tip to zero. tipButtonView then recomputes the tip from the
                // button's label.
                et_tip.setText("");
                et_tip2.setText("");
                tipButtonView(R.id.tips_no_tip);
                break;
            case R.id.tip_15:
                et_tip.setText("");
                et_tip2.setText("");
                tipButtonView(R.id.tip_15);
                break;
            case R.id.tip_18:
                et_tip.setText("");
                et_tip2.setText("");
                tipButtonView(R.id.tip_18);
                break;
            case R.id.tip_20:
                et_tip.setText("");
                et_tip2.setText("");
                tipButtonView(R.id.tip_20);
                break;
        }

    }

    private void clickOk() {
        double dd = 0;
        try {
            dd = Double.parseDouble(ttl3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the typed tip is larger than the bill, the guest is asked whether they meant the
        // total paid. A typed tip at or below the bill, or a preset, is reported at once. The last
        // branch is the full-payment field.
        if (inputTip && dd > hj) {
            chooseTipDialog(dd);
        } else if (inputTip || useBtn) {//有按Tip提交按钮
            Bundle extras = new Bundle();
            extras.putInt("act", 1);
            extras.putString("tip", ttl3);
            ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_SET_TIP, extras);
            dismiss();
        } else {//全付
            // The full payment must cover the bill, otherwise a failure toast is shown and the
            // dialog stays open. If it covers the bill, dd, which is the overpayment the et_tip2
            // watcher stored in ttl3, is offered as the tip.
            String str = et_tip2.getText().toString();
            double inputDD = 0.00;
            try {
                inputDD = Double.parseDouble(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (inputDD < hj) {
                if (yuy) {
                    ToastUtils.showFailure(getLifecycleActivity(), "Full payment less than bill amount");
                } else {
                    ToastUtils.showFailure(getLifecycleActivity(), "输入的全款支付金额小于账单金额");
                }
            } else {
                askTipDialog(dd + "");
            }
        }
    }

    protected void askTipDialog(String iTip) {
        // Asks for confirmation of the overpayment as the tip. Only OK reports it; cancel closes
        // just this inner dialog and leaves the tip dialog open.
        final TipInputDialog tipDialog = new TipInputDialog(getLifecycleActivity(), getResources().getString(R.string.tip), getResources().getString(R.string.ok), getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));
        String message = "";
        if (yuy)
            message = "Are you going to pay $" + iTip + " as tips?";
        else
            message = "您希望把超付的$" + iTip + " 作为小费吗？";
        tipDialog.setTextView(message);
        tipDialog.setOk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                // ttl3 is overwritten with the confirmed amount, so the reported tip is the exact
                // string that was shown.
                ttl3 = iTip;
                Bundle extras = new Bundle();
                extras.putInt("act", 1);
                extras.putString("tip", ttl3);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_SET_TIP, extras);
                dismiss();
            }
        });
        tipDialog.setCanel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    private void chooseTipDialog(double dd) {
        final ChooseTipDialog tipDialog = new ChooseTipDialog(getLifecycleActivity(), "", getResources().getString(R.string.done), getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));
        tipDialog.show();
        // There are two readings of a typed amount dd that exceeds the bill. Example with hj 40.00
        // and dd 50: the first option treats 50 as the total, so the tip is 10.00. The second
        // treats 50 as the tip, for a total of 90.00.
        String iTip = StringUtils.formatv("#0.00", dd - hj);
        tipDialog.setTextMsg(" tips $" + iTip + "    total $" + dd, " tips $" + dd + "    total $" + StringUtils.formatv("#0.00", hj + dd));
        tipDialog.setOk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a checked option reports and closes. If neither checkbox is checked, OK
                // does nothing.
                if (tipDialog.cb1.isChecked()) {
                    ttl3 = iTip;
                    Log.i("test", "ttl3:" + ttl3);
                    tipDialog.dismiss();
                    Bundle extras = new Bundle();
                    extras.putInt("act", 1);
                    extras.putString("tip", ttl3);
                    ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_SET_TIP, extras);
                    dismiss();
                } else if (tipDialog.cb2.isChecked()) {
                    ttl3 = dd + "";
                    Log.i("test", "ttl3:" + ttl3);
                    tipDialog.dismiss();
                    Bundle extras = new Bundle();
                    extras.putInt("act", 1);
                    extras.putString("tip", ttl3);
                    ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_SET_TIP, extras);
                    dismiss();
                }
            }
        });
        tipDialog.setCanel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
    }

    /**
     * Adds at most one decimal point, and only to the tip field when it is not empty. The
     * full-payment field takes whole numbers from the keypad.
     */
    private void addp() {
        String str = et_tip.getText().toString();
        if (!str.equals("")) {
            if (!str.contains(".")) {
                str = str + ".";
                et_tip.setText(str);
            }
        }
    }

    private void addNum(String str) {
        if (inputTip) {
            et_tip.setText(et_tip.getText().toString() + str);
        } else {
            et_tip2.setText(et_tip2.getText().toString() + str);
        }
    }

    /**
     * Removes the last character. The field's watcher then recomputes the tip, or resets it to
     * zero when the field becomes empty and no preset is active.
     */
    public void backspace() {
        if (StringUtils.isNotEmpty(et_tip.getText() + "")) {
            et_tip.setText((et_tip.getText() + "").substring(0, (et_tip.getText() + "").length() - 1));
        }
    }

    public void backspace2() {
        if (StringUtils.isNotEmpty(et_tip2.getText() + "")) {
            et_tip2.setText((et_tip2.getText() + "").substring(0, (et_tip2.getText() + "").length() - 1));
        }
    }

    public void tipButtonView(int id) {
        // The previous highlight and useBtn are reset first, then useBtn is set again, so exactly
        // one preset is marked and empty-field watchers leave its tip alone.
        restTipButtonBackground();
        useBtn = true;
        switch (id) {
            case R.id.tips_no_tip://no tip
                tips_no_tip.setBackgroundResource(R.drawable.green_round_bg);
                // The no-tip label is passed unchanged. jisuanTip converts it with txtToNum unless
                // it contains a %.
                jisuanTip(tips_no_tip.getText() + "");
                break;
            case R.id.tip_15:
                tip_15.setBackgroundResource(R.drawable.green_round_bg);
                // Removing the currency unit turns a fixed label into a plain amount. A percentage
                // label keeps its % and takes the percentage branch of jisuanTip.
                jisuanTip((tip_15.getText() + "").replace(StringUtils.DefaultCurrencyUnit(), ""));
                break;
            case R.id.tip_18:
                tip_18.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip((tip_18.getText() + "").replace(StringUtils.DefaultCurrencyUnit(), ""));
                break;
            case R.id.tip_20:
                tip_20.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip((tip_20.getText() + "").replace(StringUtils.DefaultCurrencyUnit(), ""));
                break;

        }

    }

    public void jisuanTip(String tip) {//如果输入百分号
        // Percentage branch. The base is the taxed total when TipsWithTax is "1", and otherwise
        // the pre-tax total. Example: pre-tax 45.00 with "15%" gives a tip of about 6.75. On a
        // 50.00 bill, that makes a total of about 56.75 before roundingOff and formatting.
        if (tip.contains("%")) {
            tips = tip.substring(0, tip.indexOf("%"));
            double ttl1 = 0;
            double ttl2 = 0;
            if (tipsWithTax.equals("1")) {
                ttl1 = StringUtils.txtToNum(allprice);
                ttl2 = StringUtils.txtToNum(tips);
            } else {
                ttl1 = StringUtils.txtToNum(totalPriceNoTax);
                ttl2 = StringUtils.txtToNum(tips);
            }
            double tipAmount = ttl1 * (ttl2 / 100);
            // The tip, the total with tip and the bill are each rounded with AmountRoundType and
            // formatted to two decimals. The label therefore shows the same tip string that will
            // be reported.
            this.ttl3 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(tipAmount + "", DiSettings.AmountRoundType)));
            String tipAllPrice = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((tipAmount + StringUtils.txtToNum(allprice)) + "", DiSettings.AmountRoundType)));
            String AllPrice2 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)));

            String txt = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + tipAllPrice;
            String txt2 = "($" + AllPrice2 + " + $" + this.ttl3 + " tip)";
            tips_allprice.setText(Html.fromHtml(txt));
            tip2.setText(txt2);

            try {
                // If the rounded bill does not parse, hj keeps its previous value.
                hj = Double.parseDouble(AllPrice2);
            } catch (Exception e) {
                // keep the previous bill total
            }
        } else {
            // Amount branch. The input is the tip itself, so "5" on a 50.00 bill gives ttl3 "5.00"
            // and a total of 55.00, each rounded by AmountRoundType.
            this.tips = tip;
            double ttl1 = StringUtils.txtToNum(allprice);
            double ttl2 = StringUtils.txtToNum(tip);
            // This local ttl3 shadows the field, so the field is written through
            // SetTipFragment.this.
            double ttl3 = ttl2;
            SetTipFragment.this.ttl3 = ttl3 + "";
            SetTipFragment.this.ttl3 = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(SetTipFragment.this.ttl3, DiSettings.AmountRoundType)));
            String tt1 = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(ttl1 + "", DiSettings.AmountRoundType)));
            String tt12 = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((ttl1 + ttl3) + "", DiSettings.AmountRoundType)));
            String txt = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + tt12;
            String txt2 = "($" + tt1 + " + $" + SetTipFragment.this.ttl3 + " tip)";
            tips_allprice.setText(Html.fromHtml(txt));
            tip2.setText(txt2);

            try {
                // hj is set to the rounded bill in both branches, so it always follows allprice
                // rather than the tip.
                hj = Double.parseDouble(tt1);
            } catch (Exception e) {
                // keep the previous bill total
            }
        }
    }
}
