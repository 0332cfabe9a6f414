package cn.braretra.client.activity;
import android.app.ProgressDialog;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.SignatureDao;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Payment;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.ProgressValue;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.SetPrintData;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.SetZRCardPrint;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import com.pax.poslink.PaymentResponse;
import com.pax.poslink.PopupDialogFragment;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;

import driver.HsUsbPrintDriver;
import java.util.ArrayList;
import java.util.List;

public class StationActivity15inch extends BaseFragmentActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, SensorEventListener, SelfAbsoluteLayout.Recognize,
		ProgressDialogFragment.OnSetListener, PopupDialogFragment.OnPopupDialogListener {
	private String tableNo;

	private List<Order> mOrders = new ArrayList<Order>();
	
	private boolean mIsTakeaway;
	private ProgressDialog mProgressDialog;
	private LinearLayout payinfoView;
	private LinearLayout submenuInfoView;
	private String guestNum = "1";
	/**
	 * Static and shared across instances; it is cleared whenever these tasks finish the activity.
	 */
	public static List<Order> diffDisplayOrders = new ArrayList<>();

	private double totalPriceContainsTax = 0.0;
	private double totalPriceNoTax = 0.0;
	double taxPrice = 0.0;
	double taxRate = 0.0;

	String ttl = "";

	String customTip = "0";

	String tempOrderId = "";
	

	private class ChargeDataTask extends AsyncTask<PaymentResponse, String, Boolean>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Clears any progress dialog that is still showing before the charge runs.
			if (null != mProgressDialog) {
				mProgressDialog.dismiss();
			}
		}

		@Override
		protected Boolean doInBackground(PaymentResponse... requestLose) {
			try {
				if(DiSettings.guest_usb_print){
					HsUsbPrintDriver.getInstance().setCharsetName("BIG5");
				}

				// mOrders must not be empty. Otherwise get(0) throws, the outer catch logs it, and
				// the activity still finishes.
				String requLose_oid = mOrders.get(0).getOrdnumid();
				// Holds the id from before conversion, so the signature update can link the
				// temporary id to the real one.
				tempOrderId = requLose_oid;
				String requLose_tabNo = mOrders.get(0).getTab_no();
				
				requLose_oid = DbService.setTmpToRealOrderId(requLose_oid);
				// A second conversion runs only when the converted id still contains "X".
				String ordnumid = (requLose_oid.contains("X")) ? DbService.setTmpToRealOrderId(requLose_oid) : requLose_oid;
				
				SetPrintDataUtils printDataUtils = new SetPrintDataUtils(StationActivity15inch.this.getApplicationContext());
				OrderDao.setaddorderinvoice(ordnumid, ttl, ttl, 
						DiApplication.getLogin().userid, taxRate + "", totalPriceNoTax + "", 
						StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(taxPrice + "", DiSettings.AmountRoundType))) + "",
						customTip, StringUtils.ifNull(guestNum, "1"));

				DbService.fireOrderData(requLose_tabNo, ordnumid, "HERE");

				Payment mPayment = new Payment();
				
				mPayment.setOrdnumid(ordnumid);
				mPayment.setPayby("ISERV");
				mPayment.setAuthCode(StringUtils.ifNull(requestLose[0].AuthCode, ""));
				// RequestedAmount is in cents. The payment amount is that total minus the tip:
				// "2550" with customTip "3" gives 25.50 - 3 = "22.50".
				mPayment.setPayment(StringUtils.formatv("#0.00", StringUtils.txtToNum(requestLose[0].RequestedAmount) * 0.01 - StringUtils.txtToNum(customTip)));
				// The job date is the first 8 characters of ordnumid, so the id must be at least
				// that long.
				mPayment.setJobdate(ordnumid.substring(0, 8));
				mPayment.setPaxIp(DiSettings.set_pax_ip);
				// Tender and check amount keep the full charged total, tip included ("2550" gives
				// "25.50"). Only the payment field has the tip taken out.
				mPayment.setTender(StringUtils.formatv("#0.00", StringUtils.txtToNum(requestLose[0].RequestedAmount) * 0.01));
				mPayment.setCheckamt(StringUtils.formatv("#0.00",StringUtils.txtToNum(requestLose[0].RequestedAmount) * 0.01));
				mPayment.setRecord_num(requestLose[0].RefNum);
				mPayment.setTran_seq(requestLose[0].RefNum);
				mPayment.setTip(customTip);
				mPayment.setExpire(requestLose[0].BogusAccountNum);
				mPayment.setCardtype(requestLose[0].CardType);

				
				mPayment.setRecord_num(requestLose[0].RefNum);
				mPayment.setTran_seq(requestLose[0].RefNum);
				OrderDao.addPaymentSql(mPayment);
	
				StringUtils.ifNull(DiSettings.PrinterID, DiSettings.My_PosID);
				
				SetPrintData setPrintData = new SetPrintData(StationActivity15inch.this.getApplicationContext());
				// A tab number of "XX" marks a QR order. Such orders also forward the receipt text
				// through SendCreditCardInfo.
				boolean isqr = requLose_tabNo.equals("XX");
				
				String[] posStrs = setPrintData.SendNetPrintOrderData402(SetPrintDataUtils.PrinterSelect.netprinter, ordnumid, requLose_tabNo, 1, 
						"CHARGE", 
						StringUtils.txtToNum(ttl), 
						0.00, mOrders, isqr, guestNum, requestLose[0], customTip);
				String posStr = posStrs[0] + posStrs[1];
				String _str = "";

				String dinfo = PrinterUtils.downloadDinfo2(true, getApplicationContext());

				if (DiSettings.receipt_ordnumid) {
					String ReceiptPrintCheckLengthStr = DiSettings.getInfo("ReceiptPrintCheckLength");
					int ReceiptPrintCheckLength = 3;
					try {
						// Falls back to 3 when the setting is missing or not numeric. The last N
						// characters of ordnumid are printed, e.g. "...0456" with N = 3 prints
						// "#456". N must not exceed the id length.
						ReceiptPrintCheckLength = Integer.parseInt(ReceiptPrintCheckLengthStr);
					} catch (Exception e) {
						e.printStackTrace();
					}
					_str = dinfo + "\n"
							+ StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", 46, 1, false) + "\n"
							+ PrinterUtils.SetZoomFont("", ((byte) (0x30 | 0x3)))
							+ "#" + ordnumid.substring(ordnumid.length() - ReceiptPrintCheckLength, ordnumid.length())
							+ PrinterUtils.SetZoomFont("", ((byte) 0x00))
							+ "\n\n" + PrinterUtils.CutPage("");
				} else {
					_str = dinfo + "\n"
							+ StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", 46, 1, false) + "\n"
							+ "\n" + PrinterUtils.CutPage("");
				}
				String info0 = PrinterUtils.qrcodeString(StationActivity15inch.this, StringUtils.iif(mIsTakeaway, "TAKE_OUT", "DINE_IN"), ordnumid, ttl);
				if (info0.equals("")) {
					if (DiSettings.receipt_ordnumid) {
						String ReceiptPrintCheckLengthStr = DiSettings.getInfo("ReceiptPrintCheckLength");
						int ReceiptPrintCheckLength = 3;
						try {
							ReceiptPrintCheckLength = Integer.parseInt(ReceiptPrintCheckLengthStr);
						} catch (Exception e) {
							e.printStackTrace();
						}
						_str = StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", 46, 1, false) + "\n"
								+ PrinterUtils.SetZoomFont("", ((byte) (0x30 | 0x3)))
								+ "#" + ordnumid.substring(ordnumid.length() - ReceiptPrintCheckLength, ordnumid.length())
								+ PrinterUtils.SetZoomFont("", ((byte) 0x00))
								+ "\n\n" + PrinterUtils.CutPage("");
					} else {
						_str = SetPrintData.getThankInfo(false) + "\n"
								+ PrinterUtils.CutPage("");
					}
				}
				
				String _str1 = posStr;


				printDataUtils.SendNetPrintReceiptData(_str1 + PrinterUtils.Waitab10a() + PrinterUtils.CutPage(""), "R", true);

				if(isqr){
					DbService.SendCreditCardInfo(StationActivity15inch.this.getApplicationContext(), posStr + PrinterUtils.Waitab10a() + PrinterUtils.CutPage(""));
				}
				
				SignatureDao.s_Set_UpdateSignInfo(tempOrderId, ordnumid, requestLose[0].RefNum, requLose_tabNo, DiSettings.set_pax_ip, "10009", DiApplication.getLogin().userid,
						DiApplication.getLogin().username, StringUtils.formatv("#0.00", StringUtils.txtToNum(requestLose[0].RequestedAmount) * 0.01), StringUtils.formatv("#0.00", StringUtils.txtToNum(requestLose[0].RequestedAmount) * 0.01 - StringUtils.txtToNum(customTip)), StringUtils.formatv("#0.00", StringUtils.txtToNum(requestLose[0].ApprovedAmount) * 0.01), requestLose[0].BogusAccountNum);

				printLabel();
				String info = "";
				try {
					info = PrinterUtils.qrcodeString(StationActivity15inch.this, StringUtils.iif(mIsTakeaway, "TAKE_OUT", "DINE_IN"), ordnumid, ttl);
				} catch (Exception e) {
					e.printStackTrace();
				}
				SetZRCardPrint print = new SetZRCardPrint(StationActivity15inch.this);
				String info_kitchen = "", info_bar = "";

				info_kitchen = print.SendCardSignature(requestLose[0], requLose_tabNo, ordnumid, "HERE", String.valueOf(totalPriceContainsTax), String.valueOf(totalPriceContainsTax), customTip);
				info_bar = print.SendCardSignatureCustomerCopy828(requestLose[0], requLose_tabNo, ordnumid, "HERE", String.valueOf(totalPriceContainsTax), String.valueOf(totalPriceContainsTax), customTip, info);

				// Each card slip goes both to the receipt printer and, below, to the kitchen
				// printer path.
				printDataUtils.SendNetPrintReceiptData(info_kitchen, "R", true);
				printDataUtils.SendNetPrintReceiptData(info_bar, "R", true);

				DbService.SendInfoToKitchenPrinter0524(StationActivity15inch.this, info_kitchen, "R");
				DbService.SendInfoToKitchenPrinter0524(StationActivity15inch.this, info_bar, "R");

			 } catch (Exception e) {
				e.printStackTrace();
			 }
			// Always true. Any exception above is only logged, and onPostExecute runs the same
			// way.
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			if (null != mProgressDialog) {
				mProgressDialog.dismiss();
			}

			// The shared static list is cleared before finishing, so the next screen starts
			// without these orders.
			diffDisplayOrders.clear();
			finish();
		}	
	}

	private class CheckBillIsPayTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... arg0) {
			try {
				// Temporary orders, or orders without a bill time, skip the server check and count
				// as unpaid.
				if(mOrders.get(0).isTmp || mOrders.get(0).getBillTime() == null){
					return true;
				}
				
				// A null reply means the bill is already paid. A TcpException falls through to
				// true, so a network error never blocks the toggle.
				if (null == OrderDao.checkBillIsPayByTabno(tableNo, mOrders.get(0).getAutoid())) {
					return false;
				}
			} catch (TcpException e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				// Swaps between the payment panel and the submenu panel. If the payment panel is
				// INVISIBLE, neither branch runs.
				if(payinfoView.getVisibility() == View.VISIBLE){
					payinfoView.setVisibility(View.GONE);
					submenuInfoView.setVisibility(View.VISIBLE);
				}
				else if(payinfoView.getVisibility() == View.GONE){
					payinfoView.setVisibility(View.VISIBLE);
					submenuInfoView.setVisibility(View.GONE);
				}
			} else {
				ToastUtils.show(StationActivity15inch.this.getApplicationContext(), R.string.ispay, Toast.LENGTH_SHORT);
				diffDisplayOrders.clear();
				finish();
			}
		}
	}
	
	private class SendTmpOrderTask1116 extends AsyncTask<List<Order>, ProgressValue, List<Order>>{
		String tmp_newOrderId = "";

		@Override
		protected List<Order> doInBackground(List<Order>... params) {
			// Hands the given list back unchanged.
			return params[0];
		}
	}

}
