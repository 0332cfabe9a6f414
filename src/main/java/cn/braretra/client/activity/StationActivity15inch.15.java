package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.fragment.PaybyCashChangInfoDialog;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.UpdateOrder;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import com.pax.poslink.PopupDialogFragment;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.util.ArrayList;
import java.util.List;

public class StationActivity15inch extends BaseFragmentActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, SensorEventListener, SelfAbsoluteLayout.Recognize,
        ProgressDialogFragment.OnSetListener, PopupDialogFragment.OnPopupDialogListener {
    private Button mGiveBillButton;

    private Button mFireOrderButton;

    private String mCommandStr = "";

    private LinearLayout ClientStationBottonLayout;

    private String mDeleteType = "One";

    private double subK = 1.0;

    private DoBusinessOpenHelper bDb;

    private String floorNum;

    private String tableNo;

    /**
     * volatile because the id can be read from threads other than the one that set it.
     */
    private volatile String currOrderId = "";

    private String billtype = null;

    private int mGuestNum = 1;

    public static boolean isEditMenuxNow = false;

    private boolean mIsGuessSelfhelpMode = false;

    private Order mOrderToModify;

    private List<Order> mOrders = new ArrayList<Order>();

    private boolean mIsChangeTable;

    private GridView mPagesList;

    private ProgressDialog mProgressDialog;

    private String mPayby = "";

    private double mPaied = 0, changeV = 0;

    private double totalPriceContainsTax = 0;

    /**
     * -1 means no order is selected; editOrderQtyInPop ignores any position outside the list.
     */
    public int mLastEditOrderPosition = -1;

    private int currentPage = 0;

    private Spinner mySpinner;

    private AbsListView mMenuBox;

    private CheckBox mChooseAllCheckbox;

    private View mMenuSearchBox;

    private View mMenuxPanel;

    private void intoEditDishModel() {
        // This flag is static, so it is shared by every instance of the activity.
        this.isEditMenuxNow = true;
        // Page and spinner are reset before the menu box is refreshed, so editing always starts on
        // the first category.
        currentPage = 0;
        this.mySpinner.setSelection(0);
        this.updateMenuBoxFromCache();

        // 替换任意分类点餐界面：
        mMenuSearchBox.setVisibility(View.INVISIBLE);

        findViewById(R.id.top_details).setVisibility(View.GONE);
        // 1.2 展示[下一步]按钮
        findViewById(R.id.edit_menux_leftlayout).setVisibility(View.VISIBLE);
        // 1.3 展示编辑点餐界面：
        findViewById(R.id.edit_menux_layout).setVisibility(View.VISIBLE);
        // 2.1 隐藏开台按钮
        findViewById(R.id.open_list_button).setVisibility(View.INVISIBLE);
        // 2.2 隐藏之前的下单条左操作菜单
        findViewById(R.id.order_action_cui2).setVisibility(View.INVISIBLE);
        findViewById(R.id.order_action_notice2).setVisibility(View.INVISIBLE);
        findViewById(R.id.btn_advanced).setVisibility(View.GONE);
        findViewById(R.id.order_action_delete2).setVisibility(View.GONE);
        findViewById(R.id.fire_order_button).setVisibility(View.INVISIBLE);
        findViewById(R.id.action_open_item2).setVisibility(View.INVISIBLE);
        findViewById(R.id.order_action_sauce2).setVisibility(View.INVISIBLE);
        findViewById(R.id.btn_give_bill).setVisibility(View.INVISIBLE);
        findViewById(R.id.order_action_pay2).setVisibility(View.INVISIBLE);

        this.mySpinner.setVisibility(View.VISIBLE);
        this.mPagesList.setVisibility(View.GONE);

        this.ClientStationBottonLayout.setVisibility(View.GONE);

        if (!DiSettings.show_disc_btn) {
            findViewById(R.id.order_action_discount2).setVisibility(View.INVISIBLE);
        }
        if (DiSettings.show_ask_btn)
            findViewById(R.id.order_action_askserver2).setVisibility(View.INVISIBLE);
    }

    private AlertDialog fastDialog;

    private void batchDiscount() {
        Bundle bundle;
        // When checkOrdersBox() returns 0 or select-all is ticked, every order counts; otherwise
        // only checked ones do.
        if (mChooseAllCheckbox.isChecked() || checkOrdersBox() == 0) {
            bundle = new Bundle();
            bundle.putString("type", "all");
            bundle.putString("currOrderId", currOrderId);
            double price = 0;
            for (Order order : mOrders) {
                if (StringUtils.ifNull(order.getDisctype(), "").equals("")
                        || StringUtils.ifNull(order.getDisctype(), "").equalsIgnoreCase("VIP")) {
                    // Only orders with an empty or VIP discount type and no discount price are
                    // added to the discountable total.
                    if (StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice() + "", "0")) == 0) {
                        // A missing discaftertax value is treated like any non-"0" value, so tax
                        // is included: allprice 10 at taxrate 8 adds 10.8.
                        if (!"0".equals(DiSettings.getInfo("discaftertax"))) {
                            price = NubmerUtils.add(NubmerUtils.add(order.getAllprice(), NubmerUtils.mul(order.getAllprice(), NubmerUtils.mul(order.getTaxrate(), 0.01))), price);
                        } else {
                            price = NubmerUtils.add(order.getAllprice(), price);
                        }

                    }
                }
            }
            bundle.putString("haveDiscPrice", "0");
            bundle.putDouble("totalPrice", StringUtils.txtToNum(StringUtils.roundingOff(price + "", DiSettings.AmountRoundType)));
        } else {
            bundle = new Bundle();
            bundle.putString("type", "allorder");
            double price = 0;
            String haveDiscPrice = "0";
            for (Order order : mOrders) {
                if (order.isChecked() && (StringUtils.ifNull(order.getDisctype(), "").equals("") || StringUtils.ifNull(order.getDisctype(), "").equalsIgnoreCase("VIP"))
                        && StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice() + "", "0")) == 0) {
                    if (!"0".equals(DiSettings.getInfo("discaftertax"))) {
                        price = NubmerUtils.add(NubmerUtils.add(order.getAllprice(), NubmerUtils.mul(order.getAllprice(), NubmerUtils.mul(order.getTaxrate(), 0.01))), price);
                    } else {
                        price = NubmerUtils.add(order.getAllprice(), price);
                    }
                }
                if (order.getDiscprice() > 0) {
                    // This flag is set by any order with a discount price, checked or not.
                    haveDiscPrice = "1";
                }
            }
            bundle.putDouble("totalPrice", StringUtils.txtToNum(StringUtils.roundingOff(price + "", DiSettings.AmountRoundType)));
            bundle.putString("haveDiscPrice", haveDiscPrice);
        }
        showFragmentDialog(31, bundle);
    }

    private void Adiscount() {
        Bundle bundle;
        bundle = new Bundle();
        bundle.putString("type", "singular");
        bundle.putString("currOrderId", currOrderId);
        bundle.putString("guid", mOrderToModify.getGuid());
        if (mOrderToModify.getDiscprice() > 0) {
            bundle.putString("haveDiscPrice", "1");
        } else {
            bundle.putString("haveDiscPrice", "0");
        }
        // With discaftertax "0" the raw allprice is sent unrounded; otherwise allprice plus tax is
        // rounded, e.g. 10 at 8% gives 10.8. mOrderToModify must be set before this runs.
        double v = StringUtils.txtToNum(StringUtils.iif("0".equals(DiSettings.getInfo("discaftertax")), mOrderToModify.getAllprice() + "", StringUtils.roundingOff(NubmerUtils.add(mOrderToModify.getAllprice(), NubmerUtils.mul(mOrderToModify.getAllprice(), NubmerUtils.mul(mOrderToModify.getTaxrate(), 0.01))) + "", DiSettings.AmountRoundType)));
        bundle.putDouble("totalPrice", v);
        showFragmentDialog(31, bundle);
    }

    private void sauceForCui(boolean isbatch) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isbatch", isbatch);
        showFragmentDialog(35, bundle);
    }


    private void toSplitBill() {
        if (mOrders.size() > 0) {
            // Orders are saved in DiApplication before the split screen starts; nothing happens
            // with an empty order list.
            DiApplication.saveOrders(floorNum, tableNo, mOrders);
            Intent intent = new Intent(this, SplitBillActivity.class);
            intent.putExtra("currOrderId", currOrderId);
            intent.putExtra("billtype", billtype);
            intent.putExtra("tableNo", tableNo);
            intent.putExtra("mGuestNum", mGuestNum + "");
            intent.putExtra("floorNum", floorNum);
            // The database helper is closed before leaving for the split bill screen, whose result
            // comes back with request code 54.
            bDb.close();
            startActivityForResult(intent, 54);
        }
    }

    private void toRemainder() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "all");
        bundle.putString("currOrderId", currOrderId);
        double v = 0;
        for (Order order : mOrders) {
            v = NubmerUtils.add(order.getPrice(), v);
        }
        bundle.putDouble("totalPrice", v);
        showFragmentDialog(40, bundle);
    }

    private void toService() {
        double v = 0;
        for (Order order : mOrders) {
            // Any unsubmitted item stops the service fee step before any amount is summed.
            if (order.isTmp) {
                ToastUtils.show(getApplicationContext(), "Please submit item.", 1);
                return;
            }
        }
        int ServiceFeeIncludeDiscount = StringUtils.txtToInt(DiSettings.getInfo("ServiceFeeIncludeDiscount"));
        int TaxAfterTotalCalcServiceFee = StringUtils.txtToInt(DiSettings.getInfo("TaxAfterTotalCalcServiceFee"));

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // A ServiceFeeIncludeDiscount value other than 0 or 1 skips both sums, so the dialog opens
        // with a total of 0.
        if (ServiceFeeIncludeDiscount == 0) {
            for (Order order : mOrders) {
                if (StringUtils.isNotEmpty(order.getCode()) && !"discount".equals(order.getCode())) {
                    v = NubmerUtils.add(order.getAllprice(), v);
                    // With TaxAfterTotalCalcServiceFee at 1 the fee base includes each item's tax.
                    if (TaxAfterTotalCalcServiceFee == 1) {
                        v = NubmerUtils.add(order.getTaxmv(), v);
                    }
                } else {
                    v = NubmerUtils.add(order.getAllprice(), v);
                    if (TaxAfterTotalCalcServiceFee == 1) {
                        v = NubmerUtils.add(order.getTaxmv(), v);
                    }
                }

            }
            // When autoServiceFee returns true the fee was handled and no dialog opens.
            if (autoServiceFee(v)) {
                return;
            }
        } else if (ServiceFeeIncludeDiscount == 1) {
            for (Order order : mOrders) {
                v = NubmerUtils.add(order.getAllprice(), v);
                if (TaxAfterTotalCalcServiceFee == 1) {
                    v = NubmerUtils.add(order.getTaxmv(), v);
                }
            }
            if (autoServiceFee(v)) {
                return;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("type", "all");
        bundle.putString("currOrderId", currOrderId);
        bundle.putDouble("totalPrice", v);
        showFragmentDialog(33, bundle);
    }

    private void toPartyDialog() {
        boolean isParty = false;
        Order party = null;

        if (mOrders.size() > 0) {
            for (Order order : mOrders) {
                // Every order needs a non-null menuguid here; when several are PARTY the last one
                // is used, and party stays null when none is.
                if (order.getMenuguid().equalsIgnoreCase("PARTY")) {
                    isParty = true;
                    party = order;
                }
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("rightId", "151");
        bundle.putString("openType", "party");
        String userId = DiApplication.getLogin() != null ? DiApplication.getLogin().userid : "";
        // Without a logged-in user, or without right 151, dialog 9 gets the right id and open type
        // instead of the party dialog.
        if (userId.equals("")) {
            showFragmentDialog(9, bundle);
        } else if (userHaveRight(userId, "151")) {
            bundle = new Bundle();
            bundle.putBoolean("party", isParty);
            bundle.putParcelable("order", party);
            showFragmentDialog(41, bundle);
        } else {
            showToast("151");
            showFragmentDialog(9, bundle);
        }
    }

    private void editOrderQtyInPop(double v) {
        subK = v;
        // subK keeps the requested quantity even when the position is out of range and nothing
        // else changes.
        if (mOrders.size() > 0 && mLastEditOrderPosition >= 0 && mLastEditOrderPosition < mOrders.size()) {
            mOrderToModify = (Order) mOrders.get(mLastEditOrderPosition);
            UpdateOrder uo = new UpdateOrder();
            // Lowering the quantity of a fired or checked item needs right 22 and goes through
            // DeleteOrderActivity; raising it, or keeping it equal, takes the increase path.
            if (v < mOrderToModify.getQty()) {
                if (mOrderToModify.isFired() || mOrderToModify.isGetChecked()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("rightId", "22");
                    bundle.putString("openType", "delete");
                    String userId = DiApplication.getLogin() != null ? DiApplication.getLogin().userid : "";
                    if (userId.equals("")) {
                        showFragmentDialog(9, bundle);
                    } else if (userHaveRight(userId, "22")) {
                        // The delete type carries the removed quantity, so going from 5 to 3
                        // passes 2.
                        mDeleteType = NubmerUtils.sub(mOrderToModify.getQty(), v) + "";
                        Intent intent = new Intent(this, DeleteOrderActivity.class);
                        intent.putExtra("deletetype", mDeleteType);
                        intent.putExtra("order", mOrderToModify);
                        startActivityForResult(intent, 3);
                    } else {
                        showToast("22");
                        showFragmentDialog(9, bundle);
                    }
                } else {
                    // mOrderToModify is the list element itself, so these setters change mOrders
                    // before the task runs.
                    uo.order = mOrderToModify;
                    uo.order.setQty(v);
                    // allprice is recomputed after setQty so it uses the new quantity: price 4.5
                    // at qty 3 gives 13.5, and 8% tax makes taxmv 1.08.
                    uo.order.setAllprice(NubmerUtils.mul(mOrderToModify.getPrice(), mOrderToModify.getQty()));
                    uo.isLessQty = true;
                    uo.order.setAllprice(NubmerUtils.mul(mOrderToModify.getPrice(), mOrderToModify.getQty()));
                    // Tax amount is only recalculated when the item is taxed; otherwise the old
                    // taxmv stays.
                    if (mOrderToModify.getTax() == 1) {
                        uo.order.setTaxmv(StringUtils.txtToNum(StringUtils.roundingOff(mOrderToModify.getAllprice() * mOrderToModify.getTaxrate() * 0.01 + "", DiSettings.AmountRoundType)));
                    }
                    new UpdateMenuQtyAndPriceTask().execute(uo);
                }
            } else {
                uo.order = mOrderToModify;
                uo.order.setQty(v);
                uo.order.setAllprice(NubmerUtils.mul(mOrderToModify.getPrice(), mOrderToModify.getQty()));
                if (mOrderToModify.getTax() == 1) {
                    uo.order.setTaxmv(StringUtils.txtToNum(StringUtils.roundingOff(mOrderToModify.getAllprice() * mOrderToModify.getTaxrate() * 0.01 + "", DiSettings.AmountRoundType)));
                }
                uo.isAddQty = true;
                // Only increases are kept local when offline; reductions always go through the
                // update task.
                if (isOfflineMode()) {
                    updateOrderList(uo.order);
                } else {
                    new UpdateMenuQtyAndPriceTask().execute(uo);
                }
            }
        }
    }

    void setMpaied0() {
        mPaied = 0;
    }

    void setMpaiedAdd(int i) {
        mPaied += (double) i;
    }

    void updateMpaied(int i) {
        // Typing digits shifts the amount left with each new digit landing as the last cent, so
        // keys 1, 2, 3 give 0.01, then 0.12, then 1.23.
        mPaied = mPaied * 10.0 + i * 0.01;
    }

    void mpaiedMultiplyOf(int i) {
        mPaied *= (double) i;
    }

    void getNext(double v) {
        // Rounds the paid amount up to the next whole unit, so 12.30 becomes 13.
        mPaied = Math.ceil(v);
    }

    private void refreshCurrentActivity() {
        // This starts a fresh takeaway instance of the same class with floor "0" and table "XX";
        // the current one is not finished.
        Intent intent = new Intent(this, getClass());
        intent.putExtra("floorId", "0");
        intent.putExtra("tabid", "XX");
        intent.putExtra("takeaway", true);
        startActivity(intent);
    }

    private void payforBill() {
        mCommandStr = "PAY";
        // Both amounts are cut to two decimals before subtracting, so paid 20 against a total of
        // 19.999 gives change 0 and goes straight to giveBill.
        changeV = StringUtils.txtToNum(StringUtils.formatv("#0.00", mPaied))
                - StringUtils.txtToNum(StringUtils.formatv("#0.00", totalPriceContainsTax));
        // Nothing happens while the total is zero or the paid amount is still short of it.
        if (totalPriceContainsTax != 0 && !(changeV < 0)) {
            if (!mPayby.equals("CHARGE")) {
                String drawerPaybyList = StringUtils.ifNull(DiSettings.getOpenDrawer_PaybyList(getApplicationContext()), "");
                String payby = StringUtils.ifNull(mPayby, "");
                if (!StringUtils.isEmpty(payby)) {
                    // 未配置开钱箱的付款方式时，任何付款方式都开钱箱
                    if (StringUtils.isEmpty(drawerPaybyList) || drawerPaybyList.indexOf(payby) > -1) {
                        // The printer drawer call runs on its own thread so the UI thread is not
                        // held while it runs.
                        new Thread() {
                            public void run() {
                                PrinterUtils.openDrawer(1);
                            }
                        }.start();
                    }
                    // openDrawer() runs for every non-empty payby other than CHARGE, whether or
                    // not the list matched.
                    openDrawer();
                }
            }
            if (changeV == 0) {
                giveBill();
            } else {
                try {
                    String[] displayLines = {StringUtils.printFormatStr("CASH  :", "R", 9, 1, false)
                            + StringUtils.printFormatStr(StringUtils.formatv("#0.00", mPaied), "R", 10, 1, false),
                            StringUtils.printFormatStr("CHANGE:", "R", 9, 1, false)
                            + StringUtils.printFormatStr(StringUtils.formatv("#0.00", changeV), "R", 10, 1, false)};
                    // The task reads exactly two lines, so the array must keep both the cash and
                    // the change lines.
                    new customerDisplayTask().execute(displayLines);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bundle bundle = new Bundle();
                bundle.putString("ttlv", StringUtils.formatv("#0.00", totalPriceContainsTax));
                bundle.putString("cashv", StringUtils.formatv("#0.00", mPaied));
                bundle.putString("changev", StringUtils.formatv("#0.00", changeV));
                bundle.putBoolean("waitclosedrawer", false);
                PaybyCashChangInfoDialog.newInstance(R.string.paybychange_change, bundle)
                        .show(getSupportFragmentManager(), "dialog");
            }
        }
    }

    /**
     * 切换自助点餐模式：隐藏叫起与结账按钮，显示菜单面板
     */
    private void switchGuessSelfhelpMode() {
        // The toggle only works when the self-help preference is on; entering it hides fire and
        // bill and shows the menu panel.
        if (this.mIsGuessSelfhelpModePreference) {
            this.mIsGuessSelfhelpMode = !this.mIsGuessSelfhelpMode;
            if (this.mIsGuessSelfhelpMode) {
                this.mFireOrderButton.setVisibility(View.INVISIBLE);
                this.mGiveBillButton.setVisibility(View.INVISIBLE);
                this.mMenuBox.setVisibility(View.GONE);
                this.mMenuxPanel.setVisibility(View.VISIBLE);
                updateMenupanel("A", "0");
            } else {
                this.mMenuxPanel.setVisibility(View.GONE);
                this.mFireOrderButton.setVisibility(View.VISIBLE);
                this.mGiveBillButton.setVisibility(View.VISIBLE);
                this.mMenuBox.setVisibility(View.VISIBLE);
            }
        }
    }

    private void editCustomerNums() {
        // Guest count and table changes are ignored in self-help mode.
        if (this.mIsGuessSelfhelpMode) {
            return;
        }
        DiApplication.isWifiEnable();
        Intent intent = new Intent(this, EditCustomerNumsActivity.class);
        intent.putExtra("guestNum", mGuestNum);
        intent.putExtra("currOrderId", StringUtils.ifNull(currOrderId, ""));
        intent.putExtra("tabno", StringUtils.ifNull(tableNo, ""));
        startActivityForResult(intent, 9);
    }

    private void changeTable() {
        if (this.mIsGuessSelfhelpMode) {
            return;
        }
        if (mOrders.size() < 1) {
            ToastUtils.showShort(this, getString(R.string.msg_no_order_now));
        } else {
            // The flag is set before doSendTmpOrder runs so it is already true during that call.
            mIsChangeTable = true;
            doSendTmpOrder();
        }
    }

    private void showFastDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View fastFoodView = inflater.inflate(R.layout.fast_food_show, null);
        Button fastButton1 = (Button) fastFoodView.findViewById(R.id.fast_here);
        Button fastButton2 = (Button) fastFoodView.findViewById(R.id.fast_take_out);
        // Both buttons report to this activity's onClick, and the dialog cannot be closed by
        // touching outside it.
        fastButton1.setOnClickListener(this);
        fastButton2.setOnClickListener(this);
        fastDialog = new AlertDialog.Builder(this).setView(fastFoodView).create();
        fastDialog.setCanceledOnTouchOutside(false);
        fastDialog.show();
    }

    private class customerDisplayTask extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... params) {
            String result = null;
            try {
                // Failures are only logged; result stays null and onPostExecute ignores it, so
                // payment goes on without the customer display.
                PrinterUtils.customerDisplay(params[0], params[1]);
                result = "OK";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void onPostExecute(String result) {
        }
    }
}
