package cn.braretra.client.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.service.DiSettings;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ConfirmDishPreparePayDialogFragment2 extends DialogFragment2 implements View.OnClickListener{

    private MyOrderAdapter adapter;//点菜框
    private ImageAdapter imageAdapter;//菜品图片

    /**
     * Links a picture name to a menu guid so that orders can be matched to pictures by menuguid.
     */
    public class Pic{
        private String picname;//菜品图片名字
        private String menuguid;//菜品的guid
        public Pic(String picname,String menuguid){
            this.picname = picname;
            this.menuguid = menuguid;
        }
        public String getPicname() {
            return picname;
        }
        public void setPicname(String picname) {
            this.picname = picname;
        }
        public String getMenuguid() {
            return menuguid;
        }
        public void setMenuguid(String menuguid) {
            this.menuguid = menuguid;
        }
    }

    private TextView model;
    private String model_string;
    private String s_tableNo="";
    private String currOrderId;
    private MenuxCatxOpenHelper mDb;

    private List<Order> mOrders = new ArrayList<Order>();//点菜框所有的总体订单(包含插单，取消的单)

    private List<Order> ol = new ArrayList<Order>();//有图片显示的菜品单

    private List<Pic> picList = new ArrayList<>();

    private List<Order> delList = new ArrayList<>();//已取消的单
    private boolean onlyCash = false;//点菜框标题是否显示现金；
    private String tipPrice = "0";//小费

    /**
     * Sends each order's sauce text, filling a missing language from the other one. The first
     * TcpException stops the remaining orders and skips the reload, while updates already sent
     * stay on the server.
     */
    private class UpdateSauceTask3 extends AsyncTask<List<Order>, Void, Boolean>{
        @Override
        protected Boolean doInBackground(List<Order>... params) {
            for (int i = 0; i < params[0].size(); i++) {
                Order orderNow = params[0].get(i);
                String sauceEn = StringUtils.ifNull(orderNow.getAddSauceEn(),orderNow.getAddSauceZh());
                String sauceZh = StringUtils.ifNull(orderNow.getAddSauceZh(),orderNow.getAddSauceEn());
                try {
                    OrderDao.updateSause4(sauceZh, sauceEn, orderNow.getGuid(), orderNow.getPrice(), orderNow.getAllprice());
                } catch (TcpException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Reloads the order list only after every update succeeded.
            if (result) {
                new FindOrderListDataTask().execute("");
            }
        }
    }

    // 把选中的酱料加到订单上
    private void changeSauce (Order orderNow, List<Menux> checkedList) {
        for (Menux menux : checkedList) {
            if(menux.getSelect() != 0) {
                String saucech = menux.getDesen();
                String sauceen = menux.getDesch();
                Sauce sauce = new Sauce();
                sauce.setSauceprice(0.0);  // 默认价格为0

                if (menux.isHotSauce()
                        && (saucech.contains("Add ") || saucech.contains("Change ") || saucech.contains("Extra "))) {

                    if (menux.getPrice() != 0.0) {
                        saucech = saucech + " $" + StringUtils.formatv("0.00", menux.getPrice() * menux.getSelect());
                        sauceen = sauceen + " $" + StringUtils.formatv("0.00", menux.getPrice() * menux.getSelect());
                        sauce.setSauceprice(menux.getPrice());
                        orderNow.setAllprice(orderNow.getAllprice() + (menux.getPrice() * menux.getSelect()));
                    }
                }

                sauce.setSaucech(sauceen);
                sauce.setSauceen(saucech);
                orderNow.getSauces().add(sauce);

                String sendSause = orderNow.getAddSauceEn();
                String sendSauseZh = orderNow.getAddSauceZh();
                // Each entry ends with ",;", which getSauceList splits on. A leading ",;" is added
                // only when the existing text does not already end in ";".
                if (sendSause == null || "".equals(sendSause)
                        || sendSause.substring(sendSause.length() -1, sendSause.length()).equals(";")) {
                    sendSause += saucech + ",;";
                    sendSauseZh += sauceen + ",;";
                } else {
                    sendSause += ",;" + saucech + ",;";
                    sendSauseZh += ",;" + sauceen + ",;";
                }
                orderNow.setAddSauceEn(sendSause);
                orderNow.setAddSauceZh(sendSauseZh);
            }
        }
    }


    /* 解析订单上的酱料，分隔符可以是",;"或";"，解析出错时返回已解析的部分*/
    private List<Sauce> getSauceList(Order orderNow) {
        List<Sauce> sauceList = new ArrayList<Sauce>();
        try {
            String saucesEn = orderNow.getAddSauceEn();
            String saucesChi = orderNow.getAddSauceZh();
            if (saucesEn.equals("") && saucesChi.equals("")) {
                return sauceList;
            }
            String saucesArrChi[];
            String saucesArrEng[];
            if (saucesEn.contains(",;")) {//",;"是分隔符
                saucesArrEng = saucesEn.split(",;");
                saucesArrChi = saucesChi.split(",;");
            } else {//";"是分隔符
                saucesArrEng = saucesEn.split(";");
                saucesArrChi = saucesChi.split(";");
            }

            for (int i = 0; i < saucesArrEng.length; i++) {
                Sauce sauce = new Sauce();
                String saucesStrEng = saucesArrEng[i];
                String saucesStrChi = saucesArrChi[i];

                if (!saucesStrEng.trim().equals("")) {
                    String currency = StringUtils.DefaultCurrencyUnit();

                    //带有货币符号的，把价格拆出来
                    boolean haveCurrency = saucesStrEng.contains(currency);
                    if (haveCurrency) {
                        int indexEng = saucesStrEng.lastIndexOf(currency) - 1;
                        String saucePriceEn = saucesStrEng.substring(0, indexEng);

                        int indexChi = saucesStrChi.lastIndexOf(currency) - 1;

                        String saucePriceChi = saucesStrChi.substring(0, indexChi);
                        int index = saucesStrEng.lastIndexOf(currency) + 1;
                        int len = saucesStrEng.length();
                        String priceS = saucesStrEng.substring(index, len);

                        //设置到sause的eng&chi和price
                        sauce.setSauceen(saucePriceEn);
                        sauce.setSaucech(saucePriceChi);
                        sauce.setSauceprice(Double.parseDouble(priceS));
                    } else {
                        sauce.setSaucech(saucesStrChi);
                        sauce.setSauceen(saucesStrEng);
                        sauce.setSauceprice(0);
                    }
                    // 默认选择
                    sauce.setChecked(true);
                    sauceList.add(sauce);
                }
            }
        } catch (Exception e) {
        }
        return sauceList;
    }

    /**
     * value_zhekou is a percent such as "10%". Any earlier discount row is removed before summing,
     * so the discount is never applied to itself. For example, 25.00 of items with no discprice at
     * 10% gives round(25 * 10 * -0.01 * 100) / 100 = -2.50.
     */
    public void refreshPreOrderDiscount() {
        String value_zhekou = DiSettings.value_zhekou;

        //计算是否要减掉预订折扣
        double lowerQty = 0.0;
        try {
            lowerQty = Double.parseDouble(value_zhekou.replace("%", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Zero, negative or unparsable percents drop the last "Pre-order Discount" row and add
        // nothing.
        if (lowerQty <= 0) {
            Order lastOrder = null;
            for (int i = 0; i < mOrders.size(); i++) {
                Order order0 = mOrders.get(i);
                if (order0.getBoxeng().equals("Pre-order Discount")) {
                    lastOrder = order0;
                }
            }
            if (lastOrder != null) {
                mOrders.remove(lastOrder);
            }
            return;
        }

        if (DiSettings.upload_data_at_end && DiSettings.prepare_order && !"TAKE_OUT".equals(model_string)) {
            // A list holding only the discount row is emptied, so no discount is left on an empty
            // order.
            if ((mOrders.size() == 1) && (mOrders.get(0).getBoxeng().equals("Pre-order Discount"))) {
                mOrders.clear();
            } else {
                Order lastOrder = null;
                for (int i = 0; i < mOrders.size(); i++) {
                    Order order0 = mOrders.get(i);
                    if (order0.getBoxeng().equals("Pre-order Discount")) {
                        lastOrder = order0;
                    }
                }
                if (lastOrder != null) {
                    mOrders.remove(lastOrder);
                }

                if (mOrders.size() > 0) {
                    double sum = 0.00;
                    int sortId= 0;
                    for (Order order : mOrders) {
                        order.setAllprice(NubmerUtils.mul(order.getQty(), order.getPrice()));//重新计算总价：量*价格=总价
                        sum += (order.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice() + "", "0")));
                        sortId = order.getSortID();
                    }
                    sum = (double) Math.round(sum * (Double.parseDouble(value_zhekou.replace("%", ""))) * -0.01 * 100) / 100;//四舍五入

                    Order query = new Order();
                    query.setFired(true);
                    query.setGuid(UUID.randomUUID().toString());
                    query.setQty(1.0);
                    query.setPrice(sum);
                    query.setAllprice(sum);
                    query.setTax(1);
                    query.setTaxmv((query.getAllprice() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01));
                    // Keeps the discount row after the last summed order's sort position.
                    query.setSortID(sortId + 100);
                    query.setBoxeng("Pre-order Discount");
                    query.setDesen(value_zhekou + " Discount");
                    query.setDesch(value_zhekou + " 折扣");
                    query.setTab_no(s_tableNo);
                    query.setOrdnumid(currOrderId);
                    query.setMenuguid("");
                    query.setFatherguid("");
                    mOrders.add(query);
                }
            }
        }
    }

    /*
    * 总价变化时调用本方法
    * */
    private void updateTotalPrice() {
        refreshPreOrderDiscount();
        adapter.notifyDataSetChanged();
        for (int i = 0; i < mOrders.size(); i++) {
            Order outOrderNow = mOrders.get(i);
            for (int j = 0; j < picList.size(); j++) {
                Pic pic_all = picList.get(j);
                if (pic_all.getMenuguid().equals(outOrderNow.getMenuguid())) {
                    outOrderNow.setPicname(pic_all.getPicname());
                }
            }
        }

        ol.clear();
        for (int i = 0; i < mOrders.size(); i++) {
            Order outOrderNow = mOrders.get(i);
            // ol keeps only priced top-level rows that have a matching picture, and each row is
            // added at most once.
            if(!(outOrderNow.getPrice() <= 0)){//过滤价格是0的select下面的子option
                if (outOrderNow.getFatherguid().trim().equals("") || outOrderNow.getFatherguid().equals(outOrderNow.getGuid())) {//只显示菜品单,显示fatherguid是自身的是为了显示“单点”他两个都是空“”
                    for (int j = 0; j < picList.size(); j++) {
                        Pic pic_all = picList.get(j);
                        if (pic_all.getMenuguid().equals(outOrderNow.getMenuguid())) {
                            outOrderNow.setPicname(pic_all.getPicname());
                            ol.add(outOrderNow);
                            break;
                        }
                    }
                }
            }
        }
        imageAdapter.notifyDataSetChanged();

        //mOrders里没有的取消单，以数量0加回去
        if(delList.size() != 0){
            for (Order delorder : delList) {
                if (notContain(delorder.getAutoid())) {
                    delorder.setQty(0.0);
                    mOrders.add(delorder);
                }
            }
            adapter.notifyDataSetChanged();
        }

        jisuanTip(tipPrice);
        refreshSubTaxView();

        boolean isCashVisulable_old = onlyCash;
        boolean isCashVisulable_new = onlyCash();
        // changeLayout runs only when the cash-only state flips.
        if(isCashVisulable_old != isCashVisulable_new){
            onlyCash = isCashVisulable_new;
            changeLayout();
        }
    }

    /*移除sauce和ingredient*/
    private void removeSauce(Order orderNow) {
        orderNow.setPrice(NubmerUtils.add(orderNow.getPrice(), 0));
        orderNow.setAllprice(NubmerUtils.mul(orderNow.getPrice(), orderNow.getQty()));
        orderNow.setAddSauceEn("");
        orderNow.setAddSauceZh("");

        // With upload-at-end prepare orders (not take-out) or in offline mode, the change stays
        // local. Otherwise it is sent to the server, and the list is reloaded on success.
        if ((DiSettings.upload_data_at_end && DiSettings.prepare_order && !model_string.equals("TAKE_OUT")) || DiSettings.offline) {
            adapter.notifyDataSetChanged();
        } else {
            List<Order> mChangeList = new ArrayList<Order>();
            mChangeList.add(orderNow);
            new UpdateSauceTask3().execute(mChangeList);
        }
    }

    /**
     * Opens the menu database on first use. Returns true if any order with a non-zero quantity has
     * a menu item whose pinyin contains "$". Cancelled rows, re-added with quantity 0, do not
     * count.
     */
    private boolean onlyCash(){
        if (mDb == null) {
            mDb = new MenuxCatxOpenHelper(getLifecycleActivity());
        }
        if (mOrders.size() != 0) {
            for (Order orderNow : mOrders) {
                if(orderNow.getQty() == 0){
                    continue;
                }
                Menux mMenux = mDb.findByMenuguid(orderNow.getMenuguid());
                if (mMenux != null) {
                    if (mMenux.getPinyin() !=null && mMenux.getPinyin().contains("$")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true when mOrders is empty.
     */
    private boolean notContain(String autoid){
        boolean flag = true;
        for (Order order : mOrders) {
            if(order.getAutoid().equals(autoid)){
                flag = false;
                break;
            }
        }
        return flag;
    }

}
