package cn.braretra.client.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Payment;
import cn.braretra.client.service.DiSettings;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class DoBusinessOpenHelper extends SQLiteOpenHelper {

	/**
	 * Copies order lines into billdetail_void, but only those whose autoid parses to a number
	 * greater than count. All inserts share one transaction, so an exception from any row rolls
	 * back every row. Such an exception can come from a non-numeric autoid or a null passed to
	 * bindString. The method returns false whether or not the rows were committed.
	 */
	public boolean addOrderToBiilDetailVoid(List<Order> OrdersList, long count) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for (int i = 0; i < OrdersList.size(); i++) {
				SQLiteStatement stat = db
						.compileStatement(
								"insert into billdetail_void(guid, tab_no, menuguid, blockid, ordnumid, qty, price, createtime, desen, desch, lb, tax, taxmv, allprice,jobdate,addsauceen,addsaucezh,iskitprint,isonkitchen,billusrid,billusrname,waiter,waiterid,nontaxmemo,fatherguid,isdinner,regid,posid,unit,kitdes,menutype,location,GUIDdiscprice,disctype,discountmemo,groupx,unit0,rate0,autoid) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ;");
				// autoid must be a plain decimal number; a null or non-numeric value throws and
				// rolls back the whole batch. For example, count 120 skips autoid 120 and inserts
				// autoid 121.
				if (count < Long.parseLong(OrdersList.get(i).getAutoid())) {
					// A dinner line (isdinner 1) is stored under its father's guid. Other lines
					// keep their own guid, or get a fresh random UUID when it is empty.
					if (OrdersList.get(i).getIsdinner() == 1)
						stat.bindString(1, OrdersList.get(i).getFatherguid());
					else if (StringUtils.isEmpty(OrdersList.get(i).getGuid()))
						stat.bindString(1, UUID.randomUUID().toString());
					else
						stat.bindString(1, OrdersList.get(i).getGuid());
					// "" + value turns a null into the text "null" instead of throwing, so these
					// columns can hold "null". Columns wrapped in StringUtils.ifNull get ""
					// instead.
					stat.bindString(2, "" + OrdersList.get(i).getTab_no());
					stat.bindString(3, "" + OrdersList.get(i).getMenuguid());
					stat.bindString(4, "" + OrdersList.get(i).getBlockId());
					stat.bindString(5, "" + OrdersList.get(i).getOrdnumid());
					stat.bindString(6, "" + OrdersList.get(i).getQty());
					stat.bindString(7, "" + OrdersList.get(i).getPrice());
					stat.bindString(8, "" + OrdersList.get(i).getCreatetime());
					stat.bindString(9, "" + OrdersList.get(i).getDesen());
					stat.bindString(10, "" + OrdersList.get(i).getDesch());
					stat.bindString(11, "" + OrdersList.get(i).getLb());
					stat.bindString(12, "" + OrdersList.get(i).getTax());
					stat.bindString(13, "" + OrdersList.get(i).getTaxmv());
					stat.bindString(14, "" + OrdersList.get(i).getAllprice());
					stat.bindString(15, "" + OrdersList.get(i).getJobdate());
					stat.bindString(16, "" + OrdersList.get(i).getAddSauceEn());
					stat.bindString(17, "" + OrdersList.get(i).getAddSauceZh());
					stat.bindString(18, "" + OrdersList.get(i).getIskitprint());
					stat.bindString(19, "" + OrdersList.get(i).getIsonkitchen());
					stat.bindString(20, "" + OrdersList.get(i).getBillusrid());
					stat.bindString(21, "" + OrdersList.get(i).getBillusrname());
					// The waiter and waiterid columns are filled from the bill user's name and id.
					stat.bindString(22, "" + OrdersList.get(i).getBillusrname());
					stat.bindString(23, "" + OrdersList.get(i).getBillusrid());
					stat.bindString(24, "" + OrdersList.get(i).getNontaxmemo());
					// fatherguid is kept only for lines whose boxeng contains "-->". Every other
					// line stores "", including one with a null boxeng.
					if (OrdersList.get(i).getBoxeng() != null) {
						if (OrdersList.get(i).getBoxeng().contains("-->"))
							stat.bindString(25, OrdersList.get(i).getFatherguid());
						else
							stat.bindString(25, "");
					} else {
						stat.bindString(25, "");
					}

					stat.bindString(26, "" + OrdersList.get(i).getIsdinner());
					// regid and posid are stored upper-case, and posid comes from the drawer id.
					stat.bindString(27, StringUtils.ifNull(OrdersList.get(i).getRegid(), "").toUpperCase());
					stat.bindString(28, StringUtils.ifNull(OrdersList.get(i).getDrawerid(), "").toUpperCase());
					if (OrdersList.get(i).getUnit() != null) {
						stat.bindString(29, OrdersList.get(i).getUnit());
					} else {
						stat.bindString(29, "");
					}
					stat.bindString(30, StringUtils.ifNull(OrdersList.get(i).getKitdes(), ""));
					stat.bindString(31, StringUtils.ifNull(OrdersList.get(i).getMenutype(), ""));
					stat.bindString(32, StringUtils.ifNull(OrdersList.get(i).getLocation(), ""));
					stat.bindString(33, "" + OrdersList.get(i).getDiscprice());
					stat.bindString(34, StringUtils.ifNull(OrdersList.get(i).getDisctype(), ""));
					stat.bindString(35, StringUtils.ifNull(OrdersList.get(i).getDiscountMemo(), ""));
					stat.bindString(36, StringUtils.ifNull(OrdersList.get(i).getGroupx(), ""));
					stat.bindString(37, StringUtils.ifNull(OrdersList.get(i).getUnit0(), ""));
					stat.bindString(38, StringUtils.ifNull(OrdersList.get(i).getRate0(), ""));
					stat.bindString(39, StringUtils.ifNull(OrdersList.get(i).getAutoid(), ""));
					stat.executeInsert();
					Log.i("QTY", "" + OrdersList.get(i).getQty());
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			// This closes the helper's shared connection; the next getWritableDatabase or
			// getReadableDatabase call opens it again.
			db.close();
		}
		return false;

	}
    /**
     * Copies bills into billinvoice, but only those whose trimmed ordnumid is a number greater
     * than count. payby and paystatus always start as ''. The method returns true only after the
     * transaction is marked successful. Any exception rolls back every row and returns false.
     */
    public boolean addBillToBiilInvoice(List<Bill> billList, long count) {
        SQLiteDatabase db = getWritableDatabase();
        try {db.beginTransaction();
            // The statement is compiled once and reused. All 17 arguments are rebound for each
            // row, so no value carries over from the previous bill.
            SQLiteStatement stat = db
                    .compileStatement("insert into billinvoice(payby,paystatus,guid, tab_no, ordnumid, guestnum, createtime, taxrate, taxable,jobdate,floorid,cashierid,cashiername,nontaxmemo, regid,posid,ordtype,discount,disctype) values('','',?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ;");

            for (int i = 0; i < billList.size(); i++) {
                // The trimmed text is only used for this comparison; the ordnumid column gets the
                // untrimmed value.
                if (count < Long.parseLong(billList.get(i).getOrdnumid().trim())) {
                    // Values not wrapped in StringUtils.ifNull must not be null. bindString
                    // rejects null with an exception, which rolls back the whole batch.
                    stat.bindString(1, billList.get(i).getGuid());
                    stat.bindString(2, StringUtils.ifNull(billList.get(i).getTabno(), ""));
                    stat.bindString(3, billList.get(i).getOrdnumid());
                    stat.bindString(4, "" + billList.get(i).getGuestnum());
                    stat.bindString(5, billList.get(i).getCreatetime());
                    stat.bindString(6, billList.get(i).getTaxrate());
                    stat.bindString(7, String.valueOf(billList.get(i).getTaxable()));
                    stat.bindString(8, billList.get(i).getJobdate());
                    stat.bindString(9, billList.get(i).getFloorid());
                    stat.bindString(10, StringUtils.ifNull(billList.get(i).getCrid(), ""));
                    stat.bindString(11, billList.get(i).getCrname());
                    stat.bindString(12, StringUtils.ifNull(billList.get(i).getNontaxmemo(), ""));
                    stat.bindString(13, StringUtils.ifNull(billList.get(i).getRegid(), ""));
                    stat.bindString(14, StringUtils.ifNull(billList.get(i).getDrawerid(), ""));
                    stat.bindString(15, StringUtils.ifNull(billList.get(i).getOrdtype(), ""));
                    stat.bindString(16, billList.get(i).getDiscount());
                    stat.bindString(17, billList.get(i).getDisctype());
                    stat.executeInsert();

                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("错误", "" + e);
            return false;
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    public boolean addBillToBiilInvoiceVoid(List<Bill> billList, long count) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            SQLiteStatement stat = db
                    .compileStatement("insert into billinvoice_void(payby,paystatus,guid, tab_no, ordnumid, guestnum, createtime, taxrate, taxable,jobdate,floorid,cashierid,cashiername,nontaxmemo, regid,posid,ordtype,discount,disctype) values('','',?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ;");
            for (int i = 0; i < billList.size(); i++) {
                // Unlike addBillToBiilInvoice, ordnumid is not trimmed here, so surrounding spaces
                // make the parse fail and roll back the batch.
                if (count < Long.parseLong(billList.get(i).getOrdnumid())) {
                    stat.bindString(1, billList.get(i).getGuid());
                    stat.bindString(2, StringUtils.ifNull(billList.get(i).getTabno(), ""));
                    stat.bindString(3, billList.get(i).getOrdnumid());
                    stat.bindString(4, "" + billList.get(i).getGuestnum());
                    stat.bindString(5, billList.get(i).getCreatetime());
                    stat.bindString(6, billList.get(i).getTaxrate());
                    stat.bindString(7, String.valueOf(billList.get(i).getTaxable()));
                    stat.bindString(8, billList.get(i).getJobdate());
                    stat.bindString(9, billList.get(i).getFloorid());
                    stat.bindString(10, StringUtils.ifNull(billList.get(i).getCrid(), ""));
                    stat.bindString(11, billList.get(i).getCrname());
                    stat.bindString(12, StringUtils.ifNull(billList.get(i).getNontaxmemo(), ""));
                    stat.bindString(13, StringUtils.ifNull(billList.get(i).getRegid(), ""));
                    stat.bindString(14, StringUtils.ifNull(billList.get(i).getDrawerid(), ""));
                    stat.bindString(15, StringUtils.ifNull(billList.get(i).getOrdtype(), ""));
                    stat.bindString(16, billList.get(i).getDiscount());
                    stat.bindString(17, billList.get(i).getDisctype());
                    stat.executeInsert();

                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Copies payments whose ordnumid is a number greater than count into payment, in one
     * transaction. None of the 17 values is null-guarded, so a single null field rolls back all
     * rows and returns false.
     */
    public boolean addPaymentToPayment(List<Payment> Paymentlist, long count) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            SQLiteStatement stat = db.compileStatement("insert into payment(guid,jobdate,ordnumid,payment,payby,paytime,changepay,tender,checkamt,shift,name,expire,cvv,cardtype,carddata,tip,record_num) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            for (int i = 0; i < Paymentlist.size(); i++) {
                String ordid = Paymentlist.get(i).getOrdnumid();
                if (count < Long.parseLong(ordid)) {
                    stat.bindString(1, Paymentlist.get(i).getGuid());
                    stat.bindString(2, Paymentlist.get(i).getJobdate());
                    stat.bindString(3, ordid);
                    stat.bindString(4, Paymentlist.get(i).getPayment());
                    stat.bindString(5, Paymentlist.get(i).getPayby());
                    stat.bindString(6, Paymentlist.get(i).getPaytime());
                    stat.bindString(7, Paymentlist.get(i).getChangepay());
                    stat.bindString(8, Paymentlist.get(i).getTender());
                    stat.bindString(9, Paymentlist.get(i).getCheckamt());
                    stat.bindString(10, Paymentlist.get(i).getShift());
                    stat.bindString(11, Paymentlist.get(i).getName());
                    stat.bindString(12, Paymentlist.get(i).getExpire());
                    stat.bindString(13, Paymentlist.get(i).getCvv());
                    stat.bindString(14, Paymentlist.get(i).getCardtype());
                    stat.bindString(15, Paymentlist.get(i).getCarddata());
                    stat.bindString(16, Paymentlist.get(i).getTip());
                    stat.bindString(17, Paymentlist.get(i).getRecord_num());
                    stat.executeInsert();
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Same as addPaymentToPayment, but the rows go into payment_void.
     */
    public boolean addPaymentToPaymentVoid(List<Payment> Paymentlist, long count) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            SQLiteStatement stat = db.compileStatement("insert into payment_void(guid,jobdate,ordnumid,payment,payby,paytime,changepay,tender,checkamt,shift,name,expire,cvv,cardtype,carddata,tip,record_num) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            for (int i = 0; i < Paymentlist.size(); i++) {
                String ordid = Paymentlist.get(i).getOrdnumid();
                if (count < Long.parseLong(ordid)) {
                    stat.bindString(1, Paymentlist.get(i).getGuid());
                    stat.bindString(2, Paymentlist.get(i).getJobdate());
                    stat.bindString(3, ordid);
                    stat.bindString(4, Paymentlist.get(i).getPayment());
                    stat.bindString(5, Paymentlist.get(i).getPayby());
                    stat.bindString(6, Paymentlist.get(i).getPaytime());
                    stat.bindString(7, Paymentlist.get(i).getChangepay());
                    stat.bindString(8, Paymentlist.get(i).getTender());
                    stat.bindString(9, Paymentlist.get(i).getCheckamt());
                    stat.bindString(10, Paymentlist.get(i).getShift());
                    stat.bindString(11, Paymentlist.get(i).getName());
                    stat.bindString(12, Paymentlist.get(i).getExpire());
                    stat.bindString(13, Paymentlist.get(i).getCvv());
                    stat.bindString(14, Paymentlist.get(i).getCardtype());
                    stat.bindString(15, Paymentlist.get(i).getCarddata());
                    stat.bindString(16, Paymentlist.get(i).getTip());
                    stat.bindString(17, Paymentlist.get(i).getRecord_num());
                    stat.executeInsert();
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
            db.close();
        }
    }
    /**
     * Both bounds are inclusive, and the deletes for the other tables below use the same range.
     */
    public void delOrderByJobDate(String fromDate, String toDate) {
        String sql = "DELETE from billdetail where jobDate >= ? and jobDate <= ? ";
        getWritableDatabase().execSQL(sql, new String[]{fromDate, toDate});
    }

    public void delOrderVoidByJobDate(String fromDate, String toDate) {
        String sql = "DELETE from billdetail_void where jobDate >= ? and jobDate <= ? ";
        getWritableDatabase().execSQL(sql, new String[]{fromDate, toDate});
    }

    public void delInvoceByJobDate(String fromDate, String toDate) {
        String sql = "DELETE from billinvoice where jobDate >= ? and jobDate <= ? ";
        getWritableDatabase().execSQL(sql, new String[]{fromDate, toDate});
    }

    public void delInvoceVoidByJobDate(String fromDate, String toDate) {
        String sql = "DELETE from billinvoice_void where jobDate >= ? and jobDate <= ? ";
        getWritableDatabase().execSQL(sql, new String[]{fromDate, toDate});
    }
    public void delPaymentByJobDate(String fromDate, String toDate) {
        String sql = "DELETE from payment where jobDate >= ? and jobDate <= ? ";
        getWritableDatabase().execSQL(sql, new String[]{fromDate, toDate});
    }
    public void delPaymentVoidByJobDate(String fromDate, String toDate) {
        String sql = "DELETE from payment_void where jobDate >= ? and jobDate <= ? ";
        getWritableDatabase().execSQL(sql, new String[]{fromDate, toDate});
    }
	/**
	 * Removes every table_nnnn row for the given tab_no.
	 */
	public void delTable_nnnnOrderList(String tableId) {
		String sql = "DELETE from table_nnnn where tab_no = ?";
		getWritableDatabase().execSQL(sql, new String[] { tableId });
	}


	/**
	 * printerType 1 returns the unfinished main-food lines of the bill. printerType 2 returns all
	 * its other lines, whatever their status. Only these two values build a query. Rows with a
	 * null deptname2 match neither, since a comparison with NULL is never true.
	 */
	public List<Kvd> findKVDOrderByDetpname(int printerType, String billId) {
		String sql = "";
		switch (printerType) {
			case 1:
				sql = "select * from kvd where (deptname2 ='主食'  or deptname2 = 'mainfood') and PACKSTATUS <> 'KVDDONE' and PACKSTATUS <> 'FINISH' and checkno = "
						+ StringUtils.quote(billId);
				break;
			case 2:
				sql = "select * from kvd where (deptname2 <> '主食' and deptname2 <> '主食' and deptname2 <> 'mainfood') and checkno = "
						+ StringUtils.quote(billId);
				break;
		}
		Cursor c = getReadableDatabase().rawQuery(sql, new String[] {});
		List<Kvd> result = new ArrayList<Kvd>();
		if (isEmpty(c)) {
			c.close();
			return result;
		}
		KvdRowHelper.initIndex(c);
		while (!c.isAfterLast()) {
			result.add(KvdRowHelper.from(c));
			c.moveToNext();
		}
		c.close();
		return result;
	}


	/**
	 * Groups unprinted, not-done kvd rows by menuguid, memo and ordtype, earliest group first. qty
	 * is summed into allqty and cleanqty into allcleanqty. Unlike findKVDPrintOrderNotGroup, held
	 * rows are not filtered out here.
	 */
	public List<Kvd> findKVDPrintKXOrderNotGroup() {

		// With select * in a grouped query, the non-key columns come from one row of each group,
		// and SQLite does not say which row. Only the sums and group keys are reliable for each
		// group. A null kvdprint counts as unprinted, the same as "", and rows with a null memo
		// fall into one group.
		Cursor c = getReadableDatabase().rawQuery("select "
				+ "*,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty from kvd where   ifnull(kvdprint,'') = '' and PACKSTATUS <> 'KVDDONE' GROUP BY menuguid, memo ,ordtype ORDER BY MIN(date) ", null);
		List<Kvd> result = new ArrayList<Kvd>();
		c.moveToFirst();
		if (isEmpty(c)) {
			c.close();
			return result;
		}
		KvdRowHelper.initIndex(c);
		while (!c.isAfterLast()) {
			result.add(KvdRowHelper.from(c));
			c.moveToNext();
		}
		c.close();
		for(Kvd kvd:result){
			// Each group gets its member rows, looked up by the same three keys, in reversed
			// order.
			List<Kvd> kvds=findKVDKitchenKXBYDesenAndKvdGroupDesc(kvd.getMenuguid(),kvd.getMemo(),kvd.getOrdtype());
			Collections.reverse(kvds);
			kvd.setKvds(kvds);
		}

		return result;
	}


	public List<Kvd> findKVDPrintOrderNotGroup() {
		String sql = "";
		// items_not_merged gives one group per autoid, so nothing is merged. Otherwise rows merge
		// on menuguid, desen and desc. memo is added to the key unless merged_ignore_memo is set,
		// and ordtype unless kvd_k_items_merged_ignore_ordertype is set.
		if (DiSettings.items_not_merged) {
			// Every variant leaves out held rows (ishold '1') and rows already printed or marked
			// KVDDONE. A row with a null PACKSTATUS is also left out, since NULL <> 'KVDDONE' is
			// not true.
			sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty from kvd where   ifnull(kvdprint,'') = '' and PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1' GROUP BY autoid ORDER BY MIN(date)";
		} else {
			if (DiSettings.merged_ignore_memo) {
				if (DiSettings.kvd_k_items_merged_ignore_ordertype) {
					sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty from kvd where   ifnull(kvdprint,'') = '' and PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  GROUP BY menuguid,desen,desc ORDER BY MIN(date)";
				}else {
					sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty from kvd where   ifnull(kvdprint,'') = '' and PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  GROUP BY menuguid,desen,desc,ordtype ORDER BY MIN(date)";
				}
			}else {
				if (DiSettings.kvd_k_items_merged_ignore_ordertype) {
					sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty from kvd where   ifnull(kvdprint,'') = '' and PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  GROUP BY menuguid,memo,desen,desc ORDER BY MIN(date)";
				}else {
					sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty from kvd where   ifnull(kvdprint,'') = '' and PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  GROUP BY menuguid,memo,desen,desc,ordtype ORDER BY MIN(date)";
				}
			}
		}
		Cursor c = getReadableDatabase().rawQuery(sql,null);
		List<Kvd> result = new ArrayList<Kvd>();
		c.moveToFirst();
		if (isEmpty(c)) {
			c.close();
			return result;
		}
		KvdRowHelper.initIndex(c);
		while (!c.isAfterLast()) {
			result.add(KvdRowHelper.from(c));
			c.moveToNext();
		}
		c.close();
		for (Kvd kvd : result) {
			// Member rows are looked up by menuguid alone, whichever grouping was chosen above.
			List<Kvd> kvdList = findKVDKitchenBYDesenAndKvdGroupDesc(kvd.getMenuguid());
			Collections.reverse(kvdList);
			kvd.setKvds(kvdList);
		}

		return result;
	}
}
