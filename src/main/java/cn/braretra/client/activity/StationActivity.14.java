package cn.braretra.client.activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ViewFlipper;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.fragment.PaybyCashChangInfoDialog;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Customer;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Login;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.Log;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import java.util.ArrayList;
import java.util.List;

public class StationActivity extends BasePayActivity implements View.OnClickListener, SensorEventListener {

    private MenuxCatxOpenHelper mDb;
    private DoBusinessOpenHelper bDb;

    private ListView mOrderListView;
    private CheckBox mChooseAllCheckbox;

    private ViewFlipper mCatxFlipper;
    private AbsListView mMenuBox;
    private View mMenuxPanel;
    private boolean mNeedHighlight;

    private String tableNo;//桌号
    private String tableStatus;

    private String floorNum;
    Customer tmpCustomer = new Customer();

    private volatile String currOrderId = "";

    private String billtype = null;
    private String tmpbilltype = null; //copy billtype,因为用billtype标志是否已支付
    private int mNeedFiredCount = 0;
    private int mSelectedFireCount = 0;
    private int mGuestNum = 1;
    private List<Order> mOrders = new ArrayList<Order>();
    private Order mOrderToModify;
    private List<Order> mPartFireOrders;
    private Bill mBill = new Bill();
    private Button mGiveBillButton;
    private int mNeedGiveBillCount = 0;
    private double totalPriceContainsTax = 0;
    private double mPaied = 0;
    private double changeV = 0;
    public int mLastEditOrderPosition = -1;
    private boolean mIsTakeaway;

    private Button btn_setNonOrAddTax;
    private boolean mGivePayinfoBill = false;//给支付信息打印小票标志

    private String payState = "1";

    private String mCommandStr = ""; //支付命令，如 PAY、GETCHECK
    private String mPayby = "";

    private boolean party_flag = false;

    private boolean MenuxK = true;

    public View returnCatxView(Catx catx) { // catx ===> catxview
        int currcatxmenu_kind = mCatxFlipper.getDisplayedChild();

        List<Catx> mListCatxs = mDb.findCatxByMenutype(catx.getMenutype());
        mDb.close();
        int currcatxN = 0;
        for (int j = 0; j < mListCatxs.size(); j++) {
            if (mListCatxs.get(j).getTitleng().equalsIgnoreCase(catx.getTitleng())) {
                currcatxN = j;
            }
        }
        return mCatxFlipper.getChildAt(currcatxmenu_kind).findViewById(currcatxN);
    }

    private void ResetLang() {
        String temlang = "1";
        temlang = DiApplication.getPrefMenuLang();
        if (temlang.equalsIgnoreCase("1"))
            temlang = "2";
        else
            temlang = "1";
        DiApplication.setPrefMenuLang(temlang);
        DiSettings.putString("pref_menu_languages", temlang);
        updateOrderList();
        mCatxFlipper.removeAllViews();
        initCatxlist();
        ResetCurrCatxClick();
    }

    private void setNonTax() {
        mBill.setHasTax(0);
        mBill.setNontaxmemo("NONTAX");
        for (Order v : mOrders) {
            v.setTax(0);
            v.setTaxmv(0);
            v.setNontaxmemo("NONTAX");
        }
        setbtn_setNonOrAddTaxColor();
        updateTableOrderSummaryLabel();
    }

    private void setAddTax() {
        mBill.setHasTax(1);
        mBill.setNontaxmemo("");
        for (Order v : mOrders) {
            v.setTax(1);
            v.setTaxmv(v.getAllprice() * v.getTaxrate());
            v.setNontaxmemo("");
        }
        setbtn_setNonOrAddTaxColor();
        updateTableOrderSummaryLabel();
    }

    private void setNonOrAddTax() {
        if (mBill.getHasTax() == 1) {
            setNonTax();
        } else {
            setAddTax();
        }
    }

