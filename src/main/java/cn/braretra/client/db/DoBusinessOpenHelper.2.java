package cn.braretra.client.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import cn.braretra.util.Log;

/**
 * Owns the local SQLite schema. onCreate builds every table on a fresh database, and onUpgrade
 * passes an existing one to updateDb.
 */
public class DoBusinessOpenHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper calls this only when the database has no stored version, and runs it inside
     * one transaction. If any statement throws, every table created so far is rolled back and the
     * next open starts over. Existing databases never run this again, so a table or column added
     * here reaches them only through onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        Log.i("DoBusinessOpenHelper", "create table...");
        // No primary key or unique constraint, so rows with the same guid are all kept. Declared
        // types map to SQLite affinities: varchar is TEXT, int is INTEGER, double is REAL and
        // datetime is NUMERIC. A datetime column therefore stores '1500' as the integer 1500 but
        // keeps '12:30' as text.
        database.execSQL("CREATE TABLE billdetail (guid varchar, "
                + "createtime datetime, modifytime datetime, sortid int, "
                + "jobdate varchar, ordnumid varchar, shift int, crid varchar, "
                + "crname varchar, menuguid varchar, blockid int, "
                + "code varchar, desch varchar, desen varchar, "
                + "price double, allprice double, taxmv double, tax int, "
                + "taxrate double, waiter varchar, waiterid varchar, "
                + "location varchar, selfcode varchar, "
                + "deptcode varchar, deptname varchar, dishes int, "
                + "tab_no varchar, qty double, kitdes varchar, "
                + "addsaucezh varchar, addsauceen varchar, "
                + "isonkitchen int, iskitprint varchar, unit varchar, "
                + "billusrid varchar, billusrname varchar, regid varchar, "
                + "posid varchar, lb int, sauceprice double, isdinner int, "
                + "boxeng varchar, fatherguid varchar, GUIDdiscprice double, "
                + "disctype varchar, "
                + "kitfromtime datetime, kittotime datetime, "
                + "packstatus varchar, "
                + "deletemanagerid varchar, iddeletemanagername varchar, "
                + "deletetime datetime, deletereasonid varchar, "
                + "deletereasoninfo varchar, "
                + "crvprice double, crvcode varchar, crvtitle varchar, "
                + "nontaxmemo varchar, changesprice double, costprice double, "
                + "origprice double, discountmemo varchar, "
                + "group0 varchar, unit0 varchar, rate0 varchar, menutype varchar, "
                + "groupx int, page int, boxid int,"
                + "autoid varchar"
                + ");");

        // Queries and deletes that filter billdetail on jobdate use this index instead of scanning
        // the table. SQLite keeps it current on every write.
        database.execSQL("CREATE INDEX bd_jobdate_idx on billdetail(jobdate);");

        // Same columns, in the same order and with the same types, as billdetail. A column added
        // or changed there has to be mirrored here and in table_nnnn to keep the three tables
        // alike.
        database.execSQL("CREATE TABLE billdetail_void (guid varchar, "
                + "createtime datetime, modifytime datetime, sortid int, "
                + "jobdate varchar, ordnumid varchar, shift int, crid varchar, "
                + "crname varchar, menuguid varchar, blockid int, "
                + "code varchar, desch varchar, desen varchar, "
                + "price double, allprice double, taxmv double, tax int, "
                + "taxrate double, waiter varchar, waiterid varchar, "
                + "location varchar, selfcode varchar, "
                + "deptcode varchar, deptname varchar, dishes int, "
                + "tab_no varchar, qty double, kitdes varchar, "
                + "addsaucezh varchar, addsauceen varchar, "
                + "isonkitchen int, iskitprint varchar, unit varchar, "
                + "billusrid varchar, billusrname varchar, regid varchar, "
                + "posid varchar, lb int, sauceprice double, isdinner int, "
                + "boxeng varchar, fatherguid varchar, GUIDdiscprice double, "
                + "disctype varchar, "
                + "kitfromtime datetime, kittotime datetime, "
                + "packstatus varchar, "
                + "deletemanagerid varchar, iddeletemanagername varchar, "
                + "deletetime datetime, deletereasonid varchar, "
                + "deletereasoninfo varchar, "
                + "crvprice double, crvcode varchar, crvtitle varchar, "
                + "nontaxmemo varchar, changesprice double, costprice double, "
                + "origprice double, discountmemo varchar, "
                + "group0 varchar, unit0 varchar, rate0 varchar, menutype varchar, "
                + "groupx int, page int, boxid int,"
                + "autoid varchar"
                + ");");

        database.execSQL("CREATE INDEX bdv_jobdate_idx on billdetail_void(jobdate);");

        // Like billdetail, this has no key on guid, and jobdate is the only indexed column.
        database.execSQL("CREATE TABLE billinvoice (guid varchar, "
                + "createtime datetime, modifytime datetime, "
                + "jobdate varchar, ordnumid varchar, tab_no varchar, "
                + "shift int, crid varchar, crname varchar, crtel varchar, "
                + "craddress varchar, "
                + "ordtype varchar, floorid varchar, taxrate double, "
                + "taxable double, tips double, discount double, disctype varchar, "
                + "beforetax double, needpay double, nowpay double, "
                + "changepay double, paytime double, payby varchar, "
                + "paystatus varchar, "
                + "regid varchar, posid varchar, vippoint int, "
                + "paymark varchar, getchecktime datetime, "
                + "isclosed int, closedtime datetime, "
                + "customgroup varchar, needinvoice int, "
                + "invoiceamt double, invoiceinfo varchar, "
                + "paybyaccountuser varchar, paybyaccountmemo varchar, "
                + "nontaxmemo varchar, "
                + "deletemanagerid varchar, deletemanagername varchar, "
                + "deletetime datetime, deletereasonid varchar, "
                + "deletereasoninfo varchar, guesttype varchar, "
                + "guestnum int, cashierid varchar, cashiername varchar, "
                + "driverid varchar, drivername varchar, driverline varchar, "
                + "driverdeparturetime datetime, deliverypayby varchar, "
                + "deliveryfee double, pickdelitime varchar, "
                + "servicefee double, servicerate double"
                + ");");

        database.execSQL("CREATE INDEX bi_jobdate_idx on billinvoice(jobdate);");

        // Column for column a copy of billinvoice. Keep the two lists in step.
        database.execSQL("CREATE TABLE billinvoice_void (guid varchar, "
                + "createtime datetime, modifytime datetime, "
                + "jobdate varchar, ordnumid varchar, tab_no varchar, "
                + "shift int, crid varchar, crname varchar, crtel varchar, "
                + "craddress varchar, "
                + "ordtype varchar, floorid varchar, taxrate double, "
                + "taxable double, tips double, discount double, disctype varchar, "
                + "beforetax double, needpay double, nowpay double, "
                + "changepay double, paytime double, payby varchar, "
                + "paystatus varchar, "
                + "regid varchar, posid varchar, vippoint int, "
                + "paymark varchar, getchecktime datetime, "
                + "isclosed int, closedtime datetime, "
                + "customgroup varchar, needinvoice int, "
                + "invoiceamt double, invoiceinfo varchar, "
                + "paybyaccountuser varchar, paybyaccountmemo varchar, "
                + "nontaxmemo varchar, "
                + "deletemanagerid varchar, deletemanagername varchar, "
                + "deletetime datetime, deletereasonid varchar, "
                + "deletereasoninfo varchar, guesttype varchar, "
                + "guestnum int, cashierid varchar, cashiername varchar, "
                + "driverid varchar, drivername varchar, driverline varchar, "
                + "driverdeparturetime datetime, deliverypayby varchar, "
                + "deliveryfee double, pickdelitime varchar, "
                + "servicefee double, servicerate double"
                + ");");

        database.execSQL("CREATE INDEX biv_jobdate_idx on billinvoice_void(jobdate);");

        // Unlike the bill tables, payment has no index, so any lookup by jobdate or ordnumid scans
        // the whole table.
        database.execSQL("CREATE TABLE payment (guid varchar, jobdate varchar, "
                + "ordnumid varchar, shift int, payment double, "
                + "payby varchar, account varchar, name varchar, expire varchar, "
                + "cvv varchar, cardtype varchar, carddata varchar, "
                + "paytime datetime, changepay double, tip double, "
                + "record_num varchar, tran_seq varchar, tender double, "
                + "checkamt double, servicefee double, "
                + "voidtag varchar, "
                + "accountdetailcode varchar"
                + ");");

        // Same columns, in the same order, as payment.
        database.execSQL("CREATE TABLE payment_void (guid varchar, jobdate varchar, "
                + "ordnumid varchar, shift int, payment double, "
                + "payby varchar, account varchar, name varchar, expire varchar, "
                + "cvv varchar, cardtype varchar, carddata varchar, "
                + "paytime datetime, changepay double, tip double, "
                + "record_num varchar, tran_seq varchar, tender double, "
                + "checkamt double, servicefee double, "
                + "voidtag varchar, "
                + "accountdetailcode varchar"
                + ");");

        // A third copy of the billdetail column list, also without a jobdate index.
        database.execSQL("CREATE TABLE table_nnnn (guid varchar, "
                + "createtime datetime, modifytime datetime, sortid int, "
                + "jobdate varchar, ordnumid varchar, shift int, crid varchar, "
                + "crname varchar, menuguid varchar, blockid int, "
                + "code varchar, desch varchar, desen varchar, "
                + "price double, allprice double, taxmv double, tax int, "
                + "taxrate double, waiter varchar, waiterid varchar, "
                + "location varchar, selfcode varchar, "
                + "deptcode varchar, deptname varchar, dishes int, "
                + "tab_no varchar, qty double, kitdes varchar, "
                + "addsaucezh varchar, addsauceen varchar, "
                + "isonkitchen int, iskitprint varchar, unit varchar, "
                + "billusrid varchar, billusrname varchar, regid varchar, "
                + "posid varchar, lb int, sauceprice double, isdinner int, "
                + "boxeng varchar, fatherguid varchar, GUIDdiscprice double, "
                + "disctype varchar, "
                + "kitfromtime datetime, kittotime datetime, "
                + "packstatus varchar, "
                + "deletemanagerid varchar, iddeletemanagername varchar, "
                + "deletetime datetime, deletereasonid varchar, "
                + "deletereasoninfo varchar, "
                + "crvprice double, crvcode varchar, crvtitle varchar, "
                + "nontaxmemo varchar, changesprice double, costprice double, "
                + "origprice double, discountmemo varchar, "
                + "group0 varchar, unit0 varchar, rate0 varchar, menutype varchar, "
                + "groupx int, page int, boxid int,"
                + "autoid varchar"
                + ");");
        // guid is the key. Inserting a guid that already exists fails with a constraint error
        // unless the insert asks for replace or ignore. Because the key is not INTEGER PRIMARY
        // KEY, it is not an alias for rowid, and SQLite still accepts a NULL guid. Nearly every
        // column is TEXT, so qty or sortid values sort as strings, for example '10' before '9'.
        database.execSQL("CREATE TABLE kvd(guid varchar primary key," +
                "autoid varchar," +
                "checkno varchar," +
                "tab_no varchar," +
                "ordtype varchar," +
                "code varchar," +
                "desc varchar," +
                "qty varchar," +
                "barcode varchar," +
                "location varchar," +
                "deptname varchar," +
                    "date varchar," +
                    "optdes varchar," +
                    "memo varchar," +
                    "dsp_qty varchar," +
                    "dsp_desc varchar," +
                    "dsp_tabid varchar," +
                    "packstatus varchar," +
                    "slow varchar," +
                    "fast varchar," +
                    "slowfast varchar," +
                    "desen varchar," +
                    "completion_time varchar," +
                    "status varchar," +
                    "cleanqty varchar," +
                    "kvdgroup varchar," +
                    "kvdprint varchar," +
                    "menuguid varchar," +
                    "menutype varchar," +
                    "groupx integer," +
                    "page integer," +
                    "boxid integer," +
                    "deptname2 varchar," +
                    "waiter varchar," +
                    "memo2 varchar," +
                    "fatherguid varchar," +
                    "combo varchar," +
                    "synchrotime varchar," +
                    "isprint varchar," +
                    "guestnum varchar,"+
                    "boxeng varchar, blockid varchar,kitsort varchar," +
                    "cookinfo varchar,cookstarttime varchar,"+
                    "iscutting varchar default('0')," +
                    "istimeout varchar default('0')," +
                    "jianpin varchar,"+
                    "kvdnum varchar,"+
                    "dsp_posid varchar,"+
                    "kit_mark varchar,"+
                    "pickdelitime varchar,"+
                    "ishold varchar,"+
                    "istogo varchar,"+
                    "isstatus varchar,"+
                    "allqty varchar default('1'),"+
                    "sortid varchar"+
                ")");


        // Same columns, key and defaults as kvd. Keep the two definitions identical.
        database.execSQL("CREATE TABLE kvdouttime(guid varchar primary key," +
                "autoid varchar," +
                "checkno varchar," +
                "tab_no varchar," +
                "ordtype varchar," +
                "code varchar," +
                "desc varchar," +
                "qty varchar," +
                "barcode varchar," +
                "location varchar," +
                "deptname varchar," +
                "date varchar," +
                "optdes varchar," +
                "memo varchar," +
                "dsp_qty varchar," +
                "dsp_desc varchar," +
                "dsp_tabid varchar," +
                "packstatus varchar," +
                "slow varchar," +
                "fast varchar," +
                "slowfast varchar," +
                "desen varchar," +
                "completion_time varchar," +
                "status varchar," +
                "cleanqty varchar," +
                "kvdgroup varchar," +
                "kvdprint varchar," +
                "menuguid varchar," +
                "menutype varchar," +
                "groupx integer," +
                "page integer," +
                "boxid integer," +
                "deptname2 varchar," +
                "waiter varchar," +
                "memo2 varchar," +
                "fatherguid varchar," +
                "combo varchar," +
                "synchrotime varchar," +
                "isprint varchar," +
                "guestnum varchar,"+
                "boxeng varchar, blockid varchar,kitsort varchar," +
                "cookinfo varchar,cookstarttime varchar,"+
                "iscutting varchar default('0')," +
                "istimeout varchar default('0')," +
                "jianpin varchar,"+
                "kvdnum varchar,"+
                "dsp_posid varchar,"+
                "kit_mark varchar,"+
                "pickdelitime varchar,"+
                "ishold varchar,"+
                "istogo varchar,"+
                "isstatus varchar,"+
                "allqty varchar default('1'),"+
                "sortid varchar"+
                ")");

        // id INTEGER PRIMARY KEY is an alias for rowid, so an insert that leaves out id gets one
        // assigned automatically. col and row are TEXT, so ordering by them is by string value,
        // with '10' before '2'.
        database.execSQL("CREATE TABLE kvdfixedorder(" +
                "id integer primary key," +
                "desen varchar," +
                "menuguid varchar," +
                "col varchar," +
                "row varchar," +
                "fixedmode varchar" +
                ")");
    }

    /**
     * SQLiteOpenHelper calls this only when the stored version is lower than the requested one,
     * and it jumps straight to the newest version in one call. updateDb is not given oldVersion or
     * newVersion, so it runs the same way whatever version the database starts from. Downgrades go
     * to onDowngrade and never reach this method.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Log.i("DoBusinessOpenHelper", "update db from verion " + oldVersion + " to version " + newVersion);

        // Equal or lower versions leave the database unchanged here.
        if (newVersion > oldVersion) {

            updateDb(database);

        }
    }

}
