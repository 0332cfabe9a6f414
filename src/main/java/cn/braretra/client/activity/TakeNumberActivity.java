/*
 * Runs a guest kiosk screen where a party enters a phone number and party size on an on-screen
 * keypad and receives a waiting ticket. Keypad presses go to whichever field `editid1` points at.
 * Submitting through `takeWNum` either updates the queue entry that already has that phone in the
 * cached list, or adds a new one on a background task. A successful save clears the form, prints a
 * ticket over USB or the network printer, and posts extra rows over HTTP. A timer started in
 * `onResume` and cancelled in `onPause` reloads the queue every three seconds and sorts it into
 * the A/B/C/V lists that `updateData` counts for the "ahead" figure.
 */
package cn.braretra.client.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.dao.HttpUtils;
import cn.braretra.client.dao.WaitingDao;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Waiting;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.UsbDeviceReceiver;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.SetWaitingPrint;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import com.iflytek.cloud.SpeechUtility;
import com.iflytek.speech.util.AudioUtils;

import driver.HsUsbPrintDriver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Guest self-service page for taking a waiting number.
 */
public class TakeNumberActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    private UsbManager mUsbManager;
    private UsbDevice mUsbDevice;
    private UsbDeviceReceiver mUsbReceiver;
    private IntentFilter usbIntentFilter;
    /**
     * Digit keys append through `addWaiting`, `num_more` submits with the sound tag "NUM", and
     * `num_backspace` deletes through `backspace`; all of them are dispatched by `onClick`.
     */
    private Button num0, num1, num2, num3, num4, num5, num6, num7, num8, num9, num_more, num_backspace, ok;
    private EditText tel_edit, guest_edit, name_edit, memo_edit;
    /**
     * Chooses the English or Chinese prompts and button text. It is read from the "yuy" intent
     * extra, which defaults to true. When a ticket is printed and no sound tag is given, it also
     * picks the print flag.
     */
    private Boolean isEnglish = true;
    /**
     * Upper party-size limits for queue types A, B and C, as decimal strings. They default to "2",
     * "4" and "6" when the setting is missing or blank. `updateData` parses them on every call.
     */
    private String atext, ctext, btext;
    private LinearLayout ll_bg, ll_ml;
    /**
     * The last text the phone watcher handled. It lets the watcher skip the extra callback that
     * its own `setText` triggers when the text is unchanged.
     */
    private String string = "";
    /**
     * Set while an `AddWaitingTask` is in flight so that repeated taps do not add the same party
     * twice. It is cleared in that task's `onPostExecute`, whether the add succeeded or not.
     */
    private boolean isAdding = false;

    /**
     * Records that the USB receiver has been registered, so `usbPrintInit` registers it only once
     * per activity.
     */
    private boolean mUsbRegistered = false;

    /**
     * View id of the field that keypad input and backspace act on. Touching a field, filling in
     * the phone number, or resetting the form changes it.
     */
    private int editid1 = R.id.tel_edit;

    /**
     * Non-null only between `onResume` and `onPause`. `onResume` uses the null check so that it
     * starts just one polling timer.
     */
    private Timer refreshdata;

    /**
     * Snapshot of the whole queue from the last poll. `takeWNum` searches it by phone number to
     * decide between an update and an add.
     */
    private List<Waiting> allList = new ArrayList<Waiting>();
    /**
     * Entries whose type is "A". This list and the three below are rebuilt together on each poll,
     * and their sizes are the "ahead" counts that `updateData` assigns.
     */
    private List<Waiting> aList = new ArrayList<Waiting>();
    private List<Waiting> bList = new ArrayList<Waiting>();
    private List<Waiting> cList = new ArrayList<Waiting>();
    private List<Waiting> vList = new ArrayList<Waiting>();

    private TextView remind;

    /**
     * With vertical self-help enabled, the configured orientation is used. Otherwise the screen is
     * locked to landscape, and with reverse landscape allowed it follows the sensor between the
     * two landscape directions.
     */
    @Override
    public void setScreenConfig() {
        if (DiSettings.guest_self_help_vertical) {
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
    protected void onPause() {
        super.onPause();
        // Cancelling and nulling the timer stops background polling while the screen is hidden. It
        // also lets `onResume` create a fresh timer, because a cancelled `Timer` cannot be
        // scheduled again.
        if (refreshdata != null) {
            refreshdata.cancel();
            refreshdata = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.take_a_number_dialog);
        // The speech library and its audio helper are set up before any view work, with 6 passed
        // as the helper's init argument.
        SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
        AudioUtils.getInstance().init(this, 6);

        isEnglish = getIntent().getBooleanExtra("yuy", true);

        ll_bg = (LinearLayout) findViewById(R.id.ll_bg);

        ll_ml = (LinearLayout) findViewById(R.id.ll_ml);

        atext = DiSettings.getInfo("Waiting_A");
        btext = DiSettings.getInfo("Waiting_B");
        ctext = DiSettings.getInfo("Waiting_C");

        // A blank or missing setting falls back to a default here. Without that,
        // `Integer.parseInt` in `updateData` would throw on the first update.
        if (atext == null || atext.trim().equals("")) {
            atext = "2";
        }
        if (btext == null || btext.trim().equals("")) {
            btext = "4";
        }
        if (ctext == null || ctext.trim().equals("")) {
            ctext = "6";
        }

        ok = (Button) findViewById(R.id.b);
        if (isEnglish) {
            ok.setText("Back to menu");
        } else {
            ok.setText("返回点菜");
        }

        // The button leaves this screen with result code 10231 so the caller can tell how it was
        // closed; its background is cleared first.
        ok.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_ml.setBackgroundColor(Color.TRANSPARENT);
                setResult(10231);
                finish();
            }

        });
        initView();

        // The USB printer is prepared up front only when USB printing is on. Each `PrintTask` also
        // runs `usbPrintInit` again before it prints.
        if (DiSettings.guest_usb_print) {
            usbPrintInit();
        }
    }

    /**
     * Looks up the form fields and keypad and attaches the listeners. Together these keep the
     * phone number formatted and keep `editid1` in step with the field the guest last touched.
     */
    private void initView() {
        tel_edit = (EditText) findViewById(R.id.tel_edit);
        guest_edit = (EditText) findViewById(R.id.guest_edit);
        // `TYPE_NULL` stops the system keyboard from opening, so these fields are filled only
        // through the on-screen keypad.
        tel_edit.setInputType(InputType.TYPE_NULL);
        guest_edit.setInputType(InputType.TYPE_NULL);
        name_edit = (EditText) findViewById(R.id.name_edit);
        memo_edit = (EditText) findViewById(R.id.memo_edit);
        memo_edit.setInputType(InputType.TYPE_NULL);

        num1 = (Button) findViewById(R.id.num1);
        num2 = (Button) findViewById(R.id.num2);
        num3 = (Button) findViewById(R.id.num3);
        num4 = (Button) findViewById(R.id.num4);
        num5 = (Button) findViewById(R.id.num5);
        num6 = (Button) findViewById(R.id.num6);
        num7 = (Button) findViewById(R.id.num7);
        num8 = (Button) findViewById(R.id.num8);
        num9 = (Button) findViewById(R.id.num9);
        num_more = (Button) findViewById(R.id.num_more);
        num_backspace = (Button) findViewById(R.id.num_backspace);
        num0 = (Button) findViewById(R.id.num0);

        num1.setOnClickListener(this);
        num2.setOnClickListener(this);
        num3.setOnClickListener(this);
        num4.setOnClickListener(this);
        num5.setOnClickListener(this);
        num6.setOnClickListener(this);
        num7.setOnClickListener(this);
        num8.setOnClickListener(this);
        num9.setOnClickListener(this);
        num_more.setOnClickListener(this);
        num_backspace.setOnClickListener(this);
        num0.setOnClickListener(this);

        name_edit.setTextSize(16);
        memo_edit.setTextSize(16);
        tel_edit.setHint("Phone #");
        guest_edit.setHint("   For how many？");
        name_edit.setHint("No High Chair\n無兒童高凳");
        memo_edit.setHint("# of high Chair\n需要高凳數量");

        // A touch makes the phone field the keypad target and hides any soft keyboard. Returning
        // false lets the normal touch handling still place the cursor.
        tel_edit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tel_edit.setInputType(InputType.TYPE_CLASS_TEXT);
                tel_edit.setEnabled(false);
                tel_edit.setEnabled(true);
                keyBoardCancle();
                editid1 = tel_edit.getId();
                hidekeyboard(v);
                return false;
            }
        });
        guest_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                guest_edit.setInputType(InputType.TYPE_CLASS_TEXT);
                guest_edit.setEnabled(false);
                guest_edit.setEnabled(true);

                keyBoardCancle();
                editid1 = guest_edit.getId();
                return false;
            }
        });

        // The "more" key's background changes as soon as a party size is entered and changes back
        // when the field is empty. The cursor is then moved to the end of the text.
        guest_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.toString().length() > 0) {
                    num_more.setBackgroundResource(R.drawable.btnyuanstyle2);
                } else {
                    num_more.setBackgroundResource(R.drawable.btnyuanstyle);
                }
                try {
                    guest_edit.setSelection(guest_edit.getText().toString().length());
                } catch (Exception e) {

                }
            }
        });
        memo_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                memo_edit.setInputType(InputType.TYPE_CLASS_TEXT);
                memo_edit.setEnabled(false);
                memo_edit.setEnabled(true);
                editid1 = memo_edit.getId();
                return false;
            }
        });

        // Formats the phone number as digits are added. A trailing dash is removed. A leading 1 is
        // dropped once three or more digits are present. The rest is grouped as 3-rest or
        // 3-3-rest. For example, "4155" becomes "415-5", and "4155551234" becomes "415-555-1234".
        // Each `setText` calls this watcher again with the new text.
        tel_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                hidekeyboard(tel_edit);
                if (!string.equals(s.toString())) {
                    string = s.toString();

                    // A trailing "-" appears when backspace removes the digit after a dash, as in
                    // "415-5" going to "415-". The dash is dropped at once and the method returns,
                    // because the `setText` call runs the watcher again.
                    if (s.toString().length() > 0
                            && string.substring(string.length() - 1,
                            string.length()).equals("-")) {
                        tel_edit.setText(string.substring(0, string.length() - 1));
                        try {
                            tel_edit.setSelection(tel_edit.getText().toString()
                                    .length());
                        } catch (Exception e) {

                        }
                        return;
                    }
                    content = s.toString().replace("-", "");

                    // Content of length 6, or of length 3 or less without a leading 1, matches no
                    // branch and is left as typed. For example, "415-555" stays as it is until a
                    // seventh digit arrives.
                    if (content.length() >= 3 && content.charAt(0) == '1') {
                        tel_edit.setText(content.substring(1, content.length()));
                    } else if (content.length() > 3 && content.length() < 6) {
                        tel_edit.setText(content.substring(0, 3) + "-"
                                + content.substring(3, content.length()));
                    } else if (content.length() > 6) {
                        tel_edit.setText(content.substring(0, 3) + "-"
                                + content.substring(3, 6) + "-"
                                + content.substring(6, content.length()));
                    }
                }

                // Twelve characters is the full "xxx-xxx-xxxx" form. At that length keypad input
                // moves on to the party-size field.
                if (s.toString().length() == 12) {
                    editid1 = guest_edit.getId();
                    guest_edit.setFocusable(true);
                    guest_edit.requestFocus();
                }
                try {
                    tel_edit.setSelection(tel_edit.getText().toString().length());
                } catch (Exception e) {

                }
            }
        });

        name_edit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on this field submits the form with an empty sound tag. Acting only on
                // ACTION_DOWN keeps one touch from firing several submits.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    takeWNum("");

                }
                return false;
            }
        });

        memo_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                try {
                    memo_edit.setSelection(memo_edit.getText().toString()
                            .length());
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Clears all four fields and points keypad input back at the phone field, ready for the next
     * guest. It runs after a successful add or update.
     */
    private void resumeTakeNumLayout() {
        name_edit.setText("");
        memo_edit.setText("");
        tel_edit.setText("");
        guest_edit.setText("");
        tel_edit.setFocusableInTouchMode(true);
        tel_edit.setFocusable(true);
        tel_edit.requestFocus();
        editid1 = tel_edit.getId();
    }

    public void hidekeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void showKeyBoard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tel_edit.requestFocus();
        keyBoardCancle();

        if (refreshdata == null) {
            refreshdata = new Timer();
            refreshdata.schedule(new TimerTask() {
                @Override
                public void run() {
                    GetWaitingListTask task = new GetWaitingListTask();
                    task.execute(0);
                }
            }, 1000, 3000);
        }
    }

    /**
     * Hides the soft keyboard using the window's decor view. It does nothing if the window has no
     * decor view yet.
     */
    public void keyBoardCancle() {
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Digit keys go through `addWaiting`. Backspace edits the field that `editid1` points at,
        // and "more" submits with the sound tag "NUM", which later clears the print flag.
        switch (v.getId()) {
            case R.id.num1:
                addWaiting("1");
                break;

            case R.id.num2:
                addWaiting("2");
                break;

            case R.id.num3:
                addWaiting("3");
                break;

            case R.id.num4:
                addWaiting("4");
                break;

            case R.id.num5:
                addWaiting("5");
                break;

            case R.id.num6:
                addWaiting("6");
                break;

            case R.id.num7:
                addWaiting("7");
                break;

            case R.id.num8:
                addWaiting("8");
                break;

            case R.id.num9:
                addWaiting("9");
                break;

            case R.id.num_more:
                takeWNum("NUM");
                break;
            case R.id.num_backspace:
                backspace();
                break;

            case R.id.num0:
                addWaiting("0");
                break;
            case R.id.tel_edit:

                tel_edit.setSelection(tel_edit.getText().length());
                keyBoardCancle();

                break;
            case R.id.guest_edit:
                guest_edit.setSelection(guest_edit.getText().length());
                keyBoardCancle();
            case R.id.memo_edit:
                memo_edit.setSelection(memo_edit.getText().length());
                keyBoardCancle();
                break;

            default:
                break;
        }
    }

    /**
     * The parameter shadows the `string` field. It carries the sound tag, "NUM" from the more key
     * or "" from the name field, into the saved entry and the ticket.
     */
    private void takeWNum(String string) {
        String content = ("" + tel_edit.getText()).replace("-", "");
        // At least 10 digits are needed once dashes are removed. A leading 1 has already been
        // dropped by the phone watcher, so "1-415-555-1234" style input ends up as 10 digits.
        if (content.length() < 10) {
            if (isEnglish) {
                ToastUtils.showFailure(getApplicationContext(),
                        "please enter phone # correctly");
            } else

                ToastUtils.showFailure(getApplicationContext(),
                        "请输入10位数电话号码");
            return;
        }

        // An empty or non-numeric party size makes `Integer.valueOf` throw, so the default of 1
        // stays. Only an explicit 0 or a negative number reaches the error below.
        int guestinput = 1;

        try {
            guestinput = Integer.valueOf((guest_edit.getText().toString()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (guestinput <= 0) {
            if (isEnglish) {
                ToastUtils.showFailure(TakeNumberActivity.this,
                        "The number of guests must be greater than 0");
            } else {
                ToastUtils.showFailure(TakeNumberActivity.this, "人数必须大于0");
            }
            return;
        }

        Waiting waiting = null;
        // If several entries share the phone number, the last one in the list is used, because the
        // loop does not stop at the first match.
        for (Waiting wn : allList) {
            if (wn.getPhone().equals(("" + tel_edit.getText()).replace("-", ""))) {
                waiting = wn;
            }
        }

        // An existing entry is updated in place with no guard against repeats. A new entry starts
        // two tasks together: one sends the party size and chair count, the other adds the queue
        // entry and then prints.
        if (waiting != null) {
            waiting.setSound(string);
            updateData("" + guestinput,
                    ("" + tel_edit.getText()).replace("-", ""), memo_edit
                            .getText().toString(), name_edit.getText()
                            .toString(), waiting);
        } else if (!isAdding) {
            isAdding = true;
            SetCustomerFamilyTask task0 = new SetCustomerFamilyTask();
            task0.execute(new String[]{"" + guestinput});

            AddWaitingTask task = new AddWaitingTask();
            task.execute(new String[]{"" + guestinput,
                    ("" + tel_edit.getText()).replace("-", ""),
                    memo_edit.getText().toString(), name_edit.getText().toString(), string});
        }
    }

    /**
     * Capitalises the first letter of the trimmed remark and name, sets the party size, and
     * chooses the queue type from the thresholds. The matching list's size becomes the "ahead"
     * count, and the save and print run in `UpdateDatabaseTask`.
     */
    private void updateData(String number, String phone, String remark,
                            String noteName, Waiting waiting) {
        if (remark.length() >= 1) {
            waiting.setMarktxt(remark.trim().substring(0, 1).toUpperCase() + remark.trim().substring(1, remark.trim().length()));
        } else {
            waiting.setMarktxt(remark);
        }
        if (noteName.length() >= 1) {
            waiting.setCrname(noteName.trim().substring(0, 1).toUpperCase() + noteName.trim().substring(1, noteName.trim().length()));
        } else {
            waiting.setCrname(noteName);
        }
        waiting.setParties(number);

        // The threshold test picks the queue type. With the default thresholds 2/4/6, a party of 5
        // is above 4 and at most 6, so it gets type "C" and `cList.size()` people ahead. A party
        // of 7 gets type "V".
        if (Integer.parseInt(number) <= Integer.parseInt(atext)) {
            waiting.setAhead("" + aList.size());
            waiting.setNumtype("A");
        } else if (Integer.parseInt(number) > Integer.parseInt(atext)
                && Integer.parseInt(number) <= Integer.parseInt(btext)) {
            waiting.setAhead("" + bList.size());
            waiting.setNumtype("B");
        } else if (Integer.parseInt(number) > Integer.parseInt(btext)
                && Integer.parseInt(number) <= Integer.parseInt(ctext)) {
            waiting.setAhead("" + cList.size());
            waiting.setNumtype("C");
        } else if (Integer.parseInt(number) > Integer.parseInt(ctext)) {
            waiting.setAhead("" + vList.size());
            waiting.setNumtype("V");
        }

        UpdateDatabaseTask task = new UpdateDatabaseTask();
        task.execute(waiting);
    }

    /**
     * Prepares the shared USB print driver. It stops the current connection, registers the
     * receiver once, and chooses a device. It connects at once when permission is already granted;
     * otherwise it asks for permission and lets the receiver callback connect.
     */
    public void usbPrintInit() {
        if(DiSettings.guest_snbc_usb_print) return;
        if(!DiSettings.guest_usb_print&&!DiSettings.guest_snbc_usb_print&&!DiSettings.use_star_usb_print) {
            Log.i("test","不做usb打印机初始化");
            return;
        }

        UsbManager usbManager = (UsbManager) this.getApplicationContext()
                .getSystemService(Context.USB_SERVICE);
        // The same service handle is given to the shared driver before `stop()`, so the driver can
        // reach USB when it reconnects later.
        HsUsbPrintDriver.getInstance().setUsbManager(usbManager);

        HsUsbPrintDriver.getInstance().stop();

        if (!mUsbRegistered) {
            registerUsbReceiver();
            mUsbRegistered = true;
        }

        mUsbManager = (UsbManager) this.getApplicationContext()
                .getSystemService(Context.USB_SERVICE);

        // Pick the first device whose name contains "001", otherwise the last one listed.
        UsbDevice usbDevice = null;
        // `HashMap` iteration order is unspecified. Without a name containing "001", the device
        // chosen is whichever entry happens to come last, and with no devices at all nothing is
        // connected.
        HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
        while (deviceIterator.hasNext()) {
            usbDevice = deviceIterator.next();
            String name = usbDevice.getDeviceName();
            if (usbDevice.getDeviceName().contains("001")) {
                break;
            }
        }

        mUsbDevice = usbDevice;
        if (mUsbManager == null)
            mUsbManager = (UsbManager) this.getApplicationContext()
                    .getSystemService(Context.USB_SERVICE);

        if ((mUsbManager != null) && (mUsbDevice != null)) {
            if (mUsbManager.hasPermission(mUsbDevice)) {
                // Permission already granted, connect right away
                connectUsb(mUsbDevice);
            } else {
                // Ask for permission for the USB device
                PendingIntent mPermissionIntent = PendingIntent.getBroadcast(
                        this.getApplicationContext(), 0, new Intent(
                                "com.hang.usb.action.USB_PERMISSION"), 0);
                // The answer arrives as a broadcast with the action registered in
                // `registerUsbReceiver`. Its callback `onPermissionGranted` then calls
                // `connectUsb`.
                mUsbManager.requestPermission(mUsbDevice, mPermissionIntent);
            }
        }
    }

    /**
     * Creates the receiver and filter once and then registers them. Detaching the device stops the
     * driver and forgets it, so the next `usbPrintInit` chooses a device again.
     */
    private void registerUsbReceiver() {
        if (mUsbReceiver == null) {
            mUsbReceiver = new UsbDeviceReceiver(
                    new UsbDeviceReceiver.CallBack() {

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
            usbIntentFilter
                    .addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            usbIntentFilter
                    .addAction("com.hang.usb.action.USB_PERMISSION");
        }

        registerReceiver(mUsbReceiver, usbIntentFilter);
        mUsbRegistered = true;
    }

    private void connectUsb(UsbDevice device) {
        HsUsbPrintDriver.getInstance().connect(device);
    }

    /**
     * Deletes the last character of the target field. When that field is already empty, focus
     * moves to a neighbouring field instead. Phone moves to party size, and party size or memo
     * move back to phone. The name field only moves focus and never deletes.
     */
    public void backspace() {
        switch (editid1) {
            case R.id.guest_edit:
                if (StringUtils.isNotEmpty(""
                        + guest_edit.getText())) {
                    guest_edit.setText(("" + guest_edit.getText())
                            .substring(
                                    0,
                                    ("" + guest_edit.getText()).length() - 1));
                } else if (StringUtils.isNotEmpty(""
                        + tel_edit.getText())) {
                    tel_edit.setFocusableInTouchMode(true);
                    tel_edit.setFocusable(true);
                    tel_edit.requestFocus();
                    editid1 = tel_edit.getId();
                }
                break;
            case R.id.memo_edit:
                if (StringUtils.isNotEmpty(""
                        + memo_edit.getText())) {
                    memo_edit.setText(("" + memo_edit.getText())
                            .substring(
                                    0,
                                    ("" + memo_edit.getText()).length() - 1));
                } else if (StringUtils.isNotEmpty(""
                        + tel_edit.getText())) {
                    tel_edit.setFocusableInTouchMode(true);
                    tel_edit.setFocusable(true);
                    tel_edit.requestFocus();
                    editid1 = tel_edit.getId();
                }
                break;
            case R.id.name_edit:
                if (StringUtils.isNotEmpty(""
                        + guest_edit.getText())) {
                    guest_edit.setFocusableInTouchMode(true);
                    guest_edit.setFocusable(true);
                    guest_edit.requestFocus();
                    editid1 = guest_edit.getId();
                } else if (StringUtils.isNotEmpty(""
                        + tel_edit.getText())) {
                    tel_edit.setFocusableInTouchMode(true);
                    tel_edit.setFocusable(true);
                    tel_edit.requestFocus();
                    editid1 = tel_edit.getId();
                }
                break;
            case R.id.tel_edit:
                if (StringUtils.isNotEmpty(""
                        + tel_edit.getText())) {
                    tel_edit.setText(("" + tel_edit.getText())
                            .substring(
                                    0,
                                    ("" + tel_edit.getText()).length() - 1));
                } else if (StringUtils.isNotEmpty(""
                        + guest_edit.getText())) {
                    guest_edit.setFocusableInTouchMode(true);
                    guest_edit.setFocusable(true);
                    guest_edit.requestFocus();
                    editid1 = guest_edit.getId();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Appends a digit to the field `editid1` points at. Only the phone field is capped, at 12
     * characters, which is its formatted length. Any other target, such as the name field, sends
     * the digit to the phone field while that field is visible and not full.
     */
    public void addWaiting(String num) {
        // Sets the backspace key's background at the first keypad digit.
        num_backspace.setBackgroundResource(R.drawable.btnbackspacestyle);
        switch (editid1) {
            case R.id.tel_edit:
                if (tel_edit.getText().toString().length() < 12) {
                    tel_edit.setText(tel_edit.getText() + num);
                }
                break;
            case R.id.memo_edit:
                memo_edit.setText(memo_edit.getText() + num);
                break;
            case R.id.guest_edit:
                guest_edit.setText(guest_edit.getText() + num);
                break;
            default:
                if ((tel_edit.getVisibility() != View.INVISIBLE)
                        && (tel_edit.getText().toString().length() < 12)) {
                    editid1 = tel_edit.getId();
                    tel_edit.requestFocus();
                    tel_edit.setFocusable(true);
                    tel_edit.setText(tel_edit.getText() + num);
                }
                break;
        }
    }

    // Escapes a value for use inside a single-quoted SQL literal.
    private static String sqlEscape(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Prints one ticket off the UI thread. The parameters are, in order: the print data, the code
     * number, the PW code and the sound tag. Nothing is printed when the PW code is empty.
     */
    private class PrintTask extends AsyncTask<String, Void, Boolean> {

        private String code;
        private String pcode;
        private String sound;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (DiSettings.guest_usb_print) {
                usbPrintInit();
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            code = params[1];
            pcode = params[2];
            sound = params[3];

            Boolean isSuccess = false;

            if (pcode == null || pcode.equals("")) {
                return isSuccess;
            }

            try {
                // USB printing writes the data with BIG5 encoding. Otherwise the data goes to the
                // network receipt printer with the "R" type.
                if (DiSettings.guest_usb_print) {
                    HsUsbPrintDriver hsUsbPrintDriver = HsUsbPrintDriver
                            .getInstance();
                    hsUsbPrintDriver.setCharsetName("BIG5");
                    hsUsbPrintDriver.USB_Write(params[0]);
                } else {
                    SetPrintDataUtils spd = new SetPrintDataUtils(
                            getApplicationContext());
                    spd.SendNetPrintReceiptData(params[0], "R", true);
                }

                String ipadreserveoff = WaitingDao.getIpadreserveoff();
                cn.braretra.util.Log.i("test", "ipadreserveoff:" + ipadreserveoff);
                // The result is true unless the server setting read here equals "1".
                // `onPostExecute` ignores it.
                isSuccess = !ipadreserveoff.equals("1");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return isSuccess;
        }

        @Override
        protected void onPostExecute(Boolean result) {
        }

    }

    /**
     * Adds a new entry off the UI thread. The parameters are, in order: party size, phone digits,
     * memo, name and sound tag. The task returns the list from the DAO, or null when the TCP call
     * fails, and then prints the ticket and uploads history.
     */
    private class AddWaitingTask extends AsyncTask<String, Void, List<Waiting>> {
        String sound = "";
        int num = 0;

        @Override
        protected List<Waiting> doInBackground(String... params) {
            List<Waiting> list = new ArrayList<Waiting>();
            try {
                String memo = params[2].trim();
                String noteName = params[3].trim();

                // A missing fifth parameter makes indexing throw; the exception is caught, so
                // `sound` stays "".
                try {
                    sound = params[4].trim();
                } catch (Exception ex) {

                }

                if (memo.length() >= 1) {
                    memo = memo.trim().substring(0, 1).toUpperCase()
                            + memo.trim().substring(1, memo.trim().length());
                }
                if (noteName.length() >= 1) {
                    noteName = noteName.trim().substring(0, 1).toUpperCase()
                            + noteName.trim()
                            .substring(1, noteName.trim().length());
                }

                list = WaitingDao.AddWaiting(params[0], params[1], memo,
                        noteName, sound);
            } catch (TcpException e) {
                e.printStackTrace();
                return null;
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<Waiting> result) {
            isAdding = false;
            if (result != null) {
                resumeTakeNumLayout();

                // The new entry is taken to be the last element of the returned list. That makes
                // `size() - 1` the number of parties ahead of it; for example, a list of 4 prints
                // "3".
                Waiting curw = result.get(result.size() - 1);
                // Build the ticket print data
                num = result.size() - 1;

                // The language-based value survives only when `sound` is null. "NUM" always sets
                // 0, and any other value, including "", sets 1.
                int printFlag = !isEnglish ? 1 : 0;

                if ((sound != null && sound.equals("NUM"))) {
                    printFlag = 0;
                } else if (sound != null) {
                    printFlag = 1;
                }

                PrintTask printTask = new PrintTask();
                printTask
                        .execute(new SetWaitingPrint()
                                        .SendCardSignatureCustomerCopy2(curw.getId(),
                                                curw.getParties(), DiSettings
                                                        .getInfo("company"), DiSettings
                                                        .getInfo("address"), DiSettings
                                                        .getInfo("phone"), "" + num, curw
                                                        .getNumtype(), curw.getCodenumber(),
                                                printFlag, curw.getPwcode()), curw
                                .getCodenumber(), curw.getPwcode(), sound);

                // The upload runs after the print task is started and does not wait for the
                // printing to finish.
                uploadWaitingHistoryTask task = new uploadWaitingHistoryTask();
                task.execute(curw);
            }
        }
    }

    /**
     * Saves an edited existing entry. On success it clears the form and prints a ticket using the
     * "ahead" count and type that `updateData` computed. On a TCP failure it does nothing more.
     */
    private class UpdateDatabaseTask extends AsyncTask<Waiting, Void, Boolean> {

        private Waiting w;

        protected Boolean doInBackground(Waiting... params) {
            w = params[0];

            try {
                WaitingDao.UpdateWaiting2(w);
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            if (result) {
                resumeTakeNumLayout();
                // Here the default is 1 for any non-null sound except "NUM". The language decides
                // only when the sound is null, so this rule differs from the one `AddWaitingTask`
                // uses.
                int printFlag = 1;

                if (w.getSound() != null && w.getSound().equals("NUM")) {
                    printFlag = 0;
                } else if (w.getSound() == null) {
                    printFlag = isEnglish ? 0 : 1;
                }

                PrintTask printTask = new PrintTask();
                printTask
                        .execute(new SetWaitingPrint()
                                        .SendCardSignatureCustomerCopy2(w.getId(),
                                                w.getParties(), DiSettings
                                                        .getInfo("company"), DiSettings
                                                        .getInfo("address"), DiSettings
                                                        .getInfo("phone"), "" + w.getAhead(),
                                                w.getNumtype(), w.getCodenumber(),
                                                printFlag, w.getPwcode()), w
                                .getCodenumber(), w.getPwcode(), w.getSound());
            }
        }

    }

    /**
     * Sends the party size, the chair count from the memo field and the phone digits as a
     * stored-procedure call over HTTP. The response is only logged.
     */
    class SetCustomerFamilyTask extends AsyncTask<String, Void, Boolean> {
        protected Boolean doInBackground(String... params) {
            String phone = ("" + tel_edit.getText().toString()).replace("-", "");
            String parties = params[0];
            int chairs = 0;
            try {
                // The memo field holds a chair count. Text that is not a number, or an empty
                // field, is sent as 0.
                chairs = Integer.parseInt(memo_edit.getText().toString());
            } catch (Exception ex) {
                chairs = 0;
            }
            String restid = DiSettings.getInfo("RestID");
            // The chair count is an `int`, so it is the only value not passed through `sqlEscape`.
            String sql = "CALL s_setcustomerfamily('" + sqlEscape(parties) + "','"
                    + chairs + "' ,'" + sqlEscape(restid) + "','" + sqlEscape(phone) + "')";

            cn.braretra.util.Log.i("test", "SetCustomerFamilyTask:" + sql);

            HttpUtils.submitPostData("http://waitlist.example:8899/HelloServer/TestFun",
                    HttpUtils.excBySqlString(sql), new HttpUtils.HttpCallbackListener() {

                        @Override
                        public void onFinish(String response) {
                            cn.braretra.util.Log.i("test", "SetCustomerFamilyTask:" + response);
                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });



            return null;
        }

    }

    /**
     * One poll of the full queue. The background step fetches the list, and `onPostExecute`
     * rebuilds the shared lists on the UI thread. A TCP failure leaves `temp_list` empty, which
     * clears every list.
     */
    class GetWaitingListTask extends AsyncTask<Integer, Void, Boolean> {
        List<Waiting> temp_list;

        @Override
        protected Boolean doInBackground(Integer... test) {
            temp_list = new ArrayList<Waiting>();
            try {
                temp_list = WaitingDao.getWaitingInfo("", "");
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            aList.clear();
            bList.clear();
            cList.clear();
            vList.clear();

            allList.clear();
            allList.addAll(temp_list);


            // Entries whose type is not A, B, C or V stay only in `allList`. They are never
            // counted in any "ahead" figure.
            for (Waiting w : temp_list) {
                if (w.getNumtype().equals("A")) {
                    aList.add(w);
                } else if (w.getNumtype().equals("B")) {
                    bList.add(w);
                } else if (w.getNumtype().equals("C")) {
                    cList.add(w);
                } else if (w.getNumtype().equals("V")) {
                    vList.add(w);
                }
            }

            // With both settings on, the largest numeric autoid in the queue is stored as
            // `waitIdMsg` in memory and in preferences whenever it changes. Autoids that do not
            // parse are skipped, and an empty queue leaves the stored value unchanged.
            if(DiSettings.prepare_order && DiSettings.play_msg){
                if(allList.size()>0){
                    String ids = DiSettings.waitIdMsg;
                    int maxid = 0;
                    for (Waiting w : temp_list) {
                        String t_id = w.getAutoid();
                        try{
                            int t = Integer.parseInt(t_id);
                            if(t>maxid) maxid=t;
                        }
                        catch (Exception e){

                        }

                    }
                    String currMsg = maxid+"";

                    if(ids.equals("") || !ids.equals(currMsg)) {
                        DiSettings.waitIdMsg = currMsg;
                        DiSettings.putString("waitIdMsg",currMsg);
                    }
                }
            }

        }

    }

    /**
     * Records the newly added entry as a history row over HTTP. Null fields are sent as empty
     * strings, and the begin time comes from the server's `now()`. The response is only logged.
     */
    class uploadWaitingHistoryTask extends AsyncTask<Waiting, Void, Boolean> {
        protected Boolean doInBackground(Waiting... params) {

            Waiting w = params[0];
            String RestId = DiSettings.getInfo("RestID");
            String restaurant = Information.getInstance().getCompany();
            String phone = StringUtils.ifNull(w.getPhone(), "");
            String autoid = StringUtils.ifNull(w.getAutoid(), "");
            String id = StringUtils.ifNull(w.getId(), "");
            String sortid = StringUtils.ifNull(w.getSortid(), "");
            String parties = StringUtils.ifNull(w.getParties(), "");
            String PWCODE = StringUtils.ifNull(w.getPwcode(), "");
            String children = StringUtils.ifNull(w.getChildren(), "");
            String numtype = StringUtils.ifNull(w.getNumtype(), "");
            String marktxt = StringUtils.ifNull(w.getMarktxt(), "");
            String codeNumber = StringUtils.ifNull(w.getCodenumber(), "");
            // A fixed literal, so it is the only value in the statement not passed through
            // `sqlEscape`.
            String systemType = "Android";
            String CreateTime = StringUtils.ifNull(w.getCreatetime(), "");

            String sql = "insert into a_dinfo_waitinghistory set RestId='" + sqlEscape(RestId)
                    + "',restaurant='" + sqlEscape(restaurant) + "',phone='" + sqlEscape(phone) + "',waitAutoid='"
                    + sqlEscape(autoid) + "',beginTime=now(),id='" + sqlEscape(id) + "',sortid='" + sqlEscape(sortid) + "',parties='"
                    + sqlEscape(parties) + "',PWCODE='" + sqlEscape(PWCODE) + "',children='" + sqlEscape(children) + "',numtype='" + sqlEscape(numtype) + "',marktxt='"
                    + sqlEscape(marktxt) + "',CodeNumber='" + sqlEscape(codeNumber) + "',systemType='" + systemType + "',CreateTime='" + sqlEscape(CreateTime) + "'";
            cn.braretra.util.Log.i("test", "WaitingHistory:" + sql);

            HttpUtils.submitPostData("http://waitlist.example:8899/HelloServer/TestFun",
                    HttpUtils.excBySqlString(sql), new HttpUtils.HttpCallbackListener() {

                        @Override
                        public void onFinish(String response) {
                            cn.braretra.util.Log.i("test", "response:" + response);
                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });

            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

        }
    }

}
