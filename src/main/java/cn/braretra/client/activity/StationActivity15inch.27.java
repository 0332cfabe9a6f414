package cn.braretra.client.activity;
import android.app.ProgressDialog;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import cn.braretra.client.dao.InformationDao;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.OrderValue;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.ProgressValue;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import com.pax.poslink.PopupDialogFragment;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;

import driver.HsUsbPrintDriver;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Station screen for one order. It covers its rows, discounts, service fee, printing and final
 * charge. Network and printer work runs in AsyncTasks, which write back into mOrders and the
 * progress dialog on the UI thread.
 */
public class StationActivity15inch extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        SensorEventListener, SelfAbsoluteLayout.Recognize, ProgressDialogFragment.OnSetListener, PopupDialogFragment.OnPopupDialogListener {

    private static List<String> list;
    private ProgressDialog mProgressDialog;
    public int needSendCount;
    private CheckBox mChooseAllCheckbox;
    private ListView mOrderListView;
    private boolean f = false;
    private int mGuestNum = 1;
    private List<Order> mOrders = new ArrayList<>();
    /**
     * Static and shared with other screens. It is cleared when the charge task closes this
     * activity.
     */
    public static List<Order> diffDisplayOrders = new ArrayList<>();
    private DoBusinessOpenHelper bDb;
    private Bill mBill = new Bill();

    private boolean mGivePayinfoBill = false;
    private boolean mIsGiveBill, mIsGiveBill2, mIsGoBack;

    private String mCommandStr = "";
    private boolean mIsNeedFire;
    private String mPayby = "";

    private double totalPriceNoTax = 0.0;
    double taxPrice = 0.0;
    double taxRate = 0.0;
    String ttl = "";
    String customTip = "0";
    private String guestNum = "1", floorNum;

    String tempOrderId = "";

    private class UpdateMenuQtyAndPriceTask2 extends AsyncTask<Order, Void, Order> {
        @Override
        protected Order doInBackground(Order... args) {
            Order order = args[0];
            try {
                // Errors are only logged, and the same order object is returned either way.
                DbService.setUpdateMenuQtyAndPrice(
                        order.getGuid(),
                        order.getMenuguid(),
                        order.getId(),
                        mGuestNum,
                        order.getPrice());
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return order;
        }
    }

    private class GetOrderNeedPayTask extends AsyncTask<String, Void, OrderValue> {
        @Override
        protected OrderValue doInBackground(String... params) {
            try {
                OrderValue mOrderValue = DbService.getOrderNeedPayInfo(params[0]);
                // The rounding is stored on the server before the value is returned. A
                // TcpException makes this return null.
                DbService.setOrderRound(params[0], mOrderValue.totalv, mOrderValue.roundv);
                return mOrderValue;
            } catch (TcpException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(OrderValue mOrderValue) {
            Bundle mBundle = new Bundle();
            mBundle.putString("message", getString(R.string.title_sure_to_check_bill, mOrderValue.totalv));
            doGiveBill();
        }
    }

    private class SendTmpOrderTask1116 extends AsyncTask<List<Order>, ProgressValue, List<Order>> {

        /**
         * Counts the rows still marked isTmp.
         */
        private int countTmpOrder(List<Order> list) {
            int count = 0;
            for (Order order : list)
                if (order.isTmp)
                    count += 1;
            return count;
        }

        @Override
        protected void onProgressUpdate(ProgressValue... values) {
            Order order = (Order) values[0].data;
            // Progress rows outside the current list bounds are not written back into mOrders.
            if (order.position >= 0 && order.position < mOrders.size())
                mOrders.set(order.position, order);
            if (mProgressDialog != null) {
                mProgressDialog.setMessage(values[0].message);
                mProgressDialog.setProgress(values[0].progress);
            }
        }

        @Override
        protected void onPostExecute(List<Order> list) {
            for (Order order : list)
                mOrders.set(order.position, order);

            // If fewer orders come back than needSendCount, the send counts as failed and the
            // charge step does not run. Otherwise a fresh Bill is started and externalChargeTask
            // runs.
            if (list.size() < needSendCount) {
                if (mProgressDialog != null)
                    mProgressDialog.dismiss();
                ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_sent_failure) + "2");
            } else {
                mBill = new Bill();
                if (mProgressDialog != null)
                    mProgressDialog.dismiss();
                new externalChargeTask().execute();
            }
        }
    }

    
    
