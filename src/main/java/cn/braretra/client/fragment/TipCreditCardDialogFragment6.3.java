package cn.braretra.client.fragment;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.MobyPaymentResponse;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.ToastUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Dialog covering tip choice, signature, drink questions and pay or void actions. Many buttons
 * route through this class's onClick. Several handlers cast getLifecycleActivity() to
 * BaseFragmentActivity, so any other host fails with ClassCastException.
 */
public class TipCreditCardDialogFragment6 extends DialogFragment2 implements View.OnClickListener {
    private Button custom_tip;
    private EditText custom_tip_edit;
    private LinearLayout ll_tip;
    private LinearLayout ll_add_drink;
    private LinearLayout ll_tip2;
    private LinearLayout ll_bs1;
    private LinearLayout ll_drink;
    private LinearLayout ll_sy;
    private LinearLayout ll_pay_1;
    private LinearLayout ll_sign;

    private TextView tv_not_my_order;
    TextView tv_pay_1;
    TextView tv_pay_2;
    TextView tv_print_bill;
    private TextView tv_am;
    private TextView tipprice;
    private TextView adddrinke_tv;
    private TextView tip2;
    private TextView model;

    private String currOrderId = "";
    private Button cancel;
    private Button ok;
    private Button cancel_ch;

    private Button ok_ch;
    private Paint paint;

    private Button tips_no_tip;
    private Button tips_2my;
    private Button tips_5my;
    private Button tips_10my;
    private Button tips_15my;
    private Button tip_15;
    private Button tip_18;
    private Button tip_20;
    private Button tip_ett;

    private TextView tv_agree_agreement;

    private LinearLayout ll_ds;

    private LinearLayout ll_cash_and_void;

    private Button btn_pay_cash;
    private Button btn_pay_cashier_en;
    private Button btn_pay_cashier_ch;

    private Button btn_void;
    private Button btn_kitchen;

    private Button btn_input_price;
    private Button btn_input_price2;

    private LinearLayout llsign;

    private ImageView iv_canvas;
    private ImageView iv_left_ques;
    private ImageView iv_right_ques;

    TextView payment_options;
    //add item
    private Button add_item;

    private Button add_item2;
    private Button concessions;

    private ImageView iv_lng;
    private ImageView iv_lng2;

    private RelativeLayout rl_sign;

    private RelativeLayout rl_sign2;
    private RelativeLayout rl_kitchen;

    private TextView sign_here;

    private TextView tv_please_sign_below;
    private TextView tv_please_sign_below2;

    private Button close;

    private ListView lv_qq;
    private SelectAdapter6 qAdapter;

    /**
     * True selects English labels and Locale.ENGLISH; false selects Chinese and Locale.CHINA.
     */
    private Boolean yuy = true;

    private boolean allPay;
    private byte[] bimtdatas;
    private MobyPaymentResponse response;

    private EditText et_input;
    private TextView tv_i_tip;

    private Boolean show2Btn = playsound = false;

    private String tipsWithTax = "";
    boolean noSign = false;
    /**
     * This is a shared index into allAMenus and allQuesStr, kept within 0 and size minus one by
     * the arrow handlers.
     */
    int currentQuesIndex = 0;
    String quesStr = "";
    List<Menux> aMenus = new ArrayList<>();
    List<String> allQuesStr = new ArrayList<>();
    boolean showingQues = true;
    List<List<Menux>> allAMenus = new ArrayList<>();
    boolean test1120 = false;
    /**
     * This must be set before initView. It chooses between showing the drink question list and the
     * signature area.
     */
    boolean askDrink = false;
    private boolean notip = false;

