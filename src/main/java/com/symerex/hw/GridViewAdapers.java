/*
 * Shows a list of strings in an AdapterView, one inflated item per entry with its text at size 32.
 * The list can be swapped with setData, and item views are reused through a ViewHolder kept in
 * each view's tag.
 */
package com.symerex.hw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.braretra.client.waitab10anvs.R;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapers extends BaseAdapter {
    private List<String> list;
    private LayoutInflater inflater;

    public GridViewAdapers(Context context, List<String> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Starts with no candidates; setData hands in the list to show.
     */
    public GridViewAdapers(Context context) {
        this(context, new ArrayList<String>());
    }

    public void setData(List<String> list) {
        // Only the reference changes; nothing here calls notifyDataSetChanged, so the caller must
        // do so for the view to show the new list.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // With a null root, the item layout's own layout parameters are not applied from a
            // parent during inflation.
            view = inflater.inflate(R.layout.handwrite_gridview_item, null);
            holder = new ViewHolder();
            holder.textView = (TextView) view.findViewById(R.id.name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.textView.setText(list.get(i));
        holder.textView.setTextSize(32);
        return view;
    }

    class ViewHolder {
        TextView textView;
    }
}
