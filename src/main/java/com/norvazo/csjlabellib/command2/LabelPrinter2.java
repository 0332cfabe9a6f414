/*
 * Manages one printer connection over USB, TCP or Bluetooth and exchanges short command and reply
 * frames with it. Each connect method checks its own arguments and returns a numeric code on bad
 * input. It then calls openConnection, which retries ConnectionManager until it yields a
 * BasePrinter or time runs out, and then readValidatedResponse, which sends a query and checks the
 * reply's shape. updateStatus and disconnect both go through queryStatus, which polls the shared
 * connection for a Y/N status frame, so connection must be set before either is useful. errorCode
 * is overwritten by the connect and query paths and read back through getErrorMessage, while
 * statusFlags holds the bits decoded by the last good status read.
 */
package com.norvazo.csjlabellib.command2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.norvazo.csjlabellib.comm.BasePrinter;
import com.norvazo.csjlabellib.comm.ConnectionManager;
import com.norvazo.csjlabellib.comm.PrinterException;
import com.norvazo.csjlabellib.comm.DeviceStatusException;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.regex.Pattern;

/**
 * ラベルプリンタとの接続・通信を行うクラス
 */
class LabelPrinter2 {

    //Shift_JISのエイリアス名
    private ArrayList<String> shiftJisAliases = new ArrayList<String>();
    //UTF-8のエイリアス名
    private ArrayList<String> utf8Aliases = new ArrayList<String>();
    //ステータス情報
    private int statusFlags = 0;
    //ConnectionManagerが取得したプリンタへの接続データ
    private BasePrinter connection = null;
    //通信中に例外などが発生した際に設定されるエラーコード
    private int errorCode = 0;
    //エラーコード
    private final int exclusionErrorCode = 80001;
    /**
     * Every nonzero value assigned to errorCode in this class is one of these constants. Because
     * they are final fields initialised with literals, getErrorMessage can use them as switch case
     * labels.
     */
    private final int socketOpenErrorCode = 81101;
    private final int portOpenErrorCode = 81201;
    /**
     * Set by readResponse when the query command cannot be submitted, either at first or on a
     * resend.
     */
    private final int commandSendErrorCode = 82101;
    /**
     * Set by readResponse when no reply ending in 0x0D arrives before its deadline, whether or not
     * any bytes came in.
     */
    private final int noResponseErrorCode = 82102;
    /**
     * Set by validateResponse when a terminated reply does not have the expected shape.
     */
    private final int receiveDataErrorCode = 82103;
    //システムで定義されている文字セット
    static SortedMap<String, Charset> charsets = Charset.availableCharsets();

    /**
     * コンストラクタ
     */
    public LabelPrinter2(){
        //サポートするCharsetのエイリアスを収集する
        initCharsetAliases();
    }

