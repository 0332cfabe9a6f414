/*
 * Shows a list of Menux entries as rows that the user can select and give a count. Tapping a row's
 * body toggles its selection. The add icon selects a row or raises its count, and the subtract
 * icon lowers the count or clears the selection once it reaches one. Selection is kept in two
 * places that the handlers update together: selectIdx, a string of position tokens, and selectMap,
 * which maps each position to its count. Every change calls notifyDataSetChanged, so getView
 * redraws the rows from that state.
 */
package cn.braretra.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.model.Menux;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ServiceAdapter2 extends BaseAdapter {
    private Context mContext;
    private ArrayList<Menux> mData = new ArrayList<>();
    private boolean yuy;

    // selected positions, each followed by ","
    private String selectIdx = "";
    private Map<Integer, Integer> selectMap = new HashMap<>();

    private View.OnClickListener itemOnclickListener;

    private int curIdx;

    public ServiceAdapter2(Context context, ArrayList<Menux> mData, boolean yuy,View.OnClickListener _itemOnclickListener) {
        this.mContext = context;
        this.yuy = yuy;
        this.itemOnclickListener = _itemOnclickListener;

        Menux m = new Menux();
        m.setDesen("Call Service");
        m.setDesch("呼叫服务");
        // The rows are copied into the adapter's own list, so later changes to the caller's list
        // are not shown; positions index into this copy.
        this.mData.addAll(mData);
    }

    public String getSelectIdx() {
        return selectIdx;
    }

    /**
     * Replaces only the string and leaves selectMap as it is, so the value should use the same
     * "position," tokens that idxOf searches for.
     */
    public void setSelectIdx(String selectIdx) {
        this.selectIdx = selectIdx;
    }

    /**
     * Returns the live map, so callers see later clicks, and any edit they make changes the counts
     * shown on rebind.
     */
    public Map<Integer, Integer> getSelectMap() {
        return selectMap;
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

    class Holder {
        public LinearLayout main;
        public TextView tvName;
        public ImageView ivAdd, ivSub;
        public TextView tvNum;
        public LinearLayout llNum;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.service_item2, null);
            holder = new Holder();
            holder.main = convertView.findViewById(R.id.ll_main);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.ivAdd = convertView.findViewById(R.id.iv_add);
            holder.ivSub = convertView.findViewById(R.id.iv_sub);
            holder.tvNum = convertView.findViewById(R.id.tv_num);
            holder.llNum = convertView.findViewById(R.id.ll_num);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Menux item = mData.get(position);
        // When yuy is true, desen is preferred and desch is the fallback; when false, the order is
        // reversed. If both are empty the text is blanked, which also clears text left on a
        // recycled view.
        if (StringUtils.isEmpty(item.getDesch()) && StringUtils.isEmpty(item.getDesen())) {
            holder.tvName.setText("");
        } else {
            holder.tvName.setText(yuy ? (StringUtils.isEmpty(item.getDesen()) ? item.getDesch() : item.getDesen()) : (StringUtils.isEmpty(item.getDesch()) ? item.getDesen() : item.getDesch()));
        }
        // A selected row shows its count from selectMap. The unselected branch below resets every
        // visibility and image itself, because convertView may come from a row that was selected.
        if (idxOf(position) >= 0) {
            holder.tvName.setTextColor(Color.parseColor("#24B7AA"));
            if (selectMap.containsKey(position)) {
                holder.tvNum.setText(selectMap.get(position) + "");
            }
            holder.ivSub.setVisibility(View.VISIBLE);
            holder.tvNum.setVisibility(View.VISIBLE);
            holder.ivAdd.setImageResource(R.drawable.service_add_s);
            holder.main.setBackgroundColor(Color.parseColor("#F8F9FA"));
        } else {
            holder.tvName.setTextColor(Color.parseColor("#000000"));
            holder.ivAdd.setVisibility(View.VISIBLE);
            holder.ivSub.setVisibility(View.INVISIBLE);
            holder.tvNum.setVisibility(View.INVISIBLE);
            holder.ivAdd.setImageResource(R.drawable.service_add);

            holder.main.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // The listeners are rebuilt on every bind so that they capture this bind's position and
        // holder. The external listener runs before the toggle, so it sees the selection state
        // from before the click.
        holder.main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemOnclickListener.onClick(v);
                if (idxOf(position) >= 0) {
                    // Cuts this position's token out of selectIdx. For "3,15," and position 15,
                    // idxOf gives 2, first is "3,", and end "15," becomes "" after the comma,
                    // which leaves "3,".
                    String first = selectIdx.substring(0, idxOf(position));
                    String end = selectIdx.substring(idxOf(position));
                    end = end.substring(end.indexOf(",") + 1);
                    selectIdx = first + end;
                    selectMap.remove(position);
                } else {
                    // A newly selected row starts with a count of 1.
                    selectIdx += position + ",";
                    selectMap.put(position, 1);
                    holder.tvNum.setText("1");
                }
                notifyDataSetChanged();
            }
        });

        // The add and subtract handlers are attached on every bind so a recycled view never
        // keeps handlers for another row; ivSub is visible only on selected rows.
        {
            holder.ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (idxOf(position) >= 0) {
                        // The count is read from the displayed text, which getView sets from
                        // selectMap. It is then incremented and written back to both.
                        int num = StringUtils.txtToInt(holder.tvNum.getText().toString());
                        num++;
                        holder.tvNum.setText(num + "");
                        selectMap.put(position, num);
                    } else {
                        selectIdx += position + ",";
                        selectMap.put(position, 1);
                        holder.tvNum.setText("1");
                    }
                    notifyDataSetChanged();
                }
            });

            holder.ivSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int num = StringUtils.txtToInt(holder.tvNum.getText().toString());
                    // At a count of 1 or less, subtracting deselects the row instead of storing
                    // zero, using the same token removal as a row click.
                    if (num > 1) {
                        num--;
                        selectMap.put(position, num);
                    } else {
                        String first = selectIdx.substring(0, idxOf(position));
                        String end = selectIdx.substring(idxOf(position));
                        end = end.substring(end.indexOf(",") + 1);
                        selectIdx = first + end;
                        selectMap.remove(position);
                    }

                    holder.tvNum.setText(num + "");
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    /**
     * Prefixing a comma makes every token comma-bounded, so position 5 does not match "15,". The
     * match index in the prefixed string equals the token's start in selectIdx. For "3,15,",
     * position 15 finds ",15," at 2, where "15" starts, and position 5 gives -1.
     */
    private int idxOf(int position) {
        return ("," + selectIdx).indexOf("," + position + ",");
    }

    /**
     * Only the field changes; row names pick up the new value the next time rows are bound.
     */
    public void setYuy(boolean yuy) {
        this.yuy = yuy;
    }
}
