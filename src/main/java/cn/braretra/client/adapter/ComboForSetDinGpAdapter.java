/*
 * Runs a RecyclerView of pages for choosing the parts of a combo or set item. Position 0 is a
 * cancel page with language toggles, positions 1 to mData.size() each list one group's items in a
 * ListView, and the last position is a done page with a quantity stepper. Most row taps go through
 * selectedForSetDinGp or deselected, which change the select counts held on the shared Menux
 * objects and the selectMap slot for that page; doAfterSelectForSetDinGp then rebuilds the price
 * suffix and refreshes the lists. Items whose pinyin contains "/N" are sub-options of the Nth
 * ordinary item on the page, and they appear only while that item is chosen. Pressing done checks
 * each group against its selectNum rule and extra count and scrolls back to the first page that
 * fails; if all pass, it hands selectMap, extra and the quantity to the ComboDoneInterface.
 * SelectAdapter is a variant that reads rules at pager - 1 and goes through selected and
 * doAfterSelect.
 */
package cn.braretra.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import androidx.recyclerview.widget.RecyclerView;

import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.callback.ComboDoneInterface;
import cn.braretra.client.callback.TipClickInterface;
import cn.braretra.client.model.GpTitle;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 套餐/自选
 */
public class ComboForSetDinGpAdapter extends RecyclerView.Adapter<ComboForSetDinGpAdapter.MyViewHolder> {

    /**
     * Items for each group page, looked up by adapter position: onBindViewHolder reads
     * mData.get(position) for positions 1 to mData.size(), and deselected reads
     * mData.get(nowPosition). The row adapters receive these same list objects, so a select count
     * set on a Menux here is what every page, pricing pass and done check later sees.
     */
    private final Map<Integer, List<Menux>> mData;
    /**
     * Per-group rule strings, read through StringUtils.getSelectLimit, getSelectLeast,
     * getSelectNumStr and anySelect. In the SetDinGp flow page p uses selectNum[p - 2], so page 1
     * has no entry of its own. The done check reads selectNum[i - 1] for slot i, which is the same
     * page i + 1.
     */
    private final String[] selectNum;
    /**
     * Per-group counts that change both the limit check and the pricing. In the selected methods,
     * extra == 1 skips the limit check, and otherwise the over-limit toast is skipped only when
     * extra is nonzero and no greater than the current count. In the row adapters it is the number
     * of choices whose price counts as included. Callers index it at p - 1 or p - 2, so keep each
     * caller's offset when changing one.
     */
    private final int[] extra;
    /**
     * Chosen items per slot: slot k holds the Menux entries chosen on page k + 1, and the extra
     * slot at key mData.size() holds only m. Entries are the shared Menux objects, and a page
     * reset zeroes their counts without removing them, so code that needs a count sums getSelect()
     * rather than using list sizes.
     */
    private final Map<Integer, List<Menux>> selectMap = new HashMap<>();
    /**
     * The combo item being configured. Its names head every group page, its guid keys the GpTitle
     * lookups and the tip long-press callback, and at done it receives modifyEn and modifyCh as
     * sauce text through the last selectMap slot.
     */
    private final Menux m;

    /**
     * Its width sizes each page in onCreateViewHolder, and changePj notifies its adapter after
     * each selection change.
     */
    private final RecyclerView recyclerView;
    /**
     * Scrolled back to the page that fails the done check.
     */
    private final RecyclerView popwRecyclerView;

    /**
     * Picture strip scrolled after a selection by doAfterSelect and doAfterSelectForSetDinGp. With
     * the third constructor hpAdapter and rv_pics stay null, which turns that scrolling off.
     */
    private HsvPictureAdapter hpAdapter;
    private RecyclerView rv_pics;
    /**
     * Passed unchanged to the done callback; only the second constructor fills it, and the others
     * keep this empty list.
     */
    private List<Menux> bgdata = new ArrayList<>();
    /**
     * Price suffix rebuilt by changePj and appended to the dish name on every group page.
     */
    private String pinjie = "";
    /**
     * Set only by the first constructor and passed to the done callback; null with the other two.
     */
    private Order order;
    /**
     * True only when built with the first constructor. It hides the done page's quantity rows and
     * is passed on to the done callback.
     */
    private boolean justMdf;
    /**
     * Chooses the page background: round_gray when true, round_white2 otherwise.
     */
    private final boolean tipIsShowing;
    /**
     * Language switch for every label: true prefers each item's desen and the English button
     * texts, false prefers boxchn and the Chinese or bilingual texts. The cancel page's two
     * buttons flip it before calling their listeners.
     */
    private boolean isYuy;
    /**
     * Custom tip texts keyed by combo guid and page, searched by checkGpTitle and getGtid.
     */
    List<GpTitle> allGt;

    /**
     * Callbacks supplied by the screen: done with the selections, the two language buttons,
     * cancel, and a long press on a page's tip.
     */
    private final ComboDoneInterface doneOnClickListener;
    private final View.OnClickListener enOnClickListener;
    private final View.OnClickListener chOnClickListener;
    private final View.OnClickListener cancelOnClickListener;
    private final TipClickInterface tipOnLongClickListener;
    private final Context mContext;

    /**
     * Builds the adapter for an existing order. Only this form sets justMdf, so the done page
     * hides its quantity stepper.
     */
    public ComboForSetDinGpAdapter(Context mContext, Menux m, Map<Integer, List<Menux>> mData, String[] selectNum, RecyclerView popwRecyclerView, RecyclerView recyclerView, int[] extra, HsvPictureAdapter hpAdapter, RecyclerView rv_pics, Order order, boolean tipIsShowing, boolean isYuy, List<GpTitle> allGt, View.OnClickListener enOnClickListener, View.OnClickListener chOnClickListener, View.OnClickListener cancelOnClickListener, ComboDoneInterface doneOnClickListener, TipClickInterface tipOnLongClickListener) {
        this.mData = mData;
        this.m = m;
        this.popwRecyclerView = popwRecyclerView;
        this.recyclerView = recyclerView;
        this.selectNum = selectNum;
        // Creates mData.size() + 1 slots. Keys 0 to mData.size() - 1 start empty for the group
        // pages and the last key holds m. With three groups, slots 0, 1 and 2 are empty and slot 3
        // is [m]; the done check's loop bound and its final m lookup rely on that layout.
        for (int i = 0; i < mData.size() + 1; i++) {
            List<Menux> list = new ArrayList<>();
            if (i == mData.size()) {
                list.add(this.m);
            }
            selectMap.put(i, list);
        }
        this.extra = extra;
        this.hpAdapter = hpAdapter;
        this.rv_pics = rv_pics;
        this.order = order;
        justMdf = true;
        this.mContext = mContext;
        this.tipIsShowing = tipIsShowing;
        this.isYuy = isYuy;
        this.allGt = allGt;
        this.enOnClickListener = enOnClickListener;
        this.chOnClickListener = chOnClickListener;
        this.cancelOnClickListener = cancelOnClickListener;
        this.doneOnClickListener = doneOnClickListener;
        this.tipOnLongClickListener = tipOnLongClickListener;
    }

    /**
     * Same set-up but carrying bgdata instead of an order. order stays null and justMdf false, so
     * the done page shows the quantity stepper.
     */
    public ComboForSetDinGpAdapter(Context mContext, Menux m, Map<Integer, List<Menux>> mData, String[] selectNum, RecyclerView popwRecyclerView, RecyclerView recyclerView, int[] extra, HsvPictureAdapter hpAdapter, RecyclerView rv_pics, List<Menux> bgdata, boolean tipIsShowing, boolean isYuy, List<GpTitle> allGt, View.OnClickListener enOnClickListener, View.OnClickListener chOnClickListener, View.OnClickListener cancelOnClickListener, ComboDoneInterface doneOnClickListener, TipClickInterface tipOnLongClickListener) {
        this.mData = mData;
        this.m = m;
        this.popwRecyclerView = popwRecyclerView;
        this.recyclerView = recyclerView;
        this.selectNum = selectNum;
        for (int i = 0; i < mData.size() + 1; i++) {
            List<Menux> list = new ArrayList<>();
            if (i == mData.size()) {
                list.add(this.m);
            }
            selectMap.put(i, list);
        }
        this.extra = extra;
        this.hpAdapter = hpAdapter;
        this.rv_pics = rv_pics;
        this.bgdata = bgdata;
        this.mContext = mContext;
        this.tipIsShowing = tipIsShowing;
        this.isYuy = isYuy;
        this.allGt = allGt;
        this.enOnClickListener = enOnClickListener;
        this.chOnClickListener = chOnClickListener;
        this.cancelOnClickListener = cancelOnClickListener;
        this.doneOnClickListener = doneOnClickListener;
        this.tipOnLongClickListener = tipOnLongClickListener;
    }

    /**
     * Set-up without the picture strip: hpAdapter and rv_pics stay null, so selections never
     * scroll pictures, and bgdata stays the empty list.
     */
    public ComboForSetDinGpAdapter(Context mContext, Menux m, Map<Integer, List<Menux>> mData, String[] selectNum, RecyclerView popwRecyclerView, RecyclerView recyclerView, int[] extra, boolean tipIsShowing, boolean isYuy, List<GpTitle> allGt, View.OnClickListener enOnClickListener, View.OnClickListener chOnClickListener, View.OnClickListener cancelOnClickListener, ComboDoneInterface doneOnClickListener, TipClickInterface tipOnLongClickListener) {
        this.mData = mData;
        this.m = m;
        this.recyclerView = recyclerView;
        this.popwRecyclerView = popwRecyclerView;
        this.selectNum = selectNum;
        for (int i = 0; i < mData.size() + 1; i++) {
            List<Menux> list = new ArrayList<>();
            if (i == mData.size()) {
                list.add(this.m);
            }
            selectMap.put(i, list);
        }
        this.extra = extra;
        this.mContext = mContext;
        this.tipIsShowing = tipIsShowing;
        this.isYuy = isYuy;
        this.allGt = allGt;
        this.enOnClickListener = enOnClickListener;
        this.chOnClickListener = chOnClickListener;
        this.cancelOnClickListener = cancelOnClickListener;
        this.doneOnClickListener = doneOnClickListener;
        this.tipOnLongClickListener = tipOnLongClickListener;
    }

    /**
     * Page width set in onCreateViewHolder and read while binding to size the round cancel and
     * done buttons at half of it. RecyclerView creates a holder before binding it, so the value is
     * set before it is used.
     */
    private int itemWith;

    /**
     * Inflates one combo_item page per view type. Because getItemViewType returns the position,
     * this runs once for each page.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A page is 55% of the list's width plus that width modulo 6. For a 1000 px list: 550 +
        // 550 % 6 = 550 + 4 = 554 px, and the round buttons then become 277 px squares.
        int with = (int) (recyclerView.getWidth() * 0.55);
        itemWith = with + with % 6;
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.combo_item, parent, false);
        // Overrides the inflated layout params so each page takes exactly itemWith and the full
        // height, whatever the layout file says.
        inflate.getLayoutParams().width = itemWith;
        inflate.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        MyViewHolder vh = new MyViewHolder(inflate);
        return vh;
    }

    /**
     * Modifier text set by the screen. The done page shows modifyEn or modifyCh depending on
     * isYuy, and the done press writes both into m.
     */
    public void setModifyCh(String modifyCh) {
        this.modifyCh = modifyCh;
    }

    public void setModifyEn(String modifyEn) {
        this.modifyEn = modifyEn;
    }

    public String getModifyCh() {
        return modifyCh;
    }

    public String getModifyEn() {
        return modifyEn;
    }

    /**
     * Start empty, so unless a setter runs first, the done page's modifier line shows nothing and
     * m receives empty sauce text.
     */
    private String modifyCh = "";
    private String modifyEn = "";

