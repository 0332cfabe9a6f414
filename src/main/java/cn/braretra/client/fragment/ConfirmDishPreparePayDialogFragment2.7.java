package cn.braretra.client.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ConfirmDishPreparePayDialogFragment2 extends DialogFragment2 implements View.OnClickListener {
    private Button cash_pay;
    private String currOrderId;
    private Boolean yuy;
    private TextView sub, sub_p, tax, tax_p, tip, tip_p, totalPay, totalPay_p, totalPay2;
    private double totalPriceContainsTax = 0.0;
    private List<Order> autoList = new ArrayList<Order>();
    private String totalPriceNoTax = "";
    private String sumprice = "";
    private boolean notip = false;
    private String tipText = "";
    private LinearLayout view_tip;
    private LinearLayout ll_full_dsc, ll_crv, ll_code_dsc, ll_upgrade, ll_sub_a, ll_auto;
    private TextView tv_crv, tv_crv_p, tv_full_dsc, tv_full_dsc_p;
    private TextView tv_count, tv_code_dsc, tv_code_dsc_p;
    private TextView tv_upgrade, tv_upgrade_p, tv_upgrade_tip;
    private String s_tableNo = "";
    private List<Order> mOrders = new ArrayList<Order>();
    private MyOrderAdapter adapter;
    List<Double> upDsc = new ArrayList<Double>();
    String ttl = "";
    String code_dsc = "", full_dsc = "";
    double waiveDsc = 0;
    double upgradeDsc = 0;
    boolean showUpgradeTip = true;
    double usedUpgradeDsc = 0;
    int drinkCount = 0;
    double crv = 0;

    /**
     * The parameters are order id, amount and description. A zero amount only deletes. Otherwise
     * the delete runs before the add, so one description maps to one discount row. The result is
     * ignored.
     */
    private class AddDiscMenuTask extends
            AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                if (StringUtils.txtToNum(params[1]) == 0) {
                    OrderDao.DelDiscount(params[0], params[1], params[2]);
                } else {
                    OrderDao.DelDiscount(params[0], "0", params[2]);
                    OrderDao.orderDiscount(params[0], params[1], params[2]);
                }
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
        }
    }

    /**
     * currOrderId is read when the task runs, not when it is queued.
     */
    private class removeUpgradeDrinkDiscTask extends
            AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            boolean result = false;
            try {
                String desen = params[0];
                OrderDao.DelDiscount(currOrderId, "0", desen);
                result = true;
            } catch (TcpException e) {
                e.printStackTrace();
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
        }
    }

    /**
     * The parameters are a positive amount and a description. Delete-then-add replaces the row
     * instead of duplicating it.
     */
    private class AddUpgradeDrinkDiscTask extends
            AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            boolean result = false;
            try {
                String price = params[0];
                String desen = params[1];
                OrderDao.DelDiscount(currOrderId, "0", desen);
                OrderDao.orderDiscount(currOrderId, price, desen);
                result = true;
            } catch (TcpException e) {
                e.printStackTrace();
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
        }
    }

    public void refreshPrice() {
        refreshDscBtn();
        double sum = 0;
        double taxsum = 0;
        // The rate is a percentage, applied later as rate × 0.01. parseDouble throws if the stored
        // rate is not numeric.
        double taxRate = Double.parseDouble(Information.getInstance().getTaxrate());
        full_dsc = "";
        upgradeDsc = 0;
        drinkCount = 0;
        usedUpgradeDsc = 0;
        crv = 0;
        upDsc.clear();
        for (Order order : mOrders) {
            // Rows with zero quantity are skipped entirely, including their CRV.
            if (order.getQty() == 0) {
                continue;
            }
            String boxeng = StringUtils.ifNull(order.getDesen(), "");
            // Any exception while reading the CRV leaves crv unchanged for that row.
            try {
                crv += order.getCrvprice();
            } catch (Exception e) {
            }
            // The local named boxeng holds the row's desen. Branch order matters because a row is
            // counted only once. The generated upgrade-drink row (desen "Discount", menuguid
            // "discount") fails every branch, so it never enters sum or taxsum. Its amount reaches
            // the total only through usedUpgradeDsc.
            if (order.getMenuguid().equals("discount") && order.getDesen().equals("Discount code")) {
                // The last matching row wins, and the value is kept as a string for later parsing.
                code_dsc = order.getAllprice() + "";
            } else if ((order.getMenuguid().equals("discount") || order.getBoxeng().equals("Full Discount")) && !boxeng.equals("Discount")) {
                full_dsc = order.getAllprice() + "";
            } else if (boxeng.toLowerCase().contains("upgrade drink") && !order.getMenuguid().equals("discount")) {
                // The default is 1 when desen has no "$" or the text after the first "$" does not
                // parse. "Upgrade drink $-1.50" gives 1.5.
                double discount = 1;
                if (boxeng.contains("$")) {
                    try {
                        double disc_num = Double.parseDouble(boxeng.substring(boxeng.indexOf("$") + 1,boxeng.length()));
                        discount = Math.abs(disc_num);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                upgradeDsc += discount;
                upDsc.add(discount);
            } else if (!order.getDesen().equals("Discount") || !order.getMenuguid().equals("discount")){
                // Only rows whose location contains "8" count as drinks. This count caps how many
                // upgrade discounts apply.
                if (StringUtils.ifNull(order.getLocation(), "").contains("8")) {
                    drinkCount += order.getQty();
                }
                // The subtotal subtracts discprice, but the tax base adds the full allprice, and
                // only for taxable rows that are not negative.
                sum = sum + order.getAllprice()
                        - StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice() + "", "0"));
                if (order.getTax() == 1 && order.getAllprice() >= 0) {
                    taxsum += order.getAllprice();
                }
            }
        }
        // 升级饮品折扣最多按饮品数量计算
        if (upDsc.size() != 0 && drinkCount != 0) {
            // Only the first drinkCount entries of upDsc count. For example, upDsc [1, 2, 1.5]
            // with drinkCount 2 gives usedUpgradeDsc 3. With drinkCount 0, nothing is used even
            // when upgrade rows exist.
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
        double autoTotal = 0;
        for (Order order : autoList) {
            if (order.getQty() == 0) {
                continue;
            }
            boolean isChange = false;
            String str1 = order.getBoxeng();
            // boxeng must contain "Auto". Otherwise indexOf returns -1 and substring throws.
            str1 = str1.substring(str1.indexOf("Auto"), str1.length());
            if (str1.contains("%")) {//百分比
                // The percentage is read from the two characters before "%", with spaces removed.
                // "Auto 10%" gives 10 and "Auto 5%" gives 5. "Auto5%" fails to parse, and "Auto
                // 100%" reads as 0.
                double disPer = Double.parseDouble(str1.substring(str1.indexOf("%") - 2, str1.indexOf("%")).replaceAll(" ", ""));
                // The base is sum from the loop above, so mOrders must be totalled before
                // autoList.
                double discount = (disPer / 100) * sum;

                double dis = discount;
                // The row is written back only when the recomputed amount differs, so an unchanged
                // refresh sends no update.
                if (order.getAllprice() != dis) {
                    isChange = true;
                }
                order.setAllprice(discount);
                double disc_price = discount - StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice() + "", "0"));
                autoTotal = autoTotal + disc_price;
                if (order.getTax()==1){
                    // Example: a discount of 5 at rate 8.25 gives taxmv 0.4125.
                    order.setTaxmv(discount*taxRate*0.01);
                    taxsum += discount;
                }
                if (isChange){
                    OrderDao.updateAllpriceAndTaxMv(order.getGuid(),order.getAllprice()+"",StringUtils.ifNull(order.getTaxmv()+"", ""));
                }
            } else {
                autoTotal = autoTotal + order.getAllprice()
                        - StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice() + "", "0"));
                if (order.getTax()==1){
                    taxsum += order.getAllprice();
                }
            }
        }
        // Full and code discounts are added as stored, and the full discount row is stored
        // negative. For example, sum 20, taxsum 20, rate 8, crv 0.10, full_dsc -2 and
        // usedUpgradeDsc 1 give 20 + 1.60 + 0.10 - 2 - 1 = 18.70.
        totalPriceContainsTax = sum + autoTotal + (taxRate * (taxsum) * 0.01)
                + crv
                + StringUtils.txtToNum(StringUtils.ifNull(full_dsc, "0"))
                + StringUtils.txtToNum(StringUtils.ifNull(code_dsc, "0"))
                - usedUpgradeDsc;

        ttl = totalPriceContainsTax + "";
        ttl = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(ttl, DiSettings.AmountRoundType)));
        String subText = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(sum + "", DiSettings.AmountRoundType)));

        // The tax label is the rounded total minus taxsum, not taxRate × taxsum. For example, a
        // total of 21.60 with taxsum 20 shows 1.60.
        String taxText = StringUtils.formatv("#0.00", NubmerUtils.sub(StringUtils.txtToNum(StringUtils.roundingOff((totalPriceContainsTax + ""), DiSettings.AmountRoundType)), taxsum));
        // Auto-discount rows are listed only when their total is positive. ll_sub_a is hidden in
        // both branches.
        if (autoList.size() > 0 && autoTotal > 0) {
            ll_sub_a.setVisibility(View.GONE);
            ll_auto.setVisibility(View.VISIBLE);
            ll_auto.removeAllViews();
            for (Order order : autoList) {
                LinearLayout ll = new LinearLayout(getLifecycleActivity());
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getLifecycleActivity(), 40));
                ll.setLayoutParams(params);

                TextView name = new TextView(getLifecycleActivity());
                name.setTextColor(Color.parseColor("#aaaaaa"));
                name.setTextSize(25);
                name.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                TextView price = new TextView(getLifecycleActivity());
                price.setTextColor(Color.parseColor("#aaaaaa"));
                price.setTextSize(25);
                price.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

                String dis = order.getBoxeng();
                dis = dis.substring(dis.indexOf("Auto"), dis.length());
                String p = StringUtils.formatv("#0.00", order.getAllprice());
                if (dis.contains("%")) {//百分比
                    // This repeats the percentage rule above and stores the result back into the
                    // row.
                    double disPer = Double.parseDouble(dis.substring(dis.indexOf("%") - 2, dis.indexOf("%")).replaceAll(" ", ""));
                    double discount = (disPer / 100) * sum;
                    order.setAllprice(discount);
                    p = StringUtils.formatv("#0.00", discount);
                }
                if (yuy) {
                    String str = StringUtils.ifNull(order.getDesen(), order.getDesch()) + ": ";
                    // Labels longer than 18 characters in English, or 15 otherwise (counting ":
                    // "), shrink to size 18.
                    if (str.length() > 18) {
                        name.setTextSize(18);
                    } else {
                        name.setTextSize(25);
                    }
                    name.setText(str);
                    price.setText(p);
                } else {
                    String str = StringUtils.ifNull(order.getDesch(), order.getDesen()) + ": ";
                    if (str.length() > 15) {
                        name.setTextSize(18);
                    } else {
                        name.setTextSize(25);
                    }
                    name.setText(str);
                    price.setText(p);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(getLifecycleActivity(), 40));
                lp.weight = 1;
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DensityUtil.dip2px(getLifecycleActivity(), 70), DensityUtil.dip2px(getLifecycleActivity(), 40));
                name.setLayoutParams(lp);
                price.setLayoutParams(lp2);
                ll.addView(name);
                ll.addView(price);
                ll_auto.addView(ll);
            }
            // The container height is 40dp per auto row, matching each row's own 40dp height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getLifecycleActivity(),
                    autoList.size() * 40));
            ll_auto.setLayoutParams(params);
        } else {
            ll_auto.setVisibility(View.GONE);
            ll_sub_a.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(full_dsc)) {
            ll_full_dsc.setVisibility(View.GONE);
        } else {
            ll_full_dsc.setVisibility(View.VISIBLE);
        }
        if (crv == 0) {
            ll_crv.setVisibility(View.GONE);
        } else {
            ll_crv.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isEmpty(code_dsc)) {
            ll_code_dsc.setVisibility(View.GONE);
        } else {
            ll_code_dsc.setVisibility(View.VISIBLE);
        }
        // The upgrade line shows the uncapped upgradeDsc minus waiveDsc, not usedUpgradeDsc.
        if ((upDsc.size() != 0 && waiveDsc != upgradeDsc)) {
            ll_upgrade.setVisibility(View.VISIBLE);
        } else {
            ll_upgrade.setVisibility(View.GONE);
        }
        tv_crv.setText("CRV: ");
        tv_crv_p.setText(StringUtils.formatv("#0.00", crv) + "");
        tv_upgrade.setText("Upgrade drink: ");
        tv_upgrade_p.setText("-" + StringUtils.formatv("#0.00", upgradeDsc-waiveDsc));
        if (yuy) {
            tv_full_dsc.setText(DiSettings.disc_num + "% Discount: ");
            tv_code_dsc.setText("Discount: ");
        } else {
            tv_full_dsc.setText(DiSettings.disc_num + "% 折扣: ");
            tv_code_dsc.setText("折扣: ");
        }
        try {
            tv_full_dsc_p.setText(StringUtils.formatv("#0.00", StringUtils.txtToNum(full_dsc)));
        } catch (Exception e) {
        }
        try {
            tv_code_dsc_p.setText(StringUtils.formatv("#0.00", StringUtils.txtToNum(code_dsc)));
        } catch (Exception e) {
        }

        // The tip row is hidden only for the exact string "0.00". Other zero spellings still show
        // it.
        if (!notip && !tipText.isEmpty() && !tipText.equals("0.00")) {
            view_tip.setVisibility(View.VISIBLE);
        } else {
            view_tip.setVisibility(View.GONE);
        }
        if (yuy) {
            totalPay.setText("Total:");
            // A non-empty sumprice replaces the computed total.
            totalPay_p.setText(sumprice.isEmpty() ? StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalPriceContainsTax + "", DiSettings.AmountRoundType))) : sumprice);
            String sumprice_local=sumprice.isEmpty() ? StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalPriceContainsTax + "", DiSettings.AmountRoundType))) : sumprice;
            String str4 = DiSettings.getInfo("AutoDiscountbyWeekdaywithRate");

            // A non-empty setting must contain "%", or substring throws.
            if(!str4.isEmpty()) {
                String str = str4.substring(0, str4.indexOf("%"));
                StringUtils.txtToNum(str);
                StringUtils.txtToNum(sumprice_local);
                cash_pay.setText("Pay Cash");
            }

            totalPay2.setText(" " + ttl);
            sub.setText("Sub: ");
            sub_p.setText(subText);
            tax.setText("Tax: ");
            tax_p.setText(taxText);
            tip.setText("Tip: ");
            tip_p.setText(" " + tipText);
        } else {
            totalPay.setText("合計: ");
            totalPay_p.setText(sumprice.isEmpty() ? StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalPriceContainsTax + "", DiSettings.AmountRoundType))) : sumprice);
            totalPay2.setText(ttl );
            sub.setText("小計: ");
            sub_p.setText(subText);
            tax.setText("稅: ");
            tax_p.setText(taxText);
            tip.setText("小费: ");
            tip_p.setText(tipText);
            if (DiSettings.chinese_and_other) {
                totalPay.setText("合計\nGiá trị");
                totalPay2.setText("  " + ttl);
                sub.setText("小計 Kế hoạch nhỏ: ");
                sub_p.setText(subText);
                tax.setText("稅 thuế: ");
                tax_p.setText(taxText);
            }
        }
        int qty = 0;
        for (Order order : mOrders) {
            // Only top-level rows with a positive price are counted, meaning no father or the row
            // is its own father. The quantity is truncated to int.
            if (order.getPrice() > 0 && (order.getFatherguid().equals("") || order.getFatherguid().equals(order.getGuid()))) {
                qty += (int) order.getQty();
            }
        }
        if (qty == 0) {
            tv_count.setText("");
        } else {
            tv_count.setText("( " + qty + " )");
        }

        // The tip is only ever hidden here, never shown.
        if (!showUpgradeTip || upDsc.size() == 0 || usedUpgradeDsc == upgradeDsc) {
            tv_upgrade_tip.setVisibility(View.GONE);
            tv_upgrade_tip.setText("");
        }
        // This must run after usedUpgradeDsc has been recomputed above, because
        // refreshUpgradeDiscount reads it.
        changeLayout();
        refreshUpgradeDiscount();
    }

    /**
     * This keeps at most one "Discount"/"discount" row, worth -usedUpgradeDsc. When several match,
     * the last one is checked. The row is removed when nothing is used, rebuilt when its amount
     * differs (exact double comparison), and added when it is missing.
     */
    public void refreshUpgradeDiscount() {
        Order disOrder = null;
        for (int i = 0; i < mOrders.size(); i++) {
            Order order = mOrders.get(i);
            if (order.getDesen().equals("Discount") && order.getMenuguid().equals("discount")) {
                disOrder = order;
            }
        }
        if (disOrder != null) {
            double dscNum = Math.abs(disOrder.getAllprice());
            if (dscNum == usedUpgradeDsc) {
                return;
            }
            if (usedUpgradeDsc == 0) {
                mOrders.remove(disOrder);
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                new removeUpgradeDrinkDiscTask().execute("Discount");
            } else {
                addNewDsc();
            }
        } else {
            if (usedUpgradeDsc != 0) {
                addNewDsc();
            }
        }
    }

    /**
     * This replaces the last "Discount" row with a fresh upgrade-drink row worth -usedUpgradeDsc.
     */
    private void addNewDsc() {//添加升级饮品折扣
        Order order = null;
        if (mOrders.size() == 1 && mOrders.get(0).getDesen().equals("Discount")) {
            mOrders.clear();
        } else {
            for (int i = 0; i < mOrders.size(); i++) {
                Order order_1 = mOrders.get(i);
                if (order_1.getDesen().equals("Discount")) {
                    order = order_1;
                }
            }
            if (order != null) {
                mOrders.remove(order);
            }

            if (mOrders.size() > 0) {
                // This takes the sort ID of the last row in list order, and the new row sorts 100
                // after it.
                int maxSort = 0;
                for (Order o : mOrders) {
                    maxSort = o.getSortID();
                }
                double order_discount_money = usedUpgradeDsc;

                Order newDiscountOrder = new Order();
                newDiscountOrder.setFired(true);
                newDiscountOrder.setGuid(UUID.randomUUID().toString());
                newDiscountOrder.setQty(1);
                newDiscountOrder.setPrice(-order_discount_money);
                newDiscountOrder.setAllprice(-order_discount_money);
                newDiscountOrder.setTax(1);
                newDiscountOrder.setTaxmv(0);
                newDiscountOrder.setSortID(maxSort + 100);
                newDiscountOrder.setBoxeng("Upgrade drink");
                newDiscountOrder.setDesen("Discount");
                newDiscountOrder.setDesch("Discount");
                newDiscountOrder.setTab_no(s_tableNo);
                newDiscountOrder.setOrdnumid(currOrderId);
                newDiscountOrder.setMenuguid("discount");
                newDiscountOrder.setFatherguid("");
                mOrders.add(newDiscountOrder);
                order = newDiscountOrder;
            }
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
        // The server receives the positive amount and the desen "Discount".
        new AddUpgradeDrinkDiscTask().execute(Math.abs(order.getAllprice()) + "", order.getDesen());
    }

    /**
     * Rows with sumPrice at or above the threshold lose the old "Full Discount" row. It is rebuilt
     * and sent only when the amount is strictly above the threshold, so a total exactly equal to
     * the threshold ends with no full discount.
     */
    public void refreshAutoOrderDiscount() {
        String disc_price_num = DiSettings.disc_price_num;
        String disc_num = DiSettings.disc_num;
        if (StringUtils.isNotEmpty(disc_price_num) && StringUtils.isNotEmpty(disc_num)) {
            double disNum = 0;
            try {
                // An unparseable disc_num leaves disNum at 0, which produces a 0.00 discount row.
                disNum = Double.parseDouble(disc_num);
            } catch (Exception e) {
                e.printStackTrace();
            }
            double sumPrice = StringUtils.txtToNum(totalPriceNoTax);
            double setPrice = StringUtils.txtToNum(disc_price_num);
            if (sumPrice >= setPrice) {
                Order order = null;
                for (int i = 0; i < mOrders.size(); i++) {
                    Order order_1 = mOrders.get(i);
                    if (order_1.getBoxeng().equals("Full Discount")) {
                        order = order_1;
                    }
                }
                if (order != null) {
                    mOrders.remove(order);
                }
            }
            if (StringUtils.txtToNum(totalPriceNoTax) > StringUtils.txtToNum(disc_price_num)) {
                Order order = null;
                if (mOrders.size() == 1 && mOrders.get(0).getBoxeng().equals("Full Discount")) {
                    mOrders.clear();
                } else {
                    for (int i = 0; i < mOrders.size(); i++) {
                        Order order_1 = mOrders.get(i);
                        if (order_1.getBoxeng().equals("Full Discount")) {
                            order = order_1;
                        }
                    }
                    if (order != null) {
                        mOrders.remove(order);
                    }
                    if (mOrders.size() > 0) {
                        double sub = 0;
                        int maxSort = 0;
                        double order_discount_money = 0;
                        for (Order sub_dis : mOrders) {
                            // This overwrites every row's allprice with qty × price before
                            // summing.
                            sub_dis.setAllprice(NubmerUtils.mul(sub_dis.getQty(), sub_dis.getPrice()));
                            sub = sub + sub_dis.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull(sub_dis.getDiscprice() + "", "0"));
                            maxSort = sub_dis.getSortID();
                        }
                        // Rounds to cents and stays negative. For example, sub 45 at 10% gives
                        // -4.50. Math.round rounds half up, so -0.005 becomes 0.00.
                        order_discount_money = (Math.round((sub * disNum) * -0.01 * 100)) / 100d;

                        Order newDiscountOrder = new Order();
                        newDiscountOrder.setFired(true);
                        newDiscountOrder.setGuid(UUID.randomUUID().toString());
                        newDiscountOrder.setQty(1);
                        newDiscountOrder.setPrice(order_discount_money);
                        newDiscountOrder.setAllprice(order_discount_money);
                        newDiscountOrder.setTax(1);
                        // The tax change is negative because allprice is negative.
                        newDiscountOrder.setTaxmv(newDiscountOrder.getAllprice() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01);
                        newDiscountOrder.setSortID(maxSort + 100);
                        newDiscountOrder.setBoxeng("Full Discount");
                        newDiscountOrder.setDesen(disc_num + "% Discount");
                        newDiscountOrder.setDesch(disc_num + "% 折扣");
                        newDiscountOrder.setTab_no(s_tableNo);
                        newDiscountOrder.setOrdnumid(currOrderId);
                        newDiscountOrder.setMenuguid("");
                        newDiscountOrder.setFatherguid("");
                        mOrders.add(newDiscountOrder);
                        order = newDiscountOrder;
                    }
                }
                // A positive amount is sent, and the task deletes the old row first.
                new AddDiscMenuTask().execute(order.getOrdnumid(), Math.abs(order.getAllprice()) + "", order.getDesen());
            }
        }
    }
}
