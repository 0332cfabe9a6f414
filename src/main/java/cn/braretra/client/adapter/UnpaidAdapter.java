/*
 * Shows a list of Order objects as rows of check number, table, amount and duration, one Order per
 * row in list order. setData only swaps the list reference, so the host calls notifyDataSetChanged
 * afterwards for a list already on screen to redraw.
 */
package cn.braretra.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.braretra.client.model.Order;
import cn.braretra.client.waitab10anvs.databinding.InputDialogBillListviewItemBinding;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Unpaid checks of the check number dialog: check number, table, amount and time. Empty until
 * setData is called.
 */
public class UnpaidAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts as an empty list, so getCount returns 0 before setData is called.
     */
    private List<Order> mData = new ArrayList<>();

    public UnpaidAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<Order> data) {
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InputDialogBillListviewItemBinding binding;
        // Row views are recycled: the binding is kept in the root view's tag and read back on
        // reuse instead of inflating again.
        if (convertView == null) {
            binding = InputDialogBillListviewItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (InputDialogBillListviewItemBinding) convertView.getTag();
        }
        Order order = mData.get(position);
        // A null check number, table or duration goes through StringUtils.ifNull with an empty
        // default, so a recycled row is always overwritten and never keeps the previous order's
        // text.
        binding.checkNo.setText(StringUtils.ifNull(order.getOrdnumid(), ""));
        binding.checkTableno.setText(StringUtils.ifNull(order.getTab_no(), ""));
        // The price is formatted with at least one integer digit and exactly two decimals and is
        // prefixed by the default currency unit; for example, 5 becomes 5.00 and 0.5 becomes 0.50.
        binding.checkAmount.setText(StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("#0.00", order.getPrice()));
        binding.checkTime.setText(StringUtils.ifNull(order.getDuration(), ""));
        return binding.getRoot();
    }
}
