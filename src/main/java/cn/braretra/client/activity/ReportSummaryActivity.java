/*
 * Shows the report summary layout in a window without a title bar. onCreate returns before
 * inflating the layout when the base class's checkScreenNeedOrient reports true. When pay_way_moby
 * is set, moby_orientation_portrait alone chooses between the configured request_orientation and
 * fixed landscape. Otherwise the usual guest_self_help_vertical and reverse_landscape switches
 * decide the orientation.
 */
package cn.braretra.client.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;

public class ReportSummaryActivity extends BaseFragmentActivity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (super.checkScreenNeedOrient()) {
			return;
		}
		
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reportsummary);
		
	}
	@Override
	public void setScreenConfig() {
		if (DiSettings.pay_way_moby && DiSettings.moby_orientation_portrait) {
			setRequestedOrientation(DiSettings.request_orientation);
		} else if (DiSettings.pay_way_moby
				&& (!DiSettings.moby_orientation_portrait)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			if (DiSettings.guest_self_help_vertical) {
				// 依据此开关设定屏幕方向
				setRequestedOrientation(DiSettings.request_orientation);
			} else {
				if (DiSettings.reverse_landscape) {
					// 随传感器横屏
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				} else {
					// 默认横屏
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}

			}
		}
	}
	
}
