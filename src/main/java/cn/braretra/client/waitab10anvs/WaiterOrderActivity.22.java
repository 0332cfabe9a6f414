package cn.braretra.client.waitab10anvs;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.MenuxDao;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.PreOrderDao;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.LoadDialog;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WaiterOrderActivity extends BaseFragmentActivity implements View.OnClickListener, ProgressDialogFragment.OnSetListener, SelfAbsoluteLayout.Recognize, AdapterView.OnItemClickListener, SelfAbsoluteLayout.DoOnclick {
    /**
     * Static, so every instance of this activity shares it, and it outlives a recreated activity.
     */
    private static List<String> list = new ArrayList<>();
    /**
     * Used as the open upper bound for the newest split. Only orders with sortID below 99999 fall
     * into it.
     */
    private int MAX_SORTID = 99999;
    private int num = 0;
    private List<Order> mOrders = new ArrayList<>();
    private String currOrderId = "";

    private MyOrderAdapter myOrderAdapter;//底下显示订单的ListView的Adapter
    private MenuChooseAdapter menuChooseAdapter;//菜谱选择的List的Adapter

    private PopupWindow shareTablePopup;

    private MenuxCatxOpenHelper mDb;

    private String tableNo = "";
    private boolean yuy = true;

    private List<Menux> ttmMenuxs = new ArrayList<>();
    private int mNoTouchTime = 0;

    private RecyclerView menuRecyclerView;

    private MenuThumbnailAdapter menuThumbnailAdapter;

    private List<Menux> galleryMenuxList = new ArrayList<>();
    private List<Menux> thumbnailMenuxList = new ArrayList<>();

    public final class ViewHolder {
        public TextView name;
        public TextView price;
    }

    /**
     * Shows one page per split of the table. Entry k of list and entry k+1 bound the sortIDs of
     * split k, so n entries give n - 1 splits plus one add-split page.
     */
    public class ShareTableAdapter extends RecyclerView.Adapter<ShareTableAdapter.MyViewHolder> {
        private RecyclerView recyclerView;
        private List<Order> orderList;
        private List<Integer> list;

        public ShareTableAdapter(List<Integer> list, List<Order> orderList, RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            this.orderList = orderList;
            this.list = list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = null;
            View view = LayoutInflater.from(WaiterOrderActivity.this).inflate(R.layout.share_table_item, parent, false);

            // Each page is 55% of the menu list's width. For example, a width of 1000 px gives 550
            // px. A height of -1 is MATCH_PARENT.
            int width = menuRecyclerView.getWidth();
            int width1 = (int) (width * 0.55);
            view.getLayoutParams().width = width1;
            view.getLayoutParams().height = -1;
            holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Captured at bind time and read later by both click listeners. The listeners keep
            // this value until the holder is bound again.
            final int positionY = holder.getLayoutPosition();
            // The last entry of list only closes the range of the split before it. It shows the
            // add-split button instead of a range, so list.get(positionY + 1) is never reached
            // past the end.
            if (positionY == list.size() - 1) {//最后一个
                holder.title.setVisibility(View.GONE);
                holder.tip.setVisibility(View.GONE);
                holder.listView.setVisibility(View.GONE);
                holder.select.setVisibility(View.GONE);
                holder.btn.setVisibility(View.VISIBLE);

                holder.btn.setBackgroundResource(R.drawable.done_round_bg);
                holder.btn.setText(R.string.share_table);
            } else {
                holder.title.setVisibility(View.VISIBLE);
                holder.tip.setVisibility(View.INVISIBLE);
                holder.listView.setVisibility(View.VISIBLE);
                holder.select.setVisibility(View.VISIBLE);
                holder.btn.setVisibility(View.GONE);

                holder.title.setText(getString(R.string.share_table) + " " + (positionY + 1));
                int y1 = list.get(positionY);
                int y2 = list.get(positionY + 1);
                List<Order> orders = new ArrayList<>();
                for (int i = 0; i < mOrders.size(); i++) {
                    Order order = mOrders.get(i);
                    // Both bounds are exclusive, so an order whose sortID equals a boundary
                    // belongs to no split. For example, with bounds 10 and 20, sortIDs 11 to 19
                    // are listed here.
                    if (order.getSortID() > y1 && order.getSortID() < y2) {
                        orders.add(order);
                    }
                }
                holder.listView.setAdapter(new OrderAdapter(WaiterOrderActivity.this, orders));
            }

            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //添加分单
                    TableAppendOpenItemTask tableAppendOpenItemTask = new TableAppendOpenItemTask();
                    // The split is added on the server in the background. The popup is dismissed
                    // right away, without waiting for the result.
                    tableAppendOpenItemTask.execute("01");
                    mNoTouchTime = 0;
                    shareTablePopup.dismiss();//销毁弹出框
                }
            });
            holder.select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int y1 = list.get(positionY);
                    int y2 = list.get(positionY + 1);
                    //判断groupID
                    determineGroup(orderList, y1, y2);
                    mNoTouchTime = 0;
                    shareTablePopup.dismiss();//销毁弹出框
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tip;
            TextView title;
            ListView listView;
            Button btn;
            Button select;

            public MyViewHolder(View itemView) {
                super(itemView);
                tip = (TextView) itemView.findViewById(R.id.tip);
                title = (TextView) itemView.findViewById(R.id.title);
                listView = (ListView) itemView.findViewById(R.id.listView);
                btn = (Button) itemView.findViewById(R.id.btn);
                select = (Button) itemView.findViewById(R.id.select);
            }
        }

        public class OrderAdapter extends BaseAdapter {
            private List<Order> oList;
            private Context context;

            public OrderAdapter(Context context, List<Order> list) {
                this.context = context;
                this.oList = list;
            }

            @Override
            public int getCount() {
                return oList.size();
            }

            @Override
            public Object getItem(int position) {
                return oList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final Order order = oList.get(position);
                Holder holder = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.simple_item, null);
                    holder = new Holder();
                    holder.name = (TextView) convertView.findViewById(R.id.name);
                    holder.count = (TextView) convertView.findViewById(R.id.count);
                    convertView.setTag(holder);
                } else {
                    holder = (Holder) convertView.getTag();
                }

                // When yuy is set, desen is shown unless it is blank, then desch. Otherwise the
                // preference is the other way round.
                if (yuy) {
                    if (!order.getDesen().trim().equals("")) {
                        holder.name.setText(order.getDesen());
                    } else {
                        holder.name.setText(order.getDesch());
                    }
                } else {
                    if (!order.getDesch().trim().equals("")) {
                        holder.name.setText(order.getDesch());
                    } else {
                        holder.name.setText(order.getDesen());
                    }
                }
                holder.count.setText("X " + order.getIntQty());

                return convertView;
            }

            public class Holder {
                private TextView name;
                private TextView count;
            }
        }
    }

    private class UpdateMenuTask2 extends AsyncTask<Order, Void, List<Order>> {
        Order order;
        private LoadDialog loadDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDialog = new LoadDialog(WaiterOrderActivity.this);
            loadDialog.show();
        }

        @Override
        protected List<Order> doInBackground(Order... params) {
            // Returns null when the TCP call throws. onPostExecute does not read its argument, so
            // nothing downstream sees the null.
            order = params[0];
            List<Order> orders = new ArrayList<>();
            try {
                orders = OrderDao.updateMenu(order.getGuid(), order.getMenuguid(), currOrderId, order.getUpdateQty(), order.getPrice());
            } catch (TcpException e) {
                e.printStackTrace();
                return null;
            }
            return orders;
        }

        @Override
        protected void onPostExecute(List<Order> orders) {
            loadDialog.dismiss();
            // Removes orders whose quantity dropped to 0. The --i is needed because removal shifts
            // later items left, and without it the next item would be skipped.
            for (int i = 0; i < mOrders.size(); i++) {
                Order order = mOrders.get(i);
                if (order.getQty() == 0) {
                    mOrders.remove(order);
                    --i;
                }
            }
            myOrderAdapter.notifyDataSetChanged();
            UPdateList();
        }
    }

    public class OptMenuAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        private List<Map<String, Object>> mData;

        public OptMenuAdapter(Context context, List<Map<String, Object>> data) {
            this.mInflater = LayoutInflater.from(context);
            mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so item ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.sitem_list_item, null);
                holder.name = (TextView) convertView.findViewById(R.id.sitem_list_title);
                holder.price = (TextView) convertView.findViewById(R.id.sitem_list_info);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String name = "";
            if (yuy) {
                name = StringUtils.ifNull(mData.get(position).get("ename").toString(), mData.get(position).get("cname").toString());
            } else {
                name = StringUtils.ifNull(mData.get(position).get("cname").toString(), mData.get(position).get("ename").toString());
            }
            // Brackets and commas are stripped from the shown name. For example, "Rice (L), hot"
            // becomes "Rice L hot".
            name = name.replace("(", "").replace(")", "").replace(",", "").toString();
            holder.name.setText(name);
            Double price = StringUtils.txtToNum(mData.get(position).get("price").toString());
            // Always two decimals. For example, 3.5 is shown as "3.50".
            holder.price.setText(StringUtils.formatv("#0.00", price));
            convertView.setBackgroundResource(R.drawable.order_button);
            return convertView;
        }

        private class ViewHolder {
            private TextView name;
            private TextView price;
        }
    }

    public class SelectMenuAdapter extends BaseAdapter {
        private Context context;
        private List<Menux> list;

        public SelectMenuAdapter(Context context, List<Menux> list) {
            this.context = context;
            this.list = list;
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
            final Menux menux = list.get(position);
            Holder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.select_menu_item, null);
                holder = new Holder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.num = (TextView) convertView.findViewById(R.id.num);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.add = (ImageButton) convertView.findViewById(R.id.add);
                holder.reduce = (ImageButton) convertView.findViewById(R.id.reduce);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            double selectQty = menux.getSelectQty();
            // Items with nothing selected are drawn in opaque gray, with a gray subtract button.
            if (selectQty > 0) {
                holder.name.setTextColor(Color.BLACK);
                holder.num.setTextColor(Color.BLACK);
                holder.price.setTextColor(Color.BLACK);

                holder.reduce.setBackgroundResource(R.drawable.guest_subtract);
            } else {
                holder.name.setTextColor(0xffa9a9a9);
                holder.num.setTextColor(0xffa9a9a9);
                holder.price.setTextColor(0xffa9a9a9);

                holder.reduce.setBackgroundResource(R.drawable.guest_subtract_gray);
            }

            String name = "";
            if (yuy) {
                name = StringUtils.ifNull(menux.getDesen(), menux.getDesch());
            } else {
                name = StringUtils.ifNull(menux.getDesch(), menux.getDesen());
            }
            holder.name.setText(name);

            // The quantity is stored as a double but shown as a whole number. For example, 2.0 is
            // shown as "2".
            holder.num.setText("" + Math.round(selectQty));
            holder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    double qty = menux.getSelectQty();
                    menux.setSelectQty(qty + 1);

                    // Both this list and the menu list are refreshed, because the selected
                    // quantity is drawn in each.
                    notifyDataSetChanged();

                    addCommonOrder(menux);

                    UPdateList();

                    menuChooseAdapter.notifyDataSetChanged();
                }
            });
            holder.reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    double qty = menux.getSelectQty();
                    // The quantity never goes below 0. subtractCommonOrder still runs when it was
                    // already 0.
                    if (qty >= 1) {
                        menux.setSelectQty(qty - 1);
                    }
                    subtractCommonOrder(menux);
                    notifyDataSetChanged();
                    UPdateList();

                    menuChooseAdapter.notifyDataSetChanged();
                }
            });
            // The line total is quantity times unit price. For example, 3 × 2.50 gives "7.50".
            String price = StringUtils.formatv("#0.00", StringUtils.txtToNum("" + NubmerUtils.mul(menux.getSelectQty(), menux.getPrice())));
            holder.price.setText(price);

            return convertView;
        }

        public class Holder {
            private TextView name;
            private TextView num;
            private TextView price;
            private ImageButton reduce;
            private ImageButton add;
        }
    }

    class MPrice {
        Double price;
        int number;

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }

    private class DelMenuxTask extends AsyncTask<Menux, String, Boolean> {
        private LoadDialog loadDialog;
        private Menux m;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDialog = new LoadDialog(WaiterOrderActivity.this);
            loadDialog.show();
        }

        @Override
        protected Boolean doInBackground(Menux... params) {
            // The local row is deleted before the server call. A TcpException from the server is
            // only logged, and the task still returns true.
            try {
                m = params[0];
                mDb.deleteMenux(params[0]);

                MenuxDao.deleteMenux(params[0].getMenuguid());
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            loadDialog.dismiss();
            // The menu item is always dropped from all three lists, whatever happened on the
            // server.
            ttmMenuxs.remove(m);
            thumbnailMenuxList.remove(m);
            galleryMenuxList.remove(m);

            // Items below the removed one move up one slot so vertical positions stay contiguous.
            // For example, removing slot 2 turns slots 3 and 4 into 2 and 3.
            for (int i = 0; i < thumbnailMenuxList.size(); i++) {
                Menux menux = thumbnailMenuxList.get(i);
                if (m.getMenuxPositionVertical() < menux.getMenuxPositionVertical()) {
                    menux.setMenuxPositionVertical(menux.getMenuxPositionVertical() - 1);
                }
            }
            // Runs after the removal and renumbering, so large-image positions are rebuilt from
            // the final list.
            initBigImgPosition(ttmMenuxs);
            menuChooseAdapter.notifyDataSetChanged();
            menuThumbnailAdapter.notifyDataSetChanged();
        }
    }

    private class TableAppendOpenItemTask extends AsyncTask<String, String, List<Order>> {
        @Override
        protected List<Order> doInBackground(String... params) {
            // Stays null when the TCP call throws. onPostExecute treats null the same as an empty
            // result.
            List<Order> orders = null;
            try {
                orders = OrderDao.tableAppendOpenItem(params[0], tableNo, currOrderId, DiSettings.My_PosID);
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return orders;
        }

        @Override
        protected void onPostExecute(List<Order> orders) {
            mNoTouchTime = 0;
            if (orders != null && orders.size() > 0) {
                ToastUtils.showSuccess(getApplicationContext(), R.string.set_successful);

                // The newest split starts after the last returned order's sortID and runs up to
                // MAX_SORTID.
                int y1 = orders.get(orders.size() - 1).getSortID();
                int y2 = MAX_SORTID;
                determineGroup(orders, y1, y2);
            }
        }
    }

    private class DelUnPreOrderTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                PreOrderDao.delUnPreOrder(currOrderId);
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // The activity closes whether or not the server delete succeeded.
            finish();
        }
    }
}
