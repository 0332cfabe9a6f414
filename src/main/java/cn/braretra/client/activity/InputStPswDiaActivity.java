/*
 * Shows a numeric-keypad dialog that collects either a single code or a user ID and password, and
 * reports the outcome to the calling screen through setResult and finish. Intent extras read in
 * onCreate choose the mode: a time-based code check, an ID and password lookup against the local
 * login database, or plain pass-through of whatever was typed. The on-screen keypad buttons go
 * through onClick, addNum and backspace, which edit the focused fields and restart an inactivity
 * timer that closes the dialog. In time mode, getCurrentTime refreshes the clock every minute and
 * rebuilds the expected code from the current day and minute.
 */
package cn.braretra.client.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.model.Login;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acceptance returns result code 924 with the typed text under "msg" plus the incoming order and
 * menux; cancel or exit may return 923; the close icon finishes without setting a result.
 */
public class InputStPswDiaActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    /**
     * Receives every keypad digit whatever field has focus, so in ID mode it holds the ID and
     * password digits run together; its text is what goes back as "msg".
     */
    EditText et;
    /**
     * Only edited by the keypad while it has focus; prefilled from DiSettings.sryId in ID mode
     * when that is not empty.
     */
    EditText et_id;
    EditText et_pw;
    TextView sure;
    TextView cancel;
    Button num0;
    Button num1;
    Button num2;
    Button num3;
    Button num4;
    Button num5;
    Button num6;
    Button num7;
    Button num8;
    Button num9;
    Button num00;
    Button num_backspace;
    Button num_more;
    ImageView close;
    Button exit;
    ImageView ok;
    TextView tv_time;
    TextView tv_day;
    /**
     * Set from the "exit" extra; when true, the exit button is relabelled and both exit and cancel
     * return 923 before finishing.
     */
    Boolean temp_exit;
    TextView remind;
    /**
     * Defaults to true; when false the cancel button is hidden and the inactivity timer no longer
     * closes the dialog.
     */
    Boolean canExit;
    TextView tv_ask;
    LinearLayout ll_id;
    LinearLayout ll_pw;
    LinearLayout ll_psd;

    private Order order;

    private Menux menux;

    /**
     * When true, the clock views are shown and the entered code must be within one of the
     * day-and-minute value built by setPassWord.
     */
    Boolean haveTime;

    /**
     * Picks the orientation in priority order: the pay_way_moby flags first, then
     * guest_self_help_vertical, and otherwise landscape, which may follow the sensor.
     */
    @Override
    public void setScreenConfig() {
        if (DiSettings.pay_way_moby && DiSettings.moby_orientation_portrait) {
            //竖屏mMoby
            setRequestedOrientation(DiSettings.request_orientation);
        } else if (DiSettings.pay_way_moby && !DiSettings.moby_orientation_portrait) {
            //横屏 mMoby
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (DiSettings.guest_self_help_vertical) {
            //顾客端竖屏
            setRequestedOrientation(DiSettings.request_orientation);
        } else {
            //顾客端横屏
            if (DiSettings.reverse_landscape) {
                // Sensor landscape lets the screen turn to either landscape direction, so a
                // reversed mounting still shows upright.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * When true, the "000000" shortcuts in the ID branch of onClick are skipped and the entry goes
     * through the normal lookup.
     */
    Boolean disablePwd;
    Boolean useID;
    /**
     * Compared with "9300" only; with that value, cancel returns 923 and the inactivity timer
     * leaves the dialog open.
     */
    String pciid = "";

    /**
     * Every view lookup and listener setup here must finish before initNumBtn and getCurrentTime
     * run, because both use the fields assigned on the way.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.input_number_dialog3);
        // All flags default to false except canExit, which defaults to true, so a bare Intent
        // opens the plain single-field mode.
        haveTime = getIntent().getBooleanExtra("haveTime", false);
        useID = getIntent().getBooleanExtra("useID", false);
        disablePwd = getIntent().getBooleanExtra("disablePwd", false);
        temp_exit = getIntent().getBooleanExtra("exit", false);
        canExit = getIntent().getBooleanExtra("canExit", true);
        order = getIntent().getParcelableExtra("order");
        menux = getIntent().getParcelableExtra("menux");
        pciid = getIntent().getStringExtra("pciid");
        close = (ImageView) findViewById(R.id.close);
        exit = (Button) findViewById(R.id.exit);
        sure = (TextView) findViewById(R.id.sure);
        cancel = (TextView) findViewById(R.id.cancel);
        if (!canExit) {
            cancel.setVisibility(View.GONE);
        }
        ok = (ImageView) findViewById(R.id.ok);
        et = (EditText) findViewById(R.id.et);
        et_id = (EditText) findViewById(R.id.et_id);
        et_pw = (EditText) findViewById(R.id.et_pw);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_day = (TextView) findViewById(R.id.tv_day);
        remind = (TextView) findViewById(R.id.remind);
        tv_ask = (TextView) findViewById(R.id.tv_ask);

        String ask = getIntent().getStringExtra("title");
        if (ask != null && !ask.isEmpty()) {
            tv_ask.setText(getIntent().getStringExtra("title"));
        }

        ll_id = (LinearLayout) findViewById(R.id.ll_id);
        ll_pw = (LinearLayout) findViewById(R.id.ll_pw);
        ll_psd = (LinearLayout) findViewById(R.id.ll_psd);
        // TYPE_NULL stops the system keyboard from editing these fields, leaving the on-screen
        // keypad as the only way to type into them.
        et.setInputType(InputType.TYPE_NULL);
        et_id.setInputType(InputType.TYPE_NULL);
        et_pw.setInputType(InputType.TYPE_NULL);
        initNumBtn();
        if (haveTime) {
            tv_time.setVisibility(View.VISIBLE);
            tv_day.setVisibility(View.VISIBLE);
            exit.setText(R.string.back_to_menu);
        }
        // ID mode shows the ID and password rows and hides the single-code row; an ID that is
        // already known moves focus straight to the password.
        if (useID) {
            if (!StringUtils.ifNull(DiSettings.sryId, "").isEmpty()) {
                et_id.setText(DiSettings.sryId);
                et_pw.requestFocus();
            } else {
                et_id.requestFocus();
            }
            ll_id.setVisibility(View.VISIBLE);
            ll_pw.setVisibility(View.VISIBLE);
            ll_psd.setVisibility(View.GONE);
            remind.setVisibility(View.GONE);
            tv_ask.setVisibility(View.VISIBLE);
            exit.setText(R.string.back_to_menu);
        } else {
            ll_id.setVisibility(View.GONE);
            ll_pw.setVisibility(View.GONE);
            ll_psd.setVisibility(View.VISIBLE);
            remind.setVisibility(View.VISIBLE);
            tv_ask.setVisibility(View.GONE);
        }
        // Runs after the haveTime and useID branches, so the exit label wins over back_to_menu
        // when both apply.
        if (temp_exit)
            exit.setText(R.string.exit_word);

        sure.setText(R.string.ok);
        cancel.setText("Cancel");
        // The ok icon uses the same time-code check as the sure button but has no ID/password
        // branch; outside time mode it accepts any text, empty included.
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hidekeyboard(v);
                String psw = et.getText().toString();
                if (haveTime) {
                    // settingPassword has already been rebuilt by getCurrentTime at the end of
                    // onCreate, so it holds four digits such as "0507".
                    int settingPwdInt = Integer.parseInt(settingPassword);
                    int intPsw = 0;
                    if (!psw.equals("")) {
                        try {
                            intPsw = Integer.parseInt(psw);
                        } catch (Exception e) {
                            intPsw = 0;
                        }
                    }

                    // Allows a one-minute slip either way: with expected 507 (day 5, minute 7),
                    // inputs 506, 507 and 508 pass, since diff must be -1, 0 or 1.
                    int diff = settingPwdInt - intPsw;
                    if ((diff < 2) && (diff > -2)) {
                        Intent intent = new Intent();
                        intent.putExtra("msg", psw);
                        intent.putExtra("order", order);
                        intent.putExtra("menux", menux);
                        setResult(924, intent);
                        finish();
                    } else {
                        ToastUtils.showFailure(getApplicationContext(), getResources()
                                .getString(R.string.error_passsword));

                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("msg", psw);
                    intent.putExtra("order", order);
                    intent.putExtra("menux", menux);
                    setResult(924, intent);
                    finish();
                }
            }
        });
        // Finishes without calling setResult, so the caller sees whatever result was set earlier,
        // if any.
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hidekeyboard(v);
                finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidekeyboard(v);
                // Returns 923 so the caller can react to cancellation in exit mode or for the
                // "9300" pciid; otherwise no result is set.
                if (temp_exit || (StringUtils.isNotEmpty(pciid) && pciid.equals("9300"))) {
                    Intent intent = new Intent();
                    setResult(923, intent);
                }
                finish();
            }
        });
        // Same as cancel, except the pciid check is absent, so only temp_exit produces 923.
        exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hidekeyboard(v);
                if (temp_exit) {
                    Intent intent = new Intent();
                    setResult(923, intent);
                }
                finish();
            }
        });
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.i("test", "actionId:" + actionId);
                // 6 is EditorInfo.IME_ACTION_DONE; the check then follows the same rules as the ok
                // icon.
                if (actionId == 6) {
                    hidekeyboard(v);
                    String psw = et.getText().toString();
                    if (haveTime) {
                        int settingPwdInt = Integer.parseInt(settingPassword);
                        int intPsw = 0;
                        if (!psw.equals("")) {
                            try {
                                intPsw = Integer.parseInt(psw);
                            } catch (Exception e) {
                                intPsw = 0;
                            }
                        }

                        int diff = settingPwdInt - intPsw;
                        if ((diff < 2) && (diff > -2)) {
                            Intent intent = new Intent();
                            intent.putExtra("msg", psw);
                            intent.putExtra("order", order);
                            intent.putExtra("menux", menux);
                            setResult(924, intent);
                            finish();
                        } else {
                            ToastUtils.showFailure(getApplicationContext(), getResources()
                                    .getString(R.string.error_passsword));

                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("msg", psw);
                        intent.putExtra("order", order);
                        intent.putExtra("menux", menux);
                        setResult(924, intent);
                        finish();
                    }
                }
                // Returning false lets the editor go on with its default handling of the action.
                return false;
            }
        });
        // Starts the once-a-minute clock loop, which also sets settingPassword before any code can
        // be checked.
        if (haveTime) {
            getCurrentTime();
        }


    }

    /**
     * 隐藏虚拟按键
     */
    @Override
    protected void hideBottomUIMenu() {
        // Hides the navigation and status bars in sticky immersive mode so they only appear
        // briefly on a swipe; any failure is swallowed and the bars stay.
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception e) {

        }
    }


    /**
     * Runs again each time the dialog returns to the front, so the bars are hidden again and the
     * idle timer is restarted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideBottomUIMenu();
        // Removing first keeps a single pending timeout; the first one allows 20 seconds, and each
        // key press later resets it to 10 seconds.
        timerHandler.removeCallbacks(timerRunnable);
        timerHandler.postDelayed(timerRunnable, 20000);
    }

    /**
     * Created as a field, so it is bound to the looper of the thread that builds the activity,
     * which is the main thread.
     */
    private Handler timerHandler = new Handler();
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            timerHandler.removeCallbacks(timerRunnable);
            // The double negation means "pciid is not empty and equals 9300"; only then does the
            // timeout do nothing.
            if (!(!StringUtils.isNotEmpty(pciid) || !pciid.equals("9300"))){
                // pciid 9300: stay open on timeout
            }else {
                if (canExit) {
                    finish();
                }
            }
        }
    };

    /**
     * num_more is looked up but not given this listener here; sure is registered so it shares
     * onClick with the digit keys.
     */
    private void initNumBtn() {
        num1 = (Button) findViewById(R.id.num1);
        num2 = (Button) findViewById(R.id.num2);
        num3 = (Button) findViewById(R.id.num3);
        num4 = (Button) findViewById(R.id.num4);
        num5 = (Button) findViewById(R.id.num5);
        num6 = (Button) findViewById(R.id.num6);
        num7 = (Button) findViewById(R.id.num7);
        num8 = (Button) findViewById(R.id.num8);
        num9 = (Button) findViewById(R.id.num9);
        num0 = (Button) findViewById(R.id.num0);
        num00 = (Button) findViewById(R.id.num00);
        num_backspace = (Button) findViewById(R.id.num_backspace);
        num_more = (Button) findViewById(R.id.num_more);
        // setting listeners
        num1.setOnClickListener(this);
        num2.setOnClickListener(this);
        num3.setOnClickListener(this);
        num4.setOnClickListener(this);
        num5.setOnClickListener(this);
        num6.setOnClickListener(this);
        num7.setOnClickListener(this);
        num8.setOnClickListener(this);
        num9.setOnClickListener(this);
        num0.setOnClickListener(this);
        num00.setOnClickListener(this);
        num_backspace.setOnClickListener(this);
        sure.setOnClickListener(this);

    }

    /**
     * Asks the input method service to hide any soft keyboard tied to the window that holds the
     * given view.
     */
    public void hidekeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Digit keys append text, backspace removes it, and sure or num_more submit; every key
     * restarts the 10-second idle timeout.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.num_backspace:
                backspace();
                break;
            case R.id.sure:
            case R.id.num_more:
                hidekeyboard(v);
                // Restarting the idle timer on submit keeps a failed attempt from closing the
                // dialog straight away.
                timerHandler.removeCallbacks(timerRunnable);
                timerHandler.postDelayed(timerRunnable, 10000);
                String psw = et.getText().toString();

                if (haveTime) {
                    int settingPwdInt = Integer.parseInt(settingPassword);
                    int intPsw = 0;
                    if (!psw.equals("")) {
                        try {
                            intPsw = Integer.parseInt(psw);
                        } catch (Exception e) {
                            intPsw = 0;
                        }
                    }

                    int diff = settingPwdInt - intPsw;
                    if ((diff < 2) && (diff > -2)) {
                        Intent intent = new Intent();
                        intent.putExtra("msg", psw);
                        intent.putExtra("order", order);
                        intent.putExtra("menux", menux);
                        setResult(924, intent);
                        finish();
                    } else {
                        ToastUtils.showFailure(getApplicationContext(), getResources()
                                .getString(R.string.error_passsword));

                    }
                } else {
                    // ID mode checks et_id and et_pw, not et; "msg" still carries et, the combined
                    // digits.
                    if (useID) {
                        String password = et_pw.getText().toString();
                        String userId = et_id.getText().toString();
                        // An ID of "000000" returns 924 without any database lookup, and if the
                        // stored sryId is "12345" it first clears the stored user in memory and in
                        // DiSettings.
                        if (userId.equals("000000") && !disablePwd) {
                            if (DiSettings.sryId != null && DiSettings.sryId.equals("12345")) {
                                //清空
                                DiSettings.sryId = "";
                                DiSettings.sryName = "";
                                DiSettings.sryIsLogin = false;
                                DiSettings.putString("server_id", "");
                                DiSettings.putString("sry_name", "");
                            }
                            Intent intent = new Intent();
                            intent.putExtra("msg", psw);
                            intent.putExtra("order", order);
                            intent.putExtra("menux", menux);
                            setResult(924, intent);
                            finish();
                        } else {
                            // The helper is closed right after its single findLogin call in each
                            // branch below.
                            InformationLoginOpenHelper helper = new InformationLoginOpenHelper(getApplicationContext());
                            // Despite the separate branch, this still looks up the ID with the MD5
                            // of the password; the difference is that a failed lookup can log out
                            // the current user.
                            if (password.equals("000000") && !disablePwd) {
                                List<Login> list = helper.findLogin(userId, StringUtils.getMD5String(password));
                                helper.close();
                                // A match stores the user as logged in, both in DiSettings fields
                                // and through putBoolean/putString, and returns the ID and
                                // username with isLogin true.
                                if (list.size() > 0) {
                                    DiSettings.sryIsLogin = true;
                                    DiSettings.putBoolean("sry_login", true);
                                    DiSettings.sryId = userId;
                                    DiSettings.sryName = list.get(0).username;
                                    DiSettings.putString("server_id", userId);
                                    DiSettings.putString("sry_name", list.get(0).username);
                                    Intent intent = new Intent();
                                    intent.putExtra("msg", psw);
                                    intent.putExtra("isLogin", true);
                                    intent.putExtra("id", userId);
                                    intent.putExtra("name", list.get(0).username);
                                    intent.putExtra("order", order);
                                    intent.putExtra("menux", menux);
                                    setResult(924, intent);
                                    finish();
                                } else {
                                    // If the failed ID is the one currently stored, both fields
                                    // are emptied and the saved login is cleared before the error
                                    // toast.
                                    if (userId.equals(DiSettings.sryId)) {
                                        //清空
                                        et_id.setText("");
                                        et_pw.setText("");
                                        DiSettings.sryIsLogin = false;
                                        DiSettings.sryId = "";
                                        DiSettings.sryName = "";
                                        DiSettings.putBoolean("sry_login", false);
                                        DiSettings.putString("server_id", "");
                                        DiSettings.putString("sry_name", "");
                                    }
                                    ToastUtils.showFailure(getApplicationContext(), getResources()
                                            .getString(R.string.error_id));
                                }
                            } else {
                                // ifNull guards the MD5 input, and a mismatch only shows an error,
                                // leaving the fields and the stored login as they are.
                                List<Login> list = helper.findLogin(userId, StringUtils.getMD5String(StringUtils.ifNull(password, "")));
                                helper.close();
                                if (list.size() > 0) {
                                    DiSettings.sryIsLogin = true;//登录成功后才设定为true
                                    DiSettings.putBoolean("sry_login", true);
                                    DiSettings.sryId = userId;
                                    DiSettings.putString("server_id", userId);
                                    DiSettings.sryName = list.get(0).username;
                                    DiSettings.putString("sry_name", list.get(0).username);
                                    Intent intent = new Intent();
                                    intent.putExtra("msg", psw);
                                    intent.putExtra("isLogin", true);
                                    intent.putExtra("id", userId);
                                    intent.putExtra("name", list.get(0).username);
                                    intent.putExtra("msg", psw);
                                    intent.putExtra("order", order);
                                    intent.putExtra("menux", menux);
                                    setResult(924, intent);
                                    finish();
                                } else {
                                    ToastUtils.showFailure(getApplicationContext(), getResources()
                                            .getString(R.string.error_passsword));
                                }
                            }
                        }

                    } else {
                        // Without time or ID checks, any text, including an empty string, is
                        // accepted and returned.
                        Intent intent = new Intent();
                        intent.putExtra("msg", psw);
                        intent.putExtra("order", order);
                        intent.putExtra("menux", menux);
                        setResult(924, intent);
                        finish();
                    }

                }
                break;

            case R.id.num1:
                addNum("1");
                break;
            case R.id.num2:
                addNum("2");
                break;
            case R.id.num3:
                addNum("3");
                break;
            case R.id.num4:
                addNum("4");
                break;
            case R.id.num5:
                addNum("5");
                break;
            case R.id.num6:
                addNum("6");
                break;
            case R.id.num7:
                addNum("7");
                break;
            case R.id.num8:
                addNum("8");
                break;
            case R.id.num9:
                addNum("9");
                break;
            case R.id.num0:
                addNum("0");
                break;
            case R.id.num00:
                addNum("00");
                break;
            default:
                break;
        }
    }

    /**
     * Always removes the last character of et, and of et_id or et_pw only if it has focus, so the
     * combined field stays in step with the focused one.
     */
    public void backspace() {
        timerHandler.removeCallbacks(timerRunnable);
        timerHandler.postDelayed(timerRunnable, 10000);
        // The emptiness check stops substring from running with an end index of -1 on empty text.
        if (StringUtils.isNotEmpty(et.getText() + "")) {
            et.setText((et.getText() + "").substring(0, (et.getText() + "").length() - 1));
        }
        if (et_id.hasFocus() && StringUtils.isNotEmpty(et_id.getText() + "")) {
            et_id.setText((et_id.getText() + "").substring(0, (et_id.getText() + "").length() - 1));
            et_id.setSelection(et_id.getText().length());
        }
        if (et_pw.hasFocus() && StringUtils.isNotEmpty(et_pw.getText() + "")) {
            et_pw.setText((et_pw.getText() + "").substring(0, (et_pw.getText() + "").length() - 1));
            et_pw.setSelection(et_pw.getText().length());
        }
    }

    /**
     * Appends the key text to the focused field and always to et; "00" adds two zeros in one
     * press.
     */
    private void addNum(String original) {
        timerHandler.removeCallbacks(timerRunnable);
        timerHandler.postDelayed(timerRunnable, 10000);
        if (et_id.hasFocus()) {
            et_id.setText(et_id.getText().toString() + original);
            try {
                et_id.setSelection(et_id.getText().toString().length());
            } catch (Exception e) {
            }
        }
        if (et_pw.hasFocus()) {
            et_pw.setText(et_pw.getText().toString() + original);
            try {
                et_pw.setSelection(et_pw.getText().toString().length());
            } catch (Exception e) {
            }
        }
        // setSelection moves the cursor to the end so the next digit lands after the last one;
        // errors from it are ignored.
        et.setText(et.getText().toString() + original);
        try {
            et.setSelection(et.getText().toString().length());
        } catch (Exception e) {
        }

    }

    /**
     * Drives the once-a-minute clock refresh; the callback is removed in onDestroy.
     */
    private Handler mAutoSlidehandler = new Handler();
    private Runnable mAutoSlideRunnable = new Runnable() {
        @Override
        public void run() {
            getCurrentTime();
        }
    };

    /**
     * Calendar.HOUR runs from 0 to 11 and carries no AM/PM marker, so 13:05 shows as "1:05".
     */
    private void getCurrentTime() {
        //获取当前日期时间
        //new出一个Calendar对象
        Calendar c = Calendar.getInstance();
        //取出月份
        int month = c.get(Calendar.MONTH) + 1;
//取出日期
        final int day = c.get(Calendar.DAY_OF_MONTH);
//取出星期（注意：星期日的一周中以1开始，以星期六结束，也就是说西方星期的第一天为星期日，因此此处的星期一为2，以此类推，星期六系经常性的为7。）
        int weekOfDay = c.get(Calendar.DAY_OF_WEEK);
//取出小时
        int hour = c.get(Calendar.HOUR);     //12
        // Maps hour 0 to 12, so midnight and noon both show as "12".
        if (hour == 0) {
            hour = 12;
        }
//取出分钟
        final int minute = c.get(Calendar.MINUTE);
        StringBuffer sb = new StringBuffer();
        sb.append(hour + ":");
        // Pads the minute to two digits, so 9:05 is not shown as "9:5".
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute + "");
        final String result = sb.toString();
        final String sday = getCurrentDate();
        // Posts the text update to the UI thread; the handler loop already runs there, so the post
        // only defers the change.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_time.setText(result);
                tv_day.setText(sday);
            }
        });
        // The expected code is rebuilt at the same moment the clock text changes, so it tracks the
        // minute shown on screen.
        setPassWord(day, minute);
        // Each run schedules the next one after 60 seconds, keeping the loop going until onDestroy
        // removes the callback.
        mAutoSlidehandler.postDelayed(mAutoSlideRunnable, 60 * 1000);

    }

    @Override
    protected void onDestroy() {
        // Stops the clock loop so it does not keep rescheduling after the activity is gone; the
        // idle timer callback is not removed here.
        mAutoSlidehandler.removeCallbacks(mAutoSlideRunnable);
        super.onDestroy();
    }

    /**
     * Builds the month/day/year string in the default locale, for example "03/07/2024" style with
     * zero padding.
     */
    public String getCurrentDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * Replaced by setPassWord in onCreate whenever haveTime is true, before any code can be
     * checked against it.
     */
    private String settingPassword = "406491253";

    /**
     * Concatenates the two-digit day and the two-digit minute: day 5, minute 7 gives "0507", which
     * parses to 507; day 31, minute 59 gives "3159".
     */
    private void setPassWord(int day, int minute) {
        settingPassword = "";
        if (day < 10) {
            settingPassword += ("0" + day);
        } else
            settingPassword += (day);
        if (minute < 10) {
            settingPassword += ("0" + minute);
        } else {
            settingPassword += minute;
        }

    }


}
