package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.fragment.OrderViewSettingDialogFragment;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Station screen for one table's orders. A single onClick routes every button to set the command,
 * payment method and amount before the pay, bill, fire or go-back steps run.
 */
public class StationActivity extends BasePayActivity implements View.OnClickListener, SensorEventListener {


    private LinearLayout ClientStationBottonLayout;
    private String tableStatus;
    private boolean mGivePayinfoBill = false;
    /**
     * The command sent next. This class sets "PAY", "GETCHECK", "GOBACK" or "FIRE".
     */
    private String mCommandStr = "";
    /**
     * Payment method for the next command: "CASH", "CHARGE", or empty for commands that take no
     * payment.
     */
    private String mPayby = "";
    /**
     * Amount the customer has tendered. The keypad builds it up; zero means nothing has been
     * entered yet.
     */
    private double mPaied = 0;
    private int nonTaxButtonHasClick = 0;
    /**
     * Fast-order type. The fast dialog sets it to "HERE" or "TOGO".
     */
    private String fastOrderType = "HERE";
    private View mMenuSearchBox;
    private View mOrdersManageBox;
    private View mTablePayinfoBox;
    private CheckBox mChooseAllCheckbox;
    private ViewFlipper mPayinfoFlipper;
    private ListView mOrderListView;
    /**
     * Volatile so that a write on one thread is visible to readers on other threads.
     */
    private volatile String currOrderId = "";
    private List<Order> mOrders = new ArrayList<>();
    /**
     * Order total with tax. An exact 0.0 makes the pay-exact button do nothing.
     */
    private double totalPriceContainsTax = .0d;
    private PopupWindow mAdvanceActionPopwindow;
    private PopupWindow mOrderActionPopupWindow;
    private Order mOrderToModify;
    /**
     * Delete scope read by deleteOrder: "one" for the single order in the popup, "some" for the
     * orders checked in the manage box.
     */
    private String mDeleteType = "One";
    /**
     * While false, the huacai buttons are ignored. It is cleared before each SendHuaCaiTask
     * starts, so repeated taps send only once.
     */
    private boolean ifHuacai = true;
    private DoBusinessOpenHelper bDb;
    private AlertDialog fastDialog;
    private boolean mIsTakeaway;
    /**
     * Static, so the typed search code is shared by every instance. Clear and back-navigation
     * reset it.
     */
    public static String menuNum = "";
    private boolean MenuxK = true;
    public static EditText menuNumEdit;

