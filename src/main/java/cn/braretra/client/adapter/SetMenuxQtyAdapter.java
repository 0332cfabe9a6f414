/*
 * Builds a three-card horizontal panel for adjusting a set dish. Card 0 holds a cancel button and
 * an English/Chinese toggle. Card 1 shows the dish description under More/Less headings. Card 2
 * holds the confirm button above a quantity stepper that is laid out but kept invisible.
 * onCreateViewHolder sizes each card from the host RecyclerView's width and stores it in itemWith,
 * which onBindViewHolder then uses to size the square buttons. The isEnglish flag is shared by all
 * cards and is changed by the toggle before the caller's listener runs, so any later bind uses the
 * new language.
 */
package cn.braretra.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.model.Menux;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.DensityUtil;

/**
 * The item count is fixed at three and no data list is read, so the kind of card is chosen only by
 * its layout position.
 */
public class SetMenuxQtyAdapter extends RecyclerView.Adapter<SetMenuxQtyAdapter.MyViewHolder> {
    private final View.OnClickListener enOnClickListener;
    private final View.OnClickListener chOnClickListener;
    private final View.OnClickListener doneOnClickListener;
    /**
     * Chooses the card background on every bind: gray when true, white otherwise. It is fixed for
     * the adapter's lifetime.
     */
    private final Boolean tipIsShowing;
    private final Context mContext;
    private final Menux menux;
    private final RecyclerView recyclerView;
    /**
     * Card width in pixels. It is computed in onCreateViewHolder and reused in onBindViewHolder
     * for the half-width cancel and confirm buttons, and it stays 0 until the first holder is
     * created.
     */
    private int itemWith;
    /**
     * Mutable language choice. The toggle buttons on card 0 update it, and every later bind of any
     * card reads it.
     */
    private boolean isEnglish;

    public SetMenuxQtyAdapter(Context applicationContext, RecyclerView recyclerView,
                              Menux menux, boolean tip,
                              boolean isEnglish,
                              View.OnClickListener enOnClickListener,
                              View.OnClickListener chOnClickListener,
                              View.OnClickListener doneOnClickListener) {
        this.mContext = applicationContext;
        this.menux = menux;
        this.tipIsShowing = tip;
        this.isEnglish = isEnglish;
        this.recyclerView = recyclerView;
        this.enOnClickListener = enOnClickListener;
        this.chOnClickListener = chOnClickListener;
        this.doneOnClickListener = doneOnClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int width = recyclerView.getWidth();
        // Cards take 55% of the list width, then the remainder modulo 6 is added. For example, a
        // 1000 px list gives 550, and 550 % 6 = 4, so each card is 554 px wide.
        itemWith = (int) (width * 0.55);
        itemWith += itemWith % 6;
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.set_menux_qty_item, parent, false);
        // Width and height are overridden after inflation, so each card fills the list's height
        // whatever the item layout declares.
        inflate.getLayoutParams().width = itemWith;
        inflate.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        return new MyViewHolder(inflate);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The card kind follows the holder's layout position rather than the position argument.
        // Only 0 and 2 are special; every other position shows the description.
        int layoutPosition = holder.getLayoutPosition();

