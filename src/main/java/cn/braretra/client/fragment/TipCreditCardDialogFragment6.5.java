package cn.braretra.client.fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.model.Menux;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Tip, signature and payment dialog. setView() relabels and shows or hides its views from the
 * current flags, so it can be called again after any flag changes.
 */
public class TipCreditCardDialogFragment6 extends DialogFragment2 implements View.OnClickListener {
    private LinearLayout ll_ds;
    private LinearLayout ll_sy;
    private TextView tv_please_sign_below;
    private TextView tv_please_sign_below2;
    private TextView tv_agree_agreement;
    private TextView adddrinke_tv;
    private LinearLayout ll_pay_1;
    private LinearLayout ll_bs1;
    private Button btn_kitchen;
    TextView tv_pay_2;
    TextView tv_print_bill;
    private Button cancel;
    private Button ok;
    private Button ok_ch;
    private Button cancel_ch;
    private ImageView iv_canvas;
    private EditText custom_tip_edit;
    private Button custom_tip;
    private Button tip_15;
    private Button tip_18;
    private Button tip_20;
    private Button tip_ett;
    private Button btn_input_price2;
    private Button tips_no_tip;
    private Button tips_2my;
    private Button tips_5my;
    private Button tips_10my;
    private Button tips_15my;
    private TextView model;
    private TextView sign_here;
    TextView payment_options;
    private TextView tv_not_my_order;
    TextView tv_pay_1;
    private EditText et_input;
    private LinearLayout ll_tip;
    private ImageView iv_left_ques;
    private ImageView iv_right_ques;
    private SelectAdapter6 qAdapter;
    private Bitmap baseBitmap;
    private Boolean yuy = true;
    private Boolean show2Btn = playsound = false;
    private boolean tiptype = true;
    private String customerName = "";
    boolean showSy = false;
    boolean noSign = false;
    int currentQuesIndex = 0;
    String quesStr = "";
    boolean showingQues = true;
    List<List<Menux>> allAMenus = new ArrayList<>();
    private boolean skipTip = false;
    boolean askDrink = false;
    private boolean notip = false;

    /**
     * Steps run in order and later ones overwrite earlier text and visibility. The English-only
     * block and the noSign block near the end win over everything above them.
     */
    private void setView() {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        sign_here.setText(getResources().getString(R.string.sign_here));
        tip_ett.setText(getResources().getString(R.string.enter_amount));

        // yuy picks the English labels; the other branch uses Chinese labels. Only the English
        // branch sets the visibility of the sign buttons and ll_ds, so the other branch keeps
        // whatever they already were.
        if (yuy) {
            tv_print_bill.setText("Print the bill");
            payment_options.setText("Your payment options:");
            tv_pay_1.setText("1. Pay Cashier: ");
            tv_pay_2.setText("2. Pay by Credit Card: ");
            btn_kitchen.setText("Done");
            ok_ch.setVisibility(View.GONE);
            cancel_ch.setVisibility(View.GONE);
            ll_ds.setVisibility(View.GONE);
            ll_bs1.setVisibility(View.VISIBLE);
            ok.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.VISIBLE);
            cancel.setText("Clear & Re-sign");
            ok.setText("Done Signing");
        } else {
            tv_print_bill.setText("打印賬單");
            payment_options.setText("您的支付方式:");
            tv_pay_1.setText("1. 现金支付: ");
            tv_pay_2.setText("2. 信用卡支付: ");
            btn_kitchen.setText("确定");
            cancel.setText("清除签名");
            ok.setText("完成签名");
        }
        if (DiSettings.hide_tip_btn) {
            tv_please_sign_below.setText("Please sign below");
        } else {
            tv_please_sign_below.setText("Please sign below");
        }

        tv_please_sign_below2.setText(getResources().getString(R.string.please_sign_below));

