package cn.braretra.client.activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.OrderValue;
import cn.braretra.client.model.Table;
import cn.braretra.client.service.BasicCallResult;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.ProgressValue;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * @description 工位机
 */

public class StationActivity extends BasePayActivity implements View.OnClickListener,SensorEventListener {

	public int needSendCount;
	private List<Order> mOrders = new ArrayList<Order>();
	
	private volatile String currOrderId = "";
	String realOrderId;
	private String tableNo;
	private String floorNum;
	private ProgressDialog mProgressDialog;

	
	private Bill mBill = new Bill();
	private boolean mIsFirePart = false;
	private boolean mIsNeedFire = false;
	private double mPaied=0.0;
	private double changeV=0.0;
	private boolean mGivePayinfoBill=false;
	private String mPayby="";
	private boolean mIsTakeaway=false;
	private int mLastPage=-1;
	private boolean mBackBar=false;//显示一个返回键
	
	/**
	 * Sends orders to the kitchen through the server. It fires only the given orders when
	 * mIsFirePart is set, otherwise the whole bill.
	 */
	private class FireOrderTask_v3 extends AsyncTask<List<Order>, Void, Boolean> {
		@Override
		protected Boolean doInBackground(List<Order>... params) {
			
			
			try {
				if (StringUtils.isNotEmpty(DiSettings.getInfo("FireAutoCreateCheckNum"))){
					// A temporary order id (one containing "X") is swapped for a real one only
					// when FireAutoCreateCheckNum is "1" and the server link is on. The id is
					// volatile because this background thread reassigns it while the UI thread
					// reads it.
					if (DiSettings.getInfo("FireAutoCreateCheckNum").equals("1")&&currOrderId.contains("X") && DiSettings.Auto_Connect_Server)
					currOrderId = DbService.setTmpToRealOrderId(currOrderId);
				}
	            
				if (mIsFirePart) {
					List<Order> orders = params[0];
					List<String> guids = new ArrayList<String>();
					String[] orderGuids = new String[orders.size()];

					for (Order order : orders) {
						guids.add(order.getGuid());
					}

					DbService.firePartOrderData(tableNo, currOrderId,
							guids.toArray(orderGuids));
				} else {

					DbService.fireOrderData(tableNo, currOrderId,
							mBill.getOrdtype());
				}

				return true;

			} catch (TcpException e) {
				return false;
			}
			
		}

		@Override
		protected void onPostExecute(Boolean result) {
			 removeFragmentDialog();
			mIsNeedFire = false;
			// On failure this returns before any update, so mIsFirePart keeps its value and the
			// automatic bill is skipped.
			if (!result.booleanValue()) {
				ToastUtils.showFailure(getApplicationContext(),
						R.string.msg_network_err_please_try_again);
				return;
			}

			if (mIsFirePart) {
				updateAfterFirePart();
				mIsFirePart = false;
			} else {
				updateAfterFireAll2();
			}
			

		  // Takeaway orders never get the automatic bill after firing.
		  if (DiSettings.set_give_bill_auto_frie && mIsTakeaway ==false) {
				// 如果设置：发单后直接结账单
		    	
				giveBillAfterSendTmpOrder();
				
			}
		}
	}

