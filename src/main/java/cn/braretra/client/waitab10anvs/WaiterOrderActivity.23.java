package cn.braretra.client.waitab10anvs;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.WaitingOrderDao;
import cn.braretra.client.model.Coupon;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.SetPrintData;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.LoadDialog;
import cn.braretra.view.MyRecyclerView;
import cn.braretra.view.TipDialog;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;

import driver.HsUsbPrintDriver;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WaiterOrderActivity extends BaseFragmentActivity implements android.view.View.OnClickListener, ProgressDialogFragment.OnSetListener, SelfAbsoluteLayout.Recognize, AdapterView.OnItemClickListener, SelfAbsoluteLayout.DoOnclick {

    private String codeNumber = "";
    private String model;
    /**
     * Done鍵
     */
    private Button done;
    /**
     * fire鍵
     */
    private Button fire;

    private boolean chooseModel = false;
    private MenuChooseAdapter menuChooseAdapter;
    /**
     * The default is one guest until one is chosen.
     */
    private String guestNum = "1";
    private AlertDialog dialog;
    private int dialogStyle;
    private MyRecyclerView re;

    /**
     * oder adapter
     */
    private MyOrderAdapter myOrderAdapter;

    private List<Order> mOrders = new ArrayList<Order>();
    /**
     * 當前桌號的ordnumid
     */
    private String currOrderId = "";
    private String firstOrderId = "";
    private String holdOrderId = "";

    private String tableNo = "";

    /**
     * When true, English text is printed on the pre-order tip; when false, Chinese text is
     * printed.
     */
    private boolean yuy = true;
 

    private ProgressDialog mProgressDialog;


    private int mNoTouchTime = 0;

    String ttl = "";


    private class UpdateComboMenuxTask extends AsyncTask<List<Order>, Void, Boolean> {
        @Override
        protected Boolean doInBackground(List<Order>... params) {
            Boolean flag = true;
            try {
                OrderDao.UpdateComboMenux(params[0]);

            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return flag;
        }


        @Override
        protected void onPostExecute(Boolean flag) {


            // A failed update skips the reload silently, so the list keeps its old data.
            if (flag) {
                new FindOrderListDataTask().execute("");
            }
        }
    }

    private class UpdateComboMenuxTask2 extends AsyncTask<List<Order>, Void, Boolean> {

        private LoadDialog loadDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDialog = new LoadDialog(WaiterOrderActivity.this);
            loadDialog.show();
        }

        @Override
        protected Boolean doInBackground(List<Order>... params) {
            try {
                OrderDao.UpdateComboMenux(params[0]);

            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(java.lang.Boolean flag) {

            loadDialog.dismiss();

            // Zero-quantity lines are dropped whether or not the server update succeeded.
            for (int i = 0; i < mOrders.size(); i++) {
                Order order = mOrders.get(i);
                if (order.getQty() == 0) {
                    mOrders.remove(order);
                    // Stepping the index back after a removal keeps the loop from skipping the
                    // order that shifts into slot i.
                    i = i - 1;
                }
            }

            myOrderAdapter.notifyDataSetChanged();
            UPdateList();

        }
    }


    private class DineinToTakeoutTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean flag = true;
            try {

                OrderDao.dineinToTakeout(params[0]);

            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return flag;
        }


        @Override
        protected void onPostExecute(Boolean flag) {


            if (flag) {
                // "XX" marks the table as take-out.
                tableNo = "XX";
                model = "TAKE_OUT";
                if (model.equals("TAKE_OUT")) {
                    changeButtonDisplay();
                }
                ToastUtils.showSuccess(WaiterOrderActivity.this, R.string.set_successful);
            } else {
                ToastUtils.showFailure(WaiterOrderActivity.this, R.string.msg_network_not_active);
            }
        }
    }

    private class TakeoutToDineinTask extends AsyncTask<String, Void, Boolean> {
        String newOrdnumid = "";
        String newTable = "";

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean flag = true;
            try {

                // params[0] is the new table, params[1] is only passed through, and params[2]
                // becomes the current order id on success.
                newTable = params[0];
                newOrdnumid = params[2];
                OrderDao.takeoutToDinein(params[0], params[1], params[2]);

            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return flag;
        }


        @Override
        protected void onPostExecute(Boolean flag) {


            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();

            if (flag) {
                currOrderId = newOrdnumid;

                tableNo = newTable;
                model = "DINE_IN";
                if (model.equals("DINE_IN")) {
                    changeButtonDisplay();
                }

                // With model choice deferred, the first successful switch triggers whichever of
                // Done or Fire is visible, and only once, because chooseModel is then set.
                if (DiSettings.choose_model_later && !chooseModel) {
                    chooseModel = true;
                    if (done.getVisibility() == View.VISIBLE) {
                        doneButton();
                    } else if (fire.getVisibility() == View.VISIBLE) {
                        fireButton();
                    }
                }
                ToastUtils.showSuccess(WaiterOrderActivity.this, R.string.set_successful);
            } else {
                ToastUtils.showFailure(WaiterOrderActivity.this, R.string.msg_network_not_active);
            }
        }
    }

    class MyTouchListener implements View.OnTouchListener {
        int orientation = 0;
        float startX, startY, distanceX;
        int nowItem = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:

                    float endx = event.getX();
                    float endy = event.getY();
                    distanceX = endx - startX;
                    // Only a horizontal move of 330 pixels or more counts as a swipe. Shorter
                    // moves leave orientation at 0, so the list snaps back to the item it started
                    // on.
                    if (distanceX >= 330) {
                        orientation = 1;
                    } else if (distanceX <= -330) {
                        orientation = -1;
                    } else if (distanceX > -330 && distanceX < 330) {
                        orientation = 0;
                    }

                    break;
                case MotionEvent.ACTION_DOWN:
                    nowItem = getDistance(re);
                    startX = event.getX();
                    startY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // A rightward swipe (positive distance) goes back one item, and a leftward
                    // swipe goes forward one.
                    if (orientation == 1) {
                        re.scrollToPosition(nowItem - 1);
                    } else if (orientation == -1) {
                        re.scrollToPosition(nowItem + 1);
                    } else if (orientation == 0) {
                        re.scrollToPosition(nowItem);
                    }
                    // Clearing orientation means a later tap without movement does not repeat the
                    // last swipe.
                    orientation = 0;
                    break;
            }

            // Returning false lets the RecyclerView still handle the touch itself.
            return false;
        }

    }

    private class FindOrdnumidTask extends AsyncTask<String, String, Boolean> {
        String ordnumid = "";
        String s = "";

        @Override
        protected Boolean doInBackground(String... params) {
            // Only "update" and "notupdate" set s. Any other parameter, including "", leaves s
            // empty, so the post step reloads the order list instead of running DoneTask.
            if (params[0].equals("update")) {
                s = "update";
            } else if (params[0].equals("notupdate")) {
                s = "notupdate";
            }
            Boolean flag = true;
            try {
                //當前桌號的ordnumid
                //如果更新完後，找到的是第一個add的id
                if (params[0].equals("")) {
                    // An empty parameter fetches the first order id. "update" refreshes the
                    // current id. "notupdate" makes no server call.
                    firstOrderId = DbService.getTableCurrOrderID2(tableNo);
                } else if (params[0].equals("update")) {
                    currOrderId = DbService.getTableCurrOrderID2(tableNo);
                }

            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return flag;
        }


        @Override
        protected void onPostExecute(Boolean flag) {
            if (flag) {
                Toast.makeText(getApplicationContext(), ordnumid, Toast.LENGTH_SHORT).show();
                if (s.equals("update")) {
                    new DoneTask().execute("update");
                } else if (s.equals("notupdate")) {
                    new DoneTask().execute("notupdate");
                } else if (s.equals("")) {
                    new FindOrderListDataTask().execute("");
                }
            }
        }
    }

    private class DoneTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean flag = true;
            try {
                // In "notupdate" mode, a known first order id takes over the current id before the
                // hold comparison.
                if (!firstOrderId.equals("") && params[0].equals("notupdate")) {
                    currOrderId = firstOrderId;
                }

                // When the current order is the held one, it is only queued, and the table number
                // of related orders is left as is.
                if (currOrderId.equals(holdOrderId)) {
                    WaitingOrderDao.addWaitingOrder(tableNo, currOrderId);

                } else {
                    // An empty current id falls back to the held order id.
                    if (currOrderId.equals("")) {
                        currOrderId = holdOrderId;
                    }
                    // Parameters other than "update" or "notupdate" queue nothing in this branch.
                    if (params[0].equals("notupdate")) {
                        WaitingOrderDao.addWaitingOrder(tableNo, currOrderId);
                        //修改currOrderId有關的order
                        WaitingOrderDao.updateTabNo(tableNo, currOrderId, holdOrderId);
                    } else if (params[0].equals("update")) {
                        WaitingOrderDao.addWaitingOrder(tableNo, currOrderId);
                        WaitingOrderDao.updateTabNo(tableNo, currOrderId, holdOrderId);
                    }
                }
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return flag;
        }


        @Override
        protected void onPostExecute(Boolean flag) {
            // The reset runs even when the queue step failed, so the table and list are cleared
            // either way.
            currOrderId = "";
            DiSettings.set_guest_tabno = "";
            DiSettings.putString("set_guest_tabno", "");
            mOrders.clear();
            UPdateList();
            menuChooseAdapter.notifyDataSetChanged();
            dialogStyle = 1;
            dialog();
        }
    }

    /**
     * 列印預結帳Background task
     */
    private class PrintPreOrderTask extends AsyncTask<String, String, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            double all_price = getAllPrice();
            // The setting is a whole percentage, with "0" as fallback. For example, 10 gives 0.1,
            // so a 235.50 total yields 23.55, which is sent and printed as 23 because of the int
            // cast.
            double percent = Double.parseDouble(StringUtils.ifNull(DiSettings.getInfo("PercentOfCouponBarcode"), "0")) * 0.01;
            double coupon = all_price * percent;
            String app_qr_code = "";
            String[] couponData = null;
            String prepareid = "";
            try {
                // If either call fails, prepareid stays "" and printing still goes ahead.
                prepareid = WaitingOrderDao.getPrepareId(codeNumber);
                WaitingOrderDao.UpdatePreOrderWaitend(codeNumber, String.valueOf((int) coupon));
            } catch (TcpException e) {
                e.printStackTrace();
            }
            SetPrintData setPrintData =
                    new SetPrintData(getApplicationContext());
            //  預結帳單資料
            String[] printDataStrings = null;
            try {
                printDataStrings =
                        setPrintData.PreOrderPrintData(currOrderId, codeNumber,
                                prepareid, 1, "CHARGE", StringUtils.txtToNum(ttl), 0.0,
                                mOrders, false, guestNum, yuy);
            } catch (TcpException e) {
                e.printStackTrace();
            }

            String app_discount = "\n"
                    + PrinterUtils.setHFont(1)
                    + StringUtils.printFormatStr("Download App - ",
                    "C", 15, 1, false)
                    + PrinterUtils.setHFont(2)
                    + StringUtils.printFormatStr("Dinfo", "C", 5,
                    1, false)
                    + PrinterUtils.setHFont(1)
                    + StringUtils.printFormatStr(" to collect points", "C", 18,
                    1, false) + PrinterUtils.setPrinterLF()
                    + PrinterUtils.setHFont(0);


            app_qr_code = "\n"
                    + PrinterUtils.qrcodeString(WaiterOrderActivity.this, model, currOrderId, String.valueOf((int) coupon));

            String printData = printDataStrings[0] + printDataStrings[1];
            String printFoot = PrinterUtils.CutPage("");
            // With gifts on, the QR code and app text go between the two halves of the receipt,
            // and the plain cut is replaced by the coupon tip.
            if (DiSettings.order_gift) {
                printData = printDataStrings[0] + app_qr_code + app_discount
                        + printDataStrings[1];
                String expireTime = getExpireTime();
                printFoot = getEndTip(String.valueOf((int) coupon), expireTime);
                // percent here is the fraction, so a setting of 10 produces the text "0.1%
                // Coupon".
                Coupon _coupon = OrderDao.createCoupon(currOrderId, String.valueOf((int) coupon), percent + "% Coupon",
                        percent + "", expireTime);
                if (_coupon != null) {
                    String couponSN = _coupon.getJobDate()
                            + String.format("%04d", _coupon.getId());
                    couponData = setPrintData.CouponPrintData(_coupon.getPrice(), couponSN, expireTime);
                }
            }
            if (DiSettings.guest_usb_print) {
                HsUsbPrintDriver hsUsbPrintDriver = HsUsbPrintDriver.getInstance();
                // The whole receipt, including the Chinese tip text, is encoded as BIG5 for the
                // USB printer.
                hsUsbPrintDriver.setCharsetName("BIG5");
                hsUsbPrintDriver.USB_Write(printData + printFoot);

                // A coupon slip prints only if createCoupon returned a coupon.
                if (DiSettings.order_gift && couponData != null)
                    hsUsbPrintDriver.USB_Write(couponData[0] + couponData[1]);
            } else {
                SetPrintDataUtils setPrintDataUtils = new SetPrintDataUtils(getApplicationContext());
                setPrintDataUtils.SendNetPrintReceiptData(printData + printFoot, "R", true);

                if (DiSettings.order_gift && couponData != null)
                    setPrintDataUtils.SendNetPrintReceiptData(couponData[0] + couponData[1],
                            "R", true);
            }
            return true;
        }


        @Override
        protected void onPostExecute(Boolean result) {

            mNoTouchTime = 0;

        }


        public String getEndTip(String price, String exipre_date) {

            // Converts the yyyy-MM-dd expiry into the MM-dd-yy form printed on the tip.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdf_new = new SimpleDateFormat("MM-dd-yy");

            Date date = null;
            try {
                date = sdf.parse(exipre_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String dates = sdf_new.format(date);
            String tips = "由服務員簽名蓋章下單，獎勵 ";
            String legal_tender = new String(new byte[]{0x1b, 0x61, 0x1, 0x31}).replace("1", "");

            String cash_num = PrinterUtils.setWFont(1) + "$" + price + PrinterUtils.setWFont(0);
            String tip = legal_tender + tips + cash_num
                    + " 下次至" + dates + "前有效。建議使用Dinfo 掃描取得積分，方便使用。\n\n";

            // yuy selects the English tip in place of the Chinese one.
            if (yuy) {
                tips = "coupon is valid only when signed or stamped by wait staff for next visit until " + dates + ".\n\n";
                tip = legal_tender + cash_num + " " + tips;
            }


            // With split printing, the tip gets its own cut so it can be torn off separately.
            if (DiSettings.print_split) {
                tip = tip + PrinterUtils.CutPage("");
            }
            return tip;
        }

        public String getExpireTime() {
            // ValidityOfCouponBarcode must hold an integer day count. Otherwise Integer.valueOf
            // throws.
            int days = Integer.valueOf(DiSettings.getInfo("ValidityOfCouponBarcode"));
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat sdf_new = new SimpleDateFormat("yyyy-MM-dd");

            // The order id must be at least eight characters long, and its first eight are read as
            // yyyyMMdd. Adding the days lets Calendar roll over month and year ends.
            String time = currOrderId.substring(0, 8);
            try {
                calendar.setTime(sdf.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calendar.add(Calendar.DATE, days);
            return sdf_new.format(calendar.getTime());
        }


        public double getAllPrice() {
            double price = 0;
            // An empty order list totals 0, which makes the coupon 0.
            for (int i = 0; i < mOrders.size(); i++) {
                price = price + mOrders.get(i).getAllprice();

            }
            return price;
        }
    }

    private class UpdatePreOrderIdTask extends AsyncTask<String, String, Boolean> {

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
                // The server call takes the third parameter first, so callers must pass the values
                // in this order: params[0], params[1], then params[2] as the leading argument.
                OrderDao.updatePreOrderId(params[2], params[0], params[1]);

            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Resets the idle counter so the screen is not timed out while the result is shown.
            mNoTouchTime = 0;
            loadDialog.dismiss();
            if (success) {
                final String tip = getResources().getString(R.string.tip);
                String msg_tip = getResources().getString(R.string.ok);
                final TipDialog tipDialog = new TipDialog(WaiterOrderActivity.this, tip, msg_tip);
                tipDialog.setTextView(getResources().getString(R.string.submitt_success));
                tipDialog.show();
                tipDialog.setOk(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                        finish();
                    }
                });
                Handler handler = new Handler();
                // The screen closes after 15 seconds even if the OK button is never pressed.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (tipDialog.isShowing()) {
                            tipDialog.dismiss();
                        }
                        finish();
                    }
                }, 15000);


            } else {
                ToastUtils.showFailure(getApplicationContext(), getResources().getString(R.string.msg_network_err_please_try_again));
            }

            // The pre-order receipt prints on both success and failure of the submit.
            new PrintPreOrderTask().execute("");
        }
    }
}
