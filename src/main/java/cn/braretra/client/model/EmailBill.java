/*
 * Collects one e-mailed bill: the restaurant's address, company and phone, the order number, the
 * date and card text, the money figures as preformatted strings, and a list of EmailOrder lines.
 * Each field is set through a setter and kept exactly as passed, so formatting and rounding happen
 * before values reach this class. The nested EmailOrder works the same way for each line.
 */
package cn.braretra.client.model;

import java.util.List;

/**
 * A bill sent by e-mail, turned into JSON by Gson: the restaurant, the totals (already formatted
 * strings) and its lines (EmailOrder).
 */
public class EmailBill {
	private String address;
	private String company;
	private String phone;
	/**
	 * discount, taxmv, taxrate, tips, subtotal, amount and total are independent strings; nothing
	 * here checks that they add up.
	 */
	private String discount;
	private String taxmv;
	private String taxrate;
	private String total;
	private String amount;
	private String subtotal;
	private String ordnumid;
	private String tips;
	private String bankCard;
	private String datetime;
	/**
	 * The list is stored by reference, so the caller's later changes to it show in this bill.
	 */
	private List<EmailOrder> emailOrders;

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setTaxmv(String taxmv) {
		this.taxmv = taxmv;
	}

	public void setTaxrate(String taxrate) {
		this.taxrate = taxrate;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}

	public void setOrdnumid(String ordnumid) {
		this.ordnumid = ordnumid;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setEmailOrders(List<EmailOrder> emailOrders) {
		this.emailOrders = emailOrders;
	}

	/** One line of the bill. */
	public static class EmailOrder {
		/**
		 * desen and desch, like addsauceen and addsaucech, are paired text fields that are stored
		 * as given.
		 */
		private String desen;
		private String desch;
		/**
		 * price and allprice are separate strings, so a line total is not computed here from price
		 * and qty.
		 */
		private String price;
		private String allprice;
		private String qty;
		private String addsauceen;
		private String addsaucech;
		/**
		 * fatherguid and num are kept as given; nothing in this class links lines to each other.
		 */
		private String fatherguid;
		private String num;

		public void setDesen(String desen) {
			this.desen = desen;
		}

		public void setDesch(String desch) {
			this.desch = desch;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setAllprice(String allprice) {
			this.allprice = allprice;
		}

		public void setQty(String qty) {
			this.qty = qty;
		}

		public void setAddsauceen(String addsauceen) {
			this.addsauceen = addsauceen;
		}

		public void setAddsaucech(String addsaucech) {
			this.addsaucech = addsaucech;
		}

		public void setFatherguid(String fatherguid) {
			this.fatherguid = fatherguid;
		}

		public void setNum(String num) {
			this.num = num;
		}
	}
}