        // Appends a second-language line under the sign prompts when the Chinese UI also serves
        // another language.
        if (!yuy && DiSettings.chinese_and_other) {
            tv_please_sign_below.setText(getResources().getString(R.string.please_sign_below2) + "\nVui lòng ký tên của bạn trước khi dùng thẻ ngân hàng");
            sign_here.setText(getResources().getString(R.string.sign_here) + "\nXin vui lòng ký vào đây");
        }
        tv_agree_agreement.setText(getResources().getString(R.string.agree_agreement));


        // FixedTip is a comma-separated list. Only the first three entries are used, in order, for
        // tip_15, tip_18 and tip_20. Extra entries are ignored, and missing ones leave that
        // button's earlier text. For example, "2, 3,5" gives "$2", "$3" and "$5".
        String info = DiSettings.getInfo("FixedTip");
        if (DiSettings.tip_fixed_value && StringUtils.isNotEmpty(info)) {
            String[] ss = info.split(",");
            for (int i = 0; i < ss.length; i++) {
                if (i == 0) {
                    tip_15.setText("$" + ss[i].trim());
                } else if (i == 1) {
                    tip_18.setText("$" + ss[i].trim());
                } else if (i == 2) {
                    tip_20.setText("$" + ss[i].trim());
                }
            }
            // The tip row is hidden only when all three entries trim to exactly "0". An entry such
            // as "0.00" does not match, so the row stays visible.
            if (tip_15.getText().toString().equals("$" + 0) && tip_18.getText().toString().equals("$" + 0) && tip_20.getText().toString().equals("$" + 0)) {
                ll_tip.setVisibility(View.GONE);
                skipTip = true;
            }
        }

        // With more than one question menu, the left arrow is hidden on the first and the right
        // arrow on the last. With one or none, the arrows are not touched here.
        if (askDrink && showingQues) {
            if (allAMenus.size() > 1) {
                iv_left_ques.setVisibility(View.VISIBLE);
                iv_right_ques.setVisibility(View.VISIBLE);
                if (currentQuesIndex == 0) {
                    iv_left_ques.setVisibility(View.GONE);
                }
                if (currentQuesIndex == allAMenus.size() - 1) {
                    iv_right_ques.setVisibility(View.GONE);
                }
            }

            if (yuy) {
                tv_please_sign_below.setText(quesStr);
            } else {
                tv_please_sign_below.setText(quesStr);
            }
            cancel.setText("More menu"); // 继续追加酒
            ok.setText("Continue to pay");
            cancel_ch.setText("更多菜单");
            ok_ch.setText("继续付款");
            ll_sy.setVisibility(View.GONE);
            ll_pay_1.setVisibility(View.GONE);
            tv_pay_2.setVisibility(View.GONE);
        } else {
            iv_left_ques.setVisibility(View.GONE);
            iv_right_ques.setVisibility(View.GONE);

            if (DiSettings.hide_tip_btn) {
                tv_please_sign_below.setText("Please sign below");
            } else {
                tv_please_sign_below.setText("Please sign below");
            }
            if (!yuy && DiSettings.chinese_and_other) {
                cancel_ch.setText("清除签名\nXóa chữ ký");
                ok_ch.setText("完成签名\nHoàn thành chữ ký");
            }
            if (showSy) {
                ll_sy.setVisibility(View.GONE);
                ll_pay_1.setVisibility(View.VISIBLE);
                tv_pay_2.setVisibility(View.VISIBLE);
                tv_please_sign_below.setVisibility(View.GONE);
                tv_please_sign_below2.setVisibility(View.VISIBLE);
                if (DiSettings.hide_tip_btn) {
                    tv_please_sign_below2.setVisibility(View.GONE);
                }
            } else {
                ll_sy.setVisibility(View.GONE);
                ll_pay_1.setVisibility(View.GONE);
                tv_pay_2.setVisibility(View.GONE);
            }
        }
        // Upper-cases the name in the greeting. An empty name leaves the model text unchanged.
        if (!customerName.equals("")) {
            if (yuy) {
                model.setText(customerName.toUpperCase() + ", we have your order");
            } else {
                model.setText(customerName.toUpperCase() + ", 以下是您的订单内容");
            }
        }
        if (show2Btn) {
            tv_not_my_order.setVisibility(View.VISIBLE);
        } else {
            tv_not_my_order.setVisibility(View.GONE);
        }
        if (yuy) {
            btn_input_price2.setText("Enter total");//输入小费
            // With a known customer the "not my order" text is blanked even if show2Btn made it
            // visible.
            if (customerName.equals("")) {
                tv_not_my_order.setText("Not my order");
            } else {
                tv_not_my_order.setText("");
            }
        } else {
            btn_input_price2.setText("输入总金额, 超出部分算小费");//输入小费
            if (customerName.equals("")) {
                tv_not_my_order.setText("不是我的订单");
            } else {
                tv_not_my_order.setText("");
            }
        }

