package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.EditSauceActivity;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.activity.HandWriteVerticalActivity;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import java.util.ArrayList;
import java.util.List;

public class ConfirmDishPreparePayDialogFragment2 extends DialogFragment2 implements
        View.OnClickListener {

    private String s_tableNo = "";
    private String flag = "";
    private Boolean yuy ;
    private String currOrderId;
    private String model_string;
    private List<Order> mOrders = new ArrayList<>();
    private List<Order> mOrderss = new ArrayList<>();
    private MyOrderAdapter adapter;
    private TextView sub_p;
    private double totalPriceContainsTax = 0;

    private List<String> autoIdList = new ArrayList<>();
    private List<Order> autoList = new ArrayList<>();

    private boolean notip = false;

    private String tipText = "";

    boolean applePay = false;
    private boolean redeem = false;
    List<Double> upDsc = new ArrayList<>();
    double waiveDsc = 0;
    double upgradeDsc = 0;
    boolean showUpgradeTip = true;
    double usedUpgradeDsc = 0;

    /**
     * params[0] is the order id, params[1] the discount amount as text, and params[2] is passed
     * through to OrderDao. A zero amount only deletes. Any other amount first deletes with "0" and
     * then applies, so a new discount replaces the old one rather than stacking. onPostExecute
     * ignores the result, so a TcpException is never shown in the UI.
     */
    private class AddDiscMenuTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                if (StringUtils.txtToNum(params[1]) == 0.0) {
                    OrderDao.DelDiscount(params[0], params[1], params[2]);
                } else {
                    OrderDao.DelDiscount(params[0], "0", params[2]);
                    OrderDao.orderDiscount(params[0], params[1], params[2]);
                }
                return true;
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_input_dsc_code:
                inputDscCodeDia();
                break;
            case R.id.goto_pay:
                // A true yuy selects the English texts, as the titles and labels in this class
                // show. goto_pay forces English and goto_pay_ch forces Chinese before gotopay, and
                // the list and prices are redrawn only when the value actually changes.
                if (!yuy){
                    yuy = true;
                    adapter.notifyDataSetChanged();
                    changeView();
                }
                gotopay();
                break;
            case R.id.goto_pay_ch:
                if (yuy){
                    yuy = false;
                    adapter.notifyDataSetChanged();
                    changeView();
                }
                gotopay();
                break;
            case R.id.btn_back:
            case R.id.back_to_choose: {
                AddDiscMenuTask task2 = new AddDiscMenuTask();
                // Math.abs(0)+"" is "0", so the task takes the delete-only branch and clears the
                // discount before going back to choosing.
                task2.execute(currOrderId,Math.abs(0)+"","");
                Bundle bundle = new Bundle();
                bundle.putString("flag", "-1");
                bundle.putString("currOrderId", currOrderId);
                bundle.putString("model_string", model_string);
                bundle.putString("s_tableNo", s_tableNo);
                bundle.putString("tip", tipText);
                mOrderss.clear();
                // The loop keeps overwriting removeOrder, so only the last "Full Discount" line is
                // removed. Every order must have a non-null boxeng here.
                Order removeOrder = null;
                for (int i = 0; i < mOrders.size(); i++) {
                    Order order1 = mOrders.get(i);
                    if(order1.getBoxeng().equals("Full Discount")){
                        removeOrder = order1;
                    }
                }
                if(removeOrder!=null){
                    mOrders.remove(removeOrder);
                }
                // mOrderss is always rebuilt as mOrders followed by autoList before control
                // returns to the activity.
                mOrderss.addAll(mOrders);
                mOrderss.addAll(autoList);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick( 88, bundle);
                dismiss();
                break;
            }
            case R.id.iv_pay_apple_pay:
                // The tip prompt appears only when the tip is zero and neither notip nor either
                // setting suppresses it. Otherwise the flow goes straight to signing.
                if (tipIs0() && !notip && !DiSettings.no_add_tips_tip && !DiSettings.hide_tip_btn) {
                    askForTipsDia2();
                } else {
                    gotoSign2();
                }
                break;
            case R.id.iv_pay_visa:
            case R.id.iv_pay_mastercard:
            case R.id.iv_pay_card:
                if (tipIs0() && !notip && !DiSettings.no_add_tips_tip && !DiSettings.hide_tip_btn) {
                    askForTipsDia();
                } else {
                    gotoSign();
                }
                break;
            case R.id.iv_pay_cash: {
                applePay = false;
                // With no orders, this exits at once with flag "-1" and skips both the modifier
                // task and the flag rules below.
                if (mOrders.size() == 0) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("flag", "-1");
                    bundle2.putString("currOrderId", currOrderId);
                    bundle2.putString("model_string", model_string);
                    bundle2.putString("s_tableNo", s_tableNo);
                    bundle2.putString("tip", tipText);
                    mOrderss.clear();
                    mOrderss.addAll(mOrders);
                    mOrderss.addAll(autoList);
                    ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(88,
                            bundle2);
                    dismiss();
                    return;
                }
                // Non-dine-in orders fall through to the bundle below. For dine-in with entries in
                // autoIdList, changeModifyTask runs instead, and the break leaves the dialog open
                // with nothing sent to the activity.
                if (!model_string.equals("DINE_IN")){
                    //外卖直接走收银机
                }else if(autoIdList.size() !=0){
                    changeModifyTask task = new changeModifyTask();
                    task.execute("cash_pay");
                    break;
                }
                Bundle bundle = new Bundle();
                // && binds tighter than ||, so this reads (ht_both_use and not
                // ht_use_done_but_no_print) or not dine-in or flag "4". Every other case sends
                // flag "233".
                if(DiSettings.ht_both_use && !DiSettings.ht_use_done_but_no_print||!model_string.equals("DINE_IN")||flag.equals("4")) {
                    // A total of zero or below, with no containsR() line, sends flag "-1" instead
                    // of the current flag.
                    if (totalPriceContainsTax > 0 || containsR()) {
                        bundle.putString("flag", flag);
                        bundle.putBoolean("cash", true);
                    } else {
                        bundle.putString("flag", "-1");
                        bundle.putBoolean("cash", true);
                    }
                }else {
                    bundle.putString("flag","233");
                    bundle.putBoolean("cash", true);
                }
                bundle.putString("currOrderId", currOrderId);
                bundle.putString("model_string", model_string);
                bundle.putString("s_tableNo", s_tableNo);
                bundle.putString("tip", tipText);
                mOrderss.clear();
                mOrderss.addAll(mOrders);
                mOrderss.addAll(autoList);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick( 88, bundle);
                dismiss();
                break;
            }
            case R.id.pay_later_btn: {
                // The first press with part of the upgrade discount unused only sets waiveDsc and
                // redraws, then returns without paying. For example, upgradeDsc 10 and
                // usedUpgradeDsc 6 give waiveDsc 4. Because showUpgradeTip is now false, the next
                // press goes on to payment.
                if (showUpgradeTip && upDsc.size()!=0) {
                    if (usedUpgradeDsc != upgradeDsc) {
                        showUpgradeTip = false;
                        waiveDsc = upgradeDsc - usedUpgradeDsc;//多豁免的金额
                        refreshPrice();
                        changeView();
                        return;
                    }
                }
                if (yuy){
                    yuy = false;
                    adapter.notifyDataSetChanged();
                    changeView();
                }
                Bundle bundle3 = new Bundle();
                if(DiSettings.ht_both_use && !DiSettings.ht_use_done_but_no_print || !model_string.equals("DINE_IN") || flag.equals("4")) {
                    if (totalPriceContainsTax > 0 || containsR()) {
                        bundle3.putString("flag", flag);
                        bundle3.putBoolean("cash", true);
                    } else {
                        bundle3.putString("flag", "-1");
                        bundle3.putBoolean("cash", true);
                    }
                }else {
                    bundle3.putString("flag","233");
                    bundle3.putBoolean("cash", true);
                }
                bundle3.putString("currOrderId", currOrderId);
                bundle3.putString("model_string", model_string);
                bundle3.putString("s_tableNo", s_tableNo);
                bundle3.putString("tip", tipText);
                mOrderss.clear();
                mOrderss.addAll(mOrders);
                mOrderss.addAll(autoList);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(88, bundle3);
                dismiss();
                break;
            }
            case R.id.cash_pay_ch: {
                if (showUpgradeTip && upDsc.size()!=0) {
                    if (usedUpgradeDsc != upgradeDsc) {
                        showUpgradeTip = false;
                        waiveDsc = upgradeDsc - usedUpgradeDsc;//多豁免的金额
                        refreshPrice();
                        changeView();
                        return;
                    }
                }
                if (yuy){
                    yuy = false;
                    adapter.notifyDataSetChanged();
                    changeView();
                }
                if (mOrders.size() == 0) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("flag", "-1");
                    bundle2.putString("currOrderId", currOrderId);
                    bundle2.putString("model_string", model_string);
                    bundle2.putString("s_tableNo", s_tableNo);
                    bundle2.putString("tip", tipText);
                    mOrderss.clear();
                    mOrderss.addAll(mOrders);
                    mOrderss.addAll(autoList);
                    ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(88,
                            bundle2);
                    dismiss();
                    return;
                }
                if (!model_string.equals("DINE_IN")){
                    //外卖直接走收银机
                }else if(autoIdList.size() !=0){
                    changeModifyTask task = new changeModifyTask();
                    task.execute("cash_pay");
                    break;
                }
                Bundle bundle3 = new Bundle();
                if(DiSettings.ht_both_use && !DiSettings.ht_use_done_but_no_print || !model_string.equals("DINE_IN") || flag.equals("4")) {
                    if (totalPriceContainsTax > 0 || containsR()) {
                        bundle3.putString("flag", flag);
                        bundle3.putBoolean("cash", true);
                    } else {
                        bundle3.putString("flag", "-1");
                        bundle3.putBoolean("cash", true);
                    }
                }else {
                    bundle3.putString("flag","233");
                    bundle3.putBoolean("cash", true);
                }
                bundle3.putString("currOrderId", currOrderId);
                bundle3.putString("model_string", model_string);
                bundle3.putString("s_tableNo", s_tableNo);
                bundle3.putString("tip", tipText);
                mOrderss.clear();
                mOrderss.addAll(mOrders);
                mOrderss.addAll(autoList);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(88, bundle3);
                dismiss();
                break;
            }
            case R.id.cash_pay: {
                // Under the same unused-upgrade condition, cash_pay closes the dialog without
                // calling doPositiveClick. It does not offer the waive step that pay_later_btn and
                // cash_pay_ch do.
                if (showUpgradeTip && upDsc.size()!=0 && usedUpgradeDsc != upgradeDsc) {
                    dismiss();
                    return;
                }
                if (!yuy){
                    yuy = true;
                    adapter.notifyDataSetChanged();
                    changeView();
                }
                if (mOrders.size() == 0) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("flag", "-1");
                    bundle2.putString("currOrderId", currOrderId);
                    bundle2.putString("model_string", model_string);
                    bundle2.putString("s_tableNo", s_tableNo);
                    bundle2.putString("tip", tipText);
                    // Only the cash_pay path adds s_sub, taken from the subtotal label's current
                    // text.
                    bundle2.putString("s_sub", sub_p.getText().toString());
                    mOrderss.clear();
                    mOrderss.addAll(mOrders);
                    mOrderss.addAll(autoList);
                    ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(88,
                            bundle2);
                    dismiss();
                    return;
                }
                if (!model_string.equals("DINE_IN")){
                    //外卖直接走收银机
                }else if(autoIdList.size() !=0){
                    changeModifyTask task = new changeModifyTask();
                    task.execute("cash_pay");
                    break;
                }
                Bundle bundle3 = new Bundle();
                if(DiSettings.ht_both_use && !DiSettings.ht_use_done_but_no_print || !model_string.equals("DINE_IN") || flag.equals("4")) {
                    if (totalPriceContainsTax > 0 || containsR()) {
                        bundle3.putString("flag", flag);
                        bundle3.putBoolean("cash", true);
                    } else {
                        bundle3.putString("flag", "-1");
                        bundle3.putBoolean("cash", true);
                    }
                }else {
                    bundle3.putString("flag","233");
                    bundle3.putBoolean("cash", true);
                }
                bundle3.putString("currOrderId", currOrderId);
                bundle3.putString("model_string", model_string);
                bundle3.putString("s_tableNo", s_tableNo);
                bundle3.putString("tip", tipText);
                bundle3.putString("s_sub", sub_p.getText().toString());
                mOrderss.clear();
                mOrderss.addAll(mOrders);
                mOrderss.addAll(autoList);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(88, bundle3);
                dismiss();
                break;
            }
            // Every tip button clears the custom tip first, so a preset and a custom amount are
            // never both active.
            case R.id.tips_no_tip:
                restCustomTip();
                tipButtonView(R.id.tips_no_tip);
                break;
            case R.id.tips_10my:
                restCustomTip();
                tipButtonView(R.id.tips_10my);
                break;
            case R.id.tips_5my:
                restCustomTip();
                tipButtonView(R.id.tips_5my);
                break;
            case R.id.tips_2my:
                restCustomTip();
                tipButtonView(R.id.tips_2my);
                break;
            case R.id.tips_15my:
                restCustomTip();
                tipButtonView(R.id.tips_15my);
                break;
            case R.id.tip_15:
                restCustomTip();
                tipButtonView(R.id.tip_15);
                break;
            case R.id.tip_ett:
                restCustomTip();
                tipButtonView(R.id.tip_ett);
                break;
            case R.id.tip_18:
                restCustomTip();
                tipButtonView(R.id.tip_18);
                break;
            case R.id.tip_20:
                restCustomTip();
                tipButtonView(R.id.tip_20);
                break;
            case R.id.modifyAll: {
                Intent intent1 = new Intent(getLifecycleActivity(), HandWriteVerticalActivity.class);
                intent1.putExtra("mode", 2);
                if(yuy){
                    intent1.putExtra("title", "Note for all items");
                }else{
                    intent1.putExtra("title", "全部菜要求");
                }
                intent1.putExtra("language", yuy);
                intent1.putExtra("inputMode", 0);
                intent1.putExtra("buttonText", 0);
                intent1.putExtra("content", "");
                // Request code 7 is also used by editSauce, so the result handler has to tell the
                // two apart.
                startActivityForResult(intent1,7);
                break;
            }
            case R.id.language:
                yuy = !yuy;
                adapter.notifyDataSetChanged();
                changeView();
                break;
            case R.id.iv_redeem:
            case R.id.tv_redeem:
            case R.id.tv_reward:
                // Each press toggles redeem and the matching line visibility, then redraws the
                // list.
                if(redeem){
                    redeem = false;
                    hideLines(false);
                }else {
                    redeem = true;
                    hideLines(true);
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private void inputDscCodeDia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(),R.style.Theme_Transparent);
        LayoutInflater inflater = getLifecycleActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.input_dsc_code_dialog,null);
        builder.setView(layout);
        final AlertDialog dialog = builder.show();
        // The dialog can't be cancelled by back or an outside touch, so only the two buttons close
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params=window.getAttributes();
        params.gravity= Gravity.CENTER;
        //设置dialog显示的位置
        window.setAttributes(params);

        final EditText et_code = (EditText) layout.findViewById(R.id.et_code);
        TextView tv_remind = (TextView) layout.findViewById(R.id.remind0);
        Button btn_ok = (Button) layout.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) layout.findViewById(R.id.btn_Cancel);
        if(yuy){
            tv_remind.setText("Please enter the discount code.");
            btn_ok.setText("Done");
            btn_cancel.setText("Cancel");
        }else{
            tv_remind.setText("请输入折扣码");
            btn_ok.setText("完成");
            btn_cancel.setText("取消");
        }
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String dsc = et_code.getText().toString();
                // The code is compared case-insensitively with DiSettings.dsc_code, and an empty
                // entry is rejected. The dialog closes in every case, including a wrong code, and
                // closes silently when canAddDscCode() is false.
                if(StringUtils.isEmpty(dsc)||!dsc.toLowerCase().equals(DiSettings.dsc_code.toLowerCase())){
                    ToastUtils.showFailure(getLifecycleActivity(), "输入的折扣码不正确！");
                }else{
                    if(canAddDscCode()){
                        AddDiscByCodeTask task = new AddDiscByCodeTask();
                        task.execute();
                    }
                }
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    //搜集数据改变布局
    private void changeView() {
        // The layout is changed before prices are recomputed, so refreshPrice works on the current
        // views.
        changeLayout();
        refreshPrice();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This static flag is reset on every way out, including dismiss() from any payment path.
        GuestSelfHelpChangeActivityForVertical.showImg = true;
    }

    private MenuxCatxOpenHelper mDb;
    List<Menux> allPreWei = new ArrayList<>();
    boolean initPreWeiList = false;

    /**
     * An empty menuguid is never pre-weight, and a desen of "Pre-weight item" always is. Otherwise
     * the pre-weight menu list is loaded once per fragment and reused. initPreWeiList is set only
     * after a successful load, so a failed load is retried on the next call. Any exception gives
     * false.
     */
    public boolean isPreWei(Order order){
        if(StringUtils.isEmpty(order.getMenuguid())){
            return false;
        }
        if(StringUtils.ifNull(order.getDesen(),"").equals("Pre-weight item")){
            return true;
        }
        try {
            if(!initPreWeiList){
                if (mDb == null) {
                    mDb = new MenuxCatxOpenHelper(getLifecycleActivity());
                }
                allPreWei = mDb.findByAllPreWeightItem();
                initPreWeiList = true;
            }

            for (Menux menux : allPreWei) {
                if(menux.getMenuguid().equals(order.getMenuguid())){
                    return true;
                }
            }
        }catch (java.lang.Exception e ){

        }
        return false;
    }

    /**
     * A sauce marks the order as to-go when its English name contains "togo" in any case, or its
     * Chinese name contains 外帶. Both names must be non-null.
     */
    public boolean orderIsTogo(List<Sauce> sauceList) {
        for(Sauce sauce : sauceList){
            if((sauce.getSauceen().toLowerCase().contains("togo") || sauce.getSaucech().contains("外帶"))){
                return true;
            }
        }
        return false;
    }

    public boolean shouldAddTogo(String modify) {
        for (String id : autoIdList) {
            if(id.equals(modify)){
                return true;
            }
        }
        return false;
    }

    /**
     * Besides CJK ideographs, this also counts general punctuation, CJK punctuation and
     * halfwidth/fullwidth forms, so a fullwidth Latin letter returns true.
     */
    public static boolean isChinese(char a) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(a);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /**
     * The order is stored in the field and the application cache before EditSauceActivity starts.
     * It shares request code 7 with modifyAll.
     */
    private void editSauce(Order activeCurrOrder) {
        mOrderToModify = activeCurrOrder;
        DiApplication.setCachedCurrentOrder(mOrderToModify);

        Intent intent = new Intent(getLifecycleActivity(),
                EditSauceActivity.class);
        intent.putExtra("order", activeCurrOrder);
        intent.putExtra("isBatch", false);
        intent.putExtra("useAdd",true);
        startActivityForResult(intent, 7);
    }

    /**
     * Returns 0 both when no such character exists and when the first character matches. "Beef 牛肉"
     * gives 5.
     */
    public int getFirstChIndex(String name) {
        for (int i = 0; i < name.length(); i++) {
            if (isChinese(name.charAt(i))) {
                return i;
            }
        }
        return 0;
    }

    private Order mOrderToModify;

    /**
     * This is the same membership test as shouldAddTogo, except that exceptions are swallowed and
     * give false.
     */
    public boolean checkList(String guid) {
        boolean result = false;
        try {
            for (String s : autoIdList) {
                if(s.equals(guid)){
                    result = true;
                    break;
                }
            }
        }catch (Exception e){

        }
        return result;
    }

    /**
     * This sets the host activity window's alpha, for example 1f for fully opaque. FLAG_DIM_BEHIND
     * is added on every call and never cleared here.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getLifecycleActivity().getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        getLifecycleActivity().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getLifecycleActivity().getWindow().setAttributes(lp);
    }

}
