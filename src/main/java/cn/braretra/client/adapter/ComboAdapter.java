/*
 * Drives a card list for building one combo. The first card holds cancel and the language switch,
 * each middle card shows one option page from mData in a nested ListView, and the last card holds
 * the quantity stepper, the order note and the confirm button. Page k (1-based) reads its options
 * from mData.get(k), its pick rule from selectNum[k-1] and its free-unit count from extra[k-1],
 * and records picks in selectMap.get(k-1). Row taps go through selected/deselected and then
 * doAfterSelect, while options carrying "Gp:" insert or remove a linked page by re-keying mData,
 * selectMap and selectNum together. Confirm checks every page against its rule, scrolls to the
 * first failing page, and otherwise writes the note into the combo entry and hands everything to
 * ComboDoneInterface.done.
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
import cn.braretra.client.db.MenuxCatxOpenHelper;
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
import java.util.Objects;

/**
 * Changes the Menux objects it is given in place: select counts, hideprice flags and, through the
 * modifier buttons, their desen and boxchn text. Whoever holds the same lists sees every change.
 */
public class ComboAdapter extends RecyclerView.Adapter<ComboAdapter.MyViewHolder> {
    /**
     * Keyed 0 to mData.size(). Key k-1 holds the Menux picked on page k, kept in page order, each
     * carrying its own select count. The extra last key starts as a one-element list holding the
     * combo Menux, and both confirm handlers write the order note into that entry.
     */
    private Map<Integer,List<Menux>> selectMap = new HashMap<>();
    /**
     * Rebuilt by changePj as "/name" pieces for every priced pick and appended to every page
     * title, so the headers list the paid choices already made.
     */
    private String pinjie = "";//拼接字符串
    private MenuxCatxOpenHelper mDb;
    private Context mContext;
    private RecyclerView recyclerView,popwRecyclerView;
    /**
     * Card width in pixels. onCreateViewHolder sets it and onBindViewHolder reads it to size the
     * square buttons; it stays 0 until the first holder is created.
     */
    private int itemWith;
    /**
     * Returned unchanged through ComboDoneInterface.done; only the second constructor replaces
     * this empty list.
     */
    private List<Menux> bgdata = new ArrayList<>();
    /**
     * Set only by the first constructor or setJustMdf. It makes the confirm card hide its quantity
     * row and is passed on to done.
     */
    private boolean justMdf;
    private Order xOO;
    /**
     * tipIsShowing switches every card to the gray background. isYuy is true while English text is
     * shown; the two language buttons on the control card flip it.
     */
    private boolean tipIsShowing, isYuy;
    private List<GpTitle> allGt;
    /**
     * One rule string per page, index k-1 for page k. Binding and picking write into it (null
     * becomes "0", codes of 700 and up are rewritten), and linked-page changes replace it with a
     * shifted copy, so the array first passed in stops tracking later changes.
     */
    private String[] selectNum;

    private final View.OnClickListener enOnClickListener;//English
    private final View.OnClickListener chOnClickListener;//中文/Viet
    private final View.OnClickListener cancelOnClickListener;//取消
    /**
     * Both confirm paths call done with selectMap, extra, a quantity, xOO, justMdf and bgdata,
     * followed by null and 0.
     */
    private final ComboDoneInterface doneOnClickListener;//确定
    /**
     * Called on a long press of a page's tip text, with the combo's menu guid.
     */
    private final TipClickInterface tipOnLongClickListener;//提示整条数据的回调

    public void setOnItemClickListener(ComboAdapter.onRecyclerViewItemClickListener listener) {//自定义标签块点击事件
        this.itemClickListener = listener;
    }

    private onRecyclerViewItemClickListener itemClickListener = null;

    public interface onRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 修改已有订单时使用
     *
     * @param xoo 要修改的订单
     * @param rv_pics combo活动的图片列表
     */
    public ComboAdapter(Context context,Menux m, Map<Integer, List<Menux>> mData, String[] selectNum,
                        RecyclerView recyclerView, RecyclerView popwRecyclerView, int[] extra,
                        HsvPictureAdapter hvPicAdapter, RecyclerView rv_pics, Order xoo,
                        boolean tipIsShowing, boolean isYuy, List<GpTitle> gts, MenuxCatxOpenHelper mDb,
                        View.OnClickListener enOnClickListener, View.OnClickListener chOnClickListener, View.OnClickListener cancelOnClickListener,
                        ComboDoneInterface guest_doneOnClickListener,TipClickInterface tipOnLongClickListener) {

        // Edit-order variant: besides keeping xoo it sets justMdf, which hides the quantity row on
        // the confirm card.
        this.mData = mData;
        this.mDb = mDb;
        this.m=m;
        this.popwRecyclerView=popwRecyclerView;
        this.recyclerView=recyclerView;
        this.selectNum = selectNum;
        // Creates mData.size()+1 empty pick lists, and the extra one at key mData.size() holds the
        // combo Menux. With three pages, keys 0 to 2 start empty and key 3 holds [m]. mData must
        // be keyed 1 to size, because onBindViewHolder looks pages up by adapter position.
        for (int i = 0; i < this.mData.size() + 1; i++) {
            List<Menux> list = new ArrayList<>();
            if (i==this.mData.size()){
                 list.add(m);
            }
            selectMap.put(i, list);
        }
        this.extra = extra;
        this.hpAdapter = hvPicAdapter;
        this.rv_pics = rv_pics;
        this.xOO = xoo;
        this.justMdf = true;
        this.tipIsShowing = tipIsShowing;
        this.isYuy = isYuy;
        this.allGt = gts;
        this.mContext = context;
        this.enOnClickListener=enOnClickListener;
        this.chOnClickListener=chOnClickListener;
        this.cancelOnClickListener=cancelOnClickListener;
        this.doneOnClickListener = guest_doneOnClickListener;
        this.tipOnLongClickListener = tipOnLongClickListener;
    }

    /**
     * @param bgdata 随完成回调一起返回的数据
     * @param rv_pics combo活动的图片列表
     */
    public ComboAdapter(Context context,Menux m, Map<Integer, List<Menux>> mData, String[] selectNum,
                        RecyclerView recyclerView,RecyclerView popwRecyclerView,int[] extra, HsvPictureAdapter hvPicAdapter,
                        RecyclerView rv_pics,List<Menux> bgdata,
                        boolean tipIsShowing,boolean isYuy,List<GpTitle> gts,MenuxCatxOpenHelper mDb,
                        View.OnClickListener enOnClickListener, View.OnClickListener chOnClickListener,View.OnClickListener cancelOnClickListener,
                        ComboDoneInterface guest_doneOnClickListener,TipClickInterface tipOnLongClickListener) {
        // New-order variant with a picture strip: xOO stays null and justMdf false, so the
        // quantity row is shown, and the given bgdata goes back through done.
        this.mData = mData;
        this.mDb = mDb;
        this.m = m;
        this.popwRecyclerView=popwRecyclerView;
        this.recyclerView=recyclerView;
        this.selectNum = selectNum;
        for (int i = 0; i < this.mData.size() + 1; i++) {
            List<Menux> list = new ArrayList<>();
            if (i==this.mData.size()){
                list.add(m);
            }
            selectMap.put(i, list);
        }
        this.extra = extra;
        this.hpAdapter = hvPicAdapter;
        this.rv_pics = rv_pics;
        this.bgdata = bgdata;
        this.mContext = context;
        this.tipIsShowing = tipIsShowing;
        this.isYuy = isYuy;
        this.allGt = gts;
        this.enOnClickListener=enOnClickListener;
        this.chOnClickListener=chOnClickListener;
        this.cancelOnClickListener=cancelOnClickListener;
        this.doneOnClickListener = guest_doneOnClickListener;
        this.tipOnLongClickListener = tipOnLongClickListener;
    }

    public ComboAdapter(Context context, Menux m, Map<Integer, List<Menux>> mData, String[] selectNum,
                        RecyclerView recyclerView, RecyclerView popwRecyclerView, int[] extra,
                        boolean tipIsShowing,boolean isYuy,List<GpTitle> gts, MenuxCatxOpenHelper mDb,
                        View.OnClickListener enOnClickListener, View.OnClickListener chOnClickListener,View.OnClickListener cancelOnClickListener,
                        ComboDoneInterface guest_doneOnClickListener,TipClickInterface tipOnLongClickListener) {
        // Variant without a picture strip: hpAdapter and rv_pics stay null, so doAfterSelect never
        // scrolls pictures, and bgdata stays an empty list.
        this.mData = mData;
        this.mDb = mDb;
        this.m = m;
        this.popwRecyclerView=popwRecyclerView;
        this.recyclerView=recyclerView;
        this.selectNum = selectNum;
        for (int i = 0; i < this.mData.size() + 1; i++) {
            List<Menux> list = new ArrayList<>();
            if (i==this.mData.size()){
                list.add(m);
            }
            selectMap.put(i, list);
        }
        this.extra = extra;
        this.mContext = context;
        this.tipIsShowing = tipIsShowing;
        this.isYuy = isYuy;
        this.allGt = gts;
        this.enOnClickListener=enOnClickListener;
        this.chOnClickListener=chOnClickListener;
        this.cancelOnClickListener=cancelOnClickListener;
        this.doneOnClickListener = guest_doneOnClickListener;
        this.tipOnLongClickListener = tipOnLongClickListener;
    }

