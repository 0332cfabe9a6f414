package cn.braretra.client.waitab10anvs;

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
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.model.BizierEvaluator2;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.RoundEvaluator;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.UsbDeviceReceiver;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.MyRecyclerView;
import cn.braretra.view.TipDialog;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;

import driver.HsUsbPrintDriver;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 点餐逻辑
 * 
 */
public class WaiterOrderActivity extends BaseFragmentActivity implements View.OnClickListener,
        ProgressDialogFragment.OnSetListener, SelfAbsoluteLayout.Recognize, AdapterView.OnItemClickListener,
        SelfAbsoluteLayout.DoOnclick {

    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    private EditText forSearch, waitingIdEdit;

    private MyRecyclerView re;

    private MenuChooseAdapter menuChooseAdapter;
    private MyOrderAdapter myOrderAdapter;
    private TextView tv_exit, tv_language, tv_func, tv_vip, tv_bill, tv_fire, tv_cash, tv_card, tv_other, tv_renshu,
            tv_zhuohao, tv_discount, tv_qty, tv_cancel, tv_back_to_host, tv_subtotal, tv_top_other;
    private Button takeout_bt, dine_bt, fire, done;
    private String model;
    private int dialogStyle;// 1,dialog　首次点餐时

    // 2,dialog　点餐时更改带位号码
    private InputMethodManager imm;
    private AlertDialog holdDialog;
    private String tableNo = "";
    private ViewFlipper pictureGalleryViewFlipper;
    /**
     * true means English, false Chinese, as applied in refresh.
     */
    private boolean yuy = true;

    // 用来记录多长时间没有对平板进行触摸
    private int mNoTouchTime = 0;
    // 用来控制　是否显示广告轮播页面
    private boolean showBitPic = false;
    /**
     * Values 2 and 3 switch the cancel button to its single cancel label.
     */
    private int cStatus = 1;

    /**
     * 弹出输入台号的框
     */
    public void dialog() {
        builder = new AlertDialog.Builder(this);
        waitingIdEdit = new EditText(getApplicationContext());
        waitingIdEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (dialogStyle == 1) {
            builder.setMessage("请输入带位号码开始点餐");
        } else if (dialogStyle == 2) {
            builder.setMessage("请输入带位号码进行确认 ");
        }
        builder.setTitle("Tips");
        builder.setView(waitingIdEdit);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Empty input does nothing, and the dialog style is left unchanged.
                if (StringUtils.isNotEmpty("" + waitingIdEdit.getText())) {
                    if (dialogStyle == 1) {
                        // The typed number is stored with an "H" prefix, e.g. entering 12 stores
                        // "H12", both in saved settings and in memory.
                        DiSettings.putString("set_guest_tabno", "H" + waitingIdEdit.getText());
                        // 再次刷新下值
                        DiSettings.set_guest_tabno = "H" + waitingIdEdit.getText();
                        tableNo = "H" + waitingIdEdit.getText();
                        closeInputKeybor(waitingIdEdit);
                        dialogInterface.dismiss();
                        // After the first entry the dialog switches to confirm mode for later
                        // openings.
                        dialogStyle = 2;
                        closeInputKeybor(forSearch);

                        new FindOrdnumidTask().execute("");

                    } else if (dialogStyle == 2) {
                        // The same number reloads with "notupdate"; a different number replaces
                        // tableNo and reloads with "update".
                        if (("H" + waitingIdEdit.getText()).equals(tableNo)) {
                            new FindOrdnumidTask().execute("notupdate");

                        } else {
                            tableNo = "H" + waitingIdEdit.getText();
                            new FindOrdnumidTask().execute("update");
                        }
                    }
                }
            }
        });

        // The dialog can't be dismissed by back or outside taps; only the OK button acts.
        builder.setCancelable(false);
        holdDialog = builder.create();
        holdDialog.show();
    }

    /**
     * 关闭键盘事件
     */
    public void closeInputKeybor(View view) {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view is ignored, so closing the keyboard for a field that was never created is
        // harmless.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // 获取recyclerview第一个可见item的位置
    private int getDistance(final RecyclerView recyclerView) {
        int position = 0;
        // Requires re to use a LinearLayoutManager; the result is -1 when no item is visible.
        LinearLayoutManager layoutManager = (LinearLayoutManager) re.getLayoutManager();
        position = layoutManager.findFirstVisibleItemPosition();
        return position;
    }

    private void refresh() {
        // 切换为中文还是英文
        Resources resources = getResources();// 获得res资源对象
        DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
        Configuration config = resources.getConfiguration();// 获得设置对象
        // yuy true selects English, false selects simplified Chinese.
        if (!yuy) {
            config.locale = Locale.CHINA; // 简体中文
        } else {
            config.locale = Locale.ENGLISH; // 英文
        }
        // The configuration must be updated before the setText calls below so the string resources
        // resolve in the new language.
        resources.updateConfiguration(config, dm);
        // 根据不同语言更新所有的值
        menuChooseAdapter.notifyDataSetChanged();
        myOrderAdapter.notifyDataSetChanged();
        forSearch.postInvalidate();
        forSearch.setHint(R.string.hint_search_keyword);
        ((Button) findViewById(R.id.guest_self_help_new_order)).setText(R.string.but_tab_new);
        tv_back_to_host.setText(R.string.back_to_host);
        changeButtonDisplay();
        updateTotalPrice();
        // 下面不同的按钮显示不同的语言
        tv_subtotal.setText(R.string.price);
        tv_language.setText(R.string.set_lang);
        tv_exit.setText(R.string.exit_word);
        tv_func.setText(R.string.func);
        tv_discount.setText(R.string.edit_disc_num);
        tv_fire.setText(R.string.fire_0);
        tv_bill.setText(R.string.bill_0);
        tv_vip.setText(R.string.vip);
        tv_cash.setText(R.string.report_cash);
        tv_card.setText(R.string.card);
        tv_other.setText(R.string.other2);
        tv_renshu.setText(R.string.guest);
        tv_zhuohao.setText(R.string.table);
        // cStatus 2 or 3 shows the single cancel label; every other value shows cancel all.
        if (cStatus == 2 || cStatus == 3) {
            tv_cancel.setText(R.string.cancel);
        } else {
            tv_cancel.setText(R.string.cancelall);
        }
        tv_qty.setText(R.string.food);
        tv_top_other.setText(R.string.other_w);
        setFunButtons();
    }

    public void changeButtonDisplay() {
        // 每次选择外带与堂吃后立即进行高亮显示
        if (model.equals("DINE_IN")) {
            findViewById(R.id.gou2).setVisibility(View.VISIBLE);
            findViewById(R.id.gou1).setVisibility(View.INVISIBLE);
            dine_bt.setTextSize(25);
            dine_bt.setTextColor(Color.rgb(132, 194, 37));
            takeout_bt.setTextSize(20);
            takeout_bt.setTextColor(Color.rgb(255, 255, 255));
            if (DiSettings.prepare_order) {
                dine_bt.setText(getResources().getString(R.string.pre_order));
            } else {
                dine_bt.setText(getResources().getString(R.string.dine_in));
            }
            takeout_bt.setText(getResources().getString(R.string.take_out2));
        } else if (model.equals("TAKE_OUT")) {
            findViewById(R.id.gou1).setVisibility(View.VISIBLE);
            findViewById(R.id.gou2).setVisibility(View.INVISIBLE);
            takeout_bt.setTextSize(25);
            takeout_bt.setTextColor(Color.rgb(132, 194, 37));
            dine_bt.setTextSize(20);
            dine_bt.setTextColor(Color.rgb(255, 255, 255));
            if (DiSettings.prepare_order) {
                dine_bt.setText(getResources().getString(R.string.pre_order));
            } else {
                dine_bt.setText(getResources().getString(R.string.dine_in));
            }
            takeout_bt.setText(getResources().getString(R.string.take_out2));
        }
    }

    /**
     * order图片进入购物车时的心跳动画
     */
    public void shopCarAnimation() {
        // Scales between 0.75 and just under 1.15 around the view centre; repeat count 1 plays it
        // twice, 2400 ms in all.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.75f, 1.1499999999f, 0.75f, 1.1499999999f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        scaleAnimation.setDuration(1200);
        scaleAnimation.setRepeatCount(1);
        // When both buttons are visible, fire is the one that pulses.
        if (fire.getVisibility() == View.VISIBLE) {
            fire.startAnimation(scaleAnimation);
        } else if (done.getVisibility() == View.VISIBLE) {
            done.startAnimation(scaleAnimation);
        }

    }

    /**
     * 从一个点划向另外一个点的动画，贝塞尔曲线动画
     * 
     * @param startXY
     *            起始位置
     */
    public void playAnimation(final int[] startXY) {

        final ImageView flyImg = new ImageView(this);
        flyImg.setImageResource(R.drawable.circle);
        flyImg.setScaleType(ImageView.ScaleType.MATRIX);

        final Point startP = new Point(startXY[0], startXY[1]);
        ((ViewGroup) getWindow().getDecorView()).addView(flyImg);

        int[] location = new int[2];
        // The done button is the target when visible, otherwise fire; the end point is its centre
        // shifted 10 px left and 20 px up.
        if (done.getVisibility() == View.VISIBLE) {
            done.getLocationInWindow(location);
        } else if (fire.getVisibility() == View.VISIBLE) {
            fire.getLocationInWindow(location);
        }
        final Point endP;
        if (done.getVisibility() == View.VISIBLE) {
            endP = new Point(location[0] + done.getWidth() / 2 - 10, location[1] + done.getHeight() / 2 - 20);
        } else if (fire.getVisibility() == View.VISIBLE) {
            endP = new Point(location[0] + fire.getWidth() / 2 - 10, location[1] + fire.getHeight() / 2 - 20);
        } else {
            endP = null;
        }
        // The control point sits 100 px left of the midpoint and 200 px above the start, giving an
        // upward arc; e.g. start (100,500) and end (700,300) give control (300,300).
        Point controlP = new Point((int) ((startP.x + endP.x) / 2) - 100, (int) startP.y - 200);
        BizierEvaluator2 evaluator = new BizierEvaluator2(controlP);
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, startP, endP);
        animator.setDuration(500);
        animator.start();

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Point point = (Point) valueAnimator.getAnimatedValue();
                flyImg.setX(point.x);
                flyImg.setY(point.y);

            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
                // The flying circle is removed before the circling one is added, so only one
                // circle shows at a time.
                viewGroup.removeView(flyImg);
                final ImageView roundImg = new ImageView(WaiterOrderActivity.this);
                roundImg.setImageResource(R.drawable.circle);
                roundImg.setScaleType(ImageView.ScaleType.MATRIX);
                viewGroup.addView(roundImg);
                // The centre assumes a 65dp button, and the circling path uses an 80dp diameter,
                // i.e. a 40dp radius.
                int[] center = new int[]{
                        location[0] + DensityUtil.dip2px(WaiterOrderActivity.this, 65) / 2 - 10,
                        location[1] + DensityUtil.dip2px(WaiterOrderActivity.this, 65) / 2 - 10,};// 也就是绿色按钮的（中心）坐标

                RoundEvaluator evalue = new RoundEvaluator(DensityUtil.dip2px(WaiterOrderActivity.this, 80) / 2);
                final ValueAnimator roundAnimator = ValueAnimator.ofObject(evalue, new Point(center[0], center[1]),
                        new Point(0, 0));// 变换时候实现类
                // The circling circle runs for one second and is then removed in the end listener.
                roundAnimator.setDuration(1000);
                roundAnimator.start();
                roundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        Point point = (Point) roundAnimator.getAnimatedValue();
                        roundImg.setX(point.x);
                        roundImg.setY(point.y);
                    }
                });

                roundAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
                        viewGroup.removeView(roundImg);
                    }
                });

            }
        });
    }

    /**
     * 设置透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Lowering the window alpha, e.g. to 0.5, dims the activity behind a popup; 1.0 restores
        // full opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    private PopupWindow comboPopup, orderComboPopup;

    /**
     * 套餐渲染具体细节
     *
     * @param tag      相同menu的position isTag
     */
    public void comboDialog(Menux data, Map<Integer, List<Menux>> comboMap, String[] tag, int[] startXY) {

        backgroundAlpha(0.5f);
        // Any combo interaction resets the idle counter, and if the ad page (child 1) is showing,
        // the flipper returns to the order page.
        mNoTouchTime = 0;
        if (pictureGalleryViewFlipper.getDisplayedChild() == 1) {
            mNoTouchTime = 0;
            showBitPic = false;
            pictureGalleryViewFlipper.showPrevious();
        }
        View popupView = getLayoutInflater().inflate(R.layout.combo_layout, null);
        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        recyclerView.setAdapter(new ComboAdapter(data, comboMap, tag, recyclerView, startXY));
        // Only one combo popup may exist at a time; if either is already set, the new adapter is
        // built but nothing is shown.
        if (comboPopup == null && orderComboPopup == null) {

            comboPopup = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            // A fully transparent background is set so the popup keeps the dimmed window visible
            // behind it.
            comboPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));

            // Not focusable and not closed by outside taps, so it must be dismissed from within
            // its own layout.
            comboPopup.setFocusable(false);

            comboPopup.setOutsideTouchable(false);
            comboPopup.update();

            comboPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);

        }
    }

    /**
     * 加号拥有套餐的点击展示方案
     */
    public void orderComboDialog(Menux data, Map<Integer, List<Order>> comboMap) {
        mNoTouchTime = 0;
        if (pictureGalleryViewFlipper.getDisplayedChild() == 1) {
            mNoTouchTime = 0;
            showBitPic = false;
            pictureGalleryViewFlipper.showPrevious();
        }
        View popupView = getLayoutInflater().inflate(R.layout.combo_layout, null);
        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        recyclerView.setAdapter(new OrderComboAdapter(data, comboMap, recyclerView));

        if (orderComboPopup == null && comboPopup == null) {
            orderComboPopup = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // 必须设置一个背景
            orderComboPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
            // 不获取焦点
            orderComboPopup.setFocusable(false);
            // 点击外部不关闭
            orderComboPopup.setOutsideTouchable(false);
            orderComboPopup.update();
            orderComboPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);

        }

    }

    /**
     * Deletes the current order on a background thread and reports success to the UI thread.
     */
    private class DeleteTask extends AsyncTask<String, Void, Boolean> {
        private String action;

        @Override
        protected Boolean doInBackground(String... params) {
            // "EXIT" finishes the activity after a successful delete; any other action reloads the
            // order list.
            action = params[0];
            try {
                OrderDao.deleteOrderByOrdnumid(currOrderId);
            } catch (TcpException e) {
                e.printStackTrace();
                // A network failure reports false, which shows a toast and keeps the current
                // state.
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                if (action.equals("EXIT")) {
                    finish();
                } else {
                    new FindOrderListDataTask().execute("");
                }
            } else {
                ToastUtils.showFailure(WaiterOrderActivity.this, R.string.msg_network_not_active);
            }
        }
    }

    public void typeChangeDialog2(boolean cable) {
        mNoTouchTime = 0;
        final TipDialog tipDialog = new TipDialog(WaiterOrderActivity.this, getResources().getString(R.string.tip),
                getResources().getString(R.string.ok), getResources().getString(R.string.cancel));
        tipDialog.setTextView(getResources().getString(R.string.takeout_to_dinein));
        tipDialog.show();
        tipDialog.setOk(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "");
                bundle.putString("no_goto", "no_goto");
                showFragmentDialog(58, bundle);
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

    public void deleteDialog() {
        mNoTouchTime = 0;
        final TipDialog tipDialog = new TipDialog(WaiterOrderActivity.this, getResources().getString(R.string.tip),
                getResources().getString(R.string.ok), getResources().getString(R.string.cancel));
        tipDialog.setTextView(getResources().getString(R.string.remind_after_fire));
        tipDialog.show();
        tipDialog.setOk(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                // The dialog is closed before the delete starts, and the empty action reloads the
                // list on success.
                new DeleteTask().execute("");
            }
        });
        tipDialog.setCanel(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
    }

    private UsbManager mUsbManager;
    private UsbDeviceReceiver mUsbReceiver;
    private UsbDevice mUsbDevice;
    private boolean mUsbRegistered = false;

    private IntentFilter usbIntentFilter;
    public void usbPrintInit(){
        // Returns before any USB setup when the snbc flag is set, so that flag alone never starts
        // registration or connection here.
        if(DiSettings.guest_snbc_usb_print)
            return;

        if (DiSettings.guest_usb_print || DiSettings.guest_snbc_usb_print || DiSettings.use_star_usb_print) {
            UsbManager usbManager = (UsbManager) getApplicationContext().getSystemService(Context.USB_SERVICE);
            HsUsbPrintDriver.getInstance().setUsbManager(usbManager);
            // Stops any current driver connection before a device is picked again, so repeated
            // calls do not stack connections.
            HsUsbPrintDriver.getInstance().stop();
            //检查本机是否有打印机
            if (!mUsbRegistered) {
                registerUsbReceiver();
                mUsbRegistered = true;
            }
            mUsbManager = (UsbManager) getApplicationContext().getSystemService(Context.USB_SERVICE);
            UsbDevice mUsbDevice = null;
            // 名称含"001"的设备优先，否则取最后一个设备
            for (UsbDevice device : mUsbManager.getDeviceList().values()) {
                String sDevice = device.getDeviceName();
                mUsbDevice = device;
                if (device.getDeviceName().contains("001")) {
                    break;
                }
            }
            // The field is overwritten even when no device was found, so a device kept from an
            // earlier call is dropped.
            this.mUsbDevice = mUsbDevice;

            if (mUsbManager == null) {
                mUsbManager = (UsbManager) getApplicationContext().getSystemService(Context.USB_SERVICE);
            }
            if ((mUsbManager != null) && (mUsbDevice != null)) {      //找到设备请求授权，授权后连接


                // A device that already has permission connects at once; otherwise the connection
                // happens later in the receiver's onPermissionGranted callback.
                if (mUsbManager.hasPermission(mUsbDevice)) {
                    connectUsb(mUsbDevice);
                } else {

                    // This action string must match the one added to usbIntentFilter in
                    // registerUsbReceiver, or the permission result never reaches
                    // onPermissionGranted and the printer is never connected.
                    PendingIntent mPermissionIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent("com.hang.usb.action.USB_PERMISSION"), 0);

                    mUsbManager.requestPermission(mUsbDevice, mPermissionIntent);
                }
            }
        } else {
            android.util.Log.i("test", "不做usb打印机初始化");
        }
    }

    private void registerUsbReceiver() {
        if (mUsbReceiver == null) {
            mUsbReceiver = new UsbDeviceReceiver(new UsbDeviceReceiver.CallBack() {
                @Override
                public void onDeviceAttached(UsbDevice device) {
                }

                @Override
                public void onPermissionGranted(UsbDevice device) {
                    connectUsb(device);
                }

                @Override
                public void onDeviceDetached(UsbDevice device) {
                    // Clearing the field makes a later usbPrintInit look for a device from
                    // scratch.
                    HsUsbPrintDriver.getInstance().stop();
                    mUsbDevice = null;
                }
            });
        }
        if (usbIntentFilter == null) {      //注册广播，监听usb的连接状态
            usbIntentFilter = new IntentFilter();
            // Listening for detach lets the receiver stop the driver and clear mUsbDevice, so the
            // next init picks a device again.
            usbIntentFilter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
            usbIntentFilter.addAction("com.hang.usb.action.USB_PERMISSION");
        }
        registerReceiver(mUsbReceiver, usbIntentFilter);
        mUsbRegistered = true;
    }

    private void connectUsb(final UsbDevice mUsbDevice) {
        HsUsbPrintDriver.getInstance().connect(mUsbDevice);
    }
}
