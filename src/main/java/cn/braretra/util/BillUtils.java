/*
 * Builds the JSON for an emailed receipt and returns it as a string. It includes shop details from
 * DiSettings, the given totals as strings, the tax rate, the current time and one entry per order
 * line, serialized with Gson.
 */
package cn.braretra.util;

import cn.braretra.client.model.EmailBill;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// 发送电子账单
public class BillUtils {

	public static String getjsonEmail(List<Order> orders, String total,
			String amount, String subtotal, String taxmv, String discount,
			String tips, String ordnumid, String bankCard) {

		EmailBill e1 = new EmailBill();

		e1.setAddress(DiSettings.getInfo("address"));
		e1.setCompany(DiSettings.getInfo("company"));
		e1.setPhone(DiSettings.getInfo("phone"));

		e1.setDiscount(discount);
		e1.setTaxmv(taxmv);
		e1.setTaxrate(Information.getInstance().getTaxrate());
		e1.setTotal(total);
		e1.setAmount(amount);
		e1.setSubtotal(subtotal);
		e1.setOrdnumid(ordnumid);
		e1.setTips(tips);
		e1.setBankCard(bankCard);
		// The time is formatted month first, in the device's default time zone.
		e1.setDatetime(new SimpleDateFormat("MM/dd/yyyy HH:mm")
				.format(new Date()));

		List<EmailBill.EmailOrder> emailOders = new ArrayList<EmailBill.EmailOrder>();

		for (int i = 0; i < orders.size(); i++) {
			Order order = orders.get(i);
			EmailBill.EmailOrder En = new EmailBill.EmailOrder();
			En.setDesen(order.getDesen());
			En.setDesch(order.getDesch());
			En.setPrice(StringUtils.formatv("#0.00", order.getPrice()));
			En.setAllprice(StringUtils.formatv("#0.00", order.getAllprice()));
			// Quantities are rounded to whole numbers, so 1.5 shows as 2 and 0.4 as 0.
			En.setQty(Math.round(order.getQty()) + "");
			En.setAddsauceen(order.getAddSauceEn());
			En.setAddsaucech(order.getAddSauceZh());
			En.setFatherguid(order.getFatherguid());
			// num is the zero-based index in the list, unlike the one-based position that
			// GuestDisplay sends.
			En.setNum(i + "");
			emailOders.add(En);
		}

		e1.setEmailOrders(emailOders);
		Gson gson = new Gson();

		// The object is serialized twice, once for the log and once for the return value. Both
		// calls give the same text.
		Logger.d(gson.toJson(e1));
		return gson.toJson(e1);
	}
}
