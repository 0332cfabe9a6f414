/*
 * Binds one page of combo option rows (Menux items) to list rows, with headers, names, prices, a
 * selection mark and add/subtract count controls. pager is 1-based for the extra and selectNum
 * lookups, while SelectDoneInterface receives pager-1. selectNum entries may be integer text or
 * contain "~", and "~" entries skip the numeric checks. Taps and buttons change the shared Menux
 * select counts or report them, and notifyDataSetChanged redraws all rows from those counts.
 * Choosing a "normal" row clears the rest, and choosing any other row clears the first normal row.
 */
package cn.braretra.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.callback.SelectDoneInterface;
import cn.braretra.client.model.Menux;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NewSelectAdapter3 extends BaseAdapter {
    private final List<Menux> mData;
    private final Context mContext;
    /**
     * 1-based. Array reads use pager-1, so it must be at least 1 and within the length of extra
     * and selectNum.
     */
    private final int pager;
    private final NewComboAdapter.MyViewHolder hd;
    private final int[] extra;
    private final String[] selectNum;
    private final List<String> mGuid = new ArrayList<>();
    private final SelectDoneInterface selectDoneInterface;
    private boolean yuy;


    /**
     * Holds the caller's list and arrays by reference, so select changes made here are seen by the
     * caller.
     */
    public NewSelectAdapter3(Context mContext, List<Menux> mData, int pager, boolean yuy, NewComboAdapter.MyViewHolder hd, int[] extra, String[] selectNum, SelectDoneInterface selectDoneInterface) {
        this.mContext = mContext;
        this.mData = mData;
        this.pager = pager;
        this.hd = hd;
        this.extra = extra;
        this.yuy = yuy;
        this.selectNum = selectNum;
        this.selectDoneInterface=selectDoneInterface;
    }

    public static class Holder{
        private TextView tv;
        private ImageView image;
        private LinearLayout layout;
        private TextView num;
        private ImageButton add;
        private ImageButton subtract;
        private TextView tv_price;

    }
    /**
     * Always returns the full row count, but first refills mGuid with guids while the running
     * select total stays within extra[pager-1]. With a cap of 0 and counts 0, 2, the totals are 0,
     * then 2. The first guid is kept and the loop breaks at the second row.
     */
    @Override
    public int getCount() {
        mGuid.clear();
        int allQty=0;
        for (Menux menux:mData){
            allQty=allQty+menux.getSelect();
            if (allQty>extra[pager-1]){
                break;
            }
            mGuid.add(menux.getMenuguid());
        }
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Every view property and listener is set on each call, because a recycled row view keeps
     * whatever the previous row gave it.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        if (null == view) {
            view = LayoutInflater.from(mContext).inflate(R.layout.select_menu_listview, null);

            holder = new Holder();
            holder.tv = view.findViewById(R.id.tv);
            holder.image = view.findViewById(R.id.image);
            holder.layout = view.findViewById(R.id.layout);
            holder.num = view.findViewById(R.id.num);

            holder.add = view.findViewById(R.id.add);
            holder.subtract = view.findViewById(R.id.subtract);
            holder.tv_price = view.findViewById(R.id.tv_price);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        if ((i % 2) == 1) {
            holder.layout.setBackgroundColor(0x70CCCCCC);
        } else {
            holder.layout.setBackgroundColor(0xffffff);
        }
        int qty=0;
        Menux menux=mData.get(i);
        String desc;
        // yuy picks which description is primary; the other goes to StringUtils.ifNull as the
        // fallback.
        if (yuy) {
            desc = StringUtils.ifNull(menux.getDesen(), menux.getDesch());
        } else {
            desc = StringUtils.ifNull(menux.getDesch(), menux.getDesen());
        }

        // Header rows hide the picture, price and controls. Trace "/,-- Sides --": dropping the
        // leading '/' gives ",-- Sides --", and removing ',' gives "-- Sides --", shown grey and
        // centred.
        if (isSpecialTitle(desc)){
            holder.image.setVisibility(View.GONE);
            holder.add.setVisibility(View.GONE);
            holder.subtract.setVisibility(View.GONE);
            holder.num.setVisibility(View.GONE);
            holder.tv_price.setVisibility(View.GONE);

            desc=desc.startsWith("/")?desc.substring(1):desc;
            desc=desc.replace("=","").replace(">","");
            desc=desc.replace(",","");
            holder.tv.setText(desc);
            holder.tv.setTextColor(Color.GRAY);
            holder.tv.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

            // Tags are written in both branches so a view reused from a header row does not keep
            // ignoring taps.
            holder.layout.setTag(true);
            holder.image.setTag(true);
        }else{
            holder.layout.setTag(false);
            holder.image.setTag(false);
            holder.image.setVisibility(View.VISIBLE);
            // desc is non-null here, or toLowerCase throws. "/Upgrade Drink, Large" keeps its
            // comma and loses only the '/'. "/Add=Egg," loses ',' and '=', then the '/', giving
            // "AddEgg".
            if (!desc.toLowerCase().contains("upgrade drink")){
                desc=desc.replace(",","").replace("=","").replace(">","");
                desc=desc.replace("-","");
            }
            if (desc.length()>1){
                if (desc.charAt(0)=='/'){
                    desc=desc.substring(1);
                }
            }

            holder.tv.setText(desc);
            holder.tv.setTextColor(Color.BLACK);
            holder.tv.setGravity(Gravity.CENTER_VERTICAL);

            holder.tv_price.setVisibility(View.VISIBLE);
            // Blank for a price of exactly 0.0; otherwise the currency unit plus the price in
            // "0.00" form.
            holder.tv_price.setText(menux.getPrice() == 0.0 ? "" : StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00", menux.getPrice()));

            for (Menux def : mData) {
                qty = qty + def.getSelect();
            }
            if (qty> extra[pager-1]) {
                holder.tv_price.setText(menux.getPrice() == 0.0 ? "" : StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00", menux.getPrice()));
                holder.tv_price.setVisibility(View.VISIBLE);
            }

            if (menux.getSelect()==0) {
                holder.image.setBackgroundResource(R.drawable.notselected);
            } else {
                holder.image.setBackgroundResource(R.drawable.selected);
            }

            //--------------------------当前组可以选取多个-----------------------------------------------
            if (extra[pager-1] > 0 || DiSettings.toping_multi) {
                holder.add.setVisibility(View.VISIBLE);
                holder.subtract.setVisibility(View.VISIBLE);
                holder.num.setVisibility(View.VISIBLE);
            }else{
                holder.num.setVisibility(View.GONE);
                holder.add.setVisibility(View.GONE);
                holder.subtract.setVisibility(View.GONE);
            }

            // Together with the block above, the net rule is: an unselected row never shows
            // quantity controls. A selected row shows them only when extra[pager-1] is positive or
            // DiSettings.toping_multi is set. parseInt runs only for selected rows without a "~"
            // range and throws NumberFormatException on other non-numeric text.
            String qtyChk=selectNum[pager-1];
            if ((menux.getSelect()!=0 && !qtyChk.contains("~") && Integer.parseInt(qtyChk) == 1 )){
                holder.num.setVisibility(View.GONE);
                holder.add.setVisibility(View.GONE);
                holder.subtract.setVisibility(View.GONE);
                if (menux.getSelect()!=0 && Integer.parseInt(qtyChk) == 1){
                    if (extra[pager-1] > 0 || DiSettings.toping_multi) {
                        holder.add.setVisibility(View.VISIBLE);
                        holder.subtract.setVisibility(View.VISIBLE);
                        holder.num.setVisibility(View.VISIBLE);
                    }else{
                        holder.num.setVisibility(View.GONE);
                        holder.add.setVisibility(View.GONE);
                        holder.subtract.setVisibility(View.GONE);
                    }
                }

            }else if (menux.getSelect()==0){
                holder.num.setVisibility(View.GONE);
                holder.add.setVisibility(View.GONE);
                holder.subtract.setVisibility(View.GONE);
            }else{
                holder.num.setVisibility(View.VISIBLE);
                holder.add.setVisibility(View.VISIBLE);
                holder.subtract.setVisibility(View.VISIBLE);

                if (extra[pager-1] > 0 || DiSettings.toping_multi) {
                    holder.add.setVisibility(View.VISIBLE);
                    holder.subtract.setVisibility(View.VISIBLE);
                    holder.num.setVisibility(View.VISIBLE);
                }else{
                    holder.num.setVisibility(View.GONE);
                    holder.add.setVisibility(View.GONE);
                    holder.subtract.setVisibility(View.GONE);
                }
            }



            // The count text is kept current even while the controls are hidden.
            holder.num.setText(menux.getSelect() + "");

            //stop waiters from trying to add sold-out items
            if (menux.getQty() < 1 && DiSettings.guest_sold_out && !menux.isHotSauce()) {
                // Applies when stock is below 1, DiSettings.guest_sold_out is on and the item is
                // not hot sauce. Subtract is never disabled here, so an existing count can still
                // be lowered.
                view.setEnabled(false);
                holder.tv.setTextColor(Color.parseColor("#969696"));
                holder.image.setEnabled(false);
                // A selected row stays tappable, so a tap can still take it off.
                holder.layout.setEnabled(menux.getSelect()!=0);
                holder.add.setEnabled(false);
            } else {
                // All flags are turned back on, because the view may last have shown a sold-out
                // row.
                view.setEnabled(true);
                holder.tv.setTextColor(Color.parseColor("#000000"));
                holder.image.setEnabled(true);
                holder.layout.setEnabled(true);
                holder.add.setEnabled(true);
            }
        }

        // Re-registered on each call so the lambda captures this position's menux. Headers carry a
        // true tag and return at once.
        holder.layout.setOnClickListener(v->{
            if((boolean)v.getTag()){
                return;
            }

            // A getDesen containing "(normal" in any case zeroes select and order_qty on every
            // row, then reports this row as selected without marking it. A guid equal to "normal"
            // zeroes the others and sets its own select to 1 with no callback. Other rows toggle:
            // unselected ones clear the normal row and are reported selected; selected ones are
            // reported deselected with count 0. Only this last path asks for autoScroll. The guid
            // must be non-null.
            if (menux.getDesen()!=null && menux.getDesen().toLowerCase().contains("(normal")){
                for (Menux item:mData){
                    item.setSelect(0);
                    item.setOrder_qty(0);
                }
                selectDoneInterface.selected(pager-1,menux,mData);
                notifyDataSetChanged();
            }else if (menux.getMenuguid().equals("normal")){
                for (Menux item:mData){
                    item.setSelect(0);
                    item.setOrder_qty(0);
                }
                menux.setSelect(1);
                notifyDataSetChanged();
            }else {
                if (menux.getSelect()==0){
                    unCheckedNormal(menux);
                    selectDoneInterface.selected(pager-1,menux,mData);
                }else{
                    selectDoneInterface.deselected(pager-1,menux,0);
                }
                notifyDataSetChanged();

                selectDoneInterface.autoScroll();
            }
        });


        // Like tapping an unselected row, minus the refresh and autoScroll.
        holder.add.setOnClickListener(v->{
            unCheckedNormal(menux);
            selectDoneInterface.selected(pager-1,menux,mData);
        });

        holder.subtract.setOnClickListener(v->{

            // Floors at zero: a count of 1 reports 0, and 0 also reports 0.
            int select=Math.max(menux.getSelect()-1,0);
            selectDoneInterface.deselected(pager-1,menux,select);
        });

        // Select number 2018: quantity controls only for selected Add/Change/Extra items
        if (!selectNum[pager-1].contains("~") && Integer.parseInt(selectNum[pager-1]) == 2018 ){
                // This block runs after every other visibility step, so it overrides them for all
                // rows, headers included. The Add/Change/Extra match is case-sensitive and needs
                // the trailing space. Here only extra[pager-1] decides the controls, and
                // DiSettings.toping_multi is ignored. selectNum must hold integer text or a "~"
                // range, or parseInt throws.
                holder.add.setVisibility(View.GONE);
                holder.subtract.setVisibility(View.GONE);
                holder.num.setVisibility(View.GONE);
                holder.tv_price.setVisibility(View.GONE);
                if ((menux.getSelect()!=0 && menux.getDesen()!=null && ((menux.getDesen().contains("Add ") || menux.getDesen().contains("Change ") ||menux.getDesen().contains("Extra ")  )))  ){
                    holder.add.setVisibility(View.VISIBLE);
                    holder.subtract.setVisibility(View.VISIBLE);
                    holder.num.setVisibility(View.VISIBLE);
                    holder.tv_price.setVisibility(View.VISIBLE);
                    if (extra[pager-1] > 0) {
                        holder.add.setVisibility(View.VISIBLE);
                        holder.subtract.setVisibility(View.VISIBLE);
                        holder.num.setVisibility(View.VISIBLE);
                    }else{
                        holder.num.setVisibility(View.GONE);
                        holder.add.setVisibility(View.GONE);
                        holder.subtract.setVisibility(View.GONE);
                    }
                }
        }

        return view;
    }


    /**
     * A normal row returns early. For any other row, the first row matching either normal test
     * (getDesen containing "(normal", or guid "normal") gets select and order_qty zeroed, and the
     * scan ends there. Rows before the match must have non-null guids, or equals throws.
     */
    private void unCheckedNormal(Menux menux) {
        if (menux.getDesen() != null && menux.getDesen().toLowerCase().contains("(normal")) {
            return;
        }
        if (menux.getMenuguid().equals("normal")){
            return;
        }

        for(Menux u:mData) {
            if (u.getDesen() != null && u.getDesen().toLowerCase().contains("(normal")) {
                u.setSelect(0);
                u.setOrder_qty(0);
                break;
            }
            if (u.getMenuguid().equals("normal")) {
                u.setOrder_qty(0);
                u.setSelect(0);
                break;
            }
        }

    }


    /**
     * Header test: non-empty text starting with '-' or "/,-" and ending with '-', or starting with
     * "< " or "/,< " and ending with '>'. "/,-- Sides --" matches; "-Sides" does not, since it
     * ends with 's'.
     */
    private boolean isSpecialTitle(String desc){
        if (desc!=null && !desc.equals("")){
            if (((desc.charAt(0)=='-' || desc.startsWith("/,-")) && desc.charAt(desc.length()-1)=='-')) {
                return true;
            }

            if ((desc.startsWith("< ") || desc.startsWith("/,< ")) && desc.charAt(desc.length()-1)=='>') {
                return true;
            }

        }
        return false;
    }
}
