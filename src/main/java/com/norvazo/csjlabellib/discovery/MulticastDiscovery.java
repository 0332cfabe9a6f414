/*
 * Finds devices on local IPv4 networks by broadcasting a fixed UDP payload from one socket per
 * local non-loopback IPv4 address and collecting the replies. start() opens the sockets, launches
 * a ReceiveTask thread and then a SendTask thread, and blocks until the sender reports its first
 * result. The two threads share the socket array and a set of volatile flags, and each thread
 * clears the other's running flag when it ends, so both wind down together. Replies that pass a
 * length and header check are parsed into DeviceInfo records, one per sender address, and kept in
 * two locked lists that getFoundIps and getFoundDevices copy out; stop() ends the threads and
 * closes the sockets.
 */
package com.norvazo.csjlabellib.discovery;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;

/**
 * 管理设备发现（Discovery）功能：包括UDP 多播发现设备，维护设备列表。
 */
public class MulticastDiscovery {
    /**
     * Whole payload broadcast each round; getSendPayload returns this array itself, so its
     * contents must not be changed.
     */
    private static final byte[] FOOTER = {0x00, 0x0D, (byte)0xAC, 0x00, 0x0D, (byte)0xAC, 0x00, 0x01, 0x00, 0x00, 0x00, 0x2A, 0x45, 0x4E, 0x44, 0x2A, 0x20, 0x3D, 0x20, 0x0D, 0x0A};

    /**
     * Prefix every accepted reply must start with (see isValidPacket); its length also sets where
     * parseDevice begins searching for fields.
     */
    private static final byte[] HEADER_TYPE_1 = {0x00, 0x0D, (byte)0xAC, 0x00, 0x0D, (byte)0xAC, (byte)0xFF, 0x01, 0x00, 0x00, 0x00};
    private static final byte[] HEADER_TYPE_2 = {0x00, 0x0D, (byte)0xAC, 0x00, 0x0D, (byte)0xAC, 0x00, 0x02, 0x00, 0x00, 0x00};
    private static final byte[] HEADER_TYPE_3 = {0x00, 0x0D, (byte)0xAC, 0x00, 0x0D, (byte)0xAC, (byte)0xFF, 0x02, 0x00, 0x00, 0x00};
    private static final byte[] HEADER_TYPE_4 = {0x00, 0x0D, (byte)0xAC, 0x00, 0x0D, (byte)0xAC, 0x00, 0x03, 0x00, 0x00, 0x00};
    private static final byte[] HEADER_TYPE_5 = {0x00, 0x0D, (byte)0xAC, 0x00, 0x0D, (byte)0xAC, (byte)0xFF, 0x03, 0x00, 0x00, 0x00};

    /**
     * 11 bytes; field searches start at this offset so the header bytes are never matched as a
     * key.
     */
    private static final int HEADER_LENGTH = HEADER_TYPE_1.length;

