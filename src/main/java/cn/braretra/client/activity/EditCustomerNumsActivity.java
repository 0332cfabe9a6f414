/*
 * Lets staff set a table's guest count on a keypad and returns it with result code 10 and the
 * extras needUpdate and guestNum. The starting value comes from the stored order when currOrderId
 * is given, and otherwise from the guestNum extra. The +/- keys set a one-shot mode that makes the
 * next digit add or subtract; otherwise digits replace the value or append to it. Quick buttons
 * 1–10 set the count and submit at once. A one-second runnable counts idle seconds, any touch
 * resets the count, and edit() submits after five.
 */
package cn.braretra.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Order;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;

/**
 * 输入用餐人数界面
 */
public class EditCustomerNumsActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    private static final String TAG = "Station";
    private LinearLayout tableRow1;
    private TextView mInputGuestNum;// 人数TextView
    private TextView customer_tabno;// 台号TextView

    private Button addNums;// 加号Button
    private Button subNums;// 减号Button

    /**
     * Starts as the stored count, but digit entry overwrites it with the displayed value from
     * before the key press. edit() therefore compares against the value before the last digit, not
     * strictly the original.
     */
    private int mOldGuestNums;// 原来的人数
    /**
     * Holds "", "add" or "sub". updateView resets it after every digit, so a +/- mode applies to a
     * single digit.
     */
    private String calculation = "";// 保存加减
    /**
     * Set in onCreate so that the first digit typed replaces the starting value instead of being
     * appended to it.
     */
    private boolean tmpReplace = false;// 当用户按键输入第一个字符时替换原来的人数
    /**
     * Number of one-second ticks since the last touch.
     */
    private int mCustomerActionShow_Time = 0;
    private Handler mhandler = new Handler();
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // 打开
            off();
        }

        // Each tick adds one to the count. Below 5 it reposts itself; at 5 it calls edit(), which
        // removes the runnable. With no touches, the screen submits about five seconds after it
        // opens.
        void off() {

            mCustomerActionShow_Time++;
            Log.d(TAG, "close mCustomerActivity倒数3秒关闭:"
                    + mCustomerActionShow_Time);
            if (mCustomerActionShow_Time >= 5) {
                edit();
            }
            if (mCustomerActionShow_Time < 5) {
                mhandler.postDelayed(runnable, 1 * 1000);
            }

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
        Intent intent = getIntent();
        // A missing extra becomes "1", the same fallback as below.
        String guestNum = "" + intent.getIntExtra("guestNum", 1);
        String currOrderId = intent.getStringExtra("currOrderId");
        String tabno = intent.getStringExtra("tabno");
        DoBusinessOpenHelper dbOpenHelper = new DoBusinessOpenHelper(
                getApplicationContext());
        // An order id takes precedence: the count stored in the database is used instead of the
        // extra.
        if (!StringUtils.isEmpty(currOrderId)) {
            Order o = dbOpenHelper.selectGuestnum(currOrderId);
            dbOpenHelper.close();
            mOldGuestNums = StringUtils.txtToInt(StringUtils.ifNull(""
                    + o.getGuestNum(), "1"));
        } else {
            mOldGuestNums = StringUtils.txtToInt(StringUtils.ifNull(guestNum, "1"));
        }
        setContentView(R.layout.edit_customer_nums);

        mInputGuestNum = (TextView) findViewById(R.id.input_customer_nums);
        addNums = (Button) findViewById(R.id.customer_action_add);
        subNums = (Button) findViewById(R.id.customer_action_sub);
        tableRow1 = (LinearLayout) findViewById(R.id.tableRow1);
        customer_tabno = (TextView) findViewById(R.id.input_customer_tabno);
        // 给各个Button添加监听器
        findViewById(R.id.btn_num_add).setOnClickListener(this);
        findViewById(R.id.btn_num_sub).setOnClickListener(this);
        findViewById(R.id.customer_action_ok).setOnClickListener(this);
        findViewById(R.id.btn_num_clear).setOnClickListener(this);
        findViewById(R.id.customer_action_add).setOnClickListener(this);
        findViewById(R.id.customer_action_sub).setOnClickListener(this);
        findViewById(R.id.customer_action_1).setOnClickListener(this);
        findViewById(R.id.customer_action_2).setOnClickListener(this);
        findViewById(R.id.customer_action_3).setOnClickListener(this);
        findViewById(R.id.customer_action_4).setOnClickListener(this);
        findViewById(R.id.customer_action_5).setOnClickListener(this);
        findViewById(R.id.customer_action_6).setOnClickListener(this);
        findViewById(R.id.customer_action_7).setOnClickListener(this);
        findViewById(R.id.customer_action_8).setOnClickListener(this);
        findViewById(R.id.customer_action_9).setOnClickListener(this);
        findViewById(R.id.customer_action_0).setOnClickListener(this);
        findViewById(R.id.btn_customer_action_1).setOnClickListener(this);
        findViewById(R.id.btn_customer_action_2).setOnClickListener(this);
        findViewById(R.id.btn_customer_action_3).setOnClickListener(this);
        findViewById(R.id.btn_customer_action_4).setOnClickListener(this);
        findViewById(R.id.btn_customer_action_5).setOnClickListener(this);
        findViewById(R.id.btn_customer_action_6).setOnClickListener(this);
        findViewById(R.id.btn_customer_action_8).setOnClickListener(this);
        findViewById(R.id.btn_customer_action_7).setOnClickListener(this);
        findViewById(R.id.btn_customer_action_9).setOnClickListener(this);
        findViewById(R.id.btn_customer_action_10).setOnClickListener(this);

        // EditText的一些初始化工作
        mInputGuestNum.setText("" + mOldGuestNums);
        customer_tabno.setText(" " + StringUtils.ifNull(tabno, ""));
        // Arms the replace-first-digit behaviour now that the field shows the starting value.
        tmpReplace = true;
        // Starts the idle countdown.
        mhandler.postDelayed(runnable, 1 * 1000);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // dispatchTouchEvent sees every touch before the child views handle it, so button presses
        // also restart the idle count.
        mCustomerActionShow_Time = 0;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_num_add:// 预定
                add(); // 自增1方法
                break;
            case R.id.btn_num_sub:// 预定
                sub(); // 自减1方法
                break;
            case R.id.btn_num_clear:// 清空按钮
                clear();
                break;
            case R.id.customer_action_add:// add按键事件
                addNums();
                break;
            case R.id.customer_action_sub:// sub按键事件
                subNums();
                break;
            case R.id.customer_action_ok:// OK按键事件
                edit();
                break;
            case R.id.customer_action_0:// 0按键事件
                editCustomer(0);
                break;
            case R.id.customer_action_1:// 1按键事件
                editCustomer(1);
                break;
            case R.id.customer_action_2:// 2按键事件
                editCustomer(2);
                break;
            case R.id.customer_action_3:// 3按键事件
                editCustomer(3);
                break;
            case R.id.customer_action_4:// 4按键事件
                editCustomer(4);
                break;
            case R.id.customer_action_5:// 5按键事件
                editCustomer(5);
                break;
            case R.id.customer_action_6:// 6按键事件
                editCustomer(6);
                break;
            case R.id.customer_action_7:// 7按键事件
                editCustomer(7);
                break;
            case R.id.customer_action_8:// 8按键事件
                editCustomer(8);
                break;
            case R.id.customer_action_9:// 9按键事件
                editCustomer(9);
                break;
            case R.id.btn_customer_action_1:// 1按键事件
                editCustomerNum(1);
                break;
            case R.id.btn_customer_action_2:// 2按键事件
                editCustomerNum(2);
                break;
            case R.id.btn_customer_action_3:// 3按键事件
                editCustomerNum(3);
                break;
            case R.id.btn_customer_action_4:// 4按键事件
                editCustomerNum(4);
                break;
            case R.id.btn_customer_action_5:// 5按键事件
                editCustomerNum(5);
                break;
            case R.id.btn_customer_action_6:// 6按键事件
                editCustomerNum(6);
                break;
            case R.id.btn_customer_action_7:// 7按键事件
                editCustomerNum(7);
                break;
            case R.id.btn_customer_action_8:// 8按键事件
                editCustomerNum(8);
                break;
            case R.id.btn_customer_action_9:// 9按键事件
                editCustomerNum(9);
                break;
            case R.id.btn_customer_action_10:// 10按键事件
                editCustomerNum(10);
                break;

            default:
                break;
        }
    }

    /**
     * 恢复按键原样
     */
    private void updateView() {
        addNums.getBackground().setAlpha(255);
        subNums.getBackground().setAlpha(255);
        tableRow1.postInvalidate();
        calculation = "";
    }

    /**
     * 清空
     */
    private void clear() {
        // An empty field later makes getInputNum fall back to 1.
        mInputGuestNum.setText("");
        updateView();
    }

    /**
     * 输入数字
     *
     * @param num
     */
    private void editCustomer(int num) {
        // Examples: with display 4 in add mode, pressing 3 gives 7. In sub mode, 4 minus 6 is not
        // above 0, so the result is "1". With no mode, display 2 and key 5 give "25", while
        // display 0 and key 5 give "5" because the zero is dropped.
        if (calculation.equals("add")) {
            // 加号自增
            mOldGuestNums = StringUtils.txtToInt("" + mInputGuestNum.getText());
            mInputGuestNum.setText("" + (mOldGuestNums + num));
        } else if (calculation.equals("sub")) {
            // 减号相减
            mOldGuestNums = StringUtils.txtToInt("" + mInputGuestNum.getText());
            mInputGuestNum.setText("" + StringUtils.iif((mOldGuestNums - num) > 0,
                    "" + (mOldGuestNums - num), "1"));
        } else if (calculation.equals("")) {
            if (tmpReplace) {
                // 算是对第一位的处理吧～呵呵
                mInputGuestNum.setText("" + num);
                tmpReplace = false;
            } else {
                mOldGuestNums = StringUtils.txtToInt("" + mInputGuestNum.getText());
                // 第N位的处理
                mInputGuestNum.setText(""
                        + StringUtils.iif(mOldGuestNums == 0, "", "" + mOldGuestNums)
                        + num);
            }
        }
        // Clears the mode, so the next digit appends again.
        updateView();
    }

    /**
     * 输入数字
     *
     * @param num
     */
    private void editCustomerNum(int num) {
        // Quick buttons overwrite the value and submit immediately, skipping the countdown.
        mInputGuestNum.setText("" + num);
        updateView();
        edit();
    }

    /**
     * 加1
     */
    private void add() {
        // If the text cannot be parsed, getInputNum gives 1, so this sets 2.
        int num = getInputNum();
        mInputGuestNum.setText(String.valueOf(num + 1));
        updateView();
    }

    /**
     * 减1
     */
    private void sub() {
        int num = getInputNum();
        // Stops at 1. It returns before updateView, so a pending +/- mode stays active.
        if (num < 2) {
            return;
        }
        mInputGuestNum.setText(String.valueOf(num - 1));
        updateView();
    }

    /**
     * 启动加号
     */
    private void addNums() {
        calculation = "add";
        // The active mode key is dimmed to alpha 100 and the other is restored to 255.
        addNums.getBackground().setAlpha(100);
        subNums.getBackground().setAlpha(255);
        tableRow1.postInvalidate();
    }

    /**
     * 启动减号
     */
    private void subNums() {
        calculation = "sub";
        subNums.getBackground().setAlpha(100);
        addNums.getBackground().setAlpha(255);
        tableRow1.postInvalidate();
    }

    /**
     * 从输入TextView中得到输入的人数
     *
     * @return 人数
     */
    private int getInputNum() {
        // The fallback of 1 covers empty text, non-numeric text and values beyond the int range,
        // since Integer.valueOf throws on all of these.
        int num = 1;
        try {
            num = Integer.valueOf(mInputGuestNum.getText().toString());
        } catch (NumberFormatException e) {
            // ignore
        }
        return num;
    }

    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        if (runnable != null) {

            // Stops the countdown so it cannot call edit() after the screen is left.
            mhandler.removeCallbacks(runnable);
        }
        super.onBackPressed();

    }

    /**
     * 编辑人数
     */
    private void edit() {
        mhandler.removeCallbacks(runnable);
        int inputNum = getInputNum();
        Intent returnIntent = new Intent();
        boolean needUpdate = false;
        // Example: old 4 and input 4 give false; input 1 always gives true, even when old is 1.
        if ((inputNum == 1) || (inputNum != mOldGuestNums)) {
            // 第一次编辑 需要更新
            needUpdate = true;
        }
        returnIntent.putExtra("needUpdate", needUpdate);
        returnIntent.putExtra("guestNum", inputNum);
        this.setResult(10, returnIntent);
        // Calls the base class's onBackPressed directly, which finishes with the result set above.
        // The override's callback removal is not needed here because it was done at the top of
        // this method.
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // The countdown is not restarted on resume, so after a pause the screen no longer closes
        // by itself.
        if (runnable != null) {

            mhandler.removeCallbacks(runnable);
        }
        super.onPause();
        Log.e(TAG, "start onPause~~~");
    }

}
