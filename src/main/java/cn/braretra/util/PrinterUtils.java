/*
 * Sends receipt text to printers, cash drawers and customer displays, and builds the raw printer
 * command strings that go into that text. The sendDataToPrinter family picks a route from
 * DiSettings flags and from the target string: a USB SDK, the StarIO USB port, a TCP socket, or a
 * serial port. For the built-in printer, a LinePrinter is opened around a BuildinEx840, which is
 * then opened, initialised, written to, optionally cut and closed, in that order. Most command
 * builders return Strings whose chars carry raw bytes, which callers concatenate into a receipt
 * and encode later. QR images are made with ZXing, scaled, and turned into 24-dot column raster
 * data. The USB interface, its SDK wrapper, the last error code and the drawer flag are shared
 * static state.
 */
package cn.braretra.util;

import POSAPI.POSInterfaceAPI;
import POSAPI.POSUSBAPI;

import POSSDK.POSSDK_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.Application;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarPrinterStatus;
import com.starmicronics.starioextension.ICommandBuilder;
import com.starmicronics.starioextension.StarIoExt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.security.InvalidParameterException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import jp.co.dradania.caios.framework.device.Drawer;
import jp.co.dradania.caios.framework.device.LineDisplay;
import jp.co.dradania.caios.framework.device.LinePrinter;
import jp.co.dradania.caios.framework.device.SerialCom;
import jp.co.dradania.caios.framework.device.lineprintertools.BuildinEx840;
import jp.co.dradania.caios.framework.device.lineprintertools.ConvertEx840;
import jp.co.dradania.caios.framework.device.lineprintertools.LinePrinterConvertBase;

public class PrinterUtils {
    private static final String BARCODE = "";
    private static final String BITMAP = "";
    private static final String BOTTOM_LOGO = "";
    private static final String DOUBLE_HEIGHT = "";
    private static final String DOUBLE_SIZE = "";
    private static final String DOUBLE_WIDTH_HEIGHT = "";
    private static final char ESC_CANCEL = '!';
    private static final char[] ESC_BASE_CH = {'\u001b', '|'};
    private static final char[] LINEFEED_CH = {'\n'};
    /**
     * Wraps the two-char array into a String holding the escape character followed by a vertical
     * bar.
     */
    private static final String ESC_BASE = CharBuffer.wrap(ESC_BASE_CH).toString();
    private static final String MULTI_LINE_FEED = "";
    /**
     * A String holding one newline character.
     */
    private static final String ONE_LINE_FEED = CharBuffer.wrap(LINEFEED_CH).toString();
    private static final String PAPER_CUT = "";
    private static final String PAPER_FEED_CUT = "";
    private static final String SINGLE_SIZE = "";
    private static final String TOP_LOGO = "";
    public static final int POS_SUCCESS=1000;

    boolean sdk_flag=false;
    /**
     * Created on the first USB print and reused by every later call in the process, because each
     * route only creates it while it is null.
     */
    public static POSInterfaceAPI interface_usb;
    /**
     * Built once around whichever interface_usb existed at that moment, so it stays bound to that
     * first interface.
     */
    public static POSSDK_2 pos_sdk;
    /**
     * Holds the result of the most recent OpenDevice or textPrint call; the print methods store it
     * here instead of returning it.
     */
    public static int error_code=0;

