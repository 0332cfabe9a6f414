package cn.braretra.client.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtil;
import cn.braretra.util.ToastUtils;
import com.iflytek.speech.util.AudioUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * This is the order confirmation dialog. Its background tasks change the order on the server and
 * then refresh mOrders and the totals.
 */
public class ConfirmDishPreparePayDialogFragment2 extends DialogFragment2 implements View.OnClickListener {
    private MyOrderAdapter adapter;
    private String currOrderId;

    private MenuxCatxOpenHelper mDb;

    private List<Order> mOrders = new ArrayList<>();

    private String model_string;
    private int ssortId = 0;
    private ProgressDialog mProgressDialog;
    private TextView model;
    private ImageView iv_md_bg;
    private String tipPrice = "0";
    private String s_tableNo = "";
    private TextView tvTable;
    private TextView tv_count;
    private List<String> autoIdList = new ArrayList<String>();
    private List<Order> delList = new ArrayList<Order>();

    private Boolean yuy;

    /**
     * This applies the configured discount code to the whole order on the server, then reloads the
     * order rows.
     */
    class AddDiscByCodeTask extends AsyncTask<String, Void, Boolean> {

        List<Order> refreshedOrders = new ArrayList<>();
        boolean noDsc = false;

        @Override
        protected Boolean doInBackground(String... params) {
            Order order = new Order();
            if (mOrders.size() > 0) {
                double subTotal = 0;
                int sortId = 0;
                double dscValue = 0;
                try {
                    // If dsc_value does not parse, dscValue stays 0.
                    dscValue = Double.parseDouble(DiSettings.dsc_value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (Order ooo : mOrders) {
                    if (!ooo.getMenuguid().equals("discount") && !ooo.getBoxeng().equals("Full Discount")&& !ooo.getBoxeng().equals("Discount code")) {
                        ooo.setAllprice(NubmerUtils.mul(ooo.getQty(), ooo.getPrice()));
                        // The subtotal counts only ordinary rows. Each row's allprice is
                        // recomputed as qty * price and its per-row discprice is subtracted.
                        subTotal = subTotal + ooo.getAllprice()-StringUtils.txtToNum(StringUtils.ifNull(ooo.getDiscprice() + "", "0"));
                        sortId = ooo.getSortID();
                    }
                }
                double mPrice = 0d;
                if (DiSettings.dsc_type_percentage) {
                    // The percentage mode scales the subtotal. For example, a subtotal of 50.00
                    // with dsc_value "10" gives 50 * 10 * -0.01 = -5.00.
                    mPrice = subTotal * dscValue * -0.01;
                } else {
                    // A fixed amount is forced negative, so dsc_value "5" and "-5" both give -5.
                    dscValue = -Math.abs(dscValue);
                    mPrice = dscValue;
                    // A fixed discount is refused when the counted subtotal is below its size. For
                    // example, a 5.00 code on a 4.50 subtotal sets noDsc, and onPostExecute shows
                    // the minimum-spend message instead of reloading.
                    if (subTotal < -dscValue) {
                        noDsc = true;
                        return false;
                    }
                }
                // This rounds the amount to cents. For example, -3.3333 becomes round(-333.33) /
                // 100 = -3.33.
                mPrice = Math.round(mPrice * 100) / 100d;
                order.setFired(true);
                order.setGuid(UUID.randomUUID().toString());
                order.setQty(1d);
                order.setPrice(mPrice);
                order.setAllprice(mPrice);
                order.setTax(1);
                order.setTaxmv(order.getAllprice()
                        * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01);

                sortId = sortId + 100;
                order.setSortID(sortId);
                order.setBoxeng("Discount code");
                order.setDesen("Discount code");
                order.setDesch("折扣码");
                order.setTab_no(s_tableNo);
                order.setOrdnumid(currOrderId);
                order.setMenuguid("");
                order.setFatherguid("");

                try {
                    //折扣金额全单折扣
                    OrderDao.orderDiscount(order.getOrdnumid(), Math.abs(order.getAllprice()) + "", order.getDesen());
                    refreshedOrders = OrderDao.findById(currOrderId);
                } catch (TcpException e) {
                    e.printStackTrace();
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // onPostExecute ignores the returned Boolean and branches only on noDsc.
            if (noDsc) {
                try {
                    ToastUtils.showFailure(getLifecycleActivity(), "消费金额需超过$" + Math.abs(Double.parseDouble(DiSettings.dsc_value)));
                } catch (Exception e) {
                }
            } else {
                mOrders.clear();
                mOrders.addAll(refreshedOrders);
                checkAutoData();
                if (mOrders.size() > 0) {
                    // The next item's sortID goes 100 past the last row. With an empty list,
                    // ssortId just advances by 100.
                    ssortId = mOrders.get(mOrders.size() - 1).getSortID();
                }
                ssortId = ssortId + 100;
                updateTotalPrice();

            }
        }
    }

    private class DeleteTask extends AsyncTask<String, Void, Boolean> {
        private String action;

        @Override
        protected Boolean doInBackground(String... params) {
            action = params[0];
            try {
                // Which delete call runs depends on whether
                // GuestSelfHelpChangeActivityForVertical.odn is empty.
                if(GuestSelfHelpChangeActivityForVertical.odn.equals("")){
                    OrderDao.deleteOrderByOrdnumid(currOrderId);
                }else{
                    OrderDao.deleteOrderByOrdnumid2(currOrderId);
                }
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean valid) {
            if (valid) {
                tv_count.setText("");
                delList.clear();
                adapter.notifyDataSetChanged();
                // After a delete the count and selection are cleared and the list is fetched
                // again.
                new FindOrderListDataTask().execute("");
            } else {
                ToastUtil.showFail(getLifecycleActivity(), getString(R.string.msg_network_not_active)).show();
            }
        }
    }

    private class TakeoutToDineinTask extends AsyncTask<String, Void, Boolean> {

        String newOrdnumid = "";
        String newTable = "";

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                newTable = params[0];
                newOrdnumid = params[2];
                // The parameters are the table number, the current order id and the new order id,
                // in the order GetNewOrdnumidTask passes them.
                OrderDao.takeoutToDinein(params[0], params[1], params[2]);
                // currOrderId must switch before the reload so that findById reads the new dine-in
                // order.
                currOrderId = newOrdnumid;
                // 重新加载当前订单项
                List<Order> orders = OrderDao.findById(currOrderId);
                mOrders.clear();
                mOrders.addAll(orders);
                checkAutoData();
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean valid) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            if (valid) {
                currOrderId = newOrdnumid;
                s_tableNo = newTable;
                model.setText(getResources().getString(R.string.my_order));
                tvTable.setText("#" + s_tableNo);
                model_string = "DINE_IN";
                iv_md_bg.setImageResource(R.drawable.ll_bg_here);
                //更新列表时清空自动加减的条目的集合
                autoIdList.clear();

                adapter.notifyDataSetChanged();
                updateTotalPrice();
                changeView();
                String successstr = getResources().getString(R.string.set_successful);
                // When the order is not yuy and chinese_and_other is set, the fixed two-language
                // text replaces the resource string.
                if(!yuy && DiSettings.chinese_and_other){
                    successstr = "设置成功\n thiết lập thành công";
                }
                ToastUtil.showSuccess(getLifecycleActivity(), successstr).show();
            } else {
                ToastUtil.showFail(getLifecycleActivity(), getString(R.string.msg_network_not_active)).show();
            }
        }
    }

    private class GetNewOrdnumidTask extends AsyncTask<String, Void, Boolean> {

        String newOrdnumid = "";
        String tableNumber = "";

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                tableNumber = params[0];
                newOrdnumid = OrderDao.getNewOrdnumid();
                if(DiSettings.table_access.equals("use_check_number")||DiSettings.table_access.equals("use_check_number_not_print")){
                    // In check-number modes the table number is the last four characters of the
                    // new order number. This assumes the number has at least four characters.
                    tableNumber = newOrdnumid.substring(newOrdnumid.length()-4);
                }
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean valid) {
            // On failure or an empty id, the progress dialog is closed without any message.
            if (valid && !newOrdnumid.equals("")) {
                new TakeoutToDineinTask().execute(tableNumber, currOrderId, newOrdnumid);
            } else {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        }
    }

    private class DineinToTakeoutTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                OrderDao.dineinToTakeout(params[0]);
                // 重新加载当前订单项
                List<Order> orders = OrderDao.findById(currOrderId);
                mOrders.clear();
                mOrders.addAll(orders);
                checkAutoData();
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean valid) {

            if (valid) {
                // "XX" stands in as the table number for takeout.
                s_tableNo = "XX";
                model.setText(getResources().getString(R.string.my_order2));
                tvTable.setText("");
                model_string = "TAKE_OUT";
                iv_md_bg.setImageResource(R.drawable.ll_bg_togo);
                //更新列表时清空自动加减的条目的集合
                autoIdList.clear();

                adapter.notifyDataSetChanged();
                updateTotalPrice();
                changeView();
                String successstr = getResources().getString(R.string.set_successful);
                if(!yuy && DiSettings.chinese_and_other){
                    successstr = "设置成功\n thiết lập thành công";
                }
                ToastUtil.showSuccess(getLifecycleActivity(), successstr).show();
            } else {
                ToastUtil.showFail(getLifecycleActivity(), getString(R.string.msg_network_not_active)).show();
            }
        }
    }