    private void setbtn_setNonOrAddTaxColor() {
        if (DiSettings.show_nontax_btn && StringUtils.txtToNum(Information.getInstance().getTaxrate()) != 0) {
            if (mBill.getHasTax() == 1) {
                btn_setNonOrAddTax.setText(getString(R.string.set_nontax));
                btn_setNonOrAddTax.setTextColor(Color.rgb(0, 0, 255));
            } else {
                btn_setNonOrAddTax.setText(getString(R.string.set_addtax));
                btn_setNonOrAddTax.setTextColor(Color.rgb(0, 0, 0));
            }
        }
    }


    private void toggleMenupanel() {
        Log.i("Station", "menuxpanel:" + mMenuxPanel.toString());


        if (mMenuxPanel.isShown()) {
            mMenuxPanel.setVisibility(View.GONE);
        } else {
            mMenuxPanel.setVisibility(View.VISIBLE);
        }
    }

    private void toggleMenupanel(View btn_select_menu_bottom) {

        Log.i("Station", "menuxpanel:" + mMenuxPanel.toString());


        if (mMenuxPanel.isShown()) {
            mMenuxPanel.setVisibility(View.GONE);
            btn_select_menu_bottom.setBackgroundResource(R.drawable.catx_btn_0_normol);
        } else {
            mMenuxPanel.setVisibility(View.VISIBLE);
            btn_select_menu_bottom.setBackgroundResource(R.drawable.catx_selected_bg_holo_dark);

        }
    }

    void toggleMenubox() {
        if (mMenuBox.isShown()) {
            mMenuBox.setVisibility(View.GONE);
        } else {
            mMenuBox.setVisibility(View.VISIBLE);
        }
    }

    void toggleMenubox(View btn_toggle_menubox) {
        if (mMenuBox.isShown()) {
            mMenuBox.setVisibility(View.GONE);
            btn_toggle_menubox.setBackgroundResource(R.drawable.catx_btn_0_normol);
        } else {
            mMenuBox.setVisibility(View.VISIBLE);
            btn_toggle_menubox.setBackgroundResource(R.drawable.catx_selected_bg_holo_dark);
        }
    }


    @Override
    public void doPositiveClick(int what) {
        DiApplication.getInstance(getApplicationContext()).playClickSound();
        switch (what) {
            case 10:
                doGiveBill();
                break;
            case 8:
                doTmpToRealOrder();
                break;
            case 4:
                doDeleteNonFiredOrder();
                break;
            case 6:
                doFireAllOrder();
                break;
            case 5:
                doFirePartOrder();
                break;

            case 18:
                mGivePayinfoBill = true;
                giveBill();
                break;
            case 19:
                if (!mIsTakeaway)
                    goBackPreviousActivity();
                if (mIsTakeaway) {
                    mOrders.clear();
                    mBill.setHasTax(1);
                    mBill.setNontaxmemo("");
                    setbtn_setNonOrAddTaxColor();
                    mPaied = 0;
                    changeV = 0;
                    mCommandStr = "";
                    currOrderId = "";
                    tableNo = "XX";
                    mGuestNum = 1;
                    updateTableOrderSummaryLabel();

                }
                break;
            default:
                break;
        }
        removeFragmentDialog();
    }

