package cn.braretra.client.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.service.DiSettings;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * Runs kitchen and waiter order queries against the local database.
 */
public class DoBusinessOpenHelper extends SQLiteOpenHelper {

    /**
     * Pending kitchen items, grouped according to the merge settings.
     */
    public List<Kvd> findKVDPrintOrderNotGroupK() {
        String sql;
        if (DiSettings.items_not_merged) {
            // Grouping by autoid yields one row per line, so allqty equals qty. Pending means
            // kvdprint is empty, the item is not held, and PACKSTATUS is not KVDDONE. A NULL
            // PACKSTATUS makes the comparison unknown, so such rows are never listed.
            sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty"
                    + " from kvd where  "
                    + " ifnull(kvdprint,'') = '' and PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1'"
                    + " GROUP BY autoid ORDER BY MIN(date),sortid";

        }else if (DiSettings.merged_ignore_memo) {
            // memo is left out of the grouping, so the same dish with different memos merges into
            // one line. istogo keeps takeaway and dine-in apart unless ordertype is ignored. Only
            // then are table numbers collected into allTab.
            sql = DiSettings.kvd_k_items_merged_ignore_ordertype ?
                    ("select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty,GROUP_CONCAT(tab_no) AS allTab "
                    + " from kvd where  "
                    + " ifnull(kvdprint,'') = '' and PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1' "
                    + " GROUP BY menuguid,desen,desc ORDER BY MIN(date),sortid")
                    :
                    ("select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty"
                    + " from kvd where  "
                    + " ifnull(kvdprint,'') = '' and PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1' "
                    + " GROUP BY menuguid,desen,desc,istogo ORDER BY MIN(date),sortid");
        } else {
            // memo is part of the grouping here, so each distinct memo gets its own line.
            sql = DiSettings.kvd_k_items_merged_ignore_ordertype ?
                    ("select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty,GROUP_CONCAT(tab_no) AS allTab "
                            + " from kvd where  "
                            + " ifnull(kvdprint,'') = '' and PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1' "
                            + " GROUP BY menuguid,memo,desen,desc ORDER BY MIN(date),sortid")
                    :
                    ("select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty"
                            + " from kvd where  "
                            + " ifnull(kvdprint,'') = '' and PACKSTATUS <> 'KVDDONE' and ifnull(ishold,'') <> '1' "
                            + " GROUP BY menuguid,memo,desen,desc,istogo ORDER BY MIN(date),sortid");
        }
        SQLiteDatabase db = getReadableDatabase();
        List<Kvd> list = new ArrayList<Kvd>();
        Cursor c = db.rawQuery(
                sql,
                null);
        c.moveToFirst();
        // An empty result returns an empty list, never null.
        if (isEmpty(c)) {
            c.close();
            return list;
        }
        KvdRowHelper.initIndex(c);
        for (; !c.isAfterLast(); c.moveToNext()) {
            Kvd kvd = KvdRowHelper.from(c);
            list.add(kvd);
        }
        c.close();
        for(Kvd menu : list) {
            // Each merged line carries its source rows, found by menuguid alone and reversed from
            // the lookup's order.
            List<Kvd> kvds = findKVDKitchenBYDesenAndKvdGroupDesc(menu.getMenuguid());
            Collections.reverse(kvds);
            menu.setKvds(kvds);
        }
        return list;
    }