    /**
     * Reads askDrink, noSign, yuy, currentQuesIndex and the DiSettings flags once, so changing
     * them later does not update the layout until this runs again.
     */
    public void initView(View view) {
        // Read once at view creation; later changes to the setting are not seen by this dialog.
        tipsWithTax = DiSettings.getInfo("TipsWithTax");
        iv_left_ques = (ImageView) view.findViewById(R.id.iv_left_ques);
        iv_right_ques = (ImageView) view.findViewById(R.id.iv_right_ques);
        ll_add_drink = view.findViewById(R.id.ll_add_drink);
        ll_add_drink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In super market mode nothing is handed off and the dialog stays open; only the
                // toast is shown.
                if(DiSettings.super_market_mode){
                    ToastUtils.showLong(getLifecycleActivity(),"Please grab the item and scan.");
                }else {
                    // Both paths hand off through doPositiveClick with code 89 and then close the
                    // dialog. With show2Btn the bundle carries act 77 and the order id. Without
                    // it, act is 0 and no "odn" key is set.
                    if(show2Btn){
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("act", 77);
                        bundle1.putBoolean("notip",notip);
                        bundle1.putString("odn",currOrderId);
                        bundle1.putBoolean("allpay",allPay);
                        bundle1.putByteArray("bitmap", bimtdatas);
                        // The "response" key is only present when a payment response exists, so
                        // the receiver must handle a missing key.
                        if(response!=null){
                            bundle1.putSerializable("response",response);
                        }
                        ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(89, bundle1);
                        dismiss();

                    }else {
                        Bundle bundle = new Bundle();

                        bundle.putInt("act", 0);
                        bundle.putBoolean("notip",notip);
                        bundle.putBoolean("allpay",allPay);
                        bundle.putByteArray("bitmap", bimtdatas);
                        if(response!=null){
                            bundle.putSerializable("response",response);
                        }
                        ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(89, bundle);
                        dismiss();

                    }

                }
            }
        });
        iv_right_ques.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index stops at the last question. Arrow visibility is then recomputed from
                // the clamped value.
                if((currentQuesIndex + 1)< allAMenus.size())
                    currentQuesIndex++;
                iv_left_ques.setVisibility(View.VISIBLE);
                iv_right_ques.setVisibility(View.VISIBLE);

                if(currentQuesIndex ==  allAMenus.size() - 1){
                    iv_right_ques.setVisibility(View.GONE);
                }
                try {
                    // allQuesStr and allAMenus are read at the same index, so they must stay the
                    // same length and order. An out-of-range read throws, the catch below absorbs
                    // it, and the text and list keep their previous state.
                    quesStr = allQuesStr.get(currentQuesIndex);

                    // Question text is only written while askDrink and showingQues are both true.
                    if (askDrink && showingQues) {
                        if (yuy)
                            tv_please_sign_below.setText(quesStr);
                        else
                            tv_please_sign_below.setText(quesStr);
                    }

                    aMenus = allAMenus.get(currentQuesIndex);
                    qAdapter.notifyDataSetChanged();
                }catch (Exception e){}
            }
        });

        iv_left_ques.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index stops at 0, and the left arrow is hidden there.
                if((currentQuesIndex - 1)>= 0)
                    currentQuesIndex--;
                iv_left_ques.setVisibility(View.VISIBLE);
                iv_right_ques.setVisibility(View.VISIBLE);
                if(currentQuesIndex == 0){
                    iv_left_ques.setVisibility(View.GONE);
                }
                try {
                    quesStr = allQuesStr.get(currentQuesIndex);

                    if (askDrink && showingQues) {
                        if (yuy)
                            tv_please_sign_below.setText(quesStr);
                        else
                            tv_please_sign_below.setText(quesStr);
                    }

                    aMenus = allAMenus.get(currentQuesIndex);
                    qAdapter.notifyDataSetChanged();
                }catch (Exception e){}

            }
        });

        tips_no_tip = (Button) view.findViewById(R.id.tips_no_tip);
        tips_2my = (Button) view.findViewById(R.id.tips_2my);
        tips_5my = (Button) view.findViewById(R.id.tips_5my);
        tips_10my = (Button) view.findViewById(R.id.tips_10my);
        tips_15my = (Button) view.findViewById(R.id.tips_15my);
        tip_15 = (Button) view.findViewById(R.id.tip_15);
        tip_18 = (Button) view.findViewById(R.id.tip_18);
        tip_20 = (Button) view.findViewById(R.id.tip_20);
        tip_ett = (Button) view.findViewById(R.id.tip_ett);
        add_item = view.findViewById(R.id.add_item);
        add_item2 = view.findViewById(R.id.add_item2);
        ll_tip = view.findViewById(R.id.ll_tip);
        ll_tip2 = view.findViewById(R.id.ll_tip2);

        ll_bs1 = view.findViewById(R.id.ll_bs1);
        ll_drink = view.findViewById(R.id.ll_drink);
       ll_sy = view.findViewById(R.id.ll_sy);
        ll_pay_1 = view.findViewById(R.id.ll_pay_1);
        tv_not_my_order = view.findViewById(R.id.tv_not_my_order);
        tv_pay_1 = view.findViewById(R.id.tv_pay_1);

        tv_pay_2 = view.findViewById(R.id.tv_pay_2);
        payment_options = view.findViewById(R.id.payment_options);
        tv_print_bill = view.findViewById(R.id.tv_print_bill);
        tv_not_my_order.setOnClickListener(this);
        tv_print_bill.setOnClickListener(this);

        ll_ds = (LinearLayout) view.findViewById(R.id.ll_ds);
        // The same setting also shows the cash and void row further down. ll_drink is then given a
        // fixed 460 by 373 dp size, passed through DensityUtil.dip2px.
        if(DiSettings.show_pick_up_and_void){
            LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(DensityUtil.dip2px(getLifecycleActivity(),460),
                                                                            DensityUtil.dip2px(getLifecycleActivity(),373));
            ll_drink.setLayoutParams(params);
        }
        ll_sign = (LinearLayout) view.findViewById(R.id.ll_sign);
        llsign = (LinearLayout) view.findViewById(R.id.llSign);
        ll_cash_and_void = (LinearLayout) view.findViewById(R.id.ll_cash_and_void);

        cancel = (Button) view.findViewById(R.id.cancel);
        ok = (Button) view.findViewById(R.id.ok);
        cancel_ch = (Button) view.findViewById(R.id.cancel_ch);
        ok_ch = (Button) view.findViewById(R.id.ok_ch);
        // with drink questions the question list replaces the signature area
        if (askDrink) {
            // Arrow visibility comes from currentQuesIndex, so an index set before initView hides
            // the matching arrow at either end.
            if (allAMenus.size() > 1) {
                iv_left_ques.setVisibility(View.VISIBLE);
                iv_right_ques.setVisibility(View.VISIBLE);

                if(currentQuesIndex == 0){
                    iv_left_ques.setVisibility(View.GONE);
                }
                if(currentQuesIndex ==  allAMenus.size() - 1){
                    iv_right_ques.setVisibility(View.GONE);
                }
            }
            ll_drink.setVisibility(View.VISIBLE);
            ll_sign.setVisibility(View.GONE);
        } else {
            iv_left_ques.setVisibility(View.GONE);
            iv_right_ques.setVisibility(View.GONE);
            ll_drink.setVisibility(View.GONE);
            ll_sign.setVisibility(View.VISIBLE);

        }
        if(DiSettings.show_pick_up_and_void){
            ll_cash_and_void.setVisibility(View.VISIBLE);
        }else
            ll_cash_and_void.setVisibility(View.GONE);

        lv_qq = (ListView) view.findViewById(R.id.lv_qq);
        // The arrow listeners registered above use qAdapter, but they only run on later clicks,
        // after this assignment has finished.
        qAdapter = new SelectAdapter6(getLifecycleActivity(),lv_qq);
        lv_qq.setAdapter(qAdapter);
        iv_lng = view.findViewById(R.id.iv_lng);
        iv_lng2 = view.findViewById(R.id.iv_lng2);
        btn_input_price = view.findViewById(R.id.btn_input_price);
        btn_input_price2 = view.findViewById(R.id.btn_input_price2);

        btn_pay_cash = view.findViewById(R.id.btn_pay_cash);
        btn_pay_cashier_en = view.findViewById(R.id.btn_pay_cashier_en);
        btn_pay_cashier_ch = view.findViewById(R.id.btn_pay_cashier_ch);
        btn_pay_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each pay, void, price-entry and arrow-language handler zeroes this static
                // counter before acting.
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                // Cash passes 0 and void passes 1 to the same inputpsw call.
                inputpsw(0);
            }
        });
        btn_void = view.findViewById(R.id.btn_void);
        btn_void.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                inputpsw(1);
            }
        });
        btn_kitchen = view.findViewById(R.id.kitchen);
        if(yuy){
            btn_input_price2.setText("Enter total");
        }else {
            btn_input_price2.setText("输入总金额, 超出部分算小费");
        }
        tv_i_tip = view.findViewById(R.id.tv_i_tip);
        et_input = view.findViewById(R.id.et_input);
        // The tip is zeroed and every tip button reset before this one is painted green. Swapping
        // the last two calls would wipe the highlight straight away.
        btn_input_price2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                jisuanTip("0");
                restTipButtonBackground();
                btn_input_price2.setBackgroundResource(R.drawable.green_round_bg);
                inputDialog();
            }
        });
        // When yuy is false the locale becomes Locale.CHINA, otherwise Locale.ENGLISH.
        // updateConfiguration changes the Resources object shared with the host activity, not just
        // this dialog. setView and initForListView then reapply the text.
        iv_lng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                yuy = !yuy;
                Resources resources = getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                Configuration config = resources.getConfiguration();
                if (!yuy) {
                    config.locale = Locale.CHINA;
                } else {
                    config.locale = Locale.ENGLISH;
                }
                resources.updateConfiguration(config, dm);
                // refresh your views here
                setView();
                initForListView();
            }
        });
        iv_lng2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                yuy = !yuy;
                Resources resources = getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                Configuration config = resources.getConfiguration();
                if (!yuy) {
                    config.locale = Locale.CHINA;
                } else {
                    config.locale = Locale.ENGLISH;
                }
                resources.updateConfiguration(config, dm);
                // refresh your views here
                setView();
                initForListView();
            }
        });

        add_item.setOnClickListener(this);
        add_item2.setOnClickListener(this);
        btn_pay_cashier_en.setOnClickListener(this);
        btn_pay_cashier_ch.setOnClickListener(this);

        sign_here = (TextView) view.findViewById(R.id.sign_here);
        tv_please_sign_below = view.findViewById(R.id.tv_please_sign_below);
        tv_please_sign_below2 = view.findViewById(R.id.tv_please_sign_below2);
        tv_agree_agreement = view.findViewById(R.id.tv_agree_agreement);
        rl_sign = view.findViewById(R.id.rl_sign);
        rl_sign2 = view.findViewById(R.id.rl_sign2);
        // The second signature area always starts hidden, whatever noSign is.
        rl_sign2.setVisibility(View.GONE);
        rl_kitchen = view.findViewById(R.id.rl_kitchen);
        // The signature area and the agreement text are shown or hidden together.
        if(noSign){
            rl_sign.setVisibility(View.GONE);
            tv_agree_agreement.setVisibility(View.GONE);
        }else {
            rl_sign.setVisibility(View.VISIBLE);
            tv_agree_agreement.setVisibility(View.VISIBLE);
        }
        concessions = view.findViewById(R.id.btn_concessions);
        if (!yuy) {
            boolean chinese_and_other = DiSettings.chinese_and_other;
        }
        close = view.findViewById(R.id.close);
        close.setOnClickListener(this);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        ok_ch.setOnClickListener(this);
        cancel_ch.setOnClickListener(this);
        concessions.setOnClickListener(this);

        paint = new Paint();
        // Paint.setTextSize takes raw pixels, so 22 is not scaled for screen density.
        paint.setTextSize(22);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // 画笔颜色为黑色
        paint.setColor(Color.BLACK);

        iv_canvas = (ImageView) view.findViewById(R.id.iv_canvas);
            iv_canvas.setOnTouchListener(touch);
        custom_tip = (Button) view.findViewById(R.id.custom_tip);
        custom_tip_edit = (EditText) view.findViewById(R.id.custom_tip_edit);
        tips_no_tip.setOnClickListener(this);
        tips_2my.setOnClickListener(this);
        tips_5my.setOnClickListener(this);
        tips_10my.setOnClickListener(this);
        tips_15my.setOnClickListener(this);
        tip_15.setOnClickListener(this);
        tip_18.setOnClickListener(this);
        tip_20.setOnClickListener(this);
        tip_ett.setOnClickListener(this);
        custom_tip.setOnClickListener(this);

        tipprice = (TextView) view.findViewById(R.id.tips_allprice);

        tv_am = view.findViewById(R.id.tv_am);
        tv_am.setVisibility(View.GONE);
        adddrinke_tv = (TextView) view.findViewById(R.id.adddrinke_tv);

        tip2 = view.findViewById(R.id.tip2);

        model = view.findViewById(R.id.model);
        model.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                // The print task runs only when test1120 is set. Returning false leaves the long
                // press unconsumed, so a normal click can still follow.
                if(test1120){
                    new TextPrintBitMapTask().execute();
                }
                return false;
            }
        });

        // The tip is recomputed on every edit from the whole field text. Clearing the field passes
        // an empty string to jisuanTip.
        custom_tip_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                jisuanTip(""+custom_tip_edit.getText());

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // These set yuy to a fixed value instead of flipping it, so repeated taps leave the
        // language unchanged.
        view.findViewById(R.id.tv_lng_en).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yuy = true;
                Resources resources = getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                Configuration config = resources.getConfiguration();
                config.locale = Locale.ENGLISH;
                resources.updateConfiguration(config, dm);
                setView();
                initForListView();
            }
        });
        view.findViewById(R.id.tv_lng_ch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yuy = false;
                Resources resources = getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                Configuration config = resources.getConfiguration();
                config.locale = Locale.CHINA;
                resources.updateConfiguration(config, dm);
                setView();
                initForListView();
            }
        });
        // The kitchen action hands off with code 64 and no bundle, then closes the dialog.
        btn_kitchen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(64, null);
                dismiss();
            }
        });

        // Price is refreshed first, then the tip is reset to zero, and setView runs last so the
        // labels reflect both.
        updatePrice();
        jisuanTip("0");
        setView();
    }
}
