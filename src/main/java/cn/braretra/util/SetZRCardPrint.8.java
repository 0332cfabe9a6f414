package cn.braretra.util;

import android.content.Context;
import android.util.Log;

import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.CustomerOpenHelper;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Customer;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;

import com.pax.poslink.PaymentResponse;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Builds the customer copy of a card-payment receipt as one printer command string: store header,
 * table and check, items, totals, card details, amount/tip/signature block, tip guide and paper
 * cut.
 */
public class SetZRCardPrint {

	Context context;
	//刷卡客服联小票
	public String SendCardSignatureAndDish(PaymentResponse payResponse,
			String deskno, String billguid, List<Order> allOrders, String custno, String NumOfGus, String benchcode, String tip, String phone, String car_no, String sign, String privacyshort)
	{
		int page_width = DiSettings.ppWidth;
		// Width of the qty column; the name and amount columns are laid out from it.
		int leave = 5;
		if (DiSettings.paperwidth40) page_width = DiSettings.ppWidth;
		// The SNBC USB guest printer is held to 38 columns, and its item-name column is 28 wide
		// instead of 30.
		if (DiSettings.guest_snbc_usb_print) page_width = 38;

		String str0 = "";
		String header = "";

		// 公司名称
		String pinTaitou = StringUtils.iif(
				StringUtils.isEmpty(DiSettings.getInfo("company")), "",
				PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr(DiSettings
						.getInfo("company").trim(), "C", page_width,
						2, false) + "\n"+PrinterUtils.setPrinterLF())
				+ PrinterUtils.setWFont(0)
				+ StringUtils.iif(
				StringUtils.isEmpty(DiSettings.getInfo("address")), "",
						StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C",
								page_width, 1, false) + "\n")
				+ StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "",
						StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", page_width, 1, false) + "\n")
				+ StringUtils.iif(DiSettings.getInfo("phone").trim().equals(DiSettings.getInfo("fax").trim()) , "" ,StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "",
				StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", page_width, 1, false) + "\n" ))
				+ "\n";

		// TBL:
		String tablestr = StringUtils.printFormatStr(StringUtils.iif("XX"
				.equalsIgnoreCase(deskno), "", "TBL:"), "L", 6, 1, false)
				+ PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(StringUtils.iif("XX"
				.equalsIgnoreCase(deskno), "", deskno), "L", 20, 2,
				false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();

		// CHK #
		String tablestr2 = StringUtils.printFormatStr("CHK #", "L", 6, 1,
				false)
				+ PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(
				StringUtils.right(billguid, 4), "R", 8, 2,
				false)
				+ PrinterUtils.setWFont(0)
				+ "       "
				+ new SimpleDateFormat("MM/dd/yyyy HH:mm")
				.format(new Date()) + PrinterUtils.setPrinterLF();

		// 分隔线
		String tableline = StringUtils.getLineStr("-", page_width) + PrinterUtils.setPrinterLF();

		// Entry Mode
		String EntryModeStr = "";
		String ExtData = payResponse.ExtData;
		try{
			if(ExtData!=null && ExtData.contains("PLEntryMode>"))
			{
				// 12 is the length of "PLEntryMode>", so the cut starts at the element's value and
				// stops at the next "<"; "…<PLEntryMode>2</PLEntryMode>" gives "2", printed as
				// "Contact less". A code outside 0–5 prints as the raw digit, and any parse
				// exception leaves the entry mode blank.
				EntryModeStr = ExtData.substring(ExtData.indexOf("PLEntryMode>") + 12 ,ExtData.length());
				Log.i("text", "ext:"+EntryModeStr);
				EntryModeStr =EntryModeStr.substring(0, EntryModeStr.indexOf("<"));
				Log.i("text", "entryStr:"+EntryModeStr);
				if(EntryModeStr.equals("0"))
				{
					EntryModeStr="Manual";
				}
				else if(EntryModeStr.equals("1"))
				{
					EntryModeStr="Swipe";
				}
				else if(EntryModeStr.equals("2"))
				{
					EntryModeStr="Contact less";
				}
				else if(EntryModeStr.equals("3"))
				{
					EntryModeStr="Scanner";
				}
				else if(EntryModeStr.equals("4"))
				{
					EntryModeStr="Chip";
				}
				else if(EntryModeStr.equals("5"))
				{
					EntryModeStr="Chip Fall Back Swipe";
				}

			}
		}
		catch (Exception e) {
			EntryModeStr = "";
			e.printStackTrace();
		}

		// 合计上方短线
		String secondtableliststr = StringUtils.printFormatStr(StringUtils.getLineStr("-", 15), "R", page_width, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
		//Qty Name Amount
		str0 = StringUtils.printFormatStr("Qty", "L", leave, 1, false)
				+ StringUtils.printFormatStr("Name", "L", 28, 1,
				false)
				+ StringUtils.printFormatStr("Amount", "R",
				page_width - leave - 28, 1, false) + PrinterUtils.setPrinterLF()
				+ tableline;

		// 商品列表
		String allauto = "";
		double amount = 0;
		double tax_getall = 0, checksales = 0;

		for (Order o : allOrders) {
			double allprice;
			// Auto lines go into allauto, which is printed in the totals block after Disc. They
			// never add to amount or tax_getall. Names longer than 18 chars get an 8-column amount
			// field so the label fits; shorter ones get 20.
			if (o.getBoxeng().contains(",,,Auto")) {
				if (o.getDesen() != null && o.getDesen().length() > 18)
					allauto += StringUtils.printFormatStr(
							o.getDesen() + ":", "R", page_width - 8, 1, false)
							+ StringUtils.printFormatStr(StringUtils.formatv(
							"#0.00", o.getAllprice()), "R", 8, 1, false)
							+ PrinterUtils.setPrinterLF();
				else
					allauto += StringUtils.printFormatStr(o.getDesen() + ":",
							"R", page_width - 20, 1, false)
							+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", o.getAllprice()),
							"R", 20, 1, false) + PrinterUtils.setPrinterLF();

			} else {
				// A line is skipped entirely (not printed, not in amount or tax) only when its
				// name contains "upgrade drink" and its menuguid is non-null and not "discount".
				if (!StringUtils.ifNull(o.getDesen(), "").toLowerCase()
						.contains("upgrade drink")
						|| o.getMenuguid() == null
						|| o.getMenuguid().equals("discount")) {
					// The backup price is shown when it exceeds a positive current price (backup
					// 12.00, current 10.00 prints 12.00). Zero or negative prices always print as
					// they are.
					if (o.getBeiFen_price() > o.getAllprice()
							&& o.getAllprice() > 0) {
						allprice = o.getBeiFen_price();
					} else {
						allprice = o.getAllprice();
					}

					String desenstr = DiApplication.prefOrderName(o,
							false);
					// The name is wrapped at the name-column width. Piece 0 is skipped because the
					// first line prints the full name in str, and later pieces are indented past
					// the 5-column qty field.
					String[] desenstrarr = StringUtils.printFormatStrArr(
							desenstr,
							DiSettings.guest_snbc_usb_print ? 28 : 30, 1);
					String desenstr1 = "";
					if (desenstrarr.length > 1) {
						for (int i1 = 0; i1 < desenstrarr.length; i1++) {
							if (i1 != 0)
								desenstr1 += PrinterUtils.setPrinterLF()
										+ StringUtils.printFormatStr(" ", "L",
										leave, 1, false)
										+ StringUtils
										.printFormatStr(
												desenstrarr[i1],
												"L",
												DiSettings.guest_snbc_usb_print ? 28 : 30, 1,
												false)
										+ StringUtils
										.printFormatStr(
												" ",
												"R",
												page_width
														- leave
														- (DiSettings.guest_snbc_usb_print ? 28 : 30), 1,
												false);

						}
					}

					// Child items (non-empty fatherguid) with qty 1 show a blank qty. Other
					// quantities print with at most one decimal: 2 → "2", 2.5 → "2.5".
					String strqty = StringUtils.iif(StringUtils.isEmpty(o.getFatherguid()),
							StringUtils.formatv("#0.#", o.getQty()), o
									.getQty() == 1 ? " " : StringUtils.formatv(
									"#0.#", o.getQty())), sauceqty = "";

					// The price is right-aligned by padding with 10 spaces and keeping the
					// rightmost (page_width - 5 - name width) chars. A zero price prints nothing.
					// Sauce lines are added only on device type 15.
					String str = StringUtils.printFormatStr(strqty, "L", leave, 1,false)
							+ PrinterUtils.setWFont(0)
							+ StringUtils.printFormatStr(DiApplication.prefOrderName(o,
							false),
							"L",
							DiSettings.guest_snbc_usb_print ? 28 : 30,
							1, true)
							+ PrinterUtils.setWFont(0)
							+ StringUtils.iif(allprice == 0, "", StringUtils.right(StringUtils
											.getSpace(10) + StringUtils.formatv("#0.00", allprice),
											page_width
													- leave
													- (DiSettings.guest_snbc_usb_print ? 28 : 30)))
							+ desenstr1
							+ StringUtils
							.iif(o.getDiscprice() > 0,
									PrinterUtils.setPrinterLF()
											+
											StringUtils.printFormatStr(
											Math.floor(o.getDiscprice()/o.getPrice())+"/OFF -"+o.getDiscprice(),"R",page_width,1,false),
									"")
							+ StringUtils.iif(
									BuildDate.DeviceType() == 15,
									StringUtils.iif(
											StringUtils.isEmpty(o
													.getAddSauceEn()),
											"",
											"\n"
													+ StringUtils
													.printFormatStr(
															sauceqty,
															"L",
															3,
															1,
															false))
											+ changeName(DiApplication.prefSauceName(o))
											+ StringUtils.iif(
											StringUtils.isEmpty(o
													.getAddSauceEn()),
											"", "\n"), "")
							+ PrinterUtils.setPrinterLF();

					// 折扣项目在不按税后折扣且无折扣金额时不计入应税金额
					if ("0".equals(DiSettings
							.getInfo("discaftertax"))
							&& StringUtils.txtToNum(StringUtils.ifNull(o
							.getDiscprice() + "", "0")) <= 0
							&& StringUtils.ifNull(o.getCode(), "").equals(
							"discount")) {
					} else {
						tax_getall += allprice;
					}
					// amount counts every kept line, whether or not the discount rule above kept
					// it out of the taxable sum.
					amount = amount + allprice;

					// With pr_no_iit set, lines reported by isiit are hidden from the slip but
					// stay in amount and tax_getall.
					if (DiSettings.pr_no_iit && isiit(o, allOrders)) {
					} else {
						str0 += str;
					}
				}
			}
		}
		str0 += secondtableliststr;
		String typevalue = Information.getInstance().getTaxrate();
		double cr_fee = 0;
		double vt = 0;
		double penny = 0;
		// Check sales come from every order, including auto lines and the upgrade-drink lines
		// skipped above, and use the raw allprice rather than the backup price. Tax is added only
		// for non-negative prices: 10.00 with 0.80 tax plus a -5.00 line gives 5.80.
		for (int p = 0; p < allOrders.size(); p++) {
			checksales += allOrders.get(p).getAllprice();
			// penny keeps only the current order's price, used to zero the tax on negative lines.
			penny = allOrders.get(p).getAllprice();
			vt = StringUtils
					.txtToNum(StringUtils.iif(penny < 0, "0.00", allOrders.get(p)
							.getTaxmv() + ""));
			checksales = checksales + vt;
			// An order whose CRV cannot be read adds nothing; the loop goes on.
			try {
				cr_fee += allOrders.get(p).getCrvprice();
			} catch (Exception e) {
			}
		}
		// 加上弃瓶押金
		if (cr_fee > 0) {
			// The bottle deposit (CRV) is added to sales after all orders are summed, and before
			// the card fee percentage is taken from sales.
			checksales = checksales + cr_fee;
		}
		//卡费百分比
		String cardFeeC = "";
		if(!DiSettings.card_fee_bfb.equals(""))
		{
			try{
			   // The card fee is a percentage of check sales, floored to two decimals before it is
			   // added: 3% of 25.55 is 0.7665, printed "0.76", making sales 26.31. With grouping
			   // off, parseDouble can read the formatted text back. A failure leaves checksales
			   // without the fee.
			   double cardfee=Double.parseDouble(DiSettings.card_fee_bfb)*checksales/100;
			   DecimalFormat df = new DecimalFormat();
			   df.setMaximumFractionDigits(2);         
			   df.setGroupingSize(0);
			   df.setRoundingMode(RoundingMode.FLOOR);         
			   cardFeeC=df.format(cardfee);
			   cardFeeC = StringUtils.formatv("#0.00", Double.parseDouble(cardFeeC));
				checksales += Double.parseDouble(cardFeeC);
			}catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		Bill bill;
		Customer customer  = new Customer();
		// Both helpers use this class's context and are closed just before the slip is put
		// together.
		DoBusinessOpenHelper doBusinessOpenHelper = new DoBusinessOpenHelper(context);
		CustomerOpenHelper customerOpenHelper = new CustomerOpenHelper(context);
		// The bill is read from the local database in both modes. The offline branch also looks up
		// the customer by the bill's phone, so selectOrder must return a bill here.
		if (DiSettings.Auto_Connect_Server) {
			bill = doBusinessOpenHelper.selectOrder(billguid);
		} else
		{
			bill = doBusinessOpenHelper.selectOrder(billguid);

			customerOpenHelper.findCustomerByIdnumber(bill.getCrtel());
		}

		// Non-delivery bills have their delivery fee blanked, so they take the no-delivery layouts
		// and print no Delivery line.
		if (!"DELIVERY".equalsIgnoreCase(bill.getOrdtype())) {
			bill.setDeliveryfee("");
		}
		// Four totals layouts: taxed or untaxed, each with or without a delivery fee. In every
		// layout Total prints needpay when the bill has it, otherwise checksales, rounded by
		// AmountRoundType.
		if (bill.getHasTax() == 1) {
			String taxmv="";
			try{
			// The stored bill tax wins. If none is stored, or the lookup throws, tax is rebuilt
			// from tax_getall at the configured rate: 40.00 at 8.25 gives 3.30.
			taxmv = OrderDao.findBillTaxMvById(billguid);
			}catch (Exception e) {
				e.printStackTrace();
			}
			if(taxmv.equals(""))
			{
				taxmv = StringUtils.formatv("#0.00",tax_getall * StringUtils.txtToNum(typevalue) * 0.01);
			}else
			taxmv = StringUtils.formatv("#0.00", StringUtils.txtToNum(taxmv));
			if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0) {
				// Sub Total is printed only when the tax adds something to amount, and the Tax
				// line only when it is not "0.00".
				str0 += StringUtils.iif(amount == (amount + StringUtils.txtToNum(taxmv)), "", "" // 无税额，则无小计
				+ StringUtils.printFormatStr("Sub Total:", "R", page_width-20,1, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",
						StringUtils.txtToNum(StringUtils.roundingOff(amount + "",
								DiSettings.AmountRoundType))), "R", 20, 1,false)
						+ PrinterUtils.setPrinterLF())
						+ StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",
								StringUtils.printFormatStr("Disc:", "R", page_width-20, 1, false)+
										StringUtils.printFormatStr(StringUtils.formatv("#0.00",
												StringUtils.txtToNum(bill.getDiscount())),"R",20, 1, false)
										+ PrinterUtils.setPrinterLF())
						+ allauto
						+ StringUtils.iif(taxmv.equals("0.00"), "","" 
								+ StringUtils.printFormatStr("Tax(" + typevalue + "%):",
										"R", page_width-20, 1, false)
								+ StringUtils
										.printFormatStr(StringUtils.formatv(
												"#0.00", StringUtils
														.txtToNum(StringUtils
																.roundingOff(
																		taxmv,DiSettings.AmountRoundType))
												),"R", 20,	1, false)+ PrinterUtils.setPrinterLF()
								)
						+ StringUtils.iif(cr_fee == 0, "",
								"" + StringUtils .printFormatStr("CRV:", "R", page_width-20, 1, false)
										+ StringUtils.printFormatStr(StringUtils.formatv( "#0.00", cr_fee),"R", 20, 1, false)
										+ PrinterUtils.setPrinterLF())

						+ PrinterUtils.setWFont(1)
						+ StringUtils.iif(
								StringUtils.txtToNum(bill.getDeliveryfee()) == 0,
								"",
								""
										+ StringUtils.printFormatStr(StringUtils.iif(
												"".equals(""), "Delivery:", ""),
												"R", page_width-20, 2, false)
										+ StringUtils.printFormatStr(StringUtils
														.txtToNum(bill.getDeliveryfee())+"",
												"R", 20, 2, false)
										+ PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(0) +
						StringUtils.iif(DiSettings.card_fee_bfb.equals("") || cardFeeC.equals(""), "","" 
								+StringUtils.printFormatStr("Fee:", "R", page_width-20, 1, false)
										+ StringUtils.printFormatStr(cardFeeC,"R",	20, 1, false)
										+ PrinterUtils.setPrinterLF())
						+PrinterUtils.setWFont(1)
						+ StringUtils.iif(DiSettings.set_simple_mode,
								PrinterUtils.SetFont("", "01110"),
								PrinterUtils.setWFont(1))
						+ StringUtils.printFormatStr("Total:", "R",
								page_width-20, 2, false)
						+ StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",
								StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(
										StringUtils.isEmpty(bill.getNeedpay()),checksales+"",
												bill.getNeedpay()))))
												,DiSettings.AmountRoundType),"R",20, 2, false)
						+ StringUtils.iif(DiSettings.set_simple_mode,
								PrinterUtils.SetFont("", "00000"),
								PrinterUtils.setWFont(1))
						+ PrinterUtils.setPrinterLF()+ PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
			} else {
				// With a delivery fee, a Sales line showing checksales comes before Delivery, so
				// the fee appears apart from the sales figure.
				str0 += ""
						+ StringUtils.iif(amount == (amount + StringUtils.txtToNum(taxmv)), "","" 
								+ StringUtils.printFormatStr("Sub Total:", "R",page_width-20, 1, false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",
													StringUtils.txtToNum(StringUtils.roundingOff(amount + "",
																	DiSettings.AmountRoundType))), "R", 20, 1,false)
						+PrinterUtils.setPrinterLF())
						+ StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",
								StringUtils.printFormatStr("Disc:", "R", page_width-20, 1, false)+
										StringUtils.printFormatStr(StringUtils.formatv("#0.00",	StringUtils.txtToNum(bill.getDiscount())),"R",20, 1, false)
										+ PrinterUtils.setPrinterLF())
						+ allauto
						+ StringUtils.iif(taxmv.equals("0.00"), "", "" 
								+ StringUtils.printFormatStr("Tax(" + typevalue + "%):", "R", page_width-20, 1, false)
								+ StringUtils.printFormatStr(taxmv,"R", 20,	1, false)
										+ PrinterUtils.setPrinterLF())
						+ StringUtils.iif(cr_fee == 0, "",	"" 
								+ StringUtils.printFormatStr("CRV:", "R", page_width-20, 1, false)
									+ StringUtils.printFormatStr(StringUtils.formatv( "#0.00", cr_fee),"R", 20, 1, false)
									+ PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr("Sales  :", "R",page_width-20, 2, false)
						+ StringUtils.printFormatStr(StringUtils.formatv(	"#0.00", checksales), "R", 20, 2,false)
						+ PrinterUtils.setPrinterLF()
						+ StringUtils.iif(
								StringUtils.txtToNum(bill.getDeliveryfee()) == 0,
								"",
								"" + StringUtils.printFormatStr(StringUtils.iif("".equals(""), "Delivery:", ""),
													"R", page_width-20, 2, false)
											+ StringUtils.printFormatStr(StringUtils
															.txtToNum(bill.getDeliveryfee())+"",
													"R", 20, 2, false)
											+ PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(0)
						+ StringUtils.iif(DiSettings.card_fee_bfb.equals("") || cardFeeC.equals("") , "", "" 
								+ StringUtils.printFormatStr("Fee:", "R", page_width-20, 1, false)
								+ StringUtils.printFormatStr(cardFeeC, "R", 20, 1, false)
								+ PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr("Total:", "R",page_width-20, 2, false)
						+ StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",
								StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(
										StringUtils.isEmpty(bill.getNeedpay()),
										checksales + "",
										bill.getNeedpay()))))
										,DiSettings.AmountRoundType),"R",20, 2, false)
										+ PrinterUtils.setPrinterLF()
						+ PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
			}
		}else
		{
			if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0) {
				str0 +=  "" + StringUtils.iif(amount == (amount + StringUtils.txtToNum("0.00")), "", "" // 无税额，则无小计
								+ StringUtils.printFormatStr("Sub Total:", "R",page_width-20, 1, false)
									+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(amount + "",DiSettings.AmountRoundType))), "R", 20, 1,false)
							+ PrinterUtils.setPrinterLF())
							+ StringUtils.iif(cr_fee == 0, "",	"" +StringUtils.printFormatStr("CRV:", "R", page_width-20, 1, false)
									+ StringUtils.printFormatStr(StringUtils.formatv( "#0.00", cr_fee),"R", 20, 1, false)
									+ PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1)
						+StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",
							StringUtils.printFormatStr("Disc:", "R", page_width-20, 1, false)
							+StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(bill.getDiscount())),"R",20, 1, false)
								+ PrinterUtils.setPrinterLF())
						+StringUtils.printFormatStr("Total:", "R", page_width-20, 2, false)
						+StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",
										StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(
														StringUtils.isEmpty(bill.getNeedpay()),checksales + "",bill.getNeedpay()))) + 
														StringUtils.txtToNum(bill.getDeliveryfee()))
																	,DiSettings.AmountRoundType),"R",20, 2, false)
										+ PrinterUtils.setPrinterLF()
						+ PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
			} else {
				str0 += "" + StringUtils.iif(amount == (amount + StringUtils.txtToNum("0.00")), "", "" 
										+ StringUtils.printFormatStr("Sub Total:", "R",page_width-20, 1, false)
										+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(amount + "",DiSettings.AmountRoundType))),"R",20,1,false)
										+ PrinterUtils.setPrinterLF())
						+ StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",
								StringUtils.printFormatStr("Disc:", "R", page_width-20, 1, false)+
										StringUtils.printFormatStr(StringUtils.formatv("#0.00",	StringUtils.txtToNum(bill.getDiscount())),"R",20, 1, false)
										+ PrinterUtils.setPrinterLF())
						+ StringUtils.iif(cr_fee == 0, "",	"" 
										+ StringUtils.printFormatStr("CRV:", "R", page_width-20, 1, false)
										+ StringUtils.printFormatStr(StringUtils.formatv( "#0.00", cr_fee),"R",20, 1, false)
										+ PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr("Sales  :", "R",page_width-20, 1, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", checksales), "R", 20, 2, false)
						+ StringUtils.printFormatStr("Total:", "R",page_width-20, 2, false)
						+ StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",
								StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(
										StringUtils.isEmpty(bill.getNeedpay()),checksales + "",bill.getNeedpay())))),DiSettings.AmountRoundType),"R",20, 2, false)
										+ PrinterUtils.setPrinterLF()
						+ PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
			}
		}

		// 顾客姓名与电话（当前未加入小票）
		String billTxt = "";
		if (!StringUtils.isEmpty(bill.getCrname())) {
			billTxt += PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(bill.getCrname(), "L",
					page_width-28, 2, true);
		}
		String customerTxt = "";
		if (!StringUtils.isEmpty(bill.getCrtel())) {
			customerTxt = PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()), "L",
					28, 2,false)+PrinterUtils.setPrinterLF();
		}

		else if (!StringUtils.isEmpty(bill.getCrname()))
			customerTxt = billTxt + PrinterUtils.setPrinterLF();
		
		// A leading "1" is dropped and anything longer than 9 chars is grouped 3-3-rest:
		// "14155550123" → "415-555-0123". A failure keeps the phone as it was.
		try{
			phone = phone+"";
			if(phone.substring(0, 1).equals("1"))
				phone=phone.substring(1,phone.length());
			if(phone.length()>9)
				phone=phone.substring(0,3)+"-"+phone.substring(3,6)+"-"+phone.substring(6,phone.length());
		}catch (Exception e) {
			e.printStackTrace();
		}

		// Car number and phone headers print only for "XX" desks, where the TBL line is blank.
		if ("XX".equalsIgnoreCase(deskno)) {
			header += StringUtils.iif(StringUtils.isEmpty(car_no), "",
					PrinterUtils.setWHFont(1)
							+ StringUtils.printFormatStr(car_no, "L", page_width,
							2, false) + PrinterUtils.setWHFont(0)
							+ PrinterUtils.setPrinterLF());
		}

		if ("XX".equalsIgnoreCase(deskno)) {
			header += StringUtils.iif(StringUtils.isEmpty(phone), "",
					PrinterUtils.setWHFont(1)
							+ StringUtils.printFormatStr(phone+"", "L", page_width, 2, false)
							+ PrinterUtils.setWHFont(0)
							+ PrinterUtils.setPrinterLF()
			);
		}

		// 刷卡信息
		str0 += StringUtils.printFormatStr("REF #: " + payResponse.AuthCode, "L",
				page_width, 1, false)
				+ PrinterUtils.setPrinterLF()
				+ StringUtils.printFormatStr("CREDIT SALE", "L",
				page_width, 1, false) + PrinterUtils.setPrinterLF() +

				StringUtils.printFormatStr(
						"CARD TYPE: "
								+ StringUtils.iif(StringUtils.isEmpty(payResponse.CardType) || "1".equals(payResponse.CardType), "",
								StringUtils.printFormatStr(
										payResponse.CardType,
										"L",
										10, 1, false)),
						"L", 26, 1, false)
				+ StringUtils.printFormatStr("  XXXX-"+payResponse.BogusAccountNum, "L", 20, 1, false)
				+ PrinterUtils.setPrinterLF()
				+ StringUtils.printFormatStr("AID:", "L",
				page_width, 1, false)
				+ PrinterUtils.setPrinterLF()
				+ StringUtils.printFormatStr("TC:", "L",
				page_width, 1, false)
				+ PrinterUtils.setPrinterLF()
				+ StringUtils.printFormatStr("ENTRY: " + EntryModeStr, "L", page_width, 1, false) + PrinterUtils.setPrinterLF()
				+ PrinterUtils.setWFont(0) 
				+ StringUtils.printFormatStr("MID:   " + DiSettings.getInfo("MID"), "L", page_width, 1, false)
				+ PrinterUtils.setPrinterLF() 
		        + PrinterUtils.setWFont(0)
				+ StringUtils.printFormatStr("APPROVAL:   "+payResponse.AuthCode,"L",40,1,false)
				+PrinterUtils.setPrinterLF()
				+PrinterUtils.setWFont(0)
				+PrinterUtils.setPrinterLF();
		// Amount
		str0 += PrinterUtils.setHFont(0)
				+ PrinterUtils.setWFont(0)
				+ PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr("Amount:", "L",
				10, 1, false)
				+ StringUtils.printFormatStr(StringUtils.formatv(
				"#0.00",
				NubmerUtils.sub(StringUtils.txtToNum(payResponse.RequestedAmount) * 0.01, StringUtils.txtToNum(tip))), "R", 10, 1, false)
				+ PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF() + StringUtils.iif(StringUtils.isEmpty(sign), PrinterUtils.setPrinterLF(), "")
				+ PrinterUtils.setWFont(0);
		// Tips
		str0 += StringUtils.iif(StringUtils.txtToNum(tip) > 0, PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Tips:  ", "L", 10, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(tip)), "R", 10, 1, false), PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Tips:  ", "L", 10, 1, false) + PrinterUtils.setWFont(0) + StringUtils.getLineStr("_", page_width-22)) + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF()
				+ StringUtils.iif(StringUtils.isEmpty(sign), PrinterUtils.setPrinterLF(), "")
				+ PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr("Total:  ", "L", 10, 1, false) + StringUtils.iif(StringUtils.txtToNum(tip) > 0, PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", (StringUtils.txtToNum(payResponse.RequestedAmount) * 0.01)), "R", 10, 1, false), PrinterUtils.setWFont(0) + StringUtils.getLineStr("_", page_width-22))
				+ PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr("Signature:", "L", page_width, 1, false)
				+ PrinterUtils.setPrinterLF()
				+ StringUtils.iif(StringUtils.isEmpty(sign), PrinterUtils.setPrinterLF() + StringUtils.iif(StringUtils.isEmpty(sign), PrinterUtils.setPrinterLF(), "") + PrinterUtils.setWFont(0) + StringUtils.getLineStr("_", page_width),
				sign+PrinterUtils.setPrinterLF()) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF()
				+ StringUtils.printFormatStr("I AGREE TO COMPLY WITH", "C", page_width, 1, false)
				+ PrinterUtils.setPrinterLF() + StringUtils.printFormatStr("THE CARDHOLDER AGREEMENT", "C", page_width, 1, false)
				+ PrinterUtils.setPrinterLF()
				+ StringUtils.iif(StringUtils.isEmpty(privacyshort), "", "  " + PrinterUtils.setPrinterLF() + privacyshort
				+ PrinterUtils.setPrinterLF() + "  " + PrinterUtils.setPrinterLF());
		// 表尾
		
		//小费
		String tiparr[] = new String[]{};
		// tipguide is split on "%" into three percentages ("15%18%20%" → 15, 18, 20). It must hold
		// at least three parts. Each row shows the percent, the tip on the requested amount and
		// the sum: 20% of 20.00 gives 3.00… rather 4.00 and 24.00.
		String tip1= DiSettings.getInfo("tipguide");
		if(StringUtils.isNotEmpty(tip1))
			tiparr = tip1.split("%");	
		// Line breaks are stripped only from the printed labels; the tip sums read tiparr
		// directly.
		String per15=tiparr[1].replaceAll("\r\n", "");
		String per20=tiparr[2].replaceAll("\r\n", "");
		String footer =  "\n"
		            +"   Tip Guide: [ ] "+tiparr[0]+"%  +  "+ StringUtils.formatv("#0.00", StringUtils.txtToNum(payResponse.RequestedAmount)*0.01 * StringUtils.txtToNum(tiparr[0])/100) +"  =  "+ StringUtils.formatv("#0.00", StringUtils.txtToNum(payResponse.RequestedAmount)*0.01 * (1+StringUtils.txtToNum(tiparr[0])/100)) + PrinterUtils.setPrinterLF()
		            +"              [ ] "+per15+"%  +  "+ StringUtils.formatv("#0.00", StringUtils.txtToNum(payResponse.RequestedAmount)*0.01 * StringUtils.txtToNum(tiparr[1])/100) +"  =  "+ StringUtils.formatv("#0.00", StringUtils.txtToNum(payResponse.RequestedAmount)*0.01 * (1+StringUtils.txtToNum(tiparr[1])/100)) + PrinterUtils.setPrinterLF()
		            +"              [ ] "+per20 +"%  +  "+ StringUtils.formatv("#0.00", StringUtils.txtToNum(payResponse.RequestedAmount)*0.01 * StringUtils.txtToNum(tiparr[2])/100) +"  =  "+ StringUtils.formatv("#0.00", StringUtils.txtToNum(payResponse.RequestedAmount)*0.01 * (1+StringUtils.txtToNum(tiparr[2])/100));			         
		footer = StringUtils.iif( StringUtils.isEmpty(sign) , footer + "\n\n" , "\n\n" );	//无签名时才打印小费指引
		
	
		// 关闭数据库
		doBusinessOpenHelper.close();
		customerOpenHelper.close();
		// 打印输出
		String ret = PrinterUtils.resetPrint()
				+ pinTaitou
				+ tablestr
				+ tablestr2
				+ header
				+ tableline
				+ str0
				+ footer
				+ CutPageCommand();
		// Output order: reset, store header, TBL, CHK, car/phone header, rule, body, footer, cut.
		return ret;
	}
	
}
