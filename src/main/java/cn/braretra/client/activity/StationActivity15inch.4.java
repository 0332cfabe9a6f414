package cn.braretra.client.activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.SensorEventListener;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import cn.braretra.client.db.CustomerOpenHelper;
import cn.braretra.client.model.Customer;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.UsbDeviceReceiver;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.Log;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import com.pax.poslink.PopupDialogFragment;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;

import driver.HsUsbPrintDriver;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class StationActivity15inch extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener
    , SensorEventListener, SelfAbsoluteLayout.Recognize, ProgressDialogFragment.OnSetListener, PopupDialogFragment.OnPopupDialogListener
{
    private static List<String> list;

    private GridView mPagesList;
    private AbsListView mMenuBox;
    private ListView mOrderListView;

    private Button mFireOrderButton;
    private Button mGiveBillButton;
    private Button guess_self_help_mode_button;

    private View mOrdersManageBox;
    private CheckBox mChooseAllCheckbox;

    private boolean MenuxK = true;

    private Menux mMenuxToModify;
    private MenuxAdapter mMenuxAdapter;

    private Order mOrderToModify;
    private List<Order> mPartFireOrders;

    private boolean mIsGoBack;
    private boolean mIsNeedFire;
    private boolean mIsFirePart;
    private boolean mIsGiveBill;
    private boolean mIsChangeTable;
    private boolean mIsTakeaway;
    private boolean mIsGiveBill2;
    private boolean mIsWaitingSend = false;

    public static boolean isEditMenuxNow = false;
    private String tableNo;
    private String floorNum;
    private boolean servicefee = false;
    private boolean servicefee2 =false;
    private TextView mLabelGuestNum;

    private volatile String currOrderId = "";
    private int mNeedFiredCount = 0;
    private int mSelectedFireCount = 0;
    private int mGuestNum = 1;
    private List<Order> mOrders = new ArrayList<Order>();
    private CustomerOpenHelper customerDb;
    private String mCommandStr = "";
    // 触摸屏幕时重置
    private int backToTableActivityTime = 0;

    private String tableStatus;
    private int currentEditDishPosition = -1;
    private boolean saveOruodate = false;
    // usb
    private UsbManager mUsbManager;
    private UsbDevice mUsbDevice;

    private boolean mUsbRegistered = false;
    private UsbDeviceReceiver mUsbReceiver;
    private IntentFilter usbIntentFilter;

   private class FireAllOrderTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                DbService.fireOrderData(tableNo, currOrderId, mBill.getOrdtype());
                return true;
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // The screen is refreshed the same way whether or not the server call succeeded; a
            // TcpException is only printed.
            if (success) {
                updateAfterFireAll();
            } else {
                updateAfterFireAll();
            }
        }
    }

    /**
     * A snapshot of order data handed to the kitchen print thread.
     */
    class KitchenObj {

        String currOrderId;
        String tableNo;
        boolean mIsTakeaway;
        List<Order> orders;
        String guestnum;
    }

    /**
     * 判断是否已经勾选了菜品，未勾选时隐藏订单管理栏。
     *
     * @return 0 未勾选，1 勾选的均未下单，2 勾选中含已下单或已结账的菜品
     */
    private int checkOrdersBox() {
        int ordersNeedFired = 0;
        int ordersFired = 0;
        if (mOrders.size() > 0) {
            // 检查点菜单中的菜品
            for (Order order : mOrders) {
                if (order.isChecked()) {
                    ordersNeedFired += 1;
                    // ordersFired counts checked orders that are fired or already in checkout.
                    if (order.isFired() || order.isGetChecked()) {
                        ordersFired += 1;
                    }
                }
            }
        }
        // 检查是否已勾选订单
        int res = 0;
        if (ordersNeedFired >= 1) {
            res = 1;
            if (ordersFired > 0) {
                res = 2;
            }
        } else {
            // With nothing checked, the manage bar is hidden and the order list stretched to fill
            // its space.
            mOrdersManageBox.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = mOrderListView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mOrderListView.setLayoutParams(layoutParams);
            mOrderListView.invalidate();
        }
        return res;
    }

    /**
     * 清除所有勾选项目，并取消全选的勾选
     */
    private void affterOrdersManageBox() {
        // Both branches clear every order; only the select-all box state differs.
        if (mChooseAllCheckbox.isChecked()) {
            for (Order order : mOrders) {
                order.setChecked(false);
            }
            mChooseAllCheckbox.setChecked(false);
            checkOrdersBox();
        } else {
            for (Order order : mOrders) {
                order.setChecked(false);
            }
            checkOrdersBox();
        }
    }

    private void updateGuestNumLabel() {
        // 如果是外卖则不显示人数
        if (!mIsTakeaway) {
            // For takeaway the label is left unchanged.
            mLabelGuestNum.setText(getString(R.string.guests, mGuestNum));
        }
    }

    public void initEventListener() {
        mMenuBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                closeHandWrite();
                // Tapping a dish on a RESERVATION table with auto-connect opens dialog 39 instead
                // of adding the dish. tableStatus must not be null here.
                if (tableStatus.equals("RESERVATION") && DiSettings.Auto_Connect_Server) {
                    Menux selectedMenuToAppend = (Menux) parent.getAdapter().getItem(position);
                    Bundle data = new Bundle();
                    data.putString("floorid", floorNum);
                    data.putString("tableid", tableNo);
                    data.putParcelable("menux", selectedMenuToAppend);
                    showFragmentDialog(39, data);
                } else {
                    mMenuxToModify = (Menux) parent.getAdapter().getItem(position);
                    mMenuxAdapter = (MenuxAdapter) parent.getAdapter();
                    if (mMenuxToModify != null) {
                        mMenuxToModify.getOptn();
                    }
                    // Outside edit mode a tap adds the dish; in edit mode it selects the dish for
                    // editing.
                    if (!isEditMenuxNow) {
                        onMenuClick(parent.getAdapter().getItem(position));
                    } else {
                        // Without a menuguid only the add button is shown; with one, edit, delete
                        // and clean are shown instead.
                        if (mMenuxToModify.getMenuguid() != null) {
                            findViewById(R.id.edit_menux_btn_add).setVisibility(View.INVISIBLE);
                            findViewById(R.id.edit_menux_btn_edit).setVisibility(View.VISIBLE);
                            findViewById(R.id.edit_menux_btn_delete).setVisibility(View.VISIBLE);
                            findViewById(R.id.edit_menux_btn_clean).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.edit_menux_btn_add).setVisibility(View.VISIBLE);
                            findViewById(R.id.edit_menux_btn_edit).setVisibility(View.INVISIBLE);
                            findViewById(R.id.edit_menux_btn_delete).setVisibility(View.INVISIBLE);
                            findViewById(R.id.edit_menux_btn_clean).setVisibility(View.INVISIBLE);
                        }

                        ((MenuxAdapter) parent.getAdapter()).notifyDataSetChanged(position);

                        // A quantity of zero or less switches the clean button to its undo label.
                        if (mMenuxToModify.getQty() <= 0) {
                            ((TextView) findViewById(R.id.edit_menux_btn_clean)).setText(R.string.unclean_menux);
                        } else {
                            ((TextView) findViewById(R.id.edit_menux_btn_clean)).setText(R.string.clean_menux);
                        }
                        showEditMenuxInfo(mMenuxToModify);
                        currentEditDishPosition = position;
                        mMenuxAdapter.notifyDataSetChanged(-1, "");
                        // saveOruodate is true only when desen is exactly "XNEXTX"; getDesen must
                        // not return null.
                        if (mMenuxToModify.getDesen().equals("XNEXTX")) {
                            saveOruodate = true;
                        } else {
                            saveOruodate = false;
                        }
                    }
                }
            } // end of onItemClick
        });
        mMenuBox.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                                 final int totalItemCount) {
                // 暂不处理
            }

            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
            }
        });

        mFireOrderButton.setOnClickListener(this);
        guess_self_help_mode_button.setOnClickListener(this);
        mChooseAllCheckbox.setOnClickListener(this);
        mGiveBillButton.setOnClickListener(this);
        mGiveBillButton.setEnabled(true);
        mPagesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickPageList(position);
            }
        });

        TextView table = (TextView) findViewById(R.id.label_table_id);
        table.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The table label responds only when set_notshow_table is on.
                if (DiSettings.set_notshow_table) {
                    StationActivity15inch.this.showFastDialog();
                }
            }
        });
    }

    // 勾选菜品
    void changeCheckedOrderItemAt(int position) {
        OrderListAdapter adapter = (OrderListAdapter) mOrderListView.getAdapter();
        List<CheckBox> checkBoxes = adapter.mCheckBoxList;
        // Positions past the checkbox list are ignored rather than throwing.
        if (position < checkBoxes.size()) {
            checkBoxes.get(position).setChecked(!checkBoxes.get(position).isChecked());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch resets the idle counter before the event is dispatched.
        backToTableActivityTime = 0;// 碰触到屏幕后重置
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    // 全选或取消全选
    public void chooseAll(View view) {
        mSelectedFireCount = 0;
        CheckBox chk = (CheckBox) view;
        OrderListAdapter adapter = (OrderListAdapter) mOrderListView.getAdapter();
        if (adapter != null && adapter.mCheckBoxList != null) {
            List<CheckBox> checkBoxes = adapter.mCheckBoxList;
            int n = mOrders.size();
            int m = checkBoxes.size();
            // A size mismatch is only logged; orders are still updated from mOrders.
            if (n != m) {
                Log.w("Station", " orders size:" + n + " not equals to  checkboxs size:" + m);
            }
            int count = 0;
            for (int i = 0; i < n; i++) {
                // Unfired orders are counted whether the box is being checked or unchecked.
                if (!mOrders.get(i).isFired()) {
                    count++;
                }
                mOrders.get(i).setChecked(chk.isChecked());
            }
            adapter.notifyDataSetChanged();
            mNeedFiredCount = count;

            if (mOrders.size() > 0) {
                // After select-all, the first order becomes the one to modify.
                mOrderToModify = mOrders.get(0);
            }
        }
    }

    private void fireOrder() {
        if (mOrders.size() < 1) {
            ToastUtils.showShort(this, getString(R.string.msg_no_order_now));
            return;
        }
        int orderNeedFired = 0;
        int orderFired = 0;
        for (Order order : mOrders) {
            if (order.isFired()) {
                orderFired += 1;
            } else {
                orderNeedFired += 1;
            }
        }
        if (orderNeedFired < 1) {
            ToastUtils.showLong(this, getString(R.string.msg_no_menu_need_fire, orderFired));
            return;
        }
        OrderListAdapter adapter = (OrderListAdapter) mOrderListView.getAdapter();
        List<CheckBox> checkBoxes = adapter.mCheckBoxList;
        int checkCount = 0;
        mPartFireOrders = new ArrayList<Order>();
        for (Order order : mOrders) {
            // A null location becomes "" so the contains("8") test below cannot throw.
            if (order.getLocation() == null) {
                order.setLocation("");
            }
            // && binds tighter than ||, so an order goes in when it is checked, or when its
            // location contains "8" and it is unfired, even if unchecked. The inner test then
            // drops checked orders that were already fired.
            if (order.isChecked() || order.getLocation().contains("8") && !order.isFired()) {
                // 去除已下单菜品
                if (!order.isFired()) {
                    mPartFireOrders.add(order);
                }

            }
            if (order.isChecked()) {
                checkCount += 1;
            }
        }

        int count = mPartFireOrders.size();
        // Any of these means a full fire: nothing selected, the selection covers every unfired
        // order, or no box is ticked at all. For example, 5 unfired with 2 checked is a partial
        // fire; 5 unfired with all 5 selected is a full fire.
        if (count == 0 || count == orderNeedFired || checkCount == 0) {
            mIsFirePart = false;
            if (isOfflineMode()) {
                updateAfterFireAll();
                return;
            }
            // Every unfired order is marked checked so it counts as selected when the temporary
            // order is uploaded and later filtered.
            if (mIsSupportOffline) {
                for (int k = 0; k < mOrders.size(); k++) {
                    if (!mOrders.get(k).isFired()) {
                        mOrders.get(k).setChecked(true);
                    }
                }
                doFireAllOrder_v2();
            } else {
                doFireAllOrder();
            }
            // 如果是外卖模块不需要切换状态
            if (!mIsTakeaway) {
                updateTablesStatus_fireall(tableNo, getApplicationContext());
            }
        } else {
            mIsFirePart = true;
            count = mPartFireOrders.size();
            if (count < 1) {
                return;
            }
            if (isOfflineMode()) {
                updateAfterFirePart();
                return;
            }
            if (mIsSupportOffline) {
                doFirePartOrder_v2();
            } else {
                doFirePartOrder();
            }
            // 如果是外卖模块不需要切换状态
            if (!mIsTakeaway) {
                updateTablesStatus_partfire(tableNo, getApplicationContext());
            }
        }
    }

    /**
     * Partial and full fire share one upload path; which orders go depends on their checked flags.
     */
    private void doFirePartOrder_v2() {
        doFireOrder_v2();
    }

    private void doFireAllOrder_v2() {
        doFireOrder_v2();
    }

    /**
     * 标记需要下单，并上传临时点菜单
     */
    private void doFireOrder_v2() {
        DiApplication.isWifiEnable();
        mIsNeedFire = true;
        doSendTmpOrder();

    }

    private void doSendTmpOrder() {
        showHorizontalProgressDialog(getString(R.string.title_wait), getString(R.string.msg_uploading_menu));
        new SendTmpOrderTask2().execute(mOrders);
    }

    private void doSendTmpOrder828() {
        showHorizontalProgressDialog(getString(R.string.title_wait), getString(R.string.msg_uploading_menu));
        new SendTmpOrderTask828().execute(mOrders);
    }

    private void doFireAllOrder() {
        DiApplication.isWifiEnable();
        new FireAllOrderTask().execute();
    }

    private void updateLocalCustomerInfo(Customer customer) {

        Customer queryCustomer = customerDb.QueryCustomerById("driver1", customer.getDriver1());
        // A missing match or an empty driver1 inserts a new row; otherwise the existing row is
        // updated.
        if (queryCustomer == null || StringUtils.isEmpty(queryCustomer.getDriver1())) {
            customerDb.addCustomer(customer);
        } else {
            customerDb.UpdateCustomer(customer);
        }
        // The helper is closed after every call.
        customerDb.close();
    }

    public void usbPrintInit() {
        // When SNBC USB printing is on, this method always returns here, so only guest_usb_print
        // and use_star_usb_print decide the check below.
        if (DiSettings.guest_snbc_usb_print) {
            return;
        }

        if (!DiSettings.guest_usb_print && !DiSettings.guest_snbc_usb_print
                && !DiSettings.use_star_usb_print) {
            return;
        }

        UsbManager usbManager = (UsbManager) getApplicationContext().getSystemService(Context.USB_SERVICE);
        HsUsbPrintDriver.getInstance().setUsbManager(usbManager);
        // The driver is stopped before the device search, so a new connection always starts from a
        // stopped driver.
        HsUsbPrintDriver.getInstance().stop();
        // The receiver is registered at most once per activity while mUsbRegistered stays true.
        if (!mUsbRegistered) {
            registerUsbReceiver();
            mUsbRegistered = true;
        }
        mUsbManager = (UsbManager) getApplicationContext().getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceMap = mUsbManager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = deviceMap.values().iterator();
        UsbDevice printerDevice = null;
        while (deviceIterator.hasNext()) {
            printerDevice = deviceIterator.next();

            // A device whose name contains "001" is preferred. If none matches, the last device
            // iterated is used, or null when no device is attached.
            if (printerDevice.getDeviceName().contains("001")) {
                break;
            }
        }
        mUsbDevice = printerDevice;
        if (mUsbManager == null) {
            mUsbManager = (UsbManager) getApplicationContext().getSystemService(Context.USB_SERVICE);
        }
        if (mUsbManager != null && mUsbDevice != null) {
            if (mUsbManager.hasPermission(mUsbDevice)) {
                connectUsb(mUsbDevice);
            } else {
                // The action string must match the one added to usbIntentFilter, or the permission
                // result never reaches the receiver.
                PendingIntent permissionIntent = PendingIntent.getBroadcast(getApplicationContext(), 0,
                        new Intent("com.hang.usb.action.USB_PERMISSION"), 0);
                mUsbManager.requestPermission(mUsbDevice, permissionIntent);
            }
        }
    }

    private void registerUsbReceiver() {
        if (mUsbReceiver == null) {
            mUsbReceiver = new UsbDeviceReceiver(new UsbDeviceReceiver.CallBack() {

                @Override
                public void onPermissionGranted(UsbDevice usbDevice) {
                    connectUsb(usbDevice);
                }

                @Override
                public void onDeviceDetached(UsbDevice usbDevice) {
                    // On detach the driver is stopped and the device is cleared, so usbPrintInit
                    // must run again to reconnect.
                    HsUsbPrintDriver.getInstance().stop();
                    mUsbDevice = null;
                }

                @Override
                public void onDeviceAttached(UsbDevice usbDevice) {
                }
            });
        }
        if (usbIntentFilter == null) {
            usbIntentFilter = new IntentFilter();
            usbIntentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            // Only detach and permission broadcasts are registered, so onDeviceAttached is never
            // reached through this filter.
            usbIntentFilter.addAction("com.hang.usb.action.USB_PERMISSION");
        }
        registerReceiver(mUsbReceiver, usbIntentFilter);
        mUsbRegistered = true;
    }

    private void connectUsb(UsbDevice usbDevice) {
        HsUsbPrintDriver.getInstance().connect(usbDevice);
    }

    public void goGuest_self_help_model() {

        if (DiSettings.set_guest_self_help_model && StringUtils.isNotEmpty(DiSettings.set_guest_tabno)) {
            Intent intent = new Intent(this, GuestSelfHelpChangeActivity.class);

            if (DiSettings.set_guest_self_help_model && StringUtils.isNotEmpty(DiSettings.set_guest_tabno)) {
                intent.putExtra("tableNo", DiSettings.set_guest_tabno + "");
                intent.putExtra("b", "true");
            }

            startActivity(intent);
        }
    }

    private void doAfterSendTmpOrder() {
        // A pending table change takes precedence over every other flag and ends the method.
        if (mIsChangeTable) {

            mIsChangeTable = false;
            doChangeTable();

            return;
        }
        mIsWaitingSend = false;
        if (mIsGiveBill) {

            mIsGiveBill = false;
            mIsGiveBill2 = true;
            // 0 sums only orders whose code is non-empty and not "discount". 1 sums every order.
            // Any other value applies no automatic service fee.
            int serviceFeeIncludeDiscount = StringUtils.txtToInt(DiSettings.getInfo("ServiceFeeIncludeDiscount"));
            double m = 0;
            if (serviceFeeIncludeDiscount == 0) {
                for (Order order : mOrders) {
                    if (StringUtils.isNotEmpty(order.getCode()) && !"discount".equals(order.getCode())) {
                        // The base is price plus tax per order. For example, 10.00 + 0.80 and 5.00
                        // + 0.40 give 16.20.
                        m = NubmerUtils.add(order.getAllprice(), m);
                        m = NubmerUtils.add(order.getTaxmv(), m);
                    }
                }
                // The automatic service fee is added only while servicefee2 is false.
                if (!servicefee2) {
                    autoServiceFee(m);
                }
            } else if (serviceFeeIncludeDiscount == 1) {
                for (Order order : mOrders) {
                    m = NubmerUtils.add(order.getAllprice(), m);
                    m = NubmerUtils.add(order.getTaxmv(), m);
                }
                if (!servicefee2) {
                    autoServiceFee(m);
                }
            }

            servicefee = false;
            // With auto-fire on, a dine-in bill fires the orders first; takeaway always goes
            // straight to the bill.
            if (DiSettings.set_give_bill_auto_frie && !mIsTakeaway) {
                new FireOrderTask_v3().execute(mOrders);
            } else {
                giveBillAfterSendTmpOrder();
            }
        }
        if (mIsWaitingSend) {
            return;
        }
        // Going back is checked before firing, so a pending back navigation skips the fire.
        if (mIsGoBack) {
            mIsGoBack = false;
            goBackPreviousActivity();
            return;
        }
        // Firing runs only when doFireOrder_v2 set mIsNeedFire before the upload.
        if (!mIsNeedFire) {
            return;
        }

        // 从点菜单中筛选出已勾选且未下单的菜品
        List<Order> orders = lookForPartFireOrders();
        showProgressDialog(getString(R.string.title_wait), getString(R.string.msg_loading_order_data));
        new FireOrderTask_v2().execute(orders);

    }

    private void giveBillAfterSendTmpOrder() {
        if (mIsTakeaway) {
            // Giving a takeaway bill clears MenuxK.
            MenuxK = false;
        }
        int nonFiredCount = 0;
        for (Order order : mOrders) {
            if (order.isNotFired()) {
                nonFiredCount += 1;
            }
        }
        // Confirmation dialog 8 appears only for a dine-in table with unfired items, when the
        // command is not PAY and the table is not already GETCHECK. Otherwise the temporary order
        // becomes a real order directly.
        if (nonFiredCount > 0 && !mIsTakeaway && !mCommandStr.equalsIgnoreCase("PAY")
                && !tableStatus.equalsIgnoreCase("GETCHECK")) {
            Bundle data = new Bundle();
            data.putString("message", getString(R.string.msg_sure_check_some_order_non_fired, nonFiredCount));
            showFragmentDialog(8, data);
        } else {
            doTmpToRealOrder();
        }
    }

    /**
     * 给外卖客单
     */
    private void giveBillForTakeaway() {
        DiApplication.isWifiEnable();

        showProgressDialog(getString(R.string.title_wait), getString(R.string.msg_checking));
        String printer = DiSettings.getString("printer_list");

        // Printer selection runs only when select_printer is on and the list is non-empty;
        // otherwise the bill is sent at once.
        if (DiSettings.getBoolean("select_printer") && !StringUtils.isEmpty(printer)) {
            selectPrinter();
        } else {
            // A printer list of exactly one character is taken as the printer id.
            if (printer.length() == 1) {
                DiSettings.PrinterID = ("" + printer.charAt(0)).trim();
            }
            new GiveBillForTakeawayTask().execute();
        }
    }

    /**
     * 部分下单.仅下给未下单且有勾选的菜品
     */
    private List<Order> lookForPartFireOrders() {
        List<Order> orders = new ArrayList<Order>();
        if (mPartFireOrders != null && mPartFireOrders.size() >= 1) {
            for (int i = 0; i < mOrders.size(); i++) {
                // This re-reads mOrders by checked flag rather than returning mPartFireOrders. An
                // unchecked order picked up only by its "8" location is therefore not included. If
                // mPartFireOrders is empty, the result is always empty.
                if (mOrders.get(i).isChecked() && !mOrders.get(i).isFired()) {
                    orders.add(mOrders.get(i));
                }
            }
        }
        return orders;
    }

    // 打印厨房单（全单）
    public void kitchenPrintTask(KitchenObj kitchenObj) {
        // Kitchen printing runs off the UI thread with the application context.
        new Thread() {
            @Override
            public void run() {
                new SetPrintDataUtils(StationActivity15inch.this.getApplicationContext()).sendPrintKitchenData(kitchenObj.currOrderId
                        , kitchenObj.tableNo, kitchenObj.orders, kitchenObj.mIsTakeaway, true,
                        kitchenObj.guestnum);

            }
        }.start();
    }
}