    /**
     * Option pages keyed 1 to N; adapter position k shows mData.get(k).
     */
    private Map<Integer,List<Menux>> mData;
    /**
     * Combo quantity shown on the confirm card. The stepper changes it by 1, or by 0.5 near the
     * bottom when menu_1_5_order is on.
     */
    private double sQty=1;
    private HsvPictureAdapter hpAdapter;
    private RecyclerView rv_pics;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The card is 55% of the list width plus that value's remainder mod 6. A 1000px list gives
        // 550, 550%6 is 4, so itemWith is 554. recyclerView must already be laid out; otherwise
        // the width is 0.
        int width = (int) (recyclerView.getWidth() * 0.55);//列表宽度的55%
        itemWith=width+(width%6);
        View view = LayoutInflater.from(mContext).inflate(R.layout.combo_item, parent, false);
        // Inflating against the parent gives the view LayoutParams that can be resized here; the
        // height fills the list.
        view.getLayoutParams().width = itemWith;//宽度
        view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;//高度
        return new MyViewHolder(view);
    }

    /**
     * Order-wide note in both languages, set from outside. The confirm card shows it, and
     * confirming writes it into the combo entry of selectMap.
     */
    private String modifyCh="",modifyEn="";
    /**
     * Per-page count, index k-1 for page k. A 0 turns on the pick-count checks at confirm. A
     * positive value is the number of picked units whose price SelectAdapter hides, and it lets
     * selected accept units past a full page.
     */
    private int[] extra;
    private double price=0,allPrice=0;
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // getLayoutPosition is read instead of the position argument, and every branch below uses
        // it.
        final int layoutPosition = holder.getLayoutPosition();//刷新单位置用这个
        if (tipIsShowing) {
            holder.ll_bg.setBackgroundResource(R.drawable.round_gray);
        } else {
            holder.ll_bg.setBackgroundResource(R.drawable.round_white2);
        }

        // Position 0 is the control card: cancel, the language switch and, when menu_pic_none is
        // set, an OK button. Its child views are built in code on each bind.
        if (layoutPosition == 0) {//第一项显示取消和语言切换按钮
            holder.tip.setText("");
            holder.listView.setVisibility(View.GONE);
            holder.tv_regular.setVisibility(View.GONE);
            holder.baseLayout.setVisibility(View.VISIBLE);
            // Cleared first because baseLayout is refilled on every bind; without this the buttons
            // would pile up.
            holder.baseLayout.removeAllViews();
            holder.baseLayout.setOrientation(LinearLayout.VERTICAL);

            Button btnCancel = new Button(mContext);
            btnCancel.setText(R.string.cancel);
            btnCancel.setTextSize(25);
            // In Chinese mode with chinese_and_other, the labels carry the Vietnamese text on a
            // second line. The same check recurs for the labels below.
            if (!isYuy&&DiSettings.chinese_and_other){
                btnCancel.setText("取消\nHủy bỏ");
            }
            btnCancel.setBackgroundResource(R.drawable.cancel_round_bg);
            // Square button half the card width, for example 277px on a 554px card.
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams((int)(itemWith*0.5),(int)(itemWith*0.5));
            int tp=90;
            // Without the picture strip the cancel button moves up to leave room for the OK button
            // added below.
            if (DiSettings.menu_pic_none){
                tp=0;
            }
            ll.setMargins(0,tp,0,0);
            btnCancel.setLayoutParams(ll);

            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 50, 0, 0);
            linearLayout.setLayoutParams(lp1);

            Button btnEnglish = new Button(mContext);
            btnEnglish.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 120), DensityUtil.dip2px(mContext, 45)));
            btnEnglish.setText("English");
            btnEnglish.setTextColor(Color.BLACK);

            Button btnCh = new Button(mContext);
            btnCh.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 120), DensityUtil.dip2px(mContext, 45)));

            // The two halves of the language switch swap drawables according to isYuy.
            if (isYuy) {
                btnEnglish.setBackgroundResource(R.drawable.left_g);
                btnCh.setBackgroundResource(R.drawable.right_b);
            } else {
                btnEnglish.setBackgroundResource(R.drawable.left_b);
                btnCh.setBackgroundResource(R.drawable.right_g);
            }
            if (DiSettings.chinese_and_other){
                btnCh.setText("中文 / Viet");
            }else{
                btnCh.setText("中文");
            }
            btnCh.setTextColor(Color.BLACK);
            linearLayout.addView(btnEnglish);
            linearLayout.addView(btnCh);
            holder.baseLayout.addView(btnCancel);
            // The language row is added when s_main_lang_show is set or the app language
            // preference is not "en".
            if (DiSettings.s_main_lang_show || !DiApplication.getPrefAppLang().equals("en")) {
                holder.baseLayout.addView(linearLayout);
            }

            // isYuy is set before the outside listener runs, so anything that listener rebinds
            // already uses English labels.
            btnEnglish.setOnClickListener(v -> {
                isYuy = true;
                enOnClickListener.onClick(v);
            });

            // Clears isYuy the same way before forwarding.
            btnCh.setOnClickListener(v -> {
                isYuy = false;
                chOnClickListener.onClick(v);
            });


            // The OK button exists on the control card only when menu_pic_none is set. It runs the
            // same page checks as the confirm card but passes sQty instead of reading the stepper
            // text.
            if (DiSettings.menu_pic_none){
                Button btn_done = new Button(mContext);//ok
                btn_done.setText(R.string.ok);
                btn_done.setTextSize(25);
                btn_done.setBackgroundResource(R.drawable.done_round_bg);
                LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams((int)(itemWith*0.5),(int)(itemWith*0.5));
                ll2.setMargins(0,20,0,0);
                btn_done.setLayoutParams(ll2);
                holder.baseLayout.addView(btn_done);
                btn_done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks pages 0 to N-1 and skips the last selectMap key, which is the
                        // combo entry. The first failing page scrolls into view and stops the
                        // confirm.
                        for (int j = 0; j < selectMap.size() - 1; j++) {//先检测每个标签选中了几个
                            List<Menux> selectList = selectMap.get(j);//每一次仅判断一级就行(默认二级完完整整)
                            // An empty pick list passes only when the page's first option is a
                            // "(normal" option. Any other empty page goes on to the count checks
                            // with a count of 0.
                            if (selectList.isEmpty()) {
                                Menux menuxModel= mData.get(j+1).get(0);//查询
                                if (menuxModel.getDesen().toLowerCase().contains("(normal")){//特殊单选
                                    continue;
                                }
                            }
                            int selectCount = 0;//选中的个数
                            for (int m = 0; m < selectList.size(); m++) {
                                //二级滑动
                                if (showSroll(selectList.get(m),mData.get(j + 1),selectList)){//二级滚动是否展开
                                    // Page j sits at adapter position j+1; for the last page the
                                    // scroll target is j.
                                    if (j==selectMap.size()-2){
                                        popwRecyclerView.smoothScrollToPosition(j);
                                    }else {
                                        popwRecyclerView.smoothScrollToPosition(j + 1);
                                    }
                                    return;
                                }
                                // Options whose pinyin contains "/" are level-2 choices and do not
                                // count toward the page rule.
                                if (selectList.get(m).getPinyin() != null && selectList.get(m).getPinyin().contains("/")) {//二级的内容不计数
                                    continue;
                                }
                                selectCount += selectList.get(m).getSelect();
                            }

                            // A missing rule is treated as "0" and written back into selectNum.
                            if (selectNum[j] == null) {
                                selectNum[j] = "0";
                            }
                            String cmpNum = selectCount + "";
                            String ifbqCount = "0";
                            // A rule without "~" that is not two characters long is an exact
                            // count: ifbqCount becomes "-1" and cmpNum is the rule itself. Ranges
                            // and two-character rules instead get a minimum in ifbqCount, read
                            // through printLeftStr.
                            if (!selectNum[j].contains("~") && selectNum[j].length() != 2) {
                                ifbqCount = "-1";
                            } else {
                                //判断剩余多少选择-1 0合集 个位大于10以上的数量限制为0，且如果是24，则也只能选0
                                cmpNum = StringUtils.printLeftStr(selectNum[j], 1);
                                // A two-character rule whose number is 10 or more gets a minimum
                                // of 0, so "13" has no lower bound, while "05" keeps its left
                                // part.
                                if (selectNum[j].length()==2&&Integer.parseInt(selectNum[j])>=10){
                                    cmpNum="0";
                                }
                                if (selectNum[j].contains("~")) {
                                    String[] tp = selectNum[j].split("~");
                                    // A range starting with "24", such as "24~3", also gets a
                                    // minimum of 0.
                                    if (Objects.equals(tp[0], "24")) {
                                        cmpNum = "0";
                                    }
                                }
                                ifbqCount = cmpNum;
                            }
                            // cmpNum now becomes the maximum side: the whole rule for exact
                            // counts, and the printRightStr part for ranges and two-character
                            // rules.
                            cmpNum = selectNum[j];
                            if (selectNum[j].contains("~") || selectNum[j].length() == 2) {
                                cmpNum = StringUtils.printRightStr(selectNum[j], 1);
                            }
                            // With less_than_fixed_value set, none of the count checks run, and a
                            // page can fail only through showSroll.
                            if (!DiSettings.less_than_fixed_value){//允许少选时不检查
                                if (!ifbqCount.equals("-1")) {
                                    // Minimum check, applied only on pages whose extra is 0. Too
                                    // few picks scrolls to the page and shows can_select with the
                                    // minimum.
                                    if (extra[j]==0&&selectCount < Integer.parseInt(ifbqCount)) {
                                        if (j==selectMap.size()-2){
                                            popwRecyclerView.smoothScrollToPosition(j);
                                        }else {
                                            popwRecyclerView.smoothScrollToPosition(j + 1);
                                        }
                                        ToastUtil.showFail(mContext,String.format(mContext.getString(R.string.can_select), ifbqCount)).show();
                                        return;
                                    }
                                } else if (extra[j]==0&&selectCount != Integer.parseInt(cmpNum) && Integer.parseInt(cmpNum) != 0 && Integer.parseInt(cmpNum) != 2018) {//1~5
                                    if (j==selectMap.size()-2){
                                        popwRecyclerView.smoothScrollToPosition(j);
                                    }else {
                                        popwRecyclerView.smoothScrollToPosition(j + 1);
                                    }
                                    return;
                                }
                            }
                        }
                        // Runs at most once. It writes modifyEn and modifyCh into the first entry
                        // of the last selectMap key, which the constructors fill with the combo
                        // Menux.
                        for (int p = 0; p < selectMap.size();) {
                            if (!selectMap.isEmpty()) {//把整单备注写入最后一项
                                Menux menuxModel= selectMap.get(selectMap.size() - 1).get(0);//总备注
                                menuxModel.setAddSauceEn(modifyEn);
                                menuxModel.setAddSauceZh(modifyCh);
                            }
                            break;
                        }
                        // Hands the adapter's own selectMap, extra and bgdata objects to the
                        // callback.
                        doneOnClickListener.done(selectMap, extra, sQty, xOO, justMdf, bgdata,null,0);
                    }
                });
            }
            // Cancel is left entirely to the outside listener.
            btnCancel.setOnClickListener(cancelOnClickListener);
            holder.dishName.setText("");
        } else if (layoutPosition == mData.size() + 1) {
            holder.tip.setText("");
            holder.listView.setVisibility(View.GONE);
            holder.tv_regular.setVisibility(View.GONE);
            holder.baseLayout.setVisibility(View.VISIBLE);
            holder.baseLayout.removeAllViews();
            Button btn_modify = new Button(mContext);
            holder.tip.setVisibility(View.VISIBLE);
            // The modifier bar is hidden and tagged false here; option pages in modifier mode tag
            // it true.
            holder.ll_mdf.setVisibility(View.GONE);
            holder.ll_mdf.setTag(false);
            btn_modify.setText(R.string.done);
            btn_modify.setTextSize(25);
            // The label depends on isYuy and overrides the done string set just above.
            if (isYuy) {
                btn_modify.setText("Add to cart");
            }else {
                btn_modify.setText("OK");
            }
            if (!isYuy&&DiSettings.chinese_and_other){
                btn_modify.setText("OK\nChắc chắn");
            }
            btn_modify.setBackgroundResource(R.drawable.done_round_bg);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams((int)(itemWith*0.5),(int)(itemWith*0.5));
            ll.setMargins(0,20,0,0);
            btn_modify.setLayoutParams(ll);

            holder.baseLayout.setOrientation(LinearLayout.VERTICAL);

            //添加修改数量
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);

            final LinearLayout linearLayout_qty = new LinearLayout(mContext);
            linearLayout_qty.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout_qty.setGravity(Gravity.CENTER);
            TextView tvQty = new TextView(mContext);//数量
            tvQty.setText(R.string.edit_qty);
            tvQty.setGravity(Gravity.CENTER);
            if (!isYuy&&DiSettings.chinese_and_other){
                tvQty.setText("数量\nSố lượng");
            }
            tvQty.setTextColor(Color.BLACK);
            tvQty.setTextSize(22);
            tvQty.setPadding(0, 0, 5, 10);
            linearLayout.addView(tvQty);
            //-
            final ImageView ibtn_subtract = new ImageView(mContext);
            ibtn_subtract.setLayoutParams(new LinearLayout.LayoutParams(80, 80));
            ibtn_subtract.setImageResource(R.drawable.subtract_changfangxing);
            final TextView num = new TextView(mContext);
            //数字数量
            num.setText(R.string.label_qty);
            num.setTextColor(Color.BLACK);
            num.setTextSize(30);
            // Whole quantities show without decimals: 2.0 shows "2" and 1.5 shows "1.5".
            num.setText(sQty % 1 == 0 ? "" + (int) sQty : "" + sQty);


            final ImageView ibtn_add = new ImageView(mContext);
            ibtn_add.setLayoutParams(new LinearLayout.LayoutParams(80, 80));
            ibtn_add.setImageResource(R.drawable.add_changfangxing);
            num.setPadding(14, 0, 14, 0);


            //数量减
            ibtn_subtract.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The quantity never goes below 1. With menu_1_5_order, a 2 or 1.5 steps down
                    // by 0.5 and anything else by 1: 3 → 2 → 1.5 → 1, and 2.5 → 1.5 → 1. Without
                    // it, the value is cut to an int before subtracting.
                    if (sQty > 1) {
                        if (DiSettings.menu_1_5_order){
                            if	(sQty==2||sQty==1.5){
                                sQty -= 0.5;
                            }	else	{
                                sQty -= 1;
                            }
                            // Drops the ".0" that String.valueOf gives a whole double, so 2.0
                            // shows as "2".
                            String qtyTxt = String.valueOf(sQty);
                            if (qtyTxt.contains(".0")) {
                                int p = qtyTxt.indexOf(".");
                                qtyTxt = qtyTxt.substring(0, p);
                            }
                            num.setText("" + qtyTxt);
                        }else {
                            sQty = (int) sQty - 1;
                            num.setText("" + (int) sQty);
                        }
                    }
                }
            });

            //数量加
            ibtn_add.setOnClickListener(v -> {
                // Adding keeps any half in menu_1_5_order mode, so 1.5 becomes 2.5. Otherwise the
                // value is cut to an int and raised by 1.
                if (DiSettings.menu_1_5_order){
                    sQty=sQty+1;
                    String txt = String.valueOf(sQty);
                    if (txt.contains(".0")) {
                        int p = txt.indexOf(".");
                        txt = txt.substring(0, p);
                    }
                    num.setText("" + txt);
                }else {
                    sQty = (int) sQty + 1;
                    num.setText("" + (int) sQty);
                }
            });
            linearLayout_qty.addView(ibtn_subtract);
            linearLayout_qty.addView(num);
            linearLayout_qty.addView(ibtn_add);
            holder.baseLayout.addView(linearLayout);
            holder.baseLayout.addView(linearLayout_qty);
            // When editing an order, the quantity rows are INVISIBLE rather than GONE, so they
            // keep their space and the button stays in place.
            if (justMdf) {
                linearLayout.setVisibility(View.INVISIBLE);
                linearLayout_qty.setVisibility(View.INVISIBLE);
            }

            holder.baseLayout.addView(btn_modify);

            TextView tvModifyReason = new TextView(mContext);//整单备注
            // Shows modifyEn in English mode and modifyCh otherwise.
            tvModifyReason.setText(StringUtils.ifNull(isYuy ? modifyEn : modifyCh, ""));
            tvModifyReason.setTextSize(24);
            tvModifyReason.setTextColor(Color.parseColor("#297BB4"));
            tvModifyReason.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ll1.setMargins(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 25), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 10));
            tvModifyReason.setLayoutParams(ll1);
            holder.baseLayout.addView(tvModifyReason);

            // Resets the idle counter held on GuestSelfHelpChangeActivityForVertical, then runs
            // the same page checks as the control card's OK button.
            btn_modify.setOnClickListener(v-> {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime=0;//点击，计时清0

                // The quantity is parsed back from the displayed text, which the stepper always
                // writes as a plain number such as "2" or "1.5".
                double qqt = Double.parseDouble(num.getText().toString());
                for (int j = 0; j < selectMap.size() - 1; j++) {//先检测每个标签选中了几个
                    List<Menux> selectList = selectMap.get(j);
                    if	(selectList.isEmpty()){
                        Menux menuxModel= mData.get(j+1).get(0);//查询
                        if (menuxModel.getDesen().toLowerCase().contains("(normal")){//特殊单选
                            continue;
                        }
                    }
                    int selectCount = 0;//选中的个数
                    for (int m = 0; m < selectList.size(); m++) {
                        //二级滑动
                        if (showSroll(selectList.get(m),mData.get(j + 1),selectList)){//二级滚动是否展开
                            if (j==selectMap.size()-2){
                                popwRecyclerView.smoothScrollToPosition(j);
                            }else {
                                popwRecyclerView.smoothScrollToPosition(j + 1);
                            }
                            return;
                        }

                        if (selectList.get(m).getPinyin() != null && selectList.get(m).getPinyin().contains("/")) {//二级的内容不计数
                            continue;
                        }
                        selectCount += selectList.get(m).getSelect();

                    }
                    if (selectNum[j] == null) {
                        selectNum[j] = "0";
                    }
                    String cmpNum = selectCount + "";
                    String ifbqCount = "0";
                    if (!selectNum[j].contains("~") && selectNum[j].length() != 2) {
                        ifbqCount = "-1";
                    } else {
                        //判断剩余多少选择-1 0合集
                        cmpNum = StringUtils.printLeftStr(selectNum[j], 1);

                        if (selectNum[j].length()==2&&Integer.parseInt(selectNum[j])>=10){
                            cmpNum="0";
                        }

                        if (selectNum[j].contains("~")) {
                            String[] tp = selectNum[j].split("~");
                            if (Objects.equals(tp[0], "24")) {
                                cmpNum = "0";
                            }
                        }
                        ifbqCount = cmpNum;
                    }
                    cmpNum = selectNum[j];
                    if (selectNum[j].contains("~") || selectNum[j].length() == 2) {
                        cmpNum = StringUtils.printRightStr(selectNum[j], 1);
                    }
                    if (!DiSettings.less_than_fixed_value){//允许少选时不检查
                        if (!ifbqCount.equals("-1")) {
                            if (extra[j]==0&&selectCount < Integer.parseInt(ifbqCount)) {
                                if (j==selectMap.size()-2){
                                    popwRecyclerView.smoothScrollToPosition(j);
                                }else {
                                    popwRecyclerView.smoothScrollToPosition(j + 1);
                                }
                                ToastUtil.showFail(mContext,String.format(mContext.getString(R.string.can_select), ifbqCount)).show();
                                return;
                            }
                        } else if (extra[j]==0&&selectCount != Integer.parseInt(cmpNum) && Integer.parseInt(cmpNum) != 0 && Integer.parseInt(cmpNum) != 2018) {//1~5
                            if (j==selectMap.size()-2){
                                popwRecyclerView.smoothScrollToPosition(j);
                            }else {
                                popwRecyclerView.smoothScrollToPosition(j + 1);
                            }
                            return;
                        }
                    }
                }
                for (int p = 0; p < selectMap.size();) {
                    if (!selectMap.isEmpty()) {//把整单备注写入最后一项
                        Menux menuxModel= selectMap.get(selectMap.size() - 1).get(0);//总备注
                        menuxModel.setAddSauceEn(modifyEn);
                        menuxModel.setAddSauceZh(modifyCh);
                    }
                    break;
                }
                // Unlike the control card's OK button, this one passes the stepper value qqt.
                doneOnClickListener.done(selectMap, extra, qqt, xOO, justMdf, bgdata,null,0);
            });
            holder.dishName.setText("");
        } else {
            // Positions 1 to N each show one option page. l is mData.get(position), and list is
            // that page's picks in selectMap.get(position-1).
            holder.tip.setVisibility(View.VISIBLE);
            holder.baseLayout.setVisibility(View.GONE);
            holder.listView.setVisibility(View.VISIBLE);
            holder.recyclerView.setVisibility(View.GONE);
            final List l = (List)mData.get(layoutPosition);
            List<Menux> list = selectMap.get(layoutPosition-1);
            boolean isMore=true;
            // Rules of 700 and above mark preset pages and are rewritten on the first bind. "711"
            // picks the first option and blocks row taps, "710" picks the first option and leaves
            // the free rule "0", and "700" only becomes "0".
            if (StringUtils.txtToInt(selectNum[layoutPosition - 1])>=700){
                //多个一级版本的处理条件(700+)
                if (selectNum[layoutPosition - 1].equals("711")){
                    ((Menux) l.get(0)).setSelect(1);//默认为第一个
                    ((Menux) l.get(0)).setSelectv(1);
                    list.add(((Menux) l.get(0)));
                    // Because the rule is now "1", later binds skip this branch and do not add the
                    // first option again. isMore=false makes SelectAdapter ignore row taps on this
                    // page.
                    selectNum[layoutPosition - 1]="1";
                    isMore=false;
                }else {
                    // The first option is picked, but the page keeps row taps and gets the free
                    // rule "0".
                    if (selectNum[layoutPosition - 1].equals("710")){
                        ((Menux) l.get(0)).setSelect(1);//默认为第一个
                        list.add(((Menux) l.get(0)));
                        selectNum[layoutPosition - 1]="0";
                    }else	if (selectNum[layoutPosition - 1].equals("700")){
                        selectNum[layoutPosition - 1]="0";
                    }
                }
            }else if (l.size()==1&&list.size()==0){//只有一个的需要默认选中
                ((Menux) l.get(0)).setSelect(1);//默认为第一个
                // A page with a single option and no pick gets that option picked by default.
                list.add(((Menux) l.get(0)));
            }

            // getTitle2 returns an empty string, so tv_regular is hidden.
            String tle= getTitle2(l);
            if (tle.equals("")){
                holder.tv_regular.setVisibility(View.GONE);
            }else {
                holder.tv_regular.setVisibility(View.VISIBLE);
                holder.tv_regular.setText(tle);
            }
            holder.baseLayout.removeAllViews();

            String qty=StringUtils.iif(selectNum[layoutPosition - 1].contains("~") || selectNum[layoutPosition - 1].length() == 2,
                    StringUtils.printLeftStr(selectNum[layoutPosition - 1], 1),selectNum[layoutPosition - 1]);

            // qty is the rule's minimum side, or the whole rule for exact counts. A nonzero
            // minimum outside a "24~" range leads to the count tip or modifier bar; otherwise the
            // free-choice tips below apply.
            if (Integer.parseInt(qty) != 0 && (!selectNum[layoutPosition - 1].contains("~")||!selectNum[layoutPosition - 1].split("~")[0].equals("24"))) {
                String minQty=StringUtils.iif(selectNum[layoutPosition - 1].contains("~") || selectNum[layoutPosition - 1].length() == 2,
                        StringUtils.printRightStr(selectNum[layoutPosition - 1], 1),selectNum[layoutPosition - 1]);
                // A maximum of 2018 marks a modifier page. The No/Add/Less/Extra/Change/Only bar
                // replaces the tip, and the chosen modifier prefixes option names.
                if (Integer.parseInt(minQty)  == 2018) {
                    holder.tip.setText(mContext.getString(R.string.any_select));
                    if (!isYuy&&DiSettings.chinese_and_other){
                        holder.tip.setGravity(Gravity.CENTER);
                        holder.tip.setText("- 请选择任意样 -\nVui lòng chọn bất kỳ mục\r\n\u00a0nào");
                        holder.tip.setTextSize(14);
                    }
                    holder.tip.setVisibility(View.VISIBLE);
                    holder.tip.setVisibility(View.GONE);
                    holder.ll_mdf.setVisibility(View.VISIBLE);
                    holder.ll_mdf.setTag(true);
                    //备注选项
                    if (isYuy){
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

                    // Each modifier button first clears all six through changeLayout, then tags
                    // itself true. changeMenux2 reads those tags, so this order is required.
                    holder.tv_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            changeLayout(holder);
                            holder.tv_no.setTextColor(Color.WHITE);
                            holder.tv_no.setBackgroundColor(Color.RED);
                            holder.tv_no.setTag(true);
                            holder.tv_no.getPaint().setFakeBoldText(true);//加粗

                            // On a one-option page the option is renamed and picked. On larger
                            // pages only options not yet picked are renamed, so picked ones keep
                            // their current prefix.
                            if (l.size()==1){
                                changeMenux2((Menux)l.get(0),holder);
                                ((Menux)l.get(0)).setSelect(1);//单一项可默认保存一次选中结果
                            }else{
                                for (  Object obj:l) {
                                    if (((Menux)obj).getSelect()==0){
                                        changeMenux2((Menux)obj,holder);
                                    }
                                }
                            }
                            // Refreshes every card so the renamed options show.
                            notifyDataSetChanged();
                        }
                    });
                    // Same flow as No, giving the Add prefix or 加.
                    holder.tv_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            changeLayout(holder);
                            holder.tv_add.setTextColor(Color.WHITE);
                            holder.tv_add.setBackgroundColor(Color.RED);
                            holder.tv_add.setTag(true);
                            holder.tv_add.getPaint().setFakeBoldText(true);//加粗

                            if (l.size()==1){
                                changeMenux2((Menux)l.get(0),holder);
                                ((Menux)l.get(0)).setSelect(1);//单一项可默认保存一次选中结果
                            }else{
                                for (  Object obj:l) {
                                    if (((Menux)obj).getSelect()==0){
                                        changeMenux2((Menux)obj,holder);
                                    }
                                }
                            }
                            notifyDataSetChanged();
                        }
                    });

                    // Same flow, giving Less or 少.
                    holder.tv_less.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            changeLayout(holder);
                            holder.tv_less.setTextColor(Color.WHITE);
                            holder.tv_less.setBackgroundColor(Color.RED);
                            holder.tv_less.setTag(true);
                            holder.tv_less.getPaint().setFakeBoldText(true);//加粗

                            if (l.size()==1){
                                changeMenux2((Menux)l.get(0),holder);
                                ((Menux)l.get(0)).setSelect(1);//单一项可默认保存一次选中结果
                            }else{
                                for (  Object obj:l) {
                                    if (((Menux)obj).getSelect()==0){
                                        changeMenux2((Menux)obj,holder);
                                    }
                                }
                            }
                            notifyDataSetChanged();
                        }
                    });

                    // Same flow, giving Extra or 多.
                    holder.tv_extra.setOnClickListener(view -> {
                        changeLayout(holder);
                        holder.tv_extra.setTextColor(Color.WHITE);
                        holder.tv_extra.setBackgroundColor(Color.RED);
                        holder.tv_extra.setTag(true);
                        holder.tv_extra.getPaint().setFakeBoldText(true);//加粗

                        if (l.size()==1){
                            changeMenux2((Menux)l.get(0),holder);
                            ((Menux)l.get(0)).setSelect(1);//单一项可默认保存一次选中结果
                        }else{
                            for (  Object obj:l) {
                                if (((Menux)obj).getSelect()==0){
                                    changeMenux2((Menux)obj,holder);
                                }
                            }
                        }
                        notifyDataSetChanged();
                    });

                    // Same flow, giving Change or 改.
                    holder.tv_change.setOnClickListener(view -> {
                        changeLayout(holder);
                        holder.tv_change.setTextColor(Color.WHITE);
                        holder.tv_change.setBackgroundColor(Color.RED);
                        holder.tv_change.setTag(true);
                        holder.tv_change.getPaint().setFakeBoldText(true);//加粗

                        if (l.size()==1){
                            changeMenux2((Menux)l.get(0),holder);
                            ((Menux)l.get(0)).setSelect(1);//单一项可默认保存一次选中结果
                        }else{
                            for (  Object obj:l) {
                                if (((Menux)obj).getSelect()==0){
                                    changeMenux2((Menux)obj,holder);
                                }
                            }
                        }
                        notifyDataSetChanged();
                    });
                    // Same flow, giving Only or 只要.
                    holder.tv_only.setOnClickListener(view -> {
                        changeLayout(holder);
                        holder.tv_only.setTextColor(Color.WHITE);
                        holder.tv_only.setBackgroundColor(Color.RED);
                        holder.tv_only.setTag(true);
                        holder.tv_only.getPaint().setFakeBoldText(true);//加粗

                        if (l.size()==1){
                            changeMenux2((Menux)l.get(0),holder);
                            ((Menux)l.get(0)).setSelect(1);//单一项可默认保存一次选中结果
                        }else{
                            for (  Object obj:l) {
                                if (((Menux)obj).getSelect()==0){
                                    changeMenux2((Menux)obj,holder);
                                }
                            }
                        }
                        notifyDataSetChanged();
                    });
                } else {
                    holder.tip.setVisibility(View.VISIBLE);
                    holder.ll_mdf.setVisibility(View.GONE);
                    holder.ll_mdf.setTag(false);
                    // Count tip built from can_select with the raw rule string.
                    holder.tip.setText(String.format(mContext.getString(R.string.can_select), selectNum[layoutPosition - 1]));
                    if (!isYuy&&DiSettings.chinese_and_other){
                        holder.tip.setGravity(Gravity.CENTER);
                        holder.tip.setText(String.format(mContext.getString(R.string.can_select), selectNum[layoutPosition - 1])+"\nVui lòng chọn " + selectNum[layoutPosition - 1]+" mục");
                        holder.tip.setTextSize(14);
                    }
                    //修改Tip
                    String ts=checkGpTitle(m.getMenuguid(),layoutPosition);
                    if (!ts.equals("")) {
                        holder.tip.setText(ts);
                    }

                    holder.tip.setTag(layoutPosition);
                    holder.tip.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {//套餐提示
                            // Returning false leaves the long press unconsumed.
                            tipOnLongClickListener.clickMenu( v,m.getMenuguid());
                            return false;
                        }
                    });
                }
            } else {
                // Rule "0" shows any_select. Ranges show the rule as given, except that "24~"
                // ranges show 24 as 0, so "24~3" reads "0~3". Two-character rules are shown as
                // left~right.
                if (selectNum[layoutPosition - 1].length() == 1 && Integer.parseInt(selectNum[layoutPosition - 1]) == 0) {
                    holder.tip.setText(mContext.getString(R.string.any_select));
                } else if (selectNum[layoutPosition - 1].contains("~")) {
                    if (selectNum[layoutPosition - 1].split("~")[0].equals("24")){
                        holder.tip.setText(String.format(mContext.getString(R.string.can_select),selectNum[layoutPosition - 1].replace("24","0")));
                    }	else	{
                        holder.tip.setText(String.format(mContext.getString(R.string.can_select),  selectNum[layoutPosition - 1]));
                    }
                } else if (selectNum[layoutPosition - 1].length() == 2) {
                    holder.tip.setText(String.format(mContext.getString(R.string.can_select), (StringUtils.printLeftStr(selectNum[layoutPosition - 1], 1) + "~" + StringUtils.printRightStr(selectNum[layoutPosition - 1], 1))));
                }
                holder.tip.setVisibility(View.VISIBLE);
                // In Chinese mode with chinese_and_other, this bilingual text replaces whichever
                // tip was set above; a GpTitle message can still replace it.
                if (!isYuy&&DiSettings.chinese_and_other){
                    holder.tip.setGravity(Gravity.CENTER);
                    holder.tip.setText("- 请选择任意样 -\nVui lòng chọn bất kỳ mục\r\n\u00a0nào");
                    holder.tip.setTextSize(14);
                }
                //修改Tip
                String ts=checkGpTitle(m.getMenuguid(),layoutPosition);
                if (!ts.equals("")) {
                    holder.tip.setText(ts);
                }

                holder.tip.setTag(layoutPosition);
                holder.tip.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {//套餐提示
                        tipOnLongClickListener.clickMenu(v,m.getMenuguid());
                        return false;
                    }
                });
                holder.ll_mdf.setVisibility(View.GONE);
                holder.ll_mdf.setTag(false);
            }
            holder.listView.setTag(layoutPosition);
            //listview适配器
            SelectAdapter adapter = new SelectAdapter(mContext, l, layoutPosition,holder,isMore);

            // A new SelectAdapter is built on each bind over the same Menux list, so pick state
            // lives in the Menux objects and selectMap, not in the adapter.
            holder.listView.setAdapter(adapter);
            holder.listView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            // The page title comes from the combo Menux: desen in English mode and boxchn
            // otherwise, each falling back to the other when blank.
            String kw;//标题
            if (isYuy) {
                if (!m.getDesen().trim().equals("")) {
                    kw = m.getDesen();
                } else {
                    kw  = m.getBoxchn();
                }
            } else {
                if (!m.getBoxchn().trim().equals("")) {
                    kw = m.getBoxchn();
                } else {
                    kw = m.getDesen();
                }
            }
            // Titles other than "upgrade drink" lose a leading "/" and every =, -, > and comma.
            if (!kw.toLowerCase().contains("upgrade drink")){
                if (kw.startsWith("/")) {
                    kw = kw.substring(1);
                }
                kw = kw.replace("=", "").replace("-", "").replace(">", "").replace(",", "");
            }

            String department="";
            try {
                // With combo_department, the first option's department is appended. On an empty
                // page get(0) throws, and the title goes without it.
                if (DiSettings.combo_department){
                    department= " - " + ((Menux)l.get(0)).getDeptname();
                }
            } catch (Exception e) {
            }
            // pinjie adds the names of priced picks after the title.
            holder.dishName.setText(kw + department + pinjie);
            // A bilingual title that does not start with a Chinese character is split at
            // getFirstChIndex onto two lines. If that fails, the one-line title stays.
            if (!isYuy && DiSettings.chinese_and_other && !m.getBoxchn().equals("") ) {
                if (!StringUtils.isChinese(kw.charAt(0))) {
                    int firstChIndex=0;
                    try {
                        firstChIndex = StringUtils.getFirstChIndex(kw);
                        String enStr = kw.substring(0, firstChIndex);
                        String vietStr = kw.substring(firstChIndex, kw.length());
                        holder.dishName.setText(enStr + "\n" + vietStr + department + pinjie);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Returns true when m is a picked level-1 option that has level-2 choices and none of them is
     * picked. Here selectList is the page's full option list and list holds the picks. Example:
     * for page [A, A1 with pinyin "/1", B], A is level-1 number 1 and "/1" exists, so the result
     * is true until A1 is picked.
     */
    protected boolean showSroll(Menux m, List<Menux> selectList, List<Menux> list){//二级滚动是否展开
        int show_other=0;
        List<Menux> arrTmp=new ArrayList<Menux>();
        for (Menux list_meun:selectList) {
            if (list_meun.getPinyin()!=null&&list_meun.getPinyin().contains("/")){//不显示
            }else {
                arrTmp.add(list_meun);
            }
        }
        // cut becomes m's 1-based number among the level-1 options. If m is itself level-2 or not
        // on the page, isFind stays false and the result is false.
        int cut=0;
        boolean isFind=false;
        for (int ma=0;ma<arrTmp.size();ma++) {
            cut+=1;
            if (arrTmp.get(ma).getMenuguid().equals(m.getMenuguid())){
                isFind=true;break;
            }
        }
        if (isFind){
            boolean showNext=false;
            for (Menux combo : selectList) {
                if (combo.getPinyin()==null||combo.getPinyin().equals("")){
                }else{
                    if (combo.getPinyin().contains("/"+cut)){
                        showNext=true;
                    }
                }
            }
            //判断子项是否开放(选中)
            if (showNext){
                // Any picked option carrying "/"+cut in its pinyin covers the children, and the
                // method returns false.
                for (Menux combo : list) {
                    if (combo.getPinyin()==null||combo.getPinyin().equals("")){
                    }else{
                        if (combo.getPinyin().contains("/"+cut)&&combo.getSelect()!=0){
                            show_other=-1;
                        }
                    }
                }

                if	(show_other==-1){
                    return false;
                }else{
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Resets all six modifier buttons to gray, untagged, non-bold and transparent, so at most one
     * is highlighted and changeMenux2 finds at most one tag set.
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
        holder.tv_no.setBackgroundColor(Color.TRANSPARENT);
        holder.tv_add.setBackgroundColor(Color.TRANSPARENT);
        holder.tv_less.setBackgroundColor(Color.TRANSPARENT);
        holder.tv_extra.setBackgroundColor(Color.TRANSPARENT);
        holder.tv_change.setBackgroundColor(Color.TRANSPARENT);
        holder.tv_only.setBackgroundColor(Color.TRANSPARENT);

    }

    //去掉原有前缀后按选中的备注选项加上新前缀
    private void changeMenux2(Menux menux, MyViewHolder holder) {
        // The special guids "406491253" and "normal" are never renamed.
        if (menux.getMenuguid().equals("406491253")||menux.getMenuguid().equals("normal")){
            return;
        }
        try {
            String desc = menux.getDesen();
            // A known English or Chinese marker at the start of the text is removed first, so choosing
            // another modifier swaps the prefix instead of stacking it.
            desc=   desc.replaceAll("^Add ","").replaceAll("^Less ","").replaceAll("^No ","")
                    .replaceAll("^Extra ","").replaceAll("^Change ","").replaceAll("^Only ","")
                    .replaceAll("^加","").replaceAll("^少","").replaceAll("^改","")
                    .replaceAll("^不要","").replaceAll("^多","").replaceAll("^只要","");
            menux.setDesen(desc);
            String desc_zhCn = menux.getBoxchn();
            desc_zhCn=   desc_zhCn.replaceAll("^Add ","").replaceAll("^Less ","").replaceAll("^Change ","")
                    .replaceAll("^No ","").replaceAll("^Extra ","").replaceAll("^Only ","")
                    .replaceAll("^加","").replaceAll("^少","").replaceAll("^改","")
                    .replaceAll("^多","").replaceAll("^只要","").replaceAll("^不要","");
            menux.setBoxchn(desc_zhCn);
            // Checks the tags in the order Add, Less, Change, No, Extra, Only and applies the
            // first one set. With Less, desen "Onion" and boxchn "洋葱" become "Less Onion" and
            // "少洋葱". Choosing No afterwards strips those prefixes and gives "No Onion" and "不要洋葱".
            // An empty name stays empty.
            if (holder.tv_add.getTag() != null && (boolean)holder.tv_add.getTag()) {
                //加
                if (!desc.equals("")){
                    menux.setDesen("Add " + desc);
                }
                if (!desc_zhCn.equals("")) {
                    // boxchn takes the Chinese prefix only if it contains Chinese; otherwise it
                    // gets the English word, the same as desen.
                    if (StringUtils.isContainChinese(desc_zhCn)){
                        menux.setBoxchn("加" + desc_zhCn);
                    }	else {
                        menux.setBoxchn("Add " + desc_zhCn);
                    }
                }
            } else if (holder.tv_less.getTag() != null && (boolean)holder.tv_less.getTag()) {
                //少
                if (!desc.equals("")){
                    menux.setDesen("Less " + desc);
                }
                if (!desc_zhCn.equals("")) {
                    if (StringUtils.isContainChinese(desc_zhCn)){
                        menux.setBoxchn("少" + desc_zhCn);
                    }	else {
                        menux.setBoxchn("Less " + desc_zhCn);
                    }
                }
            } else if (holder.tv_change.getTag() != null && (boolean)holder.tv_change.getTag()) {
                //改
                if (!desc.equals("")){
                    menux.setDesen("Change " + desc);
                }
                if (!desc_zhCn.equals("")) {
                    if (StringUtils.isContainChinese(desc_zhCn)){
                        menux.setBoxchn("改" + desc_zhCn);
                    }	else {
                        menux.setBoxchn("Change " + desc_zhCn);
                    }
                }
            } else if (holder.tv_no.getTag() != null && (boolean)holder.tv_no.getTag()) {
                //不要
                if (!desc.equals("")){
                    menux.setDesen("No " + desc);
                }
                if (!desc_zhCn.equals("")) {
                    if (StringUtils.isContainChinese(desc_zhCn)){
                        menux.setBoxchn("不要" + desc_zhCn);
                    }	else {
                        menux.setBoxchn("No " + desc_zhCn);
                    }
                }
            } else if (holder.tv_extra.getTag() != null && (boolean)holder.tv_extra.getTag()) {
                //多
                if (!desc.equals("")){
                    menux.setDesen("Extra " + desc);
                }
                if (!desc_zhCn.equals("")) {
                    if (StringUtils.isContainChinese(desc_zhCn)){
                        menux.setBoxchn("多" + desc_zhCn);
                    }	else {
                        menux.setBoxchn("Extra " + desc_zhCn);
                    }
                }
            } else if (holder.tv_only.getTag() != null && (boolean)holder.tv_only.getTag()) {
                //只要
                if (!desc.equals("")){
                    menux.setDesen("Only " + desc);
                }
                if (!desc_zhCn.equals("")) {
                    if (StringUtils.isContainChinese(desc_zhCn)){
                        menux.setBoxchn("只要" + desc_zhCn);
                    }	else {
                        menux.setBoxchn("Only " + desc_zhCn);
                    }
                }
            }
        } catch (Exception e) {
            // Failures such as a null name are printed, and the option keeps whatever changes were
            // already made.
            e.printStackTrace();
        }
    }



    @Override
    public int getItemCount() {
        // Two fixed cards surround the pages: position 0 is the control card and N+1 the confirm
        // card.
        return mData.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is rebound only at the position it was
        // created for. Each card builds its child views in onBindViewHolder.
        return position;
    }

    /**
     * Views of one combo_item card. The six tv_ modifier buttons carry Boolean tags, which
     * changeLayout and changeMenux2 use to record the chosen modifier.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tip;
        LinearLayout	ll_top;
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

        public MyViewHolder(View itemView) {
            super(itemView);

            tip = (TextView) itemView.findViewById(R.id.tip);
            dishName = (TextView) itemView.findViewById(R.id.dishName);
            tv_regular = (TextView) itemView.findViewById(R.id.tv_regular);
            baseLayout = (LinearLayout) itemView.findViewById(R.id.baseLayout);
            listView = (ListView) itemView.findViewById(R.id.listView);
            recyclerView=(RecyclerView) itemView.findViewById(R.id.recyclerView);
            ll_bg=itemView.findViewById(R.id.ll_bg);
            ll_mdf=itemView.findViewById(R.id.ll_mdf);

            tv_no=itemView.findViewById(R.id.tv_no);
            tv_add=itemView.findViewById(R.id.tv_add);
            tv_less=itemView.findViewById(R.id.tv_less);
            tv_extra=itemView.findViewById(R.id.tv_extra);
            tv_change=itemView.findViewById(R.id.tv_change);
            tv_only=itemView.findViewById(R.id.tv_only);
        }
    }

    /**
     * ListView adapter for one option page. list holds the page's options and pager is the page's
     * adapter position, so its rule is selectNum[pager-1], its free count extra[pager-1] and its
     * picks selectMap.get(pager-1). Taps go through the outer selected and deselected methods.
     */
    public class SelectAdapter extends BaseAdapter {
        private Context context;
        private List<Menux> list;
        private int pager;
        /**
         * False only for pages locked by the "711" rule; row taps then do nothing.
         */
        private boolean canSelect;
        private MyViewHolder hd;
        private List<String> mGuid=new ArrayList<>();
        /**
         * Level-1 options only, meaning pinyin is empty or has no "/". checkSelect rebuilds the
         * list before each use.
         */
        private List<Menux> listX;//无二级的列表
        public SelectAdapter(Context context, List<Menux> list, int pager,MyViewHolder h,boolean cS){
            this.context = context;
            this.list = list;
            this.pager = pager;
            this.hd=h;
            this.canSelect=cS;
            listX=new ArrayList<Menux>();
            for (Menux li : list) {
                if (li.getPinyin()==null||li.getPinyin().equals("")){
                    listX.add(li);
                }else if (li.getPinyin().contains("/")){
                }else{
                    listX.add(li);
                }
            }
        }

        @Override
        public int getCount() {
            // updateGu runs every time the ListView asks for the count, so hideprice flags are
            // current before rows are drawn.
            updateGu();
            return list.size();
        }

        /**
         * Clears hideprice on every option, then walks the picks in page order, adding up their
         * select counts. While the running total stays within extra[pager-1], the option gets
         * hideprice. With extra 2 and picks A×1 and B×2, A reaches 1 and is hidden, while B
         * reaches 3 and ends the walk, so B shows its price. With extra 0 nothing is hidden.
         */
        public void updateGu(){
            mGuid.clear();
            for (Menux mex : list) {
                mex.setHideprice(false);
            }
            int bqTotle=0;
            for (Menux lx : list) {
                if (lx.getSelect()==0){
                    continue;
                }
                bqTotle+=lx.getSelect();
                if (bqTotle>extra[pager-1]){
                    break;
                }else{
                    lx.setHideprice(true);
                    mGuid.add(lx.getMenuguid());
                }
            }
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int p, View convertView, ViewGroup parent) {
            final Menux menux = list.get(p);
            Holder hh;
            View view = convertView;
            // Row views are reused through the Holder tag, so each branch below must set every
            // visibility and tag it relies on.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.select_menu_listview, null);
                hh = new Holder();
                hh.tv = (TextView) view.findViewById(R.id.tv);
                hh.image = (ImageView) view.findViewById(R.id.image);
                hh.layout = (LinearLayout) view.findViewById(R.id.layout);
                hh.num = (TextView) view.findViewById(R.id.num);
                hh.add = (ImageButton) view.findViewById(R.id.add);
                hh.subtract = (ImageButton) view.findViewById(R.id.subtract);
                hh.tv_price=(TextView) view.findViewById(R.id.tv_price);
                view.setTag(hh);
            } else {
                hh = (Holder) view.getTag();
            }
            // Odd rows get a light gray background.
            if(p%2==1){
                hh.layout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#70CCCCCC")));
            }else {
                hh.layout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
            }
            String kw;
            if (isYuy) {
                if (!menux.getDesen().trim().equals("")) {
                    kw = menux.getDesen();
                } else {
                    kw  = menux.getBoxchn();
                }
            } else {
                if (!menux.getBoxchn().trim().equals("")) {
                    kw = menux.getBoxchn();
                } else {
                    kw  = menux.getDesen();
                }
            }
            // Normal size is restored each time because hidden level-2 rows shrink a reused view
            // to 1×1.
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Header rows, as judged by isSpecialTitle, show only centered gray text without their
            // marker characters. They are tagged true, which makes row taps ignore them.
            if (isSpecialTitle(kw)) {
                hh.image.setVisibility(View.GONE);
                hh.add.setVisibility(View.GONE);
                hh.subtract.setVisibility(View.GONE);
                hh.num.setVisibility(View.GONE);
                hh.tv_price.setVisibility(View.GONE);
                if (kw.startsWith("/")) {
                    kw = kw.substring(1);
                }
                String str = kw.replace("=", "").replace(">", "").replace(",", "");
                hh.tv.setText(str);//去除特殊符号
                hh.tv.setTextColor(Color.GRAY);
                hh.tv.setGravity(Gravity.CENTER);
                hh.layout.setTag(true);
                hh.image.setTag(true);
            }	else {
                // Level-2 options show only while their parent is picked; otherwise they collapse.
                if (menux.getPinyin()!=null&&menux.getPinyin().contains("/")){
                    if (checkSelect(menux)){
                        LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams) hh.image.getLayoutParams();
                        // Indented by 60px under the parent.
                        layoutParams.setMargins(60,0,0,0);
                        hh.image.setLayoutParams(layoutParams);
                        hh.layout.setTag(false);
                        hh.image.setTag(false);
                        hh.image.setVisibility(View.VISIBLE);
                        if (!kw.toLowerCase().contains("upgrade drink")){
                            if (kw.startsWith("/")) {
                                kw = kw.substring(1);
                            }
                            kw = kw.replace("=", "").replace("-", "").replace(">", "").replace(",", "");
                        }
                        // An option is marked sold out when qty is below 1, guest_sold_out is on
                        // and isHotSauce is false.
                        if	(menux.getQty()<1&&DiSettings.guest_sold_out&&!menux.isHotSauce()){
                            kw+=" ("+mContext.getString(R.string.sold_out)+")";
                        }
                        hh.tv.setText(kw);
                        hh.tv.setTextColor(Color.BLACK);
                        hh.tv.setGravity(Gravity.CENTER_VERTICAL);
                        hh.tv_price.setText(menux.getPrice()==0?"":StringUtils.DefaultCurrencyUnit()+StringUtils.formatv("0.00",menux.getPrice()));
                        hh.tv_price.setVisibility(View.VISIBLE);
                        if (menux.getSelect() == 0) {
                            hh.image.setBackgroundResource(R.drawable.notselected);
                        } else {
                            hh.image.setBackgroundResource(R.drawable.selected);
                        }
                        String maxNum=StringUtils.iif(selectNum[pager - 1].contains("~") || selectNum[pager - 1].length() == 2,
                                StringUtils.printRightStr(selectNum[pager - 1], 1),selectNum[pager - 1]);
                        // Level-2 steppers show only for a picked option on a page whose maximum
                        // is not 1 and whose extra is positive.
                        if (menux.getSelect() == 0 || Integer.parseInt(maxNum) == 1) {
                            hh.num.setVisibility(View.GONE);
                            hh.add.setVisibility(View.GONE);
                            hh.subtract.setVisibility(View.GONE);
                        }	else {
                            hh.num.setVisibility(View.VISIBLE);
                            hh.add.setVisibility(View.VISIBLE);
                            hh.subtract.setVisibility(View.VISIBLE);
                            if (extra[pager - 1] > 0) {
                                hh.add.setVisibility(View.VISIBLE);
                                hh.subtract.setVisibility(View.VISIBLE);
                                hh.num.setVisibility(View.VISIBLE);
                            } else {
                                hh.num.setVisibility(View.GONE);
                                hh.add.setVisibility(View.GONE);
                                hh.subtract.setVisibility(View.GONE);
                            }
                        }
                        hh.num.setText("" + menux.getSelect() + "");
                        // Sold-out rows are disabled and grayed.
                        if	(menux.getQty()<1&&DiSettings.guest_sold_out&&!menux.isHotSauce()){
                            view.setEnabled(false);
                            hh.tv.setTextColor(Color.parseColor("#969696"));
                            hh.image.setEnabled(false);
                        }	else	{
                            view.setEnabled(true);
                            hh.tv.setTextColor(Color.parseColor("#000000"));
                            hh.image.setEnabled(true);
                        }
                    }else{
                        // A level-2 option under an unpicked parent is blanked, shrunk to 1×1 and
                        // tagged true, so taps pass it by.
                        hh.image.setVisibility(View.GONE);
                        hh.add.setVisibility(View.GONE);
                        hh.subtract.setVisibility(View.GONE);
                        hh.num.setVisibility(View.GONE);
                        hh.tv_price.setVisibility(View.GONE);
                        hh.tv.setText("");
                        hh.layout.setTag(true);
                        hh.image.setTag(true);
                        hh.layout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
                        view.setLayoutParams(new AbsListView.LayoutParams(1, 1));
                    }
                }
                else{ 	//常规菜单(同组的)
                    // Level-1 options, meaning pinyin is empty or has no "/".
                    hh.layout.setTag(false);
                    hh.image.setTag(false);
                    hh.image.setVisibility(View.VISIBLE);
                    if (!kw.toLowerCase().contains("upgrade drink")){
                        if (kw.startsWith("/")) {
                            kw = kw.substring(1);
                        }
                        kw = kw.replace("=", "").replace("-", "").replace(">", "").replace(",", "");
                    }
                    if	(menux.getQty()<1&&DiSettings.guest_sold_out&&!menux.isHotSauce()){
                        kw+=" ("+mContext.getString(R.string.sold_out)+")";
                    }
                    // checkMlist adds "  >" to options that own level-2 choices.
                    if (checkMlist(list,menux)){
                        kw=kw+"  >";
                    }
                    hh.tv.setText(kw);
                    hh.tv.setTextColor(Color.BLACK);
                    hh.tv.setGravity(Gravity.CENTER_VERTICAL);
                    if (menux.getPrice()!=0){
                        double price=	menux.getPrice();
                        String	st=StringUtils.DefaultCurrencyUnit()+StringUtils.formatv("0.00",price);
                    }
                    hh.tv_price.setText(menux.getPrice()==0?"":StringUtils.DefaultCurrencyUnit()+StringUtils.formatv("0.00",menux.getPrice()));
                    hh.tv_price.setVisibility(View.VISIBLE);
                    // cut is the total of picked units on the page, level-2 included.
                    int cut=0;
                    for (Menux mm : list) {
                        cut+=mm.getSelect();//选中的个数
                    }
                    // The price display changes only when the page has free units; otherwise the
                    // plain price set above stays.
                    if (extra[pager - 1] > 0) {
                        try {
                            if (cut>extra[pager - 1]){//超过可见大小
                                // Options that updateGu counted as free hide their price. A picked
                                // option whose boxeng holds ",,,$" is the exception: it shows "$"
                                // plus the text after that marker, and for more than one unit adds
                                // "+$" and price×(select-1).
                                if	(menux.isHideprice()){
                                    hh.tv_price.setVisibility(View.GONE);
                                    if (menux.getSelect()>0&&menux.getBoxeng()!=null&&menux.getBoxeng().contains(",,,$")){
                                        String base=menux.getBoxeng().substring(menux.getBoxeng().indexOf(",,,$")+4);
                                        hh.tv_price.setVisibility(View.VISIBLE);
                                        String bs="$"+base;
                                        if	(menux.getSelect()>1){
                                            bs=bs+"+"+"$"+StringUtils.formatv("0.00",menux.getPrice()*(menux.getSelect()-1));
                                        }
                                        hh.tv_price.setText(bs);

                                    }
                                }else {
                                    // An option past the free allowance shows its price. The walk
                                    // below works out how many of its units are paid.
                                    hh.tv_price.setText(menux.getPrice() == 0 ? "" : StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00", menux.getPrice()));
                                    hh.tv_price.setVisibility(View.VISIBLE);
                                    int selectNum = 0;
                                    for (Menux men : list) {
                                        selectNum += men.getSelect();
                                    }

                                    try {
                                        // Free units are used up in page order. Example: extra 2,
                                        // picks A×1 and C×3, drawing C at price 1.5. A takes one
                                        // free unit and leaves 1, so 2 of C's 3 units are paid and
                                        // the text is "$"+(1.5*2), which is "$3.0". Unpicked
                                        // options show their plain price.
                                        if (selectNum > extra[pager - 1]) {//总数已超出，按顺序扣除免费个数
                                            int cutSel=extra[pager - 1];
                                            for (Menux men : list) {
                                                if (men.getSelect()==0){
                                                    double price=	men.getPrice();
                                                    String	st=StringUtils.DefaultCurrencyUnit()+StringUtils.formatv("0.00",price);
                                                    if (men.getMenuguid().equals(menux.getMenuguid())){
                                                        hh.tv_price.setText(men.getPrice() == 0 ? "" :StringUtils.DefaultCurrencyUnit()+StringUtils.formatv("0.00",men.getPrice()));
                                                        hh.tv_price.setVisibility(View.VISIBLE);
                                                    }
                                                    continue;
                                                }
                                                if	(cutSel>0){
                                                    // All of this option's units fit in what is left, so
                                                    // its price is hidden.
                                                    if (cutSel>=men.getSelect()){//剩余可选
                                                        cutSel=cutSel-men.getSelect();
                                                        if (men.getMenuguid().equals(menux.getMenuguid())){//隐藏价格
                                                            hh.tv_price.setVisibility(View.GONE);
                                                        }
                                                    }	else	{
                                                        // Only part fits. The rest is paid, and cutSel goes
                                                        // negative, so options further down are fully paid.
                                                        int cutShow=men.getSelect()- cutSel;
                                                        String base=""+(men.getPrice()*cutShow);
                                                        cutSel=cutSel-men.getSelect();
                                                        if (men.getMenuguid().equals(menux.getMenuguid())){
                                                            hh.tv_price.setText("$"+base);
                                                            hh.tv_price.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                }	else {
                                                    // No free units are left, so every unit is paid.
                                                    String base=""+men.getPrice()*men.getSelect();

                                                    if (men.getMenuguid().equals(menux.getMenuguid())){
                                                        hh.tv_price.setText("$"+base);
                                                        hh.tv_price.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                                if (men.getMenuguid().equals(menux.getMenuguid())){
                                                    break;
                                                }

                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                    // When more than one unit is picked, a ",,,$" base text
                                    // replaces the computed amount.
                                    if	(menux.getSelect()>1&&menux.getBoxeng()!=null&&menux.getBoxeng().contains(",,,$")) {
                                        String base = menux.getBoxeng().substring(menux.getBoxeng().indexOf(",,,$") + 4);
                                        base = "$" + base;
                                        base += "+" + "$" + StringUtils.formatv("0.00", menux.getPrice() * (menux.getSelect() - 1));
                                        hh.tv_price.setText(base);
                                    }
                                }
                            }	else	{
                                // Within the allowance the price is hidden, unless the pick has a
                                // ",,,$" base text, which is shown instead.
                                if	(menux.getSelect()>0&&menux.getBoxeng()!=null&&menux.getBoxeng().contains(",,,$")){
                                    String base=menux.getBoxeng().substring(menux.getBoxeng().indexOf(",,,$")+4);
                                    hh.tv_price.setVisibility(View.VISIBLE);
                                    String bs="$"+base;
                                    hh.tv_price.setText(bs);
                                }else	{
                                    hh.tv_price.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if(menux.getSelect() == 0){
                        hh.image.setBackgroundResource(R.drawable.notselected);
                    }	else {
                        hh.image.setBackgroundResource(R.drawable.selected);
                    }
                    //加减配置
                    if (extra[pager - 1] > 0 || DiSettings.toping_multi) {
                        hh.add.setVisibility(View.VISIBLE);//+
                        hh.subtract.setVisibility(View.VISIBLE);//-
                        hh.num.setVisibility(View.VISIBLE);//个数
                    }	else	{
                        hh.num.setVisibility(View.GONE);
                        hh.add.setVisibility(View.GONE);
                        hh.subtract.setVisibility(View.GONE);
                    }

                    // Taken together, these blocks leave the stepper and count visible only for a
                    // picked option when extra is positive or toping_multi is set.
                    String maxNum=StringUtils.iif(selectNum[pager - 1].contains("~") || selectNum[pager - 1].length() == 2,
                            StringUtils.printRightStr(selectNum[pager - 1], 1),selectNum[pager - 1]);
                    if (menux.getSelect() == 0 || Integer.parseInt(maxNum) == 1) {
                        hh.num.setVisibility(View.GONE);
                        hh.add.setVisibility(View.GONE);
                        hh.subtract.setVisibility(View.GONE);
                        if ((menux.getSelect()!=0)&& Integer.parseInt(maxNum) == 1){
                            if (extra[pager - 1] > 0 || DiSettings.toping_multi) {
                                hh.add.setVisibility(View.VISIBLE);//+
                                hh.subtract.setVisibility(View.VISIBLE);//-
                                hh.num.setVisibility(View.VISIBLE);//个数
                            }	else	{
                                hh.num.setVisibility(View.GONE);
                                hh.add.setVisibility(View.GONE);
                                hh.subtract.setVisibility(View.GONE);
                            }
                        }
                    }	else {
                        hh.num.setVisibility(View.VISIBLE);
                        hh.add.setVisibility(View.VISIBLE);
                        hh.subtract.setVisibility(View.VISIBLE);
                        if (extra[pager - 1] > 0 || DiSettings.toping_multi) {
                            hh.add.setVisibility(View.VISIBLE);//+
                            hh.subtract.setVisibility(View.VISIBLE);//-
                            hh.num.setVisibility(View.VISIBLE);//个数
                        }	else	{
                            hh.num.setVisibility(View.GONE);
                            hh.add.setVisibility(View.GONE);
                            hh.subtract.setVisibility(View.GONE);
                        }
                    }
                    hh.num.setText("" + menux.getSelect() + "");
                    if	(menux.getQty()<1&&DiSettings.guest_sold_out&&!menux.isHotSauce()){
                        view.setEnabled(false);
                        hh.tv.setTextColor(Color.parseColor("#969696"));
                        hh.image.setEnabled(false);
                    }	else	{
                        view.setEnabled(true);
                        hh.tv.setTextColor(Color.parseColor("#000000"));
                        hh.image.setEnabled(true);
                    }
                    // The "406491253" option is drawn in purple with its own icon.
                    if (menux.getMenuguid().equals("406491253")){
                        hh.tv.setTextColor(Color.parseColor("#8C04F6"));
                        hh.image.setBackgroundResource(R.drawable.add_spc_icon);
                    }

                }
            }
            // Taps on rows tagged true, such as headers and hidden level-2 rows, do nothing. So do
            // taps on locked pages.
            hh.layout.setOnClickListener(view12 -> {
                if (!(boolean)view12.getTag()){
                    if (!canSelect){
                        return;
                    }
                    // A "(normal" option clears every pick count on the page and is then picked
                    // through selected, without unCheckedNormal.
                    if (menux.getDesen()!=null&&menux.getDesen().toLowerCase().contains("(normal")){//特殊单选
                        for (Menux mx : list) {
                            mx.setSelect(0);
                            mx.setOrder_qty(0.0);
                        }
                        if (selected(pager, menux,list)) {//false由超过大小导致
                            doAfterSelect(true, p, hd,menux);
                        }
                        notifyDataSetChanged();
                        return;
                    }else if (menux.getMenuguid().equals("normal")){//特殊单选
                        for (Menux mx : list) {
                            mx.setSelect(0);
                            mx.setOrder_qty(0.0);
                        }
                        menux.setSelect(1);//这类为特殊单选
                        notifyDataSetChanged();
                        return;
                    }else if (menux.getMenuguid().equals("406491253")){
                        return;
                    }
                    // An unpicked option is added, with any normal option cleared first. A picked
                    // one is removed entirely, together with its level-2 choices.
                    if (menux.getSelect() == 0) {
                        unCheckedNormal(menux);//取消常规
                        if (selected(pager, menux,list)) {//false由超过大小导致
                            doAfterSelect(true, p, hd,menux);
                        }
                    }	else {
                        deselected(pager, menux,0);
                        doAfterSelect(false, p, hd,menux);
                    }

                    updateGu();
                    // Options whose boxeng contains "Gp:" own a linked page placed right after
                    // this one: picking inserts it and unpicking removes page pager+1.
                    if (menux.getBoxeng()==null|| !menux.getBoxeng().contains("Gp:")){
                    }	else {
                        // Example with pages 1 to 3 and pager 1: mData drops page 2 and page 3
                        // becomes 2. selectMap drops key 1 and keys 2 and 3 move down one.
                        // selectNum loses index 1, and the copy's last slot stays null.
                        if (menux.getSelect() == 0) {
                            //取消关联
                            String[] selectNumtx = new String[selectNum.length];
                            for (int m = 0; m < selectNum.length; m++) {
                                if (m > pager) {
                                    selectNumtx[m - 1] = selectNum[m];
                                }else if (m < pager) {
                                    selectNumtx[m] = selectNum[m];
                                }
                            }
                            Map<Integer, List<Menux>> mDataTmp = new HashMap<>();
                            Map<Integer, List<Menux>> mSelectMapTmp = new HashMap<>();
                            for(Map.Entry<Integer,List<Menux>> entry: mData.entrySet()){
                                if (entry.getKey()>pager+1){
                                    mDataTmp.put(entry.getKey()-1, entry.getValue());
                                }else if (entry.getKey()>pager) {
                                    //被移除的关联页
                                }else if (entry.getKey()<=pager) {
                                    mDataTmp.put(entry.getKey(), entry.getValue());
                                }
                            }
                            for (Map.Entry<Integer,List<Menux>> entry: selectMap.entrySet()) {
                                if (entry.getKey()>pager){
                                    mSelectMapTmp.put(entry.getKey()-1, entry.getValue());
                                }else if (entry.getKey()<pager) {
                                    mSelectMapTmp.put(entry.getKey(), entry.getValue());
                                }
                            }
                            // All three structures are swapped together so page numbers stay
                            // aligned; then popwRecyclerView's adapter refreshes.
                            selectNum = selectNumtx;
                            mData=mDataTmp;
                            selectMap=mSelectMapTmp;
                            popwRecyclerView.getAdapter().notifyDataSetChanged();
                        }	else	{
                            // Only the text between the first "Gp:" and any second "Gp:" is read.
                            String gp=menux.getBoxeng().substring(menux.getBoxeng().indexOf("Gp:")+3).trim();
                            if	(gp.contains("Gp:")){//只取第一个
                                gp=	gp.substring(0,gp.indexOf("Gp:"));
                            }
                            String[] tgp = gp.split(",");
                            String[] selectNumExt = new String[tgp.length];
                            String mdGuid[]=new String[tgp.length+1];
                            int priceExt[]=new int[tgp.length+1];
                            // Each comma entry has the form group[-rule][$price]. "3-2" gives
                            // group "3" and rule "2", while "4" gives rule "1". A "$" suffix is
                            // parsed into priceExt, which becomes 0 when the suffix is not a
                            // number.
                            for (int m = 0; m < tgp.length; m++) {
                                String tt=tgp[m];//1-4/PF-gf$0001
                                if (tt.contains("$")){
                                    try {
                                        priceExt[m]=Integer.parseInt(tt.substring(tt.lastIndexOf("$")+1));
                                    }catch (Exception e){
                                        priceExt[m]=0;
                                    }
                                    tt=tt.substring(0,tt.lastIndexOf("$"));
                                }	else	{
                                    priceExt[m]=0;
                                }
                                if (tt.contains("-")){//设置是否有多个
                                    String[] md=tt.split("-");
                                    mdGuid[m]=md[0];
                                    selectNumExt[m] = md[1];
                                    // A rule whose minimum side is 10 or more becomes "0". The
                                    // rule text must parse as a number, or as a range whose left
                                    // side does, or parseDouble throws.
                                    if (Double.parseDouble(StringUtils.iif(md[1].contains("~"),
                                            StringUtils.printLeftStr(md[1], 1),md[1]))>=10){
                                        selectNumExt[m]= "0";
                                    }
                                }	else	{//没加个数默认为1
                                    mdGuid[m]=tt;
                                    selectNumExt[m] = "1";
                                }
                            }
                            //查询对应的组加进去
                            List<Menux> artx=new ArrayList<>();
                            Map<Integer, List<Menux>> mDataTmp = new HashMap<>();

                            // Only the first entry decides the new page, through its group and
                            // rule.
                            if (tgp.length>0){
                                String groupBase=mdGuid[0].trim();
                                // Group "0" queries mDb with "0" and keeps only rows whose desen
                                // contains "-->", "==>" or "/,".
                                if (groupBase.equals("0")){
                                    artx = mDb.findByMenutypeGroupx2222(menux.getMenutype().toUpperCase(),
                                            ""+menux.getGroupx(), groupBase);
                                    for (int m = 0; m < artx.size(); m++) {
                                        Menux mt=artx.get(m);
                                        if	(!mt.getDesen().contains("-->")&&!mt.getDesen().contains("==>")&&!mt.getDesen().contains("/,")){
                                            artx.remove(m);
                                            m--;
                                        }
                                    }
                                }	else	{
                                    // Any other group is queried one lower, so group "3" queries
                                    // "2".
                                    artx = mDb.findByMenutypeGroupx2222(menux.getMenutype().toUpperCase(), ""+menux.getGroupx(), (Integer.parseInt(groupBase)-1)+"");
                                }

                                // Example with pages 1 to 3, rules [a,b,c] and pager 2: mData
                                // becomes pages 1 and 2, the new page at 3 and the old page 3 at
                                // 4, and nSn becomes [a,b,rule,c].
                                String[]	nSn=new String[selectNum.length+1];
                                // The new options go in at key pager+1 and later pages move up by
                                // one. Without a following page, the new page is appended.
                                for(Map.Entry<Integer,List<Menux>> entry: mData.entrySet()){
                                    if (entry.getKey()==pager+1){
                                        mDataTmp.put(entry.getKey(), artx);
                                        mDataTmp.put(entry.getKey()+1, entry.getValue());
                                        nSn[entry.getKey()-1]=selectNumExt[0];
                                        nSn[entry.getKey()]=selectNum[entry.getKey()-1];
                                    }else if (entry.getKey()>pager) {
                                        mDataTmp.put(entry.getKey()+1, entry.getValue());
                                        nSn[entry.getKey()]=selectNum[entry.getKey()-1];
                                    }else if (entry.getKey()<=pager) {
                                        mDataTmp.put(entry.getKey(), entry.getValue());
                                        nSn[entry.getKey()-1]=selectNum[entry.getKey()-1];
                                    }
                                }
                                // When pager is the last page, the new page is appended at
                                // pager+1.
                                if (!mData.containsKey(pager+1)){
                                    mDataTmp.put(pager+1, artx);
                                    nSn[pager]=selectNumExt[0];
                                }
                                // selectMap shifts the same way. Key pager gets an empty list for
                                // the new page, and the old key pager and every later key, the
                                // combo entry included, move up one.
                                Map<Integer, List<Menux>> mSelectMapTmp = new HashMap<>();
                                for (Map.Entry<Integer,List<Menux>> entry: selectMap.entrySet()) {
                                    if (entry.getKey()==pager){
                                        List<Menux> emp=new ArrayList<Menux>();
                                        mSelectMapTmp.put(entry.getKey(),emp);
                                        mSelectMapTmp.put(entry.getKey()+1, entry.getValue());
                                    }else if (entry.getKey()>pager) {
                                        mSelectMapTmp.put(entry.getKey()+1, entry.getValue());
                                    }else if (entry.getKey()<pager) {
                                        mSelectMapTmp.put(entry.getKey(), entry.getValue());
                                    }
                                }

                                //1-2/PF-gf$1499,3,4-5,4-6
                                selectMap = mSelectMapTmp;
                                selectNum=nSn;
                                mData=mDataTmp;
                                popwRecyclerView.getAdapter().notifyDataSetChanged();
                            }
                        }
                    }
                }
            });
            //加
            hh.add.setOnClickListener(view1 -> {
                // The + button adds one unit through the same selected path as a tap, so rule
                // limits and the clearing of normal options apply.
                unCheckedNormal(menux);//取消常规
                if (selected(pager, menux,list)) {//false由超过大小导致
                    doAfterSelect(true, p, hd,menux);
                }
                updateGu();
            });
            //减
            hh.subtract.setOnClickListener(view1 -> {
                // The − button lowers the count by one and stops at 0; reaching 0 removes the pick
                // and its level-2 choices.
                int select = menux.getSelect()-1;
                if (select<=0){
                    select=0;
                }
                deselected(pager, menux,select);
                doAfterSelect(false, p, hd,menux);
                updateGu();
            });

            String maxNum=StringUtils.iif(selectNum[pager - 1].contains("~") || selectNum[pager - 1].length() == 2,
                    StringUtils.printRightStr(selectNum[pager - 1], 1),selectNum[pager - 1]);
            // On modifier pages (maximum 2018), price and stepper are hidden. Picked options
            // renamed with Add, Change or Extra still show the price, and they show the stepper
            // too when extra is positive.
            if(Integer.parseInt(maxNum) != 2018){
            }	else	{
                hh.add.setVisibility(View.GONE);
                hh.subtract.setVisibility(View.GONE);
                hh.num.setVisibility(View.GONE);
                hh.tv_price.setVisibility(View.GONE);
                if (menux.getSelect()!=0&&(menux.getDesen().contains("Add ")||menux.getDesen().contains("Change ")||menux.getDesen().contains("Extra "))){
                    hh.add.setVisibility(View.VISIBLE);
                    hh.subtract.setVisibility(View.VISIBLE);
                    hh.num.setVisibility(View.VISIBLE);
                    hh.tv_price.setVisibility(View.VISIBLE);
                    try {
                        if (extra[pager - 1] > 0 ) {
                            hh.add.setVisibility(View.VISIBLE);
                            hh.subtract.setVisibility(View.VISIBLE);
                            hh.num.setVisibility(View.VISIBLE);
                        } else {
                            hh.num.setVisibility(View.GONE);
                            hh.add.setVisibility(View.GONE);
                            hh.subtract.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                }
            }
            return view;
        }

        /**
         * Picking a regular option unpicks the first "(normal" or "normal" option on the page;
         * picking one of those leaves the others alone.
         */
        private void unCheckedNormal(Menux menux) {//取消常规选项
            if (menux.getDesen()!=null&&menux.getDesen().toLowerCase().contains("(normal")){//特殊单选
                return;
            }else if (menux.getMenuguid().equals("normal")){//特殊单选
                return;
            }
            for (Menux mx : list) {
                if (mx.getDesen()!=null&&mx.getDesen().toLowerCase().contains("(normal")){//特殊单选
                    mx.setSelect(0);
                    mx.setOrder_qty(0.0);
                    break;
                }else if (mx.getMenuguid().equals("normal")){//特殊单选
                    mx.setSelect(0);
                    mx.setOrder_qty(0.0);
                    break;
                }
            }
        }

        /**
         * True when menux, counted as the n-th level-1 option, has an option with "/n" in its
         * pinyin on the same page.
         */
        private boolean checkMlist(List<Menux> list, Menux menux) {//是否有二级子项
            int cut=0;
            for (int ma=0;ma<list.size();ma++) {
                Menux list_meun=list.get(ma);
                if	(list_meun.getPinyin()!=null&&list_meun.getPinyin().contains("/")){
                }	else	{
                    cut+=1;
                    if (list_meun.getMenuguid().equals(menux.getMenuguid())){//用menuguid去检测(勿改)
                        break;
                    }
                }
            }
            boolean showNext=false;
            for (Menux l : list) {
                if (l.getPinyin()==null||l.getPinyin().equals("")){
                }else{
                    if (l.getPinyin().contains("/"+cut)){
                        showNext=true;break;
                    }
                }
            }

            if (showNext) {//需要
                return  true;
            }
            return false;
        }


        /**
         * Reads the single character after the first "/" as the parent's 1-based level-1 number,
         * so pinyin "/2" checks listX.get(1). Any parse or index failure is printed and counts as
         * not picked, which collapses the row.
         */
        public boolean checkSelect(Menux menux) {
            listX=new ArrayList<Menux>();
            for (Menux li : list) {
                if (li.getPinyin()==null||li.getPinyin().equals("")){
                    listX.add(li);
                }else if (li.getPinyin().contains("/")){
                }else{
                    listX.add(li);
                }
            }
            try {
                String py=menux.getPinyin();
                String ss=py.substring(py.indexOf("/")+1,py.indexOf("/")+2);
                int parentI=Integer.parseInt(ss);
                if (listX.get(parentI - 1).getSelect()==0){
                    return false;
                }	else	{
                    return true;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return false;
        }



        /**
         * Cached row views for getView.
         */
        public class Holder {
            private ImageView image;//onclick选中
            private TextView tv;
            private LinearLayout layout;
            private TextView num;//个数
            private ImageButton add;//+
            private ImageButton subtract;//-
            private TextView tv_price;
        }
    }

    /**
     * Adds one unit of menux to the page at adapter position pages. It returns false only when the
     * rule refuses the unit with a cannot_select message, and callers run doAfterSelect only on
     * true.
     */
    public boolean selected(int pages, Menux menux,List<Menux> list) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;//点击，计时清0
        List<Menux> listItems=selectMap.get(pages - 1);//已选中的列表
        // Fills the next page's missing rule with "0"; pages is 1-based, so this index belongs to
        // the page after.
        if (pages < selectNum.length && selectNum[pages] == null) {
            selectNum[pages] = "0";
        }
        if (selectNum[pages - 1].contains("~") || selectNum[pages - 1].length() == 2) {
            StringUtils.printLeftStr(selectNum[pages - 1], 1);
        }
        // maxNum is the rule's maximum side.
        String maxNum = StringUtils.iif(selectNum[pages - 1].contains("~") || selectNum[pages - 1].length() == 2,
                StringUtils.printRightStr(selectNum[pages - 1], 1),selectNum[pages - 1]);
        int cut=0;
        // 选中的个数(去除别名)
        if (menux.getPinyin()!=null&&menux.getPinyin().contains("/")){//二级：同一pinyin的个数
            // For level-2 options, the count is the units picked under the same pinyin. A digit
            // after "-" in the pinyin replaces the maximum, so "/1-2" allows two.
            for	(int i=0;i<listItems.size();i++){
                if (listItems.get(i).getPinyin().equals(menux.getPinyin())){
                    cut+=listItems.get(i).getSelect();
                }
            }
            if	(menux.getPinyin()!=null&&menux.getPinyin().contains("-")) {
                try {
                    String py = menux.getPinyin();
                    String ss=py.substring(py.indexOf("-")+1,py.indexOf("-")+2);
                    maxNum =ss;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }	else	{
            // For level-1 options, the count is all level-1 units picked on the page.
            for	(int i=0;i<listItems.size();i++){
                if (listItems.get(i).getPinyin()==null||listItems.get(i).getPinyin().equals("")){
                    cut+=listItems.get(i).getSelect();
                }	else if (listItems.get(i).getPinyin().contains("/")){
                }else{
                    cut+=listItems.get(i).getSelect();
                }
            }
        }
        //有关联
        if (cut>=extra[pages - 1]&&extra[pages - 1]!=0){
            // When the count already reaches a nonzero free allowance, every card refreshes so
            // prices update.
            notifyDataSetChanged();
        }
        // A full page, where the count equals a nonzero maximum and extra is not 1, either swaps
        // or refuses.
        if (cut == Integer.parseInt(maxNum) && Integer.parseInt(maxNum) != 0 && extra[pages - 1] != 1) {
            // Single-choice pages with more than one option swap: the picked option is removed
            // before the new one is added. Level-2 swaps look only at level-2 options.
            if (list.size() != 1 && Integer.parseInt(maxNum) == 1) {//单选时
                if (menux.getPinyin()!=null&&menux.getPinyin().contains("/")){
                    for (int m = 0; m < list.size(); m++) {
                        Menux mm = list.get(m);
                        if (mm.getPinyin().contains("/")&&mm.getSelect()==1) {
                            deselected(pages, mm,0);
                            break;
                        }
                    }
                }	else	{//常规单选处理
                    for (int m = 0; m < list.size(); m++) {
                        Menux mm = list.get(m);
                        if (mm.getSelect()==1) {
                            deselected(pages, mm,0);
                            // If the removed option owned a "Gp:" page, page pages+1 is removed
                            // the same way as in the row tap handler.
                            if (mm.getBoxeng()==null|| !mm.getBoxeng().contains("Gp:")){
                            }	else	{
                                String[] selectNumtx = new String[selectNum.length];
                                //取消关联
                                for (int m2 = 0; m2 < selectNum.length; m2++) {
                                    if (m2 > pages) {
                                        selectNumtx[m2 - 1] = selectNum[m2];
                                    }else if (m2 < pages) {
                                        selectNumtx[m2] = selectNum[m2];
                                    }
                                }
                                Map<Integer, List<Menux>> mDataTmp = new HashMap<>();
                                Map<Integer, List<Menux>> mSelectMapTmp = new HashMap<>();
                                for(Map.Entry<Integer,List<Menux>> entry: mData.entrySet()){
                                    //关联内容
                                    if (entry.getKey()>pages+1){
                                        mDataTmp.put(entry.getKey()-1, entry.getValue());
                                    }else if (entry.getKey()>pages) {
                                        //被移除的关联页
                                    }else if (entry.getKey()<=pages) {
                                        mDataTmp.put(entry.getKey(), entry.getValue());
                                    }
                                }
                                for (Map.Entry<Integer,List<Menux>> entry: selectMap.entrySet()) {
                                    if (entry.getKey()>pages){
                                        mSelectMapTmp.put(entry.getKey()-1, entry.getValue());
                                    }else if (entry.getKey()<pages) {
                                        mSelectMapTmp.put(entry.getKey(), entry.getValue());
                                    }
                                }
                                selectNum=selectNumtx;
                                mData=mDataTmp;
                                selectMap=mSelectMapTmp;
                                popwRecyclerView.getAdapter().notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }
            } else {
                // Otherwise the pick is refused when the page has no free units or the count is
                // below them. With rule "3", extra 0 and three picked, the fourth is refused. With
                // extra 2, the fourth unit is allowed and shown as paid.
                if (cut < extra[pages - 1] || extra[pages - 1] == 0) {
                    ToastUtil.showFail(mContext,String.format(mContext.getString(R.string.cannot_select), maxNum)).show();
                    return false;
                }
                //超过计算出来的大小
                notifyDataSetChanged();
            }
        }


        //加个数
        menux.setSelect(menux.getSelect() + 1);

        // The option enters the pick list once, matched by menuguid; later units only raise its
        // select count.
        boolean isFind = false;
        for (int i = 0; i < listItems.size(); i++) {
            if (listItems.get(i).getMenuguid().equals(menux.getMenuguid())) {//重复了就不重新添加了
                isFind = true;
                break;
            }
        }
        if (!isFind) {
            if (listItems.size() == 0) {//直接添加大列表
                listItems.add(menux);
            }else {
                try {
                    // New picks are inserted in page order. With page [A,B,C] and picks [A,C],
                    // adding B finds C (page index 2, above 1) at list position 1 and inserts
                    // there, giving [A,B,C]. If no pick lies further down the page, the new one is
                    // appended, as it also is when its own position is -1 or an error occurs.
                    int mIndex=getMenuxPosition(menux,list);
                    if (mIndex!=-1){
                        boolean isBig=false;
                        int iMin=0;
                        for (int i = 0; i < listItems.size(); i++) {
                            int tp=getMenuxPosition(listItems.get(i),list);
                            if (tp>mIndex){
                                iMin=i;
                                break;
                            }
                            if (i==listItems.size()-1){//最后一个也无法超过，则就认为是最大的了
                                isBig=true;
                            }
                        }
                        if (isBig){
                            listItems.add(menux);
                        }	else	{
                            listItems.add(iMin,menux);//按原列表顺序插入
                        }

                    }else	{
                        listItems.add(menux);//找不到位置时追加到末尾
                    }
                }catch (Exception e){
                    listItems.add(menux);
                }
            }
        }
        if (menux.getPinyin()!=null&&menux.getPinyin().contains("/")){//二级标签
            for	(int i=0;i<listItems.size();i++){
                if (listItems.get(i).getPinyin().equals(menux.getPinyin())){
                    int s=listItems.get(i).getSelect();
                }
            }
        }	else	{//一级标签
            for	(int i=0;i<listItems.size();i++){
                if (listItems.get(i).getPinyin()==null||listItems.get(i).getPinyin().equals("")){
                    int s=listItems.get(i).getSelect();
                }	else if (listItems.get(i).getPinyin().contains("/")){
                }else{
                    int s=listItems.get(i).getSelect();
                }
            }
        }

        if (menux.getPinyin()==null||!menux.getPinyin().contains("/")) {
            String grs=menux.getMenuguid();//主列表guid
            int c2s=0;//x/剔除掉后的主列表
            for (int ma=0;ma<list.size();ma++) {
                Menux list_meun=list.get(ma);
                if	(list_meun.getPinyin()!=null&&list_meun.getPinyin().contains("/")){
                }	else	{
                    c2s+=1;
                    if (list_meun.getMenuguid().equals(grs)){//用menuguid去检测(勿改)
                        break;
                    }
                }
            }
            boolean showNext=false;
            for (Menux l : list) {
                if (l.getPinyin()==null||l.getPinyin().equals("")){
                }	else	{
                    if (l.getPinyin().contains("/"+c2s)){
                        showNext=true;break;
                    }
                }
            }
        }
        return true;
    }

    //是否有/1子项被选中
    public boolean checkSelect1(List<Menux> menu) {
        // True if any option with "/1" in its pinyin is picked; every option needs a non-null
        // pinyin.
        for (Menux m : menu) {
            if (m.getPinyin().contains("/1") && m.getSelect()!=0   ){
                return true;
            }
        }

        return false;
    }

    /**
     * Sets menux's count to selected; at 0 the option also leaves the pick list of page p.
     */
    private void deselected(int p, Menux menux,int selected) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;//点击，计时清0
        List<Menux> listItems=selectMap.get(p - 1);//得到对应的selectedmap
        menux.setSelect(selected);//设置选中个数
        // The level-1 branch below runs only when the option is removed, and then also clears
        // its level-2 choices.
        if	(selected==0){
            listItems.remove(menux);
        }
        // 一级时同时取消其二级子项
        if (selected!=0||(menux.getPinyin()!=null&&menux.getPinyin().contains("/"))){
        }	else	{
            // Finds menux's 1-based level-1 number and clears every option carrying "/"+number.
            // For page [A, A1 "/1", B, B1 "/2"], removing B counts A as 1 and B as 2, so B1 is
            // cleared and removed.
            List<Menux> list = mData.get(p);
            int cut=0;
            for (Menux ma : list) {
                if	(ma.getPinyin()!=null&&ma.getPinyin().contains("/")){
                }	else	{
                    cut+=1;
                    if (ma.getMenuguid().equals(menux.getMenuguid())){//用menuguid去检测(勿改)
                        break;
                    }
                }
            }
            String id="/"+cut;
            for (int m = 0; m < list.size(); m++) {
                menux=list.get(m);
                if	(menux.getPinyin()!=null&&menux.getPinyin().contains(id)){//二级取消
                    menux.setSelect(0);
                    listItems.remove(menux);
                }
            }

        }
    }

    /**
     * Runs after each add or removal. It rebuilds pinjie, refreshes this page's rows through the
     * holder, and after a pick scrolls the picture strip to the option's image.
     */
    public void doAfterSelect(Boolean seleltd, int p, MyViewHolder hd,Menux menux) {
        changePj();//当选中项发生改变的时候，刷新拼接
        if (hd != null) {
            ((SelectAdapter) hd.listView.getAdapter()).notifyDataSetChanged();
        }
        //选中图片滚动
        if (seleltd && rv_pics != null && hpAdapter != null) {
            int count = hpAdapter.urls.size();//未找到时等于size
            for (int i = 0; i < hpAdapter.urls.size(); i++) {
                if (hpAdapter.urls.get(i).getMenuguid().equals(menux.getMenuguid())) {
                    count = i;break;
                }
            }
            // Scrolls only when the image is found and there are more than 3 images. Index 0 or 1
            // scrolls to 0, and any other index scrolls to index+1; index 4 of 6 scrolls to 5.
            if (count!=hpAdapter.urls.size() && hpAdapter.urls.size()>3) {//找到了,且有多张图可以滚动(3+张的)
                int pos=0;
                if (count==0||count==1){//靠左
                    pos=0;
                }	else if	(count==hpAdapter.urls.size()-1||count==hpAdapter.urls.size()-2){//靠右
                    pos=count+1;
                }else{//中间
                    pos=count+1;
                }
                rv_pics.smoothScrollToPosition(pos);
            }
        }
    }

    /**
     * Walks every pick list, the combo entry included, and appends "/"+name for each pick priced
     * above 0. The name is chosen through ifNull by display language and loses /, =, -, > and
     * commas, so a picked "Coke" at 1.5 adds "/Coke".
     */
    public void changePj() {
        //拼接
        pinjie = "";
        for (List<Menux> lm : selectMap.values()) {
            for (Menux menux : lm) {
                if (menux.getPrice() > 0 && menux.getSelect() != 0) {
                    String des = StringUtils.ifNull(menux.getBoxchn(), menux.getDesen());
                    String deseng = StringUtils.ifNull(menux.getDesen(), menux.getBoxchn());
                    if (isYuy) {//当前显示为英语
                        des = deseng;
                    }
                    des = des.replace("/","").replace("=", "").replace("-", "").replace(">", "").replace(",", "");
                    pinjie += "/" + des;
                }

            }
        }
    }

    private String getTitle2(List<Menux> list) {
        return"";
    }

    /**
     * Returns the message of the first GpTitle whose guid matches and whose page equals pages. An
     * empty guid or no match gives "".
     */
    private String checkGpTitle(String menuguid2, int pages) {
        String tm="";
        if (menuguid2.equals("")){
            return tm;
        }
        for (GpTitle gp:allGt) {
            if (gp.getMenuguid()==null){
                continue;
            }
            if (gp.getMenuguid().equals(menuguid2)){
                if (gp.getPage()==pages){
                    tm=StringUtils.ifNull(gp.getMsg(),"");
                    break;
                }
            }
        }
        return tm;
    }

    /**
     * Id of the first GpTitle with this guid, or 0 when none matches.
     */
    private int getGtid(String menuguid22) {
        int idx=0;
        for (GpTitle gp:allGt) {
            if (gp.getMenuguid()==null){
                continue;
            }
            if (gp.getMenuguid().equals(menuguid22)){
                idx=gp.getId();break;
            }
        }
        return idx;
    }
    /**
     * Index of the first option with the same menuguid, skipping null guids; -1 when absent.
     */
    private int getMenuxPosition(Menux menux, List<Menux> list) {
        int index=-1;
        for (int i=0;i<list.size();i++) {
            Menux m2 = list.get(i);
            if	(m2.getMenuguid()==null){
                continue;
            }
            if (m2.getMenuguid().equals(menux.getMenuguid())){//用menuguid去检测(勿改)
                index=i;
                break;
            }
        }
        return index;
    }


    /**
     * Header text either starts with "-" or "/,-" and ends with "-", or starts with "< " or "/,< "
     * and ends with ">", so "-Drinks-" and "< Sides >" qualify. Text too short for a substring
     * call throws, which is caught and counts as not special.
     */
    private boolean isSpecialTitle(String kwtxt) {
        try {
            //特殊符号
            if ((kwtxt != null && !kwtxt.equals("") && (kwtxt.charAt(0) == '-'||kwtxt.substring(0,3).equals("/,-"))) && kwtxt.charAt(kwtxt.length() - 1) == '-') {//首尾都为-，视为特殊符号
                return true;
            }
            if ((kwtxt != null && !kwtxt.equals("")&&(kwtxt.substring(0,2).equals("< ")||kwtxt.substring(0,4).equals("/,< ")) && kwtxt.charAt(kwtxt.length() - 1) == '>')) {//以"< "开头且以>结尾，视为特殊符号
                return true;
            }

        } catch (Exception e) {
        }
        return false;
    }

    public Map<Integer,List<Menux>> getData(){
        return mData;
    }

    public double getsQty(){
        return sQty;
    }

    /**
     * Takes an int, so a half quantity can only come from the stepper.
     */
    public void setsQty(int qq){
        this.sQty = qq;
    }
    public Map<Integer,List<Menux>> getSelectMap(){
        return selectMap;
    }

    /**
     * A replacement map must keep the same key layout: keys 0 to N-1 for the pages and key N for
     * the combo entry.
     */
    public void setSelectMap(Map<Integer,List<Menux>> selectMap){
        this.selectMap = selectMap;
    }

    public Map<Integer,List<Menux>> getmData(){
        return mData;
    }

    /**
     * Replacing the pages without matching changes to selectMap, selectNum and extra breaks the
     * index alignment that binding relies on.
     */
    public void setmData(Map<Integer,List<Menux>> data){
        this.mData = data;
    }

    public int[] getExtra(){
        return extra;
    }

    public void setExtra(int[] extra){
        this.extra = extra;
    }

    public Order getxOO(){
        return xOO;
    }

    public void setxOO(Order xOO){
        this.xOO = xOO;
    }

    public boolean isJustMdf(){
        return justMdf;
    }

    public void setJustMdf(boolean justMdf){
        this.justMdf = justMdf;
    }

    public List<Menux> getBgdata() {
        return bgdata;
    }

    public void setBgdata(List<Menux> bgdata) {
        this.bgdata = bgdata;
    }

    public Menux getM() {
        return m;
    }

    public void setM(Menux m) {
        this.m = m;
    }

    /**
     * The combo Menux: source of the page titles, key for GpTitle lookups and tip callbacks, and
     * the entry the constructors place in the last selectMap list.
     */
    private Menux m;//Combo头部

    /**
     * Setting a note does not redraw anything; notifyLastItem refreshes the confirm card that
     * shows it.
     */
    public void setModifyCh(String md) {
        this.modifyCh = md;
    }

    public void setModifyEn(String md) {
        this.modifyEn = md;
    }

    public String getModifyCh() {
        return modifyCh;
    }

    public String getModifyEn() {
        return modifyEn;
    }

    /**
     * Rebinds only the confirm card at position N+1, for example after the note changes.
     */
    public void notifyLastItem(){
        notifyItemChanged(mData.size()+1);
    }
}