    /**
     * Binds one of three page kinds: the cancel page at 0, the done page at mData.size() + 1, and
     * group pages in between.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Uses the holder's current layout position instead of the argument to decide which page
        // kind to build.
        position = holder.getLayoutPosition();
        if (tipIsShowing) {
            holder.ll_bg.setBackgroundResource(R.drawable.round_gray);
        } else {
            holder.ll_bg.setBackgroundResource(R.drawable.round_white2);
        }
        // Cancel page: the list and title are hidden, and baseLayout is rebuilt on every bind.
        // removeAllViews must run first, or the buttons would pile up on each rebind.
        if (position == 0) {
            holder.tip.setText("");
            holder.listView.setVisibility(View.GONE);
            holder.tv_regular.setVisibility(View.GONE);
            holder.baseLayout.setVisibility(View.VISIBLE);
            holder.baseLayout.removeAllViews();
            holder.baseLayout.setOrientation(LinearLayout.VERTICAL);
            final Button b = new Button(mContext);
            b.setText(R.string.cancel);
            b.setTextSize(25);
            // With the bilingual setting on and isYuy false, the cancel label becomes a two-line
            // bilingual text.
            if (!isYuy && DiSettings.chinese_and_other) {
                b.setText("取消\nHủy bỏ");
            }
            b.setBackgroundResource(R.drawable.cancel_round_bg);
            // Square button half the page width; with itemWith 554 that is 277 px. setMargins
            // takes raw pixels, so the 90 px top gap is not scaled by density.
            LinearLayout.LayoutParams la = new LinearLayout.LayoutParams((int) (itemWith * 0.5), (int) (itemWith * 0.5));
            la.setMargins(0, 90, 0, 0);
            b.setLayoutParams(la);
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 50, 0, 0);
            linearLayout.setLayoutParams(params);
            final Button enB = new Button(mContext);
            // The language buttons are 120 x 45 dp, converted through DensityUtil so they keep
            // their size across screens.
            enB.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 120), DensityUtil.dip2px(mContext, 45)));
            enB.setText("English");
            enB.setTextColor(Color.BLACK);
            final Button chB = new Button(mContext);
            chB.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 120), DensityUtil.dip2px(mContext, 45)));
            // With isYuy true the English half uses left_g and the Chinese half right_b; otherwise
            // the two are swapped, so the pair marks the current language.
            if (isYuy) {
                enB.setBackgroundResource(R.drawable.left_g);
                chB.setBackgroundResource(R.drawable.right_b);
            } else {
                enB.setBackgroundResource(R.drawable.left_b);
                chB.setBackgroundResource(R.drawable.right_g);
            }
            // The Chinese button names both languages when the bilingual setting is on.
            if (DiSettings.chinese_and_other) {
                chB.setText("中文 / Viet");
            } else {
                chB.setText("中文");
            }
            chB.setTextColor(Color.BLACK);
            linearLayout.addView(enB);
            linearLayout.addView(chB);
            holder.baseLayout.addView(b);
            // The language toggle is added only when s_main_lang_show is set or the app language
            // preference is not "en"; the cancel button is always shown.
            if (DiSettings.s_main_lang_show || !DiApplication.getPrefAppLang().equals("en")) {
                holder.baseLayout.addView(linearLayout);
            }
            b.setOnClickListener(cancelOnClickListener);
            // Each toggle ignores a press for the language already active. Otherwise it flips
            // isYuy first and then calls the screen's listener, which therefore sees the new
            // value.
            enB.setOnClickListener(v -> {
                if (isYuy) return;
                isYuy = true;
                enOnClickListener.onClick(v);
            });
            chB.setOnClickListener(v -> {
                if (!isYuy) return;
                isYuy = false;
                chOnClickListener.onClick(v);
            });
            holder.dishName.setText("");
        } else if (position == mData.size() + 1) {
            holder.tip.setText("");
            holder.listView.setVisibility(View.GONE);
            holder.tv_regular.setVisibility(View.GONE);
            holder.baseLayout.setVisibility(View.VISIBLE);
            holder.baseLayout.removeAllViews();
            final Button b = new Button(mContext);
            holder.tip.setVisibility(View.VISIBLE);
            // The modifier row stays hidden here, and its tag is reset to false.
            holder.ll_mdf.setVisibility(View.GONE);
            holder.ll_mdf.setTag(false);
            b.setText(R.string.done);
            b.setTextSize(25);
            // "Add to cart" when isYuy and "OK" otherwise; a two-line bilingual OK replaces either
            // when the bilingual setting applies without isYuy.
            if (isYuy) {
                b.setText("Add to cart");
            } else {
                b.setText("OK");
            }
            if (!isYuy && DiSettings.chinese_and_other) {
                b.setText("OK\nChắc chắn");
            }
            b.setBackgroundResource(R.drawable.done_round_bg);
            LinearLayout.LayoutParams la = new LinearLayout.LayoutParams((int) (itemWith * 0.5), (int) (itemWith * 0.5));
            la.setMargins(0, 100, 0, 0);
            b.setLayoutParams(la);
            holder.baseLayout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);

            LinearLayout linearLayout2 = new LinearLayout(mContext);
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout2.setGravity(Gravity.CENTER);
            TextView num_str = new TextView(mContext);
            num_str.setText(R.string.edit_qty);
            num_str.setGravity(Gravity.CENTER);
            if (!isYuy && DiSettings.chinese_and_other) {
                num_str.setText("数量\nSố lượng");
            }
            num_str.setTextColor(Color.BLACK);
            num_str.setTextSize(22);
            num_str.setPadding(0, 0, 5, 10);
            linearLayout.addView(num_str);
            ImageView subtraction = new ImageView(mContext);
            subtraction.setLayoutParams(new LinearLayout.LayoutParams(80, 80));
            subtraction.setImageResource(R.drawable.subtract_changfangxing);
            // Quantity starts at 1. The minus button never goes below 1, and the plus has no upper
            // bound. The stepper is rebuilt on each bind, so a rebind resets the chosen quantity
            // to 1.
            final TextView num = new TextView(mContext);
            num.setText(R.string.label_qty);
            num.setTextColor(Color.BLACK);
            num.setTextSize(30);
            num.setText("1");
            ImageView add = new ImageView(mContext);
            add.setLayoutParams(new LinearLayout.LayoutParams(80, 80));
            add.setImageResource(R.drawable.add_changfangxing);
            num.setPadding(14, 0, 14, 0);
            subtraction.setOnClickListener(v -> {
                int old = Integer.parseInt(num.getText().toString());
                if (old > 1) {
                    num.setText(old - 1 + "");
                }
            });
            add.setOnClickListener(v -> {
                int old = Integer.parseInt(num.getText().toString());
                num.setText(old + 1 + "");
            });
            linearLayout2.addView(subtraction);
            linearLayout2.addView(num);
            linearLayout2.addView(add);
            holder.baseLayout.addView(linearLayout);
            holder.baseLayout.addView(linearLayout2);
            // INVISIBLE rather than GONE keeps the rows' space, so the done button sits at the
            // same height whether or not the stepper is shown.
            if (justMdf) {
                linearLayout.setVisibility(View.INVISIBLE);
                linearLayout2.setVisibility(View.INVISIBLE);
            }
            holder.baseLayout.addView(b);
            TextView modifyView = new TextView(mContext);
            // Shows the modifier text for the current language, or nothing when it is null.
            modifyView.setText(StringUtils.ifNull(isYuy ? modifyEn : modifyCh, ""));
            modifyView.setTextSize(24);
            modifyView.setTextColor(Color.parseColor("#297BB4"));
            modifyView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams paramV = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramV.setMargins(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 25), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 10));
            modifyView.setLayoutParams(paramV);
            holder.baseLayout.addView(modifyView);

            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets the activity's static mNoTouchTime to 0 before checking; every
                    // selection method below does the same.
                    GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                    int sNum;
                    // Reads the stepper; text that does not parse falls back to a quantity of 1.
                    try {
                        sNum = Integer.parseInt(num.getText().toString());
                    } catch (Exception ex) {
                        sNum = 1;
                    }
                    // Checks slots 1 to selectMap.size() - 2, which are pages 2 to mData.size().
                    // Slot 0 (page 1) and the last slot holding m are skipped. Slot i's items are
                    // mData.get(i + 1), and its rule is selectNum[i - 1].
                    for (int i = 0; i < selectMap.size() - 1; i++) {
                        if (i == 0) continue;
                        List<Menux> l = selectMap.get(i);
                        // A group with nothing chosen passes when its first item's English name
                        // contains "(normal". A missing or empty group list throws here; the
                        // exception is swallowed and the normal checks below still run.
                        try {
                            if (l.size() == 0 && mData.get(i + 1).get(0).getDesen().toLowerCase().contains("(normal")) {
                                continue;
                            }
                        } catch (Exception ex) {

                        }
                        int select = 0;
                        for (int j = 0; j < l.size(); j++) {
                            // A chosen item whose sub-options exist but none is chosen (see
                            // showSroll) stops the done press and scrolls back. The target is
                            // position i + 1, or i when slot i is the last group.
                            if (l.get(j).getSelect() != 0 && showSroll(l.get(j), mData.get(i + 1), l)) {
                                if (i == selectMap.size() - 2) {
                                    popwRecyclerView.smoothScrollToPosition(i);
                                } else {
                                    popwRecyclerView.smoothScrollToPosition(i + 1);
                                }
                                return;
                            }
                            // Sub-options, whose pinyin contains "/", are left out of the count,
                            // so only main choices are measured against the rule.
                            if (l.get(j).getPinyin() != null && l.get(j).getPinyin().contains("/")) {

                            } else {
                                select += l.get(j).getSelect();
                            }
                        }
                        // least and need come from the same rule string. A least of -1 switches
                        // from the minimum check to the exact-count check below.
                        int least = StringUtils.getSelectLeast(selectNum[i - 1]);
                        int need = StringUtils.getSelectLimit(selectNum[i - 1]);
                        // Rules apply only when less_than_fixed_value is off. Minimum check: with
                        // extra[i] at 0, fewer than least choices scrolls back and shows
                        // can_select2 filled with least. Exact check: with extra[i - 1] at 0, a
                        // count other than need scrolls back without a message, unless need is 0
                        // or 2018. Example: need 2 with one choice stops the press; need 0 always
                        // passes.
                        if (!DiSettings.less_than_fixed_value) {
                            if (least != -1) {
                                if (extra[i] == 0) {
                                    if (select < least) {
                                        if (i == selectMap.size() - 2) {
                                            popwRecyclerView.smoothScrollToPosition(i);
                                        } else {
                                            popwRecyclerView.smoothScrollToPosition(i + 1);
                                        }
                                        ToastUtil.showFail(mContext, String.format(mContext.getString(R.string.can_select2), least)).show();
                                        return;
                                    }
                                }
                            } else {
                                if (extra[i - 1] == 0) {
                                    if (select != need && need != 0 && need != 2018) {
                                        if (i == selectMap.size() - 2) {
                                            popwRecyclerView.smoothScrollToPosition(i);
                                        } else {
                                            popwRecyclerView.smoothScrollToPosition(i + 1);
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    // Without the order cache, slot 0 is replaced by an empty list, so page 1's
                    // items are not passed on. With the cache, slot 0 keeps the page 1 list stored
                    // while binding.
                    if (!DiSettings.enable_order_cache) selectMap.put(0, new ArrayList<>());
                    if (!selectMap.isEmpty()) {
                        // The last slot is [m] from construction, so this writes the modifier text
                        // into the combo item itself.
                        Menux menux = selectMap.get(selectMap.size() - 1).get(0);
                        menux.setAddSauceEn(modifyEn);
                        menux.setAddSauceZh(modifyCh);
                    }
                    // Hands over all slots, the extra counts, the chosen quantity, the order or
                    // null, justMdf and bgdata; the last two arguments are always null and 0 here.
                    doneOnClickListener.done(selectMap, extra, sNum, order, justMdf, bgdata, null, 0);
                }
            });
            holder.dishName.setText("");
        } else {
            // Group page: only listView is shown, and baseLayout and the nested recyclerView are
            // hidden.
            holder.tip.setVisibility(View.VISIBLE);

            holder.baseLayout.setVisibility(View.GONE);
            holder.listView.setVisibility(View.VISIBLE);
            holder.recyclerView.setVisibility(View.GONE);
            // list is this page's items; select is its slot, position - 1.
            List<Menux> list = mData.get(position);
            List<Menux> select = selectMap.get(position - 1);
            // A group with a single item and nothing chosen selects that item automatically. Its
            // count is set to 1 and it is added to the slot, so the group passes the done check
            // without a tap.
            if (list.size() == 1 && select.size() == 0) {
                list.get(0).setSelect(1);
                select.add(list.get(0));
            }
            String atitle = getTitle2(list);
            if (atitle.equals("")) {
                holder.tv_regular.setVisibility(View.GONE);
            } else {
                holder.tv_regular.setVisibility(View.VISIBLE);
                holder.tv_regular.setText(atitle);
            }

            holder.baseLayout.removeAllViews();
            // Page 1 has no rule string, because selectNum starts at page 2, so its tip is
            // INVISIBLE and keeps its space.
            if (position == 1) {
                holder.tip.setText("");
                holder.tip.setVisibility(View.INVISIBLE);
            } else {
                // anySelect rules show the any_select text; other rules show can_select filled
                // with getSelectNumStr. In either case a matching GpTitle message for this combo
                // and page replaces the text.
                if (StringUtils.anySelect(selectNum[position - 2])) {
                    holder.tip.setText(mContext.getString(R.string.any_select));
                    holder.tip.setVisibility(View.VISIBLE);
                    if (!isYuy && DiSettings.chinese_and_other) {
                        holder.tip.setGravity(Gravity.CENTER);
                        holder.tip.setText("- 请选择任意样 -\nVui lòng chọn bất kỳ mục\r\n\u00A0nào");
                        holder.tip.setTextSize(14);
                    }
                    String title = checkGpTitle(m.getMenuguid(), position);
                    if (!title.isEmpty()) {
                        holder.tip.setText(title);
                    }
                    // The tip carries its page position as a tag. The long press forwards the view
                    // with m's guid and returns false, leaving the long press unconsumed.
                    holder.tip.setTag(position);
                    holder.tip.setOnLongClickListener(v -> {
                        tipOnLongClickListener.clickMenu(v, m.getMenuguid());
                        return false;
                    });
                    holder.ll_mdf.setVisibility(View.GONE);
                    holder.ll_mdf.setTag(false);
                } else {
                    holder.tip.setVisibility(View.VISIBLE);
                    holder.ll_mdf.setVisibility(View.GONE);
                    holder.ll_mdf.setTag(false);
                    holder.tip.setText(String.format(mContext.getString(R.string.can_select), StringUtils.getSelectNumStr(selectNum[position - 2])));
                    if (!isYuy && DiSettings.chinese_and_other) {
                        holder.tip.setGravity(Gravity.CENTER);
                        holder.tip.setText(String.format(mContext.getString(R.string.can_select), StringUtils.getSelectNumStr(selectNum[position - 2])) + "\n" + "Vui lòng chọn " + StringUtils.getSelectNumStr(selectNum[position - 2]) + " mục");
                        holder.tip.setTextSize(14);
                    }
                    String title = checkGpTitle(m.getMenuguid(), position);
                    if (!title.isEmpty()) {
                        holder.tip.setText(title);
                    }
                    holder.tip.setTag(position);
                    holder.tip.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            tipOnLongClickListener.clickMenu(v, m.getMenuguid());
                            return false;
                        }
                    });
                }
            }
            // The tag is set to this position just before the check, so the test comes down to
            // whether the list has an adapter yet. The first bind creates a SetDinGpSelectAdapter,
            // and later binds only refresh it. An exception from the check or the cast falls back
            // to a new adapter.
            Integer pp = position;
            holder.listView.setTag(pp);
            try {
                if (holder.listView.getAdapter() == null || holder.listView.getTag() == null || (Integer) holder.listView.getTag() != position) {
                    // With the order cache on, slot 0 points at page 1's whole item list, not only
                    // the chosen items.
                    if (DiSettings.enable_order_cache && position == 1) {
                        selectMap.put(0, list);
                    }
                    holder.listView.setAdapter(new SetDinGpSelectAdapter(mContext, list, position, holder));
                } else {
                    ((SetDinGpSelectAdapter) holder.listView.getAdapter()).notifyDataSetChanged();
                }
            } catch (Exception ex) {
                if (DiSettings.enable_order_cache && position == 1) {
                    selectMap.put(0, list);
                }
                holder.listView.setAdapter(new SetDinGpSelectAdapter(mContext, list, position, holder));
            }
            // Returns false so the ListView keeps its own touch and scroll handling.
            holder.listView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });

            // English mode prefers desen and falls back to boxchn when desen is blank; the other
            // mode does the reverse.
            String menuName;
            if (isYuy) {
                if (!m.getDesen().trim().isEmpty()) {
                    menuName = m.getDesen();
                } else {
                    menuName = m.getBoxchn();
                }
            } else {
                if (!m.getBoxchn().trim().isEmpty()) {
                    menuName = m.getBoxchn();
                } else {
                    menuName = m.getDesen();
                }
            }
            // Unless the name mentions "upgrade drink" in any case, a leading "/" is dropped and
            // the = - > , characters are removed: "/Combo-A=" becomes "ComboA".
            if (!menuName.toLowerCase().contains("upgrade drink")) {
                if (menuName.startsWith("/")) {
                    menuName = menuName.substring(1);
                }
                menuName = menuName.replace("=", "").replace("-", "").replace(">", "").replace(",", "");
            }
            String departName;
            // With combo_department on, " - " and the first item's department follow the name. An
            // empty list throws here, and the suffix is left empty.
            try {
                if (DiSettings.combo_department) {
                    departName = " - " + list.get(0).getDeptname();
                } else {
                    departName = "";
                }
            } catch (Exception e) {
                departName = "";
            }
            // The text is the name, then the department, then the pinjie suffix, for example
            // "ComboA - Grill/Coke".
            holder.dishName.setText(menuName + departName + pinjie);

            // In the bilingual mode, a name that starts with a non-Chinese character, for a combo
            // with a Chinese name, is split at getFirstChIndex. The leading label goes on one line
            // and the rest, with its suffixes, on the next. Any failure in the split keeps the
            // one-line text set above.
            if (!isYuy && DiSettings.chinese_and_other && !m.getBoxchn().equals("") && !StringUtils.isChinese(menuName.charAt(0))) {
                try {
                    int index = StringUtils.getFirstChIndex(menuName);
                    String label = menuName.substring(0, index);
                    String menuNameCh = menuName.substring(index, menuName.length());
                    holder.dishName.setText(label + '\n' + menuNameCh + departName + pinjie);
                } catch (Exception ex1) {

                }
            }
        }
    }

    // 已选菜品带有子选项但子选项都未选时返回 true
    protected boolean showSroll(Menux nowM, List<Menux> menuxes, List<Menux> selects) {
        // nowM's place N counts only main items (pinyin without "/") from 1, and its sub-options
        // are items whose pinyin contains "/N". Example: with main items Burger and Fries and
        // sauces tagged "/2", Fries gets N = 2, and the method returns true until a "/2" sauce in
        // selects has a nonzero count. An item missing from the main items, or one with no
        // sub-options, gives false.
        List<Menux> listx = new ArrayList<>();
        for (Menux mxx : menuxes) {
            if (mxx.getPinyin() != null && mxx.getPinyin().contains("/")) {

            } else {
                listx.add(mxx);
            }
        }
        int select = 0;
        boolean isFind = false;
        for (int i = 0; i < listx.size(); i++) {
            if (listx.get(i).getMenuguid().equals(nowM.getMenuguid())) {
                select = i + 1;
                isFind = true;
                break;
            }
        }
        if (isFind) {
            isFind = false;
            for (Menux m : menuxes) {
                if (m.getPinyin() != null && m.getPinyin().contains("/" + select)) {
                    isFind = true;
                    break;
                }
            }
            if (isFind) {
                for (Menux s : selects) {
                    if (s.getPinyin() != null && s.getPinyin().contains("/" + select)) {
                        if (s.getSelect() != 0) {
                            return false;
                        }
                    }
                }
            } else {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Puts all six modifier tabs back to the unselected look: gray, not bold, transparent
     * background, and tag false, which is the flag changeMenux2 and changeMenux read.
     */
    private void changeLayout(MyViewHolder holder) {
        holder.tv_no.setTextColor(Color.parseColor("#949494"));
        holder.tv_no.setTag(false);
        holder.tv_no.getPaint().setFakeBoldText(false);
        holder.tv_add.setTextColor(Color.parseColor("#949494"));
        holder.tv_add.setTag(false);
        holder.tv_add.getPaint().setFakeBoldText(false);
        holder.tv_less.setTextColor(Color.parseColor("#949494"));
        holder.tv_less.setTag(false);
        holder.tv_less.getPaint().setFakeBoldText(false);
        holder.tv_extra.setTextColor(Color.parseColor("#949494"));
        holder.tv_extra.setTag(false);
        holder.tv_extra.getPaint().setFakeBoldText(false);
        holder.tv_change.setTextColor(Color.parseColor("#949494"));
        holder.tv_change.setTag(false);
        holder.tv_change.getPaint().setFakeBoldText(false);
        holder.tv_only.setTextColor(Color.parseColor("#949494"));
        holder.tv_only.setTag(false);
        holder.tv_only.getPaint().setFakeBoldText(false);
        //去掉背景
        holder.tv_no.setBackgroundColor(Color.TRANSPARENT);
        holder.tv_add.setBackgroundColor(Color.TRANSPARENT);
        holder.tv_less.setBackgroundColor(Color.TRANSPARENT);
        holder.tv_extra.setBackgroundColor(Color.TRANSPARENT);
        holder.tv_change.setBackgroundColor(Color.TRANSPARENT);
        holder.tv_only.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Rewrites m's two names with the modifier chosen in holder's tabs. Items with guid "normal"
     * or 406491253 are left untouched.
     */
    private void changeMenux2(Menux m, MyViewHolder holder) {
        if (m.getMenuguid().equals("406491253") || m.getMenuguid().equals("normal")) {
            return;
        }
        try {
            // Leading modifier words are stripped in chain order, so "Add Onion" becomes "Onion",
            // and a stacked "Add No Onion" also ends as "Onion", because each replaceAll runs on
            // the previous result.
            String desen = m.getDesen().replaceAll("^Add ", "").replaceAll("^Less ", "").replaceAll("^No ",
                    "").replaceAll("^Extra ", "").replaceAll("^Change ", "").replaceAll("^Only ", "").replaceAll("^加",
                    "").replaceAll("^少", "").replaceAll("^改", "").replaceAll("^不要", "").replaceAll("^多", "").replaceAll("^只要", "");
            m.setDesen(desen);
            String boxchn = m.getBoxchn().replaceAll("^Add ", "").replaceAll("^Less ", "").replaceAll("^Change ", "").replaceAll(
                    "^No ", "").replaceAll("^Extra ", "").replaceAll("^Only ", "").replaceAll("^加", "").replaceAll("^少", "").replaceAll("^改", "").replaceAll("^多", "").replaceAll("^只要", "").replaceAll("^不要", "");
            m.setBoxchn(boxchn);
            // The first tab with a true tag wins, checked in the order add, less, change, no,
            // extra, only. Empty names stay empty. boxchn gets the Chinese prefix when it contains
            // Chinese and the English word otherwise, so "Onion" with less becomes "Less Onion".
            // With no tab set, both names keep their stripped form.
            if (holder.tv_add.getTag() != null && (boolean) holder.tv_add.getTag()) {
                if (!desen.equals("")) {
                    m.setDesen("Add " + desen);
                }
                if (!boxchn.equals("")) {
                    if (StringUtils.isContainChinese(boxchn)) {
                        m.setBoxchn("加" + boxchn);
                    } else {
                        m.setBoxchn("Add " + boxchn);
                    }
                }
            } else if (holder.tv_less.getTag() != null && (boolean) holder.tv_less.getTag()) {
                if (!desen.equals("")) {
                    m.setDesen("Less " + desen);
                }
                if (!boxchn.equals("")) {
                    if (StringUtils.isContainChinese(boxchn)) {
                        m.setBoxchn("少" + boxchn);
                    } else {
                        m.setBoxchn("Less " + boxchn);
                    }
                }
            } else if (holder.tv_change.getTag() != null && (boolean) holder.tv_change.getTag()) {
                if (!desen.equals("")) {
                    m.setDesen("Change " + desen);
                }
                if (!boxchn.equals("")) {
                    if (StringUtils.isContainChinese(boxchn)) {
                        m.setBoxchn("改" + boxchn);
                    } else {
                        m.setBoxchn("Change " + boxchn);
                    }
                }
            } else if (holder.tv_no.getTag() != null && (boolean) holder.tv_no.getTag()) {
                if (!desen.equals("")) {
                    m.setDesen("No " + desen);
                }
                if (!boxchn.equals("")) {
                    if (StringUtils.isContainChinese(boxchn)) {
                        m.setBoxchn("不要" + boxchn);
                    } else {
                        m.setBoxchn("No " + boxchn);
                    }
                }
            } else if (holder.tv_extra.getTag() != null && (boolean) holder.tv_extra.getTag()) {
                if (!desen.equals("")) {
                    m.setDesen("Extra " + desen);
                }
                if (!boxchn.equals("")) {
                    if (StringUtils.isContainChinese(boxchn)) {
                        m.setBoxchn("多" + boxchn);
                    } else {
                        m.setBoxchn("Extra " + boxchn);
                    }
                }
            } else if (holder.tv_only.getTag() != null && (boolean) holder.tv_only.getTag()) {
                if (!desen.equals("")) {
                    m.setDesen("Only " + desen);
                }
                if (!boxchn.equals("")) {
                    if (StringUtils.isContainChinese(boxchn)) {
                        m.setBoxchn("只要" + boxchn);
                    } else {
                        m.setBoxchn("Only " + boxchn);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only at the position it
     * was built for, and a page's ListView adapter is only refreshed at that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Group pages plus the cancel page at 0 and the done page at the end; three groups give five
     * positions.
     */
    @Override
    public int getItemCount() {
        return mData.size() + 2;
    }

    /**
     * @param nowPosition 当前显示的pager
     */
    private boolean selected(int nowPosition, final Menux m, List<Menux> nows) {
        // Adds one to m's count on page nowPosition unless the group's limit blocks it, and
        // returns false only in that blocked case. It follows the same steps as
        // selectedForSetDinGp but reads the limit from selectNum[nowPosition - 1].
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        List<Menux> list = selectMap.get(nowPosition - 1);
        int selectNum2 = StringUtils.getSelectLimit(selectNum[nowPosition - 1]);
        int select = 0;
        // A sub-option counts against the choices sharing its exact pinyin. A "-" in its pinyin
        // overrides the limit with the single character after it.
        if (m.getPinyin() != null && m.getPinyin().contains("/")) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getPinyin().equals(m.getPinyin())) {
                    select += list.get(i).getSelect();
                }
            }

            if (m.getPinyin() != null && m.getPinyin().contains("-")) {
                try {
                    String pinyin = m.getPinyin();
                    String num = pinyin.substring(pinyin.indexOf("-") + 1, pinyin.indexOf("-") + 2);
                    selectNum2 = StringUtils.txtToInt(num);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getPinyin() == null || !list.get(i).getPinyin().contains("/")) {
                    select += list.get(i).getSelect();
                }
            }
        }

        // Once the count reaches a nonzero extra, the pages refresh so the included-price display
        // redraws.
        int ns = extra[nowPosition - 1];
        if (select >= ns && ns != 0) {
            notifyDataSetChanged();
        }
        // At the limit, a limit of 1 swaps out the chosen item of the same kind; otherwise the tap
        // is refused with cannot_select2, unless extra allows it.
        if (select == selectNum2 && selectNum2 != 0 && extra[nowPosition - 1] != 1) {
            if (nows.size() != 1 && selectNum2 == 1) {
                if (m.getPinyin() != null && m.getPinyin().contains("/")) {
                    for (int i = 0; i < nows.size(); i++) {
                        Menux menux = nows.get(i);
                        if (!menux.getPinyin().contains("/")) {
                            continue;
                        }
                        if (menux.getSelect() == 1) {
                            deselected(nowPosition, menux, 0);
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < nows.size(); i++) {
                        Menux menux = nows.get(i);
                        if (menux.getSelect() == 1) {
                            deselected(nowPosition, menux, 0);
                            break;
                        }
                    }
                }
            } else {
                if (select < extra[nowPosition - 1] || extra[nowPosition - 1] == 0) {
                    ToastUtil.showFail(mContext, String.format(mContext.getString(R.string.cannot_select2), selectNum2)).show();
                    return false;
                } else {
                    notifyDataSetChanged();
                }
            }
        }

        // Raises the shared count and adds m to the slot once, matched by guid.
        m.setSelect(m.getSelect() + 1);
        boolean exist = false;
        // judge exist
        for (int i2 = 0; i2 < list.size(); i2++) {
            if (list.get(i2).getMenuguid().equals(m.getMenuguid())) {
                exist = true;
                break;
            }
        }
        if (!exist) {
            list.add(m);
        }
        if (m.getPinyin() != null && m.getPinyin().contains("/")) {
            int select2 = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getPinyin().equals(m.getPinyin())) {
                    select2 += list.get(i).getSelect();
                }
            }
        } else {
            int select2 = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getPinyin() == null || !list.get(i).getPinyin().contains("/")) {
                    select2 += list.get(i).getSelect();
                }
            }
        }
        if (m.getPinyin() == null || !m.getPinyin().contains("/")) {
            int select3 = 0;
            String menuGuid = m.getMenuguid();
            for (int i = 0; i < nows.size(); i++) {
                Menux menux = nows.get(i);
                if (menux.getPinyin() == null || !menux.getPinyin().contains("/")) {
                    select3++;
                    if (menux.getMenuguid().equals(menuGuid)) {
                        break;
                    }
                }
            }

            for (Menux menux : nows) {
                if (menux.getPinyin() != null && menux.getPinyin().contains("/" + select3)) {
                    return true;
                }
            }

            return true;
        } else {
            return true;
        }
    }


