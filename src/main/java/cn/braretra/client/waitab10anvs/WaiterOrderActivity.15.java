package cn.braretra.client.waitab10anvs;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.SignatureDao;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Payment;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.ProgressValue;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.SetPrintData;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.SetZRCardPrint;
import cn.braretra.util.StringUtils;
import cn.braretra.view.LoadDialog;
import com.pax.poslink.PaymentResponse;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;

import driver.HsUsbPrintDriver;
import java.util.ArrayList;
import java.util.List;

public class WaiterOrderActivity extends BaseFragmentActivity implements View.OnClickListener,
        ProgressDialogFragment.OnSetListener, SelfAbsoluteLayout.Recognize, AdapterView.OnItemClickListener,
        SelfAbsoluteLayout.DoOnclick {
    public static Boolean showImg = true;
    private static List<String> list = new ArrayList<String>();
    private String guestNum = "1";
    private List<Order> mOrders = new ArrayList<>();
    private String currOrderId = "";
    private String tempOrderId = "";
    double taxPrice = 0;
    private String tableNo = "";
    private String floorNum = "";
    private double totalPriceContainsTax = 0;
    private double totalPriceNoTax = 0;
    double taxRate = 0;
    private String customTip = "";

    private String model;

    private ProgressDialog mProgressDialog;

    private PrintContent printContent;


    String ttl = "";

    /**
     * Holder for the receipt, QR, download-info and signature texts built by the QR charge task.
     */
    public class PrintContent {

        private String str;
        private String qrString;
        private String downloadDinfo;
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

        public void setQrString(String qrString) {
            this.qrString = qrString;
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

    /**
     * Records the charge and builds the receipt text for the paid order, but does not print it.
     */
    private class ChargeDataOrderQRCodeDemoTask extends AsyncTask<PaymentResponse, String, PrintContent> {

        @Override
        protected PrintContent doInBackground(PaymentResponse... params) {
            String prtstr = "";
            String str = "";
            String QR_string = "";
            String downloadDinfo = "";

            // Whatever is built here is stored in the printContent field, not sent to a printer.
            // Fields stay null when the printTheCheck branch runs or signature printing is off.
            printContent = new PrintContent();
            try {
                tempOrderId = currOrderId;
                // The temporary id is swapped for a real one. If the result still contains "X", a
                // second conversion is tried. The temporary id is kept in tempOrderId so the
                // signature record can link both ids.
                currOrderId = DbService.setTmpToRealOrderId(currOrderId);
                if (currOrderId.contains("X")) {
                    currOrderId = DbService.setTmpToRealOrderId(currOrderId);
                }
                // Tax is rounded with the configured rounding type, then shown with two decimals.
                // A null guest count is sent as "1".
                OrderDao.setaddorderinvoice(currOrderId, ttl, ttl,
                        DiApplication.getLogin().userid,
                        taxRate + "",
                        totalPriceNoTax + "",
                        StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(taxPrice + "", DiSettings.AmountRoundType))) + "",
                        customTip,
                        StringUtils.ifNull(guestNum, "1") + "");
                DbService.fireOrderData(tableNo, currOrderId, "HERE"); // transfer data
                Payment p = new Payment();
                p.setOrdnumid(currOrderId);
                p.setPayby("ISERV");
                // RequestedAmount is taken as a count of cents, so it is scaled by 0.01 and the
                // tip is taken off. For example, "1250" with a tip of "2.00" gives a tender of
                // 12.50 and a payment of 10.50.
                p.setPayment(StringUtils.formatv("#0.00", StringUtils.txtToNum(params[0].RequestedAmount) * 0.01 - StringUtils.txtToNum(customTip)));
                // The job date is the first eight characters of the order id, so the id must be at
                // least eight characters long. A shorter id throws
                // StringIndexOutOfBoundsException, and neither catch block below handles it.
                p.setJobdate(currOrderId.substring(0, 8));
                p.setPaxIp(DiSettings.set_pax_ip);
                p.setTender(StringUtils.formatv("#0.00", StringUtils.txtToNum(params[0].RequestedAmount) * 0.01));
                p.setCheckamt(StringUtils.formatv("#0.00", StringUtils.txtToNum(params[0].RequestedAmount) * 0.01));
                p.setRecord_num(params[0].RefNum);
                p.setTran_seq(params[0].RefNum);
                p.setTip(customTip);
                //錄入BogusNumber信息
                p.setExpire(params[0].BogusAccountNum);
                p.setCardtype(params[0].CardType);
                OrderDao.addPaymentSql(p);
                OrderDao.addSettleLog(p.getTender());

                // PrinterID falls back to My_PosID when null. Only the value "1" builds the
                // receipt on this device; any other value hands printing to printTheCheck.
                if (!StringUtils.ifNull(DiSettings.PrinterID, DiSettings.My_PosID).equals("1")) {
                    DbService.printTheCheck(currOrderId, tableNo, "1", "", "CHARGE");
                } else {
                    SetPrintData printData = new SetPrintData(getApplicationContext());
                    boolean flag;
                    // The flag passed to the receipt builder is true only for table "XX".
                    if (tableNo.equals("XX")) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                    String[] printstr = printData.SendNetPrintOrderData402(SetPrintDataUtils.PrinterSelect.netprinter, currOrderId, tableNo, 1, "CHARGE",
                            StringUtils.txtToNum(ttl), 0.0, mOrders, flag, guestNum, params[0], customTip);
                    str = printstr[0] + printstr[1];
                    downloadDinfo = PrinterUtils.downloadDinfo();
                    QR_string = PrinterUtils.qrcodeString(WaiterOrderActivity.this, model, currOrderId, ttl);
                    // With no QR text, the receipt ends with the thank-you text and three blank
                    // lines, and the download info is swapped for a plain page cut.
                    if (QR_string.equals("")) {
                        QR_string = SetPrintData.getThankInfo(false) + "\n\n\n";
                        downloadDinfo = PrinterUtils.CutPage("");
                    }
                    printContent.setStr(str);
                    printContent.setQrString(QR_string);
                    printContent.setDownloadDinfo(downloadDinfo);
                }

                SignatureDao.s_Set_UpdateSignInfo(tempOrderId, currOrderId, params[0].RefNum,
                        tableNo, DiSettings.set_pax_ip,
                        "10009", DiApplication.getLogin().userid, DiApplication.getLogin().username,
                        StringUtils.formatv("#0.00", StringUtils.txtToNum(params[0].RequestedAmount) * 0.01),
                        StringUtils.formatv("#0.00", StringUtils.txtToNum(params[0].RequestedAmount) * 0.01 - StringUtils.txtToNum(customTip)),
                        StringUtils.formatv("#0.00", StringUtils.txtToNum(params[0].ApprovedAmount) * 0.01),
                        params[0].BogusAccountNum);

                printLabel();

                if (DiSettings.whether_print_signature) {
                    String qrcode = "";
                    // A failed QR lookup leaves qrcode empty, so the customer copy still prints.
                    try {
                        qrcode = PrinterUtils.qrcodeString(WaiterOrderActivity.this, model, currOrderId, ttl);
                    } catch (Exception e) {
                        // print the signature without a QR code
                    }

                    SetZRCardPrint setZrPrint = new SetZRCardPrint(WaiterOrderActivity.this);
                    prtstr = setZrPrint.SendCardSignature(params[0], tableNo, currOrderId, "HERE",
                            String.valueOf(totalPriceContainsTax), String.valueOf(totalPriceContainsTax), customTip);
                    //顾客联
                    String str1 = setZrPrint.SendCardSignatureCustomerCopy(params[0], tableNo, currOrderId, "HERE",
                            String.valueOf(totalPriceContainsTax), String.valueOf(totalPriceContainsTax), customTip, qrcode);
                    printContent.setPrtstr1(prtstr);
                    printContent.setPrtstr2(str1);
                }

            } catch (TcpException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return printContent;
        }

        @Override
        protected void onPostExecute(PrintContent print) {
            // With ordered QR codes on, the image flag is turned off and dialog 75 opens with the
            // real order id. The returned print content is not used here.
            if (DiSettings.ordered_qrcode) {
                showImg = false;
                Bundle bundle = new Bundle();
                bundle.putString("orderId", currOrderId);
                bundle.putInt("act", 1);
                showFragmentDialog(75, bundle);
            }
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }

    }


    /**
     * Records the charge and prints the receipt and the signature copies.
     */
    private class ChargeDataTask extends AsyncTask<PaymentResponse, String, Boolean> {

        @Override
        protected Boolean doInBackground(PaymentResponse... params) {
            try {
                String prtstr = "";
                String str = "";
                String QR_string = "";
                String downloadDinfo = "";
                HsUsbPrintDriver print = null;
                // The USB driver is only created when guest USB printing is on. Each USB_Write
                // below is guarded by the same setting.
                if (DiSettings.guest_usb_print) {
                    print = HsUsbPrintDriver.getInstance();
                    print.setCharsetName("BIG5");
                }

                tempOrderId = currOrderId;
                currOrderId = DbService.setTmpToRealOrderId(currOrderId);
                if (currOrderId.contains("X")) {
                    currOrderId = DbService.setTmpToRealOrderId(currOrderId);
                }
                SetPrintDataUtils utils = new SetPrintDataUtils(getApplicationContext());
                OrderDao.setaddorderinvoice(currOrderId, ttl, ttl,
                        DiApplication.getLogin().userid,
                        taxRate + "",
                        totalPriceNoTax + "",
                        StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(taxPrice + "", DiSettings.AmountRoundType))) + "",
                        customTip,
                        StringUtils.ifNull(guestNum, "1") + "");
                DbService.fireOrderData(tableNo, currOrderId, "HERE"); // transfer data
                Payment p = new Payment();
                p.setOrdnumid(currOrderId);
                p.setPayby("ISERV");
                // Same cents-to-amount rule as the other charge task: tender is RequestedAmount ×
                // 0.01, and payment is tender minus customTip.
                p.setPayment(StringUtils.formatv("#0.00", StringUtils.txtToNum(params[0].RequestedAmount) * 0.01 - StringUtils.txtToNum(customTip)));
                p.setJobdate(currOrderId.substring(0, 8));
                p.setPaxIp(DiSettings.set_pax_ip);
                p.setTender(StringUtils.formatv("#0.00", StringUtils.txtToNum(params[0].RequestedAmount) * 0.01));
                p.setCheckamt(StringUtils.formatv("#0.00", StringUtils.txtToNum(params[0].RequestedAmount) * 0.01));
                p.setRecord_num(params[0].RefNum);
                p.setTran_seq(params[0].RefNum);
                p.setTip(customTip);
                p.setExpire(params[0].BogusAccountNum);
                p.setCardtype(params[0].CardType);

                OrderDao.addPaymentSql(p);
                OrderDao.addSettleLog(p.getTender());

                if (!StringUtils.ifNull(DiSettings.PrinterID, DiSettings.My_PosID).equals("1")) {
                    DbService.printTheCheck(currOrderId, tableNo, "1", "", "CHARGE");
                } else {
                    SetPrintData printData = new SetPrintData(getApplicationContext());
                    boolean flag;
                    if (tableNo.equals("XX")) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                    String[] printstr = printData.SendNetPrintOrderData402(SetPrintDataUtils.PrinterSelect.netprinter, currOrderId, tableNo, 1, "CHARGE",
                            StringUtils.txtToNum(ttl), 0.0, mOrders, flag, guestNum, params[0], customTip);
                    str = printstr[0] + printstr[1];
                    downloadDinfo = PrinterUtils.downloadDinfo();
                    QR_string = PrinterUtils.qrcodeString(WaiterOrderActivity.this, model, currOrderId, ttl);
                    if (QR_string.equals("")) {
                        QR_string = SetPrintData.getThankInfo(false) + "\n\n\n";
                        downloadDinfo = PrinterUtils.CutPage("");
                    }
                    // The charge receipt goes to exactly one printer: USB when guest USB printing
                    // is on, otherwise the network receipt printer.
                    if (DiSettings.guest_usb_print) {
                        print.USB_Write(str + QR_string + downloadDinfo);
                    } else {
                        utils.SendNetPrintReceiptData(str + QR_string + downloadDinfo, "R", true);
                    }
                }

                SignatureDao.s_Set_UpdateSignInfo(tempOrderId, currOrderId, params[0].RefNum,
                        tableNo, DiSettings.set_pax_ip,
                        "10009", DiApplication.getLogin().userid, DiApplication.getLogin().username,
                        StringUtils.formatv("#0.00", StringUtils.txtToNum(params[0].RequestedAmount) * 0.01),
                        StringUtils.formatv("#0.00", StringUtils.txtToNum(params[0].RequestedAmount) * 0.01 - StringUtils.txtToNum(customTip)),
                        StringUtils.formatv("#0.00", StringUtils.txtToNum(params[0].ApprovedAmount) * 0.01),
                        params[0].BogusAccountNum);

                printLabel();

                if (DiSettings.whether_print_signature) {
                    String qrcode = "";
                    try {
                        qrcode = PrinterUtils.qrcodeString(WaiterOrderActivity.this, model, currOrderId, ttl);
                    } catch (Exception e) {
                        // print the signature without a QR code
                    }
                    SetZRCardPrint setZrPrint = new SetZRCardPrint(WaiterOrderActivity.this);
                    prtstr = setZrPrint.SendCardSignature(params[0], tableNo, currOrderId, "HERE",
                            String.valueOf(totalPriceContainsTax), String.valueOf(totalPriceContainsTax), customTip);
                    //顾客联
                    String str1 = setZrPrint.SendCardSignatureCustomerCopy(params[0], tableNo, currOrderId,
                            "HERE",
                            String.valueOf(totalPriceContainsTax), String.valueOf(totalPriceContainsTax),
                            customTip, qrcode);
                    // The merchant and customer signature copies both go to the network receipt
                    // printer. The customer copy is also written to USB when that is enabled.
                    utils.SendNetPrintReceiptData(prtstr, "R", true);
                    utils.SendNetPrintReceiptData(str1, "R", true);
                    if (DiSettings.guest_usb_print) {
                        print.USB_Write(str1);
                    }

                }

            } catch (TcpException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean pay) {
            restRunnable();
            // The tip and order id are cleared so the next order on this screen does not reuse
            // them.
            customTip = "";
            currOrderId = "";
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            //开始闲时提醒
            remindAfterPay(1);

        }
    }

    /**
     * Saves the new order lines under the table's order id, then updates the table status.
     */
    private class UploadOrderTask extends AsyncTask<List<Order>, ProgressValue, Boolean> {
        private LoadDialog loadDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDialog = new LoadDialog(WaiterOrderActivity.this);
            loadDialog.setText("Transferring data...");
            loadDialog.show();
        }

        @Override
        protected Boolean doInBackground(List<Order>... params) {
            List<Order> ordList = params[0];
            /*
             * if no orderId, get it
             */
            if (StringUtils.isEmpty(currOrderId)) {
                try {
                    currOrderId = DbService.getTableCurrOrderID2(tableNo);
                } catch (Exception e1) {
                    currOrderId = "";
                }
                if (currOrderId.equals("")) {
                    try {
                        currOrderId = OrderDao.getNewOrdnumid();
                    } catch (TcpException e) {
                        return false;
                    }
                }
            }
            try {
                /*
                 * get SortID from mOrders
                 */
                int orderSort = 0;
                for (Order ori : mOrders) {
                    /*
                     * skip orders without an autoid
                     */
                    if (ori.getAutoid() == null || ori.getAutoid().equals("")) continue;
                    if (ori.getSortID() > orderSort) {
                        orderSort = ori.getSortID();
                    }
                }
                /*
                 * save order to db
                 */
                for (Order ord : ordList) {
                    // Lines with this menu guid are never saved. A null menu guid throws here, and
                    // the outer catch then reports failure.
                    if (ord.getMenuguid().equals("hzc406491253")) {
                        continue;
                    }

                    // A line with an autoid is already stored and must not be inserted again.
                    if (ord.getAutoid() != null && !ord.getAutoid().equals("")) {
                        /*
                         * already saved order
                         */
                        continue;
                    }
                    orderSort += 100;
                    ord.setSortID(orderSort);
                    // A failed insert is logged and the loop goes on, so the task can still report
                    // success with some lines missing.
                    try {
                        OrderDao.addOrderSql(ord);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                /*
                 * all fired | all unfired | partial
                 */
                boolean existFired = false;
                boolean existUnFired = false;
                // The status is worked out from every line stored under the order, not just the
                // ones uploaded now. Only unfired lines sets BEGIN and updates the table's floor.
                // A mix of fired and unfired lines sets SENT_PART. All fired, or no lines, leaves
                // the table status as it is.
                List<Order> orderlist = OrderDao.findById(currOrderId);
                for (Order ord : orderlist) {
                    if (ord.isFired()) {
                        existFired = true;
                    } else {
                        existUnFired = true;
                    }
                }
                if (!existFired && existUnFired) {
                    TableDao.updateTable(floorNum, tableNo);
                    TableDao.updateTableStatus(tableNo, "BEGIN");
                } else if (existFired && existUnFired) {
                    TableDao.updateTableStatus(tableNo, "SENT_PART");
                }


                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        }

        @Override
        protected void onPostExecute(Boolean pass) {
            super.onPostExecute(pass);
            loadDialog.dismiss();
            // Success closes the screen; failure keeps it open and shows the tip dialog.
            if (pass) {
                WaiterOrderActivity.this.finish();
            } else {
                showTipDialog(true);
            }
        }
    }

}
