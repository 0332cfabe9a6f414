/*
 * Shows kitchen report rows in two paged lists, one filled by KvdReportDao.getHereKvdReportList
 * and one by getTogoKvdReportList, and lets staff look up, reprint, restore or mark rows. onCreate
 * builds the views, then GetKvdReportTimeTask settles the meal-time filter flag and starts the
 * first load. Each later load goes through startGetDataTask or a scroll listener. Every page
 * request passes the current list size as its offset, so clearing a list restarts it from the top.
 * Tapping a name or table number opens a shared popup filled by
 * GetKvdHereReportTaskWithMeguidTabno from the reused myparam, and a scanned or typed code fills
 * the same popup through GetKvdHereReportTaskWithMeguidDesen. The model field, the location string
 * and the two sort check boxes shape every query and are read again by later page loads.
 */
package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.braretra.client.dao.KvdDao;
import cn.braretra.client.dao.KvdReportDao;
import cn.braretra.client.dao.MenuxDao;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.FloorTableOpenHelper;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.model.KvdReport;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.BarCodeUtils;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.SetKitchenPrintData;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Acts as its own click listener for the location, back and scan buttons and as the check-change
 * listener for cb_time and cb_odm; the meal-time box and the radio group get anonymous listeners
 * instead. List fields are changed on the main thread in onPostExecute callbacks, while the
 * doInBackground methods read list sizes and settings to build their queries.
 */
