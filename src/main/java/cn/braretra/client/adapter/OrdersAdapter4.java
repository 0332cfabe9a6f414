/*
 * Adapts a list of Order rows for a list view, one row per order, with each item id equal to its
 * position. Rows reuse the binding stored in the view's tag, and setYuy switches the name language
 * and redraws.
 */
package cn.braretra.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.braretra.client.model.Order;
import cn.braretra.client.waitab10anvs.databinding.OrderItem10Binding;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;

import java.util.List;

/**
 * Read-only list of order lines (name, quantity, price), as on a receipt.
 */
public class OrdersAdapter4 extends BaseAdapter {

    private Context mContext;
    private List<Order> mData;
    private boolean yuy;

    public OrdersAdapter4(Context context, List<Order> data, boolean yuy) {
        this.mContext = context;
        this.mData = data;
        this.yuy = yuy;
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
        OrderItem10Binding binding;
        // A recycled row carries its binding in the tag, so views are looked up only once for each
        // inflated row.
        if (convertView == null) {
            binding = OrderItem10Binding.inflate(LayoutInflater.from(mContext), parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (OrderItem10Binding) convertView.getTag();
        }
        Order order = mData.get(position);
        // Even positions are white and odd ones light grey, giving striped rows.
        binding.bg.setBackgroundColor(position % 2 == 0 ? Color.WHITE : Color.parseColor("#F0F0F0"));

        // Uses the name in the chosen language, falling back to the other one when it is null.
        String strName = yuy ? StringUtils.ifNull(order.getDesen(), order.getDesch())
                : StringUtils.ifNull(order.getDesch(), order.getDesen());
        // Adds a space after each comma in the name.
        binding.name.setText(strName.replaceAll(",", ", "));
        binding.num.setText(StringUtils.formatv("#0.##", order.getQty()));
        // An allprice of 0 falls back to qty times unit price.
        double price = order.getAllprice();
        if (price == 0) {
            // This way a line stored without a total still shows a price.
            price = NubmerUtils.mul(order.getQty(), order.getPrice());
        }
        binding.price.setText(StringUtils.formatv("#0.00", price));
        return binding.getRoot();
    }

    /** Switches the names to English (true) or Chinese and redraws the rows. */
    public void setYuy(boolean yuy) {
        this.yuy = yuy;
        notifyDataSetChanged();
    }
}
