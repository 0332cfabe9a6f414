package cn.braretra.client.activity;

import android.app.ProgressDialog;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.ProgressValue;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.SetPrintData;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import com.pax.poslink.AsyncPosLinkTask;
import com.pax.poslink.PopupDialogFragment;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 桌面功能Activity
 */
public class StationActivity15inch extends BaseFragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, SensorEventListener,
        SelfAbsoluteLayout.Recognize, ProgressDialogFragment.OnSetListener, PopupDialogFragment.OnPopupDialogListener {

    /**
     * Bundle handed to kitchenPrintTask. orders is the list reference assigned by the caller, not
     * a copy, and guestnum holds mGuestNum as text.
     */
    class KitchenObj {
        String currOrderId;
        String tableNo;
        String guestnum;
        List<Order> orders;
        boolean mIsTakeaway;
    }

    // 发送所有临时的点单
    private class SendTmpOrderTask828 extends AsyncTask<List<Order>, ProgressValue, List<Order>> {

        /**
         * Counts orders with isTmp set. An empty list gives 0.
         */
        private int countTmpOrder(List<Order> list){
            int count = 0;
            for (Order o : list) {
                if (o.isTmp) count++;
            }
            return count;
        }
        @Override
        protected void onProgressUpdate(ProgressValue... progressValues) {
            // Runs on the UI thread. The published order is written back only if its position is a
            // valid index in mOrders.
            Order o = (Order) progressValues[0].data;
            if (o.position >= 0 && o.position < mOrders.size()) {
                mOrders.set(o.position, o);
            }
            if (mProgressDialog != null) {
                mProgressDialog.setMessage(progressValues[0].message);
                mProgressDialog.setProgress(progressValues[0].progress);
            }
        }

        @Override
        protected List<Order> doInBackground(List<Order>... lists) {
            // The task argument is ignored and mOrders is worked on directly. The pass count is
            // fixed here, before any removal, so the loop runs once per order flagged isTmp.
            int count = countTmpOrder(mOrders);
            List<Order> list = new ArrayList<Order>();
            for (int i = 0; i<count; i++) {
                ProgressValue p = new ProgressValue(mOrders.get(0).getWeight()+"", "");
                try {
                    // Each pass sleeps 100 ms, takes the head of mOrders, removes it and collects
                    // it. On interrupt the orders taken so far are returned and are not appended
                    // back to mOrders.
                    Thread.sleep(100);
                    Order order = mOrders.get(0);
                    mOrders.remove(order);
                    list.add(order);
                    String t = (mOrders.get(0).getWeight()+1) + "";
                    // Integer percent. For example, with count 3 the values are 33, 66 and 100.
                    p.progress = (i+1) * 100 / count;
                    mOrders.get(0).setWeight(t);
                    p.data = (Order) mOrders.get(0);
                    // Progress is published only while mIsNeedFire is set. Otherwise the dialog
                    // and the list slots are not updated mid-run.
                    if (mIsNeedFire) {
                        publishProgress(p);
                    }
                } catch (InterruptedException e) {

                    e.printStackTrace();
                    return list;
                }
            }
            // The collected orders go back on the tail, so mOrders holds the same elements rotated
            // by count places.
            mOrders.addAll(list);
            return list;
        }

        @Override
        protected void onPostExecute(List<Order> list) {

            // Each returned order is stored back at its own position. Unlike onProgressUpdate
            // there is no bounds check, so position must be a valid index.
            for (Order o : list) {
                mOrders.set(o.position, o);
            }

            // Success means at least needSendCount orders came back. Only then is a fresh Bill
            // made and the POSLink task started, after being handed to dataFragment.
            if (list.size() < needSendCount) {
                if (mProgressDialog != null) mProgressDialog.dismiss();
                ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_sent_failure)+"2");
            } else {
                mBill = new Bill();
                if (mProgressDialog != null) mProgressDialog.dismiss();
                mTask = new AsyncPosLinkTask(StationActivity15inch.this);
                dataFragment.setData(mTask);
                mTask.execute();

            }
        }
    }


    private class FireOrderTask_v2 extends AsyncTask<List<Order>, Void, Boolean> {

        @Override
        protected Boolean doInBackground(List<Order>... lists) {
            try {
                // A non-empty FireAutoCreateCheckNum decides on its own, and only the value "1"
                // converts. When it is empty, set_give_bill_after_fired decides instead. Either
                // way only ids containing "X" are converted, and only when connected to the
                // server.
                if (StringUtils.isNotEmpty(DiSettings.getInfo("FireAutoCreateCheckNum"))) {
                    if (DiSettings.getInfo("FireAutoCreateCheckNum").equals("1")&&currOrderId.contains("X")&&DiSettings.Auto_Connect_Server) {
                        currOrderId = DbService.setTmpToRealOrderId(currOrderId);
                    }
                }else{
                    if (DiSettings.set_give_bill_after_fired&&currOrderId.contains("X")&&DiSettings.Auto_Connect_Server) {
                        currOrderId = DbService.setTmpToRealOrderId(currOrderId);
                    }
                }

                // Every order is stamped with currOrderId, changed or not, before any fire call
                // uses it.
                for (Order o : mOrders) {
                    o.setId(currOrderId);
                }

                //部分发
                if (mIsFirePart) {
                    // In part mode lists[0] must carry the subset to fire.
                    List<Order> pFireOrdersList = lists[0];

                    // Delayed firing needs ys_fire and a non-empty location and time. An order's
                    // location matches by substring containment in ys_fire_loc.
                    if (DiSettings.ys_fire && !DiSettings.ys_fire_loc.equals("") && !DiSettings.ys_fire_time.equals("")) {
                        String hexmanlist = DiSettings.ys_fire_loc;
                        List<Order> sureFireList = new ArrayList<>();
                        List<Order> noFireList = new ArrayList<>();
                        for (Order o : pFireOrdersList) {
                            if (hexmanlist.contains(o.getLocation())) {
                                sureFireList.add(o);
                            } else {
                                noFireList.add(o);
                            }
                        }
                        // An exception or an empty result from setystimeString falls back to now
                        // plus ys_fire_time minutes. A non-numeric time counts as 3 minutes. For
                        // example, "5" at 14:58 gives "1503", and at 23:58 it gives "0003" because
                        // HHmm drops the date.
                        String futureFireTime;
                        try {
                            futureFireTime = DbService.setystimeString(DiSettings.ys_fire_time);
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                            futureFireTime = "";
                        }
                        if (futureFireTime.equals("")) {
                            SimpleDateFormat formatter = new SimpleDateFormat("HHmm");
                            Calendar calendar = Calendar.getInstance();
                            int thismin = 3;
                            try {
                                thismin = Integer.parseInt(DiSettings.ys_fire_time);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            calendar.add(Calendar.MINUTE,thismin);
                            futureFireTime=formatter.format(calendar.getTime());
                        }

                        List<String> sureFireDishesList = new ArrayList<String>();
                        String[] dishid1 = new String[sureFireList.size()];

                        List<String> noFireDishesList = new ArrayList<String>();
                        String[] dishid2 = new String[noFireList.size()];

                        DbService.fireysOrderData(tableNo, currOrderId, noFireDishesList.toArray(dishid2), sureFireDishesList.toArray(dishid1), futureFireTime);
                    }  else {
                        // Dishes are identified by guid. In this task the kitchen slip is printed
                        // whether or not the server call is made.
                        List<String> dishids_fire = new ArrayList<String>();
                        String[] dishid = new String[pFireOrdersList.size()];
                        for (Order o : pFireOrdersList) {
                            dishids_fire.add(o.getGuid());
                        }

                        //连接存储中心,
                        if (DiSettings.Auto_Connect_Server) {
                            DbService.firePartOrderData(tableNo, currOrderId, dishids_fire.toArray(dishid));
                        }
                        KitchenObj kitchenObj = new KitchenObj();
                        kitchenObj.currOrderId = currOrderId;
                        kitchenObj.tableNo = tableNo;
                        kitchenObj.orders = pFireOrdersList;
                        kitchenObj.mIsTakeaway = mIsTakeaway;
                        kitchenObj.guestnum = mGuestNum + "";
                        kitchenPrintTask(kitchenObj);
                    }
                }
                //全部发
                else {
                    if (DiSettings.ys_fire && !DiSettings.ys_fire_loc.equals("") && !DiSettings.ys_fire_time.equals("")) {
                        String hexmanlist = DiSettings.ys_fire_loc;
                        List<Order> sureFireList = new ArrayList<>();
                        List<Order> noFireList = new ArrayList<>();
                        for (Order o : mOrders) {
                            if (hexmanlist.contains(o.getLocation())) {
                                sureFireList.add(o);
                            } else {
                                noFireList.add(o);
                            }
                        }
                        String futureFireTime;
                        try {
                            futureFireTime = DbService.setystimeString(DiSettings.ys_fire_time);
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                            futureFireTime = "";
                        }
                        if (futureFireTime.equals("")) {
                            SimpleDateFormat formatter = new SimpleDateFormat("HHmm");
                            Calendar calendar = Calendar.getInstance();
                            int thismin = 3;
                            try {
                                thismin = Integer.parseInt(DiSettings.ys_fire_time);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            calendar.add(Calendar.MINUTE,thismin);
                            futureFireTime=formatter.format(calendar.getTime());
                        }

                        List<String> sureFireDishesList = new ArrayList<String>();
                        String[] dishid1 = new String[sureFireList.size()];

                        List<String> noFireDishesList = new ArrayList<String>();
                        String[] dishid2 = new String[noFireList.size()];

                        DbService.fireysOrderData(tableNo, currOrderId, noFireDishesList.toArray(dishid2), sureFireDishesList.toArray(dishid1), futureFireTime);
                    } else {
                        List<Order> unfiredOrders = new ArrayList<>();
                        // mIsNeedFire is recomputed. The server fire is sent only if some order
                        // has isonkitchen at or below 0 and dishes above 0. Takeaway labels print
                        // only when connected.
                        if (DiSettings.Auto_Connect_Server) {
                            mIsNeedFire = false;
                            for (Order o : mOrders) {
                                if (o.getIsonkitchen() <= 0 && o.getDishes() > 0) {
                                    mIsNeedFire = true;
                                    break;
                                }
                            }
                            if (mIsNeedFire) {
                                // If the bill has no ordtype, the first order's is used, which
                                // needs mOrders to be non-empty.
                                DbService.fireOrderData(tableNo, currOrderId,
                                        StringUtils.iif(StringUtils.isEmpty(mBill.getOrdtype()), mOrders.get(0).getOrdtype(), mBill.getOrdtype()));
                            }
                            if (mIsTakeaway) {
                                printLabel();
                            }
                        }

                        // Collected after the server fire, so the slip lists only orders whose
                        // isFired is still false.
                        for (Order o : mOrders) {
                            if (!o.isFired()) {
                                unfiredOrders.add(o);
                            }
                        }
                        KitchenObj kitchenObj = new KitchenObj();
                        kitchenObj.currOrderId = currOrderId;
                        kitchenObj.tableNo = tableNo;
                        kitchenObj.orders = unfiredOrders;
                        kitchenObj.mIsTakeaway = mIsTakeaway;
                        kitchenObj.guestnum = mGuestNum + "";
                        kitchenPrintTask(kitchenObj);
                        //台位状态设置已上菜
                        if (ifAllService() == 2) {
                            if (DiSettings.Auto_Connect_Server) {
                                TableDao.updateTableStatus(tableNo, "SERVE_END");
                            }
                            DiApplication.setTableByFloorIdTableId(floorNum, tableNo, "SERVE_END");
                        } else if (ifAllService() == 1) {
                            if (DiSettings.Auto_Connect_Server) {
                                TableDao.updateTableStatus(tableNo, "SERVE_FIRST");
                            }
                            DiApplication.setTableByFloorIdTableId(floorNum, tableNo, "SERVE_FIRST");
                        } else {
                            // Neither state applies. The table is flagged printed only when
                            // connected and opentable_showdlg is on.
                            if (DiSettings.Auto_Connect_Server && DiSettings.opentable_showdlg) {
                                TableDao.updateTableIsprinted(tableNo);
                            }
                        }
                    }
                }
                // Any exception above yields false.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            if (mProgressDialog != null) mProgressDialog.dismiss();

            // Cleared after every fire, whatever the outcome.
            mIsNeedFire = false;
            // The expired-check path needs both a failure and an empty order id. A failure with an
            // id still runs the normal printing and refresh below.
            if (!ok && StringUtils.isEmpty(currOrderId)) {
                ToastUtils.showFailure(getApplicationContext(), R.string.msg_check_expired_please_exit);
                goBack();
            } else {
                // 打印堂食单
                if (DiSettings.getBoolean("select_printer")) {
                    if (DiSettings.print_dine_in_list) {
                        // The text is built on the UI thread from the current mOrders. The send
                        // runs on its own thread because it does TCP I/O, and a TcpException is
                        // only logged.
                        final String info = SetPrintData.dineInList(StationActivity15inch.this, mOrders, tableNo, mGuestNum);
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    DbService.SendInfoPrinter(StationActivity15inch.this, info);
                                } catch (TcpException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();
                    }
                }
                // mIsFirePart is reset only on the part path.
                if (mIsFirePart) {
                    updateAfterFirePart();
                    mIsFirePart = false;
                } else {
                    updateAfterFireAll();
                }
            }
        }
    }

    private class FireOrderTask_v3 extends AsyncTask<List<Order>, Void, Boolean> {

        @Override
        protected Boolean doInBackground(List<Order>... lists) {
            try {
                // Here the id conversion and the restamping of orders both happen only when
                // FireAutoCreateCheckNum is "1". Otherwise the order ids are left untouched.
                if (StringUtils.isNotEmpty(DiSettings.getInfo("FireAutoCreateCheckNum"))
                        && DiSettings.getInfo("FireAutoCreateCheckNum").equals("1")) {
                    if (currOrderId.contains("X")&&DiSettings.Auto_Connect_Server) {
                        currOrderId = DbService.setTmpToRealOrderId(currOrderId);
                    }

                    for (Order o : mOrders) {
                        o.setId(currOrderId);
                    }
                }

                //部分发
                if (mIsFirePart) {
                    List<Order> pFireOrdersList = lists[0];

                    if (DiSettings.ys_fire && !DiSettings.ys_fire_loc.equals("") && !DiSettings.ys_fire_time.equals("")) {
                        String hexmanlist = DiSettings.ys_fire_loc;
                        List<Order> sureFireList = new ArrayList<>();
                        List<Order> noFireList = new ArrayList<>();
                        for (Order o : pFireOrdersList) {
                            if (hexmanlist.contains(o.getLocation())) {
                                sureFireList.add(o);
                            } else {
                                noFireList.add(o);
                            }
                        }
                        String futureFireTime;
                        try {
                            futureFireTime = DbService.setystimeString(DiSettings.ys_fire_time);
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                            futureFireTime = "";
                        }
                        if (futureFireTime.equals("")) {
                            SimpleDateFormat formatter = new SimpleDateFormat("HHmm");
                            Calendar calendar = Calendar.getInstance();
                            int thismin = 3;
                            try {
                                thismin = Integer.parseInt(DiSettings.ys_fire_time);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            calendar.add(Calendar.MINUTE,thismin);
                            futureFireTime=formatter.format(calendar.getTime());
                        }

                        List<String> sureFireDishesList = new ArrayList<String>();
                        String[] dishid1 = new String[sureFireList.size()];

                        List<String> noFireDishesList = new ArrayList<String>();
                        String[] dishid2 = new String[noFireList.size()];

                        DbService.fireysOrderData(tableNo, currOrderId, noFireDishesList.toArray(dishid2), sureFireDishesList.toArray(dishid1), futureFireTime);
                    }  else {
                        List<String> dishids_fire = new ArrayList<String>();
                        String[] dishid = new String[pFireOrdersList.size()];
                        for (Order o : pFireOrdersList) {
                            dishids_fire.add(o.getGuid());
                        }

                        //连接存储中心,
                        if (DiSettings.Auto_Connect_Server) {
                            DbService.firePartOrderData(tableNo, currOrderId, dishids_fire.toArray(dishid));
                        } else {
                            KitchenObj kitchenObj = new KitchenObj();
                            kitchenObj.currOrderId = currOrderId;
                            kitchenObj.tableNo = tableNo;
                            kitchenObj.orders = pFireOrdersList;
                            kitchenObj.mIsTakeaway = mIsTakeaway;
                            kitchenObj.guestnum = mGuestNum + "";
                            kitchenPrintTask(kitchenObj);
                        }
                    }
                }
                //全部发
                else {
                    if (DiSettings.ys_fire && !DiSettings.ys_fire_loc.equals("") && !DiSettings.ys_fire_time.equals("")) {
                        String hexmanlist = DiSettings.ys_fire_loc;
                        List<Order> sureFireList = new ArrayList<>();
                        List<Order> noFireList = new ArrayList<>();
                        for (Order o : mOrders) {
                            if (hexmanlist.contains(o.getLocation())) {
                                sureFireList.add(o);
                            } else {
                                noFireList.add(o);
                            }
                        }
                        String futureFireTime;
                        try {
                            futureFireTime = DbService.setystimeString(DiSettings.ys_fire_time);
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                            futureFireTime = "";
                        }
                        if (futureFireTime.equals("")) {
                            SimpleDateFormat formatter = new SimpleDateFormat("HHmm");
                            Calendar calendar = Calendar.getInstance();
                            int thismin = 3;
                            try {
                                thismin = Integer.parseInt(DiSettings.ys_fire_time);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            calendar.add(Calendar.MINUTE,thismin);
                            futureFireTime=formatter.format(calendar.getTime());
                        }

                        List<String> sureFireDishesList = new ArrayList<String>();
                        String[] dishid1 = new String[sureFireList.size()];

                        List<String> noFireDishesList = new ArrayList<String>();
                        String[] dishid2 = new String[noFireList.size()];

                        DbService.fireysOrderData(tableNo, currOrderId, noFireDishesList.toArray(dishid2), sureFireDishesList.toArray(dishid1), futureFireTime);
                    } else {
                        if (DiSettings.Auto_Connect_Server) {
                            // mBill's ordtype is passed as is, with no fallback to the first
                            // order.
                            DbService.fireOrderData(tableNo, currOrderId, mBill.getOrdtype());
                        } else {
                            KitchenObj kitchenObj = new KitchenObj();
                            kitchenObj.currOrderId = currOrderId;
                            kitchenObj.tableNo = tableNo;
                            kitchenObj.orders = mOrders;
                            kitchenObj.mIsTakeaway = mIsTakeaway;
                            kitchenObj.guestnum = mGuestNum + "";
                            kitchenPrintTask(kitchenObj);
                        }
                    }
                }
            } catch (TcpException e) {
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            // On failure mIsFirePart stays set and only the network toast is shown.
            removeFragmentDialog();
            mIsNeedFire = false;
            if (!ok) {
                ToastUtils.showFailure(getApplicationContext(), R.string.msg_network_err_please_try_again);
            } else {
                if (mIsFirePart) {
                    updateAfterFirePart();
                    mIsFirePart = false;
                } else {
                    updateAfterFireAll2();
                }
                // The bill is given automatically only for non-takeaway orders when
                // set_give_bill_auto_frie is on.
                if (DiSettings.set_give_bill_auto_frie && !mIsTakeaway) {
                    giveBillAfterSendTmpOrder();
                }
            }
        }
    }

    /**
     * Fires the whole check. The result is not acted on, so updateAfterFireAll runs on success and
     * failure alike.
     */
    private class FireAllOrderTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void ... params) {
            try {
                DbService.fireOrderData(tableNo, currOrderId, mBill.getOrdtype());
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            if (!ok) {
                // pass
            }
            updateAfterFireAll();
        }
    }


    /**
     * Minimum number of orders SendTmpOrderTask828 must return for its run to count as sent.
     */
    public int needSendCount;
    /**
     * volatile because the fire tasks write it on a background thread and onPostExecute reads it
     * on the UI thread.
     */
    private volatile String currOrderId = "";
    private boolean mIsTakeaway;
    private String tableNo;
    private String floorNum;
    /**
     * Guest count starts at 1 and is passed to kitchen slips and the dine-in list.
     */
    private int mGuestNum = 1;
    private static List<String> list = null;
    private List<Order> mOrders = new ArrayList<Order>();
    /**
     * Selects the partial-fire path in both fire tasks. It is reset only after a successful
     * partial update.
     */
    private boolean mIsFirePart;//发菜标志
    private Bill mBill = new Bill();
    private ProgressDialog mProgressDialog;
    private boolean mIsNeedFire;

}
