/*
 * Kitchen display screen that pulls pending order rows from the server, keeps them in a local
 * database and lets staff group, print and finish them. SendDataToNetworkOrderTask runs once at
 * start and then every REFRESH_TIME seconds: it stores fetched rows through dboh and refreshes the
 * ungrouped list. The print button stamps the ungrouped rows with a time-based group id, reloads
 * the here/togo group lists and prints every grouped row through PrintGroupOrderTask. Tapping a
 * here or togo group opens a popup of that group's rows. Number keys, the typed count or the
 * checkboxes fill the shared select list, and FinishOrderTask marks those rows done on the server
 * and locally and prints a ticket for each.
 */
package cn.braretra.client.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.braretra.client.dao.KvdDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.SetKitchenPrintData;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class KvdPrintActivity extends BaseFragmentActivity implements OnClickListener {
    /**
     * Delay between automatic fetches, in seconds; it is multiplied by 1000 for postDelayed, so 15
     * gives 15000 ms.
     */
    private static final int REFRESH_TIME = 15;///15s
    private ListView hereListView, togoListview, notGroupDataListView;
    /**
     * These lists are handed to the adapters by reference, so they are always cleared and refilled
     * in place rather than replaced. popuWindowList holds the rows of the group last tapped in the
     * here or togo list.
     */
    private List<Kvd> hereList, togoList, notGroupDataList, popuWindowList;
    private HereTogoAdapter hereAdapter, togoAdapter;
    private NotGroupDataAdapter notGroupDataAdapter;
    private Button printButton, refeshButton, settingButton, backButton;
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Rows chosen in the popup for finishing. It is filled by the single-row preselect on tap, by
     * the checkbox listener and by quickFinishOrder, and a copy of it is handed to
     * FinishOrderTask.
     */
    private List<Kvd> select;
    private DoBusinessOpenHelper dboh;
    private PopupWindow mPopupWindow;
    private ListView groupDetailListView;
    private PopuWindowAdapter popuWindowAdapter;
    private View popuWindowView;
    private EditText mEditText;
    private TextView timeTextView, modeTextView, qtyTextView, nameTextView, lineTextView;
    /**
     * Written on the background thread of SendDataToNetworkOrderTask from KvdDao.findTime and
     * shown by updateNotGroupData on the next refresh.
     */
    private String dateTime;
    /**
     * Ids of the popup's nine quick-count keys; index i holds the key that finishes i + 1 rows,
     * matching the switch in onClick.
     */
    private int[] btnNumId = {R.id.btn_kvd_num1, R.id.btn_kvd_num2, R.id.btn_kvd_num3,
            R.id.btn_kvd_num4, R.id.btn_kvd_num5, R.id.btn_kvd_num6, R.id.btn_kvd_num7, R.id.btn_kvd_num8, R.id.btn_kvd_num9};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.kvd_print);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Created before the views are wired up, because the item listeners and updateHereTogoData
        // in initData query it.
        dboh = new DoBusinessOpenHelper(getApplicationContext());
        // Must precede initData, which attaches popuWindowAdapter to groupDetailListView, which is
        // created here.
        initPopuWindow();
        initView();
        // Needs the views found in initView, because it sets their adapters and text sizes.
        initData();
        ///首次初始化拿取数据
        new SendDataToNetworkOrderTask().execute();
        ///定时器
        mHandler = new Handler();
        // The runnable reposts itself after each run, so fetching continues until onDestroy
        // removes it. Each tick starts a new task whether or not the previous one has finished.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                ///定时拿取数据
                new SendDataToNetworkOrderTask().execute();
                mHandler.postDelayed(mRunnable, REFRESH_TIME * 1000);
            }
        };
        // The first timed fetch comes REFRESH_TIME seconds after the immediate one started above.
        mHandler.postDelayed(mRunnable, REFRESH_TIME * 1000);
    }

    /**
     * The popup view is inflated once and reused for every group tap, so its keys are wired to
     * this activity's onClick here only once.
     */
    private void initPopuWindow() {
        popuWindowView = getLayoutInflater().inflate(R.layout.popuwindow_kvd_print, null);
        popuWindowView.findViewById(R.id.btn_kvd_num1).setOnClickListener(this);
        popuWindowView.findViewById(R.id.btn_kvd_num2).setOnClickListener(this);
        popuWindowView.findViewById(R.id.btn_kvd_num3).setOnClickListener(this);
        popuWindowView.findViewById(R.id.btn_kvd_num4).setOnClickListener(this);
        popuWindowView.findViewById(R.id.btn_kvd_num5).setOnClickListener(this);
        popuWindowView.findViewById(R.id.btn_kvd_num6).setOnClickListener(this);
        popuWindowView.findViewById(R.id.btn_kvd_num7).setOnClickListener(this);
        popuWindowView.findViewById(R.id.btn_kvd_num8).setOnClickListener(this);
        popuWindowView.findViewById(R.id.btn_kvd_num9).setOnClickListener(this);
        popuWindowView.findViewById(R.id.btn_kvd_pop_print).setOnClickListener(this);
        groupDetailListView = (ListView) popuWindowView.findViewById(R.id.popuwindow_kvd_listview);
        // Width wraps content, height is fixed at 200 pixels, and the third argument makes the
        // popup focusable so its key and edit input can receive events.
        mPopupWindow = new PopupWindow(popuWindowView, LayoutParams.WRAP_CONTENT, 200, true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // A background drawable is set so a touch outside the popup can dismiss it on platform
        // versions that require one.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Shows the first min(size, 9) quick-count keys. For example, a group of 3 rows shows keys 1
     * to 3, and a group of 12 rows shows all nine. Callers hide every key first, so keys from a
     * larger previous group do not stay visible.
     */
    public void visibleButton(int size) {
        for (int i = 0; i < size && i < btnNumId.length; i++) {
            popuWindowView.findViewById(btnNumId[i]).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Uses INVISIBLE rather than GONE, so hidden keys keep their place and the visible ones do not
     * shift.
     */
    public void hideAllButton() {
        for (int i = 0; i < btnNumId.length; i++) {
            popuWindowView.findViewById(btnNumId[i]).setVisibility(View.INVISIBLE);
        }

    }

    private void initView() {
        hereListView = (ListView) findViewById(R.id.here_listview);
        togoListview = (ListView) findViewById(R.id.togo_listview);
        notGroupDataListView = (ListView) findViewById(R.id.notgroupdata_listview);
        timeTextView = (TextView) findViewById(R.id.kvd_time);
        modeTextView = (TextView) findViewById(R.id.kvd_print_mode);
        qtyTextView = (TextView) findViewById(R.id.kvd_qty);
        nameTextView = (TextView) findViewById(R.id.kvd_name);
        lineTextView = (TextView) findViewById(R.id.kvd_print_divline);
        printButton = (Button) findViewById(R.id.kvd_print);
        refeshButton = (Button) findViewById(R.id.kvd_refrsh);
        settingButton = (Button) findViewById(R.id.kvd_print_setting);
        backButton = (Button) findViewById(R.id.kvd_print_back);
        printButton.setOnClickListener(this);
        refeshButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Tapping a here group highlights it, loads that group's individual rows into the popup
        // and toggles the popup.
        hereListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Earlier picks are cleared so rows from a previously opened group cannot be
                // finished along with this one.
                select.clear();
                hereAdapter.selectPosition(position);
                popuWindowList.clear();
                Kvd kvd = hereList.get(position);
                //根据分组和desen找到所有单品在根据desen和list到细分分组
                List<Kvd> orderByList = dboh.findKVDPrintOrderHereBYKVDGroupAndDesen(kvd.getKvdgroup(), kvd.getDesen());
                hideAllButton();
                visibleButton(orderByList.size());
                // The condition amounts to size == 1. A lone row is checked and selected in
                // advance, so the popup print key can finish it without touching the checkbox.
                if (orderByList.size() == 1 && orderByList.size() != 0) {
                    ////如果是一条的话则选中
                    orderByList.get(0).setCheck(true);
                    select.add(orderByList.get(0));
                }
                popuWindowList.addAll(orderByList);
                // A tap while the popup is open only closes it. popuWindowList has already been
                // refilled, but the adapter is only notified in the branch that shows the popup.
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                } else {
                    // Anchored under the tapped row. The adapter is notified after showing so the
                    // popup lists the rows just loaded.
                    mPopupWindow.showAsDropDown(view);
                    popuWindowAdapter.notifyDataSetChanged();
                }
            }
        });
        // Same flow as the here list, but the rows are looked up with the togo query.
        togoListview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select.clear();
                togoAdapter.selectPosition(position);
                popuWindowList.clear();
                Kvd kvd = togoList.get(position);
                // Togo groups are resolved by kvdgroup and desen, just like here groups, but
                // against the togo query.
                List<Kvd> orderByList = dboh.findKVDPrintOrderTogoBYKVDGroupAndDesen(kvd.getKvdgroup(), kvd.getDesen());
                hideAllButton();
                visibleButton(orderByList.size());
                if (orderByList.size() != 0 && orderByList.size() == 1) {
                    orderByList.get(0).setCheck(true);
                    select.add(orderByList.get(0));
                }
                popuWindowList.addAll(orderByList);
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                } else {
                    mPopupWindow.showAsDropDown(view);
                    popuWindowAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Builds the shared lists and binds each to its adapter. It then fills the group lists from
     * the local database, so groups stored earlier show before the first fetch returns.
     */
    private void initData() {
        select = new ArrayList<>();
        hereList = new ArrayList<>();
        togoList = new ArrayList<>();
        notGroupDataList = new ArrayList<>();
        popuWindowList = new ArrayList<>();
        hereAdapter = new HereTogoAdapter(hereList);
        togoAdapter = new HereTogoAdapter(togoList);
        notGroupDataAdapter = new NotGroupDataAdapter(notGroupDataList);
        popuWindowAdapter = new PopuWindowAdapter(popuWindowList);
        hereListView.setAdapter(hereAdapter);
        togoListview.setAdapter(togoAdapter);
        notGroupDataListView.setAdapter(notGroupDataAdapter);
        groupDetailListView.setAdapter(popuWindowAdapter);
        updateHereTogoData();
        // Label for the current KVD mode; it is empty when the mode or charset is not one
        // kvd_mode_string recognises.
        modeTextView.setText(kvd_mode_string());
        // All list text shares the configured size, so the header columns line up with the rows
        // the adapters draw.
        qtyTextView.setTextSize(DiSettings.kvdPrintTextSize);
        nameTextView.setTextSize(DiSettings.kvdPrintTextSize);
        lineTextView.setTextSize(DiSettings.kvdPrintTextSize);
    }

    /***
     * 必须更新数据HereTogo,在分组后，复位后
     */
    public void updateHereTogoData() {
        // Reloads both group lists from the local database. It must run after grouping or
        // resetting rows, because the adapters only show what is in these lists.
        hereList.clear();
        togoList.clear();
        hereList.addAll(dboh.findKVDPrintOrderHereGroup());
        togoList.addAll(dboh.findKVDPrintOrderTogoGroup());
        hereAdapter.notifyDataSetChanged();
        togoAdapter.notifyDataSetChanged();
    }

    public void updateNotGroupData() {
        // Reloads the rows not yet assigned to a group and shows the server time from the last
        // fetch.
        notGroupDataList.clear();
        notGroupDataList.addAll(dboh.findKVDPrintOrderNotGroup());
        notGroupDataAdapter.notifyDataSetChanged();
        timeTextView.setText(dateTime);
    }

    @Override
    public void onClick(View v) {
        // Dispatches the screen buttons and the popup keys, all of which are registered with this
        // activity as the listener.
        switch (v.getId()) {
            case R.id.kvd_print://打印（默认分组号）
                // Gives every ungrouped row a group id made of "G" plus the current time.
                // getGoneTime later removes the G and parses the rest as a timestamp to show the
                // minutes since printing.
                dboh.updateKVDPrintOrderSetKvdGroup("G" + StringUtils.dateTimeDateToStrTimeH(new Date()));
                // Both lists are reloaded after grouping, so the newly stamped rows move from the
                // ungrouped list into the group lists.
                updateNotGroupData();
                updateHereTogoData();
                // Runs on the UI thread; the resulting list is what PrintGroupOrderTask sends as
                // one ticket.
                List<Kvd> allgroup = dboh.findKVDPrintOrderJustGroup();
                new PrintGroupOrderTask().execute(allgroup);
                break;
            case R.id.kvd_refrsh://刷新
                // A manual fetch; it does not reset the timer, so a timed fetch may follow shortly
                // after.
                new SendDataToNetworkOrderTask().execute();
                break;
            case R.id.kvd_print_back://返回
                onBackPressed();
                break;
            case R.id.kvd_print_setting://设置
                showSettingPopuWindow();
                break;
            case R.id.btn_kvd_num1:
                // Each number key finishes that many rows from the top of the popup list and then
                // closes the popup.
                quickFinishOrder(1);
                mPopupWindow.dismiss();
                break;
            case R.id.btn_kvd_num2:
                quickFinishOrder(2);
                mPopupWindow.dismiss();
                break;
            case R.id.btn_kvd_num3:
                quickFinishOrder(3);
                mPopupWindow.dismiss();
                break;
            case R.id.btn_kvd_num4:
                quickFinishOrder(4);
                mPopupWindow.dismiss();
                break;
            case R.id.btn_kvd_num5:
                quickFinishOrder(5);
                mPopupWindow.dismiss();
                break;
            case R.id.btn_kvd_num6:
                quickFinishOrder(6);
                mPopupWindow.dismiss();
                break;
            case R.id.btn_kvd_num7:
                quickFinishOrder(7);
                mPopupWindow.dismiss();
                break;
            case R.id.btn_kvd_num8:
                quickFinishOrder(8);
                mPopupWindow.dismiss();
                break;
            case R.id.btn_kvd_num9:
                quickFinishOrder(9);
                mPopupWindow.dismiss();
                break;
            case R.id.btn_kvd_pop_print:
                // A typed count takes precedence over the checkboxes; if the field is empty, only
                // the checked rows in select are finished.
                String etNum = mEditText == null ? "" : mEditText.getText().toString();
                if (!TextUtils.isEmpty(etNum)) {
                    int num = Integer.parseInt(etNum);
                    quickFinishOrder(num);
                } else {
                    if (select.size() != 0) {
                        // A copy is passed so later clears of select on the UI thread do not
                        // change the list the task is iterating over.
                        new FinishOrderTask().execute(new ArrayList<Kvd>(select));
                    }
                }

                mPopupWindow.dismiss();
                break;
        }
    }

    /**
     * Builds a new settings popup each time, 180 pixels wide, below the settings button, showing
     * the current text size and kitchen printer location.
     */
    private void showSettingPopuWindow() {
        View settView = getLayoutInflater().inflate(R.layout.popuwindow_kvd_print_setting, null);
        final PopupWindow popupWindow = new PopupWindow(settView, 180, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(settingButton);
        final EditText kidLocationEditText = (EditText) settView.findViewById(R.id.kvd_print_etlocation);
        RadioGroup radioGroup = (RadioGroup) settView.findViewById(R.id.kvd_print_radiogroup);
        Button okButton = (Button) settView.findViewById(R.id.kvd_print_setting_ok);
        Button cancelButton = (Button) settView.findViewById(R.id.kvd_print_setting_cancel);
        TextView text1 = (TextView) settView.findViewById(R.id.kvd_print_textsize);
        TextView text2 = (TextView) settView.findViewById(R.id.kvd_print_kitlocation);
        text1.setText(this.getString(R.string.title_pref_menu_font_size) + ": " + DiSettings.kvdPrintTextSize);
        text2.setText(this.getString(R.string.printer_number) + DiSettings.kvdPrintKitLocation);
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry keeps the previous location. A non-empty one is saved to the
                // stored settings and to the static field, so both this session and later launches
                // use it.
                String StrText = kidLocationEditText.getText().toString();
                if (!TextUtils.isEmpty(StrText)) {
                    DiSettings.putString("kvd_print_kitlocation", StrText);
                    DiSettings.kvdPrintKitLocation = StrText;
                }
                // The lists are reloaded so the adapters redraw with the current settings.
                updateHereTogoData();
                updateNotGroupData();
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // Preselects the radio for the current name mode: 1 shows desen, 2 shows desc, 3 shows
        // both. This runs before the change listener is attached, so preselecting does not save
        // the setting or close the popup.
        int kvdPrintShowLangNow = (int) DiSettings.kvdPrintShowLang;
        switch (kvdPrintShowLangNow) {
            case 1:
                RadioButton first = (RadioButton) settView.findViewById(R.id.kvd_print_first);
                first.setChecked(true);
                break;
            case 2:
                RadioButton second = (RadioButton) settView.findViewById(R.id.kvd_print_second);
                second.setChecked(true);
                break;
            case 3:
                RadioButton Three = (RadioButton) settView.findViewById(R.id.kvd_print_double);
                Three.setChecked(true);
                break;
        }
        // A new choice is stored both as a persisted long and in the static field the adapters
        // read, then the lists are redrawn and the popup closes at once.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.kvd_print_double:
                        DiSettings.putLong("kvd_print_showlang", 3L);
                        DiSettings.kvdPrintShowLang = 3;
                        break;
                    case R.id.kvd_print_first:
                        DiSettings.putLong("kvd_print_showlang", 1L);
                        DiSettings.kvdPrintShowLang = 1;
                        break;
                    case R.id.kvd_print_second:
                        DiSettings.putLong("kvd_print_showlang", 2L);
                        DiSettings.kvdPrintShowLang = 2;
                        break;
                }
                updateHereTogoData();
                updateNotGroupData();
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

    }

    /**
     * 根据选择快捷KEY出单
     */
    private void quickFinishOrder(int size) {
        // Selects the first size rows of the popup list, or all of them when size reaches the list
        // length. For example, with 5 rows, size 3 selects rows 0 to 2 and size 9 selects all 5. A
        // typed 0 or negative number selects nothing.
        if (size < popuWindowList.size()) {
            select.clear();
            for (int i = 0; i < size; i++) {
                select.add(popuWindowList.get(i));
            }

        } else {
            select.clear();
            select.addAll(popuWindowList);
        }
        // An empty popup list leaves select empty, so no task is started.
        if (select.size() != 0) {
            new FinishOrderTask().execute(new ArrayList<Kvd>(select));
        }

    }

    /**
     * Converts display rows to kitchen-print orders. add chooses the row's own qty (true) or the
     * aggregated allqty (false). Either string must parse as a number, and every order is marked
     * checked.
     */
    private List<Order> orderFromKvdList(List<Kvd> kvd, boolean add) {
        List<Order> result = new ArrayList<>();
        for (Kvd k : kvd) {
            Order order = new Order();
            order.setGuid(k.getGuid());
            order.setAutoid(k.getAutoid());
            order.setOrdnumid(k.getCheckno());
            order.setTab_no(k.getTab_no());
            order.setOrdtype(k.getOrdtype());
            order.setCode(k.getCode());
            order.setDesch(k.getDesc());
            order.setDesen(k.getDesen());
            order.setLocation(k.getLocation());
            // FinishOrderTask passes true only for togo rows, so each togo ticket carries that
            // row's own quantity.
            if (add) {
                order.setQty(Double.parseDouble(k.getQty()));
            } else {
                order.setQty(Double.parseDouble(k.getAllqty()));
            }
            order.setDeptname(k.getDeptname());
            order.setMenuguid("");//厨房打印不需要
            order.setAddSauceEn("");//厨房打印不需要
            order.setChecked(true);
            order.setKitdes(k.getOptdes());
            order.setCreatetime(k.getDate());
            result.add(order);
        }
        return result;

    }

    /**
     * Adapter for the here and togo group lists: each row shows the aggregated quantity and the
     * name in the chosen language mode, and the tapped row is highlighted.
     */
    class HereTogoAdapter extends BaseAdapter {
        private List<Kvd> lists;
        /**
         * -1 means nothing is highlighted. The value survives data reloads, so after
         * updateHereTogoData the same position stays highlighted even if a different group now
         * sits there.
         */
        private int selectPosition = -1;

        public HereTogoAdapter(List<Kvd> lists) {
            this.lists = lists;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when there is no recycled view. The holder saves repeated
            // findViewById calls on reused rows.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_kvdheretogo, parent, false);
                holder = new ViewHolder();
                holder.qtyTextView = (TextView) convertView.findViewById(R.id.qty_heretogo);
                holder.nameTextView = (TextView) convertView.findViewById(R.id.name_heretogo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Kvd kvd = lists.get(position);
            holder.qtyTextView.setText(kvd.getAllqty());
            // Mode 3 prints desen and, when it differs, desc on a second line; if the two are
            // equal, the name is shown only once.
            int kvdPrintShowLangNow = (int) DiSettings.kvdPrintShowLang;
            switch (kvdPrintShowLangNow) {
                case 1:
                    holder.nameTextView.setText(kvd.getDesen());
                    break;
                case 2:
                    holder.nameTextView.setText(kvd.getDesc());
                    break;
                case 3:
                    if (kvd.getDesen().equals(kvd.getDesc())) {
                        holder.nameTextView.setText(kvd.getDesen());
                    } else {
                        holder.nameTextView.setText(kvd.getDesen() + "\n" + kvd.getDesc());
                    }
                    break;
            }
            holder.qtyTextView.setTextSize(DiSettings.kvdPrintTextSize);
            holder.nameTextView.setTextSize(DiSettings.kvdPrintTextSize);
            ///选中的
            if (position == selectPosition) {
                // Recycled views can carry the highlighted background, so both branches set a
                // background.
                convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_kvdnackgroup_select));
            } else {
                convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_kvdnackgroup));
            }
            return convertView;
        }

        class ViewHolder {
            TextView qtyTextView;
            TextView nameTextView;
        }

        /**
         * 改变选择的position
         */
        public void selectPosition(int position) {
            // Stores the tapped position and redraws the list so the highlight moves to it.
            selectPosition = position;
            notifyDataSetChanged();
        }

    }

    /**
     * Adapter for the popup rows of one group. Each row shows the quantity, the minutes since the
     * group was stamped and the table number, plus a checkbox that adds the row to or removes it
     * from select.
     */
    class PopuWindowAdapter extends BaseAdapter {
        private List<Kvd> lists;

        public PopuWindowAdapter(List<Kvd> lists) {
            this.lists = lists;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_popuwindow_kvd, parent, false);
                holder = new ViewHolder();
                holder.qtyView = (TextView) convertView.findViewById(R.id.popu_qty);
                holder.tableView = (TextView) convertView.findViewById(R.id.popu_tableno);
                holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.popu_checkbox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Kvd kvd = lists.get(position);
            // Falls back to qty when allqty is empty. replace removes every "G" in kvdgroup,
            // leaving the time text that getGoneTime parses.
            if (TextUtils.isEmpty(kvd.getAllqty())) {//如果没有allqty,就QTY
                holder.qtyView.setText(kvd.getQty() + " (" + getGoneTime(kvd.getKvdgroup().replace("G", "")) + ")");
            } else {
                holder.qtyView.setText(kvd.getAllqty() + " (" + getGoneTime(kvd.getKvdgroup().replace("G", "")) + ")");
            }
            holder.tableView.setText(kvd.getTab_no());
            holder.qtyView.setTextSize(DiSettings.kvdPrintTextSize);
            holder.tableView.setTextSize(DiSettings.kvdPrintTextSize);
            // The listener is replaced before setChecked. Otherwise a recycled view's old
            // listener, tied to a different row, would fire with this row's state.
            holder.mCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The isCheck guards keep select from getting duplicates. The setChecked call
                    // below fires this listener with a value equal to isCheck, so it changes
                    // nothing.
                    if (isChecked && !kvd.isCheck()) {
                        kvd.setCheck(isChecked);
                        select.add(kvd);
                    } else if (!isChecked && kvd.isCheck()) {
                        kvd.setCheck(isChecked);
                        select.remove(kvd);
                    }
                }
            });
            holder.mCheckBox.setChecked(kvd.isCheck());
            return convertView;
        }

        class ViewHolder {
            TextView qtyView;
            TextView tableView;
            CheckBox mCheckBox;
        }

        /**
         * 获取下单时长
         */
        public String getGoneTime(String time) {
            // Returns whole minutes since the given "yyyy-MM-dd HH:mm:ss" time, truncated by
            // integer division. For example, from 10:00:00 to 10:07:59 is 479000 ms, which gives
            // 7. Text that cannot be parsed yields "0".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long diff = 0;
            try {
                Date d = sdf.parse(time);
                Date d1 = new Date();
                diff = (d1.getTime() - d.getTime()) / (60 * 1000);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            return String.valueOf(diff);
        }
    }

    /**
     * Adapter for the ungrouped rows, with the same name-mode rules as the group adapter and
     * alternating white and light gray rows so long lists are easier to read.
     */
    class NotGroupDataAdapter extends BaseAdapter {
        private List<Kvd> lists;

        public NotGroupDataAdapter(List<Kvd> lists) {
            this.lists = lists;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_kvdall, parent, false);
                holder = new ViewHolder();
                holder.qtyTextView = (TextView) convertView.findViewById(R.id.kvd_qty);
                holder.nameTextView = (TextView) convertView.findViewById(R.id.kvd_name);
                holder.lineTextView = (TextView) convertView.findViewById(R.id.kvd_print_divline);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Kvd kvd = lists.get(position);
            holder.qtyTextView.setText(kvd.getAllqty());
            int kvdPrintShowLangNow = (int) DiSettings.kvdPrintShowLang;
            switch (kvdPrintShowLangNow) {
                case 1:
                    holder.nameTextView.setText(kvd.getDesen());
                    break;
                case 2:
                    holder.nameTextView.setText(kvd.getDesc());
                    break;
                case 3:
                    if (kvd.getDesen().equals(kvd.getDesc())) {
                        holder.nameTextView.setText(kvd.getDesen());
                    } else {
                        holder.nameTextView.setText(kvd.getDesen() + "\n" + kvd.getDesc());
                    }
                    break;
            }
            holder.qtyTextView.setTextSize(DiSettings.kvdPrintTextSize);
            holder.nameTextView.setTextSize(DiSettings.kvdPrintTextSize);
            holder.lineTextView.setTextSize(DiSettings.kvdPrintTextSize);
            //设置背景颜色
            if (position % 2 == 0) {
                convertView.setBackgroundColor(Color.WHITE);
            } else {
                convertView.setBackgroundColor(Color.LTGRAY);
            }
            return convertView;
        }

        class ViewHolder {
            TextView qtyTextView;
            TextView nameTextView;
            TextView lineTextView;
        }
    }

    /**
     * 打印分组数据
     */
    class PrintGroupOrderTask extends AsyncTask<List<Kvd>, Void, Boolean> {
        @Override
        protected Boolean doInBackground(List<Kvd>... params) {
            // Sends all grouped rows as one kitchen ticket, taking checkno and tab_no from the
            // first row and the quantities from allqty.
            try {
                SetKitchenPrintData kitchenPrint = new SetKitchenPrintData(KvdPrintActivity.this);
                // An empty group list sends nothing.
                if (params[0].size() != 0) {
                    DbService.SendInfoToKitchenPrinter(kitchenPrint.getKVDPrintKitchenData(SetPrintDataUtils.PrinterSelect.netprinter,
                            params[0].get(0).getCheckno(), params[0].get(0).getTab_no(),
                            orderFromKvdList(params[0], false), false, "1", false, KvdPrintActivity.this, params[0].size(), params[0].size())
                            , DiSettings.kvdPrintKitLocation);
                }
                // Rows are marked printed after the send, so this runs even when there is nothing
                // to send, but not when the send throws.
                dboh.updateKVDPrintOrderSetKvdPrint();
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {

            }
        }
    }

    /**
     * 出单
     */
    class FinishOrderTask extends AsyncTask<List<Kvd>, Void, Boolean> {
        @Override
        protected Boolean doInBackground(List<Kvd>... params) {
            // tpsize is the 1-based position of the current row and is passed with the total, so
            // three rows are sent as 1 of 3, 2 of 3 and 3 of 3.
            int tpsize = 0;
            try {
                for (Kvd kvd : params[0]) {
                    tpsize++;
                    // For a here row, every stored row with the same table and desen is finished,
                    // and the ticket carries the tapped row's aggregated allqty. For a togo row,
                    // only that row is finished, with its own qty.
                    if (kvd.getOrdtype().equals("HERE")) {
                        /////找到所有的TAB，库里面desen一样的
                        List<Kvd> allkvd = dboh.findKVDPrintOrderHereBYKVDTabNoAndDesen(kvd.getTab_no(), kvd.getDesen(), kvd.getDesen());
                        // If no stored row matches, nothing is marked or printed for this row,
                        // although tpsize still counts it.
                        if (allkvd.size() != 0) {
                            for (Kvd k : allkvd) {
                                // Each row is marked on the server by autoid and location and
                                // locally by guid before the send. A TcpException therefore leaves
                                // the earlier marks in place and skips the remaining rows.
                                KvdDao.updateOrder(k.getAutoid(), k.getLocation());//数据库的将打印为1
                                dboh.updateKVDPrintOrderSetPackStatusByguid(k.getGuid());
                            }
                            List<Kvd> allKvdOrder = new ArrayList<>();
                            allKvdOrder.add(kvd);
                            SetKitchenPrintData kitchenPrint = new SetKitchenPrintData(KvdPrintActivity.this);
                            DbService.SendInfoToKitchenPrinter(kitchenPrint.getKVDPrintKitchenData(SetPrintDataUtils.PrinterSelect.netprinter,
                                    allkvd.get(0).getCheckno(), allkvd.get(0).getTab_no(),
                                    orderFromKvdList(allKvdOrder, false), false, "1", true, KvdPrintActivity.this, tpsize, params[0].size())
                                    , DiSettings.kvdPrintKitLocation);
                        }
                    } else {
                        KvdDao.updateOrder(kvd.getAutoid(), kvd.getLocation());//数据库的将打印为1
                        dboh.updateKVDPrintOrderSetPackStatusByguid(kvd.getGuid());
                        List<Kvd> allKvdOrder = new ArrayList<>();
                        allKvdOrder.add(kvd);
                        SetKitchenPrintData kitchenPrint = new SetKitchenPrintData(KvdPrintActivity.this);
                        DbService.SendInfoToKitchenPrinter(kitchenPrint.getKVDPrintKitchenData(SetPrintDataUtils.PrinterSelect.netprinter,
                                kvd.getCheckno(), kvd.getTab_no(),
                                orderFromKvdList(allKvdOrder, true), false, "1", true, KvdPrintActivity.this, tpsize, params[0].size())
                                , DiSettings.kvdPrintKitLocation);
                    }
                }
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Only a successful run reloads the group lists. The popup contents are not reloaded
            // here.
            if (result) {
                updateHereTogoData();
            }
        }
    }

    /**
     * 定时获取网络端数据
     */
    private class SendDataToNetworkOrderTask extends AsyncTask<String, Void, List<Map<String, Object>>> {

        @Override
        protected List<Map<String, Object>> doInBackground(String... params) {
            // Starts with an empty list, so when the server flag is off the loop below converts
            // nothing and an empty list is stored.
            List<Map<String, Object>> orderList = new ArrayList<>();
            try {
                if (DiSettings.Auto_Connect_Server) {//连接服务器成功
                    String location = "";
                    // When the coordination checkbox setting is on, an empty location is passed;
                    // otherwise the configured KVD location is passed.
                    if (!DiSettings.set_kvd_checkbox_coordination) {//勾选了即为空
                        location = DiSettings.set_kvd_location;
                    }
                    orderList = KvdDao.showOrderList(location, "KVD3", "0", "", false);
                    dateTime = KvdDao.findTime();
                } else {
                    ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again) + "\n");
                }
                // Each map value is turned into text with + "", so a missing key becomes the
                // string "null" rather than null.
                List<Kvd> result = new ArrayList<>();
                for (int i = 0; i < orderList.size(); i++) {
                    Kvd kvd = new Kvd();
                    kvd.setGuid(orderList.get(i).get("guid") + "");
                    kvd.setAutoid(orderList.get(i).get("autoid") + "");
                    kvd.setCheckno(orderList.get(i).get("checkno") + "");
                    kvd.setTab_no(orderList.get(i).get("tab_no") + "");
                    kvd.setOrdtype(orderList.get(i).get("ordtype") + "");
                    kvd.setCode(orderList.get(i).get("code") + "");
                    kvd.setDesc(orderList.get(i).get("desc") + "");
                    kvd.setQty(orderList.get(i).get("qty") + "");
                    kvd.setBarcode(orderList.get(i).get("barcode") + "");
                    kvd.setLocation(orderList.get(i).get("location") + "");
                    kvd.setDeptname(orderList.get(i).get("deptname") + "");
                    kvd.setDate(orderList.get(i).get("date") + "");
                    kvd.setOptdes(orderList.get(i).get("optdes") + "");
                    kvd.setMemo(orderList.get(i).get("memo") + "");
                    kvd.setDsp_qty(orderList.get(i).get("dsp_qty") + "");
                    kvd.setDsp_desc(orderList.get(i).get("dsp_desc") + "");
                    kvd.setDsp_tabid(orderList.get(i).get("dsp_tabid") + "");
                    kvd.setDesen(orderList.get(i).get("desen") + "");
                    result.add(kvd);
                }
                // Runs even when the fetch returned nothing, in which case an empty list is
                // passed.
                dboh.insertKvdPrint(result, 1);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again) + "\n");
            }
            // The returned list is not used by onPostExecute; finishing the task is what triggers
            // the refresh.
            return orderList;
        }

        @Override
        protected void onPostExecute(List<Map<String, Object>> result) {
            //更新Notgroup
            updateNotGroupData();

        }
    }

    public String kvd_mode_string() {
        // Maps set_kvd_mode to an entry of the kvd_mode array: bill gives 1, standard 0,
        // synchronous 2 and "Kvd print mode" 3. This only happens when db_charset is gbk, big5 or
        // GB2312, compared without regard to case; any other mode or charset returns "". For
        // example, standard with UTF-8 returns "".
        if (DiSettings.set_kvd_mode.equalsIgnoreCase("bill")) {
            if (DiSettings.db_charset.equalsIgnoreCase("gbk")) {
                return getResources().getStringArray(R.array.kvd_mode)[1];
            } else if (DiSettings.db_charset.equalsIgnoreCase("big5")) {
                return getResources().getStringArray(R.array.kvd_mode)[1];
            } else if (DiSettings.db_charset.equalsIgnoreCase("GB2312")) {
                return getResources().getStringArray(R.array.kvd_mode)[1];
            }
        } else if (DiSettings.set_kvd_mode.equalsIgnoreCase("standard")) {
            if (DiSettings.db_charset.equalsIgnoreCase("gbk")) {
                return getResources().getStringArray(R.array.kvd_mode)[0];
            } else if (DiSettings.db_charset.equalsIgnoreCase("big5")) {
                return getResources().getStringArray(R.array.kvd_mode)[0];
            } else if (DiSettings.db_charset.equalsIgnoreCase("GB2312")) {
                return getResources().getStringArray(R.array.kvd_mode)[0];
            }
        } else if (DiSettings.set_kvd_mode.equalsIgnoreCase("synchronous")) {
            if (DiSettings.db_charset.equalsIgnoreCase("gbk")) {
                return getResources().getStringArray(R.array.kvd_mode)[2];
            } else if (DiSettings.db_charset.equalsIgnoreCase("big5")) {
                return getResources().getStringArray(R.array.kvd_mode)[2];
            } else if (DiSettings.db_charset.equalsIgnoreCase("GB2312")) {
                return getResources().getStringArray(R.array.kvd_mode)[2];
            }
        } else if (DiSettings.set_kvd_mode.equalsIgnoreCase("Kvd print mode")) {
            if (DiSettings.db_charset.equalsIgnoreCase("gbk")) {
                return getResources().getStringArray(R.array.kvd_mode)[3];
            } else if (DiSettings.db_charset.equalsIgnoreCase("big5")) {
                return getResources().getStringArray(R.array.kvd_mode)[3];
            } else if (DiSettings.db_charset.equalsIgnoreCase("GB2312")) {
                return getResources().getStringArray(R.array.kvd_mode)[3];
            }
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the local database, closes the popup if it is open and removes the pending timer
        // callback, so no further fetch is scheduled.
        if (dboh != null) {
            dboh.close();
        }
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        mHandler.removeCallbacks(mRunnable);
    }
}
