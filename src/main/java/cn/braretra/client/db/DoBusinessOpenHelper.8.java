package cn.braretra.client.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import cn.braretra.client.service.DiSettings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the kvd table into lists of maps keyed by column name, with every value read as a string.
 */
public class DoBusinessOpenHelper extends SQLiteOpenHelper {

    // Builds the KVD item list for one order type: pending items when tag is false, completed items when tag is true.
    public List<Map<String, Object>> findKvdOrdtypeListMap(Boolean tag, String type, String sortCondition) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        String sql = "";
        // The sortCondition argument is always replaced here. Pending lists sort by deptname when
        // kvd_sort_kitfromtime is set, otherwise by date. Completed lists ignore it and sort by
        // completion_time.
        sortCondition = DiSettings.kvd_sort_kitfromtime ? "deptname" : "date";
        // In merged mode this first pass loads only combo rows (boxeng containing "#combo"). The
        // second pass below appends the non-combo rows, so combos come first in the returned list.
        // When tag is true this pass adds nothing.
        if (!DiSettings.items_not_merged2) { // 如果组合类菜品需要合并
            if (tag == false) { // 菜品
                if (type.equals("HERE")) {
                    if (DiSettings.items_not_merged2) {
                        sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd WHERE ordtype='HERE' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'KVDDONE' GROUP BY autoid ORDER BY " + sortCondition;
                    } else {
                        // Combo rows merge by menuguid, memo and ordtype only, so the same combo
                        // from different checks collapses into one entry. Example: autoid 5 with
                        // qty 1 and autoid 7 with qty 2 give autoidList "5,7" (order not
                        // guaranteed) and allqty 3.
                        sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,max(deptname) As begintime,min(date) As date2 FROM kvd WHERE ordtype='HERE' and ifnull(ishold,'') <> '1' and  PACKSTATUS <> 'KVDDONE' and boxeng like '%#combo%'GROUP BY menuguid,memo,ordtype ORDER BY " + sortCondition;
                    }
                } else if (type.equals("TOGO")) {
                    if (DiSettings.items_not_merged2) {
                        // TOGO takes every ordtype other than HERE and DELIVERY. A NULL ordtype
                        // fails both <> tests in SQL and is left out, as is a NULL PACKSTATUS.
                        sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd WHERE (ordtype <> 'HERE' and ordtype <> 'DELIVERY') and ifnull(ishold,'') <> '1' and  PACKSTATUS <> 'KVDDONE' GROUP BY autoid ORDER BY " + sortCondition;
                    } else {
                        sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,max(deptname) As begintime,min(date) As date2 FROM kvd WHERE (ordtype <> 'HERE' and ordtype <> 'DELIVERY') and ifnull(ishold,'') <> '1' and  PACKSTATUS <> 'KVDDONE' and boxeng like '%#combo%'GROUP BY menuguid,memo,ordtype  ORDER BY " + sortCondition;
                    }
                } else if (type.equals("DELIVERY")) {
                    if (DiSettings.items_not_merged2) {
                        sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd WHERE ordtype='DELIVERY' and ifnull(ishold,'') <> '1' and  PACKSTATUS <> 'KVDDONE' GROUP BY autoid ORDER BY " + sortCondition;
                    } else {
                        sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,max(deptname) As begintime,min(date) As date2 FROM kvd WHERE ordtype='DELIVERY' and ifnull(ishold,'') <> '1' and  PACKSTATUS <> 'KVDDONE' and boxeng like '%#combo%'GROUP BY menuguid,memo,ordtype  ORDER BY " + sortCondition;
                    }
                }
            }

            Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});
            if (isEmpty(cursor)) {
                cursor.close();
            }
            while (!cursor.isAfterLast()) {
                Map<String, Object> map = new HashMap<String, Object>();
                // Columns not named in an aggregate come from a single row of each group, by
                // SQLite's bare-column rule. So autoid, qty and the like describe one member,
                // while autoidList, allqty and allcleanqty cover the whole group.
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
                // Only the merged queries alias max(deptname) as begintime. Otherwise
                // getColumnIndex returns -1, the read throws, and the row's own deptname is used
                // instead.
                try {
                    map.put("begintime", cursor.getString(cursor.getColumnIndex("begintime")));
                } catch (Exception e) {
                    map.put("begintime", cursor.getString(cursor.getColumnIndex("deptname")));
                }
                try {
                    // A missing jianpin column becomes an empty string. A missing ishold or
                    // pickdelitime leaves that key out of the map entirely, so readers must handle
                    // absent keys.
                    map.put("jianpin", cursor.getString(cursor.getColumnIndex("jianpin")));
                } catch (Exception e) {
                    map.put("jianpin", "");
                }
                try {
                    map.put("ishold", cursor.getString(cursor.getColumnIndex("ishold")));
                } catch (Exception e) {
                }
                try {
                    map.put("pickdelitime", cursor.getString(cursor.getColumnIndex("pickdelitime")));
                } catch (Exception e) {
                }
                list.add(map);
                cursor.moveToNext();
            }
            cursor.close();
        }
        // tag must be non-null, because comparing the Boolean to false unboxes it and throws
        // NullPointerException on null.
        if (tag == false) { // 菜品
            if (type.equals("HERE")) {
                if (DiSettings.items_not_merged2) {
                    // In unmerged mode rows are grouped per autoid value with no combo filter, so
                    // combos and plain items arrive together in this single pass.
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd WHERE ordtype='HERE' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'KVDDONE' GROUP BY autoid ORDER BY " + sortCondition;
                } else {
                    // Non-combo rows also split on desen, desc and status, so the same dish with a
                    // different status stays a separate entry.
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,max(deptname) As begintime,min(date) As date2 FROM kvd WHERE ordtype='HERE' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'KVDDONE' and boxeng not like '%#combo%'GROUP BY menuguid,memo,desen,desc,ordtype,status ORDER BY " + sortCondition;
                }
            } else if (type.equals("TOGO")) {
                if (DiSettings.items_not_merged2) {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd WHERE (ordtype <> 'HERE' and ordtype <> 'DELIVERY') and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'KVDDONE' GROUP BY autoid ORDER BY " + sortCondition;
                } else {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,max(deptname) As begintime,min(date) As date2 FROM kvd WHERE (ordtype <> 'HERE' and ordtype <> 'DELIVERY') and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'KVDDONE' and boxeng not like '%#combo%'GROUP BY menuguid,memo,desen,desc,ordtype,status  ORDER BY " + sortCondition;
                }
            } else if (type.equals("DELIVERY")) {
                if (DiSettings.items_not_merged2) {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd WHERE ordtype='DELIVERY' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'KVDDONE' GROUP BY autoid ORDER BY " + sortCondition;
                } else {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,max(deptname) As begintime,min(date) As date2 FROM kvd WHERE ordtype='DELIVERY' and ifnull(ishold,'') <> '1' and PACKSTATUS <> 'KVDDONE' and boxeng not like '%#combo%'GROUP BY menuguid,memo,desen,desc,ordtype,status  ORDER BY " + sortCondition;
                }
            }
        } else if (tag == true) { // 完成菜品
            if (type.equals("HERE")) {
                if (DiSettings.items_not_merged2) {
                    // Completed items are always listed in completion_time order, whatever the
                    // sort setting.
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd WHERE ordtype='HERE' and PACKSTATUS = 'KVDDONE' GROUP BY autoid order by completion_time";
                } else {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,max(deptname) As begintime,min(date) As date2 FROM kvd WHERE ordtype='HERE' and ifnull(ishold,'') <> '1' and PACKSTATUS = 'KVDDONE' GROUP BY menuguid,memo,desen,desc,ordtype,status  order by completion_time";
                }
            } else if (type.equals("TOGO")) {
                if (DiSettings.items_not_merged2) {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd WHERE (ordtype <> 'HERE' and ordtype <> 'DELIVERY') and ifnull(ishold,'') <> '1' and PACKSTATUS = 'KVDDONE' GROUP BY autoid order by completion_time";
                } else {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,max(deptname) As begintime,min(date) As date2 FROM kvd WHERE (ordtype <> 'HERE' and ordtype <> 'DELIVERY') and ifnull(ishold,'') <> '1' and PACKSTATUS = 'KVDDONE' GROUP BY menuguid,memo,desen,desc,ordtype,status  order by completion_time";
                }
            } else if (type.equals("DELIVERY")) {
                if (DiSettings.items_not_merged2) {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty FROM kvd WHERE ordtype='DELIVERY' and ifnull(ishold,'') <> '1' and PACKSTATUS = 'KVDDONE' GROUP BY autoid order by completion_time";
                } else {
                    sql = "SELECT GROUP_CONCAT(autoid) as autoidList, * ,sum(qty) AS allqty,sum(cleanqty) AS allcleanqty,max(deptname) As begintime,min(date) As date2 FROM kvd WHERE ordtype='DELIVERY' and ifnull(ishold,'') <> '1' and PACKSTATUS = 'KVDDONE' GROUP BY menuguid,memo,desen,desc,ordtype,status  order by completion_time";
                }
            }
        }
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{});
        // An empty result still returns the list, which may already hold combo rows from the first
        // pass.
        if (isEmpty(cursor)) {
            cursor.close();
            return list;
        }
        while (!cursor.isAfterLast()) {
            Map<String, Object> map = new HashMap<String, Object>();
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
            try {
                map.put("begintime", cursor.getString(cursor.getColumnIndex("begintime")));
            } catch (Exception e) {
                map.put("begintime", cursor.getString(cursor.getColumnIndex("deptname")));
            }
            try {
                map.put("jianpin", cursor.getString(cursor.getColumnIndex("jianpin")));
            } catch (Exception e) {
                map.put("jianpin", "");
            }
            try {
                map.put("ishold", cursor.getString(cursor.getColumnIndex("ishold")));
            } catch (Exception e) {
            }
            try {
                map.put("pickdelitime", cursor.getString(cursor.getColumnIndex("pickdelitime")));
            } catch (Exception e) {
            }
            list.add(map);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }
}
