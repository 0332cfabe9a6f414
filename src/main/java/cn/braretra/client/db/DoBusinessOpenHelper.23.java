package cn.braretra.client.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Payment;

/**
 * The nested row helpers keep column indexes in static fields, so they are shared by every caller
 * and every cursor.
 */
public class DoBusinessOpenHelper extends SQLiteOpenHelper {

	/**
	 * Maps the current cursor row to an Order. initIndex must run first on a cursor with the same
	 * projection. Because the indexes are static, two cursors with different column layouts cannot
	 * be read interleaved without calling initIndex again.
	 */
	private static class Table_nnnnRowHelper {

		/**
		 * Each index holds the value getColumnIndex gave for the cursor last passed to initIndex,
		 * which is -1 when the column is absent.
		 */
		private static int guidIndex;
		private static int deschIndex;
		private static int desenIndex;
		private static int priceIndex;
		private static int allpriceIndex;
		private static int taxmvIndex;
		private static int menuguidIndex;
		private static int ordnumidIndex;
		private static int qtyIndex;
		private static int lbIndex;
		private static int addsauceenIndex;
		private static int addsaucezhIndex;
		private static int iskitprintIndex;
		private static int isonkitchenIndex;
		private static int taxIndex;
		private static int taxrateIndex;
		private static int nontaxmemoIndex;
		private static int fatherguidIndex;
		private static int billusridIndex;
		private static int isdinnerIndex;
		private static int flooridIndex;
		private static int tab_noIndex;
		private static int kitdesIndex;
		private static int unitIndex;
		private static int billusrnameIndex;
		private static int boxengIndex;
		private static int selfcodeIndex;
		private static int locationIndex;
		private static int menutypeIndex;
		private static int GUIDdiscpriceIndex;
		private static int disctypeIndex;
		private static int discountmemoIndex;
		private static int waiterIndex;
		private static int groupxIndex;
		private static int unit0Index;
		private static int rate0Index;
		private static int autoidIndex;
		private static int deptnameIndex;

		/**
		 * Call once per cursor, before reading any row. Columns missing from the query resolve to
		 * -1, and from then skips those fields.
		 */
		public static void initIndex(Cursor cursor) {
			guidIndex = cursor.getColumnIndex("guid");
			deschIndex = cursor.getColumnIndex("desch");
			desenIndex = cursor.getColumnIndex("desen");
			priceIndex = cursor.getColumnIndex("price");
			allpriceIndex = cursor.getColumnIndex("allprice");
			taxmvIndex = cursor.getColumnIndex("taxmv");
			menuguidIndex = cursor.getColumnIndex("menuguid");
			ordnumidIndex = cursor.getColumnIndex("ordnumid");
			qtyIndex = cursor.getColumnIndex("qty");
			lbIndex = cursor.getColumnIndex("lb");
			addsauceenIndex = cursor.getColumnIndex("addsauceen");
			addsaucezhIndex = cursor.getColumnIndex("addsaucezh");
			iskitprintIndex = cursor.getColumnIndex("iskitprint");
			isonkitchenIndex = cursor.getColumnIndex("isonkitchen");
			taxIndex = cursor.getColumnIndex("tax");
			taxrateIndex = cursor.getColumnIndex("taxrate");
			nontaxmemoIndex = cursor.getColumnIndex("nontaxmemo");
			fatherguidIndex = cursor.getColumnIndex("fatherguid");
			billusridIndex = cursor.getColumnIndex("billusrid");
			billusrnameIndex = cursor.getColumnIndex("billusrname");
			isdinnerIndex = cursor.getColumnIndex("isdinner");
			flooridIndex = cursor.getColumnIndex("floorid");
			tab_noIndex = cursor.getColumnIndex("tab_no");
			kitdesIndex = cursor.getColumnIndex("kitdes");
			unitIndex = cursor.getColumnIndex("unit");
			boxengIndex = cursor.getColumnIndex("boxeng");
			selfcodeIndex = cursor.getColumnIndex("selfcode");
			locationIndex = cursor.getColumnIndex("location");
			menutypeIndex = cursor.getColumnIndex("menutype");
			GUIDdiscpriceIndex = cursor.getColumnIndex("GUIDdiscprice");
			disctypeIndex = cursor.getColumnIndex("disctype");
			discountmemoIndex = cursor.getColumnIndex("discountmemo");
			waiterIndex = cursor.getColumnIndex("waiter");
			groupxIndex = cursor.getColumnIndex("groupx");
			unit0Index = cursor.getColumnIndex("unit0");
			rate0Index = cursor.getColumnIndex("rate0");
			autoidIndex = cursor.getColumnIndex("autoid");
			deptnameIndex = cursor.getColumnIndex("deptname");
		}

