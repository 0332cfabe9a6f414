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
 * Builds cashier receipt text. context must be set before use, since it opens the database helpers
 * and reads string resources.
 */
public class SetPrintData {
	Context context;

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
}
