/*
 * Keeps the application's wifi-enabled flag in step with connectivity broadcasts. The flag is
 * cleared first. It is set true only when an active network exists and is both connected and
 * available. For a wifi connection, the signal level is also logged.
 */
package cn.braretra.client.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import cn.braretra.client.service.DiApplication;
import cn.braretra.util.Log;

/**
 * 网络状态变化监听器
 */
public class ConnnectivityBroadcastReceiver extends BroadcastReceiver {

	private static final String TAG = "ConnnectivityBroadcastReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// Clearing first means each early return below leaves the flag false.
		DiApplication.setWifiEnable(false);
		if (networkInfo == null) {
			return;
		}
		if (!networkInfo.isConnected()) {
			return;
		}
		if (!networkInfo.isAvailable()) {
			return;
		}

		boolean isWiFi = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;

		if (isWiFi) {
			WifiManager wifiManage = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifiManage.getConnectionInfo();
			// Maps the RSSI onto 10 levels, so the logged value runs from 0 to 9.
			int strength = WifiManager.calculateSignalLevel(info.getRssi(), 10);
			Log.i(TAG, "wifi signal strength level:" + strength);
		}

		// Reached for any connected, available network type, not only wifi.
		DiApplication.setWifiEnable(true);

		Log.d(TAG, "isWiFi:" + isWiFi);
	}

}
