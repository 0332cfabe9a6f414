package cn.braretra.client.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.model.Order;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a local kitchen-display table (kvd), a copy table (kvdouttime) and bill/order rows.
 * Statements that take bind arguments pass values positionally; a few build SQL by concatenating
 * StringUtils.quote output instead.
 */
public class DoBusinessOpenHelper extends SQLiteOpenHelper {

    /**
     * Column indices are static and shared by every caller. The most recent initIndex or
     * initReportBillIndex call decides which cursor layout all readers assume. Initialise and read
     * from the same cursor with no other init in between.
     */
    private static class BillinvoiceRowHelper {
        private static int guidIndex;
        private static int resultIndex;
        private static int ordnumidIndex;
        private static int ordtypeIndex;
        private static int paytimeIndex;
        private static int tabnoIndex;
        private static int crnameIndex;
        private static int needpayIndex;
        private static int createtimeIndex;
        private static int paybyIndex;
        private static int guestnumIndex;
        private static int taxableIndex;
        private static int paystatusIndex;
        private static int flooridIndex;
        private static int taxrateIndex;
        private static int jobdateIndex;
        private static int beforetaxIndex;
        private static int nowpayIndex;
        private static int changepayIndex;
        private static int getchecktimeIndex;
        private static int nontaxmemoIndex;
        private static int cridIndex;
        private static int pickdelitimeIndex;
        private static int crtelIndex;
        private static int craddressIndex;
        private static int deliveryfeeIndex;
        private static int drivernameIndex;
        private static int deletetimeIndex;
        private static int deletemanageridIndex;
        private static int deletemanagernameIndex;
        private static int timeIndex;
        private static int deliverypaybyIndex;
        private static int driveridIndex;
        private static int cashieridIndex;
        private static int cashiernameIndex;
        private static int discountIndex;
        private static int disctypeIndex;

        /**
         * Must run once per cursor before billFrom, from or sumFrom. getColumnIndex yields -1 for
         * a column the query did not select, and the guarded readers then skip that field.
         */
        public static void initIndex(Cursor cursor) {
            guidIndex = cursor.getColumnIndex("guid");
            resultIndex = cursor.getColumnIndex("sum_needpay");
            ordnumidIndex = cursor.getColumnIndex("ordnumid");
            ordtypeIndex = cursor.getColumnIndex("ordtype");
            paytimeIndex = cursor.getColumnIndex("paytime");
            tabnoIndex = cursor.getColumnIndex("tab_no");
            crnameIndex = cursor.getColumnIndex("crname");
            needpayIndex = cursor.getColumnIndex("needpay");
            createtimeIndex = cursor.getColumnIndex("createtime");
            paybyIndex = cursor.getColumnIndex("payby");
            guestnumIndex = cursor.getColumnIndex("guestnum");
            taxableIndex = cursor.getColumnIndex("taxable");
            paystatusIndex = cursor.getColumnIndex("paystatus");
            flooridIndex = cursor.getColumnIndex("floorid");
            taxrateIndex = cursor.getColumnIndex("taxrate");
            jobdateIndex = cursor.getColumnIndex("jobdate");
            beforetaxIndex = cursor.getColumnIndex("beforetax");
            nowpayIndex = cursor.getColumnIndex("nowpay");
            changepayIndex = cursor.getColumnIndex("changepay");
            getchecktimeIndex = cursor.getColumnIndex("getchecktime");
            nontaxmemoIndex = cursor.getColumnIndex("nontaxmemo");
            cridIndex = cursor.getColumnIndex("crid");
            pickdelitimeIndex = cursor.getColumnIndex("pickdelitime");
            crtelIndex = cursor.getColumnIndex("crtel");
            craddressIndex = cursor.getColumnIndex("craddress");
            deliveryfeeIndex = cursor.getColumnIndex("deliveryfee");
            drivernameIndex = cursor.getColumnIndex("drivername");
            deletetimeIndex = cursor.getColumnIndex("deletetime");
            deletemanageridIndex = cursor.getColumnIndex("deletemanagerid");
            deletemanagernameIndex = cursor.getColumnIndex("deletemanagername");
            timeIndex = cursor.getColumnIndex("time");
            deliverypaybyIndex = cursor.getColumnIndex("deliverypayby");
            driveridIndex = cursor.getColumnIndex("driverid");
            drivernameIndex = cursor.getColumnIndex("drivername");
            deliveryfeeIndex = cursor.getColumnIndex("deliveryfee");
            cashieridIndex = cursor.getColumnIndex("cashierid");
            cashiernameIndex = cursor.getColumnIndex("cashiername");
            discountIndex = cursor.getColumnIndex("discount");
            disctypeIndex = cursor.getColumnIndex("disctype");
        }

