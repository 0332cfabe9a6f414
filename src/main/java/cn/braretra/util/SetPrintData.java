package cn.braretra.util;

import android.content.Context;
import static cn.braretra.client.service.DiApplication.prefOrderName;
import static cn.braretra.util.PrinterUtils.setPrinterLF;
import static cn.braretra.util.PrinterUtils.setWFont;
import static cn.braretra.util.PrinterUtils.setWHFont;
import static cn.braretra.util.StringUtils.formatv;
import static cn.braretra.util.StringUtils.ifNull;
import static cn.braretra.util.StringUtils.iif;
import static cn.braretra.util.StringUtils.isEmpty;
import static cn.braretra.util.StringUtils.isNotEmpty;
import static cn.braretra.util.StringUtils.printFormatStr;
import static cn.braretra.util.StringUtils.right;
import static cn.braretra.util.StringUtils.roundingOff;
import static cn.braretra.util.StringUtils.txtToInt;
import static cn.braretra.util.StringUtils.txtToNum;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.CustomerOpenHelper;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Customer;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Login;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.model.Printer;
import java.util.Iterator;
import com.pax.poslink.PaymentResponse;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import cn.braretra.client.model.ZrCard;
import com.orhanobut.logger.Logger;
import com.pax.poslink.ReportResponse;

public class SetPrintData {

	/**
	 * Stores the given Context as passed; a null is not rejected.
	 */
	public SetPrintData(Context context) {
		this.context = context;
	}
	
	Context context;

    public String[]  SendCasioPrintOrderData(final SetPrintDataUtils.PrinterSelect printerSelect, final String orderid, final String crname, final int ispay, final String paiby, double paycash, double change, final List<Order> orders, boolean hideorderid, String tableno) throws TcpException {
        int ppWidth;
        DoBusinessOpenHelper chService = new DoBusinessOpenHelper(context);
        CustomerOpenHelper customerFac = new CustomerOpenHelper(context);
        ppWidth = DiSettings.ppWidth;
        if (DiSettings.guest_snbc_usb_print) ppWidth = 38;
        Bill or = new Bill();
        if (DiSettings.Auto_Connect_Server) {
            or = chService.selectOrder(orderid);
        } else {
            or = chService.selectOrder(orderid);
        }
        Boolean dv = "DELIVERY".equalsIgnoreCase(or.getOrdtype());
        if (!dv) or.setDeliveryfee("");
        // subtotal is printed; taxableTotal is the base for the tax
        double subtotal = 0;
        double taxableTotal = 0;
        String title = iif(isEmpty(DiSettings.getInfo("company")), "", setWHFont(1) + printFormatStr(DiSettings.getInfo("company").trim(), "C", ppWidth, 2, false) + setPrinterLF()) + setWHFont(0) + setPrinterLF() +
                iif(isEmpty(DiSettings.getInfo("address")), "", printFormatStr(DiSettings.getInfo("address").trim(), "C", ppWidth, 1, false) + "\n") +
                iif(isEmpty(DiSettings.getInfo("phone")), "", printFormatStr(DiSettings.getInfo("phone").trim(), "C", ppWidth, 1, false) + "\n") +
                iif(isEmpty(DiSettings.getInfo("fax")), "", printFormatStr(DiSettings.getInfo("fax").trim(), "C", ppWidth, 1, false) + "\n") + "\n";
        String header = "";
        String header1 = "";
        String header11 = "";
        String header2 = "";
        String header3 = "";
        String header4 = "";
        String header5 = "";
        String header6 = "";
        String header7 = "";
        switch (ispay) {
            case 0:
                header = "";
                break;
            case 1:
                header = context.getString(R.string.print_bill_paid);
                header = "***" + header + "***";
                header = iif(isEmpty(header), "", setWFont(1) + printFormatStr(header, "C", ppWidth, 2, false) + setPrinterLF() + setWFont(0));
                break;
        }
        if (or.getOrdtype() != null) {
            if (or.getOrdtype().equals("TOGO") || or.getOrdtype().equals("DELIVERY")) {
                header11 = setWFont(1) + setWFont(0) + setPrinterLF() + setPrinterLF();
            }
        }
        if (!StringUtils.isEmpty(or.getCrname())) {
            header2 = setWFont(1) + printFormatStr(or.getCrname(), "L", ppWidth - 28, 2, true);
        }
        if (!StringUtils.isEmpty(or.getCrtel())) {
            header3 = setWFont(1) + printFormatStr(StringUtils.FormatTel(or.getCrtel()), "L", 28, 2, false) + setPrinterLF();
        } else {
            if (!StringUtils.isEmpty(or.getCrname())) {
                header2 += setPrinterLF();
            }
        }
        if (!StringUtils.isEmpty(or.getCraddress())) {
            header4 = setWFont(1) + printFormatStr(or.getCraddress(), "L", ppWidth - 10, 2, false) + setWFont(0) + setPrinterLF() + setPrinterLF();
        }
        if (or.getOrdtype() != null) {
            if (!StringUtils.isEmpty(or.getPickdelitime())) {
                String timeLabel;
                if (or.getOrdtype().equals("DELIVERY")) {
                    timeLabel = context.getString(R.string.print_bill_deliverytime);
                } else if (or.getOrdtype().equals("PICKUP")) {
                    timeLabel = context.getString(R.string.print_bill_pickuptime);
                } else {
                    timeLabel = context.getString(R.string.print_bill_togotime);
                }
                header5 = setWFont(1) + printFormatStr(timeLabel + ": ", "L", 8, 2, false);
                header5 += printFormatStr(or.getPickdelitime(), "L", ppWidth - 10, 2, false) + setPrinterLF();
            }
        }
        header6 = setWFont(1) + setWFont(0) + printFormatStr(iif(hideorderid, "", context.getString(R.string.print_bill_guest) + ":" + tableno), "L", 10, 1, false)
                + setWFont(1) + printFormatStr("#" + right(orderid, 4), "R", 10, 2, false) + setWFont(0) + setPrinterLF();
        String line = StringUtils.getLineStr("-", ppWidth) + setPrinterLF();
        header = title + header + header11 + header2 + header3 + header4 + header5 + header6 + line;
        String header8 = printFormatStr(context.getString(R.string.print_bill_item_qty), "L", 5, 1, false) +
                printFormatStr(context.getString(R.string.print_bill_item_name), "L", (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false)
                + printFormatStr(context.getString(R.string.print_bill_item_allprice), "R", (ppWidth - 5) - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false) + setPrinterLF();
        header = header + header8;
        if (DiSettings.set_langs) {
            for (Order item : orders) {
                if (item.prefEn().equals(item.prefCh())) {
                    header7 = (iif(DiSettings.set_simple_mode, setWFont(1), setWFont(0)) + printFormatStr(formatv("#0.#", item.getQty()), "L", 5, txtToInt(iif(DiSettings.set_simple_mode, "2", "1")), false));
                    header7 += printFormatStr(prefOrderName(item, false), "L", (DiSettings.guest_snbc_usb_print ? 28 : 30), txtToInt(iif(DiSettings.set_simple_mode, "2", "1")), false);

                    header7 += iif(item.getAllprice() == 0, "", right(StringUtils.getSpace(10) + formatv("#0.00", item.getAllprice()), (ppWidth - 5) - (DiSettings.guest_snbc_usb_print ? 28 : 30))) +
                            iif(item.getDiscprice() > 0, setPrinterLF() + printFormatStr(Math.floor(item.getDiscprice() / item.getPrice()) + "/OFF -" + item.getDiscprice(), "R", (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false), "") +
                            setWFont(0) + setPrinterLF();
                } else {
                    header7 = (iif(DiSettings.set_simple_mode, setWFont(1), setWFont(0)) + printFormatStr(formatv("#0.#", item.getQty()), "L", 5, 1, false));
                    header7 += printFormatStr(item.getDesen(), "L", (DiSettings.guest_snbc_usb_print ? 28 : 30), txtToInt(iif(DiSettings.set_simple_mode, "2", "1")), false);
                    header7 += iif(DiSettings.set_simple_mode, printFormatStr(iif(item.getAllprice() == 0, "", formatv("#0.00", item.getAllprice())), "R", (DiSettings.guest_snbc_usb_print ? 28 : 30), 2, false),
                            right(StringUtils.getSpace(10) + formatv("#0.00", item.getAllprice()), (ppWidth - 5) - (DiSettings.guest_snbc_usb_print ? 28 : 30)));
                    String txtorderch = printFormatStr(item.getDesch(), "L", (DiSettings.guest_snbc_usb_print ? 28 : 30), txtToInt(iif(DiSettings.set_simple_mode, "2", "1")), false);
                    if (!txtorderch.equals("")) {
                        header7 += iif(txtorderch.equals(""), "", printFormatStr("", "L", 5, 1, false) + printFormatStr(item.getDesch(), "L", (DiSettings.guest_snbc_usb_print ? 28 : 30), txtToInt(iif(DiSettings.set_simple_mode, "2", "1")), false));
                    }
                    header7 += iif(item.getDiscprice() > 0, setPrinterLF() + printFormatStr(Math.floor(item.getDiscprice() / item.getPrice()) + "/OFF -" + item.getDiscprice(), "R", (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false), "") +
                            setWFont(0) + setPrinterLF();
                }
                header += header7;
                if ("0".equals(DiSettings.getInfo("discaftertax")) && txtToNum(ifNull(item.getDiscprice() + "", "0")) <= 0 && ifNull(item.getCode(), "").equals("discount")) {

                } else {
                    taxableTotal += item.getAllprice();
                }
                subtotal += item.getAllprice();

            }
        } else {
            for (Order item : orders) {
                header7 = (iif(DiSettings.set_simple_mode, setWFont(1), setWFont(1)) + printFormatStr(formatv("#0.#", item.getQty()), "L", 5, 1, false) +
                        printFormatStr(item.prefEn(), "L", (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, true) +
                        iif(item.getAllprice() == 0, "",
                                right(StringUtils.getSpace(10) + formatv("#0.00", item.getAllprice()), (ppWidth - 5) - (DiSettings.guest_snbc_usb_print ? 28 : 30))) +
                        iif(item.getDiscprice() > 0, setPrinterLF() + printFormatStr(Math.floor(item.getDiscprice() / item.getPrice()) + "/OFF -" + item.getDiscprice(), "R", (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false), "") + setWFont(0) + setPrinterLF());

                header += header7;
                if ("0".equals(DiSettings.getInfo("discaftertax")) && txtToNum(ifNull(item.getDiscprice() + "", "0")) <= 0 && ifNull(item.getCode(), "").equals("discount")) {

                } else {
                    taxableTotal += item.getAllprice();
                }
                subtotal += item.getAllprice();

            }
        }

        String taxrate = Information.getInstance().getTaxrate();

        double salestotal = 0;
        for (int i = 0; i < orders.size(); i++) {
            salestotal += orders.get(i).getAllprice() + orders.get(i).getAllprice() * txtToNum(taxrate) * 0.01;
        }

        String reservaFour;
        if (or.getHasTax() == 1) {
            String billtaxmv = OrderDao.findBillTaxMvById(orderid);
            double vat;
            if (billtaxmv.equals("")) {
                vat = 0.01 * (taxableTotal * txtToNum(taxrate));
                reservaFour = formatv("#0.00", vat);
            } else {
                vat = txtToNum(billtaxmv);
                reservaFour = formatv("#0.00", vat);
            }
            if (txtToNum(or.getDeliveryfee()) == 0) {
                header1 = iif(subtotal == subtotal + txtToNum(reservaFour), "", printFormatStr(context.getString(R.string.print_bill_subtotal) + ":", "R", ppWidth - 20, 1, false) + printFormatStr(formatv("#0.00", subtotal), "R", 20, 1, false) + setPrinterLF()) +
                        iif(reservaFour.equals("0.00"), "", printFormatStr(context.getString(R.string.print_bill_tax) + "(" + taxrate + "%):", "R", ppWidth - 20, 1, false) + printFormatStr(reservaFour, "R", 20, 1, false) + setPrinterLF()) +
                        setWFont(1) +
                        iif(txtToNum(or.getDeliveryfee()) == 0, "", printFormatStr(context.getString(R.string.print_bill_deliveryfee) + ":", "R", ppWidth - 20, 2, false) + printFormatStr(txtToNum(or.getDeliveryfee()) + "", "R", 20, 2, false) + setPrinterLF()) +
                        printFormatStr(context.getString(R.string.print_bill_total) + ":", "R", ppWidth - 20, 2, false) +
                        printFormatStr(roundingOff(formatv("#0.00", txtToNum(reservaFour) + subtotal + txtToNum(or.getDeliveryfee())), DiSettings.AmountRoundType), "R", 20, 2, false) + setPrinterLF() + setWFont(0);
            } else {
                header1 = iif(subtotal == subtotal + txtToNum(reservaFour), "", printFormatStr(context.getString(R.string.print_bill_subtotal) + ":", "R", ppWidth - 20, 1, false) + printFormatStr(formatv("#0.00", subtotal), "R", 20, 1, false) + setPrinterLF()) +
                        iif(reservaFour.equals("0.00"), "", printFormatStr(context.getString(R.string.print_bill_tax) + "(" + taxrate + "%):", "R", ppWidth - 20, 1, false) + printFormatStr(reservaFour, "R", 20, 1, false) + setPrinterLF()) +
                        setWFont(1) +
                        printFormatStr(context.getString(R.string.print_bill_salestotal) + ":", "R", ppWidth - 20, 2, false) + printFormatStr(formatv("#0.00", salestotal), "R", 20, 2, false) + setPrinterLF() +
                        iif(txtToNum(or.getDeliveryfee()) == 0, "", printFormatStr(context.getString(R.string.print_bill_deliveryfee) + ":", "R", ppWidth - 20, 2, false) + printFormatStr(txtToNum(or.getDeliveryfee()) + "", "R", 20, 2, false) + setPrinterLF()) +
                        printFormatStr(context.getString(R.string.print_bill_total) + ":", "R", ppWidth - 20, 2, false) +
                        printFormatStr(roundingOff(formatv("#0.00", subtotal + txtToNum(reservaFour) + txtToNum(or.getDeliveryfee())), DiSettings.AmountRoundType), "R", 20, 2, false) + setPrinterLF() + setWFont(0);
            }
        } else {
            if (txtToNum(or.getDeliveryfee()) == 0) {
                reservaFour = "0.00";
                header1 = iif(subtotal == subtotal + txtToNum(reservaFour), "", printFormatStr(context.getString(R.string.print_bill_subtotal) + ":", "R", ppWidth - 20, 1, false) + printFormatStr(formatv("#0.00", subtotal), "R", 20, 1, false) + setPrinterLF()) +
                        setWFont(1) + printFormatStr(context.getString(R.string.print_bill_total) + ":", "R", ppWidth - 20, 2, false) + printFormatStr(roundingOff(formatv("#0.00", txtToNum(reservaFour) + subtotal), DiSettings.AmountRoundType), "R", 20, 2, false) + setPrinterLF() + setWFont(0);
            } else {
                reservaFour = "0.00";
                header1 = iif(subtotal == subtotal + txtToNum(reservaFour), "", printFormatStr(context.getString(R.string.print_bill_subtotal) + ":", "R", ppWidth - 20, 1, false) + printFormatStr(formatv("#0.00", subtotal), "R", 20, 1, false) + setPrinterLF()) +
                        setWFont(1) +
                        printFormatStr(context.getString(R.string.print_bill_salestotal) + ":", "R", ppWidth - 20, 2, false) + printFormatStr(formatv("#0.00", salestotal), "R", 20, 2, false) +
                        printFormatStr(context.getString(R.string.print_bill_total) + ":", "R", ppWidth - 20, 2, false) +
                        printFormatStr(roundingOff(formatv("#0.00", subtotal + txtToNum(reservaFour)), DiSettings.AmountRoundType), "R", 20, 2, false) + setPrinterLF() + setWFont(0);

            }
        }

        header2 = "";
        if (ispay > 0) {
            header2 = printFormatStr(StringUtils.PrintPaybyLabel(context, paiby, 1) + ":", "R", ppWidth - 20, 1, false) + printFormatStr(roundingOff(formatv("#0.00", paycash), DiSettings.AmountRoundType), "R", 20, 1, false) + setPrinterLF();
            if (paiby.equalsIgnoreCase("CASH")) {
                if (change > 0) {
                    header2 += printFormatStr(context.getString(R.string.print_bill_change) + ":", "R", ppWidth - 20, 1, false) + printFormatStr(formatv("#0.00", change), "R", 20, 1, false) + setPrinterLF();
                }
            }
        }

        String creditcard = "";
        if (or.getOrdtype() == null) {
            or.setOrdtype("HERE");
        }
        if (or.getOrdtype().toUpperCase().equals("DELIVERY")) {
            String creditCard, creditExpire, creditCVV;
            Customer customer = new Customer();
            customer = customerFac.findCustomerByIdnumber(or.getCrtel());
            if (!"".equals(ifNull(customer.getCreditcard(), ""))) {
                creditCard = "XXXX-XXXX-XXXX-" + right(customer.getCreditcard(), 4);
                creditExpire = "XX/XX";
                creditCVV = "XXX";
                creditcard += printFormatStr(context.getString(R.string.credit_dialog_car) + ": ", "L", 1, 16, false) +
                        printFormatStr(creditCard, "L", (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false) + setPrinterLF() +
                        printFormatStr(context.getString(R.string.credit_dialog_expire) + ": ", "L", 1, 16, false) +
                        printFormatStr(creditExpire, "L", (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false) + setPrinterLF() +
                        printFormatStr(context.getString(R.string.credit_dialog_cvv) + ": ", "L", 1, 16, false) +
                        printFormatStr(creditCVV, "L", (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false) + setPrinterLF();
            }
        }
        String menssage = DiSettings.getInfo("tipguide");
        String[] m = new String[0];
        if (isNotEmpty(menssage)) {
            m = menssage.split("%");
        }
        // The tip guide lines are worked out here but are not printed.
        if (m.length > 2) {
            String m1 = m[1].replaceAll("\r\n", "");
            String m2 = m[2].replaceAll("\r\n", "");
            String tipGuide = "\n" + "Tip Guide:" + "\n" + "( ) " + m[0] + "%  +  " + formatv("#0.00", ((subtotal + txtToNum(reservaFour)) * txtToNum(m[0])) / 100) + "=" + formatv("#0.00", (txtToNum(reservaFour) + subtotal) * ((txtToNum(m[0]) / 100) + 1));
            tipGuide = tipGuide + "\n" + "( ) " + m1 + "%  +  " + formatv("#0.00", ((txtToNum(reservaFour) + subtotal) * txtToNum(m1)) / 100) + "=" + formatv("#0.00", (txtToNum(reservaFour) + subtotal) * ((txtToNum(m1) / 100) + 1));
            tipGuide = tipGuide + "\n" + "( ) " + m2 + "%  +  " + formatv("#0.00", ((txtToNum(reservaFour) + subtotal) * txtToNum(m2)) / 100) + "=" + formatv("#0.00", (subtotal + txtToNum(reservaFour)) * ((txtToNum(m2) / 100) + 1));
        }

        Login login = DiApplication.getLogin();
        String userid = "";
        if (login != null)
            userid = login.userid;
        header3 = menssage + "\n" + (context.getString(R.string.print_bill_server) + ":" + userid + "   " + new SimpleDateFormat("MM/dd HH:mm").format(new Date())) + "\n\n";
        header3 += printFormatStr(Information.getInstance().getMessage(), "C", ppWidth, 1, false) + "\n\n\n\n\n";

        try {
            header = header + line + header1 + header2;
            // card details are added after logging so they never reach the log
            Log.i("asd", header);
            Log.i("asd", header);
            header = header + creditcard;
        } catch (Exception e) {
            e.printStackTrace();

        }
        chService.close();
        customerFac.close();
        String[] costring = new String[2];
        costring[0] = header;

        costring[1] = header3 + SetPrintData.CutPageCommand(printerSelect);
        return costring;

    }

	// Returns the bill body in [0] and the footer (tip guide, server, message, cut command) in [1].
	public String[] SendNetPrintOrderData32(SetPrintDataUtils.PrinterSelect select, String no,
      	  	String table ,int ispayed,String paywhy,double fukuanmoney,double zhaoluomoney,List<Order> lstorder,boolean visquest,String questid) throws TcpException { 
        String[] printstr=new String[2];	            
        DoBusinessOpenHelper oph=new DoBusinessOpenHelper(context); 		
        CustomerOpenHelper och=new CustomerOpenHelper(context); 			
               
        int pw=32;
        if (select.name().equals("netprinter")){
 	       InformationLoginOpenHelper opi= new InformationLoginOpenHelper(context);			
    	   Printer pr=opi.findPrinterByNumber("R");
    	   opi.close();
	       pw=StringUtils.txtToInt(StringUtils.ifNull(pr.getPaperwidth(),"32")); 
        }
        
       Bill pd=new Bill();
       if (DiSettings.Auto_Connect_Server){
			pd=oph.selectOrder(no);
       }else{		  
		   pd=oph.selectOrder(no);
       }
       boolean istogo="DELIVERY".equalsIgnoreCase(pd.getOrdtype());
       String prints="";
       if (!istogo){
       		pd.setDeliveryfee("");
       }
       String printheader=StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")),"",
		    		PrinterUtils.setWHFont(1)+StringUtils.printFormatStr(DiSettings.getInfo("company").trim(),"C", pw, 2, false)+PrinterUtils.setPrinterLF())
		    		+PrinterUtils.setWHFont(0)         
		    		+PrinterUtils.setPrinterLF()
		    		+StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")),"",StringUtils.printFormatStr(DiSettings.getInfo("address").trim(),"C", pw, 1, false)+"\n")
		    		+StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),"",StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(),"C", pw, 1, false)+"\n")
		    		+StringUtils.iif(DiSettings.getInfo("phone").trim().equals(DiSettings.getInfo("fax").trim())
		    			,"",StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),"",StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(),"C",pw, 1, false)+"\n"))
		    		+"\n";
       String printPaid="";
       if (ispayed==1){
    	   printPaid="***"+context.getString(R.string.print_bill_paid)+"***";
       }
       printheader=printheader+
    		   StringUtils.iif(StringUtils.isEmpty(printPaid),"",
    				   PrinterUtils.setWFont(1)+StringUtils.printFormatStr(printPaid,"C",pw, 2, false)+PrinterUtils.setPrinterLF()+ PrinterUtils.setWFont(0)
    				   );
       if (pd.getOrdtype()!=null && (pd.getOrdtype().equals("TOGO") || pd.getOrdtype().equals("DELIVERY"))){
    	   printheader=printheader+ PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF()+PrinterUtils.setPrinterLF();
       }
       if (!StringUtils.isEmpty(pd.getCrname())){
    	   printheader=printheader+PrinterUtils.setWFont(1)+StringUtils.printFormatStr(pd.getCrname(),"L", pw-20, 2, true);
       }
       if (!StringUtils.isEmpty(pd.getCrtel())){
    	   printheader=printheader+PrinterUtils.setWFont(1)+StringUtils.printFormatStr(StringUtils.FormatTel(pd.getCrtel()),"L", 28, 2, false)+PrinterUtils.setPrinterLF();
       }else if (!StringUtils.isEmpty(pd.getCrname())){
    	   printheader=printheader+ PrinterUtils.setPrinterLF();
       }
       if (!StringUtils.isEmpty(pd.getCraddress())){
    	   printheader=printheader+ 
    		     PrinterUtils.setWFont(1)+StringUtils.printFormatStr(pd.getCraddress(),"L", pw, 2, false)+PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF()+PrinterUtils.setPrinterLF();
       }
       if (pd.getOrdtype()!=null && !StringUtils.isEmpty(pd.getPickdelitime())){
    	   String title=""; 
    	   if (pd.getOrdtype().equals("DELIVERY")){
    		   title=context.getString(R.string.print_bill_deliverytime);
    	   }else if (pd.getOrdtype().equals("PICKUP")){
    		   title=context.getString(R.string.print_bill_pickuptime);
    	   }else{
    		   title=context.getString(R.string.print_bill_togotime);
    	   }
    	   title=PrinterUtils.setWFont(1)+StringUtils.printFormatStr(title+": ","L", 8, 2, false);
    	   title=title+StringUtils.printFormatStr(pd.getPickdelitime(),"L", pw-10, 2, false)+PrinterUtils.setPrinterLF();
		   printheader=printheader+ title;
       }
       printheader=printheader+
    		   StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(table),"",context.getString(R.string.print_bill_tableid)+":"),"L", 5, 1, false)
    		   +PrinterUtils.setWFont(1)+StringUtils.printFormatStr(
    				   StringUtils.iif("XX".equalsIgnoreCase(table),StringUtils.PrintOrderTypeLabel(context, pd.getOrdtype()),table),"L", 7, 1, true)+PrinterUtils.setWFont(0)
    				   +StringUtils.printFormatStr(StringUtils.iif(visquest,"",context.getString(R.string.print_bill_guest)+":"+questid),"L", 5, 1, false)
    				   +PrinterUtils.setWFont(1)+StringUtils.printFormatStr("#"+StringUtils.right(no,4),"L", 9, 1, false)+PrinterUtils.setWFont(0)
    				   +PrinterUtils.setPrinterLF();
       String sline=StringUtils.getLineStr("-",pw)+PrinterUtils.setPrinterLF();
       printheader=printheader+sline;
       printheader=printheader+StringUtils.printFormatStr(context.getString(R.string.print_bill_item_qty),"L",5,1,false)
    		   +StringUtils.printFormatStr(context.getString(R.string.print_bill_item_name),"L",18,1,false)
    		   +StringUtils.printFormatStr(context.getString(R.string.print_bill_item_allprice),"R",pw-25,1,false)
    		   +PrinterUtils.setPrinterLF();
       double originalAmount=0,fff=0;
       String linestr="";
       for (Order eorder :  lstorder) {
    	   double allmoney=0;
	       if (eorder.getBeiFen_price()>eorder.getAllprice()
    				 && eorder.getAllprice()>0){
    		   allmoney=eorder.getBeiFen_price();
    	   }else{
    		   allmoney=eorder.getAllprice();
    	   }
    	   boolean sel=  DiSettings.set_langs;
    	   linestr=StringUtils.printFormatStr(StringUtils.formatv("#0.#", eorder.getQty()),"L",5,1,false)
    			  +StringUtils.printFormatStr(eorder.prefEn(),"L",20,1,true)
    			  +PrinterUtils.setWFont(0)+StringUtils.iif(allmoney==0,"",StringUtils.right(StringUtils.getSpace(10)+StringUtils.formatv("#0.00",allmoney),pw-25))+
    			  StringUtils.iif(eorder.getDiscprice()>0,PrinterUtils.setPrinterLF()+StringUtils.printFormatStr(
    					   					Math.floor(eorder.getDiscprice()/eorder.getPrice())+"/OFF -"+eorder.getDiscprice(),"R",pw,1,false	),"")
    			  +StringUtils.iif(BuildDate.DeviceType()==15,StringUtils.iif(StringUtils.isEmpty(eorder.getAddSauceEn()),"","\n"+StringUtils.printFormatStr("","L", 3, 1, false))
    			  								+DiApplication.prefSauceName(eorder).replaceAll(",", "\n     ")
    			  								+StringUtils.iif(StringUtils.isEmpty(eorder.getAddSauceEn()),"","\n"),"")
    			  +PrinterUtils.setPrinterLF();
    	   // discount lines count toward the taxable amount unless tax is applied before discounts
    	   if ( !"0".equals(DiSettings.getInfo("discaftertax"))
    			   || StringUtils.txtToNum(  StringUtils.ifNull(""+eorder.getDiscprice() ,"0"))>0 
    			   || !StringUtils.ifNull(eorder.getCode(),"").equals("discount")){
    		   originalAmount+=allmoney;
    	   }
    	   fff+=allmoney;
    	   prints=prints+linestr;
       }
       String taxrate=Information.getInstance().getTaxrate();
       double sumAmount=0;
       for(int index=0;index<lstorder.size();index++){
    	   sumAmount=sumAmount+lstorder.get(index).getAllprice()+lstorder.get(index).getAllprice()*StringUtils.txtToNum(taxrate)*0.01;
       }
       String printpay=sline;
       String tax="0.00";
       int istax=pd.getHasTax();
       if (istax==1){
    	   tax=OrderDao.findBillTaxMvById(no);
           
		   if (tax.equals("")){
			   tax=StringUtils.formatv("#0.00", originalAmount*StringUtils.txtToNum(taxrate)*0.01);
		   }else{
			   tax=StringUtils.formatv("#0.00", StringUtils.txtToNum(tax ));
		   }
    	   if ( 0==  StringUtils.txtToNum(pd.getDeliveryfee())){    		   
    	    	   printpay=printpay
    	    	    + StringUtils.iif(fff==fff+StringUtils.txtToNum(tax),"",
    	    	    		   (StringUtils.printFormatStr(context.getString(R.string.print_bill_subtotal)+":","R", pw-20, 1, false)
    	    	    			+StringUtils.printFormatStr(StringUtils.formatv("#0.00",fff),"R",20,1,false)
    	    	    			+PrinterUtils.setPrinterLF()) )
    	    	   
	    	        		   +StringUtils.iif(tax.equals("0.00"),"",StringUtils.printFormatStr(context.getString(R.string.print_bill_tax)+"("+taxrate+"%):","R",pw-20,1,false)
	    	        		   + StringUtils.printFormatStr(tax,"R",20,1,false)+PrinterUtils.setPrinterLF())
	         				   +PrinterUtils.setWFont(1)
	         				   +StringUtils.iif(StringUtils.txtToNum(pd.getDeliveryfee())==0,"",StringUtils.printFormatStr(context.getString(R.string.print_bill_deliveryfee)+":","R",pw-20,2,false)
		        				  +StringUtils.printFormatStr(""+StringUtils.txtToNum(pd.getDeliveryfee()),"R",20,2,false)+PrinterUtils.setPrinterLF())
	    	        				   +StringUtils.printFormatStr(context.getString(R.string.print_bill_total)+":","R", 12, 2, false)
	    	        				   +StringUtils.printFormatStr(StringUtils.formatv("#0.00", 
	    	        				    		   StringUtils.txtToNum( 
	    	        				    				   StringUtils.roundingOff( fff+StringUtils.txtToNum(tax)+StringUtils.txtToNum(pd.getDeliveryfee())+"",DiSettings.AmountRoundType )
		    	        				    		   )
		    	        				    		   ),
	    	        				    		   "R",20,2,false)
	    	        				   +PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
    	   }else{    		   
    	    	   printpay=printpay
    		        		   +StringUtils.iif(fff==fff+StringUtils.txtToNum(tax),"",
    		        				   (StringUtils.printFormatStr(context.getString(R.string.print_bill_subtotal)+":","R", pw-20, 1, false)
    		        						   +StringUtils.printFormatStr(StringUtils.formatv("#0.00",fff),"R",20,1,false)+PrinterUtils.setPrinterLF()) )
	    	        		   +StringUtils.iif(tax.equals("0.00"),"",StringUtils.printFormatStr(context.getString(R.string.print_bill_tax)+"("+taxrate+"%):","R",pw-20,1,false)
	    	        		   + StringUtils.printFormatStr(tax,"R",20,1,false)+PrinterUtils.setPrinterLF())
	    	        		   +PrinterUtils.setWFont(1)
	        				   +StringUtils.printFormatStr(context.getString(R.string.print_bill_salestotal)+":","R",pw-20,2,false)
	        				   +StringUtils.printFormatStr(StringUtils.formatv("#0.00",sumAmount),"R",20,2,false)		        				    		 
	        				    		   +PrinterUtils.setPrinterLF()
	        				   +StringUtils.iif(StringUtils.txtToNum(pd.getDeliveryfee())==0,"",StringUtils.printFormatStr(context.getString(R.string.print_bill_deliveryfee)+":","R",pw-20,2,false)
		        				   +StringUtils.printFormatStr(""+StringUtils.txtToNum(pd.getDeliveryfee()),"R",20,2,false)+PrinterUtils.setPrinterLF())
	    		        				    	   +StringUtils.printFormatStr(context.getString(R.string.print_bill_total)+":","R", pw-20, 2, false)
	    		        				    	   +StringUtils.printFormatStr(StringUtils.roundingOff(
	    		        				    		       StringUtils.formatv("#0.00",fff+StringUtils.txtToNum(tax)+StringUtils.txtToNum(pd.getDeliveryfee())),DiSettings.AmountRoundType
	    		        				   )
	    		        				    		   ,"R",20,2,false)
	    		        				   +PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
    	   }
       }else{    	   
    	   if ( 0==  StringUtils.txtToNum(pd.getDeliveryfee())){
    		   printpay=printpay+StringUtils.iif(fff==fff+StringUtils.txtToNum(tax),"",
    	    			   		   (StringUtils.printFormatStr(context.getString(R.string.print_bill_subtotal)+":","R", pw-20, 1, false)+
    	    			   		   StringUtils.printFormatStr(StringUtils.formatv("#0.00",fff),"R",20,1,false)+PrinterUtils.setPrinterLF()))
    	    			   		   +PrinterUtils.setWFont(1)
	    	        				   +StringUtils.printFormatStr(context.getString(R.string.print_bill_total)+":","R", pw-20, 2, false)
	    	        				   +StringUtils.printFormatStr(StringUtils.roundingOff(
	    	        				    		  StringUtils.formatv("#0.00",StringUtils.txtToNum(tax)+fff),DiSettings.AmountRoundType
	    	        				    		   ),"R",20,2,false)
	    	        				   +PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
    	   }else{
    		   printpay=printpay+StringUtils.iif(fff==fff+StringUtils.txtToNum(tax),"",
    	    			   		   (StringUtils.printFormatStr(context.getString(R.string.print_bill_subtotal)+":","R", pw-20, 1, false)+
    	    	    			   		   StringUtils.printFormatStr(StringUtils.formatv("#0.00",fff),"R",20,1,false)+PrinterUtils.setPrinterLF()))
    	    	    			+PrinterUtils.setWFont(1)
	        				   +StringUtils.printFormatStr(context.getString(R.string.print_bill_salestotal)+":","R",pw-20,2,false)
	        				   +StringUtils.printFormatStr(StringUtils.formatv("#0.00",sumAmount),"R",20,2,false)
	        				    	   +StringUtils.printFormatStr(context.getString(R.string.print_bill_total)+":","R", pw-20, 2, false)
	        				    	   +StringUtils.printFormatStr(StringUtils.roundingOff( 
	        				    		       StringUtils.formatv("#0.00",(fff+StringUtils.txtToNum(tax))),DiSettings.AmountRoundType
	        				    		   ),"R",20,2,false)
	        				   +PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
    		   tax="0.00";
    	   }
       } 
       if (ispayed>0){
    	   linestr= StringUtils.PrintPaybyLabel( context, paywhy, 1)+":";
    	   printpay=printpay+StringUtils.printFormatStr(linestr,"R",pw-20,1,false)
    			   +StringUtils.printFormatStr(StringUtils.roundingOff( StringUtils.formatv("#0.00",fukuanmoney),DiSettings.AmountRoundType ),"R",20,1,false)
    			   +PrinterUtils.setPrinterLF();
    	   if (paywhy.equalsIgnoreCase("CASH")){
    		   if (zhaoluomoney>0){
    			   linestr=context.getString(R.string.print_bill_change)+":";
    			   printpay=printpay+StringUtils.printFormatStr(linestr,"R",pw-20,1,false)
    	    			   +StringUtils.printFormatStr(StringUtils.formatv("#0.00",zhaoluomoney),"R",20,1,false)
    	    			   +PrinterUtils.setPrinterLF();
    		   }
    	   }
       }
	
       String creditcc="";
       if (pd.getOrdtype()==null)  pd.setOrdtype("HERE");
       if (pd.getOrdtype().toUpperCase().equals("DELIVERY")){
    	   Customer cus= new Customer();
			cus = och.findCustomerByIdnumber(pd.getCrtel());
    	   if ( ! "".equals(StringUtils.ifNull(cus.getCreditcard(),""))){
	           	creditcc= StringUtils.printFormatStr(context.getString(R.string.credit_dialog_car)+": ","L",1,16,false)
	    			+StringUtils.printFormatStr("XXXX-XXXX-XXXX-"+right(cus.getCreditcard(),4),"L", DiSettings.guest_snbc_usb_print?28:30, 1, false)+PrinterUtils.setPrinterLF()
	    		+StringUtils.printFormatStr(context.getString(R.string.credit_dialog_expire)+": ","L",1,16,false)+
	    			StringUtils.printFormatStr("XX/XX","L", DiSettings.guest_snbc_usb_print?28:30, 1, false)+PrinterUtils.setPrinterLF()
	    		+StringUtils.printFormatStr(context.getString(R.string.credit_dialog_cvv)+": ","L",1,16,false)+
	    			StringUtils.printFormatStr("XXX","L", DiSettings.guest_snbc_usb_print?28:30, 1, false)+PrinterUtils.setPrinterLF();
    	   }
       }
       Login lg=DiApplication.getLogin();
	   String usernamem="";
	   if (lg!=null){
		   usernamem=lg.userid;		   
	   }
	   String tip="\nTip Guide:\n( ) 15%: +  "+StringUtils.formatv("#0.00", (fff+ StringUtils.txtToNum(tax))*0.15)+"="+StringUtils.formatv("#0.00", (fff+ StringUtils.txtToNum(tax))*1.15 );
	   tip=tip+"\n( ) 18%: +  "+StringUtils.formatv("#0.00",(fff+ StringUtils.txtToNum(tax))*0.18)+"="+StringUtils.formatv("#0.00", (fff+ StringUtils.txtToNum(tax))*1.18 );
	   tip=tip+"\n( ) 20%: +  "+StringUtils.formatv("#0.00",(fff+ StringUtils.txtToNum(tax))*0.20)+"="+StringUtils.formatv("#0.00",(fff+ StringUtils.txtToNum(tax))*1.20 );
	   
	   String dd=new SimpleDateFormat("MM/dd HH:mm").format(new Date());
	   
	   String end=tip+"\n"+context.getString(R.string.print_bill_server)+":"+usernamem + "   "+dd+"\n\n"+				
			   StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", pw, 1, false)+"\n\n\n\n\n";

	   try {
			prints=printheader
				   +prints
				   +printpay;
			Log.i("asd", prints);
			Log.i("asd", prints);
			prints=prints+creditcc;
	   } catch (Exception e) {
		   e.printStackTrace();  
	   }
       oph.close();
       och.close();
   	printstr[0]=prints;
   	printstr[1]=end+CutPageCommand(select);
  	  return printstr;
     }

    public String[] SendNetPrintOrderDatajiebao32(SetPrintDataUtils.PrinterSelect p, String orderid, String table_id, int paidbill, String paymethod, double needpay, double changepay, List<Order> orderList, boolean noprint_guest, String guest_num) throws TcpException {
        String tip;
        String printBody = "";
        int printnum = 32;
        DoBusinessOpenHelper dbhd = new DoBusinessOpenHelper(context);
        CustomerOpenHelper cloh = new CustomerOpenHelper(context);
        if (p.name().equals("netprinter")) {
            InformationLoginOpenHelper lo = new InformationLoginOpenHelper(context);
            Printer printer = lo.findPrinterByNumber("R");
            lo.close();
            String pprwidth = StringUtils.ifNull(printer.getPaperwidth(), "32");
            printnum = StringUtils.txtToInt(pprwidth);
        }
        Bill order = new Bill();
        if (DiSettings.Auto_Connect_Server)
            order = dbhd.selectOrder(orderid);//查詢訂單主檔
        else
            order = dbhd.selectOrder(orderid);//查詢訂單主檔
        if (needpay == 0d)
            needpay = StringUtils.txtToNum(order.getNeedpay());
        if (changepay == 0d)
            changepay = StringUtils.txtToNum(order.getChangepay());
        boolean DeliveryPickupup15 = "DELIVERY".equalsIgnoreCase(order.getOrdtype());
        if (!DeliveryPickupup15) {
            order.setDeliveryfee("");
        }
        String titlehead = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", printnum, 1, false) + "\n" + PrinterUtils.setPrinterLF())
                + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "", StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", printnum, 1, false) + "\n")
                + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "", StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", printnum, 1, false) + "\n")
                + StringUtils.iif(DiSettings.getInfo("phone").trim().equals(DiSettings.getInfo("fax").trim())
                , "", StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "", StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", printnum, 1, false) + "\n"))
                + "\n";
        String paidstatus = "";
        if (paidbill == 1) {
            paidstatus = "***" + context.getString(R.string.print_bill_paid) + "***";
        } else if (paidbill == 0) {
            paidstatus = "";
        }
        String headpaidstatus = StringUtils.iif(StringUtils.isEmpty(paidstatus), "", StringUtils.printFormatStr(paidstatus, "C", printnum, 1, false) + PrinterUtils.setPrinterLF());
        // TOGO & DELIVERY 時多空一行
        String setBr1 = "";
        if (order.getOrdtype() != null) {
            if (order.getOrdtype().equals("TOGO") || order.getOrdtype().equals("DELIVERY")) {
                setBr1 = PrinterUtils.setPrinterLF() +
                        PrinterUtils.setPrinterLF();
            }
        }
        // crname 顧客資料姓名
        String crname = "";
        if (!StringUtils.isEmpty(order.getCrname()))
            crname = StringUtils.printFormatStr(order.getCrname(), "L", printnum - 20, 1, true);
        // crtel 顧客電話
        String crtel = "";
        if (!StringUtils.isEmpty(order.getCrtel()))
            crtel = StringUtils.printFormatStr(StringUtils.FormatTel(order.getCrtel()), "L", 28, 1, false) + PrinterUtils.setPrinterLF();
        else if (!StringUtils.isEmpty(order.getCrname()))//僅有姓名
            crname += PrinterUtils.setPrinterLF();
        // craddress 顧客資料地址
        String craddress = "";
        if (!StringUtils.isEmpty(order.getCraddress()))
            craddress = StringUtils.printFormatStr(order.getCraddress(), "L", printnum, 1, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
        //pick up & togo等候時間
        String pick_delivery_time = "";
        if (order.getOrdtype() != null && !StringUtils.isEmpty(order.getPickdelitime())) {
            String timeIdLabel = context.getString(R.string.print_bill_togotime);
            if (order.getOrdtype().equals("DELIVERY")) {
                timeIdLabel = context.getString(R.string.print_bill_deliverytime);
            } else if (order.getOrdtype().equals("PICKUP")) {
                timeIdLabel = context.getString(R.string.print_bill_pickuptime);
            }
            pick_delivery_time = StringUtils.printFormatStr(timeIdLabel + ": ", "L", 8, 1, false) +
                    StringUtils.printFormatStr(order.getPickdelitime(), "L", printnum - 10, 1, false) + PrinterUtils.setPrinterLF();
        }
        // 桌號(或單別) & 人數 & 單號
        String guestNum = StringUtils.iif(noprint_guest, "", context.getString(R.string.print_bill_guest) + ":" + guest_num);
        String orderHeadItemList = StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(table_id), "", context.getString(R.string.print_bill_tableid) + ":"), "L", 5, 1, false)
                + PrinterUtils.setWFont(1)
                + StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(table_id), StringUtils.PrintOrderTypeLabel(context, order.getOrdtype()), table_id), "L", 7, 1, true)
                + PrinterUtils.setWFont(0)
                + StringUtils.printFormatStr(guestNum, "L", 5, 1, false)
                + StringUtils.printFormatStr("#" + StringUtils.right(orderid, 4), "L", 9, 1, false);
        orderHeadItemList += PrinterUtils.setPrinterLF();
        String divlinestr = StringUtils.getLineStr("-", printnum) + PrinterUtils.setPrinterLF();
        // 項目標題
        String headString = StringUtils.printFormatStr(context.getString(R.string.print_bill_item_qty), "L", 5, 1, false) +
                StringUtils.printFormatStr(context.getString(R.string.print_bill_item_name), "L", 18, 1, false) +
                StringUtils.printFormatStr(context.getString(R.string.print_bill_item_allprice), "R", printnum - 25, 1, false) + PrinterUtils.setPrinterLF();
        // 各品項
        String itemlist = "";
        double totalprice = 0d;
        double discaftertaxprice = 0d;
        for (Order o : orderList) {
            double productAllprice = 0d;
            productAllprice = o.getAllprice();
            boolean setLangs = DiSettings.set_langs;

            String itemsPrint =
                    StringUtils.printFormatStr(StringUtils.formatv("#0.#", o.getQty()), "L", 5, 1, false) +
                    StringUtils.printFormatStr(o.prefEn(), "L", 20, 1, true) +
                            PrinterUtils.setWFont(0) +
                            (productAllprice != 0d ? StringUtils.right(StringUtils.getSpace(10) + StringUtils.formatv("#0.00", productAllprice), printnum - 25) : "") +
                            (o.getDiscprice() <= 0 ? "" : PrinterUtils.setPrinterLF() + StringUtils.printFormatStr((Math.floor(o.getDiscprice() / o.getPrice())) + "/OFF -" + o.getDiscprice(), "R", printnum, 1, false)) +
                            (BuildDate.DeviceType() == 15 ? (StringUtils.iif(StringUtils.isEmpty(o.getAddSauceEn()), "", "\n" + StringUtils.printFormatStr("", "L", 3, 1, false)) + DiApplication.prefSauceName(o).replaceAll(",", "\n     ") + StringUtils.iif(StringUtils.isEmpty(o.getAddSauceEn()), "", "\n")) : "") +
                            PrinterUtils.setPrinterLF();

            if (!"0".equals(DiSettings.getInfo("discaftertax")) || StringUtils.txtToNum(StringUtils.ifNull(o.getDiscprice() + "", "0")) > 0d || !StringUtils.ifNull(o.getCode(), "").equals("discount"))
                discaftertaxprice += productAllprice;
            totalprice += productAllprice;
            itemlist += itemsPrint;
        }
        //小計 & 稅 & 外送費 & 總計
        String total1and2Tax = "";
        String stax = Information.getInstance().getTaxrate();
        String bonustax = "0.00";
        double salestotal = 0d;
        for (int i = 0; i < orderList.size(); i++) {
            salestotal = salestotal + orderList.get(i).getAllprice() + (orderList.get(i).getAllprice() * StringUtils.txtToNum(stax) * 0.01);
        }
        if (order.getHasTax() == 1) {
            bonustax = OrderDao.findBillTaxMvById(orderid);
            if (bonustax.equals("")) {
                bonustax = StringUtils.formatv("#0.00", discaftertaxprice * StringUtils.txtToNum(stax) * 0.01);
            } else {
                bonustax = StringUtils.formatv("#0.00", StringUtils.txtToNum(bonustax));
            }
            if (StringUtils.txtToNum(order.getDeliveryfee()) == 0) {
                total1and2Tax = StringUtils.iif(totalprice == (totalprice + StringUtils.txtToNum(bonustax)), "",
                        StringUtils.printFormatStr(context.getString(R.string.print_bill_subtotal) + ":", "R", printnum - 20, 1, false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00", totalprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF()
                ) + StringUtils.iif(bonustax.equals("0.00"), "",
                        StringUtils.printFormatStr(context.getString(R.string.print_bill_tax) + "(" + stax + "%):", "R", printnum - 20, 1, false) +
                                StringUtils.printFormatStr(bonustax, "R", 20, 1, false) + PrinterUtils.setPrinterLF()
                ) + StringUtils.iif(StringUtils.txtToNum(order.getDeliveryfee()) == 0, "",
                        StringUtils.printFormatStr(context.getString(R.string.print_bill_deliveryfee) + ":", "R", printnum - 20, 1, false) +
                                StringUtils.printFormatStr("" + StringUtils.txtToNum(order.getDeliveryfee()), "R", 20, 1, false) + PrinterUtils.setPrinterLF()
                ) + StringUtils.printFormatStr(context.getString(R.string.print_bill_total) + ":", "R", 12, 1, false) +
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + (StringUtils.txtToNum(bonustax) + totalprice + StringUtils.txtToNum(order.getDeliveryfee())), DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF();
            } else {
                total1and2Tax = StringUtils.iif(totalprice == (totalprice + StringUtils.txtToNum(bonustax)), "",
                        StringUtils.printFormatStr(context.getString(R.string.print_bill_subtotal) + ":", "R", printnum - 20, 1, false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00", totalprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF()
                ) + StringUtils.iif(bonustax.equals("0.00"), "",
                        StringUtils.printFormatStr(context.getString(R.string.print_bill_tax) + "(" + stax + "%):", "R", printnum - 20, 1, false) +
                                StringUtils.printFormatStr(bonustax, "R", 20, 1, false) + PrinterUtils.setPrinterLF()
                ) + StringUtils.printFormatStr(context.getString(R.string.print_bill_salestotal) + ":", "R", printnum - 20, 1, false) +
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", salestotal), "R", 20, 1, false) + PrinterUtils.setPrinterLF()
                        + StringUtils.iif(StringUtils.txtToNum(order.getDeliveryfee()) == 0, "",
                        StringUtils.printFormatStr(context.getString(R.string.print_bill_deliveryfee) + ":", "R", printnum - 20, 1, false) +
                                StringUtils.printFormatStr("" + StringUtils.txtToNum(order.getDeliveryfee()), "R", 20, 1, false) + PrinterUtils.setPrinterLF()
                ) + StringUtils.printFormatStr(context.getString(R.string.print_bill_total) + ":", "R", printnum - 20, 1, false) +
                        StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", totalprice + StringUtils.txtToNum(bonustax) + StringUtils.txtToNum(order.getDeliveryfee())), DiSettings.AmountRoundType), "R", 20, 1, false) + PrinterUtils.setPrinterLF();
            }
        } else {
            if (StringUtils.txtToNum(order.getDeliveryfee()) == 0) {
                total1and2Tax = StringUtils.iif(totalprice == (totalprice + StringUtils.txtToNum(bonustax)), "",
                        StringUtils.printFormatStr(context.getString(R.string.print_bill_subtotal) + ":", "R", printnum - 20, 1, false)+
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00", totalprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF()
                ) + StringUtils.printFormatStr(context.getString(R.string.print_bill_total) + ":", "R", printnum - 20, 1, false)+
                        StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(bonustax) + totalprice), DiSettings.AmountRoundType), "R", 20, 1, false) + PrinterUtils.setPrinterLF();

            } else {
                total1and2Tax = StringUtils.iif(totalprice == (totalprice + StringUtils.txtToNum(bonustax)), "",
                        StringUtils.printFormatStr(context.getString(R.string.print_bill_subtotal) + ":", "R", printnum - 20, 1, false)+
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00", totalprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF()
                ) + StringUtils.printFormatStr(context.getString(R.string.print_bill_salestotal) + ":", "R", printnum - 20, 1, false)+
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", salestotal), "R", 20, 1, false)
                        + StringUtils.printFormatStr(context.getString(R.string.print_bill_total) + ":", "R", printnum - 20, 1, false)+
                        StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", totalprice + StringUtils.txtToNum(bonustax)), DiSettings.AmountRoundType), "R", 20, 1, false) + PrinterUtils.setPrinterLF();

            }
            bonustax = "0.00";

        }
        //付款記錄
        String paybyrcvpay = "";
        if (paidbill > 0) {
            paybyrcvpay += StringUtils.printFormatStr(StringUtils.PrintPaybyLabel(context, paymethod, 1) + ":", "R", printnum - 20, 1, false)+
                    StringUtils.printFormatStr(StringUtils.formatv("#0.00", needpay), "R", 20, 1, false) + PrinterUtils.setPrinterLF();
            if (paymethod.equalsIgnoreCase("CASH")) {
                if (changepay > 0) {
                    paybyrcvpay += StringUtils.printFormatStr(context.getString(R.string.print_bill_change) + ":", "R", printnum - 20, 1, false)+
                            StringUtils.printFormatStr(StringUtils.formatv("#0.00", changepay), "R", 20, 1, false) + PrinterUtils.setPrinterLF();
                }
            }
        }
        String orderPrinter = headString + itemlist + divlinestr + total1and2Tax + paybyrcvpay;
        if (order.getOrdtype() == null) order.setOrdtype("HERE");
        //外送單的信用卡資料
        String crdata = "";
        if (order.getOrdtype().toUpperCase().equals("DELIVERY")) {//HERE, DELIVERY,PICKUP,TOGO
            Customer cu = new Customer();
            cu = cloh.findCustomerByIdnumber(order.getCrtel());
            if (!"".equals(StringUtils.ifNull(cu.getCreditcard(), ""))) {
                crdata = (StringUtils.printFormatStr(context.getString(R.string.credit_dialog_car) + ": ", "L", 1, 16, false) + StringUtils.printFormatStr("XXXX-XXXX-XXXX-" + right(cu.getCreditcard(), 4), "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false) + PrinterUtils.setPrinterLF())
                        + (StringUtils.printFormatStr(context.getString(R.string.credit_dialog_expire) + ": ", "L", 1, 16, false) + StringUtils.printFormatStr("XX/XX", "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false) + PrinterUtils.setPrinterLF())
                        + (StringUtils.printFormatStr(context.getString(R.string.credit_dialog_cvv) + ": ", "L", 1, 16, false) + StringUtils.printFormatStr("XXX", "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false) + PrinterUtils.setPrinterLF());
            }
        }
        Login login = DiApplication.getLogin();
        String userId = login!=null? login.userid:"";
        tip = "\nTip Guide:" + "\n( ) 15%: +  " + StringUtils.formatv("#0.00", (totalprice + StringUtils.txtToNum(bonustax)) * 0.15) + "=" + StringUtils.formatv("#0.00", (totalprice + StringUtils.txtToNum(bonustax)) * 1.15)
                + "\n( ) 18%: +  " + StringUtils.formatv("#0.00", (totalprice + StringUtils.txtToNum(bonustax)) * 0.18) + "=" + StringUtils.formatv("#0.00", (totalprice + StringUtils.txtToNum(bonustax)) * 1.18)
                + "\n( ) 20%: +  " + StringUtils.formatv("#0.00", (totalprice + StringUtils.txtToNum(bonustax)) * 0.20) + "=" + StringUtils.formatv("#0.00", (totalprice + StringUtils.txtToNum(bonustax)) * 1.20);
        tip += "\n" + context.getString(R.string.print_bill_server) + ":" + userId + "   " + new SimpleDateFormat("MM/dd HH:mm").format(new Date()) + "\n\n" + StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", printnum, 1, false) + "\n\n\n\n\n";
        try {
            // 信用卡資料不寫入日誌
            String printNoCard = titlehead + headpaidstatus + setBr1 + crname + crtel + craddress + pick_delivery_time + orderHeadItemList + divlinestr + orderPrinter;
            printBody = (printNoCard + crdata);
            Log.i("asd", printNoCard);
            Log.i("asd", printNoCard);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbhd.close();
        cloh.close();
        String[] strCut={printBody,tip};
        return strCut;
    }

    /**
     * Builds a to-go receipt for the bill BillUUID. It returns two strings: [0] is the receipt
     * body, and [1] is the footer (server line, time and message) followed by the cut command for
     * prinTypeNum. Context is used for the database helpers and string resources, so it must be
     * set before this is called.
     */
    public String[] SendNetPackingPrintOrderData40(SetPrintDataUtils.PrinterSelect prinTypeNum, String BillUUID, String tablename, int paystatus, String payby, double money, double changprice, List<Order> setlist, boolean isprint, String ordtype) throws TcpException {
        String[] printData = new String[2];
        DoBusinessOpenHelper dboh = new DoBusinessOpenHelper(context);
        CustomerOpenHelper customeroh = new CustomerOpenHelper(context);
        Customer nowcustomer = new Customer();
        boolean paperwidth40 = DiSettings.paperwidth40;
        int PrinterWidth = DiSettings.ppWidth;
        // The SNBC USB guest printer is forced to 38 columns. For that printer the item-name
        // column is also 28 wide instead of 30, so the quantity, name and amount columns still add
        // up to the line width.
        if (DiSettings.guest_snbc_usb_print) {
            PrinterWidth = 38;
        }
        String Printer_Font = "0";
        String Printer_Page_order = "";
        String Printer_Lang = "0";
        // Font, page order and language come from the printer record "R" only for a net printer.
        // Any other printer keeps the defaults: font "0" (no wide item names) and language "0"
        // (English labels).
        if (prinTypeNum.name().equals("netprinter")) {
            InformationLoginOpenHelper iloh = new InformationLoginOpenHelper(context);
            Printer printerEntities = iloh.findPrinterByNumber("R");
            iloh.close();
            if (!StringUtils.isEmpty(printerEntities.getFont())) {
                Printer_Font = printerEntities.getFont();
            }
            if (!StringUtils.isEmpty(printerEntities.getPageorder())) {
                Printer_Page_order = printerEntities.getPageorder();
            }
            if (!StringUtils.isEmpty(printerEntities.getLang())) {
                Printer_Lang = printerEntities.getLang();
            }
        }
        String SendPringTextStr;
        String Topstr;
        String printservedtext;
        String tophaspay;
        String PaidName;
        String PaidTel;
        String PaidAddress;
        String DescriptionEn;
        String PickupTimeStr;
        String tableText;
        String Linestr;
        String PrintStr;
        String PrintAllContent;
        String ordCode;
        String qty;
        Bill bill = new Bill();
        //****************************************************第一步读取订单及客户*****************************************************************
        if (DiSettings.Auto_Connect_Server) {
            bill = dboh.selectOrder(BillUUID);
        } else {
            bill = dboh.selectOrder(BillUUID);
            nowcustomer = customeroh.findCustomerByIdnumber(bill.getCrtel());
        }
        //****************************************************第二步组装整个订单内容*****************************************************************
        SendPringTextStr = "";
        Topstr = "";
        printservedtext = "";
        tophaspay = "";
        PaidName = "";
        PaidTel = "";
        PaidAddress = "";
        DescriptionEn = "";
        PickupTimeStr = "";
        tableText = "";
        Linestr = "";
        PrintStr = "";
        PrintAllContent = "";

        // Non-delivery bills have their delivery fee blanked. This happens before any total is
        // built, so only a DELIVERY bill keeps a fee for the fee-based branches below.
        if (!"DELIVERY".equalsIgnoreCase(bill.getOrdtype())) {
            bill.setDeliveryfee("");
        }
        //1行头--------------------------------------------------------------
        Topstr = "";
        //1.1公司名称------------------------------------------------
        Topstr += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", PrinterUtils.SetFont("", "01100") + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", PrinterWidth, 1, false) + PrinterUtils.setPrinterLF());
        //1.2其他信息------------------------------------------------
        Topstr += PrinterUtils.SetFont("", "00000") + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", PrinterUtils.SetFont("", "01100") + StringUtils.printFormatStr(DiSettings.getInfo("company2").trim(), "C", PrinterWidth, 1, false)) + PrinterUtils.SetFont("", "00000") + PrinterUtils.setPrinterLF();

        //1.A地址------------------------------------------------
        Topstr += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "", StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", PrinterWidth, 1, false) + "\n");
        //1.B电话------------------------------------------------
        Topstr += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "", StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", PrinterWidth, 1, false) + "\n");
        //1.C传真------------------------------------------------
        Topstr += StringUtils.iif(DiSettings.getInfo("phone").trim().equals(DiSettings.getInfo("fax").trim()), "", StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "", StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", PrinterWidth, 1, false) + "\n"));
        //1.D加个To Go标记------------------------------------------------
        Topstr += StringUtils.printFormatStr(PrinterUtils.SetFont("", "01110") + "<< To Go >>", "C", PrinterWidth, 1, false) + PrinterUtils.SetFont("", "00000") + "\n";

        //****************************************************1打印区块*****************************************************************
        //1-1表明是否已经付款 paystatus==1打印已付款订单
        tophaspay = "";
        // Only paystatus 1 marks the receipt "***PAID***". Any other value, including negative
        // ones, prints no paid banner.
        if (paystatus != 0) {
            if (paystatus == 1) {
                tophaspay = "***PAID***";
            }
        }
        //1-1.1 if 判断是否是已付款订单
        printservedtext = "";
        if (!StringUtils.isEmpty(tophaspay)) {
            printservedtext = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(tophaspay, "C", PrinterWidth, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
        }
        //1-1.2添加更多限制条件判断是否是TOGO或delivery订单
        if (bill.getOrdtype() == null ) {
        } else if (bill.getOrdtype().equals("TOGO") || bill.getOrdtype().equals("DELIVERY")) {
            // Two extra blank lines are added for TOGO and DELIVERY bills. A null ordtype is
            // skipped here, because it is only defaulted to "HERE" further down.
            printservedtext += PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
        }

        //1-2客户信息------------------------------------------------------
        PaidName = "";
        PaidTel = "";
        PaidAddress = "";
        DescriptionEn = "";
        PickupTimeStr = "";
        //1-2.1 if 判断如果订单有姓名再打印
        if (!StringUtils.isEmpty(bill.getCrname())) {
            PaidName += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(bill.getCrname(), "L", PrinterWidth - 28, 2, true);
        }
        //1-2.2 if 判断如果订单有电话在打印
        if (!StringUtils.isEmpty(bill.getCrtel())) {
            // The phone line starts with its own line feed, which ends the name line. With no
            // phone, the name line is closed by the else branch instead, so a name always ends
            // with exactly one line break.
            PaidTel += PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()), "L", 28, 2, false) + PrinterUtils.setPrinterLF();
        } else {
            if (!StringUtils.isEmpty(bill.getCrname())) {
                PaidName += PrinterUtils.setPrinterLF();
            }
        }
        //1-2.3 if 判断如果订单有地址在打印
        if (!StringUtils.isEmpty(bill.getCraddress())) {
            PaidAddress += "" + PrinterUtils.setWFont(1) + StringUtils.printFormatStr(bill.getCraddress(), "L", PrinterWidth - 10, 2, false) + PrinterUtils.setWFont(0);
            PaidAddress += PrinterUtils.setPrinterLF();
        }
        //1-2.4 if 判断如果客户有备注在打印
        if (!StringUtils.isEmpty(nowcustomer.getMarktxt())) {
            DescriptionEn += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(nowcustomer.getMarktxt(), "L", 40, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        }
        //1-2.5 if 判断如果订单有外卖时间提示打印
        if (bill.getOrdtype() == null) {
        } else if (!StringUtils.isEmpty(bill.getPickdelitime())) {
            String PickupTimeStr_str;
            if (bill.getOrdtype().equals("DELIVERY")) {
                PickupTimeStr_str = context.getString(R.string.print_bill_deliverytime);
            } else if (bill.getOrdtype().equals("PICKUP")) {
                PickupTimeStr_str = context.getString(R.string.print_bill_pickuptime);
            } else {
                PickupTimeStr_str = context.getString(R.string.print_bill_togotime);
            }
            PickupTimeStr += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(PickupTimeStr_str + ": ", "L", 8, 2, false);
            PickupTimeStr += StringUtils.printFormatStr(bill.getPickdelitime(), "L", PrinterWidth - 10, 2, false) + PrinterUtils.setPrinterLF();
        }

        //1-3.桌位信息------------------------------------------------------
        tableText = "";
        //1-3.1 桌位为XX时不打印桌号，改为打印外卖标签--------------------------------------------------------------
        tableText += StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tablename), "", "Tab:"), "L", 5, 1, false) + PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tablename), StringUtils.PrintOrderTypeLabel(context, "TOGO"), tablename), "L", 10, 2, false) + PrinterUtils.setWFont(1) + StringUtils.printFormatStr("#" + StringUtils.right(BillUUID, 4), "R", 9, 2, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();

        //1-4分割线--------------------------------------------------------------
        Linestr = StringUtils.getLineStr("-", PrinterWidth) + PrinterUtils.setPrinterLF();
        //1-5数量品名价格头--------------------------------------------------------------
        //                    "Qty":"Name":"Amount"
        PrintStr = "";
        PrintStr += StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_item_qty), "Qty"), "L", 5, 1, false);
        PrintStr += StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_item_name), "Name"), "L", 28, 1, false);
        // The amount header takes whatever width is left after the 5-column Qty and 28-column
        // Name. With a width of 38 that leaves 5 columns.
        PrintStr += StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_item_allprice), "Amount"), "R", PrinterWidth - 33, 1, false) + PrinterUtils.setPrinterLF();
        //****************************************************2打印区块*****************************************************************
        //2-1商品信息内容--------------------------------------------------------------
        PrintAllContent = "";
        double TaxableFee = 0;    //应税
        double orderamounts = 0.0;    //合计
        for (Order ordItem : setlist) {
            //2-1.1商品金额-------------------------------------------------------------------
            double allprice = ordItem.getAllprice();
            // The backup price replaces the line price only when it is larger and the line price
            // is positive. For example, allprice 8.00 with BeiFen_price 10.00 prints and totals
            // 10.00. A zero-price line stays 0.
            if (ordItem.getBeiFen_price() > ordItem.getAllprice() && ordItem.getAllprice() > 0) {
                allprice = ordItem.getBeiFen_price();
            }
            //2-1.2创建商品内容--------------------------------------------------------------
            //    2-1.2.1商品数量--------------------------------------------------------------
            ordCode = "";
            boolean isSet_langs = DiSettings.set_langs;
            //    子项数量为1时不打印数量
            if (StringUtils.isEmpty(ordItem.getFatherguid())) {
                qty = StringUtils.formatv("#0.#", ordItem.getQty());
                ordCode += qty;
            } else if (ordItem.getQty() == 1) {
                ordCode += " ";
            } else {
                qty = StringUtils.formatv("#0.#", ordItem.getQty());
                ordCode += qty;
            }
            ordCode = StringUtils.printFormatStr(ordCode, "L", 5, 1, false);
            //    2-1.2.2商品名称--------------------------------------------------------------
            ordCode += StringUtils.iif(Printer_Font.equals("1"), PrinterUtils.setWFont(1), "");
            // The name width must match the subtraction used for the amount column on the next
            // lines. Change both together.
            ordCode += StringUtils.printFormatStr(ordItem.prefEn(), "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true);
            ordCode += PrinterUtils.setWFont(0);
            //    2-1.2.3创建打印金额--------------------------------------------------------------
            //    if判断商品金额为0则不显示占位
            ordCode += StringUtils.iif(allprice == 0, "", StringUtils.right(StringUtils.getSpace(10) + StringUtils.formatv("#0.00", allprice), PrinterWidth - 5 - (DiSettings.guest_snbc_usb_print ? 28 : 30)));
            //    if判断是否有折扣
            ordCode += StringUtils.iif(ordItem.getDiscprice() > 0, PrinterUtils.setPrinterLF() + StringUtils.printFormatStr(Math.floor(ordItem.getDiscprice() / ordItem.getPrice()) + "/OFF -" + ordItem.getDiscprice(), "R", PrinterWidth, 1, false), "");
            // Sauce lines are printed only on device type 15. Each comma in the sauce name becomes
            // a new line indented by five spaces.
            ordCode += StringUtils.iif(BuildDate.DeviceType() == 15, StringUtils.iif(StringUtils.isEmpty(ordItem.getAddSauceEn()), "", "\n" + StringUtils.printFormatStr("", "L", 3, 1, false)) + DiApplication.prefSauceName(ordItem).replaceAll(",", "\n     ") + StringUtils.iif(StringUtils.isEmpty(ordItem.getAddSauceEn()), "", "\n"), "");
            ordCode += PrinterUtils.setPrinterLF();
            //2-1.3累加此项商品的总价格--------------------------------------------------------------
            if (!"0".equals(DiSettings.getInfo("discaftertax")) || StringUtils.txtToNum(StringUtils.ifNull("" + ordItem.getDiscprice(), "0")) > 0 || !StringUtils.ifNull(ordItem.getCode(), "").equals("discount")) {
                TaxableFee += allprice;    //应税总额Taxable-fee
            }
            orderamounts += allprice;    //订单总金额
            PrintAllContent += ordCode;
        }
        String taxrate = Information.getInstance().getTaxrate();
        double All_FeilTotal = 0.0;//含税总额
        // This taxed total uses the raw getAllprice of every line, not the backup-adjusted price,
        // and applies the full taxrate to each line. For example, lines of 10.00 and 5.00 at
        // taxrate "8" give 16.20. It is the fallback Total whenever the bill has no needpay.
        for (int _index = 0; _index < setlist.size(); _index++) {
            All_FeilTotal = All_FeilTotal + setlist.get(_index).getAllprice() + setlist.get(_index).getAllprice() * StringUtils.txtToNum(taxrate) * 0.01;//适用所有税
        }
        //2-2税前定义--------------------------------------------------------------
        String mvstr = "";
        String TotalStr = "";
        //2-3计算税--------------------------------------------------------------
        //****************************************************3打印区块*****************************************************************
        //    if 判断是否需要收税
        if (bill.getHasTax() == 1) {
            // A stored tax amount for the bill takes precedence over computing one from the rate.
            mvstr = OrderDao.findBillTaxMvById(BillUUID);
            //    2-3.1未保存税额时按税率计算---------------------------------------------------------------
            if (mvstr.equals("")) {
                // With no stored tax, tax = TaxableFee x rate / 100. For example, 20.00 at "8.25"
                // gives "1.65". Later lines compare mvstr to "0.00", so it must stay in "#0.00"
                // form.
                mvstr = StringUtils.formatv("#0.00", TaxableFee * StringUtils.txtToNum(taxrate) * 0.01);
            } else {
                mvstr = StringUtils.formatv("#0.00", StringUtils.txtToNum(mvstr));
            }
            if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0) {
                // The Sub Total line is printed only when the tax changes the amount. With zero
                // tax, the Sub Total line is omitted.
                TotalStr += StringUtils.iif(orderamounts == orderamounts + StringUtils.txtToNum(mvstr), "", StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", PrinterWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + orderamounts, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF());
                //    2-3.1.1判断是否有打折--------------------------------------------------------------
                TotalStr += StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "", StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", PrinterWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF());
                TotalStr += StringUtils.iif(mvstr.equals("0.00"), "", StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_tax), "Tax") + "(" + taxrate + "%):", "R", PrinterWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + mvstr, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF());
                TotalStr += PrinterUtils.setWFont(1);//大字
                TotalStr += StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee()) == 0, "", StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_deliveryfee), "Delivery") + ":", "R", PrinterWidth - 20, 2, false) + StringUtils.printFormatStr("" + StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2, false) + PrinterUtils.setPrinterLF());
                TotalStr += StringUtils.iif(Printer_Font.equals("1"), StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1)), "");//大字
                // Total prints the bill's needpay when set, else All_FeilTotal. It is rounded with
                // AmountRoundType.
                TotalStr += "" + StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":", "R", PrinterWidth - 20, 2, false) + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), "" + All_FeilTotal, bill.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false);
                TotalStr += StringUtils.iif(Printer_Font.equals("1"), StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1)), "");//大字
                TotalStr += PrinterUtils.setPrinterLF();
                TotalStr += PrinterUtils.setWFont(0);
            } else {
                // Taxed delivery bills print a Sales line (All_FeilTotal), then the fee on its own
                // line, then Total. Total is needpay or All_FeilTotal, with no fee added to it
                // here.
                TotalStr += StringUtils.iif(orderamounts == orderamounts + StringUtils.txtToNum(mvstr), "", StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", PrinterWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + orderamounts, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF());
                //    2-3.1.1判断是否有打折--------------------------------------------------------------
                TotalStr += StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "", StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", PrinterWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF());
                TotalStr += StringUtils.iif(mvstr.equals("0.00"), "", StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_tax), "Tax") + "(" + taxrate + "%):", "R", PrinterWidth - 20, 1, false) + StringUtils.printFormatStr(mvstr, "R", 20, 1, false) + PrinterUtils.setPrinterLF());
                TotalStr += PrinterUtils.setWFont(1);//大字
                TotalStr += StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ") + ":", "R", PrinterWidth - 20, 2, false);
                TotalStr += StringUtils.printFormatStr(StringUtils.formatv("#0.00", All_FeilTotal), "R", 20, 2, false);
                TotalStr += PrinterUtils.setPrinterLF();
                if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0) {
                } else {
                    TotalStr += StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_deliveryfee), "Delivery") + ":", "R", PrinterWidth - 20, 2, false) + StringUtils.printFormatStr("" + StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2, false) + PrinterUtils.setPrinterLF();
                }
                TotalStr += StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":", "R", PrinterWidth - 20, 2, false) + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), "" + All_FeilTotal, bill.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false);
                TotalStr += PrinterUtils.setPrinterLF();
                TotalStr += PrinterUtils.setWFont(0);
            }
        } else if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0) {
            // Without tax, the Sub Total line is never printed, because adding 0.00 never changes
            // orderamounts.
            TotalStr += StringUtils.iif(orderamounts == orderamounts + StringUtils.txtToNum("0.00"), "", StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", PrinterWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + orderamounts, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF());
            TotalStr += PrinterUtils.setWFont(1);//大字
            //    2-3.1.1判断是否有打折--------------------------------------------------------------
            TotalStr += StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "", StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", PrinterWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF());
            TotalStr += StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":", "R", PrinterWidth - 20, 2, false) + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), "" + All_FeilTotal, bill.getNeedpay()))) + StringUtils.txtToNum(bill.getDeliveryfee())), DiSettings.AmountRoundType), "R", 20, 2, false);
            TotalStr += PrinterUtils.setPrinterLF();
            TotalStr += PrinterUtils.setWFont(0);
        } else {
            TotalStr += StringUtils.iif(orderamounts == orderamounts + StringUtils.txtToNum("0.00"), "", StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", PrinterWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + orderamounts, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF());
            //    2-3.1.1判断是否有打折--------------------------------------------------------------
            TotalStr += StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "", StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", PrinterWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF());
            TotalStr += PrinterUtils.setWFont(1);//大字
            TotalStr += StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ") + ":", "R", PrinterWidth - 20, 1, false);
            TotalStr += StringUtils.printFormatStr(StringUtils.formatv("#0.00", All_FeilTotal), "R", 20, 2, false);
            TotalStr += StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":", "R", PrinterWidth - 20, 2, false) + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), "" + All_FeilTotal, bill.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false);
            TotalStr += PrinterUtils.setPrinterLF();
            TotalStr += PrinterUtils.setWFont(0);
        }
        String PayStr = "";
        //2-3.2判断是否已经收款,paystatus>0显示付款方式 -----------------------------------------------
        if (paystatus > 0) {
            PayStr = StringUtils.PrintPaybyLabel(context, payby, StringUtils.txtToInt(Printer_Lang)) + ":";
            PayStr = StringUtils.printFormatStr(PayStr, "R", PrinterWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", money), DiSettings.AmountRoundType), "R", 20, 1, false) + PrinterUtils.setPrinterLF();
            if (payby.equalsIgnoreCase("CASH")) {
                if (changprice > 0) {
                    PayStr += StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_change), "Change") + ":", "R", PrinterWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", changprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF();
                }
            }
        }
        //2-3.3外送订单打印信用卡信息--------------------------------------------------------------
        String CreditDetails = "";
        // Default a missing order type so the toUpperCase call below cannot fail. The header
        // blocks above have already run with the null value.
        if (bill.getOrdtype() == null) bill.setOrdtype("HERE");
        // Card details are printed only for DELIVERY bills whose customer has a card on file. With
        // auto-connect on, nowcustomer is blank, so this block prints nothing.
        if (bill.getOrdtype().toUpperCase().equals("DELIVERY") && !"".equals(StringUtils.ifNull(nowcustomer.getCreditcard(), ""))) {
            CreditDetails += StringUtils.printFormatStr(context.getString(R.string.credit_dialog_car) + ": ", "L", 1, 16, false);
            CreditDetails += StringUtils.printFormatStr("XXXX-XXXX-XXXX-" + right(nowcustomer.getCreditcard(), 4), "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false) + PrinterUtils.setPrinterLF();
            CreditDetails += StringUtils.printFormatStr(context.getString(R.string.credit_dialog_expire) + ": ", "L", 1, 16, false);
            CreditDetails += StringUtils.printFormatStr("XX/XX", "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false) + PrinterUtils.setPrinterLF();
            CreditDetails += StringUtils.printFormatStr(context.getString(R.string.credit_dialog_cvv) + ": ", "L", 1, 16, false);
            CreditDetails += StringUtils.printFormatStr("XXX", "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false) + PrinterUtils.setPrinterLF();
        }
        //****************************************************4打印区块*****************************************************************
        //2-4底部信息 ---------------------------------------------------------
        //    2-4.1
        Login braretra_login = DiApplication.getLogin();
        // An empty server name is printed when no one is logged in.
        String username = braretra_login != null ? braretra_login.username : "";
        SimpleDateFormat ddhhmm = new SimpleDateFormat("MM/dd HH:mm");
        // The footer time uses "MM/dd HH:mm", e.g. "03/07 18:45", followed by the shop message
        // centred and blank lines to feed paper before the cut.
        String psLi = "\n" + StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_server), "Server") + ":" + username + "   " + ddhhmm.format(new Date()) + "\n\n" + StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", PrinterWidth, 1, false) + "\n\n\n\n\n";

        //****************************************************打印所有异常区块*****************************************************************
        try {
            //------------------------------------------------------------
            String AllContent = Topstr + printservedtext + PaidName + PaidTel + PaidAddress + DescriptionEn + PickupTimeStr + tableText + Linestr + PrintStr + PrintAllContent + Linestr + TotalStr + PayStr;
            // Card details go last in the body and only into the send string, not into AllContent.
            SendPringTextStr = AllContent + CreditDetails;
            // 信用卡信息不写入日志
            Log.i("asd", AllContent);
            Log.i("asd", AllContent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The helpers are closed after the try block, so they are released even when assembly
        // throws. In that case the body returned in [0] is the empty string.
        dboh.close();
        customeroh.close();
        printData[0] = SendPringTextStr;
        // The footer and cut command are kept apart from the body so callers can send them
        // separately.
        printData[1] = psLi + CutPageCommand(prinTypeNum);
        return printData;
    }

    /**
     * 发送定单数据
     */
    public String[] SendNetPrintOrderData40(SetPrintDataUtils.PrinterSelect printSelect, String billno, String tabno, int ispaid, String paybytype, double paybymoney, double changeamount,
                                            List<Order> orders, boolean copyBill, String initState) throws TcpException {

        String[] bill_text_full_03w = new String[2];
        String setBill_text_full_03w = "";//第一联内容
        DoBusinessOpenHelper hp = new DoBusinessOpenHelper(context);
        CustomerOpenHelper cp = new CustomerOpenHelper(context);
        Customer customer = new Customer();

        boolean set_paperwidth40 = DiSettings.paperwidth40;
        int ppWidth = DiSettings.ppWidth;
        if (DiSettings.guest_snbc_usb_print) {
            ppWidth = 38;
        }
        String Pages_f = "0";
        String Place_of_Order = "0";
        String Para_f = "0";
        if (printSelect.name().equals("netprinter")) {
            InformationLoginOpenHelper infoHp = new InformationLoginOpenHelper(context);
            Printer printer = infoHp.findPrinterByNumber("R");
            infoHp.close();
            if (StringUtils.isEmpty(printer.getFont())) Pages_f = "0";
            else Pages_f = printer.getFont();
            if (!StringUtils.isEmpty(printer.getPageorder())) Place_of_Order = printer.getPageorder();
            if (StringUtils.isEmpty(printer.getLang())) Para_f = "0";
            else Para_f = printer.getLang();
        }

        Bill billdata = new Bill();

        if (DiSettings.Auto_Connect_Server) {
            billdata = hp.selectOrder(billno); //find bill by billno
        } else {
            billdata = hp.selectOrder(billno);
            customer = cp.findCustomerByIdnumber(billdata.getCrtel());
        }

        boolean toSend = "DELIVERY".equalsIgnoreCase(billdata.getOrdtype());
        if (!toSend) {
            billdata.setDeliveryfee("");
        }
        String header = ""
                + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", PrinterUtils.SetFont("", "01100")
                + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppWidth, 1, false) + PrinterUtils.setPrinterLF())
                + PrinterUtils.SetFont("", "00000")
                + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", PrinterUtils.SetFont("", "01100")
                + StringUtils.printFormatStr(DiSettings.getInfo("company2").trim(), "C", ppWidth, 1, false))
                + PrinterUtils.SetFont("", "00000")
                + PrinterUtils.setPrinterLF()
                + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "", StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", ppWidth, 1, false)+"\n")
                + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "", StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", ppWidth, 1, false)+"\n")
                + StringUtils.iif(DiSettings.getInfo("phone").trim().equals(DiSettings.getInfo("fax").trim()), "", StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "", StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", ppWidth, 1, false) + "\n"))
                + "\n";
        String isPaid = "";
        if (ispaid == 0) {
            isPaid = "";
        } else if (ispaid == 1) {
            isPaid = "***PAID***";
        }

        if (!StringUtils.isEmpty(isPaid)) {
            isPaid = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(isPaid, "C", ppWidth, 2, false)
                    + PrinterUtils.setPrinterLF()
                    + PrinterUtils.setWFont(0);
        } else {
            isPaid = "";
        }

        String billLine = "";
        if ((billdata.getOrdtype() != null) && (billdata.getOrdtype().equals("TOGO") || (billdata.getOrdtype().equals("DELIVERY")))) {
            billLine = PrinterUtils.setPrinterLF()
                    + PrinterUtils.setPrinterLF();
        }
        String TelLine = "";
        if (!StringUtils.isEmpty(billdata.getCrname())) {
            TelLine = ""
                    + PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(billdata.getCrname(), "L", ppWidth - 28, 2, true);


        }

        String CrNameLine = "";
        if (!StringUtils.isEmpty(billdata.getCrtel())) {
            CrNameLine = PrinterUtils.setPrinterLF()
                    + PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(StringUtils.FormatTel(billdata.getCrtel()), "L", 28, 2, false)
                    + PrinterUtils.setPrinterLF();
        } else {
            if (!StringUtils.isEmpty(billdata.getCrname())) {
                CrNameLine = TelLine + PrinterUtils.setPrinterLF();
                TelLine = "";
            }
        }

        String CraddressLine = "";
        if (!StringUtils.isEmpty(billdata.getCraddress())) {
            CraddressLine = ""
                    + PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(billdata.getCraddress(), "L", ppWidth - 10, 2, false)
                    + PrinterUtils.setWFont(0);
            CraddressLine = CraddressLine + PrinterUtils.setPrinterLF();
        }

        String MarktxtLine = "";
        if (!StringUtils.isEmpty(customer.getMarktxt())) {
            MarktxtLine = ""
                    + PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(customer.getMarktxt(), "L", 40, 1, false)
                    + PrinterUtils.setWFont(0)
                    + PrinterUtils.setPrinterLF();
        }

        String pickdelitime = "";
        if ((billdata.getOrdtype() == null) || (StringUtils.isEmpty(billdata.getPickdelitime()))) {
            pickdelitime = "";
        } else {
            String pdtitle = context.getString(R.string.print_bill_togotime);
            if (billdata.getOrdtype().equals("DELIVERY")) {
                pdtitle = context.getString(R.string.print_bill_deliverytime);
            } else if (billdata.getOrdtype().equals("PICKUP")) {
                pdtitle = context.getString(R.string.print_bill_pickuptime);
            }
            pickdelitime = ""
                    + PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(pdtitle + ": ", "L", 8, 2, false)
                    + StringUtils.printFormatStr(billdata.getPickdelitime(), "L", ppWidth - 10, 2, false)
                    + PrinterUtils.setPrinterLF();
        }

        String table_ordno = "";
        boolean intoTable = "XX".equalsIgnoreCase(tabno);
        table_ordno = StringUtils.printFormatStr(StringUtils.iif(intoTable, "", "Tab:"), "L", 5, 1, false)
                + PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.iif(intoTable, StringUtils.PrintOrderTypeLabel(this.context, "TOGO"), tabno), "L", 10, 2, false) + PrinterUtils.setWFont(1)
                + StringUtils.printFormatStr("#" + StringUtils.right(billno, 4), "R", 9, 2, false)
                + PrinterUtils.setWFont(0)
                + PrinterUtils.setPrinterLF();
        String lineStr = StringUtils.getLineStr("-", ppWidth) + PrinterUtils.setPrinterLF();
        String item_text = "";
        String item_Qty = StringUtils.printFormatStr(StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_item_qty), "Qty"), "L", 5, 1, false);
        String item_Name = StringUtils.printFormatStr(StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_item_name), "Name"), "L", 28, 1, false);
        String item_AllPrice = StringUtils.printFormatStr(StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_item_allprice), "Amount"), "R", ppWidth - 33, 1, false);
        String item_title = item_Qty
                + item_Name
                + item_AllPrice + PrinterUtils.setPrinterLF();
        String item_FootFee = "";//服务费
        double total_AllPrice = 0;
        double allPrice1 = 0;
        double allPrice2 = 0;

        for (Order order : orders) {
            double allPrice = 0;
            if ((order.getBeiFen_price() > order.getAllprice()) && (order.getAllprice() > 0))
                allPrice = order.getBeiFen_price();
            else
                allPrice = order.getAllprice();


            boolean comAdd = DiSettings.set_langs;
            boolean isComb = StringUtils.isEmpty(order.getFatherguid());
            String QTY_Format = "#0.#";
            String item_Qy = StringUtils.formatv(QTY_Format, order.getQty());
            if (order.getQty() == 1) {
                item_Qy = " ";
            } else {
                item_Qy = StringUtils.formatv(QTY_Format, order.getQty());
            }
            item_Qy = StringUtils.iif(isComb, StringUtils.formatv(QTY_Format, order.getQty()), item_Qy);
            item_text += "" +
                    StringUtils.printFormatStr(item_Qy, "L", 5, 1, false) +
                    StringUtils.iif(Pages_f.equals("1"), PrinterUtils.setWFont(1), "") +
                    StringUtils.printFormatStr(order.prefEn(), "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true) +
                    PrinterUtils.setWFont(0) +
                    StringUtils.iif((allPrice == 0), "", (StringUtils.right((StringUtils.getSpace(10) + StringUtils.formatv("#0.00", allPrice)), (ppWidth - 5) - (DiSettings.guest_snbc_usb_print ? 28 : 30)))) +
                    StringUtils.iif((order.getDiscprice() > 0), PrinterUtils.setPrinterLF() + StringUtils.printFormatStr((Math.floor(order.getDiscprice() / order.getPrice())) + "/OFF -" + order.getDiscprice(), "R", ppWidth, 1, false), "") +
                    StringUtils.iif(BuildDate.DeviceType() == 15,
                            (StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n" + StringUtils.printFormatStr("", "L", 3, 1, false)) +
                                    DiApplication.prefSauceName(order).replaceAll(",", "\n     ") + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n")), "") +
                    PrinterUtils.setPrinterLF();
            if ("0".equals(DiSettings.getInfo("discaftertax"))) {
                if (((StringUtils.txtToNum(StringUtils.ifNull("" + order.getDiscprice(), "0")) > 0) || !(StringUtils.ifNull(order.getCode(), "").equals("discount"))) && !(order.getMenuguid().equals("servicefee"))) {
                    allPrice1 += allPrice;
                }
            } else {
                if (!(order.getMenuguid().equals("servicefee"))) {
                    allPrice1 += allPrice;
                }
            }
            if (!(order.getMenuguid().equals("servicefee"))) {
                allPrice2 += allPrice;
            } else {
                item_FootFee += StringUtils.printFormatStr((DiApplication.prefOrderName(order, false)).toUpperCase().replace("FEE", "CHARGE") + ":", "R", ppWidth - 20, 1, false) +
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + allPrice, DiSettings.AmountRoundType))), "R", 20, 1, false) +
                        PrinterUtils.setPrinterLF();
                if ((StringUtils.txtToInt(DiSettings.getInfo("ServiceNeedTax"))) == 0) {
                    allPrice1 -= allPrice;
                }
            }

        }//FOR END
        total_AllPrice = allPrice2;
        allPrice2 = 0;
        String tax_rate = Information.getInstance().getTaxrate();//税率
        double needpayTax = allPrice1;
        double needpay = StringUtils.txtToNum(OrderDao.findOrderAllprice(billno));
        if (needpay <= 0) {
            for (int j2 = 0; j2 < orders.size(); j2++) {
                needpay = needpay + orders.get(j2).getAllprice() + StringUtils.txtToNum(StringUtils.iif(orders.get(j2).getAllprice() < 0, "0.00", orders.get(j2).getTaxmv() + ""));
            }
        }
        String taxValue = "";
        String item_Total = "";

        if (billdata.getHasTax() == 1) {
            taxValue = OrderDao.findBillTaxMvById(billno);
            if (taxValue.equals("")) {
                taxValue = StringUtils.formatv("#0.00", 0.01 * (needpayTax * StringUtils.txtToNum(tax_rate)));
            } else {
                taxValue = StringUtils.formatv("#0.00", StringUtils.txtToNum(taxValue));
            }

            if (StringUtils.txtToNum(billdata.getDeliveryfee()) == 0) {
                item_Total = (StringUtils.iif((total_AllPrice == (total_AllPrice + StringUtils.txtToNum(taxValue))), "",
                        StringUtils.printFormatStr((StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_subtotal), "Sub Total") + ":"), "R", ppWidth - 20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + total_AllPrice, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()))
                        + StringUtils.iif((StringUtils.isEmpty(billdata.getDiscount())), "",
                        StringUtils.printFormatStr(StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", ppWidth - 20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(billdata.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + item_FootFee
                        + StringUtils.iif(taxValue.equals("0.00"), "",
                        StringUtils.printFormatStr(StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_tax), "Tax") + "(" + tax_rate + "%):", "R", ppWidth - 20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(taxValue, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(1)
                        + StringUtils.iif(StringUtils.txtToNum(billdata.getDeliveryfee()) == 0, "", (StringUtils.printFormatStr(StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_deliveryfee), "Delivery") + ":", "R", ppWidth - 20, 2, false)
                        + StringUtils.printFormatStr("" + StringUtils.txtToNum(billdata.getDeliveryfee()), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF()))
                        + StringUtils.iif(Pages_f.equals("1"),
                        StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1)), "")
                        + StringUtils.printFormatStr(StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_total), "Total") + ":", "R", ppWidth - 20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(billdata.getNeedpay()), needpay + "", billdata.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false)
                        + StringUtils.iif(Pages_f.equals("1"),
                        StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1)), "")
                        + PrinterUtils.setPrinterLF()
                        + PrinterUtils.setWFont(0);
            } else {
                item_Total = ""
                        + (StringUtils.iif(total_AllPrice == (total_AllPrice + StringUtils.txtToNum(taxValue)), "",
                        (StringUtils.printFormatStr((StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_subtotal), "Sub Total") + ":"), "R", ppWidth - 20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + total_AllPrice, DiSettings.AmountRoundType))), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF())))
                        + StringUtils.iif((StringUtils.isEmpty(billdata.getDiscount())), "",
                        (StringUtils.printFormatStr((StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.edit_disc_num2), "Disc") + ":"), "R", ppWidth - 20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(billdata.getDiscount())), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF()))
                        + StringUtils.iif(taxValue.equals("0.00"), "",
                        (StringUtils.printFormatStr((StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_tax), "Tax") + "(" + tax_rate + "%):"), "R", ppWidth - 20, 1, false)
                                + StringUtils.printFormatStr(taxValue, "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF()))
                        + PrinterUtils.setWFont(1)
                        + StringUtils.printFormatStr((StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_salestotal), "Sales  ") + ":"), "R", ppWidth - 20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", needpay), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF()
                        + StringUtils.iif(StringUtils.txtToNum(billdata.getDeliveryfee()) == 0, "", (StringUtils.printFormatStr((StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_deliveryfee), "Delivery") + ":"), "R", ppWidth - 20, 2, false)
                        + StringUtils.printFormatStr("" + StringUtils.txtToNum(billdata.getDeliveryfee()), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF()))
                        + StringUtils.printFormatStr(StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_total), "Total") + ":", "R", ppWidth - 20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(billdata.getNeedpay()), needpay + "", billdata.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF()
                        + PrinterUtils.setWFont(0);
            }
        } else {
            taxValue = "0.00";
            if (StringUtils.txtToNum(billdata.getDeliveryfee()) == 0) {
                item_Total = ""
                        + (StringUtils.iif((total_AllPrice == (total_AllPrice + StringUtils.txtToNum(taxValue))), "",
                        (StringUtils.printFormatStr((StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_subtotal), "Sub Total") + ":"), "R", (ppWidth - 20), 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + total_AllPrice, DiSettings.AmountRoundType))), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF())))
                        + PrinterUtils.setWFont(1)
                        + StringUtils.iif((StringUtils.isEmpty(billdata.getDiscount())), "",
                        (StringUtils.printFormatStr((StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.edit_disc_num2), "Disc") + ":"), "R", ppWidth - 20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(billdata.getDiscount())), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF()))
                        + StringUtils.printFormatStr((StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_total), "Total") + ":"), "R", ppWidth - 20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(billdata.getNeedpay()), needpay + "", billdata.getNeedpay()))) + StringUtils.txtToNum(billdata.getDeliveryfee())), DiSettings.AmountRoundType), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF()
                        + PrinterUtils.setWFont(0);
            } else {
                item_Total = ""
                        + (StringUtils.iif((total_AllPrice == (total_AllPrice + StringUtils.txtToNum("0.00"))), "",
                        (StringUtils.printFormatStr((StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_subtotal), "Sub Total") + ":"), "R", (ppWidth - 20), 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + total_AllPrice, DiSettings.AmountRoundType))), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF())))
                        + StringUtils.iif((StringUtils.isEmpty(billdata.getDiscount())), "",
                        (StringUtils.printFormatStr((StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.edit_disc_num2), "Disc") + ":"), "R", ppWidth - 20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(billdata.getDiscount())), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF()))
                        + PrinterUtils.setWFont(1)
                        + StringUtils.printFormatStr((StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_salestotal), "Sales  ") + ":"), "R", ppWidth - 20, 1, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", needpay), "R", 20, 2, false)
                        + StringUtils.printFormatStr((StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_total), "Total") + ":"), "R", ppWidth - 20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + (StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(billdata.getNeedpay()), needpay + "", billdata.getNeedpay()))))), DiSettings.AmountRoundType), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF()
                        + PrinterUtils.setWFont(0);
            }
        }

        String paymentLine = "";

        boolean isPaidOut = ispaid > 0;
        if (isPaidOut) {

            paymentLine = (StringUtils.printFormatStr(StringUtils.PrintPaybyLabel(this.context, paybytype, StringUtils.txtToInt(Para_f)) + ":", "R", ppWidth - 20, 1, false)
                    + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", paybymoney), DiSettings.AmountRoundType), "R", 20, 1, false)
                    + PrinterUtils.setPrinterLF());
            if (paybytype.equalsIgnoreCase("CASH") && changeamount > 0) {
                paymentLine += (StringUtils.printFormatStr((StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_change), "Change") + ":"), "R", ppWidth - 20, 1, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", changeamount), "R", 20, 1, false)
                        + PrinterUtils.setPrinterLF());
            }
        }
        if (billdata.getOrdtype() == null) {
            billdata.setOrdtype("HERE");
        }

        String credcard = "";
        if (billdata.getOrdtype().toUpperCase().equals("DELIVERY")) {
            credcard = "".equals(StringUtils.ifNull(customer.getCreditcard(), "")) ? "" : ""
                    + StringUtils.printFormatStr(context.getString(R.string.credit_dialog_car) + ": ", "L", 1, 16, false)
                    + StringUtils.printFormatStr("XXXX-XXXX-XXXX-" + right(customer.getCreditcard(), 4), "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false)
                    + PrinterUtils.setPrinterLF()
                    + StringUtils.printFormatStr(context.getString(R.string.credit_dialog_expire) + ": ", "L", 1, 16, false)
                    + StringUtils.printFormatStr("XX/XX", "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false)
                    + PrinterUtils.setPrinterLF()
                    + StringUtils.printFormatStr(context.getString(R.string.credit_dialog_cvv) + ": ", "L", 1, 16, false)
                    + StringUtils.printFormatStr("XXX", "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false)
                    + PrinterUtils.setPrinterLF();
        }

        Login login = DiApplication.getLogin();
        String server = "";
        if (login != null) {
            server = login.username;
        }
        String tipgude = "";
        String[] tipParts = new String[]{};
        String tipgudeText = "";

        // tip guide setting holds the three tip percentages separated by '%'
        if (StringUtils.isNotEmpty(DiSettings.getInfo("tipguide"))) {
            tipgude = DiSettings.getInfo("tipguide");
            tipParts = tipgude.split("%");
        }

        // the guide needs three percentages; with fewer none is printed
        if (tipParts.length >= 3) {
            String tipRate2 = tipParts[1].replaceAll("\r\n", "");
            String tipRate3 = tipParts[2].replaceAll("\r\n", "");

            tipgudeText += "\n" + "Tip Guide:";
            tipgudeText += "\n( ) " + tipParts[0] + "%  +  " + StringUtils.formatv("#0.00", (total_AllPrice + StringUtils.txtToNum(taxValue)) * StringUtils.txtToNum(tipParts[0]) / 100) + "=" + StringUtils.formatv("#0.00", (total_AllPrice + StringUtils.txtToNum(taxValue)) * (StringUtils.txtToNum(tipParts[0]) / 100 + 1));
            tipgudeText += "\n( ) " + tipRate2 + "%  +  " + StringUtils.formatv("#0.00", (total_AllPrice + StringUtils.txtToNum(taxValue)) * StringUtils.txtToNum(tipRate2) / 100) + "=" + StringUtils.formatv("#0.00", (total_AllPrice + StringUtils.txtToNum(taxValue)) * (StringUtils.txtToNum(tipRate2) / 100 + 1));
            tipgudeText += "\n( ) " + tipRate3 + "%  +  " + StringUtils.formatv("#0.00", (total_AllPrice + StringUtils.txtToNum(taxValue)) * StringUtils.txtToNum(tipRate3) / 100) + "=" + StringUtils.formatv("#0.00", ((total_AllPrice + StringUtils.txtToNum(taxValue)) * (StringUtils.txtToNum(tipRate3) / 100 + 1)));
        }

        String tip = tipgudeText + "\n"
                + StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_server), "Server") + ":"
                + server + "   "
                + (new SimpleDateFormat("MM/dd HH:mm")).format(new Date());

        tip += "\n" + "\n" + StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", ppWidth, 1, false);
        tip += "\n";
        tip += "\n";
        tip += "\n";
        tip += "\n";
        tip += "\n";
        try {
            setBill_text_full_03w = ""
                    + header
                    + isPaid
                    + billLine
                    + TelLine
                    + CrNameLine
                    + CraddressLine
                    + MarktxtLine
                    + pickdelitime
                    + table_ordno
                    + lineStr
                    + item_title
                    + item_text
                    + lineStr
                    + item_Total
                    + paymentLine;
            // card details are kept out of the log
            Log.i("asd", setBill_text_full_03w);
            Log.i("asd", setBill_text_full_03w);
            setBill_text_full_03w += credcard;

        } catch (Exception e) {
            e.printStackTrace();
        }

        hp.close();
        cp.close();
        bill_text_full_03w[0] = setBill_text_full_03w;

        bill_text_full_03w[1] = tip + CutPageCommand(printSelect);//剪页命令
        return bill_text_full_03w;
    }

    // 商品描述串
    public String handlingDesenStr(String desen, int desEnhETxtLen, int desEnhS) {
        String desenStr = "";
        if (desEnhS == 1) {
            if (desen.length() <= desEnhETxtLen) {
                if (DiSettings.set_simple_mode && desen.contains("\n")){
                    desenStr = desen.replace("\n","\n\t");
                }else {
                    desenStr = desen;
                }
            } else {
                StringBuffer sb = new StringBuffer(desen);
                // Only one break is inserted, at desEnhETxtLen, and the rest stays on one line.
                // Length is at least desEnhETxtLen here, so the index is in range. The simple-mode
                // tab indent is not applied on this path.
                sb.insert(desEnhETxtLen, StringUtils.printFormatStr("\n", "L", 4, 1, false));
                desenStr += sb;
            }
        } else if (desEnhS == 0) {

            // Unlike the mode-1 branch, this uses <. A text exactly desEnhETxtLen long still gets
            // the break, appended at its end.
            if (desen.length() < desEnhETxtLen) {
                if (DiSettings.set_simple_mode && desen.contains("\n")){
                    desenStr = desen.replace("\n","\n\t");
                }else {
                    desenStr = desen;
                }
            } else {
                StringBuffer sb = new StringBuffer(desen);
                sb.insert(desEnhETxtLen, StringUtils.printFormatStr("\n", "L", 6, 1, false));
                desenStr += sb;
            }

        }else {
            if (DiSettings.set_simple_mode && desen.contains("\n")){
                desenStr = desen.replace("\n","\n\t");
            }else {
                desenStr = desen;
            }
        }
        return desenStr;
    }

    public String handlingDeschStr(String desc, String dishCnt, int descEnhS, int descEnhETxtLen) {
        String descStr = desc;
        if (descEnhS == 1) {
            if (desc.length() > descEnhETxtLen) {
                StringBuffer sb = new StringBuffer(desc);
                sb.insert(descEnhETxtLen, StringUtils.printFormatStr("\n", "L", 4, 1, false));
                descStr = "" + sb;
            }
        } else if (descEnhS == 0) {
            if (desc.length() > descEnhETxtLen) {
                StringBuffer sb = new StringBuffer(desc);
                sb.insert(descEnhETxtLen, StringUtils.printFormatStr("\n", "L", 5, 2, false));
                descStr = "" + sb;
            }
        }
        StringBuilder sb1 = new StringBuilder(descStr);
        boolean havingGuige = descStr.contains(",");
        if (havingGuige) {
            // The quantity goes just before the first comma. The index is taken after the wrap
            // insert, so it matches the current text.
            sb1.insert(descStr.indexOf(","), StringUtils.txtToNum(dishCnt) > 0 ? " x" + qtyChange(dishCnt) + "份" : "");
            descStr = sb1.toString();
        } else {
            descStr += StringUtils.iif(StringUtils.txtToNum(dishCnt) > 0, " x" + qtyChange(dishCnt) + "份", "");
        }

        return descStr;
    }

    // 如数量为x.00
    public String qtyChange(String dishCnt) {
        String qtyNew = "";
        if (dishCnt != null && dishCnt.contains(".")) {
            // Only the digits after the first dot decide. "3.00" becomes "3", "3.50" stays, and
            // null is returned as null.
            double qty = StringUtils.txtToNum(dishCnt.substring(dishCnt.indexOf(".") + 1, dishCnt.length()));
            if (qty > 0) {
                qtyNew = dishCnt;
            } else {
                qtyNew = dishCnt.substring(0, dishCnt.indexOf("."));
            }
        } else {
            qtyNew = dishCnt;
        }
        return qtyNew;
    }

    /**
     * 切纸命令
     *
     * @param printerSelect 打印机类型
     * @return 切纸命令，其它打印机类型返回空串
     */
    public static String CutPageCommand(SetPrintDataUtils.PrinterSelect printerSelect) {
        String CutPageCommand = "";
        // Only network printers get a cut command. Every other type yields an empty string.
        switch (printerSelect) {
            case netprinter:
                CutPageCommand = PrinterUtils.CutPage("");
                break;
            default:
                break;
        }

        return CutPageCommand;
    }

	public String[] SendNetPrintOrderData32(String orderguids, String itemtype, int paytype,String cardid,double recordamount,
		double cash,List<Order> orderitems, boolean replace_guest, String customtip) throws TcpException {
	String[] data = new String[2];
	DoBusinessOpenHelper dbob = new DoBusinessOpenHelper(context);
	CustomerOpenHelper cst = new CustomerOpenHelper(context);
	Bill bl = new Bill();


	if(DiSettings.Auto_Connect_Server){
			bl = dbob.selectOrder(orderguids);
	}else{
			bl = dbob.selectOrder(orderguids);
	}

	boolean isdelivery = ("DELIVERY".equalsIgnoreCase(bl.getOrdtype()));
	if (!isdelivery)
		bl.setDeliveryfee("");

	// 公司信息
	String cpyData = StringUtils.iif(
			StringUtils.isEmpty(DiSettings.getInfo("company")),
			"",
			PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(
							DiSettings.getInfo("company").trim(), "C", 32, 2,
							false) + "\n" + PrinterUtils.setPrinterLF());
	cpyData += PrinterUtils.setWFont(0)
			+ StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "",
					StringUtils.printFormatStr(
							DiSettings.getInfo("address").trim(), "C", 32, 1, false)
							+ "\n")
			+ StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "",
					StringUtils.printFormatStr(DiSettings.getInfo("phone")
							.trim(), "C", 32, 1, false)
							+ "\n")
			+ StringUtils.iif(DiSettings.getInfo("phone").trim().equals(
					DiSettings.getInfo("fax").trim()), "", StringUtils.iif(
					StringUtils.isEmpty(DiSettings.getInfo("fax")), "",
					StringUtils.printFormatStr(DiSettings.getInfo("fax")
							.trim(), "C", 32, 1,false)
							+ "\n"))
			+ "\n"; 


	// 网页支付还是CASH支付
	String paydata = "";
	if (paytype == 0) {
	} else {
		if (paytype == 1) {
			paydata = "***" + context.getString(R.string.print_bill_paid)
					+ "***";
		}
	}
	if (!StringUtils.isEmpty(paydata)) {
		paydata = PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(paydata, "C", 32, 2,false)
				+ PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
	} else {
		paydata = "";
	}
	// TOGO标识和地址
	String orders = "";
	if ((bl.getOrdtype() != null)
			&& (bl.getOrdtype().equals("TOGO") || bl.getOrdtype().equals(
					"DELIVERY"))) {
		orders += PrinterUtils.setPrinterLF();
		orders += PrinterUtils.setPrinterLF();
	}
	if (!StringUtils.isEmpty(bl.getCrname())) {
		orders += PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(bl.getCrname(), "L", 12, 2,
						true);
	}

	if (!StringUtils.isEmpty(bl.getCrtel())) {
		orders = orders
				+ PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(
						StringUtils.FormatTel(bl.getCrtel()), "L", 28, 2,
						false) + PrinterUtils.setPrinterLF();
	} else {
		if (!StringUtils.isEmpty(bl.getCrname())) {
			orders += PrinterUtils.setPrinterLF();
		}
	}

	// 地址
	if (!StringUtils.isEmpty(bl.getCraddress())) {
		orders = orders
				+ PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(bl.getCraddress(), "L", 32, 2,
						false) + PrinterUtils.setWFont(0)
				+ PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
	}

	// 有送达/取餐时间时，显示该时间
	if (bl.getOrdtype() != null
			&& !StringUtils.isEmpty(bl.getPickdelitime())) {
		String timeStatus = "";
		if (bl.getOrdtype().equals("DELIVERY")) {
			timeStatus = context.getString(R.string.print_bill_deliverytime);
		} else if (bl.getOrdtype().equals("PICKUP")) {
			timeStatus = context.getString(R.string.print_bill_pickuptime);
		} else {
			timeStatus = context.getString(R.string.print_bill_togotime);
		}
		String deliverydata = PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(timeStatus + ": ", "L", 8, 2,
						false);
		deliverydata += StringUtils.printFormatStr(bl.getPickdelitime(),
				"L", 22, 2, false)
				+ PrinterUtils.setPrinterLF();
		orders += deliverydata;
	}

	// Table:&Order:
	// 是否显示人数
	String tableData = "";
	tableData += PrinterUtils.setWFont(1)
			+ PrinterUtils.setWFont(0)
			+ StringUtils.printFormatStr(
					StringUtils.iif(replace_guest, "", context
							.getString(R.string.print_bill_guest)
							+ ":" + customtip), "L", 5, 1, false)
			+ PrinterUtils.setWFont(1)
			+ StringUtils.printFormatStr("#" + StringUtils.right(orderguids, 4), "L",
					9, 1,false) 
			+ PrinterUtils.setWFont(0)
			+ PrinterUtils.setPrinterLF();

	
	tableData += StringUtils.getLineStr("-", 32) + PrinterUtils.setPrinterLF();
	// Name/Qty
	tableData += StringUtils.printFormatStr(
			context.getString(R.string.print_bill_item_qty), "L", 5, 1,false)
			+ StringUtils.printFormatStr(
					context.getString(R.string.print_bill_item_name), "L", 18, 1,false);

	tableData += StringUtils.printFormatStr(
			context.getString(R.string.print_bill_item_allprice), "R", 7, 1,false)
			+ PrinterUtils.setPrinterLF();
	String detailData = "";
	double allprice = 0.00;
	double subtotal=0.00;
	for (Order o : orderitems) {
		double price = o.getBeiFen_price() > o.getAllprice()
				&& o.getAllprice() > 0 ? o.getBeiFen_price() : o.getAllprice();
		if (DiSettings.set_langs) {
			if (o.prefEn().equals(o.prefCh())) {
				String qty = StringUtils.iif(
						StringUtils.isEmpty(o.getFatherguid()),
						StringUtils.formatv("#0.#", o.getQty()),
						(o.getQty() == 1 ? " " : StringUtils.formatv(
								"#0.#", o.getQty())));
				detailData += StringUtils.printFormatStr(qty, "L", 5, 1,false)
						+ StringUtils.printFormatStr(
								DiApplication.prefOrderName(o, false),
								"L",
								DiSettings.guest_snbc_usb_print ? 20 : 20, 1,
								true)
						+ StringUtils
								.iif(price == 0, "", StringUtils.right(
										StringUtils.getSpace(10)
												+ StringUtils.formatv(
														"#0.00", price), 7))
						+ StringUtils.iif(
								o.getDiscprice() > 0,
								PrinterUtils.setPrinterLF()
										+ StringUtils
												.printFormatStr(
														Math
																.floor(o
																		.getDiscprice()
																		/ o
																				.getPrice())
																+ "/OFF -"
																+ o
																		.getDiscprice(),
														"R",
														(DiSettings.guest_snbc_usb_print ? 28
																: 30), 1,false),
								"") + PrinterUtils.setPrinterLF();
			} else {
				String qty = StringUtils.iif(
						StringUtils.isEmpty(o.getFatherguid()),
						StringUtils.formatv("#0.#", o.getQty()),
						(o.getQty() == 1 ? " " : StringUtils.formatv(
								"#0.#", o.getQty())));
				detailData += StringUtils.printFormatStr(qty, "L", 5, 1,false)
						+ StringUtils.printFormatStr(o.getDesen(), "L",
								25, 1,true)
						+ StringUtils
								.iif(
										StringUtils.printFormatStr(
												o.getDesch(), "L", 25, 1,false)
												.equals(""),
										"",
										StringUtils.printFormatStr("",
												"L", 5, 1,false)
												+ StringUtils
														.printFormatStr(
																"\n"
																		+ o
																				.getDesch(),
																"L", 25, 1,false))
						+ StringUtils
								.iif(price == 0, "", StringUtils.right(
										StringUtils.getSpace(10)
												+ StringUtils.formatv(
														"#0.00", price), 7))
						+ StringUtils.iif(
								o.getDiscprice() > 0,
								PrinterUtils.setPrinterLF()
										+ StringUtils
												.printFormatStr(
														Math
																.floor(o
																		.getDiscprice()
																		/ o
																				.getPrice())
																+ "/OFF -"
																+ o
																		.getDiscprice(),
														"R",
														(DiSettings.guest_snbc_usb_print ? 28
																: 30), 1,false),
								"") + PrinterUtils.setPrinterLF();
			}
		} else {
			String qty = StringUtils.iif(
					StringUtils.isEmpty(o.getFatherguid()), StringUtils
							.formatv("#0.#", o.getQty()),
					(o.getQty() == 1 ? " " : StringUtils.formatv("#0.#", o
							.getQty())));
			detailData += StringUtils.printFormatStr(qty, "L", 5, 1,false)
					+ StringUtils.printFormatStr(o.prefEn(), "L",
							DiSettings.guest_snbc_usb_print ? 28 : 30, 1,true)
					+ StringUtils
							.iif(price == 0, "", StringUtils.right(
									StringUtils.getSpace(10)
											+ StringUtils.formatv(
													"#0.00", price), 5))
					+ StringUtils.iif(
							o.getDiscprice() > 0,
							PrinterUtils.setPrinterLF()
									+ StringUtils.printFormatStr(
											Math.floor(o.getDiscprice()
													/ o.getPrice())
													+ "/OFF -"
													+ o.getDiscprice(), "R",
											(DiSettings.guest_snbc_usb_print ? 28
													: 30), 1,false), "")
					+ PrinterUtils.setPrinterLF();
		}
		// 计税金额：discaftertax为"0"时，不含无折扣价的discount行
		if(!"0".equals(DiSettings.getInfo("discaftertax"))
				|| StringUtils.txtToNum(StringUtils.ifNull(o.getDiscprice()+"", "0"))>0
				|| !StringUtils.ifNull(o.getCode(), "").equals("discount")){
			allprice += price;
		}
		subtotal+=price;
	}
	// 稅務
	String orderTax=Information.getInstance().getTaxrate();
		double ordertotals = 0.00;
		for (int i = 0; i < orderitems.size(); i++) {
			ordertotals = ordertotals+ orderitems.get(i).getAllprice()
					+ orderitems.get(i).getAllprice() * StringUtils.txtToNum(orderTax)* 0.01 ;
		}

	String salesdata = "";
	if(bl.getHasTax() == 1){
		String Tax = OrderDao.findBillTaxMvById(orderguids);
		String tax = "";
		if(Tax.equals("")){
			tax = StringUtils.formatv("#0.00", allprice * StringUtils.txtToNum(orderTax)* 0.01);
		}else{
			tax = StringUtils.formatv("#0.00",StringUtils.txtToNum(Tax));
		}
		if(StringUtils.txtToNum(bl.getDeliveryfee()) == 0){
			salesdata = StringUtils.iif(subtotal == subtotal + StringUtils.txtToNum(tax), "", StringUtils
					.printFormatStr(context.getString(R.string.print_bill_subtotal) + ":", "R", 12,1,false)
					+ StringUtils.printFormatStr(StringUtils.formatv(
							"#0.00", subtotal), "R", 20,1,false)
					+ PrinterUtils.setPrinterLF());
			if(!tax.equals("0.00")){
				salesdata += StringUtils
					.printFormatStr(context.getString(R.string.print_bill_tax) +"(" +orderTax+ "%):", "R", 12,1,false)
					+ StringUtils.printFormatStr(tax, "R",
							20,1,false)
					+ PrinterUtils.setPrinterLF();
			}
			salesdata += PrinterUtils.setWFont(1)
					+ StringUtils
						.iif(StringUtils.txtToNum(bl.getDeliveryfee()) == 0,"", StringUtils.printFormatStr(context.getString(R.string.print_bill_deliveryfee)+":","R",12,2,false)
						+ StringUtils.printFormatStr("" + StringUtils.txtToNum(bl.getDeliveryfee()), "R", 20,2,false)
						+ PrinterUtils.setPrinterLF())
					+ StringUtils.printFormatStr(context.getString(R.string.print_bill_total)+":", "R", 12,2,false)
					+ StringUtils.printFormatStr(StringUtils
							.formatv("#0.00",StringUtils
									.txtToNum(StringUtils.roundingOff(""
											+ (subtotal + StringUtils
													.txtToNum(tax) + StringUtils
													.txtToNum(bl.getDeliveryfee())),
											DiSettings.AmountRoundType))), "R", 20,2,false)
					+ PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
		}else{
			salesdata = StringUtils.iif(subtotal == subtotal + StringUtils.txtToNum(tax), "", StringUtils
					.printFormatStr(context.getString(R.string.print_bill_subtotal) + ":", "R", 12,1,false)
					+ StringUtils.printFormatStr(StringUtils.formatv(
							"#0.00", subtotal), "R", 20,1,false)
					+ PrinterUtils.setPrinterLF());
			if(!tax.equals("0.00")){
				salesdata += StringUtils
									.printFormatStr(context.getString(R.string.print_bill_tax) +"(" +orderTax+ "%):", "R", 12,1,false)
									+ StringUtils.printFormatStr(tax, "R",
											20,1,false)
									+ PrinterUtils.setPrinterLF();
			}
			salesdata += PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(context.getString(R.string.print_bill_salestotal)+":","R",12,2,false)
					+ StringUtils.printFormatStr(StringUtils
			.formatv("#0.00", ordertotals), "R", 20,2,false)
					+ PrinterUtils.setPrinterLF()
					+ StringUtils.iif(StringUtils
									.txtToNum(bl.getDeliveryfee()) == 0,"",StringUtils.printFormatStr(context.getString(R.string.print_bill_deliveryfee)+":","R",12,2,false)
									+ StringUtils.printFormatStr("" + StringUtils.txtToNum(bl.getDeliveryfee()), "R", 20,2,false)
									+ PrinterUtils.setPrinterLF())
					+ StringUtils.printFormatStr(context.getString(R.string.print_bill_total)+":", "R", 12,2,false)
					+ StringUtils
					.printFormatStr(StringUtils
							.roundingOff(StringUtils
									.formatv("#0.00",(subtotal + StringUtils
											.txtToNum(tax) + StringUtils
											.txtToNum(bl.getDeliveryfee()))),
									DiSettings.AmountRoundType), "R", 20,2,false)
									+ PrinterUtils.setPrinterLF()
									+ PrinterUtils.setWFont(0);
		}
	}else{
		if (StringUtils.txtToNum(bl.getDeliveryfee()) == 0) {
			salesdata = StringUtils.iif(subtotal == subtotal+StringUtils.txtToNum("0.00"),"",StringUtils
					.printFormatStr(context.getString(R.string.print_bill_subtotal) + ":","R",12,1,false)
							+ StringUtils.printFormatStr(StringUtils
									.formatv("#0.00", subtotal), "R", 20,1,false)
									+ PrinterUtils.setPrinterLF())
					+ PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(context.getString(R.string.print_bill_total)+":","R",12,2,false)
					+ StringUtils.printFormatStr(StringUtils
							.roundingOff(StringUtils
									.formatv(
											"#0.00",
											(subtotal + StringUtils
													.txtToNum("0.00"))),
											DiSettings.AmountRoundType), "R", 20,2,false)
					+ PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
		} else {
			salesdata = StringUtils.iif(subtotal == subtotal + StringUtils.txtToNum("0.00"),"",StringUtils
					.printFormatStr(context.getString(R.string.print_bill_subtotal) + ":","R",12,1,false)
							+ StringUtils.printFormatStr(StringUtils
									.formatv("#0.00", subtotal), "R", 20,1,false)
									+ PrinterUtils.setPrinterLF())
					+ PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(context.getString(R.string.print_bill_salestotal)+":","R",12,2,false)
					+ StringUtils.printFormatStr(StringUtils
							.formatv("#0.00", ordertotals), "R", 20,2,false)
					+ StringUtils.printFormatStr(context.getString(R.string.print_bill_total)+":","R",12,2,false)
					+ StringUtils
							.printFormatStr(StringUtils
									.roundingOff(StringUtils
											.formatv(
													"#0.00",
													(subtotal + StringUtils
															.txtToNum("0.00"))),
													DiSettings.AmountRoundType),
									"R", 20,2,false) + PrinterUtils.setPrinterLF()
					+ PrinterUtils.setWFont(0);
		}
	}
	String paymentdata = "";
	if (paytype > 0) {
		paymentdata += StringUtils.printFormatStr(StringUtils.PrintPaybyLabel(context,cardid,1)+":", "R", 12,1,false)
				+ StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",recordamount),DiSettings.AmountRoundType), "R", 20,1,false)
				+ PrinterUtils.setPrinterLF();
		if (cardid.equalsIgnoreCase("CASH")&&cash>0) {
			paymentdata += StringUtils.printFormatStr(context.getString(R.string.print_bill_change)+":", "R", 12,1,false)
					+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",cash),"R", 20,1,false)
					+ PrinterUtils.setPrinterLF();
		}
	} else {
		paymentdata = "";
	}
	if(bl.getOrdtype() == null)
		bl.setOrdtype("HERE");
	String cardata = "";
	if (bl.getOrdtype().toUpperCase().equals("DELIVERY")) {
		Customer o=new Customer();
			o = cst.findCustomerByIdnumber(bl.getCrtel());
			if(!"".equals(StringUtils.ifNull(o.getCreditcard(), ""))){
				cardata += StringUtils.printFormatStr(context.getString(R.string.credit_dialog_car)+": ", "L", 1, 16,false)
				+ StringUtils.printFormatStr("XXXX-XXXX-XXXX-" + right(o.getCreditcard(), 4), "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1,false)
				+ PrinterUtils.setPrinterLF();
				cardata += StringUtils.printFormatStr(context.getString(R.string.credit_dialog_expire)+": ", "L", 1, 16,false)
				+ StringUtils.printFormatStr("XX/XX", "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1,false)
				+ PrinterUtils.setPrinterLF();
				cardata += StringUtils.printFormatStr(context.getString(R.string.credit_dialog_cvv)+": ", "L", 1, 16,false)
				+ StringUtils.printFormatStr("XXX", "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1,false)
				+ PrinterUtils.setPrinterLF();
			}
	}

	// 操作员和时间戳
	String ucaption = "";
	Login ll = DiApplication.getLogin();
	String uID = "";
	if (ll != null)
		uID = ll.userid;
	ucaption += "\n" + context.getString(R.string.print_bill_server) + ":" + uID + "   ";
	SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
	Date date = new Date();
	ucaption += sdf.format(date) + "\n";
	ucaption += "\n"
			+ StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", 32, 1,false) + "\n"
			+ "\n" + "\n" + "\n" + "\n" + "\n";

	String strcontent = "";
	try {
		strcontent = cpyData + paydata + orders + tableData
				+ detailData + StringUtils.getLineStr("-", 32)
				+ PrinterUtils.setPrinterLF() + salesdata + paymentdata;

		Log.i("asd", strcontent);

		Log.i("asd", strcontent);

		strcontent += cardata;
	} catch (Exception ex) {
		ex.printStackTrace();
	}

	dbob.close();
	cst.close();
	data[0] = strcontent;
	data[1] = ucaption;

	return data;
}

    public String[] SendNetPrintOrderData4020519(SetPrintDataUtils.PrinterSelect type, String orderId, String tableno, int isPaid, String oldorderID, double rebackAmount, double reorderAmount,
                                                 List<Order> orderbean, boolean layout, String IP, PaymentResponse resp, String tipamt, String OrderType) throws TcpException {
        String[] data = new String[2];

        String PrinterInfo = "";
        DoBusinessOpenHelper dbHelper = new DoBusinessOpenHelper(context);
        CustomerOpenHelper cHelper = new CustomerOpenHelper(context);
        Customer customer = new Customer();
        boolean isPaper80 = false;

        if (DiSettings.paperwidth40) {//40 個字
            isPaper80 = true;
        }
        int pageactual_width = DiSettings.ppWidth;
        // The SNBC USB printer is fixed at 38 columns. Item names also narrow from 30 to 28
        // columns for it.
        if (DiSettings.guest_snbc_usb_print) {
            pageactual_width = 38;
        }
        String tab, fontset = "0", pageorder = "0";
        // Only a network printer reads the "R" printer's settings. Font "1" widens item names and
        // the total, and lang "1" switches labels to localized strings. Every other printer keeps
        // "0" for both.
        if (type.name().equals("netprinter")) {
            InformationLoginOpenHelper informationHelper = new InformationLoginOpenHelper(context);

            Printer printer0 = informationHelper.findPrinterByNumber("R");
            informationHelper.close();
            fontset = StringUtils.isEmpty(printer0.getFont()) ? "0" : printer0.getFont();
            pageorder = StringUtils.isEmpty(printer0.getPageorder()) ? pageorder : printer0.getPageorder();
            tab = StringUtils.isEmpty(printer0.getLang()) ? "0" : printer0.getLang();
        } else {
            tab = "0";
        }
        Bill bill = new Bill();
        // The customer is looked up only without Auto_Connect_Server. Otherwise the empty Customer
        // created above feeds the mark line.
        if (DiSettings.Auto_Connect_Server) {
            bill = dbHelper.selectOrder(orderId);
        } else {
            bill = dbHelper.selectOrder(orderId);
            customer = cHelper.findCustomerByIdnumber(bill.getCrtel());
        }

        // Clears the stored fee on non-delivery bills so it cannot reach the Delivery rows below.
        if (!"DELIVERY".equalsIgnoreCase(bill.getOrdtype())) {
            bill.setDeliveryfee("");
        }

        String head = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", PrinterUtils.setWHFont(1) + (StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", pageactual_width, 2, false)) + (PrinterUtils.setPrinterLF()));//单据内容,居中
        head += PrinterUtils.setWHFont(0) + (PrinterUtils.setPrinterLF());
        head += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "", (StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", pageactual_width, 1, false) + "\n"));
        head += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "", (StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", pageactual_width, 1, false) + "\n"));
        head += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "", (StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", pageactual_width, 1, false) + "\n"));
        head += "\n";
        // phone number as xxx-xxx-xxxx, without a leading country code 1
        String telphone = "";
        // OrderType is used as the phone number text. Example: "15551234567" drops its leading 1
        // and becomes "555-123-4567". Numbers of 9 digits or fewer print unformatted. An empty
        // value throws on substring and leaves telphone empty.
        try {
            telphone = "" + OrderType;
            if (telphone.substring(0, 1).equals("1")) {
                telphone = telphone.substring(1, telphone.length());
            }
            if (telphone.length() > 9) {
                telphone = telphone.substring(0, 3) + "-" + telphone.substring(3, 6) + "-" + telphone.substring(6, telphone.length());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        String phoneLine;
        // The customer phone row is printed only for to-go ("XX") orders.
        if ("XX".equalsIgnoreCase(tableno)) {
            phoneLine = StringUtils.iif(StringUtils.isEmpty(telphone), "", PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(telphone, "L", pageactual_width, 2, false) + PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF());
        } else {
            phoneLine = "";
        }

        String paidLabel;
        // Only isPaid == 1 prints the PAID banner. Every other value prints nothing.
        if (isPaid == 0) {
            paidLabel = "";
        } else if (isPaid == 1) {
            paidLabel = "***PAID***";
        } else {
            paidLabel = "";
        }
        String paidLine;
        if (!StringUtils.isEmpty(paidLabel)) {
            paidLine = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(paidLabel, "C", pageactual_width, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
        } else {
            paidLine = "";
        }

        String bigOrderNo = PrinterUtils.setWHFont(3) + StringUtils.printFormatStr("#" + StringUtils.right(orderId, 4), "C", 40, 2, false) + PrinterUtils.setWFont(0) + PrinterUtils.setHFont(0) + PrinterUtils.setPrinterLF();
        // Printed only when print_big_odm is set. It shows the last four characters of the order
        // id.
        String zoomOrderNo = PrinterUtils.SetZoomFont("", (byte) 51) + "#" + StringUtils.right(orderId, 4) + PrinterUtils.SetZoomFont("", (byte) 0) + PrinterUtils.setPrinterLF();

        String togoFeed;
        if (bill.getOrdtype() != null && (bill.getOrdtype().equals("TOGO") || bill.getOrdtype().equals("DELIVERY"))) {//外賣
            togoFeed = PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
        } else {
            togoFeed = "";
        }

        String nameLine;
        // The name shares a row with nothing when there is no phone. The phone line starts with
        // its own line feed, so the name gets one here only when the phone is empty.
        if (!StringUtils.isEmpty(bill.getCrname())) {
            nameLine = PrinterUtils.setWFont(1) + (StringUtils.printFormatStr(bill.getCrname(), "L", pageactual_width - 28, 2, true));
        } else {
            nameLine = "";
        }
        String telLine;
        if (!StringUtils.isEmpty(bill.getCrtel())) {
            telLine = (PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(1) + (StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()), "L", 28, 2, false))) + (PrinterUtils.setPrinterLF());
        } else {
            if (!StringUtils.isEmpty(bill.getCrname())) {
                nameLine += PrinterUtils.setPrinterLF();
            }
            telLine = "";
        }

        String addressLine;
        if (!StringUtils.isEmpty(bill.getCraddress())) {
            addressLine = PrinterUtils.setWFont(1) + (StringUtils.printFormatStr(bill.getCraddress(), "L", pageactual_width - 10, 2, false)) + PrinterUtils.setWFont(0);
            addressLine += PrinterUtils.setPrinterLF();
        } else {
            addressLine = "";
        }
        String markLine;
        if (!StringUtils.isEmpty(customer.getMarktxt())) {
            markLine = PrinterUtils.setWFont(1) + (StringUtils.printFormatStr(customer.getMarktxt(), "L", 40, 1, false)) + PrinterUtils.setWFont(0);
            markLine += PrinterUtils.setPrinterLF();
        } else {
            markLine = "";
        }
        String timeLine;
        // Any order type other than DELIVERY or PICKUP uses the to-go time label.
        if (bill.getOrdtype() != null && !StringUtils.isEmpty(bill.getPickdelitime())) {
            String time = "";
            if (bill.getOrdtype().equals("DELIVERY")) {
                time = context.getString(R.string.print_bill_deliverytime);
            } else if (bill.getOrdtype().equals("PICKUP")) {
                time = context.getString(R.string.print_bill_pickuptime);
            } else {
                time = context.getString(R.string.print_bill_togotime);
            }
            timeLine = PrinterUtils.setWFont(1) + (StringUtils.printFormatStr(time + ": ", "L", 8, 2, false));
            timeLine += (StringUtils.printFormatStr(bill.getPickdelitime(), "L", pageactual_width - 10, 2, false)) + (PrinterUtils.setPrinterLF());
        } else {
            timeLine = "";
        }

        // "XX" marks a to-go order and gets the to-go label. Other table numbers of up to 3
        // characters get a "Tab: " prefix, and longer ones are padded with spaces instead: "12"
        // gives "Tab: 12", "A101" gives " A101 ".
        String sbigbill_time = StringUtils.iif("XX".equalsIgnoreCase(tableno), StringUtils.PrintOrderTypeLabel(context, "To go"), StringUtils.iif(tableno.length() > 3, (" " + tableno + " "), ("Tab: " + tableno)));
        if (!"XX".equalsIgnoreCase(tableno) && DiSettings.print_no_tabno) {
            sbigbill_time = "";
        }
        // The table label is double width, so it takes twice its length in columns, and the date
        // takes 18. On a 42-column page, "Tab: 12" uses 14 columns, leaving 42-14-18 = 10 for " #"
        // and the last four characters of the order id. That suffix is dropped when print_big_odm
        // is set so the number is not printed twice.
        String head_order_time = PrinterUtils.setWFont(1) + (StringUtils.printFormatStr(sbigbill_time, "L", sbigbill_time.length() * 2, 2, false)) + PrinterUtils.setWFont(1) +
                StringUtils.printFormatStr(StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print") || DiSettings.print_big_odm, "", " #" + StringUtils.right(orderId, 4)), "L", (pageactual_width - sbigbill_time.length() * 2 - 18), 2, false) +
                PrinterUtils.setWFont(0) + StringUtils.printFormatStr("  " + new SimpleDateFormat("MM/dd HH:mm").format(new Date()), "R", 18, 1, false) +
                PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();

        String dashline = StringUtils.getLineStr("-", pageactual_width) + PrinterUtils.setPrinterLF();
        String bottomline = StringUtils.printFormatStr(StringUtils.getLineStr("-", 15), "R", pageactual_width, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        // Column layout is Qty 5 + Name 28, and Amount gets the rest of the page.
        String sHead2 = StringUtils.printFormatStr("Qty", "L", 5, 1, false) + StringUtils.printFormatStr("Name", "L", 28, 1, false) + StringUtils.printFormatStr("Amount", "R", pageactual_width - 33, 1, false) + PrinterUtils.setPrinterLF();

        String soket18 = "";
        String head_name = "";

        double alltotal = 0, funallprice = 0;
        for (Order order : orderbean) {
            // Rows tagged ",,,Auto" become label/amount rows above the tax line, not item lines,
            // and stay out of both totals. Labels over 18 characters get all but 8 columns, so the
            // amount gets only 8 of the remaining ones.
            if (order.getBoxeng().contains(",,,Auto")) {
                if (order.getDesen() != null && (order.getDesen().length() > 18)) {
                    soket18 += StringUtils.printFormatStr(order.getDesen() + ":", "R", pageactual_width - 8, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", order.getAllprice()), "R", 8, 1, false) + (PrinterUtils.setPrinterLF());
                } else {
                    soket18 += StringUtils.printFormatStr(order.getDesen() + ":", "R", pageactual_width - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", order.getAllprice()), "R", 20, 1, false) + (PrinterUtils.setPrinterLF());
                }
                continue;
            }
            // "upgrade drink" rows are dropped from the list and totals unless menuguid is null or
            // "discount".
            if (StringUtils.ifNull(order.getDesen(), "").toLowerCase().contains("upgrade drink")) {
                if (order.getMenuguid() != null && !order.getMenuguid().equals("discount")) {
                    continue;
                }
            }
            double sallprice;
            // A backup price higher than a positive allprice is printed and totalled instead.
            // Example: allprice 9.00 with backup 12.00 uses 12.00. A zero or negative allprice is
            // kept as is.
            if (order.getBeiFen_price() > order.getAllprice() && order.getAllprice() > 0) {
                sallprice = order.getBeiFen_price();
            } else {
                sallprice = order.getAllprice();
            }
            // Child rows, those with a fatherguid, show a blank quantity when it is 1. "#0.#"
            // prints 2 as "2" and 2.5 as "2.5".
            String orderqty = StringUtils.iif(StringUtils.isEmpty(order.getFatherguid()), StringUtils.formatv("#0.#", order.getQty()), StringUtils.iif(order.getQty() == 1, " ", StringUtils.formatv("#0.#", order.getQty())));

            // The discount line shows floor(discprice / price) as a double. Example: price 5 and
            // discprice 10 print "2.0/OFF -10.0".
            String itemLine = StringUtils.printFormatStr(orderqty, "L", 5, 1, false) +
                    StringUtils.iif(fontset.equals("1"), PrinterUtils.setWFont(1), "") +
                    StringUtils.printFormatStr(DiApplication.prefOrderName(order, false), "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true) +
                    PrinterUtils.setWFont(0) + StringUtils.iif(sallprice == 0, "", StringUtils.right(StringUtils.getSpace(10) + StringUtils.formatv("#0.00", sallprice), pageactual_width - (5) - (DiSettings.guest_snbc_usb_print ? 28 : 30))) +
                    StringUtils.iif(order.getDiscprice() > 0, (PrinterUtils.setPrinterLF()) + StringUtils.printFormatStr("" + Math.floor(order.getDiscprice() / order.getPrice()) + "/OFF " + "-" + order.getDiscprice(), "R", pageactual_width, 1, false), "") +
                    StringUtils.iif(BuildDate.DeviceType() == 15, (StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n" + StringUtils.printFormatStr("", "L", 3, 1, false)) + changeName(DiApplication.prefSauceName(order)) + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n")), "") +
                    (PrinterUtils.setPrinterLF());
            // funallprice is the tax base. A row is left out only when discaftertax is "0", the
            // row has no positive discprice and its code is "discount". Row totals are unaffected.
            if (!"0".equals(DiSettings.getInfo("discaftertax")) || StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice() + "", "0")) > 0 || !StringUtils.ifNull(order.getCode(), "").equals("discount")) {
                funallprice += sallprice;
            }
            alltotal += sallprice;

            // counted in the totals, but not printed
            if (DiSettings.pr_no_iit && isiit(order, orderbean)) {
                continue;
            }
            head_name += itemLine;
        }
        String taxrate = (((Information.getInstance()).getTaxrate()));
        double deliveryfee = 0;
        // Despite its name, this is the sum of every row's allprice plus that row's tax. Rows with
        // a negative price add no tax. Rows skipped in the item loop are included too. Example:
        // 10.00 with tax 0.80 and -2.00 with tax -0.16 gives 10 + 0.80 - 2 = 8.80.
        for (int i = 0; i < orderbean.size(); i++) {
            deliveryfee += orderbean.get(i).getAllprice();
            deliveryfee += StringUtils.txtToNum(StringUtils.iif(orderbean.get(i).getAllprice() < 0, "0.00", orderbean.get(i).getTaxmv() + ""));
        }
        String cardFee = "";
        // card_fee_bfb is a percentage of that sum. It is cut down, never rounded up, to 2
        // decimals, then added back into the sum. Example: 3 on 8.80 gives 0.264, printed as 0.26,
        // making 9.06. If the setting cannot be parsed, cardFee stays "" and no Fee row prints.
        if (!DiSettings.card_fee_bfb.equals("")) {
            try {
                double fee = Double.parseDouble(DiSettings.card_fee_bfb) * deliveryfee / 100;
                DecimalFormat myformat = new DecimalFormat();
                myformat.setMaximumFractionDigits(2);
                // Grouping size 0 keeps separators out of the text so Double.parseDouble can read
                // the value back.
                myformat.setGroupingSize(0);
                myformat.setRoundingMode(RoundingMode.FLOOR);

                cardFee = myformat.format(fee);
                cardFee = StringUtils.formatv("#0.00", Double.parseDouble(cardFee));
                deliveryfee += Double.parseDouble(cardFee);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String totals;
        int labelWidth = pageactual_width - 20;
        if (bill.getHasTax() == 1) {
            // The stored bill tax wins. Only when it is empty is tax computed as funallprice times
            // the rate in percent, e.g. 0.01 * (20.00 * 8.875) = 1.775 before formatting.
            String twintotle = OrderDao.findBillTaxMvById(orderId);
            String twintotle2 = "";
            if (twintotle.equals("")) {
                twintotle2 = StringUtils.formatv("#0.00", 0.01 * (funallprice * StringUtils.txtToNum(taxrate)));
            } else {
                twintotle2 = StringUtils.formatv("#0.00", StringUtils.txtToNum(twintotle));
            }

            // True only when the tax adds nothing to alltotal. In that case the Sub Total row is
            // left out.
            boolean sameTotal = alltotal == alltotal + StringUtils.txtToNum(twintotle2);
            // With no delivery fee, labels stay in English. The branch below switches to localized
            // labels when tab is "1".
            if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0) {
                totals = StringUtils.iif(sameTotal, "", StringUtils.printFormatStr("Sub Total:", "R", labelWidth, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + alltotal, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "", StringUtils.printFormatStr("Disc:", "R", labelWidth, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        soket18 +
                        StringUtils.iif(twintotle2.equals("0.00"), "", StringUtils.printFormatStr("Tax(" + taxrate + "%):", "R", labelWidth, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(twintotle2, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee()) == 0, "", StringUtils.printFormatStr("Delivery:", "R", labelWidth, 2, false) + StringUtils.printFormatStr("" + StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2, false) + PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(0) +
                        StringUtils.iif(cardFee.equals(""), "", StringUtils.printFormatStr("Fee:", "R", labelWidth, 1, false) + StringUtils.printFormatStr(cardFee, "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(1) +
                        (StringUtils.iif(fontset.equals("1"), StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1)), "")) +//设置加粗
                        StringUtils.printFormatStr("Total:", "R", labelWidth, 2, false) +
                        StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), "" + deliveryfee, bill.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false) +
                        (StringUtils.iif(fontset.equals("1"), StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1)), "")) +
                        PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            } else {
                String subLabel = StringUtils.iif(tab.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":";
                totals = StringUtils.iif(sameTotal, "", StringUtils.printFormatStr(subLabel, "R", labelWidth, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + alltotal, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "", StringUtils.printFormatStr(StringUtils.iif(tab.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", labelWidth, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        soket18 +
                        StringUtils.iif(twintotle2.equals("0.00"), "", StringUtils.printFormatStr(StringUtils.iif(tab.equals("1"), context.getString(R.string.print_bill_tax), "Tax") + "(" + taxrate + "%):", "R", labelWidth, 1, false) + StringUtils.printFormatStr(twintotle2, "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr(StringUtils.iif(tab.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ") + ":", "R", labelWidth, 2, false) +
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", deliveryfee), "R", 20, 2, false) +
                        PrinterUtils.setPrinterLF() +
                        StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee()) == 0, "", StringUtils.printFormatStr(StringUtils.iif(tab.equals("1"), context.getString(R.string.print_bill_deliveryfee), "Delivery") + ":", "R", labelWidth, 2, false) + StringUtils.printFormatStr("" + StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2, false) + PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(0) +
                        StringUtils.iif(cardFee.equals(""), "", StringUtils.printFormatStr("Fee:", "R", labelWidth, 1, false) + StringUtils.printFormatStr(cardFee, "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr(StringUtils.iif(tab.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":", "R", labelWidth, 2, false) +
                        StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), "" + deliveryfee, bill.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false) +
                        PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            }
        } else if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0) {
            boolean sameTotal = alltotal == StringUtils.txtToNum("0.00") + alltotal;
            String subLabel = StringUtils.iif(tab.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":";
            totals = StringUtils.iif(sameTotal, "", StringUtils.printFormatStr(subLabel, "R", labelWidth, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + alltotal, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                    PrinterUtils.setWFont(1) +
                    StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "", StringUtils.printFormatStr(StringUtils.iif(tab.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", labelWidth, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                    StringUtils.printFormatStr(StringUtils.iif(tab.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":", "R", labelWidth, 2, false) +
                    StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), "" + deliveryfee, bill.getNeedpay()))) + StringUtils.txtToNum(bill.getDeliveryfee())), DiSettings.AmountRoundType), "R", 20, 2, false) +
                    PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
        } else {
            boolean sameTotal = alltotal == StringUtils.txtToNum("0.00") + alltotal;
            String subLabel = StringUtils.iif(tab.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":";
            totals = StringUtils.iif(sameTotal, "", StringUtils.printFormatStr(subLabel, "R", labelWidth, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + alltotal, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                    StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "", StringUtils.printFormatStr(StringUtils.iif(tab.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", labelWidth, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                    PrinterUtils.setWFont(1) +
                    StringUtils.printFormatStr(StringUtils.iif(tab.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ") + ":", "R", labelWidth, 1, false) +
                    StringUtils.printFormatStr(StringUtils.formatv("#0.00", deliveryfee), "R", 20, 2, false) +
                    StringUtils.printFormatStr(StringUtils.iif(tab.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":", "R", labelWidth, 2, false) +
                    StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), "" + deliveryfee, bill.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false) +
                    PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
        }

        String prettyLine = "";
        String noTipTxt = "";
        // resp must be non-null whenever tipamt is above zero. RequestedAmount is read in cents:
        // "1250" prints as 12.50.
        if (StringUtils.txtToNum(tipamt) > 0) {
            prettyLine = StringUtils.printFormatStr((StringUtils.iif(StringUtils.txtToNum(tipamt) > 0, ("Tips : " + StringUtils.formatv("#0.00", StringUtils.txtToNum(tipamt))), ""))
                    + (PrinterUtils.setPrinterLF()), "R", pageactual_width, 1, false) + StringUtils.printFormatStr(resp.CardType, "L", 8, 1, false) + StringUtils.printFormatStr(" ****" + resp.BogusAccountNum, "L", 12, 1, false) + PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(resp.RequestedAmount) * 0.01), "R", 10, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        } else if (DiSettings.print_no_tip_txt && !"XX".equalsIgnoreCase(tableno)) {
            noTipTxt = PrinterUtils.setWFont(1) + StringUtils.printFormatStr("NO TIPS, PLEASE HELP TO", "L", pageactual_width, 1, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            noTipTxt += PrinterUtils.setWFont(1) + StringUtils.printFormatStr("CLEAN UP. THANKS!", "L", pageactual_width, 1, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            noTipTxt += PrinterUtils.setWFont(1) + StringUtils.printFormatStr("不需給小費, 請餐後清理好", "L", pageactual_width, 1, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            noTipTxt += PrinterUtils.setWFont(1) + StringUtils.printFormatStr("各自的碗盤. 謝謝!", "L", pageactual_width, 1, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
        }
        Login login = DiApplication.getLogin();
        if (login != null) {
            String username = login.username;
        }

        try {
            PrinterInfo = head + paidLine + StringUtils.iif(DiSettings.print_big_odm, zoomOrderNo, "") + togoFeed + nameLine + telLine + addressLine + markLine + timeLine + phoneLine +
                    head_order_time + dashline + sHead2 + dashline + head_name + bottomline + totals + "\n" + prettyLine + noTipTxt;
            // pr_no_detail drops the column header and item lines but still prints the totals.
            if (DiSettings.pr_no_detail) {
                PrinterInfo = head + paidLine + StringUtils.iif(DiSettings.print_big_odm, zoomOrderNo, "") + togoFeed + nameLine + telLine + addressLine + markLine + timeLine + phoneLine +
                        head_order_time + dashline + totals + "\n" + prettyLine + noTipTxt;
            }
            Log.i("asd", PrinterInfo);
            Log.i("asd", PrinterInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
        cHelper.close();
        // The first element is the receipt body, and the second is a single trailing line feed.
        data[0] = PrinterInfo;
        data[1] = "\n";

        return data;
    }

	/**
	 * Returns a two-element array: [0] is the bill text and [1] is always "\n". If building the
	 * final string throws, [0] is "". listi, edstatis and pay_type must be non-null, because they
	 * are iterated or have methods called on them without a check.
	 */
	public String[] SendNetPrintOrderData0807(SetPrintDataUtils.PrinterSelect printi, String openteble_id,
											  String edstatis, int tabstart, String pay_type, double shoule_pay, double amt,
											  List<Order> listi, boolean b_staf, String DISC_reason, PaymentResponse paymentResponse,
											  String tips_amount, String textor, String textname, String textttok,
											  String creditInfo, String operatorName) throws TcpException {
		DoBusinessOpenHelper dbh = new DoBusinessOpenHelper(context);
		CustomerOpenHelper cdb = new CustomerOpenHelper(context);
		Customer cust = new Customer();
		boolean b_tx = false;
		int ipWit = DiSettings.ppWidth;
		if(DiSettings.paperwidth40){
			b_tx=true;
		}
		// The guest USB printer always uses 38 columns, whatever ppWidth says. Every column width
		// below is derived from ipWit.
		if (DiSettings.guest_snbc_usb_print)
			ipWit = 38;
		String prtinsize = "0";
		String zimus = "0";
		String lang = "0";
		// Only the network printer reads font size, page order and language from printer record
		// "R". Every other printer keeps "0" for all three, so labels print in English and item
		// names print in the normal font.
		if (printi.name().equals("netprinter")){
			InformationLoginOpenHelper dbip = new InformationLoginOpenHelper(context);
			Printer pt = dbip.findPrinterByNumber("R");
			dbip.close();
			if (!StringUtils.isEmpty(pt.getFont())) {
				prtinsize = pt.getFont();
			} else {
				prtinsize = "0";
			}
			if (!StringUtils.isEmpty(pt.getPageorder())) {
				zimus = pt.getPageorder();
			}
			if (!StringUtils.isEmpty(pt.getLang())) {
				lang = pt.getLang();
			} else {
				lang = "0";
			}
		}
		Bill odob = null;
		odob = new Bill();
		// Both branches load the same bill. The customer is looked up by phone only when
		// Auto_Connect_Server is off; otherwise cust stays a blank Customer, so custMark is built
		// from an empty record.
		if (DiSettings.Auto_Connect_Server) {
			odob = dbh.selectOrder(openteble_id);
		} else {
			odob = dbh.selectOrder(openteble_id);
			cust = cdb.findCustomerByIdnumber(odob.getCrtel());
		}

		boolean b_delivery = false;
		if ("DELIVERY".equalsIgnoreCase(odob.getOrdtype())) {
			b_delivery = true;
		}
		String str_jd = "";
		// Clearing the fee makes txtToNum(getDeliveryfee()) zero for non-delivery orders, so they
		// always take the no-delivery totals layout below.
		if (!b_delivery) {
			odob.setDeliveryfee("");
		}

		String cout = "";
		String tx_company = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ipWit, 2, false) + PrinterUtils.setPrinterLF());

		String tx_company0 = PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF();

		String tx_address = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "", StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", ipWit, 1, false) + "\n");

		String tx_phone = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "", StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", ipWit, 1, false) + "\n");

		String tx_fax = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "", StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", ipWit, 1, false) + "\n");

		String hea = tx_company + tx_company0 + tx_address + tx_phone + tx_fax + "\n";

		// Drop a leading "1" from the phone number and format it as xxx-xxx-xxxx
		String crtel = "";
		// Example: "17185551234" loses the leading 1 and becomes "718-555-1234". An empty textor
		// makes substring throw, and the catch keeps whatever crtel held at that point.
		try {
			crtel = "" + textor;
			if (crtel.substring(0, 1).equals("1")) {
				crtel = crtel.substring(1, crtel.length());
			}
			if (crtel.length() > 9) {
				crtel = crtel.substring(0, 3) + "-" + crtel.substring(3, 6) + "-" + crtel.substring(6, crtel.length());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		String crname = "";
		String crphone = "";
		// The phone and the name typed for the order print only when edstatis is "XX".
		if ("XX".equalsIgnoreCase(edstatis)) {
			crphone = StringUtils.iif(StringUtils.isEmpty(crtel), "", PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(crtel, "L", ipWit, 2, false) + PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF());

		} else {
			crphone = "";
		}

		if ("XX".equalsIgnoreCase(edstatis)) {
			crname = StringUtils.iif(StringUtils.isEmpty(textname), "", PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(textname, "L", ipWit, 2, false) + PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF());

		} else {
			crname = "";
		}

		// Any tabstart outside 0–3 prints no status banner.
		String tabState;
		if (tabstart == 0) {
			tabState = "";
		} else if (tabstart == 1) {
			tabState = "***PAID***";
		} else if (tabstart == 2) {
			tabState = "***UNPAID***";
		} else if (tabstart == 3) {
			tabState = "* KIOSK PAID PICKUP NOW";
		} else {
			tabState = "";
		}

		String crcomp = "";
		if (!StringUtils.isEmpty(tabState)) {
			if (tabstart == 3) {
				crcomp = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(tabState, "C", ipWit, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
			} else {
				crcomp = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(tabState, "C", ipWit, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
			}
		}

		// Only the last two characters of the operator name are printed after the check number,
		// e.g. "ABCDE" gives "DE".
		String chkSuffix = operatorName;
		if (!StringUtils.isEmpty(operatorName)) {
			chkSuffix = StringUtils.right(operatorName, 2);
		}

		String crtabs = "";
		String issizet;
		if (StringUtils.isEmpty(chkSuffix)) {
			issizet =
					PrinterUtils.setWHFont(3)
							+ StringUtils.printFormatStr("CHK #" + StringUtils.right(openteble_id, 4), "C", 40, 2, false)
							+ PrinterUtils.setWFont(0) + PrinterUtils.setHFont(0) + PrinterUtils.setPrinterLF();

			// crtabs is used only when print_big_odm is set. The check number is always the last
			// four characters of openteble_id, e.g. "A10023" gives "0023".
			crtabs = PrinterUtils.SetZoomFont("", (byte) 51)
							+ "CHK #" + StringUtils.right(openteble_id, 4)
							+ PrinterUtils.SetZoomFont("", (byte) 0)
							+ PrinterUtils.setPrinterLF();

		} else {
			issizet =
					PrinterUtils.setWHFont(3)
							+ StringUtils.printFormatStr("#" + StringUtils.right(openteble_id, 4) + " - " + chkSuffix, "C", 40, 2, false)
							+ PrinterUtils.setWFont(0) + PrinterUtils.setHFont(0) + PrinterUtils.setPrinterLF();

			crtabs = PrinterUtils.SetZoomFont("", (byte) 51)
							+ "#" + StringUtils.right(openteble_id, 4) + " - " + chkSuffix
							+ PrinterUtils.SetZoomFont("", (byte) 0)
							+ PrinterUtils.setPrinterLF();
		}

		String addphoneSpace = "";
		if (odob.getOrdtype() != null && (odob.getOrdtype().equals("TOGO") || odob.getOrdtype().equals("DELIVERY"))) {
			addphoneSpace = PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
		}

		String custName = "";
		if (!StringUtils.isEmpty(odob.getCrname())) {
			// The name takes ipWit-28 columns and the phone the next 28. When there is no phone,
			// the name line needs its own line feed, because custTel normally starts with the line
			// feed that ends the name line.
			custName = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(odob.getCrname(), "L", ipWit - 28, 2, true);
		}

		String custTel;
		if (!StringUtils.isEmpty(odob.getCrtel())) {
			custTel = PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(StringUtils.FormatTel(odob.getCrtel()), "L", 28, 2, false)
					+ PrinterUtils.setPrinterLF();
		} else {
			if (!StringUtils.isEmpty(odob.getCrname())) {
				custName = custName + PrinterUtils.setPrinterLF();
			}
			custTel = "";
		}

		String custAddress = "";
		if (!StringUtils.isEmpty(odob.getCraddress())) {
			custAddress = PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(odob.getCraddress(), "L", ipWit - 10, 2, false)
					+ PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
		}

		String custMark = "";
		if (!StringUtils.isEmpty(cust.getMarktxt())) {
			custMark = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(cust.getMarktxt(), "L", 40, 1, false)
					+ PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
		}

		String pickTime = "";
		if (odob.getOrdtype() != null && !StringUtils.isEmpty(odob.getPickdelitime())) {
			// DELIVERY and PICKUP get their own labels; every other order type uses the to-go
			// label.
			String pickLabel = odob.getOrdtype().equals("DELIVERY") ? context.getString(R.string.print_bill_deliverytime)
					: odob.getOrdtype().equals("PICKUP") ? context.getString(R.string.print_bill_pickuptime)
					: context.getString(R.string.print_bill_togotime);
			pickTime = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(pickLabel + ": ", "L", 8, 2, false)
					+ StringUtils.printFormatStr(odob.getPickdelitime(), "L", ipWit - 10, 2, false)
					+ PrinterUtils.setPrinterLF();
		}

		// iif receives already-evaluated arguments, so edstatis.length() runs even for "XX".
		// Labels longer than 3 characters print padded; shorter ones print as "Tab: " plus the
		// label.
		String txtNumbr = StringUtils.iif("XX".equalsIgnoreCase(edstatis),
				StringUtils.PrintOrderTypeLabel(context, "To go"),
				StringUtils.iif(edstatis.length() > 3, " " + edstatis + " ", "Tab: " + edstatis));


		// print_no_tabno blanks the tab label, except on "XX" orders.
		txtNumbr = ("XX".equalsIgnoreCase(edstatis) || !DiSettings.print_no_tabno) ? txtNumbr : "";
		// The label column is twice the label length because the wide font doubles each character.
		// The txtNumbr on the right-hand side is the value before this assignment. Example: ipWit
		// 42 and "Tab: 12" (7 characters) give a 14-column label, a 42-14-18 = 10-column check
		// number, and 18 columns for the date.
		txtNumbr = PrinterUtils.setWFont(1) +
				StringUtils.printFormatStr(txtNumbr, "L", txtNumbr.length() * 2, 2, false)
				+ PrinterUtils.setWFont(1) +
				StringUtils.printFormatStr(StringUtils.iif((DiSettings.table_access.equals("use_check_number_not_print")||DiSettings.print_big_odm) ,"" , " #" + StringUtils.right(openteble_id, 4)), "L", ipWit - txtNumbr.length() * 2 - 18, 2, false)
				+ PrinterUtils.setWFont(0) +
				StringUtils.printFormatStr("  " + new SimpleDateFormat("MM/dd HH:mm").format(new Date()), "R", 18, 1, false)
				+ PrinterUtils.setWFont(0)
				+ PrinterUtils.setPrinterLF();

		// 订单商品
		String desenk = StringUtils.getLineStr("-", ipWit) + PrinterUtils.setPrinterLF();
		// A 15-dash rule, right-aligned, drawn under the amount column above the totals.
		String desenkum = StringUtils.printFormatStr(StringUtils.getLineStr("-", 15), "R", ipWit, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
		String Product_Name = "";
		String qty = "Qty";
		String pr_name = "Name";
		String amount = "Amount";
		// Header columns are 5 + 28 + (ipWit-33). Item rows use 5 + 30 (28 on the USB printer) +
		// the rest.
		Product_Name = StringUtils.printFormatStr(qty, "L", 5, 1, false) + StringUtils.printFormatStr(pr_name, "L", 28, 1, false) + StringUtils.printFormatStr(amount, "R", ipWit - 33, 1, false) + PrinterUtils.setPrinterLF();
		String strorder = "";
		String str = "";
		double price = 0;
		double sumt = 0;
		String strAdd_auto = "";


		for (Order od : listi) {
			// ",,,Auto" lines are not listed as items and are left out of price and sumt. They
			// print between Disc and Tax. Descriptions over 18 characters get an ipWit-8 label
			// column so more of the text fits.
			if (od.getBoxeng().contains(",,,Auto")) {
				if (od.getDesen() != null && od.getDesen().length() > 18) {
					strAdd_auto = strAdd_auto +
							StringUtils.printFormatStr(od.getDesen() + ":", "R", ipWit - 8, 1, false) +
							StringUtils.printFormatStr(StringUtils.formatv("#0.00", od.getAllprice()), "R", 8, 1, false) + PrinterUtils.setPrinterLF();
				} else
					strAdd_auto = strAdd_auto +
							StringUtils.printFormatStr(od.getDesen() + ":", "R", ipWit - 20, 1, false) +
							StringUtils.printFormatStr(StringUtils.formatv("#0.00", od.getAllprice()), "R", 20, 1, false) + PrinterUtils.setPrinterLF();
				continue;
			}

			// "upgrade drink" lines are hidden unless menuguid is "discount". A null menuguid
			// keeps the line. Hidden lines still count in sumtax below.
			if (StringUtils.ifNull(od.getDesen(), "").toLowerCase().contains("upgrade drink") &&
					od.getMenuguid() != null && !od.getMenuguid().equals("discount"))
				continue;
			String apm = "";
			double bpm = 0;
			// BeiFen_price is shown only when it is higher than a positive allprice. Zero or
			// negative allprice prints as it is. price and sumt add up this shown value.
			if (od.getBeiFen_price() > od.getAllprice() && od.getAllprice() > 0) {
				bpm = od.getBeiFen_price();
			} else {
				bpm = od.getAllprice();
			}
			String addOrderc = "";
			// Lines after the first piece of a wrapped name print on their own rows, indented 5
			// columns, with the amount column left blank.
			String[] no_pfs = StringUtils.printFormatStrArr(DiApplication.prefOrderName(od, false), DiSettings.guest_snbc_usb_print ? 28 : 30, 1);
			if (no_pfs.length > 1) {
				for (int flist = 0; flist < no_pfs.length; flist++) {
					if (flist != 0) {
						addOrderc = addOrderc + PrinterUtils.setPrinterLF()
								+ StringUtils.printFormatStr(" ", "L", 5, 1, false) + StringUtils.printFormatStr(no_pfs[flist], "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false) + StringUtils.printFormatStr(" ", "R", ipWit - 5 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false);
					}

				}

			}
			boolean b_zimus = StringUtils.isEmpty(od.getFatherguid());
			// Child items (non-empty fatherguid) with quantity 1 show a blank quantity. Top-level
			// items always show theirs, e.g. 2.5 prints "2.5" and 2 prints "2".
			apm = StringUtils.iif(b_zimus, StringUtils.formatv("#0.#", od.getQty()), StringUtils.iif(od.getQty() == 1, " ", StringUtils.formatv("#0.#", od.getQty())));
			str += StringUtils.printFormatStr(apm, "L", 5, 1, false) +
					StringUtils.iif(prtinsize.equals("1"), PrinterUtils.setWFont(1), "") +
					StringUtils.printFormatStr(DiApplication.prefOrderName(od, false), "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true) + PrinterUtils.setWFont(0) +
					StringUtils.iif(bpm == 0, "", StringUtils.right(StringUtils.getSpace(10) + StringUtils.formatv("#0.00", bpm), ipWit - 5 - (DiSettings.guest_snbc_usb_print ? 28 : 30))) +
					addOrderc +
					StringUtils.iif(od.getDiscprice() > 0, PrinterUtils.setPrinterLF() + StringUtils.printFormatStr(Math.floor(od.getDiscprice() / od.getPrice()) + "/OFF -" + od.getDiscprice(), "R", ipWit, 1, false), "") +
					StringUtils.iif(BuildDate.DeviceType() == 15,
							StringUtils.iif(StringUtils.isEmpty(od.getAddSauceEn()), "", "\n" + StringUtils.printFormatStr("", "L", 3, 1, false)) +
									changeName(DiApplication.prefSauceName(od)) +
									StringUtils.iif(StringUtils.isEmpty(od.getAddSauceEn()), "", "\n"), "") +
					PrinterUtils.setPrinterLF();

			// An item is left out of the tax base sumt only when discaftertax is "0", the item has
			// no positive discprice, and its code is "discount".
			if ((!"0".equals(DiSettings.getInfo("discaftertax"))) || (StringUtils.txtToNum(StringUtils.ifNull(od.getDiscprice() + "", "0")) > 0) || (!StringUtils.ifNull(od.getCode(), "").equals("discount"))) {

				sumt += bpm;
			}

			price = price + bpm;
			// With pr_no_iit, lines for which isiit is true are not printed, but they still count
			// in price and sumt.
			if (DiSettings.pr_no_iit) {

				if (!isiit(od, listi))

					strorder = strorder + str;

			} else {

				strorder = strorder + str;
			}

			// str is appended with +=, so it must be cleared before the next item.
			str = "";
			apm = "";
		}

		// -------------------------------------
		String tax = Information.getInstance().getTaxrate();

		double crv = 0.00;
		double sumtax = 0.00;

		// sumtax is each line's allprice plus its taxmv. Lines with a negative allprice add no
		// tax. Every line in listi counts here, including Auto and hidden lines.
		for (int i = 0; i < listi.size(); i++) {
			sumtax += listi.get(i).getAllprice() + StringUtils.txtToNum(StringUtils.iif(listi.get(i).getAllprice() < 0, "0.00", listi.get(i).getTaxmv() + ""));
			try {
				crv += listi.get(i).getCrvprice();
			} catch (Exception e) {

			}
		}

		// Only a positive CRV total is added.
		sumtax = crv > 0 ? sumtax + crv : sumtax;

		String abpoff = "";
		// The card fee is a percentage of sumtax, rounded down to the cent. Example: "3.5" on
		// 47.99 gives 1.67965, which becomes 1.67. With grouping size 0, no separators go into the
		// string that parseDouble reads back.
		if (!DiSettings.card_fee_bfb.equals("")) {
			try {
				double sum = Double.parseDouble(DiSettings.card_fee_bfb) * sumtax / 100;
				DecimalFormat df = new DecimalFormat();
				df.setMaximumFractionDigits(2);
				df.setGroupingSize(0);
				df.setRoundingMode(RoundingMode.FLOOR);
				abpoff = df.format(sum);
				abpoff = StringUtils.formatv("#0.00", Double.parseDouble(abpoff));
				sumtax += Double.parseDouble(abpoff);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		String alltax = "";

		if (odob.getHasTax() == 1) {

			// A stored tax amount takes precedence. Otherwise tax is sumt × rate / 100, e.g. 40.00
			// at "8.875" gives 3.55.
			String taxmv = OrderDao.findBillTaxMvById(openteble_id);
			if (taxmv.equals("")) {
				taxmv = StringUtils.formatv("#0.00", ((sumt * StringUtils.txtToNum(tax)) * 0.01));
			} else {
				taxmv = StringUtils.formatv("#0.00", StringUtils.txtToNum(taxmv));
			}

			if (StringUtils.txtToNum(odob.getDeliveryfee()) == 0) {
				// The Sub Total line is left out when adding taxmv leaves price unchanged, i.e.
				// when the tax is zero.
				cout = StringUtils.iif(price == price + StringUtils.txtToNum((taxmv)), "", StringUtils.printFormatStr("Sub Total:", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(price + "", DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF())

						+ StringUtils.iif(StringUtils.isEmpty(odob.getDiscount()), "", StringUtils.printFormatStr("Disc:", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(odob.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())

						+ (strAdd_auto)

						+ StringUtils.iif(taxmv.equals("0.00"), "", StringUtils.printFormatStr("Tax(" + tax + "%):", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(taxmv, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF())

						+ StringUtils.iif(crv == 0, "", StringUtils.printFormatStr("CRV:", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", crv), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1)
						+ StringUtils.iif(StringUtils.txtToNum(odob.getDeliveryfee()) == 0, "", StringUtils.printFormatStr("Delivery:", "R", ipWit - 20, 2, false) + StringUtils.printFormatStr("" + StringUtils.txtToNum(odob.getDeliveryfee()), "R", 20, 2, false) + PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(0)
						+ StringUtils.iif(abpoff.equals(""), "", StringUtils.printFormatStr("Fee:", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr(abpoff, "R", 20, 1, false) + PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1)
						+ StringUtils.iif(prtinsize.equals("1"), StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1)), "")
						+ StringUtils.printFormatStr("Total:", "R", ipWit - 20, 2, false)
				;
				// In this layout cout ends with the "Total:" label and alltax holds only its
				// value. The cout + alltax order in the final assembly puts them on one line.
				// Total is needpay when set, otherwise sumtax.
				alltax = ""
						+ StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(
						StringUtils.isEmpty(odob.getNeedpay()), sumtax + "", odob.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false)
						+ StringUtils.iif(prtinsize.equals("1"), StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1)), "")
						+ PrinterUtils.setPrinterLF()
						+ "" + PrinterUtils.setWFont(0)
				;
			} else {
				cout = StringUtils.iif(price == price + StringUtils.txtToNum(taxmv), "", StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(price + "", DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF())

						+ StringUtils.iif(StringUtils.isEmpty(odob.getDiscount()), "", StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(odob.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())

						+ (strAdd_auto)

						+ StringUtils.iif(taxmv.equals("0.00"), "", StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_tax), "Tax") + "(" + tax + "%):", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr((taxmv), "R", 20, 1, false) + PrinterUtils.setPrinterLF())

						+ StringUtils.iif(crv == 0, "", StringUtils.printFormatStr("CRV:", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", crv), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ") + ":", "R", ipWit - 20, 2, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", sumtax), "R", 20, 2, false)
						+ PrinterUtils.setPrinterLF()
						+ StringUtils.iif(StringUtils.txtToNum(odob.getDeliveryfee()) == 0, "", StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_deliveryfee), "Delivery") + ":", "R", ipWit - 20, 2, false) + StringUtils.printFormatStr("" + StringUtils.txtToNum(odob.getDeliveryfee()), "R", 20, 2, false) + PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(0)
						+ StringUtils.iif(abpoff.equals(""), "", StringUtils.printFormatStr("Fee:", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr(abpoff, "R", 20, 1, false) + PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":", "R", ipWit - 20, 2, false)
				;

				// alltax is still "" here, so += builds only the Total value that follows the
				// label at the end of cout.
				alltax += StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(
						StringUtils.isEmpty(odob.getNeedpay()), sumtax + "", odob.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false)
						+ PrinterUtils.setPrinterLF()
						+ "" + PrinterUtils.setWFont(0);
			}
		} else {// 没有tax的情况
			if (StringUtils.txtToNum(odob.getDeliveryfee()) == 0) {
				cout = StringUtils.iif(price == price + StringUtils.txtToNum("0.00"), "", StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(price + "", DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
						+ StringUtils.iif(crv == 0, "", StringUtils.printFormatStr("CRV:", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", crv), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1)
						+ StringUtils.iif(StringUtils.isEmpty(odob.getDiscount()), "", StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(odob.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())

						+ StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":", "R", ipWit - 20, 2, false)
						+ StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(
						StringUtils.isEmpty(odob.getNeedpay()), sumtax + "", odob.getNeedpay())))
						+ StringUtils.txtToNum(odob.getDeliveryfee())), DiSettings.AmountRoundType), "R", 20, 2, false)
						+ PrinterUtils.setPrinterLF()
						+ "" + PrinterUtils.setWFont(0);
			} else {
				cout = StringUtils.iif(price == StringUtils.txtToNum("0.00") + price, "", StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(price + "", DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
						+ StringUtils.iif(StringUtils.isEmpty(odob.getDiscount()), "", StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(odob.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
						+ StringUtils.iif(crv == 0, "", StringUtils.printFormatStr("CRV:", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", crv), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ") + ":", "R", ipWit - 20, 1, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", sumtax), "R", 20, 2, false)
						+ StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":", "R", ipWit - 20, 2, false)
				;

				alltax += StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(
						StringUtils.isEmpty(odob.getNeedpay()), sumtax + "", odob.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false)
						+ PrinterUtils.setPrinterLF()
						+ "" + PrinterUtils.setWFont(0);
			}

		}

		String giftcarddis = "";
		if (pay_type.equalsIgnoreCase("gift")) {
			String ac = "#GC1234567891";

			giftcarddis = StringUtils.printFormatStr("GIFTCARD:", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("115", DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()

					+ StringUtils.printFormatStr(ac, "L", 200, 1, false) + PrinterUtils.setPrinterLF();

		}

		String tippri = "";
		// Tip and card details print only when there is a payment response and a positive tip.
		// RequestedAmount is read as cents, e.g. "2550" prints 25.50. Otherwise, the no-tips
		// notice is printed on non-"XX" orders when print_no_tip_txt is set.
		if (paymentResponse != null && StringUtils.txtToNum(tips_amount) > 0) {
			String tipposprintd = StringUtils.printFormatStr(
					StringUtils.iif(StringUtils.txtToNum(tips_amount) > 0, ("Tips : " + StringUtils.formatv("#0.00", (StringUtils.txtToNum(tips_amount)))), "") +
							PrinterUtils.setPrinterLF(), "R", ipWit, 1, false) +
					StringUtils.printFormatStr(paymentResponse.CardType, "L", 8, 1, false) +
					StringUtils.printFormatStr(" ****" + paymentResponse.BogusAccountNum, "L", 12, 1, false) +
					PrinterUtils.setWFont(1) +
					StringUtils.printFormatStr(StringUtils.formatv("#0.00", (StringUtils.txtToNum(paymentResponse.RequestedAmount) * 0.01 )), "R", 10, 1, false) + PrinterUtils.setWFont(0)
					+ PrinterUtils.setPrinterLF();
			tippri = tipposprintd;

		} else if (DiSettings.print_no_tip_txt && !"XX".equalsIgnoreCase(edstatis)) {
			String tipposprintd = PrinterUtils.setWFont(1) + StringUtils.printFormatStr("NO TIPS, PLEASE HELP TO", "L", ipWit, 1, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
			tipposprintd = tipposprintd + PrinterUtils.setWFont(1) + StringUtils.printFormatStr("CLEAN UP. THANKS!", "L", ipWit, 1, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
			tipposprintd = tipposprintd + PrinterUtils.setWFont(1) + StringUtils.printFormatStr("不需給小費, 請餐後清理好", "L", ipWit, 1, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
			tipposprintd = tipposprintd + PrinterUtils.setWFont(1) + StringUtils.printFormatStr("各自的碗盤. 謝謝!", "L", ipWit, 1, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
			tippri = tipposprintd;
		}

		Login login = DiApplication.getLogin();
		if (login != null) {
			String username = login.username;
		}

		try {
			// Print order: header, status, big check number, customer block, tab line, items,
			// totals, gift card, credit info, extra text, tips.
			str_jd = hea + crcomp + StringUtils.iif(DiSettings.print_big_odm, crtabs, "") + addphoneSpace + custName + custTel + custAddress + custMark + pickTime + crname + crphone + txtNumbr + desenk + Product_Name + desenk + strorder + desenkum + cout + alltax + desenk + giftcarddis +
					StringUtils.iif(DiSettings.credit_info_in_bill, creditInfo, "") +
					"\n" + StringUtils.iif(StringUtils.isEmpty(textttok), "", textttok + "\n") +
					tippri;
			// pr_no_detail drops the column header, item lines and the short rule, but keeps the
			// totals.
			if (DiSettings.pr_no_detail) {
				str_jd = hea + crcomp + StringUtils.iif(DiSettings.print_big_odm, crtabs, "") + addphoneSpace + custName + custTel + custAddress + custMark + pickTime + crname + crphone + txtNumbr + desenk + cout + alltax + desenk + giftcarddis +
						StringUtils.iif(DiSettings.credit_info_in_bill, creditInfo, "") +
						"\n" + StringUtils.iif(StringUtils.isEmpty(textttok), "", textttok + "\n") +
						tippri;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both helpers are opened at the top of this method and closed only here.
		dbh.close();
		cdb.close();
		String[] bj = new String[2];
		bj[0] = str_jd;
		bj[1] = "\n";
		return bj;
	}

    /**
     * 生成账单打印内容，返回的[0]为账单正文，[1]为客户联结尾。
     *
     * @param order_code
     *            账单id
     * @param card
     *            刷卡信息
     * @param tips
     *            小费总额
     */
    public String[] SendNetPrintOrderData0807(String order_code, String ordtype, int copies, String orderKey,
                                              double otherPrice, double pettyCashPrice,
                                              List<Order> orderArray, boolean bool, String m, ZrCard card,
                                              String tips, String phone,
                                              String tablename, String crname, String isPrintCrd, String pickmessage) throws TcpException {
        // Slot 0 holds the bill body and slot 1 holds the customer-copy footer. Callers can print
        // the footer separately or leave it out.
        String[] strings = new String[2];
        DoBusinessOpenHelper doHelper = new DoBusinessOpenHelper(context);
        CustomerOpenHelper helper = new CustomerOpenHelper(context);
        Bill order = new Bill();
        boolean isShiFouKouHao = DiSettings.paperwidth40;
        // This starts as an empty Customer so the mark-text check further down still has an object
        // when the customer lookup is skipped in auto-connect mode.
        Customer customer = new Customer();
        int printwidth = DiSettings.ppWidth; // 小票宽度。
        // The SNBC USB guest printer always gets 38 columns. On that printer the item-name column
        // shrinks from 30 to 28 to fit.
        if (DiSettings.guest_snbc_usb_print){
            printwidth =  38;
        }

        // Both modes load the bill. Only the non-auto-connect mode also looks up the customer by
        // the bill's phone number, so the customer mark text only ever appears in that mode.
        if (DiSettings.Auto_Connect_Server) {
            order = doHelper.selectOrder(order_code);
        } else {
            order = doHelper.selectOrder(order_code);
            customer = helper.findCustomerByIdnumber(order.getCrtel());
        }
        // Any stored fee is cleared for orders that are not DELIVERY, so the delivery-fee checks
        // below do not print a fee for other order types.
        if (!"DELIVERY".equalsIgnoreCase(order.getOrdtype())){
            order.setDeliveryfee("");
        }
        String company = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "",
                PrinterUtils.setWHFont(1) + (
                        StringUtils.printFormatStr(DiSettings.getInfo("company").trim(),
                                "C", printwidth, 2, false)
                ) + PrinterUtils.setPrinterLF()
        );

        String shopInfo = PrinterUtils.setWHFont(0) + // 普通字体
                PrinterUtils.setPrinterLF() +
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "",
                        (StringUtils.printFormatStr(DiSettings.getInfo("address").trim(),
                                "C", printwidth, 1, false) + "\n")) +
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "",
                        StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(),
                                "C", printwidth, 1, false) + "\n") +
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "",
                        StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(),
                                "C", printwidth, 1, false) + "\n") +
                "\n";


        String pickmob = "";
        // This drops one leading "1" and then splits numbers longer than 9 digits as 3-3-rest. For
        // example, 14155551234 becomes 4155551234, which becomes 415-555-1234. An empty phone
        // throws at substring and is caught, which leaves pickmob empty so no phone line is
        // printed.
        try {
            pickmob = phone + "";
            if (pickmob.substring(0, 1).equals("1")) {
                pickmob = pickmob.substring(1, pickmob.length());
            }
            if (pickmob.length() > 9) {
                pickmob = pickmob.substring(0, 3) + "-" + pickmob.substring(3, 6) + "-" + pickmob.substring(6, pickmob.length());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String sPhone = "";
        // The phone line and the table-name line are only produced for the "XX" order type.
        if ("XX".equalsIgnoreCase(ordtype)) {
            sPhone = StringUtils.iif(StringUtils.isEmpty(pickmob), "",
                    PrinterUtils.setWHFont(1) +
                    "" + StringUtils.printFormatStr(pickmob, "L", printwidth, 2, false) +
                            PrinterUtils.setWHFont(0) + // 普通字体。
                            PrinterUtils.setPrinterLF());
        }
        String sTableName = "";
        if ("XX".equalsIgnoreCase(ordtype)) {
            sTableName = StringUtils.iif(StringUtils.isEmpty(tablename), "",
                    PrinterUtils.setWHFont(1) +
                    "" + StringUtils.printFormatStr(tablename, "L", printwidth, 2, false) +
                            PrinterUtils.setWHFont(0) + // 普通字体。
                            PrinterUtils.setPrinterLF());
        }
        String payState = "";
        Logger.d("--paid4433--");
        if (copies == 0){
            payState = "";
        } else if (copies == 1){
            payState = "***PAID***";
        } else if (copies == 2){
            payState = "***UNPAID***";
        } else if (copies == 3){
            payState = "* KIOSK PAID PICKUP NOW";
        }

        // 0和-1 不显示，1为已付，2为未付，3为自助机已付
        if (!StringUtils.isEmpty(payState)){
            if (copies == 3) {
                payState = PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr(payState, "C", printwidth, 2, false) +
                        PrinterUtils.setPrinterLF() +
                        PrinterUtils.setWFont(0);
            }else{
                payState = PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr(payState, "C", printwidth, 2, false) +
                        PrinterUtils.setPrinterLF() +
                        PrinterUtils.setWFont(0);
            }

        }

        String chkString = null;
        // Only the last two characters of the pick message are used. The big check label then
        // reads "#3456 - AB" instead of "CHK #3456" (order code 123456).
        if (!StringUtils.isEmpty(pickmessage)){
            pickmessage = StringUtils.right(pickmessage, 2);
        }
        // chkString is only printed when print_big_odm is on. In that case the small order number
        // in the table row below is hidden, so the number is not shown twice.
        if (StringUtils.isEmpty(pickmessage)){
            String printTable = PrinterUtils.setWHFont(3) +
                    StringUtils.printFormatStr("CHK #" + StringUtils.right(order_code, 4), "C", 40, 2, false) +
                    PrinterUtils.setWFont(0) + // 普通字体。
                    PrinterUtils.setHFont(0) +
                    PrinterUtils.setPrinterLF();

            chkString = PrinterUtils.SetZoomFont("", (byte) 0x33) + "CHK #" + StringUtils.right(order_code, 4) + PrinterUtils.SetZoomFont("", (byte) 0) + PrinterUtils.setPrinterLF();
        }else{
            String printTable = PrinterUtils.setWHFont(3) +
                    StringUtils.printFormatStr("#" + StringUtils.right(order_code, 4) + " - " + pickmessage, "C", 40, 2, false) +
                    PrinterUtils.setWFont(0) + // 普通字体。
                    PrinterUtils.setHFont(0) +
                    PrinterUtils.setPrinterLF();

            chkString = PrinterUtils.SetZoomFont("", (byte) 0x33) + "#" + StringUtils.right(order_code, 4) + " - " + pickmessage + PrinterUtils.SetZoomFont("", (byte) 0) + PrinterUtils.setPrinterLF();
        }
        String sCrname = "";
        String sBlankLine = "";
        // TOGO and DELIVERY bills get two empty lines before the customer block. A null order type
        // skips this.
        if (null != order.getOrdtype()) {
            if (order.getOrdtype().equals("TOGO") || order.getOrdtype().equals("DELIVERY")){
                sBlankLine = PrinterUtils.setPrinterLF() +
                    PrinterUtils.setPrinterLF();
            }
        }
        // The name is printed at double width in printwidth - 28 columns.
        if (!StringUtils.isEmpty(order.getCrname())){
            sCrname = PrinterUtils.setWFont(1) + // 放大字体。
                    StringUtils.printFormatStr(order.getCrname(), "L", printwidth -28, 2, true);
        }
        String sCrTel = "";
        // The phone part starts with its own line feed, so the name and phone end up on separate
        // lines. If there is no phone, the name line still needs its own line feed to close it.
        if (!StringUtils.isEmpty(order.getCrtel())){
            sCrTel = PrinterUtils.setPrinterLF() +
                    PrinterUtils.setWFont(1) + // 放大字体。
                    StringUtils.printFormatStr(StringUtils.FormatTel(order.getCrtel()), "L", 28, 2, false) +
                    PrinterUtils.setPrinterLF();
        }else if(!StringUtils.isEmpty(order.getCrname())){
            sCrname += PrinterUtils.setPrinterLF();
        }
        String sCrAddre = "";
        if (!StringUtils.isEmpty(order.getCraddress())){
            sCrAddre =  PrinterUtils.setWFont(1) + // 放大字体。
                    StringUtils.printFormatStr(order.getCraddress(), "L",
                            printwidth -10, 2, false) +
                    PrinterUtils.setWFont(0) // 普通字体。
            ;sCrAddre += PrinterUtils.setPrinterLF();
        }
        String sCustomer = "";
        if (!StringUtils.isEmpty(customer.getMarktxt())){
            sCustomer = PrinterUtils.setWFont(1) + // 大字体。
                    StringUtils.printFormatStr(customer.getMarktxt(), "L", 40, 1, false) +
                    PrinterUtils.setWFont(0) + // 普通字体。
            PrinterUtils.setPrinterLF();
        }
        String sOrdtype = "";
        // A time line is only printed when both the order type and the pickup/delivery time are
        // set. The label depends on the type: DELIVERY and PICKUP have their own labels, and every
        // other type uses the to-go label.
        if (null != order.getOrdtype() && !StringUtils.isEmpty(order.getPickdelitime())) {
            String name = "";
            if (order.getOrdtype().equals("DELIVERY")){
                name = context.getString(R.string.print_bill_deliverytime);
            }else if(order.getOrdtype().equals("PICKUP")){
                name = context.getString(R.string.print_bill_pickuptime);
            }else{
                name = context.getString(R.string.print_bill_togotime);
            }
            sOrdtype = PrinterUtils.setWFont(1) + // 大字体。
                    StringUtils.printFormatStr(name + ": ", "L", 8, 2, false) +
                    StringUtils.printFormatStr(order.getPickdelitime(), "L",
                            printwidth -10, 2, false) +
                    PrinterUtils.setPrinterLF();
        }
        // ordtype must not be null. Both branches of iif are evaluated before the call, so
        // ordtype.length() always runs. Examples: "XX" gives the to-go label, "12" gives "Tab:
        // 12", and "BAR01" gives " BAR01 ".
        String tabLabel = StringUtils.iif("XX".equalsIgnoreCase(ordtype), StringUtils.PrintOrderTypeLabel(context, "To go"),
                StringUtils.iif(ordtype.length() > 3, " " + ordtype + " ", "Tab: " + ordtype
                ));
        // With print_no_tabno set, the table label is hidden for every order type except "XX".
        if (!"XX".equalsIgnoreCase(ordtype) && DiSettings.print_no_tabno){
            tabLabel = "";
        }
        // The label is printed at double width, so it takes tabLabel.length() * 2 columns. The
        // date takes a fixed 18 columns on the right. The order number gets whatever is left. For
        // example, on a 42-column paper "Tab: 12" uses 14 columns and the number gets 42 - 14 - 18
        // = 10.
        String sTabNo = // 放大字体。
                PrinterUtils.setWFont(1) +
                StringUtils.printFormatStr(tabLabel, "L", tabLabel.length() * 2, 2, false) +
                PrinterUtils.setWFont(1) +
                StringUtils.printFormatStr(StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print")
                        || DiSettings.print_big_odm, "",
                        " #" + StringUtils.right(order_code, 4)), "L",
                        printwidth - tabLabel.length() * 2 - 18, 2, false) +
                PrinterUtils.setWFont(0) +
                StringUtils.printFormatStr(
                        "  " + new SimpleDateFormat("MM/dd HH:mm").format(new Date()), "R", 18, 1, false
                ) +
        PrinterUtils.setWFont(0); // 普通字体。
        sTabNo += PrinterUtils.setPrinterLF();

        String line = StringUtils.getLineStr("-", printwidth) + PrinterUtils.setPrinterLF();
        // A 15-dash rule, right-aligned, separates the item rows from the totals block.
        String sLineMore = StringUtils.printFormatStr(StringUtils.getLineStr("-", 15), "R", printwidth, 1, false) +
                PrinterUtils.setWFont(0); // 普通字体。
        sLineMore += PrinterUtils.setPrinterLF();

        // The header widths (5 + 28 + rest) roughly follow the item rows, which use 5 + 30 (or 28
        // on the SNBC printer) + rest.
        String qty = StringUtils.printFormatStr("Qty",
                "L", 5, 1, false);
        String sName = StringUtils.printFormatStr("Name",
                "L", 28, 1, false);
        String sAmount = StringUtils.printFormatStr("Amount",
                "R", printwidth - 33, 1, false);
        String sTitle = qty +
                sName +
                sAmount +
                PrinterUtils.setPrinterLF();
        double price = 0;
        double orderAmont = 0;
        double orderAmont1 = 0;
        String sOrderName = "";
        String sAutoDiscount = "";// 折扣行
        // Every order line needs a non-null boxeng. Lines marked ",,,Auto" are not printed as
        // items. They are collected into sAutoDiscount, which only appears in the taxed totals
        // blocks. They are left out of orderAmont and orderAmont1 but still count in orderAmont2.
        for (Order xx : orderArray) {
            if (xx.getBoxeng().contains(",,,Auto")){
                // A label longer than 18 characters gets a wider column and only 8 columns for the
                // amount, so the label is not cut.
                if (xx.getDesen() != null && xx.getDesen().length() > 18){
                    sAutoDiscount +=
                            StringUtils.printFormatStr(xx.getDesen() + ":",
                                    "R", printwidth - 8, 1, false) +
                                    StringUtils.printFormatStr(StringUtils.formatv("#0.00", xx.getAllprice()), "R", 8, 1, false) +
                                    PrinterUtils.setPrinterLF();
                }else{
                    sAutoDiscount +=
                            StringUtils.printFormatStr(xx.getDesen() + ":",
                                    "R", printwidth - 20, 1, false) +
                                    StringUtils.printFormatStr(StringUtils.formatv("#0.00", xx.getAllprice()), "R", 20, 1, false) +
                                    PrinterUtils.setPrinterLF();
                }
                continue;
            }
            // "upgrade drink" lines are hidden unless their menuguid is null or "discount". Hidden
            // lines still add to orderAmont2.
            if (StringUtils.ifNull(xx.getDesen(), "").toLowerCase().contains("upgrade drink")) {
                if (xx.getMenuguid() == null || xx.getMenuguid().equals("discount")) {
                } else {
                    continue;
                }
            }
            String tt = "";
            // The backup price is shown when it is higher than a positive current price. For
            // example, a backup of 12.00 against a current price of 10.00 prints 12.00. A zero or
            // negative current price is always used as it is.
            if (xx.getBeiFen_price() > xx.getAllprice() &&  xx.getAllprice() > 0){
                price = xx.getBeiFen_price();
            }else{
                price = xx.getAllprice();
            }
            // 名称过长时的续行
            String sName1 = "";
            // The wrapped pieces of a long name. The first piece is printed in the main row. Each
            // later piece goes on its own line, indented 5 columns past the quantity column.
            String[] nameList = StringUtils.printFormatStrArr(DiApplication.prefOrderName(xx, false), DiSettings.guest_snbc_usb_print ? 28 : 30, 1);

            if(nameList.length > 1){
                for (int i = 0; i < nameList.length; i++) {
                    if (i != 0){
                        sName1 += PrinterUtils.setPrinterLF() +
                                StringUtils.printFormatStr(" ", "L", 5, 1, false) +
                                StringUtils.printFormatStr(nameList[i], "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false) +
                                StringUtils.printFormatStr(" ", "R",
                                        printwidth - 5 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false);
                    }
                }
            }
            // Top-level lines always show their quantity. Child lines (fatherguid set) leave a
            // quantity of 1 blank. For example, a child with 2 shows "2" and one with 1.5 shows
            // "1.5".
            boolean isEmpty = StringUtils.isEmpty(xx.getFatherguid());
            String f = StringUtils.formatv("#0.#", xx.getQty());
            String childQty;
            if (xx.getQty() == 1){
                childQty = " ";
            } else {
                childQty = StringUtils.formatv("#0.#", xx.getQty());
            }
            String qtyShow = StringUtils.iif(isEmpty, f , childQty);
            tt = StringUtils.printFormatStr(qtyShow, "L", 5, 1, false) +
                    StringUtils.iif(false, PrinterUtils.setWFont(1), "") +
                    StringUtils.printFormatStr(DiApplication.prefOrderName(xx, false), "L",
                            DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true) +
                    PrinterUtils.setWFont(0) // 普通字体。
                    ;
            // The 10 leading spaces plus right() right-align the price in the remaining columns.
            // On 42 columns with a 30-column name, 12.50 becomes "  12.50" (7 columns). A price of
            // 0 prints no amount.
            tt += StringUtils.iif(price==0, "",
                    StringUtils.right(StringUtils.getSpace(10) + StringUtils.formatv("#0.00", price),
                            printwidth - 5 - (DiSettings.guest_snbc_usb_print ? 28 : 30)));
            tt += sName1;
            tt += StringUtils.iif(xx.getDiscprice()>0,
                    PrinterUtils.setPrinterLF() + StringUtils.printFormatStr(Math.floor(xx.getDiscprice()/xx.getPrice()) + "/OFF " + "-" + xx.getDiscprice(), "R", printwidth, 1, false), "");
            // Sauce lines are only added when DeviceType() is 15.
            tt += StringUtils.iif(BuildDate.DeviceType() == 15,
                    (StringUtils.iif(StringUtils.isEmpty(xx.getAddSauceEn())
                            , "", "\n" + StringUtils.printFormatStr("", "L", 3, 1, false))
                            + changeName(DiApplication.prefSauceName(xx)) + StringUtils.iif(StringUtils.isEmpty(xx.getAddSauceEn())
                            , "", "\n")), "");

            tt += PrinterUtils.setPrinterLF();
            // orderAmont1 is the taxed base. A line is left out only when discaftertax is "0", the
            // line has no discprice, and its code is "discount". So with that setting, discount
            // lines do not lower the tax base.
            if (!"0".equals(DiSettings.getInfo("discaftertax")) || (StringUtils.txtToNum(StringUtils.ifNull(xx.getDiscprice()+"", "0")) > 0 || !(StringUtils.ifNull(xx.getCode(), "").equals("discount") ))){
                orderAmont1 += price;
            }
            orderAmont += price;
            // Lines hidden by pr_no_iit still count in the amounts above.
            if (!DiSettings.pr_no_iit || !isiit(xx, orderArray)){
                sOrderName += tt;
            }
        }


        String totall = "";
        String sTaxtl = Information.getInstance().getTaxrate();
        double crv_price = 0;
        double orderAmont2 = 0;
        // orderAmont2 sums every line, including auto-discount and hidden lines. It uses allprice,
        // not the backup price, and adds taxmv only for lines whose allprice is not negative.
        for (int i = 0; i < orderArray.size(); i++) {
            // 加入 TaxMV
            orderAmont2 +=  orderArray.get(i).getAllprice()
                    + StringUtils.txtToNum(StringUtils.iif(orderArray.get(i).getAllprice() < 0, "0.00"
                    , orderArray.get(i).getTaxmv() + ""));
            // If reading the CRV value fails, that line adds no CRV and the loop goes on.
            try{
                crv_price += orderArray.get(i).getCrvprice();
            }catch (Exception e){
            }
        }
        if (crv_price > 0){
            orderAmont2 += crv_price;
        }
        String bfb = "";
        // The card fee is a percentage of orderAmont2 (CRV included), rounded down to cents. For
        // example, 3 on 25.55 gives 0.7665, which prints as 0.76. Grouping is switched off so the
        // text can be parsed back. If parsing fails, the fee is skipped and no Fee line is
        // printed.
        if (!DiSettings.card_fee_bfb.equals("")) {
            try {
                double fee = Double.parseDouble(DiSettings.card_fee_bfb) * orderAmont2 / 100;
                DecimalFormat df = new DecimalFormat();
                df.setMaximumFractionDigits(2);
                df.setGroupingSize(0);
                df.setRoundingMode(RoundingMode.FLOOR);
                bfb = df.format(fee);
                bfb = StringUtils.formatv("#0.00", Double.parseDouble(bfb));
                orderAmont2 += Double.parseDouble(bfb);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (order.getHasTax() == 1) {
            // A tax amount already stored for the bill takes priority. Without one, tax is the
            // rate as a percentage of orderAmont1. For example, 8.25 on 20.00 gives 1.65.
            String taxdb = OrderDao.findBillTaxMvById(order_code);
            if (taxdb.equals("")) {
                double tax = 0.01 * (orderAmont1 * StringUtils.txtToNum(sTaxtl));
                totall = StringUtils.formatv("#0.00", tax);
            } else {
                totall = StringUtils.formatv("#0.00", StringUtils.txtToNum(taxdb));
            }
            // With tax and no delivery fee, the block is Sub Total, Disc, auto discounts, Tax,
            // CRV, Fee and Total. The Sub Total row only disappears when adding the tax leaves
            // orderAmont unchanged. A tax of "0.00" hides the Tax row.
            if (StringUtils.txtToNum(order.getDeliveryfee()) == 0){
                totall = StringUtils.iif((orderAmont == orderAmont + StringUtils.txtToNum(totall)), "",
                        StringUtils.printFormatStr("Sub Total:", "R", printwidth - 20, 1, false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                                        StringUtils.txtToNum(StringUtils.roundingOff(orderAmont + "",
                                                DiSettings.AmountRoundType))), "R", 20, 1, false) +
                                PrinterUtils.setPrinterLF()) +
                        (StringUtils.iif((StringUtils.isEmpty(order.getDiscount())),
                                "",
                                StringUtils.printFormatStr("Disc:", "R", printwidth - 20, 1, false) +
                                        StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                                                StringUtils.txtToNum(order.getDiscount())), "R", 20, 1, false) +
                                        PrinterUtils.setPrinterLF()))
                                + sAutoDiscount
                                + (StringUtils.iif(totall.equals("0.00") ? true : false, "",
                                StringUtils.printFormatStr("Tax(" + sTaxtl + "%):", "R", printwidth - 20, 1, false) +
                                        StringUtils.printFormatStr(
                                                StringUtils.formatv("#0.00",
                                                        StringUtils.txtToNum(StringUtils.roundingOff(totall,
                                                                DiSettings.AmountRoundType))),
                                                "R", 20, 1, false) +
                                        PrinterUtils.setPrinterLF())) +
                        (StringUtils.iif(crv_price == 0, "",
                                StringUtils.printFormatStr("CRV:", "R", printwidth - 20, 1, false) +
                                        StringUtils.printFormatStr(
                                                StringUtils.formatv("#0.00",
                                                        crv_price),
                                                "R", 20, 1, false) +
                                        PrinterUtils.setPrinterLF()))
                        + (PrinterUtils.setWFont(1)
                        + (StringUtils.iif(StringUtils.txtToNum(order.getDeliveryfee()) == 0, "",
                        StringUtils.printFormatStr("Delivery:", "R", printwidth - 20, 2, false) +
                                StringUtils.printFormatStr("" +(StringUtils.txtToNum
                                        (order.getDeliveryfee())),
                                        "R", 20, 2, false) +
                                PrinterUtils.setPrinterLF())) + PrinterUtils.setWFont(0)
                        + (bfb.equals("") ? "" :
                        StringUtils.printFormatStr("Fee:", "R", printwidth - 20, 1, false) +
                                StringUtils.printFormatStr(bfb,
                                        "R", 20, 1, false) +
                                PrinterUtils.setPrinterLF()))
                        + (PrinterUtils.setWFont(1) //大号字体
                        + (StringUtils.iif(false, StringUtils.iif(DiSettings.set_simple_mode,
                                PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1)), ""))
                        + StringUtils.printFormatStr("Total:", "R", printwidth - 20, 2, false)
                        + StringUtils.printFormatStr(
                        StringUtils.roundingOff(StringUtils.formatv("#0.00",
                                StringUtils.txtToNum(
                                        StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(order.getNeedpay()), orderAmont2 + "", order.getNeedpay())) + ""
                                )),
                                DiSettings.AmountRoundType), "R", 20, 2, false)
                        + StringUtils.iif(false, StringUtils.iif(DiSettings.set_simple_mode,
                                PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1)), "")
                        + PrinterUtils.setPrinterLF()) + (PrinterUtils.setWFont(0)); //普通字体
            } else {
                // With tax and a delivery fee, a double-width "Sales" row shows orderAmont2 before
                // the Delivery and Fee rows. Here the tax is printed without the rounding setting
                // applied.
                totall = StringUtils.iif((orderAmont == orderAmont + StringUtils.txtToNum(totall)), "",
                        StringUtils.printFormatStr( StringUtils.iif(false, context.getString(R.string.print_bill_subtotal), "Sub Total") +
                                ":", "R", printwidth - 20, 1, false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                                        StringUtils.txtToNum(StringUtils.roundingOff(orderAmont + "",
                                                DiSettings.AmountRoundType))), "R", 20, 1, false) +
                                PrinterUtils.setPrinterLF()) +
                        (StringUtils.iif((StringUtils.isEmpty(order.getDiscount())),
                                "",
                                StringUtils.printFormatStr(StringUtils.iif(false, context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", printwidth - 20, 1, false) +
                                        StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                                                StringUtils.txtToNum(order.getDiscount())), "R", 20, 1, false) +
                                        PrinterUtils.setPrinterLF()))
                                + sAutoDiscount
                                + (StringUtils.iif(totall.equals("0.00") ? true : false, "",
                                StringUtils.printFormatStr(StringUtils.iif(false, context.getString(R.string.print_bill_tax), "Tax") + "(" + sTaxtl + "%):", "R", printwidth - 20, 1, false) +
                                        StringUtils.printFormatStr(
                                                totall,
                                                "R", 20, 1, false) +
                                        PrinterUtils.setPrinterLF())) +
                        (StringUtils.iif(crv_price == 0, "",
                                StringUtils.printFormatStr("CRV:", "R", printwidth - 20, 1, false) +
                                        StringUtils.printFormatStr(
                                                StringUtils.formatv("#0.00",
                                                        crv_price),
                                                "R", 20, 1, false) +
                                        PrinterUtils.setPrinterLF()))
                        + (PrinterUtils.setWFont(1)
                        + StringUtils.printFormatStr(StringUtils.iif(false, context.getString(R.string.print_bill_salestotal), "Sales  ") + ":", "R", printwidth - 20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                                orderAmont2), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF()
                        + (StringUtils.iif(StringUtils.txtToNum(order.getDeliveryfee()) == 0, "",
                        StringUtils.printFormatStr(StringUtils.iif(false, context.getString(R.string.print_bill_deliveryfee), "Delivery") + ":", "R", printwidth - 20, 2, false) +
                                StringUtils.printFormatStr("" +(StringUtils.txtToNum
                                        (order.getDeliveryfee())),
                                        "R", 20, 2, false) +
                                PrinterUtils.setPrinterLF()))+ PrinterUtils.setWFont(0)
                        + (bfb.equals("") ? "" :
                        StringUtils.printFormatStr("Fee:", "R", printwidth - 20, 1, false) +
                                StringUtils.printFormatStr(bfb,
                                        "R", 20, 1, false) +
                                PrinterUtils.setPrinterLF()))
                        + (PrinterUtils.setWFont(1) //大号字体
                        +StringUtils.printFormatStr(StringUtils.iif(false, context.getString(R.string.print_bill_total), "Total") + ":", "R", printwidth - 20, 2, false)
                        + StringUtils.printFormatStr(
                        StringUtils.roundingOff(StringUtils.formatv("#0.00",
                                StringUtils.txtToNum(
                                        StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(order.getNeedpay()), orderAmont2 + "", order.getNeedpay())) + ""
                                )),
                                DiSettings.AmountRoundType), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF()) + (PrinterUtils.setWFont(0)); //普通字体
            }

        } else {
            // Without tax, no Tax row is printed and auto-discount rows are left out.
            if (StringUtils.txtToNum(order.getDeliveryfee()) == 0){
                totall = StringUtils.iif((orderAmont == orderAmont + StringUtils.txtToNum("0.00")), "",
                        StringUtils.printFormatStr( StringUtils.iif(false, context.getString(R.string.print_bill_subtotal), "Sub Total") +
                                ":", "R", printwidth - 20, 1, false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                                        StringUtils.txtToNum(StringUtils.roundingOff(orderAmont + "",
                                                DiSettings.AmountRoundType))), "R", 20, 1, false) +
                                PrinterUtils.setPrinterLF()) +
                        (StringUtils.iif(crv_price == 0, "",
                                StringUtils.printFormatStr("CRV:", "R", printwidth - 20, 1, false) +
                                        StringUtils.printFormatStr(
                                                StringUtils.formatv("#0.00",
                                                        crv_price),
                                                "R", 20, 1, false) +
                                        PrinterUtils.setPrinterLF()))+ (PrinterUtils.setWFont(1)
                        + (StringUtils.iif((StringUtils.isEmpty(order.getDiscount())),
                        "",
                        StringUtils.printFormatStr(StringUtils.iif(false, context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", printwidth - 20, 1, false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                                        StringUtils.txtToNum(order.getDiscount())), "R", 20, 1, false) +
                                PrinterUtils.setPrinterLF())))
                        +StringUtils.printFormatStr(StringUtils.iif(false, context.getString(R.string.print_bill_total), "Total") + ":", "R", printwidth - 20, 2, false)
                        + StringUtils.printFormatStr(
                        StringUtils.roundingOff(StringUtils.formatv("#0.00",
                                StringUtils.txtToNum(
                                        StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(order.getNeedpay()), orderAmont2 + "", order.getNeedpay())) + ""
                                ) + StringUtils.txtToNum(order.getDeliveryfee())),
                                DiSettings.AmountRoundType), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF() + (PrinterUtils.setWFont(0)); //普通字体
            } else {
                totall = StringUtils.iif((orderAmont == orderAmont + StringUtils.txtToNum("0.00")), "",
                        StringUtils.printFormatStr( StringUtils.iif(false, context.getString(R.string.print_bill_subtotal), "Sub Total") +
                                ":", "R", printwidth - 20, 1, false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                                        StringUtils.txtToNum(StringUtils.roundingOff(orderAmont + "",
                                                DiSettings.AmountRoundType))), "R", 20, 1, false) +
                                PrinterUtils.setPrinterLF()) +
                        (StringUtils.iif((StringUtils.isEmpty(order.getDiscount())),
                                "",
                                StringUtils.printFormatStr(StringUtils.iif(false, context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", printwidth - 20, 1, false) +
                                        StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                                                StringUtils.txtToNum(order.getDiscount())), "R", 20, 1, false) +
                                        PrinterUtils.setPrinterLF()))
                        + (StringUtils.iif(crv_price == 0, "",
                        StringUtils.printFormatStr("CRV:", "R", printwidth - 20, 1, false) +
                                StringUtils.printFormatStr(
                                        StringUtils.formatv("#0.00",
                                                crv_price),
                                        "R", 20, 1, false) +
                                PrinterUtils.setPrinterLF()))
                        + (PrinterUtils.setWFont(1)
                        + StringUtils.printFormatStr(StringUtils.iif(false, context.getString(R.string.print_bill_salestotal), "Sales  ") + ":", "R", printwidth - 20, 1, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                        orderAmont2), "R", 20, 2, false)
                        +StringUtils.printFormatStr(StringUtils.iif(false, context.getString(R.string.print_bill_total), "Total") + ":", "R", printwidth - 20, 2, false)
                        + StringUtils.printFormatStr(
                        StringUtils.roundingOff(StringUtils.formatv("#0.00",
                                StringUtils.txtToNum(
                                        StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(order.getNeedpay()), orderAmont2 + "", order.getNeedpay())) + ""
                                )),
                                DiSettings.AmountRoundType), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF()) + (PrinterUtils.setWFont(0)); //普通字体
            }
        }

        // The tip and card line is only printed when a card is given and the tips are above 0. The
        // requested amount is multiplied by 0.01, so 2550 prints as 25.50.
        String tiptlString = "";
        String tiptlString2 = "";
        if (card != null && StringUtils.txtToNum(tips) > 0) {
            tiptlString = StringUtils.printFormatStr(StringUtils.iif(StringUtils.txtToNum(tips) > 0,
                    ("Tips : " + StringUtils.formatv("#0.00", StringUtils.txtToNum(tips))),
                    "") + PrinterUtils.setPrinterLF(), "R", printwidth, 1, false) +
                    StringUtils.printFormatStr(card.getCardType(), "L", 8, 1, false) +
                    StringUtils.printFormatStr(" ****" + card.getBogusAccountNum(), "L", 12, 1, false) +
                    (PrinterUtils.setWFont(1)) + StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                    StringUtils.txtToNum(card.getRequestedAmount()) * 0.01),
                    "R", 10, 1, false) +
                    (PrinterUtils.setWFont(0)) +
                    PrinterUtils.setPrinterLF();
        } else if (DiSettings.print_no_tip_txt && !"XX".equalsIgnoreCase(ordtype)) {
            tiptlString += PrinterUtils.setWFont(1) + StringUtils.printFormatStr("NO TIPS, PLEASE HELP TO", "L", printwidth, 1, false) + PrinterUtils.setPrinterLF() + (PrinterUtils.setWFont(0));
            tiptlString += PrinterUtils.setWFont(1) + StringUtils.printFormatStr("CLEAN UP. THANKS!", "L", printwidth, 1, false) + PrinterUtils.setPrinterLF() + (PrinterUtils.setWFont(0));
            tiptlString += PrinterUtils.setWFont(1) + StringUtils.printFormatStr("不需給小費, 請餐後清理好", "L", printwidth, 1, false) + PrinterUtils.setPrinterLF() + (PrinterUtils.setWFont(0));
            tiptlString += PrinterUtils.setWFont(1) + StringUtils.printFormatStr("各自的碗盤. 謝謝!", "L", printwidth, 1, false) + PrinterUtils.setPrinterLF() + (PrinterUtils.setWFont(0));
        }

        Login login = DiApplication.getLogin();
        String logname = "";
        if(login!=null){
            logname = login.username;
        }
        String printText = "";
        try {
            // Pieces are concatenated in print order. Empty pieces contribute nothing, so an
            // unused header part leaves no gap.
            printText = company +
                    shopInfo +
                    payState +
                    StringUtils.iif(DiSettings.print_big_odm,chkString,"") + (sBlankLine) + sCrname + (sCrTel) + sCrAddre +
                    sCustomer + sOrdtype +
                    sTableName +
                    sPhone +
                    sTabNo +
                    line +
                    sTitle +
                    line +
                    sOrderName +
                    sLineMore +
                    totall +
                    StringUtils.iif(DiSettings.credit_info_in_bill, isPrintCrd, "")+ "\n" +
                    ((StringUtils.isEmpty(crname)) ? "" : (crname +
                            "\n")) +
                    tiptlString +
                    tiptlString2;
            // pr_no_detail drops the column header, item rows, the second rule and the short rule.
            // The totals and the payment lines are kept.
            if (DiSettings.pr_no_detail){
                printText = company +
                        shopInfo +
                        payState +
                        StringUtils.iif(DiSettings.print_big_odm, chkString, "") + sBlankLine + sCrname + sCrTel + sCrAddre +
                        sCustomer + sOrdtype +
                        sTableName +
                        sPhone +
                        sTabNo +
                        line +
                        totall +
                        StringUtils.iif(DiSettings.credit_info_in_bill, isPrintCrd, "") + "\n" +
                        ((StringUtils.isEmpty(crname)) ? "" : (crname +
                                "\n")) +
                        tiptlString +
                        tiptlString2;
            }
            Log.i("asd", printText);
            Log.i("asd", printText);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Both helpers are closed only after the bill and customer have been read into objects.
        doHelper.close();
        helper.close();

        strings[0] = printText;
        // The dashed separator prints whenever tips parse to 0 or more. Inverse display is
        // switched on before the label and off as the very last step, so nothing after this footer
        // prints inverted.
        strings[1] = "\n" + (StringUtils.iif(StringUtils.txtToNum(tips) >= 0.0, StringUtils.getLineStr("-", printwidth), "")) +
                PrinterUtils.setPrinterLF() +
                (StringUtils.printFormatStr((PrinterUtils.inverseDisplay(1)) + "***CUSTOMER COPY***", "C", 30, 1, false)) +
                PrinterUtils.setWFont(0) +
                PrinterUtils.setPrinterLF() +
                PrinterUtils.setPrinterLF() +
                PrinterUtils.inverseDisplay(0);
        return strings;
    }

    /**
     * Returns a two-element array. [0] is the receipt body and [1] is the text the caller sends
     * after it. tabno "XX" selects the to-go layout. IsPrint chooses the paid banner: 1 paid, 2
     * unpaid, 3 kiosk pickup, and any other value prints no banner.
     */
    public String[] SendNetPrintOrderData0912(SetPrintDataUtils.PrinterSelect printerSelect,String billId,String tabno,int IsPrint,String person
            , double gratuit,double deductible, List<Order> listOrders, boolean isCurrent, String memo, ReportResponse reportResponse
            ,String tipsAmt,String guestphone,String guestname,String recipt_footer,String creditInfo) throws TcpException {
        // Returned as the second array element; it is a single line feed.
        String printerCutThis = "\n";

        DoBusinessOpenHelper dbh = new DoBusinessOpenHelper(context);
        CustomerOpenHelper cdbh = new CustomerOpenHelper(context);
        Customer customer = new Customer();

        boolean isPaperWidth40 = DiSettings.paperwidth40;
        String printlang = "0";
        String printfont = "0";
        String pagefilrder = "0";
        int printe_width = DiSettings.ppWidth;
        // This printer mode overrides the configured width with 38 columns. It also narrows the
        // item-name column from 30 to 28 further down.
        if (DiSettings.guest_snbc_usb_print) {
            printe_width = 38;
        }
        // Only the "netprinter" selection reads the printer record "R". Every other selection
        // keeps font and language at "0", which means no wide item names and English total labels.
        if (printerSelect.name().equals("netprinter")) {
            InformationLoginOpenHelper icdbh = new InformationLoginOpenHelper(context);
            Printer printer = icdbh.findPrinterByNumber("R");
            icdbh.close();
            if (StringUtils.isEmpty(printer.getFont())) {
                printfont = "0";
            } else {
                printfont = printer.getFont();
            }
            if (!StringUtils.isEmpty(printer.getPageorder())) {
                pagefilrder = printer.getPageorder();
            }
            if (StringUtils.isEmpty(printer.getLang())) {
                printlang = "0";
            } else {
                printlang = printer.getLang();
            }
        }
        String sndstr = "";
        Bill bill = new Bill();

        // The customer record is loaded only when not auto-connected. Otherwise customer stays
        // empty and the mark text line is never printed.
        if (DiSettings.Auto_Connect_Server) {
            bill = dbh.selectOrder(billId);
        } else {
            bill = dbh.selectOrder(billId);
            customer = cdbh.findCustomerByIdnumber(bill.getCrtel());
        }

        // Non-delivery orders get their delivery fee blanked here. This guarantees they take the
        // no-delivery totals branch later, so this must run before the totals are built.
        if (!"DELIVERY".equalsIgnoreCase(bill.getOrdtype())) {
            bill.setDeliveryfee("");
        }
        // Each header line is left out when its setting is empty. The company name is printed in
        // the enlarged font, and normal size is restored below.
        String tempCompany =StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")),"",
                PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", printe_width, 2, false) + PrinterUtils.setPrinterLF());
        String tempAddress =StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")),"",
                StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", printe_width, 1, false) + "\n" );
        String tempPhone =StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),"",
                StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", printe_width, 1, false) + "\n");
        String tempFax =StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),"",
                StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", printe_width, 1, false) + "\n");

        tempCompany = tempCompany+ PrinterUtils.setWHFont(0)+ PrinterUtils.setPrinterLF();
        String setHeader = tempCompany +
                tempAddress +
                tempPhone +
                tempFax +
                "\n";
        String stelw="";
        try {
            // Drops a leading "1" and inserts dashes once more than 9 digits remain. For example
            // "15551234567" becomes "555-123-4567". An empty phone throws on substring, is caught,
            // and leaves the text unformatted.
            stelw = "" + guestphone;
            if (stelw.substring(0, 1).equals("1")) {
                stelw = stelw.substring(1, stelw.length());
            }
            if(stelw.length()>9) {
                stelw = stelw.substring(0, 3) + "-" + stelw.substring(3, 6) + "-" + stelw.substring(6, stelw.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The guest phone and name are printed only on to-go ("XX") receipts.
        if ("XX".equalsIgnoreCase(tabno)) {
            stelw = StringUtils.iif(StringUtils.isEmpty(stelw),"",PrinterUtils.setWHFont(1)+
                    StringUtils.printFormatStr(stelw, "L", printe_width, 2, false) + PrinterUtils.setWHFont(0)
                    +PrinterUtils.setPrinterLF());
        } else {
            stelw = "";
        }
        String guestname1="";
        if ("XX".equalsIgnoreCase(tabno)) {
            guestname1 = StringUtils.iif(StringUtils.isEmpty(guestname),"",PrinterUtils.setWHFont(1)+
                    StringUtils.printFormatStr(guestname, "L", printe_width, 2, false) + PrinterUtils.setWHFont(0)
                    +PrinterUtils.setPrinterLF    ());
        } else {
            guestname1 = "";
        }
        String ispaid;
        if (IsPrint == 0) {
            ispaid = "";
        } else if (IsPrint == 1) {
            ispaid = "***PAID***";
        } else if (IsPrint == 2) {
            ispaid = "***UNPAID***";
        } else if (IsPrint == 3) {
            ispaid = "* KIOSK PAID PICKUP NOW";
        }else {
            ispaid = "";
        }
        if (!StringUtils.isEmpty(ispaid)) {
            if (IsPrint != 3) {
                ispaid = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(ispaid, "C", printe_width, 2, false) + PrinterUtils.setPrinterLF()
                        + PrinterUtils.setWFont(0);
            } else {
                ispaid = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(ispaid, "C", printe_width, 2, false) + PrinterUtils.setPrinterLF()
                        + PrinterUtils.setWFont(0);
            }
        }
        // Check number of the last 4 characters of billId, centred in 40 columns.
        String billNo1=  PrinterUtils.setWHFont(3) +
                StringUtils.printFormatStr("#"+StringUtils.right(billId,4), "C",40, 2, false) + PrinterUtils.setWFont(0)+PrinterUtils.setHFont(0)+
                PrinterUtils.setPrinterLF();
        // The large check number, printed at the top only when print_big_odm is set.
        String billNo =  PrinterUtils.SetZoomFont("", (byte) 0x33)+"#"+StringUtils.right(billId,4) +PrinterUtils.SetZoomFont("", (byte) 0x00)
                +PrinterUtils.setPrinterLF();
        String enter = "";
        // TOGO and DELIVERY orders get two blank lines before the customer block.
        if (  bill.getOrdtype() != null && ( bill.getOrdtype().equals("TOGO") || bill.getOrdtype().equals("DELIVERY"))) {
            enter = PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
        }
        String showname ="";
        if(!StringUtils.isEmpty(bill.getCrname())) {
            // The name takes the width minus 28 columns so the phone can share its row. When there
            // is no phone, the name gets its own line feed instead.
            showname=PrinterUtils.setWFont(1)+StringUtils.printFormatStr(bill.getCrname(), "L", printe_width-28, 2, true);
        }
        String showtel ="";
        if(!StringUtils.isEmpty(bill.getCrtel())) {
            showtel=PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(1)+StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()), "L", 28, 2, false)+PrinterUtils.setPrinterLF();
        }else{
            if(!StringUtils.isEmpty(bill.getCrname())) {
                showname=showname+PrinterUtils.setPrinterLF();
            }
        }
        String showaddress ="";
        if(!StringUtils.isEmpty(bill.getCraddress())) {
            showaddress=PrinterUtils.setWFont(1)+StringUtils.printFormatStr(bill.getCraddress(), "L", printe_width-10, 2, false)+PrinterUtils.setWFont(0);
            showaddress=showaddress+PrinterUtils.setPrinterLF();
        }
        String showmarktxt ="";
        if(!StringUtils.isEmpty(customer.getMarktxt())) {
            showmarktxt=PrinterUtils.setWFont(1)+StringUtils.printFormatStr(customer.getMarktxt(), "L", 40, 1, false)+PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF();
        }
        String showtime ="";
        if(bill.getOrdtype()!=null) {
            if (!StringUtils.isEmpty(bill.getPickdelitime())) {
                // DELIVERY uses the delivery-time label and PICKUP the pickup-time label. Any
                // other non-null type falls back to the to-go label.
                String timeType = bill.getOrdtype().equals("DELIVERY") ? context.getString(R.string.print_bill_deliverytime) : bill.getOrdtype().equals("PICKUP") ? context.getString(R.string.print_bill_pickuptime) : context.getString(R.string.print_bill_togotime);
                showtime = showtime + PrinterUtils.setWFont(1) + StringUtils.printFormatStr(timeType + ": ", "L", 8, 2, false);
                showtime = showtime + StringUtils.printFormatStr(bill.getPickdelitime(), "L", printe_width-10, 2, false) + PrinterUtils.setPrinterLF();
            }
        }
        String tablabel;
        if("XX".equalsIgnoreCase(tabno)) {
            tablabel = StringUtils.PrintOrderTypeLabel(context,"To go");
        } else {
            // Tab numbers longer than 3 characters print bare between spaces, without the "Tab: "
            // prefix.
            tablabel= StringUtils.iif(tabno.length()>3," "+tabno+" ","Tab: " + tabno);
        }
        if (!"XX".equalsIgnoreCase(tabno)) {
            // Hiding the tab number applies to dine-in only. To-go receipts keep their order-type
            // label.
            if(DiSettings.print_no_tabno) {
                tablabel = "";
            }
        }
        // The label is printed in double width, so it takes twice its length in columns. With a
        // 48-column width and "Tab: 12" (7 characters), that is 14 columns for the label, 18 for
        // the date, and 16 for the check number. The check number is left out when it is already
        // printed large or the table setting forbids it.
        String tabLine = PrinterUtils.setWFont(1)+ StringUtils.printFormatStr(tablabel, "L", tablabel.length()*2, 2, false)
                + PrinterUtils.setWFont(1)+ StringUtils.printFormatStr("" +  StringUtils.iif((DiSettings.table_access.equals("use_check_number_not_print")||DiSettings.print_big_odm),""," #"+StringUtils.right(billId,4)), "L", printe_width-tablabel.length()*2-18, 2, false)+ PrinterUtils.setWFont(0)
                + StringUtils.printFormatStr("  " + new SimpleDateFormat("MM/dd HH:mm").format(new Date()), "R", 18, 1, false)+ PrinterUtils.setWFont(0)
                + PrinterUtils.setPrinterLF();
        String dashLine = StringUtils.getLineStr("-", printe_width) + PrinterUtils.setPrinterLF();

        // A 15-dash rule, right-aligned above the totals.
        String tail = StringUtils.printFormatStr(StringUtils.getLineStr("-",15), "R", printe_width, 1, false) + PrinterUtils.setWFont(0)
                + PrinterUtils.setPrinterLF();

        String tempQty = StringUtils.printFormatStr("Qty", "L", 5, 1, false);
        String tempname = StringUtils.printFormatStr("Name", "L", 28, 1, false);
        // Takes whatever remains after the 5-column quantity and 28-column name headings.
        String tempAmount = StringUtils.printFormatStr("Amount", "R", printe_width-33, 1, false) ;
        String orderHead = tempQty+ tempname + tempAmount +PrinterUtils.setPrinterLF();
        String pringAuto = "";
        String orderList = "";
        double orderpri = 0.00;
        double orderpriTax = 0.00;
        for (Order order:listOrders) {
            // Rows marked ",,,Auto" are not listed as items and are not added to the subtotal.
            // They print as label/amount lines inside the totals block. Labels longer than 18
            // characters get a wider label column and an 8-column amount.
            if (order.getBoxeng().contains(",,,Auto")) {
                if (order.getDesen() != null && order.getDesen().length() > 18) {
                    pringAuto = pringAuto + StringUtils.printFormatStr(order.getDesen() + ":", "R",  printe_width-8, 1, false)
                            + StringUtils.printFormatStr(StringUtils.formatv("#0.00", order.getAllprice()), "R", 8, 1, false)
                            + PrinterUtils.setPrinterLF();
                } else {
                    pringAuto = pringAuto + StringUtils.printFormatStr(order.getDesen() + ":", "R",  printe_width-20, 1, false)
                            + StringUtils.printFormatStr(StringUtils.formatv("#0.00", order.getAllprice()), "R", 20, 1, false)
                            + PrinterUtils.setPrinterLF();
                }
            } else if (!(StringUtils.ifNull(order.getDesen(), "").toLowerCase().contains("upgrade drink") && order.getMenuguid() != null && !order.getMenuguid().equals("discount"))) {
                {
                    double p;
                    // Shows the backup price when it is higher than a positive current price, so
                    // the printed amount is the pre-reduction price.
                    if (order.getBeiFen_price() > order.getAllprice() && order.getAllprice() > 0D) {
                        p = order.getBeiFen_price();
                    } else {
                        p = order.getAllprice();
                    }
                    // Breaks the item name into 28- or 30-column pieces. Each extra piece goes on
                    // its own line, indented 5 columns to sit under the name column.
                    String[] orderNames1 = StringUtils.printFormatStrArr(DiApplication.prefOrderName(order, false), (DiSettings.guest_snbc_usb_print ? 28 : 30), 1);
                    String orderNameExtraDetail1 = "";
                    // 名称过长时，其余各行接在后面
                    if (orderNames1.length > 1) {
                        for (int j = 0; j < orderNames1.length; j++) {
                            if (j != 0) {
                                String TempOrderDesen=orderNames1[j];
                                orderNameExtraDetail1 = orderNameExtraDetail1 + PrinterUtils.setPrinterLF() +
                                        StringUtils.printFormatStr(" ", "L", 5, 1, false)+
                                        StringUtils.printFormatStr(TempOrderDesen, "L", (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false)+
                                        StringUtils.printFormatStr(" ", "R", printe_width-5-(DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false);
                            }
                        }
                    }
                    // Child rows (fatherguid set) with quantity 1 show a blank quantity so they
                    // read as part of their parent item.
                    String qty = StringUtils.iif(StringUtils.isEmpty(order.getFatherguid()),StringUtils.formatv("#0.#", order.getQty()),(order.getQty()==1?" ":StringUtils.formatv("#0.#", order.getQty())));
                    String oitem =
                            StringUtils.printFormatStr(qty, "L", 5, 1, false) +
                                    StringUtils.iif(printfont.equals("1"), PrinterUtils.setWFont(1), "") +
                                    StringUtils.printFormatStr(DiApplication.prefOrderName(order, false), "L",(DiSettings.guest_snbc_usb_print ? 28 : 30), 1, true) +
                                    PrinterUtils.setWFont(0) +
                                    (p == 0 ? "" : StringUtils.right(StringUtils.getSpace(10) + StringUtils.formatv("#0.00", p),printe_width-5-(DiSettings.guest_snbc_usb_print ? 28 : 30))) +
                                    orderNameExtraDetail1+
                                    StringUtils.iif(order.getDiscprice() > 0D, PrinterUtils.setPrinterLF() + StringUtils.printFormatStr(Math.floor(order.getDiscprice() / order.getPrice()) + "/OFF -" + order.getDiscprice(), "R", printe_width, 1, false), "");

                    // Sauce lines are appended only on device type 15.
                    oitem=oitem
                            +StringUtils.iif(BuildDate.DeviceType()== 15,
                            (StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()),"","\n"+StringUtils.printFormatStr("","L",3,1,false))+(changeName(DiApplication.prefSauceName(order)))
                            +(StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()),"","\n"))), "");
                    oitem=oitem+ PrinterUtils.setPrinterLF();
                    // Every row counts toward the taxable subtotal unless three things all hold:
                    // discaftertax is "0", the row has no positive discount price, and its code is
                    // "discount". Only rows meeting all three are left out.
                    if(!"0".equals(DiSettings.getInfo("discaftertax"))||
                            StringUtils.txtToNum(StringUtils.ifNull(""+order.getDiscprice(),"0"))>0
                            ||!StringUtils.ifNull(order.getCode(),"").equals("discount"))
                        orderpriTax += p;
                    // The subtotal counts every row here, including rows hidden from the list on
                    // the next line.
                    orderpri += p;
                    if (!DiSettings.pr_no_iit || !isiit(order, listOrders)) {
                        orderList += oitem;
                    }
                }
            }
        }
        String taxrate = Information.getInstance().getTaxrate();
        double crvTaxtot = 0.00;
        double sumtax = 0.00;
        for (int i = 0; i < listOrders.size(); i++) {
            // The running total adds each row's price plus its tax. Tax is skipped for
            // negative-priced rows.
            sumtax = sumtax + listOrders.get(i).getAllprice() + StringUtils.txtToNum(StringUtils.iif(listOrders.get(i).getAllprice() < 0, "0.00", listOrders.get(i).getTaxmv() + ""));
            try {
                // Any failure reading a row's CRV is ignored, and that row then adds no CRV.
                crvTaxtot += listOrders.get(i).getCrvprice();
            } catch (Exception e) {
            }
        }
        if (crvTaxtot > 0) {
            sumtax = sumtax + crvTaxtot;
        }
        String card_fee = "";
        if (!DiSettings.card_fee_bfb.equals("")) {
            try {
                double fe = Double.parseDouble(DiSettings.card_fee_bfb);
                // Fee is a percentage of the running total, truncated down to cents. For example,
                // 3 and 25.99 give 0.7797, which becomes 0.77. Grouping size 0 keeps separators
                // out of the formatted text so parseDouble can read it back. The fee is then added
                // to the running total.
                double fee = fe * sumtax / 100.00;
                DecimalFormat fmt = new DecimalFormat();
                fmt.setMaximumFractionDigits(2);
                fmt.setGroupingSize(0);
                fmt.setRoundingMode(RoundingMode.FLOOR);
                card_fee = fmt.format(fee);
                card_fee = StringUtils.formatv("#0.00", Double.parseDouble(card_fee));
                sumtax = sumtax + Double.parseDouble(card_fee);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String billTotal;
        if (bill.getHasTax() == 1) {
            // A stored bill tax takes precedence. When none is stored, tax is computed as taxable
            // subtotal × rate / 100, so 20.00 at "8.25" gives 1.65.
            String taxm = OrderDao.findBillTaxMvById(billId);
            if (taxm.equals("")) {
                taxm = StringUtils.formatv("#0.00", orderpriTax * StringUtils.txtToNum(taxrate) * 0.01);
            } else {
                taxm = StringUtils.formatv("#0.00", StringUtils.txtToNum(taxm));
            }
            if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0D) {
                // The Sub Total line appears only when adding the tax changes the amount, i.e.
                // when tax is not zero.
                billTotal = StringUtils.iif(orderpri==orderpri+StringUtils.txtToNum(taxm),"",
                        StringUtils.printFormatStr("Sub Total:", "R", printe_width-20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(orderpri + "", DiSettings.AmountRoundType))), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",StringUtils.printFormatStr("Disc:", "R",  printe_width-20, 1, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + pringAuto
                        + StringUtils.iif(taxm.equals("0.00"),"",StringUtils.printFormatStr(("Tax(" + taxrate + "%):"), "R",  printe_width-20, 1, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(taxm, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(crvTaxtot == 0,"",StringUtils.printFormatStr(("CRV:"), "R",  printe_width-20, 1, false) +
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvTaxtot), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(1) +StringUtils.iif(StringUtils.txtToNum( bill.getDeliveryfee()) == 0,"",StringUtils.printFormatStr("Delivery:", "R",  printe_width-20, 2, false)+ StringUtils.printFormatStr("" + StringUtils.txtToNum(bill.getDeliveryfee()) + "", "R", 20, 2, false) + PrinterUtils.setPrinterLF())+PrinterUtils.setWFont(0)
                        + StringUtils.iif(card_fee.equals(""),"",StringUtils.printFormatStr(("Fee:"), "R", printe_width-20, 1, false)
                        + StringUtils.printFormatStr(card_fee, "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(1) + StringUtils.iif(printfont.equals("1"), StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1)), "") + StringUtils.printFormatStr(("Total:"), "R", printe_width-20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), "" + sumtax, bill.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false)
                        + StringUtils.iif(printfont.equals("1"), StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1)), "") + PrinterUtils.setPrinterLF()
                        + PrinterUtils.setWFont(0);
            } else {
                billTotal = StringUtils.iif(orderpri==orderpri+StringUtils.txtToNum(taxm),"",
                        StringUtils.printFormatStr(StringUtils.iif(printlang.equals("1"),context.getString(R.string.print_bill_subtotal),"Sub Total") + ":", "R", printe_width-20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(orderpri + "", DiSettings.AmountRoundType))), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",StringUtils.printFormatStr((StringUtils.iif(printlang.equals("1"),context.getString(R.string.edit_disc_num2),"Disc") + ":"), "R",  printe_width-20, 1, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + pringAuto
                        + StringUtils.iif(taxm.equals("0.00"),"",StringUtils.printFormatStr((StringUtils.iif(printlang.equals("1"),context.getString(R.string.print_bill_tax),"Tax") + "(" + taxrate + "%):"), "R",  printe_width-20, 1, false)
                        + StringUtils.printFormatStr(taxm, "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(crvTaxtot == 0,"",StringUtils.printFormatStr(("CRV:"), "R",  printe_width-20, 1, false) +
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvTaxtot), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(1) + StringUtils.printFormatStr((StringUtils.iif(printlang.equals("1"),context.getString(R.string.print_bill_salestotal),"Sales  ") + ":"), "R",  printe_width-20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", sumtax), "R", 20, 2, false) + PrinterUtils.setPrinterLF()
                        + StringUtils.iif(StringUtils.txtToNum( bill.getDeliveryfee()) == 0,"",(StringUtils.printFormatStr(StringUtils.iif(printlang.equals("1"),context.getString(R.string.print_bill_deliveryfee),"Delivery") + ":", "R",  printe_width-20, 2, false)+ StringUtils.printFormatStr("" + StringUtils.txtToNum(bill.getDeliveryfee()) + "", "R", 20, 2, false) + PrinterUtils.setPrinterLF()))
                        + PrinterUtils.setWFont(0)
                        + StringUtils.iif(card_fee.equals(""),"",StringUtils.printFormatStr(("Fee:"), "R", printe_width-20, 1, false)
                        + StringUtils.printFormatStr(card_fee, "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(1) + StringUtils.printFormatStr((StringUtils.iif(printlang.equals("1"),context.getString(R.string.print_bill_total),"Total") + ":"), "R",  printe_width-20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), "" + sumtax, bill.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF()
                        + PrinterUtils.setWFont(0);
            }
        } else {
            if (StringUtils.txtToNum(bill.getDeliveryfee())==0){
                billTotal = StringUtils.iif(orderpri==orderpri+StringUtils.txtToNum("0.00"),"",
                        StringUtils.printFormatStr(StringUtils.iif(printlang.equals("1"),context.getString(R.string.print_bill_subtotal),"Sub Total") + ":", "R",  printe_width-20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(orderpri + "", DiSettings.AmountRoundType))), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(crvTaxtot == 0,"",StringUtils.printFormatStr(("CRV:"), "R", printe_width-20, 1, false) +
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvTaxtot), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(1)
                        + StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",StringUtils.printFormatStr((StringUtils.iif(printlang.equals("1"),context.getString(R.string.edit_disc_num2),"Disc") + ":"), "R",  printe_width-20, 1, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + StringUtils.printFormatStr((StringUtils.iif(printlang.equals("1"),context.getString(R.string.print_bill_total),"Total") + ":"), "R",  printe_width-20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",
                        StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), "" + sumtax, bill.getNeedpay())))
                                + StringUtils.txtToNum(bill.getDeliveryfee())), DiSettings.AmountRoundType), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF()
                        + PrinterUtils.setWFont(0);
            } else {
                billTotal = StringUtils.iif(orderpri==orderpri+StringUtils.txtToNum("0.00"),"",
                        StringUtils.printFormatStr(StringUtils.iif(printlang.equals("1"),context.getString(R.string.print_bill_subtotal),"Sub Total") + ":", "R",  printe_width-20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(orderpri + "", DiSettings.AmountRoundType))), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",StringUtils.printFormatStr((StringUtils.iif(printlang.equals("1"),context.getString(R.string.edit_disc_num2),"Disc") + ":"), "R",  printe_width-20, 1, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(crvTaxtot == 0,"",StringUtils.printFormatStr(("CRV:"), "R",  printe_width-20, 1, false) +
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvTaxtot), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(1) + StringUtils.printFormatStr((StringUtils.iif(printlang.equals("1"),context.getString(R.string.print_bill_salestotal),"Sales  ") + ":"), "R",  printe_width-20, 1, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", sumtax), "R", 20, 2, false)
                        + StringUtils.printFormatStr((StringUtils.iif(printlang.equals("1"),context.getString(R.string.print_bill_total),"Total") + ":"), "R",  printe_width-20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), "" + sumtax, bill.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF()
                        + PrinterUtils.setWFont(0);
            }

        }
        String sendchefinfo ="";
        String noTipsTxt ="";
        // The tips and card block needs both a response and a positive tip. ApprovedAmount is in
        // hundredths, so "1234" prints as 12.34. Without it, dine-in receipts may get the no-tips
        // notice.
        if (reportResponse != null&&StringUtils.txtToNum(tipsAmt)>0) {
            sendchefinfo = StringUtils.printFormatStr((StringUtils.iif(StringUtils.txtToNum(tipsAmt)>0,"Tips : " + StringUtils.formatv("#0.00", StringUtils.txtToNum(tipsAmt)) ,"") + PrinterUtils.setPrinterLF()), "R",  printe_width, 1, false)
                    +StringUtils.printFormatStr(reportResponse.CardType,"L",8,1,false)
                    +StringUtils.printFormatStr(" ****" +reportResponse.BogusAccountNum,"L",12,1,false)
                    +PrinterUtils.setWFont(1)+StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(reportResponse.ApprovedAmount)*0.01),"R",10,1,false)
                    +PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF();
        } else if (DiSettings.print_no_tip_txt && !"XX".equalsIgnoreCase(tabno)) {
            noTipsTxt = noTipsTxt+PrinterUtils.setWFont(1)+ StringUtils.printFormatStr("NO TIPS, PLEASE HELP TO", "L", printe_width, 1, false) + PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
            noTipsTxt = noTipsTxt+PrinterUtils.setWFont(1)+StringUtils.printFormatStr("CLEAN UP. THANKS!", "L", printe_width, 1, false) + PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
            noTipsTxt = noTipsTxt+PrinterUtils.setWFont(1)+StringUtils.printFormatStr("不需給小費, 請餐後清理好", "L", printe_width, 1, false) + PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
            noTipsTxt = noTipsTxt+PrinterUtils.setWFont(1)+StringUtils.printFormatStr("各自的碗盤. 謝謝!", "L", printe_width, 1, false) + PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
        }
        Login denlu = DiApplication.getLogin();
        String tempnames ="";
        if(denlu!=null){
            tempnames = denlu.username;
        }
        try {
            // The printer receives the sections in exactly this order. Reordering changes the
            // printed receipt.
            sndstr = setHeader 										//表头
                    + ispaid
                    + StringUtils.iif(DiSettings.print_big_odm, billNo, "")                            //订单号
                    + enter
                    + showname
                    + showtel
                    + showaddress
                    + showmarktxt
                    + showtime
                    + guestname1
                    + stelw
                    + tabLine
                    + dashLine
                    + orderHead
                    + dashLine
                    + orderList
                    + tail
                    + billTotal
                    +StringUtils.iif(DiSettings.credit_info_in_bill,creditInfo,"")
                    + "\n"
                    +StringUtils.iif(StringUtils.isEmpty(recipt_footer), "", recipt_footer+"\n")
                    + sendchefinfo
                    + noTipsTxt;
            // This setting drops the column heading, item list and tail rule, but keeps the header
            // and totals.
            if (DiSettings.pr_no_detail) {
                sndstr = setHeader//表头
                        + ispaid
                        + StringUtils.iif(DiSettings.print_big_odm, billNo, "")                            //订单号
                        + enter
                        + showname
                        + showtel
                        + showaddress
                        + showmarktxt
                        + showtime
                        + guestname1
                        + stelw
                        + tabLine
                        + dashLine
                        + billTotal
                        +StringUtils.iif(DiSettings.credit_info_in_bill,creditInfo,"")
                        + "\n"
                        +StringUtils.iif(StringUtils.isEmpty(recipt_footer), "", recipt_footer+"\n")
                        + sendchefinfo
                        + noTipsTxt;
            }
            Log.i("asd", sndstr);
            Log.i("asd", sndstr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The helpers are closed only after all queries above have finished with them.
        dbh.close();
        cdbh.close();
        String[] retur = new String[2];
        retur[0] = sndstr;
        retur[1] = printerCutThis;
        return retur;
    }

    /**
     * @param paidState 为1时打印***PAID***
     */
    public String[] SendNetPrintOrderData402(SetPrintDataUtils.PrinterSelect printerSelect, String billID, String tabname, int paidState, String ordtype, double allprice, double discount, List<Order> dborders, boolean openCash, String crguid, PaymentResponse payment_paymentResponse, String tipss) throws TcpException {

        // Index 0 holds the whole receipt and index 1 a single newline. context must be set before
        // this is called, as every helper and string resource uses it.
        String[] prtDatas = new String[2];
        String oneData = "";
        // Both helpers stay open until every query is done and are closed just before returning.
        DoBusinessOpenHelper dbh = new DoBusinessOpenHelper(context);
        CustomerOpenHelper cosh = new CustomerOpenHelper(context);

        Customer csEntity = new Customer();
        boolean paperwidth40 = DiSettings.paperwidth40;
        //纸张宽度
        int ppWidth = DiSettings.ppWidth;
        // The SNBC USB printer always uses a width of 38, whatever ppWidth is set to.
        if (DiSettings.guest_snbc_usb_print) {
            ppWidth = 38;
        }
        String smallfont = "0";
        String language = "0";

        // Only the network printer reads printer "R" for font and language. Empty fields, and
        // every other printer, fall back to "0".
        if (printerSelect.name().equals("netprinter")) {//netprinter
            InformationLoginOpenHelper ilsh = new InformationLoginOpenHelper(context);
            Printer printer = ilsh.findPrinterByNumber("R");
            ilsh.close();
            smallfont = StringUtils.isEmpty(printer.getFont()) ? "0" : printer.getFont();
            String large_order_number = StringUtils.isEmpty(printer.getPageorder()) ? "0" : printer.getPageorder();
            language = StringUtils.isEmpty(printer.getLang()) ? "0" : printer.getLang();
        }

        Bill bill = new Bill();
        // Both branches load the same bill. The customer note can only come from the non-server
        // branch, since csEntity otherwise stays a new Customer.
        if (DiSettings.Auto_Connect_Server) { //服务器端
            bill = dbh.selectOrder(billID);
        } else {
            bill = dbh.selectOrder(billID);
            csEntity = cosh.findCustomerByIdnumber(bill.getCrtel());
        }

        // A delivery fee kept on a non-delivery bill is cleared so it can't reach the totals
        // below.
        if (!"DELIVERY".equalsIgnoreCase(bill.getOrdtype()))
            bill.setDeliveryfee("");

        //打印标题
        String title = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "",
                PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppWidth, 2, false) + PrinterUtils.setPrinterLF()) + PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF() +
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "", StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", ppWidth, 1, false) + "\n") +
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "", StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", ppWidth, 1, false) + "\n") +
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "", StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", ppWidth, 1, false) + "\n") + "\n";

        String tabnametmp = "";

        String isopenCash = "";
        // Only a paidState of exactly 1 prints the paid banner.
        if (paidState == 1) {
            isopenCash = "***PAID***";
        }
        String paidMark = "";
        if (!StringUtils.isEmpty(isopenCash)) {
            paidMark = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(isopenCash, "C", ppWidth, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
        }
        String newline = "";
        if (bill.getOrdtype() != null && (bill.getOrdtype().equals("TOGO") || bill.getOrdtype().equals("DELIVERY"))) {
            newline += PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
        }
        String crnameData = "";
        if (!StringUtils.isEmpty(bill.getCrname())) {
            // The name width leaves 28 columns for the phone that follows. When there is no phone,
            // the name line still needs its own line feed.
            crnameData = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(bill.getCrname(), "L", ppWidth - 28, 2, true);
        }
        String crtelData = "";
        if (!StringUtils.isEmpty(bill.getCrtel())) {
            crtelData = PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()), "L", 28, 2, false) + PrinterUtils.setPrinterLF();
        } else {
            if (!StringUtils.isEmpty(bill.getCrname()))
                crnameData += PrinterUtils.setPrinterLF();
        }

        String addressData = "";
        if (!StringUtils.isEmpty(bill.getCraddress()))
            addressData = (PrinterUtils.setWFont(1) + StringUtils.printFormatStr(bill.getCraddress(), "L", ppWidth - 10, 2, false) + PrinterUtils.setWFont(0)) + PrinterUtils.setPrinterLF();
        String markData = "";
        if (!StringUtils.isEmpty(csEntity.getMarktxt()))
            markData = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(csEntity.getMarktxt(), "L", 40, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();

        String timeData = "";
        // DELIVERY and PICKUP get their own time label, and any other order type uses the to-go
        // label.
        if (bill.getOrdtype() != null && !StringUtils.isEmpty(bill.getPickdelitime())) {
            String times = bill.getOrdtype().equals("DELIVERY") ? context.getString(R.string.print_bill_deliverytime) : bill.getOrdtype().equals("PICKUP") ? context.getString(R.string.print_bill_pickuptime) : context.getString(R.string.print_bill_togotime);
            timeData = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(times + ": ", "L", 8, 2, false) + StringUtils.printFormatStr(bill.getPickdelitime(), "L", ppWidth - 10, 2, false) + PrinterUtils.setPrinterLF();
        }
        // Tab "XX" prints the to-go label. Names longer than 3 characters are padded with spaces,
        // and shorter ones get a "Tab: " prefix. print_no_tabno blanks every tab except "XX".
        tabnametmp = StringUtils.iif("XX".equalsIgnoreCase(tabname), StringUtils.PrintOrderTypeLabel(context, "To go"), StringUtils.iif(tabname.length() > 3, " " + tabname + " ", "Tab: " + tabname));
        if (!"XX".equalsIgnoreCase(tabname) && DiSettings.print_no_tabno) {
            tabnametmp = "";
        }
        // Double-width text uses two columns per character. The check number gets what is left
        // after the tab name and the 18-column time. Example: width 42 and tab name "Tab: 5" leave
        // 42 - 12 - 18 = 12 columns.
        String tabLine = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(tabnametmp, "L", tabnametmp.length() * 2, 2, false) +
                PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print"), "", " #" +
                StringUtils.right(billID, 4)), "L", ppWidth - tabnametmp.length() * 2 - 18, 2, false) +
                PrinterUtils.setWFont(0) + StringUtils.printFormatStr("  " + new SimpleDateFormat("MM/dd HH:mm").format(new Date()), "R", 18, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        String line = StringUtils.getLineStr("-", ppWidth) + PrinterUtils.setPrinterLF();
        // A 15-dash rule, right-aligned, separates the item lines from the totals.
        String prtMsg = StringUtils.printFormatStr(StringUtils.getLineStr("-", 15), "R", ppWidth, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        // The columns are 5 for quantity, 28 for name, and the rest for amount.
        String titleLine = StringUtils.printFormatStr("Qty", "L", 5, 1, false) + StringUtils.printFormatStr("Name", "L", 28, 1, false)
                + StringUtils.printFormatStr("Amount", "R", ppWidth - 33, 1, false) + PrinterUtils.setPrinterLF();
        double total = 0, taxablePrice = 0;
        String Auto = "";
        String orderData = "";
        for (Order order : dborders) {
            // Lines whose boxeng contains ",,,Auto" are printed among the totals through Auto, not
            // as item lines, and never count toward total or taxablePrice. A description longer
            // than 18 characters narrows the amount column to 8 so the label has room.
            if (order.getBoxeng().contains(",,,Auto")) {
                if (order.getDesen() != null && order.getDesen().length() > 18) {
                    Auto += StringUtils.printFormatStr(order.getDesen() + ":", "R", ppWidth - 8, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", order.getAllprice()), "R", 8, 1, false) + PrinterUtils.setPrinterLF();
                } else {
                    Auto += StringUtils.printFormatStr(order.getDesen() + ":", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", order.getAllprice()), "R", 20, 1, false) + PrinterUtils.setPrinterLF();
                }
                continue;
            } else if (StringUtils.ifNull(order.getDesen(), "").toLowerCase().contains("upgrade drink") && order.getMenuguid() != null && !order.getMenuguid().equals("discount")) {
                continue;
            }
            // The backup price is shown when it exceeds a positive allprice. For example, a backup
            // of 12.00 over 10.00 prints 12.00. A zero allprice stays zero and leaves the amount
            // column blank.
            double iitprice = order.getBeiFen_price() > order.getAllprice() && order.getAllprice() > 0 ? order.getBeiFen_price() : order.getAllprice();
            String pname = DiApplication.prefOrderName(order, false);
            // Names wrap at 28 or 30 columns. Segments after the first are printed on their own
            // lines, indented 5 columns.
            String[] nameLines = StringUtils.printFormatStrArr(pname, DiSettings.guest_snbc_usb_print ? 28 : 30, 1);
            String dsen = "";

            if (nameLines.length > 1) {
                for (int i = 0; i < nameLines.length; i++) {
                    if (i == 0)
                        continue;
                    else {
                        dsen += PrinterUtils.setPrinterLF() + StringUtils.printFormatStr(" ", "L", 5, 1, false) + StringUtils.printFormatStr(nameLines[i], "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false) +
                                StringUtils.printFormatStr(" ", "R", ppWidth - 5 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false);
                    }
                }
            }

            // For a child line with quantity 1 the quantity column is left blank.
            String qtyy = StringUtils.iif(StringUtils.isEmpty(order.getFatherguid()), StringUtils.formatv("#0.#", order.getQty()), order.getQty() == 1 ? " " : StringUtils.formatv("#0.#", order.getQty()));

            String orderLine = StringUtils.printFormatStr(qtyy, "L", 5, 1, false) +
                    StringUtils.iif(smallfont.equals("1"), PrinterUtils.setWFont(1), "") +
                    StringUtils.printFormatStr(DiApplication.prefOrderName(order, false), "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true) + PrinterUtils.setWFont(0) +
                    StringUtils.iif(iitprice == 0, "", StringUtils.right(StringUtils.getSpace(10) + StringUtils.formatv("#0.00", iitprice), ppWidth - 5 - (DiSettings.guest_snbc_usb_print ? 28 : 30))) + dsen +
                    StringUtils.iif(order.getDiscprice() > 0, PrinterUtils.setPrinterLF() +
                            StringUtils.printFormatStr(Math.floor(order.getDiscprice() / order.getPrice()) + "/OFF -" + order.getDiscprice(), "R", ppWidth, 1, false), "") +
                    StringUtils.iif(BuildDate.DeviceType() == 15, StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n" + StringUtils.printFormatStr("", "L", 3, 1, false)) + changeName(DiApplication.prefSauceName(order)) + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n"), "") +
                    PrinterUtils.setPrinterLF();
            // A line stays out of the taxable base only when discaftertax is "0", the line has no
            // positive discprice and its code is "discount". Every other line is taxed.
            if (!"0".equals(DiSettings.getInfo("discaftertax")) || StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice() + "", "0")) > 0 || !StringUtils.ifNull(order.getCode(), "").equals("discount")) {
                taxablePrice += iitprice;
            }
            // total takes every line that wasn't skipped above, whether or not it is printed.
            total += iitprice;

            // With pr_no_iit set, child lines are hidden from the printout but were already added
            // to total and taxablePrice above.
            if (!DiSettings.pr_no_iit || !isiit(order, dborders)) {
                orderData += orderLine;
            }
        }
        String taxrate = Information.getInstance().getTaxrate();
        double crvprice = 0;
        double salesTax = 0;
        for (int i = 0; i < dborders.size(); i++) {
            // This sums each line's amount plus its taxmv, so it is a grand total rather than a
            // tax figure. A negative line adds its amount but no tax. It runs over every order,
            // including Auto and upgrade-drink lines that the item loop left out of total.
            salesTax += dborders.get(i).getAllprice() + StringUtils.txtToNum(StringUtils.iif(dborders.get(i).getAllprice() < 0, "0.00", dborders.get(i).getTaxmv() + ""));
            // A failed CRV read is ignored and adds nothing.
            try {
                crvprice += dborders.get(i).getCrvprice();
            } catch (Exception e) {

            }
        }
        //加上crv
        salesTax += (crvprice > 0 ? crvprice : 0);
        String chargeCardFee = "";
        if (!DiSettings.card_fee_bfb.equals("")) {
            try {
                // The card fee is a percentage of salesTax, floored to two decimals and then added
                // to salesTax, so Sales and Total include it. Example: 3.5 percent of 47.83 is
                // 1.67405, printed as 1.67. If card_fee_bfb can't be parsed, chargeCardFee stays
                // empty and no Fee line prints.
                double charge = (Double.parseDouble(DiSettings.card_fee_bfb) * salesTax) / 100;
                DecimalFormat df1 = new DecimalFormat(); // 格式化十进制数字的实用方法
                df1.setMaximumFractionDigits(2);//设置数字中允许的最大小数位数。
                // A grouping size of 0 keeps thousands separators out of the text, so parseDouble
                // below can read it back.
                df1.setGroupingSize(0);// 设置每组使用的字符数。
                df1.setRoundingMode(RoundingMode.FLOOR);//取舍方式为floor（向负无穷大方向舍入）...
                chargeCardFee = df1.format(charge);
                chargeCardFee = StringUtils.formatv("#0.00", Double.parseDouble(chargeCardFee));
                salesTax += Double.parseDouble(chargeCardFee);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        String totalData;
        // Only this branch prints the tax line. Total shows needpay when the bill has one and
        // salesTax otherwise, rounded by AmountRoundType.
        if (bill.getHasTax() == 1) { //如果是含税订单
            String taxtp = OrderDao.findBillTaxMvById(billID);
            // A tax amount stored for the bill wins. Otherwise tax is taxablePrice times the rate
            // percent, e.g. 40.00 at 8.25 gives 3.30.
            taxtp = taxtp.equals("") ? StringUtils.formatv("#0.00", taxablePrice * StringUtils.txtToNum(taxrate) * 0.01) : StringUtils.formatv("#0.00", StringUtils.txtToNum(taxtp));
            if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0) {
                // The Sub Total line prints only when the tax is non-zero, because total equals
                // total plus taxtp just when taxtp is 0.
                totalData = StringUtils.iif(total == total + StringUtils.txtToNum(taxtp), "", StringUtils.printFormatStr("Sub Total:", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(total + "", DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "", StringUtils.printFormatStr("Disc:", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        Auto +
                        StringUtils.iif(taxtp.equals("0.00"), "", StringUtils.printFormatStr("Tax(" + taxrate + "%):", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(taxtp, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        StringUtils.iif(crvprice == 0, "", StringUtils.printFormatStr("CRV:", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee()) == 0, "", StringUtils.printFormatStr("Delivery:", "R", ppWidth - 20, 2, false) + StringUtils.printFormatStr("" + StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2, false) + PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(0) +
                        StringUtils.iif(chargeCardFee.equals(""), "", StringUtils.printFormatStr("Fee:", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr("" + chargeCardFee, "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.iif(smallfont.equals("1"), StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1)), "") +
                        StringUtils.printFormatStr("Total:", "R", ppWidth - 20, 2, false) +
                        StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), salesTax + "", bill.getNeedpay())) + "")), DiSettings.AmountRoundType), "R", 20, 2, false) +
                        StringUtils.iif(smallfont.equals("1"), StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1)), "") +
                        PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            } else {
                // With a delivery fee, this branch also prints the Sales line, and labels follow
                // the printer language when it is "1".
                totalData = StringUtils.iif(total == total + StringUtils.txtToNum(taxtp), "", StringUtils.printFormatStr((StringUtils.iif(language.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total")) + ":", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(total + "", DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "", StringUtils.printFormatStr((StringUtils.iif(language.equals("1"), context.getString(R.string.edit_disc_num2), "Disc")) + ":", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        Auto +
                        StringUtils.iif(taxtp.equals("0.00"), "", StringUtils.printFormatStr((StringUtils.iif(language.equals("1"), context.getString(R.string.print_bill_tax), "Tax")) + "(" + taxrate + "%):", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(taxtp, "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        StringUtils.iif(crvprice == 0, "", StringUtils.printFormatStr("CRV:", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr((StringUtils.iif(language.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ")) + ":", "R", ppWidth - 20, 2, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", salesTax), "R", 20, 2, false) + PrinterUtils.setPrinterLF() +
                        StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee()) == 0, "", StringUtils.printFormatStr((StringUtils.iif(language.equals("1"), context.getString(R.string.print_bill_deliveryfee), "Delivery")) + ":", "R", ppWidth - 20, 2, false) + StringUtils.printFormatStr("" + StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2, false) + PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(0) +
                        StringUtils.iif(chargeCardFee.equals(""), "", StringUtils.printFormatStr("Fee:", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(chargeCardFee, "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr((StringUtils.iif(language.equals("1"), context.getString(R.string.print_bill_total), "Total")) + ":", "R", ppWidth - 20, 2, false) + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), salesTax + "", bill.getNeedpay())) + "")), DiSettings.AmountRoundType), "R", 20, 2, false) +
                        PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            }
        } else {
            // Without tax, the delivery fee is added to the printed total only in the zero-fee
            // branch, where it adds nothing.
            double deliveryFee = StringUtils.txtToNum(bill.getDeliveryfee());
            if (deliveryFee == 0) {
                totalData = StringUtils.iif(total == total + StringUtils.txtToNum("0.00"), "", StringUtils.printFormatStr((StringUtils.iif(language.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total")) + ":", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(total + "", DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        StringUtils.iif(crvprice == 0, "", StringUtils.printFormatStr("CRV:", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "", StringUtils.printFormatStr(StringUtils.iif(language.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        StringUtils.printFormatStr((StringUtils.iif(language.equals("1"), context.getString(R.string.print_bill_total), "Total")) + ":", "R", ppWidth - 20, 2, false) + StringUtils.printFormatStr(StringUtils.roundingOff(
                        StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), salesTax + "", bill.getNeedpay())) + "") + StringUtils.txtToNum(bill.getDeliveryfee())), DiSettings.AmountRoundType), "R", 20, 2, false) +
                        PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            } else {
                totalData = StringUtils.iif(total == total + StringUtils.txtToNum("0.00"), "", StringUtils.printFormatStr((StringUtils.iif(language.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total")) + ":", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(total + "", DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "", StringUtils.printFormatStr(StringUtils.iif(language.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        StringUtils.iif(crvprice == 0, "", StringUtils.printFormatStr("CRV:", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr((StringUtils.iif(language.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ")) + ":", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", salesTax), "R", 20, 2, false) +
                        StringUtils.printFormatStr((StringUtils.iif(language.equals("1"), context.getString(R.string.print_bill_total), "Total")) + ":", "R", ppWidth - 20, 2, false) + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), salesTax + "", bill.getNeedpay())) + "")), DiSettings.AmountRoundType), "R", 20, 2, false) +
                        PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            }
        }
        // Tip text only prints when tipss is above 0, and then payment_paymentResponse must be
        // non-null. RequestedAmount is read as cents, e.g. "2550" prints 25.50. With no tip, the
        // optional no-tips notice is added only for tabs other than "XX".
        String tipData = StringUtils.txtToNum(tipss) > 0 ?
                StringUtils.printFormatStr(StringUtils.iif(StringUtils.txtToNum(tipss) > 0, "Tips : " + StringUtils.formatv("#0.00", StringUtils.txtToNum(tipss)), "") + PrinterUtils.setPrinterLF(), "R", ppWidth, 1, false) +
                        StringUtils.printFormatStr(payment_paymentResponse.CardType, "L", 8, 1, false) +
                        StringUtils.printFormatStr(" ****" + payment_paymentResponse.BogusAccountNum, "L", 12, 1, false) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(payment_paymentResponse.RequestedAmount) * 0.01), "R", 10, 1, false) +
                        PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF()
                : (DiSettings.print_no_tip_txt && !"XX".equalsIgnoreCase(tabname)) ?
                PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr("NO TIPS, PLEASE HELP TO", "L", ppWidth, 1, false) +
                        PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr("CLEAN UP. THANKS!", "L", ppWidth, 1, false) +
                        PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr("不需給小費, 請餐後清理好", "L", ppWidth, 1, false) +
                        PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr("各自的碗盤. 謝謝!", "L", ppWidth, 1, false) +
                        PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0) : "";

        Login role = DiApplication.getLogin();
        if (role != null) {
            String username = role.username;
        }
        try {
            oneData = title + paidMark + newline + crnameData + crtelData + addressData + markData + timeData + tabLine + line + titleLine + line + orderData + prtMsg + totalData + "\n" + tipData;
            // pr_no_detail drops the column header, the item lines and the separator rule, but
            // keeps the totals.
            if (DiSettings.pr_no_detail) {
                oneData = title + paidMark + newline + crnameData + crtelData + addressData + markData + timeData + tabLine + line + totalData + "\n" + tipData;
            }
            Log.i("asd", oneData);
            Log.i("asd", oneData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dbh.close();
        cosh.close();
        prtDatas[0] = oneData;
        prtDatas[1] = "\n";
        return prtDatas;
    }

    /**
     * Returns true when the order has a non-empty father guid that some order in the list shares.
     * Called with an order from the same list, it matches itself, so every child line returns
     * true.
     */
    private boolean isiit(Order dborders1, List<Order> dborders) {
        boolean isiit = false;
        if (dborders1.getFatherguid() != null && !dborders1.getFatherguid().equals("")) {
            for (Order ordersi : dborders) {
                if (ordersi.getFatherguid() != null) {
                    if (ordersi.getFatherguid().equals(dborders1.getFatherguid())) {
                        isiit = true;
                    }
                }
            }
        }
        return isiit;
    }

	/**
	 * Returns a two-element array: [0] is the whole receipt (header, body, blank line, tip or
	 * no-tip block) and [1] is always "\n". When tips is above zero, res must not be null because
	 * its card fields are printed.
	 */
	public String[] SendNetPrintOrderData0918(SetPrintDataUtils.PrinterSelect name,String OrderID,String TabNo,int paid , String notpaidtxt,
			double TotalTax,double TotalDisc,List<Order> list,boolean lastlist,String Confrimusername,PaymentResponse res,String tips) throws TcpException {
        String textdata = "";
        String fdata = "";
        String[] t = new String[2];
        
        DoBusinessOpenHelper db = new DoBusinessOpenHelper(context);
    	CustomerOpenHelper customerdb = new CustomerOpenHelper(context);
    	Customer customer = new Customer();
    	String b = "0";
    	String font = b, pageorder = b, lang = b;
    	// On SNBC USB guest printing the line is forced to 38 columns, and the item-name column
    	// narrows from 30 to 28 to match.
    	int pwidth = DiSettings.ppWidth;
    	
    	if(DiSettings.guest_snbc_usb_print){
 			pwidth = 38;
 		}
    	
    	// font and language options of the receipt printer
    	if(name.name().equals("netprinter")){
    		// Only the "netprinter" selection reads options from printer record "R". Other
    		// selections keep font, pageorder and lang at "0", so they get plain item lines and
    		// English labels.
    		InformationLoginOpenHelper db2  = new InformationLoginOpenHelper(context);
    		Printer p = db2.findPrinterByNumber("R");
    		db2.close();
    		font = StringUtils.isEmpty(p.getFont())?"0":p.getFont();
    		pageorder = StringUtils.isEmpty(p.getPageorder())?"0":p.getPageorder();
    		lang = StringUtils.isEmpty(p.getLang())?"0":p.getLang();
    	}
    	
    	Bill bill = new Bill();
    	
    	// Both branches load the same bill. The customer lookup by phone runs only without
    	// auto-connect; otherwise customer stays a freshly built Customer.
    	if(DiSettings.Auto_Connect_Server){
    		bill = db.selectOrder(OrderID);
    	}else{
    		bill = db.selectOrder(OrderID);
    		customer = customerdb.findCustomerByIdnumber(bill.getCrtel());
    	}
    	// The delivery fee is cleared on every non-delivery order, so only delivery receipts reach
    	// the fee lines and the fee branches below.
    	if(!"DELIVERY".equalsIgnoreCase(bill.getOrdtype())){
    		bill.setDeliveryfee("");
    	}
    	// The shop header goes into textdata and the order body into fdata. The two are joined
    	// only at the end.
    	textdata += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")),
    			 "", PrinterUtils.setWHFont(1)+StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", pwidth, 2,false)+PrinterUtils.setPrinterLF());
    	
    	textdata += PrinterUtils.setWHFont(0)+PrinterUtils.setPrinterLF();
    	
    	textdata += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")),
    			"", StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", pwidth, 1,false)+"\n");
           textdata += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),
                   "", StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", pwidth, 1,false) + "\n");
           textdata += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),
               "", StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", pwidth, 1,false) + "\n");

           textdata += "\n";
           
           // Only paid == 1 prints the banner; any other value prints nothing.
           String paidtxt = paid == 1 ? "***PAID***" : "";
           if(!StringUtils.isEmpty(paidtxt)){
               textdata += PrinterUtils.setWFont(1)+StringUtils.printFormatStr(paidtxt, "C", pwidth, 2,false)+PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
           }

           String fnl ="";
           // To-go and delivery receipts start the body with two blank lines.
           if(bill.getOrdtype() !=null && (bill.getOrdtype().equals("TOGO")|| bill.getOrdtype().equals("DELIVERY"))){
        	   fnl = PrinterUtils.setPrinterLF()+PrinterUtils.setPrinterLF();
           }
           fdata += fnl;
          
           String cname ="";
           String tel = "";

           // The name takes pwidth-28 columns and the phone the remaining 28. If there is a phone,
           // it supplies the line break before and after. With a name and no phone, the name ends
           // the line itself.
           if(!StringUtils.isEmpty(bill.getCrname())){
        	  cname += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(bill.getCrname(),"L",pwidth-28,2,true);
           }

           if(!StringUtils.isEmpty(bill.getCrtel())){
         	  tel = PrinterUtils.setPrinterLF()+ PrinterUtils.setWFont(1) + 
         			  StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()),"L",28,2,false)+PrinterUtils.setPrinterLF();
           }else{
        	   if(!StringUtils.isEmpty(bill.getCrname())){
        		   cname += PrinterUtils.setPrinterLF();
        	   }
           }
           fdata += cname + tel;
           
           String cra = "";
           if(!StringUtils.isEmpty(bill.getCraddress())){
        	   cra = PrinterUtils.setWFont(1)+StringUtils.printFormatStr(bill.getCraddress(),"L",pwidth-10,2,false);  
           	   fdata +=cra+ PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF() ;
           }
           
           fdata += StringUtils.iif(StringUtils.isEmpty(customer.getMarktxt()),"",
        		   PrinterUtils.setWFont(1)+StringUtils.printFormatStr(customer.getMarktxt(),"L",40,1,false)+PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF());
          if(bill.getOrdtype() !=null && !StringUtils.isEmpty(bill.getPickdelitime())){
        	   String dt = "";
        	   if(bill.getOrdtype().equals("DELIVERY")){
        		   dt = context.getString(R.string.print_bill_deliverytime);
        	   }else if(bill.getOrdtype().equals("PICKUP")){
        		   dt = context.getString(R.string.print_bill_pickuptime);
        	   }else{
        		   dt = context.getString(R.string.print_bill_togotime);
        	   }
        	   String timestr = PrinterUtils.setWFont(1)+StringUtils.printFormatStr(dt+": ","L",8,2,false);	
        	   timestr +=StringUtils.printFormatStr(bill.getPickdelitime(),"L",pwidth-10,2,false)+PrinterUtils.setPrinterLF();
        	   fdata += timestr ;
          }
           
           // Table "XX" means to go. Table labels longer than 3 characters print bare between
           // spaces; shorter ones get the "Tab: " prefix.
           boolean to = "XX".equalsIgnoreCase(TabNo);
           String ttxt =  StringUtils.PrintOrderTypeLabel(context,"To go");
           boolean taball =TabNo.length()>3?true:false;
           String tab = StringUtils.iif(to,ttxt, 
        		   StringUtils.iif(taball," "+TabNo+" ","Tab: "+TabNo));
           // print_no_tabno hides the table label but never the to-go label.
           if(!"XX".equalsIgnoreCase(TabNo)&&DiSettings.print_no_tabno){
        	   tab = "";
           }
           // Wide font doubles each character, so the label takes tab.length()*2 columns and the
           // time takes 18. For example, with pwidth 42 and "Tab: 12" (7 chars → 14), the
           // check-number column is 42-14-18 = 10. The check number is the last 4 characters of
           // OrderID.
           String txt = PrinterUtils.setWFont(1)
            		+StringUtils.printFormatStr(tab,"L",tab.length()*2,2,false)+PrinterUtils.setWFont(1)
            		+StringUtils.printFormatStr(StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print"),""," #"+StringUtils.right(OrderID,4)),"L",pwidth-tab.length()*2-18,2,false)
            		+PrinterUtils.setWFont(0)
            		+StringUtils.printFormatStr("  "+new SimpleDateFormat("MM/dd HH:mm")
                    .format(new Date()),"R", 18,1,false)+PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF();
           
           fdata += txt;
           
            fdata += StringUtils.getLineStr("-", pwidth)+PrinterUtils.setPrinterLF();
            
            String cfun =StringUtils.printFormatStr(StringUtils.getLineStr("-",15),"R",pwidth,1,false)+PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF() ;
            
            // Column widths are Qty 5, Name 28 and Amount pwidth-33. These follow the item lines
            // below.
            fdata += StringUtils.printFormatStr("Qty","L",5,1,false)+
            		StringUtils.printFormatStr("Name","L",28,1,false)+
            		StringUtils.printFormatStr("Amount","R",pwidth-33,1,false)+PrinterUtils.setPrinterLF();
            
            fdata += StringUtils.getLineStr("-", pwidth)+PrinterUtils.setPrinterLF();
            
            double totalx1 = 0;
            double totalx2 = 0;
            		for(Order o: list){
            			double price = 0;
            			// The backup price is shown only when it exceeds a positive allprice. For
            			// example, backup 12.00 over allprice 10.00 prints 12.00; allprice 0
            			// prints 0.
            			if(o.getBeiFen_price() > o.getAllprice() && o.getAllprice() > 0 ){
            				price = o.getBeiFen_price();
            			}else{
            				price = o.getAllprice();
            			}
            			
            			String m = DiApplication.prefOrderName(o,false);
            			// The name is split into chunks as wide as the name column. Chunks after
            			// the first are appended after the amount, each on its own line, indented
            			// 5 and padded to the line end.
            			String[] mir = StringUtils.printFormatStrArr(m,DiSettings.guest_snbc_usb_print?28:30,1);
            			int len = mir.length, lx = 0;
                        // continuation lines of a long item name
                        String flag = "";
                        if (len > 1) {
                            for (lx = 0; lx < len; lx ++) {
                                if (lx != 0) {
                                    flag += PrinterUtils.setPrinterLF() +
                                    		StringUtils.printFormatStr(" ", "L", 5, 1, false);
                                    flag += StringUtils.printFormatStr(mir[lx], "L", 
                                    		DiSettings.guest_snbc_usb_print?28:30, 1,false);
                                    	flag += StringUtils.printFormatStr(" ", "R",  
                                    			pwidth-5 - (DiSettings.guest_snbc_usb_print?28:30), 1,false);
                                }
                            }
                        }
            			// Child items (those with a father guid) print a blank quantity when the
            			// quantity is 1, so they don't repeat the parent's count.
            			String oooo = StringUtils.iif(StringUtils.isEmpty(o.getFatherguid()), StringUtils.formatv("#0.#",o.getQty()),o.getQty() == 1?" ":StringUtils.formatv("#0.#",o.getQty()));
            			fdata += StringUtils.printFormatStr(oooo,"L",5,1,false);
            			fdata += StringUtils.iif(font.equals("1"),PrinterUtils.setWFont(1),"");
            			String item = DiApplication.prefOrderName(o,false);
            			
                        fdata += StringUtils.printFormatStr(item,"L",DiSettings.guest_snbc_usb_print?28:30,1,true);
                        fdata += PrinterUtils.setWFont(0);
                        String aa = StringUtils.getSpace(10)+StringUtils.formatv("#0.00",price);
                        // The ten leading spaces let right() pad the amount into the remaining
                        // width. For example, pwidth 42 with a 30-column name leaves 42-30-5 = 7
                        // columns. A zero price prints nothing.
                        fdata +=  StringUtils.iif(price==0,"",StringUtils.right(aa,pwidth-(DiSettings.guest_snbc_usb_print?28:30)-5))+flag;
                        
                        // Shows floor(discprice/price) followed by "/OFF -" and the discount
                        // amount, right-aligned on its own line.
                        String dstr = StringUtils. iif(o.getDiscprice()>0,
                        		PrinterUtils.setPrinterLF()+StringUtils.printFormatStr(Math.floor(o.getDiscprice()/o.getPrice())+
                        		"/OFF -"+o.getDiscprice(), "R", pwidth, 1,false),"");
                        
                        if(!StringUtils.isEmpty(dstr)){
                        	fdata += dstr;
                        }
                        
                        // Sauce text is printed only on device type 15.
                        fdata += StringUtils.iif(BuildDate.DeviceType()==15,
                        		StringUtils.iif(StringUtils.isEmpty(o.getAddSauceEn()),"","\n"+
                        		StringUtils.printFormatStr("", "L", 3, 1,false))+changeName(DiApplication.prefSauceName(o))
                        		+StringUtils.iif(StringUtils.isEmpty(o.getAddSauceEn()),"","\n"),"");
                        
                        fdata += PrinterUtils.setPrinterLF(); 
                        
                        // totalx1 is the tax base. An item is left out only when discaftertax is
                        // "0", it has no discount price and its code is "discount". totalx2 always
                        // takes every item.
                        if(!"0".equals(DiSettings.getInfo("discaftertax"))||
                        		StringUtils.txtToNum(StringUtils.ifNull(o.getDiscprice()+"","0"))>0
                			||!StringUtils.ifNull(o.getCode(),"").equals("discount")){
                        	totalx1 = totalx1+price;
                         }
                        totalx2 = totalx2+price;
            		}
            
            fdata += cfun;
                        
            String tax = Information.getInstance().getTaxrate();
            double totalsales = 0;
            // Sales total adds each line's allprice plus its tax. The tax is skipped on negative
            // lines, and the backup price is never used here.
            for(int i=0;i<list.size();i++){
            	totalsales = totalsales + list.get(i).getAllprice();
            	totalsales = totalsales  + StringUtils.txtToNum(StringUtils.iif(list.get(i).getAllprice()<0,"0.00",""+list.get(i).getTaxmv()));
            }
            
            if(bill.getHasTax() == 1){
            	String val = OrderDao.findBillTaxMvById(OrderID);
            	// The stored bill tax wins when present. Otherwise tax is totalx1 × rate%; for
            	// example, 100.00 at rate "8" gives 8.00.
            	String tat = val.equals("")?StringUtils.formatv("#0.00", totalx1 * StringUtils.txtToNum(tax) * 0.01):StringUtils.formatv("#0.00",StringUtils.txtToNum(val));
            	// This branch prints English labels whatever lang is. Its Delivery line is always
            	// empty, because the fee is zero here.
            	if(StringUtils.txtToNum(bill.getDeliveryfee()) == 0){
            		// totalx2 + tat equals totalx2 only when the tax is zero, so Sub Total prints
            		// only when tax is present.
            		fdata += StringUtils.iif(totalx2 == (totalx2+ StringUtils.txtToNum(tat)),"",StringUtils.printFormatStr("Sub Total:","R",pwidth-20,1,false) +
            				StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalx2+"",DiSettings.AmountRoundType))), "R", 20,1,false) + PrinterUtils.setPrinterLF());
            			fdata += StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"", StringUtils.printFormatStr("Disc:","R",pwidth-20,1,false) +
               				 	StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20,1,false) + PrinterUtils.setPrinterLF());
               			fdata += StringUtils.iif(tat.equals("0.00"),"", StringUtils.printFormatStr("Tax("+tax+"%):","R",pwidth-20,1,false) +
               				 	StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(tat, DiSettings.AmountRoundType))), "R", 20,1,false) + PrinterUtils.setPrinterLF()) + PrinterUtils.setWFont(1);
                    	
                    	fdata +=StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee())==0,"",StringUtils.printFormatStr("Delivery:","R",pwidth-20,2,false)
                        		+ StringUtils.printFormatStr(""+StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20,2,false) +PrinterUtils.setPrinterLF() ) ;
                    	
                    	// With font "1", simple mode wraps the total in SetFont "01110" … "00000";
                    	// otherwise it uses the wide font.
                    	fdata += StringUtils.iif(font.equals("1"),StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("","01110"),PrinterUtils.setWFont(1)),"")
                    			+StringUtils.printFormatStr("Total:","R",pwidth-20,2,false) +
                    			StringUtils.printFormatStr(
                    					StringUtils.roundingOff( StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),totalsales+"",bill.getNeedpay()))+""))
                    						, DiSettings.AmountRoundType), "R", 20,2,false) + StringUtils.iif(font.equals("1"),StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("","00000"),PrinterUtils.setWFont(1)),"")+ PrinterUtils.setPrinterLF()
                    			
                    			+ PrinterUtils.setWFont(0);
            		
            	}else{
            		// With a delivery fee, Sales and Delivery print as separate lines. Total still
            		// comes from needpay or totalsales, and the fee is not added to it.
            		fdata += StringUtils.iif(totalx2 == (totalx2+ StringUtils.txtToNum(tat)),"",StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"),context.getString(R.string.print_bill_subtotal),"Sub Total")+":","R",pwidth-20,1,false) +
                				StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalx2+"",DiSettings.AmountRoundType))), "R", 20,1,false) + PrinterUtils.setPrinterLF());
                			fdata += StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"", StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"),context.getString(R.string.edit_disc_num2),"Disc")+":","R",pwidth-20,1,false) +
                				StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20,1,false) + PrinterUtils.setPrinterLF());
                			fdata += StringUtils.iif(tat.equals("0.00"),"", StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"),context.getString(R.string.print_bill_tax),"Tax")+"("+tax+"%):","R",pwidth-20,1,false) +
                				StringUtils.printFormatStr(tat, "R", 20,1,false) + PrinterUtils.setPrinterLF()) + PrinterUtils.setWFont(1);
                        	
                        	fdata += StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"),context.getString(R.string.print_bill_salestotal),"Sales  ")+":","R",pwidth-20,2,false) +
                    				StringUtils.printFormatStr(StringUtils.formatv("#0.00", totalsales), "R", 20,2,false) + PrinterUtils.setPrinterLF();
                        	
                        	fdata +=StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee())==0,"",StringUtils.printFormatStr(StringUtils.iif(lang.equals("1")
                        			,context.getString(R.string.print_bill_deliveryfee),"Delivery")+":","R",pwidth-20,2,false)
                            		+ StringUtils.printFormatStr(""+StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20,2,false) +PrinterUtils.setPrinterLF() ) ;
                        	
                        	fdata +=StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"),context.getString(R.string.print_bill_total),"Total")+":","R",pwidth-20,2,false) +
                        			StringUtils.printFormatStr(
                        					StringUtils.roundingOff( StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),totalsales+"",bill.getNeedpay()))+""))
                        						, DiSettings.AmountRoundType), "R", 20,2,false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            	}
            	
            }else{
            	// In the tax-free branches the tax added is 0.00. That leaves totalx2 unchanged,
            	// so the Sub Total line here is always empty.
            	if(StringUtils.txtToNum(bill.getDeliveryfee()) == 0){
            		fdata += StringUtils.iif(totalx2 == (totalx2+ StringUtils.txtToNum("0.00")),"",StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"),context.getString(R.string.print_bill_subtotal),"Sub Total") + ":","R",pwidth-20,1,false) +
               				StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalx2+"",DiSettings.AmountRoundType))), "R", 20,1,false) + PrinterUtils.setPrinterLF()) + PrinterUtils.setWFont(1);
               			fdata += StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"", StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"),context.getString(R.string.edit_disc_num2),"Disc")+":","R",pwidth-20,1,false) +
               				StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20,1,false) + PrinterUtils.setPrinterLF());
                   	
               			// The fee is zero in this branch, so adding it leaves the total unchanged.
               			fdata +=StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"),context.getString(R.string.print_bill_total),"Total") + ":","R",pwidth-20,2,false) +
               				StringUtils.printFormatStr(
               				StringUtils.roundingOff( StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),totalsales+"",bill.getNeedpay()))+"")+StringUtils.txtToNum(bill.getDeliveryfee()))
               					, DiSettings.AmountRoundType), "R", 20,2,false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
        		
            	}else{
            		 fdata += StringUtils.iif(totalx2 == (totalx2+ StringUtils.txtToNum("0.00")),"",
                 			StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"),context.getString(R.string.print_bill_subtotal),"Sub Total") + ":", "R", pwidth-20,1,false)+
                             StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalx2+"",DiSettings.AmountRoundType))), "R", 20,1,false) + PrinterUtils.setPrinterLF());
                 			
                 			fdata += StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"", 
                 				StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"),context.getString(R.string.edit_disc_num2),"Disc")+":", "R", pwidth-20,1,false)+
                             StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20,1,false) + PrinterUtils.setPrinterLF());
                 	
                 			fdata += PrinterUtils.setWFont(1);
                 	
                 			fdata += StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"),context.getString(R.string.print_bill_salestotal),"Sales  ") + ":", "R", pwidth-20,1,false)+
                     				StringUtils.printFormatStr(StringUtils.formatv("#0.00", totalsales), "R", 20,2,false);
                         	
                 			fdata += StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"),context.getString(R.string.print_bill_total),"Total") + ":", "R", pwidth-20,2,false)+
                     				StringUtils.printFormatStr(
                     				StringUtils.roundingOff( StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),totalsales+"",bill.getNeedpay()))+""))
                     					, DiSettings.AmountRoundType), "R", 20,2,false) + PrinterUtils.setPrinterLF()+ PrinterUtils.setWFont(0);
            	}
            }
            
            String tipstr = "";
            String notips = "";
            // RequestedAmount is in cents; for example, "2500" prints 25.00. The card line shows
            // the type, then the masked account tail, then the amount.
            if(StringUtils.txtToNum(tips)>0){
            	String ss = StringUtils.printFormatStr(""+StringUtils.iif(StringUtils.txtToNum(tips)>0,
            			"Tips : "+StringUtils.formatv("#0.00",StringUtils.txtToNum(tips)),"")+PrinterUtils.setPrinterLF(),"R",pwidth,1,false);
            	ss += StringUtils.printFormatStr(res.CardType,"L",10,1,false);
            	ss += StringUtils.printFormatStr(" ****"+res.BogusAccountNum,"L",16,1,false);
            	ss += PrinterUtils.setWFont(1);
            	ss += StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(res.RequestedAmount)*0.01),"R",10,1,false);
            	ss += PrinterUtils.setWFont(0);
            	ss += PrinterUtils.setPrinterLF();
            	tipstr = ss;
            }else if(DiSettings.print_no_tip_txt&&!"XX".equalsIgnoreCase(TabNo)){
            	String fx = PrinterUtils.setWFont(1);
            	fx += StringUtils.printFormatStr("NO TIPS, PLEASE HELP TO","L",pwidth,1,false)+PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
            	fx += PrinterUtils.setWFont(1);
            	fx += StringUtils.printFormatStr("CLEAN UP. THANKS!","L",pwidth,1,false)+PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
            	fx += PrinterUtils.setWFont(1);
            	fx += StringUtils.printFormatStr("不需給小費, 請餐後清理好", "L", pwidth, 1,false)+PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
            	fx += PrinterUtils.setWFont(1);
            	fx += StringUtils.printFormatStr("各自的碗盤. 謝謝!", "L", pwidth, 1,false)+PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
            	notips=fx;
            }
           
            Login login = DiApplication.getLogin();
            if(login!=null){
            	String user = login.username;
            }
      
            try {
        		// Order of the receipt: header, body, a blank line, then whichever of the tip or
        		// no-tip blocks is non-empty.
        		textdata = textdata+fdata+"\n"+tipstr+notips;
        		Log.i("asd",textdata);
        		Log.i("asd",textdata);
        	} catch (Exception e) {
        	        e.printStackTrace();
        	}
    	
	        // The helpers opened at the top are closed only here. db2 is closed right after its
	        // single lookup.
	        db.close();
	        customerdb.close();
        t[0] = textdata;
        t[1] = "\n";
        return t;
    }

    // Collapses the various ";" / "," separator combinations into single commas and drops trailing commas.
    private String changeName(String mdf) {
        mdf = mdf.replaceAll(",; ,;", ",");
        mdf = mdf.replaceAll(";,;", ",");
        mdf = mdf.replaceAll(",;", ",");
        mdf = mdf.replaceAll(";;", ",");
        mdf = mdf.replaceAll("; ;", ",");
        mdf = mdf.replaceAll(";", ",");
        mdf = mdf.replaceAll(",,", ",");
        mdf = mdf.replaceAll(",,,", ",");
        mdf = mdf.replaceAll(",  ", ",");
        mdf = mdf.replaceAll(", ", ",");
        // Each of these three checks strips one trailing comma, so at most three are removed. The
        // length > 1 guard keeps a lone "," as it is.
        if (mdf.length() > 1 && mdf.substring(mdf.length() - 1, mdf.length()).equals(",")){
            mdf = mdf.substring(0,mdf.length()-1);
        }
        if (mdf.length() > 1 && mdf.substring(mdf.length() - 1, mdf.length()).equals(",")){
            mdf = mdf.substring(0,mdf.length()-1);
        }
        if (mdf.length() > 1 && mdf.substring(mdf.length() - 1, mdf.length()).equals(",")){
            mdf = mdf.substring(0,mdf.length()-1);
        }

        Log.i("test", "mdf:" + mdf);
        return mdf;
    }

    public static String getThankInfo(boolean reprint_pay){
        String result;
        result = "";
        // When guest_snbc_usb_print is set, the width of 38 overrides ppWidth for every centred
        // line below.
        boolean paper_40 = DiSettings.paperwidth40;
        int paperwidth = DiSettings.ppWidth;
        if (DiSettings.guest_snbc_usb_print) paperwidth = 38;
        // Only the pay banner is printed in wide font. setWFont(0) turns it off again so the shop
        // message keeps normal width.
        if (reprint_pay) {
            result = PrinterUtils.setWFont(1);
            result += StringUtils.printFormatStr("*PLEASE PAY CASHIER*", "C", paperwidth, 2, false);
            result += PrinterUtils.setPrinterLF();
            result += PrinterUtils.setWFont(0);
        }
        // Width and height are reset before the message, whatever font state the caller left
        // behind.
        result += PrinterUtils.setWHFont(0);
        result += StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", paperwidth, 2, false);
        // Three line feeds follow the message. The getThankInfo2 variants end with a single "\n"
        // instead.
        result += "\n\n\n";
        return result;
    }

    public static String getThankInfo1013(boolean reprint_pay){
        String result;
        result = "";
        boolean paper_40 = DiSettings.paperwidth40;
        int paperwidth = DiSettings.ppWidth;
        if (DiSettings.guest_snbc_usb_print) paperwidth = 38;
        if (reprint_pay) {
            result += PrinterUtils.setWFont(1);
            result += StringUtils.printFormatStr("*PLEASE PAY CASHIER*", "C", paperwidth, 2, false);
            result += PrinterUtils.setPrinterLF();
            result += PrinterUtils.setWFont(0);
        }
        result += PrinterUtils.setWHFont(0);
        // With no_btm_msg set, an empty string is still passed through printFormatStr. The
        // trailing line feeds are still added.
        result += StringUtils.printFormatStr(DiSettings.no_btm_msg?"":Information.getInstance().getMessage(), "C", paperwidth, 2, false);
        result += "\n\n\n";
        return result;
    }

    public static String getThankInfo_charge(boolean reprint_pay){
        String result;
        result = "";
        boolean paper_40 = DiSettings.paperwidth40;
        int paperwidth = DiSettings.ppWidth;
        if (DiSettings.guest_snbc_usb_print) paperwidth = 38;
        if (reprint_pay) {
            result = PrinterUtils.setWFont(1);
            result += StringUtils.printFormatStr("*PLEASE PAY CHARGE*", "C", paperwidth, 2, false);
            result += PrinterUtils.setPrinterLF();
            result += PrinterUtils.setWFont(0);
        }
        result += PrinterUtils.setWHFont(0);
        result += StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", paperwidth, 2, false);
        result += "\n\n\n";
        return result;
    }

    public static String getThankInfo2(boolean reprint_pay){
        String result;
        result = "";
        boolean paper_40 = DiSettings.paperwidth40;
        int paperwidth = DiSettings.ppWidth;
        if (DiSettings.guest_snbc_usb_print) paperwidth = 38;
        if (reprint_pay) {
            result = PrinterUtils.setWFont(1);
            result += StringUtils.printFormatStr("*PLEASE PAY CASHIER*", "C", paperwidth, 2, false);
            result += PrinterUtils.setPrinterLF();
            result += PrinterUtils.setWFont(0);
        }
        result += PrinterUtils.setWHFont(0);
        result += StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", paperwidth, 2, false);
        result += "\n";
        return result;
    }

    public static String getThankInfo233(boolean reprint_pay, boolean eng){
        String result;
        // The only_english setting overrides the eng argument, so English text is printed even
        // when the caller passes false.
        if (DiSettings.only_english){
            eng = true;
        }
        result = "";
        boolean paper_40 = DiSettings.paperwidth40;
        int paperwidth = DiSettings.ppWidth;
        if (DiSettings.guest_snbc_usb_print) paperwidth = 38;
        if (reprint_pay) {
            String text = "支付現金請留桌上. 信用卡請自助點擊卡支付.";
            // The English sentence replaces the Chinese one; otherwise the Chinese text is
            // printed.
            if (eng)
                text = "Pay cash please leave at table. Credit cards use self pay button at the Kiosk.";
            result = PrinterUtils.setWFont(1);
            result += StringUtils.printFormatStr(text, "C", paperwidth, 2, false);
            result += PrinterUtils.setPrinterLF();
            result += PrinterUtils.setWFont(0);
        }
        // Unlike getThankInfo, no setWHFont(0) reset comes before this message. It prints in
        // whatever width and height are active.
        result += StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", paperwidth, 1, false);
        result += "\n\n\n";
        return result;
    }

    public static String getScanQRCodeInfo(boolean eng){

        if (DiSettings.only_english){
            eng = true;
        }
        String str = "";
        boolean paperwidth40 = DiSettings.paperwidth40;
        int paperwidth = DiSettings.ppWidth;
        if (DiSettings.guest_snbc_usb_print) paperwidth = 38;

        String info1 = "1) 掃描二維碼下載 Dinfo ";
        String info2 = "2) 打開 Dinfo 掃描二維碼";
        if (eng) {
            info1 = "1) Scan to download Dinfo";
            info2 = "2) Open Dinfo to scan this table";
        }

        // Each line turns tall font on and then back off, so no height setting carries past this
        // block.
        str += PrinterUtils.setHFont(1);
        str += StringUtils.printFormatStr(info1, "C", paperwidth, 2, false);
        str += PrinterUtils.setPrinterLF();
        str += PrinterUtils.setHFont(0);

        str += PrinterUtils.setHFont(1);
        str += StringUtils.printFormatStr(info2, "C", paperwidth, 1, false);
        // Height is reset only after the line feed, so the feed also uses tall font.
        str += "\n";
        str += PrinterUtils.setHFont(0);
        return str;

    }

    public static  String getThankInfo2333(boolean reprint_pay, boolean eng){
        String result;
        if (DiSettings.only_english){
            eng = true;
        }
        result = "";
        boolean paper_40 = DiSettings.paperwidth40;
        int paperwidth = DiSettings.ppWidth;
        if (DiSettings.guest_snbc_usb_print) paperwidth = 38;
        if (reprint_pay) {
            String text = "支付現金請留桌上. 信用卡請自助點擊卡支付.";
            if (eng)
                text = "Pay cash please leave at table. Credit cards use self pay button at the Kiosk.";
            result = PrinterUtils.setWFont(1);
            result += StringUtils.printFormatStr(text, "C", paperwidth, 2, false);
            result += PrinterUtils.setPrinterLF();
            result += PrinterUtils.setWFont(0);
        }
        result += StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", paperwidth, 1, false);
        result += "\n";
        return result;
    }

    public static String getThankInfo(boolean reprint_pay, boolean isPaid){

        String result;
        result = "";
        boolean paper_40 = DiSettings.paperwidth40;
        int paperwidth = DiSettings.ppWidth;
        if (DiSettings.guest_snbc_usb_print) paperwidth = 38;
        // The pay banner is printed only for a reprint that is still unpaid. A paid order gets
        // just the message.
        if (reprint_pay && !isPaid) {
            result = PrinterUtils.setWFont(1);
            result += StringUtils.printFormatStr("*PLEASE PAY CASHIER*", "C", paperwidth, 2, false);
            result += PrinterUtils.setPrinterLF();
            result += PrinterUtils.setWFont(0);
        }
        result += StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", paperwidth, 1, false);
        result += "\n\n\n";
        return result;
    }

    public static String getThankInfo2(boolean reprint_pay, boolean isPaid){

        String result;
        result = "";
        boolean paper_40 = DiSettings.paperwidth40;
        int paperwidth = DiSettings.ppWidth;
        if (DiSettings.guest_snbc_usb_print) paperwidth = 38;
        if (reprint_pay && !isPaid) {
            result = PrinterUtils.setWFont(1);
            result += StringUtils.printFormatStr("*PLEASE PAY CASHIER*", "C", paperwidth, 2, false);
            result += PrinterUtils.setPrinterLF();
            result += PrinterUtils.setWFont(0);
        }
        result += StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", paperwidth, 1, false);
        result += "\n";
        return result;
    }

    public static String getUnpaid(){

        String result;
        result = "";
        boolean paper_40 = DiSettings.paperwidth40;
        int paperwidth = DiSettings.ppWidth;
        if (DiSettings.guest_snbc_usb_print) paperwidth = 38;
        // The wide banner has one blank line above it and two below. Width is reset so that later
        // text prints normally.
        result = PrinterUtils.setWFont(1);
        result += PrinterUtils.setPrinterLF();
        result += StringUtils.printFormatStr("** Unpaid Don't make **", "C", paperwidth, 2, false);
        result += PrinterUtils.setPrinterLF();
        result += PrinterUtils.setPrinterLF();
        result += PrinterUtils.setWFont(0);
        return result;

    }

    public static String getPaid(){

        String result;
        result = "";
        boolean paper_40 = DiSettings.paperwidth40;
        int paperwidth = DiSettings.ppWidth;
        if (DiSettings.guest_snbc_usb_print) paperwidth = 38;
        result = PrinterUtils.setWFont(1);
        result += PrinterUtils.setPrinterLF();
        result += StringUtils.printFormatStr("*** Paid ***", "C", paperwidth, 2, false);
        result += PrinterUtils.setPrinterLF();
        result += PrinterUtils.setPrinterLF();
        result += PrinterUtils.setWFont(0);
        return result;

    }

    /**
     * Its layout matches getPaid; only the banner text differs.
     */
    public static String getPaid_notkioskorder(){

        String result;
        result = "";
        boolean paper_40 = DiSettings.paperwidth40;
        int paperwidth = DiSettings.ppWidth;
        if (DiSettings.guest_snbc_usb_print) paperwidth = 38;
        result = PrinterUtils.setWFont(1);
        result += PrinterUtils.setPrinterLF();
        result += StringUtils.printFormatStr("* KIOSK PAID PICKUP NOW", "C", paperwidth, 2, false);
        result += PrinterUtils.setPrinterLF();
        result += PrinterUtils.setPrinterLF();
        result += PrinterUtils.setWFont(0);
        return result;

    }

    public static String downloadDinfoInfo() {
        String dinfo = "";
        dinfo += "\n";
        boolean paperwidth40 = DiSettings.paperwidth40;
        int width = DiSettings.ppWidth;
        // The same 38-column override applies here. Leading and trailing line feeds put space
        // around the single centred line.
        if (DiSettings.guest_snbc_usb_print)
            width = 38;
        dinfo += StringUtils.printFormatStr("Please scan QR code to order online", "C", width, 1, false);
        dinfo += "\n\n\n";

        return dinfo;
    }

	// 返回值：[0] 单据内容，[1] 条码、单号及页脚
	public String[] PreOrderPrintData(String strReid, String beizu,
			String PrintCode, int conversions, String checkNo,
			double Original_amount, double payamou, List<Order> lmd,
			boolean IsThrough, String stradd, boolean isPrintAll)
			throws TcpException {

		String footerStr = "";

		// English-only mode forces English headings and footer whatever the caller passed.
		if (DiSettings.only_english) {
			isPrintAll = true;
		}

		DoBusinessOpenHelper helper = new DoBusinessOpenHelper(context);
		CustomerOpenHelper helpe = new CustomerOpenHelper(context);

		boolean paperwidth40 = DiSettings.paperwidth40;

		int PrintWidth = DiSettings.ppWidth; // 打印纸宽度；单位：字符

		// The SNBC USB printer overrides the configured paper width.
		if (DiSettings.guest_snbc_usb_print) {
			// SNBC打印机每行38字节
			PrintWidth = 38;
		}

		Bill prt_ = new Bill();
		prt_ = helper.selectOrder(strReid);

		// Clears the delivery fee on the loaded bill for any order type other than DELIVERY.
		if (!"DELIVERY".equalsIgnoreCase(prt_.getOrdtype())) {
			prt_.setDeliveryfee("");
		}

		String str_bill_title;

		String Orderprt = "";
		String Orderprt_Header = "";

		// 订单头部

		// 开头打出店名
		Orderprt_Header += StringUtils.iif(
				StringUtils.isEmpty(DiSettings.getInfo("company")), "",
				PrinterUtils.SetFont("", "01100")
						+ StringUtils.printFormatStr(
								DiSettings.getInfo("company").trim(), "C", 42,
								1, false) + PrinterUtils.setPrinterLF());

		Orderprt_Header += PrinterUtils.SetFont("", "00000");

		Orderprt_Header += "\n";

		// 打出预订pre-order日期
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yy HH:mm");
		Date curDate = new Date(System.currentTimeMillis()); // 获取当前时间
		String pp = formatter.format(curDate);

		// The pattern "MM-dd-yy HH:mm" puts the date in characters 0 to 7, a space at index 8 and
		// the time from index 9 on. These offsets must change if the pattern does.
		String str_fname = pp.substring(0, 8);
		String str_fname_time = pp.substring(9) + "  ";
		String str_pup = "Pre-order  " + str_fname;

		if (!StringUtils.isEmpty(str_pup)) {
			Orderprt += PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(str_pup, "C", PrintWidth, 2,
							false) + PrinterUtils.setPrinterLF();
			Orderprt += PrinterUtils.setPrinterLF();
			Orderprt += PrinterUtils.setWFont(0);
		}

		// 打出wait: 及 password: number

		String strPassword = beizu.replace(DiSettings.getInfo("RestID"), "");

		// Pads a 2- or 3-character password to 4, so "12" becomes "0012" and "123" becomes "0123".
		// Other lengths, including 1 or empty, are left as they are.
		if (strPassword.length() == 3)
			strPassword = "0" + strPassword;

		if (strPassword.length() == 2)
			strPassword = "00" + strPassword;

		String ss = str_fname_time;
		// 显示排位数
		ss += StringUtils.printFormatStr("Wait: ", "C", 6, 1, false);
		ss += PrinterUtils.setWFont(1);
		// Each value is centred in its own length, so it is printed with no padding.
		ss += StringUtils.printFormatStr(PrintCode, "C", PrintCode.length(),
				1, false);
		ss += PrinterUtils.setWFont(0);

		ss += StringUtils.printFormatStr("  Password: ", "C", 12, 1, false);
		ss += PrinterUtils.setWFont(1);
		ss += StringUtils.printFormatStr(strPassword, "C",
				strPassword.length(), 1, false);
		ss += PrinterUtils.setWFont(0);

		ss += PrinterUtils.setPrinterLF();

		Orderprt += ss;

		Orderprt += StringUtils.getLineStr("-", PrintWidth)
				+ PrinterUtils.setPrinterLF();

		// The heading splits the line into 5 + 28 + the rest, so with a 38-character SNBC line the
		// amount heading gets 5 characters.
		str_bill_title = StringUtils.printFormatStr(
				StringUtils.iif(isPrintAll, "Qty", "數量"), "L", 5, 1, false)
				+ StringUtils.printFormatStr(StringUtils.iif(isPrintAll,
						"Name", "名稱"), "L", 28, 1, false)
				+ StringUtils.printFormatStr(StringUtils.iif(isPrintAll,
						"Amount", "金額"), "R", PrintWidth - 5 - 28, 1, false)
				+ PrinterUtils.setPrinterLF();

		Orderprt += str_bill_title;

		// 订单内容
		for (Order order : lmd) {

			double price = order.getAllprice();

			// The stored price wins only when it is higher and the current price is positive. A
			// zero price stays zero, so no amount is printed for it.
			if (order.getBeiFen_price() > order.getAllprice()
					&& order.getAllprice() > 0) {
				price = order.getBeiFen_price();
			}

			// English text falls back to the Chinese text when blank. Chinese text is then dropped
			// if it is identical to the English, so it is not printed twice.
			String AddSauceEN = StringUtils.iif(
					!order.prefEn().trim().equals(""), order.prefEn(),
					order.prefCh());
			String AddSauceZH = StringUtils.iif(
					!order.prefCh().trim().equals(""), order.prefCh(), "");

			if (AddSauceEN.equals(AddSauceZH))
				AddSauceZH = "";

			// A Chinese fragment starting with a comma that already appears inside the English
			// text is also dropped.
			if (AddSauceZH != null && AddSauceZH.length() > 0) {
				if (AddSauceZH.substring(0, 1).equals(",")) {
					if (AddSauceEN.contains(AddSauceZH)) {
						AddSauceZH = "";
					}
				}
			}

			// The name column is 28 characters on SNBC and 30 otherwise. The same widths are
			// repeated inline below, so keep them in step. The amount column is PrintWidth - 4 -
			// name width: 38 - 4 - 28 = 6 on SNBC, and 42 - 4 - 30 = 8 for a 42-character paper.
			int NameWidth = 30;
			if (DiSettings.guest_snbc_usb_print)
				NameWidth = 28;

			String AddSauceEN_Print = "", AddSauceZH_Print = "";
			String[] AddSauceEN_Pring_Arr = StringUtils.printFormatStrArr(
					AddSauceEN, NameWidth, 1);
			String[] AddSauceZH_Pring_Arr = StringUtils.printFormatStrArr(
					AddSauceZH, NameWidth, 1);

			// Segment 0 is left to the item row. Each later segment starts a new line, is indented
			// 4 spaces under the quantity column and is padded out to the full width.
			if (AddSauceEN_Pring_Arr.length > 1) {

				for (int i = 0; i < AddSauceEN_Pring_Arr.length; i++) {
					if (i == 0)
						continue;

					String istr = AddSauceEN_Pring_Arr[i].toString();

					AddSauceEN_Print += PrinterUtils.setPrinterLF();
					AddSauceEN_Print += StringUtils.printFormatStr(" ", "L", 4,
							1, false);
					AddSauceEN_Print += StringUtils.printFormatStr(istr, "L",
							DiSettings.guest_snbc_usb_print ? 28 : 30, 1,
							false);
					AddSauceEN_Print += StringUtils.printFormatStr(" ", "R",
							PrintWidth - 4
									- (DiSettings.guest_snbc_usb_print ? 28
											: 30), 1, false);
				}
			}

			if (AddSauceZH_Pring_Arr.length > 1) {

				for (int i = 0; i < AddSauceZH_Pring_Arr.length; i++) {
					if (i == 0)
						continue;

					String istr = AddSauceZH_Pring_Arr[i].toString();

					AddSauceZH_Print += PrinterUtils.setPrinterLF();
					AddSauceZH_Print += StringUtils.printFormatStr(" ", "L", 4,
							1, false);
					AddSauceZH_Print += StringUtils.printFormatStr(istr, "L",
							DiSettings.guest_snbc_usb_print ? 28 : 30, 1,
							false);
					AddSauceZH_Print += StringUtils.printFormatStr(" ", "R",
							PrintWidth - 4
									- (DiSettings.guest_snbc_usb_print ? 28
											: 30), 1, false);
				}
			}

			// 子项数量为1时不显示数量
			boolean isParent = StringUtils.isEmpty(order.getFatherguid());
			String QTY = " ";

			if (order.getQty() != 1)
				QTY = StringUtils.formatv("#0.#", order.getQty());

			QTY = StringUtils.iif(isParent, StringUtils.formatv("#0.#",
					order.getQty()), QTY);
			str_bill_title = StringUtils.printFormatStr(QTY, "L", 4, 1, false)
					+ StringUtils.printFormatStr(AddSauceEN, "L",
							DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true);

			// 单项金额，为0时不打印
			String str_PRICE = StringUtils.formatv("#0.00", price);

			// A zero price prints nothing here, while the second method pads the column with
			// spaces.
			boolean islarge = price == 0;
			if (islarge) {
				str_PRICE = "";
			} else {

				// Ten leading spaces let the right-hand cut fill the amount column, so "12.50" in
				// an 8-character column prints as "   12.50".
				str_PRICE = StringUtils.getSpace(10) + str_PRICE;

				str_PRICE = StringUtils.right(str_PRICE, PrintWidth - 4
						- (DiSettings.guest_snbc_usb_print ? 28 : 30));

			}

			str_bill_title += str_PRICE;

			str_bill_title += AddSauceEN_Print;
			str_bill_title += PrinterUtils.setPrinterLF();

			str_bill_title += StringUtils.printFormatStr("    ", "L", 4, 1,
					false);
			str_bill_title += PrinterUtils.setWHFont(1);
			// Chinese text uses double width and height, so 15 characters fill roughly the
			// 30-character name column.
			str_bill_title += StringUtils.printFormatStr(AddSauceZH, "L", 15, 1, true);
			str_bill_title += PrinterUtils.setWHFont(0);

			str_bill_title += StringUtils.printFormatStr("    ", "R",
					PrintWidth - 4
							- (DiSettings.guest_snbc_usb_print ? 28 : 30), 1,
					false);

			str_bill_title += AddSauceZH_Print;
			str_bill_title += PrinterUtils.setPrinterLF();

			Orderprt += str_bill_title;

		}

		if (isPrintAll) {
			footerStr = "\n"
					+ StringUtils
							.printFormatStr(
									"- Please show receipts when being seated -",
									"C", PrintWidth, 1, false) + "\n\n";
		} else {
			footerStr = "\n"
					+ StringUtils.printFormatStr("--- 請在入座時提交此點菜單據 ---", "C",
							PrintWidth, 1, false) + "\n\n";
		}

		// The barcode is built from the padded password with every "X" removed.
		String barcodeStr = "\n" + PrinterUtils.barcodeHeight(80)
				+ PrinterUtils.barcodeJAN5(strPassword.replace("X", ""));

		String tran_id;

		// An id of 13 or more characters contributes characters 9 to 12 in wide font. Shorter ids
		// give a single space.
		if (strReid.length() >= 13) {
			tran_id = PrinterUtils.setWFont(1) + " "
					+ strReid.substring(9, 13) + PrinterUtils.setWFont(0)
					+ "\n";
		} else {
			tran_id = " ";
		}

		String prt = Orderprt_Header + Orderprt;

		helper.close();
		helpe.close();

		// Element 1 holds the barcode, then the id line, then the footer, in that order.
		return new String[] { prt, barcodeStr + tran_id + footerStr };
	}

	// 返回值：[0] 单据内容，[1] 条码、单号及页脚
	public String[] PreOrderPrintData2(String strReid, String beizu,
			String checkNo, String conversions, int count, String temp,
			double orderamout, double payamou, List<Order> lmd,
			boolean IsThrough, String stradd, boolean isPrintAll)
			throws TcpException {

		if (DiSettings.only_english) {
			isPrintAll = true;
		}

		String footerStr = "";

		DoBusinessOpenHelper helper = new DoBusinessOpenHelper(context);
		CustomerOpenHelper helpe = new CustomerOpenHelper(context);

		boolean paperwidth40 = DiSettings.paperwidth40;

		int PrintWidth = DiSettings.ppWidth; // 打印纸宽度；单位：字符

		if (DiSettings.guest_snbc_usb_print) {
			// SNBC打印机每行38字节
			PrintWidth = 38;
		}

		Bill prt_ = new Bill();
		prt_ = helper.selectOrder(strReid);

		if (!"DELIVERY".equalsIgnoreCase(prt_.getOrdtype())) {
			prt_.setDeliveryfee("");
		}

		String str_bill_title;

		String Orderprt = "";
		String Orderprt_Header = "";

		// 订单头部

		// 开头打出店名
		Orderprt_Header += StringUtils.iif(
				StringUtils.isEmpty(DiSettings.getInfo("company")), "",
				PrinterUtils.setWHFont(1)
						+ StringUtils.printFormatStr(
								DiSettings.getInfo("company").trim(), "C",
								PrintWidth / 2, 1, true)
						+ PrinterUtils.setPrinterLF());

		Orderprt_Header += PrinterUtils.setWHFont(0);

		Orderprt_Header += "\n";

		// 打出预订pre-order日期
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yy HH:mm");
		Date curDate = new Date(System.currentTimeMillis()); // 获取当前时间
		String pp = formatter.format(curDate);

		String str_fname = pp.substring(0, 8);
		String str_fname_time = pp.substring(9) + "  ";
		String str_pup = "Pre order  " + str_fname;

		if (!StringUtils.isEmpty(str_pup)) {
			Orderprt += PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(str_pup, "C", PrintWidth, 2,
							false) + PrinterUtils.setPrinterLF();
			Orderprt += PrinterUtils.setPrinterLF();
			Orderprt += PrinterUtils.setWFont(0);
		}

		// 打出wait: 及 password: number

		String ss = str_fname_time;
		// 显示排位数
		ss += StringUtils.printFormatStr("Wait: ", "C", 6, 1, false);
		ss += PrinterUtils.setWFont(1);
		// The wait number comes from conversions and the password from checkNo. Each is centred in
		// its own length.
		ss += StringUtils.printFormatStr(conversions, "C",
				conversions.length(), 1, false);
		ss += PrinterUtils.setWFont(0);

		ss += StringUtils.printFormatStr("  Password: ", "C", 12, 1, false);
		ss += PrinterUtils.setWFont(1);
		ss += StringUtils.printFormatStr(checkNo, "C", checkNo.length(), 1, false);
		ss += PrinterUtils.setWFont(0);

		ss += PrinterUtils.setPrinterLF();

		Orderprt += ss;

		Orderprt += StringUtils.getLineStr("-", PrintWidth)
				+ PrinterUtils.setPrinterLF();

		str_bill_title = StringUtils.printFormatStr(
				StringUtils.iif(isPrintAll, "Qty", "數量"), "L", 5, 1, false)
				+ StringUtils.printFormatStr(StringUtils.iif(isPrintAll,
						"Name", "名稱"), "L", 28, 1, false)
				+ StringUtils.printFormatStr(StringUtils.iif(isPrintAll,
						"Amount", "金額"), "R", PrintWidth - 5 - 28, 1, false)
				+ PrinterUtils.setPrinterLF();

		Orderprt += str_bill_title;

		// 订单内容
		for (Order order : lmd) {

			double price = order.getAllprice();

			if (order.getBeiFen_price() > order.getAllprice()
					&& order.getAllprice() > 0) {
				price = order.getBeiFen_price();
			}

			String AddSauceEN = StringUtils.iif(
					!order.prefEn().trim().equals(""), order.prefEn(),
					order.prefCh());
			String AddSauceZH = StringUtils.iif(
					!order.prefCh().trim().equals(""), order.prefCh(), "");

			// Extra sauce text is appended after a space, only when non-empty.
			String prefEn = StringUtils.ifNull(order.getAddSauceEn(),
					StringUtils.ifNull(order.getAddSauceEn(), ""));
			String prefCh = StringUtils.ifNull(order.getAddSauceZh(),
					StringUtils.ifNull(order.getAddSauceEn(), ""));

			if (!prefEn.equals("")) {
				AddSauceEN += " " + prefEn;
			}

			if (!prefCh.equals("")) {
				AddSauceZH += " " + prefCh;
			}

			if (AddSauceEN.equals(AddSauceZH))
				AddSauceZH = "";

			if (AddSauceZH != null && AddSauceZH.length() > 0) {
				if (AddSauceZH.substring(0, 1).equals(",")) {
					if (AddSauceEN.contains(AddSauceZH)) {
						AddSauceZH = "";
					}
				}
			}

			int NameWidth = 30;
			if (DiSettings.guest_snbc_usb_print)
				NameWidth = 28;

			String AddSauceEN_Print = "", AddSauceZH_Print = "";
			String[] AddSauceEN_Pring_Arr = StringUtils.printFormatStrArr(
					AddSauceEN, NameWidth, 1);
			String[] AddSauceZH_Pring_Arr = StringUtils.printFormatStrArr(
					AddSauceZH, NameWidth, 1);

			if (AddSauceEN_Pring_Arr.length > 1) {

				for (int i = 0; i < AddSauceEN_Pring_Arr.length; i++) {
					if (i == 0)
						continue;

					String istr = AddSauceEN_Pring_Arr[i].toString();

					AddSauceEN_Print += PrinterUtils.setPrinterLF();
					AddSauceEN_Print += StringUtils.printFormatStr(" ", "L", 4,
							1, false);
					AddSauceEN_Print += StringUtils.printFormatStr(istr, "L",
							DiSettings.guest_snbc_usb_print ? 28 : 30, 1,
							false);
					AddSauceEN_Print += StringUtils.printFormatStr(" ", "R",
							PrintWidth - 4
									- (DiSettings.guest_snbc_usb_print ? 28
											: 30), 1, false);
				}
			}

			if (AddSauceZH_Pring_Arr.length > 1) {

				for (int i = 0; i < AddSauceZH_Pring_Arr.length; i++) {
					if (i == 0)
						continue;

					String istr = AddSauceZH_Pring_Arr[i].toString();

					AddSauceZH_Print += PrinterUtils.setPrinterLF();
					AddSauceZH_Print += StringUtils.printFormatStr(" ", "L", 4,
							1, false);
					AddSauceZH_Print += StringUtils.printFormatStr(istr, "L",
							DiSettings.guest_snbc_usb_print ? 28 : 30, 1,
							false);
					AddSauceZH_Print += StringUtils.printFormatStr(" ", "R",
							PrintWidth - 4
									- (DiSettings.guest_snbc_usb_print ? 28
											: 30), 1, false);
				}
			}

			// 子项数量为1时不显示数量
			boolean isParent = StringUtils.isEmpty(order.getFatherguid());
			String QTY = " ";

			if (order.getQty() != 1)
				QTY = StringUtils.formatv("#0.#", order.getQty());

			QTY = StringUtils.iif(isParent, StringUtils.formatv("#0.#",
					order.getQty()), QTY);

			str_bill_title = StringUtils.printFormatStr(QTY, "L", 4, 1, false)
					+ StringUtils.printFormatStr(AddSauceEN, "L",
							DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true);

			// 单项金额，为0时以空格补位
			String str_PRICE;

			// The amount column is filled with spaces so the following text stays aligned.
			if (price == 0) {
				str_PRICE = StringUtils.printFormatStr("    ", "R", PrintWidth
						- 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1,
						false);
			} else {
				str_PRICE = StringUtils.getSpace(10)
						+ StringUtils.formatv("#0.00", price);
				str_PRICE = StringUtils.right(str_PRICE, PrintWidth - 4
						- (DiSettings.guest_snbc_usb_print ? 28 : 30));
			}

			str_bill_title += str_PRICE;

			str_bill_title += AddSauceEN_Print;

			// On SNBC the Chinese line and its continuation lines are not printed, and the font is
			// reset before the line feed.
			if (DiSettings.guest_snbc_usb_print) {
				str_bill_title += PrinterUtils.setWHFont(0)
						+ PrinterUtils.setPrinterLF();
			} else {
				str_bill_title += PrinterUtils.setPrinterLF();
				str_bill_title += StringUtils.printFormatStr("    ", "L", 4, 1,
						false);
				str_bill_title += PrinterUtils.setWHFont(1);
				str_bill_title += StringUtils.printFormatStr(AddSauceZH, "L",
						15, 1, false);
				str_bill_title += PrinterUtils.setWHFont(0);
				str_bill_title += StringUtils.printFormatStr("    ", "R",
						PrintWidth - 4
								- (DiSettings.guest_snbc_usb_print ? 28 : 30),
						1, false);
				str_bill_title += AddSauceZH_Print;
				str_bill_title += PrinterUtils.setPrinterLF();
			}

			Orderprt += str_bill_title;

		}

		if (isPrintAll) {
			footerStr = "\n"
					+ StringUtils
							.printFormatStr(
									"- Please show receipts when being seated -",
									"C", PrintWidth, 1, false) + "\n\n";
		} else {
			footerStr = "\n"
					+ StringUtils.printFormatStr("--- 請在入座時提交此點菜單據 ---", "C",
							PrintWidth, 1, false) + "\n\n";
		}

		String barcodeStr = "\n" + PrinterUtils.barcodeHeight(80)
				+ PrinterUtils.barcodeJAN5(checkNo.replace("X", ""));

		String tran_id;

		if (strReid.length() >= 13) {
			// The id line prints checkNo, but only when strReid has at least 13 characters.
			tran_id = PrinterUtils.setWFont(1) + " " + checkNo
					+ PrinterUtils.setWFont(0) + "\n";
		} else {
			tran_id = " ";
		}

		String prt = Orderprt_Header + Orderprt;

		helper.close();
		helpe.close();

		return new String[] { prt, barcodeStr + tran_id + footerStr };
	}

	/**
	 * Builds the cashier ticket text.
	 * @param printer printer type
	 * @param billId bill id
	 */
	public String[] PrintOrderDataPayCashier0519(SetPrintDataUtils.PrinterSelect printer,String billId,String tabno,int pg,String cr_memo,
			double service_fee,double tipamt,List<Order> ordlist,String tipOpt1,String tipOpt2,String splitByNum) throws TcpException{
		
		// result[0] receives the whole ticket text and result[1] is always a single newline. If
		// assembling the text throws, result[0] is left as "".
		String[] result = new String[2];
		DoBusinessOpenHelper doBusinessOpenHelper_DoBusiness = new DoBusinessOpenHelper(context);
    	CustomerOpenHelper customerOpenHelper = new CustomerOpenHelper(context);
		Customer cusinfo = new Customer();	
		
		//Constant
		boolean showPriceBox=DiSettings.paperwidth40;
		int ppWidth=DiSettings.ppWidth;
		// The guest_snbc_usb_print setting fixes the width at 38 columns and overrides
		// DiSettings.ppWidth.
		if(DiSettings.guest_snbc_usb_print){ppWidth=38;} 
		
		// Both flags stay "0" unless the printer is netprinter. For netprinter they come from the
		// "R" printer record: its font field feeds feed1, which enlarges the Total in the tax,
		// no-delivery layout, and its lang field feeds feed2, which switches labels to string
		// resources.
		String feed1="0";
		String feed2="0";
		Printer prsetting;
		if(printer.name().equals("netprinter")){
			InformationLoginOpenHelper infologin = new InformationLoginOpenHelper(context);
		    prsetting = infologin.findPrinterByNumber("R");		//Find setting
		    infologin.close();
		    feed1=StringUtils.isEmpty(prsetting.getFont())?"0":prsetting.getFont();
		    feed2=StringUtils.isEmpty(prsetting.getLang())?"0":prsetting.getLang();
		 }
		 
		Bill billinfo=new Bill();						
		// A customer is looked up only when Auto_Connect_Server is off. Otherwise cusinfo stays a
		// blank Customer, so the remark line below depends on this setting.
		if(DiSettings.Auto_Connect_Server){
			billinfo = doBusinessOpenHelper_DoBusiness.selectOrder(billId);
		}else{
			billinfo = doBusinessOpenHelper_DoBusiness.selectOrder(billId);
			cusinfo = customerOpenHelper.findCustomerByIdnumber(billinfo.getCrtel());
		}
		
		//Bill info
		if(!"DELIVERY".equalsIgnoreCase(billinfo.getOrdtype())){
			// Only DELIVERY bills keep a delivery fee, so the delivery wording and amount in the
			// totals block apply to them alone.
			billinfo.setDeliveryfee("");
		}
		
		//Title info
		String bill_title = ""+
			StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", 
			PrinterUtils.setWFont(1)+StringUtils.printFormatStr(DiSettings.getInfo("company").trim(),"C",ppWidth,2,false)+PrinterUtils.setPrinterLF())+PrinterUtils.setWFont(0)+
			StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "", 
			StringUtils.printFormatStr(DiSettings.getInfo("address").trim(),"C",ppWidth,1,false)+"\n")+
			StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "", 
			StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(),"C",ppWidth,1,false)+"\n")+
			StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "", 
			StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(),"C",ppWidth,1,false)+"\n")+			
			"\n";
		
		String abc = "";  
		//format phone number
		try {
			// Example: "12125551234" loses its leading 1 and becomes "212-555-1234". Nine digits
			// or fewer are left unformatted. An empty value throws on substring, the catch absorbs
			// it, and abc stays "".
			abc = abc+splitByNum;
			if("1".equals(abc.substring(0, 1))){
				abc = abc.substring(1, abc.length());
			}
			if(abc.length()>9){
				abc = abc.substring(0, 3)+"-"+abc.substring(3, 6)+"-"+abc.substring(6, abc.length());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		String pp_small_num="";
		//Gen Sn 
		if("XX".equalsIgnoreCase(tabno)){
			pp_small_num = StringUtils.iif(StringUtils.isEmpty(abc),
					"",PrinterUtils.setWHFont(1)+StringUtils.printFormatStr(abc,"L",ppWidth,2,false)+PrinterUtils.setWHFont(0)+PrinterUtils.setPrinterLF());
		}
	
		
		
		//get Tip Print
		String tiPrint = StringUtils.isEmpty("")?"":(PrinterUtils.setWFont(1)+
				 StringUtils.printFormatStr("","C",ppWidth,2,false)+PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0));
		
		//get fast food print
		String fastLable="";
		// TOGO and DELIVERY tickets start with two blank lines.
		if(billinfo.getOrdtype() != null && (billinfo.getOrdtype().equals("TOGO") || billinfo.getOrdtype().equals("DELIVERY"))){ 
			fastLable = PrinterUtils.setPrinterLF()+PrinterUtils.setPrinterLF();
		}
		
		//get CR_Name Print
		String cr_info_name ="";
		if(!StringUtils.isEmpty(billinfo.getCrname())){
			cr_info_name = PrinterUtils.setWFont(1)+StringUtils.printFormatStr(billinfo.getCrname(),"L",ppWidth-28,2,true);
		}
		
		//Display customer info
		String cr_tel_info="";
		
		if(!StringUtils.isEmpty(billinfo.getCrtel())){
			cr_tel_info = PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(1)+StringUtils.printFormatStr(StringUtils.FormatTel(billinfo.getCrtel()),
					"L",28,2,false)+PrinterUtils.setPrinterLF();
		}else{
			if(!StringUtils.isEmpty(billinfo.getCrname())){
				cr_info_name = cr_info_name + PrinterUtils.setPrinterLF();
			}
		}
		
		//Print address
		String cr_address ="";
		if(!StringUtils.isEmpty(billinfo.getCraddress())){
			cr_address = PrinterUtils.setWFont(1)+StringUtils.printFormatStr(billinfo.getCraddress(),"L",ppWidth-10,2,false)+PrinterUtils.setWFont(0);
			 cr_address = cr_address + PrinterUtils.setPrinterLF();
		}
		
		//CR Remark
		String cr_remarks = "";
		if(!StringUtils.isEmpty(cusinfo.getMarktxt())){
			// The remark is always padded to 40 columns, whatever ppWidth is.
			cr_remarks = PrinterUtils.setWFont(1)+StringUtils.printFormatStr(cusinfo.getMarktxt(),"L",40,1,false)+PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF();
		}
		
		//FastFood Request Time
		String cr_request_time ="";
		if(billinfo.getOrdtype() != null && !StringUtils.isEmpty(billinfo.getPickdelitime())){
			// Any order type other than DELIVERY or PICKUP gets the to-go time label.
			String info_str = billinfo.getOrdtype().equals("DELIVERY")?context.getString(R.string.print_bill_deliverytime):
				(billinfo.getOrdtype().equals("PICKUP")?context.getString(R.string.print_bill_pickuptime):context.getString(R.string.print_bill_togotime));
			cr_request_time = PrinterUtils.setWFont(1)+StringUtils.printFormatStr(info_str+": ","L",8,2,false);
			cr_request_time = cr_request_time +StringUtils.printFormatStr(billinfo.getPickdelitime(),"L",ppWidth-10,2,false)+PrinterUtils.setPrinterLF();
		}
		
		
		
		// Examples: "XX" gives the to-go label, "12" gives "Tab: 12", and "A1234" gives " A1234 ".
		// print_no_tabno blanks the title only for non-to-go tickets.
		String title_info =StringUtils.iif("XX".equalsIgnoreCase(tabno), StringUtils.PrintOrderTypeLabel(context, "To go"),StringUtils.iif(tabno.length()>3, " "+tabno+" ","Tab: "+tabno));
		if(!"XX".equalsIgnoreCase(tabno)&&DiSettings.print_no_tabno==true){
			title_info="";
		}
		
		// The title width is doubled because it prints in wide font. Title, check number and date
		// together fill ppWidth. Example with ppWidth 42 and "Tab: 12": 14 + 10 + 18 = 42. The
		// check number is the last 4 characters of billId.
		String column_Sn_Title =PrinterUtils.setWFont(1)+StringUtils.printFormatStr(title_info,"L",title_info.length()*2,2,false)+PrinterUtils.setWFont(1)+
				StringUtils.printFormatStr(StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print"), "", 
						" #"+StringUtils.right(billId,4)),"L",ppWidth-title_info.length()*2-18,2,false)+PrinterUtils.setWFont(0)+
				StringUtils.printFormatStr("  "+new SimpleDateFormat("MM/dd HH:mm").format(new Date()),
						"R",18,1,false)+PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF();
		
		//separate_title
		String separate_title=StringUtils.getLineStr("-", ppWidth)+PrinterUtils.setPrinterLF();
		
		//bottom_separate
		String bottom_separate=StringUtils.printFormatStr(StringUtils.getLineStr("-", 15),"R",ppWidth,1,false)+PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF();
	
		//preset info
		String column_title = StringUtils.printFormatStr("Qty","L",5,1,false)+
				StringUtils.printFormatStr("Name","L",28,1,false)+
				StringUtils.printFormatStr("Amount","R",ppWidth-33,1,false)+PrinterUtils.setPrinterLF();
		
		String ptitle="";
		String ptotle="";
		double order_total = 0.00;
		double total = 0.00;
		
		//Print Order List
		for (int i = 0; i < ordlist.size(); i++) {
			//Auto lines are printed in the totals block
			if(ordlist.get(i).getBoxeng().contains(",,,Auto")){
				// A label over 18 characters gets ppWidth-8 columns, leaving 8 for the amount.
				if(ordlist.get(i).getDesen()!=null&&ordlist.get(i).getDesen().length()>18){
					ptitle += StringUtils.printFormatStr(ordlist.get(i).getDesen()+":","R",ppWidth-8,1,false)+
							StringUtils.printFormatStr(StringUtils.formatv("#0.00", ordlist.get(i).getAllprice()),"R",8,1,false)
							+PrinterUtils.setPrinterLF();
				}else{
					ptitle += StringUtils.printFormatStr(ordlist.get(i).getDesen()+":","R",ppWidth-20,1,false)+
							StringUtils.printFormatStr(StringUtils.formatv("#0.00", ordlist.get(i).getAllprice()),
									"R",20,1,false)+PrinterUtils.setPrinterLF();
				}
				continue;
			}
			
			// Lines with zero or negative quantity are neither listed nor added to total, but
			// p4total_s still includes them.
			if(ordlist.get(i).getQty()<=0){continue;} 
			// "upgrade drink" lines are printed only when menuguid is null or "discount".
			if(StringUtils.ifNull(ordlist.get(i).getDesen(),"").toLowerCase().contains("upgrade drink")){
				if(ordlist.get(i).getMenuguid()==null||ordlist.get(i).getMenuguid().equals("discount")){
					
				}else{
					continue;
				}
			}

			double list_price=0;
			// A higher BeiFen_price replaces a positive allprice. The shown price is also the one
			// added to the subtotals.
			if(ordlist.get(i).getBeiFen_price()>ordlist.get(i).getAllprice()&&ordlist.get(i).getAllprice()>0){
				list_price=ordlist.get(i).getBeiFen_price();
			}else{
				list_price=ordlist.get(i).getAllprice();
			}
			
			// The first name prefers the English text and the second is the Chinese text. The
			// second name is dropped when it equals the first, or when it starts with "," and is
			// contained in the first.
			String p3name=StringUtils.iif(!ordlist.get(i).prefEn().trim().equals(""),ordlist.get(i).prefEn(),ordlist.get(i).prefCh());
			String p3name2=StringUtils.iif(!ordlist.get(i).prefCh().trim().equals(""),ordlist.get(i).prefCh(),"");
			if(p3name.equals(p3name2)){p3name2="";}
			if(p3name2!=null&&p3name2.length()>0&&p3name2.substring(0, 1).equals(",")){
				if(p3name.contains(p3name2)){
					p3name2="";
				}
			}
			p3name=p3name.toUpperCase();
			p3name2=p3name2.toUpperCase();
			
			//Split long names into lines
			String pn1[]=StringUtils.printFormatStrArr(p3name,DiSettings.guest_snbc_usb_print?28:30,1);
			String pn2[]=StringUtils.printFormatStrArr(p3name2,DiSettings.guest_snbc_usb_print?28:30,1);
			String pp22="";
			
			if(pn1.length>1){
				// Index 0 is skipped because the first segment already prints in p1 or p22.
				// Continuation lines are indented 4 and padded out to ppWidth.
				for (int ii = 0; ii < pn1.length; ii++) {
					if (ii != 0) {
						String s = pn1[ii];
						pp22=pp22+PrinterUtils.setPrinterLF() +							
								StringUtils.printFormatStr(" ","L",4,1,false)+
								StringUtils.printFormatStr(s,"L",(DiSettings.guest_snbc_usb_print?28:30),1,false)+
								StringUtils.printFormatStr(" ","R",ppWidth-4-(DiSettings.guest_snbc_usb_print?28:30),1,false);
					}
				}
			}
			String p33="";
			if(pn2.length>1){
				for (int ii = 0; ii < pn2.length; ii++) {
					if (ii != 0) {
						String s = pn2[ii];
						p33=p33+PrinterUtils.setPrinterLF() +							
								StringUtils.printFormatStr(" ","L",4,1,false)+
								StringUtils.printFormatStr(s,"L",(DiSettings.guest_snbc_usb_print?28:30),1,false)+
								StringUtils.printFormatStr(" ","R",ppWidth-4-(DiSettings.guest_snbc_usb_print?28:30),1,false);
					}
				}
			}

			
			// Child lines (non-empty fatherguid) with quantity 1 show a blank quantity. Otherwise
			// the format is "#0.#", so 2 prints "2" and 2.5 prints "2.5".
			String pQTY=StringUtils.iif(StringUtils.isEmpty(ordlist.get(i).getFatherguid()), 
					StringUtils.formatv("#0.#", ordlist.get(i).getQty()),ordlist.get(i).getQty()==1?" ":StringUtils.formatv("#0.#", ordlist.get(i).getQty()));
			String p1= StringUtils.printFormatStr(pQTY,"L",4,1,false)
					+StringUtils.printFormatStr(p3name,"L",DiSettings.guest_snbc_usb_print?28:30,1,true);
			// The price is right-aligned by prepending 10 spaces and keeping the rightmost
			// columns. With ppWidth 42 and a 30-column name this gives 8 columns, so 12.5 prints "
			// 12.50". A zero price prints nothing.
			String p2= StringUtils.iif(list_price==0,"",StringUtils.right(StringUtils.getSpace(10)+StringUtils.formatv("#0.00", list_price),
					ppWidth-4-(DiSettings.guest_snbc_usb_print?28:30)));
			
			String p22="";
			if(!DiSettings.only_english){
				p22=StringUtils.printFormatStr("    ","L",4,1,false)+PrinterUtils.setWHFont(1)+
					StringUtils.printFormatStr(p3name2,"L",DiSettings.guest_snbc_usb_print?28:30,1,true)+PrinterUtils.setWHFont(0)+
					StringUtils.printFormatStr("    ","R",ppWidth-4-(DiSettings.guest_snbc_usb_print?28:30),1,false)
					+p33;
			}
			String pp="";
			// "\033@" is the ESC/POS initialize command. It resets the double-size font used for
			// the second name before the next item.
			pp=p1+p2+pp22+PrinterUtils.setPrinterLF()+p22+StringUtils.iif(DiSettings.guest_snbc_usb_print, PrinterUtils.setPrinterLF(), "\033@");

				// order_total is the tax base. When discaftertax is "0", lines coded "discount"
				// with no positive discprice are left out of it. total takes every listed line.
				if(!"0".equals(DiSettings.getInfo("discaftertax"))||StringUtils.txtToNum(StringUtils.ifNull(""+ordlist.get(i).getDiscprice(),"0"))>0||!StringUtils.ifNull(ordlist.get(i).getCode(),"").equals("discount")){
					order_total=order_total+list_price;
				}
				total=total+list_price;
			ptotle=ptotle+pp;	
		}
		
		
		String taxrate=Information.getInstance().getTaxrate();
		double p4total_s=0.00;
		// This sums allprice plus taxmv over every line, including Auto and zero-quantity lines.
		// Lines with a negative price add no tax. Total falls back to this sum when needpay is
		// empty.
		for (int i = 0; i < ordlist.size(); i++) {
			p4total_s=p4total_s+ordlist.get(i).getAllprice()+StringUtils.txtToNum(StringUtils.iif(ordlist.get(i).getAllprice()<0, "0.00",
			(""+ordlist.get(i).getTaxmv())));
		}
		
		// The totals block has four layouts: tax or no tax, each with or without delivery. In the
		// tax layouts, Sub Total is omitted when the tax amount is zero.
		String pptotal;
		//P2.With Tax
		if(billinfo.getHasTax()==1){
			
				//Tax box
				String iptaxt=OrderDao.findBillTaxMvById(billId);
				// The stored bill tax wins when present. Otherwise tax is order_total * taxrate /
				// 100, e.g. 20.00 at "8" gives "1.60".
				String iptaxt2=iptaxt.equals("")?StringUtils.formatv("#0.00", 0.01*(order_total*StringUtils.txtToNum(taxrate))):StringUtils.formatv("#0.00", StringUtils.txtToNum(iptaxt));
				
				//P21.Without dilivery
				if(StringUtils.txtToNum(billinfo.getDeliveryfee())==0){
					
				//Print total
				pptotal=""+
					StringUtils.iif(total==total+StringUtils.txtToNum(iptaxt2),"",
					StringUtils.printFormatStr("Sub Total:","R",ppWidth-20,1,false)+
					StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(""+total, DiSettings.AmountRoundType))),"R",20,1,false)+
							PrinterUtils.setPrinterLF())+
					StringUtils.iif(StringUtils.isEmpty(billinfo.getDiscount()),"",
					StringUtils.printFormatStr("Disc:","R",ppWidth-20,1,false)+
					StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(billinfo.getDiscount())),"R",20,1,false)+
							PrinterUtils.setPrinterLF())+
					ptitle+
					StringUtils.iif(iptaxt2.equals("0.00"),"",
					StringUtils.printFormatStr("Tax("+taxrate+"%):","R",ppWidth-20,1,false)+
					StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(iptaxt2, DiSettings.AmountRoundType))),"R",20,1,false)+
							PrinterUtils.setPrinterLF())+
					PrinterUtils.setWFont(1)+
						StringUtils.iif(StringUtils.txtToNum(billinfo.getDeliveryfee())==0,
					"",
					StringUtils.printFormatStr("Delivery:","R",ppWidth-20,2,false)+
					StringUtils.printFormatStr(""+StringUtils.txtToNum(billinfo.getDeliveryfee()),"R",20,2,false)+
					        PrinterUtils.setPrinterLF())+
					StringUtils.iif(feed1.equals("1"),
					StringUtils.iif(DiSettings.set_simple_mode,PrinterUtils.SetFont("","01110"),PrinterUtils.setWFont(1)),""
					)+		
					StringUtils.printFormatStr("Total:","R",ppWidth-20,2,false)+
					StringUtils.printFormatStr(StringUtils.roundingOff(
							StringUtils.formatv("#0.00", 
							StringUtils.txtToNum(""+StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(billinfo.getNeedpay()),""+p4total_s,billinfo.getNeedpay())))),DiSettings.AmountRoundType)
							,"R",20,2,false)+
					StringUtils.iif(feed1.equals("1"),
					StringUtils.iif(DiSettings.set_simple_mode,PrinterUtils.SetFont("","00000"),PrinterUtils.setWFont(1)),""
					)+
					PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
				}else{
					//P22.With dilivery
					pptotal=""+
					StringUtils.iif(total==total+StringUtils.txtToNum(iptaxt2),"",
					StringUtils.printFormatStr(StringUtils.iif(feed2.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total")+":","R",ppWidth-20,1,false)+
					StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(""+total, DiSettings.AmountRoundType))),"R",20,1,false)+
							PrinterUtils.setPrinterLF())+
					StringUtils.iif(StringUtils.isEmpty(billinfo.getDiscount()),"",
					StringUtils.printFormatStr(StringUtils.iif(feed2.equals("1"), context.getString(R.string.edit_disc_num2), "Disc")+":","R",ppWidth-20,1,false)+
					StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(billinfo.getDiscount())),"R",20,1,false)+
							PrinterUtils.setPrinterLF())+
					ptitle+
					StringUtils.iif(iptaxt2.equals("0.00"),"",
					StringUtils.printFormatStr(StringUtils.iif(feed2.equals("1"), context.getString(R.string.print_bill_tax), "Tax")+"("+taxrate+"%):","R",ppWidth-20,1,false)+
					StringUtils.printFormatStr(iptaxt2,"R",20,1,false)+
							PrinterUtils.setPrinterLF())+
					PrinterUtils.setWFont(1)+
					StringUtils.printFormatStr(StringUtils.iif(feed2.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ")+":","R",ppWidth-20,2,false)+
					StringUtils.printFormatStr(StringUtils.formatv("#0.00", p4total_s),"R",20,2,false)+
					PrinterUtils.setPrinterLF()+
					StringUtils.iif(StringUtils.txtToNum(billinfo.getDeliveryfee())==0,
					"",
					StringUtils.printFormatStr(StringUtils.iif(feed2.equals("1"), context.getString(R.string.print_bill_deliveryfee), "Delivery")+":","R",ppWidth-20,2,false)+
					StringUtils.printFormatStr(""+StringUtils.txtToNum(billinfo.getDeliveryfee()),"R",20,2,false)+
					        PrinterUtils.setPrinterLF())+
					StringUtils.printFormatStr(StringUtils.iif(feed2.equals("1"), context.getString(R.string.print_bill_total), "Total")+":","R",ppWidth-20,2,false)+
					StringUtils.printFormatStr(StringUtils.roundingOff(
							StringUtils.formatv("#0.00", 
							StringUtils.txtToNum(""+StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(billinfo.getNeedpay()),""+p4total_s,billinfo.getNeedpay())))),DiSettings.AmountRoundType)
							,"R",20,2,false)+
					PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
				}
				
			
			
		}else{
			//P3.No Tax
			
			if(StringUtils.txtToNum(billinfo.getDeliveryfee())==0){
				// Adding 0.00 never changes total, so the no-tax layouts print no Sub Total line.
				pptotal=""+
					StringUtils.iif(total==total+StringUtils.txtToNum("0.00"),"",
					StringUtils.printFormatStr(StringUtils.iif(feed2.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total")+":","R",ppWidth-20,1,false)+
					StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(""+total, DiSettings.AmountRoundType))),"R",20,1,false)+
							PrinterUtils.setPrinterLF())+
					PrinterUtils.setWFont(1)+
					StringUtils.iif(StringUtils.isEmpty(billinfo.getDiscount()),"",
					StringUtils.printFormatStr(StringUtils.iif(feed2.equals("1"), context.getString(R.string.edit_disc_num2), "Disc")+":","R",ppWidth-20,1,false)+
					StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(billinfo.getDiscount())),"R",20,1,false)+
							PrinterUtils.setPrinterLF())+
					StringUtils.printFormatStr(StringUtils.iif(feed2.equals("1"), context.getString(R.string.print_bill_total), "Total")+":","R",ppWidth-20,2,false)+
					StringUtils.printFormatStr(StringUtils.roundingOff(
								StringUtils.formatv("#0.00", 
								StringUtils.txtToNum(""+StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(billinfo.getNeedpay()),""+p4total_s,billinfo.getNeedpay())))+StringUtils.txtToNum(billinfo.getDeliveryfee())),DiSettings.AmountRoundType)
							,"R",20,2,false)+
					PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
			}else{
				pptotal=""+
					StringUtils.iif(total==total+StringUtils.txtToNum("0.00"),"",
					StringUtils.printFormatStr(StringUtils.iif(feed2.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total")+":","R",ppWidth-20,1,false)+
					StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(""+total, DiSettings.AmountRoundType))),"R",20,1,false)+
							PrinterUtils.setPrinterLF())+
					StringUtils.iif(StringUtils.isEmpty(billinfo.getDiscount()),"",
					StringUtils.printFormatStr(StringUtils.iif(feed2.equals("1"), context.getString(R.string.edit_disc_num2), "Disc")+":","R",ppWidth-20,1,false)+
					StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(billinfo.getDiscount())),"R",20,1,false)+
							PrinterUtils.setPrinterLF())+
					PrinterUtils.setWFont(1)+
					StringUtils.printFormatStr(StringUtils.iif(feed2.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ")+":","R",ppWidth-20,1,false)+
					StringUtils.printFormatStr(StringUtils.formatv("#0.00", p4total_s),"R",20,2,false)+
					StringUtils.printFormatStr(StringUtils.iif(feed2.equals("1"), context.getString(R.string.print_bill_total), "Total")+":","R",ppWidth-20,2,false)+
					StringUtils.printFormatStr(StringUtils.roundingOff(
								StringUtils.formatv("#0.00", 
								StringUtils.txtToNum(""+StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(billinfo.getNeedpay()),""+p4total_s,billinfo.getNeedpay())))),DiSettings.AmountRoundType)
							,"R",20,2,false)+
					PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
			}
		}
		
		String footerInfoString="";
		Login login = DiApplication.getLogin();
		if(login!=null){footerInfoString=login.username;}

			result[0]="";
			try {
				
				result[0]=bill_title+
						tiPrint+
						fastLable+
						cr_info_name+
						cr_tel_info+
						cr_address+
						cr_remarks + 
						cr_request_time +
						pp_small_num+
						column_Sn_Title + 
						separate_title +
						column_title + 
						separate_title + 
						ptotle + 
						bottom_separate + 
						pptotal+"\n"+
						"";
							
					
				// pr_no_detail keeps the header and totals but drops the column titles, the item
				// lines and the bottom rule.
				if(DiSettings.pr_no_detail){
					result[0]=bill_title+tiPrint+fastLable+
														cr_info_name+
														cr_tel_info+
														cr_address+
														cr_remarks+cr_request_time+
														pp_small_num+column_Sn_Title+
														separate_title+pptotal+"\n";
				}
				Log.i("asd", result[0]);
				Log.i("asd", result[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		doBusinessOpenHelper_DoBusiness.close();
		customerOpenHelper.close();
		result[1]="\n";
		return result;
	}

    // 收银纸【结账】打印内容
    public String[] PrintOrderDataPayCashier(SetPrintDataUtils.PrinterSelect printerselect,
                                             String custid, String tableno, int guest, String note,
                                             double totalArcMoney, double totalTax,
                                             List<Order> orderlist,String serverName,String drawerNumber) throws TcpException {
        // Element 0 is the receipt text, or empty if assembling it threw. Element 1 is always
        // "\n".
        String[] resultData = new String[2];
        DoBusinessOpenHelper dboh = new DoBusinessOpenHelper(this.context);
        CustomerOpenHelper coph = new CustomerOpenHelper(this.context);
        Customer customer  = new Customer();
        boolean paperwidth40 = DiSettings.paperwidth40;
        int lineLength = DiSettings.ppWidth;
        // SNBC USB guest printing forces 38 columns regardless of ppWidth. Every width below is
        // derived from lineLength.
        lineLength = DiSettings.guest_snbc_usb_print ? 38 : lineLength;
        String Font2 = "0";
        String Lang = "0";
        // Only a network printer reads font and language from printer "R". Every other printer
        // keeps "0" for both, giving English labels and no extra font codes around Total.
        if (printerselect.name().equals("netprinter")) {
            InformationLoginOpenHelper iloh = new InformationLoginOpenHelper(this.context);
            Printer printer = iloh.findPrinterByNumber("R");
            iloh.close();
            Font2 = StringUtils.isEmpty(printer.getFont()) ? "0" : printer.getFont();
            Lang = StringUtils.isEmpty(printer.getLang()) ? "0" : printer.getLang();
        }

        // 查询订单数据
        Bill bill = new Bill();
        // Both branches load the same bill. Only without Auto_Connect_Server is the customer
        // looked up by the bill's phone. Otherwise the marktxt row reads from a freshly created
        // Customer.
        if(DiSettings.Auto_Connect_Server){
            bill = dboh.selectOrder(custid);
        }else{
            bill = dboh.selectOrder(custid) ;
            customer = coph.findCustomerByIdnumber(bill.getCrtel());
        }
        // Non-delivery orders have their fee blanked so the delivery-fee tests below route them to
        // the no-delivery branches.
        if (!"DELIVERY".equalsIgnoreCase(bill.getOrdtype()))
            bill.setDeliveryfee("");

        // 店家信息
        String hjdata = "";
        // The company name alone prints in double width. The setWFont(0) added after it returns
        // the address, phone and fax rows to normal width.
        String Company = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")),
                "",
                PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", lineLength, 2, false) +
                        PrinterUtils.setPrinterLF());
        hjdata += Company + PrinterUtils.setWFont(0);
        String str = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")),
                "",
                StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", lineLength, 1, false) + "\n");
        hjdata += str;
        str = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),
                "",
                StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", lineLength, 1, false) + "\n");
        hjdata += str;
        str = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),
                "",
                StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", lineLength, 1, false) + "\n");
        hjdata += str;
        hjdata += "\n";
        String foodCardName = "";
        if (!StringUtils.isEmpty(foodCardName)) {
            foodCardName = PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(foodCardName, "C", lineLength, 2, false)
                    + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
        }

        // 客户信息
        String crname = "";
        // TOGO and DELIVERY orders start the customer block with two blank lines.
        if (bill.getOrdtype() != null && (bill.getOrdtype().equals("TOGO") || bill.getOrdtype().equals("DELIVERY"))) {
            crname = PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
        } else {
            crname = "";
        }
        String crname2 = "";
        if (!StringUtils.isEmpty(bill.getCrname())) {
            crname2 = PrinterUtils.setWFont(1) +
                    StringUtils.printFormatStr(bill.getCrname(), "L", lineLength - 28, 2, true);
        }
        String crname3 = "";
        // When there is no phone row, the name row ends its own line at 106. Otherwise the phone
        // row's leading line feed ends it.
        if (!StringUtils.isEmpty(bill.getCrtel())) {
            crname3 = PrinterUtils.setPrinterLF() +
                    PrinterUtils.setWFont(1) +
                    StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()), "L", 28, 2, false) + PrinterUtils.setPrinterLF();
        } else {
            if (!StringUtils.isEmpty(bill.getCrname())) {
                crname2 += PrinterUtils.setPrinterLF();
            }
        }
        String crname4 = "";
        if (!StringUtils.isEmpty(bill.getCraddress())) {
            crname4 = PrinterUtils.setWFont(1) +
                    StringUtils.printFormatStr(bill.getCraddress(), "L", lineLength - 10, 2, false) +
                    PrinterUtils.setWFont(0);
            crname4 += PrinterUtils.setPrinterLF();
        }
        String crname5 = "";
        if (!StringUtils.isEmpty(customer.getMarktxt())) {
            crname5 = PrinterUtils.setWFont(1) +
                    StringUtils.printFormatStr(customer.getMarktxt(), "L", 40, 1, false) +
                    PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        }

        // 订单类型
        String crname6 = "";
        String typ = bill.getOrdtype();
        // The time row prints only when pickdelitime is set. DELIVERY and PICKUP get their own
        // labels, and any other type uses the to-go label. The label takes 8 columns and the time
        // takes lineLength - 10.
        if (bill.getOrdtype() != null && !StringUtils.isEmpty(bill.getPickdelitime())) {
            typ = bill.getOrdtype().equals("DELIVERY") ?  context.getString(cn.braretra.client.waitab10anvs.R.string.print_bill_deliverytime) :
                                                    (bill.getOrdtype().equals("PICKUP") ?  context.getString(cn.braretra.client.waitab10anvs.R.string.print_bill_pickuptime)
                                                            : context.getString(cn.braretra.client.waitab10anvs.R.string.print_bill_togotime));
            crname6 = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(typ + ": ", "L", 8, 2, false);
            crname6 += StringUtils.printFormatStr(bill.getPickdelitime(),
                            "L", lineLength - 2 - 8, 2, false)
                            + PrinterUtils.setPrinterLF();
        }

        // 订单|桌号
        String deliveryType = StringUtils.iif("XX".equalsIgnoreCase(tableno),
                StringUtils.PrintOrderTypeLabel(this.context, "To go"),
                StringUtils.iif(tableno.length() > 3, " " + tableno + " ", "Tab: " + tableno));
        // "XX" means to-go. print_no_tabno blanks only real table labels and keeps the to-go
        // label.
        if (!"XX".equalsIgnoreCase(tableno) && DiSettings.print_no_tabno) {
            deliveryType = "";
        }
        // The header line always sums to lineLength. The label at double width takes length * 2
        // columns, the check number takes what remains after 18, and the date takes 18. Example:
        // lineLength 42 and "Tab: 12" give 14 + 10 + 18 = 42. The check number is the last 4
        // characters of custid, hidden when table_access is "use_check_number_not_print".
        String finalTableno = PrinterUtils.setWFont(1) +
                StringUtils.printFormatStr(deliveryType, "L", (deliveryType.length() * 2), 2, false) +
                PrinterUtils.setWFont(1) +
                StringUtils.printFormatStr(StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print"),"", " #" + StringUtils.right(custid, 4)),  "L",
                        lineLength - (deliveryType.length() * 2) - 2 - 16, 2, false) +
                PrinterUtils.setWFont(0) +
                StringUtils.printFormatStr("  " + new SimpleDateFormat("MM/dd HH:mm").format(new Date()), "R", 16 + 2, 1, false) +
                PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();

        // 线|标题
        String TitleLine = "";
        // TitleLine is a full-width rule around the column heading. SumLine is a 15-dash rule
        // right-aligned above the totals.
        TitleLine +=StringUtils.getLineStr("-", lineLength) + PrinterUtils.setPrinterLF();
        String SumLine = StringUtils.printFormatStr(StringUtils.getLineStr("-", 15), "R", lineLength, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        // Heading columns are 5 + 28 + (lineLength - 33), so they fill the line.
        String ProductTitle = StringUtils.printFormatStr("Qty", "L", 5, 1, false) +
                StringUtils.printFormatStr("Name", "L", 28, 1, false) +
                StringUtils.printFormatStr("Amount", "R", lineLength - 33, 1, false) +
                PrinterUtils.setPrinterLF();

        // 商品信息
        String sJDesen = "";
        String orderData = "";
        double allPrice = 0D;
        double totalPrice = 0D;
        for (Order order : orderlist) {
            // Lines whose boxeng contains ",,,Auto" get no item row and add nothing to allPrice or
            // totalPrice. They go into sJDesen, which prints among the totals after Disc. A
            // description over 18 characters gets a wider label (lineLength - 8) and an 8-column
            // amount. Shorter ones use the usual lineLength - 20 label and 20-column amount.
            if( order.getBoxeng().contains(",,,Auto")){
                if (order.getDesen() != null && order.getDesen().length() > 18){
                    sJDesen += StringUtils.printFormatStr(order.getDesen() + ":", "R", lineLength - 8  , 1, false) +
                            StringUtils.printFormatStr(StringUtils.formatv("#0.00", order.getAllprice()), "R", 8, 1, false) +
                            PrinterUtils.setPrinterLF();
                }else{
                    sJDesen += StringUtils.printFormatStr(order.getDesen() + ":", "R", lineLength - 20, 1, false) +
                            StringUtils.printFormatStr(StringUtils.formatv("#0.00", order.getAllprice()), "R", 20, 1, false) +
                            PrinterUtils.setPrinterLF();
                }
                continue;
            }

            // 升级饮料金额不打印
            if ((StringUtils.ifNull(order.getDesen(), "").toLowerCase().contains("upgrade drink") && order.getMenuguid() != null) &&
                    !order.getMenuguid().equals("discount"))
                continue;
            if (order.getQty() <= 0)
                continue;
            double tempprice = 0;
            // The higher beiFen_price is printed and summed only when allprice is positive, e.g.
            // allprice 8.00 with beiFen_price 10.00 gives 10.00. A zero or negative allprice is
            // used as is.
            if(order.getBeiFen_price() > order.getAllprice() && order.getAllprice() > 0){
                tempprice = order.getBeiFen_price();
            }else {
                tempprice = order.getAllprice();
            }

            // The main line prefers prefEn and falls back to prefCh. The second line shows prefCh,
            // blanked when it equals the main line so the name is not printed twice.
            String chiDesen = StringUtils.iif(!order.prefEn().trim().equals(""), order.prefEn(), order.prefCh());
            String threechar = StringUtils.iif(!order.prefCh().trim().equals(""), order.prefCh(), "");
            if(chiDesen.equals(threechar)){
                threechar = "";
            }
            // 判断特价商品 去掉三层内容
            if(threechar != null && threechar.length() > 0 && threechar.substring(0,1).equals(",")){
                if(chiDesen.contains(threechar)) {
                    threechar = "";
                }
            }
            chiDesen = chiDesen.toUpperCase();
            threechar = threechar.toUpperCase();
            // Names are split into pieces of the name-column width. Only the first piece goes in
            // the main row. The rest become indented continuation rows in chiDesenMore and
            // threecharMore.
            String[] chiDesenData = StringUtils.printFormatStrArr(chiDesen, DiSettings.guest_snbc_usb_print ? 28 : 30, 1);
            String[] threecharData = StringUtils.printFormatStrArr(threechar, DiSettings.guest_snbc_usb_print ? 28 : 30, 1);

            // 名称超出一行时的后续行
            String chiDesenMore;
            if(chiDesenData.length > 1){ // 判断 中文字符长度
                String thr = "";
                // Index 0 is skipped because the main row at 248 prints the first piece.
                // Continuation rows are 4 + name width + (lineLength - 4 - name width) columns, so
                // each fills the line exactly.
                for(int ix =0 ;ix<chiDesenData.length;ix++){
                    if(ix==0){

                    }else{
                        thr += PrinterUtils.setPrinterLF() +
                                StringUtils.printFormatStr(" ", "L", 4, 1, false) +
                                StringUtils.printFormatStr(chiDesenData[ix], "L",  DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false) +
                                StringUtils.printFormatStr(" ", "R", lineLength - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false);
                    }
                }
                chiDesenMore = thr;
            }else{
                chiDesenMore = "";
            }
            String threecharMore;
            if(threecharData.length > 1){ // 判断 中文字符 3层特价 长度
                String thr = "";
                for(int ix =0 ;ix< threecharData.length;ix++){
                    if(ix==0){

                    }else{
                        thr += PrinterUtils.setPrinterLF() +
                                StringUtils.printFormatStr(" ", "L", 4, 1, false) +
                                StringUtils.printFormatStr(threecharData[ix], "L",  DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false) +
                                StringUtils.printFormatStr(" ", "R", lineLength - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false);
                    }
                }
                threecharMore = thr;
            }else{
                threecharMore = "";
            }

            // Top-level items always show their qty in "#0.#" form, e.g. 2.5 or 2. Child items,
            // those with a fatherguid, show a blank when qty is 1.
            String orderData_Content = StringUtils.iif(StringUtils.isEmpty(order.getFatherguid()),
                        StringUtils.formatv("#0.#", order.getQty()),
                        order.getQty() ==1 ? " " :  StringUtils.formatv("#0.#", order.getQty()));
            // Item row widths are qty 4, name 30 (28 on SNBC USB), and the price in the remaining
            // columns. With lineLength 42 that is 4 + 30 + 8 = 42. The price is right-aligned by
            // taking the right end of 10 spaces plus the amount, and a zero price leaves the
            // column blank. On SNBC USB the row ends with a line feed. Other printers get ESC @
            // (ESC/POS initialise), which also clears any font size set in the row.
            orderData +=  StringUtils.printFormatStr(orderData_Content, "L", 4, 1, false) +
                            StringUtils.printFormatStr(chiDesen, "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true) +
                            StringUtils.iif(tempprice==0, "", StringUtils.right(StringUtils.getSpace(10) + StringUtils.formatv("#0.00", tempprice), lineLength - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30))) + chiDesenMore + PrinterUtils.setPrinterLF() +
                            (DiSettings.only_english ? "" :
                                        StringUtils.printFormatStr("    ", "L", 4, 1, false) + PrinterUtils.setWHFont(1) +
                                                StringUtils.printFormatStr(threechar, "L",  DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true) + PrinterUtils.setWHFont(0) +
                                                StringUtils.printFormatStr("    ", "R", lineLength - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false)+ threecharMore)  +
                            StringUtils.iif(DiSettings.guest_snbc_usb_print, PrinterUtils.setPrinterLF(), "\u001B@");
            // allPrice is the base for computed tax and totalPrice is the Sub Total figure. A line
            // is left out of allPrice only when discaftertax is "0", its discprice is not above 0,
            // and its code is "discount". So with discaftertax "0", an order-level discount line
            // is taxed on the pre-discount amount.
            if((!"0".equals(DiSettings.getInfo("discaftertax")) || StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice() + "", "0")) > 0 ||
            !StringUtils.ifNull(order.getCode(), "").equals("discount"))) {  //打折付税 || 指定Item打折
                allPrice += tempprice;
            }
            totalPrice += tempprice;
        }

        // 税
        String taxRate = Information.getInstance().getTaxrate();
        double subTotal = 0D;
        // This runs over the whole orderlist, including the ",,,Auto", upgrade-drink and zero-qty
        // lines skipped above. Each line adds its allprice plus its taxmv, but taxmv counts as
        // 0.00 when allprice is negative. subTotal feeds the Sales row and is the Total whenever
        // needpay is empty.
        for (int i = 0; i < orderlist.size(); i++) {
            subTotal += orderlist.get(i).getAllprice()
                    + StringUtils.txtToNum(StringUtils.iif(
                    (orderlist.get(i).getAllprice() < 0), "0.00",
                    (orderlist.get(i).getTaxmv() + "")));
        }

        String totalData = "";
        // When the bill has tax, a stored bill tax is preferred. Only if none is stored is tax
        // computed as allPrice times the rate percent, e.g. 50.00 at rate "8.875" gives 4.4375,
        // printed "4.44".
        if(bill.getHasTax() == 1) {
            String gettaxmv = OrderDao.findBillTaxMvById(custid);
            if(gettaxmv.equals("")){
                gettaxmv = StringUtils.formatv("#0.00", allPrice * StringUtils.txtToNum(taxRate) * 0.01);
            }else{
                gettaxmv = StringUtils.formatv("#0.00", StringUtils.txtToNum(gettaxmv));
            }
            if(StringUtils.txtToNum(bill.getDeliveryfee()) == 0){ // 没有外送计价
                // The Sub Total row prints only when tax is non-zero, because totalPrice equals
                // totalPrice plus 0. The Delivery row repeats the zero-fee test of this branch, so
                // it never prints here. Labels in this branch stay English whatever Lang is.
                totalData = StringUtils.iif((totalPrice == (totalPrice + StringUtils.txtToNum(gettaxmv))), "",
                        StringUtils.printFormatStr("Sub Total:", "R", lineLength - 20, 1, false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalPrice + "", DiSettings.AmountRoundType))), "R", 20, 1, false) +
                                PrinterUtils.setPrinterLF()) +
                        StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "",
                                StringUtils.printFormatStr("Disc:",
                                        "R", lineLength - 20, 1, false) +
                                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) +
                                        PrinterUtils.setPrinterLF()) +
                        sJDesen +
                        StringUtils.iif(gettaxmv.equals("0.00"), "",
                                StringUtils.printFormatStr("Tax(" + taxRate + "%):",
                                        "R", lineLength - 20, 1, false) +
                                        StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                                                StringUtils.txtToNum(StringUtils.roundingOff(gettaxmv, DiSettings.AmountRoundType))),
                                                "R", 20, 1, false) +
                                        PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee())==0,"", StringUtils.printFormatStr("Delivery:", "R", lineLength - 20, 2, false) +
                            StringUtils.printFormatStr("" +
                                            StringUtils.txtToNum(bill.getDeliveryfee()),
                                    "R", 20, 2, false) +
                            PrinterUtils.setPrinterLF()) +
                        StringUtils.iif(Font2.equals("1"), StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1)), "") +
                        StringUtils.printFormatStr("Total:", "R", lineLength - 20, 2, false) +
                        StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",
                                StringUtils.txtToNum(
                                        (StringUtils.txtToNum(
                                                StringUtils.iif(
                                                        StringUtils.isEmpty(bill.getNeedpay()), subTotal + "",
                                                        bill.getNeedpay())) +""))),DiSettings.AmountRoundType),
                                "R", 20, 2, false) +
                        StringUtils.iif(Font2.equals("1"), StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1)), "") +
                        PrinterUtils.setPrinterLF() +
                        PrinterUtils.setWFont(0);
            }else{
                // 外卖配送｜订单
                totalData = StringUtils.iif((totalPrice == (totalPrice + StringUtils.txtToNum(gettaxmv))), "",
                        StringUtils.printFormatStr(StringUtils.iif(Lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", lineLength - 20, 1, false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalPrice + "", DiSettings.AmountRoundType))), "R", 20, 1, false) +
                                PrinterUtils.setPrinterLF()) +
                        StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "",
                                StringUtils.printFormatStr(StringUtils.iif(Lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":",
                                        "R", lineLength - 20, 1, false) +
                                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) +
                                        PrinterUtils.setPrinterLF()) +
                        sJDesen +
                        StringUtils.iif(gettaxmv.equals("0.00"), "",
                                StringUtils.printFormatStr(StringUtils.iif(Lang.equals("1"), context.getString(R.string.print_bill_tax), "Tax") + "(" + taxRate + "%):",
                                        "R", lineLength - 20, 1, false) +
                                        StringUtils.printFormatStr(gettaxmv, "R", 20, 1, false) +
                                        PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr(StringUtils.iif(Lang.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ") + ":", "R", lineLength - 20, 2, false) +
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", subTotal), "R", 20, 2, false) +
                        PrinterUtils.setPrinterLF() +
                        StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee())==0,"", StringUtils.printFormatStr(StringUtils.iif(Lang.equals("1"), context.getString(R.string.print_bill_deliveryfee), "Delivery") + ":", "R", lineLength - 20, 2, false) +
                            StringUtils.printFormatStr("" +
                                            StringUtils.txtToNum(bill.getDeliveryfee()),
                                    "R", 20, 2, false) +
                            PrinterUtils.setPrinterLF()) +
                        StringUtils.printFormatStr(StringUtils.iif(Lang.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":", "R", lineLength - 20, 2, false) +
                        StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",
                                StringUtils.txtToNum(
                                        (StringUtils.txtToNum(
                                                StringUtils.iif(
                                                        StringUtils.isEmpty(bill.getNeedpay()), subTotal + "",
                                                        bill.getNeedpay())) +""))),DiSettings.AmountRoundType),
                                "R", 20, 2, false) +
                        PrinterUtils.setPrinterLF() +
                        PrinterUtils.setWFont(0);
            }

        }else{
            if(StringUtils.txtToNum(bill.getDeliveryfee())==0) { // 没有外送计价
                // With the tax term fixed at "0.00", the condition always holds, so neither no-tax
                // branch prints a Sub Total row.
                totalData = StringUtils.iif((totalPrice == (totalPrice + StringUtils.txtToNum("0.00"))), "",
                        StringUtils.printFormatStr(StringUtils.iif(Lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", lineLength - 20, 1, false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalPrice + "", DiSettings.AmountRoundType))), "R", 20, 1, false) +
                                PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "",
                                StringUtils.printFormatStr(StringUtils.iif(Lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":",
                                        "R", lineLength - 20, 1, false) +
                                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) +
                                        PrinterUtils.setPrinterLF()) +
                        StringUtils.printFormatStr(StringUtils.iif(Lang.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":", "R", lineLength - 20, 2, false) +
                        StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",
                                StringUtils.txtToNum(
                                        (StringUtils.txtToNum(
                                                StringUtils.iif(
                                                        StringUtils.isEmpty(bill.getNeedpay()), subTotal + "",
                                                        bill.getNeedpay())) +""))
                                        + StringUtils.txtToNum(bill.getDeliveryfee())),DiSettings.AmountRoundType),
                                "R", 20, 2, false) +
                        PrinterUtils.setPrinterLF() +
                        PrinterUtils.setWFont(0);

            }else{
                // 外卖配送｜订单
                totalData = StringUtils.iif((totalPrice == (totalPrice + StringUtils.txtToNum("0.00"))), "",
                        StringUtils.printFormatStr(StringUtils.iif(Lang.equals("1"),context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", lineLength - 20, 1, false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalPrice + "", DiSettings.AmountRoundType))), "R", 20, 1, false) +
                                PrinterUtils.setPrinterLF()) +
                        StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "",
                                StringUtils.printFormatStr(StringUtils.iif(Lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":",
                                        "R", lineLength - 20, 1, false) +
                                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) +
                                        PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr(StringUtils.iif(Lang.equals("1"),context.getString(R.string.print_bill_salestotal), "Sales  ") + ":", "R", lineLength - 20, 1,
                            false) +
                        StringUtils.printFormatStr(
                                "" +
                                        StringUtils.formatv("#0.00",
                                                subTotal),
                                "R", 20, 2, false) +
                        StringUtils.printFormatStr(StringUtils.iif(Lang.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":", "R", lineLength - 20, 2, false) +
                        StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",
                                StringUtils.txtToNum(
                                        (StringUtils.txtToNum(
                                                StringUtils.iif(
                                                        StringUtils.isEmpty(bill.getNeedpay()), subTotal + "",
                                                        bill.getNeedpay())) +""))
                                        ),DiSettings.AmountRoundType),
                                "R", 20, 2, false) +
                        PrinterUtils.setPrinterLF() +
                        PrinterUtils.setWFont(0);
            }
        }

        String operator = "";
        Login lion = DiApplication.getLogin();
        if(lion != null){
            operator = lion.username;
        }

        String printdata = "";

        try {
            printdata = hjdata +
                    foodCardName +
                    crname +
                    crname2 +
                    crname3 +
                    crname4 +
                    crname5 +
                    crname6 +
                    finalTableno +
                    TitleLine +
                    ProductTitle +
                    TitleLine +
                    orderData +
                    SumLine +
                    totalData +
                    "\n" + "";
            try {
                // pr_no_detail drops the column heading, item rows and SumLine but keeps
                // totalData, so ",,,Auto" amounts still print.
                if (DiSettings.pr_no_detail)
                    printdata = hjdata +
                            foodCardName +
                            crname +
                            crname2 +
                            crname3 +
                            crname4 +
                            crname5 +
                            crname6 +
                            finalTableno +
                            TitleLine +
                            totalData +
                            "\n";

                Log.i("asd", printdata);
                Log.i("asd", printdata);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e1) {
            printdata = "";
            e1.printStackTrace();
        }
        dboh.close();
        coph.close();
        resultData[0] = printdata;
        resultData[1] = "\n";
        return resultData;
    }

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

    /**
     * Returns two strings: [0] is the full bill, and [1] is always "".
     */
    public String[] PrintOrderDataPayCashier2333(SetPrintDataUtils.PrinterSelect printerSelect, String orid, String tableNo,
                                                 int printCount, String indexCode, double change,
                                                 double tip, List<Order> fdlist, String indexType, String curid, boolean only_english) throws TcpException {

        // The global only_english setting forces English; the argument can only turn English on,
        // never off.
        only_english = DiSettings.only_english ? true : only_english;
        String[] print_data = new String[2];
        DoBusinessOpenHelper dBHelper = new DoBusinessOpenHelper(context);
        CustomerOpenHelper customerOpenHelper = new CustomerOpenHelper(context);
        Customer customer = new Customer();
        boolean paperwidth2 = DiSettings.paperwidth40;
        int ppWidth = DiSettings.ppWidth;
        // SNBC USB guest printing always uses 38 columns, overriding the configured width.
        if (DiSettings.guest_snbc_usb_print) ppWidth = 38;
        String set_simple = "0";
        String set_language = "0";
        // Only for the network printer, font and language come from the printer numbered "R". An
        // empty value falls back to "0", and "1" switches on simple font mode or localized labels
        // below.
        if (printerSelect.name().equals("netprinter")) {
            InformationLoginOpenHelper ilHelper1 = new InformationLoginOpenHelper(context);
            Printer Printer1 = ilHelper1.findPrinterByNumber("R");
            ilHelper1.close();
            set_simple = StringUtils.isEmpty(Printer1.getFont()) ? "0" : Printer1.getFont();
            set_language = StringUtils.isEmpty(Printer1.getLang()) ? "0" : Printer1.getLang();
        }

        String dz_company = "", dz_address = "", dz_phone = "", dz_fax = "";
        String printer_data = "";
        // For SNBC USB this is a plain line feed; otherwise it is ESC @, the ESC/POS initialize
        // command. It is appended after each item row, so font modes set inside the row do not
        // carry into the next one.
        String backcolor_format = DiSettings.guest_snbc_usb_print ? PrinterUtils.setPrinterLF() : "" + (char) 27 + '@';
        Bill order = new Bill();
        // Both branches load the bill. The customer is looked up by phone only when not
        // auto-connected; otherwise it stays a fresh Customer, which feeds markTxt.
        if (DiSettings.Auto_Connect_Server) {
            order = dBHelper.selectOrder(orid);
        } else {
            order = dBHelper.selectOrder(orid);
            customer = customerOpenHelper.findCustomerByIdnumber(order.getCrtel());
        }

        // The delivery fee is blanked for every order type but DELIVERY before any totals read it.
        if(!"DELIVERY".equalsIgnoreCase(order.getOrdtype())){
            order.setDeliveryfee("");
        }
        dz_company = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppWidth, 2, false) + PrinterUtils.setPrinterLF());
        dz_company += PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF();
        dz_address = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "", StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", ppWidth, 1, false) + "\n");
        dz_phone = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "", StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", ppWidth, 1, false) + "\n");
        dz_fax = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "", StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", ppWidth, 1, false) + "\n");

        dz_fax += "\n";

        String top_line = (!StringUtils.isEmpty("") ? PrinterUtils.setWFont(1) + StringUtils.printFormatStr("", "C", ppWidth, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0) : "");
        // TOGO and DELIVERY bills get two extra blank lines before the customer block.
        String shop_lf = (order.getOrdtype() != null && (order.getOrdtype().equals("TOGO") || order.getOrdtype().equals("DELIVERY")) ? PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF() : "");
        String crname = (!StringUtils.isEmpty(order.getCrname())) ? PrinterUtils.setWFont(1) + StringUtils.printFormatStr(order.getCrname(), "L", ppWidth - 28, 2, true) : "";
        String crtel = "";
        // The line feed that ends the name line comes from here. With a name but no phone, a bare
        // line feed closes it.
        if (!StringUtils.isEmpty(order.getCrtel())) {
            crtel = PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.FormatTel(order.getCrtel()), "L", 28, 2, false) + PrinterUtils.setPrinterLF();
        } else if (!StringUtils.isEmpty(order.getCrname())) crtel += PrinterUtils.setPrinterLF();
        String craddress = "";
        if (!StringUtils.isEmpty(order.getCraddress())) {
            craddress += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(order.getCraddress(), "L", ppWidth - 10, 2, false) + PrinterUtils.setWFont(0);
            craddress += PrinterUtils.setPrinterLF();
        }

        String markTxt = "";
        // The customer note uses a fixed 40-column width rather than ppWidth.
        if (!StringUtils.isEmpty(customer.getMarktxt())) {
            markTxt = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(customer.getMarktxt(), "L", 40, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        }

        //Pickup/delivery time
        String OrderPickupTime = "";
        // DELIVERY and PICKUP have their own labels; every other order type with a time uses the
        // to-go label.
        if (order.getOrdtype() != null && !StringUtils.isEmpty(order.getPickdelitime())) {
            String pickdeliType;
            if (order.getOrdtype().equals("DELIVERY")) {
                pickdeliType = context.getString(R.string.print_bill_deliverytime);
            } else if (order.getOrdtype().equals("PICKUP")) {
                pickdeliType = context.getString(R.string.print_bill_pickuptime);
            } else {
                pickdeliType = context.getString(R.string.print_bill_togotime);
            }
            OrderPickupTime = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(pickdeliType + ": ", "L", 8, 2, false);
            OrderPickupTime += StringUtils.printFormatStr(order.getPickdelitime(), "L", ppWidth - 10, 2, false) + PrinterUtils.setPrinterLF();
        }

        // tableNo must not be null. "XX" prints the to-go label, a value longer than 3 characters
        // is space-padded, and anything else gets a "Tab: " prefix.
        String tableno1 = (StringUtils.iif("XX".equalsIgnoreCase(tableNo), StringUtils.PrintOrderTypeLabel(context, "To go"), StringUtils.iif(tableNo.length() > 3, " " + tableNo + " ", "Tab: " + tableNo)));
        // print_no_tabno hides the table label, but never the to-go label.
        if (!"XX".equalsIgnoreCase(tableNo) && DiSettings.print_no_tabno) {
            tableno1 = "";
        }
        // the label is printed in double width
        int tableno1Width = tableno1.length() * 2;
        tableno1 = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(tableno1, "L", tableno1Width, 2, false);
        // The middle field gets what remains after the label and the 16 date columns. Example: at
        // 38 columns with "Tab: 12", 38 - 14 - 16 = 8.
        tableno1 += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print"), "", " #" + StringUtils.right(orid, 4)), "L", ppWidth - tableno1Width - 16, 2, false);
        tableno1 += PrinterUtils.setWFont(0) + StringUtils.printFormatStr("  " + new SimpleDateFormat("MM/dd HH:mm").format(new Date()), "R", 16, 1, false)
                + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();

        String lines = StringUtils.getLineStr("-", ppWidth) + PrinterUtils.setPrinterLF();

        // A 15-dash rule right-aligned under the amount column.
        String lines1 = StringUtils.printFormatStr(StringUtils.getLineStr("-", 15), "R", ppWidth, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        String infotop = StringUtils.printFormatStr("Qty", "L", 5, 1, false) + StringUtils.printFormatStr("Name", "L", 28, 1, false) + StringUtils.printFormatStr("Amount", "R", ppWidth - 33, 1, false) + PrinterUtils.setPrinterLF();
        String resumionBack = PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF();


        String packetInformation = "";
        String orderInfo = "";
        double packetMoney = 0;
        double totalPrice = 0;

        for (Order ofd : fdlist) {
            // Lines whose boxeng contains ",,,Auto" are never printed as items and add nothing to
            // packetMoney or totalPrice. They become label/amount rows inside the totals block.
            // getBoxeng() must not be null.
            if (ofd.getBoxeng().contains(",,,Auto")) {
                if (ofd.getDesen() != null && ofd.getDesen().length() > 18)
                {
                    packetInformation += StringUtils.printFormatStr(ofd.getDesen() + ":", "R", ppWidth - 8, 1, false)
                            + StringUtils.printFormatStr(StringUtils.formatv("#0.00", ofd.getAllprice()), "R", 8, 1, false) + PrinterUtils.setPrinterLF();
                }else
                {
                    packetInformation += StringUtils.printFormatStr(ofd.getDesen() + ":", "R", ppWidth - 20, 1, false)
                            + StringUtils.printFormatStr(StringUtils.formatv("#0.00", ofd.getAllprice()), "R", 20, 1, false) + PrinterUtils.setPrinterLF();

                }
                continue;
            }
            // Upgrade-drink lines are dropped from both print and totals, unless their menuguid is
            // null or "discount".
            if (StringUtils.ifNull(ofd.getDesen(), "").toLowerCase().contains("upgrade drink")
                    && ofd.getMenuguid() != null && !ofd.getMenuguid().equals("discount")) {
                continue;
            }

            if ((ofd.getQty() <= 0.0))
                continue;
            double price = ofd.getAllprice();
            // The stored beiFen price replaces a smaller positive allprice for display and totals.
            // Example: allprice 8.00 with beiFen 10.00 prints 10.00. A zero allprice stays zero,
            // so its price column is left blank.
            if (ofd.getBeiFen_price() > ofd.getAllprice() && ofd.getAllprice() > 0) {
                price = ofd.getBeiFen_price();
            }

            String pref = StringUtils.iif(!ofd.prefEn().trim().equals(""), ofd.prefEn(), ofd.prefCh());
            String prefCh = StringUtils.iif(!ofd.prefCh().trim().equals(""), ofd.prefCh(), "");
            if (pref.equals(prefCh)) prefCh = "";

            if (prefCh != null && prefCh.length() > 0 && (prefCh.substring(0, 1).equals(",") && pref.contains(prefCh)))
                prefCh = "";

            String newmenuname = pref.toUpperCase();
            String newprefch = prefCh.toUpperCase();
            String menuname = newmenuname;
            String prefch = newprefch;

            String prefeng1 = "";
            String prefch1 = "";

            // Item names wrap at 28 columns for SNBC USB and 30 otherwise. The first piece stays
            // on the item row and the rest go on the indented lines below.
            String[] enext = StringUtils.printFormatStrArr(menuname, DiSettings.guest_snbc_usb_print ? 28 : 30, 1);
            String[] chext = StringUtils.printFormatStrArr(prefch, DiSettings.guest_snbc_usb_print ? 28 : 30, 1);

            if (enext.length > 1) {
                for (int j = 0; j < enext.length; j++) {
                    if (j == 0) {
                        continue;
                    }
                    prefeng1 += PrinterUtils.setPrinterLF() + StringUtils.printFormatStr(" ", "L", 4, 1, false) + StringUtils.printFormatStr(enext[j], "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false) + StringUtils.printFormatStr(" ", "R", ppWidth - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false);
                }
            }

            if (chext.length > 1) {
                for (int j = 0; j < chext.length; j++) {
                    if (j == 0) {
                        continue;
                    }
                    prefch1 += PrinterUtils.setPrinterLF() + StringUtils.printFormatStr(" ", "L", 4, 1, false) + StringUtils.printFormatStr(chext[j], "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false) + StringUtils.printFormatStr(" ", "R", ppWidth - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false);
                }
            }

            // Child items, those with a fatherguid, show a blank quantity when it is 1; "#0.#"
            // prints 1.5 as "1.5" and 2 as "2".
            String qty = StringUtils.iif(StringUtils.isEmpty(ofd.getFatherguid()), StringUtils.formatv("#0.#", ofd.getQty()), (ofd.getQty() == 1 ? " " : StringUtils.formatv("#0.#", ofd.getQty())));
            // The price is the right end of 10 spaces plus the amount, so it is right-aligned in
            // the columns left after 4 + name width. The second-language line depends on the
            // global only_english setting, not the parameter.
            String itemLine = (StringUtils.printFormatStr(qty, "L", 4, 1, false) + StringUtils.printFormatStr(menuname, "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true)
                    + StringUtils.iif(price == 0, "", StringUtils.right(StringUtils.getSpace(10) + StringUtils.formatv("#0.00", price), ppWidth - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30)))
                    + prefeng1 + PrinterUtils.setPrinterLF()
                    + ((DiSettings.only_english) ? "" : (prefch.equals("") ? "" : StringUtils.printFormatStr("    ", "L", 4, 1, false) + PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(prefch, "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true) + PrinterUtils.setWHFont(0) + StringUtils.printFormatStr("    ", "R", ppWidth - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false)) + prefch1)
                    + StringUtils.iif(DiSettings.guest_snbc_usb_print, PrinterUtils.setPrinterLF(), backcolor_format));


            // The empty branch is deliberate. When discaftertax is "0", a discount line with no
            // positive discprice stays out of packetMoney, the tax base, but is still counted in
            // totalPrice.
            if (("0".equals(DiSettings.getInfo("discaftertax")) && StringUtils.txtToNum(StringUtils.ifNull(ofd.getDiscprice() + "", "0")) <= 0) && StringUtils.ifNull(ofd.getCode(), "").equals("discount")) {
            } else {
                packetMoney += price;
            }
            totalPrice += price;

            // These lines still count in packetMoney and totalPrice even though their item row is
            // not printed.
            if (DiSettings.pr_no_iit && isiit(ofd, fdlist))
                continue;
            orderInfo += itemLine;

        }

        String formulastr = Information.getInstance().getTaxrate();
        double newprice = 0;
        // newprice walks every line in fdlist, including auto summary lines, skipped upgrade
        // drinks and zero-quantity items. It adds each line's allprice plus its taxmv, and drops
        // taxmv for negative lines. Example: 10.00 with 0.80 tax plus a -2.00 discount with -0.16
        // tax gives 8.80.
        for (int i = 0; i < fdlist.size(); i++) {
            double taxaddmoney1 = fdlist.get(i).getAllprice();
            newprice += taxaddmoney1 + StringUtils.txtToNum(StringUtils.iif(taxaddmoney1 < 0, "0.00", fdlist.get(i).getTaxmv() + ""));
        }
        String cash_info = "";

        if (order.getHasTax() == 1) {
            String taxMv = OrderDao.findBillTaxMvById(orid);
            // A stored bill tax wins. Otherwise tax is formulastr percent of packetMoney, for
            // example 20.00 at "8" gives 1.60.
            if (taxMv.equals("")) {
                taxMv = StringUtils.formatv("#0.00", 0.01 * (packetMoney * StringUtils.txtToNum(formulastr)));
            } else {
                taxMv = StringUtils.formatv("#0.00", StringUtils.txtToNum(taxMv));
            }
                // This branch always prints English labels; set_language is not consulted.
                if (StringUtils.txtToNum(order.getDeliveryfee()) == 0) {
                    // The subtotal row appears only when the tax adds something, since totalPrice
                    // equals totalPrice plus taxMv only when the tax is zero.
                    cash_info += StringUtils.iif(totalPrice == (totalPrice + StringUtils.txtToNum(taxMv)),
                            "", StringUtils.printFormatStr("Sub Total:", "R", ppWidth - 20, 1, false) +
                                    StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                                            StringUtils.txtToNum(StringUtils.roundingOff(totalPrice + "", DiSettings.AmountRoundType))), "R", 20, 1, false)
                                    + PrinterUtils.setPrinterLF())
                            + StringUtils.iif(StringUtils.isEmpty(order.getDiscount()), "", StringUtils.printFormatStr("Disc:", "R", ppWidth - 20, 1, false)
                            + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(order.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                            + packetInformation
                            + StringUtils.iif("0.00".equals(taxMv), "", StringUtils.printFormatStr("Tax" + "(" + formulastr + "%):", "R", ppWidth - 20, 1, false)
                            + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(taxMv, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                            + PrinterUtils.setWFont(1)
                            + StringUtils.iif(StringUtils.txtToNum(order.getDeliveryfee()) == 0, "", StringUtils.printFormatStr("Delivery:", "R", ppWidth - 20, 2, false)
                            + StringUtils.printFormatStr("" + StringUtils.txtToNum(order.getDeliveryfee()), "R", 20, 2, false) + PrinterUtils.setPrinterLF())
                            + StringUtils.iif(set_simple.equals("1"), StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1)), "")
                            + StringUtils.printFormatStr("Cash TTL:", "R", ppWidth - 20, 2, false)
                            + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(order.getNeedpay()), "" + newprice, order.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false)
                            + StringUtils.iif(set_simple.equals("1"), StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1)), "");
                    cash_info += PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
                } else {
                    // Sales shows newprice. Cash TTL is needpay when set, else newprice, and the
                    // delivery fee is printed but not added to it.
                    cash_info += StringUtils.iif(totalPrice == (totalPrice + StringUtils.txtToNum(taxMv)),
                            "", StringUtils.printFormatStr(StringUtils.iif(set_language.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", ppWidth - 20, 1, false) +
                                    StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                                            StringUtils.txtToNum(StringUtils.roundingOff(totalPrice + "", DiSettings.AmountRoundType))), "R", 20, 1, false)
                                    + PrinterUtils.setPrinterLF())
                            + StringUtils.iif(StringUtils.isEmpty(order.getDiscount()), "", StringUtils.printFormatStr(StringUtils.iif(set_language.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", ppWidth - 20, 1, false)
                            + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(order.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                            + packetInformation
                            + StringUtils.iif("0.00".equals(taxMv), "", StringUtils.printFormatStr(StringUtils.iif(set_language.equals("1"), context.getString(R.string.print_bill_tax), "Tax") + "(" + formulastr + "%):", "R", ppWidth - 20, 1, false)
                            + StringUtils.printFormatStr(taxMv, "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                            + PrinterUtils.setWFont(1)
                            + StringUtils.printFormatStr(StringUtils.iif(set_language.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ") + ":", "R", ppWidth - 20, 2, false)
                            + StringUtils.printFormatStr(StringUtils.formatv("#0.00", newprice), "R", 20, 2, false)
                            + PrinterUtils.setPrinterLF()
                            + StringUtils.iif(StringUtils.txtToNum(order.getDeliveryfee()) == 0, "", StringUtils.printFormatStr(StringUtils.iif(set_language.equals("1"), context.getString(R.string.print_bill_deliveryfee), "Delivery") + ":", "R", ppWidth - 20, 2, false) + StringUtils.printFormatStr("" + StringUtils.txtToNum(order.getDeliveryfee()), "R", 20, 2, false) + PrinterUtils.setPrinterLF())
                            + StringUtils.printFormatStr(StringUtils.iif(set_language.equals("1"), context.getString(R.string.print_bill_total), "Cash TTL") + ":", "R", ppWidth - 20, 2, false)
                            + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(order.getNeedpay()), "" + newprice, order.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false);
                    cash_info += PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
                }
        } else {
            if (StringUtils.txtToNum(order.getDeliveryfee()) == 0) {
                cash_info += StringUtils.iif(totalPrice == (totalPrice + StringUtils.txtToNum("0.00")),
                        "", StringUtils.printFormatStr(StringUtils.iif(set_language.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", ppWidth - 20, 1, false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                                        StringUtils.txtToNum(StringUtils.roundingOff(totalPrice + "", DiSettings.AmountRoundType))), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(1)
                        + StringUtils.iif(StringUtils.isEmpty(order.getDiscount()), "", StringUtils.printFormatStr(StringUtils.iif(set_language.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", ppWidth - 20, 1, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(order.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + StringUtils.printFormatStr(StringUtils.iif(set_language.equals("1"), context.getString(R.string.print_bill_total), "Cash TTL") + ":", "R", ppWidth - 20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(order.getNeedpay()), "" + newprice, order.getNeedpay()))) + StringUtils.txtToNum(order.getDeliveryfee())), DiSettings.AmountRoundType), "R", 20, 2, false);
                cash_info += PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            } else {
                cash_info += StringUtils.iif(totalPrice == (totalPrice + StringUtils.txtToNum("0.00")),
                        "", StringUtils.printFormatStr(StringUtils.iif(set_language.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", ppWidth - 20, 1, false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                                        StringUtils.txtToNum(StringUtils.roundingOff(totalPrice + "", DiSettings.AmountRoundType))), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(StringUtils.isEmpty(order.getDiscount()), "", StringUtils.printFormatStr(StringUtils.iif(set_language.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", ppWidth - 20, 1, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(order.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(1)
                        + StringUtils.printFormatStr(StringUtils.iif(set_language.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ") + ":", "R", ppWidth - 20, 1, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", newprice), "R", 20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.iif(set_language.equals("1"), context.getString(R.string.print_bill_total), "Cash TTL") + ":", "R", ppWidth - 20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(order.getNeedpay()), "" + newprice, order.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false);
                cash_info += PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            }
        }

        // credit_card_fee must parse as a number; null is treated as "0".
        String creditmainfee = PrinterUtils.setPrinterLF() +
                StringUtils.printFormatStr("Credit Card Processing Fee:", "R", ppWidth - 14, 1, false)
                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", Double.parseDouble(StringUtils.ifNull(DiSettings.credit_card_fee, "0"))), "R", 14, 1, false)
                + PrinterUtils.setPrinterLF();

        // Credit Card TTL is needpay when set, with no fee added. Otherwise it is newprice plus
        // credit_card_fee. Label and value take ppWidth - 16 and 15 columns.
        String creditcardInfo = PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Credit Card TTL:", "R", ppWidth - 16 , 2, false)
                + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",
                StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(order.getNeedpay()), "" + (newprice + Double.parseDouble(StringUtils.ifNull(DiSettings.credit_card_fee, "0"))), order.getNeedpay())))), DiSettings.AmountRoundType), "R", 15, 2, false) +
                StringUtils.iif(set_simple.equals("1"), StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1)), "")
                + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);

        //Check number without leading zeros
        String cashCheckNo = "";
        // This assumes right(orid, 4) yields four characters, since the substrings below would
        // otherwise fail. It strips up to three leading zeros and keeps at least one digit: "0007"
        // becomes "7", "0042" becomes "42", "0105" becomes "105".
        cashCheckNo = StringUtils.right(orid, 4);
        if (cashCheckNo.substring(0, 3).equals("000")) {
            cashCheckNo = cashCheckNo.substring(3, 4) ;
        } else if (cashCheckNo.substring(0, 2).equals("00")) {
            cashCheckNo = cashCheckNo.substring(2, 4)  ;
        } else if (cashCheckNo.substring(0, 1).equals("0")) {
            cashCheckNo = cashCheckNo.substring(1, 4)  ;
        }

        cashCheckNo = getArNum(cashCheckNo)+ cashCheckNo;
        // The check number is enlarged, so it is centred in 16 columns rather than ppWidth.
        String CashVouch = StringUtils.printFormatStr(only_english ? "Pay Credit Card with Check #" : "\u4FE1\u7528\u5361\u652F\u4ED8\u8CEC\u55AE\u865F", "C", ppWidth, 1, false)
                + PrinterUtils.setPrinterLF() + PrinterUtils.setWHFont(2) + StringUtils.printFormatStr(" "+cashCheckNo+" ", "C", 16, 1, false) + PrinterUtils.setWHFont(0);

        String cash_text = "";
        String pay_text = "";

        if (only_english) {
            cash_text = PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Cash leave on table ok", "L", ppWidth, 1, false) + PrinterUtils.setWFont(0);
            pay_text = PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Please use Kiosk to pay", "L", ppWidth, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        } else {
            cash_text = PrinterUtils.setWHFont(1) + StringUtils.printFormatStr("支付現金請留桌上", "L", ppWidth, 1, false) + PrinterUtils.setWHFont(0) + backcolor_format;
            pay_text = PrinterUtils.setWHFont(1) + StringUtils.printFormatStr("信用卡請自助點擊卡支付", "L", ppWidth, 1, false) + PrinterUtils.setWHFont(0) + backcolor_format;
        }


        Login login = DiApplication.getLogin();
        String logUser = "";
        if (login != null) {
            logUser = login.username;
        }
        backcolor_format = StringUtils.iif(DiSettings.guest_snbc_usb_print, PrinterUtils.setPrinterLF(), backcolor_format);
        String bottomdata = backcolor_format + PrinterUtils.setWHFont(0) + StringUtils.getLineStr("-", ppWidth) + PrinterUtils.setPrinterLF() + PrinterUtils.setWHFont(0);

        // Assembly order is header, customer, table line, item table, totals, card fee section,
        // then the check voucher.
        try {
            printer_data = dz_company + dz_address + dz_phone + dz_fax + top_line + shop_lf
                    + crname + crtel + craddress + markTxt + OrderPickupTime
                    + tableno1 + lines + infotop + lines + orderInfo + lines1 + cash_info + cash_text + bottomdata + creditmainfee + creditcardInfo + pay_text + resumionBack + CashVouch + resumionBack;

            // pr_no_detail drops the column header, item rows and the short rule, and keeps the
            // totals.
            if (DiSettings.pr_no_detail) {
                printer_data = dz_company + dz_address + dz_phone + dz_fax + top_line + shop_lf
                        + crname + crtel + craddress + markTxt + OrderPickupTime
                        + tableno1 + lines + cash_info + cash_text + bottomdata + creditmainfee + creditcardInfo + pay_text + resumionBack + CashVouch + resumionBack;
            }
            Log.i("asd",printer_data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        dBHelper.close();
        customerOpenHelper.close();
        // Index 1 is always empty.
        print_data[0] = printer_data;
        print_data[1] = "";

        return print_data;
    }

	/**
	 * Builds the cashier slip that sends the guest to pay at the self order terminal. It returns
	 * two strings: the first is the full receipt text and the second is always empty. The phone
	 * that gets printed comes from the last parameter, not from crtel; table_no must not be null,
	 * because its length is read below.
	 */
	public String[] PrintOrderDataPayCashier05110519(SetPrintDataUtils.PrinterSelect psClient, String orderGuid, String table_no, int number,
                                                     String tableaccess, double menutotlprice, double fujiaprice,
                                                     List<Order> dsen, String crtel, String crname, boolean re_print,
                                                     String string) throws TcpException {
        boolean only_english = DiSettings.only_english;

		String[] result = new String[2];
		DoBusinessOpenHelper doBusinessOpenHelper = new DoBusinessOpenHelper(
				context);
		CustomerOpenHelper customerOpenHelper = new CustomerOpenHelper(context);

		Bill bill = null;
		Customer customer = new Customer();

        boolean paperwidth40 = DiSettings.paperwidth40;
        int ppWidth = DiSettings.ppWidth;
        // The SNBC USB guest printer gets a fixed 38 columns. Item names then wrap at 28 instead
        // of 30, and line breaks use LF instead of ESC @.
        if (DiSettings.guest_snbc_usb_print) {
            ppWidth = 38;
        }

		String font = "0";
		String lang = "0";
		// Only the network printer reads font and lang from printer "R". Any missing value, and
		// every other printer type, falls back to "0", which means plain fonts and English labels.
		if (psClient.name().equals("netprinter")) {
			InformationLoginOpenHelper infoDb = new InformationLoginOpenHelper(context);
			Printer printer = infoDb.findPrinterByNumber("R");
			infoDb.close();
			font = StringUtils.isEmpty(printer.getFont())? "0":printer.getFont();
			lang = StringUtils.isEmpty(printer.getLang())? "0":printer.getLang();
		}
		bill = new Bill();
		// Both branches load the bill. Only the second also looks up the customer by phone;
		// otherwise customer stays the empty object created above, and marktxt comes only from
		// that lookup.
		if (DiSettings.Auto_Connect_Server) {//自动连接服务器
			bill = doBusinessOpenHelper.selectOrder(orderGuid);
		} else {
			bill = doBusinessOpenHelper.selectOrder(orderGuid);
			customer = customerOpenHelper.findCustomerByIdnumber(bill.getCrtel());
		}

		// Only DELIVERY orders keep a delivery fee; every other type has it blanked before any
		// total is built.
		if(!"DELIVERY".equalsIgnoreCase(bill.getOrdtype())){
			bill.setDeliveryfee("");
		}

        String women = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppWidth, 2, false) + PrinterUtils.setPrinterLF());
		women = women + PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF();
		women = women + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "", StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", ppWidth, 1, false) + "\n");
		women = women + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "", StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", ppWidth, 1, false) + "\n");
		women = women + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "", StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", ppWidth, 1, false) + "\n") + "\n";

		String crtel1 = "";
		// Drops one leading "1", then splits anything longer than nine digits 3-3-rest. For
		// example, "15551234567" becomes "555-123-4567". An empty value throws on substring; the
		// exception is caught and leaves crtel1 empty.
		try { // 3-3-4
			crtel1 = "" + string;
			if (crtel1.substring(0, 1).equals("1")) {
				crtel1 = crtel1.substring(1, crtel1.length()); }
			if (crtel1.length()>9){
				crtel1 = crtel1.substring(0, 3) + "-"+ crtel1.substring(3, 6) +"-"+ crtel1.substring(6, crtel1.length()); }
		} catch (Exception e) {
			e.printStackTrace();
		}
		String ordtel = "";
		if ("XX".equalsIgnoreCase(table_no)) {// 外卖单
			ordtel = StringUtils.iif(StringUtils.isEmpty(crtel1),"",
					             PrinterUtils.setWHFont(1) +
					             StringUtils.printFormatStr(crtel1,"L",ppWidth,2,false) +
					             PrinterUtils.setWHFont(0)+PrinterUtils.setPrinterLF()
					             );
		} else {
			ordtel = "";
		}

		String snDes = "";
		if (!StringUtils.isEmpty("")) {
			snDes = PrinterUtils.setWFont(1) + StringUtils.printFormatStr("", "C", ppWidth, 2, false) + PrinterUtils.setPrinterLF()
                    + PrinterUtils.setWFont(0);
		}

		String ordertype = "";
		if (bill.getOrdtype() != null&&(bill.getOrdtype().equals("TOGO") || bill.getOrdtype().equals("DELIVERY"))) {
			ordertype = PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
		}

		String crname1 = "";
		if (!StringUtils.isEmpty(bill.getCrname())) {
			// The name gets ppWidth-28 columns so that it shares a line with the 28-column phone
			// that follows. When there is no phone, the name line is closed with its own line feed
			// instead.
			crname1 = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(bill.getCrname(), "L", ppWidth-28, 2, true); }
		String crtelLine = "";

		if (!StringUtils.isEmpty(bill.getCrtel())) {
			crtelLine = PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()), "L", 28, 2, false) + PrinterUtils.setPrinterLF();
		} else {
			crtelLine = "";
			if(!StringUtils.isEmpty(bill.getCrname())){ crname1 = crname1 + PrinterUtils.setPrinterLF();}
		}

		String craddress = "";
		if (!StringUtils.isEmpty(bill.getCraddress())) {
			craddress = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(bill.getCraddress(), "L", ppWidth-10, 2, false)+ PrinterUtils.setWFont(0); craddress = craddress + PrinterUtils.setPrinterLF();
		}

		String marktxt = "";
		if (!StringUtils.isEmpty(customer.getMarktxt())) {
			marktxt = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(customer.getMarktxt(), "L", 40, 1, false) + PrinterUtils.setWFont(0)
                    + PrinterUtils.setPrinterLF();
		}

		String deliverytime = "";
		if (bill.getOrdtype() != null && !StringUtils.isEmpty(bill.getPickdelitime())) {
			String pr = context.getString(R.string.print_bill_togotime);
			if (bill.getOrdtype().equals("DELIVERY")) pr = context.getString(R.string.print_bill_deliverytime);
			if (bill.getOrdtype().equals("PICKUP")) pr = context.getString(R.string.print_bill_pickuptime);

			deliverytime = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(pr + ": ", "L", 8, 2, false);
			deliverytime += StringUtils.printFormatStr(bill.getPickdelitime(), "L", ppWidth-10, 2, false) + PrinterUtils.setPrinterLF();
		}

		// Take-out tables ("XX") print an order type label. Table numbers longer than three
		// characters are printed with surrounding spaces instead of the "Tab: " prefix.
		String tableLabel = StringUtils.iif("XX".equalsIgnoreCase(table_no), StringUtils.PrintOrderTypeLabel(context,"To go"), StringUtils.iif(table_no.length() > 3, " " + table_no + " ", "Tab: " + table_no));
		if (!"XX".equalsIgnoreCase(table_no)) {
			if (DiSettings.print_no_tabno) {
				tableLabel = "";
			}
		}
		// The table label is printed double width, so it takes length*2 columns, and the date
		// keeps the last 18. For example, with ppWidth 42, "Tab: 5" takes 12 columns and leaves
		// 42-18-12 = 12 for the check number.
		String wCode = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(tableLabel, "L", tableLabel.length()*2, 2, false)
				+ PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print"),
				"", " #" + StringUtils.right(orderGuid, 4)), "L", ppWidth-18-tableLabel.length()*2, 2, false)+ PrinterUtils.setWFont(0)
				+StringUtils.printFormatStr("  " + new SimpleDateFormat("MM/dd HH:mm").format(new Date()), "R", 18, 1, false)+ PrinterUtils.setWFont(0)+ PrinterUtils.setPrinterLF();

		String header = StringUtils.getLineStr("-", ppWidth)
                + PrinterUtils.setPrinterLF();

		String dasx15="";
		// A 15-dash rule is aligned right above the amount column to separate items from the
		// totals.
		dasx15=StringUtils.printFormatStr(StringUtils.getLineStr("-", 15), "R", ppWidth, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();

		// The header gives the name 28 columns after a 5-column Qty. Item rows use 4 columns plus
		// 28 or 30, so the columns line up only roughly.
		String center = StringUtils.printFormatStr("Qty", "L", 5, 1, false)
				+ StringUtils.printFormatStr("Name", "L", 28, 1, false)
				+ StringUtils.printFormatStr("Amount", "R", ppWidth-33, 1, false) + PrinterUtils.setPrinterLF();

		String footer5 = PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF();

		String autozk = "";
		String main = "";
		double tllprice = 0;//发送到的菜单金额
		double shuipienxz = 0;//计算税的金额
		for (Order myOrder : dsen) {
			boolean isncp = false;
			// Rows tagged ",,,Auto" are moved out of the item list into autozk, which is printed
			// among the totals. Labels longer than 18 characters get the wider ppWidth-8 column
			// and an 8-column amount; others get ppWidth-20 and 20. getBoxeng must not be null
			// here.
			if (myOrder.getBoxeng().contains(",,,Auto")) {
				isncp = true;
				if (myOrder.getDesen() != null && myOrder.getDesen().length() > 18) {
					autozk += StringUtils.printFormatStr(myOrder.getDesen() + ":", "R", ppWidth-8, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", myOrder.getAllprice()), "R", 8, 1, false) + PrinterUtils.setPrinterLF();
				} else {
					autozk += StringUtils.printFormatStr(myOrder.getDesen() + ":", "R", ppWidth-20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", myOrder.getAllprice()), "R", 20, 1, false) + PrinterUtils.setPrinterLF();
				}
			}

			// Upgrade-drink rows are hidden unless their menuguid is "discount", and any row with
			// a quantity of zero or less is hidden too.
			if (StringUtils.ifNull(myOrder.getDesen(), "").toLowerCase().contains("upgrade drink") && myOrder.getMenuguid() != null && !myOrder.getMenuguid().equals("discount")) isncp = true;
			if (!isncp && myOrder.getQty() <= 0.0) isncp = true;

			if (isncp) continue;

			// The backup price is printed and summed instead when it is higher than a positive
			// current price. For example, a backup of 12.00 with a current price of 9.00 shows
			// 12.00. Rows priced at zero or below keep their own price.
			double dbmyorderallprice = myOrder.getAllprice();
			if (myOrder.getBeiFen_price() > myOrder.getAllprice()
					&& myOrder.getAllprice() > 0) {
				dbmyorderallprice = myOrder.getBeiFen_price();
			}

            // English text is preferred and Chinese is the fallback. The second Chinese line is
            // dropped when it equals the first line, or when it starts with "," and is already
            // contained in it.
            String black = StringUtils.iif(!myOrder.prefEn().trim().equals(""), myOrder.prefEn(), myOrder.prefCh());
            String blackch = StringUtils.iif(!myOrder.prefCh().trim().equals(""), myOrder.prefCh(), "");
            if (black.equals(blackch)) {
				blackch = "";
			}
			if (null != blackch && blackch.length() > 0
					&& blackch.substring(0, 1).equals(",")
					&& black.contains(blackch)) {
				blackch = "";
			}

            black = black.toUpperCase();
            blackch = blackch.toUpperCase();
			// The name is wrapped to the name column width. Continuation lines are indented four
			// columns and padded to the full width.
			String[] string1a = StringUtils.printFormatStrArr(black, DiSettings.guest_snbc_usb_print?28:30, 1);
            String[] string1b = StringUtils.printFormatStrArr(blackch, DiSettings.guest_snbc_usb_print?28:30, 1);

			String isdfc = "";
			if (string1a.length > 1) {
				for (int j = 0; j < string1a.length; j++) {
					if (j != 0) {
						isdfc = isdfc + PrinterUtils.setPrinterLF() + StringUtils.printFormatStr(" ", "L", 4, 1, false) + StringUtils.printFormatStr(string1a[j], "L", DiSettings.guest_snbc_usb_print?28:30, 1, false)+StringUtils.printFormatStr(" ", "R", ppWidth-4-(DiSettings.guest_snbc_usb_print?28:30), 1, false);
					}
				}
			}
			String isdfcc = "";
			if (string1b.length > 1) {
				for (int j = 0; j < string1b.length; j++) {
					if (j != 0) {
						isdfcc = isdfcc + PrinterUtils.setPrinterLF() + StringUtils.printFormatStr(" ", "L", 4, 1, false) + StringUtils.printFormatStr(string1b[j], "L", DiSettings.guest_snbc_usb_print?28:30, 1, false)+StringUtils.printFormatStr(" ", "R", ppWidth-4-(DiSettings.guest_snbc_usb_print?28:30), 1, false);
					}
				}
			}

            // Child rows, which have a fatherguid, show a blank quantity when the qty is 1, so
            // modifiers under a parent do not repeat "1".
            String qtydes = StringUtils.iif(StringUtils.isEmpty(myOrder.getFatherguid()), StringUtils.formatv("#0.#", myOrder.getQty()), myOrder.getQty() == 1 ? " " : StringUtils.formatv("#0.#", myOrder.getQty()));
            // Each item line ends in ESC @, which resets the printer's font state, unless the SNBC
            // USB printer is in use, where a plain line feed is used instead.
            String str = ""
                    + StringUtils.printFormatStr(qtydes, "L", 4, 1, false)// 数量
					+ StringUtils.printFormatStr(black, "L", DiSettings.guest_snbc_usb_print?28:30, 1, true)// 品类名称
                    + StringUtils.iif(dbmyorderallprice == 0, "", StringUtils.right(StringUtils.getSpace(10) + StringUtils.formatv("#0.00", dbmyorderallprice), ppWidth-4-(DiSettings.guest_snbc_usb_print?28:30)))// 金额
                    + isdfc
                    + PrinterUtils.setPrinterLF()//中英文
                    + (DiSettings.only_english ? ""/*不显示中文*/ :
                    ((blackch.equals("") ? ""
                            : (      StringUtils.printFormatStr("    ", "L", 4, 1, false)
                                    +PrinterUtils.setWHFont(1)
                                    +StringUtils.printFormatStr(blackch, "L", DiSettings.guest_snbc_usb_print?28:30, 1, true)
									        +PrinterUtils.setWHFont(0)
                                    +StringUtils.printFormatStr("    ", "R", ppWidth-4-(DiSettings.guest_snbc_usb_print?28:30), 1, false)
                            ))+isdfcc))
                            + (DiSettings.guest_snbc_usb_print?PrinterUtils.setPrinterLF():"\u001B@");

			// This is the base for tax. A row is left out only when discaftertax is "0", the row's
			// code is "discount" and its discprice is not positive, so a plain discount row then
			// does not lower the taxed amount.
			if (!"0".equals(DiSettings.getInfo("discaftertax")) || (StringUtils.txtToNum(StringUtils.ifNull("" + myOrder.getDiscprice(), "0")) > 0 || !StringUtils.ifNull(myOrder.getCode(), "").equals("discount"))) {
				shuipienxz += dbmyorderallprice;
			}
			// Both sums run before the pr_no_iit skip below, so modifier rows that are hidden from
			// print still count in the subtotal and tax.
			tllprice += dbmyorderallprice;//全部点的金额

			if (DiSettings.pr_no_iit && isiit(myOrder, dsen)) {
				//不显示修饰菜
				continue;
			}
			main = main + str;
		}

		String taxrate = Information.getInstance().getTaxrate();
		double zongjia = 0.00;
        // This total runs over every row, including the auto, upgrade and zero-qty rows skipped
        // above. It uses the current allprice, not the backup price, and adds tax only for rows
        // whose price is not negative. It is printed only when the bill has no needpay.
        for (int i = 0; i < dsen.size(); i++) {
            zongjia += dsen.get(i).getAllprice() + StringUtils.txtToNum(StringUtils.iif(dsen.get(i).getAllprice() < 0, "0.00", "" + dsen.get(i).getTaxmv()));
		}

		String iiiii = "";
		// This branch prints "TotaL" from needpay, or from zongjia when needpay is empty, rounded
		// by AmountRoundType. Without a delivery fee it always uses English labels, whatever lang
		// is set to.
		if (bill.getHasTax() == 1) {
			String taxmv = OrderDao.findBillTaxMvById(orderGuid);

			String guogw = "";
			// With no stored tax, it is worked out from the taxable base as a percent of taxrate.
			// For example, a base of 40.00 at rate 8 gives 3.20.
			if (taxmv.equals("")) {// 无税金
				guogw = StringUtils.formatv("#0.00", 0.01 * (shuipienxz * StringUtils.txtToNum(taxrate)));
			} else {// 有税金
				guogw = StringUtils.formatv("#0.00", StringUtils.txtToNum(taxmv));
			}

			if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0) {
				// The subtotal line appears only when the tax adds a nonzero amount to tllprice.
				// Likewise, lines for disc, tax and delivery are each left out when their value is
				// empty or zero.
				iiiii = StringUtils.iif(tllprice == (tllprice + StringUtils.txtToNum(guogw)),"",
                        (StringUtils.printFormatStr("Sub Total:", "R", ppWidth - 20, 1, false))//子
						+ (StringUtils
						.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+ tllprice, DiSettings.AmountRoundType))), "R",20, 1, false)) + PrinterUtils.setPrinterLF()
                ) + StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "",
						(StringUtils.printFormatStr("Disc:", "R", ppWidth-20, 1,false))//折扣
								+ (StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())),
                        "R", 20, 1, false))+ PrinterUtils.setPrinterLF()) + autozk
                        + StringUtils.iif(guogw.equals("0.00"),
                        "",(StringUtils.printFormatStr("Tax(" + taxrate + "%):", "R", ppWidth-20, 1, false)//税
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(guogw, DiSettings.AmountRoundType))),
                                "R", 20, 1, false)) + PrinterUtils.setPrinterLF()) + PrinterUtils.setWFont(1)
                        + StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee()) == 0,"",
                            (StringUtils.printFormatStr("Delivery:", "R", ppWidth-20, 2, false))//运费
									+ (StringUtils.printFormatStr("" + StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2,false))
									+ PrinterUtils.setPrinterLF()
                        ) + StringUtils.iif(font.equals("1"), StringUtils.iif(DiSettings.set_simple_mode,PrinterUtils.SetFont("","01110"),PrinterUtils.setWFont(1)), "") + StringUtils.printFormatStr("TotaL:", "R", ppWidth-20, 2, false)//总计
                        + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",StringUtils.txtToNum("" + (StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), "" + zongjia, bill.getNeedpay())))))
												,DiSettings.AmountRoundType), "R", 20, 2, false) + (StringUtils.iif(font.equals("1"),(StringUtils.iif(DiSettings.set_simple_mode,PrinterUtils.SetFont("","00000"),PrinterUtils.setWFont(1))),"")) + PrinterUtils.setPrinterLF()
                        + PrinterUtils.setWFont(0);
			} else {
				iiiii = StringUtils.iif(tllprice == (tllprice + StringUtils.txtToNum(guogw)), "",
								StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", ppWidth-20, 1, false)
								+ StringUtils.printFormatStr(
								StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+ tllprice, DiSettings.AmountRoundType))),"R", 20, 1, false) + PrinterUtils.setPrinterLF()) + StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "",
						        (StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", ppWidth-20,1, false))+ (StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount()))
                        , "R", 20, 1, false)) + PrinterUtils.setPrinterLF())
                    + autozk
                    + StringUtils.iif(guogw.equals("0.00"),
						"", (StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_tax), "Tax") + "(" + taxrate + "%)" + ":", "R", ppWidth-20, 1,false)
						+ (StringUtils.printFormatStr(guogw, "R", 20, 1,false))) + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(1)
                        // 总消费
					    + (StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ")+ ":", "R", ppWidth-20, 2,false)) + (StringUtils.printFormatStr(StringUtils.formatv("#0.00", zongjia), "R", 20, 2,false)) + PrinterUtils.setPrinterLF()
                        // 配送费
					    + (StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee()) == 0,"", (StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_deliveryfee), "Delivery") + ":", "R", ppWidth-20,2, false))
                    + (StringUtils.printFormatStr("" + StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2, false)) + PrinterUtils.setPrinterLF()))
                    + (StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_total), "TotaL") + ":", "R", ppWidth-20, 2, false))
                    + (StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + (StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), "" + zongjia, bill.getNeedpay()))))), DiSettings.AmountRoundType),
							"R", 20, 2, false)) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
			}
		} else {
			if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0) {
				// Adding 0.00 leaves tllprice unchanged, so the subtotal line is left out in this
				// branch.
				iiiii = StringUtils.iif(tllprice == (tllprice + StringUtils.txtToNum("0.00")),"", (StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", ppWidth-20, 1, false)
									+(StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + tllprice,DiSettings.AmountRoundType))),
									  "R", 20, 1, false)) + PrinterUtils.setPrinterLF()
							)
                    )+PrinterUtils.setWFont(1)
                    + StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "",
										//折扣
										(StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", ppWidth-20, 1, false))
										+ (StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false))
										+ PrinterUtils.setPrinterLF()
                            )
                    //总计
                    + (StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_total), "Cash TTL") + ":", "R", ppWidth-20, 2, false))
                    + (StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + (StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), "" + zongjia,  bill.getNeedpay())))) + StringUtils.txtToNum(bill.getDeliveryfee())),
												DiSettings.AmountRoundType), "R", 20, 2, false))
                    + PrinterUtils.setPrinterLF()
                    + PrinterUtils.setWFont(0);
			} else {
				iiiii = StringUtils.iif(tllprice == (tllprice + StringUtils.txtToNum("0.00")), "",
								StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", ppWidth-20, 1, false) + StringUtils.printFormatStr(
                                StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + tllprice,DiSettings.AmountRoundType))),"R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "",
										//折扣
										(StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", ppWidth-20, 1,false))
												+ (StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())),"R", 20, 1, false))
												+ PrinterUtils.setPrinterLF())
                        +PrinterUtils.setWFont(1)
                        //总消费
                        + (StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ") + ":", "R", ppWidth-20, 1, false))
                        + (StringUtils.printFormatStr(StringUtils.formatv("#0.00", zongjia), "R", 20, 2, false))
                        //总计
                        + (StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_total), "TotaL") + ":", "R", ppWidth-20, 2, false))
                        + (StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(""+ (StringUtils.txtToNum(StringUtils.iif( StringUtils.isEmpty(bill.getNeedpay()), ""+ zongjia, bill.getNeedpay())))))
								,DiSettings.AmountRoundType), "R", 20, 2, false)) + PrinterUtils.setPrinterLF()+ PrinterUtils.setWFont(0);
			}
		}

        // 去掉单号后四位的前导零
        String accessnumber = StringUtils.right(orderGuid, 4);
        // Strips up to three leading zeros from the last four characters, so "0007" becomes "7",
        // "0120" becomes "120" and "0000" becomes "0". This expects at least three characters
        // here, or substring throws.
        if (accessnumber.substring(0, 3).equals("000")) {
            accessnumber = accessnumber.substring(3, 4);
        } else if (accessnumber.substring(0, 2).equals("00")) {
            accessnumber = accessnumber.substring(2, 4);
        } else if (accessnumber.substring(0, 1).equals("0")) {
            accessnumber = accessnumber.substring(1, 4);
        }
		String ar = getArNum(accessnumber) + accessnumber;
		String enter = "Enter #" + ar + " to pay";

		String shownumber = PrinterUtils.setWHFont(1)
                          + StringUtils.printFormatStr("  " + enter, "L", ppWidth, 2, false) + PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF();

		String br=PrinterUtils.setWHFont(1)+StringUtils.printFormatStr("  credit card at the", "L", ppWidth, 2, false) + PrinterUtils.setWHFont(0)+PrinterUtils.setPrinterLF();
		String br1=PrinterUtils.setWHFont(1)+StringUtils.printFormatStr("  self order terminal ", "L", ppWidth, 2, false) + PrinterUtils.setWHFont(0)+ PrinterUtils.setPrinterLF();

		String werty=""+PrinterUtils.setWHFont(0)+ PrinterUtils.setPrinterLF();

		Login login = DiApplication.getLogin();
		if (login != null) {
			String username = login.username;
		}

		String footer = StringUtils.iif(DiSettings.guest_snbc_usb_print, PrinterUtils.setPrinterLF(), "\u001B@") + PrinterUtils.setWHFont(0) + StringUtils.getLineStr("-", ppWidth) + PrinterUtils.setPrinterLF()
                + PrinterUtils.setWHFont(0);

		String str_gbk = "";
		try {
            str_gbk = women + snDes + ordertype + crname1 + crtelLine + craddress
                    + marktxt + deliverytime
                    + ordtel + wCode + header + center // 标题
					+ header + main + dasx15 + iiiii + footer5 // 合计
                    + shownumber +br+br1
					+ werty;
			// Detail mode off removes the column header, the item lines and the dash rule, but
			// keeps the header block, the totals and the payment prompt.
			if (DiSettings.pr_no_detail) {
                str_gbk = women + snDes + ordertype + crname1 + crtelLine + craddress
                        + marktxt + deliverytime
                        + ordtel + wCode + header + iiiii + footer5 // 合计
                        + shownumber +br+br1
						+ werty;
			}
			Log.i("asd", str_gbk);
		} catch (Exception e) {
			e.printStackTrace();
		}
		doBusinessOpenHelper.close();
		customerOpenHelper.close();

		result[0] = str_gbk;
		result[1] = "";
		return result;
	}

	/**
	 * Builds the cashier receipt text for a check. context must be set first; it is used for the
	 * database helpers and string resources.
	 */
	public String[] PrintOrderDataPayCashier0511(
			SetPrintDataUtils.PrinterSelect printerSelect, String check_no,
			String menu_no, int length, String word_top, double mult_bottom,
			double multper, List<Order> orderInfoList, String buycount,
			String servername, boolean is_print_simple_mode) throws TcpException {
		String[] strarry = new String[2];
		DoBusinessOpenHelper doBusinessOpenHelper = new DoBusinessOpenHelper(context);
		CustomerOpenHelper customerOpenHelper = new CustomerOpenHelper(context);
		Customer customer = new Customer();
		Bill orderinfo = new Bill();
		int length_setting = DiSettings.ppWidth;
		
		// The SNBC USB printer always uses 38 columns, whatever ppWidth is set to.
		if(DiSettings.guest_snbc_usb_print) length_setting = 38;

		String isGBKPrint = "0";
		String isGBKLang = "0";
		// Only the network printer reads font and language flags, from printer "R". Other printers
		// keep "0", meaning English labels and no GBK font switching.
		if (printerSelect.name().equals("netprinter")) {
			InformationLoginOpenHelper informationloginOpenHelper = new InformationLoginOpenHelper(context);
			Printer printer = informationloginOpenHelper
					.findPrinterByNumber("R");
			informationloginOpenHelper.close();
			isGBKPrint = StringUtils.isEmpty(printer.getFont()) ? "0" : printer.getFont();
			isGBKLang = StringUtils.isEmpty(printer.getLang()) ? "0" : printer.getLang();
		}

		// Customer details, and with them the customer mark, are only looked up by phone in the
		// standalone version. Otherwise customer stays a fresh Customer.
		if(DiSettings.Auto_Connect_Server)
			orderinfo = doBusinessOpenHelper.selectOrder(check_no);
		else{// 独立版本的pos，按电话获得客户资料
			orderinfo = doBusinessOpenHelper.selectOrder(check_no);
			customer = customerOpenHelper.findCustomerByIdnumber(orderinfo.getCrtel());
		}
		// Non-delivery orders have their fee cleared, so the delivery-fee branches below only
		// trigger for DELIVERY orders.
		if (!"DELIVERY".equalsIgnoreCase(orderinfo.getOrdtype())) {
			orderinfo.setDeliveryfee("");
		}

		// 标题/XX, tab no./ time
		String print_company = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "",
				PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", length_setting, 2, false) + PrinterUtils.setPrinterLF());
		print_company += PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF();
		print_company += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "",
				StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", length_setting, 1, false) + "\n");
		print_company += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "",
				StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", length_setting, 1, false) + "\n");
		print_company += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "",
				StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", length_setting, 1, false) + "\n");
		print_company += "\n";

		// sub title
		String sub_title = "";
		
		// Pick up, to go, delivery notes
		String pto_note = "";
		if ((orderinfo.getOrdtype()!=null)
				&&(orderinfo.getOrdtype().equals("TOGO")||orderinfo.getOrdtype().equals("DELIVERY"))){
			pto_note = PrinterUtils.setPrinterLF()+
					PrinterUtils.setPrinterLF();
		}

		// to go, delivery info
		String txt_togo_info = "";
		if (!StringUtils.isEmpty(orderinfo.getCrname()) ) {
			txt_togo_info = PrinterUtils.setWFont(1);
			txt_togo_info += StringUtils.printFormatStr(orderinfo.getCrname(), "L",
					(length_setting-28),2, true);
		}

		// to go, delivery tel
		String txt_togo_tel = "";
		// When a phone number is present, its leading line feed ends the name line. Without a
		// phone, the name line needs its own line feed.
		if (!StringUtils.isEmpty(orderinfo.getCrtel())) {

			txt_togo_tel += PrinterUtils.setPrinterLF()+ PrinterUtils.setWFont(1);

			txt_togo_tel += StringUtils.printFormatStr(StringUtils.FormatTel(orderinfo.getCrtel()), "L",
					28, 2, false);
			txt_togo_tel +=  PrinterUtils.setPrinterLF();
		} else {

			if (!StringUtils.isEmpty(orderinfo.getCrname())) {
				txt_togo_info += PrinterUtils.setPrinterLF();
			}
		}

		// to go, delivery address
		String txt_togo_addr = "";
		if (!StringUtils.isEmpty(orderinfo.getCraddress())) {
			txt_togo_addr = PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(orderinfo.getCraddress(), "L",
					length_setting-10, 2, false);
			txt_togo_addr += PrinterUtils.setWFont(0);
			txt_togo_addr += PrinterUtils.setPrinterLF();
		}

		// costomer mark
		String txt_cust_mark = "";
		if (!StringUtils.isEmpty(customer.getMarktxt())) {
			txt_cust_mark = PrinterUtils.setWFont(1);
			txt_cust_mark += StringUtils.printFormatStr(customer.getMarktxt(), "L", 40, 1, false);
			txt_cust_mark += PrinterUtils.setWFont(0);
			txt_cust_mark += PrinterUtils.setPrinterLF();
		}

		// delivery and pickup time
		String pick_time = "";
		//pickuptime不為空時，就顯示。
		if (orderinfo.getOrdtype()!= null
				&& !StringUtils.isEmpty(orderinfo.getPickdelitime())) {
			String print_time_title = "";
			if (orderinfo.getOrdtype().equals("DELIVERY")) {
				print_time_title = context.getString(R.string.print_bill_deliverytime);
			} else if (orderinfo.getOrdtype().equals("PICKUP")) {
				print_time_title = context.getString(R.string.print_bill_pickuptime);
			} else {
				print_time_title = context.getString(R.string.print_bill_togotime);
			}
			pick_time = PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(print_time_title + ": ", "L", 8, 2, false);
			pick_time += StringUtils.printFormatStr(orderinfo.getPickdelitime(), "L", length_setting-10, 2, false);
			pick_time += PrinterUtils.setPrinterLF();
		}

		//如果桌单号>3,就不加Tab:
		String print_head1_title = StringUtils.iif("XX".equalsIgnoreCase(menu_no),
				StringUtils.PrintOrderTypeLabel(context, "To go"),
				StringUtils.iif(menu_no.length() > 3, " " + menu_no + " ", "Tab: " + menu_no));
		
		// print_no_tabno hides the table title for dine-in orders only.
		if(!"XX".equalsIgnoreCase(menu_no) && DiSettings.print_no_tabno){
			print_head1_title = "";
		}

		String print_tab_no = StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print"), "",
				" #" + StringUtils.right(check_no, 4));
		
		// The title is printed in double width, so it takes twice its length in columns. The date
		// takes 18 columns and the check number the rest. At width 42, "Tab: 12" takes 14 columns,
		// leaving 10 for the number.
		String print_head1 = PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(print_head1_title, "L", 2 * print_head1_title.length(), 2, false);
		print_head1 += PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(print_tab_no, "L", length_setting - 2 * print_head1_title.length() - 18, 2, false);
		print_head1 += PrinterUtils.setWFont(0) + StringUtils.printFormatStr(
				"  " + new SimpleDateFormat("MM/dd HH:mm").format(new Date()), "R", 18, 1, false);
		print_head1 += PrinterUtils.setWFont(0);
		print_head1 += PrinterUtils.setPrinterLF();

		String print_head2 = PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF();

		String print_head3 = StringUtils.getLineStr("-", length_setting) + PrinterUtils.setPrinterLF();
		
		String print_cashier_end = StringUtils.printFormatStr(StringUtils.getLineStr("-", 15), "R", length_setting, 1, false);
		print_cashier_end += PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
		// 1 Qty
		String print_detail_title = StringUtils.printFormatStr("Qty", "L", 5, 1, false) +
				StringUtils.printFormatStr("Name", "L", 28, 1, false) +
				StringUtils.printFormatStr("Amount", "R", length_setting-33, 1, false)
						+ PrinterUtils.setPrinterLF();

		// write detail
		String print_detail_body = "";
		String auto_prefs_detail = "";
		double detail_total = 0, needpay_total = 0;
		for (Order item : orderInfoList) {
			// 如果主煮法包含Auto 無論這個主煮法所包含的子煮發包含多少條，只打印這一個主煮法的贈送金額。
			if (item.getBoxeng().contains(",,,Auto")) {
				if (item.getDesen() == null || item.getDesen().length()<=18) {
					auto_prefs_detail += StringUtils.printFormatStr(item.getDesen() + ":", "R", length_setting-20, 1, false)
							+ StringUtils.printFormatStr(
									StringUtils.formatv("#0.00", item.getAllprice()), "R", 20, 1, false)
							+ PrinterUtils.setPrinterLF();
				} else {
					auto_prefs_detail += StringUtils.printFormatStr(item.getDesen() + ":", "R", length_setting - 8, 1, false)
							+ StringUtils.printFormatStr(
							StringUtils.formatv("#0.00", item.getAllprice()), "R", 8, 1, false)
							+ PrinterUtils.setPrinterLF();
				}
			} else if (!StringUtils.ifNull(item.getDesen(), "").toLowerCase()
					.contains("upgrade drink".toLowerCase()) || item.getMenuguid() == null||item.getMenuguid().equals("discount")) {
				// Items with zero or negative quantity are neither printed nor counted in
				// detail_total or needpay_total.
				if ( item.getQty()<=0 ) {
					continue;
				}
				double beiFen_price = 0;
				// Prints the backup price when it is higher than a positive allprice. For example,
				// backup 12.00 with allprice 9.50 prints 12.00. When allprice is 0 or less,
				// allprice itself is used.
				if (   item.getBeiFen_price()>item.getAllprice()&& item.getAllprice()>0) {
					beiFen_price = item.getBeiFen_price();
				} else {
					beiFen_price = item.getAllprice();
				}

					String prefEn = ((StringUtils.iif(!item.prefEn().trim().equals(""),
							item.prefEn(), item.prefCh())));

					String prefCh = StringUtils.iif(!item.prefCh().trim().equals(""), item.prefCh(), "");

					// The Chinese line is dropped when it repeats the English text, or when it
					// starts with a comma and is already contained in the English.
					if (prefEn.equals(prefCh)) {
						prefCh = "";
					}

					// prefCh含有prefEn
					if (prefCh != null && prefCh.length()>0 && (prefCh.substring(0, 1).equals(",") || prefCh.substring(0, 1).equals(",")) && prefEn.contains(prefCh)) {
						prefCh = "";
					}
					String noweng = prefEn.toUpperCase();
					prefEn = prefEn.toUpperCase();
					prefCh = prefCh.toUpperCase();
					// Preference text wraps at 28 columns on the SNBC USB printer and 30
					// otherwise. The first row goes on the item line, and later rows follow it
					// indented four columns.
					String[] arr_prefEn = StringUtils.printFormatStrArr(prefEn, DiSettings.guest_snbc_usb_print ? 28 : 30, 1);
					String[] arr_prefCh = StringUtils.printFormatStrArr(prefCh, DiSettings.guest_snbc_usb_print ? 28 : 30, 1);

					// prefEn 过长时，从第二行起另起一行打印
					String detail_noweng = "";
					if (arr_prefEn.length > 1) {
						for (int j = 0; j < arr_prefEn.length; j++) {
							if (j != 0) {
								String tmp = arr_prefEn[j];
								detail_noweng += PrinterUtils.setPrinterLF()
										+ StringUtils.printFormatStr(" ", "L", 4, 1, false)
										+ StringUtils.printFormatStr(tmp, "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false)
										+ StringUtils.printFormatStr(" ", "R", length_setting - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false);
							}
						}
					}
					// prefCh 过长时，从第二行起另起一行打印
					String detail_weng = "";
					if (arr_prefCh.length > 1) {
						for (int k = 0; k < arr_prefCh.length; k++) {
							if (k != 0) {
								String tmp = arr_prefCh[k];
								detail_weng += PrinterUtils.setPrinterLF()
										+ StringUtils.printFormatStr(" ", "L", 4, 1, false)
										+ StringUtils.printFormatStr(tmp, "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false)
										+ StringUtils.printFormatStr(" ", "R", length_setting - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false);
							}
						}
					}

					// Child items (fatherguid set) with quantity 1 show a blank quantity so they
					// read as part of the parent.
					String arr_qty = StringUtils.iif(StringUtils.isEmpty(item.getFatherguid()),
							StringUtils.formatv("#0.#", item.getQty()),
							 item.getQty() == 1 ? " " : StringUtils.formatv("#0.#", item.getQty()));
							
					String tmp_details = StringUtils.printFormatStr(arr_qty, "L", 4, 1, false)
							+ StringUtils.printFormatStr(noweng,
									"L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true)
							+ StringUtils.iif(beiFen_price==0,"",StringUtils.right(
										 StringUtils.getSpace(10)+
										 StringUtils.formatv("#0.00", beiFen_price),length_setting-4-(DiSettings.guest_snbc_usb_print ? 28 : 30)))
							+ detail_noweng// 加上prefEn

							+ PrinterUtils.setPrinterLF()
							+ (DiSettings.only_english?"":((prefCh.equals("")?"":StringUtils.printFormatStr("    ", "L", 4, 1, false)
									 +PrinterUtils.setWHFont(1)+
									 StringUtils.printFormatStr(prefCh,"L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true)
									 + PrinterUtils.setWHFont(0)
									 +StringUtils.printFormatStr("    ", "R",length_setting-4-(DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false))+ detail_weng))
							+ (DiSettings.guest_snbc_usb_print ? PrinterUtils.setPrinterLF() : "\u001B@");
					double beiFen_0_price = beiFen_price;
					// Adds the item to the tax base unless all of these hold: discaftertax is "0",
					// there is no positive discprice, and the code is "discount". Such discount
					// lines lower detail_total but not the tax computed at 299.
					if(!"0".equals(DiSettings.getInfo("discaftertax"))||
							StringUtils.txtToNum(StringUtils.ifNull("" + item.getDiscprice(),"0"))>0 || !StringUtils.ifNull(item.getCode(),"").equals("discount")){
						needpay_total += beiFen_0_price;
					}
					detail_total += beiFen_0_price;
					// When pr_no_iit is set, items for which isiit returns true are still counted
					// in the totals but not printed.
					if(!DiSettings.pr_no_iit || !isiit(item, orderInfoList))
						print_detail_body += tmp_details;
			}
		}

		// Subtotal
		String taxRate = Information.getInstance().getTaxrate();
		double total = 0;
		// Sales total adds each item's taxmv to its price, except for negative-priced items, whose
		// tax is ignored.
		for (int i = 0; i < orderInfoList.size(); i++) {
			total = total + orderInfoList.get(i).getAllprice()+ StringUtils.txtToNum(StringUtils.iif(orderInfoList.get(i).getAllprice()<0,"0.00",""+orderInfoList.get(i).getTaxmv()));
		}

		String print_subtotal;
		if (orderinfo.getHasTax()==1) {
			 // Tax stored on the bill wins. When none is stored, it is recomputed from the tax
			 // base. For example, 20.00 at rate 8 gives "1.60".
			 String taxMvStr = OrderDao.findBillTaxMvById(check_no);
			 String taxMv = "";
			if(taxMvStr.equals("")){
				taxMv = StringUtils.formatv("#0.00",needpay_total * StringUtils.txtToNum(taxRate)*0.01);
			}else{
				taxMv = StringUtils.formatv("#0.00",StringUtils.txtToNum(taxMvStr));
			}

			if(StringUtils.txtToNum(orderinfo.getDeliveryfee())==0){
				// This equality holds only when the tax adds nothing, so the Sub Total line is
				// printed only when there is tax.
				print_subtotal = StringUtils.iif(detail_total==detail_total+StringUtils.txtToNum(taxMv), "", StringUtils.printFormatStr("Sub Total:", "R", length_setting - 20, 1, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(""+detail_total,DiSettings.AmountRoundType))), "R", 20, 1, false)
						+ PrinterUtils.setPrinterLF());
				print_subtotal += StringUtils.iif(StringUtils.isEmpty(orderinfo.getDiscount()),"",StringUtils.printFormatStr("Disc:", "R",
						length_setting - 20, 1, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(orderinfo.getDiscount())), "R", 20, 1, false)
						+ PrinterUtils.setPrinterLF());
				print_subtotal += auto_prefs_detail;
				print_subtotal += StringUtils.iif(taxMv.equals("0.00"), "", StringUtils.printFormatStr("Tax("+taxRate+"%):", "R",
						length_setting - 20, 1, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(taxMv,DiSettings.AmountRoundType))), "R", 20, 1, false)
						+ PrinterUtils.setPrinterLF());
				print_subtotal += PrinterUtils.setWFont(1)
						+ StringUtils.iif(StringUtils.txtToNum(orderinfo.getDeliveryfee())==0,"",StringUtils.printFormatStr("Delivery:", "R",
								length_setting - 20, 2, false)
								+ StringUtils.printFormatStr(""+StringUtils.txtToNum(orderinfo.getDeliveryfee()), "R", 20, 2, false)
								+ PrinterUtils.setPrinterLF())
						+ StringUtils.iif(isGBKPrint.equals("1"), StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1)), "")
						+ StringUtils.printFormatStr("TotaL:", "R", length_setting - 20, 2, false)
						+ StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(""+StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(orderinfo.getNeedpay()),"" + total, orderinfo.getNeedpay())))),DiSettings.AmountRoundType), "R", 20, 2, false)
						+ StringUtils.iif(isGBKPrint.equals("1"), StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1)), "")
						+ PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
			}else{
				print_subtotal = StringUtils.iif(detail_total==detail_total+StringUtils.txtToNum(taxMv), "", StringUtils.printFormatStr(StringUtils.iif(isGBKLang.equals("1"),context.getString(R.string.print_bill_subtotal),"Sub Total" )+ ":", "R", length_setting - 20, 1, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(""+detail_total,DiSettings.AmountRoundType))), "R", 20, 1, false)
						+ PrinterUtils.setPrinterLF());
				print_subtotal += StringUtils.iif(StringUtils.isEmpty(orderinfo.getDiscount()),"",StringUtils.printFormatStr(StringUtils.iif(isGBKLang.equals("1"),context.getString(R.string.edit_disc_num2),"Disc")+":", "R",
						length_setting - 20, 1, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(orderinfo.getDiscount())), "R", 20, 1, false)
						+ PrinterUtils.setPrinterLF());
				print_subtotal += auto_prefs_detail;
				print_subtotal += StringUtils.iif(taxMv.equals("0.00"), "", StringUtils.printFormatStr(StringUtils.iif(isGBKLang.equals("1"),context.getString(R.string.print_bill_tax),"Tax" )+"("+taxRate+"%):",  "R",
						length_setting - 20, 1, false)
						+ StringUtils.printFormatStr(taxMv, "R", 20, 1, false)
						+ PrinterUtils.setPrinterLF());
			print_subtotal += PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(StringUtils.iif(isGBKLang.equals("1"),context.getString(R.string.print_bill_salestotal),"Sales  " )+ ":",  "R",
						length_setting - 20, 2, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",total), "R", 20, 2, false)
						+PrinterUtils.setPrinterLF()
						+ StringUtils.iif(StringUtils.txtToNum(orderinfo.getDeliveryfee())==0,"",StringUtils.printFormatStr(StringUtils.iif(isGBKLang.equals("1"),context.getString(R.string.print_bill_deliveryfee),"Delivery" )+":", "R",
								length_setting - 20, 2, false)+StringUtils.printFormatStr(""+StringUtils.txtToNum(orderinfo.getDeliveryfee()), "R", 20, 2, false)
								+PrinterUtils.setPrinterLF())
						+ StringUtils.printFormatStr(StringUtils.iif(isGBKLang.equals("1"),context.getString(R.string.print_bill_total),"TotaL" )+ ":", "R", length_setting - 20, 2, false)
						+ StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(""+StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(orderinfo.getNeedpay()),"" + total, orderinfo.getNeedpay())))),DiSettings.AmountRoundType), "R", 20, 2, false)
						+ PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
			}
		} else {
			if (StringUtils.txtToNum(orderinfo.getDeliveryfee())==0) {
				// Adding zero leaves any finite detail_total equal, so the Sub Total line is
				// always left out on bills without tax.
				print_subtotal = StringUtils.iif(detail_total==StringUtils.txtToNum("0.00")+detail_total,"",StringUtils.printFormatStr(StringUtils.iif(isGBKLang.equals("1"),context.getString(R.string.print_bill_subtotal),"Sub Total")+ ":", "R", length_setting - 20, 1, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(""+detail_total,DiSettings.AmountRoundType))), "R", 20, 1, false)
						+ PrinterUtils.setPrinterLF());
				print_subtotal += PrinterUtils.setWFont(1);
				print_subtotal += StringUtils.iif(StringUtils.isEmpty(orderinfo.getDiscount()),"",StringUtils.printFormatStr(StringUtils.iif(isGBKLang.equals("1"), context.getString(R.string.edit_disc_num2),"Disc" )+":", "R",
						length_setting - 20, 1, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(orderinfo.getDiscount())), "R", 20, 1, false)
						+ PrinterUtils.setPrinterLF());
				print_subtotal += StringUtils.printFormatStr(StringUtils.iif(isGBKLang.equals("1"),context.getString(R.string.print_bill_total),"Cash TTL") + ":", "R", length_setting - 20, 2, false)
					+ StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(""+StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(orderinfo.getNeedpay()),"" + total, orderinfo.getNeedpay())))+StringUtils.txtToNum(orderinfo.getDeliveryfee())),DiSettings.AmountRoundType), "R", 20, 2, false)
					+ PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
			} else {
				print_subtotal = StringUtils.iif(detail_total==StringUtils.txtToNum("0.00")+detail_total,"",StringUtils.printFormatStr(StringUtils.iif(isGBKLang.equals("1"),context.getString(R.string.print_bill_subtotal),"Sub Total") + ":", "R", length_setting - 20, 1, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(""+detail_total,DiSettings.AmountRoundType))), "R", 20, 1, false)
						+ PrinterUtils.setPrinterLF());
				print_subtotal += StringUtils.iif(StringUtils.isEmpty(orderinfo.getDiscount()),"",StringUtils.printFormatStr(StringUtils.iif(isGBKLang.equals("1"),context.getString(R.string.edit_disc_num2),"Disc" )+":", "R",
						length_setting - 20, 1, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(orderinfo.getDiscount())), "R", 20, 1, false)
						+ PrinterUtils.setPrinterLF());
				print_subtotal += PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(StringUtils.iif(isGBKLang.equals("1"),context.getString(R.string.print_bill_salestotal),"Sales  " )+ ":", "R",
							length_setting - 20, 1, false)
							+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", total), "R", 20, 2, false)
							+ StringUtils.printFormatStr(StringUtils.iif(isGBKLang.equals("1"),context.getString(R.string.print_bill_total),"TotaL")+ ":", "R",
							length_setting - 20, 2, false)
							+ StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(""+StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(orderinfo.getNeedpay()),"" + total, orderinfo.getNeedpay())))),DiSettings.AmountRoundType), "R", 20, 2, false)
							+ PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
			}
		}

		String pr_easypay_code_20120511 = StringUtils.right(check_no, 4);
		// StringUtils.right must return at least three characters here, or substring throws
		// StringIndexOutOfBoundsException outside the try block. Leading zeros are stripped so
		// getArNum receives 1 to 4 digits, e.g. "0042" becomes "42", "0007" becomes "7", "0123"
		// becomes "123" and "0000" becomes "0".
		if (pr_easypay_code_20120511.substring(0, 3).equals("000")) {
			pr_easypay_code_20120511 = pr_easypay_code_20120511.substring(3, 4);
		} else if ((pr_easypay_code_20120511.substring(0, 2).equals("00"))) {
			pr_easypay_code_20120511 = pr_easypay_code_20120511.substring(2, 4);
		} else if ((pr_easypay_code_20120511.substring(0, 1).equals("0"))) {
			pr_easypay_code_20120511 = pr_easypay_code_20120511.substring(1, 4);
		}
		String pr_easypay_code = getArNum(pr_easypay_code_20120511) + pr_easypay_code_20120511;

		String pr_wait_pay_code = "Enter #" + pr_easypay_code + " to pay";
		String easypay_str1 = PrinterUtils.setWHFont(1)
				+ StringUtils.printFormatStr("  " + pr_wait_pay_code, "L", length_setting, 2, false);
		easypay_str1 += PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF();

		String easypay_str2 = PrinterUtils.setWHFont(1)
				+ StringUtils.printFormatStr("  credit card at the", "L", length_setting, 2, false);
		easypay_str2 += PrinterUtils.setWHFont(0);
		easypay_str2 += PrinterUtils.setPrinterLF();
		String easypay_str3 = PrinterUtils.setWHFont(1)
				+ StringUtils.printFormatStr("  self order terminal ", "L", length_setting, 2, false);
		easypay_str3 += PrinterUtils.setWHFont(0);
		easypay_str3 += PrinterUtils.setPrinterLF();
		Login login = DiApplication.getLogin();
		final String printdescription = (login != null ? login.username : "");

		String print_data = StringUtils.iif(DiSettings.guest_snbc_usb_print, PrinterUtils.setPrinterLF(), "\u001B@") + PrinterUtils.setWHFont(0)
				+ StringUtils.getLineStr("-", length_setting)
				+ PrinterUtils.setPrinterLF()
				+ PrinterUtils.setWHFont(0);
		try {

			print_data = print_company + sub_title + pto_note + txt_togo_info + txt_togo_tel + txt_togo_addr
					+ txt_cust_mark + pick_time + print_head1 + print_head3
					+ print_detail_title + print_head3 + print_detail_body
					+ print_cashier_end + print_subtotal
					+print_head2+easypay_str1 + easypay_str2 + easypay_str3+print_head2;

			// pr_no_detail leaves out the column titles, item lines and cashier rule, but keeps
			// the totals and pay instructions.
			if(DiSettings.pr_no_detail)
				print_data = print_company + sub_title + pto_note + txt_togo_info + txt_togo_tel + txt_togo_addr
						+ txt_cust_mark + pick_time + print_head1 + print_head3
				+ print_subtotal
				+print_head2+easypay_str1 + easypay_str2 + easypay_str3+print_head2;

			Log.i("asd", print_data);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both helpers are closed only after all lookups are done.
		doBusinessOpenHelper.close();
		customerOpenHelper.close();
		strarry[0] = print_data;
		// The second slot is always empty; callers get the whole receipt in slot 0.
		strarry[1] = "";
		return strarry;
	}

	/***
	 * 根據易支付code，得到驗證位
	 * 
	 * @param pr_easypay_code
	 * @return
	 */
	private String getArNum(String pr_easypay_code)
	{
		if (pr_easypay_code.length() == 3)
			return "0";
		if (pr_easypay_code.length() == 4)
			return "";
		else
		{
			String str_value = "" + pr_easypay_code;
			try
			{

				if (str_value.length() == 2)
				{
					str_value = "00" + str_value;
				}
				else if (str_value.length() == 1)
				{
					str_value = "000" + str_value;
				}

				String s_0 = str_value.substring(0, 1);
				String s_1 = str_value.substring(1, 2);
				String s_2 = str_value.substring(2, 3);
				String s_3 = str_value.substring(3, 4);

				int sum_num = Integer.parseInt(s_0) + Integer.parseInt(s_1) + Integer.parseInt(s_2) + Integer.parseInt(s_3);

				String str_sum_num = sum_num + "";
				// Only the last digit of the sum matters. A sum of 13 gives 3, so the result is 7.
				int last_num = Integer.parseInt(str_sum_num.substring(str_sum_num.length() - 1, str_sum_num.length()));
				if (last_num == 0)
				{
					return 0 + "";
				}
				else
				{
					last_num = 10 - last_num;
					return last_num + "";
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return "0";
			}

		}
	}

    /**
     * Returns a two-element array: the receipt body, then an always-empty second string.
     */
    public String[] PrintOrderDataPayCashier0829(SetPrintDataUtils.PrinterSelect printer, String snlocate, String table, int peos, String tabpepos, double itotal,
                                                 double price, List<Order> bl, String spacea, String spaceb,boolean nopaid, boolean engonly, String phone, String title, String footer,
                                                 String cardlast, String checkdigi, String change,
                                                 String tendered, String tipsStr) throws TcpException {

        // The global English-only setting overrides the caller's engonly.
        engonly = DiSettings.only_english ? true : engonly;

        String[] printItem = new String[2];
        DoBusinessOpenHelper dbmrg = new DoBusinessOpenHelper(context);
        CustomerOpenHelper customerOpenHelper = new CustomerOpenHelper(context);
        Customer customer = new Customer();
        boolean pr40 = DiSettings.paperwidth40;
        // Every column width below is derived from strlen. The SNBC USB guest printer forces 38
        // columns regardless of ppWidth.
        int strlen = DiSettings.ppWidth;
        if(DiSettings.guest_snbc_usb_print){
            strlen=38;
        }
        Bill bill;
        String zw = "0", mf = "0";

        // Only the network printer reads font and language from printer "R". zw "1" wraps footer
        // amounts in extra font commands. mf "1" switches footer labels to localized resource
        // strings. Every other printer keeps "0" and English labels.
        if (printer.name().equals("netprinter")) {
            InformationLoginOpenHelper infodb = new InformationLoginOpenHelper(context);
            Printer pr = infodb.findPrinterByNumber("R");
            infodb.close();
            zw = (StringUtils.isEmpty(pr.getFont())) ? "0" : pr.getFont();
            mf = StringUtils.isEmpty(pr.getLang()) ? "0" : pr.getLang();
        }

        bill = new Bill();
        // Both branches load the same bill. Only the second looks up the customer by the bill's
        // phone. Otherwise customer stays the default-constructed object that markstr reads.
        if(DiSettings.Auto_Connect_Server){
            bill = dbmrg.selectOrder(snlocate);
        }else{
            bill = dbmrg.selectOrder(snlocate);
            customer = customerOpenHelper.findCustomerByIdnumber(bill.getCrtel());
        }
        // Only delivery orders keep a fee. Blanking it for every other type steers the footer onto
        // its fee-is-zero paths, which test the fee via txtToNum.
        if (!"DELIVERY".equalsIgnoreCase(bill.getOrdtype())) {
            bill.setDeliveryfee("");
        }
        String contents = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")),"", PrinterUtils.setWHFont(1)+StringUtils.printFormatStr((DiSettings.getInfo("company")).trim(), "C",strlen, 2,false)+PrinterUtils.setPrinterLF()) +
                PrinterUtils.setWHFont(0) +
                PrinterUtils.setPrinterLF() +
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")),"", StringUtils.printFormatStr((DiSettings.getInfo("address")).trim(), "C",strlen, 1,false)+"\n") +
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),"", StringUtils.printFormatStr((DiSettings.getInfo("phone")).trim(), "C",strlen, 1,false)+"\n") +
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),"", StringUtils.printFormatStr((DiSettings.getInfo("fax")).trim(), "C",strlen, 1,false)+"\n")+"\n";


        String str_phone = "";
        // Drops a leading "1", then formats anything over 9 digits as 3-3-rest. Example:
        // "14155550123" becomes "415-555-0123". An empty phone throws on substring and is caught,
        // leaving str_phone "".
        try {
            str_phone = "" + phone;
            if (str_phone.substring(0, 1).equals("1")) {
                str_phone = str_phone.substring(1, str_phone.length());
            }
            if (str_phone.length() > 9) {
                str_phone = str_phone.substring(0, 3) + "-" + str_phone.substring(3, 6) + "-" + str_phone.substring(6, str_phone.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Phone and title lines print only when the table is "XX".
        String phoneStr = !"XX".equalsIgnoreCase(table) ? "" : StringUtils.iif(StringUtils.isEmpty(str_phone), "", PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(str_phone, "L", strlen, 2,false) + PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF());
        String titleStr = !"XX".equalsIgnoreCase(table) ? "" : StringUtils.iif(StringUtils.isEmpty(title), "", PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(title, "L", strlen, 2,false) + PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF());
        String tihuo = bill.getOrdtype() != null && (bill.getOrdtype().equals("TOGO") || bill.getOrdtype().equals("DELIVERY")) ? PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF() : "";
        String kaip = PrinterUtils.setWHFont(2) + StringUtils.printFormatStr("** UNPAID **", "C", 30, 2,false) + PrinterUtils.setWFont(0) + PrinterUtils.setHFont(0) + PrinterUtils.setPrinterLF();

        String dndhstr = "";
        // Only the last two characters of checkdigi print. Example: snlocate "A0012345" with
        // checkdigi "987" prints "#2345 - 87".
        if(!StringUtils.isEmpty(checkdigi)){
            checkdigi = StringUtils.right(checkdigi,2);
        }
        if (StringUtils.isNotEmpty(checkdigi)) {
            dndhstr += PrinterUtils.SetZoomFont("", (byte) 51) + "    #" + StringUtils.right(snlocate, 4) + " - " + checkdigi + PrinterUtils.SetZoomFont("", (byte) 0) + PrinterUtils.setPrinterLF();
        }
        String xingming = "";

        if (!StringUtils.isEmpty(bill.getCrname())) {
            xingming = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(bill.getCrname(), "L", strlen-28, 2,true);
        }
        String dianhua = "";
        if (!StringUtils.isEmpty(bill.getCrtel())) {
            // The leading line feed ends the name line. Without a phone, the name gets its own
            // line feed in the else branch.
            dianhua = PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()), "L", 28, 2,false) + PrinterUtils.setPrinterLF();
        } else {
            xingming = !StringUtils.isEmpty(bill.getCrname()) ? xingming + PrinterUtils.setPrinterLF() : xingming;
        }

        String address = "";
        if (!StringUtils.isEmpty(bill.getCraddress())) {
            address = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(bill.getCraddress(), "L", strlen-10, 2,false) + PrinterUtils.setWFont(0);
            address += PrinterUtils.setPrinterLF();
        }
        String markstr = "";
        if (!StringUtils.isEmpty(customer.getMarktxt())) {
            markstr = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(customer.getMarktxt(), "L", 40,1,false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        }
        String pickupstr = "";
        if (bill.getOrdtype() != null && !StringUtils.isEmpty(bill.getPickdelitime())) {
            if (bill.getOrdtype().equals("DELIVERY")) {
                pickupstr = context.getString(R.string.print_bill_deliverytime);
            } else if (bill.getOrdtype().equals("PICKUP")) {
                pickupstr = context.getString(R.string.print_bill_pickuptime);
            } else {
                pickupstr = context.getString(R.string.print_bill_togotime);
            }
            pickupstr = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(pickupstr + ": ", "L", 8,2,false)
                    + StringUtils.printFormatStr(bill.getPickdelitime(), "L", strlen-10,2,false) + PrinterUtils.setPrinterLF();
        }
        // "XX" prints the to-go label. Table names longer than 3 chars print padded instead of
        // with "Tab: ". use_check_number_not_print replaces the label with " Dine in" and blanks
        // the check number.
        String hhhstr = StringUtils.iif("XX".equalsIgnoreCase(table), StringUtils.PrintOrderTypeLabel(context, "To go"), StringUtils.iif(table.length() > 3, " " + table + " ", "Tab: " + table));
        if(DiSettings.table_access.equals("use_check_number_not_print")){
            hhhstr=" Dine in";
        }
        // hhhstr.length() on the right still reads the unformatted label, because Java evaluates
        // the whole expression before assigning. The label gets twice its length in columns since
        // it prints double width. The check number takes what is left after the 18-column date.
        // Example: strlen 48 and "Tab: 12" (7 chars) give a 14-column label, a 16-column number
        // and an 18-column date.
        hhhstr = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(hhhstr, "L", hhhstr.length() * 2,2,false)
                + PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print"),"",(" #" + StringUtils.right(snlocate, 4))), "L", strlen-hhhstr.length()*2-18,2,false)
                + PrinterUtils.setWFont(0) + StringUtils.printFormatStr("  " + (new SimpleDateFormat("MM/dd HH:mm")).format(new Date()), "R", 18,1,false)+ PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();

        String spacestr = "-";
        String line1 = StringUtils.getLineStr(spacestr, strlen) + PrinterUtils.setPrinterLF();
        // line2 is 15 dashes right-aligned under the amount column.
        String line2 = StringUtils.printFormatStr(StringUtils.getLineStr(spacestr, 15), "R", strlen, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        // Header columns are 5 for Qty, 28 for Name and the rest for Amount.
        String ptitle = StringUtils.printFormatStr("Qty", "L", 5,1,false) + StringUtils.printFormatStr((engonly) ? "Name" : "Name", "L", 28,1,false) + StringUtils.printFormatStr("Amount", "R", strlen-33,1,false) + PrinterUtils.setPrinterLF();

        String fooder = "";

        String goods = "";
        double xiaoshj = 0.0;
        double jineshj = 0.0;

        String tuponstr = "";
        for (Order model : bl) {
            // Lines tagged ",,,Auto" never enter goods, xiaoshj or jineshj. They go to tuponstr,
            // which prints only in the footer branch where hasTax is 1 and the delivery fee is not
            // zero. A description longer than 18 chars gets an 8-column amount instead of 20 so
            // the label has room.
            if (model.getBoxeng().contains(",,,Auto")) {
                if (model.getDesen() != null && model.getDesen().length() > 18) {
                    tuponstr += StringUtils.printFormatStr(model.getDesen() + ":", "R", strlen-8,1,false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", model.getAllprice()), "R", 8,1,false) + PrinterUtils.setPrinterLF();
                } else {
                    tuponstr += StringUtils.printFormatStr(model.getDesen() + ":", "R", strlen-20,1,false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", model.getAllprice()), "R", 20,1,false) + PrinterUtils.setPrinterLF();
                }
            } else {
                // Upgrade-drink lines are hidden unless their menuguid is "discount". A null
                // menuguid is not skipped.
                if (StringUtils.ifNull(model.getDesen(), "").toLowerCase().contains("upgrade drink") && model.getMenuguid() != null && !model.getMenuguid().equals("discount")) {
                    continue;
                }
                double vvv = 0;
                // The backup price is shown only when it is above a positive allprice. Example:
                // BeiFen_price 12 with allprice 10 prints 12.00. With allprice 0, vvv is 0 and the
                // amount column prints blank.
                if (model.getBeiFen_price() > model.getAllprice() && model.getAllprice() > 0) {
                    vvv = model.getBeiFen_price();
                } else {
                    vvv = model.getAllprice();
                }

                // English text falls back to the Chinese text. The Chinese text is cleared when it
                // equals the English or is a ","-prefixed part of it, so one text never prints
                // twice.
                String pref_en = StringUtils.iif(!model.prefEn().trim().equals(""), model.prefEn(), model.prefCh());
                String pref_ch = StringUtils.iif(!model.prefCh().trim().equals(""), model.prefCh(), "");
                if (pref_en.equals(pref_ch)) {
                    pref_ch = "";
                }
                if(pref_ch!=null
                        && pref_ch.length()>0
                        && pref_ch.substring(0, 1).equals(",") && pref_en.contains(pref_ch)){
                    pref_ch="";
                }

                String gegstr="";

                try {
                    // Sauce text is Chinese unless engonly or the SNBC USB printer is set. Each
                    // ",;" becomes padding to line end, a newline and a 4-space indent. A failed
                    // replace keeps the unbroken text.
                    if (!engonly&&!DiSettings.guest_snbc_usb_print) {
                        gegstr = StringUtils.printFormatStr("    ", "L", (4),1,false) + model.getAddSauceZh();
                        try {
                            gegstr=gegstr.replaceAll(",;",StringUtils.printFormatStr(" ", "R", strlen-4-(DiSettings.guest_snbc_usb_print?28:30), 1,false)+"\n"+StringUtils.printFormatStr("    ", "L", 4,1,false));
                        } catch (Exception e) {
                            // keep the sauce text without the line breaks
                        }
                    }  else {
                        gegstr = StringUtils.printFormatStr("    ", "L", (4),1,false) + model.getAddSauceEn();
                        try {
                            gegstr=gegstr.replaceAll(",;",StringUtils.printFormatStr(" ", "R", strlen-4-(DiSettings.guest_snbc_usb_print?28:30), 1,false)+"\n"+StringUtils.printFormatStr("    ", "L", 4,1,false));
                        } catch (Exception e) {
                            // keep the sauce text without the line breaks
                        }
                    }
                }catch (Exception e){
                    gegstr = "";
                }
                String pref_en_ziyl = "";
                String pref_ch_ziyl = "";
                // The name column is 28 wide on the SNBC USB printer and 30 otherwise. Chunk 0
                // prints on the item line, so the loops below start at chunk 1, each on its own
                // indented line.
                String arratEn[] = StringUtils.printFormatStrArr(pref_en, (DiSettings.guest_snbc_usb_print?28:30),1);


                String arratCh[] = StringUtils.printFormatStrArr(pref_ch, (DiSettings.guest_snbc_usb_print?28:30),1);
                if(arratEn.length>1){
                    for(int iae=0;iae<arratEn.length;iae++){
                        if(iae==0)continue;
                        String atstr = arratEn[iae];
                        pref_en_ziyl+=PrinterUtils.setPrinterLF()+StringUtils.printFormatStr(" ", "L", 4,1,false) + StringUtils.printFormatStr(atstr, "L", (DiSettings.guest_snbc_usb_print?28:30),1,false)+StringUtils.printFormatStr(" ", "R", strlen-4-(DiSettings.guest_snbc_usb_print?28:30), 1,false);
                    }
                }
                if(arratCh.length>1){
                    for(int iac=0;iac<arratCh.length;iac++){
                        if(iac==0)continue;
                        String atstr1 = arratCh[iac];
                        pref_ch_ziyl+=PrinterUtils.setPrinterLF()+StringUtils.printFormatStr(" ", "L", 4,1,false) + StringUtils.printFormatStr(atstr1, "L", (DiSettings.guest_snbc_usb_print?28:30),1,false)+StringUtils.printFormatStr(" ", "R", strlen-4-(DiSettings.guest_snbc_usb_print?28:30), 1,false);
                    }
                }


                // Child items, those with a fatherguid, show a blank quantity when it is 1. A zero
                // amount prints spaces so the column stays aligned.
                String goodsItem = StringUtils.printFormatStr(StringUtils.iif(StringUtils.isEmpty(model.getFatherguid()), StringUtils.formatv("#0.#", model.getQty()), (StringUtils.iif(model.getQty() == 1, " ", StringUtils.formatv("#0.#", model.getQty())))), "L",4,1,false) +
                        StringUtils.printFormatStr(pref_en, "L",(DiSettings.guest_snbc_usb_print?28:30),1,true) +
                        StringUtils.iif(vvv == 0,
                                StringUtils.printFormatStr(" ", "R", ((strlen-4-(DiSettings.guest_snbc_usb_print?28:30))),1,false),
                                StringUtils.right(StringUtils.getSpace(10) + StringUtils.formatv("#0.00", vvv), ((strlen-4)-(DiSettings.guest_snbc_usb_print?28:30)))) +
                        pref_en_ziyl + PrinterUtils.setPrinterLF() +
                        (DiSettings.only_english ? "" : StringUtils.printFormatStr("    ", "L", 4,1,false) + StringUtils.printFormatStr(pref_ch, "L",(DiSettings.guest_snbc_usb_print?28:30),1,true)
                                + StringUtils.printFormatStr(" ", "R", strlen-4-(DiSettings.guest_snbc_usb_print?28:30),1,false) +pref_ch_ziyl + PrinterUtils.setPrinterLF()) +
                        (StringUtils.iif(StringUtils.isEmpty(model.getAddSauceEn()), "", gegstr)) + PrinterUtils.setPrinterLF();

                // Every line counts toward jineshj. A line is left out of the taxable base xiaoshj
                // only when discaftertax is "0", its discprice is not positive and its code is
                // "discount".
                if (!"0".equals(DiSettings.getInfo("discaftertax")) || StringUtils.txtToNum(StringUtils.ifNull("" + model.getDiscprice(), "0"))>0
                || !StringUtils.ifNull(model.getCode(),"").equals("discount")) {
                    xiaoshj += vvv;
                }
                jineshj += vvv;

                // Lines hidden by pr_no_iit have already been added to both sums above.
                goods += StringUtils.iif(DiSettings.pr_no_iit && isiit(model,bl),"" ,goodsItem);
            }
        }

        String taxrate = Information.getInstance().getTaxrate();

        // this_total runs over every order in bl, including the ",,,Auto" lines and the skipped
        // upgrade-drink lines. A line with a negative price adds its price but none of its taxmv.
        double this_total = 0.0;
        for (int i2 = 0; i2 < bl.size(); i2++) {
            Order dt = bl.get(i2);
            this_total += dt.getAllprice();
            this_total += StringUtils.txtToNum(StringUtils.iif(dt.getAllprice()<0 , "0.00", ""+dt.getTaxmv()));
        }
        // Tips are added after the item loop. The Amount line subtracts them again.
        if(!tipsStr.isEmpty()){
            this_total+=StringUtils.txtToNum(tipsStr);
        }

        if (bill.getHasTax() == 1) {//1是带有税率格式

            String diWohuiTax = OrderDao.findBillTaxMvById(snlocate);
            String diiiiiTax = "";
            // A stored tax for the bill wins. Without one, tax is rate percent of xiaoshj.
            // Example: xiaoshj 40 and taxrate "6.5" give "2.60".
            if(diWohuiTax.equals("")){
                diiiiiTax = StringUtils.formatv("#0.00", 0.01 * ((xiaoshj) * StringUtils.txtToNum(taxrate)));
            }else{
                diiiiiTax = StringUtils.formatv("#0.00", StringUtils.txtToNum(diWohuiTax));
            }
            // With no delivery fee this branch prints Amount (total less tips), Tips, Total,
            // Tendered and Change. Every Delivery segment in it yields "" because the fee is zero.
            // There is no Sub Total or Tax line here.
            if(StringUtils.txtToNum(bill.getDeliveryfee())==0){
                fooder += PrinterUtils.setWFont(1) +
                        StringUtils.iif((StringUtils.txtToNum(bill.getDeliveryfee()) == 0),"",(StringUtils.printFormatStr("Delivery:", "R", strlen-20, 2,false) +
                                StringUtils.printFormatStr(""+StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2,false)+PrinterUtils.setPrinterLF() )) +
                        StringUtils.iif(zw.equals("1"), (StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1))), "") + StringUtils.printFormatStr("Amount:", "R", strlen-20, 2,false) +
                        StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(""+(this_total-StringUtils.txtToNum(tipsStr)))), DiSettings.AmountRoundType), "R", 20, 2,false) + StringUtils.iif(zw.equals("1"), (StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1))), "") +
                        PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF() +
                        PrinterUtils.setWFont(1) +
                        StringUtils.iif((StringUtils.txtToNum(bill.getDeliveryfee()) == 0),"",(StringUtils.printFormatStr("Delivery:", "R", strlen-20, 2,false) +
                                StringUtils.printFormatStr(""+StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2,false)+PrinterUtils.setPrinterLF() )) +
                        StringUtils.iif(zw.equals("1"), (StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1))), "") + StringUtils.printFormatStr("Tips:", "R", strlen-20, 2,false) +
                        StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(""+StringUtils.txtToNum(tipsStr))), DiSettings.AmountRoundType), "R", 20, 2,false) + StringUtils.iif(zw.equals("1"), (StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1))), "") +
                        PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF() +
                        PrinterUtils.setWFont(1) +
                        StringUtils.iif((StringUtils.txtToNum(bill.getDeliveryfee()) == 0),"",(StringUtils.printFormatStr("Delivery:", "R", strlen-20, 2,false) +
                                StringUtils.printFormatStr(""+StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2,false)+PrinterUtils.setPrinterLF() )) +
                        StringUtils.iif(zw.equals("1"), (StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1))), "") + StringUtils.printFormatStr("Total:", "R", strlen-20, 2,false) +
                        StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(""+StringUtils.txtToNum((StringUtils.isEmpty(bill.getNeedpay()) ? (this_total+"") : bill.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2,false) + StringUtils.iif(zw.equals("1"), (StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1))), "") +
                        PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF() +
                                PrinterUtils.setWFont(1) +
                        StringUtils.iif((StringUtils.txtToNum(bill.getDeliveryfee()) == 0),"",(StringUtils.printFormatStr("Delivery:", "R", strlen-20, 2,false) +
                        StringUtils.printFormatStr(""+StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2,false)+PrinterUtils.setPrinterLF() )) +
                        StringUtils.iif(zw.equals("1"), (StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1))), "") + StringUtils.printFormatStr("Tendered:", "R", strlen-20, 2,false) +
                        StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(""+StringUtils.txtToNum(tendered))), DiSettings.AmountRoundType), "R", 20, 2,false) + StringUtils.iif(zw.equals("1"), (StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1))), "") +
                        PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF() +
                        PrinterUtils.setWFont(1) +StringUtils.iif((StringUtils.txtToNum(bill.getDeliveryfee()) == 0),"",(StringUtils.printFormatStr("Delivery:", "R", strlen-20, 2,false) +
                        StringUtils.printFormatStr(""+StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2,false)+PrinterUtils.setPrinterLF() )) +
                        StringUtils.iif(zw.equals("1"), (StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1))), "") + StringUtils.printFormatStr("Change:", "R", strlen-20, 2,false) +
                        StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(""+StringUtils.txtToNum(change))), DiSettings.AmountRoundType), "R", 20, 2,false) + StringUtils.iif(zw.equals("1"), (StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1))), "") +
                        PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            }else {
                // Sub Total is dropped when the tax parses to zero, since jineshj then equals
                // jineshj plus tax. Disc shows only when the bill has a discount text. Tax shows
                // unless it formats as "0.00".
                fooder += StringUtils.iif(jineshj == jineshj + StringUtils.txtToNum(diiiiiTax), "",(StringUtils.printFormatStr((StringUtils.iif(mf.equals("1"), context.getString(R.string.print_bill_subtotal), ("Sub Total")) + ":"), "R", strlen-20, 1,false) +
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(jineshj + "", DiSettings.AmountRoundType))), "R", 20, 1,false) +
                        PrinterUtils.setPrinterLF())) +
                        StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",(StringUtils.printFormatStr((StringUtils.iif(mf.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":"), "R", strlen-20, 1,false) +
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1,false) +
                        PrinterUtils.setPrinterLF() )) +
                        tuponstr +
                        StringUtils.iif(diiiiiTax.equals("0.00"), "", (StringUtils.printFormatStr((StringUtils.iif(mf.equals("1"), context.getString(R.string.print_bill_tax), "Tax") + "(" + taxrate + "%):"), "R", strlen - 20, 1, false)
                            + StringUtils.printFormatStr(diiiiiTax, "R", 20, 1, false) + PrinterUtils.setPrinterLF()))+
                            PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr(((StringUtils.iif(mf.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ") + ":")), "R", strlen-20, 2,false) +
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", this_total), "R", 20, 2,false) +
                        PrinterUtils.setPrinterLF()+
                        StringUtils.iif((StringUtils.txtToNum(bill.getDeliveryfee()) == 0),"",(StringUtils.printFormatStr((StringUtils.iif(mf.equals("1"), context.getString(R.string.print_bill_deliveryfee), "Delivery") + ":"), "R", strlen-20, 2,false) +
                            StringUtils.printFormatStr(""+StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2,false)+PrinterUtils.setPrinterLF() ))+
                            StringUtils.printFormatStr(((StringUtils.iif(mf.equals("1"), context.getString(R.string.print_bill_total) + "3", "Total") + ":")), "R", strlen-20, 2,false) +
                            StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(""+StringUtils.txtToNum((StringUtils.isEmpty(bill.getNeedpay()) ? (this_total+"") : bill.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2,false) +
                            PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            }
        } else {
            if(StringUtils.txtToNum(bill.getDeliveryfee())==0){
                // Adding "0.00" never changes jineshj, so Sub Total is never printed in either
                // branch without the tax format.
                fooder +=
                        StringUtils.iif(jineshj == jineshj + StringUtils.txtToNum("0.00"), "", (StringUtils.printFormatStr((StringUtils.iif(mf.equals("1"), context.getString(R.string.print_bill_subtotal), ("Sub Total")) + ":"), "R", strlen-20, 1,false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(jineshj + "", DiSettings.AmountRoundType))), "R", 20, 1,false) +
                                PrinterUtils.setPrinterLF())) +
                                PrinterUtils.setWFont(1) +
                                StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",(StringUtils.printFormatStr((StringUtils.iif(mf.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":"), "R", strlen-20, 1,false) +
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1,false) +
                                PrinterUtils.setPrinterLF() )) +
                                StringUtils.printFormatStr(((StringUtils.iif(mf.equals("1"), context.getString(R.string.print_bill_total) + "4", "Total") + ":")), "R", strlen-20, 2,false) +
                                StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(""+StringUtils.txtToNum((StringUtils.isEmpty(bill.getNeedpay()) ? (this_total+"") : bill.getNeedpay()))) + StringUtils.txtToNum(bill.getDeliveryfee())), DiSettings.AmountRoundType), "R", 20, 2,false) +
                                PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            }else{
                fooder +=
                        StringUtils.iif(jineshj == jineshj + StringUtils.txtToNum("0.00"), "", (StringUtils.printFormatStr((StringUtils.iif(mf.equals("1"), context.getString(R.string.print_bill_subtotal), ("Sub Total")) + ":"), "R", strlen-20, 1,false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(jineshj + "", DiSettings.AmountRoundType))), "R", 20, 1,false) +
                                PrinterUtils.setPrinterLF())) +
                                StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",(StringUtils.printFormatStr((StringUtils.iif(mf.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":"), "R", strlen-20, 1,false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1,false) +
                                PrinterUtils.setPrinterLF() )) +
                                PrinterUtils.setWFont(1) +
                                StringUtils.printFormatStr(((StringUtils.iif(mf.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ") + ":")), "R", strlen-20, 1,false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00", this_total), "R", 20, 2,false) +
                                StringUtils.printFormatStr(((StringUtils.iif(mf.equals("1"), context.getString(R.string.print_bill_total) + "5", "Total") + ":")), "R", strlen-20, 2,false) +
                                StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(""+StringUtils.txtToNum((StringUtils.isEmpty(bill.getNeedpay()) ? (this_total+"") : bill.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2,false) +
                                PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
                }

        }
        String usernm = "";

        Login user = DiApplication.getLogin();
        if (user != null) {
            usernm = user.username;
        }

        String toutai = "";

        // An unpaid order replaces usernm with the "Unpaid Don't make" banner and adds a timeout
        // notice, in English or in Chinese per engonly. A paid order ends with a single newline.
        if(nopaid){
                usernm=PrinterUtils.setWFont(1)+"\n"+
                        StringUtils.printFormatStr("** Unpaid Don't make **", "C",strlen, 2,false) +
                        PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
            if(engonly){
            toutai = usernm+"\n"+PrinterUtils.setWFont(0) + PrinterUtils.setHFont(0) + StringUtils.printFormatStr(" Sorry, the order is on hold due to time \nout. Please order again or pay cashier to\nreinstate. ", "L", strlen, 1,false) +
                    PrinterUtils.setPrinterLF();
            }else{
                toutai = usernm+"\n"+PrinterUtils.setWFont(0) + PrinterUtils.setHFont(0) + StringUtils.printFormatStr("抱歉, 因超時, 付款未成功, 請重新點餐. 或者去收銀台付款后生效.", "L", strlen, 1,false) +
                        PrinterUtils.setPrinterLF();
            }
        }else{
            toutai = "\n";
        }
        String blank = "";
        if (!StringUtils.isEmpty(blank)) {
            blank = PrinterUtils.setWFont(1) + (StringUtils.printFormatStr((""), "C", strlen, 2,false)) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
        }
        String printContents = "";
        String maima_str = "";
        String footers = "";
        try {
            // The card timeout line is appended only when cardlast is non-empty.
            maima_str += "\n" + PrinterUtils.setWFont(0) + PrinterUtils.setHFont(0) + StringUtils.printFormatStr("Card xxxx-xxxx-xxxx-" + cardlast + " timeout", "C", strlen,1,false)+PrinterUtils.setPrinterLF();
            // The "** UNPAID **" banner in kaip is part of every layout. Section order is header,
            // banner, check number, to-go spacing, customer block, table line, item table, totals,
            // footer, card line and closing notice.
            printContents = contents + blank + kaip + dndhstr + tihuo + xingming + dianhua + address + markstr+pickupstr + titleStr + phoneStr + hhhstr + line1 + ptitle + line1 + goods
                    + line2 + fooder + "\n"
                    + StringUtils.iif(StringUtils.isEmpty(footer), "", (footer + "\n"))
                    + (StringUtils.iif(StringUtils.isEmpty(cardlast), "", maima_str)) + toutai;

            // pr_no_detail drops the column header, the item lines and line2, but keeps the
            // totals.
            if (DiSettings.pr_no_detail) {
                printContents = contents + blank + kaip + dndhstr + tihuo + xingming + dianhua + address + markstr+pickupstr + titleStr + phoneStr + hhhstr + line1
                        + fooder + "\n"
                        + StringUtils.iif(StringUtils.isEmpty(footer), "", (footer + "\n"))
                        + (StringUtils.iif(StringUtils.isEmpty(cardlast), "", maima_str)) + toutai;
            }
            Log.i("asd", printContents);
            Log.i("asd", printContents);
        } catch (Exception e) {
            e.printStackTrace();
        }

        dbmrg.close();
        customerOpenHelper.close();
        printItem[0] = printContents;
        // The second element is always "".
        printItem[1] = footers;
        return printItem;
    }

    /**
     * Returns two strings: [0] is the receipt and [1] is always "". The bill is loaded from the
     * local database by orderId, and `context` must be set before the call because it is used for
     * the database helpers and the label strings.
     */
    public String[] PrintOrderDataPayCashier0704(SetPrintDataUtils.PrinterSelect printerSelect, String orderId, String ordnum, int transmitNo,
                                    String yyLabel, double all, double jian, List<Order> orderList, String discdesc,
                                    String coupon, boolean unpaid, boolean isOnlyEN, String phone, String CrName,
                                    String footer, String Checks) throws TcpException
    {
        // The global English-only setting forces isOnlyEN to true even when the caller passes
        // false. It never turns it off.
        if (DiSettings.only_english) {
            isOnlyEN = true;
        }
        String[] result = new String[2];

        DoBusinessOpenHelper doBusinessOpenHelper = new DoBusinessOpenHelper(context);
        CustomerOpenHelper customerOpenHelper = new CustomerOpenHelper(context);
        boolean paperwidth40 = DiSettings.paperwidth40;
        int ppWidth = DiSettings.ppWidth;
        // Printing for guests over SNBC USB always uses 38 columns, whatever ppWidth is set to.
        if (DiSettings.guest_snbc_usb_print) ppWidth = 38;

        String Messen = "0";
        String lang = "0";
        // Only a network printer reads font and language from printer record "R". Any other
        // printer keeps "0" for both. Messen "1" changes the font of the Total line, and lang "1"
        // switches most total labels to localized strings.
        if (printerSelect.name().equals("netprinter")) {
            InformationLoginOpenHelper informationLoginOpenHelper = new InformationLoginOpenHelper(context);
            Printer printer = informationLoginOpenHelper.findPrinterByNumber("R");
            informationLoginOpenHelper.close();
            Messen = StringUtils.isEmpty(printer.getFont()) ? "0" : printer.getFont();
            lang = StringUtils.isEmpty(printer.getLang()) ? "0" : printer.getLang();
        }
        Bill tempbill = new Bill();
        Customer tempcustomer = new Customer();
        // Both branches load the bill, but only the LAN branch also looks up the customer by the
        // bill's phone. In central-server mode tempcustomer stays a new Customer, so its mark text
        // only prints if that object already carries one.
        if (DiSettings.Auto_Connect_Server){//自动连接中央服务器
            tempbill = doBusinessOpenHelper.selectOrder(orderId);
        }else{//局域网
            tempbill = doBusinessOpenHelper.selectOrder(orderId);
            //先获取顾客信息
            tempcustomer = customerOpenHelper.findCustomerByIdnumber(tempbill.getCrtel());
        }
        // Only DELIVERY orders keep a delivery fee. The fee checks below then see no fee for every
        // other order type.
        if (!"DELIVERY".equalsIgnoreCase(tempbill.getOrdtype())) {
            tempbill.setDeliveryfee("");
        }
        // Only the last two characters of Checks are kept, so "1207" becomes "07". The header then
        // reads "#<last 4 of orderId> - 07" in a zoomed font.
        if (!StringUtils.isEmpty(Checks)) {
            Checks = StringUtils.right(Checks, 2);
        }
        String PrintCheckNumber = "";
        if (StringUtils.isNotEmpty(Checks)) {
            PrintCheckNumber = PrinterUtils.SetZoomFont("", (byte) 51) + "    #"
                    + StringUtils.right(orderId, 4) + " - " + Checks
                    + PrinterUtils.SetZoomFont("", (byte) 0) + PrinterUtils.setPrinterLF();
        }

        // 标题
        String area = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", PrinterUtils.setWHFont(1)
                + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppWidth, 2, false)
                + PrinterUtils.setPrinterLF()) + PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF()
                + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "",
                StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", ppWidth, 1, false) + "\n")
                + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "",
                StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", ppWidth, 1, false) + "\n")
                + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "",
                StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", ppWidth, 1, false) + "\n") + "\n";


        // 打印电话号码
        String telephone = "";

        try {
            // An empty phone makes substring(0, 1) throw. The catch leaves telephone as "", so the
            // phone line is left out.
            telephone = "" + phone;
            // A leading 1 is dropped, and numbers longer than 9 characters are split 3-3-rest. For
            // example, "14155550123" becomes "4155550123" and then "415-555-0123".
            if (telephone.substring(0, 1).equals("1")) {
                telephone = telephone.substring(1, telephone.length());
            }
            if (telephone.length() > 9) {
                telephone = telephone.substring(0, 3) + "-" + telephone.substring(3, 6) + "-"
                        + telephone.substring(6, telephone.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String telephoneStr = "";
        // The phone and the caller-supplied name print only for to-go orders (ordnum "XX").
        if ("XX".equalsIgnoreCase(ordnum)) {
            telephoneStr = StringUtils.iif(StringUtils.isEmpty(telephone), "",
                    PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(telephone, "L", ppWidth, 2, false)
                            + PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF());
        }

        // 把顾客姓名也打印了
        String name = "";
        if ("XX".equalsIgnoreCase(ordnum)) {
            name = StringUtils.iif(StringUtils.isEmpty(CrName), "", PrinterUtils.setWHFont(1)
                    + StringUtils.printFormatStr(CrName, "L", ppWidth, 2, false) + PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF());
        }

        String orderTitle = "";
        if (!StringUtils.isEmpty(""))
            orderTitle = PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr("", "C", ppWidth, 2, false)
                    + PrinterUtils.setPrinterLF()  + PrinterUtils.setWFont(0);
        String emptyLine = "";
        // TOGO and DELIVERY receipts get two blank lines before the customer block.
        if (tempbill.getOrdtype() != null && (tempbill.getOrdtype().equals("TOGO") || tempbill.getOrdtype().equals("DELIVERY"))) {
            emptyLine = PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
        }
        String name1 = "";
        if (!StringUtils.isEmpty(tempbill.getCrname())) {
            // The name takes ppWidth-28 columns so the phone can follow on the same line in 28
            // columns. When there is no phone, the name adds its own line feed instead.
            name1 = PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(tempbill.getCrname(), "L", ppWidth-28, 2, true);
        }
        String telstring = "";
        if (!StringUtils.isEmpty(tempbill.getCrtel())) {
            telstring = PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(StringUtils.FormatTel(tempbill.getCrtel()), "L", 28, 2, false) + PrinterUtils.setPrinterLF();
        } else {
            if (!StringUtils.isEmpty(tempbill.getCrname()))
                name1 += PrinterUtils.setPrinterLF();
        }
        String address = "";
        if (!StringUtils.isEmpty(tempbill.getCraddress())) {
            address = PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(tempbill.getCraddress(), "L", ppWidth-10, 2, false)+ PrinterUtils.setWFont(0);
            address = address + PrinterUtils.setPrinterLF();
        }
        String markstring = "";
        if (!StringUtils.isEmpty(tempcustomer.getMarktxt())) {
            markstring = PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(tempcustomer.getMarktxt(), "L", 40, 1, false)
                    + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        }
        String pickuptime="";
        if(tempbill.getOrdtype()!=null && !StringUtils.isEmpty(tempbill.getPickdelitime())){
            String title = "";
            // Any order type other than DELIVERY or PICKUP gets the to-go time label.
            if(tempbill.getOrdtype().equals("DELIVERY"))
                title = context.getString(R.string.print_bill_deliverytime);
            else if(tempbill.getOrdtype().equals("PICKUP"))
                title = context.getString(R.string.print_bill_pickuptime);
            else
                title = context.getString(R.string.print_bill_togotime);
            String title1=PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(title+": ", "L", 8, 2, false) ;

            pickuptime=title1 + StringUtils.printFormatStr(tempbill.getPickdelitime(), "L", ppWidth-10, 2, false)+ PrinterUtils.setPrinterLF();
        }
        // "XX" gives the to-go label. An ordnum longer than 3 characters is printed with a space
        // on each side, and a shorter one as "Tab: n", for example "12" becomes "Tab: 12".
        String strTable = StringUtils.iif(ordnum.equalsIgnoreCase("XX"),
                StringUtils.PrintOrderTypeLabel(context, "To go"),
                StringUtils.iif(ordnum.length() > 3, " " + ordnum + " ", "Tab: " + ordnum));
        // This setting also blanks the order number in the title line below.
        if (DiSettings.table_access.equals("use_check_number_not_print")) {
            strTable = " Dine in";
        }
        // print_no_tabno hides only dine-in table labels. The to-go label always stays.
        if (!"XX".equalsIgnoreCase(ordnum)) {
            if(DiSettings.print_no_tabno){
                strTable="";
            }
        }

        // 桌号、单号和时间
        String title = PrinterUtils.setWFont(1)
                + StringUtils.printFormatStr(strTable, "L", strTable.length() * 2, 2, false)
                + PrinterUtils.setWFont(1)
                + StringUtils.printFormatStr(
                StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print"), "",
                " #" + StringUtils.right(orderId, 4)),
                "L", ppWidth-strTable.length()*2-18, 2, false)
                + PrinterUtils.setWFont(0)
                + StringUtils.printFormatStr("  " + new SimpleDateFormat("MM/dd HH:mm").format(new Date()), "R", 18, 1, false)
                + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();

        // 分隔线
        String SeatTitile = StringUtils.getLineStr("-", ppWidth) + PrinterUtils.setPrinterLF();
        // 分隔线
        String SeatTitile1 = StringUtils.printFormatStr(StringUtils.getLineStr("-", 15), "R",
                ppWidth, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        // 打印数量，打印菜名...
        String qtyNameAllprice = StringUtils.printFormatStr("Qty", "L", 5, 1, false)
                + StringUtils.printFormatStr("Name", "L", 28, 1, false)
                + StringUtils.printFormatStr("Amount", "R", ppWidth-33, 1, false) + PrinterUtils.setPrinterLF();

        // 菜品列表
        String boxeng = "";
        // 补差价
        String ExpenseCompensation = "";
        double RealPrice = 0.00;
        double TaxDiscPricce = 0.00;
        for (Order order : orderList) {
            // Lines marked ",,,Auto" go to the totals block, not the item list, and are kept out
            // of RealPrice and TaxDiscPricce. A label longer than 18 characters gets a wider
            // column and leaves 8 columns for the amount.
            if (order.getBoxeng().contains(",,,Auto")) {
                // 补差价
                if (order.getDesen()!=null && order.getDesen().length() > 18)
                ExpenseCompensation += StringUtils.printFormatStr(order.getDesen() + ":", "R", ppWidth-8, 1, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", order.getAllprice()), "R", 8, 1, false)
                        + PrinterUtils.setPrinterLF();
                else
                    ExpenseCompensation += StringUtils.printFormatStr(order.getDesen() + ":", "R", ppWidth-20, 1, false)
                            + StringUtils.printFormatStr(StringUtils.formatv("#0.00", order.getAllprice()), "R", 20, 1, false)
                            + PrinterUtils.setPrinterLF();
            } else if (StringUtils.ifNull(order.getDesen(), "").toLowerCase().contains("upgrade drink") && order.getMenuguid() != null && !order.getMenuguid().equals("discount")) {
                // 升级饮品不打印
            } else {
                double beifen14_price = 0.00;
                // The backup price is shown only when it is higher than a positive allprice. A
                // zero or negative allprice is printed as is.
                if (order.getBeiFen_price() > order.getAllprice() && order.getAllprice() > 0) {
                    beifen14_price = order.getBeiFen_price();
                } else {
                    beifen14_price = order.getAllprice();
                }

                String name_EN = "";
                String name_CH = "";
                // The English name falls back to the Chinese one. The Chinese name is then cleared
                // when it equals the English name, or when it starts with a comma and is already
                // inside the English name, so the same text never prints twice.
                name_EN = StringUtils.iif(!order.prefEn().trim().equals(""), order.prefEn(), order.prefCh());
                name_CH = StringUtils.iif(!order.prefCh().trim().equals(""), order.prefCh(), "");

                if (name_EN.equals(name_CH)) {
                    name_CH = "";
                }
                if (name_CH != null && name_CH.length() > 0 && name_CH.substring(0, 1).equals(",") && name_EN.contains(name_CH)) {
                    name_CH = "";
                }
                String addSauce = "";
                try {
                    // Sauce text is English for English-only receipts and for SNBC USB printing,
                    // and Chinese otherwise.
                    if (isOnlyEN || DiSettings.guest_snbc_usb_print) {
                        addSauce = StringUtils.printFormatStr("    ", "L", 4, 1, false)
                                + order.getAddSauceEn();
                    } else {
                        addSauce = StringUtils.printFormatStr("    ", "L", 4, 1, false) + order.getAddSauceZh();
                    }
                    // Each ",;" in the sauce text becomes a padded line break followed by a
                    // 4-space indent.
                    addSauce = addSauce.replaceAll(",;", StringUtils.printFormatStr(" ", "R", ppWidth- 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false) + "\n"
                            + StringUtils.printFormatStr("    ", "L", 4, 1, false));
                } catch (Exception e) {
                }

                // The name column is 28 wide on SNBC USB and 30 otherwise. Names are wrapped to
                // that width, and every row after the first goes into addline or caddline with a
                // 4-space indent and an empty amount column.
                String[] addNames = StringUtils.printFormatStrArr(name_EN, DiSettings.guest_snbc_usb_print ? 28 : 30, 1);
                String[] addcNames = StringUtils.printFormatStrArr(name_CH, DiSettings.guest_snbc_usb_print ? 28 : 30, 1);

                String addline = "";
                if (addNames.length > 1) {
                    for (int i = 0; i < addNames.length; i++) {
                        if (i != 0) {
                            String addname = addNames[i];
                            addline += PrinterUtils.setPrinterLF() + StringUtils.printFormatStr(" ", "L", 4, 1, false)
                                    + StringUtils.printFormatStr(addname, "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false)
                                    + StringUtils.printFormatStr(" ", "R", ppWidth - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false);
                        }
                    }
                }
                String caddline = "";
                if (addcNames.length > 1) {
                    for (int i = 0; i < addcNames.length; i++) {
                        if (i != 0) {
                            String addcname = addcNames[i];

                            caddline += PrinterUtils.setPrinterLF() + StringUtils.printFormatStr(" ", "L", 4, 1, false)
                                    + StringUtils.printFormatStr(addcname, "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false)
                                    + StringUtils.printFormatStr(" ", "R", ppWidth - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false);
                        }
                    }
                }

                // The quantity column is 4 wide. A child item (fatherguid set) with quantity 1
                // shows a blank instead of "1". A zero price leaves the amount blank. For example,
                // with ppWidth 48 and no SNBC, the columns are 4 + 30 + 14.
                String qtyname = StringUtils.printFormatStr(StringUtils.iif(StringUtils.isEmpty(order.getFatherguid()),
                        StringUtils.formatv("#0.#", order.getQty()), StringUtils.iif(order.getQty() == 1, " ",
                                StringUtils.formatv("#0.#", order.getQty()))), "L", 4, 1, false)
                        + StringUtils.printFormatStr(name_EN, "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true)
                        + StringUtils.iif(beifen14_price == 0.0,
                        StringUtils.printFormatStr(" ", "R", ppWidth - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false),
                        StringUtils.right(StringUtils.getSpace(10) + StringUtils.formatv("#0.00", beifen14_price), ppWidth - 4 -  (DiSettings.guest_snbc_usb_print ? 28 : 30))
                )
                        + addline
                        + PrinterUtils.setPrinterLF()
                        + (DiSettings.only_english ? ""
                        : StringUtils.printFormatStr("    ", "L", 4, 1, false)
                        + StringUtils.printFormatStr(name_CH, "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true)
                        + StringUtils.printFormatStr(" ", "R", ppWidth - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false) + caddline
                        + PrinterUtils.setPrinterLF()
                )
                        + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", addSauce)
                        + PrinterUtils.setPrinterLF();

                // The item counts toward the taxed amount unless all three hold: discaftertax is
                // "0", there is no positive discprice, and the code is "discount".
                if (!"0".equals(DiSettings.getInfo("discaftertax"))
                        || StringUtils.txtToNum(StringUtils.ifNull("" + order.getDiscprice(), "0")) > 0
                        || !StringUtils.ifNull(order.getCode(), "").equals("discount")) {
                    TaxDiscPricce += beifen14_price;
                }
                RealPrice += beifen14_price;
                // Lines left off by pr_no_iit are still counted in RealPrice and TaxDiscPricce.
                if (!DiSettings.pr_no_iit || !(isiit(order, orderList))) {
                    boxeng += qtyname;
                }
            }
        }
        // 从order表获取价格
        String taxrate = Information.getInstance().getTaxrate();
        double OrderAll = 0.0;
        double OrdertMetchip = 0.0;
        // OrderAll covers every line, including auto and upgrade lines. Tax is added only for
        // lines with a non-negative price. For example, 10.00 with 0.90 tax adds 10.90, while
        // -2.00 adds -2.00.
        for (int i = 0; i < orderList.size(); i++) {
            OrderAll += orderList.get(i).getAllprice()
                    + StringUtils.txtToNum(StringUtils.iif(orderList.get(i).getAllprice() < 0, "0.00",
                    orderList.get(i).getTaxmv() + ""));
            // A failure reading CRV is ignored for that line. The CRV total is added only when it
            // is positive.
            try {
                OrdertMetchip += orderList.get(i).getCrvprice();
            } catch (Exception e) {
            }
        }
        if (OrdertMetchip > 0) {
            OrderAll += OrdertMetchip;
        }

        String JiLuHeJi = "";

        if (tempbill.getHasTax() == 1) {
            // A tax amount stored on the bill takes priority. Otherwise tax is TaxDiscPricce times
            // the rate percent, so 20.00 at 8.75 gives 1.75.
            String billTaxMV = OrderDao.findBillTaxMvById(orderId);
            String BillTuoEr = "";
            if (billTaxMV.equals("")) {
                BillTuoEr = StringUtils.formatv("#0.00", TaxDiscPricce * StringUtils.txtToNum(taxrate) * 0.01);
            } else {
                BillTuoEr = StringUtils.formatv("#0.00", StringUtils.txtToNum(billTaxMV));
            }
            if (StringUtils.txtToNum(tempbill.getDeliveryfee()) == 0) {
                // Sub Total prints only when the tax is non-zero.
                JiLuHeJi = StringUtils.iif((RealPrice == (RealPrice + StringUtils.txtToNum(BillTuoEr))), "",
                        StringUtils.printFormatStr("Sub Total:", "R", ppWidth-20, 1, false)
                                + StringUtils.printFormatStr(
                                StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + RealPrice, DiSettings.AmountRoundType))), "R",
                                20, 1, false) + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(StringUtils.isEmpty(tempbill.getDiscount()), "",
                        StringUtils.printFormatStr("Disc:", "R", ppWidth-20, 1, false)
                                + StringUtils.printFormatStr(
                                StringUtils.formatv("#0.00", StringUtils.txtToNum(tempbill.getDiscount())), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF())
                        + ExpenseCompensation
                        + StringUtils.iif(BillTuoEr.equals("0.00"), "",
                        StringUtils.printFormatStr("Tax(" + taxrate + "%):", "R", ppWidth-20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                                StringUtils.txtToNum(StringUtils.roundingOff(BillTuoEr, DiSettings.AmountRoundType))), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(OrdertMetchip == 0, "",
                        StringUtils.printFormatStr("CRV:", "R", ppWidth-20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", (OrdertMetchip)), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF()) + PrinterUtils.setWFont(1)
                        + StringUtils.iif(
                        StringUtils.txtToNum(tempbill.getDeliveryfee()) == 0.0, "",
                        StringUtils.printFormatStr("Delivery:", "R", ppWidth-20, 2, false)
                                + StringUtils.printFormatStr(
                                "" + StringUtils.txtToNum(tempbill.getDeliveryfee()),
                                "R", 20, 2, false) + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(Messen.equals("1"),
                        StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1)), "")
                        + StringUtils.printFormatStr("Total:", "R", ppWidth-20, 2, false)
                        + StringUtils.printFormatStr(
                        StringUtils.roundingOff(
                                StringUtils.formatv("#0.00", StringUtils.txtToNum(""
                                        + StringUtils.txtToNum(StringUtils.iif(
                                        StringUtils.isEmpty(tempbill.getNeedpay()), (OrderAll + ""), tempbill
                                                .getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false)
                        + StringUtils.iif(Messen.equals("1"),
                        StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1)), "")
                        + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            } else {
                // The delivery layout adds a Sales line (OrderAll) and a Delivery line before
                // Total. Tax here prints without AmountRoundType rounding.
                JiLuHeJi = StringUtils.iif((RealPrice == (RealPrice + StringUtils.txtToNum(BillTuoEr))), "",
                        StringUtils.printFormatStr(
                                StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R",
                                ppWidth-20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + RealPrice, DiSettings.AmountRoundType))),
                                "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(StringUtils.isEmpty(tempbill.getDiscount()), "",
                        StringUtils.printFormatStr(
                                StringUtils.iif(lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":",
                                "R", ppWidth-20, 1, false)
                                + StringUtils.printFormatStr(
                                StringUtils.formatv("#0.00", StringUtils.txtToNum(tempbill.getDiscount())), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF())
                        + ExpenseCompensation
                        + StringUtils.iif(BillTuoEr.equals("0.00"), "",
                        StringUtils.printFormatStr(
                                StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_tax), "Tax") + "("
                                        + taxrate + "%):", "R", ppWidth-20, 1, false)
                                + StringUtils.printFormatStr(BillTuoEr, "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(OrdertMetchip == 0, "",
                        StringUtils.printFormatStr("CRV:", "R", ppWidth-20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", (OrdertMetchip)), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF()) + PrinterUtils.setWFont(1)
                        + StringUtils.printFormatStr(
                        StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ")
                                + ":", "R", ppWidth-20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", (OrderAll)), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF()
                        + StringUtils.iif(StringUtils.txtToNum(tempbill.getDeliveryfee()) == 0.0, "",
                        StringUtils.printFormatStr(
                        		StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_deliveryfee), "Delivery") + ":", "R",
                                ppWidth-20, 2, false)
                                + StringUtils.printFormatStr("" + StringUtils.txtToNum(tempbill.getDeliveryfee()), "R", 20, 2, false)
                                + PrinterUtils.setPrinterLF())
                        + StringUtils.printFormatStr(
                        StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":", "R",
                        ppWidth-20, 2, false)
                        + StringUtils.printFormatStr(
                        StringUtils.roundingOff(
                                StringUtils.formatv("#0.00", StringUtils.txtToNum(""
                                        + StringUtils.txtToNum(StringUtils.iif(
                                        StringUtils.isEmpty(tempbill.getNeedpay()), (OrderAll + ""), tempbill
                                                .getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            }

        } else {
            if (StringUtils.txtToNum(tempbill.getDeliveryfee()) == 0.0) {
                JiLuHeJi = StringUtils.iif((RealPrice == (RealPrice + StringUtils.txtToNum("0.00"))), "",
                        StringUtils.printFormatStr(
                                StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R",
                                ppWidth-20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + RealPrice, DiSettings.AmountRoundType))),
                                "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(OrdertMetchip == 0, "",
                        StringUtils.printFormatStr("CRV:", "R", ppWidth-20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", (OrdertMetchip)), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF()) + PrinterUtils.setWFont(1)
                        + StringUtils.iif(StringUtils.isEmpty(tempbill.getDiscount()), "",
                        StringUtils.printFormatStr(
                                StringUtils.iif(lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":",
                                "R", ppWidth-20, 1, false)
                                + StringUtils.printFormatStr(
                                StringUtils.formatv("#0.00", StringUtils.txtToNum(tempbill.getDiscount())), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF())
                        + StringUtils.printFormatStr(
                        StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":", "R",
                        ppWidth-20, 2, false)
                        + StringUtils.printFormatStr(
                        StringUtils.roundingOff(
                                StringUtils.formatv("#0.00",
                                        StringUtils.txtToNum(""
                                                + StringUtils.txtToNum(StringUtils.iif(
                                                StringUtils.isEmpty(tempbill.getNeedpay()), (OrderAll + ""),
                                                tempbill.getNeedpay()))) + StringUtils.txtToNum(tempbill.getDeliveryfee())), DiSettings.AmountRoundType), "R",
                        20, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            } else {
                JiLuHeJi = StringUtils.iif((RealPrice == (RealPrice + StringUtils.txtToNum("0.00"))), "",
                        StringUtils.printFormatStr(
                                StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R",
                                ppWidth-20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + RealPrice, DiSettings.AmountRoundType))),
                                "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(StringUtils.isEmpty(tempbill.getDiscount()), "",
                        StringUtils.printFormatStr(
                                StringUtils.iif(lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":",
                                "R", ppWidth-20, 1, false)
                                + StringUtils.printFormatStr(
                                StringUtils.formatv("#0.00", StringUtils.txtToNum(tempbill.getDiscount())), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(OrdertMetchip == 0, "",
                        StringUtils.printFormatStr("CRV:", "R", ppWidth-20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", (OrdertMetchip)), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF()) + PrinterUtils.setWFont(1)
                        + StringUtils.printFormatStr(
                        StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ")
                                + ":", "R", ppWidth-20, 1, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", (OrderAll)), "R", 20, 2, false)
                        + StringUtils.printFormatStr(
                        StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":", "R",
                        ppWidth-20, 2, false)
                        + StringUtils.printFormatStr(
                        StringUtils.roundingOff(
                                StringUtils.formatv("#0.00", StringUtils.txtToNum(""
                                        + StringUtils.txtToNum(StringUtils.iif(
                                        StringUtils.isEmpty(tempbill.getNeedpay()), (OrderAll + ""), tempbill
                                                .getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            }
        }

        Login account = DiApplication.getLogin();
        String ca = "";
        if (account != null) {
            ca = account.username;
        }

        String UnpaidTitle = "\n";
        // Unpaid receipts get a banner plus a hold message, and its language follows isOnlyEN.
        if (unpaid) {
            UnpaidTitle = PrinterUtils.setWFont(1)+"\n"
                    + StringUtils.printFormatStr("** Unpaid Don't make **", "C", ppWidth, 2, false)
                    + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            if (isOnlyEN) {
                UnpaidTitle += "\n"
                        + PrinterUtils.setWFont(0) + PrinterUtils.setHFont(0) + StringUtils.printFormatStr(" Sorry, the order is on hold due to time \nout. Please order again or pay cashier to\nreinstate. ", "L",
                        ppWidth, 1, false) + PrinterUtils.setPrinterLF();
            } else {
                UnpaidTitle += "\n"
                        + PrinterUtils.setWFont(0)
                        + PrinterUtils.setHFont(0)
                        + StringUtils.printFormatStr(
                        "抱歉, 因超時, 付款未成功, 請重新點餐. 或者去收銀台付款后生效.", "L", ppWidth, 1, false) + PrinterUtils.setPrinterLF();
            }
        }
        String yaoqing = "";
        try {
            // Sections print in this fixed order. pr_no_detail drops the check-number header, the
            // column headings and the item list, but keeps the totals, footer and unpaid note.
            yaoqing = area + orderTitle + PrintCheckNumber + emptyLine + name1 + telstring + address + markstring + pickuptime + name + telephoneStr + title + SeatTitile + qtyNameAllprice
                    + SeatTitile + boxeng + SeatTitile1 + JiLuHeJi + "\n"
                    + StringUtils.iif(StringUtils.isEmpty(footer), "", footer + "\n") + UnpaidTitle;
            if (DiSettings.pr_no_detail) {
                yaoqing = area + orderTitle + emptyLine + name1 + telstring + address + markstring + pickuptime + name + telephoneStr + title
                        + SeatTitile + JiLuHeJi + "\n" + StringUtils.iif(StringUtils.isEmpty(footer), "", footer + "\n")
                        + UnpaidTitle;
            }

            Log.i("asd", yaoqing);
            Log.i("asd", yaoqing);
        } catch (Exception e) {
            e.printStackTrace();
        }
        doBusinessOpenHelper.close();
        customerOpenHelper.close();

        result[0] = yaoqing;
        result[1] = "";
        return result;
    }

	/**
	 * Builds the receipt text for one bill and returns two strings. [0] is the receipt and [1] is
	 * always empty. PriMum "XX" marks a to-go copy; any other value is treated as a table. isPaid
	 * 1, 2 or 3 picks a status banner; any other value prints none.
	 */
	public String[] PrintOrderDataPayCashier0704_help_only_en(SetPrintDataUtils.PrinterSelect type,String BillID,String PriMum,int taxrate,String BillDate,double amount,double taxmv,List<Order> list,String billmark,String strTip,boolean isAllTax,boolean isOnly_English,String bohonum,String comment,int isPaid,PaymentResponse response) throws TcpException {
		// The global only_english setting forces English whatever the caller passes.
		boolean only_English=DiSettings.only_english? true: isOnly_English;
		String arr[]=new String[2];
		
		DoBusinessOpenHelper doBusiness = new DoBusinessOpenHelper(context);
		CustomerOpenHelper customerOpenHelper = new CustomerOpenHelper(context);
		Customer cu = new Customer();
		boolean mlp80 =DiSettings.paperwidth40;
		int ppWidth =DiSettings.ppWidth;
		// The USB guest printer always uses 38 columns (58 - 20), overriding the configured paper
		// width.
		if (DiSettings.guest_snbc_usb_print){
			ppWidth= 58 - 20;
		}

		
		//打印机字体与语言, 预设为0
		String PrinterType = "0" ;
		String PrinterLang = "0" ;	
		// Only the network printer reads font and language, from the printer numbered "R". Every
		// other type keeps "0". Later, PrinterLang "1" switches labels to string resources and
		// PrinterType "1" wraps the Total line in font codes.
		if(type.name().equals("netprinter")){
			InformationLoginOpenHelper helper= new InformationLoginOpenHelper(context);
			Printer p=helper.findPrinterByNumber("R");
			helper.close();
			PrinterType = StringUtils.isEmpty(p.getFont()) ? "0" : p.getFont();
			PrinterLang = StringUtils.isEmpty(p.getLang()) ? "0" : p.getLang();
		}
		Bill bill  = new Bill();
		// Both branches load the bill. The customer is looked up by phone only when not
		// auto-connecting, so the customer note can print only in that mode.
		if(DiSettings.Auto_Connect_Server){ 		
			bill = doBusiness.selectOrder(BillID);      //查询账单
		}else{
			bill = doBusiness.selectOrder(BillID);      //查询账单
			cu = customerOpenHelper.findCustomerByIdnumber(bill.getCrtel());
		}
		// Clears the fee for every order type except DELIVERY, so a stored fee never reaches
		// another type's receipt.
		if(!"DELIVERY".equalsIgnoreCase(bill.getOrdtype())){ //非送餐单  就把 然费设为空
			bill.setDeliveryfee("");
		}

		//店名区
		String Head = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")),"",PrinterUtils.setWHFont(1)+StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C",ppWidth, 2,false)+PrinterUtils.setPrinterLF());
		Head += PrinterUtils.setWHFont(0)+PrinterUtils.setPrinterLF();
		Head += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")),"",StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C",ppWidth, 1,false)+"\n");
		Head += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),"",StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C",ppWidth, 1,false)+"\n");
		Head += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),"",StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C",ppWidth, 1,false)+"\n");
		Head += "\n";

		String cuhaoWei="";
		// Drops a leading "1", then groups a number longer than 9 digits as 3-3-rest:
		// "14155551234" becomes "415-555-1234". An empty bohonum throws on substring; the catch
		// leaves "" and no phone header prints.
		try{
			cuhaoWei += bohonum;
			if(cuhaoWei.substring(0, 1).equals("1")){
				cuhaoWei = cuhaoWei.substring(1, cuhaoWei.length());
			}
			if(cuhaoWei.length()>9){
				cuhaoWei = cuhaoWei.substring(0, 3)+"-"+cuhaoWei.substring(3,6)+"-"+cuhaoWei.substring(6, cuhaoWei.length());
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		String Front_Number="";   //第一联头手机尾号
		// The phone and comment header lines are printed only on to-go copies.
		if ("XX".equalsIgnoreCase(PriMum)){
			Front_Number=StringUtils.iif(StringUtils.isEmpty(cuhaoWei),"",PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(cuhaoWei, "L", ppWidth, 2,false) + PrinterUtils.setWHFont(0) +PrinterUtils.setPrinterLF());
		}

		String Front_comment="";   //第一联头备注
		if ("XX".equalsIgnoreCase(PriMum)){
			Front_comment=StringUtils.iif(StringUtils.isEmpty(comment),"",PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(comment, "L", ppWidth, 2,false) + PrinterUtils.setWHFont(0) +PrinterUtils.setPrinterLF());
		}

		/**已付状态标记位判断**/
		String is_paid="";
		if (isPaid==1){
			is_paid="***PAID***";
		}else if (isPaid==2){
			is_paid="***UNPAID***";
		}else if (isPaid==3){
			is_paid="* KIOSK PAID PICKUP NOW";
		}
		if (!StringUtils.isEmpty(is_paid)){
			is_paid=PrinterUtils.setWFont(1)+StringUtils.printFormatStr(is_paid, "C",ppWidth,2,false)+PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
		}

		String name_lianxi_one="";
		String tel_lianxi_two="";
		String address_lianxi_three="";
		String footFamily="";
		String markTxt="";   //客户备注

		if(bill.getOrdtype()!=null&&(bill.getOrdtype().equals("TOGO")||bill.getOrdtype().equals("DELIVERY"))){
			footFamily+=PrinterUtils.setPrinterLF()+PrinterUtils.setPrinterLF();
		}

		if(!StringUtils.isEmpty(bill.getCrname())){
			// Customer name is double height and fitted to ppWidth-28 columns.
			name_lianxi_one=PrinterUtils.setWFont(1)+StringUtils.printFormatStr(bill.getCrname(), "L", ppWidth-28, 2,true);
		}
		if(!StringUtils.isEmpty(bill.getCrtel())){
			tel_lianxi_two=PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(1)+StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()), "L", 28, 2,false)+PrinterUtils.setPrinterLF();
		}else{
			// With no phone line to supply the break, the name needs its own line feed.
			if(!(StringUtils.isEmpty(bill.getCrname()))) name_lianxi_one+=PrinterUtils.setPrinterLF();
		}
		if(!StringUtils.isEmpty(bill.getCraddress())){
			address_lianxi_three=PrinterUtils.setWFont(1)+StringUtils.printFormatStr(bill.getCraddress(), "L", ppWidth-10, 2,false)+PrinterUtils.setWFont(0);
			address_lianxi_three+=PrinterUtils.setPrinterLF();
		}
		if(!StringUtils.isEmpty(cu.getMarktxt())){
			markTxt=PrinterUtils.setWFont(1)+StringUtils.printFormatStr(cu.getMarktxt(), "L", 40, 1,false)+PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF();
		}
		String timeTip = "";
		if(bill.getOrdtype()!=null && !StringUtils.isEmpty(bill.getPickdelitime())){
			if(bill.getOrdtype().equals("DELIVERY")){
				timeTip = context.getString(R.string.print_bill_deliverytime);
			}else if(bill.getOrdtype().equals("PICKUP")){
				timeTip = context.getString(R.string.print_bill_pickuptime);
			}else {
				timeTip = context.getString(R.string.print_bill_togotime);
			}
			// The label is padded to 8 columns and the time takes the rest of the line less 10.
			timeTip =PrinterUtils.setWFont(1)+StringUtils.printFormatStr(timeTip+": ", "L", 8, 2,false);
			timeTip += StringUtils.printFormatStr(bill.getPickdelitime(), "L",ppWidth - 10, 2,false)+PrinterUtils.setPrinterLF();
		}

		// "XX" gets the to-go label. A PriMum longer than 3 characters prints as is between
		// spaces; anything else prints as "Tab: n".
		String dwmTablePerfix=StringUtils.iif("XX".equalsIgnoreCase(PriMum), StringUtils.PrintOrderTypeLabel(context, "To go"),
				StringUtils.iif(PriMum.length()>3, " "+PriMum+" ", "Tab: "+PriMum));
		// Check-number mode prints " Dine in" and hides the bill number. print_no_tabno blanks the
		// prefix for tables only, never for to-go.
		if (DiSettings.table_access.equals("use_check_number_not_print")) {
			dwmTablePerfix = " Dine in";
		}
		if (!"XX".equalsIgnoreCase(PriMum)&&(DiSettings.print_no_tabno))
			dwmTablePerfix="";

		// Double-width text takes two columns per character, so "Tab: 12" (7 chars) is given 14
		// columns.
		String billLine = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(dwmTablePerfix, "L", dwmTablePerfix.length() * 2, 2, false);
		// Whatever the prefix leaves, minus 18 columns reserved for the date, holds " #" and the
		// last 4 characters of BillID.
		billLine += PrinterUtils.setWFont(1)+ StringUtils.printFormatStr(StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print"), "", " #"+StringUtils.right(BillID, 4)), "L", ppWidth - dwmTablePerfix.length() * 2-18, 2, false);
		billLine += PrinterUtils.setWFont(0)+ StringUtils.printFormatStr("  "+ new SimpleDateFormat("MM/dd HH:mm").format(new Date()), "R", 18, 1,false)+ PrinterUtils.setWFont(0)+ PrinterUtils.setPrinterLF();

		String Line = StringUtils.getLineStr("-", ppWidth)+ PrinterUtils.setPrinterLF();
		String shortLine = StringUtils.printFormatStr(StringUtils.getLineStr("-", 15), "R",ppWidth,1,false)+PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF();

		// Column widths 5 + 28 + (ppWidth-33) add up to the full paper width.
		String titleBar=StringUtils.printFormatStr("Qty", "L", 5,1,false)+
				StringUtils.printFormatStr("Name", "L", 28,1,false)+
				StringUtils.printFormatStr("Amount", "R", ppWidth-33, 1,false)+PrinterUtils.setPrinterLF();
		String Checking = "";   //自动加项明细
		String itemLines = "";  //菜品明细
		double price = 0.0;
		double AllPrice = 0;
		double Remit = 0;
		for(Order order : list){
			// Rows tagged ",,,Auto" are auto-added charges. They print among the totals via
			// Checking and are never added to Remit or AllPrice. A label over 18 characters gets a
			// wider column and an 8-column amount.
			if(order.getBoxeng().contains(",,,Auto")){
				if (order.getDesen()!=null && order.getDesen().length()>18) {
					Checking += StringUtils.printFormatStr(order.getDesen()+":", "R", ppWidth-8,1,false) 
							+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",order.getAllprice()), "R", 8,1,false)+PrinterUtils.setPrinterLF();
				}else {
					Checking += StringUtils.printFormatStr(order.getDesen()+":", "R", ppWidth-20,1,false) 
							+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",order.getAllprice()), "R", 20,1,false)+PrinterUtils.setPrinterLF();
				}
				
			} else if (StringUtils.ifNull(order.getDesen(), "").toLowerCase().contains("upgrade drink") && order.getMenuguid()!=null && !order.getMenuguid().equals("discount")) {
				//升级饮料不单独打印
			}
			
			else{
			// Shows the backup price when it is higher than a positive current price: backup 10.00
			// with current 8.00 prints 10.00. A zero or negative current price is kept as is.
			price = order.getBeiFen_price()>order.getAllprice()&&order.getAllprice()>0 ? order.getBeiFen_price():order.getAllprice();
			
			// The English name falls back to Chinese. The second name is dropped when it is
			// identical, or when it starts with a comma and is already inside the first.
			String st = StringUtils.iif(!order.prefEn().trim().equals(""),order.prefEn(), order.prefCh());
			String st2 = StringUtils.iif(!order.prefCh().trim().equals(""),order.prefCh(), "");
			if(st.equals(st2)){
				st2 = "";
			}
			if (st2!=null && st2.length()>0) {
				if (st2.substring(0, 1).equals(",")&&st.contains(st2)) {
					st2 = "";
				}
			}

			String addSauces = "";
			try{
				if(only_English||DiSettings.guest_snbc_usb_print){
					addSauces = StringUtils.printFormatStr("    ", "L",4,1,false) + order.getAddSauceEn();
				}else{
					addSauces = StringUtils.printFormatStr("    ", "L",4,1,false) + order.getAddSauceZh();
				}
				// Each ",;" in the sauce text starts a new line indented 4 columns. The old line
				// is first padded over the price column.
				addSauces = addSauces.replaceAll(",;", StringUtils.printFormatStr(" ", "R",ppWidth -4- (DiSettings.guest_snbc_usb_print?28:30),1,false)+"\n"+StringUtils.printFormatStr("    ", "L",4,1,false));
			}catch(Exception e){
			}


			// The name column is 28 wide on the USB guest printer and 30 otherwise. Each row is 4
			// + name + price = ppWidth.
			String stArr[]=StringUtils.printFormatStrArr(st, DiSettings.guest_snbc_usb_print?28:30, 1);
			String st2Arr[]=StringUtils.printFormatStrArr(st2, DiSettings.guest_snbc_usb_print?28:30, 1);

			//品名过长时的续行
			String moreLines="";
			if (stArr.length>1) {
				for (int idx=0; idx<stArr.length; idx++) {
					if (idx!=0) {
						moreLines += PrinterUtils.setPrinterLF()+StringUtils.printFormatStr(" ", "L",4,1,false)
								+StringUtils.printFormatStr(stArr[idx], "L",DiSettings.guest_snbc_usb_print?28:30,1,false)
								+StringUtils.printFormatStr(" ", "R",ppWidth -4-(DiSettings.guest_snbc_usb_print?28:30),1,false);
					}
				}
			}
			if (st2Arr.length>1) {
				String moreLines2="";
				for (int idx=0; idx<st2Arr.length; idx++) {
					if (idx!=0) {
						moreLines2 += PrinterUtils.setPrinterLF()+StringUtils.printFormatStr(" ", "L",4,1,false)
								+StringUtils.printFormatStr(st2Arr[idx], "L",DiSettings.guest_snbc_usb_print?28:30,1,false)
								+StringUtils.printFormatStr(" ", "R",ppWidth -4-(DiSettings.guest_snbc_usb_print?28:30),1,false);
					}
				}
			}

			// A child item (one with a fatherguid) at quantity 1 prints no quantity.
			String qtyStr = StringUtils.iif(StringUtils.isEmpty(order.getFatherguid()) , StringUtils.formatv("#0.#",order.getQty()), (order.getQty()==1?" ":StringUtils.formatv("#0.#",order.getQty())));
			// A zero price leaves the price column blank. Otherwise it is right-aligned to the
			// price column width.
			String orderLine = StringUtils.printFormatStr(qtyStr, "L",4, 1,false) + StringUtils.printFormatStr(st,"L",DiSettings.guest_snbc_usb_print?28:30, 1,true)
            		+ StringUtils.iif(price==0,StringUtils.printFormatStr(" ", "R",ppWidth -4-(DiSettings.guest_snbc_usb_print?28:30),1,false), StringUtils.right((StringUtils.getSpace(10)+StringUtils.formatv("#0.00",price)),ppWidth -4-(DiSettings.guest_snbc_usb_print?28:30)))
            		+ moreLines + PrinterUtils.setPrinterLF()
            		+ StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()),"",addSauces) + PrinterUtils.setPrinterLF();

			// AllPrice is the base for computed tax. A "discount" row stays out of it only when
			// discaftertax is "0" and its discprice is not positive.
			if(!"0".equals(DiSettings.getInfo("discaftertax")) || StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice()+"", "0"))>0 || !StringUtils.ifNull(order.getCode(), "").equals("discount")){
				AllPrice+=price;
			}

			// Remit counts every listed row, including rows hidden by pr_no_iit, so the subtotal
			// still includes them.
			Remit += price;
			if (!DiSettings.pr_no_iit || !isiit(order, list)) {
				itemLines += orderLine;
			}

		}
		}

		double totle = 0;
		double crv=0;

		String tax = Information.getInstance().getTaxrate();
		// totle sums every row in the list, auto and upgrade rows included. Each row adds its
		// price plus its tax, and a negative-price row adds no tax.
		for(int i=0; i<list.size(); i++){
			totle += list.get(i).getAllprice() + StringUtils.txtToNum(StringUtils.iif(list.get(i).getAllprice()<0,"0.00", list.get(i).getTaxmv()+""));
			try {
				crv +=list.get(i).getCrvprice();
			} catch (Exception e) {
			}
		}
		// Deposit amounts are added only when their sum is positive.
		if(crv>0){
			totle = totle+crv;
		}

		String Total_Money="";
		if (bill.getHasTax()==1) {
			// A stored tax amount wins. Otherwise tax is AllPrice times the rate percent: 20.00 at
			// "8.25" gives 1.65.
			String PriMv = OrderDao.findBillTaxMvById(BillID);       //税额      				
			if (PriMv.equals("")) {			
				PriMv = StringUtils.formatv("#0.00",0.01 * (AllPrice * StringUtils.txtToNum(tax)));
			}else {					
				PriMv = StringUtils.formatv("#0.00",StringUtils.txtToNum(PriMv));					
			}
			if(StringUtils.txtToNum(bill.getDeliveryfee())==0){
				// Remit == Remit + tax holds when tax is zero, so the Sub Total line prints only
				// when there is tax.
				Total_Money += StringUtils.iif(Remit == Remit + StringUtils.txtToNum(PriMv),"",StringUtils.printFormatStr("Sub Total:", "R",ppWidth-20, 1,false)+StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(Remit+"", DiSettings.AmountRoundType))), "R", 20, 1,false)+PrinterUtils.setPrinterLF())
					 + StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",StringUtils.printFormatStr("Disc:", "R",ppWidth-20, 1,false)+StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1,false)+PrinterUtils.setPrinterLF())
						 + Checking
						 + StringUtils.iif(PriMv.equals("0.00"),"",StringUtils.printFormatStr("Tax("+tax+"%):", "R",ppWidth-20, 1,false)+StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(PriMv, DiSettings.AmountRoundType))), "R", 20, 1,false)+PrinterUtils.setPrinterLF())
						 + StringUtils.iif(crv==0,"",StringUtils.printFormatStr("CRV:", "R",ppWidth-20, 1,false)+StringUtils.printFormatStr(StringUtils.formatv("#0.00",crv), "R", 20, 1,false)+PrinterUtils.setPrinterLF())
						 +PrinterUtils.setWFont(1)
						 + StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee())==0, "", StringUtils.printFormatStr("Delivery:", "R", ppWidth - 20, 2,false)+StringUtils.printFormatStr(StringUtils.txtToNum(bill.getDeliveryfee())+"", "R", 20, 2,false)+PrinterUtils.setPrinterLF())
						 + (PrinterType.equals("1")?(DiSettings.set_simple_mode?PrinterUtils.SetFont("","01110"):PrinterUtils.setWFont(1)):"") 
						 + StringUtils.printFormatStr("Total:", "R",ppWidth-20, 2,false)  
						 + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), totle+"",bill.getNeedpay()))+"")), DiSettings.AmountRoundType), "R", 20, 2,false)
						 + (PrinterType.equals("1")?(DiSettings.set_simple_mode?PrinterUtils.SetFont("","00000"):PrinterUtils.setWFont(1)):"")+ PrinterUtils.setPrinterLF()
						 +PrinterUtils.setWFont(0);
			}else{
				// This branch is used when a delivery fee exists. Labels come from string
				// resources when PrinterLang is "1", and a Sales line precedes Delivery and Total.
				Total_Money += StringUtils.iif((Remit == Remit + StringUtils.txtToNum(PriMv)),"",StringUtils.printFormatStr(StringUtils.iif(PrinterLang.equals("1"),context.getString(R.string.print_bill_subtotal),"Sub Total")+":", "R",ppWidth-20, 1,false)+StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(Remit+"", DiSettings.AmountRoundType))), "R", 20, 1,false)+PrinterUtils.setPrinterLF())
						+ StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",StringUtils.printFormatStr(StringUtils.iif(PrinterLang.equals("1"),context.getString(R.string.edit_disc_num2),"Disc")+":", "R",ppWidth-20, 1,false)+StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1,false)+PrinterUtils.setPrinterLF())
							+ Checking
							+ StringUtils.iif(PriMv.equals("0.00"),"",StringUtils.printFormatStr(StringUtils.iif(PrinterLang.equals("1"),context.getString(R.string.print_bill_tax),"Tax")+"("+tax+"%):", "R",ppWidth-20, 1,false)+StringUtils.printFormatStr(PriMv, "R", 20, 1,false)+PrinterUtils.setPrinterLF())
							+ StringUtils.iif(crv==0,"",StringUtils.printFormatStr("CRV:", "R",ppWidth-20, 1,false)+StringUtils.printFormatStr(StringUtils.formatv("#0.00",crv), "R", 20, 1,false)+PrinterUtils.setPrinterLF())
							+PrinterUtils.setWFont(1)
							+ StringUtils.printFormatStr(StringUtils.iif(PrinterLang.equals("1"),context.getString(R.string.print_bill_salestotal),"Sales  ")+":", "R",ppWidth-20, 2,false) 
							+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",totle), "R", 20, 2,false)+PrinterUtils.setPrinterLF()
							+ StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee())==0, "", StringUtils.printFormatStr(StringUtils.iif(PrinterLang.equals("1"),context.getString(R.string.print_bill_deliveryfee),"Delivery")+":", "R", ppWidth -20, 2,false)+StringUtils.printFormatStr(StringUtils.txtToNum(bill.getDeliveryfee())+"", "R", 20, 2,false)+PrinterUtils.setPrinterLF())
							+ StringUtils.printFormatStr(StringUtils.iif(PrinterLang.equals("1"),context.getString(R.string.print_bill_total),"Total")+":", "R",ppWidth-20, 2,false)
							+ StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), totle+"",bill.getNeedpay()))+"")), DiSettings.AmountRoundType), "R", 20, 2,false)+PrinterUtils.setPrinterLF()
							+PrinterUtils.setWFont(0);
			}
		}else {
			if(StringUtils.txtToNum(bill.getDeliveryfee())==0){
				Total_Money += (Remit == Remit + StringUtils.txtToNum("0.00")? "": (StringUtils.printFormatStr(StringUtils.iif(PrinterLang.equals("1"),context.getString(R.string.print_bill_subtotal),"Sub Total")+":", "R",ppWidth-20, 1,false)+StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(Remit+"", DiSettings.AmountRoundType))), "R", 20, 1,false)+PrinterUtils.setPrinterLF()))
								+ StringUtils.iif(crv==0,"",StringUtils.printFormatStr("CRV:", "R",ppWidth-20, 1,false)+StringUtils.printFormatStr(StringUtils.formatv("#0.00",crv), "R", 20, 1,false)+PrinterUtils.setPrinterLF())
								+PrinterUtils.setWFont(1)
								+ (StringUtils.isEmpty(bill.getDiscount())?"":StringUtils.printFormatStr(StringUtils.iif(PrinterLang.equals("1"),context.getString(R.string.edit_disc_num2),"Disc")+":", "R",ppWidth-20, 1,false)+StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1,false)+PrinterUtils.setPrinterLF())
								+StringUtils.printFormatStr(StringUtils.iif(PrinterLang.equals("1"),context.getString(R.string.print_bill_total),"Total")+":", "R", ppWidth -20, 2,false)
								+StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), totle+"",bill.getNeedpay()))+"") + StringUtils.txtToNum(bill.getDeliveryfee())), DiSettings.AmountRoundType), "R", 20, 2,false)+PrinterUtils.setPrinterLF()
								+PrinterUtils.setWFont(0);
			}else{
				Total_Money += (Remit == Remit + StringUtils.txtToNum("0.00")? "": (StringUtils.printFormatStr(StringUtils.iif(PrinterLang.equals("1"),context.getString(R.string.print_bill_subtotal),"Sub Total")+":", "R",ppWidth-20, 1,false)+StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(Remit+"", DiSettings.AmountRoundType))), "R", 20, 1,false)+PrinterUtils.setPrinterLF()))
							+ (StringUtils.isEmpty(bill.getDiscount())?"":StringUtils.printFormatStr(StringUtils.iif(PrinterLang.equals("1"),context.getString(R.string.edit_disc_num2),"Disc")+":", "R",ppWidth-20, 1,false)+StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1,false)+PrinterUtils.setPrinterLF())
							+ StringUtils.iif(crv==0,"",StringUtils.printFormatStr("CRV:", "R",ppWidth-20, 1,false)+StringUtils.printFormatStr(StringUtils.formatv("#0.00",crv), "R", 20, 1,false)+PrinterUtils.setPrinterLF())
							+PrinterUtils.setWFont(1)
								+ StringUtils.printFormatStr(StringUtils.iif(PrinterLang.equals("1"),context.getString(R.string.print_bill_salestotal),"Sales  ")+":", "R",ppWidth-20, 1,false) 
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",totle), "R", 20, 2,false)
								+ StringUtils.printFormatStr(StringUtils.iif(PrinterLang.equals("1"),context.getString(R.string.print_bill_total),"Total")+":", "R", ppWidth -20, 2,false)
								+StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), totle+"",bill.getNeedpay()))+"")), DiSettings.AmountRoundType), "R", 20, 2,false)+PrinterUtils.setPrinterLF()
								+PrinterUtils.setWFont(0);
			}
		}
		Login login = DiApplication.getLogin();
		if (login!=null) {
			String user_name = login.username;
		}


		String payrr = "";
		try{
			if (response!=null) {
				// A card line prints only when a payment response exists and the tip is positive.
				// RequestedAmount is in cents: "1250" prints 12.50. Any exception here is
				// swallowed so the receipt still prints.
				if (StringUtils.txtToNum(strTip)>0) {
					payrr = StringUtils.printFormatStr(StringUtils.iif(StringUtils.txtToNum(strTip)>0, "Tips : "+StringUtils.formatv("#0.00",StringUtils.txtToNum(strTip)),"") 
						 + PrinterUtils.setPrinterLF() ,"R", ppWidth, 1,false);
					payrr += StringUtils.printFormatStr(response.CardType, "L",8, 1,false)
						 + StringUtils.printFormatStr(" ****"+response.BogusAccountNum, "L",12, 1,false)
						 + PrinterUtils.setWFont(1)
						 + StringUtils.printFormatStr(StringUtils.formatv("#0.00",(StringUtils.txtToNum(response.RequestedAmount)*0.01)), "R", 10, 1,false) 
						 + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}

		String needToPayNum ="\n";
		// Adds the on-hold notice. Its body is English only when only_English is set and Chinese
		// otherwise.
		if(isAllTax) {
			needToPayNum = PrinterUtils.setWFont(1) + "\n";
			needToPayNum += StringUtils.printFormatStr("** Unpaid Don't make **", "C",ppWidth,2,false)+ PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
			if (only_English) {
				needToPayNum +="\n"+PrinterUtils.setWFont(0)+PrinterUtils.setHFont(0) + StringUtils.printFormatStr(" Sorry, the order is on hold due to time \nout. Please order again or pay cashier to\nreinstate. ", "L", ppWidth, 1,false) + PrinterUtils.setPrinterLF();
			} else {    //只有这个 是中文
				needToPayNum += "\n"+PrinterUtils.setWFont(0)+PrinterUtils.setHFont(0) + StringUtils.printFormatStr("抱歉, 因超時, 付款未成功, 請重新點餐. 或者去收銀台付款后生效.", "L", ppWidth, 1,false) + PrinterUtils.setPrinterLF();
			}
		}

		String order = "";

		try {
			order = Head+is_paid+footFamily+
					name_lianxi_one+tel_lianxi_two+address_lianxi_three+markTxt+
					timeTip+Front_comment+Front_Number+
					billLine+Line+titleBar+Line+itemLines+shortLine+Total_Money+"\n"+payrr+needToPayNum;
			// pr_no_detail drops the column titles, item rows and short rule but keeps the header
			// and totals.
			if(DiSettings.pr_no_detail){
				order = Head+is_paid+footFamily+
						name_lianxi_one+tel_lianxi_two+address_lianxi_three+markTxt+
						timeTip+Front_comment+Front_Number+
						billLine+Line+Total_Money+"\n"+payrr+needToPayNum;
			}
			
			Log.i("asd", order);
			Log.i("asd", order);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The helpers are closed only after every lookup in this method has run.
		doBusiness.close();
		customerOpenHelper.close();
		arr[0]=order;
		arr[1]="";
		return arr;
	}

	/**
	 * Builds the cashier slip for order oNo. Element 0 holds the printer text and element 1 is
	 * always empty. context must be set before the call.
	 */
	public String[] PrintOrderDataPayCashier0704_help(SetPrintDataUtils.PrinterSelect printer,
													  String oNo, String oDesk, int peo, String select_staff,
													  double need_pay, double tips, List<Order> order,
													  String beizhu, String is_jiaji_pay, boolean unpaid,
													  boolean only_en, String phoneno, String remark,
													  int paid_status, PaymentResponse mPaymentResponse)
			throws TcpException {
		
		// The global only_english setting can force English but never turn it off. Note that the
		// Chinese name row below checks only the global setting; only_en affects just the sauce
		// text.
		only_en = DiSettings.only_english ? true : only_en;
		
		String[] result = new String[2];
		DoBusinessOpenHelper dbHelper = new DoBusinessOpenHelper(this.context);
		CustomerOpenHelper mcdb = new CustomerOpenHelper(this.context);
		Customer mcus = new Customer();
		boolean isnarrow = DiSettings.paperwidth40;
		int PrinterSize = DiSettings.ppWidth;
		
		// A configured width of 42 prints as 46 columns. The SNBC USB setting is checked second,
		// so its 38 columns always win.
		if (PrinterSize == 42){
			PrinterSize = 46;
		}
		if(DiSettings.guest_snbc_usb_print){
			PrinterSize = 38;
		}
		
		String front = "0";
		String lang = "0";
		Printer url;
		// Font and language come from printer "R" only for the network printer. Other printers
		// keep "0", meaning English labels and no total emphasis.
		if (printer.name().equals("netprinter")) {
			InformationLoginOpenHelper ppp = new InformationLoginOpenHelper(
					this.context);
			url = ppp.findPrinterByNumber("R");
			ppp.close();
			front = StringUtils.isEmpty(url.getFont()) ? "0"
					: url.getFont();
			lang = StringUtils.isEmpty(url.getLang()) ? "0"
					: url.getLang();
		}
		Bill bill = new Bill();
		
		// Both branches load the bill. A customer record is looked up only without auto-connect;
		// otherwise mcus stays a new Customer.
		if (DiSettings.Auto_Connect_Server) {
			bill = dbHelper.selectOrder(oNo);
		}else{
			bill = dbHelper.selectOrder(oNo);
			mcus = mcdb.findCustomerByIdnumber(bill.getCrtel());  
		}
		
		// Clearing the fee on non-delivery bills keeps a stored fee out of the total layouts
		// below.
		if(!"DELIVERY".equalsIgnoreCase(bill.getOrdtype()))
			bill.setDeliveryfee("");

		String header = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", PrinterUtils.setWHFont(1)
				+ StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", PrinterSize, 2, false)
				+ PrinterUtils.setPrinterLF())
				+ PrinterUtils.setWHFont(0)
				+ PrinterUtils.setPrinterLF()
				+ StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "",
					StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", PrinterSize, 1, false)
					+ "\n")
				+ StringUtils
						.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),
								"",
								StringUtils.printFormatStr(
										DiSettings.getInfo("phone")
												.trim(), "C", PrinterSize, 1, false)
										+ "\n")
				+ StringUtils
						.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),
								"",
								StringUtils.printFormatStr(
										DiSettings.getInfo("fax").trim(),
										"C", PrinterSize, 1, false)
										+ "\n")
				+ "\n";
		
		String phoneno_str = "";
		
		try {
			// A null number becomes the text "null" here. A leading "1" is dropped, then anything
			// over 9 digits is grouped 3-3-rest, e.g. "15551234567" -> "555-123-4567". An empty
			// number throws on substring, which is caught and leaves "".
			phoneno_str = phoneno + "";
			if(phoneno_str.substring(0,1).equals("1")){
				phoneno_str = phoneno_str.substring(1,phoneno_str.length());
			}
			if(phoneno_str.length() > 9 ){
				phoneno_str = phoneno_str.substring(0,3)+"-"+phoneno_str.substring(3,6)+"-"+phoneno_str.substring(6,phoneno_str.length());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Phone and remark print only for the "XX" desk, at double height.
		String tel = "XX".equalsIgnoreCase(oDesk) ? StringUtils.iif(
				StringUtils.isEmpty(phoneno_str), "",
				PrinterUtils.setWHFont(1)+
				StringUtils.printFormatStr(phoneno_str, "L", PrinterSize, 2,
						false)
				+ PrinterUtils.setWHFont(0)
				+ PrinterUtils.setPrinterLF()) : "";
				
		String remarks = "XX".equalsIgnoreCase(oDesk) ? StringUtils.iif(
				StringUtils.isEmpty(remark), "",
				PrinterUtils.setWHFont(1)+
				StringUtils.printFormatStr(remark, "L", PrinterSize, 2,
						false)
				+ PrinterUtils.setWHFont(0)
				+ PrinterUtils.setPrinterLF()) : "";

		String payCashier_str = "";
		// Only statuses 1-3 print a banner. 0 and any other value print none.
		if (paid_status != 0) {
			if(paid_status == 1){
				payCashier_str = "***PAID***";
			}else if(paid_status == 2){
				payCashier_str = "** Unpaid Don't make **";
			}else if(paid_status == 3){
				payCashier_str = "* KIOSK PAID PICKUP NOW";
			}
		}

		String payCashier = !StringUtils.isEmpty(payCashier_str) ? PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(payCashier_str, "C", PrinterSize, 2, false)
				+ PrinterUtils.setPrinterLF()
				+ PrinterUtils.setWFont(0) : "";

		if(!StringUtils.isEmpty(payCashier_str)){
			payCashier = PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(payCashier_str, "C", PrinterSize, 2, false)
					+ PrinterUtils.setPrinterLF()
					+ PrinterUtils.setWFont(0);
		}
		
		String ordertype = "";
		// TOGO and DELIVERY orders start with two extra blank lines.
		if (bill.getOrdtype() != null && (bill.getOrdtype().equals("TOGO") || bill.getOrdtype().equals("DELIVERY"))) {
			ordertype = PrinterUtils.setPrinterLF()
					+ PrinterUtils.setPrinterLF();
		}

		String customer_name = !StringUtils.isEmpty(bill.getCrname()) ? PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(bill.getCrname(), "L", PrinterSize-28, 2, true)
				: "";
		// With a name but no phone, a bare line feed still ends the name row.
		String customer_telephone = !StringUtils.isEmpty(bill.getCrtel()) ? PrinterUtils.setPrinterLF()
				+ PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(
						StringUtils.FormatTel(bill.getCrtel()), "L", 28, 2, false)
				+ PrinterUtils.setPrinterLF()
				: 
					!StringUtils.isEmpty(bill.getCrname()) ? PrinterUtils.setPrinterLF() : "";

		String customer_address = !StringUtils.isEmpty(bill.getCraddress()) ? PrinterUtils
				.setWFont(1)
				+ StringUtils.printFormatStr(bill.getCraddress(), "L", PrinterSize-10, 2, false) + PrinterUtils.setWFont(0)
				+ PrinterUtils.setPrinterLF() : "";

		String marktxt = !StringUtils.isEmpty(mcus.getMarktxt()) ? PrinterUtils
				.setWFont(1)
				+ StringUtils.printFormatStr(mcus.getMarktxt(), "L", 40, 1, false) + PrinterUtils.setWFont(0)
				+ PrinterUtils.setPrinterLF() : "";
				
		String pickup_time = "";
		if (bill.getOrdtype() != null && !StringUtils.isEmpty(bill.getPickdelitime())) {
			// DELIVERY and PICKUP get their own titles. Any other order type gets the togo time
			// title.
			String title = bill.getOrdtype().equals("DELIVERY") ? context.getString(R.string.print_bill_deliverytime) : bill.getOrdtype().equals("PICKUP") ? context.getString(R.string.print_bill_pickuptime) :context.getString(R.string.print_bill_togotime);
			pickup_time = PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(title + ": " , "L", 8, 2, false)
					+ StringUtils.printFormatStr(bill.getPickdelitime(), "L", PrinterSize-10, 2, false)
					+ PrinterUtils.setPrinterLF();
		}
		
		// "XX" is a togo order. Desk names longer than 3 characters print as is; shorter ones get
		// a "Tab: " prefix.
		String order_no = StringUtils.iif(
				"XX".equalsIgnoreCase(oDesk),

				StringUtils.PrintOrderTypeLabel(context,
						"To go"),
				StringUtils.iif(oDesk.length() > 3, " " + oDesk
						+ " ", "Tab: " + oDesk));

		// 限制堂食，不能填入桌号。
		if (DiSettings.table_access.equals("use_check_number_not_print")) {
			order_no = " Dine in";
		}
		if (!"XX".equalsIgnoreCase(oDesk)
				&& DiSettings.print_no_tabno)
			order_no = "";
		
		// The column budget always sums to PrinterSize. The double-width label takes twice its
		// length, the date takes 18, and the check number (last 4 characters of oNo) gets the
		// rest. For example, 46 columns with "Tab: 5" leaves 46 - 12 - 18 = 16.
		String chukedan = PrinterUtils.setWFont(1)
				+ 
				StringUtils.printFormatStr(order_no, "L", order_no.length()*2, 2, false)
				+ PrinterUtils.setWFont(1)
				+ 
				StringUtils.printFormatStr(StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print"), "", 
							" #" + StringUtils.right(oNo,4)), "L", PrinterSize-order_no.length()*2-18, 2, false)
				+ PrinterUtils.setWFont(0)
				+ StringUtils.printFormatStr( 
						"  " + new SimpleDateFormat("MM/dd HH:mm")
								.format(new Date()), "R", 18, 1, false)
				+ PrinterUtils.setWFont(0)
				+ PrinterUtils.setPrinterLF();
		
		String counts = StringUtils.getLineStr("-", PrinterSize)
				+ PrinterUtils.setPrinterLF();

		String people_num = StringUtils
				.printFormatStr(
						StringUtils.getLineStr("-", 15),
						"R", PrinterSize, 1, false)
				+ PrinterUtils.setWFont(0)
				+ PrinterUtils.setPrinterLF();
				
		// The column widths 5 + 28 + (PrinterSize - 33) fill exactly one row.
		String tablehead = StringUtils
				.printFormatStr(
						"Qty", 
						"L", 5, 1, false)
				+ StringUtils
						.printFormatStr(
								"Name",
								"L", 28, 1, false)
				+ StringUtils
						.printFormatStr(
								"Amount", "R", PrinterSize
										- 33, 1, false)
				+ PrinterUtils.setPrinterLF();

		String autotip_str = "";
		String content = "";
		double orderprice = 0;
		double all_taxmv = 0;
		for (Order or : order) {
			// Lines marked ",,,Auto" never enter the item list or orderprice. They become
			// label/amount rows in autotip_str, which only the taxed total layouts print.
			// Descriptions over 18 characters get an 8-column amount so the label has room.
			if (or.getBoxeng().contains(",,,Auto")) {
				if(or.getDesen() != null && or.getDesen().length() > 18){
					autotip_str += StringUtils
							.printFormatStr(
									or.getDesen()+":",
									"R", PrinterSize-8, 1, false)
							+ StringUtils
							.printFormatStr(
									StringUtils.formatv("#0.00",
											or.getAllprice()), "R", 8, 1, false)
							+ PrinterUtils.setPrinterLF();
				}else{
					autotip_str += StringUtils
							.printFormatStr(
									or.getDesen()+":",
									"R", PrinterSize-20, 1, false)
							+ StringUtils
							.printFormatStr(
									StringUtils.formatv("#0.00",
											or.getAllprice()), "R", 20, 1, false)
							+ PrinterUtils.setPrinterLF();
				}
			} else {
				String name = "";
				// Upgrade drinks are left off the slip and out of orderprice unless their menu
				// guid is "discount". A null menu guid does not hide the line.
				if (StringUtils.ifNull(or.getDesen(),"").toLowerCase().contains("upgrade drink") && or.getMenuguid() != null && !or.getMenuguid().equals("discount")) {
					// do not print upgrade drink
				} else {
					double realamount = or.getBeiFen_price() > or
							.getAllprice() && or.getAllprice() > 0 ? or
							.getBeiFen_price() : or.getAllprice();

					// An item with no English name shows its Chinese name in the English slot. The
					// Chinese row is then cleared when it would repeat the same text, or when it
					// starts with a comma and already appears in the English text.
					String    prefEn    = StringUtils.iif(!or.prefEn().trim().equals(""),  or.prefEn(),or.prefCh() );
					
					String prefCh = StringUtils.iif(!or.prefCh().trim().equals(""),  or.prefCh(),"" );
					if(prefEn.equals(prefCh)){
						prefCh = "";
					}
					
					if(prefCh != null && prefCh.length() > 0){
						if(prefCh.substring(0,1).equals(",")){
							if(prefEn.contains(prefCh)){
								prefCh = "";
							}
						}
					}

					String addSauceTemp = "";
					try {
						if (only_en || DiSettings.guest_snbc_usb_print) {
							addSauceTemp = StringUtils.printFormatStr("    ","L",4, 1, false) + or.getAddSauceEn();
						}else {
							addSauceTemp = StringUtils.printFormatStr("    ","L",4, 1, false) + or.getAddSauceZh();
						}
						// ",;" marks a line break in the sauce text. Each break pads out the rest
						// of the row and indents the next row by 4. Any exception leaves whatever
						// text was built so far.
						addSauceTemp = addSauceTemp.replaceAll(",;", StringUtils.printFormatStr(" ", "R", PrinterSize-4-(DiSettings.guest_snbc_usb_print? 28 : 30), 1, false) + "\n" + StringUtils.printFormatStr("    ","L",4, 1, false));
					} catch (Exception e) {
					}
					
					String[] pref_names_temp;
					
					// The English name is wrapped to the name column, 28 or 30 columns depending
					// on the SNBC USB printer. Chunk 0 prints on the qty row through prefEn, and
					// each later chunk gets its own indented row.
					pref_names_temp = StringUtils.printFormatStrArr(prefEn,
							(DiSettings.guest_snbc_usb_print? 28 : 30), 1);
					String name_2_str = "";
					if(pref_names_temp.length > 1){
						for(int i = 0; i < pref_names_temp.length; i ++){
							if(i != 0){
								name_2_str += (PrinterUtils.setPrinterLF()
										+ StringUtils.printFormatStr(" ", "L", 4, 1, false)
										+ StringUtils.printFormatStr(pref_names_temp[i], "L", (DiSettings.guest_snbc_usb_print? 28 : 30),
												1, false) 
										+ StringUtils.printFormatStr(" ", "R", PrinterSize-4-(DiSettings.guest_snbc_usb_print? 28 : 30), 1, false)
										+ PrinterUtils.setPrinterLF());
							}
						}
					}
					
					String[] pref_names_temp2;
					
					// The Chinese name wraps to 30 or 32 columns. Its first chunk replaces prefCh
					// so the main Chinese row shows only that chunk.
					pref_names_temp2 = StringUtils.printFormatStrArr(prefCh,
							(DiSettings.guest_snbc_usb_print? 30 : 32), 2);
					String name_3_str = "";
					if(pref_names_temp2.length > 1){
						for(int i = 0; i < pref_names_temp2.length; i ++){
							if(i == 0){
								// the first line is printed in place of the whole Chinese name
								prefCh = pref_names_temp2[i];
							}else{
								name_3_str += (
										PrinterUtils.setWHFont(0)
										+ PrinterUtils.setHFont(0)
										+ PrinterUtils.setPrinterLF()
										+ StringUtils.printFormatStr(" ", "L", 4, 1, false)
										+ PrinterUtils.setWHFont(1)
										+ StringUtils.printFormatStr(pref_names_temp2[i], "L", (DiSettings.guest_snbc_usb_print? 30 : 32),
												2, false) 
										+ PrinterUtils.setWHFont(0)
										+ PrinterUtils.setHFont(0)
										+ StringUtils.printFormatStr(" ", "R", PrinterSize-4-(DiSettings.guest_snbc_usb_print? 30 : 32), 1, false));
							}
						}
					}
					
					// Items without a father guid always show their quantity. Child items show a
					// blank when the quantity is 1.
					boolean is_add_pr = StringUtils.isEmpty(or.getFatherguid());
					
					name = StringUtils
							.printFormatStr(
									StringUtils.iif(
											is_add_pr,
											StringUtils.formatv("#0.#",
													or.getQty()),
											or.getQty() == 1 ? " "
													: StringUtils
															.formatv(
																	"#0.#",
																	or.getQty()))
									, "L",
									4, 1, false)
							+ StringUtils.printFormatStr(prefEn, "L",
									(DiSettings.guest_snbc_usb_print? 28 : 30),
									1, true)
							+ StringUtils
									.iif(realamount == 0.00,
											StringUtils
													.printFormatStr(
															" ",
															"R",
															PrinterSize - 4
																- (DiSettings.guest_snbc_usb_print? 28 : 30), 1,
															false),
											StringUtils
													.right(
															StringUtils
																	.getSpace(10)
																	+ StringUtils
																			.formatv(
																					"#0.00",
																					realamount),
															PrinterSize - 4 - (DiSettings.guest_snbc_usb_print? 28 : 30))
									)
							+ 
							name_2_str
							+ 
							( DiSettings.only_english ?
							  "" :
							(
							PrinterUtils.setPrinterLF()
							+ StringUtils.printFormatStr("    ", "L", 4, 1, false)
							+ StringUtils.printFormatStr(prefCh,
							"L", (DiSettings.guest_snbc_usb_print? 30 : 32), 1, true)
							+ StringUtils.printFormatStr(" ", "R", PrinterSize-4-(DiSettings.guest_snbc_usb_print? 30 : 32), 1, false)
							+ name_3_str)
							)
							+ 
							StringUtils.iif(StringUtils.isEmpty(or.getAddSauceEn()) ? true :false,
									"",
									PrinterUtils.setPrinterLF() + addSauceTemp
							)
							+ 
							PrinterUtils.setPrinterLF()
							+ PrinterUtils.ResetFont("00")
							+ PrinterUtils.resetFont();

					// 计入应税金额
					if (!"0".equals(DiSettings.getInfo("discaftertax"))
							|| StringUtils.txtToNum(StringUtils.ifNull("" + or.getDiscprice(), "0")) > 0
							|| !StringUtils.ifNull(or.getCode(),"").equals("discount")) {
						all_taxmv += realamount;
					}
					orderprice += realamount;

					// IIT lines are only hidden from the item list. They have already been added
					// to both sums, so totals still include them.
					if(DiSettings.pr_no_iit){	// 不打印IIT菜品
						if(!isiit(or, order)){
							content += name;
						}
					}else{
						content += name;
					}
				}
			}
		}
		
		String taxrate = Information.getInstance().getTaxrate();
		double crvprice = 0;
		double prices = 0;

		// The Total fallback adds up every line, including auto lines and hidden upgrade drinks,
		// plus each line's tax. Tax is skipped on negative lines. For example, 10.00 with tax 0.80
		// and -2.00 with tax 0.16 give 8.80. CRV is added after the loop only when positive.
		for (int i = 0; i < order.size(); i++) {
			prices += order.get(i).getAllprice() + StringUtils.txtToNum(StringUtils.iif(order.get(i).getAllprice() < 0 , "0.00", "" + order.get(i).getTaxmv()));
			
			try {
				crvprice = crvprice + order.get(i).getCrvprice();
			} catch (Exception e) {
				
			}
		}
		
		if(crvprice > 0)
			prices = prices + crvprice;

		String total_str;
		if (bill.getHasTax() == 1) {
			// A tax amount stored on the bill takes precedence. When none is stored, tax is
			// taxrate percent of the taxable sum. For example, 20.00 at rate "8.25" gives 1.65.
			String real_all_taxmv = OrderDao.findBillTaxMvById(oNo);
			String taxmv;
			if(real_all_taxmv.equals("")){
				taxmv = StringUtils.formatv("#0.00", 0.01 * (all_taxmv * StringUtils.txtToNum(taxrate)));
			}else{
				taxmv = StringUtils.formatv("#0.00", 
						StringUtils.txtToNum(real_all_taxmv));
			}

			if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0) {
				// Sub Total is printed only when tax changes the amount. This taxed, no-delivery
				// layout always uses English labels, whatever lang is set to.
				total_str = StringUtils.iif(orderprice == orderprice + StringUtils.txtToNum(taxmv), "",
								StringUtils.printFormatStr("Sub Total" + ":", "R", PrinterSize-20, 1, false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",
										StringUtils.txtToNum(StringUtils.roundingOff("" + orderprice, DiSettings.AmountRoundType))),
										"R", 20, 1, false)
								+ PrinterUtils.setPrinterLF())
						+ StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()) ? true : false, "",
								StringUtils.printFormatStr("Disc" + ":", "R", PrinterSize-20, 1, false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",
										StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false)
								+ PrinterUtils.setPrinterLF())
						+ "" + autotip_str
						+ StringUtils.iif(taxmv.equals("0.00") ? true : false, "",
								StringUtils.printFormatStr("Tax" + "(" + taxrate + "%):", "R", PrinterSize-20, 1, false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",
										StringUtils.txtToNum(StringUtils.roundingOff(taxmv, DiSettings.AmountRoundType))),
										"R", 20, 1, false)
								+ PrinterUtils.setPrinterLF())
						+ (crvprice == 0 ? "" :
								StringUtils.printFormatStr("CRV:", "R", PrinterSize-20, 1, false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvprice), "R", 20, 1, false)
								+ PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1)
						+ (StringUtils.txtToNum(bill.getDeliveryfee()) == 0.00 ? "" :
								StringUtils.printFormatStr("Delivery:", "R", PrinterSize-20, 2, false)
								+ StringUtils.printFormatStr("" + StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2, false)
								+ PrinterUtils.setPrinterLF())
						+ StringUtils.iif(front.equals("1"),
								StringUtils.iif(DiSettings.set_simple_mode,
										PrinterUtils.SetFont("", "01110"),
										PrinterUtils.setWFont(1)), "")
						+ StringUtils.printFormatStr("Total" + ":", "R", PrinterSize-20, 2, false)
						+ StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",
								StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(
										StringUtils.isEmpty(bill.getNeedpay()), "" + prices, bill.getNeedpay())))),
								DiSettings.AmountRoundType), "R", 20, 2, false)
						+ StringUtils.iif(front.equals("1"),
								StringUtils.iif(DiSettings.set_simple_mode,
										PrinterUtils.SetFont("", "00000"),
										PrinterUtils.setWFont(1)), "")
						+ PrinterUtils.setPrinterLF()
						+ PrinterUtils.setWFont(0);
			} else {
				total_str = StringUtils.iif(orderprice == orderprice + StringUtils.txtToNum(taxmv), "",
								StringUtils.printFormatStr(
										(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":"),
										"R", PrinterSize-20, 1, false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",
										StringUtils.txtToNum(StringUtils.roundingOff("" + orderprice, DiSettings.AmountRoundType))),
										"R", 20, 1, false)
								+ PrinterUtils.setPrinterLF())
						+ StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()) ? true : false, "",
								StringUtils.printFormatStr(
										(StringUtils.iif(lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":"),
										"R", PrinterSize-20, 1, false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",
										StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false)
								+ PrinterUtils.setPrinterLF())
						+ "" + autotip_str
						+ StringUtils.iif(taxmv.equals("0.00") ? true : false, "",
								StringUtils.printFormatStr(
										(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_tax), "Tax") + ""
												+ "(" + taxrate + "%):"),
										"R", PrinterSize-20, 1, false)
								+ StringUtils.printFormatStr(taxmv, "R", 20, 1, false)
								+ PrinterUtils.setPrinterLF())
						+ (crvprice == 0 ? "" :
								StringUtils.printFormatStr("CRV:", "R", PrinterSize-20, 1, false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvprice), "R", 20, 1, false)
								+ PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1)
						// ==== salestotal ====
						+ StringUtils.printFormatStr(
								StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ") + ":",
								"R", PrinterSize-20, 2, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", prices), "R", 20, 2, false)
						+ PrinterUtils.setPrinterLF()
						+ (StringUtils.txtToNum(bill.getDeliveryfee()) == 0 ? "" :
								StringUtils.printFormatStr(
										StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_deliveryfee), "Delivery") + ":",
										"R", PrinterSize-20, 2, false)
								+ StringUtils.printFormatStr("" + StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2, false)
								+ PrinterUtils.setPrinterLF())
						+ StringUtils.printFormatStr(
								(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":"),
								"R", PrinterSize-20, 2, false)
						+ StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",
								StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(
										StringUtils.isEmpty(bill.getNeedpay()), "" + prices, bill.getNeedpay())))),
								DiSettings.AmountRoundType), "R", 20, 2, false)
						+ PrinterUtils.setPrinterLF()
						+ PrinterUtils.setWFont(0);
			}
		} else if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0) {
			// The condition adds zero, so without tax the Sub Total row never prints.
			total_str = StringUtils.iif(orderprice == orderprice + StringUtils.txtToNum("0.00"), "",
							StringUtils.printFormatStr(
									(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":"),
									"R", PrinterSize-20, 1, false)
							+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",
									StringUtils.txtToNum(StringUtils.roundingOff("" + orderprice, DiSettings.AmountRoundType))),
									"R", 20, 1, false)
							+ PrinterUtils.setPrinterLF())
					+ (crvprice == 0 ? "" :
							StringUtils.printFormatStr("CRV:", "R", PrinterSize-20, 1, false)
							+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvprice), "R", 20, 1, false)
							+ PrinterUtils.setPrinterLF())
					+ PrinterUtils.setWFont(1)
					+ StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()) ? true : false, "",
							StringUtils.printFormatStr(
									(StringUtils.iif(lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":"),
									"R", PrinterSize-20, 1, false)
							+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",
									StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false)
							+ PrinterUtils.setPrinterLF())
					+ StringUtils.printFormatStr(
							(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":"),
							"R", PrinterSize-20, 2, false)
					+ StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",
							StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(
									StringUtils.isEmpty(bill.getNeedpay()), "" + prices, bill.getNeedpay())))
									+ StringUtils.txtToNum(bill.getDeliveryfee())),
							DiSettings.AmountRoundType), "R", 20, 2, false)
					+ PrinterUtils.setPrinterLF()
					+ PrinterUtils.setWFont(0);
		} else {
			// With no tax but a delivery fee, both a Sales row (the line sum) and a Total row
			// print. Total comes from needpay when set, otherwise from that same sum.
			total_str = StringUtils.iif(orderprice == orderprice + StringUtils.txtToNum("0.00"), "",
							StringUtils.printFormatStr(
									(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":"),
									"R", PrinterSize-20, 1, false)
							+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",
									StringUtils.txtToNum(StringUtils.roundingOff("" + orderprice, DiSettings.AmountRoundType))),
									"R", 20, 1, false)
							+ PrinterUtils.setPrinterLF())
					+ StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()) ? true : false, "",
							StringUtils.printFormatStr(
									(StringUtils.iif(lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":"),
									"R", PrinterSize-20, 1, false)
							+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",
									StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false)
							+ PrinterUtils.setPrinterLF())
					+ (crvprice == 0 ? "" :
							StringUtils.printFormatStr("CRV:", "R", PrinterSize-20, 1, false)
							+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvprice), "R", 20, 1, false)
							+ PrinterUtils.setPrinterLF())
					+ PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(
							StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ") + ":",
							"R", PrinterSize-20, 1, false)
					+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", prices), "R", 20, 2, false)
					+ StringUtils.printFormatStr(
							(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":"),
							"R", PrinterSize-20, 2, false)
					+ StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",
							StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(
									StringUtils.isEmpty(bill.getNeedpay()), "" + prices, bill.getNeedpay())))),
							DiSettings.AmountRoundType), "R", 20, 2, false)
					+ PrinterUtils.setPrinterLF()
					+ PrinterUtils.setWFont(0);
		}

		Login login = DiApplication.getLogin();
		if (login != null) {
			String username = login.username;
		}
		
		String tips_str = "";
		
		try {
			// The tip and card block prints only with a payment response and a positive tip text.
			// RequestedAmount is in cents, so "1234" prints as 12.34.
			if(mPaymentResponse != null &&  StringUtils.txtToNum(is_jiaji_pay) > 0 ){
				tips_str = StringUtils.printFormatStr(
						StringUtils.iif(StringUtils.txtToNum(is_jiaji_pay) > 0, "Tips : " + StringUtils
								.formatv("#0.00", 
										StringUtils
								.txtToNum(is_jiaji_pay)), "")
						+ PrinterUtils
						.setPrinterLF(), "R", PrinterSize, 1,
						false);
				
				tips_str += StringUtils.printFormatStr(mPaymentResponse.CardType, "L", 8,
						1, false)
						+ StringUtils.printFormatStr(" ****"
								+ mPaymentResponse.BogusAccountNum, "L", 12, 1,
								false) + PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr(
								StringUtils.formatv(
										"#0.00",
										StringUtils
												.txtToNum(mPaymentResponse.RequestedAmount)*0.01), "R", 10,
								1, false)
						+ PrinterUtils.setWFont(0)
						+ PrinterUtils.setPrinterLF()
						;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String leave_str = "";
		// Unpaid slips end with a banner and an English or Chinese notice chosen by only_en.
		// Otherwise they end with one newline.
		if (unpaid) {
			String unpaid_title = PrinterUtils.setWFont(1) +"\n"
					+ StringUtils.printFormatStr(
							"** Unpaid Don't make **", "C", PrinterSize,
							2, false) + PrinterUtils.setPrinterLF()
							+ PrinterUtils.setWFont(0);

			if (only_en) {
				leave_str = unpaid_title 
						+ "\n"+ PrinterUtils.setWFont(0)
						+ PrinterUtils.setHFont(0)
						+ StringUtils
						.printFormatStr(
								" Sorry, the order is on hold due to time \nout. Please order again or pay cashier to\nreinstate. ",
								"L", PrinterSize, 1, false) + PrinterUtils.setPrinterLF();
			} else {
				leave_str = unpaid_title 
						+ "\n"+ PrinterUtils.setWFont(0)
						+ PrinterUtils.setHFont(0)
						+ StringUtils
						.printFormatStr(
								"抱歉, 因超時, 付款未成功, 請重新點餐. 或者去收銀台付款后生效.",
								"L", PrinterSize, 1, false) + PrinterUtils.setPrinterLF();
			}
		}else{
			leave_str = "\n";
		}

		String printData_str = "";
		
		try {
			// pr_no_detail drops the column head, item rows and their rules, but keeps totals.
			if(DiSettings.pr_no_detail){
				printData_str = header + payCashier + ordertype
						+ customer_name + customer_telephone + customer_address
						+ marktxt + pickup_time
						+ remarks + tel + chukedan
						+ counts + total_str + "\n" + tips_str + leave_str;
			}else{
				printData_str = header + payCashier + ordertype
						+ customer_name + customer_telephone + customer_address
						+ marktxt + pickup_time
						+ remarks + tel + chukedan
						+ counts + tablehead + counts + content + people_num
						+ total_str + "\n" + tips_str + leave_str;
			}
			
			Log.i("asd", printData_str);
			Log.i("asd", printData_str);
		} catch (Exception e) {
			e.printStackTrace();
		}

		dbHelper.close();
		mcdb.close();
		
		result[0] = printData_str;
		result[1] = "";
		return result;
	}

	/**
	 * Puts a space after every character, e.g. "AB" -> "A B ". An empty string stays empty.
	 */
	private  String AddSpace(String str){
		String str2 = "";
		
		for (int i = 0; i < str.length(); i++) {
			String string = str.substring(i, i + 1);
			str2 += string + " ";
		}
		
		return str2;
	}

    /**
     * Builds one bill's cashier receipt as a single text block with printer control codes. Widths
     * come from ppWidth, labels from Context resources.
     */
    public String[] PrintOrderDataPayCashier0519(SetPrintDataUtils.PrinterSelect type, String Bill_ID, String txt_tableno,
                                                 int pickNumIndex, String pickNumText, double Tips, double Deposit,
                                                 List<Order> orderList, String Memo, String cskopount, boolean isUnPay, boolean only_english,
                                                 String telephone) throws TcpException {

        // The global only-English setting can force the flag on but never turn the caller's true
        // off.
        if (DiSettings.only_english) {
            only_english = true;
        }
        String content = "";
        String tencontent = "";

        DoBusinessOpenHelper helper = new DoBusinessOpenHelper(context);
        CustomerOpenHelper helperc = new CustomerOpenHelper(context);
        Customer customer = new Customer();

        Bill bill = new Bill();
        String LangControlStr = ""; //1:切換语言 0: English
        String FontControlStr = ""; //1:放大黑體字 0: 小字

        int ppWidth;
        boolean paperwidth40 = DiSettings.paperwidth40;

        // All column math below subtracts from ppWidth. The SNBC USB guest printer always uses 38
        // columns, so total labels there get 38 - 20 = 18.
        ppWidth = DiSettings.ppWidth;
        if (DiSettings.guest_snbc_usb_print) {
            ppWidth = 38;
        }

        // Only the network printer reads font and language flags, from the printer numbered "R",
        // and an empty value counts as "0". Every other type uses "0" for both.
        if (type.name().equals("netprinter")) {
            InformationLoginOpenHelper helperInfo = new InformationLoginOpenHelper(context);
            Printer fuckNetprinter = helperInfo.findPrinterByNumber("R");

            helperInfo.close();

            FontControlStr = StringUtils.isEmpty(fuckNetprinter.getFont()) ? "0" : fuckNetprinter.getFont();
            LangControlStr = StringUtils.isEmpty(fuckNetprinter.getLang()) ? "0" : fuckNetprinter.getLang();
        } else {
            FontControlStr = "0";
            LangControlStr = "0";
        }

        // The customer record is loaded only without Auto_Connect_Server. Otherwise customer stays
        // the blank Customer created above, so the mark line depends on its defaults.
        if (DiSettings.Auto_Connect_Server) {
            bill = helper.selectOrder(Bill_ID);
        } else {
            bill = helper.selectOrder(Bill_ID);
            customer = helperc.findCustomerByIdnumber(bill.getCrtel());
        }

        // Only DELIVERY orders keep a delivery fee; every other type has it cleared before any
        // total line reads it.
        if (!"DELIVERY".equalsIgnoreCase(bill.getOrdtype())) {
            bill.setDeliveryfee("");
        }

        String tmp_str =
                //打印公司名称
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")),
                        "",
                        PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppWidth, 2, false) + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWHFont(0)
                        + PrinterUtils.setPrinterLF()
                        //打印公司地址
                        + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")),
                        "",
                        StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", ppWidth, 1, false) + "\n")
                        //打印公司电话
                        + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),
                        "",
                        StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", ppWidth, 1, false) + "\n")
                        //打印公司傳真
                        + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),
                        "",
                        StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", ppWidth, 1, false) + "\n")
                        + "\n";

        String telstr = "";
        // A leading "1" is dropped, then more than 9 digits split 3-3-rest: "14155551234" becomes
        // "415-555-1234". An empty number throws on substring(0, 1) and stays "".
        try {

            telstr = telephone + "";
            if (telstr.substring(0, 1).equals("1")) {
                telstr = telstr.substring(1, telstr.length());
            }

            if (telstr.length() > 9) {
                telstr = telstr.substring(0, 3) + "-" + telstr.substring(3, 6) + "-" + telstr.substring(6, telstr.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String telphonestr = "";

        // The phone line prints only on to-go orders.
        if ("XX".equalsIgnoreCase(txt_tableno)) {
            telphonestr = StringUtils.iif(StringUtils.isEmpty(telstr),
                    "",
                    PrinterUtils.setWHFont(1)
                            + StringUtils.printFormatStr(telstr, "L", ppWidth, 2, false)
                            + PrinterUtils.setWHFont(0)
                            + PrinterUtils.setPrinterLF());
        }
        String peoplestr = "";
        if (!StringUtils.isEmpty("")) {
            peoplestr = PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr("", "C", ppWidth, 2, false)
                    + PrinterUtils.setPrinterLF()
                    + PrinterUtils.setWFont(0);
        }
        String Orderstr = "";
        // Two blank lines go before the customer block on TOGO and DELIVERY orders.
        if (null != bill.getOrdtype() && (bill.getOrdtype().equals("TOGO") || bill.getOrdtype().equals("DELIVERY"))) {
            Orderstr = PrinterUtils.setPrinterLF()
                    + PrinterUtils.setPrinterLF();
        }

        //客人信息
        String cnamestr = "";
        // The name takes ppWidth - 28 columns. With no phone, a line feed is added to the name so
        // the next block starts on a new line.
        if (!StringUtils.isEmpty(bill.getCrname())) {
            cnamestr = PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(bill.getCrname(), "L", ppWidth - 28, 2, true);
        }

        String ctelstr = "";
        if (!StringUtils.isEmpty(bill.getCrtel())) {

            ctelstr += PrinterUtils.setPrinterLF()
                    + PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()), "L", 28, 2, false)
                    + PrinterUtils.setPrinterLF();
        } else if (!StringUtils.isEmpty(bill.getCrname())) {
            cnamestr += PrinterUtils.setPrinterLF();
        }

        String caddressstr = "";
        if (!StringUtils.isEmpty(bill.getCraddress())) {
            caddressstr += PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(bill.getCraddress(), "L", ppWidth - 10, 2, false)
                    + PrinterUtils.setWFont(0);

            caddressstr += PrinterUtils.setPrinterLF();
        }

        //带久标签
        String markstr = "";
        // The mark text is always laid out in 40 columns, whatever the paper width.
        if (!StringUtils.isEmpty(customer.getMarktxt())) {
            markstr = PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(customer.getMarktxt(), "L", 40, 1, false)
                    + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        }
        String pickdelitimestr = "";
        // DELIVERY and PICKUP get their own time labels; any other type with a time gets the to-go
        // label. The label is padded to 8 columns.
        if (null != bill.getOrdtype() && (!StringUtils.isEmpty(bill.getPickdelitime()))) {
            String timeStr = "";
            if (bill.getOrdtype().equals("DELIVERY")) {
                timeStr = context.getString(R.string.print_bill_deliverytime);
            } else if (bill.getOrdtype().equals("PICKUP")) {
                timeStr = context.getString(R.string.print_bill_pickuptime);
            } else {
                timeStr = context.getString(R.string.print_bill_togotime);
            }

            pickdelitimestr += PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(timeStr + ": ", "L", 8, 2, false);
            pickdelitimestr += StringUtils.printFormatStr(bill.getPickdelitime(), "L", ppWidth - 10,
                    2, false) + PrinterUtils.setPrinterLF();
        }

        // "XX" marks a to-go order. Labels longer than 3 characters print as is between spaces,
        // shorter ones as "Tab: 12". The overrides below run in order.
        String taStr = StringUtils.iif("XX".equalsIgnoreCase(txt_tableno),
                StringUtils.PrintOrderTypeLabel(context, "To go"),
                StringUtils.iif(txt_tableno.length() > 3, " " + txt_tableno + " ", "Tab: " + txt_tableno));

        if (DiSettings.table_access.equals("use_check_number_not_print")) {
            taStr = " Dine in";
        }

        // This blanks only the dine-in label; the to-go label always prints.
        if (!"XX".equalsIgnoreCase(txt_tableno) && DiSettings.print_no_tabno) {
            taStr = "";
        }

        // The table label is double width, so it takes taStr.length() * 2 columns and the time
        // takes 18. The bill number gets the rest, e.g. 42 - 7 * 2 - 18 = 10 for "Tab: 12". Only
        // the last 4 characters of Bill_ID print.
        String titlestr = PrinterUtils.setWFont(1)
                + StringUtils.printFormatStr(taStr, "L", taStr.length() * 2, 2, false)
                + PrinterUtils.setWFont(1)
                + StringUtils.printFormatStr(StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print"), "", " #" + StringUtils.right(Bill_ID, 4)), "L", ppWidth - taStr.length() * 2 - 18, 2, false)
                + PrinterUtils.setWFont(0)
                + StringUtils.printFormatStr(new SimpleDateFormat("  MM/dd HH:mm").format(new Date()), "R", 18, 1, false)
                + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();

        // This separator always spans the full paper width.
        String sidestr = StringUtils.getLineStr("-", ppWidth) + PrinterUtils.setPrinterLF();

        //明细与合计之间的分隔线
        String detailstr = StringUtils.printFormatStr(StringUtils.getLineStr("-", 15), "R", ppWidth, 1, false)
                + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();

        // Header columns are 5 + 28 + the rest, e.g. 42 - 33 = 9 for "Amount".
        String topstr = StringUtils.printFormatStr("Qty", "L", 5, 1, false)
                + StringUtils.printFormatStr("Name", "L", 28, 1, false)
                + StringUtils.printFormatStr("Amount", "R", ppWidth - 33, 1, false) + PrinterUtils.setPrinterLF();

        String autostr = "", detailsv = "";

        double taxsales = 0;
        double allprice = 0;
        // Rows marked ",,,Auto" go to autostr, which is printed in the totals block, and never add
        // to allprice or taxsales. Descriptions longer than 18 characters get an 8-column amount,
        // shorter ones 20.
        for (Order order : orderList) {
            //自动
            if (order.getBoxeng().contains(",,,Auto")) {
                if (order.getDesen() != null && order.getDesen().length() > 18) {
                    autostr += StringUtils.printFormatStr(order.getDesen() + ":", "R", ppWidth - 8, 1, false) +
                            StringUtils.printFormatStr(StringUtils.formatv("#0.00", order.getAllprice()), "R", 8, 1, false) +
                            PrinterUtils.setPrinterLF();
                } else {
                    autostr += StringUtils.printFormatStr(order.getDesen() + ":", "R", ppWidth - 20, 1, false) +
                            StringUtils.printFormatStr(StringUtils.formatv("#0.00", order.getAllprice()), "R", 20, 1, false) +
                            PrinterUtils.setPrinterLF();
                }
            } else {

                // Rows whose English name contains "upgrade drink" are left out of the printed
                // items, sub total and taxable sales unless getMenuguid() is null or "discount".
                // They still count in the two whole-list sums further down.
                if (StringUtils.ifNull(order.getDesen(), "").toLowerCase().contains("upgrade drink") &&
                        order.getMenuguid() != null &&
                        !order.getMenuguid().equals("discount")) {
                    continue;
                }

                double tmpOrderSaker = 0;

                // The higher getBeiFen_price() is printed and summed only when it beats a positive
                // getAllprice(), e.g. 12.00 over 9.00 shows 12.00. A zero or negative
                // getAllprice() is always used as it is.
                if (order.getBeiFen_price() > order.getAllprice() && order.getAllprice() > 0) {
                    tmpOrderSaker = order.getBeiFen_price();
                } else {
                    tmpOrderSaker = order.getAllprice();
                }

                // English falls back to the Chinese text when blank. The Chinese line is dropped
                // when it equals the English, or when it starts with "," and already appears
                // inside the English, so no text prints twice.
                String tmp_pref_en = StringUtils.iif(!order.prefEn().trim().equals(""), order.prefEn(), order.prefCh());
                String tmp_pref_ch = StringUtils.iif(!order.prefCh().trim().equals(""), order.prefCh(), "");

                if (tmp_pref_en.equals(tmp_pref_ch)) {
                    tmp_pref_ch = "";
                }

                if (tmp_pref_ch != null && tmp_pref_ch.length() > 0 && tmp_pref_ch.substring(0, 1).equals(",")) {
                    if (tmp_pref_en.contains(tmp_pref_ch)) {
                        tmp_pref_ch = "";
                    }
                }

                //pref英文 && pref中文 &&barcode
                String addSauce = "";
                // Sauce language follows only_english or the SNBC USB printer. Each ",;" becomes a
                // line break that pads out the price column and indents 4. Any failure prints no
                // sauce.
                try {
                    if (only_english || DiSettings.guest_snbc_usb_print) {
                        addSauce = StringUtils.printFormatStr("    ", "L", 4, 1, false) + order.getAddSauceEn();
                    } else {
                        addSauce = StringUtils.printFormatStr("    ", "L", 4, 1, false) + order.getAddSauceZh();
                    }
                    try {
                        addSauce = addSauce.replaceAll(",;",
                                StringUtils.printFormatStr(" ", "R", ppWidth - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false) + "\n" +
                                        StringUtils.printFormatStr("    ", "L", 4, 1, false));
                    } catch (Exception e) {
                        // the sauce text is printed without line breaks
                    }

                } catch (Exception e) {
                    addSauce = "";
                }

                // The name column is 28 wide for the SNBC USB printer and 30 otherwise. The price
                // column gets ppWidth - 4 - that, e.g. 42 - 4 - 30 = 8.
                String[] pref_arrays = StringUtils.printFormatStrArr(tmp_pref_en, DiSettings.guest_snbc_usb_print ? 28 : 30, 1);
                String[] pref_zh_arrays = StringUtils.printFormatStrArr(tmp_pref_ch, DiSettings.guest_snbc_usb_print ? 28 : 30, 1);

                //pref英文带反引号换行
                String pref_en_br_pstr = "";
                // The first chunk goes on the item line itself. Only chunks from index 1 on become
                // extra lines, indented 4 and padded over the price column.
                if (pref_arrays.length > 1) {
                    for (int i = 0; i < pref_arrays.length; i++) {
                        if (i != 0) {
                            String pref_en = pref_arrays[i];
                            pref_en_br_pstr +=
                                    PrinterUtils.setPrinterLF() + StringUtils.printFormatStr(" ", "L", 4, 1, false) +
                                            StringUtils.printFormatStr(pref_en, "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false) +
                                            StringUtils.printFormatStr(" ", "R", ppWidth - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false);
                        }
                    }
                }

                //pref中文带反引号换行
                String pref_zh_br_pstr = "";
                if (pref_zh_arrays.length > 1) {
                    for (int i = 0; i < pref_zh_arrays.length; i++) {

                        if (i != 0) {
                            String pref_ch = pref_zh_arrays[i];
                            pref_zh_br_pstr += PrinterUtils.setPrinterLF() + StringUtils.printFormatStr(" ", "L", 4, 1, false) +
                                    StringUtils.printFormatStr(pref_ch, "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false) +
                                    StringUtils.printFormatStr(" ", "R", ppWidth - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false);
                        }
                    }
                }

                // Top-level items always show their quantity. Child items (non-empty
                // getFatherguid()) show a blank for qty 1, so "#0.#" gives "2" or "1.5". A zero
                // price leaves the amount column blank. The Chinese line depends on the global
                // only_english, not the parameter.
                String itemstr = StringUtils.printFormatStr(StringUtils.iif(StringUtils.isEmpty(order.getFatherguid()), StringUtils.formatv("#0.#", order.getQty()), order.getQty() == 1 ? " " : StringUtils.formatv("#0.#", order.getQty())), "L", 4, 1, false)
                        + StringUtils.printFormatStr(tmp_pref_en, "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true)
                        + StringUtils.iif(tmpOrderSaker == 0,
                        StringUtils.printFormatStr(" ", "R", ppWidth - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false),
                        StringUtils.right(StringUtils.getSpace(10) + StringUtils.formatv("#0.00", tmpOrderSaker), ppWidth - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30)))
                        + pref_en_br_pstr
                        + PrinterUtils.setPrinterLF()
                        + (DiSettings.only_english ? "" :
                        StringUtils.printFormatStr("    ", "L", 4, 1, false) +
                                StringUtils.printFormatStr(tmp_pref_ch, "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true) +
                                StringUtils.printFormatStr(" ", "R", ppWidth - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false) +
                                pref_zh_br_pstr + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()),
                        "", addSauce)
                        + PrinterUtils.setPrinterLF();

                // With discaftertax "0", every non-discount line is taxable, but a line coded
                // "discount" counts only when its discprice is above 0. Any other setting makes
                // every line taxable.
                if ("0".equals(DiSettings.getInfo("discaftertax"))) {

                    if (StringUtils.txtToNum(StringUtils.ifNull("" + order.getDiscprice(), "0")) > 0
                            || !StringUtils.ifNull(order.getCode(), "").equals("discount")) {
                        taxsales += tmpOrderSaker;
                    }

                } else {
                    taxsales += tmpOrderSaker;
                }
                allprice += tmpOrderSaker;

                // Lines hidden by pr_no_iit are still counted in the totals above.
                if (!DiSettings.pr_no_iit || !isiit(order, orderList)) {
                    detailsv += itemstr;
                }
            }
        }

        String tax = Information.getInstance().getTaxrate();

        double priceByShuiWo = 0d;

        // This sum covers every order, including skipped and Auto rows. Tax is added only when
        // getAllprice() is not negative, e.g. 10.00 with tax 0.90 plus -2.00 with tax 0.50 gives
        // 8.90.
        for (int i = 0; i < orderList.size(); i++) {

            priceByShuiWo += orderList.get(i).getAllprice() + StringUtils.txtToNum(StringUtils.iif(orderList.get(i).getAllprice() < 0, "0.00", "" + orderList.get(i).getTaxmv()));

        }

        double crvprice = 0d;
        for (int i = 0; i < orderList.size(); i++) {
            try {
                crvprice = crvprice +
                        orderList.get(i).getCrvprice();
            } catch (Exception e) {
                // an order without CRV adds nothing
            }
        }

        // CRV is added to the running sum only when positive. A zero or negative total CRV leaves
        // it unchanged.
        double needprice = crvprice > 0 ? priceByShuiWo + crvprice : priceByShuiWo;

        String totalstr;
        if (bill.getHasTax() == 1) {

            String needTax;
            // A tax amount stored on the bill wins. Otherwise tax is taxsales times the percent
            // rate, e.g. 20.00 x 8.5 x 0.01 = 1.70.
            String totalSaler = OrderDao.findBillTaxMvById(Bill_ID);
            if (totalSaler.equals("")) {
                needTax = StringUtils.formatv("#0.00", taxsales * StringUtils.txtToNum(tax) * 0.01);
            } else {
                needTax = StringUtils.formatv("#0.00", StringUtils.txtToNum(totalSaler));
            }

            if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0) {
                // The sub total line is skipped when the tax is 0, since only then does allprice
                // equal allprice plus tax. Total prints bill.getNeedpay() when set, else
                // needprice, rounded per AmountRoundType.
                totalstr =
                        //sub total
                        StringUtils.iif((allprice == allprice + StringUtils.txtToNum(needTax)),
                                "",
                                StringUtils.printFormatStr("Sub Total" + ":", "R", ppWidth - 20, 1, false) +
                                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + allprice, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                                + StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),
                                "",
                                StringUtils.printFormatStr("Disc" + ":", "R", ppWidth - 20, 1, false) +
                                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                                + autostr //自动
                                //tax.
                                + StringUtils.iif(needTax.equals("0.00"), "", (StringUtils.printFormatStr("Tax(" + tax + "%):", "R", ppWidth - 20, 1, false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(needTax, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()))
                                + StringUtils.iif(crvprice == 0, "", StringUtils.printFormatStr("CRV" + ":", "R", ppWidth - 20, 1, false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF())

                                + PrinterUtils.setWFont(1)
                                //delivery fee
                                + StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee()) == 0,
                                "",
                                StringUtils.printFormatStr("Delivery" + ":", "R", ppWidth - 20, 2, false) +
                                        StringUtils.printFormatStr(StringUtils.txtToNum(bill.getDeliveryfee()) + "", "R", 20, 2, false) + PrinterUtils.setPrinterLF())

                                + (FontControlStr.equals("1") ? StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1)) : "")
                                + StringUtils.printFormatStr("Total" + ":", "R", ppWidth - 20, 2, false)
                                + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), needprice + "", bill.getNeedpay())) + "")), DiSettings.AmountRoundType), "R", 20, 2, false)
                                + (FontControlStr.equals("1") ? StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1)) : "")
                                + PrinterUtils.setPrinterLF()
                                + PrinterUtils.setWFont(0);
            } else {
                // With a delivery fee, a "Sales" line shows needprice before the fee. Labels come
                // from string resources when LangControlStr is "1". Here the tax amount is printed
                // without the rounding step.
                totalstr =
                        //sub total lang control
                        StringUtils.iif((allprice == allprice + StringUtils.txtToNum(needTax)),
                                "",
                                StringUtils.printFormatStr((LangControlStr.equals("1") ? context.getString(R.string.print_bill_subtotal) : "Sub Total") + ":", "R", ppWidth - 20, 1, false) +
                                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + allprice, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                                + StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),
                                "",
                                StringUtils.printFormatStr((LangControlStr.equals("1") ? context.getString(R.string.edit_disc_num2) : "Disc") + ":", "R", ppWidth - 20, 1, false) +
                                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                                + autostr //自动
                                //tax.
                                + StringUtils.iif(needTax.equals("0.00"), "", (StringUtils.printFormatStr((LangControlStr.equals("1") ? context.getString(R.string.print_bill_tax) : "Tax") + "(" + tax + "%):", "R", ppWidth - 20, 1, false) +
                                StringUtils.printFormatStr(needTax, "R", 20, 1, false) + PrinterUtils.setPrinterLF()))
                                + StringUtils.iif(crvprice == 0, "", StringUtils.printFormatStr("CRV" + ":", "R", ppWidth - 20, 1, false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF())

                                + PrinterUtils.setWFont(1)
                                + StringUtils.printFormatStr((LangControlStr.equals("1") ? context.getString(R.string.print_bill_salestotal) : "Sales  ") + ":", "R", ppWidth - 20, 2, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", needprice), "R", 20, 2, false)
                                + PrinterUtils.setPrinterLF()
                                //delivery fee
                                + StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee()) == 0,
                                "",
                                StringUtils.printFormatStr((LangControlStr.equals("1") ? context.getString(R.string.print_bill_deliveryfee) : "Delivery") + ":", "R", ppWidth - 20, 2, false) +
                                        StringUtils.printFormatStr(StringUtils.txtToNum(bill.getDeliveryfee()) + "", "R", 20, 2, false) + PrinterUtils.setPrinterLF())

                                + StringUtils.printFormatStr((LangControlStr.equals("1") ? context.getString(R.string.print_bill_total) : "Total") + ":", "R", ppWidth - 20, 2, false)
                                + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), needprice + "", bill.getNeedpay())) + "")), DiSettings.AmountRoundType), "R", 20, 2, false)
                                + PrinterUtils.setPrinterLF()
                                + PrinterUtils.setWFont(0);
            }
        } else if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0) {

            // Without tax and without a delivery fee, the order is sub total, CRV, Disc, then
            // Total.
            totalstr = ""
                    //sub total lang control
                    + (StringUtils.iif((allprice == allprice + StringUtils.txtToNum("0.00")),
                    "",
                    StringUtils.printFormatStr((LangControlStr.equals("1") ? context.getString(R.string.print_bill_subtotal) : "Sub Total") + ":", "R", ppWidth - 20, 1, false) +
                            StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + allprice, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()))

                    + StringUtils.iif(crvprice == 0, "", StringUtils.printFormatStr("CRV" + ":", "R", ppWidth - 20, 1, false) +
                    StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF())

                    + PrinterUtils.setWFont(1)
                    + StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),
                    "",
                    StringUtils.printFormatStr((LangControlStr.equals("1") ? context.getString(R.string.edit_disc_num2) : "Disc") + ":", "R", ppWidth - 20, 1, false) +
                            StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                    + StringUtils.printFormatStr((LangControlStr.equals("1") ? context.getString(R.string.print_bill_total) : "Total") + ":", "R", ppWidth - 20, 2, false)
                    + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), needprice + "", bill.getNeedpay())) + "") + StringUtils.txtToNum(bill.getDeliveryfee())), DiSettings.AmountRoundType), "R", 20, 2, false) + PrinterUtils.setPrinterLF()
                    + PrinterUtils.setWFont(0);
        } else {

            // Without tax but with a delivery fee, a "Sales" line with needprice comes before
            // Total.
            totalstr = ""
                    //sub total lang control
                    + (StringUtils.iif((allprice == allprice + StringUtils.txtToNum("0.00")),
                    "",
                    StringUtils.printFormatStr((LangControlStr.equals("1") ? context.getString(R.string.print_bill_subtotal) : "Sub Total") + ":", "R", ppWidth - 20, 1, false) +
                            StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + allprice, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()))

                    + StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),
                    "",
                    StringUtils.printFormatStr((LangControlStr.equals("1") ? context.getString(R.string.edit_disc_num2) : "Disc") + ":", "R", ppWidth - 20, 1, false) +
                            StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())

                    + StringUtils.iif(crvprice == 0, "", StringUtils.printFormatStr("CRV" + ":", "R", ppWidth - 20, 1, false) +
                    StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF())

                    + PrinterUtils.setWFont(1)

                    + StringUtils.printFormatStr((LangControlStr.equals("1") ? context.getString(R.string.print_bill_salestotal) : "Sales  ") + ":", "R", ppWidth - 20, 1, false)
                    + StringUtils.printFormatStr(StringUtils.formatv("#0.00", needprice), "R", 20, 2, false)

                    + StringUtils.printFormatStr((LangControlStr.equals("1") ? context.getString(R.string.print_bill_total) : "Total") + ":", "R", ppWidth - 20, 2, false)
                    + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), needprice + "", bill.getNeedpay())) + "")), DiSettings.AmountRoundType), "R", 20, 2, false) + PrinterUtils.setPrinterLF()

                    + PrinterUtils.setWFont(0);
        }
        Login login = DiApplication.getLogin();
        String cshName = "";

        if (login != null) {
            cshName = login.username;
        }
        //签名
        String signstr = "";

        // Unpaid bills get a centered double-width notice, then a hold message in English or
        // Chinese according to the only_english flag after its override.
        if (isUnPay) {
            String unpay = "** Unpaid Don't make **";

            signstr = PrinterUtils.setWFont(1)
                    + "\n"
                    + StringUtils.printFormatStr(unpay, "C", ppWidth, 2, false)
                    + PrinterUtils.setPrinterLF()
                    //设置正常大小的字体
                    + PrinterUtils.setWFont(0);

            //High字體
            if (only_english) {

                signstr += "\n"
                        + PrinterUtils.setWFont(0)
                        + PrinterUtils.setHFont(0)
                        + StringUtils.printFormatStr(" Sorry, the order is on hold due to time \n" +
                        "out. Please order again or pay cashier to\n" +
                        "reinstate. ", "L", ppWidth, 1, false)
                        + PrinterUtils.setPrinterLF();
            } else {
                String timeStr = "";
                timeStr = "抱歉, 因超時, 付款未成功, 請重新點餐. 或者去收銀台付款后生效.";
                signstr += "\n"
                        + PrinterUtils.setWFont(0)
                        + PrinterUtils.setHFont(0)
                        + StringUtils.printFormatStr(timeStr, "L", ppWidth, 1, false)
                        + PrinterUtils.setPrinterLF();
            }

        } else {
            signstr = "\n";
        }
        try {
            // Header, customer block, time and phone, title, column header between separators,
            // items, totals and the closing note, in that order. pr_no_detail drops the column
            // header, items and detail separator but keeps the totals.
            content = tmp_str + peoplestr
                    + Orderstr + cnamestr
                    + ctelstr + caddressstr
                    + markstr + pickdelitimestr
                    + telphonestr + titlestr
                    + sidestr + topstr
                    + sidestr + detailsv
                    + detailstr + totalstr + "\n"
                    + signstr;

            if (DiSettings.pr_no_detail) {
                content = tmp_str + peoplestr
                        + Orderstr + cnamestr
                        + ctelstr + caddressstr
                        + markstr + pickdelitimestr
                        + telphonestr + titlestr
                        + sidestr + totalstr + "\n"
                        + signstr;
            }

            Log.i("asd", content);
            Log.i("asd", content);

        } catch (Exception e) {
            e.printStackTrace();
        }

        helper.close();
        helperc.close();


        // The second element is always "" here.
        return new String[]{content, tencontent};
    }

	/**
	 * Returns the receipt text as the first element; the second element is always empty.
	 */
	public String[] PrintOrderDataPayCashier(SetPrintDataUtils.PrinterSelect printChannel,
			String dailyPrintChannelId, String tableno, int numberOfPeople,
			String ifPrintToKitchen, double rounding, double rounded, List<Order> list, String reason,
			String staffname, boolean isUnpaid, boolean isUseEnglish42) throws TcpException {
		// only_english forces the English sauce text and the English unpaid notice, whatever the
		// caller passed.
		isUseEnglish42 = DiSettings.only_english ? true : isUseEnglish42;
		String printstr = "";
		DoBusinessOpenHelper dboh = new DoBusinessOpenHelper(context);
		CustomerOpenHelper coh = new CustomerOpenHelper(context);
		Customer customer = new Customer();
		boolean paperwidth40 = DiSettings.paperwidth40;
		int pplength = DiSettings.ppWidth;
		// The SNBC USB printer always uses width 38 and a 28-column name field, whatever ppWidth
		// says.
		if (DiSettings.guest_snbc_usb_print) {
			pplength = 38;
		}
		String sFont = "0";
		String sLang = "0";
		// Only the network channel reads font and language from printer "R". Other channels keep
		// "0", which gives English labels and no special Total font.
		if (printChannel.name().equals("netprinter")) {
			InformationLoginOpenHelper ilhmain = new InformationLoginOpenHelper(context);
			Printer pr = ilhmain.findPrinterByNumber("R");
			ilhmain.close();
			sFont = StringUtils.isEmpty(pr.getFont()) ? "0" : pr.getFont();
			sLang = StringUtils.isEmpty(pr.getLang()) ? "0" : pr.getLang();
		}

		Bill bill = new Bill();
		// The customer is looked up by phone only when Auto_Connect_Server is off. Otherwise it
		// stays blank and the marktxt line is skipped.
		if (DiSettings.Auto_Connect_Server) {
			bill = dboh.selectOrder(dailyPrintChannelId);
		} else {
			bill = dboh.selectOrder(dailyPrintChannelId); // 获取一本订单的信息
			customer = coh.findCustomerByIdnumber(bill.getCrtel());
		}
		// The fee is cleared for every order type except DELIVERY, so a stored fee is not carried
		// onto other receipts.
		if ("DELIVERY".equalsIgnoreCase(bill.getOrdtype())) {
		} else {
			bill.setDeliveryfee("");
		}


		// =====HEADER=========================================================================================================
		printstr += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "",
						(PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(),
										"C", pplength, 2, false) + PrinterUtils.setPrinterLF()));
		printstr += PrinterUtils.setWHFont(0)
					+ PrinterUtils.setPrinterLF()
					+ StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")),"","" + (StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C",
									pplength, 1, false) + "\n"))
					+ StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "", StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", pplength, 1,false) + "\n")
					+ StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),"",    StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", pplength, 1, false)+ "\n") +"\n";

		if (!StringUtils.isEmpty("")) {
			printstr += PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr("", "C", pplength, 2, false)
					+ PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
		}
		if ((bill.getOrdtype() != null)
				&& (bill.getOrdtype().equals("TOGO") || bill.getOrdtype().equals("DELIVERY"))) {
			printstr += PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
		}
		if (!StringUtils.isEmpty(bill.getCrname())) {
			printstr += PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(bill.getCrname(), "L", (pplength - 28), 2, true);
		}
		if (!StringUtils.isEmpty(bill.getCrtel())) {
			printstr += PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()), "L", 28, 2, false)
					+ PrinterUtils.setPrinterLF();
		} else if (!StringUtils.isEmpty(bill.getCrname())) {
			printstr += PrinterUtils.setPrinterLF();
		}
		if (!StringUtils.isEmpty(bill.getCraddress())) {
			printstr += PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(bill.getCraddress(), "L", (pplength - 10), 2, false)
					+ PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
		}
		if (!StringUtils.isEmpty(customer.getMarktxt())) {
			printstr += PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(customer.getMarktxt(), "L", 40, 1, false)
					+ PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
		}

		// Any order type other than DELIVERY or PICKUP gets the to-go time label.
		if ((bill.getOrdtype() != null) && !StringUtils.isEmpty(bill.getPickdelitime())) {
			String D_P_T_KEY = "";
			if (bill.getOrdtype().equals("DELIVERY")) {
				D_P_T_KEY = context.getString(R.string.print_bill_deliverytime);
			} else if (bill.getOrdtype().equals("PICKUP")) {
				D_P_T_KEY = context.getString(R.string.print_bill_pickuptime);
			} else {
				D_P_T_KEY = context.getString(R.string.print_bill_togotime);
			}
			printstr += PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(D_P_T_KEY + ": ", "L", 8, 2, false)
					+ StringUtils.printFormatStr(bill.getPickdelitime(), "L", (pplength - 10), 2, false) + PrinterUtils.setPrinterLF();
		}

		// =====STYLE NUM======================
		String tablekey = StringUtils.iif(
				"XX".equalsIgnoreCase(tableno),	"" + StringUtils.PrintOrderTypeLabel(context, "To go"),
				StringUtils.iif(tableno.length() > 3," "+ tableno + " ","Tab: "+ tableno));
		if (DiSettings.table_access.equals("use_check_number_not_print")) {
			tablekey = " Dine in";
		}
		// print_no_tabno blanks real table numbers only; the to-go label for "XX" is kept.
		if (!"XX".equalsIgnoreCase(tableno)) {
			if (DiSettings.print_no_tabno) {
				tablekey = "";
			}
		}
		// The table label runs in double-width font, so it takes twice its length in columns. The
		// check number gets what remains after 18 columns for the date. Example: pplength 42 and
		// "Tab: 12" give 14, leaving 10.
		printstr += PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(tablekey, "L", tablekey.length() * 2, 2, false)
				+ PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print"),"","" + " #"
								+ StringUtils.right(dailyPrintChannelId, 4)), "L", pplength - tablekey.length() * 2 - 18,2, false)
				+ PrinterUtils.setWFont(0)
				+ StringUtils.printFormatStr( "  "+ new SimpleDateFormat("MM/dd HH:mm").format(new Date()),"R", 18, 1, false) // date
				+ PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();

		// =====CONTENT===============================================================
		printstr += StringUtils.getLineStr("-", pplength) + PrinterUtils.setPrinterLF();
		// pr_no_detail hides the column titles and item rows, but the totals are still computed
		// from every item.
		if (!DiSettings.pr_no_detail) {
			// =====titles
			// ================
			printstr += StringUtils.printFormatStr("Qty", "L", 5, 1, false)
					+ StringUtils.printFormatStr("Name", "L", 28, 1, false)
					+ StringUtils.printFormatStr("Amount", "R", (pplength - 29 - 4), 1, false)
					+ PrinterUtils.setPrinterLF();
			printstr += StringUtils.getLineStr("-", pplength) + PrinterUtils.setPrinterLF();
		}
		// =============
		Double allprice = 0.00; // 总价
		String printprinteritem = "";
		String autoAdd = "";
		Double needpay = 0.00;
		for (int i = 0; i < list.size(); i++) {
			Double beiFen_price = 0.00; // 本次点
			// Items whose boxeng holds ",,,Auto" get no item row and are left out of allprice and
			// needpay. Their label and amount go into autoAdd, which only the taxed branches
			// print. Descriptions over 18 characters get a wider label column (pplength - 8
			// instead of pplength - 20).
			if (list.get(i).getBoxeng().contains(",,,Auto")) {
				if ((list.get(i).getDesen() != null)
						&& (list.get(i).getDesen().length() > 18)) {
					autoAdd += StringUtils.printFormatStr(
							list.get(i).getDesen() + ":", "R", pplength - 8, 1, false)
							+ StringUtils.printFormatStr("" + StringUtils.formatv("#0.00", list.get(i).getAllprice()), "R", 8, 1, false)
							+ PrinterUtils.setPrinterLF();
				} else {
					autoAdd += StringUtils.printFormatStr(
							list.get(i).getDesen() + ":", "R", pplength - 20, 1, false)
							+ StringUtils.printFormatStr("" + StringUtils.formatv("#0.00", list.get(i).getAllprice()), "R", 20, 1, false)
							+ PrinterUtils.setPrinterLF();
				}
			} else {
				// -----------------如果是UPGRADE的点类，隐藏--------------------
				if (StringUtils.ifNull(list.get(i).getDesen(), "").toLowerCase().contains("upgrade drink")) {
					if (list.get(i).getMenuguid() != null) {
						if (!list.get(i).getMenuguid().equals("discount")) {
							continue;
						}
					}
				}
				// The larger backup price is shown only when the real price is positive. Example:
				// backup 12.00 over allprice 10.00 prints 12.00 and adds 12.00 to allprice and
				// needpay.
				if ((list.get(i).getBeiFen_price() > list.get(i).getAllprice())
						&& (list.get(i).getAllprice() > 0)) {
					beiFen_price = list.get(i).getBeiFen_price();
				} else {
					beiFen_price = list.get(i).getAllprice(); // 实际显示价格
				}
				// pr01 is the English text, falling back to Chinese. pr02 is blanked when it
				// repeats pr01, or when it starts with a comma and is already inside pr01, so no
				// line prints twice.
				String pr01 = StringUtils.iif(!list.get(i).prefEn().trim().equals(""),list.get(i).prefEn(), list.get(i).prefCh());
				String pr02 = StringUtils.iif(!list.get(i).prefCh().trim().equals(""), list.get(i).prefCh(), "");
				if (pr01.equals(pr02)) {
					pr02 = "";
				}
				if ((pr02 != null)
						&& (pr02.length() > 0)
						&& (pr02.substring(0, 1).equals(",") && pr01.contains(pr02))) {
					pr02 = "";
				}
				String addSauce = "";
				try {
					if (isUseEnglish42 || DiSettings.guest_snbc_usb_print) {
						addSauce = StringUtils.printFormatStr("    ", "L", 4, 1, false)
								+ list.get(i).getAddSauceEn();
					} else {
						addSauce = StringUtils.printFormatStr("    ", "L", 4, 1, false)
								+ list.get(i).getAddSauceZh();
					}
					try {
						// Each ",;" separator in the sauce text becomes padding, a line break and
						// a 4-space indent. If the replacement fails, the sauce is kept on one
						// line. If building it fails, no sauce is printed.
						addSauce = addSauce.replaceAll(",;", StringUtils.printFormatStr(" ", "R", pplength - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false)
										+ "\n" + StringUtils.printFormatStr("    ", "L", 4, 1, false));
					} catch (Exception e) {
						// keep the sauce text without the line breaks
					}
				} catch (Exception e) {
					addSauce = "";
				}
				// ----------英文----------------
				String viewModel01 = "";
				// The first wrapped segment is printed by the main row. Each later segment gets
				// its own line, indented 4 and padded to the full paper width.
				String[] prArr01 = StringUtils.printFormatStrArr(pr01,DiSettings.guest_snbc_usb_print ? 28 : 30, 1);
				String[] prArr02 = StringUtils.printFormatStrArr(pr02,DiSettings.guest_snbc_usb_print ? 28 : 30, 1);
				if (prArr01.length > 1) {
					for (int n = 0; n < prArr01.length; n++) {
						if (n != 0) {
							String view01 = prArr01[n];
							viewModel01 += PrinterUtils.setPrinterLF()
									+ StringUtils.printFormatStr(" ", "L",4, 1, false)
									+ StringUtils.printFormatStr(view01,"L",DiSettings.guest_snbc_usb_print ? 28: 30, 1,false)
									+ StringUtils.printFormatStr(" ", "R",pplength - 4 - (DiSettings.guest_snbc_usb_print ? 28: 30), 1, false);
						}
					}
				} else {
					viewModel01 = "";
				}
				// ------------------
				// -----中文-----------------
				String viewModel02 = "";
				if (prArr02.length > 1) {
					for (int n = 0; n < prArr02.length; n++) {
						if (n != 0) {
							String view01 = prArr02[n];
							viewModel02 += PrinterUtils.setPrinterLF()
									+ StringUtils.printFormatStr(" ", "L",4, 1, false)
									+ StringUtils.printFormatStr(view01,"L", DiSettings.guest_snbc_usb_print ? 28: 30, 1, false)
									+ StringUtils.printFormatStr(" ", "R",pplength - 4 - (DiSettings.guest_snbc_usb_print ? 28: 30), 1, false);
						}
					}
				} else {
					viewModel02 = "";
				}
				// Child items, those with a fatherguid, at quantity 1 show a blank qty. Other
				// quantities print with one optional decimal, e.g. 1.5.
				String gty = StringUtils.iif(StringUtils.isEmpty(list.get(i).getFatherguid()),
						"" + StringUtils.formatv("#0.#", list.get(i).getQty()),
						StringUtils.iif((list.get(i).getQty() == 1),
								" ", "" + StringUtils.formatv("#0.#", list.get(i).getQty())));
				// Each row has 4 columns of qty, 28 or 30 of name (28 for the SNBC USB printer),
				// then the price right-aligned in the rest. The price is blank when it is zero.
				// Right-aligning takes the last w characters of ten spaces plus the price, so
				// "12.50" in 8 becomes "   12.50".
				printprinteritem = printprinteritem
						+ StringUtils.printFormatStr(gty, "L",4, 1, false)
						+ StringUtils.printFormatStr( pr01, "L",(DiSettings.guest_snbc_usb_print ? 28 : 30), 1, true)
						+ StringUtils.iif((beiFen_price == 0), StringUtils.printFormatStr(" ", "R",pplength - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false),
										StringUtils.right(StringUtils.getSpace(10)+ StringUtils.formatv("#0.00", beiFen_price),pplength - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30)))
						+ viewModel01
						+ PrinterUtils.setPrinterLF()
						+ (DiSettings.only_english ? "": StringUtils.printFormatStr("    ", "L",4, 1, false)
								+ StringUtils.printFormatStr(pr02, "L",(DiSettings.guest_snbc_usb_print ? 28: 30), 1, true)
								+ StringUtils.printFormatStr(" ", "R",pplength - 4 - (DiSettings.guest_snbc_usb_print ? 28: 30), 1, false)
									+ PrinterUtils.setPrinterLF()
								+ viewModel02)
						+ (StringUtils.iif(StringUtils.isEmpty(list.get(i).getAddSauceEn()),"", addSauce)+ PrinterUtils.setPrinterLF());

				if (!"0".equals(DiSettings.getInfo("discaftertax"))
						|| StringUtils.txtToNum(StringUtils.ifNull(""+list.get(i).getDiscprice(),"0"))>0
						|| !StringUtils.ifNull(list.get(i).getCode(), "").equals("discount")) {
					needpay = needpay + beiFen_price;
				}
				allprice = allprice + beiFen_price;
				// A row hidden here has already been added to the totals above.
				if (!DiSettings.pr_no_iit || !this.isiit(list.get(i), list)) {
					if (!DiSettings.pr_no_detail) {
						printstr += printprinteritem;
					}
				}
				printprinteritem = "";
			}
		}
		if (!DiSettings.pr_no_detail) {
			printstr += StringUtils.printFormatStr(StringUtils.getLineStr("-", 15), "R", pplength, 1, false)
					+ PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
		}
		// =======================================================================================================================
		String taxrate = Information.getInstance().getTaxrate();
		Double cnamount = 0.00;
		Double tax = 0.00;
		Double taxmvo = 0.00;
		// Despite its name, tax collects the gross: each item's allprice plus its taxmv, with
		// taxmv taken as zero for negative-price items. This loop also counts Auto and skipped
		// upgrade-drink items. Example: 10.00 with taxmv 0.80 and 5.00 with taxmv 0.40 give 16.20.
		for (int n = 0; n < list.size(); n++) {
			tax = list.get(n).getAllprice() + tax;
			if (list.get(n).getAllprice() < 0) {
				taxmvo = StringUtils.txtToNum("0.00");
			} else {
				taxmvo = StringUtils.txtToNum(list.get(n).getTaxmv() + "");
			}
			tax = tax + taxmvo;
			try {
				cnamount = cnamount
						+ list.get(n).getCrvprice();
			} catch (Exception e) {
			}
		}
		Double total = 0.00;
		// -----把CRV金额加上
		boolean showCrv = false;
		// Only a positive CRV sum is added and printed; a zero or negative sum is left out.
		if (cnamount > 0) {
			total = tax + cnamount;
			showCrv = true;
		} else if (cnamount == 0) {
			total = tax;
			showCrv = false;
		} else {
			total = tax;
			showCrv = false;
		}
		// ==================TAX、DELIVERY-FEE、TOTAL===============================================================
		if (bill.getHasTax() == 1) {
			String taxHas = OrderDao.findBillTaxMvById(dailyPrintChannelId);
			String tax01 = "";
			if (taxHas.equals("")) {
				// With no stored bill tax, tax is needpay times the rate percent. Example: 20.00
				// at 8.5 gives 1.70.
				tax01 = StringUtils.formatv("#0.00", needpay * StringUtils.txtToNum(taxrate) * 0.01);
			} else {
				tax01 = StringUtils.formatv("#0.00", StringUtils.txtToNum(taxHas));
			}
			if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0) {
				// The sub total prints only when tax01 is non-zero, since adding zero leaves
				// allprice unchanged.
				printstr += StringUtils.iif(allprice == (allprice + StringUtils.txtToNum(tax01)),"", StringUtils.printFormatStr("Sub Total:","R",pplength - 20 ,1,false )
										+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",
														StringUtils.txtToNum(StringUtils.roundingOff("" + allprice,DiSettings.AmountRoundType))),"R",20,1,false) // 四舍五入
										+ PrinterUtils.setPrinterLF());
				printstr += StringUtils .iif(StringUtils.isEmpty(bill.getDiscount()),"",StringUtils.printFormatStr("Disc:","R",pplength - 20 ,1,false)
										+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",
														StringUtils.txtToNum(bill.getDiscount())),"R",20,1,false) + PrinterUtils.setPrinterLF());
				printstr += autoAdd;
				printstr += StringUtils.iif(tax01.equals("0.00"),"",StringUtils.printFormatStr("Tax("+ taxrate+ "%):","R",pplength - 20,1, false)
										+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",
														StringUtils.txtToNum(StringUtils.roundingOff(tax01,DiSettings.AmountRoundType))),"R",20,1,false) + PrinterUtils.setPrinterLF());
				
				printstr += StringUtils.iif(!showCrv,"",StringUtils.printFormatStr("CRV:","R",pplength - 20 ,1,false)
										+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",
														cnamount),"R",20,1,false) + PrinterUtils.setPrinterLF());				
				printstr += PrinterUtils.setWFont(1);
				printstr += StringUtils.iif(
					StringUtils.txtToNum(bill.getDeliveryfee()) == 0,"",StringUtils.printFormatStr("Delivery:", "R",pplength - 20, 2, false)																												
								+ StringUtils.printFormatStr(""
								+ StringUtils.txtToNum(bill.getDeliveryfee()),"R", 20,2,false)																												
								+ PrinterUtils.setPrinterLF());printstr += StringUtils.iif(sFont.equals("1"),
													StringUtils.iif(DiSettings.set_simple_mode,
															PrinterUtils.SetFont("","01110"),
															PrinterUtils.setWFont(1)),"");
				// A stored bill needpay takes precedence over the computed total. Either one is
				// rounded by AmountRoundType.
				printstr += StringUtils.printFormatStr("Total:","R",pplength - 20,2,false)
							+ StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils. formatv("#0.00",
											StringUtils.txtToNum("" + (StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),"" + total, bill.getNeedpay())))) ),DiSettings.AmountRoundType),"R",20,2,false)
							+ StringUtils.iif(sFont.equals("1"),StringUtils.iif(DiSettings.set_simple_mode,PrinterUtils.SetFont("", "00000"),PrinterUtils.setWFont(1)),"")+ PrinterUtils.setPrinterLF()+ PrinterUtils.setWFont(0);
			} else {
				printstr += StringUtils.iif(allprice== (allprice+ StringUtils.txtToNum(tax01)),"",
						StringUtils.printFormatStr(StringUtils.iif(sLang.equals("1"),context.getString(R.string.print_bill_subtotal),"Sub Total")+ ":","R",pplength - 20,1,false)
														+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+ allprice,DiSettings.AmountRoundType))),"R",20,1,false)
														+ PrinterUtils.setPrinterLF());
				printstr += StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",
						StringUtils.printFormatStr(StringUtils.iif(sLang.equals("1"),context.getString(R.string.edit_disc_num2),"Disc")+ ":","R",pplength - 20,1,false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",
										StringUtils.txtToNum(bill.getDiscount())),"R",20,1,false) + PrinterUtils.setPrinterLF());
				printstr += autoAdd;
				printstr += StringUtils.iif(tax01.equals("0.00"),"",StringUtils.printFormatStr(
								StringUtils.iif(sLang.equals("1"),context.getString(R.string.print_bill_tax),"Tax")+ "("+ taxrate+ "%):",
								"R",pplength - 20,1,false)+ StringUtils.printFormatStr(tax01,"R", 20, 1, false) + PrinterUtils.setPrinterLF());

				printstr += StringUtils.iif(!showCrv,"",StringUtils.printFormatStr("CRV:","R",pplength - 20 ,1,false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",
						cnamount),"R",20,1,false) + PrinterUtils.setPrinterLF());	

				printstr += PrinterUtils.setWFont(1);
				// In this branch Sales shows the computed total. Total shows needpay when present,
				// and the delivery fee is printed as its own line rather than added in.
				printstr += StringUtils.printFormatStr(StringUtils.iif(sLang.equals("1"),context.getString(R.string.print_bill_salestotal),"Sales  ")
								+ ":", "R",pplength - 20, 2, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", total),"R", 20, 2, false) + PrinterUtils.setPrinterLF();
				printstr += StringUtils.iif(
						StringUtils.txtToNum(bill.getDeliveryfee()) == 0,"",StringUtils.printFormatStr(
								StringUtils.iif(sLang.equals("1"),context.getString(R.string.print_bill_deliveryfee),"Delivery")+ ":","R", pplength - 20, 2, false)
								+ StringUtils.printFormatStr(""+ StringUtils.txtToNum(bill.getDeliveryfee()),"R", 20, 2, false)+ PrinterUtils.setPrinterLF());
				printstr += StringUtils.printFormatStr(
						StringUtils.iif(sLang.equals("1"),context.getString(R.string.print_bill_total),"Total")+ ":","R", pplength - 20, 2, false)
						+ StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",StringUtils.txtToNum("" + (StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),"" + total,bill.getNeedpay()))))),DiSettings.AmountRoundType), "R",20, 2, false)
						+ PrinterUtils.setPrinterLF()
						+ PrinterUtils.setWFont(0);
			}

		} else {
			if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0) {
				// Adding "0.00" never changes allprice, so an untaxed bill never prints a sub
				// total.
				printstr += StringUtils.iif(allprice == (allprice + StringUtils.txtToNum("0.00")),"",
							StringUtils.printFormatStr(StringUtils.iif(sLang.equals("1"), context.getString(R.string.print_bill_subtotal),"Sub Total")+ ":","R", pplength - 20, 1, false)
									+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + allprice,DiSettings.AmountRoundType))),"R", 20, 1, false)
										+ PrinterUtils.setPrinterLF());				
				printstr += StringUtils.iif(!showCrv,"",StringUtils.printFormatStr("CRV:","R",pplength - 20 ,1,false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",
						cnamount),"R",20,1,false) + PrinterUtils.setPrinterLF());

				printstr += PrinterUtils.setWFont(1);
				printstr += StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",StringUtils.printFormatStr(StringUtils.iif(sLang.equals("1"),
									context.getString(R.string.edit_disc_num2),"Disc")+ ":","R", pplength - 20, 1, false)
										+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",
														StringUtils.txtToNum(bill.getDiscount())),"R",20,1,false) + PrinterUtils.setPrinterLF());
				// The delivery fee is added into Total here, though this branch only runs when
				// that fee is zero.
				printstr += StringUtils.printFormatStr(StringUtils.iif(sLang.equals("1"),context.getString(R.string.print_bill_total),"Total")+ ":","R",pplength - 20,2,false)
							+ StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",StringUtils.txtToNum("" + (StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),"" + total, bill.getNeedpay()))) + StringUtils.txtToNum(bill.getDeliveryfee()))),DiSettings.AmountRoundType),"R", 20, 2, false)
										+ PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);				
			} else {
				printstr += StringUtils.iif(allprice== (allprice+ StringUtils.txtToNum("0.00")), "",
							StringUtils.printFormatStr(StringUtils.iif(sLang.equals("1"), context.getString(R.string.print_bill_subtotal),"Sub Total")+ ":","R", pplength - 20, 1, false)
									+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + allprice,DiSettings.AmountRoundType))),"R", 20, 1,false)
									+ PrinterUtils.setPrinterLF());
				printstr += StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",StringUtils.printFormatStr(StringUtils.iif(
									sLang.equals("1"), context.getString(R.string.edit_disc_num2),"Disc")+ ":","R",pplength - 20, 1, false)
										+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",
														StringUtils.txtToNum(bill.getDiscount())),"R", 20, 1, false)
															+ PrinterUtils.setPrinterLF());

				printstr += StringUtils.iif(!showCrv,"",StringUtils.printFormatStr("CRV:","R",pplength - 20 ,1,false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",
						cnamount),"R",20,1,false) + PrinterUtils.setPrinterLF());

				printstr += PrinterUtils.setWFont(1);
				// This untaxed branch prints no delivery line, and Total does not include the fee.
				printstr += StringUtils.printFormatStr(StringUtils.iif(sLang.equals("1"),context.getString(R.string.print_bill_salestotal),"Sales  ")
						+ ":", "R",pplength - 20, 1, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", total),"R", 20, 2, false);
											
				printstr += StringUtils.printFormatStr(StringUtils.iif(sLang.equals("1"),context.getString(R.string.print_bill_total),"Total")+ ":","R",pplength - 20, 2, false)
							+ StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",StringUtils.txtToNum("" + (StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),"" + total, bill.getNeedpay())))) ),DiSettings.AmountRoundType), "R",20, 2, false)
									+ PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
			}
		}
		printstr += "\n";

		Login log = DiApplication.getLogin();
		String lusername = "";
		if(log != null){
			lusername =log.username;
		}
		if (isUnpaid) {
			printstr += PrinterUtils.setWFont(1) + "\n"
					+ StringUtils.printFormatStr("** Unpaid Don't make **", "C",pplength, 2, false)
					+ PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
			// The unpaid notice follows isUseEnglish42, which only_english has already forced on.
			// The English text carries its own line breaks.
			if(isUseEnglish42){
				printstr += "\n" + PrinterUtils.setWFont(0)+ PrinterUtils.setHFont(0)
				+ StringUtils.printFormatStr(" Sorry, the order is on hold due to time \nout. Please order again or pay cashier to\nreinstate. ","L", pplength, 1, false) + PrinterUtils.setPrinterLF();
			}else{
				printstr += "\n" + PrinterUtils.setWFont(0)+ PrinterUtils.setHFont(0)
				+ StringUtils.printFormatStr("抱歉, 因超時, 付款未成功, 請重新點餐. 或者去收銀台付款后生效.","L", pplength, 1, false) + PrinterUtils.setPrinterLF();				
			}
		} else {
			printstr += "\n";
		}
		try {
			Log.i("asd",printstr);
			Log.i("asd",printstr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Both helpers opened at the top are closed here, after the last database read.
		dboh.close();
		coh.close();
		return new String[] { printstr, "" };
	}

	/**
	 * Returns {receipt text, "\n"}. Every column width comes from PaperWidth, so changing one
	 * fixed width (5, 28/30, 18, 20) shifts the columns beside it. crguid must not be null; pass
	 * "" for no customer override.
	 */
	public String[] PrintOrderDataPayCashier2(SetPrintDataUtils.PrinterSelect printer_type,
			String billid, String tablename, int needPrintNum, String mergerid,
			double tipnum, double changenum, List<Order> orderlist,
			String clerk, String serialnum1, String crguid) throws TcpException {

		String[] str = new String[2];
		DoBusinessOpenHelper mDoBusinessOpenHelper = new DoBusinessOpenHelper(context);
		CustomerOpenHelper mCustomerOpenHelper = new CustomerOpenHelper(context);
		Customer customer = new Customer();


        boolean paperwidth40 = DiSettings.paperwidth40;
        int PaperWidth = DiSettings.ppWidth;
        // The SNBC USB guest printer always uses 38 columns, whatever ppWidth is set to.
        if(DiSettings.guest_snbc_usb_print){
            PaperWidth = 38;
        }

		String MPFont = "0";
		String MPLang = "0";


		// Only a network printer reads font and language flags, from printer record "R", which
		// must exist. Other printer types keep "0", meaning normal font and English labels.
		if (printer_type.name().equals("netprinter")) {
			InformationLoginOpenHelper helper = new InformationLoginOpenHelper(context);
			Printer mPrinter = helper.findPrinterByNumber("R");
			helper.close();

			MPFont =  StringUtils.isEmpty(mPrinter.getFont()) ? "0":mPrinter.getFont();
			MPLang =   StringUtils.isEmpty(mPrinter.getLang()) ? "0":mPrinter.getLang();
		}


		Bill mbill = new Bill();
		// When Auto_Connect_Server is set, the customer is not looked up from the bill's phone.
		// Only a non-empty crguid below can supply one.
		if (DiSettings.Auto_Connect_Server) {

			mbill = mDoBusinessOpenHelper.selectOrder(billid);

		} else {
			mbill = mDoBusinessOpenHelper.selectOrder(billid);
			customer = mCustomerOpenHelper.findCustomerByIdnumber(mbill.getCrtel());

		}

        String billstr = "";

		// A non-empty crguid overrides any customer found through the bill.
		if (!crguid.equals("")) {
			customer = mCustomerOpenHelper.findCustomerByIdnumber(crguid);
		}
		// Blanking the fee on non-delivery bills makes txtToNum of it drive the delivery branches
		// below, so those bills skip the Delivery lines.
		if (!"DELIVERY".equalsIgnoreCase(mbill.getOrdtype())) {
			mbill.setDeliveryfee("");
		}

		String content = "";


		String company1 = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "",
				PrinterUtils.setWHFont(1)+StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C",PaperWidth,2,false) + PrinterUtils.setPrinterLF());
		String company2 = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "",
				StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C",PaperWidth,1,false) + "\n");
		String company3 = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "",
				StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C",PaperWidth,1,false) + "\n");
		String company4 = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "",
				StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C",PaperWidth,1,false) + "\n");
		content += company1 + PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF()
				+ company2+company3+company4+
				"\n";
		if(!StringUtils.isEmpty("")){
			content += PrinterUtils.setWFont(1);
			String company5 = StringUtils.printFormatStr("", "C", PaperWidth, 2, false)
					+ PrinterUtils.setPrinterLF();
			content += company5;

			content += PrinterUtils.setWFont(0);
		}

		// To-go and delivery receipts get two blank lines before the customer block.
		if(mbill.getOrdtype() != null && (mbill.getOrdtype().equals("TOGO") || mbill.getOrdtype().equals("DELIVERY"))){
			content =content+ PrinterUtils.setPrinterLF()+PrinterUtils.setPrinterLF();
		}


		if (!StringUtils.isEmpty(customer.getShipname())) {
			content += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(customer.getShipname(), "L", PaperWidth - 28, 2, true);
		}

		// With no phone but a bill name, a line feed is still needed to end the wide-font name
		// line above.
		if (!StringUtils.isEmpty(customer.getPhone())){
			content += PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(1)+ StringUtils.printFormatStr(StringUtils.FormatTel(customer.getPhone()), "L", 28, 2, false)+PrinterUtils.setPrinterLF();
		}else if(!StringUtils.isEmpty(mbill.getCrname())){
			content += PrinterUtils.setPrinterLF();
		}

		if(!StringUtils.isEmpty(customer.getAddr_stname())) {
			content += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(customer.getAddr_stname(), "L", PaperWidth - 10, 2, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
		}

		if(!StringUtils.isEmpty(customer.getMarktxt())) {
			content += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(customer.getMarktxt(), "L", 40, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
		}

		// Pickup / delivery / to-go time
		if(mbill.getOrdtype() != null && !StringUtils.isEmpty(mbill.getPickdelitime())) {
			String orderTypeTime = "";
			// DELIVERY and PICKUP get their own labels. Any other order type with a pickup time
			// prints the to-go label.
			if(mbill.getOrdtype().equals("DELIVERY")){
				orderTypeTime = context.getString(R.string.print_bill_deliverytime);
			}else if(mbill.getOrdtype().equals("PICKUP")){
				orderTypeTime = context.getString(R.string.print_bill_pickuptime);
			}else{
				orderTypeTime = context.getString(R.string.print_bill_togotime);
			}
			String togotime = "";
			togotime = PrinterUtils.setWFont(1)+StringUtils.printFormatStr(orderTypeTime + ": ", "L", 8, 2, false);
			togotime += StringUtils.printFormatStr(mbill.getPickdelitime(), "L",PaperWidth-10, 2, false)  + PrinterUtils.setPrinterLF();
			content += togotime;
		}


		// A table name of "XX" marks a to-go check. Dine-in can hide its label and table number
		// with print_no_tabno.
		String atxt = StringUtils.iif("XX".equalsIgnoreCase(tablename), StringUtils.PrintOrderTypeLabel(context, "TOGO"), "Eat Here");
		if (!"XX".equalsIgnoreCase(tablename)
				&& DiSettings.print_no_tabno) {
			atxt = "";
		}
		// The label is printed wide, so it takes twice its length. 18 columns stay free for the
		// time. With PaperWidth 48 and "Eat Here": 48 - 16 - 18 = 14 columns for " TAB:nnnn".
		content += PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(atxt, "L", atxt.length() * 2, 2, false)
				+ PrinterUtils.setWFont(!paperwidth40?1:0)
				+ StringUtils.iif("XX".equalsIgnoreCase(tablename),
						StringUtils.printFormatStr(StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print"), "", " #" + StringUtils.right(billid, 4)), "L", PaperWidth-atxt.length()*2-18, 2, false),
						StringUtils.printFormatStr(" TAB:" + StringUtils.right(tablename, 4), "L", PaperWidth-atxt.length()*2-18, 2, false))
				+ PrinterUtils.setWFont(0)
				+ StringUtils.printFormatStr("  " + new SimpleDateFormat("MM/dd HH:mm").format(new Date()), "R", 18, 1, false)
				+ PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();


		//                  内容打印
		String rightLine = StringUtils.printFormatStr(StringUtils.getLineStr("-",15), "R", PaperWidth, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
		String lineStr = StringUtils.getLineStr("-",PaperWidth) + PrinterUtils.setPrinterLF();
		// Amount takes whatever Qty (5) and Name (28) leave. With PaperWidth 48 that is 15.
		String bodyTitle = StringUtils.printFormatStr("Qty", "L", 5, 1, false) +
				StringUtils.printFormatStr("Name", "L", 28, 1, false)
				+ StringUtils.printFormatStr("Amount", "R", (PaperWidth-5-28), 1, false) + PrinterUtils.setPrinterLF();

		String body = "";
		// subtotal covers every printed item, balance is the base the tax is computed on
		double subtotal = 0.0;
		double balance = 0.0;

		for(Order order : orderlist){

			// Lines with this menu guid are left off the receipt and out of subtotal/balance, but
			// they still count toward allamount below.
			if (order.getMenuguid().equals("hzc406491253")){
				continue;
			}

            double prinprice = 0.0;
            // The stored price wins only when it is higher and the current price is positive. For
            // example, 12.00 against 9.00 prints 12.00. A zero or negative current price prints as
            // is.
            if(order.getBeiFen_price() > order.getAllprice() && order.getAllprice() > 0){
                prinprice = order.getBeiFen_price();
            }else{
                prinprice = order.getAllprice();
            }


			//主餐点
            String mainPart = "";
			// A child item (one with a fatherguid) of quantity 1 shows a blank Qty, so it reads as
			// part of its parent. Other quantities always print.
			boolean isMainOrder = StringUtils.isEmpty(order.getFatherguid());

            mainPart = StringUtils.printFormatStr(StringUtils.iif(order.getQty() == 1, StringUtils.iif(isMainOrder, StringUtils.formatv("#0.#", order.getQty()), " "), StringUtils.formatv("#0.#", order.getQty())), "L", 5, 1, false)

                    + StringUtils.iif(MPFont.equals("1"), PrinterUtils.setWFont(1), "")
                    + StringUtils.printFormatStr(DiApplication.prefOrderName(order,false), "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true)
                    + PrinterUtils.setWFont(0)
                    + StringUtils.iif(prinprice == 0.0, "", StringUtils.right(StringUtils.getSpace(10) + StringUtils.formatv("#0.00", prinprice), PaperWidth - 5 - (DiSettings.guest_snbc_usb_print ? 28 : 30)))
                    + StringUtils.iif(order.getDiscprice() > 0,
                    PrinterUtils.setPrinterLF()+StringUtils.printFormatStr(Math.floor(order.getDiscprice()/order.getPrice())+"/OFF -" + order.getDiscprice(), "R", PaperWidth, 1, false),"")
                    + StringUtils.iif(BuildDate.DeviceType()==15,(StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "","\n"+StringUtils.printFormatStr("", "L", 3, 1, false))+DiApplication.prefSauceName(order).replaceAll(",","\n     ")+StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n" )),"")
                    + PrinterUtils.setPrinterLF();
            // An item stays out of the tax base only when discaftertax is "0", it has no
            // discprice, and its code is "discount". It is still added to subtotal.
            if (!"0".equals(DiSettings.getInfo("discaftertax"))
                    || StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice()+"", "0")) > 0
                    || !StringUtils.ifNull(order.getCode(),"").equals("discount")){
                    balance += prinprice;
            }
            subtotal += prinprice;

			body += mainPart;
		}
		// 总金额
		String taxrateinfo = Information.getInstance().getTaxrate();
		double allamount = 0;
		double alltax = 0;
		// allamount is each item's price plus its tax. Negative-price lines add no tax. CRV is
		// summed apart, and an item whose CRV read throws is skipped.
		for (int i = 0; i < orderlist.size(); i++) {
			allamount = allamount + orderlist.get(i).getAllprice() + StringUtils.txtToNum(StringUtils.iif(orderlist.get(i).getAllprice() < 0,"0.00",
					""+orderlist.get(i).getTaxmv()));
			try {
				alltax += orderlist.get(i).getCrvprice();
			}catch (Exception e){
			}
		}
		// CRV is added to the total only when the sum is positive.
		if(alltax > 0){
			allamount += alltax;
		}

		String details = "";
		if(mbill.getHasTax() == 1){
			String taxmv = OrderDao.findBillTaxMvById(billid);
			String taxmvreal;
			// Stored bill tax wins. Otherwise tax = balance × rate%. For example, 20.00 × 8.25 ×
			// 0.01 = 1.65.
			if(taxmv.equals("")){
				taxmvreal = StringUtils.formatv("#0.00", balance*StringUtils.txtToNum(taxrateinfo)*0.01);
			}else{
				taxmvreal = StringUtils.formatv("#0.00", StringUtils.txtToNum(taxmv));
			}
			if(StringUtils.txtToNum(mbill.getDeliveryfee()) ==  0){
				// Sub Total appears only when the tax adds something, so a zero-tax bill shows
				// Total alone. Total is needpay when the bill has one, else allamount, rounded by
				// AmountRoundType.
				details = (StringUtils.iif(subtotal == subtotal + StringUtils.txtToNum(taxmvreal),"",StringUtils.printFormatStr("Sub Total:", "R", PaperWidth - 20, 1, false) + StringUtils.printFormatStr( StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((subtotal)+"", DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
						StringUtils.iif(StringUtils.isEmpty(mbill.getDiscount()),"",
								StringUtils.printFormatStr("Disc:", "R", PaperWidth - 20, 1, false) + StringUtils.printFormatStr( StringUtils.formatv("#0.00", StringUtils.txtToNum(mbill.getDiscount())), "R", 20, 1, false)+ PrinterUtils.setPrinterLF()))+
						StringUtils.iif(taxmvreal.equals("0.00"),"", StringUtils.printFormatStr("Tax("+taxrateinfo+"%):" , "R", PaperWidth - 20, 1, false)
								+ StringUtils.printFormatStr( StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(taxmvreal, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF())+
						StringUtils.iif(alltax == 0,"",StringUtils.printFormatStr("CRV:" , "R", PaperWidth - 20, 1, false)
								+ StringUtils.printFormatStr( StringUtils.formatv("#0.00", alltax), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1) +
						StringUtils.iif(StringUtils.txtToNum(mbill.getDeliveryfee()) ==  0,"", StringUtils.printFormatStr("Delivery:", "R", PaperWidth - 20, 2, false) + StringUtils.printFormatStr( StringUtils.txtToNum(mbill.getDeliveryfee()) + "", "R", 20, 2, false) + PrinterUtils.setPrinterLF()) +
						StringUtils.iif(MPFont.equals("1"),StringUtils.iif(DiSettings.set_simple_mode,PrinterUtils.SetFont("","01110"),PrinterUtils.setWFont(1)),"") +
						StringUtils.printFormatStr("Total:", "R", PaperWidth - 20, 2, false) + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(mbill.getNeedpay()),
								allamount+"",mbill.getNeedpay()))+"")), DiSettings.AmountRoundType), "R", 20, 2, false) + StringUtils.iif(MPFont.equals("1"),StringUtils.iif(DiSettings.set_simple_mode,PrinterUtils.SetFont("","00000"),PrinterUtils.setWFont(1)),"")+ PrinterUtils.setPrinterLF()+ PrinterUtils.setWFont(0);

			}else {
				// Bills with a delivery fee also print a Sales line (allamount) before Delivery.
				// Total is still needpay or allamount, without the fee added.
				details = (StringUtils.iif(subtotal == subtotal + StringUtils.txtToNum(taxmvreal),"",StringUtils.printFormatStr(StringUtils.iif(MPLang.equals("1"),context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", PaperWidth - 20, 1, false) + StringUtils.printFormatStr( StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((subtotal)+"", DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
						StringUtils.iif(StringUtils.isEmpty(mbill.getDiscount()),"",
								StringUtils.printFormatStr(StringUtils.iif(MPLang.equals("1"),context.getString(R.string.edit_disc_num2),"Disc") + ":", "R", PaperWidth - 20, 1, false) + StringUtils.printFormatStr( StringUtils.formatv("#0.00", StringUtils.txtToNum(mbill.getDiscount())), "R", 20, 1, false)+ PrinterUtils.setPrinterLF()))+
						StringUtils.iif(taxmvreal.equals("0.00"),"", StringUtils.printFormatStr(StringUtils.iif(MPLang.equals("1"),context.getString(R.string.print_bill_tax),"Tax") + "(" + taxrateinfo + "%):" , "R", PaperWidth - 20, 1, false)
								+ StringUtils.printFormatStr( taxmvreal, "R", 20, 1, false) + PrinterUtils.setPrinterLF())+
						StringUtils.iif(alltax == 0,"",StringUtils.printFormatStr("CRV:" , "R", PaperWidth - 20, 1, false)
								+ StringUtils.printFormatStr( StringUtils.formatv("#0.00", alltax), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1) +
						StringUtils.printFormatStr(StringUtils.iif(MPLang.equals("1"),context.getString(R.string.print_bill_salestotal),"Sales  ") + ":", "R", PaperWidth - 20, 2, false) + StringUtils.printFormatStr( StringUtils.formatv("#0.00", allamount), "R", 20, 2, false) + PrinterUtils.setPrinterLF() +
						StringUtils.iif(StringUtils.txtToNum(mbill.getDeliveryfee()) ==  0,"", StringUtils.printFormatStr(StringUtils.iif(MPLang.equals("1"),context.getString(R.string.print_bill_deliveryfee), "Delivery") + ":", "R", PaperWidth - 20, 2, false) + StringUtils.printFormatStr( StringUtils.txtToNum(mbill.getDeliveryfee()) + "", "R", 20, 2, false) + PrinterUtils.setPrinterLF()) +
						StringUtils.printFormatStr(StringUtils.iif(MPLang.equals("1"),context.getString(R.string.print_bill_total),"Total") + ":", "R", PaperWidth - 20, 2, false) + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(mbill.getNeedpay()),
								allamount+"",mbill.getNeedpay()))+"")), DiSettings.AmountRoundType), "R", 20, 2, false) + PrinterUtils.setPrinterLF()+ PrinterUtils.setWFont(0);
			}
		}else{
			// Bills without tax show no Tax line. The subtotal test adds zero tax, and the Total
			// rule is the same as above.
			if(StringUtils.txtToNum(mbill.getDeliveryfee()) ==  0) {
				details = (StringUtils.iif(subtotal == subtotal + StringUtils.txtToNum("0.00"), "", StringUtils.printFormatStr(StringUtils.iif(MPLang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", PaperWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + subtotal, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()))+
						StringUtils.iif(alltax == 0,"",StringUtils.printFormatStr("CRV:" , "R", PaperWidth - 20, 1, false)
								+ StringUtils.printFormatStr( StringUtils.formatv("#0.00", alltax), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1) +
                        StringUtils.iif(StringUtils.isEmpty(mbill.getDiscount()),"",StringUtils.printFormatStr(StringUtils.iif(MPLang.equals("1"),context.getString(R.string.edit_disc_num2),"Disc") + ":", "R", PaperWidth - 20, 1, false) + StringUtils.printFormatStr( StringUtils.formatv("#0.00", StringUtils.txtToNum(mbill.getDiscount())), "R", 20, 1, false)+ PrinterUtils.setPrinterLF())+
						StringUtils.printFormatStr(StringUtils.iif(MPLang.equals("1"),context.getString(R.string.print_bill_total),"Total") + ":", "R", PaperWidth - 20, 2, false) + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(mbill.getNeedpay()),
								allamount+"",mbill.getNeedpay()))+"")+StringUtils.txtToNum(mbill.getDeliveryfee())), DiSettings.AmountRoundType), "R", 20, 2, false) + PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
			}else{
				// The delivery-fee variant without tax. The Sales line has no line feed, so Total
				// follows on the same printed line.
				details = (StringUtils.iif(subtotal == subtotal + StringUtils.txtToNum("0.00"), "", StringUtils.printFormatStr(StringUtils.iif(MPLang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", PaperWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + subtotal, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()))+
                        StringUtils.iif(StringUtils.isEmpty(mbill.getDiscount()),"",StringUtils.printFormatStr(StringUtils.iif(MPLang.equals("1"),context.getString(R.string.edit_disc_num2),"Disc") + ":", "R", PaperWidth - 20, 1, false) + StringUtils.printFormatStr( StringUtils.formatv("#0.00", StringUtils.txtToNum(mbill.getDiscount())), "R", 20, 1, false)+ PrinterUtils.setPrinterLF())+
						StringUtils.iif(alltax == 0,"",StringUtils.printFormatStr("CRV:" , "R", PaperWidth - 20, 1, false)
								+ StringUtils.printFormatStr( StringUtils.formatv("#0.00", alltax), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1) +

						StringUtils.printFormatStr(StringUtils.iif(MPLang.equals("1"),context.getString(R.string.print_bill_salestotal),"Sales  ") + ":", "R", PaperWidth - 20, 1, false) + StringUtils.printFormatStr( StringUtils.formatv("#0.00", allamount), "R", 20, 2, false) +

						StringUtils.printFormatStr(StringUtils.iif(MPLang.equals("1"),context.getString(R.string.print_bill_total),"Total") + ":", "R", PaperWidth - 20, 2, false) + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(mbill.getNeedpay()),
								allamount+"",mbill.getNeedpay()))+"")), DiSettings.AmountRoundType), "R", 20, 2, false) + PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
			}
		}


		Login loginUser = DiApplication.getLogin();
		if (loginUser != null) {
			String posnumber = loginUser.username;
		}
		try {
			billstr =
					content
							+ lineStr + bodyTitle + lineStr
							+ body + rightLine+ details + "\n"
							+ ""
							;
			Log.i("asd",billstr);
			Log.i("asd",billstr);
		} catch (Exception e) {
			e.printStackTrace();
		}

        // Both helpers stay open for the whole build and close only after the receipt string is
        // done.
        mDoBusinessOpenHelper.close();
        mCustomerOpenHelper.close();

			str[0]= billstr;str[1]= "\n";
		return str;

	}

	public static String dineInList(Context tContext, List<Order> order0, String Tabno, int GuestCnt) {
		boolean paperWidth40 = DiSettings.paperwidth40;
		int printerWidth = DiSettings.ppWidth;
		// The USB printer overrides the configured width with a fixed 38 columns.
		if (DiSettings.guest_snbc_usb_print)
			printerWidth = 38;

		SimpleDateFormat fmtSale = new SimpleDateFormat("hh:mm a MM/dd");
		String tmTime = fmtSale.format(new Date());

		String printData = "", PrinterData = StringUtils.printFormatStr(PrinterUtils.SetFont("", "01110")
				+ PrinterUtils.inverseDisplay(1) + "<<堂吃总单>>" + PrinterUtils.resetFont()
				+ PrinterUtils.inverseDisplay(0), "C", printerWidth, 1, false);

		String tableNo = PrinterUtils.setPrinterLF();
		tableNo += tContext.getString(R.string.text_tab_no) + Tabno + "    " + GuestCnt + "p";

		PrinterData += PrinterUtils.setWHFont(1);
		// Double-size text takes two columns per character, so the table line gets half the width.
		PrinterData += StringUtils.printFormatStr(tableNo, "L", printerWidth / 2, 1, false);
		PrinterData += PrinterUtils.setWFont(0);
		PrinterData += PrinterUtils.setHFont(0);
		PrinterData += PrinterUtils.setPrinterLF();

		PrinterData += StringUtils.getLineStr("-", printerWidth);
		PrinterData += PrinterUtils.setPrinterLF();

		// An empty list still prints the header, table line, rule and time.
		for (Order pd : order0) {
			PrinterData += PrinterUtils.setWHFont(1);
			PrinterData += pd.getKitdes();
			PrinterData += PrinterUtils.setWFont(0);
			PrinterData += PrinterUtils.setHFont(0);
			PrinterData += PrinterUtils.setPrinterLF();
			PrinterData += PrinterUtils.setHFont(1);
			PrinterData += StringUtils.printFormatStr("$" + pd.getPrice(), "R", printerWidth, 1, false);
			PrinterData += PrinterUtils.setHFont(0);
			PrinterData += PrinterUtils.setPrinterLF();

			PrinterData += PrinterUtils.setPrinterLF();
		}
		PrinterData += "\n\n";
		PrinterData += tmTime;

		printData += "\n\n";
		printData += PrinterData;

		printData += "\n\n\n\n";
		printData += PrinterUtils.CutPage("");

		// The whole ticket, including the simplified-script header, is converted to Traditional
		// Chinese.
		return ChineseHelper.convertToTraditionalChinese(printData);
	}

	public String[] CouponPrintData(String Amounts, String BarCodeStr, String OfferBeforeDate) {
		// Index 0 holds the inverted headline and index 1 the body ending in a cut.
		String[] tmData = new String[2];
		// Removing '1' (0x31) leaves ESC a 1, the ESC/POS centre-alignment command, and removing
		// '0' below leaves ESC a 0 for left alignment; the bytes are plain ASCII, so the default
		// charset keeps them intact.
		String PrinterCmd = new String(new byte[] { 0x1b, 0x61, 0x01, 0x31 });
		String setAlignLeft = new String(new byte[] { 0x1b, 0x61, 0x00, 0x30 });

		PrinterCmd = PrinterCmd.replace("1", "");
		setAlignLeft = setAlignLeft.replace("0", "");

		tmData[0] = PrinterCmd + PrinterUtils.inverseDisplay(1) + PrinterUtils.setHFont(2)
				+ StringUtils.DefaultCurrencyUnit() + Amounts + " OFF COUPON" + PrinterUtils.inverseDisplay(0)
				+ PrinterUtils.setHFont(0) + "\n\n";

		String couponTerms = PrinterCmd;
		couponTerms += "本券不能與其他優惠同時使用，每次使用不能超過當次消費總額的50%。只限星期一至四晚飯使用。   " + "Coupon" + "\n";
		couponTerms += "can't be used in conjunction with other discount or offers. Coupon can pay only half or less of the DINNER from MONDAY"
				+ " to THURSDAY.\n\n\n";

		// barcode lines are built but not added to the printed data
		String barcodeData = PrinterCmd + PrinterUtils.barcodeHeight(80);
		barcodeData += PrinterUtils.barcodeJAN13(BarCodeStr);
		String barcodeText = PrinterCmd + BarCodeStr + "\n\n";

		// A missing setting is concatenated as the text "null".
		String OfferValidys = DiSettings.getInfo("ValidityOfCouponBarcode");
		String offerValid = PrinterCmd + "OFFER VALID THROUGH " + OfferBeforeDate + "\n";
		offerValid += "自發出日起" + OfferValidys + "天前有效    Good for " + OfferValidys + " days\n\n";

		String managerSign = setAlignLeft + "經理簽字生效______________________________\n";
		String redeemNote = setAlignLeft + "This coupon is redeemable with the manager" + "\n";
		redeemNote += "signature.\n\n";

		tmData[1] = couponTerms + managerSign + redeemNote + offerValid;
		tmData[1] += PrinterUtils.CutPage("");
		return tmData;
	}

	/**
	 * Returns two strings: the receipt text and a single line feed. lstOrder and myPaymentResponse
	 * are read without null checks.
	 */
	public String[] SwipeCardOffline(SetPrintDataUtils.PrinterSelect select,
			String checknumber, String paymentcode, int type, String userid,
			double tax, double deliveryfee, List<Order> lstOrder, boolean isopencashdrawer,
			String cashcode, PaymentResponse myPaymentResponse, String RcTipsAmount)
			throws TcpException {
		String[] retn = new String[2];
		String orderItemChinesePrintStr = "";

		DoBusinessOpenHelper doBusinessOpenHelper = new DoBusinessOpenHelper(
				context);
		CustomerOpenHelper customerOpenHelper = new CustomerOpenHelper(context);
		Customer customer = new Customer();
		boolean paperwidth40 = DiSettings.paperwidth40;
		
		// With guest_snbc_usb_print set, the width is fixed at 38 columns whatever ppWidth says.
		int ppWidth=DiSettings.ppWidth;
		if(DiSettings.guest_snbc_usb_print){//斯诺BC_80usb打印机
			ppWidth=38;
		}

		String font = "0";
		String pageorder="0";
		String lang = "0";
		// Only the network printer reads font, page order and language from printer "R"; empty
		// values fall back to "0". That record must exist, as its getters are called without a
		// null check. font "1" widens item names and the total, lang "1" switches labels to string
		// resources.
		if(select.name().equals("netprinter")){
			InformationLoginOpenHelper il=new InformationLoginOpenHelper(context);
			Printer pp=il.findPrinterByNumber("R");
			il.close();
			font = StringUtils.isEmpty(pp.getFont())?"0":pp.getFont();
			pageorder = StringUtils.isEmpty(pp.getPageorder())?"0":pp.getPageorder();
			lang = StringUtils.isEmpty(pp.getLang())?"0":pp.getLang();
		}

		String header = "";
		@SuppressWarnings("unused")
		Bill bill = new Bill();
		// Both branches load the same bill; only without Auto_Connect_Server is the customer
		// looked up by the bill's phone, otherwise it stays the fresh Customer.
		if (DiSettings.Auto_Connect_Server) {
			bill = doBusinessOpenHelper.selectOrder(checknumber);
		} else {
			bill = doBusinessOpenHelper.selectOrder(checknumber);
			customer = customerOpenHelper.findCustomerByIdnumber(bill.getCrtel());
		}
		// Only DELIVERY orders keep a delivery fee; this decides which summary layout below is
		// used.
		if (!"DELIVERY".equalsIgnoreCase(bill.getOrdtype())) {
			bill.setDeliveryfee("");
		}
		
		header += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "",
				PrinterUtils.setWHFont(1)+StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppWidth, 2, false) + PrinterUtils.setPrinterLF())
				+ PrinterUtils.setWHFont(0)
				+ PrinterUtils.setPrinterLF()
				+ StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")),
						"",
						StringUtils.printFormatStr(DiSettings.getInfo("address").trim(),
								"C", ppWidth, 1, false) + "\n")
				+ StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),
						"",
						StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C",
								ppWidth, 1, false) + "\n")
				+ StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),
						"",
						StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C",
								ppWidth, 1, false) + "\n") + "\n";

		String pay = "";
		// Only type 1 prints the PAID banner; every other type prints none.
		if (type == 0) {
		} else if (type == 1) { 
			pay = "***PAID***";
		} else {
		}
		String Prints_juhe = "";
		if (!StringUtils.isEmpty(pay)) {
			Prints_juhe = PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(pay, "C", ppWidth, 2, false) + PrinterUtils.setPrinterLF()
					+ PrinterUtils.setWFont(0);
		}
		String Prints_pickdeliLine = "";
		// TOGO and DELIVERY orders get two blank lines before the customer block.
		if (bill.getOrdtype() != null && (bill.getOrdtype().equals("TOGO")|| bill.getOrdtype().equals("DELIVERY"))) {
			Prints_pickdeliLine = PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
		}
		String Prints_crname = "";
		if (!StringUtils.isEmpty((bill.getCrname()))) {
			// The name takes ppWidth - 28 columns so the phone can follow on the same line in 28
			// columns; ppWidth 48 leaves 20 for the name.
			Prints_crname = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(bill.getCrname(), "L", ppWidth - 28, 2, true);
		} else {
		}
		String Prints_crtel = "";
		if (!StringUtils.isEmpty((bill.getCrtel()))) {
			Prints_crtel = PrinterUtils.setPrinterLF()
					+ PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()),
							"L", 28, 2, false) + PrinterUtils.setPrinterLF();

		} else {
			// With no phone the name line would stay open, so the line feed is added to the name
			// instead.
			if (!StringUtils.isEmpty((bill.getCrname()))) {
				Prints_crname = Prints_crname + PrinterUtils.setPrinterLF();
			}
		}
		String Prints_craddress = "";
		if (!StringUtils.isEmpty(bill.getCraddress())) {
			Prints_craddress = PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(bill.getCraddress(), "L", ppWidth - 10,
							2, false) + PrinterUtils.setWFont(0);
			Prints_craddress = Prints_craddress + PrinterUtils.setPrinterLF();
		}
		
		String Prints_Market = "";
		if (!StringUtils.isEmpty(customer.getMarktxt())) {
			Prints_Market = PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(customer.getMarktxt(), "L", 40,
										1, false) + PrinterUtils.setWFont(0)+ PrinterUtils.setPrinterLF();
		}
		
		String Prints_pickdelitime = "";
		if (bill.getOrdtype() != null && !StringUtils.isEmpty(bill.getPickdelitime())) {
			// Any order type other than DELIVERY or PICKUP gets the to-go time label.
			String label = bill.getOrdtype().equals("DELIVERY") ? context.getString(R.string.print_bill_deliverytime) :
				bill.getOrdtype().equals("PICKUP") ? context.getString(R.string.print_bill_pickuptime):context.getString(R.string.print_bill_togotime);
			Prints_pickdelitime = PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(label + ": ", "L", 8, 2, false);
			Prints_pickdelitime += StringUtils.printFormatStr(bill.getPickdelitime(), "L",
					ppWidth - 10, 2, false)+PrinterUtils.setPrinterLF();
		}
		// The order-type label appears only for payment code "XX"; otherwise it is empty and takes
		// no width.
		String Prints_code = StringUtils.iif("XX".equalsIgnoreCase(paymentcode), StringUtils.PrintOrderTypeLabel(context, "TOGO"),"");
		String Prints_ordtype = PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(Prints_code, "L", Prints_code.length()* 2,
						2, false);
		// The check number gets what is left after the wide order-type label (two columns per
		// character) and the 20-column date: ppWidth 48 with a 4-character label leaves 48 - 8 -
		// 20 = 20. Only the last 4 characters are printed.
		String Prints_checknumber = PrinterUtils.setWFont(DiSettings.paperwidth40?0:1)
				+ StringUtils.printFormatStr(
						StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print"), "", 
						" #" + StringUtils.right(checknumber, 4)), "L",
						ppWidth - Prints_code.length() * 2 - 20, 2, false);
		// "MM/dd HH:mm" is 11 characters; with the 4-space lead it fits the 20 columns kept at the
		// end of the check-number line.
		String Prints_dateandtime = PrinterUtils.setWFont(0)
				+ StringUtils.printFormatStr("    "
						+ (new SimpleDateFormat("MM/dd HH:mm"))
								.format(new Date()), "R", 20, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
		String Prints_subline = StringUtils.getLineStr("-", ppWidth) + PrinterUtils.setPrinterLF();
		String Prints_line = StringUtils.printFormatStr(StringUtils.getLineStr("-", 15),
				"R", ppWidth, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
		// The header columns, 5 + 28 + (ppWidth - 33), line up with the quantity, name and amount
		// columns of the item lines.
		String Prints_namelist = StringUtils.printFormatStr("Qty", "L", 5, 1, false);
		Prints_namelist += StringUtils.printFormatStr("Name", "L", 28 , 1, false);
		Prints_namelist += StringUtils.printFormatStr("Amount", "R", ppWidth - 33, 1, false) + PrinterUtils.setPrinterLF();
		String Prints_order_item = "";
		double sales_totalamount_noroundoff = 0.0;
		double sales_totalamount = 0.0;

		for (Order order : lstOrder) {
			// The BeiFen price wins only when it is higher and allprice is positive: BeiFen 12.00
			// with allprice 10.00 prints 12.00, while allprice 0 prints 0, and a 0 price leaves
			// the amount column blank.
			double print_order_price = order.getBeiFen_price() > order.getAllprice() && order.getAllprice() > 0
					? order.getBeiFen_price() : order.getAllprice();
					
			boolean isParent = StringUtils.isEmpty(order.getFatherguid());
			
			// Child items, those with a fatherguid, show a blank quantity when it is 1 so they
			// read as part of the item above.
			String qtyPrefix = StringUtils.iif(isParent,StringUtils.formatv("#0.#", order.getQty()), order.getQty()==1?" ":StringUtils.formatv("#0.#", order.getQty()));
			
			String prefix = StringUtils.printFormatStr(qtyPrefix, "L", 5, 1, false)
						+ StringUtils.iif(font.equals("1"), PrinterUtils.setWFont(1), "");

			String preOrderName = DiApplication.prefOrderName(order,false);
			
			// Name width is 28 on the USB printer setting, otherwise 30; the price fills (ppWidth
			// - 5) minus that, e.g. 48 - 5 - 30 = 13 columns. The price is padded with 10 spaces
			// and cut from the left, so a value longer than the field loses its leading
			// characters.
			orderItemChinesePrintStr = prefix
					+ StringUtils.printFormatStr(preOrderName, "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1,true)
					+ PrinterUtils.setWFont(0)
					+  StringUtils.iif(print_order_price == 0, "",StringUtils.right(StringUtils.getSpace(10)+ StringUtils.formatv("#0.00",print_order_price),(ppWidth - 5) - (DiSettings.guest_snbc_usb_print ? 28 : 30)))
					+  StringUtils.iif(order.getDiscprice() > 0, PrinterUtils.setPrinterLF()
							+ StringUtils.printFormatStr(Math.floor(order
									.getDiscprice() / order.getPrice())
									+ "/OFF -" + order.getDiscprice(), "R",
									ppWidth, 1, false), "");
			
			// device type 15 prints the sauces on their own lines
			orderItemChinesePrintStr += StringUtils.iif(BuildDate.DeviceType() == 15,
					StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n" + StringUtils.printFormatStr("", "L", 3, 1, false))
							+ DiApplication.prefSauceName(order).replaceAll(",", "\n     ")
							+ StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n"), "");
			orderItemChinesePrintStr+=PrinterUtils.setPrinterLF();
			
			// The item counts toward the untaxed-discount subtotal unless discaftertax is "0", it
			// has no positive discount and its code is "discount", all three together.
			if (!"0".equals(DiSettings.getInfo("discaftertax"))
					|| StringUtils.txtToNum(StringUtils.ifNull(""+ order.getDiscprice(), "0")) > 0
					|| !StringUtils.ifNull(order.getCode(), "").equals("discount")) {//折扣商品不影响税率.
				sales_totalamount_noroundoff += print_order_price;
			}
			sales_totalamount += print_order_price;

			Prints_order_item += orderItemChinesePrintStr;
		}

		String tax_rate = Information.getInstance().getTaxrate();
		double crvprice_summary = 0.0;

		double ordersum = 0.0;
		// ordersum is each item's allprice plus its taxmv, but tax is skipped for negative items:
		// 10.00 with tax 0.80 plus -2.00 with tax -0.16 gives 8.80. It uses allprice, not the
		// printed price, so it can differ from the item column.
		for (int i = 0; i < lstOrder.size(); i++) {

			ordersum += lstOrder.get(i).getAllprice();

			boolean zero = (lstOrder.get(i).getAllprice() < 0);//负值item,tax.==0
			ordersum += StringUtils.txtToNum(StringUtils.iif(zero, "0.00", "" + lstOrder.get(i).getTaxmv()));
			
			// An item whose CRV cannot be read just adds no CRV; the loop keeps going.
			try {
				crvprice_summary += lstOrder.get(i).getCrvprice();
			} catch (Exception e) {
			}
		}
		// Only a positive CRV total is added to ordersum.
		if (crvprice_summary>0) {
			ordersum = ordersum + crvprice_summary;
		}

		String Prints_summary = "";
		// The summary has four layouts: with or without tax, each with or without a delivery fee.
		if (bill.getHasTax() == 1) {//收税打印
			double taxfee = 0.0;
			// Unlike ordersum, this tax sum includes the tax of negative items.
			for (int i = 0; i < lstOrder.size(); i++) {
				taxfee = taxfee + lstOrder.get(i).getTaxmv();
			}
			String taxlog = taxfee + "";
			if (taxlog.equals("")) {
				taxlog = StringUtils.formatv("#0.00",(sales_totalamount_noroundoff) * StringUtils.txtToNum(tax_rate) * 0.01);
			} else {
				taxlog = StringUtils.formatv("#0.00", StringUtils.txtToNum(taxlog));
			}
			
			if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0) {//无送餐费
				// Sub Total is printed only when adding the tax changes the sum, that is when the
				// tax is nonzero.
				Prints_summary += StringUtils.iif(sales_totalamount == StringUtils.txtToNum(taxlog) + sales_totalamount,"",StringUtils.printFormatStr("Sub Total:", "R",ppWidth - 20, 1, false)
						+ StringUtils.printFormatStr(
								StringUtils.formatv("#0.00",
										StringUtils.txtToNum(
												StringUtils.roundingOff(""+ sales_totalamount,DiSettings.AmountRoundType))),
								"R", 20, 1, false) + PrinterUtils.setPrinterLF());

				Prints_summary += (StringUtils.isEmpty(bill.getDiscount())? "": StringUtils.printFormatStr("Disc:", "R", ppWidth - 20,1, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())),"R",20,1,false)
						+ PrinterUtils.setPrinterLF());
				Prints_summary += (StringUtils.iif(taxlog.equals("0.00"),"",StringUtils.printFormatStr("Tax(" + tax_rate + "%):","R",ppWidth - 20,1,false)
										+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(taxlog,DiSettings.AmountRoundType))),"R",20,1,false)+ PrinterUtils.setPrinterLF()));
				Prints_summary += StringUtils.iif(crvprice_summary == 0,"",StringUtils.printFormatStr("CRV:", "R", ppWidth - 20, 1,false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvprice_summary), "R", 20, 1, false)+ PrinterUtils.setPrinterLF());

				Prints_summary += (PrinterUtils.setWFont(1)
						+ StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee()) == 0,"",StringUtils.printFormatStr("Delivery:","R",ppWidth - 20,2,false)
								+ StringUtils.printFormatStr("" + StringUtils.txtToNum(bill.getDeliveryfee()),"R",20,2,false)+ PrinterUtils.setPrinterLF()
								));

				// Total prefers the bill's needpay and falls back to ordersum; it is formatted to
				// two decimals and then rounded by AmountRoundType.
				Prints_summary += StringUtils.iif(font.equals("1"),StringUtils.iif(DiSettings.set_simple_mode,PrinterUtils.SetFont("", "01110"),PrinterUtils.setWFont(1)), "") +
								(StringUtils.printFormatStr("Total:", "R", ppWidth - 20, 2, false) + 
								StringUtils.printFormatStr(
								StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils
												.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),ordersum+"",bill.getNeedpay())))),DiSettings.AmountRoundType),
								"R", 20, 2, false)) + 
								StringUtils.iif(font.equals("1"), StringUtils.iif(DiSettings.set_simple_mode,PrinterUtils.SetFont("", "00000"),PrinterUtils.setWFont(1)),"") + 
								PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
			} else {// 有送餐费
				Prints_summary += StringUtils.iif(sales_totalamount == StringUtils.txtToNum(taxlog) + sales_totalamount, "",
						StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_subtotal),"Sub Total") + ":","R",ppWidth - 20,1,false) + StringUtils.printFormatStr(
								StringUtils.formatv("#0.00",
										StringUtils.txtToNum(StringUtils.roundingOff(sales_totalamount+"", DiSettings.AmountRoundType))),
								"R", 20, 1, false)+ PrinterUtils.setPrinterLF());
								
				Prints_summary += (StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "",
						StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.edit_disc_num2),
								"Disc")+":", "R", ppWidth - 20, 1, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())),
								"R", 20, 1, false) 
						+ PrinterUtils.setPrinterLF()));
						
				// In this branch the tax is printed as already formatted, without the
				// AmountRoundType rounding used in the no-delivery branch.
				Prints_summary += (StringUtils.iif(taxlog.equals("0.00"),"",StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"),context.getString(R.string.print_bill_tax),"Tax")
						+ "("+ tax_rate+ "%):","R",ppWidth - 20,1,false)
						+ StringUtils.printFormatStr(taxlog,"R",20,1,false)+ PrinterUtils.setPrinterLF()));
						
				Prints_summary += StringUtils.iif(crvprice_summary == 0,"",StringUtils.printFormatStr("CRV:", "R", ppWidth - 20, 1,false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvprice_summary), "R", 20, 1, false)+ PrinterUtils.setPrinterLF());

				// Sales shows ordersum, which does not include the delivery fee; Total falls back
				// to that same ordersum when needpay is empty.
				Prints_summary += (
						PrinterUtils.setWFont(1)+ StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"),context.getString(R.string.print_bill_salestotal), "Sales  ")+ ":","R",ppWidth - 20,2,false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",ordersum),"R",20,2,false)
								+ PrinterUtils.setPrinterLF()
						+ (StringUtils.txtToNum(bill.getDeliveryfee()) == 0 ? ""
										: StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"),context.getString(R.string.print_bill_deliveryfee),
												"Delivery")+ ":","R",ppWidth - 20, 2, false)
										+ StringUtils.printFormatStr(
												"" + StringUtils.txtToNum(bill.getDeliveryfee()),"R",20,2,false)
												+ PrinterUtils.setPrinterLF()))
												
								+ StringUtils.printFormatStr(
										StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_total), "Total")+ ":","R",ppWidth - 20,2,false)
										+ StringUtils.printFormatStr(
												StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils
														.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),ordersum+"",bill.getNeedpay())))),DiSettings.AmountRoundType),"R",20,2,false)
												+ PrinterUtils.setPrinterLF()+ PrinterUtils.setWFont(0);

			}

		} else {// 在这里做重点：不收税
			if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0) {//不收税，无送餐费
				
			
				Prints_summary += StringUtils.iif(sales_totalamount == StringUtils.txtToNum("0.00")
										+ sales_totalamount,"",StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"),context.getString(R.string.print_bill_subtotal),"Sub Total")+ ":","R",ppWidth - 20,1,false)
										+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(sales_totalamount+"",DiSettings.AmountRoundType))),"R",20,1,false)+ PrinterUtils.setPrinterLF());
				
				
				Prints_summary += StringUtils.iif(crvprice_summary == 0,"",StringUtils.printFormatStr("CRV:", "R", ppWidth - 20, 1,false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvprice_summary), "R", 20, 1, false)+ PrinterUtils.setPrinterLF());
						
				Prints_summary += PrinterUtils.setWFont(1)+ 
										(StringUtils.isEmpty(bill.getDiscount()) ? "": 
										(StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.edit_disc_num2),"Disc")+ ":","R",ppWidth - 20,1,false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())),"R",20,1,false)
								+ PrinterUtils.setPrinterLF()))
								
									+ StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_total), "Total")
											+ ":","R",ppWidth - 20,2,false)
													+ StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",
																		StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),ordersum+"",bill.getNeedpay())))
																		+ StringUtils.txtToNum(bill.getDeliveryfee())),DiSettings.AmountRoundType),"R",20,2,false)
												+ PrinterUtils.setPrinterLF()+ PrinterUtils.setWFont(0);
			
			
			} else {// 不收税，有送餐费
				
				
				Prints_summary += StringUtils.iif(sales_totalamount == StringUtils.txtToNum("0.00")
										+ sales_totalamount,"",(StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_subtotal),"Sub Total")+ ":","R",ppWidth - 20,1,false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(sales_totalamount+"",DiSettings.AmountRoundType))),"R",20,1,false)+ PrinterUtils.setPrinterLF()));
				
				Prints_summary += (
									StringUtils.isEmpty(bill.getDiscount()) ? "": (StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.edit_disc_num2),"Disc")+ ":","R",ppWidth - 20,1,false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())),"R",20,1,false)
								+ PrinterUtils.setPrinterLF()));
								
				Prints_summary += StringUtils.iif(crvprice_summary == 0,"",StringUtils.printFormatStr("CRV:", "R", ppWidth - 20, 1,false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvprice_summary), "R", 20, 1, false)+ PrinterUtils.setPrinterLF());
				
				Prints_summary += PrinterUtils.setWFont(1)+ StringUtils
								.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_salestotal),"Sales  ")+ ":","R",ppWidth - 20,1,false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",ordersum),"R",20,2,false)
								+ StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_total), "Total")+ ":","R",ppWidth - 20,2,false)+ StringUtils
												.printFormatStr(StringUtils.roundingOff(
														StringUtils.formatv("#0.00",StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),ordersum+"",bill.getNeedpay())))),DiSettings.AmountRoundType),"R",20,2,false)
												+ PrinterUtils.setPrinterLF()+ PrinterUtils.setWFont(0);
			
			}
		}

		String Prints_specialsalessum = "";
		// With a tip amount above zero the slip shows the tip and the card line with the charged
		// amount; otherwise it prints blank Tips, Total and Signature lines to fill in by hand.
		if (StringUtils.txtToNum(RcTipsAmount) > 0) {// 反写小费
			Prints_specialsalessum += StringUtils
					.printFormatStr(
							StringUtils.iif(StringUtils.txtToNum(RcTipsAmount) > 0,
									"Tips : "
											+ StringUtils.formatv("#0.00", StringUtils.txtToNum(RcTipsAmount)),
									"")+ PrinterUtils.setPrinterLF(),
							"R", ppWidth, 1, false);
			Prints_specialsalessum += StringUtils.printFormatStr(
					myPaymentResponse.CardType, "L", 10, 1, false);
			Prints_specialsalessum += StringUtils.printFormatStr(" ****"
					+ myPaymentResponse.BogusAccountNum, "L", 16, 1, false);
			// RequestedAmount is read as cents and scaled by 0.01, so "1250" prints as 12.50; the
			// tip itself is printed from RcTipsAmount as given.
			Prints_specialsalessum += PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(StringUtils
							.formatv("#0.00", StringUtils
									.txtToNum(myPaymentResponse.RequestedAmount)
									* 0.01), "R", 10, 1, false)
					+ PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
		} else {
			
			Prints_specialsalessum += StringUtils.printFormatStr("Tips  : _________________",        "R", ppWidth, 1, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
			Prints_specialsalessum += StringUtils.printFormatStr(myPaymentResponse.CardType, "L" , 10, 1 ,false);
			// The account field here is 11 columns against 10 for card type, so the Total field of
			// ppWidth - 21 columns completes the same line.
			Prints_specialsalessum += StringUtils.printFormatStr(" ****" +    myPaymentResponse.BogusAccountNum, "L", 11 , 1 , false);
			Prints_specialsalessum += StringUtils.printFormatStr("Total : _________________",  "R", ppWidth - 21 , 1, false)+ PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
			Prints_specialsalessum += StringUtils.printFormatStr("Signature : __________________________________", "R" , ppWidth, 1, false)+ PrinterUtils.setPrinterLF();
		}

		Login login = DiApplication.getLogin();
		if (null != login) {
		String cashiername = login.username;
		}

		String print_details = "";
		try {
			// Sections print in this order and each ends its own line where it needs to; only the
			// payment block gets an extra separating line feed.
			print_details = header + Prints_juhe
					+ Prints_pickdeliLine + Prints_crname + Prints_crtel
					+ Prints_craddress + Prints_Market + Prints_pickdelitime
					+ Prints_ordtype + Prints_checknumber + Prints_dateandtime
					+ Prints_subline + Prints_namelist + Prints_subline
					+ Prints_order_item + Prints_line + Prints_summary
					+ "\n" + Prints_specialsalessum;
			Log.i("asd", print_details);
			Log.i("asd", print_details);

		} catch (Exception e) {
			e.printStackTrace();
		}
		doBusinessOpenHelper.close();
		customerOpenHelper.close();
		// If building the text failed, the first entry is an empty string.
		retn[0] = print_details;
		retn[1] = "\n";
		return retn;
	}

	/**
	 * 打印收银单
	 *
	 * @return [0] 收银单内容, [1] 结尾换行
	 * @throws TcpException
	 */
	public String[] PayCashierOffline(SetPrintDataUtils.PrinterSelect printerSelect,
			String orderNo, String ordertype, int table_size, String table_memo,
			double total, double cash,
			List<Order> order, boolean isPayCashier, String core_system_Result,
			String orderNo2) throws TcpException {
        String result[] = new String[2];
		DoBusinessOpenHelper DBHelper = new DoBusinessOpenHelper(context);
		CustomerOpenHelper customerOpenHelper = new CustomerOpenHelper(context);
    	Customer customer=new Customer();
		boolean IsBigPaper = DiSettings.paperwidth40;
		int pl = DiSettings.ppWidth;
		// The SNBC USB guest printer always uses 38 columns, whatever ppWidth is set to.
		if(DiSettings.guest_snbc_usb_print)
			pl=38;
		String StrPrinterfont="0",language ="0";
		// Only the network printer reads its font and language from the "R" printer record. Other
		// printers keep "0", which means plain item font and English total labels.
		if(printerSelect.name().equals("netprinter")){
			InformationLoginOpenHelper informationLoginOpenHelper=new InformationLoginOpenHelper(context);
			Printer printer=informationLoginOpenHelper.findPrinterByNumber("R");
			informationLoginOpenHelper.close();
			
			StrPrinterfont=StringUtils.isEmpty(printer.getFont())?"0":printer.getFont();
			language=StringUtils.isEmpty(printer.getLang())?"0":printer.getLang();
		}
    	Bill bill = new Bill();
		// Both branches load the same bill. The customer is looked up by the bill's phone only
		// when not auto-connecting; otherwise it stays a new Customer.
		if(DiSettings.Auto_Connect_Server){
			bill = DBHelper.selectOrder(orderNo);
		}else{
			bill = DBHelper.selectOrder(orderNo);
			 customer = customerOpenHelper.findCustomerByIdnumber(bill.getCrtel());
		}
		
		
		// Only DELIVERY bills keep a delivery fee. Others are blanked before any of the fee tests
		// below.
		if (!"DELIVERY".equalsIgnoreCase(bill.getOrdtype())){
		    bill.setDeliveryfee("");
        }

		int i;
		//公司信息
		String temp = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company"))
						,"",PrinterUtils.setWHFont(1)
						+ StringUtils.printFormatStr(DiSettings.getInfo("company")
						.trim(), "C", pl, 2, false)+ PrinterUtils.setPrinterLF())

				+ PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF()
				//地址信息
				+ StringUtils
				.iif(StringUtils.isEmpty(DiSettings.getInfo("address"))
						,"",StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", pl, 1, false)+ "\n")
				//电话信息
				+ StringUtils
				.iif(StringUtils.isEmpty(DiSettings.getInfo("phone"))
						,"",StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", pl, 1, false)+ "\n")
				//传真信息
				+ StringUtils
				.iif(StringUtils.isEmpty(DiSettings.getInfo("fax"))
						,"",StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", pl, 1, false)+ "\n") + "\n";
		String payCashier ;
		if(isPayCashier){
			payCashier ="*PLEASE PAY CASHIER*";
		}else{
			payCashier ="";
		}
		temp +=StringUtils.iif(StringUtils.isEmpty(payCashier),"",PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr(payCashier,"C",pl,2,false) +PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0));
		String name = "", phone = "", address = "",marktxt="";
		String pickuptime="";
		if(bill.getOrdtype()!=null&&(bill.getOrdtype().equals("TOGO") || bill.getOrdtype().equals("DELIVERY"))){
			temp += PrinterUtils.setPrinterLF() +PrinterUtils.setPrinterLF();//加空行
		}

		if (!StringUtils.isEmpty(bill.getCrname())) {
			// Name and phone share one line: the name gets pl-28 columns and the phone 28. With
			// pl=38 the name gets 10.
			name = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(bill.getCrname(), "L", pl-28, 2, true);// 客户姓名
		}
		if (!StringUtils.isEmpty(bill.getCrtel())) {
			phone = PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()), "L", 28, 2, false)+
			PrinterUtils.setPrinterLF();// 客户电话

		}else if(!StringUtils.isEmpty(bill.getCrname())){
			// The phone part normally ends the line, so without a phone the name needs its own
			// line feed.
			name +=PrinterUtils.setPrinterLF();
		}
		//送货地址
		if(!StringUtils.isEmpty(bill.getCraddress())){
			String iData = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(bill.getCraddress(), "L", pl-10, 2, false) + PrinterUtils.setWFont(0);
			address += iData+PrinterUtils.setPrinterLF();
		}
		if (!StringUtils.isEmpty(customer.getMarktxt())){
	            marktxt = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(customer.getMarktxt(), "L", 40, 1, false) + PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF();// 客户备注
		}
		if(bill.getOrdtype()!=null&&!StringUtils.isEmpty(bill.getPickdelitime())){
			// DELIVERY and PICKUP get their own labels; any other order type uses the to-go label.
			String timestr=bill.getOrdtype().equals("DELIVERY")?context.getString(R.string.print_bill_deliverytime):bill.getOrdtype().equals("PICKUP")?context.getString(R.string.print_bill_pickuptime):context.getString(R.string.print_bill_togotime);
			pickuptime = PrinterUtils.setWFont(1)+ StringUtils.printFormatStr(timestr+": ", "L", 8, 2, false)+StringUtils.printFormatStr(bill.getPickdelitime(), "L", pl-10, 2, false)+PrinterUtils.setPrinterLF();// 取餐/送餐时间
		}
		temp += name + phone + address + marktxt + pickuptime;
		//料理方式 //打印时间
		String strtyp = StringUtils.iif("XX".equalsIgnoreCase(ordertype), StringUtils.PrintOrderTypeLabel(context,"TOGO"), "HERE");
		// The label takes twice its length in columns, the date takes 20, and the check number
		// gets the rest. With "HERE" and pl=38 that is 38-8-20 = 10 columns for " #" plus the last
		// 4 characters of orderNo.
		temp += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(strtyp,"L",strtyp.length()*2,2,false)
				+ PrinterUtils.setWFont(IsBigPaper?0:1) +																					// //字体放大2倍
				StringUtils.printFormatStr(StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print"),"", " #"+StringUtils
						.right(orderNo,4)), "L", pl-strtyp.length()*2-20, 2, false) +PrinterUtils.setWFont(0)
				+ StringUtils.printFormatStr("    "+new SimpleDateFormat("MM/dd HH:mm").format(new Date()), "R", 20, 1, false)
				+ PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
		//分隔线
		String lineStr = StringUtils.getLineStr("-", pl) + PrinterUtils.setPrinterLF();
		temp += lineStr;
		// Printed under the items: 15 dashes right-aligned, sitting above the amount column.
		String tailTitle = StringUtils.printFormatStr(StringUtils.getLineStr("-", 15), "R", pl, 1, false) + PrinterUtils.setWFont(0)
						+PrinterUtils.setPrinterLF();
		//打印项头部
		String sour = StringUtils.printFormatStr("Qty", "L", 5, 1, false)	// Qty
				+ StringUtils.printFormatStr("Name", "L", 28, 1, false)		//Name
				+ StringUtils.printFormatStr("Amount", "R", pl-33, 1, false)	//Amount
				+ PrinterUtils.setPrinterLF();
		// Kept aside because sour is reused for each item line.
		String neckTitleStr = sour;

        //打印商品

		String contenttemp="" ;
		double allmoney = 0; //总金额
		double allmoney_temp = 0; //计税金额
		for (Order orders : order) {
			// A positive line price is replaced by getBeiFen_price when that is higher. Zero and
			// negative prices stay as they are.
			double i_aveage_price = orders.getAllprice();
				if (orders.getBeiFen_price() > orders.getAllprice() && orders.getAllprice() > 0) {
					i_aveage_price = orders.getBeiFen_price();
				}
		    // Lines with a father guid are child lines. Their quantity is left blank when it is 1.
		    boolean base = StringUtils.isEmpty(orders.getFatherguid());
			// Name width is 28 on the SNBC USB printer, else 30. The amount fills pl-name-5
			// columns, and a zero price prints no amount.
			sour = StringUtils.printFormatStr(base
							?StringUtils.formatv("#0.#", orders.getQty())
								:(orders.getQty()==1)?" ":StringUtils.formatv("#0.#", orders.getQty()), "L", 5, 1, false)//商品数量

					//商品项/商品名
					+ StringUtils.iif(StrPrinterfont.equals("1"),PrinterUtils.setWFont(1),"")
					+ StringUtils.printFormatStr(DiApplication.prefOrderName(orders,false), "L",DiSettings.guest_snbc_usb_print?28:30,1,true)
				    + PrinterUtils.setWFont(0)
					+StringUtils.iif(i_aveage_price ==0,"",StringUtils.right(StringUtils.getSpace(10)+
							StringUtils.formatv("#0.00", i_aveage_price), pl-(DiSettings.guest_snbc_usb_print?28:30)-5)) //金额

					+StringUtils.iif(orders.getDiscprice() >0,PrinterUtils.setPrinterLF()+
							StringUtils.printFormatStr(Math.floor(orders.getDiscprice()/orders.getPrice())+
									"/OFF -"+orders.getDiscprice(),"R",pl,1,false),"")
					+StringUtils.iif(BuildDate.DeviceType()==15,
							StringUtils.iif(StringUtils.isEmpty(orders.getAddSauceEn()),"","\n"
									+ StringUtils.printFormatStr("","L",3,1,false))+
							DiApplication.prefSauceName(orders).replaceAll(",", "\n     ")
									+ StringUtils.iif(StringUtils.isEmpty(orders.getAddSauceEn()),"","\n")
							,"")
					+PrinterUtils.setPrinterLF();


			// A line is left out of the taxable sum only when all three hold: discaftertax is "0",
			// discprice is not positive, and its code is "discount".
			if(!"0".equals(DiSettings.getInfo("discaftertax")) ||
					StringUtils.txtToNum(StringUtils.ifNull(orders.getDiscprice()+"","0"))>0 || !StringUtils.ifNull(orders.getCode(),"").equals("discount")){
				allmoney_temp += i_aveage_price;
			}

			// The plain subtotal adds every line, including discount and returned lines.
			allmoney += i_aveage_price;
			contenttemp+=sour;
		}
		// The header is emitted after the loop, but the order stays header, rule, items, tail
		// rule.
		temp+=neckTitleStr;
		temp+=lineStr;
		temp+=contenttemp;
		temp+=tailTitle;
		//含税合计(退货项不计税)
		boolean isTax=false;
		String site_taxRate = Information.getInstance().getTaxrate();
		double taxmv_total=0;
		// Each line adds its price plus its tax; negative (returned) lines add no tax. For 10.00
		// with 0.80 tax and a -5.00 return, the result is 5.80.
		for(i=0;i<order.size();i++){
			taxmv_total+=order.get(i).getAllprice();//含指定品项价格
			if(order.get(i).getAllprice()<0){//退货数据
				isTax=true;
			}
			taxmv_total+=StringUtils.txtToNum(StringUtils.iif(isTax, "0.00", order.get(i).getTaxmv()+""));
			// Reset per line so one returned line does not suppress tax on the following ones.
			isTax=false;
		}
		//语言显示
		String language_sub = StringUtils.iif(language.equals("1"),context.getString(R.string.print_bill_subtotal),"Sub Total")+":";
		String language_salestotal=StringUtils.iif(language.equals("1"),context.getString(R.string.print_bill_salestotal),"Sales  ")+":";
		String language_disc = StringUtils.iif(language.equals("1"),context.getString(R.string.edit_disc_num2),"Disc")+":";
		// The label carries the site rate, e.g. "Tax(8.25%):".
		String language_tax = StringUtils.iif(language.equals("1"),context.getString(R.string.print_bill_tax),"Tax")+"("+site_taxRate+"%):";
		String language_total=StringUtils.iif(language.equals("1"),context.getString(R.string.print_bill_total),"Total")+":";
		String language_deliveryfee=StringUtils.iif(language.equals("1"),context.getString(R.string.print_bill_deliveryfee),"Delivery")+":";
		if(bill.getHasTax() == 1){
							double taxmv=0;//计算总该收税金额
							for(i=0;i<order.size();i++){
								taxmv+=order.get(i).getTaxmv();//含指定品项价格
							}
							String taxmv_tostr=taxmv+"";
							if(taxmv_tostr.equals("")){
								taxmv=(allmoney_temp*StringUtils.txtToNum(site_taxRate));

								taxmv_tostr=StringUtils.formatv("#0.00", (taxmv)*0.01);//重新初始税金
							}else{
								taxmv_tostr=StringUtils.formatv("#0.00",StringUtils.txtToNum(taxmv_tostr));//取税金四舍五入
							}
			// The no-fee layout uses fixed English labels. The fee layout below uses the
			// language-dependent ones.
			if(StringUtils.txtToNum(bill.getDeliveryfee())==0) {
				// Sub Total is printed only when the tax amount parses to nonzero. Total is
				// needpay when set, else the tax-inclusive sum, rounded by AmountRoundType.
				temp += StringUtils.iif(allmoney == allmoney + StringUtils.txtToNum(taxmv_tostr), "",
						StringUtils.printFormatStr("Sub Total:", "R", pl - 20, 1, false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + allmoney, DiSettings.AmountRoundType))), "R", 20, 1, false) +
								PrinterUtils.setPrinterLF())
						+ StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),
						"", StringUtils.printFormatStr("Disc:", "R",
								pl - 20, 1, false)// Disc:
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(bill.getDiscount())), "R",
								20, 1, false) + PrinterUtils.setPrinterLF())
						//税金
						+ StringUtils.iif(taxmv_tostr.equals("0.00"),"",StringUtils.printFormatStr("Tax(" + site_taxRate + "%):", "R",
						pl - 20, 1, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(taxmv_tostr,DiSettings.AmountRoundType))), "R", 20, 1, false) +
						PrinterUtils.setPrinterLF())
						//合计
						+ PrinterUtils.setWFont(1)
						+ StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee()) == 0, "",
						StringUtils.printFormatStr("Delivery:", "R", pl - 20,
								2, false)// Delivery:
								+ StringUtils.printFormatStr(""+StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2,
								false) + PrinterUtils.setPrinterLF())
						+ StringUtils.iif(StrPrinterfont.equals("1"), StringUtils.iif(DiSettings.set_simple_mode ,
						PrinterUtils.SetFont("", "01110"),PrinterUtils.setWFont(1)),"")
						+ StringUtils.printFormatStr("Total:", "R", pl - 20, 2, false)// Total
						+ StringUtils.printFormatStr(
						StringUtils.roundingOff(
								StringUtils.formatv("#0.00", 
										StringUtils.txtToNum(""+ StringUtils.txtToNum((StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),""+taxmv_total ,bill.getNeedpay()))))),DiSettings.AmountRoundType)
						, "R", 20, 2, false)
						+ StringUtils.iif(StrPrinterfont.equals("1"), StringUtils.iif(DiSettings.set_simple_mode ,PrinterUtils.SetFont("", "00000"),PrinterUtils.setWFont(1)),"") + PrinterUtils.setPrinterLF() + PrinterUtils
						.setWFont(0);
			}else {
				// The Sales line shows the tax-inclusive item sum, then Delivery, then Total. The
				// Total falls back to that same sum without the fee when needpay is empty.
				temp += StringUtils.iif(allmoney == allmoney + StringUtils.txtToNum(taxmv_tostr), "",
						StringUtils.printFormatStr(language_sub, "R", pl - 20, 1, false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + allmoney, DiSettings.AmountRoundType))), "R", 20, 1, false) +
								PrinterUtils.setPrinterLF())
						+ StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),
						"", StringUtils.printFormatStr(language_disc, "R",
								pl - 20, 1, false)// Disc:
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(bill.getDiscount())), "R",
								20, 1, false) + PrinterUtils.setPrinterLF())
						//税金
						+ StringUtils.iif(taxmv_tostr.equals("0.00"),"",StringUtils.printFormatStr(language_tax, "R",
						pl - 20, 1, false)
						+ StringUtils.printFormatStr(taxmv_tostr, "R", 20, 1, false) +
						PrinterUtils.setPrinterLF())
						//合计
						+ PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr(
						language_salestotal
						, "R", pl - 20,
						2, false)
						+ StringUtils.printFormatStr(
						StringUtils.formatv("#0.00",  taxmv_total), "R", 20,
						2, false)+ PrinterUtils.setPrinterLF()
						+ StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee()) == 0, "",
						StringUtils.printFormatStr(language_deliveryfee, "R", pl - 20,
								2, false)// Delivery:
								+ StringUtils.printFormatStr(""+StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2,
								false) + PrinterUtils.setPrinterLF())
						+ StringUtils.printFormatStr(
						language_total, "R", pl - 20,
						2, false)// Total:
						+ StringUtils.printFormatStr(
						StringUtils.roundingOff(
								StringUtils.formatv("#0.00",
										StringUtils.txtToNum(""+ StringUtils.txtToNum((StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),""+taxmv_total ,bill.getNeedpay()))))),DiSettings.AmountRoundType)
						, "R", 20, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils
						.setWFont(0);
			}
		}else{
			if(StringUtils.txtToNum(bill.getDeliveryfee())==0){
			// The test adds zero, so the Sub Total line never prints in the untaxed layouts.
			temp += StringUtils.iif(allmoney ==allmoney+StringUtils.txtToNum("0.00"),"",
                    StringUtils.printFormatStr(language_sub, "R", pl - 20, 1, false)//小计:
                            +StringUtils.printFormatStr(
                            StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(""+allmoney,DiSettings.AmountRoundType)))
                            , "R", 20, 1, false) +
                            PrinterUtils.setPrinterLF())
					+ PrinterUtils.setWFont(1)
					+ StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),
					"", StringUtils.printFormatStr(language_disc, "R",
							pl - 20, 1, false)// Disc:
							+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(bill.getDiscount())), "R",
							20, 1, false) + PrinterUtils.setPrinterLF())
					+ StringUtils.printFormatStr(
					language_total, "R", pl - 20,
					2, false)// Total:
					+ StringUtils.printFormatStr(
							StringUtils.roundingOff(
							StringUtils.formatv("#0.00",
									StringUtils.txtToNum(""+ StringUtils.txtToNum((StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),""+taxmv_total ,bill.getNeedpay()))))+StringUtils.txtToNum(bill.getDeliveryfee())), DiSettings.AmountRoundType)
					, "R", 20, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils
					.setWFont(0);
			}else{
				// Untaxed with a fee: the Sales line shows the summed item prices, followed
				// directly by Total.
				temp += StringUtils.iif(allmoney ==allmoney+StringUtils.txtToNum("0.00"),"",
						StringUtils.printFormatStr(language_sub, "R", pl - 20, 1, false)//小计:
								+StringUtils.printFormatStr(
								StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(""+allmoney,DiSettings.AmountRoundType)))
								, "R", 20, 1, false) +
								PrinterUtils.setPrinterLF())
						+ StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),
								"", StringUtils.printFormatStr(language_disc, "R",
								pl - 20, 1, false)// Disc:
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(bill.getDiscount())), "R",
								20, 1, false) + PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr(
						language_salestotal, "R", pl - 20,
						1, false)
						+ StringUtils.printFormatStr(
						StringUtils.formatv("#0.00",  taxmv_total), "R", 20,
						2, false)
						+ StringUtils.printFormatStr(
						language_total, "R", pl - 20,
						2, false)// Total:
						+ StringUtils.printFormatStr(
						StringUtils.roundingOff(
						StringUtils.formatv("#0.00",
								StringUtils.txtToNum(""+ StringUtils.txtToNum((StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),""+taxmv_total ,bill.getNeedpay()))))), DiSettings.AmountRoundType)
						, "R", 20, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils
						.setWFont(0);
			}
		}
		Login login = DiApplication.getLogin();
		String _login = login != null?login.username:"";
		result[0] = "";
		try {
			// The trailing "\n" ends the last total line. result[1] carries the separate feed.
			result[0] = temp + "\n" + "";
			Log.i("asd", result[0]);
			Log.i("asd", result[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The database helpers are closed only after the bill and customer data have been fully
		// read into the text.
		DBHelper.close();
		customerOpenHelper.close();
		result[1] = "\n";

		return result;
	}
}
