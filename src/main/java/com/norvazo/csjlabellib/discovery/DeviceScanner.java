/*
 * Finds devices on the local network by UDP broadcast and collects their replies. start() opens
 * one MulticastSocket per non-loopback IPv4 address, starts a receive thread, waits for it to be
 * active, then starts a send thread that repeatedly broadcasts a request built from the Wi-Fi MAC
 * and the current local time. The receiver polls every socket with a short timeout, keeps replies
 * that are long enough and begin with the response signature, records each sender address once and
 * parses its fields into a DeviceInfo2. The two threads share volatile flags: whichever ends first
 * clears the other's running flag, and the receiver stops once recvTimeoutSec have passed since
 * markStartTime. Callers read results through synchronized getters that also report a status code,
 * and stop() joins both threads and closes the sockets.
 */
package com.norvazo.csjlabellib.discovery;

import android.content.Context;
import android.net.wifi.WifiManager;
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
import java.util.Calendar;
import java.util.Enumeration;

/**
 * One instance can be started again: start() clears earlier results and keeps existing sockets
 * while sockets[0] is non-null, and closeSockets() sets the array to null so that the next start()
 * opens new ones.
 */
public class DeviceScanner {
    private static final String logTag = "IF1_WF01";

    /**
     * Fixed bytes at the start of every request; buildRequestPacket appends the MAC, date and time
     * fields and the checksum after these 19 bytes.
     */
    private static final byte[] probePrefix = {
            (byte) 0x57, (byte) 0x48, (byte) 0x45, (byte) 0x52, (byte) 0x45, (byte) 0x20, (byte) 0x41, (byte) 0x52,
            (byte) 0x45, (byte) 0x20, (byte) 0x59, (byte) 0x4F, (byte) 0x55, (byte) 0x20, (byte) 0x4B, (byte) 0x43,
            (byte) 0x33, (byte) 0x30, (byte) 0x30 };

    /**
     * Every accepted reply begins with these 13 bytes, compared byte for byte by isResponsePacket,
     * and all reply field offsets below are counted from the end of them.
     */
    private static final byte[] responseSignature = {
            (byte) 0x54, (byte) 0x48, (byte) 0x49, (byte) 0x53, (byte) 0x20, (byte) 0x49, (byte) 0x53, (byte) 0x20,
            (byte) 0x4B, (byte) 0x43, (byte) 0x33, (byte) 0x30, (byte) 0x30 };

    private static final int signatureLength = responseSignature.length;
    private static final int headerLength = signatureLength;

    /**
     * Offsets from byte 0 of a reply. With a 13-byte signature the serial starts at 19, the host
     * name at 35, the first integer at 105 and the sixth at 125, so every field ends by 129,
     * inside the 173-byte minimum that the receiver requires before parseDevice reads fixed
     * lengths.
     */
    private static final int offsetSerial = headerLength + 6;
    private static final int offsetHostName = headerLength + 22;
    private static final int offsetDescription = headerLength + 42;
    private static final int offsetVersion = headerLength + 74;
    private static final int offsetType = headerLength + 82;
    private static final int offsetMacAddress = headerLength + 86;
    private static final int offsetFirstValue = headerLength + 92;
    private static final int offsetSecondValue = headerLength + 96;
    private static final int offsetThirdValue = headerLength + 100;
    private static final int offsetFourthValue = headerLength + 104;
    private static final int offsetFifthValue = headerLength + 108;
    private static final int offsetSixthValue = headerLength + 112;

    private static final byte[] requestCode1 = {
            (byte) 0x01, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };
    private static final byte[] requestCode4 = {
            (byte) 0x04, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };
    private static final byte[] requestCode19 = {
            (byte) 0x13, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };
    private static final byte[] requestCode19Variant = {
            (byte) 0x13, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x01, (byte) 0x00, (byte) 0x00, (byte) 0x00 };
    private static final byte[] requestCode48 = {
            (byte) 0x30, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };
    private static final byte[] requestCode48Variant = {
            (byte) 0x30, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x01, (byte) 0x00, (byte) 0x00, (byte) 0x00 };
    private static final byte[] requestCode50 = {
            (byte) 0x32, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };
    private static final byte[] requestCode50Variant = {
            (byte) 0x32, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x01, (byte) 0x00, (byte) 0x00, (byte) 0x00 };
    private static final byte[] requestCode51Variant = {
            (byte) 0x33, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x01, (byte) 0x00, (byte) 0x00, (byte) 0x00 };
    private static final byte[] requestCode81 = {
            (byte) 0x51, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };

