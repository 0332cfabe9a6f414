/*
 * Shows a full-screen, horizontally paged set of combo questions and returns the menu items the
 * guest picked. onCreate reads the candidate items, the existing orders, the screen width and the
 * language from the launching Intent. It turns DiSettings.add_question into Ques entries plus a
 * list of required group numbers, and drops questions whose group already appears in an order.
 * QuestionAdapter lays out a menu page, one page per question and a final Next page; question
 * pages list matching items through SelectAdapter6, and all pages write picks into one shared om
 * list. The activity finishes with result 4182 from the menu page, or 4181 from the Next page once
 * every required group has a pick, both carrying om under "om".
 */
package cn.braretra.client.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.braretra.client.business.SitemlistOptnBusiness;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Ques;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import cn.braretra.view.CenterTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShowComboOrderActivity extends BaseFragmentActivity{
    /**
     * Every candidate item from the Intent; question pages filter it by type letter and group, and
     * its entries are the same objects later put into om and returned.
     */
    private List<Menux> ttmMenuxs;
    /**
     * Orders from the Intent; any order whose groupx matches a question's group removes that
     * question in onCreate.
     */
    private List<Order> mOrders;
    /**
     * Group numbers as text (a code with A, B and D removed) of questions flagged "1";
     * checkSelectmenu needs a pick in each, and selectCheck keeps one picked item per such group.
     */
    private List<String> quesList;
    private Button menuNext, menuDone, menuCancel;
    /**
     * Screen width from the Intent, 0 when absent; the page width and each scroll step are 55% of
     * it.
     */
    private int mrWidth;
    private int mrHeight;
    /**
     * Label language: true puts English text first; the page-zero buttons flip it and rebind every
     * page.
     */
    private Boolean isEnglish = true;
    private RecyclerView popwRecyclerView = null;
    /**
     * Used to post the page rebind after a language switch so it runs after the click handler
     * returns.
     */
    private Handler mHandler = new Handler();
    View lrLayout;
    LinearLayout ll_pic;
    /**
     * Question entries in page order; the page at adapter position n shows data.get(n - 1).
     */
    List<Ques> data = new ArrayList<Ques>();
    View v_bg;


    /**
     * Hides the navigation and status bars in sticky immersive mode, so an edge swipe shows them
     * only briefly; any failure leaves the bars as they are.
     */
    @Override
    protected void hideBottomUIMenu() {
        try {
            View decorView = this.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }catch (Exception e){}
    }



    /**
     * Horizontal layout uses sensor landscape (either side) when reverse_landscape is set, fixed
     * landscape otherwise; vertical self-help mode uses the orientation stored in settings as is.
     */
    @Override
    public void setScreenConfig() {
        if (!DiSettings.guest_self_help_vertical) {
            if (DiSettings.reverse_landscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            setRequestedOrientation(DiSettings.request_orientation);
        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView adds content, otherwise the
        // platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.combo_layout);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Missing extras fall back to English and to zero for both sizes.
        isEnglish = getIntent().getBooleanExtra("yuy", true);
        mrWidth = getIntent().getIntExtra("mrWidth", 0);
        mrHeight = getIntent().getIntExtra("mrHeight", 0);
        ttmMenuxs = (List<Menux>) getIntent().getSerializableExtra("ttmMenuxs");
        mOrders = (List<Order>) getIntent().getSerializableExtra("mOrders");

        // Filled only from questions whose flag is "1"; it can stay empty, and then the Next page
        // never blocks.
        quesList = new ArrayList<>();
        Log.i("test", "ShowComboOrderActivity");
        // parse the add_question setting into question entries
        String[] split = DiSettings.add_question.split("/");
        // temp0 rebuilds the setting with each non-empty segment followed by "/"; segments holding
        // a comma are rewritten first.
        String temp0 = "";

        for (int i = 0; i < split.length; i++) {
            String temp = split[i];
            String temp1 = temp;
            if (temp.contains(",")) {
                // A first comma past index 4 turns every comma into " - ". Otherwise, with three
                // or more comma parts, only the first comma is kept and the third part follows " -
                // ", and parts past the third are dropped: "ab,c,d,e" becomes "ab,c - d". Two
                // parts stay unchanged.
                if (temp.indexOf(",") > 4) {
                    temp1 = temp.replaceAll(",", " - ");
                } else {
                    String[] allAns = temp.split(",");
                    if (allAns.length > 2) {
                        temp1 = allAns[0] + "," + allAns[1] + " - " + allAns[2];
                    }
                }
                temp0 += temp1 + "/";
            } else {
                if(StringUtils.isNotEmpty(temp)){
                    temp0 += temp1 + "/";
                }
            }
        }

        // With a comma left in temp0 it is split on commas and each non-empty piece becomes one
        // question. Each piece splits on "/" into text, code and an optional flag, and must hold
        // at least one "/" since d[1] is read unchecked: "Drink?/A3/1" gives text "Drink?", code
        // "A3", select "1", and "3" joins quesList.
        if (temp0.contains(",")) {
            String[] dd = temp0.split(",");
            for (String s : dd) {
                if (!s.toString().equals("")) {
                    String[] d = s.split("/");
                    Ques ques = new Ques();
                    ques.setQq(d[0]);
                    ques.setCode(d[1]);
                    if(d.length>2){
                        ques.setSelect(d[2]);
                        if(d[2].equals("1")){
                            quesList.add(d[1].replaceAll("A","").replaceAll("B","").replaceAll("D",""));
                        }
                    }

                    data.add(ques);
                }
            }
        } else {
            // Without any comma only the first text/code pair of temp0 becomes a question; later
            // slash-separated entries are not read.
            String[] d = temp0.split("/");
            Ques ques = new Ques();
            ques.setQq(d[0]);
            ques.setCode(d[1]);
            if(d.length>2){
                ques.setSelect(d[2]);
                if(d[2].equals("1")){
                    quesList.add(d[1].replaceAll("A","").replaceAll("B","").replaceAll("D",""));
                }
            }

            data.add(ques);
        }

        // Drops each question whose group already has an order. Code "A3" maps to group "2"
        // (number minus 1), compared as text with order.getGroupx(); the number "3" also leaves
        // quesList, so both the page and its required check go.
        for (Order order : mOrders) {
            for (int i = 0; i < data.size(); i++) {
                String temp = data.get(i).getCode();
                String temp1 = temp.substring(0, 1);
                String temp2 = "" + (Integer.parseInt(temp.substring(1, temp.length())) - 1);
                if (order.getGroupx()!=null && order.getGroupx().equals(temp2)) {
                    data.remove(i);
                    if(quesList!=null && quesList.size() >0 ){
                        quesList.remove(temp.substring(1, temp.length()));
                    }

                }
            }
        }


        // Runs last because the adapter built in initView takes data as it stands after the
        // filtering above.
        this.initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds the buttons and the horizontal page list, and wires paging, cancel and the adapter.
     */
    private void initView() {
        menuNext = findViewById(R.id.menuNext);
        menuCancel = findViewById(R.id.menuCancel);


        popwRecyclerView = findViewById(R.id.recyclerView);
        // Horizontal and not reversed, so pages run left to right and a positive smoothScrollBy x
        // moves to the next page.
        popwRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ll_pic = findViewById(R.id.ll_pic);

        v_bg = findViewById(R.id.v_bg);
        // Half-transparent grey backdrop behind the pages; it is set transparent just before the
        // activity finishes with a result.
        v_bg.setBackgroundColor(Color.parseColor("#80949494"));
        // Tapping the backdrop advances one page, the same step menuNext uses.
        v_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    popwRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Step is the page width from onCreateViewHolder plus dip2px(10):
                            // mrWidth 1280 gives 704, plus 704 % 6 = 2, so 706 plus the converted
                            // 10. The 10 ms post runs the scroll after the click returns.
                            int itemWith = (int) (mrWidth * 0.55);
                            int smoothWith = (itemWith + itemWith % 6) + DensityUtil.dip2px(ShowComboOrderActivity.this.getApplicationContext(),10);
                            popwRecyclerView.smoothScrollBy(smoothWith, 0);
                        }
                    }, 10);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Same one-page step as the backdrop tap; it only scrolls and never returns a result.
        menuNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    popwRecyclerView.postDelayed(new Runnable() { @Override
                    public void run() {
                        int itemWith = (int) (mrWidth * 0.55);
                        int smoothWith = (itemWith + itemWith % 6) + DensityUtil.dip2px(ShowComboOrderActivity.this.getApplicationContext(),10);
                        popwRecyclerView.smoothScrollBy(smoothWith, 0);
                    }
                    }, 10);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Finishes without setResult, so the caller receives RESULT_CANCELED and no picks.
        menuCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        // One adapter serves all pages, so its om list gathers picks from every question.
        popwRecyclerView.setAdapter(new QuestionAdapter(data));
    }


    /**
     * A description is a section title when it starts with "-" or "/,-" and ends with "-", or
     * starts with "< " or "/,< " and ends with ">": "-Drinks-" and "< Sides >" qualify. Null,
     * empty and strings short enough to make a substring call throw give false, for example "ab".
     */
    public boolean isSpecialTitle(String s) {
        try {
            if (s != null && !s.equals("")) {
                if (s.substring(0, 1).equals("-") || s.substring(0, 3).equals("/,-")) {
                    if (s.substring(s.length() - 1, s.length()).equals("-")) {
                        return true;
                    }
                }
                if (s.substring(0, 2).equals("< ") || s.substring(0, 4).equals("/,< ")) {
                    if (s.substring(s.length() - 1, s.length()).equals(">")) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Hides the soft keyboard for the window that holds view.
     */
    public void hidekeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * SHOW_FORCED asks the input method to show the keyboard for v even without an implicit
     * request.
     */
    private void showKeyBoard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }
    /**
     * Re-applies the immersive flags whenever the activity returns to the foreground, so the bars
     * are hidden again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideBottomUIMenu();
    }
    /**
     * Lists one item's option entries in the popup from showPopWind; each entry is a map read by
     * the keys "ename", "cname" and "price". Choosing one stores its index and price on mx,
     * redraws the item list slv and closes window.
     */
    class ItemAdater extends BaseAdapter {
        List<Map<String, Object>> ll;
        Menux mx;
        PopupWindow window;
        ListView slv;

        public ItemAdater(List<Map<String, Object>> ll, Menux mx, ListView slv, PopupWindow window) {
            this.slv = slv;
            this.ll = ll;
            this.mx = mx;
            this.window = window;
        }

        @Override
        public int getCount() {
            return ll.size();
        }

        @Override
        public Object getItem(int positin) {
            return ll.get(positin);
        }

        @Override
        public View getView(int positin, View convertView, ViewGroup arg2) {
            Holder holder;
            if (null == convertView) {
                convertView = LayoutInflater.from(ShowComboOrderActivity.this).inflate(R.layout.optn_item, null);
                holder = new Holder();
                holder.name = convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Label uses the current language's name, falling back through StringUtils.ifNull to
            // the other one, then drops brackets, commas, "=", ">" and one leading "/": "/(Large)"
            // shows "Large".
            String op = "";
            if(isEnglish){
                op = StringUtils.ifNull(ll.get(positin).get("ename").toString(), ll.get(positin).get("cname").toString());
            }else{
                op = StringUtils.ifNull(ll.get(positin).get("cname").toString(), ll.get(positin).get("ename").toString());
            }
            op = op.replace("(", "").replace(")", "").replace(",", "").replace("=", "").replace(">", "");
            if (op.substring(0, 1).equals("/")) {
                op = op.substring(1, op.length());
            }
            holder.name.setText(op);
            // The row index rides on the view tag so the click handler knows which entry was
            // chosen.
            holder.name.setTag(positin);
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int location = (int) v.getTag();
                    mx.setCurrentOp(location);
                    String name = "";
                    if(isEnglish){
                        name = StringUtils.ifNull(ll.get(location).get("ename").toString(), ll.get(location).get("cname").toString());
                    }else{
                        name = StringUtils.ifNull(ll.get(location).get("cname").toString(), ll.get(location).get("ename").toString());
                    }

                    name = name.replace("(", "").replace(")", "").replace(",", "").replace("=", "").replace(">", "");

                    if (name.substring(0, 1).equals("/")) {
                        name = name.substring(1, name.length());
                    }
                    // The "price" value must be a Double for this cast; it becomes mx's price
                    // together with the chosen option index.
                    mx.setPrice((Double) ll.get(location).get("price"));
                    mx.setCurrentOp(location);
                    // If slv holds some other adapter the cast fails and the refresh is skipped;
                    // otherwise the item row redraws with the new option.
                    try {
                        ((QuestionAdapter.SelectAdapter6) slv.getAdapter()).notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                    // Closing the popup after a choice means one tap picks exactly one option.
                    window.dismiss();
                }
            });
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class Holder {
            TextView name;
        }
    }
    /**
     * what 1 swaps the Next button for Done and what 2 swaps them back; other codes are ignored.
     */
    private Handler mBtnHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                menuNext.setVisibility(View.GONE);
                menuDone.setVisibility(View.VISIBLE);
            } else if (msg.what == 2) {
                menuNext.setVisibility(View.VISIBLE);
                menuDone.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Lets the option popup open by itself only the first time any picked item with options is
     * bound during this activity; after that it opens only from btn_lr.
     */
    private boolean firstClick = true;

    /**
     * Returns true while some required group in quesList has no pick in removeBeforeList, which
     * keeps the Next page from finishing. Required number n is met by any item with groupx n - 1:
     * quesList ["3","5"] with one pick in group 2 leaves quesSize 1, so true. An empty quesList
     * returns false.
     */
    public boolean checkSelectmenu(List<Menux> removeBeforeList) {
        if (quesList.size() > 0) {
            int quesSize = quesList.size();
            for (int i = 0; i < quesList.size(); i++) {
                for (int j = 0; j < removeBeforeList.size(); j++) {
                    Menux mx = removeBeforeList.get(j);
                    if (mx.getGroupx() == StringUtils.txtToInt(quesList.get(i)) - 1) {
                        quesSize -= 1;
                        break;
                    }
                }
            }
            return quesSize > 0 ? true : false;
        }
        return false;
    }

    /**
     * Page kinds by position: 0 is the menu page, 1 to data.size() are question pages, and
     * data.size() + 1 is the Next page.
     */
    public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.MyViewHolder> {
        List<Ques> data;
        /**
         * Items picked on any page, in pick order; it is the list returned under "om". Its entries
         * are the Menux objects from ttmMenuxs, so qty and option changes show through both.
         */
        List<Menux> om = new ArrayList<>();
        /**
         * Items whose stock was already moved into s_qty; without it a rebind would copy the
         * zeroed qty over the saved stock.
         */
        private List<Menux> stockRead = new ArrayList<>();
        /**
         * Page width set in onCreateViewHolder, which runs before any bind, and used to size the
         * square buttons on the two end pages.
         */
        private int itemWith;

        public QuestionAdapter(List<Ques> data) {
            this.data = data;
        }

        /**
         * One page view: question pages use tv_ques, ll_q and lv_list, while the two end pages use
         * dishName, tip and baseLayout.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView dishName, tip;
            CenterTextView tv_ques;
            LinearLayout baseLayout, ll_q;
            ListView lv_list;
            LinearLayout ll_bg;

            public MyViewHolder(View itemView) {
                super(itemView);
                dishName = itemView.findViewById(R.id.dishName);
                tip = itemView.findViewById(R.id.tip);
                tv_ques = itemView.findViewById(R.id.tv_ques);
                baseLayout = itemView.findViewById(R.id.baseLayout);
                ll_q = itemView.findViewById(R.id.ll_q);
                lv_list = itemView.findViewById(R.id.lv_list);
                ll_bg = itemView.findViewById(R.id.ll_bg);


            }
        }

        @Override
        public int getItemCount() {
            // Two pages beyond the questions; with no questions left only the menu and Next pages
            // remain.
            return data.size() + 2;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            List<Menux> ttmpMenu;
            // getLayoutPosition picks the page kind; each branch resets backgrounds and visibility
            // because holders are recycled between kinds.
            if (holder.getLayoutPosition() == 0 ) {
                holder.ll_bg.setBackgroundResource(R.drawable.round_white2);
                holder.ll_q.setVisibility(View.GONE);
                holder.dishName.setVisibility(View.VISIBLE);
                holder.tip.setVisibility(View.VISIBLE);

                holder.tip.setText("");

                holder.baseLayout.setVisibility(View.VISIBLE);
                // A recycled holder still holds buttons added on an earlier bind, so they are
                // cleared before rebuilding.
                holder.baseLayout.removeAllViews();
                holder.baseLayout.setOrientation(LinearLayout.VERTICAL);

                Button btn = new Button(getApplicationContext());
                if(isEnglish){
                    btn.setText("Menu");
                }else{
                    btn.setText("返回菜单");
                }
                btn.setTextSize(25);
                btn.setBackgroundResource(R.drawable.cancel_round_bg);
                // Square button half a page wide: a 706 px page gives 353 px.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        (int) (itemWith * 0.5),
                        (int) (itemWith * 0.5)
                );
                lp.setMargins(0, 90, 0, 0);
                btn.setLayoutParams(lp);

                LinearLayout liner = new LinearLayout(ShowComboOrderActivity.this);
                liner.setOrientation(LinearLayout.HORIZONTAL);
                liner.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp1.setMargins(0, 50, 0, 0);
                liner.setLayoutParams(lp1);
                Button button1 = new Button(ShowComboOrderActivity.this);
                button1.setLayoutParams(
                        new LinearLayout.LayoutParams(DensityUtil.dip2px(getApplicationContext(),120),
                                DensityUtil.dip2px(getApplicationContext(),45)));
                button1.setText("English");
                button1.setTextColor(Color.BLACK);

                Button button2 = new Button(ShowComboOrderActivity.this);
                button2.setLayoutParams(
                        new LinearLayout.LayoutParams(DensityUtil.dip2px(getApplicationContext(),120),
                                DensityUtil.dip2px(getApplicationContext(),45)));
                if (isEnglish) {
                    button1.setBackgroundResource(R.drawable.left_g);
                    button2.setBackgroundResource(R.drawable.right_b);
                } else {
                    button1.setBackgroundResource(R.drawable.left_b);
                    button2.setBackgroundResource(R.drawable.right_g);
                }
                if (DiSettings.chinese_and_other) {
                    button2.setText("中文 / Viet");
                } else {
                    button2.setText("中文");
                }
                button2.setTextColor(Color.BLACK);
                liner.addView(button1);
                liner.addView(button2);
                holder.baseLayout.addView(btn);
                // The language switch row appears only when s_main_lang_show is set or the app
                // language preference is not "en".
                if (DiSettings.s_main_lang_show || !DiApplication.getPrefAppLang().equals("en")) {//中英文切换按键
                    holder.baseLayout.addView(liner);
                }
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the language already active does nothing; otherwise the flag
                        // flips and all pages rebind through mHandler after the click returns.
                        if (isEnglish) {
                            return;
                        }
                        isEnglish = true;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (null != popwRecyclerView) {
                                    try {
                                        popwRecyclerView.getAdapter().notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, 0);
                    }
                });
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isEnglish) {
                            return;
                        }
                        isEnglish = false;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (null != popwRecyclerView) {
                                    try {
                                        popwRecyclerView.getAdapter().notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        }, 0);
                    }
                });


                // Fires on the first touch event of any kind, not a completed tap, and returns the
                // current picks with result 4182 without the required-group check.
                btn.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        v_bg.setBackgroundColor(Color.TRANSPARENT);
                        Intent o = new Intent();
                        o.putParcelableArrayListExtra("om", (ArrayList) om);
                        setResult(4182, o);
                        finish();
                        return true;
                    }
                });
                holder.dishName.setText("");

            } else if (holder.getLayoutPosition()== data.size() + 1) {
                // Next page: its single button finishes with the picks once every required group
                // is covered.
                holder.ll_bg.setBackgroundResource(R.drawable.round_white2);

                holder.ll_q.setVisibility(View.GONE);
                holder.dishName.setText("");
                holder.tip.setText("");
                holder.dishName.setVisibility(View.VISIBLE);
                holder.tip.setVisibility(View.VISIBLE);
                holder.baseLayout.setVisibility(View.VISIBLE);

                holder.baseLayout.removeAllViews();

                Button btn = new Button(getApplicationContext());
                // The string resource is replaced right away by the language-specific label below.
                btn.setText(R.string.done);
                btn.setTextSize(25);
                if(isEnglish){
                    btn.setText("Next");
                }else{
                    btn.setText("下一步");
                }
                btn.setBackgroundResource(R.drawable.done_round_bg);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        (int) (itemWith * 0.5),
                        (int) (itemWith * 0.5)
                );
                lp.setMargins(0, 90, 0, 0);
                btn.setLayoutParams(lp);
                holder.baseLayout.addView(btn);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stays on the page while checkSelectmenu finds a required group with no
                        // pick; otherwise returns om with result 4181.
                        if(checkSelectmenu(om)){
                            return;
                        }
                        v_bg.setBackgroundColor(Color.TRANSPARENT);
                        Intent o = new Intent();
                        o.putParcelableArrayListExtra("om", (ArrayList) om);
                        setResult(4181, o);
                        finish();
                    }
                });
            } else {

                // Question page: highlighted background, question text and the item list, with the
                // end-page views hidden.
                holder.ll_bg.setBackgroundResource(R.drawable.round_orange);

                holder.ll_q.setVisibility(View.VISIBLE);
                holder.dishName.setVisibility(View.GONE);
                holder.tip.setVisibility(View.GONE);
                holder.baseLayout.setVisibility(View.GONE);

                // Text is split at its first "?", "!" or "." (checked in that order). English
                // shows the part up to and including the mark; the other language shows the part
                // after it, or the first part when nothing follows. "Drink?饮料" shows "Drink?" or
                // "饮料"; "Drink?" shows "Drink?" in both; without a mark both show the whole text.
                String ques = data.get(holder.getLayoutPosition() - 1).getQq();
                String temp = "";

                if (ques.contains("?")) {
                    String[] ss = ques.split("\\?");
                    temp = ss[0] + "?";
                    if(ss.length==1 || ss[1].equals("")){
                        ques = temp;
                    }else {
                        ques = ss[1];
                    }

                }else if(ques.contains("!")){
                    String[] ss = ques.split("\\!");
                    temp = ss[0] + "!";
                    if(ss.length==1 || ss[1].equals("")){
                        ques = temp;
                    }else{
                        ques = ss[1];
                    }
                }else if(ques.contains(".")){
                    String[] ss = ques.split("\\.");
                    temp = ss[0] + ".";
                    if(ss.length==1 || ss[1].equals("")){
                        ques = temp;
                    }else{
                        ques = ss[1];
                    }
                }else{
                    temp = ques;
                }
                if(isEnglish){
                    holder.tv_ques.setText(temp);
                }else{
                    holder.tv_ques.setText(ques);
                }
                // Code letter is the item type and the number minus 1 the group: "A3" lists items
                // of type "A" whose groupx is 2.
                String code = data.get(holder.getLayoutPosition() - 1).getCode();
                String temp1 = code.substring(0, 1);
                String temp2 = "" + (Integer.parseInt(code.substring(1, code.length())) - 1);
                ttmpMenu = new ArrayList<>();
                // Gathers the items of this question's type and group. On an item's first bind its
                // qty is copied into s_qty, and s_qty drives the sold-out label. qty is then set to
                // 0 because from here on it counts picks.
                for (int j = 0; j < ttmMenuxs.size(); j++) {
                    Menux mx = ttmMenuxs.get(j);
                    try {
                        if (mx.getMenutype().equals(temp1)) {
                            if (("" + mx.getGroupx()).equals(temp2)) {
                                if (!stockRead.contains(mx)) {
                                    try {
                                        mx.setS_qty(mx.getQty());
                                    } catch (Exception e) {
                                    }
                                    mx.setQty(0);
                                    stockRead.add(mx);
                                }
                                ttmpMenu.add(mx);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                holder.lv_list.setDivider(null);
                // A fresh SelectAdapter6 on each bind; it reads om and quesList from the enclosing
                // objects, so picks survive rebinding.
                holder.lv_list.setAdapter(new SelectAdapter6(ShowComboOrderActivity.this,ttmpMenu, holder.lv_list));
            }
        }

        @Override
        public ShowComboOrderActivity.QuestionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // each page is 55% of the screen width, rounded up by its remainder modulo 6
            itemWith = (int) (mrWidth * 0.55);
            itemWith += itemWith % 6;
            // Inflating with the parent but not attaching gives the view RecyclerView layout
            // params, whose width is then set: a 1280 px screen gives 706 px pages at full height.
            View itemView = LayoutInflater.from(ShowComboOrderActivity.this).inflate(R.layout.question_item, parent, false);
            itemView.getLayoutParams().width = itemWith;
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            MyViewHolder holder = new MyViewHolder(itemView);
            return holder;
        }

        /**
         * Rows of one question page. Each row toggles its item in om, changes qty with add and
         * subtract, and for picked items with options shows the current option on btn_lr and opens
         * ItemAdater popups.
         */
        public class SelectAdapter6 extends BaseAdapter {
            private Context context;
            private List<Menux> list;
            ListView slv;

            public SelectAdapter6(Context context, List<Menux> list, ListView slv) {
                this.context = context;
                this.list = list;
                this.slv = slv;
            }
            /**
             * A pick in a group listed as required removes the earlier picks of that group from
             * om.
             */
            public void selectCheck(List<String> questionList, Menux child, List<Menux> om) {
                    // Only a group listed in quesList limits picks: with quesList ["3"], picking
                    // an item of groupx 2 removes every om entry of groupx 2, walking backwards so
                    // removals do not shift unvisited indexes. Groups not listed allow several
                    // picks.
                    for (int i = 0; i < questionList.size(); i++) {
                        if (child.getGroupx() == StringUtils.txtToInt(questionList.get(i)) - 1) {
                            for (int j = om.size() - 1; j >= 0; j--) {
                                if (om.get(j).getGroupx() == child.getGroupx()) {
                                    om.remove(j);
                                }
                            }
                        }
                }
            }
            @Override
            public int getCount() {
                return list.size();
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
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are reused, so every visibility, tag and listener below is set again on
                // each call.
                final Holder holder;
                final Menux mx = list.get(position);
                if (null == convertView) {
                    convertView =
                            LayoutInflater.from(context).inflate(R.layout.select_menu_listview3,
                                    null);
                    holder = new Holder();
                    holder.tv = convertView.findViewById(R.id.tv);
                    holder.image = convertView.findViewById(R.id.image);
                    holder.layout = convertView.findViewById(R.id.layout);
                    holder.num = convertView.findViewById(R.id.num);
                    holder.add = convertView.findViewById(R.id.add);
                    holder.subtract = convertView.findViewById(R.id.subtract);
                    holder.tv_price = convertView.findViewById(R.id.tv_price);
                    holder.btn_lr = convertView.findViewById(R.id.btn_lr);
                    holder.btn_lr2 = convertView.findViewById(R.id.btn_lr2);
                    holder.hsv_msg = convertView.findViewById(R.id.hsv_msg);
                    convertView.setTag(holder);
                } else {
                    holder = (Holder) convertView.getTag();
                }
                // The hsv_msg tag says whether the row shows an option button; the touch listener
                // reads it, and only picked items with options set it back to true.
                holder.hsv_msg.setTag(false);
                // Odd rows get a translucent grey background so the list is striped.
                if (position % 2 == 1) {
                    holder.layout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#70CCCCCC")));
                } else {
                    holder.layout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
                }
                // Description in the current language, or in the other one when it is blank after
                // trimming.
                String desen = "";
                if (isEnglish) {
                    if (!mx.getDesen().trim().equals("")) {
                        desen = mx.getDesen();
                    } else {
                        desen = mx.getDesch();
                    }
                } else {
                    if (!mx.getDesch().trim().equals("")) {
                        desen = mx.getDesch();
                    } else {
                        desen = mx.getDesen();
                    }
                }
                // Title rows hide every control and carry true in the layout and image tags, which
                // makes both click handlers ignore them.
                if (isSpecialTitle(desen)) {
                    holder.image.setVisibility(View.GONE);
                    holder.add.setVisibility(View.GONE);
                    holder.subtract.setVisibility(View.GONE);
                    holder.num.setVisibility(View.GONE);
                    holder.tv_price.setVisibility(View.GONE);
                    desen = desen.replace("/", "").replace("=", "").replace(">", "").replace(",", "");
                    holder.tv.setText(desen);
                    holder.tv.setTextColor(Color.GRAY);
                    holder.tv.setGravity(Gravity.CENTER);
                    holder.layout.setTag(true);
                    holder.image.setTag(true);
                } else {
                    holder.layout.setTag(false);
                    holder.image.setTag(false);

                    holder.image.setVisibility(View.VISIBLE);
                    // Ordinary rows also drop "-", so any dash inside a name disappears from the
                    // label.
                    desen = desen.replace("/", "").replace("=", "").replace("-", "").replace(">", "").replace(",", "");
                    try {
                        // The sold-out label uses s_qty, the stock captured when the page first
                        // bound, and only shows when guest_sold_out is on.
                        if (mx.getS_qty() < 1 && DiSettings.guest_sold_out) {
                            desen += " (" + getString(R.string.sold_out) + ")";
                        }
                    } catch (Exception e) {
                    }
                    holder.tv.setText(desen);
                    holder.tv.setTextColor(Color.BLACK);
                    holder.tv.setGravity(Gravity.CENTER_VERTICAL);
                    holder.tv_price.setVisibility(View.VISIBLE);
                    // A zero price shows nothing; any other price shows the currency unit and two
                    // decimals.
                    holder.tv_price.setText(mx.getPrice() == 0 ? "" :
                            StringUtils.DefaultCurrencyUnit()+ StringUtils.formatv("0.00", mx.getPrice()));
                    // An item with options, option index 0 and a positive p1 shows p1, with ">"
                    // added when its option prices differ: p2 for optn 2, p2 and p3 for optn 4,
                    // and p4 as well when c4 is not empty.
                    if (mx.getOptn() > 0 && mx.getP1() > 0 && mx.getCurrentOp() == 0) {
                        holder.tv_price.setText(
                                "" + StringUtils.DefaultCurrencyUnit() + " " + mx.getP1());
                        if (mx.getOptn() == 2) {
                            if ((mx.getP1() > 0) && (mx.getP1() != mx.getP2())) {
                                holder.tv_price.setText("" + StringUtils.DefaultCurrencyUnit() + " " + mx.getP1() + ">");
                            }
                        } else if (mx.getOptn() == 4) {
                            if (mx.getC4().equals("")) {
                                if ((mx.getP1() > 0) && (mx.getP1() != mx.getP2() || mx.getP2() != mx.getP3())) {
                                    holder.tv_price.setText("" + StringUtils.DefaultCurrencyUnit() + " " + mx.getP1() + ">");
                                }
                            } else {
                                if ((mx.getP1() > 0) && (mx.getP1() != mx.getP2() || mx.getP2() != mx.getP3() || mx.getP3() != mx.getP4())) {
                                    holder.tv_price.setText("" + StringUtils.DefaultCurrencyUnit() + " " + mx.getP1() + ">");
                                }
                            }
                        }
                    }

                    // A positive qty replaces that with the total: qty 2 at 3.5 shows 7.00 after
                    // the currency unit.
                    if (mx.getQty() > 0) {
                        try {
                            holder.tv_price.setText(
                                    StringUtils.DefaultCurrencyUnit()+ StringUtils.formatv("0.00", mx.getQty() * mx.getPrice()));
                        } catch (Exception e) {
                        }
                    }
                    // Defaults for an unpicked row; the loop below switches them on when om holds
                    // an item with the same menuguid.
                    holder.image.setBackgroundResource(R.drawable.notselected);
                    holder.add.setVisibility(View.GONE);
                    holder.subtract.setVisibility(View.GONE);
                    holder.num.setVisibility(View.GONE);
                    holder.btn_lr.setVisibility(View.GONE);
                    for (Menux xm : om) {
                        if (xm.getMenuguid().equals(mx.getMenuguid())) {
                            holder.image.setBackgroundResource(R.drawable.selected);
                            holder.add.setVisibility(View.VISIBLE);
                            holder.subtract.setVisibility(View.VISIBLE);
                            holder.num.setVisibility(View.VISIBLE);
                            List<Map<String, Object>> mapList;
                            // Options load once through SitemlistOptnBusiness and are cached on
                            // the item in opValue for later binds and taps.
                            if (mx.getOpValue() != null) {
                                mapList = mx.getOpValue();
                            } else {
                                SitemlistOptnBusiness bs = new SitemlistOptnBusiness(getApplicationContext());
                                mapList = bs.getData(mx);
                                mx.setOpValue(mapList);
                            }
                            // With options, the button shows the current option's name plus ">",
                            // and a non-zero option price becomes the item's price.
                            if (mapList.size() != 0) {
                                holder.hsv_msg.setTag(true);
                                String op = "";
                                if(isEnglish){
                                    op = StringUtils.ifNull(mapList.get(mx.getCurrentOp()).get("ename").toString(), mapList.get(mx.getCurrentOp()).get("cname").toString());
                                }else{
                                    op = StringUtils.ifNull(mapList.get(mx.getCurrentOp()).get("cname").toString(), mapList.get(mx.getCurrentOp()).get("ename").toString());
                                }
                                op = op.replace("(", "").replace(")", "").replace(",", "").replace("=", "").replace(">", "");
                                if (op.substring(0, 1).equals("/")) {
                                    op = op.substring(1, op.length());
                                }
                                String price = "";
                                // The "price" value must be a Double, as these casts require.
                                Double p = (double) mapList.get(mx.getCurrentOp()).get("price");
                                if (p == 0) {
                                    price = "";
                                } else {
                                    price = StringUtils.DefaultCurrencyUnit()+ StringUtils.formatv("0.00", (double) mapList.get(mx.getCurrentOp()).get("price"));
                                }
                                holder.btn_lr.setText(op + ">");
                                holder.btn_lr.setVisibility(View.VISIBLE);
                                // Only the first such bind in the whole activity opens the popup
                                // by itself.
                                if (firstClick) {
                                    firstClick = false;
                                    showPopWind(mx, mapList, holder.btn_lr, slv);
                                }
                                if ((double) mapList.get(mx.getCurrentOp()).get("price") != 0) {
                                    mx.setPrice((double) mapList.get(mx.getCurrentOp()).get("price"));
                                    holder.tv_price.setText(price);
                                    try {
                                        // Removing "$" lets the label parse back to a number; when
                                        // it parses, the label becomes qty times the option price
                                        // with no currency unit, and when parsing throws the
                                        // single price stays.
                                        Double xx = Double.parseDouble((price).replace("$", ""));
                                        holder.tv_price.setText(StringUtils.formatv("0.00", mx.getQty() * xx));
                                    } catch (Exception e) {
                                    }
                                } else {
                                    // A zero-price option hides the price but keeps its space in
                                    // the row.
                                    holder.tv_price.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                holder.btn_lr.setVisibility(View.GONE);
                                holder.hsv_msg.setTag(false);
                            }
                        }
                    }
                    // Count shows qty cut to a whole number.
                    holder.num.setText("" + (int) mx.getQty());
                }
                // Opens the option popup under the tapped button; an empty option list opens
                // nothing.
                holder.btn_lr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Map<String, Object>> mapList;
                        if (mx.getOpValue() != null) {
                            mapList = mx.getOpValue();
                        } else {
                            SitemlistOptnBusiness bs = new SitemlistOptnBusiness(getApplicationContext());
                            mapList = bs.getData(mx);
                            mx.setOpValue(mapList);
                        }
                        if (mapList.size() != 0) {
                            showPopWind(mx, mapList, view, slv);
                        }
                    }
                });

                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Title rows carry true here and ignore the tap. Tapping a picked item
                        // unpicks it and resets its option to the first. A new pick gets qty 1,
                        // and selectCheck may drop earlier picks of its group before it is added.
                        boolean y = (boolean) view.getTag();
                        if (y) {
                            return;
                        }
                        if (checkMenuxList(mx)) {
                            mx.setCurrentOp(0);
                            for (int i = 0; i < om.size(); i++) {
                                if (om.get(i).getMenuguid().equals(mx.getMenuguid())) {
                                    om.remove(i);
                                    break;
                                }
                            }
                        }else{
                            // An item whose English description is "None" in any case relabels the
                            // activity's Next button to "None, Next"; the other pick handlers do
                            // the same.
                            if(mx.getDesen().equalsIgnoreCase("None")) {
                                menuNext.setText("None, Next");
                            }
                            selectCheck(quesList,mx,om);
                            mx.setQty(1);
                            om.add(mx);
                        }
                        notifyDataSetChanged();
                    }
                });

                // Same toggle as the image tap, for taps on the row body; title rows carry true
                // and are ignored.
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean y = (boolean) view.getTag();
                        if (y) {
                            return;
                        }
                        if (checkMenuxList(mx)) {
                            mx.setCurrentOp(0);
                            for (int i = 0; i < om.size(); i++) {
                                if (om.get(i).getMenuguid().equals(mx.getMenuguid())) {
                                    om.remove(i);
                                    break;
                                }
                            }
                        }else{
                            if(mx.getDesen().equalsIgnoreCase("None")) {
                                menuNext.setText("None, Next");
                            }
                            selectCheck(quesList,mx,om);
                            mx.setQty(1);
                            om.add(mx);
                        }
                        notifyDataSetChanged();
                            boolean xxx = firstClick;

                    }
                });

                // Adds one to the qty of the picked entry with this menuguid; no upper bound is
                // applied here.
                holder.add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (Menux xm : om) {
                            if (xm.getMenuguid().equals(mx.getMenuguid())) {
                                xm.setQty(xm.getQty() + 1);
                                notifyDataSetChanged();
                            }
                        }

                    }
                });
                // At qty 1 the item leaves om and its option resets to the first; above that qty
                // drops by one, so this handler never takes qty below 1.
                holder.subtract.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < om.size(); i++) {
                            if (om.get(i).getMenuguid().equals(mx.getMenuguid())) {
                                if (om.get(i).getQty() == 1) {
                                    mx.setCurrentOp(0);
                                    om.remove(i);
                                } else {
                                    om.get(i).setQty(om.get(i).getQty() - 1);
                                }
                                notifyDataSetChanged();
                            }
                        }
                    }
                });

                // Tells a tap from a swipe on the scroll view. Rows with options stop the pager
                // from taking the gesture so the option text can scroll sideways; on release, a
                // horizontal move under mSlop (16 px) counts as a tap and toggles the item like
                // the other handlers, also setting select to 1.
                holder.hsv_msg.setOnTouchListener(
                        new View.OnTouchListener() {
                            private float mDownX;
                            private float mDownY;
                            private int mSlop = 16;

                            @Override
                            public boolean onTouch(View view, MotionEvent event) {
                                int action = event.getAction();
                                switch (action) {
                                    case MotionEvent.ACTION_DOWN:
                                        boolean y = (boolean) view.getTag();
                                        if (y) {
                                            // Only rows tagged true (picked, with options) block
                                            // the pager, while the list view may still take the
                                            // gesture.
                                            popwRecyclerView.requestDisallowInterceptTouchEvent(true);
                                            slv.requestDisallowInterceptTouchEvent(false);
                                        }
                                        mDownX = event.getX();
                                        mDownY = event.getY();
                                        break;
                                    case MotionEvent.ACTION_MOVE:
                                        break;
                                    case MotionEvent.ACTION_UP:
                                        // Interception is restored on release and on cancel so the
                                        // pager can page again.
                                        popwRecyclerView.requestDisallowInterceptTouchEvent(false);
                                        float x = Math.abs(event.getX() - mDownX);
                                        float xx = Math.abs(x);
                                        Log.i("test","xx: "+xx);
                                        if (xx < mSlop) {
                                            Log.i("test","hsv_msg click");
                                            String desen = "";
                                            if (isEnglish) {
                                                if (!mx.getDesen().trim().equals("")) {
                                                    desen = mx.getDesen();
                                                } else {
                                                    desen = mx.getDesch();
                                                }
                                            } else {
                                                if (!mx.getDesch().trim().equals("")) {
                                                    desen = mx.getDesch();
                                                } else {
                                                    desen = mx.getDesen();
                                                }
                                            }
                                            // hsv_msg carries no title tag, so title rows are
                                            // recognised again from the description and the tap is
                                            // ignored.
                                            if (isSpecialTitle(desen)) {
                                                return false;
                                            }
                                            if (checkMenuxList(mx)) {
                                                mx.setCurrentOp(0);
                                                for (int i = 0; i < om.size(); i++) {
                                                    if (om.get(i).getMenuguid().equals(mx.getMenuguid())) {
                                                        om.remove(i);
                                                        break;
                                                    }
                                                }
                                            } else {
                                                if(mx.getDesen().equalsIgnoreCase("None")) {
                                                    menuNext.setText("None, Next");
                                                }
                                                mx.setSelect(1);
                                                selectCheck(quesList,mx,om);
                                                mx.setQty(1);
                                                om.add(mx);
                                            }
                                            notifyDataSetChanged();
                                        }
                                        break;
                                    case MotionEvent.ACTION_CANCEL:
                                        popwRecyclerView.requestDisallowInterceptTouchEvent(false);
                                        break;
                                }
                                // Returning false leaves every event to the scroll view itself, so
                                // its own scrolling keeps working.
                                return false;
                            }
                        });
                return convertView;
            }

            /**
             * Opens a focusable, wrap-content popup below v that lists mapList through ItemAdater;
             * the transparent background with outside touch on lets a tap outside close it, and
             * the adapter gets the popup so a choice dismisses it.
             */
            protected void showPopWind(final Menux mx, List<Map<String, Object>> mapList, View
            v, ListView slv) {
                //1.构造一个PopupWindow，参数依次是加载的View，宽高
                View itemView = LayoutInflater.from(context).inflate(R.layout.popuwindow_op_list, null,
                        false);
                PopupWindow mPop = new PopupWindow(itemView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                mPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mPop.setOutsideTouchable(true);
                mPop.setTouchable(true);
                //3.设置PopupWindow的显示位置
                mPop.showAsDropDown(v);
                //2.加载控件
                ListView lv_item = itemView.findViewById(R.id.lv_item);
                lv_item.setAdapter(new ItemAdater(mapList, mx, slv, mPop));

            }

            /**
             * View references for one row, kept in the row's tag so reused rows skip the lookups.
             */
            public class Holder {
                private ImageView image;
                private TextView tv;
                private ImageButton add;
                private ImageButton subtract;
                private TextView num;
                private TextView tv_price;
                private LinearLayout layout;
                private Button btn_lr;
                private Button btn_lr2;
                private HorizontalScrollView hsv_msg;


            }
        }

        /**
         * True when om already holds an item with the same menuguid; the toggle handlers use it to
         * choose between unpicking and picking.
         */
        public boolean checkMenuxList(Menux mx) {
            for (Menux xm : om) {
                if (xm.getMenuguid().equals(mx.getMenuguid())) {
                    return true;
                }
            }
            return false;
        }
    }

}
