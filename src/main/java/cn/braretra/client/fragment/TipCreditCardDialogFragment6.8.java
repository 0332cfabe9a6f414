package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.MobyPaymentResponse;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.ConcessionsActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TipCreditCardDialogFragment6 extends DialogFragment2 implements View.OnClickListener{
    private EditText custom_tip_edit;
    private Button tips_no_tip;
    private String allprice="";
    private String totalPriceNoTax="";
    private MobyPaymentResponse response;
    private byte[] bimtdatas;
    private boolean allPay;
    private String currOrderId="";
    private EditText et_input;
    private Boolean yuy=true;
    private List<Order> mOrders=new ArrayList<>();
    private List<Order> mOrders2=new ArrayList<>();
    private RelativeLayout rl_sign2;
    private Bitmap baseBitmap;
    private String ttl3="";
    private String tipsWithTax="";
    boolean noSign=false;
    String signPath="";
    private boolean skipTip=false;
    private double hj=0.0;
    double taxPrice=0.0;
    double crv=0.0;

    private final Handler timerHandler = new Handler();


    @Override
    public void onClick(View v) {
        // Any tap resets the shared no-touch counter.
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime=0;
        Bundle bundle;
        switch (v.getId()) {

            case R.id.add_item:
            case R.id.add_item2:
            case R.id.close:
            case R.id.tv_not_my_order:
                bundle = new Bundle();
                bundle.putInt("act", 0);
                bundle.putBoolean("notip", notip);
                bundle.putBoolean("allpay", allPay);
                bundle.putByteArray("bitmap", bimtdatas);
                if (response != null) {
                    bundle.putSerializable("response", response);
                }
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(89, bundle);
                dismiss();
                break;

            case R.id.tip_ett:
                restCustomTip();
                tipButtonView(R.id.tip_ett);
                break;
            case R.id.tips_no_tip:
                restCustomTip();
                tipButtonView(R.id.tips_no_tip);
                break;
            case R.id.tips_2my:
                restCustomTip();
                tipButtonView(R.id.tips_2my);
                break;
            case R.id.tips_5my:
                restCustomTip();
                tipButtonView(R.id.tips_5my);
                break;
            case R.id.tips_10my:
                restCustomTip();
                tipButtonView(R.id.tips_10my);
                break;
            case R.id.tips_15my:
                restCustomTip();
                tipButtonView(R.id.tips_15my);
                break;
            case R.id.custom_tip:
                tipButtonView(R.id.custom_tip);
                custom_tip_edit.setVisibility(View.VISIBLE);
                break;
            case R.id.tip_15:
                restCustomTip();
                tipButtonView(R.id.tip_15);
                break;
            case R.id.tip_18:
                restCustomTip();
                tipButtonView(R.id.tip_18);
                break;
            case R.id.tip_20:
                restCustomTip();
                tipButtonView(R.id.tip_20);
                break;

            case R.id.btn_pay_cashier_ch:
                // Passes false for Chinese when the main language is shown or the app language is
                // not "en"; otherwise it passes true for English.
                if(DiSettings.s_main_lang_show || !DiApplication.getPrefAppLang().equals("en")) {
                    payCashier(false);
                }else {
                    payCashier(true);
                }
                break;
            case R.id.tv_print_bill:
                if(DiSettings.s_main_lang_show || !DiApplication.getPrefAppLang().equals("en")) {
                    // Prints in whatever language is currently active.
                    payCashier(yuy);
                }else {
                    payCashier(true);
                }
                break;
            case R.id.btn_pay_cashier_en:
                if(DiSettings.s_main_lang_show || !DiApplication.getPrefAppLang().equals("en")) {
                    payCashier(true);
                }else {
                    bundle = new Bundle();
                    bundle.putInt("act", 0);
                    bundle.putBoolean("notip", notip);
                    bundle.putBoolean("allpay", allPay);
                    bundle.putByteArray("bitmap", bimtdatas);
                    if (response != null) {
                        bundle.putSerializable("response", response);
                    }
                    ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(89, bundle);
                    dismiss();
                }
                break;
            case R.id.btn_concessions:
                Intent intent=new Intent(getLifecycleActivity(), ConcessionsActivity.class);
                intent.putExtra("currOrderId",currOrderId);
                intent.putExtra("yuy",yuy);
                startActivityForResult(intent,2333);
                break;
            case R.id.cancel:
            case R.id.cancel_ch:
                // While the drink question is showing, cancel hands the order id back to the host
                // with act 77 instead of clearing the signature.
                if (askDrink && showingQues){
                    bundle = new Bundle();
                    bundle.putInt("act",77);
                    bundle.putBoolean("notip", notip);
                    bundle.putString("odn",currOrderId);
                    bundle.putBoolean("allpay", allPay);
                    bundle.putByteArray("bitmap", bimtdatas);
                    if (response != null) {
                        bundle.putSerializable("response", response);
                    }
                    ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(89, bundle);
                    dismiss();
                }else {
                    InputMethodManager im5 = (InputMethodManager) getLifecycleActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    im5.hideSoftInputFromWindow(custom_tip_edit.getWindowToken(), 0);
                    resumeCanvas();
                    // Removing the pending run first keeps a single 30-second timer, so repeated
                    // cancels do not stack callbacks.
                    timerHandler.removeCallbacks(timerRunnable);
                    timerHandler.postDelayed(timerRunnable, 30000);
                    rl_sign2.setVisibility(View.GONE);
                }
                break;
            case R.id.ok:
                if (askDrink&& showingQues){
                    yuy=true;
                    // The locale is changed before setView so the rebuilt views pick up English
                    // text.
                    Resources resources = getResources();
                    DisplayMetrics dm = resources.getDisplayMetrics();
                    Configuration config = resources.getConfiguration();
                    config.locale = Locale.ENGLISH;
                    resources.updateConfiguration(config, dm);
                    setView();
                    initForListView();
                    new AddOrderTask().execute();
                }else {
                    // Signing after Chinese was active switches the resources back to the China
                    // locale and marks yuy true before submitting.
                    if (!yuy) {
                        yuy = true;
                        Resources resources = getResources();
                        DisplayMetrics dm = resources.getDisplayMetrics();
                        Configuration config = resources.getConfiguration();
                        config.locale = Locale.CHINA;
                        resources.updateConfiguration(config, dm);
                    }
                    doneSigning();
                }
                break;
            case R.id.ok_ch:
                if (askDrink&& showingQues){
                    if(DiSettings.s_main_lang_show || !DiApplication.getPrefAppLang().equals("en")) {
                        yuy=false;
                        Resources resources = getResources();
                        DisplayMetrics dm = resources.getDisplayMetrics();
                        Configuration config = resources.getConfiguration();
                        config.locale = Locale.CHINA;
                        resources.updateConfiguration(config, dm);
                    }else {
                        yuy=true;
                        Resources resources = getResources();
                        DisplayMetrics dm = resources.getDisplayMetrics();
                        Configuration config = resources.getConfiguration();
                        config.locale = Locale.ENGLISH;
                        resources.updateConfiguration(config, dm);
                    }
                    setView();
                    initForListView();
                    new AddOrderTask().execute();
                }else {
                    // Switches to Chinese only if it is allowed and English is active, so tapping
                    // again does not reapply the locale.
                    if ((DiSettings.s_main_lang_show || !DiApplication.getPrefAppLang().equals("en")) && yuy) {
                        yuy = false;
                        Resources resources = getResources();
                        DisplayMetrics dm = resources.getDisplayMetrics();
                        Configuration config = resources.getConfiguration();
                        config.locale = Locale.CHINA;
                        resources.updateConfiguration(config, dm);
                    }
                    doneSigning();
                }
                break;

        }

    }

    /**
     * This parameter hides the field of the same name, so the bundle carries the caller's choice
     * and not the current language.
     */
    private void payCashier(boolean yuy) {
        Bundle bundle = new Bundle();
        // Act 829 tells the host to take payment at the cashier.
        bundle.putInt("act", 829);
        bundle.putBoolean("yuy", yuy);
        bundle.putBoolean("allpay", allPay);
        bundle.putByteArray("bitmap", bimtdatas);
        if (response != null) {
            bundle.putSerializable("response", response);
        }
        ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(89, bundle);
        dismiss();
    }

    private void doneSigning() {

        // A full-payment amount turns the overpayment into the tip, e.g. bill 42.50 and entry 50
        // give "7.50".
        if (!et_input.getText().toString().equals("")){
            notip=false;
            String firString = et_input.getText().toString();
            double fir;
            try {
                fir = Double.parseDouble(firString);
            } catch (Exception e) {
                fir = 0.00;
                e.printStackTrace();
            }
            // An entry equal to the bill, below it, or unparseable (read as 0) is rejected and the
            // dialog stays open.
            if (fir>hj){
                ttl3=StringUtils.formatv("#0.00",fir-hj);
            }else {
                if (yuy){
                    ToastUtils.showFailure(getLifecycleActivity(), "Full payment less than bill amount");
                }else {
                    ToastUtils.showFailure(getLifecycleActivity(), "输入的全款支付金额小于账单金额");
                }
                return;
            }
        }


        InputMethodManager im5 = (InputMethodManager) getLifecycleActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        im5.hideSoftInputFromWindow(custom_tip_edit.getWindowToken(), 0);
        // A signature is required unless noSign is set.
        if ((baseBitmap == null) && !noSign) {//判断是否画了签名
            ToastUtils.showInCenterRed(getLifecycleActivity(), "Signature cannot be empty", 1);
        }else {
            if (!noSign) {
                saveBitmap();
            }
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
            // The host receives notip as true when either notip or skipTip is set.
            if (notip) {
                bundle.putBoolean("notip", true);
            }else if (skipTip){
                bundle.putBoolean("notip", true);
            }else {
                bundle.putBoolean("notip", notip);
            }
            ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(89, bundle);
            dismiss();
        }

    }


    boolean showingQues=true;

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        // 2333 matches the request started from the concessions button, and 2334 carries the
        // discount in "value", 0.0 when absent.
        if (requestCode == 2333 && resultCode==2334) {
            double dis = intent.getDoubleExtra("value", 0.0);
            new DiscountTask().execute("" + dis, dis + " Discount");
        }else if (requestCode==401){
            if (resultCode==445){

                if (baseBitmap!=null) {
                    saveBitmap();
                }

                Bundle bundle=new Bundle();
                bundle.putInt("act",1);
                bundle.putString("tip",ttl3);
                bundle.putString("signPath",signPath);
                bundle.putBoolean("yuy", yuy);
                bundle.putBoolean("allpay", allPay);
                bundle.putByteArray("bitmap", bimtdatas);
                if (response!=null){
                    bundle.putSerializable("response",response);
                }
                if (notip){
                    bundle.putBoolean("notip",true);
                }else if (skipTip){
                    bundle.putBoolean("notip",true);
                }else {
                    bundle.putBoolean("notip",notip);
                }
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(89,bundle);
                // Allows state loss because this result can arrive after the host has saved its
                // state.
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells the host screen to show its image again once this dialog goes away.
        GuestSelfHelpChangeActivityForVertical.showImg = true;
    }

    boolean askDrink=false;

    /**
     * Marks each order in mOrders whose guid also appears in mOrders2. Null guids never match, and
     * duplicates just set the flag again.
     */
    public void setExtra(){
        for (Order o1:mOrders) {
            for (Order o2:mOrders2) {
                if (o1.getGuid()!=null&&o2.getGuid()!=null){
                    if (o1.getGuid().equals(o2.getGuid())){
                        o1.setEx_add(1);
                    }
                }
            }
        }
    }


    /**
     * Asks the guest to confirm leaving no tip. The dialog can only be closed through its two
     * buttons.
     */
    private void askForTipsDia() {

        final AlertDialog.Builder builder=new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);

        final View layout = getLifecycleActivity().getLayoutInflater().inflate(R.layout.ask_for_tip_dialog, null);
        builder.setView(layout);
        final AlertDialog dialog=builder.show();

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity= Gravity.CENTER;
        window.setAttributes(lp);

        TextView remind = layout.findViewById(R.id.remind0);
        String addTip="";
        String confirm="";
        if (yuy){
            remind.setText("No tips added？");
            addTip="Add tips";
            confirm="Confirm";
        }else {
            remind.setText("确认无小费？");
            addTip="添加小费";
            confirm="确认";
        }

        Button btn_add = layout.findViewById(R.id.btn_add);
        Button btn_confirm = layout.findViewById(R.id.btn_confirm);

        btn_add.setText(addTip);
        btn_confirm.setText(confirm);

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime=0;
                // "Add tips" only closes the prompt so a tip can still be chosen.
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime=0;
                dialog.dismiss();
                // Confirming selects the no-tip button and recalculates the tip from its label
                // before submitting like doneSigning.
                notip=true;
                tips_no_tip.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip(""+tips_no_tip.getText());

                InputMethodManager im5 = (InputMethodManager) getLifecycleActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                im5.hideSoftInputFromWindow(custom_tip_edit.getWindowToken(), 0);
                if ((baseBitmap == null) && !noSign) {//判断是否画了签名
                    ToastUtils.showInCenterRed(getLifecycleActivity(), "Signature cannot be empty", 1);
                }else {
                    if (!noSign) {
                        saveBitmap();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("act", 1);
                    bundle.putString("signPath", signPath);
                    bundle.putString("tip", ttl3);
                    bundle.putBoolean("yuy", yuy);
                    bundle.putBoolean("allpay", allPay);
                    bundle.putByteArray("bitmap", bimtdatas);
                    if (response != null) {
                        bundle.putSerializable("response", response);
                    }
                    if (notip) {
                        bundle.putBoolean("notip", true);
                    }else if (skipTip){
                        bundle.putBoolean("notip", true);
                    }else {
                        bundle.putBoolean("notip", notip);
                    }
                    ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(89, bundle);
                    dismiss();
                }
            }
        });

    }


    /**
     * True for an empty tip or one that parses to zero; a non-numeric tip counts as not zero.
     */
    public boolean tipIs0(){
        boolean result=false;

        if (ttl3.equals("")){
            result=true;
        }else {
            try {
                if (Double.valueOf(Double.parseDouble(ttl3)).doubleValue() == 0.0){
                    result=true;
                }
            }catch (Exception e){


            }

        }
        return result;
    }


    String lastTip="";
    private boolean notip=false;
    /**
     * False when no tip is set or when the tip or base cannot be parsed.
     */
    private boolean tipOver20(String c20) {
        boolean result=false;

        if (ttl3.equals("")){
            result=false;
        }else {
            try {

                Double t3=Double.parseDouble(ttl3);
                Double priceAndTax;
                // A tipsWithTax value of "1" takes the tip base from allprice, and any other value
                // takes it from totalPriceNoTax.
                if (tipsWithTax.equals("1")) {
                    priceAndTax = StringUtils.txtToNum(allprice);
                } else {
                    priceAndTax = StringUtils.txtToNum(totalPriceNoTax);
                }

                // The limit is 20% of the chosen base, rounded by the configured rule and kept to
                // two decimals, e.g. base 50.00 gives 10.00, so a tip of 10.01 exceeds it and
                // 10.00 does not.
                if (t3>StringUtils.txtToNum(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff((priceAndTax*20/100)+"",DiSettings.AmountRoundType))))){


                    String tipCost="";
                    if (yuy){
                        tipCost="" + "Are you going to pay $"+c20+" as tips?";
                    }else {
                        tipCost="" + "您确定要额外支付$"+c20+" 作为小费吗？";
                    }


                    // Returns true only when the prompt text differs from lastTip, so the same
                    // prompt for the same amount is not raised twice.
                    if (tipCost.equals(lastTip)){

                    }else{
                        result=true;
                    }

                }
            }catch (Exception e){
            }
        }
        return result;

    }

    /**
     * Recomputes taxPrice, crv, allprice and totalPriceNoTax from mOrders, starting from zero each
     * time.
     */
    public void updatePrice() {
        taxPrice = 0.0;
        crv = 0.0;
        // A tax rate that is not a number throws here and stops the whole update, leaving taxPrice
        // and crv at zero.
        double taxRate = Double.parseDouble(Information.getInstance().getTaxrate());
        // sum of the amounts the tax is charged on
        double taxable = 0.0;
        // sum of the item prices after their discounts
        double subtotal = 0.0;
        for (Order order : mOrders) {
            // An allprice of 0 counts as not yet set and is rebuilt from qty times price, e.g. 3 x
            // 4.50 gives 13.50.
            if (order.getAllprice() == 0.0) {
                order.setAllprice(NubmerUtils.mul(order.getQty(), order.getPrice()));
            }
            // Orders whose crv cannot be read add nothing to crv instead of failing the total.
            try {
                crv += order.getCrvprice();
            } catch (Exception e) {
            }
            double itemPrice;
            // A normal item never goes negative: allprice 12.00 with discprice 3.00 gives 9.00,
            // but discprice 15.00 gives 0. Discount rows keep their allprice unchanged.
            if (order.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull("" + order.getDiscprice(), "0"))) {
                itemPrice = order.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull("" + order.getDiscprice(), "0"));
            } else if (order.getMenuguid().equals("discount")) {
                itemPrice = order.getAllprice() + 0.0;
            } else {
                itemPrice = 0.0;
            }
            subtotal += itemPrice;
            order.getQty();
            // && binds tighter than ||, so a discount row always enters the taxable sum, whatever
            // its tax flag or price.
            if (order.getTax() == 1 && order.getAllprice() > 0.0 || order.getMenuguid().equals("discount")) {
                // Three tax bases: "1" taxes the undiscounted price, a discaftertax value other
                // than "0" taxes the price after discount, and otherwise only non-discount rows
                // whose price exceeds their discount are taxed, at full price.
                if (DiSettings.getInfo("settaxmvzerowhenpricelessthandiscprice").equals("1")) {
                    taxable += order.getAllprice();
                } else if (!DiSettings.getInfo("discaftertax").equals("0")) {
                    taxable += itemPrice;
                } else if (!order.getMenuguid().equals("discount") && order.getAllprice()
                        > StringUtils.txtToDouble(StringUtils.ifNull("" + order.getDiscprice(), "0"))) {
                    taxable += order.getAllprice();
                }
            }
        }
        // Tax rate is a percentage, e.g. taxable 40.00 at rate 8.5 gives 3.40.
        taxPrice = taxable * taxRate * 0.01;
        String total = "" + StringUtils.formatv("#0.00",
                StringUtils.txtToNum(StringUtils.roundingOff("" + (taxPrice + subtotal + crv),
                DiSettings.AmountRoundType)));
        // Rounding is applied to the grand total of taxable, tax and crv, and taxable is
        // subtracted back out, so the rounding difference ends up in taxPrice.
        taxPrice = NubmerUtils.sub(StringUtils.txtToNum(StringUtils.roundingOff("" + (taxPrice + taxable + crv),
                DiSettings.AmountRoundType)), taxable);
        this.allprice = total;
        totalPriceNoTax = "" + (subtotal + taxPrice + crv);
    }

    protected void inputDialog2() {}
}