    /**
     * ステータス取得
     * @param value 取得したステータス
     * @return 0:正常取得
     *         1104:ステータスを取得できなかった
     * @throws DeviceStatusException コマンド送信に失敗した場合
     */
    private int queryStatus(byte[][] value)throws DeviceStatusException{
        //ステータス要求コマンド
        byte[] sendBuffer = new byte[] { 0x01, 0x41, 0x0D, 0x0A};
        //受信用バッファ
        byte[] btBuffer = new byte[64];
        //返信データ用バッファ
        byte[] tempBuffer = new byte[64];
        //返信データ用カウンタ
        int tempBufferCounter = 0;
        //返信待機時間
        int waitTime = 2000;
        //返信終了タイマ
        long timeoutTime;
        //受信バイト数
        int counter;
        //返信開始位置
        int startPosition = 0;
        //通信データ取得状態
        //  0:未取得 1:取得済
        int retStatus = 0;
        //ステータス取得状態
        //  0:先頭検索中 1:先頭検出済
        int getStatus = 0;
        //コマンド送信後に返信を待つ時間[ms]
        int waitAfterCommandSend = 50;

        try {
            //ゴミデータがバッファーに存在するかもしれないのでクリアする
            connection.disconnect();
            //ステータス要求コマンドを送信
            connection.submit(this, sendBuffer, 1);
        } catch (Exception e) {
            // Any failure of either call, including a null connection, becomes
            // DeviceStatusException 106 with sub-code 60002, so callers see a single exception
            // type.
            throw new DeviceStatusException(106, 60002, "The device can not perform the requested operation.");
        }

        // The 50 ms pause runs before the 2000 ms deadline is set, so the whole wait lasts about
        // 2050 ms.
        waitMillis(waitAfterCommandSend);//コマンド送信後に待機する

        //ステータス取得待機タイマ設定(waitTime後にタイムアウトさせる)
        timeoutTime = System.currentTimeMillis() + waitTime;

        //返信待機
        while ((timeoutTime - System.currentTimeMillis() > 0)) {
            // counter is reset on each pass, so a read that throws adds nothing. Only the returned
            // count of bytes from btBuffer is appended to tempBuffer, which keeps accumulating
            // across passes.
            counter = 0;
            try {
                counter = connection.send(btBuffer, btBuffer.length);
                System.arraycopy(btBuffer, 0, tempBuffer, tempBufferCounter, counter);
                tempBufferCounter += counter;
            } catch (Exception e) { }

            //バッファに1バイト以上データが存在する場合
            if(tempBufferCounter > 0){
                //ステータス先頭位置を探す
                if (getStatus == 0) {
                    // The start byte is searched for only until it is found. Once getStatus is 1,
                    // startPosition stays fixed and later passes only extend the data after it.
                    for (int i = 0; i < tempBufferCounter; i++) {
                        //YまたはNのどれかをスタートバイトとする
                        if (tempBuffer[i] == (byte) 'Y' || tempBuffer[i] == (byte) 'N') {
                            getStatus = 1;
                            startPosition = i;//データの先頭位置を記録
                            break;
                        }
                    }
                }

                //ステータスデータが全て取得できているかチェック
                if (getStatus == 1) {
                    int validDataCounter = 0;
                    int bufferLength = tempBufferCounter;
                    // validDataCounter counts bytes from the start byte inclusive, so the frame
                    // completes only when a 0x0D sits at least eight bytes after it. For example,
                    // "YNNNNNNN" followed by 0x0D puts the CR at count 9 and completes, while a CR
                    // at count 5 is skipped and scanning goes on.
                    for (int i = startPosition; i < bufferLength; i++) {
                        validDataCounter++;
                        //Y(or N)から9バイト取得後、0x0Dにぶつかるまで受信をする
                        if (tempBuffer[i] == 0x0D && 9 <= validDataCounter) {
                            //ステータス取得完了
                            retStatus = 1;
                            break;
                        }
                    }
                }
            }

            if (retStatus == 1) {
                break;
            }
        }

        // On timeout, 1104 is returned without writing to value, so the caller's buffer keeps its
        // previous contents.
        if (retStatus == 0){
            return 1104;
        }

        //ステータスデータをコピー
        System.arraycopy (tempBuffer, startPosition, value[0], 0, 9);
        // Exactly 9 bytes from the start byte are copied, so value[0] must hold at least 9.
        // Anything after them, including a CR found later than the ninth byte, is dropped.
        return 0;
    }

    /**
     * 有効なCitizen端末のアドレスか判定
     * @param address 端末アドレス
     * @return true:有効な端末
     *         false:無効な端末
     */
    boolean isCitizenAddress(String address){
        final String[] citizenHeader = new String[] {
                "00:01:90",
        };
        // This is a prefix test against each listed entry: the first match returns true, and no
        // match returns false. A null address would throw when startsWith is called.
        for( String s : citizenHeader ){
            if( address.startsWith(s) ){
                return true;
            }
        }
        return false;
    }

