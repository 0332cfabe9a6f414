package cn.braretra.client.activity;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import cn.braretra.client.dao.MenuxDao;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.BasicCallResult;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.UpdateOrder;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import com.pax.poslink.PopupDialogFragment;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class StationActivity15inch extends BaseFragmentActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener,SensorEventListener,SelfAbsoluteLayout.Recognize,ProgressDialogFragment.OnSetListener,PopupDialogFragment.OnPopupDialogListener {

	private DoBusinessOpenHelper bDb;

	private String tableNo; // table name
	private String fastTabId = "";
	private String floorNum;// floor name;

	private MenuxCatxOpenHelper mDb;

	private ListView mOrderListView;
	private CheckBox mChooseAllCheckbox;

	private boolean mIsTakeaway; // takeaway or not
	private int mGuestNum = 1;// guest num
	
	private String realOrderId; // the real order id

	private static List<String> list;
	private List<Menux> tableFeeMenu;

	private Menux mMenuxToModify;
	private Order mOrderToModify;
	/**
	 * Volatile because background tasks read it and onPostExecute writes it on the UI thread.
	 */
	private volatile String currOrderId = "";
	private List<Order> mOrders = new ArrayList<Order>();
	private double totalPriceContainsTax = 0.0;
	private boolean ifHuacai = true;
	
	/**
	 * params[0] picks the action: 1 edit, 2 delete, 3 guQing, 4 add. Only an add reports back,
	 * with 4 on a non-empty result and 40 on TcpException. An empty add result returns 0, so
	 * nothing is refreshed.
	 */
	class EditMenuxTask extends AsyncTask<Integer, Void, Integer> {

		@Override
		protected Integer doInBackground(Integer... params) {
			int ret = 0;
			switch (params[0]) {
			case 1:
				MenuxDao.editMenux(mMenuxToModify);
				break;
			case 2:
				MenuxDao.deleteMenux(mMenuxToModify);
				break;
			case 3:
				MenuxDao.guQingMenux(mMenuxToModify);
				break;
			case 4:
				try {
					List<Menux> menuxs = MenuxDao.addMenux(mMenuxToModify);
					if (menuxs.size() != 0) {
						mDb.addMenuxs(menuxs, getApplicationContext());
						ret = 4;
					}
				} catch (TcpException e) {
					e.printStackTrace();
					ret = 40;
				}
				break;
			}
			return ret;
		}

		@Override
		protected void onPostExecute(Integer result) {
			switch (result) {
			case 4:
				updateMenuBoxFromCache();
				cleanAllData();
				ToastUtils.showSuccess(getApplicationContext(),
						R.string.edit_add_newmenu_success);
				break;
			// Both add outcomes refresh the menu box and clear the inputs.
			case 40:
				updateMenuBoxFromCache();
				cleanAllData();
				ToastUtils.showSuccess(getApplicationContext(),
						R.string.edit_add_newmenu_failure);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The server gets mGuestNum as the quantity, which suits the table-fee row whose quantity
	 * equals the guest count. A TcpException is only printed.
	 */
	private class UpdateMenuQtyAndPriceTask2 extends AsyncTask<Order, Void, Order> {

		@Override
		protected Order doInBackground(Order... params) {
			Order order = params[0];
			try {
				DbService.setUpdateMenuQtyAndPrice(order.getGuid(),
						order.getMenuguid(), order.getId(), mGuestNum,
						order.getPrice());
			} catch (TcpException e) {
				e.printStackTrace();
			}
			return order;
		}
	}


	
	private class TmpToRealOrderTask extends
			AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				// When connected, the server assigns the real id; otherwise it comes from the
				// local counter. Any exception gives null, which shows the expired message and
				// leaves.
				if (DiSettings.Auto_Connect_Server == true) {
					String ret = DbService.setTmpToRealOrderId(params[0]);
					bDb.updateOrdnumIdForBilldetail(params[0], ret);
					bDb.updateOrdnumIdForBillinvoice(params[0], ret);
					return ret;
				} else {
					String ret = setTmpToRealOrderId(params[0]);
					return ret;
				}
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				realOrderId = result;
				currOrderId = result;
				Bundle data = new Bundle();

				data.putString("message", getString(R.string.title_sure_to_check_bill, totalPriceContainsTax));

				if ("XX".equalsIgnoreCase(tableNo) || "".equalsIgnoreCase(tableNo) || "0".equals(fastTabId) || DiSettings.set_simple_mode == true) {

					List<Order> fireOrder = lookForPartFireOrders();
					
					showProgressDialog(getString(R.string.title_wait),getString(R.string.msg_loading_order_data));
					
					// Simple mode and takeaway fire every order; otherwise only the part-fire
					// orders are fired.
					if(DiSettings.set_simple_mode==true || mIsTakeaway==true){
						new FireOrderTask_v2().execute(mOrders);
					}
					else{
						new FireOrderTask_v2().execute(fireOrder);
					}
					
				} else {
					doGiveBill();
				}

			} else {
				ToastUtils.showFailure(getApplicationContext(),
						R.string.msg_check_expired_please_exit);
				goBack();
			}
		}

		/**
		 * An id without "X" is already real and comes back unchanged, with no rows touched.
		 * Otherwise the local counter is bumped and saved before the rows are re-keyed. For
		 * example, a last used id of 41 gives 42, and the job prefix is put in front of it.
		 */
		protected String setTmpToRealOrderId(String s) {
			String temid = s;
			if (s.indexOf("X") == -1) {
				return s;
			} else {
				int ordid = DiSettings
						.getLast_useordid(getApplicationContext()) + 1;
				s = "" + ordid;
				DiSettings.saveLast_useordid(getApplicationContext(), ordid);
				s = Information.getInstance().getJobfrom() + s;
			}
			bDb.updateOrdnumIdForBilldetail(temid, s);
			bDb.updateOrdnumIdForBillinvoice(temid, s);
			return s;
		}
	}
	
	private List<String> sqlList = new ArrayList<String>();
	
	/**
	 * Any exception stops the whole batch and returns null, and orders handled before it keep
	 * their changes. onPostExecute then reloads the full list instead of the returned orders.
	 */
	private class UpdateMenuQtyAndPriceTask22 extends AsyncTask<List<UpdateOrder>, Void, List<Order>> {

		@Override
		protected void onPreExecute() {
			showSpinnerFragmentDialog(R.string.title_wait,getString(R.string.msg_loading_order_data));
			super.onPreExecute();
		}
		
		@Override
		protected List<Order> doInBackground(List<UpdateOrder>... args) {
			final List<UpdateOrder> list = args[0];
			List<Order> orders = new ArrayList<Order>();
			for (UpdateOrder uo : list) {
				Order order = uo.order;
				orders.add(order);
				try {
					// Local quantity and price are written only for non-temporary orders with at
					// least one update flag set.
					if (order.isNotTmp() == true&&(uo.isUpdatePrice||uo.isAddQty||uo.isUpdateDesen)) {
						bDb.updateMenuQtyAndPrice(
							order.getGuid(),order.getMenuguid(),order.getId(),"" + order.getQty(),
							"" + order.getPrice(),"" + order.getAllprice(),"0",
							"" + order.getTax(),
							"" + order.getTax(),
							"" + order.getDesen(),
							"" + order.getDesch(),
							"" + order.getKitdes(),
							"" + order.getUnit0(),
							"" + order.getRate0());
						
						if(DiSettings.Auto_Connect_Server==true){
							sqlList.add(OrderDao.setUpdateMenuQtyAndPrice222SQL(
								order.getGuid(),
								order.getMenuguid(),
								order.getId(),
								order.getQty(),
								order.getPrice(),
								order.getAllprice(),
								StringUtils.txtToNum("" +order.getDiscprice()),
								order.getTaxmv(),
								order.getTax()));
							
							if(uo.isUpdateDesen){
								OrderDao.setUpdateOrderDesen(
										order.getDesen(), order.getDesch(),order.getKitdes(),order.getGuid());
							}
						}
					}
						
					if (order.isFired() == true||order.isGetChecked()==true) {
					
						if (order.isNotTmp() == true) {	
							// Zero is included so the server also sees a quantity reduced all the
							// way to zero.
							if(order.getQty()>=0){ 
								if(DiSettings.Auto_Connect_Server==true){
									DbService.setCancelItemQtyLess(order.getId(),
										uo.reasonId, uo.lessqty,order.getGuid());						
									DbService.setUpdateMenuQtyAndPrice(
										order.getGuid(),
										order.getMenuguid(),
										order.getId(),
										order.getQty(),
										order.getPrice());
								}
							}
								// 清除打印列表--服务器端
							if (DiSettings.Auto_Connect_Server==true) {
								DbService.setCancelItemToKitchenPrinter(tableNo,
										order.getId(), order.getGuid(),
										order.getDesen(), uo.lessqty + "",
										order.getLocation(), uo.reason);
								bDb.updateDeleteReason(order.getId(),uo.reasonId, uo.lessqty,order.getGuid());
							}
								
							if (order.isNotTmp() == true&& order.getQty() <= 0) {
								// "X" in the current order id marks a temporary order. Void rows
								// are written only for a real order; a temporary one just has its
								// row deleted.
								if (currOrderId.toUpperCase().indexOf("X") == -1) {
									order.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id,"1"));
									order.setRegid(DiSettings.set_drawer_id);
									bDb.addOrderTobillinvoice_void(order,uo.reasonId, uo.reason);
									// Voids go to bill detail only when the kitchen print flag
									// contains "R" or isonkitchen is at least 10, in addition to
									// the invoice void.
									if (StringUtils.ifNull(order.getIskitprint(),"").contains("R")||order.getIsonkitchen()>=10) {
										bDb.addOrderToBilldetail_void(order,uo.reasonId, uo.reason);
									}
									bDb.delOrder(order.getGuid(),order.getMenuguid());
								}
								else {
									bDb.delOrder(order.getGuid(),order.getMenuguid());
								}
							}
						}
					} else {
						// A non-temporary order that is not fired: a positive quantity is pushed
						// to the server, and zero or less voids and deletes the row.
						if (order.isNotTmp() == true) {
							if(order.getQty()>0){
								if (DiSettings.Auto_Connect_Server == true) {
									DbService.setUpdateMenuQtyAndPrice(
										order.getGuid(),
										order.getMenuguid(),
										order.getId(),
										order.getQty(),
										order.getPrice());
								}
							} else {
								if (currOrderId.toUpperCase().indexOf("X") == -1) {
									order.setDrawerid(DiSettings.set_pos_id);
									order.setRegid(DiSettings.set_drawer_id);
									bDb.addOrderTobillinvoice_void(order,uo.reasonId, uo.reason);
									if (StringUtils.ifNull(
											order.getIskitprint(), "").contains("R")|| order.getIsonkitchen() >= 10) {
											order.setDrawerid(DiSettings.set_pos_id);
											order.setRegid(DiSettings.set_drawer_id);
											bDb.addOrderToBilldetail_void(order, uo.reasonId, uo.reason);
								    }
									bDb.delOrder(order.getGuid(),order.getMenuguid());
								} else {
									bDb.delOrder(order.getGuid(),order.getMenuguid());
								}
								
								if (DiSettings.Auto_Connect_Server == true) {
									DbService.setCancelChoiceMenu(order.getId(),order.getGuid());
								}
							}
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}

			}
			
			return orders;
		}

		@Override
		protected void onPostExecute(List<Order> result) {
			removeFragmentDialog();
			if (result != null) {
				updateOrderList(result);
			} else {
				updateOrderList();
			}
			mChooseAllCheckbox.setChecked(false);
			checkOrdersBox();
		}
	}
	
	private class ModifySauceTaskAll extends AsyncTask<String, Void, Order> {

		@Override
		protected Order doInBackground(String... params) {
			String guidList=params[0];
			if(!StringUtils.isEmpty(guidList)){
				guidList+=",";
			}
			try {
				for (Order order : mOrders) {
						if(order.isChecked()==true){
							// Line total is recomputed as price times quantity, so 3 × 4.50 gives
							// 13.50.
							order.setAllprice(NubmerUtils.mul(order.getPrice(), order.getQty()));
			
							if(order.hasSauce()) {
								DiApplication.prefSauceName(order);
							}
							order.SauceToString();
			
							bDb.updateTypeInTmpSauce(order.getId(),tableNo, order.getGuid(), order.getAddSauceEn(),order.getAddSauceZh(),""+ order.getPrice());
							// The server sauce list is deleted before sending, so resending
							// replaces it.
							if(DiSettings.Auto_Connect_Server==true){
								OrderDao.delSauceList(order.getGuid());
								sendSauce(order);
							}
						}	
				}
				// With no orders, get(0) throws and null is returned. The checks are still
				// cleared, but the list is not refreshed.
				return mOrders.get(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Order order) {
			
			for(Order item:mOrders){
				item.setChecked(false);
			}
			affterOrdersManageBox();
			if (order != null) {
				updateOrderList(order);
			}
			
		}
	}
	
	/**
	 * params[2] "ONE" marks only the order at mOrderToModify.position. Any other value marks every
	 * checked order that is fired. Appending "V" to iskitprint records the mark. Without the
	 * server, true is returned and nothing changes.
	 */
	private class SendHuaCaiTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			Order order;
			try {
				if(DiSettings.Auto_Connect_Server==true){ 
					
					  if(params[2].equals("ONE"))
					  {
						OrderDao.setUpdateOrderHuacai(params[0], params[1]);					  	
					  	String pre=mOrders.get(mOrderToModify.position).getIskitprint();
					  	mOrders.get(mOrderToModify.position).setIskitprint(pre+"V");
					  }
					  else{
						for (Iterator<Order> it = mOrders.iterator();it.hasNext();) {
							order = it.next();
							if (order.isChecked() == true) {
								if(order.isFired()==true){
									OrderDao.setUpdateOrderHuacai(params[0], order.getGuid());
									String pre=order.getIskitprint();
									order.setIskitprint(pre+"V");
								}							
							}
						}
					}
					
					// Status 2 sets SERVE_END and 1 sets SERVE_FIRST; any other value leaves the
					// table status as it is.
					if(ifAllService()==2){
							TableDao.updateTableStatus(tableNo, "SERVE_END");
							DiApplication.setTableByFloorIdTableId(floorNum, tableNo,"SERVE_END");
					}
					else if(ifAllService()==1){
							TableDao.updateTableStatus(tableNo, "SERVE_FIRST");
							DiApplication.setTableByFloorIdTableId(floorNum, tableNo,"SERVE_FIRST");
					}		
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Reset on both outcomes.
			ifHuacai=true;
			if (result) {
				((OrderListAdapter) mOrderListView.getAdapter()).notifyDataSetChanged();
				for (Iterator<Order> it = mOrders.iterator(); it.hasNext();) {
					Order order = it.next();
					order.setChecked(false);
				}
				mChooseAllCheckbox.setChecked(false);
			}
		}
	}
	
	private class ChangeGuestNumTask extends AsyncTask<String, Void, BasicCallResult> {

		@Override
		protected BasicCallResult doInBackground(String... params) {
			try {
				// A blank first parameter skips the local invoice update. A non-numeric params[2]
				// throws and comes back as a failure result.
				if(params[0]!=null&&!params[0].trim().equals("")){
					Order order = bDb.updateBillinvoiceGuestNume(params[0], params[1], params[2] );
					mGuestNum=order.getGuestNum();
				}
				
				tableFeeMenu = mDb.findMenuxBySelfcode();
				// The flag is set when the server-independent fee menu exists. It is cleared after
				// every successful run.
				if(tableFeeMenu!=null&&tableFeeMenu.size()>0){
					tableFeeboolena=true;
				}				
				if(DiSettings.Auto_Connect_Server==true){
					TableDao.changeOrderGuestNum(params[0], params[1], Integer.valueOf(params[2]),"");
					
				}
				return new BasicCallResult("ok", true, params[2]);
			} catch (Exception e) {
				e.printStackTrace();
				return new BasicCallResult(e.getLocalizedMessage(), false);
			}
		}
		
		@Override
		protected void onPostExecute(BasicCallResult result){
			if(result.ok){
				mGuestNum=Integer.valueOf(result.data);
				for(Order item:mOrders){
					item.setGuestNum(mGuestNum);
				}
				
				if(tableFeeboolena==true&&mIsTakeaway==false){
					boolean isThere=false;
					for(int i=0;i<mOrders.size();i++){//检查当前桌台已有的就餐费品项
						// Existing table-fee rows take the guest count as quantity, so 4 guests at
						// 2.00 gives 8.00. Only non-temporary rows are sent to the server.
						if(mOrders.get(i).getSelfcode().equalsIgnoreCase("TABLEFEE")){
							mOrders.get(i).setQty(mGuestNum);
							mOrders.get(i).setAllprice(mOrders.get(i).getQty()*mOrders.get(i).getPrice());
							if(mOrders.get(i).isNotTmp()==true){
								Order [] orders={mOrders.get(i)};
								new UpdateMenuQtyAndPriceTask2().execute(orders);
							}
							
							isThere=true;
						}
					}
					// Fee rows are added only when none exist. A self code with a comma uses its
					// second part as a fixed quantity; otherwise the quantity is the guest count.
					if(isThere==false)
					for(Menux item:tableFeeMenu){
						if(item.getSelfcode().contains(",")){
							String []str=item.getSelfcode().split(",");
							Order order = Order.fromMenux(item,mIsTakeaway);
							if(str.length>1)
								order.setQty(StringUtils.txtToNum(str[1]));
							
							order.setAllprice(order.getQty()*order.getPrice());
							order.setGuid(UUID.randomUUID().toString());
							mordersAdd(order);
						}
						else{
							Order order = Order.fromMenux(item,mIsTakeaway);
							order.setQty(mGuestNum);
							order.setAllprice(order.getQty()*order.getPrice());
							order.setGuid(UUID.randomUUID().toString());
							mordersAdd(order);
						}
					}
					
					updateOrderList();
				}
				updateGuestNumLabel();
				tableFeeboolena=false;
			}else{
				ToastUtils.showFailure(getApplicationContext(), result.message);
			}
		}
	}
	private boolean tableFeeboolena=false;
	private class LockTableTask extends AsyncTask<String, Void, BasicCallResult> {
		@Override
		protected BasicCallResult doInBackground(String... params) {
			try {
				TableDao.setBeginLockTable(params[0], params[1]);		
				return new BasicCallResult(params[0]+","+params[1], true);
			}catch(TcpException e){
				// When the exception carries data, the result data joins data and data2 with a
				// comma, the same form as a success.
				if(e.data==null){
					return new BasicCallResult(e.getLocalizedMessage(), false,null);
				}else{
					return new BasicCallResult(e.getLocalizedMessage(), false,e.data+","+e.data2);
				}
				
			}
		}
		
		@Override
		protected void onPostExecute(BasicCallResult result){
		}
	}
}