    /**
     * Adds one to m's count on page nowPosition unless the group's limit blocks it. It returns
     * false only when the limit toast is shown; every other path returns true. The slot is
     * selectMap.get(nowPosition - 1), and the limit comes from selectNum[nowPosition - 2], this
     * adapter's numbering for the page's rule.
     */
    private boolean selectedForSetDinGp(int nowPosition, final Menux m, List<Menux> nows) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        List<Menux> list = selectMap.get(nowPosition - 1);
        int selectNum2 = StringUtils.getSelectLimit(selectNum[nowPosition - 2]);
        int select = 0;
        // Sub-options, whose pinyin contains "/", are counted against the choices sharing exactly
        // the same pinyin, so each sub-group has its own count; main items are counted together,
        // with sub-options left out.
        if (m.getPinyin() != null && m.getPinyin().contains("/")) {
            for (int i = 0; i < list.size(); i++) {
                if (m.getPinyin().equals(list.get(i).getPinyin())) {
                    select += list.get(i).getSelect();
                }
            }

            // A "-" in a sub-option's pinyin overrides the limit with the single character after
            // the first "-", turned into a number by txtToInt; for "x/2-3" that character is "3".
            // A failure leaves the page limit in place.
            if (m.getPinyin() != null && m.getPinyin().contains("-")) {
                try {
                    String pinyin = m.getPinyin();
                    String num = pinyin.substring(pinyin.indexOf("-") + 1, pinyin.indexOf("-") + 2);
                    selectNum2 = StringUtils.txtToInt(num);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getPinyin() == null || !list.get(i).getPinyin().contains("/")) {
                    select += list.get(i).getSelect();
                }
            }
        }

