/*
 * Runs a printer discovery over LAN or Bluetooth on a worker thread and returns the found
 * addresses, keeping the per-device details in a static cache. searchWithResult allocates 100-slot
 * buffers, starts a SearchTask thread that calls searchByMode, and joins it. searchByMode picks
 * the combined LAN scanners (searchWifiAndOthers), a timed Bluetooth scan (searchBluetooth), or,
 * for Bluetooth with mode 0, collectBluetoothDevices. Each helper fills the caller's arrays and
 * the one-element count array and returns a numeric status code. setContext must be called before
 * searching, otherwise every helper returns 1006.
 */
package com.norvazo.csjlabellib.discovery;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.util.Log;

public class PrinterSearcher {
    private Context context;
    /**
     * Static, so one cache is shared by every instance; it is null until the first
     * searchWithResult call, which replaces it on each call, and getDevices reads it.
     */
    private static DeviceInfo3[] cachedDevices;

    /**
     * 検索モードによりI/Fを分岐して検索する。
     *
     * @param interfaceId   I/F識別子(0: LAN、1/2: Bluetooth)
     * @param searchMode    検索モード(0～30秒)
     * @param searchResult  検索結果(アドレス)を格納する配列
     * @param deviceInfo    検索結果のデバイス情報を格納する配列
     * @param recvDeviceNum 検索結果のデバイス数
     * @return               0 完了、1101 引数エラー、1006 コンテキスト未設定、1007 I/F無効、1008 I/F未サポート、1104 データ受信エラー、1106 失敗
     */
    private int searchByMode(int interfaceId, int searchMode, String[] searchResult, DeviceInfo3[] deviceInfo, int[] recvDeviceNum) {
        int result;

        // This default survives when interfaceId is not 0, 1 or 2, and for LAN with mode 0. For
        // example, interfaceId 0 with mode 0 skips every branch and returns 1101.
        result = 1101;

        // パラメータチェック
        if (searchMode < 0 || searchMode > 30) {
            // Range is inclusive, so 0 and 30 pass while -1 and 31 are rejected before any scanner
            // is created.
            return 1101;
        }

        if (interfaceId == 0) {
            // LAN は検索モード 0 では検索しない
            if (searchMode != 0) {
                // マルチキャスト検索、DS検索、ES識別コマンド検索
                result = searchWifiAndOthers(searchMode, searchResult, deviceInfo, recvDeviceNum);
            }
        } else if (interfaceId == 1 || interfaceId == 2) {
            // Mode 0 takes the scanDevices path, which has no wait loop. Any other mode is passed
            // on as the scan duration.
            if (searchMode == 0) {
                result = collectBluetoothDevices(searchResult, deviceInfo, recvDeviceNum);
            } else {
                // Bluetooth 検索
                result = searchBluetooth(searchMode, searchResult, deviceInfo, recvDeviceNum);
            }
        }

        return result;
    }