    /**
     * ステータス取得
     * @return 0:正常にステータス取得
     *         1104:ステータス取得失敗・データ不正・例外発生
     */
    public int updateStatus(){
        //受信データから抽出したステータスデータを格納
        byte[][] statusData = new byte[1][10];
        //ステータス取得結果
        int retStatus = 1104;
        //ステータスデータデコード用
        byte[] statusMask = new byte[] {
                (byte)0x80,
                (byte)0x40,
                (byte)0x20,
                (byte)0x10,
                (byte)0x08,
                (byte)0x04,
                (byte)0x02,
        };
        // The frame must begin with eight bytes from the bracketed class followed by 0x0D. Because
        // queryStatus copies 9 bytes, this also checks that the ninth byte is the CR.
        Pattern pattern = Pattern.compile("^[N|Y]{8}\\x0d");

        // Zeroing the 10-byte buffer leaves the tenth byte as 0. find() with the anchored pattern
        // only needs the first nine bytes, so that trailing zero does not affect the match.
        Arrays.fill (statusData[0], (byte) 0);
        int result;
        try {
            // Every exception from queryStatus, including the one thrown when the command cannot
            // be sent, is caught below. This method therefore reports 1104 instead of throwing,
            // and statusFlags stays unchanged.
            result = queryStatus(statusData);
            //データを取得できたが正しいデータじゃない場合
            if(result == 0 && !pattern.matcher(new String(statusData[0])).find()){
                result = 1104;
            }

            if (result == 0) {
                // Byte i drives bit statusMask[i]: 'Y' sets it and anything else clears it. Only
                // seven bytes are decoded, so the eighth byte is ignored and bit 0x01 is never
                // changed here. For example, "NYYNNNNN" plus CR clears 0x80, sets 0x40 and 0x20,
                // and clears 0x10 through 0x02, leaving 0x60 plus whatever 0x01 held before.
                for (int i = 0; i < 7; i++) {//先頭7バイトをデコードする
                    //Yが有効データとする
                    if (statusData[0][i] == 'Y') {
                        statusFlags |= statusMask[i];
                    } else {
                        statusFlags &= ~statusMask[i];
                    }
                }
            }
            // result is copied only when no exception occurred. A timeout or a rejected frame
            // arrives here as 1104.
            retStatus = result;
        }
        catch(Exception e){
            //例外発生時は取得失敗とする
        }
        return retStatus;
    }

    /**
     * 送信データをチェックして送信する
     * @param data 送信データ用バッファ
     * @return 0:送信成功
     *         1101:送信データが無い
     * @throws DeviceStatusException
     */
    public int sendData(byte[] data)throws DeviceStatusException{
        // Null and zero-length buffers both return 1101 here, whereas transmitBytes throws for
        // null.
        if (data == null){
            return 1101;
        }
        if (data.length <= 0){
            return 1101;
        }
        // The return value is not needed because transmitBytes either returns 0 or throws.
        transmitBytes(data);
        return 0;
    }

    /**
     * 接続中のプリンタへデータを送信する
     * <p>
     *     送信時に例外が発生した場合、エラーコードに応じた例外をスローする。
     * </p>
     * @param data 送信データ用バッファ
     * @return 0:送信成功
     * @throws DeviceStatusException
     */
    public int transmitBytes(byte[] data)throws DeviceStatusException{
        if (data == null){
            throw new DeviceStatusException(1101);
        }

        //印字オペレーション開始
        try {
            // A PrinterException is remapped by its code: 1009 becomes 108, 1010 becomes 112, and
            // any other code becomes 111. Exceptions of other types are not caught here.
            connection.submit(null, data, 1);
        } catch (PrinterException e) {
            // コマンド送信中に異常を検出
            if(e.getErrorCode() == 1009){
                throw new DeviceStatusException(108);
            }
            else if(e.getErrorCode() == 1010){
                throw new DeviceStatusException(112);
            }
            throw new DeviceStatusException(111);
        }

        return 0;
    }

    /**
     * 指定ミリ秒の間待機する
     * @param waitTime 待機時間[ms]
     */
    private void waitMillis(long waitTime){
        long startTime = System.currentTimeMillis();
        long currentTime = System.currentTimeMillis();
        // Each pass sleeps only the time still remaining, so an interrupted sleep resumes with the
        // shortfall. For example, a 50 ms wait interrupted after 20 ms sleeps 30 ms on the next
        // pass. A zero wait exits after one zero-length sleep. A negative wait makes sleep throw,
        // which is caught, and the loop then exits at once.
        do{
            try {
                Thread.sleep(waitTime - (currentTime - startTime));
            } catch (Exception e) {
            }
            currentTime = System.currentTimeMillis();
        } while ((currentTime - startTime) < waitTime);
    }

