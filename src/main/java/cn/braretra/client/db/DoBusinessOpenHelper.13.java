package cn.braretra.client.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.service.DiSettings;
import cn.braretra.util.StringUtils;
import java.util.List;

/**
 * Helper for the local kvd table. Every method here catches its own exceptions and only logs them,
 * so callers never learn that a delete, insert or update failed.
 */
public class DoBusinessOpenHelper extends SQLiteOpenHelper {


    /**
     * Merges kvdList into the kvd table by autoid. A new autoid is inserted and an existing one is
     * updated. kvdtype 1 or 2 first clears some old rows, and any other value skips that clearing.
     * An empty list still runs the clearing step.
     */
    public void insertKvdPrint(List<Kvd> kvdList, int kvdtype) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            String del_sql = "";
            if (kvdtype == 1) {
                // AND binds tighter than OR. This deletes rows with both PACKSTATUS and kvdgroup
                // empty, or rows with a non-empty PACKSTATUS and a non-empty isprint.
                del_sql = "DELETE from kvd where (ifnull(PACKSTATUS,'') = '' and ifnull(kvdgroup,'') = '') or PACKSTATUS <> '' and ifnull(isprint,'') <> ''";
            } else if (kvdtype == 2) {
                // AND binds tighter than OR. This deletes every row with a non-empty PACKSTATUS,
                // plus rows where kvdgroup is empty, isprint is non-empty and isstatus is '2'.
                del_sql = "DELETE from kvd where PACKSTATUS <> '' or ifnull(kvdgroup,'') = ''and ifnull(isprint,'') <>'' and isstatus='2'";
            }
            if (!del_sql.equals("")) {
                // This delete runs outside the transaction below, so it stays committed even if
                // the insert loop later rolls back.
                db.execSQL(del_sql, new String[0]);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        SQLiteDatabase db = getWritableDatabase();
        SQLiteStatement sta = null;
        SQLiteStatement upd_sta = null;
        String sql = null;
        String upd_sql = null;

        // Every insert and update for the whole list shares one transaction. One failing item
        // rolls back all items from this call.
        db.beginTransaction();
        String sqlx = "select * from kvd where autoid = ?";
        Cursor cursor = null;
        try {
            for (Kvd o : kvdList) {
                // The lookup runs on the same database as the writes, so it sees rows inserted
                // earlier in this transaction. A repeated autoid later in the list takes the
                // update branch instead of inserting a second row.
                cursor = getReadableDatabase().rawQuery(sqlx, new String[]{o.getAutoid()});
                if (cursor != null && cursor.getCount() < 1) {
                    // The column list and placeholders both count 40. The bind positions below
                    // must follow the column order exactly.
                    sql = "insert into kvd(guid,autoid,checkno,tab_no,ordtype,code,desc,qty,barcode,location,deptname,date,optdes,memo," +
                            "dsp_qty,dsp_desc,dsp_tabid,packstatus,fast,slowfast,slow,desen,kvdgroup,menuguid,menutype,groupx," +
                            "page,boxid,waiter,memo2,deptname2,fatherguid,combo,kvdnum,dsp_posid,kit_mark," +
                            "pickdelitime,ishold,istogo,sortid)" +
                            " values(?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?)";
                    sta = db.compileStatement(sql);
                    // bindString rejects null, so the getters bound here without ifNull must
                    // return non-null. Otherwise the exception rolls back the whole batch.
                    sta.bindString(1, o.getGuid());
                    sta.bindString(2, o.getAutoid());
                    sta.bindString(3, o.getCheckno());
                    sta.bindString(4, o.getTab_no());
                    sta.bindString(5, o.getOrdtype());
                    sta.bindString(6, o.getCode());
                    sta.bindString(7, o.getDesc());
                    sta.bindString(8, o.getQty());
                    sta.bindString(9, o.getBarcode());
                    sta.bindString(10, o.getLocation());
                    sta.bindString(11, o.getDeptname());
                    sta.bindString(12, o.getDate());
                    sta.bindString(13, o.getOptdes());
                    sta.bindString(14, StringUtils.ifNull(o.getMemo(), ""));
                    sta.bindString(15, o.getDsp_qty());
                    sta.bindString(16, o.getDsp_desc());
                    sta.bindString(17, o.getDsp_tabid());
                    sta.bindString(18, StringUtils.ifNull(o.getPackstatus(), ""));
                    sta.bindString(19, StringUtils.ifNull(o.getFast(), ""));
                    sta.bindString(20, StringUtils.ifNull(o.getSlowfast(), ""));
                    sta.bindString(21, StringUtils.ifNull(o.getSlow(), ""));
                    sta.bindString(22, StringUtils.ifNull(o.getDesen(), ""));
                    sta.bindString(23, StringUtils.ifNull(o.getKvdgroup(), ""));
                    sta.bindString(24, StringUtils.ifNull(o.getMenuguid(), ""));
                    sta.bindString(25, StringUtils.ifNull(o.getMenutype(), ""));
                    sta.bindString(26, StringUtils.ifNull(o.getGroupx()+"", ""));
                    sta.bindString(27, StringUtils.ifNull(o.getPage()+"", ""));
                    sta.bindString(28, StringUtils.ifNull(o.getBoxid()+"", ""));
                    sta.bindString(29, StringUtils.ifNull(o.getWaiter()+"", ""));
                    sta.bindString(30, StringUtils.ifNull(o.getMemo2()+"", ""));
                    sta.bindString(31, StringUtils.ifNull(o.getDeptname2()+"", ""));
                    sta.bindString(32, StringUtils.ifNull(o.getFatherguid()+"", ""));
                    sta.bindString(33, StringUtils.ifNull(o.getCombo()+"", ""));
                    sta.bindString(34, StringUtils.ifNull(o.getKvdnum()+"", ""));
                    sta.bindString(35, StringUtils.ifNull(o.getDsp_posid()+"", ""));
                    sta.bindString(36, StringUtils.ifNull(o.getKit_mak()+"", ""));
                    sta.bindString(37, StringUtils.ifNull(o.getPickdelitime()+"", ""));
                    sta.bindString(38, StringUtils.ifNull(o.getIshold()+"", ""));
                    sta.bindString(39, StringUtils.ifNull(o.getIsToGo()+"", ""));
                    sta.bindString(40, StringUtils.ifNull(o.getSortid()+"", ""));
                    sta.executeInsert();
                } else {
                    //打印模式(K)下不更新出餐状态 只更新显示用的字段
                    if (!DiSettings.set_kvd_mode.equals("kvd print mode(K)")) {
                        String packstatus = StringUtils.ifNull(o.getPackstatus(), "");
                        // Writes kit_mak, waiter and checkno to the text log for each existing row
                        // that gets updated.
                        StringUtils.stringLogTxt(o.getKit_mak()+", "+o.getWaiter()+", "+o.getCheckno());
                            upd_sql = "update kvd set PACKSTATUS=?"
                                    + ",tab_no=?"
                                    + ",qty=?"
                                    + ",barcode = ?"
                                    + ",kvdgroup = ?"
                                    + ",dsp_posid = ?"
                                    + ",pickdelitime = ?"
                                    + ",waiter = ?"
                                    + ",ishold = ?"
                                    + ",kit_mark = ?"
                                    + ",kvdnum = ?"
                                    + ", sortid =?"
                                    + " where autoid = ?";
                        upd_sta = db.compileStatement(upd_sql);
                        // bindValues stores a null argument as SQL NULL. PACKSTATUS is passed
                        // through ifNull and becomes '' instead.
                        bindValues(upd_sta, packstatus,
                                o.getTab_no() + "",
                                o.getQty(),
                                o.getBarcode() + "",
                                o.getKvdgroup() + "",
                                o.getDsp_posid() + "",
                                o.getPickdelitime() + "",
                                o.getWaiter() + "",
                                o.getIshold() + "",
                                o.getKit_mak() + "",
                                StringUtils.ifNull(o.getKvdnum(), ""),
                                o.getSortid(),
                                o.getAutoid() + "");
                        upd_sta.executeUpdateDelete();
                    } else {
                        // Unlike the other branch, istogo is written here, while PACKSTATUS,
                        // tab_no, qty, barcode, kvdgroup and waiter keep their stored values.
                        upd_sql = "update kvd set dsp_posid = ?"
                                + ",pickdelitime = ?"
                                + ",ishold = ?"
                                + ",istogo = ?"
                                + ",kit_mark = ?"
                                + ",kvdnum = ?"
                                + ", sortid =?"
                                + " where autoid = ?";
                        upd_sta = db.compileStatement(upd_sql);
                        bindValues(upd_sta, o.getDsp_posid() + "",
                                o.getPickdelitime() + "",
                                o.getIshold() + "",
                                o.getIsToGo() + "",
                                o.getKit_mak() + "",
                                StringUtils.ifNull(o.getKvdnum(), ""),
                                o.getSortid(),
                                o.getAutoid() + "");
                        upd_sta.executeUpdateDelete();
                    }
                }
            }
            // Reached only when every item was processed. Without this call, endTransaction
            // discards all the writes.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            if(cursor!=null) {
                cursor.close();
            }
            e.printStackTrace();
            StringUtils.stringLogTxt("insertKvdPrint"+e.getMessage());
        } finally {
            // Commits if marked successful and rolls back otherwise. It runs on both the normal
            // and the exception path.
            db.endTransaction();
            if(cursor!=null) {
                cursor.close();
            }
        }
    }

    /** 服务员状态的kvd 写入本地 已存在的则更新
     *
     * @param kvdList
     */
    public void insertKvdPrintWaiter(List<Kvd> kvdList) {
        String del_sql = "";
            try {
                // Rows whose isprint or PACKSTATUS is NULL make those comparisons NULL in SQL, so
                // such rows are never deleted here. Held rows, FINISH rows and rows with a
                // kvdgroup are kept as well.
                del_sql = "DELETE from kvd where PACKSTATUS <> 'FINISH' " +
                        "and ifnull(ishold,'') <> '1' and ifnull(PACKSTATUS,'') <> '' and ifnull(kvdgroup,'') = '' and isprint<>1";
                SQLiteDatabase db = getWritableDatabase();
                // This runs before the transaction opens, so it is not undone if the merge below
                // fails.
                db.execSQL(del_sql, new String[0]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        SQLiteDatabase db = getWritableDatabase();
        SQLiteStatement sta = null;
        SQLiteStatement upd_sta = null;
        String sql = null;
        String upd_sql = null;

        db.beginTransaction();
        String sqlx = "select * from kvd where autoid = ?";
        Cursor cursor = null;
        try {
            for (Kvd o : kvdList) {
                cursor = getReadableDatabase().rawQuery(sqlx, new String[]{o.getAutoid()});
                if (cursor != null && cursor.getCount() < 1) {
                    sql = "insert into kvd(guid,autoid,checkno,tab_no,ordtype,code,desc,qty,barcode,location,deptname,date,optdes,memo," +
                            "dsp_qty,dsp_desc,dsp_tabid,packstatus,fast,slowfast,slow,desen,kvdgroup,menuguid,menutype,groupx," +
                            "page,boxid,waiter,memo2,deptname2,fatherguid,combo,kvdnum,dsp_posid,kit_mark," +
                            "pickdelitime,ishold,istogo,sortid)" +
                            " values(?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?)";
                    sta = db.compileStatement(sql);
                    sta.bindString(1, o.getGuid());
                    sta.bindString(2, o.getAutoid());
                    sta.bindString(3, o.getCheckno());
                    sta.bindString(4, o.getTab_no());
                    sta.bindString(5, o.getOrdtype());
                    sta.bindString(6, o.getCode());
                    sta.bindString(7, o.getDesc());
                    sta.bindString(8, o.getQty());
                    sta.bindString(9, o.getBarcode());
                    sta.bindString(10, o.getLocation());
                    sta.bindString(11, o.getDeptname());
                    sta.bindString(12, o.getDate());
                    sta.bindString(13, o.getOptdes());
                    sta.bindString(14, StringUtils.ifNull(o.getMemo(), ""));
                    sta.bindString(15, o.getDsp_qty());
                    sta.bindString(16, o.getDsp_desc());
                    sta.bindString(17, o.getDsp_tabid());
                    sta.bindString(18, StringUtils.ifNull(o.getPackstatus(), ""));
                    sta.bindString(19, StringUtils.ifNull(o.getFast(), ""));
                    sta.bindString(20, StringUtils.ifNull(o.getSlowfast(), ""));
                    sta.bindString(21, StringUtils.ifNull(o.getSlow(), ""));
                    sta.bindString(22, StringUtils.ifNull(o.getDesen(), ""));
                    sta.bindString(23, StringUtils.ifNull(o.getKvdgroup(), ""));
                    sta.bindString(24, StringUtils.ifNull(o.getMenuguid(), ""));
                    sta.bindString(25, StringUtils.ifNull(o.getMenutype(), ""));
                    sta.bindString(26, StringUtils.ifNull(o.getGroupx()+"", ""));
                    sta.bindString(27, StringUtils.ifNull(o.getPage()+"", ""));
                    sta.bindString(28, StringUtils.ifNull(o.getBoxid()+"", ""));
                    sta.bindString(29, StringUtils.ifNull(o.getWaiter()+"", ""));
                    sta.bindString(30, StringUtils.ifNull(o.getMemo2()+"", ""));
                    sta.bindString(31, StringUtils.ifNull(o.getDeptname2()+"", ""));
                    sta.bindString(32, StringUtils.ifNull(o.getFatherguid()+"", ""));
                    sta.bindString(33, StringUtils.ifNull(o.getCombo()+"", ""));
                    sta.bindString(34, StringUtils.ifNull(o.getKvdnum()+"", ""));
                    sta.bindString(35, StringUtils.ifNull(o.getDsp_posid()+"", ""));
                    sta.bindString(36, StringUtils.ifNull(o.getKit_mak()+"", ""));
                    sta.bindString(37, StringUtils.ifNull(o.getPickdelitime()+"", ""));
                    sta.bindString(38, StringUtils.ifNull(o.getIshold()+"", ""));
                    sta.bindString(39, StringUtils.ifNull(o.getIsToGo()+"", ""));
                    sta.bindString(40, StringUtils.ifNull(o.getSortid()+"", ""));
                    sta.executeInsert();
                } else {
                    {
                        // In waiter mode an existing row is always overwritten with the incoming
                        // status and display fields. There is no mode check here.
                        upd_sql = "update kvd set PACKSTATUS=?" + ",tab_no=?"
                                + ",qty=?"
                                + ",dsp_posid=?"
                                + ",kit_mark=?"
                                + ",waiter=?"
                                + ",pickdelitime=?"
                                + ",ishold=?"
                                + ",istogo=?"
                                + ",kvdnum=?"
                                + ",barcode = ?"
                                + ",sortid = ?"
                                + " where autoid = ?";
                        upd_sta = db.compileStatement(upd_sql);
                        // The arguments must follow the SET order above, with autoid last for the
                        // WHERE clause.
                        bindValues(upd_sta, StringUtils.ifNull(o.getPackstatus(),""),
                                o.getTab_no() + "",
                                o.getQty() + "",
                                o.getDsp_posid() + "",
                                o.getKit_mak(),
                                o.getWaiter() + "",
                                o.getPickdelitime() + "",
                                o.getIshold() + "",
                                o.getIsToGo() + "",
                                StringUtils.ifNull(o.getKvdnum(), ""),
                                o.getBarcode() + "",
                                o.getSortid() + "",
                                o.getAutoid() + "");
                        upd_sta.execute();
                    }
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            if(cursor != null) {
                cursor.close();
            }
            e.printStackTrace();
            StringUtils.stringLogTxt("insertKvdPrintWaiter"+e.getMessage());
        } finally {
            db.endTransaction();
            if(cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 删除厨打订单
     * */

    public void delKvd(String guid) {
        String del_sql = "DELETE from kvd where  guid = ?";
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(del_sql, new Object[]{guid});
            // Only the statement text is logged, not the guid value.
            android.util.Log.i("test", "Delete Sql:" + del_sql);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void delHisKvd() {
        // This is a text comparison. Only the first eight characters of checkno are compared
        // against the value from Information, and rows that sort lower are removed.
        String del_sql = "DELETE from kvd where substr(checkno,1,8)<?";
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(del_sql, new Object[]{Information.getInstance().getJobfrom()});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public void delFinshKvd(String autoid) {
        String del_sql = "DELETE from kvd where autoid = ?";
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(del_sql, new Object[]{autoid});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Removes every row of the given checkno, whatever its PACKSTATUS.
     */
    public void delFinshKvdByOdm(String checkno) {
        String del_sql = "DELETE from kvd where checkno = ?";
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(del_sql, new Object[]{checkno});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Merges kvdList by autoid using a shorter column set than insertKvdPrint. An existing row
     * only gets PACKSTATUS, pickdelitime, ishold, tab_no and qty updated.
     */
    public void insertKvd(List<Kvd> kvdList) {
        String del_sql;
        // Without kvd_clear_sync, rows that are not started, have no cleanqty and a status other
        // than '1' are dropped up front. With it, clearing happens per table inside the loop.
        if(!DiSettings.kvd_clear_sync) {
            del_sql = "DELETE from kvd where ifnull(PACKSTATUS,'') = ''" +
                    " and ifnull(cleanqty,'') = '' and ifnull(status,'') <> '1'";
            try {
                SQLiteDatabase db = getWritableDatabase();
                // This delete is committed on its own, before the transaction begins.
                db.execSQL(del_sql, new String[0]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        SQLiteDatabase db = getWritableDatabase();

        SQLiteStatement sta = null;
        SQLiteStatement upd_sta = null;
        String sql = null;
        String upd_sql = null;
        db.beginTransaction();
        String sqlx = "select * from kvd where autoid = ?";
        Cursor cursor = null;
        try {
            for (Kvd o : kvdList) {
                // A tab_no such as "12<A>" clears all rows whose tab_no is exactly "12". The text
                // before the first "<" is used, so a tab_no starting with "<" matches an empty
                // tab_no.
                if (DiSettings.kvd_clear_sync && o.getTab_no().contains("<") && o.getTab_no().contains(">")) {
                    String del_sql2 = "DELETE from kvd where tab_no =?;";
                    try {
                        // This is the same database as db, so this delete joins the open
                        // transaction and is rolled back with it on failure.
                        SQLiteDatabase db2 = getWritableDatabase();
                        db2.execSQL(del_sql2, new Object[]{o.getTab_no().substring(0,o.getTab_no().indexOf("<"))});
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                cursor = getReadableDatabase().rawQuery(sqlx, new String[]{o.getAutoid()});
                if (cursor != null && cursor.getCount() < 1) {
                    // This has 35 columns and 35 placeholders, bound in the same order below.
                    sql = "insert into kvd(guid,autoid,checkno,tab_no,ordtype,code,desc,qty,barcode,location,deptname,date,optdes,memo," +
                            "dsp_qty,dsp_desc,dsp_tabid,packstatus,fast,slowfast,slow,desen,deptname2,waiter,memo2," +
                            "menuguid,guestnum,boxeng,blockid,kitsort,cookinfo,jianpin,fatherguid,pickdelitime,ishold)" +
                            " values(?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?)";
                    sta = db.compileStatement(sql);
                    sta.bindString(1, o.getGuid());
                    sta.bindString(2, o.getAutoid());
                    sta.bindString(3, o.getCheckno());
                    sta.bindString(4, o.getTab_no());
                    sta.bindString(5, o.getOrdtype());
                    sta.bindString(6, o.getCode());
                    sta.bindString(7, o.getDesc());
                    sta.bindString(8, o.getQty());
                    sta.bindString(9, o.getBarcode());
                    sta.bindString(10, o.getLocation());
                    sta.bindString(11, o.getDeptname());
                    sta.bindString(12, o.getDate());
                    sta.bindString(13, o.getOptdes());
                    sta.bindString(14, StringUtils.ifNull(o.getMemo(), ""));
                    sta.bindString(15, o.getDsp_qty());
                    sta.bindString(16, o.getDsp_desc());
                    sta.bindString(17, o.getDsp_tabid());
                    sta.bindString(18, StringUtils.ifNull(o.getPackstatus(), ""));
                    sta.bindString(19, StringUtils.ifNull(o.getFast(), ""));
                    sta.bindString(20, StringUtils.ifNull(o.getSlowfast(), ""));
                    sta.bindString(21, StringUtils.ifNull(o.getSlow(), ""));
                    sta.bindString(22, StringUtils.ifNull(o.getDesen(), ""));
                    sta.bindString(23, StringUtils.ifNull(o.getDeptname2(), ""));
                    sta.bindString(24, StringUtils.ifNull(o.getWaiter(), ""));
                    sta.bindString(25, StringUtils.ifNull(o.getMemo2(), ""));
                    sta.bindString(26, StringUtils.ifNull(o.getMenuguid(), ""));
                    sta.bindString(27, StringUtils.ifNull(o.getGuestnum(), ""));
                    sta.bindString(28, StringUtils.ifNull(o.getBoxeng(), ""));
                    sta.bindString(29, StringUtils.ifNull(o.getBlockid(), ""));
                    sta.bindString(30, StringUtils.ifNull(o.getKitsort(), ""));
                    sta.bindString(31, cookinfo(StringUtils.ifNull(o.getCookinfo(), "")));
                    sta.bindString(32, StringUtils.ifNull(o.getJianpin(), ""));
                    sta.bindString(33, StringUtils.ifNull(o.getFatherguid(), ""));
                    sta.bindString(34, StringUtils.ifNull(o.getPickdelitime()+"", ""));
                    sta.bindString(35, StringUtils.ifNull(o.getIshold()+"", ""));
                    sta.executeInsert();
                } else {
                    if (cursor.getCount() < 1&&DiSettings.set_kvd_mode.equalsIgnoreCase("bill")) {
                        if(cursor.getString(cursor.getColumnIndex("PACKSTATUS")) != null
                                && !cursor.getString(cursor.getColumnIndex("PACKSTATUS")).equals("")) {
                            continue;
                        }
                    }
                    // An existing row is refreshed only in these five columns. Null getters are
                    // stored as NULL through bindValues.
                    upd_sql = "update kvd set PACKSTATUS=?"
                            + ",pickdelitime = ?"
                            + ",ishold = ?"
                            + ",tab_no=?"
                            + ",qty = ?"
                                + " where autoid = ?";
                    upd_sta = db.compileStatement(upd_sql);
                    // The argument order must match the SET list, with autoid last.
                    bindValues(upd_sta, StringUtils.ifNull(o.getPackstatus(), ""),
                            o.getPickdelitime(),
                            o.getIshold(),
                            o.getTab_no(),
                            o.getQty(),
                            o.getAutoid());
                    upd_sta.execute();
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            if(cursor != null) {
                cursor.close();
            }
            e.printStackTrace();
        } finally {
            db.endTransaction();
            if(cursor != null) {
                cursor.close();
            }
        }
        //如果有餐台协调 就要调用处理方法
        if(DiSettings.set_kvd_checkbox_coordination) {
            // This runs after the transaction has ended, whether it committed or rolled back.
            updateKvdOrderLocation();
        }
    }

    /**
     * Binds values to positions 1..n in argument order, because SQLite parameters are 1-based. The
     * count must equal the number of placeholders. A null is bound as NULL, and anything else is
     * bound as text through String.valueOf, so Integer 3 is stored as "3".
     */
    private static void bindValues(SQLiteStatement sta, Object... values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                sta.bindNull(i + 1);
            } else {
                sta.bindString(i + 1, String.valueOf(values[i]));
            }
        }
    }
}
