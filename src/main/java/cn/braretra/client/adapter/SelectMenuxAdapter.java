/*
 * Drives a three-page combo picker: position 0 shows a cancel button and two language buttons,
 * position 1 lists the combo's choices through the inner SelectOneAdapter, and position 2 shows a
 * quantity stepper with a confirm button. The isYuy flag is set at construction and flipped by the
 * language buttons. Both adapters read it while binding to choose which description field is shown
 * first and which fixed labels appear. The datas list is shared with SelectOneAdapter, whose arrow
 * buttons swap entries in place. Confirming passes the chosen quantity and the combo menu to the
 * ComboDoneInterface callback, and the confirm and arrow buttons reset the activity's static idle
 * counter mNoTouchTime.
 */
package cn.braretra.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import cn.braretra.client.callback.ComboDoneInterface;
import cn.braretra.client.model.Menux;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.StringUtils;

import java.util.List;

/**
 * recycleview adapter for combo dish
 */
public class SelectMenuxAdapter extends RecyclerView.Adapter<SelectMenuxAdapter.MyViewHolder> {

    /**
     * Item width in pixels, computed in onCreateViewHolder and then used in onBindViewHolder to
     * size the cancel and confirm buttons at half of it; a holder is always created before it is
     * bound, so the value is set by then.
     */
    private int itemWith;
    private final Context mContext;
    /**
     * The same list object is handed to SelectOneAdapter, so replacing an element here changes
     * what the choice list shows.
     */
    private final List<Menux> datas;
    /**
     * The combo dish itself; its descriptions title the choice page, and it is passed back on
     * confirm.
     */
    private final Menux menu;
    private final RecyclerView recyclerView;
    /**
     * When true, every page uses the gray rounded background instead of the white one.
     */
    private final boolean tipisShowing;
    private final View.OnClickListener enOnClickListener;
    private final View.OnClickListener chOnClickListener;
    private final View.OnClickListener cancelOnClickListener;
    private final ComboDoneInterface doneOnClickListener;

    /**
     * When true, English-first texts are used: desen before desch, and "More"/"Less"/"Add to cart"
     * labels; the language buttons flip it.
     */
    private boolean isYuy = false;

