package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.fragment.OrderViewSettingDialogFragment;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtil;
import cn.braretra.util.ToastUtils;

import com.pax.poslink.AsyncPosLinkTask;
import com.pax.poslink.PopupDialogFragment;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * Order station screen. A single onClick dispatches every button, keypad key and popup action by
 * view id.
 */
public class StationActivity15inch extends BaseFragmentActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, SensorEventListener,
        SelfAbsoluteLayout.Recognize, ProgressDialogFragment.OnSetListener, PopupDialogFragment.OnPopupDialogListener {
    /**
     * Static, so every instance shares it. The card key sets it to 0 for the PosLink path and 1
     * for the giveBill828 path.
     */
    public static int paycard_moby_status = 0;

    private DoBusinessOpenHelper bDb;
    private boolean servicefee = false;

    private PopupWindow mOrderActionPopupWindow;
    private PopupWindow mAdvanceActionPopwindow;

    /**
     * Static search text typed on either keypad. It is cleared on leaving and when the number
     * keyboard closes.
     */
    private static String menuNum = "";// 菜品查询值
    /**
     * Static edit-mode flag, cleared when dish editing is closed.
     */
    public static boolean isEditMenuxNow = false;//是否是编辑菜品状态
    private Menux mMenuxToModify;

    private View mMenuSearchBox;
    private View mOrdersManageBox;
    private View mTablePayinfoBox;
    private Order mOrderToModify;
    private ListView mOrderListView;
    private CheckBox mChooseAllCheckbox;
    private LinearLayout payinfoView;
    private LinearLayout submenuInfoView;
    private LinearLayout ClientStationBottonLayout;

    /**
     * volatile so a new order id is seen by other threads without locking. It is passed first to
     * SendHuaCaiTask.
     */
    private volatile String currOrderId = "";// 当前订单guid
    private List<Order> mOrders = new ArrayList<Order>();
    private double totalPriceContainsTax = 0.0;
    private double mPaied = 0.0;//付的钱

    private boolean mIsGiveBill;//打印账单
    /**
     * true for payments made from the pay panel, false for a plain bill.
     */
    private boolean mGivePayinfoBill = false;
    private boolean mIsTakeaway;//是否为外卖

    private String tableNo;
    private String tableStatus;

    /**
     * Set before each action that reaches the server. Some payment keys leave the earlier value in
     * place.
     */
    private String mCommandStr = ""; //服务端指令：PAY、FIRE、GETCHECK、GOBACK
    private String mPayby = ""; //结帐模式：CASH(现金)，CHARGE(刷卡)，COUPON(优惠券)
    private boolean newBill = false;

    private boolean openList = false;// 结帐回到桌子列表
    private int nonTaxButtonHasClick = 0;

    private String fastOrderType = "HERE";// 快速开台

    private EditText menuNumEdit;
    private Spinner mySpinner;
    private EditText search_et;
    private Button guess_self_help_mode_button;//顾客自助点菜模式
    private GridView mPagesList;// 菜品目录

    /**
     * Set to "some" for batch delete and "one" for the popup delete.
     */
    private String mDeleteType = "One";// 是单个删除或者多个删除

    /**
     * Cleared each time a huacai request starts.
     */
    private boolean ifHuacai = true;// 是否划菜标识
    private AlertDialog fastDialog;
    private boolean MenuxK = true;

    private int backToTableActivityTime = 0;

    /**
     * When true, the card key runs the PosLink task instead of any bill step.
     */
    private boolean isSign = false;

    /**
     * Chooses between the giveBill828 path and the direct card payment.
     */
    boolean xyk828 = true;

    @Override
    public void onClick(View v) {
        // Every click plays the sound and resets backToTableActivityTime to 0 before dispatch.
        DiApplication.getInstance(getApplicationContext()).playClickSound();
        backToTableActivityTime = 0;
        switch (v.getId()) {
            case R.id.guest_num://编辑就餐人数
                editCustomerNums();
                break;
            case R.id.open_list_button://返回桌台列表
                mCommandStr = "GOBACK";
                mPayby = "";
                // menuNum is static, so it would otherwise still hold the search text in the next
                // instance.
                menuNum = "";
                // Only this back key sets openList. btn_goback leaves it unchanged.
                openList = true;
                goBack();
                break;
            case R.id.fire_order_button://发送点菜单
                if (singalIsWell()) {
                    mCommandStr = "FIRE";
                    mPayby = "";
                    fireOrder();
                } else
                    ToastUtils.showLong(this, getString(R.string.msg_network_not_active));
                break;
            case R.id.open_delivery_button://外卖开台
                openDelivery();
                break;
            case R.id.guess_self_help_mode_button://顾客自助
                openGuestSelgHelp();
                break;
            case R.id.search_keyboard_layout_close:
                mMenuSearchBox.setVisibility(View.VISIBLE);
                showSearchMenu();
                // Mode 0 is MODE_PRIVATE. commit writes synchronously before the bottom layout is
                // emptied.
                SharedPreferences.Editor editor = getSharedPreferences("Search_panel", 0).edit();
                editor.putBoolean("SearchPanel_falg", true);
                editor.commit();
                ClientStationBottonLayout.removeAllViews();
                break;
            case R.id.order_action_type:
                // Popup actions dismiss the popup first and do not check mOrderToModify. The "2"
                // buttons instead return when no dish is selected.
                mOrderActionPopupWindow.dismiss();
                typeinOrderSauce();
                break;
            case R.id.order_action_type2:
                if (mOrderToModify == null)
                    return;
                typeinOrderSauce();
                break;
            case R.id.order_action_sauce://加配料
                mOrderActionPopupWindow.dismiss();
                editSauce();
                break;
            case R.id.order_action_sauce2://加配料
                if (mOrderToModify == null)
                    return;
                editSauce();
                break;
            case R.id.test_here_singal:
                testSingal();
                break;
            case R.id.test_waimai_singal:
                testSingal();
                break;
            case R.id.order_action_huacai2://划菜
                if (mOrderToModify == null)
                    return;
                if (DiSettings.Auto_Connect_Server) {
                    // ifHuacai is cleared before the task starts, so further huacai taps do
                    // nothing while it stays false.
                    if (ifHuacai) {
                        ifHuacai = false;
                        String sel;
                        // Any checked dish turns this into a batch huacai ("SOME"). The current
                        // dish guid is still sent either way.
                        if (checkOrdersBox() > 0)
                            sel = "SOME";
                        else
                            sel = "ONE";
                        new SendHuaCaiTask().execute(currOrderId, mOrderToModify.getGuid(), sel);
                    }
                }
                break;
            case R.id.order_action_huacai://划菜
                mOrderActionPopupWindow.dismiss();
                if (DiSettings.Auto_Connect_Server) {
                    if (ifHuacai) {
                        ifHuacai = false;
                        // The popup path always sends "ONE" and does not check mOrderToModify for
                        // null.
                        new SendHuaCaiTask().execute(currOrderId, mOrderToModify.getGuid(), "ONE");
                    }
                }
                break;
            case R.id.choose_all_checkbox:
                chooseAll(v); //onCheck all the list item
                checkOrdersBox();
                break;
            case R.id.order_action_discount://打折
                Adiscount();
                break;
            case R.id.action_open_item://Open Item
                mAdvanceActionPopwindow.dismiss();
                toOpenitem();
                break;
            case R.id.action_open_item2:
                toOpenitem();
                break;
            case R.id.table_orders_manage_back: //退出订单管理面板,批量操作
                mOrdersManageBox.setVisibility(View.GONE);
                if (DiSettings.show_payment_btn) {
                    mTablePayinfoBox.setVisibility(View.VISIBLE);
                }
                // Checks are cleared before notifyDataSetChanged so the list redraws with none
                // selected.
                for (Order order : mOrders) {
                    order.setChecked(false);
                }

                // Full height is restored only when the search box is hidden or the bottom layout
                // is empty. Otherwise the keyboard keeps its share of the screen.
                if (mMenuSearchBox.getVisibility() != View.VISIBLE || ClientStationBottonLayout.getChildCount() == 0) {
                    ViewGroup.LayoutParams params = mOrderListView.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mOrderListView.setLayoutParams(params);
                }
                ((OrderListAdapter) mOrderListView.getAdapter()).notifyDataSetChanged();
                mChooseAllCheckbox.setChecked(false);
                break;
            case R.id.order_list_stting:
                // The result returns with request code 65. The popup closes after the start call.
                startActivityForResult(new Intent(this, OrderViewSettingDialogFragment.class), 65);
                mAdvanceActionPopwindow.dismiss();
                break;
            case R.id.table_orders_manage_discall://批量打折
                batchDiscount();
                break;
            case R.id.table_orders_manage_delete://多个删除
                // Batch delete uses "some" and the popup delete uses "one". delete2 does not set
                // it, so it keeps the last value used.
                mDeleteType = "some";
                deleteOrder();
                break;
            case R.id.table_orders_manage_cui://多个催单
                sauceForCui(true);
                break;
            case R.id.table_orders_manage_sauce:
                editSauce();
                break;
            case R.id.table_orders_manage_huacai:
                if (DiSettings.Auto_Connect_Server) {
                    if (ifHuacai) {
                        ifHuacai = false;
                        // The batch huacai uses mOrderToModify's guid without a null check, unlike
                        // the order_action_huacai2 case.
                        new SendHuaCaiTask().execute(currOrderId, mOrderToModify.getGuid(), "SOME");
                    }
                }
                break;
            case R.id.remainder_bill_btn:
                mAdvanceActionPopwindow.dismiss();
                toRemainder();
                break;
            case R.id.popwindow_more_action_chane_language:
                ResetLang();
                ResetViewLang();
                break;
            case R.id.popwindow_more_action_chane_language1://更换语言
                ResetLang();
                ResetViewLang();
                break;

            case R.id.order_action_pay2:// 结帐
                // An empty order list makes pay do nothing.
                if (mOrders.size() < 1) {
                    return;
                }
                // In simple mode, pay only toggles between the pay panel and the submenu.
                // Otherwise it either applies the automatic service fee or checks the bill through
                // CheckBillIsPayTask.
                if (DiSettings.set_simple_mode) {
                    if (newBill) {
                        // An empty tableNo or "XX" shows the pay panel and then goes through
                        // doChangeTable instead of toggling.
                        if (StringUtils.isNotEmpty(tableNo) && (!tableNo.equalsIgnoreCase("XX"))) {
                            if (payinfoView.getVisibility() == View.VISIBLE) {
                                payinfoView.setVisibility(View.GONE);
                                submenuInfoView.setVisibility(View.VISIBLE);
                            } else if (payinfoView.getVisibility() == View.GONE) {
                                payinfoView.setVisibility(View.VISIBLE);
                                submenuInfoView.setVisibility(View.GONE);
                            }
                        } else {
                            // This is always true here, since the case returns earlier on an empty
                            // list.
                            if (mOrders.size() > 0) {
                                if (payinfoView.getVisibility() == View.GONE) {
                                    payinfoView.setVisibility(View.VISIBLE);
                                    submenuInfoView.setVisibility(View.GONE);
                                }
                                doChangeTable();
                            }
                        }
                    } else {
                        if (payinfoView.getVisibility() == View.VISIBLE) {
                            payinfoView.setVisibility(View.GONE);
                            submenuInfoView.setVisibility(View.VISIBLE);
                        } else if (payinfoView.getVisibility() == View.GONE) {
                            payinfoView.setVisibility(View.VISIBLE);
                            submenuInfoView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // AutoSetServiceFee is compared as the text "1". getInfo must return non-null
                    // here.
                    if (DiSettings.getInfo("AutoSetServiceFee").equals("1")) {
                        autoPayServiceFee(totalPriceContainsTax);
                    } else {
                        new CheckBillIsPayTask().execute("");
                    }
                }
                break;
            case R.id.btn_advanced:// 更多
                showAdvanceAction(v);
                break;

            case R.id.service_charge_dialog:// 自定义服务费
                // servicefee marks the custom fee before toService opens.
                mAdvanceActionPopwindow.dismiss();
                servicefee = true;
                toService();
                break;
            case R.id.action_change_table:// 更换桌子
                mAdvanceActionPopwindow.dismiss();
                changeTable();
                break;
            case R.id.split_bill_btn:// 分桌拆台
                mAdvanceActionPopwindow.dismiss();
                toSplitBill();
                break;
            case R.id.action_guess_self_help_mode://自服务模式
                mAdvanceActionPopwindow.dismiss();
                openGuestSelgHelp();
                break;
            case R.id.party_dialog:// 分人分款
                mAdvanceActionPopwindow.dismiss();
                toPartyDialog();
                break;
            case R.id.action_change_takeout:// 外卖修改
                mAdvanceActionPopwindow.dismiss();
                openDelivery();
                break;
            case R.id.action_edit_customer_num:// 修改用餐人数
                mAdvanceActionPopwindow.dismiss();
                editCustomerNums();
                break;
            case R.id.table_search_menu_2://搜索
            case R.id.search_keyboard_layout_2:
                // Keys append text rather than doing arithmetic, so 1 then 2 gives "12" and
                // leading zeros are kept. Both keypads share each digit case.
                menuNum = menuNum + "2";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_1://搜索
            case R.id.search_keyboard_layout_1:
                menuNum = menuNum + "1";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_3://搜索
            case R.id.search_keyboard_layout_3:
                menuNum = menuNum + "3";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_4://搜索
            case R.id.search_keyboard_layout_4:
                menuNum = menuNum + "4";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_5://搜索
            case R.id.search_keyboard_layout_5:
                menuNum = menuNum + "5";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_6://搜索
            case R.id.search_keyboard_layout_6:
                menuNum = menuNum + "6";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_7://搜索
            case R.id.search_keyboard_layout_7:
                menuNum = menuNum + "7";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_8://搜索
            case R.id.search_keyboard_layout_8:
                menuNum = menuNum + "8";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_9://搜索
            case R.id.search_keyboard_layout_9:
                menuNum = menuNum + "9";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_0://搜索
            case R.id.search_keyboard_layout_0:
                menuNum = menuNum + "0";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_back1://退格
                // This guard keeps substring(0, -1) from throwing on an empty value.
                if (menuNum.length() >= 1)
                    menuNum = menuNum.substring(0, menuNum.length() - 1);
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_back1:
                // This is the same empty guard as the other backspace key.
                if (menuNum.length() >= 1)
                    menuNum = menuNum.substring(0, menuNum.length() - 1);
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_clean://清零
            case R.id.search_keyboard_layout_clean:
                menuNum = "";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_close://关闭键盘
                menuNum = "";
                menuNumEdit.setText(menuNum);
                SharedPreferences.Editor editor2 = getSharedPreferences("Search_panel", 0).edit();
                editor2.putBoolean("SearchPanel_falg", false);
                editor2.commit();
                break;
            case R.id.hw_delete://手写板删除
                // hw_delete drops the last character. Once the field is empty, the gray hint is
                // shown again.
                if (!search_et.getText().toString().equals("")) {
                    search_et.getText().delete(search_et.getText().length() - 1, search_et.getText().length());
                    if (search_et.getText().toString().equals("")) {
                        search_et.setHint(R.string.hint_search_keyword);
                        search_et.setHintTextColor(Color.GRAY);
                    }
                } else {
                    search_et.setHint(R.string.hint_search_keyword);
                    search_et.setHintTextColor(Color.GRAY);
                }
                break;
            case R.id.close_hw://手写板关闭
                closeHandWrite();
                break;
            case R.id.table_search_menu_abc://字母搜索切换
                SharedPreferences.Editor editor3 = getSharedPreferences("Search_panel", 0).edit();
                editor3.putBoolean("SearchPanel_falg", true);
                editor3.commit();
                showSearch26Key();
                break;
            // The flag is stored false before showSearch26Key runs. The abc key stores true before
            // the same call.
            case R.id.search_keyboard_layout_123://切换数字键
                showSearchMenu();
                SharedPreferences.Editor editor4 = getSharedPreferences("Search_panel", 0).edit();
                editor4.putBoolean("SearchPanel_falg", false);
                editor4.commit();
                showSearch26Key();
                break;
            case R.id.search_keyboard_layout_a://搜索
                menuNum = menuNum + "a";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_b://搜索
                menuNum = menuNum + "b";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_c://搜索
                menuNum = menuNum + "c";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_d://搜索
                menuNum = menuNum + "d";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_e://搜索
                menuNum = menuNum + "e";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_f://搜索
                menuNum = menuNum + "f";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_g://搜索
                menuNum = menuNum + "g";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_h://搜索
                menuNum = menuNum + "h";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_i://搜索
                menuNum = menuNum + "i";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_j://搜索
                menuNum = menuNum + "j";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_k://搜索
                menuNum = menuNum + "k";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_l://搜索
                menuNum = menuNum + "l";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_m://搜索
                menuNum = menuNum + "m";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_n://搜索
                menuNum = menuNum + "n";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_o://搜索
                menuNum = menuNum + "o";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_p://搜索
                menuNum = menuNum + "p";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_q://搜索
                menuNum = menuNum + "q";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_r://搜索
                menuNum = menuNum + "r";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_s://搜索
                menuNum = menuNum + "s";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_t://搜索
                menuNum = menuNum + "t";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_u://搜索
                menuNum = menuNum + "u";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_v://搜索
                menuNum = menuNum + "v";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_w://搜索
                menuNum = menuNum + "w";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_x://搜索
                menuNum = menuNum + "x";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_y://搜索
                menuNum = menuNum + "y";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_z://搜索
                menuNum = menuNum + "z";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.order_action_delete://单个删除
                mDeleteType = "one";// 是多个删除还是单个删除
                mOrderActionPopupWindow.dismiss();
                deleteOrder();
                break;
            case R.id.order_action_delete2://单个删除
                if (mOrderToModify == null)
                    return;
                deleteOrder();
                break;
            case R.id.order_action_cui://单个催单
                mOrderActionPopupWindow.dismiss();
                cuiOrder();
                break;
            case R.id.order_action_cui2://单个催单
                // Rushing a single dish needs a selected dish that has already been fired and a
                // non-empty list.
                if (mOrderToModify == null || !mOrderToModify.isFired() || mOrders == null || mOrders.size() < 1)
                    return;
                cuiOrder();
                break;
            case R.id.order_action_2:
                // Quick quantities 2 to 9 edit first and dismiss after, the reverse order of the
                // other popup actions.
                editOrderQtyInPop(2.0);
                mOrderActionPopupWindow.dismiss();
                break;
            case R.id.order_action_3:
                editOrderQtyInPop(3.0);
                mOrderActionPopupWindow.dismiss();
                break;
            case R.id.order_action_4:
                editOrderQtyInPop(4.0);
                mOrderActionPopupWindow.dismiss();
                break;
            case R.id.order_action_5:
                editOrderQtyInPop(5.0);
                mOrderActionPopupWindow.dismiss();
                break;
            case R.id.order_action_6:
                editOrderQtyInPop(6.0);
                mOrderActionPopupWindow.dismiss();
                break;
            case R.id.order_action_7:
                editOrderQtyInPop(7.0);
                mOrderActionPopupWindow.dismiss();
                break;
            case R.id.order_action_8:
                editOrderQtyInPop(8.0);
                mOrderActionPopupWindow.dismiss();
                break;
            case R.id.order_action_9:
                editOrderQtyInPop(9.0);
                mOrderActionPopupWindow.dismiss();
                break;
            case R.id.order_action_togo://togo
                if (mOrderToModify == null)
                    return;
                doTypeinSauce("togo");
                break;
            case R.id.action_name_tel_add://外卖修改
                mAdvanceActionPopwindow.dismiss();
                openDelivery();
                break;
            case R.id.action_set_timer:
                mAdvanceActionPopwindow.dismiss();
                openDelivery();
                break;
            case R.id.order_action_notice2://通知
                if (mOrderToModify == null)
                    return;
                boolean menulist = false;
                // notice2 passes true to sauceForCui when any dish is checked.
                if (checkOrdersBox() > 0)
                    menulist = true;
                sauceForCui(menulist);
                break;
            case R.id.order_action_back2: // 点餐主页
                showOrderActionPannel(false);
                break;
            case R.id.btn_payinfo_1_1: // 切换语言
                ResetLang();
                ResetViewLang();
                break;
            case R.id.btn_payinfo_1_2: // 免税
                // This is set to 1 before setNonOrAddTax runs.
                nonTaxButtonHasClick = 1;
                setNonOrAddTax();
                break;
            case R.id.btn_payinfo_1_3: // Open Item
                toOpenitem();
                break;
            case R.id.btn_payinfo_1_4: // 未付款时收起付款面板,否则已付清零
                // With nothing paid, this key collapses the pay panel. Otherwise it only zeroes
                // the paid amount and leaves the panel open.
                if (mPaied == 0) {
                    payinfoView.setVisibility(View.GONE);
                    submenuInfoView.setVisibility(View.VISIBLE);
                } else {
                    setMpaied0();
                    updateLabelPayCASH();
                }
                break;
            case R.id.btn_payinfo_1_5: // 现金结账
                payinfoView.setVisibility(View.GONE);
                submenuInfoView.setVisibility(View.VISIBLE);
                mCommandStr = "PAY";
                double mTotle = totalPriceContainsTax;
                // A zero total returns here after the panels were already switched and mCommandStr
                // was already set to PAY.
                if (mTotle == 0) {
                    return;
                }
                // Exact-amount cash sets paid equal to the taxed total. For example, a 23.45 total
                // gives mPaied 23.45.
                mPaied = mTotle;
                mPayby = "CASH";
                mGivePayinfoBill = true;
                select_print_pay();
                break;
            case R.id.btn_payinfo_2_1:
                payinfoView.setVisibility(View.GONE);
                submenuInfoView.setVisibility(View.VISIBLE);
                mGivePayinfoBill = true;
                // The quick cash buttons (5, 10, 20, 100) do not set mCommandStr, so it keeps
                // whatever the last action stored.
                setMpaiedAdd(5);
                mPayby = "CASH";
                updateLabelPayCASH();
                select_print_pay();
                break;
            case R.id.btn_payinfo_2_2:
                payinfoView.setVisibility(View.GONE);
                submenuInfoView.setVisibility(View.VISIBLE);
                mGivePayinfoBill = true;
                setMpaiedAdd(10);
                mPayby = "CASH";
                updateLabelPayCASH();
                select_print_pay();
                break;
            case R.id.btn_payinfo_2_3:
                payinfoView.setVisibility(View.GONE);
                submenuInfoView.setVisibility(View.VISIBLE);
                mGivePayinfoBill = true;
                setMpaiedAdd(20);
                mPayby = "CASH";
                updateLabelPayCASH();
                select_print_pay();
                break;
            case R.id.btn_payinfo_2_4:
                payinfoView.setVisibility(View.GONE);
                submenuInfoView.setVisibility(View.VISIBLE);
                mGivePayinfoBill = true;
                setMpaiedAdd(100);
                mPayby = "CASH";
                updateLabelPayCASH();
                select_print_pay();
                break;
            case R.id.btn_payinfo_2_5:
                payinfoView.setVisibility(View.GONE);
                submenuInfoView.setVisibility(View.VISIBLE);
                mCommandStr = "PAY";
                mPayby = "CASH";
                getNext(totalPriceContainsTax);
                updateLabelPayCASH();
                select_print_pay();
                break;

            case R.id.btn_payinfo_3_3: // 打折
                Bundle bundle45 = new Bundle();
                bundle45.putString("type", "all");
                bundle45.putString("currOrderId", currOrderId);

                // 只统计未打折或VIP折扣的菜品
                double totalPrice0 = 0.0;
                for (Order order : mOrders) {
                    double haveDiscPrice = StringUtils.txtToNum(StringUtils.ifNull("" + order.getDiscprice(), "0"));
                    if (haveDiscPrice == 0) {
                        if (StringUtils.iif(order.getDisctype() == null, "", order.getDisctype()).equals("") || StringUtils.ifNull(order.getDisctype(), "").equalsIgnoreCase("VIP")) {
                            String discaftertax = DiSettings.getInfo("discaftertax");
                            if (!"0".equals(discaftertax)) {
                                double subTotal = NubmerUtils.add(order.getPrice(), NubmerUtils.mul(order.getPrice(), NubmerUtils.mul(order.getTaxrate(), 0.01)));
                                totalPrice0 = NubmerUtils.add(subTotal, totalPrice0);
                            } else {
                                totalPrice0 = NubmerUtils.add(order.getPrice(), totalPrice0);
                            }
                        }
                    }
                }

                bundle45.putString("haveDiscPrice", "0");
                // The sum is rounded by AmountRoundType as text before dialog 31 gets it.
                // haveDiscPrice goes out as "0" because already-discounted dishes were left out of
                // the sum.
                bundle45.putDouble("totalPrice", StringUtils.txtToNum(StringUtils.roundingOff("" + totalPrice0, DiSettings.AmountRoundType)));
                showFragmentDialog(31, bundle45);
                break;
            case R.id.btn_payinfo_1116:
                if (mOrders.size() < 1) {
                    return;
                }
                showTipCreditCard();
                // mIsGiveBill is set before the upload task starts, and the progress dialog is
                // shown first.
                mIsGiveBill = true;
                showHorizontalProgressDialog(getString(R.string.title_wait), getString(R.string.msg_uploading_menu));
                new SendTmpOrderTask1116().execute(mOrders);
                break;
            case R.id.btn_give_bill:// 账单
                if (singalIsWell()) {
                    // A takeaway with MenuxK false returns without a toast.
                    if (mIsTakeaway && !MenuxK) {
                        return;
                    }
                    mGivePayinfoBill = false;
                    mCommandStr = "GETCHECK";
                    mPayby = "";
                    giveBill();
                } else
                    ToastUtils.showLong(this, getString(R.string.msg_network_not_active));
                break;
            case R.id.btn_goback:// 返回
                // RESERVATION leaves through super.onBackPressed, skipping goBack and the bill
                // reset. tableStatus must be non-null.
                if (tableStatus.equals("RESERVATION")) {
                    super.onBackPressed();
                } else {
                    mCommandStr = "GOBACK";
                    mPayby = "";
                    menuNum = "";
                    goBack();
                    // billDelivery is replaced only after goBack has run.
                    billDelivery = new Bill();
                }
                break;
            case R.id.btn_payinfo2_1_1:
                // Digits 1 to 9 go through updateMpaied, and the label is refreshed after each
                // one.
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
            case R.id.btn_payinfo2_1_4: // 把已付的钱清零
                // Zero paid means there is nothing to clear and no label refresh.
                if (mPaied == 0) {
                    break;
                } else {
                    setMpaied0();
                    updateLabelPayCASH();
                }
                break;
            case R.id.btn_payinfo2_1_5: // 现金结账
                payinfoView.setVisibility(View.GONE);
                submenuInfoView.setVisibility(View.VISIBLE);
                mGivePayinfoBill = true;
                mCommandStr = "PAY";
                mPayby = "CASH";
                payforBill();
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
            case R.id.btn_payinfo2_2_4:
                // The ×100 and ×10 keys pass 100 and 10, then refresh the label.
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
            case R.id.btn_payinfo2_3_5: // 刷卡结账
                mCommandStr = "PAY";
                mPayby = "CHARGE";
                // Card payment treats the whole taxed total as paid.
                mPaied = totalPriceContainsTax;
                updateLabelPayCASH();
                select_print_pay();
                break;
            case R.id.edit_menux_btn:// 编辑菜单按钮
                intoEditDishModel();
                mAdvanceActionPopwindow.dismiss();
                break;
            case R.id.edit_menux_btn_close:// 退出编辑菜品
                // The edit flag is cleared before updateMenuBoxFromCache. Discount and ask buttons
                // come back only when their settings allow it.
                isEditMenuxNow = false;
                updateMenuBoxFromCache();
                mMenuSearchBox.setVisibility(View.VISIBLE);
                findViewById(R.id.top_details).setVisibility(View.VISIBLE);
                findViewById(R.id.edit_menux_leftlayout).setVisibility(View.GONE);
                findViewById(R.id.edit_menux_layout).setVisibility(View.GONE);
                cleanAllData();

                findViewById(R.id.btn_advanced).setVisibility(View.VISIBLE);
                findViewById(R.id.order_action_delete2).setVisibility(View.VISIBLE);
                findViewById(R.id.fire_order_button).setVisibility(View.VISIBLE);
                findViewById(R.id.action_open_item2).setVisibility(View.VISIBLE);
                findViewById(R.id.order_action_sauce2).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_give_bill).setVisibility(View.VISIBLE);
                findViewById(R.id.order_action_pay2).setVisibility(View.VISIBLE);
                mPagesList.setVisibility(View.VISIBLE);
                ClientStationBottonLayout.setVisibility(View.VISIBLE);

                mySpinner.setVisibility(View.GONE);
                if (DiSettings.show_disc_btn)
                    findViewById(R.id.order_action_discount2).setVisibility(View.VISIBLE);
                if (DiSettings.show_ask_btn)
                    findViewById(R.id.order_action_askserver2).setVisibility(View.VISIBLE);
                // mMenuxToModify is cleared last, after cleanAllData.
                mMenuxToModify = null;
                break;
            case R.id.edit_menux_btn_clean:// 清数据
                // Unlike delete, clean and edit do not check for a selected dish here.
                guQingOneMenux(mMenuxToModify);
                updateMenuBoxFromCache();
                cleanAllData();
                break;
            case R.id.edit_menux_btn_delete:// 删除数据
                // Delete requires a selected dish and confirms through dialog 54 with its name.
                if (mMenuxToModify == null) {
                    ToastUtils.showFailure(getApplicationContext(), R.string.not_select_menux);
                    return;
                }
                Bundle args = new Bundle();
                args.putString("message", DiApplication.prefMenuName(mMenuxToModify));
                showFragmentDialog(54, args);
                break;
            case R.id.edit_menux_btn_add:// 添加菜品
                addMenux(mMenuxToModify);
                break;
            case R.id.edit_menux_btn_edit:// 编辑菜品
                saveMenuxData(mMenuxToModify);
                updateMenuBoxFromCache();
                cleanAllData();
                break;
            case R.id.order_action_askserver://要求服务员确认菜品下单
                mOrderActionPopupWindow.dismiss();
                askServeraboutOrderSauce();
                break;
            case R.id.order_action_askserver2://要求服务员确认菜品下单
                if (mOrderToModify == null)
                    return;
                askServeraboutOrderSauce();
                break;
            case R.id.btn_payinfo_coupon: // 电子券支付
                mCommandStr = "PAY";
                mPayby = "COUPON";
                // A coupon pays the whole taxed total, then runs payforBill without setting
                // mGivePayinfoBill.
                mPaied = totalPriceContainsTax;
                updateLabelPayCASH();
                payforBill();
                break;

            case R.id.btn_payinfo_3_5: // 刷卡
                // A PAX IP is required before any card step. This check comes before the
                // empty-order check, so an empty bill still shows the toast.
                if (StringUtils.isEmpty(DiSettings.set_pax_ip)) {
                    ToastUtil.showFail(this, "请设置PAX IP").show();
                    return;
                }
                if (mOrders.size() < 1) {
                    return;
                }
                // When isSign is set, the card key skips the bill and panel steps entirely. It
                // marks paycard_moby_status 0 and hands a new AsyncPosLinkTask to dataFragment
                // before executing it.
                if (isSign) {
                    paycard_moby_status = 0;
                    mTask = new AsyncPosLinkTask(this);
                    dataFragment.setData(mTask);
                    mTask.execute();
                    return;
                }
                // When xyk828 is true, the card key goes through giveBill828 with
                // paycard_moby_status 1. Otherwise it pays the full total directly or asks for a
                // takeaway phone first.
                if (xyk828) {
                    paycard_moby_status = 1;
                    showTipCreditCard();
                    giveBill828();
                } else {
                    mGivePayinfoBill = true;
                    payinfoView.setVisibility(View.GONE);
                    submenuInfoView.setVisibility(View.VISIBLE);
                    // Takeaways show dialog 29 unless set_togo_charge_not_dialog is set. The phone
                    // comes from billDelivery when it has one, otherwise from the stored order for
                    // currOrderId.
                    if (mIsTakeaway && (!DiSettings.set_togo_charge_not_dialog)) {
                        Bundle bundle4 = new Bundle();
                        if (billDelivery != null && (!StringUtils.isEmpty(billDelivery.getCrtel()))) {
                            bundle4.putString("tel", billDelivery.getCrtel());
                        } else {
                            bundle4.putString("tel", bDb.selectOrder(currOrderId).getCrtel());
                        }
                        showFragmentDialog(29, bundle4);
                    } else {
                        mCommandStr = "PAY";
                        mPayby = "CHARGE";
                        mPaied = totalPriceContainsTax;
                        updateLabelPayCASH();
                        payforBill();
                    }
                }
                break;
            case R.id.order_action_edit:// 修改菜品
                mOrderActionPopupWindow.dismiss();
                editOrder();
                break;
            case R.id.order_action_edit2:// 修改菜品
                if (mOrderToModify == null)
                    return;
                editOrder();
                break;
            case R.id.order_action_discount2:// 打折
                Bundle bundle = new Bundle();
                bundle.putString("rightId", "11");
                bundle.putString("openType", "disc");
                String userid = "";
                // A missing login leaves userid empty and opens dialog 9 asking for right 11.
                if (DiApplication.getLogin() != null)
                    userid = DiApplication.getLogin().userid;
                if (userid.equals("")) {
                    showFragmentDialog(9, bundle);
                    return;
                }
                // A user without right 11 gets a toast and the same dialog 9.
                if (userHaveRight(userid, "11")) {
                    // Passes for any count of zero or more, so batchDiscount runs whenever the
                    // user holds right 11. checkOrdersBox may run twice here.
                    if (checkOrdersBox() > 0 || checkOrdersBox() == 0)
                        batchDiscount();
                } else {
                    showToast("11");
                    showFragmentDialog(9, bundle);
                }
                break;
            case R.id.order_action_guest_self_help:
                openGuestSelgHelp();
                break;
            case R.id.fast_here:// 快速开台: 堂食
                fastOrderType = "HERE";
                ((TextView) findViewById(R.id.label_table_id)).setText(R.string.here);
                fastDialog.dismiss();
                break;
            case R.id.fast_take_out:// 快速开台: 外卖
                fastOrderType = "TOGO";
                ((TextView) findViewById(R.id.label_table_id)).setText(R.string.takeaway);
                fastDialog.dismiss();
                break;

            default:
                break;
        }
    }

}