        if (tipIsShowing) {
            holder.ll_bg.setBackgroundResource(R.drawable.round_gray);
        } else {
            holder.ll_bg.setBackgroundResource(R.drawable.round_white2);
        }
        // Card 0 is rebuilt from scratch on each bind, because holders are recycled and baseLayout
        // may still hold views from another card kind.
        if (layoutPosition==0) {
            // 用于中英文切换
            holder.tip.setText("");
            holder.listView.setVisibility(View.GONE);
            holder.baseLayout.setVisibility(View.VISIBLE);
            // Clearing first stops repeated binds from stacking duplicate buttons.
            holder.baseLayout.removeAllViews();
            holder.baseLayout.setOrientation(LinearLayout.VERTICAL);
            //取消  start
            Button btnCancel = new Button(mContext);
            btnCancel.setText(R.string.cancel);
            btnCancel.setTextSize(25);
            // In Chinese mode with the dual-language setting, the cancel label shows Chinese with
            // a Vietnamese second line; English mode keeps the string resource.
            if (!isEnglish) {
                if (DiSettings.chinese_and_other) {
                    btnCancel.setText("取消\nHủy bỏ");
                }
            }
            btnCancel.setBackgroundResource(R.drawable.cancel_round_bg);
            // The button is a square half as wide as the card, for example 277 px for a 554 px
            // card. The 90 top margin is in raw pixels, not dp.
            LinearLayout.LayoutParams layoutParamsBtnCancel =
                    new LinearLayout.LayoutParams((int) (itemWith * 0.5), (int) (itemWith * 0.5));
            layoutParamsBtnCancel.setMargins(0, 90, 0, 0);
            btnCancel.setLayoutParams(layoutParamsBtnCancel);
            // 取消 结束 //
            //中英文语言切换  start
            LinearLayout langLayout = new LinearLayout(mContext);
            langLayout.setOrientation(LinearLayout.HORIZONTAL);
            langLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParamsLanguage
                    = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsLanguage.setMargins(0, 50, 0, 0);
            langLayout.setLayoutParams(layoutParamsLanguage);
            Button btnEn = new Button(mContext);
            // Both toggle buttons are 120×45 dp converted to pixels, unlike the raw-pixel sizes
            // used elsewhere in these cards.
            btnEn.setLayoutParams(new LinearLayout.LayoutParams(
                    DensityUtil.dip2px(mContext, 120),
                    DensityUtil.dip2px(mContext, 45)));
            btnEn.setText("English");
            btnEn.setTextColor(Color.BLACK);
            Button btnCh = new Button(mContext);
            btnCh.setLayoutParams(new LinearLayout.LayoutParams(
                    DensityUtil.dip2px(mContext, 120),
                    DensityUtil.dip2px(mContext, 45)));
            // The active language's button gets the _g drawable and the other button the _b one.
            if (isEnglish) {
                btnEn.setBackgroundResource(R.drawable.left_g);
                btnCh.setBackgroundResource(R.drawable.right_b);
            } else {
                btnEn.setBackgroundResource(R.drawable.left_b);
                btnCh.setBackgroundResource(R.drawable.right_g);
            }
            if (DiSettings.chinese_and_other) {
                btnCh.setText("中文 / Viet");
            } else {
                btnCh.setText("中文");
            }
            btnCh.setTextColor(Color.BLACK);
            langLayout.addView(btnEn);
            langLayout.addView(btnCh);
            holder.baseLayout.addView(btnCancel);
            // The toggle row is shown when the settings flag is on or when the saved app language
            // is anything other than "en"; otherwise card 0 holds only the cancel button.
            if (DiSettings.s_main_lang_show
                    || !(DiApplication.getPrefAppLang()).equals("en")) {
                holder.baseLayout.addView(langLayout);
            }
            // 中英文语言切换  end
            //点击单个跳转语言start
            btnEn.setOnClickListener(v -> {
                // Tapping the language that is already active does nothing, so the callback runs
                // only on a real switch. The flag is set before the callback, so a rebind started
                // from it sees the new language.
                if (isEnglish) return;
                isEnglish = true;
                enOnClickListener.onClick(v);
            });

            btnCh.setOnClickListener(v -> {
                // Mirrors the English button and is ignored when Chinese is already active.
                if (!isEnglish) return;
                isEnglish = false;
                chOnClickListener.onClick(v);
            });
            //点击单个跳转语言end
            holder.dishName.setText("");
        } else if(layoutPosition ==2){
            //加菜 start
            holder.tip.setText("");
            // Card 2 is the confirm card and is rebuilt on each bind like card 0. Its tip text is
            // cleared but kept visible, and the modifier area is hidden and tagged false.
            holder.listView.setVisibility(View.GONE);
            holder.baseLayout.setVisibility(View.VISIBLE);
            holder.baseLayout.removeAllViews();
            Button btnDone = new Button(mContext);
            holder.tip.setVisibility(View.VISIBLE);
            holder.ll_mdf.setVisibility(View.GONE);
            holder.ll_mdf.setTag(false);
            btnDone.setText(R.string.done);
            btnDone.setTextSize(25);
            // The label is set up to three times: first the resource, then "Add to cart" or "OK"
            // by language, then, in Chinese mode with the dual-language setting, OK with a
            // Vietnamese line. The last one that applies is shown.
            if (isEnglish) {
                btnDone.setText("Add to cart");
            } else {
                btnDone.setText("OK");
            }
            if (!isEnglish) {
                if (DiSettings.chinese_and_other) {
                    btnDone.setText("OK\nChắc chắn");
                }
            }
            btnDone.setBackgroundResource(R.drawable.done_round_bg);
            LinearLayout.LayoutParams layoutParamsBtnAdd =
                    new LinearLayout.LayoutParams((int) (itemWith * 0.5), (int) (itemWith * 0.5));
            layoutParamsBtnAdd.setMargins(0, 60, 0, 0);
            btnDone.setLayoutParams(layoutParamsBtnAdd);
            holder.baseLayout.setOrientation(LinearLayout.VERTICAL);
            // 数量  start
            LinearLayout line_txt = new LinearLayout(mContext);
            line_txt.setOrientation(LinearLayout.HORIZONTAL);
            line_txt.setGravity(Gravity.CENTER);
            LinearLayout line_qty = new LinearLayout(mContext);
            line_qty.setOrientation(LinearLayout.HORIZONTAL);
            line_qty.setGravity(Gravity.CENTER);
            TextView tv_txt = new TextView(mContext);
            tv_txt.setText(R.string.edit_qty);
            tv_txt.setGravity(Gravity.CENTER);
            if (!isEnglish) {
                if (DiSettings.chinese_and_other) {
                    tv_txt.setText("数量\nSố lượng");
                }
            }
            tv_txt.setTextColor(Color.BLACK);
            tv_txt.setTextSize(22);
            tv_txt.setPadding(0, 0, 5, 10);
            line_txt.addView(tv_txt);
            ImageView btn_sub = new ImageView(mContext);
            // Stepper icons are 40×40 raw pixels.
            btn_sub.setLayoutParams(new LinearLayout.LayoutParams(40, 40));
            btn_sub.setImageResource(R.drawable.guest_subtract);
            TextView tv_qty = new TextView(mContext);
            tv_qty.setText(R.string.label_qty);
            tv_qty.setTextColor(Color.BLACK);
            tv_qty.setTextSize(20);
            // The quantity restarts at 1 on every bind, overwriting the label_qty text set just
            // above.
            tv_qty.setText("1");
            ImageView btn_add = new ImageView(mContext);
            btn_add.setLayoutParams(new LinearLayout.LayoutParams(40, 40));
            btn_add.setImageResource(R.drawable.guest_add);
            tv_qty.setPadding(14, 0, 14, 0);
            // 数量  end
            btn_sub.setOnClickListener(v -> {
                // The displayed text is the stepper's only state. Minus stops at 1, so the
                // quantity never drops below one.
                String str = tv_qty.getText().toString();
                int qty = Integer.parseInt(str);
                if (qty > 1) {
                    qty--;
                    tv_qty.setText(qty + "");
                }
            });
            btn_add.setOnClickListener(v -> {
                String str = tv_qty.getText().toString();
                // Plus has no upper limit.
                int qty = Integer.parseInt(str) + 1;
                tv_qty.setText(qty + "");
            });
            line_qty.addView(btn_sub);
            line_qty.addView(tv_qty);
            line_qty.addView(btn_add);
            holder.baseLayout.addView(line_txt);
            holder.baseLayout.addView(line_qty);

            // The label and stepper rows are INVISIBLE rather than GONE, so they still take their
            // space and push the confirm button down.
            line_txt.setVisibility(View.INVISIBLE);
            line_qty.setVisibility(View.INVISIBLE);

            holder.baseLayout.addView(btnDone);
            btnDone.setOnClickListener(doneOnClickListener);
            // setOnClickListener keeps only the latest listener, so this one is used. It zeroes
            // the activity's static no-touch counter before forwarding the tap to the caller.
            btnDone.setOnClickListener(v -> {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                doneOnClickListener.onClick(v);
            });
            holder.dishName.setText("");
        }else{
            // The description card empties baseLayout of any buttons left from a recycled card 0
            // or 2, shows the list and hides the nested RecyclerView.
            holder.tip.setVisibility(View.GONE);
            holder.baseLayout.setVisibility(View.VISIBLE);
            holder.baseLayout.removeAllViews();
            holder.listView.setVisibility(View.VISIBLE);
            holder.recyclerView.setVisibility(View.GONE);
            if (isEnglish) {
                holder.tv_title_more.setText("More");
                holder.tv_title_less.setText("Less");
            } else {
                holder.tv_title_more.setText("多");
                holder.tv_title_less.setText("少");
            }

            String desDish = "";
            // Picks the description in the current language and falls back to the other one when
            // it is blank after trimming.
            if (isEnglish) {
                if (!menux.getDesen().trim().equals("")) {
                    desDish = menux.getDesen();
                } else {
                    desDish = menux.getDesch();
                }
            } else {
                if (!menux.getDesch().trim().equals("")) {
                    desDish = menux.getDesch();
                } else {
                    desDish = menux.getDesen();
                }
            }
            // Unless the text contains "upgrade drink" in any letter case, the characters / = - >
            // and , are removed. For example, "Beef-Noodle, large" becomes "BeefNoodle large".
            if (!desDish.toLowerCase().contains("upgrade drink")) {
                desDish = desDish.replace("/", "");
                desDish = desDish.replace("=", "");
                desDish = desDish.replace("-", "");
                desDish = desDish.replace(">", "");
                desDish = desDish.replace(",", "");
            }
            holder.dishName.setText("" + desDish);
        }
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    /**
     * Looks up each child of set_menux_qty_item once, so a bind only changes visibility, text and
     * child views.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tip;
        TextView dishName;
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
            tip = (TextView) itemView.findViewById(R.id.tip);
            dishName = (TextView) itemView.findViewById(R.id.dishName);
            baseLayout = (LinearLayout) itemView.findViewById(R.id.baseLayout);
            listView = (ListView) itemView.findViewById(R.id.listView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            ll_bg = (LinearLayout) itemView.findViewById(R.id.ll_bg);
            ll_mdf = (LinearLayout) itemView.findViewById(R.id.ll_mdf);
            tv_no = (TextView) itemView.findViewById(R.id.tv_no);
            tv_add = (TextView) itemView.findViewById(R.id.tv_add);
            tv_less = (TextView) itemView.findViewById(R.id.tv_less);
            tv_extra = (TextView) itemView.findViewById(R.id.tv_extra);
            tv_change = (TextView) itemView.findViewById(R.id.tv_change);

            tv_only = (TextView) itemView.findViewById(R.id.tv_only);
            ll_new_title = (LinearLayout) itemView.findViewById(R.id.ll_new_title);
            tv_title_more = (TextView) itemView.findViewById(R.id.tv_title_more);
            tv_title_less = (TextView) itemView.findViewById(R.id.tv_title_less);
        }
    }
}