        /**
         * Sets only the columns reportBillFrom reads. Indices it does not touch, such as
         * resultIndex or crnameIndex, keep whatever the last initIndex call stored.
         */
        public static void initReportBillIndex(Cursor cursor) {
            guidIndex = cursor.getColumnIndex("guid");
            ordnumidIndex = cursor.getColumnIndex("ordnumid");
            paytimeIndex = cursor.getColumnIndex("paytime");
            tabnoIndex = cursor.getColumnIndex("tab_no");
            needpayIndex = cursor.getColumnIndex("needpay");
            paybyIndex = cursor.getColumnIndex("payby");
            ordtypeIndex = cursor.getColumnIndex("ordtype");
            cashieridIndex = cursor.getColumnIndex("cashierid");
            cashiernameIndex = cursor.getColumnIndex("cashiername");
            deletetimeIndex = cursor.getColumnIndex("deletetime");
            deletemanageridIndex = cursor.getColumnIndex("deletemanagerid");
            deletemanagernameIndex = cursor.getColumnIndex("deletemanagername");
            timeIndex = cursor.getColumnIndex("time");
            deliverypaybyIndex = cursor.getColumnIndex("deliverypayby");
            driveridIndex = cursor.getColumnIndex("driverid");
            drivernameIndex = cursor.getColumnIndex("drivername");
            deliveryfeeIndex = cursor.getColumnIndex("deliveryfee");
            discountIndex = cursor.getColumnIndex("discount");
            disctypeIndex = cursor.getColumnIndex("disctype");
        }

        /**
         * Every field is guarded by an index > -1 check, so a report query may omit any column and
         * the matching setter is simply not called.
         */
        public static Bill reportBillFrom(Cursor cursor) {
            Bill bill = new Bill();
            Log.i("DoBusinessOpenHelper", "" + cursor);
            if (guidIndex > -1)
                bill.setGuid(cursor.getString(guidIndex));
            if (ordnumidIndex > -1)
                bill.setOrdnumid(cursor.getString(ordnumidIndex));
            if (needpayIndex > -1)
                bill.setNeedpay(cursor.getString(needpayIndex));
            if (paytimeIndex > -1)
                bill.setPaytime(cursor.getString(paytimeIndex));
            if (tabnoIndex > -1)
                bill.setTabno(cursor.getString(tabnoIndex));
            if (paybyIndex > -1)
                bill.setPayby(cursor.getString(paybyIndex));
            if (ordtypeIndex > -1)
                bill.setOrdtype(cursor.getString(ordtypeIndex));
            if (cashieridIndex > -1)
                bill.setCashierid(cursor.getString(cashieridIndex));
            if (cashiernameIndex > -1)
                bill.setCashiername(cursor.getString(cashiernameIndex));
            if (deletetimeIndex > -1)
                bill.setDeletetime(cursor.getString(deletetimeIndex));
            if (deletemanageridIndex > -1)
                bill.setDeletemanagerid(cursor.getString(deletemanageridIndex));
            if (deletemanagernameIndex > -1)
                bill.setDeletemanagername(cursor.getString(deletemanagernameIndex));
            if (timeIndex > -1)
                bill.setTime(cursor.getString(timeIndex));

            if (deliverypaybyIndex > -1)
                bill.setDeliverypayby(cursor.getString(deliverypaybyIndex));

            if (driveridIndex > -1)
                bill.setDriverid(cursor.getString(driveridIndex));
            if (drivernameIndex > -1)
                bill.setDrivername(cursor.getString(drivernameIndex));
            if (deliveryfeeIndex > -1)
                bill.setDeliveryfee(cursor.getString(deliveryfeeIndex));
            if (discountIndex > -1)
                bill.setDiscount(cursor.getString(discountIndex));
            if (disctypeIndex > -1)
                bill.setDisctype(cursor.getString(disctypeIndex));
            return bill;
        }

