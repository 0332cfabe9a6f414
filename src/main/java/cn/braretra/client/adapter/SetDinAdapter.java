/*
 * Builds a three-page horizontal pager for configuring a combo item. Page 0 holds a cancel button
 * and a language toggle. Page 1 lists the combo's component items in a nested ListView, where the
 * guest can pick items. Page 2 holds a confirm button that passes the current combo menu to the
 * done callback. The outer adapter owns the mutable `english` flag, which the page binding and the
 * inner list adapter both read to choose between the two description fields. Selection state is
 * stored on the Menux objects in `data` through setSelect, and clickImg caps it with a digit
 * parsed from the combo's box text.
 */
package cn.braretra.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.callback.SetDinDoneInterface;
import cn.braretra.client.model.Menux;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtil;

import java.util.List;

/**
 * Has exactly three items, and getItemViewType returns the position, so each page gets its own
 * view type and a holder built for one page is never rebound to another.
 */
public class SetDinAdapter extends RecyclerView.Adapter<SetDinAdapter.MyViewHolder> {
    private final Context mContext;
    private final List<Menux> data;
    /**
     * Fixed at construction; it picks the gray or white rounded background for every page.
     */
    private final boolean tipIsShowing;
    private final RecyclerView recyclerView;
    private final View.OnClickListener enOnClickListener;
    private final View.OnClickListener chOnClickListener;
    private final View.OnClickListener cancelOnClickListener;
    private final SetDinDoneInterface doneOnClickListener;

    /**
     * Set in onCreateViewHolder from the RecyclerView's current width and read during binding to
     * size the square buttons, so the RecyclerView must already be laid out or every size comes
     * out as 0.
     */
    private int itemWith;

    /**
     * Changed only by the two language buttons on page 0; page binding, the inner list and getYuy
     * all read it.
     */
    private boolean english;

    private Menux menu;
    /**
     * Starts at 1 and is read and written only through getsQty and setsQty.
     */
    private int sQty = 1;

