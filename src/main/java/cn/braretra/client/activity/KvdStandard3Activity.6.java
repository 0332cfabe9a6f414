package cn.braretra.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.braretra.client.dao.KvdDao;
import cn.braretra.client.dao.KvdSHttp;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class KvdStandard3Activity extends BaseFragmentActivity implements View.OnClickListener {
    private Button kvd_close_btn;//退出
    //初始化kvd数据库
    private DoBusinessOpenHelper dboh;
    //四个数据集合
    private List<Map<String, Object>> hereData;
    private List<Map<String, Object>> deliveryData;
    private List<Map<String, Object>> unFireData;
    private List<Map<String, Object>> togoData;
    private ListView hereView;
    private Activity activity;
    private int adapterPosition = -1;
    //List Adapter
    private slowAdapter adapter;
    private fastAdapter adapter2;
    private fastSlowAdapter adapter3;
    private slowAdapter unfireAdapter;

    private Handler handler = new Handler();
    private String autoid = "";
    private List<String> autoidList = new ArrayList<>();
    public boolean history = false;//变量-历史单
    private int runrestart = 0;
    private PopupWindow mOrderActionPopupWindow;
    private PopupWindow mOrderActionQtyPopupWindow;
    private Button btn_kvd_open_table;
    private TextView kvd_name;
    private Button kvd_print_open_report;
    private Button kvd_slow_all_btn;
    private Button kvd_slowfast_all_btn;
    private Button kvd_fast_all_btn;
    private Button slowBtn;
    private Button slowFastBtn;
    private Button fastBtn;
    private EditText tabnoInputEditText;
    private FindCheckNumTask findCheckNumTask;
    private int scrolledX = 0;
    private int scrolledY = 0;
    private Button btn_kvd_out_time_report;
    private int nowTime = 0;

    /**
     * Rebuilds all four order lists from the database; synchronized so two refreshes can't
     * interleave their clear and addAll steps on the shared lists. The lists are built locally
     * first, so the adapters' lists are only emptied once the new rows are ready.
     */
    public synchronized void findDB2() {
        List<Map<String, Object>> hereList = new ArrayList<>();
        List<Map<String, Object>> deliveryList = new ArrayList<>();
        List<Map<String, Object>> unFireList = new ArrayList<>();
        List<Map<String, Object>> togoList = new ArrayList<>();

        // The numeric types 1 to 4 fill here, delivery, unfire and togo in that order; the history
        // flag only reaches the queries in the else branch.
        if (DiSettings.set_no_type_sort) {
            if (DiSettings.set_kvd3_no_gc) {
                hereList.addAll(dboh.findKvdOrdtypeListMap_no_gc(1, DiSettings.set_kvd_location));
                deliveryList.addAll(dboh.findKvdOrdtypeListMap_no_gc(2, DiSettings.set_kvd_location));
                unFireList.addAll(dboh.findKvdOrdtypeListMap_no_gc(3, DiSettings.set_kvd_location));
                togoList.addAll(dboh.findKvdOrdtypeListMap_no_gc(4, DiSettings.set_kvd_location));

                // Child rows are fetched once and attached to their parent rows in all four lists.
                List<Map<String, Object>> gcList = dboh.findKvdOrdtypeListMap_gc(DiSettings.set_kvd_location);
                setGcList(hereList, gcList);
                setGcList(deliveryList, gcList);
                setGcList(unFireList, gcList);
                setGcList(togoList, gcList);
            } else {
                hereList.addAll(dboh.findKvdOrdtypeListMap0815(1, DiSettings.set_kvd_location));
                deliveryList.addAll(dboh.findKvdOrdtypeListMap0815(2, DiSettings.set_kvd_location));
                unFireList.addAll(dboh.findKvdOrdtypeListMap0815(3, DiSettings.set_kvd_location));
                togoList.addAll(dboh.findKvdOrdtypeListMap0815(4, DiSettings.set_kvd_location));
            }
        } else {
            hereList.addAll(dboh.findKvdOrdtypeListMap2(history, "HERE", DiSettings.set_kvd_location));
            togoList.addAll(dboh.findKvdOrdtypeListMap2(history, "DELIVERY", DiSettings.set_kvd_location));
            deliveryList.addAll(dboh.findKvdOrdtypeListMap315(history, "TOGO", DiSettings.set_kvd_location));
            unFireList.addAll(dboh.findKvdOrdtypeListMap3152(history, "TOGO", DiSettings.set_kvd_location));
        }
        boolean set_kvd3_no_gc = DiSettings.set_kvd3_no_gc;

        //刷新订单集合
        togoData.clear();
        togoData.addAll(togoList);
        deliveryData.clear();
        deliveryData.addAll(deliveryList);
        hereData.clear();
        hereData.addAll(hereList);
        unFireData.clear();
        unFireData.addAll(unFireList);
        //刷新订单集合end
        // UI线程更新订单
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //如果已经定位到某个页面的时候
                if (adapterPosition > 5 && hereView != null && hereView.getCount() > 5) {
                    hereView.setSelection(adapterPosition - 2);
                    hereView.smoothScrollToPosition(adapterPosition - 2);
                }
                adapter.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
                adapter3.notifyDataSetChanged();
                unfireAdapter.notifyDataSetChanged();
                // Runs after the jump above, so the saved list position (scrolledX) and pixel
                // offset (scrolledY) decide the final scroll.
                hereView.setSelectionFromTop(scrolledX, scrolledY);
            }
        });
        Log.i("test", "hereData");
    }

    /**
     * Adds each child whose fatherguid equals a row's guid to that row's "gcList", creating the
     * list on first match. Rows or children with a null or empty id never match. Example: row guid
     * "A" with two children of fatherguid "A" ends with a gcList of size 2. Any exception is
     * logged and stops the remaining matching.
     */
    private void setGcList(List<Map<String, Object>> hereList, List<Map<String, Object>> gcList) {
        try {
            for (Map map : hereList) {
                for (Map itemMap : gcList) {
                    if (map.get("guid") != null && !map.get("guid").toString().equals("") && itemMap.get("fatherguid") != null && !itemMap.get("fatherguid").toString().equals("")) {
                        if (map.get("guid").toString().equals(itemMap.get("fatherguid").toString())) {
                            if (map.get("gcList") == null) {
                                List<Map<String, Object>> mapList = new ArrayList<>();
                                mapList.add(itemMap);
                                map.put("gcList", mapList);
                            } else {
                                List<Map<String, Object>> mapList = (List<Map<String, Object>>) map.get("gcList");
                                mapList.add(itemMap);
                                map.put("gcList", mapList);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 更新订单状态
     * @param type   分类ID
     * @param autoid 当前点击的订单ID
     */
    public void updateMenus(String type, String autoid) {
        // With coordination off the status written is always "KVDDONE"; with it on the type itself
        // is written. Any type other than FAST or SLOWFAST goes to the pack status, and a null
        // type throws.
        if (!DiSettings.set_kvd_checkbox_coordination) {
            if (type.equals("FAST")) {
                dboh.updateKvdFasttatus(autoid, "KVDDONE", DiSettings.set_kvd_checkbox_coordination);
            } else if (type.equals("SLOWFAST")) {
                dboh.updateKvdSlowfaststatus(autoid, "KVDDONE", DiSettings.set_kvd_checkbox_coordination);
            } else {
                dboh.updateKvdPackstatus(autoid, "KVDDONE", DiSettings.set_kvd_checkbox_coordination);
            }
        } else {
            if (type.equals("FAST")) {
                dboh.updateKvdFasttatus(autoid, type, DiSettings.set_kvd_checkbox_coordination);
            } else if (type.equals("SLOWFAST")) {
                dboh.updateKvdSlowfaststatus(autoid, type, DiSettings.set_kvd_checkbox_coordination);
            } else {
                dboh.updateKvdPackstatus(autoid, type, DiSettings.set_kvd_checkbox_coordination);
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch resets the idle counter.
        nowTime = 0;
        return super.dispatchTouchEvent(ev);//重写此方法
    }

    /**
     * Builds one numbered button per unit of qty, four per row. Example qty 9: rows 1-4 and 5-8,
     * then 9, the back button and two invisible fillers. Example qty 6.5: row 1-4, then 5, 6, a
     * "6.5" button and back.
     */
    private void showKvdOrderQtyDialog(View convertView, final Double qty, final String pack) {
            // The pending timer is stopped while the popup is open; every button click posts it
            // again after 10 s.
            handler.removeCallbacks(runnable);
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = layoutInflater.inflate(R.layout.kvd_order_qty, null);
        //动态生成按钮
        final LinearLayout layout = (LinearLayout) mView.findViewById(R.id.kvd_order_qty_layout);

        //布局params
        //纵向外边距
        LinearLayout.LayoutParams VID_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        VID_params.setMargins(10, 3, 10, 3);
        //横向外边距
        LinearLayout.LayoutParams HOR_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        HOR_params.weight = 1;

        int buttonIndex = 1;//用于生成btn的text
        //4个一行
        for (int i = 0; i < (int) (qty / 4); i++) {
            //添加column
            LinearLayout layouth = new LinearLayout(this);
            layouth.setOrientation(LinearLayout.HORIZONTAL);
            layouth.setLayoutParams(VID_params);
            /*根据订单数量添加按钮*/
            for (int j = 0; j < 4; j++) {
                //添加按钮
                final Button button = new Button(this);
                button.setText(buttonIndex + "");
                buttonIndex += 1;
                button.setLayoutParams(HOR_params);
                button.setTextColor(Color.BLACK);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //重新计时
                            handler.postDelayed(runnable, 10 * 1000);
                        if (DiSettings.items_not_merged2) {
                            updateCleanQty(button, convertView, qty);
                        } else {
                            double number = Double.parseDouble(button.getText().toString());
                            new FinishOrderTask().execute(number);
                        }
                    }
                });
                layouth.addView(button);
            }
            layout.addView(layouth);
        }
        // Whole units left after the full rows, e.g. 9 gives 1.
        int tmRow = (int) (qty - (int) (qty / 4) * 4);//剩余n个
        //剩余个数的View
        LinearLayout layouth = new LinearLayout(this);
        layouth.setOrientation(LinearLayout.HORIZONTAL);
        layouth.setLayoutParams(VID_params);
        //添加按钮
        for (int j = 0; j < tmRow; j++) {
            //添加按钮
            final Button button = new Button(this);
            button.setText(buttonIndex + "");
            buttonIndex += 1;
            button.setLayoutParams(HOR_params);
            button.setTextColor(Color.BLACK);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //重新计时
                        handler.postDelayed(runnable, 10 * 1000);
                    if (DiSettings.items_not_merged2) {
                        updateCleanQty(button, convertView, qty);
                    } else {
                        double number = Double.parseDouble(button.getText().toString());
                        new FinishOrderTask().execute(number);//需要进行刷新
                    }
                }
            });
            layouth.addView(button);
        }
        //如果是小数，添加对应小数按钮
        if (qty != (qty.intValue())) {
            tmRow += 1;
            //添加按钮
            final Button button = new Button(this);
            button.setText(qty + "");
            button.setLayoutParams(HOR_params);
            button.setTextColor(Color.BLACK);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //重新计时
                        handler.postDelayed(runnable, 10 * 1000);
                    if (DiSettings.items_not_merged2) {
                        updateCleanQty(button, convertView, qty);
                    } else {
                        double number = Double.parseDouble(button.getText().toString());
                        new FinishOrderTask().execute(number);
                    }
                }
            });
            layouth.addView(button);
        }
        //添加返回按钮
        Button out_btn = new Button(this);
        out_btn.setText(getString(R.string.back));
        out_btn.setTextColor(Color.BLACK);
        out_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新计时
                    handler.postDelayed(runnable, 10 * 1000);
                if (mOrderActionQtyPopupWindow.isShowing()) {
                    mOrderActionQtyPopupWindow.dismiss();
                }
            }
        });
        // Keeps numbering in step for the filler buttons; their labels are never shown.
        buttonIndex += 1;
        out_btn.setLayoutParams(HOR_params);
        layouth.addView(out_btn);
        //补全第一行
        for (int i = 0; i < 3 - tmRow; i++) {
            //添加按钮
            final Button button = new Button(this);
            button.setText(buttonIndex + "");
            buttonIndex += 1;
            button.setLayoutParams(HOR_params);
            button.setTextColor(Color.BLACK);
            button.setVisibility(View.INVISIBLE);
            layouth.addView(button);
        }
        layout.addView(layouth);
        //初始化
        mOrderActionQtyPopupWindow = new PopupWindow(mView, myScreenInfo.pxW / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mOrderActionQtyPopupWindow.showAsDropDown(convertView);
    }


    /**
     * Stores the chosen label as the cleaned qty of the current autoid. Only when the label equals
     * the total (e.g. "6.5" for 6.5) is the item marked done.
     */
    public void updateCleanQty(Button button, View convertView, Double qty) {
        dboh.updateKvdCleanQty(autoid, button.getText().toString());
                // qty is unboxed here, so this is a numeric comparison, not a reference check.
                if (qty == Double.parseDouble(button.getText()+"")) {
                    TextView submit_name = (TextView) convertView.findViewById(R.id.kvd_name);
                    // 动态修改字体颜色
                    submit_name.setTextColor(Color.RED);
                    submit_name.setTag("1");// 状态变为选中状态
                    // The status write runs on its own thread, so findDB2 below may read before it
                    // finishes.
                    new Thread() {
                        @Override
                        public void run() {
                            dboh.updateKvdOrderStatus(autoid);// 更新数据库
                        }
                    }.start();
                if (DiSettings.show_orderlist_when_scan_barcode) {
                    Kvd kvdByAutoid = dboh.getKvdByAutoid2(autoid);//更新完成后刷新checkno
                    removeFragmentDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("checkno", kvdByAutoid.getCheckno());
                    showFragmentDialog(56, bundle);
                }
            }

        // Refreshes on the calling thread; findDB2 posts the adapter updates itself.
        findDB2();
        updateView();//更新数据
        if (mOrderActionQtyPopupWindow.isShowing()) {
            mOrderActionQtyPopupWindow.dismiss();
        }
    }

    /**
     * 订单操作弹窗
     */
    private void showKvdOrderOKDialog(View convertView) {
            // Stops the timer while this popup is open.
            handler.removeCallbacks(runnable);
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = layoutInflater.inflate(R.layout.kvd_order_ok, null);

        //获取按钮对象
        Button ok_btn = (Button) mView.findViewById(R.id.kvd_order_ok);
        Button exit_btn = (Button) mView.findViewById(R.id.kvd_order_exit);
        Button cancel_btn = (Button) mView.findViewById(R.id.kvd_order_cancel);

        //添加按钮事件
        mView.findViewById(R.id.kvd_order_ok).setOnClickListener(this);
        mView.findViewById(R.id.kvd_order_cancel).setOnClickListener(this);
        mView.findViewById(R.id.kvd_order_exit).setOnClickListener(this);

        // Square buttons one ninth of screen width, e.g. 1080 px gives 120 px.
        int height = (myScreenInfo.pxW / 3) / 3;
        ok_btn.setWidth(height);
        ok_btn.setHeight(height);

        exit_btn.setWidth(height);
        exit_btn.setHeight(height);

        cancel_btn.setWidth(height);
        cancel_btn.setHeight(height);

        //初始化
        mOrderActionPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mOrderActionPopupWindow.showAsDropDown(convertView);
    }

    public void restart() {
        runrestart = 0;
        // Relaunches this app's own start screen; CLEAR_TOP drops activities above it, and
        // finishing first takes this one out of the back stack.
        final Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
    }

    /**
     * 切换语言
     */
    public void ResetViewLang() {
        // Switches between menu language "1" and "2", stores both the preference and the in-memory
        // flags, then applies the locale.
        final Intent intent = new Intent("cn.braretra.client.language");
        //记录第一及第二语言
        boolean first_two = DiApplication.getPrefMenuLang().equals("1");
        // Stays null when switching back to "1" unless the app language is "en".
        Locale m_locale = null;
        if (first_two) {
            m_locale = Locale.TAIWAN;//繁体
            DiApplication.setPrefMenuLang("2");
            DiSettings.putString("pref_menu_languages", "2");
            DiSettings.putBoolean("set_kvd_default_lang", false);
            DiSettings.set_kvd_default_lang = false;
            DiSettings.putBoolean("set_kvd_langs_two", true);
            DiSettings.set_kvd_langs_two = true;
        } else {
            //如果是英文，则切换为美式英语
            if ("en".equals(DiApplication.getPrefAppLang()))
                m_locale = Locale.US;
            DiApplication.setPrefMenuLang("1");
            DiSettings.putString("pref_menu_languages", "1");
            DiSettings.putBoolean("set_kvd_default_lang", true);
            DiSettings.set_kvd_default_lang = true;
            DiSettings.putBoolean("set_kvd_langs_two", false);
            DiSettings.set_kvd_langs_two = false;
        }

        /**
         * 设置完成后，调用一下更新文字数据方法,并发送广播通知设置语言
         */
        switchLanguage(m_locale);
        buttonLangInit();//切换底部按钮文字
        updateView();//切换listview语言
        //发送广播通知更换语言
        sendBroadcast(intent);
    }

    /**
     * 切换语言功能
     */
    public void switchLanguage(Locale locale) {
        // Changes the locale on this Resources' configuration in place.
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        config.locale = locale;
        resources.updateConfiguration(config, dm);
    }

    /**
     * 底部按钮的多语言实现
     */
    public void buttonLangInit() {
        kvd_slow_all_btn.setText(getString(R.string.kvd_list_all_complete));
        kvd_slowfast_all_btn.setText(getString(R.string.kvd_list_all_complete));
        kvd_fast_all_btn.setText(getString(R.string.kvd_list_all_complete));
        slowBtn.setText(getString(R.string.kvd_all_complete));
        kvd_close_btn.setText(getString(R.string.close));
        kvd_print_open_report.setText(getString(R.string.kvd_history_btn));
        slowFastBtn.setText(getString(R.string.kvd_all_complete));
        fastBtn.setText(getString(R.string.kvd_all_complete));
        btn_kvd_open_table.setText(getString(R.string.list));
        Button btn_find_billlist = (Button) findViewById(R.id.btn_find_billlist);
        btn_find_billlist.setText(getString(R.string.ok));
        btn_kvd_out_time_report.setText(getString(R.string.timeoutreport));
    }

    /**
     * 更新视觉，订单业务逻辑
     *
     * @param isSelectedTag 1代表已完成状态，非1代表需要执行完成操作
     * @param submit_name   菜名文本
     * @param timeUse KVD耗时
     * @param kvd         订单实体
     */
    public void redMenu(String isSelectedTag, TextView submit_name, TextView timeUse, Kvd kvd) {
        // Local list of all autoids merged into this row; it hides the field of the same name.
        List<String> autoidList = kvd.getAutoidList();
        // Tag "1" marks the row done; clicking again undoes it and clears every merged autoid's
        // status.
        if (!StringUtils.isEmpty(isSelectedTag) && isSelectedTag.equals("1")) {    // 如果再次点击,则变成未处理状态(代表误操作)
            if (StringUtils.txtToInt(timeUse.getText() + "") > StringUtils.txtToInt(DiSettings.set_kvd_timeout))
                submit_name.setTextColor(Color.parseColor("#000000"));//字体颜色黑色
            else
                //字体颜色黑色
                submit_name.setTextColor(Color.BLACK);
            submit_name.setTag("");//标识
            for (int j = 0; j < autoidList.size(); j++) {// 更新订单状态
                dboh.updateKvdOrderStatusCancel(autoidList.get(j));
            }
        } else {// 未处理状态,则表示处理完毕
            submit_name.setTextColor(Color.RED);
            submit_name.setTag("1");// 状态变为选中状态
            for (int j = 0; j < autoidList.size(); j++) {// 更新订单状态
                dboh.updateKvdOrderStatus(autoidList.get(j));
            }
        }
    }

    /**
     * 根据tabno，查找checkno
     */
    class FindCheckNumTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... tabno) {
            try {
                //使用port模式或局域网模式
                if (DiSettings.Web_Service_Port) {
                    return KvdSHttp.findCheckNumByTabno(tabno[0]);
                } else {
                    return KvdDao.findCheckNumByTabno(tabno[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        protected void onPostExecute(String checkno) {
            // Drops the reference so the field no longer points at a finished task.
            findCheckNumTask = null;
            if (TextUtils.isEmpty(checkno)) {
                ToastUtils.showFailure(KvdStandard3Activity.this, R.string.not_found_checknum);
            } else {
                //关闭键盘
                closeInputKeybor(tabnoInputEditText);

                //清空编辑框
                tabnoInputEditText.setText("");
                //显示窗口
                removeFragmentDialog();
                Bundle bundle = new Bundle();
                bundle.putString("checkno", checkno);
                showFragmentDialog(56, bundle);
            }
        }
    }
}
