package cn.braretra.client.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import cn.braretra.client.service.DiSettings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoBusinessOpenHelper extends SQLiteOpenHelper {

    /**
     * Reads the kvd rows of one order type (HERE, TOGO or DELIVERY), pending or done,
     * and returns each row as a map of column name to value.
     */
    public List<Map<String, Object>> findKvdOrdtypeListMap233(Boolean kvdmergeIsDone,String ordtype_query,String pickup) {
        // kvdmergeIsDone and ordtype_query must not be null. The Boolean is unboxed by the ==
        // comparisons, and equals is called on the String.
        List<Map<String,Object>> listDept=new ArrayList<>();
        boolean kvd_sort_kitfromtime = DiSettings.kvd_sort_kitfromtime;
	    boolean mergeitem = DiSettings.items_not_merged2;
        String sql = "";
        Cursor cursor = null;
	    // The combo pass runs only when merging is on (items_not_merged2 false). Its rows are
	    // added first, so combos stay at the head of the list, ahead of everything the second pass
	    // appends.
	    if(!mergeitem) {
            // Combo items of pending orders are read first
            if(kvdmergeIsDone==false) {
                if(ordtype_query.equals("HERE")){
                    if (DiSettings.items_not_merged2) {
                        // With GROUP BY autoid every group is one row, so autoidList equals autoid
                        // and allqty equals qty. This query has no begintime column, so the catch
                        // below fills it from deptname.
                        sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                                + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty "
                                + "FROM kvd "
                                + "WHERE ordtype='HERE' and PACKSTATUS <> 'KVDDONE' "
                                + "GROUP BY autoid "
                                + "ORDER BY deptname";
                    } else {
                        // Pending combo rows that share menuguid, memo, ordtype, istimeout and
                        // iscutting collapse into one line. For example, autoids 5, 7 and 9 with
                        // qty 1, 2 and 1 give autoidList "5,7,9" and allqty 4. begintime is the
                        // smallest deptname compared as text. Columns taken through * come from
                        // one row of the group, so checkno or tab_no describe only one of the
                        // merged items. A row whose boxeng is NULL matches neither LIKE nor NOT
                        // LIKE, so it shows up in neither pending pass.
                        sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                                + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,min(deptname) As begintime,min(date) As date2 "
                                + "FROM kvd "
                                + "WHERE ordtype='HERE' and PACKSTATUS <> 'KVDDONE' and boxeng like '%#combo%'"
                                + "GROUP BY menuguid,memo,ordtype,istimeout,iscutting "
                                + "ORDER BY deptname";
                    }
                }else if(ordtype_query.equals("TOGO")){
                    if (DiSettings.items_not_merged2) {
                        // TOGO takes every ordtype other than HERE and DELIVERY. A NULL ordtype is
                        // still left out, because NULL <> 'HERE' is not true.
                        sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                                + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty "
                                + "FROM kvd "
                                + "WHERE (ordtype <> 'HERE' and ordtype <> 'DELIVERY') and PACKSTATUS <> 'KVDDONE' "
                                + "GROUP BY autoid "
                                + "ORDER BY deptname";
                    } else {
                        // Unlike HERE, TOGO and DELIVERY combo groups ignore istimeout and
                        // iscutting, so rows that differ only in those fields merge.
                        sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                                + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,min(deptname) As begintime,min(date) As date2 "
                                + "FROM kvd "
                                + "WHERE (ordtype <> 'HERE' and ordtype <> 'DELIVERY') and PACKSTATUS <> 'KVDDONE' and boxeng like '%#combo%'"
                                + "GROUP BY menuguid,memo,ordtype  "
                                + "ORDER BY deptname";
                    }
                }else if(ordtype_query.equals("DELIVERY")){
                    if (DiSettings.items_not_merged2) {
                        sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                                + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty "
                                + "FROM kvd "
                                + "WHERE ordtype='DELIVERY' and PACKSTATUS <> 'KVDDONE' "
                                + "GROUP BY autoid "
                                + "ORDER BY deptname";
                    } else {
                        sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                                + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,min(deptname) As begintime,min(date) As date2 "
                                + "FROM kvd "
                                + "WHERE ordtype='DELIVERY' and PACKSTATUS <> 'KVDDONE' and boxeng like '%#combo%'"
                                + "GROUP BY menuguid,memo,ordtype  "
                                + "ORDER BY deptname";
                    }
                }
            }
            // The SQL has no placeholders, so the argument array is empty.
            cursor = getReadableDatabase().rawQuery(sql, new String[]{});
            if (isEmpty(cursor)) {
                cursor.close();
            }

            while (!cursor.isAfterLast()) {

                Map<String,Object> map=new HashMap<>();
                // Every column is looked up by name. If a name is missing from the result,
                // getColumnIndex returns -1.
                map.put("autoidList", cursor.getString(cursor.getColumnIndex("autoidList")));
                map.put("blockid", cursor.getString(cursor.getColumnIndex("blockid")));
                map.put("guid", cursor.getString(cursor.getColumnIndex("guid")));
                map.put("autoid", cursor.getString(cursor.getColumnIndex("autoid")));
                map.put("checkno", cursor.getString(cursor.getColumnIndex("checkno")));
                map.put("tab_no", cursor.getString(cursor.getColumnIndex("tab_no")));
                map.put("ordtype", cursor.getString(cursor.getColumnIndex("ordtype")));
                map.put("code", cursor.getString(cursor.getColumnIndex("code")));
                map.put("desc", cursor.getString(cursor.getColumnIndex("desc")));
                map.put("qty", cursor.getString(cursor.getColumnIndex("qty")));
                map.put("barcode", cursor.getString(cursor.getColumnIndex("barcode")));
                map.put("location", cursor.getString(cursor.getColumnIndex("location")));
                map.put("deptname", cursor.getString(cursor.getColumnIndex("deptname")));
                map.put("date", cursor.getString(cursor.getColumnIndex("date")));
                map.put("optdes", cursor.getString(cursor.getColumnIndex("optdes")));
                map.put("memo", cursor.getString(cursor.getColumnIndex("memo")));
                map.put("dsp_qty", cursor.getString(cursor.getColumnIndex("dsp_qty")));
                map.put("dsp_desc", cursor.getString(cursor.getColumnIndex("dsp_desc")));
                map.put("dsp_tabid", cursor.getString(cursor.getColumnIndex("dsp_tabid")));
                map.put("packstatus", cursor.getString(cursor.getColumnIndex("packstatus")));
                map.put("desen", cursor.getString(cursor.getColumnIndex("desen")));
                map.put("status", cursor.getString(cursor.getColumnIndex("status")));
                map.put("cleanqty", cursor.getString(cursor.getColumnIndex("cleanqty")));
                map.put("waiter", cursor.getString(cursor.getColumnIndex("waiter")));
                map.put("memo2", cursor.getString(cursor.getColumnIndex("memo2")));

                map.put("allqty", cursor.getString(cursor.getColumnIndex("allqty")));
                map.put("allcleanqty", cursor.getString(cursor.getColumnIndex("allcleanqty")));
                map.put("menuguid", cursor.getString(cursor.getColumnIndex("menuguid")));
                map.put("boxeng", cursor.getString(cursor.getColumnIndex("boxeng")));
                // begintime, iscutting, istimeout and jianpin are not produced by every query.
                // Reading index -1 throws, and the catch puts a fallback value in its place.
                // Consumers can therefore rely on these four keys always being present.
                try {
                    map.put("begintime", cursor.getString(cursor.getColumnIndex("begintime")));
                } catch (Exception e) {
                    map.put("begintime", cursor.getString(cursor.getColumnIndex("deptname")));
                }
                try {
                    map.put("iscutting", cursor.getString(cursor.getColumnIndex("iscutting")));
                } catch (Exception e) {
                    map.put("iscutting", "0");
                }
                try {
                    map.put("istimeout", cursor.getString(cursor.getColumnIndex("istimeout")));
                } catch (Exception e) {
                    map.put("istimeout", "0");
                }
                try {
                    map.put("jianpin", cursor.getString(cursor.getColumnIndex("jianpin")));
                } catch (Exception e) {
                    map.put("jianpin", "");
                }
                listDept.add(map);
                cursor.moveToNext();
            }
            cursor.close();
        }
        // This second pass reads the non-combo rows (or all rows when items are not merged) and
        // appends them after any combo rows already in listDept.
        if(kvdmergeIsDone==false) {
            if(ordtype_query.equals("HERE")){
                if (DiSettings.items_not_merged2) {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                            + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty "
                            + "FROM kvd "
                            + "WHERE ordtype='HERE' and PACKSTATUS <> 'KVDDONE' "
                            + "GROUP BY autoid "
                            + "ORDER BY deptname";
                } else {
                    // The non-combo HERE grouping adds desen, desc and status to the combo key.
                    // Items with the same menuguid but a different description or status therefore
                    // stay on separate lines.
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                            + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,min(deptname) As begintime,min(date) As date2 "
                            + "FROM kvd "
                            + "WHERE ordtype='HERE' and PACKSTATUS <> 'KVDDONE' and boxeng not like '%#combo%'"
                            + "GROUP BY menuguid,memo,desen,desc,ordtype,status,istimeout,iscutting "
                            + "ORDER BY deptname";
                }
            }else if(ordtype_query.equals("TOGO")){
                if (DiSettings.items_not_merged2) {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                            + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty "
                            + "FROM kvd "
                            + "WHERE (ordtype <> 'HERE' and ordtype <> 'DELIVERY') and PACKSTATUS <> 'KVDDONE' "
                            + "GROUP BY autoid "
                            + "ORDER BY deptname";
                } else {
                    // Here too istimeout and iscutting are not part of the key, unlike the HERE
                    // query above.
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                            + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,min(deptname) As begintime,min(date) As date2 "
                            + "FROM kvd "
                            + "WHERE (ordtype <> 'HERE' and ordtype <> 'DELIVERY') and PACKSTATUS <> 'KVDDONE' and boxeng not like '%#combo%'"
                            + "GROUP BY menuguid,memo,desen,desc,ordtype,status  "
                            + "ORDER BY deptname";
                }
            }else if(ordtype_query.equals("DELIVERY")){
                if (DiSettings.items_not_merged2) {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                            + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty "
                            + "FROM kvd "
                            + "WHERE ordtype='DELIVERY' and PACKSTATUS <> 'KVDDONE' "
                            + "GROUP BY autoid "
                            + "ORDER BY deptname";
                } else {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                            + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,min(deptname) As begintime,min(date) As date2 "
                            + "FROM kvd "
                            + "WHERE ordtype='DELIVERY' and PACKSTATUS <> 'KVDDONE' and boxeng not like '%#combo%'"
                            + "GROUP BY menuguid,memo,desen,desc,ordtype,status  "
                            + "ORDER BY deptname";
                }
            }
        }else if(kvdmergeIsDone==true){
            // Done orders are not split into combo and non-combo rows. They are sorted by
            // completion_time rather than deptname, so the most recently finished rows come last.
            if(ordtype_query.equals("HERE")){
                if (DiSettings.items_not_merged2) {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                            + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty "
                            + "FROM kvd "
                            + "WHERE ordtype='HERE' and PACKSTATUS = 'KVDDONE' "
                            + "GROUP BY autoid order by completion_time";
                } else {
                    // The merged done groups leave out istimeout and iscutting. Done rows of the
                    // same item that differ only in those fields merge into one line.
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                            + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,min(deptname) As begintime,min(date) As date2 "
                            + "FROM kvd "
                            + "WHERE ordtype='HERE' and PACKSTATUS = 'KVDDONE' "
                            + "GROUP BY menuguid,memo,desen,desc,ordtype,status  order by completion_time";
                }
            }else if(ordtype_query.equals("TOGO")){
                if (DiSettings.items_not_merged2) {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                            + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty "
                            + "FROM kvd "
                            + "WHERE (ordtype <> 'HERE' and ordtype <> 'DELIVERY') and PACKSTATUS = 'KVDDONE' "
                            + "GROUP BY autoid order by completion_time";
                } else {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                            + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,min(deptname) As begintime,min(date) As date2 "
                            + "FROM kvd "
                            + "WHERE (ordtype <> 'HERE' and ordtype <> 'DELIVERY') and PACKSTATUS = 'KVDDONE' "
                            + "GROUP BY menuguid,memo,desen,desc,ordtype,status  order by completion_time";
                }
            }else if(ordtype_query.equals("DELIVERY")){
                if (DiSettings.items_not_merged2) {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                            + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty "
                            + "FROM kvd "
                            + "WHERE ordtype='DELIVERY' and PACKSTATUS = 'KVDDONE' "
                            + "GROUP BY autoid order by completion_time";
                } else {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,"
                            + "sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,min(deptname) As begintime,min(date) As date2 "
                            + "FROM kvd "
                            + "WHERE ordtype='DELIVERY' and PACKSTATUS = 'KVDDONE' "
                            + "GROUP BY menuguid,memo,desen,desc,ordtype,status  order by completion_time";
                }
            }
        }
        cursor = getReadableDatabase().rawQuery(sql, new String[]{});
        // When this pass finds nothing, the list still holds whatever the combo pass collected. It
        // is not necessarily empty.
        if (isEmpty(cursor)) {
            cursor.close();
            return
                    listDept;
        }

        while (!cursor.isAfterLast()) {

            Map<String,Object> map=new HashMap<>();
            // This mapping must stay in step with the one in the combo pass. Callers read the same
            // keys from rows of both passes.
            map.put("autoidList", cursor.getString(cursor.getColumnIndex("autoidList")));
            map.put("blockid", cursor.getString(cursor.getColumnIndex("blockid")));
            map.put("guid", cursor.getString(cursor.getColumnIndex("guid")));
            map.put("autoid", cursor.getString(cursor.getColumnIndex("autoid")));
            map.put("checkno", cursor.getString(cursor.getColumnIndex("checkno")));
            map.put("tab_no", cursor.getString(cursor.getColumnIndex("tab_no")));
            map.put("ordtype", cursor.getString(cursor.getColumnIndex("ordtype")));
            map.put("code", cursor.getString(cursor.getColumnIndex("code")));
            map.put("desc", cursor.getString(cursor.getColumnIndex("desc")));
            map.put("qty", cursor.getString(cursor.getColumnIndex("qty")));
            map.put("barcode", cursor.getString(cursor.getColumnIndex("barcode")));
            map.put("location", cursor.getString(cursor.getColumnIndex("location")));
            map.put("deptname", cursor.getString(cursor.getColumnIndex("deptname")));
            map.put("date", cursor.getString(cursor.getColumnIndex("date")));
            map.put("optdes", cursor.getString(cursor.getColumnIndex("optdes")));
            map.put("memo", cursor.getString(cursor.getColumnIndex("memo")));
            map.put("dsp_qty", cursor.getString(cursor.getColumnIndex("dsp_qty")));
            map.put("dsp_desc", cursor.getString(cursor.getColumnIndex("dsp_desc")));
            map.put("dsp_tabid", cursor.getString(cursor.getColumnIndex("dsp_tabid")));
            map.put("packstatus", cursor.getString(cursor.getColumnIndex("packstatus")));
            map.put("desen", cursor.getString(cursor.getColumnIndex("desen")));
            map.put("status", cursor.getString(cursor.getColumnIndex("status")));
            map.put("cleanqty", cursor.getString(cursor.getColumnIndex("cleanqty")));
            map.put("waiter", cursor.getString(cursor.getColumnIndex("waiter")));
            map.put("memo2", cursor.getString(cursor.getColumnIndex("memo2")));

            // allqty and allcleanqty are SQL sums read back as text. When the query groups by
            // autoid they are the same as qty and cleanqty.
            map.put("allqty", cursor.getString(cursor.getColumnIndex("allqty")));
            map.put("allcleanqty", cursor.getString(cursor.getColumnIndex("allcleanqty")));
            map.put("menuguid", cursor.getString(cursor.getColumnIndex("menuguid")));
            map.put("boxeng", cursor.getString(cursor.getColumnIndex("boxeng")));
            try {
                map.put("begintime", cursor.getString(cursor.getColumnIndex("begintime")));
            } catch (Exception e) {
                map.put("begintime", cursor.getString(cursor.getColumnIndex("deptname")));
            }
            try {
                map.put("iscutting", cursor.getString(cursor.getColumnIndex("iscutting")));
            } catch (Exception e) {
                map.put("iscutting", "0");
            }
            try {
                map.put("istimeout", cursor.getString(cursor.getColumnIndex("istimeout")));
            } catch (Exception e) {
                map.put("istimeout", "0");
            }
            try {
                map.put("jianpin", cursor.getString(cursor.getColumnIndex("jianpin")));
            } catch (Exception e) {
                map.put("jianpin", "");
            }
            listDept.add(map);
            cursor.moveToNext();
        }
        cursor.close();
        return listDept;
    }
	
}
