package cn.braretra.client.activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.model.Table;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.UpdateOrder;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.pax.poslink.AsyncPosLinkTask;
import com.pax.poslink.ProgressDialogFragment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class GuestSelfHelpChangeActivity extends BaseFragmentActivity implements View.OnClickListener,ProgressDialogFragment.OnSetListener
{
	
	BaseFragmentActivity.ScreenInfo info;
	private Boolean drink;
	private int[] posCatx;
	private MenuxCatxOpenHelper mDb;
	private MenuxAdapter menuxAdapter;
	private ListView list;
	private List<Order> mOrders;
	private CatxAdapter catxAdapter;
	private ListView MenuxsListView;
	private ListView OrderListView;
	private Button choiceCatxOkButton;
	private Order mOrderToModify;
	private Menux mMneuxToModify;//保存被改变做法的那个新增的menux，为的是修改Menux表的做法
	private String imgname,floorNum,tableNo,menuguid,currOrderId, customTip;
	private String  picturePath,imageFilePath;
	private boolean editSauceByOrder;
	private ProgressDialog mProgressDialog;
	private ImageLoader imgLoader;
	private DisplayImageOptions options;
	private GalleryAdapter2 galleryAdapter2;
	private int drinkPosition,posit,sortid;
	public String ifself;
	private ImageButton goback;
	private TextView guest_self_help_tabno;
	private static String lastfatherguid="";

	class uploadThread extends Thread{
		@Override
		public void run(){
			File myfile=new File(picturePath);
			try {
				FileInputStream fileInputStream=new FileInputStream(myfile);
				
				BufferedInputStream in=new BufferedInputStream(fileInputStream);
				
				GuestSelfHelpChangeActivity.uploadFile(ip_, 21, username_, Passwrod_, "/menupic/",new String( imgname.getBytes(), "ISO-8859-1").concat(".jpg"), in);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 31 && resultCode ==32) {
			int Order_position;
			Bundle bundle = new Bundle();
			Menux menux=null;
			bundle=data.getExtras();
			menux=(Menux) bundle.getParcelable("menux");
			Order_position=data.getIntExtra("position", 1);
			if(DiSettings.set_togo_guest_self_help_model) {
				if(menux.getOptn()==2){
					menux.setBlockId(2+Order_position);
				}else {
					menux.setBlockId(4+Order_position);
				}
				new S_tableappendmenu_2222DataTask().execute(menux);
			
				
				restRunnable2();
				return;
			}else {
				Order order = Order.fromMenux(menux, true);
				order.setAddSauceEn(menux.getSauceEn());
				order.setAddSauceZh(menux.getSauceCh());
				double t = order.getPrice() * order.getQty();
				order.setAllprice(t);
				order.setDishes(1);
				order.isTmp=true;
				order.setFatherguid("");
				order.setSortID(sortid+=100);
				if(!DiSettings.set_togo_guest_self_help_model){
					mordersAdd(order);
				}

			}
		}
		else if (requestCode == 33 && resultCode == 34) {
			Bundle bundle = new Bundle();
			bundle=data.getExtras();
			Menux menux=(Menux) bundle.getParcelable("menux");
			Order order = Order.fromMenux(menux, true);
			order.setFatherguid(lastfatherguid);
			order.setSortID(sortid+=10);
			order.isTmp=true;
			Log.v("dinnerout_order", order.toString());
			if(!DiSettings.set_togo_guest_self_help_model){
				mordersAdd(order);
			}
				
		}else if (requestCode == 1 && resultCode == 2) {
			String ifCancel=data.getStringExtra("ifCancel");
			String positionGuid=data.getStringExtra("positionGuid");
			String newPrice=data.getStringExtra("new");
			if(ifCancel!=null){
				//取消该菜
				if(StringUtils.isEmpty(newPrice))
					return;
				if(ifCancel.equals("cancel")){
					int count=mOrders.size();
					for(int i=0;i<count;i++){
						if(mOrders.get(i).getPositionGuid().equals(positionGuid)){
							if(mOrders.get(i).getIsdinner()==1){
								deledinner(mOrders.get(i).getFatherguid(), i);
								mOrders.remove(i);
							}else {
								mOrders.remove(count-1);	
							}
							return;
						}
					}
				}
			}else {
				//主要針對小票的修改，不是修改做法
				/*
				 * 修改比對的依據有幾個： 1. 是否修改價格 2. 是否增加數量 3. 是否減少數量
				 */
				UpdateOrder updateOrder = new UpdateOrder();
				Order order = mOrderToModify;
				double price = data.getDoubleExtra("price", 0);
				double qty = data.getDoubleExtra("qty", 0);
				if(qty < order.getQty()){
					updateOrder.isLessQty = true;
					updateOrder.lessqty = order.getQty() - qty;
					updateOrder.reasonId = data.getStringExtra("reasonId");
					updateOrder.reason = data.getStringExtra("reason");
				}else if(qty > order.getQty()){
					updateOrder.isAddQty = true;
				}
				if(price != order.getPrice()){
					updateOrder.isUpdatePrice = true;
				}
				order.setPrice(price);
				order.setQty(qty);
				double t = order.getPrice() * order.getQty();
				order.setAllprice(t);
				order.setTaxmv(data.getDoubleExtra("tax", 0));
				order.setTax(data.getIntExtra("hasTax", 0));
				updateOrder.order = order;
				new UpdateMenuQtyAndPriceTask().execute(updateOrder);
			}


		} else if (requestCode == 7 && resultCode == 8) {
			String sauce = data.getStringExtra("sauce");
			boolean isBatch = data.getBooleanExtra("isBatch", false);
			String action = data.getStringExtra("action");
			if (action == null) {
				action = "";
			}
			if (action.equals("cancel")) {
				return;
			}
			Order order = mOrderToModify;
			if (editSauceByOrder) {
				OrderListAdapter adapter = (OrderListAdapter) OrderListView
						.getAdapter();
				adapter.notifyDataSetChanged();
				updateTotalPrice();
				if(order.isTmp)
					return;
			} else {
				order.SauceToString();
				mMneuxToModify.setSauceEn(order.getAddSauceEn());
				mMneuxToModify.setSauceCh(order.getAddSauceZh());
				galleryAdapter2.notifyDataSetChanged();
			}
			if(DiSettings.set_togo_guest_self_help_model){
				new ModifySauceTask().execute(order);
			}
			new FindOrderListDataTask().execute("");
			

		}
		else if (requestCode == 72||resultCode == 72) {
			//从相册中选取图片
			if (data != null) {
				// 得到图片的全路径
				Uri uri = data.getData();
                String[] filePathColumn = { MediaStore.Images.Media.DATA };
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String  orientation = cursor.getString(3);
                picturePath  =  cursor.getString(columnIndex);
                Bitmap pic = BitmapFactory.decodeFile(picturePath);
                cursor.close();

				imgname =StringUtils.replaceBadCharOfPicFileName(imgname);
				String fileName =imgname+".jpg";
				mDb.updatepicbyMenuguid(menuguid,fileName);
				String filePath = Environment.getExternalStorageDirectory()
						+ File.separator + "Download/waitab/menupic"+File.separator+fileName;
				File file = new File(filePath);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				pic.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				byte[] buffer = bos.toByteArray();
				try {
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					FileOutputStream stream = new FileOutputStream(file);
					BufferedOutputStream bStream = new BufferedOutputStream(
							stream);
					try {
						bStream.write(buffer);
						bStream.flush();
						bStream.close();
						
					} catch (IOException e) {
						e.printStackTrace();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				new uploadThread().start();
				List<Menux> menuxs =new ArrayList<Menux>();	
				menuxs=mDb.findAll();
				updateView(menuxs); 
				MenuxsListView.setSelection(posit);
			}
		
		}else if (requestCode ==71||resultCode == 71) {
			mDb.updatepicbyMenuguid(menuguid,imgname+".jpg");
			String filePath = Environment.getExternalStorageDirectory()
					+ File.separator + "Download/waitab/menupic"+File.separator+imgname+".jpg";
			File file = new File(filePath);
			
			Bitmap pic= BitmapFactory.decodeFile(imageFilePath);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			pic.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			byte[] buffer = bos.toByteArray();
			try {
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
				FileOutputStream stream = new FileOutputStream(file);
				BufferedOutputStream bStream = new BufferedOutputStream(
						stream);
				try {
					bStream.write(buffer);
					bStream.flush();
					bStream.close();
					
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			
			new uploadThread2().start();
			List<Menux> menuxs =new ArrayList<Menux>();	
			menuxs=mDb.findAll();
			updateView(menuxs); 
			MenuxsListView.setSelection(posit);
			
		}
	}
	 public static boolean uploadFile(String url, int port, String username,
		        String password, String path, String filename,
		        BufferedInputStream inputStream) {
		boolean status = false;

		FTPClient ftpClient = new FTPClient();   

		    try {
		        //连接
		        ftpClient.connect(url, port);
		        //登录
		        ftpClient.login(username, password);
		        int reply = ftpClient.getReplyCode();
		        if (!FTPReply.isPositiveCompletion(reply)) {
		            ftpClient.disconnect();
		            return false;
		        }
		        ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
		        ftpClient.changeWorkingDirectory(path);
		        //存储文件
		        ftpClient.storeFile(filename, inputStream); 
		        inputStream.close();
		        ftpClient.logout();
		        status = true;
		    } catch (IOException e) {
		        e.printStackTrace();
		    } finally {
		        if (ftpClient.isConnected()) {
		            try {
		                ftpClient.disconnect();
		            } catch (IOException ioe) {
		            }
		        }
		    }
		    return status;
		}
	/*
	 * 去買單
	 */
	private void toBill() {
		DiApplication.saveOrders(floorNum, tableNo, mOrders);
		if (!StringUtils.isEmpty(tableNo)) {
				setResult(58, new Intent());
				super.onBackPressed();
		}else {
			if(ifself.equals("false")){
				super.onBackPressed();
				return;
			}
		new DownloadFloorDataTask().execute("");
		}

	}

	/*
	 * 返回
	 */
	private void goback(boolean isLogout) {
		if (isLogout) {
			super.onBackPressed();
		} else {
			return;
		}
	}

	@Override
	public void onBackPressed() {
		if (StringUtils.isEmpty(DiApplication.getLogin().userid)) 
			goback(false);
		 else
			toBill();
		
	}

	public void remindAfterPay() {
		Bundle bundle = new Bundle();
		showFragmentDialog(61, bundle);
	}

	/*
	 * 傳送MODIFY SAUCE資料
	 */
	private void sendSauce(Order order) {
		String sauceEn = order.getAddSauceEn();
		String set_kot_modifylist_each_wrap_print=DiSettings.getInfo("KitModifyListEachWrapPrint");
		List<Sauce> sauces=order.getSauces();
		if (sauces.size() > 0) {
			for (Sauce sa : sauces) {
				try {
					DbService.setTypeInTmpSauce(order.getId(), tableNo,
							order.getGuid(), sa.getSauceen(), sa.getSaucech(),
							sa.getSauceprice()+"");
				} catch (TcpException e) {
					e.printStackTrace();
				}
			}
		} else {
			try {
				DbService.setTypeInTmpSauce(order.getId(), tableNo,
						order.getGuid(), "", "","");
			} catch (TcpException e) {
				e.printStackTrace();
			}
		}
	}
	private void showChoiceCatxPopuWindow(View v) {
		View sauceListLayout = View.inflate(this,
				R.layout.popuwindow_kvd_print_choicecatx, null);
		int left = info.pxW;
		int top = info.pxH;
		top = top - (top - v.getBottom());
		final PopupWindow popupWindow = new PopupWindow(sauceListLayout, v
				.getMeasuredWidth(), top, true);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow
				.showAtLocation(v, Gravity.NO_GRAVITY, left - v.getMeasuredWidth() - 25, v.getMeasuredHeight() / 2);
		ListView listview = (ListView) sauceListLayout
				.findViewById(R.id.kvd_print_catxlistview);
		choiceCatxOkButton = (Button) sauceListLayout
				.findViewById(R.id.kvd_print_catx_okbutton);
		final List<Catx> list = mDb.findCatxByMenutype("A");
		int length= 0;
		for(Catx catx:list){
			String[] guest_big_img_catxs = DiSettings.guest_big_img_catx.split(",");
			for(int j=0;j<guest_big_img_catxs.length;j++){
				if (guest_big_img_catxs[j].trim().equals(catx.getGroupx())) {
					catx.setSelect(true);
					length++;
				}
			}
		}
		CatxAdapter2 adapter = new CatxAdapter2(list,length);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CheckBox checkbox = (CheckBox) view
						.findViewById(R.id.kvd_print_catxcheckbox);
				Catx navigation=list.get(position);
				checkbox.setChecked(!navigation.isSelect());

			}
		});
		choiceCatxOkButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Catx> catxs = new ArrayList<Catx>();
				String guest_self_help_catx="";
				for(Catx catx:list){
					if(catx.isSelect()){
						catxs.add(catx);
						guest_self_help_catx+=catx.getGroupx()+",";
					}
				}
				
				DiSettings.putString("guest_big_img_catx",guest_self_help_catx);
				DiSettings.guest_big_img_catx=guest_self_help_catx;
				popupWindow.dismiss();
			}
		});
	}
	public void initImageLoader() {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
		imgLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
				.cacheInMemory(false).cacheOnDisk(false)
				.considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565) // 设置为RGB565比起默认的ARGB_8888要节省大量的内存
				.handler(new Handler()).build();

	}
	@Override
	public void doPositiveClick(int reqCode, Bundle data) {
		switch (reqCode) {
		case 9:
			String userId = data.getString("userId");
			String passWord = data.getString("passWord");
			String tmpType = data.getString("tmpType");
			InformationLoginOpenHelper db = new InformationLoginOpenHelper(getApplicationContext());
			String ps = StringUtils.getMD5String(StringUtils.ifNull(passWord, ""));
			if (db.findLogin(userId,ps).size() > 0 && tmpType != null) {
				DiApplication.setLogin(db.findByUsridPassword(userId,ps));
				if (tmpType.equals("guest_tobill")) {
					toBill();
				} else if (tmpType.equals("guest_back")) {
					super.onBackPressed();
				} else if (tmpType.equals("fire")) {
					 new Thread() {
		                    @Override
		                    public void run() {
		                        try {
		                            DbService.fireOrderData(tableNo, currOrderId, "HERE");
		                            new FindOrderListDataTask().execute("");

		                        } catch (TcpException e) {
		                            e.printStackTrace();
		                        }
		                    }
		                }.start();
				}
			}
			db.close();
			break;
		case 55:
			boolean abtype=data.getBoolean("abtype");
			if(a_b_type_menu == abtype){
				a_b_type_menu = a_b_type_menu?false:true;
			}else{
				a_b_type_menu = abtype;
			}
			UpdateMenuxAndImage();
			break;
		case 58:
			Table table=data.getParcelable("table");
			this.floorNum=table.getFloorid();
			this.tableNo=table.getTabid();
			guest_self_help_tabno.setText(getString(R.string.table)+" "+tableNo);
			if(DiSettings.set_togo_guest_self_help_model){
				DiSettings.putString("set_guest_tabno", tableNo);
				DiSettings.set_guest_tabno = tableNo;
				currOrderId="";
				restRunnable();
				new FindOrderListDataTask().execute("");
			}else{
				showProgressDialog();
				if(DiSettings.set_guest_self_help_model
						&&StringUtils.isNotEmpty(DiSettings.set_guest_tabno)){
					exitGuestSelfHelpActivity();
				}else {
					new LockTableTask().execute(floorNum, tableNo,
							table.getTablestatus(), "",table.gettabControl());					
				}
			}
			break;
		case 59:
			this.customTip = data.getString("tip");
			mTask = new AsyncPosLinkTask(this);
			 dataFragment.setData(mTask);
			 mTask.execute();
			 break;
		case 63:
			if (drink = data.getBoolean("choose_drink")) {
				menuxAdapter.notifyDataSetChanged();
				MenuxsListView.setSelection(posCatx[drinkPosition]);
				catxAdapter.notifyDataSetChanged();
				list.setSelection(drinkPosition);
				ToastUtils.show(getApplicationContext(),
						R.string.choose_drink, 3000);
			}else{
				showTipCreditCard();
			}
			break;
		}
	}
	private void exitGuestSelfHelpActivity() {
		if(ifself.equals("false")){
			return;
		}
		Intent i = getStationClass(this);
		DiApplication.saveOrders(floorNum, tableNo, mOrders);
		i.putExtra("tabid",tableNo);
		i.putExtra("floorId", floorNum);
		i.putExtra("currOrderId", currOrderId);
		i.putExtra("guestself", true);
		startActivity(i);
		super.onBackPressed();
	}
	private void showProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getString(R.string.splitcheck_dialog));
		mProgressDialog.setTitle(getString(R.string.title_wait));
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 设置ProgressDialog 不可取消
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	private void showHorizontalProgressDialog(String title, String message) {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(message);
		mProgressDialog.setTitle(title);
		mProgressDialog.setMax(100);
		mProgressDialog.setCancelable(true);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						mProgressDialog.dismiss();
					}
				});
		mProgressDialog.show();
	}

}
