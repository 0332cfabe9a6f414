package cn.braretra.client.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.business.SitemlistOptnBusiness;
import cn.braretra.client.dao.SignatureDao;
import cn.braretra.client.model.Menux;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TipCreditCardDialogFragment7 extends DialogFragment2 implements View.OnClickListener {

	private byte[] bimtdatas;
	String allprice = "";

	String tips = "";
	private String currOrderId = "";
	private Boolean yuy = true;
	String ttl3 = "";
	boolean tiptype = true;
	List<Menux> aMenus = new ArrayList<Menux>();
	List<Menux> om = new ArrayList<Menux>();
	private boolean firstClick = true;

	/**
	 * Saves the signature bytes, tip, order id and totals for this POS in the background. The
	 * result is always true.
	 */
	private class SavePaxSignInfoToSignTableTask extends AsyncTask<String, String, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			// the tip goes into the column that matches the tip type
			if (tiptype) {
				SignatureDao.s_Set_InserNewSignInfo(DiSettings.My_PosID, currOrderId, tips, "0", bimtdatas, ttl3, allprice);
			} else {
				SignatureDao.s_Set_InserNewSignInfo(DiSettings.My_PosID, currOrderId, "0", tips, bimtdatas, ttl3, allprice);
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			
		}
	}

	/**
	 * Lists aMenus. The selected items are kept in om, matched by menuguid.
	 */
	public class SelectAdapter6 extends BaseAdapter {
		
		private Context context;

		ListView slv;
		public SelectAdapter6(Context context, ListView listView) {
			this.context = context;
			this.slv = listView;
		}

		@Override
		public int getCount() {
			return aMenus.size();
		}

		@Override
		public Object getItem(int position) {
			return aMenus.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			final Menux menux = aMenus.get(position);
			final Holder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.select_menu_listview3, null);

				holder = new Holder();
				holder.tv = (TextView) convertView.findViewById(R.id.tv);
				holder.image = (ImageView) convertView.findViewById(com.bumptech.glide.R.id.image);
				holder.layout = (LinearLayout) convertView.findViewById(com.google.android.material.R.id.layout);
				holder.num = (TextView) convertView.findViewById(R.id.num);
				holder.add = (ImageButton) convertView.findViewById(androidx.appcompat.R.id.add);
				holder.subtract = (ImageButton) convertView.findViewById(R.id.subtract);
				holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
				holder.btn_lr = (Button) convertView.findViewById(R.id.btn_lr);
				holder.btn_lr2 = (Button) convertView.findViewById(R.id.btn_lr2);
				holder.hsv_msg = (HorizontalScrollView)convertView.findViewById(R.id.hsv_msg);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// The row view is recycled, so the options flag is reset to false here and set to true
			// only when an option list is shown. The touch listener casts this tag to Boolean, so
			// it must never be left null.
			holder.hsv_msg.setTag(false);


			if (position % 2 == 1) {
				holder.layout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#70CCCCCC")));
			} else {
				holder.layout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
			}

			// Uses the getDesen text when yuy is true, otherwise getDesch. If the preferred text
			// is blank, it falls back to the other.
			String msg= "";
			if(yuy){
				if(!menux.getDesen().trim().equals("")){
					msg =  menux.getDesen();
				}else{
					msg = menux.getDesch();
				}
			}else{
				if(!menux.getDesch().trim().equals("")){
					msg = menux.getDesch();
				}else{
					msg = menux.getDesen();
				}
			}
			// Title rows act as headers with no controls. Both branches tag layout and image with
			// a Boolean because recycled views keep old tags, and the click handlers unbox them.
			if(isSpecialTitle(msg)){
				holder.image.setVisibility(View.GONE);
				holder.add.setVisibility(View.GONE);
				holder.subtract.setVisibility(View.GONE);
				holder.num.setVisibility(View.GONE);
				holder.tv_price.setVisibility(View.GONE);
				// Header text keeps "-", while item text below also strips it.
				msg = msg.replace("/","");
				msg = msg.replace("=","");
				msg = msg.replace(">","");
				msg = msg.replace(",","");
				holder.tv.setText(msg);
				holder.tv.setTextColor(Color.GRAY);
				holder.tv.setGravity(Gravity.CENTER);
				holder.layout.setTag(true);
				holder.image.setTag(true);
			}else{
				holder.layout.setTag(false);
				holder.image.setTag(false);
				holder.image.setVisibility(View.VISIBLE);
				msg = msg.replace("/","");
				msg = msg.replace("=","");
				msg = msg.replace("-","");
				msg = msg.replace(">","");
				msg = msg.replace(",","");
				try {
					// The sold-out suffix appears only when stock is below 1 and the setting is
					// on. Any failure is only printed, and the name is shown without the suffix.
					if (menux.getS_qty() < 1 && DiSettings.guest_sold_out) {
						msg += " (" + getString(R.string.sold_out) + ")";
					}
				}catch (Exception ex){
					ex.printStackTrace();
				}
				holder.tv.setText(msg);
				holder.tv.setTextColor(Color.BLACK);
				holder.tv.setGravity(Gravity.CENTER_VERTICAL);
				holder.tv_price.setVisibility(View.VISIBLE);
				// A zero price shows as blank rather than as 0.00.
				holder.tv_price.setText(menux.getPrice() == 0 ?"":StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00", menux.getPrice()));
				// Option items still on option 0 show P1. A trailing ">" marks prices that differ:
				// optn 2 compares P1 and P2, optn 4 compares up to P3, or up to P4 when C4 is not
				// empty.
				if (menux.getOptn() > 0 && menux.getP1()>0 && menux.getCurrentOp() == 0) {
					holder.tv_price.setText(StringUtils.DefaultCurrencyUnit() +" "+menux.getP1());
					if (menux.getOptn() == 2) {
						if(menux.getP1()>0 && menux.getP1() != menux.getP2()) {
							holder.tv_price.setText(StringUtils.DefaultCurrencyUnit() +" "+menux.getP1() + ">");
						}
					} else if (menux.getOptn() == 4) {
						if (menux.getC4().equals("")) {
							if(menux.getP1()>0 && (menux.getP1() != menux.getP2() || menux.getP2()!=menux.getP3())) {
								holder.tv_price.setText(StringUtils.DefaultCurrencyUnit() +" "+menux.getP1() + ">");
							}
						} else {
							if(menux.getP1()>0 && (menux.getP1() != menux.getP2()
									|| menux.getP2() != menux.getP3()
									|| menux.getP3() != menux.getP4())) {
								holder.tv_price.setText(StringUtils.DefaultCurrencyUnit() +" "+ menux.getP1() + ">");

							}
						}
					}
				}
				// Once ordered, the line total replaces the unit price, e.g. 2.50 with qty 3 shows
				// 7.50.
				if(menux.getQty() > 0){
					try{
						holder.tv_price.setText(StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00", menux.getPrice() * menux.getQty()));
					}catch (Exception ex){

					}
				}
				// Start from the unselected look, because the row may be recycled from a selected
				// item.
				holder.image.setBackgroundResource(R.drawable.notselected);
				holder.add.setVisibility(View.GONE);
				holder.subtract.setVisibility(View.GONE);
				holder.num.setVisibility(View.GONE);
				holder.btn_lr.setVisibility(View.GONE);
				// Selection is matched by menuguid, and a null guid on either side never matches.
				for (Menux menux2 : om) {
					if (menux2 != null && menux != null){
						if(menux2.getMenuguid() != null && menux.getMenuguid() != null) {
							if (menux2.getMenuguid().equals(menux.getMenuguid())) {
								holder.image.setBackgroundResource(R.drawable.selected);
								holder.add.setVisibility(View.VISIBLE);
								holder.subtract.setVisibility(View.VISIBLE);
								holder.num.setVisibility(View.VISIBLE);
								List<Map<String, Object>> samps;
								// The option list is loaded once and cached on the Menux.
								if (menux.getOpValue() != null) {
									samps = menux.getOpValue();
								} else {
									samps = new SitemlistOptnBusiness(getLifecycleActivity()).getData(menux);
									menux.setOpValue(samps);
								}
								if (samps.size() != 0) {
									holder.hsv_msg.setTag(true);
									String msg2;
									if(yuy){
										msg2 = StringUtils.ifNull(samps.get(menux.getCurrentOp()).get("ename").toString(), samps.get(menux.getCurrentOp()).get("cname").toString());
									}else{
										msg2 = StringUtils.ifNull(samps.get(menux.getCurrentOp()).get("cname").toString(), samps.get(menux.getCurrentOp()).get("ename").toString());
									}
									msg2 = msg2.replace("(","");
									msg2 = msg2.replace(")","");
									msg2 = msg2.replace(",","");
									msg2 = msg2.replace("=","");
									msg2 = msg2.replace(">","");
									// Drops one leading "/" from the option name.
									if(msg2.substring(0,1).equals("/")) msg2 = msg2.substring(1, msg2.length());
									String price2;
									if((Double) samps.get(menux.getCurrentOp()).get("price") == 0){
										price2 = "";
									}else{
										price2 = StringUtils.DefaultCurrencyUnit() +StringUtils.formatv("0.00", (Double) samps.get(menux.getCurrentOp()).get("price"));
									}

									holder.btn_lr.setText(msg2+">");
									holder.btn_lr.setVisibility(View.VISIBLE);
									// Only the first selected row with options bound in this
									// adapter's life opens the popup by itself. After that, only
									// the button does.
									if(firstClick) {
										firstClick = false;
										showPopWind(menux, samps, holder.btn_lr, slv);
									}
									// A non-zero option price overwrites the item's price in the
									// model, so totals elsewhere follow the chosen option.
									if ((Double) samps.get(menux.getCurrentOp()).get("price") != 0) {
										menux.setPrice((Double) samps.get(menux.getCurrentOp()).get("price"));
										holder.tv_price.setText(price2);
										try {
											// The parse strips only "$". If parsing fails, the
											// unit price set just above stays shown.
											Double price = Double.parseDouble(price2.replace("$", ""));
											holder.tv_price.setText(StringUtils.formatv("0.00", price * menux.getQty()));
										} catch (Exception ex) {
										}
									} else {
										// INVISIBLE keeps the column width, so rows stay aligned.
										holder.tv_price.setVisibility(View.INVISIBLE);
									}
								} else {
									holder.btn_lr.setVisibility(View.GONE);
									holder.hsv_msg.setTag(false);
								}
							}
						}
					}
				}
				// Quantity is truncated to a whole number for display.
				holder.num.setText((int) menux.getQty() + "");
			}
			holder.btn_lr.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Every interaction resets the activity's shared no-touch counter.
					GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;

					List<Map<String, Object>> samps;
					if (menux.getOpValue() != null) {
						samps = menux.getOpValue();
					} else {
						samps = new SitemlistOptnBusiness(getLifecycleActivity()).getData(menux);
						menux.setOpValue(samps);
					}
					if (samps.size() != 0) {
						showPopWind(menux, samps, view, slv);
					}
				}
			});
			holder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
					if ((boolean) view.getTag() == true) {
						return;
					}
					// This toggles the item. Deselecting resets its option to 0 and removes the
					// first om entry with the same menuguid. Selecting adds this same Menux with
					// qty 1, so later qty changes show in both lists.
					if (checkMenuxList(menux)) {
						menux.setCurrentOp(0);
							for (int i = 0; i < om.size(); i++) {
								if(om.get(i).getMenuguid().equals(menux.getMenuguid())) {
									om.remove(i);
									break;
								}
							}
					} else {
						menux.setQty(1);
						om.add(menux);
					}
					notifyDataSetChanged();
				}
			});
			holder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
					if ((boolean) view.getTag() == true) {
						return;
					}
					if (checkMenuxList(menux)) {
						menux.setCurrentOp(0);
							for (int i = 0; i < om.size(); i++) {
								if(om.get(i).getMenuguid().equals(menux.getMenuguid())) {
									om.remove(i);
									break;
								}
							}
					} else {
						menux.setQty(1);
						om.add(menux);
					}
					notifyDataSetChanged();
				}
			});
			holder.add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
					// Increments every om entry with this menuguid. om itself is not changed, so
					// iterating while notifying is fine.
					for (Menux menux2 : om) {
						if(menux2.getMenuguid().equals(menux.getMenuguid())) {
							menux2.setQty(menux2.getQty()+1);
							notifyDataSetChanged();
						}
					}
				}
			});
			holder.subtract.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
						// At qty 1 a press removes the item and resets its option. Above 1 it
						// decrements.
						for(int i=0;i<om.size();i++) {
							if (om.get(i).getMenuguid().equals(menux.getMenuguid())) {
									if (om.get(i).getQty() == 1) {
										menux.setCurrentOp(0);
										om.remove(i);
									} else {
										om.get(i)
											.setQty(om.get(i).getQty() - 1);
									}
									notifyDataSetChanged();
							}
						}
				}
			});
			// Tells a tap from a horizontal scroll. A move under mSlop (16) pixels along x counts
			// as a tap, and vertical movement is ignored.
			holder.hsv_msg.setOnTouchListener(new View.OnTouchListener() {
				private float mDownX;
				private float mDownY;
				private int mSlop = 16;

				@Override
				public boolean onTouch(View view, MotionEvent event) {
					int action = event.getAction();
					switch (action) {
						case MotionEvent.ACTION_DOWN:
							((Boolean) view.getTag()).booleanValue();
							mDownX = event.getX();
							mDownY = event.getY();
							break;
						case MotionEvent.ACTION_UP:
							float x = Math.abs(Math.abs(event.getX() - mDownX));
							Log.i("test","xx: "+x);
							if (x < mSlop) {
								// 判定为点击事件
								Log.i("test","hsv_msg click");
								String msg= "";
								if(yuy){
									if(!menux.getDesen().trim().equals("")){
										msg =  menux.getDesen();
									}else{
										msg = menux.getDesch();
									}
								}else{
									if(!menux.getDesch().trim().equals("")){
										msg = menux.getDesch();
									}else{
										msg = menux.getDesen();
									}
								}
								// Header rows are ignored here, as they are in the click handlers.
								if(!isSpecialTitle(msg)){
									if (checkMenuxList(menux)) {
										menux.setCurrentOp(0);
										for (int i = 0; i < om.size(); i++) {
											if(om.get(i).getMenuguid().equals(menux.getMenuguid())) {
												om.remove(i);
												break;
											}
										}
									} else {
										menux.setQty(1);
										om.add(menux);
									}
									notifyDataSetChanged();
								}
							}
							break;
						default:
							break;
					}
					// Returning false lets the scroll view still handle the gesture.
					return false;
				}
			});
			return convertView;
		}

		public class Holder {
			private TextView tv_price;
			private TextView tv;
			private TextView num;
			private ImageView image;
			private LinearLayout layout;
			private ImageButton subtract;
			private ImageButton add;
			private Button btn_lr;
			private Button btn_lr2;
			private HorizontalScrollView hsv_msg;

		}

		/**
		 * Opens the option list below the given view. The popup is focusable, and its transparent
		 * background lets outside touches dismiss it. The adapter receives the popup and the list
		 * view.
		 */
		protected void showPopWind(Menux menux, List<Map<String, Object>> samps, View view, ListView listView) {
			View contentView = LayoutInflater.from(context).inflate(R.layout.popuwindow_op_list, null, false);
			final PopupWindow mPop = new PopupWindow(
					contentView,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					true);
			mPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mPop.setOutsideTouchable(true);
			mPop.setTouchable(true);
			mPop.showAsDropDown(view);
			ListView lv_item = (ListView) contentView.findViewById(R.id.lv_item);
			ItemAdater itemAdater = new ItemAdater(samps,menux,listView,mPop);
			lv_item.setAdapter(itemAdater);
		}
	}

}
