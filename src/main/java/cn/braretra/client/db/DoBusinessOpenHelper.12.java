package cn.braretra.client.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.service.DiSettings;
import cn.braretra.util.StringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the kvd table. Each find method returns one map per result row, keyed by
 * lower-case column names, with every value read as a String.
 */
public class DoBusinessOpenHelper extends SQLiteOpenHelper {

    /**
     * Returns rows whose location contains '1' but not '2'. For example, "1" matches, while "12"
     * and "2" do not. With finalStatus false it returns rows not yet done (slow <> 'SLOW' and
     * PACKSTATUS <> 'KVDDONE'). With true it returns done rows (slow = 'SLOW' and PACKSTATUS =
     * 'KVDDONE'), ordered by completion_time. In both cases a NULL slow or PACKSTATUS fails both
     * the = and <> tests, so such rows appear in neither list. A NULL ishold counts as not held.
     */
    public List<Map<String, Object>> findKvdLocationNotEqualTo2ListMap(boolean finalStatus) {
        String sql = "";
        // When items_not_merged2 is set, rows are grouped by autoid, one map per autoid. Otherwise
        // rows with equal menuguid, memo, desen, desc, ordtype and status are merged into one map.
        // Only the merged query adds begintime (the max deptname) and date2 (the min date).
        if (!finalStatus)
            sql = DiSettings.items_not_merged2 ?
                    "SELECT * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty " +
                            "FROM kvd WHERE location NOT LIKE '%2%' and location LIKE '%1%' and slow <> 'SLOW' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'KVDDONE' " +
                            "GROUP BY autoid " :
                    "SELECT * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,max(deptname) As begintime,min(date) As date2 " +
                            "FROM kvd WHERE location NOT LIKE '%2%' and location LIKE '%1%' and slow <> 'SLOW' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'KVDDONE' " +
                            "GROUP BY menuguid,memo,desen,desc,ordtype,status ";
        else
            sql = DiSettings.items_not_merged2 ?
                    "SELECT * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty " +
                            "FROM kvd WHERE location NOT LIKE '%2%' and location LIKE '%1%' and slow = 'SLOW' and ifnull(ishold,'') <> '1' and PACKSTATUS = 'KVDDONE' " +
                            "GROUP BY autoid  order by completion_time" :
                    "SELECT * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,max(deptname) As begintime,min(date) As date2 " +
                            "FROM kvd WHERE location NOT LIKE '%2%' and location LIKE '%1%' and slow = 'SLOW' and ifnull(ishold,'') <> '1' and PACKSTATUS = 'KVDDONE' " +
                            "GROUP BY menuguid,memo,desen,desc,ordtype,status order by completion_time";
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        // 执行查询
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});
        // 判断游标是否为空
        if (!DoBusinessOpenHelper.this.isEmpty(cursor)) {

            // 遍历游标
            while (!cursor.isAfterLast()) {
                // The loop reads from the cursor's current position, so it relies on the cursor
                // already being on the first row once isEmpty has returned false.
                Map<String, Object> dataMap = new HashMap<String, Object>();
                // Every column not wrapped in sum, max or min comes from one row of its group.
                // With both max and min in the select, SQLite does not say which row that is.
                dataMap.put("blockid", cursor.getString(cursor.getColumnIndex("blockid")));
                dataMap.put("guid", cursor.getString(cursor.getColumnIndex("guid")));
                dataMap.put("autoid", cursor.getString(cursor.getColumnIndex("autoid")));
                dataMap.put("checkno", cursor.getString(cursor.getColumnIndex("checkno")));
                dataMap.put("tab_no", cursor.getString(cursor.getColumnIndex("tab_no")));
                dataMap.put("ordtype", cursor.getString(cursor.getColumnIndex("ordtype")));
                dataMap.put("fatherguid", cursor.getString(cursor.getColumnIndex("fatherguid")));
                dataMap.put("code", cursor.getString(cursor.getColumnIndex("code")));
                dataMap.put("desc", cursor.getString(cursor.getColumnIndex("desc")));
                dataMap.put("qty", cursor.getString(cursor.getColumnIndex("qty")));
                dataMap.put("barcode", cursor.getString(cursor.getColumnIndex("barcode")));
                dataMap.put("location", cursor.getString(cursor.getColumnIndex("location")));
                dataMap.put("deptname", cursor.getString(cursor.getColumnIndex("deptname")));
                dataMap.put("date", cursor.getString(cursor.getColumnIndex("date")));
                dataMap.put("optdes", cursor.getString(cursor.getColumnIndex("optdes")));
                dataMap.put("memo", cursor.getString(cursor.getColumnIndex("memo")));//标记
                dataMap.put("dsp_qty", cursor.getString(cursor.getColumnIndex("dsp_qty")));
                dataMap.put("dsp_desc", cursor.getString(cursor.getColumnIndex("dsp_desc")));
                dataMap.put("dsp_tabid", cursor.getString(cursor.getColumnIndex("dsp_tabid")));
                dataMap.put("packstatus", cursor.getString(cursor.getColumnIndex("packstatus")));
                dataMap.put("desen", cursor.getString(cursor.getColumnIndex("desen")));//英文描述
                dataMap.put("status", cursor.getString(cursor.getColumnIndex("status")));
                dataMap.put("cleanqty", cursor.getString(cursor.getColumnIndex("cleanqty")));
                dataMap.put("waiter", cursor.getString(cursor.getColumnIndex("waiter")));
                dataMap.put("memo2", cursor.getString(cursor.getColumnIndex("memo2")));
                // allqty and allcleanqty are the group totals. For example, two merged rows with
                // qty 2 and 3 give allqty 5, while qty keeps the value of the single row the group
                // exposes.
                dataMap.put("allqty", cursor.getString(cursor.getColumnIndex("allqty")));
                dataMap.put("allcleanqty", cursor.getString(cursor.getColumnIndex("allcleanqty")));
                dataMap.put("menuguid", cursor.getString(cursor.getColumnIndex("menuguid")));
                dataMap.put("boxeng", cursor.getString(cursor.getColumnIndex("boxeng")));
                // getColumnIndex returns -1 for a column the result lacks, and getString(-1)
                // throws. The grouped-by-autoid query has no begintime, so it falls back to
                // deptname.
                try {
                    dataMap.put("begintime", cursor.getString(cursor.getColumnIndex("begintime")));
                } catch (Exception e) {
                    dataMap.put("begintime", cursor.getString(cursor.getColumnIndex("deptname")));
                }
                // A result without jianpin stores an empty string rather than leaving the key out.
                try {
                    dataMap.put("jianpin", cursor.getString(cursor.getColumnIndex("jianpin")));
                } catch (Exception e) {
                    dataMap.put("jianpin", "");
                }
                // Unlike begintime and jianpin, ishold and pickdelitime are left out of the map
                // when the result lacks the column, so callers may get null for these keys.
                try {
                    dataMap.put("ishold", cursor.getString(cursor.getColumnIndex("ishold")));
                } catch (Exception e) {
                }
                try {
                    dataMap.put("pickdelitime", cursor.getString(cursor.getColumnIndex("pickdelitime")));
                } catch (Exception e) {
                }
                data.add(dataMap);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return data;

    }

    /**
     * Returns rows whose location contains '2' but not '1', such as "2" but not "12". The fast
     * column plays the role slow plays in findKvdLocationNotEqualTo2ListMap. finalStatus false
     * gives rows that are not done. True gives rows with fast = 'FAST' and PACKSTATUS = 'KVDDONE',
     * ordered by completion_time. The grouping and fallbacks are the same as in that method.
     */
    public List<Map<String, Object>> findKvdListMap(boolean finalStatus) {
        String sql = "";
        if (!finalStatus)
            sql = DiSettings.items_not_merged2 ?
                    "SELECT * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty " +
                            "FROM kvd WHERE location Like '%2%' and location NOT LIKE '%1%' and fast <> 'FAST' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'KVDDONE' " +
                            "GROUP BY autoid " :
                    "SELECT * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,max(deptname) As begintime,min(date) As date2 " +
                            "FROM kvd WHERE location Like '%2%' and location NOT LIKE '%1%' and fast <> 'FAST' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'KVDDONE' " +
                            "GROUP BY menuguid,memo,desen,desc,ordtype,status ";
        else
            sql = DiSettings.items_not_merged2 ?
                    "SELECT * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty " +
                            "FROM kvd WHERE location LIKE '%2%' and location NOT LIKE '%1%' and fast = 'FAST' and ifnull(ishold,'') <> '1' and PACKSTATUS = 'KVDDONE' " +
                            "GROUP BY autoid order by completion_time" :
                    "SELECT * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,max(deptname) As begintime,min(date) As date2 " +
                            "FROM kvd WHERE location LIKE '%2%' and location NOT LIKE '%1%' and fast = 'FAST' and ifnull(ishold,'') <> '1' and PACKSTATUS = 'KVDDONE' " +
                            "GROUP BY menuguid,memo,desen,desc,ordtype,status order by completion_time";
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        // 执行查询
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});
        // 判断游标是否为空
        if (!DoBusinessOpenHelper.this.isEmpty(cursor)) {

            // 遍历游标
            while (!cursor.isAfterLast()) {
                // As in the other find methods, the cursor is expected to sit on its first row
                // here.
                Map<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("blockid", cursor.getString(cursor.getColumnIndex("blockid")));
                dataMap.put("guid", cursor.getString(cursor.getColumnIndex("guid")));
                dataMap.put("autoid", cursor.getString(cursor.getColumnIndex("autoid")));
                dataMap.put("checkno", cursor.getString(cursor.getColumnIndex("checkno")));
                dataMap.put("tab_no", cursor.getString(cursor.getColumnIndex("tab_no")));
                dataMap.put("ordtype", cursor.getString(cursor.getColumnIndex("ordtype")));
                dataMap.put("code", cursor.getString(cursor.getColumnIndex("code")));
                dataMap.put("desc", cursor.getString(cursor.getColumnIndex("desc")));
                dataMap.put("fatherguid", cursor.getString(cursor.getColumnIndex("fatherguid")));
                dataMap.put("qty", cursor.getString(cursor.getColumnIndex("qty")));
                dataMap.put("barcode", cursor.getString(cursor.getColumnIndex("barcode")));
                dataMap.put("location", cursor.getString(cursor.getColumnIndex("location")));
                dataMap.put("deptname", cursor.getString(cursor.getColumnIndex("deptname")));
                dataMap.put("date", cursor.getString(cursor.getColumnIndex("date")));
                dataMap.put("optdes", cursor.getString(cursor.getColumnIndex("optdes")));
                dataMap.put("memo", cursor.getString(cursor.getColumnIndex("memo")));//标记
                dataMap.put("dsp_qty", cursor.getString(cursor.getColumnIndex("dsp_qty")));
                dataMap.put("dsp_desc", cursor.getString(cursor.getColumnIndex("dsp_desc")));
                dataMap.put("dsp_tabid", cursor.getString(cursor.getColumnIndex("dsp_tabid")));
                dataMap.put("packstatus", cursor.getString(cursor.getColumnIndex("packstatus")));
                dataMap.put("desen", cursor.getString(cursor.getColumnIndex("desen")));//英文描述
                dataMap.put("status", cursor.getString(cursor.getColumnIndex("status")));
                dataMap.put("cleanqty", cursor.getString(cursor.getColumnIndex("cleanqty")));
                dataMap.put("waiter", cursor.getString(cursor.getColumnIndex("waiter")));
                dataMap.put("memo2", cursor.getString(cursor.getColumnIndex("memo2")));
                dataMap.put("allqty", cursor.getString(cursor.getColumnIndex("allqty")));
                dataMap.put("allcleanqty", cursor.getString(cursor.getColumnIndex("allcleanqty")));
                dataMap.put("menuguid", cursor.getString(cursor.getColumnIndex("menuguid")));
                dataMap.put("boxeng", cursor.getString(cursor.getColumnIndex("boxeng")));
                // The per-autoid query has no begintime column, so deptname is used instead.
                try {
                    dataMap.put("begintime", cursor.getString(cursor.getColumnIndex("begintime")));
                } catch (Exception e) {
                    dataMap.put("begintime", cursor.getString(cursor.getColumnIndex("deptname")));
                }
                try {
                    dataMap.put("jianpin", cursor.getString(cursor.getColumnIndex("jianpin")));
                } catch (Exception e) {
                    dataMap.put("jianpin", "");
                }
                try {
                    dataMap.put("ishold", cursor.getString(cursor.getColumnIndex("ishold")));
                } catch (Exception e) {
                }
                try {
                    dataMap.put("pickdelitime", cursor.getString(cursor.getColumnIndex("pickdelitime")));
                } catch (Exception e) {
                }
                data.add(dataMap);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return data;
    }

    /**
     * Always groups by autoid and applies no location, hold or status filter. Its maps never
     * contain fatherguid, ishold or pickdelitime, and begintime always falls back to deptname
     * because the query does not select it.
     */
    public List<Map<String, Object>> findUnfireListMap() {
        String sql = "SELECT * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty " +
                "FROM kvd WHERE KITFROMTIME != null GROUP BY autoid ";
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        // 执行查询
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});
        // 判断游标是否为空
        if (!DoBusinessOpenHelper.this.isEmpty(cursor)) {

            // 遍历游标
            while (!cursor.isAfterLast()) {
                Map<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("blockid", cursor.getString(cursor.getColumnIndex("blockid")));
                dataMap.put("guid", cursor.getString(cursor.getColumnIndex("guid")));
                dataMap.put("autoid", cursor.getString(cursor.getColumnIndex("autoid")));
                dataMap.put("checkno", cursor.getString(cursor.getColumnIndex("checkno")));
                dataMap.put("tab_no", cursor.getString(cursor.getColumnIndex("tab_no")));
                dataMap.put("ordtype", cursor.getString(cursor.getColumnIndex("ordtype")));
                dataMap.put("code", cursor.getString(cursor.getColumnIndex("code")));
                dataMap.put("desc", cursor.getString(cursor.getColumnIndex("desc")));
                dataMap.put("qty", cursor.getString(cursor.getColumnIndex("qty")));
                dataMap.put("barcode", cursor.getString(cursor.getColumnIndex("barcode")));
                dataMap.put("location", cursor.getString(cursor.getColumnIndex("location")));
                dataMap.put("deptname", cursor.getString(cursor.getColumnIndex("deptname")));
                dataMap.put("date", cursor.getString(cursor.getColumnIndex("date")));
                dataMap.put("optdes", cursor.getString(cursor.getColumnIndex("optdes")));
                dataMap.put("memo", cursor.getString(cursor.getColumnIndex("memo")));//标记
                dataMap.put("dsp_qty", cursor.getString(cursor.getColumnIndex("dsp_qty")));
                dataMap.put("dsp_desc", cursor.getString(cursor.getColumnIndex("dsp_desc")));
                dataMap.put("dsp_tabid", cursor.getString(cursor.getColumnIndex("dsp_tabid")));
                dataMap.put("packstatus", cursor.getString(cursor.getColumnIndex("packstatus")));
                dataMap.put("desen", cursor.getString(cursor.getColumnIndex("desen")));//英文描述
                dataMap.put("status", cursor.getString(cursor.getColumnIndex("status")));
                dataMap.put("cleanqty", cursor.getString(cursor.getColumnIndex("cleanqty")));
                dataMap.put("waiter", cursor.getString(cursor.getColumnIndex("waiter")));
                dataMap.put("memo2", cursor.getString(cursor.getColumnIndex("memo2")));
                dataMap.put("allqty", cursor.getString(cursor.getColumnIndex("allqty")));
                dataMap.put("allcleanqty", cursor.getString(cursor.getColumnIndex("allcleanqty")));
                dataMap.put("menuguid", cursor.getString(cursor.getColumnIndex("menuguid")));
                dataMap.put("boxeng", cursor.getString(cursor.getColumnIndex("boxeng")));
                try {
                    dataMap.put("begintime", cursor.getString(cursor.getColumnIndex("begintime")));
                } catch (Exception e) {
                    dataMap.put("begintime", cursor.getString(cursor.getColumnIndex("deptname")));
                }
                try {
                    dataMap.put("jianpin", cursor.getString(cursor.getColumnIndex("jianpin")));
                } catch (Exception e) {
                    dataMap.put("jianpin", "");
                }
                data.add(dataMap);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return data;
    }

    /**
     * Returns rows whose location contains both '1' and '2', for example "12" or "21". These are
     * selected on SLOWFAST instead of slow or fast. finalStatus splits them into not-done rows and
     * KVDDONE rows ordered by completion_time, with the same grouping as the other find methods.
     */
    public List<Map<String, Object>> findKvdListMap12(boolean finalStatus) {
        String sql = "";
        if (!finalStatus)
            sql = DiSettings.items_not_merged2 ?
                    "SELECT * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty " +
                            "FROM kvd WHERE location LIKE '%1%' and location LIKE '%2%' and SLOWFAST <> 'SLOWFAST' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'KVDDONE' " +
                            "GROUP BY autoid " :
                    "SELECT * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,max(deptname) As begintime,min(date) As date2 " +
                            "FROM kvd WHERE location LIKE '%1%' and location LIKE '%2%' and SLOWFAST <> 'SLOWFAST' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'KVDDONE' " +
                            "GROUP BY menuguid,memo,desen,desc,ordtype,status  ";
        else
            sql = DiSettings.items_not_merged2 ?
                    "SELECT * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty " +
                            "FROM kvd WHERE location LIKE '%1%' and location LIKE '%2%' and SLOWFAST = 'SLOWFAST' and ifnull(ishold,'') <> '1' and PACKSTATUS = 'KVDDONE' " +
                            "GROUP BY autoid order by completion_time" :
                    "SELECT * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,max(deptname) As begintime,min(date) As date2 " +
                            "FROM kvd WHERE location LIKE '%1%' and location LIKE '%2%' and SLOWFAST = 'SLOWFAST' and ifnull(ishold,'') <> '1' and PACKSTATUS = 'KVDDONE' " +
                            "GROUP BY menuguid,memo,desen,desc,ordtype,status  order by completion_time";
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        // 执行查询
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});
        // 判断游标是否为空
        if (!DoBusinessOpenHelper.this.isEmpty(cursor)) {

            // 遍历游标
            while (!cursor.isAfterLast()) {
                Map<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("blockid", cursor.getString(cursor.getColumnIndex("blockid")));
                dataMap.put("guid", cursor.getString(cursor.getColumnIndex("guid")));
                dataMap.put("autoid", cursor.getString(cursor.getColumnIndex("autoid")));
                dataMap.put("checkno", cursor.getString(cursor.getColumnIndex("checkno")));
                dataMap.put("tab_no", cursor.getString(cursor.getColumnIndex("tab_no")));
                dataMap.put("ordtype", cursor.getString(cursor.getColumnIndex("ordtype")));
                dataMap.put("fatherguid", cursor.getString(cursor.getColumnIndex("fatherguid")));
                dataMap.put("code", cursor.getString(cursor.getColumnIndex("code")));
                dataMap.put("desc", cursor.getString(cursor.getColumnIndex("desc")));
                dataMap.put("qty", cursor.getString(cursor.getColumnIndex("qty")));
                dataMap.put("barcode", cursor.getString(cursor.getColumnIndex("barcode")));
                dataMap.put("location", cursor.getString(cursor.getColumnIndex("location")));
                dataMap.put("deptname", cursor.getString(cursor.getColumnIndex("deptname")));
                dataMap.put("date", cursor.getString(cursor.getColumnIndex("date")));
                dataMap.put("optdes", cursor.getString(cursor.getColumnIndex("optdes")));
                dataMap.put("memo", cursor.getString(cursor.getColumnIndex("memo")));//标记
                dataMap.put("dsp_qty", cursor.getString(cursor.getColumnIndex("dsp_qty")));
                dataMap.put("dsp_desc", cursor.getString(cursor.getColumnIndex("dsp_desc")));
                dataMap.put("dsp_tabid", cursor.getString(cursor.getColumnIndex("dsp_tabid")));
                dataMap.put("paskstas", cursor.getString(cursor.getColumnIndex("dsp_tabid")));
                dataMap.put("packstatus", cursor.getString(cursor.getColumnIndex("packstatus")));
                dataMap.put("desen", cursor.getString(cursor.getColumnIndex("desen")));//英文描述
                dataMap.put("status", cursor.getString(cursor.getColumnIndex("status")));
                dataMap.put("cleanqty", cursor.getString(cursor.getColumnIndex("cleanqty")));
                dataMap.put("waiter", cursor.getString(cursor.getColumnIndex("waiter")));
                dataMap.put("memo2", cursor.getString(cursor.getColumnIndex("memo2")));
                dataMap.put("allqty", cursor.getString(cursor.getColumnIndex("allqty")));
                dataMap.put("allcleanqty", cursor.getString(cursor.getColumnIndex("allcleanqty")));
                dataMap.put("menuguid", cursor.getString(cursor.getColumnIndex("menuguid")));
                dataMap.put("boxeng", cursor.getString(cursor.getColumnIndex("boxeng")));
                // Only the merged query yields begintime. Grouping by autoid falls back to
                // deptname.
                try {
                    dataMap.put("begintime", cursor.getString(cursor.getColumnIndex("begintime")));
                } catch (Exception e) {
                    dataMap.put("begintime", cursor.getString(cursor.getColumnIndex("deptname")));
                }
                try {
                    dataMap.put("jianpin", cursor.getString(cursor.getColumnIndex("jianpin")));
                } catch (Exception e) {
                    dataMap.put("jianpin", "");
                }
                try {
                    dataMap.put("ishold", cursor.getString(cursor.getColumnIndex("ishold")));
                } catch (Exception e) {
                }
                try {
                    dataMap.put("pickdelitime", cursor.getString(cursor.getColumnIndex("pickdelitime")));
                } catch (Exception e) {
                }
                data.add(dataMap);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return data;

    }

    /**
     * Replaces the stored history with items. Rows whose PACKSTATUS is non-empty are deleted
     * first. Rows with a NULL or empty PACKSTATUS are kept, and the items are then written in one
     * transaction.
     */
    public void insertHistoryKvd(List<Kvd> items) {
        try {
            // The delete runs outside the transaction and its failure is only printed. A later
            // failed insert therefore leaves the delete in place, and an empty items list leaves
            // the table with only the rows that had no PACKSTATUS.
            getWritableDatabase().execSQL("DELETE from kvd where ifnull(PACKSTATUS,'') <> ''", new String[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }
        SQLiteStatement stat = null;
        SQLiteDatabase db = getWritableDatabase();
        // All inserts commit together or not at all. Any exception inside skips
        // setTransactionSuccessful, so endTransaction rolls back every row of this batch.
        db.beginTransaction();
        try {
            // REPLACE deletes any existing row that clashes with a new one on a unique constraint
            // before inserting, so re-sending an item overwrites it rather than failing. The 24
            // placeholders must stay in step with the column list and the bind indexes below.
            stat = db.compileStatement(
                    "replace into kvd(guid,autoid,checkno,tab_no,ordtype,code,desc,qty,barcode,location,deptname,date,optdes,memo,"
                            + "dsp_qty,dsp_desc,dsp_tabid,packstatus,fast,slowfast,slow,desen,waiter,memo2)"
                            + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

            for (Kvd item : items) {
                // bindString throws on null. A null in any field bound without StringUtils.ifNull
                // ends the loop and rolls back the whole batch.
                stat.bindString(1, item.getGuid());
                stat.bindString(2, item.getAutoid());
                stat.bindString(3, item.getCheckno());
                stat.bindString(4, item.getTab_no());
                stat.bindString(5, item.getOrdtype());
                stat.bindString(6, item.getCode());
                stat.bindString(7, item.getDesc());
                stat.bindString(8, item.getQty());
                stat.bindString(9, item.getBarcode());
                stat.bindString(10, item.getLocation());
                stat.bindString(11, item.getDeptname());
                stat.bindString(12, item.getDate());
                stat.bindString(13, item.getOptdes());
                // Optional fields are stored as empty strings instead of NULL.
                stat.bindString(14, StringUtils.ifNull(item.getMemo(), ""));
                stat.bindString(15, item.getDsp_qty());
                stat.bindString(16, item.getDsp_desc());
                stat.bindString(17, item.getDsp_tabid());
                stat.bindString(18, StringUtils.ifNull(item.getPackstatus(), ""));
                // Storing '' rather than NULL matters for the find queries. For example, fast ''
                // satisfies fast <> 'FAST', so the row shows up as not done, whereas a NULL would
                // match neither branch.
                stat.bindString(19, StringUtils.ifNull(item.getFast(), ""));
                stat.bindString(20, StringUtils.ifNull(item.getSlowfast(), ""));
                stat.bindString(21, StringUtils.ifNull(item.getSlow(), ""));
                stat.bindString(22, StringUtils.ifNull(item.getDesen(), ""));
                stat.bindString(23, StringUtils.ifNull(item.getWaiter(), ""));
                stat.bindString(24, StringUtils.ifNull(item.getMemo2(), ""));
                stat.executeInsert();
            }
            // This is reached only after every item has been inserted without an exception.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
}
