/*
 * Keeps a local SQLite store of customer records and street entries, and converts rows to and from
 * Customer and Street objects. SQLiteOpenHelper builds both tables on first open, and on a version
 * increase updateDb adds any missing table and the autoid column of customer. Inserts go through
 * compiled statements inside a transaction, while updates and deletes go through execSQL keyed on
 * driver1 or autoid. Reads run a query, place the cursor on its first row with isEmpty, and call a
 * row helper's initIndex before its from method. from reads column positions held in static
 * fields, which every caller shares.
 */
package cn.braretra.client.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import cn.braretra.client.model.Customer;
import cn.braretra.client.model.Street;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CustomerOpenHelper extends SQLiteOpenHelper {

    /**
     * File name handed to SQLiteOpenHelper; changing it makes the app open a separate, empty
     * database.
     */
    private final static String DB_NAME = "dinatouch_customer.db";

    /**
     * Raising this makes the framework call onUpgrade with the stored and new versions on the next
     * open. Setting it below the stored version leads to SQLiteOpenHelper's default onDowngrade,
     * which throws.
     */
    private static final int DB_VERSION = 7;

    /**
     * autoid is declared INTEGER PRIMARY KEY, so it is the SQLite rowid alias. A row inserted
     * without an autoid gets a new one, and a REPLACE with an existing autoid overwrites that row.
     */
    private static final String STREET_TABLE_CREATE = "create table street (autoid INTEGER primary key,street varchar,city varchar,state varchar,zipcode varchar,lat varchar,lon varchar);";

    /**
     * 56 columns, with guid as the primary key and autoid last. This text, the copy in updateDb,
     * the insert column lists and the names read by CustomerRowHelper.initIndex must all stay in
     * step.
     */
    private static final String CUSTOMER_TABLE_CRREATE = " create table customer ( guid varchar primary key,createtime  varchar,modifytime varchar,datastatus varchar,idnumber varchar,shipname varchar,shipcode varchar,company varchar,shipto varchar,shiptoadds varchar,shiptocity varchar,shiptostate varchar,shiptozip varchar,billto varchar,city varchar,state varchar,zip varchar,phone varchar,phone2 varchar,fax varchar,levelv varchar,line varchar,line1 varchar,driver varchar,driver1 varchar,truck varchar,term varchar,active integer,pl varchar,contact varchar,altcontact varchar,balance double,marktxt varchar,reason varchar,usrid varchar,usrname varchar,vippoint integer,vipdisc double,birthday varchar,addr_stid varchar,addr_stname varchar,addr_cross varchar,addr_ste varchar,addr_bld varchar,addr_sec varchar,email varchar,deliveryfee double,pickdelitime varchar,creditcard varchar,creditexpire varchar,creditcvv varchar,creditautouse varchar,lasttime varchar,sumofamount varchar,note2 varchar, autoid varchar);";


    /**
     * The database is not opened here. The first getWritableDatabase or getReadableDatabase call
     * opens or creates the file, and that is when onCreate or onUpgrade runs. A null factory
     * selects the default cursor.
     */
    public CustomerOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }


    /**
     * Runs only when the file has no schema yet. It creates both tables at the current layout, so
     * a fresh install skips updateDb.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("00000customerdb", "create table...");
        db.execSQL(CUSTOMER_TABLE_CRREATE);
        db.execSQL(STREET_TABLE_CREATE);
    }

    /**
     * Each step of updateDb can be repeated, so a single call brings any older schema up to date,
     * for example version 3 to 7.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            updateDb(db);
        }
    }


    /**
     * CREATE TABLE IF NOT EXISTS leaves an existing table unchanged. Any column added to an older
     * table therefore needs its own check-and-ALTER step, like the autoid one below.
     */
    public void updateDb(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS street (autoid INTEGER PRIMARY KEY,street varchar,city varchar,state varchar,zipcode varchar,lat varchar,lon varchar)";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS customer (guid varchar primary key,createtime  varchar,modifytime varchar,datastatus varchar,idnumber varchar,shipname varchar,shipcode varchar,company varchar,shipto varchar,shiptoadds varchar,shiptocity varchar,shiptostate varchar,shiptozip varchar,billto varchar,city varchar,state varchar,zip varchar,phone varchar,phone2 varchar,fax varchar,levelv varchar,line varchar,line1 varchar,driver varchar,driver1 varchar,truck varchar,term varchar,active integer,pl varchar,contact varchar,altcontact varchar,balance double,marktxt varchar,reason varchar,usrid varchar,usrname varchar,vippoint integer,vipdisc double,birthday varchar,addr_stid varchar,addr_stname varchar,addr_cross varchar,addr_ste varchar,addr_bld varchar,addr_sec varchar,email varchar,deliveryfee double,pickdelitime varchar,creditcard varchar,creditexpire varchar,creditcvv varchar,creditautouse varchar,lasttime varchar,sumofamount varchar,note2 varchar, autoid varchar)";
        db.execSQL(sql);


        // The query fetches at most one row and is used only for its column list. getColumnIndex
        // works on the cursor even when the table has no rows.
        String sqltable = "select * from customer limit 1;";
        Cursor driverCursor = db.rawQuery(sqltable, null);


        // getColumnIndex returns -1 for an absent column. A customer table created before autoid
        // existed gains the column with NULL in every old row, and findUploadCustomer's "autoid is
        // null" then matches those rows.
        if (driverCursor.getColumnIndex("autoid") < 0) {
            String sqlcat = "ALTER TABLE customer ADD COLUMN autoid varchar;";
            db.execSQL(sqlcat);
        }
        // Closed only after the ALTER, on both paths.
        driverCursor.close();
    }


    /**
     * Removes every customer row; the street table is untouched. The handle is closed here, so the
     * next getWritableDatabase or getReadableDatabase call reopens the database.
     */
    public void clearCustomer() {
        SQLiteDatabase db = getWritableDatabase();
        String sql = "delete from customer;";
        db.execSQL(sql);
        db.close();
    }

    /**
     * Inserts one customer under a fresh guid and leaves autoid out, so that column stays NULL and
     * the row becomes a match for findUploadCustomer. On an exception the trace is printed,
     * nothing is thrown to the caller, and endTransaction rolls the insert back.
     */
    public void addCustomer(Customer p) {

        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {

            // 55 placeholders; the bind indices below must follow this column order one for one.
            SQLiteStatement stat = db
                    .compileStatement("insert into customer(guid,createtime ,modifytime,datastatus,idnumber ,shipname ,shipcode ,company,shipto,shiptoadds,  shiptocity,shiptostate,shiptozip,billto,city,state,zip,phone,phone2,fax,levelv,line,line1,driver,driver1,truck,term,active,pl,  contact,altcontact,balance,marktxt,reason,usrid,usrname,vippoint,vipdisc,birthday,  addr_stid,addr_stname,addr_cross,addr_ste,addr_bld,addr_sec,email,deliveryfee,pickdelitime,creditcard,creditexpire,  creditcvv,creditautouse,lasttime,sumofamount,note2) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");

            // A random UUID per call means the same customer inserted twice yields two rows rather
            // than a primary key conflict.
            stat.bindString(1, UUID.randomUUID().toString());
            // ifObjectNull substitutes "" for a null field. Android's bindString rejects null with
            // IllegalArgumentException, which would land in the catch and roll the insert back.
            stat.bindString(2, StringUtils.ifObjectNull(p.getCreatetime(), "").toString());
            stat.bindString(3, StringUtils.ifObjectNull(p.getModifytime(), "").toString());
            stat.bindString(4, StringUtils.ifObjectNull(p.getDatastatus(), "").toString());
            stat.bindString(5, StringUtils.ifObjectNull(p.getIdnumber(), "").toString());
            stat.bindString(6, StringUtils.ifObjectNull(p.getShipname(), "").toString());
            stat.bindString(7, StringUtils.ifObjectNull(p.getShipcode(), "").toString());
            stat.bindString(8, StringUtils.ifObjectNull(p.getCompany(), "").toString());
            stat.bindString(9, StringUtils.ifObjectNull(p.getShipto(), "").toString());
            stat.bindString(10, StringUtils.ifObjectNull(p.getShiptoadds(), "").toString());
            stat.bindString(11, StringUtils.ifObjectNull(p.getShiptocity(), "").toString());
            stat.bindString(12, StringUtils.ifObjectNull(p.getShiptostate(), "").toString());
            stat.bindString(13, StringUtils.ifObjectNull(p.getShiptozip(), "").toString());
            stat.bindString(14, StringUtils.ifObjectNull(p.getBillto(), "").toString());
            stat.bindString(15, StringUtils.ifObjectNull(p.getCity(), "").toString());
            stat.bindString(16, StringUtils.ifObjectNull(p.getState(), "").toString());
            stat.bindString(17, StringUtils.ifObjectNull(p.getZip(), "").toString());
            stat.bindString(18, StringUtils.ifObjectNull(p.getPhone(), "").toString());
            stat.bindString(19, StringUtils.ifObjectNull(p.getPhone2(), "").toString());
            stat.bindString(20, StringUtils.ifObjectNull(p.getFax(), "").toString());
            stat.bindString(21, StringUtils.ifObjectNull(p.getLevelv(), "").toString());
            stat.bindString(22, StringUtils.ifObjectNull(p.getLine(), "").toString());
            stat.bindString(23, StringUtils.ifObjectNull(p.getLine1(), "").toString());
            stat.bindString(24, StringUtils.ifObjectNull(p.getDriver(), "").toString());
            stat.bindString(25, StringUtils.ifObjectNull(p.getDriver1(), "").toString());
            stat.bindString(26, StringUtils.ifObjectNull(p.getTruck(), "").toString());
            stat.bindString(27, StringUtils.ifObjectNull(p.getTerm(), "").toString());
            // active and vippoint go in as longs from the int getters, and balance, vipdisc and
            // deliveryfee go in as doubles, matching the integer and double column declarations.
            stat.bindLong(28, p.getActiveint());
            stat.bindString(29, StringUtils.ifObjectNull(p.getPl(), "").toString());
            stat.bindString(30, StringUtils.ifObjectNull(p.getContact(), "").toString());
            stat.bindString(31, StringUtils.ifObjectNull(p.getAltcontact(), "").toString());
            stat.bindDouble(32, p.getBalance());
            stat.bindString(33, StringUtils.ifObjectNull(p.getMarktxt(), "").toString());
            stat.bindString(34, StringUtils.ifObjectNull(p.getReason(), "").toString());
            stat.bindString(35, StringUtils.ifObjectNull(p.getUsrid(), "").toString());
            stat.bindString(36, StringUtils.ifObjectNull(p.getUsrname(), "").toString());
            stat.bindLong(37, p.getVippointint());
            stat.bindDouble(38, p.getVipdisc());
            stat.bindString(39, StringUtils.ifObjectNull(p.getBirthdaydate(), "").toString());
            stat.bindString(40, StringUtils.ifObjectNull(p.getAddr_stid(), "").toString());
            stat.bindString(41, StringUtils.ifObjectNull(p.getAddr_stname(), "").toString());
            stat.bindString(42, StringUtils.ifObjectNull(p.getAddr_cross(), "").toString());
            stat.bindString(43, StringUtils.ifObjectNull(p.getAddr_ste(), "").toString());
            stat.bindString(44, StringUtils.ifObjectNull(p.getAddr_bld(), "").toString());
            stat.bindString(45, StringUtils.ifObjectNull(p.getAddr_sec(), "").toString());
            stat.bindString(46, StringUtils.ifObjectNull(p.getEmail(), "").toString());
            stat.bindDouble(47, p.getDeliveryfee());
            stat.bindString(48, StringUtils.ifObjectNull(p.getPickdelitime(), "").toString());
            stat.bindString(49, StringUtils.ifObjectNull(p.getCreditcard(), "").toString());
            stat.bindString(50, StringUtils.ifObjectNull(p.getCreditexpire(), "").toString());
            stat.bindString(51, StringUtils.ifObjectNull(p.getCreditcvv(), "").toString());
            stat.bindString(52, StringUtils.ifObjectNull(p.getCreditautouse(), "").toString());
            stat.bindString(53, StringUtils.ifObjectNull(p.getLasttime(), "").toString());
            stat.bindString(54, StringUtils.ifObjectNull(p.getSumofamount(), "").toString());
            stat.bindString(55, StringUtils.ifObjectNull(p.getNote2(), "").toString());

            // The new rowid returned by executeInsert is not kept.
            stat.executeInsert();

            // Without this mark, endTransaction below would roll the insert back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Commits when the transaction was marked successful, and otherwise rolls it back.
            db.endTransaction();
        }
    }

    /**
     * Upserts by driver1. QueryCustomerById returns a blank Customer rather than null when nothing
     * matches, so the empty-driver1 test is what detects "not found". For a list holding driver1
     * "A" already stored and "B" not, A goes to UpdateCustomer and B to the single-row insert.
     * Each customer runs its own query and its own write, so an earlier customer's write stays
     * when a later one fails.
     */
    public void addCustomer2(List<Customer> customers) {
        for (Customer p : customers) {
            // The string "driver1" is the column name that QueryCustomerById places into its SQL
            // text.
            Customer rs = QueryCustomerById("driver1", p.getDriver1());
            if (rs == null || StringUtils.isEmpty(rs.getDriver1())) {
                addCustomer(p);
            } else {
                UpdateCustomer(p);
            }
        }


    }

    /**
     * Bulk insert: one transaction around the whole list and one compiled statement reused for
     * every row. Unlike the single-row version, it also writes autoid, for 56 placeholders. An
     * exception on any row rolls back the rows inserted earlier in the same call, and the trace is
     * printed instead of thrown.
     */
    public void addCustomer(List<Customer> customers) {

        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {

            SQLiteStatement stat = db
                    .compileStatement("insert into customer(guid,createtime ,modifytime,datastatus,idnumber ,shipname ,shipcode ,company,shipto,shiptoadds,  shiptocity,shiptostate,shiptozip,billto,city,state,zip,phone,phone2,fax,levelv,line,line1,driver,driver1,truck,term,active,pl,  contact,altcontact,balance,marktxt,reason,usrid,usrname,vippoint,vipdisc,birthday,  addr_stid,addr_stname,addr_cross,addr_ste,addr_bld,addr_sec,email,deliveryfee,pickdelitime,creditcard,creditexpire,  creditcvv,creditautouse,lasttime,sumofamount,note2,autoid) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
            for (Customer p : customers) {

                // All 56 indices are rebound for every customer, so no value from the previous row
                // carries over into the next execute.
                stat.bindString(1, UUID.randomUUID().toString());
                stat.bindString(2, StringUtils.ifObjectNull(p.getCreatetime(), "").toString());
                stat.bindString(3, StringUtils.ifObjectNull(p.getModifytime(), "").toString());
                stat.bindString(4, StringUtils.ifObjectNull(p.getDatastatus(), "").toString());
                stat.bindString(5, StringUtils.ifObjectNull(p.getIdnumber(), "").toString());
                stat.bindString(6, StringUtils.ifObjectNull(p.getShipname(), "").toString());
                stat.bindString(7, StringUtils.ifObjectNull(p.getShipcode(), "").toString());
                stat.bindString(8, StringUtils.ifObjectNull(p.getCompany(), "").toString());
                stat.bindString(9, StringUtils.ifObjectNull(p.getShipto(), "").toString());
                stat.bindString(10, StringUtils.ifObjectNull(p.getShiptoadds(), "").toString());
                stat.bindString(11, StringUtils.ifObjectNull(p.getShiptocity(), "").toString());
                stat.bindString(12, StringUtils.ifObjectNull(p.getShiptostate(), "").toString());
                stat.bindString(13, StringUtils.ifObjectNull(p.getShiptozip(), "").toString());
                stat.bindString(14, StringUtils.ifObjectNull(p.getBillto(), "").toString());
                stat.bindString(15, StringUtils.ifObjectNull(p.getCity(), "").toString());
                stat.bindString(16, StringUtils.ifObjectNull(p.getState(), "").toString());
                stat.bindString(17, StringUtils.ifObjectNull(p.getZip(), "").toString());
                stat.bindString(18, StringUtils.ifObjectNull(p.getPhone(), "").toString());
                stat.bindString(19, StringUtils.ifObjectNull(p.getPhone2(), "").toString());
                stat.bindString(20, StringUtils.ifObjectNull(p.getFax(), "").toString());
                stat.bindString(21, StringUtils.ifObjectNull(p.getLevelv(), "").toString());
                stat.bindString(22, StringUtils.ifObjectNull(p.getLine(), "").toString());
                stat.bindString(23, StringUtils.ifObjectNull(p.getLine1(), "").toString());
                stat.bindString(24, StringUtils.ifObjectNull(p.getDriver(), "").toString());
                stat.bindString(25, StringUtils.ifObjectNull(p.getDriver1(), "").toString());
                stat.bindString(26, StringUtils.ifObjectNull(p.getTruck(), "").toString());
                stat.bindString(27, StringUtils.ifObjectNull(p.getTerm(), "").toString());
                stat.bindLong(28, p.getActiveint());
                stat.bindString(29, StringUtils.ifObjectNull(p.getPl(), "").toString());
                stat.bindString(30, StringUtils.ifObjectNull(p.getContact(), "").toString());
                stat.bindString(31, StringUtils.ifObjectNull(p.getAltcontact(), "").toString());
                stat.bindDouble(32, p.getBalance());
                stat.bindString(33, StringUtils.ifObjectNull(p.getMarktxt(), "").toString());
                stat.bindString(34, StringUtils.ifObjectNull(p.getReason(), "").toString());
                stat.bindString(35, StringUtils.ifObjectNull(p.getUsrid(), "").toString());
                stat.bindString(36, StringUtils.ifObjectNull(p.getUsrname(), "").toString());
                stat.bindLong(37, p.getVippointint());
                stat.bindDouble(38, p.getVipdisc());
                stat.bindString(39, StringUtils.ifObjectNull(p.getBirthdaydate(), "").toString());
                stat.bindString(40, StringUtils.ifObjectNull(p.getAddr_stid(), "").toString());
                stat.bindString(41, StringUtils.ifObjectNull(p.getAddr_stname(), "").toString());
                stat.bindString(42, StringUtils.ifObjectNull(p.getAddr_cross(), "").toString());
                stat.bindString(43, StringUtils.ifObjectNull(p.getAddr_ste(), "").toString());
                stat.bindString(44, StringUtils.ifObjectNull(p.getAddr_bld(), "").toString());
                stat.bindString(45, StringUtils.ifObjectNull(p.getAddr_sec(), "").toString());
                stat.bindString(46, StringUtils.ifObjectNull(p.getEmail(), "").toString());
                stat.bindDouble(47, p.getDeliveryfee());
                stat.bindString(48, StringUtils.ifObjectNull(p.getPickdelitime(), "").toString());
                stat.bindString(49, StringUtils.ifObjectNull(p.getCreditcard(), "").toString());
                stat.bindString(50, StringUtils.ifObjectNull(p.getCreditexpire(), "").toString());
                stat.bindString(51, StringUtils.ifObjectNull(p.getCreditcvv(), "").toString());
                stat.bindString(52, StringUtils.ifObjectNull(p.getCreditautouse(), "").toString());
                stat.bindString(53, StringUtils.ifObjectNull(p.getLasttime(), "").toString());
                stat.bindString(54, StringUtils.ifObjectNull(p.getSumofamount(), "").toString());
                stat.bindString(55, StringUtils.ifObjectNull(p.getNote2(), "").toString());
                // A null autoid is stored as "" rather than NULL, so rows from this path are not
                // matched by findUploadCustomer's "autoid is null".
                stat.bindString(56, StringUtils.ifObjectNull(p.getAutoid(), "").toString());


                // Runs with the values bound for the current customer.
                stat.executeInsert();
            }

            // Reached only when every customer inserted without an exception.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * autoid is declared varchar, so it has TEXT affinity, and SQLite compares it to the integer
     * literal as text. With id 12, a stored "12" matches but "012" does not. The delete runs
     * outside any transaction, and the handle stays open.
     */
    public void deleteCustomer(int id) {
        SQLiteDatabase db = getWritableDatabase();
        String sql;

        sql = "delete from customer where autoid=" + id + ";";


        db.execSQL(sql);
    }

    /**
     * Builds an UPDATE on the rows whose driver1 equals the customer's. idnumber, phone and the
     * fixed tail are always set, while shipname, addr_stname, shipto and marktxt are set only when
     * isLen0 reports them non-empty, so blank incoming values keep the stored ones. Each optional
     * clause ends in a comma, which the fixed tail relies on. With only shipname "Bob " given, the
     * SQL becomes "...phone=?, shipname=?, Deliveryfee=?..." and the arguments are idnumber,
     * phone, "Bob", fee and so on.
     */
    public void UpdateCustomer(Customer p) {
        SQLiteDatabase db = getWritableDatabase();
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("Update customer set  idnumber=?, phone=?,");
        // Arguments are added in the same order as their "?" markers are appended; adding a clause
        // without its argument at the same point shifts every later value.
        args.add(StringUtils.ifNull(p.getIdnumber(), ""));
        args.add(StringUtils.ifNull(p.getPhone(), ""));
        // Optional values are trimmed before binding, so "Bob " is stored as "Bob".
        if (!StringUtils.isLen0(p.getShipname())) {
            sql.append(" shipname=?,");
            args.add(StringUtils.ifNull(p.getShipname(), "").trim());
        }
        if (!StringUtils.isLen0(p.getAddr_stname())) {
            sql.append(" addr_stname = ?,");
            args.add(StringUtils.ifNull(p.getAddr_stname(), "").trim());
        }
        if (!StringUtils.isLen0(p.getShipto())) {
            sql.append(" shipto=?,");
            args.add(StringUtils.ifNull(p.getShipto(), "").trim());
        }
        if (!StringUtils.isLen0(p.getMarktxt())) {
            sql.append("marktxt=?,");
            args.add(StringUtils.ifNull(p.getMarktxt(), "").trim());
        }
        // SQLite column names ignore case, so Deliveryfee addresses the deliveryfee column.
        // driver1 appears both as a target and as the match key.
        sql.append(" Deliveryfee=?, pickdelitime=?, creditcard =?, creditexpire =?, creditcvv =?, driver1=? where driver1=?;");
        // The fee is bound as text, for example 2.5 as "2.5". The double column has REAL affinity,
        // which stores numeric text as a real number.
        args.add(p.getDeliveryfee() + "");
        args.add(StringUtils.ifObjectNull(p.getPickdelitime(), "").toString());
        args.add(StringUtils.ifNull(p.getCreditcard(), ""));
        args.add(StringUtils.ifNull(p.getCreditexpire(), ""));
        args.add(StringUtils.ifNull(p.getCreditcvv(), ""));
        args.add(StringUtils.ifNull(p.getDriver1(), ""));
        // String.valueOf turns a null driver1 into the text "null", and the WHERE clause then
        // compares against that text.
        args.add(String.valueOf(p.getDriver1()));


        // execSQL binds the collected arguments in order and returns no row count.
        db.execSQL(sql.toString(), args.toArray());
    }

    /**
     * column is placed directly into the SQL text, so it must name a customer column; only id is
     * bound as a parameter. The method returns a new, blank Customer when no row matches, and maps
     * only the first row when several match.
     */
    public Customer QueryCustomerById(String column, String id) {


        Customer p = new Customer();

        String sql;


        sql = "select * from customer where " + column + "=?;";

        SQLiteDatabase db = getReadableDatabase();

        // String.valueOf makes a null id the text "null".
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(id)});


        // isEmpty also moves the cursor to the first row, which is the row from reads below.
        if (isEmpty(c)) {
            c.close();
            return p;
        }

        // from reads the positions initIndex just stored, so this call must come first on this
        // cursor.
        CustomerRowHelper.initIndex(c);
        p = CustomerRowHelper.from(c);

        c.close();

        return p;
    }

    /**
     * Collects the driver1 values of customers, in query order, keeping duplicates. The SQL test
     * <> '' also drops NULLs, because a comparison with NULL is never true.
     */
    public String[] getAllCustomer() {
        String sql = null;
        List<String> CustomerCombo = new ArrayList<>();
        sql = "select * from customer where DRIVER1 <> ''";
        SQLiteDatabase db = getReadableDatabase();
        Cursor driverCursor = db.rawQuery(sql, new String[]{});
        // Column positions don't depend on the cursor's row, so indexing before the move works.
        CustomerRowHelper.initIndex(driverCursor);
        driverCursor.moveToFirst();
        // With no rows, an empty array is returned.
        if (isEmpty(driverCursor)) {
            driverCursor.close();
            return CustomerCombo.toArray(new String[]{});
        }

        String strDriver = "";
        while (!driverCursor.isAfterLast()) {
            // A whole Customer is built for each row, but only driver1 is taken from it.
            strDriver = CustomerRowHelper.from(driverCursor).getDriver1();
            if (!TextUtils.isEmpty(strDriver))
                CustomerCombo.add(strDriver);
            driverCursor.moveToNext();
        }
        driverCursor.close();

        // The array is sized exactly to the number of collected values.
        return CustomerCombo.toArray(new String[CustomerCombo.size()]);
    }


    /**
     * Returns true for a null cursor or one with no rows. As a side effect, a non-empty cursor is
     * left on its first row, which callers use as their starting position.
     */
    public static boolean isEmpty(Cursor cursor) {
        if (cursor == null) {
            return true;
        } else return !cursor.moveToFirst();
    }

    /**
     * Matches on the driver1 column with the value passed in. Like QueryCustomerById, it returns a
     * blank Customer when nothing matches.
     */
    public Customer findCustomerByIdnumber(String idnumber) {
        Customer p = new Customer();

        String sql;


        sql = "select * from customer where driver1 = ?";

        SQLiteDatabase db = getReadableDatabase();

        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(idnumber)});


        if (isEmpty(c)) {
            c.close();
            return p;
        }

        CustomerRowHelper.initIndex(c);
        p = CustomerRowHelper.from(c);

        c.close();

        return p;
    }

    /**
     * Overwrites the three credit columns on every row whose driver1 equals the customer's; the
     * mixed-case names match because SQLite column names ignore case. Null values are stored as
     * "", and a null driver1 becomes the text "null" in the match.
     */
    public void updateCustomerCredit(Customer p) {
        String sql = "update customer set " +
                "CreditCard = ?, CreditExpire = ?, CreditCVV = ? where driver1=?;";


        getWritableDatabase().execSQL(sql, new Object[]{
                StringUtils.ifNull(p.getCreditcard(), ""),
                StringUtils.ifNull(p.getCreditexpire(), ""),
                StringUtils.ifNull(p.getCreditcvv(), ""),
                String.valueOf(p.getDriver1())});

        this.findCustomerByIdnumber(p.getDriver1());


        Log.i("asd", "customer credit updated");
    }

    //街道经纬度保存
    public void addStreet(List<Street> street) {

        // Writes every street in one transaction. REPLACE on the autoid primary key overwrites a
        // row with the same autoid and otherwise adds one. An exception rolls back the whole list,
        // and the trace is printed.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {

            SQLiteStatement stat = db
                    .compileStatement("REPLACE into Street (autoid, street, city, state, zipcode, lat, lon) values(?,?,?,?,?,?,?)");
            for (Street p : street) {

                // The int is bound as text, for example "15". The INTEGER PRIMARY KEY column
                // converts integer-looking text, so it is stored as 15.
                stat.bindString(1, p.getAutoid() + "");
                // Null text fields are stored as "" rather than NULL.
                stat.bindString(2, StringUtils.ifNull(p.getStreet(), ""));
                stat.bindString(3, StringUtils.ifNull(p.getCity(), ""));
                stat.bindString(4, StringUtils.ifNull(p.getState(), ""));
                stat.bindString(5, StringUtils.ifNull(p.getZipcode(), ""));
                stat.bindString(6, StringUtils.ifNull(p.getLat(), ""));
                stat.bindString(7, StringUtils.ifNull(p.getLon(), ""));

                stat.executeInsert();
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Only the street column is given, so SQLite assigns a fresh autoid and REPLACE finds no
     * existing row to overwrite. Each successful call therefore adds a row whose other columns are
     * NULL.
     */
    public void addStreetByStreet(String street) {

        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {

            SQLiteStatement stat = db
                    .compileStatement("REPLACE into Street (street) values(?)");

            // A null street makes bindString throw IllegalArgumentException; the catch prints it
            // and nothing is inserted.
            stat.bindString(1, street);


            stat.executeInsert();


            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    //找街道
    public List<Street> findStreet() {


        // One entry per distinct street name, using GROUP BY. The bare columns of select * come
        // from one row of each group, and the extra count column is ignored by StreetRowHelper. An
        // empty list is returned when the table is empty.
        List<Street> orderList = new ArrayList<>();


        SQLiteDatabase db = getReadableDatabase();

        Cursor c = db.rawQuery("select *,count(distinct street) from street group by street ", new String[]{});

        c.moveToNext();

        // isEmpty puts the cursor back on the first row, so the loop starts with the first group.
        if (isEmpty(c)) {
            c.close();
            return orderList;
        }

        // Column positions are taken from this grouped cursor, and the same names match the plain
        // table columns.
        StreetRowHelper.initIndex(c);

        while (!c.isAfterLast()) {
            orderList.add(StreetRowHelper.from(c));
            c.moveToNext();
        }
        c.close();

        return orderList;
    }

    //查找城市
    public List<Street> findCity() {


        // Same shape as findStreet, but grouped by city: one Street per distinct city, with the
        // other fields from one row of that city.
        List<Street> orderList = new ArrayList<>();


        SQLiteDatabase db = getReadableDatabase();

        Cursor c = db.rawQuery("select *,count(distinct city) from street group by city", new String[]{});

        c.moveToNext();

        if (isEmpty(c)) {
            c.close();
            return orderList;
        }

        // Positions must be refreshed for this cursor before from reads it.
        StreetRowHelper.initIndex(c);

        while (!c.isAfterLast()) {
            orderList.add(StreetRowHelper.from(c));
            c.moveToNext();
        }
        c.close();
        return orderList;
    }

    //查找需要上传的用户
    public List<Customer> findUploadCustomer() {


        // Selects customers whose autoid is NULL and whose phone is non-empty; a NULL phone is
        // excluded as well. Rows from the single-row addCustomer and rows that predate the autoid
        // column match. Rows from the bulk insert carry "" in autoid and do not match.
        List<Customer> orderList = new ArrayList<>();


        SQLiteDatabase db = getReadableDatabase();

        Cursor c = db.rawQuery("select * from customer where autoid is null and PHONE <> ''", new String[]{});

        c.moveToNext();

        if (isEmpty(c)) {
            c.close();
            return orderList;
        }

        // Reached only with the cursor on its first row, so the loop reads every matching row.
        CustomerRowHelper.initIndex(c);

        while (!c.isAfterLast()) {
            orderList.add(CustomerRowHelper.from(c));
            c.moveToNext();
        }
        c.close();
        return orderList;
    }

    /**
     * Caches Street column positions in static fields. The last initIndex call, from any caller,
     * decides which positions from reads, so each query must call initIndex on its own cursor
     * before reading rows.
     */
    private static class StreetRowHelper {

        private static int autoidIndex;
        private static int streetIndex;
        private static int cityIndex;
        private static int stateIndex;
        private static int zipcodeIndex;
        private static int latIndex;
        private static int lonIndex;


        /**
         * getColumnIndex yields -1 for any name the cursor lacks, and that -1 is stored as it is.
         */
        public static void initIndex(Cursor c) {

            autoidIndex = c.getColumnIndex("autoid");
            streetIndex = c.getColumnIndex("street");
            cityIndex = c.getColumnIndex("city");
            stateIndex = c.getColumnIndex("state");
            zipcodeIndex = c.getColumnIndex("zipcode");
            latIndex = c.getColumnIndex("lat");
            lonIndex = c.getColumnIndex("lon");

        }


        /**
         * Maps the cursor's current row without moving it; callers advance the cursor. getString
         * returns null for a NULL column.
         */
        public static Street from(Cursor c) {

            Street p = new Street();


            p.setAutoid(c.getInt(autoidIndex));
            p.setCity(c.getString(cityIndex));
            p.setState(c.getString(stateIndex));
            p.setStreet(c.getString(streetIndex));
            p.setZipcode(c.getString(zipcodeIndex));
            p.setLat(c.getString(latIndex));
            p.setLon(c.getString(lonIndex));


            return p;

        }


    }

    /**
     * Same pattern as StreetRowHelper, covering every customer column. The positions are shared
     * statics, so initIndex must run on each new cursor before from.
     */
    private static class CustomerRowHelper {

        private static int guidIndex;
        private static int createtimeIndex;
        private static int modifytimeIndex;
        private static int datastatusIndex;
        private static int idnumberIndex;
        private static int shipnameIndex;
        private static int shipcodeIndex;
        private static int companyIndex;
        private static int shiptoIndex;
        private static int shiptoaddsIndex;
        private static int shiptocityIndex;
        private static int shiptostateIndex;
        private static int shiptozipIndex;
        private static int billtoIndex;
        private static int cityIndex;
        private static int stateIndex;
        private static int zipIndex;
        private static int phoneIndex;
        private static int phone2Index;
        private static int faxIndex;
        private static int levelvIndex;
        private static int lineIndex;
        private static int line1Index;
        private static int driverIndex;
        private static int driver1Index;
        private static int truckIndex;
        private static int termIndex;
        private static int activeIndex;
        private static int plIndex;
        private static int contactIndex;
        private static int altcontactIndex;
        private static int balanceIndex;
        private static int marktxtIndex;
        private static int reasonIndex;
        private static int usridIndex;
        private static int usrnameIndex;
        private static int vippointIndex;
        private static int vipdiscIndex;
        private static int birthdayIndex;
        private static int addr_stidIndex;
        private static int addr_stnameIndex;
        private static int addr_crossIndex;
        private static int addr_steIndex;
        private static int addr_bldIndex;
        private static int addr_secIndex;
        private static int emailIndex;
        private static int deliveryfeeIndex;
        private static int pickdelitimeIndex;
        private static int creditcardIndex;
        private static int creditexpireIndex;
        private static int creditcvvIndex;
        private static int creditautouseIndex;
        private static int lasttimeIndex;
        private static int sumofamountIndex;
        private static int note2Index;
        private static int autoidIndex;


        /**
         * Every name here must match a column in the customer table definitions; a mismatched name
         * stores -1.
         */
        public static void initIndex(Cursor c) {

            guidIndex = c.getColumnIndex("guid");
            createtimeIndex = c.getColumnIndex("createtime");
            modifytimeIndex = c.getColumnIndex("modifytime");
            datastatusIndex = c.getColumnIndex("datastatus");
            idnumberIndex = c.getColumnIndex("idnumber");
            shipnameIndex = c.getColumnIndex("shipname");
            shipcodeIndex = c.getColumnIndex("shipcode");
            companyIndex = c.getColumnIndex("company");
            shiptoIndex = c.getColumnIndex("shipto");
            shiptoaddsIndex = c.getColumnIndex("shiptoadds");
            shiptocityIndex = c.getColumnIndex("shiptocity");
            shiptostateIndex = c.getColumnIndex("shiptostate");
            shiptozipIndex = c.getColumnIndex("shiptozip");
            billtoIndex = c.getColumnIndex("billto");
            cityIndex = c.getColumnIndex("city");
            stateIndex = c.getColumnIndex("state");
            zipIndex = c.getColumnIndex("zip");
            phoneIndex = c.getColumnIndex("phone");
            phone2Index = c.getColumnIndex("phone2");
            faxIndex = c.getColumnIndex("fax");
            levelvIndex = c.getColumnIndex("levelv");
            lineIndex = c.getColumnIndex("line");
            line1Index = c.getColumnIndex("line1");
            driverIndex = c.getColumnIndex("driver");
            driver1Index = c.getColumnIndex("driver1");
            truckIndex = c.getColumnIndex("truck");
            termIndex = c.getColumnIndex("term");
            activeIndex = c.getColumnIndex("active");
            plIndex = c.getColumnIndex("pl");
            contactIndex = c.getColumnIndex("contact");
            altcontactIndex = c.getColumnIndex("altcontact");
            balanceIndex = c.getColumnIndex("balance");
            marktxtIndex = c.getColumnIndex("marktxt");
            reasonIndex = c.getColumnIndex("reason");
            usridIndex = c.getColumnIndex("usrid");
            usrnameIndex = c.getColumnIndex("usrname");
            vippointIndex = c.getColumnIndex("vippoint");
            vipdiscIndex = c.getColumnIndex("vipdisc");
            birthdayIndex = c.getColumnIndex("birthday");
            addr_stidIndex = c.getColumnIndex("addr_stid");
            addr_stnameIndex = c.getColumnIndex("addr_stname");
            addr_crossIndex = c.getColumnIndex("addr_cross");
            addr_steIndex = c.getColumnIndex("addr_ste");
            addr_bldIndex = c.getColumnIndex("addr_bld");
            addr_secIndex = c.getColumnIndex("addr_sec");
            emailIndex = c.getColumnIndex("email");
            deliveryfeeIndex = c.getColumnIndex("deliveryfee");
            pickdelitimeIndex = c.getColumnIndex("pickdelitime");
            creditcardIndex = c.getColumnIndex("creditcard");
            creditexpireIndex = c.getColumnIndex("creditexpire");
            creditcvvIndex = c.getColumnIndex("creditcvv");
            creditautouseIndex = c.getColumnIndex("creditautouse");
            lasttimeIndex = c.getColumnIndex("lasttime");
            sumofamountIndex = c.getColumnIndex("sumofamount");
            note2Index = c.getColumnIndex("note2");
            autoidIndex = c.getColumnIndex("autoid");

        }


        /**
         * Reads the current row into a new Customer without moving the cursor. active and vippoint
         * are read as ints, and balance, vipdisc and deliveryfee as doubles.
         */
        public static Customer from(Cursor c) {

            Customer p = new Customer();


            p.setGuid(c.getString(guidIndex));
            p.setCreatetime(c.getString(createtimeIndex));
            p.setModifytime(c.getString(modifytimeIndex));
            p.setDatastatus(c.getString(datastatusIndex));
            p.setIdnumber(c.getString(idnumberIndex));
            p.setShipname(c.getString(shipnameIndex));
            p.setShipcode(c.getString(shipcodeIndex));
            p.setCompany(c.getString(companyIndex));
            p.setShipto(c.getString(shiptoIndex));
            p.setShiptoadds(c.getString(shiptoaddsIndex));
            p.setShiptocity(c.getString(shiptocityIndex));
            p.setShiptostate(c.getString(shiptostateIndex));
            p.setShiptozip(c.getString(shiptozipIndex));
            p.setBillto(c.getString(billtoIndex));
            p.setCity(c.getString(cityIndex));
            p.setState(c.getString(stateIndex));
            p.setZip(c.getString(zipIndex));
            p.setPhone(c.getString(phoneIndex));
            p.setPhone2(c.getString(phone2Index));
            p.setFax(c.getString(faxIndex));
            p.setLevelv(c.getString(levelvIndex));
            p.setLine(c.getString(lineIndex));
            p.setLine1(c.getString(line1Index));
            p.setDriver(c.getString(driverIndex));
            p.setDriver1(c.getString(driver1Index));
            p.setTruck(c.getString(truckIndex));
            p.setTerm(c.getString(termIndex));
            p.setActiveint(c.getInt(activeIndex));
            p.setPl(c.getString(plIndex));
            p.setContact(c.getString(contactIndex));
            p.setAltcontact(c.getString(altcontactIndex));
            p.setBalance(c.getDouble(balanceIndex));
            p.setMarktxt(c.getString(marktxtIndex));
            p.setReason(c.getString(reasonIndex));
            p.setUsrid(c.getString(usridIndex));
            p.setUsrname(c.getString(usrnameIndex));
            p.setVippointint(c.getInt(vippointIndex));
            p.setVipdisc(c.getDouble(vipdiscIndex));
            p.setBirthdaydate(c.getString(birthdayIndex));
            p.setAddr_stid(c.getString(addr_stidIndex));
            p.setAddr_stname(c.getString(addr_stnameIndex));
            p.setAddr_cross(c.getString(addr_crossIndex));
            p.setAddr_ste(c.getString(addr_steIndex));
            p.setAddr_bld(c.getString(addr_bldIndex));
            p.setAddr_sec(c.getString(addr_secIndex));
            p.setEmail(c.getString(emailIndex));
            p.setDeliveryfee(c.getDouble(deliveryfeeIndex));
            p.setPickdelitime(c.getString(pickdelitimeIndex));
            p.setCreditcard(c.getString(creditcardIndex));
            p.setCreditexpire(c.getString(creditexpireIndex));
            p.setCreditcvv(c.getString(creditcvvIndex));
            p.setCreditautouse(c.getString(creditautouseIndex));
            p.setLasttime(c.getString(lasttimeIndex));
            p.setSumofamount(c.getString(sumofamountIndex));
            p.setNote2(c.getString(note2Index));
            // autoid is read as text. NULL comes back as null and a stored "" as "", the same
            // distinction findUploadCustomer draws in SQL.
            p.setAutoid(c.getString(autoidIndex));


            return p;

        }


    }


}