    /**
     * 合并打印KD列表
     */
    public List<Kvd> findKVDPrintOrderNotFinish(String ordertype) {
        String sql;
        String sql_xx = "";
        // ordertype must not be null, because equals runs before the empty check. An empty string
        // selects the HERE branch. Any value other than HERE, TOGO or OTHER falls through to the
        // all-order-types queries below.
        if (ordertype.equals("HERE") || TextUtils.isEmpty(ordertype)) {
            // With GROUP BY and select *, the bare columns such as date and sortid come from one
            // row of each group, and SQLite does not define which. The per-group values are
            // allqty, allcleanqty and allTab.
            sql = "select *,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,GROUP_CONCAT(tab_no) AS allTab "
                    + " from (select * from kvd ORDER BY date desc) as tmp where "
                    + "(ordtype='HERE' OR ifnull(ordtype,'') = '') AND "
                    + "ifnull(kvdprint,'') = '' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH' "
                    + "and ifnull(kvdgroup,'') <> '' "
                    + "GROUP BY menuguid,desen,desc ORDER BY menutype,groupx,page,boxid";
        } else if (ordertype.equals("TOGO")) {
            sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty,GROUP_CONCAT(tab_no) AS allTab "
                    + " from (select * from kvd ORDER BY date desc) as tmp where " + "ordtype='TOGO' AND "
                    + "ifnull(kvdprint,'') = '' and PACKSTATUS <> 'FINISH' and ifnull(ishold,'') <> '1' "
                    + "and ifnull(kvdgroup,'') <> '' "
                    + "GROUP BY menuguid,memo,desen,desc ORDER BY `date`,sortid";
        } else if (ordertype.equals("OTHER")) {
            // OTHER excludes HERE, TOGO and empty ordtype. A NULL ordtype also fails the <> tests,
            // so it appears only under HERE.
            sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty,GROUP_CONCAT(tab_no) AS allTab "
                    + " from (select * from kvd ORDER BY date desc) as tmp where "
                    + "ordtype<>'HERE' AND ordtype<>'TOGO' AND ifnull(ordtype,'') <> '' AND "
                    + "ifnull(kvdprint,'') = '' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH' "
                    + "and ifnull(kvdgroup,'') <> '' "
                    + "GROUP BY menuguid,memo,desen,desc ORDER BY `date`,sortid";
        } else {
            if (DiSettings.items_not_merged) {
                Log.i("test", "都不合并");
                // Adding checkno to the grouping keeps identical items from different checks on
                // separate lines.
                sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty"
                        + " from (select * from kvd ORDER BY date desc) as tmp"
                        + " where ifnull(kvdprint,'') = ''"
                        + " and ifnull(ishold,'') <> '1'"
                        + " and PACKSTATUS <> 'FINISH' and ifnull(kvdgroup,'') <> ''"
                        + " GROUP BY checkno,menuguid,memo,desen,desc ORDER BY menutype,groupx,page,boxid";
            } else if (DiSettings.togo_items_not_merged) {
                Log.i("test", "外卖不合并");
                sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty,GROUP_CONCAT(tab_no) AS allTab "
                        + " from (select * from kvd ORDER BY date desc) as tmp"
                        + " where ifnull(kvdprint,'') = '' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH' and tab_no!='XX'"
                        + " and ifnull(kvdgroup,'') <> ''"
                        + " GROUP BY menuguid ORDER BY menutype,groupx,page,boxid";
                // With togo_items_not_merged, rows at tab_no 'XX' are read by this second query
                // and kept apart per check, memo and description. Every other table is merged per
                // menuguid. Because SQL comparison with NULL is never true, rows whose tab_no is
                // NULL match neither query and are left out.
                sql_xx = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty,GROUP_CONCAT(tab_no) AS allTab "
                        + " from (select * from kvd ORDER BY date desc) as tmp"
                        + " where ifnull(kvdprint,'') = '' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH' and tab_no='XX'"
                        + " and ifnull(kvdgroup,'') <> ''"
                        + " GROUP BY checkno,menuguid,memo,desen,desc ORDER BY menutype,groupx,page,boxid";
            } else {
                Log.i("test", "都合并");
                // Everything pending is merged per menuguid, regardless of memo, description or
                // order type.
                sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty,GROUP_CONCAT(tab_no) AS allTab "
                        + " from (select * from kvd ORDER BY date desc) as tmp where ifnull(kvdprint,'') = '' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH'"
                        + " and ifnull(kvdgroup,'') <> '' "
                        + "GROUP BY menuguid ORDER BY menutype,groupx,page,boxid,sortid";
            }
        }
        List<Kvd> l = new ArrayList<Kvd>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(
                sql,
                new String[]{});
        if (isEmpty(c)) {
            c.close();
        }
        // getKvdColRow must return at least two values: column first, then row.
        c.moveToFirst();
        KvdRowHelper.initIndex(c);
        for (; !c.isAfterLast(); c.moveToNext()) {
            Kvd kvd = KvdRowHelper.from(c);
            int[] colRow = getKvdColRow( kvd.getMenuguid(), "4,10");
            int col = colRow[0], row = colRow[1];
                // A zero in either coordinate clears both, so a partial position is never stored.
                // For example, col 3 and row 0 are saved as 0 and 0.
                if (col == 0 || row == 0) {
                    kvd.setKvdcol(0);
                    kvd.setKvdrow(0);
                    l.add(kvd);
                    continue;
                }
                kvd.setKvdcol(col);
                kvd.setKvdrow(row);
                l.add(kvd);
        }
        c.close();
        // sql_xx stays empty except in the togo_items_not_merged branch, so the second pass runs
        // only there. Its rows are appended after the first query's rows, so all 'XX' groups come
        // last.
        if (!StringUtils.isEmpty(sql_xx)) {
            c = db.rawQuery(
                    sql_xx,
                    new String[]{});
            if (isEmpty(c)) {
                c.close();
            }
            c.moveToFirst();
            KvdRowHelper.initIndex(c);
            for (; !c.isAfterLast(); c.moveToNext()) {
                Kvd kvd = KvdRowHelper.from(c);
                int[] colRow = getKvdColRow( kvd.getMenuguid(), "4,10");
                int col = colRow[0], row = colRow[1];
                if (col == 0 || row == 0) {
                    kvd.setKvdcol(0);
                    kvd.setKvdrow(0);
                    l.add(kvd);
                    continue;
                }
                kvd.setKvdcol(col);
                kvd.setKvdrow(row);
                l.add(kvd);
            }
            c.close();
        }


        for(Kvd menu : l) {
            // Children are looked up with the ordertype argument as passed, not with the group's
            // own ordtype. The ordering methods below pass menu.getOrdtype() instead.
            List<Kvd> kvds = findKVDWaiterBYDesenAndKvdGroupDesc(menu.getMenuguid(), ordertype, menu.getDesen());
            Collections.reverse(kvds);
            menu.setKvds(kvds);
        }
        return l;
    }