		/**
		 * Fires the orders and prints kitchen tickets. Local and network kitchen printing still
		 * run when the server link is off.
		 */
		private class FireOrderTask_v2 extends AsyncTask<List<Order>, Void, Boolean> {
			@Override
			protected Boolean doInBackground(List<Order>... params) {
				try {
					if (StringUtils.isNotEmpty(DiSettings.getInfo("FireAutoCreateCheckNum"))){
						if (DiSettings.getInfo("FireAutoCreateCheckNum").equals("1")&&currOrderId.contains("X") && DiSettings.Auto_Connect_Server) {
								currOrderId = DbService.setTmpToRealOrderId(currOrderId);
							}
					}else{
			            if (DiSettings.set_give_bill_after_fired && currOrderId.contains("X") && DiSettings.Auto_Connect_Server) {
						currOrderId = DbService.setTmpToRealOrderId(currOrderId);
					}
			          
					}
					if (mIsFirePart) {
						List<Order> orders = params[0];
						List<Order> ordersd=new ArrayList<Order>();
						List<String> guids = new ArrayList<String>();

						String[] orderGuids = new String[orders.size()];

						for (Order order : orders) {
							guids.add(order.getGuid());
						}

						if (DiSettings.Auto_Connect_Server) {
							DbService.firePartOrderData(tableNo, currOrderId,
									guids.toArray(orderGuids));
						}
						
						if (DiSettings.set_local_print_fire) {
							SendPrintKitchenData(currOrderId, tableNo, orders);
						}
						
						SendNetPrintKitchenDataAllLoc(currOrderId, tableNo, orders);

					} else {

						List<Order> order=new ArrayList<Order>();
						
						if (DiSettings.Auto_Connect_Server) {
							mIsNeedFire = false;
							// The server fire call is made only if at least one order with dishes
							// > 0 has isonkitchen <= 0.
							for (Order o : mOrders) {
							if (o.getIsonkitchen() <= 0
									&& o.getDishes() > 0) {
								
									mIsNeedFire = true;
									break;
								}
							}

							if (mIsNeedFire) {
								DbService.fireOrderData(tableNo, currOrderId,
										mBill.getOrdtype());
							}
						}
						
						// Only unfired orders go to kitchen printing, so tickets are not printed
						// twice.
						for (Order o: mOrders) {
							
							if (!o.isFired()) {
								
								order.add(o);
								
							}
							
						}
						// 发单后本地厨打
						if (DiSettings.set_local_print_fire) {
							
							SendPrintKitchenData(currOrderId, tableNo, order);	
						}
						
						SendNetPrintKitchenDataAllLoc(currOrderId, tableNo, order);
						
						// A result of 2 marks the table SERVE_END and 1 marks it SERVE_FIRST. Any
						// other value leaves the status alone. The local table cache is updated
						// even with no server link.
						if (ifAllService()==2) {
							
							if (DiSettings.Auto_Connect_Server) {
								
							TableDao.updateTableStatus(tableNo, "SERVE_END");
							
							}
							
							DiApplication.setTableByFloorIdTableId(floorNum,tableNo, "SERVE_END");
						}else if (ifAllService()==1){
							if (DiSettings.Auto_Connect_Server) {
								TableDao.updateTableStatus(tableNo,"SERVE_FIRST");
							}
							DiApplication.setTableByFloorIdTableId(floorNum,tableNo, "SERVE_FIRST");
						}

					}
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				mIsNeedFire = false;
				// A failure is reported only when the order id is empty. Otherwise the view is
				// updated as if the fire had succeeded.
				if (!result.booleanValue() && StringUtils.isEmpty(currOrderId)) {
					ToastUtils.showFailure(getApplicationContext(),
							R.string.msg_check_expired_please_exit);
					goBack();
					return;
				}
				
				if (mIsFirePart) {
					updateAfterFirePart();
					mIsFirePart = false;
				} else {
					updateAfterFireAll();
				}
			}
		}
	
	/**
	 * 定单发送进程
	 * 
	 * @description 定单发送进程
	 */
	private class SendTmpOrderTask2 extends
			AsyncTask<List<Order>, ProgressValue, List<Order>> {

		/**
		 * 统计暂时定单数目
		 * 
		 * @description 统计暂时定单数目
		 * @param tmpOrders 暂时定单
		 * @return 暂时定单数目
		 */
		private int countTmpOrder(List<Order> tmpOrders) {
			int count = 0;
			for (Order order : tmpOrders) {
				if (order.isTmp)
					count++;
			}
			return count;
		}
		
		/**
		 * 更新状态信息
		 * 
		 * @description 更新状态信息
		 * @see android.os.AsyncTask#onProgressUpdate(Progress[])
		 */
		@Override
		protected void onProgressUpdate(ProgressValue... progressVal) {
			Order o = (Order) progressVal[0].data;
			// Progress replaces the listed order at its position, and only when that position is
			// in range.
			if(o.position>=0 && o.position < mOrders.size())
				mOrders.set(o.position, o); // 替换已点列表中的定单

			if (mProgressDialog != null) {
				mProgressDialog.setMessage(progressVal[0].message);
				mProgressDialog.setProgress(progressVal[0].progress);
			}
		}

		@Override
		protected void onPostExecute(List<Order> result) {
			for (Order o : result) {
				mOrders.set(o.position, o);
			}

			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}

			// Fewer returned orders than needSendCount counts as a failed send. The bill is then
			// kept rather than reset.
			if (result.size() < needSendCount) {
				ToastUtils.showFailure(getApplicationContext(),
						getString(R.string.msg_sent_failure));
				return;
			}
			
			mBill = new Bill();
			
			doAfterSendTmpOrder();
		}

	}
	
