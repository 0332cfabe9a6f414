package cn.braretra.client.activity;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import cn.braretra.client.business.StationBusiness;
import cn.braretra.client.db.DoBusinessOpenHelper;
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
import java.util.List;

public class StationActivity extends BasePayActivity implements View.OnClickListener, SensorEventListener {

	private DoBusinessOpenHelper bDb;
	/**
	 * volatile so a new order id written here is seen by other threads.
	 */
	private volatile String currOrderId = "";
	private String floorNum;
	private List<Order> mOrders = new ArrayList<Order>();

	private boolean mIsTakeaway;
	private Order mOrderToModify;
	private AbsListView mMenuBox;
	private Bill mBill = new Bill();
	public int mLastEditOrderPosition = -1;
	private String lastfatherguid = "";
	private String mDeleteType = "One";  //部分退菜数
	private StationBusiness mStationBusiness = new StationBusiness(this);
	private String tableNo;
	private boolean ifHuacai = true;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);         //data 退菜原因
		if (requestCode == 3 && resultCode == 4) {
			if (mDeleteType.equals("some")) {
				if (checkOrdersBox() == 2) {
					List<UpdateOrder> orders = new ArrayList<UpdateOrder>();
					for (Order order : mOrders) {
						if (order.isChecked()) {
							UpdateOrder updateOrder = new UpdateOrder();
							updateOrder.order = order;
							updateOrder.isLessQty = true;
							// Each checked order is fully returned: lessqty takes the whole
							// quantity before it is zeroed, so allprice also becomes 0.
							updateOrder.lessqty = order.getQty();
							updateOrder.reasonId = data.getStringExtra("reasonId");
							updateOrder.reason = data.getStringExtra("reason");
							updateOrder.order.setQty(0);
							updateOrder.order.setAllprice(updateOrder.order.getQty() * order.getPrice());
							orders.add(updateOrder);
						}
					}
					if (singalIsWell()) {
						new UpdateMenuQtyAndPriceTask22().execute(orders);
					} else {
						ToastUtils.showLong(this, getString(R.string.msg_network_not_active));
					}
				}

			} else {

				UpdateOrder mUpdateOrder = new UpdateOrder();
				mUpdateOrder.order = mOrderToModify;
				mUpdateOrder.reasonId = data.getStringExtra("reasonId");
				mUpdateOrder.reason = data.getStringExtra("reason");
				String mDeleteNum = data.getStringExtra("deletedype");   //部分退时菜的数量
				if (mDeleteType.equals("one")) {
					// lessqty is read before the quantity is set to 0, otherwise it would record
					// 0.
					mUpdateOrder.lessqty = mOrderToModify.getQty();   //one的信息退出只有一个
					mUpdateOrder.order.setQty(0);
				} else {
					mUpdateOrder.order.setQty(mOrderToModify.getQty() - StringUtils.txtToNum(mDeleteType));
					mUpdateOrder.lessqty = StringUtils.txtToNum(mDeleteNum);  //输入部分后即减少
				}
				mUpdateOrder.isLessQty = true;
				if (isOfflineMode()) {
					updateOrderList(mUpdateOrder.order);
				} else {
					if (singalIsWell()) {
						new UpdateMenuQtyAndPriceTask().execute(mUpdateOrder); // Delete
																				// at
																				// the
																				// same
																				// time

					} else
						ToastUtils.showLong(this, getString(R.string.msg_network_not_active));
				}
			}
		} else if (requestCode == 1 && resultCode == 2) {
			String ifCancle = data.getStringExtra("ifCancel");
			String tmpPosiitonGuid = data.getStringExtra("positionGuid");
			String tmpPostionGuidNew = data.getStringExtra("new");
			// A non-null ifCancel never reaches the edit branch; an order is removed only when
			// "new" is non-empty and ifCancel is "cancel".
			if (ifCancle != null) {  //取消
				if (!StringUtils.isEmpty(tmpPostionGuidNew)) {
					if (ifCancle.equals("cancel")) {  //取消后直接删除该订单
						int len = mOrders.size();
						for (int i = 0; i < len; i++) {
							if (mOrders.get(i).getPositionGuid().equals(tmpPosiitonGuid)) {
								DeleteOrders(len - 1);
								break;
							}
						}
						updateOrderList();
						return;
					}
				}

			} else {
				UpdateOrder mUpdateOrder = new UpdateOrder();
				// Without a discprice extra the current discount price is kept.
				mOrderToModify.setDiscprice(data.getDoubleExtra("discprice", mOrderToModify.getDiscprice()));
				double price = data.getDoubleExtra("price", 0);
				double qty = data.getDoubleExtra("qty", 0);
				String unit0 = data.getStringExtra("unit0");
				String rate0 = data.getStringExtra("rate0");
				// Only a lower quantity carries a reason: going from 5 to 3 records lessqty 2.
				if (qty < mOrderToModify.getQty()) {
					mUpdateOrder.isLessQty = true;
					mUpdateOrder.lessqty = mOrderToModify.getQty() - qty;
					mUpdateOrder.reasonId = data.getStringExtra("reasonId");
					mUpdateOrder.reason = data.getStringExtra("reason");
				} else if (qty > mOrderToModify.getQty()) {
					mUpdateOrder.isAddQty = true;
				}
				if (unit0 != mOrderToModify.getUnit0()) {
					mUpdateOrder.isUnit0 = true;
				}
				if (price != mOrderToModify.getPrice()) {
					mUpdateOrder.isUpdatePrice = true;
				}
				// Price and quantity are set before allprice is computed from them: 12.5 × 2 gives
				// 25.
				mOrderToModify.setPrice(price);
				mOrderToModify.setQty(qty);
				mOrderToModify.setAllprice(mOrderToModify.getPrice() * mOrderToModify.getQty());
				mOrderToModify.setTaxmv(data.getDoubleExtra("tax", 0));
				mOrderToModify.setTax(data.getIntExtra("hasTax", 0));
				mOrderToModify.setUnit0(unit0);
				mOrderToModify.setRate0(rate0);
				// The discount is recomputed only when a discount price exists, after allprice is
				// updated.
				if (mOrderToModify.getDiscprice() > 0)
					mStationBusiness.jisuanOrderDis(mOrderToModify);
				mUpdateOrder.order = mOrderToModify;

				if (isOfflineMode()) {
					updateOrderList(mOrderToModify);
				} else {
					new UpdateMenuQtyAndPriceTask().execute(mUpdateOrder);
				}
				updateOrderList();
			}
		} else if (requestCode == 7 && resultCode == 8) { // Choose Sauce
			final String printSouce = data.getStringExtra("sauce");
			double addSaucePrice = data.getDoubleExtra("addSaucePrice", 0.0);
			double subSaucePrice = data.getDoubleExtra("subSaucePrice", 0.0);
			boolean isBatch = data.getBooleanExtra("isBatch", false);

			String isUnite = DiSettings.getInfo("KitModifyListEachWrapPrint");

			String saveSauceType = data.getStringExtra("action");
			if (StringUtils.isNotEmpty(saveSauceType)) {
				if (saveSauceType.equals("cancel") || saveSauceType.equals("delete") || saveSauceType.equals("huacai")) {
					if (saveSauceType.equals("delete")) {
						DeleteOrders(mLastEditOrderPosition);
					} else if (saveSauceType.equals("huacai")) {
						if (DiSettings.Auto_Connect_Server) {

							// The flag is cleared before the task starts, so a second huacai
							// result sends nothing until it is set true again.
							if (ifHuacai) {
								ifHuacai = false;
								new SendHuaCaiTask().execute(new String[] { currOrderId, mOrderToModify.getGuid(), "ONE" });
							}

						}
					}
					affterOrdersManageBox();
					updateOrderList();
					return;
				}
			}
			Log.w("Station", "edit sauce result! " + printSouce);
			if (!isBatch) {
				Order order = mOrderToModify;
				String mSauceDescr = order.SauceToString();
				double needPrice = NubmerUtils.add(order.getPrice(), addSaucePrice);
				Log.w("改口味后的價格是", needPrice + "/subprice" + subSaucePrice + "addprice=" + addSaucePrice);
				// Temporary orders with auto-connect keep their price and store price plus all
				// sauce prices as the backup price: 10 with sauces 2 and 3 gives 15.
				if (order.isTmp) {
					List<Sauce> saucer = order.getSauces();
					double xiugaiPrice = order.getPrice();
					for (Sauce sauce : saucer) {
						xiugaiPrice = NubmerUtils.add(xiugaiPrice, sauce.getSauceprice());
					}
					if (DiSettings.Auto_Connect_Server == true) {

						order.setBeiFen_price(xiugaiPrice);

					} else
						order.setPrice(needPrice);

				} else {
					order.setPrice(needPrice);
					order.setAllprice(NubmerUtils.mul(order.getPrice(), order.getQty()));
				}

				// Offline stops after the local update; temporary orders are also never sent, so
				// only online, non-temporary orders reach ModifySauceTask.
				if (isOfflineMode()) {
					updateOrderList(order);
					return;
				} else {
					updateOrderList(order);
				}

				if (order.isTmp) {
					return;
				}

				DiApplication.isWifiEnable();
				new ModifySauceTask().execute(order); // Modify Sauce
			} else {
				// Batch sauce changes reload the table's orders first so the task works on the
				// stored list.
				mOrders = DiApplication.getOrders(floorNum, tableNo);
				new ModifySauceTaskAll().execute(printSouce); // Modify Sauce
			}
		} else if (requestCode == 9 && resultCode == 10) {
			if (data.getBooleanExtra("needUpdate", false)) {
				if (DiSettings.open_guesttype) {
					// Guest count defaults to 1 when the extra is missing.
					new ChangeGuestNumTask().execute(new String[] { currOrderId, tableNo,
							String.valueOf(data.getIntExtra("guestNum", 1)), StringUtils.ifNull(data.getStringExtra("guestType"), "男:1;女:1;孩:1") });
				} else {
					new ChangeGuestNumTask().execute(new String[] { currOrderId, tableNo,
							String.valueOf(data.getIntExtra("guestNum", 1)), "" });
				}

			}

		} else if (requestCode == 11 && resultCode == 12) {
			String tmpFlag = data.getStringExtra("change_flag");
			goBackPreviousActivity();

		} else if (requestCode == 17 && resultCode == 18) {
			new GiveBillTask().execute(new String[] { realOrderId, tableNo });

		} else if (requestCode == 23 && resultCode == 24) {
			// Bill totals are read again from the local database after returning.
			this.billFee = bDb.selectOrder(currOrderId);
			updateTableOrderSummaryLabel();

		} else if (requestCode == 26 && resultCode == 25) {
			Bundle extra = new Bundle();
			extra = data.getExtras();
			Menux openxv = (Menux) extra.getParcelable("open_order");
			Order aOrder = Order.fromMenux(openxv, mIsTakeaway);
			String locatString = extra.getString("locat");
			Double qtyString = extra.getDouble("qty");
			aOrder.setLocation(locatString);
			aOrder.setDishes(1);
			aOrder.setQty(qtyString);
			aOrder.setAllprice(NubmerUtils.mul(aOrder.getQty(), aOrder.getPrice()));
			String tmpkitString = aOrder.getDesen();
			aOrder.setKitdes(tmpkitString);
			getopenitemdata(aOrder);

		} else if (requestCode == 31 && resultCode == 32) {
			Bundle extra = new Bundle();
			extra = data.getExtras();
			Menux xv = (Menux) extra.getParcelable("menux");
			int selectv = xv.getOptn();
			int currentDinnerTime = extra.getInt("position");

			// Parse the group spec that follows ",,," in boxeng
			// -----------------------------------------------------
			String boxeng = xv.getBoxeng().toLowerCase();
			if (boxeng.contains(",,,")) {
				// Keep only the text after the first ",,,"; the +3 skips the three commas:
				// "x,,,gp:1/2" gives "gp:1/2".
				boxeng = boxeng.substring(boxeng.indexOf(",,,") + 3, boxeng.length());
				String tmpString = "";
				tmpString = boxeng.replace("gp", "");
				String[] kk = null;
				// Only when none of the letters a to h remain after dropping "gp" is "gp "
				// rewritten to "gp:", so ",,,gp 2/3" can match the "gp:" check below.
				if (!(tmpString.contains("a") || tmpString.contains("b") || tmpString.contains("c") || tmpString.contains("d")
						|| tmpString.contains("e") || tmpString.contains("f")

						|| tmpString.contains("g") || tmpString.contains("h"))) {
					if (boxeng.contains("gp ")) {
						boxeng = boxeng.replace("gp ", "gp:");
					}
				}

				if (boxeng.contains("gp:") && boxeng.contains("/")) {
					tmpString = boxeng.replace("gp:", "");
					// Split into at most selectv groups, so the last group keeps any extra
					// slashes: "1,2/3/4" with selectv 2 gives "1,2" and "3/4".
					kk = tmpString.split("/", selectv);
					// A position past the last group falls back to the last group.
					if (currentDinnerTime >= kk.length) {
						currentDinnerTime = kk.length - 1;
					}
					tmpString = kk[currentDinnerTime].trim();//// 点此组餐品
					// dotNum is the comma count plus one, so the split below keeps trailing empty
					// items: "2,a-1," gives "2", "a-1" and "", and the empty one is skipped by the
					// length check.
					int dotNum = 1;
					for (int index = 0; index < tmpString.length(); index++) {
						if (String.valueOf(tmpString.charAt(index)).contains(",")) {
							dotNum++;
						}
					}
					String[] pubonly = tmpString.split(",", dotNum);

					// 更新本组 状态
					toGoList.add("0");
					// toGoList gets "0" ahead of this group's items, then one entry per non-empty
					// item.
					for (int index = 0; index < dotNum; index++) {
						if (pubonly[index].length() > 0) {
							if (pubonly[index].contains("-")) {
								// An item "N-rest" becomes "(N-1)-rest", never below 0: "3-x"
								// becomes "2-x" and "0-x" stays "0-x".
								String aa[] = pubonly[index].split("-", 2);
								int bb = StringUtils.txtToInt(aa[0]);
								bb = bb - 1;
								if (bb < 0)
									bb = 0;
								pubonly[index] = bb + "-" + aa[1];

							} else if (!StringUtils.isEmpty(pubonly[index]) && StringUtils.isNumberic(pubonly[index])) {

								// A plain number is lowered by one with the same floor at 0: "1"
								// becomes "0".
								int bb = StringUtils.txtToInt(pubonly[index]);
								bb = bb - 1;
								if (bb < 0)
									bb = 0;
								pubonly[index] = bb + "";
							}
							toGoList.add(pubonly[index]);
						}

					}

				}

			}
			// -----------------------------------------------------

			Order aOrder = Order.fromMenux(xv, mIsTakeaway);
			aOrder.setAllprice(aOrder.getPrice() * aOrder.getQty());
			aOrder.setDishes(1);
			aOrder.isTmp = true;
			aOrder.setFatherguid("");
			// The tax flag follows the bill: 0 stays 0 and any other value becomes 1.
			if (mBill.getHasTax() == 0)
				aOrder.setTax(0);
			else
				aOrder.setTax(1);
			mordersAdd(aOrder);

			// boxeng was cut down above, so it is read again from the menu item before checking
			// for "gp>c", which opens the sauce editor once.
			boxeng = xv.getBoxeng().toLowerCase();
			boolean setsauce = false;
			if (boxeng.contains(",,,")) {
				boxeng = boxeng.substring(boxeng.indexOf(",,,") + 3, boxeng.length());
				if (boxeng.toLowerCase().trim().contains("gp>c")) // 设置配料一次
				{
					setsauce = true;
				}
			}

			if (setsauce)
				editSauce();
		} else if (requestCode == 33 && resultCode == 34) {
			Bundle extra = new Bundle();
			extra = data.getExtras();
			Menux xv = (Menux) extra.getParcelable("menux");
			Order aOrder = Order.fromMenux(xv, mIsTakeaway);
			if (xv.getSelectv() == 1) {
				Order a2Order = Order.fromMenux(xv, mIsTakeaway);
				mOrders.remove(a2Order);
			} else if (xv.getSelectv() == 2) {
				String menuTypeString = xv.getMenutype();
				String gpxxxString = xv.getGroupx() + "";
				String mealxxx = xv.getDishes() + "";
				toGoMenuboxByPage(menuTypeString, gpxxxString, mealxxx);// 飞回本组菜单
			}
			String boxeng = xv.getBoxeng().toLowerCase();
			if (xv.getBoxeng().toLowerCase().contains("gp:")) { // 如果是直接下单
																// 飞选过的分类
				String tmpString = xv.getBoxeng().substring(xv.getBoxeng().indexOf(":") + 1);
				int treept = StringUtils.txtToInt(tmpString);
				treept = treept - 1;
				tmpString = treept + "";// 减少点餐个数
				toGoMenubox(xv.getMenutype().toUpperCase(), xv.getGroupx() + "", tmpString);
			}
			if (mBill.getHasTax() == 0)
				aOrder.setTax(0);
			else
				aOrder.setTax(1);

			// Items chosen inside a group take lastfatherguid, while a group's own item gets an
			// empty father guid.
			aOrder.setFatherguid(lastfatherguid);
			aOrder.isTmp = true;
			Log.v("dinnerout_order", aOrder.toString());
			mordersAdd(aOrder);

			List<Menux> tmpmxsList = new ArrayList<Menux>();
			tmpmxsList = extra.getParcelableArrayList("menuxs2");
			// The menu box is hidden when a second dinner list is shown or when selectv is 3.
			if (tmpmxsList != null && tmpmxsList.size() > 0) { // show 2nd
																// dinning?
				Menux fathermenuxesMenux = (Menux) extra.getParcelable("menuxback");
				toDinnerlistSetDin(fathermenuxesMenux, tmpmxsList);
				mMenuBox.setVisibility(View.GONE);
			} else {
				int selecters = extra.getInt("selectv");
				if (selecters == 3) {
					mMenuBox.setVisibility(View.GONE);

				}
			}
		} else if (requestCode == 54 && resultCode == 55) {
			// The helper is rebuilt and the orders reloaded so the list matches the newly chosen
			// order id.
			bDb = new DoBusinessOpenHelper(getApplicationContext());
			currOrderId = data.getStringExtra("currOrderId");
			mOrders.clear();
			mOrders = DiApplication.getOrders(floorNum, tableNo);
			updateOrderList();

		} else if (requestCode == 59 && resultCode == 58) {
			mOrders = DiApplication.getOrders(floorNum, tableNo);
			updateOrderList();
		} else if (requestCode == 65 && resultCode == 66) {

			String size = data.getStringExtra("size");

			// The size is saved and also set in memory, so the open screen and later launches both
			// use it.
			DiSettings.putString("set_order_list_font_size", size);

			DiSettings.set_order_list_font_size = size;

			updateOrderList();

			initCatxView_v2();
		}

	}

	Bill billFee;
	String realOrderId;
	private List<String> toGoList = new ArrayList<String>();

}