    /**
     * 合并打印KD列表,sortbykvdnum
     */
    public List<Kvd> findKVDPrintOrderNotFinishOrderByKVDNUM(String ordertype) {
        // Groups split on combo as well as menuguid and are ordered by synchrotime, then sortid.
        // The ordertype argument does not change the query.
        String sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty,GROUP_CONCAT(tab_no) AS allTab"
                + " from (select * from kvd ORDER BY date desc) as tmp"
                + " where ifnull(kvdprint,'') = '' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH' "
                + "and ifnull(kvdgroup,'') <> '' "
                + "GROUP BY menuguid,combo ORDER BY `synchrotime`,sortid";
        List<Kvd> l = new ArrayList<Kvd>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(
                sql,
                new String[]{});
        if (isEmpty(c)) {
            c.close();
            return l;
        }
        c.moveToFirst();
        KvdRowHelper.initIndex(c);
        for (; !c.isAfterLast(); c.moveToNext()) {
            Kvd kvd = KvdRowHelper.from(c);
            int[] colRow = getKvdColRow(kvd.getMenuguid(), "4,10");
            int col = colRow[0], row = colRow[1];
            if (col == 0 || row == 0) {
                kvd.setKvdcol(0);
                kvd.setKvdrow(0);
                l.add(kvd);
                continue;
            }
            kvd.setKvdcol(col);
            kvd.setKvdrow(row);
            l.add(kvd);
        }
        c.close();
        for(Kvd menu : l) {
            List<Kvd> kvds = new ArrayList<Kvd>();
            if (!DiSettings.items_not_merged){
                // Children are fetched unless optdes and dsp_desc each contain both '<' and '>'. A
                // skipped row, and every row when items_not_merged is set, still gets a non-null
                // empty list.
                if (!menu.getOptdes().contains("<")
                        || !menu.getOptdes().contains(">")
                        || !menu.getDsp_desc().contains("<")
                        || !menu.getDsp_desc().contains(">")
                        ){
                    kvds = findKVDWaiterBYDesenAndKvdGroupDesc(menu.getMenuguid(), menu.getOrdtype(), menu.getDesen());
                    Collections.reverse(kvds);
                }
            }
            menu.setKvds(kvds);
        }

        // Each group is keyed by the guid of the single row SQLite picked for it, so the children
        // found belong to that row only.
        if (DiSettings.kvd_3_column_mode||DiSettings.items_not_merged) {
            for (Kvd menu : l) {
                List<Kvd> kvds = new ArrayList<Kvd>();
                kvds = findKVDWaiterBYFatherguid(menu.getGuid());
                menu.setFkvds(kvds);
            }
        }

        // Rows whose desen contains "-->" are removed from the result only after their father-guid
        // children were loaded. The removal works on a copy because removing from l while
        // iterating it would throw ConcurrentModificationException.
        if (DiSettings.kvd_3_column_mode||DiSettings.items_not_merged) {
            List<Kvd> noMergeLines = new ArrayList<Kvd>();
            noMergeLines.addAll(l);
            for (Kvd menu : l) {
                if (menu.getDesen().contains("-->")){
                    noMergeLines.remove(menu);
                }
            }
            return noMergeLines;
        }
        return l;
    }

