/*
 * Shows a confirmation screen for deleting an order item, reached with the "order" and
 * "deletetype" extras. The ConfirmDeletionOrderMultiPointLayout reports a multi-finger gesture
 * through its listener. That sets duodian and speaks a spoken prompt once. After that, a secondary
 * or tertiary mouse button press caught by the generic motion listener calls goback. goback
 * forwards the same extras to DeleteOrderActivity and leaves this screen. Text-to-speech is set up
 * in onCreate and released in onDestroy.
 */
package cn.braretra.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import cn.braretra.client.model.Order;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.TTSUntil;
import cn.braretra.view.ConfirmDeletionOrderMultiPointLayout;

import java.util.Locale;

public class ConfirmDeletionOrderActivity extends BaseFragmentActivity {
	// 菜品悬浮显示
	ConfirmDeletionOrderMultiPointLayout mMyMultiPointLayout;
	// 菜品的一些属性
	Order order;
	// 菜品删除的方式
	String mDeleteType = "";
	// 记录音量键的状态,默认没有点击
	Boolean volume_up = false;
	// 记录是多个手指指
	boolean duodian = false;
	// 播报一次标记
	int bobao = 0;
	public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000; // 需要自己定义一个

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_deletion_order);
		getWindow().setFlags(FLAG_HOMEKEY_DISPATCHED, FLAG_HOMEKEY_DISPATCHED);
		// The speech engine must exist before the gesture callback calls TTSUntil.speakOut;
		// onDestroy releases it.
		TTSUntil.getInstance(getApplicationContext(), Locale.CHINA);
		Intent intent = getIntent();
		order = intent.getParcelableExtra("order");/* 菜品的属性 */
		mDeleteType = intent.getStringExtra("deletetype");/* 菜品删除的方式 */
		mMyMultiPointLayout = (ConfirmDeletionOrderMultiPointLayout) findViewById(R.id.ConfirmDeletionOrderMultiPointLayout);
		mMyMultiPointLayout.setOnGenericMotionListener(new View.OnGenericMotionListener() {
			@Override
			public boolean onGenericMotion(View v, MotionEvent event) {
				/** 获得按键值 */
				int btnstate = event.getButtonState();
				// The button state is a bitmask, so only a single pressed button matches a case;
				// for example primary plus secondary (0x001 | 0x002 = 3) matches none and does
				// nothing.
				switch (btnstate) {
				case MotionEvent.BUTTON_PRIMARY:/* 鼠标左键单击0x001 */
					Toast.makeText(getApplicationContext(), "鼠标左键单击事件", 300).show();
					break;
				case MotionEvent.BUTTON_SECONDARY:// 鼠标右键单击0x002
					Toast.makeText(getApplicationContext(), "鼠标右键单击事件2", 300).show();
					// A right click deletes only after the multi-finger gesture has been
					// recognised; before that it only shows the toast.
					if (duodian) {
						goback();
					}
					break;
				case MotionEvent.BUTTON_TERTIARY: /* 鼠标中键单击0x004 */
					Toast.makeText(getApplicationContext(), "鼠标中键单击事件", 300).show();
					if (duodian) {
						goback();
					}
					break;
				case MotionEvent.BUTTON_BACK:/* 0x008 */
					event.getSource();
					Toast.makeText(getApplicationContext(), "  鼠标右键单击事件", 300).show();
					break;
				case MotionEvent.BUTTON_FORWARD:/* 0x010 */
					Toast.makeText(getApplicationContext(), "鼠标右键单击事件3", 300).show();
					break;
				case 0:/* 悬浮状态0x00 */
					System.out.println("悬浮状态");
					break;
				}
				// Returning false leaves the event unconsumed, so the view's other handling still
				// runs.
				return false;
			}
		});

		mMyMultiPointLayout.setFirmDeletionOrderDiffViewListener(new ConfirmDeletionOrderMultiPointLayout.FirmDeletionOrderDiffViewListener() {
			@Override
			public void mulitpointdiffView(boolean dodian, String duodian2) {
				duodian = dodian;/* 多个手指围绕一圈 */
				// The layout may report the gesture many times; the counter keeps the prompt to a
				// single utterance per screen.
				if (bobao == 0) {
					bobao = bobao + 1;
					TTSUntil.speakOut("请点击鼠标中或者右键删除菜品");
				}
			}
		});
	}

	/**
	 * Passes the same order and deletion type on to DeleteOrderActivity with request code 3, then
	 * calls onBackPressed so this confirmation screen is left as if by the back key.
	 */
	public void goback() {
		Intent data = new Intent(getApplicationContext(), DeleteOrderActivity.class);
		data.putExtra("order", order);/* 菜品属性 */
		data.putExtra("deletetype", mDeleteType);/* 菜品删除方式 */
		startActivityForResult(data, 3);
		onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Releases the speech engine before the activity is torn down.
		TTSUntil.ttsDestroy();
		super.onDestroy();
	}
}
