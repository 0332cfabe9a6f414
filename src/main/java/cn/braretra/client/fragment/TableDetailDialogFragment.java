/*
 * Shows the items of one table order in a dialog, and lets the user switch the pack status of
 * items whose description contains one of three configured food names. onCreateDialog reads the
 * order id, table number and the three names, then starts getDataTask. Each background task
 * decodes the query reply into Kvd rows and passes them to showRows, which replaces datas on the
 * UI thread and calls sortByStatus to reorder and refresh the list. Tapping a matching row adds
 * its AutoID to specialItem, which shows a spinner, and runs FinishItemTask or RecoverItemTask.
 * The task then re-queries the order, sends a message to the activity's handler and calls
 * removeItem to clear the spinner. onResume and onPause keep a static flag on SelectTableActivity2
 * in step with whether the dialog is active.
 */
package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.braretra.client.activity.SelectTableActivity2;
import cn.braretra.client.dao.KvdDao;
import cn.braretra.client.dao.KvdWHttp;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.Application;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens for clicks on the back button and for taps on list rows.
 */
public class TableDetailDialogFragment extends DialogFragment2 implements View.OnClickListener, AdapterView.OnItemClickListener {


    private Button btn_back;
    private ListView lv_foods;
    /**
     * Rows shown by the adapter. Worker threads never change it; they hand their rows to showRows,
     * which posts the change to the UI thread.
     */
    private List<Kvd> datas = new ArrayList<>();
    private MyAdapter adapter;
    private TextView tv_tabid;
    /**
     * Taken once when the dialog is created. An English locale shows getDesen, any other language
     * shows getDesc.
     */
    Locale curLocale;
    private String floorId;
    private String tabNo;
    /**
     * Order id from the "id" argument. The finish and recover tasks reuse it to re-query the order
     * after their update.
     */
    private String ordnumid;
    private AlertDialog mDialog;
    private Application application = null;
    /**
     * Handler from the Application. The back button sends it what=0, and the finish and recover
     * tasks send it the message built by getMessage.
     */
    private SelectTableActivity2.MyHandler myHandler = null;
    /**
     * Names read from the FoodName1..3 settings. A row counts as special when either of its
     * descriptions contains one of these names.
     */
    private String food1;
    private String food2;
    private String food3;

    //正在加载的Item
    private List<String> specialItem = new CopyOnWriteArrayList<>();

