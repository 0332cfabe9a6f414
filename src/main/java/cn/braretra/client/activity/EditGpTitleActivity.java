/*
 * Lets the user type one text message and store it through GpTitleOpenHelper, either as a new
 * record or as a change to an existing one. onCreate reads the intent extras menuguid, id, type
 * and page into fields. It wires a back button that closes the screen and a save icon that saves,
 * and it opens the soft keyboard after 100 ms. On save, saveData uses type to choose between
 * insert and update, then the activity returns result code 2333 to its caller.
 */
package cn.braretra.client.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.braretra.client.db.GpTitleOpenHelper;
import cn.braretra.client.model.GpTitle;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import android.graphics.Color;

public class EditGpTitleActivity extends BaseFragmentActivity {
    ImageView iv_save;
    EditText et_msg;
    String menuguid;
    GpTitleOpenHelper gDb;
    /**
     * 0, which is also the value when the extra is absent, makes saveData insert a new record; any
     * other value updates the record keyed by id.
     */
    int type  = 0;
    int id = 0;
    int page = 0;
    /**
     * Built while the activity is constructed, so it is bound to the main thread's looper and its
     * posted runnables can touch views.
     */
    Handler mHandler = new Handler();
    private LinearLayout ll_ml;
    private Button back;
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

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edit_gptitle_dialog);
        if (getIntent().hasExtra("menuguid")) {
            menuguid = getIntent().getStringExtra("menuguid");
        }
        if (getIntent().hasExtra("id")) {
            id = getIntent().getIntExtra("id",0);
        }
        if (getIntent().hasExtra("type")) {
            type = getIntent().getIntExtra("type",0);
        }
        if (getIntent().hasExtra("page")) {
            page = getIntent().getIntExtra("page",0);
        }
        gDb = new GpTitleOpenHelper(getApplicationContext());
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        ll_ml = (LinearLayout)findViewById(R.id.ll_ml);
        back  = (Button) findViewById(R.id.back);

        iv_save = (ImageView)findViewById(R.id.iv_save);
        et_msg = (EditText)findViewById(R.id.et_msg);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_ml.setBackgroundColor(Color.TRANSPARENT);
                hidekeyboard(v);
                finish();
            }
        });
        iv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = et_msg.getText().toString();
                hidekeyboard(v);
                saveData(msg);
                // Only the save path sets a result code; the back button finishes without one, so
                // the caller then sees the default cancelled result.
                setResult(2333);
                finish();
            }
        });
        // The 100 ms delay lets the window attach and focus before showSoftInput is called; a
        // request made directly in onCreate can be ignored.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyBoard(et_msg);
            }
        },100);

    }

    protected void saveData(String msg) {
        if (type == 0) {
            // menuguid stays null if its extra was missing, and page then defaults to 0.
            GpTitle gpTitle = new GpTitle();
            gpTitle.setMenuguid(menuguid);
            gpTitle.setPage(page);
            gpTitle.setMsg(msg);
            gDb.insertData(gpTitle);
        } else {
            // UpdateById takes its key as a string, so id 7 is passed as "7"; an empty message is
            // stored as-is, as on the insert path.
            gDb.UpdateById(id + "",msg);
        }
    }

    public void hidekeyboard(View v) {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    /**
     * 弹出软键盘
     * @param editText
     */
    private void showKeyBoard(View editText){
        InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which is why both
        // buttons call hidekeyboard before finish.
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