    /**
     * 要求コマンド(vコマンド)を送信し、0x0Dまでの返信データを受信する
     *
     * @param response 返信データの格納先
     * @throws DeviceStatusException
     */
    private void readResponse(String[] response)throws DeviceStatusException{
        //要求コマンド
        byte[] sendBuffer = new byte[] { 0x02, 0x76, 0x0D, 0x0A};
        //受信用バッファ
        byte[] btBuffer = new byte[64];
        //返信データ用バッファ
        byte[] tempBuffer = new byte[64];
        //返信データ用カウンタ
        int tempBufferCounter = 0;
        //返信待機時間
        int waitTime = 2000;
        //返信終了タイマ
        long timeoutTime;
        //受信バイト数
        int counter;
        //通信データ取得状態
        //  0:未取得 1:取得済
        int retStatus = 0;
        //受信状態
        //  0:未受信 1:受信あり
        int getStatus = 0;

        // statusCode starts at 60002, meaning nothing arrived, and switches to 60001 once any byte
        // is received. It becomes the sub-code of the timeout exception, and readValidatedResponse
        // retries only on 60001.
        int statusCode = 60002;//応答が得られなかった場合のエラーコード
        // tryGetStatus counts sends including the first one. Resends happen while it is at most
        // maxTryGetStatus, so at most two resends follow the initial command, for three sends in
        // total.
        int tryGetStatus = 1;//コマンド送信回数
        int maxTryGetStatus = 2;//この回数を超えたら再送しない
        int SPPwaitDataReceive = 50;//コマンド送信後に返信を待つ時間[ms]

        try {
            //ゴミデータがバッファーに存在する可能性があるのでクリアする
            connection.disconnect();
            connection.submit(this, sendBuffer, 1);
        } catch (Exception e) {
            errorCode = commandSendErrorCode;
            throw new DeviceStatusException(106, 60002);
        }

        waitMillis(SPPwaitDataReceive);

        //返信待機タイマ設定(waitTime後にタイムアウトさせる)
        timeoutTime = System.currentTimeMillis() + waitTime;

        //返信待機
        while ((timeoutTime - System.currentTimeMillis() > 0)) {
            // Bytes accumulate exactly as in queryStatus, and a read that throws counts as zero
            // bytes received.
            counter = 0;
            try {
                counter = connection.send(btBuffer, btBuffer.length);
                System.arraycopy (btBuffer, 0, tempBuffer, tempBufferCounter, counter);
                tempBufferCounter += counter;
            } catch (Exception e) {
                counter = 0;
            }

            if (counter > 0) {
                if (getStatus == 0) {
                    getStatus = 1;
                    //受信後に終端が無ければ受信データ不正とする
                    statusCode = 60001;
                }

                //終端(0x0D)まで受信できているかチェック
                if (getStatus == 1) {
                    // The scan covers the whole accumulated buffer from index 0. A 0x0D anywhere,
                    // even the very first byte received, ends the wait.
                    for (int i = 0; i < tempBufferCounter; i++) {
                        if (tempBuffer[i] == 0x0D) {
                            retStatus = 1;
                            break;
                        }
                    }
                }
            }
            //受信データが存在しない場合
            else if (tempBufferCounter == 0) {
                //コマンドを再送する(最大2回)
                if (tryGetStatus > maxTryGetStatus) continue;
                // Resends happen only while nothing at all has been received. After the first byte
                // arrives, empty reads just keep polling until a CR or the deadline. Once the
                // resend limit is reached, continue keeps polling silently.
                try {
                    connection.submit(this, sendBuffer, 1);
                } catch (Exception e) {
                    errorCode = commandSendErrorCode;
                    throw new DeviceStatusException(106, 60002);
                }
                // Each resend adds a 50 ms pause. The deadline is not extended, so resends use up
                // part of the 2000 ms window.
                waitMillis(50);
                tryGetStatus++;
            }

            if (retStatus == 1) {
                break;
            }

        }

        //終端まで受信できなかった場合
        if(retStatus != 1){
            // The same errorCode is set in both timeout cases; the exception's sub-code tells
            // "nothing received" (60002) apart from "no terminator" (60001).
            errorCode = noResponseErrorCode;
            throw new DeviceStatusException(106, statusCode);
        }
        // All received bytes are kept, including the CR and anything after it, decoded with the
        // platform default charset. validateResponse anchors its patterns at the start, so
        // trailing bytes after the CR do not matter.
        response[0] = new String(tempBuffer, 0, tempBufferCounter);

    }


