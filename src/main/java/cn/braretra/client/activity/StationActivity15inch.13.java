package cn.braretra.client.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.DialogFragment;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;
import com.pax.poslink.PaymentRequest;
import com.pax.poslink.PaymentResponse;
import com.pax.poslink.PopupDialogFragment;
import com.pax.poslink.PosLink;
import com.pax.poslink.ProcessTransResult;
import com.pax.poslink.ProgressDialogFragment;
import com.pax.poslink.SettingINI;
import com.pax.poslink.poslink.POSLinkCreator;
import com.symerex.hw.SelfAbsoluteLayout;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class StationActivity15inch extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SensorEventListener,
        SelfAbsoluteLayout.Recognize, ProgressDialogFragment.OnSetListener, PopupDialogFragment.OnPopupDialogListener {
    private boolean isSign = false;

    private static ProcessTransResult ptr;
    private List<Order> mOrders = new ArrayList<Order>();

    double taxRate = 0;

    String ttl = "";//要支付的总额字符串
    String customTip = "0";//小费
    
    private PosLink poslink = null;
    /**
     * Requires mOrders to be non-empty, since it reads the first order's ordnumid. A TcpException
     * is only printed, and the task still returns true.
     */
    private class DelCreditCardFeeTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                OrderDao.delFee(mOrders.get(0).getOrdnumid());
            }
            catch (TcpException e1) {
                e1.printStackTrace();
            }
            return true;
        }
    }

    public double getPriceAndTax() {
        double price = 0;
        double tax = 0;
        if (Information.getInstance() != null) {
            // If Information has no instance, the previous taxRate is kept. A non-numeric tax rate
            // throws NumberFormatException.
            taxRate = Double.parseDouble(Information.getInstance().getTaxrate());
        }
        double numundertax = 0;
        for (int i = 0; i < mOrders.size(); i++) {
            Order o = mOrders.get(i);
            // Zero-quantity orders are removed from mOrders itself, not just skipped. The i--
            // keeps the loop from jumping over the element that shifts into slot i.
            if (o.getQty() == 0.0) {
                mOrders.remove(i);
                i--;
                continue;
            }
            double itemPrice = 0;
            // A line counts only for the part of its price above its discount. When the discount
            // covers the price, it counts as zero, unless it is a "discount" line, which counts at
            // its full allprice.
            if (o.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull("" + o.getDiscprice(), "0"))) {
                itemPrice = o.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull("" + o.getDiscprice(), "0"));
            }
            else {
                if (o.getMenuguid().equals("discount")) {
                    itemPrice = o.getAllprice();
                }
            }
            price += itemPrice;

            o.getQty();
            // && binds tighter than ||, so "discount" lines enter here whatever their tax flag or
            // price.
            if (o.getTax() == 1 && o.getAllprice() > 0 || (o.getMenuguid().equals("discount"))) {
                // With this setting at "1", the full undiscounted price is taxed, whatever
                // discaftertax says.
                if (!DiSettings.getInfo("settaxmvzerowhenpricelessthandiscprice").equals("1")) {
                    if (DiSettings.getInfo("discaftertax").equals("0")) {
                        // When discounts apply before tax, coupon lines add nothing to the taxable
                        // base. Items whose discount covers their price add nothing either.
                        if (o.getMenuguid().equals("discount")/* 如果是优惠券*/) continue;
                        if (o.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull("" + o.getDiscprice(), "0")))
                            numundertax += o.getAllprice();
                    }
                    else {
                        // tax is taken on the discounted price
                        numundertax += itemPrice;
                    }
                }
                else {
                    numundertax += o.getAllprice();
                }
            }
        }
        // taxRate is a percentage. A taxable base of 40.00 at 8.875 gives 3.55 once rounded by
        // AmountRoundType. The result is the item total plus this tax.
        tax = StringUtils.txtToNum(StringUtils.roundingOff("" + numundertax * taxRate * 0.01, DiSettings.AmountRoundType));
        return price + tax;
    }

    @Override
    public void onTaskCompleted() {
        dataFragment.removeData();
        // ptr is static and is set by process(). The result code picks the handler message: 100
        // for OK with the response, 102 for timeout, 101 for any other result.
        if (ptr.Code == ProcessTransResult.ProcessTransResultCode.OK) {
            PaymentResponse presp = poslink.PaymentResponse;
            Message msg = new Message();
            msg.what = 100;
            msg.obj = presp;
            mHandler.sendMessage(msg);
        }
        else if (ptr.Code == ProcessTransResult.ProcessTransResultCode.TimeOut) {
            //show timeout message
            Message msg;
            msg = new Message();
            msg.what = 102;
            Bundle bundle = new Bundle();
            bundle.putString("Title", String.valueOf(ptr.Code));
            bundle.putString("Message", ptr.Msg);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
        else {
            //show error message
            Message msg;
            msg = new Message();
            msg.what = 101;
            Bundle bundle = new Bundle();
            bundle.putString("Title", String.valueOf(ptr.Code));
            bundle.putString("Message", ptr.Msg);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public DialogFragment createDialog() {
        return ProgressDialogFragment.newInstance(getResources().getString(R.string.payment_process_prompt2), true, true);
    }

    private void process() {
        PaymentRequest request = new PaymentRequest();
        setPaymentRequest(request);
        // One PosLink is created and reused. Its comm settings are reloaded from setting.ini on
        // every process() call.
        if (poslink == null) {
            poslink = POSLinkCreator.createPoslink(this);
        }
        poslink.appDataFolder = this.getApplicationContext().getFilesDir().getAbsolutePath();
        poslink.PaymentRequest = request;
        poslink.SetCommSetting(SettingINI.getCommSettingFromFile(poslink.appDataFolder + "/setting.ini"));

        try {
            Thread.sleep(500);
            ptr = poslink.ProcessTrans();
            mHandler.removeCallbacks(MyRunnable);
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        process();
    }

    private void setPaymentRequest(PaymentRequest request) {
        String n = StringUtils.formatv("#0.00", StringUtils.txtToNum(ttl) + StringUtils.txtToNum(customTip));
        request.TenderType = request.ParseTenderType("CREDIT");
        request.TransType = request.ParseTransType("SALE");
        request.Amount = n.replace(".", "");
        request.CashBackAmt = "";
        request.ClerkID = "";
        request.Zip = "";
        request.TipAmt = "";
        request.TaxAmt = "";
        request.FuelAmt = "";
        request.Street = "";
        request.SurchargeAmt = "";
        request.PONum = "";
        request.OrigRefNum = "";
        request.InvNum = "";
        // Every sale carries the same ECR reference number, "1".
        request.ECRRefNum = "1";
        request.AuthCode = "";
        request.ExtData = "";
    }

    @Override
    public void onSetListener(ProgressDialog dialog) {
        // Cancel button aborts the transaction and removes the card fee
        dialog.setButton("Cancel Process", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                poslink.CancelTrans();
                mTask.cancel(true);
                dataFragment.removeData();
                mTask = null;
                new DelCreditCardFeeTask().execute();
            }
        });
        // Dismissing the dialog also aborts the transaction and removes the card fee
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                poslink.CancelTrans();
                new DelCreditCardFeeTask().execute();
            }

        });
    }

    public void setPaymentResponse(PaymentResponse presp) {
        // The signature flag is cleared before the charge data is recorded for this response.
        isSign = false;
        showHorizontalProgressDialog(getString(R.string.title_wait),
                getString(R.string.msg_firing_order));
        new ChargeDataTask().execute(new PaymentResponse[] { presp });
    }
}
