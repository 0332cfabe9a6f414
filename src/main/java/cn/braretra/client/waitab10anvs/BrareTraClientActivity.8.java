package cn.braretra.client.waitab10anvs;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.SelectPrinterActivity;
import cn.braretra.client.dao.CatxDao;
import cn.braretra.client.dao.StreetDao;
import cn.braretra.client.db.CustomerOpenHelper;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Printer;
import cn.braretra.client.model.Street;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.IpValue;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.ReturnDownloadPath;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.MyRecyclerView;
import cn.braretra.view.TipDialog;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import pub.devrel.easypermissions.EasyPermissions;

public class BrareTraClientActivity extends BaseFragmentActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
	private EditText et_table;
	private Button cancel;

	private LinearLayout table_layout;
	private LinearLayout order_layout;
	private ViewFlipper viewFlipper;

	private int b = -1; // -1没有到时间广告辑 1时间到广告轮

	private Button ok;

	private RequestFileInfo2 requestFileInfo2;
	private boolean off = true;
	private String ip = "";
	private ReturnDownloadPath downloadPath = new ReturnDownloadPath();

	private MyRecyclerView re;
	private LinearLayoutManager linearLayoutManager;

	private DisplayImageOptions options;
	private ImageLoaderConfiguration config;
	private ImageLoader forThumbnail;

	private MyGalleryAdapter myGalleryAdapter; // 适配器
	private MenuxCatxOpenHelper mdb;
	private List<Menux> myMenuxList = new ArrayList<Menux>();

	private Timer scanJobClockTimer = null;
	private int mNoTouchTime = 0;


	private Handler mAutoSlidehandler = new Handler();

	class MyTouchListener implements View.OnTouchListener {
		int orientation = 0;
		int nowItem = 0;
		float distanceX;
		float startX;
		float startY;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				// Move events are consumed so a drag never scrolls the list by hand; down, up and
				// every other action return false and still reach the list.
				case MotionEvent.ACTION_MOVE:
					return true;
			}
			return false; // 事件未被消费，继续交给列表处理
		}

	}

	public class RequestFileInfo2 {
		public String fileParentUrl;
		public String saveFilePath;
	}

	private void downloadMenuImageCheck() {
		requestFileInfo2 = new RequestFileInfo2();
		requestFileInfo2.saveFilePath = downloadPath
				.returnPicDownloadPath(getApplicationContext());
		final IpValue ipValue = DiSettings.getIpValue(getApplicationContext());
		ip = ipValue.host;
		if (ip == null || ip.equals("")) {
			IpValue hintIpValue = DiSettings
					.getIpValue(getApplicationContext());
			final TipDialog tipDialog = new TipDialog(this, getResources()
					.getString(R.string.set_menupic_ip_tit), getResources()
					.getString(R.string.ok), getResources().getString(
					R.string.cancel));
			tipDialog.setTextView(getResources().getString(
					R.string.msg_sure_to_exit_system));
			tipDialog.setEditText(hintIpValue.host);
			tipDialog.show();
			tipDialog.setOk(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tipDialog.dismiss();
					IpValue ipValue2 = DiSettings
							.getIpValue(getApplicationContext());
					off = true;
					// Only proceeds while the field host is still empty. The typed text is saved,
					// but the URL is built from the host read before saving.
					if (StringUtils.ifNull(ip, "").equals("")) {
						DiSettings.putString("set_menupic_ip",
								tipDialog.editText.getText().toString());
						DiSettings.set_menupic_ip = ipValue2.host;
						ip = ipValue2.host;
						requestFileInfo2.fileParentUrl = "http://" + ip
								+ ":8181/menupic";
						requestFileInfo2.saveFilePath = downloadPath
								.returnPicDownloadPath(getApplicationContext());
						showDialog(16);
						new DownlaodMenuUpdateTask().execute(requestFileInfo2);
					}
				}
			});
			tipDialog.setCanel(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tipDialog.dismiss();

				}
			});
		} else {
			TipDialog tipDialog = new TipDialog(this, getResources().getString(
					R.string.set_menupic_ip_tit), getResources().getString(
					R.string.ok), getResources().getString(R.string.cancel));
			tipDialog.setTextView(getResources().getString(
					R.string.msg_sure_to_exit_system));
			tipDialog.setEditText(ipValue.host);
			final  TipDialog tipDialog2=tipDialog;

			tipDialog.setOk(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tipDialog2.dismiss();
					ip = tipDialog2.editText.getText().toString();
					IpValue ipValue2 = DiSettings
							.getIpValue(getApplicationContext());
					if (ip.contains(":")) {
						// 地址带端口时只校验主机部分
						int index=ip.indexOf(":");
						String host=ip.substring(0, index);
						if(StringUtils.isIpv4(host)){
							DiSettings.set_menupic_ip = tipDialog2.editText
									.getText().toString();
							DiSettings.putString("set_menupic_ip", host);
							requestFileInfo2.fileParentUrl = "http://" + ip
									+ "/menupic";
							requestFileInfo2.saveFilePath = downloadPath
									.returnPicDownloadPath(getApplicationContext());
							showDialog(16);
							new DownlaodMenuUpdateTask()
									.execute(requestFileInfo2);

						}else{
							showToast();
						}
					} else if (ip.equals("")) {
						tipDialog2.editText.setText(ipValue2.host);
						DiSettings.set_menupic_ip = tipDialog2.editText
								.getText().toString();
						DiSettings.putString("set_menupic_ip", ip);
						requestFileInfo2.fileParentUrl = "http://"
								+ ipValue2.host + ":8181/menupic";
						requestFileInfo2.saveFilePath = downloadPath
								.returnPicDownloadPath(getApplicationContext());
						showDialog(16);
						new DownlaodMenuUpdateTask().execute(requestFileInfo2);
					} else  {
						if(StringUtils.isIpv4(ip)){
							DiSettings.set_menupic_ip = tipDialog2.editText.getText().toString();
							DiSettings.putString("set_menupic_ip", ip);
							requestFileInfo2.fileParentUrl = "http://" + ip
									+ ":8181/menupic";
							requestFileInfo2.saveFilePath = downloadPath.returnPicDownloadPath(getApplicationContext());
							showDialog(16);
							new DownlaodMenuUpdateTask().execute(requestFileInfo2);
						}else{
							showToast();
						}
					}

				}
			});
			tipDialog.setCanel(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tipDialog2.dismiss();
				}
			});

		}
	}


	private List<Menux> updateMenux() {
		return mdb.findAll();
	}

	private static boolean deleteDir(File dir) {
		if (dir.isDirectory()) {

			String[] children = dir.list();

			// Stops at the first child that returns false. A non-directory always returns true.
			for (int i = 0; i < children.length; i++) {

				boolean success = deleteDir(new File(dir, children[i]));

				if (!success) {

					return false;
				}
			}
		}

		return true;
	}

	void selectPrinter() {
		// 启动SelectPrinterActivity获取选中的打印机
		Intent intent = new Intent(this, SelectPrinterActivity.class);
		// Request code 17 identifies the chosen printer's result when it comes back.
		startActivityForResult(intent, 17);
	}


	public void showToast() {
		ToastUtils.show(getApplicationContext(), getString(R.string.text_dialog_menupic_erre), 0);
	}

	private void createShortcut() {
		if (DiSettings.set_quick_way) {
			Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
			shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			ComponentName comp = new ComponentName(getPackageName(),
					getPackageName() + "." + getLocalClassName());
			shortcutIntent.setComponent(comp);
			Intent intent = new Intent();
			intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
			intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					Intent.ShortcutIconResource.fromContext(this,
							R.drawable.ic_launcher));
			// Asks the launcher not to add a second copy of this shortcut.
			intent.putExtra("duplicate", false);
			intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
			sendBroadcast(intent);
			// Cleared both in saved settings and in memory, so the shortcut is requested only
			// once.
			DiSettings.putBoolean("set_quick_way", false);
			DiSettings.set_quick_way = false;
		}

	}


	public void openDrawer() {

		InformationLoginOpenHelper database = new InformationLoginOpenHelper(
				getApplicationContext());
		Printer printer = database.findPrinterByNumber("R");
		database.close();

		if (printer != null && !StringUtils.isEmpty(printer.getIp())) {
			// The drawer-open command goes to the printer numbered "R" twice, 500 ms apart. The
			// sleep blocks whichever thread calls this.
			String printDataSetPrinter = PrinterUtils.SetPrinterOpenDrawer("",
					0);
			PrinterUtils.sendDataToPrinter(printDataSetPrinter,
					printer.getIp(),
					StringUtils.txtToInt(printer.getPort()), "");
			try {
				Thread.sleep(500);
			} catch (Exception e) {
				e.printStackTrace();
			}
			PrinterUtils.sendDataToPrinter(printDataSetPrinter,
					printer.getIp(),
					StringUtils.txtToInt(printer.getPort()), "");
		}
	}

	public void addStreetList() {
		new StreetDao();
		CustomerOpenHelper customerOpenHelper = new CustomerOpenHelper(
				getApplicationContext());
		try {
			// A TcpException while fetching streets is logged, and nothing is added.
			customerOpenHelper.addStreet(StreetDao.findStreet());
		} catch (TcpException e) {
			e.printStackTrace();
		} finally {
			customerOpenHelper.close();
		}
	}

	public void findStreet() {
		CustomerOpenHelper customerOpenHelper = new CustomerOpenHelper(
				getApplicationContext());
		// Both lists are emptied first so repeated calls do not duplicate entries. After an
		// exception, whatever was added before it stays.
		streetList.clear();
		cityList.clear();
		try {
			for (Street street : customerOpenHelper.findStreet()) {
				streetList.add(street.getStreet());
			}
			for (Street street : customerOpenHelper.findCity()) {
				cityList.add(street.getCity());
			}
		}  catch (Exception e) {
			e.printStackTrace();
		} finally {
			customerOpenHelper.close();
		}
	}

	/**
	 * Every exception is caught inside, so the declared TcpException never escapes from this body.
	 */
	public void initBigCatst() throws TcpException {
		MenuxCatxOpenHelper menuxCatxOpenHelper = new MenuxCatxOpenHelper(
				getApplicationContext());
		try {
			menuxCatxOpenHelper.addBigCatst(CatxDao.findAllBigCatst());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			menuxCatxOpenHelper.close();
		}
	}

	private void initBigImg(boolean auto) {// 主页广告轮询
		re = new MyRecyclerView(this);
		// The view from the layout replaces the one just constructed. Auto-slide starts before the
		// layout manager is set.
		re = (MyRecyclerView) findViewById(R.id.re);
		if (auto) {
			re.startAutoslide();
		}
		linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		re.setLayoutManager(linearLayoutManager);
		re.setOnTouchListener(new MyTouchListener());
	}

	@Override
	protected void onPause() {
		// The auto-slide callback is removed only in vertical self-help mode after the slide time
		// was reached (b == 1); the idle counter restarts from zero.
		if (DiSettings.guest_self_help_vertical && b == 1) {
			mNoTouchTime = 0;
			mAutoSlidehandler.removeCallbacks(mAutoSlideRunnable);
		}
		if (scanJobClockTimer != null) {
			scanJobClockTimer.cancel();
			// Cleared so a later resume can tell that a new timer is needed.
			scanJobClockTimer = null;
		}
		super.onPause();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any touch anywhere resets the idle counter before normal dispatch.
		mNoTouchTime = 0;
		return super.dispatchTouchEvent(ev);
	}

	public void showScreen2() {
		forThumbnail.init(config);
		forThumbnail.clearMemoryCache();

		// Flips only from child 0, so repeated calls never advance past the order layout.
		if (viewFlipper.getDisplayedChild() == 0) {
			table_layout.setVisibility(View.GONE);
			order_layout.setVisibility(View.VISIBLE);

			et_table.setText("");
			displayForOrderLayout();
			viewFlipper.showNext();
		}
		// The item count is set before the adapter, and the list restarts at the first item with
		// auto-slide on.
		re.dataCount = myMenuxList.size();
		myGalleryAdapter = new MyGalleryAdapter(BrareTraClientActivity.this,
				myMenuxList);
		re.setAdapter(myGalleryAdapter);
		re.scrollToPosition(0);
		re.auto_flag = true;
	}

	public void initImageLoader() {
		config = new ImageLoaderConfiguration.Builder(this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCacheExtraOptions(480, 800).threadPoolSize(3)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();

		forThumbnail = ImageLoader.getInstance();
		forThumbnail.init(config);

		// RGB_565 uses 2 bytes per pixel instead of 4, so a 480x800 image takes 768,000 bytes
		// rather than 1,536,000. Memory and disk caching are both off for these images.
		options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
				.cacheInMemory(false).cacheOnDisk(false)
				.considerExifParams(false)
				.bitmapConfig(Bitmap.Config.RGB_565).handler(new Handler())
				.build();
	}

}