    /**
     * Terminator that ends each field value in extractField.
     */
    private static final byte[] CRLF = {0x0D, 0x0A};
    private static final byte[] KEY_DEV = {0x44, 0x45, 0x56, 0x20, 0x3D, 0x20};								// "DEV = "
    private static final byte[] KEY_VER = {0x56, 0x45, 0x52, 0x20, 0x3D, 0x20};								// "VER = "
    private static final byte[] KEY_MAC = {0x4D, 0x41, 0x43, 0x20, 0x3D, 0x20};								// "MAC = "
    private static final byte[] KEY_ENET_SPD = {0x45, 0x4E, 0x45, 0x54, 0x5F, 0x53, 0x50, 0x44, 0x20, 0x3D, 0x20}; 	// "ENET_SPD = "
    private static final byte[] KEY_DHCP = {0x44, 0x48, 0x43, 0x50, 0x20, 0x3D, 0x20};						// "DHCP = "
    private static final byte[] KEY_IP = {0x49, 0x50, 0x20, 0x3D, 0x20};									// "IP = "
    private static final byte[] KEY_SUBNET_MASK = {0x53, 0x55, 0x42, 0x4E, 0x45, 0x54, 0x5F, 0x4D, 0x41, 0x53, 0x4B, 0x20, 0x3D, 0x20};	// "SUBNET_MASK = "
    private static final byte[] KEY_GATEWAY = {0x47, 0x41, 0x54, 0x45, 0x57, 0x41, 0x59, 0x20, 0x3D, 0x20};								// "GATEWAY = "
    private static final byte[] KEY_IP_DEFAULT = {0x49, 0x50, 0x5F, 0x44, 0x46, 0x4C, 0x54, 0x20, 0x3D, 0x20};  				// "IP_DFLT = "
    private static final byte[] KEY_SNMP_SERVER = {0x53, 0x4E, 0x4D, 0x50, 0x5F, 0x53, 0x45, 0x52, 0x56, 0x45, 0x52, 0x20, 0x3D, 0x20};	// "SNMP_SERVER = "
    private static final byte[] KEY_SNMP_COMMUNITY = {0x53, 0x4E, 0x4D, 0x50, 0x5F, 0x43, 0x4F, 0x4D, 0x4D, 0x55, 0x4E, 0x49, 0x54, 0x59, 0x20, 0x3D, 0x20};	// "SNMP_COMMUNITY = "
    private static final byte[] KEY_SNMP_PORT = {0x53, 0x4E, 0x4D, 0x50, 0x5F, 0x50, 0x4F, 0x52, 0x54, 0x20, 0x3D, 0x20};	// "SNMP_PORT = "
    private static final byte[] KEY_SNMP_USER = {0x53, 0x4E, 0x4D, 0x50, 0x5F, 0x55, 0x53, 0x45, 0x52, 0x20, 0x3D, 0x20};	// "SNMP_USER = "
    private static final byte[] KEY_SNMP_PASSWORD = {0x53, 0x4E, 0x4D, 0x50, 0x5F, 0x50, 0x41, 0x53, 0x53, 0x57, 0x4F, 0x52, 0x44, 0x20, 0x3D, 0x20};	// "SNMP_PASSWORD = "
    private static final byte[] KEY_PRN_PORT = {0x50, 0x52, 0x4E, 0x54, 0x5F, 0x50, 0x4F, 0x52, 0x54, 0x20, 0x3D, 0x20};	// "PRNT_PORT = "
    private static final byte[] KEY_PRN_RCV_TIMEOUT = {0x50, 0x52, 0x4E, 0x54, 0x5F, 0x52, 0x43, 0x56, 0x5F, 0x54, 0x4D, 0x4F, 0x20, 0x3D, 0x20};	// "PRNT_RCV_TMO = "
    private static final byte[] KEY_MANUFACTURER = {0x4D, 0x41, 0x4E, 0x55, 0x46, 0x41, 0x43, 0x54, 0x55, 0x52, 0x45, 0x52, 0x20, 0x3D, 0x20};	// "MANUFACTURER = "
    private static final byte[] KEY_HOST_NAME = {0x48, 0x4F, 0x53, 0x54, 0x5F, 0x4E, 0x41, 0x4D, 0x45, 0x20, 0x3D, 0x20};	// "HOST_NAME = "
    private static final byte[] KEY_SERIAL_NUM = {0x53, 0x45, 0x52, 0x49, 0x41, 0x4C, 0x5F, 0x4E, 0x55, 0x4D, 0x20, 0x3D, 0x20};	// "SERIAL_NUM = "
    private static final byte[] FOOTER_TEXT = {0x2A, 0x45, 0x4E, 0x44, 0x2A, 0x20, 0x3D, 0x20};		// "*END* = "

    private Context context;
    /**
     * One socket per local IPv4 address, in the order getLocalIpv4Addresses returns them; null
     * before start() and after closeSockets(), and read by both threads without a lock.
     */
    private MulticastSocket[] sockets = null;

    /**
     * Status values: set to 0 on success, recvStatus to 1 while the receiver runs, and 2002 or
     * 2003 after a send or receive error.
     */
    private int recvStatus;
    private int sendStatus;
    /**
     * The *Running flags ask a loop to keep going, the *Active flags show whether a thread is
     * inside its task, and sendReady tells start() that the first send finished or failed.
     */
    private volatile boolean recvRunning;
    private volatile boolean recvActive;
    private volatile boolean sendRunning;
    private volatile boolean sendActive;
    private volatile boolean sendReady;