    private Context context;
    private int sendIntervalMs;

    /**
     * recvRunning asks the receive thread to keep going and is cleared by stop(), by the sender
     * when it ends, and by start() when sending failed. recvActive is true only while
     * ReceiveTask.run is executing, and the send loop runs only while it holds.
     */
    private volatile boolean recvRunning;
    private volatile boolean recvActive;
    /**
     * sendRunning asks the send thread to keep going; sendActive is true while SendTask.run
     * executes; sendStarted becomes true after the first successful send or when the sender ends,
     * and start() waits on it.
     */
    private volatile boolean sendRunning;
    private volatile boolean sendActive;
    private volatile boolean sendStarted;

    /**
     * recvTimeoutSec bounds the receive loop, counted from startTimeMillis, which stays 0 until
     * markStartTime runs. socketTimeoutMs is the per-receive timeout, so a silent socket hands
     * control back within 200 ms.
     */
    private int recvTimeoutSec;
    private int socketTimeoutMs;
    private long startTimeMillis;

    /**
     * Scratch buffers refilled on each buildRequestPacket call: six MAC bytes and seven 4-byte
     * little-endian fields.
     */
    private byte[] macAddress;
    private byte[] yearBytes;
    private byte[] monthBytes;
    private byte[] dayBytes;
    private byte[] hourBytes;
    private byte[] minuteBytes;
    private byte[] secondBytes;
    private byte[] checksumBytes;

    private int port;
    /**
     * Values assigned here: 2000 at construction, 1 while the receiver is running, 0 after a
     * successful receive pass or send, 2003 after a receive I/O failure and 2002 after a send
     * failure.
     */
    private int recvStatus;
    private int sendStatus;

    /**
     * Both lists are guarded by this object's monitor and grow together, one entry per distinct
     * sender address, so entry i of one matches entry i of the other.
     */
    private ArrayList<String> hostAddresses;
    private ArrayList<DeviceInfo2> devices;
    /**
     * One socket per local IPv4 address, in the order returned by getLocalIpv4Addresses.
     */
    private MulticastSocket[] sockets;
    private Thread receiveThread;
    private Thread sendThread;

    public DeviceScanner(Context androidContext) {
        macAddress = new byte[6];
        yearBytes = new byte[4];
        monthBytes = new byte[4];
        dayBytes = new byte[4];
        hourBytes = new byte[4];
        minuteBytes = new byte[4];
        secondBytes = new byte[4];
        checksumBytes = new byte[4];
        sockets = null;
        context = androidContext;
        sendIntervalMs = 1200;
        recvRunning = false;
        recvActive = false;
        sendRunning = false;
        sendActive = false;
        sendStarted = false;
        recvTimeoutSec = 10;
        socketTimeoutMs = 200;
        sendIntervalMs = 1200;
        startTimeMillis = 0L;
        port = 7303;
        recvStatus = 2000;
        sendStatus = 2000;
        hostAddresses = new ArrayList<>();
        devices = new ArrayList<>();
    }

    /**
     * Assembles four bytes least significant first; the & 0xFF masks stop sign extension of
     * negative bytes. For example, 0x10 0x27 0x00 0x00 gives 0x2710 = 10000. When fewer than four
     * bytes remain it returns -1, which cannot be told apart from stored bytes FF FF FF FF.
     */
    private static int readIntLe(byte[] data, int offset) {
        if (data.length < offset + 4) {
            return -1;
        }
        return ((data[offset] & 0xFF)
                + ((data[offset + 1] & 0xFF) << 8)
                + ((data[offset + 2] & 0xFF) << 16)
                + ((data[offset + 3] & 0xFF) << 24));
    }