    @Override
    public void doPositiveClick(int what, Bundle data) {
        switch (what) {
            case 39: {
                if (!data.getBoolean("state")) {
                    super.onBackPressed();
                    break;
                }
                Menux menux = data.getParcelable("menux");
                tableStatus = "BEGIN";
                new updateTableStatu().execute(tableNo, "BEGIN");
                if (menux != null) {
                    onMenuClick(menux);
                }
            }
            break;
            case 41: {
                Order order = data.getParcelable("order");
                if (order != null) {
                    mordersAdd(order);
                }
                party_flag = true;
            }
            break;
            case 31: {
                Order order = data.getParcelable("disorder");
                mordersAdd(order);
                if (mChooseAllCheckbox.isChecked()) {
                    for (Order order2 : mOrders)
                        order2.setChecked(false);
                    mChooseAllCheckbox.setChecked(false);
                    checkOrdersBox();

                }
                updateTableOrderSummaryLabel();
            }
            break;
            case 33: {
                Order order = data.getParcelable("disorder");
                double oldprice = order.getPrice();
                if (StringUtils.txtToInt(DiSettings.getInfo("ServiceNeedTax")) == 1) {
                    // 服务器上传的菜出单加服务费
                    oldprice = StringUtils.txtToNum(StringUtils.formatv(
                        "#0.00",
                        NubmerUtils.mul(
                            NubmerUtils.add(
                                NubmerUtils.mul(StringUtils.txtToNum(Information
                                    .getInstance().getTaxrate()), 0.01),
                                1.0),
                            oldprice)));
                    order.setPrice(oldprice);
                }
                order.setAllprice(oldprice);
                order.setSelfcode("");
                order.setBoxeng("");
                mordersAdd(order);
            }
            break;
            case 9:
                String userId = data.getString("userId");
                String rightId = data.getString("rightId");
                String passWord = data.getString("passWord");
                data.getString("tmpType");

                Order orderToDelete = mOrderToModify;
                if (orderToDelete == null) {
                    orderToDelete = new Order();
                }

                InformationLoginOpenHelper mDb = new InformationLoginOpenHelper(
                    this.getApplicationContext());
                List<Login> lists = mDb.findLogin(userId, StringUtils
                    .getMD5String(StringUtils.ifNull(passWord, "")));
                mDb.close();
                if (lists.size() > 0) {
                    Intent i;
                    if (userHaveRight(userId, rightId)) {
                        i = new Intent(StationActivity.this, DeleteOrderActivity.class);
                        i.putExtra("order", orderToDelete);
                        startActivityForResult(i, 3);
                    } else {
                        showToast(rightId);
                    }
                } else {
                    ToastUtils.showFailure(getApplicationContext(),
                            R.string.msg_wrong_useid_or_password);

                }
                break;
            case 49:
                payState = data.getString("payState");
                if (payState.equals("1")) {
                    //总帐结帐
                    payforBill();
                } else if (payState.equals("3")) {
                    backToTableActivityHandler.postDelayed(BackToTableActivityRun, 1000);
                } else {
                    payState = "0";
                    payforBill();
                }
                break;
            case 48:
                backToTableActivityHandler.postDelayed(BackToTableActivityRun, 1000);
                break;
            case 29:
                String card = data.getString("card");
                String expire = data.getString("expire");
                String cvv = data.getString("cvv");
                tmpCustomer.setCreditcard(StringUtils.ifNull(card, ""));
                tmpCustomer.setCreditexpire(StringUtils.ifNull(expire, ""));
                tmpCustomer.setCreditcvv(StringUtils.ifNull(cvv, ""));
                mCommandStr = "PAY";
                mPayby = "CHARGE";
                mPaied = totalPriceContainsTax;
                tmpbilltype = billtype;
                billtype = "";
                updateTableOrderSummaryLabel();
                select_print_pay();
                break;
            case 12:
                String sauce = data.getString("sauce");
                doTypeinSauce(sauce);
                break;
            case 35:
                String sauceTypeIn = data.getString("sauce");
                boolean isBatch = data.getBoolean("isbatch", true);
                if (isBatch) {
                    Sauce mSauceTemp = new Sauce();
                    mSauceTemp.setSauceen(sauceTypeIn);
                    mSauceTemp.setSaucech(sauceTypeIn);
                    for (Order order : mOrders) {
                        if (order.isChecked()) {
                            order.getSauces().add(mSauceTemp);

                        }
                    }
                    new ModifySauceTaskAll().execute(sauceTypeIn);

                } else {
                    doTypeinSauce(sauceTypeIn);
                }
                break;
            case 40: {

                Order order = data.getParcelable("disorder");
                order.setAllprice(order.getPrice());
                mordersAdd(order);
            }
            break;
            case 34: {

                double discAll = data.getDouble("discAll");
                String distype = data.getString("distype");
                for (int ii = 0; ii < mOrders.size(); ii++) {
                    if (distype.equals("$")) {
                        if (mOrders.get(ii).isChecked()) {
                            if (DiSettings.set_money_disc) {
                                mOrders.get(ii).setDiscprice(discAll);
                            } else {
                                mOrders.get(ii).setDiscprice(NubmerUtils.sub(mOrders.get(ii).getPrice(), discAll));
                            }
                        }
                    } else if (distype.equals("%")) {
                        if (mOrders.get(ii).isChecked()) {
                            if ("0".equals(DiSettings.getInfo("discaftertax"))) {
                                //计算税前折扣
                                mOrders.get(ii).setDiscprice(NubmerUtils.mul(mOrders.get(ii).getPrice(), discAll));
                            } else {
                                //计算税后折扣
                                mOrders.get(ii).setDiscprice(NubmerUtils.mul(
                                        NubmerUtils.add(
                                                mOrders.get(ii).getPrice(),
                                                (NubmerUtils.mul(mOrders.get(ii).getTaxrate(), 0.01))
                                        ), discAll));
                            }
                        }
                    }
                }
                ArrayList<String> parm = new ArrayList<String>();
                parm.add(discAll + "");
                parm.add(distype);
                new updateAllDiscPrice().execute(parm.get(0), parm.get(1));
            }
            break;
            case 32: {
                double Tip = data.getDouble("totalPrice");

                this.mOrderToModify.setDiscprice(Tip);
                updateTableOrderSummaryLabel();
                ((OrderListAdapter) mOrderListView.getAdapter())
                    .notifyDataSetChanged();
            }
            break;

            case 46: {
                String size = data.getString("size");
                DiSettings.putString("set_order_list_font_size", size);
                DiSettings.set_order_list_font_size = size;
                updateOrderList();
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void doNegativeClick(int what) {
        DiApplication.getInstance(getApplicationContext()).playClickSound();
        switch (what) {
            case 8:
                setMpaied0();
                updateLabelPayCASH();
                break;
            case 34:
                affterOrdersManageBox();
                break;
            case 35:
                affterOrdersManageBox();
                break;
            case 18:
                setMpaied0();
                updateLabelPayCASH();
                break;
            default:
                break;
        }
        removeFragmentDialog();
    }

    @Override
    public void doNegativeClick(int what, Bundle data) {
        switch (what) {
            case 12:
                String sauceTypeIn = data.getString("sauce");
                doTypeinSauce(sauceTypeIn);
                break;
            default:
                break;
        }
    }

    private final Handler backToTableActivityHandler = new Handler();

    private class updateTableStatu extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {

            try {
                TableDao.updateTableStatus(
                    params[0], params[1]);

            } catch (TcpException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

        }
    }

    private void updateTableStatus() {
        if (DiApplication.getTableByFloorIdTableId(floorNum, tableNo) != null) {
            String tmpstatus = tableStatus;
            DiApplication.setTableByFloorIdTableId(floorNum, tableNo,
                    tmpstatus);
        }
    }

    private void updateAfterAddOrder() {
        mNeedFiredCount++;
        mNeedGiveBillCount++;
        highlightLastAddOrder();

        updateOrderList();
        mGiveBillButton.setEnabled(true);

        updateTableStatus();
        try {
            if (mOrderListView.getCount() > 0) {
                mOrderListView.setSelection(mOrderListView.getCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateAfterAddOrder(Order order) {
        mNeedFiredCount++;
        mNeedGiveBillCount++;
        highlightLastAddOrder();

        updateOrderList();
        mGiveBillButton.setEnabled(true);

        updateTableStatus();
        try {
            if (mOrderListView.getCount() > 0) {
                if (order.getBoxeng().toLowerCase()
                    .contains("set din")) {
                    for (int i = 0; i < mOrders.size(); i++) {
                        if (mOrders.get(i).getGuid().equals(order.getGuid())) {
                            mOrderToModify = mOrders.get(i);
                            mLastEditOrderPosition = i;
                            mOrderListView.setSelection(i);
                        }
                    }
                } else {
                    mOrderListView.setSelection(mOrderListView.getCount());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 1:部分服务 2:全部服务
     */
    private int ifAllService() {

        if (!tableStatus.equals("PAID") && mOrders.size() > 0) {
            int manAry = 0;
            for (Order order : mOrders) {
                String iskitprintStr = "";
                if (order.getIskitprint() != null) {
                    iskitprintStr = order.getIskitprint().toUpperCase();
                }
                if (iskitprintStr.contains("V")) {
                    manAry++;
                }
            }
            if (manAry == mOrders.size()) {
                return 2;
            } else if (manAry > 0) {
                return 1;
            }
        }
        return 0;

    }

    private void highlightLastAddOrder() {
        mNeedHighlight = true;

    }

    private void updateAfterFirePart() {
        for (int i = 0; i < mPartFireOrders.size(); i++) {
            Order firedOrder = mPartFireOrders.get(i);
            for (Order orderInList : mOrders) {
                if (firedOrder.getGuid().equals(orderInList.getGuid())) {
                    orderInList.setFired(true);
                }
            }
        }

        mNeedFiredCount = mOrders.size();
        for (Order order : mOrders) {
            if (order.isFired())
                --mNeedFiredCount;
            order.setChecked(false);
        }
        mSelectedFireCount = 0;
        updateOrderList();

        DiApplication.setTableByFloorIdTableId(floorNum, tableNo,
                "SENT_PART");
    }

    private void updateAfterFireAll() {
        for (Order order : mOrders) {
            order.setFired(true);
        }
        mNeedFiredCount = 0;
        mSelectedFireCount = 0;
        updateOrderList();
        if (!mIsTakeaway) {
            DiApplication.setTableByFloorIdTableId(floorNum, tableNo,
                    "SENT_ALL");
            if (DiSettings.set_guest_self_help_model && StringUtils.isNotEmpty(DiSettings.set_guest_tabno)) {
                //如果机子是模式点单机，则跳回点单机点
                super.onBackPressed();
                goGuest_self_help_model();
            } else {
                goBackPreviousActivity();
            }

        } else {
            doGiveBill();
        }
    }

    private void updateAfterGiveBill() {
        if (!mIsTakeaway) {
            //如果是takeaway那么界面切换及桌状态不做处理
            if (mCommandStr.equalsIgnoreCase("PAY")) {
                updateTablesStatus_paid(tableNo, getApplicationContext());
                //检查是否有多订单
                if (bDb.findOrderByTabNo(tableNo, Information.getInstance().getJobfrom()).size() == 0) {
                    tableStatus = "PAID";
                } else {
                    tableStatus = "MORE";
                }
                updateTableStatus();
            } else if (mCommandStr.equalsIgnoreCase("GETCHECK")) {
                updateTablesStatus_getcheck(tableNo, getApplicationContext());
                if (bDb.findOrderByTabNo(tableNo, Information.getInstance().getJobfrom()).size() > 1) {
                    tableStatus = "MORE";
                } else {
                    tableStatus = "GETCHECK";
                }
                updateTableStatus();
            }
        }
        mNeedGiveBillCount = 0;
        for (Order order : mOrders) {
            order.setIskitprint("R");
        }
        if (mCommandStr.equalsIgnoreCase("PAY") && PrinterUtils.checkDrawerIsOpen(1)) {
            Bundle data = new Bundle();
            data.putString("ttlv", StringUtils.formatv("#0.00", totalPriceContainsTax));
            data.putString("cashv", StringUtils.formatv("#0.00", mPaied));
            data.putString("changev", StringUtils.formatv("#0.00", changeV));
            data.putBoolean("waitclosedrawer", true);
            PaybyCashChangInfoDialog.newInstance(R.string.paybychange_change, data)
                    .show(getSupportFragmentManager(), "dialog");
        } else {
            if (!mIsTakeaway)
                goBackPreviousActivity();
            if (mIsTakeaway) {
                mOrders.clear();
                mBill.setHasTax(1);
                mBill.setNontaxmemo("");
                mBill.setDeliveryfee("");
                setbtn_setNonOrAddTaxColor();
                mPaied = 0;
                changeV = 0;
                mCommandStr = "";
                currOrderId = "";
                tableNo = "XX";
                mGuestNum = 1;
                billtype = "";
                MenuxK = true;
                updateTableOrderSummaryLabel();
            }
            if (DiSettings.set_notshow_table) {
                showFastDialog();
            }
        }

    }
}