    /**
     * 返信データを取得し、有効か判定する
     * 受信データ不正の場合は一度だけ再取得する
     * @throws DeviceStatusException
     */
    private void readValidatedResponse()throws DeviceStatusException{
        String[] response = new String[1];
        boolean  retry = false;

        // Only sub-code 60001, meaning bytes without a CR or a reply that fails validateResponse,
        // leads to a retry. Sub-code 60002 and any other DeviceStatusException are rethrown at
        // once.
        try {
            readResponse(response);//返信データを取得する
            validateResponse(response[0]);//返信データが有効か判定する
        } catch (DeviceStatusException e) {
            //受信データ不正の場合のみ再試行する
            if (e.getSubCode() == 60001 ) {
                retry = true;
            } else {
                throw e;
            }
        }

        //データの再取得が可能ならば、また挑戦する
        if (retry) {
            // After 500 ms, a second complete query runs. Any failure of that attempt goes to the
            // caller with no further retry.
            waitMillis(500);

            readResponse(response);
            validateResponse(response[0]);//返信データが有効か判定する
        }
    }

    /**
     * 返信データが有効か判定
     * @param response 受信したデータ
     * @throws DeviceStatusException
     */
    private void validateResponse(String response)throws DeviceStatusException{
        // The first pattern accepts two uppercase letters, four digits, two uppercase letters or
        // digits, then 0x0D, as in "AB1234C5" plus CR. pattern2 accepts the same with a leading R
        // or T, as in "TAB1234C5" plus CR. The first pattern rejects that second example because
        // "B123" is not four digits.
        Pattern pattern = Pattern.compile("^[A-Z]{2}[0-9]{4}[0-9A-Z]{2}\\x0d");
        Pattern pattern2 = Pattern.compile("^[RT][A-Z]{2}[0-9]{4}[0-9A-Z]{2}\\x0d");
        if (!pattern.matcher(response).find() && !pattern2.matcher(response).find() ) {
            // Rejection uses sub-code 60001, which readValidatedResponse treats as the one
            // retryable case.
            errorCode = receiveDataErrorCode;
            throw new DeviceStatusException(106, 60001);
        }
    }
    /**
     * 接続完了時の処理(何もしない)
     */
    private void onConnected(){
    }

    /**
     * Shift_JIS及びUTF-8のCharsetのエイリアスをリストに追加
     */
    private void initCharsetAliases(){
        boolean found1 = false;
        boolean found2 = false;
        // Charset names are compared in lower case, and aliases are stored in lower case, so both
        // lists hold only lower-case forms. If the platform has no charset with one of these
        // names, that list stays empty.
        for( Charset charset : charsets.values() ){
            if( !found1 && charset.name().toLowerCase().equals("shift_jis") ){
                for( String alias : charset.aliases() ){
                    shiftJisAliases.add(alias.toLowerCase());
                }
                //エイリアスを集めたら終了
                found1 = true;
            }
            else if( !found2 && charset.name().toLowerCase().equals("utf-8") ){
                for( String alias : charset.aliases() ){
                    utf8Aliases.add(alias.toLowerCase());
                }
                //エイリアスを集めたら終了
                found2 = true;
            }
            //全て検索終了したらループも終了
            if(found1 && found2){
                // The scan stops once both charsets are found; if either is absent, the whole map
                // is scanned.
                break;
            }
        }
    }

    /**
     * デバイスと切断する
     * @return 常に 0
     */
    public int disconnect(){
        byte[][] value = new byte[1][10];
        // Failures of the status query are ignored so the close still happens. With no connection,
        // queryStatus turns the null access into a DeviceStatusException, which is swallowed here,
        // and closeConnection returns at once.
        try {
            //バッファーに何かデータあるかもしれないので、一度ステータスを取得する
            queryStatus(value);
        } catch (Exception e){
        }

        closeConnection();
        return 0;
    }


