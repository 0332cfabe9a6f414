package cn.braretra.client.activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Payment;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.SetPrintData;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.SetZRCardPrint;
import cn.braretra.util.StringUtils;
import cn.braretra.view.LoadDialog;
import cn.braretra.view.MyRecyclerView;
import cn.braretra.view.TipDialog;
import com.pax.poslink.PaymentResponse;
import com.pax.poslink.ProgressDialogFragment;

import driver.HsUsbPrintDriver;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuestSelfOfflineActivity extends BaseFragmentActivity
		implements View.OnClickListener, ProgressDialogFragment.OnSetListener {

	private MyRecyclerView re;
	private RecyclerView menuRecyclerView;

	private String guestNum = "1";

	private List<Order> mOrders = new ArrayList<Order>();
	private List<Order> mOrders2 = new ArrayList<Order>();
	private String currOrderId = "";
	private String tableNo = "";
	private boolean yuy = true;
	private double totalPriceContainsTax = 0;
	private int mNoTouchTime = 0;
	private String customTip = "";
	String ttl = "";
	private String model;


	public interface onRecyclerViewItemClickListener {
		void onItemClick(View view, int paramInt);
	}

	public class ComboAdapter extends RecyclerView.Adapter<ComboAdapter.MyViewHolder> {
		private String[] selectNum;
		private onRecyclerViewItemClickListener itemClickListener = null;
		private int itemWith;
		private Map<Integer, List<Menux>> mData;
		private RecyclerView recyclerView;
		private Menux m;
		private Map<Integer, List<Menux>> selectMap = new HashMap();

		class MyViewHolder extends RecyclerView.ViewHolder {
			TextView dishName;
			TextView tip;
			LinearLayout baseLayout;
			ListView listView;
			RecyclerView recyclerView;

			public MyViewHolder(View view) {
				super(view);
				tip = (TextView) view.findViewById(R.id.tip);
				dishName = (TextView) view.findViewById(R.id.dishName);
				baseLayout = (LinearLayout) view.findViewById(R.id.baseLayout);
				listView = (ListView) view.findViewById(R.id.listView);
				recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
			}
		}

		public void setOnItemClickListener(onRecyclerViewItemClickListener listener) {
			this.itemClickListener = listener;
		}

		public ComboAdapter(Menux currentMenu, Map<Integer, List<Menux>> mData, String[] selectNum,
	                        RecyclerView recyclerView) {
			this.mData = mData;
			this.m = currentMenu;
			this.recyclerView = recyclerView;
			this.selectNum = selectNum;

			// one selection list per group, plus a last one holding the menu itself
			for(int i = 0; i < (this.mData.size() + 1); i++) {
				List<Menux> tempList = new ArrayList();
				// Keys 0..size-1 start as empty selection lists and the extra key size holds the
				// current menu. For example, 3 groups give keys 0–3, with the menu under key 3.
				if(i == this.mData.size()) {
					tempList.add(this.m);
				}

				selectMap.put(i, tempList);

			}

		}

		@Override
		public ComboAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			int tempWidth = (int) ((double)menuRecyclerView.getWidth() * 0.55D);
			// The item is 55% of the menu list's width plus that width's remainder by 6. For
			// example, a 1000 px list gives 550, and 550 % 6 = 4, so the item is 554 px wide.
			this.itemWith = tempWidth + tempWidth % 6;
			View view = LayoutInflater.from(GuestSelfOfflineActivity.this)
					.inflate(R.layout.combo_item, parent, false);
			view.getLayoutParams().width = itemWith;
			// -1 is ViewGroup.LayoutParams.MATCH_PARENT, so each item fills the parent's height.
			view.getLayoutParams().height = -1;
			return new ComboAdapter.MyViewHolder(view);

		}

	}


	class MyTouchListener implements View.OnTouchListener {
		float startX;
		float startY;
		float distanceX;
		int orientation = 0;
		int nowItem = 0;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			switch (action) {
				case MotionEvent.ACTION_DOWN:
					// The item is captured at press time, so the release step is taken relative to
					// where the gesture began, not where it ends.
					nowItem = getDistance(re);
					startX = event.getX();
					startY = event.getY();
					break;

				case MotionEvent.ACTION_MOVE:
					// 当手指button按下并且移动的时候会不断的捕捉

					float moveX = event.getX();
					distanceX = moveX - startX;
					// A drag of exactly ±330 px already counts as a swipe. Anything strictly
					// between the two limits snaps back to the starting item.
					if (distanceX >= 330) {
						orientation = 1;
					} else if (distanceX <= -330) {
						orientation = -1;
					} else if (distanceX > -330 && distanceX < 330) {
						orientation = 0;
					}
					break;
				case MotionEvent.ACTION_UP:
					// 当手指button抬起来的时候会捕捉

					if (orientation == 1) {
						// A rightward drag (positive distance) moves back one item, and a leftward
						// drag moves forward one.
						re.scrollToPosition(nowItem - 1);
					} else if (orientation == -1) {
						re.scrollToPosition(nowItem + 1);
					} else if (orientation == 0) {
						re.scrollToPosition(nowItem);
					}
					// The direction is reset so the next gesture starts with no direction even if
					// it has no move events.
					orientation = 0;
					break;
			}
			// Returning false leaves the events to the view, so its own touch handling still runs.
			return false;

		}



	}



	private class FireAllOrderTask extends AsyncTask<Void, Void, Boolean> {
		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(GuestSelfOfflineActivity.this);
			loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			try {
				HsUsbPrintDriver hsUsbPrintDriver = null;
				// The driver stays null unless USB printing is on, and it is only used inside the
				// same guest_usb_print checks.
				if (DiSettings.guest_usb_print) {
					hsUsbPrintDriver = HsUsbPrintDriver.getInstance();
					hsUsbPrintDriver.setCharsetName("BIG5");
				}

				SetPrintDataUtils sendTask = new SetPrintDataUtils(getApplicationContext());
				// 发送小票打印任务
				SetPrintData setPrintData = new SetPrintData(getApplicationContext());

				String[] takeOutReceipts = setPrintData.PayCashierOffline(SetPrintDataUtils.PrinterSelect.netprinter,
						currOrderId, tableNo,1, "CHARGE",
						StringUtils.txtToNum(ttl), 0, mOrders, false, guestNum, customTip);


				// The printable receipt is the first two parts of the returned array joined
				// together, so that array must hold at least two entries.
				String rec_contain_tax = takeOutReceipts[0] + takeOutReceipts[1];
				String cutPage = PrinterUtils.CutPage("");
				String lastAd = SetPrintData.getThankInfo(true) + "\n\n";
				// The receipt prints only when the setting is on or the model is TAKE_OUT. A null
				// model throws here, and the catch below turns that into false.
				if (DiSettings.guest_print_togo_rec || model.equals("TAKE_OUT")) {
					if (DiSettings.guest_usb_print) {
						hsUsbPrintDriver.USB_Write(rec_contain_tax + lastAd + cutPage);
					} else {
						sendTask.SendNetPrintReceiptData(rec_contain_tax + lastAd + cutPage, "R", true);
					}
				}

				if (!DiSettings.kitchen.equals("off")) {
					printKitchen();

					if(tableNo.equals("XX")){
						if(DiSettings.guest_print_togo_packing_rec){
							// The packing slip is sent half a second after the kitchen print, and
							// only for table "XX" with packing receipts enabled.
							Thread.sleep(500);
							sendTask.printPacking(currOrderId, 0,"", 0, 0,mOrders2,"TOGO", guestNum, false, "1");
						}
					}

				}


			} catch (Exception ex) {
				ex.printStackTrace();
				// onPostExecute does not read the result, so a failure still runs the same dialog
				// flow.
				return false;
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			loadDialog.dismiss();

			// With kitchen printing off, the user confirms a message and the screen closes.
			// Otherwise the no-touch counter is reset and dialog 70 opens in takeout mode.
			if (DiSettings.kitchen.equals("off")) {
				String str;
				if (yuy)
					str = "Submitted successfully!";
				else
					str = "提交成功!";
				TipDialog td = new TipDialog(GuestSelfOfflineActivity.this, getResources().getString(R.string.tip), getResources().getString(R.string.ok));
				td.setTextView(str);
				td.show();
				td.setOk(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						td.dismiss();
						finish();
					}
				});
			} else {
				mNoTouchTime = 0;
				Bundle arg = new Bundle();
				arg.putString("model","takeout");
				showFragmentDialog(70, arg);
			}

		}
	}


	/**
	 * 签购单支付结果
	 */
	private class ChargeDataTask222 extends AsyncTask<PaymentResponse, String, Boolean> {

		@Override
		protected Boolean doInBackground(PaymentResponse... response) {
			String qrcodeStr = "";
			response[0].ApprovedAmount = "1";
			response[0].BogusAccountNum = "1234";
			response[0].RefNum = "1";
			response[0].RequestedAmount = "1";
			response[0].CardType = "1";
			response[0].ResultCode = "1";
			//支付成功工作
			try {
				HsUsbPrintDriver hsUsbPrintDriver = null;
				if (DiSettings.guest_usb_print) {
					hsUsbPrintDriver = HsUsbPrintDriver.getInstance();
					hsUsbPrintDriver.setCharsetName("BIG5");
				}
				SetPrintDataUtils sendTask = new SetPrintDataUtils(getApplicationContext());
				// 刷卡信息
				Payment p = new Payment();
				p.setOrdnumid(currOrderId);
				p.setPayby("ISERV");
				// RequestedAmount is read as cents. For example, "1250" with a tip of "2.00" gives
				// a tender of 12.50 and a payment of 10.50.
				p.setPayment(StringUtils.formatv("#0.00",
						StringUtils.txtToNum(response[0].RequestedAmount) * 0.01 - StringUtils.txtToNum(customTip)));
				// The job date is the first 8 characters of the order id. A shorter id throws, and
				// that exception is not the TcpException caught below.
				p.setJobdate(currOrderId.substring(0,8));
				p.setPaxIp(DiSettings.set_pax_ip);
				p.setTender(StringUtils.formatv("#0.00", StringUtils.txtToNum(response[0].RequestedAmount) * 0.01));
				p.setCheckamt(StringUtils.formatv("#0.00", StringUtils.txtToNum(response[0].RequestedAmount) * 0.01));
				p.setRecord_num(response[0].RefNum);
				p.setTran_seq(response[0].RefNum);
				p.setTip(customTip);

				p.setExpire(response[0].BogusAccountNum);

				// 发送小票打印任务
				SetPrintData setPrintData = new SetPrintData(getApplicationContext());

				boolean isMember = false;
				// Table "XX" is passed to the swipe receipt as the member flag.
				if(tableNo.equals("XX")){
					isMember = true;
				}
				String[] takeOutReceipts = setPrintData.SwipeCardOffline(SetPrintDataUtils.PrinterSelect.netprinter,
						currOrderId, tableNo,1, "CHARGE",
						StringUtils.txtToNum(ttl), 0, mOrders,isMember, guestNum, response[0], customTip);

				String rec_contain_tax = takeOutReceipts[0] + takeOutReceipts[1];


				String cutPage = PrinterUtils.downloadDinfo();
				String lastAd;
				lastAd = PrinterUtils.qrcodeString(GuestSelfOfflineActivity.this, model, currOrderId, ttl);
				// If no QR text is produced, a thank-you line and a plain page cut are used in
				// place of the QR block and downloadDinfo trailer.
				if(lastAd.equals("")){
					lastAd = SetPrintData.getThankInfo(false) + "\n\n\n";
					cutPage = PrinterUtils.CutPage("");
				}

				if (DiSettings.guest_usb_print) {
					hsUsbPrintDriver.USB_Write(rec_contain_tax + lastAd + cutPage);
				} else {
					sendTask.SendNetPrintReceiptData(rec_contain_tax + lastAd + cutPage, "R", true);
				}

				if (DiSettings.whether_print_signature) {
					try {
						// If building the QR string throws, qrcodeStr stays empty for the store
						// copy.
						qrcodeStr = PrinterUtils.qrcodeString(GuestSelfOfflineActivity.this, model, currOrderId, ttl);
					} catch (Exception ex) {
					}

					SetZRCardPrint setZRCardPrint = new SetZRCardPrint(GuestSelfOfflineActivity.this);
					String signatureInfo_customer = setZRCardPrint.SendCardSignature(response[0], tableNo, currOrderId, "HERE", String.valueOf(totalPriceContainsTax), String.valueOf(totalPriceContainsTax),customTip);
					String signatureInfo_store = setZRCardPrint.SendCardSignatureCustomerCopy(response[0], tableNo, currOrderId, "HERE", String.valueOf(totalPriceContainsTax), String.valueOf(totalPriceContainsTax),customTip,qrcodeStr);
					// Both signature copies always go to the network printer. With USB printing
					// on, the store copy is also written to USB.
					sendTask.SendNetPrintReceiptData(signatureInfo_customer, "R", true);
					sendTask.SendNetPrintReceiptData(signatureInfo_store, "R", true);
					if (DiSettings.guest_usb_print) {
						hsUsbPrintDriver.USB_Write(signatureInfo_store);
					}
				}
			} catch (TcpException e) {
				e.printStackTrace();
			}

			// The result is true even after a TcpException, which is only logged.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			remindAfterPay(1);
		}
	}




	private class CashTask extends AsyncTask<String, String, Boolean> {

		@Override
		protected Boolean doInBackground(String... info) {
			//支付成功工作
			try {

				HsUsbPrintDriver hsUsbPrintDriver = null;
				if (DiSettings.guest_usb_print) {
					hsUsbPrintDriver = HsUsbPrintDriver.getInstance();
					hsUsbPrintDriver.setCharsetName("BIG5");
				}

				SetPrintDataUtils sendTask = new SetPrintDataUtils(getApplicationContext());

				// 发送小票打印任务
				SetPrintData setPrintData = new SetPrintData(getApplicationContext());

				String[] takeOutReceipts = setPrintData.PayCashierOffline(SetPrintDataUtils.PrinterSelect.netprinter,
						currOrderId, tableNo,1, "CHARGE",
						StringUtils.txtToNum(ttl), 0, mOrders, true, guestNum, customTip);

				String rec_contain_tax = takeOutReceipts[0] + takeOutReceipts[1];
				String cutPage = PrinterUtils.CutPage("");
				String lastAd = SetPrintData.getThankInfo(true) + "\n\n";
				if (DiSettings.guest_usb_print) {
					// The USB path writes receipt, thank-you and cut as three separate writes,
					// while the network path passes them as separate arguments.
					hsUsbPrintDriver.USB_Write(rec_contain_tax);
					hsUsbPrintDriver.USB_Write(lastAd);
					hsUsbPrintDriver.USB_Write(cutPage);
				} else {
					sendTask.SendNetPrintReceiptData(rec_contain_tax, "R", lastAd, cutPage);
				}

			} catch (TcpException e) {
				e.printStackTrace();
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			remindAfterPay(2);
		}
	}




}