        // Once the count reaches a nonzero extra for this slot, the pages refresh so prices
        // redraw.
        int ns = extra[nowPosition - 1];
        if (select >= ns && ns != 0) {
            notifyDataSetChanged();
        }
        // At the limit (limit nonzero, extra not 1), a limit of 1 on a page with more than one
        // item deselects the first item of the same kind whose count is exactly 1, so the new tap
        // replaces it like a radio group. Otherwise the tap is refused with cannot_select2, unless
        // extra is nonzero and no greater than the count. Example: limit 2, two chosen, extra 0
        // gives the toast and false.
        if (select == selectNum2 && selectNum2 != 0 && extra[nowPosition - 1] != 1) {
            if (nows.size() != 1 && selectNum2 == 1) {
                if (m.getPinyin() != null && m.getPinyin().contains("/")) {
                    for (int i = 0; i < nows.size(); i++) {
                        Menux menux = nows.get(i);
                        if (menux.getPinyin() == null || !menux.getPinyin().contains("/")) {
                            continue;
                        }
                        if (menux.getSelect() == 1) {
                            deselected(nowPosition, menux, 0);
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < nows.size(); i++) {
                        Menux menux = nows.get(i);
                        if (menux.getSelect() == 1) {
                            deselected(nowPosition, menux, 0);
                            break;
                        }
                    }
                }
            } else {
                if (select < extra[nowPosition - 1] || extra[nowPosition - 1] == 0) {
                    ToastUtil.showFail(mContext, String.format(mContext.getString(R.string.cannot_select2), selectNum2)).show();
                    return false;
                } else {
                    notifyDataSetChanged();
                }
            }
        }

        // Raises the count on the shared Menux and adds it to the slot only if no entry has the
        // same guid, so a second tap on the same item raises its count without a duplicate entry.
        m.setSelect(m.getSelect() + 1);
        boolean exist = false;
        // judge exist
        for (int i2 = 0; i2 < list.size(); i2++) {
            if (list.get(i2).getMenuguid().equals(m.getMenuguid())) {
                exist = true;
                break;
            }
        }
        if (!exist) {
            list.add(m);
        }
        if (m.getPinyin() != null && m.getPinyin().contains("/")) {
            int select2 = 0;
            for (int i = 0; i < list.size(); i++) {
                if (m.getPinyin().equals(list.get(i).getPinyin())) {
                    select2 += list.get(i).getSelect();
                }
            }
        } else {
            int select2 = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getPinyin() == null || !list.get(i).getPinyin().contains("/")) {
                    select2 += list.get(i).getSelect();
                }
            }
        }
        if (m.getPinyin() == null || !m.getPinyin().contains("/")) {
            int select3 = 0;
            String menuGuid = m.getMenuguid();
            for (int i = 0; i < nows.size(); i++) {
                Menux menux = nows.get(i);
                if (menux.getPinyin() == null || !menux.getPinyin().contains("/")) {
                    select3++;
                    if (menux.getMenuguid().equals(menuGuid)) {
                        break;
                    }
                }
            }

            for (Menux menux : nows) {
                if (menux.getPinyin() != null && menux.getPinyin().contains("/" + select3)) {
                    return true;
                }
            }

            return true;
        } else {
            return true;
        }
    }

    /**
     * Rebuilds pinjie from every slot. Each Menux with a positive price and a nonzero count adds
     * "/" and its name in the current language, falling back to the other language through
     * StringUtils.ifNull, with / = - > , removed. A chosen Coke at 1.50 and Fries-L at 2.00 give
     * "/Coke/FriesL"; unpriced choices add nothing. m in the last slot is tested the same way.
     */
    private void changePj() {
        pinjie = "";
        for (List<Menux> list : selectMap.values()) {
            for (Menux menux : list) {
                if (menux.getPrice() > 0 && menux.getSelect() != 0) {
                    String str2 = isYuy ? StringUtils.ifNull(menux.getDesen(), menux.getBoxchn()) : StringUtils.ifNull(menux.getBoxchn(), menux.getDesen());
                    String replace = str2.replace("/", "").replace("=", "").replace("-", "").replace(">", "").replace(",", "");
                    pinjie = pinjie + "/" + replace;
                }
            }
        }
        // Refreshes the list passed in as recyclerView so that dish names show the new suffix.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Sets m's count on page nowPosition to select, and removes it from the slot when that count
     * is 0.
     */
    private void deselected(int nowPosition, Menux m, int select) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        List<Menux> list = selectMap.get(nowPosition - 1);
        m.setSelect(select);
        if (select == 0) {
            list.remove(m);
        }
        //Combo  group有单选则会有子目录（/1） 取消时同时取消相关选中的子目录
        if (m.getPinyin() == null || !m.getPinyin().contains("/")) {
            // For a main item, every sub-option tagged with its 1-based place among the page's
            // main items is cleared; the second main item clears items whose pinyin contains "/2".
            // This runs for any select value, so lowering a count from 2 to 1 with the minus
            // button also clears its sub-options.
            List<Menux> mList = mData.get(nowPosition);

            int select2 = 0;
            String menuGuid = m.getMenuguid();
            for (int i = 0; i < mList.size(); i++) {
                Menux menux = mList.get(i);
                if (menux.getPinyin() != null && menux.getPinyin().contains("/")) {

                } else {
                    select2++;
                    if (menux.getMenuguid().equals(menuGuid)) {
                        break;
                    }
                }
            }
            String alias = "/" + (select2);

            for (Menux wh : mList) {
                if (wh.getPinyin() != null && wh.getPinyin().contains(alias)) {
                    wh.setSelect(0);
                    try {
                        // Removing an item that is not in the slot leaves the list unchanged.
                        list.remove(wh);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    public interface onRecyclerViewItemClickListener {
        public void onItemClick(View view, int i);
    }

    public void setOnItemClickListener() {

    }

    /**
     * Views of one page from combo_item: the tip, title and dish name; baseLayout for the cancel
     * and done pages; listView for group pages; and the ll_mdf row with six modifier tabs whose
     * tags changeLayout and changeMenux2 use.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tip;
        TextView tv_regular;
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
        LinearLayout ll_top;

        public MyViewHolder(View itemView) {
            super(itemView);
            tip = (TextView) itemView.findViewById(R.id.tip);
            dishName = (TextView) itemView.findViewById(R.id.dishName);
            tv_regular = (TextView) itemView.findViewById(R.id.tv_regular);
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

        }
    }

    /**
     * Follow-up after a tap through SelectAdapter: rebuilds pinjie, refreshes the page list, and
     * after a selection scrolls the picture strip to the chosen item. The cast expects the page
     * list to hold a SelectAdapter; SetDinGpSelectAdapter pages use doAfterSelectForSetDinGp.
     */
    public void doAfterSelect(Boolean isSelect, int position, MyViewHolder holder, Menux m) {
        changePj();
        if (holder != null) {
            holder.listView.getChildAt(position);
            SelectAdapter adapter = (SelectAdapter) holder.listView.getAdapter();
            adapter.notifyDataSetChanged();
        }
        try {
            // Deselection, or a missing picture strip, stops before any scrolling.
            if (!isSelect || rv_pics == null || hpAdapter == null)
                return;
            int c;
            // Finds the first picture whose guid matches m. No match, or a strip of three pictures
            // or fewer, means no scrolling.
            for (c = 0; c < hpAdapter.urls.size(); c++) {
                if (hpAdapter.urls.get(c).getMenuguid().equals(m.getMenuguid())) {
                    break;
                }
            }
            //如果未找到 则无需滑动
            if (c == hpAdapter.urls.size()) {
                return;
            }
            if (hpAdapter.urls.size() <= 3) {
                return;
            }
            try {
                // Pictures 0 and 1 scroll to the start; any later index c scrolls to c + 1, so
                // picture 4 scrolls to position 5.
                if (c == 0 || c == 1) {
                    c = 0;
                } else {
                    c = c + 1;
                }
                rv_pics.smoothScrollToPosition(c);
            } catch (Exception ex) {
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Same follow-up for SetDinGpSelectAdapter pages: rebuilds pinjie, refreshes the list, then
     * scrolls pictures by the same rules as doAfterSelect.
     */
    public void doAfterSelectForSetDinGp(Boolean isSelect, int position, MyViewHolder holder, Menux m) {
        changePj();
        if (holder != null) {
            holder.listView.getChildAt(position);
            SetDinGpSelectAdapter adapter = (SetDinGpSelectAdapter) holder.listView.getAdapter();
            adapter.notifyDataSetChanged();
        }
        try {
            if (!isSelect || rv_pics == null || hpAdapter == null)
                return;
            int c;
            for (c = 0; c < hpAdapter.urls.size(); c++) {
                if (hpAdapter.urls.get(c).getMenuguid().equals(m.getMenuguid())) {
                    break;
                }
            }
            //如果未找到 则无需滑动
            if (c == hpAdapter.urls.size()) {
                return;
            }
            if (hpAdapter.urls.size() <= 3) {
                return;
            }
            try {
                if (c == 0 || c == 1) {
                    c = 0;
                } else {
                    c = c + 1;
                }
                rv_pics.smoothScrollToPosition(c);
            } catch (Exception ex) {
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * True when any item whose pinyin contains "/1", a sub-option of the first main item, has a
     * nonzero count. Each item needs a non-null pinyin here.
     */
    public boolean checkSelect1(List<Menux> mlist) {
        for (Menux m : mlist) {
            if (m.getPinyin().contains("/1")) {
                if (m.getSelect() != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private String getTitle2(List<Menux> s) {
        String title = "";
        return title;
    }


    /**
     * Returns the message of the first GpTitle whose guid equals menuGuid and whose page equals
     * this position, or an empty string; an empty menuGuid skips the search.
     */
    private String checkGpTitle(String menuGuid, int position) {
        if (menuGuid.equals("")) return "";
        for (GpTitle gt : allGt) {
            if (gt.getMenuguid() != null && gt.getMenuguid().equals(menuGuid)) {
                if (gt.getPage() == position) {
                    return StringUtils.ifNull(gt.getMsg(), "");
                }
            }
        }
        return "";
    }

    /**
     * Id of the first GpTitle for menuGuid on any page, or 0 when none matches.
     */
    private int getGtid(String menuGuid) {
        for (GpTitle gt : allGt) {
            if (gt.getMenuguid() != null && gt.getMenuguid().equals(menuGuid)) {
              return gt.getId();
            }
        }
        return 0;
    }

    /**
     * Index of the first entry with the same guid as menux, or -1; entries with a null guid are
     * skipped.
     */
    private int getMenuxPosition(Menux menux, List<Menux> datas) {
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getMenuguid() != null && datas.get(i).getMenuguid().equals(menux.getMenuguid())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 是标题
     */
    private boolean isSpecialTitle(String menuName) {
        // A name is a heading when it starts with "-" or "/,-" and ends with "-", or starts with
        // "< " or "/,< " and ends with ">". "-- Drinks --" and "< Sides >" match, "Drinks -" does
        // not, and null or empty names are not headings.
        try {
            if ((menuName == null || menuName.isEmpty()) || (menuName.charAt(0) != '-' && !menuName.startsWith("/,-")) || !menuName.substring(menuName.length() - 1, menuName.length()).equals("-")) {

            } else {
                return true;
            }
            if ((menuName == null || menuName.isEmpty()) || (!menuName.startsWith("< ") && !menuName.startsWith("/,< ")) || !menuName.substring(menuName.length() - 1, menuName.length()).equals(">")) {

            } else {
                return true;
            }
        } catch (Exception ex) {

        }
        return false;
    }


    /**
     * Row adapter for one group page; pager is that page's adapter position and holder its page
     * views. Its rows' taps go through selectedForSetDinGp, deselected and
     * doAfterSelectForSetDinGp, and it reads the page rule at selectNum[pager - 2]. Taps on page 1
     * are ignored, and page 1 rows always show the selected icon.
     */
    public class SetDinGpSelectAdapter extends BaseAdapter {
        private Context context;
        private MyViewHolder holder;
        private List<Menux> list;
        private List<Menux> listX;
        private int pager;
        /**
         * Guids of chosen items whose price updateGu marked as included.
         */
        private List<String> mGuid = new ArrayList<>();

        public SetDinGpSelectAdapter(Context context, List<Menux> list, int pager, MyViewHolder holder) {
            this.context = context;
            this.list = list;
            this.pager = pager;
            this.holder = holder;
            // Main items only, without sub-options; checkSelect rebuilds it on each call.
            listX = new ArrayList<>();
            for (Menux m : list) {
                if (m.getPinyin() != null && m.getPinyin().contains("/")) {

                } else {
                    listX.add(m);
                }
            }
        }


        /**
         * Recomputes the included-price flags each time the ListView asks for the count, before it
         * builds rows, so getView reads current isHideprice values.
         */
        @Override
        public int getCount() {
            updateGu();
            return list.size();
        }

        /**
         * Marks as price-included the leading chosen items whose running count stays within this
         * page's extra. With extra 2 and A×1, B×1, C×1 in list order, A (running 1) and B (running
         * 2) are marked and C (running 3) stops the walk, so only C shows a price. An item that
         * pushes the total past the allowance is not marked, even partly.
         */
        public void updateGu() {
            mGuid.clear();
            for (Menux m : list) {
                m.setHideprice(false);
            }
            int total = 0;
            for (Menux m : list) {
                if (m.getSelect() == 0) continue;
                total += m.getSelect();
                // Page p uses extra[p - 2]; page 1 is given index 0.
                int limit = StringUtils.txtToInt(StringUtils.iif((pager - 2 >= 0), pager - 2 + "", "0"));
                if (total > extra[limit]) {
                    break;
                } else {
                    m.setHideprice(true);
                    mGuid.add(m.getMenuguid());
                }
            }
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Builds one row, which is a heading, a sub-option or a main item, and wires its tap, plus
         * and minus controls.
         */
        @Override
        public View getView(final int i, View view, ViewGroup parent) {
            final Menux m = list.get(i);
            Holder holder = null;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.select_menu_listview, null);
                holder = new Holder();
                holder.tv = (TextView) view.findViewById(R.id.tv);
                holder.image = (ImageView) view.findViewById(R.id.image);
                holder.layout = (LinearLayout) view.findViewById(R.id.layout);
                holder.num = (TextView) view.findViewById(R.id.num);
                holder.add = (ImageButton) view.findViewById(R.id.add);
                holder.subtract = (ImageButton) view.findViewById(R.id.subtract);
                holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            // 根据position设置tv的背景颜色
            if (i % 2 == 1) {
                holder.layout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#70CCCCCC")));
            } else {
                holder.layout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
            }
            String menuNamex;
            // Row names follow the same language preference as the page title: desen first when
            // isYuy, boxchn first otherwise, each falling back when blank.
            if (isYuy) {
                if (!m.getDesen().trim().equals("")) {
                    menuNamex = m.getDesen();
                } else {
                    menuNamex = m.getBoxchn();
                }
            } else {
                if (!m.getBoxchn().trim().equals("")) {
                    menuNamex = m.getBoxchn();
                } else {
                    menuNamex = m.getDesen();
                }
            }
            // Full-width params are reset first, because a recycled row may have been shrunk to 1
            // px by the hidden sub-option branch.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            // Headings show only centered gray text and are tagged true, so taps on the row or
            // checkbox do nothing.
            if (isSpecialTitle(menuNamex)) {
                holder.image.setVisibility(View.GONE);
                holder.add.setVisibility(View.GONE);
                holder.subtract.setVisibility(View.GONE);
                holder.num.setVisibility(View.GONE);
                holder.tv_price.setVisibility(View.GONE);
                String al = menuNamex;
                if (al.startsWith("/")) {
                    al = al.substring(1);
                }
                // Headings keep their "-" characters; only a leading "/" and = > , are removed, so
                // "/,-Drinks-" shows as "-Drinks-".
                al = al.replace("=", "").replace(">", "").replace(",", "");
                holder.tv.setText(al);
                holder.tv.setTextColor(Color.GRAY);
                holder.tv.setGravity(Gravity.CENTER);
                holder.layout.setTag(true);
                holder.image.setTag(true);

            } else if (m.getPinyin() != null && m.getPinyin().contains("/")) {
                // A sub-option row is shown only while its main item is chosen; otherwise it
                // shrinks to 1x1 px with no controls, and its tags are set true so taps do
                // nothing.
                boolean nx = checkSelect(m);
                if (nx == false) {
                    holder.image.setVisibility(View.GONE);
                    holder.add.setVisibility(View.GONE);
                    holder.subtract.setVisibility(View.GONE);
                    holder.num.setVisibility(View.GONE);
                    holder.tv_price.setVisibility(View.GONE);
                    holder.tv.setText("");
                    holder.layout.setTag(true);
                    holder.image.setTag(true);
                    int height = 1;
                    int width = 1;
                    holder.layout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
                    view.setLayoutParams(new AbsListView.LayoutParams(width, height));
                } else {
                    // When the main item is chosen, the checkbox is indented 60 px so the row sits
                    // under its main item.
                    LinearLayout.LayoutParams paramImage = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
                    paramImage.setMargins(60, 0, 0, 0);
                    holder.image.setLayoutParams(paramImage);
                    holder.layout.setTag(false);
                    holder.image.setTag(false);
                    holder.image.setVisibility(View.VISIBLE);
                    if (!menuNamex.toLowerCase().contains("upgrade drink")) {
                        if (menuNamex.startsWith("/")) {
                            menuNamex = menuNamex.substring(1);
                        }
                        menuNamex = menuNamex.replace("=", "").replace("-", "").replace(">", "").replace(",", "");
                    }
                    // Sold out means qty below 1 with guest_sold_out on, unless the item
                    // isHotSauce; such names get the sold_out label.
                    if (m.getQty() < 1 && DiSettings.guest_sold_out && !m.isHotSauce()) {
                        menuNamex = menuNamex + " (" + mContext.getString(R.string.sold_out) + ")";
                    }
                    holder.tv.setText(menuNamex);
                    holder.tv.setTextColor(Color.BLACK);
                    holder.tv.setGravity(Gravity.CENTER_VERTICAL);
                    holder.tv_price.setText(m.getPrice() == 0D ? "" : StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00", m.getPrice()));
                    holder.tv_price.setVisibility(View.VISIBLE);
                    try {
                        for (String s : mGuid) {
                            m.getMenuguid().equals(s);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (m.getSelect() == 0) {
                        holder.image.setBackgroundResource(R.drawable.notselected);
                    } else {
                        holder.image.setBackgroundResource(R.drawable.selected);
                    }
                    // The sub-option stepper shows only when it is chosen, the limit at
                    // selectNum[pager - 1] is not 1, and extra[pager - 1] is positive. If that
                    // extra index fails, the stepper stays visible.
                    int selectLimit = StringUtils.getSelectLimit(selectNum[pager - 1]);
                    if (m.getSelect() == 0 || selectLimit == 1) {
                        holder.num.setVisibility(View.GONE);
                        holder.add.setVisibility(View.GONE);
                        holder.subtract.setVisibility(View.GONE);
                    } else {
                        holder.num.setVisibility(View.VISIBLE);
                        holder.add.setVisibility(View.VISIBLE);
                        holder.subtract.setVisibility(View.VISIBLE);
                        try {
                            if (extra[pager - 1] > 0) {
                                holder.add.setVisibility(View.VISIBLE);
                                holder.subtract.setVisibility(View.VISIBLE);
                                holder.num.setVisibility(View.VISIBLE);
                            } else {
                                holder.num.setVisibility(View.GONE);
                                holder.add.setVisibility(View.GONE);
                                holder.subtract.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {

                        }


                    }
                    holder.num.setText(m.getSelect() + "");
                    // Sold-out rows are disabled and their text greyed; other rows are re-enabled,
                    // since a recycled view may have been disabled before.
                    if (m.getQty() < 1 && DiSettings.guest_sold_out && !m.isHotSauce()) {
                        view.setEnabled(false);
                        holder.tv.setTextColor(Color.parseColor("#969696"));
                        holder.image.setEnabled(false);
                    } else {
                        view.setEnabled(true);
                        holder.tv.setTextColor(Color.parseColor("#000000"));
                        holder.image.setEnabled(true);
                    }
                }
            } else {
                // Main item row, tagged false so it can be tapped.
                holder.layout.setTag(false);
                holder.image.setTag(false);
                holder.image.setVisibility(View.VISIBLE);
                if (!menuNamex.toLowerCase().contains("upgrade drink")) {
                    if (menuNamex.startsWith("/")) {
                        menuNamex = menuNamex.substring(1);
                    }
                    menuNamex = menuNamex.replace("=", "").replace("-", "").replace(">", "").replace(",", "");
                }
                if (m.getQty() < 1 && DiSettings.guest_sold_out && !m.isHotSauce()) {
                    menuNamex = menuNamex + " (" + mContext.getString(R.string.sold_out) + ")";
                }
                // Main items that own sub-options get a trailing "  >".
                if (checkMlist(list, m)) {
                    menuNamex += "  >";
                }
                holder.tv.setText(menuNamex);
                holder.tv.setTextColor(Color.BLACK);
                holder.tv.setGravity(Gravity.CENTER_VERTICAL);
                holder.tv_price.setText(m.getPrice() == 0D ? "" : StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00", m.getPrice()));
                holder.tv_price.setVisibility(View.VISIBLE);
                // total counts every choice on the page, sub-options included.
                int total = 0;
                for (Menux m2 : list) {
                    total += m2.getSelect();
                }
                // From page 2 on, extra[pager - 2] is the number of choices whose price counts as
                // included. While total stays within it, chosen rows show only a ",,,$" price
                // taken from boxeng, and other prices are hidden.
                if (pager - 2 >= 0) {
                    if (extra[pager - 2] > 0) {
                        try {

                            if (total > extra[pager - 2]) {
                                // An included row hides its price unless boxeng carries ",,,$".
                                // Boxeng "Cola,,,$1.00" shows "$1.00"; with a count of 3 it shows
                                // "$1.00+$" followed by price × 2 formatted with "0.00".
                                if (m.isHideprice()) {
                                    holder.tv_price.setVisibility(View.GONE);
                                    if (m.getSelect() > 0 && m.getBoxeng() != null && m.getBoxeng().contains(",,,$")) {
                                        String price = m.getBoxeng().substring(m.getBoxeng().indexOf(",,,$") + 4);
                                        holder.tv_price.setVisibility(View.VISIBLE);
                                        holder.tv_price.setText("$" + price);
                                        if (m.getSelect() > 1) {
                                            holder.tv_price.setText("$" + price + "+$" + StringUtils.formatv("0.00", (m.getPrice() * (m.getSelect() - 1))));
                                        }
                                    }
                                } else {
                                    holder.tv_price.setText(m.getPrice() == 0D ? "" : StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00", m.getPrice()));
                                    holder.tv_price.setVisibility(View.VISIBLE);
                                    // Walks the page in order, spending the allowance on chosen
                                    // items until it reaches m, so tv_price ends with m's share. A
                                    // fully covered m hides it, a partly covered m shows price ×
                                    // uncovered count, and an uncovered m shows price × count.
                                    // With allowance 2, A×1 then B×2 at 1.5: A uses 1, and B has 1
                                    // left for 2, so B shows "$1.5".
                                    int totalx = 0;
                                    for (Menux m3 : list) {
                                        totalx += m3.getSelect();
                                    }
                                    try {
                                        if (totalx > extra[pager - 2]) {
                                            int limit = extra[pager - 2];
                                            for (Menux m3 : list) {
                                                if (m3.getSelect() == 0) {
                                                    holder.tv_price.setText(m3.getPrice() == 0D ? "" : StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00", m3.getPrice()));
                                                    holder.tv_price.setVisibility(View.VISIBLE);
                                                    continue;
                                                }
                                                if (limit > 0) {
                                                    if (limit >= m3.getSelect()) {
                                                        limit = limit - m3.getSelect();
                                                        holder.tv_price.setVisibility(View.GONE);
                                                    } else {
                                                        // The amount is concatenated as a raw double, so 1.5
                                                        // shows as "$1.5" rather than a formatted "1.50".
                                                        String price = "" + (m3.getPrice() * (m3.getSelect() - limit));
                                                        limit = limit - m3.getSelect();
                                                        holder.tv_price.setText("$" + price);
                                                        holder.tv_price.setVisibility(View.VISIBLE);
                                                    }
                                                } else {
                                                    String price = "" + (m3.getPrice() * m3.getSelect());
                                                    holder.tv_price.setText("$" + price);
                                                    holder.tv_price.setVisibility(View.VISIBLE);
                                                }
                                                if (m3.getMenuguid().equals(m.getMenuguid())) {
                                                    break;
                                                }

                                            }
                                        }
                                    } catch (Exception ex) {

                                    }

                                    // A ",,,$" base price with several units replaces the text
                                    // with the base price plus price × (count - 1).
                                    if (m.getSelect() > 1 && m.getBoxeng() != null && m.getBoxeng().contains(",,,$")) {
                                        String price = m.getBoxeng().substring(m.getBoxeng().indexOf(",,,$") + 4);
                                        holder.tv_price.setText("$" + price + "+$" + StringUtils.formatv("0.00", (m.getPrice() * (m.getSelect() - 1))));
                                    }
                                }

                            } else {
                                // Within the allowance, a chosen row shows its ",,,$" price if it
                                // has one; every other row hides its price.
                                if (m.getSelect() > 0 && m.getBoxeng() != null && m.getBoxeng().contains(",,,$")) {
                                    String price = m.getBoxeng().substring(m.getBoxeng().indexOf(",,,$") + 4);
                                    holder.tv_price.setVisibility(View.VISIBLE);
                                    holder.tv_price.setText("$" + price);
                                } else {
                                    holder.tv_price.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                if (m.getSelect() == 0) {
                    holder.image.setBackgroundResource(R.drawable.notselected);
                } else {
                    holder.image.setBackgroundResource(R.drawable.selected);
                }
                // On page 1 every row shows the selected icon, whatever its count.
                if(pager -1==0) {
                    holder.image.setBackgroundResource(R.drawable.selected);
                }
                try {
                    if (extra[pager - 2] <= 0 && !DiSettings.toping_multi) {
                        holder.num.setVisibility(View.GONE);
                        holder.add.setVisibility(View.GONE);
                        holder.subtract.setVisibility(View.GONE);
                    } else {
                        holder.add.setVisibility(View.VISIBLE);
                        holder.subtract.setVisibility(View.VISIBLE);
                        holder.num.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                }
                // The final stepper rule: hidden on page 1. Otherwise it is hidden for unchosen
                // items and for a limit of 1, but a chosen item with a limit of 1 still shows it
                // when extra[pager - 1] is positive or toping_multi is on. Chosen items with other
                // limits show it unless extra[pager - 2] is 0 or less and toping_multi is off.
                if (pager - 2 < 0) {
                    holder.num.setVisibility(View.GONE);
                    holder.add.setVisibility(View.GONE);
                    holder.subtract.setVisibility(View.GONE);
                } else {
                    int selectLimit = StringUtils.getSelectLimit(selectNum[pager - 2]);
                    if (m.getSelect() == 0 || selectLimit == 1) {
                        holder.num.setVisibility(View.GONE);
                        holder.add.setVisibility(View.GONE);
                        holder.subtract.setVisibility(View.GONE);
                        if (m.getSelect() != 0 && selectLimit == 1) {
                            try {
                                if (extra[pager - 1] <= 0 && !DiSettings.toping_multi) {
                                    holder.num.setVisibility(View.GONE);
                                    holder.add.setVisibility(View.GONE);
                                    holder.subtract.setVisibility(View.GONE);
                                } else {
                                    holder.add.setVisibility(View.VISIBLE);
                                    holder.subtract.setVisibility(View.VISIBLE);
                                    holder.num.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception ex) {
                            }
                        }

                    } else {
                        holder.num.setVisibility(View.VISIBLE);
                        holder.add.setVisibility(View.VISIBLE);
                        holder.subtract.setVisibility(View.VISIBLE);
                        try {
                            if (extra[pager - 2] <= 0 && !DiSettings.toping_multi) {
                                holder.num.setVisibility(View.GONE);
                                holder.add.setVisibility(View.GONE);
                                holder.subtract.setVisibility(View.GONE);
                            } else {
                                holder.add.setVisibility(View.VISIBLE);
                                holder.subtract.setVisibility(View.VISIBLE);
                                holder.num.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception ex) {

                        }
                    }
                }
                holder.num.setText(m.getSelect() + "");
                if (m.getQty() < 1 && DiSettings.guest_sold_out && !m.isHotSauce()) {
                    view.setEnabled(false);
                    holder.tv.setTextColor(Color.parseColor("#969696"));
                    holder.image.setEnabled(false);
                } else {
                    view.setEnabled(true);
                    holder.tv.setTextColor(Color.parseColor("#000000"));
                    holder.image.setEnabled(true);
                }
                // Guid 406491253 is drawn in purple with the add_spc_icon image, and the tap
                // handlers below ignore it.
                if (m.getMenuguid().equals("406491253")) {
                    holder.tv.setTextColor(Color.parseColor("#8C04F6"));
                    holder.image.setBackgroundResource(R.drawable.add_spc_icon);
                }
            }
            // Treats a press on the checkbox as a tap when the finger moved less than 15 px on
            // both axes. On ACTION_UP, and also on ACTION_CANCEL, it runs the same toggle as a row
            // click. It returns false, leaving the event unconsumed.
            holder.image.setOnTouchListener(new View.OnTouchListener() {
                float startX, startY, stopX, stopY, distanceX, distanceY;
                boolean isClick = true;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean remaining = false;
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            // 手指按下屏幕
                            startX = event.getX();
                            startY = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            // 手指抬起
                            if (isClick) {
                                // Page 1 and rows tagged true, which are headings and hidden
                                // sub-options, do nothing.
                                if ((pager - 2 < 0)) return remaining;
                                if ((boolean) v.getTag()) return remaining;
                                // Choosing a "(normal" item zeroes every count and order quantity
                                // on the page, then selects it through the limit check. The zeroed
                                // items stay in the selectMap slot with count 0.
                                if (m.getDesen() != null && m.getDesen().toLowerCase().contains("(normal")) {
                                    for (Menux dd : list) {
                                        dd.setSelect(0);
                                        dd.setOrder_qty(0D);
                                    }
                                    if (selectedForSetDinGp(pager, m, list)) {
                                        doAfterSelectForSetDinGp(true, i, SetDinGpSelectAdapter.this.holder, m);
                                    }
                                    notifyDataSetChanged();
                                    return remaining;
                                }
                                // An item with guid "normal" is set to 1 directly, without going
                                // through selectMap or the limit check.
                                if (m.getMenuguid().equals("normal")) {
                                    for (Menux dd : list) {
                                        dd.setSelect(0);
                                        dd.setOrder_qty(0D);
                                    }
                                    m.setSelect(1);
                                    notifyDataSetChanged();
                                    return remaining;
                                }
                                if (m.getMenuguid().equals("406491253")) return remaining;
                                // An unchosen item first clears the page's normal entry and is
                                // then selected through the limit check; a chosen item is fully
                                // deselected, which also clears its sub-options.
                                if (m.getSelect() == 0) { //选中时，检查normal是否已选中
                                    unCheckedNormal(m);
                                    boolean more = selectedForSetDinGp(pager, m, list);
                                    if (more) doAfterSelectForSetDinGp(true, i, SetDinGpSelectAdapter.this.holder, m);
                                } else {
                                    deselected(pager, m, 0);
                                    doAfterSelectForSetDinGp(false, i, SetDinGpSelectAdapter.this.holder, m);
                                }
                                // Recomputes the included-price flags after the change.
                                updateGu();
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            stopX = event.getX();
                            stopY = event.getY();
                            distanceX = stopX - startX;
                            distanceY = stopY - startY;
                            if (Math.abs(distanceY) < 15 && Math.abs(distanceX) < 15) {
                                isClick = true;
                            } else {
                                isClick = false;
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            // 手指移动过程中因特殊情况被阻断
                            if (isClick) {
                                // Same guards and toggle as on ACTION_UP.
                                if (pager - 2 < 0) {
                                    return remaining;
                                }
                                if ((boolean) v.getTag()) return remaining;
                                if (m.getDesen() != null && m.getDesen().toLowerCase().contains("(normal")) {
                                    for (Menux dd : list) {
                                        dd.setSelect(0);
                                        dd.setOrder_qty(0D);
                                    }
                                    if (selectedForSetDinGp(pager, m, list)) {
                                        doAfterSelectForSetDinGp(true, i, SetDinGpSelectAdapter.this.holder, m);
                                    }
                                    notifyDataSetChanged();
                                    return remaining;
                                }
                                if (m.getMenuguid().equals("normal")) {
                                    for (Menux dd : list) {
                                        dd.setSelect(0);
                                        dd.setOrder_qty(0D);
                                    }
                                    m.setSelect(1);
                                    notifyDataSetChanged();
                                    return remaining;
                                }
                                if (m.getMenuguid().equals("406491253")) return remaining;
                                if (m.getSelect() == 0) {
                                    unCheckedNormal(m);
                                    boolean more = selectedForSetDinGp(pager, m, list);
                                    if (more) doAfterSelectForSetDinGp(true, i, SetDinGpSelectAdapter.this.holder, m);
                                } else {
                                    deselected(pager, m, 0);
                                    doAfterSelectForSetDinGp(false, i, SetDinGpSelectAdapter.this.holder, m);
                                }
                                updateGu();
                            }
                            break;
                    }
                    return remaining;
                }
            });
            // Row tap: same rules as the checkbox touch, and tags set true on headings or hidden
            // sub-options block it.
            holder.layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (pager - 2 < 0) {
                        return;
                    }
                    if ((boolean) v.getTag()) return;
                    if (m.getDesen() != null && m.getDesen().toLowerCase().contains("(normal")) {
                        for (Menux dd : list) {
                            dd.setSelect(0);
                            dd.setOrder_qty(0D);
                        }
                        if (selectedForSetDinGp(pager, m, list)) {
                            doAfterSelectForSetDinGp(true, i, SetDinGpSelectAdapter.this.holder, m);
                        }
                        notifyDataSetChanged();
                        return;
                    }
                    if (m.getMenuguid().equals("normal")) {
                        for (Menux dd : list) {
                            dd.setSelect(0);
                            dd.setOrder_qty(0D);
                        }
                        m.setSelect(1);
                        notifyDataSetChanged();
                        return;
                    }
                    if (m.getMenuguid().equals("406491253")) return;
                    if (m.getSelect() == 0) {
                        unCheckedNormal(m);
                        ((Boolean) SetDinGpSelectAdapter.this.holder.ll_mdf.getTag()).booleanValue();
                        boolean more = selectedForSetDinGp(pager, m, list);
                        if (more) {
                            doAfterSelectForSetDinGp(true, i, SetDinGpSelectAdapter.this.holder, m);
                        }
                    } else {
                        ((Boolean) SetDinGpSelectAdapter.this.holder.ll_mdf.getTag()).booleanValue();
                        deselected(pager, m, 0);
                        doAfterSelectForSetDinGp(false, i, SetDinGpSelectAdapter.this.holder, m);
                    }
                    updateGu();
                }
            });

            // Plus adds one through the same limit check, first clearing a chosen normal item; a
            // refused tap shows the toast and changes nothing.
            holder.add.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (pager - 2 < 0) {
                        return;
                    }
                    unCheckedNormal(m);
                    boolean more = selectedForSetDinGp(pager, m, list);
                    if (more) {
                        doAfterSelectForSetDinGp(true, i, SetDinGpSelectAdapter.this.holder, m);
                    }
                    updateGu();
                }
            });

            // Minus lowers the count, stopping at 0. At 0 the item leaves the slot, and deselected
            // clears its sub-options at any count.
            holder.subtract.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (pager - 2 < 0) {
                        return;
                    }
                    int selectNum = m.getSelect() - 1;
                    if (selectNum <= 0) {
                        selectNum = 0;
                    }
                    deselected(pager, m, selectNum);
                    doAfterSelectForSetDinGp(false, i, SetDinGpSelectAdapter.this.holder, m);
                    updateGu();
                }
            });

            return view;
        }

        /**
         * Choosing an ordinary item clears the page's normal entry: the first item whose desen
         * contains "(normal" or whose guid is "normal" gets count and order quantity 0. Choosing a
         * normal item itself changes nothing here.
         */
        private void unCheckedNormal(Menux m) {
            if (m.getDesen() != null && m.getDesen().toLowerCase().contains("(normal"))
                return;
            if (m.getMenuguid().equals("normal")) return;
            for (Menux mm : list) {
                if (mm.getDesen() != null && mm.getDesen().toLowerCase().contains("(normal")) {
                    mm.setSelect(0);
                    mm.setOrder_qty(0D);
                    break;
                }
                if (mm.getMenuguid().equals("normal")) {
                    mm.setSelect(0);
                    mm.setOrder_qty(0D);
                    break;
                }
            }
        }

        /**
         * Same rename as changeMenux2, using this page's holder tabs, applied only when isClick;
         * the stripped prefixes are removed either way, and the list then refreshes.
         */
        private void changeMenux(Menux m, boolean isClick) {
            if (m.getMenuguid().equals("406491253") || m.getMenuguid().equals("normal")) {
                return;
            }
            try {
                String desen = m.getDesen().replaceAll("^Add ", "").replaceAll("^Less ", "").replaceAll("^No ",
                        "").replaceAll("^Extra ", "").replaceAll("^Change ", "").replaceAll("^Only ", "").replaceAll("^加",
                        "").replaceAll("^少", "").replaceAll("^改", "").replaceAll("^不要", "").replaceAll("^多", "").replaceAll("^只要", "");
                m.setDesen(desen);
                String boxchn = m.getBoxchn().replaceAll("^Add ", "").replaceAll("^Less ", "").replaceAll("^Change ", "").replaceAll(
                        "^No ", "").replaceAll("^Extra ", "").replaceAll("^Only ", "").replaceAll("^加", "").replaceAll("^少", "").replaceAll("^改", "").replaceAll("^多", "").replaceAll("^只要", "").replaceAll("^不要", "");
                m.setBoxchn(boxchn);
                if (isClick) {
                    if (holder.tv_add.getTag() != null && (boolean) holder.tv_add.getTag()) {
                        if (!desen.equals("")) {
                            m.setDesen("Add " + desen);
                        }
                        if (!boxchn.equals("")) {
                            if (StringUtils.isContainChinese(boxchn)) {
                                m.setBoxchn("加" + boxchn);
                            } else {
                                m.setBoxchn("Add " + boxchn);
                            }
                        }
                    } else if (holder.tv_less.getTag() != null && (boolean) holder.tv_less.getTag()) {
                        if (!desen.equals("")) {
                            m.setDesen("Less " + desen);
                        }
                        if (!boxchn.equals("")) {
                            if (StringUtils.isContainChinese(boxchn)) {
                                m.setBoxchn("少" + boxchn);
                            } else {
                                m.setBoxchn("Less " + boxchn);
                            }
                        }
                    } else if (holder.tv_change.getTag() != null && (boolean) holder.tv_change.getTag()) {
                        if (!desen.equals("")) {
                            m.setDesen("Change " + desen);
                        }
                        if (!boxchn.equals("")) {
                            if (StringUtils.isContainChinese(boxchn)) {
                                m.setBoxchn("改" + boxchn);
                            } else {
                                m.setBoxchn("Change " + boxchn);
                            }
                        }
                    } else if (holder.tv_no.getTag() != null && (boolean) holder.tv_no.getTag()) {
                        if (!desen.equals("")) {
                            m.setDesen("No " + desen);
                        }
                        if (!boxchn.equals("")) {
                            if (StringUtils.isContainChinese(boxchn)) {
                                m.setBoxchn("不要" + boxchn);
                            } else {
                                m.setBoxchn("No " + boxchn);
                            }
                        }
                    } else if (holder.tv_extra.getTag() != null && (boolean) holder.tv_extra.getTag()) {
                        if (!desen.equals("")) {
                            m.setDesen("Extra " + desen);
                        }
                        if (!boxchn.equals("")) {
                            if (StringUtils.isContainChinese(boxchn)) {
                                m.setBoxchn("多" + boxchn);
                            } else {
                                m.setBoxchn("Extra " + boxchn);
                            }
                        }
                    } else if (holder.tv_only.getTag() != null && (boolean) holder.tv_only.getTag()) {
                        if (!desen.equals("")) {
                            m.setDesen("Only " + desen);
                        }
                        if (!boxchn.equals("")) {
                            if (StringUtils.isContainChinese(boxchn)) {
                                m.setBoxchn("只要" + boxchn);
                            } else {
                                m.setBoxchn("Only " + boxchn);
                            }
                        }
                    }
                }
                notifyDataSetChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * True when some item's pinyin contains "/N", where N is currentM's 1-based place among
         * main items. If currentM is not a main item, N becomes the count of all main items.
         */
        private boolean checkMlist(List<Menux> mlist, Menux currentM) {
            int select3 = 0;
            String menuGuid = currentM.getMenuguid();
            for (int i = 0; i < mlist.size(); i++) {
                Menux menux = mlist.get(i);
                if (menux.getPinyin() == null || !menux.getPinyin().contains("/")) {
                    select3++;
                    if (menux.getMenuguid().equals(menuGuid)) {
                        break;
                    }
                }
            }

            for (Menux menux : mlist) {
                if (menux.getPinyin() != null && menux.getPinyin().contains("/" + select3)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Reads the digit after the first "/" in m's pinyin and reports whether that main item,
         * counted from 1 among items without "/", has a nonzero count. "x/3" checks the third main
         * item. A missing digit, or an index past the list, throws inside the try and gives false,
         * which hides the row.
         */
        public boolean checkSelect(Menux m) {
            listX = new ArrayList<>();
            for (Menux mx : list) {
                if (mx.getPinyin() != null && mx.getPinyin().contains("/")) {

                } else {
                    listX.add(mx);
                }
            }
            String pinyin = m.getPinyin();
            try {
                String num = pinyin.substring(pinyin.indexOf("/") + 1, pinyin.indexOf("/") + 2);
                int all = Integer.parseInt(num);
                if (listX.get(all - 1).getSelect() != 0) {
                    return true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        }

        /**
         * Cached views of one row, stored as the row view's tag.
         */
        public class Holder {
            private TextView tv, num, tv_price;
            private ImageView image;
            private LinearLayout layout;
            private ImageButton add, subtract;
        }

    }

    /**
     * Variant of SetDinGpSelectAdapter that reads rules and extra counts at pager - 1 and goes
     * through selected and doAfterSelect. It has no page 1 guard and sets no touch listener on the
     * checkbox.
     */
    public class SelectAdapter extends BaseAdapter {
        private Context context;
        private MyViewHolder holder;
        private List<Menux> list;
        private List<Menux> listX;
        private int pager;
        private List<String> mGuid = new ArrayList<>();

        public SelectAdapter(Context context, List<Menux> list, int pager, MyViewHolder holder) {
            this.context = context;
            this.list = list;
            this.pager = pager;
            this.holder = holder;
            listX = new ArrayList<>();
            for (Menux m : list) {
                if (m.getPinyin() != null && m.getPinyin().contains("/")) {

                } else {
                    listX.add(m);
                }
            }
        }


        @Override
        public int getCount() {
            updateGu();
            return list.size();
        }

        public void updateGu() {
            mGuid.clear();
            for (Menux m : list) {
                m.setHideprice(false);
            }
            int total = 0;
            for (Menux m : list) {
                if (m.getSelect() == 0) continue;
                total += m.getSelect();
                // Included choices are measured against extra[pager - 1] here.
                if (total > extra[pager - 1]) {
                    break;
                } else {
                    m.setHideprice(true);
                    mGuid.add(m.getMenuguid());
                }
            }
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup parent) {
            final Menux m = list.get(i);
            Holder holder = null;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.select_menu_listview, null);
                holder = new Holder();
                holder.tv = (TextView) view.findViewById(R.id.tv);
                holder.image = (ImageView) view.findViewById(R.id.image);
                holder.layout = (LinearLayout) view.findViewById(R.id.layout);
                holder.num = (TextView) view.findViewById(R.id.num);
                holder.add = (ImageButton) view.findViewById(R.id.add);
                holder.subtract = (ImageButton) view.findViewById(R.id.subtract);
                holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            // 根据position设置tv的背景颜色
            if (i % 2 == 1) {
                holder.layout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#70CCCCCC")));
            } else {
                holder.layout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
            }
            String menuNamex;
            if (isYuy) {
                if (!m.getDesen().trim().equals("")) {
                    menuNamex = m.getDesen();
                } else {
                    menuNamex = m.getBoxchn();
                }
            } else {
                if (!m.getBoxchn().trim().equals("")) {
                    menuNamex = m.getBoxchn();
                } else {
                    menuNamex = m.getDesen();
                }
            }
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            // Heading rows match the other adapter: centered gray text, no controls, and tags true
            // so taps do nothing.
            if (isSpecialTitle(menuNamex)) {
                holder.image.setVisibility(View.GONE);
                holder.add.setVisibility(View.GONE);
                holder.subtract.setVisibility(View.GONE);
                holder.num.setVisibility(View.GONE);
                holder.tv_price.setVisibility(View.GONE);
                String al = menuNamex;
                if (al.startsWith("/")) {
                    al = al.substring(1);
                }
                al = al.replace("=", "").replace(">", "").replace(",", "");
                holder.tv.setText(al);
                holder.tv.setTextColor(Color.GRAY);
                holder.tv.setGravity(Gravity.CENTER);
                holder.layout.setTag(true);
                holder.image.setTag(true);

            } else if (m.getPinyin() != null && m.getPinyin().contains("/")) {
                // Sub-option rows collapse to 1x1 px until their main item is chosen, as in the
                // other adapter.
                boolean nx = checkSelect(m);
                if (nx == false) {
                    holder.image.setVisibility(View.GONE);
                    holder.add.setVisibility(View.GONE);
                    holder.subtract.setVisibility(View.GONE);
                    holder.num.setVisibility(View.GONE);
                    holder.tv_price.setVisibility(View.GONE);
                    holder.tv.setText("");
                    holder.layout.setTag(true);
                    holder.image.setTag(true);
                    int height = 1;
                    int width = 1;
                    holder.layout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
                    view.setLayoutParams(new AbsListView.LayoutParams(width, height));
                } else {
                    LinearLayout.LayoutParams paramImage = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
                    paramImage.setMargins(60, 0, 0, 0);
                    holder.image.setLayoutParams(paramImage);
                    holder.layout.setTag(false);
                    holder.image.setTag(false);
                    holder.image.setVisibility(View.VISIBLE);
                    if (!menuNamex.toLowerCase().contains("upgrade drink")) {
                        if (menuNamex.startsWith("/")) {
                            menuNamex = menuNamex.substring(1);
                        }
                        menuNamex = menuNamex.replace("=", "").replace("-", "").replace(">", "").replace(",", "");
                    }
                    if (m.getQty() < 1 && DiSettings.guest_sold_out && !m.isHotSauce()) {
                        menuNamex = menuNamex + " (" + mContext.getString(R.string.sold_out) + ")";
                    }
                    holder.tv.setText(menuNamex);
                    holder.tv.setTextColor(Color.BLACK);
                    holder.tv.setGravity(Gravity.CENTER_VERTICAL);
                    holder.tv_price.setText(m.getPrice() == 0D ? "" : StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00", m.getPrice()));
                    holder.tv_price.setVisibility(View.VISIBLE);
                    try {
                        for (String s : mGuid) {
                            m.getMenuguid().equals(s);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (m.getSelect() == 0) {
                        holder.image.setBackgroundResource(R.drawable.notselected);
                    } else {
                        holder.image.setBackgroundResource(R.drawable.selected);
                    }
                    // The sub-option stepper needs a chosen item, a limit other than 1 at
                    // selectNum[pager - 1], and a positive extra[pager - 1].
                    int selectLimit = StringUtils.getSelectLimit(selectNum[pager - 1]);
                    if (m.getSelect() == 0 || selectLimit == 1) {
                        holder.num.setVisibility(View.GONE);
                        holder.add.setVisibility(View.GONE);
                        holder.subtract.setVisibility(View.GONE);
                    } else {
                        holder.num.setVisibility(View.VISIBLE);
                        holder.add.setVisibility(View.VISIBLE);
                        holder.subtract.setVisibility(View.VISIBLE);
                        try {
                            if (extra[pager - 1] > 0) {
                                holder.add.setVisibility(View.VISIBLE);
                                holder.subtract.setVisibility(View.VISIBLE);
                                holder.num.setVisibility(View.VISIBLE);
                            } else {
                                holder.num.setVisibility(View.GONE);
                                holder.add.setVisibility(View.GONE);
                                holder.subtract.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {

                        }


                    }
                    holder.num.setText(m.getSelect() + "");
                    if (m.getQty() < 1 && DiSettings.guest_sold_out && !m.isHotSauce()) {
                        view.setEnabled(false);
                        holder.tv.setTextColor(Color.parseColor("#969696"));
                        holder.image.setEnabled(false);
                    } else {
                        view.setEnabled(true);
                        holder.tv.setTextColor(Color.parseColor("#000000"));
                        holder.image.setEnabled(true);
                    }
                }
            } else {
                holder.layout.setTag(false);
                holder.image.setTag(false);
                holder.image.setVisibility(View.VISIBLE);
                if (!menuNamex.toLowerCase().contains("upgrade drink")) {
                    if (menuNamex.startsWith("/")) {
                        menuNamex = menuNamex.substring(1);
                    }
                    menuNamex = menuNamex.replace("=", "").replace("-", "").replace(">", "").replace(",", "");
                }
                if (m.getQty() < 1 && DiSettings.guest_sold_out && !m.isHotSauce()) {
                    menuNamex = menuNamex + " (" + mContext.getString(R.string.sold_out) + ")";
                }
                // Main items that own sub-options get a trailing "  >".
                if (checkMlist(list, m)) {
                    menuNamex += "  >";
                }
                holder.tv.setText(menuNamex);
                holder.tv.setTextColor(Color.BLACK);
                holder.tv.setGravity(Gravity.CENTER_VERTICAL);
                holder.tv_price.setText(m.getPrice() == 0D ? "" : StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00", m.getPrice()));
                holder.tv_price.setVisibility(View.VISIBLE);
                int total = 0;
                for (Menux m2 : list) {
                    total += m2.getSelect();
                }
                // Pricing uses extra[pager - 1] as the allowance, with the same walk and ",,,$"
                // rules as SetDinGpSelectAdapter.
                if (extra[pager - 1] > 0) {
                    try {
                        if (total > extra[pager - 1]) {
                            if (m.isHideprice()) {
                                holder.tv_price.setVisibility(View.GONE);
                                if (m.getSelect() > 0 && m.getBoxeng() != null && m.getBoxeng().contains(",,,$")) {
                                    String price = m.getBoxeng().substring(m.getBoxeng().indexOf(",,,$") + 4);
                                    holder.tv_price.setVisibility(View.VISIBLE);
                                    holder.tv_price.setText("$" + price);
                                    if (m.getSelect() > 1) {
                                        holder.tv_price.setText("$" + price + "+$" + StringUtils.formatv("0.00", (m.getPrice() * (m.getSelect() - 1))));
                                    }
                                }
                            } else {
                                holder.tv_price.setText(m.getPrice() == 0D ? "" : StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00", m.getPrice()));
                                holder.tv_price.setVisibility(View.VISIBLE);
                                int totalx = 0;
                                for (Menux m3 : list) {
                                    totalx += m3.getSelect();
                                }
                                try {
                                    if (totalx > extra[pager - 1]) {
                                        int limit = extra[pager - 1];
                                        for (Menux m3 : list) {
                                            if (m3.getSelect() == 0) {
                                                holder.tv_price.setText(m3.getPrice() == 0D ? "" : StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00", m3.getPrice()));
                                                holder.tv_price.setVisibility(View.VISIBLE);
                                                continue;
                                            }
                                            if (limit > 0) {
                                                if (limit >= m3.getSelect()) {
                                                    limit = limit - m3.getSelect();
                                                    holder.tv_price.setVisibility(View.GONE);
                                                } else {
                                                    String price = "" + (m3.getPrice() * (m3.getSelect() - limit));
                                                    limit = limit - m3.getSelect();
                                                    holder.tv_price.setText("$" + price);
                                                    holder.tv_price.setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                String price = "" + (m3.getPrice() * m3.getSelect());
                                                holder.tv_price.setText("$" + price);
                                                holder.tv_price.setVisibility(View.VISIBLE);
                                            }
                                            if (m3.getMenuguid().equals(m.getMenuguid())) {
                                                break;
                                            }

                                        }
                                    }
                                } catch (Exception ex) {

                                }

                                if (m.getSelect() > 1 && m.getBoxeng() != null && m.getBoxeng().contains(",,,$")) {
                                    String price = m.getBoxeng().substring(m.getBoxeng().indexOf(",,,$") + 4);
                                    holder.tv_price.setText("$" + price + "+$" + StringUtils.formatv("0.00", (m.getPrice() * (m.getSelect() - 1))));
                                }
                            }

                        } else {
                            if (m.getSelect() > 0 && m.getBoxeng() != null && m.getBoxeng().contains(",,,$")) {
                                String price = m.getBoxeng().substring(m.getBoxeng().indexOf(",,,$") + 4);
                                holder.tv_price.setVisibility(View.VISIBLE);
                                holder.tv_price.setText("$" + price);
                            } else {
                                holder.tv_price.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if (m.getSelect() == 0) {
                    holder.image.setBackgroundResource(R.drawable.notselected);
                } else {
                    holder.image.setBackgroundResource(R.drawable.selected);
                }
                try {
                    if (extra[pager - 1] <= 0 && !DiSettings.toping_multi) {
                        holder.num.setVisibility(View.GONE);
                        holder.add.setVisibility(View.GONE);
                        holder.subtract.setVisibility(View.GONE);
                    } else {
                        holder.add.setVisibility(View.VISIBLE);
                        holder.subtract.setVisibility(View.VISIBLE);
                        holder.num.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                }
                // Stepper rule with the limit and extra both read at pager - 1: unchosen items and
                // a limit of 1 hide it, except a chosen item with limit 1 when extra is positive
                // or toping_multi is on.
                int selectLimit = StringUtils.getSelectLimit(selectNum[pager - 1]);
                if (m.getSelect() == 0 || selectLimit == 1) {
                    holder.num.setVisibility(View.GONE);
                    holder.add.setVisibility(View.GONE);
                    holder.subtract.setVisibility(View.GONE);
                    if (m.getSelect() != 0 && selectLimit == 1) {
                        try {
                            if (extra[pager - 1] <= 0 && !DiSettings.toping_multi) {
                                holder.num.setVisibility(View.GONE);
                                holder.add.setVisibility(View.GONE);
                                holder.subtract.setVisibility(View.GONE);
                            } else {
                                holder.add.setVisibility(View.VISIBLE);
                                holder.subtract.setVisibility(View.VISIBLE);
                                holder.num.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception ex) {
                        }
                    }

                } else {
                    holder.num.setVisibility(View.VISIBLE);
                    holder.add.setVisibility(View.VISIBLE);
                    holder.subtract.setVisibility(View.VISIBLE);
                    try {
                        if (extra[pager - 1] <= 0 && !DiSettings.toping_multi) {
                            holder.num.setVisibility(View.GONE);
                            holder.add.setVisibility(View.GONE);
                            holder.subtract.setVisibility(View.GONE);
                        } else {
                            holder.add.setVisibility(View.VISIBLE);
                            holder.subtract.setVisibility(View.VISIBLE);
                            holder.num.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ex) {

                    }
                }
                holder.num.setText(m.getSelect() + "");
                if (m.getQty() < 1 && DiSettings.guest_sold_out && !m.isHotSauce()) {
                    view.setEnabled(false);
                    holder.tv.setTextColor(Color.parseColor("#969696"));
                    holder.image.setEnabled(false);
                } else {
                    view.setEnabled(true);
                    holder.tv.setTextColor(Color.parseColor("#000000"));
                    holder.image.setEnabled(true);
                }
                if (m.getMenuguid().equals("406491253")) {
                    holder.tv.setTextColor(Color.parseColor("#8C04F6"));
                    holder.image.setBackgroundResource(R.drawable.add_spc_icon);
                }
            }
            // Same toggle as SetDinGpSelectAdapter's row click but through selected and
            // doAfterSelect, and without a page 1 guard.
            holder.layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if ((boolean) v.getTag()) return;
                    if (m.getDesen() != null && m.getDesen().toLowerCase().contains("(normal")) {
                        for (Menux dd : list) {
                            dd.setSelect(0);
                            dd.setOrder_qty(0D);
                        }
                        if (selected(pager, m, list)) {
                            doAfterSelect(true, i, SelectAdapter.this.holder, m);
                        }
                        notifyDataSetChanged();
                        return;
                    }
                    if (m.getMenuguid().equals("normal")) {
                        for (Menux dd : list) {
                            dd.setSelect(0);
                            dd.setOrder_qty(0D);
                        }
                        m.setSelect(1);
                        notifyDataSetChanged();
                        return;
                    }
                    if (m.getMenuguid().equals("406491253")) return;
                    if (m.getSelect() == 0) {
                        unCheckedNormal(m);
                        ((Boolean) SelectAdapter.this.holder.ll_mdf.getTag()).booleanValue();
                        boolean more = selected(pager, m, list);
                        if (more) {
                            doAfterSelect(true, i, SelectAdapter.this.holder, m);
                        }
                    } else {
                        ((Boolean) SelectAdapter.this.holder.ll_mdf.getTag()).booleanValue();
                        deselected(pager, m, 0);
                        doAfterSelect(false, i, SelectAdapter.this.holder, m);
                    }
                    updateGu();
                }
            });
            // Plus adds one through selected, first clearing a chosen normal item.
            holder.add.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    unCheckedNormal(m);
                    boolean more = selected(pager, m, list);
                    if (more) {
                        doAfterSelect(true, i, SelectAdapter.this.holder, m);
                    }
                    updateGu();
                }
            });

            // Minus lowers the count, stopping at 0, and deselected clears the item's sub-options
            // at any count.
            holder.subtract.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int selectNum = m.getSelect() - 1;
                    if (selectNum <= 0) {
                        selectNum = 0;
                    }
                    deselected(pager, m, selectNum);
                    doAfterSelect(false, i, SelectAdapter.this.holder, m);
                    updateGu();
                }
            });

            return view;
        }

        /**
         * Clears the first normal entry on the page unless m itself is the normal entry.
         */
        private void unCheckedNormal(Menux m) {
            if (m.getDesen() != null && m.getDesen().toLowerCase().contains("(normal"))
                return;
            if (m.getMenuguid().equals("normal")) return;
            for (Menux mm : list) {
                if (mm.getDesen() != null && mm.getDesen().toLowerCase().contains("(normal")) {
                    mm.setSelect(0);
                    mm.setOrder_qty(0D);
                    break;
                }
                if (mm.getMenuguid().equals("normal")) {
                    mm.setSelect(0);
                    mm.setOrder_qty(0D);
                    break;
                }
            }
        }

        /**
         * Same rename as changeMenux2 using this page's holder tabs, applied only when isClick.
         */
        private void changeMenux(Menux m, boolean isClick) {
            if (m.getMenuguid().equals("406491253") || m.getMenuguid().equals("normal")) {
                return;
            }
            try {
                String desen = m.getDesen().replaceAll("^Add ", "").replaceAll("^Less ", "").replaceAll("^No ",
                        "").replaceAll("^Extra ", "").replaceAll("^Change ", "").replaceAll("^Only ", "").replaceAll("^加",
                        "").replaceAll("^少", "").replaceAll("^改", "").replaceAll("^不要", "").replaceAll("^多", "").replaceAll("^只要", "");
                m.setDesen(desen);
                String boxchn = m.getBoxchn().replaceAll("^Add ", "").replaceAll("^Less ", "").replaceAll("^Change ", "").replaceAll(
                        "^No ", "").replaceAll("^Extra ", "").replaceAll("^Only ", "").replaceAll("^加", "").replaceAll("^少", "").replaceAll("^改", "").replaceAll("^多", "").replaceAll("^只要", "").replaceAll("^不要", "");
                m.setBoxchn(boxchn);
                if (isClick) {
                    if (holder.tv_add.getTag() != null && (boolean) holder.tv_add.getTag()) {
                        if (!desen.equals("")) {
                            m.setDesen("Add " + desen);
                        }
                        if (!boxchn.equals("")) {
                            if (StringUtils.isContainChinese(boxchn)) {
                                m.setBoxchn("加" + boxchn);
                            } else {
                                m.setBoxchn("Add " + boxchn);
                            }
                        }
                    } else if (holder.tv_less.getTag() != null && (boolean) holder.tv_less.getTag()) {
                        if (!desen.equals("")) {
                            m.setDesen("Less " + desen);
                        }
                        if (!boxchn.equals("")) {
                            if (StringUtils.isContainChinese(boxchn)) {
                                m.setBoxchn("少" + boxchn);
                            } else {
                                m.setBoxchn("Less " + boxchn);
                            }
                        }
                    } else if (holder.tv_change.getTag() != null && (boolean) holder.tv_change.getTag()) {
                        if (!desen.equals("")) {
                            m.setDesen("Change " + desen);
                        }
                        if (!boxchn.equals("")) {
                            if (StringUtils.isContainChinese(boxchn)) {
                                m.setBoxchn("改" + boxchn);
                            } else {
                                m.setBoxchn("Change " + boxchn);
                            }
                        }
                    } else if (holder.tv_no.getTag() != null && (boolean) holder.tv_no.getTag()) {
                        if (!desen.equals("")) {
                            m.setDesen("No " + desen);
                        }
                        if (!boxchn.equals("")) {
                            if (StringUtils.isContainChinese(boxchn)) {
                                m.setBoxchn("不要" + boxchn);
                            } else {
                                m.setBoxchn("No " + boxchn);
                            }
                        }
                    } else if (holder.tv_extra.getTag() != null && (boolean) holder.tv_extra.getTag()) {
                        if (!desen.equals("")) {
                            m.setDesen("Extra " + desen);
                        }
                        if (!boxchn.equals("")) {
                            if (StringUtils.isContainChinese(boxchn)) {
                                m.setBoxchn("多" + boxchn);
                            } else {
                                m.setBoxchn("Extra " + boxchn);
                            }
                        }
                    } else if (holder.tv_only.getTag() != null && (boolean) holder.tv_only.getTag()) {
                        if (!desen.equals("")) {
                            m.setDesen("Only " + desen);
                        }
                        if (!boxchn.equals("")) {
                            if (StringUtils.isContainChinese(boxchn)) {
                                m.setBoxchn("只要" + boxchn);
                            } else {
                                m.setBoxchn("Only " + boxchn);
                            }
                        }
                    }
                }
                notifyDataSetChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * True when some item's pinyin contains "/N", N being currentM's 1-based place among main
         * items.
         */
        private boolean checkMlist(List<Menux> mlist, Menux currentM) {
            int select3 = 0;
            String menuGuid = currentM.getMenuguid();
            for (int i = 0; i < mlist.size(); i++) {
                Menux menux = mlist.get(i);
                if (menux.getPinyin() == null || !menux.getPinyin().contains("/")) {
                    select3++;
                    if (menux.getMenuguid().equals(menuGuid)) {
                        break;
                    }
                }
            }
            for (Menux menux : mlist) {
                if (menux.getPinyin() != null && menux.getPinyin().contains("/" + select3)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Whether the main item named by the digit after "/" in m's pinyin is chosen; failures
         * give false.
         */
        public boolean checkSelect(Menux m) {
            listX = new ArrayList<>();
            for (Menux mx : list) {
                if (mx.getPinyin() != null && mx.getPinyin().contains("/")) {

                } else {
                    listX.add(mx);
                }
            }
            String pinyin = m.getPinyin();
            try {
                String num = pinyin.substring(pinyin.indexOf("/") + 1, pinyin.indexOf("/") + 2);
                int all = Integer.parseInt(num);
                if (listX.get(all - 1).getSelect() != 0) {
                    return true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        }

        /**
         * Cached views of one row, stored as the row view's tag.
         */
        public class Holder {
            private TextView tv, num, tv_price;
            private ImageView image;
            private LinearLayout layout;
            private ImageButton add, subtract;
        }

    }
}
