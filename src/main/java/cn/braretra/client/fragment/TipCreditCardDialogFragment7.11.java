package cn.braretra.client.fragment;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.business.SitemlistOptnBusiness;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Payment;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.LoadDialog;

import driver.HsUsbPrintDriver;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TipCreditCardDialogFragment7 extends DialogFragment2 implements
		View.OnClickListener {

	private boolean allKitchen;
	private Bitmap baseBitmap;
	Button concessions;
	private LinearLayout ll_drink;
	private LinearLayout ll_sign;
	private String model_string;
	String tableNo ;
	String allprice = "";
	String totalPriceNoTax = "";
	private String currOrderId = "";
	private Boolean yuy = true;
	private Boolean playsound;
	private List<Order> mOrders = new ArrayList<>();
	private List<Order> mOrders2 = new ArrayList<>();

	String tipsWithTax="";
	private boolean showingQues = false;
	List<Menux> om = new ArrayList<>();
	private boolean notip = false;
	double taxPrice = 0.0;


	/**
	 * Turns the selected menu items in om into order rows, uploads them, then reloads the whole
	 * order so mOrders matches what was stored.
	 */
	class AddOrderTask extends AsyncTask<String, Void, Boolean> {
		private LoadDialog loadDialog;
		List<Menux> menuxList;
		List<Order> orders = new ArrayList<>();
		int sortid = 0;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(getLifecycleActivity());
			if (om.size()>0) {
				loadDialog.show();
			}
		}
		@Override
		protected Boolean doInBackground(final String... params) {
			menuxList = om;
			// sortid stays 0 when mOrders is empty or holds only rows whose menuguid is
			// "discount".
			for (int i=mOrders.size()-1;i>=0;i--){
				if (mOrders.get(i).getMenuguid()!=null && mOrders.get(i).getMenuguid().equals("discount")){

				}else {
					sortid = mOrders.get(mOrders.size()-1).getSortID();
					break;
				}
			}

			try {
				for (Menux menuxx2 : menuxList) {
					List<Map<String,String>> menuxx2s;
					// Option lists are loaded once and cached on the Menux, so reopening reuses
					// them.
					if (menuxx2.getOpValue()!=null){
						menuxx2s = menuxx2.getOpValue();
					} else {
						menuxx2s = new SitemlistOptnBusiness(getLifecycleActivity()).getData(menuxx2);
						menuxx2.setOpValue(menuxx2s);
					}
					if (menuxx2s.size() != 0) {
						try {
							// ename falls back to cname and cname to ename. A lookup failure is
							// only logged, so the item is still ordered without option text.
							String menxEnameStr = StringUtils.ifNull(menuxx2s.get(menuxx2.getCurrentOp()).get("ename").toString(), menuxx2s.get(menuxx2.getCurrentOp()).get("cname").toString());
							String menxCnameStr = StringUtils.ifNull(menuxx2s.get(menuxx2.getCurrentOp()).get("cname").toString(), menuxx2s.get(menuxx2.getCurrentOp()).get("ename").toString());
							menuxx2.setDesch( menuxx2.getDesch() + menxCnameStr);
							menuxx2.setDesen( menuxx2.getDesen() + menxEnameStr);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					Order order;
					if (model_string.equals("TAKE_OUT")) {
						order = Order.fromMenux(menuxx2, true);
					} else {
						order = Order.fromMenux(menuxx2, false);
					}
					order.setQty(menuxx2.getQty());
					order.setGuid(UUID.randomUUID().toString());
					order.setTab_no(tableNo);
					order.setOrdnumid(currOrderId);
					order.setGuestNum(1); // for pax 这里只下单一个用户。
					order.setCrid("000000");
					// Line total is unit price times quantity, e.g. 2.50 × 3 = 7.50.
					order.setAllprice(order.getPrice()*order.getQty());
					// Each new row gets a sort id 100 above the previous one, e.g. 300 becomes
					// 400, then 500.
					sortid+=100;
					order.setSortID(sortid);
					mOrders2.add(order);
					OrderDao.uploadOrderSql(order,yuy);
				}
				orders = OrderDao.findById(currOrderId);
			} catch (TcpException e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Local rows are replaced only when the reload returned something, and currOrderId is
			// taken from those rows.
			if (orders.size()>0) {
				mOrders.clear();
				mOrders.addAll(orders);
				currOrderId = mOrders.get(0).getOrdnumid();
				if (menuxList.size()>0) {
					setExtra();
				}
			}

			showingQues = false;
			ll_drink.setVisibility(View.GONE);
			ll_sign.setVisibility(View.VISIBLE);

			setView();
			initForListView();
			updatePrice();

			jisuanTip("0");


			// Dismiss is guarded so a failure there cannot stop the sound step below.
			try {
				loadDialog.dismiss();
			} catch (Exception ignored) {
			}

			if (playsound && allKitchen){
				// yuy picks the English clip, otherwise the Chinese one.
				if (yuy) {
					DiApplication.getInstance(getLifecycleActivity()).playSoundByIndex(R.raw.insert_card_en);
				}else{
					DiApplication.getInstance(getLifecycleActivity()).playSoundByIndex(R.raw.insert_card_ch);
				}
			}

		}

	}

	private class DiscountTask extends AsyncTask<String, String, Boolean> {
		private LoadDialog loadDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(getLifecycleActivity());
			loadDialog.show();
		}
		@Override
		protected Boolean doInBackground(final String... params) {

			try {
				// Applies the discount from params[0] and params[1], then reloads the rows so the
				// totals include it.
				OrderDao.orderDiscount(currOrderId,params[0],params[1]);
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
			concessions.setVisibility(View.GONE);
			initForListView();
			updatePrice();
			jisuanTip("0");
			restTipButtonBackground();
		}
	}

	/**
	 * Records a cash tip for the order as an invoice and a payment, then marks the table paid.
	 */
	class PayCashTask extends AsyncTask<String, Void, Boolean> {
		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(getLifecycleActivity());
			loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(final String... params) {
			try {
				// Ids containing "X" are converted to a real order id first, so the invoice and
				// payment both use the converted id.
				if (currOrderId.contains("X")){
					currOrderId = DbService.setTmpToRealOrderId(currOrderId);
				}
				double tips = 0;
				// Tip is 20% of allprice when tipsWithTax is "1", otherwise 20% of
				// totalPriceNoTax, e.g. 50.00 gives 10.0.
				if (tipsWithTax.equals("1")){
					tips = StringUtils.txtToNum(allprice)*20.0/100.0;
				} else {
					tips = StringUtils.txtToNum(totalPriceNoTax)*20.0/100.0;
				}

				double taxrate = Double.parseDouble(Information.getInstance().getTaxrate());
				// Tax is rounded by DiSettings.AmountRoundType and then formatted to two decimals.
				OrderDao.setaddorderinvoice73(currOrderId,""+tips,""+tips,DiApplication.getLogin().userid,""+taxrate,""+totalPriceNoTax,""+StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+taxPrice,DiSettings.AmountRoundType))),"0","1");


				Payment payment = new Payment();
				payment.setOrdnumid(currOrderId);
				payment.setPayby("CASH");
				payment.setPayment(""+tips);
				payment.setJobdate(Information.getInstance(). getJobfrom());
				payment.setTender( StringUtils.formatv("#0.00", tips));
				payment.setCheckamt(""+tips);
				OrderDao.addPaymentSql(payment);

				String tableNo = mOrders.get(0).getTab_no();
				// Table "XX" gets no status change.
				if (tableNo.equals("XX")){

				} else {
					DbService.setTableStatus(tableNo, "PAID", "1");
				}


			} catch (Exception e) {
				e.printStackTrace();
			}
			// Any error is only logged. onPostExecute still reports success and closes the dialog.
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			loadDialog.dismiss();
			ToastUtils.showSuccess(getLifecycleActivity(), R.string.operate_successful);
			Bundle bundle = new Bundle();
			bundle.putInt("act", 73);
			bundle.putBoolean("notip",notip);
			((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(90,bundle);
			dismiss();
		}
	}

	class VoidTask extends AsyncTask<String, Void, Boolean> {
		private LoadDialog loadDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(getLifecycleActivity());
			loadDialog.show();
		}
		@Override
		protected Boolean doInBackground(final String... params) {
			try {
				OrderDao.deleteOrderByOrdnumid3(currOrderId);
				OrderDao.deleteBillByInfo(currOrderId,"","VOID", DiApplication.getLogin().userid, DiApplication.getLogin().username);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Errors from either delete are only logged, and the dialog still closes with a
			// success toast.
			return null;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			ToastUtils.showSuccess(getLifecycleActivity(), R.string.operate_successful);
			loadDialog.dismiss();
			Bundle bundle = new Bundle();
			bundle.putInt("act", 73);
			bundle.putBoolean("notip",notip);
			((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(90,bundle);
			dismiss();
		}
	}

	class TextPrintBitMapTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(final Void... params) {

			// Prints only when guest USB printing is on and a signature bitmap exists.
			if (DiSettings.guest_usb_print && baseBitmap != null) {

				HsUsbPrintDriver hsPrintDriver = HsUsbPrintDriver.getInstance();
				hsPrintDriver.setCharsetName("BIG5");
				String signString = "";
				try {
					signString = PrinterUtils.draw2PxPoint(PrinterUtils.compressPic(baseBitmap));
				} catch (Exception e) {
					e.printStackTrace();
				}

				// If the bitmap could not be converted, a 40-character underscore line is printed
				// for a handwritten signature instead.
				hsPrintDriver.USB_Write( PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Signature:", "L", 40, 1, false) + PrinterUtils.setPrinterLF() +
						StringUtils.iif(StringUtils.isEmpty(signString),
								(PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0) + StringUtils.getLineStr("_", 40))
								,( signString + PrinterUtils.setPrinterLF() )) +
						PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF() +
						StringUtils.printFormatStr("I AGREE TO COMPLY WITH", "C", 40, 1, false) + PrinterUtils.setPrinterLF() +
						StringUtils.printFormatStr("THE CARDHOLDER AGREEMENT", "C", 40, 1, false) + PrinterUtils.setPrinterLF() +
								PrinterUtils.setPrinterLF() +
						PrinterUtils.setPrinterLF() + PrinterUtils.CutPage(""));
			}
			return null;
		}
	}
 }