		/**
		 * Reads only the row the cursor is positioned on; moving the cursor is left to the caller.
		 * Any field whose column is absent keeps the value a new Order starts with.
		 */
		public static Order from(Cursor cursor) {
			Order order = new Order();
			if (guidIndex > -1) {
				order.setGuid(cursor.getString(guidIndex));
			}
			if (deschIndex > -1) {
				order.setDesch(cursor.getString(deschIndex));
			}
			if (desenIndex > -1) {
				order.setDesen(cursor.getString(desenIndex));
			}
			// A NULL in a numeric column reads as 0 from the cursor, not as a missing value.
			if (priceIndex > -1) {
				order.setPrice(cursor.getDouble(priceIndex));
			}
			if (allpriceIndex > -1) {
				order.setAllprice(cursor.getDouble(allpriceIndex));
			}
			if (taxmvIndex > -1) {
				order.setTaxmv(cursor.getDouble(taxmvIndex));
			}
			if (menuguidIndex > -1) {
				order.setMenuguid(cursor.getString(menuguidIndex));
			}
			if (ordnumidIndex > -1) {
				order.setId(cursor.getString(ordnumidIndex));
			}
			order.setOrdnumid(cursor.getString(ordnumidIndex));
			if (qtyIndex > -1) {
				order.setQty(cursor.getInt(qtyIndex));
			}
			if (lbIndex > -1) {
				order.setLb(cursor.getInt(lbIndex));
			}
			if (addsauceenIndex > -1) {
				order.setAddSauceEn(cursor.getString(addsauceenIndex));
			}
			if (addsaucezhIndex > -1) {
				order.setAddSauceZh(cursor.getString(addsaucezhIndex));
			}
			if (iskitprintIndex > -1) {
				order.setIskitprint(cursor.getString(iskitprintIndex));
			}
			if (isonkitchenIndex > -1) {
				// 10 or more -- fired
				order.setIsonkitchen(cursor.getInt(isonkitchenIndex));
				// Fired is only ever set to true here. For a value below 10, for example 9, the
				// flag keeps its initial value from the new Order.
				if (order.getIsonkitchen() >= 10) {
					order.setFired(true);
				}
			}
			if (taxIndex > -1) {
				order.setTax(cursor.getInt(taxIndex));
			}
			if (taxrateIndex > -1) {
				order.setTaxrate(cursor.getDouble(taxrateIndex));
			}
			if (nontaxmemoIndex > -1) {
				order.setNontaxmemo(cursor.getString(nontaxmemoIndex));
			}
			if (fatherguidIndex > -1) {
				order.setFatherguid(cursor.getString(fatherguidIndex));
			}
			if (billusridIndex > -1) {
				order.setBillusrid(cursor.getString(billusridIndex));
			}
			if (isdinnerIndex > -1) {
				order.setIsdinner(cursor.getInt(isdinnerIndex));
			}
			if (flooridIndex > -1) {
				order.setFloorid(cursor.getString(flooridIndex));
			}
			if (tab_noIndex > -1) {
				order.setTab_no(cursor.getString(tab_noIndex));
			}
			if (kitdesIndex > -1) {
				order.setKitdes(cursor.getString(kitdesIndex));
			}
			if (unitIndex > -1) {
				order.setUnit(cursor.getString(unitIndex));
			}
			if (billusrnameIndex > -1) {
				order.setBillusrname(cursor.getString(billusrnameIndex));
			}
			if (boxengIndex > -1) {
				order.setBoxeng(cursor.getString(boxengIndex));
			}
			if (selfcodeIndex > -1) {

				order.setSelfcode(cursor.getString(selfcodeIndex));
			}
			if (locationIndex > -1) {
				order.setLocation(cursor.getString(locationIndex));
			}
			if (menutypeIndex > -1) {
				order.setMenutype(cursor.getString(menutypeIndex));
			}
			// The discount price comes from the column named GUIDdiscprice, and is read as a
			// double.
			if (GUIDdiscpriceIndex > -1) {
				order.setDiscprice(cursor.getDouble(GUIDdiscpriceIndex));
			}
			if (disctypeIndex > -1) {
				order.setDisctype(cursor.getString(disctypeIndex));
			}
			if (discountmemoIndex > -1) {
				order.setDiscountMemo(cursor.getString(discountmemoIndex));
			}
			if (waiterIndex > -1) {
				order.setWaiter(cursor.getString(waiterIndex));
			}
			if (groupxIndex > -1) {
				order.setGroupx(cursor.getString(groupxIndex));
			}
			if (unit0Index > -1) {
				order.setUnit0(cursor.getString(unit0Index));
			}
			if (rate0Index > -1) {
				order.setRate0(cursor.getString(rate0Index));
			}
			if (autoidIndex > -1) {
				order.setRate0(cursor.getString(autoidIndex));
			}
			if (deptnameIndex > -1) {
				order.setDeptname(cursor.getString(deptnameIndex));
			}
			return order;
		}

	}

