package cn.braretra.client.activity;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.BasicCallResult;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.UpdateOrder;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.Log;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class StationActivity extends BasePayActivity implements View.OnClickListener, SensorEventListener {
	private ListView mOrderListView;
	private CheckBox mChooseAllCheckbox;
	
	String realOrderId;
	/**
	 * This is volatile because background tasks read it to decide on void records.
	 */
	private volatile String currOrderId = "";
	private String tableNo;
	private String floorNum;
	private List<Menux> tableFeeMenu;
	/**
	 * Statements are collected here only while a server connection is on.
	 */
	private List<String> sqlList = new ArrayList<String>();
	
	/**
	 * It starts at 1 until a guest count change returns the stored value.
	 */
	private int mGuestNum = 1;
	private List<Order> mOrders = new ArrayList<Order>();
	
	private Bill mBill=new Bill();
	private double mPaied=0.00;
	private double changeV=0.00;
	private boolean mGivePayinfoBill=false;
	private String mPayby="";
	private boolean mIsTakeaway;
	private Order mOrderToModify;
	private MenuxCatxOpenHelper mDb;
	private boolean ifHuacai=true;
	
	private boolean tableFeeboolena=false;
	
	private DoBusinessOpenHelper bDb;
	/**接收过来的人数类型**/
	private String mGuestType="";

	private class GiveBillTask extends AsyncTask<String, String, Boolean> {

		@Override
		protected Boolean doInBackground(String... args) {
			try {
				if (DiSettings.set_blue_print) {
					SetPrintDataUtils setPrintData = new SetPrintDataUtils(getApplicationContext());
					if(mGivePayinfoBill){
						setPrintData.printBill2(realOrderId,1,mPayby,StringUtils.txtToNum(mBill.getNowpay()),StringUtils.txtToNum(mBill.getChangepay()),mOrders,mBill.getOrdtype(),mGuestNum+"",mGivePayinfoBill);
					}else{
						setPrintData.printBill2(realOrderId,0,"",0,0,mOrders,mBill.getOrdtype(),mGuestNum+"",mGivePayinfoBill);
					}
					
				}
				String orderId = args[0];
				String tblNum = args[1].trim();
				final boolean DiServerMode = DiSettings.Auto_Connect_Server;
				// With payment info, realOrderId and tableNo are sent with the paid and change
				// amounts. Otherwise the passed id and the trimmed table number are sent with
				// zeros.
				if(mGivePayinfoBill){
					SendPrintOrderData(realOrderId,tableNo,1,mPayby,mPaied,changeV);
				}else{
					SendPrintOrderData(orderId,tblNum,0,"",0,0);
				}
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
				// The check time is stamped before server printing, so it is set even if that
				// printing fails.
				bDb.updateGetchecktimeForBillinvoice(df.format(new Date()), orderId);	
				//如果开启了本地打印，就不要再从服务器发单
				if ( !DiSettings.hasCasioLocalPrinter && DiSettings.Auto_Connect_Server) {
					
					// An empty printer list, or a non-empty TurnToPrintPosIDList, prints the table
					// check. Otherwise the check is sent with the payment method.
					if(StringUtils.isEmpty(DiSettings.getString("printer_list"))) {
						DbService.printTableCheck(args[0],args[1]);
					} else if(StringUtils.isNotEmpty(DiSettings.getInfo("TurnToPrintPosIDList"))){
						DbService.printTableCheck(args[0],args[1]);
					} else {
						DbService.printTheCheck(args[0], args[1], "0", "", mPayby);
					}
					
					}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(final Boolean result) {
			if (result) {
				updateAfterGiveBill();
			}
			
			// The screen is left after both success and failure unless take-out mode is on.
			if(!DiSettings.set_open_take_out_model)
				goBackPreviousActivity();
		}
	}
	
	private class UpdateMenuQtyAndPriceTask22 extends  AsyncTask<List<UpdateOrder>, Void, List<Order>>{

		@Override
		protected void onPreExecute() {
			showSpinnerFragmentDialog(R.string.title_wait, getString(R.string.msg_loading_order_data));
			super.onPreExecute();
		}

		@Override
		protected List<Order> doInBackground(List<UpdateOrder>... params) {
			List<UpdateOrder> orders = params[0];
			List<Order> result = new ArrayList<Order>();
			for(UpdateOrder uo : orders) {
				Order origOrder = uo.order;
				// Each order is added before it is processed, so the result keeps input order and
				// includes items whose quantity dropped to zero.
				result.add(origOrder);
				try {
					if(origOrder.isNotTmp()) {                 // 普通菜单
						Log.v("isupdatw","isprice");
						if(uo.isUpdatePrice || uo.isAddQty || uo.isUpdateDesen) {              // update price, qty or description
							bDb.updateMenuQtyAndPrice(origOrder.getGuid(), origOrder.getMenuguid(), origOrder.getId(), 
									origOrder.getQty()+"", origOrder.getPrice()+"", origOrder.getAllprice()+"", "0", origOrder.getTax()+"",origOrder.getTax()+"",
									origOrder.getDesen()+"",origOrder.getDesch()+"",origOrder.getKitdes()+"",origOrder.getUnit0()+"",origOrder.getRate0()+"");
								if (DiSettings.Auto_Connect_Server) {
									sqlList.add(OrderDao.setUpdateMenuQtyAndPrice222SQL(origOrder.getGuid(), origOrder.getMenuguid(), origOrder.getId(), origOrder.getQty(), origOrder.getPrice(),
											origOrder.getAllprice(),StringUtils.txtToNum(origOrder.getDiscprice()+""),origOrder.getTaxmv(),origOrder.getTax()));	
									if(uo.isUpdateDesen){
										OrderDao.setUpdateOrderDesen(origOrder.getDesen(), origOrder.getDesch(), origOrder.getKitdes(), origOrder.getGuid());
									}
								}
						}
					}
					// The item has not been sent to the kitchen or billed yet, so it can be
					// changed or removed without a kitchen cancel ticket.
					if(!origOrder.isFired() && !origOrder.isGetChecked()) {  // 还未发单到后厨，可以直接撤单
						Log.v("locat",origOrder.getLocation()+"");
						if(origOrder.isNotTmp()) {
							if(origOrder.getQty() > 0) {
								if (DiSettings.Auto_Connect_Server) {
									DbService.setUpdateMenuQtyAndPrice(origOrder.getGuid(), origOrder.getMenuguid(), origOrder.getId(), origOrder.getQty(), origOrder.getPrice());
								}
							} else {
								// An order id containing "X", in either case, skips both void
								// records, so the item is only deleted locally.
								if (currOrderId.toUpperCase().indexOf("X") == -1) {
									origOrder.setDrawerid(DiSettings.set_pos_id);
									origOrder.setRegid(DiSettings.set_drawer_id);
									bDb.addOrderTobillinvoice_void(origOrder,uo.reasonId,uo.reason);
									// A detail void is written as well when the kitchen flag
									// contains "R" or the kitchen level is 10 or more.
									if(StringUtils.ifNull(origOrder.getIskitprint(), "").contains("R") || origOrder.getIsonkitchen()>= 10){
										origOrder.setDrawerid(DiSettings.set_pos_id);
										origOrder.setRegid(DiSettings.set_drawer_id);
										bDb.addOrderToBilldetail_void(origOrder,uo.reasonId,uo.reason);
									}
									bDb.delOrder(origOrder.getGuid(), origOrder.getMenuguid());
								} else {
									bDb.delOrder(origOrder.getGuid(), origOrder.getMenuguid());
								}
								 if (DiSettings.Auto_Connect_Server) {
									 DbService.setCancelChoiceMenu(origOrder.getId(), origOrder.getGuid());
								 } 
							}
						}

					} else {                   // 已经厨房发单的，现在要来减数量或者退了
						if(origOrder.isNotTmp()) {
							if(DiSettings.Auto_Connect_Server) {
								DbService.setCancelItemToKitchenPrinter(tableNo, origOrder.getId(), origOrder.getGuid(), 
										StringUtils.iif(StringUtils.isNotEmpty(origOrder.getDesch())&&!origOrder.getDesen().equals(origOrder.getDesch()),origOrder.getDesen()+"\n"+origOrder.getDesch(),origOrder.getDesen()),uo.lessqty+"",origOrder.getLocation(),uo.reason);
								// The reduction is recorded on the server only while at least one
								// unit remains. At zero the whole choice is cancelled below.
								if(origOrder.getQty() >= 1) {
									DbService.setCancelItemQtyLess(origOrder.getId(), uo.reasonId, uo.lessqty, origOrder.getGuid());
								}
								bDb.updateDeleteReason(origOrder.getId(), uo.reasonId, uo.lessqty, origOrder.getGuid());
								if(origOrder.getQty() > 0) {
									DbService.setUpdateMenuQtyAndPrice(origOrder.getGuid(), origOrder.getMenuguid(), origOrder.getId(), origOrder.getQty(), origOrder.getPrice());
								} else {
									DbService.setCancelChoiceMenu(origOrder.getId(), origOrder.getGuid());
								}
							}	
                            if(origOrder.isNotTmp()){
                            	if(origOrder.getQty() > 0) {
                    			}else {
                    				if (currOrderId.toUpperCase().indexOf("X") == -1) {
                    					origOrder.setDrawerid(StringUtils.ifNull( DiSettings.set_pos_id,"1"));
                    					origOrder.setRegid(DiSettings.set_drawer_id);
                    					bDb.addOrderTobillinvoice_void(origOrder,uo.reasonId,uo.reason);
                    					if(StringUtils.ifNull(origOrder.getIskitprint(), "").contains("R") || origOrder.getIsonkitchen()>= 10){
                    						bDb.addOrderToBilldetail_void(origOrder,uo.reasonId,uo.reason);
                    					}
                    					
                    					bDb.delOrder(origOrder.getGuid(), origOrder.getMenuguid());
                    				} else {
                    					bDb.delOrder(origOrder.getGuid(), origOrder.getMenuguid());
                    				}
                    			}
                            }
                        					
						}
					}
				} catch(Exception e) {
					e.printStackTrace();
					// One failing item stops the rest and returns null, so onPostExecute reloads
					// every order. Changes already written for earlier items are kept.
					return null;
				}
			}
			
			return result;
		}

		@Override
		protected void onPostExecute(List<Order> result) {
			Log.i("Station", "returned result:" + result);
			removeFragmentDialog();
			if(result != null) {
				updateOrderList(result);
			} else {
				// on error reload all orders
				updateOrderList();
			}
			mChooseAllCheckbox.setChecked(false);
			checkOrdersBox();
		}
		
	}
	
	private class  SendHuaCaiTask extends AsyncTask<String, Void, Boolean>{
		@Override
		protected Boolean doInBackground(String... arg0) {
			try {
				if (DiSettings.Auto_Connect_Server) {
					// "ONE" in arg0[2] marks only the order at mOrderToModify.position. Any other
					// value marks every checked order that has already been fired.
					if(arg0[2].equals("ONE")){
						OrderDao.setUpdateOrderHuacai(arg0[0], arg0[1]);
						String iskitprint=mOrders.get(mOrderToModify.position).getIskitprint();
						// The in-memory copy gets a trailing "V", and each repeated run appends
						// another one.
						mOrders.get(mOrderToModify.position).setIskitprint(iskitprint+"V");
					}else{
						for (Order m : mOrders) {
							if (m.isChecked()&&m.isFired()) {
								OrderDao.setUpdateOrderHuacai(arg0[0], m.getGuid());
								m.setIskitprint(m.getIskitprint()+"V");
							}
						}
					}
					
					// 2 sets the table to SERVE_END and 1 sets it to SERVE_FIRST. Any other value
					// leaves the status alone. ifAllService() is evaluated again for the second
					// test.
					if(ifAllService()==2){
						TableDao.updateTableStatus(tableNo, "SERVE_END");
						DiApplication.setTableByFloorIdTableId(floorNum, tableNo, "SERVE_END");
					}else if(ifAllService()==1){
						TableDao.updateTableStatus(tableNo, "SERVE_FIRST");
						DiApplication.setTableByFloorIdTableId(floorNum, tableNo, "SERVE_FIRST");
					}
				}
				// Without a server connection nothing is marked, yet the result is still true.
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// This is reset whatever the result, so another mark request can start.
			ifHuacai=true;
			if(result){
				((OrderListAdapter)mOrderListView.getAdapter()).notifyDataSetChanged();
				for (Order m : mOrders) {
					m.setChecked(false);
				}
				mChooseAllCheckbox.setChecked(false);
			}
		}
	}
	
	private class ModifySauceTaskAll extends AsyncTask<String, Void, Order> {
		@Override
		protected Order doInBackground(String[] params) {
			String tmpOrderGuid = params[0];
			String tmpOrderGuids = "";
			if (!StringUtils.isEmpty(tmpOrderGuid)) {
				tmpOrderGuids = tmpOrderGuid + ",";
			}
			try {
				for (Order mo : mOrders) {
					if(mo.isChecked()){
						// The line total is recomputed before saving, e.g. price 12.5 × qty 2 =
						// 25.0.
						mo.setAllprice(NubmerUtils.mul(mo.getPrice(), mo.getQty()));
						if (mo.hasSauce()){
							DiApplication.prefSauceName(mo);
						}
						mo.SauceToString();
						bDb.updateTypeInTmpSauce(mo.getId(),tableNo,mo.getGuid(),mo.getAddSauceEn(),mo.getAddSauceZh(),mo.getPrice()+"");
						if (DiSettings.Auto_Connect_Server) {
							// The server sauce list is cleared before resending, so it holds only
							// the current choices.
							OrderDao.delSauceList(mo.getGuid());
							sendSauce(mo);
						}
					}
				}
				
				// With no orders this throws, the catch returns null and the list is not
				// refreshed.
				return mOrders.get(0); 
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Order orderResult) {
			// update order data
			for (Order m : mOrders) {
				m.setChecked(false);
			}
			affterOrdersManageBox();
			if (orderResult != null) {
				updateOrderList(orderResult);
			}
		}
	}
	
	private class ChangeGuestNumTask extends AsyncTask<String, Void, BasicCallResult> {
		@Override
		protected BasicCallResult doInBackground(String... params) {
			try {
				//update client
				if ((params[0].trim() != "")&& params[0] != null) {
					Order resortr = bDb.updateBillinvoiceGuestNume
							(params[0], params[1], params[2]);
					mGuestNum = resortr.getGuestNum();
				}
				tableFeeMenu=mDb.findMenuxBySelfcode();
				if(tableFeeMenu!=null&&tableFeeMenu.size()>0){
					tableFeeboolena=true;
				}
				//update server
				if (DiSettings.Auto_Connect_Server) {
					// A non-numeric guest count throws here after the local record was already
					// updated. The failure result then carries the exception message.
					TableDao.changeOrderGuestNum(params[0], params[1], Integer.valueOf(params[2]),params[3]);
				}
				return new BasicCallResult("ok", true, params[2],params[3]);
			} catch (Exception e) {
				e.printStackTrace();
				return new BasicCallResult(e.getLocalizedMessage(), false);
			}
		}

		@Override
		protected void onPostExecute(BasicCallResult result) {
			if (result.ok) {
				mGuestNum = Integer.valueOf(result.data);
				mGuestType=result.data2;
				for(Order o:mOrders){
					o.setGuestNum(mGuestNum);
					o.setGuestType(mGuestType);
				}
				if(tableFeeboolena && !mIsTakeaway){
					boolean isFind=false;
					for(int j=0;j<mOrders.size();j++){
						if(mOrders.get(j).getSelfcode().equalsIgnoreCase("TABLEFEE")){
							// The table fee follows the guest count, e.g. 4 guests at 3.00 gives
							// an all-price of 12.00.
							mOrders.get(j).setQty(mGuestNum);
							mOrders.get(j).setAllprice(mOrders.get(j).getQty()*mOrders.get(j).getPrice());
							if(mOrders.get(j).isNotTmp())
							{
								Order[] ttt={mOrders.get(j)};
								// Only saved items go to the server. That task sends mGuestNum as
								// the quantity, not the order's own quantity.
								new UpdateMenuQtyAndPriceTask2().execute(ttt);
							}
							
							isFind=true;
						}
					}
					if(!isFind){
						for(Menux mk:tableFeeMenu){
							// The text after the first comma of the self code is a fixed quantity.
							// For example, a code ending ",2" gives qty 2 whatever the guest
							// count.
							if(mk.getSelfcode().contains(",")){
								String[] str=mk.getSelfcode().split(",");
								Order ok=Order.fromMenux(mk,mIsTakeaway);
								if(str.length>1){
									ok.setQty(StringUtils.txtToNum(str[1]));
								}
								ok.setAllprice(ok.getQty()*ok.getPrice());
								// Each new fee line gets a random guid, so it stays distinct from
								// existing orders.
								ok.setGuid(UUID.randomUUID().toString());
								mordersAdd(ok);
							}else{
								Order ok=Order.fromMenux(mk,mIsTakeaway);
								ok.setQty(mGuestNum);
								ok.setAllprice(ok.getQty()*ok.getPrice());
								ok.setGuid(UUID.randomUUID().toString());
								mordersAdd(ok);
							}
						}
					}
					updateOrderList();
				}
				
				updateGuestNumLabel();
				// This is cleared so that the next guest change touches table fees only if the fee
				// menu is found again.
				tableFeeboolena=false;
				updateGuestNumLabel();
				
			} else {
				ToastUtils.showFailure(getApplicationContext(), result.message);
			}
		}
	}
	
	//customerDisplay
	private class customerDisplayTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String[] params) {
			try {
				PrinterUtils.customerDisplay(params[0],params[1]);
				return "OK";
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		@Override
		protected void onPostExecute(String result) {
			
		}
	}
	
	/***
	 * 打折
	 */
	 private class updateAllDiscPrice extends AsyncTask<String, Void, Boolean> {
		 @Override
		 protected Boolean doInBackground(String[] params) {
			for (Order mo : mOrders) {
				// Only checked, non-temporary orders are discounted. The server copy is written
				// before the local one.
				if(!mo.isTmp && mo.isChecked()){
					if (DiSettings.Auto_Connect_Server) {
						if(params[1].equals("$")){
							OrderDao.updateDiscPriceOrderByGuid(mo.getGuid(), params[0]);//优惠金额
						}else if(params[1].equals("%")){
							// "%" multiplies the price by the given factor as it stands. For
							// example, price 20.00 with "0.1" stores 2.0. "$" stores the given
							// amount, and any other unit string changes nothing.
							OrderDao.updateDiscPriceOrderByGuid(mo.getGuid(), NubmerUtils.mul(Double.valueOf(mo.getPrice()), Double.valueOf(StringUtils.txtToNum(params[0])))+"");
						}
					}
					if(params[1].equals("$")){
						bDb.updateDiscPriceOrderByGuid(mo.getGuid(), params[0]);//优惠金额	
					}else if(params[1].equals("%")){
						bDb.updateDiscPriceOrderByGuid(mo.getGuid(), NubmerUtils.mul(mo.getPrice(), StringUtils.txtToNum(params[0]))+"");
					}
				}
			}
			return true;
		 }

	    @Override
	    protected void onPostExecute(Boolean result) {
	    	for (Order m : mOrders) {
				m.setChecked(false);
			}
			mChooseAllCheckbox.setChecked(false);
			checkOrdersBox();
			updateTableOrderSummaryLabel();
			((OrderListAdapter)mOrderListView.getAdapter()).notifyDataSetChanged();
	    }
	 }
	
	 private class updateTableStatu extends AsyncTask<String, Void, Boolean> {
		 @Override
		 protected Boolean doInBackground(String[] params) {
			try {
				TableDao.updateTableStatus(params[0], params[1]);
			} catch (TcpException e) {
				e.printStackTrace();
			}
			return true;
		 }

	    @Override
	    protected void onPostExecute(Boolean result) {
	    }
	 }
	 
	 private class UpdateMenuQtyAndPriceTask2 extends AsyncTask<Order, Void, Order> {

		    @Override
		    protected Order doInBackground(Order[] params) {
		    	Order orderResult = params[0];
		        try {
					DbService.setUpdateMenuQtyAndPrice(orderResult.getGuid(), orderResult.getMenuguid(),
							orderResult.getId(), mGuestNum, orderResult.getPrice());
				} catch (TcpException e) {
					e.printStackTrace();
				}
		        return orderResult;
		    }
		}

	 
}