    /**
     * 接続をクローズする
     */
    private void closeConnection(){
        if(connection == null){
            // 既にクローズされている場合、何もしない
            return;
        }
        try{
            // Errors on close are ignored, and connection is set to null regardless. Later
            // closeConnection calls then return immediately, and sends cannot use the old
            // connection until a connect method sets a new one.
            if(connection.isOpen())  connection.close();
        } catch (Exception e) {
        }

        connection = null;
    }

    /**
     * USB接続開始
     * @param context アプリのコンテキストを入れる
     * @param uDevice 接続したいデバイスをセット(nullの場合は検索する)
     * @param timeout 接続待ち時間[ms]
     * @return 0:接続成功
     *         1006:コンテキストがnull
     *         1101:UsbManagerが取得できない、またはプリンタクラスではない
     *         1003:プリンタクラスのデバイスが無い
     *         1004:サポートされているベンダーではない
     * @throws DeviceStatusException
     */
    public int connectUsb(Context context, UsbDevice uDevice, int timeout)throws DeviceStatusException{

        boolean found = false;
        // Checks run in this order: context, UsbManager, device choice, vendor, then printer
        // class. Each early exit returns a code without opening anything.
        if( context == null ){
            return 1006;
        }
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if( usbManager == null ){
            return 1101;
        }

        if( uDevice == null ){
            //USBManagerからデバイスリストを取得し、プリンタクラスのデバイスから検索する
            Iterator<UsbDevice> iterator = usbManager.getDeviceList().values().iterator();
            // Only devices whose first interface is printer class are counted. The first of those
            // with one of the two accepted vendor IDs is chosen, in the device map's iteration
            // order.
            int targetCounter = 0;
            while( iterator.hasNext() ){
                UsbDevice device = iterator.next();
                if( device.getInterface(0).getInterfaceClass() != UsbConstants.USB_CLASS_PRINTER ){
                    continue;
                }
                targetCounter++;

                //デバイスのベンダーチェック
                if( device.getVendorId() == 0x1d90 || device.getVendorId() == 0x2732 ){
                    uDevice = device;
                    found = true;
                    break;
                }
            }
            // Finding no printer-class device at all returns 1003 and sets portOpenErrorCode.
            // Printer-class devices from other vendors return 1004 and leave errorCode untouched.
            if( targetCounter == 0 ){
                errorCode = portOpenErrorCode;
                return 1003;
            }
            else if( !found ){
                //サポートされているベンダーではない
                return 1004;
            }
        }
        else if( uDevice.getVendorId() != 0x1d90 && uDevice.getVendorId() != 0x2732 ){
            //サポートされているベンダーではない
            return 1004;
        }

        // A scanned device has already passed this test, so it matters only for a device supplied
        // by the caller; if that device's first interface is not printer class, the method returns
        // 1101.
        if( uDevice.getInterface(0).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER ){

            //UsbDeviceからデバイス名、及び通信タイプを使って通信を開始する
            openConnection(timeout, 2, uDevice.getDeviceName(), 0, context, uDevice);

            //返信データの整合性チェック
            readValidatedResponse();

            //接続O.K.
            onConnected();
        }
        else {
            return 1101;
        }

        return 0;
    }

    /**
     * TCP接続開始
     * @param ipAddress "xxx.xxx.xxx.xxx"形式ipアドレス
     * @param portNum 通信ポート番号
     * @param timeout 接続待ち時間[ms]
     * @return 0:接続成功
     *         1101:IPアドレスまたはポート番号が不正
     * @throws DeviceStatusException
     */
    public int connectTcp(String ipAddress, int portNum, int timeout)throws DeviceStatusException{
        //IPアドレスが未指定ならばここでリターンさせる
        if( ipAddress == null ){
            return 1101;
        }

        //IPアドレスがフォーマットに合致するかチェック
        String[] list = ipAddress.split("\\.");
        // split removes the dots, so "1.2.3" yields three parts and returns 1101.
        if( list.length != 4 ){
            return 1101;
        }

        try {
            for (int i = 0; i < 4; i++) {
                short x = Short.parseShort(list[i]);
                if (x < 0 || 255 < x) {
                    return 1101;
                }
            }
        } catch(NumberFormatException e){
            return 1101;
        }

        //ポート番号が規定の範囲内にあるかチェック
        if( !(portNum >= 0) || !(portNum <= 65535) ){
            // Ports 0 through 65535 inclusive are accepted.
            return 1101;
        }

        //指定されたIPアドレス・ポート番号にTCPソケット通信を行う
        openConnection(timeout, 6, ipAddress, portNum, null, null);

        //返信データの整合性チェック
        readValidatedResponse();

        //接続O.K.
        onConnected();

        // Reaching this line means openConnection and readValidatedResponse both succeeded. Their
        // failures reach the caller as DeviceStatusException, not as a return code.
        return 0;
    }