        /**
         * Reads the sum_needpay alias, which only initIndex resolves, so the query must select a
         * column under that name.
         */
        public static double sumFrom(Cursor cursor) {
            return cursor.getDouble(resultIndex);
        }

        /**
         * Reads without -1 checks, so the cursor must contain ordnumid, guestnum, needpay and
         * taxable. ordnumid fills both id and ordnumid.
         */
        public static Order from(Cursor cursor) {
            Order order = new Order();
            order.setId(cursor.getString(ordnumidIndex));
            order.setGuestNum(cursor.getInt(guestnumIndex));
            order.setPrice(cursor.getDouble(needpayIndex));
            order.setOrdnumid(cursor.getString(ordnumidIndex));
            order.setTaxmv(cursor.getDouble(taxableIndex));
            return order;
        }

        public static Bill billFrom(Cursor cursor) {
            Bill bill = new Bill();
            if (guidIndex > -1)
                bill.setGuid(cursor.getString(guidIndex));
            if (ordnumidIndex > -1)
                bill.setOrdnumid(cursor.getString(ordnumidIndex));
            if (needpayIndex > -1)
                bill.setNeedpay(cursor.getString(needpayIndex));
            if (paytimeIndex > -1)
                bill.setPaytime(cursor.getString(paytimeIndex));
            if (tabnoIndex > -1)
                bill.setTabno(cursor.getString(tabnoIndex));
            if (cridIndex > -1)
                bill.setCrid(cursor.getString(cridIndex));
            if (createtimeIndex > -1)
                bill.setCreatetime(cursor.getString(createtimeIndex));
            if (crnameIndex > -1)
                bill.setCrname(cursor.getString(crnameIndex));
            if (crtelIndex > -1)
                bill.setCrtel(cursor.getString(crtelIndex));
            if (craddressIndex > -1)
                bill.setCraddress(cursor.getString(craddressIndex));
            if (pickdelitimeIndex > -1)
                bill.setPickdelitime(cursor.getString(pickdelitimeIndex));
            if (deliveryfeeIndex > -1)
                bill.setDeliveryfee(cursor.getString(deliveryfeeIndex));
            if (ordtypeIndex > -1)
                bill.setOrdtype(cursor.getString(ordtypeIndex));
            if (paybyIndex > -1)
                bill.setPayby(cursor.getString(paybyIndex));
            if (paystatusIndex > -1)
                bill.setPaystatus(cursor.getString(paystatusIndex));
            if (flooridIndex > -1)
                bill.setFloorid(cursor.getString(flooridIndex));
            if (taxrateIndex > -1)
                bill.setTaxrate(cursor.getString(taxrateIndex));
            if (taxableIndex > -1)
                bill.setTaxable(cursor.getString(taxableIndex));
            if (jobdateIndex > -1)
                bill.setJobdate(cursor.getString(jobdateIndex));
            if (beforetaxIndex > -1)
                bill.setBeforetax(cursor.getString(beforetaxIndex));
            if (nowpayIndex > -1)
                bill.setNowpay(cursor.getString(nowpayIndex));
            if (changepayIndex > -1)
                bill.setChangepay(cursor.getString(changepayIndex));
            if (getchecktimeIndex > -1)
                bill.setGetchecktime(cursor.getString(getchecktimeIndex));
            if (guestnumIndex > -1)
                bill.setGuestnum(cursor.getString(guestnumIndex));
            if (nontaxmemoIndex > -1)
                bill.setNontaxmemo(cursor.getString(nontaxmemoIndex));
            if (drivernameIndex > -1)
                bill.setDrivername(cursor.getString(drivernameIndex));
            // Must follow the nontaxmemo read. A non-empty memo marks the bill as untaxed (hasTax
            // 0); an empty memo gives hasTax 1.
            if (!StringUtils.isEmpty(bill.getNontaxmemo())) {
                bill.setHasTax(0);
            } else {
                bill.setHasTax(1);
            }
            if (discountIndex > -1)
                bill.setDiscount(cursor.getString(discountIndex));
            if (disctypeIndex > -1)
                bill.setDisctype(cursor.getString(disctypeIndex));
            return bill;
        }
    }

    public void addOrderRound() {
    }