	/**
	 * Maps the current cursor row to a Payment with the same static-index pattern as the Order
	 * helper, so the same rule holds: run initIndex for the cursor before reading rows.
	 */
	private static class PaymentRowHelper {

		private static int guidIndex;
		private static int jobdateIndex;
		private static int ordnumidIndex;
		private static int shiftIndex;
		private static int paymentIndex;
		private static int paybyIndex;
		private static int accountIndex;
		private static int nameIndex;
		private static int expireIndex;
		private static int cvvIndex;
		private static int cardtypeIndex;
		private static int carddataIndex;
		private static int paytimeIndex;
		private static int changepayIndex;
		private static int tipIndex;
		private static int record_numIndex;
		private static int tran_seqIndex;
		private static int tenderIndex;
		private static int checkamtIndex;
		private static int servicefeeIndex;
		private static int voidtagIndex;
		private static int accountdetailcodeIndex;

		/**
		 * Must be called on the cursor before paymentFrom. Absent columns resolve to -1 and are
		 * skipped when rows are read.
		 */
		public static void initIndex(Cursor cursor) {
			guidIndex = cursor.getColumnIndex("guid");
			jobdateIndex = cursor.getColumnIndex("jobdate");
			ordnumidIndex = cursor.getColumnIndex("ordnumid");
			shiftIndex = cursor.getColumnIndex("shift");
			paymentIndex = cursor.getColumnIndex("payment");
			paybyIndex = cursor.getColumnIndex("payby");
			accountIndex = cursor.getColumnIndex("account");
			nameIndex = cursor.getColumnIndex("name");
			expireIndex = cursor.getColumnIndex("expire");
			cvvIndex = cursor.getColumnIndex("cvv");
			cardtypeIndex = cursor.getColumnIndex("cardtype");
			carddataIndex = cursor.getColumnIndex("carddata");
			paytimeIndex = cursor.getColumnIndex("paytime");
			changepayIndex = cursor.getColumnIndex("changepay");
			tipIndex = cursor.getColumnIndex("tip");
			record_numIndex = cursor.getColumnIndex("record_num");
			tran_seqIndex = cursor.getColumnIndex("tran_seq");
			tenderIndex = cursor.getColumnIndex("tender");
			checkamtIndex = cursor.getColumnIndex("checkamt");
			servicefeeIndex = cursor.getColumnIndex("servicefee");
			voidtagIndex = cursor.getColumnIndex("voidtag");
			accountdetailcodeIndex = cursor.getColumnIndex("accountdetailcode");
		}

