/*
 * Lists option entries held as maps, one row per map. Each row shows a name built from the "ename"
 * and "cname" values and the "price" value with two decimals, and yuy decides which name is tried
 * first.
 */
package cn.braretra.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class OptMenuAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final List<Map<String, Object>> mData;
    private boolean yuy;

    public OptMenuAdapter(Context context, List<Map<String, Object>> data, boolean yuy) {
        mInflater = LayoutInflater.from(context);
        mData = data;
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
    public long getItemId(int i) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.sitem_list_item, null);
            holder.name = convertView.findViewById(R.id.sitem_list_title);
            holder.price = convertView.findViewById(R.id.sitem_list_info);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both "ename" and "cname" must be present and non-null whatever yuy is, because each
        // passes through Objects.requireNonNull, which throws NullPointerException. Parentheses
        // and commas are then removed: "Soup (Large)," becomes "Soup Large".
        String acc = (yuy ? StringUtils.ifNull(Objects.requireNonNull(mData.get(position).get("ename")).toString(), Objects.requireNonNull(mData.get(position).get("cname")).toString()) : StringUtils.ifNull(Objects.requireNonNull(mData.get(position).get("cname")).toString(), Objects.requireNonNull(mData.get(position).get("ename")).toString())).replace("(", "").replace(")", "").replace(",", "");

        holder.name.setText(acc);
        // The "price" value must be non-null; its text is parsed by StringUtils.txtToNum and shown
        // with the "#0.00" pattern.
        double price = StringUtils.txtToNum(Objects.requireNonNull(mData.get(position).get("price")).toString());


        holder.price.setText(StringUtils.formatv("#0.00", price));
        convertView.setBackgroundResource(R.drawable.order_button);
        return convertView;
    }


    private static class ViewHolder {
        private TextView name;
        private TextView price;
    }
}