    /**
     * BT接続開始
     * @param macAddress 接続するBDA（6バイトHex文字列）またはデバイス名
     * @param isSecure 暗号化の判定
     * @param timeout 接続待ち時間[ms]
     * @return 0:接続成功
     *         1007:Bluetoothアダプターが無い、または無効
     *         1008:該当するデバイスが見つからない
     *         1101:MACアドレスが不正
     * @throws DeviceStatusException
     */
    public int connectBluetooth(String macAddress, boolean isSecure, int timeout)throws DeviceStatusException{
        String MacAddress = macAddress;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();//bluetoothアダプターを取得する

        if( adapter == null ){
            return 1007;
        }
        else if( !adapter.isEnabled() ){
            return 1007;
        }

        //アドレスが指定されていない場合はペアリングされたデバイスの中から検索する
        if( MacAddress == null || MacAddress.indexOf(":") == -1 ){
            // A value without ':' is treated as a bonded device's name, while null searches by
            // address prefix. In both cases the address found, or an empty string, replaces the
            // argument.
            MacAddress = findDeviceAddress(MacAddress, adapter);
            if( MacAddress == "" ){
                return 1008;
            }
        }

        //MACアドレスの妥当性チェック
        String[] list = MacAddress.split(":");
        if( list.length != 6 ){
            return 1101;
        }

        try {
            for (int i = 0; i < 6; i++) {
                if (list[i].length() != 2) {//"1"とか"a"なんて違うことを伝える
                    return 1101;
                }
                // With exactly two characters, hex parsing yields values from -15 to 255. The
                // range check rejects negatives such as "-1", and input like "5G" throws and
                // returns 1101.
                short x = Short.parseShort(list[i], 16);
                if (x < 0 || 255 < x) {
                    return 1101;
                }
            }
        } catch(NumberFormatException e){
            return 1101;
        }

        //指定されたBDA・通信ポートタイプを使って通信を開始する
        openConnection(timeout,isSecure == true? 8: 7, MacAddress, 0, null, null);

        //返信データの整合性チェック
        readValidatedResponse();

        //接続O.K.
        onConnected();
        return 0;
    }

    /**
     * ペアリング済みデバイスからアドレスを取得する
     * @param macAddress デバイス名(null・空文字の場合はCitizen端末を検索する)
     * @param adapter Bluetoothアダプター
     * @return 見つかったデバイスのアドレス、見つからない場合は空文字
     */
    private String findDeviceAddress(String macAddress, BluetoothAdapter adapter){
        String retAddress = "";
        Iterator<BluetoothDevice> iterator = adapter.getBondedDevices().iterator();
        // With no name given, the first bonded device whose address passes the prefix check wins.
        // Otherwise the name must match exactly, case included, and the first match in the bonded
        // set's iteration order is used.
        if( macAddress == null || macAddress.length() == 0 ){
            //ペアリング済みデバイスからCitizen端末のアドレスを持つ機種を検索する
            while(iterator.hasNext()){
                BluetoothDevice device = iterator.next();
                if( isCitizenAddress(device.getAddress()) ){
                    retAddress = device.getAddress();
                    break;
                }
            }
        }
        else{
            while(iterator.hasNext()){
                BluetoothDevice device = iterator.next();
                if( device.getName().equals(macAddress) ){
                    retAddress = device.getAddress();
                    break;
                }
            }
        }
        // An empty string means nothing matched, which connectBluetooth turns into 1008.
        return retAddress;
    }

