package cn.braretra.client.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.business.SitemlistOptnBusiness;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.MobyPaymentResponse;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Payment;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.LoadDialog;

import driver.HsUsbPrintDriver;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TipCreditCardDialogFragment6 extends DialogFragment2 implements
		View.OnClickListener {

	private Button concessions;
	private String allprice = "";
	private String totalPriceNoTax = "";
	private String currOrderId = "";
	private Boolean yuy = true;
	private Boolean playsound;
	private List<Order> mOrders = new ArrayList<Order>();;
	private List<Order> mOrders2 = new ArrayList<Order>();
	private String tipsWithTax = "";
	boolean showingQues = true;
	List<Menux> om = new ArrayList<Menux>();
	private LinearLayout ll_drink;
	private LinearLayout ll_sign;
	double taxPrice = 0;
	private Bitmap baseBitmap;
	private String tableNo;
	private byte[] bimtdatas;
	private boolean notip;
	private boolean allPay;
	private boolean allKitchen;
	private MobyPaymentResponse response;
	private  String model_string;

	/**
	 * If either call throws, orders stays empty, and onPostExecute still replaces mOrders with it.
	 */
	private class UpdateComboMenuxTask extends AsyncTask<List<Order>, Void, Boolean> {
		List<Order> orders = new ArrayList<Order>();

		@Override
		protected Boolean doInBackground(List<Order>... params) {
			try {
				OrderDao.UpdateComboMenux(params[0]);
				orders = OrderDao.findById(currOrderId);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			mOrders.clear();
			mOrders.addAll(orders);
			initForListView();
			updatePrice();
			jisuanTip(ttl3);
		}
	}

	/**
	 * Adapter over mOrders. Each row gets a reduce button that lowers the quantity through one of
	 * the update tasks.
	 */
	class OrdersAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mOrders.size();
		}

		@Override
		public Object getItem(int pos) {
			return mOrders.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getLifecycleActivity())
						.inflate(R.layout.order_item, null);
				holder = new Holder();
				holder.ll_main = (LinearLayout) convertView
						.findViewById(R.id.ll_main);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.num = (TextView) convertView.findViewById(R.id.num);
				holder.reduce = (ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			Order order = mOrders.get(pos);
			// The match is case-insensitive; these rows keep their place in the list but take no
			// space.
			if (StringUtils.ifNull(order.getDesen(), "").toLowerCase()
					.contains("upgrade drink")) {
				holder.ll_main.setVisibility(View.GONE);
			} else {
				holder.ll_main.setVisibility(View.VISIBLE);
			}

			String num = StringUtils.formatv("#0.##", order.getQty());

			holder.num.setText(num);
			double allprice = order.getAllprice();
			// When allprice is 0, the line total falls back to qty × price, e.g. 2 × 3.5 shows
			// "7.00".
			String totalPrice = order.getAllprice() == 0 ? StringUtils.formatv(
					"#0.00",
					StringUtils.txtToNum(NubmerUtils.mul(order.getQty(),
							order.getPrice()) + "")) : StringUtils.formatv(
					"#0.00", allprice);

			// yuy puts English first, and each language falls back to the other when its own is
			// null.
			String name = yuy ? StringUtils.ifNull(order.getDesen(),order.getDesch())
			: StringUtils.ifNull(order.getDesch(),order.getDesen());
			name = name.replaceAll(",", ", ");
			holder.price.setText(totalPrice);
			holder.name.setText(name);

			try {
			
				// The reduce button is hidden for fired rows, rows priced at zero or less, child
				// rows (non-blank fatherguid different from guid) and the card processing fee row.
				// If any getter throws, such as on a null menuguid or boxeng, the catch below also
				// hides it.
				if (order.isFired()
						|| order.getPrice() <= 0
						|| (order.getFatherguid() != null
								&& order.getGuid() != null
								&& !order.getFatherguid().trim().equals("") && !order
								.getFatherguid().equals(order.getGuid()))
						|| order.getMenuguid().equals("Credit card processing fee")) {
					holder.reduce.setVisibility(View.INVISIBLE);
				} else {
					if(order.getBoxeng().contains("Gp:")){
						String stemp = order.getBoxeng().substring(order.getBoxeng().indexOf("Gp:")+3).trim();
						if(stemp.contains("$")){
							
						}
					}
					// ",,,Auto" rows can only be reduced while more than one is shown. num comes
					// from "#0.##", so 1.0 prints as "1".
					if (order.getBoxeng().contains(",,,Auto")) {
				
						if (num.equals("1") || num.equals("0")) {
							holder.reduce.setVisibility(View.INVISIBLE);
						} else {
							holder.reduce.setVisibility(View.VISIBLE);
						}
					}else{
						holder.reduce.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
				holder.reduce.setVisibility(View.INVISIBLE);
			}
			holder.reduce.setTag(order);
			holder.reduce.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;

					final Order order = (Order) v.getTag();
					double qty = NubmerUtils.sub(order.getQty(), 1);
					// A combo ("Gp") row that carries a sauce price is removed outright (qty 0)
					// instead of losing one unit.
					if(order.getBoxeng().indexOf("Gp")!=-1 && order.getSaucePrice()>0){
						qty = 0;
					}
					if (order.getBoxeng().indexOf("Gp:") != -1) {
						// 组合菜式，减数量
						double oldqty = order.getQty();
						List<Order> orders = new ArrayList<Order>();
						order.setQty(qty);
						orders.add(order);
						for (int i = 0; i < mOrders.size(); i++) {
							Order o = mOrders.get(i);
							// Child rows are scaled by the same ratio as the parent. With parent 2
							// and child 4, per is 2; reducing the parent to 1 sets the child to 2.
							double per = o.getQty() / oldqty;
							if (o.getFatherguid().equals(order.getGuid())
									&& !o.getFatherguid().equals(o.getGuid())) {
								// 附属品
								o.setQty(per * qty);
								orders.add(o);

							}
						}
						new UpdateComboMenuxTask().execute(orders);

					} else {
						// 普通菜式减数量
						order.setUpdateQty((int) (order.getQty() - 1));
						order.getUpdateQty();
						new UpdateMenuTask().execute(order);

					}

				}
			});
			// A barcode always hides the button, whatever was decided above.
			if (!StringUtils.isEmpty(order.getBarcode())) {
				holder.reduce.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		class Holder {
			TextView price;
			TextView num;
			TextView name;
			ImageView reduce;
			LinearLayout ll_main;
		}

	}

	class AddOrderTask extends AsyncTask<String, Void, Boolean> {

		private LoadDialog loadDialog;
		List<Menux> menuxList;
		List<Order> orders = new ArrayList<Order>();
		int sortid = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(getLifecycleActivity());
			// The load dialog is shown only when there are items to add; dismissal is wrapped
			// because it may never have been shown.
			if (om.size() > 0) {
				loadDialog.show();
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {
			menuxList = om;
			// sortid stays 0 when mOrders is empty or every row is a discount. Otherwise it starts
			// from the last row's SortID.
			for (int i = mOrders.size() - 1; i >= 0; i--) {
				if (mOrders.get(i).getMenuguid() == null
						|| !mOrders.get(i).getMenuguid().equals("discount")) {
					sortid = mOrders.get(mOrders.size() - 1).getSortID();
					break;
				}
			}
			try {
				for (Menux menux : menuxList) {
					List<Map<String, Object>> opValue = null;
					if (menux.getOpValue() != null) {
						opValue = menux.getOpValue();
					} else {
						SitemlistOptnBusiness sb = new SitemlistOptnBusiness(getLifecycleActivity());
						opValue = sb.getData(menux);
						menux.setOpValue(opValue);
					}
					if (opValue.size() != 0) {
						try {
							// The option name is appended in both languages, each falling back to
							// the other. Any failure here leaves the names unchanged.
							String ename = StringUtils.ifNull(opValue.get(menux.getCurrentOp())
									.get("ename").toString(), opValue.get(menux.getCurrentOp())
									.get("cname").toString());
							String cname = StringUtils.ifNull(opValue.get(menux.getCurrentOp())
									.get("cname").toString(), opValue.get(menux.getCurrentOp())
									.get("ename").toString());
							menux.setDesch(menux.getDesch() + cname);
							menux.setDesen(menux.getDesen() + ename);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					Order order = null;
					// Only "TAKE_OUT" builds the order in take-out form; every other mode uses the
					// normal form.
					if(model_string.equals("TAKE_OUT")){
					 order = Order.fromMenux(menux,true);
					}else{
					  order = Order.fromMenux(menux,false);}
					order.setQty(menux.getQty());
					order.setGuid(UUID.randomUUID().toString());
					order.setTab_no(tableNo);
					order.setOrdnumid(currOrderId);
					order.setGuestNum(1);
					order.setCrid("000000");
					order.setAllprice(order.getPrice()*order.getQty());
					// Each new item takes the next hundred: from 300 the items get 400, 500 and so
					// on.
					order.setSortID(sortid+=100);
					mOrders2.add(order);
					OrderDao.uploadOrderSql(order,yuy);
				}
				// The list is reloaded from the DAO so mOrders matches the stored order, not the
				// rows built here.
				orders = OrderDao.findById(currOrderId);

			} catch (TcpException e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The list is replaced only when the reload returned rows; currOrderId is then taken
			// from the first row.
			if(orders.size()>0){
			mOrders.clear();
			mOrders.addAll(orders);
			currOrderId = mOrders.get(0).getOrdnumid();
			if (menuxList.size() > 0) {
				setExtra();
			}
			}
			showingQues=false;
			ll_drink.setVisibility(View.GONE);
			ll_sign.setVisibility(View.VISIBLE);
			setView();
			initForListView();
			updatePrice();
			jisuanTip("0");
			try {
				loadDialog.dismiss();
			} catch (Exception e) {

			}
			if(playsound){
			// The insert-card prompt plays only when playsound and allKitchen are both set, in
			// English or Chinese by yuy.
			if (allKitchen) {
				if (yuy)
					// 音乐
					DiApplication.getInstance(getLifecycleActivity())
							.playSoundByIndex(R.raw.insert_card_en);
				else
					DiApplication.getInstance(getLifecycleActivity())
							.playSoundByIndex(R.raw.insert_card_ch);

			}}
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
		protected Boolean doInBackground(String... params) {

			try {
				// The caller must pass two strings; both are forwarded to orderDiscount.
				OrderDao.orderDiscount(currOrderId, params[0], params[1]);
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

	class VoidTask extends AsyncTask<String, Void, Boolean> {

		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(getLifecycleActivity());
			loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// Exceptions are only logged. onPostExecute always runs and reports success.
			try {
				OrderDao.deleteOrderByOrdnumid3(currOrderId);
				OrderDao.deleteBillByInfo(currOrderId, "", "VOID",
						DiApplication.getLogin().userid,
						DiApplication.getLogin().username);

			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result is always null, so onPostExecute cannot tell success from failure.
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			ToastUtils.showSuccess(getLifecycleActivity(),
					R.string.operate_successful);
			loadDialog.dismiss();
			Bundle bundle = new Bundle();
			bundle.putInt("act", 73);
			bundle.putBoolean("notip", notip);
			bundle.putBoolean("allpay", allPay);
			bundle.putByteArray("bitmap", bimtdatas);
			if(response!=null)
				bundle.putSerializable("response", response);
			((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(89,
					bundle);
			dismiss();

		}
	}

	class PayCashTask extends AsyncTask<String, Void, Boolean> {

		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(getLifecycleActivity());
			loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			String tips = "0";
			try {
				// An order id containing "X" is replaced by the real id before the invoice and
				// payment rows are written, so both use the same id.
				if (currOrderId.contains("X")) {
					currOrderId = DbService.setTmpToRealOrderId(currOrderId);
				}
				// The tip is 20% of the total with tax when tipsWithTax is "1", otherwise 20% of
				// the pre-tax total. With 50.00 it is 10.0; tips keeps that raw form, while tender
				// is formatted as "10.00".
				double s = (tipsWithTax.equals("1") ? (StringUtils
								.txtToNum(allprice)) : (StringUtils
								.txtToNum(totalPriceNoTax))) * 20.0 / 100.0;
				double taxRate = Double.parseDouble(Information.getInstance()
						.getTaxrate());
				tips = s + "";
				OrderDao
						.setaddorderinvoice73(currOrderId, tips, tips, DiApplication.getLogin().userid,
								taxRate + "",
								totalPriceNoTax + "",
								StringUtils.formatv(
								"#0.00", StringUtils.txtToNum(StringUtils.roundingOff(taxPrice + "",
								DiSettings.AmountRoundType))) + "", "0", "1");
				Payment payment = new Payment();
				payment.setOrdnumid(currOrderId);
				payment.setPayby("CASH");
				payment.setPayment(tips);
				payment.setJobdate(Information.getInstance().getJobfrom());
				payment.setTender(StringUtils.formatv("#0.00", s));
				payment.setCheckamt(tips);
				OrderDao.addPaymentSql(payment);
				String table = mOrders.get(0).getTab_no();

				// A table number of "XX" is never marked PAID.
				if (!table.equals("XX")) {
					DbService.setTableStatus(table, "PAID", "1");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			loadDialog.dismiss();
			ToastUtils.showSuccess(getLifecycleActivity(),
					R.string.operate_successful);
			Bundle bundle = new Bundle();
			bundle.putInt("act", 73);
			bundle.putBoolean("notip", notip);
			bundle.putBoolean("allpay", allPay);
			bundle.putByteArray("bitmap", bimtdatas);
			if(response!=null)
				bundle.putSerializable("response", response);
			((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(89,
					bundle);
			dismiss();
		}
	}

	class TextPrintBitMapTask extends
			AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			// Printing needs both the USB print setting and a captured signature bitmap.
			if (DiSettings.guest_usb_print&&baseBitmap!=null) {
				HsUsbPrintDriver driver = HsUsbPrintDriver.getInstance();
				driver.setCharsetName("BIG5");
				String tdimg = "";
				try {
					tdimg = PrinterUtils.draw2PxPoint(PrinterUtils.compressPic(baseBitmap));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Lines are laid out for 40 columns. If the signature image cannot be converted, a
				// 40-character underline is printed in its place.
				driver.USB_Write(PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr("Signature:", "L", 40, 1, false)
						+ PrinterUtils.setPrinterLF()
						+ (StringUtils.isEmpty(tdimg) ? (PrinterUtils
								.setPrinterLF() + PrinterUtils.setWFont(0) + StringUtils
								.getLineStr("_", 40)) : (tdimg + PrinterUtils.setPrinterLF()))
						+ PrinterUtils.setWFont(0)
						+ PrinterUtils.setPrinterLF()
						+ StringUtils.printFormatStr("I AGREE TO COMPLY WITH","C", 40, 1, false)
						+ PrinterUtils.setPrinterLF()
						+ StringUtils.printFormatStr("THE CARDHOLDER AGREEMENT","C", 40, 1, false)
						+ PrinterUtils.setPrinterLF()
						+ PrinterUtils.setPrinterLF()
						+ PrinterUtils.setPrinterLF()
						+ PrinterUtils.CutPage(""));
			}
			return null;
		}
	}

}