    private int port;
    /**
     * Per-receive timeout; when it expires the receiver moves on to the next socket.
     */
    private int socketTimeoutMs;

    private int sendTimeout;
    private int recvTimeoutSec;
    /**
     * Zero means no start time has been marked, and isTimedOut then reports false.
     */
    private long startTime;

    private Thread recvThread;
    private Thread sendThread;
    private int   sendIntervalMs;
    /**
     * foundIps holds the sender addresses used to skip duplicate replies, and foundDevices holds
     * the parsed record for each of those addresses.
     */
    private ArrayList<DeviceInfo> foundDevices;
    private ArrayList<String> foundIps;

    /**
     * Sets defaults only: a 10 s receive window, 200 ms socket timeout and 1200 ms send interval;
     * no socket or thread is created until start().
     */
    public MulticastDiscovery(Context context) {
        this.context = context;
        sendIntervalMs = 1200;
        recvRunning = false;
        recvActive = false;
        sendRunning = false;
        sendActive = false;
        sendReady = false;
        recvTimeoutSec = 10;
        socketTimeoutMs = 200;
        sendIntervalMs = 1200;
        startTime = 0;
        port = 22093;
        sendTimeout = 22093;
        recvStatus = 2000;
        sendStatus = 2000;
        foundIps = new ArrayList<String>();
        foundDevices = new ArrayList<DeviceInfo>();
    }

    /**
     * バイナリデータから該当するデータ部分を切り出し文字列に変換する.
     * @param packet UDPデータ内容
     * @param start_search_index 検索開始位置
     * @param key_start 抜き出したい部分の開始文字列(バイト配列)
     * @param key_end 抜き出したい部分の終了文字列(バイト配列)
     * @return start, End で抜き出された文字列
     */
    private static String extractField(byte[] packet, int start_search_index, byte[] key_start, byte[] key_end) {
        // Finds the first key_start at or after start_search_index, then the first key_end after
        // it, and returns the bytes between them decoded with the platform default charset and
        // trimmed. Example: for "VER = 1.2" followed by CR LF, start_index lands just past the
        // 6-byte key and the result is "1.2".
        boolean hit = false;
        int start_index = 0;
        int i;
        for (i = start_search_index; i < packet.length; i++) {
            if (hit == false) {
                //Start chk
                int len = 0;
                for (len = 0; len < key_start.length; len++) {
                    // Stops comparing when the key would run past the end of the packet, so no
                    // index goes out of bounds.
                    if ((key_start.length + i > packet.length) || (packet[len + i] != key_start[len])) {
                        break;
                    }
                    if (len == (key_start.length-1)) {
                        hit = true;
                        start_index = i + key_start.length;
                    }
                }
            } else {
                //End chk
                int len = 0;
                for (len = 0; len < key_end.length; len++) {
                    // Same bounds guard for the terminator; the end search begins one byte after
                    // the position where the key matched.
                    if ((key_end.length + i > packet.length) || (packet[len + i] != key_end[len])) {
                        break;
                    }
                    if (len == (key_end.length-1)) {
                        //End検出
                        return new String(packet, start_index, i - start_index).trim();
                    }
                }
            }
        }
        // Null when the key is absent or its value has no terminator before the end of the packet.
        return null;
    }

    /**
     * UDPデータをDeviceInfoクラスに読み込みする.
     * @param host 送信元IPアドレス
     * @param packet UDPデータ内容
     * @return デバイス情報
     */

    private static DeviceInfo parseDevice(String host, byte[] packet) {
        // Each field is searched from the header end on its own, so the order of fields in the
        // packet does not matter and any missing field stays null.
        DeviceInfo dev = new DeviceInfo();
        dev.ip = host;
        int i = HEADER_LENGTH;
        dev.deviceName = extractField(packet, i, KEY_DEV, CRLF);
        dev.version = extractField(packet, i, KEY_VER, CRLF);
        String mac = extractField(packet, i, KEY_MAC, CRLF);
        if (mac != null) {
            StringBuffer nbuffer = new StringBuffer(mac);
            // Puts ':' between byte pairs: "0011223344AA" gains colons at 2, 5, 8, 11 and 14,
            // giving "00:11:22:33:44:AA"; a shorter value gets fewer colons because of the length
            // check.
            for (int pi = 2 ; pi <= 15 && pi < nbuffer.length(); pi += 3) {
                nbuffer.insert(pi, ':');
            }
            dev.mac = nbuffer.toString();
        }
        dev.configuredIp = extractField(packet, i, KEY_IP, CRLF);
        dev.hostName = extractField(packet, i, KEY_HOST_NAME, CRLF);
        dev.serialNumber = extractField(packet, i, KEY_SERIAL_NUM, CRLF);
        return dev;
    }

