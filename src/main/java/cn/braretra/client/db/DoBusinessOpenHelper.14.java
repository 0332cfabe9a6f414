package cn.braretra.client.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.service.DiSettings;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DoBusinessOpenHelper extends SQLiteOpenHelper {


    /**
     * Merges a batch of kvd rows into the table: it inserts new autoids and updates existing ones.
     * Exceptions are only printed, so the caller gets no signal of failure.
     */
    public void insertKvd233(List<Kvd> kvds) {
        //未设置set_kvd_local_clear和kvd_clear_sync时,删除未打包、未清量且状态不为1的记录
        if (!DiSettings.set_kvd_local_clear) {
            if (!DiSettings.kvd_clear_sync) {
                try {
                    // This runs outside the transaction below, so the clear stays even if the
                    // later inserts fail. ifnull treats NULL and '' alike. Rows survive if they
                    // have a pack status, a clean quantity, or status '1'.
                    getWritableDatabase().execSQL("DELETE from kvd where ifnull(PACKSTATUS,'') = '' and ifnull(cleanqty,'') = '' and ifnull(status,'') <> '1'", new String[]{});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        Cursor cursor = null;
        try {
            SQLiteStatement stmt = null;
            for (Kvd kvd : kvds) {
                //tab_no带<...>时,先删除"<"之前桌号的记录
                if (DiSettings.kvd_clear_sync && kvd.getTab_no().contains("<") && kvd.getTab_no().contains(">")) {
                    // This only runs when kvd_clear_sync is set and tab_no holds both brackets.
                    // The table number is the part before "<", so "12<3>" deletes every row whose
                    // tab_no is "12".
                    String sql = "DELETE from kvd where tab_no =" + StringUtils.quote(kvd.getTab_no().substring(0,kvd.getTab_no().indexOf("<"))) + ";";
                    try {
                        getWritableDatabase().execSQL(sql, new String[]{});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // autoid decides between insert and update. A row whose autoid is already stored
                // is never inserted twice.
                cursor = getReadableDatabase().rawQuery("select * from kvd where autoid = ?", new String[]{kvd.getAutoid()});
                if (cursor != null && cursor.getCount() < 1) {
                    // The column list and the 35 placeholders must stay in step with bind indexes
                    // 1 to 35. Nullable fields go through ifNull because bindString rejects null.
                    // Fields bound directly must be non-null, or the exception rolls back the
                    // whole batch.
                    stmt = db.compileStatement("insert into kvd(guid,autoid,checkno,tab_no,ordtype,code,desc,qty,barcode,location,deptname,date,optdes,memo,dsp_qty,dsp_desc,dsp_tabid,packstatus,fast,slowfast,slow,desen,deptname2,waiter,memo2,menuguid,guestnum,boxeng,blockid,kitsort,cookinfo,iscutting,istimeout,jianpin,fatherguid)"
                            + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                    stmt.bindString(1, kvd.getGuid());
                    stmt.bindString(2, kvd.getAutoid());
                    stmt.bindString(3, kvd.getCheckno());
                    stmt.bindString(4, kvd.getTab_no());
                    stmt.bindString(5, kvd.getOrdtype());
                    stmt.bindString(6, kvd.getCode());
                    stmt.bindString(7, kvd.getDesc());
                    stmt.bindString(8, kvd.getQty());
                    stmt.bindString(9, kvd.getBarcode());
                    stmt.bindString(10, kvd.getLocation());
                    stmt.bindString(11, kvd.getDeptname());
                    stmt.bindString(12, kvd.getDate());
                    stmt.bindString(13, kvd.getOptdes());
                    stmt.bindString(14, StringUtils.ifNull(kvd.getMemo(), ""));
                    stmt.bindString(15, kvd.getDsp_qty());
                    stmt.bindString(16, kvd.getDsp_desc());
                    stmt.bindString(17, kvd.getDsp_tabid());
                    stmt.bindString(18, StringUtils.ifNull(kvd.getPackstatus(), ""));

                    stmt.bindString(19, StringUtils.ifNull(kvd.getFast(), ""));
                    stmt.bindString(20, StringUtils.ifNull(kvd.getSlowfast(), ""));
                    stmt.bindString(21, StringUtils.ifNull(kvd.getSlow(), ""));
                    stmt.bindString(22, StringUtils.ifNull(kvd.getDesen(), ""));
                    stmt.bindString(23, StringUtils.ifNull(kvd.getDeptname2(), ""));
                    stmt.bindString(24, StringUtils.ifNull(kvd.getWaiter(), ""));
                    stmt.bindString(25, StringUtils.ifNull(kvd.getMemo2(), ""));

                    stmt.bindString(26, StringUtils.ifNull(kvd.getMenuguid(), ""));
                    stmt.bindString(27, StringUtils.ifNull(kvd.getGuestnum(), ""));
                    stmt.bindString(28, StringUtils.ifNull(kvd.getBoxeng(), ""));

                    stmt.bindString(29, StringUtils.ifNull(kvd.getBlockid(), ""));
                    stmt.bindString(30, StringUtils.ifNull(kvd.getKitsort(), ""));

                    stmt.bindString(31, cookinfo(StringUtils.ifNull(kvd.getCookinfo(), "")));

                    // Concatenating with "" stores the value in its text form, because every
                    // column here is bound as a string.
                    stmt.bindString(32, kvd.getIsCutting() + "");

                    stmt.bindString(33, kvd.getIsTimeOut() + "");

                    stmt.bindString(34, kvd.getJianpin() + "");


                    stmt.bindString(35, StringUtils.ifNull(kvd.getFatherguid(), ""));


                    stmt.executeInsert();
                } else if (DiSettings.set_kvd_local_clear || (cursor.getCount() < 1 && DiSettings.set_kvd_mode.equalsIgnoreCase("bill") && cursor.getString(cursor.getColumnIndex("PACKSTATUS")) != null && !cursor.getString(cursor.getColumnIndex("PACKSTATUS")).equals(""))) {
                    //已存在的记录不更新
                } else {
                    // This overwrites pack status, table and quantity of the stored row with the
                    // same autoid. A null pack status is written as ''.
                    stmt = db.compileStatement("update kvd set PACKSTATUS=" + StringUtils.quote(StringUtils.ifNull(kvd.getPackstatus(), "")) + ",tab_no=" + StringUtils.quote(kvd.getTab_no()) + ",qty = " + StringUtils.quote(kvd.getQty()) + " where autoid = " + StringUtils.quote(kvd.getAutoid()));
                    stmt.execute();
                }


            }
            // Success is marked only after every row is handled. Any exception before this point
            // rolls back all inserts and updates of this batch.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            if (cursor != null)
                cursor.close();
            e.printStackTrace();
        } finally {
            db.endTransaction();
            if (cursor != null)
                cursor.close();
        }

        // This runs after the transaction has ended, so it works on the committed rows.
        if ( DiSettings.set_kvd_checkbox_coordination ) {
            updateKvdOrderLocation();
        }

    }


    /**
     * Clears the whole kvd table first, then inserts the batch, so the table ends up holding only
     * these rows.
     */
    public void insertOLKvd(List<Kvd> kvds) {

        //先删除旧数据.
        try {
            getWritableDatabase().execSQL("DELETE from kvd", new String[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getWritableDatabase().execSQL("DELETE from kvd where ifnull(PACKSTATUS,'') = '' and ifnull(status,'') <> '1'", new String[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }

        //开始插入新数据.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        Cursor cursor = null;
        try {
            SQLiteStatement stmt = null;
            for (Kvd kvd : kvds) {

                cursor = getReadableDatabase().rawQuery("select * from kvd where autoid = ?", new String[]{kvd.getAutoid()});

                if (cursor != null && cursor.getCount() < 1) {
                    // Only 24 columns are written here. deptname2, menuguid, fatherguid and the
                    // other later columns keep their column defaults.
                    stmt = db.compileStatement("insert into kvd(guid,autoid,checkno,tab_no,ordtype,code,desc,qty,barcode,location,deptname,date,optdes,memo,dsp_qty,dsp_desc,dsp_tabid,packstatus,fast,slowfast,slow,desen,waiter,memo2)"
                            + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

                    stmt.bindString(1, kvd.getGuid());
                    stmt.bindString(2, kvd.getAutoid());
                    stmt.bindString(3, kvd.getCheckno());
                    stmt.bindString(4, kvd.getTab_no());
                    stmt.bindString(5, kvd.getOrdtype());
                    stmt.bindString(6, kvd.getCode());
                    stmt.bindString(7, kvd.getDesc());
                    stmt.bindString(8, kvd.getQty());
                    stmt.bindString(9, kvd.getBarcode());
                    stmt.bindString(10, kvd.getLocation());
                    stmt.bindString(11, kvd.getDeptname());
                    stmt.bindString(12, kvd.getDate());
                    stmt.bindString(13, kvd.getOptdes());
                    stmt.bindString(14, StringUtils.ifNull(kvd.getMemo(), ""));
                    stmt.bindString(15, kvd.getDsp_qty());
                    stmt.bindString(16, kvd.getDsp_desc());
                    stmt.bindString(17, kvd.getDsp_tabid());
                    stmt.bindString(18, StringUtils.ifNull(kvd.getPackstatus(), ""));

                    stmt.bindString(19, StringUtils.ifNull(kvd.getFast(), ""));
                    stmt.bindString(20, StringUtils.ifNull(kvd.getSlowfast(), ""));
                    stmt.bindString(21, StringUtils.ifNull(kvd.getSlow(), ""));
                    stmt.bindString(22, StringUtils.ifNull(kvd.getDesen(), ""));
                    stmt.bindString(23, StringUtils.ifNull(kvd.getWaiter(), ""));
                    stmt.bindString(24, StringUtils.ifNull(kvd.getMemo2(), ""));


                    stmt.executeInsert();
                } else {
                    db.compileStatement("update kvd set PACKSTATUS=" + StringUtils.quote(kvd.getPackstatus()) + " where autoid = " + StringUtils.quote(kvd.getAutoid()));
                }

            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            if (cursor != null)
                cursor.close();
        }

        if ( DiSettings.set_kvd_checkbox_coordination ) {
            updateKvdOrderLocation();
        }

    }

    /**
     * Marks a row as started and stamps cookstarttime with device local time, as in "yyyy-MM-dd
     * HH:mm:ss". The two statements are separate, so if the second fails the status stays '1'
     * without a start time.
     */
    public void updateKvdOrderStatus(String autoid) {
        try {
            getWritableDatabase().execSQL("update kvd set status='1' where autoid = ? ", new String[]{autoid});
            String sql = "update kvd set cookstarttime=" +
                    StringUtils.quote(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) + " where autoid = ? ";
            getWritableDatabase().execSQL(sql, new String[]{autoid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateKvdPrintOrderStatus(String autoid) {
        try {
            getWritableDatabase().execSQL("update kvd set isprint='1' where autoid = ? ", new String[]{autoid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every row with this checkno is marked, not just one item.
     */
    public void updateKvdOrderStatusByCheckno(String checkno) {
        try {
            getWritableDatabase().execSQL("update kvd set status='1' where checkno = ? ", new String[]{checkno});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the status of every row with this checkno.
     */
    public void updateUnKvdOrderStatusByCheckno(String checkno) {
        try {
            getWritableDatabase().execSQL("update kvd set status='' where checkno = ? ", new String[]{checkno});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void updateKvdCleanQty(String autoid, String cleanQty) {
        try {
            getWritableDatabase().execSQL("update kvd set cleanqty=? where autoid = ? ", new String[]{cleanQty, autoid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Keyed on checkno, so every row of the check gets the same clean quantity.
     */
    public void updateKvdCleanQty2(String checkno, String cleanQty) {
        try {
            Log.i("test","qty:"+cleanQty);
            getWritableDatabase().execSQL("update kvd set cleanqty=? where checkno = ? ", new String[]{cleanQty, checkno});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateKvdCleanQtyAndDate(String autoid, String cleanQty, String date) {
        try {
            getWritableDatabase().execSQL("update kvd set cleanqty=?,date=? where autoid = ? ", new String[]{cleanQty, date, autoid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keyed on checkno, so all rows of the check get the same quantity and date.
     */
    public void updateKvdCleanQtyAndDate2(String checkno, String cleanQty, String date) {
        try {
            Log.i("test","qty:"+cleanQty);
            getWritableDatabase().execSQL("update kvd set cleanqty=?,date=? where checkno = ? ", new String[]{cleanQty, date, checkno});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses updateKvdOrderStatus: it clears both the status and cookstarttime.
     */
    public void updateKvdOrderStatusCancel(String autoid) {
        try {
            getWritableDatabase().execSQL("update kvd set status='' where autoid = ? ", new String[]{autoid});
            getWritableDatabase().execSQL("update kvd set cookstarttime='' where autoid = ? ", new String[]{autoid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 'KVDDONE' is the marker that the find queries exclude. Those queries compare PACKSTATUS with
     * <>, which is never true for NULL, so rows with a NULL pack status are not returned either.
     * Inserts store '' instead of NULL.
     */
    public void updateKvdOrderPackstatus(String autoid) {
        try {
            getWritableDatabase().execSQL("update kvd set PACKSTATUS='KVDDONE' where autoid = ? ", new String[]{autoid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //撤回的kvd订单,PACKSTATUS和isstatus更新为空
    public void updateKvdOrderPackRecovery(String autoid) {
        try {
            getWritableDatabase().execSQL("update kvd set PACKSTATUS='',isstatus='' where autoid = ? ", new String[]{autoid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * TOGO excludes HERE and DELIVERY, and DELIVERY_TOGO excludes only HERE. ALL keeps every type.
     * Any other value matches that ordtype exactly, plus PICKUP rows with a pickdelitime. Only
     * autoid, menuguid and guid are read.
     */
    public List<Kvd> findKvdAutoidListByStatusType(String orderType,String vip_deptname) {
        List<Kvd> kvds = new ArrayList<>();
        String sql = "";
        if (orderType.equalsIgnoreCase("TOGO")) {

            sql = "select autoid,menuguid,guid from kvd where (ordtype <> 'HERE' and ordtype <> 'DELIVERY') and status='1' and PACKSTATUS <> 'KVDDONE'";

        } else if (orderType.equalsIgnoreCase("DELIVERY_TOGO")) {

            sql = "select autoid,menuguid,guid from kvd where ordtype <> 'HERE' and status='1' and PACKSTATUS <> 'KVDDONE' ";
        } else if (orderType.equalsIgnoreCase("ALL")) {

            sql = "select autoid,menuguid,guid from kvd where status='1' and PACKSTATUS <> 'KVDDONE' ";
        } else {
            sql = "select autoid,menuguid,guid from kvd where " + "((ordtype='PICKUP' and pickdelitime is not null and pickdelitime<>'' ) or ordtype =" + StringUtils.quote(orderType) + ") and status='1' and PACKSTATUS <> 'KVDDONE'";
        }

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});
        if (isEmpty(cursor)) {
            cursor.close();
        }

        KvdRowHelper.initIndex(cursor);
        while (cursor.isAfterLast() == false) {
            kvds.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        if (cursor != null)
            cursor.close();
        return kvds;
    }



    //查询fatherguid为该guid的记录
    public List<Kvd> findGcListByGuid(String orderType) {
        List<Kvd> kvds = new ArrayList<>();
        String sql = "select * from kvd where fatherguid=?;";
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{orderType});
        if (isEmpty(cursor)) {
            cursor.close();
        }

        KvdRowHelper.initIndex(cursor);
        while (cursor.isAfterLast() == false) {
            kvds.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        if (cursor != null)
            cursor.close();
        return kvds;
    }

    public List<Kvd> findKvdByaAutoid(String autoid) {
        List<Kvd> kvds = new ArrayList<>();
        String sql = "select * from kvd where autoid=?;";
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{autoid});
        if (isEmpty(cursor)) {
            cursor.close();
        }

        KvdRowHelper.initIndex(cursor);
        while (cursor.isAfterLast() == false) {
            kvds.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        if (cursor != null)
            cursor.close();
        return kvds;
    }

    /**
     * Same filters as the list overload, except the last branch has no PICKUP clause.
     */
    public List<String> findKvdAutoidListByStatusType(String orderType) {
        List<String> autoids = new ArrayList<>();
        String sql = "";
        if (orderType.equalsIgnoreCase("TOGO")) {

            sql = "select autoid from kvd where (ordtype <> 'HERE' and ordtype <> 'DELIVERY') and status='1' and PACKSTATUS <> 'KVDDONE'";

        } else if (orderType.equalsIgnoreCase("DELIVERY_TOGO")) {

            sql = "select autoid from kvd where ordtype <> 'HERE' and status='1' and PACKSTATUS <> 'KVDDONE' ";
        } else {
            sql = "select autoid from kvd where ordtype =" + StringUtils.quote(orderType) + "and status='1' and PACKSTATUS <> 'KVDDONE'";
        }

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (cursor.isAfterLast() == false) {
            autoids.add(cursor.getString(cursor.getColumnIndex("autoid")));
            cursor.moveToNext();
        }
        if (cursor != null)
            cursor.close();
        return autoids;
    }

    /**
     * Returns every started row, whatever its pack status.
     */
    public List<String> findKvdAutoidListByStatusType() {
        List<String> autoids = new ArrayList<>();

        Cursor cursor = getReadableDatabase().rawQuery("select autoid from kvd where  status='1'", new String[]{});
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (cursor.isAfterLast() == false) {
            autoids.add(cursor.getString(cursor.getColumnIndex("autoid")));
            cursor.moveToNext();
        }
        if (cursor != null)
            cursor.close();
        return autoids;
    }


    /**
     * A row matches when location contains '2' anywhere, so both '2' and '12' count. Example:
     * table 5 has rows with location '2' and '1'; the '1' row becomes '12'.
     */
    public void updateKvdOrderLocation() {//桌号已有location含2的记录时,把该桌号的其余记录location设为12

        List<Kvd> kvds = new ArrayList<>();

        String sql = "select tab_no from kvd where location Like '%2%'";
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});
        if (isEmpty(cursor)) {
            cursor.close();
        }

        KvdRowHelper.initIndex(cursor);
        while (cursor.isAfterLast() == false) {
            kvds.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }

        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (Kvd kvd : kvds) {
                // Rows already containing '2' are excluded, so running this again changes nothing.
                // A tab_no listed twice just repeats an update that has no effect.
                String sql2 = "update kvd set location='12' where tab_no = ? and location NOT LIKE '%2%'";
                db.execSQL(sql2, new String[]{kvd.getTab_no()});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        cursor.close();
    }


    /**
     * Marks every listed autoid as done in one transaction, so either all of them change or none
     * do.
     */
    public void updateInitKvd(List<Kvd> kvds) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {

            for (Kvd kvd : kvds) {
                String sql = "update kvd set PACKSTATUS='KVDDONE' where autoid = ?";
                db.execSQL(sql, new String[]{kvd.getAutoid()});

            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }


    /**
     * Uses the same type filters as findKvdAutoidListByStatusType, but here the match is
     * case-sensitive. SQLite datetime() gives UTC time, while cookstarttime holds device local
     * time.
     */
    public void updateKvdOredereStatus(String orderType) {


        String sql = "";
        if (orderType.equals("TOGO")) {

            sql = "update kvd set completion_time = datetime() , PACKSTATUS = 'KVDDONE' where status='1' and (ordtype <> 'HERE' and ordtype <> 'DELIVERY')";
        } else if (orderType.equals("DELIVERY_TOGO")) {
            sql = "update kvd set completion_time = datetime() , PACKSTATUS = 'KVDDONE' where status='1' and ordtype <> 'HERE'";
        } else if (orderType.equals("ALL")) {
            sql = "update kvd set completion_time = datetime() , PACKSTATUS = 'KVDDONE' where status='1' ";
        } else {

            sql = "update kvd set completion_time = datetime() , PACKSTATUS = 'KVDDONE' where status='1' and ((ordtype='PICKUP' and pickdelitime is not null and pickdelitime<>'' ) or ordtype = " + StringUtils.quote(orderType) + ")";
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();

        try {

            db.execSQL(sql);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Completes every started row, whatever its order type.
     */
    public void updateKvdOredereStatus() {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL("update kvd set completion_time = datetime() , PACKSTATUS = 'KVDDONE' where status='1'");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public void updateKvdOredereStatusByAutoId(String autoid) {
        String sql = "update kvd set completion_time = datetime() , PACKSTATUS = 'KVDDONE' where autoid=?";
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL(sql, new Object[]{autoid});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Completes every row whose checkno matches.
     */
    public void updateKvdOredereStatusByOrdnumid(String checkno) {
        String sql = "update kvd set completion_time = datetime() , PACKSTATUS = 'KVDDONE' where checkno=?";
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL(sql, new Object[]{checkno});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
}
