/*
 * Wraps the system WifiManager for scanning, listing, reading and joining Wi-Fi networks.
 * refresh() starts a scan, and getWifiList() turns the latest results into one map per SSID.
 * getCurrentWifi() reads the live connection. ConnectForType() builds a WifiConfiguration for the
 * chosen security type, updates or adds it, enables it and can poll isConnected() until the link
 * comes up. A null WifiManager makes the Wi-Fi methods do nothing or return empty, zero or false
 * values.
 */
package cn.braretra.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wi-Fi scan and connect for the network settings. Security types are the ones the settings
 * offer: "WPA2", "WPA", "WEP" and "NO" (open).
 */
@SuppressWarnings("deprecation")
public class WifiConnect {

    /**
     * Upper bound for the wait in ConnectForType. Polled every 500 ms, that is at most 30 checks.
     */
    private static final int CONNECT_WAIT_MS = 15000;
    private final WifiManager wifiManager;

    public WifiConnect(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** Starts a new scan (the list shows its results when they come). */
    public void refresh() {
        if (wifiManager == null) return;
        // Scanning needs Wi-Fi switched on, so it is turned on first. The results are read later
        // through getWifiList().
        if (!wifiManager.isWifiEnabled()) wifiManager.setWifiEnabled(true);
        wifiManager.startScan();
    }

    /**
     * Networks found, strongest first, one entry per SSID, each with SSID, PWDTYPE, LEVEL (dBm),
     * CHANNEL, BSSID and CAPABILITIES.
     */
    public List<Map<String, Object>> getWifiList() {
        List<Map<String, Object>> list = new ArrayList<>();
        if (wifiManager == null) return list;
        List<ScanResult> results = wifiManager.getScanResults();
        if (results == null) return list;
        List<ScanResult> sorted = new ArrayList<>(results);
        // Sorts by descending signal. Levels are negative dBm, so -45 comes before -70.
        java.util.Collections.sort(sorted, (a, b) -> b.level - a.level);
        List<String> seen = new ArrayList<>();
        for (ScanResult r : sorted) {
            // The list is strongest first, so the first entry seen for an SSID is its strongest
            // access point. Later entries with the same SSID, and entries with no SSID, are
            // dropped.
            if (r.SSID == null || r.SSID.length() == 0 || seen.contains(r.SSID)) continue;
            seen.add(r.SSID);
            Map<String, Object> map = new HashMap<>();
            map.put("SSID", r.SSID);
            // Reduces the capabilities text to one of the four type names that ConnectForType
            // accepts.
            map.put("PWDTYPE", securityType(r.capabilities));
            map.put("LEVEL", r.level);
            map.put("CHANNEL", channelOf(r.frequency));
            map.put("BSSID", r.BSSID == null ? "" : r.BSSID);
            map.put("CAPABILITIES", r.capabilities == null ? "" : r.capabilities);
            list.add(map);
        }
        return list;
    }

    /** The connected network: SSID ("" when none), BSSID, IP, LEVEL. */
    public Map<String, Object> getCurrentWifi() {
        Map<String, Object> map = new HashMap<>();
        String ssid = "";
        String bssid = "";
        int ip = 0;
        int level = 0;
        if (wifiManager != null) {
            WifiInfo info = wifiManager.getConnectionInfo();
            // A network id of -1 means no network is current. The defaults then stay: empty SSID
            // and BSSID, and 0 for IP and level.
            if (info != null && info.getNetworkId() != -1) {
                // The system reports the SSID inside double quotes. They are removed so it
                // compares equal to scan SSIDs and to the names callers pass.
                ssid = unquote(info.getSSID());
                bssid = info.getBSSID() == null ? "" : info.getBSSID();
                ip = info.getIpAddress();
                level = info.getRssi();
            }
        }
        // The system gives this placeholder when the name cannot be read, and it is treated here
        // as no network.
        if ("<unknown ssid>".equals(ssid)) ssid = "";
        map.put("SSID", ssid);
        map.put("BSSID", bssid);
        map.put("IP", ip);
        map.put("LEVEL", level);
        return map;
    }

    public boolean isConnected(String ssid) {
        // Returns false for a null name. Otherwise a name matches only the unquoted SSID of the
        // current connection.
        return ssid != null && ssid.equals(getCurrentWifi().get("SSID"));
    }

    /** Whether the device has a working network connection. */
    public boolean checkNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * Connects to the network with the given password and type ("WPA2", "WPA", "WEP", "NO").
     * With wait set it waits up to 15 s for the connection and tells whether it came up;
     * otherwise it tells whether the connect request was accepted.
     */
    public boolean ConnectForType(String ssid, String password, String type, boolean wait) {
        if (wifiManager == null || StringUtils.isEmpty(ssid)) return false;
        if (!wifiManager.isWifiEnabled()) wifiManager.setWifiEnabled(true);
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration takes the SSID in double quotes. This quoted form is also what is
        // compared with the saved networks below.
        config.SSID = "\"" + ssid + "\"";
        // The type ignores case and surrounding spaces. Any value that does not start with WPA and
        // is not WEP, null included, is set up as an open network.
        String t = type == null ? "" : type.trim().toUpperCase(java.util.Locale.US);
        String pwd = password == null ? "" : password;
        // WPA and WPA2 both use a quoted passphrase with PSK key management.
        if (t.startsWith("WPA")) {
            config.preSharedKey = "\"" + pwd + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else if (t.equals("WEP")) {
            // A key of exactly 10 or 26 hex digits is passed raw as a hex key. Any other key is
            // quoted and used as an ASCII key.
            config.wepKeys[0] = pwd.matches("[0-9A-Fa-f]{10}|[0-9A-Fa-f]{26}") ? pwd : "\"" + pwd + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        int netId = -1;
        // A saved network with the same quoted SSID is updated under its existing id. If the
        // update returns -1, the configuration is added as a new one below.
        List<WifiConfiguration> known = wifiManager.getConfiguredNetworks();
        if (known != null) {
            for (WifiConfiguration c : known) {
                if (config.SSID.equals(c.SSID)) {
                    config.networkId = c.networkId;
                    netId = wifiManager.updateNetwork(config);
                    break;
                }
            }
        }
        if (netId == -1) netId = wifiManager.addNetwork(config);
        if (netId == -1) return false;
        // Passing true asks the system to connect to this network in preference to the others.
        boolean accepted = wifiManager.enableNetwork(netId, true);
        wifiManager.saveConfiguration();
        wifiManager.reconnect();
        // Without wait, the result only says whether enableNetwork took the request. A refused
        // request is never waited for.
        if (!wait || !accepted) return accepted;
        long until = System.currentTimeMillis() + CONNECT_WAIT_MS;
        // Polls every 500 ms until the SSID is current or 15 s have passed.
        while (System.currentTimeMillis() < until) {
            if (isConnected(ssid)) return true;
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller and stops waiting. The final check
                // below still runs.
                Thread.currentThread().interrupt();
                break;
            }
        }
        return isConnected(ssid);
    }

    private static String securityType(String capabilities) {
        String c = capabilities == null ? "" : capabilities.toUpperCase(java.util.Locale.US);
        // WPA2 is tested before WPA because "WPA2" also contains "WPA", and RSN counts as WPA2.
        // For example, "[WPA-PSK-CCMP][WPA2-PSK-CCMP]" gives WPA2, "[WEP]" gives WEP and "[ESS]"
        // gives NO.
        if (c.contains("WPA2") || c.contains("RSN")) return "WPA2";
        if (c.contains("WPA")) return "WPA";
        if (c.contains("WEP")) return "WEP";
        return "NO";
    }

    private static int channelOf(int frequency) {
        // 2484 MHz is channel 14, which lies off the 5 MHz grid. 2437 gives (2437-2407)/5 = 6 and
        // 5180 gives (5180-5000)/5 = 36. Any frequency outside these ranges gives 0.
        if (frequency == 2484) return 14;
        if (frequency >= 2412 && frequency <= 2472) return (frequency - 2407) / 5;
        if (frequency >= 5000 && frequency <= 5900) return (frequency - 5000) / 5;
        return 0;
    }

    private static String unquote(String s) {
        if (s == null) return "";
        // Strips one pair of surrounding quotes only. A null gives empty text, and an unquoted
        // name is returned unchanged.
        if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) return s.substring(1, s.length() - 1);
        return s;
    }
}