    private class customerDisplayTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                // Returns "OK" on success and null on any exception. The result is not used.
                PrinterUtils.customerDisplay(params[0], params[1]);
                return "OK";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    private class DelCreditCardFeeTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // Uses the first row's order id, so mOrders must not be empty. A TcpException is
                // only logged and the task still returns true.
                OrderDao.delFee(mOrders.get(0).getOrdnumid());
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    private class updateAllDiscPrice extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            for (Order order : mOrders) {
                // Only checked rows that are no longer temporary get the discount. The server is
                // updated only when Auto_Connect_Server is set, but the local database always is.
                if (!order.isTmp && order.isChecked()) {
                    if (DiSettings.Auto_Connect_Server) {
                        if (params[1].equals("$")) {
                            OrderDao.updateDiscPriceOrderByGuid(order.getGuid(), params[0]);
                        } else if (params[1].equals("%")) {
                            // For "%", the discounted price is price × the entered number, e.g.
                            // 12.00 with "0.8" gives 9.6. Units other than "$" or "%" change
                            // nothing. params[1] must be present.
                            OrderDao.updateDiscPriceOrderByGuid(order.getGuid(), "" + NubmerUtils.mul(Double.valueOf(order.getPrice()), Double.valueOf(StringUtils.txtToNum(params[0]))));
                        }
                    }
                    if (params[1].equals("$")) {
                        bDb.updateDiscPriceOrderByGuid(order.getGuid(), params[0]);
                    } else if (params[1].equals("%")) {
                        bDb.updateDiscPriceOrderByGuid(order.getGuid(), "" + NubmerUtils.mul(order.getPrice(), StringUtils.txtToNum(params[0])));
                    }
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // All selections are cleared after the discount, so the next action starts with
            // nothing checked.
            Iterator<Order> it = mOrders.iterator();
            while (it.hasNext()) {
                Order order = it.next();
                order.setChecked(false);
            }
            mChooseAllCheckbox.setChecked(false);
            checkOrdersBox();
            updateTableOrderSummaryLabel();
            OrderListAdapter adapter = (OrderListAdapter) mOrderListView.getAdapter();
            adapter.notifyDataSetChanged();
        }
    }
 
