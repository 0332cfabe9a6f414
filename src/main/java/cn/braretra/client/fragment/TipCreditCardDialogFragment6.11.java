package cn.braretra.client.fragment;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.iflytek.speech.util.AudioUtils;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 结账    刷卡小费
 */

public class TipCreditCardDialogFragment6 extends DialogFragment2 implements View.OnClickListener {
    private String currOrderId = "";
    private String tableNo;
    private String model_string;

    /**
     * When true, English names and the English "see cashier" message are preferred. The flag is
     * also passed to uploadOrderSql.
     */
    private Boolean yuy = true;
    private List<Order> mOrders = new ArrayList<>();

    private String ttl3 = "";
    private MenuxCatxOpenHelper mDb;

    /**
     * 按条码读取
     */
    class addItemByBarcodeTask extends AsyncTask<String, Void, Boolean> {
        Menux menux;
        int sortid = 0;
        List<Order> orders = new ArrayList<>();

        @Override
        protected Boolean doInBackground(String... params) {
            String barcode = params[0];
            if (mDb == null) {
                mDb = new MenuxCatxOpenHelper(getLifecycleActivity());
            }
            // Exact barcode match first. Otherwise a code over 12 characters is matched on its
            // first 12, a shorter one via findByJianpin. Fallback matches are stamped with the
            // full scanned barcode, and only the first match is added.
            List<Menux> menuxs = mDb.findByJianpin2(barcode);
            if (menuxs.size() == 0) {
                List<Menux> menuxs2 = null;
                if (barcode.length() > 12) {
                    String sBarcode = barcode.substring(0, 12);
                    menuxs2 = mDb.findByJianpin3(sBarcode);
                } else {
                    menuxs2 = mDb.findByJianpin(barcode, "");
                }
                if (menuxs2.size() != 0) {
                    for (Menux menux : menuxs2)
                        menux.setBarcode(barcode);
                    menuxs.addAll(menuxs2);
                }
            }
            if (menuxs.size() != 0) {
                menux = menuxs.get(0);
                if (yuy) {
                } else {
                }
                // Walks back past trailing "discount" rows, but the base always comes from the
                // last order's SortID. An empty list, or one holding only discount rows, leaves
                // sortid at 0, so the new item gets SortID 100.
                for (int i = mOrders.size() - 1; i >= 0; i--) {
                    if (mOrders.get(i).getMenuguid() == null) {//正常
                        sortid = mOrders.get(mOrders.size() - 1).getSortID();
                        break;
                    } else if (mOrders.get(i).getMenuguid().equals("discount")) {//最后一个是折扣贴
                        continue;
                    } else {
                        sortid = mOrders.get(mOrders.size() - 1).getSortID();
                        break;
                    }
                }
                try {
                    Order order = null;
                    if (model_string.equals("TAKE_OUT")) {
                        order = Order.fromMenux(menux, true);
                    } else {
                        order = Order.fromMenux(menux, false);
                    }
                    order.setQty(1);
                    order.setGuid(UUID.randomUUID().toString());
                    order.setTab_no(tableNo);
                    order.setOrdnumid(currOrderId);
                    order.setGuestNum(1);
                    order.setCrid("000000");
                    order.setAllprice(order.getPrice() * order.getQty());
                    // New item goes 100 after the base, e.g. last SortID 300 gives 400.
                    order.setSortID(sortid += 100);
                    OrderDao.uploadOrderSql(order, yuy);
                    //完成后重新查询购物车
                    orders = OrderDao.findById(currOrderId);
                } catch (TcpException e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {//识别成功
                if (orders.size() > 0) {
                    mOrders.clear();
                    mOrders.addAll(orders);
                    // Adopts the order id from the server rows, so later lookups use it even if it
                    // was empty before.
                    currOrderId = mOrders.get(0).getOrdnumid();
                }
                initForListView();
                updatePrice();
                jisuanTip("0");
            } else {
                if (yuy) {
                    ToastUtil.showFail(getLifecycleActivity(), "Please see cashier.").show();
                } else {
                    ToastUtil.showFail(getLifecycleActivity(), getString(R.string.no_search_dish2)).show();
                }
                // A failed scan is announced by voice as well as by toast.
                AudioUtils.getInstance().init2(getLifecycleActivity(), 3, "15");
                AudioUtils.getInstance().speakText("please see cashier.");
            }


        }
    }

    /**
     * 规则菜单 改变点单 更新菜品
     */
    private class UpdateMenuTask extends AsyncTask<Order, Void, List<Order>> {
        Order order;

        @Override
        protected List<Order> doInBackground(Order... params) {
            order = params[0];
            List<Order> orders = new ArrayList<>();
            try {
                orders = OrderDao.updateMenu(order.getGuid(), order.getMenuguid(), currOrderId, order.getUpdateQty(), order.getPrice());
                //优惠处理
                upgradeDsc = 0;
                drinkCount = 0;
                usedUpgradeDsc = 0;
                upDsc.clear();
                //先获得 升级大杯 优惠
                String disc_num;
                String disc_price_num;
                Order orderDisc = null;
                for (Order o : orders) {
                    String str = StringUtils.ifNull(o.getDesen(), "");
                    if (o.getDesen().equals("Discount") && o.getMenuguid().equals("discount")) {
                        orderDisc = o;
                    }
                    // The upgrade value is the text after "$", made positive, e.g. "Upgrade drink
                    // $0.50" gives 0.50. With no "$", or text that fails to parse, it counts as 1.
                    if ((str.toLowerCase().contains("upgrade drink")) && !o.getMenuguid().equals("discount")) {
                        double temp = 1;
                        if (str.contains("$")) {
                            try {
                                temp = Math.abs(Double.parseDouble(str.substring(str.indexOf("$") + 1, str.length())));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        upgradeDsc = upgradeDsc + temp;
                        upDsc.add(temp);
                    } else {
                        // Only non-upgrade rows whose location contains "8" count as drinks,
                        // weighted by quantity.
                        if (StringUtils.ifNull(o.getLocation(), "").contains("8")) {
                            drinkCount += o.getQty();
                        }
                    }

                }
                // Upgrade discounts are only honoured up to the number of drinks. With more
                // upgrades than drinks, only the first drinkCount entries are summed, e.g. upDsc
                // [0.50, 0.50, 1.00] with 2 drinks gives 1.00; otherwise every upgrade counts.
                if (upDsc.size() != 0 && drinkCount != 0) {
                    if (upDsc.size() > drinkCount) {
                        for (int i = 0; i < upDsc.size(); i++) {
                            usedUpgradeDsc += upDsc.get(i);
                            if (i == drinkCount - 1) {
                                break;
                            }
                        }
                    } else {
                        usedUpgradeDsc = upgradeDsc;
                    }

                }
                // The "Discount" upgrade row is rewritten only when its size differs from the
                // usable upgrade total. Delete comes before add so just one such row remains; a
                // total of 0 only deletes it. Without an existing row, nothing is added.
                if (orderDisc != null && Math.abs(orderDisc.getAllprice()) != usedUpgradeDsc) {
                    if (usedUpgradeDsc == 0) {//升级大杯
                        OrderDao.DelDiscount(currOrderId, "0", "Discount");
                    } else {
                        OrderDao.DelDiscount(currOrderId, "0", "Discount");
                        OrderDao.orderDiscount(currOrderId, (-usedUpgradeDsc) + "", "Discount");
                    }
                    orders = OrderDao.findById(currOrderId);
                }


                // 修改后自动调整折扣
                disc_num = DiSettings.disc_num;
                disc_price_num = DiSettings.disc_price_num;
                // Automatic discount runs only when both the percent (disc_num) and the threshold
                // (disc_price_num) are set. An unparsable percent becomes 0.
                if (StringUtils.isNotEmpty(disc_price_num) && StringUtils.isNotEmpty(disc_num)) {//自动折扣
                    //消费总额
                    double allmoney = 0.0;
                    for (Order o : orders) {
                        if (!o.getMenuguid().equals("discount") && !this.order.getBoxeng().equals("Full Discount")) {
                            allmoney += o.getAllprice();
                        }
                    }
                    double bili;
                    try {
                        bili = Double.parseDouble(disc_num);
                    } catch (Exception e) {
                        e.printStackTrace();
                        bili = 0;
                    }
                    // At exactly the threshold nothing changes; only an amount above it
                    // recalculates the discount.
                    if (allmoney >= StringUtils.txtToNum(disc_price_num)) {//超过预设值

                        if (allmoney > StringUtils.txtToNum(disc_price_num)) {//重新计算折扣
                            Order o = null;
                            if (orders.size()==1&&orders.get(0).getBoxeng().equals("Full Discount")){
                                orders.clear();
                                o=null;
                            }else{
                                //先获得折扣贴
                                for (int i = 0; i < orders.size(); i++) {
                                    Order order1 = orders.get(i);
                                    if (order1.getBoxeng().equals("Full Discount")) {
                                        o = order1;
                                    }
                                }
                                int sort = 0;
                                double allmoneyDisc = 0;
                                if (orders.size() > 0) {
                                    for (Order orderGood : orders) {
                                        //跳过折扣贴，只统计消费列表
                                        if (!orderGood.getMenuguid().equals("discount")
                                                && !orderGood.getBoxeng().equals("Full Discount")) {
                                            orderGood.setAllprice(NubmerUtils.mul(orderGood.getQty(), orderGood.getPrice()));
                                            allmoneyDisc = allmoneyDisc + orderGood.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull(orderGood.getDiscprice() + "", "0"));
                                            sort = orderGood.getSortID();
                                        }
                                    }
                                    // Percent off the subtotal net of each item's discprice, made
                                    // negative and rounded to cents. 80.00 at "10" gives -8.00.
                                    // Math.round rounds halves upward, so -8.125 becomes -8.12.
                                    double discount = allmoneyDisc * bili * (-0.01);
                                    discount = Math.round(discount * 100) / 100.00;//四舍五入保留两位；
                                    o = new Order();
                                    o.setFired(true);
                                    o.setGuid(UUID.randomUUID().toString());
                                    o.setQty(1);
                                    o.setPrice(discount);
                                    o.setAllprice(discount);
                                    o.setTax(1);
                                    double rate = StringUtils.txtToNum(Information.getInstance().getTaxrate());
                                    // Tax on the discount row follows its sign, e.g. -8.00 at rate
                                    // "8" gives -0.64.
                                    o.setTaxmv(o.getAllprice() * rate * 0.01);
                                    // The discount row is placed 100 after the last counted item.
                                    sort = sort + 100;
                                    o.setSortID(sort);
                                    o.setBoxeng("Full Discount");
                                    o.setDesen(disc_num + "% Discount");
                                    o.setDesch(disc_num + "% 折扣");
                                    o.setTab_no(tableNo);
                                    o.setOrdnumid(currOrderId);
                                    o.setMenuguid("");
                                    o.setFatherguid("");
                                }
                            }
                            // The server takes the amount as a positive number and matches the old
                            // row by description. The local Order only supplies the order id,
                            // amount and text; it is not stored itself.
                            OrderDao.DelDiscount(o.getOrdnumid(), "0", o.getDesen());
                            OrderDao.orderDiscount(o.getOrdnumid(), Math.abs(o.getAllprice()) + "", o.getDesen());
                            orders = OrderDao.findById(currOrderId);
                        }

                    } else {//小于预设值
                        // Below the threshold, the last "discount" row not described as "Discount"
                        // is removed, so the upgrade row survives.
                        Order o = null;
                        //先获得折扣贴
                        for (int i = 0; i < orders.size(); i++) {
                            Order order1 = orders.get(i);
                            if (order1.getMenuguid().equals("discount")) {
                                if (!order1.getDesen().equals("Discount")) {//不是升级大杯
                                    o = order1;
                                }
                            }
                        }
                        if (o != null) {//存在折扣贴
                            OrderDao.DelDiscount(o.getOrdnumid(), "0", o.getDesen());
                            orders = OrderDao.findById(currOrderId);
                        }
                    }

                }
                //如果启用折扣码
                if (DiSettings.use_disc_code
                        && haveCodeDsc(orders)) {
                    Order orderDsc = new Order();

                    double codeDsc;
                    try {
                        codeDsc = Double.parseDouble(DiSettings.dsc_value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        codeDsc = 0;
                    }
                    int sort = 0;
                    double allmoneyDisc = 0;
                    for (Order orderGood : orders) {
                        //跳过折扣和折扣码，只统计消费列表
                        if (!orderGood.getMenuguid().equals("discount")
                                && !orderGood.getBoxeng().equals("Full Discount")
                                && !orderGood.getBoxeng().equals("Discount code")) {
                            orderGood.setAllprice(NubmerUtils.mul(orderGood.getQty(), orderGood.getPrice()));
                            allmoneyDisc = allmoneyDisc + orderGood.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull(orderGood.getDiscprice() + "", "0"));
                            sort = orderGood.getSortID();
                        }
                    }
                    double allDsc;
                    // dsc_value is a percent when dsc_type_percentage is set, otherwise a fixed
                    // amount. An unparsable value counts as 0.
                    if (DiSettings.dsc_type_percentage) {
                        allDsc = allmoneyDisc * codeDsc * (-0.01);
                    } else {
                        allDsc = -Math.abs(codeDsc);
                        // A fixed code larger than the subtotal is not applied: any existing code
                        // discount is deleted and the refreshed list is returned at once. A
                        // subtotal of 5.00 with a code of 10 removes it.
                        if (allmoneyDisc < (-allDsc)) {
                            OrderDao.DelDiscount(currOrderId, "0", "Discount code");
                            orders = OrderDao.findById(currOrderId);
                            return orders;
                        }
                    }
                    allDsc = Math.round(allDsc * 100) / 100.00;//四舍五入保留两位；
                    orderDsc.setFired(true);
                    orderDsc.setGuid(UUID.randomUUID().toString());
                    orderDsc.setQty(1);
                    orderDsc.setPrice(allDsc);
                    orderDsc.setAllprice(allDsc);
                    orderDsc.setTax(1);
                    double rate = StringUtils.txtToNum(Information.getInstance().getTaxrate());
                    orderDsc.setTaxmv(orderDsc.getAllprice() * rate * 0.01);
                    sort = sort + 100;
                    orderDsc.setSortID(sort);
                    orderDsc.setBoxeng("Discount code");//折扣
                    orderDsc.setDesen("Discount code");
                    orderDsc.setDesch("折扣码");
                    try {
                        // An empty list throws here; the exception is caught and the table number
                        // is left unset.
                        orderDsc.setTab_no(orders.get(0).getTab_no());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    orderDsc.setOrdnumid(currOrderId);
                    orderDsc.setMenuguid("");
                    orderDsc.setFatherguid("");
                    try {
                        OrderDao.DelDiscount(orderDsc.getOrdnumid(), "0", orderDsc.getDesen());
                        OrderDao.orderDiscount(orderDsc.getOrdnumid(), Math.abs(orderDsc.getAllprice()) + "", orderDsc.getDesen());
                        orders = OrderDao.findById(currOrderId);
                    } catch (TcpException e) {
                        e.printStackTrace();
                    }

                }
                //-------------折扣结束
            } catch (TcpException e) {
                e.printStackTrace();
                return null;
            }
            return orders;
        }

        @Override
        protected void onPostExecute(List<Order> orders) {
            if (orders != null) {
                mOrders.clear();
                mOrders.addAll(orders);
            }
            initForListView();
            updatePrice();
            jisuanTip(ttl3);
        }
    }

    /**
     * 一般 更新
     */
    private class UpdateComboMenuxTask extends AsyncTask<List<Order>, Void, Boolean> {
        List<Order> orders = new ArrayList<>();

        @Override
        protected Boolean doInBackground(List<Order>... params) {
            try {
                OrderDao.UpdateComboMenux(params[0]);
                orders = OrderDao.findById(currOrderId);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }


        @Override
        protected void onPostExecute(Boolean aVoid) {
            mOrders.clear();
            mOrders.addAll(orders);
            initForListView();
            updatePrice();
            jisuanTip(ttl3);
        }
    }

    /**
     * 选项列表，点击后设置当前选项和价格
     */
    class ItemAdater extends BaseAdapter {
        ListView slv;
        List<Map<String, Object>> ll;
        Menux mx;
        PopupWindow window;

        public ItemAdater(List<Map<String, Object>> ll, Menux mx, ListView slv, PopupWindow window) {
            this.slv = slv;
            this.ll = ll;
            this.mx = mx;
            this.window = window;
        }

        @Override
        public int getCount() {
            return ll.size();
        }

        @Override
        public Object getItem(int position) {
            return ll.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.optn_item, null);
                holder = new Holder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // English or Chinese name first per yuy, falling back to the other. The characters ( )
            // , = > are stripped, and a leading "/" is hidden from display.
            String optnName = (yuy
                    ? StringUtils.ifNull(ll.get(position).get("ename").toString(), ll.get(position).get("cname").toString())
                    : StringUtils.ifNull(ll.get(position).get("cname").toString(), ll.get(position).get("ename").toString()))
                    .replace("(", "").replace(")", "").replace(",", "").replace("=", "").replace(">", "");
            String showName = optnName.substring(0, 1).equals("/") ? optnName.substring(1, optnName.length()) : optnName;
            holder.name.setText(showName);
            holder.name.setTag(position);
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any option tap resets the idle counter of the self-help screen.
                    GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                    int index = (Integer) v.getTag();
                    mx.setCurrentOp(index);
                    String clickName = (yuy
                            ? StringUtils.ifNull(ll.get(index).get("ename").toString(), ll.get(index).get("cname").toString())
                            : StringUtils.ifNull(ll.get(index).get("cname").toString(), ll.get(index).get("ename").toString()))
                            .replace("(", "").replace(")", "").replace(",", "").replace("=", "").replace(">", "");
                    if (clickName.substring(0, 1).equals("/")) {
                        clickName.substring(1, clickName.length());
                    }
                    // The map's "price" entry must hold a Double; the chosen option's price
                    // replaces the item's price.
                    mx.setPrice((Double) ll.get(index).get("price"));
                    mx.setCurrentOp(index);
                    try {
                        ((SelectAdapter6) slv.getAdapter()).notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                    // The popup closes once an option is chosen.
                    window.dismiss();
                }
            });
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class Holder {
            TextView name;
        }
    }

    /**
     * Shared by all runs of UpdateMenuTask and recomputed from the order list each time.
     */
    List<Double> upDsc = new ArrayList<>();//升级饮品优惠列表
    double usedUpgradeDsc = 0;//已使用的升级优惠
    double upgradeDsc = 0;//所有升级优惠
    int drinkCount = 0;//饮品数量
}
