/*
 * Wraps the system connectivity and Wi-Fi services to report whether mobile data or Wi-Fi is up,
 * to switch Wi-Fi on or off, and to save and join WPA-PSK networks. The Wi-Fi service is fetched
 * once in the constructor and shared by every Wi-Fi method. A caller can pass a scan list from
 * scanWifi into addWifiConfig and the returned id into connectWifi. Alternatively,
 * addWifiConnection clears the saved networks, adds one, and enables it in a single call.
 */
package cn.braretra.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * 判定WiFi和移动数据,哪个可以正常工作
 */
public class NetChoice {
    //上下文对象
    Context context;
    /**
     * Set only in the constructor; every Wi-Fi method other than checkNetworkInfo goes through it.
     */
    WifiManager wifiManager;


    public NetChoice(Context context) {
        this.context = context;
        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * @return 0既不是wifi也不是移动数据,1是移动数据已连接，2是wifi已连接
     */
    public int checkNetworkInfo() {
        //获得一个链接管理器对象，可以通过这个对象来检查网络
        ConnectivityManager conMan = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Stays 0 when neither network is connected or connecting.
        int type = 0;
        //获得 mobile网络的状态（0代表mobile网络，1wifi）
        NetworkInfo mobileInfo = conMan.getNetworkInfo(0);
        // A null mobile NetworkInfo becomes UNKNOWN, so it counts as not connected instead of
        // throwing.
        NetworkInfo.State mobile = mobileInfo == null ? NetworkInfo.State.UNKNOWN : mobileInfo.getState();
        //获得 wifi网络的状态
        NetworkInfo.State wifi = conMan.getNetworkInfo(1).getState();
        // 如果手机是 联网状态(输出1)
        if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
            type = 1;
        }
        // Wi-Fi is checked after mobile, so when both are up the result is 2, not 1.
        if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
            type = 2;
        }
        Log.d("carWifi", wifi + "---wifi--state--mobile--" + mobile + "---type--" + type);
        return type;
    }

    // 打开wifi功能
    public void openWifi() {
        if (!wifiManager.isWifiEnabled()) {
            Log.d("carWifi", "---------open wifi --" + wifiManager.setWifiEnabled(true));
        } else {
            Log.d("carWifi", "-----wifi was open!!--");
        }
    }

    //关闭WIFI
    public void closeWifi() {
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
    }

    /**
     * Returns -1 for a null list, when no scan entry's SSID equals ssid exactly, or when every add
     * for a matching entry fails. The saved network is not enabled here; pass the id to
     * connectWifi.
     */
    public int addWifiConfig(List<ScanResult> wifiList, String ssid, String pwd) {
        int wifiId = -1;
        if (wifiList != null) {
            for (int i = 0; i < wifiList.size(); i++) {
                ScanResult wifi = wifiList.get(i);
                if (wifi.SSID.equals(ssid)) {
                    WifiConfiguration wifiCong = new WifiConfiguration();
                    // The platform expects an ASCII SSID and passphrase wrapped in double quotes.
                    wifiCong.SSID = "\"" + ssid + "\"";//\"转义字符，代表"
                    wifiCong.preSharedKey = "\"" + pwd + "\"";//WPA-PSK密码
                    wifiId = wifiManager.addNetwork(wifiCong);//将配置好的特定WIFI密码信息添加,添加完成后默认是不激活状态，成功返回ID，否则为-1

                    // Stops at the first successful add, so several scan entries with the same
                    // SSID give only one saved network.
                    if (wifiId != -1) { return wifiId; }
                }
            }
        }
        return wifiId;
    }

    /**
     * Returns false when wifiId is not among the saved networks. Otherwise it returns
     * enableNetwork's result, whose true argument also disables the other saved networks.
     */
    public boolean connectWifi(int wifiId) {
        for (int i = 0; i < wifiManager.getConfiguredNetworks().size(); i++) {
            WifiConfiguration wifi = wifiManager.getConfiguredNetworks().get(i);
            if (wifi.networkId == wifiId) { return wifiManager.enableNetwork(wifi.networkId, true); }
        }
        return false;
    }

    //清空已保存的wifi配置列表
    public void removeWifiList() {
        // The size is read once, and removals do not touch this list, so each entry is visited
        // once.
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        int count = configs.size();
        // Each saved entry is tried once; entries the manager refuses to remove stay in the list.
        for (int i = 0; i < count; i++) {
            WifiConfiguration wifi = configs.get(i);
            wifiManager.removeNetwork(wifi.networkId);
        }

    }

    //获取已保存的wifi配置列表
    public List<WifiConfiguration> getConnectionWifi() {
        return wifiManager.getConfiguredNetworks();
    }

    /**
     * Steps run in order: build the quoted config, clear the saved list, add, then enable. It
     * returns false when addNetwork gives -1.
     */
    public boolean addWifiConnection(String name, String pwd) {
        WifiConfiguration wifiCong = new WifiConfiguration();
        wifiCong.SSID = "\"" + name + "\"";//\"转义字符，代表"
        wifiCong.preSharedKey = "\"" + pwd + "\"";//WPA-PSK密码
        // Every saved network the app may remove is wiped before the add.
        removeWifiList();
        int wifiId = wifiManager.addNetwork(wifiCong);//将配置好的特定WIFI密码信息添加,添加完成后默认是不激活状态，成功返回ID，否则为-1
        System.out.println("wifiId:" + wifiId);
        if (wifiId != -1) { return wifiManager.enableNetwork(wifiId, true); }
        return false;
    }

    /**
     * Returns whatever results the manager holds. No new scan is started here.
     */
    public List<ScanResult> scanWifi() {
        return wifiManager.getScanResults();
    }

}