    /**
     * Any exception, such as an unresolvable name, yields false; a numeric literal is parsed
     * without a name lookup.
     */
    public static boolean isIpv4Address(String address) {
        try {
            return Inet4Address.class.isInstance(InetAddress.getByName(address));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns two lowercase ASCII hex digits, high nibble first, so 0xA5 gives 'a' then '5'.
     * Shifting a negative byte sign-extends, and the & 0x0F keeps the high nibble in the range 0
     * to 15.
     */
    private static byte[] toHexBytes(byte data) {
        byte[] bot = new byte[2];
        byte x = (byte) (0x0F & (data >> 4));
        bot[0] = toHexChar(x);
        x = (byte) (data & 0x0F);
        bot[1] = toHexChar(x);
        return bot;
    }

    /**
     * Maps 0 to 9 onto '0' to '9' and 10 to 15 onto 'a' to 'f'.
     */
    private static byte toHexChar(byte data) {
        if (data < 0x0A) {
            return (byte) ('0' + data);
        } else if (data < 0x10) {
            return (byte) ('a' + data - 0x0A);
        }
        return (byte) '?';
    }

    /**
     * Text fields are decoded with the platform default charset and trimmed, which strips
     * surrounding spaces and control characters such as NUL padding. The caller passes the whole
     * receive buffer after checking the received length is at least 173, so every fixed-length
     * read lies inside it.
     */
    private static DeviceInfo2 parseDevice(String hostAddress, byte[] data) {
        DeviceInfo2 info = new DeviceInfo2();
        info.ip = hostAddress;

        String hostName = new String(data, offsetHostName, 20);
        info.deviceName = hostName.trim();

        // The template already holds the colons at every third position; the loop overwrites the
        // hex pairs at j = 0, 3, ..., 15 from the six bytes just after the signature, so bytes 00
        // 1A 2B 3C 4D 5E give "00:1a:2b:3c:4d:5e".
        byte[] buff2 = {'?', '?', ':', '?', '?', ':', '?', '?', ':', '?', '?', ':', '?', '?', ':', '?', '?'};
        int j = 0;
        for (int i = headerLength; i < (headerLength + 6); i++) {
            byte[] gh = toHexBytes(data[i]);
            buff2[j] = gh[0];
            buff2[j + 1] = gh[1];
            j += 3;
        }
        info.mac = new String(buff2);

        String serialHex = new String(data, offsetSerial, 16);
        info.serialNumber = serialHex.trim();

        String description = new String(data, offsetDescription, 32);
        info.description = description.trim();

        String version = new String(data, offsetVersion, 8);
        info.version = version.trim();

        String modelType = new String(data, offsetType, 4);
        info.modelType = modelType.trim();

        // These six bytes are decoded as text, not hex-formatted like mac above.
        String macAddress = new String(data, offsetMacAddress, 6);
        info.macAddressText = macAddress.trim();

        // Each value is a 4-byte little-endian integer read by readIntLe at consecutive 4-byte
        // offsets.
        info.firstValue = readIntLe(data, offsetFirstValue);
        info.secondValue = readIntLe(data, offsetSecondValue);
        info.thirdValue = readIntLe(data, offsetThirdValue);
        info.fourthValue = readIntLe(data, offsetFourthValue);
        info.fifthValue = readIntLe(data, offsetFifthValue);

        return info;
    }

    /**
     * Returns false while startTimeMillis is 0, so the receiver cannot time out before start()
     * calls markStartTime. With timeoutSec 10 and a start at time T, it returns true from T +
     * 10000 ms on.
     */
    private boolean isTimedOut(int timeoutSec) {
        return startTimeMillis != 0 && System.currentTimeMillis() >= startTimeMillis + (timeoutSec * 1000);
    }

    /**
     * The 173-byte check only bounds the array; the receiver separately checks the received
     * length, because DatagramPacket.getData returns the whole 1024-byte buffer.
     */
    private static boolean isResponsePacket(byte[] data) {
        if (data.length < 173) {
            return false;
        }
        for (int i = 0; i < signatureLength; i++) {
            if (responseSignature[i] != data[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the interface's non-loopback IPv4 addresses in enumeration order; any exception is
     * logged and whatever was collected so far is returned.
     */
    public static String[] getInterfaceIpv4Addresses(NetworkInterface networkInterface) {
        ArrayList<String> ipAddresses = new ArrayList<>();
        try {
            Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
            while (inetAddresses.hasMoreElements()) {
                InetAddress inetAddress = inetAddresses.nextElement();
                if (!inetAddress.isLoopbackAddress() && isIpv4Address(inetAddress.getHostAddress())) {
                    ipAddresses.add(inetAddress.getHostAddress());
                    Log.d(logTag, "getLocalIpv4Address:[" + inetAddress.getHostAddress() + "]");
                }
            }
        } catch (Exception error) {
            Log.e("getLocalIpv4Address", error.getMessage());
        }
        return ipAddresses.toArray(new String[0]);
    }

    /**
     * Walks every interface, and start() opens one socket per returned address; a SocketException
     * is logged and the partial list is returned.
     */
    public static String[] getLocalIpv4Addresses() {
        ArrayList<String> ipAddresses = new ArrayList<>();
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface nif = networkInterfaces.nextElement();
                Enumeration<InetAddress> inetAddresses = nif.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress() && isIpv4Address(inetAddress.getHostAddress())) {
                        ipAddresses.add(inetAddress.getHostAddress());
                        Log.d(logTag, "getLocalIpv4Address:[" + inetAddress.getHostAddress() + "]");
                    }
                }
            }
        } catch (SocketException error) {
            Log.e("getLocalIpv4Address", error.getMessage());
        }
        return ipAddresses.toArray(new String[0]);
    }

    /**
     * Both the initial one-byte send and the send loop iterate this list, which holds only the
     * limited broadcast address.
     */
    private String[] getBroadcastAddresses() {
        return new String[]{"255.255.255.255"};
    }

    /**
     * Layout of the 53-byte result: prefix at 0, MAC at 19, year at 25, month at 29, day at 33,
     * hour at 37, minute at 41, second at 45, checksum at 49. If the MAC string does not split
     * into six parts, macAddress keeps its previous bytes, all zero at first; a non-hex part makes
     * Integer.decode throw, and SendTask.run catches that as a RuntimeException.
     */
    private byte[] buildRequestPacket() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String wifiMacAddress = wifiManager.getConnectionInfo().getMacAddress();
        String[] macTokens = wifiMacAddress.split(":", 0);
        if (macTokens.length == 6) {
            for (int i = 0; i < macTokens.length; i++) {
                macAddress[i] = Integer.decode("0x" + macTokens[i]).byteValue();
            }
        }

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to send 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        // Only the year uses two low bytes; the upper two bytes here and in the fields below are
        // always 0, because 0 shifted stays 0.
        yearBytes[0] = (byte) (year & 0xFF);
        yearBytes[1] = (byte) (year >> 8 & 0xFF);
        yearBytes[2] = (byte) (0 >> 16 & 0xFF);
        yearBytes[3] = (byte) (0 >> 24 & 0xFF);

        monthBytes[0] = (byte) (month & 0xFF);
        monthBytes[1] = (byte) (0 >> 8 & 0xFF);
        monthBytes[2] = (byte) (0 >> 16 & 0xFF);
        monthBytes[3] = (byte) (0 >> 24 & 0xFF);

        dayBytes[0] = (byte) (day & 0xFF);
        dayBytes[1] = (byte) (0 >> 8 & 0xFF);
        dayBytes[2] = (byte) (0 >> 16 & 0xFF);
        dayBytes[3] = (byte) (0 >> 24 & 0xFF);

        hourBytes[0] = (byte) (hour & 0xFF);
        hourBytes[1] = (byte) (0 >> 8 & 0xFF);
        hourBytes[2] = (byte) (0 >> 16 & 0xFF);
        hourBytes[3] = (byte) (0 >> 24 & 0xFF);

        minuteBytes[0] = (byte) (minute & 0xFF);
        minuteBytes[1] = (byte) (0 >> 8 & 0xFF);
        minuteBytes[2] = (byte) (0 >> 16 & 0xFF);
        minuteBytes[3] = (byte) (0 >> 24 & 0xFF);

        secondBytes[0] = (byte) (second & 0xFF);
        secondBytes[1] = (byte) (0 >> 8 & 0xFF);
        secondBytes[2] = (byte) (0 >> 16 & 0xFF);
        secondBytes[3] = (byte) (0 >> 24 & 0xFF);

        // Plain sum of the six fields stored little-endian; for example, a sum of 2100 = 0x834
        // gives bytes 0x34 0x08 0x00 0x00.
        int checksum = year + month + day + hour + minute + second;
        checksumBytes[0] = (byte) (checksum & 0xFF);
        checksumBytes[1] = (byte) (checksum >> 8 & 0xFF);
        checksumBytes[2] = (byte) (checksum >> 16 & 0xFF);
        checksumBytes[3] = (byte) (checksum >> 24 & 0xFF);

        byte[] requestPayload = new byte[probePrefix.length + macAddress.length + yearBytes.length
                + monthBytes.length + dayBytes.length + hourBytes.length + minuteBytes.length
                + secondBytes.length + checksumBytes.length];
        System.arraycopy(probePrefix, 0, requestPayload, 0, probePrefix.length);
        System.arraycopy(macAddress, 0, requestPayload, probePrefix.length, macAddress.length);
        System.arraycopy(yearBytes, 0, requestPayload, probePrefix.length + macAddress.length, yearBytes.length);
        System.arraycopy(monthBytes, 0, requestPayload, probePrefix.length + macAddress.length + yearBytes.length,
                monthBytes.length);
        System.arraycopy(dayBytes, 0, requestPayload,
                probePrefix.length + macAddress.length + yearBytes.length + monthBytes.length,
                dayBytes.length);
        System.arraycopy(hourBytes, 0, requestPayload,
                probePrefix.length + macAddress.length + yearBytes.length + monthBytes.length + dayBytes.length,
                hourBytes.length);
        System.arraycopy(minuteBytes, 0, requestPayload,
                probePrefix.length + macAddress.length + yearBytes.length + monthBytes.length + dayBytes.length
                        + hourBytes.length,
                minuteBytes.length);
        System.arraycopy(secondBytes, 0, requestPayload,
                probePrefix.length + macAddress.length + yearBytes.length + monthBytes.length + dayBytes.length
                        + hourBytes.length + minuteBytes.length,
                secondBytes.length);
        System.arraycopy(checksumBytes, 0, requestPayload,
                probePrefix.length + macAddress.length + yearBytes.length + monthBytes.length + dayBytes.length
                        + hourBytes.length + minuteBytes.length + secondBytes.length,
                checksumBytes.length);
        return requestPayload;
    }

    /**
     * Setting the array to null makes the next start() create fresh sockets.
     */
    private void closeSockets() {
        if (sockets != null) {
            for (MulticastSocket socket : sockets) {
                if (socket != null) {
                    socket.close();
                }
            }
            sockets = null;
        }
    }

    private void markStartTime() {
        startTimeMillis = System.currentTimeMillis();
    }

    /**
     * Returns recvStatus as read before shutdown. The sender is asked to stop and joined first,
     * then the receiver, each for up to 2 s. The active flags are forced false even when a join
     * times out, and the sockets are closed last.
     */
    public int stop() {
        int status = recvStatus;

        if (sendThread != null) {
            try {
                sendRunning = false;
                sendThread.join(2000);
            } catch (InterruptedException error) {
                Log.e(logTag, "m_sendThred.join()" + error.getMessage());
            } finally {
                sendActive = false;
            }
        }

        if (receiveThread != null) {
            try {
                recvRunning = false;
                receiveThread.join(2000);
            } catch (InterruptedException error) {
                Log.e(logTag, "m_recvThred.join():" + error.getMessage());
            } finally {
                recvActive = false;
            }
        }

        closeSockets();
        return status;
    }

    /**
     * Read by the receiver at each timeout check, so a change applies to a scan already in
     * progress.
     */
    public void setRecvTimeout(int timeoutSec) {
        recvTimeoutSec = timeoutSec;
    }

    /**
     * status needs at least one element. status[0] is 0 when results exist, 1500 when none exist
     * but both sendStatus and recvStatus are 0, and 2000 otherwise; the returned array is a new
     * one.
     */
    public synchronized String[] getHostAddresses(int[] status) {
        status[0] = 0;
        if (hostAddresses == null || hostAddresses.size() == 0) {
            if (sendStatus == 0 && recvStatus == 0) {
                status[0] = 1500;
            } else {
                status[0] = 2000;
            }
            return new String[0];
        }
        String[] addresses = hostAddresses.toArray(new String[0]);
        return addresses;
    }

    /**
     * Same as the overload below, with the status code discarded.
     */
    public DeviceInfo2[] getDevices() {
        int[] status = new int[1];
        return getDevices(status);
    }

    /**
     * Status codes follow the same rule as getHostAddresses.
     */
    public synchronized DeviceInfo2[] getDevices(int[] status) {
        status[0] = 0;
        if (devices == null || devices.size() == 0) {
            if (sendStatus == 0 && recvStatus == 0) {
                status[0] = 1500;
            } else {
                status[0] = 2000;
            }
            return new DeviceInfo2[0];
        }
        DeviceInfo2[] result = devices.toArray(new DeviceInfo2[0]);
        return result;
    }

    private class SendTask implements Runnable {
        /**
         * Each round sends the payload once per non-null socket and broadcast address, then sleeps
         * sendIntervalMs (1200 ms). The first successful send sets sendStarted, which releases
         * start(). Any failure sets sendStatus to 2002, and the finally block clears recvRunning
         * so the receiver also winds down.
         */
        private void sendLoop(int port, byte[] requestPayload) {
            try {
                // Sending only continues while the receiver is active, because replies sent with
                // nobody listening are lost. start() first waits until recvActive is set or the
                // receiver has ended.
                while (sendRunning && sockets != null && recvActive) {
                    for (MulticastSocket current : sockets) {
                        if (current != null) {
                            String[] broadcastAddresses = getBroadcastAddresses();
                            for (String broadcastAddress : broadcastAddresses) {
                                InetSocketAddress socketAddress = new InetSocketAddress(broadcastAddress, port);
                                DatagramPacket sendPacket = new DatagramPacket(
                                        requestPayload, requestPayload.length, socketAddress);
                                current.send(sendPacket);
                                sendStatus = 0;
                                sendStarted = true;
                            }
                        }
                    }
                    Thread.sleep(sendIntervalMs);
                }
            } catch (InterruptedException error) {
                Log.e(logTag, "sendUDP InterruptedException:" + error.getMessage());
                sendStatus = 2002;
            } catch (SocketException error) {
                Log.e(logTag, "sendUDP SocketException:" + error.getMessage());
                sendStatus = 2002;
            } catch (IOException error) {
                Log.e(logTag, "sendUDP IOException:" + error.getMessage());
                sendStatus = 2002;
            } finally {
                sendStarted = true;
                recvRunning = false;
                sendRunning = false;
            }
        }

        /**
         * Building the packet inside the try means a RuntimeException from it, such as a bad MAC
         * part, still sets 2002 and sendStarted, so start() does not wait forever.
         */
        @Override
        public void run() {
            sendStatus = 0;
            sendActive = true;
            sendStarted = false;
            try {
                sendLoop(port, buildRequestPacket());
            } catch (RuntimeException error) {
                Log.e(logTag, "sendUDP RuntimeException:" + error.getMessage());
                sendStatus = 2002;
                sendStarted = true;
                recvRunning = false;
                sendRunning = false;
            }
            sendActive = false;
        }
    }

    private class ReceiveTask implements Runnable {
        /**
         * One 1024-byte buffer is reused for every receive, so a reply must be parsed before the
         * next receive overwrites it.
         */
        private void receiveLoop() {
            byte[] buffer = new byte[1024];
            // start() sets recvRunning before starting this thread, so this wait normally ends at
            // once.
            while (!recvRunning && !isTimedOut(recvTimeoutSec)) {
                // Wait until receiving is enabled or the timeout expires.
            }
            try {
                // Each pass drains every socket in turn, and recvRunning is checked only once per
                // pass, so a stop request takes effect after the current pass. The loop ends on
                // timeout, on a stop request or on an I/O error.
                do {
                    if (!recvRunning) {
                        break;
                    }
                    for (MulticastSocket socket : sockets) {
                        int length = -1;
                        // length starts at -1 to enter the loop; a receive timeout leaves it at 0,
                        // which moves on to the next socket.
                        while (socket != null && length != 0) {
                            DatagramPacket receivePacket = new DatagramPacket(buffer, buffer.length);
                            length = 0;
                            try {
                                socket.receive(receivePacket);
                                length = receivePacket.getLength();
                            } catch (SocketTimeoutException timeoutError) {
                                // Receive timeout is expected.
                            }

                            // Only the first valid reply from each sender address is recorded;
                            // later replies from the same address are ignored.
                            if (length >= 173 && isResponsePacket(receivePacket.getData())) {
                                String hostAddress = receivePacket.getAddress().getHostAddress();
                                synchronized (DeviceScanner.this) {
                                    if (hostAddresses.isEmpty() || !hostAddresses.contains(hostAddress)) {
                                        hostAddresses.add(hostAddress);
                                        DeviceInfo2 deviceInfo = parseDevice(hostAddress, receivePacket.getData());
                                        // The local address stored is the first IPv4 address of
                                        // the interface this socket was set to send through.
                                        NetworkInterface networkInterface = socket.getNetworkInterface();
                                        String[] ipAddresses = getInterfaceIpv4Addresses(networkInterface);
                                        if (ipAddresses != null && ipAddresses.length > 0 && !ipAddresses[0].isEmpty()) {
                                            deviceInfo.localIpAddress = ipAddresses[0];
                                            Log.d(logTag, "LocalIPAddress:" + deviceInfo.localIpAddress);
                                        }
                                        devices.add(deviceInfo);
                                    }
                                }
                            }
                        }
                        // Set after a socket has been drained, replacing the 1 that marks a
                        // running receiver.
                        if (socket != null) {
                            recvStatus = 0;
                        }
                    }
                } while (!isTimedOut(recvTimeoutSec));
            } catch (SocketException error) {
                Log.e(logTag, "recvUDP SocketException:" + error.getMessage());
                recvStatus = 2003;
            } catch (IOException error) {
                Log.e(logTag, "recvUDP IOException:" + error.getMessage());
                recvStatus = 2003;
            } finally {
                recvRunning = false;
                sendRunning = false;
            }
        }

        @Override
        public void run() {
            recvStatus = 1;
            recvActive = true;
            receiveLoop();
            recvActive = false;
        }
    }

    /**
     * True while either worker thread is still inside its run method.
     */
    public boolean isRunning() {
        return recvActive || sendActive;
    }

    /**
     * Returns sendStatus: 0 after the first successful broadcast, 2002 if sending failed. It also
     * returns 0, without starting any thread, when no local IPv4 address exists or socket setup
     * throws.
     */
    public int start() {
        synchronized (this) {
            hostAddresses.clear();
            devices.clear();
        }

        try {
            // Sockets are reused only while the array and its first element still exist.
            if (sockets == null || sockets[0] == null) {
                String[] localAddresses = getLocalIpv4Addresses();
                if (localAddresses.length != 0) {
                    sockets = new MulticastSocket[localAddresses.length];
                    int index = 0;
                    for (String localAddress : localAddresses) {
                        // Each socket is created unbound with broadcast, address reuse, the
                        // receive timeout and an outgoing interface. Sending one zero byte binds
                        // it to an ephemeral local port, so later sends and receives use that
                        // port.
                        sockets[index] = new MulticastSocket(null);
                        sockets[index].setReuseAddress(true);
                        sockets[index].setBroadcast(true);
                        sockets[index].setSoTimeout(socketTimeoutMs);
                        sockets[index].setInterface(InetAddress.getByName(localAddress));

                        // Send a single dummy byte to the broadcast address through this socket.
                        String[] addressesToSend = getBroadcastAddresses();
                        byte[] ar = new byte[] { (byte) (1 - 1)};
                        InetSocketAddress ad = new InetSocketAddress(addressesToSend[0], port);
                        DatagramPacket pdd = new DatagramPacket(ar, 1, ad);
                        sockets[index].send(pdd);
                        index++;
                    }
                } else {
                    Log.d(logTag, "Error:No NIC !!!!");
                    return 0;
                }
            }
        } catch (Exception error) {
            Log.e(logTag, "Socket:" + error.getMessage());
            closeSockets();
            return 0;
        }

        // The receiver starts first, with recvRunning already true, so its wait loop ends at once.
        recvRunning = false;
        receiveThread = new Thread(new ReceiveTask());
        recvRunning = true;
        receiveThread.start();

        try {
            // Waits until the receiver has set recvActive or ended; the send loop exits at once
            // if it is false.
            while (!recvActive && receiveThread.isAlive()) {
                Thread.sleep(10);
            }
        } catch (InterruptedException error) {
            Log.e(logTag, error.getMessage());
        }

        // markStartTime runs after the sender starts, so the receive timeout is counted from that
        // point.
        sendRunning = false;
        sendStarted = false;
        sendThread = new Thread(new SendTask());
        sendRunning = true;
        sendThread.start();
        markStartTime();

        // No upper bound here; the wait ends only when the sender has sent once or has ended.
        while (!sendStarted) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException error) {
                Log.e(logTag, error.getMessage());
            }
        }

        int status = sendStatus;
        // A failed send also asks the receiver to stop.
        if (status != 0) {
            recvRunning = false;
        }
        return status;
    }
}
