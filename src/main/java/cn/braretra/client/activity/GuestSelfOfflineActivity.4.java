package cn.braretra.client.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import cn.braretra.client.model.BizierEvaluator2;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.RoundEvaluator;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.UsbDeviceReceiver;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.FileUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.MyRecyclerView;
import cn.braretra.view.TipDialog;
import com.pax.poslink.ProgressDialogFragment;

import driver.HsUsbPrintDriver;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GuestSelfOfflineActivity extends BaseFragmentActivity implements View.OnClickListener,ProgressDialogFragment.OnSetListener {

    
    private MenuChooseAdapter menuChooseAdapter;
    private int mNoTouchTime = 0;
	/**
	 * Default logo location. showScreen2 may redirect it to the cache dir.
	 */
	private String picPath = rootPath+"/download/waitab/logo.jpg";
    private Bitmap bm;
    private ViewFlipper pictureGalleryViewFlipper;
    private MyGalleryAdapter myGalleryAdapter;
    private MyRecyclerView re;
    private String model;
    private boolean yuy = true;
    private TextView tv_back_to_host;

    private InputMethodManager imm;
    private boolean showBitPic = false;
    private AlertDialog dialog;
    private PopupWindow comboPopup;
    private PopupWindow orderComboPopup;
    private EditText waitingIdEdit;
    private Button fire, done, dine_bt, takeout_bt;

    private EditText forSearch;
    private List<Order> mOrders = new ArrayList<>();
    /**
     * Set to "XX" when switching to take-out.
     */
    private String tableNo = "";
    private UsbDevice mUsbDevice;
    private UsbManager mUsbManager;
    private UsbDeviceReceiver mUsbReceiver;
    private boolean mUsbRegistered=false;
    private IntentFilter usbIntentFilter;
    private AlertDialog holdDialog;
    private List<Menux> galleryMenuxList = new ArrayList<>();


    public void typeChangeDialog(){
        mNoTouchTime = 0;
        final TipDialog tipDialog = new TipDialog(GuestSelfOfflineActivity.this,getResources().getString(R.string.tip),getResources().getString(R.string.ok),getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));
        tipDialog.setTextView(getResources().getString(R.string.dinein_to_takeout));
        tipDialog.show();
        tipDialog.setOk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                // Switching to take-out moves every order onto table "XX" before the mode and
                // buttons change.
                tableNo = "XX";
                for (int i = 0; i < mOrders.size(); i++) {
                    mOrders.get(i).setTab_no(tableNo);
                }
                model = "TAKE_OUT";
                if (model.equals("TAKE_OUT")) {
                    changeButtonDisplay();
                }
                ToastUtils.showSuccess(GuestSelfOfflineActivity.this,R.string.set_successful);
            }
        });
        tipDialog.setCanel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
    }

    public void typeChangeDialog2(){
        mNoTouchTime = 0;
        final TipDialog tipDialog = new TipDialog(GuestSelfOfflineActivity.this,getResources().getString(R.string.tip),getResources().getString(R.string.ok),getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));
        tipDialog.setTextView(getResources().getString(R.string.takeout_to_dinein));
        tipDialog.show();
        tipDialog.setOk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This confirm does not change model or tableNo itself. It only opens fragment
                // dialog 58 with an empty title and the no_goto flag.
                Bundle b = new Bundle();
                b.putString("title", "");
                b.putString("no_goto","no_goto");
                showFragmentDialog(58, b);
                tipDialog.dismiss();
            }
        });

        tipDialog.setCanel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });

    }

    public void deleteDialog(){
        mNoTouchTime = 0;
        final TipDialog tipDialog = new TipDialog(GuestSelfOfflineActivity.this,getResources().getString(R.string.tip),getResources().getString(R.string.ok),getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));
        tipDialog.setTextView(getResources().getString(R.string.remind_after_fire));
        tipDialog.show();
        tipDialog.setOk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK leaves the activity; cancel only closes the tip.
                tipDialog.dismiss();
                finish();
            }
        });
        tipDialog.setCanel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
    }

    public void closeInputKeybor(View mEditText){
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // With a null view, the service is fetched but nothing is hidden.
        if(mEditText != null)
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(),0);
    }

    public void showDialog() {
        // A previous chooser is dismissed first, so only one is open at a time.
        if (dialog != null) {
            dialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final CharSequence[] itemsTemp = { getResources().getString(R.string.choose_img) };
        builder.setTitle(getResources().getString(R.string.change_bg_img));
        builder.setItems(itemsTemp, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                switch (i) {
                    case 0:
                        Intent intent_1 = new Intent(Intent.ACTION_PICK);
                        intent_1.setType("image/*");// 相片类型
                        // Request code 1 identifies this pick when the result comes back.
                        startActivityForResult(intent_1, 1);
                        break;
                }
            }
        });
        builder.setPositiveButton(getResources().getString(com.zenvevo.olapaysdk.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialog = builder.show();
    }

    private void pressImg(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds =true;
        //-不加载图片进入内存 --------not loading picture into memory
        bm = BitmapFactory.decodeFile(path, options);//此时返回bm为空---bitmap may be null
        int imgWidth = options.outWidth;
        int imgHeight = options.outHeight;
        //根据目标尺寸250计算图片压缩比例-------get pressure ratio with target sizes
        int screenRatio= 1;
        // Pass one only reads the bounds. The ratio is the larger side divided by 250, using
        // integer division. For example, 1000x600 gives 1000/250=4 and 600/250=2, so the ratio is
        // 4. If both sides are under 250, the ratio stays 1 and the image is decoded at full size.
        if(imgWidth/250>=imgHeight/250 && imgWidth/250>0)
            screenRatio = (imgWidth/250);
        else if(imgWidth/250<imgHeight/250 && imgHeight/250 >0)
            screenRatio = (imgHeight/250);

        //增大压缩比例，直到宽度不超过250
        while(imgWidth/screenRatio>250){
            screenRatio +=2;
        }
        options.inSampleSize = screenRatio;
        // Pass two decodes real pixels at the chosen sample size. The result can be null if the
        // file is not a decodable image, and then the save below returns false.
        options.inJustDecodeBounds =false;
        bm = BitmapFactory.decodeFile(path, options);
        saveBitmapTofile(bm,picPath);
        ToastUtils.showInCenter(this,getResources().getString(R.string.reset_logo));

        // Resets the no-touch counter and refreshes the gallery so the new logo is shown.
        mNoTouchTime = 0;
        showBitPic = false;
        myGalleryAdapter.notifyDataSetChanged();
    }

    private boolean saveBitmapTofile(Bitmap bitmap, String picPath) {
        boolean success = false;
        // Returns false for a null bitmap or path, and also when the file cannot be opened.
        // Otherwise the result is whatever compress reports.
        if (bitmap == null || picPath == null) {
            return false;
        }
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 100;
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(picPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (stream == null) {
            return false;
        }
        success = bitmap.compress(format, quality, stream);
        return success;
    }

    public void showScreen2(int id){
        // The hold dialog is only closed in dine-in mode with hold enabled. model must be non-null
        // whenever guest_self_help_hold is true.
        if (DiSettings.guest_self_help_hold && model.equals("DINE_IN")) {
            if (holdDialog != null) {
                closeInputKeybor(waitingIdEdit);
                holdDialog.dismiss();
            }
        }
        // Moves to the gallery child only if it is not already showing, so repeated calls do not
        // flip past it.
        if (pictureGalleryViewFlipper.getDisplayedChild() == 0) {
            pictureGalleryViewFlipper.showNext();
        }
        // Position and count are set on re before the adapter is attached and scrolled.
        re.position = id;
        re.dataCount = galleryMenuxList.size();
        if (DiSettings.guest_bigpic_show_restaurant_info) {
            // Without mounted external storage, the logo path switches to the cache dir. This
            // change stays for the rest of the activity because picPath is a field.
            if (!(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)))
                picPath = getCacheDir().getPath() +"/download/waitab/logo.jpg";
            myGalleryAdapter = new MyGalleryAdapter(this, galleryMenuxList);
            // The adapter shows the custom logo only when the logo file exists.
            if (FileUtils.isFileExist(picPath)) {
                myGalleryAdapter.customImg = true;
				bm = BitmapFactory.decodeFile(picPath);
            } else {
                myGalleryAdapter.customImg = false;
            }
            
        } else {
            myGalleryAdapter = new MyGalleryAdapter(this, galleryMenuxList);
        }

        re.setAdapter(myGalleryAdapter);
        re.scrollToPosition(id);

        re.auto_flag = false;

        re.setOnTouchListener(new MyTouchListener());//设置onTouch事件

        re.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private int getDistance(RecyclerView recyclerView) {
        int id = ((LinearLayoutManager) re.getLayoutManager()).findFirstVisibleItemPosition();
        return id;
    }

    private String getCorrectName(String name) {
        // Strips '=', '>' and '-', turns ASCII and full-width parentheses into spaces, and removes
        // the two-character sequences "/+" and "/,". For example, "Beef-(L)" becomes "Beef L ". A
        // null name throws.
        if (name.contains("=")) {
            name = name.replace("=", "");
        }
        if (name.contains(">")) {
            name = name.replace(">", "");
        }
        if (name.contains("-")) {
            name = name.replace("-", "");
        }
        if (name.contains("(")) {
            name = name.replace("(", " ");
        }
        if (name.contains(")")) {
            name = name.replace(")", " ");
        }
        if (name.contains("（")) {
            name = name.replace("（", " ");
        }
        if (name.contains("）")) {
            name = name.replace("）", " ");
        }
        if (name.contains(">")) {
            name = name.replace(">", "");
        }
        if (name.contains("/+")) {
            name = name.replace("/+", "");        }
        if (name.contains("/,")) {
            name = name.replace("/,", "");
        }
        return name;

    }

    private void refresh() {
        Resources resources = this.getResources();//获得res资源对象
        DisplayMetrics dm = resources.getDisplayMetrics();//获得屏幕参数：主要是分辨率，像素等。
        Configuration config = resources.getConfiguration();//获得设置对象
		// yuy false selects Chinese and true selects English. The locale is updated before the
		// texts below are set, because text already shown does not re-resolve by itself.
		if (!yuy) {
			config.locale = Locale.CHINA;
		} else {
			config.locale = Locale.ENGLISH;
		}
        resources.updateConfiguration(config, dm);
        menuChooseAdapter.notifyDataSetChanged();
        forSearch.postInvalidate();
        forSearch.setHint(R.string.hint_search_keyword);

        Button getButtonId = (Button)findViewById(R.id.guest_self_help_new_order);
        getButtonId.setText(R.string.but_tab_new);
        tv_back_to_host.setText(R.string.back_to_host);
        changeButtonDisplay();
        updateTotalPrice();
    }

    public void changeButtonDisplay(){
        // The chosen mode is shown in 25sp green and the other in 20sp white. Any model other than
        // DINE_IN or TAKE_OUT leaves the buttons unchanged, and a null model throws.
        if (model.equals("DINE_IN")) {
            findViewById(R.id.gou2).setVisibility(View.VISIBLE);
            findViewById(R.id.gou1).setVisibility(View.INVISIBLE);
            dine_bt.setTextSize(25);
            dine_bt.setTextColor(0xff84c225);
            takeout_bt.setTextSize(20);
            takeout_bt.setTextColor(0xffffffff);
            if(DiSettings.prepare_order){
                dine_bt.setText(getResources().getString(R.string.pre_order));
            }else{
                dine_bt.setText(getResources().getString(R.string.dine_in));
            }
            takeout_bt.setText(getResources().getString(R.string.take_out2));
        } else if(model.equals("TAKE_OUT")){
            findViewById(R.id.gou1).setVisibility(View.VISIBLE);
            findViewById(R.id.gou2).setVisibility(View.INVISIBLE);
            takeout_bt.setTextSize(25);
            takeout_bt.setTextColor(0xff84c225);
            dine_bt.setTextSize(20);
            dine_bt.setTextColor(0xffffffff);
            if(DiSettings.prepare_order){
                dine_bt.setText(getResources().getString(R.string.pre_order));
            }else{
                dine_bt.setText(getResources().getString(R.string.dine_in));
            }
            takeout_bt.setText(getResources().getString(R.string.take_out2));
        }

    }

    public void shopCarAnimation(){
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(0.75f, 1.15f, 0.75f, 1.15f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation2.setDuration(1200);
        // A repeat count of 1 means the 1200ms scale from 75% to 115% plays twice.
        scaleAnimation2.setRepeatCount(1);
        // Fire is checked first here, while playAnimation prefers done when both are visible.
        if(fire.getVisibility()==View.VISIBLE){
            fire.startAnimation(scaleAnimation2);
        } else if(done.getVisibility() == View.VISIBLE){
            done.startAnimation(scaleAnimation2);
        }

    }

    /**
     * start animator
     *
     * @param start_location
     */
    public void playAnimation(final int[] start_location) {
        final ImageView mImg = new ImageView(this);
        mImg.setImageResource(R.drawable.circle);
        mImg.setScaleType (ImageView.ScaleType.MATRIX);
        ((ViewGroup) getWindow().getDecorView()).addView(mImg);
        final int[] des = new int[2];
        if(done.getVisibility() == View.VISIBLE){
            done.getLocationInWindow(des);
        } else if (fire.getVisibility() == View.VISIBLE) {
            fire.getLocationInWindow(des);
        }
        final Point startP = new Point(start_location[0], start_location[1]);
        Point endP = null;
        // Same choice of target as above: done if visible, else fire. One of them has to be
        // visible, because otherwise endP stays null and the control point cannot be built.
        if (done.getVisibility() == View.VISIBLE) {
            endP = new Point(des[0] + done.getWidth() / 2 - 10, des[1] + done.getHeight() / 2 - 20);
        } else if (fire.getVisibility() == View.VISIBLE) {
            endP = new Point(des[0] + fire.getWidth() / 2 - 10, des[1] + fire.getHeight() / 2 - 20);
        }
        // The Bezier control point sits 100px left of the midpoint and 200px above the start. For
        // example, start (100,800) and end (600,300) give the control point (250,600).
        Point contr = new Point((startP.x + endP.x) / 2 - 100 , startP.y - 200);

        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BizierEvaluator2(contr), startP, endP);
        valueAnimator.setDuration(500);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Point point = (Point) animation.getAnimatedValue();
                mImg.setX(point.x);
                mImg.setY(point.y);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ViewGroup viewgroup = (ViewGroup) getWindow().getDecorView();

                viewgroup.removeView(mImg);
                // This new dot shadows the outer one. It removes itself from the decor view when
                // the second animation ends.
                final ImageView mImg = new ImageView(GuestSelfOfflineActivity.this);
                mImg.setImageResource(R.drawable.circle);
                mImg.setScaleType (ImageView.ScaleType.MATRIX);
                viewgroup.addView(mImg);
                int endRadius = DensityUtil.dip2px(GuestSelfOfflineActivity.this,80);
                // The second phase circles around a point derived from a 65dp size rather than the
                // target's measured size. It uses a radius of half of 80dp.
                Point endp = new Point(des[0]+DensityUtil.dip2px(GuestSelfOfflineActivity.this,65)/2-10,des[1]+DensityUtil.dip2px(GuestSelfOfflineActivity.this,65)/2-10);
                Point startp = new Point(0,0);
                final ValueAnimator valueAnimator = ValueAnimator.ofObject(new RoundEvaluator(endRadius/2), endp,startp);
                valueAnimator.setDuration(1000);
                valueAnimator.start();
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Point point = (Point)valueAnimator.getAnimatedValue();
                        mImg.setX(point.x);
                        mImg.setY(point.y);
                    }
                });
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        ViewGroup viewgroup = (ViewGroup) getWindow().getDecorView();
                        viewgroup.removeView(mImg);
                    }
                });
            }
        });
    }

    /**
     * 设置窗口透明度并使背景变暗
     * @param x
     */
    public void backgroundAlpha(float x) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = x;
        // FLAG_DIM_BEHIND is added here and never cleared in this method. A value of 0.5 halves
        // the window alpha.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    public void comboDialog(Menux menux, Map<Integer, List<Menux>> comboIdMap, String[] strings){
        backgroundAlpha(0.5f);

        mNoTouchTime = 0;
        // If the big-picture gallery (child 1) is showing, it goes back to child 0 before the
        // combo opens.
        if (pictureGalleryViewFlipper.getDisplayedChild() == 1) {
            mNoTouchTime = 0;
            showBitPic = false;
            pictureGalleryViewFlipper.showPrevious();

        }

        View include = getLayoutInflater().inflate(R.layout.combo_layout,null);
        RecyclerView comboRecyclerView = include.findViewById(R.id.recyclerView);
        comboRecyclerView.setLayoutManager(new LinearLayoutManager(GuestSelfOfflineActivity.this,LinearLayoutManager.HORIZONTAL,false));
        comboRecyclerView.setAdapter(new ComboAdapter(menux, comboIdMap, strings,comboRecyclerView));
        // Only one combo popup may exist at a time. If either popup is already set, the new view
        // is inflated but not shown.
        if(comboPopup==null&& orderComboPopup == null) {
            comboPopup = new PopupWindow(include,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            comboPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
            // Not focusable and not closed by outside touches, so it stays up until dismissed by
            // code.
            comboPopup.setFocusable(false);
            comboPopup.setOutsideTouchable(false);
            comboPopup.update();
            comboPopup.showAtLocation(include, Gravity.CENTER,0,  0);
        }
    }

    public void orderComboDialog(Menux menux,Map<Integer, List<Order>> comboIdMap){
        backgroundAlpha(0.5f);
        mNoTouchTime = 0;
        if (pictureGalleryViewFlipper.getDisplayedChild() == 1) {
            mNoTouchTime = 0;
            showBitPic = false;
            pictureGalleryViewFlipper.showPrevious();

        }
        View include = getLayoutInflater().inflate(R.layout.combo_layout,null);
        RecyclerView comboRecyclerView = include.findViewById(R.id.recyclerView);
        comboRecyclerView.setLayoutManager(new LinearLayoutManager(GuestSelfOfflineActivity.this,LinearLayoutManager.HORIZONTAL,false));
        comboRecyclerView.setAdapter(new OrderComboAdapter(menux,comboIdMap,comboRecyclerView));

        if(orderComboPopup==null&&comboPopup == null) {
            orderComboPopup = new PopupWindow(include,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            orderComboPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
            orderComboPopup.setFocusable(false);
            orderComboPopup.setOutsideTouchable(false);
            orderComboPopup.update();
            orderComboPopup.showAtLocation(include, Gravity.CENTER,0,  0);
        }
    }

    public void usbPrintInit() {
        if(DiSettings.guest_snbc_usb_print){
            return;
        }

        if(DiSettings.guest_usb_print||DiSettings.guest_snbc_usb_print||DiSettings.use_star_usb_print){
        //1.init UsbService
            UsbManager systemService = (UsbManager) this.getApplicationContext().getSystemService(Context.USB_SERVICE);
            HsUsbPrintDriver.getInstance().setUsbManager(systemService);
            // The driver is stopped before any reconnect, so a previous connection is not kept
            // across calls.
            HsUsbPrintDriver.getInstance().stop();

            // The receiver is registered at most once per activity instance, guarded by
            // mUsbRegistered.
            if(!mUsbRegistered){
                registerUsbReceiver();
                mUsbRegistered = true;
            }

            mUsbManager = (UsbManager) this.getApplicationContext().getSystemService(Context.USB_SERVICE);
            HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
            Iterator<UsbDevice> iterator = deviceList.values().iterator();
            UsbDevice device = null;
            while (iterator.hasNext()) {
                device = iterator.next();
                device.getDeviceName();
                // Takes the first device whose name contains "001". If none matches, the loop
                // leaves the last device iterated, and HashMap gives no order for that. With no
                // devices at all, it stays null.
                if (device.getDeviceName().contains("001")){
                    break;
                }
            }
            mUsbDevice = device;
            if (mUsbManager == null) {
                mUsbManager = (UsbManager) this.getApplicationContext().getSystemService(Context.USB_SERVICE);
            }
            if (mUsbDevice == null) {
                return;
            }

            // Without permission, the request is broadcast with the same action that
            // registerUsbReceiver filters on. The receiver's onPermissionGranted callback then
            // connects the device.
            if (mUsbManager.hasPermission(mUsbDevice)) {
                connectUsb(mUsbDevice);
            } else {
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(), 0, new Intent("com.hang.usb.action.USB_PERMISSION"), 0);
                mUsbManager.requestPermission(mUsbDevice, pendingIntent);
            }
        }else {
            android.util.Log.i("test","不做usb打印机初始化");
        }

    }
    private void registerUsbReceiver() {
        if (mUsbReceiver == null) {
            mUsbReceiver = new UsbDeviceReceiver(new UsbDeviceReceiver.CallBack() {
                @Override
                public void onPermissionGranted(UsbDevice device) {
                    connectUsb(device);
                }
                @Override
                public void onDeviceDetached(UsbDevice device) {
                    HsUsbPrintDriver.getInstance().stop();
                    mUsbDevice = null;
                }
                @Override
                public void onDeviceAttached(UsbDevice device) {
                }
            });
        }
        if (usbIntentFilter == null) {
            usbIntentFilter = new IntentFilter();
            usbIntentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            // This action string must match the one used for the PendingIntent in usbPrintInit, or
            // the permission result is never received.
            usbIntentFilter.addAction("com.hang.usb.action.USB_PERMISSION");
        }
        this.registerReceiver(mUsbReceiver, usbIntentFilter);
        mUsbRegistered=true;
    }

    private void connectUsb(UsbDevice device) {
        HsUsbPrintDriver.getInstance().connect(device);
    }

}
