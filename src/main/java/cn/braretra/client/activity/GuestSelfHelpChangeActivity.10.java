package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import cn.braretra.client.dao.InformationDao;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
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
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import com.pax.poslink.ProgressDialogFragment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Guest self-service screen: loads the current order for a table, appends and edits items, and
 * locks the table on exit.
 */
public class GuestSelfHelpChangeActivity extends BaseFragmentActivity 
	implements View.OnClickListener,ProgressDialogFragment.OnSetListener {

	private List<Order> mOrders;
	private ListView list;
	
	private String currOrderId;
	private String tableNo;
	private String floorNum;
	
	private ProgressDialog mProgressDialog;
	
	private DoBusinessOpenHelper bDb;
	
	private boolean editOrderQty;
	private boolean mAutoUpdate_falg;
	public String ip_;
	public String Passwrod_;
	public String username_;
	private String picturePath;
	private String imgname;
	private String menuxtype;
	private int groupx;
	
	private boolean tablelock;
	private Order mOrderToModify;
	private List<String> sqlList;
	
	private class FindOrderListDataTask extends AsyncTask<String, String, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			try {

				String orderid="";
				if(tableNo==null)
				{
					tableNo="XX";
				}
				else
				{
					orderid = DbService.getTableCurrOrderID(tableNo);
				}
				
				
				// A null table number is replaced by "XX" for good, so this and every later run
				// take the order id from currOrderId.
				if(tableNo.equals("XX"))
				{
					orderid =currOrderId;
				}
				
				
				if (StringUtils.isEmpty(orderid)) {
					mOrders.clear();
					return false;
				} 
				
				else {
					
					mOrders.clear();
					mOrders.addAll(OrderDao.findById(orderid));
					if (mOrders != null && mOrders.size() > 0) {
						floorNum=mOrders.get(0).getFloorid();
						currOrderId =orderid;
						tablelock=true;
						
					}else {
						// The table status is cleared only once: dropping tablelock stops repeated
						// clears while the order stays empty.
						if (DiSettings.set_togo_guest_self_help_model && tablelock) {
							
							TableDao.updateTableStatus(tableNo,"");
							tablelock=false;
						}
					}
				}
			} catch (TcpException e) {
				e.printStackTrace();
			}
			// A TcpException also returns true, so onPostExecute may still check menu types on
			// whatever rows are loaded.
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			UPdateList();
			// Only the second row's menu type is checked, so it needs at least two rows; an empty
			// load returns false and leaves the flag unchanged.
			if (result && DiSettings.set_a_b_type_menu && mOrders.size()>1) {
			   if(mOrders.get(1).getMenutype().toUpperCase().equals("A")||mOrders.get(1).getMenutype().toUpperCase().equals("B") || mOrders.get(1).getMenutype().toUpperCase().equals("D")) {
				   a_b_type_menu = true;
			   } else {
				   a_b_type_menu = false;
			   }			   
			}
			if(DiSettings.set_togo_guest_self_help_model) {
				mAutoUpdate_falg = true;
			}
		
			
		}
	}
	
	private class NewOrderDataTask extends AsyncTask<String, String, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				OrderDao.NewOrder(currOrderId);
					
			} catch (TcpException e) {
				e.printStackTrace();
			}			
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			 // Runs even when creating the order failed, because a TcpException still returns
			 // true.
			 new DownloadFloorDataTask().execute("");
		}
	}
	
	private class DownloadFloorDataTask extends AsyncTask<String, String, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			
			
			Log.i("GuestSelfHelpActivity_DownloadFloorDataTask:", "已经进下载线程");
			if (DiSettings.Auto_Connect_Server) {
				 //强制刷新桌状态
				DiApplication.setRefreshTableStatus();
				//载入楼层信息
				DiApplication.getFloors();
				Log.i("GuestSelfHelpActivity_DownloadFloorDataTask:", "floor data from network");
			}
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			Bundle args = new Bundle();
			args.putString("title", tableNo);
			showFragmentDialog(58, args);
		
			if (mProgressDialog != null) {
				// Dismissed only after the fragment dialog is requested, so the progress dialog
				// covers the whole chain.
				mProgressDialog.dismiss();
			}
			
		}	
			
	}
	
	private class CallWaiterDataTask extends AsyncTask<String, String, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				
				InformationDao.addCallInformation(params[0]);
				// The table is marked HELP only after the call record is stored; if either step
				// throws, the toast is skipped.
				TableDao.updateTableStatus(params[0],"HELP");
				
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				ToastUtils.showLong(getApplicationContext(), R.string.guest_view_call_waiter_txt);
			}
		}
	}
	
	//點餐完成後退出客顯
	private class TmpToRealOrderIdDataTask extends
			AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				return DbService.setTmpToRealOrderId(currOrderId);
			} catch (TcpException e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			new AlertDialog.Builder(GuestSelfHelpChangeActivity.this)
					.setTitle("Tip")
					.setMessage(
							       getString(R.string.kvd_chk_text) + ": "
									+ result.substring(Math.max(0, result.length() - 4))
									+ "\n"
									+getResources().getString(R.string.save_tip))
					.setCancelable(false)
					.setPositiveButton(getString(R.string.ok),new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialoginterface,
										int i) {
									finish();
								}
							}).show();
		}
	}
	
	private class S_setattachsauce222DataTask extends
	AsyncTask<String, String, Boolean> {

@Override
protected Boolean doInBackground(String... params) {
	try {
		
		OrderDao.s_setattachsauce222(params[0], params[1]);
	} catch (TcpException e) {
		e.printStackTrace();
	}
	return true;
}

@Override
protected void onPostExecute(Boolean result) {
	
	new FindOrderListDataTask().execute("");
}

}

	
	private class S_tableappendmenu_2222DataTask extends	AsyncTask<Menux, String, List<Order>> {
	/**
	 * Starts empty, so a TcpException returns an empty list and onPostExecute leaves the current
	 * orders alone.
	 */
	List<Order>orders=new ArrayList<Order>();
	@Override
	protected List<Order> doInBackground(Menux... menuxs) {
		try {
			orders=OrderDao.s_tableappendmenu_2222(DiApplication.getLogin().userid, DiSettings.newIpValue.host,
					tableNo, menuxs[0].getMenuguid(), "", currOrderId, StringUtils.iif(tableNo.equals("XX"),"0","1"), menuxs[0].getLocation() , menuxs[0].getBlockId(),"1","");
			// Exactly one returned row means this was the table's first item, so the table is set
			// to ORDER.
			if(orders.size()==1) {
				if(DiSettings.set_togo_guest_self_help_model) {
					TableDao.updateTableStatus(tableNo,"ORDER");
				}
			}
		} catch (TcpException e) {
			e.printStackTrace();
		}
		
		return orders;
	}

	@Override
	protected void onPostExecute(List<Order> result) {
		if(result.size()>0) {
			mOrders.clear();
			// The old list is cleared, then replaced by the returned list rather than copied into.
			mOrders=result;
			currOrderId = mOrders.get(0).getOrdnumid();
			UPdateList();
		}
	}
}

	private class UpdateMenuQtyAndPriceTask extends
			AsyncTask<UpdateOrder, Void, Order> {

		@Override
		protected Order doInBackground(UpdateOrder... params) {
			UpdateOrder update = params[0];
			Order order = update.order;
			double oldQty = order.getQty();
			try {
				// Taken from the quantity before any change below, so each reduction sends exactly
				// one less than the incoming quantity.
				double newQty = oldQty - 1;
				if (order.isNotTmp()) {
						Log.v("isupdatw", "isprice");
					if (update.isUpdatePrice || update.isAddQty||update.isUpdateDesen) {
						bDb.updateMenuQtyAndPrice(order.getGuid(), order.getMenuguid(), order.getId(), order.getQty() + "", order.getPrice() + "", order.getAllprice() + "", 0+"", order.getTax()+"", order.getTax()+"",order.getDesen()+"",order.getDesch()+"",order.getKitdes()+"",order.getUnit0(), order.getRate0());
						if(DiSettings.Auto_Connect_Server) {
							if ((order.getQty() >= 0)) {
								sqlList.add(OrderDao.setUpdateMenuQtyAndPrice222SQL(order.getGuid(), order.getMenuguid(), order.getId(),order.getQty(), order.getPrice(), order.getAllprice(), 0, order.getTaxmv(),order.getTax()));
							    			if(update.isUpdateDesen) {
							    			      OrderDao.setUpdateOrderDesen(order.getDesen(),order.getDesch(),order.getKitdes(),order.getGuid());
											      }
							}
						}
					}
				}

				// On a quantity reduction, fired or checked items are cancelled with a reason,
				// others are updated or voided and removed locally
				if (!update.isLessQty) {
					return order; // 未变qty或只 edit price
				}

				if (order.isFired() || order.isGetChecked()) {
					if (order.isNotTmp()) {
						if (DiSettings.Auto_Connect_Server) {
							
							DbService.setCancelItemQtyLess(order.getId(), update.reasonId, update.lessqty,order.getGuid());
							bDb.updateDeleteReason(order.getId(), update.reasonId, update.lessqty,order.getGuid());
							DbService.setCancelItemToKitchenPrinter(tableNo,order.getId(),order.getGuid(),order.getDesen(),update.lessqty+"",order.getLocation(),update.reason);
    
							if (order.getQty() > 0) {
								DbService.setUpdateMenuQtyAndPrice(
										order.getGuid(), order.getMenuguid(),
										order.getId(), newQty,
										order.getAllprice());
							} else {
								DbService.setCancelChoiceMenu(order.getId(),
										order.getGuid());
							}
							
						}
						
						 if (order.isNotTmp() && !(order.getQty() > 0)) {
								// An order id containing "X", in any case, is deleted locally
								// without writing void records; any other id is voided first, then
								// deleted.
								if(currOrderId.toUpperCase().indexOf("X") !=-1)
								  {
								        bDb.delOrder(order.getGuid(), order.getMenuguid());
									}
								else
								{
									order.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id,"1"));
									order.setRegid(DiSettings.set_drawer_id);
									bDb.addOrderTobillinvoice_void(order, update.reasonId, update.reason); 
									// A bill-detail void is written only when the kitchen-print
									// flag contains "R" or the kitchen state is 10 or above.
									if (StringUtils.ifNull(order.getIskitprint(), "").contains("R") || order.getIsonkitchen() >= 10) {
										bDb.addOrderToBilldetail_void(order,update.reasonId, update.reason);
									}
								    bDb.delOrder(order.getGuid(), order.getMenuguid());
								}
							}
					}
					return order;
				}

				Log.v("locat", order.getLocation() + "");
				if (order.isNotTmp()) {
					if (order.getQty() > 0) {
						if (DiSettings.Auto_Connect_Server) {
							DbService.setUpdateMenuQtyAndPrice(order.getGuid(),
									order.getMenuguid(), order.getId(), newQty,
									order.getAllprice());
						}
					} else
					{
					if(currOrderId.toUpperCase().indexOf("X") !=-1)
					  {
					        bDb.delOrder(order.getGuid(), order.getMenuguid());
						}
					else
					{
						order.setDrawerid(DiSettings.set_pos_id);
						order.setRegid(DiSettings.set_drawer_id);
						bDb.addOrderTobillinvoice_void(order, update.reasonId, update.reason); 
						if (StringUtils.ifNull(order.getIskitprint(), "").contains("R") || order.getIsonkitchen() >= 10) {
							order.setDrawerid(DiSettings.set_pos_id);
				            order.setRegid(DiSettings.set_drawer_id);
							bDb.addOrderToBilldetail_void(order,update.reasonId, update.reason);
						}
					    bDb.delOrder(order.getGuid(), order.getMenuguid());
					}
					
						if (DiSettings.Auto_Connect_Server) {
							DbService.setCancelChoiceMenu(order.getId(),order.getGuid());
						}
					}
				}
				return order;
			} catch (Exception e) {
				e.printStackTrace();
				// Returning null makes onPostExecute skip the refresh, so editOrderQty stays true.
				return null;
			}
		}
		
		@Override
		protected void onPostExecute(Order result) {
			if (result != null) {
				// if modify qty of modifier, should notify attach menu
				if (mOrderToModify.getIsdinner()==1 && mOrderToModify.getQty()< 1 ) {
					if (!StringUtils.isEmpty(mOrderToModify
							.getGuid())) {
						mOrderToModify.setFatherguid(mOrderToModify
								.getGuid());
					}
					deledinner(StringUtils.ifNull(mOrderToModify
							.getGuid(), mOrderToModify.getFatherguid()),mOrderToModify.position);
				}
				UPdateList();
				
				editOrderQty = false;
			
			}
		}
	}
	
	private class ModifySauceTask extends AsyncTask<Order, Void, Order> {
		
		@Override
		protected Order doInBackground(Order... params) {
			Order order = params[0];
			try {			
				if (DiSettings.Auto_Connect_Server) {
				// The server sauce list is deleted before resending, so sauces are not added
				// twice; the local tmp sauce row is updated in both branches.
				OrderDao.delSauceList(order.getGuid());
				sendSauce(order);
				bDb.updateTypeInTmpSauce(order.getId(),tableNo,order.getGuid(),order.getAddSauceEn(),order.getAddSauceZh(),order.getPrice()+"");
				} else {
				bDb.updateTypeInTmpSauce(order.getId(),tableNo,order.getGuid(),order.getAddSauceEn(),order.getAddSauceZh(),order.getPrice()+"");
				}
				return order;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Order result) {
		}
	}
		
	//put img to sever, server port:21
	class uploadThread extends Thread {
	    @Override
	    public void run() {
	        File file = new File(picturePath);
	        FileInputStream fis = null;
	        try {
	            fis = new FileInputStream(file);
	            BufferedInputStream bis = new BufferedInputStream(fis);
	            // The default-charset bytes are re-read as ISO-8859-1, one char per byte, so
	            // encoding the name back as ISO-8859-1 restores the same bytes.
	            GuestSelfHelpChangeActivity.uploadFile(ip_, 21,username_, Passwrod_, "/menupic/", new String(imgname.getBytes(), "ISO-8859-1").concat(".jpg"), bis);
	        } catch (FileNotFoundException e) {
	            e.printStackTrace();
	        } catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

	    }
	}
	
	
	//put img to sever, server port:21
	class uploadThread2 extends Thread {
	    @Override
	    public void run() {
	        // The file is read from Download/waitab/menupic/<menuxtype><groupx>/<imgname>.jpg on
	        // external storage, but uploaded under the name alone.
	        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "Download/waitab/menupic" 
	        + File.separator + menuxtype + groupx + "/" + imgname + ".jpg");
	        FileInputStream fis = null;
	        try {
	            fis = new FileInputStream(file);
	            BufferedInputStream bis = new BufferedInputStream(fis);
	            try {
					GuestSelfHelpChangeActivity.uploadFile(ip_, 21,username_, Passwrod_, "/menupic/", new String(imgname.getBytes(), "ISO-8859-1").concat(".jpg"), bis);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
	        } catch (FileNotFoundException e) {
	            e.printStackTrace();
	        } 

	    }
	}
	
	// Lock table
	private class LockTableTask extends
			AsyncTask<String, String, BasicCallResult> {


		@Override
		protected BasicCallResult doInBackground(String... args) {

			try {
				publishProgress(getString(R.string.title_download_update));
				if (DiSettings.Auto_Connect_Server) {
					// Refresh job_from data when the last request is more than an hour old
					if ((System.currentTimeMillis() - DiSettings.lastRequestJobFromTime)/1000 > 3600L) {
						DbService.getServerJobFrom(getApplicationContext());
					}
				
					publishProgress(getString(R.string.lock_table_dialog));
					TableDao.setBeginLockTable(args[0], args[1]);
					
				}
				

			} catch(TcpException e) {
				if (e.data == null) return new BasicCallResult(e.getLocalizedMessage(), false, null);
				else return new BasicCallResult(e.getLocalizedMessage(), false, e.data + ","+ e.data2);
			}
			
			// Needs at least five arguments; with fewer, indexing throws after the lock request
			// has already been sent.
			String pos = args[0] + " , "+ args[1] + " , " + args[2] + " , " + args[3] + " , " + args[4];
			return new BasicCallResult(pos, true);
		}

		@Override
		protected void onProgressUpdate(String... strings) {
			super.onProgressUpdate(strings);
			
			if (mProgressDialog != null) {
				mProgressDialog.setMessage(strings[0]);
			}
		}

		@Override
		protected void onPostExecute(BasicCallResult result) {

			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			
			if (result.ok) {
				exitGuestSelfHelpActivity();

			} else {
				if (result.data == null) {
					ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again) + "\n" + result.message);
				} else {
					String[] words = result.data.split(",");
					ToastUtils.showFailure(getApplicationContext(), words[0] + " "+ getString(R.string.msg_tableislocked));
				}
			}
		}
	}
	
	
	
	
}