    /**
     * Bluetooth デバイスを検索する。
     *
     * @param searchMode    検索モード(0～30秒)
     * @param searchResult     検索結果を格納する配列
     * @param deviceInfo       検索結果のデバイス情報を格納する配列
     * @param recvDeviceNum    検索結果のデバイス数
     * @return               0 完了、1006 コンテキスト未設定、1007 I/F無効、1008 I/F未サポート、1104 受信エラー、1106 失敗
     */
    private int searchBluetooth(int searchMode, String[] searchResult, DeviceInfo3[] deviceInfo, int[] recvDeviceNum) {
        int result;
        int bleConnResult;
        boolean searching;
        // 2000 matches none of the known codes, so if it is left unchanged the result maps to
        // 1104.
        int[] BleresultValue = {2000};

        if (context == null) {
            return 1006;
        }
        BluetoothScanner bluetoothScanner = new BluetoothScanner(context);
        bluetoothScanner.searchMode = searchMode;
        Log.d("searchBluetoothPrinter", "Bluetooth デバイス検索 開始");
        bleConnResult = bluetoothScanner.connect();
        // Only 1505 and 1504 end the call early. Any other non-zero code skips the wait loop but
        // still reads whatever list the scanner holds.
        if ( bleConnResult == 1505)
        {
            return 1007;
        }
        else if ( bleConnResult == 1504 )
        {
            return 1008;
        }
        // Polling starts only when connect returned 0.
        searching =  (bleConnResult == 0);
        //wait search done
        while ( searching == true)
        {
            try {
                // Polls every 300 ms. An interrupt is only logged and the loop goes on, so the
                // loop ends only when isSearching returns false.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                Log.e("searchBluetoothPrinter", e.getMessage());
            }
            searching = bluetoothScanner.isSearching();
        }

        String[] addr = bluetoothScanner.getSearchList(BleresultValue);
        // All-or-nothing copy: if the addresses do not all fit, nothing is copied, yet the count
        // below is still the full length. searchWithResult relies on this, so 150 addresses
        // against 100 slots gives a count of 150 and an empty return.
        if ( searchResult.length >= addr.length )  {
            System.arraycopy(addr, 0, searchResult, 0, addr.length);
        }
        recvDeviceNum[0] = addr.length;
        DeviceInfo3[] infos = toDeviceInfos(bluetoothScanner.getSearchDeviceList());
        // Copied independently of the address copy, with the same all-or-nothing rule.
        if ( deviceInfo.length >= infos.length )  {
            System.arraycopy(infos, 0, deviceInfo, 0, infos.length);
        }

        // 0 maps to 0 and 1500 to 1106. Every other value, including the untouched 2000, maps to
        // 1104.
        if (BleresultValue[0] == 0 ){
            result = 0;
        }
        else if (BleresultValue[0] == 1500) {
            result = 1106;
        } else {
            result = 1104;
        }

        Log.d("searchBluetoothPrinter", "Bluetooth デバイス検索 終了 result:" + result + " discoveryNumber:" + recvDeviceNum[0]);

        return result;
    }

    /**
     * The caller's arrays are written by index up to their length; further devices are skipped.
     * From searchWithResult they hold 100 entries.
     */
    private int collectBluetoothDevices( String[] addresses, DeviceInfo3[] devices, int[] deviceCount){
        int result;

        if (context == null) {
            return 1006;
        }

        // Unlike searchBluetooth there is no connect or polling step; scanDevices returns the
        // device array at once, with its status in errorCode[0].
        BluetoothScanner scanner = new BluetoothScanner(context);
        int[] errorCode = new int[1];
        BluetoothDevice[] devs = scanner.scanDevices(errorCode);
        if (errorCode[0] == 1505) {
            return 1007;
        }
        if (errorCode[0] == 1504) {
            return 1008;
        }

        // index counts the entries actually written and stops at the shorter of the two arrays, so
        // deviceCount never exceeds the buffers. With no devices the result is 1106.
        int index = 0;
        for ( BluetoothDevice device : devs) {
            if (index >= addresses.length || index >= devices.length) {
                break;
            }
            addresses[index] = device.getAddress();
            devices[index] = new DeviceInfo3();
            devices[index].ip = "";
            devices[index].mac = device.getAddress();
            devices[index].deviceName = device.getName();
            index++;
            Log.d("IF1_BT01", "MAC:[" + device.getAddress() + "] " + "\tDeviceName:[" + device.getName() + "] ");
            // Calls getBluetoothClass on every device only to build this log line.
            Log.d("IF1_BT01", "BondState:[" + device.getBondState() + "] "
                            + "\tBluetoothClass.describeContents:[" + device.getBluetoothClass().describeContents() + "] "
                            + "\tBluetoothClass.getDeviceClass:[" + device.getBluetoothClass().getDeviceClass() + "] "
                            + "\tBluetoothClass.getMajorDeviceClass:[" + device.getBluetoothClass().getMajorDeviceClass() + "] "
                            + "\tBluetoothClass.hashCode:[" + device.getBluetoothClass().hashCode() + "] ");
        }

        deviceCount[0] = index;
        if (index <= 0){
            result = 1106;
        } else {
            result = 0;
        }

        return result;
    }

