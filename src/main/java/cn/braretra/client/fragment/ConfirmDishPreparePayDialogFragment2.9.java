package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;

import com.bumptech.glide.Glide;
import java.util.ArrayList;
import java.util.List;

public class ConfirmDishPreparePayDialogFragment2 extends DialogFragment2 implements
        View.OnClickListener {
    EditText custom_tip_edit;
    private Button tips_no_tip;
    private ListView orderListview;
    private String currOrderId;
    private String model_string;
    private String s_tableNo = "";
    private String flag = "";
    private List<Order> mOrders = new ArrayList<>();
    private List<Order> mOrderss = new ArrayList<>();
    private double totalPriceContainsTax = 0;
    private String sumprice = "";
    private boolean notip = false;
    private String tipPrice = "0";
    private Boolean yuy;
    private String tipText = "";
    boolean applePay = false;

    /**
     * Removes the last character; empty text is left unchanged.
     */
    private void backspace(TextView mTxtInput) {
        if (StringUtils.isNotEmpty(mTxtInput.getText() + "")) {
            mTxtInput.setText((mTxtInput.getText() + "").substring(0,
                    (mTxtInput.getText() + "").length() - 1));
        }
    }

    private void backspace2(TextView mTxtInput) {
        // Every handler here resets mNoTouchTime on GuestSelfHelpChangeActivityForVertical before
        // doing its work.
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        if (StringUtils.isNotEmpty(mTxtInput.getText() + "")) {
            mTxtInput.setText((mTxtInput.getText() + "").substring(0,
                    (mTxtInput.getText() + "").length() - 1));
        }
    }

    // 输入不为空且尚无小数点时追加小数点
    private void addp(TextView mTxtInput) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        String monney = mTxtInput.getText().toString();
        if (monney.equals("")) {
            return;
        } else {
            if (monney.contains(".")) {
                return;
            } else {
                mTxtInput.setText(monney + ".");
            }
        }
    }

    /**
     * Empty text counts as a zero tip. Text that fails to parse is not treated as zero.
     */
    private boolean tipIs0() {
        boolean b = false;
        if (tipText.equals("")) {
            b = true;
            return b;
        }
        try {
            Double aDouble = Double.valueOf(Double.parseDouble(tipText));
            if (aDouble == 0) {
                b = true;
            }
        } catch (Exception e) {

        }
        return b;
    }

    private void askForTipsDia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getLifecycleActivity(), R.style.Theme_Transparent);
        LayoutInflater mLayoutInflater = getLifecycleActivity()
                .getLayoutInflater();
        View v = mLayoutInflater.inflate(R.layout.ask_for_tip_dialog, null);
        builder.setView(v);
        final AlertDialog dialog = builder.show();
        // The guest cannot leave this prompt with back or an outside touch, only with one of its
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        // The window exists only after show(), so centering is applied after it.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        TextView remind0 = (TextView) v.findViewById(R.id.remind0);
        String no_tip = "";
        String add_tip = "";
        String confirm = "";
        if (yuy) {
            no_tip = "No tips added？";
            add_tip = "Add tips";
            confirm = "Confirm";
        } else {
            no_tip = "确认无小费？";
            add_tip = "添加小费";
            confirm = "确认";
        }
        remind0.setText(no_tip);
        Button btn_add = (Button) v.findViewById(R.id.btn_add);
        Button btn_confirm = (Button) v.findViewById(R.id.btn_confirm);
        btn_add.setText(add_tip);
        btn_confirm.setText(confirm);
        btn_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                // Add tips only closes this prompt so the guest can choose a tip again; nothing
                // else changes.
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                dialog.dismiss();
                notip = true;
                tips_no_tip.setBackgroundResource(R.drawable.green_round_bg);
                // The no-tip button's label is applied as the tip amount. This runs before
                // gotoSign so tipText is set before it goes into the bundle.
                jisuanTip(tips_no_tip.getText() + "");
                InputMethodManager mInputMethodManager = (InputMethodManager) getLifecycleActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE); // 隐藏软键盘
                mInputMethodManager.hideSoftInputFromWindow(
                        custom_tip_edit.getWindowToken(), 0);
                gotoSign();
            }
        });
    }

    private void askForTipsDia2() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getLifecycleActivity(), R.style.Theme_Transparent);
        LayoutInflater mLayoutInflater = getLifecycleActivity()
                .getLayoutInflater();
        View v = mLayoutInflater.inflate(R.layout.ask_for_tip_dialog, null);
        builder.setView(v);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        TextView remind0 = (TextView) v.findViewById(R.id.remind0);
        String no_tip = "";
        String add_tip = "";
        String confirm = "";
        if (yuy) {
            no_tip = "No tips added？";
            add_tip = "Add tips";
            confirm = "Confirm";
        } else {
            no_tip = "确认无小费？";
            add_tip = "添加小费";
            confirm = "确认";
        }
        remind0.setText(no_tip);
        Button btn_add = (Button) v.findViewById(R.id.btn_add);
        Button btn_confirm = (Button) v.findViewById(R.id.btn_confirm);
        btn_add.setText(add_tip);
        btn_confirm.setText(confirm);
        btn_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                dialog.dismiss();
                notip = true;
                tips_no_tip.setBackgroundResource(R.drawable.green_round_bg);
                // Same as askForTipsDia, except this path continues through gotoSign2.
                jisuanTip(tips_no_tip.getText() + "");
                InputMethodManager mInputMethodManager = (InputMethodManager) getLifecycleActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE); // 隐藏软键盘
                mInputMethodManager.hideSoftInputFromWindow(
                        custom_tip_edit.getWindowToken(), 0);
                gotoSign2();
            }
        });
    }

    /**
     * Hands the order off to the activity with request code 88. When all_play_casher is off, it
     * goes to gotopay with applePay false.
     */
    private void gotoSign() {
        if (DiSettings.all_play_casher) {
            applePay = false;
            if (mOrders.size() == 0) {

                Bundle b = new Bundle();
                b.putString("flag", "-1");
                b.putString("currOrderId", currOrderId);
                b.putString("model_string", model_string);
                b.putString("s_tableNo", s_tableNo);
                b.putString("tip", tipText);
                // mOrderss is rebuilt each time as mOrders followed by autoList. When mOrders is
                // empty, it holds only autoList.
                mOrderss.clear();
                mOrderss.addAll(mOrders);
                mOrderss.addAll(autoList);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(
                        88, b);
                dismiss();

            } else {
                // A dine-in order with entries in autoIdList goes through changeModifyTask instead
                // of the direct handoff, and this dialog is not dismissed here.
                if (model_string.equals("DINE_IN") && autoIdList.size() != 0) {
                    new changeModifyTask().execute("cash_pay");

                } else {
                    Bundle b = new Bundle();
                    // The flag becomes "233" for dine-in orders whose flag is not "4", unless
                    // ht_both_use is on and ht_use_done_but_no_print is off.
                    if (!(DiSettings.ht_both_use && !DiSettings.ht_use_done_but_no_print)
                            && model_string.equals("DINE_IN") && !flag.equals("4")) {
                        b.putString("flag", "233");
                        b.putBoolean("cash", true);
                    } else if (totalPriceContainsTax > 0 || containsR()) {
                        b.putString("flag", flag);
                        b.putBoolean("cash", true);
                    } else {
                        b.putString("flag", "-1");
                        b.putBoolean("cash", true);
                    }
                    b.putString("currOrderId", currOrderId);
                    b.putString("model_string", model_string);
                    b.putString("s_tableNo", s_tableNo);
                    b.putString("tip", tipText);
                    mOrderss.clear();
                    mOrderss.addAll(mOrders);
                    mOrderss.addAll(autoList);
                    ((BaseFragmentActivity) getLifecycleActivity())
                            .doPositiveClick(88, b);
                    dismiss();
                }
            }
        } else {
            applePay = false;
            gotopay();
        }
    }

    /**
     * Same as gotoSign, except that when all_play_casher is off it goes to gotopay with applePay
     * true.
     */
    private void gotoSign2() {
        if (DiSettings.all_play_casher) {
            applePay = false;
            if (mOrders.size() == 0) {

                Bundle b = new Bundle();
                b.putString("flag", "-1");
                b.putString("currOrderId", currOrderId);
                b.putString("model_string", model_string);
                b.putString("s_tableNo", s_tableNo);

                b.putString("tip", tipText);
                mOrderss.clear();
                mOrderss.addAll(mOrders);
                mOrderss.addAll(autoList);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(
                        88, b);
                dismiss();

            } else {
                if (model_string.equals("DINE_IN") && autoIdList.size() != 0) {
                    new changeModifyTask().execute("cash_pay");

                } else {
                    Bundle b = new Bundle();
                    if (!(DiSettings.ht_both_use && !DiSettings.ht_use_done_but_no_print)
                            && model_string.equals("DINE_IN") && !flag.equals("4")) {
                        b.putString("flag", "233");
                        b.putBoolean("cash", true);
                    } else if (totalPriceContainsTax > 0 || containsR()) {
                        b.putString("flag", flag);
                        b.putBoolean("cash", true);
                    } else {
                        b.putString("flag", "-1");
                        b.putBoolean("cash", true);
                    }
                    b.putString("currOrderId", currOrderId);
                    b.putString("model_string", model_string);
                    b.putString("s_tableNo", s_tableNo);
                    b.putString("tip", tipText);
                    mOrderss.clear();
                    mOrderss.addAll(mOrders);
                    mOrderss.addAll(autoList);
                    ((BaseFragmentActivity) getLifecycleActivity())
                            .doPositiveClick(88, b);
                    dismiss();
                }
            }
        } else {
            applePay = true;
            gotopay();
        }
    }

    private void askTipDialog3(final String iTip) {
        String tiptext = "";
        if (yuy) {
            tiptext = "Are you going to pay $" + iTip + " as tips?";
        } else {
            tiptext = "您确定要额外支付$" + iTip + " 作为小费吗？";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getLifecycleActivity(), R.style.Theme_Transparent);
        LayoutInflater mLayoutInflater = getLifecycleActivity()
                .getLayoutInflater();
        View v = mLayoutInflater.inflate(R.layout.ask_tip20, null);
        builder.setView(v);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        TextView remind0 = (TextView) v.findViewById(R.id.remind0);
        Button btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
        Button btn_done = (Button) v.findViewById(R.id.btn_ok);
        remind0.setText(tiptext);
        btn_done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                // Confirming applies iTip as a real tip, so the no-tip mark is cleared.
                notip = false;
                jisuanTip(iTip);
                dialog.dismiss();

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                dialog.dismiss();
                // Cancel falls back to a zero tip and clears both the preset button highlight and
                // the custom entry.
                notip = true;
                jisuanTip("0.00");
                restTipButtonBackground();
                restCustomTip();
            }
        });
    }

    private void chooseTipDialog(final double dd) {

        AlertDialog.Builder builder = new AlertDialog.Builder(
                getLifecycleActivity(), R.style.Theme_Transparent);
        LayoutInflater mLayoutInflater = getLifecycleActivity()
                .getLayoutInflater();
        View v = mLayoutInflater.inflate(R.layout.choose_tip_dialog, null);
        builder.setView(v);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        final CheckBox cb1 = (CheckBox) v.findViewById(R.id.cb1);
        final CheckBox cb2 = (CheckBox) v.findViewById(R.id.cb2);
        // Option two is preselected, so Done works without a choice.
        cb2.setChecked(true);
        // These two listeners keep the boxes mutually exclusive. Unchecking the checked box leaves
        // both empty, and then Done does nothing.
        cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb2.setChecked(false);
                }
            }
        });
        cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb1.setChecked(false);
                }
            }
        });
        Button btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
        Button btn_done = (Button) v.findViewById(R.id.btn_done);
        TextView tv1 = (TextView) v.findViewById(R.id.tv1);
        TextView tv2 = (TextView) v.findViewById(R.id.tv2);

        // The tip base follows the TipsWithTax setting, the same rule jisuanTip uses for
        // percentages.
        double schecked = 0;
        if (DiSettings.getInfo("TipsWithTax").equals("1")) {
            schecked = totalPriceContainsTax;
        } else {
            schecked = StringUtils.txtToNum(totalPriceNoTax);
        }

        // Two readings of dd. Option one treats dd as the total paid, so the tip is dd minus the
        // base; option two treats dd as the tip itself. For example, with a base of 40.00 and dd
        // of 50.00, option one gives a 10.00 tip and a 50.00 total, and option two gives a 50.00
        // tip and a 90.00 total.
        final String iTip = StringUtils.formatv("#0.00", (dd - schecked));
        String s1 = " Tips: $" + iTip + "    Total: $" + String.format("%.2f", dd);
        String s2 = " Tips: $" + String.format("%.2f", dd) + "    Total: $"
                + StringUtils.formatv("#0.00", (schecked + dd));
        tv1.setText(s1);
        tv2.setText(s2);

        btn_done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                if (cb1.isChecked()) {
                    dialog.dismiss();
                    jisuanTip(iTip);
                } else if (cb2.isChecked()) {
                    dialog.dismiss();
                    // dd is passed unformatted; jisuanTip rounds it and formats it to two
                    // decimals.
                    jisuanTip(dd + "");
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

    // 计算小费金额及含小费的总价；带"%"时按百分比计算
    private void jisuanTip(String tipPrice) {
        this.tipPrice = tipPrice;
        String text = DiSettings.getInfo("TipsWithTax");
        // Both branches round with AmountRoundType and then format to two decimals, so tipText and
        // sumprice always hold text like "0.00".
        if (this.tipPrice.contains("%")) {
            String percent = this.tipPrice.substring(0, this.tipPrice.indexOf("%"));
            double base;
            double rate;
            if (text.equals("1")) {
                base = totalPriceContainsTax;
                rate = StringUtils.txtToNum(percent);
            } else {
                base = StringUtils.txtToNum(totalPriceNoTax);
                rate = StringUtils.txtToNum(percent);
            }
            double money = base * (rate / 100.0);
            tipText = "" + StringUtils.formatv("#0.00",
                    StringUtils.txtToNum(StringUtils.roundingOff(money + "", DiSettings.AmountRoundType)));
            sumprice = "" + StringUtils.formatv("#0.00",
                    StringUtils.txtToNum(StringUtils.roundingOff((totalPriceContainsTax + money) + "",
                            DiSettings.AmountRoundType)));
        } else {
            double money = StringUtils.txtToNum(tipPrice);
            tipText = "" + StringUtils.formatv("#0.00",
                    StringUtils.txtToNum(StringUtils.roundingOff(money + "", DiSettings.AmountRoundType)));
            sumprice = "" + StringUtils.formatv("#0.00",
                    StringUtils.txtToNum(StringUtils.roundingOff((totalPriceContainsTax + money) + "",
                            DiSettings.AmountRoundType)));
        }
        // Runs last so the display reads the tipText and sumprice just set.
        refreshPrice();
    }

    private void changeLayout() {

    }

    private List<String> autoIdList = new ArrayList<String>();
    private List<Order> autoList = new ArrayList<Order>();
    private String totalPriceNoTax = "";

    // 记录每个订单品项item
    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MViewHolder> {
        private List<Order> list=new ArrayList<>();
        private Context context;

        /**
         * Keeps the given list itself rather than a copy, so later changes to it appear after a
         * notify.
         */
        public ImageAdapter(Context context, List<Order> mOrders) {
            this.context = context;
            this.list = mOrders;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(MViewHolder holder, int position) {
            int p = holder.getLayoutPosition();
            Order ord = list.get(p);
            // Quantity is cut to a whole number for display, so 2.5 shows as 2.
            holder.count.setText(((int) (ord.getQty())) + "");
            // The picture name is loaded as a local file path. A null name becomes the text
            // "null", which fails to load and shows default_img2.
            String img = ord.getPicname() + "";
            Glide.with(context)
                    .load("file://" + img)
                    .centerCrop()
                    .error(R.drawable.default_img2).dontAnimate().into(holder.image);
        }

        @Override
        public MViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.confirm_dish_item, parent, false);
            return new MViewHolder(view);
        }

        class MViewHolder extends RecyclerView.ViewHolder {
            TextView count;
            ImageView image;

            public MViewHolder(View view) {
                super(view);

                image = (ImageView) view.findViewById(com.bumptech.glide.R.id.image);
                count = (TextView) view.findViewById(R.id.count);

            }

        }

    }

    // 订单品类记录适配
    public class MyOrderAdapter extends BaseAdapter {
        private String name;
        private String price,num;
        private int count;

        @Override
        public int getCount() {
            // More than 8 orders gives the list weight 1, so it fills the remaining height and
            // scrolls. With 8 or fewer it wraps its content. This is set each time the adapter
            // count is read.
            if (mOrders.size() > 8) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                orderListview.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                orderListview.setLayoutParams(params);
            }
            return (mOrders.size());
        }

        @Override
        public Object getItem(int position) {
            return mOrders.get(position);
        }

    }
}