    /**
     * Every click first plays the click sound and resets backToTableActivityTime to 0, then acts
     * on the view id.
     */
    @Override
    public void onClick(View v) {
        DiApplication.getInstance(getApplicationContext()).playClickSound();
        backToTableActivityTime = 0;
        switch (v.getId()) {
            case R.id.btn_payinfo_2_5:
                mCommandStr = "PAY";
                mPayby = "CASH";
                // Pays in cash after getNext works out the amount from the full total.
                getNext(totalPriceContainsTax);
                updateLabelPayCASH();
                select_print_pay();
                break;
            case R.id.btn_payinfo_2_1://快速收银
                // Quick-cash buttons add a fixed 5, 10, 20 or 100 to the tendered amount and pay
                // in cash. mCommandStr keeps whatever value it already had.
                setMpaiedAdd(5);
                mPayby = "CASH";
                updateLabelPayCASH();
                select_print_pay();
                break;
            case R.id.btn_payinfo_2_2:
                setMpaiedAdd(10);
                mPayby = "CASH";
                updateLabelPayCASH();
                select_print_pay();
                break;
            case R.id.btn_payinfo_2_3:
                setMpaiedAdd(20);
                mPayby = "CASH";
                updateLabelPayCASH();
                select_print_pay();
                break;
            case R.id.btn_payinfo_2_4:
                setMpaiedAdd(100);
                mPayby = "CASH";
                updateLabelPayCASH();
                select_print_pay();
                break;
            case R.id.btn_payinfo_1_1:
                ResetLang();
                break;

            case R.id.btn_payinfo_1_2:
                nonTaxButtonHasClick = 1;
                setNonOrAddTax();

                break;
            case R.id.btn_payinfo_1_3:
                toOpenitem(v);
                break;
            case R.id.btn_payinfo_1_4:
                setMpaied0();
                updateLabelPayCASH();
                break;
            // Pays the exact total in cash. The bill is also printed because mGivePayinfoBill is
            // set.
            case R.id.btn_payinfo_1_5:// S 结账
                mCommandStr = "PAY";
                if (totalPriceContainsTax == .0d) {
                    break;
                }
                mPaied = totalPriceContainsTax;
                mPayby = "CASH";
                mGivePayinfoBill = true;
                select_print_pay();
                break;
            case R.id.btn_payinfo_3_1:
                mPayinfoFlipper.showNext();
                break;
            // Digit keys pass 1 to 9 to updateMpaied, and the label is refreshed after each one.
            case R.id.btn_payinfo2_1_1:
                updateMpaied(1);
                updateLabelPayCASH();
                break;
            case R.id.btn_payinfo2_1_2:
                updateMpaied(2);
                updateLabelPayCASH();
                break;
            case R.id.btn_payinfo2_1_3:
                updateMpaied(3);
                updateLabelPayCASH();
                break;
            case R.id.btn_payinfo2_2_1:
                updateMpaied(4);
                updateLabelPayCASH();
                break;
            case R.id.btn_payinfo2_2_2:
                updateMpaied(5);
                updateLabelPayCASH();
                break;
            case R.id.btn_payinfo2_2_3:
                updateMpaied(6);
                updateLabelPayCASH();
                break;
            // Dual-purpose key. When nothing has been entered it flips the payment page; otherwise
            // it clears the amount.
            case R.id.btn_payinfo2_1_4:
                if (mPaied == 0) {
                    mPayinfoFlipper.showNext();
                } else {
                    setMpaied0();
                    updateLabelPayCASH();
                }
                break;
            // Pays with the amount already entered, without replacing it by the total.
            case R.id.btn_payinfo2_1_5:
                //使用默认付款金额结算
                mCommandStr = "PAY";
                mPayby = "CASH";
                select_print_pay();
                break;
            case R.id.btn_payinfo2_2_4:
                mpaiedMultiplyOf(100);
                updateLabelPayCASH();
                break;

            case R.id.btn_payinfo2_3_1:
                updateMpaied(7);
                updateLabelPayCASH();
                break;
            case R.id.btn_payinfo2_3_2:
                updateMpaied(8);
                updateLabelPayCASH();
                break;
            case R.id.btn_payinfo2_3_3:
                updateMpaied(9);
                updateLabelPayCASH();
                break;
            case R.id.btn_payinfo2_3_4:
                mpaiedMultiplyOf(10);
                updateLabelPayCASH();
                break;
            // A charge always settles the full total, whatever was typed on the keypad.
            case R.id.btn_payinfo2_3_5:
                //DO charge结算
                mCommandStr = "PAY";
                mPayby = "CHARGE";
                mPaied = totalPriceContainsTax;
                updateLabelPayCASH();
                select_print_pay();
                break;
            // Needs a working network. A takeaway is also blocked while MenuxK is false.
            case R.id.btn_give_bill:
                if (!singalIsWell()) {
                    ToastUtils.showLong(this, getString(R.string.msg_network_not_active));
                    break;
                }
                if (mIsTakeaway && MenuxK != true) {
                    break;
                }
                // mGivePayinfoBill is set false here, which separates a plain bill request from
                // the pay paths that set it true.
                mGivePayinfoBill = false;
                mCommandStr = "GETCHECK";
                mPayby = "";
                giveBill();
                break;
            // tableStatus must be set before this click, because equals is called on it.
            // Reservation tables just go back, with no GOBACK command.
            case R.id.btn_goback:
                if (tableStatus.equals("RESERVATION")) {
                    super.onBackPressed();
                } else {
                    mCommandStr = "GOBACK";
                    mPayby = "";
                    menuNum = "";
                    goBack();
                    // Starts a fresh delivery bill so takeaway details do not carry over to the
                    // next table.
                    billDelivery = new Bill(); //外卖返回

                }
                break;
            // Discount-all dialog (31) gets the total of orders that have no discount yet. An
            // order counts when its discount price reads as 0 and its discount type is empty, null
            // or "VIP".
            case R.id.btn_payinfo_3_3:
                Bundle bundle = new Bundle();
                bundle.putString("type", "all");
                bundle.putString("currOrderId", currOrderId);
                double haveDiscAmount = 0;
                for (Order order : mOrders) {
                    if (StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice() + "", "0")) == 0 &&
                            (StringUtils.iif(order.getDisctype() == null, "", order.getDisctype()).equals("") || StringUtils.ifNull(order.getDisctype(), "").equalsIgnoreCase("VIP"))
                            ) { //未改折


                        // Any discaftertax value other than "0", including none, discounts after
                        // tax, so tax is added first. For example, price 10 at tax rate 8 gives 10
                        // + 10 × 8 × 0.01 = 10.8.
                        if (!"0".equals(DiSettings.getInfo("discaftertax"))) {//税后折
                            double taxAmount = NubmerUtils.mul(order.getPrice(), NubmerUtils.mul(order.getTaxrate(), 0.01));
                            taxAmount = NubmerUtils.add(order.getPrice(), taxAmount);
                            haveDiscAmount = NubmerUtils.add(taxAmount, haveDiscAmount);
                        } else {
                            haveDiscAmount = NubmerUtils.add(order.getPrice(), haveDiscAmount);
                        }
                    }
                }
                bundle.putString("haveDiscPrice", "0");
                // The sum is rounded with DiSettings.AmountRoundType before it is passed on.
                // haveDiscPrice is always sent as "0".
                bundle.putDouble("totalPrice", StringUtils.txtToNum(StringUtils.roundingOff(haveDiscAmount + "", DiSettings.AmountRoundType)));
                showFragmentDialog(31, bundle);
                break;
            case R.id.btn_payinfo_3_4://整单菜式修改
                // Removes the pending BackToTableActivityRun so it cannot fire while the
                // whole-order edit dialog (48) is open. The dialog receives the screen height in
                // pixels.
                backToTableActivityHandler.removeCallbacks(BackToTableActivityRun);
                BaseFragmentActivity.ScreenInfo screenInfo = this.getScreenInfo();
                bundle = new Bundle();
                bundle.putInt("pxH", screenInfo.pxH);
                showFragmentDialog(48, bundle);
                break;
            case R.id.btn_payinfo_3_5:
                // Set in both branches, so a charge always also gives the bill.
                mGivePayinfoBill = true;
                // A takeaway opens the phone dialog (29) unless set_togo_charge_not_dialog is on.
                // Otherwise it charges the full total directly.
                if (mIsTakeaway && !DiSettings.set_togo_charge_not_dialog) {
                    bundle = new Bundle();
                    // Takes the phone number from the delivery bill when it has one, else from the
                    // stored order for currOrderId.
                    if (billDelivery != null && !StringUtils.isEmpty(billDelivery.getCrtel())) {
                        bundle.putString("tel", billDelivery.getCrtel());
                    } else {
                        bundle.putString("tel", bDb.selectOrder(currOrderId).getCrtel());
                    }
                    showFragmentDialog(29, bundle);
                } else {
                    mCommandStr = "PAY";
                    mPayby = "CHARGE";
                    mPaied = totalPriceContainsTax;
                    updateLabelPayCASH();
                    select_print_pay();
                }
                break;
            case R.id.btn_advanced:
                showAdvanceAction(v);
                break;
            case R.id.btn_menux_search:
                clickSearCh();
                break;

