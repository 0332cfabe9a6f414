/*
 * Reports whether the device is on USB, AC or wireless power, and stores the raw battery level as
 * text in level2.
 */
package cn.braretra.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

@SuppressWarnings("deprecation")
public class BatteryUtils {
	public static String level2 = "";

	public static boolean isBatteryCharging(Context context) {
		// Passing a null receiver returns the last sticky battery broadcast without registering
		// anything. A missing plug extra defaults to -1, which matches no type and gives false.
		Intent batteryIntent = context.registerReceiver(null, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		level2 = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) + "";
		int plugType = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED,
				-1);
		boolean usbCharge = plugType == BatteryManager.BATTERY_PLUGGED_USB;
		boolean acCharge = plugType == BatteryManager.BATTERY_PLUGGED_AC;
		boolean wirelessCharge = plugType == BatteryManager.BATTERY_PLUGGED_WIRELESS;
		return usbCharge || acCharge || wirelessCharge;
	}
}
