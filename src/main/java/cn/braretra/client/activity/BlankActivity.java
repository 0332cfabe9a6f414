/*
 * A full-screen blank screen, dimmed to minimum brightness, that closes with result 66 on a tap,
 * on any NewMsgEvent, or when resumed after being stopped. While shown, a runnable fires every 10
 * seconds. When isHome and DiSettings.show_tg_list are both set, it starts a background to-go
 * order query, and the activity finishes if any orders exist. EventBus registration happens in
 * onResume and is undone in onStop.
 */
package cn.braretra.client.activity;

import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.model.NewMsgEvent;
import cn.braretra.client.model.ToGo;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlankActivity extends FragmentActivity {
    /**
     * Set in onStop; the next onResume then finishes the screen with result 66 instead of dimming
     * again.
     */
    private boolean isStop = false;
    private boolean isHome = false;
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Flags are checked on each tick, so changing show_tg_list takes effect without
            // restarting the timer.
            if (DiSettings.show_tg_list && isHome) {
                new checkOrderTask().execute();
            }
            // Removing before re-posting keeps at most one pending tick.
            mHandler.removeCallbacks(this);
            mHandler.postDelayed(this, 10000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.frg_blank);
        findViewById(R.id.rl_blank).setOnClickListener(v -> {
            setResult(66);
            finish();
        });

        // Defaults to false, which disables the order polling.
        isHome = getIntent().getBooleanExtra("isHome", false);
    }

    /**
     * Same priority order as the other screens: moby portrait, then moby, guest self-help
     * vertical, reverse landscape, and finally plain landscape.
     */
    public void setScreenConfig() {
        if (DiSettings.pay_way_moby && DiSettings.moby_orientation_portrait) {
            setRequestedOrientation(DiSettings.request_orientation);
        } else if (DiSettings.pay_way_moby) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//切换当前活动屏幕方向
        } else if (DiSettings.guest_self_help_vertical) {
            setRequestedOrientation(DiSettings.request_orientation);
        } else if (DiSettings.reverse_landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideBottomUIMenu();
        // onResume runs on every return to the screen, so the check prevents registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (isStop) {
            setResult(66);
            finish();
        } else {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            //把屏幕亮度调到最低
            params.screenBrightness = 1.0f / 255;
            window.setAttributes(params);

            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 10000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
        mHandler.removeCallbacks(mRunnable);
        // Paired with the registration in onResume, so events stop once the screen is no longer
        // visible.
        EventBus.getDefault().unregister(this);
    }

    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewMsgEvent event) {
        // Guards against finishing an activity that is already destroyed.
        if (!isDestroyed()) {
            setResult(66);
            finish();
        }
    }

    /**
     * Returns true only when findTogoData yields a non-empty list; a TcpException gives false.
     * Only the list size decides the result, and a sort failure is logged and ignored.
     */
    class checkOrderTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                List<ToGo> mList = OrderDao.findTogoData();
                try {
                    Collections.sort(mList, new Comparator<ToGo>() {
                        @Override
                        public int compare(ToGo first, ToGo second) {
                            // Orders by the string form of the creation time, compared character
                            // by character.
                            return first.getCreatetime().toString().compareTo(second.getCreatetime().toString());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mList.size() > 0) {
                    return true;
                }
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Finishes without setting result 66, unlike the tap and event paths.
            if (aBoolean) {
                if (!isDestroyed()) {
                    finish();
                }
            }
        }
    }
}
