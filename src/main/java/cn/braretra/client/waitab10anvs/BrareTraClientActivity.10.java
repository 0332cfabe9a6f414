package cn.braretra.client.waitab10anvs;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.CatxDao;
import cn.braretra.client.dao.InformationDao;
import cn.braretra.client.dao.LocationDao;
import cn.braretra.client.dao.LoginDao;
import cn.braretra.client.dao.MenuxDao;
import cn.braretra.client.dao.ReasonDao;
import cn.braretra.client.dao.RightDao;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.BigCatst;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Login;
import cn.braretra.client.model.MenuSync;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Right;
import cn.braretra.client.service.BasicCallResult;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.ProgressValue;
import cn.braretra.tcp.TcpException;
import cn.braretra.tcp.client.TcpClient;
import cn.braretra.util.Log;
import cn.braretra.util.ToastUtils;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class BrareTraClientActivity extends BaseFragmentActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks{

	private MenuxCatxOpenHelper mdb;
	private int b = -1;
	private TextView resName;
	private String restaurant_name;

	private boolean connected = false;
	boolean connecting = false;

	private static String userid = "";
	private ViewFlipper mMainFlipper;

	private Button ok;

	private ProgressDialog mProgressDialog;
	private boolean auto_login;
	private int initDataNum = 0;
	private final Handler initDataHandler = new Handler();
	boolean auto_open = true;

	@Override
	protected void removeFragmentDialog() {
    // Remove any currently showing dialog.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		DialogFragment prev = (DialogFragment)getSupportFragmentManager().findFragmentByTag("dialog");
		if (prev != null) {
			Log.d("BrareTraClient", "remove dialog..." + prev);
			prev.dismissAllowingStateLoss();
			ft.remove(prev);
		}
			ft.addToBackStack(null);
			hideBottomUIMenu();
	}

	class InitLocationTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				LocationDao.loadServerLocatons();
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// initDataNum counts finished init tasks; only this task and InitInfoDataTask
			// increment it.
			initDataNum++;
		}
	}



	private boolean hasWritePerssion() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			// Request code 1 must match the check in onRequestPermissionsResult.
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
			return false;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1) {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Log.d("权限","进行操作");
				//用户同意使用write
			} else {
				//用户不同意，向用户展示该权限作用
				Toast.makeText(this, "没有提供读写权限的提醒", Toast.LENGTH_SHORT).show();
			}
		}
		// The result is also passed to EasyPermissions so its callbacks fire.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {

	}

	@Override
	public void doNegativeClick(int requestCode) {

	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {

	}

	public class RequestFileInfo2{
		public String fileParentUrl;
		public String saveFilePath;
	}

	public class RequestFileInfo{
		public String versionFileUrl;
		public String fileUrl;
		public String saveFilePath;
		public String saveFileName;
		public String saveVersionFileName;
	}

	private class InitCatxAndBigCatxDataTask extends AsyncTask<Void, ProgressValue, Void>{

		@Override
		protected Void doInBackground(Void... params) {

			MenuxCatxOpenHelper menuxCatxOpenHelper = null;
			try {
				menuxCatxOpenHelper = new MenuxCatxOpenHelper(getApplicationContext());
				// load catx
				menuxCatxOpenHelper.clearCatx();
				menuxCatxOpenHelper.addCatxs(CatxDao.findAll());
				menuxCatxOpenHelper.clearReason();
				menuxCatxOpenHelper.addReason(ReasonDao.findAll());
				menuxCatxOpenHelper.addJumpList(MenuxDao.findJumpList());

				// load bigcatx
				initBigCatst();
				List<BigCatst> tempBigCatsts = menuxCatxOpenHelper.findTypeengNotNullBigCatstByTypeeng();
				for(BigCatst bc : tempBigCatsts){
					// Only entries whose typeeng contains "/G " with a trailing space are kept.
					if(bc.getTypeeng().contains("/G ")){
						bigCatsts.add(bc);
					}
				}
			} catch (TcpException e) {
				e.printStackTrace();
			}finally {
				if(menuxCatxOpenHelper != null){
					menuxCatxOpenHelper.close();
				}
			}
			return null;
		}

	}


	private class InitLoginAndRightDataTask extends AsyncTask<Void, ProgressValue, Void>{

		@Override
		protected Void doInBackground(Void... params) {

			// load login
			InformationLoginOpenHelper informationLoginOpenHelper = null;
			try{
				labelInfoMap = InformationDao.findLabelInfo();
				List<Login> allLogins = LoginDao.findAllLogin();
				informationLoginOpenHelper = new InformationLoginOpenHelper(getApplicationContext());
				// Logins are replaced only when the server returns a list. A null result keeps the
				// rows already stored.
				if(allLogins != null){
					informationLoginOpenHelper.clearLogin();
					informationLoginOpenHelper.addLogin(allLogins);
				}
				addStreetList();
			} catch (Exception e){
				e.printStackTrace();
			} finally{
				if(informationLoginOpenHelper != null){
					informationLoginOpenHelper.close();
				}
			}

			// reset qty
			List<Menux> menuQty = new ArrayList<>();
			// menuQty starts as an empty list, so a failed fetch skips the quantity update.
			try {
				menuQty = MenuxDao.findMenuQty("50");
			} catch (TcpException e) {
				e.printStackTrace();
			}
			MenuxCatxOpenHelper menuxCatxOpenHelper = new MenuxCatxOpenHelper(getApplicationContext());
			try{
				if(menuQty.size()>0){
					menuxCatxOpenHelper.updateMenuxQty(menuQty);
				}
			}finally {
				menuxCatxOpenHelper.close();
			}

			// load right
			informationLoginOpenHelper = null;
			try{
				List<Right> allRight = RightDao.findAllRight();
				informationLoginOpenHelper = new InformationLoginOpenHelper(getApplicationContext());
				// As with logins, a null result keeps the stored rights.
				if(allRight != null){
					informationLoginOpenHelper.clearRight();
					informationLoginOpenHelper.addRight(allRight);
				}
			} catch (Exception e){
				e.printStackTrace();
			} finally{
				if(informationLoginOpenHelper != null){
					informationLoginOpenHelper.close();
				}
			}
			return null;
		}

	}



	private class MainFlingListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The start event can be null, and in that case the fling is not consumed.
			if(e1 != null && e2 !=null ){
				int deltaX = (int) (e2.getX() - e1.getX());
				// The threshold is 150 px of horizontal travel. Exactly 150 counts as a right
				// swipe, but a left swipe needs more than 150. A right swipe shows the next page.
				if(deltaX >= 150){//右滑
					mMainFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_right_in));
					mMainFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_right_out));
					DiApplication.getInstance(getApplicationContext()).playClickSound();
					mMainFlipper.showNext();
					return true;
				}else if(deltaX < -150){//左滑
					mMainFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_left_in));
					mMainFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_left_out));
					DiApplication.getInstance(getApplicationContext()).playClickSound();
					mMainFlipper.showPrevious();
					return true;
				}
			}
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

	}

	private class LockTableTask extends AsyncTask<String,String,BasicCallResult>{

		@Override
		protected BasicCallResult doInBackground(String... params) {

			try{
				publishProgress(getString(R.string.title_download_update));

				// With Auto_Connect_Server off, no server call is made and the task still reports
				// success.
				if(DiSettings.Auto_Connect_Server){
					// Elapsed time is measured in seconds, so job info is refetched at most once
					// per hour; a request 30 minutes ago gives 1800, which is under 3600, so it is
					// skipped.
					if((System.currentTimeMillis() - DiSettings.lastRequestJobFromTime) / 1000 > 60 * 60){
						DbService.getServerJobFrom(getApplicationContext());
					}

					publishProgress(getString(R.string.lock_table_dialog));
					 TableDao.setBeginLockTable(params[0], params[1]);
				}
			}catch(TcpException e){
				if(e.data == null){
					return new BasicCallResult(e.getLocalizedMessage(), false, null);
				}else{
					// Failure data is "data,data2"; onPostExecute splits it on the comma and shows
					// only the first piece with the table-locked message.
					return new BasicCallResult(e.getLocalizedMessage(), false, e.data +"," + e.data2);
				}
			}
			// The success message joins params[0] to params[4], so this task must be executed with
			// at least five strings; params[0] and params[1] also go to setBeginLockTable.
			return new BasicCallResult(params[0] + " , "+ params[1]+ " , "+ params[2]+ " , "+ params[3]+ " , "+ params[4], true);
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			// If no dialog exists, progress messages are dropped.
			if(mProgressDialog != null){
				mProgressDialog.setMessage(values[0]);
			}
		}

		@Override
		protected void onPostExecute(BasicCallResult result) {
			if(mProgressDialog != null){
				mProgressDialog.dismiss();
			}
			if(result.ok){
				toGuestSelfHelpActivity();
			}else{
				if(result.data == null){
					ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again) + "\n" + result.message);
				}else{
					String[] tempResults = result.data.split(",");
					ToastUtils.showFailure(getApplicationContext(), tempResults[0]+" "+getString(R.string.msg_tableislocked)	 );
				}
			}
		}

	}

	private class ConnectServerTask extends AsyncTask<String, Void, Boolean>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			connecting = true;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			String host = params[0];
			// params[1] must be a decimal number. A non-numeric value throws
			// NumberFormatException, which the catch below does not handle.
			int port = Integer.valueOf(params[1]);

			// These are set before the reachability check, so they hold the attempted host even
			// when it cannot be reached.
			DbService.ServerIp = host;
			DbService.ServerPort = port;

			Log.i("BrareTraClient", "host:port=" + host + ":" + port);
			if(!TcpClient.canConnected(host, port)){
				if(DiSettings.open_wifi_connection){ //连接本地wifi，测试连接
					DiSettings.startCheckWifi = true; // 开始wifi测试
					Log.e("DbService"," startCheckWifi reset = true");
				}
				return false;
			}
			try {
				DbService.initCharset();

				DiSettings.putString("db_charset", DbService.getCharset());
				DiSettings.db_charset = DbService.getCharset();
				// Any exception here, including one from the comparison, leaves CheckFreeAndroid
				// false.
				try {
					if(DbService.getFreeAndroid().equals("1")){
						CheckFreeAndroid = true;
					}else{
						CheckFreeAndroid = false;
					}
				}catch (Exception e){
					CheckFreeAndroid = false;
					e.printStackTrace();
				}

				// This runs on first run only. A BIG5 server charset sets the display and receipt
				// languages once, so later runs keep whatever was chosen.
				if(DiSettings.install_count == 0){
					DiSettings.putLong("install_count",1);
					DiSettings.install_count = 1;
					if(DiSettings.db_charset.equalsIgnoreCase("BIG5")){
						DiSettings.putString("customer_display_uselang", "BIG5");
						DiSettings.Customer_Display_UseLang = "BIG5";
						DiSettings.putString("receipt_printer_uselang", "BIG5");
						DiSettings.Receipt_Printer_UseLang = "BIG5";
					}

				}


				Log.i("BrareTraClient", "init charsetfinish! " + DiSettings.db_charset);

				return true;
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			removeFragmentDialog();

			DiApplication.setConnectToServer(result);
			connected = result;
			if(result){
				// auto_open makes initDataRunnable post only once per activity instance, one
				// second after the first successful connect.
				if(auto_open) {
					initDataHandler.postDelayed(initDataRunnable, 1000);
					auto_open = false;
				}
				doTaskAfterConnectToServer();
			}else{
				removeFragmentDialog();
				ToastUtils.showFailure(getApplicationContext(), R.string.msg_can_not_connect_to_server);
				hideBottomUIMenu();
				try{
					showFragmentDialog(1);
				}catch (Exception e){
				}
			}
			// connecting is cleared only after both the success and failure paths have run.
			connecting = false;
		}


	}


	public class TurnOffReceiver extends BroadcastReceiver {


		@Override
		public void onReceive(Context context, Intent intent) {
			// A new instance is started before the process exits, so the app comes back with its
			// static fields reset.
			Intent mStartActivity = new Intent(BrareTraClientActivity.this, BrareTraClientActivity.class);
			startActivity(mStartActivity);
			finish();
			System.exit(0);
		}

	}

	private class SyncMenuTask extends AsyncTask<List<MenuSync>, Void, Boolean> {

		@Override
		protected Boolean doInBackground(List<MenuSync>... params) {
			List<MenuSync> sync = params[0];
			for (MenuSync menuSync : sync) {
				// add, update and clean all rely on this local lookup finding the record.
				Menux selectMenux = mdb.findByMenuguid(menuSync.getMenuguid());
				if (menuSync.getAction().equals("delete")) {
					Menux deleteMenux = new Menux();
					deleteMenux.setMenuguid(menuSync.getMenuguid());
					MenuxDao.deleteMenux(deleteMenux);
				} else if (menuSync.getAction().equals("add")) {
					try {
						// boxeng and boxchn are swapped on the local record before upload.
						// Afterwards only its menuguid is read.
						String tempEng = selectMenux.getBoxeng();
						selectMenux.setBoxeng(selectMenux.getBoxchn());
						selectMenux.setBoxchn(tempEng);

						List<Menux> menuxs = MenuxDao.addMenux(selectMenux);
						// Each row the server creates is linked back to the local menuguid.
						for (Menux addMenux : menuxs) {
							MenuxDao.setSyncMenuguid(addMenux.getMenuguid(), selectMenux.getMenuguid());
						}
					} catch (TcpException e) {
						e.printStackTrace();
						// A failed add stops the whole sync. This entry and all later ones stay
						// queued because deleteMenuHadSync is never reached, and no reload tasks
						// start.
						return false;
					}
				} else if (menuSync.getAction().equals("update")) {
					MenuxDao.editMenux(selectMenux);
				}else if(menuSync.getAction().equals("clean")){
					// "clean" toggles stock. A quantity of zero or less becomes 10000, and any
					// positive quantity becomes 0 (for example, 5 becomes 0).
					if(selectMenux.getQty() <= 0.0) {
						selectMenux.setQty(10000);
					} else{
						selectMenux.setQty(0);
					}
					MenuxDao.guQingMenux(selectMenux);
				}
				// An entry leaves the local sync queue only after its action has been sent.
				// Entries with an unrecognised action are removed without being sent.
				mdb.deleteMenuHadSync(menuSync.getId());
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);
			// Data reload and auto login happen only after every queued change has been sent.
			if (aBoolean) {
				new InitInfoDataTask().execute();
				new InitCatxAndBigCatxDataTask().execute();
				new InitLoginAndRightDataTask().execute();

				new initDownLoadDataTask().execute();

				new InitLocationTask().execute();

				Login login = DiSettings.getLogin(getApplicationContext());
				if(login != null && auto_login){
					doLogin(login.userid, login.password);
				}
				isOfflineMode();
			}
		}
	}

	private class InitInfoDataTask extends AsyncTask<Void,ProgressValue,String>{

		@Override
		protected String doInBackground(Void... params) {
			// clear offline table used
			try{
				// Failures here are logged so that loading information still runs.
				DiApplication.clearTableStatusCache();
				DiApplication.initOfflineTableStatus(getApplicationContext());
			}catch(Exception e){
				e.printStackTrace();
			}

			// load information
			Information information;
			try{
				DbService.getServerJobFrom(getApplicationContext());
				// Information is reloaded only when settings say it needs a sync.
				if(DiSettings.isInformationNeedSync()){
					information = InformationDao.find(getApplicationContext());
					DiSettings.saveInformation(getApplicationContext(), information);
				}
			}catch(TcpException e){
				e.printStackTrace();
			}

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			initTitle();
			initDataNum++;

			// The company name and catx are refreshed only in vertical guest self-help mode with b
			// == 1.
			if(DiSettings.guest_self_help_vertical && b == 1){
				restaurant_name = DiSettings.getInfo("company");
				resName.setText(restaurant_name);
			}
			if(DiSettings.guest_self_help_vertical && b == 1){
				initCatx();
			}

		}

	}

}