    /**
     * Decodes with the platform default charset, so the bytes must have been produced in that same
     * charset to come back unchanged.
     */
    public static String bytesToStr(byte[] data){
        return new String(data);
    }
    /**
     * Starts a SubOpenDrawerThread and blocks on join, so the caller returns only after the drawer
     * command plus that thread's 500 ms pause. An interrupt while waiting is printed, and the
     * method returns without waiting any longer.
     */
    public static void ThreadOpenDrawer(int MyDrawerNo)
    {
        SubOpenDrawerThread SubOpenDrawerThreadObj = new SubOpenDrawerThread(MyDrawerNo);
        SubOpenDrawerThreadObj.start();
        try {
            SubOpenDrawerThreadObj.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return;
    }

    /**
     * Returns the static drawerIsOpen after the worker thread finishes; SubCheckDrawerThread only
     * sleeps 500 ms and does not write the field.
     */
    public static boolean ThreadCheckDrawerIsOpen(int MyDrawerNo)
    {
        // Clears the shared flag first, so a value left over from an earlier call is not returned.
        drawerIsOpen=false;
        SubCheckDrawerThread thread = new SubCheckDrawerThread(MyDrawerNo);
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return drawerIsOpen;
    }


    /**
     * The guest_snbc_usb_print flag is checked before use_star_usb_print, so when both are set
     * only the SDK route runs. Without either flag, the data goes to the network only when
     * printer_ip contains a dot and no slash; any other target, such as a device path, is silently
     * dropped here.
     */
    public static void sendDataToPrinter(String data,String printer_ip,int posort, String charset)
    {
        String db_charset="";
        if (DiSettings.guest_snbc_usb_print)
        {
            try {
                // Opens the USB device only on first use. If OpenDevice throws, the trace is
                // printed but interface_usb stays non-null, so later calls will not try to open it
                // again.
                if (interface_usb==null) {
                    interface_usb = new POSUSBAPI(Application.getInstance().getCurrentActivity());
                    try {
                        error_code = interface_usb.OpenDevice();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                if (pos_sdk==null) {
                    pos_sdk = new POSSDK_2(interface_usb);
                }
                byte[] bytes=data.getBytes(db_charset);
                // The SDK takes the byte array plus its explicit length.
                error_code = pos_sdk.textPrint(bytes, bytes.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns so that the USB route never falls through to the network check below.
            return;
        }
        else if(DiSettings.use_star_usb_print)
        {
            try {
                // Builds a StarPRNT document: the raw data bytes, then a partial cut with feed,
                // framed by beginDocument and endDocument.
                ICommandBuilder builder = StarIoExt.createCommandBuilder(StarIoExt.Emulation.StarPRNT);

                builder.beginDocument();
                // Encodes with the platform default charset; the charset parameter is not used on
                // this route.
                builder.append(data.getBytes());
                builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);

                builder.endDocument();

                byte[] commands = builder.getCommands();

                // Opens the USB port with a 1000 ms timeout.
                StarIOPort starIOPort = StarIOPort.getPort("USB:", "", 1000, Application.getInstance());
                // The checked block brackets the write, so the library reads printer status before
                // and after the bytes are sent.
                StarPrinterStatus status = starIOPort.beginCheckedBlock();

                starIOPort.writePort(commands, 0, commands.length);

                status = starIOPort.endCheckedBlock();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // A dot and no slash is taken as a network host; for example "/dev/ttyS1" fails the test
        // because of its slashes.
        if (printer_ip.contains(".") && !printer_ip.contains("/")) {
            try {
                sendDataToNetworkPrinterExt(data, printer_ip, posort, charset);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Connects with a 10 s connect timeout and a 180 s read timeout. It then writes the text
     * encoded in DiSettings.db_charset and closes the socket, without sending any prefix command.
     */
    public static void sendDataToNetworkPrinter(String printerText, String printer_ip, int port) throws IOException {
        Socket clientSocket = new Socket();
        boolean printer_connected=clientSocket.isConnected();
        clientSocket.connect(new InetSocketAddress(printer_ip, port), 10000);
        clientSocket.setSoTimeout(180000);
        //write to printer
        DataInputStream DIS = new DataInputStream(clientSocket.getInputStream());
        DataOutputStream outToServer = new DataOutputStream(clientSocket.getOutputStream());
        // An unsupported DiSettings.db_charset throws UnsupportedEncodingException, an
        // IOException, to the caller before anything is written.
        byte[] bytes=printerText.getBytes(DiSettings.db_charset);
        outToServer.write(bytes, 0, bytes.length );
        clientSocket.close();
        return ;
    }


    /**
     * Has no USB route. A dotted target without a slash goes to the network, and everything else
     * is treated as a serial device path, with posort used as the baud rate.
     */
    public static void sendDataToPrinter_0709(String data,String printer_ip,int posort, String charset)
    {
        if (printer_ip.contains(".") && !printer_ip.contains("/")) {
            try {
                sendDataToNetworkPrinterExt(data, printer_ip, posort, charset);

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // posort is passed as baud_rate to the serial sender.
                sendDataToSerialPortPrinterExt(data, printer_ip, posort, charset);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Same as sendDataToPrinter, except that it skips the StarIO route and falls back to the
     * serial port when the target is not a dotted host.
     */
    public static void sendDataToPrinter2(String data,String printer_ip,int posort, String charset)
    {
        String db_charset="";

        if (DiSettings.guest_snbc_usb_print)
        {
            try {
                if (interface_usb==null) {
                    interface_usb = new POSUSBAPI(Application.getInstance().getCurrentActivity());
                    try {
                        error_code = interface_usb.OpenDevice();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                if (pos_sdk==null) {
                    pos_sdk = new POSSDK_2(interface_usb);
                }
                byte[] bytes=data.getBytes(db_charset);
                error_code = pos_sdk.textPrint(bytes, bytes.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        if (printer_ip.contains(".") && !printer_ip.contains("/")) {
            try {
                sendDataToNetworkPrinterExt(data, printer_ip, posort, charset);

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                sendDataToSerialPortPrinterExt(data, printer_ip, posort, charset);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Uses the same connect and read timeouts as sendDataToNetworkPrinter. The text charset is
     * StringUtils.ifNull(charset, DiSettings.db_charset), and two command bytes are written before
     * the text.
     */
    public static void sendDataToNetworkPrinterExt(String printerText, String printer_ip, int port, String charset) throws IOException {
        Socket clientSocket = new Socket();
        clientSocket.connect(new InetSocketAddress(printer_ip, port), 10000);
        clientSocket.setSoTimeout(180000);
        //write to printer
        DataInputStream DIS = new DataInputStream(clientSocket.getInputStream());
        DataOutputStream outToServer = new DataOutputStream(clientSocket.getOutputStream());
        byte[] bytes=printerText.getBytes(StringUtils.ifNull(charset, DiSettings.db_charset));

        // ESC followed by 0x32 ('2') is sent before the text; in ESC/POS this selects the default
        // line spacing. It is not a font size despite the variable name.
        final char toAscii = 0x1B;
        final char font_size = 0x32;
        byte[] font_mode = new byte[]{toAscii, font_size};
        outToServer.write(font_mode, 0, font_mode.length);



        // The text follows the prefix on the same stream, so the prefix applies before any text is
        // printed.
        outToServer.write(bytes, 0, bytes.length );


        clientSocket.close();
        return ;
    }

    /**
     * @param printerText text written to the printer
     * @param printer_ip  printer ip
     * @param port        printer port number
     * @param charset     charset
     */
    public static void sendDataToNetworkPrinterExt(String printerText, String printer_ip, int port, String charset, String font_mode, String QRCode) throws IOException {
        // Writes three parts in a fixed order: the text in the chosen charset, then font_mode,
        // then the QRCode string in the platform default charset.
        Socket clientSocket = new Socket();
        clientSocket.connect(new InetSocketAddress(printer_ip, port), 10000);
        clientSocket.setSoTimeout(180000);
        //write to printer
        DataInputStream DIS = new DataInputStream(clientSocket.getInputStream());
        DataOutputStream outToServer = new DataOutputStream(clientSocket.getOutputStream());
        byte[] bytes1 = printerText.getBytes(StringUtils.ifNull(charset, DiSettings.db_charset));
        // ISO-8859-1 maps chars 0 to 255 one-to-one onto bytes, so a command string built from raw
        // bytes arrives unchanged.
        byte[] bytes2 = font_mode.getBytes("ISO-8859-1");
        byte[] bytes3 = QRCode.getBytes();

        outToServer.write(bytes1, 0, bytes1.length );
        outToServer.write(bytes2, 0, bytes2.length );
        outToServer.write(bytes3, 0, bytes3.length );


        clientSocket.close();
        return ;
    }


    /**
     * On devices whose lower-cased model name contains "su mid", the printer is powered on before
     * the port opens. The two equalsIgnoreCase checks match only names that the contains check
     * would match as well. Every exception is caught and printed, so the caller never sees a
     * serial failure despite the throws clause.
     */
    public static void sendDataToSerialPortPrinterExt(final String printerText, final String port_num, final int baud_rate, String charset) throws IOException {
        TSerialPrinter printer = new TSerialPrinter();
        try {
            if (android.os.Build.MODEL.equalsIgnoreCase("SU MID")) {
                printPowerOn();
            }else if (android.os.Build.MODEL.equalsIgnoreCase("SU MID")) {
                printPowerOn();
            }else if (android.os.Build.MODEL.toLowerCase().contains("su mid")) {
                printPowerOn();
            }
            // port_num is a device file path, and baud_rate is the value that the network routes
            // call posort.
            printer.OpenPort(new File(port_num), baud_rate);
            printer.PrintOut(printerText, StringUtils.ifNull(charset, DiSettings.db_charset));

        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidParameterException e) {
            e.printStackTrace();
        }  catch (Exception e) {
            e.printStackTrace();
        } finally {
            printPowerUnder();
            printer.ClosePort();
        }
    }

    /**
     * The static result slot read by ThreadCheckDrawerIsOpen.
     */
    public static boolean drawerIsOpen=false;

    /**
     * Each run sends the open command for its drawer number and then sleeps 500 ms, which gives
     * ThreadOpenDrawer's join a fixed tail after the command.
     */
    static public class SubOpenDrawerThread extends Thread {
        /**
         * The default of 1 is always replaced by the constructor argument.
         */
        private int myDrawerNo=1;
        public SubOpenDrawerThread(int MyDrawerNo){
            myDrawerNo=MyDrawerNo;
        }
        public void run(){
            working();
        }
        private void working() {

            PrinterUtils.openDrawer(myDrawerNo);

            busy();
        }
        private void busy() {
            try {
                this.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each run only sleeps 500 ms; the drawer number is stored but not used to query anything.
     */
    static public class SubCheckDrawerThread extends Thread {
        private int myDrawerNo=1;
        public SubCheckDrawerThread(int MyDrawerNo){
            myDrawerNo=MyDrawerNo;
        }
        public void run(){
            working();
        }
        private void working() {
            busy();
        }
        private void busy() {
            try {
                sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls GpioControl.activatePrinter and then convertPrinter, in that order.
     */
    public static void printPowerOn(){
        GpioControl.activatePrinter();
        GpioControl.convertPrinter();
    }

    /**
     * Drives the "PRINTER_CTL" line to false through GpioControl.activate.
     */
    public static void printPowerUnder(){
        GpioControl.activate("PRINTER_CTL",false);
    }
    /**
     * Settings pick the charset and decide whether both lines are first run through
     * StringUtils.GBtoBIG5 or BIG5toGB. The display is then opened, its backlight is set to 2, and
     * both lines are sent as fixed 20-byte rows before it is closed.
     */
    public static void customerDisplay(String line1, String line2)
    {
        String db_charset = DiSettings.db_charset;
        if("".equalsIgnoreCase(DiSettings.db_charset)
                        && "".equalsIgnoreCase(DiSettings.Customer_Display_UseLang)){
                    line1 = StringUtils.GBtoBIG5(line1, true);
                    line2 = StringUtils.GBtoBIG5(line2, true);
                    db_charset = "";
        }else if("".equalsIgnoreCase(DiSettings.db_charset)
                        && "".equalsIgnoreCase(DiSettings.Customer_Display_UseLang)){
                    line1 = StringUtils.BIG5toGB(line1, true);
                    line2 = StringUtils.BIG5toGB(line2, true);
                    db_charset = "";
        }else if("UTF8".equalsIgnoreCase(db_charset)){
                    db_charset = "";
        }
        LineDisplay display = new LineDisplay();
        try {
            // A non-zero open result returns without touching the display. If open throws instead,
            // the trace is printed and the method goes on to use the display.
            int errCode = display.open(1, null);
            if (errCode != 0)
                return;
        } catch (Exception e) {
            e.printStackTrace();
        }

        display.setBacklight(2);
        // Each line becomes exactly 20 bytes: longer text is cut and shorter text is padded with
        // spaces.
        byte[] s1 = getEncodedString(line1,db_charset);
        byte[] s2 = getEncodedString(line2,db_charset);
        display.setText(s1,s2,0);
        display.close();
    }


    /**opendrawer api**/
    public static void openDrawer(int drawerNo)
    {

        // Opens drawer device 1, sends the open command for drawerNo, then closes it. A non-zero
        // open result is logged and returns; exceptions are logged and swallowed, so callers
        // cannot tell that anything failed.
        try {
            Log.d("OPEN DRAWER", "open drawer");
            Drawer drawer = new Drawer();
            int r = drawer.open(1,null);
            if (r != 0)
            {
                Log.d("OPEN DRAWER", "open drawer error");
                return;
            }

            drawer.setOpen(drawerNo);

            drawer.close();

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("OPEN DRAWER", "open drawer error");
        }
        return ;
    }
    public static boolean checkDrawerIsOpen(int drawerNo)
    {
        // Starts false and stays false if the device cannot be opened or any exception occurs;
        // otherwise it takes the value of getStatus(drawerNo).
        boolean status=false;
        try {
            Log.d("OPEN DRAWER", "check open drawer ...");
            Drawer drawer = new Drawer();
            int r = drawer.open(1,null);
            if (r != 0)
            {
                Log.d("OPEN DRAWER", "check open drawer error");
                return status;
            }
            // The device is closed only on this path, after a successful status read.
            status = drawer.getStatus(drawerNo);
            drawer.close();

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("OPEN DRAWER", "check open drawer error");
            status=false;
        }
        return status;
    }

    /**
     * Returns true when Drawer.open returns 0; the getStatus result is read but discarded. The
     * answer therefore says the drawer device can be opened, not whether the drawer itself is
     * open.
     */
    public static boolean checkHasDrawer(int drawerNo)
    {
        boolean status=false;
        try {
            Drawer drawer = new Drawer();
            int r = drawer.open(1,null);
            if (r == 0)
            {
                drawer.getStatus(drawerNo);
                Log.d("OPEN DRAWER", "check status open drawer error 1");
                drawer.close();
                status= true;
            }
            else {
                Log.d("OPEN DRAWER", "check status open drawer error 2");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Probes the built-in printer by running the same open and init steps as printing. A cutter
     * init failure or an init IOException returns false; getting through init returns true after
     * closing both objects.
     */
    public static boolean checkHasPrinter()
    {
        boolean status=false;
        try {
            BuildinEx840 buildin = new BuildinEx840();
            buildin.setMulticharMode(1);
            try{
            // An exception from initCutter ends the probe with false before any device is opened.
            buildin.initCutter();} catch (Exception ex){ ex.printStackTrace(); return false;}

            LinePrinter linePrinter = new LinePrinter();
            linePrinter.open(buildin);
            buildin.open();
            try {
                buildin.init();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            buildin.close();
            linePrinter.close();
            status=true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }



    /**
     * Opens the built-in printer and writes either text or a barcode built from data, chosen by
     * bBarcode. A half cut is appended when bCutPaper is set, and the device is closed at the end.
     * Every failure is logged or printed rather than thrown.
     */
    public static void printDataExt(String data, boolean bBarcode, boolean bCutPaper, String charset)
    {

        BuildinEx840 buildin = new BuildinEx840();
        buildin.setMulticharMode(1);
        try{
            // A cutter init failure is printed but printing carries on.
            buildin.initCutter();}
        catch (Exception ex){
            ex.printStackTrace();
        }
        LinePrinter linePrinter = new LinePrinter();
        // LinePrinter.open receives the BuildinEx840 before BuildinEx840.open is called; both are
        // closed together at the end of the method.
        linePrinter.open(buildin);
        buildin.open();
        try {
            buildin.init();

        } catch (IOException e) {
            // An init failure is only logged, and the write below is still attempted.
            Log.e("init printer error ", e.getLocalizedMessage());
        }

        if (!StringUtils.isLen0(data) && !bBarcode) {
            // Platform-default bytes act as the fallback if the chosen charset is unsupported.
            byte[] file_byte=data.getBytes();
            try {
                file_byte=data.getBytes(StringUtils.ifNull(charset,DiSettings.db_charset));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                buildin.write(file_byte);
            }  catch (IOException e) {
                Log.e("write printer error ", e.getLocalizedMessage());
            }
        }
        // Barcode route: data is turned into a 13-digit JAN13 code and converted to printer bytes
        // by ConvertEx840.
        if (!StringUtils.isEmpty(data) && bBarcode) {
            // Barcode command
            LinePrinterConvertBase.BarCodeAlignment alignment = LinePrinterConvertBase.BarCodeAlignment.BAR_CENTER;
            LinePrinterConvertBase.BarCodeTextPosition position = LinePrinterConvertBase.BarCodeTextPosition.BAR_BELOW;
            List<byte[]> resultList = new ArrayList<byte[]>();
            List<byte[]> resultList2 = new ArrayList<byte[]>();

            byte[] aCodeData = new byte[1];
            aCodeData[0] = (byte) 0;

            String questionInString = null;

            // position is the constant BAR_BELOW, so the default branch is the one that runs.
            switch(position){
                case BAR_NONE:
                    break;
                default:
                    // left-pad the code with zeros to 13 digits
                    String paddedCode = "0000000000000" + data;
                    questionInString = paddedCode.substring(paddedCode.length() - 13);
                    String.format("", questionInString.charAt(0),
                            questionInString.substring(1,7),
                            questionInString.substring(6,12),
                            questionInString.charAt(12));
                    break;
            }

            LinePrinterConvertBase.BarCodeAlignment aligm_left=LinePrinterConvertBase.BarCodeAlignment.BAR_LEFT;


            // The converter gets a list seeded with a single zero byte, left alignment, text below
            // the bars and the two size arguments 500 and 50.
            resultList.add(aCodeData);
            resultList = new ConvertEx840("ISO-8859-1").barCode(resultList, LinePrinterConvertBase.BarCodeSymbology.BAR_JAN13,
                    500, 50,
                    aligm_left  , position, questionInString);
            // The device is opened again before the barcode bytes are written.
            buildin.open();
            try {
                // Only the element at index 2 of the converter's result is written, so the result
                // must hold at least three entries; otherwise the exception is logged.
                buildin.write(resultList.get(2));
            } catch (IOException e) {
                Log.e("write printer 2 error ", e.getLocalizedMessage());
            }
            catch (Exception e) {
                Log.e("write printer 3 error ", e.getLocalizedMessage());
            }
        }




        // The two half-cut bytes go through sendToExPrinter after the text or barcode, so the cut
        // follows the content.
        if (bCutPaper) {
            byte[] halfcut = paperHalfCut();
            sendToExPrinter(buildin, halfcut);
        }
        buildin.close();
        linePrinter.close();
    }
    /**
     * Same flow as printDataExt, but the encoding comes from DiSettings and the text is written in
     * blocks of at most 512 bytes.
     */
    public static void printData(String data, boolean bBarcode, boolean bCutPaper) {
        BuildinEx840 buildin = new BuildinEx840();
        buildin.setMulticharMode(1);
        try{
            buildin.initCutter();}
        catch (Exception ex){
            ex.printStackTrace();
        }
        LinePrinter linePrinter = new LinePrinter();
        linePrinter.open(buildin);
        buildin.open();
        try {
            buildin.init();

        } catch (IOException e) {
            Log.e("init printer error ", e.getLocalizedMessage());
        }

        if (!StringUtils.isLen0(data) && !bBarcode) {
            // Platform-default bytes stay in place if a branch below fails to encode.
            byte[] file_byte=data.getBytes();//UTF8
            // DiSettings.db_charset and Receipt_Printer_UseLang choose an optional conversion with
            // StringUtils.GBtoBIG5 or BIG5toGB and the charset to encode with. When no branch
            // matches, DiSettings.db_charset is used as it is.
            if (DiSettings.db_charset.equalsIgnoreCase("")
                                    && "".equalsIgnoreCase(DiSettings.Receipt_Printer_UseLang)) {
                        data = StringUtils.GBtoBIG5(data, true);
                try {
                    file_byte = data.getBytes("");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }else if (DiSettings.db_charset.equalsIgnoreCase("")
                                    && "".equalsIgnoreCase(DiSettings.Receipt_Printer_UseLang)) {
                        data = StringUtils.BIG5toGB(data, true);
                try {
                    file_byte = data.getBytes("");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }else if (DiSettings.db_charset.equalsIgnoreCase("UTF8")
                                    && "".equalsIgnoreCase(DiSettings.Receipt_Printer_UseLang)){
                        try {
                                file_byte = data.getBytes("");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        else if (DiSettings.db_charset.equalsIgnoreCase("UTF8")
                                && "".equalsIgnoreCase(DiSettings.Receipt_Printer_UseLang)){
                try {
                    file_byte = data.getBytes("");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }else {
                try {
                    file_byte = data.getBytes(DiSettings.db_charset);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            try {
                // write in chunks of nBufSize bytes, the last chunk holds the remainder
                int piDataPos = 0,nBufSize = 512;
                byte[] piComposeTxt = new byte[nBufSize];
                // lenCut is the size of the final partial block and Cutlen is where it starts. For
                // 1300 bytes, lenCut = 1300 % 512 = 276 and Cutlen = 1024, so blocks of 512, 512
                // and 276 bytes are written.
                int lenCut= file_byte.length%piComposeTxt.length;

                int Cutlen=file_byte.length-lenCut;
                piDataPos = 0;
                for(int i=0; i<file_byte.length; i++) {
                    // At the start of the tail the buffer is swapped for one of exactly lenCut
                    // bytes, so the last write carries no stale bytes. For 100 bytes, Cutlen is 0
                    // and the only block is 100 bytes. When the length is a multiple of 512,
                    // lenCut is 0, Cutlen equals the length, and this branch never runs.
                    if (i == Cutlen) {
                        piComposeTxt = new byte[lenCut];
                        piDataPos = 0;
                    }
                    piComposeTxt[piDataPos] = file_byte[i];
                    // A block is flushed when its last slot (511) is filled or when the final
                    // input byte is reached; the same array is then refilled from position 0.
                    if(piDataPos == nBufSize - 1 || i == file_byte.length - 1) {

                        buildin.write(piComposeTxt);
                        piDataPos = 0;
                    }
                    else
                        piDataPos++;
                }
            } catch (Exception e) {
                Log.e("write printer error ", e.getLocalizedMessage());
            }
        }
        // Same barcode steps as in printDataExt: zero-pad to 13 digits, convert as JAN13, write
        // the element at index 2.
        if (!StringUtils.isEmpty(data) && bBarcode) {
            // Barcode command
            LinePrinterConvertBase.BarCodeAlignment alignment = LinePrinterConvertBase.BarCodeAlignment.BAR_CENTER;
            LinePrinterConvertBase.BarCodeTextPosition position = LinePrinterConvertBase.BarCodeTextPosition.BAR_BELOW;
            List<byte[]> resultList = new ArrayList<byte[]>();
            List<byte[]> resultList2 = new ArrayList<byte[]>();

            byte[] aCodeData = new byte[1];
            aCodeData[0] = (byte) 0;

            String questionInString = null;

            switch(position){
                case BAR_NONE:
                    break;
                default:
                    // left-pad the code with zeros to 13 digits
                    String paddedCode = "0000000000000" + data;
                    questionInString = paddedCode.substring(paddedCode.length() - 13);
                    String.format("", questionInString.charAt(0),
                            questionInString.substring(1,7),
                            questionInString.substring(6,12),
                            questionInString.charAt(12));
                    break;
            }

            LinePrinterConvertBase.BarCodeAlignment aligm_left=LinePrinterConvertBase.BarCodeAlignment.BAR_LEFT;


            resultList.add(aCodeData);
            resultList = new ConvertEx840("ISO-8859-1").barCode(resultList, LinePrinterConvertBase.BarCodeSymbology.BAR_JAN13,
                    500, 50,
                    aligm_left  , position, questionInString);
            buildin.open();
            try {
                buildin.write(resultList.get(2));
            } catch (IOException e) {
                Log.e("write printer 2 error ", e.getLocalizedMessage());
            }
            catch (Exception e) {
                Log.e("write printer 3 error ", e.getLocalizedMessage());
            }
        }
        if (bCutPaper) {
            byte[] halfcut = paperHalfCut();
            sendToExPrinter(buildin, halfcut);
        }
        buildin.close();
        linePrinter.close();
    }

    /**
     * Writes the bytes to an already open BuildinEx840; an IOException is logged, not thrown.
     */
    public static void sendToExPrinter(BuildinEx840 buildin,  byte[] msg) {
        try {
            buildin.write(msg);
        } catch (IOException e) {
            Log.e("send to ex printer error ", e.getLocalizedMessage());
        }
    }



    /**
     * Opens serial port _comm_port with driver type 1 and host "localhost", and connects with the
     * fixed parameters 3,8,0,0,0. It sets controls 4 and then 8, writes the data, waits on
     * getEndStatus, then disconnects and closes.
     */
    public static void sendDataToCommDevice( int _comm_port, String data ,String charset) {
        SerialCom comdevice = new SerialCom();
        int driverType = 1;
        String K151 = "localhost";
        comdevice.open( _comm_port,driverType,K151);
        comdevice.connectCom(3,8,0,0,0);
        comdevice.setControl(4);
        comdevice.setControl(8);
        byte[] euro = "".getBytes();
        try {
            euro= data.getBytes(charset);
        }
        catch (UnsupportedEncodingException e) {
            euro = data.getBytes();
            e.printStackTrace();
        }
        comdevice.writeData(euro, euro.length);
        comdevice.getEndStatus();
        comdevice.disconnectCom();
        comdevice.close();

    }

    /**
     * Returns exactly 20 bytes: the first 20 bytes of the encoded text, padded with 0x20. For
     * example "Total" gives its 5 bytes plus 15 spaces. Cutting by bytes can split a multi-byte
     * character at position 20.
     */
    public static byte[] getEncodedString(String data, String _charset) {
        int lineSize=20;
        byte[] oResult = new byte[lineSize];
        byte[] oText=null;
        try {
            oText = data.getBytes(_charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int nSize = oText.length;
        int nPos;
        for (nPos = 0; nPos < lineSize; nPos++) {
            if (nPos < nSize) {
                oResult[nPos] = oText[nPos];
            } else {
                oResult[nPos] = (byte) 0x20; // space
            }
        }
        return oResult;
    }

    /**
     * 半切紙コマンド(<ESC>i)
     *
     * @return 半切紙コマンド
     */
    public static byte[] paperHalfCut() {
        byte[] theBytes = {27, 105};
        return theBytes;
    }

    /**
     * ESC 'd' followed by the line count, a single byte.
     */
    public static byte[] paperFeed(byte _lines){
        byte[] theBytes = {27, 100, _lines};
        return theBytes;
    }

    /**
     * 印字位置/指定文字のリセットコマンド(<ESC>@)
     *
     * @return 印字位置/指定文字のリセットコマンド
     */
    public static String resetPrint() {
        String theString = new String(new byte[]{27, 64});
        return  theString;
    }

    /**
     * A switch_num of 1 selects the on sequence; any other value selects the off sequence.
     */
    public static String inverseDisplay(int switch_num) {

        String theString = "";
        String OnString = new String(new byte[]{});
        String OffString = new String(new byte[]{});

        if(switch_num==1)
        {
            theString += OnString;
        }
        else{
            theString += OffString;
        }

        return theString;

    }

    /**
     * 文字サイズ指定コマンド
     */
    public static String setWHFont(int font) {

        // font 0 to 3 return fontSize0 to fontSize3; any other value falls back to fontSize1.
        String fontSize0 = new String(new byte[]{});
        String fontSize1 = new String(new byte[]{});
        String fontSize2 = new String(new byte[]{});
        String fontSize3 = new String(new byte[]{});

        if (font == 1) {
            return fontSize1;
        }
        if (font == 2) {
            return fontSize2;
        }
        if (font == 3) {
            return fontSize3;
        }
        if (font == 0) {
            return fontSize0;
        }

        return fontSize1;
    }
    /**
     * 文字サイズ指定コマンド
     */
    public static String setWFont(int font) {

        // 1 gives fontSize1 and 2 gives fontSize1 followed by fontSize0. Any other value,
        // including the 0 that testPrinter passes, gives fontSize2 followed by fontSize3.
        String theString = "";
        String fontSize0 = new String(new byte[]{});
        String fontSize1 = new String(new byte[]{});
        String fontSize2 = new String(new byte[]{});
        String fontSize3 = new String(new byte[]{});

        if (font == 1) {
            theString += fontSize1;
        }else
        if (font == 2) {
            theString += fontSize1 + fontSize0;
        }else{
            theString += fontSize2 + fontSize3;
        }

        return theString;
    }
    public static String setHFont(int font) {

        // 1 gives fontSize0, 2 gives fontSize3, and any other value, including 0, gives fontSize1
        // followed by fontSize2.
        String theString = "";
        String fontSize0 = new String(new byte[]{});
        String fontSize1 = new String(new byte[]{});
        String fontSize4 = new String(new byte[]{});
        String fontSize2 = new String(new byte[]{});
        String fontSize3 = new String(new byte[]{});

        if (font == 1) {
            theString += fontSize0;
        }
        else if (font == 2) {
            theString += fontSize3;
        }
        else
            theString += fontSize1 + fontSize2;

        return theString;
    }
    /**
     * 改行コード
     */
    public static String setPrinterLF() {
        String theString = "";
        // Char code 10 is the line feed; formatting it after an empty string returns a one-char
        // String.
        char hextoascii = 10;
        String temp = new String();
        theString = String.format("%s%c", temp, hextoascii);
        return theString;

    }

    /**
     * 全文字の文字サイズ初期化コマンド
     */
    public static String resetFont() {
        String theString = new String(new byte[]{});
        return theString;
    }

    /**
     * Print Bar Code
     */
    public static String setBarcode(String dataBAR) {
        // The prefix is decoded from a byte array and dataBAR is appended as it is. If the named
        // charset is unsupported, the prefix is decoded with the platform default instead.
        String theString = "";
        byte[] tempString = {};

        try {
            theString = new String(tempString, "");
        } catch (UnsupportedEncodingException e) {
            theString = new String(tempString);
            e.printStackTrace();
        }
        theString += dataBAR;
        return theString;

    }

    /**
     * Prints three fixed sample lines, formatted by StringUtils.printFormatStr at width 46,
     * between setWFont(1) and setWFont(0). Six blank lines follow, and the text is printed on the
     * built-in printer with a half cut. Any exception is swallowed.
     */
    public static void testPrinter() {
        StringBuilder msgObj = new StringBuilder();

        msgObj.append(setWFont(1) +
                StringUtils.printFormatStr("\u6b22\u8fce\u4f7f\u7528 WaitTAB\u70b9\u83dc\u7cfb\u7edf\n\u6b22\u8fce\u4f7f\u7528 WaitTAB\u70b9\u83dc\u7cfb\u7edf\n\u6b22\u8fce\u4f7f\u7528 WaitTAB\u70b9\u83dc\u7cfb\u7edf\n"
                        , "", 46, 2,true)
                + setWFont(0));

        // The blank lines advance the paper after the text before the cut is issued.
        msgObj.append("\n");
        msgObj.append("\n");
        msgObj.append("\n");
        msgObj.append("\n");
        msgObj.append("\n");
        msgObj.append("\n");

        try {
            printDataExt(msgObj.toString(), false, true, "");
        } catch (Exception ex) {
        }
    }

    /**
     * Same as testPrinter, but the sample text is first converted with StringUtils.GBtoBIG5.
     */
    public static void testPrinterBig5() {
        StringBuilder msgObj = new StringBuilder();

        msgObj.append(setWFont(1) +
                StringUtils.printFormatStr(StringUtils.GBtoBIG5("\u6b22\u8fce\u4f7f\u7528 WaitTAB\u70b9\u83dc\u7cfb\u7edf\n\u6b22\u8fce\u4f7f\u7528 WaitTAB\u70b9\u83dc\u7cfb\u7edf\n\u6b22\u8fce\u4f7f\u7528 WaitTAB\u70b9\u83dc\u7cfb\u7edf\n", true)
                        , "", 46, 2,true)
                + setWFont(0));

        msgObj.append("\n");
        msgObj.append("\n");
        msgObj.append("\n");
        msgObj.append("\n");
        msgObj.append("\n");
        msgObj.append("\n");

        try {
            printDataExt(msgObj.toString(), false, true, "");
        } catch (Exception ex) {
        }
    }

    /**
     * Cut Page
     */
    public static String CutPage(String dataTXT) {
        // dataTXT is ignored; the result depends only on the byte array below.
        String theString = new String(new byte[]{});
        return (theString);

    }
    public static String Waitab10a() {
        // The line width starts at 46 columns and drops to 40 when either the USB print flag or
        // paperwidth40 is set.
        int nWidth = 46;
        if (DiSettings.guest_snbc_usb_print
        ){
                nWidth = 40;
        }
        if (DiSettings.paperwidth40)
        nWidth = 40;

        StringBuilder msgObj = new StringBuilder("");
        msgObj.append(setWHFont(0)+
                StringUtils.printFormatStr("- Waitab10a -","",nWidth,1,false)
                + "\n");
        return "";
    }



    /**
     * Set Font
     */
    public static String SetFont(String dataTXT, String ch) {
        String theString = "";
        String heightString = "";
        // Appending five '0' chars makes the substrings up to index 5 valid for short input; for
        // example "1" becomes "100000".
        ch = ch + "00000";
        // Builds an ESC '!' print-mode byte from the first five digits, weighted 1, 8, 16, 32 and
        // 128. For ch "00110", f2 = 16 + 32 = 48.
        int f2= StringUtils.txtToInt(ch.substring(0, 1))
                + StringUtils.txtToInt(ch.substring(1, 2)) * 8
                + StringUtils.txtToInt(ch.substring(2, 3)) * 16
                + StringUtils.txtToInt(ch.substring(3, 4)) * 32
                + StringUtils.txtToInt(ch.substring(4, 5)) * 128;
        // Packs the third digit into the low nibble and the fourth into the high nibble of a GS
        // '!' size byte; for "00110" h = 1 + 16 = 17.
        int h = StringUtils.txtToInt(ch.substring(2, 3))+
                StringUtils.txtToInt(ch.substring(3, 4))*16;

        // SetZoomFont does not use dataTXT, so only the size command is produced here.
        heightString = SetZoomFont(dataTXT,(byte)h) + "";

        // The size command comes first, then ESC '!' and the mode byte as a single char.
        theString=heightString+"\u001b!"+(char)f2;
        return theString;
    }

    public static String ResetFont(String dataTXT){
        String theString = "";
        // GS '!' with 0 returns the character size to normal.
        theString=SetZoomFont(dataTXT,(byte)0x0) + "";
        return theString;
    }

    /**
     * 設定文字 放大倍率
     */
    public static String SetZoomFont(String dataTXT,byte mHeight) {
        String theString = "";
        // GS '!' takes one size byte, passed as is.
        byte[] tempString = {29, 33, mHeight};  //setsize

        theString = new String(tempString);

        return theString;
    }


    /** set STAR printer beep */
    public static String SetPrinterSoundBeep(int font_num) {
        // Builds ESC 'B' with a count and a fixed second byte of 2. Counts outside 1 to 9 are
        // replaced by 2, so 12 gives {27, 66, 2, 2}.
        String theString = "";
        byte[] tempString;
        int AAA=font_num;
        int BB=2;
        if (font_num >9 || font_num<1)
            AAA=2;
        tempString=new byte[4];
        tempString[0]=27;
        tempString[1]=66;
        tempString[2]=(byte)AAA;
        tempString[3]=(byte)BB;
        theString = new String(tempString);

        return theString;
    }
    public static String SetPrinterSoundBeep0715(int font_num) {
        String theString = "";
        byte[] tempString = new byte[0];

        theString = new String(tempString);

        return theString;
    }
    /**
     * ESC 'p' with drawer pin 0 and the two argument bytes, each cut to its low 8 bits.
     */
    public static String SetOpenDrawer(int colorsi,int height){
        String theString="";
        byte[] myByte = {27,112,0,(byte)colorsi,(byte)height};

    theString = new String(myByte);
        return theString;
    }

    public static String OpenDrawerWithoutPaper(){
        String theString="";
        byte[] myByte = {};
        theString = new String(myByte);
        return theString;
    }

    /**
     * pin 1 selects the first sequence and any other pin the second; dataTxt is ignored.
     */
    public static String SetPrinterOpenDrawer(String dataTxt, int pin){
        String theString="";
        if(pin == 1){
            byte[] tttest =  {};
            theString = new String(tttest);
            return theString;
        }
        else {
            byte[] tttest =  {};
            theString = new String(tttest);
        }
        return theString;
    }

    /**
     * Sends the command font_num times over the network, opening a new socket each time and
     * pausing 1 s after each send. A font_num of 0 or less sends nothing. Network errors are
     * printed and the loop goes on, so the caller is blocked for about font_num seconds.
     */
    public static void SetCommSoundBeep(String dataTXT, int font_num, String printer_ip, int posort) {
        String theString = "";
        byte[] tempString = new byte[]{};
        for(int i =1;i<=font_num;i++){
                theString = new String(tempString);
            try {
                // Each send goes through sendDataToNetworkPrinterExt, which also writes its
                // two-byte prefix ahead of the command.
                sendDataToNetworkPrinterExt(theString, printer_ip, posort, "");
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Switches the GPIO over with convertPrinter, then puts a new SerialPortTools for the given
     * port and baud rate into C.kitchenSerialPortTools, replacing any earlier one.
     */
    public static void activatePrinter(final String PrinterPort, final int PrinterBaudrate) {
        GpioControl.convertPrinter();
        C.kitchenSerialPortTools = new SerialPortTools(PrinterPort, PrinterBaudrate);
    }


    /**
     * txt is ignored; only the port setup in activatePrinter runs.
     */
    public static void dayin(String txt, String PrinterPort, int PrinterBaudrate){
        activatePrinter(PrinterPort, PrinterBaudrate);
    }

    /**
     * text + "" turns a null argument into the string "null" before it reaches LedTools.printNums.
     */
    public static void kexian(String text) {
        activateLed();

        LedTools.printNums(text+"");
    }



    /**
     * 显示屏
     */
    public static void activateLed() {
        // Switches the GPIO to the LED with convertLed, then opens SerialPortTools with the port
        // and baud rate held in C.
        GpioControl.convertLed();
        C.ledSerialPortTools = new SerialPortTools(C.ledPort, C.ledBaudrate);
    }


    /**
     * Turns a bitmap into ESC/POS 24-dot column images. Line spacing is set to 0 first, and each
     * band of 24 rows then becomes ESC '*' mode 33 plus the width bytes, three bytes per column
     * and a line feed. For a 360x160 bitmap there are 7 bands (j = 0 to 6, since 160/24 is about
     * 6.67) of 5 + 1080 + 1 = 1086 bytes each, 7605 bytes in all, inside the 8200-byte buffer.
     */
    public static String draw2PxPoint(Bitmap bmp){
        //用来存储转换后的 二进制位图数据
        byte[] bmpByte = new byte[(bmp.getWidth() * bmp.getHeight() / 8 + 1000)];

        //按如下规则进行打印控制.
        byte[] cmd = new byte[]{0x1B, 0x33, 0x00};
        int k = 0;
        //设置行距为0的指令
        for (int y = 0; y < cmd.length; y++) {
            bmpByte[k++] = cmd[y];
        }

        // 畫圖件
        for (int j = 0; j < bmp.getHeight() / 24f; j++) {
            //打印图片的指令
            byte[] draw2xOBytes = new byte[]{(byte) 0x1B, (byte) 0x2A, 33,
                    (byte) (bmp.getWidth() % 256), (byte) (bmp.getWidth() / 256)
            };
            // The width goes out low byte first: 360 gives 104 (360 % 256) and then 1.
            for (int p = 0; p < draw2xOBytes.length; p++) {
                bmpByte[k++] = draw2xOBytes[p];
            }
            for (int i = 0; i < bmp.getWidth(); i++) {
                for (int m = 0; m < 3; m++) {//3个字节，24位
                    for (int n = 0; n < 8; n++) {//每个字节8位
                        // Rows past the bitmap's last row make getPixel throw inside px2Byte,
                        // which returns 0, so the last band is padded with white.
                        byte b = px2Byte(i, j * 24 + m * 8 + n, bmp);
                        // This sets bmpByte[k] to twice its value plus the bit, shifting earlier
                        // pixels left. The first of the 8 pixels ends up in the top bit, so bits
                        // 1,0,1,0,0,0,0,0 give 0xA0. The fresh array starts at zero.
                        bmpByte[k] += bmpByte[k] + b;
                    }
                    k++;
                }
            }
            //换行
            bmpByte[k++] = 0x0A;

        }
        try {
            // ISO-8859-1 keeps each byte as one char, so encoding the String the same way later
            // gives the bytes back.
            return new String(bmpByte, "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fixed-size version for 360x360 images: the width bytes 104 and 1 give 360 columns, and 15
     * bands give 360 rows. The buffer is exactly 15 x (5 + 1080 + 1) = 16290 bytes. No
     * line-spacing command is sent first.
     */
    public static  String draw2PxPoint2(Bitmap bmp){
        //用来存储转换后的 二进制位图数据
        byte[] bmpByte = new byte[(16290)];

        int k = 0;

        // 畫圖件
        for (int j = 0; j < 15; j++) {
            //打印图片的指令
            byte[] draw2xOBytes = new byte[]{(byte) 0x1B, (byte) 0x2A, 33,
                    (byte) 104, (byte) 01
            };
            for (int p = 0; p < draw2xOBytes.length; p++) {
                bmpByte[k++] = draw2xOBytes[p];
            }
            for (int i = 0; i < 360; i++) {
                for (int m = 0; m < 3; m++) {//3个字节，24位
                    for (int n = 0; n < 8; n++) {//每个字节8位
                        byte b = px2Byte(i, j * 24 + m * 8 + n, bmp);
                        bmpByte[k] += bmpByte[k] + b;
                    }
                    k++;
                }
            }
            //换行
            bmpByte[k++] = 0x0A;

        }
        try {
            return new String(bmpByte, "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 灰度值（RGB）(0.299r+0.587g+0.114b)
     *
     * @param r 0-255
     * @param g 0-255
     * @param b 0-255
     * @return 灰度值(0-255)
     */
    private static int RGB2Gray(int r, int g, int b) {
        // The standard luma weights; pure red (255,0,0) gives 76 and pure white gives 254.
        return (int) (0.299 * r + 0.587 * g + 0.114 * b);
    }
    /**
     * 位圖向打印機指令轉換的  算法輔助類
     *
     */
    private static byte[] genBitmapCode(Bitmap bitmap, boolean bDWidth, boolean bDHeight)
    {
        //位圖寬度
        int nBmpWidth = bitmap.getWidth();
        //位圖高度
        int nBmpHeight = bitmap.getHeight();

        //每行的位元組數（每8像素寬度一個byte）
        int k = (nBmpWidth + 7) / 8 * 8 / 8;

        // k is the number of bytes per row, rounded up to whole bytes: (w + 7) / 8 * 8 / 8 equals
        // ceil(w / 8), so a width of 361 gives 46.
        byte[] codecontent = {};
        // One bit per pixel, row by row, k bytes per row.
        byte[] codebuffer = new byte[nBmpHeight * k];

        if (bDWidth)
            codecontent[3] |= 1;
        if (bDHeight)
            codecontent[3] |= 2;

        //將位圖轉換為自定義的字節數組
        for (int j = 0; j < nBmpHeight; j++)
            for (int i = 0; i < nBmpWidth; i++)
            {
                int  pixel = bitmap.getPixel(i, j);

                // Only the low 8 bits of the pixel, the blue channel, are tested; a value below
                // 128 counts as black.
                if ((pixel & 0x000000FF) < 128)//set black
                {
                    // The leftmost pixel of each byte is its top bit. For i = 10 on row j the bit
                    // goes into byte k*j + 1 with mask 0x80 >> 2 = 0x20.
                    codebuffer[k*j+i/8] = (byte) (codebuffer[k*j+i/8] | (0x80 >> (i%8)));
                }
            }

        // The result is sized for an 8-byte header followed by the bitmap bytes.
        int totallen = 8 + codebuffer.length;
        ByteBuffer codetotal = ByteBuffer.allocate(totallen);

        codetotal.put(codecontent);
        codetotal.put(codebuffer);
        return codetotal.array();
    }

    /**
     * Stretches the whole source onto a 360x360 canvas without keeping its aspect ratio, which
     * matches the fixed 360x360 input that draw2PxPoint2 expects.
     */
    public static  Bitmap compressPic2(Bitmap bitmap) {
        int bmpWidth2 = bitmap.getWidth();
        int bmpHeigth = bitmap.getHeight();
        Bitmap bmp_new = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bmp_new);
        // 填充背景色，避免透明部分下面會顯示黑色
        cv.drawColor(Color.WHITE);
        Rect orgRect = new Rect(0, 0, bmpWidth2, bmpHeigth);
        Rect desRect = new Rect(0, 0, 360, 360);
        cv.drawBitmap(bitmap, orgRect, desRect, null);
        return bmp_new;
    }

    /**
     * Same scaling, but to 360x160, which draw2PxPoint rasterises as 7 bands.
     */
    public static  Bitmap compressPic(Bitmap bitmap) {
        int bmpWidth2 = bitmap.getWidth();
        int bmpHeigth = bitmap.getHeight();
        Bitmap bmp_new = Bitmap.createBitmap(360, 160, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bmp_new);
        // 填充背景色，避免透明部分下面會顯示黑色
        cv.drawColor(Color.WHITE);
        Rect orgRect = new Rect(0, 0, bmpWidth2, bmpHeigth);
        Rect desRect = new Rect(0, 0, 360, 160);
        cv.drawBitmap(bitmap, orgRect, desRect, null);
        return bmp_new;
    }

    /**
     * 根据x，y获取图片中该点的灰度
     *
     * @param x   横坐标0开始
     * @param y   纵坐标0开始
     * @param bit 位图
     * @return 灰度小于128时为1，否则为0
     */
    public static byte px2Byte(int x, int y, Bitmap bit) {
        // An out-of-range coordinate makes getPixel throw, and the exception is caught as white
        // (0); the raster loops rely on this past the last row.
        byte b;
        try {
            int pixel = bit.getPixel(x, y);
            int red = (pixel & 0x00ff0000) >> 16; //得到r
            int green = (pixel & 0x0000ff00) >> 8;//得到g
            int blue = pixel & 0x000000ff; //得到b
            int gray = RGB2Gray(red, green, blue);
            if (gray < 128) {
                b = 1;
            } else {
                b = 0;
            }
        } catch (Exception ex) {
            b = 0;
        }
        return b;
    }

    /**
     * Returns null for a null or empty input, and also when ZXing cannot encode. Otherwise it
     * returns a 240x240 RGB_565 bitmap, black where a module is set and white elsewhere, encoded
     * with UTF-8.
     */
    public static Bitmap createQRImage(String url)
    {
        //网址为空,直接返回
        if(url == null || "".equals(url) || url.length() < 1)
            return null;

        Bitmap bitmap = null;
        try
        {
            //用于设置QR二维码参数
            Hashtable<EncodeHintType, Object> qrParam = new Hashtable<EncodeHintType, Object>();
            //设置编码方式
            qrParam.put(EncodeHintType.CHARACTER_SET, "utf-8");

            int width = 240;
            int height = 240;
            // The hints table passes the UTF-8 character set to QRCodeWriter.
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, qrParam);
            int [] pixels = new int[width * height];
            for(int y = 0; y < height; y++)
            {
                for(int x = 0; x < width; x++)
                {
                    if(matrix.get(x, y))
                        pixels[y * width + x] = 0xff000000;
                    else
                        pixels[y * width + x] = 0xffffffff;
                }
            }
            //創建底圖
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            //填入像素资料
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        catch (WriterException e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Builds a raster QR code string for a receipt from order number, whole-unit cost, the RestID
     * setting, a date and an order-type flag. It returns an empty string when RestID is missing or
     * empty.
     */
    public static String getQRCodeString(Context _context, String mOrderType, String OrderNum, String cost_s) {
        String otype = "";
        // "DINE_IN" maps to "0"; any other order type maps to "1".
        if (mOrderType.equals("DINE_IN")) {
            otype = "0";
        }else {
            otype = "1";
        }
        String sDate=new SimpleDateFormat("").format(new Date());
        double cost_d=0;
        try {
            cost_d=Double.parseDouble(cost_s);
        } catch (Exception ex) {

        }
        // The cost is cut toward zero: "12.99" gives 12, and text that cannot be parsed gives 0.
        int cost_i=(int)cost_d;
        String cost=String.valueOf(cost_i);
        String id= DiSettings.getInfo("RestID");
        if (id==null || id.equals("")) {
            return "";
        }else {
            String n = OrderNum + "," + cost + "," + id + "," + sDate + "," + otype;

            String hex = "";

            for (int i = 0; i < n.length(); i++) {

                char c = n.charAt(i);

                // Each char becomes unpadded lowercase hex, so "12,5" gives "31322c35". Chars
                // below 0x10 give one digit and chars above 0xFF give more than two, so the digits
                // are not all in pairs.
                hex += Integer.toHexString((int) c);

            }

        Bitmap bmp=PrinterUtils.createQRImage("http://203.0.113.10/down.php?" + hex);
            // The 240x240 code is stretched to 360x160 and then rasterised by draw2PxPoint.
            bmp = PrinterUtils.compressPic(bmp);
            StringBuffer msgObj = new StringBuffer();
            try {
                msgObj.append(new String(new byte[]{}, "ISO-8859-1").replace("1", ""));
                msgObj.append(new String(new byte[]{}, "ISO-8859-1"));
                msgObj.append(PrinterUtils.draw2PxPoint(bmp));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return msgObj.toString();
        }
    }

    public static String downloadDinfo() {
        // Assembles a footer from three text pieces padded by StringUtils.printFormatStr to widths
        // 15, 5 and 18. The middle piece uses height mode 2 and the other two mode 1. A line feed
        // and height mode 0 follow, then SetPrintData.getThankInfo(false) and CutPage.
        StringBuilder msgObj = new StringBuilder();
        msgObj.append("\n");
        msgObj.append(setHFont(1));
        msgObj.append(StringUtils.printFormatStr(
                "Download App - " , "", 15, 1, false));
        msgObj.append(setHFont(2));
        msgObj.append(StringUtils.printFormatStr(
                "Dinfo", "", 5, 1, false));
        msgObj.append(setHFont(1));
        msgObj.append(StringUtils.printFormatStr(
        " to collect points", "", 18, 1, false));
        msgObj.append(setPrinterLF());

        msgObj.append(setHFont(0));
        msgObj.append("\n");
        msgObj.append(SetPrintData.getThankInfo(false));
        msgObj.append(CutPage(""));
        return msgObj.toString();
    }
    public static String downloadDinfo2() {
        // Same three pieces as downloadDinfo, ending after height mode 0, with no thank-you text
        // and no cut.
        StringBuilder msgObj = new StringBuilder();
        msgObj.append("\n");
        msgObj.append(setHFont(1));
        msgObj.append(StringUtils.printFormatStr(
                "Download App - " , "", 15, 1, false));
        msgObj.append(setHFont(2));
        msgObj.append(StringUtils.printFormatStr(
                "Dinfo", "", 5, 1, false));
        msgObj.append(setHFont(1));
        msgObj.append(StringUtils.printFormatStr(
                " to collect points", "", 18, 1, false));
        msgObj.append(setPrinterLF());

        msgObj.append(setHFont(0));
        return msgObj.toString();
    }
    public static String downloadDinfo2(boolean auto, final Context _context) {
        StringBuilder msgObj = new StringBuilder();
        int nWidth=15;

        // With auto set, a single setting text at width 38 is used, replaced by the fixed default
        // when it is empty; otherwise the three-piece layout below is built.
        if (auto) {
            String data_set = (DiSettings.getInfo(""));
            if (StringUtils.isEmpty(data_set))
                data_set ="EARN POINTS NOW - Download Dinfo";
            msgObj.append("\n");
            msgObj.append(setHFont(1));
            msgObj.append(StringUtils.printFormatStr(
                        data_set, "", 38, 1, false));
            msgObj.append(setPrinterLF());
            msgObj.append(setHFont(0));
            return(msgObj.toString());
        }

        msgObj.append("\n");
        msgObj.append(setHFont(1));
        msgObj.append(StringUtils.printFormatStr(
                "", "", nWidth, 1, false));
        msgObj.append(setHFont(2));
        msgObj.append(StringUtils.printFormatStr(
                "Dinfo", "", 5, 1, false));
        msgObj.append(setHFont(1));
        msgObj.append(StringUtils.printFormatStr(
                "", "", 18, 1, false));

        msgObj.append(setPrinterLF());
        msgObj.append(setHFont(0));

        return(msgObj.toString());
    }

    /**
     * GS 'h' followed by the height cut to its low byte, so 300 becomes 44.
     */
    public static String barcodeHeight(int h) {
        String theString = "";
        byte[] tempString = new byte[3];

        tempString[0] = 29;
        tempString[1] = 104;
        tempString[2] = (byte) h;

        theString = new String(tempString);

        return theString;
    }

    /**
     * Builds GS 'k' with mode byte 2, the digit chars and a terminating 0, n + 4 bytes in all; 13
     * digits give 17 bytes. Any non-digit char returns an empty string. Input longer than 30
     * digits keeps only the three header bytes followed by zeros.
     */
    public static String barcodeJAN13(String barcode) {
        String theString = "";
        byte[] tempString;

        tempString = new byte[(barcode.length() + 4)];

        tempString[0] = 29;
        tempString[1] = 107;
        tempString[2] = 2;

        for (int i = 0; i < barcode.length(); i++) {
            if ((barcode.charAt(i) > '9') || (barcode.charAt(i) < '0')) {
                return "";
            }
        }

        if (barcode.length() <= 30) {
            for (int i = 0; i < barcode.length(); i++) {
                tempString[3 + i] = (byte) barcode.charAt(i);
            }

            tempString[barcode.length() + 3] = 0;
        }

        theString = new String(tempString);


        return theString;

    }

    /**
     * Same layout and checks as barcodeJAN13, with mode byte 3.
     */
    public static String barcodeJAN8(String barcode) {
        String theString = "";
        byte[] tempString;

        tempString = new byte[(barcode.length() + 4)];

        tempString[0] = 29;
        tempString[1] = 107;
        tempString[2] = 3;

        for (int i = 0; i < barcode.length(); i++) {
            if ((barcode.charAt(i) > '9') || (barcode.charAt(i) < '0')) {
                return "";
            }
        }

        if (barcode.length() <= 30) {
            for (int i = 0; i < barcode.length(); i++) {
                tempString[3 + i] = (byte) barcode.charAt(i);
            }

            tempString[barcode.length() + 3] = 0;
        }
        theString = new String(tempString);
        return theString;
    }

    /**
     * Same layout and checks as barcodeJAN13, with mode byte 4.
     */
    public static String barcodeJAN5(String barcode) {
        String theString = "";
        byte[] tempString;

        tempString = new byte[(barcode.length() + 4)];

        tempString[0] = 29;
        tempString[1] = 107;
        tempString[2] = 4;

        for (int i = 0; i < barcode.length(); i++) {
            if ((barcode.charAt(i) > '9') || (barcode.charAt(i) < '0')) {
                return "";
            }
        }

        if (barcode.length() <= 30) {
            for (int i = 0; i < barcode.length(); i++) {
                tempString[3 + i] = (byte) barcode.charAt(i);
            }

            tempString[barcode.length() + 3] = 0;
        }

        theString = new String(tempString);


        return theString;

    }

    /**
     * Builds an ESC/POS QR store-data block rather than an image. The hex of order number,
     * truncated cost, RestID and date is followed by ",0". After the hex comes ",30-", RestID,
     * "-", the set_pos setting and the order-type text, none of which is hex-encoded. An empty or
     * missing RestID returns an empty string.
     */
    public static String qrcodeString(Context _context, String mOrderType, String OrderNum, String cost_s) {
        String otype = mOrderType.equals("DINE_IN") ? "" : "";
        String sDate = new SimpleDateFormat("").format(new Date());
        double cost_d = 0;
        try {
            cost_d = Double.parseDouble(cost_s);
        } catch (Exception ex) {

        }
        int cost_i = (int) cost_d;
        String cost = String.valueOf(cost_i);
        String id = DiSettings.getInfo("RestID");
        String hex = "";
        if (id == null || id.equals("")) {
            return "";
        } else {
            String n = OrderNum + "," + cost + "," + id + "," + sDate + ",0";

            for (int i = 0; i < n.length(); i++) {

                char c = n.charAt(i);

                hex += Integer.toHexString((int) c);

            }
            String tmphex = ",30-" + DiSettings.getInfo("RestID")
                    + "-" + StringUtils.ifNull(DiSettings.set_pos, "") + "" + otype;
            hex = hex + tmphex;
            String strParameter = "http://loyalty-app.example/down.php?" + hex;
            byte[] strParameterTemp = strParameter.getBytes();
            // The length bytes count the data plus the three bytes 49, 80 and 48 that follow them.
            // A 120-byte URL gives 123, so pL = 123 and pH = 0; a 300-byte URL gives 303, so pL =
            // 47 and pH = 1.
            byte lenL = (byte) ((strParameterTemp.length + 3) % 256);
            byte lenH = (byte) ((strParameterTemp.length + 3) / 256);
            // The buffer is exactly 8 header bytes plus the data, so array() returns the finished
            // block with no slack.
            ByteBuffer buf = ByteBuffer.allocate(strParameterTemp.length + 8);
            // GS ( k : store the QR code data
            byte[] prn_barcode1 = new byte[]{29, 40, 107, lenL, lenH, 49, 80, 48};
            buf.put(prn_barcode1, 0, prn_barcode1.length);
            buf.put(strParameterTemp, 0, strParameterTemp.length);

            byte[] prn_barcode = buf.array();

            return  new String(new byte[]{}) +
                    new String(new byte[]{}) + new String(prn_barcode) +
                    new String(new byte[]{}) + new String(new byte[]{}) +
                    new String(new byte[]{});
        }
    }

    /**
     * Same store-data block as qrcodeString, with data appended to a fixed prefix.
     */
    public static String qrcode(String data) {
        String strParameter = "http://loyalty.example?" + data;
        byte[] strParameterTemp = strParameter.getBytes();
        byte lenL = (byte) ((strParameterTemp.length + 3) % 256);
        byte lenH = (byte) ((strParameterTemp.length + 3) / 256);

        ByteBuffer buf = ByteBuffer.allocate(strParameterTemp.length + 8);
        // GS ( k : store the QR code data
        byte[] prn_barcode1 = new byte[]{29, 40, 107, lenL, lenH, 49, 80, 48};
        buf.put(prn_barcode1, 0, prn_barcode1.length);
        buf.put(strParameterTemp, 0, strParameterTemp.length);

        byte[] prn_barcode = buf.array();

        return  new String(new byte[]{}) +
                new String(new byte[]{}) + new String(prn_barcode) +
                new String(new byte[]{}) + new String(new byte[]{}) +
                new String(new byte[]{});
    }

    /**
     * Same block built from data as given, in a direct buffer whose backing array is read back
     * with array().
     */
    public static String qrcode2(String data) {
        String strParameter = data;
        byte[] strParameterTemp = strParameter.getBytes();
        byte lenL = (byte) ((strParameterTemp.length + 3) % 256);
        byte lenH = (byte) ((strParameterTemp.length + 3) / 256);

        ByteBuffer buf = ByteBuffer.allocateDirect(strParameterTemp.length + 8);
        // GS ( k : store the QR code data
        byte[] prn_barcode1 = new byte[]{29, 40, 107, lenL, lenH, 49, 80, 48};
        buf.put(prn_barcode1, 0, prn_barcode1.length);
        buf.put(strParameterTemp, 0, strParameterTemp.length);

        byte[] prn_barcode = buf.array();

        return  new String(new byte[]{}) +
                new String(new byte[]{}) + new String(prn_barcode) +
                new String(new byte[]{}) + new String(new byte[]{}) +
                new String(new byte[]{});
    }

    /**
     * Same block for a fixed text.
     */
    public static String dinfoQrcode() {
        String strParameter = "www.loyalty.example";
        byte[] strParameterTemp = strParameter.getBytes();
        byte lenL = (byte) ((strParameterTemp.length + 3) % 256);
        byte lenH = (byte) ((strParameterTemp.length + 3) / 256);
        ByteBuffer buf = ByteBuffer.allocate(strParameterTemp.length + 8);
        // GS ( k : store the QR code data
        byte[] prn_barcode1 = new byte[]{29, 40, 107, lenL, lenH, 49, 80, 48};
        buf.put(prn_barcode1, 0, prn_barcode1.length);
        buf.put(strParameterTemp, 0, strParameterTemp.length);

        byte[] prn_barcode = buf.array();

        return  new String(new byte[]{}) +
                new String(new byte[]{}) + new String(prn_barcode) +
                new String(new byte[]{}) + new String(new byte[]{}) +
                new String(new byte[]{});
    }

    /**
     * Hex-encodes OrderNum char by char, then appends ",30-", the RestID setting, "-" and set_pos.
     * A null RestID appears as the text "null", because string concatenation turns null into that
     * text.
     */
    public static String dinfoQrcode(String OrderNum, Context _context) {
        String n = OrderNum ;
        String hex = "";

        for (int i = 0; i < n.length(); i++) {

            char c = n.charAt(i);

            hex += Integer.toHexString((int) c);

        }
        String tmphex=DiSettings.getInfo("RestID")
                + "-" +StringUtils.ifNull(DiSettings.set_pos, "")+"";
        hex=hex+",30-"+tmphex;
        String strParameter = "http://loyalty-app.example/down.php?" + hex;
        byte[] strParameterTemp = strParameter.getBytes();
        byte lenL = (byte) ((strParameterTemp.length + 3) % 256);
        byte lenH = (byte) ((strParameterTemp.length + 3) / 256);
        ByteBuffer buf = ByteBuffer.allocateDirect(strParameterTemp.length + 8);
        // GS ( k : store the QR code data
        byte[] prn_barcode1 = new byte[]{29, 40, 107, lenL, lenH, 49, 80, 48};
        buf.put(prn_barcode1, 0, prn_barcode1.length);
        buf.put(strParameterTemp, 0, strParameterTemp.length);

        byte[] prn_barcode = buf.array();

        return  new String(new byte[]{}) +
                new String(new byte[]{}) + new String(prn_barcode) +
                new String(new byte[]{}) + new String(new byte[]{}) +
                new String(new byte[]{});
    }

/**
 * ESC '3' followed by the spacing cut to one byte; the array's starting values are overwritten, so
 * only spaceNum matters.
 */
public static String rowSpace(int spaceNum) {
        String theString = "";
        byte[] tempString = {27,51,0};

        tempString[0] = 27;
        tempString[1] = 51;
        tempString[2] = (byte)spaceNum;
        theString = new String(tempString);
        return theString;
}

/**
 * ESC '@', the same two bytes that resetPrint returns.
 */
public static String initialize() {
        String theString = "";
        byte[] tempString = {27,64};

        theString = new String(tempString);
        return theString;
        }


}
