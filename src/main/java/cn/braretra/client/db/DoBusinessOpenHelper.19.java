package cn.braretra.client.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.service.DiSettings;
import cn.braretra.util.StringUtils;
import java.util.ArrayList;
import java.util.List;

// Database helper whose queries load kvd order rows for printing and kitchen or waiter views.
public class DoBusinessOpenHelper extends SQLiteOpenHelper {

    /**
     * 打印员（判断外带）
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDPrintOrderWaiterBYDesenTOGO(String menuguid, String checkno) {
        List<Kvd> list = new ArrayList<Kvd>();
        // select * with sum(qty) gives, for each group, the bare columns of one row of that group
        // plus the group's total in allqty. Since tab_no is fixed to 'XX', grouping by tab_no adds
        // nothing and rows merge by memo alone.
        String sql = "select *,sum(qty) AS allqty from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and  menuguid=" + StringUtils.quote(menuguid)
                + " and checkno =" + StringUtils.quote(checkno) + " and tab_no='XX' GROUP BY memo,tab_no ORDER BY `date`";
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});
        if (isEmpty(cursor)) {
            cursor.close();
        } else {
            // initIndex runs once, right after moveToFirst and before the first row is read, so
            // from() can read every row with the same column positions.
            for (cursor.moveToFirst(), KvdRowHelper.initIndex(cursor); !cursor.isAfterLast(); cursor.moveToNext()) {
                list.add(KvdRowHelper.from(cursor));
            }
            cursor.close();
        }

        // Each parent row costs one more query for its children, and this happens only when one of
        // the two settings is on. Otherwise fkvds stays as KvdRowHelper.from left it.
        if (DiSettings.kvd_3_column_mode || DiSettings.items_not_merged) {
            for (Kvd kvd : list) {
                List<Kvd> kvds2 = new ArrayList<>();
                // The empty list created above is replaced by the query result.
                kvds2 = findKVDWaiterBYFatherguid(kvd.getGuid());
                kvd.setFkvds(kvds2);
            }
        }
        return list;
    }

    /**
     * 打印员
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDPrintOrderWaiterBYDesenMemo(String menuguid, String desen, String ordertype) {
        String sql = "";
        // ordertype must not be null, because equalsIgnoreCase runs before the emptiness check. An
        // empty ordertype takes the dine-in branch.
        if (!ordertype.equalsIgnoreCase("HERE") && !TextUtils.isEmpty(ordertype)) {
            if (ordertype.equalsIgnoreCase("TOGO")) {
                sql = "select *,sum(qty)AS allqty from kvd where ordtype='TOGO' and PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and  menuguid=? and memo=? GROUP BY checkno ORDER BY `date`";
            } else if(ordertype.equalsIgnoreCase("XXXX")){
                // This branch has no ishold filter, so held rows are included. Rows are summed per
                // tab_no, not per checkno.
                sql = "select *,sum(qty)AS allqty from kvd where PACKSTATUS <> 'FINISH' and  menuguid=? and memo=? GROUP BY tab_no ORDER BY `date`";
            }
            else{
                // Catch-all for any other non-empty order type. It excludes HERE, TOGO, and null
                // or empty ordtype, and sums per checkno.
                sql = "select *,sum(qty)AS allqty from kvd where ordtype<>'HERE' AND ordtype<>'TOGO' AND ifnull(ordtype,'') <> '' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH' and  menuguid=? and memo=? GROUP BY checkno ORDER BY `date`";
            }

        } else {
            // A row counts as dine-in when ordtype is HERE, null or empty. Quantities are summed
            // per table.
            sql = "select *,sum(qty)AS allqty from kvd where (ordtype='HERE' OR ifnull(ordtype,'') = '') and PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and  menuguid=? and memo=? GROUP BY tab_no ORDER BY `date`";
        }

        // String.valueOf turns a null desen into the text "null". That text is bound and matched
        // against memo, so a null desen does not reach rawQuery as a null argument.
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{menuguid, String.valueOf(desen)});

        List<Kvd> list = new ArrayList<Kvd>();
        if (isEmpty(cursor)) {
            cursor.close();
        } else {
            for (cursor.moveToFirst(), KvdRowHelper.initIndex(cursor); !cursor.isAfterLast(); cursor.moveToNext()) {
                list.add(KvdRowHelper.from(cursor));
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 打印员
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDPrintOrderHereBYKVDTabNoAndDesen(String tabno, String menuguid, String desen) {
        String sql = "select * from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and tab_no=? and menuguid=? and desen=? ORDER BY `date`";

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{tabno, menuguid, desen});
        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        // Column positions are set up once per cursor, after moveToFirst and before the row loop.
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 打印员
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDPrintOrderHereBYKVDTabNoAndDesen2(String tabno, String menuguid, String desen) {
        // The argument named menuguid is bound to autoid, so callers pass an autoid value in that
        // position.
        String sql = "select * from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and tab_no=? and autoid=? and desen=? ORDER BY `date`";

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{tabno, menuguid, desen});
        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 打印员
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDPrintOrderHereBYKVDTabNoAndDesen3(String checkno) {
        // Only checkno narrows this query. All open, non-held rows of the check come back oldest
        // first.
        String sql = "select * from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and checkno=?  ORDER BY `date`";

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{checkno});
        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    public List<Kvd> findKVDNotPrintOrder() {
        // A row counts as not yet printed when isprint is null or empty. Held rows are skipped.
        String sql = "select * from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and ifnull(isprint,'') = ''  ORDER BY `date`";
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});
        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 打印员(到店)
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDPrintOrderHereBYKVDTabNoAndDesenMemo(String tabno, String menuguid, String desen) {
        String sql = "select * from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and tab_no=? and menuguid=? and memo=? ORDER BY `date`";

        // The argument named desen is bound to memo, not to desen.
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{tabno, menuguid, String.valueOf(desen)});
        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 打印员(到店)
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDPrintOrderHereBYKVDTabNoAndDesenGroup(String tabno, String menuguid) {
        // One row per memo for the table and item, with allqty holding that memo's total qty.
        String sql = "select *,sum(qty)AS allqty from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and tab_no=? and menuguid=? GROUP BY memo ORDER BY `date`";

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{tabno, menuguid});
        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 打印员(到店)
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDPrintOrderHereBYKVDTabNoAndDesenMemoGroup(String tabno, String menuguid, String memo) {
        // memo is both filtered to one value and grouped on, so this returns at most one row,
        // whose allqty is the total qty.
        String sql = "select *,sum(qty)AS allqty from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and tab_no=? and menuguid=? and memo=? GROUP BY memo ORDER BY `date`";

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{tabno, menuguid, memo});
        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDKitchenBYDesenAndKvdGroup(String menuguid) {
        // Kitchen queries exclude PACKSTATUS 'KVDDONE', while print queries exclude 'FINISH'. A
        // row finished on one side can still appear on the other. Rows with a null PACKSTATUS fail
        // either comparison and never appear.
        String sql = "select * from kvd where PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and menuguid=? and ordtype='HERE' and memo='' ORDER BY `date`";

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{menuguid});

        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDKitchenBYDesenAndMemo(String menuguid, String memo) {
        String sql = "select * from kvd where PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and menuguid=? and ordtype='HERE' and memo=? ORDER BY `date`";

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{menuguid, String.valueOf(memo)});

        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 获取信息中的Kvd(只有XX)
     */
    public List<Kvd> findXXKVDKitchenBYMenuguid(String menuguid) {
        String sql = "select * from kvd where PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and menuguid=? and tab_no='XX' ORDER BY `date`";

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{menuguid});

        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    public List<Kvd> findXXKVDKitchenBYMenuguidAndMemo(String menuguid, String memo) {
        String sql = "select * from kvd where PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and menuguid=? and memo=? and tab_no='XX' ORDER BY `date`";

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{menuguid, memo});

        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 获取信息中的所有Kvd
     */
    public List<Kvd> findAllTypeKVDKitchenBYMenuguid(String menuguid) {
        // Unlike findXXKVDKitchenBYMenuguid, this applies no tab_no or ordtype filter.
        String sql = "select * from kvd where PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and menuguid=? ORDER BY `date`";

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{menuguid});

        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }

        cursor.close();
        return list;
    }

    /**
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDKitchenBYDesenAndKvdGroup2(String menuguid, String ordtype, String description, String blockid, String desen) {
        String sql = "";
        String[] args;
        // An empty description matches only rows whose memo is exactly ''. A null memo does not
        // equal '' in SQL, so those rows are left out.
        if (StringUtils.isEmpty(description)) {
            // desen must not be null. A "#combo" anywhere in it, in any case, drops the blockid
            // condition so the match spans all blocks.
            if (desen.toLowerCase().contains("#combo")) {
                sql = "select * from kvd where PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and menuguid=? and ordtype=? and memo='' ORDER BY `date`";
                args = new String[]{menuguid, String.valueOf(ordtype)};
            } else {
                sql = "select * from kvd where PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and menuguid=? and blockid = ? and ordtype=? and memo='' ORDER BY `date`";
                args = new String[]{menuguid, String.valueOf(blockid), String.valueOf(ordtype)};
            }
        } else {
            if (desen.toLowerCase().contains("#combo")) {
                sql = "select * from kvd where PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and menuguid=? and ordtype=? and memo=? ORDER BY `date`";
                args = new String[]{menuguid, String.valueOf(ordtype), description};
            } else {
                sql = "select * from kvd where PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and menuguid=? and blockid = ? and ordtype=? and memo=? ORDER BY `date`";
                args = new String[]{menuguid, String.valueOf(blockid), String.valueOf(ordtype), description};
            }
        }

        Cursor cursor = getReadableDatabase().rawQuery(sql, args);

        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDKitchenStBYDesenAndKvdGroup(String checkno, String memo, String ordtype, String menuguid) {
        String sql = "select * from kvd where PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and checkno=? and memo=? and ordtype=? and menuguid=? ORDER BY `date`";

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{checkno, memo, ordtype, menuguid});

        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDKitchenKXBYDesenAndKvdGroup(String menuguid, String desen, String ordtype) {
        // The desen argument is bound to memo, so rows match on their memo text.
        String sql = "select * from kvd where PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and menuguid=? and memo=? and ordtype=? ORDER BY `date`";

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{menuguid, desen, ordtype});

        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDWaiterBYFatherguid(String fatherguid) {
        // Child rows are those sharing fatherguid whose desen starts with "-->". There is no ORDER
        // BY, so the child order is whatever SQLite returns.
        String sql = "select * from kvd where  fatherguid=" + StringUtils.quote(fatherguid) + " and  desen LIKE '-->%'";
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});

        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }


    /**
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDWaiterBYDesenAndKvdGroupDesc(String menuguid, String ordertype, String desen) {
        String sql = "";
        //开启三列模式
        if (DiSettings.kvd_3_column_mode) {
            // equals is case-sensitive here, unlike the equalsIgnoreCase test in
            // findKVDPrintOrderWaiterBYDesenMemo. A lowercase "here" takes the non-HERE branch,
            // and a null ordertype throws.
            if (!ordertype.equals("HERE") && !TextUtils.isEmpty(ordertype)) {
                // In three-column mode, non-dine-in rows are filtered by their exact ordtype.
                // Grouping also by autoid keeps every autoid as its own summed row.
                sql = "select *,sum(qty) AS allqty from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and  menuguid=? and desen=? and ordtype =" + StringUtils.quote(ordertype) + " GROUP BY tab_no,menuguid,autoid ORDER BY `date`";
            } else {
                sql = "select *,sum(qty) AS allqty from kvd where (ordtype='HERE' OR ifnull(ordtype,'') = '') and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH' and  menuguid=? and desen=? GROUP BY tab_no,menuguid ORDER BY `date`";
            }

        }
        //没有开启三列模式
        else {
            if (!ordertype.equals("HERE") && !TextUtils.isEmpty(ordertype)) {
                // Without three-column mode this branch applies no ordtype filter. Rows of every
                // order type for the item and desen are summed per table.
                sql = "select *,sum(qty) AS allqty from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and  menuguid=? and desen=? GROUP BY tab_no,menuguid ORDER BY `date`";
            } else {
                sql = "select *,sum(qty) AS allqty from kvd where (ordtype='HERE' OR ifnull(ordtype,'') = '') and PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and  menuguid=? and desen=? GROUP BY tab_no,menuguid ORDER BY `date`";
            }
        }

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{menuguid, desen});

        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDKitchenBYDesenAndKvdGroupDesc(String menuguid) {
        // limit 3 returns only the three oldest open kitchen rows for the item.
        String sql = "select * from kvd where PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and menuguid=? ORDER BY `date` limit 3";

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{menuguid});

        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }


    /**
     * 获取打印中的Kvd
     */
    public List<Kvd> findAllItemByMenuguid(String menuguid) {
        // The print-side counterpart of findAllTypeKVDKitchenBYMenuguid. It excludes 'FINISH'
        // instead of 'KVDDONE'.
        String sql = "select * from kvd where PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' and menuguid=? ORDER BY `date`";

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{menuguid});
        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 获取挂起的收银数据
     */
    public List<Kvd> findAllHoldData() {
        // Held data means ishold is '1' and pickdelitime is set. There is no grouping, so allqty
        // is just the row's own qty and allTab its own tab_no.
        String sql = "select *,qty AS allqty,tab_no AS allTab  from kvd where PACKSTATUS <> 'FINISH' and PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') = '1' and IFNULL(pickdelitime,'')<>'' ORDER BY `date`";

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});

        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            Kvd kvd = KvdRowHelper.from(cursor);
            // Each held row gets a fresh empty kvds list, so callers can add to it without a null
            // check.
            kvd.setKvds(new ArrayList<>());
            list.add(kvd);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 获取挂起的KitchenData
     */
    public List<Kvd> findAllHoldDataK() {
        // Unlike findAllHoldData, there is no ishold condition, so held and non-held rows with a
        // pickup or delivery time are both returned.
        String sql = "select * from kvd where PACKSTATUS <> 'KVDDONE' and PACKSTATUS <> 'FINISH'  and IFNULL(pickdelitime,'')<>'' ORDER BY `date`";

        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});
        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 获取打印中的Kvd
     */
    public List<Kvd> findKVDKitchenKXBYDesenAndKvdGroupDesc(String menuguid, String desen, String ordtype) {
        // Same filter as findKVDKitchenKXBYDesenAndKvdGroup, but limited to the three oldest rows.
        // The desen argument is matched against memo.
        String sql = "select * from kvd where PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and menuguid=? and memo=? and ordtype=? ORDER BY `date` limit 3";
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{menuguid, desen, ordtype});
        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 外带员/外卖  打印
     */
    public List<Kvd> findKVDPrintOrderTogoBYKVDGroupAndDesen(String kvdgroup, String desen) {
        Cursor cursor = null;
        String sql = "";
        // ordtype <> 'HERE' also excludes rows whose ordtype is null. The kvdgroup argument takes
        // no part in the query.
        sql = "select * from kvd where ordtype <> 'HERE' and PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'  and desen=? ORDER BY `date`";
        cursor = getReadableDatabase().rawQuery(sql, new String[]{desen});
        List<Kvd> list = new ArrayList<Kvd>();
        cursor.moveToFirst();
        if (isEmpty(cursor)) {
            cursor.close();
        }
        KvdRowHelper.initIndex(cursor);
        while (!cursor.isAfterLast()) {
            list.add(KvdRowHelper.from(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }
}
