/*
 * Runs a numeric keypad screen for staff time cards. Each change to the entry field starts a
 * background user lookup that stores its result in the shared table_login field. A found user
 * reveals the CHECK IN and CHECK OUT buttons, and each opens a confirmation dialog that records
 * the action through LoginDao using the user captured when the dialog opened. The num_more button
 * instead asks LoginDao for the user's check result and prints it in message_tx. The ok view and
 * the two language views return the entry to the caller with result code 6120, while close just
 * finishes.
 */
package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.dao.LoginDao;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.model.CheckTime;
import cn.braretra.client.model.Login;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.DialogUtils;
import cn.braretra.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CheckInActivity extends BaseFragmentActivity implements View.OnClickListener{
    Button num_more,num0;
    Button num1, num2, num3,num4, num5, num6,num7, num8, num9;
    Button num_backspace;
    Button in_btn,out_btn;
    /**
     * Written by FindUserIDTimeCardTask after every text change and set to null after a
     * TcpException; the CHECK IN/OUT dialogs read its username when they open, so they rely on a
     * lookup having finished first.
     */
    Login table_login;
    ImageView close, ok;
    TextView tv_sc1, tv_sc2;
    LinearLayout keybox_ll;
    int type = 4;
    TextView message_tx;
    EditText et;
    /**
     * Defaults to EN, is replaced by the caller's "language" extra in onCreate, and is passed back
     * by the ok path and FindTelTask.
     */
    String language="EN";
    @Override
    public void setScreenConfig() {
        // Picks the orientation from DiSettings in priority order: Moby pay with portrait uses the
        // configured orientation, Moby without portrait forces landscape, vertical self-help uses
        // the configured orientation, and otherwise landscape is used, with either side allowed
        // (sensor landscape) when reverse_landscape is set.
        if(DiSettings.pay_way_moby && DiSettings.moby_orientation_portrait){
            setRequestedOrientation(DiSettings.request_orientation);
        }else if(DiSettings.pay_way_moby&&!DiSettings.moby_orientation_portrait){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else if (DiSettings.guest_self_help_vertical) {
            setRequestedOrientation(DiSettings.request_orientation);
        } else {
            if (DiSettings.reverse_landscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.check_input_number_dialog);
        if (getIntent().hasExtra("language")) {
            language = getIntent().getStringExtra("language");
        }
        close = (ImageView) findViewById(R.id.close);
        ok = (ImageView) findViewById(R.id.ok);
        et = (EditText) findViewById(R.id.et);
        tv_sc1 = (TextView)findViewById(R.id.tv_sc1);
        tv_sc2 = (TextView)findViewById(R.id.tv_sc2);
        keybox_ll = (LinearLayout)findViewById(R.id.keybox_ll);
        message_tx = (TextView)findViewById(R.id.message_tx);
        // Digits come from the keypad buttons, so the field accepts numbers only and does not
        // raise the soft keyboard on focus.
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        et.setShowSoftInputOnFocus(false);
        // Hides the input method again after every layout pass, so the system keyboard stays
        // closed whenever the layout changes.
        et.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
            }
        });
        initNumBtn();
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change starts a new lookup with the current text, including the changes
                // made by backspace and by the tasks that clear the field, so an empty string is
                // looked up too.
                new FindUserIDTimeCardTask().execute("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_sc1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidekeyboard(v);
                String cardNum = "" + et.getText().toString();
                // Only a non-empty entry is returned, tagged EN; an empty entry leaves the screen
                // open and unchanged.
                if(!cardNum.equals("")) {
                    Intent intent = new Intent();
                    intent.putExtra("msg", cardNum);
                    intent.putExtra("lang", "EN");
                    setResult(6120, intent);
                    finish();
                }
            }
        });
        tv_sc2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidekeyboard(v);
                String cardNum = "" + et.getText().toString();
                // Same as tv_sc1 but tags the result CH, and on empty input moves focus back to
                // the field instead.
                if(cardNum.equals("")) {
                    et.requestFocus();
                }
                else {
                    Intent intent = new Intent();
                    intent.putExtra("msg", cardNum);
                    intent.putExtra("lang", "CH");
                    setResult(6120, intent);
                    finish();
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidekeyboard(v);
                String n = et.getText().toString();
                String s = "" + n;
                // A three-digit entry whose digits sum to a multiple of ten is treated as coded:
                // the first digit is dropped and the rest padded to four digits. For example, 127
                // sums to 10, so it becomes 27 and then 0027, and it is returned with language.
                // Any other entry, including an empty one, is returned unchanged with no lang
                // extra.
                if ((s.length() == 3) && checkIin(s)) {
                    s = s.substring(1, s.length());
                    s = add0(s);
                    Intent intent = new Intent();
                    intent.putExtra("msg", s);
                    intent.putExtra("lang", language);
                    setResult(6120, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("msg", n);
                    setResult(6120, intent);
                    finish();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidekeyboard(v);
                finish();
            }
        });
    }

    @Override
    protected void hideBottomUIMenu() {
        try {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideBottomUIMenu();
    }

    /**
     * Sums the decimal digits and returns true when the last character of the sum's string is 0,
     * so 127 (sum 10) passes and 128 (sum 11) fails. Any non-digit makes parseInt throw, which
     * returns false; an empty string sums to 0 and so returns true.
     */
    private boolean checkIin(String card) {
        int sum2 = 0;
        try {
            for (int i = 0; i < card.length(); i++) {
                sum2 += Integer.parseInt(card.substring(i, i + 1));
            }
            String sum1 = "" + sum2;
            String sum1_unit = sum1.substring(sum1.length() - 1, sum1.length());
            if ("0".equals(sum1_unit)) {

                return true;
            } else {

                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Left-pads with zeros to four characters for lengths 1 to 3, so 7 becomes 0007 and 45 becomes
     * 0045; empty or longer strings come back unchanged.
     */
    private String add0(String s) {

        s = "" + s;
        if (s.length() == 1) {
            s = "000" + s;
        } else if (s.length() == 2) {
            s = "00" + s;
        } else if (s.length() == 3) {
            s = "0" + s;
        }
        return s;
    }


    /**
     * Every keypad button, plus in_btn and out_btn, routes to this activity's onClick, which
     * dispatches by view ID.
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
        num_backspace = (Button) findViewById(R.id.num_backspace);
        num_more = (Button) findViewById(R.id.num_more);
        in_btn = (Button)findViewById(R.id.in_btn);
        out_btn = (Button)findViewById(R.id.out_btn);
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
        num_backspace.setOnClickListener(this);
        num_more.setOnClickListener(this);
        in_btn.setOnClickListener(this);
        out_btn.setOnClickListener(this);
    }

    public void hidekeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
            case R.id.num_backspace:
                backspace();
                break;
            case R.id.num_more:
                hidekeyboard(v);
                String cardNum = et.getText().toString();
                // With an ID entered, the keypad is hidden until ChekTimeTask's onPostExecute
                // shows it again; the task reads the ID from et directly.
                if(!cardNum.equals("")) {
                    keybox_ll.setVisibility(View.INVISIBLE);
                    new ChekTimeTask().execute(message_tx.getText().toString());
                }else{
                    message_tx.setText("Please Input ID");
                }
                break;
            case R.id.in_btn:
                //签入提醒
                AlertDialog.Builder builder = new AlertDialog.Builder(CheckInActivity.this, R.style.Theme_Transparent);
                View view = getLayoutInflater().inflate(R.layout.ok_cancel_dialog, null);
                builder.setView(view);
                final AlertDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                DialogUtils.show(dialog);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.CENTER;
                window.setAttributes(lp);
                TextView remind0 = (TextView) view.findViewById(R.id.remind0);
                TextView remind1 = (TextView) view.findViewById(R.id.btn_ok);
                TextView remind2 = (TextView) view.findViewById(R.id.btn_cancel);
                remind0.setText(table_login.getUsername()+"\n"+"Are you sure to CHECK IN?");
                remind1.setText("YES");
                remind2.setText("NO");
                // Captures the current user, so a lookup that later changes table_login cannot
                // alter whom this dialog records.
                final Login inLogin = table_login;
                remind1.setOnClickListener(view1 -> {
                    AddUserIDTimeCardTask inTask = new AddUserIDTimeCardTask();
                    inTask.login = inLogin;
                    // The "in" action string is passed unchanged to LoginDao by
                    // AddUserIDTimeCardTask.
                    inTask.execute("in");
                    dialog.dismiss();
                });

                remind2.setOnClickListener(view12 -> {
                    dialog.dismiss();
                });
                break;
            // Mirrors the check-in case but sends "out"; both dialogs can only be closed through
            // YES or NO.
            case R.id.out_btn:
                //签出确认提醒
                AlertDialog.Builder builder2 = new AlertDialog.Builder(CheckInActivity.this, R.style.Theme_Transparent);
                View view2 = getLayoutInflater().inflate(R.layout.ok_cancel_dialog, null);
                builder2.setView(view2);
                final AlertDialog dialog2 = builder2.create();
                dialog2.setCancelable(false);
                dialog2.setCanceledOnTouchOutside(false);
                DialogUtils.show(dialog2);
                Window window2 = dialog2.getWindow();
                WindowManager.LayoutParams lp2 = window2.getAttributes();
                lp2.gravity = Gravity.CENTER;
                window2.setAttributes(lp2);
                TextView remind02 = (TextView) view2.findViewById(R.id.remind0);
                TextView remind12 = (TextView) view2.findViewById(R.id.btn_ok);
                TextView remind22 = (TextView) view2.findViewById(R.id.btn_cancel);
                remind02.setText(table_login.getUsername()+"\n"+"Are you sure to CHECK OUT?");
                remind12.setText("YES");
                remind22.setText("NO");
                final Login outLogin = table_login;
                remind12.setOnClickListener(view13 -> {
                    AddUserIDTimeCardTask outTask = new AddUserIDTimeCardTask();
                    outTask.login = outLogin;
                    outTask.execute("out");
                    dialog2.dismiss();
                });

                remind22.setOnClickListener(view14 -> {
                    dialog2.dismiss();
                });
                break;
        }
    }

    /**
     * Removes the last character only when the field is non-empty; the resulting text change
     * starts a new lookup.
     */
    public void backspace() {
        if (StringUtils.isNotEmpty("" + et.getText())) {
            et.setText(("" + et.getText()).substring(0, ("" + et.getText()).length() - 1));
        }
    }

    private void addNum(String xx) {

        // Appends the digit and then moves the cursor to the end, so it stays after the newly
        // added digit.
        et.setText(et.getText().toString() + xx);
        try {
            et.setSelection(et.getText().toString().length());
        } catch (Exception e) {

        }
    }

    //获得帐号的时间日志
    class ChekTimeTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Stays null when the request throws TcpException, because doInBackground returns true
         * regardless; onPostExecute then shows Please try again.
         */
        CheckTime table_CheckTimes;
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                table_CheckTimes = LoginDao.checkTimein(et.getText().toString());
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            keybox_ll.setVisibility(View.VISIBLE);
            // hh is the 12-hour clock with no AM/PM marker, so 14:05 shows as 02:05.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm");
            Date date = new Date(System.currentTimeMillis());
            if(table_CheckTimes != null){
                // Maps each known check result to a message, and an empty result asks for the ID.
                // Any other value leaves message_tx as it was, and the field is cleared in every
                // case.
                if(table_CheckTimes != null && !table_CheckTimes.getCheckrst().equals("")) {
                    if(table_CheckTimes.getCheckrst().equals("CHECK OUT")){
                        message_tx.setText(simpleDateFormat.format(date)+"     "+"CHECK OUT"+" "+table_CheckTimes.getUsrname());
                    }else if(table_CheckTimes.getCheckrst().equals("CHECK IN")){
                        message_tx.setText(simpleDateFormat.format(date)+"     "+"CHECK IN"+" "+table_CheckTimes.getUsrname());
                    }else if(table_CheckTimes.getCheckrst().equals("ERROR")){
                        message_tx.setText("ERROR: ID or Card # not exist");
                    }else if(table_CheckTimes.getCheckrst().equals("DUPLICATE CHECK IN")){
                        message_tx.setText("DUPLICATE CHECK IN"+" "+table_CheckTimes.getUsrname());
                    }else if(table_CheckTimes.getCheckrst().equals("DUPLICATE CHECK OUT")){
                        message_tx.setText("DUPLICATE CHECK OUT"+" "+table_CheckTimes.getUsrname());
                    }
                }else{
                    message_tx.setText("Please Input ID");
                }
            }else{
                message_tx.setText("Please try again");
            }
            et.setText("");
        }

    }



    /**
     * Records a check "in" or "out" (params[0]) for the user in login. On a TcpException the
     * entry is kept and the message asks to try again.
     */
    class AddUserIDTimeCardTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Defaults to table_login at construction, but both dialogs overwrite it with the user
         * captured when the dialog opened.
         */
        Login login = table_login;
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                LoginDao.AddTimeCardUserID(login.getUserid(),login.getUsername(),params[0]);
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            keybox_ll.setVisibility(View.VISIBLE);
            if (!result) {
                message_tx.setText("Please try again");
                return;
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm");
            Date date = new Date(System.currentTimeMillis());
            // On success the message and entry are cleared and the buttons hidden until a later
            // lookup finds a user; clearing et itself starts that lookup.
            message_tx.setText("");
            et.setText("");
            in_btn.setVisibility(View.INVISIBLE);
            out_btn.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Looks up the typed ID and shows the name plus the CHECK IN / CHECK OUT buttons. On
     * TcpException table_login is cleared.
     */
    class FindUserIDTimeCardTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // Runs off the UI thread and writes the shared field that the click handlers and
                // dialogs read.
                table_login = LoginDao.FindUserID(et.getText().toString());
            } catch (TcpException e) {
                e.printStackTrace();
                table_login = null;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            keybox_ll.setVisibility(View.VISIBLE);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm");
            Date date = new Date(System.currentTimeMillis());
            // The buttons are shown only for a user with a non-empty ID. A null result hides them
            // without changing the message, while an empty ID also shows Please Input ID.
            if(table_login != null){
                if(table_login != null && StringUtils.isNotEmpty(table_login.getUserid())) {
                    message_tx.setText("Name:"+"  "+ table_login.getUsername()+"   "+simpleDateFormat.format(date));
                    in_btn.setVisibility(View.VISIBLE);
                    out_btn.setVisibility(View.VISIBLE);
                }else{
                    message_tx.setText("Please Input ID");
                    in_btn.setVisibility(View.INVISIBLE);
                    out_btn.setVisibility(View.INVISIBLE);
                }
            }else{
                in_btn.setVisibility(View.INVISIBLE);
                out_btn.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Set once FindTelTask has returned a number, so a later task finishing does not call
     * setResult and finish a second time.
     */
    boolean isEnd = false;

    /**
     * Looks up phone numbers matching params[0] and, if exactly one comes back, returns it with
     * the language under result code 6120. On TcpException, telArr keeps its empty initial list,
     * so nothing happens.
     */
    class FindTelTask extends AsyncTask<String, Void, Boolean> {
        List<String> telArr = new ArrayList<>();

        @Override
        protected Boolean doInBackground(String... params) {
            String tel = params[0];
            try {
                telArr = OrderDao.findTelNumByTel(tel);
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            Log.i("test", "telArr.size():" + telArr.size());
            if (!isEnd && telArr.size() == 1) {
                isEnd = true;
                String telNum = telArr.get(0);
                Intent intent = new Intent();
                intent.putExtra("msg", telNum);
                intent.putExtra("lang", language);
                setResult(6120, intent);
                finish();
            }
        }

    }
}
