package cn.braretra.client.activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.HotSauce;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.OrderValue;
import cn.braretra.client.service.BasicCallResult;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.UpdateOrder;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import com.pax.poslink.PopupDialogFragment;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StationActivity15inch extends BaseFragmentActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, SensorEventListener, SelfAbsoluteLayout.Recognize, ProgressDialogFragment.OnSetListener, PopupDialogFragment.OnPopupDialogListener {


    /**
     * Written by background tasks and read on the UI thread.
     */
    private volatile String currOrderId = "";
    private int mGuestNum = 1;
	private int tmp_catxpxH;
	private DoBusinessOpenHelper bDb;
	private List<Order> mOrders = new ArrayList<Order>();
    private Bill mBill = new Bill();
    
    private String realOrderId;
   
	 
	private class GiveBillForTakeawayTask extends AsyncTask<String, String, Boolean> {
		@Override
		protected Boolean doInBackground(String... arg0) {
			try {
				// Cleared first so onPostExecute can tell how far the task got. If
				// setTmpToRealOrderId throws, realOrderId stays empty and the failure branch shows
				// the expired message. A failure after the conversion leaves realOrderId set, and
				// onPostExecute then does nothing.
				realOrderId = "";
				realOrderId=DbService.setTmpToRealOrderId(currOrderId);
				// From here on, every call uses the converted id, and the activity keeps it after
				// the task ends.
				currOrderId=realOrderId;
				// The rounding is stored before the order is fired, so that fired data carries the
				// rounded total.
				OrderValue ov=DbService.getOrderNeedPayInfo(currOrderId);
				DbService.setOrderRound(currOrderId,ov.totalv,ov.roundv);
				DbService.fireOrderData(tableNo, currOrderId, mBill.getOrdtype());
				printLabel();
								
				SetPrintDataUtils spu = new SetPrintDataUtils(getApplicationContext());
				
				
				// With pay info, the full bill is printed with payer, paid amount and change.
				// Otherwise only a table check is printed.
				if (mGivePayinfoBill) {
					Bill bill = new Bill();
					bill = bDb.selectOrder(realOrderId);
					spu.printBill(realOrderId, 1, mPayby, mPaied, changeV,mOrders, bill.getOrdtype(), mGuestNum+"", mGivePayinfoBill, payState);
				} else {
					DbService.printTableCheck(realOrderId, tableNo);
				}
			} catch (TcpException e) {
				return false;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean success) {
		    // A pay-info bill keeps the screen open as a takeaway and refreshes it; a plain check
		    // leaves the screen.
		    if(success){
		        if(mGivePayinfoBill){
		            mIsTakeaway = true;
		            if (mProgressDialog != null) {
		                mProgressDialog.dismiss();
		            }
		            refreshCurrentActivity();
		        }else{
		            if (mProgressDialog != null) {
		                mProgressDialog.dismiss();
		            }
		            goBackPreviousActivity();
		        }
		    }else{
		        if(StringUtils.isEmpty(realOrderId)){
		            if (mProgressDialog != null) {
		                mProgressDialog.dismiss();
		            }
		            ToastUtils.showFailure(getApplicationContext(), R.string.msg_check_expired_please_exit);
		            goBack();
		        }		        
		    }
		}

	}

	class KitchenObj{
		String tableNo;
		String currOrderId;
		String guestnum;
		List<Order> orders;
		boolean mIsTakeaway;
	}
	
	private int mLastPage = -1;
	
	private boolean mBackBar=false;

	private class FirePartOrderTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... guids) {
            try {
                // Fires only the order lines whose guids are passed in.
                DbService.firePartOrderData(tableNo, currOrderId, guids);
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Runs whether or not the partial fire succeeded.
            updateAfterFirePart();
        }
    }


    public class PagesAdapter extends BaseAdapter {
        private Context context;
        private int aid;

		private List<String> pages;

        public PagesAdapter(Context context, List<String> pages) {
            this.context = context;
            this.pages = pages;
        }

        public void notifyDataSetChanged(int aid) {
            this.aid = aid;
            super.notifyDataSetChanged();
        }

        public int getCount() {
        	// In back-bar mode the list collapses to a single non-clickable back button.
        	if(mBackBar){
        		return 1;
        	}else{
        		return pages.size();
        	}
        }

        public Object getItem(int position) {
            return pages.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
        	TextView pageLabel=null;
        	if(mBackBar){
        		Button v = new Button(getApplicationContext());
        		v.setHeight(50);
        		v.setWidth(LayoutParams.WRAP_CONTENT);
        		v.setBackgroundResource(R.drawable.ic_repeal);
        		v.setClickable(false);
        		v.setFocusable(false);

                return v;
        	}else{
        		pageLabel = new TextView(context);

        		// Labels containing "x" are shown as they are. Labels containing "K" become 10px
        		// blank spacers, and all others get a "p" prefix. The "x" test runs first, so a
        		// label with both letters still ends up blank at the "K" step below.
        		if (pages.get(position).contains("x")) {
	                if (hotSauceList != null && hotSauceList.size()>0 && hotSauceList.size() > position) {
	                	pageLabel.setText(pages.get(position));
                    } else {
                        String text = pages.get(position);
                        pageLabel.setText(text);
                    }
        		} else if(!pages.get(position).contains("K")){
        			pageLabel.setText("p" + pages.get(position));
        		}
        		
        		if(pages.get(position).contains("K")){
        			pageLabel.setHeight(10);
            		pageLabel.setText(" ");
        		}else{
        			pageLabel.setHeight(tmp_catxpxH);
        		} 	
        		
        		
        		pageLabel.setTextSize(18);
        		pageLabel.setWidth(LayoutParams.MATCH_PARENT);
        		pageLabel.setGravity(Gravity.CENTER);
                // The current-page style takes precedence. A shortcut label that is the current
                // page therefore stays visible even when set_show_numbers_btn is off.
                if (mLastPage == position) {
                		pageLabel.setBackgroundResource(R.drawable.banyuan_lan);
                        pageLabel.setTextColor(Color.BLACK);
                } else if (pageLabel.getText().toString().contains("x")) {
                    pageLabel.setBackgroundResource(R.drawable.banyuan_btn);
                    pageLabel.setTextColor(Color.BLACK);
                    //前台不显示快捷键
                    if (!DiSettings.set_show_numbers_btn) {
                		pageLabel.setVisibility(View.GONE);
                    }
                } else if (pages.get(position).contains("K")) {
                	pageLabel.setBackgroundResource(0);
                } else {
                	pageLabel.setBackgroundResource(R.drawable.banyuan_hui);
                	pageLabel.setTextColor(Color.WHITE);
                }
                pageLabel.setTag(position);
        	}
            
            
            return pageLabel;
        }
    }


    private class ImageMenuxAdapter extends BaseAdapter{
        private final Context mContext;
        private final LayoutInflater mInflater;
        private final List<Menux> mData;
        private final String imgPath;

        class ImageMenuxHolder {
            ImageView image;
            TextView name;
            TextView price;
            Button btn;
            CheckBox checkbox;
        }

        public ImageMenuxAdapter(Context context, List<Menux> menuxs) {
            this.mData = menuxs;
            this.mContext = context;
            this.mInflater = (LayoutInflater) context
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            imgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/waitab/menupic/";
        }

        public int getCount() {
            return mData.size();
        }

        public Object getItem(int position) {
            return mData.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageMenuxHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.image_menu_item, null);
                holder = new ImageMenuxHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.menu_image);
                holder.name = (TextView) convertView.findViewById(R.id.menu_name);
                holder.price = (TextView) convertView.findViewById(R.id.menu_price);
                holder.btn = (Button) convertView.findViewById(R.id.menu_btn);
                holder.checkbox = (CheckBox) convertView.findViewById(R.id.menu_checkbox);
                convertView.setTag(holder);
            } else {
                holder = (ImageMenuxHolder) convertView.getTag();
            }


            Menux menuxs = mData.get(position);
            // Pref "1" shows the English name with Chinese as fallback; any other value does the
            // reverse.
            String name = "1".equals(DiApplication.getPrefMenuLang())
                    ? StringUtils.ifNull(menuxs.prefEn(), menuxs.prefCh())
                    : StringUtils.ifNull(menuxs.prefCh(), menuxs.prefEn());
            // A single "  " pass halves a run of spaces rather than collapsing it. For example,
            // "A,   B" becomes "A  B", because three spaces become two and the later three- and
            // four-space replacements then find nothing.
            name = name.replace(",", "").replace("  ", " ");
            name = name.replace("   ", " ").replace("    ", " ");
            holder.name.setText(name);

            holder.price.setText(StringUtils.DefaultCurrencyUnit()+StringUtils.formatv("#0.00", menuxs.getPrice()));
            holder.btn.setTag(menuxs);
            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuClick(v.getTag());
                }
            });

            // On a recycled row this runs the previous row's listener, which ignores unchecks, so
            // clearing it never triggers a menu click. The tag and listener are then rebound so a
            // later check adds this row's Menux.
            holder.checkbox.setChecked(false);
            holder.checkbox.setTag(menuxs);
            holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        onMenuClick(buttonView.getTag());
                    }
                }
            });

            String groupname = "";
            groupname = menuxs.getMenutype() + menuxs.getGroupx();
            String picname = "";
            Drawable drawable = null;
            File imageFile;
            // Images are looked up in a folder named menutype+groupx in upper case. The order is
            // picname, then boxeng + ".jpg", then boxchn + ".jpg", then the placeholder. Only a
            // picname hit keeps its alpha; every other result is set to alpha 0, which is fully
            // transparent.
            File file = new File(imgPath, groupname.toUpperCase());
            if (file.exists()) {
                imageFile = new File(file.getAbsolutePath(), menuxs.getPicname());

                // An empty picname makes new File(dir, "") point at the group folder itself, which
                // exists, so the isNotEmpty check is what keeps a folder from being loaded as an
                // image.
                if (imageFile.exists() && StringUtils.isNotEmpty(menuxs.getPicname())) {
                    drawable = Drawable.createFromPath(imageFile.getAbsolutePath());
                } else {
                    picname = StringUtils.replaceBadCharOfPicFileName(menuxs.getBoxeng().trim().toLowerCase() + ".jpg");
                    imageFile = new File(file.getAbsolutePath(), picname);
                    if (imageFile.exists() && StringUtils.isNotEmpty(menuxs.getBoxeng())) {
                        drawable = Drawable.createFromPath(imageFile.getAbsolutePath());
                        drawable.setAlpha(0);
                    } else {
                        picname = StringUtils.replaceBadCharOfPicFileName(menuxs.getBoxchn().trim().toLowerCase() + ".jpg");
                        imageFile = new File(file.getAbsolutePath(), picname);
                        if (imageFile.exists() && StringUtils.isNotEmpty(menuxs.getBoxchn())) {
                            drawable = Drawable.createFromPath(imageFile.getAbsolutePath());
                            drawable.setAlpha(0);
                        } else {
                    		drawable = mContext.getResources().getDrawable(R.drawable.no_img_4_such_groupx);
                        }
                        drawable.setAlpha(0);
                    }
                }
            } else {
                drawable = mContext.getResources().getDrawable(R.drawable.no_img_4_such_groupx);
                drawable.setAlpha(0);
            }

            holder.image.setImageDrawable(drawable);
            return convertView;
        }
    }

	private List<String> sqlList = new ArrayList<String>();
	private Order mOrderToModify;
    private ProgressDialog mProgressDialog;
    private String tableNo;
	private List<HotSauce> hotSauceList;
	private boolean mIsTakeaway;
	private double mPaied=0.00d;
	private double changeV=0.00d;
	private boolean mGivePayinfoBill=false;
	private String mPayby="";
	
	private class ModifySauceTask extends AsyncTask<Order, Void, Order> {
		@Override
        protected Order doInBackground(Order... orders) {

            Order order = orders[0];
            try {

            	// With auto-connect, the server sauce list is replaced by deleting it and
            	// resending it. The local tmp sauce row is updated in both cases.
            	if (DiSettings.Auto_Connect_Server==true) {
            		OrderDao.delSauceList(order.getGuid());
            		sendSauce(order);
            		bDb.updateTypeInTmpSauce(order.getId(),tableNo,order.getGuid(),order.getAddSauceEn(),order.getAddSauceZh(),order.getPrice()+"");
            	} else {
            		bDb.updateTypeInTmpSauce(order.getId(),tableNo,order.getGuid(),order.getAddSauceEn(),order.getAddSauceZh(),order.getPrice()+"");
            	}

            	
            	return order;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            
        }

		@Override
        protected void onPostExecute(Order result) {
			// Check marks are cleared even when the update failed and returns null.
			for(Order order : mOrders){
	            order.setChecked(false);
			}

			if (result != null) {
				updateOrderList(result);
			}
        }
	}
	
	/**
	 * Static, so every instance shares it; it is passed to printBill.
	 */
	public static String payState = "1";
	private class UpdateMenuQtyAndPriceTask extends AsyncTask<UpdateOrder, Void, Order> {

		@Override
        protected Order doInBackground(UpdateOrder... params) {

            UpdateOrder updateOrder = params[0];
            Order order = updateOrder.order;
            try {
            	// Price, quantity, description and unit edits are written only for non-tmp orders.
            	// Server updates are queued in sqlList, apart from unit0 and description.
            	if (order.isNotTmp()) {
            		if (updateOrder.isUpdatePrice ||
            				updateOrder.isAddQty || updateOrder.isUpdateDesen || updateOrder.isUnit0) {
            			bDb.updateMenuQtyAndPrice(order.getGuid(), order.getMenuguid(), order.getId(), order.getQty()+"", order.getPrice()+"", order.getAllprice()+"", order.getDiscprice()+"", order.getTax()+"", order.getTax()+"", order.getDesen()+"", order.getDesch()+"", order.getKitdes()+"", order.getUnit0()+"", order.getRate0()+"");
            			
            			if (DiSettings.Auto_Connect_Server == true) {
                			sqlList.add(OrderDao.setUpdateMenuQtyAndPrice222SQL(order.getGuid(), order.getMenuguid(), order.getId(), order.getQty(), order.getPrice(), order.getAllprice(), order.getDiscprice(), order.getTaxmv(), order.getTax()));
                			OrderDao.updateUnit0ByGuid(order.getGuid(), order.getUnit0(), order.getRate0());
                			if (updateOrder.isUpdateDesen) {
                				OrderDao.setUpdateOrderDesen(order.getDesen(), order.getDesch(), order.getKitdes(), order.getGuid());
                			}
                		}
            		}
            		
            	}
            	
            	// A reduction on an order that is fired or checked is reported as a cancellation
            	// with its reason. When auto-connect is on, this goes to the server and the
            	// kitchen printer.
            	if (updateOrder.isLessQty) {
            		if (order.isFired() || order.isGetChecked()) {
            			
            			if (order.isNotTmp()) {
                			if (DiSettings.Auto_Connect_Server == true){
                				// The server quantity is updated only while it has not gone
                				// negative. The local delete reason is recorded either way.
                				if (order.getQty()>=0) {
	            					DbService.setCancelItemQtyLess(order.getId(), updateOrder.reasonId,updateOrder.lessqty, order.getGuid());
	            					DbService.setUpdateMenuQtyAndPrice(order.getGuid(), order.getMenuguid(), order.getId(), order.getQty(), order.getPrice());
                				}
                				bDb.updateDeleteReason(order.getId(), updateOrder.reasonId, updateOrder.lessqty, order.getGuid());
                				DbService.setCancelItemToKitchenPrinter(tableNo, order.getId(),order.getGuid(),order.getDesen(), StringUtils.formatv("#0.00", updateOrder.lessqty), order.getLocation(), updateOrder.reason);
                			}
            			}
            			
            			

                		if (order.isNotTmp()) {
        					// A remaining quantity is repriced, e.g. 3 × 2.50 gives an allprice of
        					// 7.50. At zero or below, the line is voided and deleted.
        					if (order.getQty()>0) {
        						Double unitp = NubmerUtils.mul(order.getQty(), order.getPrice());
        						order.setAllprice(unitp);
        					} else {
                				// Void records are written only when the order id contains no "X",
                				// in either case. Billdetail voids also require iskitprint
                				// containing "R" or isonkitchen >= 10.
                				if (currOrderId.toUpperCase().indexOf("X")==-1) {
									order.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1"));
									order.setRegid(DiSettings.set_drawer_id);
									bDb.addOrderTobillinvoice_void(order,updateOrder.reasonId, updateOrder.reason);
									if (StringUtils.ifNull(order.getIskitprint(), "").contains("R") ||order.getIsonkitchen()>=10) {
										bDb.addOrderToBilldetail_void(order,updateOrder.reasonId, updateOrder.reason);
									}
								}
                				
                				bDb.delOrder(order.getGuid(), order.getMenuguid());
        					}
                		}
            		} else {
            			if (order.isNotTmp()) {
            				if (order.getQty()>0) {
            					if (DiSettings.Auto_Connect_Server == true){
	            	   				DbService.setUpdateMenuQtyAndPrice(order.getGuid(), order.getMenuguid(), order.getId(), order.getQty(), order.getPrice());
            					}
            				} else {
	    						if (currOrderId.toUpperCase().indexOf("X")==-1) {
									order.setDrawerid(DiSettings.set_pos_id);
									order.setRegid(DiSettings.set_drawer_id);
									bDb.addOrderTobillinvoice_void(order,updateOrder.reasonId, updateOrder.reason);
									if (StringUtils.ifNull(order.getIskitprint(), "").contains("R") || order.getIsonkitchen()>=10) {
										order.setDrawerid(DiSettings.set_pos_id);
										order.setRegid(DiSettings.set_drawer_id);
										bDb.addOrderToBilldetail_void(order,updateOrder.reasonId, updateOrder.reason);
									}
								}

	        					bDb.delOrder(order.getGuid(), order.getMenuguid());

	        					// Cancelling on the server happens after the local delete.
	        					if (DiSettings.Auto_Connect_Server == true) {
	        						DbService.setCancelChoiceMenu(order.getId(),order.getGuid());
	        					}
            				}
                		}
            		}
            	}
            	
            	return order;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            
        }

		@Override
        protected void onPostExecute(Order result) {
			if (result!=null) {
				// A dinner item that drops below one unit removes its sub-items. Its guid is
				// copied to fatherguid first so that deledinner matches the children.
				if(mOrderToModify.getIsdinner()==1 && mOrderToModify.getQty()<1){
					if (!StringUtils.isEmpty(mOrderToModify.getGuid())) {
						mOrderToModify.setFatherguid(mOrderToModify.getGuid());
					}						
					deledinner(StringUtils.ifNull(mOrderToModify.getGuid(), mOrderToModify.getFatherguid()),mOrderToModify.position);
				}	
				updateOrderList(result);
			}
        }
	}

	private class FreeTableTask extends AsyncTask<String, Void, BasicCallResult> {
        @Override
        protected BasicCallResult doInBackground(String... params) {
            BasicCallResult result;
            try {
				// Expects exactly two parameters; fewer throws outside the TcpException catch.
				TableDao.delTableBeginStatus(params[0],params[1]);
                result = new BasicCallResult("ok", true);
            } catch (TcpException e) {
                result = new BasicCallResult(e.getLocalizedMessage(), false);

            }
            return result;
        }

        @Override
        protected void onPostExecute(BasicCallResult result) {
        }

    }



}
