package cn.braretra.client.waitab10anvs;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.MenuxDao;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import cn.braretra.view.LoadDialog;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen for taking a table's order. The order lines for tableNo are loaded into mOrders, and the
 * sauce adapter and function buttons edit the current line.
 */
public class WaiterOrderActivity extends BaseFragmentActivity implements View.OnClickListener,
        ProgressDialogFragment.OnSetListener, SelfAbsoluteLayout.Recognize, AdapterView.OnItemClickListener, SelfAbsoluteLayout.DoOnclick {

    private static List<String> list = new ArrayList<>();
    private Button btn_fun_0;
    private Button btn_fun_1;
    private Button btn_fun_10;
    private Button btn_fun_11;
    private Button btn_fun_12;
    private Button btn_fun_13;
    private Button btn_fun_14;
    private Button btn_fun_2;
    private Button btn_fun_3;
    private Button btn_fun_4;
    private Button btn_fun_5;
    private Button btn_fun_6;
    private Button btn_fun_7;
    private Button btn_fun_8;
    private Button btn_fun_9;
    private RelativeLayout rl_fun_0;
    private RelativeLayout rl_fun_1;
    private RelativeLayout rl_fun_10;
    private RelativeLayout rl_fun_11;
    private RelativeLayout rl_fun_12;
    private RelativeLayout rl_fun_13;
    private RelativeLayout rl_fun_14;
    private RelativeLayout rl_fun_2;
    private RelativeLayout rl_fun_3;
    private RelativeLayout rl_fun_4;
    private RelativeLayout rl_fun_5;
    private RelativeLayout rl_fun_6;
    private RelativeLayout rl_fun_7;
    private RelativeLayout rl_fun_8;
    private RelativeLayout rl_fun_9;
    private SelfAbsoluteLayout sal0;
    private MenuChooseAdapter menuChooseAdapter;
    private MyOrderAdapter myOrderAdapter;
    private ProgressDialog mProgressDialog;
    private boolean canOpenFavorite = false;
    private List<Order> historyOrderList = new ArrayList<Order>();
    private List<Order> mOrders = new ArrayList<Order>();
    private String currOrderId = "";
    private String tableNo = "";
    private String floorNum = "";
    private boolean yuy = true;
    private List<Menux> ttmMenuxs = new ArrayList<Menux>();
    private boolean mAutoUpdate_falg = false;
    private String model;
    private boolean tablelock = true;
    private String modify_type_ch = "";
    private String modify_type_en = "";
    private boolean settingPrice = false;
    private Sauce selectedSauce = null;
    private boolean chooseModify = false;
    private LinearLayout ll_done_layout, ll_num_layout;
    // earliest creation time among the loaded order lines
    private long sTime = 0L;
    /**
     * Id of the view last touched, recorded on ACTION_DOWN by both touch listeners on sal0.
     */
    private int buttonId = 0;

    /**
     * Loads the current order's lines into mOrders. Returns false only when no order id could be
     * resolved. A TcpException still returns true, so onPostExecute refreshes with whatever
     * mOrders holds.
     */
    private class FindOrderListDataTask2 extends AsyncTask<String, String, Boolean> {
        private LoadDialog loadDialog;
        private String flag;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDialog = new LoadDialog(WaiterOrderActivity.this);
            loadDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            flag = params[0];
            try {
                String id = "";
                // A null table number is turned into "XX", and "XX" is then handled as having no
                // table.
                if (tableNo == null) {
                    tableNo = "XX";
                    id = "";
                } else {
                    id = DbService.getTableCurrOrderID2(tableNo);
                }
                // With no table, the id already held in currOrderId is reloaded instead of looking
                // one up.
                if (tableNo.equals("XX")) id = currOrderId;
                // With no order id there is nothing to show, so the list is emptied and the
                // post-step skips refreshing.
                if (StringUtils.isEmpty(id)) {
                    mOrders.clear();
                    return false;
                }
                mOrders.clear();
                mOrders.addAll(OrderDao.findById(id));
                // Any lines found fix the floor and current order id, and re-arm tablelock for the
                // next time the order comes back empty.
                if (mOrders != null && mOrders.size() > 0) {
                    floorNum = mOrders.get(0).getFloorid();
                    currOrderId = id;
                    tablelock = true;
                } else {
                    if (DiSettings.set_togo_guest_self_help_model) {
                        // tablelock makes the status reset run once per empty spell instead of on
                        // every reload.
                        if (tablelock) {
                            TableDao.updateTableStatus(tableNo, "");
                            tablelock = false;
                        }
                    }
                }
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            loadDialog.dismiss();
            // No order id yet, for example a new table or a false result, so a fresh order number
            // is fetched.
            if (currOrderId.equals("")) {
                new GetOrderIdFirstTask().execute("");
            }
            if (aBoolean) {
                // electOrder only runs for shared dine-in tables.
                if (DiSettings.share_table && model.equals("DINE_IN")) {
                    electOrder();
                }
                UPdateList();
                afterFindOrderList(flag);
            }
            if (DiSettings.set_togo_guest_self_help_model) {
                mAutoUpdate_falg = true;
            }
        }
    }

    /**
     * Same lookup as FindOrderListDataTask2, but it uses findById2 and tracks the earliest line
     * time in sTime. With flag "1" it groups a shared table's orders instead of choosing one.
     */
    private class FindOrderListDataTask extends AsyncTask<String, String, Boolean> {
        private LoadDialog loadDialog;
        private String flag;
        private List<Order> oList = new ArrayList<Order>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDialog = new LoadDialog(WaiterOrderActivity.this);
            loadDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            flag = params[0];
            try {
                String id = "";
                if (tableNo == null) {
                    tableNo = "XX";
                    id = "";
                } else {
                    id = DbService.getTableCurrOrderID2(tableNo);
                }
                if (tableNo.equals("XX")) id = currOrderId;
                if (StringUtils.isEmpty(id)) {
                    mOrders.clear();
                    return false;
                }
                List<Order> list = OrderDao.findById2(id);
                // Scans every line before mOrders is replaced, so sTime covers the whole order.
                for (int i = 0; i < list.size(); i++) {
                    Order order = list.get(i);
                    try {
                        // A create time that does not match this pattern, or is null, throws and
                        // is skipped silently. That line then has no effect on sTime.
                        SimpleDateFormat currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String createTime = order.getCreatetime();
                        android.util.Log.i("test", "createTime:" + createTime);
                        Date date = currentTime.parse(createTime);
                        // Zero means unset. sTime is only lowered and never reset here. Lines at
                        // 1000 and 800 ms give 800, and a later load at 900 keeps 800.
                        if(sTime==0){
                            sTime = date.getTime();
                        }else{
                            if(date.getTime()<sTime){
                                sTime = date.getTime();
                            }
                        }
                    } catch (Exception ex){}
                }
                mOrders.clear();
                mOrders.addAll(list);
                // mOrders was just changed off the UI thread, so the adapter is told on the UI
                // thread before the post-step runs.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myOrderAdapter.notifyDataSetChanged();
                    }
                });
                if (mOrders != null && mOrders.size() > 0) {
                    floorNum = mOrders.get(0).getFloorid();
                    currOrderId = id;
                    tablelock = true;
                } else {
                    if (DiSettings.set_togo_guest_self_help_model) {
                        if (tablelock) {
                            TableDao.updateTableStatus(tableNo, "");
                            tablelock = false;
                        }
                    }
                }

            } catch (TcpException e) {
                e.printStackTrace();
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            myOrderAdapter.notifyDataSetChanged();
            loadDialog.dismiss();
            if (currOrderId.equals("")) {
                new GetOrderIdFirstTask().execute("");
            }
            if (aBoolean) {
                // Flag "1" groups the shared table's orders, and any other flag picks a single
                // order. Both happen only for shared dine-in tables.
                if (flag.equals("1") && DiSettings.share_table && model.equals("DINE_IN")) {
                    shareTableGroupOrder();
                } else if (!flag.equals("1") && DiSettings.share_table && model.equals("DINE_IN")) {
                    electOrder();
                }
                UPdateList();
                menuChooseAdapter.notifyDataSetChanged();
            }
            historyOrderList.clear();
            historyOrderList.addAll(oList);
            // Re-applies the favourite-panel state through the focus handler after the lists
            // change.
            onWindowFocusChanged(canOpenFavorite);
            if (DiSettings.set_togo_guest_self_help_model) {
                mAutoUpdate_falg = true;
            }
        }
    }

    /**
     * Asks for a new order number. On TcpException currOrderId keeps its old value.
     */
    private class GetOrderIdFirstTask extends AsyncTask<String, Void, Boolean> {
        String newOrderid = "";

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                newOrderid = OrderDao.getNewOrdnumid();
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                currOrderId = newOrderid;
            }
            // The progress dialog is closed whether the request succeeded or not.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Fetches sold-out menu items and copies quantities onto them from ttmMenuxs.
     */
    private class SoldOutTask extends AsyncTask<String, String, Boolean> {

        private List<Menux> list;

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                list = MenuxDao.getSoldOut();
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // If the fetch failed, list is still null and nothing is merged. An empty ttmMenuxs
            // also skips the merge.
            if (list != null && list.size() > 0
                    && ttmMenuxs != null && ttmMenuxs.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Menux menux = list.get(i);
                    for (int j = 0; j < ttmMenuxs.size(); j++) {
                        Menux menux2 = ttmMenuxs.get(j);
                        // Items are matched by menuguid. If several entries in ttmMenuxs share a
                        // guid, the last one's quantity wins.
                        if (menux.getMenuguid().equals(menux2.getMenuguid())) {
                            menux.setQty(menux2.getQty());
                        }
                    }
                }
            }
        }
    }

    /**
     * Lists sauces for one order line. Tapping the tick image or the name toggles isChecked.
     * Tapping the edit icon or the price makes that sauce the selected one and swaps the done
     * panel for the number pad.
     */
    public class ModifyAdapter extends BaseAdapter {

        List<Sauce> data;
        Order mOrd;

        public ModifyAdapter(List<Sauce> data, Order mOrd) {
            this.data = data;
            this.mOrd = mOrd;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            Mholder mholder;
            // Rows are recycled through the Mholder tag. Listeners are reattached on every bind so
            // that they use the current position.
            if (view == null) {
                view = LayoutInflater.from(WaiterOrderActivity.this).inflate(R.layout.select_menu_listview, viewGroup, false);
                mholder = new Mholder();
                mholder.image = (ImageView) view.findViewById(R.id.image);
                mholder.iv_edit = (ImageView) view.findViewById(R.id.iv_edit);
                mholder.tv = (TextView) view.findViewById(R.id.tv);
                mholder.tv_price = (TextView) view.findViewById(R.id.tv_price);
                mholder.layout = (LinearLayout) view.findViewById(R.id.layout);
                view.setTag(mholder);
            } else {
                mholder = (Mholder) view.getTag();
            }
            if (data.get(position).isChecked()) {
                mholder.image.setBackgroundResource(R.drawable.selected);
            } else {
                mholder.image.setBackgroundResource(R.drawable.notselected);
            }
            // yuy chooses the English sauce name. Otherwise the Chinese name is shown.
            if (yuy) {
                mholder.tv.setText(data.get(position).getSauceen());
            } else {
                mholder.tv.setText(data.get(position).getSaucech());
            }
            mholder.tv_price.setVisibility(View.VISIBLE);
            String price = data.get(position).getSauceprice();
            mholder.tv_price.setText(StringUtils.DefaultCurrencyUnit() +price + " ");
            mholder.image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (data.get(position).isChecked()) {
                        data.get(position).setChecked(false);
                    } else {
                        data.get(position).setChecked(true);
                    }
                    notifyDataSetChanged();
                }
            });
            mholder.tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (data.get(position).isChecked()) {
                        data.get(position).setChecked(false);
                    } else {
                        data.get(position).setChecked(true);
                    }
                    notifyDataSetChanged();
                }
            });
            // This is an identity check, so only the exact Sauce object held in selectedSauce
            // turns red. Other rows are black when checked and gray when not.
            if (selectedSauce != null && selectedSauce == data.get(position)) {
                mholder.tv.setTextColor(Color.RED);
            } else if (data.get(position).isChecked()) {
                mholder.tv.setTextColor(Color.BLACK);
            } else {
                mholder.tv.setTextColor(Color.GRAY);
            }
            mholder.iv_edit.setVisibility(View.VISIBLE);
            // Once a sauce is chosen, the number pad replaces the done buttons.
            mholder.iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Sauce sauce = data.get(position);
                    selectedSauce = sauce;
                    notifyDataSetChanged();
                    ll_done_layout.setVisibility(View.GONE);
                    ll_num_layout.setVisibility(View.VISIBLE);
                }
            });
            mholder.tv_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Sauce sauce = data.get(position);
                    selectedSauce = sauce;
                    notifyDataSetChanged();
                    ll_done_layout.setVisibility(View.GONE);
                    ll_num_layout.setVisibility(View.VISIBLE);
                }
            });
            return view;
        }

        public class Mholder {
            ImageView image, iv_edit;
            TextView tv, tv_price;
            LinearLayout layout;
        }
    }


    private class MyOnTouchListenerForSal0 implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Multi-finger touches are consumed here so they never reach the click or the
            // handwriting layout.
            if (event.getPointerCount() > 1) return true;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                buttonId = v.getId();
                // Passes false to setLayoutCanNotWrite only while settingPrice is false. During
                // price entry the previous state is left as it was.
                if(!settingPrice){
                    sal0.setLayoutCanNotWrite(false);
                }

            }
            // Returns false so that the normal click still fires after the down event.
            return false;
        }
    }

    private class OtherOnTouchListenerForSal0 implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getPointerCount() > 1) return true;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                buttonId = v.getId();
                // Unlike MyOnTouchListenerForSal0, this listener always passes true, whatever
                // settingPrice is.
                sal0.setLayoutCanNotWrite(true);
            }
            return false;
        }
    }

    /**
     * Handles the fifteen function buttons. A button with text gets its own panel highlighted, and
     * the tag is then run as a command.
     */
    private class MyButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Button item_btn = (Button) v;
            // A button with empty text gets no highlight, but its tag command below still runs.
            if (!item_btn.getText().toString().equals("")) {
                switch (v.getId()) {

                    case R.id.btn_fun_0:
                        setMdfLayout();
                        rl_fun_0.setBackgroundResource(R.drawable.catx_item3);
                        break;
                    case R.id.btn_fun_1:
                        setMdfLayout();
                        rl_fun_1.setBackgroundResource(R.drawable.catx_item3);
                        break;
                    case R.id.btn_fun_2:
                        setMdfLayout();
                        rl_fun_2.setBackgroundResource(R.drawable.catx_item3);
                        break;
                    case R.id.btn_fun_3:
                        setMdfLayout();
                        rl_fun_3.setBackgroundResource(R.drawable.catx_item3);
                        break;
                    case R.id.btn_fun_4:
                        setMdfLayout();
                        rl_fun_4.setBackgroundResource(R.drawable.catx_item3);
                        break;
                    case R.id.btn_fun_5:
                        setMdfLayout();
                        rl_fun_5.setBackgroundResource(R.drawable.catx_item3);
                        break;
                    case R.id.btn_fun_6:
                        setMdfLayout();
                        rl_fun_6.setBackgroundResource(R.drawable.catx_item3);
                        break;
                    case R.id.btn_fun_7:
                        setMdfLayout();
                        rl_fun_7.setBackgroundResource(R.drawable.catx_item3);
                        break;
                    case R.id.btn_fun_8:
                        setMdfLayout();
                        rl_fun_8.setBackgroundResource(R.drawable.catx_item3);
                        break;
                    case R.id.btn_fun_9:
                        setMdfLayout();
                        rl_fun_9.setBackgroundResource(R.drawable.catx_item3);
                        break;
                    case R.id.btn_fun_10:
                        setMdfLayout();
                        rl_fun_10.setBackgroundResource(R.drawable.catx_item3);
                        break;
                    case R.id.btn_fun_11:
                        setMdfLayout();
                        rl_fun_11.setBackgroundResource(R.drawable.catx_item3);
                        break;
                    case R.id.btn_fun_12:
                        setMdfLayout();
                        rl_fun_12.setBackgroundResource(R.drawable.catx_item3);
                        break;
                    case R.id.btn_fun_13:
                        setMdfLayout();
                        rl_fun_13.setBackgroundResource(R.drawable.catx_item3);
                        break;
                    case R.id.btn_fun_14: {
                        setMdfLayout();
                        rl_fun_14.setBackgroundResource(R.drawable.catx_item3);
                    }
                    break;
                    default:
                        break;
                }
            }

            try {
                // The tag must be a String. A null or non-String tag throws, and the exception is
                // caught and logged.
                String commandstring = ((String) v.getTag()).toUpperCase();
                dealWithCommandstr(commandstring);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Whatever the command string, this clears the pending modify type in both languages and
         * leaves modify mode.
         */
        private void dealWithCommandstr(String strupper) {
            modify_type_ch = "";
            modify_type_en = "";
            chooseModify = false;
        }
    }
}
