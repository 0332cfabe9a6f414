package cn.braretra.client.waitab10anvs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.KvdDao;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.LoadDialog;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Order-taking screen for one table: adapters for menu search, locations and categories, plus
 * background tasks that append items, fire unsent items, update the guest count and show elapsed
 * time.
 */
public class WaiterOrderActivity extends BaseFragmentActivity implements View.OnClickListener,
        ProgressDialogFragment.OnSetListener, SelfAbsoluteLayout.Recognize, AdapterView.OnItemClickListener, SelfAbsoluteLayout.DoOnclick {

    private static List<String> list = new ArrayList<>();
    boolean[] checks;
    private MenuChooseAdapter menuChooseAdapter;
    private String model;
    private Order tempOrder;
    private TextView tv_new_price;
    private TextView tv_time;
    private List<Order> mOrders = new ArrayList<>();
    private List<Order> mOrders2 = new ArrayList<>();
    private String currOrderId = "";
    private String holdOrderId = "";
    private String tableNo = "";
    private String floorNum = "";
    private int mNoTouchTime = 0;
    private String new_price = "";
    /**
     * Start time in epoch milliseconds; UpdateSTimeTask measures minutes from it, so at 0 the
     * count runs from the epoch.
     */
    private long sTime = 0L;

    /**
     * 搜索出来的酒菜
     */
    public class SearchMenuxAdapter extends BaseAdapter {
        private final List<Menux> menux;
        private final LayoutInflater mInflater;

        public SearchMenuxAdapter(Context context, List<Menux> menux) {
            // Cache the LayoutInflate to avoid asking for a new one each time.
            this.menux = menux;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * The number of rows is the number of menu items found.
         *
         * @see android.widget.ListAdapter#getCount()
         */
        public int getCount() {
            return menux.size();
        }

        /**
         * Returns the menu item shown at the given row.
         *
         * @see android.widget.ListAdapter#getItem(int)
         */
        @Override
        public Object getItem(int position) {
            return menux.get(position);
        }

        /**
         * All rows report the same id.
         *
         * @see android.widget.ListAdapter#getItemId(int)
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Make a view to hold each row.
         *
         * @see android.widget.ListAdapter#getView(int, android.view.View,
         * android.view.ViewGroup)
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A ViewHolder keeps references to children views to avoid unnecessary calls
            // to findViewById() on each row.
            ViewHolder holder;

            final Menux menux = this.menux
                    .get(position);
            // When convertView is not null, we can reuse it directly, there is no
            // need to re-inflate it. We only inflate a new View when the convertView
            // supplied by ListView is null.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.search_menux_item_list, null);
                holder.name = (TextView) convertView.findViewById(R.id.search_menux_name_item);
                holder.price = (TextView) convertView.findViewById(R.id.search_menux_price_item);

                // Tags are set only when a row is inflated, so a recycled row keeps the tag of the
                // item it was first built for.
                holder.name.setTag(menux);
                holder.price.setTag(menux);
                convertView.setTag(holder);
            } else {
                // Get holder back...much faster than inflate
                holder = (ViewHolder) convertView.getTag();
            }

            // Bind the data efficiently with the holder.
            holder.name.setText(menux.getDesen());
            holder.price.setText(menux.getPrice() + "");

            return convertView;
        }

    }

    public final class ViewHolder {
        public TextView name;//菜名
        public TextView price;//菜价
    }


    private ProgressDialog mProgressDialog;

    public class LocationAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<String> mLocations;
        private int mlastPoistion = -1;

        public LocationAdapter(Context ctx, List<String> locations) {
            mInflater = LayoutInflater.from(ctx);
            mLocations = locations;

            // checks lives on the activity and is sized only by the first adapter built; later
            // adapters reuse that array.
            if (checks == null) {
                checks = new boolean[locations.size()];
            }

            for (boolean b : checks) {
            }
        }

        @Override
        public int getCount() {
            return mLocations.size();
        }

        @Override
        public Object getItem(int position) {
            return mLocations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setCheck(int position) {
            // Flips the stored state; the row shows it on its next bind.
            checks[position] = !checks[position];
        }

        public void setLastCheckToFlase(int lastPostion) {
            mlastPoistion = lastPostion;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.simple_list_item_single_choice, null);
                convertView.setTag(holder);

                holder.cb = (CheckedTextView) convertView.findViewById(R.id.simple_list_item);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.cb.setPadding(0, 15, 0, 15);

            holder.cb.setText(mLocations.get(position));

            // checks is indexed by list position, so it must be at least as long as mLocations.
            holder.cb.setChecked(checks[position]);

            return convertView;
        }

        class ViewHolder {
            CheckedTextView cb;

            Button viewBtn;

            TextView title;

            TextView info;

            ImageView img;
        }
    }

    /**
     * 分类Adapter
     */
    class CatxAdapter2 extends BaseAdapter {
        private int selectSize;
        private List<Catx> list;

        public CatxAdapter2(List<Catx> list, int selectSize) {
            this.list = list;
            this.selectSize = selectSize;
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


            ViewHolder holder = null;

            // 重用缓存的view
            if (convertView == null) {

                // Inflating against the parent without attaching gives the row the parent's layout
                // params.
                convertView = getLayoutInflater().inflate(R.layout.item_catx_layout, parent, false);
                holder = new ViewHolder();
                holder.catxNameTextView = (TextView) convertView.findViewById(R.id.kvd_print_catxname);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.kvd_print_catxcheckbox);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Catx catx = list.get(position);
            holder.catxNameTextView.setText(catx.getTitlech());
            // Settings 1 and 3 show getTitleng; 2 and any other value keep getTitlech, which was
            // set just above.
            switch ((int) DiSettings.kvdPrintShowLang) {
                case 1:
                    holder.catxNameTextView.setText(catx.getTitleng());
                    break;
                case 2:
                    holder.catxNameTextView.setText(catx.getTitlech());
                    break;
                case 3:
                    holder.catxNameTextView.setText(catx.getTitleng());
                    break;
            }

            // The new listener is attached before setChecked restores the state, so a recycled row
            // can't drive the previous item's listener. During the restore isChecked equals
            // catx.isSelect(), so neither branch changes the count.
            holder.checkBox
                    .setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            if (catx.isSelect() == false & isChecked) {
                                // At most 15 categories may be selected. The 16th check is refused
                                // and the item stays unselected.
                                if (selectSize + 1 <= 15) {
                                    selectSize++;
                                    catx.setSelect(isChecked);
                                } else {
                                    ToastUtils.showSuccess(getApplicationContext(), "最多只能选择15个小类");
                                }
                            } else if (catx.isSelect() && isChecked == false) {
                                if (selectSize-- < 0) {
                                    selectSize = 0;
                                }
                                catx.setSelect(isChecked);
                            }
                            notifyDataSetChanged();
                        }
                    });
            holder.checkBox.setChecked(catx.isSelect());
            return convertView;
        }

        class ViewHolder {
            CheckBox checkBox;
            TextView catxNameTextView;
        }

    }

    class AddNewOrderTask extends AsyncTask<Order, Void, List<Order>> {
        @Override
        protected List<Order> doInBackground(Order... params) {
            try {
                // Table "XX" is sent with flag "0", every other table with "1". Any exception
                // yields null, which leaves mOrders untouched.
                return OrderDao.s_tableappendmenu_2222(DiApplication.getLogin().userid, DiSettings.newIpValue.host, tableNo, params[0].getMenuguid(),
                        params[0].getFatherguid(), currOrderId, StringUtils.iif(tableNo.equals("XX"), "0", "1"),
                        params[0].getLocation(), params[0].getBlockId(), guestNum, crid);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Order> result) {
            if (result != null) {
                mOrders.clear();
                mOrders.addAll(result);
                UPdateList();
            }
        }
    }

    private class DownloadFloorDataTask extends AsyncTask<String, String, Boolean> {

        @Override
        protected Boolean doInBackground(String... floorNums) {
            // The table and floor data are refreshed only with auto-connect on. The task always
            // reports true, so the dialog is shown either way.
            if (DiSettings.Auto_Connect_Server) {
                DiApplication.setRefreshTableStatus();
                DiApplication.getFloors();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Resets the idle counter before the floor dialog is shown.
            mNoTouchTime = 0;
            Bundle data = new Bundle();
            data.putString("title", "");
            data.putString("no_goto", "no_goto");
            showFragmentDialog(58, data);
            
            // The progress dialog may not exist when the task was started without one.
            if (mProgressDialog != null)
                mProgressDialog.dismiss();
        }
    }


    /**
     * 客人人数
     */

    private String guestNum = "1";

    private String crid = "";

    class ChangeGuestNumTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {

            // Single quotes are doubled so a value can't end the SQL literal, and null is written
            // as empty. Only rows of the current order with an empty FATHERGUID are updated.
            String sql = "UPDATE table_nnnn SET GUESTNUM='" + sqlLiteral(guestNum) + "' WHERE FATHERGUID='' AND ORDNUMID='" + sqlLiteral(currOrderId) + "';";
            try {
                DbService.getTcpClient().requestSetSQL(sql, "");
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (!result) {
                ToastUtils.showLong(WaiterOrderActivity.this, "Error");
            }
        }

        private String sqlLiteral(String value) {
            return value == null ? "" : value.replace("'", "''");
        }
    }

    class GiveBillTask extends AsyncTask<Void, Void, Boolean> {

        private LoadDialog loadDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            loadDialog = new LoadDialog(WaiterOrderActivity.this);
            loadDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {

                List<String> guids = new ArrayList<>();
                int count = 0;
                // Only items not yet fired are collected, so count always equals guids.size().
                for (Order order : mOrders) {
                    if (!order.isFired()) {
                        guids.add(order.getGuid());
                        count++;
                    }
                }

                // With nothing left to fire, no table update is made, yet the task still reports
                // success and CashTask runs.
                if (count != 0) {
                    String[] arr = new String[count];
                    DbService.firePartOrderData(tableNo, currOrderId, guids.toArray(arr));

                    // Table "XX" has no floor table to update.
                    if (!tableNo.equals("XX")) {
                        TableDao.updateTable(floorNum, tableNo);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            loadDialog.dismiss();
            if (result) {
                // Payment starts only if firing succeeded.
                new CashTask().execute("");
            }
        }
    }

    // 以服务器时间计算自 sTime 起经过的分钟数
    class UpdateSTimeTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            try {
                String time = KvdDao.findTime();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = formatter.parse(time);
                Date orderTime = new Date(sTime);
                // Whole minutes, truncated. For example, server time 12:05:30 with sTime at
                // 12:00:00 gives 330000 ms / 1000 / 60 = 5. The result is negative if sTime is
                // after the server time. The string is parsed in the device's default time zone.
                long diff = (date.getTime() - orderTime.getTime()) / 1000 / 60;

                return "" + diff;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String time) {
            super.onPostExecute(time);
            if (time != null) {
                // HTML lets only the minute value be drawn in black after the label.
                tv_time.setText(Html.fromHtml(getResources().getString(R.string.time) + ": <font color='#000000'>" + time + "</font>"));
            }
        }
    }

    private class S_tableappendmenu_2222DataTask extends AsyncTask<Menux, String, List<Order>> {
        List<Order> orders = new ArrayList<>();
        Menux menux;

        @Override
        protected List<Order> doInBackground(Menux... menuxs) {

            try {
                menux = menuxs[0];
                // On TcpException the empty starting list is returned, so onPostExecute takes the
                // branch that clears tempOrder. Other exceptions are not caught here.
                orders = OrderDao.s_tableappendmenu_2222(DiApplication.getLogin().userid, DiSettings.newIpValue.host,
                        tableNo, menuxs[0].getMenuguid(), menux.getFatherguid(),
                        currOrderId, StringUtils.iif(tableNo.equals("XX"), "0", "1"), menuxs[0].getLocation(), menuxs[0].getBlockId(), guestNum, crid);
                // Table status is written only for real tables, never for "XX".
                if (!tableNo.equals("XX")) {
                    TableDao.updateTable(floorNum, tableNo);
                    if (isSentPark()) {
                        TableDao.updateTableStatus(tableNo, "SENT_PART");
                    } else {
                        TableDao.updateTableStatus(tableNo, "ORDER");

                    }

                    TableDao.updateTable(floorNum, tableNo);
                }


                // Re-sorting happens only for shared tables in DINE_IN mode. It must match the
                // electOrder call after the result arrives.
                if (DiSettings.share_table && model.equals("DINE_IN")) {
                    orders = sortAfterAddMenu(orders, menux);
                }
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return orders;
        }


        @Override
        protected void onPostExecute(List<Order> orders) {
            if (orders.size() > 0) {
                mOrders.clear();
                // The old list is emptied before the reference is replaced, so anything still
                // holding it sees it empty.
                mOrders = orders;
                // The first returned row sets the current order id, and holdOrderId follows it.
                currOrderId = mOrders.get(0).getOrdnumid();

                holdOrderId = currOrderId;

                if (DiSettings.share_table && model.equals("DINE_IN")) {
                    electOrder();
                }
                UPdateList();


                List<Order> ls = new ArrayList<>();
                for (int i = 0; i < mOrders2.size(); i++) {
                    if (mOrders2.get(i).getMenuguid().equals(menux.getMenuguid())) {
                        ls.add(mOrders2.get(i));
                    }
                }
                List<Integer> fs = new ArrayList<>();
                List<Integer> f = setSearchMenuxCount(menuChooseAdapter.mData, ls);

                // Only the first matching position is refreshed.
                if (f.size() > 0) {
                    menuChooseAdapter.notifyItemChanged(f.get(0));
                }


                if (DiSettings.order_step) {
                    tempOrder = null;
                    // Scans from the last row back to the first and skips rows whose desen
                    // contains "-->". tempOrder becomes the last other row, and return ends the
                    // method there. If every row contains "-->", tempOrder stays null.
                    for (int i = 1; i <= orders.size(); i++) {
                        if (!orders.get(orders.size() - i).getDesen().contains("-->")) {
                            tempOrder = orders.get(orders.size() - i);
                            return;
                        }
                    }
                }
            } else {
                tempOrder = null;
            }
        }
    }

    class addOrderTask extends AsyncTask<Order, Void, Boolean> {
        private LoadDialog loadDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            loadDialog = new LoadDialog(WaiterOrderActivity.this);
            loadDialog.show();

        }

        @Override
        protected Boolean doInBackground(Order... orders) {
            try {
                OrderDao.addOrderSql(orders[0]);

            } catch (TcpException e) {
                e.printStackTrace();
            }

            // The result is always null, and onPostExecute does not read it.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);

            loadDialog.dismiss();
            new_price = "";
            tv_new_price.setText(new_price);
            closeHandWrite();
            new FindOrderListDataTask().execute("");
        }
    }
}
