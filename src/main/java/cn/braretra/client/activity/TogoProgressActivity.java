/*
 * Runs a takeout progress display that lists finished orders on one side and orders still in the
 * kitchen on the other, and calls out newly finished order numbers by speech. Every five seconds a
 * GetTogoDataTask reads order rows through OrderDao in the background, merges them per order
 * number into packed and total counts, and splits them into the shared lists togoData1 (done) and
 * togoData2 (in progress), which the two adapters render on the UI thread. After each load,
 * checkCalled builds one spoken text for finished orders not yet recorded in TogoCallHelper and
 * speaks it through TTSUntil or, when that has no engine, AudioUtils. When the server time cannot
 * be read, the load starts a ConnectServerTask, and the loadingDatas and reConnecting flags keep
 * loads and reconnects from overlapping. In landscape layouts a ViewFlipper swaps to a menu
 * picture carousel whenever nothing is in progress, while a second timer pages the in-progress
 * list every ten seconds.
 */
package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.braretra.client.dao.KvdDao;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.db.TogoCallHelper;
import cn.braretra.client.model.BigCatst;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.ToGoProgress;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.IpValue;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.tcp.client.TcpClient;
import cn.braretra.util.BitMapUtils2;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.StringUtils;
import cn.braretra.util.TTSUntil;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.ChTextView;
import cn.braretra.view.EnTextView;
import cn.braretra.view.MyRecyclerView;

import com.bumptech.glide.Glide;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.speech.util.AudioUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 外卖进度
 * **/
public class TogoProgressActivity extends BaseFragmentActivity {
    /**
     * Copy of the orientation code 0 to 3 taken from DiSettings.togo_list_ro when setScreenConfig
     * runs.
     */
    int orientation = 0;
    /**
     * True only for the landscape layouts (orientation code other than 1 or 2); it gates initCatx,
     * the flipper lookup in initView and showScreen2, so in portrait viewFlipper stays null.
     */
    boolean canShowPic = false;
    /**
     * Counts refresh timer ticks of five seconds; once it passes 720 (721 ticks, about an hour)
     * the next GetTogoDataTask resets it and asks TTSUntil for its instance again.
     */
    int refreshTicks = 0;
    // ---------大图的变量------------
    ViewFlipper viewFlipper;// 动画效果
    /**
     * Rebuilt by showScreen2 each time the flipper moves from the lists to the carousel.
     */
    MyGalleryAdapter myGalleryAdapter;
    /**
     * Taken from the layout by initBigImg; only present when canShowPic is true.
     */
    MyRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private MenuxCatxOpenHelper mdb;
    /**
     * Menu items that have a picture, in category order, filled by initMenux; showScreen2 filters
     * it further by price and option.
     */
    private List<Menux> myMenuxList = new ArrayList<Menux>();
    // ---------大图的变量------------

    // 做好时间的变量
    ListView lv_making, lv_done;
    /**
     * Adapter for the finished list, reading togoData1 directly.
     */
    ToGoListAdaper1 adapter1;
    /**
     * Adapter for the in-progress list, reading togoData2 directly.
     */
    ToGoListAdaper2 adapter2;
    TextView tv_title_done;
    TextView tv_in_progress;
    // 已完成列表的容器
    LinearLayout ll_d;
    // 做好时间的变量

    Timer refreshDataTimer;// 刷新数据
    Timer pagingTimer;// 实现翻页的定时器
    /**
     * Number of rows that fit in lv_making, recomputed by canFlip on each paging tick and used by
     * flip as the page step.
     */
    int itemNum = 0;
    /**
     * True when the in-progress list sits at its bottom; set by flip and by the scroll listener,
     * and makes the next flip jump back to the top.
     */
    boolean isEnd = false;
    int lastRo = 0;

    /**
     * First visible row of lv_making as last reported by its scroll listener; flip pages forward
     * from here.
     */
    int finalListVisibleItem = 0;
    /**
     * Server time string read by GetTogoDataTask; an empty value sends onPostExecute down the
     * reconnect branch.
     */
    String dateTime = "";// Server time
    /**
     * Replaced as a whole on the UI thread in onPostExecute, so adapter1 never sees a half-built
     * list.
     */
    List<ToGoProgress> togoData1 = new ArrayList<ToGoProgress>();// 已经完成的
    /**
     * Same replacement rule as togoData1; also drives paging and the carousel switch.
     */
    List<ToGoProgress> togoData2 = new ArrayList<ToGoProgress>();// 正在做的

