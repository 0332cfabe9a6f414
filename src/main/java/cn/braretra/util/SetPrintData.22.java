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

public class SetPrintData {

	Context context;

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
			if (((Order) item).getBoxeng().contains(",,,Auto")) {
				if (item.getDesen() == null || item.getDesen().length()<=18) {
					auto_prefs_detail += StringUtils.printFormatStr(((Order) item).getDesen() + ":", "R", length_setting-20, 1, false)
							+ StringUtils.printFormatStr(
									StringUtils.formatv("#0.00", ((Order) item).getAllprice()), "R", 20, 1, false)
							+ PrinterUtils.setPrinterLF();
				} else {
					auto_prefs_detail += StringUtils.printFormatStr(((Order) item).getDesen() + ":", "R", length_setting - 8, 1, false)
							+ StringUtils.printFormatStr(
							StringUtils.formatv("#0.00", ((Order) item).getAllprice()), "R", 8, 1, false)
							+ PrinterUtils.setPrinterLF();
				}
			} else if (!StringUtils.ifNull(((Order) item).getDesen(), "").toLowerCase()
					.contains("upgrade drink".toLowerCase()) || item.getMenuguid() == null||item.getMenuguid().equals("discount")) {
				// Items with zero or negative quantity are neither printed nor counted in
				// detail_total or needpay_total.
				if ( ((Order) item).getQty()<=0 ) {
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

					String prefEn = ((StringUtils.iif(!((Order) item).prefEn().trim().equals(""),
							((Order)item).prefEn(), ((Order)item).prefCh())));

					String prefCh = StringUtils.iif(!((Order) item).prefCh().trim().equals(""), ((Order)item).prefCh(), "");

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
					String arr_qty = StringUtils.iif(StringUtils.isEmpty(((Order) item).getFatherguid()),
							StringUtils.formatv("#0.#", ((Order) item).getQty()),
							 ((Order) item).getQty() == 1 ? " " : StringUtils.formatv("#0.#", ((Order) item).getQty()));
							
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
							StringUtils.txtToNum(StringUtils.ifNull("" + ((Order) item).getDiscprice(),"0"))>0 || !StringUtils.ifNull(((Order) item).getCode(),"").equals("discount")){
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



}
