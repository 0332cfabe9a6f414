package cn.braretra.util;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Card reader check before a table goes to payment: whether the PAX terminal set in set_pax_ip
 * ("host" or "host:port", port 10009 by default) answers on the network. The first getInstance
 * starts a check; dataBack turns true when it is done and result is "0" when the terminal answered.
 */
public class CreditManageUtils {

    private static final int DEFAULT_PORT = 10009;
    private static final int TIMEOUT_MS = 3000;
    private static CreditManageUtils sInstance;

    private volatile boolean dataBack;
    private volatile String result = "";

    public static synchronized CreditManageUtils getInstance() {
        if (sInstance == null) {
            sInstance = new CreditManageUtils();
            sInstance.testIsOnline();
        }
        return sInstance;
    }

    public boolean isDataBack() {
        return dataBack;
    }

    public String getResult() {
        return result;
    }

    /** Starts a new check in the background. */
    public void testIsOnline() {
        dataBack = false;
        result = "";
        ThreadUtil.execute(() -> {
            String r = "1";
            try {
                String ip = DiPreferencesManager.getInstance().getString("set_pax_ip", "").trim();
                if (ip.length() > 0) {
                    int port = DEFAULT_PORT;
                    int colon = ip.lastIndexOf(':');
                    if (colon > 0) {
                        port = StringUtils.txtToInt(ip.substring(colon + 1));
                        ip = ip.substring(0, colon);
                    }
                    Socket socket = new Socket();
                    try {
                        socket.connect(new InetSocketAddress(ip, port), TIMEOUT_MS);
                        r = "0";
                    } finally {
                        socket.close();
                    }
                }
            } catch (Exception e) {
                Log.w("CreditManageUtils", "card reader not reached: " + e);
            }
            result = r;
            dataBack = true;
        });
    }
}
