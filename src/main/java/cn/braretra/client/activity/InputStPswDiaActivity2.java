/*
 * Shows a numeric-keypad dialog for an activity that was started for a result, and finishes with a
 * result code that says which button closed it. Intent extras pick one of three modes. In the
 * plain mode the typed digits are returned. In the timed mode a live clock is shown and the entry
 * must be within 1 of a code built from the current day and minute. In the ID mode an operator id
 * and password are checked against the local login database, and the shared login state in
 * DiSettings is updated. A 10-second idle timer closes the dialog; typing on the keypad restarts
 * it.
 */
package cn.braretra.client.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.model.Login;
import cn.braretra.client.model.ResetLedEvent;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import android.text.InputType;

/**
 * The activity is also the click listener for the keypad digits and the sure, home, back_table and
 * download buttons, so all of them go through onClick. The ok, close, cancel and exit views have
 * their own anonymous listeners set in onCreate.
 */
public class InputStPswDiaActivity2 extends BaseFragmentActivity implements View.OnClickListener{

    Button exit,num1,num2,num3,num4,num5,num6,num7,num8,num9,num0,num00,num_backspace,num_more;
    ImageButton sure,cancel,back_table,home,download_menux,download_menupic;
    /**
     * et is the single entry field of the plain and timed modes. In ID mode it still receives
     * every keypad digit, so it holds the id and password digits joined in typing order; that text
     * is what ends up in the "msg" extra.
     */
    EditText et,et_id,et_pw;;
    /**
     * All three are filled from intent extras in onCreate with a default of false, so they are
     * never null after that. They are not re-read if a new intent arrives later.
     */
    Boolean haveTime,useID,temp_exit;
    TextView tv_time,tv_day,tv_ask,remind;
    LinearLayout ll_id, ll_pw,ll_psd;
    ImageView close,ok;
    /**
     * Idle timeout. The runnable finishes the activity without calling setResult, so the caller
     * gets Android's default cancelled result. onResume, addNum and backspace all remove the
     * pending post before posting it again, so only one timeout is ever queued.
     */
    private Handler timerHandler = new Handler();
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            timerHandler.removeCallbacks(this);
            finish();
        }
    };
    /**
     * The first matching rule wins. The moby pay flag with portrait, or guest self-help vertical
     * mode, both use the configured request_orientation. Moby without portrait forces landscape.
     * Reverse landscape lets the sensor pick either landscape side. Anything else is fixed
     * landscape.
     */
    @Override
    public void setScreenConfig() {
        if(DiSettings.pay_way_moby && DiSettings.moby_orientation_portrait) {
            setRequestedOrientation(DiSettings.request_orientation);
        }else if(DiSettings.pay_way_moby && !DiSettings.moby_orientation_portrait){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else if (DiSettings.guest_self_help_vertical) {
            setRequestedOrientation(DiSettings.request_orientation);
        } else if (DiSettings.reverse_landscape)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    /**
     * Drives the clock in timed mode. Each run calls getCurrentTime, which posts this same
     * runnable again 60 seconds later, so the refresh keeps repeating until onPause removes it.
     */
    private Handler mAutoSlidehandler = new Handler();
    private Runnable mAutoSlideRunnable = new Runnable() {
        @Override
        public void run() {
            getCurrentTime();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or Android throws when the
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.input_number_dialog5);

        haveTime = getIntent().getBooleanExtra("haveTime",false);

        useID = getIntent().getBooleanExtra("useID",false);

        temp_exit = getIntent().getBooleanExtra("exit",false);

        close = (ImageView) findViewById(R.id.close);

        exit = (Button) findViewById(R.id.exit);

        sure = (ImageButton) findViewById(R.id.sure);
        download_menux = (ImageButton) findViewById(R.id.download_menux);
        download_menupic= (ImageButton) findViewById(R.id.download_menupic);
        cancel= (ImageButton) findViewById(R.id.cancel);
        back_table = (ImageButton) findViewById(R.id.back_table);
        home = (ImageButton) findViewById(R.id.home);

        ok = (ImageView) findViewById(R.id.ok);
        et = (EditText) findViewById(R.id.et);
        et_id = (EditText) findViewById(R.id.et_id);
        et_pw = (EditText) findViewById(R.id.et_pw);

        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_day = (TextView) findViewById(R.id.tv_day);

        remind = (TextView) findViewById(R.id.remind);
        tv_ask = (TextView) findViewById(R.id.tv_ask);
        // The title text replaces the default prompt only when it is non-empty. tv_ask is hidden
        // later unless useID is set, so the title only shows in ID mode.
        String title = getIntent().getStringExtra("title");
        if(title!=null && !title.isEmpty()){
            tv_ask.setText(getIntent().getStringExtra("title"));
        }
        ll_id = (LinearLayout) findViewById(R.id.ll_id);
        ll_pw = (LinearLayout) findViewById(R.id.ll_pw);
        ll_psd = (LinearLayout) findViewById(R.id.ll_psd);

        // With TYPE_NULL no soft keyboard opens for these fields; the digits only come from the
        // on-screen keypad through addNum and backspace.
        et.setInputType(InputType.TYPE_NULL);//等价于android:editable="false"
        et_id.setInputType(InputType.TYPE_NULL);
        et_pw.setInputType(InputType.TYPE_NULL);

        // Must run after setContentView, because it looks up the keypad buttons in the inflated
        // layout.
        initNumBtn();

        // Timed mode shows the clock and date views; getCurrentTime fills them at the end of
        // onCreate.
        if(haveTime){
            tv_time.setVisibility(View.VISIBLE);
            tv_day.setVisibility(View.VISIBLE);
            exit.setText(R.string.back_to_menu);
        }

        // ID mode shows the id and password rows instead of the single field. If an operator id is
        // already stored, it is prefilled and focus goes to the password, so the next keypad digit
        // lands there.
        if(useID){
            if(!StringUtils.ifNull(DiSettings.sryId,"").isEmpty()){
                et_id.setText(StringUtils.ifNull(DiSettings.sryId,""));
                et_pw.requestFocus();
                ll_id.setSelected(false);
                ll_pw.setSelected(true);
            }else{
                et_id.requestFocus();
                ll_id.setSelected(true);
                ll_pw.setSelected(false);
            }

            // The row's selected state follows focus, so the highlighted row always marks the
            // field that addNum and backspace will edit.
            et_id.setOnFocusChangeListener((v, hasFocus) -> ll_id.setSelected(hasFocus));

            et_pw.setOnFocusChangeListener((v, hasFocus) -> {
                ll_pw.setSelected(hasFocus);

            });

            ll_id.setVisibility(View.VISIBLE);
            ll_pw.setVisibility(View.VISIBLE);
            ll_psd.setVisibility(View.GONE);
            remind.setVisibility(View.GONE);
            tv_ask.setVisibility(View.VISIBLE);
            exit.setText(R.string.back_to_menu);

        }else{
            // Plain and timed modes show only the single field row and the reminder text.
            ll_id.setVisibility(View.GONE);
            ll_pw.setVisibility(View.GONE);
            ll_psd.setVisibility(View.VISIBLE);
            remind.setVisibility(View.VISIBLE);
            tv_ask.setVisibility(View.GONE);
        }

        // Runs after the haveTime and useID branches, so the exit label wins over the back-to-menu
        // label set above.
        if (temp_exit) {
            exit.setText(R.string.exit_word);
        }

        // Confirm from the ok image. This path only has the plain and timed checks; it never runs
        // the ID-mode database login that onClick uses for sure.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidekeyboard(v);
                String msg =et.getText().toString();
                if(haveTime){
                    // settingPassword was rebuilt by getCurrentTime in onCreate whenever haveTime
                    // is true, so here it holds four digits. An entry that does not parse, for
                    // example one too long for an int, counts as 0 and then fails the range check.
                    int my_pass = Integer.parseInt(settingPassword);
                    int user_pass=0;
                    if (!msg.equals("")) {
                        try {
                            user_pass = Integer.parseInt(msg);
                        } catch (Exception e) {
                            user_pass = 0;
                        }
                    }
                    // The entry is accepted when it differs from the code by at most 1. For
                    // example, day 7 and minute 5 give the code "0705", which parses to 705, so
                    // 704, 705 and 706 pass. Leading zeros typed by the user do not matter,
                    // because both sides are compared as numbers.
                    if (my_pass - user_pass >= 2 || my_pass - user_pass <= -2) {
                        ToastUtils.showFailure(getApplicationContext(),getResources().getString(R.string.error_passsword));
                    } else {
                        Intent data = new Intent();
                        data.putExtra("msg",msg);
                        setResult(924, data);
                        finish();
                    }
                }else{
                    Intent data = new Intent();
                    data.putExtra("msg",msg);
                    setResult(924, data);
                    finish();
                }
            }
        });

        // Closes with no result set, so the caller sees Android's default cancelled result.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidekeyboard(v);
                finish();
            }
        });

        // Result 923 is set only when the exit extra was given; otherwise the dialog closes with
        // the default cancelled result.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidekeyboard(v);
                if (temp_exit) {
                    Intent data = new Intent();
                    setResult(923, data);
                }
                finish();
            }
        });

        // Behaves the same as cancel; only the button label differs, according to the mode flags.
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidekeyboard(v);
                if(temp_exit){
                    Intent data = new Intent();
                    setResult(923, data);
                }
                finish();
            }
        });

        // Handles the IME action on the single field. It duplicates the ok-click logic, including
        // the timed check, and has no ID-mode branch.
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // v:触发点击的对象来自
                // actionId: 点击了什么键 (ime按键，用android的表示)
                Log.i("test", "actionId:"+actionId);
                // 6 is EditorInfo.IME_ACTION_DONE; any other action is ignored.
                if(actionId ==6 ){
                    hidekeyboard(v);
                    String msg = et.getText().toString();

                    if(haveTime){
                        int my_pass = Integer.parseInt(settingPassword);
                        int user_pass=0;
                        if (!msg.equals("")) {
                            try {
                                user_pass = Integer.parseInt(msg);
                            } catch (Exception e) {
                                user_pass = 0;
                            }
                        }
                        if (my_pass - user_pass >= 2 || my_pass - user_pass <= -2) {
                            ToastUtils.showFailure(getApplicationContext(),getResources().getString(R.string.error_passsword));
                        } else {
                            Intent data = new Intent();
                            data.putExtra("msg",msg);
                            setResult(924, data);
                            finish();
                        }
                    }else{
                        Intent data = new Intent();
                        data.putExtra("msg",msg);
                        setResult(924, data);
                        finish();
                    }
                }
                // Returning false leaves the default editor-action handling in place, even after
                // the dialog has finished.
                return false;
            }
        });
        // Starts the clock refresh and sets settingPassword before any confirm can parse it.
        if(haveTime){
            getCurrentTime();
        }
    }

    /**
     * Hides the navigation and status bars. Sticky immersive mode lets a swipe show them briefly
     * and then hide them again. Any exception from the decor view is ignored.
     */
    @Override
    protected void hideBottomUIMenu() {
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY); // hide nav bar and status bar
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bars are hidden again on every resume, because Android can show them again after
        // another window has been in front.
        hideBottomUIMenu();
        // Starts a fresh 10-second idle timeout each time the dialog comes to the front.
        timerHandler.removeCallbacks(timerRunnable);
        timerHandler.postDelayed(timerRunnable, 10000);
        if(haveTime){
            // Removing the pending clock post first means getCurrentTime starts one chain, not a
            // second chain running next to one left from before.
            mAutoSlidehandler.removeCallbacks(mAutoSlideRunnable);
            getCurrentTime();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops both the clock chain and the idle timeout while the dialog is not visible.
        // onResume starts them again.
        mAutoSlidehandler.removeCallbacks(mAutoSlideRunnable);
        timerHandler.removeCallbacks(timerRunnable);
    }

    /**
     * Looks up the keypad buttons and registers this activity as their click listener, along with
     * the sure, download, back_table and home buttons.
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
        download_menux.setOnClickListener(this);
        download_menupic.setOnClickListener(this);
        back_table.setOnClickListener(this);
        home.setOnClickListener(this);
    }

    /**
     * Hides any soft keyboard attached to the window that the given view belongs to. Every closing
     * path calls it before finishing.
     */
    public void hidekeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Digit buttons append through addNum, backspace deletes through backspace(), and the
     * remaining buttons confirm. Each confirming button finishes with its own result code: 924 for
     * sure, 925 for back_table, 926 for home, 927 for download_menux and 928 for download_menupic.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.num0:
                addNum("0");
                break;
            case R.id.num00:
                addNum("00");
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
            case R.id.num_backspace:
                backspace();
                break;
            // Both ids lead to the same confirm logic. The braces make msg local to this block,
            // which is what lets the home case declare its own msg further down.
            case R.id.sure:
            case R.id.num_more:{
                hidekeyboard(v);
                String msg = et.getText().toString();
                if(haveTime){
                    // This is the same timed check as the ok listener: the entry must be within 1
                    // of the day-and-minute code, or a failure toast is shown and the dialog stays
                    // open.
                    int my_pass = Integer.parseInt(settingPassword);
                    int user_pass=0;
                    if (!msg.equals("")) {
                        try {
                            user_pass = Integer.parseInt(msg);
                        } catch (Exception e) {
                            user_pass = 0;
                        }
                    }
                    if (my_pass - user_pass >= 2 || my_pass - user_pass <= -2) {
                        ToastUtils.showFailure(getApplicationContext(),getResources().getString(R.string.error_passsword));
                    } else {
                        Intent data = new Intent();
                        data.putExtra("msg",msg);
                        setResult(924, data);
                        finish();
                    }
                }else if(useID){
                    String password = et_pw.getText().toString();
                    String usid = et_id.getText().toString();
                    // The id "000000" skips the database. If the stored operator id is "12345",
                    // the id, name and their persisted values are cleared. The dialog then returns
                    // 924 with only msg.
                    if(usid.equals("000000")){
                        if(DiSettings.sryId.equals("12345")) {
                            DiSettings.sryId = "";
                            DiSettings.sryName = "";
                            DiSettings.sryIsLogin = false;
                            DiSettings.putString("server_id", "");
                            DiSettings.putString("sry_name", "");
                        }
                        Intent data = new Intent();
                        data.putExtra("msg",msg);
                        setResult(924, data);
                        finish();
                    }else {
                        // Opens the local login database. Each branch below closes it right after
                        // the single lookup, before any return path finishes the activity.
                        InformationLoginOpenHelper db = new InformationLoginOpenHelper(getApplicationContext());
                        // A password of "000000" is still looked up by its MD5 like any other. The
                        // difference is in what happens when no login matches: see the else branch
                        // below.
                        if (password.equals("000000")) {
                            List<Login> t = db.findLogin(usid, StringUtils.getMD5String(password));
                            db.close();
                            // A match marks the operator as logged in, in both the static fields
                            // and persisted settings. It returns the id and the name of the first
                            // matching row as extras, with isLogin set to true.
                            if (t.size() > 0) {
                                DiSettings.sryIsLogin = true;
                                DiSettings.putBoolean("sry_login", true);
                                DiSettings.sryId = usid;
                                DiSettings.sryName = t.get(0).username;
                                DiSettings.putString("server_id", usid+"");
                                DiSettings.putString("sry_name", t.get(0).username);
                                Intent data = new Intent();
                                data.putExtra("msg",msg);
                                data.putExtra("isLogin",true);
                                data.putExtra("id",usid);
                                data.putExtra("name",t.get(0).username);
                                setResult(924, data);
                                finish();
                            }else{
                                if (usid.equals(DiSettings.sryId)) {
                                    et_id.setText("");
                                    et_pw.setText("");
                                    DiSettings.sryIsLogin = false;
                                    DiSettings.sryId = "";
                                    DiSettings.sryName = "";
                                    DiSettings.putBoolean("sry_login", false);
                                    DiSettings.putString("server_id", "");
                                    DiSettings.putString("sry_name", "");
                                }
                                Intent data = new Intent();
                                setResult(924, data);
                                finish();
                            }
                        } else {
                            // The ifNull guard passes an empty string to the MD5 helper if the
                            // password text were ever null.
                            List<Login> t = db.findLogin(usid, StringUtils.getMD5String(StringUtils.ifNull(password, "")));
                            db.close();
                            if (t.size() > 0) {
                                DiSettings.sryIsLogin = true;//全局变量登录
                                DiSettings.putBoolean("sry_login", true);
                                DiSettings.sryId = usid;
                                DiSettings.putString("server_id", usid+"");
                                DiSettings.sryName = t.get(0).username;
                                DiSettings.putString("sry_name", t.get(0).username);

                                Intent data = new Intent();//数据是使用Intent返回
                                data.putExtra("msg",msg);
                                data.putExtra("isLogin",true);
                                data.putExtra("id",usid);
                                data.putExtra("name",t.get(0).username);
                                data.putExtra("msg",msg);
                                setResult(924, data);
                                finish();
                            } else {
                                ToastUtils.showFailure(getApplicationContext(),getResources().getString(R.string.error_passsword));
                                finish();
                            }
                        }
                    }
                }
                else{
                    Intent data = new Intent();
                    data.putExtra("msg",msg);
                    setResult(924, data);
                    finish();
                }
            };break;
            // Runs the same ID-mode login as the confirm case, but with result 926. Outside ID
            // mode this button does nothing and the dialog stays open.
            case R.id.home:
                hidekeyboard(v);
                // This msg is declared at switch level, so it stays in scope for the later cases,
                // which only assign it. Those cases must stay below this one or they will not
                // compile.
                String msg = et.getText().toString();
                if(useID){
                    String password = et_pw.getText().toString();
                    String usid = et_id.getText().toString();
                    if(usid.equals("000000")){
                        if(DiSettings.sryId.equals("12345")) {
                            DiSettings.sryId = "";
                            DiSettings.sryName = "";
                            DiSettings.sryIsLogin = false;
                            DiSettings.putString("server_id", "");
                            DiSettings.putString("sry_name", "");
                        }
                        Intent data = new Intent();
                        data.putExtra("msg",msg);
                        setResult(926, data);
                        finish();
                    }else {
                        InformationLoginOpenHelper db = new InformationLoginOpenHelper(getApplicationContext());
                        if (password.equals("000000")) {
                            List<Login> t = db.findLogin(usid, StringUtils.getMD5String(password));
                            db.close();
                            if (t.size() > 0) {
                                DiSettings.sryIsLogin = true;
                                DiSettings.putBoolean("sry_login", true);
                                DiSettings.sryId = usid;
                                DiSettings.sryName = t.get(0).username;
                                DiSettings.putString("server_id", usid+"");
                                DiSettings.putString("sry_name", t.get(0).username);
                                Intent data = new Intent();
                                data.putExtra("msg",msg);
                                data.putExtra("isLogin",true);
                                data.putExtra("id",usid);
                                data.putExtra("name",t.get(0).username);
                                setResult(926, data);
                                finish();
                            }else{
                                if (usid.equals(DiSettings.sryId)) {
                                    et_id.setText("");
                                    et_pw.setText("");
                                    DiSettings.sryIsLogin = false;
                                    DiSettings.sryId = "";
                                    DiSettings.sryName = "";
                                    DiSettings.putBoolean("sry_login", false);
                                    DiSettings.putString("server_id", "");
                                    DiSettings.putString("sry_name", "");
                                }
                                Intent data = new Intent();
                                setResult(926, data);
                                finish();
                            }
                        } else {
                            List<Login> t = db.findLogin(usid, StringUtils.getMD5String(StringUtils.ifNull(password, "")));
                            db.close();
                            if (t.size() > 0) {
                                DiSettings.sryIsLogin = true;//全局变量登录
                                DiSettings.putBoolean("sry_login", true);
                                DiSettings.sryId = usid;
                                DiSettings.putString("server_id", usid+"");
                                DiSettings.sryName = t.get(0).username;
                                DiSettings.putString("sry_name", t.get(0).username);

                                Intent data = new Intent();//数据是使用Intent返回
                                data.putExtra("msg",msg);
                                data.putExtra("isLogin",true);
                                data.putExtra("id",usid);
                                data.putExtra("name",t.get(0).username);
                                data.putExtra("msg",msg);
                                setResult(926, data);
                                finish();
                            } else {
                                ToastUtils.showFailure(getApplicationContext(),getResources().getString(R.string.error_passsword));
                                finish();
                            }
                        }
                    }
                }
                break;
            // The same ID-mode login with result 925. If both fields are empty it only closes,
            // with no result set. Outside ID mode only the event is posted and the dialog stays
            // open.
            case R.id.back_table:
                // The reset event goes to EventBus subscribers before any check, so it is sent
                // even when the dialog then stays open or closes without a result.
                EventBus.getDefault().post(new ResetLedEvent());
                hidekeyboard(v);
                msg = et.getText().toString();
                if(useID){
                    String password = et_pw.getText().toString();
                    String usid = et_id.getText().toString();
                    if(usid.isEmpty() && password.isEmpty()){
                        finish();
                        break;
                    }
                    if(usid.equals("000000")){
                        // Unlike the other cases, this one checks sryId for null before comparing
                        // it.
                        if(DiSettings.sryId != null && DiSettings.sryId.equals("12345")) {
                            DiSettings.sryId = "";
                            DiSettings.sryName = "";
                            DiSettings.sryIsLogin = false;
                            DiSettings.putString("server_id", "");
                            DiSettings.putString("sry_name", "");
                        }
                        Intent data = new Intent();
                        data.putExtra("msg",msg);
                        setResult(925, data);
                        finish();
                    }else {
                        InformationLoginOpenHelper db = new InformationLoginOpenHelper(getApplicationContext());
                        if (password.equals("000000")) {
                            List<Login> t = db.findLogin(usid, StringUtils.getMD5String(password));
                            db.close();
                            if (t.size() > 0) {
                                DiSettings.sryIsLogin = true;
                                DiSettings.putBoolean("sry_login", true);
                                DiSettings.sryId = usid;
                                DiSettings.sryName = t.get(0).username;
                                DiSettings.putString("server_id", usid+"");
                                DiSettings.putString("sry_name", t.get(0).username);
                                Intent data = new Intent();
                                data.putExtra("msg",msg);
                                data.putExtra("isLogin",true);
                                data.putExtra("id",usid);
                                data.putExtra("name",t.get(0).username);
                                setResult(925, data);
                                finish();
                            }else{
                                if (usid.equals(DiSettings.sryId)) {
                                    et_id.setText("");
                                    et_pw.setText("");
                                    DiSettings.sryIsLogin = false;
                                    DiSettings.sryId = "";
                                    DiSettings.sryName = "";
                                    DiSettings.putBoolean("sry_login", false);
                                    DiSettings.putString("server_id", "");
                                    DiSettings.putString("sry_name", "");
                                }
                                Intent data = new Intent();
                                setResult(925, data);
                                finish();
                            }
                        } else {
                            List<Login> t = db.findLogin(usid, StringUtils.getMD5String(StringUtils.ifNull(password, "")));
                            db.close();
                            if (t.size() > 0) {
                                DiSettings.sryIsLogin = true;//全局变量登录
                                DiSettings.putBoolean("sry_login", true);
                                DiSettings.sryId = usid;
                                DiSettings.putString("server_id", usid+"");
                                DiSettings.sryName = t.get(0).username;
                                DiSettings.putString("sry_name", t.get(0).username);

                                Intent data = new Intent();//数据是使用Intent返回
                                data.putExtra("msg",msg);
                                data.putExtra("isLogin",true);
                                data.putExtra("id",usid);
                                data.putExtra("name",t.get(0).username);
                                data.putExtra("msg",msg);
                                setResult(925, data);
                                finish();
                            } else {
                                ToastUtils.showFailure(getApplicationContext(),getResources().getString(R.string.error_passsword));
                                finish();
                            }
                        }
                    }
                }
                break;
            // The same ID-mode login with result 927. The break after the "000000" path leaves the
            // switch, so the database is not opened for that id.
            case R.id.download_menux:
                hidekeyboard(v);
                msg = et.getText().toString();
                if(useID){
                    String password = et_pw.getText().toString();
                    String usid = et_id.getText().toString();
                    if(usid.equals("000000")){
                        if(DiSettings.sryId.equals("12345")) {
                            DiSettings.sryId = "";
                            DiSettings.sryName = "";
                            DiSettings.sryIsLogin = false;
                            DiSettings.putString("server_id", "");
                            DiSettings.putString("sry_name", "");
                        }
                        Intent data = new Intent();
                        data.putExtra("msg",msg);
                        setResult(927, data);
                        finish();
                        break;
                    }
                    InformationLoginOpenHelper db = new InformationLoginOpenHelper(getApplicationContext());
                    if(password.equals("000000")){
                        List<Login> t = db.findLogin(usid, StringUtils.getMD5String(password));
                        db.close();
                        if(t.size()>0){
                            DiSettings.sryIsLogin = true;
                            DiSettings.putBoolean("sry_login", true);
                            DiSettings.sryId = usid;
                            DiSettings.sryName = t.get(0).username;
                            DiSettings.putString("server_id", usid+"");
                            DiSettings.putString("sry_name", t.get(0).username);
                            Intent data = new Intent();
                            data.putExtra("msg",msg);
                            data.putExtra("isLogin",true);
                            data.putExtra("id",usid);
                            data.putExtra("name",t.get(0).username);
                            setResult(927, data);
                            finish();
                        }else{
                            if (usid.equals(DiSettings.sryId)) {
                                et_id.setText("");
                                et_pw.setText("");
                                DiSettings.sryIsLogin = false;
                                DiSettings.sryId = "";
                                DiSettings.sryName = "";
                                DiSettings.putBoolean("sry_login", false);
                                DiSettings.putString("server_id", "");
                                DiSettings.putString("sry_name", "");
                            }
                            Intent data = new Intent();
                            setResult(927, data);
                            finish();
                        }
                    }else {
                        List<Login> t = db.findLogin(usid, StringUtils.getMD5String(StringUtils.ifNull(password, "")));
                        db.close();
                        if (t.size() > 0) {
                            DiSettings.sryIsLogin = true;//全局变量登录
                            DiSettings.putBoolean("sry_login", true);
                            DiSettings.sryId = usid;
                            DiSettings.putString("server_id", usid+"");
                            DiSettings.sryName = t.get(0).username;
                            DiSettings.putString("sry_name", t.get(0).username);

                            Intent data = new Intent();//数据是使用Intent返回
                            data.putExtra("msg",msg);
                            data.putExtra("isLogin",true);
                            data.putExtra("id",usid);
                            data.putExtra("name",t.get(0).username);
                            data.putExtra("msg",msg);
                            setResult(927, data);
                            finish();
                        } else {
                            ToastUtils.showFailure(getApplicationContext(),getResources().getString(R.string.error_passsword));
                            finish();
                        }
                    }
                }
                break;
            // The same ID-mode login as download_menux, but with result 928.
            case R.id.download_menupic:
                hidekeyboard(v);
                msg = et.getText().toString();
                if(useID){
                    String password = et_pw.getText().toString();
                    String usid = et_id.getText().toString();
                    if(usid.equals("000000")){
                        if(DiSettings.sryId.equals("12345")) {
                            DiSettings.sryId = "";
                            DiSettings.sryName = "";
                            DiSettings.sryIsLogin = false;
                            DiSettings.putString("server_id", "");
                            DiSettings.putString("sry_name", "");
                        }
                        Intent data = new Intent();
                        data.putExtra("msg",msg);
                        setResult(928, data);
                        finish();
                        break;
                    }
                    InformationLoginOpenHelper db = new InformationLoginOpenHelper(getApplicationContext());
                    if(password.equals("000000")){
                        List<Login> t = db.findLogin(usid, StringUtils.getMD5String(password));
                        db.close();
                        if(t.size()>0){
                            DiSettings.sryIsLogin = true;
                            DiSettings.putBoolean("sry_login", true);
                            DiSettings.sryId = usid;
                            DiSettings.sryName = t.get(0).username;
                            DiSettings.putString("server_id", usid+"");
                            DiSettings.putString("sry_name", t.get(0).username);
                            Intent data = new Intent();
                            data.putExtra("msg",msg);
                            data.putExtra("isLogin",true);
                            data.putExtra("id",usid);
                            data.putExtra("name",t.get(0).username);
                            setResult(928, data);
                            finish();
                        }else{
                            if (usid.equals(DiSettings.sryId)) {
                                et_id.setText("");
                                et_pw.setText("");
                                DiSettings.sryIsLogin = false;
                                DiSettings.sryId = "";
                                DiSettings.sryName = "";
                                DiSettings.putBoolean("sry_login", false);
                                DiSettings.putString("server_id", "");
                                DiSettings.putString("sry_name", "");
                            }
                            Intent data = new Intent();
                            setResult(928, data);
                            finish();
                        }
                    }else {
                        List<Login> t = db.findLogin(usid, StringUtils.getMD5String(StringUtils.ifNull(password, "")));
                        db.close();
                        if (t.size() > 0) {
                            DiSettings.sryIsLogin = true;//全局变量登录
                            DiSettings.putBoolean("sry_login", true);
                            DiSettings.sryId = usid;
                            DiSettings.putString("server_id", usid+"");
                            DiSettings.sryName = t.get(0).username;
                            DiSettings.putString("sry_name", t.get(0).username);

                            Intent data = new Intent();//数据是使用Intent返回
                            data.putExtra("msg",msg);
                            data.putExtra("isLogin",true);
                            data.putExtra("id",usid);
                            data.putExtra("name",t.get(0).username);
                            data.putExtra("msg",msg);
                            setResult(928, data);
                            finish();
                        } else {
                            ToastUtils.showFailure(getApplicationContext(),getResources().getString(R.string.error_passsword));
                            finish();
                        }
                    }
                }
                break;
        }
    }
    /**
     * Each press restarts the 10-second idle timeout. The mirror field et always loses its last
     * character. The id or password field also loses one, but only if it has focus. The cursor is
     * moved back to the end of the shortened text, because setText would otherwise place it at the
     * start.
     */
    public void backspace() {
        timerHandler.removeCallbacks(timerRunnable);
        timerHandler.postDelayed(timerRunnable, 10000);
        // The emptiness check avoids substring(0, -1), which would throw on an empty string.
        if ( StringUtils.isNotEmpty(et.getText()+"")){
            et.setText((et.getText()+"").substring(0,(et.getText()+"").length()-1));
        }
        if(et_id.hasFocus()){
            if ( StringUtils.isNotEmpty(et_id.getText()+"")){
                et_id.setText((et_id.getText()+"").substring(0,(et_id.getText()+"").length()-1));
                et_id.setSelection(et_id.getText().length());
            }
        }
        if(et_pw.hasFocus()){
            if ( StringUtils.isNotEmpty(et_pw.getText()+"")){
                et_pw.setText((et_pw.getText()+"").substring(0,(et_pw.getText()+"").length()-1));
                et_pw.setSelection(et_pw.getText().length());
            }
        }

    }

    /**
     * Each press restarts the idle timeout. The digits ("00" adds two) are appended to whichever
     * of the id or password fields has focus, and always to et as well. Moving the selection to
     * the end keeps the cursor after the new digits; errors from setSelection are ignored.
     */
    private void addNum(String s) {
        timerHandler.removeCallbacks(timerRunnable);
        timerHandler.postDelayed(timerRunnable, 10000);
        if(et_id.hasFocus()){
            et_id.setText(et_id.getText().toString() + s);
            try {
                et_id.setSelection(et_id.getText().toString().length());
            }catch (Exception e){

            }
        }
        if(et_pw.hasFocus()) {
            et_pw.setText(et_pw.getText().toString() + s);
            try {
                et_pw.setSelection(et_pw.getText().toString().length());
            }catch (Exception e){

            }
        }
        // et is updated on every press whatever has focus, so in ID mode it collects the id and
        // password digits in the order they were typed.
        et.setText(et.getText().toString() + s);
        try {
            et.setSelection(et.getText().toString().length());
        }catch (Exception e){

        }
    }

    /**
     * Formats the current time as a 12-hour h:mm string, and shows it with the date. It then
     * rebuilds the day-and-minute code in settingPassword and posts itself again one minute later.
     * For example, 14:05 gives a HOUR of 2 and shows "2:05".
     */
    private void getCurrentTime(){
        Calendar c = Calendar.getInstance();
        c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        c.get(Calendar.DAY_OF_WEEK);
        int minute = c.get(Calendar.MINUTE);
        // HOUR runs from 0 to 11, so both noon and midnight come back as 0.
        int hour_int = c.get(Calendar.HOUR);//12-----0------11

        StringBuffer sbuf = new StringBuffer();
        // An hour of 0 is shown as 12, so 00:30 and 12:30 both display as "12:30".
        if (hour_int == 0) {
            sbuf.append("12" + ":");
        } else {

            sbuf.append(hour_int +  ":");
        }

        // Minutes below 10 get a leading zero, so 7 shows as "07".
        if (minute < 10)
            sbuf.append("0");
        sbuf.append(minute + "");

        final String result = sbuf.toString();
        final String sday = getCurrentDate();
        // The view updates go through runOnUiThread, so the texts are set on the UI thread.
        // Handler posts already run there.
        runOnUiThread(new Runnable() { // UI thread
            @Override
            public void run() {
                tv_time.setText(result);
                tv_day.setText(sday);
            }
        });
        // The code is refreshed only when this runs, at most once every 60 seconds counted from
        // the last run, so it can lag behind the wall-clock minute by up to a minute.
        setPassWord(day,minute);//使用密码加减来判断时间

        // Without this post the clock would stop after one update. onPause removes it, and
        // onResume removes it before starting a new chain.
        mAutoSlidehandler.postDelayed(mAutoSlideRunnable, 60000);
    }

    /**
     * Returns today's date as two-digit month, two-digit day and four-digit year separated by
     * slashes, in the device's default time zone.
     */
    public String getCurrentDate() {
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");// 设置日期格式
        return df.format(new Date(System.currentTimeMillis()));// new Date()为获取当前系统时间
    }

    /**
     * This starting value is never compared. setPassWord replaces it in onCreate, before any timed
     * check parses it, and the value is only parsed when haveTime is true.
     */
    private String settingPassword = "406491253";

    /**
     * Builds a four-digit code from the two-digit day of the month and the two-digit minute. For
     * example, day 3 and minute 45 give "0345", and day 28 and minute 9 give "2809". The hour,
     * month and year play no part in it.
     */
    private void setPassWord(int day,int minute){
        settingPassword = "";
        if(day<10){
            settingPassword = settingPassword + "0" + day;
        }else{
            settingPassword = settingPassword + day;
        }
        if(minute<10){
            settingPassword = settingPassword + "0" + minute;
        }else{
            settingPassword = settingPassword + minute;
        }
    }
}
