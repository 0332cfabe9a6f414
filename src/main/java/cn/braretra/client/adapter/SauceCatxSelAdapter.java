/*
 * Backs a list of Catx entries, each row showing a title and a tick that mirrors the entry's
 * select flag. setList must be called before the list view asks for a count, since getCount reads
 * list.size(). Rows edit the same Catx objects in place, so the host sees every tick through
 * getList() and is also told of each tap through SelectCatxInterface.select.
 */
package cn.braretra.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.braretra.client.callback.SelectCatxInterface;
import cn.braretra.client.model.Catx;
import cn.braretra.client.waitab10anvs.databinding.ItemCatxSelBinding;

import java.util.List;

/**
 * Modifier categories with a tick each. A tap flips the category's select flag; the host reads the
 * ticked ones from getList().
 */
public class SauceCatxSelAdapter extends BaseAdapter {
    private Context mContext;
    private List<Catx> list;
    private SelectCatxInterface selectInterface;
    /**
     * Chooses the title: true shows prefEn, false shows prefCh.
     */
    private boolean yuy;

    public void setList(List<Catx> list) {
        this.list = list;
    }

    public List<Catx> getList() {
        return list;
    }

    public SauceCatxSelAdapter(Context mContext, boolean yuy, SelectCatxInterface selectInterface) {
        this.mContext = mContext;
        this.selectInterface = selectInterface;
        this.yuy = yuy;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Catx catx = list.get(position);
        ItemCatxSelBinding binding;
        // A fresh row stores its binding in the root view's tag, and a recycled row reads that
        // binding back instead of inflating the layout again.
        if (convertView == null) {
            binding = ItemCatxSelBinding.inflate(LayoutInflater.from(mContext), parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (ItemCatxSelBinding) convertView.getTag();
        }
        binding.tvTitle.setText(yuy ? catx.prefEn() : catx.prefCh());
        binding.ivCombo.setSelected(catx.isSelect());
        // The listener is set again on every bind because a recycled row may now show a different
        // Catx. The flag is flipped and the list redrawn before the callback, so the callback sees
        // the new value.
        binding.llMain.setOnClickListener((v) -> {
            catx.setSelect(!catx.isSelect());
            notifyDataSetChanged();
            selectInterface.select(catx);
        });
        return binding.getRoot();
    }
}
