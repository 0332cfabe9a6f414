/*
 * Edits one print-note setting, which is stored as the string "ip|baudrate|beep|en|cn". The
 * launching intent's flag picks which one: 1 edits the cash note, any other value edits the help
 * note and also shows the POS id row. init splits the stored string into the fields and opens
 * keyBoardDialogUtils on each field touch. onClick on done joins the fields again and writes the
 * result back to DiSettings.
 */
package cn.braretra.client.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.keyboard.KeyBoardDialogUtils;

public class PrintNoteActivity extends BaseFragmentActivity implements View.OnClickListener {

    private Button exit, done;
    private EditText et_ip, et_posid, et_baudrate, et_beep, et_en, et_cn;
    private LinearLayout ll_pos;
    private KeyBoardDialogUtils keyBoardDialogUtils;
    /**
     * 1 selects the cash note and any other value the help note; init and onClick both branch on
     * it.
     */
    private int flag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFinishOnTouchOutside(false);
        keyBoardDialogUtils = new KeyBoardDialogUtils(PrintNoteActivity.this);
        flag = this.getIntent().getIntExtra("flag", 1);
        setContentView(R.layout.print_note_activity);
        init();
    }

    @Override
    public void setScreenConfig() {
        if (DiSettings.guest_self_help_vertical) {
            setRequestedOrientation(DiSettings.request_orientation);
        } else if (DiSettings.reverse_landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void init() {
        exit = findViewById(R.id.exit);
        done = findViewById(R.id.done);
        exit.setOnClickListener(this);
        done.setOnClickListener(this);
        et_ip = findViewById(R.id.et_ip);
        et_posid = findViewById(R.id.et_posid);
        et_baudrate = findViewById(R.id.et_baudrate);
        et_beep = findViewById(R.id.et_beep);
        et_en = findViewById(R.id.et_en);
        et_cn = findViewById(R.id.et_cn);
        ll_pos = findViewById(R.id.ll_pos);
        String s = "";
        if (flag == 1) {
            s = DiSettings.cash_print_note;
        } else {
            ll_pos.setVisibility(View.VISIBLE);
            s = DiSettings.help_print_note;
        }
        // An empty setting falls back to a default whose ip field is empty, so the form opens with
        // the ip blank and the other four fields filled.
        if (s.equals("")) {
            s = "|9100|bbbbb|Please go to cashier counter|請前往收銀臺";
        }
        // keep trailing empty fields so all five parts are present
        String[] split = s.split("\\|", -1);
        // Field order in the stored string is ip, baudrate, beep, en, cn; onClick writes them back
        // in the same order.
        String ip = split[0];
        String baudrate = split[1];
        String beep = split[2];
        String en = split[3];
        String cn = split[4];
        et_ip.setText(ip);
        et_baudrate.setText(baudrate);
        et_beep.setText(beep);
        et_en.setText(en);
        et_cn.setText(cn);

        et_posid.setText(DiSettings.help_posid);

        // Each field passes itself to keyBoardDialogUtils.show on touch-down. Returning false lets
        // the EditText still handle the touch, so it gets focus and its cursor as usual.
        et_ip.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    keyBoardDialogUtils.show(et_ip);
                }
                return false;
            }
        });
        et_baudrate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keyBoardDialogUtils.show(et_baudrate);
                }
                return false;
            }
        });
        et_beep.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keyBoardDialogUtils.show(et_beep);
                }
                return false;
            }
        });
        et_posid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keyBoardDialogUtils.show(et_posid);
                }
                return false;
            }
        });

        et_en.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keyBoardDialogUtils.show(et_en);
                }
                return false;
            }
        });
        et_cn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keyBoardDialogUtils.show(et_cn);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit:
                finish();
                break;
            case R.id.done:
                String ip = et_ip.getText().toString().trim();
                String baudrate = et_baudrate.getText().toString().trim();
                String en = et_en.getText().toString().trim();
                String cn = et_cn.getText().toString().trim();
                String beep = et_beep.getText().toString().trim();
                String posid = et_posid.getText().toString().trim();
                // The POS id is saved before the checks below, so it is kept even when the note
                // itself is not saved.
                if (flag != 1) {
                    DiSettings.putString("help_posid", posid);
                    DiSettings.help_posid = posid;
                }
                // The note needs an ip, a baudrate and text in at least one of en or cn. If the ip
                // is empty, the note is cleared, RESULT_OK is set and the activity closes. If only
                // baudrate or both texts are missing, nothing is saved and the form stays open.
                if (ip.length() <= 0 || baudrate.length() <= 0 || en.length() + cn.length() <= 0) {
                    if (ip.length() == 0) {
                        if (flag == 1) {
                            // Writes the key with DiSettings.putString and also sets the static
                            // field, so code that reads DiSettings.cash_print_note sees the change
                            // at once.
                            DiSettings.putString("cash_print_note", "");
                            DiSettings.cash_print_note = "";
                        } else {
                            DiSettings.putString("help_print_note", "");
                            DiSettings.help_print_note = "";
                        }
                        setResult(RESULT_OK);
                        finish();
                    }
                    return;
                }
                String pas = ip + "|" + baudrate + "|" + beep + "|" + en + "|" + cn;
                if (flag == 1) {
                    DiSettings.putString("cash_print_note", pas);
                    DiSettings.cash_print_note = pas;
                } else {
                    DiSettings.putString("help_print_note", pas);
                    DiSettings.help_print_note = pas;
                }
                this.finish();
                break;
        }
    }
}
