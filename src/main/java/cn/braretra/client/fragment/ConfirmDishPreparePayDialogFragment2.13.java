package cn.braretra.client.fragment;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ConfirmDishPreparePayDialogFragment2 extends DialogFragment2 implements View.OnClickListener{
    private String s_tableNo="";
    private List<Order> mOrders = new ArrayList<>();
    private String currOrderId;
    private Boolean yuy;
    private List<Order> delList = new ArrayList<>();
    private int ssortId = 0;
    
    
    /**
     * Reloads the order's lines and then reconciles the threshold discount, the service fee and
     * the discount code, in that order. Each write is followed by a reload, so the next step works
     * on the stored lines. A TcpException skips the remaining steps, but true is still returned
     * and whatever list was last loaded is shown.
     */
    private class FindOrderListDataTask extends AsyncTask<String, String, Boolean> {

        List<Order> orderList = new ArrayList<>();

        @Override
        protected Boolean doInBackground(String... param) {
            try {
                orderList = OrderDao.findById(currOrderId);

                String disc_price_num = DiSettings.disc_price_num;
                String disc_num = DiSettings.disc_num;
                //满减优惠
                if (StringUtils.isNotEmpty(disc_price_num) && StringUtils.isNotEmpty(disc_num)) {
                    double cnt = 0;
                    Order order;
                    for (int i = 0; i < orderList.size(); i++) {
                        order = orderList.get(i);
                        // Discount lines are left out of the base so that a discount is never
                        // computed on itself.
                        if (!order.getMenuguid().equals("discount") && !order.getBoxeng().equals("Full Discount")&& !order.getBoxeng().equals("Discount code")) {
                            cnt += order.getAllprice();
                        }
                    }
                    double num = 0;
                    try {
                        // If disc_num cannot be parsed, num stays 0 and the recalculated discount
                        // comes out as 0.00.
                        num = Double.parseDouble(disc_num);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Recalculation happens only when the total is strictly above the threshold.
                    // At exactly the threshold the existing lines are left as they are.
                    if (cnt >= StringUtils.txtToNum(disc_price_num)) {
                        if (cnt > StringUtils.txtToNum(disc_price_num)) {
                            if (orderList.size() == 1 && orderList.get(0).getBoxeng().equals("Full Discount")) {
                                orderList.clear();
                                order = null;
                            }else{
                                order = null;
                                for (int i = 0; i < orderList.size(); i++) {
                                    Order order1 = orderList.get(i);
                                    if (order1.getBoxeng().equals("Full Discount")) {
                                        order = order1;
                                    }
                                }
                                double total = 0;
                                int sortId = 0;
                                if (orderList.size() > 0) {
                                    for (Order order1 : orderList) {
                                        if (!order1.getMenuguid().equals("discount") && !order1.getBoxeng().equals("Full Discount") && !order1.getBoxeng().equals("Discount code")) {
                                            // Each counted line's total is rebuilt as qty × price,
                                            // and its per-line discprice is subtracted from the
                                            // base.
                                            order1.setAllprice(NubmerUtils.mul(order1.getQty(), order1.getPrice()));
                                            total = total + order1.getAllprice();
                                            total = total - StringUtils.txtToNum(
                                                    StringUtils.ifNull(order1.getDiscprice() + "", "0"));
                                            sortId = order1.getSortID();
                                        }
                                    }

                                    // The discount is num percent of the counted total, made
                                    // negative and rounded to cents. For example, 10% of 45.67
                                    // gives -4.567, which becomes -457 hundredths, or -4.57.
                                    double discPriceV = Math.round(num * total * -0.01 * 100) / 100.0d;
                                    order = new Order();
                                    order.setFired(true);
                                    order.setGuid(UUID.randomUUID().toString());
                                    order.setQty(1);
                                    order.setPrice(discPriceV);
                                    order.setAllprice(discPriceV);
                                    order.setTax(1);
                                    // The tax follows the negative amount, so the discount line
                                    // lowers the tax total.
                                    order.setTaxmv(order.getAllprice() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01);
                                    // sortId holds the last counted line's sort ID, so +100 places
                                    // the discount after the items.
                                    order.setSortID(sortId + 100);
                                    order.setBoxeng("Full Discount");
                                    order.setDesen(disc_num + "% Discount");
                                    order.setDesch(disc_num + "% 折扣");
                                    order.setTab_no(s_tableNo);
                                    order.setOrdnumid(currOrderId);
                                    order.setMenuguid("");
                                    order.setFatherguid("");
                                }
                            }
                            // Any stored line with the same description is deleted before the new
                            // amount is written, which keeps only one such discount line. The
                            // amount is sent as a positive value.
                            OrderDao.DelDiscount(order.getOrdnumid(), "0", order.getDesen());
                            OrderDao.orderDiscount(order.getOrdnumid(), "" + Math.abs(order.getAllprice()), order.getDesen());
                            // Reload so the following steps see the discount line that was just
                            // stored.
                            orderList = OrderDao.findById(currOrderId);
                        }
                    } else {
                        // When the total is below the threshold, the last discount or Full
                        // Discount line found is removed.
                        Order orderOld = null;
                        for (int i = 0; i < orderList.size(); i++) {
                            order = orderList.get(i);
                            if (order.getMenuguid().equals("discount") || order.getBoxeng().equals("Full Discount")) {
                                orderOld = order;
                            }
                        }
                        if(orderOld!=null){
                            OrderDao.DelDiscount(orderOld.getOrdnumid(), "0", orderOld.getDesen());
                            orderList = OrderDao.findById(currOrderId);
                        }
                    }
                }

                Order order;
                // The service fee is handled only for table numbers containing "XX", and only
                // while the setting is on.
                if (s_tableNo.contains("XX") && DiSettings.use_service_fee) {
                    String v1 = Information.getInstance().getTogoSvrFee();
                    String v2 = Information.getInstance().getTogoSvrFeeCond();
                    if (StringUtils.isNotEmpty(v1) && StringUtils.isNotEmpty(v2)) {//顾客自取服务费
                        try {
                            double v2N = Double.parseDouble(v2);
                            double cntv = 0;
                            for (int i = 0; i < orderList.size(); i++) {
                                order = orderList.get(i);
                                // Discount lines and the existing service-fee line are left out,
                                // so the fee is based on item totals only.
                                if (!order.getMenuguid().equals("discount") &&
                                        !order.getBoxeng().equals("Full Discount") &&
                                        !order.getBoxeng().equals("Discount code") &&
                                        !order.getMenuguid().equals("servicefee")
                                ) {
                                    cntv += order.getAllprice();
                                }
                            }
                            if (cntv >= v2N) {//有服务费
                                // The fee is cntv × v1 percent, formatted to two decimals. For
                                // example, 50 at 10 gives 5.00.
                                new AddServiceFeeBySqlTask().execute("CALL s_setservicefee2('" + currOrderId + "'," +
                                        StringUtils.formatv("#0.00", cntv * Double.parseDouble(v1) * 0.01) +
                                        "," + v1 + ",'%','servicefee','" + v1 + "% SERVICE FEE','" + v1 + "% SERVICE FEE','2','1','')");
                            } else {//没有服务费，需要删掉
                                Order servFeeOrserFee = null;
                                for (int i = 0; i < orderList.size(); i++) {
                                    order = orderList.get(i);
                                    if (order.getMenuguid().equals("servicefee")) {
                                        servFeeOrserFee = order;
                                    }
                                }
                                //从数据库删除
                                if (servFeeOrserFee != null) {
                                    new RemoveOrderTask().execute(servFeeOrserFee);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (DiSettings.use_disc_code && haveCodeDsc(orderList)) {
                    order = new Order();
                    double d1 = 0;
                    try {
                        // If dsc_value cannot be parsed, d1 stays 0.
                        d1 = Double.parseDouble(DiSettings.dsc_value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    double cntv = 0;
                    int sortId = 0;
                    for (Order order1 : orderList) {
                        if (!order1.getMenuguid().equals("discount") && !order1.getBoxeng().equals("Full Discount") && !order1.getBoxeng().equals("Discount code")) {
                            order1.setAllprice(NubmerUtils.mul(order1.getQty(), order1.getPrice()));
                            cntv = cntv + order1.getAllprice();
                            cntv = cntv - StringUtils.txtToNum(
                                    StringUtils.ifNull(order1.getDiscprice() + "", "0"));
                            sortId = order1.getSortID();
                        }
                    }


                    double discPriceV = 0;
                    if (DiSettings.dsc_type_percentage) {
                        // Percentage mode works like the threshold discount: -(cntv × d1%) rounded
                        // to cents.
                        discPriceV = Math.round(cntv * d1 * -0.01 * 100) / 100.0d;
                    } else {
                        // In fixed mode, a base below -|d1| deletes the code discount and ends the
                        // task early. onPostExecute still shows the reloaded list.
                        if (cntv < -Math.abs(d1)) {//需要删除
                            OrderDao.DelDiscount(order.getOrdnumid(), "0", "Discount code");
                            orderList = OrderDao.findById(currOrderId);
                            return true;
                        }
                        // The fixed amount is always negative. For example, d1 of 5 or -5 both
                        // give -5.00.
                        discPriceV = Math.round(Math.abs(d1) * -1 * 100) / 100.0d;
                    }

                    order.setFired(true);
                    order.setGuid(UUID.randomUUID().toString());
                    order.setQty(1);
                    order.setPrice(discPriceV);
                    order.setAllprice(discPriceV);
                    order.setTax(1);
                    order.setTaxmv(order.getAllprice() * StringUtils.txtToNum(Information.getInstance().getTaxrate())
                            * 0.01);
                    order.setSortID(sortId + 100);
                    order.setBoxeng("Discount code");
                    order.setDesen("Discount code");
                    order.setDesch("折扣码");
                    order.setTab_no(s_tableNo);
                    order.setOrdnumid(currOrderId);
                    order.setMenuguid("");
                    order.setFatherguid("");

                    try {
                        OrderDao.DelDiscount(order.getOrdnumid(), "0", order.getDesen());
                        OrderDao.orderDiscount(order.getOrdnumid(), "" + Math.abs(order.getAllprice()), order.getDesen());
                        orderList = OrderDao.findById(currOrderId);
                    } catch (TcpException e) {
                        e.printStackTrace();
                    }
                }
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean v) {
            // ssortId is set to the last line's sort ID plus 100. With an empty list it becomes
            // 100.
            mOrders.clear();
            mOrders.addAll(orderList);
            checkAutoData();
            if (mOrders.size() > 0) {
                ssortId = mOrders.get(mOrders.size() - 1).getSortID();
            }
            ssortId += 100;

            updateTotalPrice();

        }
    }

    private class UpdateMenuTask extends AsyncTask<Order, Void, List<Order>> {

        Order order;
        @Override
        protected List<Order> doInBackground(Order... params) {
            order = params[0];
            List<Order> orderList = new ArrayList<>();
            try {
                orderList = OrderDao.updateMenu(
                        order.getGuid(),
                        order.getMenuguid(),
                        currOrderId,
                        order.getUpdateQty(),
                        order.getPrice()
                );

            } catch (TcpException e) {
                e.printStackTrace();
                return null;
            }
            return orderList;
        }

        @Override
        protected void onPostExecute(List<Order> orderReturn) {
            // null means the update call failed. The current list is kept, but a full reload still
            // follows.
            if (orderReturn != null) {
                mOrders.clear();
                mOrders.addAll(orderReturn);
                checkAutoData();
            }
            updateTotalPrice();
            // After a quantity or price change, the reload recomputes the discounts and the fee.
            new FindOrderListDataTask().execute("");
        }
    }


    private class S_tableappendorder_2222DataTask extends AsyncTask<Order, Void, Boolean> {
        Order order;

        @Override
        protected Boolean doInBackground(final Order... params) {
            order = params[0];

            try {
                order.setQty(1.0);
                // Each appended line takes the current ssortId, and the counter then moves 100
                // ahead, so appended lines sort in the order they were sent.
                order.setSortID(ssortId);
                ssortId+=100;
                OrderDao.uploadOrderSql(order, yuy);
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                // Only the first entry with the same autoid is removed. The break ends the loop
                // before the modified list is iterated again.
                for (Order order1 : delList) {
                    if(order1.getAutoid().equals(order.getAutoid())){
                        delList.remove(order1);
                        break;
                    }
                }

                // The list is reloaded only after a successful upload. The total is refreshed in
                // either case.
                new FindOrderListDataTask().execute("");
            }
            updateTotalPrice();
        }
    }



    /**
     * This follows the same flow as S_tableappendorder_2222DataTask but uploads through
     * uploadOrderSql0509.
     */
    private class S_tableappendorder_2222DataTask2 extends AsyncTask<Order, Void, Boolean> {
        Order order;

        @Override
        protected Boolean doInBackground(Order... params) {
            order = params[0];

            try {
                order.setQty(1.0);
                order.setSortID(ssortId);
                ssortId+=100;
                OrderDao.uploadOrderSql0509(order, yuy);
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                for (Order order1 : delList) {
                    if(order1.getAutoid().equals(order.getAutoid())){
                        delList.remove(order1);
                        break;
                    }
                }

                new FindOrderListDataTask().execute("");
            }
            updateTotalPrice();
        }
    }

    class ModifyAdapter extends BaseAdapter {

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
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the row view and its Holder so findViewById runs only when a row is first
            // inflated.
            Holder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.modify_item, parent, false);
                holder = new Holder();
                holder.name = convertView.findViewById(R.id.name);
                holder.price = convertView.findViewById(R.id.price);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // When yuy is true the sauce's English name is shown, otherwise the Chinese name.
            if (yuy) {
                holder.name.setText(data.get(position).getSauceen());
            } else {
                holder.name.setText(data.get(position).getSaucech());
            }
            // A zero price is hidden with INVISIBLE rather than GONE, so the row keeps its layout.
            if (data.get(position).getSauceprice() != 0) {
                holder.price.setVisibility(View.VISIBLE);
                holder.price.setText(StringUtils.formatv("#0.00", data.get(position).getSauceprice()));
            } else {
                holder.price.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        class Holder {
            TextView name, price;
        }
    }
}
