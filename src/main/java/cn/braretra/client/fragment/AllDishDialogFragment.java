/*
 * Shows the dishes of one order in a list, along with the table number and total price passed in
 * by the caller. newInstance2 copies the caller's values into the fragment arguments. onCreateView
 * reads them and starts FindOrderListDataTask, which fills mOrders in the background and then
 * attaches MyOrderAdapter on the UI thread. The adapter reads mOrders directly, so the rows
 * reflect whatever the task loaded. Closing the dialog in the vertical self-help mode sets a
 * static flag on that activity.
 */
package cn.braretra.client.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AllDishDialogFragment extends DialogFragment2 implements View.OnClickListener
{
    private AlertDialog dialog;
    /**
     * Shared by the background task, which clears and refills it, and the adapter, which reads it
     * once attached.
     */
    private List<Order> mOrders = new ArrayList<Order>();
    private TextView tableNo;
    private TextView totalPay;
    private Button back_to_choose;
    private String s_tableNo = "";
    private String s_totalPay = "";
    private ListView orderListview;
    private MyOrderAdapter adapter;
    private Boolean yuy;

    /**
     * 记录当前 订单Id
     */
    private String currOrderId = "";


    /**
     * Only the keys currOrderId, tableNo, allprice, language and orderList are copied, and args
     * must not be null because each key is read from it directly.
     */
    public static AllDishDialogFragment newInstance2(Bundle args)
    {
        AllDishDialogFragment fragment = new AllDishDialogFragment();
        Bundle b = new Bundle();
        b.putString("currOrderId", args.getString("currOrderId"));
        b.putString("tableNo", args.getString("tableNo"));
        b.putString("allprice", args.getString("allprice"));
        b.putBoolean("language", args.getBoolean("language"));
        b.putParcelableArrayList("orderList", args.getParcelableArrayList("orderList"));
        fragment.setArguments(b);
        return fragment;
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The title bar has to be removed before the dialog receives its content, which happens
        // after this view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View mContentView = inflater.inflate(R.layout.all_dish_dialog, null);
        init(mContentView);
        return mContentView;
    }

    private void init(View mContentView)
    {
        currOrderId = getArguments().getString("currOrderId");
        s_tableNo = getArguments().getString("tableNo");
        s_totalPay = getArguments().getString("allprice");
        yuy = getArguments().getBoolean("language");
        tableNo = (TextView) mContentView.findViewById(R.id.tableNo);
        totalPay = (TextView) mContentView.findViewById(R.id.totalPay);
        back_to_choose = (Button) mContentView.findViewById(R.id.back_to_choose);
        back_to_choose.setOnClickListener(this);
        // The text is a resource label followed by the raw value, so a null table number or price
        // prints as "null" after the label.
        tableNo.setText(getResources().getString(R.string.table) + s_tableNo);
        totalPay.setText(getResources().getString(R.string.label_allprice) + s_totalPay);
        orderListview = (ListView) mContentView.findViewById(R.id.guest_self_help_top_order_listview);
        // The adapter is attached only when this task finishes, so the list stays empty until
        // then.
        new FindOrderListDataTask().execute("");

    }

    private void initOrderListView()
    {
        adapter = new MyOrderAdapter();
        orderListview.setAdapter(adapter);
    }

    @Override public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }

    @Override public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back_to_choose:
                dismiss();
                break;
        }
    }

    public class MyOrderAdapter extends BaseAdapter
    {
        private String price;
        private String num;
        private String name;
        private Order order;

        @Override public int getCount()
        {
            return mOrders.size();
        }

        @Override public Object getItem(int position)
        {
            return mOrders.get(position);
        }

        @Override public long getItemId(int position)
        {
            return position;
        }

        /**
         * Rows reuse convertView and its Holder tag, so every field must be set on each call or a
         * recycled row keeps the previous order's values.
         */
        @Override public View getView(int position, View convertView, ViewGroup parent)
        {
            Holder holder;
            if (null == convertView)
            {
                convertView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.order_item, null);
                holder = new Holder();
                holder.tv_price = (TextView) convertView.findViewById(R.id.price);
                holder.tv_name = (TextView) convertView.findViewById(R.id.name);
                holder.tv_num = (TextView) convertView.findViewById(R.id.num);
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                convertView.setTag(holder);
            } else
            {
                holder = (Holder) convertView.getTag();
            }
            order = mOrders.get(position);
            // Orders not yet fired show the img icon and fired ones hide it.
            if (!order.isFired())
            {
                holder.img.setVisibility(View.VISIBLE);
            } else
            {
                holder.img.setVisibility(View.GONE);
            }
            ((ViewGroup) holder.img.getParent()).getChildAt(1).setVisibility(holder.img.getVisibility()); // the word on the key (order_item) shows and hides with it
            // Quantity 2.5 shows "2.5" and quantity 2 shows "2". The price column is quantity
            // times unit price from NubmerUtils.mul, so 2 at 3.5 shows "7.00".
            num = StringUtils.formatv("#0.##", order.getQty());
            price = StringUtils.formatv("#0.00", StringUtils.txtToNum(NubmerUtils.mul(order.getQty(), order.getPrice()) + ""));
            // The two description strings are joined with no separator.
            name = order.getDesch() + order.getDesen();
            holder.tv_name.setText(name);
            holder.tv_num.setText(num);
            holder.tv_price.setText(price);
            holder.tv_price.setTextColor(Color.parseColor("#EE4000"));
            holder.tv_num.setTextColor(Color.parseColor("#4876FF"));
            return convertView;
        }

        public class Holder
        {
            private TextView tv_price;
            private TextView tv_name;
            private TextView tv_num;
            private ImageView img;
        }

    }

    @Override public void onDestroy()
    {
        super.onDestroy();
        // In the vertical self-help layout, closing this dialog sets the static showImg flag on
        // GuestSelfHelpChangeActivityForVertical.
        if (DiSettings.guest_self_help_vertical)
        {
            GuestSelfHelpChangeActivityForVertical.showImg = true;
        }
    }

    private class FindOrderListDataTask extends AsyncTask<String, String, Boolean>
    {

        /**
         * Chooses the order id. A null table number becomes "XX", and table "XX" always uses
         * currOrderId from the arguments. Any other table asks DbService for its current order id.
         */
        @Override protected Boolean doInBackground(String... arg0)
        {
            try
            {
                String order_id = "";
                if (s_tableNo == null)
                {
                    s_tableNo = "XX";
                    order_id = "";
                } else
                {
                    order_id = DbService.getTableCurrOrderID(s_tableNo);
                }
                if (s_tableNo.equals("XX"))
                {
                    order_id = currOrderId;
                }
                // With no order id, the list is emptied and false is returned. onPostExecute
                // ignores the result, so an empty list is still shown.
                if (StringUtils.isEmpty(order_id))
                {
                    mOrders.clear();
                    return false;
                }

                mOrders.clear();
                mOrders.addAll(OrderDao.findById(order_id));
            } catch (TcpException e)
            {
                e.printStackTrace();
            }
            return true;
        }

        @Override protected void onPostExecute(Boolean result)
        {
            // Runs on the UI thread after loading and creates a new adapter each time, which picks
            // up the current contents of mOrders.
            initOrderListView();
        }

    }
}
