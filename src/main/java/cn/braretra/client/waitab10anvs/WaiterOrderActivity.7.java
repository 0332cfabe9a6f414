package cn.braretra.client.waitab10anvs;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.db.ModifyPriceOpenHelper;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.model.Table;
import cn.braretra.client.service.DiSettings;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.ChineseHelper;
import cn.braretra.util.Log;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.LoadDialog;
import com.pax.poslink.AsyncPosLinkTask;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class WaiterOrderActivity extends BaseFragmentActivity implements
        View.OnClickListener, ProgressDialogFragment.OnSetListener,
        SelfAbsoluteLayout.Recognize, AdapterView.OnItemClickListener, SelfAbsoluteLayout.DoOnclick {

    /**
     * Text parts of a printout, passed to the QR code print tasks started from dialog 75.
     */
    public class PrintContent {
        private String str;
        private String downloadDinfo;
        private String qrString;
        private String prtstr1;
        private String prtstr2;

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public String getQrString() {
            return qrString;
        }

        public void setQrString(String s) {
            qrString = s;
        }

        public String getDownloadDinfo() {
            return downloadDinfo;
        }

        public void setDownloadDinfo(String downloadDinfo) {
            this.downloadDinfo = downloadDinfo;
        }

        public String getPrtstr1() {
            return prtstr1;
        }

        public void setPrtstr1(String prtstr1) {
            this.prtstr1 = prtstr1;
        }

        public String getPrtstr2() {
            return prtstr2;
        }

        public void setPrtstr2(String prtstr2) {
            this.prtstr2 = prtstr2;
        }
    }

    private String model;
    private PrintContent printContent;


    private TextView tv_new_price;


    private CatxAdapter catxAdapter;
    private ModifyPriceOpenHelper helper;

    public static Boolean showImg = true;

    private static List<String> list = new ArrayList<>();
    private GridView hw_gridview;
    private LinearLayout hw_input;
    private BaseFragmentActivity.ScreenInfo info;
    private EditText input_search_keyword;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout ll_btns;
    private LinearLayout ll_nums;
    private LinearLayout ll_pay;
    private MenuxCatxOpenHelper mCb;
    private MenuxCatxOpenHelper mDb;
    private MenuChooseAdapter menuChooseAdapter;
    private RecyclerView menuRecyclerView;
    private View v_white;
    private List<Order> mOrders = new ArrayList<>();
    private List<Order> mOrders2 = new ArrayList<>();
    private Order selectedOrder = null;
    private HorizontalScrollView selectedHSV = null;
    private int goPosition = 0;
    private Boolean go = false;
    private String currOrderId = "";
    private String tableNo = "";
    private int mNoTouchTime = 0;
    private String customTip = "";
    List<String> LocationList = new ArrayList<>();
    private String new_price = "";

    private LinearLayout ll_modify_price;

    private Order mOrderToModify;
    private Order tempOrder;

    // 修改所选菜品的附加说明和价格
    private void newModify(String name, double price) {
        if (this.selectedOrder == null) {
            return;
        }
        // A zero price adds only the name, with no price text, and is not counted in the price
        // history.
        if (price != 0.0) {
            savePrice(price);
        }
        Sauce sauce = new Sauce();
        String addSauceZh = this.selectedOrder.getAddSauceZh();
        String addSauceEn = this.selectedOrder.getAddSauceEn();
        String priceText = " " + StringUtils.DefaultCurrencyUnit() + price;
        if (price == 0.0) {
            priceText = "";
        }
        // Appends to any existing note with "; ". For example, existing "No ice", name "Extra" and
        // price 2.0 give "No ice; Extra " plus the currency unit and "2.0".
        String sauceZh = (addSauceZh.equals("") ? "" : addSauceZh + "; ") + name + priceText;
        String sauceEn = (addSauceEn.equals("") ? "" : addSauceEn + "; ") + name + priceText;
        sauce.setSaucech(sauceZh);
        sauce.setSauceen(sauceEn);
        // Sauce price accumulates over repeated edits: 1.5 already charged plus 2.0 gives 3.5.
        sauce.setSauceprice(this.selectedOrder.getSaucePrice() + price);
        List<Sauce> sauces = new ArrayList<>();
        sauces.add(sauce);
        Order order = this.selectedOrder;
        Menux menux = mDb.findByMenuguid(order.getMenuguid());
        order.setAddSauceEn(sauceEn);
        order.setAddSauceZh(sauceZh);
        order.setSaucePrice(sauce.getSauceprice());
        // Price is rebuilt from the base price each time, not from the current price, so repeated
        // edits never double-count. The base is the menu price, or the original price when the
        // dish is no longer in the menu table. Base 10 plus sauce 3.5 gives 13.5.
        order.setPrice((menux == null ? order.getOrigprice() : menux.getPrice()) + sauce.getSauceprice());
        // Total is set to the unit price only; quantity is not applied here.
        order.setAllprice(order.getPrice());
        order.setSauces(sauces);
        UPdateList();
        new_price = "";
        tv_new_price.setText("");
        closeHandWrite();
        try {
            HorizontalScrollView hsv = this.selectedHSV;
            if (hsv != null) {
                // Scrolls after the list refresh has laid the row out; scrolling at once would use
                // the old width.
                hsv.post(new Runnable() {
                    @Override
                    public void run() {
                        selectedHSV.fullScroll(View.FOCUS_RIGHT);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only orders that already carry an autoid are sent to the server; unsaved lines change
        // locally only.
        if (order.getAutoid() != null && !order.getAutoid().equals("")) {
            new UpdateSauceTask2().execute(order);
        }
    }

    // 记录修改过的价格及其使用次数
    private void savePrice(double price) {
        if (helper == null) {
            helper = new ModifyPriceOpenHelper(this);
        }
        SQLiteDatabase db = helper.getReadableDatabase();
        // Prices are matched as text, so 12.5 is looked up as "12.5". If several rows match, the
        // last row's count wins.
        Cursor cursor = db.rawQuery("select * from modifyprice where price=?", new String[]{"" + price});
        int number = 0;
        while (cursor.moveToNext()) {
            number = cursor.getInt(cursor.getColumnIndex("number"));
            Log.i("test", "id:" + cursor.getInt(0) + "  price:" + cursor.getDouble(1) + "  num:" + number);
        }
        int newNumber = number + 1;
        ContentValues values = new ContentValues();
        values.put("price", Double.valueOf(price));
        values.put("number", Integer.valueOf(newNumber));
        // A count of 1 means no row was found, so a new row is inserted; otherwise the existing
        // row's count is raised. Example: two earlier uses give 3, which is written back with an
        // update.
        if (newNumber == 1) {
            db.insert("modifyprice", null, values);
        } else {
            db.update("modifyprice", values, "price=?", new String[]{"" + price});
        }
        // The database is closed on every call; the helper is kept and reopened next time.
        db.close();
    }

    // 添加自定义菜品
    private void openItem(String name, double price) {
        String location = "";
        mCb = new MenuxCatxOpenHelper(getApplicationContext());
        LocationList = mCb.selectLocation();
        // Joins every location code except 9, L, X, Y and R (letters in either case). For example,
        // "1", "2" and "l" give "12".
        for (String loc : LocationList) {
            if (!loc.equals("9") && !loc.toUpperCase().equals("L") && !loc.toUpperCase().equals("X")
                    && !loc.toUpperCase().equals("Y") && !loc.toUpperCase().equals("R")) {
                location = location + loc;
            }
        }
        Menux menux = new Menux();
        menux.setPrice(price);
        menux.setLocation(location);
        menux.setDesch(name);
        menux.setDesen(name);
        menux.setDeptname("");
        menux.setKitdes(name);
        menux.setMenutype("");
        menux.setQty(1.0);
        // All open items share this guid, so they cannot be told apart by menu guid; the random
        // order guid below is what keeps them distinct.
        menux.setMenuguid("OPENITEM");
        menux.setBlockId(1);
        menux.setTax(1);
        Order order = Order.fromMenux(menux, false);
        order.setGuid(UUID.randomUUID().toString());
        order.setLocation(location);
        order.setDishes(1);
        order.setOrdnumid(currOrderId);
        order.setDeptname("");
        order.setQty(1.0);
        // Quantity is 1, so the total equals the entered price.
        order.setAllprice(NubmerUtils.mul(order.getQty(), order.getPrice()));
        order.setKitdes(order.getDesen());
        order.setTab_no(tableNo);
        order.setOrigprice(price);
        mOrders.add(order);
        UPdateList();
        new_price = "";
        tv_new_price.setText("");
        closeHandWrite();
    }

    // 返回第一个数字字符，没有则返回原字符串
    private String getFirstShuzi(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (StringUtils.isNumberic("" + text.charAt(i))) {
                return "" + text.charAt(i);
            }
        }
        return text;
    }

    // 关闭手写菜单
    public void closeHandWrite() {
        // The list is static, so clearing it also affects any other instance of this screen.
        list.clear();
        input_search_keyword.setText("");
        hw_input.setVisibility(View.INVISIBLE);
        ll_pay.setVisibility(View.VISIBLE);
        input_search_keyword.setVisibility(View.GONE);
        hw_gridview.setVisibility(View.INVISIBLE);
        ll_btns.setVisibility(View.VISIBLE);
        ll_nums.setVisibility(View.GONE);
        ll_modify_price.setVisibility(View.GONE);
        v_white.setVisibility(View.GONE);
    }





    /**
     * Keeps the row at its current pixel offset while jumping; if that row is not laid out, it
     * aligns to the top. The recycler's layout manager must be a GridLayoutManager.
     */
    private void refreshPosition(int position) {
        View c = linearLayoutManager.findViewByPosition(position);
        int top;
        if (c == null) {
            top = 0;
        } else {
            top = c.getTop();
        }
        ((GridLayoutManager) menuRecyclerView.getLayoutManager())
                .scrollToPositionWithOffset(position, top);
        menuChooseAdapter.notifyDataSetChanged();
    }

    private void initEnquireCatx(Catx mCatx, List<Menux> menuxList2) {
        // -1 means the category is not enquired about. A group is set only when the category has
        // dishes and its groupx is listed in the comma-separated guest food location setting.
        mCatx.setMenuGroup(-1);
        if (menuxList2 != null && menuxList2.size() > 0) {
            String[] gfnLocations = DiSettings.guest_food_name_location.split(",");

            for (int j = 0; j < gfnLocations.length; j++) {
                String location = gfnLocations[j];
                if (!location.equals("")) {

                    if (mCatx.getGroupx().equals(location)) {
                        // The matched location must be numeric, or Integer.valueOf throws.
                        mCatx.setMenuGroup(Integer.valueOf(location));
                        break;
                    }
                }
            }
        }
    }

    // 查找订单中还没有对应菜品的分类
    private Catx checkEnquireCatx() {
        List<Catx> catxList = catxAdapter.mCatx;
        Catx finded = null;

        for (int i = 0; i < catxList.size(); i++) {
            Catx catx = catxList.get(i);
            if (catx.getMenuGroup() != -1) {
                int menuGroup = catx.getMenuGroup();
                for (Order order : mOrders) {
                    if (order.getGroupx().equals("" + menuGroup)) {
                        finded = null;
                        break;
                    }
                    finded = catx;
                }

                if (finded != null) {
                    return finded;
                }
            }
        }
        return finded;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            int mode = data.getIntExtra("mode", 1);

            if (mode == 1) {
                String keyword = data.getStringExtra("result");
                if (!keyword.trim().equals("")) {
                    List<Menux> dataList = searchMenuxForKeyword(keyword);
                    if (dataList.size() > 0) {
                        if (DiSettings.hand_write) {
                            // Copies the first result so the extra entry keeps its other fields.
                            // Only the listed fields are overwritten to make it the clear-search
                            // entry at index 0.
                            Menux menux = dataList.get(0).clone();
                            menux.setPicname("");
                            menux.setMenuguid("0123456789");
                            menux.setMenutype("Clearing the search results");
                            menux.setBoxchn("清除搜索結果");
                            menux.setBoxeng("Clearing the search results");
                            menux.setDesch("清除搜索結果");
                            menux.setDesen("Clearing the search results");
                            menux.setPrice(0d);

                            dataList.add(0, menux);
                        }
                        updateMenuRecyclerview(dataList);
                    } else {
                        ToastUtils.showFailure(getApplicationContext(),
                                getResources().getString(R.string.no_search_dish));
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

        // Free text is converted to traditional Chinese and used for both languages. It replaces
        // all sauces at zero price, and mOrderToModify must already be set.
        if (requestCode == 7 && resultCode == 8) {
            String saveInfo = data.getStringExtra("result");
            saveInfo = ChineseHelper.convertToTraditionalChinese(saveInfo);

            Sauce sauce = new Sauce();
            sauce.setSaucech(saveInfo);
            sauce.setSauceen(saveInfo);
            sauce.setSauceprice(0d);

            List<Sauce> sauces = new ArrayList<Sauce>();
            sauces.add(sauce);

            mOrderToModify.setAddSauceEn(saveInfo);
            mOrderToModify.setAddSauceZh(saveInfo);

            mOrderToModify.setSauces(sauces);

            Order[] orders = {mOrderToModify};
            new UpdateSauceTask().execute(orders);
        }else if(requestCode == 17 && resultCode == 18){
            new GiveBillTask2().execute();
        }
    }









    @Override
    public void doPositiveClick(int DialogID, Bundle args) {
        int act;
        switch (DialogID) {
            case 9:
                login(args.getString("userId"), args.getString("passWord"));
                break;


            case 58:
                Table table = args.getParcelable("table");
                String tabid = table.getTabid();
                if (!tabid.trim().equals("")) {

                    // Resets the no-touch counter, as the other user actions below do.
                    mNoTouchTime = 0;
                    new GetNewOrdnumidTask().execute(tabid);
                    showProgressDialog();


                }


                break;
            case 61:
                finish();
                break;

            case 62:
                UPdateList();
                mNoTouchTime = 0;
                String type = args.getString("flag");
                // Flag values: 0 pay, 1 turn the temporary order id into a real one, 2 fire, 4
                // submit preorder, 5 confirm fire-all through dialog 64, 7 fire preorder.
                if (type.equals("0")) {
                    boolean cash = args.getBoolean("cash");
                    if (cash) {
                        if (DiSettings.ordered_qrcode) {
                            new CashOrderQRCodeDemoTask().execute("");
                        } else {
                            new CashTask().execute("");
                        }

                    } else {

                        // With no guest discount configured, the card prompt is shown at once;
                        // otherwise it is shown after the discount task ends.
                        String discont = DiSettings.getInfo("waitab_guest_discont");
                        if (discont.trim().equals("")) {
                            showTipCreditCard();
                        } else {
                            new DiscountTask().execute(discont);
                        }
                    }

                } else if (type.equals("1")) {
                    new TmpToRealOrderIdDataTask().execute(currOrderId);

                } else if (type.equals("2")) {
                    if (DiSettings.kitchen.equals("login")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("openType", "newTable");
                        bundle.putString("rightId", "25");
                        showFragmentDialog(9, bundle);
                    } else {
                        // When tables are shared, only the orders in mOrders2 are fired, by guid;
                        // an empty list sends nothing.
                        if (DiSettings.share_table) {
                            List<String> orderList = new ArrayList<String>();
                            for (Order order : mOrders2) {
                                orderList.add(order.getGuid());
                            }
                            String[] orders = new String[mOrders2.size()];
                            if (mOrders2.size() > 0) {
                                new FirePartOrderTask()
                                        .execute(new String[][]{orderList.toArray(orders)});
                            }
                        } else {

                            new FireAllOrderTask().execute();
                        }
                    }
                } else if (type.equals("4")) {
                    submitPreorder();
                } else if (type.equals("5")) {
                    showImg = false;
                    showFragmentDialog(64, new Bundle());
                } else if (type.equals("7")) {
                    new PreOrderFireTask().execute("");
                }
                UPdateList();

                menuChooseAdapter.notifyDataSetChanged();
                break;

            case 66:

                myDialog = null;
                args.getString("options");

                Menux[] menuxs = (Menux[]) args.getParcelableArray("menuxArray");
                List<Sauce> sauces = new ArrayList<>();
                // Null entries in the picked array are skipped. The result replaces all sauces of
                // tempOrder, and nothing is sent when tempOrder is null.
                for (int i = 0; i < menuxs.length; i++) {
                    Menux m = menuxs[i];
                    if (m != null) {
                        Sauce s = new Sauce();
                        s.setSaucech(m.getDesch());
                        s.setSauceen(m.getDesen());
                        s.setSauceprice(m.getPrice());
                        sauces.add(s);
                    }
                }

                if(tempOrder!= null){
                    tempOrder.setSauces(sauces);
                    new ModifySauceTaskTest().execute(tempOrder);

                }
                break;
            case 63:
                go = args.getBoolean("go");
                goPosition = args.getInt("positon");
                String flag = args.getString("flag");
                if (go) {

                    gotoCatx(goPosition, catxAdapter.mCatx);

                } else {
                    // Clears the enquiry mark on the declined category so checkEnquireCatx does
                    // not offer it again.
                    List<Catx> mCatxs = catxAdapter.mCatx;
                    for (int j = 0; j < mCatxs.size(); j++) {
                        Catx catx2 = mCatxs.get(j);
                        if (catx2.getPosition() == goPosition) {
                            mCatxs.get(j).setMenuGroup(-1);
                        }
                    }

                    afterFindOrderList(flag);
                }

                break;
            case 64:
                new FireAllOrderTask().execute();
                break;

            case 67:
                boolean doExit = args.getBoolean("do");
                // Declining to keep the order deletes it on the server, then the screen closes
                // once the delete succeeds.
                if (!doExit) {
                    new DeleteTask().execute("EXIT");
                }
                mNoTouchTime = 0;
                break;

            case 68:
                String userno = "";
                if (StringUtils.isNotEmpty(DiSettings.set_guest_tabno)) {
                    userno = DiSettings.set_guest_tabno + "";
                    tableNo = userno;
                    if (model.equals("DINE_IN")) {
                        changeButtonDisplay();
                    }
                    new FindOrderListDataTask().execute("");
                }
                break;

            case 70:
                mNoTouchTime = 0;
                boolean isExit = args.getBoolean("flag");
                if (isExit) {
                    finish();
                }
                break;
            case 73:
                mNoTouchTime = 0;
                act = args.getInt("act");
                // Any act other than 1 removes the discount, and only when some line's English
                // name contains "discount" in any case. At most one task starts.
                if (act != 1) {
                    for (int j = 0; j < mOrders.size(); j++) {
                        Order order = mOrders.get(j);
                        if (order.getDesen().toLowerCase().contains("discount")) {
                            new DelDiscountTask().execute();
                            break;
                        }
                    }
                } else {
                    customTip = args.getString("tip");
                    // The task is also stored in dataFragment, which holds it for the payment
                    // flow.
                    mTask = new AsyncPosLinkTask(this);
                    dataFragment.setData(mTask);
                    mTask.execute();
                }
                break;


            case 75:
                act = args.getInt("act");
                if (act == 1) {
                    new OrderQRCodeDemoTask().execute(printContent);
                } else if (act == 2) {
                    new OrderQRCodeDemoTask2().execute(printContent);
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }
    private void login(String userId, String passWord) {
        // Only the user id is checked for blank; in offline mode nothing happens.
        if (userId.trim().length() == 0) {
            ToastUtils.showFailure(getApplicationContext(),
                    R.string.msg_userid_password_cant_not_be_null);
        } else {
            if (!isOfflineMode()) {
                new LoginTask().execute(userId, passWord);
            }
        }
    }

    private class UpdateSauceTask extends AsyncTask<Order, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Order... params) {
            Order order = params[0];
            List<Sauce> sauces = order.getSauces();
            String sauce = "";
            if (sauces != null && sauces.size() > 0) {
                // Only the first sauce's English text is sent; a null text is sent as "".
                sauce = sauces.get(0).getSauceen();
                sauce = StringUtils.ifNull(sauce, "");
            }
            try {
                OrderDao.updateSause(sauce, order.getGuid());
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Failure is only logged; the list is reloaded on success only.
            if (success) {
                new FindOrderListDataTask().execute("");
            }
        }
    }

    private class DeleteTask extends AsyncTask<String, Void, Boolean> {
        private String action;

        @Override
        protected Boolean doInBackground(String... params) {
            // Action is read again in onPostExecute: "EXIT" closes the screen, anything else
            // reloads the list.
            action = params[0];
            try {
                OrderDao.deleteOrderByOrdnumid(currOrderId);
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                if (action.equals("EXIT")) {
                    finish();

                } else {
                    new FindOrderListDataTask().execute("");
                }
            } else {
                ToastUtils.showFailure(WaiterOrderActivity.this,
                        R.string.msg_network_not_active);
            }
        }
    }

    private class DiscountTask extends AsyncTask<String, String, Boolean> {
        private LoadDialog loadDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDialog = new LoadDialog(WaiterOrderActivity.this);
            loadDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            try {
                discount(params[0]);
                mOrders.clear();
                mOrders.addAll(OrderDao.findById(currOrderId));
            } catch (TcpException e) {
                e.printStackTrace();

            }
            // Always reports success, so after a network error the list refresh and the card
            // prompt still run with whatever mOrders holds.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            loadDialog.dismiss();
            UPdateList();
            showTipCreditCard();
        }
    }
}
