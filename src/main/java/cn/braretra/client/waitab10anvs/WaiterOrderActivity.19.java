package cn.braretra.client.waitab10anvs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.SetPrintData;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.LoadDialog;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;

import driver.HsUsbPrintDriver;
import java.util.ArrayList;
import java.util.List;

/**
 * Waiter's order Activity
 * 
 */
public class WaiterOrderActivity extends BaseFragmentActivity implements
		View.OnClickListener, ProgressDialogFragment.OnSetListener,
		SelfAbsoluteLayout.Recognize, AdapterView.OnItemClickListener,
		SelfAbsoluteLayout.DoOnclick {
	private PrintContent printContent;
	private ImageView iv_cb;
	private String guestNum = "1";
	private Order tempOrder;
	private List<Order> mOrders = new ArrayList<Order>();
	private List<Order> mOrders2 = new ArrayList<Order>();
	private String currOrderId = "";
	private String tempOrderId = "";
	private String tableNo = "";
	private String floorNum = "";
	private String customTip = "";
	String ttl = "";
	private String model;
	private int cStatus = 1;
	private MyOrderAdapter myOrderAdapter;
	private TextView tv_cancel;

	private class OrderQRCodeDemoTask2 extends
			AsyncTask<PrintContent, String, Boolean> {
		@Override
		protected Boolean doInBackground(PrintContent... printContent) {
			// Each task gets the USB printer only when guest_usb_print is set, so mUsbPrinter
			// stays null otherwise and every USB_Write must stay behind that same flag. BIG5 is
			// set before any write.
			PrintContent spec = printContent[0];
			HsUsbPrintDriver mUsbPrinter = null;
			try {
				if (DiSettings.guest_usb_print) {
					mUsbPrinter = HsUsbPrintDriver.getInstance();
					mUsbPrinter.setCharsetName("BIG5");
				}
				SetPrintDataUtils nw = new SetPrintDataUtils(getApplicationContext());
				// If the id chosen by StringUtils.ifNull from PrinterID and My_PosID is anything
				// but "1", the check is sent to the bound machine. Otherwise it prints here.
				if (!StringUtils.ifNull(DiSettings.PrinterID, DiSettings.My_PosID)
						.equals("1")) {// 送绑定机打印
					DbService.printTheCheck(currOrderId, tableNo, "1", "",
							"CHARGE");
				} else {// 本地打印
					if (DiSettings.guest_usb_print) {
						mUsbPrinter.USB_Write(spec.getStr());
						mUsbPrinter.USB_Write(spec.getQrString());
						mUsbPrinter.USB_Write(spec.getDownloadDinfo());
					} else {
						nw.SendNetPrintReceiptData(spec.getStr(),
								"R", spec.getQrString(),
								spec.getDownloadDinfo());
					}
				}
			} catch (TcpException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// This always returns true, even after a caught TcpException or InterruptedException,
			// so onPostExecute closes the screen whether or not printing worked.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			finish();
		}
	}

	private class CashOrderQRCodeDemoTask extends
			AsyncTask<String, String, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			// This task only fills printContent. It writes to no printer itself, and on the
			// bound-machine path printContent stays empty.
			printContent = new PrintContent();
			try {
				// Keeps the temporary id, because for TAKE_OUT and TOGO the next line replaces
				// currOrderId with the real one.
				tempOrderId = currOrderId;
				if (model.equals("TAKE_OUT") || model.equals("TOGO")) {
					currOrderId = DbService.setTmpToRealOrderId(currOrderId);
				}
				// Must run after the id swap so the hold is recorded on the real order id.
				OrderDao.cashHold(currOrderId);
				if (!StringUtils.ifNull(DiSettings.PrinterID,
						DiSettings.My_PosID).equals("1")) {// 送绑定机打印
					DbService.printTheCheck(currOrderId, tableNo, "1", "",
							"CHARGE");
				} else {
					SetPrintData sp = new SetPrintData(getApplicationContext());
					String[] prtdata = sp.PrintOrderDataPayCashier(
							SetPrintDataUtils.PrinterSelect.netprinter, currOrderId, tableNo, 1,
							"CHARGE", StringUtils.txtToNum(ttl), 0, mOrders,
							guestNum, customTip);
					// PrintOrderDataPayCashier must return at least two entries; the receipt is
					// the first two joined.
					String receiptText = prtdata[0] + prtdata[1];
					String qrString = " ";
					String downloadDinfo = PrinterUtils.downloadDinfo();
					printContent.setStr(receiptText);
					printContent.setQrString(qrString);
					printContent.setDownloadDinfo(downloadDinfo);
				}
			} catch (TcpException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (DiSettings.ordered_qrcode) {
				// The static showImg is cleared before dialog 75 opens. Dialog 75 only opens when
				// ordered_qrcode is on.
				showImg = false;
				Bundle bundle = new Bundle();
				bundle.putString("orderId", currOrderId);
				bundle.putInt("act", 2);
				showFragmentDialog(75, bundle);
			}
		}
	}

	private class OrderQRCodeDemoTask extends
			AsyncTask<PrintContent, String, Boolean> {
		@Override
		protected Boolean doInBackground(PrintContent... printContent) {
			PrintContent spec = printContent[0];
			HsUsbPrintDriver mUsbPrinter = null;
			try {
				if (DiSettings.guest_usb_print) {
					mUsbPrinter = HsUsbPrintDriver.getInstance();
					mUsbPrinter.setCharsetName("BIG5");
				}
				SetPrintDataUtils nw = new SetPrintDataUtils(getApplicationContext());
				if (!StringUtils.ifNull(DiSettings.PrinterID, DiSettings.My_PosID)
						.equals("1")) {// 送绑定机打印
					DbService.printTheCheck(currOrderId, tableNo, "1", "",
							"CHARGE");
				} else {// 本地打印
					if (DiSettings.guest_usb_print) {
						mUsbPrinter.USB_Write(spec.getStr());
						mUsbPrinter.USB_Write(spec.getQrString());
						mUsbPrinter.USB_Write(spec.getDownloadDinfo());
					} else {
						nw.SendNetPrintReceiptData(spec.getStr(),
								"R", spec.getQrString(),
								spec.getDownloadDinfo());
					}
				}
				// The signature copies go to the network printer. With USB printing on, the second
				// copy is also written to USB.
				if (DiSettings.whether_print_signature) {
					nw.SendNetPrintReceiptData(spec.getPrtstr1(),
							"R", true);
					nw.SendNetPrintReceiptData(spec.getPrtstr2(),
							"R", true);
					if (DiSettings.guest_usb_print) {
						mUsbPrinter.USB_Write(spec.getPrtstr2());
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
		protected void onPostExecute(Boolean result) {
			// The tip and order id are cleared before finishing, so a later reuse of these fields
			// starts empty.
			restRunnable();
			customTip = "";
			currOrderId = "";
			finish();
		}
	}

	/**
	 * Holds the text pieces of one guest receipt between building it and printing it.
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

		public void setPrtstr1(String s) {
			prtstr1 = s;
		}

		public String getPrtstr2() {
			return prtstr2;
		}

		public void setPrtstr2(String s) {
			prtstr2 = s;
		}
	}

	public static Boolean showImg = true;

	/**
	 * 打单及打小费流程部份
	 * 
	 */
	private class CashTask extends AsyncTask<String, String, Boolean> {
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
				HsUsbPrintDriver mUsbPrinter = null;
				if (DiSettings.guest_usb_print) {
					mUsbPrinter = HsUsbPrintDriver.getInstance();
					mUsbPrinter.setCharsetName("BIG5");
				}
				SetPrintDataUtils nw = new SetPrintDataUtils(getApplicationContext());
				tempOrderId = currOrderId;
				if (model.equals("TAKE_OUT") || model.equals("TOGO")) {
					currOrderId = DbService.setTmpToRealOrderId(currOrderId);
				}
				OrderDao.cashHold(currOrderId);
				if (!StringUtils.ifNull(DiSettings.PrinterID,
						DiSettings.My_PosID).equals("1")) {
					DbService.printTheCheck(currOrderId, tableNo, "1", "",
							"CHARGE");
				} else {
					SetPrintData sp = new SetPrintData(
							getApplicationContext());
					String[] prtdata = sp.PrintOrderDataPayCashier(
							SetPrintDataUtils.PrinterSelect.netprinter, currOrderId, tableNo, 1,
							"CHARGE", StringUtils.txtToNum(ttl), 0, mOrders,
							guestNum, customTip);
					String receiptText = prtdata[0] + prtdata[1];
					String qrString = " ";
					String downloadDinfo = PrinterUtils.downloadDinfo();
					if(DiSettings.guest_usb_print){
						mUsbPrinter.USB_Write(receiptText);
						mUsbPrinter.USB_Write(qrString);
						mUsbPrinter.USB_Write(downloadDinfo);
					}
					// The network print runs whether or not USB also printed.
					nw.SendNetPrintReceiptData(receiptText, "R", qrString, downloadDinfo);
				}
			} catch (TcpException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			loadDialog.dismiss();
			finish();
		}
	}

	/**
	 * 优惠
	 * 
	 */
	private class DiscountTask extends AsyncTask<String, String, Boolean> {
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
				// The order lines are reloaded after the discount so the list shows the new
				// prices. The list and tip prompt are only refreshed on the UI thread.
				discount(params[0]);
				mOrders.clear();
				mOrders.addAll(OrderDao.findById(currOrderId));
			} catch (TcpException e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			loadDialog.dismiss();
			UPdateList();

			showTipCreditCard();
		}
	}

	private class TmpToRealOrderIdDataTask extends
			AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String newOrdId = "";
			try {
				newOrdId = DbService.setTmpToRealOrderId(currOrderId);
				currOrderId = newOrdId;
				HsUsbPrintDriver mUsbPrinter = null;
				if (DiSettings.guest_usb_print) {
					mUsbPrinter = HsUsbPrintDriver.getInstance();
					mUsbPrinter.setCharsetName("BIG5");
				}
				SetPrintDataUtils nw = new SetPrintDataUtils(getApplicationContext());
				SetPrintData sp = new SetPrintData(getApplicationContext());
				String[] prtdata = sp.PrintOrderDataPayCashier(
						SetPrintDataUtils.PrinterSelect.netprinter, currOrderId, tableNo, 1, "CHARGE",
						StringUtils.txtToNum(ttl), 0, mOrders, guestNum,
						customTip);

				String receiptText = prtdata[0] + prtdata[1];
				// The cut string is written after the thanks text, so the paper is cut below it.
				String qrString = PrinterUtils.CutPage("");
				String downloadDinfo = SetPrintData.getThankInfo(false) + "\n\n";
				if (DiSettings.guest_usb_print){
					mUsbPrinter.USB_Write(receiptText);
					mUsbPrinter.USB_Write(downloadDinfo);
					mUsbPrinter.USB_Write(qrString);
				} else {
					nw.SendNetPrintReceiptData(receiptText, "R",
							downloadDinfo, qrString);
				}
			} catch (TcpException e) {
				e.printStackTrace();
			}
			return newOrdId;
		}

		@Override
		protected void onPostExecute(final String newOrdId) {
			new AlertDialog.Builder(WaiterOrderActivity.this)
					.setTitle("Tip")
					.setMessage(
							getString(R.string.kvd_chk_text)
									+ ": "
									+ newOrdId.substring(newOrdId.length() - 4)
									+ ""
									+ "\n"
									+ getResources().getString(
											R.string.save_tip))
					.setCancelable(false)
					.setPositiveButton(getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}).show();

		}
	}

	private class DeleteTask extends AsyncTask<String, Void, Boolean> {
		private String action;

		@Override
		protected Boolean doInBackground(String... params) {
			action = params[0];
			try {
				OrderDao.deleteOrderByOrdnumid(currOrderId);
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				// "EXIT" closes the screen after deleting. Any other action reloads the order
				// list.
				if (action.equals("EXIT")) {
					finish();
				} else {
					new FindOrderListDataTask().execute("");
				}
			} else {
				ToastUtils.showFailure(WaiterOrderActivity.this,
						R.string.msg_network_not_active);
			}
		}
	}

	private class FireAllOrderTask extends AsyncTask<Void, Void, Boolean> {
		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(WaiterOrderActivity.this);
			loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// The order is sent to the kitchen before the table is updated and before labels
				// print. All kitchen steps are skipped when kitchen is "off".
				if (!DiSettings.kitchen.equals("off")) {
					DbService.fireOrderData(tableNo, currOrderId, "");
				}

				// Table "XX" has no table record to update. It is also the only case that prints a
				// packing slip.
				if (!tableNo.equals("XX")) {
					TableDao.updateTable(floorNum, tableNo);
				}

				if (!DiSettings.kitchen.equals("off")) {
					printLabel();
				}

				// For TOGO, the real id is taken before the receipt is built, so the receipt and
				// packing slip carry it.
				if (model.equals("TOGO")) {
					currOrderId = DbService.setTmpToRealOrderId(currOrderId);
				}
			    
				HsUsbPrintDriver mUsbPrinter = null;
				if (DiSettings.guest_usb_print) {
					mUsbPrinter = HsUsbPrintDriver.getInstance();
					mUsbPrinter.setCharsetName("BIG5");
				}
				SetPrintDataUtils nw = new SetPrintDataUtils(getApplicationContext());
				SetPrintData sp = new SetPrintData(getApplicationContext());
				String[] prtdata = sp.PrintOrderDataPayCashier(
						SetPrintDataUtils.PrinterSelect.netprinter, currOrderId, tableNo, 1, "CHARGE",
						StringUtils.txtToNum(ttl), 0, mOrders, guestNum,
						customTip);
				String receiptText = prtdata[0] + prtdata[1];
				String qrString = PrinterUtils.CutPage("");
				String downloadDinfo = SetPrintData.getThankInfo(true) + "\n\n";
				
				// The guest receipt prints when guest_print_togo_rec is on or the model is
				// TAKE_OUT. It is sent as one string with the cut at the end.
				if(DiSettings.guest_print_togo_rec || model.equals("TAKE_OUT")){
					if (DiSettings.guest_usb_print) {
						// 本机打印
						mUsbPrinter.USB_Write(receiptText + downloadDinfo +qrString);
					} else {
						nw.SendNetPrintReceiptData(receiptText +downloadDinfo +qrString,
								"R", true);
					}
				}
				if (!DiSettings.kitchen.equals("off")) {
					printKitchen();
					if (tableNo.equals("XX") && DiSettings.guest_print_togo_packing_rec){
						// Waits 500 ms after the kitchen print before the packing slip.
						Thread.sleep(500);
						nw.printPacking(currOrderId, 0, "", 0.0, 0.0, mOrders2, "TOGO",
					    		guestNum, false, "1");
					}
				}
			 
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			} catch (InterruptedException e) {
				// An interrupted sleep is only logged and the task still counts as done. Only a
				// TcpException reports failure.
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			loadDialog.dismiss();
			if (!result) {
				ToastUtils.showFailure(getApplicationContext(),
						R.string.msg_network_err_please_try_again);
				return;
			}
			// The after-fire refresh runs only on success. On failure a toast shows and the screen
			// stays as it was.
			updateAfterFireAll();
		}
	}

	private class ModifySauceTaskTest extends
			AsyncTask<Order, Void, Order> {
		@Override
		protected Order doInBackground(Order... params) {
			Order temp = params[0];
			try {
				// All sauces of the item are deleted first and then written again from the order,
				// so the stored list matches it exactly.
				OrderDao.delSauceList(temp.getGuid());
				List<Sauce> _sauces = temp.getSauces();
				if (_sauces.size() > 0) {
					for (Sauce sauce : _sauces) {
						try {
							DbService.setTypeInTmpSauce(temp.getId(), tableNo,
									temp.getGuid(), sauce.getSauceen(),
									sauce.getSaucech(),
									sauce.getSauceprice() + "");
						} catch (TcpException e) {
							// A failure on one sauce is logged and the rest are still written.
							e.printStackTrace();
						}
					}
				} else {
					// An item with no sauces still gets one entry with empty fields.
					try {
						DbService.setTypeInTmpSauce(temp.getId(), tableNo,
								temp.getGuid(), "", "", "");
					} catch (TcpException e) {
						e.printStackTrace();
					}
				}
				return temp;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Order result) {
			// tempOrder is cleared and the list reloaded even when the background step returned
			// null.
			tempOrder = null;
			new FindOrderListDataTask().execute("");
		}
	}

	private class FirePartOrderTask extends AsyncTask<String[], Void, Boolean> {
		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(WaiterOrderActivity.this);
			loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(String[]... params) {
			try {
				// params[0] is the String[] given to execute. It is passed on as the part of the
				// order to fire.
				DbService.firePartOrderData(tableNo, currOrderId, params[0]);

				if (!tableNo.equals("XX")) {
					TableDao.updateTable(floorNum, tableNo);
				}
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			loadDialog.dismiss();
			if (!result) {
				ToastUtils.showFailure(getApplicationContext(),
						R.string.msg_network_err_please_try_again);
				return;
			}
			new FindOrderListDataTask().execute("");
			// After a successful partial fire, the selection resets: status 1, unchecked box, and
			// the cancel button set back to cancel-all.
			cStatus = 1;
			iv_cb.setImageResource(R.drawable.checkbox_gou0);
			myOrderAdapter.notifyDataSetChanged();
			tv_cancel.setText(R.string.cancelall);
		}
	}

	
}