            case R.id.btn_ok_search:
                searchMenux();
                break;
            case R.id.order_action_edit:
                // Popup actions dismiss the popup. The "2" variants act from the inline panel,
                // where there is no popup to close.
                mOrderActionPopupWindow.dismiss();
                editOrder();
                break;
            // Quantity shortcuts set the selected order's quantity to 2 through 9.
            case R.id.order_action_2://多份
                editOrderQtyInPop(2);
                mOrderActionPopupWindow.dismiss();
                break;
            case R.id.order_action_3:
                editOrderQtyInPop(3);
                mOrderActionPopupWindow.dismiss();
                break;
            case R.id.order_action_4:
                editOrderQtyInPop(4);
                mOrderActionPopupWindow.dismiss();
                break;
            case R.id.order_action_5:
                editOrderQtyInPop(5);
                mOrderActionPopupWindow.dismiss();
                break;
            case R.id.order_action_6:
                editOrderQtyInPop(6);
                mOrderActionPopupWindow.dismiss();
                break;
            case R.id.order_action_7:
                editOrderQtyInPop(7);
                mOrderActionPopupWindow.dismiss();
                break;
            case R.id.order_action_8:
                editOrderQtyInPop(8);
                mOrderActionPopupWindow.dismiss();
                break;
            case R.id.order_action_9:
                editOrderQtyInPop(9);
                mOrderActionPopupWindow.dismiss();
                break;
            case R.id.order_action_sauce:
                mOrderActionPopupWindow.dismiss();
                editSauce();
                break;
            case R.id.order_action_cui:
                mOrderActionPopupWindow.dismiss();
                cuiOrder();
                break;
            case R.id.order_action_delete:
                mDeleteType = "one";
                mOrderActionPopupWindow.dismiss();
                deleteOrder();
                break;
            case R.id.order_action_back2:
                showOrderActionPannel(false);
                break;
            case R.id.order_action_type:
                mOrderActionPopupWindow.dismiss();
                typeinOrderSauce();
                break;
            case R.id.order_action_askserver:
                mOrderActionPopupWindow.dismiss();
                askServeraboutOrderSauce();
                break;
            case R.id.order_action_type2:
                typeinOrderSauce();
                break;
            case R.id.order_action_huacai:
                mOrderActionPopupWindow.dismiss();
                // Only sent when Auto_Connect_Server is on. mOrderToModify must be non-null
                // because its guid is read.
                if (DiSettings.Auto_Connect_Server && ifHuacai == true) {
                    ifHuacai = false;
                    new SendHuaCaiTask().execute(currOrderId, mOrderToModify
                            .getGuid(), "ONE");
                }
                break;
            case R.id.order_action_discount:
                Adiscount();
                break;
            case R.id.order_action_discount2:
                Adiscount();
                break;
            case R.id.order_action_edit2:
                editOrder();
                break;
            case R.id.order_action_cui2:
                cuiOrder();
                break;
            case R.id.order_action_askserver2:
                askServeraboutOrderSauce();
                break;
            case R.id.order_action_sauce2:
                editSauce();
                break;
            case R.id.order_action_delete2:
                mDeleteType = "one";
                deleteOrder();
                break;
            case R.id.order_action_notice2:
                sauceForCui(false);
                break;
            case R.id.order_action_huacai2:
                if (DiSettings.Auto_Connect_Server && ifHuacai == true) {
                    ifHuacai = false;
                    new SendHuaCaiTask().execute(currOrderId, mOrderToModify
                            .getGuid(), "ONE");
                }
                break;
            case R.id.choose_all_checkbox:
                // The checkbox state is applied to all orders first, then checkOrdersBox reads the
                // result.
                chooseAll(v);
                checkOrdersBox();
                break;
            case R.id.table_orders_manage_discall:
                batchDiscount();
                break;
            case R.id.table_orders_manage_sauce:
                editSauce();
                break;
            case R.id.table_orders_manage_cui:
                sauceForCui(true);
                break;
            case R.id.table_orders_manage_delete:
                mDeleteType = "some";
                deleteOrder();
                break;
            case R.id.remainder_bill_btn:
                mAdvanceActionPopwindow.dismiss();
                toRemainder();
                break;
            case R.id.party_dialog:
                mAdvanceActionPopwindow.dismiss();
                toPartyDialog();
                break;
            case R.id.service_charge_dialog:
                mAdvanceActionPopwindow.dismiss();
                toService();
                break;
            case R.id.split_bill_btn:
                mAdvanceActionPopwindow.dismiss();
                toSplitBill();
                break;
            case R.id.action_change_takeout:
                mAdvanceActionPopwindow.dismiss();
                openDelivery();
                break;
            case R.id.action_name_tel_add:
                mAdvanceActionPopwindow.dismiss();
                openDelivery();
                break;
            case R.id.action_open_item:
                mAdvanceActionPopwindow.dismiss();
                toOpenitem(v);
                break;
            case R.id.action_set_timer:
                mAdvanceActionPopwindow.dismiss();
                openDelivery();
                break;
            case R.id.action_change_table:
                mAdvanceActionPopwindow.dismiss();
                changeTable();
                break;
            case R.id.action_edit_customer_num:
                mAdvanceActionPopwindow.dismiss();
                editCustomerNums();
                break;
            case R.id.action_guess_self_help_mode:
                mAdvanceActionPopwindow.dismiss();
                openGuestSelgHelp();
                break;
            case R.id.popwindow_more_action_chane_language:
            case R.id.popwindow_more_action_chane_language2:
                mAdvanceActionPopwindow.dismiss();
                ResetLang();
                break;
            case R.id.order_list_stting://order_list_setting
                // Request code 65 identifies this result when it comes back to the activity.
                startActivityForResult(new Intent(this, OrderViewSettingDialogFragment.class), 65);
                mAdvanceActionPopwindow.dismiss();
                break;
            // Leaving the manage box brings back the payment box only when show_payment_btn is
            // set.
            case R.id.table_orders_manage_back:
                mOrdersManageBox.setVisibility(View.GONE);
                if (DiSettings.show_payment_btn) {
                    mTablePayinfoBox.setVisibility(View.VISIBLE);
                }
                // The list is stretched to full height when the search box is hidden or the bottom
                // layout has no children.
                if (mMenuSearchBox.getVisibility() != View.VISIBLE || ClientStationBottonLayout.getChildCount() == 0) {
                    ViewGroup.LayoutParams layoutParams = mOrderListView.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mOrderListView.setLayoutParams(layoutParams);
                }
                ((OrderListAdapter) mOrderListView.getAdapter()).notifyDataSetChanged();
                mChooseAllCheckbox.setChecked(false);
                break;
            // The "ALL" scope still reads mOrderToModify's guid, so a selected order is required.
            case R.id.table_orders_manage_huacai:
                if (DiSettings.Auto_Connect_Server && ifHuacai != false) {
                    ifHuacai = false;
                    new SendHuaCaiTask().execute(currOrderId, mOrderToModify.getGuid(), "ALL");
                }
                break;
            case R.id.fire_order_button:
                // Firing needs a working network. The manage box is hidden before fireOrder runs.
                if (!singalIsWell()) {
                    ToastUtils.showLong(this, getString(R.string.msg_network_not_active));
                    break;
                }
                mCommandStr = "FIRE";
                mPayby = "";
                mOrdersManageBox.setVisibility(View.GONE);
                fireOrder();
                break;
            case R.id.fast_here:
                // Fast-order type changes also update the table label to match, then close the
                // dialog.
                fastOrderType = "HERE";
                ((TextView) findViewById(R.id.label_table_id)).setText(R.string.here);
                fastDialog.dismiss();
                break;
            case R.id.fast_take_out:
                fastOrderType = "TOGO";
                ((TextView) findViewById(R.id.label_table_id)).setText(R.string.takeaway);
                fastDialog.dismiss();
                break;
            case R.id.test_here_singal:
            case R.id.test_waimai_singal:
                testSingal();
                break;
            case R.id.search_keyboard_layout_clean://清零
                menuNum = "";
                menuNumEdit.setText("");
                break;
            case R.id.table_search_menu_clean://清零
                menuNum = "";
                menuNumEdit.setText("");
                break;
            case R.id.search_keyboard_layout_back1://退格
                // The length check keeps substring from running on an empty code.
                if (menuNum.length() >= 1) {
                    menuNum = menuNum.substring(0, menuNum.length() - 1);
                }
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_back1://退格
                if (menuNum.length() >= 1) {
                    menuNum = menuNum.substring(0, menuNum.length() - 1);
                }
                menuNumEdit.setText(menuNum);
                break;
            // SearchPanel_falg in "Search_panel" stores the chosen page: false for digits, true
            // for letters. commit writes it synchronously before the panels are redrawn.
            case R.id.search_keyboard_layout_123://数字页
                SharedPreferences preferences2 = getSharedPreferences("Search_panel", Context.MODE_PRIVATE);
                Editor editor2 = preferences2.edit();
                editor2.putBoolean("SearchPanel_falg", false);
                editor2.commit();
                showSearch26Key();
                showSearchMenu();
                break;
            case R.id.table_search_menu_close:
                menuNum = "";
                menuNumEdit.setText("");
                SharedPreferences preferences3 = getSharedPreferences("Search_panel", Context.MODE_PRIVATE);
                Editor editor3 = preferences3.edit();
                editor3.putBoolean("SearchPanel_falg", false);
                editor3.commit();
                showSearchMenu();
                break;
            case R.id.table_search_menu_abc://字母页
                SharedPreferences preferences = getSharedPreferences("Search_panel", Context.MODE_PRIVATE);
                Editor editor = preferences.edit();
                editor.putBoolean("SearchPanel_falg", true);
                editor.commit();
                showSearchMenu();
                showSearch26Key();
                break;
            case R.id.search_keyboard_layout_close://字母页
                SharedPreferences preferences1 = getSharedPreferences("Search_panel", Context.MODE_PRIVATE);
                Editor editor1 = preferences1.edit();
                editor1.putBoolean("SearchPanel_falg", true);
                editor1.commit();
                showSearch26Key();
                break;
            // Each key appends one character to the shared code and mirrors it into menuNumEdit.
            case R.id.search_keyboard_layout_1:
                menuNum = menuNum + "1";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_1:
                menuNum = menuNum + "1";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_2:
                menuNum = menuNum + "2";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_2:
                menuNum = menuNum + "2";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_3:
                menuNum = menuNum + "3";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_3:
                menuNum = menuNum + "3";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_4:
                menuNum = menuNum + "4";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_4:
                menuNum = menuNum + "4";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_5:
                menuNum = menuNum + "5";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_5:
                menuNum = menuNum + "5";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_6:
                menuNum = menuNum + "6";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_6:
                menuNum = menuNum + "6";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_7:
                menuNum = menuNum + "7";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_7:
                menuNum = menuNum + "7";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_8:
                menuNum = menuNum + "8";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_8:
                menuNum = menuNum + "8";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_9:
                menuNum = menuNum + "9";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_9:
                menuNum = menuNum + "9";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_0:
                menuNum = menuNum + "0";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_0:
                menuNum = menuNum + "0";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_a:
                menuNum = menuNum + "a";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_b:
                menuNum = menuNum + "b";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_c:
                menuNum = menuNum + "c";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_d:
                menuNum = menuNum + "d";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_e:
                menuNum = menuNum + "e";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_f:
                menuNum = menuNum + "f";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_g:
                menuNum = menuNum + "g";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_h:
                menuNum = menuNum + "h";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_i:
                menuNum = menuNum + "i";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_j:
                menuNum = menuNum + "j";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_k:
                menuNum = menuNum + "k";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_l:
                menuNum = menuNum + "l";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_m:
                menuNum = menuNum + "m";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_n:
                menuNum = menuNum + "n";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_o:
                menuNum = menuNum + "o";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_p:
                menuNum = menuNum + "p";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_q:
                menuNum = menuNum + "q";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_r:
                menuNum = menuNum + "r";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_s:
                menuNum = menuNum + "s";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_t:
                menuNum = menuNum + "t";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_u:
                menuNum = menuNum + "u";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_v:
                menuNum = menuNum + "v";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_w:
                menuNum = menuNum + "w";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_x:
                menuNum = menuNum + "x";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_y:
                menuNum = menuNum + "y";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_z:
                menuNum = menuNum + "z";
                menuNumEdit.setText(menuNum);
                break;
            default:
                break;
        }
    }

    /**
     * Reset to 0 on every click.
     */
    private int backToTableActivityTime = 0;

    /**
     * A Handler built without a Looper binds to the thread that creates the activity. Its posted
     * runnables, such as BackToTableActivityRun, therefore run on that thread.
     */
    private final Handler backToTableActivityHandler = new Handler();
}