    /**
     * 該当IPアドレスがIPv4形式の場合にtrueを返す.
     * @param address IPアドレス
     * @return true:IPv4形式
     */
    static public boolean isIpv4(String address) {
        try {
            // Callers pass the text from getHostAddress, so this parses an address literal; any
            // exception yields false.
            InetAddress host = InetAddress.getByName(address);
            return (Inet4Address.class.isInstance(host));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * タイムアウト発生時にtrueを返す.
     * @param timeout_sec タイムアウト時間(秒)
     * @return true:タイムアウト
     */
    private boolean isTimedOut(int timeout_sec) {
        // Example: with startTime T and 10 seconds, this becomes true once the clock reaches T +
        // 10000 ms.
        if (startTime == 0) {
            return false;
        }
        return (System.currentTimeMillis() >= (startTime + timeout_sec*1000)) ? true : false;
    }

    /**
     * ネットワークインタフェース上のIPv4アドレスを取得する.
     * @param nif ネットワークインタフェース
     * @return IPv4アドレス配列
     */
    static public String[] getIpv4Addresses(NetworkInterface nif) {
        // Collects the non-loopback IPv4 addresses of one interface; any exception is logged and
        // whatever was collected so far is returned, possibly an empty array.
        ArrayList<String> addrs = new ArrayList<String>();
        try {
            Enumeration<InetAddress> addresses = nif.getInetAddresses();
            for (; addresses.hasMoreElements(); ) {
                InetAddress next_nif = addresses.nextElement();
                if (!next_nif.isLoopbackAddress() && isIpv4(next_nif.getHostAddress())) {
                    addrs.add(next_nif.getHostAddress());
                    Log.d("IF1_ET01", "getLocalIpv4Address:[" + next_nif.getHostAddress() + "]");
                }
            }
        } catch (Exception e) {
            Log.e("getLocalIpv4Address", e.getMessage());
        }
        return addrs.toArray(new String[0]);
    }

    /**
     * 受信データがプリンターから返されるデータかテストする.
     * @param response
     * @return true:該当プリンタのデータ
     */
    private static boolean isValidPacket (byte[] response) {
        // The receive loop passes the whole 1024-byte buffer here, so the length that counts is
        // the one it checks itself before calling.
        if (response.length < 188) {
            return false;
        }
        for (int i = 0; i < HEADER_TYPE_1.length; i++) {
            if (HEADER_TYPE_1[i] != response[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * IPv4アドレス配列を取得する.
     * @return IPv4アドレス配列
     */
    public static String[] getLocalIpv4Addresses() {
        // Same filter as getIpv4Addresses across every interface; start() creates its sockets in
        // this order.
        ArrayList<String> addrs = new ArrayList<String>();
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            for (; interfaces.hasMoreElements(); ) {
                NetworkInterface nif = interfaces.nextElement();
                Enumeration<InetAddress> addresses = nif.getInetAddresses();
                for (; addresses.hasMoreElements(); ) {
                    InetAddress next_nif = addresses.nextElement();
                    if (!next_nif.isLoopbackAddress() && isIpv4(next_nif.getHostAddress())) {
                        addrs.add(next_nif.getHostAddress());
                        Log.d("IF1_ET01", "getLocalIpv4Address:[" + next_nif.getHostAddress() + "]");
                    }
                }
            }
        } catch (SocketException e) {
            Log.e("getLocalIpv4Address", e.getMessage());
        }
        return addrs.toArray(new String[0]);
    }

    private String[]    getBroadcastAddresses() {
        // A single limited-broadcast address; the sender loops over this list, while start() uses
        // only its first entry.
        return new String[]{"255.255.255.255"};
    }
    /**
     * コマンド送信に使用する送信データを返す.
     * @return 送信データ
     */
    static private byte[] getSendPayload() {
        return FOOTER;
    }

    /**
     * 全てのSocketをクローズして使用できなくする.
     */
    private void closeSockets() {
        // Nulling the array makes start() build new sockets and makes the sender loop exit on its
        // next check.
        if (sockets != null) {
            for (MulticastSocket sock : sockets) {
                if (sock != null) {
                    sock.close();
                }
            }
            sockets = null;
        }
    }

    /**
     * 処理時間計算に使う開始時間 (ミリ秒)を保存.
     */
    private void markStartTime() {
        startTime = System.currentTimeMillis();    //ミリ秒単位の時刻を取得
    }

    /**
     * 受信タイムアウトを設定する.(sec)
     * @param timeout_sec 秒
     */
    public void setRecvTimeoutSec(int timeout_sec) {
        recvTimeoutSec = timeout_sec;
    }

    /**
     * 発見された機器のIPアドレスのリストを返す.
     * @param error_code エラーコード
     * @return IPアドレスリスト
     */
    public String[] getFoundIps(int[] error_code) {
        // error_code needs at least one element. With no results it gets 1500 when both send and
        // receive finished with status 0, otherwise 2000, and an empty array is returned;
        // otherwise it is 0 and a copy taken under the lock, so later finds do not change the
        // caller's array.
        String[] stockDevices;
        error_code[0] = 0;
        if ((foundIps == null) || (foundIps.size() == 0)) {
            if ((sendStatus == 0) && (recvStatus == 0)){
                error_code[0] = 1500;
            }
            else{
                error_code[0] = 2000;
            }
            return new String[]{};
        }
        synchronized (foundIps) {
            stockDevices = foundIps.toArray(new String[0]);
        }
        return stockDevices;
    }

    /**
     * 送受信スレッドを停止してSocketを閉じる.
     * @return 停止前の受信ステータス
     */
    public int stop() {
        // Captures the receive status before the threads are stopped.
        int ret = recvStatus;

        if (sendThread != null) {
            try {
                // The flag is cleared before joining so the loop can see it; the join waits at
                // most 2000 ms, and the active flag is cleared even if the thread is still
                // running.
                sendRunning = false;
                sendThread.join(2000);
            } catch (InterruptedException e) {
                Log.e("IF1_ET01", "m_sendThred.join()" + e.getMessage());
            } finally {
                sendActive = false;
            }
        }
        if (recvThread != null) {
            try {
                recvRunning = false;
                recvThread.join(2000);
            } catch (InterruptedException e) {
                Log.e("IF1_ET01", "m_recvThred.join():" + e.getMessage());
            } finally {
                recvActive = false;
            }
        }
        // Sockets are closed only after both joins, so a thread that outlived its join gets a
        // SocketException and takes its error path.
        closeSockets();
        return ret;
    }

    /**
     * 発見された機器の構造体を生成して返す.
     * @param error_code エラーコード
     */
    public DeviceInfo[] getFoundDevices(int[] error_code) {
        // Same error-code rules and copy-under-lock as getFoundIps.
        error_code[0] = 0;
        if ((foundDevices == null) || (foundDevices.size() == 0)) {
            if ((sendStatus == 0) && (recvStatus == 0)){
                error_code[0] = 1500;
            }
            else{
                error_code[0] = 2000;
            }
            return new DeviceInfo[]{};
        }
        DeviceInfo[] stockDevices;
        synchronized (foundDevices) {
            stockDevices = foundDevices.toArray(new DeviceInfo[0]);
        }
        return stockDevices;
    }

    public DeviceInfo[] getDevices() {
        // Uses a throwaway array, so the error code is discarded.
        return getFoundDevices(new int[1]);
    }

    public boolean isRunning() {
        return recvActive || sendActive;
    }
    /**
     * Socketを準備して送受信スレッドを開始し、最初の送信結果を待つ.
     * @return 送信ステータス (Socket準備失敗時は0)
     */
    public int start() {
        // Clears results from any earlier run before new replies can arrive.
        synchronized (foundIps) {
            foundIps.clear();
        }
        synchronized (foundDevices) {
            foundDevices.clear();
        }

        try {
            // Existing sockets are reused; after stop() the array is null, so the next start
            // builds new ones.
            if( sockets == null || sockets[0] == null) {
                String[] sIp = getLocalIpv4Addresses();
                // Returns 0 with no thread started when no usable address exists.
                if (sIp.length == 0) {
                    Log.d("IF1_ET01", "Error:No NIC !!!!");
                    return 0;
                }
                sockets = new MulticastSocket[sIp.length];
                int soc = 0;
                for (String ip : sIp) {
                    try {
                        // If binding to the port fails, an unbound socket is used instead for that
                        // address.
                        sockets[soc] = new MulticastSocket(port);
                    } catch (IOException ine) {
                        sockets[soc] = new MulticastSocket(null);
                    }

                    sockets[soc].setReuseAddress(true);
                    sockets[soc].setBroadcast(true);
                    sockets[soc].setSoTimeout(socketTimeoutMs);
                    // Sets the socket's multicast interface to this local address, giving one
                    // socket per address.
                    sockets[soc].setInterface(InetAddress.getByName(ip));
                    String[] addrs = getBroadcastAddresses();
                    // Sends a one-byte zero datagram to the broadcast address through each new
                    // socket; any failure in this setup closes every socket and returns 0.
                    byte buf[] = new byte[1];
                    buf[0] = 0;
                    InetSocketAddress socketAddr = new InetSocketAddress(addrs[0], 22093);
                    DatagramPacket packet = new DatagramPacket(buf, 1, socketAddr);
                    sockets[soc].send(packet);
                    soc++;
                }
            }
        } catch (Exception e) {
            Log.e("IF1_ET01", "Socket:" + e.getMessage());
            closeSockets();
            return 0;
        }
        // recvRunning and recvActive are set before the thread starts so the sender's first check
        // sees the receiver as active.
        recvRunning = false;
        recvThread = new Thread(new ReceiveTask());
        recvRunning = true;
        recvActive = true;
        recvThread.start();
        try {
            // Gives the receiver time to start. The sender exits on its first check if
            // recvActive is still false.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Log.e("IF1_ET01", e.getMessage());
        }

        sendRunning = false;
        sendThread = new Thread(new SendTask());
        sendRunning = true;
        // Cleared before the sender starts so the wait below reflects this run only.
        sendReady = false;
        sendThread.start();

        // Starts the window that both the receive loop and isTimedOut measure against.
        markStartTime();
        // Polls every 100 ms until the sender sets sendReady after its first send or when it
        // exits, so the caller blocks until then.
        while ((sendReady) == false) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Log.e("IF1_ET01", e.getMessage());
            }
        }
        int ret = sendStatus;
        // A failed first send also stops the receiver.
        if (ret != 0) {
            recvRunning = false;
        }
        return ret;
    }

    /**
     * Broadcasts the payload on every socket at a fixed interval for as long as the receiver is
     * active.
     */
    private class SendTask implements Runnable {
        /**
         * Each round ends the loop if sending was stopped, the sockets were closed or the receiver
         * finished, so sending lasts no longer than the receive window.
         */
        private void sendLoop(int timeout_sec, byte[] payload) {
            try {
                try {
                    for (;;) {
                        if (sendRunning == false) {
                            break;
                        }
                        if (sockets == null) {
                            break;
                        }
                        if (recvActive == false) {
                            break;
                        }
                        for (MulticastSocket sock : sockets) {
                            if (sock != null) {
                                for (String addr : getBroadcastAddresses()) {
                                    InetSocketAddress socketAddr = new InetSocketAddress(addr, 22093);
                                    DatagramPacket packet = new DatagramPacket(payload, payload.length, socketAddr);
                                    sock.send(packet);
                                    // Status 0 and sendReady are set after the first successful
                                    // send, which releases start().
                                    sendStatus = 0;
                                    sendReady = true;
                                }
                            }
                        }
                        Thread.sleep(sendIntervalMs);
                    }
                    return;
                } catch (InterruptedException e) {
                    Log.e("IF1_ET01", "sendUDP InterruptedException:" + e.getMessage());
                } catch (SocketException e) {
                    Log.e("IF1_ET01", "sendUDP SocketException:" + e.getMessage());
                } catch (IOException e) {
                    Log.e("IF1_ET01", "sendUDP IOException:" + e.getMessage());
                }
                // Only reached after a caught exception.
                sendStatus = 2002;
            } finally {
                // Runs on every exit, so start()'s wait ends even when sending fails, and the
                // receiver is told to stop as well.
                sendReady = true;
                recvRunning = false;
                sendRunning = false;
            }
        }

        @Override
        public void run() {
            // Status is reset to 0 here, before any send has happened.
            sendStatus = 0;
            sendActive = true;
            sendReady = false;
            sendLoop(sendTimeout, getSendPayload());
            sendActive = false;
        }

    };

    /**
     * Reads replies from each socket in turn until the receive window ends, recording each new
     * sender.
     */
    private class ReceiveTask implements Runnable {

        private void receiveLoop() {
            // One buffer is reused for every datagram; longer datagrams are cut to 1024 bytes.
            byte[] buf = new byte[1024];
            // Spins until recvRunning is true or the window ends; start() sets the flag before
            // launching this thread, so this normally exits at once.
            while (recvRunning == false) {
                if (isTimedOut(recvTimeoutSec)) {
                    break;
                }
            }
            try {
                try {
                    for(;;) {
                        if (recvRunning == false) {
                            break;
                        }
                        for (MulticastSocket sock : sockets) {
                            int len = -1;
                            // 受信タイムアウトになるまでこのSocketから読み続ける
                            while ((sock != null) && (len != 0)) {
                                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                                try {
                                    sock.receive(packet);
                                    len = packet.getLength();
                                } catch (SocketTimeoutException e) {
                                    len = 0;
                                }
                                // Replies shorter than 188 bytes are ignored.
                                if (len >= 188) {
                                    if (isValidPacket(packet.getData())) {
                                        String addr = packet.getAddress().getHostAddress();
                                        // Only this thread adds to foundIps, so checking before
                                        // taking the lock still adds each address at most once.
                                        if ((foundIps.isEmpty() == true) || !foundIps.contains(addr)) {
                                            synchronized (foundIps) {
                                                foundIps.add(addr);
                                            }
                                            DeviceInfo di;
                                            // Copies exactly len bytes so field searches do not
                                            // read leftover bytes from an earlier, longer datagram
                                            // in the shared buffer.
                                            di = parseDevice(addr, Arrays.copyOf(packet.getData(), len));

                                            // Records the first IPv4 address of the interface this
                                            // socket uses as the local address that saw the
                                            // device.
                                            String[] currentIps = getIpv4Addresses(sock.getNetworkInterface());
                                            if ((currentIps != null) && (currentIps.length > 0) && !currentIps[0].isEmpty()) {
                                                di.localIpAddress = currentIps[0];
                                                Log.d("IF1_ET01", "LocalIPAddress:" + di.localIpAddress);
                                            }
                                            synchronized (foundDevices) {
                                                foundDevices.add(di);
                                            }
                                        }
                                    }
                                }
                            }
                            // A socket drained without error marks reception as successful.
                            if(sock != null) {
                                recvStatus = 0;
                            }
                        }
                        // The overall window is recvTimeoutSec seconds from markStartTime, checked
                        // after each pass over all sockets.
                        if (isTimedOut(recvTimeoutSec)) {
                            break;
                        }
                    }
                    return;
                } catch (SocketException e) {
                    Log.e("IF1_ET01", "recvUDP SocketException:" + e.getMessage());
                } catch (IOException e) {
                    Log.e("IF1_ET01", "recvUDP IOException:" + e.getMessage());
                }
                // Only reached after a caught exception.
                recvStatus = 2003;
            } finally {
              // Runs on every exit and also stops the sender.
              recvRunning = false;
              sendRunning = false;
            }
        }
        @Override
        public void run() {
            // Status 1 shows the receiver is running; it becomes 0 after the first socket is
            // drained.
            recvStatus = 1;
            recvActive = true;
            receiveLoop();
            recvActive = false;
        }
    };
}
