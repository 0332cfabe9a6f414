/*
 * Shows a combo's option groups as RecyclerView rows, each a grid of tiles, four per strip, that
 * the user taps to choose items within the group's limit. The constructor gives selectMap one
 * empty list per group plus a final entry holding the main dish, then doSelect applies
 * preselection codes and may rewrite selectNum and lock a row. Each tap changes a Menux's select
 * count and its group's list in selectMap, rebinds that row, and reports the new grand total from
 * getSubTotal through SelectGoodsInterface. Rows read their items from mData at key position + 1,
 * while selectNum, status and selectMap are indexed by position itself.
 */
package cn.braretra.client.adapter;

import android.content.Context;
import android.graphics.Color;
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

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PcOptnAdapter extends RecyclerView.Adapter<PcOptnAdapter.MyViewHolder> {

    private final Context mContext;
    /**
     * Option groups keyed from 1, so row position p reads key p + 1; taps change the select count
     * on these Menux objects in place.
     */
    private Map<Integer, List<Menux>> mData;
    /**
     * Limit code per row: "0" allows any number, "1" one item, "a~b" caps at the number after ~,
     * and other one- or two-character codes are a plain cap. doSelect rewrites codes of 700 and
     * above before any bind.
     */
    private String[] selectNum;
    /**
     * One entry per row plus one for the dish key. Only rows marked enable get tap listeners, and
     * doSelect marks every row enable except code 711.
     */
    private List<ComboItemStatus> status = new ArrayList<>();
    private SelectGoodsInterface goodsOnClickListener;
    /**
     * Chooses which name field is preferred for tile text; the other is the fallback when the
     * preferred one is blank.
     */
    private boolean yuy;

    class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public PcOptnAdapter(Context context,
                         Menux dish,
                         Map<Integer, List<Menux>> pccbooptns,
                         String[] pnum,
                         RecyclerView groupView,
                         RecyclerView childView,
                         int[] cb_x,
                         boolean isCombo, boolean yuy,
                         List<GpTitle> groupTitles,
                         View.OnClickListener groupOnclickListener,
                         View.OnClickListener coOnclickListener,
                         SelectGoodsInterface goodsOnClickListener) {
        this.mContext = context;
        this.mData = pccbooptns;
        this.yuy = yuy;
        this.selectNum = pnum;
        this.goodsOnClickListener = goodsOnClickListener;
        // Loops size + 1 times, so selectMap gets keys 0 to n - 1 for the groups and key n for the
        // dish. With 3 groups, the dish sits under key 3 and status holds 4 entries.
        for (int i=0;i<mData.size()+1;i++){
            List<Menux> list = new ArrayList<>();
            if(i==mData.size()){
                list.add(dish);
            }
            selectMap.put(i,list);
            status.add(ComboItemStatus.initial);
        }
        // Must run after the loop because it reads those lists. It also calls the listener
        // already, so goodsOnClickListener has to be non-null at construction.
        doSelect();
    }

    /**
     * Type 1 inflates a group header and type 2 a child row; any other type returns null. Only
     * type 2 is ever requested, because getItemViewType always answers 2.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewholder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case 1:
                View view = inflater.inflate(R.layout.item_pccombo_group, parent, false);
                viewholder = new GroupViewHolder(view);
                break;
            case 2:
                View view1 = inflater.inflate(R.layout.item_pccombo_child, parent, false);
                viewholder = new ChildViewHolder(view1);
                break;
        }
        return viewholder;
    }

    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    /**
     * Rebuilds the whole row on every bind by removing the old tiles and adding new ones in
     * horizontal strips. Each tile and its plus and minus buttons carry the Menux as tag and the
     * row position as id, which is how the shared listeners find the item, its group's list and
     * its limit code.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The cast holds only because every view type is 2.
        ChildViewHolder childViewHolder = (ChildViewHolder) holder;
        childViewHolder.child.removeAllViews();

        List<Menux> childData = mData.get(position + 1);
        //设置标题
        childViewHolder.tvTitle.setText(String.format(mContext.getString(R.string.can_select), selectNum[position]));

        // The title shows the row's limit code, and code "0" swaps in the any-selection text. The
        // price line after it shows this group's own extra cost, blank when getTotalWithPosition
        // gives 0.
        String selectNum1 = selectNum[position];
        if (selectNum1 != null && selectNum1.equals("0")) {
            childViewHolder.tvTitle.setText(String.format(mContext.getString(R.string.any_select)));
        }

        //设置价格
        childViewHolder.tvPrice.setText(getTotalWithPosition(position) == 0 ? "" : "+" + StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00", getTotalWithPosition(position)));

        //装载列表
        int rows = (int) Math.ceil(childData.size() / 4.0);
        // Rows is the ceiling of size / 4, so 10 items give 3 strips holding items 0-3, 4-7 and
        // 8-9; subList stops the last strip at the list end.
        for (int i = 0; i < rows; i++) {

            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

            List<Menux> rowData = childData.subList(i * 4, Math.min(childData.size(), (i + 1) * 4));
            for (int j = 0; j < rowData.size(); j++) {

                View view = inflater.inflate(R.layout.item_pccombo_goods, linearLayout, false);
                view.setTag(rowData.get(j));
                // The id is the row position, not a view id. Listeners use it as the group index
                // into selectNum and selectMap, and pass it to notifyItemChanged to rebind this
                // row.
                view.setId(position);
                ImageView addIv = view.findViewById(R.id.iv_add);
                ImageView subIv = view.findViewById(R.id.iv_sub);
                TextView tvQty = view.findViewById(R.id.tv_qty);
                subIv.setTag(rowData.get(j));
                addIv.setTag(rowData.get(j));
                subIv.setId(position);
                addIv.setId(position);
                tvQty.setText(rowData.get(j).getSelect() + "");
                // The quantity stepper is hidden by default. It is shown only for selected tiles
                // when DiSettings.toping_multi is on and the row is not the first.
                view.findViewById(R.id.llNum).setVisibility(View.GONE);
                if (rowData.get(j).getSelect() > 0) {
                    view.setSelected(true);
                    ImageView selectbox = (ImageView) view.findViewById(R.id.iv_selectbox);
                    selectbox.setVisibility(View.VISIBLE);
                    if(DiSettings.toping_multi&&position>0){
                        view.findViewById(R.id.llNum).setVisibility(View.VISIBLE);
                    }
                } else {
                    view.findViewById(R.id.llNum).setVisibility(View.GONE);
                    ImageView selectbox = (ImageView) view.findViewById(R.id.iv_selectbox);
                    selectbox.setVisibility(View.GONE);
                }

                // Disabled rows (code 711) get no tap, plus or minus listeners, so their
                // preselected item stays fixed.
                if (status.get(position) == ComboItemStatus.enable) {

                    //设置点击事件

                    view.setOnClickListener(v -> {

                        // The branch depends on the row's limit code. Branches that deselect
                        // return early, while branches that select fall through to the shared step
                        // at the end, which sets the count to 1 and appends the item.
                        Menux tag = (Menux) v.getTag();

                        List<Menux> list = selectMap.get(v.getId());
                        // Any-number rows: tapping a selected tile zeroes its match by menuguid
                        // and drops it from the list. Tapping an unselected tile falls through to
                        // be added.
                        if (selectNum[v.getId()].length() == 1 && selectNum[v.getId()].equals("0")) {

                            if (tag.getSelect() > 0) {

                                v.setSelected(false);

                                for (Menux dishx : mData.get(v.getId() + 1)) {
                                    if (dishx.getMenuguid().equals(tag.getMenuguid())) {
                                        dishx.setSelect(0);
                                        break;
                                    }
                                }

                                list.remove(tag);

                                notifyItemChanged(v.getId());

                                goodsOnClickListener.select(getSubTotal());
                                return;

                            } else {

                                v.setSelected(true);
                                notifyItemChanged(v.getId());
                                goodsOnClickListener.select(getSubTotal());

                            }

                        } else if (selectNum[v.getId()].length() == 1 && selectNum[v.getId()].equals("1") && selectMap.get(v.getId()).size() == 1) {//强制选择 只有一个

                            // Single-choice row already holding one item: every item is zeroed and
                            // the list cleared. If the tapped tile was the chosen one, the row is
                            // left empty; otherwise control falls through and the tapped tile
                            // becomes the only choice.
                            notifyItemChanged(v.getId());
                            boolean select_p = tag.getSelect() > 0;
                            for (Menux dishx : childData){
                                dishx.setSelect(0);
                            }

                            list.clear();
                            goodsOnClickListener.select(getSubTotal());
                            if (select_p) {
                                return;
                            }

                        } else if (selectNum[v.getId()].contains("~") || selectNum[v.getId()].length() == 2 || selectNum[v.getId()].length() == 1) {
                            // Range, two-character or other one-character codes: the cap is the
                            // number after ~ ("1~3" gives 3) or the whole code ("12" gives 12). A
                            // single-choice row with an empty list also lands here, with a cap of
                            // 1.
                            int max;
                            if (selectNum[v.getId()].contains("~")) {
                                max = StringUtils.txtToInt(selectNum[v.getId()].substring(selectNum[v.getId()].indexOf("~") + 1));
                            } else {
                                max = StringUtils.txtToInt(selectNum[v.getId()]);
                            }

                            boolean select_p = tag.getSelect() > 0;

                            // Only adding is blocked at the cap, and a selected tile can always be
                            // removed. With cap 3 and 3 items in the list, a fourth tile shows the
                            // cannot-select toast.
                            if (!select_p && selectMap.get(v.getId()).size() >= max) {
                                //提示选择内容过多
                                ToastUtil.showFail(mContext, String.format(mContext.getString(R.string.cannot_select), max + "")).show();
                                return;
                            }
                            if (select_p) {
                                v.setSelected(false);

                                for (Menux dishx : childData) {
                                    if (dishx.getMenuguid().equals(tag.getMenuguid())) {
                                        dishx.setSelect(0);
                                        break;
                                    }
                                }

                                list.remove(tag);

                                notifyItemChanged(v.getId());

                                goodsOnClickListener.select(getSubTotal());
                                return;
                            } else {

                                v.setSelected(true);
                                notifyItemChanged(v.getId());
                                goodsOnClickListener.select(getSubTotal());

                            }

                        } else {

                            // Codes longer than two characters without ~ have no cap and just fall
                            // through to be added.
                            v.setSelected(true);
                            notifyItemChanged(v.getId());

                            goodsOnClickListener.select(getSubTotal());

                        }

                        // A count of 0 means the tile was not chosen before, so it becomes 1 and
                        // joins the group's list that the totals read.
                        if (tag.getSelect() == 0) {

                            tag.setSelect(1);
                            list.add(tag);
                            notifyItemChanged(v.getId());
                            goodsOnClickListener.select(getSubTotal());
                        }

                    });

                    view.findViewById(R.id.llNum2).setOnClickListener(v -> {
                         //攔截處理
                    });

                    // Minus lowers the count but never below 1; removing an item is done by
                    // tapping the tile. Single-choice rows ignore both buttons. The count is read
                    // back from the text that the bind set from getSelect.
                    subIv.setOnClickListener(v -> {
                        if(selectNum[v.getId()].length()==1&&selectNum[v.getId()].equals("1")){//只許點一項
                            return;
                        }
                        int qty = StringUtils.txtToInt(tvQty.getText().toString());
                        if (qty > 1) {
                            qty--;
                        }
                        tvQty.setText(qty + "");

                        ((Menux) v.getTag()).setSelect(qty);
                        notifyItemChanged(v.getId());

                        goodsOnClickListener.select(getSubTotal());
                    });

                    addIv.setOnClickListener(v -> {

                        if(selectNum[v.getId()].length()==1&&selectNum[v.getId()].equals("1")){//只許點一項
                            return;
                        }
                        int qty = StringUtils.txtToInt(tvQty.getText().toString());
                        // Plus has no upper bound. The row's cap limits how many distinct items
                        // are in the list, not their quantities.
                        qty++;
                        tvQty.setText(qty + "");

                        ((Menux) v.getTag()).setSelect(qty);
                        notifyItemChanged(v.getId());

                        goodsOnClickListener.select(getSubTotal());
                    });
                }


                // Set on every tile, enabled or not, so taps on the quantity area stop here
                // instead of toggling the tile. For enabled rows, it replaces the empty listener
                // set above.
                view.findViewById(R.id.llNum2).setOnClickListener(v -> {
                    Logger.d("點擊數量");
                });

                //显示商品信息
                Menux temp = rowData.get(j);
                TextView tv_gp = (TextView) view.findViewById(R.id.tv_name);//商品名
                TextView tv_gp_p = (TextView) view.findViewById(R.id.tv_price);//价钱
                String goodschn = "";//商品名

                // With yuy set, getDesen is preferred and getBoxchn is used when it is blank;
                // otherwise the order is reversed.
                if (yuy) {
                    if (temp.getDesen().trim().equals("")) {
                        goodschn = temp.getBoxchn();
                    } else {
                        goodschn = temp.getDesen();
                    }
                } else {
                    if (temp.getBoxchn().trim().equals("")) {
                        goodschn = temp.getDesen();
                    } else {
                        goodschn = temp.getBoxchn();
                    }
                }

                // Special titles render as grey, unpriced headings with the stepper hidden. A
                // leading / is dropped, and =, > and commas are removed.
                if (isSpecialTitle(goodschn)) {//以"/,-"开头, 顯示灰色文字
                    addIv.setVisibility(View.GONE);
                    subIv.setVisibility(View.GONE);
                    tvQty.setVisibility(View.GONE);
                    tv_gp_p.setVisibility(View.GONE);
                    if (goodschn.startsWith("/")) {
                        goodschn = goodschn.substring(1);
                    }
                    goodschn = goodschn.replace("=", "").replace(">", "").replace(",", "");
                    tv_gp.setText(goodschn);
                    tv_gp.setTextColor(Color.GRAY);
                } else {
                    // Normal names lose brackets, commas, = and >, and also hyphens unless the
                    // name contains upgrade drink in any case. For example, "(Large)=>Cola-"
                    // becomes "LargeCola".
                    goodschn = goodschn.replace("(", "").replace(")", "").replace(",", "").replace("=", "").replace(">", "");
                    if (!goodschn.toLowerCase().contains("upgrade drink")) {//升級飲品不處理
                        goodschn = goodschn.replace(",", "").replace("=", "").replace(">", "").replace("-", "");
                    }
                    if (goodschn.startsWith("/")) {
                        goodschn = goodschn.substring(1);
                    }
                    tv_gp.setText(goodschn);
                    tv_gp.setTextColor(Color.BLACK);
                    tv_gp_p.setVisibility(View.VISIBLE);
                    // Zero-priced items show no price line.
                    tv_gp_p.setText(rowData.get(j).getPrice() == 0 ? "" : StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00", rowData.get(j).getPrice()));
                    tv_gp_p.setVisibility(rowData.get(j).getPrice() == 0 ? View.GONE : View.VISIBLE);
                }
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Square tiles sized so four fit the screen width after 23dp margins on both sides
                // and three 6dp gaps. At 1080px, where 23dp is 69px and 6dp is 18px, (1080 - 138 -
                // 54) / 4 gives 222px.
                layoutParams.width = layoutParams.height = (ScreenUtils.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 23) * 2 - DensityUtil.dip2px(mContext, 6) * 3) / 4;
                view.setLayoutParams(layoutParams);
                linearLayout.addView(view);


                // A 6dp spacer goes between tiles but not after the last one in a strip.
                if (j != rowData.size() - 1) {
                    //设置item间距
                    RelativeLayout rl = new RelativeLayout(mContext);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.width = DensityUtil.dip2px(mContext, 6);
                    lp.height = DensityUtil.dip2px(mContext, 6);
                    rl.setLayoutParams(lp);
                    linearLayout.addView(rl);
                }

            }
            childViewHolder.child.addView(linearLayout);

        }
    }

    /**
     * Header holder for view type 1, which getItemViewType never returns.
     */
    class GroupViewHolder extends MyViewHolder {
        public TextView textView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_group);
        }
    }

    class ChildViewHolder extends MyViewHolder {

        public LinearLayout child;
        public TextView tvTitle;
        public TextView tvPrice;

        public ChildViewHolder(View itemView) {
            super(itemView);
            child = itemView.findViewById(R.id.ll_child);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);

        }
    }

    /**
     * One row per option group; the dish entry under the last selectMap key is never shown as a
     * row.
     */
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Chosen items per group, keyed like selectNum, with the dish under key n. The lists hold the
     * same Menux objects as mData, so counts changed on tiles reach the totals. Field initializers
     * run before the constructor body, so this map exists when the constructor fills it.
     */
    private Map<Integer, List<Menux>> selectMap = new HashMap<>();

    /**
     * Runs once at construction and may rewrite selectNum. 700 becomes any-number; 710 preselects
     * the first item and then becomes any-number; 711 preselects the first item, becomes
     * single-choice and disables the row. Other codes of 700 or more stay unchanged. These
     * branches read cb.get(0), so they need a non-empty group.
     */
    private void doSelect() {
        for (int i = 0; i < mData.size(); i++) {
            List<Menux> cb = mData.get(i + 1);
            List<Menux> pls = selectMap.get(i);
            status.set(i, ComboItemStatus.enable);
            if (StringUtils.txtToInt(selectNum[i]) >= 700) {//特选
                switch (selectNum[i]) {
                    case "700":
                        selectNum[i] = "0";
                        break;
                    case "710":
                        cb.get(0).setSelect(1);
                        pls.add(cb.get(0));
                        selectNum[i] = "0";
                        break;
                    case "711":
                        selectNum[i] = "1";
                        cb.get(0).setSelect(1);
                        pls.add(cb.get(0));
                        status.set(i, ComboItemStatus.disable);
                        break;
                }
            } else {
                // A group with just one item always starts with it chosen. The leading-0 check
                // keeps codes that begin with 0 from counting as single-choice, even if they parse
                // to 1.
                if (cb.size() == 1 && pls.size() == 0) {
                    cb.get(0).setSelect(1);
                    pls.add(cb.get(0));
                } else if (StringUtils.txtToInt(selectNum[i]) == 1&&selectNum[i].charAt(0)!='0') {//選一
                    cb.get(0).setSelect(1);
                    pls.add(cb.get(0));
                }
            }
        }

        // Reports the starting total, so the caller sees preselected extras at once.
        goodsOnClickListener.select(getSubTotal());
    }

    /**
     * Detects heading-style names: starting with - or /,- and ending with -, or starting with "< "
     * or "/,< " and ending with >. "-Drinks-" is one such heading. A substring call on a name too
     * short for the check throws, is caught, and yields false.
     */
    private boolean isSpecialTitle(String goodschn) {
        try {
            if (goodschn != null && !goodschn.equals("")) {
                if ((goodschn.charAt(0) == '-' || goodschn.substring(0, 3).equals("/,-")) && goodschn.charAt(goodschn.length() - 1) == '-') {
                    return true;
                }
            }
            if (goodschn != null && !goodschn.equals("")) {
                if ((goodschn.substring(0, 2).equals("< ") || goodschn.substring(0, 4).equals("/,< ")) && goodschn.charAt(goodschn.length() - 1) == '>') {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    private boolean checkMlist(List<Menux> list, Menux pa) {
        String guid = pa.getMenuguid();
        int idx = 0;
        for (int y = 0; y < list.size(); y++) {
            Menux dish = list.get(y);
            if (dish.getPinyin() == null || !dish.getPinyin().contains("/")) {
                idx++;
                if (dish.getMenuguid().equals(guid)) {
                    break;
                }
            }
        }
        boolean md = false;
        for (Menux dishx : list) {
            if (dishx.getPinyin() != null && dishx.getPinyin().contains("/" + idx)) {

                md = true;
                break;
            }
        }
        return md;
    }

    /**
     * Hands out the live map, so callers see, and can change, the adapter's current selection.
     */
    public Map<Integer, List<Menux>> getSelectMap() {
        return selectMap;
    }

    /**
     * Sums price times count over every key, including the dish key. A dish at 50 with count 1
     * plus an option at 5 with count 2 gives 60.
     */
    public double getSubTotal() {
        double total = 0;
        Iterator<Map.Entry<Integer, List<Menux>>> iterator = selectMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, List<Menux>> next = iterator.next();
            List<Menux> value = next.getValue();
            for (Menux dishx : value) {
                total += NubmerUtils.mul(dishx.getPrice(), dishx.getSelect());
            }
        }
        return total;
    }

    /**
     * The same sum for one group, used for the row's extra-price label. It expects the position to
     * have a list, which the constructor creates for keys 0 to n.
     */
    private double getTotalWithPosition(int position) {
        double total = 0;
        List<Menux> list = selectMap.get(position);
        for (Menux dishx : list) {
            total += NubmerUtils.mul(dishx.getPrice(), dishx.getSelect());
        }
        return total;
    }

}
