/*
 * Builds plain-text, fixed-width reports for a point-of-sale client: a shift summary grouped by
 * payment type, plain and deleted bill lists, per-cashier and per-driver bill blocks, and item
 * sales by department. Each public method returns one finished string and does not print it. A
 * method first adds an optional shift line and a title, then a divider, column headers, one row
 * per record, and a footer with a count and a total. Column widths in each row add up to 40. Every
 * method reads labels through the shared static context, so a constructor must run before any
 * report is built.
 */
package cn.braretra.client.business;

import android.content.Context;

import cn.braretra.client.model.Bill;
import cn.braretra.client.model.ItemizedReportData;
import cn.braretra.client.model.TotalReport;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.CommonUtils;
import cn.braretra.util.StringUtils;

import java.util.List;

public class ShowReportBusiness {
	/**
	 * Shared by every instance and set only once, by the first constructor call that finds it
	 * null. Later instances keep that first context for all label lookups, including those in the
	 * static getReportShift.
	 */
	private static Context mContext;
	/**
	 * Row shown when a report has no records. Built from the context passed to this constructor,
	 * not from the shared static one.
	 */
	private String strNodata;
	/**
	 * Read once, when the object is built. When the menu-language preference equals "1", itemized
	 * rows try getDesen before getDesch; otherwise they try getDesch first.
	 */
	private boolean isDesen = ("1").equals(DiApplication.getPrefMenuLang());

	public ShowReportBusiness(Context context) {
		if(mContext==null){
			mContext = context;
		}
		// The message is centred in 40 columns and ends with a newline, so callers can append it
		// as a full line.
		strNodata = StringUtils.printFormatStr(context.getString(R.string.report_no_data), "C", 40, 1, false) + "\n";
	}

	/**
	 * Returns a labelled, comma-joined list of shifts on one left-aligned line. Returns "" for a
	 * null or empty list, so reports then start straight at the title.
	 */
	private static String getReportShift(List<String> selectedShifts) {
		String strShift = "";
		if(selectedShifts!=null&&selectedShifts.size()>0){
			StringBuilder sb = new StringBuilder();
			for(String s:selectedShifts){
				sb.append(s+",");
			}
			// Removes the comma left after the last item. For ["A","B"] the builder holds "A,B,"
			// and substring keeps "A,B".
			strShift = StringUtils.printFormatStr(mContext.getString(R.string.select_shift).toUpperCase()+":"+sb.substring(0, sb.length()-1), "L", 40, 1, false) + "\n";
		}
		return strShift;
	}
	
