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

}