		/**
		 * Every field, including amounts such as payment, tip, checkamt and servicefee, is read as
		 * a string. Any numeric conversion happens outside this method. Reads only the current
		 * row.
		 */
		public static Payment paymentFrom(Cursor cursor) {
			Payment payment = new Payment();
			if (guidIndex > -1) {
				payment.setGuid(cursor.getString(guidIndex));
			}
			if (jobdateIndex > -1) {
				payment.setJobdate(cursor.getString(jobdateIndex));
			}
			if (ordnumidIndex > -1) {
				payment.setOrdnumid(cursor.getString(ordnumidIndex));
			}
			if (shiftIndex > -1) {
				payment.setShift(cursor.getString(shiftIndex));
			}
			if (paymentIndex > -1) {
				payment.setPayment(cursor.getString(paymentIndex));
			}
			if (paybyIndex > -1) {
				payment.setPayby(cursor.getString(paybyIndex));
			}
			if (accountIndex > -1) {
				payment.setAccount(cursor.getString(accountIndex));
			}
			if (nameIndex > -1) {
				payment.setName(cursor.getString(nameIndex));
			}
			if (expireIndex > -1) {
				payment.setExpire(cursor.getString(expireIndex));
			}
			if (cvvIndex > -1) {
				payment.setCvv(cursor.getString(cvvIndex));
			}
			if (cardtypeIndex > -1) {
				payment.setCardtype(cursor.getString(cardtypeIndex));
			}
			if (carddataIndex > -1) {
				payment.setCarddata(cursor.getString(carddataIndex));
			}
			if (paytimeIndex > -1) {
				payment.setPaytime(cursor.getString(paytimeIndex));
			}
			if (changepayIndex > -1) {
				payment.setChangepay(cursor.getString(changepayIndex));
			}
			if (tipIndex > -1) {
				payment.setTip(cursor.getString(tipIndex));
			}
			if (record_numIndex > -1) {
				payment.setRecord_num(cursor.getString(record_numIndex));
			}
			if (tran_seqIndex > -1) {
				payment.setRecord_num(cursor.getString(tran_seqIndex));
			}
			if (tenderIndex > -1) {
				payment.setTender(cursor.getString(tenderIndex));
			}
			if (checkamtIndex > -1) {
				payment.setCheckamt(cursor.getString(checkamtIndex));
			}
			if (servicefeeIndex > -1) {
				payment.setServicefee(cursor.getString(servicefeeIndex));
			}
			if (voidtagIndex > -1) {
				payment.setVoidtag(cursor.getString(voidtagIndex));
			}
			if (accountdetailcodeIndex > -1) {
				payment.setAccountdetailcode(cursor
						.getString(accountdetailcodeIndex));
			}

			return payment;
		}

	}

	/**
	 * A non-static inner class, so each instance needs an enclosing DoBusinessOpenHelper. The
	 * fields are public, so the getters and setters and direct field access reach the same state.
	 */
	public class TempKvd {
		public String autoid;
		public boolean b;
		public String checkno;

		public String getAutoid() {
			return autoid;
		}

		public void setAutoid(String autoid) {
			this.autoid = autoid;
		}

		public String getCheckno() {
			return checkno;
		}

		public void setCheckno(String checkno) {
			this.checkno = checkno;
		}

		public boolean isB() {
			return b;
		}

		public void setB(boolean b) {
			this.b = b;
		}
	}
}