        // Any exception from the adapter refresh is ignored, so the remaining layout steps still
        // run.
        try {
            if (qAdapter != null) {
                qAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
        // Applies only when the app language is English and the main language is not shown. It
        // repeats the question and payment visibility rules and relabels ok, overriding the text
        // set above.
        if (!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang().equals("en")) {
            if (askDrink && showingQues) {
                if (allAMenus.size() > 1) {
                    iv_left_ques.setVisibility(View.VISIBLE);
                    iv_right_ques.setVisibility(View.VISIBLE);
                    if (currentQuesIndex == 0) {
                        iv_left_ques.setVisibility(View.GONE);
                    }
                    if (currentQuesIndex == allAMenus.size() - 1) {
                        iv_right_ques.setVisibility(View.GONE);
                    }
                }

                ok.setText("More menu"); // 继续追加酒
                ok_ch.setText("继续付款");
                ll_sy.setVisibility(View.GONE);
                ll_pay_1.setVisibility(View.GONE);
                tv_pay_2.setVisibility(View.GONE);

            } else {
                iv_left_ques.setVisibility(View.GONE);
                iv_right_ques.setVisibility(View.GONE);
                if (showSy) {
                    ll_sy.setVisibility(View.GONE);
                    ll_pay_1.setVisibility(View.VISIBLE);
                    tv_pay_2.setVisibility(View.VISIBLE);
                    tv_please_sign_below.setVisibility(View.GONE);
                    tv_please_sign_below2.setVisibility(View.VISIBLE);
                    if (DiSettings.hide_tip_btn) {
                        tv_please_sign_below2.setVisibility(View.GONE);
                    }
                } else {
                    ll_sy.setVisibility(View.GONE);
                    ll_pay_1.setVisibility(View.GONE);
                    tv_pay_2.setVisibility(View.GONE);
                }
            }

            adddrinke_tv.setVisibility(View.INVISIBLE);
            ll_bs1.setVisibility(View.VISIBLE);
            ok.setBackgroundResource(R.drawable.button_bg1);
            ok_ch.setBackgroundResource(R.drawable.button_bg2);
        }

        // Applied again here because the showSy branches above may have made it visible.
        if (DiSettings.hide_tip_btn) {
            tv_please_sign_below2.setVisibility(View.GONE);
        }
        // Runs last so these labels replace any set above. Cancel is hidden only in the
        // English-only mode.
        if (noSign) {
            ok.setText("Continue");
            ok_ch.setText("继续");
            if (!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang().equals("en")) {
                cancel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rotates about the text's own origin, then rotates back by the same angle so later drawing on
     * this canvas is not tilted. A zero angle skips both rotations.
     */
    void drawText(Canvas canvas, String content, float xPos, float yPos, Paint paint, float degrees) {
        if (degrees != 0) {
            canvas.rotate(degrees, xPos, yPos);
        }
        canvas.drawText(content, xPos, yPos, paint);
        if (degrees != 0) {
            canvas.rotate(-degrees, xPos, yPos);
        }
    }

    /**
     * Drops the signature. While baseBitmap is null, tip taps no longer re-run doneSigning().
     */
    protected void resumeCanvas() {
        if (baseBitmap != null) {
            baseBitmap = null;
            iv_canvas.setImageBitmap(null);
        }
    }

    /**
     * Puts every tip button back to the unselected background so at most one shows as selected.
     */
    public void restTipButtonBackground() {
        tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
        tips_2my.setBackgroundResource(R.drawable.tipsbaikun);
        tips_5my.setBackgroundResource(R.drawable.tipsbaikun);
        tips_10my.setBackgroundResource(R.drawable.tipsbaikun);
        tips_15my.setBackgroundResource(R.drawable.tipsbaikun);
        tip_15.setBackgroundResource(R.drawable.tipsbaikun);
        tip_18.setBackgroundResource(R.drawable.tipsbaikun);
        tip_20.setBackgroundResource(R.drawable.tipsbaikun);
        tip_ett.setBackgroundResource(R.drawable.tipsbaikun);
        custom_tip.setBackgroundResource(R.drawable.tipsbaikun);
        btn_input_price2.setBackgroundResource(R.drawable.tipsbaikun);
    }

    /**
     * Each tap first clears the no-tip flag, the selection, the custom-tip mode and the amount
     * field. Then only the tapped button is highlighted. An unknown id just leaves everything
     * reset.
     */
    public void tipButtonView(int type) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        notip = false;
        restTipButtonBackground();
        tiptype = true;
        hidekeyboard(et_input);
        et_input.setText("");
        et_input.setVisibility(View.INVISIBLE);
        switch (type) {
            case R.id.tips_2my:
                tips_2my.setBackgroundResource(R.drawable.green_round_bg);
                // Fixed-amount buttons pass their amount as a string. If a signature already
                // exists, doneSigning() runs again so it picks up the new tip.
                jisuanTip("2");
                if (baseBitmap != null) {
                    doneSigning();
                }
                break;
            case R.id.tips_5my:
                tips_5my.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip("5");
                if (baseBitmap != null) {
                    doneSigning();
                }
                break;
            case R.id.tips_10my:
                tips_10my.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip("10");
                if (baseBitmap != null) {
                    doneSigning();
                }
                break;
            case R.id.tips_15my:
                tips_15my.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip("15");
                if (baseBitmap != null) {
                    doneSigning();
                }
                break;
            case R.id.tips_no_tip:
                notip = true;
                tips_no_tip.setBackgroundResource(R.drawable.green_round_bg);
                // Passes the button's current label text, not a number.
                jisuanTip(tips_no_tip.getText() + "");
                if (baseBitmap != null) {
                    doneSigning();
                }
                break;
            case R.id.custom_tip:
                // Custom tip switches tiptype off and forces the soft keyboard onto
                // custom_tip_edit. No tip is applied and signing is not redone here.
                tiptype = false;
                custom_tip.setBackgroundResource(R.drawable.green_round_bg);
                InputMethodManager inputManager = (InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                custom_tip_edit.requestFocus();
                break;
            case R.id.tip_15:
                tip_15.setBackgroundResource(R.drawable.green_round_bg);
                // Strips StringUtils.DefaultCurrencyUnit() from the label before parsing.
                // setView() writes these labels with a literal "$", so the two must match for a
                // bare number to reach jisuanTip().
                jisuanTip((tip_15.getText() + "").replace(StringUtils.DefaultCurrencyUnit(), ""));
                if (baseBitmap != null) {
                    doneSigning();
                }
                break;
            case R.id.tip_18:
                tip_18.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip((tip_18.getText() + "").replace(StringUtils.DefaultCurrencyUnit(), ""));
                if (baseBitmap != null) {
                    doneSigning();
                }
                break;
            case R.id.tip_20:
                tip_20.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip((tip_20.getText() + "").replace(StringUtils.DefaultCurrencyUnit(), ""));
                if (baseBitmap != null) {
                    doneSigning();
                }
                break;
            case R.id.tip_ett:
                tip_ett.setBackgroundResource(R.drawable.green_round_bg);
                // Opens the amount-entry dialog without applying a tip or redoing signing.
                showInputTipDia();
                break;
        }
    }
}