    /**
     * Set in onPreExecute and cleared in onPostExecute; the refresh timer skips a tick while it is
     * true.
     */
    boolean loadingDatas = false;//防止数据重复刷新
    /**
     * When true, onPostExecute reconnects even though a server time was read.
     */
    boolean testProgressDia = false;//是否进行了数据库测试
    /**
     * Set just before connect and cleared in ConnectServerTask.onPostExecute; while true, no new
     * load and no second reconnect is started.
     */
    boolean reConnecting = false;//是否正在进行connetting server的操作
    boolean test = true;
    /**
     * Order number to kitchen time pairs recorded when an order is announced, at most 201 entries;
     * getKitToTime reads it for finished orders.
     */
    List<OdmKtTime> cData = new ArrayList<>();
    /**
     * Created on the first announcement pass and closed at the end of each pass.
     */
    TogoCallHelper tcHelper;
    boolean speaking = false;
    /**
     * Guards SpeechUtility.createUtility so it runs at most once per activity instance.
     */
    boolean initok = false;
    /**
     * Main thread handler used for the delayed setSelection and dialog dismissal posts.
     */
    private Handler mHandler;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setScreenConfig() {
		/*根据SP里面的配置， 设置 REQUEST Ori */
/*
0 横屏
1 竖屏
2 竖屏反转
3 横屏反转
 */
        orientation = DiSettings.togo_list_ro;
        // Codes outside 0 to 3 leave the requested orientation as the system default.
        switch (DiSettings.togo_list_ro) {
            case 0:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 1:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 2:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                break;
            case 3:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Codes 0, 3 and any unknown value choose the landscape layout with the picture carousel;
        // 1 and 2 choose the portrait layout without it.
        if ((DiSettings.togo_list_ro != 1) && (DiSettings.togo_list_ro != 2)) {// 横屏布局，可以显示大图
            setContentView(R.layout.togo_progress_layout);
            canShowPic = true;
            // A database failure while loading categories is ignored, leaving myMenuxList empty so
            // showScreen2 never switches to the carousel.
            try {
                initCatx();//初始化groupx;
            } catch (Exception e) {
            }
        }else{
            setContentView(R.layout.togo_progress_layout2);
        }
        Log.i("test","Ro:"+DiSettings.togo_list_ro);

        // Must follow setContentView and the canShowPic decision, because initView looks up views
        // in the chosen layout and only wires the flipper when pictures are allowed.
        initView();
        mHandler = new Handler();
        // Starts the text to speech engine early with US English, so it may be ready by the first
        // announcement pass.
        TTSUntil.getInstance(getApplicationContext(), Locale.US);
        // Loads data at once instead of waiting five seconds for the first timer tick.
        if (!loadingDatas && !reConnecting) {
            new GetTogoDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both timers are created only when null; onPause, onStop and onDestroy cancel and null
        // them, so each resume starts fresh timers.
        if (null == refreshDataTimer) {
            refreshDataTimer = new Timer();
            refreshDataTimer.schedule(new TimerTask() {
                public void run() {
                    refreshTicks++;
                    // Runs on the timer thread; a tick that finds a load or reconnect still
                    // running is simply skipped rather than queued.
                    if (!loadingDatas && !reConnecting) {
                        new GetTogoDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);//加载最新的数据;
                    }
                }
            }, 5000, 5000);// 5秒中刷新一次
        }
        if (pagingTimer == null) {
            pagingTimer = new Timer();
            pagingTimer.schedule(new TimerTask() {
                public void run() {
                    // canFlip also refreshes itemNum, so the size check that follows sees the
                    // current page size before flip is posted to the UI thread.
                    if (canFlip()) {
                        if (togoData2.size() > 0 && itemNum > 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    flip();
                                }
                            });
                        }
                    }
                }
            }, 10000, 10000);// 10秒中翻页一次
        }
    }

    /*初始化Groupx 给大图用*/
    private void initCatx() {
        // Keeps mdb open for initMenux and onDestroy, while the big category lookup uses its own
        // helper that is closed right away.
        if (mdb == null) {
            mdb = new MenuxCatxOpenHelper(getApplicationContext());
        }
        List<Catx> showCatx = new ArrayList<Catx>();
        MenuxCatxOpenHelper mdb1 = new MenuxCatxOpenHelper(getApplicationContext());
        List<BigCatst> b = mdb1.findTypeengNotNullBigCatstByTypeeng();
        mdb1.close();
        for (BigCatst bc : b) {
            String menutype = bc.getMenutype();
            List<Catx> catxs = mdb.findCatxByMenutype(menutype);
            // Categories with no Catx rows add nothing and are skipped.
            if (catxs == null || (catxs != null && catxs.size() < 1)) {
                continue;
            }
            showCatx.addAll(catxs);
        }
        // The combined category list, in big category order, fixes the order of pictures in the
        // carousel.
        initMenux(showCatx);

    }

    // 正在制作的列表翻页
    protected void flip() {
        try {
            final int maxPst=togoData2.size()-1;
            if(isEnd){
                // The setSelection posted after the same 400 ms as the smooth scroll pins the list
                // exactly on the target once the animation ends.
                lv_making.smoothScrollToPositionFromTop(0, 0,400);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lv_making.setSelection(0);
                    }
                }, 400);
                isEnd=false;
            }else{
                if(finalListVisibleItem+itemNum>maxPst){
                    lv_making.smoothScrollToPositionFromTop(maxPst, 0,400);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lv_making.setSelection(maxPst);
                        }
                    }, 400);
                    isEnd=true;
                }else{
                    final int newPst=finalListVisibleItem+itemNum;
                    lv_making.smoothScrollToPositionFromTop(newPst, 0,400);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lv_making.setSelection(newPst);
                        }
                    }, 400);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the height all rows need (row count times togolistHeight) with the list height
     * converted from pixels to the same dp unit. With rows of 60 and a 600 tall list, itemNum
     * becomes 10 and 11 rows (660) allow paging while 10 rows (600) do not. Any exception returns
     * false, so no paging happens.
     */
    protected boolean canFlip() {
        try {
            int size = togoData2.size();
            int pxTotalHeight=(int)(size * DiSettings.togolistHeight);
            int maxHeight = DensityUtil.px2dip(getApplicationContext(), lv_making.getHeight());
            itemNum=(int)(maxHeight/DiSettings.togolistHeight);
            if (pxTotalHeight > maxHeight) {//超过最大高度才滚动;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //设置左右两边的列表比例
    private void setViewWeight() {
        if ((DiSettings.togo_list_ro != 1) && (DiSettings.togo_list_ro != 2)) {
            LinearLayout.LayoutParams params_ll_d= (LinearLayout.LayoutParams) ll_d.getLayoutParams();
            LinearLayout.LayoutParams params_title_in_p= (LinearLayout.LayoutParams) tv_in_progress.getLayoutParams();
            LinearLayout.LayoutParams params_lv_done= (LinearLayout.LayoutParams) lv_done.getLayoutParams();
            LinearLayout.LayoutParams params_lv_making= (LinearLayout.LayoutParams) lv_making.getLayoutParams();

            params_ll_d.weight = 100;/*固定值*/
            params_title_in_p.weight= DiSettings.togolistWidth;/*变化值*/

            params_lv_done.weight = 100;/*固定值*/
            params_lv_making.weight= DiSettings.togolistWidth;/*变化值*/
            // Hiding and showing the container requests a new layout pass, so the changed weights
            // take effect at once.
            ll_d.setVisibility(View.GONE);
            ll_d.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds both lists to their adapters and wires long presses: the finished title and its
     * container open the announcement count dialog, and the in-progress title opens the size and
     * orientation dialog.
     */
    private void initView() {
        lv_done = (ListView) findViewById(R.id.lv_done);
        lv_making = (ListView) findViewById(R.id.lv_making);
        adapter1 = new ToGoListAdaper1();
        lv_done.setAdapter(adapter1);
        adapter2 = new ToGoListAdaper2();
        lv_making.setAdapter(adapter2);
        tv_title_done = (TextView) findViewById(R.id.tv_title_done);
        tv_in_progress= (TextView) findViewById(R.id.tv_in_progress);
        ll_d= (LinearLayout) findViewById(R.id.ll_d);
        tv_title_done.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                setCallTimeDia();
                return true;
            }
        });
        if(canShowPic) {
            viewFlipper = (ViewFlipper) findViewById(R.id.guest_self_help_layout_viewflipper);
            initBigImg(true);
        }
        tv_in_progress.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                setTextSizeDia();
                return true;
            }
        });
        ll_d.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                setCallTimeDia();
                return true;
            }
        });
        lv_making.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Kept so flip can page from wherever the list currently is, including after a
                // manual scroll.
                finalListVisibleItem = firstVisibleItem;
                //如果滚动到底部，把isEnd改为true;
                if (firstVisibleItem + visibleItemCount == totalItemCount) {//滚动到底了
                    // The end check runs only when the last row is visible; the list counts as at
                    // its end only if the last child's bottom edge touches the list's bottom edge.
                    View v = lv_making.getChildAt(lv_making.getChildCount() - 1);
                    if (v != null && v.getBottom() == lv_making.getHeight()) {
                        isEnd = true;
                    } else {
                        isEnd = false;
                    }
                }
            }
        });
        setViewWeight();
    }


    /**
     * Takes the carousel from the layout, optionally starts its automatic sliding, and gives it a
     * horizontal layout manager.
     */
    private void initBigImg(boolean autoslide) {
        recyclerView = new MyRecyclerView(this);
        recyclerView = (MyRecyclerView) findViewById(R.id.re);
        if (autoslide) {
            recyclerView.startAutoslide();
        }
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(linearLayoutManager);

        //触摸监听
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Any touch on the carousel returns the flipper to the lists; returning
                        // false lets the carousel still handle the touch.
                        if (viewFlipper.getDisplayedChild() != 0) {
                            viewFlipper.showPrevious();
                        }
                        break;
                }
                return false;
            }
        });


    }

    /**
     * 初始化图片节点
     */
    private void initMenux(List<Catx> catxs) {
        if (mdb == null) {
            mdb = new MenuxCatxOpenHelper(getApplicationContext());
        }
        // Cleared first so calling this again does not duplicate entries.
        myMenuxList.clear();
        List<Menux> lastMenux = new ArrayList<Menux>();
        int i = 0;
        int number = 0;// 原始位置;
        int t = 0;//大图坐标
        int[] last_count = new int[catxs.size()];
        for (Catx cx : catxs) {
            String typeeng = cx.getMenutype();
            String groupx = cx.getGroupx();
            List<Menux> ms = new ArrayList<>();
            ms = mdb.findByMenutypeGroupx2(typeeng, groupx);
            if (i == 0) {
                last_count[i] = 0;
            } else {
                // Running offset of each category's first item, built from the previous category's
                // item count.
                last_count[i] = last_count[i - 1] + lastMenux.size();
            }
            for (Menux m : ms) {
                String img = BitMapUtils2.getMenuPicUrl(m);
                if (!img.equals("")) {
                    m.setMenuxPositionVertical(number);
                    m.setBigImgPosition(t);
                    t++;
                    myMenuxList.add(m);
                } else {
                    m.setBigImgPosition(-1);
                }
                number++;
            }
            i++;
            lastMenux = ms;
        }
    }

    /**
     * Called after a load that finds no order in progress. It switches to the carousel only if it
     * is showing the lists, so an already running carousel is not rebuilt every five seconds. Only
     * items with a positive price or option count are shown.
     */
    public void showScreen2() {
        if (!canShowPic) {
            return;
        }
        if (myMenuxList.size() == 0) {
            return;
        }
        if (viewFlipper.getDisplayedChild() == 0) {
            viewFlipper.showNext();
            List<Menux> showMenux = new ArrayList<Menux>();
            for (Menux mu : myMenuxList) {
                if (mu.getPrice() > 0 || mu.getOptn() > 0) {
                    showMenux.add(mu);
                }
            }
            recyclerView.dataCount = showMenux.size();
            myGalleryAdapter = new MyGalleryAdapter(this, showMenux, "");
            recyclerView.setAdapter(myGalleryAdapter);
            recyclerView.scrollToPosition(0);
            recyclerView.auto_flag = true;
        }

    }

    /**
     * 去掉名字里的 = > - /+ /, 等符号，括号换成空格。
     *
     * @param strToChange
     * @return
     */
    private String getCorrectName(String strToChange) {
        if (strToChange.contains("=")) {
            strToChange = strToChange.replace("=", "");
        }
        if (strToChange.contains(">")) {
            strToChange = strToChange.replace(">", "");
        }
        if (strToChange.contains("-")) {
            strToChange = strToChange.replace("-", "");
        }
        if (strToChange.contains("(")) {
            strToChange = strToChange.replace("(", " ");
        }
        if (strToChange.contains(")")) {
            strToChange = strToChange.replace(")", " ");
        }
        if (strToChange.contains("（")) {
            strToChange = strToChange.replace("（", " ");
        }

        if (strToChange.contains("）")) {
            strToChange = strToChange.replace("）", " ");
        }

        if (strToChange.contains(">")) {
            strToChange = strToChange.replace(">", "");
        }

        if (strToChange.contains("/+")) {
            strToChange = strToChange.replace("/+", "");
        }

        if (strToChange.contains("/,")) {
            strToChange = strToChange.replace("/,", "");
        }

        return strToChange;
    }

    /**
     * 设置文字大小的dialog
     */
    protected void setTextSizeDia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.set_text_size_dialog, null);
        builder.setView(layout);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button btn_Cancel = (Button) layout.findViewById(R.id.btn_Cancel);
        Button btn_ok = (Button) layout.findViewById(R.id.btn_ok);

        final EditText et_odm_l = (EditText) layout.findViewById(R.id.et_odm_l);
        final EditText et_name_l = (EditText) layout.findViewById(R.id.et_name_l);

        final EditText et_odm_r = (EditText) layout.findViewById(R.id.et_odm_r);
        final EditText et_name_r = (EditText) layout.findViewById(R.id.et_name_r);

        final EditText et_num_r = (EditText) layout.findViewById(R.id.et_num_r);
        final EditText et_height = (EditText) layout.findViewById(R.id.et_height);

        final EditText et_width = (EditText) layout.findViewById(R.id.et_width);

        final CheckBox cb_s = (CheckBox) layout.findViewById(R.id.cb_s);
        final CheckBox cb_180 = (CheckBox) layout.findViewById(R.id.cb_180);
        final CheckBox cb_only_en = (CheckBox) layout.findViewById(R.id.cb_only_en);
        cb_only_en.setChecked(DiSettings.togolist_only_en);
        // Applied and saved as soon as the box is toggled, so it sticks even if the dialog is
        // cancelled.
        cb_only_en.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DiSettings.putBoolean("togolist_only_en", isChecked);
                DiSettings.togolist_only_en = isChecked;
            }
        });

        // Upright box checked for portrait codes 1 and 2, turned box for reversed codes 2 and 3;
        // other codes leave both boxes unchecked.
        switch (DiSettings.togo_list_ro){
            case 0:
                cb_s.setChecked(false);
                cb_180.setChecked(false);
                break;
            case 1:
                cb_s.setChecked(true);
                cb_180.setChecked(false);
                break;
            case 2:
                cb_s.setChecked(true);
                cb_180.setChecked(true);
                break;
            case 3:
                cb_s.setChecked(false);
                cb_180.setChecked(true);
                break;
        }

        //set values;
        et_odm_l.setText(""+DiSettings.togolistOdmSize_l);
        et_name_l.setText(""+DiSettings.togolistNameSize_l);
        et_odm_r.setText(""+DiSettings.togolistOdmSize_r);
        et_name_r.setText(""+DiSettings.togolistNameSize_r);
        et_num_r.setText(""+DiSettings.togolistNumSize_r);
        et_height.setText(""+DiSettings.togolistHeight);
        et_width.setText(""+DiSettings.togolistWidth);

        try {
            // Puts the cursor at the end of the first field; a failure only leaves the cursor
            // where it was.
            et_odm_l.setSelection(et_odm_l.getText().toString().length());
        } catch (Exception e) {
            e.printStackTrace();
        }

        btn_Cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String ol = et_odm_l.getText().toString();
                String nl = et_name_l.getText().toString();
                String or = et_odm_r.getText().toString();
                String nr = et_name_r.getText().toString();
                String nmr = et_num_r.getText().toString();
                String hg = et_height.getText().toString();
                String wd = et_width.getText().toString();
                boolean s = cb_s.isChecked();
                boolean oneeighty = cb_180.isChecked();
                final int newR;
                int oldR = DiSettings.togo_list_ro;
                // Inverse of the mapping above: upright and turned gives 2, upright only 1, turned
                // only 3, neither 0.
                if (s) {
                    if (oneeighty) {
                        newR = 2;
                    } else {
                        newR = 1;
                    }
                } else {
                    if (oneeighty) {
                        newR = 3;
                    } else {
                        newR = 0;
                    }
                }

                if (!StringUtils.isEmpty(ol)) {
                    try {
                        // This field is parsed as an int and stored as a long; the other fields
                        // are parsed as longs.
                        int a = Integer.parseInt(ol);
                        DiSettings.putLong("togolistOdmSize_l", (long) a);
                        DiSettings.togolistOdmSize_l = a;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!StringUtils.isEmpty(nl)) {
                    try {
                        long a = Long.parseLong(nl);
                        DiSettings.putLong("togolistNameSize_l", a);
                        DiSettings.togolistNameSize_l = a;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!StringUtils.isEmpty(or)) {
                    try {
                        long a = Long.parseLong(or);
                        DiSettings.putLong("togolistOdmSize_r", a);
                        DiSettings.togolistOdmSize_r = a;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!StringUtils.isEmpty(nr)) {
                    try {
                        long a = Long.parseLong(nr);
                        DiSettings.putLong("togolistNameSize_r", a);
                        DiSettings.togolistNameSize_r = a;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!StringUtils.isEmpty(nmr)) {
                    try {
                        long a = Long.parseLong(nmr);
                        DiSettings.putLong("togolistNumSize_r", a);
                        DiSettings.togolistNumSize_r = a;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (!StringUtils.isEmpty(hg)) {
                    try {
                        long a = Long.parseLong(hg);
                        DiSettings.putLong("togolistHeight", a);
                        DiSettings.togolistHeight = a;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!StringUtils.isEmpty(wd)) {
                    try {
                        long a = Long.parseLong(wd);
                        DiSettings.putLong("togolistWidth", a);
                        DiSettings.togolistWidth = a;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Redrawing the rows applies the new text sizes and row height through getView.
                if (null!=adapter1) {
                    adapter1.notifyDataSetChanged();
                }
                if(null!=adapter2){
                    adapter2.notifyDataSetChanged();
                }
                setViewWeight();
                dialog.dismiss();
                // Orientation is saved last, after all sizes, so finishing the activity does not
                // lose the other values.
                if (newR != oldR) {
                    DiSettings.togo_list_ro = newR;
                    DiSettings.putInt("togo_list_ro",newR);
                    setResult(128);
                    finish();
                }
            }
        });
    }
    /**
     * 播报次数设置
     */
    protected void setCallTimeDia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.self_order_mode));
        View view = View.inflate(this, R.layout.set_charge_receipt_posid, null);
        builder.setView(view);
        // This title replaces the one set from resources above.
        builder.setTitle("语音播报次数");
        final EditText et_pid = (EditText) view.findViewById(R.id.et_pid);
        et_pid.setText(DiSettings.tgpro_call_time);
        try {
            et_pid.setInputType(InputType.TYPE_CLASS_NUMBER);
            // A failure while setting the input type or cursor is ignored and the dialog still
            // opens.
            et_pid.setSelection(DiSettings.tgpro_call_time.length());
        } catch (Exception e) {
        }
        builder.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                hidekeyboard(et_pid);
                String newTime = et_pid.getText().toString();
                if (!StringUtils.isEmpty(newTime)) {
                    DiSettings.putString("tgpro_call_time", newTime);
                    DiSettings.tgpro_call_time = newTime;
                }
                dialog.dismiss();
            }
        });
        AlertDialog dia = builder.show();
        dia.setCancelable(false);
    }

    public void hidekeyboard(View et) {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    /**
     * 连接数据库.
     */
    private void connect(String ip, String port) {
        try {
            if (!this.isFinishing()) {
                showSpinnerFragmentDialog3(R.string.title_wait, "Refreshing...");
            }
        } catch (Exception e) {
        }
        ConnectServerTask task = new ConnectServerTask();
        task.execute(ip, port);
    }


    /**
     * Builds the new lists in its own fields off the main thread and copies them into togoData1
     * and togoData2 only in onPostExecute.
     */
    class GetTogoDataTask extends AsyncTask<String, Void, Boolean> {

        List<ToGoProgress> newdata1 = new ArrayList<ToGoProgress>();// 已经完成的
        List<ToGoProgress> newdata2 = new ArrayList<ToGoProgress>();// 正在做的

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (refreshTicks > 720) {
                refreshTicks = 0;
                TTSUntil.getInstance(getApplicationContext(), Locale.US);
            }
            loadingDatas = true;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // With automatic server connection off, dateTime is not touched here and keeps its
                // earlier value.
                if (DiSettings.Auto_Connect_Server) {
                    try {
                        dateTime = KvdDao.findTime();
                    } catch (TcpException e) {
                        dateTime = "";
                        e.printStackTrace();
                    }
                }

                List<ToGoProgress> togoData = new ArrayList<ToGoProgress>();
                // Rows are grouped by order number: each row with a location adds one to the
                // total, each with a PACKSTATUS adds one to done, and the latest kitchen time is
                // kept. An order with three such rows, two packed, ends with done 2 and total 3
                // and shows as "2/3".
                List<ToGoProgress> gl = OrderDao.findTogoProgressData();
                for (ToGoProgress tp : gl) {
                    // Only writes a log line for matching order numbers; the data is unchanged.
                    if(tp.getOrdnum().contains("1156")){
                        Log.i("test","odm:"+tp.getOrdnum());
                    }
                    ToGoProgress now = getTg(togoData, tp);
                    if (now == null) {
                        // Rows without a location are skipped, so they are neither counted nor
                        // shown.
                        if (StringUtils.isEmpty(tp.getLocation())) {
                            continue; //location填的代表是外卖订单
                        }
                        tp.setTotal(1);
                        if (StringUtils.isEmpty(tp.getPACKSTATUS())) {
                            tp.setDone(0);
                        } else {
                            tp.setDone(1);
                        }
                        togoData.add(tp);
                    } else {
                        int total = now.getDone();
                        int totall = now.getTotal();
                        if (StringUtils.isEmpty(tp.getLocation())) {
                            continue; //location填的代表是外卖订单
                        }
                        now.setTotal(totall + 1);
                        if (StringUtils.isEmpty(tp.getPACKSTATUS())) {

                        } else {
                            now.setDone(total + 1);
                        }
                        // A later row without a kitchen time leaves the merged time as it is.
                        if (StringUtils.isEmpty(tp.getKITTOTIME())) {
                            continue;
                        }
                        // Fills the time if the first row had none; otherwise the later of the two
                        // is kept.
                        if (StringUtils.isEmpty(now.getKITTOTIME())) {
                            now.setKITTOTIME(tp.getKITTOTIME());
                        } else {


                            String n_n = now.getKITTOTIME();
                            String n_o = tp.getKITTOTIME();
                            if (isNewTime(n_n, n_o)) {
                                now.setKITTOTIME(n_o);
                            }
                        }
                    }
                }
                newdata1.clear();
                newdata2.clear();
                for (ToGoProgress mToGoProgress : togoData) {
                    // An order stays in progress while done differs from total and its kit mark
                    // has no ",finish" in any letter case; otherwise it counts as finished.
                    if (mToGoProgress.getDone() != mToGoProgress.getTotal() && !StringUtils.ifNull(mToGoProgress.getKit_mark(), "").toLowerCase().contains(",finish")) {// Group done 的时候， 就认为是做完了
                        newdata2.add(mToGoProgress);
                    } else {

                        // A finished order that was already announced shows the kitchen time
                        // recorded then, not the one just merged.
                        String kitTime = getKitToTime(mToGoProgress.getOrdnum());
                        if (kitTime != null) {
                            mToGoProgress.setKITTOTIME(kitTime);
                        }
                        newdata1.add(mToGoProgress);
                    }

                }
                if (newdata1.size() > 1) {
                    try {
                        // Sorts finished orders newest first by comparing the time text, which
                        // matches time order for zero-padded "yyyy-MM-dd HH:mm:ss" values. A null
                        // time makes the comparator throw; the exception is caught and the load
                        // continues.
                        Collections.sort(newdata1, new Comparator<ToGoProgress>() {
                            @Override
                            public int compare(ToGoProgress lhs,
                                               ToGoProgress rhs) {
                                return rhs.getKITTOTIME().toString().compareTo(lhs.getKITTOTIME().toString());
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            togoData1.clear();
            togoData1.addAll(newdata1);
            adapter1.notifyDataSetChanged();

            togoData2.clear();
            togoData2.addAll(newdata2);
            adapter2.notifyDataSetChanged();

            // dateTime is empty until KvdDao.findTime has returned a value, and again after a
            // failed read; it is never tried while Auto_Connect_Server is off. While it is empty, each finished load may
            // start a reconnect, one at a time because of reConnecting.
            if (dateTime.equals("") || testProgressDia) {//服务器断开  or 做数据库测试;
                IpValue v = DiSettings.getIpValue(getApplicationContext());
                if (v.host != null) {
                    if(!reConnecting) {
                        reConnecting = true;
                        connect(v.host, v.port);
                    }
                }
            } else {
                // With nothing in progress the carousel is shown; as soon as an order is in
                // progress the flipper goes back to the lists.
                if (togoData2.size() == 0) {
                    showScreen2();
                } else {
                    if(viewFlipper != null && viewFlipper.getDisplayedChild()!=0) {
                        viewFlipper.showPrevious();
                    }
                }
            }
            // Cleared before announcing, so the next timer tick can start a load while speech
            // runs.
            loadingDatas = false;
            // While the engine is still starting up, announcing waits one second.
            if(TTSUntil.tts!=null&&TTSUntil.Initializing){
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkCalled();
                    }
                },1000);
            }else{
                checkCalled();
            }
        }
    }

    /**
     * 检查是否有新的外卖订单进行播报
     */
    public void checkCalled() {
        if(DiSettings.tgpro_call_time.equals("0")){
            return;
        }
        if (TTSUntil.tts != null) {
            speaking = TTSUntil.isSpeaking();
        } else {
            speaking = AudioUtils.getInstance().isSpeaking();
        }
        if (!speaking) {
            if (togoData1.size() > 0) {
                speaking=true;
                if (tcHelper == null) {
                    tcHelper = new TogoCallHelper(getApplicationContext());// 记录已经播报过的单号
                }
                String company = DiSettings.getInfo("company");
                String s = "Number,";
                String text = "";
                List<ToGoProgress> cd = getNeedSpeak();
                boolean isCH = false;
                boolean islogic = false;
                // 一次不同时播报中文和英文
                for (ToGoProgress tg : cd) {
                    String oldTime = tcHelper.findByOdm(tg.getOrdnum(), company);
                    if (StringUtils.isEmpty(oldTime)) {//说明没有报过;
                        // English is used when the English-only setting is on or when the order's
                        // SRVRID is missing or not "CH".
                        if (DiSettings.togolist_only_en || tg.getSRVRID() == null || !tg.getSRVRID().equals("CH")) {
                            // The first order spoken fixes the language of the pass; orders of the
                            // other language are skipped without being recorded, so a later pass
                            // announces them.
                            if (!isCH) {
                                text += getStrbyOdm(tg.getOrdnum(), s);
                                islogic = true;
                            } else {
                                continue;
                            }
                        } else {
                            if (!islogic) {
                                if (!StringUtils.isEmpty(s)) {
                                    // The Chinese prefix replaces "Number," only while no order
                                    // has been added yet, since s becomes empty after the first
                                    // one.
                                    s = "有";
                                }
                                text += getStrbyOdmCH(tg.getOrdnum(), s);
                                isCH = true;
                            } else {
                                continue;
                            }
                        }
                        tcHelper.insertData(tg.getOrdnum(), company);
                        saveKitToTime(tg.getOrdnum(), tg.getKITTOTIME());
                        s = "";
                    }
                }
                // Without a TTSUntil engine, the AudioUtils engine is used instead, initialised
                // with 1 for a Chinese pass and 3 otherwise.
                if(TTSUntil.tts==null) {
                    if (!initok) {
                        SpeechUtility.createUtility(TogoProgressActivity.this, "appid=APP_ID_PLACEHOLDER");
                        initok = true;
                    }
                    if (isCH) {
                        AudioUtils.getInstance().init2(this, 1,"30");
                    } else {
                        AudioUtils.getInstance().init2(this, 3,"30");
                    }

                    try {
                        // A single pass of replace shortens each run of commas by about half, so
                        // ",,," becomes ",,".
                        text = text.replace(",,", ",");
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    AudioUtils.getInstance().speakText3(text, 1);
                }else{
                    if (isCH) {
                        TTSUntil.speakOutCH(text, 1);
                    } else {
                        TTSUntil.speakOut(text, 1);
                    }
                }
                tcHelper.close();
                /*新的语音通知功能 会自动滚动到顶部*/
                if(cd.size()>0) {
                    try {
                        lv_done.smoothScrollToPositionFromTop(0, 0, 400);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lv_done.setSelection(0);
                            }
                        }, 400);
                    }catch(Exception e){
                    }
                }
            }
        }
    }

    /**
     * 需要报的已经做好的订单;
     * 遇到做好超过30分钟的就停止
     * @return
     */
    private List<ToGoProgress> getNeedSpeak() {
        List<ToGoProgress> list = new ArrayList<ToGoProgress>();
        for (ToGoProgress p : togoData1) {
            String kitTime = p.getKITTOTIME();
            String now = p.getNow();
            if (over30(kitTime, now)) {//超过30分钟的不报;
                break;
            } else {
                list.add(p);
            }
        }
        return list;
    }

    /**
     * Exactly 30 minutes is not over; a kitchen time that cannot be parsed gives 31 from getMin
     * and counts as over, while any other exception counts as not over.
     */
    private boolean over30(String kitToTime, String now) {
        try {
            long l = getMin(now, kitToTime);
            if (l > 30) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns the minutes from d2 to d1. An unparseable d1 is taken as the current time. An
     * unparseable d2 returns 31, which over30 treats as too old. Whole days are counted: a gap
     * of 1h30m gives 90, and 25h10m gives 1510. A d1 earlier than d2 gives zero or a
     * negative count.
     */
    private long getMin(String d1, String d2) {
        // Both strings are parsed with the same pattern and default time zone, so the zone cancels
        // out in the difference.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


        long l = 0;
        long msRet = 0;
        try {
            Date d = null;
            try {
                d = df.parse(d1);
            } catch (Exception e) {
                d = new Date();
            }
            Date d22 = df.parse(d2);
            // 毫秒ms
            long diff = d.getTime() - d22.getTime();


            // Whole hours and leftover minutes are added back together, which equals the
            // millisecond difference divided by 60000 and truncated toward zero.
            long hs = diff / (3600 * 1000);
            l = diff % (3600 * 1000) / (60 * 1000);
            if (hs == 0) {
                msRet = l;
            } else {
                msRet = hs * 60 + l;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            return 31;
        }

        return msRet;
    }

    /**
     * 保存所有单号的kit时间;
     *
     * @param ordnum
     * @param kittotime
     */
    private void saveKitToTime(String ordnum, String kittotime) {
        if (cData.size() > 200) {
            cData.remove(0);
        }
        OdmKtTime p = new OdmKtTime();
        p.setKittotime(kittotime);
        p.setOrdnumid(ordnum);
        cData.add(p);
    }

    /**
     * Uses the last two characters of the order number, dropping a leading zero when they parse as
     * a number, and appends the sentence as many times as the call count says (2 if that count is
     * not a number). For order "0107" and count 2, s "Number," becomes "Number," plus two copies
     * of ",,,Number ,,7,, your order is ready, , , , ,". An order number shorter than two
     * characters returns s unchanged.
     */
    private String getStrbyOdm(String odm, String s) {
        try {
            int l = odm.length();
            String a = odm.substring(l - 2, odm.length());
            String o = a;
            try {
                o = "" + Integer.valueOf(a);
            } catch (Exception e) {

            }
            String w = ",,,Number ,," + o + ",, your order is ready";
            int k = 2;
            try {
                k = Integer.parseInt(DiSettings.tgpro_call_time);
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < k; i++) {
                s += w + ", , , , ,";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Same steps as getStrbyOdm with the Chinese pickup sentence; "0107" inserts 7 into each
     * repeat.
     */
    private String getStrbyOdmCH(String odm, String s) {
        try {
            int l = odm.length();
            String a = odm.substring(l - 2, odm.length());
            String o = a;
            try {
                o = "" + Integer.valueOf(a);
            } catch (Exception e) {

            }
            String w = ",,,请 ,," + o + ",,号取餐";//专门为外卖通知设计的。
            int k = 2;
            try {
                k = Integer.parseInt(DiSettings.tgpro_call_time);
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < k; i++) {
                s += w + ", , , , ,";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }


    /**
     * 如果newTime 比 oldTime 新 返回true;
     * 格式 2015-12-23 2:48:12
     *
     * @param oldTime
     * @param newTime
     * @return
     */
    public boolean isNewTime(String oldTime, String newTime) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date od = format.parse(oldTime);
            Date nd = format.parse(newTime);
            if (nd.after(od)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Linear search by order number; a null order number throws, which is caught and reported as
     * no match.
     */
    public ToGoProgress getTg(List<ToGoProgress> l, ToGoProgress s) {
        try {
            for (ToGoProgress a : l) {
                if (a.getOrdnum().equals(s.getOrdnum())) {
                    return a;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取已缓存的kiitotime
     *
     * @param ordnum
     * @return
     */
    public String getKitToTime(String ordnum) {
        for (OdmKtTime d : cData) {
            if (d.getOrdnumid().equals(ordnum)) {
                return d.getKittotime();
            }
        }
        return null;
    }

    /**
     * One order number and the kitchen time it had when it was announced.
     */
    class OdmKtTime {
        public String getOrdnumid() {
            return ordnumid;
        }

        public void setOrdnumid(String ordnumid) {
            this.ordnumid = ordnumid;
        }

        public String getKittotime() {
            return kittotime;
        }

        public void setKittotime(String kittotime) {
            this.kittotime = kittotime;
        }

        String ordnumid;
        String kittotime;
    }


    /**
     * Stopping both timers here means no loads or paging run while the activity is in the
     * background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (null != refreshDataTimer) {
            refreshDataTimer.cancel();
            refreshDataTimer = null;
        }
        if (pagingTimer != null) {
            pagingTimer.cancel();
            pagingTimer = null;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != refreshDataTimer) {
            refreshDataTimer.cancel();
            refreshDataTimer = null;
        }
        if (pagingTimer != null) {
            pagingTimer.cancel();
            pagingTimer = null;
        }
    }

    /**
     * Besides the timers, closes the menu database helper kept open for the carousel.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mdb != null) {
            mdb.close();
            mdb = null;
        }
        if (null != refreshDataTimer) {
            refreshDataTimer.cancel();
            refreshDataTimer = null;
        }
        if (pagingTimer != null) {
            pagingTimer.cancel();
            pagingTimer = null;
        }
    }

    /**
     * Rows of the finished list, reading togoData1; item ids are simply positions.
     */
    class ToGoListAdaper1 extends BaseAdapter {

        @Override
        public int getCount() {
            return togoData1.size();
        }

        @Override
        public Object getItem(int position) {
            return togoData1.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder h;
            if (convertView == null) {
                convertView = LayoutInflater.from(TogoProgressActivity.this).inflate(R.layout.togo_progress_item, null);
                h = new Holder();
                h.tv_odm = (TextView) convertView.findViewById(R.id.tv_odm);
                h.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                h.tv_qty = (TextView) convertView.findViewById(R.id.tv_qty);
                h.ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
                convertView.setTag(h);
            } else {
                h = (Holder) convertView.getTag();
            }
            ToGoProgress ui = togoData1.get(position);
            // Odd rows get a grey background, even rows white.
            if (position % 2 == 1) {
                h.ll_bg.setBackgroundColor(Color.parseColor("#c7c7c7"));
            } else {
                h.ll_bg.setBackgroundColor(Color.WHITE);
            }
            h.tv_odm.setTextSize(DiSettings.togolistOdmSize_l);
            h.tv_name.setTextSize(DiSettings.togolistNameSize_l);
            try {

                String ordnum = ui.getOrdnum();
                // Shows "#" plus the third and fourth characters from the end, with the last two
                // in bold: "A01234" shows "#12" then a bold "34". Order numbers shorter than four
                // characters throw and show empty.
                String left = "#" + ordnum.substring(ordnum.length() - 4, ordnum.length() - 2);
                String right = ordnum.substring(ordnum.length() - 2, ordnum.length());
                String a = left + "<b>" + right + "</b>";
                h.tv_odm.setText(Html.fromHtml(a));
            } catch (Exception e) {
                e.printStackTrace();
                h.tv_odm.setText("");
            }

            // Without a name the phone number is shown with its fourth to sixth characters masked:
            // "5551234567" shows "555***4567" and "1234" shows "123***"; a number shorter than
            // three characters throws and is shown in full.
            if (StringUtils.isEmpty(ui.getName())) {//全部换成电话号码;
                if (!StringUtils.isEmpty(ui.getTel())) {
                    String tel = ui.getTel();
                    try {
                        StringBuffer s = new StringBuffer(tel);
                        s.replace(3, 6, "***");
                        h.tv_name.setText(s);
                    } catch (Exception e) {
                        h.tv_name.setText(tel);
                    }
                } else {
                    h.tv_name.setText(StringUtils.ifNull(ui.getName(), "").toUpperCase());
                }
            } else {
                h.tv_name.setText(StringUtils.ifNull(ui.getName(), "").toUpperCase());
            }

            // The quantity column is hidden on the finished side.
            h.tv_qty.setVisibility(View.GONE);
            // Row height is togolistHeight in dp converted to pixels, the same unit canFlip uses
            // when it measures pages.
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getApplicationContext(), DiSettings.togolistHeight)));
            return convertView;
        }

        class Holder {
            TextView tv_odm;
            TextView tv_name;
            TextView tv_qty;
            LinearLayout ll_bg;
        }
    }

    /**
     * Rows of the in-progress list, reading togoData2, with the right-side text sizes and a
     * quantity column.
     */
    class ToGoListAdaper2 extends BaseAdapter {

        @Override
        public int getCount() {
            return togoData2.size();
        }

        @Override
        public Object getItem(int position) {
            return togoData2.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder h;
            if (convertView == null) {
                convertView = LayoutInflater.from(TogoProgressActivity.this).inflate(R.layout.togo_progress_item2, null);
                h = new Holder();
                h.tv_odm = (TextView) convertView.findViewById(R.id.tv_odm);
                h.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                h.tv_qty = (TextView) convertView.findViewById(R.id.tv_qty);
                h.ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
                convertView.setTag(h);
            } else {
                h = (Holder) convertView.getTag();
            }
            ToGoProgress ui = togoData2.get(position);
            if (position % 2 == 1) {
                h.ll_bg.setBackgroundColor(Color.parseColor("#c7c7c7"));
            } else {
                h.ll_bg.setBackgroundColor(Color.WHITE);
            }
            h.tv_odm.setTextSize(DiSettings.togolistOdmSize_r);
            h.tv_name.setTextSize(DiSettings.togolistNameSize_r);
            h.tv_qty.setTextSize(DiSettings.togolistNumSize_r);
            h.tv_qty.setVisibility(View.VISIBLE);
            // Nothing packed shows just the total, for example "3"; once something is packed it
            // shows "2/3".
            if (ui.getDone() == 0) {
                String left = "" + ui.getTotal();
                String ordnum = ui.getOrdnum();
                ordnum = ordnum.substring(Math.max(0, ordnum.length() - 4), ordnum.length());
                h.tv_qty.setText(left.trim());
            } else {
                h.tv_qty.setText(ui.getDone() + "/" + ui.getTotal());
            }

            try {
                String ordnum = ui.getOrdnum();
                // Shows the last four characters, so "A01234" shows "#1234"; fewer than four
                // characters throws and shows empty.
                ordnum = ordnum.substring(ordnum.length() - 4, ordnum.length());
                h.tv_odm.setText("#" + ordnum);
            } catch (Exception e) {
                e.printStackTrace();
                h.tv_odm.setText("");
            }
            if (StringUtils.isEmpty(ui.getName())) {//全部换成电话号码;
                if (!StringUtils.isEmpty(ui.getTel())) {
                    String tel = ui.getTel();
                    try {
                        StringBuffer s = new StringBuffer(tel);
                        s.replace(3, 6, "***");
                        h.tv_name.setText(s);
                    } catch (Exception e) {
                        h.tv_name.setText(tel);
                    }
                } else {
                    h.tv_name.setText("");
                }
            } else {
                h.tv_name.setText(StringUtils.ifNull(ui.getName(), "").toUpperCase());
            }
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getApplicationContext(), DiSettings.togolistHeight)));
            return convertView;
        }

        class Holder {
            TextView tv_odm;
            TextView tv_name;
            TextView tv_qty;
            LinearLayout ll_bg;
        }
    }

    /**
     * Points DbService at the given server, checks that the port accepts connections, then reads
     * the database charset and the free version flag. Returns true only when the server was
     * reachable and the charset read did not throw TcpException.
     */
    private class ConnectServerTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            Boolean b = false;
            String ip = params[0];
            int port = Integer.valueOf(params[1]);
            DbService.ServerIp = ip;
            DbService.ServerPort = port;
            if (!TcpClient.canConnected(ip, port)) {
                // An unreachable server with the wifi option on sets startCheckWifi before
                // returning false.
                if (DiSettings.open_wifi_connection) {
                    DiSettings.startCheckWifi = true;
                    Log.e("DbService", " startCheckWifi reset = true");
                }
                return b;
            }
            try {
                DbService.initCharset();
                DiSettings.putString("db_charset", DbService.getCharset());
                DiSettings.db_charset = DbService.getCharset();
                try {
                    String free_android = DbService.getFreeAndroid();
                    if (free_android.equals("1")) {
                        // 该企业是免费的Android版本
                        BaseFragmentActivity.CheckFreeAndroid = true;

                    } else {
                        // 该企业不是免费的Android版本
                        BaseFragmentActivity.CheckFreeAndroid = false;

                    }
                } catch (Exception e) {
                    // 不是免费的Android版本
                    BaseFragmentActivity.CheckFreeAndroid = false;
                    e.printStackTrace();
                }

                // On the first successful connection ever, marks installation done and, for a BIG5
                // database, sets the customer display and receipt printer to BIG5.
                if (DiSettings.install_count == 0) {// 第一次运行.
                    DiSettings.putLong("install_count", 1L);
                    DiSettings.install_count = 1;
                    // 初始化打印设置.
                    if (DiSettings.db_charset.equalsIgnoreCase("BIG5")) {// 使用BIG5编码.
                        DiSettings.putString("customer_display_uselang", "BIG5");
                        DiSettings.Customer_Display_UseLang = "BIG5";
                        DiSettings.putString("receipt_printer_uselang", "BIG5");
                        DiSettings.Receipt_Printer_UseLang = "BIG5";
                    }
                }

            } catch (TcpException e) {
                e.printStackTrace();
                return b;
            }
            b = true;
            return b;
        }

        /**
         * Runs on the UI thread: dismisses the waiting dialog after a second, clears reConnecting
         * and records the result. A failure also shows a toast, and since dateTime is still empty
         * the next load will try again.
         */
        @Override
        protected void onPostExecute(Boolean result) {

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        removeFragmentDialog();
                    } catch (Exception e) {
                    }
                }
            }, 1000);
            reConnecting = false;
            DiApplication.setConnectToServer(result);
            if (!result) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        removeFragmentDialog();
                    }
                }, 1500);
                ToastUtils.showFailure(getApplicationContext(),
                        R.string.msg_can_not_connect_to_server);
            }
        }
    }

    private void showRefreshingDia() {

    }

    /**
     * Shows each picked menu item as a full-screen page with its picture, price and names.
     */
    public class MyGalleryAdapter extends RecyclerView.Adapter<MyGalleryAdapter.MyViewHolder> {

        private Context context;
        /**
         * Each page is sized to the display width and height read when the adapter is built.
         */
        private Display display = getWindowManager().getDefaultDisplay();
        private int screenWidth = display.getWidth();
        private int screenHeight = display.getHeight();
        private List<Menux> mData;

        public MyGalleryAdapter(Context context, List<Menux> data, String from) {
            this.context = context;
            this.mData = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(TogoProgressActivity.this).inflate(R.layout.mygallery_item_layout3, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int pos) {
            // Binds by the holder's layout position.
            int position = holder.getLayoutPosition();
            final Menux m = mData.get(position);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The placeholder shows until Glide has loaded the picture file from the local path.
            holder.image.setImageResource(R.drawable.no_img_4_such_groupx);
            holder.layout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));
            String uri = BitMapUtils2.getMenuPicUrl(m);
            Glide.with(context)
                    .load(new File(uri))
                    .into(holder.image);
            // The price is formatted with the pattern "#0.00" after a dollar sign.
            holder.tv_price.setText("$" + StringUtils.formatv("#0.00", m.getPrice()));
            // Names pass through getCorrectName, so a null Chinese or English name throws here.
            String rawDesch = getCorrectName(m.getDesch());
            holder.ctv_desch.setText(rawDesch);
            holder.ctv_desch.setOutLineText(rawDesch);
            holder.etv_desen.setText(getCorrectName(m.getDesen()));
            holder.etv_desen.setOutLineText(getCorrectName(m.getDesen()));
            holder.image.setClickable(false);
        }


        @Override
        public int getItemCount() {
            return mData.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_price;
            ImageView image;
            LinearLayout layout;
            EnTextView etv_desen;
            ChTextView ctv_desch;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                image = (ImageView) itemView.findViewById(R.id.iv_img);
                etv_desen = (EnTextView) itemView.findViewById(R.id.etv_desen);
                ctv_desch = (ChTextView) itemView.findViewById(R.id.ctv_desch);
                layout = (LinearLayout) itemView.findViewById(com.google.android.material.R.id.layout);
            }
        }
    }
}