    /**
     * 合并打印KD列表,sortbyTime
     */
    public List<Kvd> findKVDPrintOrderNotFinishOrderByTime(String ordertype) {
        String sql;
        if (!DiSettings.items_not_merged) {
            if (ordertype.equals("HERE") || TextUtils.isEmpty(ordertype)) {
                // In merged mode, ordtype and combo are part of every grouping, so a dish merges
                // only with the same order type and combo. Results follow synchrotime.
                sql = "select *,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,GROUP_CONCAT(tab_no) AS allTab "
                        + " from (select * from kvd ORDER BY date desc) as tmp where "
                        + "(ordtype='HERE' OR ifnull(ordtype,'') = '') AND "
                        + "ifnull(kvdprint,'') = '' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH' "
                        + "and ifnull(kvdgroup,'') <> '' "
                        + "GROUP BY menuguid,desen,desc,ordtype,combo ORDER BY `synchrotime`";
            } else if (ordertype.equals("TOGO")) {
                sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty,GROUP_CONCAT(tab_no) AS allTab "
                        + " from (select * from kvd ORDER BY date desc) as tmp where " + "ordtype='TOGO' AND "
                        + "ifnull(kvdprint,'') = '' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH' "
                        + "and ifnull(kvdgroup,'') <> '' "
                        + "GROUP BY menuguid,memo,desen,desc,ordtype,combo ORDER BY `synchrotime`";
            } else if (ordertype.equals("OTHER")) {
                sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty,GROUP_CONCAT(tab_no) AS allTab "
                        + " from (select * from kvd ORDER BY date desc) as tmp where "
                        + "ordtype<>'HERE' AND ordtype<>'TOGO' AND ifnull(ordtype,'') <> '' AND "
                        + "ifnull(kvdprint,'') = '' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH' "
                        + "and ifnull(kvdgroup,'') <> '' "
                        + "GROUP BY menuguid,memo,desen,desc,ordtype,combo ORDER BY `synchrotime`";
            } else {
                if (DiSettings.togo_items_not_merged) {
                    // Adding tab_no keeps the same item at different tables on separate lines.
                    sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty"
                            + ",GROUP_CONCAT(tab_no) AS allTab "
                            + " from (select * from kvd ORDER BY date desc) as tmp where "
                            + "ifnull(kvdprint,'') = '' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH' "
                            + "and ifnull(kvdgroup,'') <> '' "
                            + "GROUP BY menuguid,desen,desc,combo,ordtype,tab_no ORDER BY `synchrotime`";
                } else {
                    sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty,GROUP_CONCAT(tab_no) AS allTab "
                            + " from (select * from kvd ORDER BY date desc) as tmp where "
                            + "ifnull(kvdprint,'') = '' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH' "
                            + "and ifnull(kvdgroup,'') <> '' "
                            + "GROUP BY menuguid,desen,desc,combo ORDER BY `synchrotime`";
                }
            }
        } else {
            if (ordertype.equals("HERE") || TextUtils.isEmpty(ordertype)) {
                // Grouping by autoid gives one row per line, ordered by date. The catch-all branch
                // below instead groups by tab_no and checkno and orders by synchrotime.
                sql = "select *,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,GROUP_CONCAT(tab_no) AS allTab "
                        + " from (select * from kvd ORDER BY date desc) as tmp where "
                        + "(ordtype='HERE' OR ifnull(ordtype,'') = '') AND "
                        + "ifnull(kvdprint,'') = '' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH' "
                        + "and ifnull(kvdgroup,'') <> '' "
                        + "GROUP BY menuguid,desen,desc,autoid ORDER BY `date`";
            } else if (ordertype.equals("TOGO")) {
                sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty,GROUP_CONCAT(tab_no) AS allTab "
                        + " from (select * from kvd ORDER BY date desc) as tmp where " + "ordtype='TOGO' AND "
                        + "ifnull(kvdprint,'') = '' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH' "
                        + "and ifnull(kvdgroup,'') <> '' "
                        + "GROUP BY menuguid,memo,desen,desc,autoid ORDER BY `date`";
            } else if (ordertype.equals("OTHER")) {
                sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty,GROUP_CONCAT(tab_no) AS allTab "
                        + " from (select * from kvd ORDER BY date desc) as tmp where "
                        + "ordtype<>'HERE' AND ordtype<>'TOGO' AND ifnull(ordtype,'') <> '' AND "
                        + "ifnull(kvdprint,'') = '' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH' "
                        + "and ifnull(kvdgroup,'') <> '' "
                        + "GROUP BY menuguid,memo,desen,desc,autoid ORDER BY `date`";
            } else {
                sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty"
                        + ",GROUP_CONCAT(tab_no) AS allTab "
                        + " from (select * from kvd ORDER BY date desc) as tmp where "
                        + "ifnull(kvdprint,'') = '' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'FINISH' "
                        + "and ifnull(kvdgroup,'') <> '' "
                        + "GROUP BY menuguid,desen,desc,combo,ordtype,tab_no,checkno ORDER BY `synchrotime`";
            }
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(
                sql,
                new String[]{});
        List<Kvd> l = new ArrayList<Kvd>();
        if (isEmpty(c)) {
            c.close();
            return l;
        }
        c.moveToFirst();
        KvdRowHelper.initIndex(c);
        for (; !c.isAfterLast(); c.moveToNext()) {
            Kvd kvd = KvdRowHelper.from(c);
            int[] colRow = getKvdColRow(kvd.getMenuguid(), "4,10");
            int col = colRow[0], row = colRow[1];
            if (col == 0 || row == 0) {
                kvd.setKvdcol(0);
                kvd.setKvdrow(0);
                l.add(kvd);
                continue;
            }
            kvd.setKvdcol(col);
            kvd.setKvdrow(row);
            l.add(kvd);
        }
        c.close();

        for (Kvd menu : l) {
            List<Kvd> kvds = new ArrayList<Kvd>();
            if (!DiSettings.items_not_merged){
                if (!menu.getOptdes().contains("<")
                        || !menu.getOptdes().contains(">")
                        || !menu.getDsp_desc().contains("<")
                        || !menu.getDsp_desc().contains(">")
                        ){
                    kvds = findKVDWaiterBYDesenAndKvdGroupDesc(menu.getMenuguid(), menu.getOrdtype(), menu.getDesen());
                    Collections.reverse(kvds);
                }
            }
            menu.setKvds(kvds);
        }


        if (DiSettings.kvd_3_column_mode||DiSettings.items_not_merged) {
            for (Kvd menu : l) {
                List<Kvd> kvds = new ArrayList<Kvd>();
                kvds = findKVDWaiterBYFatherguid(menu.getGuid());
                menu.setFkvds(kvds);
            }
        }

        // The same copy-and-filter step as in the KVDNUM ordering. Rows with "-->" in desen are
        // dropped only in 3-column or unmerged mode.
        if (DiSettings.kvd_3_column_mode||DiSettings.items_not_merged) {
            List<Kvd> noMergeLines = new ArrayList<Kvd>();
            noMergeLines.addAll(l);
            for (Kvd menu : l) {
                if (menu.getDesen().contains("-->")){
                    noMergeLines.remove(menu);
                }
            }
            return noMergeLines;
        }
        return l;
    }

    public boolean checkisHaveTogo(String menuguid) {
        boolean t = false;
        // The result is true if any row for this menuguid, in any print or finish state, sits at
        // table 'XX' or has "togo" in its memo. SQLite's LIKE ignores ASCII case, so "TOGO" also
        // matches.
        String sql = "select tab_no from kvd where (tab_no='XX' or memo like '%togo%') and menuguid=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(sql, new String[]{menuguid});
        t = c.moveToFirst();
        c.close();
        return t;
    }

    /**
     * 合并打印KD列表,不合并Memo
     */
    public List<Kvd> findKVDPrintOrderNotFinishMemo(String ordertype) {
        String sql;
        if (ordertype.equals("HERE") || TextUtils.isEmpty(ordertype)) {
            // Unlike the other queries, held items (ishold = '1') are not excluded here. Grouping
            // is by menuguid and memo only, so different desen or desc values under one menuguid
            // and memo merge into one line.
            sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty from (select * from kvd ORDER BY date desc) as tmp where "
                    + "(ordtype='HERE' OR ifnull(ordtype,'') = '') AND "
                    + "ifnull(kvdprint,'') = '' and PACKSTATUS <> 'FINISH' and ifnull(kvdgroup,'') <> '' GROUP BY menuguid,memo ORDER BY `date`";
        } else if (ordertype.equals("TOGO")) {
            sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty from (select * from kvd ORDER BY date desc) as tmp where "
                    + "ordtype='TOGO' AND "
                    + "ifnull(kvdprint,'') = '' and PACKSTATUS <> 'FINISH' and ifnull(kvdgroup,'') <> '' GROUP BY menuguid,memo ORDER BY `date`";
        } else if (ordertype.equals("OTHER")) {
            sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty from (select * from kvd ORDER BY date desc) as tmp where "
                    + "ordtype<>'HERE' AND ordtype<>'TOGO' AND ifnull(ordtype,'') <> '' AND "
                    + "ifnull(kvdprint,'') = '' and PACKSTATUS <> 'FINISH' and ifnull(kvdgroup,'') <> '' GROUP BY menuguid,memo ORDER BY `date`";
        } else {
            sql = "select *,sum(qty)AS allqty,sum(cleanqty) AS allcleanqty from (select * from kvd ORDER BY date desc) as tmp where "
                    + "ifnull(kvdprint,'') = '' and PACKSTATUS <> 'FINISH' and ifnull(kvdgroup,'') <> '' GROUP BY menuguid,memo ORDER BY `date`";
        }
        SQLiteDatabase db = this.getReadableDatabase();
        List<Kvd> list = new ArrayList<Kvd>();
        Cursor c = db.rawQuery(sql, new String[]{});
        if (isEmpty(c)) {
            c.close();
            return list;
        }
        c.moveToFirst();
        KvdRowHelper.initIndex(c);
        for (; !c.isAfterLast(); c.moveToNext()) {
            Kvd kvd = KvdRowHelper.from(c);
            int[] colRow = getKvdColRow(kvd.getMenuguid(), "4,10");
            int col = colRow[0], row = colRow[1];
            if (col == 0 || row == 0) {
                kvd.setKvdcol(0);
                kvd.setKvdrow(0);
                list.add(kvd);
                continue;
            }
            kvd.setKvdcol(col);
            kvd.setKvdrow(row);
            list.add(kvd);
        }
        c.close();
        // Children are fetched with the ordertype argument, as in findKVDPrintOrderNotFinish.
        for (Kvd menu : list) {
            List<Kvd> kvds = findKVDWaiterBYDesenAndKvdGroupDesc(menu.getMenuguid(), ordertype, menu.getDesen());
            Collections.reverse(kvds);
            menu.setKvds(kvds);
        }

        return list;
    }

}
