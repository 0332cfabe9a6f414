/*
 * Builds the text sent to kitchen printers for one order: each builder method reads the bill for
 * ordNo through DoBusinessOpenHelper, sometimes looks up the target printer's paper width, and
 * joins header pieces with one row per order item. The header pieces are order type, customer
 * name, phone and address, pick-up time and a table line. Printer control strings from
 * PrinterUtils are mixed into the text, and StringUtils handles layout. Before a row is formatted,
 * its kitdes text is rebuilt on the passed Order or KvdReport objects according to static
 * DiSettings flags. Most builders end with a page-cut command. selectKitchenModel chooses the 32-
 * or 40-column network layout by paper width.
 */
package cn.braretra.util;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.KvdReport;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Printer;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Keeps only a Context between calls; each builder works from its arguments and the database.
 * Builders rewrite kitdes, and in one method the add-sauce notes, on the objects they receive, so
 * callers see those changes afterwards.
 */
public class SetKitchenPrintData {
    /**
     * Context used by getPrintKitchenData, the two getNetPrintKitchenData methods and
     * findPrinterByNumber; the KVD builders take their own kitchenPrintCtx argument instead.
     */
    Context context;

    public SetKitchenPrintData(Context context) {
        super();
        this.context = context;
    }
    /**
     * Plain kitchen ticket: order-type banner, customer block, table line, a dashed rule, the item
     * rows, then a footer that repeats the table line and customer block, followed by blank lines
     * and, for network printers, a cut. Only items that are checked are printed, unless printall
     * is true.
     */
    public String getPrintKitchenData(SetPrintDataUtils.PrinterSelect printerSelect, String ordNo, String tableNo, List<Order> orders, boolean printall, String guestnum) {
        String PrintContent = "";
        // Default column count. For a network printer it is replaced by the paper width stored for
        // the first order's location, with "40" used when none is stored; an empty list keeps 46.
        int printlen = 46;
        if (printerSelect.name().equals("netprinter")) {
            if (orders.size() > 0) {
                InformationLoginOpenHelper loHelper = new InformationLoginOpenHelper(context);
                Printer pr = loHelper.findPrinterByNumber(orders.get(0).getLocation());
                loHelper.close();
                String printerWidth = StringUtils.ifNull(pr.getPaperwidth(), "40");
                // txtToInt turns the stored width text into the column count, so a stored "58"
                // gives 58 columns for every width-based field below.
                printlen = StringUtils.txtToInt(printerWidth);
            }
        }
        DoBusinessOpenHelper myhelper = new DoBusinessOpenHelper(context);
        Bill bill = new Bill();
        // The freshly created Bill is replaced by the one loaded for ordNo; if that bill has no
        // guest count, the guestnum argument fills it so the table line can show it.
        bill = myhelper.selectOrder(ordNo);
        { if (StringUtils.isEmpty(bill.getGuestnum())) {bill.setGuestnum("" + guestnum);}}

        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        String orderType = "";
        String crname = "";
        String crtel = "";
        String craddress = "";
        String pickTime = "";
        // The banner appears only when the bill has an order type; PrintOrderTypeLabel turns that
        // type into the text between the angle brackets, centred across printlen.
        if (bill.getOrdtype() != null ) {
            {orderType += PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(1) + StringUtils.printFormatStr("<" + StringUtils.PrintOrderTypeLabel(context, bill.getOrdtype()) + ">", "C", printlen, 2, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();}
        }
        // The name field is printlen minus 28 wide: 18 columns at the default 46, 12 at a
        // 40-column width.
        if (!StringUtils.isEmpty(bill.getCrname())) {
            { crname += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(bill.getCrname(), "L", printlen-18-10, 2, true);}
        }
        // With a phone number the phone field ends the line; with a name but no phone, the line
        // break is added to the name instead, so the next block still starts on a new line.
        if (!StringUtils.isEmpty(bill.getCrtel())) {
            {crtel += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()), "L", 28, 2, false) + PrinterUtils.setPrinterLF();}
        } else {if (!StringUtils.isEmpty(bill.getCrname())) {{crname+=PrinterUtils.setPrinterLF();}}}

