package cn.braretra.client.activity;
import android.hardware.SensorEventListener;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;

import cn.braretra.client.business.StationBusiness;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.JumpList;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.UpdateOrder;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import com.pax.poslink.PopupDialogFragment;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class StationActivity15inch extends BaseFragmentActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, SensorEventListener, SelfAbsoluteLayout.Recognize,
		ProgressDialogFragment.OnSetListener, PopupDialogFragment.OnPopupDialogListener {

	private MenuxCatxOpenHelper mDb;//menu和catX数据库

	private AbsListView mMenuBox;

	private View mMenuPanelFrame, mMenuxPanel;

	private ListView mOrderListView;

	private volatile String currOrderId = "";
	private int mGuestNum = 1;

	private View previousSelectedCatx; // 上一次被选中的目录
	private List<String> mPages; //Page number bar items being displayed
	private Menux mMenuxToModify; // Menu item being edited
	private Catx mCurrentCatx; // Current category
	private List<Order> mOrders = new ArrayList<Order>();
	private Order mOrderToModify;
	private boolean isReplace = false; // whether the next added menu replaces the edited order
	public int mLastEditOrderPosition = -1; // position of the order being edited
	private Gallery mGallery;
	private DoBusinessOpenHelper bDb;

	private GridView mPagesList; // Page number bar

	public String LastselfCode = "";
	private String lastfatherguid = "";
	private int mLastPage = -1; //Descriptor for storing the last page number to click
	private int mLastPageSelect = -1; //Descriptor for storing the last page number big graph selected
	private boolean mBackBar = false; // Return item display profile

	private int mMaxPages = 0;
	private boolean X0_falg = false;
	private static List<String> list;

	private StationBusiness mStationBusiness = new StationBusiness(this);//Page business logic class

	private EditText editName1, editName2, editBox1, editBox2, editKitchen, editLocation, editQty, editPrice, editSelfcode;// Menu editor
	private int Only, SetDin = -1, sortid = 0;
	private boolean party_flag = false;
	private List<String> toGoList = new ArrayList<String>();
	private String menuxType = "A";
	public static boolean isEditMenuxNow = false; //Whether started to edit the menu
	private int currentPage = 0;




	// Refresh the menu box from the current category or menu type
	private void updateMenuBoxFromCache() {
		// While menu items are edited, the page is read directly for the current page; otherwise
		// the normal category click path is used.
		if (isEditMenuxNow) {
			if (mCurrentCatx != null) {
				updateMenuBox(mDb.findByMenutypeGroupxPage3(mCurrentCatx.getMenutype(), mCurrentCatx.getGroupx(), currentPage + ""));
			} else {
				updateMenuBox(mDb.findByMenutypeGroupxPage3(menuxType, "0", currentPage + ""));
			}
		} else {
			if (mCurrentCatx != null) {
				doOnCatxClick(mCurrentCatx);
			} else {
				updateMenubox(menuxType, "0");
			}
		}
	}

	
	/**
	 * Click the title to switch menu bar
	 * @param menutype String-menu type (a)
	 * @param groupx String-the classification (0)
	 */
	private void updateMenubox(String menutype,String groupx) {
		// Close the handwriting pad
		closeHandWrite();

		// In X0 mode the menu box stays on its current page.
		if (this.X0_falg) {
			return;
		}

		if (previousSelectedCatx != null) {
			Object obj = previousSelectedCatx.getTag();
			if (obj != null) {
				Catx catx = (Catx) obj;
				// A category with a time page opens directly at that page.
				if (!StringUtils.isEmpty(catx.getmTimePage())) {
					
					toGoMenuboxByPage(menutype, groupx, catx.getmTimePage());
					return;
				}
			}
		}

		List<Menux> menuxs = mDb.findByMenutypeGroupx(menutype,groupx);
		updateMenuBox(menuxs);
		UpdatePageBar(menutype,groupx);
		mDb.close();
	}

	
	/**
	 * Builds the page bar as an optional "x0.5", then "x1".."xN" quantity buttons, then "K" and
	 * the page entries in descending order. With a single page only the quantity buttons remain.
	 */
	private void UpdatePageBar(String menutype,String groupx) {
		// Starts at 0.5 so "x0.5" is offered only when an edited order exists and its qty is not
		// already 0.5.
		double lastEditQty = 0.5;
		if ((mOrders.size() > 0) && (mLastEditOrderPosition < mOrders.size())) {
			// Side effect: with orders present and no order being edited, the first order becomes
			// the edited one.
			if (mLastEditOrderPosition == -1){
				mLastEditOrderPosition = 0;
			}
			Order order = mOrders.get(mLastEditOrderPosition);
			if (order != null) {
				lastEditQty = order.getQty();
				lastEditQty = order.getQty();
				
			}
		}

		if (mPages != null) {
			mPages.clear();
		}
		mPages = new ArrayList<String>();
		List<String> pagesData = getPagesData(menutype, groupx);
		mMaxPages = pagesData.size();
		int item_width = 0;
		
		if (mMenuPanelFrame.getBottom() == 0) {
			item_width = myScreenInfo.pxH;
		}
		int max_size = 11; 
		
		if (DiSettings.set_simple_mode) {
			max_size = 10; 
			if (lastEditQty != 0.5) {
				mPages.add("x0.5");
			}
		}

		if (mMaxPages == 1) { 
			max_size += 1; 
		}
		// Quantity buttons are added only while there are fewer pages than slots (11, or 10 in
		// simple mode, plus one when there is a single page).
		if (max_size > mMaxPages) {
			int update_menu_num = 0;
			update_menu_num = StringUtils.txtToInt(DiSettings.set_update_menu_num);
			for (int i = 1; i <= update_menu_num; i++) {
				String pagesNum = "x" + i;
				mPages.add(pagesNum);
			}
		}
		
		if (mMaxPages == 1) {
			mMaxPages = 0;
			mLastPage = -1;
		} else {
			mPages.add("K");
			mPages.addAll(pagesData);

			// With no page clicked yet, the last bar entry counts as the current page.
			if (mLastPage == -1) {
				mLastPage = mPages.size() - 1;
			}

		}

		// Hidden when there is nothing to choose and no back item, and always while menu items are
		// being edited.
		if (this.mPages.size() < 2 && mBackBar == false || isEditMenuxNow) {
			mPagesList.setVisibility(View.GONE);
		} else {
			mPagesList.setVisibility(View.VISIBLE);
			mPagesList.setAdapter(new PagesAdapter(this, mPages));
			mPagesList.setSelection(mPages.size() - 1);
		}
	}
	
	private void toGoMenuboxByPage(String menutype, String groupx, String page) {
		if (this.X0_falg) {
			return;
		}
		List<Menux> menuxs = mDb.findByMenutypeGroupx(menutype,groupx,page);
		updateMenuBox(menuxs); 
		UpdatePageBar(menutype,groupx);
		mDb.close();
	}

	private void toGoMenubox(String menutype,String groupx,String page) {
		List<Menux> menuxs = mDb.findByMenutypeGroupx(menutype,groupx,page);
		
		updateMenuBox(menuxs);
		UpdatePageBar(menutype,groupx);
		// An empty page ends X0 mode and clears its list.
		if(menuxs.size()==0){
			X0_falg = false;
			this.toGoList.clear();
		}
		
		mDb.close();
	}

	private void clickPageList(int position) {
		String pagesNum = mPages.get(position); 
		int pagesbar_position = mPagesList.getFirstVisiblePosition();

		// While the back item is shown, any click returns to the selected category's normal view.
		if (mBackBar) {
			mBackBar = false; 
			mLastPage = -1; 
			mLastPageSelect = -1;

			Catx c = (Catx) previousSelectedCatx.getTag();

			updateMenubox(c.getMenutype(),c.getGroupx());
			mPagesList.invalidate();
			// Restores the bar's scroll position after the refresh.
			mPagesList.setSelection(pagesbar_position);

		} else {

			// Entries with "x" are quantity multipliers for the edited order. "K" does nothing.
			// Other entries are page numbers shown 1-based, so "p3" loads page "2".
			if (pagesNum.toLowerCase().contains("x")) {
				pagesNum = pagesNum.replace("x", "");

				if (mLastEditOrderPosition != -1) {
					editOrderQtyInPop(StringUtils.txtToNum(pagesNum));

					if (mOrders.size() > 0) {
						Order editOrder = mOrders.get(mLastEditOrderPosition);

						if (editOrder != null) {

							UpdatePageBar(editOrder.getMenutype(),editOrder.getGroupx());
						}
					}
				}
				showOrderActionPannel(false);
			} else if (!pagesNum.contains("K")) {

				pagesNum = mPages.get(position).replace("p", "");

				mLastPage = position;
				mLastPageSelect = -1; 

				int page = StringUtils.txtToInt(pagesNum) - 1;
				Catx c = (Catx) previousSelectedCatx.getTag();
				toGoMenuboxByPage(c.getMenutype(),c.getGroupx(),String.valueOf(page+""));
				mPagesList.invalidate();
				mPagesList.setSelection(pagesbar_position);
			}
		}

	}

	private void updateMenuBox(List<Menux> menus) {
		// An empty list hides the box but leaves the previous adapter in place.
		if (menus.size() < 1) {
			mMenuBox.setVisibility(View.INVISIBLE);
			return;
		}
		mMenuBox.setAdapter(new MenuxAdapter(this, menus));
		mMenuBox.setVisibility(View.VISIBLE);
	}

	private List<String> getPagesData(String menutype,String groupx) {
		List<String> pagesData = new ArrayList<String>();
		// A null type or group yields an empty page list without a database call.
		if(menutype!=null&&groupx!=null){
			pagesData =mDb.findMaxPagByMenuxtypeGroupx(menutype,groupx);
			// Sort in descending order
			Collections.sort(pagesData, Collections.reverseOrder());
			mDb.close();
		}
		return pagesData;
	}
	

	private void updateMenupanel(String menutype, String groupx) {
		List<Menux> menukus = mDb.findByMenutypeGroupx(menutype, groupx);
		if (menukus.size() < 1) {
			mMenuxPanel.setVisibility(View.INVISIBLE);
			return;
		}
		mGallery = (Gallery) mMenuxPanel.findViewById(R.id.gallery);

		mGallery.setAdapter(new ImageMenuxAdapter(getApplicationContext(), menukus));
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View v, int position, long id) {
			}
		});
		mPagesList.setVisibility(View.GONE);
		mDb.close();
	}

	



	private boolean cansetdinonly() {
		boolean result = false;
		int daofuanworder = -1;
		int daofuanworderlist = -1;
		if (mOrders.size() > 0) {
			int Ortimesize = mOrders.size();
			int r = mOrders.size() - 1;
			int cc = 0;
			boolean B = true;
			int dinNum = -1;
			int match = -1;
			
			// find the last dinner order, searching backwards
			while (B) {
				
				for (daofuanworder = r; daofuanworder > -1; daofuanworder--) {
					cc++;
					if (mOrders.get(daofuanworder).getIsdinner() == 1) {
						B = false;
						daofuanworderlist = Ortimesize - daofuanworder - 1;
						match = daofuanworder;
						break;
					} else {
						if (cc > Ortimesize) {
							B = false;
							break;
						}
						continue;
					}
				}
			}
			
			if (match >= 0) {
			if(mOrders.get(match).getBoxeng()!=null){
				// A "SET DIN" without "ONLY" sets SetDin to 12 and does not allow the only-mode.
				if (mOrders.get(match).getBoxeng().toUpperCase().contains("SET DIN") && !mOrders.get(match).getBoxeng().toUpperCase().contains("ONLY")) {
					result = false;
					this.SetDin = 12;
				}
				if (mOrders.get(match).getBoxeng().toUpperCase().contains("ONLY")) {
					// The number after "only" in the text after the first ",,," is the allowed
					// item count; with no readable number it defaults to 10.
					String s2 = mOrders.get(match).getBoxeng().split(",,,", 2)[1].toLowerCase();
					int position = s2.indexOf("only");
					if (position >= 0) {
						int to = 0;
						to = position + 4;
						s2 = s2.substring(to);
						s2 = s2.trim();
						int j = StringUtils.findFirstCharIndex(s2);
						// Keeps only the text before index j when j is past the start.
						if (j > 0) {
							s2 = s2.substring(0, j);
						}
						dinNum = StringUtils.txtToInt(s2);
						if (dinNum == 0) {
							dinNum = 10;
						}
					}

					// The item limit counts only orders added after the dinner order. Example:
					// dinner at index 2 of 5 orders leaves 2 after it; "only 3" gives Only = 1 and
					// SetDin = 2.
					if (dinNum > daofuanworderlist) {
						LastselfCode = mOrders.get(match).getSelfcode();
						
						if( mOrders.get(match).isFired()){
							lastfatherguid= mOrders.get(match).getGuid();
						}
						this.SetDin = 2;
						result = true;
						this.Only = dinNum - daofuanworderlist;
					} else {
						result = false;

					}
				}

			}}
		}

		((MenuxAdapter) mMenuBox.getAdapter()).notifyDataSetChanged();

		return result;
	}

	
	private void DeleteOrders(int which) {
		Order order = mOrders.get(which);
		if (order.getMenuguid() != null) {
			if (order.getMenuguid().equalsIgnoreCase("PARTY")) {
				party_flag = false;
			}
		}

		String boxeng = order.getBoxeng() == null ? "" : order.getBoxeng();
		// Only the text from the first ",,," on is checked for "X0"; deleting such an order ends
		// X0 mode.
		if (boxeng.contains(",,,")) {
			int backup_at = boxeng.indexOf(",,,");
			String backeng200 = boxeng.substring(backup_at, boxeng.length()).toUpperCase();

			if (backeng200.contains("X0")) {
				toGoList.clear();
				X0_falg = false;
			}
		}

		// Reset before removal because later positions shift down by one.
		mLastEditOrderPosition = -1; // reset the edited order position
		mOrders.remove(which); // remove the order
	}

	/**
	 * Adds the order as a sauce to mOrderToModify
	 * 
	 * @param order
	 */
	private void addOrdertoSauce(final Order order) {
		final Order modifyorder = mOrderToModify;
		Sauce sauce = new Sauce();

		sauce.setSauceen(order.getDesen());
		sauce.setSaucech(order.getDesch());
		// The sauce price is added to both the unit price and the total price.
		modifyorder.setPrice(NubmerUtils.add(modifyorder.getPrice(), order.getPrice()));
		modifyorder.setAllprice(NubmerUtils.add(modifyorder.getAllprice(), order.getPrice()));
		modifyorder.getSauces().add(sauce);
		updateOrderList(modifyorder);

		// Offline or temporary orders keep the sauce change only locally.
		if (isOfflineMode()) {
			return;
		}

		if (modifyorder.isTmp) {
			return;
		}
		new ModifySauceTask().execute(modifyorder);
	}

	private void mordersAdd(Order order) {
		String menutype = StringUtils.ifNull(order.getMenutype(),""); 

		// Menu type "C" items do not become order lines; they are attached as a sauce to the order
		// being modified.
		if (menutype.equalsIgnoreCase("C")) {
			this.addOrdertoSauce(order); 
			return;
		}
		
		if(party_flag){
			order.setDisctype("PARTY");
			order.setTax(1);
		}
	
		
		// In X0 mode only items with a positive price go through GoOrGpDeal.
		if (X0_falg) { 
		
			if (order.getPrice() > 0) {
				GoOrGpDeal(order);
			}
		} else {
			GoOrGpDeal(order);
		}
		if(!order.getMenuguid().equalsIgnoreCase("discount")){
			mStationBusiness.jisuanOrderDis(order);
		}
		order.setCrid("000000");// random value jisuan use
		order.setGuestNum(mGuestNum);
		order.setCalcprice(1);
		List<Order> orders = new ArrayList<Order>();
		if (mOrders != null && mOrders.size() > 0) {
			orders = mOrders;
		}
	
		// With no orders in memory, the billing user is taken from the stored details of the
		// current order.
		if (orders.size() < 1) {
			orders = bDb.selectOrderDetails(this.currOrderId);
		}

		if (orders.size() > 0) {
			if (orders.get(0).getBillusrid() != null && !orders.get(0).getBillusrid().equals("")) {
				order.setBillusrid(StringUtils.ifNull(orders.get(0).getBillusrid(), ""));
				order.setBillusrname(StringUtils.ifNull(orders.get(0).getBillusrname(), ""));
			} else {
				order.setBillusrid("");
				order.setBillusrname("");
			}
		} else {
			order.setBillusrid("");
			order.setBillusrname("");
		}
		order.setIsonkitchen(0); // set orders are not on the kitchen
		order.setPositionGuid(UUID.randomUUID().toString());

		// add up the same order
		if (DiSettings.set_item_automatic_stack) {
			// if same order exists, add qty and return
			int orderListlast_position = -1;
			for (Order o : mOrders) {
				orderListlast_position += 1;
				
				String bidesen = o.getDesen();
				if (bidesen == null) {
					bidesen = "";
					o.setDesen(bidesen);
				}
				if (o.getMenuguid().equals(order.getMenuguid()) && o.getDesen().equals(order.getDesen())) {
					
					String iskitprint= o.getIskitprint();
					if(iskitprint==null){
						iskitprint="";
						o.setIskitprint("");
					}
					if (iskitprint.toUpperCase().contains("R") || o.isFired()  || !StringUtils.isEmpty(o.getAddSauceEn())) {
						continue;
					} else {
						mLastEditOrderPosition = o.position;
						// Temporary orders are updated only locally and never sent to the server.
						if(o.isTmp){
							o.setQty(NubmerUtils.add(o.getQty(), 1));
							o.setAllprice(NubmerUtils.mul(o.getQty(), o.getPrice()));
							// Example: qty 2 to 3 at price 4.00 gives allprice 12.00; with taxrate
							// 8 and tax 1, taxmv = 12.00 * 0.01 * 8 * 1 = 0.96.
							o.setTaxmv(NubmerUtils.mul(o.getAllprice(), 0.01 * o.getTaxrate() * (o.getTax())));
							updateOrderList();
							mOrderListView.setSelection(orderListlast_position);
							((MenuxAdapter) mMenuBox.getAdapter()).notifyDataSetChanged();
							return;
						}
						double newQty = NubmerUtils.add(o.getQty(), 1);
						o.setQty(newQty);
						double newAllPrice = NubmerUtils.mul(o.getQty(), o.getPrice());
						o.setAllprice(newAllPrice);
						o.setTaxmv(NubmerUtils.mul(o.getAllprice(), 0.01 * o.getTaxrate() * (o.getTax())));

						UpdateOrder in = new UpdateOrder();
						in.isAddQty = true; // increase quantity

						mOrderToModify = o;
						in.order = o;
						if (isOfflineMode()) {
							updateOrderList(o);
						} else {
							new UpdateMenuQtyAndPriceTask().execute(in);
						}
						return;
					}
				}
			}
		}
		

		if (StringUtils.isNotEmpty(order.getBoxeng())&&StringUtils.isNotEmpty(order.getSelfcode())) {
			if (order.getBoxeng().contains("-->")&&order.getSelfcode().contains(",")) {
				sortid = sortid + 10;
				order.setSortID(sortid);
			} else if(order.getSortID()!=1){
				// Items that are not children jump to the next block of 100, e.g. sortid 210
				// becomes 300. Children and service fees add 10 so they sort inside their parent's
				// block. A sortID of 1 keeps its own value.
				int initid =sortid/100;
				 sortid=(initid+1)*100;
				order.setSortID(sortid);
			}
		} else {
			if(order.getCode()==null){
				order.setCode("");
			}
				if (order.getCode().equalsIgnoreCase("servicefee")) {
					sortid = sortid + 10;
					order.setSortID(sortid);
				} else if(order.getSortID()!=1){
					int initid =sortid/100;
					 sortid=(initid+1)*100;
					order.setSortID(sortid);
				}
		}
				// Requires mLastEditOrderPosition to point at an existing order. A "Gp:" order is
				// itself the parent, otherwise its own parent is inherited.
				if(order.getBoxeng().contains("-->")){
		// child item: take the father guid from the edited order
		Order laseno = mOrders.get(this.mLastEditOrderPosition);
		String mboxeng = laseno.getBoxeng();

			if (mboxeng.contains("Gp:")) {
				order.setFatherguid(laseno.getGuid());
			} else {
				order.setFatherguid(laseno.getFatherguid());
			}			
		}

		if (!isReplace) {
			mOrders.add(order);
		} else { // replace function
			// Index 0 is never replaced. The replace flag is cleared either way.
			if (mLastEditOrderPosition > 0 && mLastEditOrderPosition < mOrders.size()) {
				order.setFatherguid(mOrders.get(mLastEditOrderPosition).getFatherguid());
				mOrders.set(mLastEditOrderPosition, order);
			}
			isReplace = false;
		}
			
		mOrderToModify = order;
		mLastEditOrderPosition = mOrders.size() - 1; // current editing
														// orders

		updateAfterAddOrder();

		// jump to the page configured for this item
		if (!"discount".equals(order.getCode())) {
			List<JumpList> jumpLists = new ArrayList<JumpList>();
			jumpLists = mDb.findJumpListByOrder(order);

			if (jumpLists != null && jumpLists.size() > 0) {
				toGoMenuboxByPage(jumpLists.get(0).getJ_menutype(), jumpLists.get(0).getJ_groupx()+"", jumpLists.get(0).getJ_page() + "");
			}

			if (order.getLb() > 0) {// open notes the pop-up
				editNewOrder();
			}
		}

	}

	public void showEditMenuxInfo(Menux menux) {
		if (menux == null) {
			return;
		}

		// "XNEXTX" in both names is shown as empty name fields.
		if (menux.getDesen().equals("XNEXTX") && menux.getDesch().equals("XNEXTX")) {
			editName1.setText("");
			editName2.setText("");
		} else {
			editName1.setText(menux.getDesen());
			editName2.setText(menux.getDesch());
		}
		editBox1.setText(menux.getBoxeng());
		editBox2.setText(menux.getBoxchn());
		editKitchen.setText(menux.getKitdes());
		editLocation.setText(menux.getLocation());
		editSelfcode.setText(menux.getSelfcode()); // add self code parameter
		// A negative qty is shown as 0, and a price of zero or less as an empty field.
		editQty.setText("" + (menux.getQty() < 0 ? 0 : menux.getQty()));
		editPrice.setText("" + (menux.getPrice() <= 0 ? "" : menux.getPrice()));
	}

	public void cleanAllData() {
		editName1.setText("");
		editName2.setText("");
		editBox1.setText("");
		editBox2.setText("");
		editKitchen.setText("");
		editLocation.setText("");
		editSelfcode.setText("");
		editQty.setText("");
		editPrice.setText("");
	}

	public void saveMenuxData(Menux menux) {
		if (menux == null) {
			ToastUtils.showFailure(getApplicationContext(), R.string.not_select_menux);
			return;
		}
		menux.setDesch(editName2.getText().toString().trim());
		menux.setDesen(editName1.getText().toString().trim());
		menux.setBoxchn(editBox2.getText().toString().trim());
		menux.setBoxeng(editBox1.getText().toString().trim());
		menux.setKitdes(editKitchen.getText().toString().trim());
		menux.setLocation(editLocation.getText().toString().trim());
		// The qty field must hold a number.
		menux.setQty(Double.parseDouble(editQty.getText().toString().trim()));
		// an empty price field stands for a price of zero
		String price = editPrice.getText().toString().trim();
		menux.setPrice(price.isEmpty() ? 0.0 : Double.parseDouble(price));
		menux.setSelfcode(editSelfcode.getText().toString().trim());// add self code parameter

		int result = mDb.saveEditMenux(menux);
		// A result of 1 means the item was saved.
		if (result == 1) {
			ToastUtils.showSuccess(getApplicationContext(), R.string.edit_menux_success);
		} else {
			ToastUtils.showFailure(getApplicationContext(), R.string.edit_menux_failure);
		}

		// The change is sent at once only with auto connect and an item being edited; otherwise it
		// is marked for a later sync with the current time.
		if (DiSettings.Auto_Connect_Server && null != mMenuxToModify) {
			new EditMenuxTask().execute(1);
		} else {
			mDb.setMenuNeedSync(menux.getMenuguid(), "update", StringUtils.dateTimeDateToStrTimeH(new Date()));
		}

	}

	public void deleteOneMenux(Menux menux) {
		int result = mDb.deleteMenux(menux);
		if (result == 1) {
			ToastUtils.showSuccess(getApplicationContext(), R.string.delete_menux_success);
		} else {
			ToastUtils.showFailure(getApplicationContext(), R.string.delete_menux_failure);
		}

		if (DiSettings.Auto_Connect_Server && null != mMenuxToModify) {
			new EditMenuxTask().execute(2);
		} else {
			mDb.setMenuNeedSync(menux.getMenuguid(), "delete", StringUtils.dateTimeDateToStrTimeH(new Date()));
		}

	}
}
