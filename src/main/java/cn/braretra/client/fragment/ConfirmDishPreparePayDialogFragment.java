package cn.braretra.client.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.adapter.OrdersAdapter4;
import cn.braretra.client.model.Order;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.databinding.ConfirmDishPrepareToPayBinding;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;

/**
 * 确定菜点完，准备用户点击结账按键 (dialog DIALOG_CONFIRM_DISH_PREPARE_TO_PAY): shows the order lines, the table and the total
 * for a last look. The host gets doPositiveClick(DialogUtil.DIALOG_CONFIRM_DISH_PREPARE_TO_PAY) with the flag it passed in ("0" pay, "1" save,
 * "2" fire, "4"/"7" preorder, "5" fire all) and "cash" for the pay buttons, or flag "-1" when the
 * guest goes back to choosing.
 */
public class ConfirmDishPreparePayDialogFragment extends DialogFragment2 implements View.OnClickListener {

    private String flag = "1";

    public static ConfirmDishPreparePayDialogFragment newInstance2(Bundle args) {
        ConfirmDishPreparePayDialogFragment f = new ConfirmDishPreparePayDialogFragment();
        Bundle b = new Bundle();
        b.putString("flag", args.getString("flag"));
        b.putString("tableNo", args.getString("tableNo"));
        b.putString("allprice", args.getString("allprice"));
        b.putBoolean("language", args.getBoolean("language"));
        b.putString("currOrderId", args.getString("currOrderId"));
        b.putString("model", args.getString("model"));
        b.putParcelableArrayList("orderList", args.getParcelableArrayList("orderList"));
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ConfirmDishPrepareToPayBinding binding = ConfirmDishPrepareToPayBinding.inflate(inflater, container, false);
        flag = StringUtils.ifNull(getArguments().getString("flag"), "1");
        boolean yuy = getArguments().getBoolean("language");
        ArrayList<Order> orderList = getArguments().getParcelableArrayList("orderList");
        if (orderList == null) orderList = new ArrayList<>();

        binding.tableNo.setText(StringUtils.ifNull(getArguments().getString("tableNo"), ""));
        binding.totalPay.setText(StringUtils.DefaultCurrencyUnit()
                + StringUtils.formatv("#0.00", StringUtils.txtToNum(getArguments().getString("allprice"))));
        binding.guestSelfHelpTopOrderListview.setAdapter(new OrdersAdapter4(getLifecycleActivity(), orderList, yuy));

        binding.gotoPay.setOnClickListener(this);
        binding.gotoPayCh.setOnClickListener(this);
        binding.cashPay.setOnClickListener(this);
        binding.cashPayCh.setOnClickListener(this);
        binding.btnBack.setOnClickListener(this);
        binding.backToChoose.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Bundle bundle = new Bundle();
        if (id == R.id.goto_pay || id == R.id.goto_pay_ch) {
            bundle.putString("flag", flag);
            bundle.putBoolean("cash", false);
        } else if (id == R.id.cash_pay || id == R.id.cash_pay_ch) {
            bundle.putString("flag", flag);
            bundle.putBoolean("cash", true);
        } else {
            bundle.putString("flag", "-1");
        }
        ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CONFIRM_DISH_PREPARE_TO_PAY, bundle);
        dismiss();
    }
}
