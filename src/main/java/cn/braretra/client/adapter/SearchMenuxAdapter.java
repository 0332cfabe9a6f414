/*
 * Shows a fixed list of Menux search results, with each row showing getDesen and the price. The
 * list is held by reference in a final field. getItem returns the Menux at the given position, and
 * getItemId returns 0 for every row.
 */
package cn.braretra.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.braretra.client.model.Menux;
import cn.braretra.client.waitab10anvs.R;

import java.util.List;

public class SearchMenuxAdapter extends BaseAdapter {
    private final List<Menux> menux;
    private final LayoutInflater mInflater;

    public SearchMenuxAdapter(Context context, List<Menux> menux) {
        this.menux = menux;
        // The inflater is looked up from the system service once and reused for every new row.
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return menux.size();
    }

    @Override
    public Object getItem(int position) {
        return menux.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Menux menux = this.menux.get(position);
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated. After that they come from
        // the ViewHolder tag, so scrolling does not repeat the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.search_menux_item_list, null);
            holder.name = convertView.findViewById(R.id.search_menux_name_item);
            holder.price = convertView.findViewById(R.id.search_menux_price_item);
            holder.name.setTag(menux);
            holder.price.setTag(menux);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(menux.getDesen());
        // Concatenating with "" gives setText the price's default text form, with no rounding and
        // no fixed number of decimals.
        holder.price.setText(""+menux.getPrice());
        return convertView;
    }

    static class ViewHolder {
        public TextView name;
        public TextView price;
    }
}
