package cn.braretra.client.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.braretra.client.business.SitemlistOptnBusiness;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.SignatureDao;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Payment;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.UpdateOrder;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.rewrite.TouchView;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.SetPrintData;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.SetZRCardPrint;
import cn.braretra.util.StringUtils;
import cn.braretra.view.MarqueeView;
import com.pax.poslink.PaymentResponse;
import com.pax.poslink.ProgressDialogFragment;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuestSelfHelpChangeActivity extends BaseFragmentActivity
		implements View.OnClickListener, ProgressDialogFragment.OnSetListener {

	private ProgressDialog mProgressDialog;
	String ttl;
	private List<Order> mOrders;
	private Order mOrderToModify;
	private int mGuestNum;
	private String currOrderId;//real orderid
	private String tempOrderId;//temp orderid
	private String tableNo;
	private double totalPriceContainsTax;
	private double totalPriceNoTax;
	private boolean yuy;
	private Boolean drink;
	private int drinkPosition;
	private boolean editSauceByOrder;
	private boolean editOrderQty;
	/**
	 * Index of the highlighted category; every CatxAdapter compares against it.
	 */
	private int mCatxselectPosition;


	private String customTip;
	
	private GalleryAdapter2 galleryAdapter2;
	private ListView list;
	

	private ViewFlipper mCatxFlipper;

	double taxPrice;

	double taxRate;
	

	/**
	 * Posts a completed terminal payment: makes the order id real, prints, stores the invoice and
	 * payment, updates the signature record and prints signature slips. Runs off the UI thread.
	 */
	private class ChargeDataTask extends AsyncTask<PaymentResponse, String, Boolean> {

		@Override
		protected Boolean doInBackground(PaymentResponse... params) {
				try {
					tempOrderId=currOrderId;
					// Saves the temporary id before swapping in the real one; the signature update
					// below needs both to re-key the signed record.
					currOrderId =DbService.setTmpToRealOrderId(currOrderId);
						SetPrintDataUtils sdpu = new SetPrintDataUtils(getApplicationContext());
	
						printLabel();
	
						OrderDao.setaddorderinvoice(currOrderId, ttl, ttl,DiApplication.getLogin().userid, taxRate+"", totalPriceNoTax+"",StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(taxPrice+"", DiSettings.AmountRoundType)))+"",customTip, StringUtils.ifNull(mGuestNum+"", "1"));
						DbService.fireOrderData(tableNo, currOrderId, "HERE");
						// the terminal reports amounts in cents
						Payment pp = new Payment();
						pp.setOrdnumid(currOrderId);
						pp.setPayby("ISERV");
						// RequestedAmount is in cents and includes the tip, so the payment is the
						// tender minus the tip. For example, "2550" with tip "3.00" gives tender
						// 25.50 and payment 22.50.
						pp.setPayment(StringUtils.formatv("#0.00", StringUtils.txtToNum(params[0].RequestedAmount) * 0.01 - StringUtils.txtToNum(customTip)));
						// The job date is the first 8 characters of the real order id, so the id
						// must be at least 8 characters long.
						pp.setJobdate(currOrderId.substring(0, 8));
						pp.setTender(StringUtils.formatv("#0.00", StringUtils
								.txtToNum(params[0].RequestedAmount) * 0.01));
						pp.setCheckamt(StringUtils.formatv("#0.00", StringUtils
								.txtToNum(params[0].RequestedAmount) * 0.01));
						pp.setRecord_num(params[0].RefNum);
						pp.setTran_seq(params[0].RefNum);
						pp.setTip(customTip);
						
						OrderDao.addPaymentSql(pp);
					
					// When PrinterID is null, My_PosID decides. Any value but "1" sends the check
					// through DbService; "1" builds the receipt here for the network printer.
					if (!StringUtils.ifNull(DiSettings.PrinterID,
							DiSettings.My_PosID).equals("1")) {
						DbService.printTheCheck(currOrderId, tableNo, "1", "",
								"CHARGE");
	
					} else {
						
							SetPrintData setPrintData = new SetPrintData(
									getApplicationContext());
	
							boolean whether_only_xx_table = false;
							if (tableNo.equals("XX")) {
								whether_only_xx_table = true;
							}
							sdpu.SendNetPrintReceiptData(
									Arrays.toString(setPrintData
									.SendNetPrintOrderData40(
											SetPrintDataUtils.PrinterSelect.netprinter,
											currOrderId,
											tableNo,
											1,
											"CHARGE",
											StringUtils.txtToNum(ttl),
											0.00, mOrders,
											whether_only_xx_table,mGuestNum+"")), "R", true);

					}
					// This runs after the payment row is written, whichever printer path was
					// taken. Tendered and approved amounts are both converted from cents.
					SignatureDao.s_Set_UpdateSignInfo(tempOrderId, currOrderId, params[0].RefNum, tableNo, DiSettings.set_pax_ip, "10009", 
							DiApplication.getLogin().userid, DiApplication.getLogin().username, 
							StringUtils.formatv("#0.00", StringUtils.txtToNum(params[0].RequestedAmount)*0.01), 
							StringUtils.formatv("#0.00", StringUtils.txtToNum(params[0].RequestedAmount)*0.01-StringUtils.txtToNum(customTip)), 
							StringUtils.formatv("#0.00", StringUtils.txtToNum(params[0].ApprovedAmount)*0.01), 
							params[0].BogusAccountNum);
					// Prints two signature slips, merchant copy first and then customer copy, on
					// the same receipt printer.
					if(DiSettings.whether_print_signature){
						SetZRCardPrint szc = new SetZRCardPrint(GuestSelfHelpChangeActivity.this);
					String signatureCard = szc.SendCardSignature(params[0], tableNo, currOrderId, "HERE", totalPriceContainsTax+"", totalPriceContainsTax+"",customTip);
					String signatureCustomerCopy = szc.SendCardSignatureCustomerCopy(params[0], tableNo, currOrderId, "HERE", totalPriceContainsTax+"", totalPriceContainsTax+"",customTip);
						sdpu.SendNetPrintReceiptData(signatureCard, "R", true);
						sdpu.SendNetPrintReceiptData(signatureCustomerCopy, "R", true);
					}
				} catch (TcpException e1) {

					e1.printStackTrace();
				} catch (InterruptedException e) {

					e.printStackTrace();
				}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			restRunnable();
			
			// Clears the tip and the order id so the next payment cannot reuse this order's
			// values.
			customTip = "";
			currOrderId="";
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			
			remindAfterPay();

		}
	}


	public class GalleryAdapter2 extends BaseAdapter {

		private List<Menux> menuxs;

		private cn.braretra.util.ImageLoader imageLoader;
		private SitemlistOptnBusiness mSitemListOptn;
		private Drawable drawable = null;
		private Context context;
		
		private List<Map<String, Object>> mData;

		private void addOptnView(LinearLayout layout, Menux menux) {
			menux.getOptn();
			List<Map<String, Object>> data = mSitemListOptn.getData(menux);

			for (int i = 0; i < data.size(); i++) {
				setOptnButton(layout, menux, data, i);
			}
		}

		/**
		 * Adds one option button. Menu item, option list and index travel in the button's tag, so
		 * the click handler reads them from the view it receives.
		 */
		private void setOptnButton(LinearLayout layout, final Menux menux,
				List<Map<String, Object>> data, final int position) {
			Button but = new Button(context);
			but.setMinWidth(100);
			
			Map<String, Object> map = new HashMap<String, Object>();
			
			String defaultOptn = (String) data.get(position).get("ename");
			// Parentheses are stripped from the option name so the appended price is the only
			// bracketed part. For example, "Large (L)" at 2 shows as "Large L (<unit> 2.00)".
			but.setText(defaultOptn.replace("(", "").replace(")", "")
					+" ("+StringUtils.DefaultCurrencyUnit()+" "
					+""+StringUtils.formatv("0.00", StringUtils.txtToNum(""+data.get(position).get("price")))+")");
			
			map.put("menux", menux);
			map.put("data", data);
			map.put("position", position);
			but.setTag(map);
			
			but.setTextColor(Color.BLACK);
			but.setBackgroundResource(R.drawable.catx_btn_0_selector);
			but.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					HashMap<String, Object> but_Map = (HashMap<String, Object>) v
							.getTag();
					List<Map<String, Object>> butData = (List<Map<String, Object>>) but_Map
							.get("data");
					// Remembers the option list of the last button pressed.
					mData = butData;
					int pos = (Integer) but_Map.get("position");

					Menux butMenux = (Menux) but_Map.get("menux");
					String butOptn = (String) butData.get(pos)
							.get("ename");
					butMenux.setTmp_optnEn(butOptn);
					butMenux.setTmp_optn_price(StringUtils.txtToNum(butData
							.get(pos).get("price").toString()));
					{
						// In togo self-help mode the block id also follows the choice: 2 or 3 for
						// two-option items, 4 and up otherwise.
						if(DiSettings.set_togo_guest_self_help_model){
							butMenux.setTmp_optn_position(pos);
							// block ids: 2.. for two-option items, 4.. for the others
							if(butMenux.getOptn()==2){

								butMenux.setBlockId(pos+2);
								galleryAdapter2.notifyDataSetChanged();
							}else{

								butMenux.setBlockId(pos+4);
								galleryAdapter2.notifyDataSetChanged();
							}
						}else{
							butMenux.setTmp_optn_position(pos);
							galleryAdapter2.notifyDataSetChanged();
						}
					}
				}
			});
			layout.addView(but);
		}

		public class Holder {

			private Button cancel;
			MarqueeView allPriceTextView;
			private TextView qty_txt;
			private TextView allQytTextView;
			private TextView desen;
			private TouchView image;
			private TextView price;
			private TextView desch;
			private TextView order_txt;
			private TextView sauce_txt;
			private ImageButton btn_sub;
			private ImageButton btn_add;
			private Button btn_sauce;
			private ImageButton btn_lang;
			private ImageButton erweima_image;
			private TextView guest_self_help_image_item_title;
			private Button guest_self_help_select;
			private LinearLayout lin;
			private LinearLayout optn_layout;
			private Button btn_order;
			private TextView info;
			private ImageButton pageup;
			private ImageButton pagedown;
		}

		/**
		 * Resets every item to quantity 1, no sauce and no option (-1), then releases the image
		 * loader. Runs on its own thread.
		 */
		class exitBigWindow extends Thread {
			@Override
			public void run() {
					for (Menux menux : menuxs) {
						menux.setOrder_qty(1.0);
						menux.setSauceEn("");
						menux.setSauceCh("");
						menux.setTmp_optn_position(-1);
					}
					galleryAdapter2.imageLoader.clearCache();
					galleryAdapter2.imageLoader.stopThread();
			}
		}

		@Override
		public long getItemId(int i) {
			return i;
		}
	}

	public class OrderListAdapter extends BaseAdapter {

		private TextView txt;
		private boolean isClick = true;
		private Context context;
		private LayoutInflater mInflater;

		public OrderListAdapter(Context context) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mOrders.size();
		}

		@Override
		public Object getItem(int position) {
			return mOrders.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.guest_self_help_order_list_item, null);
				holder = new Holder();
				holder.btn_add = (ImageButton) convertView
						.findViewById(R.id.guest_self_help_order_list_item_add);
				holder.btn_delete = (ImageButton) convertView
						.findViewById(R.id.guest_self_help_order_list_item_delete);
				holder.desen = (TextView) convertView
						.findViewById(R.id.guest_self_help_order_list_item_desen);
				holder.btn_sauce = (ImageButton) convertView
						.findViewById(R.id.guest_self_help_order_list_item_sauce);
				holder.price = (TextView) convertView
						.findViewById(R.id.guest_self_help_order_list_item_price);
				holder.qty = (TextView) convertView
						.findViewById(R.id.guest_self_help_order_list_item_qty);
				holder.sauce_txt = (TextView) convertView
						.findViewById(R.id.guest_self_help_order_list_item_sacue_txt2);
				// Listeners are attached once per inflated row. They act on the Order in the
				// button's tag, which every bind refreshes, so recycled rows edit the right order.
				holder.btn_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						editOrderQty = true;
						Order order = (Order) v.getTag();
						View itemView = (View) v.getParent();
						// Subtracts one. At zero or below the order is removed; otherwise the
						// row's quantity and price are updated in place. The update task runs in
						// both cases.
						order.setQty(NubmerUtils.sub(order.getQty(), 1.0));
						if (order.getQty() <= 0.0) {
							mordersRemove(order);
						} else {
							((TextView) itemView.findViewById(R.id.guest_self_help_order_list_item_qty))
									.setText(StringUtils.formatv("#0.##", order.getQty()));
							order.setAllprice(NubmerUtils.mul(order.getQty(), order.getPrice()));
							((TextView) itemView.findViewById(R.id.guest_self_help_order_list_item_price))
									.setText("" + order.getAllprice());
						}
						UpdateOrder[] updateOrders = new UpdateOrder[1];
						UpdateOrder updateOrder = new UpdateOrder();
						updateOrder.isUpdateDesen = true;
						updateOrder.isUpdatePrice = true;
						mOrderToModify = order;
						updateOrder.order = mOrderToModify;
						updateOrders[0] = updateOrder;
						new UpdateMenuQtyAndPriceTask().execute(updateOrders);
					}
				});
				holder.btn_add.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						View itemView = (View) v.getParent();
						Order order = (Order) v.getTag();
						// Adds one, queues the update and refreshes the row and the total without
						// waiting for a rebind.
						order.setQty(NubmerUtils.add(order.getQty(), 1.0));
						UpdateOrder[] updateOrders = new UpdateOrder[1];
						UpdateOrder updateOrder = new UpdateOrder();
						updateOrder.isUpdateDesen = true;
						updateOrder.isUpdatePrice = true;
						mOrderToModify = order;
						updateOrder.order = mOrderToModify;
						updateOrders[0] = updateOrder;
						new UpdateMenuQtyAndPriceTask().execute(updateOrders);
						((TextView) itemView.findViewById(R.id.guest_self_help_order_list_item_qty))
								.setText(StringUtils.formatv("#0.##", order.getQty()));
						order.setAllprice(NubmerUtils.mul(order.getQty(), order.getPrice()));
						((TextView) itemView.findViewById(R.id.guest_self_help_order_list_item_price))
								.setText("" + order.getAllprice());
						itemView.invalidate();
						updateTotalPrice();
					}
				});
				holder.btn_sauce.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Order order = (Order) v.getTag();
						editSauceByOrder = true;
						editSauce(order);
					}
				});
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// With no orders the row is returned without binding.
			if (mOrders.size() <= 0) {
				return convertView;
			}
			Order order = mOrders.get(position);
			holder.btn_delete.setTag(order);
			holder.btn_add.setTag(order);
			holder.btn_sauce.setTag(order);
			// fired orders can no longer be edited
			if (order.isFired()) {
				holder.btn_delete.setVisibility(View.INVISIBLE);
				holder.btn_add.setVisibility(View.INVISIBLE);
				holder.btn_sauce.setVisibility(View.INVISIBLE);
			} else {
				holder.btn_delete.setVisibility(View.VISIBLE);
				holder.btn_add.setVisibility(View.VISIBLE);
				holder.btn_sauce.setVisibility(View.VISIBLE);
			}
			if (order.hasSauce()) {
				holder.sauce_txt.setVisibility(View.VISIBLE);
				holder.sauce_txt.setText(DiApplication.prefSauceName(order));
			} else {
				holder.sauce_txt.setVisibility(View.GONE);
			}
			// The shown price is recomputed from quantity × price rather than read from allprice.
			String allPrice = StringUtils.formatv("#0.00",
					StringUtils.txtToNum("" + NubmerUtils.mul(order.getQty(), order.getPrice())));
			holder.price.setText(allPrice);
			holder.qty.setText(StringUtils.formatv("#0.##", order.getQty()));
			// The yuy flag picks which description comes first; the other is the fallback when it
			// is empty.
			if (yuy) {
				holder.desen.setText(StringUtils.ifNull(order.getDesen(), order.getDesch()));
			} else {
				holder.desen.setText(StringUtils.ifNull(order.getDesch(), order.getDesen()));
			}
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class Holder {
			private ImageButton btn_add;
			private ImageButton btn_delete;
			private ImageButton btn_sauce;
			private ImageView cancel;
			private TextView desch;
			private TextView desen;
			private TextView info;
			private TextView price;
			private TextView qty;
			private TextView sauce_txt;
		}
	}

	public class CatxAdapter extends BaseAdapter {

		private String imgPath;
		/**
		 * Starts at 1. Highlighting below uses mCatxselectPosition, not this field.
		 */
		private int currnposition = 1;
		private Context context;
		private List<Catx> mCatx;

		public CatxAdapter(Context context, List<Catx> mCatx) {
			this.context = context;
			this.mCatx = mCatx;
		}

		@Override
		public int getCount() {
			return mCatx.size();
		}

		@Override
		public Object getItem(int position) {
			return mCatx.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			View itemView;
			if (convertView == null) {
				holder = new Holder();
				holder.ly = new LinearLayout(context);
				holder.btn = new Button(context);
				holder.btn.setBackgroundResource(R.drawable.guest_catx_select_background);
				holder.btn.setSingleLine(true);
				holder.btn.setTextSize(18.0f);
				holder.btn.setTypeface(null, Typeface.BOLD);
				holder.btn.setGravity(Gravity.CENTER);
				holder.btn.setPadding(0, 0, 0, 0);
				holder.btn.setTextColor(Color.WHITE);
				holder.btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The button id is set to its position when bound, so the id is the
						// category index.
						int id = v.getId();
						mCatxselectPosition = id;
						currnposition = id;
						onCatxClick(v);
						((CatxAdapter) ((ListView) mCatxFlipper.getCurrentView()
								.findViewById(mCatxFlipper.getDisplayedChild()))
								.getAdapter()).notifyDataSetChanged();
					}
				});
				holder.ly.addView(holder.btn, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				itemView = holder.ly;
				itemView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
				itemView = convertView;
			}
			String catxName;
			// With the button-language setting on, "1" means English. Otherwise Chinese is used,
			// falling back to English when empty. Without the setting, the global menu language
			// decides and there is no fallback.
			if (DiSettings.guest_self_help_button_lang) {
				if (DiSettings.guest_self_help_catx_lang.equals("1")) {
					catxName = mCatx.get(position).prefEn();
				} else {
					catxName = mCatx.get(position).prefCh();
					if (StringUtils.isEmpty(catxName)) {
						catxName = mCatx.get(position).prefEn();
					}
				}
			} else if ("1".equalsIgnoreCase(DiApplication.getPrefMenuLang())) {
				catxName = mCatx.get(position).prefEn();
			} else {
				catxName = mCatx.get(position).prefCh();
			}
			holder.btn.setText(catxName);
			holder.btn.setId(position);
			holder.btn.setTag(Integer.valueOf(position));
			// A pending drink selection moves the highlight to drinkPosition once. Clearing the
			// flag lets later binds keep the user's choice.
			if (drink) {
				mCatxselectPosition = drinkPosition;
				drink = false;
			}
			if (mCatxselectPosition == position) {
				holder.btn.setBackgroundResource(R.drawable.guest_catx_background);
				holder.btn.setTextColor(Color.WHITE);
			} else {
				holder.btn.setBackgroundResource(R.drawable.guest_catx_select_background);
				holder.btn.setTextColor(Color.WHITE);
			}
			return itemView;
		}

		public void changeItemBackground(int currnposition) {
			this.currnposition = currnposition;
			notifyDataSetChanged();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private class Holder {
			private Button btn;
			private LinearLayout ly;
		}
	}
	
}
