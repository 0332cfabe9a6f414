package cn.braretra.client.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Information;
import java.util.ArrayList;
import java.util.List;

/**
 * 业务信息数据库操作实现
 */

public class DoBusinessOpenHelper extends SQLiteOpenHelper {

    public void updateDb(SQLiteDatabase db) {
        // The column names come from the statement itself, so "limit 1" works even on an empty
        // table. billdetail and billdetail_void are not created here and must already exist, or
        // rawQuery throws.
        Cursor c = db.rawQuery("select * from billdetail limit 1;", null);
        // getColumnIndex returns -1 for a missing column. Adding a column that already exists
        // throws SQLiteException, so this check keeps repeated calls to updateDb harmless.
        if (c.getColumnIndex("autoid") < 0) {
            db.execSQL("ALTER TABLE billdetail ADD COLUMN autoid varchar;");
        }
        Cursor deleteBillDetailCursor = db.rawQuery("select * from billdetail_void limit 1;", null);
        if (deleteBillDetailCursor.getColumnIndex("autoid") < 0) {
            db.execSQL("ALTER TABLE billdetail_void ADD COLUMN autoid varchar;");
        }

        db.execSQL("CREATE TABLE IF NOT EXISTS kvd(" +
                "guid varchar primary key,autoid varchar," +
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
                "combo varchar)");
        db.execSQL("CREATE TABLE IF NOT EXISTS kvdouttime(" +
                "guid varchar primary key,autoid varchar," +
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
                "combo varchar)");
        db.execSQL("CREATE TABLE IF NOT EXISTS kvdfixedorder(id integer primary key,desen varchar,menuguid varchar,col varchar,row varchar,fixedmode varchar)");
        db.execSQL("" +
                "CREATE TABLE IF NOT EXISTS table_nnnn (" +
                "guid varchar, " +
                "createtime datetime, " +
                "modifytime datetime, " +
                "sortid int, " +
                "jobdate varchar, " +
                "ordnumid varchar, " +
                "shift int, " +
                "crid varchar, " +
                "crname varchar, " +
                "menuguid varchar, " +
                "blockid int, " +
                "code varchar, " +
                "desch varchar, " +
                "desen varchar, " +
                "price double, " +
                "allprice double, " +
                "taxmv double, " +
                "tax int, " +
                "taxrate double, " +
                "waiter varchar, " +
                "waiterid varchar, " +
                "location varchar, " +
                "selfcode varchar, " +
                "deptcode varchar, " +
                "deptname varchar, " +
                "dishes int, " +
                "tab_no varchar, " +
                "qty double, " +
                "kitdes varchar, " +
                "addsaucezh varchar, " +
                "addsauceen varchar, " +
                "isonkitchen int, " +
                "iskitprint varchar, " +
                "unit varchar, " +
                "billusrid varchar, " +
                "billusrname varchar, " +
                "regid varchar, " +
                "posid varchar, " +
                "lb int, " +
                "sauceprice double, " +
                "isdinner int, " +
                "boxeng varchar, " +
                "fatherguid varchar, " +
                "GUIDdiscprice double, " +
                "disctype varchar, " +
                "kitfromtime datetime, " +
                "kittotime datetime, " +
                "packstatus varchar, " +
                "deletemanagerid varchar, " +
                "iddeletemanagername varchar, " +
                "deletetime datetime, " +
                "deletereasonid varchar, " +
                "deletereasoninfo varchar, " +
                "crvprice double, " +
                "crvcode varchar, " +
                "crvtitle varchar, " +
                "nontaxmemo varchar, " +
                "changesprice double, " +
                "costprice double, " +
                "origprice double, " +
                "discountmemo varchar, " +
                "group0 varchar, " +
                "unit0 varchar, " +
                "rate0 varchar, " +
                "menutype varchar, " +
                "groupx int, " +
                "page int, " +
                "boxid int," +
                "autoid varchar)"
        );
        // This must run after the CREATE TABLE statements above, because rawQuery on a missing
        // table throws. The cursor's column set is read once, so the ALTERs below do not change
        // it; each column is checked against the schema as it stood before any of them ran.
        Cursor kvdCursor = db.rawQuery("select * from kvd limit 1;", null);
//        添加后来加得上菜状态字段
        if (kvdCursor.getColumnIndex("slow") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN slow varchar;");
        }
        if (kvdCursor.getColumnIndex("desen") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN desen varchar;");
        }
        if (kvdCursor.getColumnIndex("completion_time") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN completion_time varchar;");
        }
        if (kvdCursor.getColumnIndex("status") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN status varchar;");
        }
        if (kvdCursor.getColumnIndex("kvdnum") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN kvdnum varchar;");
        }
        if (kvdCursor.getColumnIndex("kit_mark") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN kit_mark varchar;");
        }
        if (kvdCursor.getColumnIndex("pickdelitime") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN pickdelitime varchar;");
        }
        if (kvdCursor.getColumnIndex("ishold") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN ishold varchar;");
        }
        if (kvdCursor.getColumnIndex("istogo") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN istogo varchar;");
        }
        if (kvdCursor.getColumnIndex("dsp_posid") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN dsp_posid varchar;");
        }
        if (kvdCursor.getColumnIndex("cleanqty") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN cleanqty varchar;");
        }
        if (kvdCursor.getColumnIndex("kvdgroup") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN kvdgroup varchar;");
        }
        if (kvdCursor.getColumnIndex("kvdprint") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN kvdprint varchar;");
        }
        if (kvdCursor.getColumnIndex("menuguid") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN menuguid varchar;");
        }
        if (kvdCursor.getColumnIndex("menutype") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN menutype varchar;");
        }
        if (kvdCursor.getColumnIndex("groupx") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN groupx integer;");
        }
        if (kvdCursor.getColumnIndex("page") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN page integer;");
        }
        if (kvdCursor.getColumnIndex("boxid") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN boxid integer;");
        }
        if (kvdCursor.getColumnIndex("deptname2") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN deptname2 varchar;");
        }
        if (kvdCursor.getColumnIndex("waiter") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN waiter varchar;");
        }
        if (kvdCursor.getColumnIndex("memo2") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN memo2 varchar;");
        }
        if (kvdCursor.getColumnIndex("fatherguid") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN fatherguid varchar;");
        }
        if (kvdCursor.getColumnIndex("combo") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN combo varchar;");
        }
        if (kvdCursor.getColumnIndex("synchrotime") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN synchrotime varchar;");
        }
        if (kvdCursor.getColumnIndex("isprint") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN isprint varchar;");
        }
        if (kvdCursor.getColumnIndex("guestnum") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN guestnum varchar;");
        }
        if (kvdCursor.getColumnIndex("boxeng") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN boxeng varchar;");
        }
        if (kvdCursor.getColumnIndex("blockid") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN blockid varchar;");
        }
        if (kvdCursor.getColumnIndex("kitsort") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN kitsort varchar;");
        }
        if (kvdCursor.getColumnIndex("cookinfo") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN cookinfo varchar;");
        }
        if (kvdCursor.getColumnIndex("cookstarttime") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN cookstarttime varchar;");
        }
        if (kvdCursor.getColumnIndex("iscutting") < 0) {
            // The default gives rows that already exist '0' instead of NULL, and the same applies
            // to istimeout.
            db.execSQL("ALTER TABLE kvd ADD COLUMN iscutting varchar default('0');");
        }
        if (kvdCursor.getColumnIndex("istimeout") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN istimeout varchar default('0');");
        }
        if (kvdCursor.getColumnIndex("jianpin") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN jianpin varchar;");
        }
        if (kvdCursor.getColumnIndex("isstatus") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN isstatus varchar;");
        }
        if (kvdCursor.getColumnIndex("allqty") < 0) {
            // Rows that already exist get allqty '1' when the column is added.
            db.execSQL("ALTER TABLE kvd ADD COLUMN allqty varchar default('1');");
        }
        if (kvdCursor.getColumnIndex("sortid") < 0) {
            db.execSQL("ALTER TABLE kvd ADD COLUMN sortid varchar;");
        }
        Cursor kvdOutTimeCursor = db.rawQuery("select * from kvdouttime limit 1;", null);
        if (kvdOutTimeCursor.getColumnIndex("menuguid") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN menuguid varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("menutype") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN menutype varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("kvdnum") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN kvdnum varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("kit_mark") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN kit_mark varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("pickdelitime") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN pickdelitime varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("ishold") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN ishold varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("istogo") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN istogo varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("dsp_posid") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN dsp_posid varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("groupx") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN groupx integer;");
        }
        if (kvdOutTimeCursor.getColumnIndex("page") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN page integer;");
        }
        if (kvdOutTimeCursor.getColumnIndex("boxid") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN boxid integer;");
        }
        if (kvdOutTimeCursor.getColumnIndex("deptname2") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN deptname2 varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("memo2") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN memo2 varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("fatherguid") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN fatherguid varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("combo") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN combo varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("synchrotime") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN synchrotime varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("isprint") < 0) {
            // Only this ALTER is guarded. A SQLiteException here is logged and the remaining
            // columns are still checked; anywhere else it leaves updateDb.
            try {
                db.execSQL("ALTER TABLE kvdouttime ADD COLUMN isprint varchar;");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
        if (kvdOutTimeCursor.getColumnIndex("guestnum") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN guestnum varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("boxeng") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN boxeng varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("blockid") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN blockid varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("kitsort") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN kitsort varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("cookinfo") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN cookinfo varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("cookstarttime") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN cookstarttime varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("iscutting") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN iscutting varchar default('0');");
        }
        if (kvdOutTimeCursor.getColumnIndex("istimeout") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN istimeout varchar default('0');");
        }
        if (kvdOutTimeCursor.getColumnIndex("isstatus") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN isstatus varchar;");
        }
        if (kvdOutTimeCursor.getColumnIndex("allqty") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN allqty varchar default('1');");
        }
        if (kvdOutTimeCursor.getColumnIndex("sortid") < 0) {
            db.execSQL("ALTER TABLE kvdouttime ADD COLUMN sortid varchar;");
        }
        // These closes run only when every statement above succeeded.
        c.close();
        kvdCursor.close();
        kvdOutTimeCursor.close();
        deleteBillDetailCursor.close();
    }

    /**
     * This is set once when the class loads, from Information, and can be replaced at any time
     * through SetTmpJObFrom. Every caller that uses it shares the change.
     */
    private static String JOBFROM = Information.getInstance().getJobfrom();


    public static boolean isEmpty(Cursor cursor) {
        if (cursor == null || cursor.isClosed()) {
            return true;
        } else {
            // moveToFirst leaves a non-empty cursor on its first row, and queryForList2 reads from
            // there without moving it first. A null or closed cursor counts as empty.
            return !cursor.moveToFirst();
        }
    }

    // 设置临时营业日
    public static void SetTmpJObFrom(String jobfrom) {
        JOBFROM = jobfrom;
    }

    public static String GetTmpJObFrom() {
        return JOBFROM;
    }

    /**
     * Only the empty string falls back to the static job date; null is returned unchanged.
     */
    public static String getJobDate(String jobFrom) {
        return ("".equals(jobFrom)) ? JOBFROM : jobFrom;
    }

    // 获得当前的班次
    public String getCurrentShift(String JOBFROM) {
        // The next shift number is the last recorded one plus one. For example, last shift 2 gives
        // "3".
        return "" + (findLastShiftFromBillinvoice(JOBFROM) + 1);
    }

    private static String partSqlBuild(List<String> inShiftNo) {
        if (inShiftNo == null || inShiftNo.size() == 0) {
            return "";
        }
        StringBuilder partSql = new StringBuilder();
        for (int i = 0; i < inShiftNo.size(); i++) {
            partSql.append("shift = ? or ");
        }
        // This drops the trailing " or " (4 characters). For example, ["1","2"] gives "shift = ?
        // or shift = ?".
        partSql = new StringBuilder(partSql.substring(0, partSql.length() - 4));
        return partSql.toString();
    }

    private static String[] argsBuild(String JOBFROM, List<String> inShift) {
        // The array has one slot per shift plus one. The job date comes first because "jobdate =
        // ?" comes before the shift placeholders in the SQL. For example, ("D", ["1","2"]) gives
        // ["D","1","2"].
        final int num = (inShift == null || inShift.size() == 0) ? 0 : inShift.size();
        String[] args = new String[num + 1];

        args[0] = JOBFROM;
        if (inShift != null && inShift.size() > 0) {
            for (int i = 1; i <= num; i++) {
                args[i] = inShift.get(i - 1);
            }
        }
        return args;
    }

    /**
     * currentShift must not be null. A null entry in inShift never matches.
     */
    private static boolean isExistCurrentShift(String currentShift, List<String> inShift) {
        if (inShift == null || inShift.size() == 0) {
            return false;
        }
        boolean is = false;
        for (String shift : inShift) {
            is = currentShift.equals(shift);
            if (is) {
                break;
            }
        }
        return is;
    }

    // 查询所有的帐单
    public List<Bill> findBillsAll() {
        String sql = "select ordnumid, ordtype, tab_no, crname, craddress, crtel, needpay, strftime ('%H:%M', createtime) AS createtime, strftime('%H:%M', paytime) AS paytime, payby, paystatus, floorid,drivername"
                + " from billinvoice where ordnumid <> '' and jobdate = ? "
                + " order by ordnumid;";
        // This uses the static job date directly, not getJobDate, so SetTmpJObFrom changes the
        // result.
        return queryForList(sql, new String[]{JOBFROM});
    }

    // 查询帐单报表
    public List<Bill> findAllForBillreport(String jobdate, List<String> inShiftNo) {
        String inJobDate = getJobDate(jobdate);
        String sql;
        String args[];
        // With no shift filter, all bills of the job date are returned. "not like '%X%'" also
        // drops 'x', because SQLite LIKE is case-insensitive for ASCII.
        if (inShiftNo == null || inShiftNo.size() == 0) {
            args = new String[]{inJobDate};
            sql = "" +
                    "select ordnumid,strftime ('%H:%M', paytime) AS paytime, tab_no,  needpay,payby,ordtype" +
                    " from billinvoice where ordnumid not like '%X%' and ordnumid <> ''" +
                    " and jobdate = ? " +
                    " order by ordnumid";
            return queryForList2(sql, args);
        }

        // This is passed the jobdate as given, not inJobDate.
        String currentShift = getCurrentShift(jobdate);
        // The current shift is selected through rows whose shift is NULL or empty, not by its
        // number, so this query binds only the job date.
        if (inShiftNo.size() == 1 && inShiftNo.get(0).equals(currentShift)) {
            sql = "select ordnumid,strftime ('%H:%M', paytime) AS paytime, tab_no,  needpay,payby,ordtype " +
                    "from billinvoice where ordnumid not like '%X%' and ordnumid <> ''" +
                    " and jobdate = ? and ifnull(shift,'') = '' order by ordnumid";
            args = new String[]{inJobDate};
            return queryForList2(sql, args);
        }
        // Each selected shift becomes one "shift = ?". The clause is wrapped in parentheses so
        // that "or" cannot escape the "jobdate = ?" condition.
        String where = partSqlBuild(inShiftNo);
        sql = "" +
                "select ordnumid,strftime ('%H:%M', paytime) AS paytime, tab_no,  needpay,payby,ordtype" +
                " from billinvoice where ordnumid not like '%X%' and ordnumid <> ''" +
                " and jobdate = ? " +
                " and (" + where + ") " +
                " order by ordnumid";
        args = argsBuild(inJobDate, inShiftNo);
        // When the current shift is among several selected ones, its rows (empty or NULL shift)
        // are added to the numbered shifts. The arguments stay the same because the added
        // condition has no placeholder.
        if (isExistCurrentShift(currentShift, inShiftNo))
            sql = "" +
                    "select ordnumid,strftime ('%H:%M', paytime) AS paytime, tab_no,  needpay,payby,ordtype" +
                    " from billinvoice where ordnumid not like '%X%' and ordnumid <> ''" +
                    " and jobdate = ? " +
                    " and (" + where + " or ifnull(shift, '') = ''" + ") " +
                    " order by ordnumid";

        return queryForList2(sql, args);
    }

    // 查询已取消的帐单
    public List<Bill> findBillsDeletedForReport(String jobdate, List<String> inShiftNo) {
        String sql;
        String inJobDate = getJobDate(jobdate);
        // By default only the job date is bound. This is replaced below only when there is a list
        // of several shifts.
        String[] args = new String[]{
                inJobDate
        };

        if (inShiftNo == null || inShiftNo.size() == 0) {
            sql = "" +
                    "select ordnumid," +
                    "strftime ('%H:%M', deletetime) AS deletetime," +
                    " tab_no, " +
                    "needpay, deletemanagerid, deletemanagername, ordtype" +
                    " from billinvoice_void where ordnumid <> ''" +
                    " and jobdate = ? " +
                    " order by ordnumid";
            return queryForList2(sql, args);
        }

        String currentShift = getCurrentShift(jobdate);
        // As in the bill report, the current shift alone is selected through an empty or NULL
        // shift column.
        if (inShiftNo.size() == 1 && inShiftNo.get(0).equals(currentShift)) {
            sql = "" +
                    "select ordnumid," +
                    "strftime ('%H:%M', deletetime) AS deletetime," +
                    " tab_no,  needpay," + " deletemanagerid, deletemanagername,ordtype" +
                    " from billinvoice_void where ordnumid <> ''" +
                    " and jobdate = ? and ifnull(shift,'') = '' order by ordnumid";
            return queryForList2(sql, args);
        }

        String where = partSqlBuild(inShiftNo);
        sql = "" +
                "select ordnumid," +
                "strftime ('%H:%M', deletetime) AS deletetime, " +
                "tab_no, " +
                "needpay," +
                " deletemanagerid, deletemanagername, ordtype" +
                " from billinvoice_void where ordnumid <> '' " +
                " and jobdate = ? " +
                " and (" + where + ") " +
                " order by ordnumid";
        args = argsBuild(inJobDate, inShiftNo);
        // This adds the rows with an empty or NULL shift when the current shift is among those
        // selected. The bound arguments are unchanged.
        if (isExistCurrentShift(currentShift, inShiftNo))
            sql = "" +
                    "select ordnumid," +
                    "strftime ('%H:%M', deletetime) AS deletetime," +
                    " tab_no, " +
                    "needpay," +
                    " deletemanagerid, deletemanagername, ordtype" +
                    " from billinvoice_void where ordnumid <> '' " +
                    " and jobdate = ? " +
                    " and (" + where + " or ifnull(shift, '') = ''" + ") " +
                    " order by ordnumid";
        return queryForList2(sql, args);
    }

    public List<Bill> queryForList2(String sql, String[] args) {
        List<Bill> result = new ArrayList<>();
        Cursor c = this.getReadableDatabase().rawQuery(sql, args);
        if (DoBusinessOpenHelper.isEmpty(c)) {
            c.close();
            return result;
        } else {
            // Column indexes are looked up once per cursor, before the loop reads any row.
            BillinvoiceRowHelper.initReportBillIndex(c);
            // isEmpty has already placed the cursor on the first row, so the loop starts there. An
            // empty result gives an empty list, never null.
            while (!c.isAfterLast()) {
                Bill item = BillinvoiceRowHelper.reportBillFrom(c);
                result.add(item);
                c.moveToNext();
            }
            c.close();
            return result;
        }
    }
}