    public SelectMenuxAdapter(Context context, Menux menu, List<Menux> datas, RecyclerView recyclerView, boolean isYuy,
                              boolean tipisShowing, View.OnClickListener enOnClickListener, View.OnClickListener chOnClickListener,
                              View.OnClickListener cancelOnClickListener, ComboDoneInterface doneOnClickListener) {
        this.datas = datas;
        this.menu = menu;
        this.mContext = context;
        this.recyclerView = recyclerView;
        this.isYuy = isYuy;
        this.tipisShowing = tipisShowing;
        this.enOnClickListener = enOnClickListener;
        this.chOnClickListener = chOnClickListener;
        this.cancelOnClickListener = cancelOnClickListener;
        this.doneOnClickListener = doneOnClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each page is 55% of the RecyclerView's current width, so the RecyclerView must already
        // be laid out. Example: width 1000 gives i = 550, 550 % 6 = 4, itemWith = 554.
        int i = (int) (recyclerView.getWidth() * 0.55);
        int count = 6;
        itemWith = i + i % count;
        View view = LayoutInflater.from(mContext).inflate(R.layout.combo_item, parent, false);
        view.getLayoutParams().width = itemWith;
        // MATCH_PARENT height lets each page fill the horizontal strip vertically.
        view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        return new MyViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "WrongConstant"})
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Pages are chosen by layout position, and since getItemViewType returns the position, a
        // holder is only rebound on its own page.
        int layoutPosition = holder.getLayoutPosition();
        if (tipisShowing) {
            holder.ll_bg.setBackgroundResource(R.drawable.round_gray);
        } else {
            holder.ll_bg.setBackgroundResource(R.drawable.round_white2);
        }

        if (layoutPosition == 0) {
            //cancel / language switch
            holder.tip.setText("");
            holder.tv_regular.setVisibility(View.GONE);
            holder.listView.setVisibility(View.GONE);

            holder.baseLayout.setVisibility(View.VISIBLE);
            // Views are built in code on every bind, so the old children are cleared first to
            // avoid stacking duplicates.
            holder.baseLayout.removeAllViews();
            holder.baseLayout.setOrientation(LinearLayout.VERTICAL);

            Button buttonx = new Button(mContext);
            buttonx.setText(com.zenvevo.olapaysdk.R.string.cancel);
            buttonx.setTextSize(25);


            // In the alternate-language mode with the combined-language setting on, the default
            // cancel string is replaced by a fixed two-line label.
            if (!isYuy && DiSettings.chinese_and_other) {
                buttonx.setText("\u53d6\u6d88\nH\u1ee7y b\u1ecf");
            }

            buttonx.setBackgroundResource(R.drawable.cancel_round_bg);

            // Square button half the page width, e.g. 277x277 px for itemWith 554.
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams((int) (0.5 * itemWith), (int) (0.5 * itemWith));
            layoutParams1.setMargins(0, 90, 0, 0);
            buttonx.setLayoutParams(layoutParams1);


            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.setMargins(0, 50, 0, 0);
            linearLayout.setLayoutParams(layoutParams2);

            Button buttonEN = new Button(mContext);
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 120), DensityUtil.dip2px(mContext, 45));
            buttonEN.setLayoutParams(layoutParams4);
            buttonEN.setText("English");
            buttonEN.setTextColor(Color.BLACK);

            Button buttonCH = new Button(mContext);
            LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 120), DensityUtil.dip2px(mContext, 45));
            buttonCH.setLayoutParams(layoutParams5);

            // The two backgrounds are swapped between the buttons so that the drawable pair marks
            // which language is current.
            if (isYuy) {
                buttonEN.setBackgroundResource(R.drawable.left_g);
                buttonCH.setBackgroundResource(R.drawable.right_b);
            } else {
                buttonEN.setBackgroundResource(R.drawable.left_b);
                buttonCH.setBackgroundResource(R.drawable.right_g);
            }

            if (DiSettings.chinese_and_other)
                buttonCH.setText("\u4e2d\u6587 / Viet");
            else
                buttonCH.setText("\u4e2d\u6587");
            buttonCH.setTextColor(Color.BLACK);

            linearLayout.addView(buttonEN);
            linearLayout.addView(buttonCH);

            holder.baseLayout.addView(buttonx);
            // The language row is only added when the main-language switch setting is on or the
            // app language preference is not "en"; otherwise the page shows just the cancel
            // button.
            if (DiSettings.s_main_lang_show || !DiApplication.getPrefAppLang().equals("en"))
                holder.baseLayout.addView(linearLayout);

            buttonx.setOnClickListener(cancelOnClickListener);
            // Guards make each button act only on a real change: clicking English while already in
            // English mode does nothing, so enOnClickListener fires only when switching. The flag
            // is changed here, but nothing in this adapter rebinds, so the page texts change only
            // if the listener refreshes the adapter.
            buttonEN.setOnClickListener(v -> {
                if (isYuy) return;
                isYuy = true;
                enOnClickListener.onClick(v);
            });
            buttonCH.setOnClickListener(v -> {
                if (!isYuy) return;
                isYuy = false;
                chOnClickListener.onClick(v);
            });
            holder.dishName.setText("");

        } else if (layoutPosition == 2) {
            //qty / ok / add to cart
            holder.tip.setText("");
            holder.tv_regular.setVisibility(View.GONE);
            holder.listView.setVisibility(View.GONE);


            holder.baseLayout.setVisibility(View.VISIBLE);
            holder.baseLayout.removeAllViews();
            Button buttonx = new Button(mContext);
            holder.tip.setVisibility(View.VISIBLE);
            holder.ll_mdf.setVisibility(View.GONE);
            // The Boolean tag false on ll_mdf is set alongside hiding it; nothing in this adapter
            // reads it back.
            holder.ll_mdf.setTag(false);

            buttonx.setText(R.string.done);
            buttonx.setTextSize(25);

            // The label set from R.string.done is overwritten right away, so the button shows "Add
            // to cart" in English mode and "OK" otherwise, or a fixed two-line label when the
            // combined-language setting is on.
            if (isYuy) {
                buttonx.setText("Add to cart");
            } else {
                buttonx.setText("OK");
            }

            if (!isYuy) {
                if (DiSettings.chinese_and_other) {
                    buttonx.setText("OK\nCh\u1eafc ch\u1eafn");
                }
            }

            buttonx.setBackgroundResource(R.drawable.done_round_bg);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (0.5 * itemWith), (int) (0.5 * itemWith));
            layoutParams.setMargins(0, 60, 0, 0);
            buttonx.setLayoutParams(layoutParams);

            holder.baseLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);
            LinearLayout linearLayout2 = new LinearLayout(mContext);
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout2.setGravity(Gravity.CENTER);

            // Three rows are stacked vertically: the quantity label, the minus/count/plus stepper,
            // and the confirm button.
            TextView label = new TextView(mContext);
            label.setText(R.string.edit_qty);
            label.setGravity(Gravity.CENTER);

            if (!isYuy) {
                if (DiSettings.chinese_and_other) {
                    label.setText("\u6570\u91cf\nS\u1ed1 l\u01b0\u1ee3ng");
                }
            }

            label.setTextColor(Color.BLACK);
            label.setTextSize(22);
            label.setPadding(0, 0, 5, 10);
            linearLayout.addView(label);


            ImageView jian = new ImageView(mContext);
            jian.setLayoutParams(new LinearLayout.LayoutParams(40, 40));
            jian.setImageResource(R.drawable.guest_subtract);
            final TextView x = new TextView(mContext);
            x.setText(R.string.label_qty);
            x.setTextColor(Color.BLACK);
            x.setTextSize(20);
            // The quantity starts at 1 on every bind, overwriting the R.string.label_qty text set
            // just above.
            x.setText("1");
            ImageView jia = new ImageView(mContext);
            jia.setLayoutParams(new LinearLayout.LayoutParams(40, 40));
            jia.setImageResource(R.drawable.guest_add);
            x.setPadding(14, 0, 14, 0);

            // Decrement stops at 1, so the count never drops below one; increment has no upper
            // limit. Both read the current value back from the TextView text.
            jian.setOnClickListener(v -> {
                int num = Integer.parseInt(x.getText().toString());
                if (num > 1) {
                    num -= 1;
                    x.setText("" + num);
                }
            });
            jia.setOnClickListener(v -> {
                int num = Integer.parseInt(x.getText().toString());
                x.setText("" + (num + 1));
            });
            linearLayout2.addView(jian);
            linearLayout2.addView(x);
            linearLayout2.addView(jia);

            holder.baseLayout.addView(linearLayout);
            holder.baseLayout.addView(linearLayout2);
            holder.baseLayout.addView(buttonx);

            // The count is parsed again here with a default of 1 if parsing fails, then handed to
            // the callback along with the combo menu; the other arguments are fixed at null, false
            // or 0 for this page.
            buttonx.setOnClickListener(v -> {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                int qty = 1;
                try {
                    qty = Integer.parseInt(x.getText().toString());
                } catch (Exception e) {

                }
                doneOnClickListener.done(null, null, qty, null, false, null, menu, 0);
            });

            holder.dishName.setText("");

        } else {
            // Middle page: the code-built baseLayout is hidden, and the ListView of choices plus
            // the More/Less header are shown instead.
            holder.tip.setVisibility(View.GONE);
            holder.baseLayout.setVisibility(View.GONE);
            holder.listView.setVisibility(View.VISIBLE);
            holder.recyclerView.setVisibility(View.GONE);
            holder.ll_new_title.setVisibility(View.VISIBLE);
            if (isYuy) {
                holder.tv_title_more.setText("More");
                holder.tv_title_less.setText("Less");
            } else {
                holder.tv_title_more.setText("\u591a");
                holder.tv_title_less.setText("\u5c11");
            }

            // Aliases the shared datas list rather than copying it, so selection changes made here
            // are seen by the list adapter.
            List<Menux> menuxes = datas;
            // A combo slot with only one choice is marked selected automatically.
            if (menuxes.size() == 1) {
                menuxes.get(0).setSelect(1);
            }
            // getTitle2 returns an empty string, so the tv_regular line is hidden on this page.
            String title = getTitle2(menuxes);
            if (title.equals("")) {
                holder.tv_regular.setVisibility(View.GONE);
            } else {
                holder.tv_regular.setVisibility(View.VISIBLE);
                holder.tv_regular.setText(title);
            }
            holder.baseLayout.removeAllViews();
            try {
                // An existing adapter is refreshed rather than replaced, which keeps the
                // ListView's state. If the cast or the refresh throws, a fresh SelectOneAdapter is
                // installed instead.
                if (holder.listView.getAdapter() != null) {
                    ((SelectOneAdapter) holder.listView.getAdapter()).notifyDataSetChanged();
                } else {
                    holder.listView.setAdapter(new SelectOneAdapter(menuxes));
                }
            } catch (Exception e) {
                holder.listView.setAdapter(new SelectOneAdapter(menuxes));
            }

            // Takes the description in the current language, falling back to the other one when it
            // is blank after trimming.
            String desen = "";
            if (isYuy) {
                if (!menu.getDesen().trim().equals("")) {
                    desen = menu.getDesen();
                } else {
                    desen = menu.getDesch();
                }
            } else {
                if (!menu.getDesch().trim().equals("")) {
                    desen = menu.getDesch();
                } else {
                    desen = menu.getDesen();
                }
            }

            // Descriptions containing "upgrade drink" (case-insensitive) keep their punctuation;
            // every other one has "/", "=", "-", ">" and "," removed.
            if (desen.toLowerCase().contains("upgrade drink")) {
            } else {
                desen = desen.replace("/", "").replace("=", "").replace("-", "").replace(">", "").replace(",", "");
            }

            String dept = "";
            // When the department setting is on, the first choice's department name is appended as
            // " - name". On an empty list, get(0) throws, the exception is caught, and the title
            // has no suffix.
            try {
                if (DiSettings.combo_department) {
                    dept = " - " + menuxes.get(0).getDeptname();
                }
            } catch (Exception ignored) {
            }
            holder.dishName.setText(desen + dept);

            // In the non-English combined-language mode, when the combo has a desch and the title
            // does not start with a Chinese character, the title is split into two lines at the
            // first Chinese character found by StringUtils.getFirstChIndex. Everything before that
            // index goes on the first line, and the rest plus the department suffix goes on the
            // second.
            if (!isYuy && DiSettings.chinese_and_other && !menu.getDesch().equals("") && !StringUtils.isChinese(desen.charAt(0))) {
                int firstCIndex = StringUtils.getFirstChIndex(desen);
                String si = desen.substring(0, firstCIndex);
                String ch = desen.substring(firstCIndex);
                holder.dishName.setText(si + "\n" + ch + dept);
            }
        }
    }

    /**
     * Marks section-header rows: non-empty text that starts with "-" or "/,-" and ends with "-",
     * e.g. "-Sides-", or starts with "< " or "/,< " and ends with ">", e.g. "< Drinks >". Anything
     * else, including null, gives false.
     */
    private boolean isSpecialTitle(String s) {
        try {
            if (s != null && !s.equals("") && (s.charAt(0) == '-' || s.startsWith("/,-"))
                    && s.charAt(s.length() - 1) == '-') {
                return true;
            } else if (s != null && !s.equals("")
                    && (s.startsWith("< ") || s.startsWith("/,< "))
                    && s.charAt(s.length() - 1) == '>') {
                return true;
            }
        } catch (Exception e) {

        }

        return false;
    }

    private String getTitle2(List<Menux> menuxes) {
        return "";
    }

    @Override
    public int getItemCount() {
        // The picker always has exactly three pages, whatever the size of datas.
        return 3;
    }

    // each position gets its own view type so the three panels are never recycled into each other
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Caches the combo_item views by id; each page uses only some of them and hides the rest.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tip;
        TextView dishName;
        TextView tv_regular;
        LinearLayout baseLayout;
        ListView listView;
        RecyclerView recyclerView;
        LinearLayout ll_bg;
        LinearLayout ll_mdf;
        TextView tv_no;
        TextView tv_add;
        TextView tv_less;
        TextView tv_extra;
        TextView tv_change;
        TextView tv_only;
        LinearLayout ll_new_title;
        TextView tv_title_more;
        TextView tv_title_less;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tip = itemView.findViewById(R.id.tip);
            dishName = itemView.findViewById(R.id.dishName);
            tv_regular = itemView.findViewById(R.id.tv_regular);
            baseLayout = itemView.findViewById(R.id.baseLayout);
            listView = itemView.findViewById(R.id.listView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            ll_bg = itemView.findViewById(R.id.ll_bg);
            ll_mdf = itemView.findViewById(R.id.ll_mdf);
            tv_no = itemView.findViewById(R.id.tv_no);
            tv_add = itemView.findViewById(R.id.tv_add);
            tv_less = itemView.findViewById(R.id.tv_less);
            tv_extra = itemView.findViewById(R.id.tv_extra);
            tv_change = itemView.findViewById(R.id.tv_change);
            tv_only = itemView.findViewById(R.id.tv_only);
            ll_new_title = itemView.findViewById(R.id.ll_new_title);
            tv_title_more = itemView.findViewById(R.id.tv_title_more);
            tv_title_less = itemView.findViewById(R.id.tv_title_less);
        }
    }

    /**
     * Non-static inner class: it reads the outer mContext, isYuy and datas. Its own
     * notifyDataSetChanged, inherited from BaseAdapter, refreshes only this list.
     */
    public class SelectOneAdapter extends BaseAdapter {
        /**
         * Same list object as the outer datas, so datas.set in the arrow handlers changes what
         * this adapter returns.
         */
        private final List<Menux> sList;

        public SelectOneAdapter(List<Menux> sList) {
            this.sList = sList;
        }

        @Override
        public int getCount() {
            return sList.size();
        }

        @Override
        public Object getItem(int i) {
            return sList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are just positions, so a row keeps its id when its Menux is swapped.
            return i;
        }

        @SuppressLint({"SetTextI18n", "WrongConstant"})
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final Menux checkedTextView = sList.get(i);
            Holder holder;
            // Standard convertView reuse: the Holder is built once per inflated row, stored as the
            // view's tag, and reused on later calls.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.select_menu_listview2, null);
                holder = new Holder();
                holder.tv = view.findViewById(R.id.tv);
                holder.image = view.findViewById(com.bumptech.glide.R.id.image);
                holder.layout = view.findViewById(com.google.android.material.R.id.layout);
                holder.num = view.findViewById(R.id.num);
                holder.add = view.findViewById(androidx.appcompat.R.id.add);
                holder.subtract = view.findViewById(R.id.subtract);
                holder.tv_price = view.findViewById(R.id.tv_price);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            // Reset on each bind because recycled rows may carry state from a previous row.
            holder.image.setVisibility(View.INVISIBLE);
            // Odd rows get a translucent gray background to stripe the list.
            if (i % 2 == 1) {
                holder.layout.setBackgroundColor(0x70CCCCCC);
            } else {
                holder.layout.setBackgroundColor(0xFFFFFF);
            }

            String desen = "";
            if (isYuy) {
                if (!checkedTextView.getDesen().trim().equals("")) {
                    desen = checkedTextView.getDesen();
                } else {
                    desen = checkedTextView.getDesch();
                }
            } else {
                if (!checkedTextView.getDesch().trim().equals("")) {
                    desen = checkedTextView.getDesch();
                } else {
                    desen = checkedTextView.getDesen();
                }
            }

            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

            // Header rows hide every control, show the text centered in gray, and are tagged true
            // on layout and image so they can be told apart from choosable rows, which are tagged
            // false.
            if (isSpecialTitle(desen)) {
                holder.image.setVisibility(View.GONE);
                holder.add.setVisibility(View.GONE);
                holder.subtract.setVisibility(View.GONE);
                holder.num.setVisibility(View.GONE);
                holder.tv_price.setVisibility(View.GONE);
                desen = desen.replace("/", "").replace("=", "").replace(">", "").replace(",", "");
                holder.tv.setText(desen);
                holder.tv.setTextColor(0xFF888888);
                holder.tv.setGravity(Gravity.CENTER);
                holder.layout.setTag(true);
                holder.image.setTag(true);
            } else {
                holder.layout.setTag(false);
                holder.image.setTag(false);
                if (desen.toLowerCase().contains("upgrade drink")) {
                } else {
                    desen = desen.replace("/", "").replace("=", "").replace("-", "").replace(">", "").replace(",", "");
                }
                // A choice counts as sold out when its stock qty is below 1, the guest sold-out
                // setting is on, and it is not a hot sauce. Such a row gets a sold-out suffix and,
                // further down, a disabled, grayed state.
                if (checkedTextView.getQty() < 1 && DiSettings.guest_sold_out && !checkedTextView.isHotSauce()) {
                    desen = desen + " (" + mContext.getString(R.string.sold_out) + ")";
                }
                holder.tv.setText(desen);
                holder.tv.setTextColor(0xFF000000);
                holder.tv.setGravity(Gravity.CENTER_VERTICAL);
                // A zero price leaves the price blank; otherwise the default currency unit is
                // followed by the price formatted with two decimals.
                holder.tv_price.setText(checkedTextView.getPrice() == 0 ? "" : (StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00", checkedTextView.getPrice())));
                holder.tv_price.setVisibility(View.VISIBLE);
                // The selection count is written into num, but num stays invisible.
                holder.num.setVisibility(View.INVISIBLE);
                holder.add.setVisibility(View.VISIBLE);
                holder.subtract.setVisibility(View.VISIBLE);
                holder.num.setText(checkedTextView.getSelect() + "");
                if (checkedTextView.getQty() < 1 && DiSettings.guest_sold_out && !checkedTextView.isHotSauce()) {
                    view.setEnabled(false);
                    holder.tv.setTextColor(Color.parseColor("#969696"));
                    holder.image.setEnabled(false);
                } else {
                    view.setEnabled(true);
                    holder.tv.setTextColor(Color.parseColor("#000000"));
                    holder.image.setEnabled(true);
                }
            }

            // Steps this slot to a neighbouring alternative from the item's allMenux list. If an
            // alternative differs from the current item, it is marked selected, given the same
            // allMenux list so it can keep stepping, stored in the shared list at this row's
            // index, and the list refreshes. An empty allMenux list or no neighbour leaves the row
            // unchanged.
            holder.add.setOnClickListener(v -> {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                List<Menux> allMenux = checkedTextView.getAllMenux();
                if (allMenux.size() == 0) {
                    return;
                }
                // The plus button moves toward lower boxid values; the minus button below moves
                // toward higher ones.
                Menux aMenux = getAMenux(allMenux, checkedTextView);
                if (!aMenux.equals(checkedTextView)) {
                    aMenux.setSelect(1);
                    aMenux.setAllMenux(allMenux);
                    datas.set(i, aMenux);
                    notifyDataSetChanged();
                }
            });
            holder.subtract.setOnClickListener(v -> {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                List<Menux> allMenux = checkedTextView.getAllMenux();
                if (allMenux.size() == 0) {
                    return;
                }
                Menux sMenux = getSMenux(allMenux, checkedTextView);
                if (!sMenux.equals(checkedTextView)) {
                    sMenux.setSelect(1);
                    sMenux.setAllMenux(allMenux);
                    datas.set(i, sMenux);
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        /**
         * Scans from the end for the first entry with a lower boxid than the current one, or
         * returns the current item if there is none. Example: boxids [3, 5, 8] with current 5 skip
         * 8 and 5 and return 3.
         */
        private Menux getAMenux(List<Menux> allMenux, Menux checkedTextView) {
            int boxid = checkedTextView.getBoxid();
            for (int i = allMenux.size() - 1; i >= 0; i--) {
                Menux menux = allMenux.get(i);
                if (menux.getBoxid() < boxid) {
                    return menux;
                }
            }
            return checkedTextView;
        }

        /**
         * Scans from the start for the first entry with a higher boxid, or returns the current
         * item if there is none. Example: boxids [3, 5, 8] with current 5 skip 3 and 5 and return
         * 8.
         */
        private Menux getSMenux(List<Menux> allMenux, Menux checkedTextView) {
            int boxid = checkedTextView.getBoxid();
            for (int i = 0; i < allMenux.size(); i++) {
                Menux menux = allMenux.get(i);
                if (menux.getBoxid() > boxid) {
                    return menux;
                }
            }
            return checkedTextView;
        }

        /**
         * Per-row cache of the views found in select_menu_listview2, stored in the row view's tag.
         */
        class Holder {
            private TextView tv;
            private TextView num;
            private TextView tv_price;
            private ImageView image;
            private LinearLayout layout;
            private ImageButton add;
            private ImageButton subtract;
        }
    }
}
