/*
 * Turns orders into receipt, packing and kitchen print jobs and routes them to a local printer
 * path, to network printers looked up by number, to USB printers or to the server. Entry points
 * such as GiveBillPrintf, printBill, printPacking and printPaybyBill take the order id and table
 * number from the first order, derive a to-go flag, and hand off to sendDataToPrint or
 * sendPackingDataToPrint. Those methods pick a formatter by paper width and device model, then
 * pass the text to SendNetPrintReceiptData. SendNetPrintReceiptData resolves a printer number ("R"
 * or a kitchen location letter) to an IP and port, strips brackets and converts between BIG5 and
 * GB2312 before sending. Routing is driven by static DiSettings flags, and the instance holds
 * formatter objects built from one context.
 */
package cn.braretra.util;

import android.content.Context;

import cn.braretra.client.activity.StationActivity15inch;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Printer;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.rongtaprinter.Rongtaprinter;
import cn.braretra.tcp.TcpException;

import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarPrinterStatus;
import com.starmicronics.starioextension.ICommandBuilder;
import com.starmicronics.starioextension.StarIoExt;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 列印设定
 */
public class SetPrintDataUtils {
	/**
	 * Selects the layout the formatter methods produce: caisoprinter for the hasCasioLocalPrinter
	 * path and netprinter for IP printers.
	 */
	public enum PrinterSelect {
		caisoprinter, netprinter
	}

	Context context;
	/**
	 * Receipt and kitchen formatters, each created once per instance from the same context.
	 */
	SetPrintData setPrintData;
	SetKitchenPrintData kitchenPrintData;

	public SetPrintDataUtils(Context context) {
		this.context = context;
		setPrintData = new SetPrintData(context);
		kitchenPrintData = new SetKitchenPrintData(context);
	}

