/*
 * Shows a table's fired dishes with checkboxes next to a list of rush reasons kept in the local
 * database, and sends a rush notice for the checked dishes. onCreate loads the table's orders from
 * DiApplication, drops unfired ones, and seeds six default reasons when the reason table is empty.
 * The reason list, the dialog and the Advanced panel add, edit or delete reasons, with
 * lastPosition and actionType as the shared state that links a click to the dialog's OK handler.
 * Submitting a reason goes through CuiResult. When the server connection is on, CuiResult queues
 * CuiOrderTask to print one slip per kitchen location; otherwise it prints one slip to the first
 * stored printer. In both cases it returns the reason with result code 44 and finishes.
 */
package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Printer;
import cn.braretra.client.model.Reason;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.UpdateOrder;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CuiOrderActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ListView CuiOrderListView;
    private ListView FiredOrderListView;
    private List<Map<String, Object>> mData;
    /**
     * Reason rows from querycuiorderList, each a map read by its "id" and "content" keys; the list
     * is reloaded after every add, edit or delete.
     */
    private List<Map<String, Object>> mData2;
    private Button editbtn, delebtn, addbtn, custombtn;
    private Button Advanced, SelectAll;
    /**
     * Index into mData2 of the highlighted reason, with -1 meaning none. It starts at 0, so the
     * first reason is already selected on entry and the yes button works without a tap.
     */
    private int lastPosition = 0;
    private LinearLayout layout_btns;
    private TextView title;
    private EditText edit;
    private Button mYesButton;
    private Button mNoButton;
    private InformationLoginOpenHelper mDb;
    private Order mOrder;
    private String tableNo;
    /**
     * The table's fired orders, each carrying its own checked flag; both adapters and both print
     * paths read this list.
     */
    private List<Order> orders_fired = new ArrayList<Order>();
    /**
     * Checked orders collected by IsprintfCui for the server path; getAllLaction and CuiOrderTask
     * read it.
     */
    private List<Order> printforders = new ArrayList<Order>();
    /**
     * Whether the Advanced panel with the add, edit, delete and custom buttons is shown.
     */
    private boolean btns_flag = false;
    /**
     * Set by onClick before the dialog opens: 1 add, 3 custom, 4 edit; 2 is set by delete, which
     * opens no dialog.
     */
    private int actionType = 0;
    /**
     * Location filters for the server path: "X" first, then each distinct location character.
     */
    private List<String> locationList = new ArrayList<String>();
    private boolean chineseMenu = "1".equals(DiApplication.getPrefMenuLang());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cui_order_list);

        // The intent must carry a "bundle" extra, a "guid" extra and at least one order for
        // floorNum and tableNo, because getParcelable, kitschOrderGuid.equals and get(0) run on
        // them unchecked.
        Intent intent = this.getIntent();
        Bundle bundle = new Bundle();
        bundle = intent.getBundleExtra("bundle");
        Order order = (Order) bundle.getParcelable("order");
        tableNo = intent.getStringExtra("tableNo");
        String kitschOrderGuid = intent.getStringExtra("guid");
        orders_fired.addAll(DiApplication.getOrders(intent.getStringExtra("floorNum"), tableNo));
        // mOrder is taken before unfired orders are removed, so CuiResult still has an order to
        // use when none of the table's orders are fired.
        mOrder = orders_fired.get(0);

        // Pre-checks the order whose guid was passed in, but only when its isonkitchen is above 0
        // and the guid isn't "no"; the value "no" turns preselection off.
        for (Order orderinfo : orders_fired) {
            if (orderinfo.getIsonkitchen() > 0 && !kitschOrderGuid.equals("no")) {
                if (orderinfo.getGuid().equals(kitschOrderGuid)) {
                    orderinfo.setChecked(true); //未出单的菜品不能勾选
                }
            }
        }

        clearnofired();  //删除尚未出单的菜品
        mDb = new InformationLoginOpenHelper(this.getApplicationContext());
        initview();
        mData = getData();
        mData2 = mDb.querycuiorderList();
        // An empty reason table is seeded with six default reasons from string resources and then
        // read again, so mData2 carries their database ids.
        if (mData2.size() < 1) {
            mDb.addCuiorder(getString(R.string.cui_urgent));
            mDb.addCuiorder(getString(R.string.cui_wait));
            mDb.addCuiorder(getString(R.string.cui_hurry));
            mDb.addCuiorder(getString(R.string.cui_now));
            mDb.addCuiorder(getString(R.string.cui_do_not_make));
            mDb.addCuiorder(getString(R.string.cui_go));
            mData2 = mDb.querycuiorderList();
        }

        // Both adapters read mData2 and orders_fired directly, so replacing or changing those
        // lists and calling notifyDataSetChanged is enough to redraw.
        final MyAdapter adapter = new MyAdapter(this);
        CuiOrderListView.setAdapter(adapter);
        FiredAdapter fired = new FiredAdapter(this);
        FiredOrderListView.setAdapter(fired);

    }

    /**
     * 删除未出单的菜品
     */
    private void clearnofired() {
        // Counts unfired orders first, then removes one per pass, each time at the last unfired
        // index found by clearnogired_2. Example: fired flags T,F,T,F give a count of 2; index 3
        // goes first, then index 1, leaving the two fired orders.
        int count = 0;
        for (int i = 0; i < orders_fired.size(); i++) {
            if (!orders_fired.get(i).isFired()) {
                count++;
            }
        }
        for (int j = 0; j < count; j++) {
            int temp = clearnogired_2();
            orders_fired.remove(temp);
        }
    }

    /**
     * Returns the highest index of an unfired order, or 0 when there is none. clearnofired calls
     * it only as many times as there are unfired orders, so a match is always found.
     */
    private int clearnogired_2() {
        int temp = 0;
        for (int i = 0; i < orders_fired.size(); i++) {
            if (!orders_fired.get(i).isFired()) {
                temp = i;
            }
        }
        return temp;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDb != null) {
            mDb.close();
        }
    }

    private void initview() {
        layout_btns = (LinearLayout) findViewById(R.id.cui_order_btns);
        // The management buttons start hidden and appear only after the Advanced button toggles
        // btns_flag.
        layout_btns.setVisibility(View.GONE);

        addbtn = (Button) findViewById(R.id.cui_order_add);
        delebtn = (Button) findViewById(R.id.cui_order_dele);
        custombtn = (Button) findViewById(R.id.cui_order_custom);
        editbtn = (Button) findViewById(R.id.cui_order_edit);
        Advanced = (Button) findViewById(R.id.cui_order_advanced);
        SelectAll = (Button) findViewById(R.id.cui_order_select_all);
        title = (TextView) findViewById(R.id.cui_order_title);
        title.setText(getString(R.string.cui));
        mYesButton = (Button) findViewById(R.id.yes_edit_button);
        mNoButton = (Button) findViewById(R.id.no_edit_button);
        CuiOrderListView = (ListView) findViewById(R.id.cui_order_listview);
        FiredOrderListView = (ListView) findViewById(R.id.cui_fired_order_listview);


        Advanced.setOnClickListener(this);
        addbtn.setOnClickListener(this);
        delebtn.setOnClickListener(this);
        custombtn.setOnClickListener(this);
        editbtn.setOnClickListener(this);
        mYesButton.setOnClickListener(this);
        mNoButton.setOnClickListener(this);
        SelectAll.setOnClickListener(this);

        CuiOrderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Reason reason = (Reason) view.getTag();
                lastPosition = position;
                ((MyAdapter) CuiOrderListView.getAdapter()).notifyDataSetChanged();
            }
        });

        FiredOrderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                orders_fired.get(position).setChecked(!orders_fired.get(position).isChecked());
                if (orders_fired.get(position).getIsdinner() == 1 && orders_fired.get(position).getGuid() != null) {
                    zicai(orders_fired.get(position).getGuid(), orders_fired.get(position).isChecked());
                }
                ((FiredAdapter) FiredOrderListView.getAdapter()).notifyDataSetChanged();
            }
        });

    }

    /**
     * Sets the given checked state on each order whose fatherguid equals the parent guid, so
     * children follow the parent; orders with a null fatherguid are skipped.
     */
    private void zicai(String string, boolean checked) {
        for (int j = 0; j < orders_fired.size(); j++) {
            if (orders_fired.get(j).getFatherguid() != null && orders_fired.get(j).getFatherguid() != "" && orders_fired.get(j).getFatherguid().equals(string)) {
                orders_fired.get(j).setChecked(checked);
            }
        }
    }

    private List<Map<String, Object>> getData() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("title", "G1");
        map.put("info", "google 1");
        list.add(map);

        map = new HashMap<String, Object>();
        map.put("title", "G2");
        map.put("info", "google 2");
        list.add(map);

        map = new HashMap<String, Object>();
        map.put("title", "G3");
        map.put("info", "google 3");
        list.add(map);

        return list;
    }

    public void showInfo(String str) {
        new AlertDialog.Builder(this)
                .setTitle("我的listview" + str)
                .setMessage("介绍...")
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        }).show();

    }

    /**
     * Inverts every order's check rather than checking them all: a checked and an unchecked dish
     * become unchecked and checked.
     */
    private void selectAll() {
        for (int i = 0; i < orders_fired.size(); i++) {
            orders_fired.get(i).setChecked(!orders_fired.get(i).isChecked());
        }
        ((FiredAdapter) FiredOrderListView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The click sound plays for every button handled below, before the switch picks the
        // action.
        DiApplication.getInstance(this.getApplicationContext()).playClickSound();
        switch (v.getId()) {
            case R.id.cui_order_add:    //新建催单内容
                actionType = 1;
                dialog(getString(R.string.cui_order_add));

                break;
            case R.id.cui_order_advanced://高级选项
                btns_flag = !btns_flag;
                if (btns_flag) {
                    layout_btns.setVisibility(View.VISIBLE);
                } else {
                    layout_btns.setVisibility(View.GONE);
                }
                break;
            case R.id.cui_order_custom://自定义催单理由
                actionType = 3;
                dialog(getString(R.string.cui_order_custom));

                break;
            case R.id.cui_order_dele://删除选中的理由
                actionType = 2;
                // Deletes the highlighted reason by its database id and reloads the list.
                // lastPosition is then set to -1, so a second tap without a new selection deletes
                // nothing.
                if (lastPosition >= 0 && lastPosition <= mData2.size()) {
                    int id = Integer.valueOf((mData2.get(lastPosition).get("id").toString()));
                    //从数据库中删除该理由
                    mDb.deleteCuiorder(id);
                    mData2 = mDb.querycuiorderList();
                }
                lastPosition = -1;
                ((MyAdapter) CuiOrderListView.getAdapter()).notifyDataSetChanged();
                break;
            case R.id.cui_order_edit://修改选中的理由
                actionType = 4;
                dialog(getString(R.string.cui_order_edit));

                break;
            case R.id.cui_order_select_all://全选，多选
                selectAll();
                break;
            // Cancel closes the database and returns result 44 with an empty "cui" value, without
            // sending any notice.
            case R.id.no_edit_button:
                mDb.close();
                Intent intent = new Intent();
                intent.putExtra("cui", "");
                setResult(44, intent);
                finish();
                break;
            case R.id.yes_edit_button:
                // Submits the highlighted reason's content; with no selection (-1) the tap does
                // nothing.
                if (lastPosition >= 0) {
                    CuiResult(mData2.get(lastPosition).get("content").toString());
                }

                break;
        }
    }

    /**
     * 弹出新建，自定义的对话框
     *
     * @param content 新建或者自定义标题的名称
     */
    protected void dialog(final String content) {

        // Each call creates a new EditText held in the edit field, which the OK handler reads. The
        // actionType chosen by the caller decides what OK does.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        edit = new EditText(this);
        builder.setTitle(content);//"新建催单内容"
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setView(edit);

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String newvalue = edit.getText().toString();
                switch (actionType) {
                    case 1:
                        mDb.addCuiorder(newvalue);
                        break;
                    case 2:
                        break;
                    case 3:
                        CuiResult(newvalue);
                        break;
                    case 4:
                        if (lastPosition >= 0) {
                            if (lastPosition >= 0 && lastPosition <= mData2.size()) {
                                int id = Integer.valueOf((mData2.get(lastPosition).get("id").toString()));
                                mDb.UpdateCuiorder(newvalue, id);
                            }
                        }
                        break;
                    default:
                        break;
                }
                //添加新数据后，刷新列表
                mData2 = mDb.querycuiorderList();
                // Clearing the selection after the reload means the next edit or delete needs a
                // fresh tap on a reason.
                lastPosition = -1;
                ((MyAdapter) CuiOrderListView.getAdapter()).notifyDataSetChanged();
            }

        });
        builder.setNegativeButton(com.zenvevo.olapaysdk.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * 用户通过自定义对话框提交催单数据
     *
     * @param newvalue 输入的催单数据
     */
    private void CuiResult(String newvalue) {
        // Builds the notice from the reason and a representative order, then picks a print path by
        // DiSettings.Auto_Connect_Server. In either case the reason goes back with result 44 and
        // the screen closes.
        UpdateOrder updateOrder = new UpdateOrder();
        updateOrder.cuireason = newvalue;
        // The first fired order stands for the whole table, or the table's first order when none
        // is fired. Its location appears on the offline slip.
        updateOrder.order = orders_fired.isEmpty() ? mOrder : orders_fired.get(0);
        if (DiSettings.Auto_Connect_Server) {
            // On the server path the task is queued only when at least one dish is checked.
            // IsprintfCui also fills printforders, which the task reads.
            if (IsprintfCui()) {
                new CuiOrderTask().execute(updateOrder);
            }
        } else {
            // The offline path prints without requiring a checked dish.
            SetDataForPrinter(updateOrder);
        }

        mDb.close();
        Intent intent = new Intent();
        intent.putExtra("cui", newvalue);
        setResult(44, intent);
        finish();

    }

    /**
     * 连接网络打印机，服务器未连通时
     *
     * @param updateOrder 催单数据
     */
    public void SetDataForPrinter(UpdateOrder updateOrder) {
        // Prints only when a printer is stored and its IP is non-empty; otherwise nothing is
        // printed and no message is shown.
        Printer print = printerInfo();
        if (print != null && !StringUtils.isEmpty(print.getIp())) {
            Date date = Calendar.getInstance().getTime();
            String realTime = date.toLocaleString();
            String username = DiApplication.getLogin().username;
            String orderarea = PrinterUtils.setWFont(1) + StringUtils.printFormatStr("***" + getString(R.string.cui_notice) + "***", "C", 46, 2, false) + PrinterUtils.setPrinterLF();
            String tableNo1 = PrinterUtils.setWFont(1) + getString(R.string.billt_tab_no) + ": " + tableNo + "\n";
            String deshes = "";
            // Lists only checked dishes, one per line, each built by StringUtils.ifNull from
            // kitdes and desen; with none checked the dish line is empty.
            for (int i = 0; i < orders_fired.size(); i++) {
                Order order = orders_fired.get(i);
                if (order.isChecked()) {
                    deshes += StringUtils.ifNull(order.getKitdes(), order.getDesen()) + "\n";
                }
            }
            String caidanName = PrinterUtils.setWFont(1) + getString(R.string.caipin) + ": " + deshes + "\n";
            String cuiRemark = PrinterUtils.setWFont(1) + getString(R.string.cui_beizhu) + ":" + updateOrder.cuireason + "\n";
            String linestr = StringUtils.getLineStr("-", 46) + "\n";
            String wait = getString(R.string.print_bill_server) + ": " + username + "\n";
            String dateStr = getString(R.string.time) + ": " + realTime + "  LOC: " + updateOrder.order.getLocation();
            String cutPapar = PrinterUtils.ResetFont("");
            // The pieces are joined in a fixed order: header, table, dishes, reason, font reset, a
            // 46-wide rule, server, then time and location, followed by blank lines that feed
            // paper.
            String print_str = orderarea + tableNo1 + caidanName + cuiRemark + cutPapar + linestr + wait + dateStr + "\n\n\n\n";
            // Printing failures are reported with a toast; the screen still closes normally.
            try {
                PrinterUtils.printData(print_str, false,true);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Rush notice print failed", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Appends each checked order to printforders and returns true when at least one was found.
     */
    private boolean IsprintfCui() {
        boolean flag = false;
        int k = 0;
        for (int i = 0; i < orders_fired.size(); i++) {
            if (orders_fired.get(i).isChecked()) {
                k++;
                printforders.add(orders_fired.get(i));
            }
        }
        if (k > 0) {
            flag = true;
        }
        return flag;
    }

    /**
     * Builds the location filters: "X" first, then each distinct character across the trimmed
     * locations of printforders, tracked in temp to skip repeats. Example: locations "AB" and "BC"
     * give X, A, B, C.
     */
    private void getAllLaction() {
        locationList.add("X");
        String temp = "";
        for (Order order : printforders) {
            if (!StringUtils.isEmpty(order.getLocation())) {
                String location = order.getLocation().trim();
                for (int i = 0; i < location.length(); i++) {
                    if (temp.indexOf(location.charAt(i)) == -1) {
                        temp = temp + location.charAt(i);
                        locationList.add("" + location.charAt(i));
                    }

                }
            }
        }
    }

    /**
     * Opens its own database helper and returns the first stored printer, or null when there is
     * none. The helper is closed before returning.
     */
    public Printer printerInfo() {
        InformationLoginOpenHelper mDB = new InformationLoginOpenHelper(this.getApplicationContext());
        int i = mDB.findPrinterList().size();
        Printer print = null;
        if (i > 0) {
            print = mDB.findPrinterList().get(0);
        }
        mDB.close();
        return print;
    }

    public class MyAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public MyAdapter(Context context) {
            mInflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            return mData2.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        class ViewHolder {
            ImageView img;
            TextView title;
            TextView info;
            Button viewBtn;
        }

        /**
         * The item layout's root must be a TextView, since convertView is cast to one. The row at
         * lastPosition gets a yellow background and black text; every other row loses its
         * background and uses white text, which also resets recycled rows.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TextView tv = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.cui_order_item, null);
                tv = (TextView) convertView;
            } else {
                tv = (TextView) convertView;
            }
            tv.setText(mData2.get(position).get("content").toString());
            if (lastPosition == position) {
                convertView.setBackgroundColor(Color.parseColor("#FFed00"));
                tv.setTextColor(Color.BLACK);
            } else {
                convertView.setBackgroundResource(0);
                tv.setTextColor(Color.WHITE);
            }
            return convertView;
        }


    }

    public class FiredAdapter extends BaseAdapter {

        private LayoutInflater mInflater;


        public FiredAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return orders_fired.size();
        }

        @Override
        public Object getItem(int position) {
            return orders_fired.get(position);

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            CheckBox cb;
            ImageView img;
            TextView title;
            TextView info;
            Button viewBtn;
        }

        /**
         * Also writes the row index into the order's position field. The checkbox shows desen and
         * mirrors the order's checked flag, which the list's item listener flips; the order itself
         * is kept as the checkbox tag.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            Order order = orders_fired.get(position);
            orders_fired.get(position).position = position;
            if (convertView == null) {

                holder = new ViewHolder();

                convertView = mInflater.inflate(R.layout.cui_fired_order_item, null);

                convertView.setTag(holder);

                holder.cb = (CheckBox) convertView.findViewById(R.id.cui_fired_order_checkbox);

            } else {

                holder = (ViewHolder) convertView.getTag();

            }

            holder.cb.setText(order.getDesen().toString());
            holder.cb.setChecked(order.isChecked());
            holder.cb.setTag(order);

            return convertView;
        }

    }

    /**
     * Runs off the main thread and uses only the application context, printforders, locationList
     * and tableNo. All of these are set before CuiResult queues the task and finishes the
     * activity.
     */
    private class CuiOrderTask extends AsyncTask<UpdateOrder, Void, Order> {

        @Override
        protected Order doInBackground(UpdateOrder... params) {
            UpdateOrder updateOrder = params[0];
            Order order = updateOrder.order;
            SetPrintDataUtils mPrintUtils = new SetPrintDataUtils(getApplicationContext());
            try {
                if (DiSettings.Auto_Connect_Server) {
                    Date date = Calendar.getInstance().getTime();
                    String realTime = date.toLocaleString();
                    String username = DiApplication.getLogin().username;
                    // Fills locationList from printforders, so IsprintfCui must have run first.
                    getAllLaction();
                    List<Order> orderlist = new ArrayList<Order>();
                    // Prints one slip per filter: "X" takes every checked order, and a letter
                    // takes the orders whose location contains it. Example: with filters X, A, B,
                    // C and orders at "AB" and "BC", X and B get both, A gets the first and C the
                    // second. Orders with no location appear only under X.
                    for (String location : locationList) {

                        orderlist.clear();
                        for (Order order1 : printforders) {
                            String location1 = StringUtils.isEmpty(order1.getLocation()) ? "" : order1.getLocation();
                            if (location1.contains(location) || location.equals("X")) {
                                orderlist.add(order1);
                            }
                        }


                        String orderarea = "<CENTER><FONT01110>" + "***" + getString(R.string.cui_notice) + "***\n";
                        String tableNo1 = "<FONT01110>" + getString(R.string.billt_tab_no) + ":" + tableNo + "\n";
                        String deshes = "";
                        for (int i = 0; i < orderlist.size(); i++) {
                            // flag is true when desch is non-empty and differs from desen.
                            // StringUtils.iif receives the flag, a two-line text of desen and
                            // desch, and desen alone.
                            boolean flag = StringUtils.isNotEmpty(orderlist.get(i).getDesch()) && !orderlist.get(i).getDesen().equals(orderlist.get(i).getDesch());
                            deshes += StringUtils.iif(flag, orderlist.get(i).getDesen() + "\n" + orderlist.get(i).getDesch(), orderlist.get(i).getDesen()) + "\n";
                        }
                        String caidanName = "<FONT01110>" + getString(R.string.caipin) + ":" + deshes + "\n";
                        String cuiRemark = "<FONT01110>" + getString(R.string.cui_beizhu) + ":" + updateOrder.cuireason + "\n";//备注
                        String linestr = StringUtils.getLineStr("-", 46) + "\n";
                        String wait = getString(R.string.print_bill_server) + ":" + username + "\n";
                        String dateStr = getString(R.string.time) + ":" + realTime + "  " + "LOC:" + location + "\n";
                        //判断收银机是否需要切纸
                        String cutPapar = PrinterUtils.CutPage("");
                        // The markup tags set centering and fonts. Each slip goes both to the
                        // kitchen printer through DbService and to the network printer for the
                        // same location.
                        String print_str = orderarea + "<LEFT>" + tableNo1 + caidanName + cuiRemark + "<FONT00000>" + linestr + wait + dateStr + "<CUTPAGE>" + cutPapar;
                        DbService.SendInfoToKitchenPrinter(print_str, location);
                        mPrintUtils.SendNetPrintReceiptData(print_str, location, false);

                    }
                }

                // Returns the order on success and null when building or sending threw.
                // onPostExecute reports a null result.
                return order;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Order result) {
            if (result == null) {
                Toast.makeText(getApplicationContext(), "Rush notice could not be sent", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Back does nothing here, so the screen closes only through the no button or a submitted
     * reason, both of which set result 44.
     */
    @Override
    public void onBackPressed() {
    }
}
