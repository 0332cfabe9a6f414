package cn.braretra.client.waitab10anvs;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.SelectPrinterActivity2;
import cn.braretra.client.business.SitemlistOptnBusiness;
import cn.braretra.client.dao.SearchWordDao;
import cn.braretra.client.db.CustomerOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.db.ModifyPriceOpenHelper;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Customer;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.service.DiSettings;
import cn.braretra.util.ChineseHelper;
import cn.braretra.util.Log;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.view.TipDialog;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WaiterOrderActivity extends BaseFragmentActivity implements View.OnClickListener, ProgressDialogFragment.OnSetListener, SelfAbsoluteLayout.Recognize, AdapterView.OnItemClickListener, SelfAbsoluteLayout.DoOnclick {

    private String model;

    //menux布局相关
    private GridView catxListView;//类
    private CatxAdapter catxAdapter;//类列表适配器
    private MenuChooseAdapter menuChooseAdapter;//商品适配器
    private SelfAbsoluteLayout selfAbsoluteLayout;
    private SelfAbsoluteLayout sal0;
    private GridView hw_gridview;
    private EditText input_search_keyword;
    private MenuxCatxOpenHelper mDb;

    private MyOrderAdapter myOrderAdapter;
    /**
     * This list is static, so the candidate list is shared by all instances of this activity.
     */
    private static List<String> list = new ArrayList<>();
    private GridViewAdapers hwAdapter;
    private ModifyPriceAdapter mpAdapter1;
    private ModifyPriceAdapter mpAdapter2;

    private long startTime = 0;
    private long endTime = 0;
    private LinearLayout hw_input;
    private LinearLayout ll_pay;
    private LinearLayout ll_btns;
    private LinearLayout ll_nums;
    private Button hwClose;
    private TextView tv_new_price;
    private View v_white;
    private ListView guest_self_help_top_order_listview;//点菜listview

    private List<Order> mOrders = new ArrayList<>();
    private Order selectedOrder = null;
    private HorizontalScrollView selectedHSV = null;
    private int mCatxselectPosition = 0;
    /**
     * Toggled by the language button; the category and menu lists are refreshed on each accepted
     * toggle.
     */
    private boolean yuy = true;//语言切换标志
    private boolean isModify = false;
    private boolean settingPrice = false;
    private int cStatus = 1;
    private List<MPrice> pData1 = new ArrayList<>();
    private List<MPrice> pData2 = new ArrayList<>();

    /**
     * Adds the given menu item to the order.
     */
    public void order2(final Menux menux) {
        // A nonzero optn means the item has options. With more than one option a dialog lets the
        // user choose; otherwise the item is added with option index 0.
        if (menux.getOptn() != 0) {
            SitemlistOptnBusiness business = new SitemlistOptnBusiness(this);
            if (business.getData(menux).size() > 1) {
                //if more than one options go choose dialog
                //当前菜品需要选择其他

                optDialog(menux);

            } else {
                addOptOrder(menux, 0);
                UPdateList();
                menuChooseAdapter.notifyDataSetChanged();
            }
        } else {
            //check if this is a group menu.
            boolean ispcgp = menux.getBoxeng().indexOf("Gp:") != -1;
            if (ispcgp) {
                toGoMenubox222(menux,true);
            } else {
                addCommonOrder2(menux);
            }

            UPdateList();
            try {
                // Posting defers the scroll until the list has laid out the new row, so the last
                // item is really selected.
                guest_self_help_top_order_listview.post(new Runnable() {
                    @Override
                    public void run() {
                        guest_self_help_top_order_listview.setSelection(guest_self_help_top_order_listview.getCount() - 1);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private RelativeLayout rl_fun_0;
    private RelativeLayout rl_fun_1;
    private RelativeLayout rl_fun_2;
    private RelativeLayout rl_fun_3;
    private RelativeLayout rl_fun_4;
    private RelativeLayout rl_fun_5;
    private RelativeLayout rl_fun_6;
    private RelativeLayout rl_fun_7;
    private RelativeLayout rl_fun_8;
    private RelativeLayout rl_fun_9;
    private RelativeLayout rl_fun_10;
    private RelativeLayout rl_fun_11;
    private RelativeLayout rl_fun_12;
    private RelativeLayout rl_fun_13;
    private RelativeLayout rl_fun_14;


    @Override
    public void recognize(char[] ss) {

        // Starting handwriting closes the price panel and leaves price-modify mode, then shows the
        // input row and number pad.
        ll_modify_price.setVisibility(View.GONE);
        v_white.setVisibility(View.GONE);
        input_search_keyword.setTextColor(Color.BLACK);

        isModify = false;
        tv_new_price.setTextColor(Color.BLACK);


        hwClose.setVisibility(View.VISIBLE);
        hw_input.setVisibility(View.VISIBLE);
        ll_pay.setVisibility(View.GONE);
        input_search_keyword.setVisibility(View.VISIBLE);
        hw_gridview.setVisibility(View.VISIBLE);

        ll_btns.setVisibility(View.GONE);
        ll_nums.setVisibility(View.VISIBLE);
        list.clear();
        // Each recognized character becomes one trimmed candidate string for the grid.
        for (Character s : ss) {
            list.add(s.toString().trim());
        }
        // The first candidate is appended. A correction found by SearchWordDao wins; otherwise the
        // candidate itself is used. Both paths end up in traditional Chinese.
        String str = ChineseHelper.convertToTraditionalChinese(list.get(0));
        String charAt = SearchWordDao.findWord(this, list.get(0));//更正汉字
        if (charAt != null) {
            charAt = ChineseHelper.convertToTraditionalChinese(charAt);
        } else charAt = str;
        hwAdapter.notifyDataSetChanged();
        input_search_keyword.setText(input_search_keyword.getText() + charAt);
        input_search_keyword.setSelection(input_search_keyword.getText().length());

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This replaces the last character of the keyword, which recognize() appended from the
        // first candidate, with the picked one. For example, "牛X" plus a tap on "肉" gives "牛肉". On
        // empty text the pick is simply appended.
        String str = ChineseHelper.convertToTraditionalChinese(list.get(position));
        if (!input_search_keyword.getText().toString().equals(""))
            input_search_keyword.setText(input_search_keyword.getText().toString().substring(0, input_search_keyword.getText().length() - 1) + str);
        else
            input_search_keyword.setText(input_search_keyword.getText().toString() + str);
        input_search_keyword.setSelection(input_search_keyword.getText().length());
        // Clearing the recognizer and the candidate list empties the grid before it is hidden.
        selfAbsoluteLayout.reset_recognize();
        list.clear();
        hwAdapter.notifyDataSetChanged();
        hw_gridview.setVisibility(View.INVISIBLE);
    }

    private void showByMenutype(String menutype) {
        // The category list is rebuilt only when the requested menutype differs from the first
        // shown category's. This needs the current adapter to be non-empty.
        if (!((Catx) catxAdapter.getItem(0)).getMenutype().equals(menutype)) {
            List<Catx> catxes = mDb.findCatxByMenutype(menutype);
            catxes = setSequenceCatxs2(catxes);
            catxAdapter = new CatxAdapter(getApplicationContext(), catxes);
            catxListView.setAdapter(catxAdapter);
            gotoCatx(0, catxes);
        }
    }

    public void setModifyTogo() {
        if (selectedOrder != null) {

            Sauce sauce = new Sauce();
            String fullSauceZh = selectedOrder.getAddSauceZh();
            String fullSauceEn = selectedOrder.getAddSauceEn();

            // TOGO is appended to any existing sauce text with "; ". For example, "Less salt"
            // becomes "Less salt; TOGO". Empty text becomes just "TOGO" or "外帶".
            fullSauceZh = fullSauceZh.equals("") ? "外帶" : fullSauceZh + "; 外帶";
            fullSauceEn = fullSauceEn.equals("") ? "TOGO" : fullSauceEn + "; TOGO";

            sauce.setSaucech(fullSauceZh);
            sauce.setSauceen(fullSauceEn);
            sauce.setSauceprice(selectedOrder.getSaucePrice());
            List<Sauce> sauces = new ArrayList<Sauce>();
            sauces.add(sauce);
            Order order = selectedOrder;
            Menux menux = mDb.findByMenuguid(order.getMenuguid());

            order.setAddSauceEn(fullSauceEn);
            order.setAddSauceZh(fullSauceZh);
            order.setSaucePrice(sauce.getSauceprice());
            // Price is the menu price, or the order's original price when the menu item is not
            // found, plus the sauce price. Allprice is set to the same value.
            order.setPrice((menux == null ? order.getOrigprice() : menux.getPrice()) + sauce.getSauceprice());
            order.setAllprice(order.getPrice());
            order.setSauces(sauces);


            myOrderAdapter.notifyDataSetChanged();
            updateTotalPrice();
            try {
                if (selectedHSV != null) {
                    // Scrolling right after layout brings the appended TOGO text into view.
                    selectedHSV.post(new Runnable() {
                        @Override
                        public void run() {
                            selectedHSV.fullScroll(View.FOCUS_RIGHT);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // update to server
            if (order.getAutoid() != null && !order.getAutoid().equals("")) {
                new UpdateSauceTask2().execute(order);
            }
        }
    }

    private void showModifyItem() {
        if (!((Catx) catxAdapter.getItem(0)).getMenutype().equals("C")) {
            List<Catx> catxes = mDb.findCatxByMenutype("C");
            catxes = setSequenceCatxs2(catxes);
            catxAdapter = new CatxAdapter(getApplicationContext(), catxes);
            catxListView.setAdapter(catxAdapter);
            gotoCatx(0, catxes);
        }
    }

    /**
     * 清空修改
     */
    public void clearModify() {
        if (selectedOrder != null) {
            mDb = new MenuxCatxOpenHelper(this);
            Menux menux = mDb.findByMenuguid(selectedOrder.getMenuguid());

            Sauce sauce = new Sauce();
            String fullSauceZh = "";
            String fullSauceEn = "";
            sauce.setSaucech(fullSauceZh);
            sauce.setSauceen(fullSauceEn);
            sauce.setSauceprice(0.0d);
            ArrayList<Sauce> sauces = new ArrayList<Sauce>();
            // The order keeps one empty sauce entry rather than an empty list.
            sauces.add(sauce);

            Order order = selectedOrder;
            order.setAddSauceEn(fullSauceEn);
            order.setAddSauceZh(fullSauceZh);
            // The price is rebuilt as qty × base price with no sauce. For example, qty 2 at 8.5
            // gives 17.0.
            order.setPrice(StringUtils.txtToNum("" + NubmerUtils.mul(selectedOrder.getQty(), menux == null ? selectedOrder.getOrigprice() : menux.getPrice())));
            order.setAllprice(order.getPrice());
            order.setSaucePrice(0.0d);
            order.setSauces(sauces);

            myOrderAdapter.notifyDataSetChanged();
        }
    }

    private void setMdfLayout() {
        // All fifteen function cells are reset to white.
        rl_fun_0.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rl_fun_1.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rl_fun_2.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rl_fun_3.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rl_fun_4.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rl_fun_5.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rl_fun_6.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rl_fun_7.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rl_fun_8.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rl_fun_9.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rl_fun_10.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rl_fun_11.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rl_fun_12.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rl_fun_13.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rl_fun_14.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    Timer tt = null;
    int inputTime = 0;

    private void setNumLayoutCannotWrite() {
        sal0.setLayoutCanNotWrite(true);
        settingPrice = true;
        // Resetting the counter on every call restarts the roughly one-second lock. The tt == null
        // check keeps a single timer running however often this is called.
        inputTime = 0;
        if (tt == null) {
            tt = new Timer();
            tt.schedule(new TimerTask() {
                @Override
                public void run() {
                    inputTime++;
                    // The timer ticks every 100 ms, starting at once, so inputTime reaches 11 on
                    // the tick at about 1000 ms. Only then is writing re-enabled and settingPrice
                    // cleared.
                    if (inputTime > 10) {
                        // TimerTask runs off the main thread, so the layout change is posted to
                        // the UI thread. The flag and timer are cleared directly on the timer
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sal0.setLayoutCanNotWrite(false);
                            }
                        });
                        settingPrice = false;
                        tt.cancel();
                        tt = null;
                    }
                }
            }, 0, 100);
        }
    }

    private void updateLocalCustomerInfo(Customer customer) {
        // 更新本地客戶信息。
        CustomerOpenHelper dbCustomer = new CustomerOpenHelper(getApplicationContext());
        Customer customer1 = dbCustomer.QueryCustomerById("driver1", customer.getDriver1());
        // A customer with no local match on driver1 is inserted; an existing one is updated.
        if (customer1 == null || StringUtils.isEmpty(customer1.getDriver1())) {
            dbCustomer.addCustomer(customer);
        } else {
            dbCustomer.UpdateCustomer(customer);
        }
        dbCustomer.close();
    }

    /**
     * Select Printer
     */
    void selectPrinter() {
        Intent intent = new Intent(this, SelectPrinterActivity2.class);
        // Request code 17 identifies the printer chooser's result.
        startActivityForResult(intent, 17);
    }

    protected void showModifyPrice() {

        if (helper == null)
            helper = new ModifyPriceOpenHelper(this);
        SQLiteDatabase readableDatabase = helper.getReadableDatabase();
        // Rows with number ≥ 5 go to pData1, cheapest first. Rows below 5 go to pData2, highest
        // number first.
        Cursor cursor = readableDatabase.rawQuery("select * from modifyprice where number>=5 order by price asc;", null);
        pData1.clear();

        while (cursor.moveToNext()) {//移动到下一个
            MPrice mPrice = new MPrice();
            mPrice.setPrice(cursor.getDouble(cursor.getColumnIndex("price")));
            mPrice.setNumber(cursor.getInt(cursor.getColumnIndex("number")));
            pData1.add(mPrice);
        }
        Cursor cursor1 = readableDatabase.rawQuery("select * from modifyprice where number<5 order by number desc;", null);
        pData2.clear();
        while (cursor1.moveToNext()) {//移动到下一个
            MPrice mPrice = new MPrice();
            mPrice.setPrice(cursor1.getDouble(cursor1.getColumnIndex("price")));
            mPrice.setNumber(cursor1.getInt(cursor1.getColumnIndex("number")));
            pData2.add(mPrice);
        }
        ll_modify_price.setVisibility(View.VISIBLE);
        v_white.setVisibility(View.VISIBLE);

        mpAdapter1.notifyDataSetChanged();
        mpAdapter2.notifyDataSetChanged();

    }

    private LinearLayout ll_modify_price;

    private ModifyPriceOpenHelper helper;

    @Override
    public void doOnclick() {
        // A buttonId of 0 means no pending click. It is reset to 0 at the end so the same click is
        // not handled twice.
        if (buttonId == 0) return;
        switch (buttonId) {
            case R.id.rl_exit://退出
                // Dine-in orders are uploaded before leaving. Other models close immediately.
                if (model.equals("DINE_IN")) {
                    new UploadOrderTask().execute(mOrders);
                } else {
                    finish();
                }


                break;
            case R.id.rl_fire_order:
                if (model.equals("TOGO")) return;

                // Status 2 or 3 fires only part of the order. Otherwise the whole order list is
                // fired, and only when it is not empty.
                if (cStatus == 2 || cStatus == 3) {
                    new FirePartOrderTask2().execute();
                } else {
                    if (mOrders.size() != 0) {
                        new FireOrderTask().execute(mOrders);
                    }
                }
                break;
            case R.id.rl_cancel://取消点单
                new CancelOrdersTask().execute();
                break;
            case R.id.rl_give_bill://打印小票

                if (mOrders.size() != 0) {
                    //拿到选择的打印机，再通过这个打印机，找到选择的地址，保存他。
                    String str = DiSettings.getString("printer_list");
                    Log.i("test", str);
                    boolean sp = DiSettings.getBoolean("select_printer");
                    // With printer selection off or no printer list saved, the bill is printed
                    // without choosing a printer.
                    if (!sp || StringUtils.isEmpty(str)) {
                        new GiveBillTask2().execute();//打印机id是空的。就走这里吧。
                    } else if (str.length() == 1 && !str.equals("1")) {
                        DiSettings.PrinterID = str;
                        DiSettings.PrinterLocation = "R";
                        new GiveBillTask2().execute();
                    } else {
                        selectPrinter();
                    }
                }


                break;
            case R.id.rl_language://中英文切换
                startTime = System.currentTimeMillis();
                // Taps on the language button closer than 200 ms to the last accepted toggle are
                // ignored. endTime only moves when a toggle is accepted.
                if (startTime - endTime >= 200) {
                    yuy = !yuy;
                    catxAdapter.notifyDataSetChanged();
                    catxListView.setSelection(mCatxselectPosition);
                    refresh();
                    endTime = System.currentTimeMillis();
                }
                break;
        }
        buttonId = 0;
    }

    private int buttonId = 0;

    public void showTipDialog(final boolean isExit) {
        final TipDialog tipDialog = new TipDialog(this, getResources().getString(R.string.tip), getResources().getString(R.string.retry), getResources().getString(R.string.exit_word));
        tipDialog.setTextView(getResources().getString(R.string.msg_network_err_please_try_again));
        tipDialog.show();
        tipDialog.setOk(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry uploads again. With isExit it uses the task that leaves afterwards,
                // otherwise UploadOrderTask2.
                tipDialog.dismiss();
                if (isExit)
                    new UploadOrderTask().execute(mOrders);
                else
                    new UploadOrderTask2().execute(mOrders);
            }
        });

        tipDialog.setCanel(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Cancel leaves the screen only when the dialog was opened for exiting.
                tipDialog.dismiss();
                if (isExit) finish();
            }
        });
    }

    /**
     * One row of the modifyprice table: a price and its number.
     */
    class MPrice {
        int number;
        Double price;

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
}