    private class updateTableStatu extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // A failed status update is only logged, and the task always returns true.
                TableDao.updateTableStatus(params[0], params[1]);
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

        }
    }

    private class InitServicefeeTask extends AsyncTask<String, Void, Boolean> {
        private List<Order> list = new ArrayList<>();

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                String heresvrfee = DiSettings.getInfo("heresvrfee");

                list = OrderDao.findById(params[0]);
                // When the server row count differs from the screen, mOrders is replaced so the
                // total is computed on the server's rows.
                if (list.size() != mOrders.size()) {
                    mOrders = list;
                }

                // Any value of ServiceFeeIncludeDiscount other than 0 or 1 leaves tempTotal at 0,
                // so the service fee becomes 0. TaxAfterTotalCalcServiceFee set to 1 adds each
                // row's taxmv to the total.
                int ifIncludeDiscount = StringUtils.txtToInt(DiSettings.getInfo("ServiceFeeIncludeDiscount"));//0=不包括折扣,1=包括折扣
                int ifTaxAfterTotalCalcServiceFee = StringUtils.txtToInt(DiSettings.getInfo("TaxAfterTotalCalcServiceFee"));//0=税前,1=税后
                double tempTotal = 0.0;
                if (ifIncludeDiscount == 0) {
                    for (Order order : mOrders) {
                        if (StringUtils.isNotEmpty(order.getCode()) && !"discount".equals(order.getCode())) {
                            tempTotal = NubmerUtils.add(order.getAllprice(), tempTotal);
                            if (ifTaxAfterTotalCalcServiceFee == 1)
                                tempTotal = NubmerUtils.add(order.getTaxmv(), tempTotal);
                        } else {
                            tempTotal = NubmerUtils.add(order.getAllprice(), tempTotal);
                            if (ifTaxAfterTotalCalcServiceFee == 1)
                                tempTotal = NubmerUtils.add(order.getTaxmv(), tempTotal);
                        }
                    }
                } else if (ifIncludeDiscount == 1) {
                    for (Order order : mOrders) {
                        tempTotal = NubmerUtils.add(order.getAllprice(), tempTotal);
                        if (ifTaxAfterTotalCalcServiceFee == 1)
                            tempTotal = NubmerUtils.add(order.getTaxmv(), tempTotal);
                    }
                }

                // Fee is the heresvrfee percentage of tempTotal, rounded by AmountRoundType. For
                // example, heresvrfee "10" on a total of 45.50 gives 0.1 × 45.50 = 4.55 before
                // rounding.
                String fee = StringUtils.txtToNum(StringUtils.roundingOff(NubmerUtils.mul(NubmerUtils.mul(StringUtils.txtToNum(heresvrfee), 0.01), tempTotal) + "", DiSettings.AmountRoundType)) + "";
                OrderDao.initServicefee(params[0], fee, params[2]);

                // Waits 200 ms before re-reading so the new service fee row can appear. If no
                // servicefee row is found, the order is read exactly once more, with no further
                // retry.
                Thread.sleep(200);
                list = OrderDao.findById(params[0]);
                int servicefeeIndex = 0;
                for (Order order : list) {
                    if (order.getCode() != null && order.getCode().equalsIgnoreCase("servicefee")) {
                        servicefeeIndex++;
                    }
                }
                if (servicefeeIndex < 1) {
                    list = OrderDao.findById(params[0]);
                }

            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Clears f once the service fee task finishes, whatever the result.
            f = false;
            if (result) {
                mOrders.clear();
                mOrders.addAll(list);
                updateOrderList();
                mIsGoBack = false;
                // Without either give-bill flag this asks for the check with the GETCHECK command.
                // Otherwise it fires only the part-fire orders, and only when mIsNeedFire is set.
                if (result && !mIsGiveBill && !mIsGiveBill2) {
                    mGivePayinfoBill = false;
                    mCommandStr = "GETCHECK";
                    mPayby = "";
                    giveBill();
                } else if (mIsNeedFire) {
                    // Only the orders returned by lookForPartFireOrders are fired, behind a
                    // loading dialog.
                    List<Order> tempList = lookForPartFireOrders();
                    StationActivity15inch.this.showProgressDialog(getString(R.string.title_wait), getString(R.string.msg_loading_order_data));
                    new FireOrderTask_v2().execute(tempList);
                }
            }
        }
    }

    private class InitPayServicefeeTask extends AsyncTask<String, Void, Boolean> {
        private List<Order> list = new ArrayList<>();

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                String heresvrfee = DiSettings.getInfo("heresvrfee");
                list = OrderDao.findById(params[0]);
                if (list.size() != mOrders.size()) {
                    mOrders = list;
                }

                int ifIncludeDiscount = StringUtils.txtToInt(DiSettings.getInfo("ServiceFeeIncludeDiscount"));//0=不包括折扣,1=包括折扣
                int ifTaxAfterTotalCalcServiceFee = StringUtils.txtToInt(DiSettings.getInfo("TaxAfterTotalCalcServiceFee"));//0=税前,1=税后
                double tempTotal = 0.0;
                if (ifIncludeDiscount == 0) {
                    for (Order order : mOrders) {
                        if (StringUtils.isNotEmpty(order.getCode()) && !"discount".equals(order.getCode())) {
                            tempTotal = NubmerUtils.add(order.getAllprice(), tempTotal);
                            if (ifTaxAfterTotalCalcServiceFee == 1)
                                tempTotal = NubmerUtils.add(order.getTaxmv(), tempTotal);
                        } else {
                            tempTotal = NubmerUtils.add(order.getAllprice(), tempTotal);
                            if (ifTaxAfterTotalCalcServiceFee == 1)
                                tempTotal = NubmerUtils.add(order.getTaxmv(), tempTotal);
                        }
                    }
                } else if (ifIncludeDiscount == 1) {
                    for (Order order : mOrders) {
                        tempTotal = NubmerUtils.add(order.getAllprice(), tempTotal);
                        if (ifTaxAfterTotalCalcServiceFee == 1)
                            tempTotal = NubmerUtils.add(order.getTaxmv(), tempTotal);
                    }
                }

                String fee = StringUtils.txtToNum(StringUtils.roundingOff(NubmerUtils.mul(NubmerUtils.mul(StringUtils.txtToNum(heresvrfee), 0.01), tempTotal) + "", DiSettings.AmountRoundType)) + "";
                OrderDao.initServicefee(params[0], fee, params[2]);
                Thread.sleep(200);
                list = OrderDao.findById(params[0]);
                int servicefeeIndex = 0;
                for (Order order : list) {
                    if (order.getCode() != null && order.getCode().equalsIgnoreCase("servicefee")) {
                        servicefeeIndex++;
                    }
                }
                if (servicefeeIndex < 1) {
                    list = OrderDao.findById(params[0]);
                }

            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            f = false;
            if (result) {
                mOrders.clear();
                mOrders.addAll(list);
                updateOrderList();
                mIsGoBack = false;
                // The payment variant continues to CheckBillIsPayTask instead of giving the bill.
                new CheckBillIsPayTask().execute("");
            }
        }
    }

    class AddcardselflogTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... args) {
            try {
                // Log failures are swallowed and the task always returns true.
                InformationDao.addcardselflog(args[0], args[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

        }
    }

    class PrintResultTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... args) {

            String OrderNum = args[0];
            String printDtr = "", topStr = "";
            try {
                if (StationActivity15inch.this.mOrders.size() > 0) {

                    String Orderid = StationActivity15inch.this.mOrders.get(0).getOrdnumid();
                    // Only the last four characters of the order id are printed, e.g. "A10023"
                    // becomes "0023". A shorter id throws, which is caught here, so topStr stays
                    // empty and only OrderNum is printed.
                    Orderid = Orderid.substring(Orderid.length() - 4, Orderid.length());
                    String price = getPriceAndTax() + "";
                    price = StringUtils.roundingOff(price, DiSettings.AmountRoundType);

                    // The header is centred in a 46-column line in the wide font. The font is
                    // reset afterwards so later text prints normally.
                    topStr += PrinterUtils.setWFont(1)
                            + StringUtils.printFormatStr("#" + Orderid + "    $" + price, "C", 46, 2, false)
                            + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0) + "\n";

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            printDtr += PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(OrderNum, "C", 46, 2, false)
                    + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0) + "\n";

            printDtr += PrinterUtils.CutPage("");

            HsUsbPrintDriver usb_print = null;
            // The USB guest printer uses the BIG5 charset. Otherwise the receipt goes to the
            // network printer of type "R".
            if (DiSettings.guest_usb_print) {
                usb_print = HsUsbPrintDriver.getInstance();
                usb_print.setCharsetName("BIG5");
            }

            printDtr = topStr + printDtr;
            SetPrintDataUtils setPrintDataUtils = new SetPrintDataUtils(getApplicationContext());
            if (DiSettings.guest_usb_print)
                usb_print.USB_Write(printDtr);
            else
                setPrintDataUtils.SendNetPrintReceiptData(printDtr, "R", true);
            // Always returns null, so callers get no print result.
            return null;
        }

    }

    class externalChargeTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... args) {

            try {
                tempOrderId = mOrders.get(0).getOrdnumid();
                String popOrderId = tempOrderId;
                String tab_no = mOrders.get(0).getTab_no();
                tempOrderId = popOrderId;
                // A temporary id is mapped to the real order id. If the result still contains "X",
                // it is mapped once more. tempOrderId keeps the id from before the mapping.
                popOrderId = DbService.setTmpToRealOrderId(popOrderId);
                if (popOrderId.contains("X")) {
                    popOrderId = DbService.setTmpToRealOrderId(popOrderId);
                }
                // Tax is rounded by AmountRoundType and then formatted as "#0.00". A null guestNum
                // is sent as "1".
                OrderDao.setaddorderinvoice(popOrderId, ttl, ttl, DiApplication.getLogin().userid, "" + taxRate, "" + totalPriceNoTax,
                        "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(taxPrice + "", DiSettings.AmountRoundType))), customTip, "" + StringUtils.ifNull(guestNum, "1"));

                DbService.fireOrderData(tab_no, popOrderId, "HERE");

                // The table is marked PAID only when a cached table exists for this floor and
                // table number.
                if (null != DiApplication.getTableByFloorIdTableId(floorNum, tab_no)) {
                    DiApplication.setTableByFloorIdTableId(floorNum, tab_no, "PAID");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Any failure above is only logged. onPostExecute still clears diffDisplayOrders and
            // closes the activity.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            diffDisplayOrders.clear();
            StationActivity15inch.this.finish();

        }
    }

    private class SendDataToNetworkPrinterTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... args) {
            try {
                // The third argument is parsed with txtToInt before the send. Any exception yields
                // false.
                PrinterUtils.sendDataToNetworkPrinter(args[0], args[1], StringUtils.txtToInt(args[2]));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {

        }
    }

}
