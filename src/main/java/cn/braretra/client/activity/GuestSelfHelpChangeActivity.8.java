package cn.braretra.client.activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.braretra.client.business.SitemlistOptnBusiness;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.rewrite.MyGallery;
import cn.braretra.rewrite.TouchView;
import cn.braretra.util.BuildDate;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.ReturnDownloadPath;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.GuestBigSettingCatxMultiPointLayout;
import cn.braretra.view.MarqueeView;
import com.pax.poslink.ProgressDialogFragment;
import java.util.List;
import java.util.Map;

public class GuestSelfHelpChangeActivity extends BaseFragmentActivity implements View.OnClickListener,
		ProgressDialogFragment.OnSetListener {


	BaseFragmentActivity.ScreenInfo info;
	private SearchMenuxAdapter adapter;
	
	private boolean editSauceByOrder;
	private List<Order> mOrders;
	private boolean mLang;
	private Menux mMneuxToModify;
	private GalleryAdapter2 galleryAdapter2;
	private LayoutInflater mInflater;
	
	public static boolean select_btn_off = true ;
	
	private ViewFlipper pictureGalleryViewFlipper;
	private GuestBigSettingCatxMultiPointLayout SettingCatxMultiPointLayout ;
	private MyGallery pictureGallery;

	private boolean mAutoSlide_falg;
	private int mNoTouchTime;
	
	private boolean isBigPictureModel;
	private ReturnDownloadPath downloadPath ;
	
	private boolean showBitPic;
	
	public class GalleryAdapter2 extends BaseAdapter{
		private Context context;
		private List<Menux> menuxs;
		private LayoutInflater mInflater;
		public Holder holder;
		private Drawable drawable = null; 
		private String imgPath;
		private cn.braretra.util.ImageLoader imageLoader;
		private SitemlistOptnBusiness mSitemListOptn;
		public int positions= -1;
		private List<Map<String, Object>> mData;
		private Double tmp_qty = 0d;
		
		public GalleryAdapter2(Context context,List<Menux> menuxs) {
			super();
			this.context = context;
			this.menuxs = menuxs;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.imgPath = downloadPath.returnPicDownloadPath(getApplicationContext());		
			this.imageLoader = new cn.braretra.util.ImageLoader(context);
			mSitemListOptn = new SitemlistOptnBusiness(context);
		}

		public class Holder {
			private TextView desen;
			private TextView desch;
			private TextView price;
			private Button btn_order;
			private Button btn_sauce;
			private Button cancel;
			private ImageButton btn_lang;
			private ImageButton btn_add;
			private ImageButton btn_sub;
			private TextView qty_txt;
			private TextView sauce_txt;
			private TextView allQytTextView;
			private LinearLayout lin;
			private LinearLayout optn_layout;
			private TextView order_txt;
			private TouchView image;
			private TextView info;
			private TextView guest_self_help_image_item_title;
			MarqueeView allPriceTextView;
			private ImageButton pageup;
			private ImageButton pagedown;
			private Button guest_self_help_select;
			private ImageButton erweima_image;
		}
		
		/**
		 * Flips back to the previous view first, then resets the items and the image cache off the
		 * UI thread.
		 */
		private void exitBigPictureWindow(){
			pictureGalleryViewFlipper.showPrevious();
			new exitBigWindow().start();
		}

		// Resets the temporary order state of all items and releases the image cache in the background
		class exitBigWindow extends Thread
		{

			@Override
			public void run() {
				// Every item goes back to a quantity of 1, no sauces and no selected option (-1),
				// so reopening the gallery starts clean.
				for (Menux sitems : menuxs) {
					sitems.setOrder_qty(1d);
					sitems.setSauceEn("");
					sitems.setSauceCh("");
					sitems.setTmp_optn_position(-1);
				}
				galleryAdapter2.imageLoader.clearCache();
				galleryAdapter2.imageLoader.stopThread();
				
				
			}
			
		}
		
		@Override
		public int getCount() {
			return menuxs.size();
		}

		@Override
		public Object getItem(int position) {
			return menuxs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			Menux menux = (Menux) menuxs.get(position);
			positions = position ;
			
			
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.guest_self_help_image_item, null);
				holder = new Holder();
				holder.btn_order = (Button) convertView.findViewById(R.id.guest_self_help_image_btn);
				holder.desen = (TextView) convertView.findViewById(R.id.guest_self_help_image_desen);
				holder.desch = (TextView) convertView.findViewById(R.id.guest_self_help_image_desch);
				holder.price = (TextView) convertView.findViewById(R.id.guest_self_help_image_price);
				holder.allPriceTextView = (MarqueeView) convertView.findViewById(R.id.guest_self_help_text_allprice3);
				holder.btn_lang = (ImageButton) convertView.findViewById(R.id.guest_self_help_image_lang);
				holder.btn_add = (ImageButton) convertView.findViewById(R.id.guest_self_help_image_qty_add);
				holder.guest_self_help_select = (Button) convertView.findViewById(R.id.guest_self_help_select);
				holder.btn_sub = (ImageButton) convertView.findViewById(R.id.guest_self_help_image_qty_sub);
				holder.btn_sauce = (Button) convertView.findViewById(R.id.guest_self_help_image_edit_sauce);
				holder.qty_txt = (TextView) convertView.findViewById(R.id.guest_self_help_image_qty_txt);
				holder.sauce_txt = (TextView) convertView.findViewById(R.id.guest_self_help_image_sauce_txt);
				holder.order_txt = (TextView) convertView.findViewById(R.id.guest_self_help_image_order_txt);
				holder.info = (TextView) convertView.findViewById(R.id.guest_self_help_image_info);
				holder.guest_self_help_image_item_title = (TextView) convertView.findViewById(R.id.guest_self_help_image_item_title);
				holder.pageup = (ImageButton)convertView.findViewById(R.id.pageup);
				holder.pagedown = (ImageButton)convertView.findViewById(R.id.pagedown);
				holder.allQytTextView = (TextView) convertView.findViewById(R.id.guest_self_help_allqty);
				holder.erweima_image = (ImageButton)convertView.findViewById(R.id.erweima_image);

				// Device types 8 and above get larger description text.
				if (BuildDate.DeviceType()>=8) {
					holder.info.setTextSize(23);
				}

				holder.optn_layout= (LinearLayout)convertView.findViewById(R.id.guest_self_help_image_optn_layout);		
				holder.image = (TouchView)convertView.findViewById(R.id.guest_self_help_image_item_image);
				holder.cancel = (Button)convertView.findViewById(R.id.guest_self_help_image_cancel);
				SettingCatxMultiPointLayout = (GuestBigSettingCatxMultiPointLayout)convertView.findViewById(R.id.setting_catx_multipoint_layout);
				SettingCatxMultiPointLayout.setCatxMultiPointDiffViewListener(new GuestBigSettingCatxMultiPointLayout.CatxMultiPointDiffViewListener() {
					
					@Override
					public void mulitpointdiffView() {
						showChoiceCatxPopuWindow(SettingCatxMultiPointLayout);
						
					}
				});

				holder.btn_add.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						// The pending quantity lives in tmp_qty on the adapter, not on the Menux,
						// so one value is shared by every page until it is committed to the
						// current item by cancel, pageup or pagedown.
						tmp_qty = NubmerUtils.add(tmp_qty, 1d);
						galleryAdapter2.notifyDataSetChanged();
						pictureGallery.setMove_left(false);		
					}
				});	
						
				holder.btn_sub.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						// The quantity is decremented only from 1 or more, so it never goes below
						// zero.
						if (tmp_qty>=1) {
							tmp_qty = NubmerUtils.sub(tmp_qty, 1d);
							galleryAdapter2.notifyDataSetChanged();
							pictureGallery.setMove_left(false);
						}
					}
				});
				
				holder.guest_self_help_select.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// select_btn_off is static and therefore shared by all instances. Each tap
						// alternates the pending quantity between 1 and 0.
						if (select_btn_off==true) {
							tmp_qty = 1d;
							pictureGallery.setMove_left(false);
								select_btn_off = false;
								galleryAdapter2.notifyDataSetChanged();
						}else {
							tmp_qty = 0d;
							pictureGallery.setMove_left(false);
								select_btn_off = true;
								galleryAdapter2.notifyDataSetChanged();
						}
						
					}
				});
				
				
				holder.btn_order.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						Menux tag = (Menux)v.getTag();
						// Option kitchen descriptions are applied only when the item has options
						// and one has been picked. A tmp_optn_position of -1 means none has been
						// picked.
						if (tag.getOptn()>0) {
							if (tag.getTmp_optn_position()!=-1) {
							
							mSitemListOptn.KitdesSet(tag,tag.getTmp_optn_position(),mData);
							}
						}
						
						onMenuClick(tag);
						pictureGallery.setMove_left(true);
					}
				});
				
				holder.cancel.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						// Any pending quantity is committed before leaving big-picture mode, and
						// it is committed only when it is above zero.
						Menux tag = (Menux)v.getTag();
						pictureGallery.setMove_left(true);
						isBigPictureModel = false ; 
						mAutoSlide_falg=true;
						mNoTouchTime = 0;
						showBitPic =false;
						select_btn_off = true;
						if (tmp_qty>0) {
							if (tag.getOptn()>0) {
								if (tag.getTmp_optn_position()!=-1) {
								
								mSitemListOptn.KitdesSet(tag,tag.getTmp_optn_position(),mData);
								}
							}	
							tag.setOrder_qty(tmp_qty);
							onMenuClick(tag);	
						}						
						// The pending quantity is cleared after the commit so the next page starts
						// from zero.
						tmp_qty = 0d;	
						pictureGallery.setMove_left(true);	
						exitBigPictureWindow();
						galleryAdapter2.notifyDataSetChanged();
					}
				});
				
				holder.btn_sauce.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						Menux tag = (Menux)v.getTag();
						mMneuxToModify = tag;
						Order order = Order.fromMenux(tag, true);
						// A false value marks that the sauce edit came from the menu item held in
						// mMneuxToModify rather than from an existing order.
						editSauceByOrder = false;
						order.setMenux(1);
						editSauce(order);
						pictureGallery.setMove_left(false);
					}
				});
				
				holder.btn_lang.setOnClickListener(new View.OnClickListener() {
								
					@Override
					public void onClick(View v) {
						ResetLang();
					}
				});
				
				holder.pageup.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// positions holds the index from the most recent getView call. The toast
						// does not stop the rest of this handler, so the pending quantity is still
						// committed.
						if (positions==0) {
							ToastUtils.showSuccess(getApplicationContext(),R.string.pagefirst);
						}
						Menux tag = (Menux)v.getTag();
						
						// The pending quantity is committed to the item on this page before the
						// gallery moves. Otherwise it would carry over to the next item, because
						// tmp_qty is shared.
						if (tmp_qty>0) {
							if (tag.getOptn()>0) {
								if (tag.getTmp_optn_position()!=-1) {
									mSitemListOptn.KitdesSet(tag, tag.getTmp_optn_position(), mData);
								}
							}
							tag.setOrder_qty(tmp_qty);
							onMenuClick(tag);	
						}
						tmp_qty =0d;
						pictureGallery.setMove_left(true);	
						galleryAdapter2.notifyDataSetChanged();
						select_btn_off = true;
						//up
						pictureGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT,null);
						
					}
				});
				
				holder.pagedown.setOnClickListener(new View.OnClickListener() {		
					@Override
					public void onClick(View v) {
						// The last-page check uses the same positions value as pageup. Here too
						// the toast does not stop the commit or the move.
						if (positions==menuxs.size()-1) {
							ToastUtils.showSuccess(getApplicationContext(), R.string.pagelast);
						}
						
						Menux tag = (Menux)v.getTag();
						if (tmp_qty>0) {
							if (tag.getOptn()>0) {
								if (tag.getTmp_optn_position()!=-1) {
									mSitemListOptn.KitdesSet(tag, tag.getTmp_optn_position(), mData);
								}
							}
							tag.setOrder_qty(tmp_qty);
							onMenuClick(tag);	
						}
						tmp_qty =0d;
						pictureGallery.setMove_left(true);	
						galleryAdapter2.notifyDataSetChanged();
						select_btn_off = true;
						//down
						pictureGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,null);
					}
				});
				
				imageLoader.DisplayImage(menux,GuestSelfHelpChangeActivity.this , holder.image);
				holder.image.setGallery(pictureGallery);
				galleryAdapter2.notifyDataSetChanged();
				convertView.setTag(holder);
				
			} else {
				holder = (Holder) convertView.getTag();
			}
			
			// INVISIBLE keeps the title's space in the layout, so the page does not shift when an
			// item has no title.
			if (menux.getJianpin() != null && menux.getJianpin().length() > 0) {
				holder.guest_self_help_image_item_title.setVisibility(View.VISIBLE);
				holder.guest_self_help_image_item_title.setText(menux.getJianpin());
			}else{
				holder.guest_self_help_image_item_title.setVisibility(View.INVISIBLE);
				holder.guest_self_help_image_item_title.setText("");
			}
			
			// The select button reads as delete while a quantity is pending, and as order
			// otherwise.
			if(tmp_qty>0){
				holder.guest_self_help_select.setText(getString(com.zenvevo.olapaysdk.R.string.delete));
			}else{
				holder.guest_self_help_select.setText(getString(R.string.order2));
			}
			
			// Tags are reset on every bind because recycled views otherwise keep the Menux of the
			// item they last showed.
			holder.btn_order.setTag(menux);
			holder.btn_add.setTag(menux);
			holder.btn_sub.setTag(menux);
			holder.cancel.setTag(menux);
			holder.btn_sauce.setTag(menux);
			holder.pageup.setTag(menux);
			holder.pagedown.setTag(menux);
			
		
			
			if(mLang){
				holder.btn_lang.setImageResource(R.drawable.lang_0);
			}else{
				holder.btn_lang.setImageResource(R.drawable.lang_1);
			}
			
			Order order = Order.fromMenux(menux, true);
			order.StringToSacue();
			String sauceName = DiApplication.prefSauceName(order);
			if(!StringUtils.isEmpty(sauceName)){
				holder.sauce_txt.setVisibility(View.VISIBLE);
				holder.sauce_txt.setText(sauceName);
			}else{
				holder.sauce_txt.setVisibility(View.GONE);
			}
			
			// This listener is added before the setText below, so the quantity set there already
			// drives whether the sauce button and the total are visible. Text that does not parse
			// to a positive number hides both.
			holder.qty_txt.addTextChangedListener(new TextWatcher() {
				
				@Override public void onTextChanged(CharSequence text, int start, int before, int count) {}	
				@Override public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
				@Override
				public void afterTextChanged(Editable editable) {
					int value = StringUtils.txtToInt(holder.qty_txt.getText()+""+"");
					if(value>0){
						holder.btn_sauce.setVisibility(View.VISIBLE);
						holder.allPriceTextView.setVisibility(View.VISIBLE);
						
					}else{
						holder.btn_sauce.setVisibility(View.INVISIBLE);
						holder.allPriceTextView.setVisibility(View.INVISIBLE);

					}
				}
			});
			// The quantity format drops trailing zeros, so 2.0 shows as "2" and 1.5 as "1.5".
			holder.qty_txt.setText(StringUtils.formatv("#0.##",tmp_qty.doubleValue()));
			
			// item description text stored next to the picture
			String picTxtName = menux.getPicnameTxt().toLowerCase().replace(".jpg", ".txt");  
			String mInfoText =StringUtils.readFileSdcard(downloadPath.returnPicDownloadPath(getApplicationContext())+"/"+picTxtName);

			if(!DiSettings.guest_bigpic_show_dinatouch_info){
				holder.erweima_image.setVisibility(View.INVISIBLE);
			}else{
				holder.erweima_image.setVisibility(View.VISIBLE);
			}
			
			
			// A description file of under 2 characters is treated as having no description.
			if(mInfoText.length()<2){
				holder.info.setText(getString_info());
			}else{
				holder.info.setText(mInfoText);
			}
			 
			if (ifOrdered(menux)> 0) {
				holder.order_txt.setText(ifOrdered(menux)+"");
				
			} else {
				holder.order_txt.setText("");
				
			}
			
			// Items with options take the price of the selected option when one is set, that is,
			// when it is not -1. Otherwise they take the first positive of P1 to P4, and 0.00 if
			// none is positive.
			if(menux.getOptn() > 0){
				holder.price.setText("");
				holder.desen.setText(StringUtils.ifNull(menux.getDesen(),menux.getDesch())+menux.getTmp_optnEn());
				holder.desch.setText(StringUtils.ifNull(menux.getDesch(),menux.getDesen())+menux.getTmp_optnCh());

				if(menux.getTmp_optn_price() != -1){
					holder.price.setText(StringUtils.DefaultCurrencyUnit()+" "+StringUtils.formatv("0.00",NubmerUtils.mul(1D,menux.getTmp_optn_price()).doubleValue()));
					// The total is the pending quantity times the unit price, for example 3 × 4.50
					// = 13.50.
					holder.allPriceTextView.setText(StringUtils.DefaultCurrencyUnit()+" "+StringUtils.formatv("0.00",NubmerUtils.mul(tmp_qty,menux.getTmp_optn_price())));
				}else if(menux.getP1() > 0){
					holder.price.setText(StringUtils.DefaultCurrencyUnit()+" "+StringUtils.formatv("0.00",menux.getP1()));
				}else if(menux.getP2() > 0){
					holder.price.setText(StringUtils.DefaultCurrencyUnit()+" "+StringUtils.formatv("0.00",menux.getP2()));
				}else if(menux.getP3() > 0){
					holder.price.setText(StringUtils.DefaultCurrencyUnit()+" "+StringUtils.formatv("0.00",menux.getP3()));
				}else if(menux.getP4() > 0){
					holder.price.setText(StringUtils.DefaultCurrencyUnit()+" "+StringUtils.formatv("0.00",menux.getP4()));
				}else{
					holder.price.setText(StringUtils.DefaultCurrencyUnit()+" "+StringUtils.formatv("0.00",0D));
				}
				
				addOptnView(holder.optn_layout, menux);
			}else{
				holder.desen.setText(StringUtils.ifNull(menux.getDesen(),menux.getDesch()));
				holder.desch.setText(StringUtils.ifNull(menux.getDesch(),""));
				// Multiplying by 1 passes the price through NubmerUtils, like the total on the
				// next line.
				holder.price.setText(StringUtils.DefaultCurrencyUnit()+" "+StringUtils.formatv("#0.00", NubmerUtils.mul(1D,menux.getPrice()).doubleValue()));
				holder.allPriceTextView.setText(StringUtils.DefaultCurrencyUnit()+" "+StringUtils.formatv("#0.00",NubmerUtils.mul(tmp_qty,menux.getPrice())));
			}	
				// This shows the number of order lines, not the sum of their quantities.
				holder.allQytTextView.setText(mOrders.size()+"");
				convertView.setPadding(0, 0, 0, 0);
			return convertView;
		}
		
		// Shop info when no item description is present, otherwise a sample description
		private String getString_info(){
			if(!DiSettings.guest_bigpic_show_dinatouch_info){
				String string = "   "+DiSettings.getInfo("company")+"\n\n"
						+ "   "+DiSettings.getInfo("address")+"\n\n"
						+ "   "+DiSettings.getInfo("phone")+"\n\n"
						+ "   "+DiSettings.getInfo("message")+"\n\n";
						return string;
			}
			
			return "This is the sample item description. It will make customer mouth watering. \n \nPlease contact Samplevendor POS (555)010-0199 for a free demo. \n \n請致電 (555)010-0199 查詢或者掃描下面的微信二維碼.";
			
		}
		
		/**
		 * Sums the quantities of all orders that share this item's menu guid. Each quantity is
		 * truncated to int before it is added, so orders of 2.0 and 1.5 give 3.
		 */
		private int ifOrdered(Menux mSitems) {
			String mSitemsToModifyMenuxGuid = mSitems.getMenuguid();
			// A null guid is replaced so the equals call below cannot throw.
			if (mSitemsToModifyMenuxGuid == null)
				mSitemsToModifyMenuxGuid = "";
			int iOrdered = 0;
			for (Order order : mOrders) {
				if (mSitemsToModifyMenuxGuid.equals(order.getMenuguid())) {
					iOrdered += (int) order.getQty();
				}
			}
			return iOrdered;

		}
		
	}

	
	
}
