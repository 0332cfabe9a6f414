/*
 * Drives a grid-style picker for the options of a combo item: each RecyclerView row is one option
 * section, drawn as rows of up to four goods tiles with a section header showing the selection
 * rule and the extra price. The constructor builds one selection list per section plus a final
 * entry holding the combo item itself, then doSelect applies preselection codes from selectNum
 * before any row is bound. Tile clicks and the add/subtract buttons change each Menux's select
 * count and the matching selectMap list, refresh the row, and report the new getSubTotal through
 * SelectGoodsInterface. Row positions index selectNum, selectMap and status directly, but the
 * goods come from mData at position + 1.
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

import androidx.annotation.NonNull;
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

public class PcComboAdapter extends RecyclerView.Adapter<PcComboAdapter.MyViewHolder> {

    private final Context mContext;
    /**
     * Goods per section, keyed from 1 to mData.size(); onBindViewHolder and doSelect read key
     * position + 1 for row position.
     */
    private Map<Integer, List<Menux>> mData;
    private Menux menux;
    /**
     * Selection rule per row, as text: "0" means any number, a single number is a maximum, "a~b"
     * uses b as the maximum, and codes of 700 and above are rewritten by doSelect. This is the
     * caller's array, so those rewrites are seen by the caller too.
     */
    private String[] selectNum;
    /**
     * Chosen goods per section, keyed 0 to mData.size(); the last key holds only the combo item
     * itself so getSubTotal includes its price.
     */
    private Map<Integer, List<Menux>> selectMap = new HashMap<Integer, List<Menux>>();
    /**
     * One entry per selectMap key; only enable rows get click listeners, so a section set to
     * disable shows its preselection but cannot be changed.
     */
    private List<ComboItemStatus> status = new ArrayList<ComboItemStatus>();
    private SelectGoodsInterface goodsOnClickListener;
    /**
     * When true, tile names prefer getDesen and fall back to getBoxchn; otherwise the order is
     * reversed.
     */
    private boolean isYuy;

    public PcComboAdapter(Context context,
                          Menux menux,
                          Map<Integer, List<Menux>> datas,
                          String[] selectNum,
                          RecyclerView v1,
                          RecyclerView v2,
                          int[] m,
                          boolean b,
                          boolean isSingle,
                          List<GpTitle> lstGps,
                          View.OnClickListener addClickListener,
                          View.OnClickListener subClickListener,
                          SelectGoodsInterface callback
    ) {
        super();
        this.mContext = context;
        this.mData = datas;
        this.menux = menux;
        this.selectNum = selectNum;
        goodsOnClickListener = callback;
        isYuy = isSingle;
        // Runs mData.size() + 1 times: with 3 sections it creates keys 0, 1, 2 with empty lists
        // and key 3 holding menux. doSelect needs these lists to exist before it adds preselected
        // goods.
        for (int i = 0; i < mData.size() + 1; i++) {
            List<Menux> list = new ArrayList<Menux>();
            if (i == mData.size()) {
                list.add(menux);
            }
            selectMap.put(i, list);
            status.add(ComboItemStatus.initial);
        }
        doSelect();
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        MyViewHolder holder = null;
        // Builds a GroupViewHolder only for view type 1; getItemViewType returns 2, so every bound
        // holder is cast to ChildViewHolder.
        switch (viewType) {
            case 1:
                View groupView = inflater.inflate(R.layout.item_pccombo_group, parent, false);
                holder = new GroupViewHolder(groupView);
                break;
            case 2:
                View childView = inflater.inflate(R.layout.item_pccombo_child, parent, false);
                holder = new ChildViewHolder(childView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ChildViewHolder childViewHolder = (ChildViewHolder) holder;
        // Holders are recycled, so old tile rows must be cleared before new ones are added or
        // tiles would pile up.
        childViewHolder.child.removeAllViews();
        List<Menux> list = mData.get(position + 1);
        childViewHolder.tvTitle.setText(String.format(mContext.getString(R.string.can_select), selectNum[position]));
        String num = selectNum[position];
        if (num != null) {
            // A range whose lower bound is "24" is shown with 0 in its place, e.g. "24~3" is shown
            // as "0~3"; the stored rule itself is not changed.
            if (num.contains("~")) {
                String[] nums = selectNum[position].split("~");
                if (nums[0].equals("24")) {
                    childViewHolder.tvTitle.setText(String.format(mContext.getString(R.string.can_select), selectNum[position].replace("24", "0")));
                }
            } else if (selectNum[position].equals("0")) {
                childViewHolder.tvTitle.setText(String.format(mContext.getString(R.string.any_select)));
            }
        }
        childViewHolder.tvPrice.setText(getTotalWithPosition(position) == 0 ? "" : "+" + StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00", getTotalWithPosition(position)));
        // Four tiles per line: 6 goods give ceil(6 / 4) = 2 lines, holding items 0–3 and 4–5
        // through subList.
        double row = Math.ceil((double) list.size() / 4);
        for (int i = 0; i < row; i++) {
            LinearLayout llLine = new LinearLayout(mContext);
            llLine.setOrientation(LinearLayout.HORIZONTAL);
            llLine.setGravity(Gravity.CENTER_HORIZONTAL);
            List<Menux> l = list.subList(i * 4, Math.min(list.size(), (i + 1) * 4));
            for (int j = 0; j < l.size(); j++) {
                View view = inflater.inflate(R.layout.item_pccombo_goods, llLine, false);
                view.setTag(l.get(j));
                // The row position is stored as the view id, and the Menux as the tag, so the
                // shared click lambdas can find the section's rule, selection list and item from
                // the clicked view alone.
                view.setId(position);
                ImageView addGoods = view.findViewById(R.id.iv_add);
                ImageView subGoods = view.findViewById(R.id.iv_sub);
                TextView tvQty = view.findViewById(R.id.tv_qty);
                subGoods.setTag(l.get(j));
                addGoods.setTag(l.get(j));
                subGoods.setId(position);
                addGoods.setId(position);
                tvQty.setText("" + l.get(j).getSelect());
                view.findViewById(R.id.llNum).setVisibility(View.GONE);
                if ((l.get(j).getSelect() > 0)) {
                    view.setSelected(true);
                    ImageView imageView = view.findViewById(R.id.iv_selectbox);
                    imageView.setVisibility(View.VISIBLE);
                    // Quantity controls are shown only for a selected tile, and only when
                    // multi-topping is on and the row is not the first section.
                    if (DiSettings.toping_multi && position > 0) {
                        view.findViewById(R.id.llNum).setVisibility(View.VISIBLE);
                    }
                } else {
                    view.findViewById(R.id.llNum).setVisibility(View.GONE);
                    ImageView imageView = view.findViewById(R.id.iv_selectbox);
                    imageView.setVisibility(View.GONE);
                }
                if (status.get(position) == ComboItemStatus.enable) {
                    view.setOnClickListener(v -> {
                        Menux goods = (Menux) v.getTag();
                        List<Menux> menuxList = selectMap.get(v.getId());
                        // Any-count rule: a second tap on a chosen item clears its count in the
                        // section data and removes it from the selection; a first tap falls
                        // through to the shared add step below.
                        if (selectNum[v.getId()].length() == 1 && selectNum[v.getId()].equals("0")) {
                            if (goods.getSelect() > 0) {//已经选中再点击则取消选中
                                v.setSelected(false);
                                List<Menux> temp = mData.get(v.getId() + 1);
                                for (Menux menux : temp) {
                                    if (menux.getMenuguid().equals(goods.getMenuguid())) {
                                        menux.setSelect(0);
                                        break;
                                    }
                                }
                                menuxList.remove(goods);
                                notifyItemChanged(v.getId());
                                goodsOnClickListener.select(getSubTotal());
                                return;
                            } else {
                                v.setSelected(true);
                                notifyItemChanged(v.getId());
                                goodsOnClickListener.select(getSubTotal());
                            }
                        } else if (selectNum[v.getId()].length() == 1 && selectNum[v.getId()].equals("1") && selectMap.get(v.getId()).size() == 1) {
                            notifyItemChanged(v.getId());
                            boolean selectState = false;
                            if (goods.getSelect() > 0) {
                                selectState = true;
                            }
                            for (Menux menux : list) {
                                menux.setSelect(0);
                            }
                            menuxList.clear();
                            goodsOnClickListener.select(getSubTotal());
                            if (selectState) {
                                return;
                            }
                        } else if (selectNum[v.getId()].contains("~") || selectNum[v.getId()].length() == 2 || selectNum[v.getId()].length() == 1) {
                            int goodsCount;
                            if (selectNum[v.getId()].contains("~")) {
                                String nums = selectNum[v.getId()].substring(selectNum[v.getId()].indexOf("~") + 1);
                                goodsCount = StringUtils.txtToInt(nums);
                            } else {
                                goodsCount = StringUtils.txtToInt(selectNum[v.getId()]);
                            }
                            boolean isSelect = false;
                            if (goods.getSelect() > 0) {
                                isSelect = true;
                            }
                            //未选中且已达到可选个数时，提示并返回
                            if (!isSelect && selectMap.get(v.getId()).size() >= goodsCount) {
                                ToastUtil.showFail(mContext, String.format(mContext.getString(R.string.cannot_select), "" + goodsCount)).show();
                                return;
                            }
                            if (isSelect) {//已经选中再点击则取消选中
                                v.setSelected(false);
                                List<Menux> temp = list;
                                for (Menux menux : temp) {
                                    if (menux.getMenuguid().equals(goods.getMenuguid())) {
                                        menux.setSelect(0);
                                        break;
                                    }
                                }
                                menuxList.remove(goods);
                                notifyItemChanged(v.getId());
                                goodsOnClickListener.select(getSubTotal());
                                return;
                            } else {
                                v.setSelected(true);
                                notifyItemChanged(v.getId());
                                goodsOnClickListener.select(getSubTotal());
                            }
                        } else {
                            v.setSelected(true);
                            notifyItemChanged(v.getId());
                            goodsOnClickListener.select(getSubTotal());
                        }
                        // Shared add step reached by every path that did not return: the item gets
                        // count 1 and joins the section's selection, so the header total and
                        // subtotal now include it.
                        if (goods.getSelect() == 0) {
                            goods.setSelect(1);
                            menuxList.add(goods);
                            notifyItemChanged(v.getId());
                            goodsOnClickListener.select(getSubTotal());
                        }
                    });
                    view.findViewById(R.id.llNum2).setOnClickListener(v -> {
                    });
                    subGoods.setOnClickListener(v -> {
                        // Quantity cannot be changed under the single-choice rule "1".
                        if (selectNum[v.getId()].length() == 1 && selectNum[v.getId()].equals("1")) {
                            return;
                        }
                        // The current count comes from the displayed text and stops at 1, so the
                        // subtract button never removes an item; deselecting it takes a tap on the
                        // tile.
                        int tempQty = StringUtils.txtToInt(tvQty.getText().toString());
                        if (tempQty > 1) {
                            tempQty--;
                        }
                        tvQty.setText("" + tempQty);
                        Menux g = ((Menux) v.getTag());
                        g.setSelect(tempQty);
                        notifyItemChanged(v.getId());
                        goodsOnClickListener.select(getSubTotal());
                    });
                    addGoods.setOnClickListener(v -> {
                        if (selectNum[v.getId()].length() == 1 && selectNum[v.getId()].equals("1")) {
                            return;
                        }
                        int sale;
                        // No upper bound applies here; the section limit only counts distinct
                        // items, not their quantities.
                        sale = StringUtils.txtToInt(tvQty.getText().toString()) + 1;
                        tvQty.setText("" + sale);
                        Menux g = ((Menux) v.getTag());
                        g.setSelect(sale);
                        notifyItemChanged(v.getId());
                        goodsOnClickListener.select(getSubTotal());
                    });
                }
                Menux menux = l.get(j);
                TextView textView = view.findViewById(R.id.tv_name);
                String chn = "";
                if (isYuy) {
                    if (!menux.getDesen().trim().equals("")) {
                        chn = menux.getDesen();
                    } else {
                        chn = menux.getBoxchn();
                    }
                } else {
                    if (!menux.getBoxchn().trim().equals("")) {
                        chn = menux.getBoxchn();
                    } else {
                        chn = menux.getDesen();
                    }
                }
                // Special titles keep their dashes; other names lose "-" as well, unless they
                // contain "upgrade drink" in any letter case, which keeps all of its characters.
                if (isSpecialTitle(chn)) {
                    if (chn.startsWith("/")) {
                        chn = chn.substring(1);
                    }
                    chn = chn.replace("=", "").replace(">", "").replace(",", "");
                    textView.setText(chn);
                } else {
                    if (!chn.toLowerCase().contains("upgrade drink")) {
                        if (chn.startsWith("/")) {
                            chn = chn.substring(1);
                        }
                        chn = chn.replace("=", "").replace("-", "").replace(">", "").replace(",", "");
                    }
                    // The sold-out suffix applies only to ordinary titles, only when the
                    // guest_sold_out setting is on, and never to hot sauce items.
                    if (menux.getQty() < 1 && DiSettings.guest_sold_out && !menux.isHotSauce()) {
                        chn += " (" + mContext.getString(R.string.sold_out) + ")";
                    }
                    // A trailing ">" marks a tile that checkMlist links to another entry in the
                    // same section.
                    if (checkMlist(list, menux)) {
                        chn = chn + "  >";
                    }
                    textView.setText(chn);
                }
                TextView tvPrice = view.findViewById(R.id.tv_price);
                tvPrice.setText(menux.getPrice() == 0 ? "" : StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00", menux.getPrice()));
                tvPrice.setVisibility(menux.getPrice() == 0 ? View.GONE : View.VISIBLE);
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // Room for four tiles between 23dp margins on both sides and three 6dp gaps. If
                // dip2px gives 69 and 18 pixels on a 1080-pixel screen, each tile is (1080 - 138 -
                // 54) / 4 = 222 pixels square.
                int width = (ScreenUtils.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 23) * 2 - DensityUtil.dip2px(mContext, 6) * 3) / 4;
                lp.width = width;
                lp.height = width;
                if (DiSettings.toping_multi) {
                    // Extra height makes room for the quantity controls shown when multi-topping
                    // is on.
                    lp.height = width + DensityUtil.dip2px(mContext, 35);
                }
                view.setLayoutParams(lp);
                llLine.addView(view);
                // A 6dp spacer goes between tiles but not after the last one, matching the three
                // gaps counted in the width formula.
                if (j != l.size() - 1) {
                    RelativeLayout relativeLayout = new RelativeLayout(mContext);
                    LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lps.width = DensityUtil.dip2px(mContext, 6);
                    lps.height = DensityUtil.dip2px(mContext, 6);
                    relativeLayout.setLayoutParams(lps);
                    llLine.addView(relativeLayout);
                }
            }
            childViewHolder.child.addView(llLine);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Sets every section to enable, then applies its preselection. For "710" the first item is
     * chosen and control falls into the "700" case, which turns the rule into "0", so the section
     * becomes any-count with the first item already chosen. "711" chooses the first item, becomes
     * "1" and is locked as disable. Codes of 700 and above other than these three are left as they
     * are. A section with one item and nothing chosen gets it chosen, and a rule equal to 1 that
     * does not start with '0' preselects the first item. The final callback gives the caller its
     * opening subtotal.
     */
    private void doSelect() {
        for (int i = 0; i < mData.size(); i++) {
            List<Menux> list = mData.get(i + 1);
            List<Menux> selectList = selectMap.get(i);
            status.set(i, ComboItemStatus.enable);
            if (StringUtils.txtToInt(selectNum[i]) >= 700)
                switch (selectNum[i]) {
                    case "710":
                        list.get(0).setSelect(1);
                        selectList.add(list.get(0));
                    case "700":
                        selectNum[i] = "0";
                        break;
                    case "711":
                        selectNum[i] = "1";
                        list.get(0).setSelect(1);
                        selectList.add(list.get(0));
                        status.set(i, ComboItemStatus.disable);
                        break;
                }
            else if (list.size() == 1 && selectList.size() == 0) {
                list.get(0).setSelect(1);
                selectList.add(list.get(0));
            } else if (StringUtils.txtToInt(selectNum[i]) == 1) {
                if (selectNum[i].charAt(0) != '0') {
                    list.get(0).setSelect(1);
                    selectList.add(list.get(0));
                }
            }
        }
        goodsOnClickListener.select(getSubTotal());
    }

    /**
     * Returns true for titles that start with "-" or "/,-" and end with "-", or that start with "<
     * " or "/,< " and end with ">". A title too short for a substring check throws and counts as
     * not special: "ab" returns false.
     */
    private boolean isSpecialTitle(String chn) {
        try {
            if (chn != null && !chn.equals("") && (chn.charAt(0) == '-' || chn.substring(0, 3).equals("/,-"))
                    && chn.charAt(chn.length() - 1) == '-') {
                return true;
            }
            if (chn != null && !chn.equals("") && (chn.substring(0, 2).equals("< ") || chn.substring(0, 4).equals("/,< "))
                    && chn.charAt(chn.length() - 1) == '>') {
                return true;
            }
        } catch (Exception ex) {

        }
        return false;
    }

    /**
     * Finds the 1-based place of m among the items whose pinyin has no "/", then looks for any
     * item whose pinyin contains "/" followed by that number. With items A ("a"), B ("x/2"), C
     * ("c") and m = C, C is at place 2 and B contains "/2", so the result is true.
     */
    private boolean checkMlist(List<Menux> mlist, Menux m) {
        String mguid = m.getMenuguid();
        int index = 0;
        for (int i = 0; i < mlist.size(); i++) {
            Menux py = mlist.get(i);
            if (py.getPinyin() != null) {
                if (py.getPinyin().contains("/"))
                    continue;
            }
            index++;
            if (py.getMenuguid().equals(mguid)) {
                break;
            }
        }
        for (Menux py : mlist) {
            if (py.getPinyin() != null) {
                String keystr = "/" + index;
                if (py.getPinyin().contains(keystr)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Returns the live map, including the final key that holds the combo item; changes made
     * through it affect the totals shown here.
     */
    public Map<Integer, List<Menux>> getSelectMap() {
        return selectMap;
    }

    /**
     * Adds price times selected count for every entry in every section plus the combo item itself,
     * using NubmerUtils.mul for each product.
     */
    public double getSubTotal() {
        double subTotal = 0;
        for (Map.Entry<Integer, List<Menux>> entry : selectMap.entrySet()) {
            for (Menux menux : entry.getValue()) {
                subTotal += NubmerUtils.mul(menux.getPrice(), menux.getSelect());
            }
        }
        return subTotal;
    }

    /**
     * Total for a single section, used for the "+" price in that row's header; the key is the row
     * position, not position + 1.
     */
    private double getTotalWithPosition(int position) {
        double total = 0;
        for (Menux menux : selectMap.get(position)) {
            total += NubmerUtils.mul(menux.getPrice(), menux.getSelect());
        }
        return total;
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


    /**
     * One section row: a title showing the selection rule, the section's extra price, and a
     * container into which onBindViewHolder adds the lines of tiles.
     */
    class ChildViewHolder extends MyViewHolder {

        public LinearLayout child;
        public TextView tvTitle, tvPrice;

        public ChildViewHolder(View itemView) {
            super(itemView);
            child = itemView.findViewById(R.id.ll_child);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
        }
    }

}
