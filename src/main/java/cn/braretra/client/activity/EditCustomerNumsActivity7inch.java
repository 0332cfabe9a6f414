/*
 * A variant of the guest-count screen with separate man, woman and child fields. The sum and a
 * "男:n;女:n;孩:n" breakdown are returned with result code 10, along with needUpdate and guestNum.
 * Both buttons save and close. The default count here is 3. A one-second runnable counts idle
 * ticks, any user interaction resets them, and edit() is called once CLOSETIME ticks pass.
 */
package cn.braretra.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Order;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;

/**
 * 输入用餐人数（男/女/孩）界面
 */
public class EditCustomerNumsActivity7inch extends BaseFragmentActivity
        implements View.OnClickListener {
    /* 更新UI的Handler */
    private Handler mHandler;
    /* 自动关闭倒计时的Runnable */
    private Runnable mRunnable;
    /* 计时时间 */
    private int mTime = 0;
    /* 确定按钮 */
    private Button sureButton;
    /* 返回按钮 */
    private Button backButton;

    private TextView mTextView;
    /* 关闭倒计时 */
    private static final int CLOSETIME = 10;
    private EditText manEditText;
    private EditText girlEditText;
    private EditText childEditText;
    private String mOldGuestType;
    private int mOldGuestNums;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit_customer_nums_activity7inch);
        Intent intent= this.getIntent();
        String guestNum = ""+intent.getIntExtra("guestNum", 3);
        String currOrderId= intent.getStringExtra("currOrderId");
        String tabnum= intent.getStringExtra("tabno");
        DoBusinessOpenHelper dbOpenHelper = new DoBusinessOpenHelper(getApplicationContext());
        if(! StringUtils.isEmpty(currOrderId)){
            Order o= dbOpenHelper.selectGuestnum(currOrderId);
            dbOpenHelper.close();
            this.mOldGuestNums= StringUtils.txtToInt(
                    StringUtils.ifNull(""+o.getGuestNum(), ""+3));
        }else{
            this.mOldGuestNums= StringUtils.txtToInt(
                    StringUtils.ifNull(guestNum, ""+3));
        }
        // The default gives each category 1. The expected format is "label:count" segments
        // separated by ";".
        this.mOldGuestType= StringUtils.ifNull(intent.getStringExtra("guestType"), "男:1;女:1;孩:1");
        initView();
        // The header shows the starting total and is not refreshed while the fields are edited.
        mTextView.setText( "座："+tabnum+"    "+this.mOldGuestNums+"人");
        String [] arrs= this.mOldGuestType.split(";");
        // Needs at least three segments, and each of the first three must contain a colon; the
        // text after the colon fills the matching field.
        if(arrs.length >=3){
            this.manEditText.setText(arrs[0].split(":")[1]);
            this.girlEditText.setText(arrs[1].split(":")[1]);
            this.childEditText.setText(arrs[2].split(":")[1]);
        }
        // 更新UI的Handler
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // mTime is 0 to 9 on the first ten runs, each of which reposts. On the eleventh
                // run it is 10, so edit() runs about eleven idle seconds after the screen opens.
                if (mTime < CLOSETIME) {
                    mHandler.postDelayed(mRunnable, 1000);
                    mTime++;
                } else {
                    edit();// 保存，返回
                    // edit() has already removed the callback, so no further ticks follow.
                    mTime = 0;

                }
            }
        };
        mHandler.postDelayed(mRunnable, 1000);

    }

    @Override
    protected void onDestroy() {
        // Removes any pending tick so edit() is not called on a destroyed activity.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    public void initView() {
        mTextView = (TextView) findViewById(R.id.tableinfo);
        sureButton = (Button) findViewById(R.id.sure_btn);
        backButton = (Button) findViewById(R.id.back_btn);
        manEditText = (EditText) findViewById(R.id.man_et);
        girlEditText = (EditText) findViewById(R.id.gril_et);
        childEditText = (EditText) findViewById(R.id.child_et);
        sureButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Called for key, touch and trackball events sent to the activity, so any interaction
        // restarts the idle count.
        mTime = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // onTouchEvent only receives touches that no view handled. A press outside the window is
        // consumed here and does not reset the timer.
        if (MotionEvent.ACTION_DOWN == event.getAction()) {

            if (isOutOfBounds(this, event)) {

                // consume touches outside the window
                return true;
            }
        }

        mTime = 0;
        return super.onTouchEvent(event);
    }

    /**
     * The check allows a margin of the system's window touch slop around the decor view.
     */
    private boolean isOutOfBounds(Activity context, MotionEvent event) {

        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = context.getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 点击返回按钮
            case R.id.back_btn:
                // The back button saves exactly like the confirm button.
                edit();
                break;
            // 点击确定按钮
            case R.id.sure_btn:
                edit();
                break;
        }
    }

    private void edit() {
        mHandler.removeCallbacks(mRunnable);
        int inputNum = getInputNum();
        Intent returnIntent = new Intent();
        boolean needUpdate = false;
        // Example: old 5 and fields summing to 5 give false; a sum of 3 always gives true.
        if ((inputNum == 3) || (inputNum != mOldGuestNums)) {
            // 第一次编辑 需要更新
            needUpdate = true;
        }
        returnIntent.putExtra("needUpdate", needUpdate);
        returnIntent.putExtra("guestNum", inputNum);
        // getInputNum has just rebuilt mOldGuestType, so this sends the current breakdown.
        returnIntent.putExtra("guestType", mOldGuestType);
        this.setResult(10, returnIntent);
        super.onBackPressed();
    }

    /**
     * 从输入EditText中得到输入的人数
     *
     * @return 人数
     */
    private int getInputNum() {
        // 3 is returned only when a field fails to parse. Empty fields count as 0, so all fields
        // empty gives 0.
        int num = 3;
        try {
            String man = manEditText.getText().toString();
            String girl = girlEditText.getText().toString();
            String child = childEditText.getText().toString();
            int mans = 0;
            int girls = 0;
            int childs = 0;
            if (!TextUtils.isEmpty(man)) {
                mans = Integer.valueOf(man);
            }
            if (!TextUtils.isEmpty(girl)) {
                girls = Integer.valueOf(girl);
            }
            if (!TextUtils.isEmpty(child)) {
                childs = Integer.valueOf(child);
            }
            num = mans + girls + childs;
            // Example: fields "2", "1" and "" give 3 and "男:2;女:1;孩:0". On a parse failure the
            // previous breakdown is kept.
            this.mOldGuestType= "男:" +
                    "" + mans + ";" +
                    "女:" +
                    "" + girls + ";" +
                    "孩:" +
                    "" + childs;
        } catch (NumberFormatException e) {
            // ignore
        }
        return num;
    }

}