    public void updateKVDPrintOrderSetPackStatusByautoid(String autoid) {
        String sql = "update kvd set  PACKSTATUS = 'KVDDONE' where  autoid = ?";
        getWritableDatabase().execSQL(sql, new String[]{autoid});
    }

    public void updateKVDPrintOrderSetPackStatusFinishByautoid(String autoid) {
        String sql = "update kvd set  PACKSTATUS = 'KVDDONE' where  autoid = ?";
        getWritableDatabase().execSQL(sql, new String[]{autoid});
    }

    public void updateKVDPrintOrderSetPackStatusFinishByautoid2(String autoid) {
        String sql = "update kvd set  PACKSTATUS = 'FINISH' where  autoid = ?";
        getWritableDatabase().execSQL(sql, new String[]{autoid});
    }

    public void updateKVDPrintOrderSetPackStatusByguid(String guid) {
        String sql = "update kvd set  PACKSTATUS = 'KVDDONE' where  guid = ?";
        getWritableDatabase().execSQL(sql, new String[]{guid});
    }

    public void updateKVDPrintOrderSetPackStatusFinishByguid(String guid) {
        String sql = "update kvd set  PACKSTATUS = 'KVDDONE' where  guid = ?";
        getWritableDatabase().execSQL(sql, new String[]{guid});
    }

    /**
     * isstatus '1' keeps these FINISH rows out of delKvd, which only removes FINISH rows whose
     * isstatus is '2'.
     */
    public void updateKVDPrintOrderSetPackStatusByguidFINISH(String guid) {
        String sql = "update kvd set  PACKSTATUS = 'FINISH' , isstatus='1' where guid = ?";
        getWritableDatabase().execSQL(sql, new String[]{guid});
    }

    public void updateKVDPrintOrderSetPackStatusByguidFINISH2(String guid,
                                                              String getPackstatus) {


        // Both values are inlined through StringUtils.quote rather than bound, so the argument
        // array is empty.
        String sql = "update kvd set  PACKSTATUS = 'FINISH',isstatus="
                + StringUtils.quote(getPackstatus)
                + " where  guid = "
                + StringUtils.quote(guid);
        getWritableDatabase().execSQL(sql, new String[0]);
    }

    public void updatedateByMenuguid(String menuguid, String date) {
        // Held rows and FINISH rows keep their date. ifnull makes a NULL ishold count as not held.
        // A NULL PACKSTATUS fails the <> test, so such rows are left unchanged.
        String sql = "update kvd set  date = ?"
                + " where  menuguid = ? and ifnull(ishold,'') <> '1' and  PACKSTATUS <> 'FINISH'";
        getWritableDatabase().execSQL(sql, new String[]{date, menuguid});
    }

    public void updateKVDPrintOrderSetKvdGroup(String menuguid) {
        // The argument is written into kvdgroup for every ungrouped, unheld, non-KVDDONE row; the
        // statement does not filter by menuguid.
        String sql = "update kvd set kvdgroup=? where ifnull(kvdgroup,'') = ''and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'KVDDONE'";
        getWritableDatabase().execSQL(sql, new String[]{menuguid});
    }

    public void updateKVDSynchrotime() {
        // Runs first so rows with an empty synchrotime take their deptname. The second statement
        // only considers rows whose synchrotime is non-empty.
        String sql = "UPDATE kvd SET synchrotime=deptname WHERE IFNULL(synchrotime,'')='';";
        getWritableDatabase().execSQL(sql, new String[0]);

        // Then give every row the latest synchrotime among the open rows of its menuguid
        String sql2 = "UPDATE kvd SET synchrotime=(select synchrotime from (SELECT * FROM kvd WHERE IFNULL(PACKSTATUS,'') = '' AND IFNULL(synchrotime,'')<>'' ORDER BY synchrotime DESC) GROUP BY menuguid) where exists(select * from kvd as c where c.menuguid=kvd.menuguid);";
        getWritableDatabase().execSQL(sql2, new String[0]);
    }