    public SetDinAdapter(Context context, Menux menu, List<Menux> data,
                         RecyclerView recyclerView, boolean tipIsShowing, boolean english,
                         View.OnClickListener enOnClickListener, View.OnClickListener chOnClickListener,
                         View.OnClickListener cancelOnClickListener, SetDinDoneInterface doneInterface) {
        this.menu = menu;
        this.data = data;
        this.english = english;
        this.mContext = context;
        this.recyclerView = recyclerView;
        this.tipIsShowing = tipIsShowing;
        this.enOnClickListener = enOnClickListener;
        this.chOnClickListener = chOnClickListener;
        this.cancelOnClickListener = cancelOnClickListener;
        this.doneOnClickListener = doneInterface;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Takes 55% of the RecyclerView's width, then adds the remainder mod 6: a width of 1000
        // gives 550, 550 % 6 = 4, so items are 554 px wide.
        itemWith = (int) (recyclerView.getWidth() * 0.55);
        int x = itemWith % 6;
        itemWith += x;
        View v = LayoutInflater.from(mContext).inflate(R.layout.combo_item, parent, false);
        // Inflating against the parent without attaching gives the view LayoutParams, so the width
        // can be overridden here.
        v.getLayoutParams().width = itemWith;
        // Each page fills the RecyclerView's height.
        v.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The layout position drives the page choice: 0 is the cancel page, 2 is the done page,
        // and anything else (only 1, given three items) is the item list.
        int pos = holder.getLayoutPosition();
        if (tipIsShowing) {
            holder.ll_bg.setBackgroundResource(R.drawable.round_gray);
        } else {
            holder.ll_bg.setBackgroundResource(R.drawable.round_white2);
        }

        if (pos == 0) {
            holder.tip.setText("");
            holder.listView.setVisibility(View.GONE);
            holder.baseLayout.setVisibility(View.VISIBLE);
            // A holder is rebound whenever the adapter is notified, for example after a language
            // switch, so earlier buttons are cleared first or they would pile up.
            holder.baseLayout.removeAllViews();

            holder.baseLayout.setOrientation(LinearLayout.VERTICAL);
            Button cb = new Button(mContext);
            cb.setText(com.zenvevo.olapaysdk.R.string.cancel);
            cb.setTextSize(25);
            // When the app is not in English and the chinese_and_other setting is on, the string
            // resource is replaced by a two-line label.
            if (!english && DiSettings.chinese_and_other) {
                cb.setText("取消\nHủy bỏ");
            }
            cb.setBackgroundResource(R.drawable.cancel_round_bg);
            // The cancel button is a square half the item width; with itemWith 554 it is 277×277
            // px, placed 90 px below the top.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (itemWith * 0.5), (int) (itemWith * 0.5));
            lp.setMargins(0, 90, 0, 0);
            cb.setLayoutParams(lp);

            LinearLayout llll = new LinearLayout(mContext);
            llll.setOrientation(LinearLayout.HORIZONTAL);
            llll.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llParams.setMargins(0, 50, 0, 0);
            llll.setLayoutParams(llParams);


            Button leftB = new Button(mContext);
            // Each language button is 120×45 dp, converted to pixels by DensityUtil.
            leftB.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 120.0f),
                    DensityUtil.dip2px(mContext, 45.0f)));
            leftB.setText("English");
            leftB.setTextColor(Color.BLACK);
            Button rightB = new Button(mContext);
            rightB.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 120.0f),
                    DensityUtil.dip2px(mContext, 45.0f)));
            // The two drawable pairs swap so the appearance of the buttons follows the current
            // `english` value.
            if (english) {
                leftB.setBackgroundResource(R.drawable.left_g);
                rightB.setBackgroundResource(R.drawable.right_b);
            } else {
                leftB.setBackgroundResource(R.drawable.left_b);
                rightB.setBackgroundResource(R.drawable.right_g);
            }

            if (DiSettings.chinese_and_other) {
                rightB.setText("中文 / Viet");
            } else {
                rightB.setText("中文");
            }
            rightB.setTextColor(Color.BLACK);

            llll.addView(leftB);
            llll.addView(rightB);
            holder.baseLayout.addView(cb);

            // The toggle row is added unless s_main_lang_show is off and the stored app language
            // is "en". Its buttons still get listeners below even when the row is not shown.
            if (!(!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang().equals("en"))) {
                holder.baseLayout.addView(llll);
            }

            cb.setOnClickListener(cancelOnClickListener);

            // Returns early when English is already active, so enOnClickListener only fires on a
            // real change. The flag is set first, so the callback sees the new value through
            // getYuy.
            leftB.setOnClickListener(view -> {
                if (english) return;
                english = true;
                enOnClickListener.onClick(view);
            });

            // Mirrors the English button: it fires chOnClickListener only when switching away from
            // English and clears the flag before the callback.
            rightB.setOnClickListener(view -> {
                if (!english) return;
                english = false;
                chOnClickListener.onClick(view);
            });
            holder.dishName.setText("");
        } else if (pos == 2) {
            holder.tip.setText("");
            holder.listView.setVisibility(View.GONE);
            holder.baseLayout.setVisibility(View.VISIBLE);
            holder.baseLayout.removeAllViews();

            Button cb = new Button(mContext);
            cb.setText(R.string.done);
            cb.setTextSize(25);
            // The R.string.done text set above is always overwritten here, with "Add to cart" in
            // English and "OK" otherwise, then possibly with the two-line label.
            if (this.english) {
                cb.setText("Add to cart");
            } else {
                cb.setText("OK");
            }
            if (!this.english && DiSettings.chinese_and_other) {
                cb.setText("OK\nChắc chắn");
            }
            cb.setBackgroundResource(R.drawable.done_round_bg);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (itemWith * 0.5), (int) (itemWith * 0.5));
            lp.setMargins(0, 100, 0, 0);
            cb.setLayoutParams(lp);

            holder.baseLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout llll = new LinearLayout(mContext);
            llll.setOrientation(LinearLayout.HORIZONTAL);
            llll.setGravity(Gravity.CENTER);

            LinearLayout ll = new LinearLayout(mContext);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setGravity(Gravity.CENTER);

            TextView qtyL = new TextView(mContext);
            qtyL.setText(R.string.edit_qty);
            qtyL.setGravity(Gravity.CENTER);
            if (!this.english && DiSettings.chinese_and_other) {
                qtyL.setText("数量\nSố lượng");
            }
            qtyL.setTextColor(Color.BLACK);
            qtyL.setTextSize(22);
            qtyL.setPadding(0, 0, 5, 10);
            llll.addView(qtyL);

            ImageView sI = new ImageView(mContext);
            LinearLayout.LayoutParams ivLpSi = new LinearLayout.LayoutParams(40, 40);
            sI.setLayoutParams(ivLpSi);
            sI.setImageResource(R.drawable.guest_subtract);

            TextView gQty = new TextView(mContext);
            gQty.setText(R.string.label_qty);
            gQty.setTextColor(Color.BLACK);
            gQty.setTextSize(20);
            gQty.setText("1");

            ImageView aI = new ImageView(mContext);
            LinearLayout.LayoutParams ivLpAi = new LinearLayout.LayoutParams(40, 40);
            aI.setLayoutParams(ivLpAi);
            aI.setImageResource(R.drawable.guest_add);

            gQty.setPadding(14, 0, 14, 0);

            // The stepper keeps its count only in the TextView text. Minus stops at 1 (pressing it
            // at 1 leaves "1"), and plus has no upper bound.
            sI.setOnClickListener(view -> {
                int i = Integer.parseInt(gQty.getText().toString());
                if (i > 1) {
                    gQty.setText("" + (i - 1));
                }
            });

            aI.setOnClickListener(view -> {
                int i = Integer.parseInt(gQty.getText().toString());
                gQty.setText("" + (i + 1));
            });

            ll.addView(sI);
            ll.addView(gQty);
            ll.addView(aI);

            holder.baseLayout.addView(llll);
            holder.baseLayout.addView(ll);

            // The quantity label and the stepper are built and added but hidden. The done button
            // passes only `menu`, never the stepper count.
            llll.setVisibility(View.GONE);
            ll.setVisibility(View.GONE);

            holder.baseLayout.addView(cb);
            cb.setOnClickListener(view -> {
                // Resets the activity's static no-touch counter before the done callback runs.
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                doneOnClickListener.done(menu);
            });

            holder.dishName.setText("");
        } else {
            holder.tip.setVisibility(View.VISIBLE);
            holder.baseLayout.setVisibility(View.GONE);
            holder.listView.setVisibility(View.VISIBLE);
            holder.recyclerView.setVisibility(View.GONE);
            holder.baseLayout.removeAllViews();
            holder.tip.setText("");

            // Reuses the ListView's existing inner adapter and refreshes it, so a rebind keeps the
            // same adapter over the same `data`. If the adapter is not a SetDinListAdapter, the
            // cast throws and a new adapter is installed instead.
            try {
                if (holder.listView.getAdapter() != null) {
                    SetDinListAdapter listAdapter = ((SetDinListAdapter) holder.listView.getAdapter());
                    listAdapter.notifyDataSetChanged();
                } else {
                    SetDinListAdapter dinListAdapter = new SetDinListAdapter(data);
                    holder.listView.setAdapter(dinListAdapter);
                }
            } catch (Exception e) {
                SetDinListAdapter dinListAdapter = new SetDinListAdapter(data);
                holder.listView.setAdapter(dinListAdapter);
            }

            String deName;
            String menuName;
            // Prefers the description in the active language and falls back to the other one when
            // the preferred one is blank after trimming.
            if (english) {
                if (!menu.getDesen().trim().equals("")) {
                    menuName = menu.getDesen();
                } else {
                    menuName = menu.getDesch();
                }
                deName = menuName;
            } else {
                if (!menu.getDesch().trim().equals("")) {
                    menuName = menu.getDesch();
                } else {
                    menuName = menu.getDesen();
                }
                deName = menuName;
            }
            // Names not containing "upgrade drink" (any case) lose the characters / = - > and ,;
            // for example "Combo-A/B" becomes "ComboAB".
            if (!deName.toLowerCase().contains("upgrade drink")) {
                deName = deName.replace("/", "").replace("=", "").replace("-", "").replace(">", "").replace(",", "");
            }

            String deptName = "";
            // When combo_department is on, the first component's department is appended as " -
            // name". An empty `data` throws inside the try, so no suffix is added.
            try {
                if (DiSettings.combo_department)
                    deptName = " - " + data.get(0).getDeptname();
            } catch (Exception ignored) {
            }
            holder.dishName.setText(deName + deptName);

            // In non-English mode with chinese_and_other on, a non-blank Chinese description, and
            // a name whose first character StringUtils.isChinese rejects, the title is split at
            // the index from getFirstChIndex into two lines, with the department suffix after the
            // second part.
            if (!english && DiSettings.chinese_and_other && !menu.getDesch().equals("") && !StringUtils.isChinese(deName.charAt(0))) {
                int index = StringUtils.getFirstChIndex(deName);
                String enDesName = deName.substring(0, index);
                String chDesName = deName.substring(index);

                holder.dishName.setText(enDesName + "\n" + chDesName + deptName);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always three pages: cancel, item list, done.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each page a distinct view type, so RecyclerView pools
        // holders per page.
        return position;
    }

    public Boolean getYuy() {
        return english;
    }

    public void setYuy(Boolean yuy) {
    }

    public int getsQty() {
        return sQty;
    }

    public void setsQty(int sQty) {
        this.sQty = sQty;
    }

    public Menux getMm() {
        return menu;
    }

    /**
     * Only swaps the combo reference; it does not notify, so the change shows at the next bind or
     * list refresh.
     */
    public void setMm(Menux menu) {
        this.menu = menu;
    }

    /**
     * Non-static inner adapter, so it reads the outer `english`, `menu` and `mContext` live. It
     * holds the same list instance as the outer adapter, so setSelect changes are seen on both
     * sides.
     */
    public class SetDinListAdapter extends BaseAdapter {
        private final List<Menux> data;

        public SetDinListAdapter(List<Menux> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SetDinAdapter.SetDinListAdapter.Holder holder;
            Menux m = data.get(position);

            // A row view is inflated once and its child lookups are cached in a Holder stored as
            // the view's tag. Recycled rows reuse that tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.select_menu_listview, null);
                holder = new SetDinAdapter.SetDinListAdapter.Holder();
                holder.tv = (TextView) convertView.findViewById(R.id.tv);
                holder.image = (ImageView) convertView.findViewById(com.bumptech.glide.R.id.image);
                holder.layout = (LinearLayout) convertView.findViewById(com.google.android.material.R.id.layout);
                holder.num = (TextView) convertView.findViewById(R.id.num);
                holder.add = (ImageButton) convertView.findViewById(androidx.appcompat.R.id.add);
                holder.subtract = (ImageButton) convertView.findViewById(R.id.subtract);
                holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                convertView.setTag(holder);
            } else {
                holder = (SetDinAdapter.SetDinListAdapter.Holder) convertView.getTag();
            }

            // Zebra striping: odd rows get a translucent gray background and even rows a fully
            // transparent one. Both branches are needed because rows are recycled.
            if (position % 2 == 1) {
                holder.layout.setBackgroundColor(0x70CCCCCC);
            } else {
                holder.layout.setBackgroundColor(0x00FFFFFF);
            }

            String menuName;
            if (english) {
                if (!m.getDesen().trim().equals("")) {
                    menuName = m.getDesen();
                } else {
                    menuName = m.getDesch();
                }
            } else {
                if (!m.getDesch().trim().equals("")) {
                    menuName = m.getDesch();
                } else {
                    menuName = m.getDesen();
                }
            }

            // Header rows such as "-Drinks-" or "< Sides >" hide the image, stepper and price,
            // show centered gray text and are not clickable. Here "-" is not stripped: "/,< Drinks
            // >" becomes "< Drinks ".
            if (isSpecialTitle(menuName)) {
                holder.image.setVisibility(View.GONE);
                holder.add.setVisibility(View.GONE);
                holder.subtract.setVisibility(View.GONE);
                holder.num.setVisibility(View.GONE);
                holder.tv_price.setVisibility(View.GONE);
                menuName = menuName.replace("/", "").replace("=", "").replace(">", "").replace(",", "");
                holder.tv.setText(menuName);
                holder.tv.setTextColor(Color.GRAY);
                holder.tv.setGravity(Gravity.CENTER);
                // The tags record header (true) or item (false) and are set in both branches so a
                // recycled view never keeps a stale value.
                holder.layout.setTag(true);
                holder.image.setTag(true);
                // Clears any clickImg listener left from when this recycled view showed an item
                // row.
                holder.layout.setOnClickListener(null);
            } else {
                holder.layout.setTag(false);
                holder.image.setTag(false);
                holder.image.setVisibility(View.VISIBLE);
                if (!menuName.toLowerCase().contains("upgrade drink")) {
                    menuName = menuName.replace("/", "").replace("=", "").replace("-", "").replace(">", "").replace(",", "");
                }
                // The sold-out suffix appears only when stock is below 1, the guest_sold_out
                // setting is on, and the item is not a hot sauce.
                if (m.getQty() < 1 && DiSettings.guest_sold_out && !m.isHotSauce()) {
                    menuName += " (" + mContext.getString(R.string.sold_out) + ")";
                }
                holder.tv.setText(menuName);
                holder.tv.setTextColor(Color.BLACK);
                holder.tv.setGravity(Gravity.CENTER_VERTICAL);
                holder.add.setVisibility(View.GONE);
                holder.subtract.setVisibility(View.GONE);
                holder.num.setVisibility(View.GONE);
                // The price is blank when it is 0. Otherwise it is the currency unit followed by
                // the price formatted with the pattern "0.00".
                holder.tv_price.setText(m.getPrice() != 0 ? (StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00", m.getPrice())) : "");
                holder.tv_price.setVisibility(View.VISIBLE);
                // When the combo's box text contains "Only", the image shows each item's select
                // state. Otherwise every item is drawn as selected and clicks change nothing.
                if (menu.getBoxeng().contains("Only")) {
                    if (m.getSelect() == 0) {
                        holder.image.setBackgroundResource(R.drawable.notselected);
                    } else {
                        holder.image.setBackgroundResource(R.drawable.selected);
                    }
                } else {
                    holder.image.setBackgroundResource(R.drawable.selected);
                }

                // The lambda captures this row's Menux, so a click toggles the item currently
                // bound to the row.
                holder.layout.setOnClickListener(v -> clickImg(m));
            }
            return convertView;
        }

        public class Holder {
            private TextView tv;
            private ImageView image;
            private LinearLayout layout;
            private TextView num;
            private ImageButton add;
            private ImageButton subtract;
            private TextView tv_price;
        }

        /**
         * Toggles one item's selection when the combo limits choices. Selecting is refused with a
         * toast once the count of already-selected items in `data` equals the parsed limit;
         * deselecting is always allowed.
         */
        public void clickImg(Menux info) {
            if (!menu.getBoxeng().contains("Only")) return;
            if (info.getSelect() == 0) {
                int count = 0;
                int num = 0;
                try {
                    // the digit right after "Only" is the maximum number of selectable items
                    String boxeng = menu.getBoxeng();
                    // Reads exactly one character after "Only", so "Only2" gives 2. If parsing
                    // fails or there is no character, num stays 0 and the limit is off.
                    num = Integer.parseInt(boxeng.substring(boxeng.indexOf("Only") + 4, boxeng.indexOf("Only") + 5));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (Menux m : data) {
                    if (m.getSelect() != 0) {
                        count++;
                    }
                }
                // With num 2 and two items already selected, a third click shows the cannot_select
                // message formatted with 2 and leaves the item unselected.
                if (count == num && num != 0) {
                    ToastUtil.showFail(mContext, String.format(mContext.getString(R.string.cannot_select), num)).show();
                } else {
                    info.setSelect(1);
                }
            } else {
                info.setSelect(0);
            }
            // Redraws the list so the selected and notselected images match the new state.
            this.notifyDataSetChanged();
        }
    }

    /**
     * Caches the child views of combo_item. The nested recyclerView is looked up here but only
     * ever hidden, on the list page.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout baseLayout;
        TextView dishName;
        ListView listView;
        LinearLayout ll_bg;
        RecyclerView recyclerView;
        TextView tip;

        public MyViewHolder(@NonNull View view) {
            super(view);
            ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
            tip = (TextView) view.findViewById(R.id.tip);
            dishName = (TextView) view.findViewById(R.id.dishName);
            baseLayout = view.findViewById(R.id.baseLayout);
            listView = view.findViewById(R.id.listView);
            recyclerView = view.findViewById(R.id.recyclerView);
        }
    }

    /**
     * Returns true for non-empty names that start with "-" or "/,-" and end with "-", or that
     * start with "< " or "/,< " and end with ">". So "-Drinks-" and "< Sides >" are headers, while
     * "Sides" is not. Any exception yields false.
     */
    private boolean isSpecialTitle(String desName) {
        try {
            if (desName != null && !desName.equals("") &&
                    (desName.charAt(0) == '-' || desName.startsWith("/,-"))
                    && desName.charAt(desName.length() - 1) == '-') {
                return true;
            }
            return desName != null && !desName.equals("") &&
                    (desName.startsWith("< ") || desName.startsWith("/,< "))
                    && desName.charAt(desName.length() - 1) == '>';
        } catch (Exception ignored) {
            return false;
        }
    }
}