	/**
	 * 
	 * @param ztr 交班报表
	 * @param title 时间
	 * @param selectedShifts 选择的班次
	 */
	public String doAfterUpdateSummaryReportData(TotalReport ztr,String title,List<String> selectedShifts) {
		// The summary table has one row per payment type. The columns are the here, to-go and
		// combined amounts, all taken as already-formatted values from the TotalReport.
		StringBuilder sb = new StringBuilder("");
		String strShift = getReportShift(selectedShifts);
		// The title splits its 40 columns evenly: the report name is left-aligned in 20 and the
		// time text is right-aligned in 20.
		String strtitle = StringUtils.printFormatStr(mContext.getString(R.string.totalreport).toUpperCase(), "L", 20, 1, false)
				+ StringUtils.printFormatStr(title, "R", 20, 1, false) + "\n";
		String head = StringUtils.printFormatStr(mContext.getString(R.string.report_menu), "L", 8, 1, false)
				+ StringUtils.printFormatStr(mContext.getString(R.string.here), "R", 8, 1, false)
				+ StringUtils.printFormatStr(mContext.getString(R.string.togo), "R", 8, 1, false)
				+ StringUtils.printFormatStr(mContext.getString(R.string.report_subtotal), "R", 16, 1, false) + "\n";

		String cash = StringUtils.printFormatStr(mContext.getString(R.string.report_cash), "L", 8, 1, false)
				+ StringUtils.printFormatStr(ztr.getHereCash(), "R", 8, 1, false)
				+ StringUtils.printFormatStr(ztr.getTogoCash(), "R", 8, 1, false)
				+ StringUtils.printFormatStr(ztr.getTtlCash(), "R", 16, 1, false) + "\n";
		String charge = StringUtils.printFormatStr(mContext.getString(R.string.report_charge), "L", 8, 1, false)
				+ StringUtils.printFormatStr(ztr.getHereCard(), "R", 8, 1, false)
				+ StringUtils.printFormatStr(ztr.getTogoCard(), "R", 8, 1, false)
				+ StringUtils.printFormatStr(ztr.getTtlCard(), "R", 16, 1, false) + "\n";
		String check = StringUtils.printFormatStr(mContext.getString(R.string.report_check), "L", 8, 1, false)
				+ StringUtils.printFormatStr(ztr.getHereCheck(), "R", 8, 1, false)
				+ StringUtils.printFormatStr(ztr.getTogoCheck(), "R", 8, 1, false)
				+ StringUtils.printFormatStr(ztr.getTtlCheck(), "R", 16, 1, false) + "\n";
		String deposit = StringUtils.printFormatStr(mContext.getString(R.string.report_deposit), "L", 8, 1, false)
				+ StringUtils.printFormatStr(ztr.getHereDepo(), "R", 8, 1, false)
				+ StringUtils.printFormatStr(ztr.getTogoDepo(), "R", 8, 1, false)
				+ StringUtils.printFormatStr(ztr.getTtlDepo(), "R", 16, 1, false) + "\n";
		String gift = StringUtils.printFormatStr(mContext.getString(R.string.report_gift), "L", 8, 1, false)
				+ StringUtils.printFormatStr(ztr.getHereGift(), "R", 8, 1, false)
				+ StringUtils.printFormatStr(ztr.getTogoGift(), "R", 8, 1, false)
				+ StringUtils.printFormatStr(ztr.getTtlGift(), "R", 16, 1, false) + "\n";
		String coupon = StringUtils.printFormatStr(mContext.getString(R.string.coupon), "L", 8, 1, false)
				+StringUtils.printFormatStr(ztr.getHereCoupon(), "R", 8, 1, false)
				+StringUtils.printFormatStr(ztr.getTogoCoupon(), "R", 8, 1, false)
				+StringUtils.printFormatStr(ztr.getTtlCoupon(), "R", 16, 1, false)+"\n";
		String subtotala = StringUtils.printFormatStr(mContext.getString(R.string.report_total), "L", 8, 1, false)
				+ StringUtils.printFormatStr(ztr.getHereTotal(), "R", 8, 1, false)
				+ StringUtils.printFormatStr(ztr.getTogoTotal(), "R", 8, 1, false)
				+ StringUtils.printFormatStr(ztr.getTtlTotal(), "R", 16, 1, false) + "\n";

		// The net sale is one label-plus-value string, right-aligned across the whole 40-column
		// width instead of split into columns.
		String netSale = StringUtils.printFormatStr(mContext.getString(R.string.report_sales) + ": " + ztr.getNetSale(), "R", 40, 1, false) + "\n";
		String unpaid = StringUtils.printFormatStr(mContext.getString(R.string.report_unpaid_total), "L", 8, 1, false)
				+ StringUtils.printFormatStr(ztr.getUnPHere(), "R", 8, 1, false)
				+ StringUtils.printFormatStr(ztr.getUnPTogo(), "R", 8, 1, false)
				+ StringUtils.printFormatStr(ztr.getUnPTtl(), "R", 16, 1, false) + "\n";
		// The output order is: shift, title, divider, header, divider, the six payment rows,
		// divider, total row, net sale, divider, unpaid row, then two blank lines.
		sb.append(strShift).append(strtitle).append(CommonUtils.getStrDivider1())
				.append(head).append(CommonUtils.getStrDivider2())
				.append(cash).append(charge).append(check).append(deposit).append(gift).append(coupon).append(CommonUtils.getStrDivider1())
				.append(subtotala).append(netSale)
				.append(CommonUtils.getStrDivider1()).append(unpaid)
				.append("\n\n");
		return sb.toString();
	}
	