public class KvdReportActivity extends BaseFragmentActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Values carried in MyParam.select: 0x1 looks up rows by the tapped row's menu guid and shows
     * a flat list titled with getDesch; 0x2 looks up rows by table number.
     */
    public static final int SEARCH_FOR_MENUGUID = 0x1;
    public static final int SEARCH_FOR_TABNO = 0x2;

    private RadioGroup mRadioGroup;
    private EditText mLocationEditText;// 打印类别
    private EditText scan_input_desen;
    private TextView kvd_report_time;
    private Button sacnBarcodeBtn, okButton, backButton;

    private CheckBox kvd_print_filter_setting;//是否按用餐时间筛选数据

    private ListView hereListview;
    private ListView togoListview;

    private DoBusinessOpenHelper dboh;
    FloorTableOpenHelper floorTableOpenHelper;

    /**
     * Backing lists for the two main adapters; their sizes are the paging offsets, so clearing
     * them before a new task makes the next query start at the first row.
     */
    private List<KvdReport> hereLists;
    private List<KvdReport> togoLists;
    /**
     * Time-sorted copy of hereLists built in onCheckedChanged; while time sorting is on,
     * hereAdapter is bound to this copy instead of hereLists.
     */
    private List<KvdReport> newLists;
    /**
     * One list shared by popuWindowAdapter and stricklistviewadapter, so both have to be notified
     * after it changes; its size is the popup paging offset.
     */
    private List<KvdReport> popuWindoslist; // 列表
    private CheckBox cb_time, cb_odm;

    private HereTogoAdapter hereAdapter;
    private HereTogoAdapter togoAdapter;

    /**
     * 每次刷新后的更新时间
     */
    private String dateTime = "";
    /**
     * Query mode sent with every report query: 3 for the all radio button, 1 and 2 for the other
     * two; scroll-triggered page loads reuse whatever value is current.
     */
    private int model = 3;
    private ScreenInfo myScreenInfo; // 屏幕信息

    /**
     * One past the last visible row, updated in onScroll; when it equals the adapter count and
     * scrolling stops, the next page is requested.
     */
    private int hereLastItem;
    private int togoLastItem;
    private int popuWindowLastItem;
    /**
     * Blocks a second page load for the same list until the pending task's onPostExecute resets
     * the flag.
     */
    private boolean isLoadingHere = false;
    private boolean isLoadingTogo = false;
    private boolean isLoadingPopuWindow = false;
    private PopupWindow mPopuWindow;
    private TextView poputitlePopuWindow; // 悬浮窗口的支持
    private HereTogoAdapter popuWindowAdapter;
    private ListView popuWindowListView;

    /**
     * Default printer-location filter joined from three settings; the OK button replaces it with
     * the trimmed text of mLocationEditText, and every here, togo and popup query sends it.
     */
    private String location = DiSettings.kvdPrintLocationLeft
            + DiSettings.kvdPrintLocationRight
            + DiSettings.kvdWPrintLocationRight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before any content is set, otherwise the platform
        // throws, so it comes ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kvd_report);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // init must run first because initViews binds hereAdapter and togoAdapter, which init
        // creates around the empty lists.
        init();
        initViews();

        dboh = new DoBusinessOpenHelper(this);
        // No list is loaded here directly; GetKvdReportTimeTask decides the filter flag and then
        // triggers the first load of both lists.
        new GetKvdReportTimeTask().execute("");
    }


    /**
     * @param i
     */
    public void startGetDataTask(int i) {
        // Both lists are emptied before the tasks start so each task asks for offset 0; the two
        // tasks run independently and each appends its own rows in onPostExecute.
        hereLists.clear();
        togoLists.clear();
        new GetKvdHereReportTask().execute(i);
        new GetKvdTogoReportTask().execute(i);
    }

    private void init() {
        hereLists = new ArrayList<KvdReport>();
        togoLists = new ArrayList<KvdReport>();
        newLists = new ArrayList<KvdReport>();
        // The main lists use background mode 1; the popup adapters are created with mode 2.
        hereAdapter = new HereTogoAdapter(hereLists, 1);
        togoAdapter = new HereTogoAdapter(togoLists, 1);
    }

    private void initViews() {
        hereListview = findViewById(R.id.kvd_report_here_listview);

        togoListview = findViewById(R.id.kvd_report_togo_listview);
        mLocationEditText = findViewById(R.id.kvd_print_input_location);
        scan_input_desen = findViewById(R.id.kvd_scan_input_desen);
        kvd_report_time = findViewById(R.id.kvd_report_time);

        okButton = findViewById(R.id.kvd_print_btn_location);
        sacnBarcodeBtn = findViewById(R.id.kvd_scan_btn_ok);
        backButton = findViewById(R.id.kvd_print_back);

        sacnBarcodeBtn.setOnClickListener(this);
        okButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        kvd_print_filter_setting = findViewById(R.id.kvd_print_filter_setting);
        // Pre-fills the location box with the default filter, so pressing OK without editing
        // resends the same value.
        if (!TextUtils.isEmpty(location)) {
            mLocationEditText.setText(location);
        }
        hereListview.setAdapter(hereAdapter);
        togoListview.setAdapter(togoAdapter);

        // The box starts from the stored flag; GetKvdReportTimeTask may overwrite it once its
        // result arrives.
        kvd_print_filter_setting.setChecked(DiSettings.kvd_filter_lunch);
        kvd_print_filter_setting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is stored and mirrored in DiSettings.kvd_filter_lunch, which both list
                // queries read, before both lists reload from the start.
                DiSettings.putBoolean("kvd_filter_lunch", isChecked);
                DiSettings.kvd_filter_lunch = isChecked;
                startGetDataTask(model);
            }
        });

        scan_input_desen.setOnKeyListener(new View.OnKeyListener() { // 软键盘的监听

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Key code 160 is treated like Enter, and only the key-down half reacts, so one
                // press gives one barcode check; true consumes that down event.
                if (((KeyEvent.KEYCODE_ENTER == keyCode) || (160 == keyCode)) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String code = scan_input_desen.getText().toString()
                            .trim();
                    if (!TextUtils.isEmpty(code)) {
                        checkBarCode(code);
                    }
                    return true;
                }
                return false;
            }

        });
        hereListview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Requests the next page only when the last row is visible, scrolling has stopped
                // and no here load is pending; the task uses hereLists.size() as its offset.
                if (hereLastItem == hereAdapter.getCount()
                        && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && !isLoadingHere) {
                    isLoadingHere = true;
                    new GetKvdHereReportTask().execute(model);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                hereLastItem = firstVisibleItem + visibleItemCount;

            }
        });
        togoListview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Same paging rule for the togo list, with togoLists.size() as the offset.
                if (togoLastItem == togoAdapter.getCount()
                        && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && !isLoadingTogo) {
                    isLoadingTogo = true;
                    new GetKvdTogoReportTask().execute(model);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                togoLastItem = firstVisibleItem + visibleItemCount;

            }
        });

        mRadioGroup = findViewById(R.id.kvd_report_radiogroup);
        mRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkId) {
                        // Each radio choice stores the query mode and reloads both lists from
                        // offset 0; any other id leaves the mode unchanged.
                        switch (checkId) {
                            case R.id.kvd_report_radiobutton_all:
                                model = 3;
                                startGetDataTask(model);
                                break;
                            case R.id.kvd_report_radiobutton_k:
                                model = 1;
                                startGetDataTask(model);
                                break;
                            case R.id.kvd_report_radiobutton_w:
                                model = 2;
                                startGetDataTask(model);
                                break;
                            default:
                                break;
                        }
                    }
                });
        // Screen size is read once here; its dpW sets the popup width in both popup builders.
        myScreenInfo = getScreenInfo();
        cb_time = findViewById(R.id.cb_time);
        // Both boxes route to the activity's onCheckedChanged, which dispatches on the view id.
        cb_time.setOnCheckedChangeListener(this);

        cb_odm = findViewById(R.id.cb_odm);
        cb_odm.setOnCheckedChangeListener(this);
    }

    /**
     * Builds the popup once and reuses it afterwards; one that scanName built has no paging, so
     * it is built again here. If the popup is not showing, it opens and
     * loads the rows that share this row's menu guid or table number. If it is already showing,
     * the tap instead offers to restore the tapped row.
     */
    public void showPopuWindows(View v, final KvdReport kvdreport, int select) {
        if (mPopuWindow == null || (myparam == null && !mPopuWindow.isShowing())) {

            // 获取自定义布局文件的视图
            View popupWindow_view = View.inflate(this,
                    R.layout.popuwindow_kvdreport, null);

            // Two list views share popuWindoslist: the flat list shows menu-guid and "XX" table
            // lookups, and the sticky list, grouped by order number, shows other table lookups.
            popuWindowListView = (ListView) popupWindow_view
                    .findViewById(R.id.kvdreport_popuwindow_listview);
            stricklv = (StickyListHeadersListView) popupWindow_view
                    .findViewById(R.id.kvdreport_popuwindow_stricklistview);
            poputitlePopuWindow = (TextView) popupWindow_view
                    .findViewById(R.id.title_name);
            popusumqtyPopuWindow = (TextView) popupWindow_view
                    .findViewById(R.id.sum_qty);

            popuWindoslist = new ArrayList<KvdReport>();
            popuWindowAdapter = new HereTogoAdapter(popuWindoslist, 2);
            stricklistviewadapter = new HereTogoStrckyAdapter(popuWindoslist, 2);


            // 各种点击事件处理
            popuWindowListView.setAdapter(popuWindowAdapter);
            stricklv.setAdapter(stricklistviewadapter);
            popuWindowListView
                    .setOnScrollListener(new AbsListView.OnScrollListener() {

                        @Override
                        public void onScrollStateChanged(AbsListView view,
                                                         int scrollState) {
                            // Reaching the end of either popup list requests the next page with
                            // myparam, so the query repeats the last select, model and row with
                            // offset popuWindoslist.size().
                            if (popuWindowLastItem == popuWindowAdapter
                                    .getCount()
                                    && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                                if (!isLoadingPopuWindow) {
                                    isLoadingPopuWindow = true;
                                    new GetKvdHereReportTaskWithMeguidTabno()
                                            .execute(myparam);
                                }
                            }

                        }

                        @Override
                        public void onScroll(AbsListView view,
                                             int firstVisibleItem, int visibleItemCount,
                                             int totalItemCount) {
                            popuWindowLastItem = firstVisibleItem
                                    + visibleItemCount;
                        }
                    });
            stricklv.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                    if (popuWindowLastItem == stricklistviewadapter
                            .getCount()
                            && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        if (!isLoadingPopuWindow) {
                            isLoadingPopuWindow = true;
                            new GetKvdHereReportTaskWithMeguidTabno()
                                    .execute(myparam);
                        }
                    }

                }

                @Override
                public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                    // Both scroll listeners write the same popuWindowLastItem; only one of the two
                    // lists is visible at a time.
                    popuWindowLastItem = i + i1;
                }
            });

            /*
             * 参数解释: width=pop的宽度，
             * height=pop的高度
             */

            mPopuWindow = new PopupWindow(popupWindow_view, myScreenInfo.dpW, WindowManager.LayoutParams.WRAP_CONTENT);
            // 点击其他位置自动隐藏。 需要给pop设置背景
            mPopuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            // The popup takes focus and allows the input method, with the window panning rather
            // than resizing when the keyboard opens.
            mPopuWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            mPopuWindow.setFocusable(true);
            mPopuWindow.setBackgroundDrawable(new BitmapDrawable());

        }
        // The popup is shown and its list cleared before the task starts, so the new rows replace
        // those of any earlier lookup and paging starts at offset 0.
        if (mPopuWindow != null && !mPopuWindow.isShowing()) {

            // 显示窗口
            mPopuWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
            popuWindoslist.clear();
            switch (select) {
                case SEARCH_FOR_MENUGUID:
                    poputitlePopuWindow.setText(kvdreport.getDesch());
                    poputitlePopuWindow.setVisibility(View.VISIBLE);
                    stricklv.setVisibility(View.GONE);
                    popuWindowListView.setVisibility(View.VISIBLE);
                    break;
                case SEARCH_FOR_TABNO:
                    // A table number of "XX" gets the flat list with the title "togo"; any other
                    // table number uses the sticky list, whose headers show the table number, and
                    // hides the title.
                    if ((kvdreport.getTab_no()).equals("XX")) {
                        poputitlePopuWindow.setText("togo");
                        poputitlePopuWindow.setVisibility(View.VISIBLE);
                        stricklv.setVisibility(View.GONE);
                        popuWindowListView.setVisibility(View.VISIBLE);
                    } else {
                        poputitlePopuWindow.setVisibility(View.GONE);
                        stricklv.setVisibility(View.VISIBLE);
                        popuWindowListView.setVisibility(View.GONE);
                    }

                    break;
            }

            // The same MyParam object is updated in place, so scroll-triggered popup page loads
            // follow the latest lookup.
            if (myparam == null) {
                myparam = new MyParam(select, model, kvdreport);
            } else {
                myparam.setKvdReport(kvdreport);
                myparam.setModel(model);
                myparam.setSelect(select);
            }
            new GetKvdHereReportTaskWithMeguidTabno().execute(myparam);
        } else {
            // While the popup is showing, a tap on a row's name or table number instead offers to
            // restore that row; the elapsed value from its finish time to now decides in dialog
            // whether the restore is allowed.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String mth = sdf.format(new Date());
            String time = StringUtils.timeConversion(kvdreport.getFinishTime(),
                    mth);
            dialog(kvdreport.getAutoid(), kvdreport.getDesen(), time);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Either helper may still be null here: floorTableOpenHelper is only created when
        // PrintTask prints a ticket whose table number is not "XX".
        if (dboh != null) {
            dboh.close();
        }
        if (floorTableOpenHelper != null) {
            floorTableOpenHelper.close();
        }
    }

    /**
     * Builds the row label as name, a space, then sauce text. When kvdPrintShowLang is 1, getDesen
     * and getAddsauceen come first and getDesch and getAddsaucech are passed to StringUtils.ifNull
     * as the alternatives; otherwise the order is reversed.
     */
    private String getName(KvdReport report) {
        String des;
        if (DiSettings.kvdPrintShowLang == 1L) {
            des = StringUtils.ifNull(report.getDesen(), report.getDesch()) + " "
                    + StringUtils.ifNull(report.getAddsauceen(),
                    report.getAddsaucech());
        } else {
            des = StringUtils.ifNull(report.getDesch(), report.getDesen()) + " "
                    + StringUtils.ifNull(report.getAddsaucech(),
                    report.getAddsauceen());
        }
        return des;
    }





    /*
     * 把Kvd列表转成Order列表
     *
     */
    private List<Order> orderFromKvdList(List<Kvd> kvds, boolean is_k) {
        List<Order> list = new ArrayList<Order>();
        // A null input gives an empty list rather than null.
        if (kvds == null)
            return list;
        Order order;
        double qty;
        for (Kvd kvd : kvds) {
            order = new Order();
            order.setGuid(kvd.getGuid());
            order.setAutoid(kvd.getAutoid());
            order.setOrdnumid(kvd.getCheckno());
            order.setTab_no(kvd.getTab_no());
            order.setOrdtype(kvd.getOrdtype());
            order.setCode(kvd.getCode());
            order.setDesch(kvd.getDesc());
            order.setDesen(kvd.getDesen());
            order.setLocation(kvd.getLocation());
            // With is_k set the quantity always comes from getQty; otherwise a non-empty getAllqty
            // takes its place. Either string is parsed with Double.parseDouble.
            if (is_k) {
                qty = Double.parseDouble(kvd.getQty());
            } else {
                if (TextUtils.isEmpty(kvd.getAllqty())) {
                    qty = Double.parseDouble(kvd.getQty());
                } else {
                    qty = Double.parseDouble(kvd.getAllqty());
                }
            }
            order.setQty(qty);
            order.setDeptname(kvd.getDeptname());
            // Menu guid is left blank and every built order is marked checked.
            order.setMenuguid("");
            order.setAddSauceZh(kvd.getMemo());
            order.setAddSauceEn(kvd.getMemo2());
            order.setChecked(true);
            order.setKitdes(kvd.getOptdes());
            order.setCreatetime(kvd.getDate());

            list.add(order);

        }
        return list;
    }

    /**
     * Takes the five characters ending three before the end, so a time ending in "12:34:56" yields
     * "12:34"; the input needs at least 8 characters.
     */
    public String getTime(String time) {
        String st = time.substring(time.length() - 8, time.length() - 3);
        return st;
    }

    protected void dialog(final String autoid, String desch, String time) {

        // Offers the restore only when StringUtils.txtToInt of the given time text is below 30;
        // confirming starts UpdateResetKVDTask with the row's autoid, otherwise a long toast is
        // shown and nothing changes.
        if (StringUtils.txtToInt(time) < 30) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.restore_item) + ": " + desch);
            builder.setTitle(getString(R.string.tip));
            builder.setPositiveButton(getString(R.string.ok),
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            new UpdateResetKVDTask().execute(autoid);
                        }
                    });
            builder.setNegativeButton(getString(com.zenvevo.olapaysdk.R.string.cancel),
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        } else {
            ToastUtils.showLong(getApplicationContext(), "已超恢復出時間時間.");
        }

    }

    /**
     * Deletes every non-digit character, so "T-0123" becomes "0123"; an input without digits gives
     * an empty string.
     */
    private String getNumber(String str) {
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();

    }

    /**
     * Binds KvdReport rows for the two main lists and for the popup's flat list; backColorSelect 1
     * picks the grouped row background and 2 the popup background. The list is held by reference,
     * so callers change the backing list and then call notifyDataSetChanged.
     */
    class HereTogoAdapter extends BaseAdapter {

        private List<KvdReport> list;
        /**
         * 1:背景为灰，2:悬浮窗口，用来区别背景颜色 ，
         */
        private int backColorSelect;

        public HereTogoAdapter(List<KvdReport> items, int id) {
            this.list = items;
            this.backColorSelect = id;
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
            final ViewHolder holder;
            // Views are inflated only when no recycled view is offered; the holder kept in the tag
            // saves the findViewById lookups when a view is reused.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.item_kvdheretogo_report2, parent,
                        false);
                holder = new ViewHolder();
                holder.qtyTextView = convertView
                        .findViewById(R.id.qty_heretogo);
                holder.nameTextView = convertView
                        .findViewById(R.id.name_heretogo);
                holder.timeTextViewF = convertView
                        .findViewById(R.id.time_heretogo_f);
                holder.timeTextViewK = convertView
                        .findViewById(R.id.time_heretogo_k);
                holder.timeTextViewW = convertView
                        .findViewById(R.id.time_heretogo_w);
                holder.tabnoTextView = convertView
                        .findViewById(R.id.tabno_heretogo);
                holder.btn_print = convertView.findViewById(R.id.btn_print);
                holder.btn_soldout = convertView.findViewById(R.id.btn_soldout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final KvdReport kvdReport = list.get(position);
            holder.qtyTextView.setText(kvdReport.getQty());

            holder.nameTextView.setText(getName(kvdReport));
            // A table number of "XX" shows the last four characters of the order number instead.
            if (kvdReport.getTab_no().equals("XX")) {
                holder.tabnoTextView.setText(StringUtils.right(
                        kvdReport.getOrdnumid(), 4));
            } else {
                holder.tabnoTextView.setText(kvdReport.getTab_no());
            }

            // mes spans getKittime to getKvdDoneTime, mw spans getKittime to getFinishTime, and mf
            // is the HH:mm part of getKittime; each is dashed or hidden when empty or "00:00".
            String mes = StringUtils.timeConversion(
                    kvdReport.getKittime(),
                    kvdReport.getKvdDoneTime());
            final String mw = StringUtils.timeConversion(
                    kvdReport.getKittime(),
                    kvdReport.getFinishTime());
            String mf = getTime(kvdReport.getKittime());

            if ((!TextUtils.isEmpty(mw)) && !mw.equals("00:00")) {
                holder.timeTextViewW.setText(mw + "'");
            } else {
                holder.timeTextViewW.setText("- -:- -");
            }

            // Visibility is set back to VISIBLE here because a recycled view may have been hidden
            // while showing an earlier row.
            if ((!TextUtils.isEmpty(mes)) && !mes.equals("00:00")) {
                holder.timeTextViewK.setText(mes + "'");
                holder.timeTextViewK.setVisibility(View.VISIBLE);
            } else {
                holder.timeTextViewK.setVisibility(View.INVISIBLE);
            }

            if ((!TextUtils.isEmpty(mf)) && !mf.equals("00:00")) {
                holder.timeTextViewF.setText(mf);
                holder.timeTextViewF.setVisibility(View.VISIBLE);
            } else {
                holder.timeTextViewF.setVisibility(View.INVISIBLE);
            }

            holder.btn_soldout.setVisibility(View.VISIBLE);
            // Runs MenuxDao.addcallserverKMode on a new thread with quantity "1", carrying the
            // row's menu guid, both names, order number and table number.
            holder.btn_soldout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    new Thread(new Runnable() {
                        public void run() {
                            Kvd kv = new Kvd();
                            kv.setMenuguid(kvdReport.getMenuguid());
                            kv.setDesen(kvdReport.getDesen());
                            kv.setDesc(kvdReport.getDesch());
                            kv.setCheckno(kvdReport.getOrdnumid());
                            kv.setTab_no(kvdReport.getTab_no());
                            kv.setQty("1");
                            MenuxDao.addcallserverKMode(kv);
                            ToastUtils.showLong(getApplicationContext(), "操作成功");
                        }
                    }).start();

                }
            });

            holder.nameTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showPopuWindows(holder.nameTextView, kvdReport,
                            SEARCH_FOR_MENUGUID);
                }
            });

            // The row is stored in the button's tag, rebound on every getView, so the click prints
            // whichever row the recycled view now shows.
            holder.btn_print.setTag(kvdReport);

            holder.btn_print.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 调用order的打印
                    try {
                        KvdReport[] ods = new KvdReport[1];
                        ods[0] = (KvdReport) v.getTag();
                        // PrintTask reads only the first element of this one-element array.
                        new PrintTask().execute(ods);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            holder.tabnoTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showPopuWindows(holder.tabnoTextView, kvdReport,
                            SEARCH_FOR_TABNO);
                }
            });
            // All three time labels open the same restore dialog, and each passes mw, the
            // finish-time span, as the value checked against the limit.
            holder.timeTextViewW.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog(kvdReport.getAutoid(),
                            kvdReport.getDesch(), mw);
                }
            });

            holder.timeTextViewK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog(kvdReport.getAutoid(),
                            kvdReport.getDesch(), mw);
                }
            });

            holder.timeTextViewF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog(kvdReport.getAutoid(),
                            kvdReport.getDesch(), mw);
                }
            });
            // 选择背景色
            switch (backColorSelect) {
                case 1: //分组背景
                    convertView
                            .setBackgroundResource(R.drawable.item_kvdnackgroup_fen);
                    if ((kvdReport.getTab_no()).equals("XX")) {
                        holder.tabnoTextView.setText(StringUtils.right(
                                kvdReport.getOrdnumid(), 4));
                    } else {
                        holder.tabnoTextView.setText(kvdReport.getTab_no());
                    }
                    break;
                case 2: //悬浮窗口选择
                    // 悬浮窗口背景
                    convertView
                            .setBackgroundResource(R.drawable.item_kvdreport_popuwindow_);
                    // In the popup only the row at position 0 rewrites the table text in this
                    // switch.
                    if ((kvdReport.getTab_no()).equals("XX")) {
                        if (position == 0)
                            holder.tabnoTextView.setText(StringUtils.right(
                                    kvdReport.getOrdnumid(), 4));
                    } else {
                        if (position == 0)
                            holder.tabnoTextView.setText(kvdReport.getTab_no());
                    }
                    break;
            }

            return convertView;
        }

        class ViewHolder {
            private TextView qtyTextView;
            /**
             * 菜名
             */
            private TextView nameTextView;
            /**
             * 时间
             */
            private TextView timeTextViewF;

            private TextView timeTextViewK;

            private TextView timeTextViewW;
            /**
             * 桌号
             */
            private TextView tabnoTextView;

            Button btn_print;
            Button btn_soldout;

        }
    }


    /**
     * The sticky list, its adapter and the quantity total label are created with the popup and
     * stay null until one of the two popup builders has run.
     */
    StickyListHeadersListView stricklv;
    HereTogoStrckyAdapter stricklistviewadapter;
    TextView popusumqtyPopuWindow;

    /**
     * Binds the popup's grouped list from the same popuWindoslist as the flat adapter. Adjacent
     * rows whose order numbers reduce to the same digits share a sticky header, which shows the
     * table number of the row at that position. Rows have no print or sold-out buttons, and the
     * table cell is left blank because the header already shows it.
     */
    class HereTogoStrckyAdapter extends BaseAdapter implements
            StickyListHeadersAdapter {

        private List<KvdReport> list;
        /**
         * 1:背景为灰，2:悬浮窗口，用来区别背景颜色 ，
         */
        private int backColorSelect;

        public HereTogoStrckyAdapter(List<KvdReport> items, int id) {
            this.list = items;
            this.backColorSelect = id;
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
            final ViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.item_kvdheretogo_report, parent,
                        false);
                holder = new ViewHolder();
                holder.qtyTextView = convertView
                        .findViewById(R.id.qty_heretogo);
                holder.nameTextView = convertView
                        .findViewById(R.id.name_heretogo);
                holder.timeTextViewF = convertView
                        .findViewById(R.id.time_heretogo_f);
                holder.timeTextViewK = convertView
                        .findViewById(R.id.time_heretogo_k);
                holder.timeTextViewW = convertView
                        .findViewById(R.id.time_heretogo_w);
                holder.tabnoTextView = convertView
                        .findViewById(R.id.tabno_heretogo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final KvdReport kvdReport = list.get(position);
            holder.qtyTextView.setText(kvdReport.getQty());

            // Here the label is the getDesch and getAddsaucech pair whatever kvdPrintShowLang
            // holds.
            holder.nameTextView.setText(kvdReport.getDesch() + " "
                    + kvdReport.getAddsaucech());

            if (kvdReport.getTab_no().equals("XX")) {
                holder.tabnoTextView.setText("");
            } else {
                holder.tabnoTextView.setText("");
            }

            String mes = StringUtils.timeConversion(
                    kvdReport.getKittime(),
                    kvdReport.getKvdDoneTime());
            String mw = StringUtils.timeConversion(
                    kvdReport.getKittime(),
                    kvdReport.getFinishTime());
            String mf = getTime(kvdReport.getKittime());

            if ((!TextUtils.isEmpty(mw)) && !mw.equals("00:00")) {
                holder.timeTextViewW.setText(mw + "'");
            } else {
                holder.timeTextViewW.setText("- -:- -");
            }

            if ((!TextUtils.isEmpty(mes)) && !mes.equals("00:00")) {
                holder.timeTextViewK.setText(mes + "'");
            } else {
                holder.timeTextViewK.setVisibility(View.INVISIBLE);
            }

            if ((!TextUtils.isEmpty(mf)) && !mf.equals("00:00")) {
                holder.timeTextViewF.setText(mf);
            } else {
                holder.timeTextViewF.setVisibility(View.INVISIBLE);
            }


            holder.nameTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showPopuWindows(holder.nameTextView, kvdReport,
                            SEARCH_FOR_MENUGUID);
                }
            });

            holder.tabnoTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showPopuWindows(holder.tabnoTextView, kvdReport,
                            SEARCH_FOR_TABNO);
                }
            });

            // 选择背景色
            switch (backColorSelect) {
                case 1: //分组背景
                    convertView
                            .setBackgroundResource(R.drawable.item_kvdnackgroup_fen);
                    break;
                case 2: //悬浮窗口选择
                    // 悬浮窗口背景
                    convertView
                            .setBackgroundResource(R.drawable.item_kvdreport_popuwindow_);
                    break;
            }

            return convertView;
        }

        class ViewHolder {
            private TextView qtyTextView;
            /**
             * 菜名
             */
            private TextView nameTextView;
            /**
             * 时间
             */
            private TextView timeTextViewF;

            private TextView timeTextViewK;

            private TextView timeTextViewW;
            /**
             * 桌号
             */
            private TextView tabnoTextView;

        }

        /**
         * Same slice as the activity's getTime: "12:34:56" at the end gives "12:34".
         */
        public String getTime(String time) {
            return time.substring(time.length() - 8, time.length() - 3);
        }

        @Override
        public View getHeaderView(int i, View view, ViewGroup viewGroup) {
            HeaderViewHolder holder;
            if (view == null) {
                holder = new HeaderViewHolder();
                view = getLayoutInflater().inflate(R.layout.stricklist_header, viewGroup, false);
                holder.text = view.findViewById(R.id.text1);
                view.setTag(holder);
            } else {
                holder = (HeaderViewHolder) view.getTag();
            }
            // 分组标题显示桌号
            String headerText = list.get(i).getTab_no();
            holder.text.setText(headerText);
            return view;
        }

        @Override
        public long getHeaderId(int position) {
            // Header id is the digits of the order number parsed as a long, so order numbers "A12"
            // and "B12" would fall under one header.
            return Long.parseLong(getNumber(list.get(position).getOrdnumid()));
        }

        class HeaderViewHolder {
            TextView text;
        }
    }


    private MyParam myparam;

    /**
     * Holds the last popup lookup: select picks the query, model the mode, and kvdReport the row
     * whose menu guid or table number is searched.
     */
    class MyParam {
        int select;
        int model;
        KvdReport kvdReport;

        public MyParam(int select, int model, KvdReport kvdReport) {
            this.select = select;
            this.model = model;
            this.kvdReport = kvdReport;
        }

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
        }

        public int getModel() {
            return model;
        }

        public void setModel(int model) {
            this.model = model;
        }

        public KvdReport getKvdReport() {
            return kvdReport;
        }

        public void setKvdReport(KvdReport kvdReport) {
            this.kvdReport = kvdReport;
        }
    }

    class GetKvdReportTimeTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // "0" is returned when findLunchTime fails, and the result handler treats it like any
            // value other than "1".
            String report = "0";
            long time = System.currentTimeMillis();
            // Seconds since the last job refresh; above 3600 seconds DbService.getServerJobFrom
            // runs first, and a TcpException there is only logged.
            long diffheretogono = (time - DiSettings.lastRequestJobFromTime) / 1000;
            if (diffheretogono > 3600L) {
                try {
                    DbService.getServerJobFrom(getApplicationContext());
                } catch (TcpException e) {
                    e.printStackTrace();
                }
            }
            try {
                // 判断是否需要处理成餐。
                report = KvdReportDao.findLunchTime();
            } catch (TcpException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return report;
        }

        @Override
        protected void onPostExecute(String result) {
            // A result of "1" turns the filter off and hides its check box; any other result turns
            // it on and shows it. The flag is stored before the check box is synced.
            if (result.equals("1")) {
                DiSettings.putBoolean("kvd_filter_lunch", false);
                DiSettings.kvd_filter_lunch = false;
                kvd_print_filter_setting.setVisibility(View.INVISIBLE);
            } else {
                DiSettings.putBoolean("kvd_filter_lunch", true);
                DiSettings.kvd_filter_lunch = true;
                kvd_print_filter_setting.setVisibility(View.VISIBLE);
            }
            // Either branch leads to exactly one startGetDataTask call, through the check box
            // listener or directly, so the lists are not loaded twice.
            if (kvd_print_filter_setting.isChecked() != DiSettings.kvd_filter_lunch) {
                // The checkbox listener starts the load when the state changes.
                kvd_print_filter_setting.setChecked(DiSettings.kvd_filter_lunch);
            } else {
                startGetDataTask(model);
            }
        }

    }

    /**
     * Fetches one here page starting at hereLists.size() and, in the same background pass,
     * refreshes dateTime and soldoutList. A TcpException or ParseException is logged and yields
     * null, which onPostExecute reports with a failure toast.
     */
    class GetKvdHereReportTask extends
            AsyncTask<Integer, Void, List<KvdReport>> {

        @Override
        protected List<KvdReport> doInBackground(Integer... params) {
            List<KvdReport> reports = null;
            try {

                reports = KvdReportDao.getHereKvdReportList(
                        hereLists.size(), params[0], location,
                        DiSettings.kvd_filter_lunch);
                dateTime = KvdDao.findTime();
                soldoutList = MenuxDao.getSoldOutList();
            } catch (TcpException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return reports;
        }

        @Override
        protected void onPostExecute(List<KvdReport> result) {
            if (result != null) {
                hereLists.addAll(result);
                hereAdapter.notifyDataSetChanged();
                // dateTime is expected in yyyy-MM-dd HH:mm:ss form: the first setText drops the
                // seconds, and the second keeps only the HH:mm part from index 11. If the string
                // is too short the second call throws and the first text stays.
                if (StringUtils.isNotEmpty(dateTime)) {
                    kvd_report_time
                            .setText(dateTime.substring(0, dateTime.length() - 3));
                    try {
                        kvd_report_time.setText(dateTime.substring(11, dateTime.length() - 3));
                    } catch (Exception e) {
                        // 时间过短时保留完整时间
                    }
                } else {
                    kvd_report_time.setText("");
                }
            } else {
                ToastUtils.showFailure(getApplicationContext(),
                        R.string.get_history_data_failure);
            }
            // Reset on success and on failure, so scrolling to the end again can retry.
            isLoadingHere = false;
            // setChecked calls onCheckedChanged only when the state actually changes. When it
            // does, restoring these boxes re-sorts the here list or reloads the togo list.
            // While time sorting stays on, the sort is rerun so the sorted copy holds new rows.
            boolean sortByTime = DiSettings.getBoolean("sort_by_time");
            if (sortByTime && cb_time.isChecked()) {
                int firstPos = hereListview.getFirstVisiblePosition();
                onCheckedChanged(cb_time, true);
                hereListview.setSelection(firstPos);
            } else {
                cb_time.setChecked(sortByTime);
            }
            cb_odm.setChecked(DiSettings.getBoolean("sort_by_odm"));
        }
    }

    /**
     * Fetches one togo page starting at togoLists.size(); a TcpException is logged and yields
     * null, reported by a failure toast.
     */
    class GetKvdTogoReportTask extends
            AsyncTask<Integer, Void, List<KvdReport>> {

        @Override
        protected List<KvdReport> doInBackground(Integer... params) {
            List<KvdReport> reports = null;
            try {

                // 按设置筛选用餐时间
                reports = KvdReportDao.getTogoKvdReportList(
                        togoLists.size(), params[0], location,
                        DiSettings.kvd_filter_lunch);

            } catch (TcpException e) {
                e.printStackTrace();
            }
            return reports;
        }

        @Override
        protected void onPostExecute(List<KvdReport> result) {

            if (result != null) {
                try {
                    if (DiSettings.getBoolean("sort_by_odm")) {
                        List<KvdReport> newList = new ArrayList<>();
                        // Takes the first remaining row and moves every later row with the same
                        // order number behind it, keeping first-seen order; order numbers A, B, A,
                        // C, B come out as A, A, B, B, C. Grouping applies within this page only.
                        while (result.size() > 0) {
                            String oddid = result.get(0).getOrdnumid();
                            newList.add(result.get(0));
                            result.remove(0);
                            List<KvdReport> le = new ArrayList<>();
                            for (KvdReport report : result) {
                                if (report.getOrdnumid().equals(oddid)) {
                                    newList.add(report);
                                } else {
                                    le.add(report);
                                }
                            }
                            result.clear();
                            result.addAll(le);
                        }
                        togoLists.addAll(newList);
                    } else {
                        togoLists.addAll(result);
                    }
                } catch (Exception e) {
                    // If grouping throws, whatever is left in result is appended as it stands.
                    togoLists.addAll(result);
                }
                togoAdapter.notifyDataSetChanged();

            } else {
                ToastUtils.showFailure(getApplicationContext(),
                        R.string.get_history_data_failure);
            }
            isLoadingTogo = false;
        }

    }


    /**
     * Loads one popup page for the lookup in myparam, starting at popuWindoslist.size().
     */
    class GetKvdHereReportTaskWithMeguidTabno extends
            AsyncTask<MyParam, Void, List<KvdReport>> {

        @Override
        protected List<KvdReport> doInBackground(MyParam... params) {
            List<KvdReport> reports = null;
            // A null param returns null, which onPostExecute reports as a failure.
            if (params[0] == null)
                return reports;
            try {
                // Only select values 0x1 and 0x2 build a query; any other value returns null.
                switch (params[0].select) {
                    case SEARCH_FOR_MENUGUID:
                        reports = KvdReportDao
                                .getHereKvdReportListWithMenuguid(
                                        popuWindoslist.size(), params[0].model,
                                        location, params[0].kvdReport.getMenuguid());
                        break;
                    case SEARCH_FOR_TABNO:
                        reports = KvdReportDao
                                .getHereKvdReportListWithTabno(
                                        popuWindoslist.size(), params[0].model,
                                        location, params[0].kvdReport.getTab_no());
                        break;
                }

            } catch (TcpException e) {
                e.printStackTrace();
            }
            return reports;
        }

        @Override
        protected void onPostExecute(List<KvdReport> result) {
            if (result != null) {
                popuWindoslist.addAll(result);
                // The total shown counts the quantities of every listed row.
                int sum = 0;
                for (KvdReport k : popuWindoslist) {
                    sum = sum + StringUtils.txtToInt(k.getQty());
                }
                popusumqtyPopuWindow.setText("(" + sum + ")");

                // Both adapters are notified because they share popuWindoslist, whichever of the
                // two lists is visible.
                popuWindowAdapter.notifyDataSetChanged();
                stricklistviewadapter.notifyDataSetChanged();

            } else {
                ToastUtils.showFailure(getApplicationContext(),
                        R.string.get_history_data_failure);
            }
            isLoadingPopuWindow = false;
        }

    }

    /**
     * Loads the rows matching a scanned or typed code in one call with no offset and refreshes
     * only the flat list; the quantity total label is not updated here.
     */
    class GetKvdHereReportTaskWithMeguidDesen extends
            AsyncTask<String, Void, List<KvdReport>> {

        @Override
        protected List<KvdReport> doInBackground(String... params) {
            List<KvdReport> reports = null;
            try {

                reports = KvdReportDao.getHereKvdReportListWithDesen(params[0]);

            } catch (TcpException e) {
                e.printStackTrace();
            }
            return reports;
        }

        @Override
        protected void onPostExecute(List<KvdReport> result) {
            if (result != null) {
                popuWindoslist.addAll(result);
                popuWindowAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.showFailure(getApplicationContext(),
                        R.string.get_history_data_failure);
            }
            isLoadingPopuWindow = false;
        }

    }

    /**
     * Restores a row in two steps, first through OrderDao.updateResetKVDAutoid and then in the
     * local database through dboh; a TcpException from the first call skips the second and returns
     * false.
     */
    class UpdateResetKVDTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... autoid) {
            try {
                OrderDao.updateResetKVDAutoid(autoid[0]);
                dboh.updateKvdOrderPackRecovery(autoid[0]);
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // On success both lists reload from the first row and an open popup is closed, since
            // its rows came from before the restore.
            if (result) {
                startGetDataTask(model);
                if (mPopuWindow != null && mPopuWindow.isShowing()) {
                    mPopuWindow.dismiss();
                }
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.kvd_print_btn_location:
                // The new location applies to every later query, including scroll paging and popup
                // lookups.
                location = mLocationEditText.getText().toString().trim();
                startGetDataTask(model);
                break;
            case R.id.kvd_print_back:
                finish();
                break;

            case R.id.kvd_scan_btn_ok:
                // Concatenating with "" turns the Editable into a String; unlike the Enter path,
                // this skips the barcode check and looks up the raw text.
                String code = "" + scan_input_desen.getText();
                if (StringUtils.isNotEmpty(code)) {
                    scanName(code);
                }
                break;

        }


    }

    // 扫描菜名的popwindow
    private void scanName(String code) {
        // Reuses the popup built by showPopuWindows if there is one, otherwise builds one without
        // scroll listeners.
        if (mPopuWindow == null) {
            // 获取自定义布局文件的视图
            View popupWindow_view = View.inflate(this,
                    R.layout.popuwindow_kvdreport, null);

            popuWindowListView = (ListView) popupWindow_view
                    .findViewById(R.id.kvdreport_popuwindow_listview);
            stricklv = (StickyListHeadersListView) popupWindow_view
                    .findViewById(R.id.kvdreport_popuwindow_stricklistview);
            poputitlePopuWindow = (TextView) popupWindow_view
                    .findViewById(R.id.title_name);
            popusumqtyPopuWindow = (TextView) popupWindow_view
                    .findViewById(R.id.sum_qty);

            popuWindoslist = new ArrayList<KvdReport>();
            popuWindowAdapter = new HereTogoAdapter(popuWindoslist, 2);
            stricklistviewadapter = new HereTogoStrckyAdapter(popuWindoslist, 2);


            // 各种点击事件处理
            popuWindowListView.setAdapter(popuWindowAdapter);
            stricklv.setAdapter(stricklistviewadapter);

            /*
             * 参数解释: width=pop的宽度，
             * height=pop的高度
             */
            mPopuWindow = new PopupWindow(popupWindow_view, myScreenInfo.dpW, WindowManager.LayoutParams.WRAP_CONTENT);
            // 点击其他位置自动隐藏。 需要给pop设置背景
            mPopuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            mPopuWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            mPopuWindow.setFocusable(true);
            mPopuWindow.setBackgroundDrawable(new BitmapDrawable());

        }
        // A closed popup is shown with the code as its title and the flat list; if the popup is
        // already showing, this call only dismisses it.
        if (mPopuWindow != null && !mPopuWindow.isShowing()) {

            poputitlePopuWindow.setText(code);
            poputitlePopuWindow.setVisibility(View.VISIBLE);
            stricklv.setVisibility(View.GONE);
            popuWindowListView.setVisibility(View.VISIBLE);
            mPopuWindow.showAtLocation(scan_input_desen, Gravity.CENTER, 0, 0);
            // Cleared after showing and before the lookup, so the new rows replace the earlier
            // ones.
            popuWindoslist.clear();


            new GetKvdHereReportTaskWithMeguidDesen().execute(code);

        } else {
            mPopuWindow.dismiss();
        }

    }

    public synchronized void checkBarCode(String s) {
        // A 12-character code is padded with a leading 0 so it goes through the 13-character check
        // below.
        if (s.length() == 12) {
            s = "0" + s;
        }
        // Compares the last digit with BarCodeUtils.checkCode computed from BarCodeUtils.two and
        // BarCodeUtils.one; subtracting 48 turns the character '0' to '9' into 0 to 9.
        if (s.length() == 13) {
            // 判断校验位
            int first = BarCodeUtils.two(s);
            int one = BarCodeUtils.one(s);
            int three = s.charAt(s.length() - 1) - 48;

            int check = BarCodeUtils.checkCode(first, one);

            if (check == three) {           //扫描成功
                // On a match the first 12 characters are parsed as a long to drop leading zeros,
                // so "000123456789" is looked up as "123456789"; if parsing fails, the 12
                // characters are used as they are.
                String menucode = s.substring(0, 12);
                try {
                    long code = Long.parseLong(menucode);
                    menucode = String.valueOf(code);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                scanName(menucode);
            }

        }
        // The field is cleared and refocused whatever the outcome, so the next scan starts empty;
        // codes of other lengths or with a wrong check digit produce no lookup.
        if (scan_input_desen != null) {
            scan_input_desen.setText("");
            scan_input_desen.setFocusable(true);
            scan_input_desen.setFocusableInTouchMode(true);
            scan_input_desen.requestFocus();
        }

    }


    /**
     * Builds a kitchen ticket for one row and sends it to the configured kitchen printer off the
     * main thread.
     */
    class PrintTask extends AsyncTask<KvdReport, Void, Boolean> {
        @Override
        protected Boolean doInBackground(KvdReport... krsss) {
            KvdReport krs = krsss[0];
            boolean printed = true;
            // 厨房单上显示桌号
            String floorName = "";
            // Table number "XX" skips the floor lookup; the helper is created on first use here
            // and closed in onDestroy.
            if (!krs.getTab_no().equals("XX")) {
                if (floorTableOpenHelper == null) {
                    floorTableOpenHelper = new FloorTableOpenHelper(getApplicationContext());
                }
                floorName = floorTableOpenHelper.findFloorNameByTableid(krs.getTab_no());
            }
            // The floor name is prefixed only when found and not already part of the table number:
            // floor "F2" and table "12" print as "F2 12", while table "F2-12" prints unchanged.
            String tableName = (TextUtils.isEmpty(floorName)
                    || krs.getTab_no().contains(floorName)) ?
                    krs.getTab_no() : (floorName + " " + krs.getTab_no());

            // 厨房单
            if (dboh == null)
                dboh = new DoBusinessOpenHelper(getApplicationContext());
            // The ticket number prefers getNewOrdnumid, with getOrdnumid passed to
            // StringUtils.ifNull as the alternative.
            String data = new SetKitchenPrintData(KvdReportActivity.this).getKVDPrintKitchenData0827(
                    SetPrintDataUtils.PrinterSelect.netprinter,
                    StringUtils.ifNull(krs.getNewOrdnumid(), krs.getOrdnumid()),
                    tableName,
                    krs,
                    false,
                    "1",
                    true,
                    KvdReportActivity.this,
                    0,
                    0);
            // A location with a "." after its first character is sent to a network printer at
            // set_printer_port; any other value goes through DbService.SendInfoToKitchenPrinter. A
            // failure on either path sets printed to false.
            if (DiSettings.kvdPrintKitLocation.indexOf(".") > 0) {
                try {
                    // 网络
                    PrinterUtils.sendDataToNetworkPrinter(data,
                            DiSettings.kvdPrintKitLocation,
                            StringUtils.txtToInt("" + DiSettings.set_printer_port));
                } catch (IOException e) {
                    e.printStackTrace();
                    printed = false;
                }
            } else {
                try {
                    DbService.SendInfoToKitchenPrinter(data,
                            DiSettings.kvdPrintKitLocation);
                } catch (TcpException e) {
                    e.printStackTrace();
                    printed = false;
                }
            }
            // onPostExecute tells the user when the ticket was not sent.
            return printed;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result == null || !result) {
                ToastUtils.showLong(getApplicationContext(), "打印失败");
            }
        }
    }

    /**
     * Replaced on every here page load with the result of MenuxDao.getSoldOutList.
     */
    private List<Menux> soldoutList = new ArrayList<Menux>();

    /**
     * Runs for user taps and when GetKvdHereReportTask calls it or changes the boxes. The cb_time
     * case sorts the here list; the cb_odm case stores the flag and reloads the togo list so
     * GetKvdTogoReportTask can apply the grouping.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_time:
                if (isChecked) {
                    // The sort works on a copy, so hereLists keeps server order and unchecking can
                    // rebind it directly.
                    newLists.clear();
                    newLists.addAll(hereLists);
                    KvdReport par_k = null; // k
                    KvdReport par_k1 = null;// k+1
                    // Bubble sort that swaps whenever the next row's kitchen time is later,
                    // leaving the newest getKittime first; times 10:00, 10:05, 09:50 come out as
                    // 10:05, 10:00, 09:50.
                    for (int j = 0; j < newLists.size() - 1; j++)    //最多做n-1趟排序
                    {
                        for (int i = 0; i < newLists.size() - j - 1; i++)    //对当前无序区间进行排序，范围逐步缩小
                        {
                            par_k = newLists.get(i);
                            par_k1 = newLists.get(i + 1);
                            Date date_k = getDate(par_k.getKittime());
                            Date date_k1 = getDate(par_k1.getKittime());
                            boolean b = date_k1.after(date_k);
                            if (b) {
                                newLists.set(i, par_k1);
                                newLists.set(i + 1, par_k);
                            }
                        }
                    }
                    // A new adapter is bound rather than notified because the backing list
                    // changes; setAdapter also resets the scroll position, which
                    // GetKvdHereReportTask restores afterwards.
                    hereAdapter = new HereTogoAdapter(newLists, 1);
                    hereListview.setAdapter(hereAdapter);
                    DiSettings.putBoolean("sort_by_time", true);
                } else {
                    hereAdapter = new HereTogoAdapter(hereLists, 1);
                    hereListview.setAdapter(hereAdapter);
                    DiSettings.putBoolean("sort_by_time", false);
                }
                break;
            case R.id.cb_odm:
                if (isChecked) {
                    DiSettings.putBoolean("sort_by_odm", true);
                } else {
                    DiSettings.putBoolean("sort_by_odm", false);
                }
                // Emptying togoLists first makes the reload start at offset 0, so the whole list
                // is fetched again under the new setting.
                togoLists.clear();
                if (togoAdapter != null)
                    togoAdapter.notifyDataSetChanged();
                new GetKvdTogoReportTask().execute(model);
                break;

        }
    }

    /**
     * Parses text in yyyy-MM-dd HH:mm:ss form; on a ParseException it logs and returns null.
     */
    private Date getDate(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1 = null;
        try {
            date1 = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date1;
    }
}