    /**
     * BluetoothDevice の一覧をデバイス情報に変換し、個々の情報をログ出力する。
     * @param devices 変換する BluetoothDevice 配列
     */
    private DeviceInfo3[] toDeviceInfos(BluetoothDevice[] devices){
        // Returns an empty array rather than null, so callers can use length and arraycopy
        // directly. Null address or name values become "".
        DeviceInfo3[] devtmp = new  DeviceInfo3[0];
        if ( devices != null && devices.length > 0 ) {
            devtmp = new DeviceInfo3[devices.length];
            for (int i = 0; i < devices.length; i++) {
                devtmp[i] = new DeviceInfo3();
                devtmp[i].ip = "";
                devtmp[i].mac = devices[i].getAddress();
                if (devtmp[i].mac == null) {
                    devtmp[i].mac = "";
                }
                devtmp[i].deviceName = devices[i].getName();
                if (devtmp[i].deviceName == null) {
                    devtmp[i].deviceName = "";
                }
                Log.d("IF1_BT01", "MAC:[" + devtmp[i].mac + "]\tIP:[" + devtmp[i].ip + "]\tDeviceName:[" + devtmp[i].deviceName.trim() +"]");
            }
        }
        return devtmp;
    }

    /**
     * Maps ES results with type 2, storing sehName in extra and localNicIp in extraInfo; the
     * remaining seh fields only reach the log.
     */
    private DeviceInfo3[] fromEsDevices(EsDeviceInfo[] src)
    {
        DeviceInfo3[] devtmp = new  DeviceInfo3[0];
        if ( src != null && src.length > 0 ) {
            devtmp = new DeviceInfo3[src.length];

            for (int i = 0; i < src.length; i++) {
                devtmp[i] = new DeviceInfo3();
                devtmp[i].ip = src[i].ip;
                devtmp[i].mac = src[i].mac;
                devtmp[i].deviceName = src[i].deviceName;
                devtmp[i].extra = src[i].sehName ;
                devtmp[i].extraInfo = src[i].localNicIp ;
                devtmp[i].type = 2;
                Log.d("IF1_ES01", "MAC:[" + src[i].mac + "]\tIP:[" + src[i].ip + "]\tDeviceName:[" + src[i].deviceName.trim() +"]");
                Log.d("IF1_ES01", "x-seh-name:[" + src[i].sehName + "]\tx-seh-mode:[" + src[i].sehMode + "]\tx-seh-ver:["+ src[i].sehVer+ "]\tx-seh-nettype:["+src[i].sehNetType + "]\tx-seh-product:["+src[i].sehProduct + "]\tLocal NIC IP Address:["+src[i].localNicIp+"]");
            }
        }
        return(devtmp);
    }

    /**
     * Maps multicast results with type 0, storing serialNumber in extra and productName in
     * extraInfo.
     */
    private DeviceInfo3[] fromEtDevices(DeviceInfo[] src)
    {
        DeviceInfo3[] devtmp = new  DeviceInfo3[0];
        if ( src != null && src.length > 0 ) {
            devtmp = new DeviceInfo3[src.length];

            for (int i = 0; i < src.length; i++) {
                devtmp[i] = new DeviceInfo3();
                devtmp[i].ip = src[i].ip;
                devtmp[i].mac = src[i].mac;
                devtmp[i].deviceName = src[i].deviceName;
                devtmp[i].extra = src[i].serialNumber ;
                devtmp[i].extraInfo = src[i].productName ;
                devtmp[i].type = 0;
                Log.d("IF1_ET01", "MAC:[" + src[i].mac + "]\tIP:[" + src[i].ip + "]\tDeviceName:[" + src[i].deviceName.trim() +"]");
                Log.d("IF1_ET01", "Version:[" + src[i].version + "]\tConfigured IP Address:["+ src[i].configuredIp+ "]\tMAC Address:["+ src[i].mac+ "]\tHost Name:["+src[i].hostName + "]\tSerial Number:["+src[i].serialNumber+"]");
            }
        }
        return(devtmp);
    }