    // 查询
    class addItemByBarcodeTask extends AsyncTask<String, Void, Boolean> {

        Menux menux;
        int sortid = 0;
        List<Order> orders = new ArrayList<>();

        @Override
        protected Boolean doInBackground(String... params) {
            String input = params[0];
            if (mDb == null) {
                mDb = new MenuxCatxOpenHelper(getLifecycleActivity());
            }
            List<Menux> result1 = mDb.findByJianpin2(input);
            if (result1.size() == 0) {

                // 未找到时按前12位或简拼再查
                List<Menux> result2;
                // If nothing matches, inputs longer than 12 characters are searched again by their
                // first 12 characters. Shorter inputs go to findByJianpin.
                if (input.length() > 12) {
                    String substr = input.substring(0, 12);
                    result2 = mDb.findByJianpin3(substr);

                } else {
                    result2 = mDb.findByJianpin(input, "");
                }

                if (result2.size()!=0){
                    for (Menux menux : result2) {
                        // Fallback matches take the scanned input as their barcode.
                        menux.setBarcode(input);
                    }
                    result1.addAll(result2);
                }
            }
            if (result1.size() != 0) {
                menux = result1.get(0);
                // sortid is copied from the last row as soon as any row whose menuguid isn't
                // "discount" exists. If every row is a discount row, or the list is empty, it
                // stays 0 and the new item gets 100.
                for (int i = mOrders.size()-1; i>=0; i--) {
                    if (mOrders.get(i).getMenuguid() != null && mOrders.get(i).getMenuguid().equals("discount")) {
                    }else{
                        sortid = mOrders.get(mOrders.size() - 1).getSortID();
                        break;
                    }
                }
                try {
                    Order order;
                    // TAKE_OUT mode is passed to fromMenux as true.
                    if (model_string.equals("TAKE_OUT")) {
                        order = Order.fromMenux(menux, true);
                    } else {
                        order = Order.fromMenux(menux, false);
                    }
                    order.setQty(1.0);
                    order.setGuid(UUID.randomUUID().toString());
                    order.setTab_no(s_tableNo);
                    order.setOrdnumid(currOrderId);
                    order.setGuestNum(1);
                    order.setCrid("000000");
                    order.setAllprice(order.getPrice() * order.getQty());
                    sortid = sortid + 100;
                    order.setSortID(sortid);
                    // 把点得菜上传服务器 （yuy标记为英文的点单）
                    OrderDao.uploadOrderSql(order,yuy);

                    orders = OrderDao.findById(currOrderId);


                } catch (TcpException e) {
                    e.printStackTrace();
                }
                // A TcpException still returns true. orders then stays empty, so onPostExecute
                // keeps the current list and only redraws it.
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            //更新界面;
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                if (orders.size() > 0) {
                    mOrders.clear();
                    mOrders.addAll(orders);
                    // The order id is taken from the reloaded rows, not the value sent.
                    currOrderId = mOrders.get(0).getOrdnumid();
                }
                initOrderListView();
                jisuanTip(tipPrice); // tip依赖于价格，初始化完视图之后赋值一下小费
            } else {
                if (yuy) {
                    ToastUtil.showFail(getLifecycleActivity(), "Please see cashier.").show();
                } else {
                    ToastUtil.showFail(getLifecycleActivity(), getString(R.string.no_search_dish2)).show();
                }
                // When no dish is found, the toast is backed by a spoken prompt.
                AudioUtils audioUtils = AudioUtils.getInstance();
                audioUtils.init2(getLifecycleActivity(),3,"15");
                audioUtils.speakText("please see cashier.");
            }
        }
    }
}
