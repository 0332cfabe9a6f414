/*
 * Runs a paged combo-ordering flow in a RecyclerView. Page 0 holds the cancel and language
 * buttons, and page 1 lists the dish's options. Each entry of the active group map gets its own
 * page for picking items, and the last page holds quantity, remark and the done button. Picking an
 * option on page 1 sets ss; when several group sets exist, it also swaps map, selectNum, extra and
 * selectMap to that set, rebuilds the name suffix in pinjie and refreshes both lists. Item pages
 * report picks through selected2 and deselected2, which keep per-page lists in the active
 * selectMap and apply the limits from selectNum and extra. The done button checks every page
 * against those limits, writes the remarks onto the entry under the highest selectMap key and
 * passes the whole selection to ComboDoneInterface.done.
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

import androidx.recyclerview.widget.RecyclerView;

import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.business.SitemlistOptnBusiness;
import cn.braretra.client.callback.ComboDoneInterface;
import cn.braretra.client.callback.SelectDoneInterface;
import cn.braretra.client.callback.TipClickInterface;
import cn.braretra.client.model.GpTitle;
import cn.braretra.client.model.Menux;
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
import java.util.Objects;

public class NewComboAdapter extends RecyclerView.Adapter<NewComboAdapter.MyViewHolder> {

    /**
     * Active group set: key k holds the items shown on adapter position k+1, so positions 2
     * through map.size()+1 read keys 1 through map.size(). It is replaced by map1 to map4 when an
     * option is picked, and its size fixes getItemCount and the position of the done page.
     */
    private Map<Integer, List<Menux>> map;
    /**
     * Per-page rule strings for the active set: a plain count such as "3", a two-character pair
     * such as "02", a "~" range, "0" for no limit or "2018" for modifier mode. Binding reads index
     * p-2, the done check reads index i and selected2 reads index page.
     */
    private String[] selectNum;
    /**
     * Per-page flags for the active set. The done check only enforces a page whose value is 0, and
     * selected2 skips its limit check when the value at page-1 is 1.
     */
    private int[] extra;

    private RecyclerView recyclerView;
    private int recyclerWidth;
    /**
     * Computed in onCreateViewHolder and read in onBindViewHolder to size the cancel and done
     * buttons, so it only holds a real width once a holder has been created.
     */
    private int itemWith;
    private Context mContext;
    /**
     * The combo dish itself. Every selection map built by the constructors starts with it as the
     * only entry under the highest key, and its guid keys the option query, the group titles and
     * the long-click callback.
     */
    private Menux m;

    /**
     * Flipped by the language buttons on page 0 before their listeners run, and read on every bind
     * to choose names, labels and remark text.
     */
    private boolean isEnglish;
    /**
     * When true, every page gets the gray rounded background instead of the white one.
     */
    private boolean tipisShowing;

    private View.OnClickListener enOnClickListener;
    private View.OnClickListener chOnClickListener;
    private View.OnClickListener cancelOnClickListener;
    private ComboDoneInterface doneOnClickListener;
    private TipClickInterface tipOnLongClickListener;

    List<GpTitle> allGt;
    private boolean hasTwoGp;
    private boolean hasThreeGp;
    private boolean hasFourGp;
    /**
     * Row index of the option picked on page 1, or -1 while none is picked. The done button
     * refuses to submit and autoScroll2 scrolls back while it is -1, and values 0 to 3 choose
     * which group set becomes active.
     */
    public int ss = -1;

    //选中菜品的map
    private Map<Integer, List<Menux>> selectMap = new HashMap<>();
    /**
     * Per-set selection maps. Once an option swaps one in, selectMap refers to the same map
     * object, so picks made in a set are still there after switching away and back.
     */
    private Map<Integer, List<Menux>> selectMap1 = new HashMap<>();
    private Map<Integer, List<Menux>> selectMap2 = new HashMap<>();
    private Map<Integer, List<Menux>> selectMap3 = new HashMap<>();
    private Map<Integer, List<Menux>> selectMap4 = new HashMap<>();

    //备注
    private String modifyCh = "";
    private String modifyEn = "";
    /**
     * Suffix appended to the dish name on page 1 and the group pages. changePj rebuilds it as
     * "/option/item/item" from the picked option and the priced selections.
     */
    StringBuilder pinjie= new StringBuilder();

    //各分组的列表、可选数量和额外标记
    private Map<Integer, List<Menux>> map1;
    private Map<Integer, List<Menux>> map2;
    private Map<Integer, List<Menux>> map3;
    private Map<Integer, List<Menux>> map4;

    private String[] selectNum1;
    private String[] selectNum2;
    private String[] selectNum3;
    private String[] selectNum4;

    private int[] extra1;
    private int[] extra2;
    private int[] extra3;
    private int[] extra4;

    /**
     * Single-set constructor. It builds selectMap with keys 0 through map.size(), all empty except
     * the highest, which holds m. For a map of 3 groups that gives keys 0 to 3, with only key 3
     * filled.
     */
    public NewComboAdapter(Context context, Menux m, Map<Integer, List<Menux>> map,
                           String[] selectNum,int[] extra, RecyclerView recyclerView,int recyclerWidth,
                           boolean isEnglish, List<GpTitle> allGt, boolean tipisShowing,
                           boolean hasTwoGp,boolean hasThreeGp,boolean hasFourGp,

                           View.OnClickListener enOnClickListener, View.OnClickListener chOnClickListener,
                           View.OnClickListener cancelOnClickListener, ComboDoneInterface doneOnClickListener, TipClickInterface tipOnLongClickListener) {
        this.m = m;
        this.map = map;
        this.selectNum = selectNum;
        this.extra = extra;
        this.recyclerView = recyclerView;
        this.recyclerWidth = recyclerWidth;
        this.mContext = context;
        this.isEnglish = isEnglish;
        this.tipisShowing = tipisShowing;
        this.enOnClickListener = enOnClickListener;
        this.chOnClickListener = chOnClickListener;
        this.cancelOnClickListener = cancelOnClickListener;
        this.doneOnClickListener = doneOnClickListener;
        this.tipOnLongClickListener = tipOnLongClickListener;
        this.allGt = allGt;

        this.hasTwoGp = hasTwoGp;
        this.hasThreeGp = hasThreeGp;
        this.hasFourGp = hasFourGp;

        //初始化所选list，都为空 因为还没选择东西
        for (int i = 0; i < map.size()+1; i++) {
            List<Menux> list = new ArrayList<>();
            // The extra slot at i == map.size() carries m, and the done handler later reads its
            // first entry to attach the remarks.
            if(i==map.size()){
                list.add(this.m);
            }
            selectMap.put(i, list);
        }
    }


    //只有两组
    public NewComboAdapter(Context context, Menux m, Map<Integer, List<Menux>> map1,
                           String[] selectNum1,int[] extra1,
                           boolean isEnglish,RecyclerView recyclerView, int recyclerWidth,
                           Map<Integer, List<Menux>> map2,String[] selectNum2,int[] extra2,
                           Map<Integer, List<Menux>> map, String[] selectNum,int[] extra,
                           List<GpTitle> allGt, boolean tipisShowing,
                           boolean hasTwoGp,boolean hasThreeGp,boolean hasFourGp,

                           View.OnClickListener enOnClickListener, View.OnClickListener chOnClickListener,
                           View.OnClickListener cancelOnClickListener, ComboDoneInterface doneOnClickListener, TipClickInterface tipOnLongClickListener) {
        // With no multi-group flag set, this behaves like the single-set constructor on map1: it
        // ignores map2 and map and returns before map1, map2 or selectMap1 are filled.
        if(!hasTwoGp&&!hasThreeGp&&!hasFourGp) {
            this.m = m;
            this.map = map1;
            this.selectNum = selectNum1;
            this.extra = extra1;
            this.recyclerView = recyclerView;
            this.recyclerWidth = recyclerWidth;
            this.mContext = context;
            this.isEnglish = isEnglish;
            this.tipisShowing = tipisShowing;
            this.enOnClickListener = enOnClickListener;
            this.chOnClickListener = chOnClickListener;
            this.cancelOnClickListener = cancelOnClickListener;
            this.doneOnClickListener = doneOnClickListener;
            this.tipOnLongClickListener = tipOnLongClickListener;
            this.allGt = allGt;

            this.hasTwoGp = hasTwoGp;
            this.hasThreeGp = hasThreeGp;
            this.hasFourGp = hasFourGp;

            for (int i = 0; i < map1.size() + 1; i++) {
                List<Menux> list = new ArrayList<>();
                if (i == map1.size()) list.add(this.m);
                selectMap.put(i, list);
            }

            return;
        }
            // Multi-set path: map1, map2 and map each get their own selection map shaped like the
            // single-set one. Until an option picks a set, the pages show map with selectMap.
            this.m = m;
            this.map1 = map1;
            this.selectNum1 = selectNum1;
            this.extra1 = extra1;

            this.isEnglish = isEnglish;

            this.recyclerView = recyclerView;
            this.recyclerWidth = recyclerWidth;
            this.mContext = context;
            this.tipisShowing = tipisShowing;
            this.enOnClickListener = enOnClickListener;
            this.chOnClickListener = chOnClickListener;
            this.cancelOnClickListener = cancelOnClickListener;
            this.doneOnClickListener = doneOnClickListener;
            this.tipOnLongClickListener = tipOnLongClickListener;
            this.allGt = allGt;

            this.hasTwoGp = hasTwoGp;
            this.hasThreeGp = hasThreeGp;
            this.hasFourGp = hasFourGp;

            for (int i = 0; i < map1.size()+1; i++) {
                List<Menux> list = new ArrayList<>();
                if(i==map1.size()){
                    list.add(this.m);
                }
                selectMap1.put(i, list);
            }

            this.map2 = map2;
            this.selectNum2 = selectNum2;
            this.extra2 = extra2;
            for (int i = 0; i < map2.size()+1; i++) {
                List<Menux> list = new ArrayList<>();
                if(i==map2.size()){
                    list.add(this.m);
                }
                selectMap2.put(i, list);
            }
            this.map = map;
            for (int i = 0; i < map.size()+1; i++) {
                List<Menux> list = new ArrayList<>();
                if(i==map.size()){
                    list.add(this.m);
                }
                selectMap.put(i, list);
            }
            this.selectNum = selectNum;
            this.extra = extra;

    }


    //3组
    public NewComboAdapter(Context context, Menux m, Map<Integer, List<Menux>> map1,
                           String[] selectNum1,int[] extra1,
                           boolean isEnglish,RecyclerView recyclerView, int recyclerWidth,
                           Map<Integer, List<Menux>> map2,String[] selectNum2,int[] extra2,
                           Map<Integer, List<Menux>> map, String[] selectNum,int[] extra,
                           Map<Integer, List<Menux>> map3,String[] selectNum3,int[] extra3,
                           List<GpTitle> allGt, boolean tipisShowing,
                           boolean hasTwoGp,boolean hasThreeGp,boolean hasFourGp,

                           View.OnClickListener enOnClickListener, View.OnClickListener chOnClickListener,
                           View.OnClickListener cancelOnClickListener, ComboDoneInterface doneOnClickListener, TipClickInterface tipOnLongClickListener) {
        // Same shape as the two-set path plus a third set. There is no branch for all has*Gp flags
        // being false, and in that case the option click never swaps sets.
        this.m = m;
        this.map1 = map1;
        this.selectNum1 = selectNum1;
        this.extra1 = extra1;

        this.recyclerView = recyclerView;
        this.recyclerWidth = recyclerWidth;

        this.isEnglish = isEnglish;

        this.mContext = context;
        this.tipisShowing = tipisShowing;
        this.enOnClickListener = enOnClickListener;
        this.chOnClickListener = chOnClickListener;
        this.cancelOnClickListener = cancelOnClickListener;
        this.doneOnClickListener = doneOnClickListener;
        this.tipOnLongClickListener = tipOnLongClickListener;
        this.allGt = allGt;

        this.hasTwoGp = hasTwoGp;
        this.hasThreeGp = hasThreeGp;
        this.hasFourGp = hasFourGp;

        //初始化所选list，都为空 因为还没选择东西
        for (int i = 0; i < map1.size()+1; i++) {
            List<Menux> list = new ArrayList<>();
            if(i==map1.size()){
                list.add(this.m);
            }
            selectMap1.put(i, list);
        }

        this.map2 = map2;
        this.selectNum2 = selectNum2;
        this.extra2 = extra2;
        for (int i = 0; i < map2.size()+1; i++) {
            List<Menux> list = new ArrayList<>();
            if(i==map2.size()){
                list.add(this.m);
            }
            selectMap2.put(i, list);
        }
        this.map3 = map3;
        this.selectNum3 = selectNum3;
        this.extra3 = extra3;
        for (int i = 0; i < map3.size()+1; i++) {
            List<Menux> list = new ArrayList<>();
            if(i==map3.size()){
                list.add(this.m);
            }
            selectMap3.put(i, list);
        }

        this.map = map;
        for (int i = 0; i < map.size()+1; i++) {
            List<Menux> list = new ArrayList<>();
            if(i==map.size()){
                list.add(this.m);
            }
            selectMap.put(i, list);
        }
        this.selectNum = selectNum;
        this.extra = extra;

    }

    //4组
    public NewComboAdapter(Context context, Menux m, Map<Integer, List<Menux>> map1,
                           String[] selectNum1,int[] extra1,
                           boolean isEnglish,RecyclerView recyclerView, int recyclerWidth,
                           Map<Integer, List<Menux>> map2,String[] selectNum2,int[] extra2,
                           Map<Integer, List<Menux>> map, String[] selectNum,int[] extra,
                           Map<Integer, List<Menux>> map3,String[] selectNum3,int[] extra3,
                           Map<Integer, List<Menux>> map4,String[] selectNum4,int[] extra4,
                           List<GpTitle> allGt, boolean tipisShowing,
                           boolean hasTwoGp,boolean hasThreeGp,boolean hasFourGp,

                           View.OnClickListener enOnClickListener, View.OnClickListener chOnClickListener,
                           View.OnClickListener cancelOnClickListener, ComboDoneInterface doneOnClickListener, TipClickInterface tipOnLongClickListener) {
        // Four-set variant. The option click maps rows 0 to 3 onto map1 to map4, so each set is
        // reached through the option row with the matching index.
        this.m = m;
        this.map1 = map1;
        this.selectNum1 = selectNum1;
        this.extra1 = extra1;
        this.recyclerView = recyclerView;
        this.recyclerWidth = recyclerWidth;
        this.isEnglish = isEnglish;

        this.mContext = context;
        this.tipisShowing = tipisShowing;
        this.enOnClickListener = enOnClickListener;
        this.chOnClickListener = chOnClickListener;
        this.cancelOnClickListener = cancelOnClickListener;
        this.doneOnClickListener = doneOnClickListener;
        this.tipOnLongClickListener = tipOnLongClickListener;
        this.allGt = allGt;

        this.hasTwoGp = hasTwoGp;
        this.hasThreeGp = hasThreeGp;
        this.hasFourGp = hasFourGp;

        //初始化所选list，都为空 因为还没选择东西
        for (int i = 0; i < map1.size()+1; i++) {
            List<Menux> list = new ArrayList<>();
            if(i==map1.size()){
                list.add(this.m);
            }
            selectMap1.put(i, list);
        }

        this.map2 = map2;
        this.selectNum2 = selectNum2;
        this.extra2 = extra2;
        for (int i = 0; i < map2.size()+1; i++) {
            List<Menux> list = new ArrayList<>();
            if(i==map2.size()){
                list.add(this.m);
            }
            selectMap2.put(i, list);
        }
        this.map3 = map3;
        this.selectNum3 = selectNum3;
        this.extra3 = extra3;
        for (int i = 0; i < map3.size()+1; i++) {
            List<Menux> list = new ArrayList<>();
            if(i==map3.size()){
                list.add(this.m);
            }
            selectMap3.put(i, list);
        }
        this.map4 = map4;
        this.selectNum4 = selectNum4;
        this.extra4 = extra4;
        for (int i = 0; i < map4.size()+1; i++) {
            List<Menux> list = new ArrayList<>();
            if(i==map4.size()){
                list.add(this.m);
            }
            selectMap4.put(i, list);
        }
        this.map = map;
        for (int i = 0; i < map.size()+1; i++) {
            List<Menux> list = new ArrayList<>();
            if(i==map.size()){
                list.add(this.m);
            }
            selectMap.put(i, list);
        }
        this.selectNum = selectNum;
        this.extra = extra;

    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only rebinds a holder at the
        // position it was created for. The code-built contents of pages 0 and last therefore never
        // meet another page's holder.
        return position;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // item 宽度为 RecyclerView 宽度的 0.55 倍
        itemWith = (int) (recyclerWidth * 0.55);

        // 宽度再加上对 6 取余的值
        int mod = itemWith % 6;

        // Example: a width of 1000 gives 550; 550 % 6 is 4, so items are 554 pixels wide.
        itemWith = itemWith + mod;


        LayoutInflater inflater = LayoutInflater.from(mContext);
        View root = inflater.inflate(R.layout.combo_item, parent, false);
        // The inflated root gets the computed width and fills the list's height.
        root.getLayoutParams().width = itemWith;
        root.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        return new MyViewHolder(root);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // All page choices below use the holder's layout position, not the position argument.
        int p = holder.getLayoutPosition();

        if(tipisShowing){
            holder.ll_bg.setBackgroundResource(R.drawable.round_gray );
        }else {
            holder.ll_bg.setBackgroundResource(R.drawable.round_white2);
        }


        if (p == 0) {
            // 加载第一页 取消 中英文按钮
            holder.tip.setText("");
            holder.listView.setVisibility(View.GONE);
            holder.baseLayout.setVisibility(View.VISIBLE);
            // This page builds its buttons in code, so old children are removed first to avoid
            // stacking a second set on each rebind.
            holder.baseLayout.removeAllViews();
            holder.baseLayout.setOrientation(LinearLayout.VERTICAL);
            Button btn_cancel = new Button(mContext);
            btn_cancel.setText(com.zenvevo.olapaysdk.R.string.cancel);
            if(!isEnglish&& DiSettings.chinese_and_other){btn_cancel.setText("取消\nHủy bỏ");}


            btn_cancel.setTextSize(25);
            btn_cancel.setBackgroundResource(R.drawable.cancel_round_bg);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    (int)(itemWith*0.5),(int)(itemWith*0.5));
            layoutParams.setMargins(0, 90, 0, 0);
            btn_cancel.setLayoutParams(layoutParams);

            //中英文
            LinearLayout linearLayout2 = new LinearLayout(mContext);
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout2.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams llParam2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            llParam2.setMargins(0, 50, 0, 0);
            linearLayout2.setLayoutParams(llParam2);
            Button bt_en = new Button(mContext);
            bt_en.setLayoutParams(new LinearLayout.LayoutParams(
                    DensityUtil.dip2px(mContext, 120),
                    DensityUtil.dip2px(mContext, 45)
            ));
            bt_en.setText("English");
            bt_en.setTextColor(Color.BLACK);

            Button bt_ch = new Button(mContext);
            bt_ch.setLayoutParams(new LinearLayout.LayoutParams(
                    DensityUtil.dip2px(mContext, 120),
                    DensityUtil.dip2px(mContext,45) ));
            // The background pair marks the active language: left_g with right_b in English,
            // left_b with right_g otherwise.
            if (isEnglish) {
                bt_en.setBackgroundResource(R.drawable.left_g);
                bt_ch.setBackgroundResource(R.drawable.right_b);
            } else {
                bt_en.setBackgroundResource(R.drawable.left_b);
                bt_ch.setBackgroundResource(R.drawable.right_g);
            }
            if (DiSettings.chinese_and_other) {
                bt_ch.setText("中文 / Viet");
            }else{
                bt_ch.setText("中文");
            }
            bt_ch.setTextColor(Color.BLACK);

            linearLayout2.addView(bt_en);
            linearLayout2.addView(bt_ch);

            holder.baseLayout.addView(btn_cancel);
            // The language row is always shown when s_main_lang_show is set; otherwise it is shown
            // only when the stored app language is not "en".
            if(!DiSettings.s_main_lang_show){
                if(!DiApplication.getPrefAppLang().equals("en")) {
                    holder.baseLayout.addView(linearLayout2);
                }
            }else{
                holder.baseLayout.addView(linearLayout2);
            }

            // 设置中英文点击事件
            bt_en.setOnClickListener(v -> {
                // Tapping the language already active does nothing. Otherwise isEnglish is updated
                // here before the external listener runs.
                if (isEnglish) return;
                isEnglish = true;
                enOnClickListener.onClick(v);
            });
            bt_ch.setOnClickListener(v -> {
                if (!isEnglish) return;
                isEnglish = false;
                chOnClickListener.onClick(v);
            });

            btn_cancel.setOnClickListener(cancelOnClickListener);
            holder.dishName.setText("");

        } else if (p == map.size()+2) {
            // 加载最后一页 OK 数量 按钮
            holder.tip.setText("");
            holder.listView.setVisibility(View.GONE);
            holder.baseLayout.setVisibility(View.VISIBLE);
            holder.baseLayout.removeAllViews();
            Button btn_done = new Button(mContext);
            btn_done.setText(R.string.done);
            btn_done.setTextSize(25);

            holder.tip.setVisibility(View.VISIBLE);
            holder.ll_mdf.setVisibility(View.GONE);
            // Tag false marks the modifier strip as inactive on this page.
            holder.ll_mdf.setTag(false);

            if(isEnglish){btn_done.setText("Add to cart");}else{
                btn_done.setText("OK");
            }
            // The two-line mixed-language label overrides the plain "OK" set just above; English
            // keeps "Add to cart".
            if(!isEnglish&& DiSettings.chinese_and_other){btn_done.setText("OK\nChắc chắn");}
            btn_done.setBackgroundResource(R.drawable.done_round_bg);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    (int)(itemWith*0.5),(int)(itemWith*0.5));
            layoutParams.setMargins(0, 100, 0, 0);
            btn_done.setLayoutParams(layoutParams);
            holder.baseLayout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout linearLayout4 = new LinearLayout(mContext);
            linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout4.setGravity(Gravity.CENTER);
            LinearLayout linearLayout3 = new LinearLayout(mContext);
            linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout3.setGravity(Gravity.CENTER);

            // 数量
            TextView tv_qty = new TextView(mContext);
            tv_qty.setText(R.string.edit_qty );
            tv_qty.setGravity( Gravity.CENTER );
            if(!isEnglish&& DiSettings.chinese_and_other){tv_qty.setText("数量\nSố lượng");}
            tv_qty.setTextColor(Color.BLACK);
            tv_qty.setTextSize( 22);
            tv_qty.setPadding(0, 0, 5, 10);
            linearLayout4.addView(tv_qty);

            ImageView add_qty = new ImageView(mContext);
            add_qty.setLayoutParams(new LinearLayout.LayoutParams(40, 40));
            add_qty.setImageResource(R.drawable.guest_subtract);
            TextView tv_num = new TextView(mContext);
            tv_num.setText(R.string.label_qty);
            tv_num.setTextColor(Color.BLACK);
            tv_num.setTextSize(20);
            // The count restarts at 1 on every bind of this page, replacing the label text set
            // just before.
            tv_num.setText("1");
            ImageView lessen = new ImageView(mContext);
            lessen.setLayoutParams(new LinearLayout.LayoutParams(40, 40));
            lessen.setImageResource(R.drawable.guest_add);
            tv_num.setPadding(14, 0, 14, 0);

            // add_qty shows the subtract image and lowers the count, never below 1, while lessen
            // shows the add image and raises it. Example: from 1, add_qty leaves 1 and lessen
            // gives 2.
            add_qty.setOnClickListener(v -> {
                int number = Integer.parseInt(tv_num.getText().toString());
                if (number > 1) {
                    number -= 1;
                    tv_num.setText(number+ "");
                }
            });
            lessen.setOnClickListener(v -> {
                int number = Integer.parseInt(tv_num.getText().toString());
                number += 1;
                tv_num.setText(number+ "");
            });
            linearLayout3.addView(add_qty);
            linearLayout3.addView(tv_num);
            linearLayout3.addView(lessen);

            holder.baseLayout.addView(linearLayout4);
            holder.baseLayout.addView(linearLayout3);
            holder.baseLayout.addView(btn_done);

            //备注
            TextView modify = new TextView(mContext);
            // Shows the remark for the current language. The setters below only store text, so
            // notifyLastItem is needed to show a change.
            modify.setText(StringUtils.ifNull(isEnglish ? modifyEn : modifyCh,""));
            modify.setTextSize(24);
            modify.setTextColor(Color.parseColor("#297BB4"));
            modify.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.setMargins(DensityUtil.dip2px(mContext, 10),DensityUtil.dip2px(mContext, 25),DensityUtil.dip2px(mContext, 10),DensityUtil.dip2px(mContext, 10));
            modify.setLayoutParams(layoutParams1);
            holder.baseLayout.addView(modify);

            // 加载添加按钮
            btn_done.setOnClickListener(v -> {
                int num;
                try {
                    // Falls back to a quantity of 1 if the count text cannot be parsed.
                    num = Integer.parseInt(tv_num.getText().toString());
                } catch (Exception e){
                    num = 1;
                }
                // Each tap here, like each pick and deselect, resets the activity's static
                // mNoTouchTime to 0.
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                //判断被选的那个菜单，也要一次确认，不能跳开，否则漏选了就被跳过去。

                if(ss==-1){
                    recyclerView.smoothScrollToPosition(1);
                    return;
                }else{
                    // Checks keys 0 to selectMap.size()-2, which leaves out the highest key
                    // holding m. A list is checked only when it is empty or its first entry is not
                    // m.
                    for(int i = 0; i<selectMap.size()-1;i++){
                        List<Menux> list = selectMap.get(i);
                        if(list.isEmpty()||!list.get(0).getMenuguid().equals(m.getMenuguid())){

                            // sum totals the select counts, so one item picked twice counts as 2.
                            int sum = 0;
                            for (int k = 0; k < list.size(); k++) {
                                sum += list.get(k).getSelect();
                            }

                            // A null rule is written back as "0" in the shared array. "0" later
                            // takes the exact branch with target 0, so it never blocks.
                            if (selectNum[i] == null) {
                                selectNum[i] = "0";
                            }
                            // num2 is the minimum. "-1" means no minimum and sends the rule to the
                            // exact-count branch, which happens for any rule without "~" whose
                            // length is not 2, such as "3", "0" or "2018".
                            String num2 = "0"; // 点菜的限制数量
                            if (!(selectNum[i].contains("~") || selectNum[i].length() == 2)) {
                                num2 = "-1";
                            } else {
                                num2 = StringUtils.printLeftStr(selectNum[i], 1);
                                // Example: "10" has length 2 and parses to 10, so num2 becomes "0"
                                // and sum < 0 is never true; such rules, and ranges whose part
                                // before "~" is "24", never block.
                                if (selectNum[i].length() == 2 && Integer.parseInt(selectNum[i]) >= 10) {
                                    // 10 20 30 这种数字
                                    num2 = "0";
                                }
                                if (selectNum[i].contains("~") && selectNum[i].split("~")[0].equals("24")) {
                                    num2 = "0";
                                }
                            }
                            // num3 is the exact target. For a range or two-character rule it is
                            // the part returned by printRightStr; otherwise it is the whole rule.
                            String num3 = selectNum[i]; // 点菜的限制数量
                            if (selectNum[i].contains("~") || selectNum[i].length() == 2) {
                                num3 = StringUtils.printRightStr(selectNum[i], 1);
                            }
                            if(!DiSettings.less_than_fixed_value){//是不是可以少于指定数
                                if (!num2.equals("-1")) {
                                    // With flag 0 and too few picks, the list scrolls to the page
                                    // for key i, which sits at position i+1, and a toast shows the
                                    // minimum.
                                    if (extra[i] == 0 && sum < Integer.parseInt(num2)) {
                                        if (i == selectMap.size() - 1) {
                                            recyclerView.smoothScrollToPosition(i);
                                        } else {
                                            recyclerView.smoothScrollToPosition(i + 1);
                                        }
                                        ToastUtil.showFail(mContext,
                                                String.format(mContext.getString(R.string.can_select), num2)).show();
                                        return;
                                    }
                                } else {
                                    // Exact branch: a rule "3" with 2 picks scrolls back to that
                                    // page without a toast. Targets 0 and 2018 are never enforced
                                    // here.
                                    if (extra[i] == 0 && sum != Integer.parseInt(num3)
                                            && Integer.parseInt(num3) != 0 && Integer.parseInt(num3) != 2018) {
                                        if (i == selectMap.size() - 1) {
                                            recyclerView.smoothScrollToPosition(i);
                                        } else {
                                            recyclerView.smoothScrollToPosition(i + 1);
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }

                // Remarks go onto the first entry under the highest key, which holds m unless that
                // list was changed.
                if(!selectMap.isEmpty()) {
                    Menux menux = selectMap.get(selectMap.size() - 1).get(0);
                    menux.setAddSauceEn(modifyEn);
                    menux.setAddSauceZh(modifyCh);
                }

                // num is the stepper quantity and ss the picked option row. The maps are passed as
                // they are, not copied.
                doneOnClickListener.done(selectMap,extra,num,null,
                        false,null,m,ss);

            });
            holder.dishName.setText("");

        }
        else if (p == 1) {

            holder.tip.setVisibility(View.VISIBLE);
            holder.baseLayout.setVisibility(View.GONE);
            holder.listView.setVisibility(View.VISIBLE);
            holder.recyclerView.setVisibility(View.GONE);
            holder.baseLayout.removeAllViews();

            // 设置菜单名称
            String cname="";
            if(isEnglish){
                // Uses the name in the current language, falling back to the other one through
                // StringUtils.ifNull.
                cname = StringUtils.ifNull(m.getDesen(), m.getBoxchn());
            }else {
                cname= StringUtils.ifNull(m.getBoxchn(),m.getDesen());
            }
            //一进来刷新显示的东西
            holder.dishName.setText(cname+pinjie);
            // In mixed-language mode, a name that does not start with a Chinese character is split
            // onto two lines at the index from getFirstChIndex, and the suffix follows the second
            // line.
            if(!isEnglish && DiSettings.chinese_and_other&&!m.getBoxchn().equals("")){
                //中文、 中越日
                if(!StringUtils.isChinese(cname.charAt(0))){
                    int pos = StringUtils.getFirstChIndex(cname);
                    String str0 = cname.substring(0,pos);
                    String str1 = cname.substring(pos);
                    holder.dishName.setText(str0+"\n"+str1+pinjie);
                }
            }

            // Default tip, replaced by a two-line tip in mixed-language mode and then by a
            // configured title if one exists.
            holder.tip.setText(R.string.select_one);
            if(!isEnglish && DiSettings.chinese_and_other){
                holder.tip.setGravity(Gravity.CENTER);
                holder.tip.setText("请选择\nHãy chọn");
                holder.tip.setTextSize(14);
            }

            //有配置的标题时 用它替换提示
            String gm = checkGpTitle(m.getMenuguid(),p);
            if(!gm.equals("")){
                holder.tip.setText(gm);
            }

            // The position is stored as the tip's tag, and the long-click callback gets the tip
            // view and the dish guid. Returning false leaves the long click unconsumed.
            holder.tip.setTag(p);
            holder.tip.setOnLongClickListener(view -> {
                tipOnLongClickListener.clickMenu(view,m.getMenuguid());
                return false;
            });

            // 查询单个菜品所属的所有属性分类
            List<Map<String, Object>> mlist = new SitemlistOptnBusiness(mContext).getData(m);

            holder.listView.setAdapter(new NewSelectAdapter(mContext, mlist));

        }
        else {
            // 其余位置为各分组的选菜页

            holder.tip.setVisibility(View.VISIBLE);
            holder.baseLayout.setVisibility(View.GONE);
            holder.listView.setVisibility(View.VISIBLE);
            holder.recyclerView.setVisibility(View.GONE);

            holder.baseLayout.removeAllViews();

            // Position p shows group key p-1 but reads its rule at selectNum[p-2]; at p = 2 that
            // is key 1 and rule 0.
            List<Menux> list = map.get(p - 1);
            int index = p - 2;
            // 设置菜单名称
            String cname="";

            // Unlike page 1, the fallback here tests for a blank trimmed name rather than going
            // through ifNull.
            if(isEnglish){
                if(!m.getDesen().trim().equals("")){
                    cname = m.getDesen();
                }else{
                    cname =m.getBoxchn();
                }
            }else {
                if(!m.getBoxchn().trim().equals("")) {
                    cname = m.getBoxchn();
                }else{
                    cname =m.getDesen();
                }
            }
            // Names containing "upgrade drink" keep their punctuation. Others lose a leading "/"
            // and every "=", "-", ">" and ",", so "/Set-A=" becomes "SetA".
            if(!cname.toLowerCase().contains("upgrade drink")){
                if(cname.startsWith("/")){
                    cname = cname.substring(1);
                }
                cname = cname.replace("=","").replace("-","").replace(">","").replace(",","");
            }

            // Reads the set active at this bind. The modifier lambdas below capture list2 from it,
            // so they keep editing this list even if a later option swaps in another set.
            Map<Integer, List<Menux>> map = this.map;
            List<Menux> list2 = map.get(p - 1);
            List<Menux> zedsList = selectMap.get(p - 1);
            // A group with exactly one item is preselected: its count is set to 1 and it is added,
            // but only while the selection list is still empty.
            if(list2.size()==1&&zedsList.size()==0){
                list2.get(0).setSelect(1);
                zedsList.add(list2.get(0));
            }
            String nameNum = "";
            // With combo_department set, the department name of the group's first item is
            // appended, which needs at least one item in the group.
            if (DiSettings.combo_department) {
                nameNum = " - " + list.get(0).getDeptname();
            }

            holder.dishName.setText(cname+nameNum+pinjie);
            if(!isEnglish && DiSettings.chinese_and_other&&!m.getBoxchn().equals("")){
                //中文、 中越日
                if(!StringUtils.isChinese(cname.charAt(0))){
                    int pos = StringUtils.getFirstChIndex(cname);
                    String str0 = cname.substring(0,pos);
                    String str1 = cname.substring(pos);
                    holder.dishName.setText(str0+"\n"+str1+nameNum+pinjie);
                }
            }
            // 2018 switches this page to modifier mode: the tip is hidden and the
            // No/Add/Less/Extra/Change/Only strip is shown. A "~" rule is not parsed, so it never
            // selects this mode.
            if (!selectNum[index].contains("~") && Integer.parseInt(selectNum[index]) == 2018) {
                holder.tip.setText(mContext.getString(R.string.any_select));
                if(!isEnglish && DiSettings.chinese_and_other){
                    holder.tip.setGravity(Gravity.CENTER);
                    holder.tip.setText("- 请选择任意样 -\nVui lòng chọn bất kỳ mục\r\n\u00a0nào");
                    holder.tip.setTextSize(14);
                }
                // The tip is made visible and then hidden straight away, so in this mode only the
                // modifier strip shows.
                holder.tip.setVisibility(View.VISIBLE);
                holder.tip.setVisibility(View.GONE);
                holder.ll_mdf.setVisibility(View.VISIBLE);
                // Tag true marks this page's strip as active, while the done page sets it to
                // false.
                holder.ll_mdf.setTag(true);

                if(isEnglish){
                    holder.tv_no.setText("No");
                    holder.tv_add.setText("Add");
                    holder.tv_less.setText("Less");
                    holder.tv_extra.setText("Extra");
                    holder.tv_change.setText("Change");
                    holder.tv_only.setText("Only");
                }else{
                    holder.tv_no.setText("不要");
                    holder.tv_add.setText("加");
                    holder.tv_less.setText("少");
                    holder.tv_extra.setText("多");
                    holder.tv_change.setText("改要");
                    holder.tv_only.setText("只要");
                }

                    // Each of the six buttons clears the others through changeLayout, marks itself
                    // red with tag true, rewrites names and rebinds the page. With one item, that
                    // item is renamed and counted as picked; with several, only unpicked items
                    // (select 0) are renamed.
                    holder.tv_no.setOnClickListener(v -> {
                        changeLayout(holder);
                        holder.tv_no.setTextColor(Color.WHITE);
                        holder.tv_no.setBackgroundColor(Color.RED);
                        holder.tv_no.setTag(true);
                        holder.tv_no.getPaint().setFakeBoldText(true);

                        if(list2.size()==1){
                            changeMenux2(list2.get(0),holder);
                            list2.get(0).setSelect(1);
                        }else{
                            for(Menux mm:list2){
                                if(mm.getSelect()==0){
                                    changeMenux2(mm,holder);
                                }
                            }
                        }
                        // Rebinding the page rebuilds its item list, so the renamed items show at
                        // once.
                        notifyItemChanged(p);
                    });
                    holder.tv_add.setOnClickListener(v -> {
                        changeLayout(holder);
                        holder.tv_add.setTextColor(Color.WHITE);
                        holder.tv_add.setBackgroundColor(Color.RED);
                        holder.tv_add.setTag(true);
                        holder.tv_add.getPaint().setFakeBoldText(true);

                        if(list2.size()==1){
                            changeMenux2(list2.get(0),holder);
                            list2.get(0).setSelect(1);
                        }else{
                            for(Menux mm:list2){
                                if(mm.getSelect()==0){
                                    changeMenux2(mm,holder);
                                }
                            }
                        }
                        notifyItemChanged(p);
                    });
                    holder.tv_less.setOnClickListener(v -> {
                        changeLayout(holder);
                        holder.tv_less.setTextColor(Color.WHITE);
                        holder.tv_less.setBackgroundColor(Color.RED);
                        holder.tv_less.setTag(true);
                        holder.tv_less.getPaint().setFakeBoldText(true);

                        if(list2.size()==1){
                            changeMenux2(list2.get(0),holder);
                            list2.get(0).setSelect(1);
                        }else{
                            for(Menux mm:list2){
                                if(mm.getSelect()==0){
                                    changeMenux2(mm,holder);
                                }
                            }
                        }
                        notifyItemChanged(p);
                    });
                    holder.tv_extra.setOnClickListener(v -> {
                        changeLayout(holder);
                        holder.tv_extra.setTextColor(Color.WHITE);
                        holder.tv_extra.setBackgroundColor(Color.RED);
                        holder.tv_extra.setTag(true);
                        holder.tv_extra.getPaint().setFakeBoldText(true);

                        if(list2.size()==1){
                            changeMenux2(list2.get(0),holder);
                            list2.get(0).setSelect(1);
                        }else{
                            for(Menux mm:list2){
                                if(mm.getSelect()==0){
                                    changeMenux2(mm,holder);
                                }
                            }
                        }
                        notifyItemChanged(p);
                    });
                    holder.tv_change.setOnClickListener(v -> {
                        changeLayout(holder);
                        holder.tv_change.setTextColor(Color.WHITE);
                        holder.tv_change.setBackgroundColor(Color.RED);
                        holder.tv_change.setTag(true);
                        holder.tv_change.getPaint().setFakeBoldText(true);

                        if(list2.size()==1){
                            changeMenux2(list2.get(0),holder);
                            list2.get(0).setSelect(1);
                        }else{
                            for(Menux mm:list2){
                                if(mm.getSelect()==0){
                                    changeMenux2(mm,holder);
                                }
                            }
                        }
                        notifyItemChanged(p);
                    });
                    holder.tv_only.setOnClickListener(v -> {
                        changeLayout(holder);
                        holder.tv_only.setTextColor(Color.WHITE);
                        holder.tv_only.setBackgroundColor(Color.RED);
                        holder.tv_only.setTag(true);
                        holder.tv_only.getPaint().setFakeBoldText(true);

                        if(list2.size()==1){
                            changeMenux2(list2.get(0),holder);
                            list2.get(0).setSelect(1);
                        }else{
                            for(Menux mm:list2){
                                if(mm.getSelect()==0){
                                    changeMenux2(mm,holder);
                                }
                            }
                        }
                        notifyItemChanged(p);
                    });
            } else {
                // Only the tip text gets the "0~2" form; the rule in selectNum stays "02".
                String numStr = selectNum[index];
                if (numStr.startsWith("0") && numStr.length() == 2) {
                    // 02 ===> 0~2
                    String num1 = numStr.charAt(0) + "";
                    String num2 = numStr.substring(1);
                    numStr = num1 + "~" + num2;
                }
                holder.tip.setText(String.format(mContext.getString(R.string.can_select), numStr));
                if(!isEnglish && DiSettings.chinese_and_other){
                    holder.tip.setGravity(Gravity.CENTER);
                    holder.tip.setText(String.format(mContext.getString(R.string.can_select), numStr) + "\nVui lòng chọn "+numStr);
                    holder.tip.setTextSize(14);

                }
                // A plain "0" means no limit and switches the tip to the any-select text, which a
                // configured title below can still replace.
                if (!selectNum[index].contains("~") && Integer.parseInt(selectNum[index]) == 0) {
                    // 不限制数量
                    holder.tip.setText(mContext.getString(R.string.any_select));
                    holder.tip.setVisibility(View.VISIBLE);
                    if(!isEnglish && DiSettings.chinese_and_other){
                        holder.tip.setGravity(Gravity.CENTER);
                        holder.tip.setText("- 请选择任意样 -\nVui lòng chọn bất kỳ mục\r\n\u00a0nào");
                        holder.tip.setTextSize(14);
                    }
                }
                String gm = checkGpTitle(m.getMenuguid(),p);
                if(!gm.equals("")){
                    holder.tip.setText(gm);
                }
                holder.tip.setTag(p);
                holder.tip.setOnLongClickListener(view -> {
                    tipOnLongClickListener.clickMenu(view,m.getMenuguid());
                    return false;
                });
            }
            // NewSelectAdapter3 gets key p-1 and reports picks back through this callback. Its
            // list and the active selectMap must stay in step for the done check to see the picks.
            holder.listView.setAdapter(new NewSelectAdapter3(mContext, list, p - 1, isEnglish, holder, extra, selectNum, new SelectDoneInterface() {
                @Override
                public void selected(int page, Menux mm, List<Menux> list) {
                    // The suffix is rebuilt only when selected2 accepted the pick.
                    boolean isNeedScroll = selected2(page, mm, list);
                    if (isNeedScroll) doAfterSelect2();
                }
                @Override
                public void deselected(int page, Menux mm, int num) {
                    GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                    List<Menux> list = selectMap.get(page);
                    mm.setSelect(num);
                    // Deselecting to 0 drops the item from the active selection list; a nonzero
                    // count only updates the item.
                    if (num == 0 && !list.isEmpty()) list.remove(mm);
                    doAfterSelect2();
                }
                @Override
                public void autoScroll() {
                    autoScroll2();
                }
            }));
        }
    }

    /**
     * Resets all six modifier buttons to gray, not bold, transparent and tag false. changeMenux2
     * takes the first true tag in the order Add, Less, Change, No, Extra, Only, so a stale true
     * tag would override the newly tapped button.
     */
    private void changeLayout(MyViewHolder holder){
        holder.tv_no.setTextColor(Color.parseColor("#949494") );
        holder.tv_no.setTag(false);
        holder.tv_no.getPaint().setFakeBoldText(false);
        holder.tv_add.setTextColor(Color.parseColor("#949494") );
        holder.tv_add.setTag(false);
        holder.tv_add.getPaint().setFakeBoldText(false);
        holder.tv_less.setTextColor(Color.parseColor("#949494") );
        holder.tv_less.setTag(false);
        holder.tv_less.getPaint().setFakeBoldText(false);
        holder.tv_extra.setTextColor(Color.parseColor("#949494") );
        holder.tv_extra.setTag(false);
        holder.tv_extra.getPaint().setFakeBoldText(false);
        holder.tv_change.setTextColor(Color.parseColor("#949494") );
        holder.tv_change.setTag(false);
        holder.tv_change.getPaint().setFakeBoldText(false);
        holder.tv_only.setTextColor(Color.parseColor("#949494") );
        holder.tv_only.setTag(false);
        holder.tv_only.getPaint().setFakeBoldText(false);

        holder.tv_no.setBackgroundColor(Color.TRANSPARENT);
        holder.tv_add.setBackgroundColor(Color.TRANSPARENT);
        holder.tv_less.setBackgroundColor(Color.TRANSPARENT);
        holder.tv_extra.setBackgroundColor(Color.TRANSPARENT);
        holder.tv_change.setBackgroundColor(Color.TRANSPARENT);
        holder.tv_only.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Rewrites both names of mm with the prefix of the marked modifier view. An old prefix at the
     * start of a name is stripped first so taps never stack. Example: "Add Onion" under Less
     * becomes "Less Onion", and 加洋葱 under 不要 becomes 不要洋葱.
     */
    private void changeMenux2(Menux mm,MyViewHolder holder){
        // Items whose guid is "normal" or the other fixed guid keep their names.
        if(mm.getMenuguid().equals("406491253")||mm.getMenuguid().equals("normal"))return;
        // Each replaceAll strips one prefix at the start, in the order written. So "Add Less
        // Onion" loses both prefixes, while "Noodles" is untouched because "No " needs the space.
        String cmt = mm.getDesen().replaceAll("^Add ", "").replaceAll("^Less ", "").replaceAll("^No ", "").
                replaceAll("^Extra ", "").replaceAll("^Change ", "").replaceAll("^Only ", "").
                replaceAll("^加","").replaceAll("^少","").replaceAll("^改","").replaceAll("^不要","").replaceAll("^多","").replaceAll("^只要","");
        mm.setDesen(cmt);
        String cmt2 = mm.getBoxchn().replaceAll("^Add ", "").replaceAll("^Less ", "").
                replaceAll("^Change ", "").replaceAll("^No ", "").
                replaceAll("^Extra ", "").replaceAll("^Only ", "").
                replaceAll("^加","").replaceAll("^少","").replaceAll("^改","").replaceAll("^多","").replaceAll("^只要","").replaceAll("^不要","");
        mm.setBoxchn(cmt2);
        // A Chinese name gets the Chinese prefix and any other name the English one, and an empty
        // stripped name stays empty. Example: boxchn "Onion" under Add becomes "Add Onion". With
        // no tag true, both names stay stripped.
        if(holder.tv_add.getTag()!=null&&(boolean)holder.tv_add.getTag()){
            if(!cmt.equals(""))mm.setDesen("Add "+cmt);
            if(!cmt2.equals("")){
                if(StringUtils.isContainChinese(cmt2)){
                    mm.setBoxchn("加"+cmt2);
                }else{
                    mm.setBoxchn("Add "+cmt2);
                }
            }
        }else if(holder.tv_less.getTag()!=null&&(boolean)holder.tv_less.getTag()){
            if(!cmt.equals(""))mm.setDesen("Less "+cmt);
            if(!cmt2.equals("")){
                if(StringUtils.isContainChinese(cmt2)){
                    mm.setBoxchn("少"+cmt2);
                }else{
                    mm.setBoxchn("Less "+cmt2);
                }
            }
        }else if(holder.tv_change.getTag()!=null&&(boolean)holder.tv_change.getTag()){
            if(!cmt.equals(""))mm.setDesen("Change "+cmt);
            if(!cmt2.equals("")){
                if(StringUtils.isContainChinese(cmt2)){
                    mm.setBoxchn("改"+cmt2);
                }else{
                    mm.setBoxchn("Change "+cmt2);
                }
            }
        }else if(holder.tv_no.getTag()!=null&&(boolean)holder.tv_no.getTag()){
            if(!cmt.equals(""))mm.setDesen("No "+cmt);
            if(!cmt2.equals("")){
                if(StringUtils.isContainChinese(cmt2)){
                    mm.setBoxchn("不要"+cmt2);
                }else{
                    mm.setBoxchn("No "+cmt2);
                }
            }
        }else if(holder.tv_extra.getTag()!=null&&(boolean)holder.tv_extra.getTag()){
            if(!cmt.equals(""))mm.setDesen("Extra "+cmt);
            if(!cmt2.equals("")){
                if(StringUtils.isContainChinese(cmt2)){
                    mm.setBoxchn("多"+cmt2);
                }else{
                    mm.setBoxchn("Extra "+cmt2);
                }
            }
        }else if(holder.tv_only.getTag()!=null&&(boolean)holder.tv_only.getTag()){
            if(!cmt.equals(""))mm.setDesen("Only "+cmt);
            if(!cmt2.equals("")){
                if(StringUtils.isContainChinese(cmt2)){
                    mm.setBoxchn("只要"+cmt2);
                }else{
                    mm.setBoxchn("Only "+cmt2);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Pages are cancel/language, options, one per group and done, so 3 groups give 6 items
        // with done at position 5. The count changes when an option swaps in a set of another
        // size.
        return map.size() + 3;
    }

    /**
     * Holds the combo_item views. Pages switch between baseLayout, listView and ll_mdf by
     * visibility instead of inflating different layouts.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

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

        public MyViewHolder(View view) {
            super(view);

            ll_bg = view.findViewById(R.id.ll_bg);
            tip = (TextView) view.findViewById(R.id.tip);
            dishName = (TextView) view.findViewById(R.id.dishName);

            baseLayout = (LinearLayout) view.findViewById(R.id.baseLayout);

            listView = (ListView) view.findViewById(R.id.listView);
            recyclerView = view.findViewById(R.id.recyclerView);

            ll_mdf = view.findViewById(R.id.ll_mdf);
            tv_no = view.findViewById(R.id.tv_no);
            tv_add = view.findViewById(R.id.tv_add);
            tv_less = view.findViewById(R.id.tv_less);
            tv_extra = view.findViewById(R.id.tv_extra);
            tv_change = view.findViewById(R.id.tv_change);
            tv_only = view.findViewById(R.id.tv_only);

        }
    }

    /**
     * Lists the dish's option rows, each a map with "ename", "cname" and "price". Tapping one sets
     * the outer adapter's ss and can swap the active group set.
     */
    public class NewSelectAdapter extends BaseAdapter {

        private final Context context;
        private final List<Map<String, Object>> mData;

        public NewSelectAdapter(Context context, List<Map<String, Object>> data) {
            this.context = context;
            this.mData = data;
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Views are looked up once per recycled row and kept in the Holder stored as its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.select_menu_listview, null);
                holder = new Holder();
                holder.tv = (TextView) convertView.findViewById(R.id.tv);
                holder.image = (ImageView) convertView.findViewById(com.bumptech.glide.R.id.image);
                holder.layout = (LinearLayout) convertView.findViewById(com.google.android.material.R.id.layout);
                holder.num = (TextView) convertView.findViewById(R.id.num);
                holder.add = (ImageButton) convertView.findViewById(androidx.appcompat.R.id.add);
                holder.subtract = (ImageButton) convertView.findViewById(R.id.subtract);
                holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Odd rows get a translucent gray band so rows alternate.
            if (position % 2 == 1)
                holder.layout.setBackgroundColor(0x70cccccc);
            else holder.layout.setBackgroundColor(0x00ffffff);
            String cname=null;
            if(isEnglish) {
                // Both name keys must be present or requireNonNull throws. The current language
                // wins, with ifNull choosing the other name as fallback.
                cname = StringUtils.ifNull(Objects.requireNonNull(mData.get(position).get("ename")).toString(), Objects.requireNonNull(mData.get(position).get("cname")).toString());
            }else{
                cname = StringUtils.ifNull(Objects.requireNonNull(mData.get(position).get("cname")).toString(), Objects.requireNonNull(mData.get(position).get("ename")).toString());
            }
            boolean isSpecialTitle = isSpecialTitle(cname);
            // Title rows hide every control and are tagged true on the layout, which makes the
            // click handler ignore them.
            if (isSpecialTitle) {
                holder.image.setVisibility(View.GONE);
                holder.add.setVisibility(View.GONE);
                holder.subtract.setVisibility(View.GONE);
                holder.num.setVisibility(View.GONE);
                holder.tv_price.setVisibility(View.GONE);
                if(cname.startsWith("/"))cname = cname.substring(1);
                cname = cname.replace("=","").replace(">","").replace(",","");
                holder.tv.setText(cname);
                holder.tv.setTextColor(Color.GRAY);
                holder.tv.setGravity(Gravity.CENTER);
                holder.layout.setTag(true);
                holder.image.setTag(true);
            } else {
                holder.layout.setTag(false);
                holder.image.setTag(false);
                holder.image.setVisibility(View.VISIBLE);
                // Ordinary rows lose parentheses, commas, "=" and ">", then a leading "/". An
                // empty name throws at charAt(0).
                cname = cname.replace("(", "").replace(")", "").replace(",", "").replace("=","").replace(">","");
                if(cname.charAt(0)=='/')cname=  cname.substring(1);
                holder.tv.setText(cname);
                holder.tv.setTextColor(Color.BLACK);
                holder.tv.setGravity(Gravity.CENTER_VERTICAL);
                holder.tv_price.setVisibility(View.VISIBLE);
                String price = "";

                // price must be stored as a Double for this unboxing cast. A zero price shows
                // nothing; any other price is prefixed with the currency unit and formatted with
                // the "0.00" pattern.
                if (((double) mData.get(position).get("price")) != 0.0)
                    price = StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00", ((double) mData.get(position).get("price")));
                holder.tv_price.setText(price);
                // Only the row at ss shows the selected mark, which changes after
                // notifyDataSetChanged below.
                if (ss == position) holder.image.setBackgroundResource(R.drawable.selected);
                else holder.image.setBackgroundResource(R.drawable.notselected);
            }
            holder.layout.setOnClickListener(v -> {
                // Title rows carry tag true, so they can never become the picked option.
                if ((Boolean) v.getTag()) return;
                ss = position;
                // changePj runs after the swap below, so the suffix lists items from the set that
                // this click makes active.

                if(hasTwoGp||hasThreeGp||hasFourGp){
                    // Rows 0 to 3 pick map1 to map4 together with their rules, flags and selection
                    // maps. Other rows, and adapters without multi-group flags, keep the current
                    // set.
                    if(ss==0){
                        map = map1;
                        selectNum = selectNum1;
                        extra = extra1;
                        selectMap = selectMap1;
                    }else if(ss==1){
                        map = map2;
                        selectNum = selectNum2;
                        extra = extra2;
                        selectMap = selectMap2;
                    }else if(ss==2){
                        map = map3;
                        selectNum = selectNum3;
                        extra = extra3;
                        selectMap = selectMap3;
                    }else if(ss==3){
                        map = map4;
                        selectNum = selectNum4;
                        extra = extra4;
                        selectMap = selectMap4;
                    }

                }
                // Both the option list and the outer page list are refreshed, since the page count
                // and every group page may change with the new set.
                changePj();
                notifyDataSetChanged();
                recyclerView.getAdapter().notifyDataSetChanged();
            });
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
    }


    //只读取一个的 选中和比较
    private boolean selected2(int page, Menux menux, List<Menux> allM) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        // Works on the active selectMap list for page and its rule selectNum[page], while the flag
        // is read one index lower at extra[page-1].
        List<Menux> zedsList = selectMap.get(page);
        String s = selectNum[page];
        // A "~" range is limited by its upper bound, as in the done check.
        if (s.contains("~")) s = StringUtils.printRightStr(s, 1);
        int sum = 0;
        for (int k = 0; k < Objects.requireNonNull(zedsList).size(); k++) {
            sum += zedsList.get(k).getSelect();
        }
        //先对比，所选数量是否等于选菜的范围（当前可能已有了两个，第三个时不用进去了）
        if (sum == Integer.parseInt(s) && Integer.parseInt(s) != 0 && extra[page-1] != 1) {
            if (allM.size() == 1 || Integer.parseInt(s) != 1) {
                int count = extra[page-1];
                // When the group has one item or the limit is above 1, the pick is refused if the
                // flag is 0 or the total is below it. Example: limit "2", total 2 and flag 0 give
                // the cannot-select toast and return false.
                if (sum < count || count == 0) {
                    //所选数量等于选菜的数量，弹窗提示已经够了
                    ToastUtil.showFail(mContext, String.format(mContext.getString(R.string.cannot_select), s)).show();
                    return false;
                }
            } else {
                // 只能选择一个
                for (int i = 0; i < allM.size(); i++) {
                    Menux m = allM.get(i);
                    if (m.getSelect() == 1) {
                        deselected2(page, m, 0);
                        break;
                    }
                }
            }
        }
        // The count grows by one even when the item is already listed. The guid scan only stops it
        // from being added to the list twice.
        menux.setSelect(menux.getSelect() + 1);
        boolean flag = true;
        for (int i = 0; i < zedsList.size(); i++) {
            if (zedsList.get(i).getMenuguid().equals(menux.getMenuguid())){
                flag = false;
                break;
            }
        }
        if(flag) {
            zedsList.add(menux);
        }
        for (int k = 0; k < zedsList.size(); k++) {
            sum += zedsList.get(k).getSelect();
        }
        // 默认为可选择
        return true;
    }

    /**
     * Rebuilds pinjie from scratch. It adds "/" plus the picked option's name in the current
     * language, then "/" plus each selected item of the active selectMap priced above 0, cleaned
     * of "/", "=", "-", ">" and ",". Example: option "Large" and a picked "Cheese" priced 1.00
     * give "/Large/Cheese".
     */
    private void changePj(){
        pinjie= new StringBuilder();

            // The option rows are queried again here, and ss indexes straight into them.
            List<Map<String, Object>> mlist = new SitemlistOptnBusiness(mContext).getData(m);
            if(ss!=-1) {
                String str = isEnglish?
                        StringUtils.ifNull(Objects.requireNonNull(mlist.get(ss).get("ename")).toString()
                                ,  Objects.requireNonNull(mlist.get(ss).get("cname")).toString()):
                        StringUtils.ifNull(Objects.requireNonNull(mlist.get(ss).get("cname")).toString()
                                ,  Objects.requireNonNull(mlist.get(ss).get("ename")).toString());
                pinjie.append("/").append(str);
            }
            Map<Integer, List<Menux>> map = this.selectMap;
            for(List<Menux> list : map.values()){

                // The loop variable m shadows the dish field m, so inside this loop m is the
                // selected item.
                for(Menux m:list){
                    if (m.getPrice() > 0 && m.getSelect() != 0) {
                            String chn = StringUtils.ifNull(m.getBoxchn(),m.getDesen());
                            String en = StringUtils.ifNull(m.getDesen(),m.getBoxchn());
                            String sm = isEnglish?en:chn;

                            if(sm.contains("/"))sm= sm.replace("/","");
                            sm = sm.replace("=","").replace("-","").replace(">","").replace(",","");
                            pinjie.append("/").append(sm);

                    } }}

    }

    //根据条件检查标题
    private String checkGpTitle(String menuguid,int page){
        // An empty guid gives no title. Otherwise the first GpTitle matching both the guid and the
        // adapter position supplies the message.
        if(menuguid.equals(""))return "";
        for(GpTitle g:allGt){
            if(g.getMenuguid()!=null && g.getMenuguid().equals(menuguid) && g.getPage()==page){
                return StringUtils.ifNull(g.getMsg(),"");
            }
        }
        return "";
    }

    //判断此项是不是标题，标题形如 -xxx- 或 < xxx >
    private boolean isSpecialTitle(String cname) {
        // A title starts with "-" (or "/,-") and ends with "-", or starts with "< " (or "/,< ")
        // and ends with ">". Example: "-Drinks-" and "< Sides >" are titles, "-Drinks" is not, and
        // a lone "-" counts.
        if (cname != null && !cname.equals("")){
            if (cname.charAt(0) == '-' || cname.startsWith("/,-")){
                if (cname.charAt(cname.length() - 1) == '-') return true;
            }
        }
        if (cname != null && !cname.equals("")){
            if (cname.startsWith("< ") || cname.startsWith("/,< ")){
                if (cname.charAt(cname.length() - 1) == '>') return true;
            }
        }
        return false;
    }

    public Menux getM() {
        return m;
    }

    public void setM(Menux m) {
        this.m = m;
    }

    /**
     * Sets an item's count and removes it from the page list once the count reaches 0. selected2
     * uses it for the single-choice swap.
     */
    private void deselected2(int page, Menux menux, int num) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        List<Menux> list = selectMap.get(page);
        menux.setSelect(num);
        if (num == 0) {
            list.remove(menux);
        }
    }

    public void doAfterSelect2() {
        // Runs after each pick or deselect so the name suffix follows the selection; pages show
        // the new suffix on their next bind.
        changePj();
    }

   private void autoScroll2(){
        // While no option is picked, the list scrolls back to position 0.
        if(ss==-1){
            recyclerView.smoothScrollToPosition(0);
        }
   }

    public void setModifyCh(String modifyCh) {
        // Only stores the text. The done page and the submitted dish pick it up on the next bind
        // or done tap.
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

    public void notifyLastItem(){
        // Rebinds the done page, whose position follows the size of the active map.
        notifyItemChanged(map.size() + 2);
    }
}