    /**
     * 指定の条件で接続を開始する
     * @param timeout 接続待ち時間[ms] (-1:無制限)
     * @param commType 通信タイプ
     * @param strAdr 接続に必要なアドレス文字列 (MacAdr or IPアドレス or デバイス名)
     * @param tcpPort TCP接続用ポート番号
     * @param context アプリのコンテキスト
     * @param device USBデバイス
     * @throws DeviceStatusException
     */
    private void openConnection(int timeout, int commType, String strAdr, int tcpPort, Context context, UsbDevice device)throws DeviceStatusException{

        //タイムアウトが無制限の場合は、接続待ち時間を10000msとする
        int tryTime = timeout == -1 ? 10000: timeout;

        boolean connectSuccess = false;
        long startTime = System.currentTimeMillis();
        DeviceStatusException excp = null;//接続時の例外を保持する

        // errorCode is cleared before the first attempt. Only failed attempts that reach the final
        // PrinterException branch set it again.
        errorCode = 0;
        // The do-while guarantees at least one attempt, even when timeout is 0 or shorter than the
        // first attempt.
        do{
            try {
                // tryTime tells ConnectionManager how long this single attempt may take.
                connection =  (BasePrinter)ConnectionManager.getInstance().openConnection(commType, strAdr, tcpPort, context, device, tryTime);
                connectSuccess = true;
                break;
            } catch (PrinterException e){
                // PrinterException 1002 becomes DeviceStatusException 112, and 1009 becomes 106
                // with sub-code 60002.
                if(e.getErrorCode() == 1002){
                    excp = new DeviceStatusException(112);
                }
                else if(e.getErrorCode() == 1009){
                    excp = new DeviceStatusException(106, 60002);
                }
                else {
                    // For any other PrinterException code, errorCode records 81101 when the code
                    // is 20001 and 81201 otherwise.
                    excp = new DeviceStatusException(106, 60002);
                    // エラーコードを設定
                    errorCode = (e.getErrorCode() == 20001)? socketOpenErrorCode : portOpenErrorCode ;
                }

                try {
                    // Retries pause 200 ms after a PrinterException and 100 ms after any other
                    // exception.
                    Thread.sleep(200);
                } catch (InterruptedException e2) {
                }
            }
            catch (Exception e) {
                // Non-PrinterException failures carry only the exception's message, so the last
                // such message is what the caller sees.
                excp = new DeviceStatusException(106, e.getMessage());
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e2) {
                }
            }//try
            //経過時間分、接続待ち時間を減らす
            tryTime = timeout == -1 ? 10000 : timeout - (int)(System.currentTimeMillis() - startTime);
            //指定ミリ秒後に諦める
        } while ((System.currentTimeMillis() - startTime < timeout) || (timeout == -1));

        // With timeout -1 the loop runs until success, giving each attempt 10000 ms. Otherwise
        // each retry gets the time left; for example, timeout 3000 with an attempt failing at 1200
        // ms plus a 200 ms pause leaves tryTime 1600. excp holds the exception from the last
        // failed attempt.
        if (!connectSuccess) {
            throw excp;
        }

    }

    /**
     * 設定されているエラー番号とエラーメッセージを返す
     * @param errorMessage エラーメッセージ
     * @return エラー番号
     */
    public int getErrorMessage(String[] errorMessage){
        // errorMessage must have at least one element. errorCode is returned but not cleared, so
        // repeated calls give the same result until another operation overwrites it.
        int ret = errorCode;
        switch(errorCode){
            case exclusionErrorCode: errorMessage[0] = "Exclusion error."; break;
            case socketOpenErrorCode: errorMessage[0] = "Socket open error."; break;
            case portOpenErrorCode: errorMessage[0] = "Port open error."; break;
            case commandSendErrorCode: errorMessage[0] = "Command send error."; break;
            case noResponseErrorCode: errorMessage[0] = "No response error."; break;
            case receiveDataErrorCode: errorMessage[0] = "Receved data error."; break;
            // Zero or any unlisted value yields an empty message.
            default: errorMessage[0] = ""; break;
        }
        return ret;
    }

    /**
     * ステータス情報を取得する。
     * @return ステータス情報
     */
    public int getStatusFlags(){
        // Returns the bits as left by the last updateStatus that decoded a frame. The value is 0
        // before any such call.
        return statusFlags;
    }
}