	/**
	 * The result is not checked; updateAfterFireAll runs either way.
	 */
	private class FireAllOrderTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			
			try {
				
				DbService.fireOrderData(tableNo, currOrderId,
						mBill.getOrdtype());
				return true;
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			
			updateAfterFireAll(); 
		}
	}

	
    private class FreeLockTableTask extends AsyncTask<String, Void, BasicCallResult> {

		@Override
		protected BasicCallResult doInBackground(final String... params) {
			try {
				TableDao.freeLockTableWithMark(params[0]);
				Table table = DiApplication.getTableByFloorIdTableId(floorNum, tableNo);
				if(table != null) {
					String tableStatus = table.getTablestatus();
					int count = 0;
					// 点击工位机退出，并且对该台未上过菜对餐台状态进行修改：已下单"部分"上菜，已下单"全部"上菜代表该餐台上过菜
					for (Order o : mOrders) {
						if (!o.isFired()) {
                           count++;
					     }
					}
					
					// A table already at SERVE_FIRST or SERVE_END counts as fully served, so it is
					// never moved back to SENT_PART.
					if (tableStatus.equalsIgnoreCase("SERVE_FIRST")
							|| tableStatus.equalsIgnoreCase("SERVE_END")) {
						count = mOrders.size();
					}
					// SENT_PART is set only when some but not all orders are unfired. For example,
					// 5 orders with 2 unfired gives SENT_PART, while 0 or 5 unfired leaves the
					// status unchanged.
					if (count < mOrders.size() && count != 0) {
						try {
							// 不包含全部上菜,已经部分上此餐台置为：已部分上菜
							TableDao.updateTableStatus(tableNo, "SENT_PART");
						} catch (TcpException e) {
							e.printStackTrace();
						}
					} 
				}
				return new BasicCallResult("ok", true);
			} catch (TcpException e) {
				return new BasicCallResult(e.getLocalizedMessage(), false);
			}
		}

		@Override
		protected void onPostExecute(BasicCallResult result) {
			if(result.ok) {
				// The table's open state is cleared only when nothing was ordered, and never for
				// takeaway.
				if(mOrders.size()<1 && !mIsTakeaway) { // 外卖不释放餐台
					// Argument order is floor first, then table, matching
					// delTableBeginStatus(params[0], params[1]).
					new FreeTableTask().execute(new String[] {floorNum, tableNo});
				}
			}else {
				ToastUtils.showFailure(getApplicationContext(), result.message);
			}
		}
    	
    }
	
	private class FreeTableTask extends AsyncTask<String, Void, BasicCallResult> {

		@Override
		protected BasicCallResult doInBackground(final String... params) {
			try {
				// 删除餐台开台状态
				TableDao.delTableBeginStatus(params[0], params[1]);
				
				return new BasicCallResult("ok", true);
			} catch (TcpException e) {
				return new BasicCallResult(e.getLocalizedMessage(), false);
			}
		}

		@Override
		protected void onPostExecute(BasicCallResult result) {
		}

	}
	
	/**
	 * 部分发送厨房工作站
	 */
	
	private class FirePartOrderTask extends AsyncTask<String, Void, Boolean> {
		/**
		 * The result is ignored; updateAfterFirePart runs either way.
		 */
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				
				DbService.firePartOrderData(tableNo, currOrderId,
						params);
				return true;
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			
			 updateAfterFirePart();
		}
	}
	
	private class GiveBillForTakeawayTask extends
			AsyncTask<String, String, Boolean> {
		
		@Override
		protected Boolean doInBackground(String... params) {
			
			try {
				// Cleared first so onPostExecute can tell whether the real id was obtained. If the
				// swap throws, it stays empty and the user is sent back.
				realOrderId="";
				/** 如果对一个外卖作结账单动作，先生成一个流水号 **/
				realOrderId = DbService.setTmpToRealOrderId(currOrderId);

				currOrderId = realOrderId;

				OrderValue orV=DbService.getOrderNeedPayInfo(realOrderId);//获取定单总金额
				
				
			   // 设置定单舍入金额
			  DbService.setOrderRound(
						realOrderId, orV.totalv, orV.roundv);
				
				//发单
				
				DbService.fireOrderData(tableNo, currOrderId,
						mBill.getOrdtype());
                 // With payment info, a paid bill is printed with payer, amount paid and change.
                 // Otherwise the plain table check is printed.
                 if (mGivePayinfoBill) {  // 是否直接结账单
					
					SendPrintOrderData(realOrderId, tableNo, 1, mPayby, mPaied,
							changeV);
				} else {
					DbService.printTableCheck(realOrderId, tableNo);
				}
				return true;
			} catch (TcpException e) {
				return false;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			if (result.booleanValue() ) {
				   //判断是否直接结账单
				if (mGivePayinfoBill) {
					mIsTakeaway = true;
					refreshCurrentActivity(); // 刷新状态
				}else {
					goBackPreviousActivity();
				}
			} else if (StringUtils.isEmpty(realOrderId)) {
				ToastUtils.showFailure(getApplicationContext(),
						R.string.msg_check_expired_please_exit);
				goBack();
			}
			
			
		}
	}
	
	public  class PagesAdapter extends BaseAdapter {

		private Context context;
		private List<String> pages;
        private int aid;
		public PagesAdapter(Context context,List<String> pages) {
			this.context = context;
			this.pages = pages;
		}

		@Override
		public int getCount() {
			// With the back bar on, the list holds exactly one row, whatever the page list holds.
			return mBackBar?1:pages.size();
		}

		@Override
		public Object getItem(int position) {
			return pages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
	          View view;
	    	  if (mBackBar) { //增加后退条目
	    		 // The button is made non-clickable and non-focusable so the list's own item click
	    		 // still fires.
	    		 Button item = new Button(getApplicationContext());	  	    		  
	    		  item.setHeight(50);// 重新定义控件高度
	    		  item.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
	    		  item.setBackgroundResource(R.drawable.ic_repeal);
	    		  item.setClickable(false);
	    		  item.setFocusable(false);// 屏蔽焦点
	    		  view = item;
	    	  }else {
	    		// 动态创建 textView
		    	  TextView item = new TextView(context);
		    	  // A label containing "x" is shown as is. A "K" entry is a 10-pixel blank
		    	  // separator. Anything else gets a "p" prefix, so "3" shows "p3".
		    	  if (pages.get(position).contains("x")) {
  				  item.setText(pages.get(position));  
				} else {	
					 if (!pages.get(position).contains("K")) {
						 item.setText("p"+pages.get(position));
					}
				}
		    	 
    		  if (pages.get(position).contains("K")) {		    			  
    			   item.setHeight(10);
    			   item.setText(" ");//分割线,故意不设置文字
			  }else{
				  item.setHeight(50);// 重新定义控件高度
			  }
    		  item.setTextSize(18);// 重设文字大小
    		  item.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		      item.setGravity(Gravity.CENTER);//设置文字居中
		        
              // The last opened page is highlighted, and that takes precedence over the "x" and
              // grey styles.
              if (mLastPage == position) {
    			
                 item.setBackgroundResource(R.drawable.banyuan_lan);
                 item.setTextColor(Color.BLACK);
    
             } else if(item.getText().toString().contains("x")) {
    		
                 item.setBackgroundResource(R.drawable.banyuan_btn);
                 item.setTextColor(Color.BLACK);
    		
             }else {
            	 
            	 if (pages.get(position).contains("K")) {
        			 item.setBackgroundResource(0);
        		 }else {
        			 item.setBackgroundResource(R.drawable.banyuan_hui);
         	    	 item.setTextColor(Color.WHITE);
				}			 
		          	 
  		     }
            
              view = item;

	    	  }
              return view;
            
	
		}
		
	    public void notifyDataSetChanged(int aid) {	    	
	    	this.aid=aid;
	        super.notifyDataSetChanged();
	    }
	}
	
}