    /**
     * Copies only the "id", "tab_no" and "floorId" keys into fresh arguments, so any other key in
     * the given bundle is dropped.
     */
    public static TableDetailDialogFragment newInstance2(Bundle bundle) {
        TableDetailDialogFragment frag = new TableDetailDialogFragment();
        Bundle args = new Bundle();
        args.putString("id", bundle.getString("id"));
        args.putString("tab_no", bundle.getString("tab_no"));
        args.putString("floorId",bundle.getString("floorId"));
        frag.setArguments(args);

        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        application = (Application) getLifecycleActivity().getApplication();

        myHandler = application.getHandler();
        curLocale = getLifecycleActivity().getResources().getConfiguration().locale;
        View view = getLifecycleActivity().getLayoutInflater().inflate(R.layout.table_detail_layout, null);
        mDialog = new AlertDialog.Builder(getLifecycleActivity())
                .setView(view)
                .create();
        // Touches outside the dialog do not dismiss it.
        mDialog.setCanceledOnTouchOutside(false);

        btn_back = view.findViewById(R.id.btn_back);
        lv_foods = view.findViewById(R.id.lv_foods);
        btn_back.setOnClickListener(this);
        adapter = new MyAdapter();
        lv_foods.setAdapter(adapter);
        lv_foods.setOnItemClickListener(this);
        tv_tabid = view.findViewById(R.id.tv_tabid);
        floorId = getArguments().getString("floorId");
        tabNo = getArguments().getString("tab_no");
        tv_tabid.setText("TABLE: " + tabNo);
        // An empty setting is replaced by a fixed fallback name. Without this, every contains()
        // check below would match, because any string contains the empty string, and every row
        // would be treated as special.
        food1 = DiSettings.getString("FoodName1");
        food2 = DiSettings.getString("FoodName2");
        food3 = DiSettings.getString("FoodName3");
        if (food1.equals("")) {
            food1 = "\ufffd\u06fe\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
        }
        if (food2.equals("")) {
            food2 = "\ufffd\u06fe\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
        }
        if (food3.equals("")) {
            food3 = "\ufffd\u06fe\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
        }
        try {
            ordnumid = getArguments().getString("id");

            // Fetches the rows off the UI thread. The results reach the list through showRows, not
            // through the task's return value.
            getDataTask task = new getDataTask();
            task.execute(ordnumid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keeps the dialog centred on screen.
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        return mDialog;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Static flag that SelectTableActivity2 can read. It is true only between onResume and
        // onPause of this dialog.
        SelectTableActivity2.dialogShowing = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        SelectTableActivity2.dialogShowing = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Dismisses first, then tells the handler with what=0 that the dialog was closed
                // from the back button.
                mDialog.dismiss();
                Message msg = new Message();
                msg.what = 0;
                myHandler.sendMessage(msg);
                break;
        }
    }


    /**
     * Reads datas directly, so callers must change datas only on the UI thread and then notify. An
     * item's id is its position.
     */
    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Holder holder;
            // Inflates a row once and keeps its views in a Holder tag, so recycled rows skip the
            // findViewById calls.
            if (view == null) {
                holder = new Holder();
                view = View.inflate(getLifecycleActivity(), R.layout.table_detail_item, null);
                holder.tv_foodName = view.findViewById(R.id.tv_foodName);
                holder.tv_qty = view.findViewById(R.id.tv_qty);
                holder.ll_item = view.findViewById(R.id.ll_item);
                holder.pb_loading = view.findViewById(R.id.pb_loading);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            if (curLocale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
                holder.tv_foodName.setText(datas.get(i).getDesen());
            } else {
                holder.tv_foodName.setText(datas.get(i).getDesc());
            }
            try {
                // Special rows get the colour from getItemColor. Unpacked ones have white text
                // without a strike; packed ones, with a non-empty PACKSTATUS, have grey
                // struck-through text.
                if (isSpecialFood(datas.get(i))) {
                    String color = getItemColor(datas.get(i));
                    if (datas.get(i).getPackstatus().equals("")) {
                        holder.tv_foodName.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.tv_foodName.setPaintFlags(holder.tv_foodName.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    } else {
                        holder.tv_foodName.setTextColor(Color.parseColor("#949494"));
                        holder.tv_foodName.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | holder.tv_foodName.getPaintFlags());
                    }

                    holder.ll_item.setBackgroundColor(Color.parseColor(color));


                } else {
                    // Clears the strike flag explicitly, because a recycled view may still carry
                    // it from a packed row.
                    holder.tv_foodName.setTextColor(Color.parseColor("#949494"));
                    holder.tv_foodName.setPaintFlags(holder.tv_foodName.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    holder.ll_item.setBackgroundColor(Color.parseColor("#282828"));
                }
                // The spinner is visible only while this row's AutoID is in specialItem, that is,
                // while its request is running.
                if (datas.get(i).getAutoid() != null) {
                    if (isLoading(datas.get(i).getAutoid())) {
                        holder.pb_loading.setVisibility(View.VISIBLE);
                    } else {
                        holder.pb_loading.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.pb_loading.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.tv_qty.setText(datas.get(i).getQty());
            return view;
        }

        class Holder {
            TextView tv_foodName;
            TextView tv_qty;
            ProgressBar pb_loading;
            LinearLayout ll_item;
        }
    }

    /**
     * Called from worker threads. It drops the id from specialItem and posts a refresh to the UI
     * thread so the row's spinner disappears.
     */
    public void removeItem(String autoId) {
        for (int i = 0; i < specialItem.size(); i++) {
            if (specialItem.get(i).equals(autoId)) {
                specialItem.remove(i);
            }
        }
        getLifecycleActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Sets what to 1, 2 or 3 for the first configured name that exactly equals either description,
     * and to 0 for none. arg1 is the action (1 for finish, 0 for recover) and arg2 is the
     * quantity. For example, a row whose DESEN equals food2 with QTY "3", finished, gives what=2,
     * arg1=1, arg2=3. A non-numeric quantity makes parseInt throw.
     */
    public Message getMessage(Kvd kvd, int action) {
        Message msg = new Message();
        msg.arg1 = action;
        msg.arg2 = Integer.parseInt(kvd.getQty());
        if (kvd.getDesc().equals(food1) || kvd.getDesen().equals(food1)) {
            msg.what = 1;
        } else if (kvd.getDesc().equals(food2) || kvd.getDesen().equals(food2)) {
            msg.what = 2;
        } else if (kvd.getDesc().equals(food3) || kvd.getDesen().equals(food3)) {
            msg.what = 3;
        } else {
            msg.what = 0;
        }
        return msg;
    }

    /**
     * Uses substring matching, like isSpecialFood, and the first name that matches wins. For
     * example, a description containing both food1 and food3 gets food1's colour #FA2F00. Without
     * a match it returns the plain row background #282828.
     */
    public String getItemColor(Kvd kvd) {
        if (kvd.getDesc().contains(food1) || kvd.getDesen().contains(food1)) {
            return "#FA2F00";
        } else if (kvd.getDesc().contains(food2) || kvd.getDesen().contains(food2)) {
            return "#5DF11A";
        } else if (kvd.getDesc().contains(food3) || kvd.getDesen().contains(food3)) {
            return "#FF00FA";
        } else {
            return "#282828";
        }
    }

    /** Puts the rows a task read on the list, on the UI thread (sortByStatus refreshes the adapter). */
    private void showRows(final List<Kvd> rows) {
        getLifecycleActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                datas.clear();
                datas.addAll(rows);
                sortByStatus();
            }
        });
    }

    /**
     * Splits datas into three groups, in this order: unpacked special rows, packed special rows,
     * and all other rows. Only the packed group is re-sorted, by KITTOTIME, newest first; the
     * other groups keep the query order (CreateTime descending). It runs inside showRows's UI
     * runnable, where runOnUiThread runs the refresh at once.
     */
    public void sortByStatus() {
        List<Kvd> listLocked = new ArrayList<>();
        List<Kvd> listLockedPacked = new ArrayList<>();
        List<Kvd> listNotLock = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            if (isSpecialFood(datas.get(i))) {
                if (datas.get(i).getPackstatus().equals("")) {
                    listLocked.add(datas.get(i));
                } else {
                    listLockedPacked.add(datas.get(i));
                }
            } else {
                listNotLock.add(datas.get(i));
            }
        }
        // If a KITTOTIME fails to parse, the error is printed and the packed group keeps whatever
        // order the in-place sort had reached.
        try {
            sortList2(listLockedPacked);
        } catch (Exception e) {
            e.printStackTrace();
        }
        datas.clear();
        datas.addAll(listLocked);
        datas.addAll(listLockedPacked);
        datas.addAll(listNotLock);
        getLifecycleActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Bubble sort, descending by KITTOTIME in the yyyy-MM-dd HH:mm:ss pattern. A pair is swapped
     * by removing the later element and inserting it before the earlier one. For example, 10:00
     * followed by 12:00 becomes 12:00, 10:00. Equal times are never swapped, so ties keep their
     * order.
     */
    private void sortList2(List<Kvd> list) throws Exception {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = 0; j < list.size() - 1 - i; j++) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date curItem = simpleDateFormat.parse(list.get(j).getKittotime());
                Date nextItem = simpleDateFormat.parse(list.get(j + 1).getKittotime());
                if (curItem.before(nextItem)) {
                    Kvd tmp = list.get(j + 1);
                    list.remove(j + 1);
                    list.add(j, tmp);
                }
            }
        }
    }


    /**
     * 请求获取数据
     */
    private class getDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            // Selects every row of this order, newest first.
            String SQL1 = "select * from table_nnnn where ORDNUMID='" + params[0] + "' ORDER BY CreateTime DESC;";
            Log.i("test", SQL1);
            try {
                String reply = DbService.getTcpClient().requestGetSQL(SQL1, "");

                // An empty reply is treated as a failure. The catch below prints it and leaves the
                // list unchanged.
                if (StringUtils.isEmpty(reply)) {
                    throw new TcpException(" no data was rerecived from network");
                }

                StringDataSet decoder = new StringDataSet(reply);
                int rc = decoder.recordCount();


                final List<Kvd> rows = new ArrayList<>();
                // Records are numbered from 1. Rows with an empty MENUTYPE are skipped and never
                // shown.
                for (int i = 0; i < rc; i++) {
                    decoder.recordNo = i + 1;
                    String menuType = decoder.fieldValues("MENUTYPE");
                    if (menuType.equals("")) {
                        continue;
                    }
                    Kvd item = new Kvd();
                    item.setQty(decoder.fieldValues("QTY"));
                    item.setDesc(decoder.fieldValues("DESCH"));
                    item.setDesen(decoder.fieldValues("DESEN"));
                    item.setAutoid(decoder.fieldValues("AutoID"));
                    item.setLocation(decoder.fieldValues("LOCATION"));
                    item.setMenutype(decoder.fieldValues("MENUTYPE"));
                    item.setPackstatus(decoder.fieldValues("PACKSTATUS"));
                    item.setKittotime(decoder.fieldValues("KITTOTIME"));
                    rows.add(item);
                }
                // Called from the worker thread; showRows posts the list change to the UI thread.
                showRows(rows);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the UI thread after the background work, refreshing the list once more.
            adapter.notifyDataSetChanged();

        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Ignores taps on a row whose request is still running, so the same AutoID never gets a
        // second concurrent task.
        if ((datas.get(i).getAutoid() != null) && isLoading(datas.get(i).getAutoid())) {
            return;
        }
        // Only special rows react to taps. The id is added before the task starts so the spinner
        // shows at once. An empty PACKSTATUS leads to finishing the item; any other value leads to
        // recovering it.
        if (isSpecialFood(datas.get(i))) {
            specialItem.add(datas.get(i).getAutoid());
            adapter.notifyDataSetChanged();
            if (datas.get(i).getPackstatus().equals("")) {
                FinishItemTask task = new FinishItemTask();
                task.execute(datas.get(i));
            } else {
                RecoverItemTask task = new RecoverItemTask();
                task.execute(datas.get(i));
            }

        }
    }

    /**
     * True when either description contains any of the three names.
     */
    private boolean isSpecialFood(Kvd kvd) {
        if (kvd.getDesc().contains(food1) || kvd.getDesen().contains(food1) || kvd.getDesc().contains(food2)
                || kvd.getDesen().contains(food2) || kvd.getDesc().contains(food3) || kvd.getDesen().contains(food3))
            return true;
        else
            return false;
    }

    /**
     * Linear scan of the in-flight ids. Safe to iterate while workers remove ids, because the list
     * is copy-on-write.
     */
    private boolean isLoading(String autoId) {
        boolean ret = false;
        for (String item : specialItem) {
            if (item.equals(autoId))
                ret = true;
        }
        return ret;
    }

    /**
     * Marks the item finished for its AutoID and location, then refreshes the order and notifies
     * the handler with action 1.
     */
    private class FinishItemTask extends AsyncTask<Kvd, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Kvd... kvd) {
            try {
                // The setting chooses between the HTTP path and the direct DAO path. Both take the
                // same AutoID and location.
                if (DiSettings.Web_Service_Port) {
                    KvdWHttp.updateOrderFinish(kvd[0].getAutoid(), kvd[0].getLocation());
                } else {
                    KvdDao.updateOrderFinish(kvd[0].getAutoid(), kvd[0].getLocation());
                }

            } catch (Exception e) {
                e.printStackTrace();
                removeItem(kvd[0].getAutoid());
                return false;
            }

            // Re-reads the order so the list shows the new pack status.
            String SQL1 = "select * from table_nnnn where ORDNUMID='" + ordnumid + "' ORDER BY CreateTime DESC;";
            try {
                String reply = DbService.getTcpClient().requestGetSQL(SQL1, "");

                if (StringUtils.isEmpty(reply)) {
                    throw new TcpException(" no data was rerecived from network");
                }

                StringDataSet decoder = new StringDataSet(reply);
                int rc = decoder.recordCount();


                final List<Kvd> rows = new ArrayList<>();
                for (int i = 0; i < rc; i++) {
                    decoder.recordNo = i + 1;
                    String menuType = decoder.fieldValues("MENUTYPE");
                    if (menuType.equals("")) {
                        continue;
                    }
                    Kvd item = new Kvd();
                    item.setQty(decoder.fieldValues("QTY"));
                    item.setDesc(decoder.fieldValues("DESCH"));
                    item.setDesen(decoder.fieldValues("DESEN"));
                    item.setAutoid(decoder.fieldValues("AutoID"));
                    item.setLocation(decoder.fieldValues("LOCATION"));
                    item.setMenutype(decoder.fieldValues("MENUTYPE"));
                    item.setPackstatus(decoder.fieldValues("PACKSTATUS"));
                    item.setKittotime(decoder.fieldValues("KITTOTIME"));
                    rows.add(item);
                }
                showRows(rows);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Sent even when the refresh above failed, because the update itself already
            // succeeded.
            Message msg = getMessage(kvd[0], 1);
            myHandler.sendMessage(msg);
            // Cleared last, so the spinner stays visible until the refreshed rows have been
            // posted.
            removeItem(kvd[0].getAutoid());
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {

        }
    }

    /**
     * Sets the item's PACKSTATUS back to NULL through the TCP client, then refreshes the order and
     * notifies the handler with action 0.
     */
    private class RecoverItemTask extends AsyncTask<Kvd, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Kvd... kvd) {
            String sql = "UPDATE table_nnnn SET PACKSTATUS = NULL WHERE AutoID='" + kvd[0].getAutoid() + "';";
            try {
                DbService.getTcpClient().requestSetSQL(sql, "");
                // A refresh failure is caught by the inner catch, so the handler message and
                // spinner removal below still run after a successful update.
                String SQL1 = "select * from table_nnnn where ORDNUMID='" + ordnumid + "' ORDER BY CreateTime DESC;";
                try {
                    String reply = DbService.getTcpClient().requestGetSQL(SQL1, "");

                    if (StringUtils.isEmpty(reply)) {
                        throw new TcpException(" no data was rerecived from network");
                    }

                    StringDataSet decoder = new StringDataSet(reply);
                    int rc = decoder.recordCount();


                    final List<Kvd> rows = new ArrayList<>();
                    for (int i = 0; i < rc; i++) {
                        decoder.recordNo = i + 1;
                        String menuType = decoder.fieldValues("MENUTYPE");
                        if (menuType.equals("")) {
                            continue;
                        }
                        Kvd item = new Kvd();
                        item.setQty(decoder.fieldValues("QTY"));
                        item.setDesc(decoder.fieldValues("DESCH"));
                        item.setDesen(decoder.fieldValues("DESEN"));
                        item.setAutoid(decoder.fieldValues("AutoID"));
                        item.setLocation(decoder.fieldValues("LOCATION"));
                        item.setMenutype(decoder.fieldValues("MENUTYPE"));
                        item.setPackstatus(decoder.fieldValues("PACKSTATUS"));
                        item.setKittotime(decoder.fieldValues("KITTOTIME"));
                        rows.add(item);
                    }
                    showRows(rows);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message msg = getMessage(kvd[0], 0);
                myHandler.sendMessage(msg);
                removeItem(kvd[0].getAutoid());
                return true;
            } catch (TcpException e) {
                e.printStackTrace();
                removeItem(kvd[0].getAutoid());
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            if (aBoolean) {

            }
        }
    }
}
