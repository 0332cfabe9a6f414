/*
 * Fills a list of Catx categories and keeps exactly one row highlighted. The constructor leaves
 * the list null, so setList must be called before the adapter is asked for its count or views.
 * Tapping a row stores its position as the selection and redraws every row. It then passes the
 * tapped Catx to the SelectCatxInterface callback. The yuy flag, fixed at construction, picks
 * whether rows show prefEn or prefCh.
 */
package cn.braretra.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braretra.client.callback.SelectCatxInterface;
import cn.braretra.client.model.Catx;
import cn.braretra.client.waitab10anvs.R;

import java.util.List;

/*
菜品的类别
 */
public class SauceCatxAdapter extends BaseAdapter {
    private Context mContext;
    private List<Catx> list;
    private SelectCatxInterface selectInterface;
    /**
     * Index of the highlighted row. It starts at 0, so the first row shows as selected before any
     * tap. setList does not reset it when a new list is swapped in.
     */
    private int mSelectPosition = 0;
    /**
     * True labels rows with prefEn and false with prefCh. Only the constructor sets it.
     */
    private boolean yuy;

    public void setList(List<Catx> list) {
        this.list = list;
    }

    public List<Catx> getList() {
        return list;
    }

    public SauceCatxAdapter(Context mContext, boolean yuy, SelectCatxInterface selectInterface) {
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
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Catx catx = list.get(position);
        Holder holder;
        // Rows are recycled. A view is inflated and its children cached in a Holder tag only when
        // there is none to reuse, so a reused view brings its Holder with it.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_editsauce_catx, null);
            holder = new Holder();
            holder.name = convertView.findViewById(R.id.tv_name);
            holder.select = convertView.findViewById(R.id.view_select);
            holder.item = convertView.findViewById(R.id.item);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        if (yuy) {
            holder.name.setText(catx.prefEn());
        } else {
            holder.name.setText(catx.prefCh());
        }
        // Both branches set visibility, text colour and background, so a recycled view that was
        // last drawn as selected loses its highlight when it is rebound to another row.
        if (position == mSelectPosition) {
            holder.select.setVisibility(View.VISIBLE);
            holder.name.setTextColor(mContext.getResources().getColor(R.color.main_bg));
            holder.item.setBackgroundDrawable(mContext.getDrawable(R.drawable.shape_catx_s_bg_8));
        }else {
            holder.select.setVisibility(View.INVISIBLE);
            holder.name.setTextColor(Color.parseColor("#989898"));
            holder.item.setBackgroundDrawable(mContext.getDrawable(R.drawable.shape_catx_bg_8));
        }
        // A new listener is attached on every bind, so it captures this row's position.
        // notifyDataSetChanged runs before the callback. For example, tapping row 2 while row 0 is
        // selected redraws both rows and then reports list.get(2).
        holder.item.setOnClickListener((v) -> {
            mSelectPosition = position;
            notifyDataSetChanged();
            selectInterface.select(list.get(position));
        });
        return convertView;
    }

    class Holder {
        private TextView name;
        private View select;
        private RelativeLayout item;
    }
}
