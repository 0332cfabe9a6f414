package cn.braretra.client.waitab10anvs;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Customer;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.ProgressValue;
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
import java.util.UUID;

public class WaiterOrderActivity extends BaseFragmentActivity implements
		View.OnClickListener, ProgressDialogFragment.OnSetListener,
		SelfAbsoluteLayout.Recognize, AdapterView.OnItemClickListener,
		SelfAbsoluteLayout.DoOnclick {
	/**
	 * Static, so one list is shared by every instance of this activity.
	 */
	private static List<String> list = new ArrayList<String>();
	private TextView tv_cancel;
	private ImageView iv_cb;
	private MyOrderAdapter myOrderAdapter;
	private String crid = "";
	private String model;
	private String guestNum = "1";
	private List<Order> mOrders = new ArrayList<Order>();
	private String currOrderId = "";
	private String tableNo = "";
	private String floorNum = "";
	private String customTip = "";
	String ttl = "";
	private String tStatus;
	private int cStatus = 1;
	private String cr_tel = "";
	private String cr_name = "";
	private String cr_address = "";
	private String cr_memo = "";

	@SuppressLint("StaticFieldLeak")
	class GiveBillTask2 extends AsyncTask<Void, Void, Boolean> {

		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.loadDialog = new LoadDialog(WaiterOrderActivity.this);
			this.loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			// superOrders refers to the same list as mOrders, so sort IDs and customer data set
			// below also show in the lines passed to the receipt.
			List<Order> superOrders = mOrders;
			// An order ID is resolved first: the table's current one, or a new one if none comes
			// back. Only failing to get a new ID aborts the task with false.
			if (StringUtils.isEmpty(currOrderId)) {
				try {
					currOrderId = DbService.getTableCurrOrderID2(tableNo);
				} catch (Exception e) {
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

			if (model.equals("TOGO")) {
				// The first 13 UUID characters are 8 hex digits, a dash and 4 hex digits.
				// Splitting on the dash and joining gives a 12-character crid. It is used if
				// addCustomer2 fails; otherwise the returned ID replaces it.
				String[] strs = UUID.randomUUID().toString().trim()
						.substring(0, 13).split("-");
				crid = strs[0] + strs[1];
			}
			String crtel = cr_tel;
			Customer customer = new Customer();
			customer.setIdnumber(crid);
			customer.setPhone(crtel);
			customer.setDriver1(crtel);
			customer.setShipname(cr_name);
			customer.setShipto(cr_address);
			customer.setAddr_stname(cr_address);
			customer.setMarktxt(cr_memo);
			Bill bill = new Bill();
			bill.setCrtel(customer.getPhone());
			bill.setCrname(customer.getShipname());
			bill.setCraddress(customer.getShipto());
			bill.setMemoeng(customer.getMarktxt());
			if (model.equals("TOGO")) {
				try {
					crid = OrderDao.addCustomer2(bill);
				} catch (TcpException e2) {

					e2.printStackTrace();
				}
			}
			try {
				int maxId = 0;
				for (Order currOrder : mOrders) {
					if (currOrder.getAutoid() != null
							&& !currOrder.getAutoid().equals("")
							&& currOrder.getSortID() > maxId) {
						maxId = currOrder.getSortID();
					}
				}

				for (Order tmp : superOrders)
					if (!tmp.getMenuguid().equals("hzc406491253")
							&& (tmp.getAutoid() == null || tmp.getAutoid()
							.equals(""))) {
						maxId += 100;
						tmp.setSortID(maxId);
						if (model.equals("TOGO")) {
							tmp.setCrid(crid);
							tmp.setTel(crtel);
							tmp.setAddr_address(cr_address);
							tmp.setCustomer(customer);
						}
						try {
							OrderDao.addOrderSql(tmp);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				// The temporary order ID is swapped for a real one before firing. If that fails,
				// the temporary ID is kept and used for firing and printing.
				try {
					currOrderId = DbService.setTmpToRealOrderId(currOrderId);
				} catch (TcpException e1) {
					e1.printStackTrace();
				}
				if (model.equals("TOGO")) {
					updateLocalCustomerInfo(customer);
				}
				DbService.fireOrderData(tableNo, currOrderId, "");
				if (model.equals("DINE_IN")) {
					TableDao.updateTable(floorNum, tableNo);
					TableDao.updateTableStatusAndIsPrinted(tableNo, "GETCHECK",
							"1");
				}

				HsUsbPrintDriver usbPrinter = null;

				// The charset is set on the shared USB driver before the receipt is written to it.
				if (DiSettings.guest_usb_print) {
					usbPrinter = HsUsbPrintDriver.getInstance();
					usbPrinter.setCharsetName("BIG5");
				}

				SetPrintDataUtils utilSetDate = new SetPrintDataUtils(
						getApplicationContext());
				String[] sendData = new SetPrintData(getApplicationContext())
						.PrintOrderDataPayCashier2(
								SetPrintDataUtils.PrinterSelect.netprinter,
								currOrderId, tableNo, 1, "CHARGE",
								StringUtils.txtToNum(ttl), 0.0, mOrders,
								guestNum, customTip, cr_tel);
				// The argument is true for every model except TOGO.
				String thankinfo = SetPrintData
						.getThankInfo(!model.equals("TOGO")) + "\n\n";
				String cutstr = PrinterUtils.CutPage("");
				String recepit = sendData[0] + sendData[1] + thankinfo + cutstr;
				if (DiSettings.guest_usb_print) {
					usbPrinter.USB_Write(recepit);

				}
				if (DiSettings.getBoolean("select_printer")) {
					try {
						DbService.printTableCheck2(currOrderId, tableNo);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The receipt goes to the network printer only when neither USB printing nor
				// select_printer handled it.
				if (!DiSettings.guest_usb_print
						&& !DiSettings.getBoolean("select_printer"))
					utilSetDate.SendNetPrintReceiptData(recepit, "R", true);
				if (!DiSettings.kitchen.equals("off")) {
					printKitchen();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Once an order ID exists this returns true. Exceptions inside the block are only
			// printed, so the activity still finishes.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			this.loadDialog.dismiss();
			if (result) {
				WaiterOrderActivity.this.finish();
			} else {
				ToastUtils.showFailure(getApplicationContext(),
						R.string.msg_network_err_please_try_again);
			}
		}
	}

	@SuppressLint("StaticFieldLeak")
	private class FirePartOrderTask2 extends
			AsyncTask<Void, ProgressValue, Boolean> {

		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.loadDialog = new LoadDialog(WaiterOrderActivity.this);
			this.loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			if (StringUtils.isEmpty(currOrderId)) {
				try {
					currOrderId = DbService.getTableCurrOrderID2(tableNo);
				} catch (Exception e) {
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

			int maxId = 0;
			for (Order currOrder : mOrders) {
				if (currOrder.getAutoid() != null
						&& !currOrder.getAutoid().equals("")
						&& currOrder.getSortID() > maxId) {
					maxId = currOrder.getSortID();
				}
			}

			int size = 0;
			List<String> fireIds = new ArrayList<String>();
			for (Order tmp : mOrders) {
				if (tmp.isChecked() && !tmp.isFired()) {
					// Here only a null autoid counts as unsaved, unlike the other tasks, which
					// also treat an empty autoid that way.
					if (tmp.getAutoid() == null) {
						maxId += 100;
						tmp.setSortID(maxId);
						try {
							OrderDao.addOrderSql(tmp);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					size += 1;
					fireIds.add(tmp.getGuid());
				}
			}

			try {
				if (size != 0) {
					// The array is sized to the number of IDs, so toArray fills it in place.
					String[] orderIdArray = new String[size];
					DbService.firePartOrderData(tableNo, currOrderId,
							fireIds.toArray(orderIdArray));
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
			super.onPostExecute(result);
			this.loadDialog.dismiss();
			// This runs whatever the result, so checked lines show as fired even when firing
			// failed.
			for (Order tmp : mOrders) {
				if (tmp.isChecked() && !tmp.isFired()) {
					tmp.setFired(true);
				}
			}
			// Resets the select-all state, its checkbox icon and its label to the first state.
			cStatus = 1;
			iv_cb.setImageResource(R.drawable.checkbox_gou0);
			tv_cancel.setText(R.string.cancelall);
			UPdateList();
		}
	}

	private class FireOrderTask extends
			AsyncTask<List<Order>, ProgressValue, Boolean> {

		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.loadDialog = new LoadDialog(WaiterOrderActivity.this);
			this.loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(List<Order>... params) {
			List<Order> orders = params[0];

			if (StringUtils.isEmpty(currOrderId)) {
				try {
					currOrderId = DbService.getTableCurrOrderID2(tableNo);
				} catch (Exception e) {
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
				int maxId = 0;
				for (Order currOrder : mOrders) {
					if (currOrder.getAutoid() != null
							&& !currOrder.getAutoid().equals("")
							&& currOrder.getSortID() > maxId) {
						maxId = currOrder.getSortID();
					}
				}
				for (Order order : orders) {
					if (!order.getMenuguid().equals("hzc406491253")
							&& (order.getAutoid() == null || order.getAutoid()
									.equals(""))) {
						maxId += 100;
						order.setSortID(maxId);
						try {
							OrderDao.addOrderSql(order);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// Only take-out and to-go orders swap the temporary ID before firing here.
				if (model.equals("TAKE_OUT") || model.equals("TOGO")) {
					try {
						currOrderId = DbService.setTmpToRealOrderId(currOrderId);
					} catch (TcpException e1) {
						e1.printStackTrace();
					}
				}
				DbService.fireOrderData(tableNo, currOrderId, "");
				if (model.equals("DINE_IN")) {
					TableDao.updateTable(floorNum, tableNo);
				}

				if (!DiSettings.kitchen.equals("off")) {
					printKitchen();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			this.loadDialog.dismiss();
			if (result) {
				WaiterOrderActivity.this.updateAfterFireAll();
			} else {
				ToastUtils.showFailure(getApplicationContext(),
						R.string.msg_network_err_please_try_again);
			}
		}
	}

	@SuppressLint("StaticFieldLeak")
	class CancelOrdersTask extends AsyncTask<Void, Void, Boolean> {

		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.loadDialog = new LoadDialog(WaiterOrderActivity.this);
			this.loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {

			// With cStatus 2 or 3 only checked, unfired lines are cancelled. Otherwise every
			// unfired line is. Fired lines and the "hzc406491253" line always stay.
			if (cStatus == 2 || cStatus == 3) {
				for (int i = 0; i < mOrders.size(); i++) {
					Order tmp = mOrders.get(i);
					if (tmp.isChecked() && !tmp.isFired()) {
						if (!tmp.getMenuguid().equals("hzc406491253")) {
							// Lines already saved (non-empty autoid) are zeroed in quantity and
							// price through DbService. Unsaved lines are only dropped from the
							// list.
							if (tmp.getAutoid() != null
									&& !tmp.getAutoid().equals("")) {
								try {
									DbService.setUpdateMenuQtyAndPrice(
											tmp.getGuid(),
											tmp.getMenuguid(),
											tmp.getId(), 0.0, 0.0);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							mOrders.remove(tmp);
							// Removing at index i shifts every later line down by one, so i is
							// stepped back to visit the line that moved into slot i. With lines A,
							// B, C and B removed at i=1, C moves to 1 and i-- makes the loop check
							// index 1 again.
							i--;
						}
					}
				}
			} else {
				for (int i = 0; i < mOrders.size(); i++) {
					Order tmp = mOrders.get(i);
					if (!tmp.isFired()) {
						if (!tmp.getMenuguid().equals("hzc406491253")) {
							if (tmp.getAutoid() != null
									&& !tmp.getAutoid().equals("")) {
								try {
									DbService.setUpdateMenuQtyAndPrice(
											tmp.getGuid(),
											tmp.getMenuguid(),
											tmp.getId(), 0.0, 0.0);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							mOrders.remove(tmp);
							i--;
						}
					}
				}
			}

			// && binds tighter than ||, so this reads: no lines left, or exactly one line left and
			// that line has menuguid "hzc406491253". Only then is a dine-in table with a non-empty
			// status cleared.
			if (mOrders.size() == 0
					|| mOrders.size() == 1
					&& mOrders.get(0).getMenuguid().equals("hzc406491253")) {
				if (model.equals("DINE_IN") && !tStatus.equals("")) {
					try {
						TableDao.updateTableStatus(tableNo, "");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			this.loadDialog.dismiss();
			// A lone "hzc406491253" line is dropped from the list so the view shows it empty.
			if (mOrders.size() == 1
					&& mOrders.get(0).getMenuguid().equals("hzc406491253")) {
				mOrders.clear();
			}
			myOrderAdapter.notifyDataSetChanged();
			UPdateList();
		}
	}

	private class FireOrderAndExit extends
			AsyncTask<List<Order>, ProgressValue, Boolean> {

		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.loadDialog = new LoadDialog(WaiterOrderActivity.this);
			this.loadDialog.setText("Transferring data...");
			this.loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(List<Order>... params) {
			List<Order> orders = params[0];

			if (StringUtils.isEmpty(currOrderId)) {
				try {
					currOrderId = DbService.getTableCurrOrderID2(tableNo);
				} catch (Exception e) {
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
				int maxId = 0;
				for (Order currOrder : mOrders) {
					if (currOrder.getAutoid() != null
							&& !currOrder.getAutoid().equals("")
							&& currOrder.getSortID() > maxId) {
						maxId = currOrder.getSortID();
					}
				}
				for (Order order : orders) {
					if (!order.getMenuguid().equals("hzc406491253")
							&& (order.getAutoid() == null || order.getAutoid()
									.equals(""))) {
						maxId += 100;
						order.setSortID(maxId);
						try {
							OrderDao.addOrderSql(order);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				DbService.fireOrderData(tableNo, currOrderId, "");
				TableDao.updateTable(floorNum, tableNo);
			} catch (Exception e) {
				e.printStackTrace();
				// Unlike the other fire tasks, any exception returns false, which keeps the
				// activity open without a message.
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			this.loadDialog.dismiss();
			if (result) {
				WaiterOrderActivity.this.finish();
			}
		}
	}

	private class UpdateSauceTask extends AsyncTask<Order, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Order... params) {
			Order tmp = params[0];
			List<Sauce> tsauces = tmp.getSauces();
			String title = "";
			// Only the first sauce is stored. An empty title is sent when the line has no sauces.
			if (tsauces != null && tsauces.size() > 0) {
				title = StringUtils.ifNull(tsauces.get(0).getSauceen(), "");
			}
			try {
				OrderDao.updateSause(title, tmp.getGuid());
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				// The list is reloaded only after the server accepted the change.
				new FindOrderListDataTask().execute("");
			}
		}
	}

	private class UpdateSauceTask2 extends AsyncTask<Order, Void, Boolean> {

		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.loadDialog = new LoadDialog(WaiterOrderActivity.this);
			this.loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(Order... params) {
			Order tmp = params[0];

			double price = tmp.getPrice();
			double allprice = tmp.getAllprice();
			double saucePrice = tmp.getSaucePrice();
			List<Sauce> tsauces = tmp.getSauces();
			String aben = "";
			String achi = "";
			if (tsauces != null && tsauces.size() > 0) {
				aben = StringUtils.ifNull(tsauces.get(0).getSauceen(), "");
				achi = StringUtils.ifNull(tsauces.get(0).getSaucech(), "");
			}
			try {
				OrderDao.updateSause2(achi, aben, tmp.getGuid(), price,
						allprice, saucePrice);
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			this.loadDialog.dismiss();
		}
	}
}