    /**
     * All copies share one transaction. If any insert throws, setTransactionSuccessful is skipped
     * and endTransaction rolls back the whole batch. The exception is only printed, so the caller
     * gets no signal. An empty list commits nothing.
     */
    public void insertKvdOutTime(List<String> guids) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement sqlStatement = db
                .compileStatement("replace into kvdouttime select * from kvd where guid= ?");
        try {
            for (String kvdguid : guids) {
                sqlStatement.bindString(1, kvdguid);
                sqlStatement.executeInsert();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * ischeck true drops the date filter. Otherwise the first 8 characters of checkno are compared
     * as text against starttime and endtime, inclusive at both ends. That ordering only holds when
     * both sides use the same fixed-width format.
     */
    public List<Kvd> findKVDOutTimeHereOrder(boolean ischeck, String starttime,
                                             String endtime) {
        String sql;
        if (ischeck) {
            // count(qty) counts rows with a non-null qty; it does not add quantities. Three rows
            // of one desen with qty 2, 1 and 5 give allqty 3. The other columns come from one row
            // of each group.
            sql = "SELECT *,count(qty) as allqty from kvdouttime where ordtype='HERE'  GROUP BY desen ORDER BY allqty desc";
        } else {
            sql = "SELECT *,count(qty) as allqty from kvdouttime where ordtype='HERE' and substr(checkno,1,8)>="
                    + StringUtils.quote(starttime)
                    + " and substr(checkno,1,8)<="
                    + StringUtils.quote(endtime)
                    + " GROUP BY desen ORDER BY allqty desc;";
        }

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[0]);
        List<Kvd> list = new ArrayList<Kvd>();

        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            Kvd kvdOutTime = KvdRowHelper.from(cursor);
            list.add(kvdOutTime);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    public List<Kvd> findKVDOutTimeTogoOrder(boolean ischeck, String starttime,
                                             String endtime) {
        String sql;
        if (ischeck) {
            // A NULL ordtype fails the <> test, so such rows appear in neither the HERE nor the
            // to-go list.
            sql = "SELECT *,count(qty) as allqty from kvdouttime where ordtype <> 'HERE'  GROUP BY desen ORDER BY allqty desc";
        } else {
            sql = "SELECT *,count(qty) as allqty from kvdouttime where ordtype <> 'HERE' and substr(checkno,1,8)>="
                    + StringUtils.quote(starttime)
                    + " and substr(checkno,1,8)<="
                    + StringUtils.quote(endtime)
                    + " GROUP BY desen ORDER BY allqty desc;";
        }

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[0]);
        List<Kvd> list = new ArrayList<Kvd>();

        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            Kvd kvdOutTime = KvdRowHelper.from(cursor);
            list.add(kvdOutTime);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Only FINISH rows that have reached isstatus '2' are removed.
     */
    public void delKvd() {
        getWritableDatabase().execSQL(
                "DELETE from kvd where packstatus ='FINISH' and isstatus='2'", new String[0]);
    }

    /**
     * Removes every KVDDONE row, whatever its isstatus.
     */
    public void delKvd2() {
        getWritableDatabase().execSQL(
                "DELETE from kvd where packstatus ='KVDDONE'", new String[0]);
    }

    /**
     * Returns null when the query yields no rows. When rows matched LIKE but none passed the
     * contains check, it returns an empty TempKvd. Only the first matching row has its status
     * updated.
     */
    public TempKvd barcodeCheck(String str) {
        TempKvd tempKvd = null;
        String sql = "SELECT * FROM kvd where autoid like ?";
        // LIKE ignores ASCII case, and % or _ in str act as wildcards. The contains check below
        // keeps only exact, case-sensitive substring matches.
        Cursor cursor = getWritableDatabase().rawQuery(sql, new String[]{"%" + str + "%"});
        if (isEmpty(cursor)) {
            cursor.close();
            return tempKvd;
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            Kvd kvd = KvdRowHelper.from(cursor);
            if (kvd.getAutoid().contains(str)) {
                updateKvdOrderStatus(kvd.getAutoid());
                tempKvd = new TempKvd();
                tempKvd.setAutoid(kvd.getAutoid());
                tempKvd.setCheckno(kvd.getCheckno());
                cursor.close();
                return tempKvd;
            }
            cursor.moveToNext();
        }
        cursor.close();
        return new TempKvd();
    }

    /**
     * Inner, non-static class, so an instance needs an enclosing DoBusinessOpenHelper.
     * barcodeCheck never sets b.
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

    /**
     * Keeps only the ASCII digits, so "A-12 b3" becomes "123". A null str throws
     * NullPointerException.
     */
    public String cookinfo(String str) {
        return str.replaceAll("[^0-9]", "").trim();
    }
}