        // The address is followed by two line feeds, leaving a blank line under it.
        if (!StringUtils.isEmpty(bill.getCraddress())) {
            craddress += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(bill.getCraddress(), "L", printlen-10, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
        }
        // The label depends on the order type: DELIVERY and PICKUP get their own strings, and
        // every other non-null type gets the to-go label. Nothing is printed when the bill has no
        // pick-up or delivery time.
        if (bill.getOrdtype() != null && !StringUtils.isEmpty(bill.getPickdelitime())) {
            String pickLabel = bill.getOrdtype().equals("DELIVERY") ? context.getString(R.string.print_bill_deliverytime)
                    : bill.getOrdtype().equals("PICKUP") ? context.getString(R.string.print_bill_pickuptime)
                    : context.getString(R.string.print_bill_togotime);
            {pickTime += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(pickLabel + ": ", "L", 8, 2, false);}
            {pickTime += StringUtils.printFormatStr(bill.getPickdelitime(), "L", printlen-10, 2, false) + PrinterUtils.setPrinterLF();}
        }
        // When tableNo is XX in any letter case, both the table label and the table/guest text are
        // blank. An ordNo containing X in any case leaves out the " #" short number. The line ends
        // with the current time as HH:mm.
        String store_tableId = PrinterUtils.setWFont(0) + StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableNo),"",
                                    context.getString(R.string.print_bill_tableid) + ": "), "L", 6, 2, false) +
                                    PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableNo),"",tableNo+" "+bill.getGuestnum()+context.getString(R.string.text_tab_p)+" "), "L", 10, 2, false)+
                                    StringUtils.iif(ordNo.toUpperCase().indexOf("X")>-1,"",StringUtils.printFormatStr(" #" + StringUtils.right(ordNo, 4), "L", 10, 2, false)) +
                                    PrinterUtils.setWFont(0) + StringUtils.printFormatStr(df.format(new Date()), "R", 10, 1, false) + PrinterUtils.setPrinterLF();
        String ordcontent = "";

        // Every order's kitdes is normalised here, including items that will not be printed
        // because they are unchecked.
        for (Order order : orders) {
            // An empty kitdes, or one holding a comma, is replaced by the Chinese name when desch
            // is Chinese text; otherwise it is replaced by the English name.
            if (StringUtils.isEmpty(order.getKitdes())||order.getKitdes().contains(",")){
                if (StringUtils.isChinese(order.getDesch())){
                    order.setKitdes(order.getDesch());
                }else {order.setKitdes(order.getDesen());}
            }
            if (order.isChecked()||printall) {
                // Items whose menuguid is OPENITEM also show their price after the currency unit;
                // for example, an allprice of 12.5 prints as "12.50".
                String sphandle = StringUtils.iif(order.getMenuguid().trim().equals("OPENITEM"), StringUtils.DefaultCurrencyUnit()+" "+StringUtils.formatv("#0.00", order.getAllprice()), "");
                // Quantity uses "#0.#", so 2.0 prints as "2" and 1.5 as "1.5". In simple mode the
                // jianpin text is appended to the description. Commas in the English add-sauce
                // text become line breaks indented by two spaces, and a note that is only a comma
                // prints as nothing.
                String ordrow = PrinterUtils.setWFont(1)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.#", order.getQty()), "L", 6, 2, false)
                        + StringUtils.printFormatStr(order.getKitdes()+StringUtils.iif(DiSettings.set_simple_mode,StringUtils.ifNull(order.getJianpin(),""),""), "L", 24, 2, false)
                        + sphandle
                        +StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()),  "\n", "\n")+"     "+StringUtils.iif(order.getAddSauceEn().trim().equals(","), "",order.getAddSauceEn().replaceAll(",", "\n  "))+StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()),  "","\n")
                        +PrinterUtils.setWFont(0) +  PrinterUtils.setPrinterLF() +"\n";
                // Rows are joined in list order; each ends with a width reset, a printer line feed
                // and an extra newline, so items are separated by a blank line.
                ordcontent += ordrow;

            }
        }

        // Footer block printed under the items: a dashed rule, then the same table line and
        // customer details as in the header.
        String store_name_address_tel =
                            StringUtils.getLineStr("-", printlen)+"\n" + store_tableId + crname + crtel + craddress +pickTime;
        try {
            // Order of the ticket: banner, customer block, table line, rule, items, footer, then
            // five newlines so the text feeds past the cutter.
            PrintContent = orderType + crname + crtel + craddress + pickTime + store_tableId + StringUtils.getLineStr("-", printlen)+"\n" + ordcontent + store_name_address_tel + "\n\n\n\n\n";
            Log.i("fire", PrintContent);
            // The cut command is appended last, so it follows the feed lines; CutPageCommand adds
            // nothing for printers other than netprinter.
            PrintContent += CutPageCommand(printerSelect);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The database helper is closed after the content is built, even when assembly threw and
        // an empty or partial string is returned.
        myhelper.close();
        return PrintContent;
    }
    /**
     * KVD-style kitchen ticket. It shows an optional page marker, a compact table line with the
     * order time, guests and waiter, then item rows whose kitdes is rebuilt from the language
     * settings. With isShowKVDByWaiter the ticket ends in a large table or to-go line; otherwise
     * it ends with a rule and the device time. The orders list must hold at least one item,
     * because get(0) is read immediately.
     */
    public String getKVDPrintKitchenData(SetPrintDataUtils.PrinterSelect printerSelect, String ordNo, String tableNo, List<Order> orders, boolean printall, String guestnum
                                    ,boolean isShowKVDByWaiter,Context kitchenPrintCtx,int currentCodeNumber,int pagecount
    ) {
        String PrintContent = "";
        String waitername = "";
        String fulltime = orders.get(0).getCreatetime();
        // createtime is expected to be "date time" with a space between the two parts. The time
        // part needs at least five characters: "14:35:20" becomes "14:35". With no space, or a
        // shorter time part, reporttime keeps the full string.
        String[] str = fulltime.split(" ");
        String reporttime = fulltime;
        if (str.length > 1 && str[1].length() >= 5) {
            reporttime = str[1].substring(0, 5);
        }

        // Same width rule as in getPrintKitchenData, but the printer is looked up through
        // kitchenPrintCtx.
        int printlen = 46;
        if (printerSelect.name().equals("netprinter")) {
            if (orders.size()>0) {
                InformationLoginOpenHelper loHelper = new InformationLoginOpenHelper(kitchenPrintCtx);
                Printer pr = loHelper.findPrinterByNumber(orders.get(0).getLocation());
                loHelper.close();
                printlen = StringUtils.txtToInt(StringUtils.ifNull(pr.getPaperwidth(), "40"));
            }
        }
        DoBusinessOpenHelper myhelper = new DoBusinessOpenHelper(kitchenPrintCtx);
        Bill bill = new Bill();
        bill = myhelper.selectOrder(ordNo);
        {if (StringUtils.isEmpty(bill.getGuestnum())) {bill.setGuestnum("" + guestnum);}}

        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        String orderType = "";
        String crname = "";
        String crtel = "";
        String craddress = "";
        String pickTime = "";

        // A bill with no order type takes the type of the first order, so the pick-up label below
        // still resolves.
        if( TextUtils.isEmpty(bill.getOrdtype()) && orders.size() != 0) { {bill.setOrdtype(orders.get(0).getOrdtype());}}

        if (bill.getOrdtype() != null ) {
            {orderType += PrinterUtils.setWFont(1) + PrinterUtils.SetZoomFont("", (byte) 0x11) + StringUtils.printFormatStr("<" + StringUtils.PrintOrderTypeLabelKvdWaiter(kitchenPrintCtx, bill.getOrdtype()) + ">", "C", printlen+4, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();}
        }
        if (!StringUtils.isEmpty(bill.getCrname())) {
            {crname += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(bill.getCrname(), "L", printlen-18-10, 2, true);}
        }
        if (!StringUtils.isEmpty(bill.getCrtel())) {
            {crtel += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()), "L", 28, 2, false) + PrinterUtils.setPrinterLF();}
        } else {if (!StringUtils.isEmpty(bill.getCrname())) {{crname+=PrinterUtils.setPrinterLF();}}}

        if (!StringUtils.isEmpty(bill.getCraddress())) {
            {craddress += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(bill.getCraddress(), "L", printlen-10, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();}
        }
        if (bill.getOrdtype() != null && !StringUtils.isEmpty(bill.getPickdelitime())) {
            String pickLabel = bill.getOrdtype().equals("DELIVERY") ? kitchenPrintCtx.getString(R.string.print_bill_deliverytime)
                    : bill.getOrdtype().equals("PICKUP") ? kitchenPrintCtx.getString(R.string.print_bill_pickuptime)
                    : kitchenPrintCtx.getString(R.string.print_bill_togotime);
            {pickTime += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(pickLabel + ": ", "L", 8, 2, false);}
            {pickTime += StringUtils.printFormatStr(bill.getPickdelitime(), "L", printlen-10, 2, false) + PrinterUtils.setPrinterLF();}
        }
        String AddSauceEn = orders.get(0).getAddSauceEn();
        // With several pages, a marker such as "2/3" (currentCodeNumber 2, pagecount 3) is
        // right-aligned in 40 columns at zoom 0x22; a single page gets no marker.
        if (pagecount>1) {
            waitername+=PrinterUtils.SetZoomFont("", (byte) 0x22);
            waitername+=StringUtils.printFormatStr((currentCodeNumber) +"/"+ pagecount+"\n", "R",40 , 2, false);
            waitername+=PrinterUtils.resetFont();
        }
        if(DiSettings.set_kvd_mode.equals("Kvd print mode(W)")&&DiSettings.kvd_w_no_page) {//kvd打印隐藏页码
            waitername = "";
        }
        // Compact table line. For a table other than XX it prints "# " and the table number at
        // zoom 0x22. A short order number follows, or three spaces when ordNo contains X. Then
        // come the trimmed creation time, the guest count with "P" and the first order's waiter,
        // if any.
        String store_tableId = PrinterUtils.setWFont(0) + StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableNo),"","# "), "L", 2, 2, false) +
                                              PrinterUtils.setWFont(1)+ PrinterUtils.SetZoomFont("", (byte) 0x22)+ StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableNo),"",tableNo+" "), "L", 6, 2, false)+
                                              StringUtils.iif(ordNo.toUpperCase().indexOf("X")>-1,"   ",StringUtils.printFormatStr(" #" + StringUtils.right(ordNo, 4), "L", 6, 2, false))+
                                              PrinterUtils.setWFont(0) + StringUtils.printFormatStr(reporttime, "R", 6, 1, false)+ StringUtils.printFormatStr(bill.getGuestnum() +"P  ", "R", 7, 1, false)+StringUtils.ifNull(orders.get(0).getWaiter(), "")+
                                              PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        String ordcontent = "";

        for (Order order : orders) {
            // A kitdes with no comma is kept and extended. If it differs from the English name,
            // ignoring case, the Chinese note, a blank line and the English name in larger type
            // are added after it; otherwise only the English note is added.
            if (!StringUtils.isEmpty(order.getKitdes())&&!order.getKitdes().contains(",")){
                if (!order.getKitdes().toLowerCase().equals(order.getDesen().toLowerCase())) {
                    order.setKitdes(order.getKitdes() + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceZh()), "", "\n    " + order.getAddSauceZh()) + "\n\n" + PrinterUtils.setHFont(1) + PrinterUtils.setWFont(1) + StringUtils.printFormatStr("", "L", 6, 2, false) + order.getDesen());
                } else {
                    order.setKitdes(order.getKitdes()+StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n    " + order.getAddSauceEn()));
                }
            }
            else{
                // kvdPrintShowLang picks the language when kitdes is empty or has a comma: 2 gives
                // Chinese, 1 gives English, and 3 gives both, English first. Any other value
                // leaves kitdes as it was.
                int kvdPrintLang = (int) DiSettings.kvdPrintShowLang;
                switch (kvdPrintLang) {
                    case 2:
                        //中文
                        {order.setKitdes(order.getDesch() + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceZh()), "", "\n    "+order.getAddSauceZh()));}
                        break;
                    case 3://1-2
                        // In mode 3 identical English and Chinese names are printed once;
                        // different names put the Chinese name on a second line, indented by a
                        // six-wide blank field.
                        if (order.getDesen().equals(order.getDesch())){
                            { order.setKitdes(order.getDesen() + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n    " + order.getAddSauceEn())); }
                        } else {
                            {order.setKitdes(order.getDesen() + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n    "+order.getAddSauceEn())+"\n"+StringUtils.printFormatStr("", "L", 6, 2, false)+order.getDesch());}
                          }
                        break;
                    case 1:
                        {order.setKitdes(order.getDesen()+StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()),"","\n    "+order.getAddSauceEn()));}
                        break;
                }
                // When double language is on, the result of the switch is overwritten. A Chinese
                // desch goes first with the English name below it, or a Chinese desen goes first
                // with desch below. If neither is Chinese, only the English name and its note are
                // used.
                if(DiSettings.kvdPrintDoubleLanguage){
                    //所有点菜打印 中文英文规则
                    String desen = order.getDesen();
                    String desch = order.getDesch();
                    if (StringUtils.isChinese(desch)) {
                        order.setKitdes(desch + " "+order.getAddSauceZh()+"\n\n"+PrinterUtils.setHFont(1)+PrinterUtils.setWFont(1)+StringUtils.printFormatStr("", "L", 6, 2, false)+desen+" "+order.getAddSauceEn());
                    }else if (StringUtils.isChinese(desen)) {
                        order.setKitdes(desen + " "+order.getAddSauceEn()+"\n\n"+PrinterUtils.setHFont(1)+PrinterUtils.setWFont(1)+StringUtils.printFormatStr("", "L", 6, 2, false)+desch+" "+order.getAddSauceEn());
                    } else {
                        order.setKitdes(desen +" "+order.getAddSauceEn());
                    }
                }
            }
            // Only checked items print unless printall is set. Because kitdes already carries the
            // notes, the English note can appear both inside the description and on the lines
            // after it.
            if (order.isChecked()||printall) {
                String sphandle = StringUtils.iif(order.getMenuguid().trim().equals("OPENITEM"), StringUtils.DefaultCurrencyUnit()+" "+StringUtils.formatv("#0.00", order.getAllprice()), "");
                String ordrow = PrinterUtils.setWFont(1)+ PrinterUtils.SetZoomFont("", (byte) 0x11)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.#", order.getQty()), "L", 6, 2, false)
                        + StringUtils.printFormatStr(order.getKitdes()+StringUtils.iif(DiSettings.set_simple_mode,StringUtils.ifNull(order.getJianpin(),""),""), "L", 24, 2, false)
                        + sphandle
                        + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()),  "\n", "\n")+"     "+StringUtils.iif(order.getAddSauceEn().trim().equals(","), "",order.getAddSauceEn().replaceAll(",", "\n  "))+StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()),  "","\n")
                        +PrinterUtils.setWFont(0) +PrinterUtils.setPrinterLF()+"\n";
                ordcontent += ordrow;
            }
        }
        try{
            // A second waiter's name is added as its own line, with an empty line after it, under
            // the items. Any exception while building it drops the line silently.
            if(!StringUtils.isEmpty(orders.get(0).getWaiter2())){
                String Waiter2 = PrinterUtils.setWFont(0) + StringUtils.printFormatStr("Waiter: "+orders.get(0).getWaiter2(),"L", printlen, 2, false) + PrinterUtils.setPrinterLF();
                Waiter2 = Waiter2+PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF();
                ordcontent+=Waiter2;
            }}catch (Exception e){}

        String store_name_address_tel =
        		StringUtils.getLineStr("-", printlen)+"\n" + store_tableId + crname + crtel + craddress + pickTime;

        try {if(isShowKVDByWaiter){
                // Spacing for the large table number shrinks with its length. One character gives
                // 6 and four or more give 3; otherwise it is 40/((length+1)*3), so a two-character
                // table gives 40/9 = 4, a three-character table 40/12 = 3, and an empty one 40/3 =
                // 13.
                int tblSpace = 6;
                if (tableNo.length()==1) {tblSpace = 6;}
                else if (tableNo.length()>3) { tblSpace = 3;}
                else { tblSpace = 40/((tableNo.length()+1)*3);}
                // Waiter layout: fonts are reset first, then the page marker, customer block,
                // table line, rule and items. The last line is the table number, or the to-go
                // label when tableNo is exactly XX, at zoom 0x22.
                PrintContent = PrinterUtils.resetFont() + PrinterUtils.setWFont(0)+PrinterUtils.SetZoomFont("", (byte)0x11) +
                        waitername+crname + crtel + craddress + pickTime + store_tableId + StringUtils.getLineStr("-", printlen)+ "\n" + ordcontent +PrinterUtils.resetFont() + PrinterUtils.setWFont(0)+PrinterUtils.SetZoomFont("", (byte)0x22) +
                        StringUtils.iif( orders.get(0).getQty()==1,StringUtils.iif(tableNo.equals("XX"),StringUtils.getTBLLineStr(togo(), 2),StringUtils.getTBLLineStr(tableNo, tblSpace)) +"\n"+"\n", StringUtils.iif(tableNo.equals("XX"),StringUtils.getTBLLineStr(togo(), 2),StringUtils.getTBLLineStr(tableNo, tblSpace)) +"\n"+"\n" ) ;
            }else {
                // Non-waiter layout: no table line, but a closing rule and the device's current
                // time formatted by getTime, followed by three newlines before the cut.
                String ctime = PrinterUtils.setWFont(0) + StringUtils.printFormatStr(getTime(kitchenPrintCtx.getContentResolver()), "L", 10, 1, false);
                PrintContent = crname + crtel + craddress + pickTime +
                        StringUtils.getLineStr("-", printlen) + "\n" + ordcontent +
                        StringUtils.getLineStr("-", printlen) + "\n" + ctime + "\n\n\n" ;
            }
            Log.i("fire", PrintContent);
            PrintContent += CutPageCommand(printerSelect);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        myhelper.close();
        return PrintContent;
    }

    /**
     * Variant of getKVDPrintKitchenData that also strips TOGO from notes, has a Chinese-only
     * kitchen mode, adds a Hold line for items with a hold time, and uses tighter spacing. Row
     * layout differs: notes start on a new indented line and no blank line follows a row. The
     * orders list must not be empty.
     */
    public String getKVDPrintKitchenDataK(SetPrintDataUtils.PrinterSelect printerSelect, String ordNo, String tableNo, List<Order> orders, boolean printall, String guestnum
            ,boolean isShowKVDByWaiter,Context kitchenPrintCtx,int currentCodeNumber,int pagecount
    ) {
        String PrintContent = "";
        String waitername = "";

        // The creation time is trimmed to HH:mm in the same way as in getKVDPrintKitchenData.
        String fulltime = orders.get(0).getCreatetime();
        String[] str = fulltime.split(" ");
        String reporttime = fulltime;
        if (str.length > 1 && str[1].length() >= 5) {
            reporttime = str[1].substring(0, 5);
        }

        int printlen = 46;
        if (printerSelect.name().equals("netprinter")) {
            if (orders.size()>0) {
                InformationLoginOpenHelper loHelper = new InformationLoginOpenHelper(kitchenPrintCtx);
                Printer pr = loHelper.findPrinterByNumber(orders.get(0).getLocation());
                loHelper.close();
                printlen = StringUtils.txtToInt(StringUtils.ifNull(pr.getPaperwidth(), "40"));
            }
        }
        DoBusinessOpenHelper myhelper = new DoBusinessOpenHelper(kitchenPrintCtx);
        Bill bill = new Bill();
        bill = myhelper.selectOrder(ordNo);
        {if (StringUtils.isEmpty(bill.getGuestnum())) {bill.setGuestnum("" + guestnum);}}

        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        String orderType = "";
        String crname = "";
        String crtel = "";
        String craddress = "";
        String pickTime = "";

        if( TextUtils.isEmpty(bill.getOrdtype()) && orders.size() != 0) { {bill.setOrdtype(orders.get(0).getOrdtype());}}

        if (bill.getOrdtype() != null ) {
            {orderType += PrinterUtils.setWFont(1) + PrinterUtils.SetZoomFont("", (byte) 0x11) + StringUtils.printFormatStr("<" + StringUtils.PrintOrderTypeLabelKvdWaiter(kitchenPrintCtx, bill.getOrdtype()) + ">", "C", printlen+4, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();}
        }
        if (!StringUtils.isEmpty(bill.getCrname())) {
            {crname += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(bill.getCrname(), "L", printlen-18-10, 2, true);}
        }
        if (!StringUtils.isEmpty(bill.getCrtel())) {
            {crtel += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()), "L", 28, 2, false) + PrinterUtils.setPrinterLF();}
        } else {if (!StringUtils.isEmpty(bill.getCrname())) {{crname+=PrinterUtils.setPrinterLF();}}}

        if (!StringUtils.isEmpty(bill.getCraddress())) {
            {craddress += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(bill.getCraddress(), "L", printlen-10, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();}
        }
        if (bill.getOrdtype() != null && !StringUtils.isEmpty(bill.getPickdelitime())) {
            String pickLabel = bill.getOrdtype().equals("DELIVERY") ? kitchenPrintCtx.getString(R.string.print_bill_deliverytime)
                    : bill.getOrdtype().equals("PICKUP") ? kitchenPrintCtx.getString(R.string.print_bill_pickuptime)
                    : kitchenPrintCtx.getString(R.string.print_bill_togotime);
            {pickTime += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(pickLabel + ": ", "L", 8, 2, false);}
            {pickTime += StringUtils.printFormatStr(bill.getPickdelitime(), "L", printlen-10, 2, false) + PrinterUtils.setPrinterLF();}
        }
        String AddSauceEn = orders.get(0).getAddSauceEn();
        if (pagecount>1) {
            waitername+=PrinterUtils.SetZoomFont("", (byte) 0x22);
            waitername+=StringUtils.printFormatStr((currentCodeNumber) +"/"+ pagecount+"\n", "R",40 , 2, false);
            waitername+=PrinterUtils.resetFont();
        }
        // The page marker is cleared in the W print mode when page numbers are switched off, as in
        // getKVDPrintKitchenData.
        if(DiSettings.set_kvd_mode.equals("Kvd print mode(W)")&&DiSettings.kvd_w_no_page) {//kvd打印隐藏页码
            waitername = "";
        }
        String store_tableId = PrinterUtils.setWFont(0) + StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableNo),"","# "), "L", 2, 2, false) +
                PrinterUtils.setWFont(1)+ PrinterUtils.SetZoomFont("", (byte) 0x22)+ StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableNo),"",tableNo+" "), "L", 6, 2, false)+
                StringUtils.iif(ordNo.toUpperCase().indexOf("X")>-1,"   ",StringUtils.printFormatStr(" #" + StringUtils.right(ordNo, 4), "L", 6, 2, false))+
                PrinterUtils.setWFont(0) + StringUtils.printFormatStr(reporttime, "R", 6, 1, false)+ StringUtils.printFormatStr(("" + bill.getGuestnum() +"P  ") , "R", 7, 1, false)+StringUtils.ifNull(orders.get(0).getWaiter(), "")+PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        String ordcontent = "";

        for (Order order : orders) {
            try {
                // TOGO is removed from both notes before any description is built. If the Chinese
                // note is null, the exception ends this block and the English note is left
                // unchanged.
                order.setAddSauceZh(order.getAddSauceZh().replace("TOGO",""));
                order.setAddSauceEn(order.getAddSauceEn().replace("TOGO",""));
            }catch (Exception e){
            }
            // When kvd_k_print_ch is set, it overrides every other description rule: the Chinese
            // name, falling back through ifNull to the English name, followed by a space and the
            // Chinese note, again falling back to the English note.
            if(DiSettings.kvd_k_print_ch){
                // 厨房简体打印 中文英文规则
                order.setKitdes(StringUtils.ifNull(order.getDesch(),order.getDesen()) + " " + StringUtils.ifNull(order.getAddSauceZh(),order.getAddSauceEn()));
            }
            else if (!StringUtils.isEmpty(order.getKitdes()) && !order.getKitdes().contains(",")) {
                if (!order.getKitdes().toLowerCase().equals(order.getDesen().toLowerCase())) {
                    // Same as the KVD rule, but with a single newline instead of a blank line
                    // before the enlarged English name.
                    order.setKitdes(order.getKitdes() + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceZh()), "", "\n    " + order.getAddSauceZh()) + "\n" + PrinterUtils.setHFont(1) + PrinterUtils.setWFont(1) + StringUtils.printFormatStr("", "L", 6, 2, false) + order.getDesen());
                } else {
                    order.setKitdes(order.getKitdes()+StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n    " + order.getAddSauceEn()));
                }
            } else {
                int kvdPrintLang = (int) DiSettings.kvdPrintShowLang;
                switch (kvdPrintLang) {
                    case 2:
                        //中文
                        {order.setKitdes(order.getDesch() + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceZh()), "", "\n    "+order.getAddSauceZh()));}
                        break;
                    case 3://1-2
                        if (order.getDesen().equals(order.getDesch())){
                            { order.setKitdes(order.getDesen() + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n    " + order.getAddSauceEn())); }
                        } else {
                            {order.setKitdes(order.getDesen() + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n    " + order.getAddSauceEn()) + "\n" + StringUtils.printFormatStr("", "L", 6, 2, false) + order.getDesch());}
                        }
                        break;
                    case 1:
                        {order.setKitdes(order.getDesen() + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n    " + order.getAddSauceEn()));}
                        break;
                }
                if (DiSettings.kvdPrintDoubleLanguage) {
                    //所有点菜打印 中文英文规则
                    String desen = order.getDesen();
                    String desch = order.getDesch();
                    if (StringUtils.isChinese(desch)) {
                        order.setKitdes(desch + " " + order.getAddSauceZh() + "\n" + PrinterUtils.setHFont(1) + PrinterUtils.setWFont(1) + StringUtils.printFormatStr("", "L", 6, 2, false) + desen + " " + order.getAddSauceEn());
                    } else if (StringUtils.isChinese(desen)) {
                        order.setKitdes(desen + " " + order.getAddSauceEn() + "\n" + PrinterUtils.setHFont(1) + PrinterUtils.setWFont(1) + StringUtils.printFormatStr("", "L", 6, 2, false) + desch + " " + order.getAddSauceEn());
                    } else {
                        order.setKitdes(desen + " " + order.getAddSauceEn());
                    }
                }
            }
            // Checked items, or all items with printall, get a row. The English note starts on a
            // new line indented five spaces when present; commas inside it become breaks indented
            // two spaces.
            if (order.isChecked()||printall) {
                String sphandle = StringUtils.iif(order.getMenuguid().trim().equals("OPENITEM"), StringUtils.DefaultCurrencyUnit()+" "+StringUtils.formatv("#0.00", order.getAllprice()), "");
                String ordrow = PrinterUtils.setWFont(1)+ PrinterUtils.SetZoomFont("", (byte) 0x11)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.#", order.getQty()), "L", 6, 2, false)
                        + StringUtils.printFormatStr(order.getKitdes()+StringUtils.iif(DiSettings.set_simple_mode,StringUtils.ifNull(order.getJianpin(),""),""), "L", 24, 2, false)
                        + sphandle
                        + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n     ")+StringUtils.iif(order.getAddSauceEn().trim().equals(","), "",order.getAddSauceEn().replaceAll(",", "\n  "))
                        +PrinterUtils.setWFont(0) +PrinterUtils.setPrinterLF();
                ordcontent += ordrow;

            }
            // An item whose pick-up/delivery time is longer than four characters after trimming
            // gets a "Hold:" line under its row; "18:30" qualifies and "1830" does not. This
            // applies to unprinted items too.
            if(StringUtils.isNotEmpty(order.getPickdelitime())&&order.getPickdelitime().trim().length()>4){
                String HoldTimeLine = "";
                HoldTimeLine += PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Hold: "+order.getPickdelitime(),"L", printlen, 2, false) ;
                HoldTimeLine+=PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();

                ordcontent+=HoldTimeLine;
            }
        }

        try{
            if(!StringUtils.isEmpty(orders.get(0).getWaiter2())){
                String Waiter2 = PrinterUtils.setWFont(0) + StringUtils.printFormatStr("Waiter: "+orders.get(0).getWaiter2(),"L", printlen, 2, false) + PrinterUtils.setPrinterLF();
                Waiter2 = Waiter2+PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF();
                ordcontent+=Waiter2;
            }}catch (Exception e){}

        String store_name_address_tel =
                StringUtils.getLineStr("-", printlen)+"\n" + store_tableId + crname + crtel + craddress + pickTime;

        try {if(isShowKVDByWaiter){
            // Wider spacing than getKVDPrintKitchenData: one character gives 8 and four or more
            // give 3; otherwise it is 40/((length+1)*2), so two characters give 6 and three give
            // 5.
            int tblSpace = 8;
            if (tableNo.length()==1) {tblSpace = 8;}
            else if (tableNo.length()>3) { tblSpace = 3;}
            else { tblSpace = 40/((tableNo.length()+1)*2);}
            // A newline after the font reset starts the ticket one line lower, and the closing
            // table line stays at zoom 0x11 with a single newline after it.
            PrintContent = PrinterUtils.resetFont() + "\n" + PrinterUtils.setWFont(0)+PrinterUtils.SetZoomFont("", (byte)0x11) +
                    waitername+crname + crtel + craddress + pickTime + store_tableId + StringUtils.getLineStr("-", printlen)+ "\n" + ordcontent +PrinterUtils.resetFont() + PrinterUtils.setWFont(0)+PrinterUtils.SetZoomFont("", (byte)0x11) +
                    StringUtils.iif( orders.get(0).getQty()==1,StringUtils.iif(tableNo.equals("XX"),StringUtils.getTBLLineStr(togo(), 2),StringUtils.getTBLLineStr(tableNo, tblSpace)) +"\n", StringUtils.iif(tableNo.equals("XX"),StringUtils.getTBLLineStr(togo(), 2),StringUtils.getTBLLineStr(tableNo, tblSpace)) +"\n" ) ;
        }else {
            String ctime = PrinterUtils.setWFont(0) + StringUtils.printFormatStr(getTime(kitchenPrintCtx.getContentResolver()), "L", 10, 1, false);
            PrintContent = crname + crtel + craddress + pickTime +
                    StringUtils.getLineStr("-", printlen) + "\n" + ordcontent +
                    StringUtils.getLineStr("-", printlen) + "\n" + ctime + "\n" ;
        }
            Log.i("fire", PrintContent);
            // The three feed lines are added after logging, just before the cut, so the logged
            // text does not include them.
            PrintContent += "\n\n\n"+CutPageCommand(printerSelect);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        myhelper.close();

        return PrintContent;
    }

    /**
     * KVD ticket for a single KvdReport line instead of a list of orders. It uses the report's
     * kitchen time, location, order type, names, notes and quantity text. The report's row is
     * always printed, and kr's kitdes is rewritten in place.
     */
    public String getKVDPrintKitchenData0827(SetPrintDataUtils.PrinterSelect printerSelect, String ordNo, String tableNo, KvdReport kr, boolean printall, String guestnum
            , boolean isShowKVDByWaiter, Context kitchenPrintCtx, int currentCodeNumber, int pagecount
    ) {
        String PrintContent = "";
        String waitername = "";
        // Trimmed to HH:mm in the same way as in the other KVD builders when kittime has a time
        // part of at least five characters.
        String fulltime = kr.getKittime();
        String[] str = fulltime.split(" ");
        String reporttime = fulltime;
        if (str.length > 1 && str[1].length() >= 5) {
            reporttime = str[1].substring(0, 5);
        }

        int printlen = 46;
        // There is no list here, so the width lookup uses the report's location directly.
        if (printerSelect.name().equals("netprinter")) {
            InformationLoginOpenHelper loHelper = new InformationLoginOpenHelper(kitchenPrintCtx);
            Printer pr = loHelper.findPrinterByNumber(kr.getLocation());
            loHelper.close();
            String printerWidth = StringUtils.ifNull(pr.getPaperwidth(), "40");
            printlen = StringUtils.txtToInt(printerWidth);
        }
        DoBusinessOpenHelper myhelper = new DoBusinessOpenHelper(kitchenPrintCtx);
        Bill bill = new Bill();
        bill = myhelper.selectOrder(ordNo);
        { if (StringUtils.isEmpty(bill.getGuestnum())) {bill.setGuestnum("" + guestnum);}}

        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        String orderType = "";
        String crname = "";
        String crtel = "";
        String craddress = "";
        String pickTime = "";

        // A bill without an order type takes the report's type, even when the report's own type is
        // empty.
        if( TextUtils.isEmpty(bill.getOrdtype()) ) { bill.setOrdtype(kr.getOrdtype());}

        if (bill.getOrdtype() != null ) {
            { orderType += PrinterUtils.setWFont(1) + PrinterUtils.SetZoomFont("", (byte) 0x11) + StringUtils.printFormatStr("<" + StringUtils.PrintOrderTypeLabelKvdWaiter(kitchenPrintCtx, bill.getOrdtype()) + ">", "C", printlen+4, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();}
        }
        if (!StringUtils.isEmpty(bill.getCrname())) {
            { crname += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(bill.getCrname(), "L", printlen-18-10, 2, true);}
        }
        if (!StringUtils.isEmpty(bill.getCrtel())) {
            { crtel += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()), "L", 28, 2, false) + PrinterUtils.setPrinterLF();}
        } else {if (!StringUtils.isEmpty(bill.getCrname())) {{crname+=PrinterUtils.setPrinterLF();}}}

        if (!StringUtils.isEmpty(bill.getCraddress())) {
            { craddress += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(bill.getCraddress(), "L", printlen-10, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();}
        }
        if (bill.getOrdtype() != null && !StringUtils.isEmpty(bill.getPickdelitime())) {
            String pickLabel = bill.getOrdtype().equals("DELIVERY") ? kitchenPrintCtx.getString(R.string.print_bill_deliverytime)
                    : bill.getOrdtype().equals("PICKUP") ? kitchenPrintCtx.getString(R.string.print_bill_pickuptime)
                    : kitchenPrintCtx.getString(R.string.print_bill_togotime);
            { pickTime += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(pickLabel + ": ", "L", 8, 2, false);}
            { pickTime += StringUtils.printFormatStr(bill.getPickdelitime(), "L", printlen-10, 2, false) + PrinterUtils.setPrinterLF();}
        }
        String AddSauceEn = kr.getAddsauceen();
        // Page marker uses zoom 0x22 and is cleared in W mode when page numbers are hidden, the
        // same as in getKVDPrintKitchenData.
        if (pagecount>1) {
            waitername+= PrinterUtils.SetZoomFont("", (byte) 0x22);
            waitername+= StringUtils.printFormatStr((currentCodeNumber) +"/"+ pagecount+"\n", "R",40 , 2, false);
            waitername+= PrinterUtils.resetFont();
        }
        if(DiSettings.set_kvd_mode.equals("Kvd print mode(W)")&&DiSettings.kvd_w_no_page) {//kvd打印隐藏页码
            waitername = "";
        }
        // The table line matches the KVD layout but has no waiter name after the guest count.
        String store_tableId = PrinterUtils.setWFont(0) + StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableNo),"","# "), "L", 2, 2, false) +
                PrinterUtils.setWFont(1)+ PrinterUtils.SetZoomFont("", (byte) 0x22)+ StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableNo),"",tableNo+" "), "L", 6, 2, false)+
                StringUtils.iif(ordNo.toUpperCase().indexOf("X")>-1,"   ",StringUtils.printFormatStr(" #" + StringUtils.right(ordNo, 4), "L", 6, 2, false))+
                PrinterUtils.setWFont(0) + StringUtils.printFormatStr(reporttime , "R", 6, 1, false)+ StringUtils.printFormatStr((bill.getGuestnum() +"P  ") , "R", 7, 1, false)+
                PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        String ordcontent = "";

            // Same description rules as getKVDPrintKitchenData, applied to the report's Chinese
            // and English names and its two note fields.
            if (!StringUtils.isEmpty(kr.getKitdes())&&!kr.getKitdes().contains(",")){
                if (!kr.getKitdes().toLowerCase().equals(kr.getDesen().toLowerCase())) {
                    kr.setKitdes(kr.getKitdes() + StringUtils.iif(StringUtils.isEmpty(kr.getAddsaucech()), "", "\n    " + kr.getAddsaucech()) + "\n\n" + PrinterUtils.setHFont(1) + PrinterUtils.setWFont(1) + StringUtils.printFormatStr("", "L", 6, 2, false) + kr.getDesen());
                } else {
                    kr.setKitdes(kr.getKitdes() + StringUtils.iif(StringUtils.isEmpty(kr.getAddsauceen()), "", "\n    " + kr.getAddsauceen()));
                }
            }
            else{
                int kvdPrintLang = (int) DiSettings.kvdPrintShowLang;
                switch (kvdPrintLang) {
                    case 2:
                        //中文
                        { kr.setKitdes(kr.getDesch() + StringUtils.iif(StringUtils.isEmpty(kr.getAddsaucech()), "", "\n    "+kr.getAddsaucech()));}
                        break;
                    case 3://1-2
                        if (kr.getDesen().equals(kr.getDesch())){
                            { kr.setKitdes(kr.getDesen() + StringUtils.iif(StringUtils.isEmpty(kr.getAddsaucech()), "", "\n    " + kr.getAddsauceen())); }
                        } else {
                            { kr.setKitdes(kr.getDesen() + StringUtils.iif(StringUtils.isEmpty(kr.getAddsauceen()), "", "\n    "+kr.getAddsauceen())+"\n"+StringUtils.printFormatStr("", "L", 6, 2, false)+kr.getDesch());}
                        }
                        break;
                    case 1:
                        { kr.setKitdes(kr.getDesen()+StringUtils.iif(StringUtils.isEmpty(kr.getAddsauceen()),"","\n    "+kr.getAddsauceen()));}
                        break;
                }
                if(DiSettings.kvdPrintDoubleLanguage){
                    //所有点菜打印 中文英文规则
                    String desen = kr.getDesen();
                    String desch = kr.getDesch();
                    if (StringUtils.isChinese(desch)) {
                        kr.setKitdes(desch + " "+kr.getAddsaucech()+"\n\n"+ PrinterUtils.setHFont(1)+ PrinterUtils.setWFont(1)+StringUtils.printFormatStr("", "L", 6, 2, false)+desen+" "+kr.getAddsauceen());
                    }else if (StringUtils.isChinese(desen)) {
                        kr.setKitdes(desen + " "+kr.getAddsauceen()+"\n\n"+ PrinterUtils.setHFont(1)+ PrinterUtils.setWFont(1)+StringUtils.printFormatStr("", "L", 6, 2, false)+desch+" "+kr.getAddsauceen());
                    } else {
                        kr.setKitdes(desen +" "+kr.getAddsauceen());
                    }
                }
            }
            // The quantity arrives as text; "2" parses to 2.0, and any text that cannot be parsed,
            // or null, falls back to 1.0 after the stack trace is logged.
            double qty;
            try {
                qty = Double.parseDouble(kr.getQty());
            } catch (Exception e) {
                e.printStackTrace();
                qty = 1.0;
            }
            {
                // The single row has no checked or printall test. Commas in the English note
                // become line breaks indented five spaces.
                String ordrow = PrinterUtils.setWFont(1)+ PrinterUtils.SetZoomFont("", (byte) 0x11)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.#", qty), "L", 6, 2, false)
                        + StringUtils.printFormatStr(kr.getKitdes()+StringUtils.iif(DiSettings.set_simple_mode,StringUtils.ifNull("",""),""), "L", 24, 2, false)
                        + StringUtils.iif(StringUtils.isEmpty(kr.getAddsauceen()), "", "\n")+"     "+kr.getAddsauceen().replaceAll(",", "\n     ")+StringUtils.iif(StringUtils.isEmpty(kr.getAddsauceen()), "", "\n")
                        + PrinterUtils.setWFont(0) +PrinterUtils.setPrinterLF()+"\n";
                ordcontent += ordrow;

            }
        String store_name_address_tel =
                 StringUtils.getLineStr("-", printlen)+"\n" + store_tableId + crname + crtel + craddress + pickTime;

        try {if(isShowKVDByWaiter){
            int tblSpace = 8;
            if (tableNo.length()==1) {tblSpace = 8;}
            else if (tableNo.length()>3) { tblSpace = 3;}
            else { tblSpace = 40/((tableNo.length()+1)*2);}
            // The rule under the table line is 46 dashes wide here, whatever printlen is; the
            // closing table line is at zoom 0x11.
            PrintContent = PrinterUtils.resetFont() + PrinterUtils.setWFont(0)+PrinterUtils.SetZoomFont("", (byte)0x11) +
                    waitername+crname + crtel + craddress + pickTime + store_tableId + StringUtils.getLineStr("-", 46)+ "\n" + ordcontent +PrinterUtils.resetFont() + PrinterUtils.setWFont(0)+PrinterUtils.SetZoomFont("", (byte)0x11) +
                    StringUtils.iif( qty==1,StringUtils.iif(tableNo.equals("XX"),StringUtils.getTBLLineStr(togo(), 2),StringUtils.getTBLLineStr(tableNo, tblSpace)) +"\n"+"\n", StringUtils.iif(tableNo.equals("XX"),StringUtils.getTBLLineStr(togo(), 2),StringUtils.getTBLLineStr(tableNo, tblSpace)) +"\n"+"\n" ) ;
        }else {
            String ctime = PrinterUtils.setWFont(0) + StringUtils.printFormatStr(getTime(kitchenPrintCtx.getContentResolver()), "L", 10, 1, false);
            PrintContent = crname + crtel + craddress + pickTime +
                    StringUtils.getLineStr("-", printlen) + "\n" + ordcontent +
                    StringUtils.getLineStr("-", printlen) + "\n" + ctime + "\n\n\n" ;
        }
            Log.i("fire", PrintContent);

            PrintContent += CutPageCommand(printerSelect);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        myhelper.close();

        return PrintContent;
    }
    /**
     * KVD ticket with a "TBL: " table line that also shows the waiter and current time,
     * descriptions without embedded notes, and a closing table line that can show the quantity.
     * The orders list must not be empty.
     */
    public String getKVDPrintKitchenData2(SetPrintDataUtils.PrinterSelect printerSelect, String ordNo, String tableNo, List<Order> orders, boolean printall, String guestnum
            ,boolean isShowKVDByWaiter,Context kitchenPrintCtx,int currentCodeNumber,int pagecount
    ) {
        String PrintContent = "";
        String waitername = "";

        String fulltime = orders.get(0).getCreatetime();
        String[] str = fulltime.split(" ");
        String reporttime = fulltime;
        if (str.length > 1 && str[1].length() >= 5) {
            reporttime = str[1].substring(0, 5);
        }

        int printlen = 46;
        if (printerSelect.name().equals("netprinter")) {
            if (orders.size()>0) {
                InformationLoginOpenHelper loHelper = new InformationLoginOpenHelper(kitchenPrintCtx);
                Printer pr = loHelper.findPrinterByNumber(orders.get(0).getLocation());
                loHelper.close();
                printlen = StringUtils.txtToInt(StringUtils.ifNull(pr.getPaperwidth(), "40"));
            }
        }
        DoBusinessOpenHelper myhelper = new DoBusinessOpenHelper(kitchenPrintCtx);
        Bill bill = new Bill();
        bill = myhelper.selectOrder(ordNo);
        {if (StringUtils.isEmpty(bill.getGuestnum())) {bill.setGuestnum("" + guestnum);}}

        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        String orderType = "";
        String crname = "";
        String crtel = "";
        String craddress = "";
        String pickTime = "";

        if( TextUtils.isEmpty(bill.getOrdtype()) && orders.size() != 0) { {bill.setOrdtype(orders.get(0).getOrdtype());}}

        if (bill.getOrdtype() != null ) {
            {orderType += PrinterUtils.setWFont(1) + PrinterUtils.SetZoomFont("", (byte) 0x11) + StringUtils.printFormatStr("<" + StringUtils.PrintOrderTypeLabelKvdWaiter(kitchenPrintCtx, bill.getOrdtype()) + ">", "C", printlen+4, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();}
        }
        if (!StringUtils.isEmpty(bill.getCrname())) {
            {crname += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(bill.getCrname(), "L", printlen-18-10, 2, true);}
        }
        if (!StringUtils.isEmpty(bill.getCrtel())) {
            {crtel += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()), "L", 28, 2, false) + PrinterUtils.setPrinterLF();}
        } else {if (!StringUtils.isEmpty(bill.getCrname())) {{crname+=PrinterUtils.setPrinterLF();}}}

        if (!StringUtils.isEmpty(bill.getCraddress())) {
            {craddress += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(bill.getCraddress(), "L", printlen-10, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();}
        }
        if (bill.getOrdtype() != null && !StringUtils.isEmpty(bill.getPickdelitime())) {
            String pickLabel = bill.getOrdtype().equals("DELIVERY") ? kitchenPrintCtx.getString(R.string.print_bill_deliverytime)
                    : bill.getOrdtype().equals("PICKUP") ? kitchenPrintCtx.getString(R.string.print_bill_pickuptime)
                    : kitchenPrintCtx.getString(R.string.print_bill_togotime);
            {pickTime += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(pickLabel + ": ", "L", 8, 2, false);}
            {pickTime += StringUtils.printFormatStr(bill.getPickdelitime(), "L", printlen-10, 2, false) + PrinterUtils.setPrinterLF();}
        }
        String AddSauceEn = orders.get(0).getAddSauceEn();
        // Unlike the other KVD builders, the page marker uses zoom 0x11 and is not cleared by the
        // W-mode page setting.
        if (pagecount>1) {
            waitername+=PrinterUtils.SetZoomFont("", (byte) 0x11);
            waitername+=StringUtils.printFormatStr((currentCodeNumber) +"/"+ pagecount+"\n", "R",40 , 2, false);
            waitername+=PrinterUtils.resetFont();
        }
        // The table line has a five-part tail: creation time, waiter, current HH:mm, then a
        // right-hand field. That field shows tableNo, or, for an XX table, the first order's
        // English note.
        String store_tableId = PrinterUtils.setWFont(0) + StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableNo),"","TBL: "), "L", 6, 2, false) +
                PrinterUtils.setWFont(2)+ PrinterUtils.SetZoomFont("", (byte) 0x11)+ StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableNo),"",tableNo+" "), "L", 10, 2, false)+
                StringUtils.iif(ordNo.toUpperCase().indexOf("X")>-1,"",StringUtils.printFormatStr(" #" + StringUtils.right(ordNo, 4), "L", 10, 2, false))+
                PrinterUtils.setWFont(0) + StringUtils.printFormatStr(reporttime, "R", 7, 1, false) + StringUtils.ifNull(orders.get(0).getWaiter(),"")  +PrinterUtils.setWFont(0) + StringUtils.printFormatStr(df.format(new Date()), "R", 7, 1, false)+
                PrinterUtils.setWFont(1)+                         StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableNo),""+AddSauceEn,tableNo), "r", 10, 2, true)+
                PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        String ordcontent = "";

        for (Order order : orders) {
            // Descriptions here never include the notes: a kitdes with no comma is extended only
            // by the enlarged English name when the two differ, and the language modes use the
            // bare names.
            if (!StringUtils.isEmpty(order.getKitdes()) && !order.getKitdes().contains(",")){
                if (!order.getKitdes().toLowerCase().equals(order.getDesen().toLowerCase())) {
                    order.setKitdes(order.getKitdes() + "\n\n" + PrinterUtils.setHFont(1) + PrinterUtils.setWFont(1) + StringUtils.printFormatStr("", "L", 6, 2, false) + order.getDesen());
                } else {
                    order.setKitdes(order.getKitdes());
                }
            }
            else{
                int kvdPrintLang = (int) DiSettings.kvdPrintShowLang;
                switch (kvdPrintLang) {
                    case 2:
                        //中文
                        {order.setKitdes(order.getDesch());}
                        break;
                    case 3://1-2
                        if (order.getDesen().equals(order.getDesch())){
                            { order.setKitdes(order.getDesen()); }
                        } else {
                            {order.setKitdes(order.getDesen()+"\n"+StringUtils.printFormatStr("", "L", 6, 2, false)+order.getDesch());}
                        }
                        break;
                    case 1:
                        {order.setKitdes(order.getDesen());}
                        break;
                }
                if(DiSettings.kvdPrintDoubleLanguage){
                    //所有点菜打印 中文英文规则
                    String desen = order.getDesen();
                    String desch = order.getDesch();
                    // Double-language mode still adds the English note after the first name, but
                    // only to the first line.
                    if (StringUtils.isChinese(desch)) {
                        order.setKitdes(desch + " "+order.getAddSauceEn()+"\n\n"+PrinterUtils.setHFont(1)+PrinterUtils.setWFont(1)+StringUtils.printFormatStr("", "L", 6, 2, false)+desen);
                    }else if (StringUtils.isChinese(desen)) {
                        order.setKitdes(desen + " "+order.getAddSauceEn()+"\n\n"+PrinterUtils.setHFont(1)+PrinterUtils.setWFont(1)+StringUtils.printFormatStr("", "L", 6, 2, false)+desch);
                    } else {
                        order.setKitdes(desen);
                    }
                }
            }
            // Notes print under the description, indented five spaces, with commas turned into
            // two-space-indented breaks.
            if (order.isChecked()||printall) {
                String sphandle = StringUtils.iif(order.getMenuguid().trim().equals("OPENITEM"), StringUtils.DefaultCurrencyUnit()+" "+StringUtils.formatv("#0.00", order.getAllprice()), "");
                String ordrow = PrinterUtils.setWFont(1)+ PrinterUtils.SetZoomFont("", (byte) 0x11)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.#", order.getQty()), "L", 6, 2, false)
                        + StringUtils.printFormatStr(order.getKitdes()+StringUtils.iif(DiSettings.set_simple_mode,StringUtils.ifNull(order.getJianpin(),""),""), "L", 24, 2, false)
                        + sphandle
                        + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "\n", "\n")+"     "+StringUtils.iif(order.getAddSauceEn().trim().equals(","), "",order.getAddSauceEn().replaceAll(",", "\n  "))+StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()),  "","\n")
                        +PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF()+"\n";
                ordcontent += ordrow;
            }
        }

        String store_name_address_tel =
                StringUtils.getLineStr("-", printlen)+"\n" + store_tableId + crname + crtel + craddress + pickTime;

        try {if(isShowKVDByWaiter){
            // Both waiter layouts depend on the first order. If its English note is not empty, the
            // closing table line gets two trailing spaces. If its quantity is not 1, the quantity
            // text is passed to getTBLLineStr along with the table or to-go label.
            if (!orders.get(0).getAddSauceEn().equals("")) {
                PrintContent = waitername + crname + crtel + craddress + pickTime + store_tableId + StringUtils.getLineStr("-", printlen) + "\n" + ordcontent + PrinterUtils.resetFont() + PrinterUtils.setWFont(0) + PrinterUtils.SetZoomFont("", (byte)0x11) +
                        StringUtils.iif(orders.get(0).getQty()==1,
                                StringUtils.iif(tableNo.equals("XX"), StringUtils.getTBLLineStr(togo(), 2) + "  ", StringUtils.getTBLLineStr(tableNo, 4) + "  ") + "\n\n",
                                StringUtils.iif(tableNo.equals("XX"),
                                        StringUtils.getTBLLineStr(togo(), StringUtils.formatv("#0.#", orders.get(0).getQty()), (byte)0x11, (byte)0, 3) + "  ",
                                        StringUtils.getTBLLineStr(tableNo, StringUtils.formatv("#0.#", orders.get(0).getQty()), (byte)0x11, (byte)0, 3) + "  ") + "\n\n");
            } else {
                // Without a first-order note, a quantity above one uses a spacing of 2 for the
                // to-go label and 3 for a table, with no trailing spaces.
                PrintContent = waitername + crname + crtel + craddress + pickTime + store_tableId + StringUtils.getLineStr("-", printlen) + "\n" + ordcontent + PrinterUtils.resetFont() + PrinterUtils.setWFont(0) + PrinterUtils.SetZoomFont("", (byte)0x11) +
                        StringUtils.iif(orders.get(0).getQty()==1,
                                StringUtils.iif(tableNo.equals("XX"), StringUtils.getTBLLineStr(togo(), 2), StringUtils.getTBLLineStr(tableNo, 4)) + "\n\n",
                                StringUtils.iif(tableNo.equals("XX"),
                                        StringUtils.getTBLLineStr(togo(), StringUtils.formatv("#0.#", orders.get(0).getQty()), (byte)0x11, (byte)0, 2),
                                        StringUtils.getTBLLineStr(tableNo, StringUtils.formatv("#0.#", orders.get(0).getQty()), (byte)0x11, (byte)0, 3)) + "\n\n");
            }
        }else {
            // Non-waiter layout, the same as in getKVDPrintKitchenData: customer block, rule,
            // items, rule and device time.
            String ctime = PrinterUtils.setWFont(0) + StringUtils.printFormatStr(getTime(kitchenPrintCtx.getContentResolver()), "L", 10, 1, false);
            PrintContent = crname + crtel + craddress + pickTime +
                    StringUtils.getLineStr("-", printlen) + "\n" + ordcontent +
                    StringUtils.getLineStr("-", printlen) + "\n" + ctime + "\n\n\n" ;
        }
            Log.i("fire", PrintContent);
            PrintContent += CutPageCommand(printerSelect);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        myhelper.close();

        return PrintContent;
    }

    /**
     * Formats the current time according to the device's 12/24-hour setting. A stored value of
     * "24" selects the pattern without an AM/PM marker. Any other value, including null when the
     * setting was never written, selects the pattern with the marker. Both patterns put the time
     * before the month/day/year date, in the default locale.
     */
    public static String getTime(ContentResolver cv) {
        String strTimeFormat = android.provider.Settings.System.getString(cv,
                Settings.System.TIME_12_24);
        String pattern = "";
        if ("24".equals(strTimeFormat)) {
            pattern = "HH:mm MM/dd/yyyy";
        } else {
            pattern = "HH:mm a MM/dd/yyyy";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        String time = sdf.format(new Date());
        return time;
    }
    /**
     * Kitchen ticket for a network printer with 40 or more columns. The guestnum argument carries
     * the printer id that selects which items belong on this ticket. Descriptions can be
     * single-language or two-line bilingual according to the printer's settings. Returns an empty
     * string when the printer is missing or has no IP.
     */
    public String getNetPrintKitchenData40(SetPrintDataUtils.PrinterSelect printerSelect, String ordNo, String tableNo, List<Order> orders, boolean printall, String guestnum, Printer pr) {
        DoBusinessOpenHelper myhelper = new DoBusinessOpenHelper(context);
        String PrintContent = "";

        // Rows are kept only for orders whose location contains this id; selectKitchenModel passes
        // the printer number here.
        String printer_id = guestnum;

        // An absent printer, or one with no IP, produces no ticket at all.
        if (pr==null || StringUtils.isEmpty(pr.getIp())) {
            return "";
        }

        int printlen = 46;
        // The printer record supplies the width, with "46" when none is stored; an empty list or a
        // different printer type keeps 46.
        if (printerSelect.name().equals("netprinter")) {
            if (orders.size()>0) {
                printlen = StringUtils.txtToInt(StringUtils.ifNull(pr.getPaperwidth(), "46"));
            }
        }

        // Printer settings read as text: bilingual "0", or empty, means single-language rows. For
        // one and two, "0" selects the English name and any other value selects the Chinese name.
        // Missing values default to "0".
        String ishow = StringUtils.iif(pr.getBilingual()!=null&&!"".equals(pr.getBilingual()),pr.getBilingual(),"0");
        String one = StringUtils.ifNull(pr.getDefaultone(), "0");
        String two = StringUtils.ifNull(pr.getTwo(), "0");

        Bill bill = new Bill();
        bill = myhelper.selectOrder(ordNo);
        {if (StringUtils.isEmpty(bill.getGuestnum())) {bill.setGuestnum("" + orders.get(0).getGuestNum());}}

        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        String orderType = "";
        String crname = "";
        String crtel = "";
        String craddress = "";
        String pickTime = "";

        // In simple mode the banner always uses the HERE label, whatever the bill's order type.
        if (bill.getOrdtype() != null ) {
            {orderType += PrinterUtils.setPrinterLF() + PrinterUtils.SetFont("", "01110") + StringUtils.printFormatStr("<" + StringUtils.PrintOrderTypeLabel(context, StringUtils.iif(DiSettings.set_simple_mode,"HERE",bill.getOrdtype())) + ">", "C", printlen, 2, false) + PrinterUtils.resetFont() + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();}
        }
        // Customer fields use the "01110" font string instead of the width commands used by the
        // other builders; widths follow the same printlen rules.
        if (!StringUtils.isEmpty(bill.getCrname())) {
            {crname += PrinterUtils.SetFont("", "01110") + StringUtils.printFormatStr(bill.getCrname(), "L", printlen-18-10, 2, true);}
        }
        if (!StringUtils.isEmpty(bill.getCrtel())) {
            {crtel += PrinterUtils.SetFont("", "01110") + StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()), "L", 28, 2, false) + PrinterUtils.setPrinterLF();}
        } else {if (!StringUtils.isEmpty(bill.getCrname())) {{crname+=PrinterUtils.setPrinterLF();}}}

        if (!StringUtils.isEmpty(bill.getCraddress())) {
            {craddress += PrinterUtils.SetFont("", "01110") + StringUtils.printFormatStr(bill.getCraddress(), "L", printlen-10, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();}
        }
        if (bill.getOrdtype() != null && !StringUtils.isEmpty(bill.getPickdelitime())) {
            String pickLabel = bill.getOrdtype().equals("DELIVERY") ? context.getString(R.string.print_bill_deliverytime)
                    : bill.getOrdtype().equals("PICKUP") ? context.getString(R.string.print_bill_pickuptime)
                    : context.getString(R.string.print_bill_togotime);
            {pickTime += PrinterUtils.SetFont("", "01110") + StringUtils.printFormatStr(pickLabel + ": ", "L", 8, 2, false);}
            {pickTime += StringUtils.printFormatStr(bill.getPickdelitime(), "L", printlen-10, 2, false) + PrinterUtils.setPrinterLF();}
        }

        // Header table line: table label, table and guest text right-aligned in 16 columns, the
        // short order number, then the time in printlen minus 32 columns (14 at the default 46).
        String store_tableId = PrinterUtils.SetFont("", "00000") + StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableNo),"",context.getString(R.string.print_bill_tableid) + ": "), "L", 6, 1, false) +
                                    PrinterUtils.SetFont("", "01110") + StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableNo),"",tableNo+"  "+bill.getGuestnum()+context.getString(R.string.text_tab_p)+" "), "R", 16, 2, false)+
                                    StringUtils.iif(ordNo.toUpperCase().indexOf("X")>-1,"",StringUtils.printFormatStr("#" + StringUtils.right(ordNo, 4), "R", 10, 2, false)) +
                                    PrinterUtils.resetFont() + StringUtils.printFormatStr(df.format(new Date()), "R", printlen-18-14, 1, false) +
                                    PrinterUtils.setPrinterLF();

        // Footer copy of the table line; it also shows the printer id in angle brackets after the
        // time, so the printer can be told from the ticket.
        String store_tableId2 = PrinterUtils.SetFont("", "00000") + StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableNo),"",context.getString(R.string.print_bill_tableid) + ": "), "L", 6, 1, false) +
                PrinterUtils.SetFont("", "01110") + StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableNo),"",tableNo+"  "+bill.getGuestnum()+context.getString(R.string.text_tab_p)+" "), "R", 16, 2, false)+
                StringUtils.iif(ordNo.toUpperCase().indexOf("X")>-1,"",StringUtils.printFormatStr("#" + StringUtils.right(ordNo, 4), "R", 10, 2, false)) +
                PrinterUtils.resetFont() + StringUtils.printFormatStr(df.format(new Date())+" <"+printer_id+">", "R", printlen-18-14, 1, false) +
                PrinterUtils.setPrinterLF();

        String ordcontent = "";

        for (Order order : orders) {
            // The location list is upper-cased before the match, but printer_id is not, so the
            // match is a substring test against the upper-case text.
            String loc = StringUtils.ifNull(order.getLocation(),"").toUpperCase();

            // kitdes is normalised as in getPrintKitchenData, for every order, before the location
            // filter.
            if (StringUtils.isEmpty(order.getKitdes())||order.getKitdes().contains(",")){
                if (StringUtils.isChinese(order.getDesch())){
                    order.setKitdes(order.getDesch());
                }else {order.setKitdes(order.getDesen());}
            }

            // An item at this location prints when it is not yet fired, is checked, printall is
            // set, or simple mode is on; any one of these is enough.
            if (loc.contains(printer_id) && (order.isNotFired()||order.isChecked()||printall||DiSettings.set_simple_mode)) {
                if(ishow.equals("0")) {
                        String sphandle = StringUtils.iif(order.getMenuguid().trim().equals("OPENITEM"), StringUtils.DefaultCurrencyUnit() + " " + StringUtils.formatv("#0.00", order.getAllprice()), "");
                        // Single-language row: one decides the English or Chinese name. The
                        // simple-mode jianpin is appended, and commas in the chosen text become
                        // line breaks. The English note follows on its own lines, with commas
                        // turned into breaks.
                        String ordrow = PrinterUtils.SetFont("", "01110")
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.#", order.getQty()), "L", 6, 2, false)
                                + StringUtils.printFormatStr(StringUtils.iif(one.equals("0"), order.getDesen()+StringUtils.iif(DiSettings.set_simple_mode,StringUtils.ifNull(" " + order.getJianpin(),""),""), order.getDesch()+StringUtils.iif(DiSettings.set_simple_mode,StringUtils.ifNull(" " + order.getJianpin(),""),"")).replace(",", "\n"), "L", 24, 2, false)
                                + sphandle
                                + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n") + order.getAddSauceEn().replaceAll(",", "\n") + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n")
                                + PrinterUtils.resetFont() + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
                        ordcontent += ordrow;
                }else {
                        StringBuffer sb = new StringBuffer();

                        sb.append(PrinterUtils.SetFont("", "01110"));
                        sb.append(StringUtils.printFormatStr(StringUtils.formatv("#0.#", order.getQty()), "L", 6, 2, false));
                        // Bilingual row: two differing names are printed on two lines when one and
                        // two select different languages. For example, one "0" and two "1" give
                        // the English name, then the Chinese name. Otherwise the normalised kitdes
                        // is printed once.
                        if (!one.equals(two)&&!order.getDesen().equals(order.getDesch())) {
                            sb.append(StringUtils.printFormatStr(StringUtils.iif(one.equals("0"), order.getDesen(), order.getDesch()), "L", 24, 2, false)+PrinterUtils.setPrinterLF());
                            sb.append(StringUtils.printFormatStr(StringUtils.iif(two.equals("0"), order.getDesen(), order.getDesch()), "L", 24, 2, false));
                        } else {
                            sb.append(StringUtils.printFormatStr(order.getKitdes(), "L", 24, 2, false));
                        }

                        // The open-item price, the notes and the trailing feeds are appended to
                        // the buffer, and the whole buffer is added to the content.
                        ordcontent += sb.append(StringUtils.iif(order.getMenuguid().trim().equals("OPENITEM"), StringUtils.DefaultCurrencyUnit() + " " + StringUtils.formatv("#0.00", order.getAllprice()), ""))
                                .append(StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n") + order.getAddSauceEn().replaceAll(",", "\n") + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n")
                                + PrinterUtils.resetFont() + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF());
                }
            }
        }
        String store_name_address_tel =
        		StringUtils.getLineStr("-", printlen)+"\n" + store_tableId2 + crname + crtel + craddress + pickTime +"\n";
        try {
            // The cut is added with PrinterUtils.CutPage here, whatever printerSelect is, and the
            // helper is closed in the finally block.
            PrintContent =orderType + crname + crtel + craddress + pickTime + store_tableId + StringUtils.getLineStr("-", printlen)+"\n" + ordcontent + store_name_address_tel + PrinterUtils.CutPage("");
            Log.i("fire", PrintContent);
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            myhelper.close();
        }
        // A font reset is appended after the cut, so the next job starts from default fonts.
        return PrintContent+PrinterUtils.resetFont();
    }
    /**
     * Kitchen ticket for a network printer under 40 columns. The rules match
     * getNetPrintKitchenData40, but the widths are narrower, only checked items are printed unless
     * printall is set, and the time moves to its own line in the footer.
     */
    public String getNetPrintKitchenData32(SetPrintDataUtils.PrinterSelect printerSelect, String ordNo, String tableNo, List<Order> orders, boolean printall, String guestnum, Printer pr) {
        DoBusinessOpenHelper myhelper = new DoBusinessOpenHelper(context);
        String PrintContent = "";

        String printer_id = guestnum;

        if (pr==null || StringUtils.isEmpty(pr.getIp())) {
            return "";
        }

        // Defaults to 32 columns, and to "32" when the printer has no stored width.
        int printlen = 32;
        if (printerSelect.name().equals("netprinter")) {
            if (orders.size()>0) {
                printlen = StringUtils.txtToInt(StringUtils.ifNull(pr.getPaperwidth(), "32"));
            }
        }

        String ishow = StringUtils.iif(pr.getBilingual()!=null&&!"".equals(pr.getBilingual()),pr.getBilingual(),"0");
        String one = StringUtils.ifNull(pr.getDefaultone(), "0");
        String two = StringUtils.ifNull(pr.getTwo(), "0");

        Bill bill = new Bill();
        bill = myhelper.selectOrder(ordNo);
        {if (StringUtils.isEmpty(bill.getGuestnum())) {bill.setGuestnum("" + orders.get(0).getGuestNum());}}

        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        String orderType = "";
        String crname = "";
        String crtel = "";
        String craddress = "";
        String pickTime = "";

        if (bill.getOrdtype() != null ) {
            {orderType += PrinterUtils.setPrinterLF() + PrinterUtils.SetFont("", "01110") + StringUtils.printFormatStr("<" + StringUtils.PrintOrderTypeLabel(context, StringUtils.iif(DiSettings.set_simple_mode,"HERE",bill.getOrdtype())) + ">", "C", printlen, 2, false) + PrinterUtils.resetFont() + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();}
        }
        // The name field is printlen minus 20: 12 columns at 32.
        if (!StringUtils.isEmpty(bill.getCrname())) {
            {crname += PrinterUtils.SetFont("", "01110") + StringUtils.printFormatStr(bill.getCrname(), "L", printlen-20, 2, true);}
        }
        if (!StringUtils.isEmpty(bill.getCrtel())) {
            {crtel += PrinterUtils.SetFont("", "01110") + StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()), "L", 28, 2, false) + PrinterUtils.setPrinterLF();}
        } else {if (!StringUtils.isEmpty(bill.getCrname())) {{crname+=PrinterUtils.setPrinterLF();}}}

        if (!StringUtils.isEmpty(bill.getCraddress())) {
            {craddress += PrinterUtils.SetFont("", "01110") + StringUtils.printFormatStr(bill.getCraddress(), "L", printlen, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();}
        }
        if (bill.getOrdtype() != null && !StringUtils.isEmpty(bill.getPickdelitime())) {
            String pickLabel = bill.getOrdtype().equals("DELIVERY") ? context.getString(R.string.print_bill_deliverytime)
                    : bill.getOrdtype().equals("PICKUP") ? context.getString(R.string.print_bill_pickuptime)
                    : context.getString(R.string.print_bill_togotime);
            {pickTime += PrinterUtils.SetFont("", "01110") + StringUtils.printFormatStr(pickLabel + ": ", "L", 8, 2, false);}
            {pickTime += StringUtils.printFormatStr(bill.getPickdelitime(), "L", printlen-10, 2, false) + PrinterUtils.setPrinterLF();}
        }

        // Header table line without a time; widths 7, 5 and 9 are chosen to fit a narrow line.
        String store_tableId = PrinterUtils.SetFont("", "00000") + StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableNo),"",context.getString(R.string.print_bill_tableid) + ": "), "L", 7, 1, false) +
                PrinterUtils.SetFont("", "01110") + StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableNo),"",tableNo+"  "+bill.getGuestnum()+context.getString(R.string.text_tab_p)+" "), "R", 5, 2, false)+
                StringUtils.iif(ordNo.toUpperCase().indexOf("X")>-1,"",StringUtils.printFormatStr("#" + StringUtils.right(ordNo, 4), "R", 9, 2, false)) +
                PrinterUtils.resetFont() + PrinterUtils.setPrinterLF();
        // Footer copy: the same fields, then a new line holding the time and the printer id in
        // angle brackets, right-aligned across the full width.
        String store_tableId_ = PrinterUtils.SetFont("", "00000") + StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableNo),"",context.getString(R.string.print_bill_tableid) + ": "), "L", 7, 1, false) +
                PrinterUtils.SetFont("", "01110") + StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableNo),"",tableNo+"  "+bill.getGuestnum()+context.getString(R.string.text_tab_p)+" "), "R", 5, 2, false)+
                StringUtils.iif(ordNo.toUpperCase().indexOf("X")>-1,"",StringUtils.printFormatStr("#" + StringUtils.right(ordNo, 4), "R", 9, 2, false)) +
                PrinterUtils.resetFont() +
                PrinterUtils.setPrinterLF()+ StringUtils.printFormatStr(df.format(new Date())+" <"+printer_id+">", "R", printlen, 1, false) +
                PrinterUtils.setPrinterLF();

        String ordcontent = "";

        for (Order order : orders) {
            String loc = StringUtils.ifNull(order.getLocation(),"").toUpperCase();

            if (StringUtils.isEmpty(order.getKitdes())||order.getKitdes().contains(",")){
                if (StringUtils.isChinese(order.getDesch())){
                    order.setKitdes(order.getDesch());
                }else {order.setKitdes(order.getDesen());}
            }

            // Only orders whose upper-cased location contains the id are printed, and within those
            // only checked ones unless printall is set.
            if (loc.contains(printer_id)) {
                if(ishow.equals("0")) {
                    if (order.isChecked()||printall) {
                        String sphandle = StringUtils.iif(order.getMenuguid().trim().equals("OPENITEM"), StringUtils.DefaultCurrencyUnit() + " " + StringUtils.formatv("#0.00", order.getAllprice()), "");
                        // The quantity column is 5 wide and the description 20. Notes are indented
                        // five spaces, with commas turned into breaks at the same indent.
                        String ordrow = PrinterUtils.SetFont("", "01110")
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.#", order.getQty()), "L", 5, 2, false)
                                + StringUtils.printFormatStr(StringUtils.iif(one.equals("0"), order.getDesen(), order.getDesch()), "L", 20, 2, false)
                                + sphandle
                                + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n") + "     "+order.getAddSauceEn().replaceAll(",", "\n     ") + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n")
                                + PrinterUtils.resetFont() + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
                        ordcontent += ordrow;
                    }
                }else {
                    if (order.isChecked()||printall) {
                        StringBuffer sb = new StringBuffer();

                        sb.append(PrinterUtils.SetFont("", "01110"));
                        sb.append(StringUtils.printFormatStr(StringUtils.formatv("#0.#", order.getQty()), "L", 5, 2, false));
                        // The same two-line bilingual rule as in the 40-column layout, at width
                        // 20.
                        if (!one.equals(two)&&!order.getDesen().equals(order.getDesch())) {
                            sb.append(StringUtils.printFormatStr(StringUtils.iif(one.equals("0"), order.getDesen(), order.getDesch()), "L", 20, 2, false)+PrinterUtils.setPrinterLF());
                            sb.append(StringUtils.printFormatStr(StringUtils.iif(two.equals("0"), order.getDesen(), order.getDesch()), "L", 20, 2, false));
                        } else {
                            sb.append(StringUtils.printFormatStr(order.getKitdes(), "L", 20, 2, false));
                        }

                        ordcontent += sb
                                + StringUtils.iif(order.getMenuguid().trim().equals("OPENITEM"), StringUtils.DefaultCurrencyUnit() + " " + StringUtils.formatv("#0.00", order.getAllprice()), "")
                                + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n") + "     "+order.getAddSauceEn().replaceAll(",", "\n     ") + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n")
                                + PrinterUtils.resetFont() + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
                    }
                }
            }
        }
        String store_name_address_tel =
        		StringUtils.getLineStr("-", printlen)+"\n" + store_tableId_ + crname + crtel + craddress + pickTime +"\n";
        try {
            PrintContent =orderType + crname + crtel + craddress + pickTime + store_tableId + StringUtils.getLineStr("-", printlen)+"\n" + ordcontent + store_name_address_tel + PrinterUtils.CutPage("");
            Log.i("fire", PrintContent);
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            myhelper.close();
        }
        // Unlike the 40-column version, no font reset is added after the cut.
        return PrintContent;
    }

    /**
     * Picks the network layout from the printer's stored paper width: below 40 (for example "32")
     * gives the 32-column ticket, and 40 or more gives the 40-column one. The id is passed as the
     * printer id for the location filter.
     */
    public String selectKitchenModel(SetPrintDataUtils.PrinterSelect printerSelect, String ordNo, String tableNo, List<Order> orders, boolean printall, String id) {
        Printer pr = findPrinterByNumber(id);
        return (StringUtils.txtToInt(pr.getPaperwidth()) < 40 ) ? getNetPrintKitchenData32( printerSelect, ordNo, tableNo, orders, printall, id, pr)
                                                                : getNetPrintKitchenData40(printerSelect,  ordNo,  tableNo,  orders,  printall, id, pr);
    }

    /**
     * Returns the cut command for network printers only; every other printer type gets an empty
     * string, so no cut is sent.
     */
    public static String CutPageCommand(SetPrintDataUtils.PrinterSelect printerSelect){

        String CutPage = "";
        switch (printerSelect) {
            case netprinter:
                CutPage = PrinterUtils.CutPage("");
                break;
        }
        return  CutPage;
    }
    /**
     * Opens the printer table through InformationLoginOpenHelper, reads the printer with this
     * number and closes the helper before returning it.
     */
    public Printer findPrinterByNumber(String id){
        InformationLoginOpenHelper loHelper = new InformationLoginOpenHelper(context);
        Printer pr = loHelper.findPrinterByNumber(id);
        loHelper.close();
        return pr;
    }
    /**
     * To-go label used on the closing table line: the simplified form when the database charset is
     * GBK, the traditional form otherwise.
     */
    public String togo(){
        return DiSettings.db_charset.equals("GBK") ? "togo 外卖" : "togo 外賣";
    }
    //region fire
    public String getGSPrintKitchenData(Context context,String ordNo, String tableNo, List<Order> orders, String printer_id) {
        // Ticket builder for one printer id, using the context argument instead of the field.
        // Every order at that location is printed, with no checked or printall test. There is no
        // customer block and no trailing feed lines before the cut.
        DoBusinessOpenHelper myhelper = new DoBusinessOpenHelper(context);
        Bill bill = new Bill();
        bill = myhelper.selectOrder(ordNo);
        // A bill without an order type takes the first order's type when the list is not empty.
        if( TextUtils.isEmpty(bill.getOrdtype()) && orders.size() != 0) { bill.setOrdtype(orders.get(0).getOrdtype());}
        String centerMark_before = new String(new byte[] { 0x1B, 0x61, 0x01, 49 });
        // Removes every "1" character from the string built from the bytes; the result is placed
        // before the banner.
        centerMark_before = centerMark_before.replace("1", "");
        String leftMark_before = new String(new byte[] { 0x1B, 0x61, 0x00, 48 });
        // Removes every "0" character from the string built from the bytes; the result is placed
        // before the table line.
        leftMark_before = leftMark_before.replace("0", "");
        String PrintContent = "";
        // XX tables get a "<<To Go>>" banner and all others "<<HERE>>", both at height 2 and
        // followed by a blank line.
        String orderType = tableNo.equals("XX") ?  centerMark_before+PrinterUtils.setHFont(2)+"<<To Go>>"+PrinterUtils.setHFont(0)+"\n\n" : centerMark_before+PrinterUtils.setHFont(2)+"<<HERE>>"+PrinterUtils.setHFont(0)+"\n\n" ;
        // For XX, the line shows "#" and the last four characters of ordNo, so ordNo needs at
        // least four characters or substring throws. Other tables show "TBL: " and the table
        // number.
        String store_tableId = tableNo.equals("XX") ?  leftMark_before+PrinterUtils.setHFont(2)+"#"+ordNo.substring(ordNo.length()-4)+PrinterUtils.setHFont(0)+PrinterUtils.setPrinterLF() : leftMark_before+PrinterUtils.setHFont(2)+"TBL: "+tableNo+PrinterUtils.setHFont(0)+PrinterUtils.setPrinterLF();
        String ordcontent = "";

        for (
                Order order : orders) {
            // Orders whose location does not contain printer_id are skipped; unlike the network
            // layouts, the location is not upper-cased before the test.
            if (!order.getLocation().contains(printer_id)) {
                continue;
            }
            // Descriptions follow the same no-note rules as getKVDPrintKitchenData2.
            if (!StringUtils.isEmpty(order.getKitdes()) && !order.getKitdes().contains(",")){
                if (!order.getKitdes().toLowerCase().equals(order.getDesen().toLowerCase())) {
                    order.setKitdes(order.getKitdes()  + "\n\n" + PrinterUtils.setHFont(1)+PrinterUtils.setWFont(1)+StringUtils.printFormatStr("", "L", 6, 2, false)+order.getDesen());
                } else {
                    order.setKitdes(order.getKitdes());
                }
            } else {
                int kvdPrintLang = (int) DiSettings.kvdPrintShowLang;
                switch (kvdPrintLang) {
                    case 2:
                        //中文
                    {order.setKitdes(order.getDesch());}
                        break;
                    case 3://1-2，有相同的只显示相同的单语言
                        if (order.getDesen().equals(order.getDesch())){
                            { order.setKitdes(order.getDesen()); }
                        } else {
                            {order.setKitdes(order.getDesen()+"\n"+StringUtils.printFormatStr("", "L", 6, 2, false)+order.getDesch());}
                        }
                        break;
                    case 1:
                    {order.setKitdes(order.getDesen());}
                        break;
                }
                if(DiSettings.kvdPrintDoubleLanguage){
                        //所有点菜打印 中文英文规则
                        String desen = order.getDesen();
                        String desch = order.getDesch();
                        if (StringUtils.isChinese(desch)) {
                            order.setKitdes(desch + " "+order.getAddSauceEn()+"\n\n"+PrinterUtils.setHFont(1)+PrinterUtils.setWFont(1)+StringUtils.printFormatStr("", "L", 6, 2, false)+desen);
                        }else if (StringUtils.isChinese(desen)) {
                            order.setKitdes(desen + " "+order.getAddSauceEn()+"\n\n"+PrinterUtils.setHFont(1)+PrinterUtils.setWFont(1)+StringUtils.printFormatStr("", "L", 6, 2, false)+desch);
                        } else {
                            order.setKitdes(desen);
                        }
                }
            }

            // Rows are at height 2. The open-item price follows the description, and notes are
            // indented five spaces with commas turned into breaks at the same indent.
            String ordrow = PrinterUtils.setHFont(2)
                    + StringUtils.printFormatStr(StringUtils.formatv("#0.#", order.getQty()), "L", 6, 2, false)
                    + StringUtils.printFormatStr(order.getKitdes(), "L", 24, 2, false)
                    + StringUtils.iif(order.getMenuguid().trim().equals("OPENITEM"), StringUtils.DefaultCurrencyUnit()+" "+StringUtils.formatv("#0.00", order.getAllprice()), "")
                    + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n") + "     "+order.getAddSauceEn().replaceAll(",", "\n     ") + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n")
                    + PrinterUtils.setHFont(0) + PrinterUtils.setPrinterLF() +"\n";
            ordcontent += ordrow;
        }
        try {
            // The rule is 46 dashes wide whatever the printer width; fonts are reset after the
            // items, and the cut is added in every case.
            PrintContent = orderType + store_tableId + StringUtils.getLineStr("-", 46)+"\n" + ordcontent + PrinterUtils.resetFont() + PrinterUtils.setWFont(0);
            PrintContent+=PrinterUtils.CutPage("");
        } catch (Exception e1) {
            e1.printStackTrace(); }
        myhelper.close();
        return PrintContent;
    }

    //endregion


}