	/***
	 * 列印帳單並記錄取單時間，依設定再交由伺服器列印
	 **/
	public void GiveBillPrintf(final List<Order> orders, String ordtype, String dsGuestCount,boolean okorder ,String store_class) {
		// The helper is opened before the try so that finally can close it if printing throws; the
		// normal path closes it and sets the reference to null so that finally does not close it a
		// second time.
		DoBusinessOpenHelper dobo = new DoBusinessOpenHelper(context);
		try {
			// orders must be non-empty, because the first order supplies the order id and table
			// number for the whole bill; an empty list throws inside the try and the error is only
			// logged.
			final String ordnumid = orders.get(0).getOrdnumid();
			String tab_no = orders.get(0).getTab_no();
			boolean is_no = true;
			// A null ordtype leaves is_no true (to-go); only exactly "HERE" marks dine-in.
			if (ordtype != null)
				is_no = !ordtype.equals("HERE");
			sendDataToPrint(ordnumid, tab_no, 0, "",0,0, orders, is_no,
					dsGuestCount,okorder,store_class);
			
			// The get-check time is stamped after printing has been dispatched, formatted as
			// yyyy-MM-dd HH:mm:ss.
			dobo.updateGetchecktimeForBillinvoice(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), ordnumid);
			dobo.close();
			dobo = null;

			// Server printing is requested only when there is no local hasCasioLocalPrinter path,
			// auto-connect is on and network bill printing is off.
			if (!DiSettings.hasCasioLocalPrinter && DiSettings.Auto_Connect_Server&&!DiSettings.set_network_print_bill) {			
				// With no printer_list setting and no credit card POS id, only the table number
				// goes to the server; otherwise the full check request is sent with "0" and two
				// empty strings.
				if (StringUtils.isEmpty(DiSettings.getString("printer_list"))&&StringUtils.isEmpty(DiSettings.credit_card_check_posid)) {
					//印结单 send table number to Vpos
					DbService.printTableCheck(ordnumid, tab_no);
				} else {
					//send data to Vpos for printing the check
					DbService.printTheCheck(ordnumid, tab_no, "0", "", "");
				}
			}
		} catch (Exception e) {
			// Any failure, including one from the print or server calls, is swallowed here, so the
			// caller is never interrupted.
			e.printStackTrace();
		} finally {
			if(dobo != null) {
				dobo.close();
			}
		}
	}
	 /**
     * @param ordnumid 訂單id
     * @param taxrno 稅號
     * @param orders 订单
     * @param dsGuestCount 用餐人數
     */
    public void printBill(String ordnumid, int printNo,String taxrno,double dtotalamt, double rate,List<Order> orders, String ordtype,
            String dsGuestCount,boolean firstFlag,String store_class) throws TcpException {
    	String tab_no = orders.get(0).getTab_no();
        // Unlike GiveBillPrintf, the to-go flag comes from the table number: it is true only for
        // "XX" in any letter case, and ordtype is not read. A null table number throws
        // NullPointerException.
        boolean is_no = tab_no.equalsIgnoreCase("XX");
        sendDataToPrint(ordnumid, tab_no, printNo, taxrno,dtotalamt,rate, orders, is_no, dsGuestCount,firstFlag,store_class);
    }

    /**
     * @param ordnumid 訂單id
     * @param taxrno 稅號
     * @param orders 订单
     * @param dsGuestCount 用餐人數
     */
    public void printPacking(String ordnumid, int printNo,String taxrno,double dtotalamt, double rate,List<Order> orders, String ordtype,
            String dsGuestCount,boolean firstFlag,String store_class) throws TcpException {
    	String tab_no = orders.get(0).getTab_no();
        // Same to-go derivation as printBill; only the downstream sender differs, and at 40
        // columns or wider it uses the packing formatter.
        boolean is_no = tab_no.equalsIgnoreCase("XX");
        sendPackingDataToPrint(ordnumid, tab_no, printNo, taxrno,dtotalamt,rate, orders, is_no, dsGuestCount,firstFlag,store_class);
    }
    /**
	 * 给客人的指令
	 * 
	 * @param ordtype
	 *            不是 HERE 即為外賣
	 */
	public void printBill2(String ordnumid,int printNo,String taxrno,double dtotalamt, double rate,List<Order> orders, String ordtype, String dsGuestCount, boolean out_ox_flag) throws UnsupportedEncodingException, TcpException {
		// Here a null ordtype means dine-in (false), the opposite of GiveBillPrintf. This
		// ten-argument overload goes to the Rongtaprinter path, not to the network router.
		sendDataToPrint(ordnumid, orders.get(0).getTab_no(),printNo,taxrno,dtotalamt,rate, orders, ordtype != null && !ordtype.equals("HERE"), dsGuestCount, out_ox_flag);
	}

	/**
	 * @param ordnumid
	 *            訂單id
	 * @param taxrno
	 *            稅號
	 * @param orders
	 *            订单
	 * @param is_no
	 *            是否出單 To Go
	 * @param dsGuestCount
	 *            用餐人數
	 */
	public void sendDataToPrint(String ordnumid,String tableno,int printNo,String taxrno,double dtotalamt, double rate,List<Order> orders, boolean is_no,String dsGuestCount,boolean firstFlag) throws UnsupportedEncodingException, TcpException {
		// The formatter returns two elements, the body and then the barcode section, and they are
		// sent to Rongtaprinter as two separate jobs in that order.
		String[] printData = setPrintData.SendNetPrintOrderData32(ordnumid,tableno, printNo,taxrno,dtotalamt,rate, orders, is_no, "" + dsGuestCount);
		String his_ord_string = printData[0];
		String barcode_str = printData[1];
		Rongtaprinter prt = new Rongtaprinter();
		prt.RongtaPrint("", his_ord_string, context);
		prt.RongtaPrint("", barcode_str, context);
	}
	/**
	 * 印Pay by Bill的帳單
	 * @param taxrno
	 *            稅號
	 */
	public void printPaybyBill(int printNo,String taxrno,double dtotalamt, double rate,List<Order> allInfoList, boolean out_ox_flag, String store_class) throws TcpException {
		String ordnumid = allInfoList.get(0).getOrdnumid();
		String tableno = allInfoList.get(0).getTab_no();
		String ordtype = allInfoList.get(0).getOrdtype();
		String dsGuestCount = "" +allInfoList.get(0).getGuestNum();
		// ordtype must be non-null, since equals is called on it directly; the guest count is
		// turned into a string from the first order.
		sendDataToPrint(ordnumid, tableno, printNo, taxrno, dtotalamt, rate, allInfoList, !ordtype.equals("HERE"),dsGuestCount,out_ox_flag,store_class);
	}
	/**
	 * @param ordnumid
	 *            訂單id
	 * @param taxrno
	 *            稅號
	 * @param orders
	 *            OrderItem
	 * @param is_no
	 *            是否出單 To Go
	 * @param dsGuestCount
	 *            用餐人數
	 */
	public void sendDataToPrint(String ordnumid,String tableno,int printNo,String taxrno,double dtotalamt, double rate,List<Order> orders, boolean is_no,String dsGuestCount, boolean out_ox_flag,String store_class) throws TcpException {
		// The local path and the network path below are independent: with both configured, the
		// receipt prints once on each.
		if (DiSettings.hasCasioLocalPrinter) {
			// 發送卡西歐資料
			String[] printData = setPrintData.SendCasioPrintOrderData(PrinterSelect.caisoprinter, ordnumid,tableno,printNo,taxrno,dtotalamt,rate, orders, is_no, "" + dsGuestCount);
			String his_ord_string = printData[0];
			String barcode_str = printData[1];
			// Any local printing failure is swallowed so that the network path below still runs.
			try {
				PrinterUtils.printData(his_ord_string, false, false);
				// With barcode printing enabled, an EAN-13 of the order id is printed between the
				// body and the tail section, using the only flag pair with true as its second
				// argument.
				if (DiSettings.set_print_barcode) {
					his_ord_string = StringUtils.ean13(ordnumid);

					Log.i("asd", his_ord_string);
					PrinterUtils.printData(his_ord_string, true, false);
				}
				Log.i("asd", his_ord_string);
				PrinterUtils.printData(barcode_str, false, true);
			} catch (Exception e) {
			}
		}
		// 發送IP列印資料
		Printer net = findPrinterByNumber("R");

		if (net != null) {
			String his_ord_string;
			String barcode_str;
			// A paper width text of 40 or more selects the 40-column layout, so "42" takes this
			// branch and "32" goes to the narrower formatters below.
			if (StringUtils.txtToInt(net.getPaperwidth()) >= 40) {
				String[] printData = setPrintData.SendNetPrintOrderData40(
						PrinterSelect.netprinter, ordnumid, tableno,printNo,taxrno,dtotalamt,rate, orders, is_no, "" + dsGuestCount);
				his_ord_string = printData[0];
				barcode_str = printData[1];
				}
			else {
				// On narrower paper, devices whose model name contains "su mid" in any case get a
				// printer reset and their own 32-column formatter; other devices use the standard
				// one.
				String jc = android.os.Build.MODEL;
				if(jc.equalsIgnoreCase("SU MID")||jc.equalsIgnoreCase("SU MID")||jc.toLowerCase().contains("su mid")){
					PrintToolsSixty.resetPrint();
					String[] printData = setPrintData.SendNetPrintOrderDatajiebao32(
							PrinterSelect.netprinter, ordnumid, tableno,printNo,taxrno,dtotalamt,rate, orders, is_no, "" + dsGuestCount);
					his_ord_string = printData[0];
					barcode_str = printData[1];
				}
				else{
					String[] printData = setPrintData.SendNetPrintOrderData32(
							PrinterSelect.netprinter, ordnumid, tableno,printNo,taxrno,dtotalamt,rate, orders, is_no, "" + dsGuestCount);
					his_ord_string = printData[0];
					barcode_str = printData[1];
				}
			}
			// With barcodes on, three jobs go to printer R in this order: body, EAN-8 barcode,
			// tail. A failure in the barcode job is caught so that the tail still prints.
			if (DiSettings.set_print_barcode) {
				SendNetPrintReceiptData(his_ord_string, "R",out_ox_flag);
				
					try {
						String ordnumbar = OrderDao.findChecknoBarcode(ordnumid);
						// The barcode value is the check number looked up for this order with
						// "020" appended, passed through ean8.
						ordnumbar = StringUtils.ean8(ordnumbar+"020");
						his_ord_string = ordnumbar;
						SendNetPrintReceiptData(PrinterUtils.barcodeHeight(80) + PrinterUtils.barcodeJAN8(his_ord_string), "R",out_ox_flag);
					} catch (TcpException e) {
						e.printStackTrace();
					}
				SendNetPrintReceiptData(barcode_str, "R",out_ox_flag);
			} else {
				// store_class "0" sets the station's static payState to "1" and sends an empty job
				// instead of the receipt text; store_class must not be null.
				if (store_class.equals("0")) {
					StationActivity15inch.payState = "1";
					SendNetPrintReceiptData("", "R",out_ox_flag);
					
				}else{
					// Otherwise the body and tail are sent as one concatenated job.
					SendNetPrintReceiptData(his_ord_string+barcode_str, "R",out_ox_flag);
				}
			}
		}
	}
	
	/**
	 * Same routing as the eleven-argument sendDataToPrint, except that the 40-column network
	 * layout uses the packing formatter and the local barcode step works from the check number
	 * instead of an EAN-13.
	 */
	public void sendPackingDataToPrint(String ordnumid,String tableno,int printNo,String taxrno,double dtotalamt, double rate,List<Order> orders, boolean is_no,String dsGuestCount, boolean out_ox_flag,String store_class) throws TcpException {
		if (DiSettings.hasCasioLocalPrinter) {
			// 發送卡西歐資料
			String[] printData = setPrintData.SendCasioPrintOrderData(PrinterSelect.caisoprinter, ordnumid,tableno,printNo,taxrno,dtotalamt,rate, orders, is_no, "" + dsGuestCount);
			String his_ord_string = printData[0];
			String barcode_str = printData[1];
			try {
				PrinterUtils.printData(his_ord_string, false, false);
				if (DiSettings.set_print_barcode) {
					his_ord_string = StringUtils.ean13(ordnumid);
					
					String ordnumbar = OrderDao.findChecknoBarcode(ordnumid);
					ordnumbar = ordnumbar+"020";
					// The local job prints the looked-up check number with "020" appended, without
					// passing it through a barcode encoder.
					his_ord_string = ordnumbar;
					
					Log.i("asd", his_ord_string);
					PrinterUtils.printData(his_ord_string, true, false);
				}
				Log.i("asd", his_ord_string);
				PrinterUtils.printData(barcode_str, false, true);
			} catch (Exception e) {
			}
		}
		// 發送IP列印資料
		Printer net = findPrinterByNumber("R");

		if (net != null) {
			String his_ord_string;
			String barcode_str;
			if (StringUtils.txtToInt(net.getPaperwidth()) >= 40) {
				String[] printData = setPrintData.SendNetPackingPrintOrderData40(
						PrinterSelect.netprinter, ordnumid, tableno,printNo,taxrno,dtotalamt,rate, orders, is_no, "" + dsGuestCount);
				his_ord_string = printData[0];
				barcode_str = printData[1];
				}
			else {
				String jc = android.os.Build.MODEL;
				if(jc.equalsIgnoreCase("SU MID")||jc.equalsIgnoreCase("SU MID")||jc.toLowerCase().contains("su mid")){
					PrintToolsSixty.resetPrint();
					String[] printData = setPrintData.SendNetPrintOrderDatajiebao32(
							PrinterSelect.netprinter, ordnumid, tableno,printNo,taxrno,dtotalamt,rate, orders, is_no, "" + dsGuestCount);
					his_ord_string = printData[0];
					barcode_str = printData[1];
				}
				else{
					String[] printData = setPrintData.SendNetPrintOrderData32(
							PrinterSelect.netprinter, ordnumid, tableno,printNo,taxrno,dtotalamt,rate, orders, is_no, "" + dsGuestCount);
					his_ord_string = printData[0];
					barcode_str = printData[1];
				}
			}
			// Same three-job barcode sequence and store_class handling as sendDataToPrint.
			if (DiSettings.set_print_barcode) {
				SendNetPrintReceiptData(his_ord_string, "R",out_ox_flag);
				
					try {
						String ordnumbar = OrderDao.findChecknoBarcode(ordnumid);
						ordnumbar = StringUtils.ean8(ordnumbar+"020");
						his_ord_string = ordnumbar;
						SendNetPrintReceiptData(PrinterUtils.barcodeHeight(80) + PrinterUtils.barcodeJAN8(his_ord_string), "R",out_ox_flag);
					} catch (TcpException e) {
						e.printStackTrace();
					}
				SendNetPrintReceiptData(barcode_str, "R",out_ox_flag);
			} else {
				if (store_class.equals("0")) {
					StationActivity15inch.payState = "1";
					SendNetPrintReceiptData("", "R",out_ox_flag);
					
				}else{
					SendNetPrintReceiptData(his_ord_string+barcode_str, "R",out_ox_flag);
				}
			}
		}
	}

	/**
	 * 印出廚房
	 */
	public void sendPrintKitchenData(String enddesc, String itemDesc, List<Order> oxList, boolean isChecked, boolean is_add, String store_class) {
		// 卡西歐廚房印表機
		if (DiSettings.hasCasioLocalPrinter && DiSettings.set_local_print_fire) {
			// Local kitchen output needs both the local printer and set_local_print_fire; the
			// network kitchen output below runs in either case.
			String casKitStr = kitchenPrintData.getPrintKitchenData(PrinterSelect.caisoprinter, enddesc, itemDesc, oxList, isChecked, store_class);
			Log.i("casioKitchen", casKitStr);
			PrinterUtils.printData(casKitStr, false,true);
		}
		//網路(IP)廚房出單		
		SendNetPrintKitchenDataAllLoc(enddesc, itemDesc, oxList, isChecked, is_add);
	}
	
	/**
     * 按照位置分類廚房列印
     */
    public void SendNetPrintKitchenDataAllLoc(String enddesc,String itemDesc,List<Order> oxList,boolean isChecked,boolean is_add) {
        //find all locationlist
        String allLocatons = "";
        // Collects the distinct location letters across all orders, upper-cased, in first-seen
        // order; for example, locations "ab" and "BC" give "ABC". A null location counts as empty.
        for (Order model : oxList) {
            String loc = StringUtils.ifNull(model.getLocation(),"").toUpperCase();
            for (int i = 0; i < loc.length(); i++) {
                String s = loc.substring(i,i+1).toUpperCase();
                if (!allLocatons.contains(s)) {
                    allLocatons+=s;
                }
            }
        }
        //選擇廚房印表機型號
        for (int i = 0; i < allLocatons.length(); i++) {
            String locNumber = allLocatons.substring(i,i+1).toUpperCase();
            String kitchenmodel = kitchenPrintData.selectKitchenModel(PrinterSelect.netprinter, enddesc, itemDesc, oxList, isChecked, locNumber);
            SendNetPrintReceiptData(kitchenmodel, locNumber,is_add);
        }
    }

	/**
	 * 開抽屜
	 */
	public void openDrawer() {
		String IP_ADDRESS = "";
		String GPIO_PORT = "";
		String num = "R";
		final Printer net = findPrinterByNumber(num);
		if (net != null) {
			IP_ADDRESS = net.getIp();
			GPIO_PORT = net.getPort();
		}
		// Without printer R or its IP, the drawer is not opened.
		if (StringUtils.isEmpty(IP_ADDRESS)) {
			return;
		}
		try {
			// The open-drawer command is sent twice, one second apart, which blocks the calling
			// thread for about two seconds.
			for (int i = 0; i < 2; i++) {
				String sendOpenDrawerData = PrinterUtils.SetPrinterOpenDrawer("", 0);
				PrinterUtils.sendDataToPrinter(sendOpenDrawerData, IP_ADDRESS, StringUtils.txtToInt(GPIO_PORT), "BIG5");
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 印表機出單
	 * 
	 * @param printerNo
	 *            出單機編號
	 */
	public void SendNetPrintReceiptData(String sendString, String printerNo,boolean is_add) {
		// The USB flag bypasses all printer lookup: printerNo is ignored, and data goes out with
		// an empty address, port zero and an empty charset.
		if (DiSettings.guest_snbc_usb_print) {
			PrinterUtils.sendDataToPrinter(sendString,"",0,"");
			return;
		} else {
			String IP_ADDRESS = "";
			String GPIO_PORT = "";
			String BEEP = "1";
			String num = printerNo;
			final Printer net = findPrinterByNumber(num);
			// 取IP ADDRESS
			if (net != null) {
				IP_ADDRESS = net.getIp();
				GPIO_PORT = net.getPort();
			}
			// An empty IP ends the call silently, so jobs for unconfigured printers are dropped
			// without an error.
			if (StringUtils.isEmpty(IP_ADDRESS)) {
				return;
			}
			BEEP = StringUtils.ifNull(net.getBeep(), "1");
			try {
				// 区分繁简
				String charset = "";
				String language = StringUtils.ifNull(net.getLang(), "0");				
				// Square brackets are stripped from all content before encoding.
				sendString = sendString.replaceAll("\\[", "").replaceAll("\\]", "");
				// Language "1" converts BIG5 database text to GB2312, and "2" converts GB2312 to
				// BIG5. When db_charset already matches, or the language is "0" (the default for
				// null), charset stays empty and the text is sent unconverted.
				if ("1".equalsIgnoreCase(language)) {
					// 簡體
					if("BIG5".equalsIgnoreCase(DiSettings.db_charset)) {
						sendString = StringUtils.BIG5toGB(sendString, true);
						charset = "GB2312";
					}
				} else if ("2".equalsIgnoreCase(language)) {
					// 繁體
					if("GB2312".equalsIgnoreCase(DiSettings.db_charset)) {
						sendString = StringUtils.GBtoBIG5(sendString, true);
						charset = "BIG5";
					}
				}	
				if(is_add){
					PrinterUtils.sendDataToPrinter(sendString,IP_ADDRESS,StringUtils.txtToInt(GPIO_PORT),charset);	
				}else{
					PrinterUtils.sendDataToPrinter(sendString,IP_ADDRESS,StringUtils.txtToInt(GPIO_PORT),charset);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 印表機出單
	 * 
	 * @param printerNo
	 *            出單機編號
	 */
	public void SendNetPrintReceiptData2(String sendString, String printerNo,boolean is_add) {
		// Differs from SendNetPrintReceiptData only on the USB path, which calls
		// sendDataToPrinter2; the network path is the same.
		if (DiSettings.guest_snbc_usb_print) {
			PrinterUtils.sendDataToPrinter2(sendString,"",0,"");
			return;
		} else {
			String IP_ADDRESS = "";
			String GPIO_PORT = "";
			String BEEP = "1";
			String num = printerNo;
			final Printer net = findPrinterByNumber(num);
			// 取IP ADDRESS
			if (net != null) {
				IP_ADDRESS = net.getIp();
				GPIO_PORT = net.getPort();
			}
			if (StringUtils.isEmpty(IP_ADDRESS)) {
				return;
			}
			BEEP = StringUtils.ifNull(net.getBeep(), "1");
			try {
				// 区分繁简
				String charset = "";
				String language = StringUtils.ifNull(net.getLang(), "0");				
				sendString = sendString.replaceAll("\\[", "").replaceAll("\\]", "");
				if ("1".equalsIgnoreCase(language)) {
					// 簡體
					if("BIG5".equalsIgnoreCase(DiSettings.db_charset)) {
						sendString = StringUtils.BIG5toGB(sendString, true);
						charset = "GB2312";
					}
				} else if ("2".equalsIgnoreCase(language)) {
					// 繁體
					if("GB2312".equalsIgnoreCase(DiSettings.db_charset)) {
						sendString = StringUtils.GBtoBIG5(sendString, true);
						charset = "BIG5";
					}
				}	
				if(is_add){
					PrinterUtils.sendDataToPrinter(sendString,IP_ADDRESS,StringUtils.txtToInt(GPIO_PORT),charset);	
				}else{
					PrinterUtils.sendDataToPrinter(sendString,IP_ADDRESS,StringUtils.txtToInt(GPIO_PORT),charset);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 印星網印表機
	 * @param sendString
	 * @param printerNo
	 * @param ordnumid
	 * @param tableNo
	 */
	public void SendNetPrintReceiptData(String sendString, String printerNo,String ordnumid,String tableNo) {
		// On the two USB paths the order id and table number are appended to the text; the network
		// path passes them separately.
		if (DiSettings.guest_snbc_usb_print) {
			PrinterUtils.sendDataToPrinter(sendString+ordnumid+tableNo,"",0,"");
			return;
		} else if(DiSettings.use_star_usb_print){
			StarIOPort port = null;
			try {
				sendString += ordnumid + tableNo;
				
				byte[] commands;
				
				// Builds a StarPRNT document from the text as raw bytes in the platform default
				// charset, followed by a partial cut with feed.
				final ICommandBuilder builder = StarIoExt.createCommandBuilder(StarIoExt.Emulation.StarPRNT);
				builder.beginDocument();
				builder.append(sendString.getBytes());
				builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);
				builder.endDocument();
				commands = builder.getCommands(); //Create the print data from emulator.
				
				StarPrinterStatus status;
				// Opens the USB port with a 1000 ms timeout; the finally block releases it whether
				// the write succeeds or fails.
				port = StarIOPort.getPort("USB:", "", 1000, context);
				
				// 列印前後檢查印表機狀態
				status = port.beginCheckedBlock();
				if (status.offline) {
				}
				port.writePort(commands, 0, commands.length);
				
				status = port.endCheckedBlock();
				if (status.coverOpen) {
				} else if (status.receiptPaperEmpty) {
				} else if (status.offline) {
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (port != null) {
					try {
						StarIOPort.releasePort(port);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return;
		} else {
			final Printer net = findPrinterByNumber(printerNo);
			if (net != null && !StringUtils.isEmpty(net.getIp())) {
				String language = StringUtils.ifNull(net.getLang(), "0");			
				try {
					String charset = "";
					// This path also removes commas, unlike the other two senders.
					sendString = sendString.replaceAll("\\[", "").replaceAll("\\]", "").replaceAll(",", "");
					if ("1".equalsIgnoreCase(language)) {
						if("BIG5".equalsIgnoreCase(DiSettings.db_charset)) {
							sendString = StringUtils.BIG5toGB(sendString, true);
							charset = "GB2312";
						}
					} else if ("2".equalsIgnoreCase(language)) {
						if("GB2312".equalsIgnoreCase(DiSettings.db_charset)) {
							sendString = StringUtils.GBtoBIG5(sendString, true);
							charset = "BIG5";
						}
					}
					PrinterUtils.sendDataToNetworkPrinterExt(sendString, net.getIp(), StringUtils.txtToInt(net.getPort()), charset,ordnumid,tableNo);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Opens a database helper for each lookup and closes it before returning; the result is null
	 * when no printer matches, and the callers check for that.
	 */
	public Printer findPrinterByNumber(String num) {
		InformationLoginOpenHelper advPrinter = new InformationLoginOpenHelper(
				context);
		Printer printResult = advPrinter.findPrinterByNumber(num);
		advPrinter.close();
		return printResult;
	}

	/**
	 * Only netprinter yields a cut command; caisoprinter matches no case and returns an empty
	 * string.
	 */
	public static String CutPageCommand(PrinterSelect printerSelect) {
		String sendString = "";
		switch (printerSelect) {
		case netprinter:
			sendString = PrinterUtils.CutPage("");
			break;
		}
		return sendString;
	}
}