    /**
     * Maps DS results with type 1, storing identify in extra and extraInfo unchanged.
     */
    private DeviceInfo3[] fromWifiDevices(DeviceInfo2[] src)
    {
        DeviceInfo3[] devtmp = new  DeviceInfo3[0];
        if ( src != null && src.length > 0 ) {
            devtmp = new DeviceInfo3[src.length];

            for (int i = 0; i < src.length; i++) {
                devtmp[i] = new DeviceInfo3();
                devtmp[i].ip = src[i].ip;
                devtmp[i].mac = src[i].mac;
                devtmp[i].deviceName = src[i].deviceName;
                devtmp[i].extra = src[i].identify ;
                devtmp[i].extraInfo = src[i].extraInfo;
                devtmp[i].type = 1;

                Log.d("IF1_WF01", "MAC:[" + src[i].mac + "]\tIP:[" + src[i].ip + "]\tDeviceName:[" + src[i].deviceName.trim() +"]");
                Log.d("IF1_WF01", "Board Name:[" + src[i].boardName + "]\tDescription:["+ src[i].description+ "]\tFirmwareVersion:["+ src[i].firmwareVersion+ "]\tProtocol Version:["+src[i].protocolVersion + "]\tIdentify:["+src[i].identify+"]\tNetworkType:["+ src[i].networkType+"]\tSoftwareBus:["+ src[i].softwareBus+"]\tIsUds:["+ src[i].isUds+"]\tNPort:["+ src[i].nPort+"]\tStorageMode:["+ src[i].storageMode+"]");
            }
        }
        return(devtmp);
    }