	/**
	 * 订单记录
	 * @param billList 订单集合
	 * @param title 时间
	 * @param selectedShifts 选择班次
	 */
	public String doAfterUpdateRegisterListData(List<Bill> billList,String title,List<String> selectedShifts) {
		StringBuilder sb = new StringBuilder("");
		String strShift = getReportShift(selectedShifts);
		String strtitle = StringUtils.printFormatStr(mContext.getString(R.string.report_bill_head).toUpperCase(), "L", 20, 1, false)
				+ StringUtils.printFormatStr(title, "R", 20, 1, false) + "\n";
		String head = StringUtils.printFormatStr(mContext.getString(R.string.report_bill_orderid), "L", 7, 1, false)
				+ StringUtils.printFormatStr(mContext.getString(R.string.report_bill_paytime), "L", 7, 1, false)
				+ StringUtils.printFormatStr(mContext.getString(R.string.report_bill_tabno), "L", 8, 1, false)
				+ StringUtils.printFormatStr(mContext.getString(R.string.billt_payby), "L", 8, 1, false)
				+ StringUtils.printFormatStr(mContext.getString(R.string.report_bill_needpay), "R", 10, 1, false) + "\n";
		sb.append(strShift).append(strtitle).append(CommonUtils.getStrDivider1()).append(head).append(CommonUtils.getStrDivider2());
		String strCont = "";
		// Lists one row per bill in list order and adds up needpay. billList must not be null,
		// because size() is called on it directly.
		int billCount = billList.size();
		double total = 0;
		if (billCount > 0) {
			String paytime, paybyName, tabno;
			double needpay;
			for (Bill b : billList) {
				paytime = b.getPaytime();
				paybyName = paby(b.getPayby());
				tabno = b.getTabno();
				// needpay comes from text and is turned into a number, so the sum can be formatted
				// with two decimals in the footer.
				needpay = StringUtils.txtToNum(b.getNeedpay());

				// A table number of "XX", in any letter case, is shown as the order type instead.
				// tabno must not be null.
				if (tabno.equalsIgnoreCase("XX"))
					tabno = b.getOrdtype();
				
				// A missing pay time or an unmapped payment type prints as "-----", so the column
				// still lines up.
				paytime = StringUtils.isEmpty(paytime)?"-----":paytime;
				paybyName = StringUtils.isEmpty(paybyName)?"-----":paybyName;

				// Only the last four characters of the order id are shown, e.g. "123456" becomes
				// "#3456". Ids shorter than four characters make substring throw.
				strCont += StringUtils.printFormatStr("#" + b.getOrdnumid().substring(b.getOrdnumid().length() - 4), "L", 7, 1, false)
						+ StringUtils.printFormatStr(paytime, "L", 7, 1, false)
						+ StringUtils.printFormatStr(tabno, "L", 8, 1, false)
						+ StringUtils.printFormatStr(paybyName, "L", 8, 1, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", needpay), "R", 10, 1, false) + "\n";
				total = total + needpay;
			}
			sb.append(strCont);
		} else {
			sb.append(strNodata);
		}
		// The footer holds the bill count on the left and the summed needpay on the right. It is
		// added even when the list is empty, in which case the count and total are zero.
		String nodatatotal = StringUtils.printFormatStr(billList.size() + "", "L", 8, 1, false)
				+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", total), "R", 32, 1, false) + "\n";
		sb.append(CommonUtils.getStrDivider2()).append(nodatatotal)
				.append("\n\n");
		return sb.toString();
	}
	
	/**
	 * 删除订单
	 * @param billList 订单集合
	 * @param title 时间
	 * @param selectedShifts 班次
	 */
	public String doAfterUpdateBillsDeletedData(List<Bill> billList,String title,List<String> selectedShifts) {
		// Same layout as the bill list, but the time column shows the delete time and the payer
		// column shows who deleted the bill.
		StringBuilder sb = new StringBuilder("");
		String strShift = getReportShift(selectedShifts);
		String strtitle = StringUtils.printFormatStr(mContext.getString(R.string.report_deletedbill_head).toUpperCase(), "L", 20, 1, false)
				+ StringUtils.printFormatStr(title, "R", 20, 1, false) + "\n";
		String head = StringUtils.printFormatStr(mContext.getString(R.string.report_bill_orderid), "L", 7, 1, false)
				+ StringUtils.printFormatStr(mContext.getString(R.string.report_bill_deletetime), "L", 7, 1, false)
				+ StringUtils.printFormatStr(mContext.getString(R.string.report_bill_tabno), "L", 8, 1, false)
				+ StringUtils.printFormatStr(mContext.getString(R.string.report_bill_deleteby), "L", 8, 1, false)
				+ StringUtils.printFormatStr(mContext.getString(R.string.report_bill_needpay), "R", 10, 1, false) + "\n";
		sb.append(strShift).append(strtitle).append(CommonUtils.getStrDivider1()).append(head).append(CommonUtils.getStrDivider2());
		String strCont = "";
		int billCount = billList.size();
		double total = 0;
		if (billCount > 0) {
			String paytime, deleterman, tabno;
			double needpay;
			for (Bill b : billList) {
				paytime = b.getDeletetime();
				String deletmanId = b.getDeletemanagerid();
				String deleterName = b.getDeletemanagername();
				// With Auto_Connect_Server set, only the deleting manager's name is shown.
				// Otherwise the manager id, a space and the name are shown.
				deleterman  = DiSettings.Auto_Connect_Server?deleterName:deletmanId+" "+deleterName;
				tabno = b.getTabno();
				needpay = StringUtils.txtToNum(b.getNeedpay());

				if (tabno.equalsIgnoreCase("XX"))
					tabno = b.getOrdtype();
				
				paytime = StringUtils.isEmpty(paytime)?"-----":paytime;
				// The placeholder is used only when the id and name joined together are empty. If
				// just one of them is present, the combined text is still shown.
				deleterman = StringUtils.isEmpty(deletmanId+deleterName)?"-----":deleterman;

				strCont += StringUtils.printFormatStr("#" + b.getOrdnumid().substring(b.getOrdnumid().length() - 4), "L", 7, 1, false)
						+ StringUtils.printFormatStr(paytime, "L", 7, 1, false)
						+ StringUtils.printFormatStr(tabno, "L", 8, 1, false)
						+ StringUtils.printFormatStr(deleterman, "L", 8, 1, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", needpay), "R", 10, 1, false) + "\n";
				total = total + needpay;
			}
			sb.append(strCont);
		} else {
			sb.append(strNodata);
		}
		
		String nodatatotal = StringUtils.printFormatStr(billList.size() + "", "L", 8, 1, false)
				+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", total), "R", 32, 1, false) + "\n";
		sb.append(CommonUtils.getStrDivider2()).append(nodatatotal)
				.append("\n\n");
		return sb.toString();
	}
	
	/**
	 * 收银员信息
	 * @param cashListData 收银收据数据集合
	 * @param title 时间
	 * @param selectedShifts 班次
	 */
	public String doAfterUpdateByCashieridReportData(List<List<Bill>> cashListData,String title,List<String> selectedShifts) {
		// Writes one block per inner list. Each block repeats the shift line and header, and the
		// title uses the cashier name from that list's first bill.
		StringBuilder sb = new StringBuilder("");
		String strShift = getReportShift(selectedShifts);
		String head = StringUtils.printFormatStr(mContext.getString(R.string.report_bill_orderid), "L", 7, 1, false)
				+ StringUtils.printFormatStr(mContext.getString(R.string.report_bill_paytime), "L", 7, 1, false)
				+ StringUtils.printFormatStr(mContext.getString(R.string.report_bill_tabno), "L", 8, 1, false)
				+ StringUtils.printFormatStr(mContext.getString(R.string.billt_payby), "L", 8, 1, false)
				+ StringUtils.printFormatStr(mContext.getString(R.string.report_bill_needpay), "R", 10, 1, false) + "\n";

		// Any null or empty outer list falls through to a single empty block with a "No data" row.
		if (cashListData != null && cashListData.size() > 0) {
			String strtitle;
			for (List<Bill> cashList : cashListData) {
				strtitle = mContext.getString(R.string.cashier);
				// An empty inner list adds nothing at all: no title, rows or footer. If every
				// inner list is empty, the result is an empty string.
				if (cashList.size() > 0) {
					strtitle += StringUtils.ifStringNull(cashList.get(0).getCashiername(), "");
				}
				// In cashier blocks the title takes 25 columns and the time text takes 15, instead
				// of the 20/20 split used by the bill lists.
				strtitle = StringUtils.printFormatStr(strtitle.toUpperCase(), "L", 25, 1, false)
						+ StringUtils.printFormatStr(title, "R", 15, 1, false) + "\n";
				
				if (cashList.size() > 0) {
					sb.append(strShift).append(strtitle).append(CommonUtils.getStrDivider1()).append(head).append(CommonUtils.getStrDivider2());
				}

				int billCount = cashList.size();
				double total = 0;
				if (billCount > 0) {
					String createTime, paybyName, tabno;
					double needpay;
					String strCont = "";
					for (Bill b : cashList) {
						// The time column shows the create time when Auto_Connect_Server is set
						// and the pay time otherwise.
						if (DiSettings.Auto_Connect_Server)
							createTime = b.getCreatetime();
						else
							createTime = b.getPaytime();
						paybyName = paby(b.getPayby());
						tabno = b.getTabno();
						needpay = StringUtils.txtToNum(b.getNeedpay());

						if (tabno.equalsIgnoreCase("XX"))
							tabno = b.getOrdtype();
						
						createTime = StringUtils.isEmpty(createTime)?"-----":createTime;
						paybyName = StringUtils.isEmpty(paybyName)?"-----":paybyName;

						strCont += StringUtils.printFormatStr("#" + b.getOrdnumid().substring(b.getOrdnumid().length() - 4), "L", 7, 1, false)
								+ StringUtils.printFormatStr(createTime, "L", 7, 1, false)
								+ StringUtils.printFormatStr(tabno, "L", 8, 1, false)
								+ StringUtils.printFormatStr(paybyName, "L", 8, 1, false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", needpay), "R", 10, 1, false) + "\n";
						total = total + needpay;
					}
					sb.append(strCont);
				}

				// The footer is built for every inner list but appended only for non-empty ones,
				// and then holds the block's bill count and needpay sum.
				String aggregatetotal = StringUtils.printFormatStr(cashList.size() + "", "L", 8, 1, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", total), "R", 32, 1, false)
						+ "\n";
				if (cashList.size() > 0) {
					sb.append(CommonUtils.getStrDivider2()).append(aggregatetotal)
							.append("\n\n");
				}
			}
		} else {
			// 没有订单数据
			String strtitle = StringUtils.printFormatStr(mContext.getString(R.string.cashier).toUpperCase(), "L", 27, 1, false)
					+ StringUtils.printFormatStr(title, "R", 13, 1, false) + "\n";
			// This footer uses fixed "0" and "0.0" text instead of formatting numbers, in a 7/33
			// split.
			String aggregatetotal = StringUtils.printFormatStr("0", "L", 7, 1, false)
					+ StringUtils.printFormatStr("0.0", "R", 33, 1, false) + "\n";
			sb.append(strShift).append(strtitle).append(CommonUtils.getStrDivider1()).append(head).append(CommonUtils.getStrDivider2())
					.append(strNodata).append(CommonUtils.getStrDivider2()).append(aggregatetotal).append("\n\n");
		}
		return sb.toString();
	}
	
	/**
	 * 司机信息
	 * @param billsByDriverId 司机账单数据集合
	 * @param title 时间
	 * @param selectedShifts 班次
	 */
	public String doAfterUpdateDriverReportData(List<List<Bill>> billsByDriverId,String title,List<String> selectedShifts) {
		StringBuilder sb = new StringBuilder("");
		String strShift = getReportShift(selectedShifts);
		// Driver rows have no table column. They add a delivery-fee column instead, and the amount
		// column narrows to 8.
		String head = StringUtils.printFormatStr(mContext.getString(R.string.report_bill_orderid), "L", 7, 1, false)
				+ StringUtils.printFormatStr(mContext.getString(R.string.report_bill_paytime), "L", 7, 1, false)
				+ StringUtils.printFormatStr(mContext.getString(R.string.billt_payby), "L", 8, 1, false)
				+ StringUtils.printFormatStr(mContext.getString(R.string.report_bill_needpay), "R", 8, 1, false)
				+ StringUtils.printFormatStr(mContext.getString(R.string.report_bill_fee), "R", 10, 1, false) + "\n";
		if (billsByDriverId != null && billsByDriverId.size() > 0) {
			String strtitle;
			double needpay, deliveryFee, driverTotal, totalFee;
			// One block per driver list. The title uses the first bill's driver name plus a
			// delivery label, and empty lists produce no output.
			for (List<Bill> driverTab : billsByDriverId) {
				strtitle = mContext.getString(R.string.driver);
				if (driverTab.size() > 0) {
					strtitle += StringUtils.ifStringNull(driverTab.get(0).getDrivername(), "");
				}
				strtitle = StringUtils.printFormatStr(strtitle.toUpperCase(), "L", 15, 1, false)
						+ StringUtils.printFormatStr(mContext.getString(R.string.delivery), "L", 10, 1, false)
						+ StringUtils.printFormatStr(title, "R", 15, 1, false) + "\n";
				if (driverTab.size() > 0) {
					sb.append(strShift).append(strtitle).append(CommonUtils.getStrDivider1()).append(head).append(CommonUtils.getStrDivider2());
				}

				String paytime, paybyName;
				if (driverTab.size() > 0) {
					String strCont = "";
					driverTotal = 0;
					totalFee = 0;
					for (Bill b : driverTab) {
						paytime = b.getTime();
						// Unlike the other reports, the payment text is printed as returned by
						// getDeliverypayby and is not mapped through paby.
						paybyName = b.getDeliverypayby();
						needpay = StringUtils.txtToNum(b.getNeedpay());
						deliveryFee = StringUtils.txtToNum(b.getDeliveryfee());

						paytime = StringUtils.isEmpty(paytime)?"-----":paytime;
						paybyName = StringUtils.isEmpty(paybyName)?"-----":paybyName;

						strCont += StringUtils.printFormatStr("#" + b.getOrdnumid().substring(b.getOrdnumid().length() - 4), "L", 7, 1, false)
								+ StringUtils.printFormatStr(paytime, "L", 7, 1, false)
								+ StringUtils.printFormatStr(paybyName, "L", 8, 1, false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", needpay), "R", 8, 1, false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", deliveryFee), "R", 10, 1, false) + "\n";
						// Needpay and delivery fee are summed separately. For two bills of 10.50
						// and 4.00 with fees of 2 and 3, the footer shows 14.50 and 5.00.
						driverTotal = driverTotal + needpay;
						totalFee = totalFee + deliveryFee;
					}
					sb.append(strCont);
				} else {
					// These are reset here too, so the shared variables never keep totals from the
					// previous driver, even though an empty block's footer is skipped.
					driverTotal = 0;
					totalFee = 0;
				}

				// The footer splits into 6 + 24 + 10 columns so the count, the needpay total and
				// the fee total line up with the columns above.
				String finalDriverTotal = StringUtils.printFormatStr(driverTab.size() + "", "L", 6, 1, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", driverTotal), "R", 24, 1, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", totalFee), "R", 10, 1, false) + "\n";
				if (driverTab.size() > 0) {
					sb.append(CommonUtils.getStrDivider2()).append(finalDriverTotal).append("\n\n");
				}

			}
		} else {
			String strtitle = StringUtils.printFormatStr(mContext.getString(R.string.driver).toUpperCase(), "L", 15, 1, false)
					+ StringUtils.printFormatStr(mContext.getString(R.string.delivery), "L", 10, 1, false)
					+ StringUtils.printFormatStr(title, "R", 15, 1, false) + "\n";
			String finalDriverTotal = StringUtils.printFormatStr("0", "L", 6, 1, false)
					+ StringUtils.printFormatStr("0.0", "R", 24, 1, false)
					+ StringUtils.printFormatStr("0.0", "R", 10, 1, false) + "\n";
			sb.append(strShift).append(strtitle).append(CommonUtils.getStrDivider1()).append(head).append(CommonUtils.getStrDivider2())
					.append(strNodata).append(CommonUtils.getStrDivider2()).append(finalDriverTotal).append("\n\n");
		}

		return sb.toString();
	}
	
	/**
	 * 报表帐统计
	 * @param itemizedDataGroup 按部门分组的明细数据集合
	 * @param newtime 时间
	 * @param selectedShifts 班次
	 */
	public String doAfterUpdateItemizedByDepartmentReportData(List<List<ItemizedReportData>> itemizedDataGroup,String newtime,List<String> selectedShifts) {
		// Each inner list is one department. It gets a name line, a "~" underline, item rows with
		// quantity, description, amount and share of the department total, and a subtotal. A grand
		// total closes the report.
		StringBuilder sb = new StringBuilder("");
		String strShift = getReportShift(selectedShifts);
		String head = StringUtils.printFormatStr(mContext.getString(R.string.report_bill_qty), "L", 7,1, false)
				+ StringUtils.printFormatStr(mContext.getString(R.string.report_bill_item), "L", 16, 1, false)
				+ StringUtils.printFormatStr(mContext.getString(R.string.report_bill_amount), "R", 7, 1, false)
				+ StringUtils.printFormatStr("%", "R", 10, 1, false) + "\n";
		String strtitle = StringUtils.printFormatStr(mContext.getString(R.string.itemizedByDepartment), "L", 25, 1, false)
				+StringUtils.printFormatStr(newtime, "R", 15, 1, false)+"\n";

		sb.append(strShift).append(strtitle).append(CommonUtils.getStrDivider1())
				.append(head).append(CommonUtils.getStrDivider2());

		// Collects the text for all departments before it is appended, so the method can tell at
		// the end whether any department produced output.
		String strDepByDep = "";
		double grandtotal = 0;
		if (itemizedDataGroup != null && itemizedDataGroup.size() > 0) {
			double total, amount;
			double percent;
			for (List<ItemizedReportData> itemizedDatas : itemizedDataGroup) {
				String deptName = mContext.getString(R.string.department);
				if (itemizedDatas.size() > 0) {
					deptName += StringUtils.ifObjectNull(itemizedDatas.get(0).getDeptname(), "");
				}
				String deptTitle = StringUtils.printFormatStr(deptName, "L", 40 , 1, false) + "\n";
				// The underline has as many "~" characters as the department line has text,
				// including the department label.
				String dashLine = StringUtils.printFormatStr(StringUtils.getLineStr("~", deptName.length()), "L", 40, 1, false) + "\n";
				if (itemizedDatas.size() > 0) {
					strDepByDep += deptTitle + dashLine;
				}

				if (itemizedDatas.size() > 0) {
					// When Auto_Connect_Server is set, the department total comes from the first
					// item's getTotal. Otherwise it is the sum of the item amounts in the group.
					if (DiSettings.Auto_Connect_Server) {
						total = itemizedDatas.get(0).getTotal();
					} else {
						total = 0;
						for (ItemizedReportData it : itemizedDatas)
							total += it.getAmount();
					}

					// The grand total is the sum of department totals from either source, so in
					// server mode it depends on the server-sent totals.
					grandtotal += total;

					String strCont = "";
					for (ItemizedReportData ird : itemizedDatas) {
						String desIt = "";
						// The ifNull calls fall back to the other language's description when the
						// preferred one is missing.
						if (isDesen) {
							desIt = StringUtils.ifNull(ird.getDesen(), ird.getDesch());
						} else {
							desIt = StringUtils.ifNull(ird.getDesch(), ird.getDesen());
						}
						amount = ird.getAmount();
						if (DiSettings.Auto_Connect_Server)
							percent = ird.getPercent();
						else {
							// Local percentage: an amount of 25 out of a department total of 200
							// gives 100.0 * 25 / 200 = 12.5, shown as "12.50%". A zero total gives
							// 0.0 and avoids division by zero.
							if (total != 0) 
								percent = 100.0 * amount / total;
							else 
								percent = 0.0; 
						}

						// Tabs sit between the quantity, description and amount columns. The
						// description call is the only one here that passes true as the last
						// argument.
						strCont += StringUtils.printFormatStr(StringUtils.formatv("#0.00", ird.getQty()), "L", 6, 1, false)
								+ "\t"
								+ StringUtils.printFormatStr(desIt, "L", 11 , 1, true)
								+ "\t"
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", amount), "R", 6, 1, false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", percent) + "%", "R", 16, 1, false) + "\n";
					}
					strDepByDep += strCont;
					String totallSub = StringUtils.printFormatStr(mContext.getString(R.string.print_bill_subtotal), "L", 24, 1, false)
							+ "\t"
							+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", total), "R", 6, 1, false)
							+ StringUtils.printFormatStr(" ", "R", 10, 1, false) + "\n";

					// Each department ends with a divider, its subtotal row, and a closing
					// divider.
					strDepByDep += CommonUtils.getStrDivider3() + totallSub + CommonUtils.getStrDivider2();
				}
			}
			// If every group was empty, strDepByDep stays "" and the "No data" row is printed
			// instead.
			sb.append(strDepByDep.length() > 0 ? strDepByDep : strNodata);
		} else {
			sb.append(strNodata);
		}
		
		// Built from grandtotal, which stays 0 when there were no departments or they were all
		// empty.
		String totallSubExample = StringUtils.printFormatStr(mContext.getString(R.string.report_subtotal), "L",24 , 1, false)
				+ "\t"
				+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", grandtotal), "R", 6, 1, false)
				+ StringUtils.printFormatStr(" ", "R",10 , 1, false) + "\n";
		
		// trim the closing divider of the last department before the grand total
		if (strDepByDep.length() > 0) {
			// The 41-character removal only matches the last department's closing divider while
			// getStrDivider2 returns exactly 41 characters. Changing the divider length means
			// changing this count as well.
			sb.delete(sb.length() - 41, sb.length());
		}
		// The grand total row follows a divider from getStrDivider1 and ends the report with two
		// blank lines.
		sb.append(CommonUtils.getStrDivider1()).append(totallSubExample).append("\n\n");
		
		return sb.toString();
	}
	
	/**
	 * Maps a payment key to its localized label, ignoring letter case. Any other key gives "",
	 * which callers replace with "-----". payby must not be null, because equalsIgnoreCase is
	 * called on it.
	 */
	public String paby(String payby) {
		String paybyName = "";
		// Uses the same labels as the summary report rows, so the payment names in lists and the
		// summary match.
		if (payby.equalsIgnoreCase("cash")) {
			paybyName += mContext.getString(R.string.report_cash);
		} else if (payby.equalsIgnoreCase("charge")) {
			paybyName += mContext.getString(R.string.report_charge);
		} else if (payby.equalsIgnoreCase("check")) {
			paybyName += mContext.getString(R.string.report_check);
		} else if (payby.equalsIgnoreCase("deposit")) {
			paybyName += mContext.getString(R.string.report_deposit);
		} else if (payby.equalsIgnoreCase("gift")) {
			paybyName += mContext.getString(R.string.report_gift);
		} else if (payby.equalsIgnoreCase("coupon")) {
			paybyName += mContext.getString(R.string.coupon);
		}
		return paybyName;
	}
}
