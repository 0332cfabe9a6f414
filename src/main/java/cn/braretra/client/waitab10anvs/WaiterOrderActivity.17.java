package cn.braretra.client.waitab10anvs;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.InformationDao;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.db.ModifyPriceOpenHelper;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.ProgressValue;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.LoadDialog;
import cn.braretra.view.TipDialog;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.util.ArrayList;
import java.util.List;

public class WaiterOrderActivity extends BaseFragmentActivity implements View.OnClickListener, ProgressDialogFragment.OnSetListener, SelfAbsoluteLayout.Recognize, AdapterView.OnItemClickListener, SelfAbsoluteLayout.DoOnclick {

    private ImageButton delete;

    private ProgressDialog mProgressDialog;

    private String model;

    private String currOrderId = "";
    private String tableNo = "";

    private List<Order> mOrders = new ArrayList<Order>();

    private Order selectedOrder = null;
    private AlertDialog.Builder builder;
    private AlertDialog typeDialog;
    private int mNoTouchTime = 0;

    private Button btn_num0, btn_num1, btn_num2, btn_num3, btn_num4,
            btn_num5, btn_num6, btn_num7, btn_num8, btn_num9, btn_num_point;

    private ImageView iv_delete, iv_num_ok;

    private EditText input_search_keyword;

    private RecyclerView rv_price1;
    private RelativeLayout rl_new_price;
    private TextView tv_new_price;
    private boolean isModify = false;
    private ModifyPriceOpenHelper helper;
    private String new_price = "";

    /**
     * A stored price together with its count. The count decides whether the price can be deleted
     * by a long press.
     */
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

