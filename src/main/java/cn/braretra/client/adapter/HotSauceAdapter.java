/*
 * Builds the three pages of a horizontally scrolling order-editing panel. Page 0 holds a cancel
 * button and an optional English/Chinese toggle, page 1 lists the modifiers and a row of six
 * prefix buttons, and page 2 holds a done button above a quantity counter that is built but
 * hidden. The constructor puts one fixed entry at the head of the caller's list. That same list
 * backs the inner ChooseHotSauceAdapter, so prefix edits made here through changeMenux2 show up
 * there once notifyDataSetChanged rebinds page 1. The field isYuy chooses English (true) or
 * Chinese labels and is read on every bind.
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

import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.StringUtils;

import java.util.List;

public class HotSauceAdapter extends RecyclerView.Adapter<HotSauceAdapter.ViewHolder> {
    /**
     * Same list object the caller passed in, after the constructor's insertion, so the caller and
     * the inner ListView adapter see every change made here.
     */
    private final List<Menux> data;
    /**
     * Order whose English or Chinese description gives the dish title on page 1.
     */
    private final Order oo;
    private final Context mContext;
    private final RecyclerView recyclerView;
    /**
     * Chooses a gray or white card background on every bind. It is set only in the constructor.
     */
    private boolean tipIsShowing = false;
    /**
     * True selects English labels and false selects Chinese ones. The language buttons and setYuy
     * change it, and the new value shows on the next bind.
     */
    private boolean isYuy = false;
    /**
     * Set in onCreateViewHolder and read in onBindViewHolder to size the square cancel and done
     * buttons, so a holder must be created before any bind uses it.
     */
    private int itemWith; // item 宽度

    /**
     * The four caller callbacks are attached to the cancel, done and language buttons on page 0
     * and page 2. The two language callbacks run only when the language actually changes.
     */
    private final View.OnClickListener enOnClickListener;
    private final View.OnClickListener chOnClickListener;
    private final View.OnClickListener cancelOnClickListener;
    private final View.OnClickListener doneOnClickListener;

    /**
     * The caller's list must accept add(0, ...), and an unmodifiable list would throw. Passing the
     * same list to a second adapter inserts the fixed entry a second time.
     */
    public HotSauceAdapter(Context mContext, List<Menux> data, Order oo, RecyclerView recyclerView, boolean tipIsShowing, boolean isYuy,
                           View.OnClickListener enOnClickListener,
                           View.OnClickListener chOnClickListener,
                           View.OnClickListener cancelOnClickListener,
                           View.OnClickListener doneOnClickListener) {


        // Fixed entry with select 0 and price 0 placed at index 0. changeMenux2 recognises it by
        // its guid and never rewrites its text.
        Menux menux = new Menux();
        menux.setMenuguid("406491253");
        menux.setDesch("特别要求");
        menux.setDesen("Special Request");
        menux.setSelect(0);
        menux.setPrice(0);
        data.add(0, menux);

        this.data = data;
        this.oo = oo;
        this.mContext = mContext;
        this.recyclerView = recyclerView;
        this.tipIsShowing = tipIsShowing;
        this.isYuy = isYuy;

        this.enOnClickListener = enOnClickListener;
        this.chOnClickListener = chOnClickListener;
        this.cancelOnClickListener = cancelOnClickListener;
        this.doneOnClickListener = doneOnClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The card is 55% of the outer RecyclerView's current width, so a width of 0 before layout
        // gives zero-size cards. Example: 1000 px gives 550, and 550 % 6 = 4, so itemWith = 554.
        int width = (int) (recyclerView.getWidth() * 0.55);
        itemWith = width + width % 6;

        View view = LayoutInflater.from(mContext).inflate(R.layout.combo_item, parent, false);
        // The inflated layout's params are overwritten, so the card takes the computed width and
        // fills the parent's height.
        view.getLayoutParams().width = itemWith;
        view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The layout position picks the page: 0 is cancel, 2 is done, and any other value is the
        // modifier page. Because the view type equals the position, each holder only ever serves
        // one page.
        int position1 = holder.getLayoutPosition();

        if (tipIsShowing) {
            holder.ll_bg.setBackgroundResource(R.drawable.round_gray);
        } else {
            holder.ll_bg.setBackgroundResource(R.drawable.round_white2);
        }

        String menuName = "";

        if (position1 == 0) {
            // Cancel
            holder.tip.setText("");
            holder.listView.setVisibility(View.GONE);
            holder.ll_mdf.setVisibility(View.GONE);

            holder.baseLayout.setVisibility(View.VISIBLE);
            // Every bind rebuilds the buttons from scratch, and clearing first keeps repeated
            // binds from stacking duplicate buttons.
            holder.baseLayout.removeAllViews();
            holder.baseLayout.setOrientation(LinearLayout.VERTICAL);


            final Button cancel = new Button(mContext);
            cancel.setText(com.zenvevo.olapaysdk.R.string.cancel);
            cancel.setTextSize(25f);
            // In Chinese mode with chinese_and_other set, the label from the string resource is
            // replaced by a two-line bilingual label.
            if (!isYuy && DiSettings.chinese_and_other) {
                cancel.setText("取消\nHủy bỏ");
            }

            cancel.setBackgroundResource(R.drawable.cancel_round_bg);
            // The cancel button is a square half the card's width. Example: itemWith 554 gives a
            // 277 x 277 button.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (itemWith * 0.5), (int) (itemWith * 0.5));
            layoutParams.setMargins(0, 90, 0, 0);
            cancel.setLayoutParams(layoutParams);

            LinearLayout llLang = new LinearLayout(mContext);
            llLang.setOrientation(LinearLayout.HORIZONTAL);
            llLang.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams llLangParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llLangParams.setMargins(0, 50, 0, 0);
            llLang.setLayoutParams(llLangParams);

            Button enLang = new Button(mContext);
            enLang.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 120), DensityUtil.dip2px(mContext, 45)));
            enLang.setText("English");
            enLang.setTextColor(Color.BLACK);

            Button chLang = new Button(mContext);
            chLang.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 120), DensityUtil.dip2px(mContext, 45)));

            // The two background pairs mark which language is active. In English mode the left
            // button gets left_g and the right gets right_b, and Chinese mode swaps the colours.
            if (isYuy) {
                enLang.setBackgroundResource(R.drawable.left_g);
                chLang.setBackgroundResource(R.drawable.right_b);
            } else {
                enLang.setBackgroundResource(R.drawable.left_b);
                chLang.setBackgroundResource(R.drawable.right_g);
            }

            if (DiSettings.chinese_and_other) {
                chLang.setText("中文 / Viet");
            } else {
                chLang.setText("中文");
            }

            chLang.setTextColor(Color.BLACK);
            llLang.addView(enLang);
            llLang.addView(chLang);

            holder.baseLayout.addView(cancel);
            // The language row appears when s_main_lang_show is set or when the stored app
            // language is anything other than "en". Otherwise only the cancel button shows.
            if (DiSettings.s_main_lang_show || !DiApplication.getPrefAppLang().equals("en")) {
                holder.baseLayout.addView(llLang);
            }
            
            // bind
            cancel.setOnClickListener(cancelOnClickListener);
            // A tap on the language that is already active returns early, so enOnClickListener
            // fires only on a real switch. The flag changes before the callback, so the callback
            // already sees isYuy true.
            enLang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 切换英文
                    if (isYuy) {
                        return;
                    } else {
                        isYuy = true;
                    }
                    enOnClickListener.onClick(view);

                }

            });
            // Mirror of the English handler. It clears isYuy and calls chOnClickListener only when
            // switching away from English.
            chLang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 切换中文
                    if (!isYuy) {
                        return;
                    } else {
                        isYuy = false;
                    }
                    chOnClickListener.onClick(view);

                }
            });
            holder.dishName.setText("");

        }
        else if (position1 == 2) {
            // done
            holder.tip.setText("");
            holder.listView.setVisibility(View.GONE);
            holder.ll_mdf.setVisibility(View.GONE);

            holder.baseLayout.setVisibility(View.VISIBLE);
            holder.baseLayout.removeAllViews();


            // The done label is set three times and the last matching rule wins. The resource text
            // is replaced by "Done" or "完成", and in Chinese mode with chinese_and_other it becomes
            // the bilingual two-line text.
            final Button done = new Button(mContext);
            done.setText(R.string.done);
            done.setTextSize(25f);

            if (isYuy) {
                done.setText("Done");
            } else {
                done.setText("完成");
            }
            if (!isYuy && DiSettings.chinese_and_other) {
                done.setText("完成\nHoàn thành");
            }
            done.setBackgroundResource(R.drawable.done_round_bg);
            // Square sized like the cancel button but with a top margin of 100 instead of 90.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (itemWith * 0.5), (int) (itemWith * 0.5));
            layoutParams.setMargins(0, 100, 0, 0);
            done.setLayoutParams(layoutParams);

            holder.baseLayout.setOrientation(LinearLayout.VERTICAL);


            LinearLayout llQty = new LinearLayout(mContext);
            llQty.setOrientation(LinearLayout.HORIZONTAL);
            llQty.setGravity(Gravity.CENTER);

            LinearLayout llAddSub = new LinearLayout(mContext);
            llAddSub.setOrientation(LinearLayout.HORIZONTAL);
            llAddSub.setGravity(Gravity.CENTER);

            final TextView title = new TextView(mContext);
            title.setText(R.string.edit_qty);
            title.setGravity(Gravity.CENTER);

            if (!isYuy && DiSettings.chinese_and_other) {
                title.setText("数量\nSố lượng");
            }

            title.setTextColor(Color.BLACK);
            title.setTextSize(22f);
            title.setPadding(0, 0, 5, 10);
            llQty.addView(title);

            ImageView subImageView = new ImageView(mContext);
            subImageView.setLayoutParams(new LinearLayout.LayoutParams(40, 40));
            subImageView.setImageResource(R.drawable.guest_subtract);
            // TextView
            final TextView num = new TextView(mContext);
            num.setText(R.string.label_qty);
            num.setTextColor(Color.BLACK);
            num.setTextSize(20f);
            // The counter starts at "1", replacing the label_qty resource text set just above.
            num.setText("1");
            // ImageView
            ImageView addImageView = new ImageView(mContext);
            addImageView.setLayoutParams(new LinearLayout.LayoutParams(40, 40));
            addImageView.setImageResource(R.drawable.guest_add);

            num.setPadding(14, 0, 14, 0);

            // Decrements only while the value is above 1, so the counter never goes below 1. It
            // parses the TextView text, which is only ever set to integers here.
            subImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int n = Integer.parseInt(num.getText().toString());
                    if (n > 1) {
                        n--;
                        num.setText(n + "");
                    }

                }
            });
            // Increments with no upper bound.
            addImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int n = Integer.parseInt(num.getText().toString());
                    n++;
                    num.setText(n + "");
                }
            });
            llAddSub.addView(subImageView);
            llAddSub.addView(num);
            llAddSub.addView(addImageView);

            holder.baseLayout.addView(llQty);
            holder.baseLayout.addView(llAddSub);
            // Both quantity rows are added and then set to GONE, so they take no space and only
            // the done button is visible.
            llQty.setVisibility(View.GONE);
            llAddSub.setVisibility(View.GONE);

            holder.baseLayout.addView(done);
            // bind
            done.setOnClickListener(doneOnClickListener);
            holder.dishName.setText("");
        } else {
            // Modifier page: the button containers are hidden and cleared, and the modifier
            // ListView and prefix row are shown.
            holder.tip.setVisibility(View.GONE);
            holder.baseLayout.setVisibility(View.GONE);
            holder.listView.setVisibility(View.VISIBLE);
            holder.recyclerView.setVisibility(View.GONE);

            holder.baseLayout.removeAllViews();
            holder.ll_mdf.setVisibility(View.VISIBLE);

            // An existing adapter is refreshed in place. A new one is created on the first bind,
            // or when the existing one can't be treated as a ChooseHotSauceAdapter and the cast
            // throws.
            try {
                if (holder.listView.getAdapter() != null) {
                    ((ChooseHotSauceAdapter) holder.listView.getAdapter()).notifyDataSetChanged();
                } else {
                    ChooseHotSauceAdapter chooseHotSauceAdapter = new ChooseHotSauceAdapter(data, mContext, isYuy);
                    holder.listView.setAdapter(chooseHotSauceAdapter);
                }
            } catch (Exception e) {
                ChooseHotSauceAdapter chooseHotSauceAdapter = new ChooseHotSauceAdapter(data, mContext, isYuy);
                holder.listView.setAdapter(chooseHotSauceAdapter);
            }


            // The preferred language's description is used unless it is blank after trimming, and
            // then the other language's description is used. For example, in English mode a blank
            // desen falls back to desch.
            if (isYuy) {
                if (!oo.getDesen().trim().equals("")) {
                    menuName = oo.getDesen();
                } else {
                    menuName = oo.getDesch();
                }
            } else {
                if (!oo.getDesch().trim().equals("")) {
                    menuName = oo.getDesch();
                } else {
                    menuName = oo.getDesen();
                }
            }

            // Unless the name contains "upgrade drink" in any case, the characters / = - > and ,
            // are deleted. Example: "Combo-A / Spicy" becomes "ComboA  Spicy".
            if (!menuName.toLowerCase().contains("upgrade drink")){
                menuName = menuName.replace("/", "");
                menuName = menuName.replace("=", "");
                menuName = menuName.replace("-", "");
                menuName = menuName.replace(">", "");
                menuName = menuName.replace(",", "");
            }

            String dep = "";
            try{
                // data.get(0) is the entry inserted by the constructor, so data.get(1), the first
                // modifier, gives the department. Any exception (no modifier) leaves dep empty, so
                // the name shows without a suffix.
                if (DiSettings.combo_department){
                    dep = (" - " + data.get(1).getDeptname());
                }
            }catch (Exception e){

            }

            holder.dishName.setText(menuName + dep);

            // The six prefix labels follow isYuy. changeMenux2 matches on the buttons' tags, not
            // on this text, so relabelling does not change which prefix it applies.
            if (isYuy) {
                holder.tv_no.setText("No");
                holder.tv_add.setText("Add");
                holder.tv_less.setText("Less");
                holder.tv_extra.setText("Extra");
                holder.tv_change.setText("Change");
                holder.tv_only.setText("Only");
            } else {
                holder.tv_no.setText("不要");
                holder.tv_add.setText("加");
                holder.tv_less.setText("少");
                holder.tv_extra.setText("多");
                holder.tv_change.setText("改要");
                holder.tv_only.setText("只要");
            }

            // The six prefix handlers share one pattern. Each resets all buttons, marks the tapped
            // one red with a true tag, rewrites the unselected modifiers' descriptions and rebinds
            // every page. Because changeLayout clears the other tags first, at most one tag is
            // true when changeMenux2 reads them.
            holder.tv_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeLayout(holder);
                    holder.tv_no.setTextColor(Color.WHITE);
                    holder.tv_no.setBackgroundColor(Color.RED);
                    holder.tv_no.setTag(new Boolean(true));
                    holder.tv_no.getPaint().setFakeBoldText(true);

                    // Size 1 means the caller's list was empty, so only the fixed entry is
                    // present. changeMenux2 leaves it unchanged by guid, and it is then marked
                    // selected.
                    if (data.size() == 1) {
                        changeMenux2(data.get(0), holder);
                        data.get(0).setSelect(1);
                    } else {
                        // Only entries whose select is 0 get the new prefix, so entries with any
                        // other select value keep their text.
                        for (Menux m : data) {
                            if (m.getSelect() == 0) {
                                changeMenux2(m, holder);
                            }
                        }
                    }


                    // Rebinding the whole adapter refreshes the inner list so the renamed
                    // modifiers appear. It also rebuilds the prefix labels and the handlers.
                    notifyDataSetChanged();
                }
            });
            holder.tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeLayout(holder);
                    holder.tv_add.setTextColor(Color.WHITE);
                    holder.tv_add.setBackgroundColor(Color.RED);
                    holder.tv_add.setTag(new Boolean(true));
                    holder.tv_add.getPaint().setFakeBoldText(true);

                    if (data.size() == 1) {
                        changeMenux2(data.get(0), holder);
                        data.get(0).setSelect(1);
                    } else {
                        for (Menux m : data) {
                            if (m.getSelect() == 0) {
                                changeMenux2(m, holder);
                            }
                        }
                    }

                    notifyDataSetChanged();
                }
            });
            holder.tv_less.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeLayout(holder);
                    holder.tv_less.setTextColor(Color.WHITE);
                    holder.tv_less.setBackgroundColor(Color.RED);
                    holder.tv_less.setTag(new Boolean(true));
                    holder.tv_less.getPaint().setFakeBoldText(true);

                    if (data.size() == 1) {
                        changeMenux2(data.get(0), holder);
                        data.get(0).setSelect(1);
                    } else {
                        for (Menux m : data) {
                            if (m.getSelect() == 0) {
                                changeMenux2(m, holder);
                            }
                        }
                    }


                    notifyDataSetChanged();
                }
            });
            holder.tv_extra.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeLayout(holder);
                    holder.tv_extra.setTextColor(Color.WHITE);
                    holder.tv_extra.setBackgroundColor(Color.RED);
                    holder.tv_extra.setTag(new Boolean(true));

                    holder.tv_extra.getPaint().setFakeBoldText(true);

                    if (data.size() == 1) {
                        changeMenux2(data.get(0), holder);
                        data.get(0).setSelect(1);
                    } else {
                        for (Menux m : data) {
                            if (m.getSelect() == 0) {
                                changeMenux2(m, holder);
                            }
                        }
                    }


                    notifyDataSetChanged();
                }
            });
            holder.tv_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeLayout(holder);
                    holder.tv_change.setTextColor(Color.WHITE);
                    holder.tv_change.setBackgroundColor(Color.RED);
                    holder.tv_change.setTag(new Boolean(true));
                    holder.tv_change.getPaint().setFakeBoldText(true);
                    if (data.size() == 1) {
                        changeMenux2(data.get(0), holder);
                        data.get(0).setSelect(1);
                    } else {
                        for (Menux m : data) {
                            if (m.getSelect() == 0) {
                                changeMenux2(m, holder);
                            }
                        }
                    }


                    notifyDataSetChanged();
                }
            });
            holder.tv_only.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeLayout(holder);
                    holder.tv_only.setTextColor(Color.WHITE);
                    holder.tv_only.setBackgroundColor(Color.RED);
                    holder.tv_only.setTag(new Boolean(true));
                    holder.tv_only.getPaint().setFakeBoldText(true);
                    if (data.size() == 1) {
                        changeMenux2(data.get(0), holder);
                        data.get(0).setSelect(1);
                    } else {
                        for (Menux m : data) {
                            if (m.getSelect() == 0) {
                                changeMenux2(m, holder);
                            }
                        }
                    }


                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Puts all six prefix buttons back to gray, non-bold, transparent and tagged false.
     * changeMenux2 treats a false tag the same as a missing one.
     */
    private void changeLayout(ViewHolder holder){
        holder.tv_no.setTextColor(Color.parseColor("#949494"));
        holder.tv_no.setTag(new Boolean(false));
        holder.tv_no.getPaint().setFakeBoldText(false);
        holder.tv_add.setTextColor(Color.parseColor("#949494"));
        holder.tv_add.setTag(new Boolean(false));
        holder.tv_add.getPaint().setFakeBoldText(false);
        holder.tv_less.setTextColor(Color.parseColor("#949494"));
        holder.tv_less.setTag(new Boolean(false));
        holder.tv_less.getPaint().setFakeBoldText(false);
        holder.tv_extra.setTextColor(Color.parseColor("#949494"));
        holder.tv_extra.setTag(new Boolean(false));
        holder.tv_extra.getPaint().setFakeBoldText(false);
        holder.tv_change.setTextColor(Color.parseColor("#949494"));
        holder.tv_change.setTag(new Boolean(false));
        holder.tv_change.getPaint().setFakeBoldText(false);
        holder.tv_only.setTextColor(Color.parseColor("#949494"));
        holder.tv_only.setTag(new Boolean(false));
        holder.tv_only.getPaint().setFakeBoldText(false);

        holder.tv_no.setBackgroundColor(Color.TRANSPARENT);
        holder.tv_add.setBackgroundColor(Color.TRANSPARENT);
        holder.tv_less.setBackgroundColor(Color.TRANSPARENT);
        holder.tv_extra.setBackgroundColor(Color.TRANSPARENT);
        holder.tv_change.setBackgroundColor(Color.TRANSPARENT);
        holder.tv_only.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Strips any known leading prefix from both descriptions, then adds the prefix of whichever
     * button's tag is true. Entries with guid "406491253" or "normal" are left as they are.
     */
    private void changeMenux2(Menux menux, ViewHolder holder) {
        if (menux.getMenuguid().equals("406491253") || menux.getMenuguid().equals("normal")) {
            return;
        }

        try {
            // Each pattern is anchored with ^, so only a leading prefix is removed and the same
            // words or characters inside a name stay. Example: "Add Ketchup" becomes "Ketchup".
            String desen = menux.getDesen().
                    replaceAll("^Add ", "").
                    replaceAll("^Less ", "").
                    replaceAll("^No ", "").
                    replaceAll("^Extra ", "").
                    replaceAll("^Change ", "").
                    replaceAll("^Only ", "").
                    replaceAll("^加", "").
                    replaceAll("^少", "").
                    replaceAll("^改", "").
                    replaceAll("^不要", "").
                    replaceAll("^多", "").
                    replaceAll("^只要", "");
            menux.setDesen(desen);

            // Same stripping as for desen, in a slightly different order. Because each anchored
            // pattern runs once in sequence, a stacked prefix is removed only when it appears in
            // the order listed. Example: "Add No Salt" loses "Add " and then "No ", leaving
            // "Salt".
            String desch = menux.getDesch().
                    replaceAll("^Add ", "").
                    replaceAll("^Less ", "").
                    replaceAll("^Change ", "").
                    replaceAll("^No ", "").
                    replaceAll("^Extra ", "").
                    replaceAll("^Only ", "").
                    replaceAll("^加", "").
                    replaceAll("^少", "").
                    replaceAll("^改", "").
                    replaceAll("^多", "").
                    replaceAll("^只要", "").
                    replaceAll("^不要", "");
            menux.setDesch(desch);


            // Tags are checked in the order add, less, change, no, extra, only. If no tag is true,
            // the stripped text is kept with no prefix.
            if (holder.tv_add.getTag() != null && (boolean) holder.tv_add.getTag()) {
                // A description that is empty after stripping stays empty and gets no prefix.
                if (!desen.equals("")) {
                    menux.setDesen("Add " + desen);
                }

                if (!desch.equals("")) {
                    // desch gets a Chinese prefix only if it contains Chinese characters, and
                    // otherwise the English word. Example: "少辣" with Add becomes "加辣", while
                    // "Onion" in desch with Add becomes "Add Onion".
                    if (StringUtils.isContainChinese(desch)) {
                        menux.setDesch("加" + desch);
                    } else {
                        menux.setDesch("Add " + desch);
                    }
                }

            } else if (holder.tv_less.getTag() != null && (boolean) holder.tv_less.getTag()) {
                if (!desen.equals("")) {
                    menux.setDesen("Less " + desen);
                }

                if (!desch.equals("")) {
                    if (StringUtils.isContainChinese(desch)) {
                        menux.setDesch("少" + desch);
                    } else {
                        menux.setDesch("Less " + desch);
                    }
                }

            } else if (holder.tv_change.getTag() != null && (boolean) holder.tv_change.getTag()) {
                if (!desen.equals("")) {
                    menux.setDesen("Change " + desen);
                }

                if (!desch.equals("")) {
                    if (StringUtils.isContainChinese(desch)) {
                        menux.setDesch("改" + desch);
                    } else {
                        menux.setDesch("Change " + desch);
                    }
                }

            } else if (holder.tv_no.getTag() != null && (boolean) holder.tv_no.getTag()) {
                if (!desen.equals("")) {
                    menux.setDesen("No " + desen);
                }

                if (!desch.equals("")) {
                    if (StringUtils.isContainChinese(desch)) {
                        menux.setDesch("不要" + desch);
                    } else {
                        menux.setDesch("No " + desch);
                    }
                }

            } else if (holder.tv_extra.getTag() != null && (boolean) holder.tv_extra.getTag()) {
                if (!desen.equals("")) {
                    menux.setDesen("Extra " + desen);
                }
                if (!desch.equals("")) {
                    if (StringUtils.isContainChinese(desch)) {
                        menux.setDesch("多" + desch);
                    } else {
                        menux.setDesch("Extra " + desch);
                    }

                }

            } else if (holder.tv_only.getTag() != null && (boolean) holder.tv_only.getTag()) {
                if (!desen.equals("")) {
                    menux.setDesen("Only " + desen);
                }

                if (!desch.equals("")) {
                    if (StringUtils.isContainChinese(desch)) {
                        menux.setDesch("只要" + desch);
                    } else {
                        menux.setDesch("Only " + desch);
                    }
                }

            }

        } catch (Exception e) {
            // The exception is only logged. Because desen is written before desch, a failure can
            // leave the item half rewritten.
            e.printStackTrace();
        }


    }

    /**
     * Reports the current language flag, which may have been changed by the language buttons on
     * page 0.
     */
    public boolean isYuy() {
        return isYuy;
    }

    /**
     * Only assigns the flag. Labels and texts follow it after the next bind, so the caller must
     * trigger a refresh.
     */
    public void setYuy(boolean yuy) {
        isYuy = yuy;
    }

    /**
     * The count is fixed at the three pages whatever the size of data, which is shown inside page
     * 1's ListView instead.
     */
    @Override
    public int getItemCount() {
        return 3;
    }


    /**
     * Using the position as the view type keeps RecyclerView from reusing a holder from one page
     * for another, so the views each page builds stay with that page.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Caches the views looked up from combo_item. Every page uses the same layout, and
     * onBindViewHolder hides or shows parts of it per page.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_bg;
        TextView tip;
        TextView dishName;
        LinearLayout baseLayout;
        ListView listView;
        RecyclerView recyclerView;
        LinearLayout ll_mdf;
        TextView tv_no;
        TextView tv_add;
        TextView tv_less;
        TextView tv_extra;
        TextView tv_change;
        TextView tv_only;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_bg = itemView.findViewById(R.id.ll_bg);
            tip = itemView.findViewById(R.id.tip);
            dishName = itemView.findViewById(R.id.dishName);
            baseLayout = itemView.findViewById(R.id.baseLayout);
            listView = itemView.findViewById(R.id.listView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            ll_mdf = itemView.findViewById(R.id.ll_mdf);
            tv_no = itemView.findViewById(R.id.tv_no);
            tv_add = itemView.findViewById(R.id.tv_add);
            tv_less = itemView.findViewById(R.id.tv_less);
            tv_extra = itemView.findViewById(R.id.tv_extra);
            tv_change = itemView.findViewById(R.id.tv_change);
            tv_only = itemView.findViewById(R.id.tv_only);
        }
    }
}
