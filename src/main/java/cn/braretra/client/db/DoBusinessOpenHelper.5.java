package cn.braretra.client.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Login;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class DoBusinessOpenHelper extends SQLiteOpenHelper {
    /**
     * Read once when the class is loaded, so every query below that binds JOBFROM uses that job
     * date. It does not use the current one. updateNeedpayForBillinvoice and updateNeedpay instead
     * read Information.getInstance().getJobfrom() at call time.
     */
    private static String JOBFROM = Information.getInstance().getJobfrom();


    //根据tab_no查询ordnumid
    public String findOrderIdByTabNo(String tab_no, String jobdate) {
        String ordnumid = "";
        String payby = "";
        SQLiteDatabase db = getReadableDatabase();
        String sql = "select ordnumid,payby from billinvoice where tab_no = ? and jobdate= ? order by createtime desc LIMIT 1";

        Cursor cursor = db.rawQuery(sql, new String[]{tab_no, jobdate});
        int resultIndex = cursor.getColumnIndex("ordnumid");
        int resultIndex1 = cursor.getColumnIndex("payby");
        int count = cursor != null ? cursor.getCount() : 0;
        Log.d("DoBusinessOpenHelper", "resultIndex:" + resultIndex + "  Cursor count:" + count);
        if (cursor.moveToFirst()) {
            payby = cursor.getString(resultIndex1);
            // The order id is returned only when the newest bill on this table is still unpaid
            // (payby null or empty). If the newest bill is paid, or there is no row, the result is
            // "".
            if (StringUtils.isEmpty(StringUtils.ifNull(payby, ""))) {
                ordnumid = cursor.getString(resultIndex);
            }
        }
        Log.d("DoBusinessOpenHelper", "SumNeedpay:" + ordnumid);
        cursor.close();
        return StringUtils.ifNull(ordnumid, "");
    }

    //从 billinvoice 表中查询真实的订单号最大的一笔订单号
    public String findLastRealOrdnumIdFromBillinvoice() {
        String maxordnumid = "1001";
        Log.d("DoBusinessOpenHelper", "realOrderIdSortNumber:");
        SQLiteDatabase db = getReadableDatabase();
        // Ids containing X and empty ids are skipped. Empty ordnumid marks the end-shift rows
        // inserted by updateBillinvoiceAndBilldetailForEndShift. The maximum is picked by text
        // order, not numeric order.
        Cursor cursor = db.rawQuery("select ordnumid FROM billinvoice where jobdate = ?  and ordnumid not like '%X%' and ordnumid <> '' order by ordnumid desc LIMIT 1 ", new String[]{JOBFROM});
        Log.d("DoBusinessOpenHelper", "cursor:");
        if (isEmpty(cursor)) {
            Log.d("DoBusinessOpenHelper", "cursor: null");
            cursor.close();
            return maxordnumid;
        }
        cursor.moveToFirst();
        Log.d("DoBusinessOpenHelper", "cursor: notnull");

        String maxId = cursor.getString(cursor.getColumnIndex("ordnumid"));
        // The next number is the last four characters of the largest id plus one. For example, an
        // id ending in 0042 gives "43". An id shorter than four characters, or one whose last four
        // are not digits, throws. With no matching row the result is "1001".
        maxordnumid = (Integer.parseInt(maxId.substring(maxId.length() - 4)) + 1) + "";
        cursor.close();
        return maxordnumid;
    }
    //查询最后一个shift
    public int findLastShiftFromBillinvoice(String datefrom) {
        int shift= 0;
        String jobDate = getJobDate(datefrom);
        SQLiteDatabase db = getReadableDatabase();
        // Rows with an empty shift have not been through end shift yet, so they do not count. The
        // result is 0 when no row for that job date has a shift.
        Cursor cursor = db.rawQuery("select shift FROM billinvoice where jobdate = ?  and shift <> '' order by shift desc LIMIT 1 ", new String[]{jobDate});

        if (!isEmpty(cursor)) {
            cursor.moveToFirst();
            shift=cursor.getInt(cursor.getColumnIndex("shift"));
        }
        cursor.close();
        return shift;
    }
    //从 billinvoice 表中查询真实的订单号最大的一笔订单号
    public int findLastUseRealOrdnumIdFromBillinvoice() {
        int maxordnumid = 0;
        Log.d("DoBusinessOpenHelper", "realOrderIdSortNumber:" + maxordnumid);
        SQLiteDatabase db = getReadableDatabase();
        // Same filter as findLastRealOrdnumIdFromBillinvoice, but this returns the last used
        // number itself, not the next one.
        Cursor cursor = db.rawQuery("select ordnumid FROM billinvoice where jobdate = ?  and ordnumid not like '%X%' and ordnumid <> '' order by ordnumid desc LIMIT 1 ", new String[]{JOBFROM});
        Log.d("DoBusinessOpenHelper", "cursor:");
        if (isEmpty(cursor)) {
            Log.d("DoBusinessOpenHelper", "cursor: null");
        } else {
            cursor.moveToFirst();
            Log.d("DoBusinessOpenHelper", "cursor: notnull");
            String maxId = cursor.getString(cursor.getColumnIndex("ordnumid"));
            maxordnumid = StringUtils.txtToInt(maxId.substring(maxId.length() - 4));
        }
        cursor.close();
        return maxordnumid;
    }

    //从 billinvoice_void 表中查询真实的订单号最大的一笔订单号
    public int findLastUseRealOrdnumIdFromBillinvoice_void() {
        int maxordnumid = 0;
        Log.d("DoBusinessOpenHelper", "realOrderIdSortNumber:" + maxordnumid);
        SQLiteDatabase db = getReadableDatabase();
        // Same lookup on billinvoice_void. Orders removed through deleteBillinvoiceUnpaid are
        // copied there with their numbers.
        Cursor cursor = db.rawQuery("select ordnumid FROM billinvoice_void where jobdate = ?  and ordnumid not like '%X%' and ordnumid <> '' order by ordnumid desc LIMIT 1 ", new String[]{JOBFROM});
        Log.d("DoBusinessOpenHelper", "cursor:");
        if (isEmpty(cursor)) {
            Log.d("DoBusinessOpenHelper", "cursor: null");
        } else {
            cursor.moveToFirst();
            Log.d("DoBusinessOpenHelper", "cursor: notnull");
            String maxId = cursor.getString(cursor.getColumnIndex("ordnumid"));
            maxordnumid = StringUtils.txtToInt(maxId.substring(maxId.length() - 4));
        }
        cursor.close();
        return maxordnumid;
    }

    /**
     * The last number used today, taking deleted orders into account, so a voided order's number
     * is not counted as free. When neither table has a real id the result is 1000, one below the
     * 1001 default of findLastRealOrdnumIdFromBillinvoice.
     */
    public int findJobDateLastUseOrdnumIdIndex() {
        int doneCount = findLastUseRealOrdnumIdFromBillinvoice();
        int deletecount = findLastUseRealOrdnumIdFromBillinvoice_void();
        int max = doneCount;
        if (deletecount > max) {
            max = deletecount;
        }
        if (max == 0) {
            max = 1000;
        }
        return max;
    }

    /**
     * 付款时,更新BillInvoice表中实收应付信息
     */
    public void updateNeedpayForBillinvoice(String needPay, String taxable, String ordnumid, String change_pay, String now_pay, String pay_time, String pay_by, String pay_status, String ord_type, String check_amt) {
        String userid = "";
        String userName = "";
        if (DiApplication.getLogin() != null) {
            userid = DiApplication.getLogin().userid;
            userName = DiApplication.getLogin().username;
        }
        SQLiteDatabase db = getWritableDatabase();
        // addPayment calls getWritableDatabase() again. The helper returns the same open database,
        // so the payment insert runs inside this transaction. Either both the bill and the payment
        // are written, or neither is.
        db.beginTransaction();
        try {
            // jobdate is overwritten with the current job date, so a paid bill moves to the day it
            // was paid.
            db.execSQL(" UPDATE billinvoice SET needpay = ?, taxable = ?,changepay = ?,nowpay = ? ,paytime = ? ,payby = ?," +
                            "paystatus = ?,ordtype = ?, jobdate = ? ,cashierid = ? , cashiername = ? WHERE ordnumid = ? ",
                    new String[]{needPay, taxable, change_pay, now_pay, pay_time, pay_by, pay_status, ord_type, Information.getInstance().getJobfrom(), userid, userName, ordnumid});
            addPayment(needPay, taxable, ordnumid, change_pay, now_pay, pay_time, pay_by, pay_status, check_amt);
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            // Closes the helper's shared database. The next getReadableDatabase or
            // getWritableDatabase call opens it again.
            db.close();
        }
    }

    //payment 表中插入付款信息
    public void addPayment(String needpay, String taxable, String ordnumid, String change_pay, String now_pay, String pay_time, String pay_by, String paystatus, String check_amt) {
        SQLiteDatabase db = getWritableDatabase();
        String guid = UUID.randomUUID().toString();
        String jobdate = JOBFROM.toString();
        // Every argument is dereferenced with toString(), so a null value throws. Inside
        // updateNeedpayForBillinvoice that rolls back the bill update too.
        db.execSQL("insert into payment(guid,jobdate,ordnumid,payment,payby,paytime,changepay,tender,checkamt) values(?,?,?,?,?,?,?,?,?)",
                new String[]{guid, jobdate, ordnumid.toString(), needpay.toString(), pay_by.toString(), pay_time.toString(), change_pay.toString(), now_pay.toString(), check_amt.toString()});
    }

    /**
     * 下订单并付款后,更新BillInvoice表中实收应付信息
     */
    public void updateNeedpay(String needPay, String taxable, String ordnumid, String pay_status, String ord_type, String nontaxmemo) {
        String userid = "";
        String userName = "";
        if (DiApplication.getLogin() != null) {
            userid = DiApplication.getLogin().userid;
            userName = DiApplication.getLogin().username;
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Only bills not yet paid (payby = '') are touched, so an order that is already
            // settled keeps its totals.
            getWritableDatabase().execSQL(" UPDATE billinvoice SET needpay = ?, taxable = ?," +
                            "paystatus = ? ,ordtype = ? ,jobdate = ?,cashierid = ? , cashiername = ? ,nontaxmemo = ? WHERE ordnumid = ? and payby=''",
                    new String[]{needPay, taxable, pay_status, ord_type, Information.getInstance().getJobfrom(), userid, userName, nontaxmemo, ordnumid});
            // A non-empty nontaxmemo marks the whole order tax-exempt. An empty one recomputes
            // each line's tax as allprice * taxrate.
            if (!StringUtils.isEmpty(nontaxmemo)) {
                getWritableDatabase().execSQL(" UPDATE billdetail SET tax=0,taxmv=0,nontaxmemo=? WHERE ordnumid = ? ", new String[]{nontaxmemo, ordnumid});
            } else {
                getWritableDatabase().execSQL(" UPDATE billdetail SET tax=1,taxmv=allprice*taxrate,nontaxmemo=? WHERE ordnumid = ? ", new String[]{nontaxmemo, ordnumid});
            }
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        // Runs after the transaction has ended and the database has been closed.
        selectOrder(ordnumid);
    }

    /**
     * 删除点单菜单
     *
     * @param guid
     * @param menuguid
     */
    public void delOrder(String guid, String menuguid) {
        getWritableDatabase().execSQL("DELETE from billdetail where guid = ? and menuguid = ?", new String[]{guid, menuguid});
    }

    //删除订单
    public void delOrderBillinvoice(String ordnumid) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.execSQL("DELETE from billinvoice where ordnumid = ?", new String[]{ordnumid});
    }

    /**
     * 修改菜单的数量及价格
     *
     * @param guid
     * @param price
     */
    public void updateMenuQtyAndPrice(String guid, String change,
                                      String plus, String qty, String price,
                                      String allprice, String taxrate,
                                      String taxmv, String tax,
                                      String desen, String desch, String kitdes, String unit0, String rate0) {
        try {
            getWritableDatabase().execSQL(
                    " UPDATE billdetail SET qty = ?, price =?, allprice = ?, taxmv = ?, tax=?,desen=?,desch=?,kitdes=?,unit0=?,rate0=?  WHERE guid = ? ",
                    new String[]{qty, price, allprice, taxmv, tax, desen, desch, kitdes, unit0, rate0, guid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改菜单的人数guestnum字段
     *
     * @param ordnumid
     * @param floorcolor
     * @param guestnum
     */
    public Order updateBillinvoiceGuestNume(String ordnumid, String floorcolor, String guestnum) {
        Order order;
        getWritableDatabase().execSQL(" UPDATE billinvoice SET guestnum = ? WHERE ordnumid = ? ",
                new String[]{guestnum, ordnumid});
        Cursor cursor = getWritableDatabase().rawQuery(
                "select * from billinvoice where ordnumid = ?", new String[]{ordnumid});

        BillinvoiceRowHelper.initIndex(cursor);
        // On a fresh cursor moveToNext lands on the first row.
        cursor.moveToNext();
        order = BillinvoiceRowHelper.from(cursor);
        Log.i("abcdef", order.getGuestNum() + "");

        cursor.close();
        return order;
    }


    /**
     * 删除billinvoice、billdetail和payment表中的所有数据
     */
    public void deleteAllLocalBill() {
        // The three deletes are not in a transaction, so a failure part way leaves the other
        // tables as they were.
        getWritableDatabase().execSQL(" delete from billinvoice", new String[0]);
        getWritableDatabase().execSQL(" delete from billdetail", new String[0]);
        getWritableDatabase().execSQL(" delete from payment", new String[0]);
    }

    /**
     * 根据料理的guid，修改醬料的addsauceen，addsaucezh，price
     *
     * @param guid
     * @param typeen2 单选醬料EN
     * @param typezh2 单选醬料ZH
     * @param price   单选醬料价格
     */
    public void updateTypeInTmpSauce(String typeen, String typezh, String guid, String typeen2, String typezh2, String price) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(" UPDATE billdetail SET addsauceen = ? ,addsaucezh = ? ,price=? WHERE guid = ?",
                new String[]{typeen2 + "", typezh2 + "", price, guid});
        List<Order> list = new ArrayList<Order>();
        Cursor cursor = getReadableDatabase().rawQuery("select * from billdetail where guid = ?", new String[]{guid});
        cursor.moveToFirst();

        if (isEmpty(cursor)) {
            cursor.close();
        }

        BilldetailRowHelper.initIndex(cursor);

        while (!cursor.isAfterLast()) {
            list.add(BilldetailRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
    }

    /**
     * 查询就餐人数和下单时间
     *
     * @param ordnumid
     * @return
     */
    public Order selectGuestnum(String ordnumid) {
        Order order = null;

        Cursor cursor = getReadableDatabase().rawQuery("select * from billinvoice where ordnumid = ?", new String[]{ordnumid});
        if (isEmpty(cursor)) {
            cursor.close();
            return null;
        }

        BillinvoiceRowHelper.initIndex(cursor);

        // If several rows share the ordnumid, the last one read is the one returned.
        while (!cursor.isAfterLast()) {
            order = BillinvoiceRowHelper.from(cursor);
            cursor.moveToNext();
        }

        Log.i("abcdef", order.getGuestNum() + "");

        cursor.close();

        return order;
    }

    public Bill getBillInvoice(String ordnumid) {
        Bill bill = null;

        Cursor cursor = getReadableDatabase().rawQuery("select * from billinvoice where ordnumid = ?", new String[]{ordnumid});
        if (isEmpty(cursor)) {
            cursor.close();
            return null;
        }

        BillinvoiceRowHelper.initIndex(cursor);

        while (!cursor.isAfterLast()) {
            bill = BillinvoiceRowHelper.billFrom(cursor);
            cursor.moveToNext();
        }
        if (bill != null) {
            Log.i("abcdef", bill.getOrdnumid() + "");
        }
        cursor.close();

        return bill;
    }

    /**
     * 更新某订单的台号
     */
    public void updateBillinvoiceTableTask(String ordnumid, String taskid, String tab_no, String floorid) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Both tables are updated in one transaction, so the bill and its lines always show
            // the same tab_no. Errors are only printed and roll both back.
            db.execSQL(" UPDATE billinvoice SET tab_no = ?,floorid=? WHERE ordnumid = ? ",
                    new String[]{tab_no, floorid, ordnumid});
            db.execSQL(" UPDATE billdetail SET tab_no = ? WHERE ordnumid = ? ", new String[]{tab_no, ordnumid});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }

    }

    /**
     * 更新订单的订单号
     */
    public void updateOrdnumIdForBilldetail(String old_ordnumid, String new_ordnumid) {
        getWritableDatabase().execSQL(" UPDATE billdetail SET ordnumid = ? WHERE ordnumid = ? ", new String[]{new_ordnumid, old_ordnumid});
    }

    /**
     * 更新订单的订单号
     */
    public void updateOrdnumIdForBillinvoice(String old_ordnumid, String new_ordnumid) {
        // Payments follow the renumbered bill. The lines are renumbered separately by
        // updateOrdnumIdForBilldetail.
        getWritableDatabase().execSQL(" UPDATE billinvoice SET ordnumid = ? WHERE ordnumid = ? ", new String[]{new_ordnumid, old_ordnumid});
        getWritableDatabase().execSQL(" UPDATE payment SET ordnumid = ? WHERE ordnumid = ? ", new String[]{new_ordnumid, old_ordnumid});

    }

    /**
     * 更新订单的出单时间
     */
    public void updateGetchecktimeForBillinvoice(String getchecktime, String ordnumid) {
        getWritableDatabase().execSQL(" UPDATE billinvoice SET getchecktime = ? WHERE ordnumid = ? ", new String[]{getchecktime, ordnumid});
    }

    /**
     * Paid订单转为Unpaid订单，清除付款信息
     */
    public void updateBillinvoicePaidToUnpaid(String ordnumid) {
        // Clearing payby puts the bill back under the payby = '' filter used by updateNeedpay and
        // findOrderIdByTabNo.
        getWritableDatabase().execSQL("Update billinvoice SET changepay = '', nowpay = '' , paytime = '' , payby = '', paystatus = '' where ordnumid = ? ",
                new String[]{ordnumid});
    }

    /**
     * 是否存在该交班数的 end shift 记录，且没有未交班的订单
     *
     * @param shift 交班数
     * @return 存在该交班记录且没有未交班的订单时为true
     */
    public boolean isEmptyBothShift(String shift) {
        SQLiteDatabase db = getReadableDatabase();
        // cursor1 counts end-shift marker rows (ordnumid '') for this shift. cursor2 counts real
        // orders of the day that have no shift yet.
        Cursor cursor1 = db.rawQuery("select count(shift) as shiftcount from billinvoice " +
                "where ordnumid = '' and jobdate = ? and shift = ? ", new String[]{JOBFROM, shift});

        Cursor cursor2 = db.rawQuery("select count() as count from billinvoice where ordnumid <> '' " +
                "and jobdate = ? and ifnull(shift, '') = '' ", new String[]{JOBFROM});

        int shiftcountColumnIndex = cursor1.getColumnIndex("shiftcount");
        int countColumnIndex = cursor2.getColumnIndex("count");

        // True only if a marker for the shift exists and no order is waiting for a shift. If
        // cursor2 has no row it is treated as zero.
        boolean result = cursor1.moveToFirst() && cursor1.getInt(shiftcountColumnIndex) > 0
                && (!cursor2.moveToFirst() || cursor2.getInt(countColumnIndex) == 0);
        return result;
    }

    /**
     * 标识交班数，闭店日期，闭店时间,没有日期的订单需要全部使用同一个开店日期更新
     */
    public void updateBillinvoiceAndBilldetailForEndShift(String shift) {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        // Any row of the current job date whose shift is null or empty means there are orders
        // still to close.
        Cursor cursor = sqLiteDatabase.rawQuery("select shift from billinvoice where jobdate = ? " +
                "and ifnull(shift, '') = '' ", new String[]{JOBFROM});

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        String closedTime = sdf.format(date);

        // 没有shift为空的订单时，插入一条交班记录
        if (isEmpty(cursor)) {
            String userid = "";
            String userName = "";
            Login login = DiApplication.getLogin();
            if (login != null) {
                userid = StringUtils.ifNull(login.userid, "");
                userName = StringUtils.ifNull(login.username, "");
            }

            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();

            try {
                String sql = "insert into billinvoice(jobdate, ordnumid, tab_no, shift, isclosed, closedtime, " +
                        "cashierid, cashiername) values (?, ?, ?, ?, ?, ?, ?, ?)";
                SQLiteStatement statement = db.compileStatement(sql);
                statement.bindString(1, JOBFROM);
                statement.bindString(2, "");
                statement.bindString(3, "XX");
                statement.bindString(4, shift);
                statement.bindString(5, "1");
                statement.bindString(6, closedTime);
                statement.bindString(7, userid);
                statement.bindString(8, userName);
                // This branch has no catch. An insert failure rolls back and then propagates to
                // the caller.
                statement.executeInsert();

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            cursor.close();
        } else {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                // Unlike the check above, these updates have no jobdate condition. Every row with
                // an empty shift, from any job date, gets this shift and closedtime.
                db.execSQL("update billinvoice set shift = ?, isclosed = '1', closedtime = ? where ifnull(shift, '') = '' ",
                        new String[]{shift, closedTime});
                db.execSQL("update billdetail set shift = ? where ifnull(shift, '') = '' ", new String[]{shift});
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
                cursor.close();
            }
        }
    }

    public void deleteBillinvoiceUnpaid(String ordnumid) {
        getWritableDatabase();
        try {
            Order order = new Order();
            List<Order> orderList = new ArrayList<Order>();
            order.setOrdnumid(ordnumid);
            orderList = selectOrderDetails(ordnumid);
            // Only real order ids, those with no X in either case, are archived to the void tables
            // before deletion.
            if (ordnumid.toUpperCase().indexOf("X") == -1) {
                for (int i = 0; i < orderList.size(); i++) {
                    order = new Order();
                    order = orderList.get(i);
                    addOrderToBilldetail_void(order, null, null);
                }
            }

            if (ordnumid.toUpperCase().indexOf("X") == -1) {
                // order here is the last detail row read. If the order had no details, it is the
                // new Order holding only ordnumid.
                addOrderTobillinvoice_void(order, null, null);
            }
            // Lines are deleted before the bill. Errors are only printed, so a failure can leave
            // lines removed and the bill kept.
            getWritableDatabase().execSQL("DELETE from billdetail where ordnumid = ?", new String[]{ordnumid});
            getWritableDatabase().execSQL("DELETE from billinvoice where ordnumid = ?", new String[]{ordnumid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据ordnumid查询账单
     * @param ordnumid
     * @return
     */
    public List<Bill> findBillsByOrdnumid(String ordnumid) {
        // Times come back as HH:MM strings for display, not full timestamps.
        String sql = "select ordnumid, ordtype, tab_no, crname, needpay, " +
                "strftime ('%H:%M', createtime) AS createtime, strftime('%H:%M', paytime) AS paytime, " +
                "payby, paystatus, floorid from billinvoice where ordnumid = ? ";
        String[] args = new String[]{ordnumid};
        List<Bill> bills = queryForList(sql, args);
        return bills;
    }

    /**
     * 根据paystatus查询账单
     * @param paystatus
     * @return
     *
     */
    public List<Bill> findBillsByPaystatus(String paystatus) {
        String sql = "select ordnumid, ordtype, tab_no, crname, craddress, crtel, needpay, " +
                "strftime ('%H:%M', createtime) AS createtime, strftime('%H:%M', paytime) AS paytime, " +
                "payby, paystatus, floorid,drivername from billinvoice where ordnumid <> '' " +
                "and jobdate = ?  and paystatus = ? order by ordnumid";
        String[] args = new String[]{JOBFROM, paystatus};
        List<Bill> bills = queryForList(sql, args);
        return bills;
    }


    /**
     * 根据ordtype查询账单
     * @param ordtype
     * @return
     */
    public List<Bill> findBillsByOrdtype(String ordtype) {
        List<Bill> bills;
        // DELIVERY and HERE match exactly. Any other type also returns PICKUP bills.
        if (ordtype.equals("DELIVERY") || ordtype.equals("HERE")) {
            String sql = "select ordnumid, ordtype, tab_no, crname, craddress, crtel, needpay, " +
                    "strftime ('%H:%M', createtime) AS createtime, strftime('%H:%M', paytime) AS paytime, " +
                    "payby, paystatus, floorid,drivername from billinvoice where ordnumid <> '' " +
                    "and jobdate = ?  and ordtype = ?  order by ordnumid";
            String[] args = new String[]{JOBFROM, ordtype};
             bills = queryForList(sql, args);
        }else{
            String sql = "select ordnumid, ordtype, tab_no, crname, craddress, crtel, needpay, " +
                    "strftime ('%H:%M', createtime) AS createtime, strftime('%H:%M', paytime) AS paytime, " +
                    "payby, paystatus, floorid,drivername from billinvoice where ordnumid <> '' " +
                    "and jobdate = ?  and (ordtype = ? or ordtype = 'PICKUP') order by ordnumid";
            String[] args = new String[]{JOBFROM, ordtype};
             bills = queryForList(sql, args);
        }
        return bills;
    }

    /**
     * 查询已经删除的单子
     *
     */
    public List<Bill> findBillsDeleted() {
        String sql = "select ordnumid, ordtype, tab_no, crname, needpay, " +
                "strftime ('%H:%M', createtime) AS createtime, strftime('%H:%M', paytime) AS paytime, " +
                "payby from billinvoice_void where ordnumid <> '' " +
                "and jobdate = ? order by ordnumid";
        String[] args = new String[]{JOBFROM};
        List<Bill> bills = queryForList(sql, args);
        return bills;
    }



    /**
     * Shared row mapper for bill lists. An empty result gives an empty list, never null.
     */
    private List<Bill> queryForList(String sql, String[] args) {
        List<Bill> bills = new ArrayList<Bill>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        if (isEmpty(cursor)) {
            cursor.close();
            return bills;
        }

        BillinvoiceRowHelper.initIndex(cursor);

        while (!cursor.isAfterLast()) {
            bills.add(BillinvoiceRowHelper.billFrom(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return bills;
    }

}