    private class NumButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Every key press on the pad first calls setNumLayoutCannotWrite(), before the typed
            // price changes.
            setNumLayoutCannotWrite();
            switch (v.getId()) {
                case R.id.btn_num0:
                    new_price += "0";
                    tv_new_price.setText(new_price);
                    rl_new_price.setVisibility(View.VISIBLE);
                    break;
                case R.id.btn_num1:
                    new_price += "1";
                    tv_new_price.setText(new_price);
                    rl_new_price.setVisibility(View.VISIBLE);

                    break;
                case R.id.btn_num2:
                    new_price += "2";
                    tv_new_price.setText(new_price);
                    rl_new_price.setVisibility(View.VISIBLE);

                    break;
                case R.id.btn_num3:
                    new_price += "3";
                    tv_new_price.setText(new_price);
                    rl_new_price.setVisibility(View.VISIBLE);

                    break;
                case R.id.btn_num4:
                    new_price += "4";
                    tv_new_price.setText(new_price);
                    rl_new_price.setVisibility(View.VISIBLE);

                    break;
                case R.id.btn_num5:
                    new_price += "5";
                    tv_new_price.setText(new_price);
                    rl_new_price.setVisibility(View.VISIBLE);

                    break;
                case R.id.btn_num6:
                    new_price += "6";
                    tv_new_price.setText(new_price);
                    rl_new_price.setVisibility(View.VISIBLE);

                    break;
                case R.id.btn_num7:
                    new_price += "7";
                    tv_new_price.setText(new_price);
                    rl_new_price.setVisibility(View.VISIBLE);

                    break;
                case R.id.btn_num8:
                    new_price += "8";
                    tv_new_price.setText(new_price);
                    rl_new_price.setVisibility(View.VISIBLE);

                    break;
                case R.id.btn_num9:
                    new_price += "9";
                    tv_new_price.setText(new_price);
                    rl_new_price.setVisibility(View.VISIBLE);

                    break;
                case R.id.btn_num_point:
                    // A decimal point is refused as the first character and refused a second time.
                    // For example, "12" becomes "12.", but "12." stays "12.".
                    if (new_price.equals("")) {
                        break;
                    }
                    if (new_price.contains(".")) {
                        break;
                    }
                    new_price += ".";
                    tv_new_price.setText(new_price);
                    rl_new_price.setVisibility(View.VISIBLE);

                    break;
                case R.id.iv_delete:
                    // Removes the last typed character. Once the text is empty the price display
                    // is hidden, and pressing again does nothing more.
                    if (new_price.length() != 0) {
                        new_price = new_price.substring(0, new_price.length() - 1);
                        tv_new_price.setText(new_price);
                        if (new_price.length() == 0) {
                            rl_new_price.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        rl_new_price.setVisibility(View.INVISIBLE);
                    }
                    break;
                case R.id.iv_num_ok:
                    // Nothing happens while the search keyword is blank, whatever price has been
                    // typed.
                    String search = input_search_keyword.getText().toString();
                    if (!search.equals("")) {
                        double new_cost = StringUtils.txtToNum(new_price);
                        // In modify mode the typed price applies to the selected ordered dish, so
                        // a selection is required. Otherwise the keyword and price open a new
                        // item.
                        if (isModify) {
                            if (selectedOrder == null) {
                                ToastUtils.showLong(WaiterOrderActivity.this, "请在已点菜的列表中选择要改码的菜");

                            } else {
                                newModify(search, new_cost);
                            }
                            break;
                        }
                        openItem(search, new_cost);

                    }
                    break;
            }
        }
    }

    public final class ViewHolder {
        public TextView name;
        public TextView price;
    }

    /**
     * Shows stored prices as a grid of buttons. A tap applies a price, and a long press may delete
     * it from the "modifyprice" table.
     */
    public class ModifyPriceAdapter extends RecyclerView.Adapter<ModifyPriceAdapter.MyViewHolder> {
        private List<MPrice> mData;
        private Context context;

        public ModifyPriceAdapter(WaiterOrderActivity listener, List<MPrice> mData) {
            this.mData = mData;
            this.context = listener;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout menuItemLayout;
            TextView name;
            TextView tv_price;
            LinearLayout layout;
            TextView code;

            public MyViewHolder(View itemView) {
                super(itemView);

                menuItemLayout = (RelativeLayout) itemView.findViewById(R.id.menuItemLayout);
                name = (TextView) itemView.findViewById(R.id.name);
                tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                layout = (LinearLayout) itemView.findViewById(R.id.layout);
                code = (TextView) itemView.findViewById(R.id.code);

            }
        }

        @Override
        public ModifyPriceAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(WaiterOrderActivity.this).inflate(R.layout.menu_choose_item2, parent, false);
            ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
            // Each cell is a sixth of the list's width and half its height, so six columns and two
            // rows fill the visible area. A 600 px wide list gives 100 px cells.
            layoutParams.width = rv_price1.getWidth() / 6;
            layoutParams.height = rv_price1.getHeight() / 2;
            MyViewHolder holder = new MyViewHolder(inflate);
            return holder;
        }

        @Override
        public void onBindViewHolder(ModifyPriceAdapter.MyViewHolder holder, final int position) {
            // Only the name view is used, and it shows the stored price as text. The price and
            // code views stay hidden.
            holder.tv_price.setVisibility(View.GONE);
            holder.code.setVisibility(View.GONE);
            holder.name.setText(mData.get(position).getPrice() + "");
            holder.layout.setBackgroundResource(R.drawable.menu_ctrlbar);
            ViewGroup.MarginLayoutParams itemParams = (ViewGroup.MarginLayoutParams) holder.layout.getLayoutParams();
            itemParams.setMargins(0, 0, 0, 0);
            holder.layout.requestLayout();

            // The MPrice is kept in the tag so that both click handlers read the price of the cell
            // that was pressed.
            holder.layout.setTag(mData.get(position));
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MPrice price = (MPrice) v.getTag();
                    double new_cost = price.getPrice();
                    String search = input_search_keyword.getText().toString();
                    // Tapping a stored price applies it to the current keyword without typing it
                    // on the pad.
                    newModify(search, new_cost);
                }
            });
            holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    MPrice price1 = (MPrice) v.getTag();
                    final double price = price1.getPrice();
                    // Prices whose number is below 5 offer no delete prompt. Returning true still
                    // consumes the long press, so no tap follows it.
                    if (price1.getNumber() < 5) {
                        return true;
                    }
                    final TipDialog dialog = new TipDialog(WaiterOrderActivity.this, getResources().getString(R.string.tip),
                            getResources().getString(R.string.ok),
                            getResources().getString(R.string.cancel));
                    dialog.setTextView(getResources().getString(R.string.delete_tip));
                    dialog.show();
                    dialog.setOk(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if (helper == null) {
                                helper = new ModifyPriceOpenHelper(WaiterOrderActivity.this);
                            }
                            SQLiteDatabase db = helper.getReadableDatabase();
                            // Rows are matched on the price's text form, so 12.5 deletes rows
                            // whose price is "12.5". The list is rebuilt after the database is
                            // closed.
                            db.delete("modifyprice", "price=?", new String[]{price + ""});
                            db.close();
                            showModifyPrice();
                        }
                    });
                    dialog.setCanel(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }


    public interface onRecyclerViewItemClickListener {
        void onItemClick(View v, int position);
    }

    private static List<String> list = new ArrayList<String>();



    private class NewOrderDataTask extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // A TcpException here is only logged, and the task still reports true. The failure
                // toast below is therefore reached only when model is neither DINE_IN nor TOGO.
                OrderDao.NewOrder(currOrderId);
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            if (result && model.equals("DINE_IN")) {
                mNoTouchTime = 0;
                builder = new AlertDialog.Builder(WaiterOrderActivity.this);
                LinearLayout ll = new LinearLayout(WaiterOrderActivity.this);
                final EditText et = new EditText(WaiterOrderActivity.this);
                et.setHint(StringUtils.labelInfo(WaiterOrderActivity.this, "tableName"));
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.addView(et);
                builder.setTitle(getString(R.string.tip))
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setView(ll)
                        .setPositiveButton(getString(R.string.ok) + "", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A blank or all-space table name starts no lookup. The button
                                // still closes the dialog, and the dialog cannot be cancelled any
                                // other way.
                                if (!et.getText().toString().trim().equals("")) {
                                    closeInputKeybor(et);
                                    mNoTouchTime = 0;
                                    tableNo = et.getText().toString().trim();
                                    // The order id is cleared before the order list is reloaded
                                    // for the newly entered table.
                                    currOrderId = "";
                                    new FindOrderListDataTask().execute("");

                                }
                            }
                        });

                builder.setCancelable(false);
                typeDialog = builder.create();
                typeDialog.show();
            } else if (result && model.equals("TOGO")) {
                currOrderId = "";
                new FindOrderListDataTask().execute("");
            } else {
                ToastUtils.showFailure(WaiterOrderActivity.this, R.string.msg_network_not_active);
            }
        }
    }


    private class CallWaiterDataTask extends AsyncTask<String, String, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                InformationDao.addCallInformation(params[0]);
                // In TAKE_OUT mode the help status is set on DiSettings.zString, and params[0] is
                // used only for the call message. In other modes the table in params[0] is marked.
                if (model.equals("TAKE_OUT")) {
                    TableDao.NewValue(DiSettings.zString);
                    TableDao.updateTableStatus2(DiSettings.zString, "HELP");
                } else {
                    TableDao.updateTableStatus(params[0], "HELP");
                }
            } catch (TcpException e) {
                e.printStackTrace();
                // Any TCP failure skips the confirmation toast. No error is shown.
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                ToastUtils.showLong(getApplicationContext(), R.string.guest_view_call_waiter_txt);
            }
        }
    }

    private class UploadOrderTask2 extends AsyncTask<List<Order>, ProgressValue, Boolean> {

        private LoadDialog loadDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDialog = new LoadDialog(WaiterOrderActivity.this);
            loadDialog.setText("Transferring data...");
            loadDialog.show();
        }

        @Override
        protected Boolean doInBackground(List<Order>... params) {
            List<Order> orders = params[0];

            // An existing currOrderId is kept. Otherwise the table's current order is looked up,
            // and a lookup exception counts as no order. Only then is a new id requested, and a
            // failed request aborts the upload.
            if (StringUtils.isEmpty(currOrderId)) {
                try {
                    currOrderId = DbService.getTableCurrOrderID2(tableNo);
                } catch (Exception e) {
                    currOrderId = "";
                }

                if (currOrderId.equals("")) {
                    try {
                        currOrderId = OrderDao.getNewOrdnumid();
                    } catch (TcpException e) {
                        return false;
                    }
                }
            }
            // New lines are numbered after the highest sort id among already saved lines, meaning
            // those with a non-empty autoid. Each new line gets 100 more. With a saved maximum of
            // 300, two new lines get 400 and 500.
            int maxSortID = 0;
            try {
                for (Order xorder : mOrders) {
                    if (xorder.getAutoid() != null && !xorder.getAutoid().equals("")) {
                        if (xorder.getSortID() > maxSortID) {
                            maxSortID = xorder.getSortID();
                        }
                    }
                }
                for (Order order : orders) {
                    // Lines that already have an autoid are not sent again, and neither are lines
                    // with that fixed menuguid.
                    if (!order.getMenuguid().equals("hzc406491253") &&
                            (order.getAutoid() == null || order.getAutoid().equals(""))) {
                        maxSortID += 100;
                        order.setSortID(maxSortID);
                        try {
                            OrderDao.addOrderSql(order);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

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
            // On success the card-payment prompt follows. On failure a tip dialog is shown with
            // false.
            if (result) {
                showTipCreditCard();
            } else {
                showTipDialog(false);
            }
        }
    }

    private class GetNewOrdnumidTask extends AsyncTask<String, Void, Boolean> {

        String newOrdnumid = "";
        String tableNumber = "";

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                newOrdnumid = OrderDao.getNewOrdnumid();
                // The table number is the last four characters of the new order id, so an id
                // ending in "0123" gives "0123". The id must be at least four characters long.
                tableNumber = newOrdnumid.substring(newOrdnumid.length() - 4);
            } catch (TcpException e) {
                e.printStackTrace();
                tableNumber = params[0];
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result && !newOrdnumid.equals("")) {
                // Arguments are passed in this order: the derived table number, the current order
                // id, then the new order id.
                new TakeoutToDineinTask().execute(tableNumber, currOrderId, newOrdnumid);
            } else {
                // On failure only an open progress dialog is closed. No message is shown.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

            }

        }
    }

}