    /**
     * マルチキャスト検索、DS検索、ES識別コマンド検索を同時に行う。
     */
    private int searchWifiAndOthers(int searchMode, String[] searchResult, DeviceInfo3[] deviceInfo, int[] recvDeviceNum){
        int result;
        int wifiResult = -1;
        int dsResult =-1 , esResult = -1;
        boolean searchingWifi,searchingDs, searchingEs;
        DeviceInfo[] etDevices;
        DeviceInfo2[] dsDevices;
        EsDeviceInfo[] esDevices;

        if (context == null){
            return 1006;
        }

        WifiManager wifiManager = (WifiManager)  context.getSystemService(context.WIFI_SERVICE);

        //Wi-Fi無効 & ES識別コマンド検索無効例外
        if ( ! wifiManager.isWifiEnabled() && EsScanner.getCachedDevices().length == 0 )
        {
            // Stops early only when Wi-Fi is off and the ES cache is empty. A non-empty ES cache
            // lets the search go ahead with Wi-Fi disabled.
            return 1104;
        }

        // Obtained from the application context. It is acquired only when the permission is
        // granted, which is why the release below first checks isHeld.
        android.net.wifi.WifiManager.MulticastLock _MPLock =
                ((android.net.wifi.WifiManager)context.getApplicationContext().getSystemService(context.WIFI_SERVICE))
                        .createMulticastLock("lock");
        if( context.getPackageManager().checkPermission(
                "android.permission.CHANGE_WIFI_MULTICAST_STATE",
                context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            _MPLock.acquire();
        }

        MulticastDiscovery etWifiScanner = new MulticastDiscovery(context);
        DeviceScanner dsWifiScanner = new DeviceScanner(context);
        EsScanner esScanner = new EsScanner(context);

        // searchMode becomes the receive timeout in seconds for all three scanners.
        etWifiScanner.setRecvTimeoutSec(searchMode);
        dsWifiScanner.setRecvTimeout(searchMode);
        esScanner.setRecvTimeout(searchMode);

        // All three are started before any waiting, so they run at the same time; only scanners
        // whose start returned 0 are polled.
        wifiResult = etWifiScanner.start();
        dsResult = dsWifiScanner.start();
        esResult = esScanner.start();

        searchingWifi = (wifiResult == 0);
        searchingDs = (dsResult == 0);
        searchingEs = (esResult == 0);

        //wait search done
        while ( searchingWifi || searchingDs ||  searchingEs)
        {
            // Interrupts are ignored here, so the loop ends only when every started scanner
            // reports it is no longer running.
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {

            }

            // Once a scanner reports it has stopped, it is not queried again.
            if ( searchingWifi == true)
            {
                searchingWifi = etWifiScanner.isRunning();
            }
            if ( searchingDs == true)
            {
                searchingDs = dsWifiScanner.isRunning();
            }
            if ( searchingEs == true)
            {
                searchingEs = esScanner.isRunning();
            }
        }

        // stop is called on all three, including any whose start failed.
        etWifiScanner.stop();
        dsWifiScanner.stop();
        esScanner.stop();

        if(_MPLock.isHeld()) {
            _MPLock.release();
        }

        // 2000 is the starting value for each status; it counts neither as success nor as 1500.
        int wifiResultValue[] = {2000};
        int dsResultValue[] = {2000};
        int esResultValue[] = {2000};
        String[] addrWifi = etWifiScanner.getFoundIps(wifiResultValue);
        String[] addrDs = dsWifiScanner.getHostAddresses(dsResultValue);
        String[] addrEs = esScanner.getFoundIps(esResultValue);
        // Addresses are packed in the order multicast, DS, ES, and only if all of them fit. For
        // example, 60 + 30 + 20 = 110 is more than 100 slots, so nothing is copied, yet the count
        // becomes 110 and searchWithResult returns an empty list.
        if ( searchResult.length >= (addrWifi.length + addrDs.length + addrEs.length) )  {
            System.arraycopy(addrWifi, 0, searchResult, 0, addrWifi.length);
            System.arraycopy(addrDs, 0, searchResult, addrWifi.length, addrDs.length);
            System.arraycopy(addrEs, 0, searchResult, addrWifi.length + addrDs.length, addrEs.length);
        }
        recvDeviceNum[0] = addrWifi.length + addrDs.length + addrEs.length;
        etDevices = etWifiScanner.getDevices();
        dsDevices = dsWifiScanner.getDevices();
        esDevices = esScanner.getDevices();

        DeviceInfo3[] infosWifi = fromEtDevices(etDevices);
        DeviceInfo3[] infosDs = fromWifiDevices(dsDevices);
        DeviceInfo3[] infosEs = fromEsDevices(esDevices);

        // Device info is packed in the same order as the addresses, with the same all-or-nothing
        // rule checked separately.
        if ( deviceInfo.length >= infosWifi.length + infosDs.length + infosEs.length  )  {
            System.arraycopy(infosWifi, 0, deviceInfo, 0, infosWifi.length);
            System.arraycopy(infosDs, 0, deviceInfo, infosWifi.length, infosDs.length);
            System.arraycopy(infosEs, 0, deviceInfo, infosWifi.length + infosDs.length, infosEs.length);
        }

        //いずれかの検索結果が正常だった場合
        if ((wifiResultValue[0] == 0 ) || (dsResultValue[0] == 0) || (esResultValue[0] == 0))
        {
            // Success from any one scanner wins over errors from the others. For example, statuses
            // 0, 1500 and 2000 give 0; 1500, 1500 and 1500 give 1106; 1500, 1500 and 2000 give
            // 1104.
            result = 0;
        }
        //すべての検索結果が 1500 の場合は失敗
        else if ((wifiResultValue[0] == 1500 ) && (dsResultValue[0] == 1500)&& (esResultValue[0] == 1500))
        {
            result = 1106;
        }
        //それ以外は受信エラー
        else {
            result = 1104;
        }

        return result;
    }

    /**
     * コンテキストをセット
     *
     * @param ctx   Context
     * @return        0 正常
     */
    public int setContext(Context ctx) {

        // Stored without a null check; a null context surfaces later as 1006 from the search
        // helpers. The return value is always 0.
        context = ctx;

        return 0;
    }

    /**
     * 検索で見つかった個々の情報を取得します
     */
    public DeviceInfo3[] getDevices(){

        // Returns the cached array itself, so every caller shares the same array object until the
        // next search replaces it.
        if ( cachedDevices != null )
        {
            return cachedDevices;
        }
        else
            return new  DeviceInfo3[0];
    }

    /**
     * デバイス検索する。
     *
     * @param itf I/F識別子
     * @param searchTimeout 検索モード(0～30秒) 0 はBluetoothの場合はペアリング済デバイスの一覧を取得します。
     * @return 検出されたデバイス(アドレス)一覧
     */
    public synchronized String[] search(int itf, int searchTimeout){
        // The status code is discarded; use searchWithResult to get it.
        int result[] = new int[1];
        return searchWithResult(itf,searchTimeout,result);

    }

    /**
     * デバイス検索し、戻り値をかえす。
     *
     * @param itf I/F識別子
     * @param searchTimeout 検索モード(0～30秒) 0 はBluetoothの場合はペアリング済デバイスの一覧を取得します。
     * @param result 本APIの戻りコードを格納する配列
     * @return 検出されたデバイス(アドレス)一覧
     */
    public synchronized String[] searchWithResult(int itf, int searchTimeout, int[] result) {
        // Fixed capacity of 100 entries for both addresses and details. Larger result sets are
        // either truncated (Bluetooth mode 0) or dropped entirely (the other paths).
        String[] searches = new String[100];
        DeviceInfo3[] details = new DeviceInfo3[100];
        int[] receivedCount = new int[1];

        // The worker thread is joined at once, so the caller blocks for the whole search. Because
        // the method is synchronized, searches on one instance run one at a time.
        SearchTask task = new SearchTask(itf,searchTimeout,searches,details,receivedCount);
        Thread thread = new Thread(task);
        thread.start();
        try {
            thread.join();
            result[0] = task.getResult();
        } catch (InterruptedException e) {
            // On an interrupted join the status becomes 1104, and the method still reads whatever
            // is in the buffers at that moment.
            result[0] = 1104;
        }

        Log.d("searchESCPOSPrinter", "Result:" + result[0]);
        // A count larger than the buffer means nothing was copied, so no entries are returned.
        int count = (receivedCount[0] <= searches.length) ? receivedCount[0] : 0;
        String[] lastdata = new String[count];
        System.arraycopy(searches,0,lastdata,0,count);
        // The cache is replaced on every call, even on error. A count of 0 leaves getDevices
        // returning an empty array.
        System.arraycopy(details,0,PrinterSearcher.cachedDevices = new DeviceInfo3[count],0,count);

        return lastdata;
    }

    // 検索を別スレッドで実行する
    private class SearchTask implements Runnable
    {
        /**
         * The array fields are the caller's own buffers; the worker writes into them and the
         * caller reads them after join, which makes those writes visible to the caller.
         */
        private int itf;
        private int searchTimeout;
        private String searches[];
        private DeviceInfo3 details[];
        private int count[];
        private int result;

        SearchTask(int itf,int searchTimeout,String[] searches,DeviceInfo3[] details,int[] count)
        {
            this.itf = itf;
            this.searchTimeout = searchTimeout;
            this.searches=searches;
            this.details=details;
            this.count=count;
        }

        public int getResult(){return result;}

        @Override
        public void run()
        {
            // result is read by getResult only after join, so no extra synchronization is needed.
            result = searchByMode(itf,searchTimeout,searches,details,count);
        }
    }
}
