package cn.braretra.util;

import android.content.Context;

import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.CustomerOpenHelper;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Customer;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Login;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Printer;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Builds the text of a guest payment receipt as one string of printer control codes and plain
 * text, laid out for a fixed column count.
 */
public class SetPrintData {
    /**
     * Must be set before any method runs. It opens the database helpers and resolves the string
     * resources for the labels.
     */
    Context context;
/**
 * Returns a two-element array. Element 0 holds the whole receipt and element 1 is always "". A
 * non-numeric DiSettings.credit_card_fee makes Double.parseDouble throw out of this method.
 */
public String[] PrintOrderDataPayCashier23330519(SetPrintDataUtils.PrinterSelect ps, String orderid, String tabNo, int spectype, String sname, double notpay, double tax,
                                                    List<Order> orderList, String receivemoney, String change, boolean only_english,String pickdeltime) throws TcpException {
        // The global setting can only force English on. A caller passing false cannot turn it off.
        if(DiSettings.only_english){
            only_english=true;
        }
		String[] arr=new String[2];
        DoBusinessOpenHelper DoBusinessDao = new DoBusinessOpenHelper(context);
        CustomerOpenHelper CustomerDao = new CustomerOpenHelper(context);
        Customer cs = new Customer();
        boolean paperwidth40 = DiSettings.paperwidth40;
        int count = DiSettings.ppWidth;
		//SNBC USB 打印机使用固定宽度
		if (DiSettings.guest_snbc_usb_print )
		count = 38;

        InformationLoginOpenHelper infoDao = null;

        String printFont= "0";
        String lang= "0";
        // Only the network printer reads printer "R" for font and language. Blank values become
        // "0". Every other printer keeps "0", so the localized labels (lang "1") and the font
        // toggles around Cash TTL (printFont "1") never apply to them.
        if(ps.name().equals("netprinter")){
            infoDao = new InformationLoginOpenHelper(context);
            Printer print = infoDao.findPrinterByNumber("R");
            infoDao.close();
            printFont= StringUtils.isEmpty(print.getFont())?"0":print.getFont();
            lang= StringUtils.isEmpty(print.getLang())?"0":print.getLang();
        }
        Bill bill = new Bill();
        // Both branches load the bill. The customer is looked up by the bill's phone only when
        // auto-connect is off; otherwise cs stays a new Customer and feeds the remark line below.
        if(DiSettings.Auto_Connect_Server){
            bill = DoBusinessDao.selectOrder(orderid);
        }else{
            bill = DoBusinessDao.selectOrder(orderid);
            cs = CustomerDao.findCustomerByIdnumber(bill.getCrtel());
        }

        //如果订单的类型不为"DELIVERY"时,清空运送费.
        if(!"DELIVERY".equalsIgnoreCase(bill.getOrdtype())) {
            // This keeps the delivery-fee line and the delivery-fee totals layouts below for
            // DELIVERY orders only.
            bill.setDeliveryfee("");
        }

        //打印标题
        String printtitle = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "",
                PrinterUtils.setWHFont(1)
                        + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(),
                        "C", count, 2,false)
		                + PrinterUtils.setPrinterLF());
        //餐厅地址
        String address = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "",
                StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", count, 1,false)+"\n");
        //公司电话
        String phone = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "",
                StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", count, 1,false)+"\n");
        //传真
        String fax = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "",
                StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", count, 1,false)+"\n");

        // Title is double-size, so the font is reset to normal before the address, phone and fax
        // lines.
        String lastStr1 = printtitle +
                PrinterUtils.setWHFont(0) +PrinterUtils.setPrinterLF() +
				address + phone + fax + "\n";

        String customerTelFormat ="";
        // Formats pickdeltime like a phone number. For example, "14155551234" loses its leading
        // "1" and then, being longer than 9 characters, becomes "415-555-1234". An empty value
        // throws inside substring, the exception is caught, and the value stays "".
        try {
            customerTelFormat = "" + pickdeltime;
            //把电话格式化
            if(customerTelFormat.substring(0, 1).equals("1") ){
                customerTelFormat = customerTelFormat.substring(1,customerTelFormat.length());
            }
            if(customerTelFormat.length() > 9){
                customerTelFormat = customerTelFormat.substring(0, 3)+
                        "-"+customerTelFormat.substring(3, 6)+
                        "-"+customerTelFormat.substring(6,customerTelFormat.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String telphone="";
        // The formatted number is printed only for to-go tickets, where tabNo is "XX" in any case.
        if("XX".equalsIgnoreCase(tabNo)){
            String customerFormat = StringUtils.iif(StringUtils.isEmpty(customerTelFormat),"",
                    PrinterUtils.setWHFont(1)
                            + StringUtils.printFormatStr(customerTelFormat,
                            "L", count, 2,false)
                            + PrinterUtils.setWHFont(0)
                            + PrinterUtils.setPrinterLF());
            telphone= customerFormat;
        }
        String cusTomer="";
        if(!StringUtils.isEmpty("")) {
            String content = PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr("", "C", count, 2,false)
                    + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            cusTomer = content;
        }

        //外卖或送餐单多空两行
        String phoneAndName="";
        // This match is case-sensitive, unlike the DELIVERY test above. Only TOGO and DELIVERY get
        // the two blank lines.
        if(bill.getOrdtype() != null
                &&(bill.getOrdtype().equals("TOGO")
                ||bill.getOrdtype().equals("DELIVERY"))){
            phoneAndName= PrinterUtils.setPrinterLF()+PrinterUtils.setPrinterLF();
        }
        String customerName="";
        // Name is printed in wide font in a column count-28 wide. Its line break comes from the
        // phone line that follows, or from the else branch below when there is no phone.
        if(!StringUtils.isEmpty(bill.getCrname())){//客户名称
            customerName = customerName
                    +PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(bill.getCrname(),"L",count - 28, 2,true);
        }

        String customerTel = "";
        if(!StringUtils.isEmpty(bill.getCrtel())){	//客户电话
            String st =
                    StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()),"L",28,2,false);
            customerTel = PrinterUtils.setPrinterLF()
                    + PrinterUtils.setWFont(1) +st
                    + PrinterUtils.setPrinterLF();
        }else if(!StringUtils.isEmpty(bill.getCrname())){
            customerName+=PrinterUtils.setPrinterLF();
        }

        String customerAddrr="";
        if(!StringUtils.isEmpty(bill.getCraddress())){	//客户地址
            String str1 =
                    PrinterUtils.setWFont(1)+
                            StringUtils.printFormatStr(bill.getCraddress(),"L", count-10, 2,false)+PrinterUtils.setWFont(0);
            customerAddrr = str1+PrinterUtils.setPrinterLF();
        }
        String bz="";
        // cs is only loaded when auto-connect is off.
        if(!StringUtils.isEmpty(cs.getMarktxt())){	//客户备注
            bz =
                    PrinterUtils.setWFont(1)
                            + StringUtils.printFormatStr(cs.getMarktxt(), "L", 40,1,false)+PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF();
        }

        /*
         * 打印外送pickup时间
         * 订单类型包括 TOGO PICKUP DELIVERY
         * */
        String pickDelytimeStr="";
        // The label depends on the type. DELIVERY and PICKUP have their own labels, and every
        // other type, TOGO included, gets the to-go label.
        if(bill.getOrdtype() != null
                &&!StringUtils.isEmpty(bill.getPickdelitime())) {


            String type="";
            String pikdeliTime = "";
            if(bill.getOrdtype().equals("DELIVERY")){
                type = context.getString(R.string.print_bill_deliverytime);
            }else if(bill.getOrdtype().equals("PICKUP")){
                type = context.getString(R.string.print_bill_pickuptime);
            }else{
                type = context.getString(R.string.print_bill_togotime);
            }
             pikdeliTime = PrinterUtils.setWFont(1)+
                    StringUtils.printFormatStr(type+": ", "L", 8,
                            2, false)+
                    StringUtils.printFormatStr(bill.getPickdelitime(),"L", count-10, 2,false);
            pickDelytimeStr = pikdeliTime + PrinterUtils.setPrinterLF();
        }

        // "XX" prints the to-go label. A tabNo longer than 3 characters prints bare with a space
        // on each side, and a shorter one prints as "Tab: 12".
        String tabTitle =StringUtils.iif("XX".equalsIgnoreCase(tabNo),
                StringUtils.PrintOrderTypeLabel(context,"To go"),
                StringUtils.iif(tabNo.length() > 3,
                        " "+tabNo+" ","Tab: "+tabNo));

        // This blanks only dine-in titles. To-go tickets keep their label.
        if (!"XX".equalsIgnoreCase(tabNo) && DiSettings.print_no_tabno == true) {
            tabTitle = "";
        }
        // In wide font each character takes two columns, so the title gets length*2. The check
        // number takes what is left after the 16-column time. For example, with count 42 and "Tab:
        // 12": 14 + 12 + 16 = 42.
        String str1 =
                PrinterUtils.setWFont(1)
                        +StringUtils.printFormatStr(tabTitle, "L", tabTitle.length()*2, 2,false)
                        + PrinterUtils.setWFont(1)
                        + StringUtils.printFormatStr(StringUtils.iif(
                        DiSettings.table_access.equals("use_check_number_not_print"),"", 
                        " #" + StringUtils.right(orderid, 4)),
                    "L",  count-tabTitle.length()*2-16, 2,false) 
                        +PrinterUtils.setWFont(0)
                        + StringUtils.printFormatStr("  "
						+new SimpleDateFormat("MM/dd HH:mm").format(new Date())
                        ,"R", 16, 1,false)
                        +PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF();

        String fgx = StringUtils.getLineStr("-", count)+PrinterUtils.setPrinterLF();
        // Short right-aligned rule printed under the item list.
        String tishi = StringUtils.printFormatStr(StringUtils.getLineStr("-", 15),"R",count,1,false)
                + PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF();
        //细目
        String xm = StringUtils.printFormatStr("Qty","L",5, 1,false) +
                StringUtils.printFormatStr("Name","L",28, 1,false)+
                StringUtils.printFormatStr("Amount","R",count-33, 1,false)+PrinterUtils.setPrinterLF();
        String  kongGe = PrinterUtils.setWHFont(0)+PrinterUtils.setPrinterLF();

        String autoStr = "";
        String allData ="";
        // sumprice totals every priced item that passes the filters below. allprice totals only
        // the taxable ones and is the base for computed tax.
        double sumprice = 0;	//子项金额
        double allprice = 0;
        for(Order order : orderList){
            // Items marked ",,,Auto" are printed among the totals, right after the discount, and
            // are left out of sumprice and allprice. A description over 18 characters gets a wider
            // label column. With count 42 that is 34 + 8 instead of 22 + 20.
            if(order.getBoxeng().contains(",,,Auto")){
                if(order.getDesen() != null && order.getDesen().length() > 18){
                    autoStr += StringUtils.printFormatStr(order.getDesen()+":","R",count-8, 1,false)
                            + StringUtils.printFormatStr(StringUtils.formatv("#0.00", order.getAllprice()),
                            "R",8, 1,false)+PrinterUtils.setPrinterLF();
                }else{
                    autoStr += StringUtils.printFormatStr(order.getDesen()+":","R",count-20, 1,false)
                            + StringUtils.printFormatStr(StringUtils.formatv("#0.00", order.getAllprice()),
                            "R",20, 1,false)+PrinterUtils.setPrinterLF();
                }

                continue;
            }
            // "Upgrade drink" lines are dropped unless menuguid is null or "discount".
            if(StringUtils.ifNull(order.getDesen(), "")
                    .toLowerCase().contains("upgrade drink"))
                if((order.getMenuguid()!=null)&&!order.getMenuguid().equals("discount")) continue;

            //如果数量为0，那么选择不打印食物
            if (order.getQty() <= 0) continue;

            // The backup price is used only when it is above a positive allprice. For example, 12
            // vs 10 prints 12, 8 vs 10 prints 10, and allprice 0 prints 0.
            double curPrice = order.getBeiFen_price();
            if(curPrice <= order.getAllprice() || order.getAllprice() <= 0) {
                curPrice = order.getAllprice();
            }

            // The English preference falls back to the Chinese one when it is blank. The Chinese
            // line is printed separately.
            String tempPref = StringUtils.iif(!order.prefEn().trim().equals("")
                    , order.prefEn(), order.prefCh());

            String tempPref1 = StringUtils.iif(!order.prefCh().trim().equals("")
                    , order.prefCh(), "");

            // If English was blank, both hold the Chinese text, so the second copy is cleared to
            // avoid printing it twice.
            if(tempPref.equals(tempPref1)){
                tempPref1 = "";
            }

            // length > 0 guards the substring. A Chinese text that starts with "," and already
            // appears in the English is also dropped.
            if(tempPref1 != null && tempPref1.length() > 0) {
                if(tempPref1.substring(0,
                        1).equals(",") && tempPref.contains(tempPref1)) {
                    tempPref1 = "";
                }
            }

            String order_pref_en = tempPref.toUpperCase();
            String order_pref_ch = tempPref1.toUpperCase();

            // Text wraps at 28 columns on SNBC USB and 30 otherwise. Only the first piece sits on
            // the item row.
            String[] prefenTmpArr =  StringUtils.printFormatStrArr(order_pref_en,
                    DiSettings.guest_snbc_usb_print?28:30,1);
            String[] prefCnTmpArr =  StringUtils.printFormatStrArr(order_pref_ch,
                    DiSettings.guest_snbc_usb_print?28:30,1);
            // Continuation lines are indented 4 and padded to count. For example, 4 + 30 + 8 = 42.
            String prefenLater = "";
            if(prefenTmpArr.length >1){
                for(int j = 0; j < prefenTmpArr.length;j++){
                    if(j  == 0){	//跳过第一行
                    }else{
                        String str = prefenTmpArr[j];
                        prefenLater=prefenLater+ PrinterUtils.setPrinterLF()+
                                StringUtils.printFormatStr(" ", "L", 4, 1,false)+
                                StringUtils.printFormatStr(str,"L", DiSettings.guest_snbc_usb_print?28:30, 1,false)+
                                StringUtils.printFormatStr(" ", "R",
                                        count-4-(DiSettings.guest_snbc_usb_print?28:30), 1,false);
                    }
                }
            }

            String prefCnLater = "";
            if(prefCnTmpArr.length >1){
                for(int j = 0; j < prefCnTmpArr.length;j++){
                    if(j  == 0){	//跳过第一行
                    }else{
                        String str = prefCnTmpArr[j];
                        prefCnLater=prefCnLater+ PrinterUtils.setPrinterLF()+
                                StringUtils.printFormatStr(" ", "L", 4, 1,false)+
                                StringUtils.printFormatStr(str,"L", DiSettings.guest_snbc_usb_print?28:30, 1,false)+
                                StringUtils.printFormatStr(" ", "R",
                                        count-4-(DiSettings.guest_snbc_usb_print?28:30),
                                        1,false);
                    }
                }
            }

            // Top-level items always show a quantity. Child items (non-empty fatherguid) show a
            // blank when the quantity is 1. "#0.#" prints 2 as "2" and 1.5 as "1.5". On the item
            // row that follows, the price is right-aligned in the last count-4-30 columns, and a
            // zero price prints nothing.
            String qty = StringUtils.iif(StringUtils.isEmpty(order.getFatherguid()),
                    StringUtils.formatv("#0.#", order.getQty()),
                    StringUtils.iif(order.getQty() == 1,
                            " ",StringUtils.formatv("#0.#", order.getQty())));
            //打印菜名和 数量 和金额

            String order_menu_desen = StringUtils.printFormatStr(qty,"L", 4, 1,false)
                    + StringUtils.printFormatStr(order_pref_en,"L",
                    DiSettings.guest_snbc_usb_print?28:30, 1,true)
                    + StringUtils.iif( curPrice == 0,"",StringUtils.right(StringUtils.getSpace(10)+StringUtils.formatv("#0.00", curPrice),count-4-(DiSettings.guest_snbc_usb_print?28:30)))
                    + prefenLater + PrinterUtils.setPrinterLF();

            // This tests the global only_english, not the parameter. A caller passing true still
            // gets the Chinese line unless the setting is on.
            String order_cata_desen = DiSettings.only_english==true?"":(
                    ((order_pref_ch.equals("")?"":StringUtils.printFormatStr("    ", "L",4,1,false)+PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(
                            order_pref_ch,
                            "L",
                            DiSettings.guest_snbc_usb_print?28:30,
                            1, true)+PrinterUtils.setWHFont(0)+StringUtils.printFormatStr("    ", "R",count-4-(DiSettings.guest_snbc_usb_print?28:30),1,false))+prefCnLater));
            // SNBC USB gets a line feed. Other printers get ESC @, the ESC/POS initialize command,
            // which also resets any font mode still set.
            String sinter = DiSettings.guest_snbc_usb_print?PrinterUtils.setPrinterLF():"\033@";

            String str3 =order_menu_desen + order_cata_desen  + sinter;

            //参与计税的金额
            if(!"0".equals(DiSettings.getInfo("discaftertax"))|| StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice()+"","0"))>0 || !StringUtils.ifNull(order.getCode(),"").equals("discount")){
                allprice += curPrice;
            }

            sumprice += curPrice;

            // A hidden item is still counted in both totals above.
            if(DiSettings.pr_no_iit && isiit(order,orderList)){

            }else{
                allData += str3;			//不打印某些菜式时跳过
            }
        }


        String taxv = Information.getInstance().getTaxrate();
        //税金
        String taxmv = "";
        double total0 = 0;
        // total0 covers every order line, including those skipped above (quantity 0, Auto, upgrade
        // drink). Tax is added only for non-negative lines. For example, 10.00 + 0.80 and then
        // -2.00 gives 8.80.
        for (int j = 0; j < orderList.size(); j++) {
            total0 += orderList.get(j).getAllprice() +
                    StringUtils.txtToNum(
                            StringUtils.iif(orderList.get(j).getAllprice() <0,
                                    "0.00"
                                    ,orderList.get(j).getTaxmv()+""));
        }

        String str6 = null;
        // The stored bill tax is used first. If none is stored, tax is allprice * rate / 100, so
        // 40.00 at "8" gives "3.20".
        if(bill.getHasTax() == 1){
            //计算税金
            taxmv=OrderDao.findBillTaxMvById(orderid);
            if(taxmv.equals("")){
                taxmv = StringUtils.formatv("#0.00", 0.01 * (allprice * StringUtils.txtToNum(taxv)));
            }else{
                taxmv = StringUtils.formatv("#0.00",
                        StringUtils.txtToNum(taxmv));
            }
            // This layout uses fixed English labels whatever lang is, and is the only one that
            // toggles fonts around Cash TTL.
            if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0){
            // Sub Total is printed only when the tax amount changes sumprice. A "0.00" tax string
            // also drops the Tax line.
            str6 =StringUtils.iif(sumprice == sumprice+StringUtils.txtToNum(taxmv),"",
                    StringUtils.printFormatStr("Sub Total:"
                            ,"R",count-20,1,false)
                            +
                            StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(
                                    sumprice + "",DiSettings.AmountRoundType))),
                                    "R",20,1,false) + PrinterUtils.setPrinterLF())+
                    StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",
                            StringUtils.printFormatStr("Disc:"
                                    ,"R",count-20,1,false)
                                    + StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(bill.getDiscount())), "R",20,1,false)
                                    + PrinterUtils.setPrinterLF())+autoStr+
                    StringUtils.iif("0.00".equals(taxmv),
                            "",
                            StringUtils.printFormatStr(
                                    "Tax("+taxv+"%):"
                                    ,"R",count-20,1,false)
                                    + StringUtils.printFormatStr( StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(taxmv,DiSettings.AmountRoundType))),
                                    "R",20,1,false)
                                    + PrinterUtils.setPrinterLF())
                            +PrinterUtils.setWFont(1)+
                    StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee()) == 0,
                            "",
                            StringUtils.printFormatStr(
                                    "Delivery:","R",count-20,2,false)
                                    + StringUtils.printFormatStr(
                                    "" + StringUtils.txtToNum(bill.getDeliveryfee()),
                                    "R",20, 2,false)
                                    + PrinterUtils.setPrinterLF())+
                    StringUtils.iif(printFont.equals("1"),StringUtils.iif(DiSettings.set_simple_mode,
                            PrinterUtils.SetFont("", "01110"),PrinterUtils.setWFont(1)),"")+
                    StringUtils.printFormatStr(
                            "Cash TTL:",
                            "R", count-20,2,false)
                    + StringUtils.printFormatStr(
                    StringUtils.roundingOff(StringUtils.formatv("#0.00",
                            StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),
                                    total0+"",
                                    bill.getNeedpay()))+"")),DiSettings.AmountRoundType),
                    "R",20, 2,false)+
                    StringUtils.iif(printFont.equals("1"),StringUtils.iif(DiSettings.set_simple_mode,
                            PrinterUtils.SetFont("", "00000"),PrinterUtils.setWFont(1)),"")+
                    PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
            }else {
                // Delivery layout adds a Sales line showing total0 before Delivery and Cash TTL.
                str6 =StringUtils.iif(sumprice == sumprice+StringUtils.txtToNum(taxmv),"",
                    StringUtils.printFormatStr(
                    StringUtils.iif(lang.equals("1"),
                    context.getString(R.string.print_bill_subtotal),"Sub Total") + ":"
                    ,"R",count-20,1,false)
                    +
                    StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(
                    sumprice + "",DiSettings.AmountRoundType))),
                    "R",20,1,false) + PrinterUtils.setPrinterLF())+
                StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",
                        StringUtils.printFormatStr(
                                StringUtils.iif(lang.equals("1"),
                                        context.getString(R.string.edit_disc_num2),"Disc") + ":"
                                ,"R",count-20,1,false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(bill.getDiscount())), "R",20,1,false)
                                + PrinterUtils.setPrinterLF())+autoStr+
                StringUtils.iif("0.00".equals(taxmv),
                        "",
                        StringUtils.printFormatStr(
                                StringUtils.iif(lang.equals("1"),context.getString(R.string.print_bill_tax),"Tax") + "("+taxv+"%):"
                                ,"R",count-20,1,false)
                                + StringUtils.printFormatStr( (taxmv),
                                "R",20,1,false)
                                + PrinterUtils.setPrinterLF())
                            +PrinterUtils.setWFont(1)+
                StringUtils.printFormatStr(
                StringUtils.iif(lang.equals("1"),context.getString(R.string.print_bill_salestotal),"Sales  ") + ":"
                ,"R",count-20,2,false)
                + StringUtils.printFormatStr( StringUtils.formatv("#0.00",total0),
                "R",20, 2,false)
                + PrinterUtils.setPrinterLF()+
                StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee()) == 0,
                "",
                StringUtils.printFormatStr(
                StringUtils.iif(lang.equals("1"),context.getString(R.string.print_bill_deliveryfee),"Delivery") + ":"
                ,"R",count-20,2,false)
                + StringUtils.printFormatStr(""+StringUtils.txtToNum(bill.getDeliveryfee()),
                "R",20, 2,false)
                + PrinterUtils.setPrinterLF())+
                StringUtils.printFormatStr(
                        StringUtils.iif(lang.equals("1"),context.getString(R.string.print_bill_total),"Cash TTL")+ ":",
                        "R", count-20,2,false)
                        + StringUtils.printFormatStr(
                        StringUtils.roundingOff(StringUtils.formatv("#0.00",
                        StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),
                        total0+"",
                        bill.getNeedpay()))+"")),DiSettings.AmountRoundType),
                        "R",20, 2,false)+
                PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
            }

        }else{
            if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0){
                // This is the same test with the tax fixed at "0.00", so Sub Total appears only if
                // that string parses as non-zero.
                str6 =StringUtils.iif(sumprice == sumprice+StringUtils.txtToNum("0.00") ,"",
                        StringUtils.printFormatStr(
                                        StringUtils.iif(lang.equals("1"),
                                                context.getString(R.string.print_bill_subtotal),"Sub Total") + ":"
                                ,"R",count-20,1,false)
                                +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(
                                        sumprice + "",DiSettings.AmountRoundType))),
                                        "R",20,1,false) + PrinterUtils.setPrinterLF())+
                        PrinterUtils.setWFont(1)+
                        StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",
                                StringUtils.printFormatStr(
                                                StringUtils.iif(lang.equals("1"),
                                                        context.getString(R.string.edit_disc_num2),"Disc") + ":"
                                        ,"R",count-20,1,false)
                                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(bill.getDiscount())), "R",20,1,false)
                                        + PrinterUtils.setPrinterLF())+

                        StringUtils.printFormatStr(
                                StringUtils.iif(lang.equals("1"),
                                        context.getString(R.string.print_bill_total),"Cash TTL")+ ":",
                        "R", count-20,2,false)
                        + StringUtils.printFormatStr(
                        StringUtils.roundingOff(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),
                        total0+"",
                        bill.getNeedpay())) + "") + StringUtils.txtToNum(bill.getDeliveryfee())),DiSettings.AmountRoundType),
                "R",20, 2,false)+
                        PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
            }else {
                str6 = StringUtils.iif(sumprice == sumprice + StringUtils.txtToNum("0.00"), "",
                    StringUtils.printFormatStr(
                                            StringUtils.iif(lang.equals("1"),
                                                    context.getString(R.string.print_bill_subtotal),"Sub Total") + ":"
                                    , "R", count - 20, 1, false)
                                    +
                                    StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(
                                            sumprice + "",DiSettings.AmountRoundType))),
                                            "R",20,1,false) + PrinterUtils.setPrinterLF())+
                StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",
                        StringUtils.printFormatStr(
                                        StringUtils.iif(lang.equals("1"),
                                                context.getString(R.string.edit_disc_num2),"Disc") + ":"
                                ,"R",count-20,1,false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(bill.getDiscount())), "R",20,1,false)
                                + PrinterUtils.setPrinterLF())+PrinterUtils.setWFont(1)+

                        StringUtils.printFormatStr(
                                StringUtils.iif(lang.equals("1"),
                                        context.getString(R.string.print_bill_salestotal),"Sales  ") + ":"
                                , "R", count - 20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", total0),
                        "R", 20, 2, false) +

                        StringUtils.printFormatStr(
                                StringUtils.iif(lang.equals("1"),context.getString(R.string.print_bill_total),"Cash TTL") + ":",
                        "R", count - 20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",
                        StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),
                                total0 + "",
                                bill.getNeedpay())) + "")),DiSettings.AmountRoundType),
                        "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF()+
                        PrinterUtils.setWFont(0);
            }
        }

        // Credit Card TTL is the bill's needpay when present, with no fee added. Otherwise it is
        // fee + total0, so 1.50 + 20.00 prints 21.50.
        String str7=
                PrinterUtils.setPrinterLF()
                        +StringUtils.printFormatStr(
                        "Credit Card Processing Fee:", "R", count-14,1,false)
                        +StringUtils.printFormatStr(
                        StringUtils.formatv("#0.00",Double.parseDouble(StringUtils.ifNull(DiSettings.credit_card_fee,"0"))),
                        "R",14, 1,false)
                        +PrinterUtils.setPrinterLF()
                        +PrinterUtils.setWFont(1)
                        +
                        StringUtils.printFormatStr(
                                "Credit Card TTL:",
                                "R",count-16,2,false)
                        +
                        StringUtils.printFormatStr(
                                StringUtils.roundingOff(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),
                                        "" + (Double.parseDouble(StringUtils.ifNull(DiSettings.credit_card_fee,"0")) + total0),
                                        bill.getNeedpay())) + "")),DiSettings.AmountRoundType),
                                "R",15, 2,false)+
                        StringUtils.iif(printFont.equals("1"),StringUtils.iif(DiSettings.set_simple_mode,
                                PrinterUtils.SetFont("", "00000"),PrinterUtils.setWFont(1)),"")+
                        PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);

        String arNum;
        // Assumes the last 4 characters are present. Leading zeros are stripped, so "0042" becomes
        // "42", "0007" becomes "7", and "0000" becomes "0".
        String strcash = StringUtils.right(orderid, 4);
        if(strcash.substring(0, 3).equals("000")){
            strcash = strcash.substring(3, 4);
        }else if(strcash.substring(0, 2).equals("00")){
            strcash = strcash.substring(2, 4);
        }else if(strcash.substring(0, 1).equals("0")){
            strcash = strcash.substring(1, 4);
        }

        arNum = getArNum(strcash);
        strcash = arNum + strcash;

        // The check number is printed double-size, centred in 16 columns.
        String str4 =
                        StringUtils.printFormatStr(only_english?"Pay Credit Card with Check #":"信用卡支付賬單號","C",count,1,false)+
                        PrinterUtils.setPrinterLF()+PrinterUtils.setWHFont(2)+
                        StringUtils.printFormatStr(" "+strcash+" ", "C",16, 1,false)+PrinterUtils.setWHFont(0);


        // Only the Chinese variant ends with a line feed (SNBC) or ESC @.
        String str5=
                (only_english?
                (PrinterUtils.setWFont(1) + StringUtils.printFormatStr(
                "Cash leave on table ok",
                "L",count, 1, false)
                +PrinterUtils.setWFont(0)) :
                (PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(
                        "支付現金請留桌上",
                        "L",count, 1, false)
                        +PrinterUtils.setWHFont(0)
                        +StringUtils.iif(DiSettings.guest_snbc_usb_print,PrinterUtils.setPrinterLF(),"\033@")));
        String str9=
                (only_english?
                (PrinterUtils.setWFont(1) + StringUtils.printFormatStr(
                        "Please use Kiosk to pay",
                        "L",count, 1, false)
                        +PrinterUtils.setWFont(0))+PrinterUtils.setPrinterLF() :
                (PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(
                        "信用卡請自助點擊卡支付",
                        "L",count, 1, false)
                        +PrinterUtils.setWHFont(0)
                        +StringUtils.iif(DiSettings.guest_snbc_usb_print,PrinterUtils.setPrinterLF(),"\033@")));
        Login loginEntivity = DiApplication.getLogin();
        String user = "";
        if(loginEntivity != null){
            user = loginEntivity.username;
        }

        // Ends the cash section with a printer reset (non-SNBC) and a full-width rule.
        String str8= StringUtils.iif(DiSettings.guest_snbc_usb_print,PrinterUtils.setPrinterLF(), "\033@")+
                PrinterUtils.setWHFont(0)+
                StringUtils.getLineStr("-",count)+PrinterUtils.setPrinterLF()+
                PrinterUtils.setWHFont(0);

        String allStr="";
        try {
            // Without detail, the column header, item rows and short rule are left out. The totals
            // still include those items.
            if(DiSettings.pr_no_detail){
                allStr = lastStr1
                        + cusTomer
                        + phoneAndName
                        + customerName
                        + customerTel
                        + customerAddrr
                        + bz
                        + pickDelytimeStr
                        + telphone
                        + str1
                        + fgx
                        + str6
                        + str5
                        + str8
                        + str7
                        + str9
                        + kongGe
                        + str4
                        + kongGe;
            }else{
                allStr = lastStr1
                        + cusTomer
                        + phoneAndName
                        + customerName
                        + customerTel
                        + customerAddrr
                        + bz
                        + pickDelytimeStr
                        + telphone
                        + str1
                        + fgx
                        + xm
                        + fgx
                        + allData
                        + tishi
                        + str6
                        + str5
                        + str8
                        + str7
                        + str9
                        + kongGe
                        + str4
                        + kongGe;
            }
            Log.i("asd", allStr);
        } catch (Exception e) {
            e.printStackTrace();
        }


        DoBusinessDao.close();
        CustomerDao.close();
        // Element 1 is always returned empty.
        arr[0]=allStr;
        arr[1]="";
        return arr;

    }
}
