/*
 * Shows a combo's item groups as RecyclerView rows, each laid out as a grid of four-across item
 * cells, and lets the user pick items within each group's limit. The limit rules in selectNum, the
 * chosen items in selectMap and the per-row enable state in status are filled by the constructor
 * and doSelect before the first bind. Taps on a cell or its quantity buttons change the item's
 * select count and selectMap, then call notifyItemChanged so onBindViewHolder rebuilds that row
 * from the new state. After a change, getSubTotal is reported through the SelectGoodsInterface
 * callback.
 */
package cn.braretra.client.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.braretra.client.callback.SelectGoodsInterface;
import cn.braretra.client.model.ComboItemStatus;
import cn.braretra.client.model.GpTitle;
import cn.braretra.client.model.Menux;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.ScreenUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PcSetDinComboAdapter extends RecyclerView.Adapter<PcSetDinComboAdapter.MyViewHolder> {
    private final Context mContext;
    /**
     * Item lists per group are read with key position + 1, so row 0 uses key 1. Every key from 1
     * to size() must be present, or binding and doSelect throw a NullPointerException on the
     * missing list.
     */
    private Map<Integer, List<Menux>> mData;
    /**
     * Holds the selection rule for each row, shifted one slot from the constructor argument so
     * selectNum[position] matches the row. "0" allows any number of items, a one- or two-character
     * value is a maximum, and "a~b" takes b as the maximum. doSelect rewrites the 700, 710 and 711
     * codes.
     */
    private String[] selectNum;
    // 用来保存选中的数据
    private Map<Integer, List<Menux>> selectMap = new HashMap<>();
    // 用来保存每个组是否可选择
    private List<ComboItemStatus> status = new ArrayList<>();
    private Menux menux;
    private boolean isYuy;
    /**
     * Receives the running subtotal after each selection change and once at the end of
     * construction. It must be non-null because doSelect calls it from the constructor.
     */
    private SelectGoodsInterface goodsOnClickListener;

    public PcSetDinComboAdapter(Context context,
                                Menux model,
                                Map<Integer, List<Menux>> data,
                                String[] selectNums,
                                RecyclerView dinRecyclerView,
                                RecyclerView tcRecyclerView,
                                int[] order,
                                boolean dd,
                                boolean isYuy,
                                List<GpTitle> gpTitles,
                                View.OnClickListener onClickListener,
                                View.OnClickListener onClickListener1, SelectGoodsInterface selectGoodsInterface) {
        mContext = context;
        mData = data;
        menux = model;
        // Index 0 gets a blank so that selectNums[0] lands at selectNum[1]. Row 0 shows no rule
        // title, and taps on its cells return early.
        selectNum = new String[selectNums.length + 1];
        selectNum[0] = "";
        goodsOnClickListener = selectGoodsInterface;
        System.arraycopy(selectNums, 0, selectNum, 1, selectNums.length);
        this.isYuy = isYuy;
        // Builds one empty selection list and one initial status per row, plus one extra slot at
        // key mData.size() holding the combo model itself, so getSubTotal also counts the combo's
        // own price times its select count. E.g. three groups give keys 0, 1 and 2 for the rows
        // and key 3 for the model.
        for (int i = 0; i < mData.size() + 1; i++) {
            List<Menux> list = new ArrayList<>();
            if (i == mData.size()) {
                list.add(model);
            }
            selectMap.put(i, list);
            status.add(ComboItemStatus.initial);
        }
        // Preselection has to run after the maps exist and after the callback is assigned, since
        // it fills selectMap, sets status and reports the subtotal.
        doSelect();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates a group header and type 2 a goods row; any other type leaves the holder
        // null. getItemViewType returns 2 for every row, so each row gets a ChildViewHolder.
        MyViewHolder myViewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case 1:
                View child1 = inflater.inflate(R.layout.item_pccombo_group, parent, false);
                myViewHolder = new GroupViewHolder(child1);
                break;
            case 2:
                View child2 = inflater.inflate(R.layout.item_pccombo_child, parent, false);
                myViewHolder = new ChildViewHolder(child2);
                break;
            default:
        }
        return myViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // onBindViewHolder depends on this constant when it casts the holder to ChildViewHolder.
        int viewType = 2;
        return viewType;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ChildViewHolder childViewHolder = (ChildViewHolder) holder;
        // Cells are rebuilt on every bind, so the old ones are removed first to keep a recycled or
        // redrawn row from stacking duplicate grids.
        childViewHolder.child.removeAllViews();
        List<Menux> menux = mData.get(position + 1);
        // Row 0 shows no limit text. Other rows fill the can_select string with the rule text,
        // replaced by any_select when the rule is "0".
        if (position > 0) {
            childViewHolder.tvTitle.setText(String.format(mContext.getString(R.string.can_select), selectNum[position]));
            String selectNumCurrent = selectNum[position];
            if (selectNumCurrent != null && selectNumCurrent.equals("0")) {
                childViewHolder.tvTitle.setText(String.format(mContext.getString(R.string.any_select)));
            }
        } else {
            childViewHolder.tvTitle.setText("");
        }
        // The row header shows the sum of price times select count for this row's chosen items,
        // prefixed with +. It stays blank when that sum is 0.
        childViewHolder.tvPrice.setText(getTotalWithPosition(position) == 0 ? "" : ("+" + StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00", getTotalWithPosition(position))));
        // Items are split into lines of four: 10 items give ceil(10/4) = 3 lines, holding indices
        // 0-3, 4-7 and 8-9.
        double k = Math.ceil(menux.size() / 4.0);
        for (int i = 0; i < k; i++) {
            LinearLayout lineLayout = new LinearLayout(mContext);
            lineLayout.setOrientation(LinearLayout.HORIZONTAL);
            lineLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            List<Menux> subMenu = menux.subList(i * 4, Math.min(menux.size(), (i + 1) * 4));
            for (int j = 0; j < subMenu.size(); j++) {
                View goodView = inflater.inflate(R.layout.item_pccombo_goods, lineLayout, false);
                goodView.setTag(subMenu.get(j));
                // The row position is stored as the view id on the cell and on both quantity
                // buttons, so the shared listeners find this group's selectNum, selectMap and
                // mData entries from v.getId().
                goodView.setId(position);
                ImageView ivAdd = goodView.findViewById(R.id.iv_add);
                ImageView ivSub = goodView.findViewById(R.id.iv_sub);
                TextView tvQty = goodView.findViewById(R.id.tv_qty);
                ivSub.setTag(subMenu.get(j));
                ivAdd.setTag(subMenu.get(j));
                ivSub.setId(position);
                ivAdd.setId(position);
                tvQty.setText(subMenu.get(j).getSelect() + "");
                // The quantity controls are hidden by default. They are shown only for selected
                // items in rows after 0 when DiSettings.toping_multi is set.
                goodView.findViewById(R.id.llNum).setVisibility(View.GONE);
                if (subMenu.get(j).getSelect() > 0) {
                    goodView.setSelected(true);
                    goodView.findViewById(R.id.iv_selectbox).setVisibility(View.VISIBLE);
                    if (DiSettings.toping_multi) {
                        if (position > 0) {
                            goodView.findViewById(R.id.llNum).setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    goodView.findViewById(R.id.llNum).setVisibility(View.GONE);
                    goodView.findViewById(R.id.iv_selectbox).setVisibility(View.GONE);
                }
                // Listeners are attached only to enabled rows. A row that doSelect disabled with
                // code 711 keeps its preselected item and ignores taps.
                if (status.get(position) == ComboItemStatus.enable) {
                    goodView.setOnClickListener(v -> {
                        // Row 0 is preselected in full and cannot be changed.
                        if (position == 0) {
                            return;
                        }
                        Menux v1 = (Menux) v.getTag();
                        List<Menux> menuxList = selectMap.get(v.getId());
                        // For an unlimited row, tapping a selected item clears its count and
                        // removes it from selectMap. Tapping an unselected item falls through to
                        // the add step at the end.
                        if (selectNum[v.getId()].length() == 1 && selectNum[v.getId()].equals("0")) {
                            if (v1.getSelect() > 0) {
                                v.setSelected(false);
                                v.findViewById(R.id.iv_selectbox).setVisibility(View.GONE);
                                for (Menux menux1 : mData.get(v.getId() + 1)) {
                                    if (menux1.getMenuguid().equals(v1.getMenuguid())) {
                                        menux1.setSelect(0);
                                        break;
                                    }
                                }
                                menuxList.remove(v1);
                                notifyItemChanged(v.getId());
                                goodsOnClickListener.select(getSubTotal());
                                return;
                            } else {
                                v.setSelected(true);
                                v.findViewById(R.id.iv_selectbox).setVisibility(View.VISIBLE);
                                goodsOnClickListener.select(getSubTotal());
                            }
                        } else if (selectNum[v.getId()].length() == 1 && selectNum[v.getId()].equals("1") && selectMap.get(v.getId()).size() == 1) {
                            notifyItemChanged(v.getId());
                            boolean clear = v1.getSelect() > 0;
                            for (Menux menux1 : menux) {
                                menux1.setSelect(0);
                            }
                            menuxList.clear();
                            goodsOnClickListener.select(getSubTotal());
                            if (clear) {
                                return;
                            }
                        } else if (selectNum[v.getId()].contains("~") || selectNum[v.getId()].length() == 2 || selectNum[v.getId()].length() == 1) {
                            int select = 0;
                            if (selectNum[v.getId()].contains("~")) {
                                select = StringUtils.txtToInt(selectNum[v.getId()].substring(selectNum[v.getId()].indexOf("~") + 1));
                            } else {
                                select = StringUtils.txtToInt(selectNum[v.getId()]);
                            }
                            boolean clear = v1.getSelect() > 0;
                            if (!clear && selectMap.get(v.getId()).size() >= select) {
                                ToastUtil.showFail(mContext, String.format(mContext.getString(R.string.cannot_select), select + "")).show();
                                return;
                            } else if (clear) {
                                v.setSelected(false);
                                v.findViewById(R.id.iv_selectbox).setVisibility(View.GONE);
                                for (Menux menux1 : menux) {
                                    if (menux1.getMenuguid().equals(v1.getMenuguid())) {
                                        menux1.setSelect(0);
                                        break;
                                    }
                                }
                                menuxList.remove(v1);
                                notifyItemChanged(v.getId());
                                goodsOnClickListener.select(getSubTotal());
                                return;
                            } else {
                                v.setSelected(true);
                                v.findViewById(R.id.iv_selectbox).setVisibility(View.VISIBLE);
                                goodsOnClickListener.select(getSubTotal());
                            }
                        } else {
                            v.setSelected(true);
                            v.findViewById(R.id.iv_selectbox).setVisibility(View.VISIBLE);
                            goodsOnClickListener.select(getSubTotal());
                        }
                        // Shared add step: an item that reaches here with count 0 gets count 1 and
                        // joins this row's list, then the row is redrawn and the subtotal
                        // reported.
                        if (v1.getSelect() == 0) {
                            v1.setSelect(1);
                            menuxList.add(v1);
                            notifyItemChanged(v.getId());
                            goodsOnClickListener.select(getSubTotal());
                        }
                    });
                    // Giving llNum2 its own listener makes it consume taps, so taps inside it do
                    // not reach the cell's toggle listener.
                    goodView.findViewById(R.id.llNum2).setOnClickListener(v -> {
                        // do nothing...
                    });
                    // Pick-one rows keep their count at 1. Otherwise the displayed count drops by
                    // one but never below 1, so an item is removed by tapping the cell, not this
                    // button.
                    ivSub.setOnClickListener(v -> {
                        if (selectNum[v.getId()].length() == 1 && selectNum[v.getId()].equals("1")) {
                            return;
                        }
                        int contentNum = StringUtils.txtToInt(tvQty.getText().toString());
                        if (contentNum > 1) {
                            contentNum--;
                        }
                        tvQty.setText(contentNum + "");
                        ((Menux) (v.getTag())).setSelect(contentNum);
                        notifyItemChanged(v.getId());
                        goodsOnClickListener.select(getSubTotal());
                    });
                    // Raises the displayed count by one for rows whose rule is not "1". The row
                    // redraw and the subtotal then use the new count.
                    ivAdd.setOnClickListener(v -> {
                        if (selectNum[v.getId()].length() == 1 && selectNum[v.getId()].equals("1")) {
                            return;
                        }
                        int contentNum = StringUtils.txtToInt(tvQty.getText().toString());
                        contentNum++;
                        tvQty.setText(contentNum + "");
                        ((Menux) (v.getTag())).setSelect(contentNum);
                        notifyItemChanged(v.getId());
                        goodsOnClickListener.select(getSubTotal());
                    });
                }
                Menux menux2 = subMenu.get(j);
                TextView textView2 = goodView.findViewById(R.id.tv_name);
                String desen2 = "";
                // The display name prefers desen when isYuy is set and boxchn otherwise, falling
                // back to the other field when the preferred one is blank.
                if (isYuy) {
                    desen2 = menux2.getDesen().trim().equals("") ? menux2.getBoxchn() : menux2.getDesen();
                } else {
                    desen2 = menux2.getBoxchn().trim().equals("") ? menux2.getDesen() : menux2.getBoxchn();
                }
                // Both branches strip a leading "/" and remove "=", ">" and ",". Special titles
                // keep their dashes, while ordinary names also lose "-". Names containing "upgrade
                // drink" in any letter case skip this clean-up entirely.
                if (isSpecialTitle(desen2)) {
                    if (desen2.startsWith("/")) {
                        desen2 = desen2.substring(1);
                    }
                    desen2 = desen2.replace("=", "");
                    desen2 = desen2.replace(">", "");
                    desen2 = desen2.replace(",", "");
                    textView2.setText(desen2);
                } else {
                    if (!desen2.toLowerCase().contains("upgrade drink")) {
                        if (desen2.startsWith("/")) {
                            desen2 = desen2.substring(1);
                        }
                        desen2 = desen2.replace("=", "");
                        desen2 = desen2.replace("-", "");
                        desen2 = desen2.replace(">", "");
                        desen2 = desen2.replace(",", "");
                    }
                    // The sold-out suffix needs both stock below 1 and the guest_sold_out setting,
                    // and it is never added to hot sauce items.
                    boolean sold = menux2.getQty() < 1 && DiSettings.guest_sold_out;
                    if (sold && !menux2.isHotSauce()) {
                        desen2 += " (" + mContext.getString(R.string.sold_out) + ")";
                    }
                    // Items that another entry in the group points to get a trailing " >" marker;
                    // see checkMlist.
                    if (checkMlist(menux, menux2)) {
                        desen2 += "  >";
                    }
                    textView2.setText(desen2);
                }
                TextView tvPrice2 = goodView.findViewById(R.id.tv_price);
                tvPrice2.setText(menux2.getPrice() == 0 ? "" : (StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00", menux2.getPrice())));
                tvPrice2.setVisibility(menux2.getPrice() == 0 ? View.GONE : View.VISIBLE);
                // 四列等宽的方格
                ViewGroup.LayoutParams params2 = goodView.getLayoutParams();
                // Four equal square cells fit the screen width after 23 dp on each side and three
                // 6 dp gaps. On a 1080 px screen where dip2px returns 69 and 18, the width is
                // (1080 - 138 - 54) / 4 = 222 px.
                int width = (ScreenUtils.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 23) * 2 - DensityUtil.dip2px(mContext, 6) * 3) / 4;
                params2.width = width;
                params2.height = width;
                // The extra height leaves room for the quantity controls when
                // DiSettings.toping_multi is set.
                if (DiSettings.toping_multi) {
                    params2.height += DensityUtil.dip2px(mContext, 35);
                }
                goodView.setLayoutParams(params2);
                lineLayout.addView(goodView);
                // A 6 dp spacer goes between cells but not after the last one, matching the three
                // gaps counted in the width.
                if (j != subMenu.size() - 1) {
                    RelativeLayout relativeLayout = new RelativeLayout(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.width = DensityUtil.dip2px(mContext, 6);
                    params.height = DensityUtil.dip2px(mContext, 6);
                    relativeLayout.setLayoutParams(params);
                    lineLayout.addView(relativeLayout);
                }
            }
            childViewHolder.child.addView(lineLayout);
        }
    }

    @Override
    public int getItemCount() {
        // There is one row per group; the extra selectMap slot holding the combo model has no row.
        return mData.size();
    }

    /**
     * Applies each group's preselection and status before the first bind, then reports the
     * starting subtotal.
     */
    private void doSelect() {
        int index = 0;
        while (index < mData.size()) {
            List<Menux> menux = mData.get(index + 1); // 子集的key需要加1
            List<Menux> menuxList = selectMap.get(index);
            status.set(index, ComboItemStatus.enable);
            // Row 0 has every item selected.
            if (index == 0) {
                for (Menux menu : menux) {
                    menu.setSelect(1);
                    menuxList.add(menu);
                }
            } else if (StringUtils.txtToInt(selectNum[index]) >= 700) {
                switch (selectNum[index]) {
                    case "700":
                        selectNum[index] = "0";
                        break;
                    case "710":
                        menux.get(0).setSelect(1);
                        menuxList.add(menux.get(0));
                        selectNum[index] = "0";
                        break;
                    case "711":
                        selectNum[index] = "1";
                        menux.get(0).setSelect(1);
                        menuxList.add(menux.get(0));
                        status.set(index, ComboItemStatus.disable);
                        break;
                }
            } else if (menux.size() == 1 && menuxList.size() == 0) {
                menux.get(0).setSelect(1);
                menuxList.add(menux.get(0));
            } else if (StringUtils.txtToInt(selectNum[index]) == 1 && selectNum[index].charAt(0) != '0') {
                menux.get(0).setSelect(1);
                menuxList.add(menux.get(0));
            }
            index++;
        }
        goodsOnClickListener.select(getSubTotal());
    }

    /**
     * Recognises titles framed as -...- or < ...>, optionally preceded by "/,". null and empty
     * give false, and strings too short for a substring throw and are caught as false. E.g. "ab-"
     * fails the dash test, then substring(0, 4) throws, so the result is false.
     */
    private boolean isSpecialTitle(String number) {
        try {
            if (number != null && !number.equals("") && (number.charAt(0) == '-' || number.substring(0, 3).equals("/,-")) && number.charAt(number.length() - 1) == '-') {
                return true;
            } else if (number != null && !number.equals("") && (number.substring(0, 2).equals("< ") || number.substring(0, 4).equals("/,< ")) && number.charAt(number.length() - 1) == '>') {
                return true;
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Finds the 1-based position of d among entries whose pinyin is null or lacks "/", then
     * reports whether any entry's pinyin contains "/" followed by that number. E.g. pinyin values
     * "a", "b", "x/2" with d as the second item give 2, and "x/2" contains "/2", so the result is
     * true. If d is not among those entries, the count covers all of them.
     */
    private boolean checkMlist(List<Menux> menuxList, Menux d) {
        int i = 0;
        boolean hasMlist = false;
        String menuGuid = d.getMenuguid();
        for (int j = 0; j < menuxList.size(); j++) {
            Menux menux2 = menuxList.get(j);
            if (menux2.getPinyin() == null || !menux2.getPinyin().contains("/")) {
                i++;
                if (menux2.getMenuguid().equals(menuGuid)) {
                    break;
                }
            }
        }
        for (Menux mm : menuxList) {
            if (mm.getPinyin() != null && mm.getPinyin().contains("/" + i)) {
                hasMlist = true;
                break;
            }
        }
        return hasMlist;
    }

    /**
     * 获取选中的数据
     */
    public Map<Integer, List<Menux>> getSelectMap() {
        // Returns the adapter's own map, including the extra key holding the combo model.
        return selectMap;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    class GroupViewHolder extends MyViewHolder {
        public TextView textView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_group);
        }
    }

    class ChildViewHolder extends MyViewHolder {
        public TextView tvTitle;
        public TextView tvPrice;
        public LinearLayout child;

        public ChildViewHolder(View itemView) {
            super(itemView);
            child = itemView.findViewById(R.id.ll_child);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
        }
    }

    /**
     * Sums NubmerUtils.mul of price and select count over every list in selectMap, including the
     * combo model's slot, so the combo's own price is part of the result.
     */
    public double getSubTotal() {
        double subTotal = 0;
        for (Map.Entry<Integer, List<Menux>> item : selectMap.entrySet()) {
            for (Menux menux : item.getValue()) {
                subTotal += NubmerUtils.mul(menux.getPrice(), menux.getSelect());
            }
        }
        return subTotal;
    }

    /**
     * Computes the same sum for a single row's list, which feeds the "+" price in that row's
     * header.
     */
    private double getTotalWithPosition(int position) {
        double subTotal = 0;
        for (Menux menux : selectMap.get(position)) {
            subTotal += NubmerUtils.mul(menux.getPrice(), menux.getSelect());
        }
        return subTotal;
    }
}
