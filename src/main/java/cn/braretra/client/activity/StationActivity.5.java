package cn.braretra.client.activity;
import android.hardware.SensorEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewFlipper;

import cn.braretra.client.business.StationBusiness;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.UpdateOrder;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class StationActivity extends BasePayActivity implements View.OnClickListener, SensorEventListener {

 
    private ListView mPagesList;
    private LinearLayout ClientStationBottonLayout;
	/**
	 * currOrderId is volatile so a write on one thread is seen by reads on others.
	 */
	private volatile String currOrderId = "";
    private Gallery mGallery;
    private int mGuestNum = 1;
    private AbsListView mMenuBox;
    private View mMenuxPanel;
    private ViewFlipper mCatxFlipper;
    private ListView mOrderListView;
    private View mMenuSearchBox;
    protected View mLastEditOrderView;
   protected boolean mIsTrialVersion=DiSettings.isTrialVersion;
    private List<Order> mOrders = new ArrayList<Order>();
    private Bill mBill = new Bill();
    private MenuxCatxOpenHelper mDb;
    private DoBusinessOpenHelper bDb;
    private boolean mIsTakeaway;
    private Order mOrderToModify;
    private int back_Status=0;
     private boolean isReplace=false;
     /**
      * -1 means no line is being edited.
      */
     public int mLastEditOrderPosition=-1; 
     private int SetDin=-1;
     private int Only;
      private int sortid=0;
       public String LastselfCode="";
       private String lastfatherguid="";
     private boolean X0_falg=false;
     private StationBusiness mStationBusiness=new StationBusiness(this);
     private boolean party_flag=false;
 
    private List<String> toGoList=new ArrayList<String>();
    private boolean MenuxK=true;
    private boolean hasJianpin=false;
    private boolean usedSearchView=false;
  
    private void toGoMenuboxByPage(String menuType,String groupx,String page){
    	// Paging does nothing while to-go mode X0_falg is on.
    	if(X0_falg) return ;  	
    	updateMenuBox(mDb.findByMenutypeGroupx(menuType, groupx,page));    	
    	UpdatePageBar(menuType,groupx);   	  
    	mDb.close();    	
    }
    private void toGoMenubox(String menuType,String groupx, String page){
    	List<Menux> menuxlist = mDb.findByMenutypeGroupx(menuType,groupx, page);
    
    	updateMenuBox(menuxlist);
    	UpdatePageBar(menuType,groupx);  	   	
    	// An empty page ends to-go mode.
    	if(menuxlist.size()==0){
    		toGoList.clear();
    		X0_falg=false;
    	}
    	mDb.close(); 		
    }
   
    private void updateMenuBox(List<Menux> menuxlist ) {
            	
		// An empty list hides the box and leaves the old adapter in place.
		if (menuxlist.size() < 1) {
			mMenuBox.setVisibility(View.INVISIBLE);
		} else {
			mMenuBox.setAdapter(new MenuxAdapter(this, menuxlist));
			mMenuBox.setVisibility(View.VISIBLE);
		}
	}
	
    
    private List<String> getPagesData(String menuType,String groupx) {
  		
  		List<String> pagedata = new ArrayList<String>();
  		// A null menuType or groupx gives an empty list without a query.
  		if((menuType == null || groupx == null)){  			
  			return pagedata;  			
  		}  		
  		List<String> pages = mDb.findMaxPagByMenuxtypeGroupx(menuType, groupx);
  		// Page names are strings, so the reverse sort is by text: "9" comes before "10".
  		Collections.sort(pages, Collections.reverseOrder());
  		
  		mDb.close();
  		return pages;
  	}
    
	
    private void updateMenupanel(String menuType,String groupx) {
		List<Menux> menux = mDb.findByMenutypeGroupx(menuType,groupx);		
        if(menux.size()<1)
        {
        	mMenuxPanel.setVisibility(View.INVISIBLE);
        	return;
        }
		else
		{
		  mGallery = (Gallery) mMenuxPanel.findViewById(R.id.gallery);
		  mGallery.setAdapter(new ImageMenuxAdapter(getApplicationContext(), menux));
		  mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}
		  });
		  mPagesList.setVisibility(View.GONE);
		}		
	    
		mDb.close();
              		
	}
    
    // Finds the last dinner order; for an "ONLY n" set dinner, records how many child items may still be added.
    private boolean cansetdinonly(){
    	// t becomes the index of the newest dinner order and tt the number of orders after it,
    	// which are taken as the children already added to that dinner.
    	boolean islast=false;
    	boolean isdinner=true;
    	int t=-1;
    	int tt=-1;   
    	int onlycount=-1;   	
    	int pos=mOrders.size(); 
    	if(mOrders.size()>0){
    		pos=mOrders.size()-1;
    		int m=0;    	
	    	while(isdinner){
	    		
	        	// The scan walks back from the newest order and stops at the first dinner order or
	        	// at index 0, so the outer while loop runs only once, found or not.
	        	for (int ii = pos; ii > -1 ; ii--) {    
	        		 m++;	        		
	        		 if(mOrders.get(ii).getIsdinner()==1){  
	        			 t=ii;	        			
	        			 tt=pos-ii;
	        			 isdinner=false;
	        			 break;        			    
	        		 }            		    
	        		 if( m>pos){
	        			 isdinner=false;
	        			 break;
	        		 }
	            }        	
	    	}
	    	if(t>=0) {
	    	if(mOrders.get(t).getBoxeng()!=null){
	    			if((mOrders.get(t).getBoxeng().toUpperCase().contains("SET DIN")) && ( !mOrders.get(t).getBoxeng().toUpperCase().contains("ONLY")))
	    			{ 
	    				// SetDin 12 marks a set dinner with no child limit, 2 a set dinner limited
	    				// by Only, and -1 no set dinner.
	    				SetDin=12;
	    		  	}
					 if (mOrders.get(t).getBoxeng().toUpperCase().contains("ONLY"))  {
						String temStr = "";
						// The limit is read from the text after the first ",,," and after the word
						// "only", with both parts lowercased so posx matches the substring.
						int posx = mOrders.get(t).getBoxeng().split(",,,", 2)[1].toLowerCase().indexOf("only");
						if (posx >= 0){
							temStr = mOrders.get(t).getBoxeng().toLowerCase()
									.split(",,,", 2)[1]
									.substring(posx + 4).trim();
							onlycount = StringUtils.findFirstCharIndex(temStr);
							if (onlycount > 0) {
								temStr = temStr.substring(0, onlycount);
							}							
							onlycount = StringUtils.txtToInt(temStr);
							// A limit that reads as zero defaults to ten. Example: "ONLY 3" with
							// one child already after the dinner gives SetDin 2 and Only 2; with
							// three children already after it, nothing is set and false is
							// returned.
							if(onlycount==0) onlycount=10;	
						}						
						if(onlycount>tt){
							LastselfCode=mOrders.get(t).getSelfcode();	
							// lastfatherguid changes only for a fired dinner; otherwise the
							// previous value stays.
							if(mOrders.get(t).isFired()){
							    lastfatherguid=mOrders.get(t).getGuid();
							}
			    			SetDin=2;
			    			Only=onlycount-tt;
			    			islast=true;
							
						}					
					}	    		
	    		}		
			}    	
    		
    	}    	   	
    	((MenuxAdapter) mMenuBox.getAdapter()).notifyDataSetChanged();
    	return islast;
    }
    
  
   
	public void DeleteOrders(int position){
        // Positions at or past the end are ignored.
        if(position>=mOrders.size()){
        	return;
        }
    	Order order=mOrders.get(position);
    	
    	// Removing the PARTY line stops later items from getting the PARTY discount.
    	if(order.getMenuguid()!=null && order.getMenuguid().equalsIgnoreCase("PARTY")){
    		party_flag=false;
    	}

    	String str_boxeng=order.getBoxeng();
    	if(str_boxeng == null){
    		 str_boxeng="";
    	}
    	// A "GP" or "GO" tag after ",,," ends to-go mode when that line is removed.
    	if(str_boxeng.contains(",,,")){
    		 String tbl = str_boxeng.substring(str_boxeng.indexOf(",,,"));
    		 	if(tbl.toUpperCase().contains("GP") || tbl.toUpperCase().contains("GO")){
    		    toGoList.clear();
    		    X0_falg=false;
    		 }
    	}
    	
    	mLastEditOrderPosition=-1;
    	mOrders.remove(position);
    	// Deleting a dinner also removes its children by guid, or by fatherguid when guid is
    	// empty, and ends any set dinner mode.
    	if(order.getIsdinner()==1){
    		if(!StringUtils.isEmpty(order.getGuid())){
    			order.setFatherguid(order.getGuid());
    		}
    		deledinner(StringUtils.ifNull(order.getGuid(), order.getFatherguid()));
    		SetDin=-1;
    	}	
    
    }
    private void addOrdertoSauce(Order order) {
    	List<Order> orders = mOrders;
    
    	// Precondition: mOrders must not be empty, since the sauce goes on its last line.
    	Order lastOrder = orders.get(orders.size() - 1);
    	Sauce sauce = new Sauce();
    	sauce.setSauceen(order.getDesen());
    	sauce.setSaucech(order.getDesch());
    	orders.get(orders.size() - 1).getSauces().add(sauce);	
    	updateOrderList(orders.get(orders.size() - 1));
    	
    	// Offline, or for a temporary line, the sauce is kept locally and not sent.
    	if(isOfflineMode()){
    	  return;
    	}else if(lastOrder.isTmp){
    		return;
    	}
    	new ModifySauceTask().execute(lastOrder);
    }
    
  
  private void mordersAdd(Order order){
  
	
          // Precondition: getBoxeng must not be null. A name containing "/" is not added here.
          if(order.getBoxeng().contains("/"))
          {
      	  
      	  return;
          }          
          // Menu type "C" entries become sauces on the last line, not lines of their own.
          if(StringUtils.ifNull(order.getMenutype(),"").equalsIgnoreCase("C")){
    		  addOrdertoSauce(order);
    		  return ;
    	  }
         
          if(party_flag){
        	  order.setDisctype("PARTY");
        	  order.setTax(1);
          }
          // While X0_falg is set, only items priced above zero go through GoOrGpDeal.
          if(X0_falg){
        	  if(order.getPrice()>0){
        	     GoOrGpDeal(order);
        	  }
          }else{
        	  GoOrGpDeal(order);
          }         
		  // Discount lines are not run through the discount calculation.
		  if(!order.getMenuguid().equalsIgnoreCase("discount")){
		       mStationBusiness.jisuanOrderDis(order);
		  }
		  String billusrid = "";
		  String billusrname = "";
		  if (DiApplication.getLogin() != null) {
			  billusrid = DiApplication.getLogin().userid;
			  billusrname = DiApplication.getLogin().username;
		  }
          order.setCrid("000000");
          order.setGuestNum(mGuestNum);
          order.setCalcprice(1);
          List<Order> orderList=new ArrayList<Order>();
		  if(mOrders!=null && mOrders.size() > 0) orderList=mOrders;	
		  // The billing user comes from the first line on the bill, or from the stored details of
		  // currOrderId when the list is empty, so every line keeps the user of the first line;
		  // only a new bill takes the logged-in user.
		  if(orderList.size() < 1) orderList=bDb.selectOrderDetails(currOrderId);	
		  if(orderList.size() > 0){
			if (orderList.get(0).getBillusrid() != null && !orderList.get(0).getBillusrid().equals("")) {
				   order.setBillusrid(StringUtils.ifNull(orderList.get(0).getBillusrid(),""));
				   order.setBillusrname(StringUtils.ifNull(orderList.get(0).getBillusrname(),""));
			  } else {
				   order.setBillusrid(billusrid);
				   order.setBillusrname(billusrname);
			  }
		  }else{
		  	  order.setBillusrid(billusrid);
			  order.setBillusrname(billusrname);
		  }
          order.setIsonkitchen(0);
          order.setPositionGuid(UUID.randomUUID().toString());
          
          // Tapping a dish already on the bill with the same menuguid and English name adds one to
          // that line instead of adding a new line, but only if it is not marked "R" in
          // iskitprint, not fired and has no added sauce.
          if (DiSettings.set_item_automatic_stack) {
        	   
              int posi = -1;
              for (Order mOrder : mOrders) {
            	  ++posi;
            	  if(mOrder.getDesen() == null){
            		  mOrder.setDesen("");
            	  }
                  if (mOrder.getMenuguid().equals(order.getMenuguid()) && 
                		  mOrder.getDesen().equals(order.getDesen())) { 
                	  
                	if(mOrder.getIskitprint()==null){
                		mOrder.setIskitprint("");
          		  	}
                	
                	if (!mOrder.getIskitprint().toUpperCase().contains("R") && !mOrder.isFired()
                			&& StringUtils.isEmpty(mOrder.getAddSauceEn())) {
                		mLastEditOrderPosition=mOrder.position;
                		// Temporary lines change only locally; other lines go to the server task
                		// unless offline.
                		if (mOrder.isTmp) {
                			
                			mOrder.setQty(NubmerUtils.add(mOrder.getQty(), 1d));
                	        updateOrderList();
                			mOrderToModify=mOrder;
                			mOrderListView.setSelection(posi);
                			((MenuxAdapter) mMenuBox.getAdapter()).notifyDataSetChanged();
                			showOrderActionPannel(true);
                			return;
                		} else {
                               mOrder.setQty(NubmerUtils.add(mOrder.getQty(), 1d));
                           		
                               UpdateOrder update = new UpdateOrder();
                               update.isAddQty = true;
                               mOrderToModify = mOrder;
                               update.order = mOrder;                        
                               if (isOfflineMode()) {                              
                           		updateOrderList(mOrder);
                               } else {                                  
                           		new UpdateMenuQtyAndPriceTask().execute(update);
                               }
                               showOrderActionPannel(true);
                               return;
                        }
                    
                 }
                	
                  
                }
                  
              }
          }  
          if(StringUtils.isNotEmpty(order.getBoxeng()) && StringUtils.isNotEmpty(order.getSelfcode())){
          	if(order.getBoxeng().contains("-->") && order.getSelfcode().contains(",")){    		    		
    	    		// A line whose SortID is already 1 keeps it and leaves sortid unchanged.
    	    		order.setSortID(sortid+=10);    
    	    }else if(order.getSortID()==1) {    		
    	    }else{    
    	    	// A normal dish starts a new block at the next hundred, while children and service
    	    	// fees take the next ten so they sort right after it. Example: sortid 230 gives
    	    	// 300 to a new dish, then 310 to its child.
    	    	sortid=(sortid/100+1)*100;
    	    		order.setSortID(sortid);
    	    	
    	    }
          
          }else{
          if(order.getCode()==null) order.setCode("");
    	  if(order.getCode().equalsIgnoreCase("servicefee")){
	    		order.setSortID(sortid+=10);
	    	}else if(order.getSortID()==1){    		
	    	}else{	    	  
	    		sortid=(sortid/100+1)*100;
	    		 order.setSortID(sortid);
	    		    	
	    	}
          }
          
    	  
          mOrderToModify = order;
            if (!isReplace) {
            	 this.mOrders.add(order);
            } else {
                  Log.e("mLastEditOrderPosition=", mLastEditOrderPosition+"");
                    // The replacing line keeps the fatherguid of the one it replaces, so set
                    // dinner links hold; isReplace is cleared after one use.
                    if (mLastEditOrderPosition > 0 && mLastEditOrderPosition < mOrders.size()) {
                  	order.setFatherguid(mOrders.get(mLastEditOrderPosition).getFatherguid());
                        mOrders.set(mLastEditOrderPosition, order);
                        }    
                    isReplace=false;
                                        
            }  
            
            // Set dinner and child lines ("-->") do not move mLastEditOrderPosition to the end.
            if(order.getBoxeng().toLowerCase().contains("set din")){   
            	 mOrderToModify = order;
            	 updateAfterAddOrder(order);
            }else{
            	 if(!order.getBoxeng().toLowerCase().contains("-->")){
            		  mOrderToModify = order;
            		  mLastEditOrderPosition=mOrders.size()-1;      
            		  
                      updateAfterAddOrder();
                      
      	            }
            }
            
            ((MenuxAdapter) mMenuBox.getAdapter()).notifyDataSetChanged();
                        
            showOrderActionPannel(true);    
            changeSearchView();
           
            if(order.getLb()>0) editNewOrder();
 
	        UpdatePageBar(order.getMenutype(), ""+order.getGroupx());
    }
    
   private void changeSearchView() {
    	    // This runs only while hasJianpin is set, and only when the last edited row would
    	    // reach the bottom layout or the search box.
    	    if(hasJianpin){
    	    	if ((ClientStationBottonLayout.getChildCount() > 0 || mMenuSearchBox.getVisibility() == View.VISIBLE) && mLastEditOrderView != null) {
    		    	
    	    		LinearLayout llTop = (LinearLayout) findViewById(R.id.order_list_top_height);
    	    		int height = 0;
    	    		ViewGroup.LayoutParams params = null;
    	    		int view_height = -mLastEditOrderView.getTop() + mLastEditOrderView.getBottom();
    	    		if (getAndroidSDKVersion() >= 11) {
    	    			height = mLastEditOrderView.getBottom() - llTop.getBottom();
    				} else {    					
    					height = view_height  + (mLastEditOrderView.getBottom() + llTop.getBottom());
    				}
    	    		int viewtop = ClientStationBottonLayout.getChildCount() > 0?ClientStationBottonLayout.getTop():mCatxFlipper.getBottom()-mMenuSearchBox.getTop();
    	    		if( viewtop <= height ){ 
    	    			// The first time, the search view is toggled and hasJianpin cleared so it
    	    			// is not repeated; after that the list and flipper are shrunk to fit
    	    			// instead.
    	    			if(!usedSearchView){
    	    				clickSearCh();
						   hasJianpin = false;
						}else{
						params = mOrderListView.getLayoutParams();
							if(ClientStationBottonLayout.getChildCount() > 0){ 
							  params.height = ClientStationBottonLayout.getTop()-llTop.getBottom();
							   mMenuSearchBox.getTop();
								mOrderListView.setLayoutParams(params);
								mOrderListView.invalidate();
								params = mCatxFlipper.getLayoutParams();
								viewtop=mCatxFlipper.getBottom()-ClientStationBottonLayout.getTop();
								params.height=viewtop;
								
								mCatxFlipper.setLayoutParams(params);
								mCatxFlipper.invalidate();
								mMenuBox.invalidate();
							}else{
							 params.height = mCatxFlipper.getBottom() - getViewHeight(mMenuSearchBox) - getViewHeight(llTop);
							 mOrderListView.setLayoutParams(params);
							 mOrderListView.invalidate();
					    	 }
					    }
    	    		}
				}	
    	    }
    }   
    
    
    private void onMenuClick(Object obj) {
		DiApplication.getInstance(getApplicationContext()).playClickSound();

		// On a trial build with a non-demo server, ordering stops once more than five lines are on
		// the bill, so at most six can be added.
		if (mIsTrialVersion && !DiSettings.isDemoServer  && mOrders.size() > 5) {
			ToastUtils.showFailure(getApplicationContext(),
					R.string.msg_trial_version_only_support_n_order);
			return;
		}
		
		if(!MenuxK) return ;
		Menux menux = (Menux) obj;	
		if(menux.getQty() <= 0){
			ToastUtils.showShort(getApplicationContext(), getString(R.string.the_menux_out_of_stock));
			return;
		}
		String mUserName="";
		String mUserId="";
		if(DiApplication.getLogin()!=null){
		 mUserId = DiApplication.getLogin().userid;
		 mUserName = DiApplication.getLogin().username;
		}
		if(isOfflineMode()){
			Order order = Order.fromMenux(menux, mIsTakeaway);
			order.setCrid("000000");
			order.setGuestNum(mGuestNum);
			order.setCalcprice(1);
			order.setBillusrid(mUserId);
			order.setBillusrname(mUserName);
			order.setIsonkitchen(0);
			
			if(mBill.getHasTax()==0){
				order.setTax(0);
			}	
			mordersAdd(order);
			return;
			
		}else{
			Log.v("selectv", menux.getSelectv()+"");
			Log.v("Boxend", menux.getBoxeng()+"");			
			Log.v("selfcode", menux.getSelfcode()+"");			
	
			if(mIsSupportOffline){
				Order order = Order.fromMenux(menux, mIsTakeaway);		
				order.setGuestNum(mGuestNum);
				order.setCrid("000000");				
				order.setBillusrid(mUserId);
				order.setBillusrname(mUserName);
				order.setGuid(UUID.randomUUID().toString());         
			    if(mBill.getHasTax()==0){
				    order.setTax(0);
			    }
			    // Each name is filled from the other; when both are empty subTmp is two spaces, so
			    // charAt(0) below always has a character.
			    String subTmp = order.getDesen();
			    if(StringUtils.isEmpty(order.getDesen())){
			    	subTmp = order.getDesch();
			    	order.setDesen(order.getDesch());
			    	if(StringUtils.isEmpty(order.getDesch())){
			    		subTmp = "  ";
			    	}
			    }
			    if(StringUtils.isEmpty(order.getDesch())){			    	
			    	order.setDesch(order.getDesen());
			    }
			  
			    
				    // A leading "/" marks a side dish.
				    if(String.valueOf(subTmp.charAt(0)).equals("/")){
			    	Log.v("配菜", order.getDesen());
			    	 dealSideDishes(order);
			    	// indexOf greater than 0 means the marker must not start the text.
			    	if(menux.getBoxeng().indexOf(",,,") > 0)
		    	    {
				    	if(menux.getBoxeng().toLowerCase().indexOf("set din") > 0)
				    	{						    		
					    	 dealSetDinDishes(order, menux);
				    	 }else if(menux.getBoxeng().toLowerCase().substring(menux.getBoxeng().indexOf(",,,")).indexOf("[") > 0){
				    		ToastUtils.showShort(getApplicationContext(), menux.getBoxeng().toLowerCase().substring(menux.getBoxeng().indexOf(",,,")).replace(",,,", ""));
				    		 if(menux.getOptn() == 0)
					    	    {				    		 
	    		    		    mordersAdd(order);
					    	    }else{ 		    		
					    		tositemlist(menux);
					    		 }
				    		
				    	 }else{
					    	 dealCommandDishes(menux, order);				    	 	
						 }
			      }		    	 
			    }else{
			  if(!menux.getBoxeng().contains("-->") && (menux.getSelectv() == 0 || menux.getSelectv() == 3 )){
					
			    	if(menux.getBoxeng().indexOf(",,,") > 0)
			    	{
				    	if(menux.getBoxeng().toLowerCase().indexOf("set din") > 0)
				    	{	    		
				    		 dealSetDinDishes(order, menux);
				    	 }else{			    	
				    		 dealCommandDishes(menux, order);
				    	 }
			    	}else{
			    	 if(menux.getOptn() == 0){			    		
		    		    mordersAdd(order);
			    	 }else{
				    		tositemlist(menux);
				    	 }
			    	}
			    }else if(!menux.getBoxeng().contains("-->") && menux.getSelectv() == 1){		    	
			    	toDinnerlist(menux);	
				}else if(!menux.getBoxeng().contains("-->") && menux.getSelectv() == 2){
					mordersAdd(order);
				}else if(menux.getBoxeng().contains("-->") && menux.getSelfcode().contains(",")){
					dealChildDishes(order);	
					if(back_Status==1) toGoMenuboxByPage(order.getMenutype(), order.getGroupx(),"0");	
				}else if(menux.getBoxeng().contains("-->")){ 				
				    mordersAdd(order);					
				}
			    
			}
			}
		 }
	  }
 
  
   private void dealChildDishes(Order order){
	   if(SetDin== 12){
		   Log.v("setdin=12 lastcode", LastselfCode+"");
		   // A child is accepted when CheckBoxeng matches its selfcode to the dinner's, or when
		   // either code is blank; it is then linked to lastfatherguid.
		   if(StringUtils.CheckBoxeng(order.getSelfcode(), LastselfCode)||"".equals(LastselfCode.trim()) || "".equals(order.getSelfcode().trim())){    
				  mStationBusiness.ziSetFatherGuid(mOrders, lastfatherguid);
				  order.setFatherguid(lastfatherguid);
				 Log.v("0-02lastfatherguid", order.getFatherguid()+"");
				 Log.v("zicaisortId", order.getSortID()+"");
			     mordersAdd(order);			     
		   }
	   }else if(SetDin== 2){
		   // Each accepted child uses one of Only, and at zero the set dinner mode ends, so later
		   // children are dropped. Example: Only 2 accepts two children.
		   if(Only>0){
			   	if(StringUtils.CheckBoxeng(order.getSelfcode(), LastselfCode)||"".equals(LastselfCode.trim())  || "".equals(order.getSelfcode().trim())){ 
			   		mStationBusiness.ziSetFatherGuid(mOrders, lastfatherguid);
			   		order.setFatherguid(lastfatherguid);
					 Log.v("0-02lastfatherguid", order.getFatherguid()+"");
					 Log.v("zicaisortId", order.getSortID()+"");
				     mordersAdd(order);		
				     Only--;  
				  if(Only<=0){ SetDin=-1;}
				}				
		   }
	   }else if(SetDin== 0){
		   // SetDin 0 only shows a toast and clears the mode; the child is not added.
		   SetDin=-1;
		   ToastUtils.show(getApplicationContext(),R.string.setdin_dinner_toast, 0);
	   }
  }

}
